/*
 * Base type AdsManager instantiates by reflection, keeping instances whose isSupported returns
 * true.
 */
package app.ads;

import android.content.Context;

public abstract class SdkModule {

    public abstract boolean isSupported(Context context);

}
