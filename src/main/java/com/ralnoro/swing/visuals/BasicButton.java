package com.ralnoro.swing.visuals;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A push button whose text, icon, tooltip, mnemonic and enabled state come
 * from an Action.
 */
public class BasicButton extends JButton {

    /** Creates a button without action. */
    public BasicButton() {
        super();
    }

    /**
     * Creates a button for an action.
     * @param action the action
     */
    public BasicButton(Action action) {
        super(action);
    }
}
