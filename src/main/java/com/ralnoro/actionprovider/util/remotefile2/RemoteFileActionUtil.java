/*
 * Resolves action values from an ActionSupportFilter's "model" and "row" attributes. getNode maps
 * the view row through a SortableTableModelAdapter when one is present and fetches the node from
 * the underlying BaseRemoteFileModelInterface; isFolder and getFullyQualifiedLocation build on it.
 * The location getters instead cast the "model" attribute straight to the base model, and
 * getDisabledIfUpRestricted ORs a bit into the caller's status flags when upward navigation is
 * restricted.
 */
package com.ralnoro.actionprovider.util.remotefile2;

import com.ralnoro.actionprovider.ActionStatusKeysInterface;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.support.remotefileselector2.RemoteFileSelectorAreaInterface;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector2.BaseRemoteFileModelInterface;
import com.ralnoro.swing.models.remotefileselector2.RemoteFileMetadataInterface;
import com.ralnoro.swing.models.remotefileselector2.RemoteFileNavigationModelInterface;

public class RemoteFileActionUtil
        implements RemoteFileSelectorAreaInterface, RemoteFileDynamicValueKeys, ActionStatusKeysInterface {

	/**
	 * Prefix to join with a short key in RB's two-argument lookups.
	 */
	static final String RB_KEY = "RemoteFileActionUtil.";

	public Object getSortModel(ActionSupportFilter asf) {
		Object obj = asf.getAttribute(MODEL);
		return obj;
	}

	public Object getRemoteFileServerModel(ActionSupportFilter asf) {
		// "model" must be a SortableTableModelAdapter here or the cast fails.
		Object obj = ((SortableTableModelAdapter) asf.getAttribute(MODEL)).getModel();
		return obj;
	}

	public Object getRemoteFileServerModelFromToolBarFilter(ActionSupportFilter asf) {
		Object obj = asf.getAttribute(MODEL);
		return obj;
	}

	public Object getRemoteFileServerModelPath(ActionSupportFilter asf) {
		// Needs the unwrapped base model in "model", not a sortable wrapper.
		BaseRemoteFileModelInterface rfsmi = (BaseRemoteFileModelInterface) getRemoteFileServerModelFromToolBarFilter(asf);
		Object obj = rfsmi.getLocation();
		return obj;
	}
	
	public Object getRemoteFileServerModelParentPath(ActionSupportFilter asf) {
		String retVal = "";
		BaseRemoteFileModelInterface rfsmi = (BaseRemoteFileModelInterface) getRemoteFileServerModelFromToolBarFilter(asf);
		// The parsed location has one row per folder, with row 0 for the current folder and column
		// 0 holding a location; with one row or none the empty string is returned.
		String[][] folderParents = rfsmi.parseIntoFoldersAndLocations(rfsmi.getLocation());
		if (folderParents.length > 1) {
			// anything besides "this" folder should exist - return path of parent
			retVal = folderParents[1][0];
		}
		return retVal;
	}

	public Object isFolder(ActionSupportFilter asf) {
		RemoteFileMetadataInterface rfmi = getNode(asf);
		// Boxes to the shared Boolean constants so callers can compare by identity.
		Object obj = rfmi.isFolder() ? Boolean.TRUE : Boolean.FALSE;
		return obj;
	}

	public RemoteFileMetadataInterface getNode(ActionSupportFilter asf) {
		Object model = asf.getAttribute(MODEL);
		// "row" must be an Integer holding a view index; a missing attribute fails on the cast or
		// unboxing.
		int row = ((Integer) asf.getAttribute("row")).intValue();
		if (model instanceof SortableTableModelAdapter) {
			// The index is converted before unwrapping because the underlying model's getNodeAt
			// works on model rows, which differ from view rows once the table is sorted.
			row = ((SortableTableModelAdapter) model).convertRowIndexToModel(row);
			model = ((SortableTableModelAdapter) model).getModel();
		}
		return ((BaseRemoteFileModelInterface) model).getNodeAt(row);
	}

	public Object getFullyQualifiedLocation(ActionSupportFilter asf) {
		return getNode(asf).getLocation();
	}

	public static Object getAreaValue(ActionSupportFilter asf) {
		return null;
	}

	public int getDisabledIfUpRestricted(ActionSupportFilter asf, int statusFlags) {
		Object modelObj = asf.getAttribute(MODEL);
		if (modelObj != null && (modelObj instanceof RemoteFileNavigationModelInterface)) {
			RemoteFileNavigationModelInterface rfs = (RemoteFileNavigationModelInterface) modelObj;
			// With a restriction, bit 2 is ORed in, so flags 1 become 3; without one, or when
			// "model" is not a navigation model, the flags return unchanged.
			if (rfs.isUpwardPathRestricted()) {
				statusFlags |= 2;
			}

		}
		return statusFlags;
	}

}
