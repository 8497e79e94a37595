/* Stand-in for the speech NLS SDK's log switch. */
package speech.nls.core.util;

public class LogSwitch {

    static boolean enabled = true;

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }
}
