/*
 * Stand-in for the workspace server's (IOM) out-parameter holder of a sequence
 * of date-times. Encoding used by the stand-in services: milliseconds since
 * 1970-01-01T00:00:00Z, which com.ralnoro.net.util.DateConverter.corbaToJava reads.
 */
package com.ralnoro.iom.SASIOMDefs;

/**
 * Out-parameter holder of a sequence of date-times, each in milliseconds
 * since 1970-01-01T00:00:00Z.
 */
public final class DateTimeSeqHolder {
   /** The sequence; set by the called service. */
   public long[] value;

   /** Creates an empty holder. */
   public DateTimeSeqHolder() {
   }
}
