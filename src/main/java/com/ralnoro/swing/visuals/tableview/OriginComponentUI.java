package com.ralnoro.swing.visuals.tableview;

import javax.swing.plaf.ComponentUI;

/**
 * The pluggable look and feel delegate of an {@link OriginComponent}.
 */
public abstract class OriginComponentUI extends ComponentUI {
}
