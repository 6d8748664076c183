package com.ralnoro.swing.visuals.tableview;

import javax.swing.plaf.ComponentUI;

/**
 * The pluggable look and feel delegate of a {@link RowHeader}.
 */
public abstract class RowHeaderUI extends ComponentUI {
}
