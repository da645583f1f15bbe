/*
 * Tests the history list in historyFragment. save writes a small PNG under PinDownload in external
 * storage and stores its path with a time in the History preferences. start grants storage, opens
 * MainActivity and waits for the adapter. tap and press click a row button or a dialog button,
 * then let 100 ms pass. The tests cover ordering, pruning of missing entries, opening, sharing,
 * renaming, both delete choices and the cases where rename refuses.
 */
package com.caltevex.downloaderforpinterest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private final File dir = new File(Environment.getExternalStorageDirectory(), "PinDownload");
    private MainActivity activity;

    private File save(String name, long time) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        // The bytes are PNG even though the name ends in .jpg; the tests below compare only names
        // and bytes.
        Files.write(file.toPath(), TestSupport.png(8, 8, Color.RED));
        history().edit().putLong(file.getPath(), time).commit();
        return file;
    }

    private SharedPreferences history() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("History", Context.MODE_PRIVATE);
    }

    private ViewGroup rows() {
        // The rows are the children of recyclerView's first child, not of recyclerView itself.
        return (ViewGroup) activity.historyFragment.recyclerView.getChildAt(0);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows().getChildCount(); i++) {
            names.add(((TextView) rows().getChildAt(i).findViewById(R.id.FileName)).getText().toString());
        }
        return names;
    }

    private void start() {
        // Storage is granted before the activity starts, so the permission is in place from
        // onCreate on.
        TestSupport.grantStorage();
        activity = TestSupport.startMain();
        TestSupport.idleUntil(() -> activity.historyFragment.recyclerView.getAdapter() != null);
    }

    private AlertDialog tap(int row, int button) {
        rows().getChildAt(row).findViewById(button).performClick();
        TestSupport.idleFor(100);
        // getLatestAlertDialog is never reset here, so a tap that opens no dialog returns the
        // previous one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        TestSupport.idleFor(100);
    }

    private void rename(int row, String name) {
        AlertDialog dialog = tap(row, R.id.editFileName);
        ((EditText) shadowOf(dialog).getView()).setText(name);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void historyListsNewestFirstAndActsOnRows() throws Exception {
        File a = save("a.jpg", 1000);
        File b = save("b.jpg", 3000);
        File c = save("c.jpg", 2000);
        String gone = new File(dir, "gone.jpg").getPath();
        history().edit().putLong(gone, 4000).commit();
        start();

        // Times 3000, 2000 and 1000 give the order b, c, a. gone.jpg has the newest time, 4000,
        // but no file, so it is left out and its key is removed.
        assertEquals(List.of("b.jpg", "c.jpg", "a.jpg"), names());
        assertFalse(history().contains(gone));

        rows().getChildAt(0).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is exposed as a content URI through the app's FileProvider authority, and
        // reading it back must give b's bytes.
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.caltevex.downloaderforpinterest.MyFileProvider", uri.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(b.toPath()), in.readAllBytes());
        }

        tap(0, R.id.shareDownlaodedFile);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share intent is a chooser around ACTION_SEND, carrying the same URI as the view
        // intent.
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Renaming row 1 (c.jpg) to "cake" keeps the .jpg extension and moves both the file and
        // its history key, with time 2000. The row stays in place.
        rename(1, "cake");
        File cake = new File(dir, "cake.jpg");
        assertTrue(cake.exists());
        assertFalse(c.exists());
        assertFalse(history().contains(c.getPath()));
        assertEquals(2000, history().getLong(cake.getPath(), 0));
        assertEquals(List.of("b.jpg", "cake.jpg", "a.jpg"), names());

        press(tap(0, R.id.deleteFile), AlertDialog.BUTTON_POSITIVE);
        assertFalse(b.exists());
        assertFalse(history().contains(b.getPath()));
        assertEquals(List.of("cake.jpg", "a.jpg"), names());

        // The neutral button drops a.jpg from history and from the list but leaves the file on
        // disk, unlike the positive button above.
        press(tap(1, R.id.deleteFile), AlertDialog.BUTTON_NEUTRAL);
        assertTrue(a.exists());
        assertFalse(history().contains(a.getPath()));
        assertEquals(List.of("cake.jpg"), names());
    }

    @Test
    public void renameRefusesBadNamesTakenNamesAndMissingFiles() throws Exception {
        File a = save("a.jpg", 2000);
        File b = save("b.jpg", 1000);
        start();
        Context app = activity.getApplication();

        // A name containing # is refused. "b" is refused too because b.jpg already exists. Both
        // files and a's time stay as they were.
        rename(0, "x#y");
        assertEquals(app.getString(R.string.name_contains_nonallowed_chars), ShadowToast.getTextOfLatestToast());
        rename(0, "b");
        assertEquals(app.getString(R.string.file_name_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists() && b.exists());
        assertEquals(2000, history().getLong(a.getPath(), 0));

        // With the file behind row 0 deleted, the next rename fails with a toast and creates no
        // z.jpg. The stale entry stays in history and in the list.
        assertTrue(a.delete());
        rename(0, "z");
        assertEquals(app.getString(R.string.file_does_not_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "z.jpg").exists());
        assertEquals(2000, history().getLong(a.getPath(), 0));
        assertEquals(List.of("a.jpg", "b.jpg"), names());
    }
}
