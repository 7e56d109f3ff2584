// Stand-in for Crashlytics (com.crashlytics.android): the real SDK is not served for this build;
// this is a Fabric kit that reports nothing, so the app's start runs without it.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public Crashlytics() {
    }
}
