package com.ralnoro.swing.visuals.olaptableview;

import com.ralnoro.iquery.intelligentquery.BusinessQueryProviderInterface;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.StructureOfData;
import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.iquery.metadata.business.BusinessQuery;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.DataItemActionType;
import com.ralnoro.iquery.metadata.business.Role;
import com.ralnoro.iquery.metadata.business.StructureOfDataItem;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleElementType;
import com.ralnoro.storage.olap.TupleInterface;
import com.ralnoro.swing.visuals.tableview.CombiningRendererInterface;
import com.ralnoro.swing.visuals.tableview.TableViewUtil;
import com.ralnoro.util.Log;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Maps format areas to renderers, and the most recently registered matching area takes priority. A
 * lookup also leaves the matched measure in fields that the getMatchingMeasure* accessors expose
 * until the next lookup or data set change.
 */
public class OLAPCellRendererManager
{
	// LinkedHashMap is used, because we strictly need the insertion ordering in this situation
	private Map renderers_ = new LinkedHashMap(1, 1000f);

    private OLAPDataSetInterface dataSet_ = null;

	private String matchingMeasure_;
	/**
	 * Integer.MIN_VALUE means no measure element has been seen in the current lookup. Otherwise it
	 * holds the axis number of that element.
	 */
	private int matchingMeasureLocation_ = Integer.MIN_VALUE;
    /**
     * Null means not yet computed. setDataSet clears it, and getSlicer fills it, with an empty
     * array on failure.
     */
    private TupleElementInterface[] slicer_;
    private TupleElementInterface matchingMeasureTupleElement_;
	private Log log = null;
    
    /**
     * Shared empty result so getSlicer never returns null, and so a failed lookup is also cached.
     */
    private final static TupleElementInterface[] NO_TUPLE_ELEMENTS = new TupleElementInterface[0];

	public OLAPCellRendererManager()
	{
		log = Log.getInstance(OLAPCellRendererManager.class.getName());
	}

	/**
	* Sets a renderer for a specific Level Cell. The rendered will be based on the given LevelCell.
	*
	* The LevelCell will be parsed in order to determine its components. These components can be 
	* any Level on the table indepedend of the position (row, column, filters).
	* 
	* Rules:
	* - we will allow Measure Cells be parameters
	* - a level may be given with or without its hierarchy
	*
	* @param uniqueLevelNames the UniqueLevelNames, for example: [by_continent].[sales_country]
	* @param measureName the unique measure name, for example [amount_sold].[SUM]
	* @param renderer the renderer or the Object that should be used
	*/
	public void setCellRenderer(String[][] uniqueLevelNames, String measureName, Object renderer)
	{
		setCellRenderer(new OLAPTableFormatArea(uniqueLevelNames, measureName), renderer);
	}

	public void setCellRenderer(OLAPTableFormatArea formatArea, Object renderer)
	{
		// Putting an area equal to one already registered replaces its renderer but keeps its
		// original insertion position, so its priority does not change.
		renderers_.put(formatArea, renderer);
	}

