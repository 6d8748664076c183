package com.ralnoro.dataselectors.filterandrank;

import java.util.Locale;

/**
 * The kind of step: a value filter or a top/bottom rank.
 */
public enum FilterTypeEnum {
    /** Keep the tuples whose value passes a comparison with a number. */
    FILTER("filter.txt"),
    /** Keep the top or bottom tuples by value. */
    RANK("rank.txt");

    private final String key;

    private FilterTypeEnum(String key) {
        this.key = key;
    }

    /**
     * Returns the label shown to the user.
     * @param locale the locale of the label, null for the default locale
     */
    public String getLabel(Locale locale) {
        return RB.getStringResource("FilterTypeEnum.", key, locale);
    }
}
