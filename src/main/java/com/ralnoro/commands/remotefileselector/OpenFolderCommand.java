/*
 * Opens a subfolder in a remote server model. Callers set the model, the current path and the
 * folder name; execute joins path and name through the model, navigates there, and records the new
 * path and type "NAVIGATE" for listeners. A null folder name makes execute do nothing.
 */
package com.ralnoro.commands.remotefileselector;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.CommandSupportedInterface;
import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;

import java.util.HashMap;

public class OpenFolderCommand extends BaseCommand implements ContentsChangedInterface, CommandSupportedInterface {

	public static final String RB_KEY = "OpenFolderCommand.";

	public OpenFolderCommand() {
	}

	public OpenFolderCommand(String name) {
		super(name);
	}

	public OpenFolderCommand(String name, String actionClass) {
		this(name);
		this.actionClass = actionClass;
		this.eventInfo = new HashMap(2);
	}

	public void execute(Object params) throws IllegalArgumentException {
		// Without a folder name there is nothing to open, so the command returns with its state
		// unchanged.
		if (getFolderName() != null) {
			try {
				model = getModel();

				setEventSource(model);
				// The model joins path and name, so the separator rules are the model's own, not
				// this class's.
				String newDirPath = model.combineDirectoryPathAndFileName(getPath(), getFolderName());
				model.setPath(newDirPath);

				// Update listeners
				contentsChanged = true;
				eventInfo.put("path", newDirPath);
				// "NAVIGATE" tells listeners this event moved to another folder.
				eventInfo.put("type", "NAVIGATE");
			} catch (IllegalArgumentException iae) {
				// On an IllegalArgumentException from joining or setting the path, contentsChanged
				// is reset so getEventInfo returns null; the event source is already set, and the
				// exception is rethrown to the caller.
				contentsChanged = false;
				throw iae;
			}
		}
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setFolderName(String fileName) {
		this.folderName = fileName;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setModel(RemoteFileServerModelInterface model) {
		this.model = model;
	}

	public RemoteFileServerModelInterface getModel() {
		return model;
	}

	public boolean isContentsChanged() {
		return contentsChanged;
	}

	public HashMap getEventInfo() {
		return (contentsChanged ? eventInfo : null);
	}

	public Object getEventSource() {
		return eventSource;
	}

	public void setEventSource(Object newValue) {
		this.eventSource = newValue;
	}

	public boolean isSupported(ActionSupportFilter source) {
		// Reports support for any filter, so availability does not depend on the current
		// selection.
		return true;
	}

	private String actionClass;
	private String path;
	private String folderName;
	private RemoteFileServerModelInterface model;
	private boolean contentsChanged;
	private HashMap eventInfo;
	private Object eventSource;

}
