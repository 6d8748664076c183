package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector.RemoteFileDrillableToObjectTransform;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataNameToStringTransform;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesAuthorToObjectTransform;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesFileMetadata;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesKeywordsToObjectTransform;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesModTimeToDateTransform;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesModel;
import com.ralnoro.swing.visuals.remotefileselector.informationservices.InformationServicesAuthorCellRenderer;
import com.ralnoro.swing.visuals.remotefileselector.informationservices.InformationServicesDateCellRenderer;
import com.ralnoro.swing.visuals.remotefileselector.informationservices.InformationServicesKeywordsCellRenderer;
import com.ralnoro.util.Log;
import com.ralnoro.util.transforms.TransformInterface;

import java.awt.Frame;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Selector panel for Information Services. It shows five columns (name, author, modification date,
 * keywords, drillable) and by default offers filters for all files, stored processes, information
 * maps and reports.
 */
public class InformationServicesSelectorPanel extends BaseRemoteFileSelectorPanel {
  private static final String RB_KEY = "RemoteFileSelector.";

  private Log log = null;

  /**
   * This convenience method creates a <code>RemoteFileSelectorDialog</code> using the supplied
   * arguments and configured for Information Services, makes it visible, and returns a <code>List
   * </code> of the selected files. This call is blocked until the dialog is dismissed.
   * 
   * <pre>
       List selectedFiles = InformationServicesSelectorPanel.showDialog(
               null,
               "Browse Information Services", true, JFileChooser.OPEN_DIALOG,
               path, rs.getRepository(), false, true);
   * </pre>
   * 
   * @param parent
   *          the parent dialog or <code>null</code>
   * @param title
   *          the title of the dialog
   * @param modal
   *          the modal state of the dialog
   * @param type
   *          the type of file selection (single vs. multiple)
   * @param path
   *          the defauilt path for the dialog
   * @param serviceModel
   *          the repository to browse
   * @param fullPath
   *          passed on to {@link #getReturnedInformation(boolean)}
   * @param drillable
   *          user requests drill functionality
   * 
   * @return A list of the selected files, or an empty list if the dialog was cancelled.
   */
  public static List showDialog(Frame parent, String title, boolean modal, int type,
      String path, RepositoryInterface serviceModel, boolean fullPath, boolean drillable) {
    // The panel is created first and handed to the dialog so it can still be asked for the
    // selection after the dialog closes.
    InformationServicesSelectorPanel selectorPanel = new InformationServicesSelectorPanel(path,
        serviceModel, null, drillable);
    RemoteFileSelectorDialog dialog = new RemoteFileSelectorDialog(parent, title, modal, type,
        selectorPanel);
    // For a modal dialog this returns only once the dialog is dismissed, and reading the selection
    // below depends on that.
    dialog.setVisible(true);
    // cancelled is read as a static field of the base class, so it is shared by all selector
    // panels rather than held per dialog.
    if (BaseRemoteFileSelectorPanel.cancelled == true) {
      return new ArrayList();
    }
    return selectorPanel.getReturnedInformation(fullPath);
  }

  /**
   * This convenience method creates a <code>RemoteFileSelectorDialog</code> using the supplied
   * arguments and configured for Information Services, makes it visible, and returns a
   * <code>List</code> of complete paths to the selected files. This method is blocked until the
   * dialog is dismissed.
   * 
   * <pre>
       List selectedFiles = InformationServicesSelectorPanel.showDialog(
               null,
               "Browse Information Services", true, JFileChooser.OPEN_DIALOG,
               path, rs.getUserContext(), true, true);
   * </pre>
   * 
   * @param parent
   *          the parent dialog or <code>null</code>
   * @param title
   *          the title of the dialog
   * @param modal
   *          the modal state of the dialog
   * @param type
   *          the type of file selection (single vs. multiple)
   * @param path
   *          the defauilt path for the dialog
   * @param serviceModel
   *          the user context used to reach Information Services
   * @param dummy
   *          this value is not used but serves to differentiate other variations of this method
   * @param drillable
   *          user requests drill functionality
   * 
   * @return returns a list of fully qualified paths to the server files selected by the user, or
   *         an empty list if the dialog was cancelled.
   */
  public static List showDialog(JFrame parent, String title, boolean modal, int type, String path,
      UserContextInterface serviceModel, boolean dummy, boolean drillable) {
    InformationServicesSelectorPanel selectorPanel = new InformationServicesSelectorPanel(path,
        serviceModel, null, drillable);
    RemoteFileSelectorDialog dialog = new RemoteFileSelectorDialog(parent, title, modal, type,
        selectorPanel);
    dialog.setVisible(true);
    if (BaseRemoteFileSelectorPanel.cancelled == true) {
      return new ArrayList();
    }
    // This variant always requests full paths; the dummy argument only tells the two overloads
    // apart.
    return selectorPanel.getReturnedInformation(true);
  }

