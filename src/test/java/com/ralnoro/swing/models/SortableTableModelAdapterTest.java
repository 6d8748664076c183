/*
 * Checks a sorting adapter over a plain table model. It covers multi-key sorts by column name with
 * a direction per key, and the mapping of row indexes between view and model. It also covers
 * re-sorting on model changes only when that is enabled, and the SortException for an unknown
 * column. The first header of the fixture ends in a space, which the sort still matches.
 */
package com.ralnoro.swing.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import com.ralnoro.table.SortException;

public class SortableTableModelAdapterTest {

    /**
     * Four rows, each with a name and a type value of A or B.
     */
    private static DefaultTableModel files() {
        return new DefaultTableModel(new Object[][] {
            { "report.sas", "B" }, { "Data", "A" }, { "alpha.txt", "B" }, { "zeta", "A" } },
            new Object[] { "Name ", "IS_A_FOLDER" });
    }

    private static String names(SortableTableModelAdapter a) {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < a.getRowCount(); r++)
            sb.append(a.getValueAt(r, 0)).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void sortsFoldersFirstThenByNameAndMapsRows() throws Exception {
        SortableTableModelAdapter a = new SortableTableModelAdapter(files());
        // a null name (no drillable column) is skipped; names match after trimming
        a.sort(new String[] { null, "IS_A_FOLDER", "Name" }, new int[] { 0, 0, 1 });
        // Keys apply in order. IS_A_FOLDER with direction 0 puts the A rows (zeta, Data) before
        // the B rows. Name with direction 1 then orders each group descending.
        assertEquals("zeta Data report.sas alpha.txt", names(a));
        // zeta is model row 3 and shows at view row 0, so the two conversions mirror each other,
        // and -1 passes through unchanged.
        assertEquals(3, a.convertRowIndexToModel(0));
        assertEquals(0, a.convertRowIndexToView(3));
        assertEquals(-1, a.convertRowIndexToModel(-1));
    }

    @Test
    public void resortsOnModelChangeOnlyWhenEnabled() throws Exception {
        DefaultTableModel model = files();
        SortableTableModelAdapter a = new SortableTableModelAdapter(model);
        a.sort(new String[] { "Name" }, new int[] { 0 });
        model.addRow(new Object[] { "Beta", "B" });
        // With auto-resort off, the model change drops the sort: rows show in model order, with
        // Beta appended.
        assertEquals("report.sas Data alpha.txt zeta Beta", names(a));
        a.setAutoResortEnabled(true);
        a.sort(new String[] { "Name" }, new int[] { 0 });
        model.addRow(new Object[] { "Gamma", "B" });
        // With auto-resort on, the added Gamma row is sorted in, and names order without regard to
        // case: alpha.txt, Beta, Data.
        assertEquals("alpha.txt Beta Data Gamma report.sas zeta", names(a));
    }

    @Test
    public void unknownColumnIsASortException() {
        try {
            // No column is named Size.
            new SortableTableModelAdapter(files()).sort(new String[] { "Size" }, new int[] { 0 });
            fail();
        } catch (SortException expected) {
        }
    }
}
