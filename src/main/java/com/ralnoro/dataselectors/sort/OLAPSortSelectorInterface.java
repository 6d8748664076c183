package com.ralnoro.dataselectors.sort;

import javax.swing.tree.TreeModel;

/**
 * Model of the OLAP sort selector. It offers up to two kinds of sort: by
 * level label (the members of a level ordered by their labels) and by cell
 * value (the tuples of one axis ordered by the values along a tuple of the
 * other axis).
 * <p>
 * Each kind has an "available" and a "sorted" tree. All four trees are
 * <code>DefaultTreeModel</code>s of <code>DefaultMutableTreeNode</code>s
 * whose hidden root has exactly two group children (index 0 and 1). The group
 * user objects of the available and the sorted tree of one kind are
 * <code>equals</code>. Sorted items are nodes under a group whose user object
 * is a <code>com.ralnoro.swing.visuals.dataselectors.sort.SortedItem</code>
 * (direction 0 = ascending, 1 = descending); the sort criteria are the
 * SortedItems in preorder. The available level-label tree holds SortedItems
 * as well. The available cell-value tree holds paths of
 * <code>com.ralnoro.storage.olap.TupleElementInterface</code> user objects
 * under its groups (outer element first); the selector makes the SortedItems
 * from them. The selector edits the sorted cell-value tree returned by
 * {@link #getSortedCellValueItems()} in place.
 */
public interface OLAPSortSelectorInterface {

    /** @return true if the level-label sort is offered */
    boolean isLevelLabelSorting();

    /** @return true if the cell-value sort is offered */
    boolean isCellValueSorting();

    /** @return true if the level-label sort keeps children under their parents */
    boolean isLevelLabelHierarchicalSort();

    /** @return true if the cell-value sort keeps children under their parents */
    boolean isCellValueHierarchicalSort();

    /** Sets whether the level-label sort keeps children under their parents. */
    void setLevelLabelHierarchicalSort(boolean hierarchical);

    /** Sets whether the cell-value sort keeps children under their parents. */
    void setCellValueHierarchicalSort(boolean hierarchical);

    /** @return the tree of the levels sorted by label */
    TreeModel getSortedLevelLabelItems();

    /** @return the tree of the levels that can be sorted by label */
    TreeModel getAvailableLevelLabelItems();

    /** @return the tree of the cell-value sort criteria */
    TreeModel getSortedCellValueItems();

    /** @return the tree of the tuples that cell values can be sorted by */
    TreeModel getAvailableCellValueItems();

    /** @return the directions of the level-label sort criteria, in preorder */
    int[] getSortedLevelLabelDirections();

    /** Sets the tree of the levels sorted by label. */
    void setSortedLevelLabelItems(TreeModel sorted);

    /** Sets the directions of the level-label sort criteria, in preorder. */
    void setSortedLevelLabelDirections(int[] directions);

    /** Sets the tree of the levels that can be sorted by label. */
    void setAvailableLevelLabelItems(TreeModel available);

    /** Sets the directions of the cell-value sort criteria, in preorder. */
    void setSortedCellValueDirections(int[] directions);
}
