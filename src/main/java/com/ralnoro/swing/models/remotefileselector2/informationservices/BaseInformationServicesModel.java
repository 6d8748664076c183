package com.ralnoro.swing.models.remotefileselector2.informationservices;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.util.ISUtility;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.swing.models.remotefileselector2.BaseRemoteFileServerModel;
import com.ralnoro.swing.models.remotefileselector2.RB;
import com.ralnoro.util.Log;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract  class BaseInformationServicesModel extends BaseRemoteFileServerModel{
	private Log log = Log.getInstance( BaseInformationServicesModel.class.getName() );
	/** A constant holding the base resource for obtaining localized strings related to {@link BaseInformationServicesModel} */
	public static final String RB_KEY = "RemoteFileSelector.";

	protected RepositoryInterface repository;
	protected List filterValues; //items to select metadata objects by (example. Report, library, datasource, etc)
	private UserContextInterface user;
	private Locale locale;

	protected static final String CHOOSE_REPORT_METADATA_TEMPLATE =
	"<Templates>\n" +
	"  <Transformation>\n" +
	"    <Keywords/>\n" +
	"    <ResponsibleParties/>\n" +
	"    <Timestamps/>\n" +
	"  </Transformation>\n" +
	"  <ClassifierMap>\n" +
	"    <Keywords/>\n" +
	"    <ResponsibleParties/>\n" +
	"  </ClassifierMap>\n" +
	"  <ResponsibleParty>\n" +
	"    <Persons/>\n" +
	"  </ResponsibleParty>\n" +
	"</Templates>";

	protected List reposList;
	protected boolean isPathUrl;

	private List columnIndices;

	//Create a list of Column indices
	private void createColumnIndices() {
		columnIndices = new ArrayList();
		columnIndices.add("NAME_COLUMN");
		columnIndices.add("AUTHOR_COLUMN");
		columnIndices.add("MODIFIED_DATE_COLUMN");
		columnIndices.add("CREATED_DATE_COLUMN");
		columnIndices.add("KEYWORDS_COLUMN");
		columnIndices.add("DESCRIPTION_COLUMN");
		columnIndices.add("PATH_COLUMN");
		columnIndices.add("ENTITY_KEY_COLUMN"); //not visible
		columnIndices.add("IS_A_FOLDER_COLUMN"); //not visible
	}

	/**
	 * Gets the column index by it's name
	 *
	 * @param columnName
	 * @return int
	 */
	public int getColumnIndex(String columnName) {
		return columnIndices.indexOf(columnName);
	}

	/**
	 * Gets the number of columns
	 *
	 * @return int
	 */
	public int getColumnCount() {
		return columnIndices.size();
	}

	/**
	 * Uses the Metadata objects as substitute for Cache.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object value = null;

		// If there were no items retrieved, there is nothing to show
		if (infoList == null || infoList.size() == 0) {
			return value;
		}

		InformationServicesFileMetadata mObj = (InformationServicesFileMetadata) infoList.get(rowIndex);
		if (showDirectoriesOnly && !mObj.isFolder()) {
			return value;
		}

		switch (columnIndex) {
			case 0:
				value = mObj.getName();
				break;
			case 1:
				value = mObj.getOwner();
				break;
			case 2:
				value = mObj.getModifiedDate();
				break;
			case 3:
				value = mObj.getCreatedDate();
				break;
			case 4:
				value = mObj.getKeywords();
				break;
			case 5:
				value = mObj.getDescription();
				break;
			case 6:
				value = mObj.getLocation();
				break;
			case 7:
				value = mObj.getISEntityKey();
				break;
			case 8:
				value = mObj.isFolder() ? Boolean.TRUE : Boolean.FALSE;
				break;
		}

		//really, we're not using a real cache
		readingFromCache = true;

		return value;
	}

	/**
	 * Filters the browse results and wraps each one that passes. Each wrapped item gets a
	 * location, left null if a recursive path lookup fails.
	 */
	protected List createMetadataItems(List biList){
		//this list will hold instances of InformationServicesFileMetadata
		List newList = new ArrayList();
		Iterator i = biList.iterator();
		while (i.hasNext()) {
			BrowseMetadataInterface bmi = (BrowseMetadataInterface) i.next();

			if(filterData(bmi)){

				InformationServicesFileMetadata mObj = new InformationServicesFileMetadata(bmi);
				newList.add(mObj);

				//set its path...
				PathUrl pathUrl = null;
				//recursive search results get their path from the entity key
				if (this instanceof InformationServicesSearchModel && ((InformationServicesSearchModel)this).getRecursive()){
					try {
						// The user context is fetched once and kept in the field for later rows.
						if(user==null)
							user = repository.getUserContext();
						pathUrl = ISUtility.getPathFromEntityKey(user, mObj.getISEntityKey());
					} catch (ServiceException e) {
						log.error(e);
					} catch (RemoteException e) {
						log.error(e);
					}
				} else{
					StringBuffer buf;
					String identifierName = null;
					int nativeTypeSeparatorEndIndex = currentPath.indexOf("(");
					String smartType = bmi.getSmartType();
					// Items whose smart type is the generic "Metadata" are labelled with their
					// native type instead.
					if(smartType.equals("Metadata")){
						smartType = bmi.getNativeType();
					}
					if(nativeTypeSeparatorEndIndex>0){
						 buf = new StringBuffer(currentPath.substring(0, nativeTypeSeparatorEndIndex));
						 buf.append("/");
						 buf.append(bmi.getName());
						 buf.append("(");
						 buf.append(smartType);
						 buf.append(")");
					}
					else{
						String path = getTopLevelNameForRepository(repository);
						buf = new StringBuffer();
						buf.append("SBIP://");
						buf.append(path);
						buf.append("/");
						buf.append(bmi.getName());
						buf.append("(");
						buf.append(smartType);
						buf.append(")");
					}
					pathUrl = new PathUrl(buf.toString());
				}

				if (pathUrl != null)
					mObj.setLocation(pathUrl.toString());
			}
		}

		return newList;
	}


	/**
	 * Creates one folder-like row per repository, used when several repositories are listed at the
	 * top.
	 */
	protected List createRepositoryNodeMetadataItems(List biList){
		// this list will hold instances of InformationServicesFileMetadata
		List newList = new ArrayList();
		Iterator i = biList.iterator();
		while (i.hasNext()) {
			// This local shadows the field, so listing repositories never changes the model's
			// current repository.
			RepositoryInterface repository = (RepositoryInterface) i.next();

			//note that an InformationServicesFileMetadata class IS created from the repository object
			//as a replacement to the metadata object.
			InformationServicesFileMetadata mObj = new InformationServicesFileMetadata(repository);
			newList.add(mObj);

			//set its path...
			String path = getTopLevelNameForRepository(repository);
			PathUrl pathUrl = null;
			StringBuffer buf = new StringBuffer();
			buf.append("SBIP://");
			buf.append(path);
			buf.append("/");
			mObj.setLocation(buf.toString());

		}

		return newList;
	}

	public String[][] parseIntoFoldersAndLocations(String path) {
		// This returns an array of two-element string arrays with:
		// element 0 - the path location of a folder
		// and
		// element 1 - the name of that folder

		// Parse from tree or combo box
		String Url = path;

		// As a side effect this may switch the current repository to the one named in the path.
		if (this instanceof InformationServicesSearchModel || reposList.size() > 1) {
			// Search results may come from another repository, so pick the one the path names
			if (path != null && !path.trim().equals("")) {
				PathUrl pathUrl = new PathUrl(path);
				repository = getCurrentRepository(pathUrl);
			}
		}

		int k = 0;
		String tempPath = path;

		List pathsInList = new ArrayList();
		List locationsInList = new ArrayList();

		// Walks from the given path up through its parents, deepest first, and stops at the
		// repository root location. The parent strings therefore have to reach that exact root
		// form.
		while (tempPath != null && !tempPath.trim().equals("") && !tempPath.equals(getRepositoryRootLocation())) {
			String[] folderAndLocation = splitPathAndFileName(tempPath);
			pathsInList.add(tempPath);
			locationsInList.add(folderAndLocation[0]);
			tempPath = folderAndLocation[1];
			k++;
		}

		// The root entry is added for any non-empty path. For an empty path it is added only when
		// there is a single repository.
		if(getRepositoryList().size() == 1 && Url.trim().equals("") || !Url.trim().equals("")){
			pathsInList.add(getRepositoryRootLocation());
			locationsInList.add(getServerName());
		}

		// With several repositories, a final " " entry labelled with the generic information
		// service text stands for the list of all repositories.
		if(getRepositoryList().size() > 1){
			pathsInList.add(" ");
			locationsInList.add(RB.getStringResource(RB_KEY, "infoservice.txt", getLocale()));
		}

		String[][] rtnStringArray = new String[pathsInList.size()][2];
		for (int i=0; i<pathsInList.size(); i++) {
			rtnStringArray[i][0] = (String)pathsInList.get(i);
			rtnStringArray[i][1] = (String)locationsInList.get(i);
		}
		return rtnStringArray;
	}

	/**
	 * Accepts a fully qualified path, returns a two element string array:
	 * pathUrl[0] = the name of the last path element
	 * pathUrl[1] = the path of its parent, e.g. "SBIP://Users/username/Folders(Folder)"
	 *
	 * @param path
	 * @return String[]
	 */
	public String[] splitPathAndFileName(final String path) {
		String tmpPath = null;  //Holds the temp path
		String Url = null;      //Holds the file URL
		String[] pathUrl = new String[2]; //Returned string array

		if(path.trim().equals(""))
			return pathUrl; //Return empty

		//Create the path url, parses string into it's respective parts
		PathUrl pUrl = new PathUrl(path);
		String name = pUrl.getName();
		String ImmPathPart = pUrl.getPath();

		//Parse the types based upon the Path
		if (ImmPathPart != null) {
			//Directories (1-n Levels Deep)
			Url = "SBIP://" + pUrl.getRepository() + "/" + pUrl.getRootTree() + "/" + pUrl.getPath() + "(Folder)";
			tmpPath = name;
		} else if (ImmPathPart == null && name != null && name != pUrl.getRootTree()) {
			//ROOT Level Directories, Select Node, double clicking on directory
			Url = "SBIP://" + pUrl.getRepository() + "/" + pUrl.getRootTree() + "(Folder)";
			tmpPath = name;
		} else {
			//NAN (ROOT Repository).
			tmpPath = pUrl.getRootTree();
			Url = "SBIP://" + pUrl.getRepository() + "/" ;
		}

		pathUrl[0] = tmpPath;
		pathUrl[1] = Url;
		return pathUrl;
	}

	/**
	 * Only one trailing slash is removed before joining. An empty base returns nodeName unchanged.
	 */
	public String combinePathAndFileName(final String currentPathName, final String nodeName) {
		String tmp = removeEndingSlash(currentPathName);


		String Url = null;

		if(tmp.trim().equals(""))
			Url = nodeName ; //Repository as /root
		else if	( tmp.endsWith("/") )
			Url = tmp +  nodeName ; //Leaf Node
		else
			Url = tmp + "/" + nodeName ; //(All other folders)

		return Url;
	}

	public String getRepositoryRootLocation() {
		if (getRepository() != null) {
			String repPath = null;
			try {
				StringBuffer buf = new StringBuffer("SBIP://");
				buf.append(getRepository().getISName()).append("/");
				repPath = buf.toString();
			} catch (RemoteException e) {
				log.error(e);
			}
			return repPath;
		} else return ""; // No repository set. Simply return blank string.
	}

	/**
	 * Returns the repository named by the path without assigning it, so callers store the result
	 * themselves. The current repository is returned when it already matches, when no listed
	 * repository matches, or when a remote call fails.
	 */
	public RepositoryInterface getCurrentRepository(PathUrl pathUrl) {
		try {
			String reposName = pathUrl.getRepository();
			// If the current repository is null or differs, find it in
			// the repos list
			if (repository == null || !repository.getISName().equals(reposName)) {
				Iterator it = reposList.iterator();
				while (it.hasNext()) {
					RepositoryInterface current = (RepositoryInterface) it.next();
					if (current.getISName().equals(reposName)) {
						return current;
					}
				}
			}
		} catch (RemoteException e) {
			log.error(e);
		}
		return repository;
	}

	/**
	 * Returns null if the remote name lookup fails.
	 */
	public String getServerName() {
		String reposName = null;
		try {
			if (repository != null)
				reposName = repository.getISName();
			else {
				// No repository selected; use the generic information service label.
				reposName = RB.getStringResource(RB_KEY, "infoservice.txt", getLocale());
			}
		} catch (RemoteException re) {}

		return reposName;
	}

	private String getTopLevelNameForRepository(RepositoryInterface repository) {
		String name = null;
		try {
			if(repository!=null){
				name = repository.getISName();
			}

		} catch (RemoteException e) {}

		return name;
	}

	/**
	 * Used as an id, so root objects with no path part fall back to their name, then to the root
	 * tree name.
	 */
	public String getDirectoryPath(String path){
		//repository information might be leading
		if(path.trim().equals(""))
			return path;

		PathUrl pathUrl = new PathUrl(path);
		String rtnPath = pathUrl.getPath();

		//if the path element is null (with a repository ahead), then this is a 'root'
		//object. We need some sort of id to act like a path although this root is not even
		//a folder
		if(rtnPath == null || rtnPath.trim().equals("")){
			rtnPath = pathUrl.getName();
			if (rtnPath == null)
				rtnPath = pathUrl.getRootTree();
		}

		return rtnPath;
	}

	private String removeEndingSlash(String path){
		if(path.endsWith("/")){
			path = path.substring(0, path.lastIndexOf("/"));
		}
		return path;
	}

	/**
	 * Returns null on service or remote failure. The object at the path must be a folder for the
	 * cast to hold.
	 */
	protected FolderInterface getCurrentFolder(String path) {
		FolderInterface folder = null;
		try {
			PathUrl pathUrl = new PathUrl(path);
			folder = (FolderInterface) repository.getObjectByPath(pathUrl);
		} catch (ServiceException e) {
			log.error(e);
		} catch (RemoteException e) {
			log.error(e);
		}
		return folder;
	}

	/**
	 * Going up is blocked at an empty path, and at the repository root only when there is a single
	 * repository. With several repositories, going up from a root leads to the repository list.
	 */
	public boolean isUpwardPathRestricted() {
		String[] newUrl = splitPathAndFileName(currentPath);
		if ((newUrl[0] == null || newUrl[0].trim().equals("")) &&
		    (newUrl[1] == null || newUrl[1].trim().equals(""))) {
			// You can't go up if you're at the root...
			return true;
		}

		if (getRepositoryList().size() == 1 && getRepositoryRootLocation().equals(currentPath)) {
			if (getRepositoryList().size() == 1 && getRepositoryRootLocation().equals(currentPath)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}



	public void setFilterValues(List filterValues){
		this.filterValues = filterValues;
	}

	public List getFilterValues(){
		return filterValues;
	}

	/**
	 * The "*" wildcard is recognised only as the first element. Folders always pass so that
	 * navigation into them still works.
	 */
	protected boolean filterData(BrowseMetadataInterface bmi){
		boolean filterAllows = false;
		if(filterValues!=null){
			if(filterValues.get(0).equals("*")){
				return true; //everything is allowed!
			}
			if(!bmi.isAFolder()){
				// Transformations are matched by their "TransformRole" value rather than by smart
				// type.
				if(bmi.getNativeType().equals("Transformation")){
					//here, check the transformation role.
					String nativeSmartType = (String)bmi.get("TransformRole");
					if(filterValues.contains(nativeSmartType))
						filterAllows = true;
				} else{
					String smartType = bmi.getSmartType();
					if(filterValues.contains(smartType))
						filterAllows = true;
				}
			}
			else{
				filterAllows = true; //directories get allowed!
			}
		}
		else{
			filterAllows = true; //no filter, everything is allowed
		}

		return filterAllows;
	}

	/**
	 * Changing the repository or the user context marks the model for reload.
	 */
	public void setRepository(RepositoryInterface repository) {
		this.repository = repository;
		modelNeedsRefresh = true;
	}

	public RepositoryInterface getRepository(){
		return repository;
	}

	public List getRepositoryList(){
		return reposList;
	}

	public void setUserContext(UserContextInterface user) {
		this.user = user;
		modelNeedsRefresh = true;
	}

	public UserContextInterface getUserContext(){
		return user;
	}

	public void setLocale(Locale locale){
		this.locale = locale;
	}

	public Locale getLocale(){
		return locale;
	}

	public BaseInformationServicesModel(final RepositoryInterface repos){
		if(repos==null)
			throw new IllegalArgumentException();

		repository = repos;
		reposList = new ArrayList(1);
		reposList.add(repository);
		createColumnIndices();
	}

	/**
	 * If there are several repositories, the current repository stays null until a path selects
	 * one. An empty repository list is rejected.
	 */
	public BaseInformationServicesModel(final UserContextInterface userContext){
		user = userContext;

		try {
			reposList = userContext.getRepositories();

		} catch (RemoteException e) { }

		int size = reposList.size();
		if(size < 1)
			throw new IllegalArgumentException();
		if(size==1){
			repository = (RepositoryInterface)reposList.get(0);
		}

		createColumnIndices();
	}


}
