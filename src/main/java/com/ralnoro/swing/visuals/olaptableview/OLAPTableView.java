package com.ralnoro.swing.visuals.olaptableview;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.support.SwingViewerSupport;
import com.ralnoro.actionprovider.util.olap.OLAPActionProviderUtil;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.collection.ContentsChangedEvent;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.iquery.intelligentquery.BusinessQueryProviderInterface;
import com.ralnoro.iquery.metadata.business.BusinessQuery;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.Filter;
import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.OLAPUtil;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.swing.models.OLAPDataSetInterfaceProvider;
import com.ralnoro.swing.models.OLAPTableModelAdapter;
import com.ralnoro.swing.visuals.tableview.RowHeader;
import com.ralnoro.swing.visuals.tableview.TableRowModel;
import com.ralnoro.swing.visuals.tableview.TableView;
import com.ralnoro.util.Log;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.TableUI;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A viewer used to display data from a table model in an OLAP Table.
 *
 * This viewer also includes a multilevel column and row header that display
 * model data in axis, level and member hierachies using nested attribute
 * columns and header bands.
 */
public class OLAPTableView extends TableView {
    private Log log = null;

    /**
     * The UI class ID.
     */
    private static final String uiClassID = "OLAPTableViewUI";

    /**
     * The resource bundle key.
     */
    public static final String RB_KEY = "OLAPTableView.";

    // The metadata filter object for measures.
    private Filter metadataFilter = new Filter();

    // The renderers per OLAP area of the body cells.
    private OLAPCellRendererManager cellRendererManager;

    /**
     * Creates a table with default data model parameters
     */
    public OLAPTableView() {
        super();
        log = Log.getInstance(OLAPTableView.class.getName());
    }

    /**
     * Creates a table using the specified table model and
     * otherwise default parameters.
     */
    public OLAPTableView(TableModel tm) {
        super(tm);
        log = Log.getInstance(OLAPTableView.class.getName());
    }

    /**
     * Creates a table using the specified table and column models
     * and otherwise default parameters.
     */
    public OLAPTableView(TableModel tm, TableColumnModel cm) {
        super(tm,cm);
        log = Log.getInstance(OLAPTableView.class.getName());
    }

    /**
     * Creates a table using the specified data and selection models
     * and otherwise default parameters.
     */
    public OLAPTableView(TableModel tm, TableColumnModel cm, ListSelectionModel sm) {
        super(tm,cm,sm);
        log = Log.getInstance(OLAPTableView.class.getName());
        updateUI();
    }

    /**
     * Creates a table with default table models and the specified
     * number of rows and columns.
     */
    public OLAPTableView(int rows, int cols) {
        super(rows,cols);
        log = Log.getInstance(OLAPTableView.class.getName());
    }

    /**
     * Creates a table using the specified row and column data vectors.
     */
    public OLAPTableView(Vector rv, Vector cv) {
        super(rv,cv);
        log = Log.getInstance(OLAPTableView.class.getName());
    }

    /**
     * Creates a table using the specified column names and
     * row data arrays.
     */
    public OLAPTableView(Object[][] rd, Object[] cv) {
        super(rd,cv);
        log = Log.getInstance(OLAPTableView.class.getName());
    }

    /**
     * Used by the development and configuration tools.
     */
    public static ExtendedBeanInfo getExtendedBeanInfo() {
        ExtendedBeanInfo result = new ExtendedBeanInfo();
        result.shortDescription = RB.getStringResource(RB_KEY, "shortDescription.txt");
        return result;
    }


    /**
     * Overridden so that the tableheaders are created correctly based on the OLAP nature of the model.
     */
    public void setModel(TableModel dataModel) {
        super.setModel(dataModel);
        // Header, row header and origin are swapped only after the table is fully set up. The swap
        // runs both ways, so the header types always follow the current model: OLAP parts for an
        // OLAPDataSetInterfaceProvider model, plain parts otherwise. Existing parts of the right
        // type are kept.
        if (tableInitialized) {

            if (dataModel instanceof OLAPDataSetInterfaceProvider) {
                if (!(getTableHeader() instanceof OLAPColumnHeader)) {
                    setTableHeader(createDefaultTableHeader());
                }
                if (!(getRowHeader() instanceof OLAPRowHeader)) {
                    setRowHeader(createDefaultRowHeader());
                }
                if (!(getOriginComponent() instanceof OLAPOriginComponent)) {
                    setOriginComponent(createDefaultOriginComponent());
                }
            } else {
                if (getTableHeader() instanceof OLAPColumnHeader) {
                    setTableHeader(createDefaultTableHeader());
                }
                if (getRowHeader() instanceof OLAPRowHeader) {
                    setRowHeader(createDefaultRowHeader());
                }
                if (getOriginComponent() instanceof OLAPOriginComponent) {
                    setOriginComponent(createDefaultOriginComponent());
                }
            }
        }

        javax.swing.JScrollPane views = getScrollPane();
        // A header was replaced, so the enclosing scroll pane still shows the old one. Reconfigure
        // it so the new header is installed as the column header view.
        if(views != null && views.getColumnHeader() != null && views.getColumnHeader().getView() != getTableHeader()) {
            configureEnclosingScrollPane();
        }

        // Axis 0 feeds the column header and axis 1 the row header. This also refreshes headers
        // that were kept rather than replaced.
        if (getTableHeader() instanceof OLAPColumnHeader) {
            ((OLAPColumnHeader)getTableHeader()).setAxis(getAxis(0));
        }

        if (getRowHeader() instanceof OLAPRowHeader) {
            ((OLAPRowHeader)getRowHeader()).setAxis(getAxis(1));
        }
    }


