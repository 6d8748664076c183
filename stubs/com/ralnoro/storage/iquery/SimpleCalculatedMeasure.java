// Stand-in for the OLAP server's calculated measures: a measure computed from two measures and an operator
// (+, -, *, /), shown among the measures of an in-memory cube until it is removed.
package com.ralnoro.storage.iquery;

import com.ralnoro.storage.iquery.CubeMetadata.Level;
import com.ralnoro.storage.iquery.CubeMetadata.Member;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A measure whose value is <code>first operator second</code>, each operand being the value of a measure at
 * the same coordinates.
 */
public class SimpleCalculatedMeasure extends Member {
   final Member first;
   final String operator;
   final Member second;

   SimpleCalculatedMeasure(Level measuresLevel, String label, Member first, String operator, Member second) {
      super(label, "[Measures].[" + label + "]", measuresLevel);
      this.first = first;
      this.operator = operator;
      this.second = second;
      this.format = new DecimalFormat("#,##0.##");
   }

   /** Returns the unique name of the first operand. */
   public String getFirstMeasureName() {
      return first.getUniqueName();
   }

   /** Returns the operator: +, -, * or /. */
   public String getOperator() {
      return operator;
   }

   /** Returns the unique name of the second operand. */
   public String getSecondMeasureName() {
      return second.getUniqueName();
   }

   /** Returns the value at the coordinates, or null when an operand has no value or a division is by zero. */
   Double value(List<Member> coordinates, List<Object[]> facts) {
      Double a = CubeSelectorState.value(first, coordinates, facts);
      Double b = CubeSelectorState.value(second, coordinates, facts);
      if (a == null || b == null || ("/".equals(operator) && b.doubleValue() == 0)) {
         return null;
      }
      double x = a.doubleValue();
      double y = b.doubleValue();
      return Double.valueOf("+".equals(operator) ? x + y : "-".equals(operator) ? x - y : "*".equals(operator) ? x * y : x / y);
   }
}
