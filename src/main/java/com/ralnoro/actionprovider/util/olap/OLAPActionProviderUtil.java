/*
 * Static helpers that report where a level or tuple element sits in an OLAP result: its position
 * on an axis, whether it belongs to a measures dimension, which axis holds it, and the label of
 * its parent level. Most methods match unique level names against the axes from the result-set
 * metadata with equals. They then query the database metadata through a Filter that carries cube,
 * dimension, hierarchy and member names. OLAPException is swallowed everywhere, so callers get -1,
 * false, null or an empty list instead of an exception.
 */
package com.ralnoro.actionprovider.util.olap;

import com.ralnoro.iquery.intelligentquery.BusinessQueryProviderInterface;
import com.ralnoro.iquery.metadata.business.BusinessQuery;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.DimensionInterface;
import com.ralnoro.storage.olap.Filter;
import com.ralnoro.storage.olap.LevelInterface;
import com.ralnoro.storage.olap.MetadataInterface;
import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleInterface;
import com.ralnoro.storage.olap.embedded.OLAPDataSet;

import java.util.ArrayList;
import java.util.List;

public class OLAPActionProviderUtil
{

	/**
	 * A new Filter is passed because the four-argument form writes the cube and dimension names
	 * into the filter it receives.
	 */
	public static boolean isMeasure(String uniqueLevelName, OLAPDataSetInterface dataSet, AxisInterface columnAxis)
	{
		return isMeasure(uniqueLevelName,dataSet,columnAxis,new Filter());
	}
	
    /**
     * The level's position on columnAxis selects a dimension name, and the result is true when the
     * metadata returns a dimension of that name whose type is 2.
     */
    public static boolean isMeasure(String uniqueLevelName, OLAPDataSetInterface dataSet, AxisInterface columnAxis, Filter filter)
    {
        boolean isMeasure = false;

       	if( uniqueLevelName == null || dataSet == null )
       		return false;
       	try
       	{
       		String cubeName = dataSet.getCubeName();
            int columnNumber = getIndexOnAxis(uniqueLevelName, dataSet, columnAxis);

            String[] dimensionNames = columnAxis.getDimensionNames();
               
            // A level that is not on the axis gives -1; the length check keeps a short
            // dimension-name array from throwing on the lookup below.
            if((cubeName == null || columnNumber < 0 || dimensionNames == null || dimensionNames.length <= columnNumber))
            	return false;
            
       		MetadataInterface metadata = dataSet.getDatabaseMetadata();
       		
       		if( metadata != null )
            {
            	// The caller's filter is overwritten here, so a passed-in filter still holds this
            	// cube and dimension after the call.
            	filter.setCubeName(cubeName);
            	filter.setDimensionName(dimensionNames[columnNumber]);
                DimensionInterface [] dims = metadata.getDimensions(filter);
                for (int i = 0; i < dims.length; i++)
				{
					// type 2 marks the measures dimension
					if( dims[i].getType() == 2 )
					{
						return true;
					}
				}
            }
            
            
       	}
       	catch (OLAPException e){}
    	
    	// This is reached with false when metadata is null, no returned dimension has type 2, or
    	// an OLAPException was caught.
    	return isMeasure;
    }
    
    public static boolean isMeasure(TupleElementInterface tupleElement, OLAPDataSetInterface dataSet, AxisInterface columnAxis)
    {
    	return isMeasure(tupleElement,dataSet,columnAxis, new Filter());
    }
    
    /**
     * A null element gives false; otherwise the check uses the element's unique level name.
     */
    public static boolean isMeasure(TupleElementInterface tupleElement, OLAPDataSetInterface dataSet, AxisInterface columnAxis, Filter filter)
    {
    	if( tupleElement != null )
    		try
			{
    			String uniqueLevelName = tupleElement.getUniqueLevelName();
    			return isMeasure(uniqueLevelName,dataSet,columnAxis, filter); 
				
			}
			catch (OLAPException e){}
    	
    	return false;
    }
	
    /**
     * Axes are searched in order, and the position within the first axis holding the name is
     * returned, so the index alone does not say which axis matched: with axes [A,B] and [C,D], "D"
     * gives 1.
     */
    public static int getIndexOnAxis(String uniqueLevelName, OLAPDataSetInterface dataSet)
	{
       	if( uniqueLevelName == null || dataSet == null )
       		return -1;
       	
       	try
		{
			AxisInterface [] axes = dataSet.getResultSetMetadata().getAxes(0, -1);
			int count = axes.length;
			for (int j = 0; j < count; j++)
			{
				AxisInterface axis = axes[j];
		        String[] uniqueLevelNames = axis.getUniqueLevelNames();
		        
		        for (int i = 0; i < uniqueLevelNames.length; i++)
				{
					if( uniqueLevelName.equals(uniqueLevelNames[i]) )
						return i;
				}
			}
		}
		catch (OLAPException e){}
		return -1;
	}

