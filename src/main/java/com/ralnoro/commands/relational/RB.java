package com.ralnoro.commands.relational;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

public final class RB extends RBBase {
	static private RB rb = new RB();
	
	public RB() {
		super("Resources"); }

	/**
	 * @param basePropFileName                    A <CODE>String</CODE>
	 * @param rbKey                               A <CODE>String</CODE>
	 * @return                                    A <CODE>String</CODE>
	 */
	static public String getStringResource(String basePropFileName, String rbKey) {
		return rb._getStringResource(basePropFileName + rbKey);
	}

	/**
	 * @param basePropFileName                    A <CODE>String</CODE>
	 * @param rbKey                               A <CODE>String</CODE>
	 * @param locale                              A <CODE>Locale</CODE>
	 * @return                                    A <CODE>String</CODE>
	 */
	static public String getStringResource(String basePropFileName, String rbKey, Locale locale) {
		return rb._getStringResource(basePropFileName + rbKey, locale);
	}

	/**
	 * @param rbKey                               A <CODE>String</CODE>
	 * @return                                    A <CODE>String</CODE>
	 */
	static public String getStringResource(String rbKey) {
		return rb._getStringResource(rbKey);
	}

	/**
	 * @param rbKey                               A <CODE>String</CODE>
	 * @param locale                              A <CODE>Locale</CODE>
	 * @return                                    A <CODE>String</CODE>
	 */
	static public String getStringResource(String rbKey, Locale locale) {
		return rb._getStringResource(rbKey, locale);
	}

	static public ResourceBundle getResources() {
		return rb._getResources();
	}
}
