package com.ralnoro.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base class of the resource-bundle accessors (<code>RB</code>) of every package.
 * The bundle name given to the constructor is relative to the package of the
 * runtime subclass: <code>com.ralnoro.util.config.RB</code> with <code>"Resources"</code>
 * reads <code>com/ralnoro/util/config/Resources*.properties</code>.
 * The bundle is loaded when a key is first read, so a missing bundle does not
 * break the static initialisation of the subclass.
 */
public abstract class RBBase {
   private final String baseName;

   /**
    * @param baseName name of the bundle, relative to the package of the subclass
    */
   protected RBBase(String baseName) {
      String className = getClass().getName();
      int dot = className.lastIndexOf('.');
      this.baseName = dot < 0 ? baseName : className.substring(0, dot + 1) + baseName;
   }

   /**
    * Returns the bundle for the given locale.
    * @exception MissingResourceException if there is no bundle
    */
   protected ResourceBundle _getResources(Locale locale) {
      return ResourceBundle.getBundle(baseName, locale, getClass().getClassLoader());
   }

   /**
    * Returns the bundle for the default locale.
    * @exception MissingResourceException if there is no bundle
    */
   protected ResourceBundle _getResources() {
      return _getResources(Locale.getDefault());
   }

   /**
    * Returns the text for the key in the default locale.
    * @exception MissingResourceException if the key is not in the bundle
    */
   protected String _getStringResource(String key) {
      return _getResources().getString(key);
   }

   /**
    * Returns the text for the key in the given locale.
    * @exception MissingResourceException if the key is not in the bundle
    */
   protected String _getStringResource(String key, Locale locale) {
      return _getResources(locale == null ? Locale.getDefault() : locale).getString(key);
   }
}
