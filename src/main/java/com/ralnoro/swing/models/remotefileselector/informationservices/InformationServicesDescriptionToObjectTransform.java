package com.ralnoro.swing.models.remotefileselector.informationservices;

import com.ralnoro.util.transforms.TransformInterface;

/**
 * This class is used to transform an object that implements InformationServicesFileMetadata to return the description
 */ 
public class InformationServicesDescriptionToObjectTransform
	implements TransformInterface
{
	public static final InformationServicesDescriptionToObjectTransform defaultInstance = new InformationServicesDescriptionToObjectTransform();

	public InformationServicesDescriptionToObjectTransform()
	{
	}

	public Object transform(Object o)
	{
		// Non-metadata input, including null, yields an empty string. Metadata whose description
		// was never set still yields null.
		if(o instanceof InformationServicesFileMetadata)
			return ((InformationServicesFileMetadata)o).getDescription();
		else
			return "";
	}
}
