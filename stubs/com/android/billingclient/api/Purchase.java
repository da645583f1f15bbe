// Stand-in for the billing library's Purchase: its JSON (c). The stand-in service never reports
// one; a test may build one itself.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import d.a.a.a.s;

public final class Purchase {
    public final JSONObject c;

    /**
     * No signature argument, unlike the billing library's Purchase(json, signature).
     */
    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    /** A purchases query's answer: the purchases (a) and the result (b). */
    public static final class a {
        public final List<Purchase> a;
        public final s b;

        public a(s result, List<Purchase> purchases) {
            this.a = purchases;
            this.b = result;
        }
    }
}
