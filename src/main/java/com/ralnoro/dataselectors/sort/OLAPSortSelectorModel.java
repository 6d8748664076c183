package com.ralnoro.dataselectors.sort;

import com.ralnoro.dataselectors.filterandrank.FilterAxisEnum;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeMetadata;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleInterface;
import com.ralnoro.swing.visuals.dataselectors.sort.SortedItem;
import com.ralnoro.util.SortDirectionInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * The sort selector's working copy of the sorts of an OLAP data set. Group 0 of each tree is the column
 * axis, group 1 the row axis. The level-label trees hold the levels (but "All") of the dimensions on each
 * axis; the cell-value trees hold the tuples of each axis, whose values along them order the tuples of the
 * other axis. {@link #apply()} writes the trees into the data set.
 */
public class OLAPSortSelectorModel implements OLAPSortSelectorInterface {
    /**
     * Read in the constructor and written only by apply(); editing the trees changes nothing until
     * then.
     */
    private final BusinessQueryToOLAPDataSetAdapter cube;
    private TreeModel sortedLevels;
    private TreeModel availableLevels;
    private final DefaultTreeModel sortedCells;
    private final DefaultTreeModel availableCells;
    private int[] levelDirections = new int[0];
    /**
     * One flag covers all label sorts: it starts true, and a single sorted level that is not
     * hierarchical turns it off for every level apply() writes.
     */
    private boolean levelHierarchical = true;
    private boolean cellHierarchical = true;

    /**
     * Reads the label sorts, the cell value sorts and the tuples of the data set.
     * @exception OLAPException if the data set cannot be read
     */
    public OLAPSortSelectorModel(BusinessQueryToOLAPDataSetAdapter cube) throws OLAPException {
        this.cube = cube;
        DefaultTreeModel sortedLevelTree = newTree();
        DefaultTreeModel availableLevelTree = newTree();
        sortedCells = newTree();
        availableCells = newTree();
        List<Integer> directions = new ArrayList<Integer>();
        // Axis 0 is columns and axis 1 is rows, matching the group indexes made by newTree().
        for (int axis = 0; axis < 2; axis++) {
            for (String dimension : cube.getAxisDimensions(axis)) {
                for (CubeMetadata.Level level : levels(dimension)) {
                    // Null means the level has no label sort, FALSE descending, TRUE ascending.
                    // Unsorted levels get ascending, so they have a direction once moved to the
                    // sorted tree.
                    Boolean ascending = cube.getLabelSort(level.getUniqueName());
                    SortedItem item = new SortedItem(level.getLabel(),
                        Boolean.FALSE.equals(ascending) ? SortDirectionInterface.DESCENDING : SortDirectionInterface.ASCENDING,
                        Arrays.asList(level.getUniqueName()), axis + 1);
                    group(ascending != null ? sortedLevelTree : availableLevelTree, axis).add(new DefaultMutableTreeNode(item));
                    if (ascending != null) {
                        // Groups are flat and filled column group first, so this order equals the
                        // preorder of the sorted items.
                        directions.add(item.getDirection());
                    }
                    if (ascending != null && !cube.isLabelSortHierarchical(level.getUniqueName())) {
                        levelHierarchical = false;
                    }
                }
            }
            AxisInterface[] axes = cube.getResultSetMetadata().getAxes(axis, 1);
            // An axis missing from the result metadata adds no tuples.
            TupleInterface[] tuples = axes.length == 0 ? new TupleInterface[0] : axes[0].getTuples(0, -1);
            for (TupleInterface tuple : tuples) {
                // Each tuple becomes a path under its axis group, outer element first. Tuples (A,
                // x) and (A, y) share one A node with children x and y.
                DefaultMutableTreeNode node = group(availableCells, axis);
                for (TupleElementInterface element : tuple.getElements(0, -1)) {
                    node = child(node, element);
                }
            }
            // The cell sort of the other axis is based on a tuple of this axis, so its basis is
            // listed under this axis' group.
            String[] basis = cube.getCellSortBasis(1 - axis);
            if (basis != null) {
                List<String> labels = new ArrayList<String>();
                for (String name : basis) {
                    labels.add(cube.getBasisLabel(name));
                }
                // The label joins the basis labels with ".", for example "East" and "Sales" give
                // "East.Sales".
                group(sortedCells, axis).add(new DefaultMutableTreeNode(new SortedItem(String.join(".", labels),
                    cube.isCellSortAscending(1 - axis) ? SortDirectionInterface.ASCENDING : SortDirectionInterface.DESCENDING,
                    Arrays.asList(basis), axis + 1)));
                // Any axis sorted across parents turns the shared flag off.
                cellHierarchical &= cube.isCellSortHierarchical(1 - axis);
            }
        }
        sortedLevels = sortedLevelTree;
        levelDirections = new int[directions.size()];
        for (int i = 0; i < levelDirections.length; i++) {
            levelDirections[i] = directions.get(i);
        }
        availableLevels = availableLevelTree;
        // The nodes were added directly to their parents; reload() lets the models report the new
        // structure.
        sortedLevelTree.reload();
        availableLevelTree.reload();
        sortedCells.reload();
        availableCells.reload();
    }

    private List<CubeMetadata.Level> levels(String dimension) {
        List<CubeMetadata.Level> result = new ArrayList<CubeMetadata.Level>();
        for (Object level : cube.getCubeMetadata().findDimension(dimension).getHierarchy().getLevels()) {
            // The "All" level is never offered in either level tree.
            if (!((CubeMetadata.Level)level).isAllLevel()) {
                result.add((CubeMetadata.Level)level);
            }
        }
        return result;
    }

    private static DefaultTreeModel newTree() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        // Position matters: group() finds an axis by child index, so columns must stay first.
        root.add(new DefaultMutableTreeNode(FilterAxisEnum.COLUMNS.getLabel(Locale.getDefault())));
        root.add(new DefaultMutableTreeNode(FilterAxisEnum.ROWS.getLabel(Locale.getDefault())));
        return new DefaultTreeModel(root);
    }

    private static DefaultMutableTreeNode group(TreeModel tree, int axis) {
        // A tree set through the setters must keep both group children at indexes 0 and 1.
        return (DefaultMutableTreeNode)tree.getChild(tree.getRoot(), axis);
    }

    /** Returns the child of the node for the element's member, made if new. */
    private static DefaultMutableTreeNode child(DefaultMutableTreeNode node, TupleElementInterface element) throws OLAPException {
        for (Enumeration e = node.children(); e.hasMoreElements();) {
            DefaultMutableTreeNode c = (DefaultMutableTreeNode)e.nextElement();
            // Matching is by member name, not by object, so the same member reached from several
            // tuples shares one node.
            if (((TupleElementInterface)c.getUserObject()).getName().equals(element.getName())) {
                return c;
            }
        }
        DefaultMutableTreeNode c = new DefaultMutableTreeNode(element);
        node.add(c);
        return c;
    }

    /**
     * Writes the sorts into the data set: the sorted levels are ordered by label, the available ones lose
     * their label sort; each axis is ordered by the values along the tuple of the other axis' group, or loses
     * its cell value sort when that group is empty.
     * @exception OLAPException if the data set refuses a sort
     */
    public void apply() throws OLAPException {
        for (int axis = 0; axis < 2; axis++) {
            for (Enumeration e = group(availableLevels, axis).children(); e.hasMoreElements();) {
                String level = (String)((List)item(e.nextElement()).getID()).get(0);
                // Only levels that are label-sorted now are cleared, so untouched levels cause no
                // call.
                if (cube.getLabelSort(level) != null) {
                    cube.clearLabelSort(level);
                }
            }
            for (Enumeration e = group(sortedLevels, axis).children(); e.hasMoreElements();) {
                SortedItem item = item(e.nextElement());
                // The direction comes from the item itself, with the shared hierarchy flag for
                // every level.
                cube.sortByLabel((String)((List)item.getID()).get(0), item.getDirection() == SortDirectionInterface.ASCENDING, levelHierarchical);
            }
            DefaultMutableTreeNode cells = group(sortedCells, axis);
            if (cells.getChildCount() > 0) {
                // Only the first criterion of a group is applied; it sorts the other axis.
                SortedItem item = item(cells.getFirstChild());
                List ids = (List)item.getID();
                cube.sortByCellValues(1 - axis, (String[])ids.toArray(new String[ids.size()]), item.getDirection() == SortDirectionInterface.ASCENDING, cellHierarchical);
            }
            else {
                // An empty group clears the other axis' cell sort, even if it had none.
                cube.clearCellValueSort(1 - axis);
            }
        }
    }

    private static SortedItem item(Object node) {
        return (SortedItem)((DefaultMutableTreeNode)node).getUserObject();
    }

    /** @return true */
    public boolean isLevelLabelSorting() {
        return true;
    }

    /** @return true */
    public boolean isCellValueSorting() {
        return true;
    }

    /** @return true unless a sorted level is sorted across its parents */
    public boolean isLevelLabelHierarchicalSort() {
        return levelHierarchical;
    }

    /** @return true unless an axis is sorted by cell values across parents */
    public boolean isCellValueHierarchicalSort() {
        return cellHierarchical;
    }

    /** Sets whether the label sorts keep children under their parents. */
    public void setLevelLabelHierarchicalSort(boolean hierarchical) {
        levelHierarchical = hierarchical;
    }

    /** Sets whether the cell value sorts keep children under their parents. */
    public void setCellValueHierarchicalSort(boolean hierarchical) {
        cellHierarchical = hierarchical;
    }

    /** @return the levels sorted by label, under their axis */
    public TreeModel getSortedLevelLabelItems() {
        return sortedLevels;
    }

    /** @return the levels not sorted by label, under their axis */
    public TreeModel getAvailableLevelLabelItems() {
        return availableLevels;
    }

    /** @return the tuple sorted by, under its axis (edited in place by the selector) */
    public TreeModel getSortedCellValueItems() {
        return sortedCells;
    }

    /** @return the tuples of each axis */
    public TreeModel getAvailableCellValueItems() {
        return availableCells;
    }

    /** @return the directions of the sorted levels, in preorder */
    public int[] getSortedLevelLabelDirections() {
        return levelDirections;
    }

    /** Sets the tree of the levels sorted by label. */
    public void setSortedLevelLabelItems(TreeModel sorted) {
        sortedLevels = sorted;
    }

    /** Sets the directions of the sorted levels, in preorder. */
    public void setSortedLevelLabelDirections(int[] directions) {
        levelDirections = directions;
    }

    /** Sets the tree of the levels not sorted by label. */
    public void setAvailableLevelLabelItems(TreeModel available) {
        availableLevels = available;
    }

    /** Does nothing: {@link #apply()} reads the directions from the sort criteria themselves. */
    public void setSortedCellValueDirections(int[] directions) {
    }
}
