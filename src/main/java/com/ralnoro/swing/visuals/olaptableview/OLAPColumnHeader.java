package com.ralnoro.swing.visuals.olaptableview;

import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.OLAPUtil;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleInterface;
import com.ralnoro.swing.visuals.tableview.ColumnHeader;
import com.ralnoro.swing.visuals.tableview.TableView;
import com.ralnoro.util.Log;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SizeSequence;
import javax.swing.UIManager;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.plaf.TableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * A column header that displays the tuples of an OLAP axis.
 * <p>
 * @see TableColumnModel
 */
public class OLAPColumnHeader extends ColumnHeader {

	private static final String uiClassID = "OLAPColumnHeaderUI";

	/**
	 * The key to look up the resource that represents the error message when a
	 * particular level height is set to a value less than zero.
	 */
	public static final String RB_KEY = "OLAPColumnHeader."; //$NON-NLS-1$

	/**
	 * The axis that is displayed by the column header.
	 */
	protected AxisInterface axis;

	/**
	 * A SizeSequence object that tracks the height of the levels on
	 * the header.
	 */
	protected SizeSequence levelHeights;

	/**
	 * A list of preferred column level heights. A -1 is used a default in place of a null.
	 */ 
	protected List columnLevelHeights;

    /**
	 * This object is useful for retrieving elements in the column OLAPColumnHeader.
	 */
    private TupleInterface[] tuples;

	/**
	 * Log
	 */
	private Log log = null;

	static Class olapColumnHeaderClass;
	
	/**
	 * Constructs a <code>OLAPColumnHeader</code> with a default
	 * <code>TableColumnModel</code>.
	 */
	public OLAPColumnHeader() {
		this(null);
	}

	/**
	 * Constructs a <code>OLAPColumnHeader</code> which is initialized
	 * with <code>columnModel</code> as the column model.
	 * 
	 * @param columnModel
	 *            The column model to use
	 */
	public OLAPColumnHeader(TableColumnModel columnModel) {
		super(columnModel);
		// The class object is resolved once and kept in a static field. A missing class surfaces
		// as NoClassDefFoundError.
		log = Log.getInstance((olapColumnHeaderClass == null ? (olapColumnHeaderClass = classForName("com.ralnoro.swing.visuals.olaptableview.OLAPColumnHeader")) : olapColumnHeaderClass).getName()); //$NON-NLS-1$
	}

	/**
	 * Returns the default column model object, which is a new <code>DefaultTableColumnModel</code>
	 * with a <code>OLAPColumnHeaderSelectionModel</code>.
	 * 
	 * @return the column model
	 * @see javax.swing.table.DefaultTableColumnModel
	 * @see #setColumnModel
	 */
	protected TableColumnModel createDefaultColumnModel() {
		TableColumnModel newColumnModel = super.createDefaultColumnModel();
		// The selection model is bound to the table as it is now, and a null table passes through
		// the cast.
		newColumnModel.setSelectionModel(new OLAPColumnHeaderSelectionModel((OLAPTableView) this.getTable()));
		return newColumnModel;
	}

	/**
	 * Returns a default renderer to be used when no renderer has been set in a
	 * <code>TableColumn</code>. OLAPColumnHeaders use their own
	 * top-aligned <code>OLAPHeaderRenderer</code>.
	 * 
	 * @return	the default header cell renderer
	 */
	protected TableCellRenderer createDefaultRenderer() {
		OLAPHeaderRenderer renderer = new OLAPHeaderRenderer();
		// Top alignment keeps labels at the top of tiles that span several levels.
		renderer.setVerticalAlignment(JLabel.TOP);
		return renderer;
	}

	/**
	 * Returns the width of this component's table if the table's auto resize
	 * mode is turned on, otherwise the width of this component.  In right to left
	 * orientation, table doesn't return correct width.
	 * 
	 * @return	the width used for right to left layout
	 */
	private int getWidthInRightToLeft() {
		// With auto resize on, the table's width is used because this component's width is not the
		// right one in right to left layout.
		if (table != null && table.getAutoResizeMode() != JTable.AUTO_RESIZE_OFF) {
			return table.getWidth();
		}
		return super.getWidth();
	}

