// Stand-in for Fabric (io.fabric.sdk.android; the retired Fabric SDK and its servers can't be had here):
// with() starts nothing and reports nowhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private Fabric() {}

    public static Fabric with(Context context, Kit... kits) { return new Fabric(); }
}
