package com.ralnoro.swing.visuals.dualselector;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Two trees side by side, "available" (source) and "selected" (target), with
 * buttons that transfer the selected items between them. A transferred node is
 * inserted in the other tree under the parent chain whose user objects equal
 * those of its old parents (missing parents are created). The children of the
 * root form the frame of both trees: transferring one of them transfers its
 * children. A double click transfers the clicked tree's selection. If the
 * target adapter implements {@link DualSelectorUpDownInterface}, up and down
 * buttons move the selected target items. In copy mode the source keeps its
 * items; items transferred back are only removed from the target.
 * <p>
 * Subclasses may replace the adapters and trees after <code>super()</code>
 * and then call {@link #initializeBaseDualSelector()}, {@link #addListeners()}
 * and the mouse listener setters again.
 */
public class DualTreeSelector extends JPanel {

    /** Adapter of the source tree. */
    protected JTreeDualSelectorAdapter sourceAdapter;
    /** Adapter of the target tree. */
    protected JTreeDualSelectorAdapter targetAdapter;
    /** The source tree. */
    protected JTree sourceJTree;
    /** The target tree. */
    protected JTree targetJTree;
    /** The listener that transfers the source selection on a double click. */
    protected MouseListener sourceMouseListener;
    /** The listener that transfers the target selection on a double click. */
    protected MouseListener targetMouseListener;

    private boolean parentNodesMoveable = true;
    private boolean parentNodesOnlyMoveable = false;
    private boolean copyModeEnabled = false;
    private boolean transferAllControlsVisible = true;
    private boolean alternatingSingleButtonStyle = false;
    /**
     * This is set only by tree selection events. It decides which way the single button transfers
     * in the alternating style.
     */
    private boolean lastSelectionInTarget = false;
    private String sourceLabelText = "";
    private String targetLabelText = "";

    private JLabel sourceLabel;
    private JLabel targetLabel;
    private JButton addButton;
    private JButton removeButton;
    private JButton addAllButton;
    private JButton removeAllButton;
    private JButton upButton;
    private JButton downButton;
    /**
     * One instance serves both trees, so addListeners can remove it before adding it and never
     * registers it twice.
     */
    private final TreeSelectionListener selectionListener = new TreeSelectionListener() {
        public void valueChanged(TreeSelectionEvent e) {
            if (e.getSource() == targetJTree || e.getSource() == sourceJTree) {
                lastSelectionInTarget = e.getSource() == targetJTree;
            }
            updateButtons();
        }
    };

    /**
     * Creates the selector with two empty trees.
     */
    public DualTreeSelector() {
        super();
        // Transfers cast both models to DefaultTreeModel and their nodes to MutableTreeNode, so a
        // replacement model must keep these types.
        sourceAdapter = new JTreeDualSelectorAdapter(new JTree(new DefaultTreeModel(new DefaultMutableTreeNode())), this);
        sourceJTree = (JTree) sourceAdapter.getComponent();
        targetAdapter = new JTreeDualSelectorAdapter(new JTree(new DefaultTreeModel(new DefaultMutableTreeNode())), this);
        targetJTree = (JTree) targetAdapter.getComponent();

        // Both listeners are stored in their fields before the setters run. The setter's removal
        // of the old listener then finds nothing registered and does nothing.
        sourceMouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && canTransferSelectedSourceItems()) {
                    transferSelectedSourceItems();
                }
            }
        };
        targetMouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && canTransferSelectedTargetItems()) {
                    transferSelectedTargetItems();
                }
            }
        };

        // Order matters: the layout creates the buttons that addListeners wires, so reversing
        // these calls fails on a null button.
        initializeBaseDualSelector();
        addListeners();
        setSourceMouseListener(sourceMouseListener);
        setTargetMouseListener(targetMouseListener);
    }

    /**
     * (Re)builds the layout around the current trees.
     */
    protected void initializeBaseDualSelector() {
        // Clears the panel so this can run again after the trees are replaced. The buttons are
        // made anew, so addListeners must follow.
        removeAll();
        setLayout(new GridBagLayout());

        sourceLabel = new JLabel(sourceLabelText);
        targetLabel = new JLabel(targetLabelText);
        addButton = new JButton(">");
        removeButton = new JButton("<");
        addAllButton = new JButton(">>");
        removeAllButton = new JButton("<<");
        upButton = new BasicArrowButton(SwingConstants.NORTH);
        downButton = new BasicArrowButton(SwingConstants.SOUTH);

        JPanel transferPanel = new JPanel(new GridBagLayout());
        JButton[] transferButtons = {addButton, removeButton, addAllButton, removeAllButton};
        for (int i = 0; i < transferButtons.length; i++) {
            transferPanel.add(transferButtons[i], constraints(0, i, 0, GridBagConstraints.HORIZONTAL));
        }
        JPanel upDownPanel = new JPanel(new GridBagLayout());
        upDownPanel.add(upButton, constraints(0, 0, 0, GridBagConstraints.NONE));
        upDownPanel.add(downButton, constraints(0, 1, 0, GridBagConstraints.NONE));
        // This is decided only here, so an adapter swapped in later needs another call to show or
        // hide the up and down buttons.
        upDownPanel.setVisible(targetAdapter instanceof DualSelectorUpDownInterface);

        add(sourceLabel, constraints(0, 0, 0, GridBagConstraints.HORIZONTAL));
        add(targetLabel, constraints(2, 0, 0, GridBagConstraints.HORIZONTAL));
        JScrollPane sourceScrollPane = new JScrollPane(sourceJTree);
        JScrollPane targetScrollPane = new JScrollPane(targetJTree);
        // equal preferred sizes, so that both trees get half of the width
        sourceScrollPane.setPreferredSize(new Dimension(150, 150));
        targetScrollPane.setPreferredSize(new Dimension(150, 150));
        add(sourceScrollPane, constraints(0, 1, 1, GridBagConstraints.BOTH));
        add(transferPanel, constraints(1, 1, 0, GridBagConstraints.NONE));
        add(targetScrollPane, constraints(2, 1, 1, GridBagConstraints.BOTH));
        add(upDownPanel, constraints(3, 1, 0, GridBagConstraints.NONE));

        applyButtonStyle();
        updateButtons();
        revalidate();
    }

    /**
     * The weight applies to both axes. 1 lets a component take the extra space, and 0 keeps it at
     * its preferred size.
     */
    private static GridBagConstraints constraints(int x, int y, double weight, int fill) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.weightx = weight;
        c.weighty = weight;
        c.fill = fill;
        c.insets = new Insets(2, 2, 2, 2);
        return c;
    }

    /**
     * Adds the listeners to the buttons and the current trees.
     */
    protected void addListeners() {
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // In the alternating style this single button transfers out of whichever tree had
                // the last selection change.
                if (alternatingSingleButtonStyle && lastSelectionInTarget) {
                    transferSelectedTargetItems();
                } else {
                    transferSelectedSourceItems();
                }
            }
        });
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                transferSelectedTargetItems();
            }
        });
        addAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                transferAllSourceItems();
            }
        });
        removeAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                transferAllTargetItems();
            }
        });
        upButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moveSelectedTargetItems(-1);
            }
        });
        downButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moveSelectedTargetItems(1);
            }
        });
        // The listener is removed first so repeated calls keep one registration per tree.
        sourceJTree.removeTreeSelectionListener(selectionListener);
        sourceJTree.addTreeSelectionListener(selectionListener);
        targetJTree.removeTreeSelectionListener(selectionListener);
        targetJTree.addTreeSelectionListener(selectionListener);
    }

    /**
     * Sets the listener for mouse events on the source tree, replacing the one there.
     */
    public void setSourceMouseListener(MouseListener listener) {
        // The old listener is removed even when null is passed, so null simply turns off the
        // double-click transfer.
        sourceJTree.removeMouseListener(sourceMouseListener);
        sourceMouseListener = listener;
        if (listener != null) {
            // The listener is removed before it is added so it is never registered twice, as when
            // it is both the old and the new one.
            sourceJTree.removeMouseListener(listener);
            sourceJTree.addMouseListener(listener);
        }
    }

    /**
     * Sets the listener for mouse events on the target tree, replacing the one there.
     */
    public void setTargetMouseListener(MouseListener listener) {
        targetJTree.removeMouseListener(targetMouseListener);
        targetMouseListener = listener;
        if (listener != null) {
            targetJTree.removeMouseListener(listener);
            targetJTree.addMouseListener(listener);
        }
    }

    /**
     * @return true if all source items may be transferred (the source has items)
     */
    public boolean canTransferAllSourceItems() {
        return sourceAdapter.getCount() > 0;
    }

    /**
     * @return true if the source has a selection that may be transferred
     */
    public boolean canTransferSelectedSourceItems() {
        return !sourceAdapter.getSelectedItems().isEmpty();
    }

    /**
     * @return true if all target items may be transferred (the target has items)
     */
    public boolean canTransferAllTargetItems() {
        return targetAdapter.getCount() > 0;
    }

    /**
     * @return true if the target has a selection that may be transferred
     */
    public boolean canTransferSelectedTargetItems() {
        return !targetAdapter.getSelectedItems().isEmpty();
    }

    /**
     * Transfers the selected source items to the target.
     */
    public void transferSelectedSourceItems() {
        transfer(sourceAdapter, targetAdapter, sourceAdapter.getSelectedItems(), true);
    }

    /**
     * Transfers the selected target items to the source.
     */
    public void transferSelectedTargetItems() {
        transfer(targetAdapter, sourceAdapter, targetAdapter.getSelectedItems(), false);
    }

    /**
     * Transfers all source items to the target.
     */
    public void transferAllSourceItems() {
        // The root's children are passed as frames. Transfer takes their children, so the frames
        // themselves stay in place.
        transfer(sourceAdapter, targetAdapter, topLevelPaths(sourceJTree.getModel()), true);
    }

    /**
     * Transfers all target items to the source.
     */
    public void transferAllTargetItems() {
        transfer(targetAdapter, sourceAdapter, topLevelPaths(targetJTree.getModel()), false);
    }

    /**
     * Moves the selected target items one place, if the target adapter
     * implements {@link DualSelectorUpDownInterface}; the selection stays on them.
     * @param direction -1 up, +1 down
     */
    public void moveSelectedTargetItems(int direction) {
        if (!(targetAdapter instanceof DualSelectorUpDownInterface)) {
            return;
        }
        DualSelectorUpDownInterface upDown = (DualSelectorUpDownInterface) targetAdapter;
        int[] indices = upDown.getSelectedIndices();
        if (indices == null || indices.length == 0) {
            return;
        }
        // The paths are taken before the move and set again after it, so the selection follows the
        // moved items.
        TreePath[] selected = targetJTree.getSelectionPaths();
        upDown.moveItems(indices, direction);
        targetJTree.setSelectionPaths(selected);
    }

    private static List topLevelPaths(TreeModel model) {
        List paths = new ArrayList();
        Object root = model.getRoot();
        for (int i = 0; i < model.getChildCount(root); i++) {
            paths.add(new TreePath(new Object[] {root, model.getChild(root, i)}));
        }
        return paths;
    }

    /**
     * Expands frames into their children and drops items already covered by an ancestor or by an
     * earlier equal item. The rest are then transferred one at a time.
     */
    private void transfer(JTreeDualSelectorAdapter from, JTreeDualSelectorAdapter to, List paths, boolean fromSource) {
        DefaultTreeModel fromModel = (DefaultTreeModel) ((JTree) from.getComponent()).getModel();
        List items = new ArrayList();
        for (int i = 0; i < paths.size(); i++) {
            TreePath path = (TreePath) paths.get(i);
            // A frame stays where it is and only its children are transferred. A path holding just
            // the root matches neither branch and is ignored.
            if (path.getPathCount() == 2) {
                Object frame = path.getLastPathComponent();
                for (int j = 0; j < fromModel.getChildCount(frame); j++) {
                    items.add(path.pathByAddingChild(fromModel.getChild(frame, j)));
                }
            } else if (path.getPathCount() > 2) {
                items.add(path);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            // Skipped items travel with their ancestor, or repeat an item that is already
            // transferred.
            if (!coveredByOther(items, i)) {
                transferOne(fromModel, to, (TreePath) items.get(i), fromSource);
            }
        }
        updateButtons();
    }

    /**
     * TreePath.isDescendant is also true for an equal path. So an item is covered by a proper
     * ancestor, or by an equal path earlier in the list. [r/A/B, r/A/B/C, r/A/B] keeps only the
     * first entry.
     */
    private static boolean coveredByOther(List items, int index) {
        TreePath item = (TreePath) items.get(index);
        for (int j = 0; j < items.size(); j++) {
            TreePath other = (TreePath) items.get(j);
            if (j != index && other.isDescendant(item)
                    && (other.getPathCount() < item.getPathCount() || j < index)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts one node under the same chain of parents in the other tree. If that tree already holds
     * the path, the node's children are merged into it instead.
     */
    private void transferOne(DefaultTreeModel fromModel, JTreeDualSelectorAdapter to, TreePath path, boolean fromSource) {
        MutableTreeNode node = (MutableTreeNode) path.getLastPathComponent();
        // This is read before anything changes. A node without a parent is never removed or
        // copied.
        boolean attached = node.getParent() != null;
        // In copy mode the source still holds the item, so transferring it back only deletes it
        // from the target.
        if (copyModeEnabled && !fromSource) {
            if (attached) {
                fromModel.removeNodeFromParent(node);
            }
            return;
        }
        boolean present = to.isInAdapter(path);
        if (present) {
            // The child paths are collected first. Transferring a child detaches it from this
            // node, which would shift the indices of a loop over the node itself.
            List children = new ArrayList();
            for (int i = 0; i < node.getChildCount(); i++) {
                children.add(path.pathByAddingChild(node.getChildAt(i)));
            }
            for (int i = 0; i < children.size(); i++) {
                transferOne(fromModel, to, (TreePath) children.get(i), fromSource);
            }
        }
        if (attached) {
            // The copy keeps the original in the source. Its user objects are shared, not copied.
            if (copyModeEnabled) {
                node = copy(node);
            } else {
                // The node is removed through the model so the source tree is told. Inserting it
                // elsewhere would otherwise detach it silently.
                fromModel.removeNodeFromParent(node);
            }
        }
        // The matching node in the target stays, and the children of the moved node were merged
        // into it above.
        if (present) {
            return;
        }
        JTree toTree = (JTree) to.getComponent();
        DefaultTreeModel toModel = (DefaultTreeModel) toTree.getModel();
        Object parent = toModel.getRoot();
        // Components 1 to count-2 are the parents, with root and node excluded. For root/F/G/Item,
        // F is found or created under the root, then G under F.
        for (int i = 1; i < path.getPathCount() - 1; i++) {
            Object child = JTreeDualSelectorAdapter.findChild(toModel, parent, path.getPathComponent(i));
            if (child == null) {
                // A missing parent is created with the old parent's user object and appended as
                // the last child.
                child = new DefaultMutableTreeNode(JTreeDualSelectorAdapter.userObject(path.getPathComponent(i)));
                toModel.insertNodeInto((MutableTreeNode) child, (MutableTreeNode) parent, toModel.getChildCount(parent));
            }
            parent = child;
        }
        toModel.insertNodeInto(node, (MutableTreeNode) parent, toModel.getChildCount(parent));
        toTree.expandPath(new TreePath(toModel.getPathToRoot((MutableTreeNode) parent)));
    }

    /**
     * Makes a deep copy of a DefaultMutableTreeNode subtree with the same user objects. A node of
     * any other type is returned unchanged.
     */
    private static MutableTreeNode copy(MutableTreeNode node) {
        if (!(node instanceof DefaultMutableTreeNode)) {
            return node;
        }
        DefaultMutableTreeNode original = (DefaultMutableTreeNode) node;
        DefaultMutableTreeNode copy = new DefaultMutableTreeNode(original.getUserObject());
        for (int i = 0; i < original.getChildCount(); i++) {
            copy.add(copy((MutableTreeNode) original.getChildAt(i)));
        }
        return copy;
    }

    private void updateButtons() {
        // The buttons do not exist before the first layout, so calls made earlier do nothing.
        if (addButton == null) {
            return;
        }
        // Needs both a tree selection and items that the adapter reports as selected.
        boolean sourceSelected = sourceJTree.getSelectionCount() > 0 && canTransferSelectedSourceItems();
        boolean targetSelected = targetJTree.getSelectionCount() > 0 && canTransferSelectedTargetItems();
        if (alternatingSingleButtonStyle) {
            // The one button shows and enables the direction of the tree that was selected last.
            addButton.setText(lastSelectionInTarget ? "<" : ">");
            addButton.setEnabled(lastSelectionInTarget ? targetSelected : sourceSelected);
        } else {
            addButton.setEnabled(sourceSelected);
        }
        removeButton.setEnabled(targetSelected);
        addAllButton.setEnabled(canTransferAllSourceItems());
        removeAllButton.setEnabled(canTransferAllTargetItems());
        boolean movable = targetAdapter instanceof DualSelectorUpDownInterface && targetJTree.getSelectionCount() > 0;
        upButton.setEnabled(movable);
        downButton.setEnabled(movable);
    }

    private void applyButtonStyle() {
        if (addButton == null) {
            return;
        }
        // In the alternating style the remaining button transfers both ways, so the other one is
        // hidden.
        removeButton.setVisible(!alternatingSingleButtonStyle);
        addAllButton.setVisible(transferAllControlsVisible);
        removeAllButton.setVisible(transferAllControlsVisible);
        updateButtons();
    }

    /** @return the source tree model */
    public TreeModel getModel() {
        return sourceJTree.getModel();
    }

    /** Sets the source tree model (a <code>DefaultTreeModel</code>). */
    public void setModel(TreeModel model) {
        // Transfers cast this model to DefaultTreeModel, so any other type fails at the first
        // transfer.
        sourceJTree.setModel(model);
        updateButtons();
    }

    /** @return the target tree model */
    public TreeModel getTargetModel() {
        return targetJTree.getModel();
    }

    /** Sets the target tree model (a <code>DefaultTreeModel</code>). */
    public void setTargetModel(TreeModel model) {
        targetJTree.setModel(model);
        updateButtons();
    }

    /** @return the source tree */
    public JComponent getSourceComponent() {
        return sourceJTree;
    }

    /** @return the target tree */
    public JComponent getTargetComponent() {
        return targetJTree;
    }

    /** Sets the cell renderer of the source tree. */
    public void setSourceCellRenderer(TreeCellRenderer renderer) {
        sourceJTree.setCellRenderer(renderer);
    }

    /** Sets the cell renderer of the target tree. */
    public void setTargetCellRenderer(TreeCellRenderer renderer) {
        targetJTree.setCellRenderer(renderer);
    }

    /** Sets whether nodes with children may be transferred (default true). */
    public void setParentNodesMoveable(boolean moveable) {
        parentNodesMoveable = moveable;
        updateButtons();
    }

    /** @return true if nodes with children may be transferred */
    public boolean isParentNodesMoveable() {
        return parentNodesMoveable;
    }

    /** Sets whether only nodes with children may be transferred (default false). */
    public void setParentNodesOnlyMoveable(boolean only) {
        parentNodesOnlyMoveable = only;
        updateButtons();
    }

    /** @return true if only nodes with children may be transferred */
    public boolean isParentNodesOnlyMoveable() {
        return parentNodesOnlyMoveable;
    }

    /** Sets the label above the source tree. */
    public void setSourceLabel(String label) {
        sourceLabelText = label;
        // The text is also kept for the new label that a rebuild of the layout creates.
        sourceLabel.setText(label);
    }

    /** Sets the label above the target tree. */
    public void setTargetLabel(String label) {
        targetLabelText = label;
        targetLabel.setText(label);
    }

    /** Shows or hides the "transfer all" buttons. */
    public void setTransferAllControlsVisible(boolean visible) {
        transferAllControlsVisible = visible;
        applyButtonStyle();
    }

    /**
     * Sets whether one transfer button is shown, transferring out of the tree
     * that was selected last, instead of one button per direction.
     */
    public void setAlternatingSingleButtonStyle(boolean alternating) {
        alternatingSingleButtonStyle = alternating;
        applyButtonStyle();
    }

    /** Sets whether the source keeps the items transferred to the target. */
    public void setCopyModeEnabled(boolean enabled) {
        copyModeEnabled = enabled;
    }

    /** @return true if the source keeps the items transferred to the target */
    public boolean isCopyModeEnabled() {
        return copyModeEnabled;
    }
}
