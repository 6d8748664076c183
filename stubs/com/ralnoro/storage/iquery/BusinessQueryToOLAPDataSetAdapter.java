// Stand-in for the OLAP server and the business-query layer's OLAP data set: an in-memory cube (made with
// CubeBuilder) that evaluates its query state into axes, tuples and summed cells, and changes that state
// through drill, expand, collapse, sort and layout operations, telling its listeners each time.
package com.ralnoro.storage.iquery;

import com.ralnoro.beans.PropertyChangeSource;
import com.ralnoro.beans.PropertyChangeSupport;
import com.ralnoro.collection.ContentsChangedEvent;
import com.ralnoro.collection.ContentsChangedListener;
import com.ralnoro.collection.ContentsChangedSource;
import com.ralnoro.iquery.intelligentquery.BusinessQueryProviderInterface;
import com.ralnoro.iquery.metadata.business.BusinessQuery;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.storage.iquery.CubeMetadata.Dimension;
import com.ralnoro.storage.iquery.CubeMetadata.Level;
import com.ralnoro.storage.iquery.CubeMetadata.Member;
import com.ralnoro.storage.olap.MetadataInterface;
import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.ResultSetMetadataInterface;
import com.ralnoro.storage.olap.TupleElementInterface;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * An OLAP data set over an in-memory cube. Build one with {@link CubeBuilder}. Every query operation changes
 * the query state, re-evaluates the result and fires a ContentsChangedEvent and a "model" PropertyChangeEvent,
 * both with this data set as source.
 */
