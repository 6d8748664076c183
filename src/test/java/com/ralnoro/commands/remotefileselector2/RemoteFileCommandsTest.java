/*
 * Checks two commands that are configured through string-keyed attributes and then run with
 * execute(null). The first points a navigation model at a folder, and its test checks the model
 * state and the event details the command reports. The second sorts a table adapter with folders
 * kept above other rows. Its test builds a repository where folders and reports are interleaved,
 * so that ordering by type and ordering by name give different results.
 */
package com.ralnoro.commands.remotefileselector2;

import static com.ralnoro.swing.models.remotefileselector2.informationservices.InformationServicesModelsTest.SALES;
import static com.ralnoro.swing.models.remotefileselector2.informationservices.InformationServicesModelsTest.column;
import static com.ralnoro.swing.models.remotefileselector2.informationservices.InformationServicesModelsTest.foundation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralnoro.services.information.Repository;
import com.ralnoro.services.information.metadata.Folder;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector2.informationservices.InformationServicesNavigationModel;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The version-2 navigation and sort commands over the information-service models.
 */
public class RemoteFileCommandsTest {

  @Test
  public void openFolderCommandMovesTheModel() throws Exception {
    InformationServicesNavigationModel model = new InformationServicesNavigationModel(foundation());
    OpenFolderCommand command = new OpenFolderCommand("Open");
    command.setAttribute("model", model);
    command.setAttribute("fullyQualifiedLocation", SALES);
    // execute only sets the location and flags a refresh, which is why the test calls loadFileInfo
    // itself before it reads the rows.
    command.execute(null);
    assertEquals(SALES, model.getLocation());
    assertTrue(model.isRefreshNeeded());
    assertEquals(Collections.singletonMap("type", "NAVIGATE"), command.getEventInfo());
    assertSame(model, command.getEventSource());
    model.loadFileInfo();
    assertEquals(Arrays.asList("Quarterly", "Regions"), column(model, 0));
  }

  @Test
  public void sortFoldersFirstKeepsFoldersOnTopInBothDirections() throws Exception {
    Repository repository = new Repository("Foundation");
    Folder mixed = repository.makeRootFolder("Mixed");
    mixed.makeItem("d", "Report");
    mixed.makeSubfolder("b");
    mixed.makeItem("c", "Report");
    mixed.makeSubfolder("a");
    InformationServicesNavigationModel model = new InformationServicesNavigationModel(repository);
    model.setLocation("SBIP://Foundation/Mixed(Folder)");
    model.loadFileInfo();
    SortableTableModelAdapter adapter = new SortableTableModelAdapter(model);

    // The second constructor argument picks the direction: 0 sorts ascending and 1 descending, as
    // the two asserted orders show.
    SortFoldersFirstCommand ascending = new SortFoldersFirstCommand("Sort Ascending", 0);
    ascending.setAttribute("model", adapter);
    // The column index is looked up by name on the underlying model, and the same index is then
    // used on the adapter.
    ascending.setAttribute("column", Integer.valueOf(model.getColumnIndex("NAME_COLUMN")));
    ascending.execute(null);
    assertEquals(Arrays.asList("a", "b", "c", "d"), column(adapter, 0));

    SortFoldersFirstCommand descending = new SortFoldersFirstCommand("Sort Descending", 1);
    descending.setAttribute("model", adapter);
    descending.setAttribute("column", Integer.valueOf(model.getColumnIndex("NAME_COLUMN")));
    descending.execute(null);
    // Descending reverses the names inside each group but keeps folders first: b, a and then d, c.
    // A plain reverse of the ascending order would give d, c, b, a.
    assertEquals(Arrays.asList("b", "a", "d", "c"), column(adapter, 0));
  }
}
