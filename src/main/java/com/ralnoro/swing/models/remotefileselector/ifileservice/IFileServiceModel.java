package com.ralnoro.swing.models.remotefileselector.ifileservice;

import com.ralnoro.iom.SAS.IFileServicePackage.ListFilesMode;
import com.ralnoro.iom.SAS.IFileServicePackage.TypeCategory;
import com.ralnoro.iom.SAS.IFileServicePackage.TypeCategorySeqHolder;
import com.ralnoro.iom.SAS.IFileService_1_1;
import com.ralnoro.iom.SAS.IFileService_1_1Helper;
import com.ralnoro.iom.SAS.IFileService_1_1Package.DeviceNotMounted;
import com.ralnoro.iom.SAS.IHostSystem;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.InvalidFieldMask;
import com.ralnoro.iom.SASIOMDefs.DateTimeSeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;
import com.ralnoro.net.util.DateConverter;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServiceModelInterface;
import com.ralnoro.swing.visuals.remotefileselector.RB;
import com.ralnoro.util.Log;
import com.ralnoro.util.connection.WorkspacePropertyInterface;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.event.SwingPropertyChangeSupport;

import org.omg.CORBA.StringHolder;

/**
 * Concrete model implementation for an
 * {@link com.ralnoro.swing.visuals.remotefileselector.RemoteFileSelectorPanel}.
 * Implements the {@link RemoteFileServiceModelInterface} and allows the panel
 * to act as a file chooser on a remote file system represented by an
 * {@link IFileService_1_1} object.
 * <code>
 * *** Main
 *  // Connect to the SAS Object Server host
 *  UserCredentials userCredentials = new UserCredentials(hostname,
 *  remoteusername, password);
 *  WorkspaceFactory workspaceFactory = new WorkspaceFactory();
 *  Workspace workspace = workspaceFactory.connect(userCredentials);
 *  // Create a Model
 *  // Create a connected model
 *  IFileServiceModel fileModel = new IFileServiceModel(workspace);
 *  // Create a non-connected model
 *  // later you will have to set the workspace using setWorkspace
 *  IFileServiceModel fileModel = new IFileServiceModel();
 *  // Create a panel and assign it this model
 *  RemoteFileSelectorPanel fileSelectorPanel =
 *  new RemoteFileSelectorPanel(fileModel);
 *  // The RemoteFileSelectorPanel is now connected to the specified host
 *  // and can be used as a remote file chooser.
 * </code>
 *
 * @see RemoteFileServiceModelInterface
 */
