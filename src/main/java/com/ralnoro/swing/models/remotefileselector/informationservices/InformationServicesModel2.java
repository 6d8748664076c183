package com.ralnoro.swing.models.remotefileselector.informationservices;

import com.ralnoro.actionprovider.BaseActionProvider;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.FilteredFolderInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.util.ISUtility;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServiceModelInterface;
import com.ralnoro.swing.visuals.remotefileselector.RB;
import com.ralnoro.util.Log;

import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.SwingPropertyChangeSupport;

/**
 * This model is for use with the RemoteFileSelector and provides an interface to
 * Information Services. It allows a RemoteFileCombo and browser to load
 * from IS as a proxy for the Metadata Server.
 *
 */
public class InformationServicesModel2 implements RemoteFileServiceModelInterface {

    /**
     * name of resource bundle used by this class
     */
    public static final String RB_KEY = "RemoteFileSelector.";

    /**
     * Constant for all reports.
     */
    public static final String REPORTS = "Report";

    /**
     * Constant for all information maps.
     */
    public static final String INFOMAP = "InformationMap";
    
    /**
     * Constant for all Stored Processes.
     */
    public static final String STPROC = "StoredProcess";
    protected RepositoryInterface repository;
    protected List filterValues;
    protected FilterInterface searchFilter;
    protected FilteredFolderInterface filteredFolder;
    /**
     * Scratch list of browse results that buildMetadata converts. Each listing step replaces or
     * refills it before calling buildMetadata, so it holds only the current batch.
     */
    protected List allFileList;
    protected FilterComponent filterComp;
    protected FolderInterface startFolder;
    protected RemoteFileServerModelInterface remoteFileServerModel;
    protected BaseActionProvider actionProvider;
    protected Date startDate;
    protected Date endDate;
    private SwingPropertyChangeSupport spcs;
    /**
     * Never empty after construction. The single-repository constructor adds one entry, and the
     * user-context constructor rejects an empty list.
     */
    private List reposList;
    private UserContextInterface user;
    private Log log = null;
    /**
     * Last path given to getFiles, without a trailing slash. buildMetadata uses it to build the
     * SBIP path of each non-recursive item, so it must be set before such a listing.
     */
    private String path;
    
    /**
     * Creates a model for a single repository.
     * 
     * @param repository the repository to browse
     */
    public InformationServicesModel2(RepositoryInterface repository) {
        // The single repository is also the only list entry, so getFiles visits it once.
        log = Log.getInstance(InformationServicesModel2.class.getName());
        this.repository = repository;
        reposList = new ArrayList(1);
        reposList.add(repository);
        spcs = new SwingPropertyChangeSupport(this);

    }

    /**
     * Provided for supporting multiple repositories
     * 
     * @param uci the UserContextInterface used to get a list of repositories
     */
    public InformationServicesModel2(UserContextInterface uci) {
        log = Log.getInstance(InformationServicesModel2.class.getName());
        // repository stays null here. getTopLevelName fills it from the list when the list has
        // exactly one entry.
        user = uci;
        try {
            reposList = uci.getRepositories();
        } catch (RemoteException e) { }
        if (reposList.size() < 1) {
            throw new IllegalArgumentException();
        }
        spcs = new SwingPropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        spcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        spcs.removePropertyChangeListener(l);
    }

