package com.ralnoro.swing.models.remotefileselector2.informationservices;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.swing.models.remotefileselector2.RemoteFileNavigationModelInterface;
import com.ralnoro.util.Log;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Navigation model that lists repositories, root folders or a folder's contents according to
 * currentPath.
 */
public class InformationServicesNavigationModel extends BaseInformationServicesModel implements RemoteFileNavigationModelInterface{

	private Log log = Log.getInstance( InformationServicesNavigationModel.class.getName() );

	public InformationServicesNavigationModel(final RepositoryInterface reposContext){
		super(reposContext);
		currentPath = "";
		modelNeedsRefresh = true;
	}

	public InformationServicesNavigationModel(final UserContextInterface userContext){
		super(userContext);
		currentPath = "";
		modelNeedsRefresh = true;
	}


	/**
	 * Populates this.infoList based on this.currentPath.
	 */
	public void loadFileInfo() {
		infoList = new ArrayList();

		if (currentPath.trim().equals("")) {
			//this is the root folder for all repositories in this server context
			if(reposList.size()>1)
				loadRepositoryInfo();//load a list of repositories
			else
				loadRootFolderInfo();
		} else {

			if(reposList.size() > 1){
				PathUrl pathUrl = new PathUrl(currentPath);
				repository = getCurrentRepository(pathUrl);
				if(pathUrl.getRootTree() != null && !pathUrl.getRootTree().equals("")){
					loadFolderInfo();
				}
				else{
					loadRootFolderInfo();
				}
			}
			else{
				PathUrl pathUrl = new PathUrl(currentPath);
				if(pathUrl.getRootTree() != null && !pathUrl.getRootTree().equals("")){
					loadFolderInfo();
				}
				else{
					loadRootFolderInfo();
				}
			}
		}

		// notify the view that data has changed
		fireTableDataChanged();
		modelNeedsRefresh = false;
	}

	/**
	 * Helper method to load up the contents of a particular folder, whose path is
	 * currentPath, and the folder interface is curFolder
	 */
	private void loadFolderInfo() {
		// A folder that cannot be resolved leaves the list empty.
		FolderInterface currentFolder = getCurrentFolder(currentPath);
		if (currentFolder != null) {
			List biList = getFolderInterfaceFiles(currentFolder);
			infoList.addAll(biList);
		}
	}

	private void loadRootFolderInfo() {
		List newList = new ArrayList();
		try {
			List rootList = repository.getRootFolders();
			for (Iterator i = rootList.iterator(); i.hasNext();) {
				FolderInterface anotherFolder = (FolderInterface) i.next();
				String entityKey = anotherFolder.getEntityKey();
				newList.add(repository.browseFetch(entityKey, null));
			}

			// Rows are added only after every root folder has been fetched, so a failure leaves no
			// partial list.
			newList = createMetadataItems(newList);
			infoList.addAll(newList);

		} catch (ServiceException e) {
			log.error(e);
		} catch (RemoteException e) {
			log.error(e);
		}
	}

	private void loadRepositoryInfo(){
		List newList = null;
		newList = createRepositoryNodeMetadataItems(getRepositoryList());
		infoList.addAll(newList);
	}


	/**
	 * The template asks for the keywords, responsible parties and timestamps that the owner,
	 * keyword and date columns read.
	 */
	public List getFolderInterfaceFiles(FolderInterface fi) {
		String entityKey;
		List biList = null;
		try {
			entityKey = fi.getEntityKey();
			FilterInterface filter = new Filter();

			// Note, here, we aren't filtering for transform types because
			// an InformationServicesModel might be used by a BrowseDialogModel
			// or a ContainerDialogModel, or even an OpenTransformDialogModel.

			String template = BaseInformationServicesModel.CHOOSE_REPORT_METADATA_TEMPLATE;
			filter.setOMRTemplate(template);

			biList = repository.browseFolder(entityKey, filter);
		} catch (IllegalStateException ise){
			log.error(ise);
		} catch (ServiceException e) {
			log.error(e);
		} catch (RemoteException e) {
			log.error(e);
		}


		return createMetadataItems(biList);
	}
}
