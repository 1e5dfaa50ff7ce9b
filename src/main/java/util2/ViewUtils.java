/*
 * Looks up a child view by id and fails when it is absent, casting the result to the type the
 * caller expects.
 */
package util2;

import android.view.View;

import androidx.annotation.NonNull;

public class ViewUtils {
  private static final int[] tmpLocation = new int[2];

  @NonNull
  public static <T extends View> T requireView(@NonNull View root, int id) {
    final View view = root.findViewById(id);
    // Throws instead of returning null, and the message names the id's resource.
    if (view == null) {
      throw new IllegalStateException(
          "View with id [" + root.getResources().getResourceName(id) + "] doesn't exist");
    }

    //noinspection unchecked
    return (T) view;
  }

}
