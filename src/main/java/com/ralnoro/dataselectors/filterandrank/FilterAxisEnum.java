package com.ralnoro.dataselectors.filterandrank;

import java.util.Locale;

/**
 * The axis whose tuples a filter or rank step removes.
 */
public enum FilterAxisEnum {
    /** The tuples of the column axis are filtered. */
    COLUMNS("columns.txt"),
    /** The tuples of the row axis are filtered. */
    ROWS("rows.txt");

    private final String key;

    private FilterAxisEnum(String key) {
        this.key = key;
    }

    /**
     * Returns the label shown to the user.
     * @param locale the locale of the label, null for the default locale
     */
    public String getLabel(Locale locale) {
        return RB.getStringResource("FilterAxisEnum.", key, locale);
    }
}
