package com.ralnoro.util;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A named logger, one per class name, over <code>java.util.logging</code>.
 * The levels of {@link #log(int, String)} are 50000 fatal, 40000 error,
 * 30000 warning, 20000 information and 10000 debug.
 */
public class Log {
   public static final int FATAL = 50000;
   public static final int ERROR = 40000;
   public static final int WARN = 30000;
   public static final int INFO = 20000;
   public static final int DEBUG = 10000;

   private static final Map logs = new HashMap();

   private final Logger logger;

   private Log(String name) {
      logger = Logger.getLogger(name);
   }

   /**
    * Returns the log of the given name, usually a class name.
    */
   public static synchronized Log getInstance(String name) {
      Log log = (Log)logs.get(name);
      if (log == null) {
         log = new Log(name);
         logs.put(name, log);
      }
      return log;
   }

   /** Returns the logger this log writes to. */
   public Logger getLogger() {
      return logger;
   }

   /** Logs an error. */
   public void error(Throwable t) {
      logger.log(Level.SEVERE, String.valueOf(t), t);
   }

   /** Logs an error with a message. */
   public void error(String message, Throwable t) {
      logger.log(Level.SEVERE, message, t);
   }

   /** Logs a debug message. */
   public void debug(String message) {
      logger.log(Level.FINE, message);
   }

   /** Logs a message at the given level (see the constants). */
   public void log(int level, String message) {
      logger.log(toLevel(level), message);
   }

   private static Level toLevel(int level) {
      if (level >= ERROR) return Level.SEVERE;
      if (level >= WARN) return Level.WARNING;
      if (level >= INFO) return Level.INFO;
      return Level.FINE;
   }
}
