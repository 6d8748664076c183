/*
 * Tests register a SwingRemoteFileSelectorSupport in a SwingActionProvider under TYPE, then ask
 * the provider for actions through filters that name an area and attributes. Each test runs the
 * returned actions against navigation or search models built over the repository that foundation()
 * returns. A listener on the provider records the "type" entry of each event it fires, so tests
 * can assert which events running an action caused. JUnit 4 builds a new test instance for each
 * test method, so the provider and the events list start fresh every time.
 */
package com.ralnoro.actionprovider.support.remotefileselector2;

import static com.ralnoro.swing.models.remotefileselector2.informationservices.InformationServicesModelsTest.SALES;
import static com.ralnoro.swing.models.remotefileselector2.informationservices.InformationServicesModelsTest.column;
import static com.ralnoro.swing.models.remotefileselector2.informationservices.InformationServicesModelsTest.foundation;
import static com.ralnoro.swing.models.remotefileselector2.informationservices.InformationServicesModelsTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.actionprovider.ActionProviderEvent;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.collection.ContentsChangedEvent;
import com.ralnoro.collection.ContentsChangedListener;
import com.ralnoro.services.information.Repository;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector2.informationservices.InformationServicesNavigationModel;
import com.ralnoro.swing.models.remotefileselector2.informationservices.InformationServicesSearchModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The actions the version-2 remote file selector support gives through the action provider,
 * and what running them does to the information-service models.
 */
public class SwingRemoteFileSelectorSupportTest {
  /**
   * Filters must use this same key that setUp registers the support under, or the provider has no
   * support to ask for actions.
   */
  static final String TYPE = "REMOTE_INFO_SERVICE_SUPPORT_V2";
  SwingActionProvider provider = new SwingActionProvider();
  /**
   * Event type values in the order the provider fired them, such as "NAVIGATE" or "SEARCH".
   */
  List events = new ArrayList();
  Repository repository;

  @Before
  public void setUp() throws Exception {
    SwingRemoteFileSelectorSupport support = new SwingRemoteFileSelectorSupport(SwingAction.class);
    support.initialize();
    provider.setSupport(TYPE, support);
    provider.addContentsChangedListener(new ContentsChangedListener() {
      public void contentsChanged(ContentsChangedEvent event) {
        // Keeps only the "type" entry of the event info, so assertions compare plain strings
        // rather than event objects.
        events.add(((ActionProviderEvent) event).getEventInfo().get("type"));
      }
    });
    repository = foundation();
  }

  /**
   * Attributes alternate name and value, so {"model", m, "row", 0} sets two attributes; the array
   * must have an even length or the i + 1 read runs past its end.
   */
  SwingAction onlyAction(String area, Object[] attributes) throws Exception {
    ActionSupportFilter filter = new ActionSupportFilter(TYPE, area, null);
    for (int i = 0; i < attributes.length; i += 2) {
      filter.setAttribute((String) attributes[i], attributes[i + 1]);
    }
    ActionList actions = provider.getActions(filter);
    // Fails the test unless the area yields exactly one action, which is then returned.
    assertEquals(1, actions.getActions().size());
    return (SwingAction) actions.getActions().get(0);
  }

  @Test
  public void upOneLevelOpensTheParentFolderAndIsDisabledAtTheTop() throws Exception {
    InformationServicesNavigationModel model = new InformationServicesNavigationModel(repository);
    model.setLocation(SALES);
    model.loadFileInfo();
    SwingAction up = onlyAction("TOOLBAR_AREA", new Object[] {"model", model});
    // Compares name, icon name, the parent location and the enabled state as one list, so a
    // failure shows all four values together.
    assertEquals(Arrays.asList("Up One Level", "UpOneLevel", "SBIP://Foundation/Shared(Folder)", Boolean.TRUE),
      Arrays.asList(up.getValue("Name"), up.getValue("SmallIconName"), up.getValue("fullyQualifiedLocation"),
      Boolean.valueOf(up.isEnabled())));
    up.actionPerformed(null);
    assertEquals("SBIP://Foundation/Shared(Folder)", model.getLocation());
    // Running Up fires exactly one event, of type NAVIGATE.
    assertEquals(Collections.singletonList("NAVIGATE"), events);

    // A repository root has no parent folder, so a fresh Up action built for that location is
    // disabled.
    model.setLocation("SBIP://Foundation/");
    assertFalse(onlyAction("TOOLBAR_AREA", new Object[] {"model", model}).isEnabled());
  }

