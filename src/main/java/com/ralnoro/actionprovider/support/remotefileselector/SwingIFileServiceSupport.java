/*
 * Adds add folder, paste, delete, cut and rename actions to the inherited remote file selector
 * actions. createDefaultActions first runs the inherited registration, then asks newActionInstance
 * for one action per new key, placing add folder in the toolbar area and the other four in the
 * data cell area. newActionInstance builds the inherited action and, for these five keys, replaces
 * it with a dedicated Swing action carrying a command, texts, mnemonic and icon from the remote
 * file selector resource bundle, plus null-valued attribute keys filled from outside.
 * getActionScopeAttributeMap hands the filter's row to actions as menuIndex.
 */
package com.ralnoro.actionprovider.support.remotefileselector;

import com.ralnoro.actionprovider.ActionProviderMapPool;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.commands.remotefileselector.CutCommand;
import com.ralnoro.commands.remotefileselector.ifileservice.AddFolderCommand;
import com.ralnoro.commands.remotefileselector.ifileservice.DeleteCommand;
import com.ralnoro.commands.remotefileselector.ifileservice.PasteCommand;
import com.ralnoro.commands.remotefileselector.ifileservice.RenameCommand;
import com.ralnoro.entities.AttributeType;
import com.ralnoro.swing.visuals.remotefileselector.actions.AddFolderAction;
import com.ralnoro.swing.visuals.remotefileselector.actions.CutAction;
import com.ralnoro.swing.visuals.remotefileselector.actions.DeleteAction;
import com.ralnoro.swing.visuals.remotefileselector.actions.PasteAction;
import com.ralnoro.swing.visuals.remotefileselector.actions.RenameAction;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.visuals.Resources;

import javax.swing.Action;
import java.util.HashMap;
import java.util.Map;

/** Swing remote file selector support that adds add folder, paste, delete, cut and rename actions*/
public class SwingIFileServiceSupport  extends SwingRemoteFileSelectorSupport{

	/**
	 * Prefix of the icon image keys, joined with suffixes such as "cutImage.image" to form the
	 * full bundle key.
	 */
	public static final String RB_KEY = "SwingRemoteFileSelectorSupport.";

	public static final String RENAME_ACTION = "RENAME_ACTION";
	public static final String PASTE_ACTION = "PASTE_ACTION";
	public static final String DELETE_ACTION = "DELETE_ACTION";
	
    public SwingIFileServiceSupport(final Class defaultActionClass)
    {
        super(defaultActionClass);
    }

    protected void createDefaultActions()
    {    				      	
    	// Inherited defaults are registered before the actions added here.
    	super.createDefaultActions();
        
		// The literal equals the value of RemoteFileSelectorAreaInterface.TOOLBAR_AREA, so this
		// action is placed in that area.
		addDefaultAction(newActionInstance("TOOLBAR_AREA","ADD_FOLDER_ACTION"), "TOOLBAR_AREA");
		
		// "DATA_CELL_AREA" is not one of the keys in RemoteFileSelectorAreaInterface; the four
		// table actions below share it.
		addDefaultAction(newActionInstance("DATA_CELL_AREA",PASTE_ACTION), "DATA_CELL_AREA");

		addDefaultAction(newActionInstance("DATA_CELL_AREA",DELETE_ACTION), "DATA_CELL_AREA");		
		
		addDefaultAction(newActionInstance("DATA_CELL_AREA","CUT_ACTION"), "DATA_CELL_AREA");
		
		addDefaultAction(newActionInstance("DATA_CELL_AREA",RENAME_ACTION), "DATA_CELL_AREA");	
		
    }

    /** uses the data embedded into the ActionProvider object in order to create an instance of action based on it and returned the created Action*/
    public BaseAction newActionInstance(String areaType, String actionType)
    {
    	SwingAction swingAction = null;
    	// The configured action class; its name is passed to every command created below.
    	Class swingActionClass = getActionClass();

    	// The inherited result must be a SwingAction or the cast throws ClassCastException; it
    	// stays the result only for keys without a branch below.
    	swingAction = (SwingAction) super.newActionInstance(areaType, actionType);
        // In each branch the same bundle text serves as the command's text, the action name and
        // the tooltip, and the mnemonic is found by prefixing the bundle's mnemonic text with
        // "VK_", so a value of N is looked up as VK_N.
        if(actionType == "ADD_FOLDER_ACTION")
        {
            swingAction = new AddFolderAction();

            final String toolTText = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("AddFolderCommand.","newFolderToolText.txt");
            swingAction.setCommand(new AddFolderCommand(toolTText, swingActionClass.getName()));

            swingAction.putValue(Action.NAME, toolTText);
            swingAction.putValue(Action.SHORT_DESCRIPTION, toolTText);
            swingAction.putValue(Action.MNEMONIC_KEY, new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("AddFolderCommand.","addFolderMnemonic.txt"))));
            swingAction.putValue(Action.SMALL_ICON, Resources.getImageIcon(com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(RB_KEY,"newFolderImage.image")));

            //  set action specific properties
            swingAction.setReturnStatus(2);

