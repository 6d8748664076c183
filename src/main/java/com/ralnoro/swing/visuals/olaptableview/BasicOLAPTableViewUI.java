/*
 * Swing UI delegate for an OLAPTableView that reuses the base table view UI and swaps in OLAP
 * navigation and paging actions. installUI keeps the component, typed as OLAPTableView, in a field
 * before running the base installation. installKeyboardActions runs the base setup first and then
 * overwrites the named ActionMap entries with OLAPNavigationalAction and OLAPPagingAction
 * instances.
 */
package com.ralnoro.swing.visuals.olaptableview;

import com.ralnoro.swing.visuals.tableview.BasicTableViewUI;

import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Basic UI implementation for a table used for displaying OLAP data.
 */
public class BasicOLAPTableViewUI extends BasicTableViewUI
{
	/**
	 * Set on each installUI call to the installed component, so it must not be used before
	 * installation.
	 */
	protected OLAPTableView table;

	/**
	 * Returns a new delegate per call, so each table has its own table field rather than a shared
	 * one.
	 */
	public static ComponentUI createUI(JComponent component)
	{
		return new BasicOLAPTableViewUI();
	}

	public void installUI(JComponent component) 
	{
		// Assigned before super.installUI so that overridden hooks such as installKeyboardActions
		// find the field set if the base installation calls them.
		table = (OLAPTableView) component;
		super.installUI(component);
	}

	protected void installKeyboardActions()
	{
		// The base actions are installed first so the puts below replace entries that use the same
		// key names.
		super.installKeyboardActions();
		
        ActionMap actionMap = table.getActionMap();
        
        // The first two arguments are the column and row steps, as in 1, 0 for the next column;
        // only the ExtendSelection keys set the fourth flag.
        actionMap.put("selectNextColumn", new OLAPNavigationalAction(1, 0, false, false, false));
        actionMap.put("selectPreviousColumn", new OLAPNavigationalAction(-1, 0, false, false, false));
        actionMap.put("selectNextRow", new OLAPNavigationalAction(0, 1, false, false, false));
        actionMap.put("selectPreviousRow", new OLAPNavigationalAction(0, -1, false, false, false));

        actionMap.put("selectNextColumnExtendSelection", new OLAPNavigationalAction(1, 0, false, true, false));
        actionMap.put("selectPreviousColumnExtendSelection", new OLAPNavigationalAction(-1, 0, false, true, false));
        actionMap.put("selectNextRowExtendSelection", new OLAPNavigationalAction(0, 1, false, true, false));
        actionMap.put("selectPreviousRowExtendSelection", new OLAPNavigationalAction(0, -1, false, true, false));
	
        // Across the paging entries the first flag is true only for ExtendSelection keys, the
        // second for up-versus-down or first-versus-last forward keys, the third for row or
        // vertical keys, the fourth for first or last keys.
        actionMap.put("scrollUpChangeSelection", new OLAPPagingAction(false, false, true, false));
        actionMap.put("scrollDownChangeSelection", new OLAPPagingAction(false, true, true, false));
        actionMap.put("selectFirstColumn", new OLAPPagingAction(false, false, false, true));
        actionMap.put("selectLastColumn", new OLAPPagingAction(false, true, false, true));

        actionMap.put("scrollUpExtendSelection", new OLAPPagingAction(true, false, true, false));
        actionMap.put("scrollDownExtendSelection", new OLAPPagingAction(true, true, true, false));
        actionMap.put("selectFirstColumnExtendSelection", new OLAPPagingAction(true, false, false, true));
        actionMap.put("selectLastColumnExtendSelection", new OLAPPagingAction(true, true, false, true));
	
        actionMap.put("selectFirstRow", new OLAPPagingAction(false, false, true, true));
        actionMap.put("selectLastRow", new OLAPPagingAction(false, true, true, true));
        actionMap.put("selectFirstRowExtendSelection", new OLAPPagingAction(true, false, true, true));
        actionMap.put("selectLastRowExtendSelection", new OLAPPagingAction(true, true, true, true));

        // The Cell variants set the third and fifth flags and leave the fourth, the extend flag,
        // false.
        actionMap.put("selectNextColumnCell", new OLAPNavigationalAction(1, 0, true, false, true));
        actionMap.put("selectPreviousColumnCell", new OLAPNavigationalAction(-1, 0, true, false, true));
        actionMap.put("selectNextRowCell", new OLAPNavigationalAction(0, 1, true, false, true));
        actionMap.put("selectPreviousRowCell", new OLAPNavigationalAction(0, -1, true, false, true));

        // Page left/right either side of the table, based on the component
        // orientation
        if (table.getComponentOrientation().isLeftToRight())
        {
            actionMap.put("scrollLeftChangeSelection", new OLAPPagingAction(false, false, false, false));
            actionMap.put("scrollRightChangeSelection", new OLAPPagingAction(false, true, false, false));
            actionMap.put("scrollLeftExtendSelection", new OLAPPagingAction(true, false, false, false));
            actionMap.put("scrollRightExtendSelection", new OLAPPagingAction(true, true, false, false));		
        }
        else
        {
            // In right-to-left orientation the second flag is swapped, so scrollLeft gets the
            // value scrollRight has in left-to-right.
            actionMap.put("scrollLeftChangeSelection", new OLAPPagingAction(false, true, false, false));
            actionMap.put("scrollRightChangeSelection", new OLAPPagingAction(false, false, false, false));
            actionMap.put("scrollLeftExtendSelection", new OLAPPagingAction(true, true, false, false));
            actionMap.put("scrollRightExtendSelection", new OLAPPagingAction(true, false, false, false));
        }
	}
}