    /**
     * Returns the axis whose number matches, or null if the model has no OLAP data set, the result
     * set has no metadata, no axis matches, or an OLAPException is thrown. Callers must allow for
     * null.
     */
    public AxisInterface getAxis(int axisNumber){
        try{
            if (getModel() instanceof OLAPDataSetInterfaceProvider){
                OLAPDataSetInterface oldsi = ((OLAPDataSetInterfaceProvider)getModel()).getOLAPDataSetInterface();
                if (oldsi.getResultSetMetadata() != null){
                    AxisInterface[] axes = oldsi.getResultSetMetadata().getAxes(0, -1);
                    for (int i = 0; i < axes.length; i++) {
                        if(axes[i].getAxisNumber() == axisNumber){
                            return axes[i];
                        }
                    }
                }
            }
        }catch (OLAPException ole){
        }
        return null;
    }

    /**
     * Returns the manager of the renderers per OLAP area (levels and measure) of the body cells;
     * its data set follows the model's.
     */
    public OLAPCellRendererManager getCellRendererManager() {
        // Created lazily on first request and bound to the model's data set at that moment. After
        // that, tableChanged keeps the data set in step.
        if (cellRendererManager == null) {
            cellRendererManager = new OLAPCellRendererManager();
            if (getModel() instanceof OLAPDataSetInterfaceProvider) {
                cellRendererManager.setDataSet(((OLAPDataSetInterfaceProvider)getModel()).getOLAPDataSetInterface());
            }
        }
        return cellRendererManager;
    }

    /**
     * Returns the renderer the cell renderer manager gives for the cell's column and row tuple elements,
     * if it gives a TableCellRenderer, else the table view's renderer.
     */
    public TableCellRenderer getCellRenderer(int row, int column) {
        // The manager is consulted only after getCellRendererManager has created it, and only with
        // OLAP headers on both sides. Until then, every cell uses the inherited renderer. View
        // indices are converted to model indices before the header lookup.
        if (cellRendererManager != null && getColumnHeader() instanceof OLAPColumnHeader && getRowHeader() instanceof OLAPRowHeader) {
            Object renderer = cellRendererManager.getCellRenderer(
                ((OLAPColumnHeader)getColumnHeader()).getTupleElementsForCoordinate(convertColumnIndexToModel(column)),
                ((OLAPRowHeader)getRowHeader()).getTupleElementsForCoordinate(convertRowIndexToModel(row)));
            if (renderer instanceof TableCellRenderer) {
                return (TableCellRenderer)renderer;
            }
        }
        return super.getCellRenderer(row, column);
    }

    /**
     * Creates the default data model.
     */
    protected TableModel createDefaultDataModel() {
        return new OLAPTableModelAdapter();
    }

    /**
     * Creates the default column header, an OLAP column header
     * if the model provides an OLAP data set.
     */
    protected JTableHeader createDefaultTableHeader(){
        if (getModel() instanceof OLAPDataSetInterfaceProvider) {
            OLAPColumnHeader columnHeader = new OLAPColumnHeader(getColumnModel());
            columnHeader.setAxis(getAxis(0));
            return columnHeader;
        }
        return new com.ralnoro.swing.visuals.tableview.ColumnHeader(getColumnModel());
    }

    /**
     * Creates the default column model using an OLAP column header
     * selection model.
     *
     * @return          the new <code>TableColumnModel</code>
     */
    protected TableColumnModel createDefaultColumnModel() {
        TableColumnModel tcm = super.createDefaultColumnModel();
        OLAPColumnHeaderSelectionModel cm;
        cm = new OLAPColumnHeaderSelectionModel(this);
        tcm.setSelectionModel(cm);
        return tcm;
    }

    /**
     * Every column is rebuilt; none is reused. Column i is bound to model column i.
     */
    public void createDefaultColumnsFromModel(){
        TableModel m = getModel();
        if (m != null) {
            // Remove any current columns
            TableColumnModel cm = getColumnModel();
            // Always removes index 0, because the remaining columns shift down after each removal.
            while (cm.getColumnCount() > 0) {
                cm.removeColumn(cm.getColumn(0));
            }

            // Create new columns from the data model info
            for (int i = 0; i < m.getColumnCount(); i++) {
                TableColumn newColumn = new TableColumn(i);
                addColumn(newColumn);
            }
        }
    }

    public void createDefaultViewerSupport(){
        viewerSupport = new SwingViewerSupport(this);
        viewerSupport.setActionSupportType("OLAP_TABLEVIEW_SUPPORT");
    }

    public void createDefaultActionProviderFilters(){
        dataCellFilter = new ActionSupportFilter(getActionSupportType(), "DATA_CELL_AREA", this);
        rowHeaderFilter = new ActionSupportFilter(getActionSupportType(), "ROW_HEADER_AREA", this);
        columnHeaderFilter = new ActionSupportFilter(getActionSupportType(), "COLUMN_HEADER_AREA", this);
        titleFilter = new ActionSupportFilter(getActionSupportType(), "TITLE_AREA", this);
        toolbarFilter = new ActionSupportFilter(getActionSupportType(), "TOOLBAR_AREA", this);
    }