            //needed for the remote file selector
			swingAction.putValue("path", null);
			// Gives the component attribute the type of the RemoteFileComponent interface; the key
			// is put first with a null value.
			swingAction.putValue("component", null);
			swingAction.getAttributeDescriptor("component").setType(new AttributeType("COMPONENT_INTERFACE", "com.ralnoro.swing.visuals.remotefileselector.RemoteFileComponent"));
			swingAction.putValue("model", null);
			swingAction.putValue("serviceModel", null);
	        
        }
        else if(actionType == RENAME_ACTION)
        {
            // Rename reuses the blank image and, like add folder, expects path, model and
            // serviceModel, but takes a table instead of a component.
            swingAction = new RenameAction();

            final String toolTText = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("RenameCommand.","renameToolText.txt");
            swingAction.setCommand(new RenameCommand(toolTText, swingActionClass.getName()));

            swingAction.putValue(Action.NAME, toolTText);
            swingAction.putValue(Action.SHORT_DESCRIPTION, toolTText);
            swingAction.putValue(Action.MNEMONIC_KEY, new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("RenameCommand.","renameMnemonic.txt"))));
            swingAction.putValue(Action.SMALL_ICON, Resources.getImageIcon(com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(RB_KEY,"blankImage.image")));

           swingAction.putValue("path", null);
            swingAction.putValue("table", null);
            swingAction.putValue("model", null);
            swingAction.putValue("serviceModel", null);
        }
        else if(actionType == PASTE_ACTION)
        {
            // Paste additionally takes menuIndex, the row index supplied by
            // getActionScopeAttributeMap.
            swingAction = new PasteAction();

            final String toolTText = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("PasteCommand.",
            		"pasteToolText.txt");
            swingAction.setCommand(new PasteCommand(toolTText, swingActionClass.getName()));

            swingAction.putValue(Action.NAME, toolTText);
            swingAction.putValue(Action.SHORT_DESCRIPTION, toolTText);
            swingAction.putValue(Action.MNEMONIC_KEY,
            		new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("PasteCommand.",
            				"pasteMnemonic.txt"))));
            swingAction.putValue(Action.SMALL_ICON,
            		Resources.getImageIcon(com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(RB_KEY,"pasteImage.image")));
            
            //external data
            swingAction.putValue("tableModel", null);
            swingAction.putValue("table", null);
            swingAction.putValue("menuIndex", null);
            // Typed as Integer to match the value that getActionScopeAttributeMap stores under
            // menuIndex.
            swingAction.getAttributeDescriptor("menuIndex").setType(new AttributeType("INTEGER", "java.lang.Integer"));
        }    
        else if(actionType == DELETE_ACTION)
        {
            // Delete shows the blank image and takes only the table and its model.
            swingAction = new DeleteAction();
            final String toolTText = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("DeleteCommand.",
            		"deleteToolText.txt");
            swingAction.setCommand(new DeleteCommand(toolTText, swingActionClass.getName()));

            swingAction.putValue(Action.NAME, toolTText);
            swingAction.putValue(Action.SHORT_DESCRIPTION, toolTText);
            swingAction.putValue(Action.MNEMONIC_KEY,
            		new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("DeleteCommand.",
            				"deleteMnemonic.txt"))));
            swingAction.putValue(Action.SMALL_ICON,
            		Resources.getImageIcon(com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(RB_KEY,"blankImage.image")));
            
            //external data
            swingAction.putValue("tableModel", null);
            swingAction.putValue("table", null);
        }
        else if(actionType == "CUT_ACTION")
        {        	
            // Cut's command comes from the general remote file selector commands package, not the
            // ifileservice one used by the other four.
            swingAction = new CutAction();
            final String toolTText = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("CutCommand.",
            		"cutToolText.txt");
            swingAction.setCommand(new CutCommand(toolTText, swingActionClass.getName()));

            swingAction.putValue(Action.NAME, toolTText);
            swingAction.putValue(Action.SHORT_DESCRIPTION, toolTText);
            swingAction.putValue(Action.MNEMONIC_KEY,
            		new Integer(Util.getKeyMapping("VK_" + com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("CutCommand.",
            				"cutMnemonic.txt"))));
            swingAction.putValue(Action.SMALL_ICON,
            		Resources.getImageIcon(com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(RB_KEY,"cutImage.image")));
        
            	//external data
        		swingAction.putValue("table", null);
        		swingAction.putValue("tableModel", null);	
        }
        

        // Set after the branches, so a replacement action also carries the requested key.
        swingAction.setActionType(actionType);

        return swingAction;
    }
    /**
     * Takes a map from ActionProviderMapPool and fills only menuIndex, from the filter's row
     * attribute, which must be an Integer. Integer.MAX_VALUE becomes -1, so row 3 yields menuIndex
     * 3 while MAX_VALUE yields -1; without a row the map gets no menuIndex.
     */
    protected Map getActionScopeAttributeMap(String actionType, ActionSupportFilter filter)
    {
    	HashMap actionMap = ActionProviderMapPool.getMap();
    	
		Object row = filter.getAttribute("row");
    	if (row != null)
    	{
    		int nRow = ((Integer) row).intValue();
    		// MAX_VALUE is passed on as -1
    		if (Integer.MAX_VALUE == nRow)
    		{
    			nRow = -1;
    		}
    		actionMap.put("menuIndex", new Integer(nRow));
    	}
    	return actionMap;
    }

    
}
