package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;

import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JComponent;

/**
 * The interface implemented by the remote file view components.
 */
public interface RemoteFileComponentInterface {

  /**
   * Gets the list of selected rows
   * 
   * @return A list of selected rows.
   */
  List getSelections();

  /**
   * Gets the data for the selections.
   * 
   * @return The data for the selection, or <code>null</code> if there is no
   *         data for the selection.
   */
  Object getSelectionObject();

  /**
   * Sets the data for the selections.
   * 
   * @param obj
   *          The object that represents the selections.
   */
  void setSelectionObject(Object obj);

  /**
   * Refreshes the data in the current directory.
   * 
   * @param name
   *          The name of the directory to refresh.
   */
  void refreshData(String name);

  /**
   * Gets the list of previously viewed directories.
   * 
   * @return A list of directories that have previously been viewed.
   */
  List getPreviousPath();

  /**
   * Sets a list of directories to indicate previous locations accessed in this
   * component.
   * 
   * @param pathList
   *          The list of directories previously accessed in this component.
   */
  void setPreviousPath(List pathList);

  /**
   * Gets the view component for this component.
   * 
   * @return The view component for this component.
   */
  JComponent getViewComponent();

  /**
   * Sets the current path for this component.
   * 
   * @param name
   *          The path that represents the current path.
   */
  void setPath(String name);

  /**
   * Adds a property change listener.
   * 
   * @param l
   *          The listener that is to be notified when a property of the
   *          component is changed.
   */
  void addPropertyChangeListener(PropertyChangeListener l);

  /**
   * Removes the property change listener.
   * 
   * @param l
   *          The listener that is to be removed.
   */
  void removePropertyChangeListener(PropertyChangeListener l);

  /**
   * Sets the remote model for this component.
   * 
   * @param remoteServerModel
   *          The model to use to get the attributes of files.
   */
  void setRemoteModel(RemoteFileServerModelInterface remoteServerModel);

  /**
   * Gets the remote model that is set for this component.
   * 
   * @return The remote model that is set for this component.
   */
  RemoteFileServerModelInterface getRemoteModel();

  /**
   * Sets a flag to indicate whether this component should only display servers
   * and directories.
   * 
   * @param b
   *          If true, only the servers and directories are displayed.
   */
  void setShowDirectoriesOnly(boolean b);

  /**
   * Gets the flag that indicates whether the component should only display the
   * servers and directories.
   * 
   * @return A boolean value that indicates if the component displays the servers
   *         and directories.
   */
  boolean isShowDirectoriesOnly();

  /**
   * Sets the action provider for this component. This should be set to the
   * action provider of the view that contains this component.
   * 
   * @param actionProvider
   *          The action provider of the view that contains this component.
   */
  void setActionProvider(SwingActionProvider actionProvider);

  /**
   * Sets the array of column renderers.
   * 
   * @param rendererArray
   *          The array of column renderers.
   */
  void setColumnRenderers(Object[] rendererArray);

  /**
   * Gets the array of column renderers for this component.
   * 
   * @return The array of column renderers for this component.
   */
  Object[] getColumnRenderers();

}
