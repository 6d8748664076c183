package com.ralnoro.actionprovider.strategies.remotefile2;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * ResourceBundle accessor class that provides methods to get values out of the resource bundle.
 * A single shared instance is used for all lookups.
 */
public final class RB extends RBBase {
	/**
	 * One instance is created when the class loads. Every static method below delegates to it.
	 */
	private static RB rb = new RB();
	
	public RB()
	{
		// All lookups in this package go to the bundle with base name "Resources".
		super("Resources");	//$NON-NLS-1$  
	}

	/**
	 * The prefix and key are joined with no separator, so the prefix must end in its own dot. For
	 * example, "RemoteFileStrategy." + "cut.txt" gives "RemoteFileStrategy.cut.txt".
	 */
	public static String getStringResource(String key_prefix, String key)
	{
		return rb._getStringResource(key_prefix + key);
	}

	public static String getStringResource(String key_prefix, String key, Locale locale)
	{
		return rb._getStringResource(key_prefix + key, locale);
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
