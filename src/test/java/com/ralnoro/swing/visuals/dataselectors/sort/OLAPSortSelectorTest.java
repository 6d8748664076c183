/*
 * Checks the rules of the sort selector's two dual trees. In the cell value tree a criterion takes
 * at most one column element and one row element, and each group takes one criterion. The level
 * tree leaves an emptied group in place but will not move it. node finds a tree node by group
 * index and label, and select turns group/label pairs into a selection on a tree's source side.
 */
package com.ralnoro.swing.visuals.dataselectors.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnoro.dataselectors.sort.OLAPSortSelectorModel;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport;
import com.ralnoro.swing.visuals.dataselectors.SwingTestUtil;
import com.ralnoro.swing.visuals.dualselector.DualTreeSelector;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class OLAPSortSelectorTest {

    /** The node of a group (0 columns, 1 rows) of the tree whose label (or, for null, the group itself). */
    private static DefaultMutableTreeNode node(TreeModel tree, int group, String label) throws Exception {
        // The group is a direct child of the root. depthFirstEnumeration then walks its subtree,
        // the group node itself last, comparing element labels or the text of other user objects.
        DefaultMutableTreeNode groupNode = (DefaultMutableTreeNode) tree.getChild(tree.getRoot(), group);
        if (label == null) {
            return groupNode;
        }
        for (Enumeration e = groupNode.depthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
            Object o = n.getUserObject();
            if (label.equals(o instanceof TupleElementInterface ? ((TupleElementInterface) o).getLabel() : String.valueOf(o))) {
                return n;
            }
        }
        // A missing label fails the test at once rather than returning null.
        throw new AssertionError("no " + label);
    }

    /** Selects the items of the source tree: group, label, group, label... */
    private static void select(DualTreeSelector dual, Object... groupsAndLabels) throws Exception {
        TreeModel tree = ((JTree) dual.getSourceComponent()).getModel();
        // Pairing makes the path count half the argument count, so a trailing unpaired argument is
        // dropped.
        TreePath[] paths = new TreePath[groupsAndLabels.length / 2];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = new TreePath(node(tree, (Integer) groupsAndLabels[2 * i], (String) groupsAndLabels[2 * i + 1]).getPath());
        }
        ((JTree) dual.getSourceComponent()).setSelectionPaths(paths);
    }

    @Test
    public void limitsCellValueCriteriaToOnePerGroupAndKeepsAnEmptyLevelGroup() throws Exception {
        OLAPSortSelector panel = new OLAPSortSelector();
        panel.setSelectorModel(new OLAPSortSelectorModel(CubeSelectorTestSupport.cube()));
        DualTreeSelector levels = SwingTestUtil.find(panel, DualTreeSelector.class, 0);
        DualTreeSelector cells = SwingTestUtil.find(panel, DualTreeSelector.class, 1);

        // Two row elements with Amount are too many for one criterion.
        select(cells, 0, "Amount", 1, "East", 1, "West");   // two of the rows
        assertFalse(cells.canTransferSelectedSourceItems());
        // Two column elements are too many as well.
        select(cells, 0, "Amount", 0, "Units");             // two of the columns
        assertFalse(cells.canTransferSelectedSourceItems());
        // One column element and one row element together make a valid criterion.
        select(cells, 0, "Amount", 1, "East");
        assertTrue(cells.canTransferSelectedSourceItems());

        select(cells, 0, "Amount");
        cells.transferSelectedSourceItems();
        select(cells, 0, "Units");                           // the columns already have their criterion
        assertFalse(cells.canTransferSelectedSourceItems());
        // A row element is still free, since only the columns hold a criterion.
        select(cells, 1, "East");
        assertTrue(cells.canTransferSelectedSourceItems());

        // a level group without levels cannot be moved
        select(levels, 1, "Region", 1, "City");
        // Region and City are the rows group's only levels, so moving both empties it.
        levels.transferSelectedSourceItems();
        // The rows group is still in the source tree, now with no children.
        assertEquals(0, node(((JTree) levels.getSourceComponent()).getModel(), 1, null).getChildCount());
        select(levels, 1, null);
        assertFalse(levels.canTransferSelectedSourceItems());
    }
}
