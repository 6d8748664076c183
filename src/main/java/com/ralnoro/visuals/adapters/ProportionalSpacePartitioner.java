package com.ralnoro.visuals.adapters;

/**
 * Shares a space among a number of parts by fixed weights, e.g.
 * <code>{.5, .5}</code> gives two columns half the width each.
 * Parts without a weight get none of the space.
 */
public class ProportionalSpacePartitioner {
   protected double[] weights;

   /**
    * @param weights the weight of each part
    */
   public ProportionalSpacePartitioner(double[] weights) {
      this.weights = weights;
   }

   /** Returns the weight of a part as a share of all weights (0 for a part without weight). */
   public double getShare(int part, int count) {
      double sum = 0;
      for (int i = 0; i < count && i < weights.length; i++) {
         sum += weights[i];
      }
      return part < weights.length && sum > 0 ? weights[part] / sum : 0;
   }

   /**
    * Shares the space among the parts.
    * @param space the space to share
    * @param count the number of parts
    * @return the size of each part; together they make the space
    */
   public int[] partition(int space, int count) {
      int[] sizes = new int[count];
      double done = 0;
      int given = 0;
      for (int i = 0; i < count; i++) {
         done += getShare(i, count);
         int end = (int)Math.round(space * done);
         sizes[i] = end - given;
         given = end;
      }
      return sizes;
   }
}
