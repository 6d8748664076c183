package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.swing.models.remotefileselector.RemoteFileDrillableToObjectTransform;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataNameToStringTransform;
import com.ralnoro.swing.models.remotefileselector.ifileservice.IFileServiceEngineToObjectTransform;
import com.ralnoro.swing.models.remotefileselector.ifileservice.IFileServiceModTimeToDateTransform;
import com.ralnoro.swing.models.remotefileselector.ifileservice.IFileServiceModel;
import com.ralnoro.swing.models.remotefileselector.ifileservice.IFileServiceSizeToIntegerTransform;
import com.ralnoro.swing.visuals.remotefileselector.ifileservice.IFileServiceDateCellRenderer;
import com.ralnoro.swing.visuals.remotefileselector.ifileservice.IFileServiceEngineCellRenderer;
import com.ralnoro.swing.visuals.remotefileselector.ifileservice.IFileServiceSizeCellRenderer;
import com.ralnoro.util.transforms.TransformInterface;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Selector panel for a workspace's file service. It uses the REMOTE_IFILE_SERVICE_SUPPORT action
 * support type, and by default shows name, size, modification date and engine columns.
 */
public class IFileServiceSelectorPanel extends BaseRemoteFileSelectorPanel {
	
	private static final String RB_KEY = "RemoteFileSelector.";	
	/**
	 * Hides the base class field of the same name. Both hold the same model, because initialize
	 * stores its argument in the base field.
	 */
	IFileServiceModel serviceModel;
	/**
	 * dialog to display a file system
	 *
	 * @param parentFrame The parent frame of this dialog.
	 * @param caption The dialog's caption as displayed at the top of the dialog.
	 * @param modal Whether or not the dialog should be modal.
	 * @param typeOfDialog The type of dialog to display (open or save).
	 * @param path The initial path to be navigated to.
	 * @param workspace The workspace whose file service is browsed.
	 * @param returnAllItems Passed on to getReturnedInformation.
	 * @param showDirectoriesOnly true if only directories should be shown
	 * @return the selected paths, or an empty list if the dialog was cancelled
	 */
	public static List showDialog(Frame parentFrame, String caption, boolean modal, 
		int typeOfDialog, String path, IWorkspace workspace, 
		boolean returnAllItems, boolean showDirectoriesOnly) {
		return showDialog(parentFrame, caption, modal, typeOfDialog,
			path, workspace, returnAllItems, showDirectoriesOnly, null);
	}

	/**
	 * Same as the other showDialog, but uses the given panel if it is not null.
	 *
	 * @param panel optional; the panel to show in the dialog
	 * @return the selected paths, or an empty list if the dialog was cancelled
	 */
	public static List showDialog(Frame parentFrame, String caption, boolean modal,
		int typeOfDialog, String path, IWorkspace workspace,
		boolean returnAllItems, boolean showDirectoriesOnly, IFileServiceSelectorPanel panel) {

		// A supplied panel is shown as it is, and path, workspace and showDirectoriesOnly are then
		// ignored.
		if (panel == null){
			panel =
				new IFileServiceSelectorPanel(path,
					workspace, null, showDirectoriesOnly);
		}
		
		RemoteFileSelectorDialog fsdialog =
			new RemoteFileSelectorDialog(parentFrame, caption, modal, typeOfDialog, panel);
			
		fsdialog.setVisible(true);
		if (cancelled) {
			return new ArrayList();
		}else {
			return panel.getReturnedInformation(returnAllItems);
		}
	}
	
	/**
	 * Constructs a file selector panel with the default columns.
	 * 
	 * @param path The initial path.
	 * @param workspace The workspace whose file service is browsed.
	 * @param fileTypes - the file types to filter by; a default "all files" filter is used if null.
	 * @param showDirectoriesOnly true if only directories should be shown
	 */
	public IFileServiceSelectorPanel(String path, IWorkspace workspace, 
		Map fileTypes, boolean showDirectoriesOnly){
		
		// The base constructor is called with no path, so it builds nothing and initialize below
		// runs only once, after the columns are chosen.
		super(showDirectoriesOnly);
		// Transforms and column names pair by position, five of each. The renderer array has four
		// entries, so the "drillable" column gets none.
		TransformInterface[] transforms = new TransformInterface[] {
			RemoteFileMetadataNameToStringTransform.defaultInstance,
			IFileServiceSizeToIntegerTransform.defaultInstance,
			IFileServiceModTimeToDateTransform.defaultInstance,
			IFileServiceEngineToObjectTransform.defaultInstance,
			RemoteFileDrillableToObjectTransform.defaultInstance
		};
		
		// The first four names are localized resources. The last one is a literal.
		String[] columnNames = 
			new String[] {
				RB.getStringResource(RB_KEY, "name.txt"),
				RB.getStringResource(RB_KEY, "size.txt"),
				RB.getStringResource(RB_KEY, "modDate.txt"),
				RB.getStringResource(RB_KEY, "engine.txt"),
				"drillable"
		};
		
		Object[] columnRenderers = new Object[]{
			RemoteFileMetadataNameCellRenderer.defaultInstance,
			IFileServiceSizeCellRenderer.defaultInstance,
			IFileServiceDateCellRenderer.defaultInstance,
			IFileServiceEngineCellRenderer.defaultInstance
		};
		
		// A localized "all files" entry replaces the base class's literal default, which applies
		// only when the map passed to it is null.
		if (fileTypes == null){
			fileTypes = new LinkedHashMap();
			fileTypes.put(RB.getStringResource(RB_KEY, "allfiles.txt"), "*");
		}

		serviceModel = new IFileServiceModel(workspace); 
		initialize(path, transforms, columnNames, 
			columnRenderers, serviceModel, "REMOTE_IFILE_SERVICE_SUPPORT", fileTypes, null);
	}

	/**
	 * Constructs a file selector panel with the given columns and no column renderers.
	 * 
	 * @param path The initial path.
	 * @param workspace The workspace whose file service is browsed.
	 * @param transforms - the transforms to apply to the data
	 * @param columnNames - the column names to use in the view
	 * @param fileTypes - the file types to filter by; a default "all files" filter is used if null.
	 * @param showDirectoriesOnly true if only directories should be shown
	 */
	public IFileServiceSelectorPanel(String path, IWorkspace workspace, 
		TransformInterface[] transforms, 
		String[] columnNames,
		Map fileTypes, 
		boolean showDirectoriesOnly){
		// Same as the full constructor, with no column renderers.
		this(path, workspace, transforms, null, columnNames, fileTypes, showDirectoriesOnly);
	}
	
	/**
	 * Full constructor: transforms, renderers and column names are used exactly as given.
	 */
	public IFileServiceSelectorPanel(String path, IWorkspace workspace, 
		TransformInterface[] transforms, 
		Object[] columnRenderers,
		String[] columnNames,
		Map fileTypes, 
		boolean showDirectoriesOnly){

		super(showDirectoriesOnly);
		serviceModel = new IFileServiceModel(workspace);

		if (fileTypes == null){
			fileTypes = new LinkedHashMap();
			fileTypes.put(RB.getStringResource(RB_KEY, "allfiles.txt"), "*");
		}

		initialize(path, transforms, columnNames, columnRenderers, serviceModel,
			"REMOTE_IFILE_SERVICE_SUPPORT", fileTypes, null);
	}
	
	public IFileServiceModel getServiceModel(){
		return serviceModel;
	}
}
