/*
 * Shows a search panel over an information-services repository, with one static entry point that
 * opens it in a dialog. Both constructors build the same columns, five transforms paired by index
 * with five names plus four renderers, and pass them to the inherited initialize with a new
 * InformationServicesSearchModel and the "REMOTE_INFO_SERVICE_SUPPORT" type. They differ only in
 * whether that model is built from a repository or a user context. showDialog waits on the dialog,
 * then reads the shared static cancelled flag to choose between an empty list and the panel's
 * results.
 */
package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileDrillableToObjectTransform;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataNameToStringTransform;
import com.ralnoro.swing.models.remotefileselector.RemoteFilePathToObjectTransform;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesKeywordsToObjectTransform;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesModTimeToDateTransform;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesSearchModel;
import com.ralnoro.swing.visuals.remotefileselector.informationservices.InformationServicesDateCellRenderer;
import com.ralnoro.swing.visuals.remotefileselector.informationservices.InformationServicesKeywordsCellRenderer;
import com.ralnoro.util.transforms.TransformInterface;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

public class InformationServicesSearchPanel extends RemoteFileSearchPanel {

	/**
	 * Only the given model's repository is used, so the search runs through a new model built from
	 * that repository.
	 */
	public static List showDialog(Frame parentFrame, String caption, 
		 InformationServicesSearchModel serviceModel, boolean returnAllItems) {
	
	RepositoryInterface repository = serviceModel.getRepository();
		
		InformationServicesSearchPanel panel =
			new InformationServicesSearchPanel(caption, repository);
		
		// The title is always "Search" and the dialog is always modal; the caption argument goes
		// to the panel instead, and 2 is passed through as the dialog type.
		RemoteFileSelectorDialog fsdialog =
			new RemoteFileSelectorDialog(parentFrame, "Search",
				true, 2, panel);
			
		fsdialog.setVisible(true);
		// cancelled is static on BaseRemoteFileSelectorPanel, so this reads one flag shared by
		// every selector panel, not state of this panel.
		if (BaseRemoteFileSelectorPanel.cancelled) {
			return new ArrayList();
		}else {
			return panel.getReturnedInformation(returnAllItems);
		}
	}
	
	public InformationServicesSearchPanel (String caption, RepositoryInterface repository){
		TransformInterface[] transforms = new TransformInterface[] {
			RemoteFileMetadataNameToStringTransform.defaultInstance,
			InformationServicesModTimeToDateTransform.defaultInstance,
			InformationServicesKeywordsToObjectTransform.defaultInstance,
			RemoteFilePathToObjectTransform.defaultInstance,
			RemoteFileDrillableToObjectTransform.defaultInstance
		};
		
		// Names line up by index with the transforms above, e.g. index 3, "Path", is filled by
		// RemoteFilePathToObjectTransform.
		String[] columnNames = 
			new String[] {
				"Name",
				"Date Modified",
				"Keywords",
				"Path",
				"drillable"
		};
		
		// Four renderers for five columns, so the fifth, "drillable", column gets none.
		Object[] columnRenderers = new Object[]{
			RemoteFileMetadataNameCellRenderer.defaultInstance,
			InformationServicesDateCellRenderer.defaultInstance,
			InformationServicesKeywordsCellRenderer.defaultInstance,
			RemoteFilePathCellRenderer.defaultInstance
		};

			
			initialize(caption, 
				transforms, 
				columnNames, 
				columnRenderers,
				new InformationServicesSearchModel(repository),
				"REMOTE_INFO_SERVICE_SUPPORT");			
	}
	
	/**
	 * Same columns as the repository constructor; only the source of the search model differs.
	 */
	public InformationServicesSearchPanel (String caption, UserContextInterface userContext){
		TransformInterface[] transforms = new TransformInterface[] {
			RemoteFileMetadataNameToStringTransform.defaultInstance,
			InformationServicesModTimeToDateTransform.defaultInstance,
			InformationServicesKeywordsToObjectTransform.defaultInstance,
			RemoteFilePathToObjectTransform.defaultInstance,
			RemoteFileDrillableToObjectTransform.defaultInstance
		};
		
		String[] columnNames = 
			new String[] {
				"Name",
				"Date Modified",
				"Keywords",
				"Path",
				"drillable"
		};
		
		Object[] columnRenderers = new Object[]{
			RemoteFileMetadataNameCellRenderer.defaultInstance,
			InformationServicesDateCellRenderer.defaultInstance,
			InformationServicesKeywordsCellRenderer.defaultInstance,
			RemoteFilePathCellRenderer.defaultInstance
		};
			
		initialize(caption, 
			transforms, 
			columnNames, 
			columnRenderers,
			new InformationServicesSearchModel(userContext),
			"REMOTE_INFO_SERVICE_SUPPORT");			
	}
}
