/*
 * Stand-in for the workspace server's (IOM) file-service error raised when the
 * device of a listed path is not online.
 */
package com.ralnoro.iom.SAS.IFileService_1_1Package;

import org.omg.CORBA.UserException;

/**
 * Raised when the device (drive) of a listed path is not online.
 */
public class DeviceNotMounted extends UserException {
   /**
    * @param reason the device that is not online
    */
   public DeviceNotMounted(String reason) {
      super(reason);
   }
}
