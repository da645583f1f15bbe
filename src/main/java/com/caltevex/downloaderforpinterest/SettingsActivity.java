/*
 * Hosts the settings preference fragment and keeps the action bar colour in step with the theme
 * preference. The colour is applied once in onCreate and again on every shared preference change,
 * through a listener registered in onCreate and unregistered in onDestroy so the preferences stop
 * calling back into a destroyed activity. The up button finishes the activity.
 */
package com.caltevex.downloaderforpinterest;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import c.b.c.l;
import c.l.a.k;
import c.q.f;

public class SettingsActivity extends l implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        k fragmentManager = (k) n();
        c.l.a.a transaction = new c.l.a.a(fragmentManager);
        transaction.c(R.id.settings, new SettingsFragment(), null, 2);
        transaction.g();
        c.b.c.a actionBar = s();
        if (actionBar != null) {
            actionBar.n(true);
        }

        // The default preferences are the same store HighlightsActivity reads "themecolor" from,
        // so a change made here shows up there the next time it is created.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPrefs.registerOnSharedPreferenceChangeListener(this);

        // Unset "themecolor" falls back to "#FFFAFA".
        int  colorCode = Color.parseColor(sharedPrefs.getString("themecolor", "#FFFAFA"));
        ColorDrawable colorDrawable= new ColorDrawable(colorCode);
        s().l(colorDrawable);
    }

    @Override
    public void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    public static class SettingsFragment extends f {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The theme colour list, stored as "#RRGGBB" under "themecolor".
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // For the up button the activity is finished and the item is still passed on to super
        // rather than consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if(s() != null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Whatever key changed, its string value is parsed as a colour, so a preference added
            // to root_preferences must store a colour string or parseColor and getString will
            // throw.
            int colorCode = Color.parseColor(sharedPrefs.getString(key, "#FFFAFA"));
            ColorDrawable colorDrawable = new ColorDrawable(colorCode);
            s().l(colorDrawable);
        }
    }
}
