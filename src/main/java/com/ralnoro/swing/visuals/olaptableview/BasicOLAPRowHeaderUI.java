/*
 * Paints a multi-level OLAP row header and turns mouse input on it into resizing, selection,
 * drill-down and popups. Painting runs from paint, which finds the visible rows and levels,
 * through paintCells, which builds cumulative pixel offsets for rows and levels, to paintCell,
 * which trims each renderer to the visible area and stamps it. Preferred size is the level widths
 * across and the table's row heights down. The flags resizingLevelIndex, resizingRow and
 * resizingColumnHeader are shared state: validateCursor sets them on mouse move and release, and
 * the click and drag handlers only read them. A drag therefore acts on whatever edge the cursor
 * last reported.
 */
package com.ralnoro.swing.visuals.olaptableview;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.commands.olap.DrillDownCommand;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.swing.visuals.tableview.BasicRowHeaderUI;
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
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;

public class BasicOLAPRowHeaderUI
  extends BasicRowHeaderUI
{
  /**
   * Set only by installUI, from the component cast to OLAPRowHeader; every other method reads it.
   */
  protected OLAPRowHeader header;
  protected boolean resizingLevel;
  /**
   * Index of the level whose trailing edge is under the cursor, or -1 when no level edge is near.
   */
  protected int resizingLevelIndex;
  protected boolean resizingRow;
  protected boolean resizingColumnHeader;
  /**
   * Shared by all instances and used for renderers without a border; nothing in this class changes
   * it.
   */
  private static Insets emptyInsets = new Insets(0, 0, 0, 0);
  
  protected int viewIndexForRow(int row)
  {
    return this.header.getTable().convertRowIndexToView(row);
  }
  
  protected int modelIndexForRow(int row)
  {
    return this.header.getTable().convertRowIndexToModel(row);
  }
  
  public void setResizingLevelIndex(int newIndex)
  {
    this.resizingLevelIndex = newIndex;
  }
  
  public int getResizingLevelIndex()
  {
    return this.resizingLevelIndex;
  }
  
  public void setResizingRow(boolean resizingRow)
  {
    this.resizingRow = resizingRow;
  }
  
  public void setResizingColumnHeader(boolean resizingColumnHeader)
  {
    this.resizingColumnHeader = resizingColumnHeader;
  }
  
  public boolean isResizingRow()
  {
    return this.resizingRow;
  }
  
  public boolean isResizingColumnHeader()
  {
    return this.resizingColumnHeader;
  }
  
  /**
   * Returns a fresh delegate each time because the resize flags and the header reference are held
   * per instance.
   */
  public static ComponentUI createUI(JComponent h)
  {
    return new BasicOLAPRowHeaderUI();
  }
  
  /**
   * The field is assigned before super.installUI, so it is already set while the superclass
   * installs.
   */
  public void installUI(JComponent c)
  {
    this.header = ((OLAPRowHeader)c);
    
    super.installUI(c);
  }
  
  protected MouseInputListener createMouseInputListener()
  {
    return new MouseInputHandler();
  }
  
  /**
   * Returns early when there is no row model or it has no rows, so the lookups below never run on
   * an empty header.
   */
  public void paint(Graphics g, JComponent c)
  {
    if (this.header.getRowModel() == null) {
      return;
    }
    if (this.header.getRowModel().getRowCount() <= 0) {
      return;
    }
    Rectangle clipBounds = g.getClipBounds();
    this.header.getSize();
    
    int maxLevelCount = this.header.getMaxLevelCount();
    if (this.header.isOpaque())
    {
      g.setColor(this.header.getBackground());
      g.fillRect(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
    }
    boolean ltr = this.header.getComponentOrientation().isLeftToRight();
    

    Point leftPoint = new Point(clipBounds.x, 0);
    Point rightPoint = new Point(clipBounds.x + clipBounds.width - 1, clipBounds.y);
    
    // rowAtPoint gives -1 when the clip edge lies outside every row; the checks below then fall
    // back to the first or last model row.
    int firstRow = this.header.rowAtPoint(new Point(0, clipBounds.y));
    int lastRow = this.header.rowAtPoint(new Point(0, clipBounds.y + clipBounds.height - 1));
    int firstLevel = 0;
    // Painting always runs to the last level, so every level from the first visible one onward is
    // covered.
    int lastLevel = maxLevelCount - 1;
    

    firstLevel = this.header.levelAtPoint(ltr ? leftPoint : rightPoint);
    if (firstRow == -1) {
      firstRow = 0;
    }
    if (lastRow == -1) {
      lastRow = this.header.getRowModel().getRowCount() - 1;
    }
    if (firstLevel < 0) {
      firstLevel = 0;
    }
    paintCells(g, firstRow, lastRow, firstLevel, lastLevel);
  }
  
  /**
   * Adds the renderer to rendererPane and paints it into cellRect, changing cellRect in place.
   * This is allowed because paintCells resets all four of its fields before each call.
   */
  private void paintCell(Graphics g, Rectangle cellRect, TupleElementInterface tei, int levelIndex, int rowIndex)
  {
    Component component = this.header.getHeaderRendererComponent(tei, levelIndex, rowIndex);
    this.rendererPane.add(component);
    
    Insets borderInsets;
    if ((component instanceof JComponent) && (((JComponent)component).getBorder() != null)) {
      borderInsets = ((JComponent)component).getBorder().getBorderInsets(component);
    } else {
      borderInsets = emptyInsets;
    }
    Rectangle clipBounds = this.header.getVisibleRect();
    // A cell that starts above the visible area is trimmed to begin one top-border inset above the
    // visible top. Example: y 0, height 100, visible y 40, top inset 1 gives y 39 and height 61.
    if (cellRect.y < clipBounds.y)
    {
      cellRect.height -= clipBounds.y - cellRect.y;
      cellRect.height += borderInsets.top;
      cellRect.y = (clipBounds.y - borderInsets.top);
    }
    // The bottom is trimmed the same way, to one bottom inset past the visible bottom. Example: y
    // 39, visible bottom 80, bottom inset 1 gives height 42.
    if (cellRect.y + cellRect.height > clipBounds.y + clipBounds.height) {
      cellRect.height = (clipBounds.y + clipBounds.height - cellRect.y + borderInsets.bottom);
    }
    this.rendererPane.paintComponent(g, component, this.header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
  }
  
  /**
   * rowPosition[i] is the sum of the table's row heights before row i. For example, heights 20 and
   * 30 give {0, 20, 50}.
   */
  private void paintCells(Graphics g, int rMin, int rMax, int cMin, int cMax)
  {
    TableView table = getHeader().getTable();
    
    int maxLevelCount = this.header.getMaxLevelCount();
    int rowCount = this.header.getRowModel().getRowCount();
    
    // Pixel offsets of the row and level boundaries
    int[] rowPosition = new int[rowCount + 1];
    int[] columnPosition = new int[maxLevelCount + 1];
    
    boolean ltr = this.header.getComponentOrientation().isLeftToRight();
    for (int row = 0; row <= rowCount; row++) {
      if (row == 0) {
        rowPosition[row] = 0;
      } else {
        rowPosition[row] = (rowPosition[(row - 1)] + table.getRowHeight(row - 1));
      }
    }
    if (ltr) {
      for (int column = 0; column <= maxLevelCount; column++) {
        if (column == 0) {
          columnPosition[column] = 0;
        } else {
          columnPosition[column] = (columnPosition[(column - 1)] + this.header.getLevelWidth(column - 1));
        }
      }
    } else {
      // In right-to-left order the level offsets start at the header width and decrease. Example:
      // width 200 with levels 80 and 60 gives {200, 120, 60}.
      for (int column = 0; column <= maxLevelCount; column++) {
        if (column == 0) {
          columnPosition[column] = this.header.getWidth();
        } else {
          columnPosition[column] = (columnPosition[(column - 1)] - this.header.getLevelWidth(column - 1));
        }
      }
    }
    Rectangle cellRect = new Rectangle(0, 0, 0, 0);
    TupleElementInterface tei = null;
    int aRow = rMin;
    int aColumn;
    int span = 0;
    int mincell = 0;
    int maxcell = 0;
    int spanDepth = 0;
    TupleElementInterface[] tes = null;
    
    final int BEGIN_COLUMN = 0;
    // For each row, the level index walks the row's tuple elements, while aColumn counts the level
    // slots they cover. aColumn moves forward by each element's span.
    for (aRow = rMin; aRow <= rMax; aRow++)
    {
      aColumn = BEGIN_COLUMN;
      for (int level = BEGIN_COLUMN; level <= cMax; level++)
      {
        tes = this.header.getTupleElementsForCoordinate(aRow);
        if (level < tes.length)
        {
          tei = tes[level];
          try
          {
            span = tei.getSpan();
            spanDepth = tei.getSpanDepth();
            maxcell = tei.getMaximumCoordinate();
          }
          catch (OLAPException oe)
          {
          }
          // A spanning cell is painted once, at its last row or at the last visible row
          if ((aRow == maxcell) || (aRow == rMax))
          {
            try
            {
              mincell = tei.getMinimumCoordinate();
            }
            catch (OLAPException oe2)
            {
            }
            // Minimum and maximum coordinates index rowPosition directly as row numbers. Example:
            // mincell 2 and maxcell 4 give y = rowPosition[2] and height = rowPosition[5] -
            // rowPosition[2].
            cellRect.y = rowPosition[mincell];
            cellRect.height = (rowPosition[(maxcell + 1)] - rowPosition[mincell]);
            if (ltr)
            {
              cellRect.x = columnPosition[aColumn];
              cellRect.width = (columnPosition[(aColumn + span)] - columnPosition[aColumn]);
            }
            else
            {
              // Right-to-left offsets decrease, so x is taken from the far edge. With {200, 120,
              // 60}, aColumn 0 and span 2 give x 60 and width 140.
              cellRect.x = columnPosition[(aColumn + span)];
              cellRect.width = (columnPosition[aColumn] - columnPosition[(aColumn + span)]);
            }
            // The level passed to the renderer is the last one the element reaches down to. For
            // example, aColumn 1 with spanDepth 2 gives level 2.
            paintCell(g, cellRect, tei, aColumn + spanDepth - 1, aRow);
          }
          aColumn += span;
        }
      }
    }
  }
  
  /**
   * Uses an explicitly set width when there is one. Otherwise it sums all level widths, so levels
   * of 100 and 80 give 180.
   */
  protected int getHeaderWidth()
  {
    if (getHeader().isWidthSet()) {
      return this.header.getWidth();
    }
    int accum = 0;
    int maxCount = this.header.getMaxLevelCount();
    for (int index = 0; index < maxCount; index++) {
      accum += this.header.getLevelWidth(index);
    }
    return accum;
  }
  
  /**
   * Row heights are summed in a long, and the total is clamped to Integer.MAX_VALUE before it is
   * narrowed into the Dimension.
   */
  private Dimension createHeaderSize(long height)
  {
    if (height > 2147483647L) {
      height = 2147483647L;
    }
    return new Dimension(getHeaderWidth(), (int)height);
  }
  
  public Dimension getPreferredSize(JComponent c)
  {
    long height = 0L;
    

    JTable table = getHeader().getTable();
    int rowCount = table.getRowCount();
    for (int row = 0; row < rowCount; row++) {
      height += table.getRowHeight(row);
    }
    return createHeaderSize(height);
  }
  
  /**
   * lastEffectiveMouseX and lastEffectiveMouseY anchor the drag deltas. After a width or
   * row-height resize, the anchor moves only by the change actually stored, so a clamped resize
   * does not drift away from the pointer.
   */
  class MouseInputHandler
    implements MouseInputListener
  {
    private int lastEffectiveMouseY;
    private int lastEffectiveMouseX;
    
    MouseInputHandler() {}
    
    /**
     * All mouse input is ignored while either the table or the header is disabled.
     */
    private boolean shouldIgnore(MouseEvent e)
    {
      return (!BasicOLAPRowHeaderUI.this.header.getTable().isEnabled()) || (!BasicOLAPRowHeaderUI.this.header.isEnabled());
    }
    
    public void mouseClicked(MouseEvent e)
    {
      // On a double left click on a pure row boundary (row edge, no level edge), the row is sized
      // to fit its contents.
      if ((e.getClickCount() == 2) && (!shouldIgnore(e)) && (SwingUtilities.isLeftMouseButton(e)) && (BasicOLAPRowHeaderUI.this.getResizingLevelIndex() == -1) && (BasicOLAPRowHeaderUI.this.isResizingRow()) && (!BasicOLAPRowHeaderUI.this.isResizingColumnHeader()) && (!e.isConsumed()))
      {
        int row = getResizingRow(e.getPoint());
        BasicOLAPRowHeaderUI.this.header.sizeRowToFit(row);
      }
      // On a double left click with no resize or drag under way, it runs the first drill-down
      // action offered for the clicked header cell.
      if ((e.getClickCount() == 2) && (!shouldIgnore(e)) && (SwingUtilities.isLeftMouseButton(e)) && (BasicOLAPRowHeaderUI.super.getHeader().getDraggedRow() == -1) && (BasicOLAPRowHeaderUI.this.getResizingLevelIndex() == -1) && (!BasicOLAPRowHeaderUI.this.isResizingRow()) && (!BasicOLAPRowHeaderUI.this.isResizingColumnHeader()) && (!e.isConsumed()) && (BasicOLAPRowHeaderUI.super.getHeader().getTable().isPopupMenuEnabled()))
      {
        OLAPTableView table = (OLAPTableView)BasicOLAPRowHeaderUI.this.header.getTable();
        

        Point p = e.getPoint();
        // Shifts the point into table coordinates by subtracting the header width. Only a hit on a
        // row with no column, meaning the point is still over the header, goes further.
        Point table_p = new Point(p.x - BasicOLAPRowHeaderUI.super.getHeader().getWidth(), p.y);
        int row = table.rowAtPoint(table_p);
        int col = table.columnAtPoint(table_p);
        if ((row != -1) && (col == -1))
        {
          table_p.x += table.getViewPosition().x;
          

          // The level is passed as a negative distance from the level count. For example, 3 levels
          // and a click on level 1 give -2.
          ActionSupportFilter actionFilter = table.configureRowHeaderActionFilter(row, -(BasicOLAPRowHeaderUI.this.header.getMaxLevelCount() - BasicOLAPRowHeaderUI.this.header.levelAtPoint(p)));
          

          ActionList act = table.getActionProvider().getActions(actionFilter);
          if (act == null) {
            return;
          }
          List actions = act.getActions();
          if (actions == null) {
            return;
          }
          int count = actions.size();
          for (int i = 0; i < count; i++)
          {
            Object action = actions.get(i);
            // Only the first action whose command is a DrillDownCommand runs, fired with an
            // ACTION_PERFORMED event id.
            if (((action instanceof BaseAction)) && ((((BaseAction)action).getCommand() instanceof DrillDownCommand)))
            {
              ((SwingAction)action).actionPerformed(new ActionEvent(this, 1001, null));
              return;
            }
          }
        }
      }
    }
    
    /**
     * Clears any earlier row resize and drag distance, gives focus to the table, and records the
     * press point as the drag anchor. It then either arms a row resize or changes the selection.
     */
    public void mousePressed(MouseEvent e)
    {
      if (shouldIgnore(e)) {
        return;
      }
      OLAPRowHeader header = (OLAPRowHeader)BasicOLAPRowHeaderUI.super.getHeader();
      


      header.setResizingRow(-1);
      

      header.setDraggedDistance(0);
      if ((!header.getTable().hasFocus()) && (header.getTable().isRequestFocusEnabled())) {
        header.getTable().requestFocus();
      }
      Point p = e.getPoint();
      

      this.lastEffectiveMouseX = p.x;
      this.lastEffectiveMouseY = p.y;
      int row = getResizingRow(p);
      if ((header.getResizingAllowed()) && (row != -1)) {
        header.setResizingRow(row);
      }
      int viewRow = header.getTable().rowAtPoint(p);
      if ((row == -1) && (viewRow != -1) && (header.getTable().getRowSelectionAllowed()))
      {
        int level = header.levelAtPoint(p);
        
        // Marks the selection models as adjusting until mouseReleased clears them, so the whole
        // press and drag is one adjusting sequence.
        setValueIsAdjusting(true);
        JTable table = header.getTable();
        // Offset the row by its level so that each header level maps to its own block of rows
        viewRow = viewRow + (header.getMaxLevelCount() - 1 - level) * table.getRowCount();
        // Example: with 3 levels and 10 rows, a press on view row 4 at level 0 selects row 4 + 2 *
        // 10 = 24. The column index -1 leaves the column selection untouched.
        table.changeSelection(viewRow, -1, e.isControlDown(), e.isShiftDown());
      }
      // A press with a button other than the left, with no resize or drag active, opens the table
      // popup. The point is moved into table coordinates: the header width is subtracted in
      // left-to-right order and the table width is added otherwise.
      if ((!SwingUtilities.isLeftMouseButton(e)) && (BasicOLAPRowHeaderUI.super.getHeader().getDraggedRow() == -1) && (BasicOLAPRowHeaderUI.this.getResizingLevelIndex() == -1) && (!BasicOLAPRowHeaderUI.this.isResizingRow()) && (!BasicOLAPRowHeaderUI.this.isResizingColumnHeader()) && (!e.isConsumed()) && (BasicOLAPRowHeaderUI.super.getHeader().getTable().isPopupMenuEnabled()))
      {
        Point pt;
        if (BasicOLAPRowHeaderUI.this.header.getComponentOrientation().isLeftToRight()) {
          pt = new Point(p.x - BasicOLAPRowHeaderUI.super.getHeader().getWidth(), p.y);
        } else {
          pt = new Point(p.x + BasicOLAPRowHeaderUI.this.header.getTable().getWidth(), p.y);
        }
        BasicOLAPRowHeaderUI.super.getHeader().getTable().showPopup(pt);
      }
    }
    
    public void mouseMoved(MouseEvent e)
    {
      if (shouldIgnore(e)) {
        return;
      }
      validateCursor(e);
    }
    
    public void mouseDragged(MouseEvent e)
    {
      TableView table = BasicOLAPRowHeaderUI.super.getHeader().getTable();
      if (shouldIgnore(e)) {
        return;
      }
      int mouseY = e.getY();
      int mouseX = e.getX();
      if (SwingUtilities.isLeftMouseButton(e))
      {
        int mouseDeltaY = mouseY - this.lastEffectiveMouseY;
        int mouseDeltaX = mouseX - this.lastEffectiveMouseX;
        int row = BasicOLAPRowHeaderUI.super.getHeader().getResizingRow();
        if ((BasicOLAPRowHeaderUI.this.getResizingLevelIndex() != -1) && (mouseDeltaX != 0))
        {
          int level = BasicOLAPRowHeaderUI.this.getResizingLevelIndex();
          int width = 0;
          int otherWidth = 0;
          level = BasicOLAPRowHeaderUI.this.getResizingLevelIndex();
          int maxlevel = BasicOLAPRowHeaderUI.this.header.getMaxLevelCount();
          // Sums the widths of the resizing level and every later level into otherWidth, and keeps
          // the resizing level's own width.
          for (; level < maxlevel; level++)
          {
            int w = BasicOLAPRowHeaderUI.this.header.getLevelWidth(level);
            if (level == BasicOLAPRowHeaderUI.this.getResizingLevelIndex()) {
              width = w;
            }
            otherWidth += w;
          }
          int newWidth = width + mouseDeltaX;
          

          int headerWidth = BasicOLAPRowHeaderUI.this.header.getSize().width;
          // extra is the width of the levels before the resizing one. The new width is capped so
          // that extra plus it fits the scroll pane's inner width. Example: header 300 with levels
          // 100, 120 and 80, resizing level 1, and a viewport of 500 give extra 100 and maxWidth
          // 400.
          int extra = headerWidth - otherWidth;
          

          JScrollPane scrollPane = ((OLAPTableView)BasicOLAPRowHeaderUI.super.getHeader().getTable()).getScrollPane();
          int tableWidth = scrollPane.getSize().width - scrollPane.getInsets().left - scrollPane.getInsets().right;
          int maxWidth = tableWidth - extra;
          if (newWidth < 1) {
            newWidth = 1;
          }
          if (newWidth > maxWidth) {
            newWidth = maxWidth;
          }
          BasicOLAPRowHeaderUI.this.header.setLevelWidth(BasicOLAPRowHeaderUI.this.getResizingLevelIndex(), newWidth);
          // The delta is recomputed from the width the header actually stored, so the anchor
          // follows the applied change and not the raw mouse movement.
          mouseDeltaX = BasicOLAPRowHeaderUI.this.header.getLevelWidth(BasicOLAPRowHeaderUI.this.getResizingLevelIndex()) - width;
          this.lastEffectiveMouseX += mouseDeltaX;
          

          BasicOLAPRowHeaderUI.super.getHeader().resizeAndRepaint();
        }
        if ((row != -1) && (mouseDeltaY != 0))
        {
          // Row height has a floor of 4 pixels, and the anchor moves by the height actually
          // stored.
          int oldHeight = table.getRowHeight(row);
          int height = oldHeight + mouseDeltaY;
          if (height < 4) {
            height = 4;
          }
          table.setRowHeight(row, height);
          


          int heightChange = table.getRowHeight(row) - oldHeight;
          this.lastEffectiveMouseY += heightChange;
        }
        if ((BasicOLAPRowHeaderUI.this.isResizingColumnHeader()) && (mouseDeltaY != 0))
        {
          // Dragging from the top strip changes the height of the column header's last level, with
          // a floor of 0.
          OLAPColumnHeader oheader = (OLAPColumnHeader)table.getTableHeader();
          int level = oheader.getMaxLevelCount() - 1;
          int height = oheader.getLevelHeight(level);
          height += mouseDeltaY;
          if (height < 0) {
            height = 0;
          }
          oheader.setLevelHeight(level, height);
        }
      }
      else
      {
        // Drags with other buttons only move the anchor, so a later left drag starts from a zero
        // delta.
        this.lastEffectiveMouseY = mouseY;
        this.lastEffectiveMouseX = mouseX;
      }
    }
    
    /**
     * Refreshes the cursor and resize flags, clears the row resize, drag row and drag distance,
     * ends the adjusting sequence begun in mousePressed, and repaints header and table.
     */
    public void mouseReleased(MouseEvent e)
    {
      if (shouldIgnore(e)) {
        return;
      }
      validateCursor(e);
      


      BasicOLAPRowHeaderUI.super.getHeader().setResizingRow(-1);
      BasicOLAPRowHeaderUI.super.getHeader().setDraggedRow(-1);
      BasicOLAPRowHeaderUI.super.getHeader().setDraggedDistance(0);
      BasicOLAPRowHeaderUI.super.getHeader().repaint();
      JTable table = BasicOLAPRowHeaderUI.super.getHeader().getTable();
      setValueIsAdjusting(false);
      if (table != null) {
        table.repaint();
      }
    }
    
    public void mouseEntered(MouseEvent e) {}
    
    public void mouseExited(MouseEvent e) {}
    
    /**
     * Checks in priority order: a row edge (whose level edge is also recorded, so corners allow
     * both), then a level edge, then the column header strip, then nothing. Each case sets all
     * three flags and its own predefined cursor.
     */
    private void validateCursor(MouseEvent e)
    {
      int level = -1;
      if (getResizingRow(e.getPoint()) != -1)
      {
        level = getResizingHeaderLevel(e.getPoint());
        BasicOLAPRowHeaderUI.this.setResizingLevelIndex(level);
        BasicOLAPRowHeaderUI.this.setResizingRow(true);
        BasicOLAPRowHeaderUI.this.setResizingColumnHeader(false);
        
        Cursor cursor;
        if (level == -1) {
          cursor = Cursor.getPredefinedCursor(8);
        } else {
          cursor = Cursor.getPredefinedCursor(13);
        }
        if (BasicOLAPRowHeaderUI.super.getHeader().getCursor() != cursor) {
          BasicOLAPRowHeaderUI.super.getHeader().setCursor(cursor);
        }
      }
      else
      {
        if ((level = getResizingHeaderLevel(e.getPoint())) != -1)
        {
          BasicOLAPRowHeaderUI.this.setResizingLevelIndex(level);
          BasicOLAPRowHeaderUI.this.setResizingRow(false);
          BasicOLAPRowHeaderUI.this.setResizingColumnHeader(false);
          Cursor cursor = Cursor.getPredefinedCursor(10);
          
          if (BasicOLAPRowHeaderUI.super.getHeader().getCursor() != cursor) {
            BasicOLAPRowHeaderUI.super.getHeader().setCursor(cursor);
          }
        }
        else if (canResizeColumnHeader(e.getPoint()))
        {
          BasicOLAPRowHeaderUI.this.setResizingLevelIndex(-1);
          BasicOLAPRowHeaderUI.this.setResizingRow(false);
          BasicOLAPRowHeaderUI.this.setResizingColumnHeader(true);
          Cursor cursor = Cursor.getPredefinedCursor(8);
          if (BasicOLAPRowHeaderUI.super.getHeader().getCursor() != cursor) {
            BasicOLAPRowHeaderUI.super.getHeader().setCursor(cursor);
          }
        }
        else
        {
          BasicOLAPRowHeaderUI.this.setResizingLevelIndex(-1);
          BasicOLAPRowHeaderUI.this.setResizingRow(false);
          BasicOLAPRowHeaderUI.this.setResizingColumnHeader(false);
          Cursor cursor = Cursor.getPredefinedCursor(0);
          if (BasicOLAPRowHeaderUI.super.getHeader().getCursor() != cursor) {
            BasicOLAPRowHeaderUI.super.getHeader().setCursor(cursor);
          }
        }
      }
    }
    
    private int getResizingRow(Point p)
    {
      return getResizingRow(p, BasicOLAPRowHeaderUI.this.header.getTable().rowAtPoint(p), BasicOLAPRowHeaderUI.this.header.levelAtPoint(p));
    }
    
    /**
     * The cell is shrunk by 3 pixels at the top and bottom, and a point still inside it is not on
     * an edge. Otherwise the top half chooses the edge above, r - 1 (which is -1 for the first
     * row), and the bottom half chooses r. Example: y 40 and height 20 give mid 50, so y 41
     * returns r - 1.
     */
    private int getResizingRow(Point p, int r, int level)
    {
      if (r == -1) {
        return -1;
      }
      if (level == -1) {
        return -1;
      }
      Rectangle rRect = BasicOLAPRowHeaderUI.this.header.getHeaderRect(r, level);
      rRect.grow(0, -3);
      if (rRect.contains(p)) {
        return -1;
      }
      int mid = rRect.y + rRect.height / 2;
      
      return p.y < mid ? r - 1 : r;
    }
    
    private int getResizingHeaderLevel(Point p)
    {
      return getResizingHeaderLevel(p, BasicOLAPRowHeaderUI.this.header.levelAtPoint(p));
    }
    
    /**
     * Works like getResizingRow but across levels, with 3-pixel margins on each side, and mid
     * rounds up for odd widths. Example: x 100 and width 51 shrink to x 103 and width 45, so mid
     * is 103 + 22 + 1 = 126.
     */
    private int getResizingHeaderLevel(Point p, int cl)
    {
      if (cl == -1) {
        return -1;
      }
      int row = BasicOLAPRowHeaderUI.this.header.getTable().rowAtPoint(p);
      if (row == -1) {
        return -1;
      }
      Rectangle cellRect = BasicOLAPRowHeaderUI.this.header.getHeaderRect(row, cl);
      cellRect.grow(-3, 0);
      if (cellRect.contains(p)) {
        return -1;
      }
      int mid = cellRect.x + cellRect.width / 2 + cellRect.width % 2;
      

      int leadingc;
      if (BasicOLAPRowHeaderUI.this.header.getComponentOrientation().isLeftToRight())
      {
        // Left-to-right, the left half chooses the previous level's edge, which is -1 for level 0.
        // Right-to-left mirrors this.
        leadingc = p.x < mid ? cl - 1 : cl;
      }
      else
      {
        leadingc = p.x < mid ? cl : cl - 1;
      }
      // An index past the last level means no resizable level edge, so -1 is returned.
      if (leadingc >= BasicOLAPRowHeaderUI.this.header.getMaxLevelCount()) {
        leadingc = -1;
      }
      return leadingc;
    }
    
    /**
     * Only the top 3 pixels count, and only when the table shows its column header.
     */
    private boolean canResizeColumnHeader(Point p)
    {
      if (BasicOLAPRowHeaderUI.this.header.getTable().isColumnHeaderVisible()) {
        if (p.y < 3) {
          return true;
        }
      }
      return false;
    }
    
    /**
     * Toggles the table, column and row selection models together, so their listeners see the same
     * adjusting state.
     */
    private void setValueIsAdjusting(boolean newValue)
    {
      TableView table = BasicOLAPRowHeaderUI.super.getHeader().getTable();
      table.getSelectionModel().setValueIsAdjusting(newValue);
      table.getColumnModel().getSelectionModel().setValueIsAdjusting(newValue);
      table.getRowModel().getSelectionModel().setValueIsAdjusting(newValue); }
  }
}
