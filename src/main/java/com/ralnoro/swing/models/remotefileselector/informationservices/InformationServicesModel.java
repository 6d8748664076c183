package com.ralnoro.swing.models.remotefileselector.informationservices;

import com.ralnoro.actionprovider.BaseActionProvider;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.impl.PersonImpl;
import com.ralnoro.metadata.remote.impl.ResponsiblePartyImpl;
import com.ralnoro.metadata.remote.impl.RootImpl;
import com.ralnoro.metadata.remote.impl.TransformationImpl;
import com.ralnoro.metadata.remote.impl.TreeImpl;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.PartialFolderResultsException;
import com.ralnoro.services.information.PartialListResultsException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.FilteredFolderInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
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
import java.util.TimeZone;

import javax.swing.event.SwingPropertyChangeSupport;

/**
 * Lists information service folders and items as InformationServicesFileMetadata across one or
 * more repositories. Methods pass state through fields (repository, startFolder, allFileList,
 * filteredFolder, currentPath), so the order of calls matters.
 */
public class InformationServicesModel implements RemoteFileServiceModelInterface {

    public static final String RB_KEY = "RemoteFileSelector.";
    public static final TimeZone GMT = TimeZone.getTimeZone( "GMT" );

    /**
     * The object type for report objects in the information service
     */
    public static final String REPORTS = "Report";

    /**
     * The object type for information map objects in the information service
     */
    public static final String INFOMAP = "InformationMap";

    /**
     * The object type for stored process objects in the information service
     */
    public static final String STPROC = "StoredProcess";

    /**
     * The repository to retrieve the files from
     */
    protected RepositoryInterface repository;

    // Filter data attributes
    protected List filterValues;
    protected FilterInterface searchFilter;
    protected FilteredFolderInterface filteredFolder;
    protected List allFileList;
    protected FilterComponent filterComp;
    protected FolderInterface startFolder;
    protected String currentPath;
    protected RemoteFileServerModelInterface remoteFileServerModel;
    protected BaseActionProvider actionProvider;
    protected Date startDate;
    protected Date endDate;
    
    private SwingPropertyChangeSupport spcs;
    private List reposList;
    private Log log = null;

    /**
     * Create a new instance using a single repository
     * 
     * @param repos the repository to retrieve the files from
     */
    public InformationServicesModel(final RepositoryInterface repos) {
        super();
        log = Log.getInstance( InformationServicesModel.class.getName() );
        repository = repos;
        reposList = new ArrayList( 1 );
        reposList.add( repos );
        spcs = new SwingPropertyChangeSupport( this );
        currentPath = null;
    }

    /**
     * Create a new instance using a UserContext object
     * 
     * @param uci An instance of com.ralnoro.services.user.UserContextInterface
     */
    public InformationServicesModel(final UserContextInterface uci) {
        // This constructor leaves repository null; getTopLevelName fills it in when there is
        // exactly one repository.
        super();
        log = Log.getInstance( InformationServicesModel.class.getName() );
        try {
            reposList = uci.getRepositories();
        } catch (RemoteException e) {
            // ignore this error since the size check below will throw an error
        }
        // An empty repository list is rejected.
        if ( reposList.size() < 1 ) {
            throw new IllegalArgumentException();
        }
        spcs = new SwingPropertyChangeSupport( this );
        currentPath = null;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.swing.models.remotefileselector.RemoteFileServiceModelInterface#addPropertyChangeListener(java.beans.PropertyChangeListener)
     */
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        spcs.addPropertyChangeListener( listener );
    }