  /**
   * construct a selector panel displaying remote file content of the default remote file types and
   * columns.
   * 
   * @param initialPath
   *          the path to start with.
   * @param serviceModel
   *          the repository to browse.
   * @param fileTypes
   *          a Map whose key (String) is the descriptive name for the file type and the value
   *          (object) is the type of file. A <code>null</code> value will provide a default list of
   *          itemTypes: "*", "StoredProcess", "InformationMap", "Report".
   * @param drillable
   *          user wants drill functionality
   */
  public InformationServicesSelectorPanel(String initialPath, RepositoryInterface serviceModel,
      Map fileTypes, boolean drillable) {
    super(drillable);
    // The Class is looked up once and cached for later panels. The logger is named after this
    // class.
    log = Log.getInstance((selectorPanelClass == null ? (selectorPanelClass = classForName("com.ralnoro.swing.visuals.remotefileselector.InformationServicesSelectorPanel")) : selectorPanelClass).getName());
    // Transforms, column names and renderers are parallel arrays indexed by column, so a new
    // column needs an entry at the same position in each.
    TransformInterface[] transformsToSet = {
        RemoteFileMetadataNameToStringTransform.defaultInstance,
        InformationServicesAuthorToObjectTransform.defaultInstance,
        InformationServicesModTimeToDateTransform.defaultInstance,
        InformationServicesKeywordsToObjectTransform.defaultInstance,
        RemoteFileDrillableToObjectTransform.defaultInstance};

    // Headers are read from the bundle with the "RemoteFileSelector." prefix, e.g.
    // "RemoteFileSelector.name.txt". The drillable header is a fixed, unlocalized string.
    String[] columnNamesToSet = {RB.getStringResource("RemoteFileSelector.", "name.txt"),
        RB.getStringResource("RemoteFileSelector.", "author.txt"),
        RB.getStringResource("RemoteFileSelector.", "modDate.txt"),
        RB.getStringResource("RemoteFileSelector.", "keywords.txt"), "drillable"};

    // Only the first four columns get renderers here; the drillable column has no entry in this
    // array.
    Object[] cellRenderersToSet = {RemoteFileMetadataNameCellRenderer.defaultInstance,
        InformationServicesAuthorCellRenderer.defaultInstance,
        InformationServicesDateCellRenderer.defaultInstance,
        InformationServicesKeywordsCellRenderer.defaultInstance};
    // A LinkedHashMap keeps insertion order, so "all files" ("*") stays the first filter. A
    // caller's map is used as given. If two labels resolve to the same text, the later put
    // replaces the earlier entry.
    if (fileTypes == null) {
      fileTypes = new LinkedHashMap();
      fileTypes.put(RB.getStringResource("RemoteFileSelector.", "allfiles.txt"), "*");
      fileTypes.put(RB.getStringResource("RemoteFileSelector.", "storedprocess.txt"),
          "StoredProcess");
      fileTypes.put(RB.getStringResource("RemoteFileSelector.", "infomap.txt"), "InformationMap");
      fileTypes.put(RB.getStringResource("RemoteFileSelector.", "report.txt"), "Report");
    }
    // The model and the search panel both use the same repository and must exist before initialize
    // receives them.
    InformationServicesModel model = new InformationServicesModel(serviceModel);
    InformationServicesSearchPanel searchPanel = new InformationServicesSearchPanel(initialPath,
        serviceModel);
    initialize(initialPath, transformsToSet, columnNamesToSet, cellRenderersToSet, model,
        "REMOTE_INFO_SERVICE_SUPPORT", fileTypes, searchPanel);
  }

  /**
   * construct a selector panel for displaying remote file content for the
   * <code>InformationServicesSelectorPanel</code>.
   * 
   * This is equivalent to {@link #InformationServicesSelectorPanel( String, RepositoryInterface,
   * TransformInterface[], String[], Object[], Map, boolean)} with the cellRenderersToSet parameter
   * set to null. See the Javadoc for that method for more information.
   */
  public InformationServicesSelectorPanel(String initialPath, RepositoryInterface serviceModel,
      TransformInterface[] transformsToSet, String[] columnNamesToSet, Map fileTypes,
      boolean drillable) {
    // Delegates with cellRenderersToSet set to null, leaving renderer handling to initialize.
    this(initialPath, serviceModel, transformsToSet, columnNamesToSet, null, fileTypes, drillable);
  }