    /**
     * Will get a list of files for the folderName.
     * 
     * @param path e.g. a fully qualified path: /user/folder/.../foldername
     * @return a list of files in a the folder path
     */
    public List getFiles(String path) {
        // Entries from every repository are appended in list order. The result is never null, and
        // it is empty when no path resolves, since lookup errors are dropped.
        List folderFiles = new ArrayList();
        List dirs = new ArrayList();
        
        if (path == null) {
            path = "";
        }
        
        //drop a trailing "/"
        path = removeEndingSlash(path);
        // Saved before listing because buildMetadata reads it to build the SBIP path of each
        // non-recursive item.
        this.path = path;
        for (Iterator iter = reposList.iterator(); iter.hasNext();) {
            //create a new allFileList everytime we iterate through the
            //reopsitories in order to avoid grouping of folders 
            allFileList = new ArrayList();
            RepositoryInterface ri = (RepositoryInterface) iter.next();
            //the root was requested
            if (path.equals("")) {

                List repositories;
                if (searchFilter == null) {
                    //we are not searching
                    if (!(this instanceof InformationServicesSearchModel2)) {
                        try {
                            repositories = ri.getRootFolders();
                            //skip root folders whose names are already listed
                            FolderInterface topFolder;
                            // Walk backwards so that removing index i does not shift entries still
                            // to be checked. folderFiles holds what earlier repositories produced,
                            // so when a root folder name is already there, the earlier
                            // repository's entry is kept.
                            for (int i = repositories.size() - 1; i >= 0; --i) {
                                topFolder = (FolderInterface) repositories.get(i);
                                for (Iterator iter2 = folderFiles.iterator(); iter2.hasNext();) {
                                    InformationServicesFileMetadata metaDataFolder = 
                                        (InformationServicesFileMetadata) iter2.next();
                                    
                                    if (topFolder.getName().equals(metaDataFolder.getName())) {
                                        repositories.remove(i);
                                    }
                                }
                            }
                            //fetch all top level folders
                            //and create the list of files and folders
                            for (Iterator iter2 = repositories.iterator(); iter2.hasNext();) {
                                FolderInterface folder = (FolderInterface) iter2.next();
                                String entityKey = folder.getEntityKey();
                                allFileList.add(ri.browseFetch(entityKey, null));
                            }
                            // buildMetadata reads this.repository for the top-level name. Point it
                            // at the repository being listed, then put the previous one back.
                            RepositoryInterface previousRepository = this.repository;
                            this.repository = ri;
                            folderFiles.addAll(buildMetadata());
                            this.repository = previousRepository;
                        } catch (ServiceException exc) {
                        } catch (RemoteException exc) {
                        }
                    }
                } else {
                    //its a search
                    ((InformationServicesSearchModel2) this).setRecursive(true);
                    //search all the root folders
                    try {
                        repositories = ri.getRootFolders();
                        int listSize = repositories.size();
                        for (int i = 0; i < listSize; ++i) {
                            //getFolderInterfaceFiles browses the current repository
                            this.repository = ri;
                            folderFiles.addAll(
                                getFolderInterfaceFiles((FolderInterface) repositories.get(i)));
                            //reset repository to null
                            this.repository = null;
                        }
                    } catch (ServiceException exc) {
                    } catch (RemoteException exc) {
                    }
                }
                //this is for a specific folder
            } else if (!path.equals("")) {
                FolderInterface rootFolder = null;
                startFolder = null;
                String startPath = path;
                dirs.clear();
                String fileName = null;
                /**
                 * Go through the path, case these are folders, we
                 * have extract them from the path and append them
                 * to the getRootFolder() method.
                 */
                while (startPath != null && !startPath.equals("")) {
                    String[] tokens = splitDirectoryPathAndFileName(startPath);
                    startPath = tokens[1];
                    fileName = tokens[0];
                    if (fileName.equals("")) {
                        if (!startPath.equals("")) {
                            dirs.add(startPath);
                        }
                        startPath = null;
                    } else {
                        dirs.add(fileName);
                    }
                }
                /**
                 * Go through the directories and get the folders,
                 * the last folder should be in whichever repository,
                 * so the step through should end there. 
                 */
                for (int i = dirs.size() - 1; i >= 0; --i) {
                    if (i == dirs.size() - 1) {
                        try {
                            rootFolder = ri.getRootFolder((String) dirs.get(dirs.size() - 1));
                        } catch (ServiceException exc) {
                        } catch (RemoteException exc) {
                        }
                    } else {
                        try {
                            if (startFolder != null) {
                                rootFolder = 
                                        startFolder.getSubfolder((String) dirs.get(i));
                            } else {
                                rootFolder = null;
                            }
                        } catch (ServiceException exc) {
                        } catch (RemoteException exc) {
                        }
                    }
                    if (rootFolder != null) {
                        startFolder = rootFolder;
                    } else {
                        startFolder = null;
                    }
                }
                if (startFolder != null) {
                    RepositoryInterface previousRepository = this.repository;
                    this.repository = ri;
                    folderFiles.addAll(getFolderInterfaceFiles(startFolder));
                    this.repository = previousRepository;
                } else {
                    // With a single repository, an unresolved path falls back to listing that
                    // repository's root folders. With several repositories, it adds nothing for
                    // this one.
                    if (reposList.size() == 1) {
                        try {
                            List repositories = ri.getRootFolders();
                            for (Iterator iter2 = repositories.iterator(); iter2.hasNext();) {
                                FolderInterface folder = (FolderInterface) iter2.next();
                                String entityKey = folder.getEntityKey();
                                allFileList.add(ri.browseFetch(entityKey, null));
                            }
                            folderFiles.addAll(buildMetadata());
    
                        } catch (ServiceException exc) {
                        } catch (RemoteException exc) {
                        }
                    }
    
                }
            }
        }
        return folderFiles;
    }