  @Test
  public void comboOpensTheFolderOfTheChosenRow() throws Exception {
    InformationServicesNavigationModel model = new InformationServicesNavigationModel(repository);
    model.setLocation("SBIP://Foundation/Shared(Folder)");
    model.loadFileInfo();
    // Row 0 of the Shared folder is the SALES folder, as the location check below confirms.
    SwingAction open = onlyAction("COMBO_AREA", new Object[] {"model", model, "row", Integer.valueOf(0)});
    assertEquals("Open Folder", open.getValue("Name"));
    open.actionPerformed(null);
    // Files are loaded again after navigating so that column reads the rows of the new location,
    // not those of Shared.
    model.loadFileInfo();
    assertEquals(SALES, model.getLocation());
    assertEquals(Arrays.asList("Quarterly", "Regions"), column(model, 0));
  }

  /**
   * The timeout fails the test if climbing does not finish within 10 seconds.
   */
  @Test(timeout = 10000)
  public void severalRepositoriesAreClimbedThroughTheirList() throws Exception {
    Repository archive = new Repository("Archive");
    archive.makeRootFolder("Old");
    UserContext user = new UserContext();
    user.getRepositories().add(repository);
    user.getRepositories().add(archive);
    InformationServicesNavigationModel model = new InformationServicesNavigationModel(user);
    model.loadFileInfo();
    // With a user context, the top level lists repositories and has no parent, so Up starts
    // disabled.
    assertFalse(onlyAction("TOOLBAR_AREA", new Object[] {"model", model}).isEnabled());
    // Row 1 is Archive because repositories are listed in the order they were added to the user
    // context.
    onlyAction("COMBO_AREA", new Object[] {"model", model, "row", Integer.valueOf(1)}).actionPerformed(null);
    SwingAction up = onlyAction("TOOLBAR_AREA", new Object[] {"model", model});
    // Inside a repository's root, Up points at a single space, the location of the repository
    // list, rather than at a folder.
    assertEquals(" ", up.getValue("fullyQualifiedLocation"));
    model.loadFileInfo();
    assertEquals(Collections.singletonList("Old"), column(model, 0));
    up.actionPerformed(null);
    model.loadFileInfo();
    // Climbing out of Archive's root brings back the repository list in the order the repositories
    // were added.
    assertEquals(Arrays.asList("Foundation", "Archive"), column(model, 0));
  }

  @Test
  public void searchButtonRunsTheSearchAndAnnouncesIt() throws Exception {
    InformationServicesSearchModel model = new InformationServicesSearchModel(repository);
    // The search attributes built by search() hold the pattern "reg*" and the field "Name", and
    // only the Regions folder matches them.
    SwingAction find = onlyAction("SEARCH_BUTTON_AREA", new Object[] {"remoteModel", model,
      "searchAttributes", search("reg*", "Name", true, "")});
    assertEquals("Search", find.getValue("Name"));
    find.actionPerformed(null);
    assertEquals(Collections.singletonList("Regions"), column(model, 0));
    // Running the search fires exactly one event, of type SEARCH.
    assertEquals(Collections.singletonList("SEARCH"), events);
  }

  @Test
  public void dataCellOffersTheEditActions() throws Exception {
    InformationServicesNavigationModel model = new InformationServicesNavigationModel(repository);
    model.loadFileInfo();
    ActionSupportFilter filter = new ActionSupportFilter(TYPE, "DATA_CELL_AREA", null);
    // In this area the model attribute is the table model wrapper around the navigation model, not
    // the navigation model itself.
    filter.setAttribute("model", new SortableTableModelAdapter(model));
    filter.setAttribute("row", Integer.valueOf(0));
    List names = new ArrayList();
    for (Iterator it = provider.getActions(filter).getActions().iterator(); it.hasNext();) {
      names.add(((SwingAction) it.next()).getValue("Name"));
    }
    // Order is asserted too, so the support must return the edit actions in this order.
    assertEquals(Arrays.asList("Copy", "Cut", "Paste", "Rename", "Delete"), names);
  }
}
