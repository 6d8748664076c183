package com.ralnoro.swing.visuals.dataselectors.calculations.percent;

/**
 * This class is used to represent an object or element in a combo box.
 *
 */
class PercentCalculationsElement {
    String label;
    String id;

    /**
     * 0 marks a basic denominator identified by id. Other values come from Integer keys of the
     * denominator map.
     */
    int denominatorType;

    /**
     * @return the measure id
     */
    String getId() {
        return id;
    }

    /**
     * Sets the measure id.
     *
     * @param id the measure id
     */
    void setId(String id) {
        this.id = id;
    }

    /**
     * @return the denominator type value
     */
    int getDenominatorType() {
        return denominatorType;
    }

    /**
     * Set the denominator type.
     *
     * @param denominatorType the value of this denominator type
     */
    void setDenominatorType(int denominatorType) {
        this.denominatorType = denominatorType;
    }

    /**
     * @return the label for the combo box
     */
    String getLabel() {
        return label;
    }

    /**
     * Sets the label for the combo box.
     *
     * @param label the label for the combo box
     */
    void setLabel(String label) {
        this.label = label;
    }

    /**
     * Return the string representation of the object.
     *
     * @return the string representation of the object
     */
    public String toString() {
        // The combo box displays items through toString, so the label is the visible text.
        return label;
    }
}