    /**
     * Returns the files in the FolderInterface startFolder.
     * @param startFolder FolderInterface object
     * @return a list of InformationServicesFileMetadata objects
     */
    public List getFolderInterfaceFiles(FolderInterface startFolder) {
        // Expects this.repository to be set; getFiles swaps it in around each call.
        if (startFolder == null) {
            throw new IllegalArgumentException();
        }
        this.startFolder = startFolder;
        allFileList = new ArrayList();
        FilterInterface filter;
        // The shared search filter is reused, and its repository and flags are overwritten on
        // every call.
        if (searchFilter != null) {
            filter = searchFilter;
        } else {
            filter = new Filter();
        }
        filter.setOMRRepository(getTopLevelNameForRepository(repository));
        filter.setOMRFlags(16);
        // With a search filter set, only an InformationServicesSearchModel2 browses. Any other
        // model leaves allFileList empty and gets an empty list back.
        if (searchFilter != null) {
            try {
                if (this instanceof InformationServicesSearchModel2) {
                    if (((InformationServicesSearchModel2) this).getRecursive()) {
                        allFileList = repository.browseFolderRecursive(startFolder.getEntityKey(),
                                                                       filter);
                    } else {
                        allFileList = repository.browseFolder(startFolder.getEntityKey(), filter);
                    }
                }
            } catch (ServiceException exc) {
                log.error(exc);
            } catch (RemoteException exc) {
            }
        } else {
            try {
                String entityKey = startFolder.getEntityKey();
                allFileList.addAll(repository.browseFolder(entityKey, filter));
            } catch (IllegalStateException exc) {
                log.error(exc);
            } catch (ServiceException exc) {
                log.error(exc);
            } catch (RemoteException exc) {
                log.error(exc);
            }

        }
        return buildMetadata();                 
    }

