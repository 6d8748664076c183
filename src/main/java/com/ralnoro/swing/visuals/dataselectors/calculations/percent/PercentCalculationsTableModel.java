package com.ralnoro.swing.visuals.dataselectors.calculations.percent;

import com.ralnoro.dataselectors.calculations.percent.FractionalItemInfo;
import com.ralnoro.dataselectors.calculations.percent.PercentCalculationsSelectorInterface;
import com.ralnoro.text.Message;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
* a table model backed by a dataselector model object; edits are made to a local
* list of fractional items and pushed to the model by synchronizeAdapter().
*/
class PercentCalculationsTableModel extends AbstractTableModel
{
    //---------------------------------------------------------------------
    // constants
    //---------------------------------------------------------------------
    public static final int NUMERATOR_COLUMN    = 0;

    /**
     * Column indexes must stay 0 to 2 to match columnNames and getColumnCount.
     */
    public static final int DENOMINATOR_COLUMN    = 1;
    public static final int LABEL_COLUMN    = 2;

    //---------------------------------------------------------------------
    // Dataselector model.
    //---------------------------------------------------------------------
    private PercentCalculationsSelectorInterface model = null;
    //---------------------------------------------------------------------
    // local buffer of fractional items edited in this table; the caller
    // calls synchronizeAdapter() to push them to the model.
    //---------------------------------------------------------------------
    private List fractionalItems = new ArrayList();
    //---------------------------------------------------------------------
    // column titles
    //---------------------------------------------------------------------
    private final String[] columnNames = new String[] { RB.getStringResource("PercentCalculationsTableModel.title1.txt"),
                RB.getStringResource("PercentCalculationsTableModel.title2.txt"),
                RB.getStringResource("PercentCalculationsTableModel.title3.txt")};

    /**
     * set adapter.
     *
     * @param PercentCalculationsSelectorInterface dataselector model
     * @return void
     */
    void setDataModel(PercentCalculationsSelectorInterface newModel)
    {
        // get the new model
        model = newModel;

        // grab fractional Items
        if (null != newModel && null != newModel.getFractionalItems())
        {
            // Items are appended to whatever the list already holds.
            fractionalItems.addAll(newModel.getFractionalItems());
        }
        // Fires only when rows exist. For example, 3 items fire rows 0 to 2, and an empty list
        // fires nothing.
        int lastRow = fractionalItems.size() - 1;
        if (lastRow >= 0)
            this.fireTableRowsInserted(0, lastRow);
    }
    /**
     * return the number of rows.
     *
     * @return int
     */
    public int getRowCount()
    {
        return fractionalItems.size();
    }

    /**
     * return the number of columns.
     *
     * @return int
     */
    public int getColumnCount()
    {
        return 3;
    }

    /**
     * get value.
     *
     * @param int row.
     * @param int column.
     * @return Object value of the cell.
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // rowIndex must be within the list, or ArrayList throws IndexOutOfBoundsException.
        FractionalItemInfo fItem = (FractionalItemInfo)fractionalItems.get(rowIndex);
        Object value = null;
        switch(columnIndex)
        {
                case NUMERATOR_COLUMN:
                    value = fItem.getNumeratorLabel();
                    break;
                case DENOMINATOR_COLUMN:
                {
                    int denType = fItem.getDenominatorType();
                    // type 0 is a subtotal denominator
                    if (denType == 0)
                    {
                        // A subtotal denominator is shown through the subtotal message, with its
                        // label inserted.
                        value = Message.format(RB.getResources(), "PercentCalculations.subTotal.txt", fItem.getDenominatorLabel());
                    }
                    else
                    {
                        value = fItem.getDenominatorLabel();
                    }
                    break;
                }
                case LABEL_COLUMN:
                    value = fItem.getLabel();
                    break;
        }
        return value;
    }

    /**
     * get the column name.
     *
     * @param int index of the column.
     * @return String name of the column.
     */
    public String getColumnName(int columnIndex)
    {
        return columnNames[columnIndex];
    }

    /**
     * get FractionalItemInfo of the selected row.
     *
     * @param int - row in the table.
     * @return FractionalItemInfo of that row.
     */
    FractionalItemInfo getFractionalItemInfo(int selectedRow)
        {
        return (FractionalItemInfo)fractionalItems.get(selectedRow);
    }

