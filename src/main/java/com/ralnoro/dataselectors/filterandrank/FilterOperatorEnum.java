package com.ralnoro.dataselectors.filterandrank;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The comparison of a value filter step: a tuple is kept when its value
 * compares to the given number in this way.
 */
public enum FilterOperatorEnum {
    /** value = number */
    EQUAL("equal.txt"),
    /** value &lt;&gt; number */
    NOT_EQUAL("notEqual.txt"),
    /** value &gt; number */
    GREATER("greater.txt"),
    /** value &gt;= number */
    GREATER_OR_EQUAL("greaterOrEqual.txt"),
    /** value &lt; number */
    LESS("less.txt"),
    /** value &lt;= number */
    LESS_OR_EQUAL("lessOrEqual.txt");

    private final String key;

    private FilterOperatorEnum(String key) {
        this.key = key;
    }

    /**
     * Returns the label shown to the user.
     * @param locale the locale of the label, null for the default locale
     */
    public String getLabel(Locale locale) {
        return RB.getStringResource("FilterOperatorEnum.", key, locale);
    }

    /**
     * Returns all operators in the order they are offered.
     * @return a list of <code>FilterOperatorEnum</code>
     */
    public static List getTypes() {
        return Arrays.asList(values());
    }
}
