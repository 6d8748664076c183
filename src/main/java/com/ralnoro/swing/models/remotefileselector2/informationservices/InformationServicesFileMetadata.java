package com.ralnoro.swing.models.remotefileselector2.informationservices;

import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.swing.models.remotefileselector2.RemoteFileMetadataInterface;
import com.ralnoro.util.Log;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * An implementation of RemoteFileMetadataInterface (see). Actually, it's a
 * pass-through decorator around BrowseMetadataInfo
 */
public class InformationServicesFileMetadata implements RemoteFileMetadataInterface {
	private Object item;
	private String path;

	private static final String KEY_TIMESTAMPS = "Timestamps";
	private static final String KEY_DATE_AND_TIME = "DateandTime";
	private static final String KEY_MODIFIED_DATE = "Modified Date";
	private static final String KEY_CREATED_DATE = "Created Date";

	private Log log = Log.getInstance( InformationServicesFileMetadata.class.getName() );

	/**
	 * Constructor for InformationServicesFileMetadata.
	 * @param p_bInfo
	 */
	public InformationServicesFileMetadata(BrowseMetadataInterface p_bInfo) {
		item = p_bInfo;
	}

	/**
	 * Another constructor for InformationServicesFileMetadata when setting a Repository Node
	 * @param repository
	 */
	public InformationServicesFileMetadata(RepositoryInterface repository){
		item = repository;
	}

	/**
	 * Method getName.
	 * @return String
	 */
	public String getName() {
		//This is really fun hack || circumvention ||  short-cut
		if(item instanceof RepositoryInterface){
			try {
				return ((RepositoryInterface)item).getISName();
			} catch (RemoteException e) {
				log.error(e);
			}
		}
		return ((BrowseMetadataInterface) item).getName();
	}

	/**
	 * Method isFolder.
	 * @return boolean
	 */
	public boolean isFolder() {
		//This is really fun hack || circumvention ||  short-cut
		if(item instanceof RepositoryInterface){
			//A repository node is always treated as a folder, so it shows a plus sign
			//even when it may not contain folders.
			return true;
		}
		else{
			return ((BrowseMetadataInterface) item).isAFolder();
		}
	}

	/**
	 * Method getLocation.
	 * @return String
	 */
	public String getLocation() {
		if (path != null)
			return path;
		else return null;
	}

	protected void setLocation(String location){
		path = location;
	}

	/**
	 * This really only applies for non-Folders
	 */
	public String getOwner() {
		String userName = "";

		if(!(item instanceof BrowseMetadataInterface))
			return "";
		boolean isItemFolder = ((BrowseMetadataInterface) item).isAFolder();
		if(isItemFolder)
			return "";

		List resoParties = (List) ((BrowseMetadataInterface) item).get("ResponsibleParties");
		if (resoParties != null) {
			Iterator i = resoParties.iterator();

			while (i.hasNext()) {
				BrowseMetadataInterface bmi = (BrowseMetadataInterface) i.next();
				if (((String)bmi.get("Role")).equalsIgnoreCase("Owner")) {
					List persons = (List) bmi.get("Persons");
					if (persons != null) {
						Iterator ii = persons.iterator();
						while (ii.hasNext()) {
							BrowseMetadataInterface person = (BrowseMetadataInterface) ii.next();
							userName = person.getName();
						}
					}
				}
			}
		}
		return userName;
	}

	/**
	 * Never null for browse items, because determineRawDate always falls back to the current time.
	 */
	public Date getModifiedDate() {
		if(item instanceof RepositoryInterface)
			return null;
		Date d = new Date(determineRawDate(KEY_MODIFIED_DATE));
		return d;
	}

	/**
	 * Method getCreatedDate. 
	 * This now returns the 'real' created date and time of the object
	 */
	public Date getCreatedDate() {
		if(item instanceof RepositoryInterface)
			return null;
		Date d = new Date(determineRawDate(KEY_CREATED_DATE));
		return d;
	}


	/**
	 * Looks in the Timestamps entries first. The entry whose name equals keyDate holds a numeric
	 * string under "DateandTime", which is truncated to a long, so "1.5E12" gives 1500000000000.
	 * If that yields no positive value, the item's own modify or create date is used, and finally
	 * System.currentTimeMillis().
	 */
	private long determineRawDate(String keyDate){
		long timeStamp = 0;

		try{
			List timeStamps = (List) ((BrowseMetadataInterface) item).get(KEY_TIMESTAMPS);
			if (timeStamps != null) {
				Iterator i = timeStamps.iterator();
				while (i.hasNext()) {
					BrowseMetadataInterface bmi = (BrowseMetadataInterface) i.next();
					String name = bmi.getName();
					if (name.equals(keyDate)) {
						//the object's time stamp is actually buried here...
						String timeStampBuriedInThisObject = (String) bmi.get(KEY_DATE_AND_TIME);
						Double d = new Double(timeStampBuriedInThisObject);
						timeStamp = d.longValue();
						break;
					}
				}
			}
		}catch(RuntimeException re){ //java.util.NoSuchElementException (fix, don't report)
			//no problem, go get the time stamp not buried in an object
		}

		if(timeStamp<=0.0){
			if(keyDate.equals(KEY_MODIFIED_DATE))
				//try once again, looking for time stamp directly on the object
				timeStamp = ((BrowseMetadataInterface) item).getModifyDate();
			else
				timeStamp = ((BrowseMetadataInterface) item).getCreateDate();

			if(timeStamp <= 0.0){
				//give up, give them now() as date...
				timeStamp = System.currentTimeMillis();
			}
		}

		return timeStamp;
	}

	public List getKeywords() {
		//This is really fun hack || circumvention ||  short-cut
		if(item instanceof RepositoryInterface)
			return null;
		else
			return ((BrowseMetadataInterface) item).getKeywords();
	}

	public String getDescription() {
		//This is really fun hack || circumvention || short-cut
		if(item instanceof RepositoryInterface)
			return "";
		else
			return ((BrowseMetadataInterface) item).getDescription();
	}

	/**
	 * Returns the entity key associated with this container
	 */
	public String getISEntityKey() {
		//This is really fun hack || circumvention ||  short-cut
		if(item instanceof RepositoryInterface)
			return "";
		else
			return ((BrowseMetadataInterface) item).getISEntityKey();
	}

	/**
	 * Returns the 'Smart Type' associated with this object.
	 */
	public String getSmartType() {
		//This is really fun hack || circumvention ||  short-cut
		if(item instanceof RepositoryInterface)
			return null;
		else
			return ((BrowseMetadataInterface) item).getSmartType();
	}


}
