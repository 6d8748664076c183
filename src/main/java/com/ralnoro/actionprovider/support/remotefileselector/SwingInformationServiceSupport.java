/*
 * Extends the remote file selector's action support with file-management actions: add folder and
 * find on the toolbar, and delete, rename, cut and paste on data cells. createDefaultActions
 * registers the inherited defaults first and then these six. Each action is built by
 * newActionInstance, which lets the superclass create the action first. For the six types handled
 * here, it replaces that action with a dedicated action class wired to its command, localized
 * label, mnemonic, icon and named attribute slots. getActionScopeAttributeMap supplies a menuIndex
 * attribute from the filter's row; only the paste action declares that slot.
 */
package com.ralnoro.actionprovider.support.remotefileselector;

import com.ralnoro.actionprovider.ActionProviderMapPool;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.commands.remotefileselector.CutCommand;
import com.ralnoro.commands.remotefileselector.FindCommand;
import com.ralnoro.commands.remotefileselector.informationservices.AddFolderCommand;
import com.ralnoro.commands.remotefileselector.informationservices.DeleteCommand;
import com.ralnoro.commands.remotefileselector.informationservices.PasteCommand;
import com.ralnoro.commands.remotefileselector.informationservices.RenameCommand;
import com.ralnoro.entities.AttributeType;
import com.ralnoro.swing.visuals.remotefileselector.actions.AddFolderAction;
import com.ralnoro.swing.visuals.remotefileselector.actions.CutAction;
import com.ralnoro.swing.visuals.remotefileselector.actions.DeleteAction;
import com.ralnoro.swing.visuals.remotefileselector.actions.FindAction;
import com.ralnoro.swing.visuals.remotefileselector.actions.PasteAction;
import com.ralnoro.swing.visuals.remotefileselector.actions.RenameAction;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.visuals.Resources;

import java.util.Map;

import javax.swing.Action;

public class SwingInformationServiceSupport extends SwingRemoteFileSelectorSupport
{
  /**
   * Same text as the superclass's RB_KEY; the icon lookups below pass this prefix as a literal.
   */
  public static final String RB_KEY = "SwingRemoteFileSelectorSupport.";

  public static final String RENAME_ACTION = "RENAME_ACTION";

  public static final String PASTE_ACTION = "PASTE_ACTION";

  public static final String DELETE_ACTION = "DELETE_ACTION";

  public static final String COPY_ACTION = "COPY_ACTION";

  public SwingInformationServiceSupport(Class cls)
  {
    super(cls);
  }

  protected void createDefaultActions()
  {
    // Calling super first registers the inherited toolbar, drill-down, filter, search and sort
    // defaults ahead of the six added here. The inherited calls dispatch to this class's
    // newActionInstance override, so they also pass through the type checks below.
    super.createDefaultActions();
    addDefaultAction(newActionInstance("TOOLBAR_AREA", "ADD_FOLDER_ACTION"), "TOOLBAR_AREA");
    addDefaultAction(newActionInstance("TOOLBAR_AREA", "FIND_ACTION"), "TOOLBAR_AREA");
    // Delete, rename, cut and paste all go to DATA_CELL_AREA, the same area that holds the
    // inherited clear-sort and sort actions.
    addDefaultAction(newActionInstance("DATA_CELL_AREA", "DELETE_ACTION"), "DATA_CELL_AREA");
    addDefaultAction(newActionInstance("DATA_CELL_AREA", "RENAME_ACTION"), "DATA_CELL_AREA");
    addDefaultAction(newActionInstance("DATA_CELL_AREA", "CUT_ACTION"), "DATA_CELL_AREA");
    addDefaultAction(newActionInstance("DATA_CELL_AREA", "PASTE_ACTION"), "DATA_CELL_AREA");
  }