    /**
     * Find the appropriate renderer for the area including the cell whose TupleElements are 
     * columnTupleElements and rowTupleElements.
     * 
     * Note that TOTAL and SUBTOTAL cells never match an area -- a null renderer is returned
     * and the table is expected to use the default renderers for these cells.
     * 
     * @param columnTupleElements the TupleElements for this cell's column
     * @param rowTupleElements the TupleElements for this cell's row
     * @return the matching renderer, or null if none matches
     */
	public Object getCellRenderer(TupleElementInterface[] columnTupleElements, TupleElementInterface[] rowTupleElements)
	{
		// The measure location set by one area's check is not reset between areas. Once any
		// measure element has been seen, later areas in this call can only match a measure at that
		// same location.
		resetPerRendererCachedValues();
		
		// Note that in this case we must iterate backwards...
		// That means that the last matching renderer is the most appropriate  
		// Take for example:
		// 1. CareTaker
		// 2. CareTaker.Age
		// The renderer for CareTaker.Age is more important as far as this method is concerned.

		CombiningRendererInterface combiningRenderer = null;
		// The entries are copied to an array so they can be walked from the newest to the oldest
		// registration.
		Object[] entries = renderers_.entrySet().toArray();
		
		for (int i = entries.length-1; i >= 0; --i)
		{
			Map.Entry entry = (Map.Entry) entries[i];
			if (areasMatch((OLAPTableFormatArea) entry.getKey(), columnTupleElements, rowTupleElements))
			{
				Object myRenderer = entry.getValue();
				// A combining renderer was found first. Older matching renderers are offered to it
				// until it refuses one or stops combining, and the combining renderer itself is
				// returned.
				if (combiningRenderer != null)
				{
					// we have found a subrenderer of any specialized renderer that we had found before.
					// Normal case: [combining][normal]
										
					if (combiningRenderer.combineWith(myRenderer))
					{
						if (!combiningRenderer.isCombining())
						{
							break;
						}
					}
					else
					{
						// we could not combine, so we stop with the combining renderer found so far
						break;
					}
				}
				else
				{					
					// A plain renderer on the newest matching area wins outright, and older areas
					// are not consulted.
					if (!(myRenderer instanceof CombiningRendererInterface))
					{
						// A non combining on the first level. 
						// We stop looking for a combining
						return myRenderer;
					}
					else
					{ 
						// first level, a combining. We set the renderer
						combiningRenderer = (CombiningRendererInterface) myRenderer;
						if (!combiningRenderer.isCombining()) 
						{
							// does not combine... we return this one
							return myRenderer;
						}
					}
				}
			}
		}
		// Null when no area matched, or the combining renderer after it has absorbed older
		// matches.
		return combiningRenderer;
	}

	private boolean areasMatch(OLAPTableFormatArea formatArea, TupleElementInterface[] columnTupleElements, TupleElementInterface[] rowTupleElements)
	{
		boolean match = false;
        
        // if either one of the tuple elements is a total or sub-total,
        // do NOT return a renderer -- the default renderer will render the total or sub total cell
        if (isTotals(columnTupleElements) || isTotals(rowTupleElements)) {
            return false;
        }
		
		// Each row holds dimension, hierarchy and level at indexes 0, 1 and 2. One row found in
		// the column, row or slicer elements is enough for the area to match.
		String[][] levels = formatArea.getLevelMap();
		
		for (int i = 0; i < levels.length; ++i)
		{
			String parentDimension = levels[i][0];
			String hierarchy = levels[i][1];
			String level = levels[i][2];
			
			if (
				areaMatches(parentDimension, hierarchy, level, columnTupleElements) ||
				areaMatches(parentDimension, hierarchy, level, rowTupleElements) ||
				areaMatches(parentDimension, hierarchy, level, getSlicer())
			   )
			{
				match = true;
				break;
			}
		}
		
		if (match)
		{
			String measure = formatArea.getMeasure();
			// An area without a measure matches regardless of the cell's measure.
			if (measure != null && !measureMatches(measure, columnTupleElements, rowTupleElements))
			{
				match = false;
			}
		}
		
		return match;		
	}

    /**
     * Return true IFF either of the TOTAL or SUBTOTAL tuple element types is contained in tupleElements.
     * 
     * @param tupleElements the tuple elements to inspect
     * @return true if a TOTAL or SUBTOTAL element is present
     */
	private static boolean isTotals(TupleElementInterface[] tupleElements) {
        // A separate log is needed because this method is static. An element whose type cannot be
        // read is logged and skipped.
        Log localLog = Log.getInstance(OLAPCellRendererManager.class.getName());
        
        for (int i = 0; i < tupleElements.length; ++i)
        {
            try {
                TupleElementInterface tupleElement = tupleElements[i];
                if (tupleElement.getType() == TupleElementType.TOTAL
                    || tupleElement.getType() == TupleElementType.SUBTOTAL
                   ) {
                    return true;
                }
            } catch (OLAPException oe) {
              localLog.error(oe);
            }
        }
        
        return false;
	}
	
	private boolean areaMatches(String parentDimension,String hierarchy, String level, TupleElementInterface[] tupleElements)
	{
		// the area can be with or without the hierarchy present
		for (int j = 0; j < tupleElements.length; ++j)
		{
			try {
				TupleElementInterface tupleElement = tupleElements[j];
				// Contextual elements never match. For dimension by_continent, hierarchy h and
				// level sales_country, both "[by_continent].[sales_country]" and
				// "[by_continent].[h].[sales_country]" match, ignoring case.
				if (!tupleElement.isContextual())
				{
					if (
						tupleElement.getUniqueLevelName().equalsIgnoreCase("[" + parentDimension + "]." + "[" + level + "]")  ||
						tupleElement.getUniqueLevelName().equalsIgnoreCase("[" + parentDimension + "]." + "[" + hierarchy + "]." + "[" + level + "]") 
						)
					{
						return true;
					}										
				}				
			} catch (OLAPException oe) {
			  log.error(oe);
			}						
		}
		return false;
	}

