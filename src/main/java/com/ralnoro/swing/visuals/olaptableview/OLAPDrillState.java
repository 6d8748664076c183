package com.ralnoro.swing.visuals.olaptableview;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.actionprovider.SwingActionProviderViewInterface;
import com.ralnoro.actionprovider.support.SwingViewerSupport;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.collection.ContentsChangedEvent;
import com.ralnoro.collection.ContentsChangedListener;
import com.ralnoro.collection.ContentsChangedSource;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.iquery.intelligentquery.BusinessQueryProviderInterface;
import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.swing.util.Action;
import com.ralnoro.swing.visuals.BasicButton;
import com.ralnoro.text.Message;
import com.ralnoro.visuals.AutoSizingGridLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class OLAPDrillState extends JComponent
    implements SwingActionProviderViewInterface, ContentsChangedListener {

    /** Resource bundle prefix key */
    public static final String RB_KEY = "OLAPDrillState.";

    private JPanel drillStatePanel;

    /**
     * holds the Actions and associated objects that are used to build the menu
     */
    private SwingViewerSupport viewerSupport;

    /** this is a handle to the model for the drill state view. */
    private OLAPDataSetInterface model;

    /** holds the type of label to display e.g. short, long or no label */
    private int labelType;

    /** holds the Content area actionLists */
    private List drillStateActionList = new ArrayList();

    /** Contains List objects that hold the label and long label */
    private List labelList = new ArrayList();

    /** Icon that underlines the button text */
    Icon lineIcon;

    /** Icon that draws nothing */
    Icon noLineIcon;

    /**
     * This is the separator between steps in the drill path. By default the char ">"
     * identifies this separator.
     */
    private String separator;

    /**
     * This is the separator image between steps in the drill path. This image can be set by
     * the developer but is null by default.
     */
    private String separatorImage;

    /** This is the color of the drill steps. */
    Color color;

    /** This is the font of the drill steps. */
    private Font font;

    /** This is the color of the separator between steps in the drill path. */
    private Color separatorColor;

    /** This is the font of the separator between steps in the drill path. */
    private Font separatorFont;

    /** This is the color of the label of the drill path */
    private Color labelColor;

    /** This is the font of the label of the drill path. */
    private Font labelFont;

    public OLAPDrillState() {
        viewerSupport = new SwingViewerSupport(this);
        viewerSupport.setActionSupportType("OLAP_DRILLSTATE_SUPPORT");
        viewerSupport.setActionProvider(new SwingActionProvider());

        lineIcon = new LineIcon(true);
        noLineIcon = new LineIcon(false);

        // Initialize Drillstate defaults
        color = SystemColor.activeCaption;
        separatorColor = SystemColor.activeCaption;
        labelColor = SystemColor.controlText;
        separator = ">";
        // A label type of 0 means no label. The fonts stay null, so the labels and buttons keep
        // their default fonts until a font is set.
        labelType = 0;

        createLayout();

        // refresh after resize in order to recalc the wrapping lines
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                refresh();
            }
        });
    }

    public static ExtendedBeanInfo getExtendedBeanInfo() {
        ExtendedBeanInfo e = new ExtendedBeanInfo();
        e.shortDescription = RB.getStringResource(RB_KEY, "shortDescription.txt");
        return e;
    }

    protected void createLayout() {
        // Set up OLAPDrillState layout
        AutoSizingGridLayout layout = new AutoSizingGridLayout(0, 1, 0, 0, true, true, true);
        layout.setIgnoreSizeOfNonVisibleComponents(true);
        setLayout(layout);
    }

    /**
     * Return the OLAPDataSet that this component models.
     * 
     * @return the OLAPDataSet that provides the model
     *  
     */
    public OLAPDataSetInterface getModel() {
        return model;
    }

    /**
     * Set the OLAPDataSet that this component models.
     * 
     * @param model
     *            the OLAPDataSet that provides the model
     *  
     */
    public void setModel(OLAPDataSetInterface model) {
        // Listeners are compared by identity. The view unregisters from the old model before
        // switching, so that only the new model triggers rebuilds.
        OLAPDataSetInterface old = getModel();
        if (old != model) {
            if (old instanceof ContentsChangedSource) {
                ((ContentsChangedSource)old).removeContentsChangedListener(this);
            }
            this.model = model;
            if (model instanceof ContentsChangedSource) {
                ((ContentsChangedSource)model).addContentsChangedListener(this);
            }
            //update the drill state view with new model
            getDrillStateActions();
            refreshDrillStateView();
            firePropertyChange("model", old, model);
        }
    }

    /**
     * Set the type of drill state label to display.
     * 
     * @param labelType
     *            must be 0 (no label), 1 (short label) or 2 (long label)
     */
    public void setLabelType(int labelType) {
        // Only 0, 1 and 2 are accepted. The view is not rebuilt here, so the new type shows at the
        // next rebuild.
        if (labelType != 1 && labelType != 2
            && labelType != 0)
            throw new IllegalArgumentException(RB.getStringResource(RB_KEY, "invalidLabelType.txt"));
        this.labelType = labelType;
    }

    /**
     * Gets the type of drill state label currently being displayed.
     * 
     * @return int labelType
     */
    public int getLabelType() {
        return this.labelType;
    }

    /**
     * Signals that actions in the menus owned by this viewer have changed. This
     * direct implementation of ContentsChangedListener rebuilds the drill state
     * view.
     * 
     * @param e
     *            contents changed event.
     *  
     */
    public void contentsChanged(ContentsChangedEvent e) {
        //recalc drillstate actions
        getDrillStateActions();
        refreshDrillStateView();
    }

    /**
     * Rebuilds labelList and drillStateActionList from the model, with one entry per complete
     * cell. If the util returns null, both lists keep their previous contents.
     */
    protected void getDrillStateActions() {
        // each object list in this list will contain all actions for each cell
        //in the listcollected from getOLAPDrillStateInfo().
        // a cell represents a row, column, or measure content area.
        List cellList = OLAPDrillStateUtil.getOLAPDrillStateInfo(model, false);
        // if the list is null then there are no drill state actions to create.
        if (cellList != null) {
            drillStateActionList.clear();
            labelList.clear();

            //add actions for each cell
            List cellItem;
            for (Iterator i = cellList.iterator(); i.hasNext();) {
                cellItem = (List) i.next();
                // ensure that the cellItem that was collected has all the necessary info
                if (cellItem.size() == 7) {
                    List labelPair = new ArrayList(2);
                    // peek at the label
                    labelPair.add(cellItem.get(0));
                    // peek at the long label
                    labelPair.add(cellItem.get(1));
                    // refreshDrillStateView reads labelList with the same index as
                    // drillStateActionList, so the two lists have to grow in step.
                    labelList.add(labelPair);
                    ActionSupportFilter filter = new ActionSupportFilter(getActionSupportType(),
                        "DRILL_STATE_AREA", this);

                    try {
                        filter.setAttribute("model", getModel());
                        filter.setAttribute("isAllLevel", cellItem.get(2));
                        filter.setAttribute("drillStateLabels", cellItem.get(3));
                        filter.setAttribute("drillStateUniqueNames", cellItem.get(4));
                        filter.setAttribute("tupleElement", cellItem.get(5));
                        // dataItem is only supplied when the model can hand out a business query.
                        // Filters for other models lack this attribute.
                        if (getModel() instanceof BusinessQueryProviderInterface) {
                            filter.setAttribute
                                ("dataItem",
                                 OLAPCellRendererManager.findDataItem
                                 (((BusinessQueryProviderInterface)getModel()).getBusinessQuery(),
                                  (TupleElementInterface)cellItem.get(5)));
                        }
                        filter.setAttribute("includeAllLevel", cellItem.get(6));
                    } catch (AttributeSetException e) {
                        // The checked exception becomes unchecked and only its message is kept.
                        throw new IllegalStateException(e.getMessage());
                    }

                    ActionList listOfActions = null;
                    
                    // Create the menu that will appear
                    SwingActionProvider ap = getActionProvider();
                    if (ap != null) {
                        listOfActions = ap.getActions(filter);
                        drillStateActionList.add(listOfActions);
                    }

                }
            }
        }
    }

    /**
     * Throws away all child components and builds one panel per ActionList, each with an optional
     * label followed by its actions.
     */
    protected void refreshDrillStateView() {
        // remove existing components
        removeAll();
        // add new ones
        ImageIcon separatorIcon = null;
        if (separatorImage != null) {
            // ImageIcon treats the string as a file name. When an image is set, it takes
            // precedence over the text separator.
            separatorIcon = new ImageIcon(separatorImage);
        }

        for (int j = 0, cnt = drillStateActionList.size(); j < cnt; j++) {

            ActionList obj = (ActionList) drillStateActionList.get(j);
            // A null entry gets no panel, but the index j still selects the matching labelList
            // entry.
            if (obj != null) {
                JPanel drillStatePanel = new JPanel(new DrillStateLayout(this, FlowLayout.LEFT, 0, 0));
                this.add(drillStatePanel);

                JLabel labelLabel = getLabel(j);
                if (labelLabel != null) {
                    drillStatePanel.add(labelLabel);
                }
                // add components to the list of components for each entry point.
                for (Iterator i = obj.getActions().iterator(); i.hasNext();) {
                    Action next = (Action) i.next();
                    JComponent c = null;
                    Boolean link = Boolean.FALSE;
                    Object linkObj = next.getValue("link");
                    // if this action was intended to be a link, this will
                    //resolve to true.
                    if (linkObj instanceof Boolean) {
                        link = (Boolean) linkObj;
                    }
                    // check for the value above to see if a button
                    //or a label needs to be displayed.
                    if (link.booleanValue()) {
                        c = getButton(next);
                        drillStatePanel.add(c);
                    } else {
                        // add a label
                        c = (JLabel) getLabel((String) next.getValue("Name"));
                        drillStatePanel.add(c);
                    }
                    // if there is more than one object in this list and 
                    // this object is not the
                    //last one then mark it with a separator.
                    if (i.hasNext()) {
                        if (separatorIcon != null) {
                            JLabel c1 = new JLabel(separatorIcon);
                            drillStatePanel.add(c1);
                        } else {
                            JLabel c1 = new JLabel(getSeparator());
                            c1.setFont(getSeparatorFont());
                            c1.setForeground(getSeparatorColor());
                            drillStatePanel.add(c1);
                        }
                    }
                }

            }

        }

        refresh();
    }

    /**
     * Label type 0 shows no label. Types 1 and 2 pick the short or long label of row j, and a null
     * or empty label string also yields null.
     */
    private JLabel getLabel(int j) {
        JLabel label = null;
        String labelString = null;
        if (getLabelType() == 1) {
            labelString = (String) ((List) labelList.get(j)).get(0);
        } else if (getLabelType() == 2) {
            labelString = (String) ((List) labelList.get(j)).get(1);
        }
        //  if the label was not null or empty, then create a label
        if (labelString != null && labelString.length() > 0) {
            String labelMsg = RB.getStringResource("label.txt");
            labelMsg = Message.format(labelMsg, labelString);
            label = new JLabel(labelMsg);
            label.setFont(getLabelFont());
            label.setForeground(getLabelColor());
        }
        return label;
    }

    private JLabel getLabel(String actionName) {
        JLabel label = new JLabel(actionName);
        label.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));
        if (getFont() != null) {
            label.setFont(font);
        }
        label.setForeground(getColor());
        return label;
    }

    /**
     * The button looks like a link: it has no border or focus ring and uses a zero-size icon that
     * draws an underline only while the mouse is over it.
     */
    private AbstractButton getButton(Action action) {
        AbstractButton button = new BasicButton(action);
        button.setFocusPainted(false);
        button.setMargin(new Insets(0, 0, 0, 3));
        button.setIcon(noLineIcon);
        button.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));
        // getFont returns only the font set on this view, so while it is null the button keeps its
        // default font.
        if (getFont() != null) {
            button.setFont(font);
        }
        button.setForeground(getColor());
        button.setBorderPainted(false);
        button.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                AbstractButton button = (AbstractButton) e.getSource();
                // Hover and exit read the color field at event time, so a later setColor also
                // applies to buttons that already exist.
                button.setForeground(color.darker().darker());
                button.setIcon(lineIcon);
            }

            public void mouseExited(MouseEvent e) {
                AbstractButton button = (AbstractButton) e.getSource();
                button.setForeground(color);
                button.setIcon(noLineIcon);
            }
        });
        return button;
    }

    /**
     * Revalidates this component and its root component, if there is one.
     */
    final void refresh() {
        Component parent = SwingUtilities.getRoot(this);
        if (parent != null) {
            // validate lays out the rows at the current width. invalidate then marks this
            // component and its ancestors, so that the root's validate picks up the new preferred
            // height.
            validate();
            invalidate();
            parent.validate();
        }
    }

    /**
     * This overrides the JComponent font with the view's own field, which stays null until set.
     * Each change rebuilds all rows.
     */
    public void setFont(Font font) {
        Font old = getFont();
        if (old != font) {
            this.font = font;
            refreshDrillStateView();
            firePropertyChange("font", old, font);
        }
    }

    public Font getFont() {
        return font;
    }

    public void setLabelFont(Font labelFont) {
        Font old = getLabelFont();
        if (old != labelFont) {
            this.labelFont = labelFont;
            refreshDrillStateView();
            firePropertyChange("labelFont", old, labelFont);
        }
    }

    public Font getLabelFont() {
        return labelFont;
    }

    public void setColor(Color color) {
        Color old = getColor();
        if (old != color) {
            this.color = color;
            refreshDrillStateView();
            firePropertyChange("color", old, color);
        }
    }

    public Color getColor() {
        return color;
    }

    public void setLabelColor(Color labelColor) {
        Color old = getLabelColor();
        if (old != labelColor) {
            this.labelColor = labelColor;
            refreshDrillStateView();
            firePropertyChange("lableColor", old, labelColor);
        }
    }

    public Color getLabelColor() {
        return labelColor;
    }

    public void setSeparator(String separator) {
        String old = getSeparator();
        // Unlike the other setters, this one compares with equals.
        if (!old.equals(separator)) {
            this.separator = separator;
            refreshDrillStateView();
            firePropertyChange("separator", old, separator);
        }
    }

    public String getSeparator() {
        return separator;
    }

    public void setSeparatorImage(String separatorImage) {
        String old = getSeparatorImage();
        // the image is null by default
        if (old == null ? separatorImage != null : !old.equals(separatorImage)) {
            this.separatorImage = separatorImage;
            refreshDrillStateView();
            firePropertyChange("separatorImage", old, separatorImage);
        }
    }

    public String getSeparatorImage() {
        return separatorImage;
    }

    public void setSeparatorColor(Color separatorColor) {
        Color old = getSeparatorColor();
        if (old != separatorColor) {
            this.separatorColor = separatorColor;
            refreshDrillStateView();
            firePropertyChange("separatorColor", old, separatorColor);
        }
    }

    public Color getSeparatorColor() {
        return separatorColor;
    }

    public void setSeparatorFont(Font separatorFont) {
        Font old = getSeparatorFont();
        if (old != separatorFont) {
            this.separatorFont = separatorFont;
            refreshDrillStateView();
            firePropertyChange("separatorFont", old, separatorFont);
        }
    }

    public Font getSeparatorFont() {
        return separatorFont;
    }

    /**
     * Set the SwingActionProvider that this view will use
     * 
     * @see SwingActionProviderViewInterface#setActionProvider(SwingActionProvider)
     */
    public void setActionProvider(SwingActionProvider provider) {
        // The view moves its ContentsChangedListener from the old provider to the new one, then
        // rebuilds the actions because they come from the provider.
        if (viewerSupport.getActionProvider() != provider) {
            SwingActionProvider old = viewerSupport.getActionProvider();
            if (old != null) {
                old.removeContentsChangedListener(this);
            }
            viewerSupport.setActionProvider(provider);
            if (provider != null) {
                provider.addContentsChangedListener(this);
            }
            //build the menus
            getDrillStateActions();
            refreshDrillStateView();
            firePropertyChange("actionProvider", old, provider);
        }
    }

    public SwingActionProvider getActionProvider() {
        if (viewerSupport.getActionProvider() == null) setActionProvider(new SwingActionProvider());
        return viewerSupport.getActionProvider();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.actionprovider.SwingActionProviderViewInterface#setActionVisible(java.lang.String,
     *      java.lang.String, boolean)
     */
    public void setActionVisible(String area, String topLevelName, boolean isVisible) {
        viewerSupport.setActionVisible(area, topLevelName, isVisible);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.actionprovider.SwingActionProviderViewInterface#isActionVisible(java.lang.String,
     *      java.lang.String)
     */
    public boolean isActionVisible(String area, String topLevelName) {
        return viewerSupport.isActionVisible(area, topLevelName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.actionprovider.SwingActionProviderViewInterface#getUniqueId()
     */
    public Object getUniqueId() {
        return viewerSupport.getUniqueId();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.actionprovider.SwingActionProviderViewInterface#setUniqueId(java.lang.Object)
     */
    public void setUniqueId(Object id) {
        viewerSupport.setUniqueId(id);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.actionprovider.SwingActionProviderViewInterface#listAreaTypes()
     */
    public Collection listAreaTypes() {
        return viewerSupport.listAreaTypes();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.actionprovider.SwingActionProviderViewInterface#listActionTypes(java.lang.String)
     */
    public Collection listActionTypes(String areaType) {
        return viewerSupport.listActionTypes(areaType);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.actionprovider.SwingActionProviderViewInterface#setActionSupportType(java.lang.String)
     */
    public void setActionSupportType(String type) {
        // Changing the support type does not rebuild the actions. Filters created afterwards pick
        // up the new type.
        if (!viewerSupport.getActionSupportType().equals(type)) {
            String old = viewerSupport.getActionSupportType();
            viewerSupport.setActionSupportType(type);
            firePropertyChange("actionSupportType", old, type);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.actionprovider.SwingActionProviderViewInterface#getActionSupportType()
     */
    public String getActionSupportType() {
        return viewerSupport.getActionSupportType();
    }

    // Support for drill state components that need to line wrap
    // Standard FlowLayout packs the components properly but sets the
    // height to be only one row
    static class DrillStateLayout extends FlowLayout {

        private final OLAPDrillState olapDrillState;

        /**
         * Constructs a <code>DrillStateLayout</code> instance.
         * 
         * @param owner
         *            the owning drill state view
         * @param align
         *            the alignment value
         * @param hgap
         *            the horizontal gap between components and between the
         *            components and the borders of the <code>Container</code>
         * @param vgap
         *            the vertical gap between components and between the components
         *            and the borders of the <code>Container</code>
         */
        public DrillStateLayout(OLAPDrillState owner, int align, int hgap, int vgap) {
            super(align, hgap, vgap);
            this.olapDrillState = owner;
        }

        /**
         * @param container
         *            the container being laid out
         * @return the number of pixels required for the wrapped components.
         */
        private int getWrappedHeight(Container container) {
            int wrappedHeight = 0;
            synchronized (container.getTreeLock()) {
                Insets insets = container.getInsets();
                int hgap = getHgap();
                int vgap = getVgap();
                int maxWidth = container.getSize().width;

                // Size of container not known yet --> ignore height measure
                if (maxWidth == 0) return -1;

                // Set maximum extents for measured space allocated
                // to wrapped components
                int spaceAvailable = maxWidth - (insets.left + insets.right + hgap * 2);

                int componentWidth = 0;
                int componentHeight = 0;

                // Has the height already been added?
                boolean heightAdded = false;

                int nComps = container.getComponentCount();
                for (int i = 0; i < nComps; ++i) {
                    Component c = container.getComponent(i);
                    if (!c.isVisible()) continue;
                    Dimension compSize = c.getPreferredSize();
                    // Append component width to total component width
                    if ((componentWidth == 0) || (componentWidth + compSize.width <= spaceAvailable)) {
                        if (componentWidth > 0) componentWidth += hgap;
                        componentWidth += compSize.width;
                        // The current row's height has already been counted, so a taller component
                        // on that row replaces the old row height instead of adding to it.
                        if (heightAdded && compSize.height > componentHeight) {
                            wrappedHeight -= componentHeight;
                            wrappedHeight += compSize.height;
                        }
                        componentHeight = Math.max(componentHeight, compSize.height);
                    } else {
                        // This is the first wrap: the height of the first row has not been counted
                        // yet and is added before the new row.
                        if (!heightAdded && componentHeight != 0) {
                            wrappedHeight += componentHeight + vgap;
                        }
                        heightAdded = true;
                        componentHeight = compSize.height;
                        componentWidth = compSize.width;
                        wrappedHeight += componentHeight + vgap;
                    }
                }
                // Nothing wrapped, so the result is one row plus a vertical gap above and below.
                if (!heightAdded) wrappedHeight = componentHeight + (vgap * 2);
            }
            return wrappedHeight;
        }

        /**
         * Calculates the preferred height of the drill state view. In order to accomodate
         * wrapping labels, a new calculate is performed.
         * 
         * @param target
         *            The <code>Container</code> that we calculate the preferred size of.
         * @return the preferred size for <code>target</code>.
         */
        public Dimension preferredLayoutSize(Container target) {
            // Calculate flow layout preferred size
            Dimension size = super.preferredLayoutSize(target);

            // Determine wrapped height
            synchronized (target.getTreeLock()) {
                Insets insets = target.getInsets();
                int wrappedHeight = getWrappedHeight(target);
                // Only a positive wrapped height overrides the FlowLayout result, which keeps the
                // single-row size before the container has a width.
                if (wrappedHeight > 0) size.height = wrappedHeight + insets.top
                    + insets.bottom;
            }

            return size;
        }
    }

    class LineIcon implements Icon {

        private boolean draw;

        public LineIcon(boolean draw) {
            this.draw = draw;
        }

        /**
         * The icon reports zero size, so swapping lineIcon and noLineIcon never shifts the text.
         * The line is drawn across the text width, starting 3 pixels past the left inset.
         */
        public void paintIcon(Component c, Graphics g, int x, int y) {
            if (draw) {
                // The underline under button labels
                AbstractButton b = (AbstractButton) c;
                String text = b.getText();
                FontMetrics fm = g.getFontMetrics();
                int width = fm.stringWidth(text);
                // For a font height of 16, the line lies 7 pixels below y.
                int separator = (fm.getHeight() / 2) - 1;
                g.setColor(c.getForeground());
                x += ((AbstractButton) c).getInsets().left + 3;
                g.drawLine(x, y + separator, x + width, y + separator);
            }
        }

        public int getIconWidth() {
            return 0;
        }

        public int getIconHeight() {
            return 0;
        }
    }

}
