package com.ralnoro.swing.visuals.util;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.junit.Test;

public class UtilTest {

    @Test
    public void mnemonicMarkerIsReadAndStripped() {
        assertEquals("Save As", Util.getLabelWithoutMnemonic("Save &As"));
        assertEquals(5, Util.getDisplayedMnemonicIndex("Save &As"));
        assertEquals("R&D", Util.getLabelWithoutMnemonic("R&&D"));
        assertEquals(-1, Util.getDisplayedMnemonicIndex("R&&D"));
        Action action = new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            }
        };
        Util.setLabelAndMnemonicOnAction(action, "&Copy");
        assertEquals("Copy", action.getValue(Action.NAME));
        assertEquals(Integer.valueOf(KeyEvent.VK_C), action.getValue(Action.MNEMONIC_KEY));
        assertEquals(KeyEvent.VK_F, Util.getKeyMapping("VK_F"));
    }
}