    /* (non-Javadoc)
     * @see com.ralnoro.swing.models.remotefileselector.RemoteFileServiceModelInterface#removePropertyChangeListener(java.beans.PropertyChangeListener)
     */
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        spcs.removePropertyChangeListener( listener );
    }

    /* (non-Javadoc)
     * @see com.ralnoro.swing.models.remotefileselector.RemoteFileServiceModelInterface#getFiles(java.lang.String)
     */
    public List getFiles(String currentPath) {
        List allFiles = new ArrayList();
        List paths = new ArrayList();
        // A null path means the root. Only one trailing slash is removed, so "A//" becomes "A/".
        if ( currentPath == null ) currentPath = "";
        // strip off any trailing slashes
        if ( currentPath.endsWith( "/" ) ) {
            currentPath = currentPath.substring( 0, currentPath.lastIndexOf( "/" ) );
        }
        Iterator it = reposList.iterator();
        while ( it.hasNext() ) {
            RepositoryInterface ri = (RepositoryInterface)it.next();
            // The parameter shadows the field; the normalized path is copied into the field.
            this.currentPath = currentPath;
            if ( currentPath.equals( "" ) ) {
                if ( searchFilter == null ) {
                    try {
                        allFileList = ri.getRootFolders();
                        // Drop root folders whose names are already listed so they don't display twice
                        int size = allFileList.size() - 1;
                        for (int i = size; i >= 0; i--) {
                            FolderInterface fi = (FolderInterface)allFileList.get( i );
                            Iterator fIt = allFiles.iterator();
                            while ( fIt.hasNext() ) {
                                InformationServicesFileMetadata f = (InformationServicesFileMetadata)fIt.next();
                                if ( fi.getName().equals( f.getName() ) ) allFileList.remove( i );
                            }
                        }
                        allFiles.addAll( buildMetadata( this.currentPath ) );
                    } catch (ServiceException e) {
                        //  Ignore the error for now.
                    } catch (RemoteException e) {
                        //  Ignore the error for now.
                    }
                } else {
                    ( (InformationServicesSearchModel)this ).setRecursive( true );
                    try {
                        List rootFolders = ri.getRootFolders();
                        int size = rootFolders.size();
                        // Attach the repository to the search model
                        for (int i = 0; i < size; i++) {
                            // getFolderInterfaceFiles searches through the repository field, so it
                            // must point at ri during the call. It is left null afterwards, not
                            // restored.
                            repository = ri;
                            allFiles.addAll( getFolderInterfaceFiles( (FolderInterface)rootFolders.get( i ) ) );
                            repository = null;
                        }
                    } catch (ServiceException e) {
                        //  Ignore the error for now.
                    } catch (RemoteException e) {
                        //  Ignore the error for now.
                    }
                }
            } else if ( !currentPath.equals( "" ) ) {
                // The local variable holds this level's candidate, and the field holds the folder
                // resolved so far.
                FolderInterface startFolder = null;
                this.startFolder = null;
                String currentPathTemp = currentPath;
                paths.clear();
                // Split the path into its names, deepest first: "A/B/C" gives [C, B, A]. When the
                // remainder ends in a slash, as "A/B/" does, the name comes back empty and "A/B"
                // is added as one component.
                while ( (currentPathTemp != null) && (!currentPathTemp.equals( "" )) ) {
                    String[] pathAndName = splitDirectoryPathAndFileName( currentPathTemp );
                    currentPathTemp = pathAndName[1];
                    String fileName = pathAndName[0];
                    if ( fileName.equals( "" ) ) {
                        if ( !currentPathTemp.equals( "" ) ) paths.add( currentPathTemp );
                        currentPathTemp = null;
                    } else {
                        paths.add( fileName );
                    }
                }
                // Walk the names from the root (last in the list) down to the deepest. An
                // exception at a level keeps the local folder at its parent, so the next name is
                // looked up there. A null result clears the field, and with the field null every
                // later level is skipped and the result stays null.
                for (int i = paths.size() - 1; i >= 0; i--) {
                    if ( i == paths.size() - 1 ) {
                        // get the root folder
                        try {
                            startFolder = ri.getRootFolder( (String)paths.get( paths.size() - 1 ) );
                        } catch (ServiceException e) {
                            // keep the previous folder
                        } catch (RemoteException e) {
                            // keep the previous folder
                        }
                    } else {
                        try {
                            if ( this.startFolder != null ) {
                                startFolder = this.startFolder.getSubfolder( (String)paths.get( i ) );
                            }
                        } catch (ServiceException e1) {
                            // keep the previous folder
                        } catch (RemoteException e1) {
                            // keep the previous folder
                        }
                    }
                    if ( startFolder != null ) this.startFolder = startFolder;
                    else this.startFolder = null;
                }
                if ( this.startFolder != null ) {
                    // Point the repository field at ri only for this call, then put the previous
                    // value back.
                    RepositoryInterface previousRepository = repository;
                    repository = ri;
                    allFiles.addAll( getFolderInterfaceFiles( this.startFolder ) );
                    repository = previousRepository;
                } else {
                    // With several repositories, a path that does not resolve adds nothing from
                    // this one. Only a single-repository model falls back to listing the root
                    // folders.
                    if ( reposList.size() == 1 ) {
                        try {
                            allFileList = ri.getRootFolders();
                            allFiles.addAll( buildMetadata( "" ) );
                        } catch (ServiceException e2) {
                            //  Ignore the error for now.
                        } catch (RemoteException e2) {
                            //  Ignore the error for now.
                        }
                    }
                }
            }
        }

        return allFiles;
    }

    /**
     * Returns the file metadata for the contents of the given folder.
     * 
     * @param startFolder the folder to list
     * @return the list of file metadata objects
     */
    public List getFolderInterfaceFiles(final FolderInterface startFolder) {
        if ( startFolder == null ) throw new IllegalArgumentException();

        this.startFolder = startFolder;
        // Start empty; buildMetadata adds items to this list, or replaces it with the subfolders
        // for a non-search model.
        allFileList = new ArrayList();
        FilterInterface filter = null;
        currentPath = getFilePath( startFolder );

        if ( searchFilter != null ) {
            filter = searchFilter;
        } else {
            filter = new Filter();
        }

        // filter is the searchFilter object itself here, so the repository name and flags stay set
        // on it after the call.
        if ( searchFilter != null ) {
            filter.setOMRRepository( getTopLevelNameForRepository( repository ) );
            filter.setOMRFlags( 16 );
        }

        prepopulateOMRCache( startFolder );

        // filteredFolder is assigned only here. Without a search filter, or after a
        // RemoteException, it keeps whatever value it had, and buildMetadata reads that value.
        if ( searchFilter != null ) {
            try {
                // If this is search model, and it's recursive search then set the scope to 99
                int scope = 0;
                if ( (this instanceof InformationServicesSearchModel)
                        && ( (InformationServicesSearchModel)this ).getRecursive() ) {
                    scope = 99;
                }

                // repository must be set before a filtered call; getFiles sets it around each
                // call.
                filteredFolder = repository.searchTreeFromBaseWithScope( startFolder, // Start folder
                        filter, // Search filter
                        scope ); // Scope
            } catch (ServiceException e) {
                // A partial result still replaces the folder, so whatever was found gets listed.
                if ( e instanceof PartialFolderResultsException ) {
                    filteredFolder = (FilteredFolderInterface)( (PartialFolderResultsException)e ).getResults();
                }
            } catch (RemoteException e) {
                // ignore this for now
            }
        }

        // If getFilePath returned "", buildMetadata skips loading and lists the fresh empty
        // allFileList, so the result is empty.
        return buildMetadata( currentPath );
    }

    /**
     * This searches the repository for an object which prepopulates the repository
     * cache with omr attributes that will be used later.
     * 
     * This is only done for OMI repositories.
     */
    private void prepopulateOMRCache(final FolderInterface startFolder) {
        if ( repository instanceof OMIRepositoryInterface ) {
            try {
                String reposId = startFolder.getReposId();
                FilterInterface filter = new Filter( "ID", 0, reposId );
                filter.setOMRRepository( getTopLevelNameForRepository( repository ) );
                filter
                        .setOMRTemplate( "<TEMPLATES><Transformation><Keywords/><ResponsibleParties search=\"@Role='owner'\"/><Timestamps/></Transformation><ResponsibleParty Role=\"\"><Persons/></ResponsibleParty><TimeStamp DateandTime=\"\"  TimeStampRole=\"\"/><Person Id=\"\" Name=\"\"/><Tree><Members/></Tree></TEMPLATES>" );
                filter.setType( "Tree" );
                // The returned value is not used; the call is made only for its effect on the
                // repository.
                repository.search( filter );

            } catch (ServiceException e) {
                // ignore this error
            } catch (RemoteException e) {
                // ignore this error
            }
        }
    }

    /**
     * Given a folder, this returns the metadata situation path plus the folder path.
     * 
     * @param fi the folder
     * @return the folder path ending with a slash, or an empty string
     */
    private String getFilePath(final FolderInterface fi) {
        final String TOKEN = "//";
        String trimmedPath = "";
        PathUrl pathUrl;
        try {
            pathUrl = fi.getPathUrl();

            if ( pathUrl != null ) {
                String pathUrlbackend = pathUrl.getType();
                String backEndString = "(" + pathUrlbackend + ")";
                String metadataPathString = pathUrl.toString();
                // Returns just the path
                // SBIP://
                // SBIP://SAS
                // SBIP://SAS/SYSTEM
                trimmedPath = metadataPathString.substring( 0, metadataPathString.indexOf( backEndString ) );
                int pathIndex = trimmedPath.indexOf( TOKEN );
                if ( pathIndex >= 0 ) {
                    // We found SBIP//
                    trimmedPath = trimmedPath.substring( pathIndex + 1 );

                    // We found SBIP://SAS
                    // We want just /
                    String topLevelName = getTopLevelName( repository );
                    // The name is matched at its first occurrence anywhere in the path. repository
                    // must be set, or the name is null and indexOf throws NullPointerException.
                    int ndex = trimmedPath.indexOf( topLevelName );
                    if ( ndex >= 0 ) {
                        trimmedPath = trimmedPath.substring( ndex + topLevelName.length() + 1 );
                    }
                }

                trimmedPath = trimmedPath + "/";
            } else trimmedPath = "";
        } catch (RemoteException e) {
            // Let's log it so we know that these errors are happening.
            log.error( e );
        } catch (ServiceException e) {
            // Log this error because it indicates a problem.
            log.error( e );
        }
        // When getPathUrl fails, the path stays "", which makes buildMetadata skip loading folder
        // contents.
        return trimmedPath;
    }

    /**
     * Traverse the results and return the items. Recurse through any subfolders
     * 
     * @param fi the folder to traverse
     * @return the items found in the folder and its subfolders
     */
    private List traverseFilteredResults(final FolderInterface fi) {
        List allResultsList = new ArrayList();
        List items = null;

        try {
            List subfolders = fi.getSubfolders();
            int sfSize = subfolders.size();
            // Depth first: every subfolder's items come before this folder's own items. Only items
            // are collected, never the subfolders themselves. On an error, whatever was gathered
            // so far is returned.
            if ( sfSize > 0 ) {
                for (int i = 0; i < sfSize; i++) {
                    allResultsList.addAll( traverseFilteredResults( (FolderInterface)subfolders.get( i ) ) );
                }
                items = fi.getItems();
                allResultsList.addAll( items );
            } else {
                // There is no further traversal needed.
                items = fi.getItems();
                return items;
            }
        } catch (ServiceException e) {
            //  ignore the error
        } catch (RemoteException e) {
            //  ignore the error
        }

        return allResultsList;
    }

    /**
     * Look through the folders and files and build a file metadata list object
     *
     */
    private List buildMetadata(final String currentPath) {
        String itemName = null;
        List items = null;
        String statusLabel = RB.getStringResource( RB_KEY, "folderImage.image" );
        String fileLabel = RB.getStringResource( RB_KEY, "fileImage.image" );
        List infoServicesFileList = new ArrayList();
        String creator = "";

        
        // An empty path means a root listing: nothing is loaded, and allFileList is used as the
        // caller left it.
        if ( !currentPath.equals( "" ) ) {
            if ( filteredFolder != null ) {
                items = new ArrayList();
                // If a search filter is in place search for objects of the specified type.
                if ( searchFilter != null ) {
                    items = traverseFilteredResults( filteredFolder );
                } else {
                    try {
                        items = filteredFolder.getItems();
                    } catch (ServiceException e) {
                        if ( e instanceof PartialListResultsException ) {
                            items = ( (PartialListResultsException)e ).getResults();
                        }
                    } catch (RemoteException e) {
                        //  Ignore the error for now.  This can be thrown when getting items from the filter object.
                    }
                }
            } else {
                // A search model with no filtered folder loads no items from startFolder.
                if ( !( this instanceof InformationServicesSearchModel ) ) {
                    try {
                        items = startFolder.getItems();
                    } catch (ServiceException e1) {
                        if ( e1 instanceof PartialListResultsException ) {
                            items = ( (PartialListResultsException)e1 ).getResults();
                        }
                    } catch (RemoteException e1) {
                        //  Ignore the error for now.  This can be thrown if attempting to getItems fails.
                    }
                }
            }
            
            // The search doesn't return folder objects so we will use the same objects as before.
            if ( !( this instanceof InformationServicesSearchModel ) ) {
                // Subfolders come first in the list, with the items appended after them.
                List subfolders = null;
                try {
                    subfolders = startFolder.getSubfolders();
                } catch (ServiceException e) {
                    if ( e instanceof PartialListResultsException ) {
                        subfolders = ( (PartialListResultsException)e ).getResults();
                    }
                } catch (RemoteException e) {
                    //  Ignore the error for now
                }

                if ( subfolders != null ) {
                    allFileList = subfolders;
                } else {
                    allFileList = new ArrayList();
                }
            }
            
            if ( items != null ) {
                allFileList.addAll( items );
            }            
        }

        int size = allFileList.size();
        List keywords = new ArrayList();

        for (int i = 0; i < size; i++) {
            creator = "";
            Date modifyTimeStamp = null;
            Date createTimeStamp = null;
            boolean keep = false;

            MetadataInterface mdi = null;
            mdi = (MetadataInterface)allFileList.get( i );
            // An entry rejected by filterData is skipped entirely.
            if ( filterData( mdi ) ) keep = true;

            if ( keep ) {
                try {
                    itemName = mdi.getName();
                } catch (RemoteException e1) {
                    //  Let's log it so we know that these errors are happening.
                    log.error( e1 );
                }
                String fileImage = fileLabel;
                boolean folder = false;

                if ( mdi instanceof FolderInterface ) {
                    fileImage = statusLabel;
                    folder = true;
                }

                String description = "";

                Object itemInfo = null;
                try {
                    description = mdi.getDescription();
                    modifyTimeStamp = mdi.getModifyDate();
                    createTimeStamp = mdi.getCreateDate();
                    itemInfo = mdi.getRepositoryEntity();

                    if ( !( mdi instanceof FolderInterface ) ) {
                        keywords = mdi.getKeywords();

                        if ( itemInfo instanceof RootImpl ) {

                            try {
                                AssociationList responsiblePartyList = ( (RootImpl)itemInfo ).getResponsibleParties();
                                for (int rp = 0; rp < responsiblePartyList.size(); rp++) {
                                    ResponsiblePartyImpl respParty = (ResponsiblePartyImpl)responsiblePartyList.get( rp );
                                    // creator is cleared for each responsible party, so it ends up
                                    // holding only the last party's persons, joined as "A, B".
                                    creator = "";
                                    AssociationList personList = respParty.getPersons();
                                    for (int p = 0; p < personList.size(); p++) {
                                        PersonImpl personName = (PersonImpl)personList.get( p );
                                        if ( creator.equals( "" ) ) creator = personName.toString();
                                        else creator += ", " + personName.toString();
                                    }
                                }
                            } catch (MdException e) {
                                // This is a problem so log the error.
                                log.error( e );
                            }
                        }
                    }

                } catch (RemoteException e) {
                    // We just want to ignore this error
                } catch (ServiceException e) {
                    // We just want to ignore this error
                }

                PathUrl pathUrl = null;
                String newpath = null;
                try {
                    pathUrl = mdi.getPathUrl();
                    if ( pathUrl != null ) newpath = mdi.getParentPath( pathUrl.getRootTree() );

                    // Entries without a path URL or a parent path are left out of the result.
                    if ( newpath != null ) {
                        // Add the object to the metadata list
                        infoServicesFileList.add( new InformationServicesFileMetadata( itemName, fileImage, folder,
                                creator, modifyTimeStamp, createTimeStamp, keywords, description, newpath, mdi,
                                pathUrl ) );
                    }
                } catch (RemoteException e1) {
                    // let's log this error because it is a problem.
                    log.error( e1 );
                } catch (ServiceException e2) {
                    // Let's log this error because it is a problem.
                    log.error( e2 );
                }
            }
        }

        return infoServicesFileList;
    }

    /**
     * Decides whether an entry is listed. A non-null filterValues must be non-empty. If its first
     * element is "*", everything is kept. Otherwise a TransformationImpl is kept when its role
     * equals any value, a TreeImpl is always kept, and any other entity is dropped. An exception
     * returns the decision reached so far, which is false if getRepositoryEntity failed.
     */
    protected boolean filterData( MetadataInterface mdi) {
        boolean keep = false;
        try {
            Object itemInfo = mdi.getRepositoryEntity();
            
            // Basic filtering

            // Check to see if the filter string is available.
            if ( filterValues != null ) {
                // Are we looking for everything?
                if ( filterValues.get( 0 ).equals( "*" ) ) {
                    keep = true;
                } else {
                    // Check to see which type of object it is.
                    if ( itemInfo instanceof TransformationImpl ) {
                        int numfilters = filterValues.size();
                        String filterString = ( (TransformationImpl)itemInfo ).getTransformRole();

                        for (int j = 0; j < numfilters; j++) {

                            if ( filterString.equals( filterValues.get( j ) ) ) {
                                keep = true;
                            }
                        }
                    } else {
                        // it is a folder type so always add it.
                        if ( itemInfo instanceof TreeImpl ) {
                            keep = true;
                        }
                    }
                }
            } else {
                // There is no filter so always add it.
                keep = true;
            }

            // The date range applies only to searches with both ends set, and it casts to
            // InformationServicesSearchModel.
            if ( startDate != null && endDate != null && searchFilter != null) {
                   
                Date mdate = null; 
                // Date search type 0 compares the modify date, otherwise the create date
                if ( ( (InformationServicesSearchModel)this ).getDateSearchType() == InformationServicesSearchModel.MODIFIEDDATE ) {
                    mdate = mdi.getModifyDate();
                } else {
                    mdate = mdi.getCreateDate();
            }
                // If it falls between the dates.

                if ( !( startDate.before( mdate ) && endDate.after( mdate ) ) ) {
                    keep = false;
                }

            }
            
            
        } catch (RemoteException e1) {
            // Ignore the error
        } catch (ServiceException e) {
            // Ignore the error
        }
        
        return keep;
    }
    

    /**
     * Splits a path into a name and path.
     * 
     * @param path the path to split
     * @return an array holding the file name and the directory path
     */
    public String[] splitDirectoryPathAndFileName(final String path) {
        // Element 0 is the name and element 1 the directory. "A/B/C" gives {"C", "A/B"}, "C" gives
        // {"C", ""} and "A/" gives {"", "A"}.
        String fileName = null;
        String directoryPath = null;
        String[] dirAndFile = new String[2];
        // The path is not a rooted path so get the filename and path.
        int index = path.lastIndexOf( "/" );
        if ( index != -1 ) {
            fileName = path.substring( index + 1 );
            directoryPath = path.substring( 0, index );
        } else {
            fileName = path;
            directoryPath = "";
        }

        dirAndFile[0] = fileName;
        dirAndFile[1] = directoryPath;

        return dirAndFile;
    }

    /**
     * Concatenate a directory path with a file or directory name
     * 
     * @param directoryPath the directory path
     * @param fileName the file or directory name
     * @return the combined path
     */
    public String combineDirectoryPathAndFileName(final String directoryPath, final String fileName) {
        // Only one trailing slash is stripped. "A/B/" and "C" give "A/B/C", "" and "C" give "C",
        // and "A//" and "C" give "A/C".
        String fullPath = directoryPath;

        // Strip off the trailing slash.
        if ( directoryPath.endsWith( "/" ) ) {
            fullPath = directoryPath.substring( 0, directoryPath.lastIndexOf( "/" ) );
        }

        if ( fullPath.equals( "" ) ) {
            fullPath = fileName;
        } else if ( fullPath.endsWith( "/" ) ) {
            fullPath += fileName;
        } else {
            fullPath += "/" + fileName;
        }
        return fullPath;
    }
    
    /**
     * Return the name of the topmost level in the information service
     * 
     * @return the top level name
     */
    public String getTopLevelName() {
        // With exactly one repository and no repository set, this also stores that repository in
        // the field. With several and none set, it returns the resource label. It returns null on
        // a RemoteException.
        String label = null;
        RepositoryInterface topRepos = null;
        try {

            // If a repository has been added to the model use that object to retrieve the top level name.
            if ( repository != null ) {
                topRepos = repository;
                label = topRepos.getISName();
            } else {
                // If there is only one repository then return that label.
                if ( reposList.size() == 1 ) {
                    if ( repository == null ) repository = (RepositoryInterface)reposList.get( 0 );
                    topRepos = (RepositoryInterface)reposList.get( 0 );
                    label = topRepos.getISName();
                } else {
                    // Use the multiple string to identify the top level.
                    label = RB.getStringResource( RB_KEY, "infoservice.txt" );
                }
            }

        } catch (RemoteException e2) {
            // do nothing at this point
        }
        return label;
    }

    /**
     * This returns the name of the top level of the server name in the information tree
     * 
     * @return the top level name, or null if there is no repository
     */
    private String getTopLevelName(final RepositoryInterface repository) {
        String label = null;
        try {

            if ( repository != null ) {
                label = repository.getISName();
            }

        } catch (RemoteException e2) {
            // do nothing at this point
        }
        return label;
    }

    /**
     * This returns the name of the top level of the server name in the information tree
     * 
     * @return the top level name, or null if there is no repository
     */
    private String getTopLevelNameForRepository(final RepositoryInterface repository) {
        String label = null;
        try {
            if ( repository != null ) {
                label = repository.getISName();
            }
        } catch (RemoteException e) {
            //    Ignore the error for now.  This can be thrown if using the repository object fails.
        }
        return label;
    }

    /**
     * Generates a full path from the root of the metadata tree down to the file name.
     * 
     * For example...if the file path within the metadata tree was "people current", and the name of the
     * metadata repository was "Foundation", and the file name was "people" the result of calling this
     * method would be "SBIP://Foundation/people current/people"
     *
     * @param path the path within the metadata tree
     * @param name the file name
     * @return the fully qualified path
     */
    public String getFullyQualifiedPath(final String path, final String name) {
        String fullPath = null;

        fullPath = "SBIP://" + getTopLevelName() + "/" + path;

        fullPath = combineDirectoryPathAndFileName( fullPath, name );

        return fullPath;
    }

    /**
     * This removes the server name from the metadata directory path and returns
     * the part of the path that exists in the repositories.
     * 
     * @param metadataDirectorPath the metadata directory path
     * @return the directory path without the server name
     */
    public String getDirectoryPath(final String metadataDirectorPath) {

        String METADATA_STRING = "//";
        String modifiedPath = metadataDirectorPath;

        // We found SBIP//
        int index = metadataDirectorPath.indexOf( METADATA_STRING );

        // Get rid of the SBIP:// string
        if ( index >= 0 ) {
            modifiedPath = metadataDirectorPath.substring( index + 1 );

            Iterator it = reposList.iterator();

            // Get rid of the SBIP://SAS string
            while ( it.hasNext() ) {
                RepositoryInterface ri = (RepositoryInterface)it.next();
                String topLevelName = getTopLevelName( ri );

                // Each repository's top-level name is removed at its first occurrence, in list
                // order.
                index = modifiedPath.indexOf( topLevelName );
                if ( index >= 0 ) {
                    // Math.min keeps the cut inside the string when the name ends it, so "/Top"
                    // gives "".
                    modifiedPath = modifiedPath.substring( Math.min( index + topLevelName.length() + 1, modifiedPath.length() ) );

                }
            }

        }

        String tempPath = null;
        String infoPath = "";
        List paths = new ArrayList();
        FolderInterface fi = null, rootFolder = null;

        tempPath = modifiedPath;
        while ( ( tempPath != null ) && ( !tempPath.equals( "" ) ) ) {
            String[] pathAndName = splitDirectoryPathAndFileName( tempPath );
            tempPath = pathAndName[1];
            String fileName1 = pathAndName[0];
            if ( fileName1.equals( "" ) ) {
                if ( !tempPath.equals( "" ) ) paths.add( tempPath );
                tempPath = null;
            } else {
                paths.add( fileName1 );
            }
        }

        // The result is the longest leading part of the path that resolves, since the walk stops
        // at the first null. A subfolder exception keeps fi at the parent, so that name is still
        // appended.
        for (int i = paths.size() - 1; i >= 0; i--) {
            if ( i == paths.size() - 1 ) {
                // The first repository with a matching root folder wins. An exception ends the
                // loop, so later repositories are not asked.
                try {
                    String name = (String)paths.get( paths.size() - 1 );
                    Iterator it = reposList.iterator();
                    while ( it.hasNext() ) {
                        RepositoryInterface ri = (RepositoryInterface)it.next();
                        fi = ri.getRootFolder( name );
                        if ( fi != null ) break;
                    }
                } catch (ServiceException e) {
                    // keep the current folder
                } catch (RemoteException e) {
                    // keep the current folder
                }
            } else {
                try {
                    fi = rootFolder.getSubfolder( (String)paths.get( i ) );
                } catch (ServiceException e1) {
                    // keep the current folder
                } catch (RemoteException e1) {
                    // keep the current folder
                }
            }
            if ( fi != null ) {
                rootFolder = fi;
                infoPath = combineDirectoryPathAndFileName( infoPath, (String)paths.get( i ) );
            } else {

                break;
            }
        }

        return infoPath;
    }


    /* (non-Javadoc)
     * @see com.ralnoro.swing.models.remotefileselector.RemoteFileServiceModelInterface#setFilterValues(java.util.List)
     */
    public void setFilterValues(final List filterValues) {
        this.filterValues = filterValues;
    }

    public List getFilterValues() {
        return this.filterValues;
    }

    /**
     * Sets the {@link RepositoryInterface} to retrieve metadata from.
     * 
     * @param repos the {@link RepositoryInterface} to retrieve from
     */
    public void setRepository(final RepositoryInterface repos) {
        repository = repos;
    }

    /**
     * Returns the {@link RepositoryInterface} metadata will be retrieved from
     * 
     * @return the {@link RepositoryInterface} to retrieve from
     */
    public RepositoryInterface getRepository() {
        return repository;
    }
    
    /**
     * Return a representation of the repositoryList as an unmodifiable
     * list.  
     * 
     * @return the repository list as an unmodifiable list object.
     */
    public List getRepositoryList() {
        // A read-only view; later changes to the underlying list show through it.
        return Collections.unmodifiableList(reposList);
    }

}
