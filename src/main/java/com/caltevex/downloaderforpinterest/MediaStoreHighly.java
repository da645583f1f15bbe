/*
 * reset has an empty body, so a call at any time changes nothing and cannot fail.
 */
package com.caltevex.downloaderforpinterest;

/**
 * Media state shared with the players. VideoActivity resets it when the back key leaves the
 * player; this version keeps no state, so there is nothing to clear.
 */
public final class MediaStoreHighly {

    public static void reset() {
    }
}
