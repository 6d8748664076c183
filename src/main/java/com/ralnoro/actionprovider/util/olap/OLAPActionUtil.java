/*
 * Computes display strings and enable/disable status bits for actions on an OLAP table view. Each
 * method reads the cell's context from attributes of an ActionSupportFilter: the axis, the tuple
 * element, the measure flag, the level name and the data model. Value methods return a label, an
 * index as text, or a localized string looked up through RB with RB_KEY as the prefix. They return
 * null when the needed attribute is absent or an OLAP call throws. Status methods take the
 * caller's current status and OR in one bit when their condition holds, so several can be applied
 * to the same value in turn.
 */
package com.ralnoro.actionprovider.util.olap;

import com.ralnoro.actionprovider.ActionStatusKeysInterface;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.support.olaptableview.OLAPTableViewAreaInterface;
import com.ralnoro.actionprovider.util.ActionUtil;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Attribute keys such as AXIS, TUPLE_ELEMENT, IS_MEASURE and NBSP are used unqualified because
 * this class implements OLAPDynamicValueKeys; the class keeps no instance state of its own.
 */
public class OLAPActionUtil implements OLAPTableViewAreaInterface, OLAPDynamicValueKeys, ActionStatusKeysInterface {

	//properties file keys
	final static String RB_KEY = "OLAPDynamicValuesUtil.";

	public OLAPActionUtil() {}
	
	// ----------------------------------------------------------------

	public String getTupleElementLabel(ActionSupportFilter support) {
		String label = null;
		// A missing TUPLE_ELEMENT attribute gives a null label instead of an error, and an
		// OLAPException from getLabel is likewise turned into null.
		TupleElementInterface tupleElement = (TupleElementInterface) support.getAttribute(TUPLE_ELEMENT);
		if (tupleElement != null) {
			try {
				label = tupleElement.getLabel();
			} catch (OLAPException e) {
				label = null;
			}
		}

		return label;
	}

	// ----------------------------------------------------------------

	public String getStringAxisIndexFromAxis(ActionSupportFilter support) {
		String result = null;
		// each axis has an axisIndex
		AxisInterface axis = (AxisInterface) support.getAttribute(AXIS);
		if (axis != null) {
			try {
				// The axis number goes through ActionUtil.getStringFromIndex, the same conversion
				// used for tuple element indexes below.
				result = getStringFromIndex(axis.getAxisNumber());
			} catch (OLAPException e) {
				result = null;
			}
		}
		return result;

	}

	// ----------------------------------------------------------------

	public String getStringAxisIndexFromTupleElement(ActionSupportFilter support) {
		String result = null;
		// each tupleElement has an axis that it belongs to
		TupleElementInterface tupleElement = (TupleElementInterface) support.getAttribute(TUPLE_ELEMENT);
		if (tupleElement != null) {
			try {
				// The axis is taken from the element's own tuple rather than from the AXIS
				// attribute, so this works where only TUPLE_ELEMENT is set.
				AxisInterface axis = tupleElement.getTuple().getAxis();
				result = getStringFromIndex(axis.getAxisNumber());
			} catch (OLAPException e) {
				result = null;
			}
		}
		return result;
	}

	// ----------------------------------------------------------------

	//filter to define label for title area cells
	public String getTitleAreaValue(ActionSupportFilter support) {

		boolean isMeasure = false;
		String areaType = support.getAreaType();
		// Only row title cells consult IS_MEASURE, and there it must be present because the
		// Boolean is unboxed directly; every other area type returns the LEVEL_LABEL attribute
		// unchanged.
		if (areaType.equals("ROW_TITLE_AREA"))
			isMeasure = ((Boolean) support.getAttribute(IS_MEASURE)).booleanValue();

		// If measure, then &nbsp will be displayed. 
		return (isMeasure ? NBSP : (String) support.getAttribute(LEVEL_LABEL));
	}

	// ----------------------------------------------------------------

