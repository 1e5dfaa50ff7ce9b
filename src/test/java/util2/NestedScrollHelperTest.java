/*
 * Feeds NestedScrollHelper one horizontal drag inside a parent FrameLayout that accepts every
 * nested scroll. The parent logs which nested-scroll callbacks arrive and in what order.
 */
package util2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NestedScrollHelperTest {

    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Only x changes between events; y stays at 100, so every drag is purely horizontal.
        return MotionEvent.obtain(now, now, action, x, 100, 0);
    }

    @Test
    public void startsOneHorizontalNestedScrollPastTheSlop() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> log = new ArrayList<>();
        FrameLayout parent = new FrameLayout(context) {
            @Override
            public boolean onStartNestedScroll(View child, View target, int axes) {
                log.add("start:" + axes);
                return true;
            }

            @Override
            public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
                log.add("scroll:" + dxConsumed + "," + dyConsumed + "," + dxUnconsumed + "," + dyUnconsumed);
            }

            @Override
            public void onStopNestedScroll(View child) {
                log.add("stop");
            }
        };
        View view = new View(context);
        parent.addView(view);
        NestedScrollHelper helper = new NestedScrollHelper(view);
        int slop = ViewConfiguration.get(context).getScaledTouchSlop();

        helper.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // A move of slop - 1 stays within the touch slop, so no nested scroll may start yet.
        helper.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 + slop - 1));
        assertEquals(List.of(), log);
        // Reaching the slop starts the scroll with axes 1, View.SCROLL_AXIS_HORIZONTAL; the single
        // scroll call expected comes after dispatchPendingScroll and carries dxUnconsumed 1, not
        // the 5 pixels moved.
        helper.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 + slop));
        helper.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 + slop + 5));
        helper.dispatchPendingScroll(true);
        helper.onTouchEvent(touch(MotionEvent.ACTION_UP, 100 + slop + 5));

        // The UP event ends the gesture and yields the one stop.
        assertEquals(Arrays.asList("start:1", "scroll:0,0,1,0", "stop"), log);
    }
}
