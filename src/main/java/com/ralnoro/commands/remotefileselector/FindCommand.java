/*
 * Makes itself the event source when executed and changes no model. contentsChanged keeps its
 * default of false, so getEventInfo returns null.
 */
package com.ralnoro.commands.remotefileselector;

import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;

import java.util.HashMap;

public class FindCommand extends BaseCommand implements ContentsChangedInterface {

	public static final String RB_KEY = "FindCommand.";

	public FindCommand() {
	}

	public FindCommand(String name) {
		super(name);
	}

	public FindCommand(String name, String actionClass) {
		this(name);
		this.actionClass = actionClass;
		// Only this constructor creates eventInfo.
		this.eventInfo = new HashMap(2);
	}

	public void execute(Object params) {
		// The command itself, not a model, becomes the event source.
		setEventSource(this);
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
	private boolean contentsChanged;
	private HashMap eventInfo;
	private Object eventSource;

}
