package com.ralnoro.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.swing.tree.TreeModel;

/**
 * Iterates over all nodes of a <code>TreeModel</code> in preorder, the root
 * first, each node before its children and children in index order.
 */
public class PreorderTreeModelIterator implements Iterator {

    private final TreeModel model;
    private final List stack = new ArrayList();

    /**
     * @param model the tree; a null model or root gives no nodes
     */
    public PreorderTreeModelIterator(TreeModel model) {
        this.model = model;
        if (model != null && model.getRoot() != null) {
            stack.add(model.getRoot());
        }
    }

    /**
     * @return true if there are more nodes
     */
    public boolean hasNext() {
        return !stack.isEmpty();
    }

    /**
     * @return the next node in preorder
     */
    public Object next() {
        if (stack.isEmpty()) {
            throw new NoSuchElementException();
        }
        Object node = stack.remove(stack.size() - 1);
        for (int i = model.getChildCount(node) - 1; i >= 0; i--) {
            stack.add(model.getChild(node, i));
        }
        return node;
    }

    /**
     * Not supported.
     */
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