    /*
     * Private routine to help with setting up the renderers defaults
     */
    private void setLazyValue(Hashtable h, Class c, String s) {
        // A ProxyLazyValue holds only the class name, so the renderer class is loaded on first
        // use.
        h.put(c, new UIDefaults.ProxyLazyValue(s));
    }
    private void setLazyRenderer(Class c, String s) {
        setLazyValue(defaultRenderersByColumnClass, c, s);
    }

    protected void createDefaultRenderers() {
        super.createDefaultRenderers();
        // Replaces the inherited renderer for Object cells, which makes it the fallback for any
        // column class without a more specific renderer.
        setLazyRenderer(Object.class, "com.ralnoro.swing.visuals.tableview.NumberRenderer");
    }

    /*
     * Override the updateUI method so we can set our own UI class ID.
     * If this is not done then it will just set the default TableView ID
     * This will set a default UI in case one was not already set by our caller
     */
    public void updateUI() {
        // Check to see if the defaults have already been set
        if (!UIManager.getDefaults().containsKey(uiClassID)) {
            // If they have not been loaded then set defaults
            UIManager.put(uiClassID, "com.ralnoro.swing.visuals.olaptableview.BasicOLAPTableViewUI");
        }

        // Call our super class's updateUI
        super.updateUI();

        // Set our UI delegate object for this instance.
        setUI((TableUI)UIManager.getUI(this));
    }

    /*
     * Returns the String uid "OLAPTableViewUI" to the TableView.updateUI
     * method so that this viewer's UI objects can be created in the UIManager
     */
    public String getUIClassID() {
        // updateUI looks up the UI delegate under this key, so it must match the key registered
        // there.
        return uiClassID;
    }

    /**
     * Creates the default row header
     * @see #setRowModel
     */
    protected RowHeader createDefaultRowHeader() {
        if (getModel() instanceof OLAPDataSetInterfaceProvider) {
            // The OLAP row header needs a row model. Creating one here also installs the OLAP row
            // selection model.
            if (getRowModel() == null) {
                setRowModel(createDefaultRowModel());
            }
            OLAPRowHeader rowHeader = new OLAPRowHeader(getRowModel());
            rowHeader.setAxis(getAxis(1));
            return rowHeader;
        }
        return new RowHeader(getRowModel());
    }

    /**
     * A convenient method for creating the default row model.
     */
    protected TableRowModel createDefaultRowModel() {
        TableRowModel trm = super.createDefaultRowModel();
        OLAPRowHeaderSelectionModel rm;
        rm = new OLAPRowHeaderSelectionModel(this);
        trm.setSelectionModel(rm);
        return trm;
    }

    /**
     * Creates the default origin component, an OLAP origin component
     * if the model provides an OLAP data set.
     */
    protected JComponent createDefaultOriginComponent(){
        if (getModel() instanceof OLAPDataSetInterfaceProvider){
            return new OLAPOriginComponent(this);
        }
        return super.createDefaultOriginComponent();
    }

     /**
     * Paints only the current cell to display changes in selection status
     * if multiple cells are no longer selected on this row
     * or to re-establish the one single cell that is now selected.
     * Differentiates among the various combinations of current cells on
     * the data grid.
     */
    protected void repaintCurrentCell(){
        int currentRow = getCurrentRow();
        int currentCol = getCurrentColumn();

        // Coordinate convention used throughout: a negative row means the column header, a
        // negative column means the row header, and both negative means the origin component.
        if(currentRow >= 0 && currentCol >= 0){
            // Data grid cell
            Rectangle rect = getCellRect(currentRow,currentCol,false);
            repaint(rect);
        } else if(currentRow < 0 && currentCol >= 0){
            // Column header
            if(getColumnHeader() != null) {
                getColumnHeader().repaint();
            }
        } else if(currentRow >= 0 && currentCol < 0){
            // Row header
            if(getRowHeader() != null) {
                getRowHeader().repaint();
            }
        } else {
            // Origin cell
            if(getOriginComponent() != null) {
                getOriginComponent().repaint();
            }
        }
    }

     /**
     * Paints up to two cells to eliminate drag image borders
     * and display changes in selection efficiently (without
     * requiring the whole subrow to be painted). Distinguishes
     * between data cells on the grid, column header cells and
     * row header cells.
     */
    protected void repaintCells(int row1, int row2, int col1, int col2){
        // Each case is chosen by the area of the first cell. If the second cell lies in the same
        // area, one repaint covers both. Otherwise the first area is repainted and
        // repaintCurrentCell handles the current cell on its own.
        if(row1 >= 0 && col1 >= 0){
            Rectangle rect1 = getCellRect(row1,col1,false);
            if(row2 >= 0 && col2 >= 0){
                Rectangle rect2 = getCellRect(row2,col2,false);
                repaint(rect1.union(rect2));
            } else {
                repaint(rect1);
                repaintCurrentCell();
            }
        } else if(row1 < 0 && col1 >= 0){
            if(getColumnHeader() != null){
                if(row2 < 0 && col2 >= 0){
                    getColumnHeader().repaint();
                } else {
                    getColumnHeader().repaint();
                    repaintCurrentCell();
                }
            }
        } else if(row1 >= 0 && col1 < 0){
            if(getRowHeader() != null){
                if(row2 >= 0 && col2 < 0){
                    getRowHeader().repaint();
                } else {
                    getRowHeader().repaint();
                    repaintCurrentCell();
                }
            }
        } else {
            if(getOriginComponent() != null) {
                getOriginComponent().repaint();
            }
            // From the origin, the current cell is repainted only if the second cell lies outside
            // the origin.
            if(row2 >= 0 || col2 >= 0){
                repaintCurrentCell();
            }
        }
    }