	/**
	 * measureMatches is not entirely hierarchy and level based
	 * as the only way to specify the measure is by the measure name, usually retrieved by:
	 * [DataItem].getResultSetID()
	 * rather than the typical unique level name of:
	 * [Dimension].[Hierarchy].[MemberName] (or minus the hierarchy).
	 * Also measureMatches() is somewhat different as it needs to determine how a renderer was matched so:
	 * 1. to ensure that a renderer did not have conflicting matches -- i.e. matched on row *and* column axii.
	 * 2. for rendering purposes, we need to know what tuple element the matching measure was found in.
	 */
	private boolean measureMatches(String measure,
								   TupleElementInterface[] firstTupleElements, TupleElementInterface[] secondTupleElements) 
    {
        // Column, row, then slicer, stopping at the first hit. The first location holding a
        // measure element fixes matchingMeasureLocation_.
        return
            measureMatches(measure, firstTupleElements, 0) ||
            measureMatches(measure, secondTupleElements, 1) ||
            measureMatches(measure, getSlicer(), -1);
	}

    /**
     * Checks if measure matches and adjusts matchingMeasureLocation_ as necessary.
     * 
     * @param measure the measure name
     * @param tupleElements the tuple elements to search
     * @param location 0 indicates column axii, 1 indicates row axii, -1 the slicer
     * @return true if the measure was found
     */
	private boolean measureMatches(String measure, 
								   TupleElementInterface[] tupleElements, 
								   int location) 
	{
        // if referencing a different location, it may not be matching...
        if (matchingMeasureLocation_ != Integer.MIN_VALUE
            && matchingMeasureLocation_ != location) {
            // The stored value is an axis number, so the location codes passed in must equal the
            // axis numbers for this guard to admit the pinned location.
            return false;
        }
		return measureMatches(measure, tupleElements);
	}
	
	private boolean measureMatches(String measure, 
								   TupleElementInterface[] tupleElements) 
    {
		for (int j = 0; j < tupleElements.length; ++j)
		{
			TupleElementInterface tupleElement = tupleElements[j];
			try {
				if (tupleElement.getType() == TupleElementType.MEASURE) {
				    
					// store location (0 == column, 1 == row)
					matchingMeasureLocation_ = tupleElement.getTuple().getAxis().getAxisNumber();
					if (measure.equalsIgnoreCase(getMeasureName(tupleElement))) {
						matchingMeasure_ = measure;
						matchingMeasureTupleElement_ = tupleElement;
						return true;
					}
				}
			} catch (OLAPException olapException) {
			  log.error(olapException);
			}
		}
		return false;
	}

	/**
	 * Get the name of the measure for the TupleElement: the result set id of the
	 * matching DataItem, or the label of the TupleElement when no DataItem is found.
     * 
	 * @param tupleElement the measure tuple element
	 * @return the measure name
	 * @throws OLAPException
	 */
	private String getMeasureName(TupleElementInterface tupleElement) throws OLAPException {
        DataItem dataItem = null;
        
		dataItem = findDataItem(tupleElement);
		// Falls back to the label when the data set provides no business query or no data item is
		// found.
		String measureName = dataItem == null ?
			tupleElement.getLabel() :
			dataItem.getResultSetID();
		
		return measureName;
	}
	
	public void removeAll()
	{
		renderers_.clear();
	}

	public void remove(Collection collection)
	{
		TableViewUtil.removeCellRenderers(renderers_, collection);
	}
	
