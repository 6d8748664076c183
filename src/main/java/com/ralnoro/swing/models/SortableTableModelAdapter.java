package com.ralnoro.swing.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import com.ralnoro.table.SortException;
import com.ralnoro.table.SortableInterface;
import com.ralnoro.util.SortDirectionInterface;

/**
 * A sorted view of a TableModel. Rows of this model are "view rows"; the
 * wrapped model's rows are "model rows". {@link #sort(String[], int[])} orders
 * the rows by columns given by name (compared after trimming), each ascending
 * ({@link SortDirectionInterface#ASCENDING}) or descending; later columns break
 * the ties of earlier ones. When the wrapped model changes, the last sort is
 * applied again if auto-resort is enabled, otherwise the natural order returns.
 */
public class SortableTableModelAdapter extends AbstractTableModel implements SortableInterface, TableModelListener {
    private TableModel model;
    private int[] viewToModel = new int[0];
    private int[] modelToView = new int[0];
    private String[] sortNames;
    private int[] sortDirections;
    private boolean autoResortEnabled;
    private final Map comparators = new HashMap();

    /**
     * Wraps a table model, in its natural order.
     * @param model the model to wrap
     */
    public SortableTableModelAdapter(TableModel model) {
        setModel(model);
    }

    /**
     * Returns the wrapped model.
     * @return the model
     */
    public TableModel getModel() {
        return model;
    }

    /**
     * Wraps another model; the sort order is reset.
     * @param model the model to wrap
     */
    public void setModel(TableModel model) {
        if (this.model != null)
            this.model.removeTableModelListener(this);
        this.model = model;
        if (model != null)
            model.addTableModelListener(this);
        sortNames = null;
        sortDirections = null;
        resetOrder();
        fireTableStructureChanged();
    }

    /** @return whether the last sort is applied again when the model changes */
    public boolean isAutoResortEnabled() {
        return autoResortEnabled;
    }

    /** @param enabled whether the last sort is applied again when the model changes */
    public void setAutoResortEnabled(boolean enabled) {
        autoResortEnabled = enabled;
    }

    /**
     * Sets the comparator of a column's values (by default values compare as
     * Comparables, strings ignoring case, nulls first).
     * @param columnName the column name
     * @param comparator the comparator, null for the default
     */
    public void setColumnComparator(String columnName, Comparator comparator) {
        if (columnName == null)
            return;
        if (comparator == null)
            comparators.remove(columnName.trim());
        else
            comparators.put(columnName.trim(), comparator);
    }

    /**
     * Sorts the rows by the given columns.
     * @param columnNames the column names; null names are skipped
     * @param directions ASCENDING (0) or DESCENDING (1), one per name
     * @throws SortException if a name is not a column of the model or the arrays do not match
     */
    public void sort(String[] columnNames, int[] directions) throws SortException {
        applySort(columnNames, directions);
        fireTableDataChanged();
    }

    private void applySort(String[] columnNames, int[] directions) throws SortException {
        if (columnNames == null || directions == null || directions.length < columnNames.length)
            throw new SortException("Each sort column needs a direction");
        List columns = new ArrayList();
        List dirs = new ArrayList();
        for (int i = 0; i < columnNames.length; i++) {
            if (columnNames[i] == null)
                continue;
            int column = findColumn(columnNames[i].trim());
            if (column < 0)
                throw new SortException("No column named " + columnNames[i]);
            columns.add(Integer.valueOf(column));
            dirs.add(Integer.valueOf(directions[i]));
        }
        sortNames = (String[]) columnNames.clone();
        sortDirections = (int[]) directions.clone();
        order(columns, dirs);
    }

    /**
     * Finds a column by its trimmed name.
     * @param name the column name
     * @return the column index, or -1
     */
    public int findColumn(String name) {
        if (model == null)
            return -1;
        for (int i = 0; i < model.getColumnCount(); i++) {
            String n = model.getColumnName(i);
            if (n != null && n.trim().equals(name))
                return i;
        }
        return -1;
    }

