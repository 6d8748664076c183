package com.ralnoro.table;

/**
 * A table whose rows can be sorted by one or more columns.
 */
public interface SortableInterface {
   /**
    * Sorts the rows by the named columns, the first the most significant.
    * @param columnNames the columns to sort by; an empty array clears the sort
    * @param directions one per column, see {@link com.ralnoro.util.SortDirectionInterface}
    * @exception SortException if a column is unknown or the values cannot be compared
    */
   public void sort(String[] columnNames, int[] directions) throws SortException;
}
