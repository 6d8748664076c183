package com.ralnoro.dataselectors.calculations.percent;

import com.ralnoro.util.RBBase;

import java.util.Locale;

/**
 * Resource bundle accessor of the percent calculations model package
 * (bundle <code>com/ralnoro/dataselectors/calculations/percent/Resources</code>).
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
     * Returns the text for <code>key1 + key2</code> in the given locale.
     */
    public static String getStringResource(String key1, String key2, Locale locale) {
        return rb._getStringResource(key1 + key2, locale);
    }
}
