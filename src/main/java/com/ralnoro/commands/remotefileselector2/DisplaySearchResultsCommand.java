package com.ralnoro.commands.remotefileselector2;

import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.swing.models.remotefileselector2.BaseRemoteFileModelInterface;

import java.util.HashMap;

/**
 * Displays the search results
 */
public class DisplaySearchResultsCommand extends BaseCommand implements ContentsChangedInterface {

  private Object eventSource;
  private BaseRemoteFileModelInterface model;
  
  /**
   * Holds only the "type" entry.
   */
  private HashMap<String, String> eventInfo = new HashMap<String, String>(1);
  private boolean contentsChanged;

  /**
   * Default constructor.
   */
  public DisplaySearchResultsCommand() {

    this(null);
  }

  /**
   * Constructor that takes the command name
   *
   * @param name  the command name.
   */
  public DisplaySearchResultsCommand(String name) {

    super(name);
  }

  /**
   *
   * Marks the contents as changed with a search event type, using the model as the event source.
   * @param object the action commands argument parameter. This is ignored in this
   * implementation.
   */
  public void execute(Object object) {

    // The flag is never cleared, so after one run getEventInfo returns the map on every later
    // call.
    contentsChanged = true;
    // The model must be set through setModel first, or the event source is null.
    setEventSource(getModel());
    // The "SEARCH" type lets listeners tell this event apart from the "NAVIGATE" event sent on
    // folder navigation.
    this.eventInfo.put("type", "SEARCH");
  }

  /**
   * Whether the contents of the table view has changed.
   */
  public boolean isContentsChanged() {

    return contentsChanged;
  }

  /**
   * A HashMap containing any information regarding the event. If no information,
   * returns null.
   */
  public HashMap getEventInfo() {

    // Return the event information if the contents have been changed.
    if (contentsChanged) {
      return this.eventInfo;
    }
    return null;
  }

  /**
   *
   * The origin, a.k.a the source, of the "contents-changed" event. In this case the
   * model.
   */
  public Object getEventSource() {

    return this.eventSource;
  }

  /**
   *
   * set the event source Object.
   * @param object the event source-object.
   */
  public void setEventSource(Object object) {

    this.eventSource = object;
  }

  /**
   * sets the remote file model for this action
   *
   * @param model the remote file model.
   */
  public void setModel(BaseRemoteFileModelInterface model) {
    
    this.model = model;
  }
  /**
   * gets the remote file model for this action
   *
   * @return model
   */  
  public BaseRemoteFileModelInterface getModel() {

    return this.model;
  }
}
