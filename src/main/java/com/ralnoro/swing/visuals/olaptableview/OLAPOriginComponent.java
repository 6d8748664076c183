package com.ralnoro.swing.visuals.olaptableview;

import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.DimensionInterface;
import com.ralnoro.storage.olap.Filter;
import com.ralnoro.storage.olap.MetadataInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.swing.models.OLAPDataSetInterfaceProvider;
import com.ralnoro.swing.visuals.tableview.OriginComponent;
import com.ralnoro.swing.visuals.tableview.OriginComponentUI;
import com.ralnoro.swing.visuals.tableview.TableView;
import com.ralnoro.util.Log;

import java.awt.Component;
import java.awt.Point;

import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
*  
*  The OLAP origin component implementation.  This implementation
*  has the ability to keep track of hierarchical headers in the table
*  header structure.
*
*/

public class OLAPOriginComponent extends OriginComponent implements TableModelListener {

    /**
     * UIManager key for this component's UI; updateUI registers a default class under it only when
     * the look and feel has none.
     */
    private static final String uiClassID = "OLAPOriginComponentUI";

	protected int rowAxisLabelsHeight;
	protected int preferredRowLevelHeight;
	protected int preferredHeightForLastColumnLevel;

	protected TableCellRenderer rowLabelRenderer;

	protected TableCellRenderer columnLabelRenderer;
	private Log log = null;

	protected boolean rowHeightSet;
	private Filter filter;

    public OLAPOriginComponent() {
		this(null);
    }

    public OLAPOriginComponent(TableView table) {
		super(table);
		log = Log.getInstance(OLAPOriginComponent.class.getName());
	}

  /**
  * Sets up default values for local variables.
  */

	public void initializeLocalVars() {
		// A value of -1 means not yet computed; getPreferredColumnLevelHeight measures the row
		// labels again while preferredRowLevelHeight is -1.
		rowAxisLabelsHeight = -1;
		preferredRowLevelHeight = -1;
		preferredHeightForLastColumnLevel = -1;

		rowHeightSet = false;

		setRowLabelRenderer(createDefaultRowLabelRenderer());
		setColumnLabelRenderer(createDefaultColumnLabelRenderer());
		filter = new Filter();

		// This runs last, so the renderers and filter already exist when the UI is installed.
		updateUI();
	}

  /**
  * Sets the table to which this component is associated.
  * @param table - the new table; may be null.
  */

	public void setTable(TableView table) {
		if(this.table != table) {
			TableView oldTable = this.table;
			this.table = table;
			// A new table means new axes, so the hand-set flag and the cached row level height are
			// dropped and recomputed at the next layout.
			resetSizes();
			firePropertyChange("table", oldTable, this.table);
		}
	}

  /**
  * Returns the table cell renderer for the row axis labels.
  */

	public TableCellRenderer getRowLabelRenderer() {
		return rowLabelRenderer;
	}

  /**
  * Sets the table cell renderer for the row axis labels.  If null, then use the 
  * default header renderer.
  * @param rowLabelRenderer - the new rowLabelRenderer; may be null.
  */

	public void setRowLabelRenderer(TableCellRenderer rowLabelRenderer) {
		if(this.rowLabelRenderer != rowLabelRenderer) {
			TableCellRenderer oldRenderer = this.rowLabelRenderer;
			this.rowLabelRenderer = rowLabelRenderer;
			firePropertyChange("rowLabelRenderer", oldRenderer, this.rowLabelRenderer);
		}
	}

  /**
  * Returns the table cell renderer for the column axis labels.
  */

	public TableCellRenderer getColumnLabelRenderer() {
		return columnLabelRenderer;
	}

  /**
  * Sets the table cell renderer for the column axis labels.  If null, then use the 
  * default header renderer.
  * @param columnLabelRenderer - the new columnLabelRenderer; may be null.
  */

