/*
 * Turns a pasted pin link into downloadable media: the link is reduced to a pin id, or first
 * followed through HTTP redirects when it has no "/pin/" segment, and the pin's JSON is fetched
 * from a resource endpoint, with a widget endpoint as fallback. The parsed [imageUrl, videoUrl]
 * pairs are split into groups of ten, and each group is shown in a ViewPager whose thumbnails load
 * in background tasks. Image and video downloads save files to a folder and report per-item
 * progress. All tasks hold the fragment weakly and write their results into shared fields such as
 * pinItems, selectedIndex, pageGroups, sourcePath and retryCount on the main thread. A new link
 * must go through resetPinView before a fetch starts.
 */
package app.files;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.caltevex.downloaderforpinterest.MainActivity;
import com.caltevex.downloaderforpinterest.R;
import com.rd.PageIndicatorView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public because the listener classes and the static tasks read and write them
 * directly. The views are bound in H, so methods that touch views assume H has already run.
 */
public class PinDownloadFragment extends Fragment {

    // Color used for image download button
    public final int activeColor = Color.parseColor("#03A9F4");
    // Color used for video download button
    public final int greenColor = Color.parseColor("#558B2F");
    // Color used for cancel button
    public final int redColor = Color.parseColor("#DD0F3A");
    // Button to download the video
    public ImageButton downloadVideoButton;
    // EditText for user input
    public EditText linkInput;
    // Button to paste the link
    public Button pasteButton;
    // Progress bar for downloads
    public ProgressBar progressBar;
    // Used to show preprocess status
    public ProgressBar preProgressSpinner;
    // Used to show preprocess text
    public TextView preProgressText;
    // Used to cancel all downloads
    public ImageButton cancelButton;
    // Used to show pin description
    public TextView captionText;
    // Used to show pin owner's name
    public TextView titleText;
    // Used to show download progress status
    public TextView progressText;
    // Used to show current page
    public TextView pageCountText;
    // Used to show pinterest help info
    public Button helpButton;
    // Used to clear user input
    public Button clearButton;
    // Used to load next page of media
    public Button loadMoreButton;
    // Used to load previous page of media
    public Button loadBeforeButton;
    /**
     * resetPinView hides this button every time a new link is processed.
     */
    public Button highlightsButton;
    // Used to show circles to indicate viewpager position
    public PageIndicatorView pageIndicator;
    // Used to show multiple media items in a post
    public ViewPager imagePager;
    // Async task for image thumbnail download
    public List<AsyncTask> thumbnailTasks;
    // Async task for image download
    public AsyncTask imageTask;
    // Async task for video download
    public AsyncTask videoTask;
    // Async task used to collect contents from page
    public AsyncTask pageFetchTask;
    // keeps video url of selected media item
    public String currentVideoUrl;
    // is current media item has image
    public boolean currentHasImage = false;
    // is current media item has video
    public boolean currentHasVideo = false;
    // queue that keeps index of media items which are waiting to start video download
    public final List<Integer> videoQueue = new ArrayList<>();
    // media items of current view
    public final List<PinItem> pinItems = new ArrayList<>();
    // total number of media items of the post
    public int totalPageCount;
    // currently selected item
    public int selectedIndex = 0;
    // current media element index which is waiting in queue
    public int queueIndex = 0;
    // check which path is used to recognize media items of post
    public String sourcePath = "api_path";
    // max retry count for each post
    public int retryCount = 0;
    public boolean captionExpanded = false;
    /**
     * Index into pageGroups of the group on screen. Together with the pager position it gives the
     * overall item number: group 1, position 2 makes item 13.
     */
    public int pageGroupIndex = 0;
    public long lastTimestamp = 0L;
    /**
     * Widget endpoint URL for the current pin id, set by loadPinFromLink. It is kept so both
     * fallback paths can refetch the same pin, and resetPinView clears it for each new link.
     */
    public String pinUrl = "";
    /**
     * The three listeners are created once with the fragment and are attached again to the buttons
     * each time H inflates a new view.
     */
    public final View.OnClickListener helpClickListener = new InfoDialogClickListener(this);
    public final View.OnClickListener loadBeforeClickListener = new PreviousItemClickListener(this); // Listener to load previous page of media
    public final View.OnClickListener loadMoreClickListener = new PageNextListener(this);
    /**
     * Each entry is a subList view of the list given to setMediaList and holds at most ten pairs.
     * Each pair is {imageUrl, videoUrl}.
     */
    public List<List<String[]>> pageGroups = new ArrayList<>();

    /**
     * Static so the tasks can call it with the fragment they hold. Below 100 the status is the
     * bare percent, for example 25 gives "25 %". At 100 or above it becomes the type label
     * followed by the downloaded string. The stored PinItem is always updated, but the visible bar
     * changes only for the selected index. Other items show their stored values when the user
     * pages to them.
     */
    public static void updateItemProgress(PinDownloadFragment pinDownloadFragment, int percent, String typeLabel, int index) {
        if (percent < 100) {
            pinDownloadFragment.pinItems.get(index).statusText = percent + " %";
            pinDownloadFragment.pinItems.get(index).progress = percent;
        } else {
            pinDownloadFragment.pinItems.get(index).progress = percent;
            pinDownloadFragment.pinItems.get(index).statusText = typeLabel + " " + pinDownloadFragment.x(R.string.downloaded);
        }
        if (index == pinDownloadFragment.selectedIndex) {
            pinDownloadFragment.progressText.setText(pinDownloadFragment.pinItems.get(pinDownloadFragment.selectedIndex).statusText);
            pinDownloadFragment.progressBar.setProgress(pinDownloadFragment.pinItems.get(pinDownloadFragment.selectedIndex).progress);
        }
    }

    /**
     * Inflates the tab layout, looks up every view, creates the thumbnail task list and wires each
     * button to its listener. The action buttons start grey and disabled until a media item is
     * shown.
     */
    @Override
    public View H(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_download_tab, container, false);
        downloadVideoButton = rootView.findViewById(R.id.downloadVideo);
        linkInput = rootView.findViewById(R.id.editText);
        pasteButton = rootView.findViewById(R.id.pasteButton);
        progressBar = rootView.findViewById(R.id.progressBar);
        cancelButton = rootView.findViewById(R.id.cancelDownload);
        captionText = rootView.findViewById(R.id.instaCaption);
        titleText = rootView.findViewById(R.id.instaTitle);
        downloadImageButton = rootView.findViewById(R.id.downloadImage);
        progressText = rootView.findViewById(R.id.progressText);
        imagePager = rootView.findViewById(R.id.imagePager);
        pageIndicator = rootView.findViewById(R.id.circleHolder);
        clearButton = rootView.findViewById(R.id.clearInput);
        helpButton = rootView.findViewById(R.id.helpbutton);
        loadMoreButton = rootView.findViewById(R.id.loadmore);
        loadBeforeButton = rootView.findViewById(R.id.loadbefore);
        preProgressSpinner = rootView.findViewById(R.id.preProgressSpinner);
        preProgressText = rootView.findViewById(R.id.preProgressText);
        pageCountText = rootView.findViewById(R.id.currentSelectionText);
        highlightsButton = rootView.findViewById(R.id.highlightsbutton);
        thumbnailTasks = new ArrayList<>();
        // Must run after pageIndicator is looked up, because it sets that view's selected color.
        applyThemeColor();


//This sets a listener to show next or previous page of media items
        loadBeforeButton.setOnClickListener(loadBeforeClickListener);
        loadMoreButton.setOnClickListener(loadMoreClickListener);
        helpButton.setOnClickListener(helpClickListener);
        clearButton.setOnClickListener(new ClearSearchListener(this));
        captionText.setOnClickListener(new ToggleExpandClickListener(this));
        linkInput.setOnEditorActionListener(new HideKeyboardEditorListener(this));
        downloadImageButton.setOnClickListener(new DownloadClickListener(this));
        downloadVideoButton.setOnClickListener(new StartDownloadClickListener(this));
        pasteButton.setOnClickListener(new StartActionClickListener(this));
        cancelButton.setOnClickListener(new CancelDownloadsClickListener(this));

