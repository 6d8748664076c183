/*
 * Stacks the given toggle buttons in one column, one grid row per button with 10-pixel gaps, each
 * stretched to fill its cell, inside a lowered bevel border.
 */
package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.visuals.AutoSizingGridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class RemoteFileShortcutPanel extends JPanel {
	public RemoteFileShortcutPanel(JToggleButton[] buttons){
		super();
		AutoSizingGridLayout gridLayout = new AutoSizingGridLayout(buttons.length,1, 10, 10);
		gridLayout.setFillCell(true);
		this.setLayout(gridLayout);
		for (int i = 0; i < buttons.length; i++){
			this.add(buttons[i]);
		}

		this.setBorder(BorderFactory.createLoweredBevelBorder());
	}
}