  /**
   * construct a selector panel for displaying remote file content for the
   * <code>InformationServicesSelectorPanel</code>.
   * 
   * @param initialPath
   *          the path to start with.
   * @param serviceModel
   *          the repository to browse.
   * @param transformsToSet
   *          an array of transforms <code>TransformInterface</code> for the columns in the card and
   *          table views.
   * @param columnNamesToSet
   *          an array of names for the columns in the table view.
   * @param cellRenderersToSet
   *          an array of TableCellRenderer for data columns in both table and card views.
   * @param fileTypes
   *          a Map whose key (String) is the descriptive name for the file type and the value
   *          (Object) is a String or String[] specifying the type of file. A <code>null</code> value
   *          will provide a default list of itemTypes: "*", "StoredProcess", "InformationMap",
   *          "Report".
   * @param drillable
   *          user desires drill functionality
   */
  public InformationServicesSelectorPanel(String initialPath, RepositoryInterface serviceModel,
      TransformInterface[] transformsToSet, String[] columnNamesToSet, Object[] cellRenderersToSet,
      Map fileTypes, boolean drillable) {
    super(drillable);
    log = Log.getInstance((selectorPanelClass == null ? (selectorPanelClass = classForName("com.ralnoro.swing.visuals.remotefileselector.InformationServicesSelectorPanel")) : selectorPanelClass).getName());
    // This is the same default filter list as in the other constructors; keep the copies in step
    // when changing it.
    if (fileTypes == null) {
      fileTypes = new LinkedHashMap();
      fileTypes.put(RB.getStringResource("RemoteFileSelector.", "allfiles.txt"), "*");
      fileTypes.put(RB.getStringResource("RemoteFileSelector.", "storedprocess.txt"),
          "StoredProcess");
      fileTypes.put(RB.getStringResource("RemoteFileSelector.", "infomap.txt"), "InformationMap");
      fileTypes.put(RB.getStringResource("RemoteFileSelector.", "report.txt"), "Report");
    }
    InformationServicesModel model = new InformationServicesModel(serviceModel);
    InformationServicesSearchPanel searchPanel = new InformationServicesSearchPanel(initialPath,
        serviceModel);
    initialize(initialPath, transformsToSet, columnNamesToSet, cellRenderersToSet, model,
        "REMOTE_INFO_SERVICE_SUPPORT", fileTypes, searchPanel);
  }

  /**
   * construct a selector panel for displaying remote file content of Information Services.
   * 
   * @param initialPath
   *          the path to start with.
   * @param serviceModel
   *          the user context used to reach Information Services.
   * @param dummy
   *          this value is ignored entirely. This convenience method is intended to differentiate
   *          plumbing in other variants of this method.
   * @param drillable
   *          user desires drill functionality.
   */
  public InformationServicesSelectorPanel(String initialPath, UserContextInterface serviceModel,
      Object dummy, boolean drillable) {
    super(drillable);
    log = Log.getInstance((selectorPanelClass == null ? (selectorPanelClass = classForName("com.ralnoro.swing.visuals.remotefileselector.InformationServicesSelectorPanel")) : selectorPanelClass).getName());
    // Same column defaults as the repository constructor, but the model and search panel are built
    // from a user context.
    TransformInterface[] transformsToSet = {
        RemoteFileMetadataNameToStringTransform.defaultInstance,
        InformationServicesAuthorToObjectTransform.defaultInstance,
        InformationServicesModTimeToDateTransform.defaultInstance,
        InformationServicesKeywordsToObjectTransform.defaultInstance,
        RemoteFileDrillableToObjectTransform.defaultInstance};

    String[] columnNamesToSet = {RB.getStringResource("RemoteFileSelector.", "name.txt"),
        RB.getStringResource("RemoteFileSelector.", "author.txt"),
        RB.getStringResource("RemoteFileSelector.", "modDate.txt"),
        RB.getStringResource("RemoteFileSelector.", "keywords.txt"), "drillable"};

    Object[] cellRenderersToSet = {RemoteFileMetadataNameCellRenderer.defaultInstance,
        InformationServicesAuthorCellRenderer.defaultInstance,
        InformationServicesDateCellRenderer.defaultInstance,
        InformationServicesKeywordsCellRenderer.defaultInstance};
    if (fileTypes == null) {
      fileTypes = new LinkedHashMap();
      fileTypes.put(RB.getStringResource("RemoteFileSelector.", "allfiles.txt"), "*");
      fileTypes.put(RB.getStringResource("RemoteFileSelector.", "storedprocess.txt"),
          "StoredProcess");
      fileTypes.put(RB.getStringResource("RemoteFileSelector.", "infomap.txt"), "InformationMap");
      fileTypes.put(RB.getStringResource("RemoteFileSelector.", "report.txt"), "Report");
    }
    InformationServicesModel model = new InformationServicesModel(serviceModel);
    InformationServicesSearchPanel searchPanel = new InformationServicesSearchPanel(initialPath,
        serviceModel);
    initialize(initialPath, transformsToSet, columnNamesToSet, cellRenderersToSet, model,
        "REMOTE_INFO_SERVICE_SUPPORT", fileTypes, searchPanel);
  }

