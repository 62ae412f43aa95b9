// Stand-in for Google's ads SDK, which no registry here serves: what its blank full-screen ads
// share. Every callback is posted to the main looper, never run inside the call that causes it.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class BlankFullScreenAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback;

    protected static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Posts the showed and then the dismissed callback. */
    public void show(Activity activity) {
        post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            post(() -> {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
        });
    }
}
