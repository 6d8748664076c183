package com.ralnoro.swing.visuals.dataselectors.showdetail;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.support.BaseActionProviderSupport;
import com.ralnoro.commands.relational.ExportToExcelCommand;
import com.ralnoro.commands.relational.RB;

/**
 * The actions of the show detail selector's table: "Export to Excel" in the areas of the OLAP table view
 * that offer it (data cells, headers, titles), writing the detail rows to a workbook.
 */
public class ShowDetailTableSupport extends BaseActionProviderSupport {

    /** The support type of the detail table. */
    public static final String SUPPORT_TYPE = "SHOW_DETAIL_TABLE_SUPPORT";

    private static final String[] AREAS = {"DATA_CELL_AREA", "ROW_HEADER_AREA", "COLUMN_HEADER_AREA", "TITLE_AREA"};

    /**
     * Creates the support; {@link #initialize()} makes its actions.
     */
    public ShowDetailTableSupport() {
        super(SwingAction.class);
    }

    /**
     * Registers the export action, which gets the table of the request, in each area.
     */
    protected void createDefaultActions() {
        String label = RB.getStringResource("ExportToExcelCommand.", "exportToExcel.txt", getLocale());
        for (String area : AREAS) {
            BaseAction action = newActionInstance(area, "EXPORT_TO_EXCEL_ACTION");
            action.setCommand(new ExportToExcelCommand(label));
            action.putValue("Name", label);
            action.putValue("table", null);
            addDefaultAction(action, area);
            addDynamicValueInfo(area, "table", null, null, null, false);
        }
    }
}
