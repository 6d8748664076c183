package com.ralnoro.swing.models.remotefileselector2;

import java.util.Date;

/**
 * 
 * Class that abstracts the attributes required to search in a RemoteFileSearchModel.
 * 
 */
public class RemoteFileSearchAttributes {
    
    private String searchText;
    private String searchContext;
    private boolean recursive;
    private String startingPath;
    private Date startingDate;
    private Date endingDate;
    /**
     * Expected to be MODIFIED_DATE or CREATED_DATE, but not checked. This is a String, unlike the
     * int MODIFIEDDATE/CREATEDDATE of InformationServicesSearchModel2.
     */
    private String dateType; // modified vs. created
    
    /**
     * These differ from the *_COLUMN identifiers in BaseRemoteFileModelInterface and cannot stand
     * in for them.
     */
    public static final String MODIFIED_DATE = "MODIFIED_DATE";
    public static final String CREATED_DATE = "CREATED_DATE";
    
    /**
     * The text we are searching for.
     * @param searchText
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
    
    public String getSearchText() {
        return this.searchText;
    }
    
    /**
     * The context of the search.
     * @param context
     */
    public void setSearchContext(String context) {
        this.searchContext = context;
    }
    
    public String getSearchContext() {
        return this.searchContext;
    }
    
    /**
     * Whether the search is recursive or not.
     * @param recursive
     */
    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }
    
    public boolean getRecursive() {
        return this.recursive;
    }
    
    /**
     * Which is the starting path.
     * @param startingPath
     */
    public void setStartingPath(String startingPath) {
        this.startingPath = startingPath;
    }
    
    public String getStartingPath() {
        return this.startingPath;
    }
    
    /**
     * Range of Date values, to filter search results.
     * @param from
     * @param to
     */
    public void setDateRange(Date from, Date to) {
        // Stored as given: either end may be null, and the order is not checked.
        this.startingDate = from;
        this.endingDate = to;
    }
    
    public Date getStartingDate() {
        return this.startingDate;
    }
    
    public Date getEndingDate() {
        return this.endingDate;
    }
    
    /**
     * Specifies searching either modified or created dates.
     * @param dateType
     */
    public void setDateSearchType(String dateType) {
        this.dateType = dateType;
    }
    
    public String getDateSearchType() {
        return this.dateType;
    }
    

}
