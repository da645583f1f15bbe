/*
 * Positive-button handler of the rename dialog for a history list item. It validates the typed
 * name, renames the file within its folder while keeping its extension, and moves the History
 * preference entry to the new path. It then updates the adapter row and calls scanFile for both
 * paths. Each failure stops with a short toast, and the soft keyboard is set to hidden on every
 * path.
 */
package app.files;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.caltevex.downloaderforpinterest.MainActivity;
import com.caltevex.downloaderforpinterest.R;

import java.io.File;
import java.util.regex.Pattern;

public final class RenameFileListener implements DialogInterface.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;
    public final EditText nameInput;

    public RenameFileListener(FileListAdapter adapter, int position, EditText nameInput) {
        this.adapter = adapter;
        this.position = position;
        this.nameInput = nameInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String newName = nameInput.getText().toString();
        // reject names that contain characters not allowed in file names
        if (!Pattern.compile("^.*[~#@*+%{}<>\\[\\]|\"].*$").matcher(newName).find()) {
            String oldPath = adapter.items.get(position).path;
            File file = new File(oldPath);
            if (file.exists()) {
                // keep the folder and the extension, replace only the name
                String newPath = oldPath.substring(0, oldPath.lastIndexOf(File.separator) + 1) + newName + "."
                        + oldPath.substring(oldPath.lastIndexOf(".") + 1);
                // Example: the old path /sdcard/Pins/pin1.jpg with the name beach gives
                // /sdcard/Pins/beach.jpg. If a file already exists there, the rename stops with a
                // toast.
                File newFile = new File(newPath);
                if (!newFile.exists()) {
                    if (file.renameTo(newFile)) {
                        // move the history entry to the new path
                        String historyKey = adapter.items.get(position).path;
                        SharedPreferences preferences = adapter.context.getSharedPreferences("History",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // The stored long is read under the old path, with 0 if it is absent, and
                        // written under the new path so the item keeps its history value.
                        long savedTime = preferences.getLong(historyKey, 0L);
                        editor.remove(historyKey);
                        editor.putLong(newPath, savedTime);
                        editor.apply();
                        // The old path is captured before the overwrite so both the new and the
                        // old path can be passed to scanFile.
                        String previousPath = adapter.items.get(position).path;
                        adapter.items.get(position).path = newPath;
                        // scanFile is called for the new path and then for the old one before the
                        // list is redrawn with the updated path.
                        adapter.scanFile(adapter.items.get(position).path);
                        adapter.scanFile(previousPath);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(adapter.context, R.string.cannot_rename_file, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(adapter.context, R.string.file_name_exists, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(adapter.context, R.string.file_does_not_exist, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(adapter.context, R.string.name_contains_nonallowed_chars, Toast.LENGTH_SHORT).show();
        }
        ((MainActivity) adapter.context).getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
