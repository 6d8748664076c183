package com.ralnoro.swing.visuals.dualselector;

/**
 * An adapter of a dual selector whose items can be moved up and down.
 * Indices are the rows of the wrapped component.
 */
public interface DualSelectorUpDownInterface {

    /**
     * @return the indices of the selected items
     */
    int[] getSelectedIndices();

    /**
     * @return true if the item at the index is selected
     */
    boolean isSelectedIndex(int index);

    /**
     * Moves the items at the indices one place.
     * @param indices the items to move
     * @param direction -1 moves up, +1 moves down
     */
    void moveItems(int[] indices, int direction);

    /**
     * @return the number of items (rows)
     */
    int getCount();
}
