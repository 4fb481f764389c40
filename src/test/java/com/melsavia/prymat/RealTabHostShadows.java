/*
 * Holds two empty shadow classes that MainActivityTest lists in @Config, so that tabs really
 * switch and report their current tag.
 */
package com.melsavia.prymat;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadows fake addTab and setCurrentTab (no indicators, contents never
 * switch). Registering these empty shadows with @Config(shadows = ...) lets the real TabHost run.
 */
public final class RealTabHostShadows {

    /**
     * Never instantiated; only the nested classes are used.
     */
    private RealTabHostShadows() {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
