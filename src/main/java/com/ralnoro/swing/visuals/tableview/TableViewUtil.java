package com.ralnoro.swing.visuals.tableview;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.swing.table.TableModel;

/**
 * Static helpers for table views.
 */
public class TableViewUtil {

    private TableViewUtil() {
    }

    /**
     * Returns the trimmed name of a model column.
     * @param model the table model
     * @param column the model column index
     * @return the column name without leading/trailing blanks, or null
     */
    public static String getColumnName(TableModel model, int column) {
        if (model == null || column < 0 || column >= model.getColumnCount())
            return null;
        String name = model.getColumnName(column);
        return (name == null) ? null : name.trim();
    }

    /**
     * Removes the given renderers from a map of renderers: every entry whose
     * key or value is in toRemove is dropped.
     * @param renderers the map of renderers (area to renderer)
     * @param toRemove the keys or renderers to remove
     * @return true if the map changed
     */
    public static boolean removeCellRenderers(Map renderers, Collection toRemove) {
        if (renderers == null || toRemove == null)
            return false;
        boolean changed = false;
        for (Iterator it = renderers.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (toRemove.contains(entry.getKey()) || toRemove.contains(entry.getValue())) {
                it.remove();
                changed = true;
            }
        }
        return changed;
    }
}
