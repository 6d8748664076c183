/*
 * Draws the row header of an OLAP table as a grid of levels. Each table row is one tuple of the
 * axis, and each element of that tuple covers one or more adjacent levels across (its span) and a
 * run of rows down (its minimum to maximum coordinate). Tuples are fetched from the axis once and
 * cached until setAxis or initializeLocalVars clears them. Level widths come from explicit sizes
 * given to setLevelWidth, else from a lazily filled cache of computed widths. levelAtPoint,
 * getHeaderRect and getTupleElementAt all sum element spans along a row to find the element
 * covering a level, and tooltips, rendering and row-height sizing build on that.
 */
package com.ralnoro.swing.visuals.olaptableview;

import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.OLAPUtil;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleInterface;
import com.ralnoro.swing.visuals.tableview.RowHeader;
import com.ralnoro.swing.visuals.tableview.RowHeaderUI;
import com.ralnoro.swing.visuals.tableview.TableRowModel;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SizeSequence;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class OLAPRowHeader extends RowHeader {
    //
      //  Instance Variables
      //

     /** Identifies the UI class that implements the OLAPRowHeaderUI */ 
  private static final String uiClassID = "OLAPRowHeaderUI";

  /**
   * Source of the rows; setAxis clears the tuple and width caches so they are rebuilt for the new
   * axis.
   */
  protected AxisInterface axis;

  //Maintain an array of level widths
  protected SizeSequence levelWidths;
  /**
   * Computed widths indexed by level, stored as Integer; -1 marks a slot padded in but not yet
   * computed. Consulted only when levelWidths has no explicit size for the level.
   */
  protected List rowLevelWidths; 
  /**
   * Cached result of the axis query; null means not loaded yet.
   */
  private TupleInterface[] tuples;

  //
  //  Constructors
  //

  /** 
   * Creates a RowHeader with default model.
   */
  public OLAPRowHeader() {
      this(null);
  }

    public OLAPRowHeader(TableRowModel rowModel){
	super(rowModel);
    }



  private TupleInterface[] getTuples() throws OLAPException{

      // If the axis itself returns null the cache stays null, so the next call queries the axis
      // again while callers get an empty array.
      if (tuples == null)
	  tuples = getAxis().getTuples(0,-1);
      
      return tuples != null ? tuples : new TupleInterface[0];
  }



  /**
   * Walks the levels from the leading edge, adding each width until the one containing x is found.
   * Example, left to right with widths 50 and 80: x=60 passes level 0 (end 50), matches level 1
   * (end 130) and stops, returning 1; x=200 runs out of levels and is clamped to the last level,
   * 1.
   */
  public int levelAtPoint(Point location){

      int x = location.x;

      int rowIndex = rowAtPoint(location);
      
     
      int levelIndex = -1;

      if(rowIndex == -1){
	  return -1;
      }
      else{	
	  int levelStart, levelXEnd, width;
	  if(getComponentOrientation().isLeftToRight()){
	      levelStart = 0;
	  }
	  else{
	      levelStart = getWidth()-1;
	  }

	  // Starting at 0 means a point before the leading edge (negative x in left-to-right) resolves
	  // to level 0.
	  levelIndex = 0;
	  
	  int maxLevelCount = getMaxLevelCount();

	  if (getComponentOrientation().isLeftToRight())
	      for(int i=0;;i++){
		  
		  
		  if(levelStart > x)
		      break;
		  
		  
		  // Beyond every level the last level is used; with no levels this gives -1, rejected
		  // below.
		  if (i == maxLevelCount){
		      levelIndex = maxLevelCount - 1;
		      
		      break;
		  }

		  width = getLevelWidth(i);
		  
		  
		  levelXEnd = levelStart + width;
		  
		  if(levelXEnd > x)
		      levelIndex = i;
		  
		  levelStart+=width;
	      }	  
	  else
	      for(int i=0;;i++){
		  
		  
		  if(levelStart < x)
		      break;

		  if (i == maxLevelCount){
		      levelIndex = maxLevelCount - 1;
		      
		      break;
		  }

		  width = getLevelWidth(i);
		  
		  
		  levelXEnd = levelStart - width;
		  
		  if(levelXEnd < x)
		      levelIndex = i;
		  
		  levelStart-=width;
	      }



	  
	  if (levelIndex < 0)
	      return -1;

	  if (levelIndex >= maxLevelCount)
	      return -1;
	  
	  return levelIndex;	
      }
  }


  /**
   * Returns the rectangle of the whole element covering the level, so a cell spanning several rows
   * or levels yields one merged rectangle.
   */
  public Rectangle getHeaderRect(int rowIndex, int levelIndex) {
      Rectangle retval = new Rectangle();
      TableRowModel model = getRowModel();
      int maxLevels = getMaxLevelCount();

      int headerRectWidth = getLevelCount(rowIndex);

      if(rowIndex >= 0 && rowIndex<model.getRowCount()){
	  TupleElementInterface[] elements = 
	      getTupleElementsForCoordinate(rowIndex);

	  int tupLevelEIMin = 0; 
	  int tupLevelEIMax = 0;
	  int tupLevelEISpan = 0;
	  int tupLevelIndex = 0;
	  int currSpanWidth=0;

	  try{
	      // Adds spans until they pass levelIndex; the element reached covers that level. Example,
	      // spans 1,2,1 and levelIndex 2: totals 1 then 3, so element 1, covering levels 1 and 2.
	      for(int i=0;currSpanWidth <= levelIndex;i++){
		  tupLevelIndex = i;
		  currSpanWidth += elements[i].getSpan();		  
	      }

	      tupLevelEIMin = elements[tupLevelIndex].getMinimumCoordinate();
	      tupLevelEIMax = elements[tupLevelIndex].getMaximumCoordinate();
	      tupLevelEISpan = elements[tupLevelIndex].getSpan();
	  }
	  catch(OLAPException e){
	  }

	  int y=0;
	  int height=0; 
	  // y sums the heights of rows before the minimum coordinate, because each height is added one
	  // iteration late; the height sums rows minimum through maximum. Example, rows of 20 with
	  // coordinates 2 to 3: y=40, height=40.
	  for(int i=0;i<=tupLevelEIMax; i++){
	      if(i<=tupLevelEIMin)
		  y+=height;
	      height = table.getRowHeight(i); 	  

	      if(i>=tupLevelEIMin)
		  retval.height+=height;
	  }

	  retval.y = y;

	  // Placing items in the correct column
	  //
	  if (getComponentOrientation().isLeftToRight()){
	      // Levels before the element's first level, i.e. currSpanWidth minus its span, set the
	      // left edge.
	      for(int i=0;i<currSpanWidth - tupLevelEISpan;i++){
		  retval.x += getLevelWidth(i);       
	      }}
	  else {
	
	      // Going right to left
	      //
	      retval.x = getWidth();

	      // Right to left, the element's far edge is found by subtracting from the full width
	      // every level up to and including its last one.
	      for(int i=0;i<currSpanWidth;i++){
		  retval.x -= getLevelWidth(i);
	      }
	  }


	  int width=0;

	  for(int i=currSpanWidth - tupLevelEISpan;i<currSpanWidth;i++){
	      width = getLevelWidth(i);

	      retval.width+=width;
	  }
      }
      else if(rowIndex >= 0)
	  retval.y = getHeight();

      return retval;
  }

  protected void initializeLocalVars(){
      super.initializeLocalVars();
      // This header keeps reordering and holding off; the setters below ignore their arguments so
      // they cannot be turned back on.
      this.reorderingAllowed = false;

      this.holdingEnabled = false;      
      tuples=null;
  }
  
  public void setReorderingAllowed(boolean b){
      reorderingAllowed = false;
  }
  
  
  public void setHoldingEnabled(boolean b){
      this.holdingEnabled = false;
  }


  public void updateUI(){
    // Registers the default UI class under this ID when the look-and-feel defaults lack it, so
    // UIManager.getUI can resolve it.
    if (!UIManager.getDefaults().containsKey("OLAPRowHeaderUI")) {
      UIManager.put("OLAPRowHeaderUI", "com.ralnoro.swing.visuals.olaptableview.BasicOLAPRowHeaderUI");
 
    }

    setUI((RowHeaderUI)UIManager.getUI(this));
  }

  public String getUIClassID() {
    return uiClassID;
  }
  
  

  public void setAxis(AxisInterface axis) {
    if (this.axis != axis) {
      AxisInterface oldAxis = this.axis;
      this.axis = axis;
      // Caches are cleared before sizeRowsToFit so sizing reads tuples and widths from the new
      // axis.
      tuples = null;

      if(rowLevelWidths != null)
	  rowLevelWidths.clear();

      // Explicit widths are dropped too, since the new axis may have a different number of levels.
      levelWidths = null;

      sizeRowsToFit(true, true);

      firePropertyChange("axis", oldAxis, this.axis);
    }
  }

  public AxisInterface getAxis() {
    return axis;
  }

  /**
   * Returns the label of the row's last tuple element, or null when the row has no elements or
   * reading the label fails.
   */
  public Object getValueAt(int coordinate) {

    TupleElementInterface[] teis = getTupleElementsForCoordinate(coordinate);
    if (teis != null && teis.length > 0) {
      try {
	  return teis[teis.length - 1].getLabel();
      } catch (OLAPException e) {
      }
    }
    
    return null;
  }


  /**
   * Picks the first element whose running span total exceeds level. Example, spans 2 and 1: level
   * 1 gives element 0, level 2 gives element 1. Null when level is -1, lies beyond all spans, or
   * the axis throws.
   */
  public TupleElementInterface getTupleElementAt(int coordinate, int level){
    TupleElementInterface retval =null;

    if(level != -1){

    TupleElementInterface[] teis = getTupleElementsForCoordinate(coordinate);

    if (teis != null && level != -1) {
      try{
      int span=0;

      
      for(int i=0;i<teis.length;i++){
	  
	  span+=teis[i].getSpan();

	  if(span>level){
	      retval = teis[i];

	      break;
	  }	       

      }

      

      } catch (OLAPException e) {
      }
    }
    }
    
    
    
    return retval;

  }


  /**
   * Renders the element under the mouse and asks that component for its tooltip, falling back to
   * the header's own tooltip.
   */
  public String getToolTipText(MouseEvent e) {
      String tip = null;
      Point p = e.getPoint();
      int hitIndex = rowAtPoint(p);
      int level = levelAtPoint(p);
      if ((hitIndex != -1) && (level != -1)) {
          TupleElementInterface tei =  getTupleElementAt(hitIndex, level);

          if(tei != null){
	      try{
		  TableCellRenderer currRenderer = getDefaultRenderer();

		  Component component = 
		      currRenderer.getTableCellRendererComponent(getTable(), 
							   tei.getLabel(), 
							   false, 
							   false, 
							   hitIndex, level);		  

		    if (component instanceof JComponent) {
			Rectangle cellRect = getHeaderRect(hitIndex,level); 


			// Moves the point into the cell's own coordinates, as the renderer component would see
			// the event.
			p.translate(-(cellRect.x),  -(cellRect.y));

			MouseEvent newEvent = new MouseEvent(component, 
						       e.getID(), 
						       e.getWhen(), 
						       e.getModifiers(), 
						       p.x,
						       p.y,
						       e.getClickCount(), 
						       e.isPopupTrigger());
			
			tip = ((JComponent)component).getToolTipText(newEvent);
		    }
	      }
	    catch (OLAPException ex) {
		}
	  }
      }

      if (tip == null) {
          tip = getToolTipText();
      }

      return tip;
  }


  /**
   * Yields an empty array when there is no axis, the coordinate is -1 or not below the tuple
   * count, or the axis throws.
   */
  public TupleElementInterface[] getTupleElementsForCoordinate(int coordinate){
      TupleElementInterface[] teis  = new TupleElementInterface[0];

      try {
	  if (getAxis() != null) {
	      TupleInterface[] tuples = getTuples();
	      if (tuples != null && tuples.length > coordinate && coordinate != -1) {
		  teis = tuples[coordinate].getElements(0,-1);
	      }
	  }
      }
      catch(OLAPException e){
      }

      return teis;
  }

  /**
   * Level count is the number of axis headers; 0 without an axis or on failure.
   */
  public int getMaxLevelCount(){
      try {
	  if (getAxis() != null) 
	      return getAxis().getAxisHeaders().length;	 
      }
      catch (OLAPException e) {
      }	
      return 0;
  }

  /**
   * Counts the row's elements, not their spans, so it is lower than the level count when an
   * element spans several levels.
   */
  public int getLevelCount(int row){
      try {
	  if (getAxis() != null) {
	      TupleInterface[] tuples = getTuples();
	      if(tuples.length > row){
		  TupleElementInterface[] headers = 
		      tuples[row].getElements(0,-1);
		  return headers.length;
	      }
	  }
      }
      catch (OLAPException e) {
      }
      
      return 0;      
  }

  //Protected method which will either create
  // a SizeSequence object or return one, if
  //it already exists
  protected SizeSequence getLevelWidths(){
      if(levelWidths == null){
	  // Every entry starts at -1, which getLevelWidth reads as no explicit width.
	  levelWidths = new SizeSequence(getMaxLevelCount(),-1);
      }

      return levelWidths;
  }

  /**
   * Lookup order is explicit width, then cached computed width, then a fresh computation stored in
   * the cache.
   */
  public int getLevelWidth(int level){
      int retval=-1;

      if(levelWidths != null){
       retval = levelWidths.getSize(level);
      }

      if(retval != -1) 
	  return retval;

      
      if(rowLevelWidths == null)
	  rowLevelWidths = new ArrayList();
      
      int rowLevelWidthsSize = rowLevelWidths.size();

      if(rowLevelWidthsSize > level && level >= 0){
	  Object widthObj = rowLevelWidths.get(level);

	  if(widthObj != null && widthObj instanceof Integer){
	      retval = ( (Integer) widthObj).intValue();

	      if(retval != -1)
		  return retval; 
	  }
      }

      //If the code gets this far, then the width wasn't found
      //in the cache. So it will have to be calculated and then stored in
      //the cache.
      
      int ecWidth = 0;
      // The origin component may ask for a width for this level; the larger of it and the
      // renderers' width is used.
      if(((OLAPTableView) getTable()).getOriginComponent() instanceof OLAPOriginComponent){
	  ecWidth = ((OLAPOriginComponent)
		     ((OLAPTableView) getTable()).getOriginComponent()).getPreferredRowLevelWidth(level);
      }
      
      int levelWidth = getPreferredLevelWidth(level);
      
      levelWidth = Math.max(levelWidth,ecWidth);

      // Pads the cache with -1 so set has a slot. Example: size 1 and level 3 adds slots 1 to 3,
      // then sets slot 3.
      for(int i=rowLevelWidthsSize;i<(level+1);i++){
	  rowLevelWidths.add(i, new Integer(-1));
      }
      
      rowLevelWidths.set(level,new Integer(levelWidth));
      

      return levelWidth;
  }

  /**
   * Widest preferred renderer width among all elements at this level, each rendered at its maximum
   * coordinate row; 0 when none or on failure.
   */
  public int getPreferredLevelWidth(int rowLevel){
      
      int levelWidth = 0;
      
      try{
	  TupleElementInterface[] ties = 
	      OLAPUtil.getTupleElementsForLevel(rowLevel,getTuples(),false,-1);
	  
	  for(int i=0;i<ties.length;i++){
	      levelWidth = Math.max(levelWidth,
				    getHeaderRendererComponent(ties[i],rowLevel,
							       ties[i].getMaximumCoordinate()).getPreferredSize().width);
	  }
      }
      catch(OLAPException e){
      }
      
      return levelWidth;
  }

    public Component getHeaderRendererComponent(TupleElementInterface tei, int level, int rowIndex){
	TableCellRenderer renderer = null;

	if (renderer == null)
	    renderer = getDefaultRenderer();
	
	boolean isSelected = false;
	
	int maxLevels = getMaxLevelCount();

	int levelEISpan;
	int columnIndex = level;
	int rowCount = table.getRowCount();

	TupleElementInterface[] elements = 
	    getTupleElementsForCoordinate(rowIndex);

	int colSpan = 0;
	try{
	    // Each element up to this level that spans more than one level consumes extra levels,
	    // which shift the selection column.
	    for(int i=0;i<elements.length && i<=columnIndex;i++){
		levelEISpan = elements[i].getSpan();
		if (levelEISpan > 1){
		    
		    colSpan += levelEISpan-1;
		}
	    }
	    levelEISpan = tei.getSpanDepth();
	    colSpan+=(levelEISpan-1);
	}catch(OLAPException e){}

	// Row index in the table's selection model for this header cell
	int column = Math.max(0,maxLevels-1-columnIndex-colSpan);
	int selectionRow = rowIndex + (column * rowCount);		


	if(getTable().isRowSelected(selectionRow))
	    isSelected=true;
	

	//Determine if it has focus
	boolean hasFocus = false;

	if(getTable().isFocusOwner()){
	    int currentCol = ((OLAPTableView) getTable()).getCurrentColumn();
	    int currentRow = ((OLAPTableView) getTable()).getCurrentRow();

	    if(currentCol < 0 && currentRow >= 0){
		// A negative current column denotes a header level counted from the last one: with 3
		// levels, -1 is level 2 and -3 is level 0.
		int levelIndex = getMaxLevelCount()-1-(Math.abs(currentCol)-1);

		try{
		    TupleElementInterface tei2 = getTupleElementAt(currentRow,levelIndex);
		    
		    // Same cell when the focused element matches this one in row range and element index.
		    if(tei2 != null &&
		       tei2.getMinimumCoordinate() == tei.getMinimumCoordinate() &&
		       tei2.getMaximumCoordinate() == tei.getMaximumCoordinate() && 
		       tei2.getTupleElementIndex() == tei.getTupleElementIndex()){
			hasFocus=true;
		    }
		}
		catch(OLAPException e){
		}
	    }
	}
  
	return renderer.getTableCellRendererComponent(this.getTable(), tei, isSelected, hasFocus, rowIndex, level);
    }

  protected TableCellRenderer createDefaultRenderer(){
      OLAPHeaderRenderer retval = new OLAPHeaderRenderer();
      retval.setHorizontalAlignment(SwingConstants.LEADING);
      return (TableCellRenderer) retval;
  }
  
  /**
   * The explicit size overrides any computed width for that level.
   */
  public void setLevelWidth(int index, int width){
      if(width < 0)
      {
        throw new IllegalArgumentException("New level width less than 0");
      }
      getLevelWidths().setSize(index, width);
      resizeAndRepaint();
  }

    /**
     * Starts from the tallest data cell among the first cellsToSizeCount columns (all when
     * negative) plus the row margin, then raises it for any taller header element in the row; -1
     * when sizing is not possible.
     */
    public int calculatePreferredHeightForRow(int row){
	if(getTable() == null || getAxis() == null || !getResizingAllowed()){
	    return -1;	    
	}

	int rowCount = getTable().getRowCount();

	int dataCellHeight=0, headerTupleCellHeight=0;

	int rowMargin = getTable().getRowMargin();
	int tableColHeaderHeight=0, columnCount=0, cellHeight=0;

	// Only need to loop through enough columns to size to.
	//
	if(this.cellsToSizeCount<0){
	    columnCount = table.getColumnCount();
	    
	}else{
	    columnCount = Math.min(table.getColumnCount(), this.cellsToSizeCount);	    
	}
	
	
	for(int i=0;i<columnCount;i++){

	    Component component = getTable().prepareRenderer(getTable().getCellRenderer(row,i), row, i);
	    


	    tableColHeaderHeight = component.getPreferredSize().height;
	    if (tableColHeaderHeight > cellHeight)
		cellHeight = tableColHeaderHeight;
	}




	cellHeight = cellHeight + rowMargin;

	try{
	    TupleElementInterface[] teis = getTupleElementsForCoordinate(row);
	    int tupleEICount = teis.length;

	    for(int teiIndex=0;teiIndex<tupleEICount;teiIndex+=1){
		Component component = getHeaderRendererComponent(teis[teiIndex],teiIndex, row);

		headerTupleCellHeight = component.getPreferredSize().height;

		if(headerTupleCellHeight > cellHeight){

		    int minCoord = teis[teiIndex].getMinimumCoordinate();
		    int maxCoord = teis[teiIndex].getMaximumCoordinate();

		    //If the maxCoord is greater than or equal to the current
		    //rowCount, then we are out of bounds, so return -1.
		    if(maxCoord >= rowCount){
			return -1;
		    }

		    // For an element over several rows, the rows' combined height, with this row at its
		    // new height, must reach the element's preferred height.
		    if(minCoord != maxCoord){
			cellHeight = headerTupleCellHeight;

			//Add up rows for minCoord to maxCoord
			int totalRowHeights = 0;
			
			int maxCoordMax = Math.min(maxCoord,rowCount-1);

			for(int k=minCoord;k<=maxCoordMax;k++){
			    if(k == row){
				totalRowHeights+=cellHeight;
			    }
			    else{
				totalRowHeights+=getTable().getRowHeight(k);
			    }
			}

			if(totalRowHeights < headerTupleCellHeight){
			    //Add the height difference to cell height
			    cellHeight+=(headerTupleCellHeight-totalRowHeights);
			}
			
		    }
		    else {
			cellHeight = headerTupleCellHeight;
		    }		    
		}
	    }
	}
	catch(OLAPException e){
	}

	return cellHeight;
    }



}
