/*
 * Stand-in for CustomActivityOnCrash 2.2.x under its disguised name (app.crash.core.CrashHandler =
 * cat.ereza.customactivityoncrash.CustomActivityOnCrash): only the config holder that
 * app/dialog/DialogConfig reads and installs, and the listener type it keeps.
 */
package app.crash.core;

import app.dialog.DialogConfig;

import java.io.Serializable;

public class CrashHandler {

    /** Told of the crash screen's events; kept in the config, which is Serializable. */
    public interface EventListener extends Serializable {
    }

    private static DialogConfig config = new DialogConfig();

    public static DialogConfig getConfig() {
        return config;
    }

    public static void setConfig(DialogConfig config) {
        CrashHandler.config = config;
    }
}
