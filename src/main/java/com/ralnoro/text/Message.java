package com.ralnoro.text;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * A user-visible message text, and formatting of message patterns ({0}, {1}, ... as in MessageFormat).
 */
public class Message {
   private final String text;

   /**
    * @param text the message text
    */
   public Message(String text) {
      this.text = text;
   }

   /** Returns the message text. */
   public String getText() {
      return text;
   }

   /** Returns the message text. */
   public String toString() {
      return text;
   }

   /**
    * Fills the arguments into the pattern.
    * @param pattern a MessageFormat pattern
    * @param arguments the values for {0}, {1}, ...
    * @return the text
    */
   public static String format(String pattern, Object... arguments) {
      return MessageFormat.format(pattern, arguments);
   }

   /**
    * Fills the arguments into the pattern read from a bundle.
    * @param bundle the bundle
    * @param key the key of the pattern
    * @param arguments the values for {0}, {1}, ...
    * @return the text
    */
   public static String format(ResourceBundle bundle, String key, Object... arguments) {
      return format(bundle.getString(key), arguments);
   }
}