	private boolean isMeasure(TupleElementInterface tupleElement, OLAPDataSetInterface dataSet)
	{
		try {
			// A null data item from findDataItem raises an exception in the next lines, which is
			// caught and yields false.
			if (dataSet == null || !(dataSet instanceof BusinessQueryProviderInterface)) {
				return false;
			}

			BusinessQuery businessQuery = ((BusinessQueryProviderInterface) dataSet).getBusinessQuery();
			DataItem dataItem = findDataItem(businessQuery, tupleElement);

			StructureOfDataItem sdi = dataItem.getStructure();

			// a pure measure
			if (sdi == StructureOfDataItem.STRUCTURE_MEASURE) {
				return true;
			}

			// or with a summarization

			if (sdi == StructureOfDataItem.STRUCTURE_COLUMN
				&& dataItem.getExpressionType() == 2
				&& dataItem.getUsage() != DataItemActionType.USAGE_CATEGORY) {
				return true;
			}


		} catch (Exception e) {
			return false;
		}

		return false;
	}

	
	/**
	 * Find the DataItem corresponding to the TupleElementInterface within the DataSet.
	 * 
	 * @param tupleElement TupleElementInterface
	 * @return DataItem
	 */
	private DataItem findDataItem(TupleElementInterface tupleElement)
	{
		// pre: 
		// - tupleElement has been fetched from the dataSet_
		// - The OLAPDataSet has not been closed.
		if (dataSet_ instanceof BusinessQueryProviderInterface) {
			// The result is null whenever dataSet_ is null or provides no business query.
			BusinessQuery businessQuery = ((BusinessQueryProviderInterface) dataSet_).getBusinessQuery();
			return findDataItem(businessQuery, tupleElement);
		}
		return null;
	}
	
	/**
	 * For a BusinessQuery, find the DataItem associated with the
	 * TupleElementInterface.
	 * 
	 * Why not use DataItem.getMetadataReference()?
	 * Because ROLAP objects don't allow that.
	 *
	 *
	 * @param businessQuery BusinessQuery
	 * @param tupleElement TupleElementInterface
	 * @return DataItem
	 */
	public static DataItem findDataItem(BusinessQuery businessQuery, TupleElementInterface tupleElement)
	{
		DataItem result = null;
		try
		{
			// OLAPException and MetadataException are swallowed and give null, as does a model
			// that is neither OLAP nor relational.
			BusinessModel bm = businessQuery.getBusinessModel();
			if (bm == null) {
				// if the IQ is in a weird state, such as having no data items and no
				// business model, however, the table still references a dataSet.
				return null;
			}

			StructureOfData sod = bm.getStructure();

			if (sod.isOLAP()) {
				result = BusinessQueryToOLAPDataSetAdapter.findDataItem(businessQuery, null, tupleElement, 1);
			}
			else if (sod.isRelational()) {
				result = findROLAPDataItem(businessQuery, tupleElement);
			}
		} catch (OLAPException oe) {
			// nothing to do
		} catch (MetadataException me) {
		  // nothing to do
		}

		return result;
	}
	
	/**
	 * For a BusinessQuery, find the DataItem associated with the
	 * uniqueLevelName.
	 * 
	 * Why not use DataItem.getMetadataReference()?
	 * Because ROLAP objects don't allow that.
	 *
	 *
	 * @param businessQuery BusinessQuery
     * @param dataSet OLAPDataSetInterface
	 * @param uniqueLevelName String
	 * @return DataItem
	 */
	public static DataItem findDataItem(BusinessQuery businessQuery, OLAPDataSetInterface dataSet, String uniqueLevelName)
	{
		DataItem result = null;
		try
		{
			// Same outcome rules as the tuple-element overload: checked errors and unknown
			// structures give null.
			BusinessModel bm = businessQuery.getBusinessModel();
			if (bm == null) {
				// if the IQ is in a weird state, such as having no data items and no
				// business model, however, the table still references a dataSet.
				return null;
			}

			StructureOfData sod = bm.getStructure();

			if (sod.isOLAP()) {
				result = BusinessQueryToOLAPDataSetAdapter.findDataItem(businessQuery, dataSet, uniqueLevelName, 3);
			}
			else if (sod.isRelational()) {
				result = findROLAPDataItem(businessQuery, dataSet, uniqueLevelName);
			}
		} catch (OLAPException oe) {
			// nothing to do
		} catch (MetadataException me) {
		  // nothing to do
		}

		return result;
	}


