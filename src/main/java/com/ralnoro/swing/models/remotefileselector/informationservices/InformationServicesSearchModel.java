package com.ralnoro.swing.models.remotefileselector.informationservices;

import com.ralnoro.actionprovider.BaseActionProvider;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.KeywordFilter;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.visuals.remotefileselector.RB;

import java.util.Date;
import java.util.Map;

/**
 * This class is for use with the RemoteFileSelector. It provides an
 * interface to Information Services for searches
 *
 */
public class InformationServicesSearchModel extends InformationServicesModel implements RemoteFileSearchModelInterface {
    /**
     * name of resource bundle used by this class
     */
    public static final String RB_KEY = "InformationServices.";
    /**
     * Filter by modified date
     */
    public static final int MODIFIEDDATE = 0;
    /**
     * Filter by created date
     */    
    public static final int CREATEDDATE = 1;
    
    private String searchText;
    private String searchContext;
    private String startingPath;
    private boolean recursiveSearch;
    /**
     * -1 means the match type is derived from wildcards in the search text.
     */
    private int filterMatch = -1;
    private int dateType = MODIFIEDDATE;

    /**
     * Creates a search model for a single repository.
     */
    public InformationServicesSearchModel(RepositoryInterface repos) {
        super(repos);
    }

    /**
     * Provided for use with multiple repositories
     */
    public InformationServicesSearchModel(UserContextInterface uci) {
        super(uci);
    }

    /**
     * @see com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface#startSearch(com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface, com.ralnoro.actionprovider.BaseActionProvider)
     */    
    public void startSearch(RemoteFileServerModelInterface fsm, BaseActionProvider ap) {
        remoteFileServerModel = fsm;
        // An empty search text, or a lone "*", yields an unrestricted filter instead.
        if (searchText != null && !searchText.equals("") &&
            !searchText.equals("*")) {
            actionProvider = ap;
            // Wildcards pick the match type and are stripped, measured against the original length
            // fullSearch. "*abc" gives type 3 and "abc", "abc*" gives type 2 and "abc", and
            // "*abc*" gives type 1 and "abc". A "*" anywhere else, as in "a*c", leaves type 1 and
            // the text unchanged.
            int startSearch = searchText.indexOf('*');
            int fullSearch = searchText.length();
            int searchType = 1;
            if (startSearch >= 0) {
                if (startSearch == 0) {
                    // ends with search
                    searchType = 3;
                    // searchText is overwritten, so a repeated call parses the stripped text:
                    // "*abc" becomes "abc" and then gives type 1.
                    searchText = searchText.substring(startSearch + 1);
                    startSearch = searchText.indexOf('*');
                    if (startSearch == fullSearch - 2) {
                        searchType = 1;
                        searchText = searchText.substring(0, fullSearch - 2);
                    }
                } else if (startSearch == fullSearch - 1) {
                    // starts with search
                    searchType = 2;
                    searchText = searchText.substring(0, fullSearch - 1);
                }
            }
            // An explicit match type overrides the derived one, but the stripped text is still
            // used.
            if (filterMatch != -1) {
                searchType = filterMatch;
            }
            String author = RB.getStringResource(InformationServicesSearchModel.RB_KEY,
                                                 "author.txt");
            String keyword = RB.getStringResource(InformationServicesSearchModel.RB_KEY,
                                                  "keywords.txt");
            // searchContext must be non-null. It is compared against the localized labels, so it
            // must hold the displayed label text. The keyword and author filters ignore the match
            // type.
            if (searchContext.equals(keyword)) {
                KeywordFilter kf = new KeywordFilter();
                //only one word/phrase is searched for by keyword
                kf.addKeyword(searchText);
                searchFilter = kf;
            } else if (searchContext.equals(author)) {
                AuthorFilter af = new AuthorFilter();
                af.setAuthor(searchText);
                searchFilter = af;
            } else {
                searchFilter = new Filter();
                FilterComponent filter = new FilterComponent(searchContext, searchType,
                                                             searchText);
                filter.setAggregation(0);
                searchFilter.setFilterComponent(filter);
            }
        } else {
            searchFilter = new Filter();
            searchFilter.setOMRFlags(16);
        }
        //set the path after the filters have all been set
        remoteFileServerModel.setPath(startingPath, true);
    }

    /**
     * @see com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface#stopSearch()
     */
    public void stopSearch() {
    }

    /**
     * @see com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface#setSearchAttributes(java.util.Map)
     */
    public void setSearchAttributes(Map props) {
    }

    /**
     * Sets the text to search for
     * @param text the text to search
     */
    public void setSearchText(String text) {
        searchText = text;
    }

    /**
     * Sets the context in which to search with
     * @param context the context in which to search ( name, author, or keyword )
     */
    public void setSearchContext(String context) {
        searchContext = context;
    }

    /**
     * Sets the starting search location
     * @param location the current location
     */
    public void setStartingLocation(String location) {
        startingPath = location;
    }

    /**
     * Sets recursive search flag
     */
    public void setRecursive(boolean flag) {
        recursiveSearch = flag;
    }
    
    /**
     * Gets recursive search flag.
     * @return is this a recursive search ?
     */
    public boolean getRecursive() {
        return recursiveSearch;
    }

    /**
     * Sets the date range to filter the number of items to look through.
     * @param startDate the beginning of the date range
     * @param endDate the end of the date range
     */
    public void setDateRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Sets the type of date to filter.
     * @param newDateType date type to filter: create or modify date
     * @see InformationServicesSearchModel#getDateSearchType
     */
    public void setDateSearchType(int newDateType) {
        this.dateType = newDateType;
    }

    /**
     * Gets the type of date used to filter.
     * @return date type currently used to filter: create or modify date, default is modify date
     * @see InformationServicesSearchModel#MODIFIEDDATE
     * @see InformationServicesSearchModel#CREATEDDATE
     */
    public int getDateSearchType() { 
        return dateType;
    }

    /**
     * Sets the match type: begins with, contains, ends with, or equals.
     * @param newVal the match type, or -1 to derive it from the search text
     */
    public void setFilterMatchType(int newVal) {
        filterMatch = newVal;
    }

    /**
     * Gets the match type: begins with, contains, ends with, or equals.
     * @return the match type, or -1 if it is derived from the search text
     */
    public int getFilterMatchType() {return filterMatch; }
    
}
