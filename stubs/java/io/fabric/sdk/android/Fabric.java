// Stand-in for Fabric (io.fabric.sdk.android): the real SDK is not served for this build; with()
// only records the kits it was started with, so the app's start runs without it.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private final List<Kit> kits;

    private Fabric(Kit[] kits) {
        this.kits = Collections.unmodifiableList(Arrays.asList(kits));
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric(kits);
    }

    public List<Kit> getKits() {
        return kits;
    }
}
