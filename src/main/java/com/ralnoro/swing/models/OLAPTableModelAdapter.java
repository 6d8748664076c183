/*
 * Adapts an OLAP data set to a Swing table model. Tuples of axis 0 become columns and tuples of
 * axis 1 become rows. Each cell is read as a formatted value at an ordinal computed from its
 * coordinates. setModel registers the adapter as a contents-changed and property-change listener
 * on the data set, so later changes clear the cached tuple arrays, recompute the cached row count
 * and, for structure changes, notify the JTable. When there is no row or column axis but a slicer
 * axis exists, the table shows one row or one column. Row labels come from the model when it
 * implements StaticRowLabelInterface, otherwise from row numbers.
 */
package com.ralnoro.swing.models;

import com.ralnoro.ComponentException;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.beans.PropertyChangeSource;
import com.ralnoro.beans.PropertyChangeSupport;
import com.ralnoro.collection.ContentsChangedEvent;
import com.ralnoro.collection.ContentsChangedListener;
import com.ralnoro.collection.ContentsChangedSource;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.OLAPUtil;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleInterface;
import com.ralnoro.storage.olap.embedded.OLAPDataSet;
import com.ralnoro.table.StaticRowLabelInterface;
import com.ralnoro.table.TableException;
import com.ralnoro.util.Log;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.table.AbstractTableModel;

