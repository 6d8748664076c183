/*
 * Stand-in for the workspace server's (IOM) language service, which runs
 * statements submitted to the session.
 */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SASIOMDefs.GenericError;

/**
 * Runs statements submitted to a workspace session.
 */
public interface ILanguageService {
   /**
    * Runs the statements.
    * @param code statements, each ended by a semicolon
    * @exception GenericError if a statement cannot be run
    */
   void Submit(String code) throws GenericError;
}
