/*
 * Creates a folder in an information-services repository under the directory given by path, and on
 * a second execute replaces it with a folder named newName. execute splits path into elements,
 * then walks each candidate repository from its root folder down through those elements to find
 * the parent folder. The first call makes a subfolder with the localized default name and inserts
 * its node into the cache under path. renameFlag then sends the next call to delete that subfolder
 * and create one named newName instead. Callers set the model, the service model and the path, and
 * must set newName before the second execute.
 */
package com.ralnoro.commands.remotefileselector.informationservices;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesFileMetadata;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesModel;
import com.ralnoro.swing.visuals.remotefileselector.RB;
import com.ralnoro.util.Log;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public class AddFolderCommand extends BaseCommand implements ContentsChangedInterface {
    public static final String RB_KEY = "AddFolderCommand.";
    private String path;
    private InformationServicesModel serviceModel;
    private RemoteFileServerModelInterface remoteModel;
    private String newFolder;
    /**
     * Cache node inserted by the latest execute; the replacing call removes it before inserting
     * the renamed one.
     */
    private DefaultMutableTreeNode newNode;
    private String actionClass;
    private boolean contentsChanged;
    private HashMap eventInfo;
    private Object eventSource;
    /**
     * Starts false, is true between the creating call and the replacing call, and is cleared only
     * after a replace with no exception.
     */
    private boolean renameFlag;
    private String newName;
    /**
     * The default name is read from the resource bundle when the object is built. The replacing
     * call deletes the subfolder by this same name.
     */
    private String newFolderName = RB.getStringResource("AddFolderCommand.", "newFolder.txt");
    private String imageName = RB.getStringResource("AddFolderCommand.", "folderImage.image");
    private Log log = null;

    public AddFolderCommand() {
        log = Log.getInstance(AddFolderCommand.class.getName());
    }

    public AddFolderCommand(String name) {
        super(name);
        log = Log.getInstance(AddFolderCommand.class.getName());
    }

    public AddFolderCommand(String name, String actionClass) {
        this(name);
        this.actionClass = actionClass;
        eventInfo = new HashMap<>(2);
        renameFlag = false;
    }

    public void execute(Object target) {
        setEventSource(remoteModel);
        FolderInterface folder = null;
        FolderInterface parentFolder = null;
        //将路径拆分为各级元素, 最末一级在列表最后
        List pathElements = new ArrayList<>();
        String path = this.path;
        // parts[0] is added as an element and parts[1] is split again. Once parts[0] comes back
        // empty, a non-empty parts[1] is added as the final element and the loop stops. The
        // element added last is the one used as the root folder name in the search below.
        while (path != null && !path.equals("")) {
            String[] parts = remoteModel.splitDirectoryPathAndFileName(path);
            path = parts[1];
            String element = parts[0];
            if (element.equals("")) {
                if (!path.equals("")) {
                    pathElements.add(path);
                }
                path = null;
                continue;
            }
            pathElements.add(element);
        }
        RepositoryInterface repository = serviceModel.getRepository();
        List repositories;
        // A model bound to one repository searches only that repository; otherwise each repository
        // in the model's list is tried in order.
        if (repository != null) {
            repositories = new ArrayList<>(1);
            repositories.add(repository);
        } else {
            repositories = serviceModel.getRepositoryList();
        }
        //在各仓库中逐级查找目标文件夹, 找到即停止
        for (RepositoryInterface repo : (List<RepositoryInterface>) repositories) {
            // Index size-1 names the root folder, and each lower index is looked up as a subfolder
            // of the folder found one step before. After a lookup returns null, parentFolder is
            // null and every deeper step also gives null.
            for (int i = pathElements.size() - 1; i >= 0; i--) {
                if (i == pathElements.size() - 1) {
                    try {
                        folder = repo.getRootFolder((String) pathElements.get(pathElements.size() - 1));
                    } catch (ServiceException e) {} catch (RemoteException e) {
                        log.error(e);
                    }
                } else {
                    try {
                        if (parentFolder != null) {
                            folder = parentFolder.getSubfolder((String) pathElements.get(i));
                        } else {
                            folder = null;
                        }
                    } catch (ServiceException e) {} catch (RemoteException e) {
                        log.error(e);
                    }
                }
                if (folder != null) {
                    parentFolder = folder;
                } else {
                    parentFolder = null;
                }
            }
            // The first repository whose walk ends with a non-null folder is used, and the rest
            // are not searched.
            if (folder != null) {
                break;
            }
        }
        //第一次执行以默认名称创建文件夹, 第二次执行将其替换为新名称
        if (!renameFlag) {
            // createNode returns null when no subfolder was made. In that case execute returns
            // with renameFlag and contentsChanged unchanged, so the next call tries to create it
            // again.
            RemoteFileMetadataInterface metadata = createNode(folder, newFolderName);
            if (metadata == null) {
                return;
            }
            newNode = new DefaultMutableTreeNode(metadata);
            DefaultMutableTreeNode node = remoteModel.getCacheModel().findCurrentCacheNode(this.path);
            // The new node goes in as the last child of the cache node for path.
            remoteModel.getCacheModel().insertNodeInto(newNode, node, node.getChildCount());
            renameFlag = true;
            contentsChanged = true;
            eventInfo.put("path", this.path);
        } else {
            try {
                // folder here comes from this call's own search of path. The default-named
                // subfolder and its cache node are removed before the folder under newName is
                // made.
                folder.deleteSubfolder(newFolderName);
                newNode.removeFromParent();
                RemoteFileMetadataInterface metadata = createNode(folder, newName);
                newNode = new DefaultMutableTreeNode(metadata);
                DefaultMutableTreeNode node = remoteModel.getCacheModel().findCurrentCacheNode(this.path);
                // If creation under newName fails, newNode wraps null metadata and is not
                // inserted.
                if (metadata != null) {
                    remoteModel.getCacheModel().insertNodeInto(newNode, node, node.getChildCount());
                }
                // After a ServiceException or RemoteException this line is skipped, renameFlag
                // stays true, and the next call repeats the replace step.
                renameFlag = false;
            } catch (ServiceException e) {} catch (RemoteException e) {}
            // This sits outside the try, so a change is reported even when the replace step threw.
            contentsChanged = true;
            eventInfo.put("path", this.path);
        }
    }

    /**
     * Makes the subfolder, calls update on the parent, and wraps the result with the folder image
     * and the new folder object. Returns null only when makeSubfolder threw or gave no folder. A
     * later failure while reading the dates or the path leaves the values not yet read at their
     * initial null or "". parentPath is null when the folder has no path URL.
     */
    private RemoteFileMetadataInterface createNode(FolderInterface parent, String name) {
        FolderInterface folder = null;
        Date modifyDate = null;
        Date createDate = null;
        String parentPath = "";
        try {
            folder = parent.makeSubfolder(name);
            parent.update();
        } catch (ServiceException e) {
            log.error(e);
        } catch (RemoteException e) {
            log.error(e);
        }
        if (folder == null) {
            return null;
        }
        try {
            modifyDate = folder.getModifyDate();
            createDate = folder.getCreateDate();
            PathUrl pathUrl = folder.getPathUrl();
            if (pathUrl != null) {
                parentPath = folder.getParentPath(pathUrl.getRootTree());
            } else {
                parentPath = null;
            }
        } catch (ServiceException e) {} catch (RemoteException e) {}
        return new InformationServicesFileMetadata(name, imageName, true, "", modifyDate, createDate, null, "", parentPath, folder);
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

    public void setServiceModel(InformationServicesModel serviceModel) {
        this.serviceModel = serviceModel;
    }

    public InformationServicesModel getServiceModel() {
        return serviceModel;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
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
