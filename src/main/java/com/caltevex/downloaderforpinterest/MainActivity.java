/*
 * Hosts the main screen, with a download tab and a history tab in a pager. It shows a banner and
 * an interstitial ad unless a stored no-ads flag is set, and it sells and restores the "noads"
 * in-app product through the Play billing client. onCreate sets up the ads SDK, toolbar, drawer
 * and tabs, reads the no-ads flag, loads ads and creates the billing client. Each onResume then
 * connects billing and queries purchases, which can turn no-ads on or off, schedules a daily
 * reminder and arms a one-time clipboard check for the next window focus. Failed billing setup,
 * purchase queries and interstitial loads repost retry runnables on their handlers, and onDestroy
 * clears all three handlers.
 */
package com.caltevex.downloaderforpinterest;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import c.b.c.l;
import c.b.e.a.d_2;
import c.b.i.c1;
import c.q.m;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.caltevex.downloaderforpinterest.others.NotificationReceiver;

import d.a.a.a.f;
import d.a.a.a.j;
import d.a.a.a.o;
import d.a.a.a.q;
import d.a.a.a.s;
import d.a.a.a.t;
import d.a.a.a.u;
import d.b.b.a.a.c_2;
import d.b.b.a.a.e;
import d.b.b.a.a.i;
import d.b.b.a.a.k;
import d.b.b.a.a.p;
import d.b.b.a.e.a.a3;
import d.b.b.a.e.a.a9;
import d.b.b.a.e.a.ha;
import d.b.b.a.e.a.ja;
import d.b.b.a.e.a.k6;
import d.b.b.a.e.a.la;
import d.b.b.a.e.a.m8;
import d.b.b.a.e.a.ma;
import d.b.b.a.e.a.n9;
import d.b.b.a.e.a.na;
import d.b.b.a.e.a.oa;
import d.b.b.a.e.a.x2;
import app.files.NoopActionCallback;
import app.files.StartupRunnable;
import app.files.PinDownloadFragment;
import app.files.PurchaseResultListener;
import app.files.HistoryTabFragment;
import app.files.ActivityPagerAdapter;
import app.files.TabPagerListener;
import app.files.FileListAdapter;
import app.files.ScanCompletedListener;
import app.files.FinishOnDismissListener;
import app.files.ExitOnClickListener;
import app.files.RateYesListener;
import app.files.RateLaterListener;
import app.files.RefreshRunnable;
import app.files.BillingPurchaseLauncher;
import app.files.ReloadRunnable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Registered as the navigation drawer's item listener in onCreate, so drawer taps arrive in
 * a(MenuItem); it is also passed as the last argument when the billing client is built.
 */
