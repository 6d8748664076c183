package com.ralnoro.dataselectors.filters;

import java.util.ArrayList;
import java.util.List;

/**
 * The member filters of an OLAP view. Each condition keeps the members of a level whose value of a measure,
 * or whose label, compares with a value by an operator.
 */
public class AdvancedFilterModel {
    /** The operators, as the data set takes them. "contains" applies to labels only. */
    public static final String[] OPERATORS = {"=", "<>", ">", ">=", "<", "<=", "contains"};

    private final String[] levelNames;
    private final String[] levelLabels;
    private final String[] measureNames;
    private final String[] measureLabels;
    private final List<Condition> conditions = new ArrayList<Condition>();

    /**
     * @param levelNames the unique names of the levels that can be filtered
     * @param levelLabels their labels
     * @param measureNames the unique names of the measures
     * @param measureLabels their labels
     */
    public AdvancedFilterModel(String[] levelNames, String[] levelLabels, String[] measureNames, String[] measureLabels) {
        this.levelNames = levelNames;
        this.levelLabels = levelLabels;
        this.measureNames = measureNames;
        this.measureLabels = measureLabels;
    }

    /** @return the unique names of the levels */
    public String[] getLevelNames() {
        return levelNames;
    }

    /** @return the labels of the levels */
    public String[] getLevelLabels() {
        return levelLabels;
    }

    /** @return the unique names of the measures */
    public String[] getMeasureNames() {
        return measureNames;
    }

    /** @return the labels of the measures */
    public String[] getMeasureLabels() {
        return measureLabels;
    }

    /** @return the conditions, in the order they apply; the list can be changed */
    public List<Condition> getConditions() {
        return conditions;
    }

    /**
     * One condition: members of the level whose measure value (or label, with a null measure) compares with
     * the value by the operator are kept.
     */
    public static class Condition {
        private final String levelName;
        private final String measureName;
        private final String operator;
        private final String value;

        /**
         * @param levelName the unique level name
         * @param measureName the unique measure name, null for the member label
         * @param operator one of {@link AdvancedFilterModel#OPERATORS}
         * @param value the value (a number for a measure)
         */
        public Condition(String levelName, String measureName, String operator, String value) {
            this.levelName = levelName;
            this.measureName = measureName;
            this.operator = operator;
            this.value = value;
        }

        /** @return the unique level name */
        public String getLevelName() {
            return levelName;
        }

        /** @return the unique measure name, null for the label */
        public String getMeasureName() {
            return measureName;
        }

        /** @return the operator */
        public String getOperator() {
            return operator;
        }

        /** @return the value */
        public String getValue() {
            return value;
        }
    }
}