        // No media is loaded yet, so all three action buttons start disabled.
        disableActionButtons();
        return rootView;
    }


    /**
     * Assigned in H along with the other views.
     */
    public ImageButton downloadImageButton;

    /**
     * Cancels every tracked task before the superclass call, so downloads and fetches of this
     * fragment are stopped here.
     */
    @Override
    public void I() {
        cancelAllTasks();
        super.I();
    }

    @Override
    public void K() {
        super.K();
    }

    /**
     * Reapplies the preference color here, so a color changed elsewhere shows on the indicator.
     */
    @Override
    public void N() {
        super.N();
        applyThemeColor();
    }


    /**
     * Shows one group of pairs. It builds an adapter for up to ten pages and rebuilds pinItems so
     * their indices match pager positions. It then registers a page-change listener and starts one
     * thumbnail task per page. It returns without changing anything when f() is null.
     */
    public final void showMediaPages(List<String[]> mediaPairs) {

        if (f() == null) {
            return;
        }

        // Groups from setMediaList hold at most ten pairs, so this cap matches the group size. A
        // list of 23 passed directly would still show only 10 pages.
        int pageCount = Math.min(mediaPairs.size(), 10);

        PinImagePagerAdapter imagePagerAdapter = new PinImagePagerAdapter(pageCount, f());
        // Lets up to ten pages exist at once, matching the page cap, so pages are kept instead of
        // being rebuilt as the user swipes.
        imagePager.setOffscreenPageLimit(10);
        imagePager.setAdapter(imagePagerAdapter);
        // pinItems is emptied first so index i always refers to page i of the group now shown.
        pinItems.clear();

        for(int j = 0; j< mediaPairs.size(); j++) {
            // The PinItem constructor takes the video URL first, while pairs store the image
            // first. hasVideo is true only for a non-null, non-empty video URL, and hasThumbnail
            // stays false until a ThumbnailLoadTask succeeds.
            pinItems.add(new PinItem(mediaPairs.get(j)[1],mediaPairs.get(j)[0],"",0,mediaPairs.get(j)[1] != null && !mediaPairs.get(j)[1].equals(""),false, false));
        }
        // The image flag is passed as false because no thumbnail has loaded yet.
        boolean containsVideo = pinItems.get(selectedIndex).hasVideo;
        updateActionButtons(containsVideo, false);

        // d copies the state of the item at position into the shared fields and the progress
        // views. The download listeners then act on currentVideoUrl, currentHasImage and
        // selectedIndex.
        ViewPager.i pageChangeListener = new PagerItemListener() {
            @Override
            public void a(int i, float v, int verticalOffsetPixels) {
            }

            @Override
            public void d(final int position) {
                boolean containsImage = pinItems.get(position).hasThumbnail;
                boolean containsVideo = pinItems.get(position).hasVideo;
                updateActionButtons(containsVideo, containsImage);
                progressText.setText(pinItems.get(position).statusText);
                progressBar.setProgress(pinItems.get(position).progress);
                currentVideoUrl = pinItems.get(position).videoUrl;
                currentHasImage = containsImage;
                currentHasVideo = pinItems.get(position).hasVideo;
                selectedIndex = position;
                pageIndicator.setSelection(position);
                // Overall position over the total. With pageGroupIndex 1, position 2 and 23 items,
                // the text is "13/23".
                String pageFraction = pageGroupIndex * 10 + (position + 1) + "/" + totalPageCount;
                pageCountText.setText(pageFraction);
                try {
                    // getChildAt can return null for a page that is not laid out yet, and any
                    // exception here is ignored. The click listener receives this listener object,
                    // which exposes the fragment through its fragment field.
                    if (imagePager.getChildAt(position) != null){
                        imagePager.getChildAt(position).setOnClickListener(new OpenMediaClickListener(this, position));
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void c(int state) {}
        };

        pageIndicator.setVisibility(View.VISIBLE);
        pageIndicator.setCount(pageCount);
        pageIndicator.setSelection(0);
        imagePager.b(pageChangeListener);
        // Calls d directly so item 0's buttons, progress and page text are applied at once,
        // without waiting for a page change.
        pageChangeListener.d(0);
        // One task per shown page receives the image URL and the index as a string. The tasks are
        // kept in thumbnailTasks so cancelAllTasks can stop them.
        int tasksCount = mediaPairs.size() > 10 ? 10 : mediaPairs.size();
        for (int i = 0; i < tasksCount; i++) {
            thumbnailTasks.add(new ThumbnailLoadTask(this).execute(mediaPairs.get(i)[0], String.valueOf(i)));
        }
    }

    /**
     * Splits the pairs into groups of ten and shows the first one. For example, 23 pairs give
     * groups [0,10), [10,20) and [20,23), and totalPageCount becomes 23. Callers pass at least one
     * pair; an empty list leaves no group 0 for the get below.
     */
    public final void setMediaList(List<String[]> mediaPairs) {
        pageGroupIndex = 0;
        pageGroups.clear();
        int totalCount = mediaPairs.size();
        for (int startIndex = 0; startIndex < totalCount; startIndex += 10) {
            pageGroups.add(mediaPairs.subList(startIndex, Math.min(startIndex + 10, totalCount)));
        }
        this.totalPageCount = totalCount;
        // With a single group, the page buttons stay hidden as resetPinView left them.
        if (pageGroups.size() > 1) {
            updatePageButtons(0, false);
        }
        List<String[]> firstPage = pageGroups.get(pageGroupIndex);
        showMediaPages(firstPage);
    }

    /**
     * Ignores every result it receives.
     */
    @Override
    public void E(int requestCode, int resultCode,
                               Intent data) {
    }

    /**
     * Reads the clipboard into the input and starts a lookup. It requires the storage permission
     * first, and otherwise asks MainActivity to request it. Only clips described as plain text or
     * HTML are accepted. A clip item without text throws NullPointerException at toString, which
     * is caught and reported with a toast.
     */
    public void pasteFromClipboard() {
        if (hasStoragePermission(f())) {
            try {
                if (f() == null) {
                    return;
                }
                // Gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager) f()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (!clipboard.hasPrimaryClip()) {
                    // Displays an error message if the clipboard is empty
                    showToast(R.string.nothing_in_clipboard);
                } else if (clipboard.getPrimaryClipDescription() == null || (!clipboard.getPrimaryClipDescription().hasMimeType(
                        "text/plain") && !clipboard.getPrimaryClipDescription().hasMimeType("text/html"))) {
                    //MIME type is not text
                    showToast(R.string.copy_pinterest_link_through_app);
                } else {
                    // Gets the first item from the clipboard data
                    if (clipboard.getPrimaryClip() != null) {
                        String pasteData = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                        linkInput.setText(pasteData);
                        String pinId = extractPinId(pasteData);
                        if (pinId.equals(pasteData)) {
                            // this doesn't contain /pin/ so it can be private link
                            resetPinView();
                            pageFetchTask = new ResolveRedirectTask(this).execute(pasteData);
                        } else {
                            // this contains pin id, so show the content
                            resetPinView();
                            loadPinFromLink(pinId, sourcePath);
                        }
                        // The caption is cleared after the fetch has started; the parser fills it
                        // when the response arrives.
                        captionText.setText("");
                    }
                }
            } catch (NullPointerException ignored) {
                showToast(R.string.link_process_failed);
            }
        } else {
            ((MainActivity) f()).requestStoragePermission();
        }
    }

    // Resets the lookup state and the views before a new link is processed
    public final void resetPinView() {
        // Resetting retryCount and sourcePath makes each link start on the resource endpoint, with
        // one widget retry allowed after a failed request.
        pinUrl = "";
        retryCount = 0;
        sourcePath = "api_path";
        clearPagerState();
        titleText.setText("");
        // shouldReset true hides the page text and both page buttons, whatever pageGroups holds.
        updatePageButtons(0, true);
        highlightsButton.setVisibility(View.GONE);
        // The spinner stays visible until PinPageFetchTask's onPostExecute hides it.
        setPreProgressVisible(true);
    }


    /**
     * Clears the stored progress of one item before a new download. The visible bar is cleared
     * only when that item is selected, but bar and text are made visible in any case because
     * clearPagerState hides them.
     */
    public final void resetItemProgress(int index) {
        if (index == selectedIndex) {
            progressBar.setProgress(0);
            progressText.setText("");
        }
        pinItems.get(index).statusText = "";
        pinItems.get(index).progress = 0;
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the pager to an empty state and cancels every task. It does not clear pinItems;
     * showMediaPages replaces them. It also resets selectedIndex to 0, which showMediaPages relies
     * on when it reads the first item.
     */
    public final void clearPagerState() {
        imagePager.setAdapter(null);
        pageIndicator.setVisibility(View.GONE);
        selectedIndex = 0;
        disableActionButtons();
        progressBar.setProgress(0);
        captionText.setText("");
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        progressText.setText("");
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so thumbnails and
        // fetches started for the previous content never write into the new pages.
        cancelAllTasks();
    }

    /**
     * The host context must implement FragmentInteractionListener; any other context makes this
     * throw a RuntimeException.
     */
    @Override
    public void F(Context context) {
        super.F(context);
        if (context instanceof FragmentInteractionListener) {
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    //Apply the theme color from preferences to the page indicator
    public final void applyThemeColor() {
        // Reads the "themecolor" preference with "#FFFAFA" as default. When the stored value
        // equals that default, a fixed red shade is used for the selected dot instead.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        int customColor = Color.parseColor(PreferenceManager.getDefaultSharedPreferences(f()).getString("themecolor", "#FFFAFA"));
        if (customColor == Color.parseColor("#FFFAFA")) {
            pageIndicator.setSelectedColor(Color.parseColor("#FFB53232"));
        } else {
            pageIndicator.setSelectedColor(customColor);
        }
    }

    @Override
    public void G(Bundle savedInstanceState) {
        super.G(savedInstanceState);
    }

    /**
     * Showing the spinner also clears old status text; hiding it leaves the text as it was.
     */
    public final void setPreProgressVisible(boolean isVisible) {
        if (isVisible) {
            preProgressText.setText("");
        }
        preProgressSpinner.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        preProgressText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public final String extractPinId(String originalUrl) {
        String toReturn = originalUrl == null ? "" : originalUrl;
        if (toReturn.contains("/pin/")) {
            int startIndex = toReturn.indexOf("/pin/") + 5;
            int endIndex = toReturn.indexOf("/", startIndex);
            toReturn = endIndex != -1 ? toReturn.substring(startIndex, endIndex) : toReturn.substring(startIndex);
        }
        return toReturn;
    }

    /**
     * Uses the PinDownload folder under the external storage root and creates it when missing. If
     * it neither exists nor can be created, a toast is shown and the literal "Error" is returned,
     * which callers pass on as the folder.
     */
    public final String getDownloadFolder() {
        String filePath = Environment.getExternalStorageDirectory()
                .getPath() + File.separator + "PinDownload";
        File fileObject = new File(filePath);
        boolean isFolderOk = fileObject.exists() || fileObject.mkdirs();
        if (!isFolderOk) {
            showToast(R.string.failed_to_create_download_folder);
            filePath = "Error";
        }
        return filePath;
    }

    /**
     * The toast is long when the resolved text is over 50 characters, otherwise short. Nothing is
     * shown when f() is null.
     */
    public final void showToast(int message) {
        if (f() != null) {
            Toast.makeText(f(), message, f().getString(message).length() > 50 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Image and video together enable all three buttons. Video alone colors and enables video and
     * cancel, and leaves the image button as it was. Image alone enables image and cancel and
     * greys out video. Neither disables everything.
     */
    public final void updateActionButtons(boolean hasVideo, boolean hasImage) {
        if (hasVideo) {
            if (hasImage) {
                // hasImage and hasVideo
                c.h.j.n.u(downloadImageButton, ColorStateList.valueOf(activeColor));
                c.h.j.n.u(downloadVideoButton, ColorStateList.valueOf(greenColor));
                c.h.j.n.u(cancelButton, ColorStateList.valueOf(redColor));
                cancelButton.setEnabled(true);
                downloadImageButton.setEnabled(true);
            } else {
                // hasVideo and !hasImage
                c.h.j.n.u(downloadVideoButton, ColorStateList.valueOf(greenColor));
                c.h.j.n.u(cancelButton, ColorStateList.valueOf(redColor));
                cancelButton.setEnabled(true);
            }
            downloadVideoButton.setEnabled(true);
        } else {
            if (hasImage) {
                // hasImage and !hasVideo
                c.h.j.n.u(downloadImageButton, ColorStateList.valueOf(activeColor));
                c.h.j.n.u(cancelButton, ColorStateList.valueOf(redColor));
                cancelButton.setEnabled(true);
                c.h.j.n.u(downloadVideoButton, ColorStateList.valueOf(Color.GRAY));
                downloadImageButton.setEnabled(true);
                downloadVideoButton.setEnabled(false);
            } else {
                // !hasImage and !hasVideo
                disableActionButtons();
            }
        }
    }

    //Notifies the host activity with an action code
    public final void notifyHostActivity(int requestCode) {
        // Passes the code on to MainActivity.decrementAdCounter. The calls here use 1 on a page
        // group change, 2 after an image task and 4 after a video task.
        if (f() != null) {
            ((MainActivity) f()).decrementAdCounter(requestCode);
        }
    }

    /**
     * The three checks run in order, so a later one overrides an earlier one. With three groups:
     * position 0 enables next and disables previous, 1 enables both, and 2 disables next. With one
     * group, position 0 matches both the second and third checks, and the third wins. Only the
     * position 0 branch makes the buttons visible; the others change only their enabled state and
     * text color.
     */
    public final void updatePageButtons(int position, boolean shouldReset) {
        if (shouldReset) {
            pageCountText.setVisibility(View.GONE);
            pageCountText.setText("");
            loadMoreButton.setVisibility(View.GONE);
            loadBeforeButton.setVisibility(View.GONE);
            return;
        }
        // Middle group: both directions are available.
        if (position < pageGroups.size() - 1 && position > 0) {
            pageCountText.setVisibility(View.VISIBLE);
            loadMoreButton.setEnabled(true);
            loadBeforeButton.setEnabled(true);
            loadMoreButton.setTextColor(Color.BLACK);
            loadBeforeButton.setTextColor(Color.BLACK);
        }
        // Last group: there is nothing after it.
        if (position >= pageGroups.size() - 1) {
            pageCountText.setVisibility(View.VISIBLE);
            loadMoreButton.setEnabled(false);
            loadBeforeButton.setEnabled(true);
            loadMoreButton.setTextColor(Color.LTGRAY);
            loadBeforeButton.setTextColor(Color.BLACK);
        }
        // First group: setMediaList calls this with 0, so this branch is the one that first shows
        // the buttons.
        if (position <= 0) {
            pageCountText.setVisibility(View.VISIBLE);
            loadMoreButton.setVisibility(View.VISIBLE);
            loadBeforeButton.setVisibility(View.VISIBLE);
            loadMoreButton.setEnabled(true);
            loadBeforeButton.setEnabled(false);
            loadMoreButton.setTextColor(Color.BLACK);
            loadBeforeButton.setTextColor(Color.LTGRAY);
        }
    }

    /**
     * Greys out and disables image, video and cancel together.
     */
    public final void disableActionButtons() {
        c.h.j.n.u(downloadImageButton, ColorStateList.valueOf(Color.GRAY));
        c.h.j.n.u(downloadVideoButton, ColorStateList.valueOf(Color.GRAY));
        c.h.j.n.u(cancelButton, ColorStateList.valueOf(Color.GRAY));
        downloadVideoButton.setEnabled(false);
        cancelButton.setEnabled(false);
        downloadImageButton.setEnabled(false);
    }

    /**
     * Calls cancel(true) on every tracked task and drops the references, so later null checks see
     * no task. The null check on thumbnailTasks lets this run before H has created the list.
     */
    public final void cancelAllTasks() {
        if (thumbnailTasks != null) {
            int count = thumbnailTasks.size();
            if (count >= 1) {
                for (int i = 0; i < count; i++) {
                    thumbnailTasks.get(i).cancel(true);
                }
            }
            thumbnailTasks.clear();
        }
        if (videoTask != null) {
            videoTask.cancel(true);
            videoTask = null;
        }
        if (pageFetchTask != null) {
            pageFetchTask.cancel(true);
            pageFetchTask = null;
        }
        if (imageTask != null) {
            imageTask.cancel(true);
            imageTask = null;
        }
    }

    //Finds the key of an mp4 entry in a video list
    public final String findVideoKey(JSONObject videoList) {
        // Returns the last key, in the order keys() gives, whose object has a non-empty "url"
        // containing ".mp4"; the "original" and "originals" keys are skipped. For example,
        // {"V_HLS": {url ".m3u8"}, "V_720P": {url ".mp4"}} gives "V_720P". It returns "" when
        // nothing matches.
        String targetKey = "";
        Iterator<String> keys = videoList.keys();

        while(keys.hasNext()) {
            String key = keys.next();
            try {
                if (videoList.get(key) instanceof JSONObject) {
                    try {
                        String url = ((JSONObject)videoList.get(key)).optString("url");
                        if (!url.equals("") && !key.equals("originals") && !key.equals("original")){
                            if (url.contains(".mp4")){
                                targetKey = key;
                            }
                        }
                    } catch (NumberFormatException ignored) { }
                }
            } catch (JSONException ignored) { }
        }
        return targetKey;
    }

    //Finds the key of the largest image in an image list
    public final String findLargestImageKey(JSONObject images) {
        // Picks the key with the largest width times height. For example, 236x354 = 83544 loses to
        // 474x711 = 337014. Entries with missing or non-numeric sizes make optString return text
        // that parseLong rejects, and they are skipped. The strict > keeps the first of equal
        // sizes and never picks an area of 0. It returns "" when nothing qualifies.
        String largestKey = "";
        long size = 0;
        long largestSize = 0;

        Iterator<String> keys = images.keys();

        while( keys.hasNext() ){
            String key = keys.next();
            try {
                if (images.get(key) instanceof JSONObject){
                    if (!key.equals("originals") && !key.equals("original")){
                        try {
                            long width = Long.parseLong(((JSONObject)images.get(key)).optString("width"));
                            long height = Long.parseLong(((JSONObject)images.get(key)).optString("height"));
                            size = width * height;
                            if (size > largestSize) {
                                largestKey = key;
                                largestSize = size;
                            }
                        } catch (NumberFormatException ignored) { }
                    }
                }
            } catch (JSONException ignored) {}
        }
        return largestKey;
    }

    /**
     * Returns false for a null context without checking the permission.
     */
    public final boolean hasStoragePermission(Context context) {
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Storing the task in pageFetchTask lets cancelAllTasks stop it. The second argument decides
     * which parser the task's result goes to.
     */
    public final void startPinFetch(String domainString, String sourcePathTemp) {
        pageFetchTask = new PinPageFetchTask(this).execute(domainString, sourcePathTemp);
    }

    /**
     * Always sets pinUrl to the widget URL first, so a later fallback has it even when the
     * resource URL is the one fetched now. The resource URL carries the id inside percent-encoded
     * JSON options. An empty id only shows the broken-link toast.
     */
    public final void loadPinFromLink(String pinId, String sourcePath) {
        if (!pinId.equals("")) {
            pinUrl = "https://widgets.pinterest.com/v3/pidgets/pins/info/?pin_ids="+pinId+"&sub=www&base_scheme=https";
            String url;
            if (sourcePath.equals("api_path")) {
                // Well, this does nearly the same job as above link
                url = "https://www.pinterest.com/resource/PinResource/get/?source_url=%2Fpin%2F"+pinId+"%2F&data=%7B%22options%22%3A%7B%22isPrefetch%22%3Afalse%2C%22id%22%3A%22"+pinId+"%22%2C%22field_set_key%22%3A%22detailed%22%2C%22no_fetch_context_on_resource%22%3Afalse%7D%2C%22context%22%3A%7B%7D%7D";
            } else {
                url = pinUrl;
            }
            startPinFetch(url, sourcePath);
        }else{
            showToast(R.string.broken_link);
        }
    }

    /**
     * Notifies the host before the bounds check, so an out-of-range position still sends code 1.
     * clearPagerState must run before showMediaPages so old tasks are cancelled and the selection
     * starts at 0.
     */
    public final void goToPageGroup(int position) {
        notifyHostActivity(1);
        if (position >= pageGroups.size() || position < 0) {
            return;
        }
        pageGroupIndex = position;
        updatePageButtons(position, false);
        clearPagerState();
        showMediaPages(pageGroups.get(position));
    }

    /**
     * Tries three response shapes in order. story_pin_data with a type gives one pair per page,
     * carousel_data with a type gives one image-only pair per slot, and otherwise a single pin is
     * read from data. Only when this yields no pairs is the widget endpoint fetched instead. Title
     * and caption are set from data.pinner and data.description after the list is shown.
     */
    public final void parseStoryPinResponse(JSONObject jsonObject) {
        List<String[]> urlList = new ArrayList<>();
        JSONObject jsResource_response = jsonObject.optJSONObject("resource_response");
        JSONObject jsResource_data = null;
        String type = "";
        if (jsResource_response != null) {
            jsResource_data = jsResource_response.optJSONObject("data");
            if (jsResource_data != null) {
                jsResource_data = jsResource_data.optJSONObject("story_pin_data");
                if (jsResource_data != null)
                    type = jsResource_data.optString("type");
            }
        }
        // A non-empty type can only come from a non-null story_pin_data, so jsResource_data is
        // usable here.
        if (!type.equals("")) {
            JSONArray jsItems = jsResource_data.optJSONArray("pages");
            urlList = new ArrayList<>();
            if (jsItems != null) {
                for (int i = 0; i < jsItems.length(); i++) {
                    String imageUrl = "";
                    String videoUrl = "";
                    JSONObject jsItem = jsItems.optJSONObject(i);
                    if (jsItem != null) {
                        JSONObject itemImage = jsItem.optJSONObject("image");
                        if (itemImage != null) {
                            JSONObject jsImages = itemImage.optJSONObject("images");
                            if (jsImages != null) {
                                String key = findLargestImageKey(jsImages);
                                if (!key.equals("")) {
                                    JSONObject obj = jsImages.optJSONObject(key);
                                    if (obj != null) {
                                        imageUrl = obj.optString("url");
                                    }
                                }
                            }
                        }
                        // When the page has no image of its own, the first block that has images
                        // supplies it.
                        if (imageUrl.equals("")) {
                            JSONObject obj = jsItems.optJSONObject(i);
                            if (obj != null) {
                                JSONArray jsBlock = obj.optJSONArray("blocks");
                                if (jsBlock!=null) {
                                    for (int j = 0; j < jsBlock.length(); j++) {
                                        JSONObject jsBlockItem = jsBlock.optJSONObject(j);
                                        if (jsBlockItem != null) {
                                            JSONObject jsBlockItemImage = jsBlockItem.optJSONObject("image");
                                            if (jsBlockItemImage != null) {
                                                JSONObject jsBlockItemImages = jsBlockItemImage.optJSONObject("images");
                                                if (jsBlockItemImages != null) {
                                                    String blockKey = findLargestImageKey(jsBlockItemImages);
                                                    if (!blockKey.equals("")) {
                                                        JSONObject blockObj = jsBlockItemImages.optJSONObject(blockKey);
                                                        if (blockObj != null) {
                                                            imageUrl = blockObj.optString("url");
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // When no block has an image either, the thumbnail of the
                                    // first block with an mp4 video is used.
                                    if (imageUrl.equals("")) {
                                        // fall back to the thumbnail of a video block
                                        for (int j = 0; j < jsBlock.length(); j++) {
                                            JSONObject jsBlockItem = jsBlock.optJSONObject(j);
                                            if (jsBlockItem != null) {
                                                JSONObject jsBlockItemVideo = jsBlockItem.optJSONObject("video");
                                                if (jsBlockItemVideo != null) {
                                                    JSONObject jsBlockVideoList = jsBlockItemVideo.optJSONObject("video_list");
                                                    if (jsBlockVideoList != null) {
                                                        String vidKey = findVideoKey(jsBlockVideoList);
                                                        if (!vidKey.equals("")) {
                                                            JSONObject jsItemVideoInner = jsBlockVideoList.optJSONObject(vidKey);
                                                            if (jsItemVideoInner != null) {
                                                                imageUrl = jsItemVideoInner.optString("thumbnail");
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        // jsItem is non-null in this branch, so this optJSONObject(i) is non-null
                        // too.
                        JSONObject itemVideo = jsItems.optJSONObject(i).optJSONObject("videos");
                        if (itemVideo != null) {
                            JSONObject videoList = itemVideo.optJSONObject("video_list");
                            if (videoList != null) {
                                String vidKey = findVideoKey(videoList);
                                if (vidKey != null) {
                                    JSONObject itemVideoInner = videoList.optJSONObject(vidKey);
                                    if (itemVideoInner != null) {
                                        videoUrl = itemVideoInner.optString("url");
                                    }
                                }
                            }
                        }
                        // When the page has no video of its own, the first block with an mp4 video
                        // supplies the URL.
                        if (videoUrl.equals("")) {
                            JSONObject obj = jsItems.optJSONObject(i);
                            if (obj != null) {
                                JSONArray jsBlock = obj.optJSONArray("blocks");
                                if (jsBlock!=null) {
                                    for (int j = 0; j < jsBlock.length(); j++) {
                                        JSONObject jsBlockItem = jsBlock.optJSONObject(j);
                                        if (jsBlockItem != null) {
                                            JSONObject jsBlockItemVideo = jsBlockItem.optJSONObject("video");
                                            if (jsBlockItemVideo != null) {
                                                JSONObject jsBlockVideoList = jsBlockItemVideo.optJSONObject("video_list");
                                                if (jsBlockVideoList != null) {
                                                    String vidKey = findVideoKey(jsBlockVideoList);
                                                    if (!vidKey.equals("")) {
                                                        JSONObject jsItemVideoInner = jsBlockVideoList.optJSONObject(vidKey);
                                                        if (jsItemVideoInner != null) {
                                                            videoUrl = jsItemVideoInner.optString("url");
                                                            break;
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                    // Every page adds a pair, even with both URLs empty, so the pair count matches
                    // the pages array.
                    urlList.add(new String[]{imageUrl, videoUrl});
                }

            }
        } else {
            JSONObject carousel_response = jsonObject.optJSONObject("resource_response");
            JSONObject carousel = null;
            if (carousel_response != null) {
                carousel_response = carousel_response.optJSONObject("data");
                if (carousel_response != null) {
                    carousel = carousel_response.optJSONObject("carousel_data");
                    if (carousel != null)
                        type = carousel.optString("type");
                }
            }
            // Slots without a usable image add no pair, and carousel pairs never carry a video
            // URL.
            if (!type.equals("")) {
                JSONArray carouselSlots = carousel.optJSONArray("carousel_slots");
                if (carouselSlots != null) {
                    for (int i = 0; i < carouselSlots.length(); i++) {
                        String videoUrl = "";

                        JSONObject jsItem = carouselSlots.optJSONObject(i);
                        if (jsItem != null) {
                            JSONObject jsImages = jsItem.optJSONObject("images");
                            if (jsImages != null) {
                                String key = findLargestImageKey(jsImages);
                                if (!key.equals("")) {
                                    JSONObject obj = jsImages.optJSONObject(key);
                                    if (obj != null) {
                                        String imageUrl = obj.optString("url");
                                        urlList.add(new String[]{imageUrl, videoUrl});
                                    }
                                }
                            }

                        }
                    }
                }
            } else {
                // This single-pin branch always adds one pair, even an empty one, so the widget
                // fallback below is reached only from the story or carousel branches.
                jsResource_response = jsonObject.optJSONObject("resource_response");
                JSONObject data = null;

                String imageUrl = "";
                if (jsResource_response != null) {
                    data = jsResource_response.optJSONObject("data");
                }
                if (data != null) {
                    JSONObject images = data.optJSONObject("images");
                    if (images != null) {
                        String key = findLargestImageKey(images);
                        if (!key.equals("")) {
                            JSONObject obj = images.optJSONObject(key);
                            if (obj != null) {
                                imageUrl = obj.optString("url");
                            }
                        }
                    }
                }

                String videoUrl = "";
                if (data != null) {
                    JSONObject videos = data.optJSONObject("videos");
                    if (videos != null) {
                        JSONObject videoList = videos.optJSONObject("video_list");
                        if (videoList != null) {
                            String vidKey = findVideoKey(videoList);
                            if (vidKey != null) {
                                JSONObject vidObj = videoList.optJSONObject(vidKey);
                                if (vidObj != null) {
                                    videoUrl = vidObj.optString("url");
                                }
                            }
                        }
                    }
                    if (data != null) {
                        // The embed "src" is used only when no mp4 URL was found.
                        JSONObject embed = data.optJSONObject("embed");
                        if (embed != null) {
                            if (videoUrl.equals("")) {
                                videoUrl = embed.optString("src");
                            }

                        }
                    }
                }
                urlList.add(new String[]{imageUrl, videoUrl});

            }
        }

        if (urlList.isEmpty()) {
            // sourcePath is set so later lookups for this link use the widget path; retryCount is
            // not changed here.
            sourcePath = "widget_path";
            startPinFetch(pinUrl, "widget_path");
        } else {
            setMediaList(urlList);
            jsResource_response = jsonObject.optJSONObject("resource_response");
            JSONObject data = null;
            if (jsResource_response != null) {
                data = jsResource_response.optJSONObject("data");
            }
            JSONObject pinner = null;
            if (data != null) {
                pinner = data.optJSONObject("pinner");
            }
            if (pinner != null) {
                String accountTitle = pinner.optString("full_name");
                // Html.fromHtml turns markup and entities in the name into displayed text.
                titleText.setText(Html.fromHtml(accountTitle));
            }
            if (data != null) {
                // The caption is set only when a pinner object exists.
                if (pinner != null) {
                    String accountCaption = data.optString("description");
                    captionText.setText(Html.fromHtml(accountCaption));
                }
            }
        }
    }

    /**
     * Reads only the first element of the "data" array. It always produces exactly one pair, even
     * one with both URLs empty, and always calls setMediaList. Title and caption come from that
     * same first element.
     */
    public final void parseWidgetResponse(JSONObject jsonObject) {
        List<String[]> urlList = new ArrayList<>();
        String videoUrl;

        String imageUrl = "";
        JSONArray data = jsonObject.optJSONArray("data");
        if (data != null) {
            JSONObject jsItem = data.optJSONObject(0);
            if (jsItem != null) {
                JSONObject jsImages = jsItem.optJSONObject("images");

                if (jsImages != null) {
                    String key = findLargestImageKey(jsImages);
                    if (!key.equals("")) {
                        JSONObject obj = jsImages.optJSONObject(key);
                        if (obj != null) {
                            imageUrl = obj.optString("url");
                        }
                    }

                }
            }
        }
        videoUrl = "";

        JSONArray data1 = jsonObject.optJSONArray("data");
        if (data1 != null) {
            JSONObject jsItem1 = data1.optJSONObject(0);
            if (jsItem1 != null) {
                JSONObject jsonVideos = jsItem1.optJSONObject("videos");
                if (jsonVideos != null) {
                    JSONObject jsonVideoList = jsonVideos.optJSONObject("video_list");
                    if (jsonVideoList != null) {
                        String vidKey = findVideoKey(jsonVideoList);
                        if (vidKey != null) {
                            JSONObject jsItemVideoInner = jsonVideoList.optJSONObject(vidKey);
                            if (jsItemVideoInner != null) {
                                videoUrl = jsItemVideoInner.optString("url");
                            }
                        }
                    }

                }
                // As in the resource parser, the embed "src" fills the video URL only when no mp4
                // was found.
                if (data != null) {
                    JSONArray data4 = jsonObject.optJSONArray("data");
                    if (data4 != null) {
                        JSONObject jsonEmbed = data4.optJSONObject(0);
                        if (jsonEmbed != null) {
                            JSONObject jsVideoEmbed = jsonEmbed.optJSONObject("embed");
                            if (jsVideoEmbed != null) {
                                if (videoUrl.equals("")) {
                                    videoUrl = jsVideoEmbed.optString("src");
                                }
                            }
                        }

                    }

                }
            }

        }


        // The single pair is added unconditionally, so setMediaList always gets one group here.
        urlList.add(new String[]{imageUrl, videoUrl});

        setMediaList(urlList);
        JSONArray data5 = jsonObject.optJSONArray("data");
        JSONObject pinner = null;
        if (data5 != null) {
            JSONObject jsIndexData = data5.optJSONObject(0);
            if (jsIndexData != null) {
                pinner = jsIndexData.optJSONObject("pinner");
            }
        }
        if (pinner != null) {
            String accountTitle = pinner.optString("full_name");
            titleText.setText(Html.fromHtml(accountTitle));
        }
        JSONArray data6 = jsonObject.optJSONArray("data");
        JSONObject jsIndexData = null;
        if (data6 != null) {
            jsIndexData = data6.optJSONObject(0);
        }
        if (jsIndexData != null) {
            String accountCaption = jsIndexData.optString("description");
            captionText.setText(Html.fromHtml(accountCaption));
        }
    }

    /**
     * F checks the host context against this interface.
     */
    public interface FragmentInteractionListener {
    }

    // The page-change listener of showMediaPages; its pages' click listeners reach the fragment here
    public abstract class PagerItemListener implements ViewPager.i {
        /**
         * Captures the enclosing fragment when d's listener is built, so the page click listeners
         * it creates can reach the fragment.
         */
        public final PinDownloadFragment fragment = PinDownloadFragment.this;
    }

    /**
     * Takes the image URL and the page index as a string, and returns the bitmap, or null, with
     * the index. The weak reference lets results be dropped when the fragment is gone. Results
     * land on the pager child at the same index.
     */
    public static class ThumbnailLoadTask extends AsyncTask<String, String, Object[]> {
        public final WeakReference<PinDownloadFragment> fragmentRef;

        public ThumbnailLoadTask(PinDownloadFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public Object[] doInBackground(String... args) {
            String urlStr = args[0];
            int index = Integer.parseInt(args[1]);
            Bitmap preview;
            try {
                URL url = new URL(urlStr);
                InputStream stream = url.openStream();
                // decodeStream returns null for data it cannot decode, without throwing. That case
                // shows the failure text on the page but no toast, since only an exception
                // publishes "Error".
                preview = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (Exception ignored) {
                preview = null;
                // The toast cannot be shown from the background thread, so the error is sent
                // through progress to the main thread.
                publishProgress("Error");
            }
            return new Object[]{preview, index};
        }

        @Override
        public void onPostExecute(Object[] args) {
            if (fragmentRef.get() != null){
                PinDownloadFragment fragment = fragmentRef.get();
                int index = ((int) (args[1]));
                // Without a bitmap the page hides its spinner and shows the failure text;
                // hasThumbnail stays false, which keeps the image button disabled.
                if (args[0] == null) {
                    fragment.pinItems.get(index).hasThumbnail = false;
                    View pagerChild = fragment.imagePager.getChildAt(index);
                    ProgressBar processSpinner = pagerChild.findViewById(R.id.processSpinner);
                    processSpinner.setVisibility(View.INVISIBLE);
                    TextView processSpinnerText = pagerChild.findViewById(R.id.processSpinnerText);
                    processSpinnerText.setVisibility(View.VISIBLE);
                    processSpinnerText.setText(R.string.thumbnail_failed);
                } else {
                    fragment.pinItems.get(index).hasThumbnail = true;
                    ImageView thumbnailView = fragment.imagePager.getChildAt(index).findViewById(R.id.thumbnailHolder);
                    thumbnailView.setImageBitmap((Bitmap) args[0]);
                    fragment.imagePager.getChildAt(index).findViewById(R.id.processSpinnerText).setVisibility(View.INVISIBLE);
                    fragment.imagePager.getChildAt(index).findViewById(R.id.processSpinner).setVisibility(View.INVISIBLE);
                }
                // Only the selected item refreshes the buttons, so a thumbnail that arrives late
                // enables the image button while the user is looking at it.
                if (index == fragment.selectedIndex) {
                    fragment.currentHasImage = fragment.pinItems.get(fragment.selectedIndex).hasThumbnail;
                    fragment.updateActionButtons(fragment.pinItems.get(fragment.selectedIndex).hasVideo, fragment.currentHasImage);
                }
            }
        }

        @Override
        public void onProgressUpdate(String... args) {
            if (fragmentRef.get() != null){
                PinDownloadFragment fragment = fragmentRef.get();
                if (args[0].equals("Error")) {
                    fragment.showToast(R.string.load_failed_image);
                }
            }
        }
    }

    /**
     * Fetches a URL as text. params are the URL and the path name; the path is kept in a field
     * because onPostExecute chooses the parser with it. The result is null on any IOException.
     */
    public static class PinPageFetchTask extends AsyncTask<String, String, String> {

        public final WeakReference<PinDownloadFragment> fragmentRef;
        public String requestUrl;

        public PinPageFetchTask(PinDownloadFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        public String sourcePath;

        @Override
        public String doInBackground(String... params) {
            requestUrl = params[0];
            sourcePath = params[1];
            String result = null;
            try {
                URL url = new URL(requestUrl);
                // Create the urlConnection
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                // Both connecting and reading give up after 15 seconds with an IOException, which
                // leads to a null result.
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                // Redirects are followed here, unlike in ResolveRedirectTask, so the body comes
                // from the final address.
                urlConnection.setInstanceFollowRedirects(true);

                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuffer = new StringBuilder();

                String line;
                // Lines are joined without separators, which is enough for parsing a JSON body. The
                // reader is closed even when a read fails.
                try {
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                } finally {
                    bufferedReader.close();
                }
                inputStreamReader.close();
                result = stringBuffer.toString();
                return result;
            } catch (IOException ignored) {}
            return result;
        }

        @Override
        public void onPostExecute(String response) {
            if (fragmentRef.get() != null){
                PinDownloadFragment fragment = fragmentRef.get();
                // The spinner is hidden whatever the outcome.
                fragment.setPreProgressVisible(false);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The parser follows this task's own path, not the fragment's sourcePath.
                        if (sourcePath.equals("api_path")) {
                            fragment.parseStoryPinResponse(jsonObject);
                        } else {
                            fragment.parseWidgetResponse(jsonObject);
                        }
                    } catch (JSONException e) {
                        fragment.showToast(R.string.cant_recognize_media_login_prompt);
                    }
                } else {
                    // A failed request (null body) retries once on the widget endpoint, and a
                    // second failure only shows a toast. resetPinView sets retryCount back to 0
                    // for the next link. A body that is not valid JSON gets no retry.
                    if (fragment.retryCount != 1) {
                        fragment.retryCount = 1;
                        fragment.sourcePath = "widget_path";
                        fragment.startPinFetch(fragment.pinUrl, "widget_path");
                    } else {
                        fragment.showToast(R.string.response_processing_failed);
                    }
                }
            }
        }
    }

    /**
     * Resolves a link without a pin id to its final URL, then extracts the id and loads it. When
     * resolution throws, the null result passes through extractPinId as "", so loadPinFromLink
     * shows the broken-link toast.
     */
    public static class ResolveRedirectTask extends AsyncTask<String, String, String> {
        public final WeakReference<PinDownloadFragment> fragmentRef;

        public ResolveRedirectTask(PinDownloadFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public String doInBackground(String... params) {
            String result = null;
            try {
                result = resolveRedirects(params[0]);
            } catch (IOException ignored) {}
            return result;
        }

        /**
         * Redirects are turned off so the status code can be read, and each 301 or 302 hop
         * recurses on the Location header. Any other status returns the URL reached so far.
         */
        public static String resolveRedirects(String stringUrl) throws IOException {
            URL url = new URL(stringUrl);
            // Create the urlConnection
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setReadTimeout(15000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.connect();
            // HttpURLConnection.getInputStream throws IOException for error statuses of 400 and
            // above, which propagates and makes the task return null.
            urlConnection.getInputStream().close();

            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {

                return resolveRedirects(urlConnection.getHeaderField("Location"));
            } else {
                return stringUrl;
            }
        }

        @Override
        public void onPostExecute(String privateUrl) {
            if(fragmentRef.get() != null){
                PinDownloadFragment fragment = fragmentRef.get();
                String pinId = fragment.extractPinId(privateUrl);
                // Uses the fragment's sourcePath, which resetPinView set to "api_path" before this
                // task started.
                fragment.loadPinFromLink(pinId, fragment.sourcePath);
            }
        }
    }

    /**
     * Takes a Bitmap, a folder and the item position. It writes the bitmap as a quality 100 JPEG
     * to the first free name and reports 100 on success or -100 on failure. The result is the path
     * and save time, or null when saving failed.
     */
    public static class ImageDownloadTask extends AsyncTask<Object, Integer, Object[]> {

        public final WeakReference<PinDownloadFragment> fragmentRef;
        public Object[] result = null;

        public ImageDownloadTask(PinDownloadFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object[] doInBackground(Object... param) {
            FileOutputStream outStream = null;
            try {
                Bitmap photoBmp = (Bitmap) param[0];
                String folder = (String) param[1];
                int position = (int) param[2];
                String photoName = "PinImage";
                int count = 0;
                String filePath = folder + "/" + photoName + ".jpg";
                File photoFile = new File(filePath);
                // If PinImage.jpg and PinImage1.jpg already exist, the image is saved as
                // PinImage2.jpg.
                while (photoFile.exists()) {
                    count++;
                    filePath = folder + "/" + photoName + count + ".jpg";
                    photoFile = new File(filePath);
                }
                outStream = new FileOutputStream(filePath);
                photoBmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
                publishProgress(100, position);
                // The time is recorded at save so MainActivity can store it with the path in the
                // history.
                result = new Object[]{filePath, System.currentTimeMillis()};

            } catch (Exception e) {
                // -100 is the failure marker that onProgressUpdate turns into a toast.
                publishProgress(-100, (int) param[2]);
                if (outStream != null){
                    try {
                        outStream.flush();
                        outStream.close();
                    } catch (IOException ignored) {}
                }
            } finally {
                // Runs after both the success and the failure path; an IOException from closing
                // again is ignored.
                if (outStream != null){
                    try {
                        outStream.flush();
                        outStream.close();
                    } catch (IOException ignored) {}
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(Object[] result) {
            if(fragmentRef.get() != null){
                PinDownloadFragment fragment = fragmentRef.get();
                // History is written only on success, but code 2 is sent to the host whenever the
                // fragment still exists.
                if (result != null && fragment.f() != null){
                    ((MainActivity) fragment.f()).saveHistoryEntry((String) result[0], (long) result[1]);
                    ((MainActivity) fragment.f()).addHistoryItem((String) result[0], (long) result[1]);
                }
                fragment.notifyHostActivity(2);
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            if(fragmentRef.get() != null){
                PinDownloadFragment fragment = fragmentRef.get();
                // Anything other than -100 is treated as a percent for the item at progress[1].
                if (progress[0] == -100) {
                    fragment.showToast(R.string.download_failed_image);
                } else {
                    if (fragment.f() != null){
                        updateItemProgress(fragment, progress[0], fragment.x(R.string.file_type_image), progress[1]);
                    }
                }
            }
        }
    }

    /**
     * Takes a URL, a folder and an id. A negative id marks a queued download and equals index
     * minus 100; for example, index 3 is passed as -97 and turned back into 3. URLs containing
     * ".gif" are saved as PinGif.gif, others as PinVid.mp4, each with a number added when the name
     * is taken. The result is the path, the time and the raw id, or null on failure or cancel.
     */
    public static class VideoDownloadTask extends AsyncTask<Object, Integer, Object[]> {

        public final WeakReference<PinDownloadFragment> fragmentRef;
        public Object[] result = null;

        public VideoDownloadTask(PinDownloadFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object[] doInBackground(Object... param) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            int startId = (int) param[2];
            // Any negative id is decoded back to the pager index before it is used for progress.
            if (startId < 0) {
                startId = startId + 100;
            }
            try {
                URL url = new URL((String) param[0]);
                String fileName = "Vid";
                String fileTypeEnding;
                if (url.toString().contains(".gif")) {
                    fileName = "Gif";
                    fileTypeEnding = ".gif";
                } else {
                    fileTypeEnding = ".mp4";
                }
                String folder = (String) param[1];
                fileName = "Pin" + fileName;
                // This connection is used only to read the content length; the bytes come through
                // the separate stream opened below.
                URLConnection connection = url.openConnection();
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                input = new BufferedInputStream(url.openStream());
                int photoCount = 0;
                String filePath = folder + "/" + fileName + fileTypeEnding;
                File videoFile = new File(filePath);
                while (videoFile.exists()) {
                    photoCount++;
                    filePath = folder + "/" + fileName + photoCount + fileTypeEnding;
                    videoFile = new File(filePath);
                }
                output = new FileOutputStream(filePath);
                byte[] data = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The percent is the bytes read so far times 100 over the reported content
                    // length. For example, 512000 of 2048000 bytes gives 25. The multiplication is
                    // done in long, so large files do not overflow int before the division.
                    // A server that gives no length (-1) gets no percent.
                    if (lengthOfFile > 0) {
                        publishProgress((int) ((total * 100) / lengthOfFile), startId);
                    }
                    output.write(data, 0, count);
                    // Cancellation is checked after each 1024-byte chunk is written. On cancel,
                    // -400 is reported and the partial file is deleted.
                    if (isCancelled()) {
                        publishProgress(-400, startId);
                        videoFile.delete();
                        return null;
                    }

                }
                output.flush();
                output.close();
                input.close();
                // The raw id is returned, not the decoded one, so onPostExecute can tell a queued
                // download from a single one.
                result = new Object[]{filePath, System.currentTimeMillis(), (int) param[2]};

            } catch (Exception e) {
                publishProgress(-100, startId);
            }
            finally {
                if (output != null){
                    try {
                        output.flush();
                        output.close();
                    } catch (IOException ignored) {}
                }
                if (input != null){
                    try {
                        input.close();
                    } catch (IOException ignored) {}
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(Object[] result) {
            if(fragmentRef.get() != null){
                PinDownloadFragment fragment = fragmentRef.get();
                if (result != null && fragment.f() != null){
                    ((MainActivity) fragment.f()).saveHistoryEntry((String) result[0], (long) result[1]);
                    ((MainActivity) fragment.f()).addHistoryItem((String) result[0], (long) result[1]);
                    // A finished queued download (negative id) advances queueIndex and starts the
                    // next index in videoQueue, passing it again as index minus 100. With
                    // videoQueue [0, 2, 5], finishing item 0 starts item 2 as -98. Past the end of
                    // the queue, get throws and the exception is ignored, which ends the chain. A
                    // failed or cancelled download returns null, so nothing further starts from
                    // it.
                    if ((Integer) result[2] < -1) {
                        fragment.queueIndex++;
                        try {
                            String url = fragment.pinItems.get(fragment.videoQueue.get(fragment.queueIndex)).videoUrl;
                            int pos = fragment.videoQueue.get(fragment.queueIndex);
                            String folder = fragment.getDownloadFolder();
                            fragment.resetItemProgress(pos);
                            fragment.videoTask = new VideoDownloadTask(fragment).execute(url, folder, pos - 100);
                        } catch (Exception ignored) { }
                    }
                }
                // Code 4 is sent whether or not the download succeeded.
                fragment.notifyHostActivity(4);
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            if(fragmentRef.get() != null){
                PinDownloadFragment fragment = fragmentRef.get();
                // -400 also reaches updateItemProgress and becomes "-400 %", but the block below
                // then replaces it with the cancelled text.
                if (progress[0] == -100) {
                    fragment.showToast(R.string.download_failed);
                } else {
                    if (fragment.f() != null){
                            updateItemProgress(fragment, progress[0], fragment.x(R.string.video_file), progress[1]);
                    }
                }
                // On cancel the item's progress goes to 0 and its status becomes the cancelled
                // text; the visible views change only when that item is selected.
                if (isCancelled() || progress[0] == -400) {
                    int index = progress[1];
                    if (fragment.f() != null) {
                            fragment.pinItems.get(index).progress = 0;
                            fragment.pinItems.get(index).statusText = fragment.x(R.string.download_cancelled);
                        if (index == fragment.selectedIndex) {
                            fragment.progressText.setText(fragment.pinItems.get(fragment.selectedIndex).statusText);
                            fragment.progressBar.setProgress(fragment.pinItems.get(fragment.selectedIndex).progress);
                        }
                    }
                }
            }
        }
    }

    // Stores media data and download progress of a pinterest media item
    public static class PinItem {
        /**
         * Shown under the progress bar while this item is selected and restored from here when the
         * user pages back to it.
         */
        public String statusText;
        public String videoUrl;
        public String imageUrl;
        public int progress;
        public boolean hasVideo, hasThumbnail;

        /**
         * Arguments are in video-then-image order, the reverse of the {image, video} pairs they
         * are built from.
         */
        public PinItem(String videoUrl, String imageUrl, String statusText, int progress, boolean hasVideo, boolean hasThumbnail, boolean isDownloaded) {
            this.videoUrl = videoUrl;
            this.imageUrl = imageUrl;
            this.hasVideo = hasVideo;
            this.hasThumbnail = hasThumbnail;
            this.statusText = statusText;
            this.progress = progress;
        }
    }
}