  /**
   * Return the currently selected files as a list.
   * 
   * @param fullPath
   *          not used; the selected items are always returned with their paths.
   * 
   * @return the currently selected files as a <code>List</code>.
   */
  public List getReturnedInformation(boolean fullPath) {
    // fullPath is ignored. The result holds path URLs for Information Services items and fully
    // qualified paths for other nodes.
    return getSelectedItems();
  }

  /**
   * Internal method to return a list of files selected through the table, card or text view.
   * 
   * @return the currently selected files as a <code>List</code>. These Strings contain the path to
   *         each selected item.
   */
  private List getSelectedItems() {
    List filesList = new ArrayList();
    String path = model.getPath();

    // get the selection object
    Object selectionObj = component.getSelectionObject();

    JComponent viewComponent = component.getViewComponent();

    TableModel tblModel = null;
    if (viewComponent instanceof JTable) {
      // get the model
      tblModel = ((JTable) viewComponent).getModel();
    }
    // Any selection object other than a ListSelectionModel yields an empty list.
    if (selectionObj instanceof ListSelectionModel) {
      // get the list selection model
      ListSelectionModel selectionModel = (ListSelectionModel) selectionObj;

      // get the min and max indices
      int min = selectionModel.getMinSelectionIndex();
      // The selection may have gaps, so every index between min and max is tested. For example,
      // rows 2 and 5 selected give min 2 and max 5, and rows 3 and 4 are skipped.
      int max = selectionModel.getMaxSelectionIndex();

      // with no selection, fall back to the typed file name
      if ((min == -1) || (max == -1)) {
        // The typed name is resolved against the model's current path; a null name gives an empty
        // list.
        String f = filePanel.getFileName();
        if (f != null) {
          filesList.add(serviceModel.getFullyQualifiedPath(path, f));
        }
        return filesList;
      }

      // loop through the selected items
      for (int i = min; i <= max; i++) {
        // if this is a selected item, add it to the results list
        if (selectionModel.isSelectedIndex(i)) {
          int tableRow = i;
          // Selection indices are view rows. Without this conversion a sorted table would return
          // the node at that row in unsorted order.
          if (tblModel instanceof SortableTableModelAdapter) {
            // convert the sorted row index back to the original model index.
            SortableTableModelAdapter table = (SortableTableModelAdapter) tblModel;
            tableRow = table.convertRowIndexToModel(tableRow);
          }
          RemoteFileMetadataInterface node = model.getNodeAt(tableRow);
          if (node instanceof InformationServicesFileMetadata) {
            InformationServicesFileMetadata fileMetadata = (InformationServicesFileMetadata) node;
            try {
              try {
                // Information Services items are returned as their path URL string.
                String url = fileMetadata.getServiceObject().getPathUrl().toString();
                filesList.add(url);
              } catch (ServiceException e) {
                // A service failure is logged and the item is left out, so the list can be shorter
                // than the selection.
                log.error(e);
              }
            } catch (RemoteException e) {
              // remote failures skip the item
            }
          } else {
            // Other nodes are resolved from their own path, not from the model's current path.
            String name = node.getName();
            String rootPath = node.getPath();
            filesList.add(serviceModel.getFullyQualifiedPath(rootPath, name));
          }
        }
      }
    }
    return filesList;
  }

static Class selectorPanelClass;

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
   * checked exception handling.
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
