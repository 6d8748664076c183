package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.visuals.AutoSizingGridLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The panel that contains the components that indicate the selected file names
 * and the file types that should be displayed.
 */
public class RemoteFileNamePanel extends JPanel implements
    PropertyChangeListener {

  // This is the resource bundle key prefix for all of the messages used in this
  // class.   
  private static final String RB_KEY = "RemoteFileSelector.";
  private JTextField fileNameField;
  private RemoteFileComponentInterface viewComponent;
  private JComboBox fileTypes;
  private JPanel actionButtonPanel;
  private HashMap fileExtensions;
  private BaseRemoteFileSelectorPanel parentComponent;
  private ActionSupportFilter filter;

  /**
   * Creates the component for file names and the filter type.
   * 
   * @param filters
   *          The map of filters for the file types.
   * @param parent
   *          The parent for this component.
   */
  public RemoteFileNamePanel(Map filters, JComponent parent) {
    // The parent must be a BaseRemoteFileSelectorPanel and filters must be a HashMap or null;
    // otherwise these casts throw.
    parentComponent = (BaseRemoteFileSelectorPanel) parent;
    fileExtensions = (HashMap) filters;

    // Null or empty filters give an empty combo box with no selection.
    if (filters != null && filters.size() > 0) {
      // File types appear in HashMap key order, not insertion order.
      Vector filterTypes = new Vector(filters.keySet());
      fileTypes = new JComboBox(filterTypes);
    } else {
      fileTypes = new JComboBox();
    }
    if (fileTypes.getItemCount() > 0) {
      // The first type is selected before the listener is added, so this initial selection does
      // not fire the filter action.
      fileTypes.setSelectedIndex(0);
    }

    JLabel l = new JLabel(RB.getStringResource(RB_KEY, "fileType.txt"));
    // The localized letter is prefixed with "VK_", so "F" looks up "VK_F", and the mapping becomes
    // the key code.
    int mnemKey = Integer.valueOf(
        Util.getKeyMapping("VK_" + 
        RB.getStringResource(RB_KEY, "fileTypeMnemonic.txt"))).intValue();
    l.setDisplayedMnemonic(mnemKey);
    l.setLabelFor(fileTypes);

    fileTypes.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The filter is looked up on every change so it reflects the parent's current state.
        filter = parentComponent.getActionSupportFilter(
            BaseRemoteFileSelectorPanel.FILTER_TYPE_FILTER);
        ActionList actionList = parentComponent.getActionProvider().getActions(
            filter);
        if (actionList != null) {
          // Only the first matching action runs; a non-null but empty list throws here.
          SwingAction action = (SwingAction) actionList.getActions().get(0);
          try {
            // An AttributeSetException is ignored, so the action still runs with whatever key it
            // held before.
            action.setAttribute("selectedKey", fileTypes.getSelectedItem());
          } catch (AttributeSetException ae) {
          }
          // The event source is this listener, not the combo box.
          action.actionPerformed(new ActionEvent(this,
              1, "FilterType"));
        }
      }
    });

    fileNameField = new JTextField(20);
    // Deferred because during construction the field is not yet in a displayed window, where
    // requestFocusInWindow would have no effect.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        fileNameField.requestFocusInWindow();
      }
    });
    JLabel label = new JLabel(RB.getStringResource(RB_KEY, "saveFileString.txt"));
    int mnemKey2 = Integer.valueOf(
        Util.getKeyMapping("VK_"  + 
        RB.getStringResource(RB_KEY, "saveFileMnemonic.txt"))).intValue();
    label.setDisplayedMnemonic(mnemKey2);
    label.setLabelFor(fileNameField);

    JPanel detailPanel = new JPanel();
    AutoSizingGridLayout autoGrid = new AutoSizingGridLayout(2, 2, 5, 5, true, 
        false, true);  
    autoGrid.setRemainderColumn(0);
    // Leaves a 45 pixel gap on the right of the detail fields.
    detailPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 45));
    detailPanel.setLayout(autoGrid);
    detailPanel.add(label);
    detailPanel.add(fileNameField);
    detailPanel.add(l);
    detailPanel.add(fileTypes);

    AutoSizingGridLayout gl = new AutoSizingGridLayout(2, 1, 5, 5, true, false, 
        true);
    actionButtonPanel = new JPanel(gl);

    AutoSizingGridLayout layout = new AutoSizingGridLayout(1, 2, 10, 10, true, 
        true, true);  
    layout.setRemainderColumn(1);    
    setLayout(layout);
    add(detailPanel);
    add(actionButtonPanel);
  }

  /**
   * Adds the action buttons to this panel.
   * 
   * @param okButton
   *          The OK button to add.
   * @param cancelButton
   *          The cancel button to add.
   */
  public void addActionButtons(JButton okButton, JButton cancelButton) {
    // First remove any buttons set previously.
    actionButtonPanel.removeAll();
    actionButtonPanel.add(okButton);

    // Then add the cancel button.
    actionButtonPanel.add(cancelButton);
  }

  /**
   * Sets the RemoteFileViewComponent, which can either display the files as
   * tree, list or table components.
   * 
   * @param component
   *          The RemoteFileViewComponent to set.
   */
  public void setRemoteFileViewComponent(RemoteFileComponentInterface component) {
    viewComponent = component;

    // Register for messages when the selections changed.
    viewComponent.addPropertyChangeListener(this);
  }

  /**
   * Gets the file name from the text field.
   * 
   * @return The file name from the text field.
   */
  public String getFileName() {
    return fileNameField.getText();
  }

  /**
   * Updates the file name in the text field when the selections change in the
   * view component.
   * 
   * @param pce
   *          The property change event that indicates that selection has
   *          changed.
   */
  public void propertyChange(PropertyChangeEvent pce) {
    // Other property names are ignored.
    if (pce.getPropertyName().equals("selections")) {
      List list = viewComponent.getSelections();
      if (list != null) {
        // List.toString gives "[a.txt, b.txt]"; dropping the brackets leaves "a.txt, b.txt". An
        // empty list gives "[]" and so an empty field.
        String fileNames = list.toString();
        String newValue = fileNames.substring(1, fileNames.length() - 1);
        fileNameField.setText(newValue);
      } else {
        // Null selections clear the field.
        fileNameField.setText(null);
      }
    }
  }
}
