package com.ralnoro.swing.models.remotefileselector.informationservices;

import com.ralnoro.util.transforms.TransformInterface;

/**
 * This class is used to transform an object that implements InformationServicesFileMetadata to return the keywords
 */ 
public class InformationServicesKeywordsToObjectTransform
	implements TransformInterface
{
	public static final InformationServicesKeywordsToObjectTransform defaultInstance = new InformationServicesKeywordsToObjectTransform();

	public InformationServicesKeywordsToObjectTransform()
	{
	}

	public Object transform(Object o)
	{
		// Unlike the author and description transforms, non-metadata input gives null rather than
		// an empty string. The returned list is the stored one.
		if(o instanceof InformationServicesFileMetadata)
			return ((InformationServicesFileMetadata)o).getKeywords();
		else
			return null;
	}
}
