/*
 * Builds an in-memory cube for each test, shows it in an OLAPTableView, and asks the provider for
 * the actions of a column header filter. inDialog runs the chosen action on the test thread, which
 * blocks while the modal SelectorDialog is open. Meanwhile a driver thread waits for the dialog
 * and runs a Script against it, doing every Swing change on the event dispatch thread through
 * invokeAndWait. Once OK or Cancel closes the dialog, the action returns and the test reads the
 * cube's row labels and formatted cells to check the effect. Message boxes are closed
 * automatically only while a test has switched that on, and the switch is turned off after every
 * test.
 */
package com.ralnoro.commands.dataselectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.dataselectors.filterandrank.RankTypeEnum;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeBuilder;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleInterface;
import com.ralnoro.swing.models.OLAPTableModelAdapter;
import com.ralnoro.swing.visuals.OptionsDialog;
import com.ralnoro.swing.visuals.dataselectors.SelectorDialog;
import com.ralnoro.swing.visuals.dataselectors.SwingTestUtil;
import com.ralnoro.swing.visuals.dataselectors.calculations.percent.PercentCalculationsSelector;
import com.ralnoro.swing.visuals.dataselectors.filterandrank.FilterAndRankSelector;
import com.ralnoro.swing.visuals.dataselectors.sort.OLAPSortSelector;
import com.ralnoro.swing.visuals.dualselector.DualTreeSelector;
import com.ralnoro.swing.visuals.olaptableview.OLAPTableView;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The sort, filter and rank, and percent calculations dialogs opened from the OLAP table view's header menu
 * (SwingOLAPTableViewSupport, the selector strategies, SelectorAction), driven through their panels, and what
 * OK and Cancel do to an in-memory cube. Rows: Geography (Region, City); columns: Measures (Amount, Units);
 * Time in the slicer. Amount: East 90 (Boston 40, New York 50), West 85 (Denver 20, Seattle 25, Portland 40),
 * South 45 (Austin 45).
 */
public class SelectorCommandsTest {
    /**
     * A fresh provider for each test instance, so actions from one test never see another test's
     * cube.
     */
    private final SwingActionProvider provider = new SwingActionProvider();
    private BusinessQueryToOLAPDataSetAdapter cube;
    private OLAPTableView table;

    /**
     * Runs on the driver thread, not the event dispatch thread, so any component change inside it
     * has to go through onEDT.
     */
    interface Script {
        void run(SelectorDialog dialog) throws Exception;
    }

    @Before
    public void buildCube() {
        // Amount per city sums both years: Boston 10 + 30 = 40, so East is 40 + 50 = 90, West 20 +
        // 25 + 40 = 85 and South 45, 220 in all. Units total 18: East 6, West 7, South 5. The 2023
        // Amounts alone are East 60, West 20, South 45.
        cube = new CubeBuilder("Sales")
            .dimension("Geography", "Region", "City")
            .dimension("Time", "Year")
            .measure("Amount", "0")
            .measure("Units", "0")
            .fact("East", "Boston", "2023", 10, 1)
            .fact("East", "New York", "2023", 50, 2)
            .fact("East", "Boston", "2024", 30, 3)
            .fact("West", "Denver", "2023", 20, 1)
            .fact("West", "Seattle", "2024", 25, 4)
            .fact("West", "Portland", "2024", 40, 2)
            .fact("South", "Austin", "2023", 45, 5)
            .build();
        table = new OLAPTableView(new OLAPTableModelAdapter(cube));
    }

    @After
    public void stopClosing() {
        // Runs after every test so auto-closing switched on by one test does not carry into the
        // next.
        SwingTestUtil.stopClosingMessageBoxes();
    }