public class IFileServiceModel
    implements RemoteFileServiceModelInterface, WorkspacePropertyInterface {

    /** A key used to locate resource file entries required by this panel. */
    public static final String RB_KEY = "RemoteFileSelector.";

    /**
     * These values are what the mvsFileSystem constructor argument is compared against. Only
     * MVS_HFS_FILESYSTEM gets special handling.
     */
    public static int MVS_OS_FILESYSTEM = 1;
    public static int MVS_HFS_FILESYSTEM = 2;

    private IWorkspace workspace;
    private StringHolder listedPath;
    private StringSeqHolder names;
    private StringSeqHolder typeNames;
    private TypeCategorySeqHolder typeCategories;
    private LongSeqHolder sizes;
    private DateTimeSeqHolder modtimes;
    private StringSeqHolder engines;
    private ListFilesMode mode;
    private boolean[] fieldMask = new boolean[0];
    private List filterValues;
    private SwingPropertyChangeSupport spcs;
    private String hostFamily;  
    private Log log = null;
    private ListFilesMode pathMode;
    private int mvsFileSystem;

    /**
     * Creates an IFileService-based model that can be connected or
     * reconnected to an arbitrary host.  That is, the user must specify the
     * workspace.  Automatically uses the HFS file system on MVS.
     *
     * @see #setWorkspace(IWorkspace)
     */
    public IFileServiceModel() {
        // With no workspace, initHost returns at once and hostFamily stays null until setWorkspace
        // supplies one.
        this(null, IFileServiceModel.MVS_HFS_FILESYSTEM);
    }

  
    /**
     * Creates an IFileService-based model that uses the workspace specified by
     * the caller.  Automatically uses the HFS file system on MVS if it exists.
     *
     * @param workspace a workspace object used to access the IFileService for
     * the host
     */
    public IFileServiceModel(IWorkspace workspace) {
        this(workspace, IFileServiceModel.MVS_HFS_FILESYSTEM);
    }

    /**
     * Creates an IFileService-based model that uses the workspace and the
     * mvs file system specified by the caller.
     *
     * @param workspace a workspace object used to access the IFileService for
     * the host
     * @param mvsFileSystem the MVS file system to use same as those defined
     * as statics in this class.
     */
    public IFileServiceModel(IWorkspace workspace, int mvsFileSystem) {
        this.workspace = workspace;
        this.mvsFileSystem = mvsFileSystem;
        // The log must exist before initHost runs, because initHost reports GenericError through
        // it.
        this.log = Log.getInstance(this.getClass().getName());
        initHost();
        spcs = new SwingPropertyChangeSupport(this);
    }

    /**
     * Reads the host family from the current workspace and sets the
     * file system option for it.
     */
    private void initHost() {
        if (workspace == null) {
            return;
        }
        try {
          IHostSystem hs = workspace.Utilities().HostSystem();
          StringSeqHolder info = new StringSeqHolder();
          hs.GetInfo(info, new VariableArray2dOfStringHolder() );
          // The host family is read from the fourth entry of the GetInfo result. Later code only
          // compares it against "WIN" and "OS".
          this.hostFamily = info.value[3]; 
          // HFS is requested only when the family is "OS" and HFS was chosen. Every other host or
          // choice submits FILESYSTEM=MVS.
          if (hostFamily.equals("OS") && mvsFileSystem==IFileServiceModel.MVS_HFS_FILESYSTEM){
              workspace.LanguageService().Submit("OPTIONS FILESYSTEM=HFS;");
          } else {
              workspace.LanguageService().Submit("OPTIONS FILESYSTEM=MVS;");
          }
        } catch (com.ralnoro.iom.SASIOMDefs.GenericError e) {
          log.error(e);
        }
    }

    /**
     * Store the pathMode internally.
     */
    public void setPathMode(ListFilesMode pathMode) {
        this.pathMode = pathMode;
    }

    /**
     * Returns the pathMode property.
     *
     * @return the pathMode property.
     */
    public ListFilesMode getPathMode() {
        return this.pathMode;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        spcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        spcs.removePropertyChangeListener(l);
    }

    /**
     * gets the files and subfolders under the specified folder.
     *
     * @param path the folder to list.  Can be
     * any format appropriate for the platform, such as C:\ for Windows or a SAS
     * libname for SAS7BDAT tabular data sets.
     * @return a List of {@link IFileServiceFileMetadata} objects for the files
     * in the folder, or null if no workspace is set or the listing failed.
     * @throws IllegalArgumentException if the device is not online
     */
    public List getFiles(String path) throws IllegalArgumentException {
        if (workspace==null){
            // no workspace to list from
            return null;
        }
        List data = null;
        String folderImage =
            RB.getStringResource(RB_KEY, "folderImage.image");
        String fileImage = RB.getStringResource(RB_KEY, "fileImage.image");

        // Initialize C++ style buffers for the output of IFileService.ListFiles
        names = new StringSeqHolder();
        typeNames = new StringSeqHolder();
        typeCategories = new TypeCategorySeqHolder();
        sizes = new LongSeqHolder();
        modtimes = new DateTimeSeqHolder();
        engines = new StringSeqHolder();
        listedPath = new StringHolder();

        /* determine the listing mode, like if its a level up.  */
        if (((path == null) || ("".equals(path))) && this.hostFamily.equals("WIN") || getPathMode() == ListFilesMode.ListFilesModeRoot && "".equals(path)){
            // The remote call needs a non-null path, so a null path is replaced before the call.
            path = "";  // path must always have a value, an empty string works just fine
            mode = ListFilesMode.ListFilesModeRoot;
        } else if ((path != null && !"".equals(path)) || hostFamily.equals("WIN")) {
            mode = ListFilesMode.ListFilesModePath;
        } else {
            mode = ListFilesMode.ListFilesModeUser;
        }
        /* now that the listing mode has been handled, reset the mode back to null */
        setPathMode(null); // set it back to null

        try {
            // Both branches fill the same holders. The instanceof test only picks between the 1.1
            // ListFiles_2 and the 1.0 ListFiles call.
            if (workspace.FileService() instanceof IFileService_1_1){
                // Get IFileService, cast it, and invoke 1.1 method.
                IFileService_1_1 fs = IFileService_1_1Helper.narrow(workspace
                    .FileService());
                fs.ListFiles_2(path, mode, fieldMask, listedPath, names,
                        typeNames,
                        typeCategories, sizes, modtimes, engines);
            } else {
                // Get IFileService, cast it, and invoke 1.0 method.
                workspace.FileService().ListFiles(path, mode, fieldMask,
                                                  listedPath, names, typeNames,
                                                  typeCategories, sizes,
                                                  modtimes, engines);
            }
            // The list is created only after the listing returns. A logged InvalidFieldMask or
            // GenericError therefore yields null, while an empty list means no entry passed the
            // filter.
            data = new ArrayList();
            // The holder arrays are parallel, so index i describes the same entry in each of them.
            for ( int i = 0, n = names.value.length; i < n; i++ ) {
                String ext = typeNames.value[i];
                TypeCategory typeCategory = typeCategories.value[i];
                // filterValues must be set and non-empty before listing. A "*" in the first
                // position lets every entry through, and directories always pass filterData.
                if (filterValues.get(0).equals("*") || filterData(ext, typeCategory)) {
                    String name = names.value[i];
                    // Let's try skipping the current and parent folders,
                    // or /. and /..
                    if ((typeCategory == TypeCategory.TypeCategoryDirectory)
                        && (name.equals(".") || name.equals(".."))) {
                        continue;
                    }
                    int size = sizes.value[i];
                    long modtime = modtimes.value[i];
                    // A fresh Calendar is used for each entry, so every metadata object gets its
                    // own Date.
                    Calendar c = Calendar.getInstance();
                    // convert from CORBA to Java
                    DateConverter.corbaToJava(modtime, c);
                    String engine = engines.value[i];

                    // Do we have a folder or a file?
                    String icon;
                    boolean isDir;
                    if ( typeCategory == TypeCategory.TypeCategoryDirectory ) {
                        icon = folderImage;
                        isDir = true;
                    } else {
                        icon = fileImage;
                        isDir = false;
                    }
                    IFileServiceFileMetadata fsfm =
                        new IFileServiceFileMetadata(name, icon, isDir, ext, typeCategory,
                                                     size, c.getTime(),
                                                     engine);
                    // so that full paths can be created properly
                    fsfm.setPath(listedPath.value);
                    data.add(fsfm);
                }
            }
        } catch (InvalidFieldMask ifm) {
            log.error(ifm);
        } catch (GenericError ge) {
            log.error(ge);
        } catch(DeviceNotMounted  dno){
            // Unlike the other failures, an unmounted device is surfaced to the caller, as an
            // unchecked exception with a localised message.
            String msg = RB.getStringResource(RB_KEY, "devicenotonline.txt");
            throw new IllegalArgumentException(msg);
        }
        return data;
    }

    /**
     * Splits the fully qualified name into the directory path and filename for
     * the last updated listed path
     *
     * @param fullyQualifiedPathName the path + filename to split
     * @return String[0] is the directory path and String[1] is the filename
     */
    public String[] splitDirectoryPathAndFileName(String fullyQualifiedPathName){
        StringHolder dirPath = new StringHolder();
        StringHolder fileName = new StringHolder();
        String[] result = new String[2];
        // && binds tighter than ||. "" on WIN and "/" elsewhere are treated as the root and return
        // two empty strings without asking the server.
        if (fullyQualifiedPathName.equals("") && this.hostFamily.equals("WIN")
            || fullyQualifiedPathName.equals("/") && !this.hostFamily.equals("WIN")) {
          result[0] = "";
          result[1] = "";
        } else {
          try {
            this.workspace.FileService().SplitName(fullyQualifiedPathName,
                                                   dirPath, fileName);
          // The literal "\\\\" is two backslash characters, so a directory part of "srv" becomes
          // \\srv.
          if (this.hostFamily.equals("WIN") && "\\".equals(fileName.value)){
            result[0] = "\\\\" + dirPath.value;
          } else {
            result[0] = dirPath.value;
          }
          // On non-WIN hosts the service returns "." as the file name of the root, which is
          // reported back as "/".
          if (!this.hostFamily.equals("WIN") && fileName.value.equals(".")) {
            // this is the case when service gives . so the path is root
            result[1] = "/";
          } else {
            result[1] = fileName.value;
          }
          } catch (com.ralnoro.iom.SASIOMDefs.GenericError e) {
              log.error(e);
          }
        }
        return result;
    }

    /**
     * Combines the directory path and file name into a fully qualified location
     * for user declaration paths which may include things like libnames
     *
     * @param directoryPath the path component of the combination
     * @param fileName the filename component of the combination
     * @return the fully qualified name
     */
    public String combineDirectoryPathAndFileName(String directoryPath,
                                                 String fileName)
    {
        // On non-WIN hosts an empty directory means the root, "/".
        if (!this.hostFamily.equals("WIN") && directoryPath.equals("")){
            directoryPath = "/";
        }
        String fqName = null;
        // An empty file name returns null without a server call. A logged GenericError also
        // returns null.
        if (!"".equals(fileName)){
            try {
                fqName = this.workspace.FileService().FullName(fileName, directoryPath);
            } catch (GenericError ge) {
                log.error(ge);
            }
        }
        return fqName;
    }

    /**
     * Returns the name of the host as provided by iom.
     *
     * @return name of the host.
     */
    public String getTopLevelName(){
        String result = "";
        // With no workspace set, the host name is the empty string.
        if (this.workspace!=null){
          result = this.workspace.Utilities().HostSystem().DNSName();
        }
        return result;
    }

    /**
     * Combines the directory path and file name into a fully qualified location
     * for user declaration paths which may include things like libnames
     *
     * @param directoryPath the path component of the combination
     * @param fileName the filename component of the combination
     * @return the fully qualified name
     */
    public String getFullyQualifiedPath(String directoryPath,
                                                  String fileName){
       return this.combineDirectoryPathAndFileName(directoryPath, fileName);
    }

    /** 
     * Retrieves the directory path for the fullyQualifiedPathName 
     *
     * @param fullyQualifiedPathName a String containing the full path of a file
     *                  for which the user wants to retrieve the directory path
     * @return the directory path of a fileName
     */
    public String getDirectoryPath(String fullyQualifiedPathName) {
        // WIN paths are returned unchanged. Other hosts ask the server, via a listing, which
        // folder the path resolves to.
        if (!this.hostFamily.equals("WIN")){
            // These are the same holder fields getFiles uses, so this call replaces the state of
            // the last listing.
            names = new StringSeqHolder();
            typeNames = new StringSeqHolder();
            typeCategories = new TypeCategorySeqHolder();
            sizes = new LongSeqHolder();
            modtimes = new DateTimeSeqHolder();
            engines = new StringSeqHolder();
            listedPath = new StringHolder();
            // An empty name lists in user mode, so the server's resolved user folder is returned.
            if (fullyQualifiedPathName.equals("")) {
                mode = ListFilesMode.ListFilesModeUser;
            } else {
                mode = ListFilesMode.ListFilesModePath;
            }
            try {
                if (workspace.FileService() instanceof IFileService_1_1){
                    // Get IFileService, cast it, and invoke 1.1 method.
                    IFileService_1_1 fs = IFileService_1_1Helper.narrow(workspace
                        .FileService());
                    fs.ListFiles_2(fullyQualifiedPathName, mode, fieldMask, listedPath, names,
                            typeNames,
                            typeCategories, sizes, modtimes, engines);
                } else {
                    // Get IFileService, cast it, and invoke 1.0 method.
                    this.workspace.FileService().ListFiles(fullyQualifiedPathName, mode, fieldMask,
                                                      listedPath, names, typeNames,
                                                      typeCategories, sizes,
                                                      modtimes, engines);
                }
            } catch (InvalidFieldMask ifm) {
                log.error(ifm);
            } catch (GenericError ge) {
                log.error(ge);
            } catch(DeviceNotMounted  dno) {
                throw new IllegalArgumentException(RB.getStringResource(RB_KEY, "devicenotonline.txt"));
            }
            // The server-reported folder wins whenever it differs. A fresh StringHolder holds
            // null, so a logged failure makes this return null.
            if (!fullyQualifiedPathName.equals(listedPath.value)) {
                fullyQualifiedPathName = listedPath.value;
            }
        }
        return fullyQualifiedPathName;
    }

    /**
     * Sets the List of filter values of type String
     *
     * @param filterValues a List of String values with which to filter
     *                     the files shown.
     */
    public void setFilterValues(List filterValues) {
        this.filterValues = filterValues;
    }

    /**
     * gets the current list of String values that is in use for file filtering
     *
     * @return the filterValues property implementation
     */
    public List getFilterValues() {
        return this.filterValues;
    }

    /**
     * filter the extensions
     */
    private boolean filterData(String ext, TypeCategory typeCategory) {
        boolean fOk = false;
        // if a typecategory is directory let it through
        if (typeCategory != TypeCategory.TypeCategoryDirectory) {
            // Every filter is compared, and one case-insensitive match is enough. ext must not be
            // null.
            for ( int i = 0; i < filterValues.size(); i++ ) {
                String extn = ext;
                String filter = (String) filterValues.get(i);

                if (extn.toUpperCase().equals(filter.toUpperCase())) {
                    fOk = true;
                }
            }
        } else {
            // Directories always pass so that the user can still navigate into them.
            fOk = true;
        }
        return fOk;
    }


    /**
     * @return an IFileService workspace instance
     */
    public IWorkspace getWorkspace() {
        return workspace;
    }

    /**
     * Sets the workspace associated with this files.
     *
     * @param workspace workspace to associate with this remote files.
     */
    public void setWorkspace(IWorkspace workspace) {
        IWorkspace oldWorkspace = this.workspace;
        this.workspace = workspace;
        // The host settings are applied before the event fires, so listeners already see the new
        // host family.
        initHost();

        // As with PropertyChangeSupport, no event is sent when the old and new workspaces are
        // equal and non-null.
        spcs.firePropertyChange("serviceModel", oldWorkspace, this.workspace);
    }

}
