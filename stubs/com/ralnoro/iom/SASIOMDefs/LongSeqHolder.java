/*
 * Stand-in for the workspace server's (IOM) out-parameter holder of a sequence
 * of IDL longs (32-bit, hence int).
 */
package com.ralnoro.iom.SASIOMDefs;

/**
 * Out-parameter holder of a sequence of 32-bit integers.
 */
public final class LongSeqHolder {
   /** The sequence; set by the called service. */
   public int[] value;

   /** Creates an empty holder. */
   public LongSeqHolder() {
   }
}