	/**
	 * Returns the level of the table header at <code>point</code>. The
	 * levels are stacked from top to bottom, each with the height returned
	 * by <code>getLevelHeight</code>.
	 * If <code>point</code> does not appear in a column, -1 is returned.
	 * 
	 * @param point	the location for level lookup
	 * @return	the index of the level
	 * @see JTableHeader#columnAtPoint
	 */
	public int levelAtPoint(Point point) {
		int column = columnAtPoint(point);
		if (column == -1) {
			return -1;
		}
		int accuHeight = 0;
		int levelAtPoint = 0;

		int point_y = point.y;
		// if the level index is valid, but smaller than the point -->try next level
		int levelCount = getMaxLevelCount();

		int i = 0;
		// Adds level heights until the total passes point.y. A point below the last level clamps
		// to the last level, and with no levels the result is -1.
		while (accuHeight <= point_y) {
			// point is below the last level
			if (i == levelCount) {
				levelAtPoint = levelCount - 1;
				break;
			}
		
			accuHeight += getLevelHeight(i);
			if (accuHeight > point_y) {
				levelAtPoint = i;
			}
			i++;
		}
		if (levelAtPoint < 0) {
			return -1;
		} else if (levelAtPoint >= levelCount) {
			return -1;
		}
		return levelAtPoint;
	}

	/**
	 * Returns the rectangle containing the header tile at <code>column</code>
	 * and <code>level</code>.
	 * If <code>column</code> is not in the range [0, getColumnCount()-1],
	 * an empty <code>Rectangle</code> is returned.
	 * 
	 * @param column	a valid index of a column
	 * @param level	a valid level number
	 * @return	the header rectangle of the column at <code>column</code>
	 */
	public Rectangle getHeaderRect(int column, int level) {
		Rectangle r = new Rectangle();
		TableColumnModel cm = getColumnModel();

		int maxLevelCount = getMaxLevelCount();
		int levelCount = getLevelCount(column);
		boolean isLeftToRight = getComponentOrientation().isLeftToRight();
		// A negative column gives a zero-width rectangle at the leading edge, and a column past
		// the end gives one at the trailing edge.
		if (column < 0) {
			if (!isLeftToRight) {
				r.x = getWidthInRightToLeft();
			}
		} else if (column < cm.getColumnCount()) {
			TupleElementInterface[] elements = getTupleElementsForCoordinate(column);
			int startCoordinate = 0;
			int endCoordinate = 0;
			int elementSpan = 0;
			int counter = 0;
			int lastIndex = 0;
			int levelSum = 0;
			try {
				// Walks the stacked elements until their summed spans pass the level, so lastIndex
				// is the element covering it. Example: spans 1 and 2 with level 2 give levelSum 3
				// and elementSpan 2.
				while (levelSum <= level) {
					levelSum += elements[counter].getSpan();
					lastIndex = counter;
					counter++;
				}
				startCoordinate = elements[lastIndex].getMinimumCoordinate();
				endCoordinate = elements[lastIndex].getMaximumCoordinate();
				elementSpan = elements[lastIndex].getSpan();
			} catch (OLAPException e) {
			}

			int w = 0;
			// r.x takes the width of the previous column, so it sums every column left of
			// startCoordinate, while r.width sums startCoordinate to endCoordinate. Example:
			// widths 10, 20, 30 with start 1 and end 2 give x 10 and width 50.
			for (int i = 0; i <= endCoordinate; i++) {
				// only advance the x value if the column isn't in the span set
				if (i <= startCoordinate) {
					r.x += w;
				}
				w = cm.getColumn(i).getWidth();
				if (i >= startCoordinate) {
					r.width += w;
				}
			}
			if (!isLeftToRight) {
				// Mirrors the tile against the right edge in right to left orientation.
				r.x = getWidthInRightToLeft() - r.x - r.width + 1;
			}

			// adjust the y value
			// this is where the knowledge about the colossal headers comes into
			// play
			for (int i = 0; i < levelSum - elementSpan; i++) {
				r.y += getLevelHeight(i);
			}

			r.height = 0;
			for (int i = levelSum - elementSpan; i < levelSum; i++) {
				r.height += getLevelHeight(i);
			}
		} else if (isLeftToRight) {
			r.x = getWidth();
		}
		return r;
	}

