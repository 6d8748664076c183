package com.ralnoro.table;

/**
 * A table model that has a label for each row.
 */
public interface StaticRowLabelInterface {
   /**
    * Returns the labels of <code>count</code> rows starting at <code>start</code>.
    * @exception TableException if the labels cannot be had
    */
   public Object[] getRowLabels(int start, int count) throws TableException;

   /**
    * Tells whether this model gives row labels.
    * @exception TableException if that cannot be told
    */
   public boolean isRowLabelsSupported() throws TableException;

   /**
    * Tells whether this model gives a label for the row labels as a whole.
    * @exception TableException if that cannot be told
    */
   public boolean isRowsLabelSupported() throws TableException;
}