    /**
     * Maps a current cell that has run past the end of the grid back onto a legal cell, then
     * clamps negative coordinates to the header depth.
     */
    protected void validateCurrentCell(){

        int currentRow = getCurrentRow();
        int currentCol = getCurrentColumn();
        int oldCurrentRow = currentRow;
        int oldCurrentCol = currentCol;
        int rowCount = getRowCount();
        int colCount = getColumnCount();

        if(currentRow >= rowCount){

            int direction = 1;
            if(currentCol < 0){
                direction = -1;
            }
            // A row past the end turns into a step in the column direction. For example, with 10
            // rows, row 23 becomes row 3 and column 3, or column -3 when the current column is in
            // the row header. Math.max(1, ...) avoids a division by zero on an empty table.
            currentCol = direction * (currentRow/Math.max(1,rowCount) + 1);
            currentRow = currentRow % Math.max(1,rowCount);
        }

        if(currentCol >= colCount){

            int direction = 1;
            if(currentRow < 0){
                direction = -1;
            }
            // Same wrap for columns. With 4 columns, column 9 in row 2 becomes column 1 and row 3.
            currentRow = direction * (currentCol/Math.max(1,colCount) + 1);
            currentCol = currentCol % Math.max(1,colCount);
        }

        // Column header rows may not go above the header depth. With 3 levels, row -5 becomes -3.
        if(currentRow < 0 && currentCol >= 0 && getColumnHeader() instanceof OLAPColumnHeader){
            currentRow = Math.max(currentRow, -((OLAPColumnHeader)getColumnHeader()).getMaxLevelCount());
        } else if(currentCol < 0 && currentRow >= 0 && getRowHeader() instanceof OLAPRowHeader){
            currentCol = Math.max(currentCol, -((OLAPRowHeader)getRowHeader()).getMaxLevelCount());
        } else if (currentRow < 0 && currentCol < 0 && getColumnHeader() instanceof OLAPColumnHeader && getRowHeader() instanceof OLAPRowHeader){
            int maxLevelCountColumn = ((OLAPColumnHeader)getColumnHeader()).getMaxLevelCount();
            int maxLevelCountRow = ((OLAPRowHeader)getRowHeader()).getMaxLevelCount();
            // In the origin, one extra row above the column levels is allowed, so 3 column levels
            // permit row -4. That extra row is the row -1 band, which showPopup and
            // configureTitleActionFilter treat as lying above the SO cell.
            currentRow = Math.max(currentRow, -(maxLevelCountColumn+1));
            currentCol = Math.max(currentCol, -(maxLevelCountRow));
        }

        // The flag is held true while both setters run and restored in finally, so it is reset
        // even if a setter throws. Setters are called only for coordinates that actually changed.
        boolean saveChangingCurrentCell = changingCurrentCell;
        try {
            changingCurrentCell = true;

            if(oldCurrentCol != currentCol) {
                setCurrentColumn(currentCol);
            }

            if(oldCurrentRow != currentRow) {
                setCurrentRow(currentRow);
            }
        } finally {
            changingCurrentCell = saveChangingCurrentCell;
        }
    }

    /**
     * Called when the contents of the model have changed; notifies the table
     * that the structure of the model has changed.
     */
    public void contentsChanged(ContentsChangedEvent ce) {
        // Both branches deliver a HEADER_ROW event to tableChanged, which rebinds the headers and
        // the renderer manager.
        if (getModel() instanceof AbstractTableModel) {
            ((AbstractTableModel)getModel()).fireTableStructureChanged();
        } else {
            tableChanged(new TableModelEvent(getModel(), TableModelEvent.HEADER_ROW));
        }
    }

