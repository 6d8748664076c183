package com.ralnoro.swing.models.remotefileselector.informationservices;

import com.ralnoro.util.transforms.TransformInterface;

/**
 * This class is used to transform an object that implements InformationServicesFileMetadata to return the author attribute.
 */ 
public class InformationServicesAuthorToObjectTransform
	implements TransformInterface
{
	public static final InformationServicesAuthorToObjectTransform defaultInstance = new InformationServicesAuthorToObjectTransform();

	public InformationServicesAuthorToObjectTransform()
	{
	}

	public Object transform(Object o)
	{
		// Non-metadata input, including null, gives an empty string. Metadata with no author still
		// gives null.
		if(o instanceof InformationServicesFileMetadata)
			return ((InformationServicesFileMetadata)o).getAuthor();
		else
			return "";
	}
}
