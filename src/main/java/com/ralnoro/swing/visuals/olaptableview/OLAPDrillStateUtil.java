package com.ralnoro.swing.visuals.olaptableview;

import com.ralnoro.iquery.intelligentquery.BusinessQueryProviderInterface;
import com.ralnoro.iquery.metadata.business.BusinessQuery;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.Filter;
import com.ralnoro.storage.olap.HierarchyInterface;
import com.ralnoro.storage.olap.LevelInterface;
import com.ralnoro.storage.olap.MemberInterface;
import com.ralnoro.storage.olap.MemberLevelComparator;
import com.ralnoro.storage.olap.MetadataInterface;
import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.OLAPUtil;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleElementType;
import com.ralnoro.storage.olap.TupleInterface;
import com.ralnoro.storage.olap.embedded.OLAPDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OLAPDrillStateUtil
{
	public static final int NONE = 0;
	public static final int DIMENSION = 1;
	public static final int HIERARCHY = 2;

	/**
	 * Returns drill state information for the specified OLAP data
	 * provider.
	 * @param olapdsi The OLAP data provider for which drill state info
	 *            will be returned.
	 * @param refresh <code>true</code> to include the "All" level in the
	 *            lineage of drilled members; the value is also recorded in
	 *            the drill state information.
	 * @return List         A list containing lists of drill state information
	 */
	public static List getOLAPDrillStateInfo(OLAPDataSetInterface olapdsi, boolean refresh)
	{
		// Defaults to capture mode, which reads the drill state of the currently displayed
		// members.
		return getOLAPDrillStateInfo(olapdsi, refresh, false);
	}

	/**
	 * Returns drill state information for the specified OLAP data
	 * provider.
	 * 
	 * @param olapdsi The OLAP data provider for which drill state info
	 *            will be returned.
	 * @param refresh <code>true</code> to include the "All" level in the
	 *            lineage of drilled members; the value is also recorded in
	 *            the drill state information.
	 * @param forRestore <code>true</code> if this method is being called
	 * as part of a restore operation in which all drilled members will
	 * be restored; otherwise, <code>false</code> if this method is being
	 * called as part of a capture operation in which the drill state of
	 * the currently displayed members is needed.
	 * @return List         A list containing lists of drill state information
	 */
	public static List getOLAPDrillStateInfo(OLAPDataSetInterface olapdsi, boolean refresh, boolean forRestore)
	{
		ArrayList sr = new ArrayList();
		List drilledDimensionCoords = null;

		// Rows (axis 1) are collected before columns (axis 0), so row entries always come before
		// column entries in the result.
		if (forRestore == false)
		{
			// Get drill state information for the drilled rows first.
			drilledDimensionCoords =
				OLAPDrillStateUtil.getDrilledDimensionElements(1, olapdsi);
			getAxisDrillStateInfo(olapdsi, drilledDimensionCoords, refresh, sr);

			// Get drill state information for the drilled columns.		
			drilledDimensionCoords =
				OLAPDrillStateUtil.getDrilledDimensionElements(0, olapdsi);
			getAxisDrillStateInfo(olapdsi, drilledDimensionCoords, refresh, sr);
		}
		else
		{
			// Get drill state information for the drilled rows first.
			drilledDimensionCoords =
				OLAPDrillStateUtil.getDrilledDimensionElements(
					1,
					olapdsi,
					true);
			getAxisDrillStateInfo(olapdsi, drilledDimensionCoords, refresh, sr);

			// Get drill state information for the drilled columns.		
			drilledDimensionCoords = 
				OLAPDrillStateUtil.getDrilledDimensionElements(0, olapdsi, true);
			getAxisDrillStateInfo(olapdsi, drilledDimensionCoords, refresh, sr);
		}

		return sr;
	}

	/**
	 * Method to build a List that contains one coordinate per dimension on
	 * the indicated OLAP axis from olapdsi.
	 * 
	 * @param axisNumber The number of the axis from which the dimension element
	 * coordinates should be returned.
	 * @param olapdsi The OLAP element containing the grid data.
	 * @return List         A list of coordinates (tuple elements) from each
	 * dimension on the specified axis.
	 */
	public static List getDrilledDimensionElements(int axisNumber, OLAPDataSetInterface olapdsi)
	{
		// Defaults to capture mode (forRestore false).
		return getDrilledDimensionElements(axisNumber, olapdsi, false);
	}

	/**
	 * Method to build a List that contains one coordinate per dimension on
	 * the indicated OLAP axis from olapdsi.
	 * 
	 * @param axisNumber The number of the axis from which the dimension element
	 * coordinates should be returned.
	 * @param olapdsi The OLAP element containing the grid data.
	 * @param forRestore <code>true</code> if this method is being called
	 * as part of a restore operation in which all drilled members will
	 * be restored; otherwise, <code>false</code> if this method is being
	 * called as part of a capture operation in which the drill state of
	 * the currently displayed members is needed.
	 * @return List         A list of coordinates (tuple elements) from each
	 * dimension on the specified axis.
	 */
	public static List getDrilledDimensionElements(int axisNumber, OLAPDataSetInterface olapdsi, boolean forRestore)
	{
		HashMap dimElements = new HashMap();

		// A null provider or an embedded OLAPDataSet gives an empty list rather than an exception.
		if ((olapdsi == null) || (olapdsi instanceof OLAPDataSet))
			return new ArrayList();

		try
		{
			AxisInterface[] drilledAxes = olapdsi.getResultSetMetadata().getAxes(axisNumber, 1);
			if ((drilledAxes != null) && (drilledAxes.length != 0))
			{
				// Only the first axis returned is examined.
				AxisInterface drilledAxis = drilledAxes[0];

				TupleInterface[] tuples;
				if (forRestore == true)
					tuples = drilledAxis.getTuples(-12, -18);
				else
					tuples = drilledAxis.getTuples(0, -1);

				int maxDepth = drilledAxis.getMaximumTupleDepth();
				String[] dimensionNames = drilledAxis.getDimensionNames();

				for (int i = 0; i < maxDepth; i++)
				{
					Object[] tupleElements = OLAPUtil.getTupleElementsForLevel(i, tuples);

					for (int j = 0; j < tupleElements.length; j++)
					{
						TupleElementInterface tupleElement = (TupleElementInterface) tupleElements[j];
						// A depth-zero element is ignored entirely, including its span, so it
						// never causes levels to be skipped.
						int tupleDepth = tupleElement.getLevelDepth();
						String dimName = dimensionNames[i];

						// Only process dimensions that have a depth greater than zero.
						if (tupleDepth != 0)
						{
							// For each dimension, keep the shallowest element with a non-zero
							// depth. A later element replaces the stored one only when its level
							// depth is strictly smaller, so on a tie the first one found stays.
							if ((dimElements.containsKey(dimName) == false)
								|| (tupleDepth < ((TupleElementInterface)dimElements.get(dimName)).getLevelDepth()))
							{
								// Totals and subtotals are never recorded as drilled.
								if ((tupleElement.getType() != TupleElementType.TOTAL)
									&& (tupleElement.getType() != TupleElementType.SUBTOTAL))
								{
									dimElements.put(dimName, tupleElement);
								}
							}
							// An element spanning several header levels also covers the next span
							// - 1 levels, so i skips them and the break leaves this level.
							// Example: span 3 at i = 1 sets i to 3, and the loop's i++ then
							// resumes at level 4.
							int span = tupleElement.getSpan();
							if (span > 1)
							{
								i += span -1;
								break;
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any failure while reading the axis discards partial results and returns an empty
			// list.
			return new ArrayList();
		}

		// Result order follows HashMap iteration, not the order of the dimensions on the axis.
		return new ArrayList(dimElements.values());
	}

	/**
	 * Method to retrieve drill state info for all of the axis coordinates on
	 * the given OLAP data provider.
	 * 
	 * @param olapdsi The OLAP data provider from which drill state information
	 * will be returned.
	 * @param dimCoords The coordinates along which drill state information
	 * will be returned.
	 * @param refresh <code>true</code> to include the "All" level in the
	 *            lineage of drilled members; the value is also recorded in
	 *            the drill state information.
	 * @param result The List in which to store drill state information for the
	 * given coordinates.
	 */
	private static void getAxisDrillStateInfo(OLAPDataSetInterface olapdsi, List dimCoords, boolean refresh, List result)
	{
		// These inputs leave the result list unchanged.
		if ((olapdsi == null) || (dimCoords == null) || (result == null) || (olapdsi instanceof OLAPDataSet))
			return;

		// For each coordinate build a list of Strings that represents
		// the hierarchy of the drilled element (all levels above the 
		// currently expanded member at that dimension along that axis).
		for (Iterator iter = dimCoords.iterator(); iter.hasNext();)
		{
			TupleElementInterface coord = (TupleElementInterface) iter.next();
			List axisInfo = getAncestorInfo(coord, olapdsi, refresh);

			// If we have some info add this to the result list.
			if (axisInfo.isEmpty() == false)
				result.add(axisInfo);
		}
	}

	/**
	 * Method to build a list of info about the lineage of the specified drilled
	 * tuple element.
	 * 
	 * @param tei The drilled tuple element upon which to retrieve lineage info.
	 * @param olapdsi The OLAP data provider containing the drilled element.
	 * @param refresh <code>true</code> to include the "All" level in the
	 *            lineage of the member; the value is also recorded in the
	 *            returned list.
	 * @return List         A List containing lineage info for the specified member.
	 */
	public static List getAncestorInfo(TupleElementInterface tei, OLAPDataSetInterface olapdsi, boolean refresh)
	{
		List axisInfo = new ArrayList(7);

		// The empty list returned here is also what callers get for relational data, a missing
		// cube name or missing metadata, and getAxisDrillStateInfo skips it.
		if ((olapdsi == null) || (tei == null) || (olapdsi instanceof OLAPDataSet))
			return axisInfo;

		try
		{
			MetadataInterface metaData = olapdsi.getDatabaseMetadata();
			String cubeName = olapdsi.getCubeName();

			if ((cubeName == null) || (metaData == null))
				return axisInfo;

			// Create a Filter that will retrieve the ancestors 
			// and the member of the specified tuple element.
			Filter memberFilter = new Filter();
			memberFilter.setTreeOperator(Filter.ANCESTORS_TREE_OPERATOR | Filter.SELF_TREE_OPERATOR);
			memberFilter.setUniqueMemberName(tei.getName());
			memberFilter.setCubeName(cubeName);

			// No member lineages for relational data.
			if (olapdsi instanceof BusinessQueryProviderInterface)
			{
				BusinessQuery bq = ((BusinessQueryProviderInterface) olapdsi).getBusinessQuery();
				if ((bq == null) || (bq.getInputStructure().isRelational()))
					return axisInfo;
			}

			MemberInterface[] members = metaData.getMembers(memberFilter, 0, -1);

			// Sort the array of members according to their level depths.
			// The array will start with the root member at index zero and
			// the drilled member at the end of the array.
			Arrays.sort(members, MemberLevelComparator.defaultInstance);

			// Now place the member names in a list, one list contains the
			// labels of the drilled element's lineage, the other list contains the
			// unique names of the drilled element's hierarchical lineage while the
			// first elements contain information about the drilled element's
			// dimension and hierarchy.
			int memberCount = members.length - 1;

			// If this method returns no members besides the root
			// member then no lineage information is returned.
			if (memberCount >= 1)
			{
				// The loop stops at memberCount = members.length - 1, so the last sorted member,
				// the drilled member itself, is never added to these lists. They hold only its
				// lineage.
				List memberList = new ArrayList();
				List uniqueNameList = new ArrayList();

				// First element of the axisInfo list is the has more children value.
				// Second element of the axisInfo list is the memberList;
				// Third element of the axisInfo list is the uniqueNameList;
				// Fourth element of the list is the original tuple element;
				// Fifth element of the axisInfo list maintains the expand all
				// state of the specified member.
				axisInfo.add(Boolean.FALSE);
				axisInfo.add(memberList);
				axisInfo.add(uniqueNameList);

				// Add the original tuple element.
				axisInfo.add(tei);

				// Record the expand all boolean state.
				axisInfo.add(new Boolean(refresh));
				// Now add the list of ancestor members that is leading to the 
				// drilled state of the given member.
				for (int i = 0; i < memberCount; i++)
				{
					// The root member decides how the lineage starts,
					// depending on whether it belongs to an "All" level.
					if (i == 0)
					{
						LevelInterface rootLevel = members[i].getLevel();
						boolean isAllLevel = OLAPUtil.isAllLevel(rootLevel);

						// With an "All" root, no refresh and exactly two members, none of these
						// branches adds anything. Both lists stay empty, but the entry is still
						// returned with its dimension and hierarchy labels.
						if ((isAllLevel == true) && (refresh == true))
						{
							// Add the "All" level.
							memberList.add(rootLevel.getLabel());
							uniqueNameList.add(rootLevel.getUniqueName());
							// Index 0 still holds the flag here because the two label inserts at
							// index 0 run only afterwards. Moving them earlier would make this set
							// overwrite a label.
							axisInfo.set(0, Boolean.TRUE);
							// members[i + 1] always exists here because memberCount >= 1 means
							// there are at least two members.
							LevelInterface nextLevel = members[i + 1].getLevel();
							// Now add the first level under the "All <Hierarchy>" 
							// level.
							memberList.add(nextLevel.getLabel());
							uniqueNameList.add(nextLevel.getUniqueName());
						}
						else if ((isAllLevel == true) && (refresh == false) && (members.length > 2))
						{
							// Skip the "All" level and start with the level under it.
							LevelInterface nextLevel = members[i + 1].getLevel();
							memberList.add(nextLevel.getLabel());
							uniqueNameList.add(nextLevel.getUniqueName());
							axisInfo.set(0, Boolean.FALSE);
						}
						else if (isAllLevel == false)
						{
							// Add the root level followed by the root member.
							memberList.add(rootLevel.getLabel());
							uniqueNameList.add(rootLevel.getUniqueName());
							axisInfo.set(0, Boolean.FALSE);
							memberList.add(members[i].getLabel());
							uniqueNameList.add(members[i].getUniqueName());
						}

						// Get the label of the hierarchy of the root member.
						HierarchyInterface tupleHier = rootLevel.getHierarchy();
						// Both labels come from the root member's level, not from the drilled
						// element.
						String hierName = tupleHier.getLabel();
						String dimName = tupleHier.getDimension().getLabel();

						// This insert and the next one shift the five entries already added two
						// places right. The final layout is: dimension label, hierarchy label,
						// has-more-children flag, label list, unique-name list, tuple element,
						// refresh flag. That is seven entries, matching the initial capacity.
						axisInfo.add(0, hierName);
						axisInfo.add(0, dimName);
					}
					else
					{
						memberList.add(members[i].getLabel());
						uniqueNameList.add(members[i].getUniqueName());
					}
				}
			}
		}
		catch (OLAPException olape)
		{
			// Return a blank axisInfo.
		}

		return axisInfo;
	}

	/**
	 * Method to create a label for hierarchy column/row headers
	 * using the level positioned directly above a given tuple coordinate.
	 * 
	 * @param tei The tuple element whose ancestor level label will be retrieved.
	 * @param olapdsi The OLAP data provider to use for retrieving axis headers.
	 * @return List         A List containing the headers to add to the axis headers.
	 * <p>Note: If a member is drilled down to a level depth of 2, the header
	 * returned from this method is the label of the level at depth 1.</p>
	 */
	public static List getAncestorAxisHeaders(TupleElementInterface tei, OLAPDataSetInterface olapdsi)
	{
		List xAxisHeaders = new ArrayList();

		if ((olapdsi == null) || (tei == null) || (olapdsi instanceof OLAPDataSet))
			return xAxisHeaders;

		try
		{
			MetadataInterface metaData = olapdsi.getDatabaseMetadata();
			String cubeName = olapdsi.getCubeName();

			if ((cubeName == null) || (metaData == null))
				return xAxisHeaders;

			// No member lineages for relational data.
			if (olapdsi instanceof BusinessQueryProviderInterface)
			{
				BusinessQuery bq = ((BusinessQueryProviderInterface) olapdsi).getBusinessQuery();
				if ((bq == null) || (bq.getInputStructure().isRelational()))
					return xAxisHeaders;
			}

			// Create a Filter that will retrieve the level
			// of the specified tuple element.
			Filter levelFilter = new Filter();
			String uniqueLevelName = tei.getUniqueLevelName();
			int depth = tei.getLevelDepth();

			levelFilter.setCubeName(cubeName);
			levelFilter.setUniqueLevelName(uniqueLevelName);

			LevelInterface[] levels = metaData.getLevels(levelFilter);
			// Only the first matching level is used, and only to find its hierarchy.
			LevelInterface masterLevel = levels[0];

			// Now get all the levels from the 
			// master level's hierarchy.
			HierarchyInterface hier = masterLevel.getHierarchy();
			levels = hier.getLevels();

			// The depth indicates the level to which a particular
			// member of a hierarchy is expanded.  The label of the level
			// directly above it is used as the header.  If the depth of
			// the element is zero then no axis headers are added.
			//
			// Note: the check for depth against the levels array length is because a calculated
			// member can return a level depth greater than the number of levels
			// in its hierarchy.
			if ((depth > 0) && (depth < levels.length))
			{
				// Example: in a hierarchy of four levels, depth 3 gives the label of levels[2]. A
				// depth of 4 or more gives no header.
				xAxisHeaders.add(levels[depth - 1].getLabel());
			}
		}
		catch (OLAPException e)
		{
		}

		return xAxisHeaders;
	}

}