public class BusinessQueryToOLAPDataSetAdapter implements OLAPDataSetInterface, ContentsChangedSource, PropertyChangeSource,
      BusinessQueryProviderInterface {
   /** findDataItem mode: find the data item of a tuple element (its measure, or its member's level). */
   public static final int TUPLE_ELEMENT = 1;
   /** findDataItem mode: find the data item of a unique level name. */
   public static final int LEVEL = 3;

   private final CubeMetadata metadata;
   private final List<Object[]> facts;
   private final CubeQuery query;
   private CubeResult result;
   private BusinessQuery businessQuery;
   private final List<ContentsChangedListener> contentsListeners = new ArrayList<ContentsChangedListener>();
   private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

   BusinessQueryToOLAPDataSetAdapter(CubeMetadata metadata, List<Object[]> facts) {
      this.metadata = metadata;
      this.facts = facts;
      this.query = new CubeQuery(metadata);
      this.result = new CubeResult(metadata, query, facts);
   }

   void initialLayout(String rowDimension) {
      query.axes.get(0).add("Measures");
      if (rowDimension != null) {
         query.axes.get(1).add(rowDimension);
      }
      refresh();
   }

   /** Returns the current result. */
   public ResultSetMetadataInterface getResultSetMetadata() {
      return result;
   }

   /** Returns the formatted cells firstOrdinal..lastOrdinal (both included). */
   public Object[] getFormattedCells(int firstOrdinal, int lastOrdinal) throws OLAPException {
      if (firstOrdinal < 0 || lastOrdinal >= result.getCellCount() || firstOrdinal > lastOrdinal) {
         throw new OLAPException("Cells " + firstOrdinal + ".." + lastOrdinal + " out of range 0.." + (result.getCellCount() - 1));
      }
      Object[] cells = new Object[lastOrdinal - firstOrdinal + 1];
      for (int i = 0; i < cells.length; i++) {
         cells[i] = result.getFormattedCell(firstOrdinal + i);
      }
      return cells;
   }

   /** Returns the cube name. */
   public String getCubeName() {
      return metadata.getCubeName();
   }

   /** Returns the cube metadata. */
   public MetadataInterface getDatabaseMetadata() {
      return metadata;
   }

   /** Returns the cube metadata with its own types (find dimensions, levels, members by name). */
   public CubeMetadata getCubeMetadata() {
      return metadata;
   }

   /** Returns the business query the data set was built from (made by CubeBuilder), or null. */
   public BusinessQuery getBusinessQuery() {
      return businessQuery;
   }

   void setBusinessQuery(BusinessQuery businessQuery) {
      this.businessQuery = businessQuery;
   }

   /**
    * Finds the data item of a business query that draws on a tuple element: a measure element's measure
    * (<code>[Measures].[Amount]</code>) or a member element's level (<code>[Geography].[Geography].[City]</code>).
    * @param dataSet not used (the element names its cube)
    * @param mode {@link #TUPLE_ELEMENT}
    * @return the data item, or null if none draws on it
    * @exception OLAPException if the element cannot be read
    */
   public static DataItem findDataItem(BusinessQuery businessQuery, OLAPDataSetInterface dataSet, TupleElementInterface element, int mode)
         throws OLAPException {
      String measure = element.getType() == com.ralnoro.storage.olap.TupleElementType.MEASURE ? element.getName() : null;
      return findDataItem(businessQuery, measure != null ? measure : element.getUniqueLevelName());
   }

   /**
    * Finds the data item of a business query that draws on a level.
    * @param dataSet not used
    * @param mode {@link #LEVEL}
    * @return the data item, or null if none draws on it
    */
   public static DataItem findDataItem(BusinessQuery businessQuery, OLAPDataSetInterface dataSet, String uniqueLevelName, int mode) {
      return findDataItem(businessQuery, uniqueLevelName);
   }

   private static DataItem findDataItem(BusinessQuery businessQuery, String expression) {
      if (businessQuery != null && businessQuery.getBusinessModel() != null && expression != null) {
         for (Object item : businessQuery.getBusinessModel().getObjects(true, DataItem.class)) {
            if (expression.equals(((DataItem)item).getExpression())) {
               return (DataItem)item;
            }
         }
      }
      return null;
   }

   // ---- query operations -------------------------------------------------------------------------------

   /**
    * Puts dimensions on an axis, outermost first, in place of the ones there; the replaced ones go to the slicer,
    * and the given ones leave the other axis.
    * @param axis 0 = columns, 1 = rows
    * @param dimensionNames the dimension names ("Measures" for the measures)
    * @exception OLAPException for an unknown axis or dimension
    */
   public void setAxisDimensions(int axis, String[] dimensionNames) throws OLAPException {
      if (axis != 0 && axis != 1) {
         throw new OLAPException("No axis " + axis);
      }
      for (String name : dimensionNames) {
         dimension(name);
      }
      query.axes.get(1 - axis).removeAll(Arrays.asList(dimensionNames));
      query.axes.get(axis).clear();
      query.axes.get(axis).addAll(Arrays.asList(dimensionNames));
      refresh();
   }

   /**
    * Returns the dimension names on an axis, outermost first.
    * @param axis 0 = columns, 1 = rows
    */
   public String[] getAxisDimensions(int axis) {
      return query.axes.get(axis).toArray(new String[0]);
   }

   /**
    * Sets the member of a slicer dimension (the member the cells are computed for while it is on no axis).
    * @exception OLAPException for an unknown member
    */
   public void setSlicerMember(String uniqueMemberName) throws OLAPException {
      Member m = member(uniqueMemberName);
      query.states.get(m.getDimension().getName()).slicer = m;
      refresh();
   }

   /**
    * Drills down: the members shown for the element's dimension are replaced by the children of its member.
    * Nothing happens for a member without children.
    * @exception OLAPException if the element is not of this cube
    */
   public void drillDown(TupleElementInterface element) throws OLAPException {
      Member m = member(element.getName());
      if (!m.getChildren().isEmpty()) {
         state(m).roots = new ArrayList<Member>(m.getChildren());
         refresh();
      }
   }

   /**
    * Drills up the dimension of a level: the members shown at the top of that dimension are replaced by the
    * members one level up (their parents and the parents' siblings). Nothing happens at the top.
    * @param uniqueLevelName a level of the dimension
    * @exception OLAPException for an unknown level
    */
   public void drillUp(String uniqueLevelName) throws OLAPException {
      Level level = metadata.findLevel(uniqueLevelName);
      if (level == null) {
         throw new OLAPException("No level " + uniqueLevelName + " in cube " + metadata.getCubeName());
      }
      CubeQuery.DimensionState s = query.states.get(level.getHierarchy().getDimension().getName());
      Member parent = s.roots.get(0).getParent();
      if (parent != null) {
         s.roots = new ArrayList<Member>(parent.getParent() == null ? parent.getLevel().getMemberList() : parent.getParent().getChildren());
         refresh();
      }
   }

   /**
    * Expands a member: its children are shown under it.
    * @exception OLAPException if the element is not of this cube
    */
   public void expand(TupleElementInterface element) throws OLAPException {
      Member m = member(element.getName());
      if (!m.getChildren().isEmpty() && state(m).expanded.add(m)) {
         refresh();
      }
   }

   /**
    * Collapses a member: its descendants are no longer shown.
    * @exception OLAPException if the element is not of this cube
    */
   public void collapse(TupleElementInterface element) throws OLAPException {
      Member m = member(element.getName());
      boolean changed = false;
      for (Iterator<Member> i = state(m).expanded.iterator(); i.hasNext();) {
         if (m.isAncestorOrSelfOf(i.next())) {
            i.remove();
            changed = true;
         }
      }
      if (changed) {
         refresh();
      }
   }

   private Dimension dimension(String name) throws OLAPException {
      Dimension d = metadata.findDimension(name);
      if (d == null) {
         throw new OLAPException("No dimension " + name + " in cube " + metadata.getCubeName());
      }
      return d;
   }

   private Member member(String uniqueName) throws OLAPException {
      Member m = metadata.findMember(uniqueName);
      if (m == null) {
         throw new OLAPException("No member " + uniqueName + " in cube " + metadata.getCubeName());
      }
      return m;
   }

   /** Returns the member of a basis tuple: a member of the cube, or a dimension's total or subtotal ([Dim].[Total]). */
   private Member basisMember(String uniqueName) throws OLAPException {
      Member m = CubeSelectorState.basisMember(uniqueName, metadata, query, facts);
      if (m == null) {
         throw new OLAPException("No member " + uniqueName + " in cube " + metadata.getCubeName());
      }
      return m;
   }

   /** Returns the members of a basis tuple (see basisMember). */
   private List<Member> basisMembers(String[] uniqueNames) throws OLAPException {
      List<Member> basis = new ArrayList<Member>();
      for (String name : uniqueNames) {
         basis.add(basisMember(name));
      }
      return basis;
   }

   /**
    * Returns the label of a member of a basis tuple (a member of the cube, or a dimension's total or subtotal).
    * @exception OLAPException for an unknown name
    */
   public String getBasisLabel(String uniqueName) throws OLAPException {
      return basisMember(uniqueName).getLabel();
   }

   private CubeQuery.DimensionState state(Member m) {
      return query.states.get(m.getDimension().getName());
   }

   /** Re-evaluates the query and tells the listeners. */
   protected void refresh() {
      result = new CubeResult(metadata, query, facts);
      ContentsChangedEvent event = new ContentsChangedEvent(this);
      for (ContentsChangedListener l : new ArrayList<ContentsChangedListener>(contentsListeners)) {
         l.contentsChanged(event);
      }
      propertyChangeSupport.firePropertyChange("model", null, this);
   }

   // ---- listeners ----------------------------------------------------------------------------------------

   /** Adds a listener told after each query change. */
   public void addContentsChangedListener(ContentsChangedListener listener) {
      contentsListeners.add(listener);
   }

   /** Removes a listener. */
   public void removeContentsChangedListener(ContentsChangedListener listener) {
      contentsListeners.remove(listener);
   }

   /** Adds a listener for the "model" property, fired after each query change. */
   public void addPropertyChangeListener(PropertyChangeListener listener) {
      propertyChangeSupport.addPropertyChangeListener(listener);
   }

   /** Removes a listener. */
   public void removePropertyChangeListener(PropertyChangeListener listener) {
      propertyChangeSupport.removePropertyChangeListener(listener);
   }

   // ---- selector operations: totals, data items, member filters, calculated measures, detail rows --------

   /**
    * Sets the totals of an axis.
    * @param axis 0 = columns, 1 = rows
    * @param grandTotal true for a grand total after the last tuple
    * @param subtotalDimensions the dimensions with a subtotal after each of their members
    * @exception OLAPException for an unknown axis
    */
   public void setTotals(int axis, boolean grandTotal, String[] subtotalDimensions) throws OLAPException {
      if (axis != 0 && axis != 1) {
         throw new OLAPException("No axis " + axis);
      }
      query.selectorState.grandTotal[axis] = grandTotal;
      query.selectorState.subtotals.get(axis).clear();
      query.selectorState.subtotals.get(axis).addAll(Arrays.asList(subtotalDimensions));
      refresh();
   }

   /** Tells whether an axis (0 or 1) has a grand total. */
   public boolean isGrandTotal(int axis) {
      return query.selectorState.grandTotal[axis];
   }

   /** Returns the dimensions with subtotals on an axis (0 or 1). */
   public String[] getSubtotalDimensions(int axis) {
      return query.selectorState.subtotals.get(axis).toArray(new String[0]);
   }

   /**
    * Sets the layout: the dimensions on the columns and on the rows (outermost first; the others go to the
    * slicer) and the measures shown. When the axes change, the cell value sorts and filter steps are cleared,
    * as their tuples no longer fit the axes.
    * @exception OLAPException for an unknown dimension or measure, or no measure
    */
   public void setLayout(String[] columnDimensions, String[] rowDimensions, String[] measureNames) throws OLAPException {
      List<Member> measures = new ArrayList<Member>();
      for (String name : measureNames) {
         measures.add(member(name));
      }
      if (measures.isEmpty()) {
         throw new OLAPException("No measure");
      }
      for (String name : columnDimensions) {
         dimension(name);
      }
      for (String name : rowDimensions) {
         dimension(name);
      }
      if (!query.axes.get(0).equals(Arrays.asList(columnDimensions)) || !query.axes.get(1).equals(Arrays.asList(rowDimensions))) {
         clearSortsAndSteps();
      }
      query.axes.get(0).clear();
      query.axes.get(0).addAll(Arrays.asList(columnDimensions));
      query.axes.get(1).clear();
      query.axes.get(1).addAll(Arrays.asList(rowDimensions));
      CubeQuery.DimensionState s = query.states.get("Measures");
      s.roots = measures;
      s.slicer = measures.get(0);
      refresh();
   }

   /** Returns the unique names of the measures shown. */
   public String[] getShownMeasures() {
      List<String> names = new ArrayList<String>();
      for (Member m : query.states.get("Measures").roots) {
         names.add(m.getUniqueName());
      }
      return names.toArray(new String[0]);
   }

   /**
    * Replaces the member filters. Each keeps the members of a level that meet a condition on a measure or,
    * with a null measure, on their label.
    * @param uniqueLevelNames the level of each filter
    * @param measureNames the unique measure name of each filter, null for the label
    * @param operators the operator of each: =, &lt;&gt;, &gt;, &gt;=, &lt;, &lt;= or contains
    * @param values the value of each (a number for a measure)
    * @exception OLAPException for an unknown level, measure or operator, or a measure value that is no number
    */
   public void setMemberFilters(String[] uniqueLevelNames, String[] measureNames, String[] operators, String[] values) throws OLAPException {
      List<CubeSelectorState.MemberFilter> filters = new ArrayList<CubeSelectorState.MemberFilter>();
      for (int i = 0; i < uniqueLevelNames.length; i++) {
         Level level = metadata.findLevel(uniqueLevelNames[i]);
         if (level == null || !Arrays.asList("=", "<>", ">", ">=", "<", "<=", "contains").contains(operators[i])) {
            throw new OLAPException("No level " + uniqueLevelNames[i] + " or operator " + operators[i]);
         }
         try {
            filters.add(new CubeSelectorState.MemberFilter(level, measureNames[i] == null ? null : member(measureNames[i]), operators[i], values[i]));
         }
         catch (NumberFormatException e) {
            throw new OLAPException("Not a number: " + values[i]);
         }
      }
      query.selectorState.memberFilters.clear();
      query.selectorState.memberFilters.addAll(filters);
      refresh();
   }

   /** Returns the member filters. */
   public List<CubeSelectorState.MemberFilter> getMemberFilters() {
      return new ArrayList<CubeSelectorState.MemberFilter>(query.selectorState.memberFilters);
   }

   /**
    * Adds a measure computed from two measures, shown after the other measures.
    * @param label the label, unique among the measures
    * @param firstMeasureName the unique name of the first operand
    * @param operator +, -, * or /
    * @param secondMeasureName the unique name of the second operand
    * @return the unique name of the new measure
    * @exception OLAPException for a label in use, an unknown measure or operator
    */
   public String addSimpleCalculatedMeasure(String label, String firstMeasureName, String operator, String secondMeasureName) throws OLAPException {
      Dimension measures = dimension("Measures");
      Level level = measures.getHierarchy().levels.get(0);
      for (Member m : level.getMemberList()) {
         if (m.getLabel().equals(label)) {
            throw new OLAPException("Measure " + label + " exists");
         }
      }
      if (!Arrays.asList("+", "-", "*", "/").contains(operator)) {
         throw new OLAPException("No operator " + operator);
      }
      SimpleCalculatedMeasure m = new SimpleCalculatedMeasure(level, label, member(firstMeasureName), operator, member(secondMeasureName));
      level.getMemberList().add(m);
      metadata.register(m);
      query.selectorState.calculatedMeasures.add(m);
      query.states.get("Measures").roots.add(m);
      refresh();
      return m.getUniqueName();
   }

   /**
    * Removes a calculated measure, and the calculated measures computed from it, with the cell value sorts,
    * filter steps and member filters that use them.
    * @exception OLAPException if there is no such calculated measure
    */
   public void removeSimpleCalculatedMeasure(String uniqueName) throws OLAPException {
      Member m = member(uniqueName);
      if (!query.selectorState.calculatedMeasures.contains(m)) {
         throw new OLAPException("No calculated measure " + uniqueName);
      }
      for (SimpleCalculatedMeasure c : new ArrayList<SimpleCalculatedMeasure>(query.selectorState.calculatedMeasures)) {
         if (c == m || c.first == m || c.second == m) {
            query.selectorState.calculatedMeasures.remove(c);
            c.getLevel().getMemberList().remove(c);
            metadata.unregister(c);
            dropUsesOf(c);
            CubeQuery.DimensionState s = query.states.get("Measures");
            s.roots.remove(c);
            if (s.slicer == c) {
               s.slicer = s.roots.isEmpty() ? c.getLevel().getMemberList().get(0) : s.roots.get(0);
            }
         }
      }
      if (query.states.get("Measures").roots.isEmpty()) {
         query.states.get("Measures").roots.add(query.states.get("Measures").slicer);
      }
      refresh();
   }

   /** Returns the simple calculated measures. */
   public List<SimpleCalculatedMeasure> getSimpleCalculatedMeasures() {
      return new ArrayList<SimpleCalculatedMeasure>(query.selectorState.calculatedMeasures);
   }

   /**
    * Returns the facts behind the tuple elements (of this data set's result) as a table: the member labels of
    * each level and the measure values. The slicer members apply too.
    */
   public TableModel getDetailRows(TupleElementInterface[] elements) {
      List<Member> coordinates = new ArrayList<Member>();
      for (TupleElementInterface e : elements) {
         coordinates.add(((CubeResult.Element)e).getMember());
      }
      for (CubeQuery.DimensionState s : query.states.values()) {
         if (query.axisOf(s.dimension.getName()) < 0 && s.dimension.getType() != 2) {
            coordinates.add(s.slicer);
         }
      }
      return CubeSelectorState.detailRows(metadata, coordinates, facts);
   }

   // ---- query operations of the OLAP table view's actions (drill state, expand all, sort, move, rotate) ----

   /**
    * Drills down to a member given by name: the members shown for its dimension become its children.
    * Nothing happens for a member without children.
    * @exception OLAPException for an unknown member
    */
   public void drillDownMember(String uniqueMemberName) throws OLAPException {
      Member m = member(uniqueMemberName);
      if (!m.getChildren().isEmpty()) {
         state(m).roots = new ArrayList<Member>(m.getChildren());
         refresh();
      }
   }

   /**
    * Drills to a level: the members shown at the top of the level's dimension become all members of the level.
    * @exception OLAPException for an unknown level
    */
   public void drillToLevel(String uniqueLevelName) throws OLAPException {
      Level level = level(uniqueLevelName);
      query.states.get(level.getHierarchy().getDimension().getName()).roots = new ArrayList<Member>(level.getMemberList());
      refresh();
   }

   /**
    * Expands every shown member of a level that has children.
    * @exception OLAPException for an unknown level
    */
   public void expandAll(String uniqueLevelName) throws OLAPException {
      Level level = level(uniqueLevelName);
      CubeQuery.DimensionState s = query.states.get(level.getHierarchy().getDimension().getName());
      boolean changed = false;
      for (Member m : s.shownMembers()) {
         if (m.getLevel() == level && !m.getChildren().isEmpty()) {
            changed |= s.expanded.add(m);
         }
      }
      if (changed) {
         refresh();
      }
   }

   /**
    * Collapses every member of a level and of the levels below it.
    * @exception OLAPException for an unknown level
    */
   public void collapseAll(String uniqueLevelName) throws OLAPException {
      Level level = level(uniqueLevelName);
      CubeQuery.DimensionState s = query.states.get(level.getHierarchy().getDimension().getName());
      boolean changed = false;
      for (Iterator<Member> i = s.expanded.iterator(); i.hasNext();) {
         if (i.next().getLevel().getDepth() >= level.getDepth()) {
            i.remove();
            changed = true;
         }
      }
      if (changed) {
         refresh();
      }
   }

   /**
    * Orders the tuples of an axis by the cells they meet along a tuple of the other axis (replacing the axis'
    * previous cell value sort). Tuples whose cell has no fact come last.
    * @param sortedAxis the axis whose tuples are ordered: 0 = columns, 1 = rows
    * @param basisMemberNames the unique member names of the other axis' tuple (or a leading part of it)
    * @param ascending true for the smallest value first
    * @exception OLAPException for an unknown axis or member
    */
   public void sortByCellValues(int sortedAxis, String[] basisMemberNames, boolean ascending) throws OLAPException {
      axisNumber(sortedAxis);
      query.cellSorts[sortedAxis] = new CubeQuery.CellSort(basisMembers(basisMemberNames), ascending);
      refresh();
   }

   /**
    * Clears the cell value sort of an axis: its tuples are in member order again.
    * @param sortedAxis 0 = columns, 1 = rows
    * @exception OLAPException for an unknown axis
    */
   public void clearCellValueSort(int sortedAxis) throws OLAPException {
      axisNumber(sortedAxis);
      if (query.cellSorts[sortedAxis] != null) {
         query.cellSorts[sortedAxis] = null;
         refresh();
      }
   }

   /**
    * Shows the members of a level ordered by label (each parent's children among themselves).
    * @param ascending true for A to Z
    * @exception OLAPException for an unknown level
    */
   public void sortByLabel(String uniqueLevelName, boolean ascending) throws OLAPException {
      Level level = level(uniqueLevelName);
      query.states.get(level.getHierarchy().getDimension().getName()).labelSorts.put(level, Boolean.valueOf(ascending));
      refresh();
   }

   /**
    * Clears the label sort of a level: its members are in cube order again.
    * @exception OLAPException for an unknown level
    */
   public void clearLabelSort(String uniqueLevelName) throws OLAPException {
      Level level = level(uniqueLevelName);
      if (query.states.get(level.getHierarchy().getDimension().getName()).labelSorts.remove(level) != null) {
         refresh();
      }
   }

   /**
    * Moves a dimension to the innermost place of an axis, from the other axis or the slicer. The cell value
    * sorts are cleared, as their tuples no longer fit the axes.
    * @param toAxis 0 = columns, 1 = rows
    * @exception OLAPException for an unknown axis or dimension
    */
   public void moveDimension(String dimensionName, int toAxis) throws OLAPException {
      axisNumber(toAxis);
      dimension(dimensionName);
      if (query.axisOf(dimensionName) != toAxis) {
         query.axes.get(1 - toAxis).remove(dimensionName);
         query.axes.get(toAxis).add(dimensionName);
         clearSortsAndSteps();
         refresh();
      }
   }

   /**
    * Moves a dimension one nesting place on its axis: +1 inwards (after its inner neighbour), -1 outwards.
    * Nothing happens at the end of the axis.
    * @exception OLAPException for a dimension on no axis
    */
   public void shiftDimension(String dimensionName, int delta) throws OLAPException {
      int axis = query.axisOf(dimensionName);
      if (axis < 0) {
         throw new OLAPException("Dimension " + dimensionName + " is on no axis");
      }
      List<String> names = query.axes.get(axis);
      int from = names.indexOf(dimensionName);
      int to = from + delta;
      if (to >= 0 && to < names.size()) {
         Collections.swap(names, from, to);
         refresh();
      }
   }

   /**
    * Moves a member (a measure) one place among the members shown at the top of its dimension: -1 earlier,
    * +1 later. Nothing happens at the ends or for a member not shown at the top.
    * @exception OLAPException for an unknown member
    */
   public void shiftMember(String uniqueMemberName, int delta) throws OLAPException {
      Member m = member(uniqueMemberName);
      List<Member> roots = state(m).roots;
      int from = roots.indexOf(m);
      int to = from + delta;
      if (from >= 0 && to >= 0 && to < roots.size()) {
         Collections.swap(roots, from, to);
         refresh();
      }
   }

   /** Swaps the rows and the columns, with their cell value sorts. */
   public void rotate() {
      List<String> columns = new ArrayList<String>(query.axes.get(0));
      query.axes.get(0).clear();
      query.axes.get(0).addAll(query.axes.get(1));
      query.axes.get(1).clear();
      query.axes.get(1).addAll(columns);
      CubeQuery.CellSort columnSort = query.cellSorts[0];
      query.cellSorts[0] = query.cellSorts[1];
      query.cellSorts[1] = columnSort;
      CubeFilterStep columnStep = query.filterSteps[0];
      query.filterSteps[0] = query.filterSteps[1];
      query.filterSteps[1] = columnStep;
      refresh();
   }

   /** Clears the cell value sorts and filter steps of both axes, whose tuples no longer fit the axes. */
   private void clearSortsAndSteps() {
      query.cellSorts[0] = null;
      query.cellSorts[1] = null;
      query.filterSteps[0] = null;
      query.filterSteps[1] = null;
   }

   private Level level(String uniqueLevelName) throws OLAPException {
      Level level = metadata.findLevel(uniqueLevelName);
      if (level == null) {
         throw new OLAPException("No level " + uniqueLevelName + " in cube " + metadata.getCubeName());
      }
      return level;
   }

   private static void axisNumber(int axis) throws OLAPException {
      if (axis != 0 && axis != 1) {
         throw new OLAPException("No axis " + axis);
      }
   }

   // ---- query operations of the sort, filter and rank, and percent calculations selectors ----------------

   /**
    * Orders the tuples of an axis by cell values, as {@link #sortByCellValues(int, String[], boolean)} does;
    * hierarchical keeps each parent before its descendants and orders the members under one parent among
    * themselves.
    * @exception OLAPException for an unknown axis or member
    */
   public void sortByCellValues(int sortedAxis, String[] basisMemberNames, boolean ascending, boolean hierarchical) throws OLAPException {
      axisNumber(sortedAxis);
      query.cellSorts[sortedAxis] = new CubeQuery.CellSort(basisMembers(basisMemberNames), ascending);
      query.cellSorts[sortedAxis].hierarchical = hierarchical;
      refresh();
   }

   /**
    * Returns the unique member names of the tuple an axis is sorted by, or null when it has no cell value sort.
    * @param sortedAxis 0 = columns, 1 = rows
    */
   public String[] getCellSortBasis(int sortedAxis) {
      CubeQuery.CellSort sort = query.cellSorts[sortedAxis];
      if (sort == null) {
         return null;
      }
      String[] names = new String[sort.basis.size()];
      for (int i = 0; i < names.length; i++) {
         names[i] = sort.basis.get(i).getUniqueName();
      }
      return names;
   }

   /** Tells whether the cell value sort of an axis is ascending (false without a sort). */
   public boolean isCellSortAscending(int sortedAxis) {
      return query.cellSorts[sortedAxis] != null && query.cellSorts[sortedAxis].ascending;
   }

   /** Tells whether the cell value sort of an axis is hierarchical (false without a sort). */
   public boolean isCellSortHierarchical(int sortedAxis) {
      return query.cellSorts[sortedAxis] != null && query.cellSorts[sortedAxis].hierarchical;
   }

   /**
    * Orders the members of a level by label; hierarchical orders each parent's children among themselves,
    * otherwise the places the level's members hold on the axis take them in label order across their parents.
    * @exception OLAPException for an unknown level
    */
   public void sortByLabel(String uniqueLevelName, boolean ascending, boolean hierarchical) throws OLAPException {
      Level level = level(uniqueLevelName);
      CubeQuery.DimensionState s = query.states.get(level.getHierarchy().getDimension().getName());
      s.labelSorts.put(level, Boolean.valueOf(ascending));
      if (hierarchical) {
         s.flatLabelSorts.remove(level);
      }
      else {
         s.flatLabelSorts.add(level);
      }
      refresh();
   }

   /**
    * Returns the label sort of a level: TRUE ascending, FALSE descending, null none.
    * @exception OLAPException for an unknown level
    */
   public Boolean getLabelSort(String uniqueLevelName) throws OLAPException {
      Level level = level(uniqueLevelName);
      return query.states.get(level.getHierarchy().getDimension().getName()).labelSorts.get(level);
   }

   /**
    * Tells whether the label sort of a level is hierarchical.
    * @exception OLAPException for an unknown level
    */
   public boolean isLabelSortHierarchical(String uniqueLevelName) throws OLAPException {
      Level level = level(uniqueLevelName);
      return !query.states.get(level.getHierarchy().getDimension().getName()).flatLabelSorts.contains(level);
   }

   /**
    * Sets the filter or rank step of an axis' tuples, replacing the one there.
    * @param axis 0 = columns, 1 = rows
    * @exception OLAPException for an unknown axis or basis member
    */
   public void setFilterStep(int axis, CubeFilterStep step) throws OLAPException {
      axisNumber(axis);
      basisMembers(step.getBasisNames());
      query.filterSteps[axis] = step;
      refresh();
   }

   /**
    * Removes the filter or rank step of an axis.
    * @exception OLAPException for an unknown axis
    */
   public void clearFilterStep(int axis) throws OLAPException {
      axisNumber(axis);
      if (query.filterSteps[axis] != null) {
         query.filterSteps[axis] = null;
         refresh();
      }
   }

   /** Returns the filter or rank step of an axis (0 = columns, 1 = rows), or null. */
   public CubeFilterStep getFilterStep(int axis) {
      return query.filterSteps[axis];
   }

   /**
    * Adds a "percent of" measure after the measures shown.
    * @param label the label (and name) of the new measure
    * @param numeratorName the unique name of a measure that is no percent measure
    * @param denominatorType CubePercentMeasure.SUBTOTAL, COLUMN_TOTAL, ROW_TOTAL or GRAND_TOTAL
    * @param subtotalLevelName for SUBTOTAL, the unique name of the level, else ignored
    * @exception OLAPException for a label a measure already has, an unknown numerator, type or level
    */
   public void addPercentMeasure(String label, String numeratorName, int denominatorType, String subtotalLevelName) throws OLAPException {
      Dimension measures = dimension("Measures");
      Level measuresLevel = measures.getHierarchy().levels.get(0);
      for (Member m : measuresLevel.getMemberList()) {
         if (m.getLabel().equals(label)) {
            throw new OLAPException("A measure named " + label + " exists");
         }
      }
      Member numerator = member(numeratorName);
      if (numerator.getDimension() != measures || numerator instanceof CubePercentMeasure) {
         throw new OLAPException(numeratorName + " is no measure or a percent measure");
      }
      if (denominatorType < CubePercentMeasure.SUBTOTAL || denominatorType > CubePercentMeasure.GRAND_TOTAL) {
         throw new OLAPException("No denominator type " + denominatorType);
      }
      Level subtotal = denominatorType == CubePercentMeasure.SUBTOTAL ? level(subtotalLevelName) : null;
      CubePercentMeasure m = new CubePercentMeasure(measuresLevel, label, numerator, denominatorType, subtotal, query);
      metadata.register(m);
      query.states.get("Measures").roots.add(m);
      refresh();
   }

   /**
    * Removes a "percent of" measure, with the cell value sorts and filter steps whose basis holds it and the
    * member filters on it.
    * @exception OLAPException if there is no percent measure of that label
    */
   public void removePercentMeasure(String label) throws OLAPException {
      for (CubePercentMeasure m : getPercentMeasures()) {
         if (m.getLabel().equals(label)) {
            metadata.unregister(m);
            m.getLevel().getMemberList().remove(m);
            CubeQuery.DimensionState s = query.states.get("Measures");
            s.roots.remove(m);
            s.expanded.remove(m);
            if (s.slicer == m) {
               s.slicer = s.dimension.getRoot();
            }
            dropUsesOf(m);
            refresh();
            return;
         }
      }
      throw new OLAPException("No percent measure " + label);
   }

   /** Drops the cell value sorts and filter steps whose basis holds a measure, and the member filters on it. */
   private void dropUsesOf(Member measure) {
      for (int a = 0; a < 2; a++) {
         if (query.cellSorts[a] != null && query.cellSorts[a].basis.contains(measure)) {
            query.cellSorts[a] = null;
         }
         if (query.filterSteps[a] != null && Arrays.asList(query.filterSteps[a].getBasisNames()).contains(measure.getUniqueName())) {
            query.filterSteps[a] = null;
         }
      }
      query.selectorState.memberFilters.removeIf(f -> f.measure == measure);
   }

   /** Returns the "percent of" measures in the order they were added. */
   public List<CubePercentMeasure> getPercentMeasures() {
      List<CubePercentMeasure> result = new ArrayList<CubePercentMeasure>();
      for (Member m : metadata.findDimension("Measures").getHierarchy().levels.get(0).getMemberList()) {
         if (m instanceof CubePercentMeasure) {
            result.add((CubePercentMeasure)m);
         }
      }
      return result;
   }
}
