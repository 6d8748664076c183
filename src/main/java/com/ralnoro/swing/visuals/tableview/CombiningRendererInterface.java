package com.ralnoro.swing.visuals.tableview;

/**
 * A cell renderer that can be chained with another renderer which matches
 * the same cell (for example a format renderer and a color renderer).
 */
public interface CombiningRendererInterface {
    /**
     * Combines this renderer with the given one (the one that would apply
     * without this renderer).
     * @param renderer the renderer to combine with
     * @return true if this renderer took the other one
     */
    public boolean combineWith(Object renderer);

    /**
     * Tells whether this renderer combines with others.
     * @return true if it combines
     */
    public boolean isCombining();
}
