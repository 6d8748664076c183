/*
 * Names the attributes shared by the OLAP action code; OLAPActionUtil passes constants such as
 * AXIS, TUPLE_ELEMENT, IS_MEASURE and CELL_ORDINAL to ActionSupportFilter.getAttribute and, by
 * implementing this interface, uses them unqualified.
 */
package com.ralnoro.actionprovider.util.olap;

import com.ralnoro.actionprovider.util.DynamicValueKeys;

public interface OLAPDynamicValueKeys extends DynamicValueKeys {

	String TABLE          = "table";
	String AXIS           = "axis";
	String AXIS_INDEX     = "axisIndex"; // 0=row axis, 1=column
	String AXIS_LABEL     = "axisLabel";
	String ROW_AXIS       = "rowAxis";
	String COLUMN_AXIS    = "columnAxis";
	String ROW_TUPLES     = "rowTuples";
	String COLUMN_TUPLES  = "columnTuples";
	String TUPLE_INDEX    = "tupleIndex";
	String TUPLE_LABEL    = "tupleLabel";
	String TUPLE_ELEMENTS = "tupleElements";
	String TUPLE_ELEMENT = "tupleElement";
	String TUPLE_ELEMENT_INDEX      = "tupleElementIndex";
	String UNIQUE_LEVEL_NAME 			  = "uniqueLevelName";
	String LEVEL_LABEL    = "levelLabel";
	String ROW_INDEX      = "rowIndex";
	String COLUMN_INDEX   = "columnIndex";  
	/**
	 * Holds a Boolean that the OLAPActionUtil filters unbox without a null check, so it must be
	 * set wherever they run.
	 */
	String IS_MEASURE     = "isMeasure";
	String CELL_ORDINAL   = "cellOrdinal";
	String DATA_VALUE     = "dataValue"; 

	String DRILL_UP_LEVEL     = "drillUpLevel"; 

	// move measure into row/column strings
	String MOVE_LABEL     = "moveLabel";
	String MOVE_AXIS      = "moveAxis";
	
	String SHOW_DETAIL_DATA_ACTION = "SHOW_DETAIL_DATA_ACTION";
	String SHOW_DETAIL_DATA_VIEWER = "showDetailDataViewer";
	String CLASS_PARAMETER  = "CLASS_PARAMETER";
	String MODE             = "mode";
	String SHOW_DETAIL_MODE = "SAS_ShowDetailMode";
	String NEW_MODE = "NEW";
	String DIRECTION = "direction";
	/**
	 * Returned by getTitleAreaValue for row title cells flagged as measures, in place of the level
	 * label.
	 */
	String NBSP = "&nbsp"; // used for title cell with measures (no label)

	String DATA_ITEM = "dataItem";
	
	}