	public String getHeaderAreaValue(ActionSupportFilter support) {
		TupleElementInterface tupleElement = (TupleElementInterface) support.getAttribute(TUPLE_ELEMENT);
		String label = null;
		try {
			// Assumes TUPLE_ELEMENT is set for header cells; only an OLAPException is turned into
			// a null label here.
			label = tupleElement.getLabel();
		} catch (OLAPException e) {
			label = null;
		}
		return label;
	}

	// ----------------------------------------------------------------

	//get the index of the tupleElement in the tuple
	public String getStringTupleElementIndex(ActionSupportFilter support) {
		String result = null;
		TupleElementInterface tupleElement = (TupleElementInterface) support.getAttribute(TUPLE_ELEMENT);
		if (tupleElement != null) {
			try {
				result = getStringFromIndex(tupleElement.getTupleElementIndex());
			} catch (OLAPException e) {
				result = null;
			}
		}
		return result;
	}

	// ----------------------------------------------------------------
	//get the index of the tuple in the axis
	public String getStringTupleIndex(ActionSupportFilter support) {
		String result = null;
		TupleElementInterface tupleElement = (TupleElementInterface) support.getAttribute(TUPLE_ELEMENT);
		if (tupleElement != null) {
			try {
				// The tuple's position on its axis is formatted with String.valueOf rather than
				// getStringFromIndex, e.g. index 3 becomes "3".
				result = String.valueOf(tupleElement.getTuple().getTupleIndex());
			} catch (OLAPException e) {
				result = null;
			}
		}
		return result;
	}

	// ----------------------------------------------------------------

	public String getAxisLabel(ActionSupportFilter support) {
		String result = null;
		AxisInterface axis = (AxisInterface) support.getAttribute(AXIS);
		if (axis != null)
			try {
				int axisNumber = axis.getAxisNumber();
				// Axis 1 maps to the columns label and 0 to the rows label; RB joins the prefix
				// and file key, e.g. "OLAPDynamicValuesUtil.columnsLabel.txt". Any other axis
				// number leaves the result null.
				if (axisNumber == 1)
					result = RB.getStringResource(RB_KEY, "columnsLabel.txt", support.getLocale());
				else if (axisNumber == 0)
					result = RB.getStringResource(RB_KEY, "rowsLabel.txt", support.getLocale());

			} catch (OLAPException e) {
				result = null;
			}

		return result;
	}

	// ----------------------------------------------------------------

	public String getOtherAxisLabel(ActionSupportFilter support) {
		String result = null;
		AxisInterface axis = (AxisInterface) support.getAttribute(AXIS);
		if (axis != null)
			try {
				int axisNumber = axis.getAxisNumber();
				// Reverse of getAxisLabel, naming the opposite axis: axis 1 gives the rows label
				// and axis 0 the columns label.
				if (axisNumber == 1)
					result = RB.getStringResource(RB_KEY, "rowsLabel.txt", support.getLocale());
				else if (axisNumber == 0)
					result = RB.getStringResource(RB_KEY, "columnsLabel.txt", support.getLocale());
			} catch (OLAPException e) {
				result = null;
			}

		return result;
	}

	// ----------------------------------------------------------------

	public String getAxisMoveLabel(ActionSupportFilter support) {
		String result = null;

		// Measures get one fixed localized label; IS_MEASURE must be present since it is unboxed
		// without a check.
		boolean isMeasure = ((Boolean) support.getAttribute(IS_MEASURE)).booleanValue();
		if (isMeasure)
			result = RB.getStringResource(RB_KEY, "measures.txt", support.getLocale());
		else {
			TupleElementInterface elem = (TupleElementInterface) support.getAttribute(TUPLE_ELEMENT);
			if (elem != null)
				try {
					int index = OLAPActionProviderUtil.getIndexOnAxis(elem);
					AxisInterface axis = elem.getTuple().getAxis();
					String[] axisHeaders = axis.getAxisHeaders();
					// The header is used only when the index is in range and not -1; e.g. with
					// three headers, index 2 yields axisHeaders[2], while index 3 or -1 leaves
					// null.
					if (axisHeaders != null && axisHeaders.length > index && index != -1)
						result = axisHeaders[index];

				} catch (OLAPException e) {
					result = null;
				}
		}
		return result;
	}

