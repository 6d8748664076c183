/*
 * Stand-in for the workspace server's (IOM) out-parameter holder of a string
 * sequence.
 */
package com.ralnoro.iom.SASIOMDefs;

/**
 * Out-parameter holder of a string sequence.
 */
public final class StringSeqHolder {
   /** The sequence; set by the called service. */
   public String[] value;

   /** Creates an empty holder. */
   public StringSeqHolder() {
   }
}
