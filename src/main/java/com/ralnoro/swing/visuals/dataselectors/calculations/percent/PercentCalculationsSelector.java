/*
 * Builds a Swing panel that lists percent calculations in a single-selection table, with New,
 * Edit, Delete and Delete All buttons beside it. The table shows rows only after setSelectorModel
 * has been given a PercentCalculationsSelectorInterface adapter, which loads the table model from
 * that adapter. Deletes change the table model's local list directly, while New and Edit change it
 * through an edit panel shown in an OptionsDialog. After a confirmed delete, or when the dialog is
 * not cancelled, synchronizeAdapter pushes the list back to the adapter. Selection changes enable
 * Edit and Delete, and table model changes enable Delete All.
 */
package com.ralnoro.swing.visuals.dataselectors.calculations.percent;

import com.ralnoro.dataselectors.calculations.percent.PercentCalculationsSelectorInterface;
import com.ralnoro.swing.visuals.OptionsDialog;
import com.ralnoro.swing.visuals.dataselectors.BaseSwingSelectorPanel;
import com.ralnoro.swing.visuals.util.LayoutConstants;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.visuals.AutoSizingGridLayout;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * One object handles all button, selection and table model events, so actionPerformed tells the
 * buttons apart by comparing the event source by identity.
 */
public class PercentCalculationsSelector
        extends BaseSwingSelectorPanel
        implements
            ActionListener,
            ListSelectionListener,
            TableModelListener,
            LayoutConstants
{
    private JButton newButton;
    private JButton deleteButton;
    private JButton deleteAllButton;
    private JButton editButton;
    private JTable summaryTable;
    /**
     * Prefix joined to a token by RB.getStringResource(key, token); for example "listTitle.txt" is
     * looked up as "PercentCalculationsSelector.listTitle.txt".
     */
    static final String RB_KEY = "PercentCalculationsSelector.";
    /**
     * Set in setSelectorModel to the negation of the adapter's isOLAP() and passed to each edit
     * panel.
     */
    private boolean isRelational;
    /**
     * Null until the first setSelectorModel call, then created once and reused for later adapters.
     */
    private PercentCalculationsTableModel tableModel;

    public PercentCalculationsSelector()
	{
		super();
        // createLayout must run first, because addListeners registers on the buttons and selection
        // model that it creates.
        createLayout();
        addListeners();
    }
	
  /**
   * This method initializes layout in the form:
   *
   * +-----------------------------+
   * |        calc list title      |
   * +-----------------------------+
   * |                       |     |
   * |                       |  b  |
   * |                       |  u  |
   * |        jtable         |  t  |
   * |                       |  t  |
   * |                       |  o  |
   * |                       |  n  |
   * |                       |  s  |
   * +-----------------------------+
   */
    private void createLayout()
    {
        // Outer grid of 2 rows by 1 column holds the title label and then the table-and-buttons
        // panel, in the order they are added.
        AutoSizingGridLayout manager = new AutoSizingGridLayout(2, 1, 5, 5, true, true, true);
        manager.setRemainderRow(2);
        setLayout(manager);

        // title
        JLabel label = new JLabel(RB.getStringResource(RB_KEY, "listTitle.txt"));
        add(label);

        // middle panel with table and button panel.
        JPanel topPanel = new JPanel();
        // Middle grid of 1 row by 2 columns takes the scroll pane first, then the button column.
        manager = new AutoSizingGridLayout(1, 2, 5, 5, false, true, true);
        manager.setRemainderColumn(1);
        topPanel.setLayout(manager);
        summaryTable = new JTable();
        summaryTable.setShowGrid(false);
        // Sets a preferred viewport of 450 by 200 pixels, which gives the scroll pane its size
        // when the enclosing dialog is packed.
        summaryTable.setPreferredScrollableViewportSize(new Dimension(450, 200));
        // With single selection, getMinSelectionIndex in actionPerformed is the one selected row.
        summaryTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane scrollPane = new JScrollPane(summaryTable);
        topPanel.add(scrollPane);
        JPanel buttonPanel = new JPanel();
        // Four rows hold the buttons top to bottom in the order they are added: New, Edit, Delete,
        // Delete All.
        manager = new AutoSizingGridLayout(4, 1, 5, 5, true, false, false);
        // gravity value for the button column
        manager.setGridGravity(256);
        buttonPanel.setLayout(manager);
        newButton = new JButton();
        newButton.setToolTipText(RB.getStringResource(RB_KEY, "newButtonToolTip.txt"));
        setButtonTextAndMnemonic(RB.getStringResource(RB_KEY, "newButton.txt"), newButton);
        editButton = new JButton();
        editButton.setToolTipText(RB.getStringResource(RB_KEY, "editButtonToolTip.txt"));
        setButtonTextAndMnemonic(RB.getStringResource(RB_KEY, "editButton.txt"), editButton);
        // Edit and Delete start disabled because no row is selected yet, and valueChanged enables
        // them.
        editButton.setEnabled(false);
        deleteButton = new JButton();
        deleteButton.setToolTipText(RB.getStringResource(RB_KEY, "deleteButtonToolTip.txt"));
        setButtonTextAndMnemonic(RB.getStringResource(RB_KEY, "deleteButton.txt"), deleteButton);
        deleteButton.setEnabled(false);
        deleteAllButton = new JButton();
        deleteAllButton.setToolTipText(RB.getStringResource(RB_KEY, "deleteAllButtonToolTip.txt"));
        setButtonTextAndMnemonic(RB.getStringResource(RB_KEY, "deleteAllButton.txt"), deleteAllButton);
        // Delete All stays disabled until tableChanged sees at least one row.
        deleteAllButton.setEnabled(false);

        buttonPanel.add(newButton);
        buttonPanel.add(editButton);
        buttonPanel.add(deleteButton);
        buttonPanel.add(deleteAllButton);

        topPanel.add(buttonPanel);
        add(topPanel);
    }

    /**
     * add listeners to ui components.
     */
    private void addListeners()
    {
        newButton.addActionListener(this);
        deleteButton.addActionListener(this);
        deleteAllButton.addActionListener(this);
        editButton.addActionListener(this);
        // The table model listener is not added here, because the model exists only after
        // populateSummaryTable runs.
        summaryTable.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * adjust the states of delete button and edit button.
     *
     * @param  ListSelectionEvent
     * @return void
     */
    public void valueChanged(ListSelectionEvent listEvent)
    {
        // Skips the intermediate events sent while a selection is still being dragged, so the
        // buttons follow only the final state.
        if(!listEvent.getValueIsAdjusting())
        {
            boolean isNotEmpty = !((ListSelectionModel)listEvent.getSource()).isSelectionEmpty();
            deleteButton.setEnabled(isNotEmpty);
            editButton.setEnabled(isNotEmpty);
        }
    }

    /**
     * adjust the states of deleteall button.
     *
     * @param  TableModelEvent
     * @return void
     */
    public void tableChanged(TableModelEvent tableModelEvent)
    {
        // Runs on every insert, update or delete event from the model, so Delete All is disabled
        // as soon as the row count drops to 0.
        deleteAllButton.setEnabled(tableModel.getRowCount() > 0);

    }

    /**
     * handle the events fired by the buttons.
     *
     * @param  ActionEvent
     * @return void
     */
    public void actionPerformed(ActionEvent actionEvent)
    {
        Object source = actionEvent.getSource();
        if(source == newButton)
        {
            // A row index of -1 with editing false asks the edit panel to add a new row, not
            // replace one.
            editOrAddItem(-1, false);
        }
        else if(source == editButton)
        {
            // get selected row.
            ListSelectionModel model = summaryTable.getSelectionModel();
            // Does nothing if the selection is cleared by the time the button fires.
            if(!model.isSelectionEmpty())
            {
                int selectedRowIndex = model.getMinSelectionIndex();
                editOrAddItem(selectedRowIndex, true);
            }
        }
        else if(source == deleteButton)
        {
            // get selected row.
            ListSelectionModel model = summaryTable.getSelectionModel();
            if(!model.isSelectionEmpty())
            {
                // Only a YES_OPTION answer deletes; any other answer leaves the table and adapter
                // unchanged.
                int answer = JOptionPane.showConfirmDialog(this,
                    RB.getStringResource(RB_KEY, "deleteSelectedQuestion.txt"), RB.getStringResource(RB_KEY, "confirmDeleteDialogTitle.txt"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);
                if(answer == JOptionPane.YES_OPTION)
                {
                    int selectedRowIndex = model.getMinSelectionIndex();
                    // removeRow fires a rows-deleted event, which tableChanged reacts to, and the
                    // shortened list is then written to the adapter.
                    tableModel.removeRow(selectedRowIndex);
                    tableModel.synchronizeAdapter();
                }
            }
        }
        else if(source == deleteAllButton)
        {
            int answer = JOptionPane.showConfirmDialog(this,
                RB.getStringResource(RB_KEY, "deleteAllQuestion.txt"), RB.getStringResource(RB_KEY, "confirmDeleteDialogTitle.txt"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE);
            if(answer == JOptionPane.YES_OPTION)
            {
                // A click with no adapter set yet finds tableModel null, so nothing is removed.
                if(null != tableModel)
                {
                    tableModel.removeAll();
                    tableModel.synchronizeAdapter();
                }
            }
        }
    }

    /**
     * create the edit panel for editing/adding an item.
     *
     * @param int - index of the selected row in summary table selected for editing.
     * @param boolean - editing or not.
     * @return void
     */
    private void editOrAddItem(int selectedRowIndex, boolean editing)
    {
        // Falls back to a new, unshown Frame when the panel has no frame ancestor, so the dialog
        // still gets an owner.
        Frame frame = Util.getParentAWTFrame(this);
        if(frame == null)
        {
            frame = new Frame();
        }
        // The edit panel gets the shared table model and row index and changes the local list
        // itself; the adapter sees those changes only through synchronizeAdapter below.
        PercentCalculationsEditPanel editPanel = new PercentCalculationsEditPanel((PercentCalculationsSelectorInterface)selectorModel, tableModel, selectedRowIndex, editing, isRelational);
        OptionsDialog optionsDialog = new OptionsDialog(frame, editPanel, true);
        // The title key depends on editing: true gives
        // "PercentCalculationsEditPanel.editTitle.txt" through the one-argument lookup, which adds
        // no RB_KEY prefix.
        optionsDialog.setTitle(RB.getStringResource(editing ? "PercentCalculationsEditPanel.editTitle.txt" : "PercentCalculationsEditPanel.newTitle.txt"));
        // Packing before centering lets centerOverWindow use the dialog's final size.
        optionsDialog.pack();
        Util.centerOverWindow(optionsDialog, this);
        optionsDialog.setVisible(true);
        if(!optionsDialog.wasCancelled())
        {
            // only push the table contents to the adapter when the dialog was not cancelled.
            tableModel.synchronizeAdapter();
        }
    }

    /**
     * create table model for the list and populate summary table.
     *
     * @return void
     */
    private void populateSummaryTable()
    {
        if(null == tableModel)
        {
            tableModel = new PercentCalculationsTableModel();
        }
        // remove any if there are any.
        if(tableModel.getRowCount() > 0)
        {
            tableModel.removeAll();
        }
        // set range data model.
        tableModel.setDataModel((PercentCalculationsSelectorInterface)selectorModel);
        // add a listener to table model.
        tableModel.addTableModelListener(this);
        // Attaching the model shows the rows that setDataModel has just loaded.
        summaryTable.setModel(tableModel);
    }

    /**
     * set the adapter for this panel.
     *
     * @param  Object
     * @return void
     */
    public void setSelectorModel(Object adapter)
    {
        // A null adapter and an adapter of the wrong type are both rejected with an
        // IllegalStateException carrying a localized message.
        if(adapter == null)
        {
            throw new IllegalStateException(RB.getStringResource(RB_KEY, "nullAdapter.txt"));
        }
        if(!(adapter instanceof PercentCalculationsSelectorInterface))
        {
            throw new IllegalStateException(RB.getStringResource(RB_KEY, "invalidAdapterType.txt"));
        }
        // Passing the current adapter again reloads nothing and fires no property change.
        if(selectorModel != adapter)
        {
            Object oldAdapter = selectorModel;
            this.selectorModel = adapter;
            // isRelational must be set before populateSummaryTable, because later edit panels read
            // it.
            isRelational = !((PercentCalculationsSelectorInterface)selectorModel).isOLAP();
            populateSummaryTable();
            // The old value is null on the first call; listeners are notified only after the table
            // has been repopulated.
            firePropertyChange("selectorModel", oldAdapter, this.selectorModel);
        }
    }
    
    public String getDialogTitle()
    {
        return RB.getStringResource(RB_KEY, "dialogTitle.txt");
    }
    
    /**
     * Sets the button text with the mnemonic marker removed and, if a mnemonic
     * has been specified, sets the mnemonic and its displayed index.
     */
    private void setButtonTextAndMnemonic ( String str, AbstractButton btn )
    {
           // Example: if the marker comes before the third character, txt has the marker removed
           // and disProtoIndex is 2; with no marker the index is -1.
           String txt = Util.getLabelWithoutMnemonic(str);
        int disProtoIndex = Util.getDisplayedMnemonicIndex(str);
        btn.setText(txt);
        // only have a mnemonic if one has been specified.
        if (disProtoIndex > -1)
        {
               btn.setMnemonic(Util.getDisplayedMnemonic(str));
            btn.setDisplayedMnemonicIndex(disProtoIndex);
        }
    }
}