    /** The filter OLAPTableView fills for the header of a column's measure element (the Amount column's by default). */
    private ActionSupportFilter header(TupleElementInterface measure) throws Exception {
        // tupleElements holds the measure's tuple elements from index 0 up to and including the
        // measure. axis(0) is the column axis.
        ActionSupportFilter f = new ActionSupportFilter("OLAP_TABLEVIEW_SUPPORT", "COLUMN_HEADER_AREA", table);
        f.setAttribute("model", cube);
        f.setAttribute("table", table);
        f.setAttribute("tupleElement", measure);
        f.setAttribute("tupleElements", measure.getTuple().getElements(0, measure.getTupleElementIndex() + 1));
        f.setAttribute("axis", axis(0));
        f.setAttribute("isMeasure", Boolean.TRUE);
        return f;
    }

    /** Chooses the Amount header menu's entry and runs the script on the modal dialog it opens. */
    private void inDialog(String actionType, Script script) throws Exception {
        // The Amount header is the first element of the first column tuple.
        inDialog(header(axis(0).getTuples(0, 1)[0].getElements(0, 1)[0]), actionType, script);
    }

    /** Chooses the header menu's entry and runs the script on the modal dialog it opens. */
    private void inDialog(ActionSupportFilter header, String actionType, Script script) throws Exception {
        // find also searches nested action lists, so an entry inside a submenu is found too.
        SwingAction action = find(provider.getActions(header), actionType);
        assertNotNull(actionType, action);
        AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        // On failure the driver records the error and hides the dialog on the event dispatch
        // thread. This ends the modal loop, so actionPerformed below returns instead of blocking
        // forever.
        Thread driver = new Thread(() -> {
            SelectorDialog dialog = null;
            try {
                dialog = (SelectorDialog) waitFor(w -> w instanceof SelectorDialog);
                script.run(dialog);
            } catch (Throwable t) {
                failure.set(t);
                if (dialog != null) {
                    Window w = dialog;
                    EventQueue.invokeLater(() -> w.setVisible(false));
                }
            }
        });
        driver.start();
        // The driver's script must close the dialog with OK or Cancel; until it does, this call
        // does not return.
        action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionType));   // returns when the dialog closes
        // The wait is bounded to 10 seconds. A driver failure is rethrown here because JUnit only
        // sees failures on the test thread.
        driver.join(10000);
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
    }

    /**
     * Depth first: it recurses into nested lists and returns the first action whose action type
     * matches, or null if none does.
     */
    private static SwingAction find(com.ralnoro.swing.util.ActionList list, String actionType) {
        for (Object o : list.getActions()) {
            SwingAction a = o instanceof com.ralnoro.swing.util.ActionList ? find((com.ralnoro.swing.util.ActionList) o, actionType)
                : o instanceof SwingAction && actionType.equals(((SwingAction) o).getActionType()) ? (SwingAction) o : null;
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds. A window counts only when it is showing,
     * matches the predicate, and SwingTestUtil reports that modal loops have been entered, so the
     * script never touches a dialog before its modal loop runs.
     */
    private static Window waitFor(Predicate<Window> which) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && which.test(w) && SwingTestUtil.modalLoopsEntered()) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no such window shown");
    }

    private static void onEDT(Runnable r) throws Exception {
        // invokeAndWait blocks the driver until the runnable has run on the event dispatch thread,
        // so the next step sees its effects.
        EventQueue.invokeAndWait(r);
    }

    private static void click(SelectorDialog dialog, boolean ok) throws Exception {
        onEDT(() -> (ok ? dialog.getOKButton() : dialog.getCancelButton()).doClick());
    }

    private AxisInterface axis(int number) throws Exception {
        // Axis 0 holds the columns and axis 1 the rows.
        return cube.getResultSetMetadata().getAxes(number, 1)[0];
    }

    /** The row tuples' labels and their Amount cells. */
    private String rows() throws Exception {
        List<String> result = new ArrayList<String>();
        int columns = axis(0).getTupleCount();
        for (TupleInterface t : axis(1).getTuples(0, -1)) {
            // Cells are laid out row by row, so a row's first column, Amount, sits at tupleIndex *
            // columns. With 2 columns, row 3's Amount is cell 6.
            result.add(t.getElements(0, 1)[0].getLabel() + " " + cube.getFormattedCells(t.getTupleIndex() * columns, t.getTupleIndex() * columns)[0]);
        }
        return result.toString();
    }

    private void expand(String... regions) throws Exception {
        for (String region : regions) {
            for (TupleInterface t : axis(1).getTuples(0, -1)) {
                if (t.getElements(0, 1)[0].getLabel().equals(region)) {
                    // Expands the first row whose first element has this label and stops at it. A
                    // label that matches no row is skipped.
                    cube.expand(t.getElements(0, 1)[0]);
                    break;
                }
            }
        }
    }

    // ---- sort ---------------------------------------------------------------------------------------------

    /** Selects the node of that label under a group (0 columns, 1 rows) of a tree, at any depth. */
    private static void select(JTree tree, int group, String label) {
        TreeModel model = tree.getModel();
        // The root's children are the groups, 0 for columns and 1 for rows. The search walks depth
        // first and compares String.valueOf of each node's user object, and it fails the test when
        // no node matches.
        Enumeration e = ((DefaultMutableTreeNode) model.getChild(model.getRoot(), group)).depthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (String.valueOf(node.getUserObject()).equals(label)) {
                tree.setSelectionPath(new TreePath(node.getPath()));
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** Moves the item to the sorted tree of the tab (0 level labels, 1 cell values) and makes it descending. */
    private static void sortDescending(OLAPSortSelector panel, int tab, String label) throws Exception {
        onEDT(() -> {
            DualTreeSelector dual = SwingTestUtil.find(panel, DualTreeSelector.class, tab);
            // In tab 0 (level labels) the items sit under Rows, group 1; in tab 1 (cell values)
            // they sit under Columns, group 0, hence 1 - tab. The item is selected again in the
            // target tree because Descending acts on the target's selection.
            select((JTree) dual.getSourceComponent(), 1 - tab, label);
            dual.transferSelectedSourceItems();
            select((JTree) dual.getTargetComponent(), 1 - tab, label);
            SwingTestUtil.findButton(dual.getParent(), "Descending").doClick();
        });
    }

    private static void hierarchical(OLAPSortSelector panel, int tab, boolean on) throws Exception {
        onEDT(() -> {
            // The tab's first check box sets the hierarchical mode. doClick toggles it, so it is
            // clicked only when its state differs from the one wanted.
            JCheckBox box = SwingTestUtil.find(SwingTestUtil.find(panel, DualTreeSelector.class, tab).getParent(), JCheckBox.class, 0);
            if (box.isSelected() != on) {
                box.doClick();
            }
        });
    }

    private static String sorted(OLAPSortSelector panel, int tab) {
        JTree tree = (JTree) SwingTestUtil.find(panel, DualTreeSelector.class, tab).getTargetComponent();
        DefaultMutableTreeNode group = (DefaultMutableTreeNode) tree.getModel().getChild(tree.getModel().getRoot(), 1 - tab);
        // Returns the label of the first sorted item in the tab's group, or "" when nothing is
        // sorted there.
        return group.getChildCount() == 0 ? "" : String.valueOf(((DefaultMutableTreeNode) group.getFirstChild()).getUserObject());
    }

    @Test
    public void sortsByLabelAndCellValueHierarchicallyOrAcrossParents() throws Exception {
        // Expanding East and West shows their cities under them. South stays collapsed, so Austin
        // is not shown.
        expand("East", "West");
        String original = rows();
        assertEquals("[East 90, Boston 40, New York 50, West 85, Denver 20, Seattle 25, Portland 40, South 45]", original);

        inDialog("SORT_SELECTOR_ACTION", dialog -> {
            OLAPSortSelector panel = (OLAPSortSelector) dialog.getPanel();
            sortDescending(panel, 0, "City");        // level labels, under Rows
            sortDescending(panel, 1, "Amount");      // the Amount column orders the rows
            click(dialog, true);
        });
        // parents first, each parent's children by Amount, descending
        String hierarchical = "[East 90, New York 50, Boston 40, West 85, Portland 40, Seattle 25, Denver 20, South 45]";
        assertEquals(hierarchical, rows());

        inDialog("SORT_SELECTOR_ACTION", dialog -> {
            OLAPSortSelector panel = (OLAPSortSelector) dialog.getPanel();
            assertEquals("City", sorted(panel, 0));   // the dialog shows the cube's sorts
            assertEquals("Amount", sorted(panel, 1));
            // The setting is changed but then cancelled, so the check after the dialog shows the
            // cube still sorted hierarchically.
            hierarchical(panel, 1, false);
            click(dialog, false);
        });
        assertEquals(hierarchical, rows());

        inDialog("SORT_SELECTOR_ACTION", dialog -> {
            hierarchical((OLAPSortSelector) dialog.getPanel(), 1, false);
            click(dialog, true);
        });
        // across parents; Boston and Portland tie and keep the order of the City sort
        assertEquals("[East 90, West 85, New York 50, South 45, Boston 40, Portland 40, Seattle 25, Denver 20]", rows());

        inDialog("SORT_SELECTOR_ACTION", dialog -> {
            OLAPSortSelector panel = (OLAPSortSelector) dialog.getPanel();
            onEDT(() -> {
                DualTreeSelector cells = SwingTestUtil.find(panel, DualTreeSelector.class, 1);
                // Takes Amount back out of the cell-value target tree, which removes the cell
                // sort.
                select((JTree) cells.getTargetComponent(), 0, "Amount");
                cells.transferSelectedTargetItems();
            });
            // Only the label sort is left, and it is made non-hierarchical.
            hierarchical(panel, 0, false);
            click(dialog, true);
        });
        // no cell sort; the City places take the cities by label, descending, across their regions
        assertEquals("[East 90, Seattle 25, Portland 40, West 85, New York 50, Denver 20, Boston 40, South 45]", rows());
    }

    @Test
    public void sortsAndRanksTheRowsByTheGrandTotalColumn() throws Exception {
        // The columns become Time by Measures, and totals on axis 0 add Total tuples after the
        // years.
        cube.setAxisDimensions(0, new String[] {"Time", "Measures"});
        cube.setTotals(0, true, new String[0]);
        // columns 2023, 2024 and Total, each Amount and Units; the Total Amounts: East 90, West 85, South 45
        TupleElementInterface totalAmount = axis(0).getTuples(4, 1)[0].getElements(1, 1)[0];
        // Ascending by Total Amount puts South 45 before West 85 before East 90, while rows()
        // still reads column 0, the 2023 Amount.
        find(provider.getActions(header(totalAmount)), "CELL_VALUE_ASCENDING_SORT_ACTION")
            .actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
        assertEquals("[South 45, West 20, East 60]", rows());   // with their 2023 Amounts

        inDialog(header(totalAmount), "SORT_SELECTOR_ACTION", dialog -> {
            OLAPSortSelector panel = (OLAPSortSelector) dialog.getPanel();
            // The quick sort from the header menu shows in the cell-value tab under the name
            // "Total.Amount".
            assertEquals("Total.Amount", sorted(panel, 1));
            onEDT(() -> {
                DualTreeSelector cells = SwingTestUtil.find(panel, DualTreeSelector.class, 1);
                select((JTree) cells.getTargetComponent(), 0, "Total.Amount");
                // Flipping the same item to descending reverses the order to East 90, West 85,
                // South 45.
                SwingTestUtil.findButton(cells.getParent(), "Descending").doClick();
            });
            click(dialog, true);
        });
        assertEquals("[East 60, West 20, South 45]", rows());

        inDialog(header(totalAmount), "FILTER_AND_RANK_SELECTOR_ACTION", dialog -> {
            // Top 2 by count over the Total Amounts keeps East 90 and West 85 and drops South 45.
            rank((FilterAndRankSelector) dialog.getPanel(), 2, "2", RankTypeEnum.COUNT, false);
            click(dialog, true);
        });
        assertEquals("[East 60, West 20]", rows());
    }

    // ---- filter and rank ----------------------------------------------------------------------------------

    /** Sets a rank in the panel: order (2 top, 3 bottom), value and type. */
    private static void rank(FilterAndRankSelector panel, int order, String value, RankTypeEnum type, boolean ties) throws Exception {
        onEDT(() -> {
            // Radio button 1 switches the panel to rank mode, and radio button "order" then picks
            // top (2) or bottom (3).
            SwingTestUtil.find(panel, JRadioButton.class, 1).doClick();
            SwingTestUtil.find(panel, JRadioButton.class, order).doClick();
            SwingTestUtil.find(panel, JTextField.class, 1).setText(value);
            SwingTestUtil.find(panel, JComboBox.class, 1).setSelectedIndex(RankTypeEnum.getTypes().indexOf(type));
            JCheckBox box = SwingTestUtil.find(panel, JCheckBox.class, 0);
            if (box.isSelected() != ties) {
                box.doClick();
            }
        });
    }

    @Test
    public void filtersAndRanksTheRowsByTheChosenColumn() throws Exception {
        // Auto-closing lets the validation message below close by itself; its text ends up in
        // SwingTestUtil.closedMessages.
        SwingTestUtil.startClosingMessageBoxes();
        inDialog("FILTER_AND_RANK_SELECTOR_ACTION", dialog -> {
            FilterAndRankSelector panel = (FilterAndRankSelector) dialog.getPanel();
            // Top 2 by count over Amount keeps East 90 and West 85.
            rank(panel, 2, "2", RankTypeEnum.COUNT, false);
            click(dialog, true);
        });
        assertEquals("[East 90, West 85]", rows());

        boolean[] keptOpen = new boolean[1];
        inDialog("FILTER_AND_RANK_SELECTOR_ACTION", dialog -> {
            FilterAndRankSelector panel = (FilterAndRankSelector) dialog.getPanel();
            // The panel lists the cube's current rank rule, read back when the dialog opens.
            assertEquals("Rows: Top 2 (Amount)", String.valueOf(SwingTestUtil.find(panel, JList.class, 0).getModel().getElementAt(0)));
            // "half" is not a whole number, so OK shows a message and leaves the dialog open,
            // which the check below records.
            rank(panel, 3, "half", RankTypeEnum.PERCENT, false);
            click(dialog, true);
            SwingTestUtil.waitForClosedMessages(1);
            keptOpen[0] = dialog.isShowing();
            rank(panel, 3, "50", RankTypeEnum.PERCENT, false);   // the smallest until 50% of 220 is reached
            click(dialog, true);
        });
        assertTrue(keptOpen[0]);
        assertEquals(Arrays.asList("The rank value must be a whole number."), SwingTestUtil.closedMessages);
        // Bottom 50% of 220 is 110. Taking the smallest first, South 45 and then West 85 sum to
        // 130, which reaches it, so East is dropped.
        assertEquals("[West 85, South 45]", rows());

        inDialog("FILTER_AND_RANK_SELECTOR_ACTION", dialog -> {
            // Clear All followed by Cancel keeps the bottom rank; only the next dialog's Clear All
            // with OK removes it.
            onEDT(() -> SwingTestUtil.findButton(dialog.getPanel(), "Clear All").doClick());
            click(dialog, false);
        });
        assertEquals("[West 85, South 45]", rows());
        inDialog("FILTER_AND_RANK_SELECTOR_ACTION", dialog -> {
            onEDT(() -> SwingTestUtil.findButton(dialog.getPanel(), "Clear All").doClick());
            click(dialog, true);
        });
        assertEquals("[East 90, West 85, South 45]", rows());

        expand("East", "West");
        inDialog("FILTER_AND_RANK_SELECTOR_ACTION", dialog -> {
            // Here the rank covers all eight shown rows: 90, 85, 50, 45, 40, 40, 25, 20. The fifth
            // largest is 40, and with ties on, both 40s stay, so six rows remain.
            rank((FilterAndRankSelector) dialog.getPanel(), 2, "5", RankTypeEnum.COUNT, true);
            click(dialog, true);
        });
        // the fifth largest is 40: Portland ties with Boston
        assertEquals("[East 90, Boston 40, New York 50, West 85, Portland 40, South 45]", rows());

        inDialog("FILTER_AND_RANK_SELECTOR_ACTION", dialog -> {
            // A sum rank of 100: East 90 alone stays under 100, and adding West 85 reaches it.
            rank((FilterAndRankSelector) dialog.getPanel(), 2, "100", RankTypeEnum.SUM, false);
            click(dialog, true);
        });
        assertEquals("[East 90, West 85]", rows());

        inDialog("FILTER_AND_RANK_SELECTOR_ACTION", dialog -> {
            FilterAndRankSelector panel = (FilterAndRankSelector) dialog.getPanel();
            onEDT(() -> {
                // Radio button 0 switches the panel to filter mode. The combo and the text field
                // then set the comparison and its value, 40.
                SwingTestUtil.find(panel, JRadioButton.class, 0).doClick();
                SwingTestUtil.find(panel, JComboBox.class, 0).setSelectedIndex(4);   // less than
                SwingTestUtil.find(panel, JTextField.class, 0).setText("40");
            });
            click(dialog, true);
        });
        // Only rows with an Amount under 40 remain. Boston and Portland, at exactly 40, fail the
        // strict comparison.
        assertEquals("[Denver 20, Seattle 25]", rows());

    }

    // ---- percent calculations -----------------------------------------------------------------------------

    /** Presses a button of the selector panel, which opens a modal dialog, and returns that dialog. */
    private static Window press(SelectorDialog dialog, String text, Predicate<Window> opened) throws Exception {
        AbstractButton button = SwingTestUtil.findButton(dialog.getPanel(), text);
        // invokeLater rather than invokeAndWait, because the button opens a modal dialog and would
        // block the call until that dialog closed. waitFor then returns the new window.
        EventQueue.invokeLater(() -> button.doClick());
        return waitFor(opened);
    }

    /** Fills the edit dialog (numerator index, denominator index, label) and presses OK. */
    private static void edit(SelectorDialog dialog, String button, int numerator, int denominator, String label) throws Exception {
        // The predicate skips SelectorDialog so it cannot match the selector dialog that is
        // already open.
        OptionsDialog edit = (OptionsDialog) press(dialog, button, w -> w instanceof OptionsDialog && !(w instanceof SelectorDialog));
        onEDT(() -> {
            Container c = edit.getContentPane();
            // The first combo picks the numerator, the second the denominator, and the first text
            // field the label. Pressing OK closes the edit dialog.
            SwingTestUtil.find(c, JComboBox.class, 0).setSelectedIndex(numerator);
            SwingTestUtil.find(c, JComboBox.class, 1).setSelectedIndex(denominator);
            SwingTestUtil.find(c, JTextField.class, 0).setText(label);
            edit.getOKButton().doClick();
        });
    }

    /** Presses a delete button and answers Yes to its question. */
    private static void delete(SelectorDialog dialog, String button) throws Exception {
        // Matches the dialog whose content pane starts with a JOptionPane, which is the
        // confirmation question.
        JDialog question = (JDialog) press(dialog, button,
            w -> w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane);
        JOptionPane pane = SwingTestUtil.find(question.getContentPane(), JOptionPane.class, 0);
        // Setting the option pane's value to Yes answers the question, as pressing its Yes button
        // would.
        onEDT(() -> pane.setValue(Integer.valueOf(JOptionPane.YES_OPTION)));
    }

    private List<String> columns() throws Exception {
        List<String> result = new ArrayList<String>();
        for (TupleInterface t : axis(0).getTuples(0, -1)) {
            // Each column is named by the label of the first element of its tuple.
            result.add(t.getElements(0, 1)[0].getLabel());
        }
        return result;
    }

    /** The cells of a column, one per row. */
    private List<Object> column(int c) throws Exception {
        List<Object> result = new ArrayList<Object>();
        int columns = axis(0).getTupleCount();
        for (int r = 0; r < axis(1).getTupleCount(); r++) {
            // Row r of column c is cell c + r * columns. With 4 columns, row 2 of column 3 is cell
            // 11.
            result.add(cube.getFormattedCells(c + r * columns, c + r * columns)[0]);
        }
        return result;
    }

    @Test
    public void addsEditsAndDeletesPercentMeasuresShownInTheGrid() throws Exception {
        expand("East");
        inDialog("PERCENT_CALCULATIONS_SELECTOR_ACTION", dialog -> {
            // In the denominator combo, index 0 is the column total and index 3 the Region
            // subtotal, as the list's labels below confirm.
            edit(dialog, "New...", 0, 0, "Amount of column");     // Amount, column total
            edit(dialog, "New...", 0, 3, "Amount of region");     // Amount, subtotal of Region
            JTable list = SwingTestUtil.find(dialog.getPanel(), JTable.class, 0);
            assertEquals("Column total", list.getValueAt(0, 1));
            assertEquals("Subtotal of Region", list.getValueAt(1, 1));
            click(dialog, true);
        });
        // Against the 220 column total, East is 90 / 220 = 40.9% and Boston 40 / 220 = 18.2%.
        assertEquals(Arrays.asList("Amount", "Units", "Amount of column", "Amount of region"), columns());
        // East, Boston, New York, West, South of 220; then of their region
        assertEquals(Arrays.asList("40.9%", "18.2%", "22.7%", "38.6%", "20.5%"), column(2));
        // Against their region, Boston is 40 / 90 = 44.4% and New York 50 / 90 = 55.6%. East, West
        // and South are their own region totals, so they show 100%.
        assertEquals(Arrays.asList("100.0%", "44.4%", "55.6%", "100.0%", "100.0%"), column(3));

        inDialog("PERCENT_CALCULATIONS_SELECTOR_ACTION", dialog -> {
            JTable list = SwingTestUtil.find(dialog.getPanel(), JTable.class, 0);
            assertEquals("Subtotal of Region", list.getValueAt(1, 1));   // read back from the cube
            onEDT(() -> list.setRowSelectionInterval(0, 0));
            // Row 0 is redefined as Units over the grand total, denominator index 2.
            edit(dialog, "Edit...", 1, 2, "Units of all");           // Units, grand total
            onEDT(() -> list.setRowSelectionInterval(1, 1));
            // Row 1, Amount of region, is deleted.
            delete(dialog, "Delete");
            click(dialog, true);
        });
        assertEquals(Arrays.asList("Amount", "Units", "Units of all"), columns());
        // Units are East 6, Boston 1 + 3 = 4, New York 2, West 7 and South 5, so for example
        // Boston is 4 / 18 = 22.2%.
        assertEquals(Arrays.asList("33.3%", "22.2%", "11.1%", "38.9%", "27.8%"), column(2));   // of 18 units

        inDialog("PERCENT_CALCULATIONS_SELECTOR_ACTION", dialog -> {
            // Delete All followed by Cancel leaves the percent measure in the cube, as the check
            // below shows.
            delete(dialog, "Delete All");
            click(dialog, false);
        });
        assertEquals(Arrays.asList("Amount", "Units", "Units of all"), columns());

        // a member filter on a percent measure goes with the measure: East 33.3% and West 38.9% of the units pass
        cube.setMemberFilters(new String[] {"[Geography].[Geography].[Region]"}, new String[] {"[Measures].[Units of all]"},
            new String[] {">"}, new String[] {"30"});
        // The filter works at the Region level, so East keeps its expanded cities while South, at
        // 27.8%, is removed.
        assertEquals("[East 90, Boston 40, New York 50, West 85]", rows());
        inDialog("PERCENT_CALCULATIONS_SELECTOR_ACTION", dialog -> {
            delete(dialog, "Delete All");
            click(dialog, true);
        });
        // Deleting the percent measure with OK also drops the filter that used it, so South 45
        // returns.
        assertEquals(Arrays.asList("Amount", "Units"), columns());
        assertEquals("[East 90, Boston 40, New York 50, West 85, South 45]", rows());
    }
}
