package com.ralnoro.swing.visuals.tableview;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * The basic look of a {@link TableView}: the JDK table UI whose arrow, Tab and
 * Enter actions are replaced by {@link NavigationalAction}s, so that they move
 * the table's current cell and selection the TableView way. Escape cancels the
 * cell editor, so that its listeners learn that the edit was cancelled. A popup trigger in
 * the body shows the table view's popup menu for the cell under the mouse.
 */
public class BasicTableViewUI extends BasicTableUI {

    /** Shows the table view's popup menu on a popup trigger in the body. */
    protected MouseListener popupListener;

    /**
     * Creates the UI for a table view.
     * @param c the table
     * @return a new BasicTableViewUI
     */
    public static ComponentUI createUI(JComponent c) {
        return new BasicTableViewUI();
    }

    /**
     * Installs the JDK keyboard actions, then the navigational ones.
     */
    protected void installKeyboardActions() {
        // The JDK actions go in first, so the puts below replace its arrow, Tab and Enter entries.
        // Puts made before this call would be overwritten by it.
        super.installKeyboardActions();
        ActionMap map = table.getActionMap();
        // The ExtendSelection variants differ from these only in the fourth argument. The Cell
        // variants used for Tab and Enter differ in the third and fifth.
        map.put("selectNextColumn", new NavigationalAction(1, 0, false, false, false));
        map.put("selectPreviousColumn", new NavigationalAction(-1, 0, false, false, false));
        map.put("selectNextRow", new NavigationalAction(0, 1, false, false, false));
        map.put("selectPreviousRow", new NavigationalAction(0, -1, false, false, false));
        map.put("selectNextColumnExtendSelection", new NavigationalAction(1, 0, false, true, false));
        map.put("selectPreviousColumnExtendSelection", new NavigationalAction(-1, 0, false, true, false));
        map.put("selectNextRowExtendSelection", new NavigationalAction(0, 1, false, true, false));
        map.put("selectPreviousRowExtendSelection", new NavigationalAction(0, -1, false, true, false));
        map.put("selectNextColumnCell", new NavigationalAction(1, 0, true, false, true));
        map.put("selectPreviousColumnCell", new NavigationalAction(-1, 0, true, false, true));
        map.put("selectNextRowCell", new NavigationalAction(0, 1, true, false, true));
        map.put("selectPreviousRowCell", new NavigationalAction(0, -1, true, false, true));
        // This replaces the JDK cancel action, so Escape only cancels the editor. It does nothing
        // when no edit is in progress.
        map.put("cancel", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // JTable returns a null cell editor when it is not editing, so this guard keeps
                // cancelCellEditing from being called on null.
                if (table.isEditing())
                    table.getCellEditor().cancelCellEditing();
            }
        });
    }

    /**
     * Installs the JDK listeners, then the popup listener of the body.
     */
    protected void installListeners() {
        super.installListeners();
        popupListener = new MouseAdapter() {
            // Some platforms report the popup trigger on press and others on release, so both
            // events are checked.
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }

            private void showPopup(MouseEvent e) {
                // createUI accepts any JComponent, so the cast is guarded. A plain JTable never
                // shows a popup.
                if (e.isPopupTrigger() && table instanceof TableView && ((TableView) table).isPopupMenuEnabled()) {
                    ((TableView) table).showPopup(e.getPoint());
                }
            }
        };
        table.addMouseListener(popupListener);
    }

    /**
     * Removes the popup listener, then the JDK listeners.
     */
    protected void uninstallListeners() {
        // This runs in the reverse order of installListeners. The field is nulled so that no stale
        // listener survives a UI switch.
        table.removeMouseListener(popupListener);
        popupListener = null;
        super.uninstallListeners();
    }
}
