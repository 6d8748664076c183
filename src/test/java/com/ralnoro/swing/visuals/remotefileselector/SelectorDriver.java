package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.swing.visuals.dataselectors.SwingTestUtil;

import static org.junit.Assert.fail;

import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.swing.visuals.tableview.TableView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The user's gestures on a selector panel shown in a frame: toolbar buttons, rows, popup menus,
 * in-place editing, and the buttons of the message and selector dialogs that open meanwhile.
 */
abstract class SelectorDriver {
    protected BaseRemoteFileSelectorPanel panel;
    protected JFrame frame;
    private Throwable failure;

    interface Step { void run() throws Exception; }

    interface WindowStep { void run(Window w) throws Exception; }

    /** Runs a step on the event thread and rethrows what it (or a dialog step meanwhile) threw. */
    void onEdt(Step step) throws Exception {
        // Cleared on every call so that a failure left by an earlier step or dialog is not
        // rethrown here.
        failure = null;
        SwingUtilities.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Throwable t) {
                // Only the first failure is kept, so the earliest cause is the one rethrown. A
                // dialog step run by whenShown's timer records its failure here too.
                failure = failure == null ? t : failure;
            }
        });
        // Exceptions, checked or not, are rethrown as they are. Any other Throwable is rethrown as
        // an Error.
        if (failure instanceof Exception)
            throw (Exception) failure;
        if (failure != null)
            throw (Error) failure;
    }

    void show(BaseRemoteFileSelectorPanel p) {
        panel = p;
        frame = new JFrame();
        frame.add(p);
        frame.pack();
        frame.setVisible(true);
    }

    TableView table() {
        return (TableView) panel.getViewComponent().getViewComponent();
    }

    String path() {
        return panel.getViewComponent().getRemoteModel().getPath();
    }

    List names() {
        List names = new ArrayList();
        for (int i = 0; i < table().getRowCount(); i++)
            names.add(String.valueOf(table().getValueAt(i, 0)));
        return names;
    }

    List columns() {
        List names = new ArrayList();
        for (int i = 0; i < table().getColumnCount(); i++)
            names.add(table().getColumnName(i));
        return names;
    }

    void select(String name) {
        // The name must be in the first column, or indexOf gives -1 as the row.
        int row = names().indexOf(name);
        table().setRowSelectionInterval(row, row);
    }

    SwingAction toolbar(String type) {
        for (Object a : panel.getActionProvider().getActions(panel.getActionSupportFilter(BaseRemoteFileSelectorPanel.TOOLBAR_FILTER)).getActions())
            if (((SwingAction) a).getActionType().equals(type))
                return (SwingAction) a;
        throw new AssertionError("no toolbar action " + type);
    }

    /** Right-clicks a cell (row -1: the column header) and chooses a menu item. */
    void popup(int row, int column, String item) {
        table().showPopup(row, column);
        // showPopup leaves the popup as the first element of the selected menu path. Hiding it
        // before the search means no popup stays open, whether or not an item matches.
        JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        menu.setVisible(false);
        // Every component of the menu is cast to JMenuItem, so the menu is expected to hold only
        // items.
        for (Component c : menu.getComponents())
            if (item.equals(((JMenuItem) c).getText())) {
                ((JMenuItem) c).doClick();
                return;
            }
        fail("no menu item " + item);
    }

    /** Types a name into the cell being edited and presses Enter. */
    void edit(String name) {
        ((JTextField) table().getEditorComponent()).setText(name);
        // Commits the typed text the same way Enter does.
        table().getCellEditor().stopCellEditing();
    }

    /** Clicks a button of the next dialog that opens (a message, a confirmation or a selector dialog). */
    void answer(String button) {
        whenShown(Window.class, w -> button(w, button).doClick());
    }

    /** Runs a step on the next window of that class that opens over the frame. */
    void whenShown(Class type, WindowStep step) {
        // Polls every 100 ms on the event thread. A modal dialog opened by an onEdt step keeps
        // pumping events, so the timer still fires while that step is blocked.
        Timer t = new Timer(100, null);
        // A window qualifies only when it is showing, is not the frame, has the given class,
        // already holds a button, and SwingTestUtil reports a modal loop entered.
        t.addActionListener(e -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w != frame && type.isInstance(w) && button(w, null) != null
                        && SwingTestUtil.modalLoopsEntered()) {
                    // Stopped before the step runs, so only the first qualifying window is acted
                    // on.
                    t.stop();
                    try {
                        step.run(w);
                    } catch (Throwable x) {
                        // The failure is left for onEdt to rethrow. The window is disposed so the
                        // modal call that opened it returns instead of waiting forever.
                        failure = failure == null ? x : failure;
                        w.dispose();
                    }
                    return;
                }
        });
        t.start();
    }

    /** @return the button with that text (any button for null) in a container, or null */
    static AbstractButton button(Container c, String text) {
        // Depth-first in component order, so the first match wins. A button nested earlier beats a
        // later top-level one.
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && (text == null || text.equals(((AbstractButton) k).getText())))
                return (AbstractButton) k;
            AbstractButton b = k instanceof Container ? button((Container) k, text) : null;
            if (b != null)
                return b;
        }
        return null;
    }

    /**
     * Same depth-first search as button, matching on class.
     */
    static Component find(Container c, Class type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                return k;
            Component f = k instanceof Container ? find((Container) k, type) : null;
            if (f != null)
                return f;
        }
        return null;
    }
}
