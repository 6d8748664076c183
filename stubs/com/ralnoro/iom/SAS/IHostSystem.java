/*
 * Stand-in for the workspace server's (IOM) host-system object: information
 * about the host a workspace session runs on.
 */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;

/**
 * The host a workspace session runs on.
 */
public interface IHostSystem {
   /**
    * Describes the host. <code>info.value</code> gets: [0] operating system name,
    * [1] its version, [2] the architecture, [3] the host family:
    * <code>"WIN"</code> for Windows, <code>"OS"</code> for z/OS, <code>"UNIX"</code> otherwise.
    * @param info gets the host description
    * @param extra gets further name/value rows
    * @exception GenericError if the host cannot be described
    */
   void GetInfo(StringSeqHolder info, VariableArray2dOfStringHolder extra) throws GenericError;

   /** Returns the host's DNS name. */
   String DNSName();
}
