package com.ralnoro.commands.remotefileselector2;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.CommandSupportedInterface;
import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.swing.models.remotefileselector2.RemoteFileNavigationModelInterface;

import java.util.HashMap;

/**
 * Navigates the remote file navigation model to a fully qualified location.
 */
public class OpenFolderCommand extends BaseCommand implements ContentsChangedInterface, CommandSupportedInterface {

  /**
   * Resource bundle key prefix
   */
  public static final String RB_KEY = "OpenFolderCommand.";
  

  /**
   * Holds the fully qualified location set through setFullyQualifiedLocation.
   */
  private String path;
  private RemoteFileNavigationModelInterface model;
  private boolean contentsChanged;
  /**
   * Holds only the "type" entry.
   */
  private HashMap eventInfo = new HashMap(2);
  private Object eventSource;


  /**
   * Default constructor.
   */
  public OpenFolderCommand() {

    this(null);
  }

  /**
   * Constructor that takes the command name
   *
   * @param name  the command name.
   */
  public OpenFolderCommand(String name) {

    super(name);
  }

  /**
   * Perform the action of opening the fully qualified location set on this command.
   *
   * @param object  the action command event object. This is ignored in this implementation.
   * @throws IllegalArgumentException If the fully qualified location to navigate to doesn't exist.
   * The command actions state is set to "contents-not-changed".
   */
  public void execute(Object object) throws IllegalArgumentException {

    // A null location does nothing, leaving the flag, source and event map as an earlier run left
    // them.
    String fqLoc = getFullyQualifiedLocation();
    if (fqLoc != null) {
      try {
        model = getModel();
        // If setLocation throws, the event source and event map keep their earlier values.
        model.setLocation(fqLoc);
        setEventSource(model);
        // The flag is set only after setLocation has succeeded.
        contentsChanged = true;
        eventInfo.put("type", "NAVIGATE");
      } catch (IllegalArgumentException e) {
        // clear the contents changed flag, and re-throw the exception.
        contentsChanged = false;
        // The caller sees the failure, and getEventInfo now returns null.
        throw e;
      }
    }
  }


  /**
   * Sets the fully qualified location.
   *
   * @param fqLoc the fully qualified path.
   */
  public void setFullyQualifiedLocation(String fqLoc) {

    this.path = fqLoc;
  }


  /**
   * Return the fully qualified path.
   *
   * @return path the fully qualified location.
   */
  public String getFullyQualifiedLocation() {

    return this.path;
  }



  /**
   * Sets the navigation model for this command.
   *
   * @param model - navigation model for this command.
   */
  public void setModel(RemoteFileNavigationModelInterface model) {

    this.model = model;
  }



  /**
   * returns the underlying model.
   *
   * @return model the underlying model.
   */
  public RemoteFileNavigationModelInterface getModel() {

    return this.model;
  }

  /**
   * Whether the contents of the table view has changed.
   *
   * @return The isContentsChanged value.
   */
  public boolean isContentsChanged() {

    return contentsChanged;
  }

  /**
   * A HashMap containing any information regarding the event. If no information,
   * returns null.
   *
   * @return The eventInfo value.
   */
  public HashMap getEventInfo() {

    // Return the event information if the contents have been changed.
    if (contentsChanged) {
      return eventInfo;
    }
    return null;
  }

  /**
   * The origin, a.k.a the source, of the "contents-changed" event. In this case the
   * navigation model.
   *
   * @return The eventSource value.
   */
  public Object getEventSource() {

    return eventSource;
  }

  /**
   * set the event source Object.
   *
   * @param object the event source-object.
   */
  public void setEventSource(Object object) {

    this.eventSource = object;
  }

  /**
   * Method that indicates if command action should be enabled or disabled.
   * This command is always enabled.
   *
   * @return The isSupported value.
   */
  public boolean isSupported(ActionSupportFilter filter) {

    return true;
  }
}
