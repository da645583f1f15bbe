/*
 * Receives a SKU details response and, for each entry whose productId is "noads", validates a
 * purchase request, builds the extras, asks the activity's billing client for a buy-intent Bundle
 * and starts ProxyBillingActivity with the returned PendingIntent. The request is fixed here: only
 * the SkuDetails is set, and the replacement, account, developer and proration fields stay empty.
 * A failed check, a false billingClient.a(), a timeout or an exception ends the attempt with a
 * status passed to billingClient.c. A non-zero response code is reported through c as well, and
 * the next SKU is then tried.
 */
package app.files;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.caltevex.downloaderforpinterest.MainActivity;

import d.a.a.a.s;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Starts the purchase flow for the "noads" product once its details are known.
 */
public final class BillingPurchaseLauncher
{
    /**
     * Supplies both the billing client, cast to d.a.a.a.k, and the Context used to start the proxy
     * activity.
     */
    public final MainActivity activity;

    public BillingPurchaseLauncher( final MainActivity activity )
    {
        this.activity = activity;
    }

    /**
     * Acts only when billingResult.a is 0 and the list is non-null, so an empty list or a list
     * without "noads" does nothing. Each matching entry gets its own attempt, so duplicate "noads"
     * entries would each launch a purchase.
     */
    public final void onSkuDetailsResponse(final s billingResult, final List skuDetailsList)
    {
        if(billingResult.a == 0 && skuDetailsList != null)
        {
            // The while(true) below runs at most once per SKU. Each path either breaks with a
            // status or continues this label, and continuing skips the billingClient.c call at the
            // end.
            skuLoop:
            for( final SkuDetails skuDetail : (List<SkuDetails>) skuDetailsList )
            {
                // Matching is an exact, case-sensitive comparison on the productId value.
                if( "noads".equals( skuDetail.b.optString("productId") ) )
                {
                    d.a.a.a.k billingClient = (d.a.a.a.k) activity.billingClient;
                    s result;
                    while(true)
                    {
                        // When a() returns false, no request is built and status t.m is reported
                        // at the bottom.
                        if(billingClient.a())
                        {
                            // Only the SkuDetails is filled in. The null, false and 0 defaults
                            // mean the replacement, proration, account and developer branches
                            // below are not taken for this product.
                            final d.a.a.a.r params = new d.a.a.a.r();
                            params.a = skuDetail;
                            params.b = null; //String oldSku
                            params.c = null;//String oldSkuPurchaseToken
                            params.d = null; //String accountId
                            params.e = false;
                            params.f = 0;
                            params.g = null; //String developerId

                            SkuDetails idDetails = params.a;
                            // productId, type and the presence of rewardToken are all read from
                            // params.a. A null SkuDetails would leave all three empty and stop at
                            // the first check.
                            final String description = idDetails == null ? null : idDetails.b.optString("productId");
                            SkuDetails details = params.a;
                            final String type = details == null ? null : details.b.optString("type");
                            details = params.a;
                            boolean inApp = false;
                            if(details != null) {
                                inApp = details.b.has("rewardToken");
                            }

                            // Checks run in order and the first failure wins. For example, a
                            // "subs" SKU on a client whose j is false stops at the third check
                            // with t.o, even if it also carries a rewardToken.
                            if(description == null) {
                                d.a.a.b.a.f("BillingClient", "Please fix the input params. SKU can't be null.");
                                result = d.a.a.a.t.j;
                                break;
                            }
                            if(type == null) {
                                d.a.a.b.a.f("BillingClient", "Please fix the input params. SkuType can't be null.");
                                result = d.a.a.a.t.k;
                                break;
                            }
                            if(type.equals("subs") && !billingClient.j) {
                                d.a.a.b.a.f("BillingClient", "Current client doesn't support subscriptions.");
                                result = d.a.a.a.t.o;
                                break;
                            }
                            if(params.b != null && !billingClient.k_2) {
                                d.a.a.b.a.f("BillingClient", "Current client doesn't support subscriptions update.");
                                result = d.a.a.a.t.p;
                                break;
                            }
                            if((params.e || params.d != null || params.g != null || params.f != 0) && !billingClient.l) {
                                d.a.a.b.a.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                                result = d.a.a.a.t.g;
                                break;
                            }
                            // A rewardToken in the SKU needs the same l flag as the extra params
                            // above, so both cases fail with t.g.
                            if((inApp) && !billingClient.l) {
                                d.a.a.b.a.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                                result = d.a.a.a.t.g;
                                break;
                            }

                            d.a.a.b.a.e("BillingClient", new StringBuilder( 41 + description.length() + type.length()).append( "Constructing buy intent for " ).append( description ).append(", item type: ").append(type).toString());
                            final Callable callable;
                            // With l set, every optional value travels in one Bundle handed to
                            // d.a.a.a.l. Otherwise m or n is chosen depending on whether an old
                            // SKU was given in params.b.
                            if(billingClient.l) {
                                final boolean enablePendingPurchases = billingClient.m;
                                final boolean enablePendingPurchases2 = billingClient.o;
                                final String billingLibraryVersion = billingClient.b;
                                final Bundle bundle = new Bundle();
                                bundle.putString("playBillingLibraryVersion", billingLibraryVersion);
                                if(params.f != 0) {
                                    bundle.putInt("prorationMode", params.f);
                                }

                                // TextUtils.isEmpty treats null and "" alike, so empty strings are
                                // never written as extras.
                                if(!TextUtils.isEmpty(params.d)) {
                                    bundle.putString("accountId", params.d);
                                }

                                if(params.e) {
                                    bundle.putBoolean("vr", true);
                                }

                                if(!TextUtils.isEmpty(params.b)) {
                                    bundle.putStringArrayList("skusToReplace", new ArrayList(Arrays.asList(new String[] {params.b})));
                                }

                                if(!TextUtils.isEmpty(params.c)) {
                                    bundle.putString("oldSkuPurchaseToken", params.c);
                                }

                                if(!TextUtils.isEmpty(params.g)) {
                                    bundle.putString("developerId", params.g);
                                }

                                // enablePendingPurchases is sent only when both m and o are true.
                                if(enablePendingPurchases && enablePendingPurchases2) {
                                    bundle.putBoolean("enablePendingPurchases", true);
                                }

                                final SkuDetails skuDetails2 = params.a;
                                if( !skuDetails2.b.optString("skuDetailsToken").isEmpty() ) {
                                    bundle.putString("skuDetailsToken", params.a.b.optString("skuDetailsToken"));
                                }

                                // The reward token and the two client-level ints, childDirected
                                // and underAgeOfConsent, are added only for SKUs carrying
                                // rewardToken. A zero int is left out.
                                if( inApp )
                                {
                                    bundle.putString( "rewardToken" , params.a.b.optString("rewardToken"));

                                    if(billingClient.f != 0) {
                                        bundle.putInt("childDirected", billingClient.f);
                                    }

                                    if(billingClient.g != 0) {
                                        bundle.putInt("underAgeOfConsent", billingClient.g);
                                    }
                                }
                                // The value is 9 when m is true, else 7 when params.e is true,
                                // else 6. Since params.e is false here, the result is 9 or 6.
                                int billingVersion = 6;
                                if(billingClient.m) {
                                    billingVersion = 9;
                                } else if(params.e) {
                                    billingVersion = 7;
                                }

                                callable = new d.a.a.a.l(billingClient, billingVersion, description, type, bundle);
                            }
                            else {
                                callable = params.b != null ? new d.a.a.a.m(billingClient, params, description) : new d.a.a.a.n(billingClient, description, type);
                            }
                            // The callable is submitted through d, and its result is awaited for
                            // at most 5000 ms. Expiry or cancellation yields t.n, and any other
                            // exception yields t.m.
                            final Future future = billingClient.d(callable, 5000L, null);
                            try {
                                Bundle buyIntentBundle = (Bundle)future.get(5000L, TimeUnit.MILLISECONDS);
                                final int res = d.a.a.b.a.d(buyIntentBundle, "BillingClient");
                                final String debug = d.a.a.b.a.c(buyIntentBundle, "BillingClient");
                                // A non-zero res is logged, wrapped together with debug into a
                                // result built by s.a(), and passed to billingClient.c. No
                                // activity is started and the next SKU is tried.
                                if(res != 0) {
                                    d.a.a.b.a.f("BillingClient", new StringBuilder(52).append("Unable to buy item, Error response code: ").append(res).toString());
                                    final s.b_2 builder = s.a();
                                    builder.a = res;
                                    builder.b = debug;
                                    billingClient.c(builder.a());
                                    continue skuLoop;
                                }

                                // When res is 0, the PendingIntent stored under BUY_INTENT and the
                                // client's q, as result_receiver, are handed to
                                // ProxyBillingActivity, started from the activity.
                                final Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                intent.putExtra("result_receiver", billingClient.q);
                                intent.putExtra("BUY_INTENT", (PendingIntent)buyIntentBundle.getParcelable("BUY_INTENT"));
                                activity.startActivity(intent);
                            }
                            catch( final TimeoutException | CancellationException timeout) {
                                d.a.a.b.a.f("BillingClient", new StringBuilder(68 + description.length()).append("Time out while launching billing flow: ; for sku: ").append(description).append("; try to reconnect").toString());
                                result = d.a.a.a.t.n;
                                break;
                            }
                            catch( final Exception failure) {
                                d.a.a.b.a.f("BillingClient", new StringBuilder(69 + description.length()).append("Exception while launching billing flow: ; for sku: ").append(description).append("; try to reconnect").toString());
                                result = d.a.a.a.t.m;
                                break;
                            }
                            // The purchase screen was started; this result is not reported
                            result = d.a.a.a.t.l;
                            continue skuLoop;
                        } else {
                            result = d.a.a.a.t.m;
                        }
                        break;
                    }

                    // Reached only after a break: a failed check, a false a(), a timeout or an
                    // exception.
                    billingClient.c( result );
                }
            }
        }
    }
}
