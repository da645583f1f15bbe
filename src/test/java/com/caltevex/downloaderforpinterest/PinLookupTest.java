/*
 * Robolectric tests of looking up a pin. They cover how a link becomes requests to the
 * PinterestServer fake, how the answers are built into pages of items, and how
 * PinDownloadFragment's helpers pick image and video keys and split items into groups of ten.
 * setUp clears the server before each test and only then starts MainActivity, so requests() holds
 * only that test's traffic. pin builds the server's record for a pin, and look pastes a link and
 * waits until the title and every thumbnail are in. settle waits for the fragment's thumbnail
 * tasks, so none keeps running into the next test.
 */
package com.caltevex.downloaderforpinterest;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import app.files.PinDownloadFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pinterest.PinterestServer;

@RunWith(RobolectricTestRunner.class)
public class PinLookupTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        PinterestServer.start();
        PinterestServer.clear();
        TestSupport.grantStorage();
        activity = TestSupport.startMain();
    }

    /**
     * Adds a pin whose items are 20 by 30 red PNGs named by id and index, and gives only item 1 an
     * MP4 link. For example, pin("41", 12) serves 41_0 to 41_11 with a video on 41_1. The returned
     * Pin can then be made a story, a carousel or a failing resource.
     */
    private PinterestServer.Pin pin(String id, int items) {
        PinterestServer.Pin pin = PinterestServer.addPin(id).pinner("Ann " + id).description("About " + id);
        for (int i = 0; i < items; i++) {
            String url = "https://i.pinimg.com/736x/" + id + "_" + i + ".png";
            PinterestServer.addMedia(url, TestSupport.png(20, 30, Color.RED));
            pin.item(url, 736, 1104, i == 1 ? "https://v.pinimg.com/" + id + ".mp4" : null);
        }
        return pin;
    }

    private PinDownloadFragment look(String link, String pinner) {
        PinDownloadFragment f = TestSupport.paste(activity, link);
        TestSupport.idleUntil(() -> f.titleText.getText().toString().equals(pinner)
                && f.pinItems.stream().allMatch(item -> item.hasThumbnail));
        return f;
    }

    private static void settle(PinDownloadFragment f) {
        TestSupport.idleUntil(() -> f.thumbnailTasks.stream().allMatch(t -> t.getStatus() == AsyncTask.Status.FINISHED));
    }

    @Test
    public void shortLinkToStoryShowsPagedMediaWithPinnerAndDescription() {
        pin("41", 12).story();
        // The short link is followed first. Requests therefore go to the short link, then the pin
        // page, then the PinResource call with the pin path URL-encoded.
        String link = PinterestServer.addShortLink("abc", "41");
        PinDownloadFragment f = look(link, "Ann 41");

        List<String> asked = PinterestServer.requests();
        assertEquals(link, asked.get(0));
        assertEquals("https://www.pinterest.com/pin/41/", asked.get(1));
        assertTrue(asked.get(2).startsWith("https://www.pinterest.com/resource/PinResource/get/?source_url=%2Fpin%2F41%2F"));
        assertEquals("About 41", f.captionText.getText().toString());
        // Twelve items split into a first group of ten pages and a second group of two. The count
        // text shows the group's first item number over the total, here 1/12.
        assertEquals(10, f.imagePager.getChildCount());
        for (int i = 0; i < 10; i++) {
            assertNotNull(((ImageView) f.imagePager.getChildAt(i).findViewById(R.id.thumbnailHolder)).getDrawable());
        }
        assertEquals("1/12", f.pageCountText.getText().toString());
        assertEquals(View.VISIBLE, f.loadMoreButton.getVisibility());
        assertFalse(f.loadBeforeButton.isEnabled());

        // The next group holds items 11 and 12 and shows 11/12, with 41_11 as its last image.
        // There is no later group, so the more button is disabled.
        f.loadMoreButton.performClick();
        TestSupport.idleUntil(() -> f.pinItems.size() == 2 && f.pinItems.stream().allMatch(item -> item.hasThumbnail));
        assertEquals("11/12", f.pageCountText.getText().toString());
        assertEquals(2, f.imagePager.getChildCount());
        assertEquals("https://i.pinimg.com/736x/41_11.png", f.pinItems.get(1).imageUrl);
        assertFalse(f.loadMoreButton.isEnabled());

        TestSupport.idleFor(600);
        // The back result is asserted without waiting, so returning to the first group rebuilds
        // its ten items at once.
        f.loadBeforeButton.performClick();
        assertEquals("1/12", f.pageCountText.getText().toString());
        assertEquals(10, f.pinItems.size());
        // settle lets the thumbnail tasks started for these pages finish before the test ends.
        settle(f);
    }

    @Test
    public void carouselSlotsAndSinglePinGiveTheirPages() {
        // In a carousel every slot becomes an item. The MP4 that pin gave item 1 is not carried
        // over, so hasVideo is false.
        pin("51", 3).carousel();
        PinDownloadFragment f = look("https://www.pinterest.com/pin/51/", "Ann 51");
        assertEquals(3, f.pinItems.size());
        assertEquals("https://i.pinimg.com/736x/51_2.png", f.pinItems.get(2).imageUrl);
        assertFalse(f.pinItems.get(1).hasVideo);

        String big = "https://i.pinimg.com/736x/52.png";
        PinterestServer.addMedia(big, TestSupport.png(20, 30, Color.BLUE));
        // Pin 52 lists a 236x image with a video and, separately, a 736x size. The item must take
        // the bigger 736x image and still keep the video link.
        PinterestServer.addPin("52").pinner("Ann 52").description("About 52")
                .item("https://i.pinimg.com/236x/52.png", 236, 354, "https://v.pinimg.com/52.mp4").size(big, 736, 1104);
        f = look("https://www.pinterest.com/pin/52/", "Ann 52");
        assertEquals(1, f.pinItems.size());
        assertEquals(big, f.pinItems.get(0).imageUrl);
        assertEquals("https://v.pinimg.com/52.mp4", f.pinItems.get(0).videoUrl);
        assertTrue(f.downloadVideoButton.isEnabled());
        assertEquals("About 52", f.captionText.getText().toString());
        // A resource reply that has media needs no widget request.
        assertFalse(PinterestServer.requests().stream().anyMatch(r -> r.contains("widgets")));
    }

    @Test
    public void failedOrEmptyResourceFallsBackOnceToTheWidget() {
        // The resource lookup comes up empty in two ways here: a reply without media and a failed
        // reply. Both must end with the widget endpoint being asked for the pin id.
        pin("61", 1).resourceHasNoMedia();
        pin("62", 1).resourceFails();
        for (String id : new String[] {"61", "62"}) {
            PinDownloadFragment f = look("https://www.pinterest.com/pin/" + id + "/", "Ann " + id);
            List<String> asked = PinterestServer.requests();
            // The widget call is the second-last request, so exactly one further request follows
            // it.
            assertEquals("https://widgets.pinterest.com/v3/pidgets/pins/info/?pin_ids=" + id + "&sub=www&base_scheme=https",
                    asked.get(asked.size() - 2));
            assertEquals(1, f.pinItems.size());
            assertEquals("About " + id, f.captionText.getText().toString());
        }

        // With the server cleared, pin 63 is unknown. Exactly two requests, PinResource then
        // widget, show the fallback is tried once and not retried before the processing-failed
        // toast.
        PinterestServer.clear();
        TestSupport.paste(activity, "https://www.pinterest.com/pin/63/");
        String failed = activity.getString(R.string.response_processing_failed);
        TestSupport.idleUntil(() -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        List<String> asked = PinterestServer.requests();
        assertEquals(2, asked.size());
        assertTrue(asked.get(0).contains("PinResource"));
        assertTrue(asked.get(1).contains("widgets"));
    }

    @Test
    public void extractPinIdTakesTheSegmentAfterPin() {
        PinDownloadFragment f = TestSupport.downloadFragment(activity);
        // The id is the path segment after pin, cut at the next slash, so sent/ and the query are
        // dropped. A link without that segment comes back whole, and null gives an empty string.
        assertEquals("123", f.extractPinId("https://pinterest.com/pin/123"));
        assertEquals("123", f.extractPinId("https://www.pinterest.com/pin/123/sent/?x=1"));
        assertEquals("https://pin.it/abc", f.extractPinId("https://pin.it/abc"));
        assertEquals("", f.extractPinId(null));
    }

    @Test
    public void itemsAreGroupedByTenAndPageButtonsFollowTheGroup() {
        PinDownloadFragment f = TestSupport.downloadFragment(activity);
        List<String[]> pairs = new ArrayList<>();
        // Twenty-three items make groups of 10, 10 and 3, hence three groups with count texts
        // 1/23, 11/23 and 21/23.
        for (int i = 0; i < 23; i++) {
            pairs.add(new String[] {"https://i.pinimg.com/" + i + ".png", ""});
        }
        f.setMediaList(pairs);
        assertEquals(3, f.pageGroups.size());
        assertEquals("1/23", f.pageCountText.getText().toString());
        assertTrue(f.loadMoreButton.isEnabled());
        assertFalse(f.loadBeforeButton.isEnabled());

        f.goToPageGroup(1);
        assertEquals("11/23", f.pageCountText.getText().toString());
        assertTrue(f.loadMoreButton.isEnabled());
        assertTrue(f.loadBeforeButton.isEnabled());

        f.goToPageGroup(2);
        assertEquals("21/23", f.pageCountText.getText().toString());
        assertEquals(3, f.pinItems.size());
        assertFalse(f.loadMoreButton.isEnabled());
        assertTrue(f.loadBeforeButton.isEnabled());

        // A group index past the last one is ignored: the index stays 2 and the pager keeps its
        // three pages.
        f.goToPageGroup(3);
        assertEquals(2, f.pageGroupIndex);
        assertEquals(3, f.imagePager.getChildCount());

        // Called directly, this hides the more button and the count text as GONE rather than only
        // disabling them.
        f.updatePageButtons(0, true);
        assertEquals(View.GONE, f.loadMoreButton.getVisibility());
        assertEquals(View.GONE, f.pageCountText.getVisibility());
        settle(f);
    }

    @Test
    public void largestImageAndMp4KeysArePickedSkippingOriginals() throws Exception {
        PinDownloadFragment f = TestSupport.downloadFragment(activity);
        // 736x wins on size, and originals is skipped even though it is larger. Entries whose
        // width is not a number, or that are not objects, are passed over without an exception.
        // With only originals there is no key, which gives an empty string.
        JSONObject images = new JSONObject("{\"236x\":{\"width\":236,\"height\":354},"
                + "\"originals\":{\"width\":2000,\"height\":3000},\"736x\":{\"width\":736,\"height\":1104},"
                + "\"odd\":{\"width\":\"wide\",\"height\":9},\"flat\":\"x\"}");
        assertEquals("736x", f.findLargestImageKey(images));
        assertEquals("", f.findLargestImageKey(new JSONObject("{\"originals\":{\"width\":1,\"height\":1}}")));
        // Only the MP4 key is chosen: V_HLS points at an m3u8 playlist, and original is skipped as
        // it is for images.
        JSONObject videos = new JSONObject("{\"V_HLS\":{\"url\":\"https://v.pinimg.com/a.m3u8\"},"
                + "\"V_720P\":{\"url\":\"https://v.pinimg.com/a.mp4\"},\"original\":{\"url\":\"https://v.pinimg.com/b.mp4\"}}");
        assertEquals("V_720P", f.findVideoKey(videos));
    }
}
