/*
 * Looks up localized strings through one shared instance, which is built on the Resources bundle
 * name. The lookups can use the default locale or a given locale.
 */
package com.ralnoro.swing.visuals.olaptableview;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
* RB implements resource bundle access.
*/
public final class RB extends RBBase
{
    private static RB rb = new RB();
    public RB()
    {
        super("Resources");
    }
    /**
     * Joins key and suffix before the lookup, so title and .tip look up title.tip.
     */
    public static String getStringResource(String key, String suffix)
    {
        return rb._getStringResource(key+suffix);
    }
    public static String getStringResource(String key, String suffix, Locale l)
    {
        return rb._getStringResource(key+suffix, l);
    }
    public static String getStringResource(String key)
    {
        return rb._getStringResource(key);
    }
    public static String getStringResource(String key, Locale l)
    {
        return rb._getStringResource(key, l);
    }
    public static ResourceBundle getResources()
    {
        return rb._getResources();
    }

}
