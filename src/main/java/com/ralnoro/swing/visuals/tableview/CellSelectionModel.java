package com.ralnoro.swing.visuals.tableview;

import java.util.BitSet;

import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A two-dimensional selection kept as ordinals in a BitSet. The ordinal of a
 * cell is <code>row * columnCount + column</code> (see {@link #createOrdinal});
 * an interval of two ordinals selects the rectangle those two cells span.
 * <code>-1</code> and <code>Integer.MAX_VALUE</code> stand for "none" and
 * pass through all ordinal computations unchanged.
 * <p>
 * Subclasses (the header selection models) change the meaning of the two
 * coordinates by overriding {@link #createOrdinal}, the min/max helpers and
 * {@link #changeSelection(BitSet, int, int, int, int, boolean)}, through which
 * every interval method of this class passes.
 */
public class CellSelectionModel implements ListSelectionModel {
    /** The selected ordinals. */
    protected BitSet value = new BitSet();
    /** Ordinals selected in addition to {@link #value} (for example cells covered by a selected spanning cell); read like value. */
    protected BitSet extendedValue = new BitSet();
    /** The smallest selected ordinal, Integer.MAX_VALUE when empty. */
    protected int minOrdinal = Integer.MAX_VALUE;
    /** The largest selected ordinal, -1 when empty. */
    protected int maxOrdinal = -1;
    /** The listeners. */
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * firstChanged and lastChanged span the ordinals changed since the last event. firstAdjusted
     * and lastAdjusted span those changed while valueIsAdjusting was set.
     */
    private TableView table;
    private int anchorIndex = -1;
    private int leadIndex = -1;
    private int selectionMode = MULTIPLE_INTERVAL_SELECTION;
    private boolean valueIsAdjusting;
    private int firstChanged = Integer.MAX_VALUE;
    private int lastChanged = -1;
    private int firstAdjusted = Integer.MAX_VALUE;
    private int lastAdjusted = -1;

    /**
     * Creates a cell selection for the given table.
     * @param table the table whose cells are selected, may be null
     */
    public CellSelectionModel(TableView table) {
        this.table = table;
    }

    /**
     * Returns the table this selection belongs to.
     * @return the table, or null
     */
    public TableView getTable() {
        return table;
    }

    /**
     * Returns the number of columns one ordinal row holds (at least 1).
     * @return the column count of the table
     */
    protected int getOrdinalWidth() {
        // This is never 0, so the division and modulo in the row and column helpers cannot fail on
        // a table without columns.
        return (table == null) ? 1 : Math.max(1, table.getColumnCount());
    }

    /**
     * Creates the ordinal of a cell.
     * @param row the row (or level, for headers)
     * @param column the column
     * @return row * columnCount + column; -1 or Integer.MAX_VALUE if either coordinate is one of those
     */
    protected int createOrdinal(int row, int column) {
        // -1 is tested first, so a pair of -1 and Integer.MAX_VALUE yields -1.
        if (row == -1 || column == -1)
            return -1;
        if (row == Integer.MAX_VALUE || column == Integer.MAX_VALUE)
            return Integer.MAX_VALUE;
        int count = (table == null) ? 0 : table.getColumnCount();
        // With 4 columns, row 2 and column 3 give 2 * 4 + 3 = 11. getMinRow(11) is then 2 and
        // getMinColumn(11) is 3.
        return row * count + column;
    }

    /** @param ordinal an ordinal @return the first row the cell of the ordinal covers */
    protected int getMinRow(int ordinal) {
        return isSentinel(ordinal) ? ordinal : ordinal / getOrdinalWidth();
    }

    /** @param ordinal an ordinal @return the last row the cell of the ordinal covers */
    protected int getMaxRow(int ordinal) {
        return isSentinel(ordinal) ? ordinal : ordinal / getOrdinalWidth();
    }

    /** @param ordinal an ordinal @return the first column the cell of the ordinal covers */
    protected int getMinColumn(int ordinal) {
        return isSentinel(ordinal) ? ordinal : ordinal % getOrdinalWidth();
    }

    /** @param ordinal an ordinal @return the last column the cell of the ordinal covers */
    protected int getMaxColumn(int ordinal) {
        return isSentinel(ordinal) ? ordinal : ordinal % getOrdinalWidth();
    }

    /** @param ordinal an ordinal @return the first header level of the ordinal (0 for body cells) */
    protected int getMinLevel(int ordinal) {
        return isSentinel(ordinal) ? ordinal : 0;
    }

    /** @param ordinal an ordinal @return the last header level of the ordinal (0 for body cells) */
    protected int getMaxLevel(int ordinal) {
        return isSentinel(ordinal) ? ordinal : 0;
    }

    private static boolean isSentinel(int ordinal) {
        return ordinal == -1 || ordinal == Integer.MAX_VALUE;
    }

    /**
     * Tells whether i lies in [min, max].
     * @param min the lower bound
     * @param max the upper bound
     * @param i the value
     * @return true if min &lt;= i &lt;= max
     */
    protected boolean contains(int min, int max, int i) {
        return i >= min && i <= max;
    }

    /**
     * Sets a bit and records the change for the next event.
     * @param bits the bit set
     * @param i the ordinal; negative ordinals are ignored
     */
    protected void set(BitSet bits, int i) {
        // Integer.MAX_VALUE is the "none" value and is never stored. An already set bit is
        // skipped, so only real changes widen the event range.
        if (i < 0 || i == Integer.MAX_VALUE || bits.get(i))
            return;
        bits.set(i);
        markChanged(i);
    }

    /**
     * Clears a bit and records the change for the next event.
     * @param bits the bit set
     * @param i the ordinal; negative ordinals are ignored
     */
    protected void clear(BitSet bits, int i) {
        if (i < 0 || i == Integer.MAX_VALUE || !bits.get(i))
            return;
        bits.clear(i);
        markChanged(i);
    }

    private void markChanged(int i) {
        firstChanged = Math.min(firstChanged, i);
        lastChanged = Math.max(lastChanged, i);
        // While adjusting, the range is also kept apart, so the event fired when adjusting ends
        // covers every ordinal touched meanwhile.
        if (valueIsAdjusting) {
            firstAdjusted = Math.min(firstAdjusted, i);
            lastAdjusted = Math.max(lastAdjusted, i);
        }
    }

    /**
     * Clears the rectangle spanned by the ordinals clearFirst and clearLast and
     * sets the rectangle spanned by setFirst and setLast. Integer.MAX_VALUE as
     * first or -1 as last means "no rectangle". Where both overlap, setWins decides.
     * Updates min/max ordinal and fires the change.
     * @param bits the bit set to change
     * @param clearFirst one corner of the rectangle to clear
     * @param clearLast the other corner of the rectangle to clear
     * @param setFirst one corner of the rectangle to set
     * @param setLast the other corner of the rectangle to set
     * @param setWins true if cells in both rectangles end up selected
     */
    protected void changeSelection(BitSet bits, int clearFirst, int clearLast, int setFirst, int setLast, boolean setWins) {
        int[] clearRect = rectangle(clearFirst, clearLast);
        int[] setRect = rectangle(setFirst, setLast);
        // The scan runs from the top-left ordinal of either rectangle to the bottom-right one.
        // With width 4 and rows 1-2, columns 1-2, it visits 5..10. Ordinals 7 and 8 (columns 3 and
        // 0) are filtered out by inside().
        int width = getOrdinalWidth();
        int from = Integer.MAX_VALUE;
        int to = -1;
        if (clearRect != null) {
            from = Math.min(from, clearRect[0] * width + clearRect[2]);
            to = Math.max(to, clearRect[1] * width + clearRect[3]);
        }
        if (setRect != null) {
            from = Math.min(from, setRect[0] * width + setRect[2]);
            to = Math.max(to, setRect[1] * width + setRect[3]);
        }
        // When both rectangles are null, from stays Integer.MAX_VALUE and to stays -1, so the loop
        // does not run.
        for (int ordinal = Math.max(0, from); ordinal <= to; ordinal++) {
            int row = ordinal / width;
            int column = ordinal % width;
            boolean inClear = inside(clearRect, row, column);
            boolean inSet = inside(setRect, row, column);
            if (inClear && inSet) {
                if (setWins)
                    inClear = false;
                else
                    inSet = false;
            }
            // After the overlap rule at most one of inSet and inClear holds, so the order of these
            // two steps does not matter.
            if (inSet)
                set(bits, ordinal);
            if (inClear)
                clear(bits, ordinal);
        }
        // min and max are recomputed before the event, so listeners asking for them see the new
        // state. No event fires when no bit changed.
        validateMinAndMaxOrdinal();
        fireValueChanged();
    }

    private int[] rectangle(int first, int last) {
        if (first == Integer.MAX_VALUE || last == -1 || first < 0 || last == Integer.MAX_VALUE)
            return null;
        // Taking the min and max of both corners makes their order irrelevant. It also lets
        // subclass helpers widen the rectangle to what a cell covers.
        return new int[] {
            Math.min(getMinRow(first), getMinRow(last)), Math.max(getMaxRow(first), getMaxRow(last)),
            Math.min(getMinColumn(first), getMinColumn(last)), Math.max(getMaxColumn(first), getMaxColumn(last)) };
    }

    private static boolean inside(int[] rect, int row, int column) {
        return rect != null && row >= rect[0] && row <= rect[1] && column >= rect[2] && column <= rect[3];
    }

    /**
     * Recomputes {@link #minOrdinal} and {@link #maxOrdinal} from the bits.
     */
    protected void validateMinAndMaxOrdinal() {
        // The selection is cloned so that the or() does not merge extendedValue into value.
        BitSet all = (BitSet) value.clone();
        all.or(extendedValue);
        if (all.isEmpty()) {
            minOrdinal = Integer.MAX_VALUE;
            maxOrdinal = -1;
        } else {
            minOrdinal = all.nextSetBit(0);
            // length() is one past the highest set bit.
            maxOrdinal = all.length() - 1;
        }
    }

    /**
     * Fires a ListSelectionEvent over the ordinals changed since the last event.
     */
    protected void fireValueChanged() {
        if (firstChanged > lastChanged)
            return;
        // The range is reset before listeners run, so a listener that changes the selection starts
        // a new range instead of being reported again.
        ListSelectionEvent event = new ListSelectionEvent(this, firstChanged, lastChanged, valueIsAdjusting);
        firstChanged = Integer.MAX_VALUE;
        lastChanged = -1;
        Object[] listeners = listenerList.getListenerList();
        // EventListenerList stores type and listener pairs. Walking backwards notifies the last
        // added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ListSelectionListener.class)
                ((ListSelectionListener) listeners[i + 1]).valueChanged(event);
        }
    }

    private void clearBits() {
        // Bits are cleared one by one through clear() so that each one widens the event range.
        // Clearing bit i does not disturb the scan from i + 1.
        for (int i = value.nextSetBit(0); i >= 0; i = value.nextSetBit(i + 1))
            clear(value, i);
        for (int i = extendedValue.nextSetBit(0); i >= 0; i = extendedValue.nextSetBit(i + 1))
            clear(extendedValue, i);
    }

    /** {@inheritDoc} */
    public void setSelectionInterval(int index0, int index1) {
        // A -1 index leaves the selection, anchor and lead untouched.
        if (index0 == -1 || index1 == -1)
            return;
        if (selectionMode == SINGLE_SELECTION)
            index0 = index1;
        anchorIndex = index0;
        leadIndex = index1;
        // The clearing fires nothing itself. One event from changeSelection covers both the
        // cleared and the newly set ordinals.
        clearBits();
        changeSelection(value, Integer.MAX_VALUE, -1, index0, index1, true);
    }

    /** {@inheritDoc} */
    public void addSelectionInterval(int index0, int index1) {
        if (index0 == -1 || index1 == -1)
            return;
        // These modes allow a single interval only, so adding one replaces the selection.
        if (selectionMode == SINGLE_SELECTION || selectionMode == SINGLE_INTERVAL_SELECTION) {
            setSelectionInterval(index0, index1);
            return;
        }
        anchorIndex = index0;
        leadIndex = index1;
        changeSelection(value, Integer.MAX_VALUE, -1, index0, index1, true);
    }

    /** {@inheritDoc} */
    public void removeSelectionInterval(int index0, int index1) {
        if (index0 == -1 || index1 == -1)
            return;
        anchorIndex = index0;
        leadIndex = index1;
        changeSelection(value, index0, index1, Integer.MAX_VALUE, -1, false);
        // Removal applies to extendedValue too, but it is only scanned when it holds bits.
        if (extendedValue.length() > 0)
            changeSelection(extendedValue, index0, index1, Integer.MAX_VALUE, -1, false);
    }

    /**
     * Removes the rectangle between two cells from the selection.
     * @param row0 row of the first corner
     * @param column0 column of the first corner
     * @param row1 row of the second corner
     * @param column1 column of the second corner
     */
    public void removeSelectionInterval(int row0, int column0, int row1, int column1) {
        removeSelectionInterval(createOrdinal(row0, column0), createOrdinal(row1, column1));
    }

    /** {@inheritDoc} */
    public int getMinSelectionIndex() {
        // ListSelectionModel reports an empty selection as -1, while the field keeps
        // Integer.MAX_VALUE.
        return (minOrdinal == Integer.MAX_VALUE) ? -1 : minOrdinal;
    }

    /** {@inheritDoc} */
    public int getMaxSelectionIndex() {
        return maxOrdinal;
    }

    /** {@inheritDoc} */
    public boolean isSelectedIndex(int index) {
        // BitSet.get throws on a negative index, hence the guard.
        return index >= 0 && (value.get(index) || extendedValue.get(index));
    }

    /** {@inheritDoc} */
    public int getAnchorSelectionIndex() {
        return anchorIndex;
    }

    /** {@inheritDoc} */
    public void setAnchorSelectionIndex(int index) {
        anchorIndex = index;
    }

    /** {@inheritDoc} */
    public int getLeadSelectionIndex() {
        return leadIndex;
    }

    /** {@inheritDoc} */
    public void setLeadSelectionIndex(int index) {
        leadIndex = index;
    }

    /** {@inheritDoc} */
    public void clearSelection() {
        clearBits();
        validateMinAndMaxOrdinal();
        fireValueChanged();
    }

    /** {@inheritDoc} */
    public boolean isSelectionEmpty() {
        return value.isEmpty() && extendedValue.isEmpty();
    }

    /**
     * Rows or columns were inserted: the ordinals no longer fit, so the selection is cleared.
     * @param index the insertion point
     * @param length the number of indices inserted
     * @param before where to insert
     */
    public void insertIndexInterval(int index, int length, boolean before) {
        clearSelection();
    }

    /**
     * Rows or columns were removed: the ordinals no longer fit, so the selection is cleared.
     * @param index0 first removed index
     * @param index1 last removed index
     */
    public void removeIndexInterval(int index0, int index1) {
        clearSelection();
    }

    /** {@inheritDoc} */
    public void setValueIsAdjusting(boolean valueIsAdjusting) {
        boolean wasAdjusting = this.valueIsAdjusting;
        // The flag is cleared before markChanged, so the merged range is not recorded as adjusted
        // again and the event reports valueIsAdjusting as false.
        this.valueIsAdjusting = valueIsAdjusting;
        if (wasAdjusting && !valueIsAdjusting && firstAdjusted <= lastAdjusted) {
            markChanged(firstAdjusted);
            markChanged(lastAdjusted);
            firstAdjusted = Integer.MAX_VALUE;
            lastAdjusted = -1;
            fireValueChanged();
        }
    }

    /** {@inheritDoc} */
    public boolean getValueIsAdjusting() {
        return valueIsAdjusting;
    }

    /** {@inheritDoc} */
    public void setSelectionMode(int selectionMode) {
        // The mode is not applied to the current selection, only to later set and add calls.
        this.selectionMode = selectionMode;
    }

    /** {@inheritDoc} */
    public int getSelectionMode() {
        return selectionMode;
    }

    /** {@inheritDoc} */
    public void addListSelectionListener(ListSelectionListener l) {
        listenerList.add(ListSelectionListener.class, l);
    }

    /** {@inheritDoc} */
    public void removeListSelectionListener(ListSelectionListener l) {
        listenerList.remove(ListSelectionListener.class, l);
    }

    /**
     * Returns the number of selected ordinals.
     * @return the selected cell count
     */
    public int getSelectedCount() {
        // A cell set in both bit sets is counted once.
        BitSet all = (BitSet) value.clone();
        all.or(extendedValue);
        return all.cardinality();
    }
}
