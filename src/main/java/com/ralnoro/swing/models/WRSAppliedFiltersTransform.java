/*
 * Rewrites a filter description string. Each segment that ends with a function-call marker has the
 * data item ID wrapped by one of two start/end key pairs replaced with that item's business-model
 * label. The end key includes the marker, so the marker disappears as well. For example, with
 * TEXT, "A = STRIP(X12) <FunctionCall> and B" becomes "A = " plus the label of X12 plus " and B".
 * The HTML variant matches the same patterns with escaped angle brackets.
 */
package com.ralnoro.swing.models;

import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.business.BusinessItem;
import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.util.transforms.TransformInterface;

public class WRSAppliedFiltersTransform implements TransformInterface
{
	/**
	 * Selects whether markers and keys are matched in HTML-escaped or plain form.
	 */
	public static final int HTML = 0;
	public static final int TEXT = 1;
	
	private String [][] key_pairs;
	private String FUNCTION_CALL;
	private BusinessModel businessModel;
	
	public WRSAppliedFiltersTransform()
	{
		this(HTML);
	}
	
	/**
	 * Any type other than HTML or TEXT throws IllegalStateException.
	 */
	public WRSAppliedFiltersTransform(int type)
	{
		if (type == HTML)
		{
			FUNCTION_CALL = "&lt;FunctionCall&gt;";
			key_pairs = new String[][] { { "STRIP(", ")" + " " + FUNCTION_CALL },
									{"TRIM(LEFT(&lt;&lt;" , "&gt;&gt;))" + " " + FUNCTION_CALL}
													   };
		}
		else if (type == TEXT)
		{
			FUNCTION_CALL = "<FunctionCall>";
			key_pairs = new String[][] { { "STRIP(", ")" + " " + FUNCTION_CALL },
									{"TRIM(LEFT(<<", ">>))" + " " + FUNCTION_CALL}
													};
		}
		else
		{
			throw new IllegalStateException("Unknown transform type");
		}
	}
	
	/**
	 * Optional; while it is null, transform keeps raw IDs in place of labels.
	 */
	public void setBusinessModel(BusinessModel businessModel)
	{
		this.businessModel = businessModel;
	}
	
	public Object transform(Object input) 
	{
		String inputStr = (String)input;
		int currIDX = 0;
		int startIDX = 0;
		StringBuffer outStr = new StringBuffer();
		
		currIDX = inputStr.indexOf(FUNCTION_CALL);
		
		// Each pass consumes text up to and including the next marker, so the segments cover the
		// input in order.
		while (currIDX != -1)
		{
			String inputPart = inputStr.substring(startIDX, currIDX + FUNCTION_CALL.length());
			
			String outputPart = processFilterPart(inputPart, key_pairs[0][0], key_pairs[0][1]);
			
			// The second key pair is tried only when the first left the segment unchanged.
			if (inputPart.equals(outputPart))
				outputPart = processFilterPart(inputPart, key_pairs[1][0], key_pairs[1][1]);
			
			outStr.append(outputPart);
			
			startIDX = currIDX + FUNCTION_CALL.length();
			
			currIDX = inputStr.indexOf(FUNCTION_CALL, startIDX);		
		}
		
		// Grab the remainder of the string (after the last function call).
		outStr.append(inputStr.substring(startIDX));
		
		return outStr.toString();
	}
	
	private String processFilterPart(String inputPart, String startKey, String endKey)
	{
		StringBuffer outStr = new StringBuffer();
		
		int startIDX = inputPart.indexOf(startKey);
		
		if (startIDX  != -1)
		{
			// Grab everything that precedes the start key.
			if (startIDX != 0)
				outStr.append(inputPart.substring(0, startIDX));
				
			// Get rid of the start key, and find the end key.
			int endIDX = inputPart.indexOf(endKey, startIDX);
			
			// The end key is searched from the start key onward; a start key with no end key fails
			// the whole transform.
			if (endIDX == -1)
				throw new IllegalStateException("Malformed filter string");
			
			String nextPart = inputPart.substring(startIDX + startKey.length(), endIDX);
			String dataItemLabel = processDataItemID(nextPart);
			
			outStr.append(dataItemLabel);
			
			outStr.append(inputPart.substring(endIDX + endKey.length()));
		}
		else
			// No filter part found - pass the input through unchanged.
			outStr.append(inputPart);

		return outStr.toString();
	}
	
	/**
	 * Falls back to the raw ID when there is no model, no matching item, or the lookup throws
	 * MetadataException.
	 */
	private String processDataItemID(String dataItemID)
	{
		String dataItemLabel = dataItemID;
		
		try
		{
			if (businessModel != null)
			{
				BusinessItem businessItem = businessModel.getBusinessItemByID(dataItemID);
				if (businessItem != null)
					dataItemLabel = businessItem.getLabel();
			}
		}
		catch(MetadataException e)
		{
			// If the data item can't be looked up, just use the raw id.
		}
		
		return dataItemLabel;
	}

}
