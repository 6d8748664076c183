package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.visuals.AutoSizingGridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The panel used to display the RemoteFileComponent classes and to toggle
 * the view.
 */
public class RemoteFileComponentPanel extends JPanel {
  // This is the resource bundle key prefix for all of the messages used in
  // this class.   
  private static final String RB_KEY = "RemoteFileSelector.";

  private RemoteFileComponentInterface viewComponent;
  private RemoteFileListComponent listComponent;
  private RemoteFileTableComponent tableComponent;
  private RemoteFileServerModelInterface remoteModel;
  private AutoSizingGridLayout layout;
  private BaseRemoteFileSelectorPanel parentComponent;

  /**
   * The constructor for the RemoteFileComponentPanel class.
   * 
   * @param parent The parent of this component.   
   */
  public RemoteFileComponentPanel(BaseRemoteFileSelectorPanel parent) {
    parentComponent = parent;
    // The panel always starts in list view; the table view is created the first time it is
    // requested.
    viewComponent = new RemoteFileListComponent(parentComponent, 
        parentComponent.supportType);
    // init must run after viewComponent is assigned so it can cache the instance and add it to the
    // panel.
    init();
  }

  /**
   * Initializes the remote file component panel.
   */
  protected void init() {
    layout = new AutoSizingGridLayout(1, 1, 10, 10, true, true, true);
    layout.setRemainderRow(1);
    setLayout(layout);

    // Caching the concrete instance lets setViewComponent reuse it when switching back, keeping
    // its state.
    if (viewComponent instanceof RemoteFileListComponent) {
      listComponent = (RemoteFileListComponent) viewComponent;
    } else if (viewComponent instanceof RemoteFileTableComponent) {
      tableComponent = (RemoteFileTableComponent) viewComponent;
    }
    add((JComponent) viewComponent);
  }
  
  /**
   * Gets the view component for this panel.
   * @return The view component.
   */
  public RemoteFileComponentInterface getViewComponent() {
    return viewComponent;
  }

  /**
   * Sets the remote model for this component.
   * 
   * @param remoteModel
   *          The model to use to get the attributes and data of files.
   */  
  public void setRemoteModel(RemoteFileServerModelInterface remoteModel) {
    this.remoteModel= remoteModel;
    viewComponent.setRemoteModel(remoteModel);
  }  

  /**
   * Sets the viewComponent (either RemoteFileListComponent or
   * RemoteFileTableComponent) for the panel.
   * 
   * @param viewType
   *          Sets the value of the viewComponent to be either TableView or
   *          ListView.
   */
  public void setViewComponent(String viewType) {
    // Read the flag and selection before the old view is removed so both carry over to the new
    // view.
    boolean showDirectoriesOnly = viewComponent.isShowDirectoriesOnly();
    Object obj = viewComponent.getSelectionObject();

    remove((JComponent) viewComponent);

    // viewType is matched against the localized labels; if neither matches, the current view is
    // re-added unchanged.
    if (viewType.equals(RB.getStringResource(RB_KEY, "listText.txt"))) {
      if (listComponent == null) {
        listComponent = new RemoteFileListComponent(parentComponent,
          parentComponent.supportType);
        listComponent.setRemoteModel(remoteModel);
        listComponent.setActionProvider(parentComponent.getActionProvider());
        // Renderers are copied from the outgoing view only when the list view is first created.
        listComponent.setColumnRenderers(viewComponent.getColumnRenderers());
      }
      viewComponent = listComponent;

    } else if (viewType.equals(RB.getStringResource(RB_KEY, "detailsText.txt"))) {
      if (tableComponent == null) {
        tableComponent= new RemoteFileTableComponent(parentComponent,
          parentComponent.supportType);
        tableComponent.setRemoteModel(remoteModel);
        tableComponent.setActionProvider(parentComponent.getActionProvider());
        // As with the list view, renderers are copied only on first creation.
        tableComponent.setColumnRenderers(viewComponent.getColumnRenderers());
      }
      viewComponent = tableComponent;
    }

    viewComponent.setShowDirectoriesOnly(showDirectoriesOnly);
    viewComponent.setSelectionObject(obj);
    add((JComponent) viewComponent);
    // Forces an immediate repaint so the swapped-in view shows at once.
    paintAll(getGraphics());
  }
}
