/*
 * Applies a file type filter to a remote server model. Callers set the model, a map of filter
 * types and the selected key; execute looks up the selected entry, hands it to
 * updateFilteredValues as the only element of a list, then marks the contents changed with the
 * model's current path in the event map.
 */
package com.ralnoro.commands.remotefileselector;

import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterTypeCommand extends BaseCommand implements ContentsChangedInterface {

	public static final String RB_KEY = "FilterTypeCommand.";

	public FilterTypeCommand() {
	}

	public FilterTypeCommand(String name) {
		super(name);
	}

	public FilterTypeCommand(String name, String actionClass) {
		this(name);
		this.actionClass = actionClass;
	}

	public void execute(Object params) {
		model = getModel();
		setEventSource(model);
		fileTypes = getFilterTypes();
		selectedKey = getSelectedKey();
		// Any path given through setPath is replaced here by the model's own path.
		path = model.getPath();

		// Call the update model with fileFilter values
		List searchAttr = new ArrayList();
		// A key absent from the map adds null to the list; a null map fails here with a
		// NullPointerException.
		searchAttr.add(fileTypes.get(selectedKey));

		model.updateFilteredValues(searchAttr);

		// Update listeners
		contentsChanged = true;
		// The path goes into the event map so listeners can refresh that location.
		eventInfo.put("path", path);

	}

	public void setSelectedKey(String selectedKey) {
		this.selectedKey = selectedKey;
	}

	public String getSelectedKey() {
		return selectedKey;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setFilterTypes(HashMap hMap) {
		this.fileTypes = hMap;
	}

	public HashMap getFilterTypes() {
		return fileTypes;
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
	private String selectedKey;
	private RemoteFileServerModelInterface model;
	private String path;
	private HashMap fileTypes;
	private boolean contentsChanged;
	/**
	 * Created at declaration, so every constructor has a usable map.
	 */
	private HashMap eventInfo = new HashMap(2);
	private Object eventSource;

}
