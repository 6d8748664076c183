package com.ralnoro.util;

import java.text.Collator;
import java.util.Comparator;

/**
 * Compares objects by their strings (toString()); nulls come first.
 */
public class BaseStringComparator implements Comparator {
    private final boolean ignoreCase;
    private final Collator collator;

    /**
     * Creates a comparator.
     * @param ignoreCase whether upper and lower case compare equal
     * @param useCollator whether the default locale's collation order is used instead of the character order
     */
    public BaseStringComparator(boolean ignoreCase, boolean useCollator) {
        this.ignoreCase = ignoreCase;
        if (useCollator) {
            collator = Collator.getInstance();
            collator.setStrength(ignoreCase ? Collator.SECONDARY : Collator.TERTIARY);
        } else
            collator = null;
    }

    /**
     * Compares the strings of two objects.
     * @param a the first object
     * @param b the second object
     * @return negative, 0 or positive as a sorts before, with or after b
     */
    public int compare(Object a, Object b) {
        if (a == b)
            return 0;
        if (a == null)
            return -1;
        if (b == null)
            return 1;
        String s1 = a.toString();
        String s2 = b.toString();
        if (collator != null)
            return collator.compare(s1, s2);
        return ignoreCase ? s1.compareToIgnoreCase(s2) : s1.compareTo(s2);
    }
}
