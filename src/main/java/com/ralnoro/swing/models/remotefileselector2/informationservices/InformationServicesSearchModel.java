/*
 * Runs a remote file search and holds the matching entries as table rows. loadFileInfo turns the
 * search attributes into a repository filter, browses one folder, one repository's root folders,
 * or the root folders of every repository, and wraps the results with createMetadataItems into
 * infoList. It then drops entries outside the optional date range and notifies table listeners.
 * The match type set through setFilterMatchType, and the recursive flag reported by getRecursive,
 * are fields that each load reads or overwrites.
 */
package com.ralnoro.swing.models.remotefileselector2.informationservices;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.AuthorFilter;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.KeywordFilter;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.swing.models.remotefileselector2.RB;
import com.ralnoro.swing.models.remotefileselector2.RemoteFileSearchAttributes;
import com.ralnoro.swing.models.remotefileselector2.RemoteFileSearchModelInterface;
import com.ralnoro.util.Log;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * This class provides search results based on a search string and context.
 */
public class InformationServicesSearchModel extends BaseInformationServicesModel implements RemoteFileSearchModelInterface {

    public static final String RB_KEY = "InformationServices."; //$NON-NLS-1$
    public static final String MODIFIED_DATE = "MODIFIED_DATE"; //$NON-NLS-1$
    public static final String CREATED_DATE = "CREATED_DATE"; //$NON-NLS-1$
    /**
     * Reset to 1 at the start of every load, then chosen from the wildcard position or replaced by
     * filterMatch.
     */
    private int filterRelation = 1;
    private Log log = null;
    private String searchText;
    private String searchContext;
    private String startingPath;
    private boolean recursiveSearch;
    /**
     * A value of -1 means no override, so the relation comes from where the '*' sits in the search
     * text.
     */
    private int filterMatch = -1;
    private int dateType; // not used
    /**
     * Localized display strings; the search context is compared against these two to pick the
     * author or keyword filter.
     */
    private String authorValue = RB.getStringResource(RB_KEY, "author.txt"); //$NON-NLS-1$
    private String keywordValue = RB.getStringResource(RB_KEY, "keywords.txt"); //$NON-NLS-1$

    /**
     * Instantiate this class with a RepositoryInterface.
     * 
     * @param repository The RepositoryInterface instance.
     */
    public InformationServicesSearchModel(RepositoryInterface repository) {
        super(repository);
        log = Log.getInstance(InformationServicesSearchModel.class.getName());
        // Marks the model stale until the first loadFileInfo completes.
        modelNeedsRefresh = true;
    }