	// ----------------------------------------------------------------

	public String getMoveOutDirection(ActionSupportFilter support) {
		String result = null;
		AxisInterface axis = (AxisInterface) support.getAttribute(AXIS);
		if (axis != null)
			try {
				int axisNumber = axis.getAxisNumber();
				// Moving out of columns (1) uses the left label and out of rows (0) the up label;
				// getMoveInDirection gives the opposite pair, right and down.
				if (axisNumber == 1)
					result = RB.getStringResource(RB_KEY, "leftLabel.txt", support.getLocale());
				else if (axisNumber == 0)
					result = RB.getStringResource(RB_KEY, "upLabel.txt", support.getLocale());

			} catch (OLAPException e) {
				result = null;
			}

		return result;
	}

	// ----------------------------------------------------------------

	public String getMoveInDirection(ActionSupportFilter support) {
		String result = null;
		AxisInterface axis = (AxisInterface) support.getAttribute(AXIS);
		if (axis != null)
			try {
				int axisNumber = axis.getAxisNumber();
				if (axisNumber == 1)
					result = RB.getStringResource(RB_KEY, "rightLabel.txt", support.getLocale());
				else if (axisNumber == 0)
					result = RB.getStringResource(RB_KEY, "downLabel.txt", support.getLocale());

			} catch (OLAPException e) {
				result = null;
			}

		return result;
	}

	// ----------------------------------------------------------------

	public String getMeasureMoveOutDirection(ActionSupportFilter support) {
		String result = null;
		AxisInterface axis = (AxisInterface) support.getAttribute(AXIS);
		if (axis != null) {
			try {
				int axisNumber = axis.getAxisNumber();
				// For measures the directions turn: on columns, out is down and in is up; on rows,
				// out is right and in is left.
				if (axisNumber == 1)
					result = RB.getStringResource(RB_KEY, "downLabel.txt", support.getLocale());
				else if (axisNumber == 0)
					result = RB.getStringResource(RB_KEY, "rightLabel.txt", support.getLocale());

			} catch (OLAPException e) {
				result = null;
			}
		}
		return result;
	}

	// ----------------------------------------------------------------

	public String getMeasureMoveInDirection(ActionSupportFilter support) {
		String result = null;
		AxisInterface axis = (AxisInterface) support.getAttribute(AXIS);
		if (axis != null) {
			try {
				int axisNumber = axis.getAxisNumber();
				if (axisNumber == 1)
					result = RB.getStringResource(RB_KEY, "upLabel.txt", support.getLocale());
				else if (axisNumber == 0)
					result = RB.getStringResource(RB_KEY, "leftLabel.txt", support.getLocale());

			} catch (OLAPException e) {
				result = null;
			}
		}
		return result;
	}

	public String getDrillUpLevelLabel(ActionSupportFilter support) {
		String drillUpLevelLabel = null;
		String level = (String) support.getAttribute(UNIQUE_LEVEL_NAME);
		if (level != null) {
			OLAPDataSetInterface model = (OLAPDataSetInterface) support.getAttribute("model");
			List headers = OLAPActionProviderUtil.getAncestorAxisHeaders(level, model);
			// The drill-up target is one level above the current level, so a level at depth 2
			// selects headers.get(1).
			int drillUpIndex = OLAPActionProviderUtil.getLevelDepth(level, model) - 1;
			if (headers != null) {
				// When the computed index falls outside the ancestor headers, e.g. depth 0 giving
				// -1, the first header is used instead; an empty list leaves the label null.
				if (headers.size() > drillUpIndex && drillUpIndex >= 0)
					drillUpLevelLabel = (String) headers.get(drillUpIndex);
				else if (headers.size() > 0)
					drillUpLevelLabel = (String) headers.get(0);
			}
		}
		return drillUpLevelLabel;
	}