public class OLAPTableModelAdapter
  extends AbstractTableModel
  implements OLAPDataSetInterfaceProvider, PropertyChangeSource, ViewDefaultModel, StaticRowLabelInterface, ContentsChangedListener, PropertyChangeListener {
  /**
   * Lazily filled by getColumnTuples; cleared by contentsChanged and fireTableStructureChanged so
   * it never outlives a model change.
   */
  private TupleInterface[] colTuples;
  /**
   * Lazily filled by getRowTuples and cleared at the start of each recalculateRowCount.
   */
  private TupleInterface[] rowTuples;
  private AxisInterface[] axes;
  private Log log = null;
  /**
   * True while the current model is the OLAPDataSet this adapter created itself because setModel
   * received null.
   */
  protected boolean defaultModelAttached;
  /**
   * Created on the first addPropertyChangeListener; until then both firePropertyChange variants do
   * nothing.
   */
  protected PropertyChangeSupport propertyChangeSupport;
  protected OLAPDataSetInterface model;
  /**
   * Cached so getRowCount does not query the data set; it only changes in recalculateRowCount and
   * initTable.
   */
  protected int currentRowCount;

  /**
   * Marks "model" as both the default input and the default output property, and attaches editor
   * metadata to it.
   */
  public static ExtendedBeanInfo getExtendedBeanInfo()
  {
    String[][][] propertyMetadata = { { { "Name", "model" }, { "Property editor class", "com.ralnoro.beans.editors._InstanceEditor" } } };

    ExtendedBeanInfo extendedBeanInfo = new ExtendedBeanInfo();
    extendedBeanInfo.defaultInputPropertyName = "model";
    extendedBeanInfo.defaultOutputPropertyName = "model";
    extendedBeanInfo.propertyMetadata = propertyMetadata;

    return extendedBeanInfo;
  }

  public OLAPTableModelAdapter()
  {
    // classForName turns a missing class into a NoClassDefFoundError instead of a checked
    // exception.
    this.log = Log.getInstance(classForName("com.ralnoro.swing.models.OLAPTableModelAdapter").getName());

    initTable();

    // Null makes setModel build a default OLAPDataSet and leave defaultModelAttached true.
    setModel(null);
  }

  public OLAPTableModelAdapter(OLAPDataSetInterface dataSet) {
    this.log = Log.getInstance(classForName("com.ralnoro.swing.models.OLAPTableModelAdapter").getName());

    initTable();

    setModel(dataSet);
  }

  protected void initTable() {
    this.currentRowCount = 0;
  }

  /**
   * The flag is set before construction, so if the OLAPDataSet constructor throws, the error is
   * logged, null is returned and the flag stays true.
   */
  protected OLAPDataSetInterface newDefaultModel() {
    setDefaultModelAttached(true);
    try {
      return new OLAPDataSet();
    }
    catch (OLAPException e) {
      this.log.error(e);
    }return null;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    if (this.propertyChangeSupport == null) {
      this.propertyChangeSupport = new PropertyChangeSupport(this);
    }
    this.propertyChangeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    if (this.propertyChangeSupport != null)
      this.propertyChangeSupport.removePropertyChangeListener(listener);
  }

  protected void firePropertyChange(PropertyChangeEvent event)
  {
    if (this.propertyChangeSupport != null)
      this.propertyChangeSupport.processPropertyChange(event);
  }

  protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
  {
    if (this.propertyChangeSupport != null)
      this.propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
  }

  /**
   * Only a "model" property event whose source equals the current data set rebuilds the table
   * structure; every other event is ignored.
   */
  public void propertyChange(PropertyChangeEvent event)
  {
    if ((event.getSource().equals(getModel())) && 
      (event.getPropertyName().equals("model")))
      fireTableStructureChanged();
  }

  public OLAPDataSetInterface getOLAPDataSetInterface()
  {
    return this.model;
  }

  public OLAPDataSetInterface getModel() {
    return this.model;
  }

  public boolean isDefaultModelAttached() {
    return this.defaultModelAttached;
  }

  protected void setDefaultModelAttached(boolean defaultModelAttached) {
    // Fires only on a real change; the old value is the negation of the new one, e.g. false to
    // true reports FALSE then TRUE.
    if (defaultModelAttached != this.defaultModelAttached) {
      this.defaultModelAttached = defaultModelAttached;
      firePropertyChange("defaultModelAttached", this.defaultModelAttached ? Boolean.FALSE : Boolean.TRUE, this.defaultModelAttached ? Boolean.TRUE : Boolean.FALSE);
    }
  }

  public void setModel(OLAPDataSetInterface model) {
    // Set to 1 when the caller passed null, so the default-model flag set by newDefaultModel is
    // kept instead of being reset below.
    int i = 0;

    if (model == null) {
      i = 1;

      model = newDefaultModel();
    }
    // Passing the current instance again changes no listeners and fires no events.
    if (this.model != model) {
      // Detach from the outgoing model first so it stops notifying this adapter about contents it
      // no longer shows.
      if ((this.model instanceof ContentsChangedSource)) {
        ((ContentsChangedSource)this.model).removeContentsChangedListener(this);
      }

      OLAPDataSetInterface oldModel = this.model;

      if ((this.model instanceof PropertyChangeSource)) {
        ((PropertyChangeSource)this.model).removePropertyChangeListener(this);
      }

      this.model = model;

      if ((this.model instanceof ContentsChangedSource)) {
        ((ContentsChangedSource)this.model).addContentsChangedListener(this);
      }

      if ((this.model instanceof PropertyChangeSource)) {
        ((PropertyChangeSource)this.model).addPropertyChangeListener(this);
      }

      if (i == 0) {
        setDefaultModelAttached(false);
      }

      // Clears caches and recomputes the row count before JTable listeners are told, then
      // announces the new model to bean listeners.
      fireTableStructureChanged();

      firePropertyChange(new PropertyChangeEvent(this, "model", oldModel, this.model));
    }
  }

  /**
   * Contents changes drop the column cache and recompute the row count (which drops the row cache)
   * but fire no table event here.
   */
  public void contentsChanged(ContentsChangedEvent event) {
    this.colTuples = null;
    recalculateRowCount();
  }

  /**
   * Number of column-axis tuples; with only a slicer axis there is one column, with neither there
   * are none. OLAPException is rethrown as the unchecked ComponentException.
   */
  public int getColumnCount()
  {
    try {
      AxisInterface columnAxis = getColumnAxis();

      if (columnAxis != null) {
        return columnAxis.getTupleCount();
      }
      if (getSlicerAxis() != null) {
        return 1;
      }

      return 0;
    }
    catch (OLAPException e)
    {
      throw new ComponentException("com.ralnoro.storage.olap.OLAPException thrown in OLAPTableModelAdapter:getColumnCount()", e);
    }
  }

  /**
   * Joins the trimmed labels of the column tuple's elements with dots, e.g. "Sales " and " East"
   * give "Sales.East". The result is null when there is no column axis or the tuple has no
   * elements.
   */
  public String getColumnName(int column)
  {
    try {
      String name = null;

      if (getColumnAxis() != null) {
        TupleElementInterface[] elements = getColumnTuples()[column].getElements(0, -1);

        for (int i = 0; i < elements.length; i++) {
          if (name != null) {
            name = name + "." + elements[i].getLabel().trim();
          }
          else {
            name = elements[i].getLabel().trim();
          }
        }
      }
      return name;
    }
    catch (OLAPException e)
    {
      throw new ComponentException("com.ralnoro.stroage.olap.OLAPException thrown in OLAPTableModelAdapter:getColumnName(" + column + ")", e);
    }
  }

  /**
   * Caches are reset and the row count recomputed before the superclass notifies listeners, so
   * they read fresh sizes.
   */
  public void fireTableStructureChanged() {
    this.colTuples = null;
    recalculateRowCount();
    super.fireTableStructureChanged();
  }

  public int getRowCount() {
    return this.currentRowCount;
  }

  /**
   * Uses the same rules as getColumnCount, but for axis 1.
   */
  protected void recalculateRowCount()
  {
    try {
      this.rowTuples = null;

      AxisInterface rowAxis = getRowAxis();

      if (rowAxis != null)
        this.currentRowCount = rowAxis.getTupleCount();
      else if (getSlicerAxis() != null)
        this.currentRowCount = 1;
      else
        this.currentRowCount = 0;
    }
    catch (OLAPException e)
    {
      throw new ComponentException("com.ralnoro.storage.olap.OLAPException thrown in OLAPTableModelAdapter:recalculateRowCount()", e);
    }
  }

  /**
   * Coordinates are ordered column first: row 2, column 3 gives {3, 2}, and without a row axis
   * only {3}. The ordinal selects a one-cell range [ordinal, ordinal], whose first formatted value
   * is returned.
   */
  public Object getValueAt(int row, int column)
  {
    try {
      Object value = null;
      OLAPDataSetInterface dataSet = getModel();
      int[] coordinates = null;
      if (getRowAxis() != null)
        coordinates = new int[] { column, row };
      else {
        coordinates = new int[] { column };
      }

      int ordinal = OLAPUtil.calculateCellOrdinal(dataSet.getResultSetMetadata(), coordinates);

      return dataSet.getFormattedCells(ordinal, ordinal)[0];
    }
    catch (OLAPException e)
    {
      throw new ComponentException("com.ralnoro.storage.olap.OLAPException thrown in OLAPTableModelAdapter:getValueAt(" + row + ", " + column + ") ", e);
    }
  }

  /**
   * The table is read-only, so setValueAt below ignores its arguments.
   */
  public boolean isCellEditable(int row, int column) {
    return false;
  }

  public void setValueAt(Object value, int row, int column)
  {
  }

  /**
   * Builds the label the same way as getColumnName, from the tuple at this row index.
   */
  public Object getRowLabel(int row)
  {
    try {
      String label = null;

      if (getRowAxis() != null) {
        TupleElementInterface[] elements = getRowTuples()[row].getElements(0, -1);

        for (int i = 0; i < elements.length; i++) {
          if (label != null) {
            label = label + "." + elements[i].getLabel().trim();
          }
          else {
            label = elements[i].getLabel().trim();
          }
        }
      }
      return label;
    }
    catch (OLAPException e)
    {
      throw new ComponentException("com.ralnoro.storage.olap.OLAPException thrown in OLAPTableModelAdapter:getRowName(" + row + ")", e);
    }
  }

  /**
   * Without model support, labels are the row numbers start to start+count-1, e.g. start 5, count
   * 3 gives 5, 6, 7. A count of 0 gives an empty array.
   */
  public Object[] getRowLabels(int start, int count)
  {
    try {
      if ((this.model instanceof StaticRowLabelInterface)) {
        return ((StaticRowLabelInterface)this.model).getRowLabels(start, count);
      }
    } catch (TableException e) {
      throw new ComponentException("com.ralnoro.table.TableException thrown in TableModelAdapter:getRowLabels(" + start + ", " + count + ") ", e);
    }
    Object[] labels = new Object[count];

    for (int i = 0; i < count; i++) {
      labels[i] = new Integer(i + start);
    }
    return labels;
  }

  /**
   * Defaults to true when the model does not implement StaticRowLabelInterface, while
   * isRowsLabelSupported defaults to false.
   */
  public boolean isRowLabelsSupported()
  {
    try {
      if ((this.model instanceof StaticRowLabelInterface)) {
        return ((StaticRowLabelInterface)this.model).isRowLabelsSupported();
      }

      return true;
    }
    catch (TableException e) {
      throw new ComponentException("com.ralnoro.table.TableException thrown in TableModelAdapter:isRowLabelsSupported( ) ", e);
    }
  }

  public boolean isRowsLabelSupported()
  {
    try {
      if ((this.model instanceof StaticRowLabelInterface)) {
        return ((StaticRowLabelInterface)this.model).isRowsLabelSupported();
      }

      return false;
    }
    catch (TableException e) {
      throw new ComponentException("com.ralnoro.table.TableException thrown in TableModelAdapter:isRowsLabelSupported( ) ", e);
    }
  }

  /**
   * Scans the result-set axes for axis number 0 on every call. Returns null when there is no
   * model, no metadata or no such axis.
   */
  public AxisInterface getColumnAxis()
  {
    try {
      if ((getModel() != null) && (getModel().getResultSetMetadata() != null)) {
        AxisInterface[] resultAxes = getModel().getResultSetMetadata().getAxes(0, -1);

        for (int i = 0; i < resultAxes.length; i++) {
          if (resultAxes[i].getAxisNumber() == 0) {
            return resultAxes[i];
          }
        }
      }
      return null;
    }
    catch (OLAPException e)
    {
      throw new ComponentException("com.ralnoro.storage.olap.OLAPException thrown in OLAPTableModelAdapter:getColumnAxis", e);
    }
  }

  /**
   * Same scan as getColumnAxis, for axis number 1.
   */
  public AxisInterface getRowAxis()
  {
    try {
      if ((getModel() != null) && (getModel().getResultSetMetadata() != null)) {
        AxisInterface[] resultAxes = getModel().getResultSetMetadata().getAxes(0, -1);

        for (int i = 0; i < resultAxes.length; i++) {
          if (resultAxes[i].getAxisNumber() == 1) {
            return resultAxes[i];
          }
        }
      }
      return null;
    }
    catch (OLAPException e)
    {
      throw new ComponentException("com.ralnoro.storage.olap.OLAPException thrown in OLAPTableModelAdapter:getRowAxis", e);
    }
  }

  /**
   * Same scan, for the axis numbered -1.
   */
  public AxisInterface getSlicerAxis()
  {
    try {
      if ((getModel() != null) && (getModel().getResultSetMetadata() != null)) {
        AxisInterface[] resultAxes = getModel().getResultSetMetadata().getAxes(0, -1);

        for (int i = 0; i < resultAxes.length; i++) {
          if (resultAxes[i].getAxisNumber() == -1) {
            return resultAxes[i];
          }
        }
      }
      return null;
    }
    catch (OLAPException e)
    {
      throw new ComponentException("com.ralnoro.storage.olap.OLAPException thrown in OLAPTableModelAdapter:getSlicerAxis", e);
    }
  }

  /**
   * Callers check getColumnAxis first. If the axis returns null, an empty array is returned but
   * nothing is cached, so the next call asks the axis again.
   */
  private TupleInterface[] getColumnTuples() throws OLAPException {
    if (this.colTuples == null) {
      this.colTuples = getColumnAxis().getTuples(0, -1);
    }
    return this.colTuples == null ? new TupleInterface[0] : this.colTuples;
  }

  /**
   * Same caching rules as getColumnTuples, for the row axis; callers check getRowAxis first.
   */
  private TupleInterface[] getRowTuples() throws OLAPException
  {
    if (this.rowTuples == null) {
      this.rowTuples = getRowAxis().getTuples(0, -1);
    }
    return this.rowTuples == null ? new TupleInterface[0] : this.rowTuples;
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
