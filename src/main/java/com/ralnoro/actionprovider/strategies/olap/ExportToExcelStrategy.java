/*
 * Configures the OLAP export-to-Excel action. It attaches an OLAPExportToExcelCommand labelled
 * from the relational ExportToExcelCommand resources. The name is cleared at setup and filled with
 * the same label per locale. A table attribute is registered as a dynamic value with no resolver
 * method. The class extends the general OLAP strategy rather than a header, title or data-cell
 * strategy.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.olap.OLAPExportToExcelCommand;

import java.util.Locale;

import javax.swing.Action;

public class ExportToExcelStrategy extends BaseOLAPStrategy {
    static final String RB_KEY = "OLAPStrategy.";

    public ExportToExcelStrategy() {
        super();
    }

    public ExportToExcelStrategy(boolean isSwing, OLAPActionUtil util) {
        super(isSwing, util);
    }

    protected void initializeActionAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.initializeActionAttributes(action, keyPrefix, locale);
     
        // The label comes from the relational command resources, not from RB_KEY.
        String defaultLabel = com.ralnoro.commands.relational.RB.getStringResource("ExportToExcelCommand.", "exportToExcel.txt", locale);
        // The action class name is passed as a fixed string, whatever isSwing reports.
        OLAPExportToExcelCommand exportToExcelCommand =
            new OLAPExportToExcelCommand(defaultLabel, "com.ralnoro.actionprovider.SwingAction");
        
        action.setCommand(exportToExcelCommand);

        //overrides the API defaults
        action.putValue(Action.NAME, null);
        action.getAttributeDescriptor(Action.NAME).setSupplementalProperty("DYNAMIC", Boolean.FALSE);
        
        action.putValue("table",null);
         
        // The status here is 48, where the header and title actions in this package use 56.
        action.setReturnStatus(48);
    }

    public void setLocaleDependentDefaultAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.setLocaleDependentDefaultAttributes(action, keyPrefix, locale);
       
        action.putValue(Action.NAME, com.ralnoro.commands.relational.RB.getStringResource(
            "ExportToExcelCommand.", "exportToExcel.txt", locale));  

    }
    
     protected void initialize() {
         super.initialize();
         // The table value cleared in initializeActionAttributes is registered here with no
         // resolver method.
         addDynamicValueInfo("table", null,null);
     }
}
