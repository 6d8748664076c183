/*
 * Paints and handles the mouse for a column header that has several levels. Each column, called a
 * coordinate, carries a stack of tuple elements, one per level, and an element may span several
 * columns and levels. paint narrows the work to the columns and levels inside the clip, and
 * paintCells precomputes the x edges of the columns and the y edges of the levels, then draws each
 * element once over its whole span. On mouse moves and releases, the inner MouseInputHandler's
 * validateCursor records whether the pointer sits on a column edge, a level edge or the row header
 * edge. mouseClicked, mousePressed and mouseDragged read that mode to resize, select, drill down
 * or open a popup.
 */
package com.ralnoro.swing.visuals.olaptableview;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.commands.olap.DrillDownCommand;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.swing.visuals.tableview.BasicColumnHeaderUI;
import com.ralnoro.swing.visuals.tableview.TableView;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BasicOLAPColumnHeaderUI extends BasicColumnHeaderUI {

	protected OLAPColumnHeader header;
	
	protected boolean resizingLevel;
	/**
	 * Index of the level whose height a vertical drag changes, or -1 when the pointer is not on a
	 * level edge; validateCursor keeps it current.
	 */
	protected int resizingLevelIndex;
	/**
	 * True while validateCursor finds the pointer on a column edge; mouseClicked uses it to choose
	 * between size-to-fit and drill-down.
	 */
	protected boolean resizingColumn;
	/**
	 * True while the pointer is within 3 pixels of the header's left side and a row header is
	 * visible; a drag then changes the row header's last level width.
	 */
	protected boolean resizingRowHeader;
	
	 /**
     * An empty <code>Insets</code> object whose values are initialized to
     * zero. This is used to avoid unnecessary memory allocation when
     * creating a new <code>Insets</code> with the same values.
     */
	private static Insets emptyInsets = new Insets(0,0,0,0);
	
    /**
     * @return Returns the viewIndex for the column, -if any- that matches the modelIndex.
     * If no column exists in the view that matches the modelIndex, -1 will be returned. 
     */
    protected int viewIndexForColumn(int modelIndex) {
        // mouseDragged relies on the -1 result to skip resizing a column that has left the view.
        return getHeader().getTable().convertColumnIndexToView(modelIndex); 
    }

    /**
     * @return Returns the modelIndex for the column at the given viewIndex.
     */
    protected int modelIndexForColumn(int viewIndex) {
    	return getHeader().getTable().convertColumnIndexToModel(viewIndex);
    }
    
    public void setResizingLevelIndex(int leveResizeIndex){
    	resizingLevelIndex = leveResizeIndex;
    }
    
    public int getResizingLevelIndex(){
    	return resizingLevelIndex;
    }
    
    public void setResizingColumn(boolean b){
    	resizingColumn = b;
    }
    
    public boolean isResizingColumn(){
    	return resizingColumn;
    }
    
    public void setResizingRowHeader(boolean b){
    	resizingRowHeader = b;
    }
    
    public boolean isResizingRowHeader(){
    	return resizingRowHeader;
    }
	
	/**
	 * A new instance per component, because the resize mode and the header are kept in instance
	 * fields.
	 */
	public static ComponentUI createUI(JComponent h) {
		return new BasicOLAPColumnHeaderUI();
	}
	
	public void installUI(JComponent h){
		// Assigned before delegating, so anything the base installation calls already sees the
		// cast header.
		this.header = (OLAPColumnHeader)h;
		super.installUI(h);
	}
	
	/**
	 * Replaces the base listener with the inner handler, which resolves edges per level instead of
	 * per column only.
	 */
	protected MouseInputListener createMouseInputListener(){
		return new MouseInputHandler();
	}
	
	public void paint(Graphics g, JComponent c) {
        // Nothing is painted without a column model or with zero columns, so the edge arrays in
        // paintCells always have at least two x edges.
        if (header.getColumnModel() == null) return;
        if (header.getColumnModel().getColumnCount() <= 0) return;
        Rectangle r = g.getClipBounds();
        boolean leftToRight = header.getComponentOrientation().isLeftToRight();
        if (header.isOpaque()) {
            g.setColor(header.getBackground());
            g.fillRect(r.x, r.y, r.width, r.height);
        }
        Dimension size = header.getSize();
        int count = header.getMaxLevelCount();

        // Both points are searched for the columns at the clip's left and right sides; in
        // right-to-left they are swapped so column1 is still the lower index.
        Point p1 = new Point(r.x, 0);
        Point p2 = new Point(r.x + r.width - 1, r.y);
        int column1 = header.columnAtPoint(leftToRight ? p1 : p2);
        int column2 = header.columnAtPoint(leftToRight ? p2 : p1);
        // row1 is the bottom level and row2 the level at the clip's top; paintCells receives them
        // in that order as its top and bottom level arguments.
        int row1 = count - 1;
        int row2 = header.levelAtPoint(new Point(0,r.y));

        // -1 means the point lies past every column, so the range is widened to the first or last
        // column rather than painting nothing.
        if (column1 == -1) {
            column1 = 0;
        }
        if (column2 == -1) {
            column2 = header.getColumnModel().getColumnCount()-1;
        }
        if (row2<0) {
        	row2 = 0;
        }
        paintCells(g, column1, column2, row2, row1);
    }

    
    /**
     * The border insets let a cell that was cut at the visible area keep its border just outside
     * the view. Example: rect x -50 width 200, visible x 0 width 100, insets 2: the first branch
     * gives width 152 and x -2, and the second gives width 104, so the cell runs from -2 to 102.
     */
    private void paintCell(Graphics g, Rectangle headerRect, TupleElementInterface tei, int removeable, int column) {
        Component component = header.getHeaderRendererComponent(tei, removeable, column);
        // The renderer component must be a child of rendererPane before
        // rendererPane.paintComponent can draw it.
        rendererPane.add(component);
        Insets insets = null;
        if ((component instanceof JComponent) && ((JComponent) component).getBorder() != null) {
            insets = ((JComponent) component).getBorder().getBorderInsets(component);
        } 
        else {
            insets = emptyInsets;
        }
        Rectangle clip = header.getVisibleRect();
        if (headerRect.x<clip.x) {
            headerRect.width = headerRect.width - (clip.x-headerRect.x) + insets.left;
            headerRect.x = clip.x-insets.left;
        }
        if (headerRect.x+headerRect.width > clip.x + clip.width) {
            headerRect.width = clip.x+clip.width-headerRect.x + insets.right;
        }
        rendererPane.paintComponent(g, component, header, headerRect.x, headerRect.y, headerRect.width, headerRect.height, true);
    }
    
    /**
     * xeList holds columnCount+1 column edges and yeList holds rowCount+1 level edges, so element
     * boundaries are read from the arrays rather than summed again for each cell.
     */
    private void paintCells(Graphics g, int col1, int col2, int row1, int row2) {
    	int rowCount = header.getMaxLevelCount();
    	TableColumnModel cm = header.getColumnModel();

    	int columnCount = cm.getColumnCount();
    	int[] xeList = new int[columnCount+1];
    	int[] yeList = new int[rowCount+1];
            
    	boolean ltr = header.getComponentOrientation().isLeftToRight();
    	int tx = 0; //terminal x coordinate
    	// Column 0's rectangle gives the start. Left to right, with widths 80 and 60 starting at
    	// 0, the edges are 0, 80, 140. Right to left, edge 0 is column 0's right side and the
    	// edges decrease.
    	Rectangle headerRect = header.getHeaderRect(0);
    	int headerMinBoundX = headerRect.x;

    	if (ltr) {
    		//left to right case, 
    		//first calculate all of the edge points along the x axis
    		for (int edgeIndex=0; edgeIndex<=columnCount; edgeIndex++) {
    			if (edgeIndex == 0) {
    				xeList[edgeIndex] = headerRect.x;
    			} 
    			else {
    				//later values from previous values
    				xeList[edgeIndex] = xeList[edgeIndex-1] + cm.getColumn(edgeIndex-1).getWidth();
    			}
    		}
    	}
    	else {
    		//right to left case
    		tx = headerMinBoundX+headerRect.width;
    		for (int edgeIndex=0; edgeIndex<=columnCount; edgeIndex++) {
    			if (edgeIndex == 0) {
    				xeList[edgeIndex] = tx;
    			} 
    			else {
    				xeList[edgeIndex] = xeList[edgeIndex-1] - cm.getColumn(edgeIndex-1).getWidth();
    			}
    		}
    	}
            
        //Compute the y edges
        for (int edgeIndex=0; edgeIndex<=rowCount; edgeIndex++) {
        	// With level heights 20 and 30 the y edges are 0, 20, 50.
        	if (edgeIndex == 0) {
        		yeList[edgeIndex] = 0;
        	} 
        	else {
        		yeList[edgeIndex] = yeList[edgeIndex-1] + header.getLevelHeight(edgeIndex-1);
        	}
        }

        //Time to paint headers
        int minColumn = 0; //first coordinate spanned by the current element
        int maxColumn = 0; //last coordinate spanned by the current element
        int span = 0; //number of levels spanned by the current element
        int spanDepth = 0; //span depth of the current element

        //loop for each coordinate
        for (int coordinate = col1; coordinate <= col2; coordinate++) {
        	int row = 0; //index of the upper y edge of the current element
        	// row accumulates the spans of the elements above, so it is always the upper y edge
        	// index of the element at coordinateRow.
        	for (int coordinateRow = 0; coordinateRow <= row2; coordinateRow++) {
        		TupleElementInterface[] teis = header.getTupleElementsForCoordinate(coordinate);

        		//Make sure we have the right level of tuple elements
        		if (coordinateRow < teis.length) {
        			TupleElementInterface tei = teis[coordinateRow];

        			//Check to see what sizes we need
        			try {
        				maxColumn = tei.getMaximumCoordinate();
        				span = tei.getSpan();
        				spanDepth = tei.getSpanDepth();
        			} 
                    catch (OLAPException oe) {
                    }

        			//Render the cell at the end of its span or at the last painted coordinate
        			if (coordinate == maxColumn || coordinate == col2) {
        				try {
        					minColumn = tei.getMinimumCoordinate();
        					//use the element of the last spanned coordinate
        					if (coordinate != maxColumn) {
        						// When drawn early at col2, the element is taken from the tuple at
        						// maxColumn with the same element index, so the renderer gets the
        						// element of the last spanned coordinate.
        						tei = header.getAxis().getTuples(maxColumn,1)[0].getElements(tei.getTupleElementIndex(),1)[0];
        					}
        				} 
                        catch (OLAPException oe) {
        				}
        				headerRect.y = yeList[row];
        				// Height covers span levels: an element at row 0 with span 2 and heights
        				// 20 and 30 gets y 0 and height 50.
        				headerRect.height = yeList[row+span] - yeList[row];

        				if (ltr) {
        					headerRect.x = xeList[minColumn];
        					headerRect.width = xeList[maxColumn+1] - xeList[minColumn];
        				} 
                        else {
        					// Right to left, edges decrease, so x is the edge after maxColumn and
        					// the width is measured back to minColumn's edge.
        					headerRect.x = xeList[maxColumn+1];
        					headerRect.width = xeList[minColumn] - xeList[maxColumn+1];
        				}
        				// The renderer gets row+spanDepth-1 (upper row 1 and span depth 2 give 2)
        				// and the coordinate being painted, not minColumn.
        				paintCell(g, headerRect, tei, row+spanDepth-1, coordinate);
        			}
        			// Skipping span levels keeps the next element's upper edge below everything
        			// this element covers.
        			row += span;
        		}
        	}
        }
    }
	
    /**
     * An explicitly set height wins; otherwise the levels are summed, so heights 20, 30 and 25
     * give 75.
     */
    protected int getHeaderHeight() {
    	if (getHeader().isHeightSet())
    		return header.getHeight();
    	
    	int height = 0;
    	int count = header.getMaxLevelCount();
    	for(int i=0;i<count;++i) {
    		height += header.getLevelHeight(i);
    	}
    	return height;
    }
    
    protected Dimension createHeaderSize(long width) {
        // The width is summed as a long and clamped here, so many wide columns cannot overflow the
        // int in Dimension.
        if (width > Integer.MAX_VALUE) {
            width = Integer.MAX_VALUE;
        }
        return new Dimension((int)width, getHeaderHeight());
    }

    public Dimension getPreferredSize(JComponent c) {
        long width = 0;
        Enumeration enumeration = header.getColumnModel().getColumns();
        while (enumeration.hasMoreElements()) {
            TableColumn aColumn = (TableColumn)enumeration.nextElement();
            width = width + aColumn.getPreferredWidth();
        }
        return createHeaderSize(width);
    }
    
	/**
	 * lastEffectiveMouseX and lastEffectiveMouseY hold the pointer position that the current sizes
	 * match. Drags apply the offset from them and move them only by the change actually applied,
	 * so a clamped size does not drift away from the pointer.
	 */
	class MouseInputHandler implements MouseInputListener{

		private int lastEffectiveMouseY;
		private int lastEffectiveMouseX;
		
		/**
		 * Every handler except the empty enter and exit methods returns early through this when
		 * the header or table is disabled.
		 */
		private boolean shouldIgnore(MouseEvent e) {
			return !header.getTable().isEnabled() || !header.isEnabled();
		}
			
		public void mouseClicked(MouseEvent e) {
			// A left double-click on a column edge with no level edge sizes the column to the left
			// of that edge to fit.
			if (e.getClickCount() == 2 && !shouldIgnore(e) &&
					SwingUtilities.isLeftMouseButton(e) && 
					getHeader().getDraggedColumn() == null && 
					getResizingLevelIndex() == -1 &&
					isResizingColumn() && 
					!isResizingRowHeader() &&
					!e.isConsumed()) {
				
				header.sizeColumnToFit(getResizingColumn(e.getPoint()));
			}
			
			// The second branch requires that no column edge is active, so at most one of the two
			// branches runs per click.
			if (e.getClickCount() == 2 && !shouldIgnore(e) &&
					SwingUtilities.isLeftMouseButton(e) && 
					getHeader().getDraggedColumn() == null && 
					getResizingLevelIndex() == -1 &&
					!isResizingColumn() && 
					!isResizingRowHeader() &&
					!e.isConsumed() &&
					((TableView)getHeader().getTable()).isPopupMenuEnabled()) {
				
				//If a drill is possible, use an ActionSupportFilter to query
				OLAPTableView visualTable = (OLAPTableView)header.getTable();
				
				Point point = e.getPoint();
				// Subtracting the header height moves the point into table coordinates; a point in
				// the header ends up with negative y, which the test below accepts.
				Point pointOffset = new Point(
						point.x,
						point.y - header.getHeight());
				int rowIndex = visualTable.rowAtPoint(pointOffset);
				int columnIndex = visualTable.columnAtPoint(pointOffset);
				
				if ((rowIndex==-1 || pointOffset.y < 0) && (columnIndex!=-1)) {
					pointOffset.y += visualTable.getViewPosition().y;
					ActionSupportFilter actionFilter = null;
					// The level is passed as a negative distance from the bottom: with 3 levels,
					// level 0 gives -3 and the bottom level gives -1.
					actionFilter = visualTable.configureColumnHeaderActionFilter(
										-(header.getMaxLevelCount() - header.levelAtPoint(point)),
										columnIndex);
					ActionList actionList = visualTable.getActionProvider().getActions(actionFilter);
					if (actionList != null) {
						List actionStore = actionList.getActions();
						if (actionStore != null) {
							int size = actionStore.size();
							// Actions are scanned in list order, and only the first BaseAction
							// whose command is a DrillDownCommand runs, through its SwingAction
							// form; the return stops the scan.
							for (int i=0; i<size; i++)
							{
								Object action = actionStore.get(i);
								if (action instanceof BaseAction) {
									BaseAction baseAction = (BaseAction)action;
									if (baseAction.getCommand() instanceof DrillDownCommand)
									{
										SwingAction swingAction = (SwingAction)action;
										swingAction.actionPerformed(new ActionEvent(
												  this, 
												  ActionEvent.ACTION_PERFORMED, 
												  null));
										return;
									}
								}
							}
						}
					}
				}
			}
		}

		public void mousePressed(MouseEvent e) {
			if (shouldIgnore(e)) {
                return;
            }
			
			OLAPColumnHeader h = (OLAPColumnHeader)getHeader();
			// Clearing the resizing column and drag distance first means a press away from any
			// edge leaves no resize from an earlier press.
			h.setResizingColumn(null);
			h.setDraggedDistance(0);
			
			Point p = e.getPoint();

            // Requesting focus not only is the Right Thing, but it
            // also makes the panel (un)editable with respect to the
            // keyboard.
			if (!h.getTable().hasFocus() && h.getTable().isRequestFocusEnabled()) {
				h.getTable().requestFocus();
			}
			
			// The press position becomes the baseline that mouseDragged measures offsets from.
			lastEffectiveMouseY = p.y;
			lastEffectiveMouseX = p.x;

			// The column left of the edge near the pointer, or -1; setting it as the header's
			// resizing column is what lets mouseDragged change its width.
			int column = getResizingColumn(p);

			if (h.getResizingAllowed() && column != -1) {
				int oldWidth = h.getColumnModel().getColumn(column).getPreferredWidth();
				oldWidth = h.getColumnModel().getColumn(column).getWidth();
				final TableColumn resizingColumn = h.getColumnModel().getColumn(column);
				h.setResizingColumn(resizingColumn);
			}

			int columnIndex = h.columnAtPoint(p);
			// Selection encodes the level in the column index: index = columnIndex +
			// (levels-1-level)*columnCount. With 3 levels and 10 columns, column 4 on level 0
			// selects 24, while the bottom level selects plain 4. Value-adjusting stays on until
			// mouseReleased.
			if (column == -1 && columnIndex!=-1 && h.getTable().getColumnSelectionAllowed()) {
				int levelIndex = h.levelAtPoint(p);
				setValueIsAdjusting(true);
				JTable table = h.getTable();
				table.changeSelection(-1, columnIndex + ((h.getMaxLevelCount()-1-levelIndex)* table.getColumnCount()),
						e.isControlDown(), e.isShiftDown());
			}
			
			//Right mouse button triggers a column popup menu
			//(only if not in table and appropriate criteria are met)
			if (!SwingUtilities.isLeftMouseButton(e) && 
					getHeader().getDraggedColumn() == null && 
					getResizingLevelIndex() == -1 &&
					!isResizingColumn() && 
					!isResizingRowHeader() &&
					!e.isConsumed() &&
					((TableView)getHeader().getTable()).isPopupMenuEnabled()) {
				
					// Right to left, x is flipped once against getWidthInRightToLeft and again
					// against the table width. When both widths are equal, x comes back unchanged.
					Point tablePoint = new Point(p.x, p.y - getHeader().getHeight());
					if (!getHeader().getComponentOrientation().isLeftToRight()) {
						tablePoint.x = getWidthInRightToLeft() - tablePoint.x;
						if (getHeader().getTable() != null)
							tablePoint.x = getHeader().getTable().getWidth() - tablePoint.x;
					}
					
					((TableView)getHeader().getTable()).showPopup(tablePoint);
			}
		}

		public void mouseMoved(MouseEvent e) {
			if (shouldIgnore(e)) {
                return;
            }
            // Keeps the cursor and the resize mode fields in step with the pointer before any
            // press.
            validateCursor(e);
		}

		public void mouseDragged(MouseEvent e) {
			if (shouldIgnore(e)) {
                return;
            }
			
			int mouseY = e.getY();
			int mouseX = e.getX();
			boolean leftToRight = header.getComponentOrientation().isLeftToRight();
			if (SwingUtilities.isLeftMouseButton(e)) {
				int mouseYOffset = mouseY - lastEffectiveMouseY;
				int mouseXOffset = mouseX - lastEffectiveMouseX;
	            
				TableColumn resizingColumn = getHeader().getResizingColumn();
				// A resizing column counts only while it still has a view index.
				boolean columnResizing = (resizingColumn != null && viewIndexForColumn(resizingColumn.getModelIndex()) != -1);
				
				// Update level height
				if (getResizingLevelIndex() != -1 && mouseYOffset != 0) {

					int oldHeight = 0;
					int totalHeight = 0;
					int count = header.getMaxLevelCount();
					int levelResized = getResizingLevelIndex();
					// totalHeight sums the resized level and all levels below it, so the header
					// height minus it is the height of the levels above.
					for(int i=levelResized;i<count;++i) {
						int h = header.getLevelHeight(i);
						if (i == getResizingLevelIndex()) {
							oldHeight = h;
						}
						totalHeight += h;
					}
					int newHeight = oldHeight + mouseYOffset;
	
					JScrollPane scrollPane = ((OLAPTableView)getHeader().getTable()).getScrollPane();
					Insets insets = scrollPane.getInsets();
					// maxHeight is the scroll pane's inner height less the levels above. Example:
					// inner 400, levels 30, 30, 30, resizing level 1: total 60, above 30, max 370.
					int maxHeight = scrollPane.getSize().height - insets.top - insets.bottom - (header.getSize().height - totalHeight);
	
					if (newHeight < 1) newHeight = 1;
					if (newHeight > maxHeight) newHeight = maxHeight;
	
					header.setLevelHeight(getResizingLevelIndex(), newHeight);
					// The height is read back from the header, and the baseline moves by the
					// applied change.
					int heightChange = header.getLevelHeight(getResizingLevelIndex()) - oldHeight;

					lastEffectiveMouseY += heightChange;	
	
					getHeader().resizeAndRepaint();
				}

				// Update resizingColumn column width
				if (columnResizing && mouseXOffset != 0) {
					int oldWidth = resizingColumn.getWidth();
					int newWidth;
					// Right to left, dragging left widens the column.
					if (leftToRight) {
						newWidth = oldWidth + mouseXOffset;
					} 
					else {
						newWidth = oldWidth - mouseXOffset;
					}
					resizingColumn.setWidth(newWidth);
					// TableColumn.setWidth clamps to the column's minimum and maximum, so the
					// applied change can be smaller than the offset. Example: width 50, minimum
					// 15, drag -40 gives width 15 and a change of -35.
					int widthChange = resizingColumn.getWidth() - oldWidth;

					if (leftToRight) lastEffectiveMouseX += widthChange;
					else lastEffectiveMouseX -= widthChange;
				}

				// Update row header width
				if (isResizingRowHeader() && mouseXOffset != 0) {
					OLAPRowHeader rowHeader = (OLAPRowHeader)(((TableView)header.getTable()).getRowHeader());
					int level = rowHeader.getMaxLevelCount();
					int newWidth;

					newWidth = rowHeader.getLevelWidth(level-1);
					newWidth += mouseXOffset;
	
					// Only the row header's last level changes width, and never below 0.
					if (newWidth < 0) newWidth = 0;
					rowHeader.setLevelWidth(level-1, newWidth);
	
					lastEffectiveMouseX = mouseX;
				}

			}
			else {
				// Drags with other buttons only move the baseline, so a later left drag starts
				// from the current pointer.
				lastEffectiveMouseY = mouseY;
				lastEffectiveMouseX = mouseX;
			}
		}

		public void mouseReleased(MouseEvent e) {
			if (shouldIgnore(e)) {
                return;
            }
            
            validateCursor(e);
			
			// Resets the drag state set in mousePressed and ends the value-adjusting state that
			// the selection started.
			getHeader().setResizingColumn(null);
			getHeader().setDraggedColumn(null);
			getHeader().setDraggedDistance(0);
			getHeader().repaint();

			JTable table = getHeader().getTable();

			setValueIsAdjusting(false);
            if (table != null) {
            	table.repaint();
            }
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}
		
		/**
		 * Checks in priority order: column edge, level edge, row header edge, then nothing. A
		 * point on both a column edge and a level edge keeps both modes and shows the move cursor.
		 */
		private void validateCursor(final MouseEvent e) {
	
			Cursor cursor = null; 
			int levelresize = -1;
			int column = getResizingColumn(e.getPoint());
	
			if (column != -1) {
				levelresize = getResizingHeaderLevel(e.getPoint());
				setResizingLevelIndex(levelresize);
				setResizingColumn(true);
				setResizingRowHeader(false);
				if (getResizingLevelIndex() == -1)
					cursor = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
				else
					cursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);

				// Predefined cursors are shared instances, so a reference check is enough to avoid
				// setting an unchanged cursor.
				if (getHeader().getCursor() != cursor) {
					getHeader().setCursor(cursor);
				}
			}
			else if ((levelresize = getResizingHeaderLevel(e.getPoint())) != -1) {
				setResizingLevelIndex(levelresize);
				setResizingColumn(false);
				setResizingRowHeader(false);
				cursor = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
				if (getHeader().getCursor() != cursor) {
					getHeader().setCursor(cursor);
				}
			}
			else if (canResizeRowHeader(e.getPoint())) {
				// mouse was moved over resizing area at the left of the very first column
				setResizingLevelIndex(-1);
				setResizingColumn(false);
				setResizingRowHeader(true);
				cursor = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
				if (getHeader().getCursor() != cursor) {
					getHeader().setCursor(cursor);
				}
			}
			else {
				setResizingLevelIndex(-1);
				setResizingColumn(false);
				setResizingRowHeader(false);
				cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
				if (getHeader().getCursor() != cursor) {
					getHeader().setCursor(cursor);
				}
			}               
		}
		
		private int getResizingColumn(Point p) {
			return getResizingColumn(p, header.columnAtPoint(p), header.levelAtPoint(p));
		}

		/**
		 * The cell is narrowed by 3 pixels on each side; a point still inside is not near an edge.
		 * Example: x 100 width 80 narrows to 103..177 with midpoint 140, so x 102 gives column-1.
		 * On column 0's left edge this yields -1.
		 */
		private int getResizingColumn(Point p, int column, int level) {
			// check if we are at the level
			if (column == -1) return -1;
			if (level == -1) return -1;

			// check if we are near the edge
			Rectangle r = header.getHeaderRect(column, level);
			r.grow(-3, 0);
			if (r.contains(p)) return -1;

			// otherwise determine the middle of the header rectangle
			int midPoint = r.x + r.width/2;

			int columnIndex;
			if( header.getComponentOrientation().isLeftToRight() ) {
				columnIndex = (p.x < midPoint) ? column-1 : column;
			} 
			else {
				columnIndex = (p.x < midPoint) ? column : column-1;
			}
			return columnIndex;
		}
		
		private int getResizingHeaderLevel(Point p) {
			return getResizingHeaderLevel(p, header.levelAtPoint(p));
		}

		/**
		 * Works the same way vertically: 3 pixels at the top and bottom, and the upper half
		 * returns the level above. The midpoint rounds up for an odd narrowed height: y 23 with
		 * height 25 gives 36.
		 */
		private int getResizingHeaderLevel(Point p, int level) {
			if (level == -1) return -1;
			int column = header.columnAtPoint(p);
			if (column == -1) return -1;
			Rectangle r = header.getHeaderRect(column, level);
			r.grow(0, -3);
			if (r.contains(p)) return -1;
			int midPoint = r.y + r.height/2 + r.height%2;
			int levelIndex = (p.y<midPoint) ? level-1 : level;

			// Results at or past the level count become -1.
			if (levelIndex >= header.getMaxLevelCount()) {
				levelIndex = -1;
			}
			return levelIndex;
		}
		
		/**
		 * The row header edge is the strip less than 3 pixels from the header's left side, offered
		 * only while the row header is shown.
		 */
		private boolean canResizeRowHeader(Point p) {
			// check if a row header is available indeed
			if (((TableView)header.getTable()).isRowHeaderVisible()) {
				// check if we are near the edge
				if (p.x < 3) return true;
			}
			return false;
		}
		
		/**
		 * Row, column and table selection models are toggled together, so listeners can treat
		 * everything from press to release as one change.
		 */
		private void setValueIsAdjusting(boolean b) {
			TableView table = (TableView)getHeader().getTable();
			table.getRowModel().getSelectionModel().setValueIsAdjusting(b);
			table.getColumnModel().getSelectionModel().setValueIsAdjusting(b);
			table.getSelectionModel().setValueIsAdjusting(b);
	   }
		
	    /**
	     * With auto-resize on, the table's width is used; otherwise the header's own width.
	     */
	    private int getWidthInRightToLeft() {
	        if ((getHeader().getTable() != null)&&
	            (getHeader().getTable().getAutoResizeMode() != JTable.AUTO_RESIZE_OFF)){
	            return getHeader().getTable().getWidth();
	        }
	        return getHeader().getWidth(); 
	    }
	}
}