	public static int validateTitleArea(ActionSupportFilter support) {
		int validStatus = 0;
		return validStatus;
	}

	public static int validateDataCellArea(ActionSupportFilter support) {
		int validStatus = 0;
		return validStatus;
	}

	public static int validateHeaderArea(ActionSupportFilter support) {
		int validStatus = 0;
		return validStatus;
	}

	/**
	 * Routes axis and tuple element indexes through ActionUtil so that both share one text form.
	 */
	private String getStringFromIndex(int axisIndex) {
		return ActionUtil.getStringFromIndex(axisIndex);
	}

	public Map getNewStyleMap(String newMode, Class clazz) {
		return null;
	}

	// ---------------------------------disabled filters-----------------

	public int getDisabledIfLastElement(ActionSupportFilter support, int status) {
		TupleElementInterface tupleElement = (TupleElementInterface) support.getAttribute(TUPLE_ELEMENT);
		if (tupleElement != null) {
			try {
				int tupleElementCount = tupleElement.getTuple().getTupleDepth();
				int tupleElementIndex = tupleElement.getTupleElementIndex();
				// An element is last when its index equals the tuple depth minus one, e.g. depth 3
				// and index 2. Bit 4 is then ORed in, keeping the bits the caller already set; an
				// OLAPException leaves the status untouched.
				if (tupleElementCount - 1 == tupleElementIndex)
					status = status | 4;
			} catch (OLAPException e) {
				// Do nothing
			}
		}
		return status;
	}

	// ----------------------------------------------------------------

	public int getDisabledIfNotLastElement(ActionSupportFilter support, int status) {
		TupleElementInterface tupleElement = (TupleElementInterface) support.getAttribute(TUPLE_ELEMENT);
		if (tupleElement != null) {
			try {
				int tupleElementCount = tupleElement.getTuple().getTupleDepth();
				int tupleElementIndex = tupleElement.getTupleElementIndex();
				// Inverse test: every element except the last one of its tuple gets bit 4.
				if (tupleElementCount - 1 != tupleElementIndex)
					status = status | 4;
			} catch (OLAPException e) {
				// Do nothing
			}
		}
		return status;
	}

	// -------------------------------------------------------------
	//viewerDisabled
	// -------------------------------------------------------------

	public int getViewerDisabledIfNotLastElement(ActionSupportFilter support, int status) {
		TupleElementInterface tupleElement = (TupleElementInterface) support.getAttribute(TUPLE_ELEMENT);
		if (tupleElement != null) {
			try {
				int tupleElementCount = tupleElement.getTuple().getTupleDepth();
				int tupleElementIndex = tupleElement.getTupleElementIndex();
				// Same test as getDisabledIfNotLastElement but sets 0x20, the bit that
				// getViewerDisabledIfNotMeasure also uses.
				if (tupleElementCount - 1 != tupleElementIndex)
					status = status | 0x20;
			} catch (OLAPException e) {
				// Do nothing
			}
		}

		return status;
	}

	// -------------------------------------------------------------

	public int getDisabledIfNotMeasure(ActionSupportFilter support, int status) {
		// IS_MEASURE must be present here and in the other measure filters, since the Boolean is
		// unboxed directly.
		boolean isMeasure = ((Boolean) support.getAttribute(IS_MEASURE)).booleanValue();
		if (!isMeasure)
			status = status | 4;
		return status;
	}

	// ----------------------------------------------------------------

	public int getViewerDisabledIfNotMeasure(ActionSupportFilter support, int status) {
		boolean isMeasure = ((Boolean) support.getAttribute(IS_MEASURE)).booleanValue();
		if (!isMeasure)
			status = status | 0x20;
		return status;
	}

