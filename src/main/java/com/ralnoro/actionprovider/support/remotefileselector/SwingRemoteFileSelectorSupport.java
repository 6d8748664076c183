/*
 * Builds the Swing actions a remote file selector offers and fills their attributes from a filter.
 * createDefaultActions registers twelve actions across the toolbar, drill-down, filter-type,
 * search-button, column-header and data-cell areas, each made by newActionInstance from a type
 * string. newActionInstance first instantiates the configured action class by reflection. It then
 * either configures that instance (clear sort, both sorts, filter type) or swaps in a dedicated
 * action class (up one level, go back, view selection, open folder, start search).
 * getAreaScopeAttributeMap copies the filter values that fill the named attribute slots into a
 * fresh map.
 */
package com.ralnoro.actionprovider.support.remotefileselector;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.commands.relational.ClearSortCommand;
import com.ralnoro.commands.remotefileselector.FilterTypeCommand;
import com.ralnoro.commands.remotefileselector.GoBackCommand;
import com.ralnoro.commands.remotefileselector.OpenFolderCommand;
import com.ralnoro.commands.remotefileselector.SortFoldersFirstCommand;
import com.ralnoro.commands.remotefileselector.StartSearchCommand;
import com.ralnoro.commands.remotefileselector.UpOneLevelCommand;
import com.ralnoro.entities.AttributeType;
import com.ralnoro.swing.visuals.remotefileselector.actions.GoBackAction;
import com.ralnoro.swing.visuals.remotefileselector.actions.OpenFolderAction;
import com.ralnoro.swing.visuals.remotefileselector.actions.StartSearchAction;
import com.ralnoro.swing.visuals.remotefileselector.actions.UpOneLevelAction;
import com.ralnoro.swing.visuals.remotefileselector.actions.ViewSelectionAction;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.visuals.Resources;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

