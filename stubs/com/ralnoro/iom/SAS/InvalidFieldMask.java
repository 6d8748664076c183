/*
 * Stand-in for the workspace server's (IOM) file-service error raised when a
 * listing's field mask does not fit the listed fields.
 */
package com.ralnoro.iom.SAS;

import org.omg.CORBA.UserException;

/**
 * Raised by a file listing whose field mask is neither empty nor one flag per field.
 */
public class InvalidFieldMask extends UserException {
   /**
    * @param reason what is wrong with the mask
    */
   public InvalidFieldMask(String reason) {
      super(reason);
   }
}