	public static int getIndexOnAxis(TupleElementInterface tupleElement)
	{
		int index = -1;
		
		try
		{
				TupleInterface tuple = tupleElement.getTuple();
				// All elements of the element's own tuple, up to its depth, are passed to the
				// span-based overload.
				TupleElementInterface [] tuples = tuple.getElements(0, tuple.getTupleDepth());
				index = getIndexOnAxis(tupleElement,tuples);
		}
		catch (OLAPException e){}

		return index;		
	}
	
	/**
	 * Returns the start offset of the first element whose label matches, where each offset is the
	 * sum of the spans of all earlier elements: spans 2,3,1 with a match on the third give 0+2+3 =
	 * 5.
	 */
	public static int getIndexOnAxis(TupleElementInterface tupleElement, TupleElementInterface [] tups)
	{
		int index = -1;
		
		try
		{
			int x = 0;
			for (int i = 0; i < tups.length; i++)
			{
				if( i == 0 )
					x = 0;
				else
					x += tups[i-1].getSpan(); 
				if( tups[i].getLabel().equals(tupleElement.getLabel()) )
					return x;
			}
		}
		catch (OLAPException e){}

		return index;		
	}
	
	/**
	 * Searches columnAxis only; any null argument or a missing name gives -1.
	 */
	public static int getIndexOnAxis (String uniqueLevelName, OLAPDataSetInterface dataSet, AxisInterface columnAxis)
    {
		try
		{
			if( uniqueLevelName == null || dataSet == null || columnAxis == null )
				return -1;
	        String[] uniqueLevelNames = columnAxis.getUniqueLevelNames();

            int count = uniqueLevelNames.length;
            for(int i =0; i < count; i++)
            {
            	if(uniqueLevelName.equals(uniqueLevelNames[i]))
                {
                    return i;
                }
            }
		}
		catch (OLAPException e){}
       return -1;

   }
	/**
	 * The list holds at most one label, that of the level's parent. It is empty for null input, an
	 * embedded OLAPDataSet, a missing cube name or metadata, a relational or absent business
	 * query, or a level found on no axis.
	 */
	public static List getAncestorAxisHeaders(String uniqueLevelName, OLAPDataSetInterface dataSet )
	{
		List ancestors = new ArrayList();
		
		try
		{
			if( dataSet == null || uniqueLevelName == null ||	dataSet instanceof OLAPDataSet)
				return ancestors;

			MetadataInterface metadata = dataSet.getDatabaseMetadata();
			String cubeName = dataSet.getCubeName();
			
			if( cubeName == null || metadata == null )
				return ancestors;
			
			if( dataSet instanceof BusinessQueryProviderInterface )
			{
				BusinessQueryProviderInterface provider = (BusinessQueryProviderInterface)dataSet;
				BusinessQuery query = provider.getBusinessQuery();
				if( query == null || query.getInputStructure().isRelational())
					return ancestors;
			}
		
			//axes are needed to associate the uniqueLevelName with the dimension and hierarchy name.
			//There is a possibility that the level will be in a contextual hierarchy and not have AllMembers
			//If so we will need to find the dimension and hierarchy name from the axis
			AxisInterface axis = getLevelAxis(dataSet,uniqueLevelName);
			
			if( axis == null )
			{
				return ancestors;
			}
			
			String hierarchyName = null;
			String dimName = null;
			String uniqueMemberName = null;
			
			//associate the uniqueLevelName with the dimName and hierarchyName
			String [] uniqueLevelNames = axis.getUniqueLevelNames();
        	String [] dimNames = axis.getDimensionNames(); 
			
			
			// getLevelAxis only returns an axis that holds the name, so this loop sets dimName and
			// hierarchyName before they are used below.
			int count = uniqueLevelNames.length; 
			for (int i = 0; i < count; i++)
			{
				if( uniqueLevelNames[i].equals(uniqueLevelName))
				{
					dimName = dimNames[i];
					hierarchyName = axis.getHierarchyNames()[i];						
					break;
				}
			}
			
			
			//get member in the front of the drill, move through tuple elements to make sure the member we have selected exists in a
			// tuple to be associated with the dimension name.
			TupleInterface [] tuples = axis.getTuples(0, 1);
			// Only the first tuple is read. Its non-contextual elements are scanned from last to
			// first, and the first one whose level belongs to the same dimension supplies
			// uniqueMemberName.
			if( tuples != null && tuples.length > 0 )
			{
				//get the non-context elements on the axis to search for non-context related dimension.
				TupleElementInterface [] elements = tuples[0].getElements(0, -1);
				int count2 = elements.length;
				
				//start from last element
				for (int i = count2-1; i >= 0; i--)
				{
					if( elements[i].isContextual() == false )
					{
						String elementUniqueLevelName = elements[i].getUniqueLevelName();
						for (int j = 0; j < uniqueLevelNames.length; j++)
						{
							if( uniqueLevelNames[j].equals(elementUniqueLevelName))
							{
								if( dimName.equals(dimNames[j]) )
								{
									uniqueMemberName = elements[i].getName();
									// Setting i to 0 lets the loop's decrement take it to -1,
									// which ends the outer scan.
									i = 0;
								}
								
								// The level search stops at the first matching name, whether or
								// not its dimension matched.
								break;
							}
						}
					}
				}

			}
						
			// uniqueMemberName is still null here if no non-contextual element on the first tuple
			// matched the dimension.
			Filter filter = new Filter();
			filter.setCubeName(cubeName);
			filter.setDimensionName(dimName);
			filter.setUniqueMemberName(uniqueMemberName);
			filter.setUniqueHierarchyName(hierarchyName);
			
			
			// Only the first hierarchy that the filter returns decides the structure.
			int structure = metadata.getHierarchies(filter)[0].getStructure();
			// structures 2 and 3 are resolved through the parent member rather than the level list
			if( structure == 2 ||
				structure == 3 )
			{
				// For these structures, the parent operator asks for the member's parent, and the
				// level label of the first member returned becomes the single ancestor.
				filter.setTreeOperator(Filter.PARENT_TREE_OPERATOR);
				ancestors.add(metadata.getMembers(filter,0, 1)[0].getLevel().getLabel());	
				return ancestors;
			}			
			
			// Otherwise the level's depth indexes its hierarchy's level list, and the entry one
			// above is the parent: depth 2 in four levels adds the label at index 1, while depth 0
			// adds nothing.
			filter.setUniqueLevelName(uniqueLevelName);
			LevelInterface [] levels = metadata.getLevels(filter);
			int levelDepth = levels[0].getDepth();				
						
			LevelInterface [] ancestorLevels = levels[0].getHierarchy().getLevels();
			if( levelDepth > 0 && levelDepth < ancestorLevels.length )
				ancestors.add(ancestorLevels[levelDepth-1].getLabel());
		}
		catch (OLAPException e){}			

		return ancestors;
	}
	
