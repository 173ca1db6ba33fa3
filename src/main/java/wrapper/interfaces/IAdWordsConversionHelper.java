/*
 * Contract for a helper whose start-up call takes an Android Context.
 */
package wrapper.interfaces;

import android.content.Context;

public interface IAdWordsConversionHelper {

    void Initialise(Context context);
}