	/**
     * 
	 *  pre: dataSet is a OLAPDataSetInterface, uniqueLevelName is a the unique level name.
	* @param businessQuery BusinessQuery
	* @param ds OLAPDataSetInterface
	* @param ln String
	* @return DataItem
	* @throws OLAPException
	* @throws MetadataException
	*/
	private static DataItem findROLAPDataItem(BusinessQuery businessQuery, OLAPDataSetInterface ds, String ln) throws OLAPException, MetadataException {
		// determine what axis the supplied unique level name resides on
	    int levelIndex = -1;
		AxisInterface matchingAxis = null;
		DataItem result = null;
		
		// The first axis whose unique level names contain ln exactly, case-sensitively, is used.
		AxisInterface axii[] = ds.getResultSetMetadata().getAxes(0, -1);
		
		for (int iAxis = 0; iAxis < axii.length; ++iAxis){
			String[] uniqueLevelNames = axii[iAxis].getUniqueLevelNames();
			
			for (int iUniqueLevelName = 0; iUniqueLevelName < uniqueLevelNames.length; ++iUniqueLevelName) {
				if (ln.equals(uniqueLevelNames[iUniqueLevelName])) {
					// store this so that it can be used below
					levelIndex = iUniqueLevelName;
					break;
				}
			}
			if (levelIndex >= 0) {
				matchingAxis = axii[iAxis];
				break;
			}
		}
		
		if (matchingAxis != null) {
			// THIS CODE MAKES THE ASSUMPTION THAT THE AXIS CONTAINS ONLY 
			// ENDPOINT TUPLES
			
			// The data item position is the number of distinct dimensions
			// up to and including the matching level.
			String[] uniqueDimensionNames = matchingAxis.getDimensionNames();
			Map uniqueDimNames = new HashMap();
			int nUniqueNames = 0;
			// Counts the distinct dimension names at positions 0..levelIndex. For example, names
			// [A, A, B, C] with levelIndex 2 give 2, which selects data item index 1. This relies
			// on dimension names being aligned with level name positions.
			for (int iDimName = 0; iDimName <= levelIndex; ++iDimName) {
				if (!uniqueDimNames.containsKey(uniqueDimensionNames[iDimName])) {
					// use the name as a key!
					uniqueDimNames.put(uniqueDimensionNames[iDimName], null);
					++nUniqueNames;
				}
			}
			
			Role role = Role.COLUMN;
			// Axis 1 maps to ROW, and every other axis number maps to COLUMN.
			if (matchingAxis.getAxisNumber() == 1) {
				role = Role.ROW;
			}
			
			List dataItems = businessQuery.getResultItems(role);
			// An index outside the result items gives null instead of an exception.
			if (nUniqueNames > 0 && nUniqueNames <= dataItems.size()) {
				result = (DataItem) dataItems.get(nUniqueNames - 1);
			}
		}
		
		return result;
	}

	/**
	* For a BusinessQuery, find the DataItem associated with the
	* TupleElementInterface.
	*
	* Why not use DataItem.getMetadataReference()?
	* Because ROLAP objects don't allow that.
	*
	*
	* @param businessQuery BusinessQuery
	* @param tupleElement TupleElementInterface
	* @return DataItem
	* @throws OLAPException
	* @throws MetadataException
	*
	*/
	private static DataItem findROLAPDataItem(BusinessQuery businessQuery, TupleElementInterface tupleElement) throws OLAPException, MetadataException {
		// tupleElement could be a measure, level, or contextual
		// tupleElement could reside on the rows or the columns
		TupleInterface tuple = tupleElement.getTuple();
		int tupleElementIndex = tupleElement.getTupleElementIndex();

		// get all tuple elements up to that of tupleElement
		TupleElementInterface[] foo = tuple.getElements(0 /*start index */, tupleElementIndex /* end index */);

		// inspect the types and the sizes of the tuple elements to determine how
		// many columns in wide tupleElement is.
		int countOfColumns = 0;
		// The spans of the preceding elements give the column offset. For example, spans 1 and 2
		// give countOfColumns 3.
		for (int i = 0; i < tupleElementIndex; ++i) {
			countOfColumns += foo[i].getSpan();
		}

		AxisInterface axis = tuple.getAxis();
		int countOfUniqueDimensionNames = countUniqueDimensions(axis, countOfColumns);

		List resultItems = getResultItems(businessQuery, axis);

		// translate the columnIndex for the tupleElement to the index for the data item 
		int columnIndex = countOfUniqueDimensionNames - 1 +
				offsetForMeasure(tupleElement, tuple, tupleElementIndex);

		if (columnIndex < 0 || columnIndex >= resultItems.size()) {
			return null;
		}

		return (DataItem) resultItems.get(columnIndex);
	}

