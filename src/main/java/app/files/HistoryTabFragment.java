/*
 * Fragment that lists previously saved files from the History preferences, where each key is a
 * file path and each value a long. Loading starts either while the view is built or through
 * loadHistoryIfPermitted, and only when write-storage permission is granted and no load has
 * started yet. loadHistory hands the stored map to LoadHistoryTask, which drops entries whose
 * files no longer exist, also removing them from the preferences. Back on the main thread the task
 * sorts the rest by value, largest first, and sets a FileListAdapter on the recycler view.
 */
package app.files;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltevex.downloaderforpinterest.MainActivity;
import com.caltevex.downloaderforpinterest.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HistoryTabFragment extends Fragment {

    /**
     * Set once a load has been started, so neither the view-building path nor
     * loadHistoryIfPermitted starts a second LoadHistoryTask for this instance.
     */
    public boolean historyLoaded = false;

    public interface FragmentInteractionListener {
    }

    public RecyclerView recyclerView;

    @Override
    public final void F(Context context) {
        super.F(context);
        // Any context that does not implement FragmentInteractionListener makes this throw a
        // RuntimeException.
        if (!(context instanceof HistoryTabFragment.FragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public final void G(Bundle savedInstanceState) {
        super.G(savedInstanceState);
    }

    @Override
    public final View H(LayoutInflater inflater,
                        ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_history_tab,
            container, false);

        recyclerView = v.findViewById(R.id.my_recycler_view);
        // The value from f() is checked for null below and then used both for the permission check
        // and as the load context.
        Context queryActivity = f();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(null);
        // Load the history
        if (queryActivity != null && !historyLoaded &&
            ContextCompat.checkSelfPermission(f(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            // Without the permission, historyLoaded stays false, so a later loadHistoryIfPermitted
            // call can still start the load.
            loadHistory(queryActivity);
            historyLoaded = true;
        }
        return v;
    }

    /**
     * Uses the same gate as the view-building path but with a caller-supplied context; calls made
     * after a load has started do nothing.
     */
    public void loadHistoryIfPermitted(Context context) {
        if (!historyLoaded && ContextCompat.checkSelfPermission(context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED) {
            loadHistory(context);
            historyLoaded = true;
        }
    }

    @Override
    public final void K() {
        D = true;
    }

    /**
     * Checks file existence off the main thread. Context and fragment are held weakly, so a
     * collected reference ends the work without showing a list.
     */
    public static class LoadHistoryTask extends AsyncTask {
        //File(s) are checked in a separate thread to avoid UI lockup
        public WeakReference<Context> context;
        public WeakReference<HistoryTabFragment> fragment;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public LoadHistoryTask(Context context, HistoryTabFragment fragment) {
            this.context = new WeakReference<>(context);
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public Object doInBackground(Object[] params) {
            Map<String, Long> files = null;
            try {
                // If the context reference has been cleared, get() returns null and this line
                // throws; the catch below turns that into a null result.
                SharedPreferences.Editor preferences = context.get().getSharedPreferences("History",
                    Context.MODE_PRIVATE).edit();
                Map<String, Long> allFiles = (Map<String, Long>) params[0];
                files = allFiles;
                // Entries are removed through the iterator, so the map from params[0] is changed
                // in place and returned without the missing files.
                Iterator<Map.Entry<String, Long>> item = allFiles.entrySet().iterator();

                //remove files that are no longer present
                while (item.hasNext()) {
                    Map.Entry<String, Long> entry = item.next();
                    File possibleFile = new File((entry.getKey()));
                    if (!possibleFile.exists()) {
                        //remove the file that no longer exists and corresponding preference
                        preferences.remove(entry.getKey());
                        item.remove();
                    }
                }
                // commit writes all the removals synchronously; this runs on the background
                // thread, not on the main one.
                preferences.commit();
            } catch (Exception e) {
                files = null;
            }
            return files;
        }

        @Override
        public void onPostExecute(Object result) {
            Map<String, Long> files = (Map<String, Long>) result;

            // Nothing is shown if the fragment was collected, the background step returned null,
            // or the fragment's f() value is null.
            if (fragment.get() != null) {
                if (files != null) {
                    HistoryTabFragment frag = fragment.get();
                    Context hostActivity = frag.f();
                    if (hostActivity != null) {
                        try {
                            //sort files in History by date, default
                            Map<String, Long> fileNames = sortByValue(files,
                                false);
                            // sortByValue with false yields the largest value first. Each entry
                            // becomes a HistoryEntry, in that order, with its value parsed back to
                            // a long.
                            ArrayList<HistoryEntry> entries = new ArrayList<>();
                            for (Map.Entry<String, Long> entry : fileNames.entrySet()) {
                                entries.add(new HistoryEntry(entry.getKey(),
                                    Long.parseLong(entry.getValue().toString())));
                            }
                            // frag.f() is cast to MainActivity here; any exception while building
                            // or attaching the adapter is caught and ignored, leaving the list
                            // unchanged.
                            FileListAdapter adapter = new FileListAdapter(entries,
                                hostActivity, (MainActivity) frag.f());
                            frag.recyclerView.setAdapter(adapter);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the entries into a list, sorts it with EntryComparator, and rebuilds a LinkedHashMap
     * so iteration follows the sorted order. Example: {a=5, b=9, c=1} with ascending false gives
     * b, a, c. Collections.sort is stable, so equal values keep the input map's order.
     */
    public static Map<String, Long> sortByValue(Map<String, Long> unsortedMap, final boolean ascending) {

        List<Map.Entry<String, Long>> list = new LinkedList<>(unsortedMap.entrySet());
        Collections.sort(list, new EntryComparator(ascending));


        Map<String, Long> result = new LinkedHashMap<>();
        for (Map.Entry<String, Long> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }


        return result;
    }

    /**
     * One history row: the file path and the long stored under it, filled by LoadHistoryTask from
     * the preferences map.
     */
    public static class HistoryEntry {
        public HistoryEntry(String path, Long timestamp) {
            this.path = path;
            this.timestamp = timestamp;
        }

        public String path;
        public long timestamp;
    }

    /**
     * Reads every entry of the History preferences and hands that map to a new LoadHistoryTask.
     * The context must be a MainActivity, or the cast throws.
     */
    public final void loadHistory(Context mainContext) {
        SharedPreferences preferences = ((MainActivity) mainContext).
            getSharedPreferences("History", Context.MODE_PRIVATE);
        //load History
        Map<String, Long> existingFiles = (Map<String, Long>) preferences.getAll();
        new LoadHistoryTask(mainContext, this).execute(existingFiles);
    }

}