    /**
     * Go through the List allFileList and create a list of InformationServicesFileMetadata
     * objects out of them
     * 
     * @return a list of InformationServicesFileMetadata objects representing the currently 
     *   loaded file list
     */
    private List buildMetadata() {
        BrowseMetadataInterface bmi = null;
        String folderImage = null;
        String fileImage = null;
        String description = null;
        String name = null;
        Date modifyDate = null;
        Date createDate = null;
        List files = new ArrayList();
        // Image names are looked up once per call and shared by every entry.
        folderImage  = RB.getStringResource(RB_KEY, "folderImage.image");
        fileImage = RB.getStringResource(RB_KEY, "fileImage.image");

        int listSize = allFileList.size();
        List keywords = new ArrayList();
        for (int i = 0; i < listSize; ++i) {
            List propList;
            boolean isFolder;
            List responsiblePartiesList;
            // Owner is reset for each item, so folders, and files without an Owner party, get "".
            String owner = "";
            String imageName = null;
            String role = null;
            bmi = (BrowseMetadataInterface) allFileList.get(i);
            // Items rejected by filterData produce no entry at all.
            if (filterData(bmi)) {
                name = bmi.getName();
                if (bmi.isAFolder()) {
                    imageName = folderImage;
                    isFolder = true;
                } else {
                    imageName = fileImage;
                    isFolder = false;
                }
                description = bmi.getDescription();
                // Dates are built from the browse values as epoch milliseconds.
                modifyDate = new Date(bmi.getModifyDate());
                createDate = new Date(bmi.getCreateDate());
                if (!bmi.isAFolder()) {
                    keywords = bmi.getKeywords();
                    responsiblePartiesList = 
                            (List) bmi.get("ResponsibleParties");
                    if (responsiblePartiesList != null) {
                        for (Iterator iter = responsiblePartiesList.iterator();
                             iter.hasNext(); ) {
                            BrowseMetadataInterface rp = 
                                (BrowseMetadataInterface) iter.next();
                            role = 
                                    (String) rp.get("Role");
                            if (role.equalsIgnoreCase("Owner")) {
                                //Having an owner only makes sense when the parties' role 
                                //is of "Owner"
                                propList = 
                                        (List) rp.get("Persons");
                                if (propList != null) {
                                    for (Iterator iter2 = propList.iterator();
                                         iter2.hasNext(); ) {
                                        BrowseMetadataInterface person = 
                                            (BrowseMetadataInterface) iter2.next();
                                        // When several Owner parties or persons are listed, the
                                        // last person seen wins.
                                        owner = person.getName();

                                    }
                                }
                            }
                        }
                    }
                }
                String directory = "";
                try {
                    PathUrl pu = null;
                    // Recursive results come from many folders, so their directory is resolved
                    // from the entity key rather than from path. The user context is fetched once
                    // and kept in the field.
                    if (this instanceof InformationServicesSearchModel2 && 
                        ((InformationServicesSearchModel2) this).getRecursive()) {
                        if (user == null) {
                            user = repository.getUserContext();
                        }
                        pu = ISUtility.getPathFromEntityKey(user , bmi.getISEntityKey());
                    } else {
                        /**
                         * Size the path buffer up front from the values
                         * fetched once here.
                         */
                        String topLevelName = getTopLevelNameForRepository(repository);
                        String smartType = bmi.getSmartType();
                        StringBuffer stbuffer = 
                            new StringBuffer(11 + topLevelName.length() + path.length() + 
                                             name.length() + smartType.length());
                        stbuffer.append("SBIP://");
                        stbuffer.append(topLevelName);
                        stbuffer.append("/");
                        stbuffer.append(path);
                        stbuffer.append("/");
                        stbuffer.append(name);
                        stbuffer.append("(");
                        stbuffer.append(smartType);
                        stbuffer.append(")");
                        pu = new PathUrl(stbuffer.toString());
                    }
                    if (pu != null) {
                        String puPath = pu.getPath();
                        // No path part means the item sits directly under the root tree.
                        if (puPath == null) {
                            //we are going to allow browsing of the "home" directory.
                            if (bmi.getName().equals(pu.getRootTree())) {
                                directory = "/";
                            } else {
                                directory = new StringBuffer().append(pu.getRootTree()).append("/").toString();
                            }
                        } else {
                            // Example: root tree "R" and path "a/b" give "R/a/b/". Every directory
                            // built here ends with "/".
                            directory = 
                                    new StringBuffer().append(pu.getRootTree()).append("/").append(pu.getPath()).append("/").toString();
                        }
                    } else {
                        directory = null;
                    }
                    // Items with no PathUrl are left out of the result.
                    if (directory != null) {
                        files.add(new InformationServicesFileMetadata(name, imageName, 
                                    isFolder, owner, modifyDate, createDate, 
                                    keywords, description, directory, bmi, pu));
                    }
                } catch (RemoteException exc) {
                    // A failed path lookup drops only this item, and the loop goes on with the
                    // rest.
                    log.error(exc);
                } catch (ServiceException exc) {
                    log.error(exc);
                }
            }
        }
        return files;
    }
    
