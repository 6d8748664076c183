package com.ralnoro.actionprovider.support.olaptableview;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Base class for the message resources for a package.  The location of all
 * message files for the classes in this package is "Resources*.properties".
 * Implementations for message resources for a locale include a locale
 * indicator appended to this name.  For example, the Fran&ccedil;ais message
 * file is "Resources_fr.properties".
 */
public final class RB extends RBBase {

  /**
   * Created once at class initialization and shared by every static lookup.
   */
  private static RB rb = new RB();

  /**
   * Every instance wraps the bundle family "Resources". Locale variants are picked by the suffix
   * described above.
   */
  public RB() {
    super("Resources");
  }

  /**
   * A convenience routine that concatenates two Strings to produce a message
   * key.  This allows the getStringResource() method to internalize the
   * concatenation.  The static "rb" instance of this is used.
   * @param typeKey A String identifying the type, such as a Class name.
   * @param msgKey A String identifying the message within a class.
   * @return The message String for the default locale.
   */
  public static String getStringResource(String typeKey, String msgKey) {
    // The keys are joined with no separator, so typeKey carries its own trailing dot. For example,
    // "BaseOLAPDrillStateSupport." plus "upToToolTip.txt" looks up
    // "BaseOLAPDrillStateSupport.upToToolTip.txt".
    return rb._getStringResource(new StringBuffer().append(typeKey).append(msgKey).toString());
  }

  /**
   * A convenience routine that concatenates two Strings to produce a message
   * key.  This allows the getStringResource() method to internalize the
   * concatenation.  The static "rb" instance of this is used.
   * @param typeKey A String identifying the type, such as a Class name.
   * @param msgKey A String identifying the message within a class.
   * @param locale The Locale to use in the retrieving the message.
   * @return The message String for the given locale.
   */
  public static String getStringResource(String typeKey, String msgKey,
                                         Locale locale) {
    return rb._getStringResource(new StringBuffer().append(typeKey).append(msgKey).toString(),
                                 locale);
  }

  /**
   * Retrieves the message string using the static "rb" instance created when
   * this class was initialized.
   * @param msgKey String id of the message string that is loaded.
   * @return The message String for the default locale.
   * @see java.util.ResourceBundle#getString(String)
   */
  public static String getStringResource(String msgKey) {
    return rb._getStringResource(msgKey);
  }

  /**
   * Retrieves the message string using the static "rb" instance created when
   * this class was initialized.
   * @param msgKey String id of the message string that is loaded.
   * @param locale Locale of the message string retrieved.
   * @return The message String for the given locale.
   * @see java.util.ResourceBundle#getString(String)
   */
  public static String getStringResource(String msgKey, Locale locale) {
    return rb._getStringResource(msgKey, locale);
  }

  /**
   * Returns the ResourceBundle wrapped by the static "rb" instance.
   * @return The ResourceBundle wrapped by this class.
   */
  public static ResourceBundle getResources() {
    // Returns the bundle behind the shared instance, not a new one.
    return rb._getResources();
  }
}
