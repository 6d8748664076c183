package com.ralnoro.dataselectors.filterandrank;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * How the number of a rank step is read.
 */
public enum RankTypeEnum {
    /** The number of tuples kept (greater than 0). */
    COUNT("count.txt"),
    /** The percentage (1 to 100) of the tuples kept. */
    PERCENT("percent.txt"),
    /** Tuples are kept until their values add up to the number (0 or more). */
    SUM("sum.txt");

    private final String key;

    private RankTypeEnum(String key) {
        this.key = key;
    }

    /**
     * Returns the label shown to the user.
     * @param locale the locale of the label, null for the default locale
     */
    public String getLabel(Locale locale) {
        return RB.getStringResource("RankTypeEnum.", key, locale);
    }

    /**
     * Returns all rank types in the order they are offered.
     * @return a list of <code>RankTypeEnum</code>
     */
    public static List getTypes() {
        return Arrays.asList(values());
    }
}