    /**
     * Displays the popup and adjusts it so it sits right aligned on row and colums headers and bottom aligned on the data cell area.
     * @param r Row
     * @param c Column
     */
    public void showPopup(int r, int c){
        // Computes a popup anchor relative to the table origin. Negative coordinates place it over
        // the headers, left of or above the cells.
        Point loc = null;
        if(r < 0 && c < 0){
            // SO cell
            Dimension soSize = getOriginComponent().getSize();
            // Row -1 in the origin picks a row header level box. Column -1 is the deepest level:
            // with 3 levels, c = -1 gives level 2 and c = -3 gives level 0.
            if(r == -1){
                int maxLevelCount = ((OLAPRowHeader)getRowHeader()).getMaxLevelCount();
                int adjustedColumn = Math.abs(c) - 1;
                int actualLevel = maxLevelCount - 1 - adjustedColumn;
                int totalLevelWidth = 0;
                for(int i=0; i <= actualLevel; i++){
                    totalLevelWidth+=((OLAPRowHeader)getRowHeader()).getLevelWidth(i);
                }
                // The sum of the widths of levels 0 through that level is the box's right edge
                // within the origin. Subtracting the origin width turns it into a negative x.
                loc = new Point(-(soSize.width - totalLevelWidth), 0);

            } else {
                // Level count accounts for measures axis in a flat list.
                int maxLevelCount = ((OLAPColumnHeader)getColumnHeader()).getMaxLevelCount();
                // Rows from -2 upward map onto column levels, because row -1 is taken by the row
                // level band. With 3 levels, r = -2 gives level 2 and r = -4 gives level 0.
                int adjustedRow = Math.abs(r) - 2;
                int actualLevel = maxLevelCount - 1 - adjustedRow;
                int totalLevelHeight = 0;
                // For the bottom level, the height of the row level band is taken off, so the
                // anchor lands above that band.
                if(actualLevel == maxLevelCount-1){
                    // If level is the level closest to data (bottom) then subtract row level height
                    totalLevelHeight = -((OLAPOriginComponent)getOriginComponent()).getRowLevelHeight();
                }

                for(int i=0; i <= actualLevel; i++){
                    totalLevelHeight+=((OLAPColumnHeader)getColumnHeader()).getLevelHeight(i);
                }
                loc = new Point(0, -(soSize.height - totalLevelHeight));
            }
        } else if(r < 0){
            // show popup under the column header at the column so that right edge is at bottom of the column header rectangle
            int maxLevelCount = ((OLAPColumnHeader)getColumnHeader()).getMaxLevelCount();
            // Row -1 is the deepest header level and row -maxLevelCount is level 0. With 3 levels,
            // r = -2 gives level 1.
            Rectangle columnHeaderRect = ((OLAPColumnHeader)getColumnHeader()).getHeaderRect(c, maxLevelCount-1-(Math.abs(r)-1));
            // Find the bottom edge of the rectangle, and align the popup to that
            // Get our x, this is not necessarily going to be popup.x since it will need to be right aligned and may flop to the left if there is not enough room to the right
            Rectangle visibleRect = getVisibleRect();
            // The right edge of the header box, clamped to the visible rectangle so the anchor
            // stays on screen when the column is scrolled partly out of view.
            int alignmentX = columnHeaderRect.x + columnHeaderRect.width;
            if (alignmentX < visibleRect.x) {
                alignmentX = visibleRect.x;
            }
            if (alignmentX > visibleRect.x + visibleRect.width) {
                alignmentX = visibleRect.x + visibleRect.width;
            }

            // The y is the distance from the bottom of the header box to the bottom of the header,
            // negated so the point sits above the table origin.
            loc = new Point(alignmentX, -(getColumnHeader().getHeight() - (columnHeaderRect.y + columnHeaderRect.height)));
        } else if(c < 0){
            // show popup to the right of the row header area
            int maxLevelCount = ((OLAPRowHeader)getRowHeader()).getMaxLevelCount();
            Rectangle rowHeaderRect = ((OLAPRowHeader)getRowHeader()).getHeaderRect(r, maxLevelCount-1-(Math.abs(c)-1));
            // Find the left edge of the rectangle, and align the popup to that
            // Get our y, this is not necessarily going to be popup.y since it will need to be bottom aligned and may flop up if there is not enough room to the bottom
            Rectangle visibleRect = getVisibleRect();
            int alignmentY = rowHeaderRect.y + rowHeaderRect.height;
            if (alignmentY < visibleRect.y) {
                alignmentY = visibleRect.y;
            }
            if (alignmentY > visibleRect.y + visibleRect.height) {
                alignmentY = visibleRect.y + visibleRect.height;
            }

            // The mirror of the column header case. x is the negative distance from the right edge
            // of the row header box to the edge of the row header, and y is clamped to the visible
            // rectangle.
            loc = new Point(-(getRowHeader().getWidth() - (rowHeaderRect.x + rowHeaderRect.width)), alignmentY);

        } else {
            Rectangle cellRect = getCellRect(r, c, true);
            loc = new Point(cellRect.x + cellRect.width, cellRect.y + cellRect.height);
        }
        showPopup(r, c, loc);
    }