    /**
     * Type filter: a null filterValues, or a first value of "*", shows everything, and folders
     * always pass. Transformation items match on TransformRole, others on smart type. A non-null
     * filterValues must hold at least one element, since element 0 is read first.
     */
    protected boolean filterData(BrowseMetadataInterface bmi) {
        boolean displayObject = false;
        if (filterValues != null) {
            if (filterValues.get(0).equals("*")) {
                displayObject = true;
            } else {
                if (!bmi.isAFolder()) {
                    //not a folder
                    if (bmi.getNativeType().equals("Transformation")) {
                        String role = 
                            (String) bmi.get("TransformRole");
                        if (filterValues.contains(role)) {
                            displayObject = true;
                        }
                    } else {
                        String smartType = bmi.getSmartType();
                        if (filterValues.contains(smartType)) {
                            displayObject = true;
                        }
                    }
                } else {
                    displayObject = true;
                }
            }
        } else {
            displayObject = true;
        }
        // The date range applies only when both bounds and a search filter are set, and then this
        // is cast to InformationServicesSearchModel2. Both bounds are exclusive, so an item dated
        // exactly startDate or endDate is rejected.
        if (startDate != null && endDate != null && searchFilter != null) {
            Date currentDate = null;
            //0 selects the modify date, otherwise the create date is used
            if (((InformationServicesSearchModel2) this).getDateSearchType() == InformationServicesSearchModel2.MODIFIEDDATE) {
                currentDate = new Date(bmi.getModifyDate());
            } else {
                currentDate = new Date(bmi.getCreateDate());
            }
            if (displayObject && startDate.before(currentDate) && endDate.after(currentDate)) {
                displayObject = true;
            } else {
                displayObject = false;
            }
        }
        return displayObject;
    }

    /**
     * Splits a path at its last "/".
     * @return the file name at index 0 and the directory path at index 1
     */
    public String[] splitDirectoryPathAndFileName(String path) {
        String directory = null;
        String file = null;
        String[] directoryPathAndFileName = new String[2];
        // Example: "a/b/c" gives ["c", "a/b"], both "c" and "/c" give ["c", ""], and "a/" gives
        // ["", "a"]. path must not be null.
        int lastDividerIdx = path.lastIndexOf("/");
        if (lastDividerIdx != -1) {
            file = path.substring(lastDividerIdx + 1);
            directory = path.substring(0, lastDividerIdx);
        } else {
            file = path;
            directory = "";
        }
        directoryPathAndFileName[0] = file;
        directoryPathAndFileName[1] = directory;
        return directoryPathAndFileName;
    }

    /**
     * Joins a directory path and a file name with a "/".
     */
    public String combineDirectoryPathAndFileName(String directoryPath, String fileName) {
        // Only one trailing slash is removed, so the endsWith branch is reached when the input
        // ended in two or more. ("a//", "x") and ("a/", "x") both give "a/x", and ("", "x") gives
        // "x".
        String path = removeEndingSlash(directoryPath);
        String fullPath = null;
        if (path.equals("")) {
            fullPath = fileName;
        } else if (path.endsWith("/")) {
            fullPath = new StringBuffer(path).append(fileName).toString();
        } else {
            fullPath = new StringBuffer(path).append("/").append(fileName).toString();
        }
        return fullPath;
    }

    /**
     * Gets the name for the top level
     * @return the name of the top level
     */
    public String getTopLevelName() {
        // With no current repository and exactly one in the list, this stores that repository in
        // the field as a side effect. Returns null when the remote call fails.
        String name = null;
        try {
            if (repository != null) {
                name = repository.getISName();
            } else if (reposList.size() == 1) {
                if (repository == null) {
                    repository = (RepositoryInterface) reposList.get(0);
                }
                repository = (RepositoryInterface) reposList.get(0);
                name = repository.getISName();
            } else {
                name = RB.getStringResource(RB_KEY, "infoservice.txt");
            }
        } catch (RemoteException exc) {
            
        }
        return name;        
    }
    

    /**
     * Gets the name for the top level
     * @param repos a specific repository
     * @return the name of the top level
     */
    private String getTopLevelName(RepositoryInterface repos) {
        String name = null;
        try {
            if (repos != null) {
                name = repos.getISName();
            }
        } catch (RemoteException exc) {
            
        }
        return name;        
    }

    /**
     * Gets the name for the top level
     * @return the name of the top level
     */
    private String getTopLevelNameForRepository(RepositoryInterface repos) {
        // Yields "" rather than null when repos is null or the call fails, because callers
        // concatenate the name and take its length.
        String name = "";
        try {
            if (repos != null) {
                name = repos.getISName();
            }
        } catch (RemoteException exc) {
            
        }
        return name;        
    }

    /**
     * Builds the "SBIP://" path of a file in the current repository.
     */
    public String getFullyQualifiedPath(String directory, String fileName) {
        StringBuffer fullPath = new StringBuffer();
        fullPath.append("SBIP://").append(getTopLevelName()).append("/").append(directory);
        return combineDirectoryPathAndFileName(fullPath.toString(), fileName);                
    }

