/*
 * Builds the search form for the remote file selector: a text field, a choice of what to search, a
 * combo box of directory levels that shows where to search, and a recursion checkbox. Each
 * control's listener copies its value onto startAction as a named attribute. The values are first
 * seeded on buttonFilter, which is then passed to the action provider to get the action behind the
 * search button. The component also listens to the provider and refreshes the table component when
 * an event whose info carries a "search" key arrives. setCurrentPath moves the form, combo box and
 * table to a new path together.
 */
package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.actionprovider.ActionProviderEvent;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.actionprovider.SwingActionProviderViewInterface;
import com.ralnoro.actionprovider.support.SwingViewerSupport;
import com.ralnoro.collection.ContentsChangedEvent;
import com.ralnoro.collection.ContentsChangedListener;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.util.Log;
import com.ralnoro.visuals.AutoSizingGridLayout;
import com.ralnoro.visuals.Resources;

import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class RemoteFileSearchComponent extends JPanel implements SwingActionProviderViewInterface, ContentsChangedListener {

    /**
     * Holds the action provider, support type and unique id; every
     * SwingActionProviderViewInterface method here delegates to it.
     */
    protected SwingViewerSupport viewerSupport;
    /**
     * Filter for the search-button area under the chosen support type; it carries the initial
     * search attributes when handed to getActions.
     */
    protected ActionSupportFilter buttonFilter;
    protected JButton startSearch;
    /**
     * First action the provider returns for buttonFilter; after construction the listeners write
     * every change of text, context, path and recursion onto it.
     */
    protected SwingAction startAction;
    
    protected RemoteFileTableComponent component;
    /**
     * Item 0 is a label with the server name; items 1..n are one label per path component, each
     * indented by its depth.
     */
    protected javax.swing.JComboBox searchWhereField;
    protected RemoteFileServerModelInterface model;
    private static final String RB_KEY = "RemoteFileSelector.";
    private Log log = null;
    
    /**
     * Work is ordered: support and filter first, then the controls and their seed attributes, and
     * the button last, because the action is fetched with the already-filled filter.
     */
    public RemoteFileSearchComponent(String actionType,
                                     RemoteFileSearchModelInterface serviceModel,
                                     RemoteFileTableComponent component,
                                     RemoteFileServerModelInterface model) {
        super();
        log = Log.getInstance(RemoteFileSearchComponent.class.getName());
        
        this.component = component;
        this.model = model;
        viewerSupport = new SwingViewerSupport(this);
        
        // A default provider is created only when none is set; going through setActionProvider
        // also registers this component as its contents listener.
        if (getActionProvider() == null) {
                setActionProvider(new SwingActionProvider());
        }

        // The action type picks both the viewer's support type and the filter's support type; the
        // two branches differ only in that string.
        if ("REMOTE_IFILE_SERVICE_SUPPORT".equals(actionType)) {
            viewerSupport.setActionSupportType("REMOTE_IFILE_SERVICE_SUPPORT");
            buttonFilter = new ActionSupportFilter("REMOTE_IFILE_SERVICE_SUPPORT","SEARCH_BUTTON_AREA", this);
        } else if ("REMOTE_INFO_SERVICE_SUPPORT".equals(actionType)) {
            viewerSupport.setActionSupportType("REMOTE_INFO_SERVICE_SUPPORT");
            buttonFilter = new ActionSupportFilter("REMOTE_INFO_SERVICE_SUPPORT","SEARCH_BUTTON_AREA", this);
        }

        JTextField searchField = new JTextField(20);
        JLabel searchLabel = new JLabel(RB.getStringResource(RB_KEY, "searchFor.txt"));
        // The mnemonic is found by prefixing "VK_" to a resource string and mapping that name to a
        // key code with Util.getKeyMapping.
        searchLabel.setDisplayedMnemonic(new Integer(
                                            Util.getKeyMapping("VK_" +
                                                RB.getStringResource(RB_KEY, "searchForMnemonic.txt"))).intValue());
        searchLabel.setLabelFor(searchField);
        // keyReleased reads the text after the key has taken effect, so searchText follows each
        // keystroke; like the other listeners it uses startAction, which is assigned at the end of
        // the constructor.
        searchField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                try {
                    startAction.setAttribute("searchText", ((JTextField)evt.getSource()).getText());
                } catch (AttributeSetException e) {}
            }
        });

        Vector v = new Vector();
        v.add(RB.getStringResource(RB_KEY, "name.txt"));
        v.add(RB.getStringResource(RB_KEY, "keywords.txt"));
        JComboBox searchWhatField = new JComboBox(v);

        JLabel label3 = new JLabel(RB.getStringResource(RB_KEY, "searchWhat.txt"));
        label3.setDisplayedMnemonic(new Integer(
                                        Util.getKeyMapping("VK_" +
                                            RB.getStringResource(RB_KEY, "searchWhatMnemonic.txt"))).intValue());
        label3.setLabelFor(searchWhatField);

        try {
            // Seeds the context with the first choice, which is the combo's default selection,
            // before any user change.
            buttonFilter.setAttribute("searchContext",searchWhatField.getItemAt(0));
        } catch (AttributeSetException e) {}
        searchWhatField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    startAction.setAttribute("searchContext", ((JComboBox)e.getSource()).getSelectedItem());
                } catch (AttributeSetException ee) {}
            }
        });

        String startpath = model.getPath();
        searchWhereField = new JComboBox();
        searchWhereField.setEditable(true);
        searchWhereField.setEditor(new DirectorySelectionEditor(this));
        searchWhereField.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                    SystemColor.controlLtHighlight, SystemColor.controlHighlight,
                    SystemColor.controlDkShadow, SystemColor.controlShadow),
                BorderFactory.createEmptyBorder(0,2,0,0)));
        searchWhereField.setRenderer(new DirectorySelectionRenderer(this));
        // Fills the combo from the start path and selects the deepest level; the return value is
        // the number of path levels added.
        int lastRowFromPopulate = populateWhereField(startpath);
        JLabel label4 = new JLabel(RB.getStringResource(RB_KEY, "searchWhere.txt"));
        label4.setDisplayedMnemonic(new Integer(
                                            Util.getKeyMapping("VK_" +
                                                RB.getStringResource(RB_KEY, "searchWhereMnemonic.txt"))).intValue());
        label4.setLabelFor(searchWhereField);
        try {
            // Zero levels means the start path gave no components, so the model's own path is
            // used; otherwise the selected item is stored.
            if (lastRowFromPopulate == 0) {
                buttonFilter.setAttribute("startingPath", model.getPath());
            } else {
                buttonFilter.setAttribute("startingPath", searchWhereField.getSelectedItem());
            }
        } catch (AttributeSetException e) {}

        searchWhereField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // A null result means nothing is selected, in which case the earlier
                    // startingPath stays on the action.
                    String s = buildWherePath();
                    if (s != null) {
                        startAction.setAttribute("startingPath", s);
                    }
                } catch (AttributeSetException ee) {}
            }
        });

        JCheckBox checkbox = new JCheckBox(
                    RB.getStringResource(RB_KEY, "searchRecursive.txt")
                    );
        checkbox.setMnemonic(
        new Integer(Util.getKeyMapping("VK_" +
            RB.getStringResource(RB_KEY, "searchRecursiveMnemonic.txt"))).intValue());
        checkbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    startAction.setAttribute("recursive", new Boolean(((JCheckBox)e.getSource()).isSelected()));
                } catch (AttributeSetException ee) {}
            }
        });

        // Lays the label and control pairs out in a grid inside an empty right margin of 45
        // pixels.
        AutoSizingGridLayout gridLayout = new AutoSizingGridLayout(4,2,5,5,true,false,true);
        gridLayout.setRemainderColumn(0);
        JPanel textFieldAndLabelContainer = new JPanel(gridLayout);
        textFieldAndLabelContainer.setBorder(BorderFactory.createEmptyBorder(0,0,0,45));
        textFieldAndLabelContainer.add(searchLabel);
        textFieldAndLabelContainer.add(searchField);
        textFieldAndLabelContainer.add(label3);
        textFieldAndLabelContainer.add(searchWhatField);
        textFieldAndLabelContainer.add(label4);
        textFieldAndLabelContainer.add(searchWhereField);
        textFieldAndLabelContainer.add(checkbox);

        // set all the action stuff..
        try {
            // Sets the full initial attribute set; startingPath here replaces the value stored
            // above with the raw start path.
            buttonFilter.setAttribute("searchPanel", this);
            buttonFilter.setAttribute("searchText","");
            buttonFilter.setAttribute("searchContext", searchWhatField.getSelectedItem());
            buttonFilter.setAttribute("startingPath", startpath);
            buttonFilter.setAttribute("recursive", new Boolean(false));
            buttonFilter.setAttribute("serviceModel",serviceModel);
            buttonFilter.setAttribute("remoteModel",model);
        } catch (AttributeSetException ee) {
            log.error(ee);
        }

        gridLayout = new AutoSizingGridLayout(2,1,5,5,true,false,true);
        gridLayout.setRemainderColumn(0);
        JPanel buttonContainer        = new JPanel(gridLayout);
        buttonContainer.setBorder(BorderFactory.createEmptyBorder(0,0,0,45));
        // Only the first action in the returned list becomes the search button; when the list is
        // null no button is added.
        ActionList al = getActionProvider().getActions(buttonFilter);
        if (al != null) {
            startAction = (SwingAction) al.getActions().get(0);
            startSearch = new JButton(startAction);
            buttonContainer.add(startSearch);
        }
        this.add(textFieldAndLabelContainer);
        this.add(buttonContainer);

    }

    /**
     * Keeps three places in step: the action's startingPath, the combo's directory levels, and the
     * path shown in the table component.
     */
    public void setCurrentPath(String newpath) {
        // set the panel up as though the user had typed in an appropriate search
        // and it is being displayed...
        try {
            startAction.setAttribute("startingPath", newpath);
            populateWhereField(newpath);
            component.setPath(newpath);
        } catch (AttributeSetException e) {}
    }

    /**
     * Rebuilds a path from the combo labels. Example: with the server at 0 and levels "a", "b",
     * "c" at 1 to 3, selecting index 2 passes {"a","b"} to createPathFromArray; index 0 gives ""
     * and -1 gives null.
     */
    private String buildWherePath() {
        int selectedIndex = searchWhereField.getSelectedIndex();
        if (selectedIndex > 0) {
            List l = new ArrayList();
            for (int i=1;i<=selectedIndex;i++) {
                l.add(((JLabel)searchWhereField.getItemAt(i)).getText());
            }
            return model.createPathFromArray(l.toArray());
        } else if (selectedIndex == 0) {
            return "";
        } else {
            return null;
        }
    }

    /**
     * Splits the path level by level into a list, then inserts the levels under the server label.
     * Example: if the splits yield "c", then "b", then "a", the combo becomes server(0), a(1,
     * indent 16), b(2, indent 32), c(3, indent 48) and 3 is selected and returned.
     */
    private int populateWhereField(String startingPath) {
        List y = new ArrayList();
        searchWhereField.removeAllItems();
        String serName = model.getServerName();
        JLabel label = new JLabel(serName);
        label.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        searchWhereField.addItem(label);
        String s1 = startingPath;

        // Each split returns the last level in as[0] and the rest of the path in as[1], so the
        // list fills from deepest level to shallowest.
        while((s1 != null) && (!s1.equals(""))) {
            String as[] = model.splitDirectoryPathAndFileName(s1);
            s1 = as[1];
            String leaf = as[0];
            // An empty leaf ends the walk; a non-empty remainder at that point is kept as the
            // final entry, and a null path or one equal to "" adds nothing.
            if (leaf.equals("")) {
                if (!s1.equals("")) {
                    // no end directory
                    // so have file
                    y.add(s1);
                }
                s1 = null;
            } else {
                y.add(leaf);
            }
        }

        // go through y from last to first adding to the combo box
        int z = y.size();
        int k = 0;
        // Walking the list backwards inserts the shallowest level at index 1; empty entries are
        // skipped without using up an indent step.
        for(int i1 = z-1; i1 >= 0; i1--) {
            String s = (String)y.get(i1);
            if (s != null && !s.equals("")) {
                label = new JLabel((String)y.get(i1));
                label.setBorder(BorderFactory.createEmptyBorder(0,16 + 16*k,0,0));
                searchWhereField.insertItemAt(label, k+1);
                k++;
            }
        }
        // Selects the deepest level; with no levels k is 0 and the server label is selected.
        searchWhereField.setSelectedIndex(k);
        return k;
    }

    /**
     * Moves the contents listener from the old provider to the new one and fires a property change
     * only when the reference actually changes.
     */
    public void setActionProvider(SwingActionProvider actionProvider) {
        if (viewerSupport.getActionProvider() != actionProvider) {
            SwingActionProvider old = viewerSupport.getActionProvider();
            if (old != null) {
                old.removeContentsChangedListener(this);
            }
            viewerSupport.setActionProvider(actionProvider);
            if (actionProvider != null) {
                actionProvider.addContentsChangedListener(this);
            }
            firePropertyChange("actionProvider", old, actionProvider);
        }
    }
    public SwingActionProvider getActionProvider() {
        return viewerSupport.getActionProvider();
    }

    public void setActionVisible(String area, String action, boolean visible) {
        viewerSupport.setActionVisible(area,action,visible);
    }

    public boolean isActionVisible(String area, String action) {
        return viewerSupport.isActionVisible(area,action);
    }

    public Object getUniqueId() {
        return viewerSupport.getUniqueId();
    }

    public void setUniqueId(Object newUniqueId) {
        viewerSupport.setUniqueId(newUniqueId);
    }

    public Collection listAreaTypes() {
        return viewerSupport.listAreaTypes();
    }

    public Collection listActionTypes(String areaType) {
        return viewerSupport.listActionTypes(areaType);
    }

    /**
     * The comparison is by reference, so an equal but distinct string still counts as a change and
     * fires the event.
     */
    public void setActionSupportType(String support) {
        if (viewerSupport.getActionSupportType() != support) {
            String old = viewerSupport.getActionSupportType();
            viewerSupport.setActionSupportType(support);
            firePropertyChange("actionSupportType", old, support);
        }
    }

    public String getActionSupportType() {
        return viewerSupport.getActionSupportType();
    }

    /**
     * Assumes every event from the provider is an ActionProviderEvent; events without a "search"
     * key are ignored.
     */
    public void contentsChanged(ContentsChangedEvent event) {
        Map eventInfo = ((ActionProviderEvent)event).getEventInfo();
        if (eventInfo.containsKey("search")) {
            // the "path" entry holds the path of the search
            String startingPath = (String) eventInfo.get("path");
            component.refreshData(startingPath);
        }
    }


    /**
     * Editor for the directory combo that shows the chosen level's text with a folder icon instead
     * of an editable text field.
     */
    static class DirectorySelectionEditor extends JLabel implements javax.swing.ComboBoxEditor {
        private ImageIcon ii;
        private final static String RB_KEY = "RemoteFileSelector.";
        private final RemoteFileSearchComponent searchComponent;
        DirectorySelectionEditor(RemoteFileSearchComponent searchComponent) {
            this.searchComponent = searchComponent;
            ii = new ImageIcon(Resources.getImage(RB.getStringResource(RB_KEY, "folderImage.image")));
        }

        /**
         * Registering listeners does nothing, so the editor never reports edits and the selection
         * changes only through the popup list.
         */
        public void addActionListener(ActionListener al) {

        }
        public Component getEditorComponent() {
            return this;
        }
        /**
         * Returns the editor label itself rather than a copy of the selected item.
         */
        public Object getItem() {
            return this;
        }
        public void removeActionListener(ActionListener al) {

        }
        public void selectAll() {

        }
        /**
         * Items are expected to be JLabels; a null item leaves the previous text and icon in
         * place.
         */
        public void setItem(Object obj) {
            if (obj != null) {
                setIcon(ii);
                setText(((JLabel)obj).getText());
            }
        }
    }
    /**
     * Draws each combo entry as a folder icon with the item label's text.
     */
    static class DirectorySelectionRenderer extends JLabel implements javax.swing.ListCellRenderer {
        private ImageIcon ii;
        private final static String RB_KEY = "RemoteFileSelector.";
        private final RemoteFileSearchComponent searchComponent;
        DirectorySelectionRenderer(RemoteFileSearchComponent searchComponent) {
            this.searchComponent = searchComponent;
            ii = new ImageIcon(Resources.getImage(RB.getStringResource(RB_KEY, "folderImage.image")));
        }

        public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value,
                                                       int index, boolean isSelected, boolean cellHasFocus) {
            setText(((JLabel)value).getText());
            // Copying the item's border carries over the depth indentation set in
            // populateWhereField.
            setBorder(((JLabel)value).getBorder());
            setIcon(ii);
            // The label must be opaque or the selection and list backgrounds set below are not
            // painted.
            setOpaque(true);
            if(isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            setEnabled(list.isEnabled());
            setFont(list.getFont());
            return this;
        }
    }
}
