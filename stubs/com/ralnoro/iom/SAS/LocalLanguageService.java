/*
 * Stand-in for the workspace server's (IOM) language service of a
 * LocalWorkspace: it understands OPTIONS statements only.
 */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SASIOMDefs.GenericError;

/**
 * Runs OPTIONS statements. The options callers set (FILESYSTEM) matter only
 * on z/OS hosts, so on this machine an OPTIONS statement changes nothing.
 */
class LocalLanguageService implements ILanguageService {

   /**
    * Runs the statements.
    * @exception GenericError for a statement that is not an OPTIONS statement
    */
   public void Submit(String code) throws GenericError {
      if (code == null) {
         throw new GenericError("No statements given");
      }
      String[] statements = code.split(";");
      for (int i = 0; i < statements.length; i++) {
         String statement = statements[i].trim();
         if (!statement.isEmpty() && !statement.split("\\s+")[0].equalsIgnoreCase("OPTIONS")) {
            throw new GenericError("Statement not supported by this workspace: " + statement);
         }
      }
   }
}
