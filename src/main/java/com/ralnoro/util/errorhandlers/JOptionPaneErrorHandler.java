package com.ralnoro.util.errorhandlers;

import com.ralnoro.text.Message;
import com.ralnoro.util.Log;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Shows an error message to the user in a modal <code>JOptionPane</code>
 * (in a headless environment the message is logged instead).
 */
public class JOptionPaneErrorHandler {

    /**
     * Creates the handler.
     */
    public JOptionPaneErrorHandler() {
    }

    /**
     * Shows the message over the source component. A throwable is logged.
     * @param source the component the error belongs to, may be null
     * @param msg the message shown
     * @param t the cause, may be null
     */
    public void handleError(Component source, Message msg, Throwable t) {
        String text = String.valueOf(msg);
        if (t != null) {
            Log.getInstance(JOptionPaneErrorHandler.class.getName()).error(text, t);
        }
        if (GraphicsEnvironment.isHeadless()) {
            Log.getInstance(JOptionPaneErrorHandler.class.getName()).log(Log.WARN, text);
            return;
        }
        JOptionPane.showMessageDialog(source, text,
                                      UIManager.getString("OptionPane.messageDialogTitle", source == null ? null : source.getLocale()),
                                      JOptionPane.ERROR_MESSAGE);
    }
}