  public BaseAction newActionInstance(String scope, String type)
  {
    // The superclass builds the action first. Its own types come back fully configured. For the
    // types below it returns a bare instance of the configured action class, which is then
    // discarded and replaced.
    SwingAction action = (SwingAction) super.newActionInstance(scope, type);
    // Only the class name is used, passed to each command constructor so the command knows which
    // action class it belongs to.
    Class actionClass = getActionClass();
    if (type == "ADD_FOLDER_ACTION") {
      action = new AddFolderAction();
      // The label is read once and reused as the action name, the tooltip and the command name.
      String temp = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("AddFolderCommand.", "newFolderToolText.txt");
      action.setCommand(new AddFolderCommand(temp, actionClass.getName()));
      action.putValue(Action.NAME, temp);
      action.putValue(Action.SHORT_DESCRIPTION, temp);
      // The mnemonic resource holds a key name that gets a VK_ prefix before Util.getKeyMapping
      // turns it into a key code; a resource value of N, for example, is looked up as VK_N.
      action.putValue(Action.MNEMONIC_KEY, new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(
          "AddFolderCommand.", "addFolderMnemonic.txt"))));
      action.putValue(Action.SMALL_ICON, Resources.getImageIcon(
          com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("SwingRemoteFileSelectorSupport.", "newFolderImage.image")));
      action.setReturnStatus(2);
      // These null entries declare the attribute slots the action carries; the names match keys
      // that the superclass's getAreaScopeAttributeMap copies from the filter.
      action.putValue("path", null);
      action.putValue("serviceModel", null);
      action.putValue("model", null);
      action.putValue("component", null);
      // Unlike the untyped slots above, the component slot is typed as a COMPONENT_INTERFACE of
      // RemoteFileComponent.
      action.getAttributeDescriptor("component")
          .setType(new AttributeType("COMPONENT_INTERFACE", "com.ralnoro.swing.visuals.remotefileselector.RemoteFileComponent"));
    }
    else if (type == FIND_ACTION) {
      // FIND_ACTION is declared by the superclass but has no branch there, so super returns a bare
      // instance that is replaced here.
      action = new FindAction();
      String temp = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("FindCommand.", "findToolText.txt");
      action.setCommand(new FindCommand(temp, actionClass.getName()));
      action.putValue(Action.NAME, temp);
      action.putValue(Action.SHORT_DESCRIPTION, temp);
      action.putValue(Action.MNEMONIC_KEY, new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(
          "FindCommand.", "findToolMnemonic.txt"))));
      action.putValue(Action.SMALL_ICON, Resources.getImageIcon(
          com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("SwingRemoteFileSelectorSupport.", "findImage.image")));
      action.putValue("component", null);
      action.getAttributeDescriptor("component")
          .setType(new AttributeType("COMPONENT_INTERFACE", "com.ralnoro.swing.visuals.remotefileselector.RemoteFileComponent"));
      // Besides component, path and serviceModel, find needs searchPanel and parent, both of which
      // the superclass's area map also copies from the filter.
      action.putValue("searchPanel", null);
      action.putValue("parent", null);
      action.putValue("path", null);
      action.putValue("serviceModel", null);
    }
    else if (type == RENAME_ACTION) {
      action = new RenameAction();
      String temp = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("RenameCommand.", "renameToolText.txt");
      action.setCommand(new RenameCommand(temp, actionClass.getName()));
      action.putValue(Action.NAME, temp);
      action.putValue(Action.SHORT_DESCRIPTION, temp);
      action.putValue(Action.MNEMONIC_KEY, new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(
          "RenameCommand.", "renameMnemonic.txt"))));
      // Rename and delete both use the blankImage resource, the same one the inherited clear-sort
      // action uses.
      action.putValue(Action.SMALL_ICON, Resources.getImageIcon(
          com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("SwingRemoteFileSelectorSupport.", "blankImage.image")));
      action.putValue("path", null);
      action.putValue("serviceModel", null);
      action.putValue("model", null);
      action.putValue("table", null);
    }
    else if (type == DELETE_ACTION) {
      action = new DeleteAction();
      String temp = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("DeleteCommand.", "deleteToolText.txt");
      action.setCommand(new DeleteCommand(temp, actionClass.getName()));
      action.putValue(Action.NAME, temp);
      action.putValue(Action.SHORT_DESCRIPTION, temp);
      action.putValue(Action.MNEMONIC_KEY, new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(
          "DeleteCommand.", "deleteMnemonic.txt"))));
      action.putValue(Action.SMALL_ICON, Resources.getImageIcon(
          com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("SwingRemoteFileSelectorSupport.", "blankImage.image")));
      // Delete and cut take tableModel, which the superclass's area map fills from the filter's
      // model attribute rather than from a tableModel attribute.
      action.putValue("tableModel", null);
      action.putValue("table", null);
    }
    else if (type == CUT_ACTION) {
      action = new CutAction();
      String temp = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("CutCommand.", "cutToolText.txt");
      action.setCommand(new CutCommand(temp, actionClass.getName()));
      action.putValue(Action.NAME, temp);
      action.putValue(Action.SHORT_DESCRIPTION, temp);
      action.putValue(Action.MNEMONIC_KEY, new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(
          "CutCommand.", "cutMnemonic.txt"))));
      action.putValue(Action.SMALL_ICON, Resources.getImageIcon(
          com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("SwingRemoteFileSelectorSupport.", "cutImage.image")));
      action.putValue("table", null);
      action.putValue("tableModel", null);
    }
    else if (type == PASTE_ACTION) {
      action = new PasteAction();
      String temp = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("PasteCommand.", "pasteToolText.txt");
      action.setCommand(new PasteCommand(temp, actionClass.getName()));
      action.putValue(Action.NAME, temp);
      action.putValue(Action.SHORT_DESCRIPTION, temp);
      action.putValue(Action.MNEMONIC_KEY, new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(
          "PasteCommand.", "pasteMnemonic.txt"))));
      action.putValue(Action.SMALL_ICON, Resources.getImageIcon(
          com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("SwingRemoteFileSelectorSupport.", "pasteImage.image")));
      action.putValue("tableModel", null);
      action.putValue("table", null);
      action.putValue("menuIndex", null);
      // menuIndex is typed as Integer; its value comes from getActionScopeAttributeMap below,
      // which derives it from the filter's row.
      action.getAttributeDescriptor("menuIndex").setType(new AttributeType("INTEGER", "java.lang.Integer"));
    }
    // Runs after every branch, including when no branch matched, so an unmatched type keeps
    // whatever super returned, with its type set again.
    action.setActionType(type);
    return action;
  }

  protected Map getActionScopeAttributeMap(String scopeType, ActionSupportFilter filter)
  {
    // The map comes from ActionProviderMapPool instead of being created here; this method adds at
    // most the menuIndex entry.
    Map attributeMap = ActionProviderMapPool.getMap();
    Object temp = filter.getAttribute("row");
    if (temp != null) {
      // The row attribute must be an Integer; any other type fails this cast with a
      // ClassCastException.
      int row = ((Integer) temp).intValue();
      // Integer.MAX_VALUE is passed on as -1
      if (row == Integer.MAX_VALUE)
        row = -1;
      // Example: row 4 gives menuIndex 4, and row Integer.MAX_VALUE gives -1. With no row
      // attribute, the map is returned without a menuIndex entry.
      attributeMap.put("menuIndex", new Integer(row));
    }
    return attributeMap;
  }
}
