/*
 * Builds the navigation row of the remote file selector: a label, a combo box that shows the
 * current path as an indented chain of folders under the server name, and a toolbar of actions
 * taken from the parent selector panel. The combo is rebuilt when a view component is attached and
 * on each "path" property change, and picking an entry turns the chosen folders back into a path
 * that is pushed to the view component. The parent panel supplies the action filter and provider,
 * and a new path or a "viewType" change makes the toolbar fetch its buttons again. Path events and
 * combo selections both rely on the view component stored by setRemoteFileViewComponent.
 */
package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.iom.SAS.IFileServicePackage.ListFilesMode;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServiceModelInterface;
import com.ralnoro.swing.models.remotefileselector.ifileservice.IFileServiceModel;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.util.Log;
import com.ralnoro.visuals.AutoSizingGridLayout;
import com.ralnoro.visuals.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.border.BevelBorder;

/**
 * The button panel of the file selector.
 */
public class RemoteFileButtonPanel extends JPanel implements PropertyChangeListener {
  private static final String RB_KEY = "RemoteFileSelector.";

  /**
   * Zero margins given to every toolbar button so the buttons sit tightly in the row.
   */
  private Insets nullInsets = new Insets(0, 0, 0, 0);
  private RemoteFileComponentInterface viewComponent;

  /**
   * Combo index seen on the previous action event; it starts at -1 because the combo is still
   * empty when it is read in the constructor, and setDirectorySelection ignores a repeat of the
   * same index.
   */
  private int previousDirectorySelectionIndex;
  /**
   * Index of the server entry in the combo; index 0 is the available-servers heading and folder
   * entries start at the next index, so nothing below this index is ever navigated to.
   */
  private int directorySelectionServerLocation = 1;

  /**
   * Filter obtained from the parent to fetch toolbar actions; propertyChange writes the current
   * and previous path into it before the toolbar is rebuilt.
   */
  private ActionSupportFilter filter;
  private BaseRemoteFileSelectorPanel parentComponent;

  /**
   * Raised while the selection is changed from code, so landing on the server entry then does not
   * reset the view to the root.
   */
  private boolean initialSelection;

  protected JToolBar toolBar;
  protected JComboBox directorySelection;

  private Log log = null;

