// Stand-in for Fabric's Kit (io.fabric.sdk.android): the real SDK is not served for this build;
// this is the base of the kits handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