    /**
     * find the row matching the given numerator and denominator.
     *
     * @param PercentCalculationsElement numerator element
     * @param PercentCalculationsElement denominator element
     * @return int index of the matching row, or -1 if none.
     */
    int getIndex(PercentCalculationsElement numItem, PercentCalculationsElement denItem)
        {
        // Rows match on numerator id first. Non-OLAP models need nothing more. OLAP models also
        // need the same denominator id for a subtotal row, and the same denominator type for any
        // other row. The first match wins.
        boolean found = false;
        String numId = numItem.getId();
        String denId = denItem.getId();
        int denType = denItem.getDenominatorType();
        int i;
        int size = fractionalItems.size();
        for(i = 0; i < size; i++)
        {
            FractionalItemInfo fItem = (FractionalItemInfo)fractionalItems.get(i);
            if(fItem.getNumeratorId().equals(numId))
            {
                if(!model.isOLAP())
                {
                    found = true;
                    break;
                }
                else
                {
                    int fItemDenType = fItem.getDenominatorType();
                    // type 0 is a subtotal denominator
                    if (fItemDenType == 0)
                    {
                        if(fItem.getDenominatorId().equals(denId))
                        {
                            found = true;
                            break;
                        }
                    }
                    else
                    {
                        if (denType == fItemDenType)
                        {
                            found = true;
                            break;
                        }
                    }
                }
            }
        }
        // The flag is needed because i equals size when the loop ends without a break.
        if(found)
        {
            return i;
        }
        else
        {
            return -1;
        }
        
    }
    /**
     * add a new row.
     *
     * @param PercentCalculationsElement numerator table element
     * @param PercentCalculationsElement denominator table element
     * @param java.lang.String calculation label
     */
    void addRow(PercentCalculationsElement numItem, PercentCalculationsElement denItem, String calcName)
    {
        FractionalItemInfo fItem = new FractionalItemInfo();
        fItem.setNumeratorId(numItem.getId());
        fItem.setNumeratorLabel(numItem.getLabel());
        fItem.setDenominatorId(denItem.getId());
        // A subtotal denominator's label is looked up by id in the model's denominators, not taken
        // from the element, so the model must already be set.
        fItem.setDenominatorLabel(denItem.getDenominatorType() == 0 ? (String) model.getDenominators().get(denItem.getId()) : denItem.getLabel());
        fItem.setDenominatorType(denItem.getDenominatorType());
        fItem.setLabel(calcName);
        fractionalItems.add(fItem);

        int lastRow = fractionalItems.size() - 1;
        this.fireTableRowsInserted(lastRow, lastRow);
    }

    /**
     * update a row.
     *
     * @param PercentCalculationsElement numerator table element
     * @param PercentCalculationsElement denominator table element
     * @param java.lang.String calculation label
     * @param int row
     */
    void updateRow(PercentCalculationsElement numItem, PercentCalculationsElement denItem, String calcName, int row)
    {
        // The existing item is changed in place. row must be within the list.
        FractionalItemInfo fItem = (FractionalItemInfo)fractionalItems.get(row);
        fItem.setNumeratorId(numItem.getId());
        fItem.setNumeratorLabel(numItem.getLabel());
        fItem.setDenominatorId(denItem.getId());
        fItem.setDenominatorLabel(denItem.getDenominatorType() == 0 ? (String) model.getDenominators().get(denItem.getId()) : denItem.getLabel());
        fItem.setDenominatorType(denItem.getDenominatorType());
        fItem.setLabel(calcName);

        this.fireTableRowsUpdated(row, row);
    }

    /**
     * remove the row from fractional item list.
     *
     * @param int rowToRemove
     * @return void
     */
    void removeRow(int rowToRemove)
    {
        // This uses remove(int), so it removes by position and not by value.
        fractionalItems.remove(rowToRemove);
        this.fireTableRowsDeleted(rowToRemove, rowToRemove);
    }

    /**
     * remove all fractional items.
     *
     * @return void
     */
    void removeAll()
    {
        int lastRow = fractionalItems.size() - 1;
        // Removes from the end so no remaining elements need to shift.
        for(int i=lastRow; i>=0; i--)
            fractionalItems.remove(i);
        this.fireTableRowsDeleted(0, lastRow);
    }

    /**
     * saves the modifications to the dataselector model.
     */
    void synchronizeAdapter()
        {
        // With no model set, edits stay in the local list only.
        if(null != model)
        {
                // The local list object is handed over as is; this class makes no copy of it.
                model.setFractionalItems(fractionalItems);
            }
        }
}