    /**
     * Displays the popup at the point passed in.
     * @param loc
     */
    public void showPopup(Point loc) {
        // Convert loc into row and col based on coordinates in unscrolled space.
        int row = Integer.MAX_VALUE, col = Integer.MAX_VALUE;

        // Check for points outside the CellArea
        if (loc.y > getCellAreaHeight() || loc.x > getCellAreaWidth()) {
            // Points past the cell area become Integer.MAX_VALUE, or -1 on a non-positive axis.
            // Integer.MAX_VALUE tells the data cell filter that no valid coordinate exists.
            if (loc.y > 0) {
                row = Integer.MAX_VALUE;
            } else {
                row = -1;
            }
            if (loc.x > 0) {
                col = Integer.MAX_VALUE;
            } else {
                col = -1;
            }
        } else if(loc.x >= 0 && loc.y >= 0){
            // Point is in the cell area proper, convert into row and column indexes in that space
            row = rowAtPoint(loc);
            col = columnAtPoint(loc);
        } else if(loc.x >= 0){
            // Point is in the column header area
            // Column depth coordinate is just column
            col = columnAtPoint(loc);
            // Row/Depth coordinate is level based  on pixel location
            Point p = new Point(loc.x, loc.y+getTableHeader().getHeight());
            // The point is shifted by the header height into header coordinates. Level L of n maps
            // to row -(n - L): with 3 levels, level 0 gives -3 and level 2 gives -1. This is the
            // inverse of the mapping used for getHeaderRect.
            int levelAtPoint = ((OLAPColumnHeader)getTableHeader()).levelAtPoint(p);
            int maxLevelCount = ((OLAPColumnHeader)getTableHeader()).getMaxLevelCount();
            int totalVisibleLevels = maxLevelCount - levelAtPoint;
            row = -totalVisibleLevels;
        } else if(loc.y >= 0){
            // Point is in the row header area
            // Row coordinate is just row
            row = rowAtPoint(loc);
            // Column/Depth coordinate is level based  on pixel location
            Point p = new Point(loc.x+getRowHeader().getWidth(), loc.y);
            // Same mapping for the row header, using its width. It yields a negative column.
            int levelAtPoint = ((OLAPRowHeader)getRowHeader()).levelAtPoint(p);
            int maxLevelCount = ((OLAPRowHeader)getRowHeader()).getMaxLevelCount();
            int totalVisibleLevels = maxLevelCount - levelAtPoint;
            col = -totalVisibleLevels;
        } else {
            // Point is in the origin area
            // In this case, we need to determine which box is under the point
            Point p = new Point(loc.x+getRowHeader().getWidth(), loc.y+getTableHeader().getHeight());
            // A result of -1 means the point lies above the SO cell. Any other result is a column
            // level band within the origin.
            row = ((OLAPOriginComponent)getOriginComponent()).getColumnLevelAtPoint(p);
            if(row == -1){
                // Point is above SO cell, find out which level box has been clicked on
                int maxRowDepth = ((OLAPRowHeader)getRowHeader()).getMaxLevelCount();
                int level = Math.abs(((OLAPOriginComponent)getOriginComponent()).getRowLevelAtPoint(p));
                // Reduces to -(maxRowDepth - level). With 3 row levels, a level of 1 gives column
                // -2.
                col = -(maxRowDepth -1 - (level-1));
            } else{
                // Point is within the column header area, but to the left of
                // the row headers
                // Get row/depth coordinate based on pixel location
                int maxLevelCount = ((OLAPColumnHeader)getColumnHeader()).getMaxLevelCount();
                // With 3 column levels, a result of -2 gives row -2 and a result of -3 gives row
                // -1. The column is fixed at -1.
                int adjustedCol = Math.abs(row) -1;
                row = -(maxLevelCount - adjustedCol);
                col = -1;
            }
        }
        showPopup(row, col, loc);
    }

    protected ActionSupportFilter configureToolBarActionFilter(){
        // Actions see the OLAP data set as "model" when the table model provides one, and the raw
        // table model otherwise.
        ActionSupportFilter filter = toolbarFilter;
        try{
            filter.setAttribute("table", this);
            if (getModel() instanceof OLAPDataSetInterfaceProvider){
                filter.setAttribute("model", ((OLAPDataSetInterfaceProvider)getModel()).getOLAPDataSetInterface());
            }else{
                filter.setAttribute("model", getModel());
            }
        }catch (AttributeSetException ase){
            log.error(ase);
        }
        return filter;
    }

    protected ActionSupportFilter configureRowHeaderActionFilter(int row, int col){
        try{
            rowHeaderFilter.setAttribute("table", this);
            int maxLevelCount = ((OLAPRowHeader)getRowHeader()).getMaxLevelCount();
            // The header level is derived from the column as in showPopup: column -1 is the
            // deepest level.
            TupleElementInterface element = ((OLAPRowHeader)getRowHeader()).getTupleElementAt(row, maxLevelCount-1-(Math.abs(col)-1));
            rowHeaderFilter.setAttribute("tupleElement", element );
            OLAPDataSetInterface model = null;
            if (getModel() instanceof OLAPDataSetInterfaceProvider){
                model = ((OLAPDataSetInterfaceProvider)getModel()).getOLAPDataSetInterface();
            }
            rowHeaderFilter.setAttribute("model", model);
            if(getRowHeader() instanceof OLAPRowHeader && element != null){
                // Requests the elements from index 0, with an upper bound one past the element's
                // own index.
                TupleElementInterface[] parentTupleElement = element.getTuple().getElements(0, element.getTupleElementIndex()+1);
                rowHeaderFilter.setAttribute("tupleElements", parentTupleElement);
                AxisInterface axis = ((OLAPRowHeader)getRowHeader()).getAxis();
                rowHeaderFilter.setAttribute("axis", axis);
                // Check to see if selection is a measure
                rowHeaderFilter.setAttribute("isMeasure", (OLAPActionProviderUtil.isMeasure(element, model, axis, metadataFilter) ? Boolean.TRUE : Boolean.FALSE));
                if(model instanceof BusinessQueryProviderInterface){
                    BusinessQuery query = ((BusinessQueryProviderInterface)model).getBusinessQuery();
                    rowHeaderFilter.setAttribute("dataItem", OLAPCellRendererManager.findDataItem(query, element));
                }
            } else {
                rowHeaderFilter.setAttribute("tupleElements", null);
            }
        }catch (AttributeSetException ase){
            log.error(ase);
        } catch (OLAPException ole){
        }
        return rowHeaderFilter;
    }

