// Stand-in for androidx.viewpager.widget.ViewPager (AAR only on Maven Central): the type only, a plain ViewGroup.
package androidx.viewpager.widget;

import android.content.Context;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
    public ViewPager(Context context) {
        super(context);
    }

    /**
     * Lays out no children, unlike ViewPager.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