  /**
   * The parent must be a BaseRemoteFileSelectorPanel or the cast throws; it supplies the actions,
   * the filter and the server name used throughout.
   */
  public RemoteFileButtonPanel(JComponent parentComp) {
    super();
    log = Log.getInstance((buttonPanelClass == null ? (buttonPanelClass = classForName("com.ralnoro.swing.visuals.remotefileselector.RemoteFileButtonPanel")) : buttonPanelClass).getName());
    parentComponent = (BaseRemoteFileSelectorPanel) parentComp;

    // create the toolbar and add button actions to it
    toolBar = new JToolBar();
    toolBar.setName("ToolBar");
    toolBar.setFloatable(false);
    toolBar.setBorderPainted(false);
    // Filling the toolbar here also stores the first action filter, which propertyChange later
    // writes to.
    populateToolbar(toolBar);

    directorySelection = new JComboBox();
    directorySelection.setName("DirectorySelection");
    directorySelection.setEditable(true);
    // The custom editor is a JLabel that only shows the chosen entry with a folder icon and drops
    // action listeners, so nothing typed drives navigation.
    directorySelection.setEditor(new DirectorySelectionEditor(this));
    directorySelection
        .setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
            SystemColor.controlLtHighlight, SystemColor.controlHighlight, SystemColor.controlDkShadow,
            SystemColor.controlShadow), BorderFactory.createEmptyBorder(0, 2, 0, 0)));
    directorySelection.setRenderer(new DirectorySelectionRenderer(this));
    directorySelection.setPreferredSize(new Dimension(200, 26));

    // Every combo action, including those fired by code, goes through setDirectorySelection, which
    // filters out the heading and repeated indexes.
    directorySelection.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        JComboBox selectionBox = (JComboBox) evt.getSource();
        setDirectorySelection(selectionBox);
      }
    });

    JLabel choiceLabel = new JLabel(RB.getStringResource("RemoteFileSelector.", "choiceText.txt"));
    // The mnemonic letter comes from resources and is turned into a key code by looking up "VK_"
    // followed by that letter.
    choiceLabel.setDisplayedMnemonic(new Integer(Util.getKeyMapping("VK_" + RB.getStringResource("RemoteFileSelector.",
        "choiceMnemonic.txt"))).intValue());
    choiceLabel.setLabelFor(directorySelection);
    choiceLabel.setName("ChoiceLabel");

    // lay out the label, the directory combo box and the toolbar in one row
    AutoSizingGridLayout layout = new AutoSizingGridLayout(1, 3, 5, 5, false, false, true);
    layout.setRemainderColumn(2);
    layout.setDefaultCellGravity(256);
    setLayout(layout);
    add(choiceLabel);
    add(directorySelection);
    add(toolBar);

    previousDirectorySelectionIndex = directorySelection.getSelectedIndex();
  }

  /**
   * Sets the viewing component for the <code>RemoteFileButtonPanel</code>.
   * 
   * @param view View component.
   */
  public void setRemoteFileViewComponent(RemoteFileComponentInterface view) {
    // update view since we have a new remote model
    viewComponent = view;
    // Listens to both the view and the parent; propertyChange handles "path" and "viewType" from
    // either source.
    viewComponent.addPropertyChangeListener(this);
    parentComponent.addPropertyChangeListener(this);
    String path = viewComponent.getRemoteModel().getPath();
    List directoryNameList = new ArrayList();
    // set directorySelection's contents to the new model

    directorySelection.removeAllItems();
    JLabel availServerLabel = new JLabel(RB.getStringResource("RemoteFileSelector.", "availableservers.txt"));
    availServerLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    directorySelection.addItem(availServerLabel);

    String serverName = parentComponent.getViewComponent().getRemoteModel().getServerName();
    JLabel serverLabel = new JLabel(serverName);
    serverLabel.setBorder(BorderFactory.createEmptyBorder(0, 16, 0, 0)); // 16 for one indentation
                                                                          // space
    directorySelection.addItem(serverLabel);
    int directoryIndentCount = 0;
    String subPath = path;
    // Splits the path repeatedly, collecting each directory part, and stops once the split returns
    // "" as the directory, adding the leftover text as a final name when it is not empty.
    while ((subPath != null) && (!subPath.equals(""))) {
      String[] pathForButton = viewComponent.getRemoteModel().splitDirectoryPathAndFileName(subPath);
      subPath = pathForButton[1];
      String directory = pathForButton[0];
      if (directory == "") {
        if (!subPath.equals("")) {
          directoryNameList.add(subPath);
        }
        subPath = null;
      } else {
        directoryNameList.add(directory);
      }
    }
    int directoryNameListSize = directoryNameList.size();
    // Names are inserted in reverse of the order collected, each right below the previous one;
    // with collected names a, b, c the combo becomes heading (0), server (1), c (2), b (3), a (4),
    // with left insets of 32, 48 and 64 pixels.
    for (int i = directoryNameListSize - 1; i >= 0; i--) {
      JLabel directoryName = new JLabel((String) directoryNameList.get(i));
      directoryName.setBorder(BorderFactory.createEmptyBorder(0, 16 + 16 * (directoryIndentCount + 1), 0, 0)); // 16 for
                                                                                                                // one
                                                                                                                // indentation
                                                                                                                // space
      directorySelection.insertItemAt(directoryName, directorySelectionServerLocation + directoryIndentCount + 1);
      directoryIndentCount++;
    }

    // Selects the last entry, the deepest folder, with the flag raised so that a selection of the
    // server entry is not handled as a move to the root.
    initialSelection = true;
    directorySelection.setSelectedIndex(directorySelection.getItemCount() - 1);
    initialSelection = false;
  }

  /**
   * <code>PropertyChangeListener</code> response to path property change.
   * 
   * @param e Event details.
   */
  public void propertyChange(PropertyChangeEvent e) {
    // The heading and server entries are rebuilt first so folder entries can again be inserted
    // from index 2.
    if (e.getPropertyName().equals("path")) {
      directorySelection.removeAllItems();
      JLabel availServerLabel = new JLabel(RB.getStringResource("RemoteFileSelector.", "availableservers.txt"));
      availServerLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      directorySelection.addItem(availServerLabel);
      String serverName = viewComponent.getRemoteModel().getServerName();
      JLabel serverLabel = new JLabel(serverName);
      serverLabel.setBorder(BorderFactory.createEmptyBorder(0, 16, 0, 0)); // 16 for one indentation
                                                                            // space
      directorySelection.addItem(serverLabel);
      String newValue = (String) e.getNewValue();
      // If either attribute cannot be set, the exception skips the rebuild and the toolbar keeps
      // its previous buttons.
      try {
        filter.setAttribute("path", e.getNewValue());
        filter.setAttribute("previousPath", viewComponent.getPreviousPath());
        toolBar.removeAll();
        populateToolbar(toolBar);
      } catch (AttributeSetException ase) {
        log.error(ase);
      }

      List directoryNameList = new ArrayList();
      // Same splitting as in setRemoteFileViewComponent, but it also stops when the text left
      // after a directory is ".".
      while ((newValue != null) && (!newValue.equals(""))) {
        String[] pathForButton = viewComponent.getRemoteModel().splitDirectoryPathAndFileName(newValue);
        newValue = pathForButton[1];
        String directory = pathForButton[0];
        if (directory == "") {
          if (!newValue.equals("")) {
            directoryNameList.add(newValue);
          }
          newValue = null;
        } else {
          directoryNameList.add(directory);
          if (newValue.equals(".")) {
            newValue = null;
          }
        }
      }

      int directoryIndentCount = 0;
      int directoryNameListSize = directoryNameList.size();
      for (int i = directoryNameListSize - 1; i >= 0; i--) {
        JLabel directoryName = new JLabel((String) directoryNameList.get(i));
        directoryName.setBorder(BorderFactory.createEmptyBorder(0, 16 + 16 * (directoryIndentCount + 1), 0, 0)); // 16
                                                                                                                  // for
                                                                                                                  // one
                                                                                                                  // indentation
                                                                                                                  // space
        directorySelection.insertItemAt(directoryName, directorySelectionServerLocation + directoryIndentCount + 1);
        directoryIndentCount++;
      }
      initialSelection = true;
      // Server index plus the folder count is the last inserted entry, the deepest folder; with
      // three folders that is index 4, and with an empty path it is the server entry itself.
      directorySelection.setSelectedIndex(directorySelectionServerLocation + directoryIndentCount);
      initialSelection = false;
    }
    // A change of view type can change which actions apply, so the toolbar is fetched again.
    if (e.getPropertyName().equals("viewType")) {
      toolBar.removeAll();
      populateToolbar(toolBar);
    }
  }

  /**
   * Navigates to the directory chosen in the directory combo box, or to the root when the server
   * entry is chosen.
   * 
   * @param selectionBox the JComboBox to use for the selection
   */
  private void setDirectorySelection(JComboBox selectionBox) {
    int selectedIndex = selectionBox.getSelectedIndex();

    // Acts only when the index changed and is at or past the server entry; the heading, -1 for no
    // selection and reselection are ignored but still recorded below.
    if (selectedIndex != previousDirectorySelectionIndex && selectedIndex >= directorySelectionServerLocation) {
      if (selectedIndex == directorySelectionServerLocation) {
        // Get the root of the repository
        if (!initialSelection) {
          // Root navigation: a file-service model is first switched to root listing mode, then the
          // view gets an empty path.
          RemoteFileServiceModelInterface modelInterface = viewComponent.getRemoteModel().getModel();
          if (modelInterface instanceof IFileServiceModel) {
            ((IFileServiceModel) modelInterface).setPathMode(ListFilesMode.ListFilesModeRoot);
          }

          viewComponent.setPath("");
        }
      } else {
        // Collects the label text of each folder from the first one under the server through the
        // chosen one; choosing index 3 in heading, server, c, b, a gives [c, b], which the remote
        // model joins into a path.
        List dirVector = new ArrayList();
        for (int i = directorySelectionServerLocation + 1; i <= selectedIndex; i++) {
          dirVector.add(((JLabel) selectionBox.getItemAt(i)).getText());
        }
        // build the path from the directory names up to the selected entry
        String selectedPath = viewComponent.getRemoteModel().createPathFromArray(dirVector.toArray());
        viewComponent.setPath(selectedPath);
      }
    }

    previousDirectorySelectionIndex = selectedIndex;
  }

  /**
   * Sets the tooltip text for the button panel.
   * 
   * @param component Tooltip component
   * @param txt Tooltip text
   */
  public void setToolTipText(JComponent component, String txt) {
    // Puts the same tooltip text on this panel and on the given component.
    super.setToolTipText(txt);
    component.setToolTipText(txt);
  }

  /**
   * populate the toolbar with standard actions
   */
  protected void populateToolbar(JToolBar tb) {
    // get the toolbar actions from the provider
    filter = parentComponent.getActionSupportFilter(BaseRemoteFileSelectorPanel.TOOLBAR_FILTER);
    ActionList actions = parentComponent.getActionProvider().getActions(filter);

    // add the actions to the toolbar
    if (actions != null) {
      int len = actions.size();
      for (int i = 0; i < len; i++) {
        // JToolBar.add(Action) creates the button for each action, which is then given zero
        // margins.
        JButton b = (JButton) tb.add((SwingAction) actions.getActions().get(i));
        b.setMargin(nullInsets);
      }
    }
  }

  /**
   * Serves as the combo's editor: it only displays the selected entry's text with a folder icon,
   * returns itself as the item, and keeps its old text when given null.
   */
  static class DirectorySelectionEditor extends JLabel implements ComboBoxEditor {
    private ImageIcon directoryIcon;
    private final RemoteFileButtonPanel owner;

    DirectorySelectionEditor(RemoteFileButtonPanel owner) {
      super();
      this.owner = owner;
      directoryIcon = new ImageIcon(Resources.getImage("Folder"));
    }

    public void addActionListener(ActionListener l) {
    }

    public Component getEditorComponent() {
      return this;
    }

    public Object getItem() {
      return this;
    }

    public void removeActionListener(ActionListener l) {
    }

    public void selectAll() {
    }

    public void setItem(Object item) {
      if (item != null) {
        // add the icon back on
        setIcon(directoryIcon);
        setText(((JLabel) item).getText());
      }
    }
  };

  /**
   * Draws each combo entry with a folder icon, copying the entry label's text and border so the
   * border's left inset indents the folder, plus the list's selection colours, font and enabled
   * state.
   */
  static class DirectorySelectionRenderer extends JLabel implements ListCellRenderer {
    private ImageIcon directoryIcon;
    private final RemoteFileButtonPanel owner;

    DirectorySelectionRenderer(RemoteFileButtonPanel owner) {
      super();
      this.owner = owner;
      directoryIcon = new ImageIcon(Resources.getImage("Folder"));
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
        boolean cellHasFocus) {
      setText(((JLabel) value).getText());
      setBorder(((JLabel) value).getBorder());
      setIcon(directoryIcon);
      setOpaque(true);
      if (isSelected) {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      } else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }
      setEnabled(list.isEnabled());
      setFont(list.getFont());
      return this;
    }
  };

/**
 * Class of this panel, cached on first construction and used to name the logger.
 */
static Class buttonPanelClass;

  /**
   * Loads a class by name, turning ClassNotFoundException into NoClassDefFoundError.
   */
  static Class classForName(String class1)
  {
    try
    {
      return Class.forName(class1);
    }
    catch(ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
