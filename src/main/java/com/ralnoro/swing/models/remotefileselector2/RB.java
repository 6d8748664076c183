package com.ralnoro.swing.models.remotefileselector2;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Resource bundle for this package. All content will be in one file Called
 * Resources_<locale>.properties. The content of the file will have a prefix
 * that represents the package.
 */

public final class RB extends RBBase {

    /**
     * One shared instance, created when the class loads; every static method delegates to it.
     */
    private static RB rb = new RB();

    /**
     * Instance contructor.
     */
    public RB() {
        // Base name of the bundle, read from Resources_<locale>.properties files.
        super("Resources"); //$NON-NLS-1$
    }

    /**
     * Get the locale specific string resource with the given String resource
     * identifier returning the resource from the current RB instance property
     * bundle.
     * 
     * @param stringId
     *            the string value identifier
     * @return the localized string
     * @exception MissingResourceException
     */
    public static String getStringResource(String prefix, String stringId) {
        // The prefix is joined with no separator, so it must carry its own. For example, "Foo."
        // and "bar" look up "Foo.bar".
        return rb._getStringResource(prefix + stringId);
    }

    /**
     * Get the locale specific string resource with the given String resource
     * identifier, and given locale, returning the resource from the current RB
     * instance property bundle.
     * 
     * @param stringId
     *            the string value identifier
     * @param locale
     *            the locale
     * @return the localized string
     * @exception MissingResourceException
     */
    public static String getStringResource(String prefix, String stringId, Locale locale) {
        // Same key rule as the two-argument form, but looked up for the given locale.
        return rb._getStringResource(prefix + stringId, locale);
    }
    /**
     * Get the locale specific string resource with the given String resource
     * identifier returning the resource from the current RB instance property
     * bundle.
     * 
     * @param stringId
     *            the string value identifier
     * @return the localized string
     * @exception MissingResourceException
     */
    public static String getStringResource(String  stringId) {
        // No prefix is added, so stringId must be the full key.
        return rb._getStringResource(stringId);
    }

    /**
     * Get the locale specific string resource with the given String resource
     * identifier, and given locale, returning the resource from the current RB
     * instance property bundle.
     * 
     * @param stringId
     *            the string value identifier
     * @param locale
     *            the locale
     * @return the localized string
     * @exception MissingResourceException
     */
    public static String getStringResource(String stringId, Locale locale) {
        return rb._getStringResource(stringId, locale);
    }

    /**
     * Get and return the RB instance's property resource bundle.
     * 
     * @return the RB instance property bundle
     */
    public static ResourceBundle getResources() {
        return rb._getResources();
    }
}
