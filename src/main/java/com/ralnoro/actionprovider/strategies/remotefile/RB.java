/*
 * Gives the remote-file strategies static access to localized strings from the "Resources" bundle
 * through one shared instance; the prefix-and-key forms join both parts unchanged, so
 * "RemoteFileStrategy." plus "copy.txt" looks up "RemoteFileStrategy.copy.txt".
 */
package com.ralnoro.actionprovider.strategies.remotefile;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

public final class RB extends RBBase
{
	/**
	 * Shared instance that every static method delegates to.
	 */
	private static RB rb = new RB();
	
	/**
	 * Default constructor.
	 */
	public RB()
    {
        super("Resources");
    }
	
	public static String getStringResource(String prefix, String key)
	{
		// No separator is inserted, so the prefix must end with its own dot.
		return rb._getStringResource(prefix + key);
	}
	
	public static String getStringResource(String prefix, String key, Locale locale)
    {
        return rb._getStringResource(prefix + key, locale);
    }
	
	public static String getStringResource(String name)
	{
		return rb._getStringResource(name);
	}
	
	public static String getStringResource(String name, Locale locale)
    {
        return rb._getStringResource(name, locale);
    }
	   
    public static ResourceBundle getResources()
    {
    	return rb._getResources();
    }
}
