package com.ralnoro.dataselectors.filterandrank;

import com.ralnoro.storage.olap.OLAPException;

import java.util.Locale;

/**
 * Model of the filter and rank selector. It describes one basis tuple (the
 * tuple element the user chose) and the axis whose tuples are filtered or
 * ranked by the values along that tuple. A step is an opaque object made by
 * the model itself; at most one step is kept per axis.
 */
public interface FilterAndRankModelInterface {

    /**
     * Returns the axis whose tuples the steps of this model filter.
     * @exception OLAPException if the axis cannot be read from the data set
     */
    FilterAxisEnum getFilterAxis() throws OLAPException;

    /**
     * Returns the label of the basis tuple ("based on").
     */
    String getTupleElementLabel();

    /**
     * Returns the description of the step currently set on an axis.
     * @param axis the axis
     * @param locale the locale of the text
     * @return the text, or null if the axis has no step
     */
    String getStepText(FilterAxisEnum axis, Locale locale);

    /**
     * Makes a value filter step.
     * @param operator the comparison
     * @param numberText the number to compare with, as the user typed it (in the default locale)
     * @return the step, for {@link #setStep}
     */
    Object createFilterStep(FilterOperatorEnum operator, String numberText);

    /**
     * Makes a rank step.
     * @param order top or bottom
     * @param value the count (&gt; 0), percentage (1..100) or sum (&gt;= 0)
     * @param includeTies true to keep tuples tied with the last one kept (count only)
     * @param type how <code>value</code> is read
     * @return the step, for {@link #setStep}
     */
    Object createRankStep(RankOrderEnum order, int value, boolean includeTies, RankTypeEnum type);

    /**
     * Sets the step of an axis, replacing the one there.
     */
    void setStep(Object step, FilterAxisEnum axis);

    /**
     * Removes the step of an axis.
     */
    void clearStep(FilterAxisEnum axis);

    /**
     * Removes the steps of all axes.
     */
    void clearAllSteps();
}
