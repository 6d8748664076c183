/*
 * Turns the stored search settings into the inherited searchFilter when startSearch runs, then
 * moves the given server model to the starting path. The setters only record values and do no
 * work, so callers set text, context and location before calling startSearch. The search text is
 * checked for a leading or trailing asterisk to pick a match type, and an explicitly set filter
 * match type overrides that choice. The context then selects a keyword filter, an author filter or
 * a generic component filter.
 */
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

public class InformationServicesSearchModel2 extends InformationServicesModel2
        implements RemoteFileSearchModelInterface {

    public static final String RB_KEY = "InformationServices.";  //$NON-NLS-1$

    public static final int MODIFIEDDATE = 0;
    public static final int CREATEDDATE = 1;

    private String searchText;
    private String searchContext;// name, keyword, description, author
    private String startingPath;

    private boolean recursiveSearch;

    // passed straight through as the FilterComponent match type
    private int filterMatch = -1;

    /**
     * Default 0 equals MODIFIEDDATE.
     */
    private int dateType = 0; // modified vs. created

    public InformationServicesSearchModel2(RepositoryInterface ri) {
        super(ri);
    }

    public InformationServicesSearchModel2(UserContextInterface uci) {
        super(uci);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface
     * #startSearch()
     */
    public void startSearch(RemoteFileServerModelInterface mtoms, BaseActionProvider ma) {

        // Stored before the branch so the final setPath call uses the model passed in here on both
        // paths.
        remoteFileServerModel = mtoms;

        // empty or "*" search text
        if (searchText == null
                || (searchText != null) && (searchText.equals("") || searchText.equals("*"))) { //$NON-NLS-1$
            // Null, empty or a lone "*" text means no text restriction: a bare Filter with no
            // component and flag value 16.
            searchFilter = new Filter();
            searchFilter.setOMRFlags(16);
        } else {

            // cache
            actionProvider = ma;

            // parse text for logic
            int keyLocation = searchText.indexOf('*');
            // Match type 1 is kept when there is no asterisk or the asterisk is in the middle, so
            // "a*c" stays unchanged.
            int matchType = 1;
            int stl = searchText.length();
            if (keyLocation >= 0) {

                // find out where the * is
                if (keyLocation == 0) {
                    // Leading asterisk only: "*abc" becomes "abc" with type 3.
                    matchType = 3;
                    searchText = searchText.substring(keyLocation + 1);

                    // take care of possible match both ends with * indicator
                    if (searchText.indexOf('*') == stl - 2) {
                        // stl still holds the original length, so after the first character is
                        // dropped a trailing asterisk sits at stl - 2; "*abc*" (stl 5) becomes
                        // "abc*" with its asterisk at 3, and is then cut to "abc" with type 1.
                        matchType = 1;
                        searchText = searchText.substring(0, stl - 2);
                    }
                } else if (keyLocation == stl - 1) {
                    // Trailing asterisk only: "abc*" becomes "abc" with type 2.
                    matchType = 2;
                    searchText = searchText.substring(0, stl - 1);
                }
            }
            
            // A value from setFilterMatchType replaces the parsed type, and -1 means none was set;
            // the asterisks have been stripped from the text either way.
            if (filterMatch != -1) {
                matchType = filterMatch;
            }

            // now create the filter components
            String author = RB.getStringResource(RB_KEY, "author.txt"); //$NON-NLS-1$
            // The context is compared with localized labels, so searchContext must be non-null
            // before a non-empty search and must equal the resource text exactly to select keyword
            // or author filtering.
            String keyword = RB.getStringResource(RB_KEY, "keywords.txt"); //$NON-NLS-1$
            if (searchContext.equals(keyword)) {
                searchFilter = new KeywordFilter();
                ((KeywordFilter) searchFilter).addKeyword(searchText);
            } else if (searchContext.equals(author)) {
                searchFilter = new AuthorFilter();
                ((AuthorFilter) searchFilter).setAuthor(searchText);
            } else {
                // Any other context goes into a single component together with the match type and
                // the stripped text.
                searchFilter = new Filter();
                FilterComponent report = new FilterComponent(searchContext, matchType,
                        searchText);
                report.setAggregation(0);
                searchFilter.setFilterComponent(report);
            }
        }

        // set the path appropriately
        remoteFileServerModel.setPath(startingPath, true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface #stopSearch()
     */
    public void stopSearch() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface
     * #setSearchText(java.lang.String)
     */
    public void setSearchText(String s) {
        // startSearch rewrites this field when it strips asterisks, so calling startSearch again
        // without resetting the text parses the already stripped value.
        searchText = s;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface
     * #setSearchContext(java.lang.String)
     */
    public void setSearchContext(String s) {
        searchContext = s;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface
     * #setStartingLocation(java.lang.String)
     */
    public void setStartingLocation(String s) {
        startingPath = s;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface
     * #setRecursive(boolean)
     */
    public void setRecursive(boolean b) {
        recursiveSearch = b;
    }

    /**
     * return the settings for recursive
     * 
     * @return boolean
     */
    public boolean getRecursive() {
        return recursiveSearch;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface#setDateRange(java.util
     * .Date, java.util.Date)
     */
    public void setDateRange(Date from, Date to) {
        // Both ends go into inherited fields as given; neither is checked for null or order.
        startDate = from;
        endDate = to;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface
     * #setDateSearchType(int)
     */
    public void setDateSearchType(int i) {
        dateType = i;
    }

    /**
     * return the date search type
     * 
     * @return int
     */
    public int getDateSearchType() {
        return dateType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface
     * #setFilterMatchType(int)
     */
    public void setFilterMatchType(int i) {
        // Passing -1 restores the match type parsed from the search text.
        filterMatch = i;
    }

    /**
     * return the filter match type
     * 
     * @return int
     */
    public int getFilterMatchType() {
        return filterMatch;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface#setSearchAttributes
     * (java.util.Map)
     */
    public void setSearchAttributes(Map attrs) {}
}