	public void setColumnLabelRenderer(TableCellRenderer columnLabelRenderer) {
		if(this.columnLabelRenderer != columnLabelRenderer) {
			TableCellRenderer oldRenderer = this.columnLabelRenderer;
			this.columnLabelRenderer = columnLabelRenderer;
			firePropertyChange("columnLabelRenderer", oldRenderer, this.columnLabelRenderer);
		}
	}

  /**
  * Creates the default table cell renderer for use in rendering row 
  * label headers.
  */

	protected TableCellRenderer createDefaultRowLabelRenderer() {
		OLAPHeaderRenderer itemRenderer = new OLAPHeaderRenderer();
		itemRenderer.setHorizontalAlignment(SwingConstants.LEADING);
		itemRenderer.setVerticalAlignment(SwingConstants.BOTTOM);
		return itemRenderer;
	}

  /**
  * Creates the default table cell renderer for use in rendering column
  * label headers.
  */

	protected TableCellRenderer createDefaultColumnLabelRenderer() {
		OLAPHeaderRenderer itemRenderer = new OLAPHeaderRenderer();
		itemRenderer.setHorizontalAlignment(SwingConstants.TRAILING);
		itemRenderer.setVerticalAlignment(SwingConstants.TOP);
		return itemRenderer;
	}

  /**
  * Notification that the UI has changed.
  */

	public void updateUI() {
		// A look and feel that defines its own class for this key takes precedence over the basic
		// UI.
		if (!UIManager.getDefaults().containsKey(uiClassID)) {
			UIManager.put(uiClassID, "com.ralnoro.swing.visuals.olaptableview.BasicOLAPOriginComponentUI");
		}
		setUI((OriginComponentUI) UIManager.getUI(this));
	}

  /**
  * Returns a string that specifies the name of the UI class 
  * that implements this UI.  Used by <code>updateUI</code>. 
  */

	public String getUIClassID() {
		return uiClassID;
	}

  /**
  * Returns the associated row header.
  * @return the row header as an <code>OLAPRowHeader</code>,
  *		   or null if no table is assigned.
  */

	public OLAPRowHeader getRowHeader() {
		return table != null ? (OLAPRowHeader) table.getRowHeader() : null;
	}

  /**
  * Returns the associated column header.
  * @return the column header as an <code>OLAPColumnHeader</code>,
  *		   or null if no table is assigned.
  */

	public OLAPColumnHeader getColumnHeader() {
		return table != null ? (OLAPColumnHeader) table.getTableHeader() : null;
	}

  /**
  * Returns the column label at the specified index.
  * @param index - the index of the label.
  */

	public String getColumnLabel(int index) {
		if(getTable().getModel() instanceof OLAPDataSetInterfaceProvider) {
			try {
				String name = null, cName;
				if(getColumnHeader() != null) {
					AxisInterface axis = getColumnHeader().getAxis();
					if(axis != null) {
						String allHeaders [] = axis.getAxisHeaders();
						String dimNames[] =  axis.getDimensionNames();
						cName = ((OLAPDataSetInterfaceProvider) getTable().getModel()).getOLAPDataSetInterface()
											  .getCubeName();
						if(cName != null && dimNames !=null && dimNames.length > index){
							MetadataInterface metadata = ((OLAPDataSetInterfaceProvider) getTable().getModel()).getOLAPDataSetInterface().getDatabaseMetadata();
							if(metadata != null) {

								// One filter is shared by all label lookups; each call overwrites
								// its dimension and cube name before querying.
								filter.setDimensionName(dimNames[index]);
								filter.setCubeName(cName);
								DimensionInterface dimensions[] = metadata.getDimensions(filter);
								for(int x = 0; x < dimensions.length; x++){
									// A dimension of type 2 gets a blank label instead of its axis
									// header.
									if(dimensions[x].getType() == 2){
										return " ";
									}
								}
							}
						}
	                    
						if(allHeaders != null &&  allHeaders.length > index){
							name = allHeaders[index];
						}
						// This can be null when the axis has no header at this index; callers
						// treat null as a label with no text.
						return name;
					}
				}
			} catch(OLAPException ex) {log.error(ex);}
		}
		// A blank, non-null label is returned when there is no OLAP model, header or axis, or the
		// lookup failed.
		return " ";
	}

