/*
 * Gives static access to the package's strings through one shared instance built on the bundle
 * named "Resources". The two-key forms join their keys, so ("SimpleCalculatedItemSelector.",
 * "title.txt") looks up "SimpleCalculatedItemSelector.title.txt".
 */
package com.ralnoro.swing.visuals.dataselectors.calculateditems;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

final public class RB extends RBBase {

    /**
     * Created when the class loads; every static method goes through it.
     */
    private static RB rb = new RB(); 
    
    public RB() {
        super("Resources");
    }
        
    public static String getStringResource(String key1, String key2) {
        return rb._getStringResource(key1 + key2);
    }

    public static String getStringResource(String key1, String key2, Locale locale) {
        return rb._getStringResource(key1 + key2, locale);
    }
    
    public static String getStringResource(String key) {
        return rb._getStringResource(key);
    }
    
    public static String getStringResource(String key, Locale locale) {
        return rb._getStringResource(key, locale);
    }
        
    public static ResourceBundle getResources() {
        return rb._getResources();
    }

}
