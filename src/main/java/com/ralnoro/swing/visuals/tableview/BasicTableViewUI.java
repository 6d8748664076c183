package com.ralnoro.swing.visuals.tableview;

import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * The basic look of a {@link TableView}: the JDK table UI whose arrow, Tab and
 * Enter actions are replaced by {@link NavigationalAction}s, so that they move
 * the table's current cell and selection the TableView way.
 */
public class BasicTableViewUI extends BasicTableUI {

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
        super.installKeyboardActions();
        ActionMap map = table.getActionMap();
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
    }
}