  /**
  * Returns the row label at the specified index.
  * @param index - the index of the label.
  */

	public String getRowLabel(int index) {
		if(getTable().getModel() instanceof OLAPDataSetInterfaceProvider) {
			try {
				String name = null, cName;
				if(getRowHeader() != null) {
					AxisInterface axis = getRowHeader().getAxis();
					if(axis != null) {
						String allHeaders [] = axis.getAxisHeaders();
						String dimNames[] =  axis.getDimensionNames();
						cName = ((OLAPDataSetInterfaceProvider) getTable().getModel()).getOLAPDataSetInterface().getCubeName();
						if(cName != null && dimNames !=null && dimNames.length > index){
							MetadataInterface metadata = ((OLAPDataSetInterfaceProvider) getTable().getModel())
											  .getOLAPDataSetInterface()
											  .getDatabaseMetadata();
							if(metadata != null) {
							filter.setDimensionName(dimNames[index]);
							filter.setCubeName(cName);
							DimensionInterface dimensions[] = metadata.getDimensions(filter);
							for(int x = 0; x < dimensions.length; x++){
								if(dimensions[x].getType() == 2){
									return " ";
								}
							}	
							}
						}
						if(allHeaders != null &&  allHeaders.length > index){
							name = allHeaders[index];
						}
						return name;
					}
				}
			} catch(OLAPException ex) {log.error(ex);}
		}
		return " ";
	}

  /**
  * Updates the height for a row axis level.
  */  
  
	protected void refreshRowLevelHeight() {
		int totalHeight = getColumnHeader().getLevelHeight(getColumnHeader().
														getMaxLevelCount() - 1);
        
		// Only set the row header height if the user
		// hasn't resized their own version by hand
   
		if(!rowHeightSet){
			// Half of the height left over after the row label and the last column label goes to
			// the row labels, e.g. (40 - 16 - 18) / 2 + 16 = 19; the result never exceeds
			// totalHeight.
			rowAxisLabelsHeight = 
         (totalHeight - preferredRowLevelHeight -
          preferredHeightForLastColumnLevel) / 
          2 + preferredRowLevelHeight;
            
			if(rowAxisLabelsHeight > totalHeight)
			{
				rowAxisLabelsHeight = totalHeight;
			}
		}
    
	}

  /**
  * Returns the preferred width for a row level header.
  */

	public int getPreferredRowLevelWidth(int rowLevel) {
		int pw  = getRowHeaderRendererComponent(rowLevel).getPreferredSize().width;

		int maxcols = getColumnHeader().getMaxLevelCount();
		int pw2 = 0;
		for(int i = 0; i < maxcols; i++) {
			int pwtemp = getColumnHeaderRendererComponent(i).getPreferredSize().width;
			pw2 = Math.max(pw2, pwtemp);
		}

		// The level grows until it and the levels after it together are as wide as the widest
		// column label, e.g. pw 30, pw3 20, pw2 80 gives 60. A level is never made narrower.
		if(pw2 > pw) {
			// We want to equalize the sum of the widths of the rest of the row levels
			// with pw2. The given level just extends outward (to get larger)

			int pw3 = 0;
			int maxrows = getRowHeader().getMaxLevelCount();

			for(int i = rowLevel + 1; i < maxrows; i ++) {
				pw3 += getRowHeaderRendererComponent(i).getPreferredSize().width ;
			}
			if(pw2 > pw3 + pw) {
				pw += pw2 - (pw3 + pw);
			}
		}
		return pw;

	}

  /**
  * Returns the preferred height of a column level header.
  */

