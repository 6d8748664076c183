package com.ralnoro.commands.remotefileselector2;

import com.ralnoro.swing.models.remotefileselector2.RemoteFileSearchAttributes;
import com.ralnoro.swing.models.remotefileselector2.RemoteFileSearchModelInterface;

/**
 * Command that runs a search of a remote file search model and then announces
 * the results as {@link DisplaySearchResultsCommand} does.
 */
public class StartSearchCommand extends DisplaySearchResultsCommand {
  private RemoteFileSearchModelInterface remoteModel;
  private RemoteFileSearchAttributes searchAttributes;

  /**
   * Constructor with name
   *
   * @param name the name of the command
   */
  public StartSearchCommand(String name) {
    super(name);
  }

  /**
   * Loads the search results into the search model and announces them.
   *
   * @param object not used
   * @throws IllegalArgumentException if the search fails, e.g. its starting folder does not exist
   */
  public void execute(Object object) throws IllegalArgumentException {
    try {
      remoteModel.loadFileInfo(searchAttributes);
    } catch (IllegalArgumentException e) {
      throw e;
    } catch (Exception e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
    super.execute(object);
  }

  /**
   * @param remoteModel the search model to load the results into
   */
  public void setRemoteModel(RemoteFileSearchModelInterface remoteModel) {
    this.remoteModel = remoteModel;
    setModel(remoteModel);
  }

  /**
   * @param searchAttributes what to search for, and where
   */
  public void setSearchAttributes(RemoteFileSearchAttributes searchAttributes) {
    this.searchAttributes = searchAttributes;
  }
}
