package com.ralnoro.swing.visuals.dualselector;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Wraps one <code>JTree</code> of a {@link DualTreeSelector}: gives the
 * selected items that may be transferred, as <code>TreePath</code>s.
 */
public class JTreeDualSelectorAdapter {

    /** The wrapped tree. */
    protected JTree component;

    /** The dual selector the tree belongs to. */
    protected JComponent ownerSelector;

    /**
     * @param tree the wrapped tree
     * @param ownerSelector the dual selector the tree belongs to
     */
    public JTreeDualSelectorAdapter(JTree tree, JComponent ownerSelector) {
        this.component = tree;
        this.ownerSelector = ownerSelector;
    }

    /**
     * @return the wrapped tree
     */
    public JComponent getComponent() {
        return component;
    }

    /**
     * Returns the selected paths that may be transferred, in row order. The
     * root is never transferred. If only child nodes are moveable, nodes with
     * children are left out; if only parent nodes are moveable, nodes without
     * children are left out.
     * @return a list of <code>TreePath</code>
     */
    public List getSelectedItems() {
        List items = new ArrayList();
        int[] rows = component.getSelectionRows();
        if (rows == null) {
            return items;
        }
        rows = rows.clone();
        java.util.Arrays.sort(rows);
        TreeModel model = component.getModel();
        for (int i = 0; i < rows.length; i++) {
            TreePath path = component.getPathForRow(rows[i]);
            if (path == null || path.getPathCount() < 2) {
                continue;
            }
            boolean hasChildren = model.getChildCount(path.getLastPathComponent()) > 0;
            if (isChildNodesOnlyMoveable() && hasChildren) {
                continue;
            }
            if (isParentNodeOnlyMoveable() && !hasChildren) {
                continue;
            }
            items.add(path);
        }
        return items;
    }

    /**
     * Tells whether the tree has a node at the same place as the given path:
     * below its own root, a path whose nodes have <code>equals</code> user
     * objects.
     * @param node a <code>TreePath</code> (of either tree of the selector)
     */
    public boolean isInAdapter(Object node) {
        TreePath path = (TreePath) node;
        TreeModel model = component.getModel();
        Object current = model.getRoot();
        for (int i = 1; i < path.getPathCount() && current != null; i++) {
            current = findChild(model, current, path.getPathComponent(i));
        }
        return current != null;
    }

    /**
     * @return true if only nodes with children may be transferred
     */
    public boolean isParentNodeOnlyMoveable() {
        return ownerSelector instanceof DualTreeSelector
               && ((DualTreeSelector) ownerSelector).isParentNodesOnlyMoveable();
    }

    /**
     * @return true if only nodes without children may be transferred
     */
    public boolean isChildNodesOnlyMoveable() {
        return ownerSelector instanceof DualTreeSelector
               && !((DualTreeSelector) ownerSelector).isParentNodesMoveable();
    }

    /**
     * @return the number of nodes below the root
     */
    public int getCount() {
        TreeModel model = component.getModel();
        return model == null || model.getRoot() == null ? 0 : count(model, model.getRoot());
    }

    private static int count(TreeModel model, Object node) {
        int n = 0;
        for (int i = 0; i < model.getChildCount(node); i++) {
            n += 1 + count(model, model.getChild(node, i));
        }
        return n;
    }

    /**
     * Finds the child of a parent whose user object equals that of the given
     * node (or the node itself, if it is no <code>DefaultMutableTreeNode</code>).
     * @return the child, or null
     */
    static Object findChild(TreeModel model, Object parent, Object like) {
        Object wanted = userObject(like);
        for (int i = 0; i < model.getChildCount(parent); i++) {
            Object child = model.getChild(parent, i);
            Object value = userObject(child);
            if (value == null ? wanted == null : value.equals(wanted)) {
                return child;
            }
        }
        return null;
    }

    static Object userObject(Object node) {
        return node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : node;
    }
}
