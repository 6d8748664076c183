package com.ralnoro.swing.visuals.dataselectors.sort;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralnoro.dataselectors.sort.OLAPSortSelectorInterface;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleInterface;
import com.ralnoro.swing.visuals.dataselectors.SwingTestUtil;
import com.ralnoro.swing.visuals.dualselector.DualTreeSelector;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class OLAPSortSelectorTest {

    /** A model offering both sorts, recording what the panel pushes. */
    static class Model implements OLAPSortSelectorInterface {
        DefaultTreeModel availableLevels = groups();
        DefaultTreeModel sortedLevels = groups();
        DefaultTreeModel availableCells = groups();
        DefaultTreeModel sortedCells = groups();
        TreeModel pushedSortedLevels;
        TreeModel pushedAvailableLevels;
        int[] levelDirections;
        int[] cellDirections;

        public boolean isLevelLabelSorting() { return true; }
        public boolean isCellValueSorting() { return true; }
        public boolean isLevelLabelHierarchicalSort() { return true; }
        public boolean isCellValueHierarchicalSort() { return true; }
        public void setLevelLabelHierarchicalSort(boolean h) { }
        public void setCellValueHierarchicalSort(boolean h) { }
        public TreeModel getSortedLevelLabelItems() { return sortedLevels; }
        public TreeModel getAvailableLevelLabelItems() { return availableLevels; }
        public TreeModel getSortedCellValueItems() { return sortedCells; }
        public TreeModel getAvailableCellValueItems() { return availableCells; }
        public int[] getSortedLevelLabelDirections() { return new int[0]; }
        public void setSortedLevelLabelItems(TreeModel sorted) { pushedSortedLevels = sorted; }
        public void setSortedLevelLabelDirections(int[] d) { levelDirections = d; }
        public void setAvailableLevelLabelItems(TreeModel available) { pushedAvailableLevels = available; }
        public void setSortedCellValueDirections(int[] d) { cellDirections = d; }
    }

    static DefaultTreeModel groups() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        root.add(new DefaultMutableTreeNode("Columns"));
        root.add(new DefaultMutableTreeNode("Rows"));
        return new DefaultTreeModel(root);
    }

    static DefaultMutableTreeNode add(DefaultTreeModel model, int group, Object userObject) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(userObject);
        ((DefaultMutableTreeNode) ((DefaultMutableTreeNode) model.getRoot()).getChildAt(group)).add(node);
        return node;
    }

    /** A tuple element of the given axis, with only the members the selector reads. */
    static TupleElementInterface element(String label, String name, int axisNumber) {
        AxisInterface axis = (AxisInterface) proxy(AxisInterface.class, "axis", null, axisNumber);
        TupleInterface tuple = (TupleInterface) proxy(TupleInterface.class, "tuple", null, axis);
        return (TupleElementInterface) proxy(TupleElementInterface.class, label, name, tuple);
    }

    private static Object proxy(Class type, String label, String name, Object value) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, args) -> {
            switch (m.getName()) {
                case "toString": case "getLabel": return label;
                case "getName": return name;
                case "isContextual": return false;
                case "getTuple": case "getAxis": case "getAxisNumber": return value;
                case "equals": return p == args[0];
                case "hashCode": return System.identityHashCode(p);
                default: throw new UnsupportedOperationException(m.getName());
            }
        });
    }

    private static void select(DualTreeSelector dual, DefaultMutableTreeNode... nodes) {
        TreePath[] paths = new TreePath[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            paths[i] = new TreePath(nodes[i].getPath());
        }
        ((JTree) dual.getSourceComponent()).setSelectionPaths(paths);
    }

    @Test
    public void limitsCellValueCriteriaToOnePerGroupAndFourRows() {
        Model model = new Model();
        DefaultMutableTreeNode sales = add(model.availableCells, 0, element("Sales", "[Measures].[Sales]", 0));
        DefaultMutableTreeNode cost = add(model.availableCells, 0, element("Cost", "[Measures].[Cost]", 0));
        DefaultMutableTreeNode europe = add(model.availableCells, 1, element("Europe", "[Geo].[Europe]", 1));
        DefaultMutableTreeNode asia = add(model.availableCells, 1, element("Asia", "[Geo].[Asia]", 1));
        OLAPSortSelector panel = new OLAPSortSelector();
        panel.setSelectorModel(model);
        DualTreeSelector levels = SwingTestUtil.find(panel, DualTreeSelector.class, 0);
        DualTreeSelector cells = SwingTestUtil.find(panel, DualTreeSelector.class, 1);

        select(cells, sales, europe, asia);        // two rows of groups + 3 criteria
        assertFalse(cells.canTransferSelectedSourceItems());
        select(cells, sales, cost);                // two of one group
        assertFalse(cells.canTransferSelectedSourceItems());
        select(cells, sales, europe);
        assertTrue(cells.canTransferSelectedSourceItems());

        select(cells, sales);
        cells.transferSelectedSourceItems();
        select(cells, cost);
        assertFalse(cells.canTransferSelectedSourceItems());
        select(cells, europe);
        assertTrue(cells.canTransferSelectedSourceItems());

        // a level group without levels cannot be moved
        select(levels, (DefaultMutableTreeNode) model.availableLevels.getChild(model.availableLevels.getRoot(), 0));
        assertFalse(levels.canTransferSelectedSourceItems());
    }
}