public class SwingRemoteFileSelectorSupport extends BaseRemoteFileSelectorSupport
    implements RemoteFileSelectorAreaInterface
{
  /**
   * Prefix for this class's resource keys; the icon lookups below pass the same text as a literal.
   */
  public static final String RB_KEY = "SwingRemoteFileSelectorSupport.";

  public static final String TABLE_COLUMN_HEADER_AREA = "TABLE_COLUMN_HEADER_AREA";

  public static final String TABLE_DATA_CELL_AREA = "TABLE_DATA_CELL_AREA";

  public static final String DATA_CELL_AREA = "DATA_CELL_AREA";

  public static final String COLUMN_HEADER_AREA = "COLUMN_HEADER_AREA";

  public static final String UP_ONE_LEVEL_ACTION = "UP_ONE_LEVEL_ACTION";

  public static final String GO_BACK_ACTION = "GO_BACK_ACTION";

  /**
   * Declared here but given no branch in newActionInstance, so this class produces only a bare
   * action for it; SwingInformationServiceSupport configures it.
   */
  public static final String FIND_ACTION = "FIND_ACTION";

  public static final String VIEW_SELECTION_ACTION = "VIEW_SELECTION_ACTION";

  public static final String OPEN_FOLDER_ACTION = "OPEN_FOLDER_ACTION";

  public static final String FILTER_TYPE_ACTION = "FILTER_TYPE_ACTION";

  public static final String START_SEARCH_ACTION = "START_SEARCH_ACTION";

  public static final String SORT_COLUMN_ASCENDING_ACTION = "SORT_COLUMN_ASCENDING_ACTION";

  public static final String SORT_COLUMN_DESCENDING_ACTION = "SORT_COLUMN_DESCENDING_ACTION";

  public static final String CLEAR_SORT_ACTION = "CLEAR_SORT_ACTION";

  /**
   * Like FIND_ACTION, this type has no branch here and is configured by
   * SwingInformationServiceSupport.
   */
  public static final String CUT_ACTION = "CUT_ACTION";

  public SwingRemoteFileSelectorSupport(Class cls)
  {
    super(cls);
  }

  /**
   * Clear sort and the two sort actions are each created twice, once for COLUMN_HEADER_AREA and
   * once for DATA_CELL_AREA, so the two areas hold separate instances.
   */
  protected void createDefaultActions()
  {
    addDefaultAction(newActionInstance("TOOLBAR_AREA", "VIEW_SELECTION_ACTION"), "TOOLBAR_AREA");
    addDefaultAction(newActionInstance("TOOLBAR_AREA", "GO_BACK_ACTION"), "TOOLBAR_AREA");
    addDefaultAction(newActionInstance("TOOLBAR_AREA", "UP_ONE_LEVEL_ACTION"), "TOOLBAR_AREA");
    // The drill-down, filter-type and search-button areas each get exactly one action.
    addDefaultAction(newActionInstance("DRILL_DOWN_AREA", "OPEN_FOLDER_ACTION"), "DRILL_DOWN_AREA");
    addDefaultAction(newActionInstance("FILTER_TYPE_AREA", "FILTER_TYPE_ACTION"), "FILTER_TYPE_AREA");
    addDefaultAction(newActionInstance("SEARCH_BUTTON_AREA", "START_SEARCH_ACTION"), "SEARCH_BUTTON_AREA");
    addDefaultAction(newActionInstance("COLUMN_HEADER_AREA", "CLEAR_SORT_ACTION"), "COLUMN_HEADER_AREA");
    addDefaultAction(newActionInstance("DATA_CELL_AREA", "CLEAR_SORT_ACTION"), "DATA_CELL_AREA");
    addDefaultAction(newActionInstance("COLUMN_HEADER_AREA", "SORT_COLUMN_ASCENDING_ACTION"), "COLUMN_HEADER_AREA");
    addDefaultAction(newActionInstance("DATA_CELL_AREA", "SORT_COLUMN_ASCENDING_ACTION"), "DATA_CELL_AREA");
    addDefaultAction(newActionInstance("COLUMN_HEADER_AREA", "SORT_COLUMN_DESCENDING_ACTION"), "COLUMN_HEADER_AREA");
    addDefaultAction(newActionInstance("DATA_CELL_AREA", "SORT_COLUMN_DESCENDING_ACTION"), "DATA_CELL_AREA");
  }

  /**
   * Returns null when getActionClass is null or reflective construction fails. Otherwise every
   * path returns a non-null action with its type set.
   */
  public BaseAction newActionInstance(String scope, String type)
  {
    SwingAction action = null;
    Class actionClass = getActionClass();
    // The reflective instance is created even for types that swap in a dedicated action class. A
    // missing or non-instantiable action class therefore makes every type return null.
    if (actionClass != null) {
      try {
        // newInstance needs an accessible no-argument constructor. InstantiationException and
        // IllegalAccessException turn into a null return, while a class that is not a SwingAction
        // fails the cast with a ClassCastException.
        action = (SwingAction) actionClass.newInstance();
      }
      catch (InstantiationException ex) {
        return null;
      }
      catch (IllegalAccessException ex) {
        return null;
      }
      if (type == CLEAR_SORT_ACTION) {
        String temp = com.ralnoro.commands.relational.RB.getStringResource("ClearSortCommand.", "clearSort.txt");
        // The raw text carries the mnemonic. The stripped form names the command and the tooltip,
        // while setLabelAndMnemonicOnAction derives both label and mnemonic from the raw text, so
        // no separate mnemonic resource is read.
        String properName = Util.getLabelWithoutMnemonic(temp);
        // ClearSortCommand takes only the name, whereas the remote file commands below also
        // receive the action class name.
        action.setCommand(new ClearSortCommand(properName));
        Util.setLabelAndMnemonicOnAction(action, temp);
        action.putValue(Action.SHORT_DESCRIPTION, properName);
        action.putValue(Action.SMALL_ICON, Resources.getImageIcon(
            com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("SwingRemoteFileSelectorSupport.", "blankImage.image")));
        // model and column match keys in getAreaScopeAttributeMap, where column is filled from the
        // filter's modelColumn.
        action.putValue("model", null);
        action.putValue("column", null);
      }
      else if (type == SORT_COLUMN_ASCENDING_ACTION) {
        String temp = com.ralnoro.commands.relational.RB.getStringResource("SortCommand.", "sortAscending.txt");
        String properName = Util.getLabelWithoutMnemonic(temp);
        // The second argument is 0 here and 1 in the descending branch; otherwise the two sort
        // branches differ only in resource keys and icon.
        action.setCommand(new SortFoldersFirstCommand(properName, 0));
        Util.setLabelAndMnemonicOnAction(action, temp);
        action.putValue(Action.SHORT_DESCRIPTION, properName);
        action.putValue(Action.SMALL_ICON, Resources.getImageIcon(
            com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("SwingRemoteFileSelectorSupport.", "sortAscImage.image")));
        action.putValue("model", null);
        action.putValue("column", null);
      }
      else if (type == SORT_COLUMN_DESCENDING_ACTION) {
        String temp = com.ralnoro.commands.relational.RB.getStringResource("SortCommand.", "sortDescending.txt");
        String properName = Util.getLabelWithoutMnemonic(temp);
        action.setCommand(new SortFoldersFirstCommand(properName, 1));
        Util.setLabelAndMnemonicOnAction(action, temp);
        action.putValue(Action.SHORT_DESCRIPTION, properName);
        action.putValue(Action.SMALL_ICON, Resources.getImageIcon(
            com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("SwingRemoteFileSelectorSupport.", "sortDescImage.image")));
        action.putValue("model", null);
        action.putValue("column", null);
      }
      else if (type == UP_ONE_LEVEL_ACTION) {
        // The reflective instance is discarded, but the command still receives the configured
        // action class's name.
        action = new UpOneLevelAction();
        String temp = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("UpOneLevelCommand.", "upOneLevelToolText.txt");
        action.setCommand(new UpOneLevelCommand(temp, actionClass.getName()));
        action.putValue(Action.NAME, temp);
        action.putValue(Action.SHORT_DESCRIPTION, temp);
        // Unlike the sort branches, the mnemonic comes from its own resource. Its value gets a VK_
        // prefix and Util.getKeyMapping maps that name to a key code, so a value of U is looked up
        // as VK_U.
        action.putValue(Action.MNEMONIC_KEY, new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(
            "UpOneLevelCommand.", "upOneLevelMnemonic.txt"))));
        action.putValue(Action.SMALL_ICON, Resources.getImageIcon(
            com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("SwingRemoteFileSelectorSupport.", "upImage.image")));
        // Up one level sets return status 2, as the subclass's add-folder action does; go back and
        // the other actions here do not set it.
        action.setReturnStatus(2);
        action.putValue("component", null);
        // The component slot is typed as a COMPONENT_INTERFACE of RemoteFileComponent; path and
        // model stay untyped.
        action.getAttributeDescriptor("component")
            .setType(new AttributeType("COMPONENT_INTERFACE", "com.ralnoro.swing.visuals.remotefileselector.RemoteFileComponent"));
        action.putValue("model", null);
        action.putValue("path", null);
      }
      else if (type == GO_BACK_ACTION) {
        action = new GoBackAction();
        String temp = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("GoBackCommand.", "goBackToolText.txt");
        action.setCommand(new GoBackCommand(temp, actionClass.getName()));
        action.putValue(Action.NAME, temp);
        action.putValue(Action.SHORT_DESCRIPTION, temp);
        action.putValue(Action.MNEMONIC_KEY, new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(
            "GoBackCommand.", "goBackMnemonic.txt"))));
        action.putValue(Action.SMALL_ICON, Resources.getImageIcon(
            com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("SwingRemoteFileSelectorSupport.", "backImage.image")));
        action.putValue("component", null);
        action.getAttributeDescriptor("component")
            .setType(new AttributeType("COMPONENT_INTERFACE", "com.ralnoro.swing.visuals.remotefileselector.RemoteFileComponent"));
        action.putValue("model", null);
        // previousPath is used only by go back and has its own same-named entry in the area map.
        action.putValue("previousPath", null);
      }
      else if (type == VIEW_SELECTION_ACTION) {
        // View selection gets no command, only a label, mnemonic, icon and a typed component slot.
        action = new ViewSelectionAction();
        String temp = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("ViewSelectionAction.", "viewSelectionToolText.txt");
        action.putValue(Action.NAME, temp);
        action.putValue(Action.SHORT_DESCRIPTION, temp);
        action.putValue(Action.MNEMONIC_KEY, new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(
            "ViewSelectionAction.", "viewSelectionToolMnemonic.txt"))));
        action.putValue(Action.SMALL_ICON, Resources.getImageIcon(
            com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("SwingRemoteFileSelectorSupport.", "viewImage.image")));
        action.putValue("component", null);
        action.getAttributeDescriptor("component")
            .setType(new AttributeType("COMPONENT_INTERFACE", "com.ralnoro.swing.visuals.remotefileselector.RemoteFileComponent"));
      }
      else if (type == OPEN_FOLDER_ACTION) {
        action = new OpenFolderAction();
        String temp = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("OpenFolderCommand.", "openFolderToolText.txt");
        action.setCommand(new OpenFolderCommand(temp, actionClass.getName()));
        action.putValue(Action.NAME, temp);
        action.putValue(Action.SHORT_DESCRIPTION, temp);
        action.putValue(Action.MNEMONIC_KEY, new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(
            "OpenFolderCommand.", "openFolderToolMnemonic.txt"))));
        // Open folder sets no icon; its modelColumn slot is filled from the filter under the same
        // name.
        action.putValue("path", null);
        action.putValue("model", null);
        action.putValue("component", null);
        action.getAttributeDescriptor("component")
            .setType(new AttributeType("COMPONENT_INTERFACE", "com.ralnoro.swing.visuals.remotefileselector.RemoteFileComponent"));
        action.putValue("modelColumn", null);
      }
      else if (type == FILTER_TYPE_ACTION) {
        // Filter type keeps the reflective instance and, like open folder and start search, gets
        // no icon.
        String temp = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("FilterTypeCommand.", "filterTypeToolText.txt");
        action.setCommand(new FilterTypeCommand(temp, actionClass.getName()));
        action.putValue(Action.NAME, temp);
        action.putValue(Action.SHORT_DESCRIPTION, temp);
        action.putValue(Action.MNEMONIC_KEY, new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(
            "FilterTypeCommand.", "filterTypeToolMnemonic.txt"))));
        action.putValue("path", null);
        action.putValue("model", null);
        action.putValue("filterTypes", null);
      }
      else if (type == START_SEARCH_ACTION) {
        action = new StartSearchAction();
        String temp = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("StartSearchCommand.", "startSearchToolText.txt");
        action.setCommand(new StartSearchCommand(temp, actionClass.getName()));
        action.putValue(Action.NAME, temp);
        action.putValue(Action.SHORT_DESCRIPTION, temp);
        action.putValue(Action.MNEMONIC_KEY, new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(
            "StartSearchCommand.", "startSearchToolMnemonic.txt"))));
        // Start search carries the most slots; each of the nine names has a same-named entry in
        // getAreaScopeAttributeMap.
        action.putValue("searchText", null);
        action.putValue("searchContext", null);
        action.putValue("startingPath", null);
        action.putValue("recursive", null);
        action.putValue("serviceModel", null);
        action.putValue("remoteModel", null);
        action.putValue("startDateTime", null);
        action.putValue("endDateTime", null);
        action.putValue("searchPanel", null);
      }
      // Reached for every type, so a type that matches no branch, such as FIND_ACTION or
      // CUT_ACTION, returns a bare reflective instance with only its type set.
      action.setActionType(type);
    }
    return action;
  }

  protected Map getAreaScopeAttributeMap(ActionSupportFilter filter)
  {
    // Each call builds a new HashMap. Whatever getAttribute returns, null included, is stored,
    // since HashMap accepts null values, so every listed key ends up present.
    Map attrMap = new HashMap();
    attrMap.put("path", filter.getAttribute("path"));
    attrMap.put("model", filter.getAttribute("model"));
    // column and modelColumn both come from the filter's modelColumn. A modelColumn of 3, for
    // example, yields column 3 and modelColumn 3, which fill the sort actions' column slot and
    // open folder's modelColumn slot.
    attrMap.put("column", filter.getAttribute("modelColumn"));
    attrMap.put("modelColumn", filter.getAttribute("modelColumn"));
    attrMap.put("previousPath", filter.getAttribute("previousPath"));
    attrMap.put("searchPanel", filter.getAttribute("searchPanel"));
    attrMap.put("parent", filter.getAttribute("parent"));
    attrMap.put("serviceModel", filter.getAttribute("serviceModel"));
    attrMap.put("component", filter.getAttribute("component"));
    attrMap.put("filterTypes", filter.getAttribute("filterTypes"));
    attrMap.put("searchText", filter.getAttribute("searchText"));
    attrMap.put("searchContext", filter.getAttribute("searchContext"));
    attrMap.put("startingPath", filter.getAttribute("startingPath"));
    attrMap.put("recursive", filter.getAttribute("recursive"));
    // serviceModel and searchPanel are put more than once from the same source; the later put
    // replaces the entry with the same value, leaving one entry per key.
    attrMap.put("serviceModel", filter.getAttribute("serviceModel"));
    attrMap.put("remoteModel", filter.getAttribute("remoteModel"));
    attrMap.put("startDateTime", filter.getAttribute("startDateTime"));
    attrMap.put("endDateTime", filter.getAttribute("endDateTime"));
    attrMap.put("serviceModel", filter.getAttribute("serviceModel"));
    attrMap.put("table", filter.getAttribute("table"));
    // tableModel is read from the filter's model attribute, so tableModel and model end up holding
    // the same value.
    attrMap.put("tableModel", filter.getAttribute("model"));
    attrMap.put("searchPanel", filter.getAttribute("searchPanel"));
    return attrMap;
  }
}
