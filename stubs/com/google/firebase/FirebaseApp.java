/*
 * Ignores the context, unlike Firebase, which reads its configuration from it.
 */
package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app object: Google's push service can't be had here, so
 * there is nothing to set up.
 */
public final class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
