// Stand-in for Fabric's kit base class (io.fabric.sdk.android; the retired Fabric SDK and its servers can't be had here).
package io.fabric.sdk.android;

public abstract class Kit {
}
