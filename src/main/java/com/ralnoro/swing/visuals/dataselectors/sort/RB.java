package com.ralnoro.swing.visuals.dataselectors.sort;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Resource bundle accessor of the sort selector package
 * (bundle <code>com/ralnoro/swing/visuals/dataselectors/sort/Resources</code>).
 */
final public class RB extends RBBase {

    private static RB rb = new RB();

    /**
     * Creates the accessor of the package bundle.
     */
    public RB() {
        super("Resources");
    }

    /**
     * Returns the text for <code>key1 + key2</code>.
     */
    public static String getStringResource(String key1, String key2) {
        return rb._getStringResource(key1 + key2);
    }

    /**
     * Returns the text for <code>key1 + key2</code> in the given locale.
     */
    public static String getStringResource(String key1, String key2, Locale locale) {
        return rb._getStringResource(key1 + key2, locale);
    }

    /**
     * Returns the text for the key.
     */
    public static String getStringResource(String key) {
        return rb._getStringResource(key);
    }

    /**
     * Returns the text for the key in the given locale.
     */
    public static String getStringResource(String key, Locale locale) {
        return rb._getStringResource(key, locale);
    }

    /**
     * Returns the bundle for the default locale.
     */
    public static ResourceBundle getResources() {
        return rb._getResources();
    }
}
