package com.ralnoro.swing.visuals.tableview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.junit.Test;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.actionprovider.ActionOrderList;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.actionprovider.support.BaseActionProviderSupport;

/**
 * The TableView popup as the action provider fills it: the support type set after
 * construction, the area of the clicked cell, separators and sub-menus.
 */
public class TableViewPopupTest {

    /** Column header: SORT, separator, sub-menu "More" with HIDE; SORT gets the filter's modelColumn. */
    static class HeaderSupport extends BaseActionProviderSupport {
        HeaderSupport() {
            super(SwingAction.class);
        }

        protected void createDefaultActions() {
            addAction("SORT");
            addAction("HIDE");
            addDynamicValueInfo("COLUMN_HEADER_AREA", "modelColumn", null, null, null, false);
            ActionOrderList more = new ActionOrderList("More");
            more.setEnabledIfEmpty(false);
            more.add("HIDE");
            ActionOrderList root = new ActionOrderList("ROOT");
            root.add("SORT");
            root.add(ActionList.SEPARATOR);
            root.add(more);
            setActionOrderList(root, null, "COLUMN_HEADER_AREA");
        }

        private void addAction(String type) {
            BaseAction action = newActionInstance("COLUMN_HEADER_AREA", type);
            action.putValue("Name", type);
            action.putValue("modelColumn", null);
            addDefaultAction(action, "COLUMN_HEADER_AREA");
        }
    }

    @Test
    public void columnHeaderPopupHasSeparatorAndSubMenu() {
        SwingActionProvider provider = new SwingActionProvider();
        HeaderSupport support = new HeaderSupport();
        support.initialize();
        provider.setSupport("TEST_SUPPORT", support);
        TableView table = new TableView(2, 3);
        table.setActionProvider(provider);
        table.setActionSupportType("TEST_SUPPORT");
        table.moveColumn(0, 2);

        JPopupMenu menu = table.createPopupMenu(-1, 2);
        assertEquals(3, menu.getComponentCount());
        JMenuItem sort = (JMenuItem) menu.getComponent(0);
        assertEquals("SORT", sort.getText());
        assertEquals(Integer.valueOf(0), ((SwingAction) sort.getAction()).getValue("modelColumn"));
        assertTrue(menu.getComponent(1) instanceof JSeparator);
        JMenu more = (JMenu) menu.getComponent(2);
        assertEquals("More", more.getText());
        assertTrue(more.isEnabled());
        assertEquals("HIDE", more.getItem(0).getText());

        table.setActionVisible("COLUMN_HEADER_AREA", "HIDE", false);
        assertFalse(((JMenu) table.createPopupMenu(-1, 0).getComponent(2)).isEnabled());
        assertNull(table.createPopupMenu(0, 0));
    }
}
