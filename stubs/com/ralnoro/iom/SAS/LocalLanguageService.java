/*
 * Stand-in for the workspace server's (IOM) language service of a
 * LocalWorkspace: it understands OPTIONS statements only.
 */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SASIOMDefs.GenericError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Runs OPTIONS statements, keeping the options they set for the session.
 */
class LocalLanguageService implements ILanguageService {
   private final Map options = new HashMap();

   /**
    * Runs the statements: each <code>OPTIONS name=value ...;</code> sets its options.
    * @exception GenericError for any other statement
    */
   public void Submit(String code) throws GenericError {
      if (code == null) {
         throw new GenericError("No statements given");
      }
      String[] statements = code.split(";");
      for (int i = 0; i < statements.length; i++) {
         String statement = statements[i].trim();
         if (statement.isEmpty()) {
            continue;
         }
         String[] words = statement.split("\\s+");
         if (!words[0].equalsIgnoreCase("OPTIONS")) {
            throw new GenericError("Statement not supported by this workspace: " + statement);
         }
         for (int j = 1; j < words.length; j++) {
            int eq = words[j].indexOf('=');
            String name = eq < 0 ? words[j] : words[j].substring(0, eq);
            options.put(name.toUpperCase(Locale.ROOT), eq < 0 ? "" : words[j].substring(eq + 1));
         }
      }
   }
}
