// Stand-in for Crashlytics (com.crashlytics.android; the retired Fabric crash reporter and its servers can't
// be had here): a kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
