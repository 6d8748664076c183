package com.ralnoro.dataselectors.calculations.percent;

import java.util.List;
import java.util.Map;

/**
 * Model of the percent calculations selector: a list of "percent of"
 * calculations, each a numerator (a measure) shown as a percentage of a
 * denominator (a total or a subtotal).
 */
public interface PercentCalculationsSelectorInterface {

    /**
     * Returns the calculations currently defined.
     * @return a list of {@link FractionalItemInfo}, or null if there are none
     */
    List getFractionalItems();

    /**
     * Replaces the calculations. The selector passes its own working list;
     * the model copies what it keeps.
     * @param items a list of {@link FractionalItemInfo}
     */
    void setFractionalItems(List items);

    /**
     * @return true for a multidimensional query, false for a relational one
     *  (whose only denominator is the column total)
     */
    boolean isOLAP();

    /**
     * Returns the numerators that can be chosen.
     * @return measure id (String) to label (String), in display order
     */
    Map getNumerators();

    /**
     * Returns the denominators that can be chosen, in display order. An
     * <code>Integer</code> key is a total type (not 0) mapped to its label; a
     * <code>String</code> key is the id of a subtotal denominator (type 0)
     * mapped to its label. For a relational query the map holds exactly one
     * Integer key (the column total).
     */
    Map getDenominators();
}