    /**
     * Instantiate this class with a UserContextInterface.
     * 
     * @param context UserContextInterface instance.
     */
    public InformationServicesSearchModel(UserContextInterface context) {
        super(context);
        log = Log.getInstance(InformationServicesSearchModel.class.getName());
        // Marks the model stale until the first loadFileInfo completes.
        modelNeedsRefresh = true;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.swing.models.remotefileselector2.RemoteFileSearchModelInterface#loadFileInfo(
     * com.ralnoro.swing.models.remotefileselector2.RemoteFileSearchAttributes)
     */
    public void loadFileInfo(RemoteFileSearchAttributes searchAttributes) throws IllegalArgumentException {
        // Results from any previous search are discarded before the new search starts.
        infoList = new ArrayList();
        searchText = searchAttributes.getSearchText();
        searchContext = searchAttributes.getSearchContext();
        recursiveSearch = searchAttributes.getRecursive();
        startingPath = searchAttributes.getStartingPath();
        if (startingPath == null) {
            startingPath = ""; //$NON-NLS-1$
        }
        // a leading '*', a trailing '*' or both select the filter relation
        filterRelation = 1;
        // Only the first '*' is examined; a '*' inside the text leaves the relation at 1 and the
        // text unchanged.
        int searchPos = searchText.indexOf('*');
        int searchLength = searchText.length();
        if (searchPos >= 0) {
            if (searchPos == 0) {
                filterRelation = 3;
                searchText = searchText.substring(searchPos + 1);
                if (searchText.endsWith("*")) { //$NON-NLS-1$
                    filterRelation = 1;
                    // searchLength is the length before the leading '*' was removed, so
                    // subtracting 2 drops both stars, e.g. "*abc*" (length 5) becomes "abc*" and
                    // then substring(0, 3) = "abc". A lone "*" becomes "" with relation 3.
                    searchText = searchText.substring(0, searchLength - 2);
                }
            } else if (searchPos == searchLength - 1) {
                filterRelation = 2;
                searchText = searchText.substring(0, searchLength - 1);
            }
            // if * is in the middle do nothing for now
        }
        if (filterMatch != -1) {
            // An explicit match type wins, but the stars stripped above stay stripped.
            filterRelation = filterMatch;
        }
        // create the filter
        FilterInterface filter = null;
        // Empty text, or text reduced to empty by stripping, gives a bare Filter with no
        // component.
        if ((searchText == null) || searchText.equals("") || searchText.equals("*")) { //$NON-NLS-1$ //$NON-NLS-2$
            filter = new Filter();
        } else {
            if (searchContext.equals(keywordValue)) {
                filter = new KeywordFilter();
                ((KeywordFilter) filter).addKeyword(searchText);
            } else if (searchContext.equals(authorValue)) {
                filter = new AuthorFilter();
                filter.setName(searchText);
            } else {
                // Any context that is not the author or keyword label is used as the attribute
                // name of a single filter component.
                filter = new Filter();
                FilterComponent fc = new FilterComponent(searchContext, filterRelation, searchText);
                fc.setAggregation(0);
                filter.setFilterComponent(fc);
            }
        }
        // Every filter kind gets the same flags and template, which lists keyword,
        // responsible-party and timestamp elements.
        filter.setOMRFlags(16);
        filter.setOMRTemplate("<Templates>\n  <Transformation>\n    <Keywords/>\n    <ResponsibleParties/>\n    <Timestamps/>\n  </Transformation>\n  <ClassifierMap>\n    <Keywords/>\n    <ResponsibleParties/>\n  </ClassifierMap>\n  <ResponsibleParty>\n    <Persons/>\n  </ResponsibleParty>\n</Templates>"); //$NON-NLS-1$
        try {
            // A blank path searches each root folder of every repository in reposList recursively,
            // and forces recursiveSearch so that getRecursive reports it.
            if (startingPath.trim().equals("")) { //$NON-NLS-1$
                recursiveSearch = true;
                Iterator rootIt = reposList.iterator();
                while (rootIt.hasNext()) {
                    RepositoryInterface ri = (RepositoryInterface) rootIt.next();
                    List repository = ri.getRootFolders();
                    int iSize = repository.size();
                    Iterator it = repository.iterator();
                    while (it.hasNext()) {
                        FolderInterface dir = (FolderInterface) it.next();
                        String id = dir.getEntityKey();
                        List children = ri.browseFolderRecursive(id, filter);
                        infoList.addAll(createMetadataItems(children));
                    }
                }
            } else {
                // Do check to see if searchPath is root
                repository = getCurrentRepository(new PathUrl(startingPath));
                // When the path is the repository root, the search covers that repository's root
                // folders and always recurses.
                if (getRepositoryRootLocation().equals(startingPath)) {
                    recursiveSearch = true;
                    List repos = repository.getRootFolders();
                    int iSize = repos.size();
                    Iterator it = repos.iterator();
                    while (it.hasNext()) {
                        FolderInterface dir = (FolderInterface) it.next();
                        String id = dir.getEntityKey();
                        infoList.addAll(createMetadataItems(repository.browseFolderRecursive(id, filter)));
                    }
                } else {
                    FolderInterface fiDir = getCurrentFolder(startingPath);
                    // Any failure while browsing the resolved folder, including a null folder, is
                    // reported as a localized path-not-found IllegalArgumentException. That
                    // exception is not caught by the outer handlers.
                    try {
                        String folderEntityKey = fiDir.getEntityKey();
                        if (recursiveSearch) {
                            List list = createMetadataItems(repository.browseFolderRecursive(folderEntityKey, filter));
                            infoList.addAll(list);
                        } else {
                            // currentPath is updated only for a non-recursive browse of a single
                            // folder.
                            currentPath = startingPath;
                            List list = createMetadataItems(repository.browseFolder(folderEntityKey, filter));
                            infoList.addAll(list);
                        }
                    } catch (Exception e) {
                        IllegalArgumentException ia = new IllegalArgumentException(RB.getStringResource(RB_KEY,
                            "pathDoesNotExist.txt")); //$NON-NLS-1$
                        throw ia;
                    }
                }
            }
        } catch (ServiceException e) {
            log.error(e);
        } catch (RemoteException e) {
            log.error(e);
        } catch (IllegalStateException e) {
            log.error(e);
        }

        Date startingDate = searchAttributes.getStartingDate();
        Date endingDate = searchAttributes.getEndingDate();
        String dateValue = searchAttributes.getDateSearchType();
        // Date filtering applies only when both bounds are set.
        if (startingDate != null && endingDate != null) {
            Date workDate = null;
            InformationServicesFileMetadata fileMetadata;
            // The loop walks backwards so that remove(i) never shifts entries that have not been
            // visited yet.
            for (int i = infoList.size() - 1; i >= 0; i--) {
                fileMetadata = (InformationServicesFileMetadata) infoList.get(i);
                // Any date type other than MODIFIED_DATE, including null, compares created dates.
                if (MODIFIED_DATE.equals(dateValue)) {
                    workDate = fileMetadata.getModifiedDate();
                } else {
                    workDate = fileMetadata.getCreatedDate();
                }

                // The bounds are inclusive, so a date equal to the start or end date is kept.
                if (workDate.before(startingDate) || workDate.after(endingDate)) {
                    infoList.remove(i);
                }
            }
        }

        fireTableDataChanged();
        modelNeedsRefresh = false;
    }

    /**
     * Sets value for how entered search text should determine the search results.
     * 
     * @param filterMatchType Integer for filter match type.
     */
    public void setFilterMatchType(int filterMatchType) {
        // Takes effect on the next loadFileInfo; passing -1 restores the wildcard-derived
        // relation.
        filterMatch = filterMatchType;
    }

    /**
     * Gets the filter match type. This is for how the entered search text is used to determine if entry is valid.
     * 
     * @return the filterMatch int
     */
    public int getFilterMatchType() {
        return filterMatch;
    }

    /**
     * Gets the value for recurse folders search.
     * 
     * @return the boolean value for recurse folders
     */
    public boolean getRecursive() {
        // Returns the value from the last load, which may have been forced to true for a blank or
        // root path.
        return recursiveSearch;
    }
}
