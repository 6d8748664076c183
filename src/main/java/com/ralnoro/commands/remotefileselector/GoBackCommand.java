/*
 * Moves a remote server model to a path the caller supplies. With a path set, execute sets it on
 * the model, makes the model the event source, marks the contents changed and records the path in
 * the event map; with a null path nothing changes. The model must be set before a non-null path is
 * executed.
 */
package com.ralnoro.commands.remotefileselector;

import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;

import java.util.HashMap;

public class GoBackCommand extends BaseCommand implements ContentsChangedInterface {

	public static final String RB_KEY = "GoBackCommand.";

	public GoBackCommand() {
	}

	public GoBackCommand(String name) {
		super(name);
	}

	public GoBackCommand(String name, String actionClass) {
		this(name);
		this.actionClass = actionClass;
		this.eventInfo = new HashMap(2);
	}

	public void execute(Object params) {
		// A null path makes execute do nothing, leaving contentsChanged as it was.
		if (path != null) {
			model.setPath(path);

			// set event source
			setEventSource(model);

			// Update listeners
			contentsChanged = true;
			// eventInfo exists only when the two-argument constructor was used.
			eventInfo.put("path", path);
		}
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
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

	private String actionClass;
	private String path;
	private RemoteFileServerModelInterface model;
	private boolean contentsChanged;
	private HashMap eventInfo;
	private Object eventSource;

}
