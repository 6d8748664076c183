/*
 * Keeps one shared wrapper around the "Resources" bundle, built once in the static initializer,
 * and exposes its lookups as static methods. The two-argument forms join a prefix and a key before
 * the lookup, so a prefix such as "RemoteFileActionUtil." and a key "title" look up
 * "RemoteFileActionUtil.title".
 */
package com.ralnoro.actionprovider.util.remotefile;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

public final class RB extends RBBase {
    private static RB rb;

    static {
        rb = new RB();
    }

    public RB() {
        super("Resources");
    }

    public static String getStringResource(String s, String s1) {
        return rb._getStringResource((new StringBuffer()).append(s).append(s1).toString());
    }

    public static String getStringResource(String s, String s1, Locale locale) {
        return rb._getStringResource((new StringBuffer()).append(s).append(s1).toString(), locale);
    }

    public static String getStringResource(String s) {
        return rb._getStringResource(s);
    }

    public static String getStringResource(String s, Locale locale) {
        return rb._getStringResource(s, locale);
    }

    public static ResourceBundle getResources() {
        return rb._getResources();
    }
}