	/**
	 * Returns the level's position on the axis that holds it, not a depth looked up in metadata;
	 * it gives -1 when the level is on no axis.
	 */
	public static int getLevelDepth(String uniqueLevelName, OLAPDataSetInterface dataSet)
	{
		try
		{
			if( uniqueLevelName == null || dataSet == null )
				return -1;
			
			AxisInterface axis = getLevelAxis(dataSet,uniqueLevelName);
			if( axis == null )
				return -1;
			
			String [] uniqueLevelNames = axis.getUniqueLevelNames();
			
			if( uniqueLevelNames == null )
				return -1;
			
			int count = uniqueLevelNames.length; 
			for (int i = 0; i < count; i++)
			{
				if( uniqueLevelNames[i].equals(uniqueLevelName))
				{
					return i;
				}
			}							
		}
		catch (OLAPException e){}			
		return -1;
	}
	
	
	
	
	/**
	 * Returns the first axis whose unique level names contain the given name; a null name, no
	 * match or an OLAPException gives null.
	 */
	public static AxisInterface getLevelAxis (OLAPDataSetInterface dataSet, String uniqueLevelName)
    {
		try
		{
			int index = -1;
			if( uniqueLevelName != null )
			{
		    	AxisInterface [] axes = dataSet.getResultSetMetadata().getAxes(0, -1);
		    	int count = axes.length;
		    	for (int j = 0; j < count; j++)
		    	{
		    		AxisInterface axis = axes[j];
		            String[] uniqueLevelNames = axis.getUniqueLevelNames();
		            
		            for (int i = 0; i < uniqueLevelNames.length; i++)
		            {
		            	if(uniqueLevelName.equals(uniqueLevelNames[i]))
		                {
		           		 index = i;
		                   break;
		                }
		    		}
		            // index is set only by a match, so an axis without the name leaves it at -1
		            // and the search moves on to the next axis.
		            if( index>= 0 )
		            	return axis;
		    	}
			}
		}
		catch (OLAPException e){}
    	return null;
   }	

}
