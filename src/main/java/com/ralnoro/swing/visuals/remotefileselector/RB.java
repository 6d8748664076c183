package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Resource lookups for this package. All static methods go through one shared instance backed by
 * "Resources".
 */
public final class RB extends RBBase {

        /**
         * Provides access to the default <code>RB.</code> resource bundle instance and 
         * facilitates its initialization
         */
        private static RB rb = new RB();

        /**
         * The only constructor for the <code>RB.</code> resource bundle
         */
        public RB() {
                super("Resources");

        }

        /**
         * Returns the content of the <code>String</code> resource <code>key</code> after concatenating it to
     * <code>prefix</code>. <code>key</code> is first concatenated to <code>prefix</code> to yield a
     * new <code>key</code>. The default <code>RB</code> resource is then searched for the content value of
     * <code>key</code>.
         *
         * @param prefix the resource prefix as a <code>String</code>
         * @param key the resource key as a <code>String</code>
         * @return A <code>String</code> containing the content of the resource 
         *         specified by the newly formed key
         */
        public static String getStringResource(String prefix, String key) {
                // Prefix and key are joined with no separator, so the prefix carries the trailing
                // dot: ("RemoteFileSelector.", "name.txt") looks up "RemoteFileSelector.name.txt".
                // A null prefix or key becomes the text "null" inside the key.
                return rb._getStringResource(prefix + key);
        }

        /**
         * Returns the content of the <code>String</code> resource <code>key</code>
         * after concatenating it to <code>prefix</code>.
         * <code>key</code> is first concatenated to <code>prefix</code> to yield a
         * new <code>key</code>. The constructed resource is searched for within the specified
         * <code>locale</code>.
         *
         * @param prefix the resource prefix as a <code>String</code>
         * @param key the resource key as a <code>String</code>
         * @param locale the <code>locale</code>
         * @return A <code>String</code> containing the content of the resource
         *         specified
         */
        public static String getStringResource(String prefix, String key, Locale locale) {
                // Same concatenation as the two-argument form, but looked up in the given locale.
                return rb._getStringResource(prefix + key, locale);
        }

        /**
         * Returns the content of the <code>String</code> resource <code>key</code>.
         *
         * @param key the resource key as a <code>String</code>
         * @return A <code>String</code> containing the content of the resource
         */
        public static String getStringResource(String key) {
                return rb._getStringResource(key);
        }

        /**
         * Returns the content of the <code>String</code> resource <code>key</code>
         * within the specified <code>locale</code>.
         *
         * @param key the resource key as a <code>String</code>
         * @param locale the <code>locale</code>
         * @return A <code>String</code> containing the content of the resource
         */
        public static String getStringResource(String key, Locale locale) {
                return rb._getStringResource(key, locale);
        }

        /**
         * Retrieve the <code>ResourceBundle</code> of this resource class.
         * @return The <code>ResourceBundle</code> holding the resources
         */
        public static ResourceBundle getResources() {
                return rb._getResources();
        }
}
