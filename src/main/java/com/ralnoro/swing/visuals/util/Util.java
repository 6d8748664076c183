package com.ralnoro.swing.visuals.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import com.ralnoro.util.Log;

/**
 * Static helpers for Swing components: key codes by name, window placement
 * and labels with mnemonic markers. In a label, '&amp;' marks the mnemonic:
 * "&amp;Copy" is shown as "Copy" with mnemonic C; "&amp;&amp;" stands for a plain '&amp;'.
 */
public class Util {
    private static final char MARKER = '&';

    private Util() {
    }

    /**
     * Returns the key code of a KeyEvent constant by its name.
     * @param vkName the name, such as "VK_A"
     * @return the key code, or KeyEvent.VK_UNDEFINED for an unknown name
     */
    public static int getKeyMapping(String vkName) {
        if (vkName == null)
            return KeyEvent.VK_UNDEFINED;
        try {
            return KeyEvent.class.getField(vkName.trim().toUpperCase()).getInt(null);
        } catch (Exception e) {
            return KeyEvent.VK_UNDEFINED;
        }
    }

    /**
     * Places a window centered over a component (or over the screen when the component is null or not showing).
     * @param window the window to place
     * @param over the component to center over
     */
    public static void centerOverWindow(Window window, Component over) {
        Dimension size = window.getSize();
        Rectangle area;
        if (over != null && over.isShowing()) {
            Point p = over.getLocationOnScreen();
            area = new Rectangle(p.x, p.y, over.getWidth(), over.getHeight());
        } else if (!GraphicsEnvironment.isHeadless())
            area = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        else
            area = new Rectangle(0, 0, size.width, size.height);
        window.setLocation(Math.max(0, area.x + (area.width - size.width) / 2),
            Math.max(0, area.y + (area.height - size.height) / 2));
    }

    /**
     * Returns the Frame a component lies in.
     * @param component the component
     * @return the frame, or null
     */
    public static Frame getParentFrame(Component component) {
        return getParentAWTFrame(component);
    }

    /**
     * Returns the AWT Frame a component lies in.
     * @param component the component
     * @return the frame, or null if there is none
     */
    public static Frame getParentAWTFrame(Component component) {
        if (component == null)
            return null;
        if (component instanceof Frame)
            return (Frame) component;
        Window window = SwingUtilities.getWindowAncestor(component);
        while (window != null && !(window instanceof Frame))
            window = window.getOwner();
        return (Frame) window;
    }

    /**
     * Enables or disables a container and all components in it.
     * @param container the container
     * @param enabled the new state
     */
    public static void setEnabledOnContainer(Container container, boolean enabled) {
        container.setEnabled(enabled);
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof Container)
                setEnabledOnContainer((Container) children[i], enabled);
            else
                children[i].setEnabled(enabled);
        }
    }

    /**
     * Returns a label without its mnemonic marker.
     * @param label the label, possibly with a marker
     * @return the text to show
     */
    public static String getLabelWithoutMnemonic(String label) {
        if (label == null)
            return null;
        StringBuilder text = new StringBuilder(label.length());
        for (int i = 0; i < label.length(); i++) {
            char c = label.charAt(i);
            if (c == MARKER && i + 1 < label.length())
                c = label.charAt(++i);
            text.append(c);
        }
        return text.toString();
    }

    /**
     * Returns where the mnemonic lies in the label's shown text.
     * @param label the label, possibly with a marker
     * @return the index in {@link #getLabelWithoutMnemonic}'s result, or -1 if there is no mnemonic
     */
    public static int getDisplayedMnemonicIndex(String label) {
        if (label == null)
            return -1;
        int shown = 0;
        for (int i = 0; i < label.length(); i++) {
            char c = label.charAt(i);
            if (c == MARKER && i + 1 < label.length()) {
                if (label.charAt(i + 1) != MARKER)
                    return shown;
                i++;
            }
            shown++;
        }
        return -1;
    }

    /**
     * Returns the mnemonic of a label as a key code.
     * @param label the label, possibly with a marker
     * @return the key code of the mnemonic character, or 0 if there is none
     */
    public static int getDisplayedMnemonic(String label) {
        int index = getDisplayedMnemonicIndex(label);
        if (index < 0)
            return 0;
        return KeyEvent.getExtendedKeyCodeForChar(getLabelWithoutMnemonic(label).charAt(index));
    }

    /**
     * Sets the shown text (Action.NAME) and the mnemonic (Action.MNEMONIC_KEY) of
     * an action from a label with a marker. Works on javax.swing.Action and on any
     * object with a <code>putValue(String, Object)</code> method.
     * @param action the action
     * @param label the label, possibly with a marker
     */
    public static void setLabelAndMnemonicOnAction(Object action, String label) {
        if (action == null || label == null)
            return;
        String text = getLabelWithoutMnemonic(label);
        int mnemonic = getDisplayedMnemonic(label);
        try {
            Method putValue = action.getClass().getMethod("putValue", new Class[] { String.class, Object.class });
            putValue.invoke(action, new Object[] { Action.NAME, text });
            if (mnemonic != 0)
                putValue.invoke(action, new Object[] { Action.MNEMONIC_KEY, Integer.valueOf(mnemonic) });
        } catch (Exception e) {
            Log.getInstance(Util.class.getName()).error(e);
        }
    }
}
