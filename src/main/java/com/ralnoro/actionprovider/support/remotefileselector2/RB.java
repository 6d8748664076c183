/*
 * Gives static access to lookups in the "Resources" bundle through RBBase, using one instance
 * created when the class loads. Overloads that take a prefix join prefix and key into one key
 * before looking it up, and the locale overloads pass the locale through.
 */
package com.ralnoro.actionprovider.support.remotefileselector2;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

public final class RB extends RBBase
{
	
	private static RB rb = new RB();
    //Constructors
    public RB()
    {
        super("Resources");           // set the base name for the bundle
    }
    
	/**
	 * The prefix is joined directly with no separator, so prefix "a." and key "b" look up "a.b".
	 */
	public static String getStringResource(String prefix, String key)
	{
		return rb._getStringResource(prefix + key);
	}
	
	public static String getStringResource(String prefix, String key, Locale locale)
	{
		return rb._getStringResource(prefix + key, locale);
	}

    public static String getStringResource(String key)
    {
        return rb._getStringResource(key);
    }
    
    public static String getStringResource(String key, Locale locale)
    {
        return rb._getStringResource(key, locale);
    }

    public static ResourceBundle getResources()
    {
        return rb._getResources();
    }
}
