/*
 * Moves the entries in the remote model's paste buffer into a destination folder through the
 * workspace file service, renaming each one from its source path to a path under that folder.
 * execute works out the destination from the selected table row, or from the current directory's
 * cache node when no row is selected, then walks the buffer in order. The caller must set the
 * table model and the index before execute. Afterwards, isContentsChanged and getEventInfo report
 * whether any entry got through without a GenericError, and which destination path to send with
 * the change event.
 */
package com.ralnoro.commands.remotefileselector.ifileservice;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.models.remotefileselector.ifileservice.IFileServiceFileMetadata;
import com.ralnoro.swing.models.remotefileselector.ifileservice.IFileServiceModel;

import java.util.HashMap;
import java.util.List;

public class PasteCommand extends BaseCommand implements ContentsChangedInterface {
    public static final String RB_KEY = "PasteCommand.";
    private RemoteFileServerModelInterface remoteModel;
    private SortableTableModelAdapter tableModel;
    private String actionClass;
    private boolean contentsChanged;
    private HashMap eventInfo;
    private Object eventSource;
    private String newName;
    private int tableIndex;

    public PasteCommand() {}

    public PasteCommand(String name) {
        super(name);
    }

    public PasteCommand(String name, String actionClass) {
        this(name);
        this.actionClass = actionClass;
        eventInfo = new HashMap<>(2);
    }

    public void execute(Object target) {
        tableModel = getTableModel();
        remoteModel = (RemoteFileServerModelInterface) tableModel.getModel();
        IFileServiceModel model = (IFileServiceModel) remoteModel.getModel();
        setEventSource(remoteModel);
        // The index comes from whatever setIndex stored, and -1 means no row is selected.
        tableIndex = getIndex();
        //未选中表格行时粘贴到当前目录
        RemoteFileMetadataInterface selected = (RemoteFileMetadataInterface) remoteModel.getCacheModel()
                .findCurrentCacheNode(remoteModel.getPath()).getUserObject();
        if (tableIndex != -1) {
            selected = remoteModel.getNodeAt(tableIndex);
        }
        //选中的是文件时粘贴到其所在目录
        RemoteFileMetadataInterface destination;
        // For a non-drillable entry, the cache node found for its own path supplies the
        // destination metadata.
        if (!selected.isDrillable()) {
            destination = (RemoteFileMetadataInterface) remoteModel.getCacheModel()
                    .findCurrentCacheNode(selected.getPath()).getUserObject();
        } else {
            destination = selected;
        }
        String path;
        // The destination path is used as it stands only when the destination's name is the last
        // occurrence at index 0 of its parsed path, for example elements ["reports"] with name
        // "reports". Otherwise lastIndexOf gives -1 or a higher index, as with elements ["a","b"]
        // and name "c", and the name is joined onto the path.
        if (remoteModel.parseIntoPathElements(destination.getPath()).lastIndexOf(destination.getName()) == 0) {
            path = destination.getPath();
        } else {
            path = model.combineDirectoryPathAndFileName(destination.getPath(), destination.getName());
        }
        List pasteBuffer = remoteModel.getPasteBuffer();
        int pasteBufferCommandType = remoteModel.getPasteBufferCommandType();
        // Each entry keeps its own name and only its directory changes, from its metadata path to
        // the resolved destination path.
        for (int i = 0; i < pasteBuffer.size(); i++) {
            IFileServiceFileMetadata metadata = (IFileServiceFileMetadata) pasteBuffer.get(i);
            String sourceFile = model.combineDirectoryPathAndFileName(metadata.getPath(), metadata.getName());
            String targetFile = model.combineDirectoryPathAndFileName(path, metadata.getName());
            IWorkspace workspace = model.getWorkspace();
            // Only a non-zero command type moves anything. With type 0 the loop visits each entry
            // but issues no rename and leaves contentsChanged as it was.
            if (pasteBufferCommandType != 0) {
                try {
                    // Equal source and target skip the rename, yet the entry still sets
                    // contentsChanged and the event path.
                    if (!sourceFile.equals(targetFile)) {
                        workspace.FileService().RenameFile(sourceFile, targetFile);
                        // When the entry's own path equals the destination path, its cache node is
                        // removed directly; otherwise the model is refreshed so its contents
                        // reload.
                        if (metadata.getPath().equals(path)) {
                            remoteModel.getCacheModel().findCurrentCacheNode(sourceFile).removeFromParent();
                        } else {
                            remoteModel.refresh();
                        }
                    }
                    contentsChanged = true;
                    // Every entry puts the same destination under the single "path" key, so the
                    // map holds one value no matter how many entries were pasted.
                    eventInfo.put("path", path);
                } catch (GenericError e) {}
            }
        }
    }

    public boolean isContentsChanged() {
        return contentsChanged;
    }

    /**
     * Returns null until an execute has set contentsChanged; nothing here clears the flag, so
     * later calls keep returning the map.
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
