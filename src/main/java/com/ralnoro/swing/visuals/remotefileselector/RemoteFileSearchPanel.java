/*
 * Builds a Swing panel that pairs a search component with a table of remote file entries, and
 * hands back the fully qualified paths of the rows the user selected. initialize wires one
 * RemoteFileServerModel into both the table component and the search component, creates the
 * action-support filters and stacks the two components in a grid. The panel listens to the table
 * for a "selections" property change and snapshots the selected rows, mapped to model indices,
 * into selectedObjects. The static showDialog methods show a panel in a dialog and then read the
 * cancelled flag to choose between an empty list and the collected paths.
 */
package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.actionprovider.support.SwingViewerSupport;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModel;
import com.ralnoro.swing.visuals.tableview.TableView;
import com.ralnoro.util.Log;
import com.ralnoro.util.transforms.TransformInterface;
import com.ralnoro.visuals.AutoSizingGridLayout;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public class RemoteFileSearchPanel extends BaseRemoteFileSelectorPanel implements PropertyChangeListener {

    public RemoteFileTableComponent tablePanel;
    public RemoteFileSearchComponent searchPanel;
    /**
     * Stays null until the first "selections" event; each event replaces it with a new list of
     * RemoteFileMetadataInterface entries in the table's selection order.
     */
    protected List selectedObjects;
    private Log log = null;

    /**
     * Builds a panel from the arguments, wraps it in a dialog and reads the result once setVisible
     * returns.
     */
    public static List showDialog(Frame f,
            String title,
            boolean modal,
            int SasTheme,
            String startingPath,
            TransformInterface[] renderers,
            String[] columnHeaders,
            RemoteFileSearchModelInterface serviceModel,
            boolean returnEntities) {

        RemoteFileSearchPanel rfsp = new RemoteFileSearchPanel(
                startingPath,
                renderers,
                columnHeaders,
                serviceModel);

        RemoteFileSelectorDialog dialog = new RemoteFileSelectorDialog(f, title, modal, SasTheme, rfsp);
        dialog.setVisible(true);

        // A cancelled dialog yields an empty list, never null.
        if (cancelled) {
            return new ArrayList();
        } else {
            return rfsp.getReturnedInformation(returnEntities);
        }
    }

    public static List showDialog(Frame f,
            String title,
            RemoteFileSearchPanel rfsp) {


        // Shows a panel built by the caller, using fixed dialog settings; the result rule matches
        // the other overload.
        RemoteFileSelectorDialog dialog = new RemoteFileSelectorDialog(f, "Search", true, 2, rfsp);
        dialog.setVisible(true);

        if (cancelled) {
            return new ArrayList();
        } else {
            return rfsp.getReturnedInformation(true);
        }
    }

    /**
     * Passes a null starting path, so initialize is skipped and the panel has no model or children
     * until a caller runs initialize itself.
     */
    public RemoteFileSearchPanel() {
        this(null, null, null, null);
    }

    public RemoteFileSearchPanel(String startingPath,
                                 TransformInterface[] renderers,
                                 String[] columnHeaders,
                                 RemoteFileSearchModelInterface serviceModel) {
      this(startingPath,
        renderers,
        columnHeaders,
        null,
        serviceModel);
    }
    
    /**
     * ivRenderers become the model's value transforms, while renderers go to the table as column
     * renderers; setup only happens when startingPath is non-null.
     */
    public RemoteFileSearchPanel(String startingPath,
                                 TransformInterface[] ivRenderers,
                                 String[] columnHeaders,
                                 Object[] renderers,
                                 RemoteFileSearchModelInterface serviceModel) {
        super();
        log = Log.getInstance(RemoteFileSearchPanel.class.getName());
        if (startingPath != null) {
            initialize(startingPath, ivRenderers, columnHeaders, renderers, serviceModel, supportTypeOf(serviceModel));
        }
    }


    public void initialize(String startingPathPath, 
                           TransformInterface[] ivRenderers, 
                           String[] columnHeaders,
                           Object[] renderers,
                           RemoteFileSearchModelInterface serviceModel, 
                           String viewactionSupportType) {
        
        this.serviceModel = serviceModel;
        
        // The service turns the requested path into a directory path, and that value seeds both
        // the model and the drill-down filter's "path" attribute.
        String initialPath = this.serviceModel.getDirectoryPath(startingPathPath) ;
        
        // model is created first
        model = new RemoteFileServerModel(initialPath,
                                          this.serviceModel,
                                          ivRenderers, 
                                          columnHeaders);

        // The table is created with this panel and registers it as a listener before the model is
        // set, so its selection events reach propertyChange.
        tablePanel = new RemoteFileTableComponent(this);
        tablePanel.addPropertyChangeListener(this);
        tablePanel.setRemoteModel(model);
        tablePanel.setColumnRenderers(renderers);
        
        // The search component shares the same table and model, so searches act on what the table
        // shows.
        searchPanel = new RemoteFileSearchComponent(viewactionSupportType, serviceModel, tablePanel, model);
        
        viewerSupport = new SwingViewerSupport(this);
        // A provider that was already set is kept; only a missing one gets a default.
        if (getActionProvider() == null) {
            setActionProvider(new SwingActionProvider());
        }
        
        // Both branches build the same three filters and differ only in the support type set on
        // viewerSupport.
        if ("REMOTE_IFILE_SERVICE_SUPPORT".equals(viewactionSupportType)) {
            viewerSupport.setActionSupportType("REMOTE_IFILE_SERVICE_SUPPORT");
            tableDataCellFilter = new ActionSupportFilter(getActionSupportType(), "TABLE_DATA_CELL_AREA", this);
            tableColumnHeaderFilter = new ActionSupportFilter(getActionSupportType(), "TABLE_COLUMN_HEADER_AREA", this);        
            drillDownFilter = new ActionSupportFilter(getActionSupportType(), "DRILL_DOWN_AREA", this);
        } else if ("REMOTE_INFO_SERVICE_SUPPORT".equals(viewactionSupportType)) {
            viewerSupport.setActionSupportType("REMOTE_INFO_SERVICE_SUPPORT");
            tableDataCellFilter = new ActionSupportFilter(getActionSupportType(), "TABLE_DATA_CELL_AREA", this);
            tableColumnHeaderFilter = new ActionSupportFilter(getActionSupportType(), "TABLE_COLUMN_HEADER_AREA", this);        
            drillDownFilter = new ActionSupportFilter(getActionSupportType(), "DRILL_DOWN_AREA", this);
        }
        
        // A failed attribute set is logged and setup carries on with the layout.
        try {
            drillDownFilter.setAttribute("path",initialPath);
            drillDownFilter.setAttribute("model",this.serviceModel);
            drillDownFilter.setAttribute("component",tablePanel);
        } catch (AttributeSetException ae) {
            log.error(ae);
        }
        
        // Two rows in one column with gaps of 5, the search panel above and the table below.
        AutoSizingGridLayout gl = new AutoSizingGridLayout(2,1,5,5,true, true, true);
        gl.setRemainderRow(1);

        setLayout(gl);
        if (searchPanel != null) {
            add(searchPanel);
        }
        if (tablePanel != null) {
            add(tablePanel);
        }
    }

    public List getReturnedInformation(boolean returnEntities) {
        // return value is a list of the fully qualified paths
        // of all the selected files
        return getSelectedItems();
    }

    /**
     * Each selected entry's path and name are joined by the service model, so two selected rows
     * give two paths in selection order. With no selection event yet, the list is empty.
     */
    private List getSelectedItems() {
        List results = new ArrayList();
        if (selectedObjects != null) {
            RemoteFileMetadataInterface d;
            int z = selectedObjects.size();
            for(int i=0; i < z; i++) {
                // get the qualified path of the selected object...
                d = (RemoteFileMetadataInterface)selectedObjects.get(i);
                results.add(this.serviceModel.getFullyQualifiedPath(
                                d.getPath(),d.getName()));
            }
        }
        return results;
    }

    /**
     * Delegates to the search component, so it works only after initialize has run.
     */
    public void setCurrentPath(String startingPath) {
        searchPanel.setCurrentPath(startingPath);
    }

    public void propertyChange(PropertyChangeEvent pce) {
        String old = pce.getPropertyName();
        // Other property names are ignored. A fresh list per event means clearing the selection
        // leaves an empty list, not stale entries.
        if (old.equals("selections")) {
            selectedObjects = new ArrayList();
            TableView tv = (TableView)tablePanel.getViewComponent();
            int selRows[] = tv.getSelectedRows();
            int l = selRows.length;
            int newRow;
            for(int i=0;i<l;i++) {
                // View rows are converted to model rows so that sorting does not pick the wrong
                // node. If sorting shows model row 3 at view row 0, selecting view row 0 adds node
                // 3.
                newRow = ((SortableTableModelAdapter)tv.getModel()).convertRowIndexToModel(selRows[i]);
                RemoteFileMetadataInterface drfmi = model.getNodeAt(newRow);
                selectedObjects.add(drfmi);
            }
        }
    }
}
