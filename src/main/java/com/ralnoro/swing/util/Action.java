package com.ralnoro.swing.util;

/**
 * A Swing action whose values (name, icon, attributes such as "link") are read by
 * components that show it as a button, a menu item or a link.
 */
public interface Action extends javax.swing.Action {
}