	public int getPreferredColumnLevelHeight(int columnLevel) {

		int preferredRowsAxisLabelHeight = 0;
		// Only the last column level shares its height with the row axis labels below it.
		if(getColumnHeader().getMaxLevelCount()== (columnLevel+1)) {
			if(preferredRowLevelHeight == -1) {
				// Check in row label headers to see if they have text
				// or not 
				// If  there is text, we'll consider the preferred height

				int maxlevel = getRowHeader().getMaxLevelCount();
				int pw1 = 0;
				// A null row label resets the running maximum, so only labels after the last null
				// one count.
				for(int i = 0; i < maxlevel; i++) {
					if(getRowLabel(i) != null) {
						int tempheight = getRowHeaderRendererComponent(i).getPreferredSize().height ;
						pw1 = Math.max(pw1, tempheight);
					}
					else
						pw1 = 0;
				}
				
				// The measured height is cached until resetSizes sets it back to -1, and it also
				// replaces the current row label height.
				preferredRowLevelHeight = pw1;
				rowAxisLabelsHeight = pw1;
                
			}
			preferredRowsAxisLabelHeight = rowAxisLabelsHeight;
        
		}

		// This is updated for whichever level is queried, and refreshRowLevelHeight reads the most
		// recent value.
		if(getColumnLabel(columnLevel) !=  null) {
          preferredHeightForLastColumnLevel = 
				getColumnHeaderRendererComponent(columnLevel).
          getPreferredSize().height;
        }
        else
          preferredHeightForLastColumnLevel = 0;

        int preferredHeight =  preferredRowsAxisLabelHeight + 
					  preferredHeightForLastColumnLevel ;
		
		// With neither a row label part nor a column label height, the column header's own level
		// height is used.
		if (preferredHeight == 0) {
			preferredHeight = getColumnHeader().getPreferredLevelHeight(columnLevel) ;
		}

		return preferredHeight;   	
	}

  /**
  * Returns the preferred height for all levels in the row axis.
  */

	public int getRowLevelHeight() {
		return rowAxisLabelsHeight;
	}

  /**
  * Sets the level height for the row headers.
  * @param height - the new height.
  */

	public void setRowLevelHeight(int height) {
		if(height != rowAxisLabelsHeight) {
			// A height set by hand is kept by refreshRowLevelHeight until resetSizes clears the
			// flag.
			rowHeightSet = true;
			int oldValue = rowAxisLabelsHeight;
			rowAxisLabelsHeight = height;
			firePropertyChange("rowLevelHeight", oldValue, height);
		}
	}

  /**
  * Returns the column label renderer component for the given column level.
  * @param columnIndex - the column level.
  */

	protected Component getColumnHeaderRendererComponent(int columnIndex) {
		TableCellRenderer renderer = getColumnLabelRenderer();
		if(renderer == null) renderer = getColumnHeader().getDefaultRenderer();
		boolean selected = false;
		if (getTable().isFocusOwner()) {
			int xPos = ((OLAPTableView) getTable()).getCurrentColumn();
			int yPos = ((OLAPTableView) getTable()).getCurrentRow();
			// A negative current column with a current row below -1 marks a column label. Row -2
			// is the last level, e.g. with 3 levels -2 gives level 2 and -4 gives level 0.
			if(xPos < 0 && yPos < -1){
				if(getColumnHeader().getMaxLevelCount() - 1 - (Math.abs(yPos) - 2) == columnIndex){
					selected = true;
				}
			}
		}
		return renderer.getTableCellRendererComponent(getTable(),
													getColumnLabel(columnIndex), false, selected, -columnIndex, -1);
	}

  /**
  * Returns the row label renderer component for the given row level.
  * @param columnIndex - the row level.
  */

