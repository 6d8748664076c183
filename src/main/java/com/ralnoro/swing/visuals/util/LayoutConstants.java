package com.ralnoro.swing.visuals.util;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Spacing shared by the panels of the components.
 */
public interface LayoutConstants {
    /** Indents a group below its heading. */
    public static final Border INDENTED_BORDER = new EmptyBorder(0, 20, 0, 0);
}