    private void order(final List columns, final List dirs) {
        int rows = (model == null) ? 0 : model.getRowCount();
        Integer[] order = new Integer[rows];
        for (int i = 0; i < rows; i++)
            order[i] = Integer.valueOf(i);
        Arrays.sort(order, new Comparator() {
            public int compare(Object a, Object b) {
                int ra = ((Integer) a).intValue();
                int rb = ((Integer) b).intValue();
                for (int k = 0; k < columns.size(); k++) {
                    int column = ((Integer) columns.get(k)).intValue();
                    int result = compareValues(column, model.getValueAt(ra, column), model.getValueAt(rb, column));
                    if (result != 0)
                        return ((Integer) dirs.get(k)).intValue() == SortDirectionInterface.DESCENDING ? -result : result;
                }
                return ra - rb;
            }
        });
        viewToModel = new int[rows];
        modelToView = new int[rows];
        for (int i = 0; i < rows; i++) {
            viewToModel[i] = order[i].intValue();
            modelToView[viewToModel[i]] = i;
        }
    }

    private int compareValues(int column, Object a, Object b) {
        String name = model.getColumnName(column);
        Comparator comparator = (name == null) ? null : (Comparator) comparators.get(name.trim());
        if (comparator != null)
            return comparator.compare(a, b);
        if (a == b)
            return 0;
        if (a == null)
            return -1;
        if (b == null)
            return 1;
        if (a instanceof String && b instanceof String) {
            int result = ((String) a).compareToIgnoreCase((String) b);
            return (result != 0) ? result : ((String) a).compareTo((String) b);
        }
        if (a instanceof Comparable && a.getClass().isInstance(b))
            return ((Comparable) a).compareTo(b);
        return a.toString().compareToIgnoreCase(b.toString());
    }

    private void resetOrder() {
        int rows = (model == null) ? 0 : model.getRowCount();
        viewToModel = new int[rows];
        modelToView = new int[rows];
        for (int i = 0; i < rows; i++)
            viewToModel[i] = modelToView[i] = i;
    }

    /**
     * Follows a change of the wrapped model: sorts again (auto-resort) or returns to the natural order.
     * Without auto-resort, a change that keeps the row count (a cell edited in place) keeps the order.
     * @param e the model's event
     */
    public void tableChanged(TableModelEvent e) {
        if (autoResortEnabled || viewToModel.length != getRowCount() || e.getFirstRow() == TableModelEvent.HEADER_ROW)
            resetOrder();
        if (autoResortEnabled && sortNames != null) {
            try {
                applySort(sortNames, sortDirections);
            } catch (SortException ex) {
                sortNames = null;
                resetOrder();
            }
        }
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
            fireTableStructureChanged();
        else
            fireTableDataChanged();
    }

    /**
     * Maps a view row to the wrapped model's row.
     * @param viewRow the view row, or -1
     * @return the model row, or -1
     */
    public int convertRowIndexToModel(int viewRow) {
        if (viewRow < 0 || viewRow >= viewToModel.length)
            return viewRow < 0 ? -1 : viewRow;
        return viewToModel[viewRow];
    }

    /**
     * Maps a model row to its view row.
     * @param modelRow the model row, or -1
     * @return the view row, or -1
     */
    public int convertRowIndexToView(int modelRow) {
        if (modelRow < 0 || modelRow >= modelToView.length)
            return modelRow < 0 ? -1 : modelRow;
        return modelToView[modelRow];
    }

    /** @return the model's row count */
    public int getRowCount() {
        return (model == null) ? 0 : model.getRowCount();
    }

    /** @return the model's column count */
    public int getColumnCount() {
        return (model == null) ? 0 : model.getColumnCount();
    }

    /** @param column a column @return the model's column name */
    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    /** @param column a column @return the model's column class */
    public Class getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    /**
     * @param viewRow the view row
     * @param column the column
     * @return the model's value of the row
     */
    public Object getValueAt(int viewRow, int column) {
        return model.getValueAt(convertRowIndexToModel(viewRow), column);
    }

    /**
     * @param value the new value
     * @param viewRow the view row
     * @param column the column
     */
    public void setValueAt(Object value, int viewRow, int column) {
        model.setValueAt(value, convertRowIndexToModel(viewRow), column);
    }

    /**
     * @param viewRow the view row
     * @param column the column
     * @return whether the model's cell is editable
     */
    public boolean isCellEditable(int viewRow, int column) {
        return model.isCellEditable(convertRowIndexToModel(viewRow), column);
    }
}
