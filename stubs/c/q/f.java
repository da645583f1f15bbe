// Stand-in for AndroidX's PreferenceFragmentCompat: shows the ListPreferences of an XML resource
// as rows (title, current entry); a tap picks a value and writes it to the default preferences.
package c.q;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

public abstract class f extends Fragment {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /** The rows, one per preference. */
    private LinearLayout list;

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public View H(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(f());
        list.setOrientation(LinearLayout.VERTICAL);
        onCreatePreferences(savedInstanceState, null);
        ScrollView scroll = new ScrollView(f());
        scroll.addView(list);
        return scroll;
    }

    /** Adds a row for every <ListPreference> of the XML resource (a <PreferenceScreen>). */
    public void setPreferencesFromResource(int xmlResId, String rootKey) {
        // rootKey is ignored here, while AndroidX, given a key, shows only the nested screen with
        // that key.
        try (XmlResourceParser parser = f().getResources().getXml(xmlResId)) {
            int type;
            while ((type = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (type == XmlResourceParser.START_TAG && parser.getName().equals("ListPreference")) {
                    addListPreference(parser);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read preferences " + xmlResId, e);
        }
    }

    private void addListPreference(AttributeSet attrs) {
        Context context = f();
        Resources res = context.getResources();
        String key = text(attrs, "key");
        String title = text(attrs, "title");
        String[] entries = res.getStringArray(attrs.getAttributeResourceValue(ANDROID, "entries", 0));
        String[] values = res.getStringArray(attrs.getAttributeResourceValue(ANDROID, "entryValues", 0));
        String defaultValue = text(attrs, "defaultValue");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, list, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(title);
        TextView summary = row.findViewById(android.R.id.text2);
        // The default is only read, never stored; AndroidX writes it to the preferences when the
        // preference is attached and no value is saved yet.
        int chosen = Arrays.asList(values).indexOf(prefs.getString(key, defaultValue));
        // The current entry is always shown as the summary; AndroidX shows it only with a simple
        // summary provider, otherwise the android:summary text.
        summary.setText(chosen >= 0 ? entries[chosen] : "");
        row.setOnClickListener(v -> new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(entries, Arrays.asList(values).indexOf(prefs.getString(key, defaultValue)),
                        (dialog, which) -> {
                            prefs.edit().putString(key, values[which]).apply();
                            summary.setText(entries[which]);
                            dialog.dismiss();
                        })
                .setNegativeButton(android.R.string.cancel, null)
                .show());
        list.addView(row);
    }

    /** A text attribute, literal or @string reference; null when absent. */
    private String text(AttributeSet attrs, String name) {
        int resId = attrs.getAttributeResourceValue(ANDROID, name, 0);
        return resId != 0 ? f().getString(resId) : attrs.getAttributeValue(ANDROID, name);
    }
}
