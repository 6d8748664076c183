/*
 * Holds display metadata for one Information Services item: author, description, modification and
 * creation times, keywords and an optional path URL. The name, path, directory flag and location
 * are kept by the base class. Each constructor stores at most one service handle, either a
 * MetadataInterface or a BrowseMetadataInterface, and getType asks whichever one is set for the
 * item's type. The accessors return the stored references directly.
 */
package com.ralnoro.swing.models.remotefileselector.informationservices;

import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.swing.models.remotefileselector.BaseRemoteFileMetadata;
import com.ralnoro.util.Log;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

/** Additional information needed when displaying a Information Services
 object.*/
public class InformationServicesFileMetadata extends BaseRemoteFileMetadata
{
    private String		author;
	private String		description;
	private Date		modtime;
	private Date		createTime;
	private List		keywords;
	/**
	 * Set only by constructors that take a MetadataInterface; it stays null when the browse handle
	 * is used.
	 */
	private MetadataInterface serviceObject;
	/**
	 * Set only by the constructor that takes a BrowseMetadataInterface, so it and serviceObject
	 * are never both set by one constructor.
	 */
	private BrowseMetadataInterface browseServiceObject;
	/**
	 * Null unless one of the two constructors that take a PathUrl supplied it.
	 */
	private PathUrl pathUrl;
	
	private Log log = Log.getInstance (InformationServicesFileMetadata.class.getName());
	
    public InformationServicesFileMetadata
			(
				String name,
				String path,
				boolean isDirectory,
				String author,
				Date modtime,
				List keywords,
				String description
			)
    {
    	// Delegates with a null creation time, location and service object, so getType on such an
    	// item returns an empty string.
    	this(name, path, isDirectory, author, modtime, null, keywords, description, null, (MetadataInterface)null);
    }
	
    public InformationServicesFileMetadata
			(
				String name,
				String path,
				boolean isDirectory,
				String author,
				Date modtime,
				List keywords,
				String description,
				String location,
				MetadataInterface serviceObject
			)
    {
    	// Same as the full constructor except that the creation time is left null.
    	this(name, path, isDirectory, author, modtime, null,  keywords, description, location, serviceObject);
    }
	
    public InformationServicesFileMetadata
			(
				String name,
				String path,
				boolean isDirectory,
				String author,
				Date modtime,
				Date createTime,
				List keywords,
				String description,
				String location,
				MetadataInterface serviceObject
			)
    {
		super(name, path, isDirectory, location);
		this.author = author;
		this.modtime = modtime;
		this.createTime = createTime;
		this.keywords = keywords;
		this.description = description;
		this.serviceObject = serviceObject;
	}
    
    public InformationServicesFileMetadata
			(
				String name,
				String path,
				boolean isDirectory,
				String author,
				Date modtime,
				Date createTime,
				List keywords,
				String description,
				String location,
				MetadataInterface serviceObject,
				PathUrl pathUrl
			)
		{
			super(name, path, isDirectory, location);
			this.author = author;
			this.modtime = modtime;
			this.createTime = createTime;
			this.keywords = keywords;
			this.description = description;
			this.serviceObject = serviceObject;
			this.pathUrl = pathUrl;
		}

	public InformationServicesFileMetadata
			(
				String name,
				String path,
				boolean isDirectory,
				String author,
				Date modtime,
				Date createTime,
				List keywords,
				String description,
				String location,
				BrowseMetadataInterface browseServiceObject,
				PathUrl pathUrl
			)
		{
			super(name, path, isDirectory, location);
			this.author = author;
			this.modtime = modtime;
			this.createTime = createTime;
			this.keywords = keywords;
			this.description = description;
			this.browseServiceObject = browseServiceObject;
			this.pathUrl = pathUrl;
		}


    public String getAuthor()
    {	
        return author;
    }
	
	
	public Date getTimeModified()
    {
                return modtime;
    }

    public Date getTimeCreated()
    {
                return createTime;
    }


	
	public List getKeywords()
    {
		return keywords;
    }
	
	
	public String getDescription()
    {
        return description;
    }
	
	
	public MetadataInterface getServiceObject()
    {
		return serviceObject;
    }

	public BrowseMetadataInterface getBrowseServiceObject()
	{
		return browseServiceObject;
	}

	/**
	 * Declared as Object although the field is a PathUrl, so callers must cast; the result is null
	 * when no path URL was given.
	 */
	public Object getPathUrl()
	{
		return pathUrl;
	}

	
	/**
	 * Prefers the MetadataInterface handle over the browse handle. A RemoteException is logged and
	 * leaves the result as an empty string, and with neither handle set the result is also an
	 * empty string rather than null.
	 */
	public String getType()
	{
		String type = "";
		if(serviceObject != null)
		{
			try
			{
				type = serviceObject.getType();
			}
			catch(RemoteException e)
			{
				log.error(e);
			}
		}
		else if(browseServiceObject != null)
			type = browseServiceObject.getSmartType();

		return type;
	}
	

}// InformationServicesFileMetadata
