package com.ralnoro.visuals;

import com.ralnoro.visuals.adapters.ProportionalSpacePartitioner;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A grid layout whose rows and columns size to their components: each column is
 * as wide as its widest component and each row as high as its highest one.
 * Components fill the grid row by row. With a fixed number of columns (cols &gt; 0)
 * the rows grow as components are added; with cols == 0 the rows are fixed.
 * <p>
 * When the grid fills its container, the extra (or missing) width goes to the
 * remainder column and the extra height to the remainder row (both 1-based;
 * 0 = none, then the extra space is shared evenly). The components of the
 * remainder column and row take the whole width and height of their cells.
 * A grid that does not fill its container keeps its preferred size and is
 * placed by the grid gravity. A column space partitioner shares the container's
 * width among the columns by fixed weights.
 * <p>
 * A component smaller than its cell is placed by its cell gravity, which is the
 * constraint given when it is added (an Integer) or else the default cell gravity
 * in force at that time. Gravities combine {@link #WEST} or {@link #EAST} with
 * {@link #NORTH} or {@link #SOUTH}; a missing direction means centred.
 */
public class AutoSizingGridLayout implements LayoutManager2, Serializable {
   /** Gravity: centred both ways. */
   public static final int CENTER = 0;
   /** Gravity: at the left of the cell. */
   public static final int WEST = 1;
   /** Gravity: at the right of the cell. */
   public static final int EAST = 2;
   /** Gravity: at the top of the cell. */
   public static final int NORTH = 256;
   /** Gravity: at the bottom of the cell. */
   public static final int SOUTH = 512;

   private static final int PREFERRED = 0;
   private static final int MINIMUM = 1;

   protected int rows;
   protected int cols;
   protected int hgap;
   protected int vgap;
   protected boolean fillCellHorizontally;
   protected boolean fillCellVertically;
   protected boolean fillContainer;
   protected int remainderRow = 0;
   protected int remainderColumn = 0;
   protected int defaultCellGravity = CENTER;
   protected int gridGravity = CENTER;
   protected boolean ignoreSizeOfNonVisibleComponents = false;
   protected ProportionalSpacePartitioner columnSpacePartitioner;
   protected Map cellGravities = new HashMap();

   /**
    * Creates a grid whose components keep their preferred sizes and that keeps
    * its own preferred size.
    * @param rows number of rows (0 = as many as needed)
    * @param cols number of columns (0 = as many as needed)
    * @param hgap space between columns
    * @param vgap space between rows
    */
   public AutoSizingGridLayout(int rows, int cols, int hgap, int vgap) {
      this(rows, cols, hgap, vgap, false, false, false);
   }

   /**
    * @param rows number of rows (0 = as many as needed)
    * @param cols number of columns (0 = as many as needed)
    * @param hgap space between columns
    * @param vgap space between rows
    * @param fillCellHorizontally components take the whole width of their cells
    * @param fillCellVertically components take the whole height of their cells
    * @param fillContainer the grid takes the whole size of its container
    */
   public AutoSizingGridLayout(int rows, int cols, int hgap, int vgap,
         boolean fillCellHorizontally, boolean fillCellVertically, boolean fillContainer) {
      this.rows = rows;
      this.cols = cols;
      this.hgap = hgap;
      this.vgap = vgap;
      this.fillCellHorizontally = fillCellHorizontally;
      this.fillCellVertically = fillCellVertically;
      this.fillContainer = fillContainer;
   }

   /** Sets the 1-based row that gets the extra height (0 = none). */
   public void setRemainderRow(int remainderRow) {
      this.remainderRow = remainderRow;
   }

   /** Sets the 1-based column that gets the extra width (0 = none). */
   public void setRemainderColumn(int remainderColumn) {
      this.remainderColumn = remainderColumn;
   }

   /** Sets the gravity of the components added from now on without a constraint. */
   public void setDefaultCellGravity(int defaultCellGravity) {
      this.defaultCellGravity = defaultCellGravity;
   }

   /** Sets where a grid that does not fill its container is placed in it. */
   public void setGridGravity(int gridGravity) {
      this.gridGravity = gridGravity;
   }

   /** Sets whether components that are not visible count as size 0. */
   public void setIgnoreSizeOfNonVisibleComponents(boolean ignore) {
      this.ignoreSizeOfNonVisibleComponents = ignore;
   }

   /** Sets whether components take the whole width and height of their cells. */
   public void setFillCell(boolean fillCell) {
      this.fillCellHorizontally = fillCell;
      this.fillCellVertically = fillCell;
   }

   /** Sets the partitioner that shares the container's width among the columns (null = none). */
   public void setColumnSpacePartitioner(ProportionalSpacePartitioner columnSpacePartitioner) {
      this.columnSpacePartitioner = columnSpacePartitioner;
   }

   /** Adds a component; an Integer constraint is its cell gravity. */
   public void addLayoutComponent(Component comp, Object constraints) {
      cellGravities.put(comp, constraints instanceof Integer ? constraints : Integer.valueOf(defaultCellGravity));
   }

   public void addLayoutComponent(String name, Component comp) {
      addLayoutComponent(comp, null);
   }

   public void removeLayoutComponent(Component comp) {
      cellGravities.remove(comp);
   }

   public Dimension preferredLayoutSize(Container parent) {
      return layoutSize(parent, PREFERRED);
   }

   public Dimension minimumLayoutSize(Container parent) {
      return layoutSize(parent, MINIMUM);
   }

   public Dimension maximumLayoutSize(Container target) {
      return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
   }

   public float getLayoutAlignmentX(Container target) {
      return 0.5f;
   }

   public float getLayoutAlignmentY(Container target) {
      return 0.5f;
   }

   public void invalidateLayout(Container target) {
   }

   /** Lays the components out in their cells. */
   public void layoutContainer(Container parent) {
      synchronized (parent.getTreeLock()) {
         int n = parent.getComponentCount();
         if (n == 0) {
            return;
         }
         int[] dims = gridSize(n);
         int[][] sizes = cellSizes(parent, dims[0], dims[1], PREFERRED);
         int[] widths = sizes[0];
         int[] heights = sizes[1];
         boolean[] usedCols = used(widths, sizes[2]);
         boolean[] usedRows = used(heights, sizes[3]);
         Insets insets = parent.getInsets();
         int availWidth = parent.getWidth() - insets.left - insets.right;
         int availHeight = parent.getHeight() - insets.top - insets.bottom;

         if (columnSpacePartitioner != null) {
            widths = columnSpacePartitioner.partition(availWidth - gaps(usedCols, hgap), widths.length);
         } else if (fillContainer) {
            spread(widths, availWidth - total(widths, usedCols, hgap), remainderColumn);
         }
         if (fillContainer) {
            spread(heights, availHeight - total(heights, usedRows, vgap), remainderRow);
         }

         int x0 = insets.left + offset(availWidth - total(widths, usedCols, hgap), gridGravity & 0xff, WEST, EAST);
         int y0 = insets.top + offset(availHeight - total(heights, usedRows, vgap), gridGravity & 0xff00, NORTH, SOUTH);
         int[] xs = starts(x0, widths, usedCols, hgap);
         int[] ys = starts(y0, heights, usedRows, vgap);
         for (int i = 0; i < n; i++) {
            Component c = parent.getComponent(i);
            int row = i / dims[1];
            int col = i % dims[1];
            Dimension d = c.getPreferredSize();
            int w = fillCellHorizontally || col + 1 == remainderColumn ? widths[col] : Math.min(d.width, widths[col]);
            int h = fillCellVertically || row + 1 == remainderRow ? heights[row] : Math.min(d.height, heights[row]);
            Integer g = (Integer)cellGravities.get(c);
            int gravity = g != null ? g.intValue() : defaultCellGravity;
            c.setBounds(xs[col] + offset(widths[col] - w, gravity & 0xff, WEST, EAST),
               ys[row] + offset(heights[row] - h, gravity & 0xff00, NORTH, SOUTH), w, h);
         }
      }
   }

   /** Returns {rows, cols} for n components. */
   protected int[] gridSize(int n) {
      if (cols > 0) {
         return new int[] {(n + cols - 1) / cols, cols};
      }
      int r = rows > 0 ? rows : 1;
      return new int[] {r, (n + r - 1) / r};
   }

   /**
    * Returns the column widths, the row heights, and the number of counted
    * components of each column and each row.
    */
   protected int[][] cellSizes(Container parent, int rowCount, int colCount, int which) {
      int[] widths = new int[colCount];
      int[] heights = new int[rowCount];
      int[] colCounts = new int[colCount];
      int[] rowCounts = new int[rowCount];
      for (int i = 0; i < parent.getComponentCount(); i++) {
         Component c = parent.getComponent(i);
         if (ignoreSizeOfNonVisibleComponents && !c.isVisible()) {
            continue;
         }
         Dimension d = which == MINIMUM ? c.getMinimumSize() : c.getPreferredSize();
         int row = i / colCount;
         int col = i % colCount;
         widths[col] = Math.max(widths[col], d.width);
         heights[row] = Math.max(heights[row], d.height);
         colCounts[col]++;
         rowCounts[row]++;
      }
      return new int[][] {widths, heights, colCounts, rowCounts};
   }

   private Dimension layoutSize(Container parent, int which) {
      synchronized (parent.getTreeLock()) {
         Insets insets = parent.getInsets();
         int n = parent.getComponentCount();
         int width = 0;
         int height = 0;
         if (n > 0) {
            int[] dims = gridSize(n);
            int[][] sizes = cellSizes(parent, dims[0], dims[1], which);
            boolean[] usedCols = used(sizes[0], sizes[2]);
            width = total(sizes[0], usedCols, hgap);
            if (columnSpacePartitioner != null) {
               int columns = 0;
               for (int i = 0; i < sizes[0].length; i++) {
                  double share = columnSpacePartitioner.getShare(i, sizes[0].length);
                  if (share > 0) {
                     columns = Math.max(columns, (int)Math.ceil(sizes[0][i] / share));
                  }
               }
               width = columns + gaps(usedCols, hgap);
            }
            height = total(sizes[1], used(sizes[1], sizes[3]), vgap);
         }
         return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
      }
   }

   /** A row or column counts (and is separated by gaps) when it has a counted component. */
   private static boolean[] used(int[] sizes, int[] counts) {
      boolean[] used = new boolean[sizes.length];
      for (int i = 0; i < sizes.length; i++) {
         used[i] = counts[i] > 0;
      }
      return used;
   }

   private static int gaps(boolean[] used, int gap) {
      int count = 0;
      for (int i = 0; i < used.length; i++) {
         if (used[i]) {
            count++;
         }
      }
      return count > 1 ? (count - 1) * gap : 0;
   }

   private static int total(int[] sizes, boolean[] used, int gap) {
      int sum = gaps(used, gap);
      for (int i = 0; i < sizes.length; i++) {
         sum += sizes[i];
      }
      return sum;
   }

   /** Gives the extra space to the 1-based remainder, or evenly to all; no size drops below 0. */
   private static void spread(int[] sizes, int extra, int remainder) {
      if (remainder >= 1 && remainder <= sizes.length) {
         sizes[remainder - 1] = Math.max(0, sizes[remainder - 1] + extra);
         return;
      }
      for (int i = 0; i < sizes.length; i++) {
         int share = extra / (sizes.length - i);
         int size = Math.max(0, sizes[i] + share);
         extra -= size - sizes[i];
         sizes[i] = size;
      }
   }

   private static int[] starts(int start, int[] sizes, boolean[] used, int gap) {
      int[] starts = new int[sizes.length];
      int pos = start;
      boolean any = false;
      for (int i = 0; i < sizes.length; i++) {
         if (used[i] && any) {
            pos += gap;
         }
         starts[i] = pos;
         pos += sizes[i];
         any |= used[i];
      }
      return starts;
   }

   /** Offset of a part in free space by gravity: 0 at the start, all at the end, half when centred. */
   private static int offset(int free, int gravity, int startFlag, int endFlag) {
      if (free <= 0 || (gravity & startFlag) != 0) {
         return 0;
      }
      return (gravity & endFlag) != 0 ? free : free / 2;
   }
}
