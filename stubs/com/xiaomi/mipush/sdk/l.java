/*
 * Stand-in for the Xiaomi push client under its obfuscated name (l = MiPushClient; e = setAlias).
 * The push service is not reachable here; the aliases set are kept in memory.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class l {

    private static final Set<String> aliases = new LinkedHashSet<>();

    public static synchronized void e(Context context, String alias, String category) {
        if (alias != null) {
            aliases.add(alias);
        }
    }
}
