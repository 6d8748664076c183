package com.ralnoro.util.login;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
* RB is a singleton class for accessing localized resources.  Each resource
* is accessed with a unique key that identifies the resource.
* <P>
* The syntax of the keys used to access resources is ClassName.resourceName.
*/
public final class RB extends RBBase  {

	private static RB rb = new RB();

  /**
  * RB constructor
	*/
	public RB() {
	  super("Resources");
  }

	public static String getStringResource(String clazz, String key) {
	  return rb._getStringResource(clazz + key);
	}

	public static String getStringResource(String clazz, String key, Locale locale) {
	  return rb._getStringResource(clazz + key, locale);
	}

	public static String getStringResource(String key) {
	  return rb._getStringResource(key);
	}

	public static String getStringResource(String key, Locale locale) {
	  return rb._getStringResource(key, locale);
	}

	public static ResourceBundle getResources() {
	  return rb._getResources();
  }
}
