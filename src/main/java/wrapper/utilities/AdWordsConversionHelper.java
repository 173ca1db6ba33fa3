/*
 * Implements IAdWordsConversionHelper: Initialise hands the given Context, fixed id, label and
 * value strings, and false to AdWordsConversionReporter.
 */
package wrapper.utilities;

import android.content.Context;

import com.google.ads.conversiontracking.AdWordsConversionReporter;

import wrapper.interfaces.IAdWordsConversionHelper;

public class AdWordsConversionHelper implements IAdWordsConversionHelper {

    @Override
    public void Initialise(Context context)
    {
        AdWordsConversionReporter.reportWithConversionId(context, "YOUR_CONVERSION_ID",
                "YOUR_CONVERSION_LABEL", " 1.00 ", false);
    }
}
