// Stand-in for the OLAP server's cube loading: builds an in-memory cube (dimensions with their levels,
// measures, and fact rows of member paths and measure values) and the data set over it.
package com.ralnoro.storage.iquery;

import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.iquery.metadata.business.BusinessQuery;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.DataItemActionType;
import com.ralnoro.iquery.metadata.business.DataSourceCube;
import com.ralnoro.iquery.metadata.business.Role;
import com.ralnoro.iquery.metadata.business.StructureOfDataItem;
import com.ralnoro.iquery.metadata.physical.AccessPath;
import com.ralnoro.iquery.metadata.physical.Cube;
import com.ralnoro.iquery.metadata.physical.OlapServer;
import com.ralnoro.storage.iquery.CubeMetadata.Dimension;
import com.ralnoro.storage.iquery.CubeMetadata.Level;
import com.ralnoro.storage.iquery.CubeMetadata.Member;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds an in-memory cube. Example:
 * <pre>
 * BusinessQueryToOLAPDataSetAdapter cube = new CubeBuilder("Sales")
 *    .dimension("Geography", "Region", "City")
 *    .measure("Amount", "#,##0")
 *    .fact("East", "Boston", 10)
 *    .build();
 * </pre>
 * A fact gives, for each dimension in the order added, one member label per level, then one number per measure.
 * The built data set has the first dimension on the rows, the measures on the columns and the rest in the slicer.
 */
public class CubeBuilder {
   private final CubeMetadata metadata;
   private final Dimension measures;
   private final List<Dimension> dimensions = new ArrayList<Dimension>();
   private final List<Object[]> facts = new ArrayList<Object[]>();
   private int measureCount;

   /**
    * @param cubeName the name of the cube
    */
   public CubeBuilder(String cubeName) {
      metadata = new CubeMetadata(cubeName);
      measures = metadata.addDimension("Measures", 2, new String[0]);
   }

   /**
    * Adds a dimension with an "All" level and the given levels, top first.
    * @exception IllegalStateException after the first fact
    */
   public CubeBuilder dimension(String name, String... levelNames) {
      if (!facts.isEmpty()) {
         throw new IllegalStateException("Dimensions come before facts");
      }
      dimensions.add(metadata.addDimension(name, 0, levelNames));
      return this;
   }

   /**
    * Adds a measure whose cells are formatted with a DecimalFormat pattern.
    * @exception IllegalStateException after the first fact
    */
   public CubeBuilder measure(String name, String pattern) {
      if (!facts.isEmpty()) {
         throw new IllegalStateException("Measures come before facts");
      }
      metadata.addMeasure(measures, name, pattern);
      measureCount++;
      return this;
   }

   /**
    * Adds a fact row: the member labels of each dimension (one per level), then the measure values.
    * @exception IllegalArgumentException if the number of values does not fit the dimensions and measures
    */
   public CubeBuilder fact(Object... values) {
      int labels = 0;
      for (Dimension d : dimensions) {
         labels += d.getHierarchy().levels.size() - 1;
      }
      if (values.length != labels + measureCount) {
         throw new IllegalArgumentException("A fact needs " + labels + " member labels and " + measureCount + " values, not " + values.length);
      }
      Object[] fact = new Object[dimensions.size() + 1];
      int v = 0;
      for (int i = 0; i < dimensions.size(); i++) {
         String[] path = new String[dimensions.get(i).getHierarchy().levels.size() - 1];
         for (int j = 0; j < path.length; j++) {
            path[j] = String.valueOf(values[v++]);
         }
         fact[i] = metadata.memberForPath(dimensions.get(i), path);
      }
      double[] numbers = new double[measureCount];
      for (int j = 0; j < measureCount; j++) {
         numbers[j] = ((Number)values[v++]).doubleValue();
      }
      fact[dimensions.size()] = numbers;
      facts.add(fact);
      return this;
   }

   /**
    * Adds the fact rows of a comma-separated facts file, as {@link #fact} takes them (member labels, then measure
    * values); the first line names the columns and is skipped, as are blank lines.
    * @exception IOException if the file cannot be read
    * @exception IllegalArgumentException for a row that does not fit the dimensions and measures
    */
   public CubeBuilder facts(Reader in) throws IOException {
      BufferedReader lines = new BufferedReader(in);
      lines.readLine();
      for (String line = lines.readLine(); line != null; line = lines.readLine()) {
         if (line.trim().length() > 0) {
            String[] cells = line.split(",");
            Object[] values = new Object[cells.length];
            for (int i = 0; i < cells.length; i++) {
               values[i] = cells[i].trim();
               if (i >= cells.length - measureCount) {
                  values[i] = Double.valueOf(cells[i].trim());
               }
            }
            fact(values);
         }
      }
      return this;
   }

   /**
    * Returns the data set over the cube built.
    * @exception IllegalStateException without a measure
    */
   public BusinessQueryToOLAPDataSetAdapter build() {
      if (measureCount == 0) {
         throw new IllegalStateException("A cube needs a measure");
      }
      BusinessQueryToOLAPDataSetAdapter dataSet = new BusinessQueryToOLAPDataSetAdapter(metadata, facts);
      dataSet.setBusinessQuery(businessQuery());
      dataSet.initialLayout(dimensions.isEmpty() ? null : dimensions.get(0).getName());
      return dataSet;
   }

   /**
    * The business query over the cube: a model with the cube as data source, a category data item per level
    * below All (drawing on the unique level name; step navigation supported) and a measure data item per measure (drawing on the measure's
    * unique name, result set ID = the measure name); the measures are its column items, the levels its row items.
    */
   private BusinessQuery businessQuery() {
      BusinessModel model = new BusinessModel();
      model.addObject(new DataSourceCube(new Cube(metadata.getCubeName()), new AccessPath(new OlapServer("in-memory"))));
      BusinessQuery query = new BusinessQuery(model);
      for (Dimension d : dimensions) {
         for (Level l : d.getHierarchy().levels) {
            if (!l.isAllLevel()) {
               DataItem item = new DataItem(l.getUniqueName(), l.getLabel(), l.getUniqueName());
               item.setStructure(StructureOfDataItem.STRUCTURE_COLUMN);
               item.setUsage(DataItemActionType.USAGE_CATEGORY);
               item.setActionSupported(DataItemActionType.STEP_NAVIGATE, true);
               item.setResultSetID(l.getLabel());
               model.addObject(item);
               query.addResultItem(Role.ROW, item);
            }
         }
      }
      for (Member m : measures.getHierarchy().levels.get(0).getMemberList()) {
         DataItem item = new DataItem(m.getUniqueName(), m.getLabel(), m.getUniqueName());
         item.setStructure(StructureOfDataItem.STRUCTURE_MEASURE);
         item.setResultSetID(m.getLabel());
         model.addObject(item);
         query.addResultItem(Role.COLUMN, item);
      }
      return query;
   }
}
