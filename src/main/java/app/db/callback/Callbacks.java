/*
 * Declares a listener interface whose single callback receives a Result that may be null.
 */
package app.db.callback;

import androidx.annotation.Nullable;

public interface Callbacks {

    interface ResultListener {
         void onResult(@Nullable Result result);
    }

}
