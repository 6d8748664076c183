/*
 * Renames one file in the remote model's current directory through the workspace file service, and
 * refuses when a file already exists under the new name. Before execute, the caller sets the
 * model, the old name and the new name. Both full paths are built from the model's current path,
 * not from the path field. isContentsChanged and getEventInfo then tell listeners whether the
 * rename happened and which directory changed.
 */
package com.ralnoro.commands.remotefileselector.ifileservice;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.iom.SAS.IFileInfoHelper;
import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.models.remotefileselector.ifileservice.IFileServiceModel;
import com.ralnoro.swing.visuals.remotefileselector.RB;

import java.util.HashMap;

import org.omg.CORBA.StringHolder;

public class RenameCommand extends BaseCommand implements ContentsChangedInterface {
    public static final String RB_KEY = "RenameCommand.";
    private String path;
    private RemoteFileServerModelInterface remoteModel;
    private String actionClass;
    private boolean contentsChanged;
    private HashMap eventInfo;
    private Object eventSource;
    private String newName;
    private String oldName;

    public RenameCommand() {}

    public RenameCommand(String name) {
        super(name);
    }

    public RenameCommand(String name, String actionClass) {
        this(name);
        this.actionClass = actionClass;
        eventInfo = new HashMap<>(2);
    }

    public void execute(Object target) throws IllegalArgumentException {
        IFileService service = ((IFileServiceModel) remoteModel.getModel()).getWorkspace().FileService();
        setEventSource(remoteModel);
        try {
            StringHolder holder = new StringHolder();
            String oldPath = remoteModel.combineDirectoryPathAndFileName(remoteModel.getPath(), oldName);
            String newPath = remoteModel.combineDirectoryPathAndFileName(remoteModel.getPath(), newName);
            int status;
            // The probe assigns a fileref named "a1" to the new path and reads its status. A
            // status of 0 counts as an existing file and stops the rename. The fileref is
            // deassigned on both branches before going on.
            try {
                //新名称对应的文件已存在时拒绝重命名
                if (IFileInfoHelper.narrow(service.AssignFileref("a1", "DISK", newPath, "", holder)).StatusValue() == 0) {
                    // contentsChanged is reset before throwing, so getEventInfo returns null after
                    // a refused rename. The IllegalArgumentException passes out of execute,
                    // because only GenericError is caught.
                    contentsChanged = false;
                    service.DeassignFileref(holder.value);
                    throw new IllegalArgumentException(RB.getStringResource("RenameCommand.", "sameName.txt"));
                }
                status = 0;
                service.DeassignFileref(holder.value);
            } catch (GenericError e) {
                status = 0;
            }
            // Every path that reaches this point has set status to 0, so the rename runs whenever
            // the probe did not throw IllegalArgumentException.
            if (status == 0) {
                ((IFileServiceModel) remoteModel.getModel()).getWorkspace().FileService().RenameFile(oldPath, newPath);
                contentsChanged = true;
                // The event carries the current directory, which holds both the old and the new
                // name.
                eventInfo.put("path", remoteModel.getPath());
            }
        } catch (GenericError e) {}
    }

    public boolean isContentsChanged() {
        return contentsChanged;
    }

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

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public String getOldName() {
        return oldName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getNewName() {
        return newName;
    }

    public void setModel(RemoteFileServerModelInterface remoteModel) {
        this.remoteModel = remoteModel;
    }

    public RemoteFileServerModelInterface getModel() {
        return remoteModel;
    }
}