	/**
	 * Common method for all JTableHeader initializations. Calls super's
	 * initialize method.  Sets the following inherited properties:
	 * reordering off, column holding off.
	 */
	protected void initializeLocalVars() {
		super.initializeLocalVars();
		// Reordering and holding stay off because spanning header tiles tie columns to their
		// positions.
		reorderingAllowed		= false;
		setHoldingEnabled(false);
		tuples = null;
	}

	/**
	 * Turn on or off column reordering.  Column reordering disabled for colossal headers.
	 * 
	 * @param reorderingAllowed
	 */
	public void setReorderingAllowed(boolean reorderingAllowed) {
		// The argument is ignored, so reordering always stays disabled.
		this.reorderingAllowed = false;
	}

	/**
	 * Enables or disable column "holding".
	 * Column holding disabled for colossal headers.
	 * 
	 * @param holdingEnabled	
	 */
	public void setHoldingEnabled(boolean holdingEnabled) {
		// The argument is ignored, so holding always stays disabled.
		super.setHoldingEnabled(false);
	}

	/**
	 * Refresh the UI property to reflect the current UI.
	 */
	public void updateUI() {
		// The default UI class is registered only when the key is absent, so an entry already in
		// UIManager is kept.
		if (!UIManager.getDefaults().containsKey("OLAPColumnHeaderUI")) { //$NON-NLS-1$
			UIManager.put("OLAPColumnHeaderUI", "com.ralnoro.swing.visuals.olaptableview.BasicOLAPColumnHeaderUI"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		setUI((TableHeaderUI)UIManager.getUI(this));
	}

	/**
	 * Returns the name of the UI class that implements the L&F for this
	 * object.
	 * 
	 * @return	the string "OLAPColumnHeaderUI"
	 * @see JComponent#getUIClassID
	 * @see UIDefaults#getUI
	 */
	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * Set the axis object for the column header.
	 * 
	 * @param axis  The AxisInterface object that specifies the column-set which we are
	 * going to display in the Header.
	 * @see getAxis
	 */
	public void setAxis(
			AxisInterface axis) {

		if (this.axis != axis) {

			AxisInterface oldValue = this.axis;
			this.axis = axis;
			// All caches tied to the old axis are dropped before sizeColumnsToFit, so sizing reads
			// the new axis's tuples and heights.
			if (columnLevelHeights != null) {
				columnLevelHeights.clear();
			}
			levelHeights = null;
			// -1 forces every column to be resized.
			lastColumnSized = -1;    // force columns to be recalculated
			tuples = null;
			sizeColumnsToFit();
			firePropertyChange("axis", oldValue, this.axis); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the axis object for the OLAPColumnHeader.
	 * 
	 * @return The AxisInterface object that specifies the columns displayed in the header.
	 * @see setAxis
	 */
	public AxisInterface getAxis() {
		return this.axis;
	}

	/**
	 * Get a reference to the elements that describe the level 
	 * nodes in the axis that map to the specified coordinate.
	 * @param coordinate  An int specifying the axis coordinate 
	 * we want to get the tuple elements for.
     * @return an array of the mapping elements, empty if none are found.
	 */
    public TupleElementInterface[] getTupleElementsForCoordinate(int coordinate) {
        TupleInterface[] tuples;
        TupleElementInterface[] elements = new TupleElementInterface[0];
		try {
  			if (getAxis() == null) {
  				return elements;
  			}
            tuples = getTuples();
			// A coordinate of -1 or one past the last tuple yields the empty array.
			if (tuples != null && tuples.length > coordinate && coordinate != -1) {
		        elements = tuples[coordinate].getElements(0, -1);
			}
        } catch (OLAPException e) {
            // something bad happened, return an empty array
        }
        return elements;
    }

	/**
	 * Get the number of levels along the axis.
	 * @return   The maximum number of levels, or 0 if the axis is null.
	 */
  public int getMaxLevelCount() {
        try {
  			if (getAxis() != null) {
                // The level count is the number of headers on the axis.
                return getAxis().getAxisHeaders().length;
            }
        } catch (OLAPException e) {
            // something bad happened...
        }
        return 0;
    }

	/**
     * Get the depth of the tuple at the given coordinate.
     * @param coordinate  The column number that we want to find out the maximum levels for.
     * @return The tuple depth, or 0 if the axis is null or in case of an error.
	 */
    public int getLevelCount(
        int coordinate) {
        try {
  			if (getAxis() != null) {
                TupleInterface[] tuples = getTuples();
                if (coordinate >= 0 && coordinate < tuples.length) {
                    return tuples[coordinate].getTupleDepth();
                }
            }
        } catch (OLAPException e) {
            // something bad happened...
        }
        return 0;
    }

	/**
	 * Returns the value of the <code>levelHeights</code> member,
	 * which is the header's <code>SizeSequence</code> model
	 * for level heights.
	 * 
	 * @return	the value of the <code>levelHeights</code> member
	 */
	protected SizeSequence getLevelHeights() {
		if (levelHeights == null) {
            // Every level starts at -1 ("not set"). Only setLevelHeight creates this sequence,
            // because getLevelHeight reads the field directly.
            levelHeights = new SizeSequence(getMaxLevelCount(), -1);
		}
		return levelHeights;
	}

	/**
	 * Gets the height of a level. If no height has been set for the level,
	 * the preferred height of the level is computed and cached.
	 *
	 * @param   level the level whose height is to be returned
	 * @return  the height of the level
	 * @see     #setLevelHeight
	 */
	public int getLevelHeight(int level) {
		if (levelHeights != null) {
			// -1 marks a level with no explicit height, so the computed or cached height is used
			// instead.
			int height = levelHeights.getSize(level);
			if (height != -1) {
				return height;
			}
		}
		
		if(columnLevelHeights == null){
			columnLevelHeights = new ArrayList();
		}

		if (columnLevelHeights.size() > level && level >= 0) {
			Object lvlHeight = columnLevelHeights.get(level);
			// -1 entries are placeholders for levels whose height has not been computed yet.
			if (lvlHeight != null && lvlHeight instanceof Integer && ((Integer)lvlHeight).intValue() != -1 ) {
				return((Integer)lvlHeight).intValue();
			}
		}
		
		// Compute the height of the table row, but consider the origin
		// component also, and use the larger of the two heights.  Store
		// any computed results in the table height cache.
		int oHeight = 0;
		if((((OLAPTableView)getTable()).getOriginComponent()) instanceof OLAPOriginComponent){
			oHeight = ((OLAPOriginComponent)((OLAPTableView)getTable()).getOriginComponent()).getPreferredColumnLevelHeight(level);
		}
		// The larger of the header height and the origin component's height keeps both aligned on
		// the same level.
		int lvlHeight = Math.max(getPreferredLevelHeight(level), oHeight);
		
		// make sure that the list has an element at 'level'
		for (int i = columnLevelHeights.size(); i < level + 1; i++) {
			columnLevelHeights.add(i, new Integer(-1));
		}
		columnLevelHeights.set(level, new Integer(lvlHeight));
		return lvlHeight;
	}

	/**
	 * Calculate and return the preferred height for all the cells currently
	 * specified as rows on the column header for the given level.
	 * @param level  The level on which we want to find the preferred height for the table.
	 * @return The preferred level height as an int.
     */
	public int getPreferredLevelHeight(int level) {
        int preferredHeight = 0;
        try {
  	      // The level's preferred height is the tallest renderer among its elements.
  	      TupleElementInterface[] elements = OLAPUtil.getTupleElementsForLevel(level, getTuples(), false, -1);

  	      for (int idx = 0; idx < elements.length; idx++) {

                Component comp = getHeaderRendererComponent(elements[idx], level, elements[idx].getMaximumCoordinate());
  	            preferredHeight = Math.max(preferredHeight, comp.getPreferredSize().height);
  	        }
        } catch (OLAPException e) {
        // something bad happened
        }
        return preferredHeight;
    }

	/**
	 * Returns the tableCellRender Component for a particular header element.
	 * 
	 * @param element  The element that we are trying to get the cell renderer for.
     * @param level  The level of the element that we are trying to get the cell renderer for.
     * @param coordinate  The coordinate of the element that we are trying to get the cell renderer for.
	 * @return	The headerRendererComponent.
	 */
	public Component getHeaderRendererComponent(TupleElementInterface element, int level, int coordinate) {
		// Value to be passed to renderer
		TableCellRenderer renderer = null;

		if (renderer == null) {
			renderer = getDefaultRenderer();
		}
		boolean isSelected = false;
		// index of column to rendered with
		//
		int maxLevelCount = getMaxLevelCount();
		int colCount = table.getColumnCount();
		TupleElementInterface[] elements = getTupleElementsForCoordinate(coordinate);
		int skippedCells = 0;
		// Adds the extra levels covered by spanning elements at or above this level. A span of 3
		// adds 2, so the tile is treated as sitting that many levels lower.
		for (int i = 0; i < elements.length && i <= level; i++) {
			try {
				int span = elements[i].getSpan();
				if (span > 1) {
					skippedCells += (span - 1);
				}
			} catch (OLAPException e2) {
				log.error(e2);
			} 
		}
		// Header tiles share the table's column selection through indices past the body columns,
		// one block of colCount per level counted up from the bottom. Spanned levels are
		// subtracted first. Example: maxLevelCount 3, colCount 5, level 0, no spans, coordinate 2
		// gives 2 + 2 * 5 = 12. The bottom level maps to the body column itself.
		int colIndex = coordinate + Math.max(0,(maxLevelCount - 1 - level - skippedCells)) * colCount;
		if (getTable().isColumnSelected(colIndex)) {
			isSelected = true;
		}
		// component is currently focused?
		//
		boolean isFocusOwner = false;
		if (getTable().isFocusOwner()) {
			int colAtPoint = ((OLAPTableView)this.getTable()).getCurrentColumn();
			int levelAtPoint = ((OLAPTableView)getTable()).getCurrentRow();
			if (levelAtPoint < 0 && colAtPoint >= 0) {
				// A negative current row marks a header level counted from the bottom: -1 is the
				// last level and -2 the one above it. With 3 levels, -1 gives level 2 and -3 gives
				// level 0.
				levelAtPoint = getMaxLevelCount() - 1 - (Math.abs(levelAtPoint)-1);
				TupleElementInterface checkElement;
				try {
					checkElement = getTupleElementAt(colAtPoint, levelAtPoint);
					if (checkElement != null) {
						// Elements are matched by their coordinate range and tuple element index,
						// not by reference.
						if ( checkElement.getMinimumCoordinate()==element.getMinimumCoordinate() &&
								checkElement.getMaximumCoordinate()==element.getMaximumCoordinate() &&
								checkElement.getTupleElementIndex()==element.getTupleElementIndex() ) {
							isFocusOwner = true;
						}
					}
				} catch (OLAPException e1) {
				}
			}
		}
		// get component from the renderer
		//
		return renderer.getTableCellRendererComponent(getTable(), element, isSelected, isFocusOwner, level, coordinate);
	}

	/**
     * A convenience method to set the height of a specific table level to the specified value.  If the value is
     * less than zero an IllegalArgumentException is thrown.
     * @param level                  The level to set the height for.
     * @param desiredLevelHeight  The height to set this row to, in pixels.
     */
	public void setLevelHeight(
		int level,
		int desiredLevelHeight) {
		if (desiredLevelHeight < 0) {
			// throw an IllegalArgumentException() -- do NOT compute here.
			String s = RB.getStringResource(RB_KEY, "LevelHeightLessThanZero.txt");
			throw new IllegalArgumentException(s);
		}
		// An explicit height is stored in levelHeights, which getLevelHeight consults before its
		// cached computed heights.
		getLevelHeights().setSize(level, desiredLevelHeight);
		// The origin component is refreshed so its row levels stay aligned with the new height.
		if (((TableView) getTable()).isRowHeaderVisible()) {
		    JComponent originComponent = ((TableView) getTable()).getOriginComponent();
		    if (originComponent instanceof OLAPOriginComponent) {
		        ((OLAPOriginComponent) originComponent).refreshRowLevelHeight();
		    }
		}
		resizeAndRepaint();
	}

	/**
	 * Gets the TupleElement contained at (column, level) location in the OLAPColumnHeader,
	 * taking the span of each element into account.
	 * 
	 * @param col	the column to search for
	 * @param level the level to search for
	 * @return	the tupleElement at (column, level) location in the OLAPColumnHeader
	 */
	public TupleElementInterface getTupleElementAt(int col, int level) {
		TupleElementInterface[] elements = getTupleElementsForCoordinate(col);
		if (elements != null && level != -1) {
			try {
				int counter = 0;
				// Uses the same span walk as getHeaderRect. A level beyond the summed spans
				// returns null.
				for (int i = 0; i < elements.length; i++) {
					counter = counter + elements[i].getSpan();
					if (counter > level) {
						return elements[i];
					}
				}
			} catch (OLAPException e1) {
			}
		}
		return null;
	}

	/**
	 * Get the tool tip text for the header cell being pointed at, or the column tool tip text if none is specified.
	 * @param event  The mouse event causing the tooltip to pop.
     * @return The string being displayed as a tooltip text
	 */
	public String getToolTipText(MouseEvent event) {
		// Find the cell being pointed at by the mouse
		String tip = null;
		Point p = event.getPoint();
		int index = columnModel.getColumnIndexAtX(p.x);
		int level = levelAtPoint(p);
		if (index != -1 && level != -1) {
			TupleElementInterface tupleElement = getTupleElementAt(index, level);
			if (tupleElement != null) {
				Component comp = getHeaderRendererComponent(tupleElement, level, index);
				if (comp instanceof JComponent) {
					// Moves the point into the coordinates of the column's header rectangle before
					// asking the renderer for its tip.
					Rectangle cellRect = getHeaderRect(index);
					p.translate(-cellRect.x, -cellRect.y);
					MouseEvent newEvent =
						new MouseEvent(
							comp,
							event.getID(),
							event.getWhen(),
							event.getModifiers(),
							p.x,
							p.y,
							event.getClickCount(),
							event.isPopupTrigger());
					tip = ((JComponent) comp).getToolTipText(newEvent);
				}
			}
		}
		// No tip returned, so use the header tip text instead.
		if (tip == null) {
			tip = getToolTipText();
		}
		return tip;
	}

	/**
	 * Calculate the preferred width for a list of columns, taking the body cells
     * and the spans of the header elements into account.
     * @param columnArray The list of columns we want to calculate preferred widths for.
     * @return The array of preferred widths as int values, or an empty array if no widths are calculated.
	 */
	public int[] calculatePreferredWidthForColumns(int[] columnArray) {

		// First calculate the preferred width for each column
		// using the base logic.

		if (columnArray != null && columnArray.length > 0) {
			JTable table = getTable();
			if (table != null) {
				AxisInterface axis = getAxis();
				if (axis != null) {
					// Widths are computed only when auto resize is off and resizing is allowed.
					// Otherwise an empty array is returned.
					if (table.getAutoResizeMode() == JTable.AUTO_RESIZE_OFF && getResizingAllowed()) {

						int columnCount = getTable().getColumnCount();
						int columnMargin = getColumnModel().getColumnMargin();
						SizeSequence columnSizer = new SizeSequence(columnCount);
						int rowCount;
						// A negative cellsToSizeCount means every row is measured.
						if (this.cellsToSizeCount < 0) {
							rowCount = table.getRowCount();
						} else {
							rowCount = Math.min(table.getRowCount(), cellsToSizeCount);
						}

						// go through the body cells and set those values
						int[] cellWidth = new int[columnCount];
						for (int i = 0; i < rowCount; i++) {
							for (int iCol = 0; iCol < columnCount; iCol++) {
								TableCellRenderer cellRenderer = this.getTable().getCellRenderer(i, iCol);
								Component cellRenderComp = this.getTable().prepareRenderer(cellRenderer, i, iCol);
								// The width of the widest body cell plus the column margin is kept
								// per column.
								int headerWidth = cellRenderComp.getPreferredSize().width + columnMargin;
								if (headerWidth > cellWidth[iCol]) {
									cellWidth[iCol] = headerWidth;
									columnSizer.setSize(iCol, headerWidth);
								}
							}
						}

						try {
							// Levels are processed from the bottom up, so lower, narrower elements
							// are sized before the elements that span them.
							for (int level = getMaxLevelCount()-1; level >=0; level--) {
								TupleElementInterface[] elements = OLAPUtil.getTupleElementsForLevel(level, getTuples(), true, -1);
								int minCoordinate;
								int maxCoordinate;
								// skip the columns spanned by the current element
								for (int i = 0; i < elements.length; i += maxCoordinate - minCoordinate + 1) {
									Component comp = getHeaderRendererComponent(elements[i], level, i);
									int headerWidth = comp.getPreferredSize().width;
									int cellIndex = elements[i].getTuple().getTupleIndex();
									minCoordinate = elements[i].getMinimumCoordinate();
									maxCoordinate = elements[i].getMaximumCoordinate();
									if (headerWidth > columnSizer.getSize(cellIndex)) {
										if (minCoordinate != maxCoordinate) {
											 // The current combined width of the spanned columns,
											 // since position(max + 1) minus position(min) sums
											 // their sizes.
											 int curWidth = columnSizer.getPosition(minCoordinate);
											 int newWidth = columnSizer.getPosition(maxCoordinate + 1);
											 int size = maxCoordinate - minCoordinate + 1;
											 if (newWidth - curWidth < headerWidth) {
												 // Splits the header width over the spanned columns
												 // and gives the remainder to the leftmost ones.
												 // Example: 100 over 3 columns gives 34, 33, 33.
												 int n = headerWidth / size;
												 int m = headerWidth % size;
												 for (int j = minCoordinate; j <= maxCoordinate; j++) {
													 if (m > 0) {
														 columnSizer.setSize(j, n + 1);
														 m -=1;
													 } else {
														 columnSizer.setSize(j, n);
													 }
												 }
											 }
										} else {
											 columnSizer.setSize(cellIndex, headerWidth);
										 }
									}
								}
							}
						} catch (OLAPException e) {
							log.error(e);
						}

						// copy local array back
						int[] preferredWidth = columnSizer.getSizes();
						// Now copy but filter out only the ones we want
						int[] returnValues = new int[columnArray.length];
						for (int i = 0; i < columnArray.length; i++) {
							// Each requested column must be a valid index below the table's column
							// count.
							returnValues[i] = preferredWidth[columnArray[i]];
						}
						return returnValues;
					}
				}
			}
		}
		return new int[0];
	}

	/**
	 * When a column is added to the tablecolumn model, resize the columns and repaint.
	 * 
	 * @param e  The event that caused the column to be added.
	 */
	public void columnAdded(TableColumnModelEvent e) {
		resizeAndRepaint();
		// reset major attributes
		this.tuples = null;
	}

   private TupleInterface[] getTuples() throws OLAPException {
        if (tuples == null) {
            // Fetched once and cached until setAxis or columnAdded clears it. A null result is
            // returned as an empty array but is not cached, so it is fetched again.
            this.tuples = getAxis().getTuples(0, -1);
        }
        return this.tuples == null ? new TupleInterface[0] : this.tuples;
    }
   
   static Class classForName(String class_name) {
		try {
			return Class.forName(class_name);
		} catch (ClassNotFoundException e) {
			// The checked exception becomes an error, so callers need no try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
   }
}
