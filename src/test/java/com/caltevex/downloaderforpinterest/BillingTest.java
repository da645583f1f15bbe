/*
 * Tests MainActivity's billing handling. Without a billing service, client setup keeps failing and
 * its retries stay scheduled. startWithBillingService registers the store's billing service in the
 * package manager and binds it to an empty Binder, so the client connects. That lets the tests
 * check the resume purchase query, the remove-ads flow, cleanup after a disconnect and
 * handlePurchase. RecordingMain captures every purchase-update result code.
 */
package com.caltevex.downloaderforpinterest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Binder;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;

import d.a.a.a.q;
import d.a.a.a.s;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /** Records the purchase results the billing client reports. */
    public static class RecordingMain extends MainActivity {
        final List<Integer> results = new ArrayList<>();

        /**
         * The override records the a field of each result before delegating, so the activity's own
         * handling still runs.
         */
        @Override
        public void F(s billingResult, List<Purchase> list) {
            results.add(billingResult.a);
            super.F(billingResult, list);
        }
    }

    private static SharedPreferences ads() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ADS", 0);
    }

    /**
     * Static so that the closing test can drive the lifecycle of the activity that
     * startWithBillingService built.
     */
    private static ActivityController<RecordingMain> controller;

    private static RecordingMain startWithBillingService() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName cn = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(cn);
        shadowOf(app.getPackageManager()).addIntentFilterForService(cn, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending").setComponent(cn);
        // Maps the bind intent to a Binder so that Robolectric delivers a connection for it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, cn, new Binder());
        controller = Robolectric.buildActivity(RecordingMain.class).setup();
        RecordingMain activity = controller.get();
        // Waits until billingClient.a() returns true, then lets 300 ms more pass so that work
        // posted after connecting runs before the test checks anything.
        TestSupport.idleUntil(() -> activity.billingClient.a());
        TestSupport.idleFor(300);
        return activity;
    }

    /**
     * Builds a Purchase from a JSON string holding only the product, the state, the acknowledged
     * flag and a fixed token; the tests below use product "noads" as the one handlePurchase reacts
     * to.
     */
    private static Purchase purchase(String product, int state, boolean acknowledged) throws Exception {
        return new Purchase("{\"productId\":\"" + product + "\",\"purchaseState\":" + state
                + ",\"acknowledged\":" + acknowledged + ",\"purchaseToken\":\"tok\"}");
    }

    @Test
    public void withoutBillingServiceSetupAndPurchaseQueryKeepRetryingAndRemoveAdsDoesNothing() {
        MainActivity activity = TestSupport.startMain();
        List<Integer> setups = new ArrayList<>();
        q listener = activity.billingSetupListener;
        // Wraps the setup listener so that each reported code is recorded and then passed on to
        // the original listener.
        activity.billingSetupListener = result -> {
            setups.add(result.a);
            listener.a(result);
        };
        TestSupport.idleFor(300);
        // 300 ms is enough for at least one attempt, and every attempt must report code 3.
        assertTrue(setups.size() >= 1 && setups.stream().allMatch(code -> code == 3));
        assertTrue(activity.billingRetryHandler.hasCallbacks(activity.billingRetryRunnable));
        assertTrue(activity.purchaseRetryHandler.hasCallbacks(activity.purchaseRetryRunnable));

        shadowOf(activity).clickMenuItem(R.id.no_ad);
        TestSupport.idleFor(10);
        // With no connected client, the remove-ads menu starts nothing and noAds stays false.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.noAds);
    }

    @Test
    public void resumeCheckFindsNoPurchaseAndRemoveAdsFlowEndsCancelled() {
        // The stored true is overwritten with false once the resume query finds no purchase, so
        // the query result takes precedence over the saved flag.
        ads().edit().putBoolean("No_Ads", true).commit();
        RecordingMain activity = startWithBillingService();
        assertFalse(activity.noAds);
        assertFalse(ads().getBoolean("No_Ads", true));

        shadowOf(activity).clickMenuItem(R.id.no_ad);
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent flow = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), flow.getComponent().getClassName());

        // Running ProxyBillingActivity with the captured flow intent gives exactly one recorded
        // result, code 1, and noAds stays false.
        Robolectric.buildActivity(ProxyBillingActivity.class, flow).setup();
        TestSupport.idleUntil(() -> !activity.results.isEmpty());
        assertEquals(List.of(1), activity.results);
        assertFalse(activity.noAds);
    }

    @Test
    public void closingAfterTheServiceIsLostReleasesItsReceiverAndConnection() {
        d.a.a.a.k client = (d.a.a.a.k) startWithBillingService().billingClient;
        ServiceConnection connection = client.i;
        // Simulates the service dropping. Destroying the activity afterwards must still unbind
        // this connection and unregister the purchases-updated receiver.
        connection.onServiceDisconnected(null);
        controller.pause().stop().destroy();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(app.getUnboundServiceConnections().contains(connection));
        assertFalse(app.hasReceiverForIntent(new Intent("com.android.vending.billing.PURCHASES_UPDATED")));
    }

    @Test
    public void handlePurchaseActsOnNoAdsStatesOnly() throws Exception {
        MainActivity activity = startWithBillingService();
        // A product other than noads changes nothing and shows no toast.
        activity.handlePurchase(purchase("other", 1, true));
        assertFalse(activity.noAds);
        assertNull(ShadowToast.getLatestToast());

        activity.handlePurchase(purchase("noads", 1, true));
        assertTrue(activity.noAds);
        assertTrue(ads().getBoolean("No_Ads", false));
        assertEquals(activity.getString(R.string.no_ad_activated), ShadowToast.getTextOfLatestToast());

        // State 4 clears both noAds and the stored flag and asks the user to wait.
        activity.handlePurchase(purchase("noads", 4, true));
        assertFalse(activity.noAds);
        assertFalse(ads().getBoolean("No_Ads", true));
        assertEquals(activity.getString(R.string.wait_for_purchase_complete), ShadowToast.getTextOfLatestToast());

        // An unacknowledged state-1 purchase does not switch noAds on at once; it becomes true
        // only after queued work runs, which idleUntil waits for.
        activity.handlePurchase(purchase("noads", 1, false));
        assertFalse(activity.noAds);
        TestSupport.idleUntil(() -> activity.noAds);
    }
}
