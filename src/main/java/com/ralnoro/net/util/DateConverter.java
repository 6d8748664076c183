package com.ralnoro.net.util;

import java.util.Calendar;

/**
 * Converts date-times received from a workspace server (IOM) into Java dates.
 * A workspace date-time is the number of milliseconds since
 * 1970-01-01T00:00:00Z, the value the file service writes into its
 * modification-time sequences.
 */
public final class DateConverter {
   private DateConverter() {
   }

   /**
    * Sets the calendar to a workspace date-time.
    *
    * @param iomDateTime milliseconds since 1970-01-01T00:00:00Z
    * @param c the calendar to set; its time zone is kept
    */
   public static void corbaToJava(long iomDateTime, Calendar c) {
      c.setTimeInMillis(iomDateTime);
   }
}
