package com.ralnoro.swing.models.remotefileselector.informationservices;

import com.ralnoro.util.transforms.TransformInterface;

/**
 * This class is used to transform an object that implements InformationServicesFileMetadata to return the
 * modification time as a date object.
 */ 
public class InformationServicesModTimeToDateTransform
	implements TransformInterface
{
	public static final InformationServicesModTimeToDateTransform defaultInstance = new InformationServicesModTimeToDateTransform();

	public InformationServicesModTimeToDateTransform()
	{
	}

	public Object transform(Object o)
	{
		// Only null is checked. Any other argument must be InformationServicesFileMetadata, or the
		// cast throws ClassCastException.
		if(o!=null)
			return ((InformationServicesFileMetadata)o).getTimeModified();
		else
			return null;
	}
}
