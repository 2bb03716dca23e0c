/*
 * Stand-in for the external "mod update" hook (hm.mod.update), which no registry serves and which is not
 * part of this app; see README, "Stand-ins". SplashActivity calls it first; it does nothing.
 */
package hm.mod.update;

import android.app.Activity;

public final class up {
    private up() {}

    public static void process(Activity activity) {}
}
