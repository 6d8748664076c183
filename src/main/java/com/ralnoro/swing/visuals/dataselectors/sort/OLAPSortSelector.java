/*
 * Edits an OLAP sort setup on up to two tabs, one for level labels and one for cell values. Each
 * tab pairs a dual tree selector (available items and sort-by items) with ascending and descending
 * radio buttons and a hierarchical-sort checkbox. setSelectorModel reads tree models and flags
 * from an OLAPSortSelectorInterface, adds only the tabs that model enables, and registers this
 * panel on the models it watches. Selecting a single SortedItem in a sort-by tree shows its
 * direction. Pressing a direction button writes that direction into the item and pushes the
 * collected directions back to the model, as do tree model events. The constructor must build
 * components before adding listeners, and setSelectorModel must run before any handler fires,
 * since every handler dereferences the cast model.
 */
package com.ralnoro.swing.visuals.dataselectors.sort;

import com.ralnoro.dataselectors.sort.OLAPSortSelectorInterface;
import com.ralnoro.swing.visuals.dataselectors.BaseSwingSelectorPanel;
import com.ralnoro.swing.visuals.dualselector.DualTreeSelector;
import com.ralnoro.swing.visuals.util.LayoutConstants;
import com.ralnoro.swing.visuals.util.TreeUtil;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.util.PreorderTreeModelIterator;
import com.ralnoro.util.SortDirectionInterface;
import com.ralnoro.visuals.AutoSizingGridLayout;
import com.ralnoro.visuals.adapters.ProportionalSpacePartitioner;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.AbstractLayoutCache;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.RowMapper;
import javax.swing.tree.TreeModel;

