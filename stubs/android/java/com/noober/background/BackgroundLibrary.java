/*
 * Stand-in for the BackgroundLibrary library (not served by any registry here), written from this
 * app's callers. The real inject() hooks the LayoutInflater to read custom bl_* attributes; no
 * layout of this app uses them, so inject() leaves the inflater alone (and AppCompat free to
 * install its own view factory).
 */
package com.noober.background;

import android.content.Context;

public final class BackgroundLibrary {
    private BackgroundLibrary() {
    }

    public static void inject(Context context) {
    }
}
