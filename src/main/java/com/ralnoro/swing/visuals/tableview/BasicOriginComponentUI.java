package com.ralnoro.swing.visuals.tableview;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;

/**
 * The basic look of an {@link OriginComponent}: an empty cell drawn like a
 * header cell; the popup trigger asks the table for its popup menu.
 */
public class BasicOriginComponentUI extends OriginComponentUI {
    /** The corner this UI is installed on. */
    protected OriginComponent originComponent;
    /** The mouse listener installed on the corner. */
    protected MouseInputListener mouseListener;

    /**
     * Creates the UI for an origin component.
     * @param c the component
     * @return a new BasicOriginComponentUI
     */
    public static ComponentUI createUI(JComponent c) {
        return new BasicOriginComponentUI();
    }

    /**
     * Installs defaults, listeners and keyboard actions.
     * @param c the origin component
     */
    public void installUI(JComponent c) {
        originComponent = (OriginComponent) c;
        installDefaults();
        installListeners();
        installKeyboardActions();
    }

    /**
     * Uninstalls what installUI installed.
     * @param c the origin component
     */
    public void uninstallUI(JComponent c) {
        uninstallKeyboardActions();
        uninstallListeners();
        uninstallDefaults();
        originComponent = null;
    }

    /** Installs colors, font and border of a header cell. */
    protected void installDefaults() {
        LookAndFeel.installColorsAndFont(originComponent, "TableHeader.background", "TableHeader.foreground", "TableHeader.font");
        LookAndFeel.installBorder(originComponent, "TableHeader.cellBorder");
    }

    /** Installs the mouse listener. */
    protected void installListeners() {
        mouseListener = createMouseInputListener();
        originComponent.addMouseListener(mouseListener);
        originComponent.addMouseMotionListener(mouseListener);
    }

    /** Installs keyboard actions (none). */
    protected void installKeyboardActions() {
    }

    /** Uninstalls the border. */
    protected void uninstallDefaults() {
        LookAndFeel.uninstallBorder(originComponent);
    }

    /** Removes the mouse listener. */
    protected void uninstallListeners() {
        originComponent.removeMouseListener(mouseListener);
        originComponent.removeMouseMotionListener(mouseListener);
        mouseListener = null;
    }

    /** Uninstalls keyboard actions (none). */
    protected void uninstallKeyboardActions() {
    }

    /**
     * Creates the mouse listener: the popup trigger shows the table's popup menu.
     * @return the listener
     */
    protected MouseInputListener createMouseInputListener() {
        return new MouseInputAdapter() {
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            public void mouseReleased(MouseEvent e) {
                popup(e);
            }

            private void popup(MouseEvent e) {
                TableView table = originComponent.getTable();
                if (e.isPopupTrigger() && table != null && table.isPopupMenuEnabled())
                    table.showPopup(new Point(e.getX() - originComponent.getWidth(), e.getY() - originComponent.getHeight()));
            }
        };
    }

    /**
     * Fills the corner with the header background.
     * @param g the graphics
     * @param c the component
     */
    public void paint(Graphics g, JComponent c) {
        if (c.isOpaque()) {
            g.setColor(c.getBackground() != null ? c.getBackground() : UIManager.getColor("TableHeader.background"));
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }
    }
}
