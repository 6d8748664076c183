package com.ralnoro.dataselectors.filterandrank;

import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeFilterStep;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.text.Message;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The filter and rank selector's working copy of the steps of an OLAP data set, for the tuple of a chosen
 * element: the tuples of the other axis are filtered or ranked by the values along it. The steps are
 * <code>CubeFilterStep</code>s; {@link #apply()} writes them into the data set.
 */
public class FilterAndRankModel implements FilterAndRankModelInterface {
    private final BusinessQueryToOLAPDataSetAdapter cube;
    private final FilterAxisEnum filterAxis;
    private final String[] basisNames;
    private final String basisLabel;
    private final CubeFilterStep[] steps = new CubeFilterStep[2];

    /**
     * @param element an element of the basis tuple; the tuple's elements up to it are the basis
     * @exception OLAPException without an element, or if the data set cannot be read
     */
    public FilterAndRankModel(BusinessQueryToOLAPDataSetAdapter cube, TupleElementInterface element) throws OLAPException {
        if (element == null) {
            throw new OLAPException("No tuple element to filter by");
        }
        this.cube = cube;
        filterAxis = element.getTuple().getAxis().getAxisNumber() == 0 ? FilterAxisEnum.ROWS : FilterAxisEnum.COLUMNS;
        TupleElementInterface[] elements = element.getTuple().getElements(0, element.getTupleElementIndex() + 1);
        basisNames = new String[elements.length];
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < elements.length; i++) {
            basisNames[i] = elements[i].getName();
            labels.add(elements[i].getLabel());
        }
        basisLabel = String.join(", ", labels);
        steps[0] = cube.getFilterStep(0);
        steps[1] = cube.getFilterStep(1);
    }

    private static int number(FilterAxisEnum axis) {
        return axis == FilterAxisEnum.COLUMNS ? 0 : 1;
    }

    /** @return the axis whose tuples are filtered: the other axis than the basis tuple's */
    public FilterAxisEnum getFilterAxis() {
        return filterAxis;
    }

    /** @return the labels of the basis tuple's elements */
    public String getTupleElementLabel() {
        return basisLabel;
    }

    /**
     * Returns the description of the axis' step, e.g. "Greater than 50 (2023, Amount)" or "Top 3 (2023, Amount)".
     */
    public String getStepText(FilterAxisEnum axis, Locale locale) {
        CubeFilterStep step = steps[number(axis)];
        if (step == null) {
            return null;
        }
        if (step.getOperator() != null) {
            return Message.format(RB.getStringResource("FilterAndRankModel.", "filterStep.txt", locale), step.getOperator().getLabel(locale),
                NumberFormat.getNumberInstance(locale == null ? Locale.getDefault() : locale).format(step.getNumber()), step.getBasisLabel());
        }
        String key = step.getRankType() == RankTypeEnum.PERCENT ? "rankPercentStep.txt" : step.getRankType() == RankTypeEnum.SUM
            ? "rankSumStep.txt" : step.isIncludeTies() ? "rankCountTiesStep.txt" : "rankCountStep.txt";
        return Message.format(RB.getStringResource("FilterAndRankModel.", key, locale), step.getOrder().getLabel(locale),
            String.valueOf(step.getRankValue()), step.getBasisLabel());
    }

    /**
     * Makes a value filter on the basis tuple.
     * @param numberText a number in the default locale
     * @exception IllegalArgumentException if the text does not start with a number
     */
    public Object createFilterStep(FilterOperatorEnum operator, String numberText) {
        try {
            return CubeFilterStep.filter(basisNames, basisLabel, operator, NumberFormat.getNumberInstance().parse(numberText).doubleValue());
        }
        catch (ParseException e) {
            throw new IllegalArgumentException(numberText, e);
        }
    }

    /** Makes a rank on the basis tuple. */
    public Object createRankStep(RankOrderEnum order, int value, boolean includeTies, RankTypeEnum type) {
        return CubeFilterStep.rank(basisNames, basisLabel, order, value, includeTies, type);
    }

    /** Sets the step of an axis. */
    public void setStep(Object step, FilterAxisEnum axis) {
        steps[number(axis)] = (CubeFilterStep)step;
    }

    /** Removes the step of an axis. */
    public void clearStep(FilterAxisEnum axis) {
        steps[number(axis)] = null;
    }

    /** Removes the steps of both axes. */
    public void clearAllSteps() {
        steps[0] = null;
        steps[1] = null;
    }

    /**
     * Writes the steps that changed into the data set.
     * @exception OLAPException if the data set refuses a step
     */
    public void apply() throws OLAPException {
        for (int axis = 0; axis < 2; axis++) {
            if (steps[axis] == null) {
                cube.clearFilterStep(axis);
            }
            else if (steps[axis] != cube.getFilterStep(axis)) {
                cube.setFilterStep(axis, steps[axis]);
            }
        }
    }
}
