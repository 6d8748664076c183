package com.ralnoro.swing.models.remotefileselector;

import com.ralnoro.actionprovider.BaseActionProvider;

import java.util.Date;
import java.util.Map;

/**
 * The file search service model interface defines methods required to start or
 * stop a search. A search is started with a search text string.  The results 
 * that are returned meet the criteria of the implementation and contain 
 * RemoteFile instances that are in the list returned by a call to the 
 * getFiles() method.  
 */
public interface RemoteFileSearchModelInterface extends RemoteFileServiceModelInterface
{
	/**
	 * <p>Start the search.
	 * 
	 * @param rfsmi the server model the search works on.
	 * @param cmd the BaseActionProvider responsible for starting the search.
	 */
	public void startSearch ( RemoteFileServerModelInterface rfsmi, BaseActionProvider cmd );
	
	/**
	 * Stop the search.  If it is started it is stopped.  
	 * If not started this call is ignored.
	 */
	public void stopSearch ();

	/**
	 * Set search Attributes
	 * @param map to use for searching
	 */
	public void setSearchAttributes ( Map map );
	
	/**
	 * Set Search Context
	 * @param string that sets context
	 */
	public void setSearchContext ( String s );

	/**
	 * Set Search text
	 * @param string that is the search
	 */
	public void setSearchText ( String s );

	/**
	 * <P>Set the location to start the search.
	 * 
	 * This will set the root directory.
	 * 
	 * @param String should be not null.
	 * 
	 */
	public void setStartingLocation ( String s );
	
	/**
	 * <P>Set whether to search recursively.
	 * @param recurseFlag
	 */
	public void setRecursive (boolean recurseFlag);
	
	/**
	 * <P>Set the start and end dates of the search range.
	 * 
	 * @param startDate
	 * @param endDate
	 */
	public void setDateRange(Date startDate, Date endDate);
	
	/**
	 * <P>Set the matching type for filters (contains, starts with, 
	 * or ends with, and case sensitivity).
	 * 
	 * @param filterMatchType
	 * 	Type of match to be made between a name and a filter.
	 */
	public void setFilterMatchType(int filterMatchType);
	
	/**
	 * <P>Retrieve the matching type for filters (contains, starts with, 
	 * or ends with, and case sensitivity).
	 */
	public int getFilterMatchType();
	
}