public class MainActivity
        extends l
        implements NavigationView.a, PinDownloadFragment.FragmentInteractionListener, HistoryTabFragment.FragmentInteractionListener, u {
    public static final int INITIAL_VALUE = 0;

    /**
     * Starts at 1, so the first decrementAdCounter(1) brings it to 0 and shows an already loaded
     * interstitial; after each show it is reset to 4.
     */
    public int adCountdown = 1;
    /**
     * Replaced by every loadInterstitialAd call, and null while no-ads is on or after a failed
     * load until the retry runs.
     */
    public k interstitialAd;
    /**
     * Loaded from the "ADS" preferences only once, guarded by adsChecked, and changed afterwards
     * only through setNoAds and saveNoAdsPreference.
     */
    public boolean noAds = false;
    /**
     * Runs when a banner loads. If no-ads was switched on meanwhile, the banner is detached,
     * destroyed and set to GONE. Otherwise it is made VISIBLE.
     */
    public final c_2 adListener = new c_2() {

        @Override
        public void f() {
            if (noAds) {
                adView.setAdListener(null);
                adView.a();
                adView.setVisibility(View.GONE);
            } else if (adView.getVisibility() != View.VISIBLE) {
                adView.setVisibility(View.VISIBLE);
            }
        }
    };
    public d.a.a.a.c_2 billingClient;
    /**
     * Set on every resume and cleared on the first focus gain, so the clipboard is read once per
     * resume, at a point where the window has focus.
     */
    public boolean checkClipboardOnFocus = false;
    /**
     * All three retry handlers below are created on the activity's thread, and onDestroy removes
     * everything they have queued, so no retry runs after the activity is gone.
     */
    public final Handler purchaseRetryHandler = new Handler();
    public final Runnable purchaseRetryRunnable = new RefreshRunnable(this);
    public final Handler billingRetryHandler = new Handler();
    public final Runnable billingRetryRunnable = new StartupRunnable(this);
    public AdView adView;
    public boolean adsChecked = false;
    public final Handler adRetryHandler = new Handler();
    public final Runnable adRetryRunnable = new ReloadRunnable(this);
    public HistoryTabFragment historyFragment;
    public q billingSetupListener = new q(){


        public void a(s billingResult) {
            // Any non-zero response code reposts billingRetryRunnable after 250 ms, so setup is
            // retried until it reports 0; a result of 0 does nothing here.
            if (billingResult.a != 0) {
                MainActivity.this.billingRetryHandler.postDelayed(MainActivity.this.billingRetryRunnable, 250L);
                return;
            }
        }
    };

    /**
     * The first permission not granted returns false, and an empty list returns true.
     */
    public final boolean hasPermissions(Context context, String ... permissions) {
        for (String permission : permissions) {

            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) continue;
            return false;
        }
        return true;
    }

    public final void acknowledgePurchase(Purchase purchase) {
        // The token is taken from the purchase JSON's "token" field, with "purchaseToken" as the
        // fallback.
        String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
        d.a.a.a.a params = new d.a.a.a.a(null);
        params.a = null;
        params.b = token;

        PurchaseResultListener purchaseResultListener = new PurchaseResultListener(this, purchase);

        d.a.a.a.k billingClientImpl = (d.a.a.a.k) this.billingClient;

        s billingResult;
        // Each early failure (the client.a() check failing, an empty token, or the client's m flag
        // being false) gives a result code that goes straight to the listener below.
        if (!billingClientImpl.a()) {
            billingResult = t.m;
        } else if (TextUtils.isEmpty(params.b)) {
            d.a.a.b.a.f("BillingClient", "Please provide a valid purchase token.");
            billingResult = t.h;
        } else if (!billingClientImpl.m) {
            billingResult = t.b;
        } else {
            // When d returns non-null the method returns here and the listener is not called from
            // this method; when it returns null, the result of client.e() is passed to the
            // listener instead.
            if (billingClientImpl.d(new d.a.a.a.i(billingClientImpl, params, purchaseResultListener), 30000L, new j(purchaseResultListener)) != null) return;
            billingResult = billingClientImpl.e();
        }
        purchaseResultListener.handleBillingResult(billingResult);
    }

    /**
     * The preference is written even when the value did not change, so the stored flag always
     * matches the argument.
     */
    public final void saveNoAdsPreference(boolean value) {
        if (noAds != value) {
            noAds = value;
        }
        getSharedPreferences("ADS", 0).edit().putBoolean("No_Ads", value).apply();
    }

    /**
     * The activation toast appears only on a switch from off to on; repeated calls with the same
     * value change nothing and write nothing.
     */
    public final void setNoAds(boolean enabled) {
        if (enabled) {
            if (!noAds) {
                Toast.makeText(this, R.string.no_ad_activated, Toast.LENGTH_LONG).show();
                noAds = true;
                saveNoAdsPreference(true);
            }
        } else if (noAds) {
            noAds = false;
            saveNoAdsPreference(false);
        }
    }

    /**
     * onBackPressed reads this "israted" flag and skips the rating dialog once it is true.
     */
    public final void setRated(boolean rated) {
        getSharedPreferences("rateapp", Context.MODE_PRIVATE).edit().putBoolean("israted", rated).apply();
    }

    /**
     * Nothing is added while the history fragment or its adapter is missing; the persisted copy is
     * written separately by saveHistoryEntry.
     */
    public void addHistoryItem(String path, long time) {
        if (historyFragment != null && historyFragment.recyclerView.getAdapter() != null) {
            FileListAdapter adapter = (FileListAdapter) historyFragment.recyclerView.getAdapter();
            // Inserting at index 0 keeps the newest download at the top, and the observer is told
            // that one item appeared at position 0.
            adapter.items.add(0, new HistoryTabFragment.HistoryEntry(path, time));
            adapter.observer.d(0, 1);
            try {
                // Smooth scroll back to the newly inserted first item.
                RecyclerView recyclerView = historyFragment.recyclerView;
                if (!recyclerView.y_2) {
                    RecyclerView.m layoutManager = recyclerView.n_2;
                    if (layoutManager == null) {
                        Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                    } else {
                        // Scrolls to position 0, so the list shows the entry just inserted.
                        layoutManager.W0(recyclerView, recyclerView.g0, 0);
                    }
                }
            }
            catch (Exception exception) {
                // Any failure while scrolling is ignored, because the item has already been
                // inserted and the observer notified.
                return;
            }
        }
    }

    /**
     * The counter is reduced before the no-ads check, so it keeps falling while ads are off.
     * Example: the countdown is 1 and count is 1, so remaining is 0 and a loaded ad is shown,
     * after which the countdown becomes 4.
     */
    public void decrementAdCounter(int count) {
        int remaining = this.adCountdown -= count;
        if (noAds) {
            return;
        }
        k ad = interstitialAd;

        // With no ad object, a load is started and nothing is shown, even when the countdown has
        // reached zero.
        if (ad == null) {
            loadInterstitialAd();
            return;
        }
        if (remaining > 0)
            return;
        boolean isLoaded = false;
        try {
            ja adManagerHolder = ad.a;
            a9 adManager = adManagerHolder.e;
            if (adManager != null)
                isLoaded = adManager.V();
        }
        catch (RemoteException remoteException) {
            m.U("#007 Could not call remote method.", remoteException);
        }
        // An ad that is not ready leaves the countdown at zero or below, so the next call tries
        // again.
        if (!isLoaded)
            return;
        this.interstitialAd.e();
        this.adCountdown = 4;
    }

    /**
     * Only the "noads" product is handled, and purchases of any other product are ignored.
     */
    public void handlePurchase(Purchase purchase) {
        if (!purchase.c.optString("productId").equals("noads"))
            return;
        int purchaseState;
        // A purchaseState of 4 is treated as pending, and any other value, including a missing one
        // that defaults to 1, counts as purchased.
        if (purchase.c.optInt("purchaseState", 1)!=4) {
            purchaseState = 1;
        }
        else {
            purchaseState = 2;
        }
        int pendingState;
        if (purchaseState == 1) {
            // A missing "acknowledged" field defaults to true. An unacknowledged purchase is only
            // acknowledged here, without enabling no-ads in this call.
            if (!purchase.c.optBoolean("acknowledged",true)) {
                acknowledgePurchase(purchase);
                return;
            }
            this.setNoAds(true);
            return;
        }
        if (purchase.c.optInt("purchaseState",1)==4)
            pendingState = 2;
        else {
            pendingState = 1;
        }
        // A pending purchase switches no-ads off and shows a toast asking the user to wait for the
        // purchase to finish.
        this.setNoAds(false);
        if (pendingState !=2)
            return;
        Toast.makeText(this, R.string.wait_for_purchase_complete, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // An open start drawer is closed first, and the activity stays open.
        if (drawerLayout.n(Gravity.START)) {
            drawerLayout.b(Gravity.START);
        } else {
            SharedPreferences mPref = getSharedPreferences("rateapp", Context.MODE_PRIVATE);
            boolean isRated = mPref.getBoolean("israted", false);
            long lasttime = mPref.getLong("lasttimeasked", 0L);
            // The rating prompt is skipped once the app is rated, or while the stored
            // "lasttimeasked" time is still in the future; a missing value is 0, which is already
            // in the past.
            if (isRated || lasttime >= System.currentTimeMillis()) {
                finish();
            }
            else {
                // The dialog has three buttons: yes, no and remind me later, each bound to its own
                // listener that holds this activity.
                c.b.c.k.a builder = new c.b.c.k.a(this);
                AlertController.b_2 params = builder.a;
                params.d = params.a.getText(R.string.rate_app);
                params.f = params.a.getText(R.string.please_rate_app_message);
                RateYesListener yesListener = new RateYesListener(MainActivity.this);
                params.g = params.a.getText(R.string.yes_dialog);
                params.h = yesListener;
                ExitOnClickListener noListener = new ExitOnClickListener(MainActivity.this);
                params.i = params.a.getText(R.string.no_dialog);
                params.j = noListener;
                RateLaterListener laterListener = new RateLaterListener(MainActivity.this);
                params.k = params.a.getText(R.string.remind_me_later);
                params.l = laterListener;
                Dialog alert = builder.a();
                alert.show();
                // The dismiss listener is attached after show(), so closing the dialog by any
                // button also goes through FinishOnDismissListener.
                alert.setOnDismissListener(new FinishOnDismissListener(MainActivity.this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c1.b = true;
        super.onCreate(savedInstanceState);
        this.setTheme(R.style.AppTheme_NoActionBar);
        this.setContentView(R.layout.activity_main);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.r().y(toolbar);
        NoopActionCallback noopActionCallback = NoopActionCallback.instance;
        // Initializes the mobile ads SDK once and registers the listener.
        ma settingManager = ma.e();
        // All three branches run under the manager's lock b, so a second concurrent call in the
        // same process cannot start initialization twice.
        synchronized (settingManager.b) {
            if (settingManager.d_4) {
                ma.e().a_4.add(noopActionCallback);
            } else if (settingManager.e) {
                settingManager.a();
            } else {
                settingManager.d_4 = true;
                ma.e().a_4.add(noopActionCallback);
                try {
                    if (x2.b == null) {
                        x2.b = new x2();
                    }
                    x2.b.a(this, null);
                    settingManager.d(this);
                    settingManager.c_4.q0(settingManager.new a(null));
                    settingManager.c_4.p2(new a3());
                    settingManager.c_4.w();
                    n9 adsManager = settingManager.c_4;
                    la initializationCallback = new la(settingManager, this);
                    adsManager.x2(null, new d.b.b.a.c.b_2<>(initializationCallback));
                    d.b.b.a.e.a.v.a(this);
                    d.b.b.a.e.a.l<Boolean> initializationFlag = d.b.b.a.e.a.v.d_4;
                    if (!m8.i.e.a(initializationFlag).booleanValue() && !settingManager.b().endsWith("0")) {
                        m.V("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.h = new na(settingManager);
                        k6.a_4.post(new oa(settingManager, noopActionCallback));
                    }
                } catch (RemoteException remoteException) {
                    m.S("MobileAdsSettingManager initialization failed", remoteException);
                }
            }
        }
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("001611023C5DFF476CDCF47EA49CE0F0");
        arrayList.add("D33FB3630D2EA516F3EB1E9E5D1781AC");
        arrayList.add("4A1600E9879C2A71172004B06EFFA5C5");
        ArrayList<String> testDeviceIds = new ArrayList<String>();
        testDeviceIds.clear();
        testDeviceIds.addAll(arrayList);
        // The three hex ID strings are copied into the list that the request configuration
        // receives as its fourth argument.
        p requestConfiguration = new p(-1, -1, null, testDeviceIds, null);
        ma configurationManager = ma.e();
        // The configuration is stored under the same lock b that the initialization block above
        // uses.
        synchronized (configurationManager.b) {
            configurationManager.g = requestConfiguration;
        }
        if (this.s() != null) {
            // An empty title leaves the toolbar free for the tabs and the drawer icon.
            this.s().s("");
        }
        DrawerLayout drawerLayout = this.findViewById(R.id.drawer_layout);
        NavigationView navigationView = this.findViewById(R.id.nav_view);
        c.b.c.c_2 drawerToggle = new c.b.c.c_2(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        if (drawerLayout.u == null) {
            drawerLayout.u = new ArrayList<>();
        }
        drawerLayout.u.add(drawerToggle);
        // The toggle's start position is 1 when the start drawer is already open and 0 when it is
        // closed, and the content description is picked in the same way.
        drawerToggle.e(drawerToggle.b.n(Gravity.START) ? 1.0f : 0.0f);
        d_2 arrowDrawable = drawerToggle.c;
        int contentDescription = drawerToggle.b.n(Gravity.START) ? drawerToggle.e : drawerToggle.d;
        if (!drawerToggle.f && !drawerToggle.a.d()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            drawerToggle.f = true;
        }
        drawerToggle.a.b(arrowDrawable, contentDescription);
        navigationView.setNavigationItemSelectedListener(this);
        try {
            // A null tint list shows the menu icons in their own colours, and a failure here only
            // leaves the default tint in place.
            navigationView.setItemIconTintList(null);
        }
        catch (Exception exception) {
        }
        this.adView = this.findViewById(R.id.adViewActivity);
        TabLayout tabLayout = this.findViewById(R.id.tab_layout);
        TabLayout.Tab downloadTab = tabLayout.i();
        downloadTab.a(R.string.download_tab);
        tabLayout.a(downloadTab, tabLayout.b.isEmpty());
        TabLayout.Tab historyTab = tabLayout.i();
        historyTab.a(R.string.history_tab);
        tabLayout.a(historyTab, tabLayout.b.isEmpty());
        tabLayout.setTabGravity(0);
        ViewPager viewPager = this.findViewById(R.id.main_pager);
        // The adapter is built after both tabs are added, so it receives a tab count of 2.
        viewPager.setAdapter(new ActivityPagerAdapter(n(), tabLayout.getTabCount(), this));
        TabLayout.g pageChangeListener = new TabLayout.g(tabLayout);
        // Pager and tabs are linked in both directions: page swipes update the selected tab, and
        // tab taps reach TabPagerListener. The contains check stops a second registration of the
        // same listener.
        viewPager.b(pageChangeListener);
        TabPagerListener pagerChangeListener = new TabPagerListener(this, viewPager);
        if (!tabLayout.F.contains(pagerChangeListener)) {
            tabLayout.F.add(pagerChangeListener);
        }
        // noAds is set here before loadInterstitialAd below, so with no-ads stored that call
        // returns without creating an interstitial, and the banner is hidden and destroyed.
        if (!this.adsChecked) {
            this.noAds = this.getSharedPreferences("ADS", 0).getBoolean("No_Ads", false);
            this.adsChecked = true;
        }
        // Run after noAds is known, so with no-ads on it only clears the field and creates no
        // interstitial.
        this.loadInterstitialAd();
        if (!this.noAds) {
            if (this.adView.getVisibility() != View.VISIBLE) {
                this.adView.setVisibility(View.VISIBLE);
            }
            e.a adRequestBuilder = new e.a();
            e adRequest = new e(adRequestBuilder);
            this.adView.b(adRequest);
            this.adView.setAdListener(this.adListener);
        } else {
            this.adView.setAdListener(null);
            this.adView.a();
            this.adView.setVisibility(View.GONE);
        }
        // onSetupDone is an empty method called at this point in onCreate.
        onSetupDone();
        // The client is created here, before onResume calls startBillingConnection and
        // queryPurchases, which both cast it to d.a.a.a.k.
        billingClient = new d.a.a.a.k(this, 0, 0, true, this);

        LifeCycle application = (LifeCycle)getApplication();
        // The application object keeps a reference to this activity in its mainActivity field.
        application.mainActivity = this;
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            // Dropping the reference lets the ad object be collected along with the activity.
            interstitialAd = null;
        }
        if (adView != null) {
            adView.setAdListener(null);
            adView.a();
        }

        d.a.a.a.c_2 currentClient = billingClient;

        // The client is torn down whether it is ready, still connecting or has lost its service.
        // The finally block always marks it closed with state 3, which startBillingConnection
        // refuses to reuse.
        if (currentClient != null) {
            // Ends the billing service connection.
            d.a.a.a.k client = (d.a.a.a.k) billingClient;
            try {
                client.d_4.a();
                d.a.a.a.k.c_2 serviceConnection = client.i;
                if (serviceConnection != null) {
                    synchronized (serviceConnection.a_4) {
                        serviceConnection.c = null;
                        serviceConnection.b = true;
                    }
                }
                if (client.i != null) {
                    d.a.a.b.a.e("BillingClient", "Unbinding from service.");
                    client.e.unbindService(client.i);
                    client.i = null;
                }
                client.h = null;
                ExecutorService executorService = client.p;
                if (executorService != null) {
                    executorService.shutdownNow();
                    client.p = null;
                }
            }
            catch (Exception exception) {
                String message = String.valueOf(exception);
                StringBuilder stringBuilder = new StringBuilder(message.length() + 48);
                stringBuilder.append("There was an exception while ending connection: ");
                stringBuilder.append(message);
                d.a.a.b.a.f("BillingClient", stringBuilder.toString());
            }
            finally {
                client.a_4 = 3;
            }
        }

        // Pending billing, purchase and ad retries are removed so that none of them touch the
        // client after it has been closed above.
        Handler handler = this.purchaseRetryHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if ((handler = this.billingRetryHandler) != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if ((handler = this.adRetryHandler) != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            try {
                // A missing "rem" extra reads as 0, so the ad counter stays unchanged.
                decrementAdCounter(extras.getInt("rem"));
                // When "rem" is 1, each PinDownloadFragment currently in the fragment manager
                // pastes from the clipboard; any exception in this block is ignored.
                if (extras.getInt("rem") == 1) {
                    for (Fragment fr : n().c()) {
                        if (fr instanceof PinDownloadFragment) {
                            ((PinDownloadFragment) fr).pasteFromClipboard();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.openPinterest) {
            // The launch intent is null when no app with that package is installed, which leads to
            // the toast below.
            final Intent intent = getPackageManager().getLaunchIntentForPackage("com.pinterest");
            if (intent != null) {
                // From API 23 the floating service starts only when overlay permission has been
                // granted; on older versions it always starts. The app is opened either way.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.canDrawOverlays(MainActivity.this)) {
                        startService(new Intent(MainActivity.this, floatingservice.class));
                    }
                } else {
                    startService(new Intent(MainActivity.this, floatingservice.class));
                }
                startActivity(intent);
            } else {
                Toast.makeText(MainActivity.this, R.string.cant_find_app, Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (id == R.id.no_ad) {
            billingClient.a();
            if (1 != 0) {
                // Only the "noads" SKU, of type "inapp", is requested.
                ArrayList<String> skus = new ArrayList<>();
                skus.add("noads");
                ArrayList<String> skuList = new ArrayList<>(skus);
                BillingPurchaseLauncher purchaseListener = new BillingPurchaseLauncher(this);
                d.a.a.a.k client = (d.a.a.a.k) billingClient;
                s result;

                if (!client.a()) {
                    result = t.m;
                } else if (TextUtils.isEmpty("inapp")) {
                    d.a.a.b.a.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    result = t.f;
                } else {
                    // When d returns non-null the handler returns at once, and the details are
                    // handled by BillingPurchaseLauncher.
                    if (client.d(new d.a.a.a.e(client, "inapp", skuList, purchaseListener), 30000L, new f(purchaseListener)) != null) {
                        return true;
                    }
                    result = client.e();
                }

                // Otherwise the failure result goes to the same listener with null details.
                purchaseListener.onSkuDetailsResponse(result, null);
            } else {
                Toast.makeText(this, R.string.no_connection_to_the_billing, Toast.LENGTH_SHORT).show();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Remote errors from the banner's manager are logged, not rethrown, so pausing always
        // reaches super.onPause().
        if (adView != null) {
            i baseAdView = adView;
            ha adViewManager = baseAdView.b;
            try {
                a9 adManager = adViewManager.h;
                if (adManager != null) {
                    adManager.j();
                }
            }
            catch (RemoteException remoteException) {
                m.U("#007 Could not call remote method.", remoteException);
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.s() != null) {
            TabLayout tabLayout = this.findViewById(R.id.tab_layout);

            // The "themecolor" preference, "#FFFAFA" if not set, is applied to the toolbar, the
            // action bar background and the tab layout.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            int color = Color.parseColor(prefs.getString("themecolor", "#FFFAFA"));
            String preferenceValue = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("themecolor", "#FFFAFA");
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(preferenceValue));
            this.findViewById(R.id.toolbar).setBackgroundColor(color);
            this.s().l(colorDrawable);
            tabLayout.setBackgroundColor(color);
            this.s().l(new ColorDrawable(Color.parseColor(PreferenceManager.getDefaultSharedPreferences(this).getString("themecolor", "#FFFAFA"))));
        }

        // queryPurchases runs at once after the connect attempt; if the client is not yet
        // connected, the query fails and a retry is posted 250 ms later.
        this.startBillingConnection();
        this.queryPurchases();
        try {
            // Daily reminder at 21 o'clock with a random minute.
            AlarmManager alarmManager = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
            // Request code 0 and the same intent give the same PendingIntent on every resume, so
            // scheduling again replaces the earlier alarm rather than adding another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationReceiver.class), 0);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 21);
            // The minute is drawn from 0 to 39, so the reminder falls between 21:00 and 21:39.
            calendar.set(Calendar.MINUTE, new Random().nextInt(40));
            long triggerTime = calendar.getTimeInMillis();
            // AlarmManager.RTC uses wall-clock time and does not wake the device. A time already
            // past today moves to tomorrow. Example: a resume at 22:10 with minute 17 schedules
            // 21:17 the next day, repeating every day.
            alarmManager.setRepeating(AlarmManager.RTC, triggerTime < System.currentTimeMillis() ? triggerTime + AlarmManager.INTERVAL_DAY : triggerTime, AlarmManager.INTERVAL_DAY, pendingIntent);
        }
        catch (Exception exception) {}
        // The clipboard is not read here; onWindowFocusChanged reads it at the next focus gain.
        checkClipboardOnFocus = true;
        // The banner's manager is resumed here, mirroring onPause, and remote errors are only
        // logged.
        i baseAdView = this.adView;
        if (baseAdView != null) {
            ha adViewManager = baseAdView.b;
            try {
                a9 adManager = adViewManager.h;
                if (adManager != null) {
                    adManager.q();
                }
            }
            catch (RemoteException remoteException) {
                m.U("#007 Could not call remote method.", remoteException);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches requestStoragePermission. On grant the history reloads, and on
        // denial a toast explains that the permission is needed.
        if (requestCode == 1) {
            if (this.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (this.historyFragment != null) {
                    this.historyFragment.loadHistory(this);
                }
            } else {
                Toast.makeText(this, R.string.need_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("ApplySharedPref")
    public void saveHistoryEntry(String path, long time) {
        // History is stored as path to time in the "History" preferences, so saving the same path
        // again overwrites its time.
        SharedPreferences.Editor editor = this.getSharedPreferences("History", Context.MODE_PRIVATE).edit();
        editor.putLong(path, time);

        // commit() writes synchronously, so the entry is on disk before the media scan starts.
        editor.commit();

        try {
            // Scanning adds the file to the media store so that other apps can list it; scan
            // errors are ignored.
            MediaScannerConnection.scanFile(MainActivity.this, new String[]{path}, null, ScanCompletedListener.instance);
        }
        catch (Exception exception) {}
    }

    /**
     * Empty hook called at the end of onCreate, before the billing client is created.
     */
    public void onSetupDone() {
    }

    /**
     * The drawer's settings item opens SettingsActivity. The drawer closes after any item.
     */
    @Override
    public boolean a(MenuItem item) {
        if (item.getItemId() == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).b(Gravity.START);
        return true;
    }

    /**
     * The previous interstitial is dropped first, so with no-ads on the field ends up null.
     */
    public final void loadInterstitialAd() {
        if (this.interstitialAd != null) {
            this.interstitialAd = null;
        }
        if (this.noAds) {
            return;
        }
        this.interstitialAd = new k(this);
        this.interstitialAd.c("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        k ad = this.interstitialAd;
        e.a adRequest = new e.a();
        ad.a(new e(adRequest));
        // The listener's a() clears itself and loads a fresh interstitial; its c(error) drops the
        // ad and reposts adRetryRunnable after 5 s, so failed loads are retried at that interval
        // while the activity lives.
        this.interstitialAd.b(new c_2(){

            @Override
            public void a() {
                MainActivity.this.interstitialAd.b(null);
                MainActivity.this.loadInterstitialAd();
            }

            @Override
            public void c(d.b.b.a.a.l error) {
                if (MainActivity.this.interstitialAd != null) {
                    MainActivity.this.interstitialAd.b(null);
                    MainActivity.this.interstitialAd = null;
                }
                MainActivity.this.adRetryHandler.postDelayed(MainActivity.this.adRetryRunnable, 5000L);
            }
        });
    }

    /**
     * A result code of 0 passes each listed purchase to handlePurchase, and a null list is
     * skipped.
     */
    public void F(s billingResult, List<Purchase> list) {
        int responseCode = billingResult.a;

        if (responseCode == 0) {
            if (list != null) {
                for (Purchase purchase : list) {
                    this.handlePurchase(purchase);
                }
            }
        }
        responseCode = billingResult.a;
        // Code 7 only shows the "being processed" toast; no purchase handling runs for it here.
        if (responseCode == 7) {
            Toast.makeText(this, R.string.item_is_being_processed, Toast.LENGTH_SHORT).show();
        }
    }

    public void requestStoragePermission() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 23, or when the permission is already granted, the history loads straight
        // away.
        if (sdkInt >= 23) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!this.hasPermissions(this, permissions)) {
                int requestCode = 1;
                if (sdkInt >= 23) {
                    b(requestCode);
                    // The result arrives in onRequestPermissionsResult with request code 1.
                    this.requestPermissions(permissions, requestCode);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new c.h.b.a(permissions, this, requestCode));
                return;
            }
        }
        this.historyFragment.loadHistory(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is cleared before reading, so later focus changes in the same resume do not
        // read the clipboard again.
        if (hasFocus && this.checkClipboardOnFocus) {
            this.checkClipboardOnFocus = false;
            ClipboardManager clipboard = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);

            if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription() != null && clipboard.getPrimaryClipDescription().hasMimeType("text/plain") && clipboard.getPrimaryClip() != null) {
                String clipText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                // Only plain text that contains "pinterest" or "pin." is considered.
                if (clipText.contains("pinterest") || clipText.contains("pin.")) {
                    Fragment downloadFragment = null;
                    try {
                        // The loop keeps the last PinDownloadFragment it finds, and a failure
                        // while listing fragments leaves none selected.
                        for (Fragment fragment : this.n().c()) {
                            if (!(fragment instanceof PinDownloadFragment)) continue;
                            downloadFragment = fragment;
                        }
                    }
                    catch (Exception exception) {
                    }

                    if (downloadFragment != null) {
                        PinDownloadFragment pinDownloadFragment = (PinDownloadFragment)downloadFragment;
                        // Pasting is skipped when the field already holds the clipboard text, so
                        // the same link is not pasted twice.
                        if (!pinDownloadFragment.linkInput.getText().toString().equals(clipText)) {
                            pinDownloadFragment.pasteFromClipboard();
                        }
                    }
                }
            }
        }
    }

    public void startBillingConnection() {
        // Setup is attempted only when billingClient.a() returns false.
        if (!billingClient.a()) {
            // Connects to the Play billing service and reports the result to the setup listener.
            q setupListener = billingSetupListener;
            d.a.a.a.k client = (d.a.a.a.k) billingClient;
            s result;
            if (client.a()) {
                d.a.a.b.a.e("BillingClient", "Service connection is valid. No need to re-initialize.");
                result = t.l;
            } else {
                // State 1 means a connection is under way, and state 3 means the client was closed
                // in onDestroy. Either state gives a failure result, and any other state starts a
                // new connection.
                int connectionState = client.a_4;
                if (connectionState == 1) {
                    d.a.a.b.a.f("BillingClient", "Client is already in the process of connecting to billing service.");
                    result = t.d_4;
                } else if (connectionState == 3) {
                    d.a.a.b.a.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    result = t.m;
                } else {
                    client.a_4 = 1;
                    d.a.a.a.b_2 broadcastManager = client.d_4;
                    d.a.a.a.b_2.b_3 purchasesReceiver = broadcastManager.b;
                    Context receiverContext = broadcastManager.a_4;
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // The purchases-updated receiver is registered only once, with its flag set to
                    // true after registration.
                    if (!purchasesReceiver.b) {
                        receiverContext.registerReceiver(broadcastManager.b, filter);
                        purchasesReceiver.b = true;
                    }
                    d.a.a.b.a.e("BillingClient", "Starting in-app billing setup.");
                    client.i = client.new c_2(setupListener, null);
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    // The service must resolve to the "com.android.vending" package with a class
                    // name; any other result counts as no valid Play Store.
                    List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String className = serviceInfo.name;
                            String message;
                            if ("com.android.vending".equals(packageName) && className != null) {
                                ComponentName component = new ComponentName(packageName, className);
                                Intent serviceIntent = new Intent(intent);
                                serviceIntent.setComponent(component);
                                serviceIntent.putExtra("playBillingLibraryVersion", client.b);
                                // Flag 1 is Context.BIND_AUTO_CREATE. After a successful bind this
                                // method returns without calling the setup listener, so the
                                // outcome reaches it through the service connection object created
                                // above.
                                if (client.e.bindService(serviceIntent, client.i, 1)) {
                                    d.a.a.b.a.e("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                message = "Connection to Billing service is blocked.";
                            } else {
                                message = "The device doesn't have valid Play Store.";
                            }
                            d.a.a.b.a.f("BillingClient", message);
                        }
                    }
                    // Any path that fails to bind sets the state back to 0, so a later call can
                    // try again.
                    client.a_4 = 0;
                    d.a.a.b.a.e("BillingClient", "Billing service unavailable on device.");
                    result = t.c;
                }
            }
            // Failure results reach the setup listener, which reposts billingRetryRunnable after
            // 250 ms for any non-zero code.
            setupListener.a(result);
        }
    }

    public final void queryPurchases() {
        d.a.a.a.k billingClientImpl = (d.a.a.a.k) this.billingClient;
        Purchase.a purchasesResult;

        if (!billingClientImpl.a()) {
            purchasesResult = new Purchase.a(t.m, null);
        } else if (TextUtils.isEmpty("inapp")) {
            d.a.a.b.a.f("BillingClient", "Please provide a valid SKU type.");
            purchasesResult = new Purchase.a(t.f, null);
        } else {
            // The query is given 5000 ms on the client's side and also waits at most 5000 ms for
            // the future here.
            Future future = billingClientImpl.d(new o(billingClientImpl, "inapp"), 5000L, null);
            try {
                purchasesResult = (Purchase.a) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException exception) {
                purchasesResult = new Purchase.a(t.n, null);
            } catch (Exception exception) {
                purchasesResult = new Purchase.a(t.i, null);
            }
        }
        // Any non-zero code, including an unconnected client, reposts purchaseRetryRunnable after
        // 250 ms and leaves no-ads unchanged.
        if (purchasesResult.b.a != 0) {
            this.purchaseRetryHandler.postDelayed(this.purchaseRetryRunnable, 250L);
            return;
        }
        try {
            List<Purchase> list = purchasesResult.a;
            if (list != null && list.size() != 0) {
                for (Purchase purchase : list) {
                    this.handlePurchase(purchase);
                }
            } else {
                // A successful query with no purchases switches no-ads off, and exceptions while
                // handling the purchases are ignored.
                this.setNoAds(false);
            }
        }
        catch (Exception exception) {
        }
    }
}