    protected ActionSupportFilter configureColumnHeaderActionFilter(int row, int col){
        try{
            columnHeaderFilter.setAttribute("table", this);
            int maxLevelCount = ((OLAPColumnHeader)getColumnHeader()).getMaxLevelCount();
            // The column and row roles are swapped compared with the row header filter. The column
            // is the position along the axis and the row is the depth.
            TupleElementInterface element = ((OLAPColumnHeader)getColumnHeader()).getTupleElementAt(col, maxLevelCount-1-(Math.abs(row)-1));
            columnHeaderFilter.setAttribute("tupleElement", element );
            OLAPDataSetInterface model = null;
            if (getModel() instanceof OLAPDataSetInterfaceProvider){
                model = ((OLAPDataSetInterfaceProvider)getModel()).getOLAPDataSetInterface();
            }
            columnHeaderFilter.setAttribute("model", model);
            if(getColumnHeader() instanceof OLAPColumnHeader && element != null){
                TupleElementInterface[] parentTupleElements = element.getTuple().getElements(0, element.getTupleElementIndex()+1);
                columnHeaderFilter.setAttribute("tupleElements", parentTupleElements);
                AxisInterface axis = ((OLAPColumnHeader)getColumnHeader()).getAxis();
                columnHeaderFilter.setAttribute("axis", axis);
                columnHeaderFilter.setAttribute("isMeasure", (OLAPActionProviderUtil.isMeasure(element, model, axis, metadataFilter) ? Boolean.TRUE : Boolean.FALSE));
                if(model instanceof BusinessQueryProviderInterface){
                    BusinessQuery query = ((BusinessQueryProviderInterface)model).getBusinessQuery();
                    columnHeaderFilter.setAttribute("dataItem", OLAPCellRendererManager.findDataItem(query, element));
                }
            } else {
                columnHeaderFilter.setAttribute("tupleElements", null);
            }
        }catch (AttributeSetException ase){
            log.error(ase);
        } catch (OLAPException ole){
        }
        return columnHeaderFilter;
    }

    /**
     * Configures the title's action filter for the specified row col.
     */
    protected ActionSupportFilter configureTitleActionFilter(int row, int col){
        try{
            titleFilter.setAttribute("table", this);
            String uniqueLevelName = null;
            String axisLabel = null;
            String levelLabel = null;
            AxisInterface axis;

            // Row -1 is the band above the SO cell, which holds the row axis levels. Column -1 is
            // the deepest row level.
            if(row == -1){
                // Point is above the SO cell, do special handling
                // Get level label at that level
                int maxLevelCount = ((OLAPRowHeader)getRowHeader()).getMaxLevelCount();
                int rowLevel = maxLevelCount -1 - (Math.abs(col)-1);
                axis = ((OLAPRowHeader)getRowHeader()).getAxis();
                uniqueLevelName = axis.getUniqueLevelNames()[rowLevel];
                axisLabel = ((OLAPOriginComponent)getOriginComponent()).getRowLabel(rowLevel);
                levelLabel = axis.getAxisHeaders()[rowLevel];
            } else {
                // Point is within the column area
                // Column areas need to have the measure axis pulled out
                row = row +1;
                // Shifting the row by one skips the row -1 band, so row -2 becomes the deepest
                // column level. With 3 levels, -2 gives level 2.
                int maxLevelCount = ((OLAPColumnHeader)getColumnHeader()).getMaxLevelCount();
                int columnLevel = maxLevelCount -1 - (Math.abs(row)-1);
                axis = ((OLAPColumnHeader)getColumnHeader()).getAxis();
                uniqueLevelName = axis.getUniqueLevelNames()[columnLevel];
                axisLabel = ((OLAPOriginComponent)getOriginComponent()).getColumnLabel(columnLevel);
                levelLabel = axis.getAxisHeaders()[columnLevel];
            }
            OLAPDataSetInterface model = null;
            if (getModel() instanceof OLAPDataSetInterfaceProvider){
                model = ((OLAPDataSetInterfaceProvider)getModel()).getOLAPDataSetInterface();
            }
            titleFilter.setAttribute("model", model);
            titleFilter.setAttribute("uniqueLevelName", uniqueLevelName);
            titleFilter.setAttribute("axisLabel", axisLabel);
            titleFilter.setAttribute("axis", axis);
            titleFilter.setAttribute("levelLabel", levelLabel);
            titleFilter.setAttribute("isMeasure", (OLAPActionProviderUtil.isMeasure(uniqueLevelName, model, axis, metadataFilter) ? Boolean.TRUE : Boolean.FALSE));
            if(model instanceof BusinessQueryProviderInterface){
                BusinessQuery query = ((BusinessQueryProviderInterface)model).getBusinessQuery();
                titleFilter.setAttribute("dataItem", OLAPCellRendererManager.findDataItem(query, model, uniqueLevelName));
            }
        }catch (AttributeSetException ase){
            log.error(ase);
        } catch (OLAPException ole){
        }
        return titleFilter;
    }

