package com.ralnoro.swing.visuals.util;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Helpers for <code>JTree</code>s.
 */
public class TreeUtil {

    private TreeUtil() {
    }

    /**
     * Expands every node of the tree.
     */
    public static void expandAllNodes(JTree tree) {
        expandTreeToLevel(tree, Integer.MAX_VALUE);
    }

    /**
     * Expands the nodes down to a depth: the root has depth 0, so level 1
     * expands the root and its children and shows the grandchildren.
     * @param tree the tree
     * @param level the deepest depth of the nodes expanded
     */
    public static void expandTreeToLevel(JTree tree, int level) {
        TreeModel model = tree.getModel();
        if (model == null || model.getRoot() == null) {
            return;
        }
        expand(tree, model, new TreePath(model.getRoot()), 0, level);
    }

    private static void expand(JTree tree, TreeModel model, TreePath path, int depth, int level) {
        Object node = path.getLastPathComponent();
        int count = model.getChildCount(node);
        if (count == 0 || depth > level) {
            return;
        }
        tree.expandPath(path);
        for (int i = 0; i < count; i++) {
            expand(tree, model, path.pathByAddingChild(model.getChild(node, i)), depth + 1, level);
        }
    }
}
