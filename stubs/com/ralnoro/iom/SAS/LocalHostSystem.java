/*
 * Stand-in for the workspace server's (IOM) host-system object: describes
 * this machine, the host of a LocalWorkspace.
 */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This machine as the host of a workspace session.
 */
class LocalHostSystem implements IHostSystem {

   /**
    * Describes this machine from its system properties; <code>extra</code> gets no rows.
    */
   public void GetInfo(StringSeqHolder info, VariableArray2dOfStringHolder extra) {
      String os = System.getProperty("os.name");
      String family;
      if (os.startsWith("Windows")) {
         family = "WIN";
      } else if (os.equals("z/OS")) {
         family = "OS";
      } else {
         family = "UNIX";
      }
      info.value = new String[] {os, System.getProperty("os.version"), System.getProperty("os.arch"), family};
      extra.value = new String[0][];
   }

   /** Returns this machine's name, or "localhost" when it has none. */
   public String DNSName() {
      try {
         return InetAddress.getLocalHost().getHostName();
      } catch (UnknownHostException e) {
         return "localhost";
      }
   }
}
