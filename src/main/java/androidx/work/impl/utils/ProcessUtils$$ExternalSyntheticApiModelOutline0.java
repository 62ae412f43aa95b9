/*
 * Static helpers that each build one Android platform object or set one field, so callers reach
 * these framework types through one call.
 */
package androidx.work.impl.utils;

import android.media.AudioFocusRequest;
import android.view.WindowManager;
import android.webkit.TracingConfig;

import dalvik.system.DelegateLastClassLoader;

public final class ProcessUtils$$ExternalSyntheticApiModelOutline0 {
    public static AudioFocusRequest.Builder m(int i) {
        // The int goes unchanged to the builder as the focus gain type.
        return new AudioFocusRequest.Builder(i);
    }

    public static TracingConfig.Builder m() {
        return new TracingConfig.Builder();
    }

    public static DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        // This loader searches its own path before delegating to the parent.
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static void m_2() {
    }

    public static void m(WindowManager.LayoutParams layoutParams, int i) {
        // Writes the cutout mode directly, so the caller must pass a valid mode constant.
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    public static void m$1() {
    }
}
