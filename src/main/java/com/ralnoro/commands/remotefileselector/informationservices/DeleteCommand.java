/*
 * Deletes the repository object behind one row of the remote file table, then removes the matching
 * child from the current directory's cache node. The caller sets the table model and the row index
 * first. execute takes the remote model from the table model, deletes through the row's service
 * object, and then drops the cache child. isContentsChanged and getEventInfo then report the
 * change and the directory path to listeners.
 */
package com.ralnoro.commands.remotefileselector.informationservices;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesFileMetadata;
import com.ralnoro.util.Log;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;

public class DeleteCommand extends BaseCommand implements ContentsChangedInterface {
    public static final String RB_KEY = "DeleteCommand.";
    private RemoteFileServerModelInterface remoteModel;
    private SortableTableModelAdapter tableModel;
    private int tableIndex;
    private String actionClass;
    private boolean contentsChanged;
    private HashMap eventInfo;
    private Object eventSource;
    private String newName;
    private Log log = null;

    public DeleteCommand() {
        log = Log.getInstance(DeleteCommand.class.getName());
    }

    public DeleteCommand(String name) {
        super(name);
        log = Log.getInstance(DeleteCommand.class.getName());
    }

    public DeleteCommand(String name, String actionClass) {
        this(name);
        this.actionClass = actionClass;
        eventInfo = new HashMap<>(2);
    }

    public void execute(Object target) {
        tableModel = getTableModel();
        remoteModel = (RemoteFileServerModelInterface) tableModel.getModel();
        setEventSource(remoteModel);
        tableIndex = getIndex();
        // The row must hold InformationServicesFileMetadata, or the cast fails. The index is used
        // as given, so it must point at a real row.
        MetadataInterface serviceObject = ((InformationServicesFileMetadata) remoteModel.getNodeAt(tableIndex))
                .getServiceObject();
        try {
            // The cache changes only after delete returns. If delete throws, the error is logged,
            // the node stays, and contentsChanged keeps its earlier value.
            serviceObject.delete();
            // The cache child is removed by the same index as the table row, so the table's row
            // order must match the child order of the cache node for the current path.
            String path = remoteModel.getPath();
            ((DefaultMutableTreeNode) remoteModel.getCacheModel().findCurrentCacheNode(path).getChildAt(tableIndex))
                    .removeFromParent();
            contentsChanged = true;
            eventInfo.put("path", path);
        } catch (ServiceException e) {
            log.error(e);
        } catch (RemoteException e) {
            log.error(e);
        }
    }

    public boolean isContentsChanged() {
        return contentsChanged;
    }

    /**
     * Returns null until a delete has gone through; nothing here clears the flag, so later calls
     * keep returning the map.
     */
    public HashMap getEventInfo() {
        if (contentsChanged) {
            return eventInfo;
        }
        return null;
    }

    public Object getEventSource() {
        return eventSource;
    }

    public void setEventSource(Object eventSource) {
        this.eventSource = eventSource;
    }

    public boolean isSupported(ActionSupportFilter filter) {
        return true;
    }

    public void setTableModel(SortableTableModelAdapter tableModel) {
        this.tableModel = tableModel;
    }

    public SortableTableModelAdapter getTableModel() {
        return tableModel;
    }

    public void setIndex(int tableIndex) {
        this.tableIndex = tableIndex;
    }

    public int getIndex() {
        return tableIndex;
    }
}