	private static int countUniqueDimensions(AxisInterface axis, int countOfColumns) throws OLAPException {
		String[] dimensionNames = axis.getDimensionNames();
		Set foo = new TreeSet();
		int countOfUniqueDimensionNames = 0;
		// The bound is inclusive, so dimensionNames must hold more than countOfColumns entries. An
		// out-of-range index is a runtime exception that the callers' catch blocks do not handle.
		for (int i = 0; i <= countOfColumns; ++i) {
			if (!foo.contains(dimensionNames[i])) {
				foo.add(dimensionNames[i]);
				++countOfUniqueDimensionNames;
			}
		}
		return countOfUniqueDimensionNames;
	}

	/**
	* @param businessQuery BusinessQuery
	* @param axis AxisInterface
	* @return List
	* @throws OLAPException
	* @throws MetadataException
	*/
	private static List getResultItems(BusinessQuery businessQuery, AxisInterface axis) throws OLAPException, MetadataException {
		Role role = Role.COLUMN;
		if (axis.getAxisNumber() == 1) {
			role = Role.ROW;
		}

		List resultItems = businessQuery.getResultItems(role);
		return resultItems;
	}

	/**
	* @param tupleElement TupleElementInterface
	* @param tuple TupleInterface
	* @param tableIndex int
	* @return int
	* @throws OLAPException
	*/
	private static int offsetForMeasure(TupleElementInterface tupleElement, TupleInterface tuple, int tableIndex ) throws OLAPException {
		int offsetForMeasure = 0;

		// account for TupleElementTypes which occupy more than one space
		if (tupleElement.getType() == TupleElementType.MEASURE) {
			// maybe the measure tupleElement is in the middle, like 3 wide.
			// there could have been a level before 
			int countOfColumnsPreviousTupleElement = 0;
			if (tableIndex != 0) {
				countOfColumnsPreviousTupleElement = tuple.getElement(tableIndex - 1).getMinimumCoordinate();
			}
			// For example, a previous element with minimum coordinate 4 and a measure with minimum
			// coordinate 6 give an offset of 2. A first element is compared with 0, and
			// non-measures always give 0.
			offsetForMeasure = tupleElement.getMinimumCoordinate() - countOfColumnsPreviousTupleElement;
		}
		return offsetForMeasure;
	}


	public OLAPDataSetInterface getDataSet() {
		return dataSet_;
	}
	
	public void setDataSet(OLAPDataSetInterface dataSet) {
		dataSet_ = dataSet;
        // reset slicer
        slicer_ = null;
		resetPerRendererCachedValues();
	}
	
	private void resetPerRendererCachedValues()
	{
		matchingMeasure_ = null;
		matchingMeasureLocation_ = Integer.MIN_VALUE;		
		matchingMeasureTupleElement_ = null;
	}
	
	/**
	 * For the last query of the renderer, determine what measure was
	 * matched.
	 *
	 * @return The matching measure.
	 */
	public String getMatchingMeasure() {
		// This is the measure of the last area whose measure matched during the most recent
		// getCellRenderer call, or null.
		return matchingMeasure_;
	}
	

    /**
     * Returns the tuple elements of the slicer axis, cached until the data set changes.
     *
     * @return the slicer tuple elements, never null
     */
    public TupleElementInterface[] getSlicer()
    {
        if (slicer_ != null) {
            // A cached empty array is returned too, so a failed lookup is not retried until
            // setDataSet.
            return slicer_;
        }
       
        try
        {
            // Any exception, including one from a null dataSet_, leaves the slicer empty. Only the
            // first tuple of the first slicer axis is used.
            AxisInterface slicer = dataSet_.getResultSetMetadata().getAxes(-1, 1)[0];
            if (slicer == null) {
                return slicer_ = NO_TUPLE_ELEMENTS;
            }
            TupleInterface[] tuples = slicer.getTuples(0, -1);
            if (tuples.length > 0)
            {
                TupleInterface tuple = tuples[0];
                return slicer_ = tuple.getElements(0, tuple.getTupleDepth());
            }
        }
        catch(Exception e)
        {
        }
        
        return slicer_ = NO_TUPLE_ELEMENTS;
    }

    public int getMatchingMeasureLocation()
    {
        // Integer.MIN_VALUE when no measure element was seen in the most recent lookup.
        return matchingMeasureLocation_;
    }
  

	public TupleElementInterface getMatchingMeasureTupleElement() {
		return matchingMeasureTupleElement_;
	}
}
