package com.ralnoro.swing.visuals.dataselectors.sort;

import java.util.List;

/**
 * One sort criterion, the user object of a node of a sorted tree of the
 * {@link OLAPSortSelector}: what is shown, the sort direction, the ids that
 * name the sorted item for the model and the role of the criterion.
 */
public class SortedItem {

    private final Object item;
    private int direction;
    private final List ids;
    private final int role;

    /**
     * @param item what is shown (its <code>toString()</code>), e.g. a level or tuple label
     * @param direction 0 ascending, 1 descending
     * @param ids the ids naming the item for the model, e.g. unique member or level names
     * @param role the kind of criterion set by the model; for cell values made
     *  by the selector, 1 = a tuple of the column axis, 2 = a tuple of another axis
     */
    public SortedItem(Object item, int direction, List ids, int role) {
        this.item = item;
        this.direction = direction;
        this.ids = ids;
        this.role = role;
    }

    /**
     * @return 0 ascending, 1 descending
     */
    public int getDirection() {
        return direction;
    }

    /**
     * @param direction 0 ascending, 1 descending
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * @return the list of ids naming the item for the model
     */
    public Object getID() {
        return ids;
    }

    /**
     * @return the role of the criterion
     */
    public int getRole() {
        return role;
    }

    /**
     * @return true if the item names at least one id
     */
    public boolean isValid() {
        return ids != null && !ids.isEmpty();
    }

    /**
     * @return the label shown
     */
    public String toString() {
        return String.valueOf(item);
    }
}