public class OLAPSortSelector extends BaseSwingSelectorPanel implements LayoutConstants,
												 			  TreeSelectionListener,
												 	   ActionListener,
												 	   SortDirectionInterface,
												 	   TreeModelListener
{

	/**
	 * Passed as the first argument to RB.getStringResource for keys specific to this selector,
	 * while shared keys such as "sortBy.txt" use the one-argument form.
	 */
	public static final String						RB_KEY						= "OLAPSortSelector.";


	/**
	 * The same object as selectorModel, kept cast to the interface; it stays null until
	 * setSelectorModel accepts a model, and every listener method calls through it.
	 */
	private OLAPSortSelectorInterface			olapSortSelectorInterfaceModel;



	private	 JTabbedPane							tabbedPane;

	/**
	 * Both tab bodies are built once in createComponents but are only added to tabbedPane in
	 * setSelectorModel, depending on which sorts the model enables.
	 */
	private  Container							levelLabelContainer,
												cellValueContainer;

	//level labels
	private	DualTreeSelector					levelDualSelector;
	private  JPanel								levelSortDirectionPanel;
	/**
	 * The none button joins the group but is never added to a panel; selecting it is the way to
	 * show neither direction, because a ButtonGroup ignores attempts to deselect its selected
	 * member.
	 */
	private	JRadioButton						levelAscendingButton,
												levelDescendingButton,
												levelNoneButton;
	private  ButtonGroup							levelDirectionGroup;
	/**
	 * Starts selected and is overwritten from the model in setSelectorModel.
	 */
	private	JCheckBox							levelHierarchicalSort;
	/**
	 * Sort-by and available trees for the level label tab; the listener methods compare event
	 * sources against these references to decide what to update.
	 */
	private 	TreeModel							levelSortedTreeModel;
	private	TreeModel							availLevelLabelTreeModel;

	//cell values
	private	DualTreeSelector					cellDualSelector;
	private	JPanel								cellSortDirectionPanel;
	/**
	 * As on the level tab, the text-less none button only serves to clear the visible pair.
	 */
	private	JRadioButton						cellAscendingButton,
												cellDescendingButton,
												cellNoneButton;
	private	ButtonGroup							cellDirectionGroup;
	/**
	 * Only the sorted cell model gets this panel as a listener; changes to availCellTreeModel are
	 * not pushed back.
	 */
	private	TreeModel							cellSortedTreeModel;
	private	TreeModel							availCellTreeModel;
	private	JCheckBox							cellHierarchicalSort;

	public OLAPSortSelector()
	{
		super();

		// addListeners attaches to fields created here, so this order is required.
		createComponents();
		addListeners();
	}

	protected void createComponents()
	{
		AutoSizingGridLayout layout = new AutoSizingGridLayout(1,1,5,5,true, true, true);

		layout.setRemainderRow(1);

		layout.setIgnoreSizeOfNonVisibleComponents(true);

		setLayout(layout);

		// Tabs are added later, so the pane starts empty until a model is set.
		tabbedPane = new JTabbedPane();
		tabbedPane.setPreferredSize(new Dimension(400,300));

		// Created now but not yet placed in tabbedPane.
		levelLabelContainer	= createLevelLabelSortingTab();
		cellValueContainer	= createCellValueSortingTab();

		add(tabbedPane);
	}

	private Container createLevelLabelSortingTab()
	{
		JPanel panel = new JPanel();
		
		// Three rows: the dual selector, the direction button row and the hierarchical checkbox.
		AutoSizingGridLayout layout = new AutoSizingGridLayout(3,1,5,5,true, true, true);
		
		layout.setRemainderRow(1);
		
		panel.setLayout(layout);
		
		levelDualSelector = new LevelLabelDualTreeSelector();
		
		((JTree)levelDualSelector.getSourceComponent()).setRootVisible(false);
		((JTree)levelDualSelector.getSourceComponent()).setShowsRootHandles(true);
		
		((JTree)levelDualSelector.getTargetComponent()).setRootVisible(false);
		((JTree)levelDualSelector.getTargetComponent()).setShowsRootHandles(true);

		// The source tree draws plain text with no leaf, open or closed icons; the target tree
		// gets the direction-aware renderer instead.
		DefaultTreeCellRenderer treeCellRenderer = new DefaultTreeCellRenderer();
		treeCellRenderer.setLeafIcon(null);
		treeCellRenderer.setOpenIcon(null);
		treeCellRenderer.setClosedIcon(null);
		
		levelDualSelector.setSourceCellRenderer(treeCellRenderer);
		
		levelDualSelector.setTargetCellRenderer(new SortSelectorTreeRenderer());

		levelDualSelector.setParentNodesMoveable(false);
		levelDualSelector.setParentNodesOnlyMoveable(false);
		
		levelDualSelector.setSourceLabel(RB.getStringResource(RB_KEY, "availableItemsLabel.txt"));
		levelDualSelector.setTargetLabel(RB.getStringResource( "sortBy.txt"));
		levelDualSelector.setTransferAllControlsVisible(false);

		levelDualSelector.setAlternatingSingleButtonStyle(false);

		levelSortDirectionPanel = new JPanel();

		// Two equal columns: an empty spacer panel on the left and the direction buttons on the
		// right, so the buttons sit in the right half.
		JPanel tempPanel = new JPanel();
		tempPanel.setBorder(LayoutConstants.INDENTED_BORDER);
		AutoSizingGridLayout tempLayout 	= new AutoSizingGridLayout(1,2,5,5, false, false, false);
		tempLayout.setColumnSpacePartitioner(new ProportionalSpacePartitioner(new double[]{.5,.5}));
		tempPanel.setLayout(tempLayout);

		AutoSizingGridLayout sortDirectionLayout = new AutoSizingGridLayout(1,2,5,5, true, true, false);

		levelSortDirectionPanel.setLayout(sortDirectionLayout);

		levelAscendingButton = new JRadioButton(RB.getStringResource( "ascending.txt"));
		levelDescendingButton = new JRadioButton(RB.getStringResource( "descending.txt"));
		// No label, since this button is never shown.
		levelNoneButton = new JRadioButton();

		levelDirectionGroup = new ButtonGroup();

		levelDirectionGroup.add(levelAscendingButton);
		levelDirectionGroup.add(levelDescendingButton);
		levelDirectionGroup.add(levelNoneButton);

		levelSortDirectionPanel.add(levelAscendingButton);
		levelSortDirectionPanel.add(levelDescendingButton);

		// Disabled until valueChanged sees exactly one SortedItem selected in the sort-by tree.
		Util.setEnabledOnContainer(levelSortDirectionPanel, false);

		tempPanel.add(new JPanel());
		tempPanel.add(levelSortDirectionPanel);

		levelHierarchicalSort = new JCheckBox(RB.getStringResource(RB_KEY, "hierarchicalSortLabel.txt"));
		levelHierarchicalSort.setSelected(true);

		panel.add(levelDualSelector);
		panel.add(tempPanel);
		panel.add(levelHierarchicalSort);

		return panel;
	}

	private Container createCellValueSortingTab()
	{
		JPanel panel = new JPanel();

		AutoSizingGridLayout layout = new AutoSizingGridLayout(3,1,5,5,true, true, true);
		
		layout.setRemainderRow(1);
		
		panel.setLayout(layout);

		// Same three-row arrangement as the level tab, with copy mode on for the source side.
		cellDualSelector = new LevelDualTreeSelector();
		cellDualSelector.setCopyModeEnabled(true);

		((JTree)cellDualSelector.getSourceComponent()).setRootVisible(false);
		((JTree)cellDualSelector.getSourceComponent()).setShowsRootHandles(true);

		((JTree)cellDualSelector.getTargetComponent()).setRootVisible(false);
		((JTree)cellDualSelector.getTargetComponent()).setShowsRootHandles(true);

		cellDualSelector.setSourceLabel(RB.getStringResource( RB_KEY, "availableItemsLabel.txt"));
		cellDualSelector.setTargetLabel(RB.getStringResource( "sortBy.txt"));
		cellDualSelector.setTransferAllControlsVisible(false);

		cellDualSelector.setAlternatingSingleButtonStyle(false);
		
		cellDualSelector.setTargetCellRenderer(new SortSelectorTreeRenderer());
		
		cellDualSelector.setSourceCellRenderer(new CellValueSortSelectorRenderer());


		cellSortDirectionPanel = new JPanel();

		JPanel tempPanel = new JPanel();
		tempPanel.setBorder(LayoutConstants.INDENTED_BORDER);
		AutoSizingGridLayout tempLayout 	= new AutoSizingGridLayout(1,2,5,5, false, false, false);
		tempLayout.setColumnSpacePartitioner(new ProportionalSpacePartitioner(new double[]{.5,.5}));
		tempPanel.setLayout(tempLayout);

		AutoSizingGridLayout sortDirectionLayout = new AutoSizingGridLayout(1,2,5,5, true, true, false);

		cellSortDirectionPanel.setLayout(sortDirectionLayout);

		cellAscendingButton = new JRadioButton(RB.getStringResource( "ascending.txt"));
		cellDescendingButton = new JRadioButton(RB.getStringResource( "descending.txt"));
		cellNoneButton = new JRadioButton();

		cellDirectionGroup = new ButtonGroup();

		cellDirectionGroup.add(cellAscendingButton);
		cellDirectionGroup.add(cellDescendingButton);
		cellDirectionGroup.add(cellNoneButton);

		cellSortDirectionPanel.add(cellAscendingButton);
		cellSortDirectionPanel.add(cellDescendingButton);

		// Disabled until a single SortedItem is selected, as on the level tab.
		Util.setEnabledOnContainer(cellSortDirectionPanel, false);

		tempPanel.add(new JPanel());
		tempPanel.add(cellSortDirectionPanel);

		cellHierarchicalSort = new JCheckBox(RB.getStringResource(RB_KEY, "hierarchicalSortLabel.txt"));
		cellHierarchicalSort.setSelected(true);

		panel.add(cellDualSelector);
		panel.add(tempPanel);
		panel.add(cellHierarchicalSort);

		return panel;
	}

	/**
	 * The none buttons get no listener; valueChanged also selects buttons through setSelected,
	 * which fires no ActionEvent, so showing an item's direction never writes it back.
	 */
	protected void addListeners()
	{
		((JTree)levelDualSelector.getTargetComponent()).addTreeSelectionListener(this);
		levelAscendingButton.addActionListener(this);
		levelDescendingButton.addActionListener(this);

		((JTree)cellDualSelector.getTargetComponent()).addTreeSelectionListener(this);
		cellAscendingButton.addActionListener(this);
		cellDescendingButton.addActionListener(this);

		levelHierarchicalSort.addActionListener(this);
		cellHierarchicalSort.addActionListener(this);
	}

	/**
	 * Ignores the same instance and any object that is not an OLAPSortSelectorInterface; otherwise
	 * it swaps in the new model and fills whichever tabs it enables.
	 */
	public void setSelectorModel(Object selectorModel)
	{
		if(this.selectorModel != selectorModel &&
		   selectorModel instanceof OLAPSortSelectorInterface)
		{
			Object oldObject = this.selectorModel;

			this.selectorModel = selectorModel;

			this.olapSortSelectorInterfaceModel	= (OLAPSortSelectorInterface)selectorModel;

			if(olapSortSelectorInterfaceModel.isLevelLabelSorting())
			{
				//add tab
				tabbedPane.addTab(RB.getStringResource(RB_KEY, "levelLabelSortingLabel.txt"), levelLabelContainer);

				// The sorted model becomes the target tree's model, so moves in the tree edit the
				// model's own tree.
				levelSortedTreeModel = olapSortSelectorInterfaceModel.getSortedLevelLabelItems();

				olapSortSelectorInterfaceModel.getSortedLevelLabelDirections();

				levelDualSelector.setTargetModel(levelSortedTreeModel);
				TreeUtil.expandAllNodes((JTree)levelDualSelector.getTargetComponent());

				 // Moves into or within the sort-by tree now reach treeNodes* and call
				 // updateLevelLabelModel.
				 levelSortedTreeModel.addTreeModelListener(this);

				availLevelLabelTreeModel	= olapSortSelectorInterfaceModel.getAvailableLevelLabelItems();
				levelDualSelector.setModel(availLevelLabelTreeModel);
				TreeUtil.expandAllNodes((JTree)levelDualSelector.getSourceComponent());


				// Changes to the available side route to updateAvailabelLevelLabelMaodel.
				availLevelLabelTreeModel.addTreeModelListener(this);

				// Replaces the checkbox default with the model's flag without firing an
				// ActionEvent.
				levelHierarchicalSort.setSelected(olapSortSelectorInterfaceModel.isLevelLabelHierarchicalSort());

			}

			// Handled independently of the level tab, so a model can enable one tab, both or
			// neither.
			if(olapSortSelectorInterfaceModel.isCellValueSorting())
			{
				//add tab
				tabbedPane.addTab(RB.getStringResource(RB_KEY, "cellValueSortingLabel.txt"), cellValueContainer);


				cellSortedTreeModel = olapSortSelectorInterfaceModel.getSortedCellValueItems();

				availCellTreeModel = olapSortSelectorInterfaceModel.getAvailableCellValueItems();

				cellDualSelector.setModel(availCellTreeModel);
				// The source tree opens only to depth 1, while the sort-by tree is fully expanded.
				TreeUtil.expandTreeToLevel((JTree)cellDualSelector.getSourceComponent(), 1);

				cellDualSelector.setTargetModel(cellSortedTreeModel);
				TreeUtil.expandAllNodes((JTree)cellDualSelector.getTargetComponent());


				cellSortedTreeModel.addTreeModelListener(this);

				cellHierarchicalSort.setSelected(olapSortSelectorInterfaceModel.isCellValueHierarchicalSort());

			}

			// Fired with the previous model so listeners can compare old and new values.
			firePropertyChange("selectorModel", oldObject, this.selectorModel);

		}
	}

	public String getDialogTitle()
	{
		return RB.getStringResource("sort.txt");
	}

	/**
	 * Keeps the direction buttons in step with the selection in the sort-by tree of the tab whose
	 * tree fired the event.
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
		JTree levelTree = (JTree)levelDualSelector.getTargetComponent();
		JTree cellTree = (JTree)cellDualSelector.getTargetComponent();

		if(e.getSource() == levelTree)
		{
			// Zero or several selected rows, or a selected node that holds no SortedItem, fall
			// through to disabling the buttons.
			if(levelTree.getSelectionCount() == 1)
			{
				// The node may wrap the SortedItem as its user object or be the SortedItem itself,
				// so both forms are accepted.
				Object obj = levelTree.getSelectionPath().getLastPathComponent();

				if(obj instanceof DefaultMutableTreeNode)
				{
					obj = ((DefaultMutableTreeNode)obj).getUserObject();
				}

				if(obj instanceof SortedItem)
				{
					//enable direction buttons
					Util.setEnabledOnContainer(levelSortDirectionPanel, true);
					// direction 0 is ascending
					if( ((SortedItem)obj).getDirection() == ASCENDING)
					{
						levelAscendingButton.setSelected(true);
					}else
					{
						levelDescendingButton.setSelected(true);
					}

					// Returning here skips the disable step below.
					return;
				}
			}

			// Showing the hidden none button clears both visible buttons.
			Util.setEnabledOnContainer(levelSortDirectionPanel, false);

			levelNoneButton.setSelected(true);
		}else if(e.getSource() == cellTree)
		{
			// Same logic as the level tree, applied to the cell tab's controls.
			if(cellTree.getSelectionCount() == 1)
			{
				Object obj = cellTree.getSelectionPath().getLastPathComponent();

				if(obj instanceof DefaultMutableTreeNode)
				{
					obj = ((DefaultMutableTreeNode)obj).getUserObject();
				}

				if(obj instanceof SortedItem)
				{
					//enable direction buttons
					Util.setEnabledOnContainer(cellSortDirectionPanel, true);
					// direction 0 is ascending
					if( ((SortedItem)obj).getDirection() == ASCENDING)
					{
						cellAscendingButton.setSelected(true);
					}else
					{
						cellDescendingButton.setSelected(true);
					}

					return;
				}
			}

			Util.setEnabledOnContainer(cellSortDirectionPanel, false);
			cellNoneButton.setSelected(true);
		}
	}

	/**
	 * Checkbox clicks push their flag to the model at once; direction clicks update the selected
	 * SortedItem and then resync the model.
	 */
	public void actionPerformed(ActionEvent e)
	{

		Object source = e.getSource();

		if(source == levelHierarchicalSort)
		{
			olapSortSelectorInterfaceModel.setLevelLabelHierarchicalSort(levelHierarchicalSort.isSelected());
			return;
		}else if(source == cellHierarchicalSort)
		{
			olapSortSelectorInterfaceModel.setCellValueHierarchicalSort(cellHierarchicalSort.isSelected());
			return;
		}
		
		JTree tree = null;
		AbstractButton sourceButton = null;
		boolean isLevel = false;

		if(source == levelAscendingButton || source == levelDescendingButton)
		{
			tree = (JTree)levelDualSelector.getTargetComponent();
			// The ascending button of the tab is used as the test for both buttons: if it is
			// selected the item becomes 0, otherwise 1. For example, clicking descending leaves
			// ascending unselected, giving 1.
			sourceButton = levelAscendingButton;
			isLevel = true;
		}else if(source == cellAscendingButton || source == cellDescendingButton)
		{
			tree = (JTree)cellDualSelector.getTargetComponent();
			sourceButton = cellAscendingButton;
		}

		if(tree != null)
		{
			// A click is only possible while the buttons are enabled, which valueChanged allows
			// only with one SortedItem selected.
			Object obj = tree.getSelectionPath().getLastPathComponent();

			if(obj instanceof DefaultMutableTreeNode)
			{
				obj = ((DefaultMutableTreeNode)obj).getUserObject();
			}

			if(obj instanceof SortedItem)
			{
				// 0 = ascending, 1 = descending
				if(sourceButton.isSelected())
				{
					((SortedItem)obj).setDirection(0);
				}else
				{
					((SortedItem)obj).setDirection(1);
				}

				// The renderer adds the direction word to the row text, so cached row sizes are
				// invalidated to let the row width follow the new label.
				RowMapper rowMapper = tree.getSelectionModel().getRowMapper();

				if(rowMapper instanceof AbstractLayoutCache)
				{
					((AbstractLayoutCache)rowMapper).invalidateSizes();
				}

				tree.repaint();

				// Only the tab that owns the button is synced back to the model.
				if(isLevel)
				{
					updateLevelLabelModel();
				}else
				{
					updateCellValueModel();
				}
			}
		}
	}

	/**
	 * Each watched model maps to its own update method; events from other sources are ignored.
	 */
	public void treeNodesChanged(TreeModelEvent e)
	{
		// update correct thing

		if(e.getSource() == cellSortedTreeModel)
		{
			updateCellValueModel();
		}else if(e.getSource() == levelSortedTreeModel)
		{
			updateLevelLabelModel();
		}else if(e.getSource() == availLevelLabelTreeModel)
		{
			updateAvailabelLevelLabelMaodel();
		}
	}

	/**
	 * this is called after nodes have been inserted into one of the
	 * watched tree models.
	 */
	public void treeNodesInserted(TreeModelEvent e)
	{
		// update correct thing

		if(e.getSource() == cellSortedTreeModel)
		{
			// Fired, for example, when the dual selector moves an item into the sort-by tree.
			updateCellValueModel();
		}else if(e.getSource() == levelSortedTreeModel)
		{
			updateLevelLabelModel();
		}else if(e.getSource() == availLevelLabelTreeModel)
		{
			updateAvailabelLevelLabelMaodel();
		}
	}



	public void treeNodesRemoved(TreeModelEvent e)
	{
		// update correct thing

		if(e.getSource() == cellSortedTreeModel)
		{
			// Keeps the direction array in step after an item leaves the sort-by tree.
			updateCellValueModel();
		}else if(e.getSource() == levelSortedTreeModel)
		{
			updateLevelLabelModel();
		}else if(e.getSource() == availLevelLabelTreeModel)
		{
			updateAvailabelLevelLabelMaodel();
		}
	}


	public void treeStructureChanged(TreeModelEvent e)
	{
		// update correct thing

		if(e.getSource() == cellSortedTreeModel)
		{
			// A whole-tree replacement rebuilds the same state as a single-node change.
			updateCellValueModel();
		}else if(e.getSource() == levelSortedTreeModel)
		{
			updateLevelLabelModel();
		}else if(e.getSource() == availLevelLabelTreeModel)
		{
			updateAvailabelLevelLabelMaodel();
		}
	}

	/**
	 * Walks the target tree in preorder and collects SortedItem objects, so direction[i] belongs
	 * to the i-th SortedItem in display order. For example, if the tree holds A then B, with A
	 * last set by the ascending button and B by descending, the result is {0, 1}.
	 */
	private void updateLevelLabelModel()
	{
		//  we need SortedItem objects.  if instanceof DefaultMutableTreeNode
		// grab the User Object, otherwise just grab the object
		List sortedItemsList = new ArrayList();
		Object currentItem = null;

		TreeModel targetModel = levelDualSelector.getTargetModel();

		PreorderTreeModelIterator iter = new PreorderTreeModelIterator(targetModel);

		while(iter.hasNext())
		{
			currentItem = iter.next();

			if(currentItem instanceof DefaultMutableTreeNode)
			{
				currentItem = ((DefaultMutableTreeNode)currentItem).getUserObject();
			}

			if(currentItem instanceof SortedItem)
			{
				sortedItemsList.add(currentItem);
			}
		}

		// An empty sort-by tree yields an empty array, not null.
		int length = sortedItemsList.size();
		int[] direction = new int[length];
		
		for(int i = 0; i < length; i++)
		{
			direction[i] = ((SortedItem)sortedItemsList.get(i)).getDirection();
		}
		
		// Sends the whole target tree model along with the direction array, so both describe the
		// same item order.
		olapSortSelectorInterfaceModel.setSortedLevelLabelItems(levelDualSelector.getTargetModel());
		olapSortSelectorInterfaceModel.setSortedLevelLabelDirections(direction);

	}
	
	/**
	 * Sends the current source tree model back as the available items after a change on that side.
	 */
	private void updateAvailabelLevelLabelMaodel()
	{
			olapSortSelectorInterfaceModel.setAvailableLevelLabelItems(levelDualSelector.getModel());		
	}

	/**
	 * Same preorder collection as updateLevelLabelModel, but only the direction array is sent for
	 * cell values.
	 */
	private void updateCellValueModel()
	{		
		Iterator iter = new PreorderTreeModelIterator(cellDualSelector.getTargetModel());
		
		
		List sortedItems = new ArrayList();
		
		Object obj = null;
		
		while(iter.hasNext())
		{
			obj = iter.next();
			
			if(obj instanceof DefaultMutableTreeNode)
			{
				obj = ((DefaultMutableTreeNode)obj).getUserObject();
			}
			
			if(obj instanceof SortedItem)
			{
				sortedItems.add(obj);
			}
		}
		
		int length = sortedItems.size();
		
		int direction[] = new int[length];
		
		for(int i = 0; i < length; i++)
		{
			direction[i] = ((SortedItem)sortedItems.get(i)).getDirection();
		}
		
		olapSortSelectorInterfaceModel.setSortedCellValueDirections(direction);
	}

}