    /**
     * Returns the part of the directory path that resolves to existing folders.
     */
    public String getDirectoryPath(String directory) {
        String directoryPath = removeEndingSlash(directory);
        String remainingPath = directoryPath;
        int sbipEng = directoryPath.indexOf("//");
        //drop "SBIP://" if present
        if (sbipEng >= 0) {
            remainingPath = directoryPath.substring(sbipEng + 1);
            String topLevelName = null;
            for (Iterator iter = reposList.iterator(); iter.hasNext();) {
                RepositoryInterface repos = (RepositoryInterface) iter.next();
                topLevelName = getTopLevelName(repos);
                int topIdx = remainingPath.indexOf(topLevelName);
                if (topIdx >= 0) {
                    remainingPath = 
                            remainingPath.substring(Math.min(topIdx + topLevelName.length() + 1,
                                                             remainingPath.length()));
                }
            }
        }
        FolderInterface rootFolder = null;
        FolderInterface startFolder = null;
        List dirs = new ArrayList();
        String fileName = null;
        String startPath = remainingPath;
        String fullPath = "";
        //Go through the path, case these are folders, we
        //have extract them from the path and append them
        //to the getRootFolder() method.
        while (startPath != null && !startPath.equals("")) {
            String[] tokens = splitDirectoryPathAndFileName(startPath);
            startPath = tokens[1];
            fileName = tokens[0];
            if (fileName.equals("")) {
                if (!startPath.equals("")) {
                    dirs.add(startPath);
                }
                startPath = null;
            } else {
                dirs.add(fileName);
            }
        }
        // Go through the directories and get the folders,
        // the last folder should be in whichever repository,
        // so the step through should end there.
        for (int i = dirs.size() - 1; i >= 0; --i) {
            // The root name is looked up in every repository, and the first match wins.
            if (i == dirs.size() - 1) {
                try {
                    fileName = (String) dirs.get(dirs.size() - 1);
                    RepositoryInterface ri = null;
                    for (Iterator iter = reposList.iterator(); iter.hasNext();) {
                        ri = (RepositoryInterface) iter.next();
                        rootFolder = ri.getRootFolder(fileName);
                        if (rootFolder != null) {
                            break;
                        }
                    }
                } catch (ServiceException exc) {
                } catch (RemoteException exc) {
                }
            } else {
                try {
                    fileName = (String) dirs.get(i);
                    // startFolder is non-null here, because a step that finds no folder breaks out
                    // of the loop.
                    rootFolder = startFolder.getSubfolder(fileName);
                } catch (ServiceException exc) {
                } catch (RemoteException exc) {
                }
            }
            // Stop at the first missing folder, so the result is the longest existing prefix:
            // "a/b/c" with no folder c returns "a/b".
            if (rootFolder != null) {
                startFolder = rootFolder;
            } else {
                break;
            }
            fullPath = combineDirectoryPathAndFileName(fullPath, fileName);
        }
        return fullPath;
    }

    /**
     * Removes an ending slash from pathText, if present.
     *  @param pathText the text which to remove the slash, if present
     *  @return the updated text
     */
        private String removeEndingSlash(String pathText) {
            // Removes only one slash, so "a//" becomes "a/". pathText must not be null.
            if (pathText.endsWith("/")) {
                pathText = pathText.substring(0, pathText.lastIndexOf("/"));
            }
            return pathText;
    }

    /**
     * Sets the filterValues used to filter the file types display.
     * @param newFilterValues the List of Strings of filter values
     */
    public void setFilterValues(List newFilterValues) {
        // Stored as given, not copied, so later changes to the list change what is shown.
        this.filterValues = newFilterValues;
    }

    /**
     * Returns the filterValues used to filter the file types display.
     * @return the List of Strings of filter values
     */
    public List getFilterValues() {
        return filterValues;
    }

    /**
     * getFiles replaces this temporarily while listing each repository.
     */
    public void setRepository(RepositoryInterface repos) {
        this.repository = repos;
    }
    
    public RepositoryInterface getRepository() {
        return repository;
    }

    public List getRepositoryList() {
        //read-only view of the repositories
        return Collections.unmodifiableList(reposList);
    }
}
