/*
 * Checks MainActivity's ad logic through its fields. The banner shows unless No_Ads is stored.
 * decrementAdCounter shows and replaces the interstitial whenever the countdown reaches zero, then
 * restarts the count at 4.
 */
package com.caltevex.downloaderforpinterest;

import static org.junit.Assert.*;

import android.view.View;

import com.google.android.gms.ads.AdView;

import d.b.b.a.a.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static void storeNoAds() {
        // commit writes synchronously, so the next startMain already reads the flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("ADS", 0).edit().putBoolean("No_Ads", true).commit();
    }

    @Test
    public void bannerAndInterstitialEveryFewActionsUntilNoAdsIsStored() {
        MainActivity activity = TestSupport.startMain();
        AdView banner = activity.findViewById(R.id.adViewActivity);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // A shown ad is closed and replaced by a new one, and the countdown starts again at 4.
        k first = activity.interstitialAd;
        // These assertions need a start value of 1. This decrement reaches zero, the ad is
        // replaced and the count resets to 4; three more give 3, 2, 1 with the same ad, and the
        // fourth hits zero again.
        activity.decrementAdCounter(1);
        assertEquals(4, activity.adCountdown);
        k next = activity.interstitialAd;
        assertTrue(next != null && next != first);
        for (int i = 0; i < 3; i++) {
            activity.decrementAdCounter(1);
        }
        assertSame(next, activity.interstitialAd);
        activity.decrementAdCounter(1);
        assertNotSame(next, activity.interstitialAd);
        assertEquals(4, activity.adCountdown);

        storeNoAds();
        MainActivity noAds = TestSupport.startMain();
        assertTrue(noAds.noAds);
        assertEquals(View.GONE, noAds.findViewById(R.id.adViewActivity).getVisibility());
        noAds.decrementAdCounter(1);
        noAds.decrementAdCounter(1);
        // With no ads the count only falls, 1 then 0 then -1, and no interstitial is ever created.
        assertEquals(-1, noAds.adCountdown);
        assertNull(noAds.interstitialAd);
    }

    @Test
    public void aMissingAdIsReloadedAndAnUnloadedOneIsNotShown() {
        MainActivity activity = TestSupport.startMain();
        activity.interstitialAd = null;
        activity.decrementAdCounter(1);
        // When the ad is missing at zero, a new one is requested and the count stays at 0 instead
        // of falling.
        assertEquals(0, activity.adCountdown);
        k reloaded = activity.interstitialAd;
        assertNotNull(reloaded);

        // Clearing the loaded flag reached through a.e makes the next decrement skip the show: the
        // count drops to -1 and the same object is kept.
        reloaded.a.e.loaded = false;
        activity.decrementAdCounter(1);
        assertEquals(-1, activity.adCountdown);
        assertSame(reloaded, activity.interstitialAd);
    }
}
