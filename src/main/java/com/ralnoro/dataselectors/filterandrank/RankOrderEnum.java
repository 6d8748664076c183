package com.ralnoro.dataselectors.filterandrank;

import java.util.Locale;

/**
 * The end of the value order a rank step keeps.
 */
public enum RankOrderEnum {
    /** The tuples with the highest values. */
    TOP("top.txt"),
    /** The tuples with the lowest values. */
    BOTTOM("bottom.txt");

    private final String key;

    private RankOrderEnum(String key) {
        this.key = key;
    }

    /**
     * Returns the label shown to the user.
     * @param locale the locale of the label, null for the default locale
     */
    public String getLabel(Locale locale) {
        return RB.getStringResource("RankOrderEnum.", key, locale);
    }
}
