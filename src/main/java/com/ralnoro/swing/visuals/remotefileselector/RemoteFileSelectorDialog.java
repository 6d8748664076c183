/*
 * Wraps a BaseRemoteFileSelectorPanel in a dialog whose action button reads save, OK or open
 * according to the dialog type. It records the user's choice on the panel's cancelled flag. The
 * constructor marks the panel cancelled up front, so any way of closing other than the action
 * button leaves it cancelled. actionPerformed clears the flag only for the action button and then
 * disposes the dialog. The buttons go into the panel's filePanel when it has one, otherwise into a
 * row at the bottom of the content pane.
 */
package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class RemoteFileSelectorDialog extends JDialog implements ActionListener {
	private static final String RB_KEY = "RemoteFileSelector.";
	private int currentDialogType;
	private String dialogTypeString;
	private BaseRemoteFileSelectorPanel compositePanel;
	private static boolean cancelled = false;
	private JButton actionButton;
	private JButton cancelButton;

	public RemoteFileSelectorDialog(Frame owner, String title, boolean modal, int dialogType, BaseRemoteFileSelectorPanel panel){
	    super(owner, title, modal);
	    // 1 = save dialog, 2 = select dialog, anything else = open dialog
	    if (dialogType == 1)
	    	dialogTypeString = RB.getStringResource(RB_KEY, "saveText.txt");
	    else if (dialogType == 2)
	    	dialogTypeString = RB.getStringResource(RB_KEY, "OKText.txt");
	    else
	    	dialogTypeString = RB.getStringResource(RB_KEY, "openText.txt");
	    Container cPane = getContentPane();
	    compositePanel = panel; 
	    // The panel receives the same type code that picked the button label, so it can act as a
	    // save, select or open panel.
	    compositePanel.setDialogType(dialogType);
	    // Starting as cancelled means that closing the window without pressing either button
	    // leaves the panel reporting cancelled.
	    compositePanel.setCancelled(true);
	    compositePanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	    cPane.add(compositePanel);
	    currentDialogType = dialogType;
	    actionButton = new JButton(dialogTypeString);
	    actionButton.setToolTipText(RB.getStringResource(RB_KEY, "ActionTip.txt"));
	    actionButton.addActionListener(this);
	    cancelButton = new JButton(RB.getStringResource(RB_KEY, "Cancel.txt"));
	    cancelButton.setToolTipText(RB.getStringResource(RB_KEY, "CancelTip.txt"));
	    cancelButton.addActionListener(this);
	    // When the panel supplies its own file panel the buttons are placed there; otherwise a
	    // separate button row is added at BorderLayout.SOUTH.
	    if (compositePanel.filePanel != null)
	    	compositePanel.filePanel.addActionButtons(actionButton, cancelButton);
	    else {
	    	JPanel buttons = new JPanel();
	    	buttons.add(actionButton);
	    	buttons.add(cancelButton);
	    	cPane.add(buttons, BorderLayout.SOUTH);
	    }
	    // pack runs before positioning, so the centering works from the dialog's final size.
	    this.pack();
	    if (owner != null)
	    	Util.centerOverWindow(this, owner);
	    else
	    	this.setLocationRelativeTo(owner);
	    // Making the action button the root pane's default button lets Enter confirm the dialog.
	    this.getRootPane().setDefaultButton(actionButton);
	}

	public void actionPerformed(ActionEvent ae) {
		// Only these two sources are handled; each one sets the cancelled flag before disposing,
		// so the flag is final when the dialog closes.
		if (ae.getSource() == actionButton){
			compositePanel.setCancelled(false);
			this.dispose();
		} else if (ae.getSource() == cancelButton){
			compositePanel.setCancelled(true);
			this.dispose();
		}
	}
}