	// ----------------------------------------------------------------
	public int getDisabledIfNotMeasureAndNotLastElement(ActionSupportFilter support, int status) {
		// disabled for a non-measure element that is not the last one and has a label
		boolean isMeasure = ((Boolean) support.getAttribute(IS_MEASURE)).booleanValue();
		// Bit 4 is set only when all three conditions hold: not a measure, not the last element of
		// its tuple, and a label that is non-blank after trimming. For example, a middle element
		// labelled "  " stays enabled.
		if (!isMeasure) {
			TupleElementInterface tupleElement = (TupleElementInterface) support.getAttribute(TUPLE_ELEMENT);
			try {
				if (tupleElement != null) {
					int explodedHeaderLength = getTupleElementLabelLength(tupleElement);
					int tupleElementCount = tupleElement.getTuple().getTupleDepth();
					int tupleElementIndex = tupleElement.getTupleElementIndex();
					if (tupleElementCount - 1 != tupleElementIndex && explodedHeaderLength > 0)
						status = status | 4;
				}
			} catch (OLAPException e) {
				// do nothing
			}
		}
		return status;
	}

	//---------------------------------------------
	private int getTupleElementLabelLength(TupleElementInterface tupleElement) throws OLAPException {
		int result = 0;

		String label = tupleElement.getLabel();
		// A null label counts as length 0, and trimming also makes a whitespace-only label 0, so
		// callers treat both as empty.
		if(label==null){
			return 0;
		}
		else{
			result = label.trim().length();
		}
		return result;
	}

	// ----------------------------------------------------------------

	public int getDisabledIfMeasure(ActionSupportFilter support, int status) {
		boolean isMeasure = ((Boolean) support.getAttribute(IS_MEASURE)).booleanValue();
		if (isMeasure)
			status = status | 4;
		return status;
	}

	// ----------------------------------------------------------------

	public int getDisabledIfOneAxisHeader(ActionSupportFilter support, int status) {
		AxisInterface axis = (AxisInterface) support.getAttribute(AXIS);
		OLAPDataSetInterface model = (OLAPDataSetInterface) support.getAttribute("model");
		// Both the model and the axis attributes must be present. 0x10 is set only when the axis
		// has exactly one header, not when the header array is null or empty.
		if (model != null && axis != null) {
			try {
				String[] headers = axis.getAxisHeaders();
				if (headers != null && headers.length == 1) {
					status = status | 0x10;
				}
			} catch (OLAPException e) {
				// do nothing
			}
		}
		return status;
	}

	// ----------------------------------------------------------------

	public int getDisabledIfEmptyElementLabel(ActionSupportFilter support, int status) {
		TupleElementInterface tupleElement = (TupleElementInterface) support.getAttribute(TUPLE_ELEMENT);
		if (tupleElement != null) {
			try {
				int length = getTupleElementLabelLength(tupleElement);
				// Null and blank labels count as empty and receive 0x10;
				// getDisabledIfNotEmptyElementLabel sets the same bit in the opposite case.
				if (length == 0)
					status = status | 0x10;
			} catch (OLAPException e) {
				// do nothing
			}
		}

		return status;
	}

	// ----------------------------------------------------------------

	public int getDisabledIfNotEmptyElementLabel(ActionSupportFilter support, int status) {
		TupleElementInterface tupleElement = (TupleElementInterface) support.getAttribute(TUPLE_ELEMENT);
		if (tupleElement != null) {
			try {
				int length = getTupleElementLabelLength(tupleElement);
				if (length > 0)
					status = status | 0x10;
			} catch (OLAPException e) {
				// do nothing
			}
		}
		return status;
	}

	public int getDisabledIfNoCellOrdinal(ActionSupportFilter support, int status) {
		// Checks only that CELL_ORDINAL is present, not its value; 32 is the same value as 0x20 in
		// the viewer filters.
		if (support.getAttribute(CELL_ORDINAL) == null)
			status = status | 32;
		return status;
	}

	public void initializeMoveMeasureLabelAction(BaseAction action, String label, Locale locale) {
	}

}
