/*
 * Tracks one touch gesture for a view. The down point is recorded, and the first move that is
 * mostly horizontal and at least the slop away starts a nested scroll; up or cancel stops it.
 * Callers feed every touch event to onTouchEvent and may call dispatchPendingScroll while a scroll
 * is active.
 */
package util2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Starts a horizontal nested scroll on the view once a touch drag moves sideways past the touch slop.
 */
public class NestedScrollHelper {
  private final View view;
  private final float touchSlop;
  private boolean scrollStarted;
  private float downX;
  private float downY;

  public NestedScrollHelper(@NonNull View view) {
    // Uses the scaled touch slop from the view's context.
    this(view, getTouchSlop(view));
  }

  public NestedScrollHelper(@NonNull ViewPager view) {
    this(view, getTouchSlop(view));
  }

  private static int getTouchSlop(@NonNull View view) {
    return ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
  }

  NestedScrollHelper(@NonNull View view, float touchSlop) {
    this.view = view;
    // Nested scrolling must be enabled on the view, or the later start and dispatch calls do
    // nothing.
    ViewCompat.setNestedScrollingEnabled(view, true);
    this.touchSlop = touchSlop;
  }

  public void dispatchPendingScroll(boolean condition) {
    if (scrollStarted && condition) {
      // Reports one unconsumed pixel of horizontal scroll to the parent, only while a started
      // scroll is active and the caller's condition holds.
      ViewCompat.dispatchNestedScroll(view, 0, 0, 1, 0, null);
    }
  }

  public void reset() {
    // Clears the flag without calling stopNestedScroll.
    scrollStarted = false;
  }

  public void onTouchEvent(@NonNull MotionEvent event) {
    final int action = event.getAction();

    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        downX = event.getX();
        downY = event.getY();
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        final float absDx = Math.abs(event.getX() - downX);
        final float absDy = Math.abs(event.getY() - downY);

        // Horizontal movement must dominate: with a slop of 8, dx 10 and dy 4 starts a scroll, but
        // dx 10 and dy 12 does not. The flag keeps later moves from starting it again.
        if (!scrollStarted && absDx >= touchSlop && absDx > absDy) {
          scrollStarted = true;
          ViewCompat.startNestedScroll(view, ViewPager.SCROLL_AXIS_HORIZONTAL);
        }
        break;
      }

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        // Ends the gesture whether or not a scroll was started.
        scrollStarted = false;
        ViewCompat.stopNestedScroll(view);
        break;
      }
    }
  }
}
