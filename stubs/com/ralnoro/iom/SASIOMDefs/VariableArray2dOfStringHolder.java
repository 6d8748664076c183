/*
 * Stand-in for the workspace server's (IOM) out-parameter holder of a
 * two-dimensional string array.
 */
package com.ralnoro.iom.SASIOMDefs;

/**
 * Out-parameter holder of a two-dimensional string array.
 */
public final class VariableArray2dOfStringHolder {
   /** The array; set by the called service. */
   public String[][] value;

   /** Creates an empty holder. */
   public VariableArray2dOfStringHolder() {
   }
}
