// Stand-in for androidx.core.view.ViewCompat (AAR only on Maven Central): nested-scroll calls handed on to android.view.View.
package androidx.core.view;

import android.view.View;

/**
 * Forwards straight to View, skipping androidx's API-level check and NestedScrollingChild
 * fallback.
 */
public class ViewCompat {
    public static void setNestedScrollingEnabled(View view, boolean enabled) {
        view.setNestedScrollingEnabled(enabled);
    }

    public static boolean startNestedScroll(View view, int axes) {
        return view.startNestedScroll(axes);
    }

    public static void stopNestedScroll(View view) {
        view.stopNestedScroll();
    }

    public static boolean dispatchNestedScroll(View view, int dxConsumed, int dyConsumed,
                                               int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return view.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }
}
