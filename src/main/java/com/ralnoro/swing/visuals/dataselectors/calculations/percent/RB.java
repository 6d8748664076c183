/*
 * Looks up localized strings from the "Resources" bundle through one static instance created when
 * the class loads. The two-argument forms join key and token, so ("PercentCalculationsSelector.",
 * "newButton.txt") reads "PercentCalculationsSelector.newButton.txt". The Locale overloads pass
 * the locale through to the base lookup.
 */
package com.ralnoro.swing.visuals.dataselectors.calculations.percent;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

public final class RB extends RBBase
{
    private static RB rb = new RB();
    public RB()
    {
        super("Resources");
    }
    public static String getStringResource(String key, String token)
    {
        return rb._getStringResource(key+token);
    }
    public static String getStringResource(String key, String token, Locale locale)
    {
        return rb._getStringResource(key+token, locale);
    }
    public static String getStringResource(String token)
    {
        return rb._getStringResource(token);
    }
    public static String getStringResource(String token, Locale locale)
    {
        return rb._getStringResource(token, locale);
    }
    public static ResourceBundle getResources()
        {
        return rb._getResources();
    }
}
