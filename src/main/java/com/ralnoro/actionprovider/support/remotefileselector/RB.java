/*
 * Gives static access to strings of the resource bundle named "Resources" through one shared
 * instance, optionally for a given locale.
 */
package com.ralnoro.actionprovider.support.remotefileselector;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

public final class RB extends RBBase
{
    /** shared resource bundle instance */
    private static RB rb = new RB();

    public RB()
    {
        super("Resources");
    }

    /**
     * The key is prefix and suffix joined, e.g. "RenameCommand." and "renameToolText.txt" give
     * "RenameCommand.renameToolText.txt".
     */
    static public String getStringResource(String prefix, String suffix)
    {
        return rb._getStringResource(prefix + suffix);
    }

    static public String getStringResource(String prefix, String suffix, Locale locale)
    {
        return rb._getStringResource(prefix + suffix, locale);
    }

    static public String getStringResource(String key)
    {
        return rb._getStringResource(key);
    }

    static public String getStringResource(String key, Locale locale)
    {
        return rb._getStringResource(key, locale);
    }

    static public ResourceBundle getResources()
    {
        return rb._getResources();
    }
}