	protected Component getRowHeaderRendererComponent(int columnIndex) {
		TableCellRenderer renderer = getRowLabelRenderer();
		if(renderer == null) renderer = getRowHeader().getDefaultRenderer();
		boolean selected = false;
		if (getTable().isFocusOwner()) {
			int xPos = ((OLAPTableView) getTable()).getCurrentColumn();
			int yPos = ((OLAPTableView) getTable()).getCurrentRow();
			// A negative current column with a current row of exactly -1 marks a row label. Column
			// -1 is the last level, e.g. with 3 levels -3 gives level 0.
			if(xPos < 0 && yPos == -1){
				if(getRowHeader().getMaxLevelCount() - 1 - (Math.abs(xPos) - 1) == columnIndex){
					selected = true;
				}
			}
		}
		return renderer.getTableCellRendererComponent(getTable(),
													getRowLabel(columnIndex), false, selected, -columnIndex, -1);
	}

	/**
	* Finds the row level this point lies in.  
	* Returns -1 if the the point is not in a row level.
	* @param p - the point to test.
	*/  
	
      public int getRowLevelAtPoint(Point p) {
		// Row labels take the bottom rowAxisLabelsHeight pixels, including the boundary pixel.
		// getColumnLevelAtPoint uses the same boundary for the area above.
		if(p.y < getHeight() - rowAxisLabelsHeight)
			return -1;
		int x = p.x;

		int loc = 0;
		int level = 0;
		boolean leftToRight = (getComponentOrientation().isLeftToRight());

		if(!leftToRight)
		{
			// In right-to-left orientation the levels are laid out from the right edge toward the
			// left.
			loc = getWidth() - 1;
		}

		int maxlevels = getRowHeader().getMaxLevelCount();
        
		if(leftToRight){
			// The level is the first one whose running width passes x, e.g. widths 50 and 40 with
			// x = 60 give level 1. Points past the last level fall into the last level.
			for(int i = 0; loc <= x ; i++) {
         
				if(i == maxlevels)
				{
					level = maxlevels - 1;
					break;
				}
         
				loc += getRowHeader().getLevelWidth(i) ;
         
				if(loc > x)
					level = i;
			}
		}else
		{
			for(int i = 0; loc >= x ; i++) {
				if(i == maxlevels)
				{
					level = maxlevels - 1;
					break;
				}
				loc -= getRowHeader().getLevelWidth(i);
        
				if(loc < x)
					level = i;
			}
		}
		// This is only reached with zero levels, where maxlevels - 1 gives -1.
		if(level < 0)
			return -1;
		if(level >= maxlevels)
			return -1;

		return level;
    
	}

	/**
	* Finds the column level this point lies in.  
	* Returns -1 if the the point is not in a column level.
	* @param p - the point to test.
	*/  
	    
	public int getColumnLevelAtPoint(Point p) {
		if(p.y >= getHeight() - rowAxisLabelsHeight)
			return -1;
        
		int y = p.y;
		int loc = 0;
		int level = 0;
		int maxlevels = getColumnHeader().getMaxLevelCount();
		// Levels are stacked from the top. A y past the last level falls into the last level, and
		// zero levels give -1.
		for(int i = 0; loc <= y; i++) {
			if(i == maxlevels)
			{
				level = maxlevels - 1;
				break;
			}
        
			loc += getColumnHeader().getLevelHeight(i);
			if(loc > y)
				level = i;
		}
		if(level < 0)
			return -1;
		if(level >= maxlevels)
			return -1;
		return level;
	}

	/**
	* Reset row height.
	*/

	protected void resetSizes() {
		// rowAxisLabelsHeight is kept as it is until the next measurement of the last column level
		// replaces it.
		rowHeightSet = false;
		preferredRowLevelHeight = -1;
	}

	/**
	* Receive a notification from a table model that the measures or 
   * dimensions may have changed.
   * @param e - the event.
	*/

	public void tableChanged(TableModelEvent e) {
			// A null event or a header-row event means the axes may have changed; data-only
			// changes keep the cached sizes.
			if(e == null || e.getFirstRow() == TableModelEvent.HEADER_ROW) {
				resetSizes();
				repaint();
			}
	}

}
