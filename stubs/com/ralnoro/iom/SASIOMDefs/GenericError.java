/*
 * Stand-in for the workspace server's (IOM) generic error: the exception a
 * workspace service raises when a call fails.
 */
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.UserException;

/**
 * Raised by a workspace service when a call fails.
 */
public class GenericError extends UserException {
   /**
    * @param reason what went wrong
    */
   public GenericError(String reason) {
      super(reason);
   }
}
