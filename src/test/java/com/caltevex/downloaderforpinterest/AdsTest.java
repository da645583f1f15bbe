package com.caltevex.downloaderforpinterest;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import d.b.b.a.a.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static void storeNoAds() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ADS", 0).edit().putBoolean("No_Ads", true).commit();
    }

    @Test
    public void bannerAndInterstitialEveryFewActionsUntilNoAdsIsStored() {
        MainActivity activity = TestSupport.startMain();
        AdView banner = activity.findViewById(R.id.adViewActivity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());

        k first = activity.interstitialAd;
        activity.decrementAdCounter(1);
        assertFalse("shown", first.a.e.loaded);
        assertEquals(4, activity.adCountdown);
        k next = activity.interstitialAd;
        assertTrue(next != first && next.a.e.loaded);
        for (int i = 0; i < 3; i++) {
            activity.decrementAdCounter(1);
        }
        assertTrue(next.a.e.loaded);
        activity.decrementAdCounter(1);
        assertFalse(next.a.e.loaded);
        assertEquals(4, activity.adCountdown);

        storeNoAds();
        MainActivity noAds = TestSupport.startMain();
        banner = noAds.findViewById(R.id.adViewActivity);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        assertNull(noAds.interstitialAd);
    }

    @Test
    public void countdownRunsBelowZeroWithNoAdsAndAMissingOrUnloadedAdIsNotShown() {
        MainActivity activity = TestSupport.startMain();
        activity.interstitialAd = null;
        activity.decrementAdCounter(1);
        assertEquals(0, activity.adCountdown);
        k reloaded = activity.interstitialAd;
        assertTrue(reloaded.a.e.loaded);

        reloaded.a.e.loaded = false;
        activity.decrementAdCounter(1);
        assertEquals(-1, activity.adCountdown);
        assertSame(reloaded, activity.interstitialAd);

        storeNoAds();
        MainActivity noAds = TestSupport.startMain();
        noAds.decrementAdCounter(1);
        noAds.decrementAdCounter(1);
        assertEquals(-1, noAds.adCountdown);
        assertNull(noAds.interstitialAd);
    }
}
