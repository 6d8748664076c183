package com.ralnoro.dataselectors.calculations.percent;

/**
 * One percent calculation: a numerator shown as a percentage of a denominator,
 * under a label.
 */
public class FractionalItemInfo {
    private String numeratorId;
    private String numeratorLabel;
    private String denominatorId;
    private String denominatorLabel;
    private int denominatorType;
    private String label;

    /**
     * Creates an empty item.
     */
    public FractionalItemInfo() {
    }

    /** @return the id of the numerator measure */
    public String getNumeratorId() {
        return numeratorId;
    }

    /** @param numeratorId the id of the numerator measure */
    public void setNumeratorId(String numeratorId) {
        this.numeratorId = numeratorId;
    }

    /** @return the label of the numerator measure */
    public String getNumeratorLabel() {
        return numeratorLabel;
    }

    /** @param numeratorLabel the label of the numerator measure */
    public void setNumeratorLabel(String numeratorLabel) {
        this.numeratorLabel = numeratorLabel;
    }

    /** @return the id of a subtotal denominator (type 0), else null */
    public String getDenominatorId() {
        return denominatorId;
    }

    /** @param denominatorId the id of a subtotal denominator (type 0) */
    public void setDenominatorId(String denominatorId) {
        this.denominatorId = denominatorId;
    }

    /** @return the label of the denominator */
    public String getDenominatorLabel() {
        return denominatorLabel;
    }

    /** @param denominatorLabel the label of the denominator */
    public void setDenominatorLabel(String denominatorLabel) {
        this.denominatorLabel = denominatorLabel;
    }

    /** @return the denominator type: 0 = subtotal, otherwise a total type of the model */
    public int getDenominatorType() {
        return denominatorType;
    }

    /** @param denominatorType 0 = subtotal, otherwise a total type of the model */
    public void setDenominatorType(int denominatorType) {
        this.denominatorType = denominatorType;
    }

    /** @return the label of the calculation */
    public String getLabel() {
        return label;
    }

    /** @param label the label of the calculation */
    public void setLabel(String label) {
        this.label = label;
    }
}