    /**
     * Set up the dataCellFilter for the right-click popup menu. This
     * method should be called only when the cell is a data cell.
     * The appropriate attributes are set onto the filter. These attributes
     * are made available to the controller for any use.
     */
    protected ActionSupportFilter configureDataCellActionFilter(int row, int col) {
        // Initialize the row and column coords to MAX_VALUE so we will
        // know whether they are valid later on when we try to set the
        // cellOrdinal.
        int validRow = Integer.MAX_VALUE;
        // Integer.MAX_VALUE marks a coordinate that showPopup could not resolve to a cell. Such
        // coordinates are never converted to model indices.
        int validCol = Integer.MAX_VALUE;
        if (row != Integer.MAX_VALUE) {
            validRow = convertRowIndexToModel(row);
        }
        if (col != Integer.MAX_VALUE) {
            validCol = convertColumnIndexToModel(col);
        }

        int colCount = getColumnCount();
        try{
            dataCellFilter.setAttribute("table", this);
            if (getModel() instanceof OLAPDataSetInterfaceProvider){
                dataCellFilter.setAttribute("model", ((OLAPDataSetInterfaceProvider)getModel()).getOLAPDataSetInterface());
                // The ordinal is computed from model indices ordered column then row, and only
                // when both indices are valid.
                if (validRow != Integer.MAX_VALUE && validCol != Integer.MAX_VALUE) {
                    dataCellFilter.setAttribute("cellOrdinal", new Integer(OLAPUtil.calculateCellOrdinal(((OLAPDataSetInterfaceProvider)getModel()).getOLAPDataSetInterface().getResultSetMetadata(), new int[]{validCol,validRow})));
                }
                // Tuple elements are looked up with the view row and view column as given.
                if(row != Integer.MAX_VALUE && col != Integer.MAX_VALUE){
                    TupleElementInterface[] columnTupleElement = null;
                    TupleElementInterface[] rowTupleElements = null;
                    // Get the tupleElements for both axes
                    if(getColumnHeader() instanceof OLAPColumnHeader){
                        columnTupleElement = ((OLAPColumnHeader)getColumnHeader()).getTupleElementsForCoordinate(col);
                    }
                    if(getRowHeader() instanceof OLAPRowHeader){
                        rowTupleElements = ((OLAPRowHeader)getRowHeader()).getTupleElementsForCoordinate(row);
                    }
                    if(columnTupleElement != null && columnTupleElement.length > 0){
                        // If there is a column tuple element, set the last one under mouse cursor in
                        // the action filter.
                        dataCellFilter.setAttribute("tupleElement", columnTupleElement[columnTupleElement.length-1]);
                    }

                    // Concatenate the column and row tuple elements
                    int count = 0;
                    // The combined array holds the column elements first, then the row elements.
                    // With 2 column elements and 3 row elements, indices 0 to 1 hold column
                    // elements and 2 to 4 hold row elements.
                    int colTupleElementCount = 0;
                    if (columnTupleElement != null) {
                        colTupleElementCount = columnTupleElement.length;
                        count = colTupleElementCount;
                    }
                    if (rowTupleElements != null) {
                        count += rowTupleElements.length;
                    }
                    TupleElementInterface[] allTupleElements = new TupleElementInterface[count];
                    if (columnTupleElement != null) {
                        for (int i=0; i<colTupleElementCount; i++) {
                            allTupleElements[i] = columnTupleElement[i];
                        }
                    }
                    if (rowTupleElements != null) {
                        for (int i=colTupleElementCount; i<count; i++) {
                            allTupleElements[i] = rowTupleElements[i-colTupleElementCount];
                        }
                    }
                    dataCellFilter.setAttribute("tupleElements", allTupleElements);
                    dataCellFilter.setAttribute("rowAxis", ((OLAPRowHeader)getRowHeader()).getAxis() );
                    dataCellFilter.setAttribute("columnAxis", ((OLAPColumnHeader)getColumnHeader()).getAxis() );
                }
            }else{
                dataCellFilter.setAttribute("model", null);
                dataCellFilter.setAttribute("cellOrdinal", null);
                dataCellFilter.setAttribute("tupleElement", null);
                dataCellFilter.setAttribute("tupleElements", null);

            }
        }catch (AttributeSetException ase){
            log.error(ase);
        } catch (OLAPException ole) {
            log.error(ole);
        }
        return dataCellFilter;
    }

    /**
     * Handles the model event, after the super's method has done the necessary processing.
     */
    public void tableChanged(TableModelEvent e){
        super.tableChanged(e);
        // Only structure changes, or a null event, rebind the headers, the renderer manager and
        // the origin.
        if (e == null || e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            // The manager is rebound only if it was already created. A manager created later binds
            // itself to the current data set.
            if (cellRendererManager != null) {
                cellRendererManager.setDataSet(getModel() instanceof OLAPDataSetInterfaceProvider ? ((OLAPDataSetInterfaceProvider)getModel()).getOLAPDataSetInterface() : null);
            }
            if (getTableHeader() instanceof OLAPColumnHeader) {
                ((OLAPColumnHeader)getTableHeader()).setAxis(getAxis(0));
                columnsSized = true;
            }
            if (getRowHeader() instanceof OLAPRowHeader) {
                ((OLAPRowHeader)getRowHeader()).setAxis(getAxis(1));
            }
            if (getOriginComponent() instanceof TableModelListener) {
                ((TableModelListener)getOriginComponent()).tableChanged(e);
            }
            // Runs after the headers have received their new axes, so the level counts used for
            // clamping describe the new structure.
            this.validateCurrentCell();
        }
    }
}
