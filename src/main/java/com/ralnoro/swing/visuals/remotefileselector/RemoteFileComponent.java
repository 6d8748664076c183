package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;

import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.SwingPropertyChangeSupport;

/**
 * The base class for RemoteFileListComponent and RemoteFileTableComponent
 * classes.
 */
abstract public class RemoteFileComponent extends JComponent implements
    RemoteFileComponentInterface {

  /**
   * Events fired through spcs report this component as their source.
   */
  protected SwingPropertyChangeSupport spcs = new SwingPropertyChangeSupport(
      this);

  /**
   * Stays null until a subclass assigns it; getSelections returns this same list, not a copy.
   */
  protected List selections;
  protected RemoteFileServerModelInterface remoteServerModel;
  protected boolean showDirectoriesOnly;
  protected BaseRemoteFileSelectorPanel parentComponent;

  /**
   * Adds a property change listener.
   * 
   * @param l
   *          The listener that is to be notified when a property of the
   *          component is changed.
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    // Listeners added here go only to spcs, so property changes fired through the inherited
    // JComponent support never reach them.
    spcs.addPropertyChangeListener(l);
  }

  /**
   * Removes the property change listener.
   * 
   * @param l
   *          The listener that is to be removed.
   */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    spcs.removePropertyChangeListener(l);
  }

  /**
   * Gets the list of selections.
   * 
   * @return The list of selections in the components.
   */
  public List getSelections() {
    return selections;
  }

  /**
   * Sets the flag to indicate whether the component should only display the
   * servers and directories.
   * 
   * @param b
   *          A boolean value that indicates if the component should only display
   *          servers and directories.
   */
  public void setShowDirectoriesOnly(boolean b) {
    showDirectoriesOnly = b;
  }

  /**
   * Gets the flag to indicate whether the component should only display the
   * servers and directories.
   * 
   * @return A boolean value to indicate if the component should only display the
   *         servers and directories.
   */
  public boolean isShowDirectoriesOnly() {
    return showDirectoriesOnly;
  }

  /**
   * Gets the remote server model associated with this component.
   * 
   * @return The remote server model associated with this component.
   */
  public RemoteFileServerModelInterface getRemoteModel() {
    return remoteServerModel;
  }
}
