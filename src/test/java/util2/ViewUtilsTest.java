/*
 * Checks that ViewUtils.requireView returns the child with the given id and throws
 * IllegalStateException naming a missing id.
 */
package util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    @Test
    public void findsTheViewAndNamesAMissingOne() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        TextView child = new TextView(context);
        child.setId(android.R.id.text1);
        root.addView(child);

        // No cast is written; the return type follows the variable it is assigned to.
        TextView found = ViewUtils.requireView(root, android.R.id.text1);
        assertSame(child, found);
        try {
            ViewUtils.requireView(root, android.R.id.text2);
            fail("a missing view was returned");
        } catch (IllegalStateException expected) {
            // The message names the id by its resource name, android:id/text2, not by its number.
            assertEquals("View with id [android:id/text2] doesn't exist", expected.getMessage());
        }
    }
}
