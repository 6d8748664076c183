package com.ralnoro.swing.models.remotefileselector2.informationservices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.services.information.Repository;
import com.ralnoro.services.information.metadata.Folder;
import com.ralnoro.services.information.metadata.RepositoryObject;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.swing.models.remotefileselector2.RemoteFileSearchAttributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.table.TableModel;

import org.junit.Test;

/**
 * Browsing, searching and the path rules of the version-2 information-service models,
 * over an in-memory repository filled through the stand-in's own calls.
 */
public class InformationServicesModelsTest {
  /**
   * The Sales folder location, also used by the command tests.
   */
  public static final String SALES = "SBIP://Foundation/Shared/Sales(Folder)";

  /** Foundation: Shared/Sales/{Quarterly (Report), Regions (InformationMap)}, Shared/Margins (StoredProcess), Users. */
  public static Repository foundation() throws Exception {
    // Each call builds a new repository, so a test may change it freely. GregorianCalendar months
    // count from zero, so (2024, 0, 10) is 10 January 2024.
    Repository repository = new Repository("Foundation");
    Folder shared = repository.makeRootFolder("Shared");
    Folder sales = shared.makeSubfolder("Sales");
    RepositoryObject quarterly = sales.makeItem("Quarterly", "Report");
    quarterly.addKeyword("revenue");
    quarterly.addResponsibleParty("Owner", "Ann");
    quarterly.setDescription("Sales by quarter");
    // The first date is the created one: the CREATED_DATE search and column 3 read it, while
    // column 2 shows the second.
    quarterly.setDates(new GregorianCalendar(2024, 0, 10).getTime(), new GregorianCalendar(2024, 2, 5).getTime());
    RepositoryObject regions = sales.makeItem("Regions", "InformationMap");
    regions.addResponsibleParty("Owner", "Carl");
    regions.setDates(new GregorianCalendar(2023, 0, 1).getTime(), new GregorianCalendar(2023, 5, 1).getTime());
    // Margins sits directly in Shared, beside the Sales folder.
    shared.makeItem("Margins", "StoredProcess").setDates(new GregorianCalendar(2022, 0, 1).getTime(),
      new GregorianCalendar(2022, 0, 1).getTime());
    repository.makeRootFolder("Users");
    return repository;
  }

  /**
   * Reads one column from top to bottom for any TableModel. The command tests reuse it, so it is
   * public.
   */
  public static List column(TableModel model, int column) {
    List values = new ArrayList();
    for (int row = 0; row < model.getRowCount(); row++) {
      values.add(model.getValueAt(row, column));
    }
    return values;
  }

  /**
   * Bundles one search. An empty start path searches every repository, as
   * searchScopeWildcardsAndDates checks.
   */
  public static RemoteFileSearchAttributes search(String text, String context, boolean recursive, String start) {
    RemoteFileSearchAttributes attributes = new RemoteFileSearchAttributes();
    attributes.setSearchText(text);
    attributes.setSearchContext(context);
    attributes.setRecursive(recursive);
    attributes.setStartingPath(start);
    return attributes;
  }

  @Test
  public void browsesTheFoldersOfOneRepository() throws Exception {
    InformationServicesNavigationModel model = new InformationServicesNavigationModel(foundation());
    // With one repository, the top level lists its root folders, not the repository.
    model.loadFileInfo();
    assertEquals(Arrays.asList("Shared", "Users"), column(model, 0));
    // Column 6 holds the full location, which goes straight back into setLocation.
    assertEquals("SBIP://Foundation/Shared(Folder)", model.getValueAt(0, 6));

    model.setLocation((String) model.getValueAt(0, 6));
    model.loadFileInfo();
    assertEquals(Arrays.asList("Sales", "Margins"), column(model, 0));
    // Column 8 is TRUE for the Sales folder and FALSE for the Margins stored process.
    assertEquals(Arrays.asList(Boolean.TRUE, Boolean.FALSE), column(model, 8));

    model.setLocation((String) model.getValueAt(0, 6));
    model.loadFileInfo();
    // Row 0, columns 0 to 6: name, owner, second (modified) date, created date, keyword list,
    // description and location.
    assertEquals(Arrays.asList("Quarterly", "Ann", new GregorianCalendar(2024, 2, 5).getTime(),
      new GregorianCalendar(2024, 0, 10).getTime(), Collections.singletonList("revenue"), "Sales by quarter",
      "SBIP://Foundation/Shared/Sales/Quarterly(Report)"), Arrays.asList(model.getValueAt(0, 0),
      model.getValueAt(0, 1), model.getValueAt(0, 2), model.getValueAt(0, 3), model.getValueAt(0, 4),
      model.getValueAt(0, 5), model.getValueAt(0, 6)));
    assertEquals("Regions", model.getNodeAt(1).getName());

    // The filter keeps Report items, and the next loadFileInfo applies it without a new location.
    model.setFilterValues(Collections.singletonList("Report"));
    model.loadFileInfo();
    assertEquals(Collections.singletonList("Quarterly"), column(model, 0));
    model.setLocation("SBIP://Foundation/Shared(Folder)");
    model.loadFileInfo();
    // At Shared, the Report filter hides Margins but keeps the Sales folder.
    assertEquals("folders stay, other types go", Collections.singletonList("Sales"), column(model, 0));
  }

  @Test
  public void listsTheRepositoriesFirstWhenTheUserHasSeveral() throws Exception {
    Repository archive = new Repository("Archive");
    archive.makeRootFolder("Old");
    // With two repositories, the top level lists the repositories themselves, in the order they
    // were added.
    UserContext user = new UserContext();
    user.getRepositories().add(foundation());
    user.getRepositories().add(archive);
    InformationServicesNavigationModel model = new InformationServicesNavigationModel(user);
    model.loadFileInfo();
    assertEquals(Arrays.asList("Foundation", "Archive"), column(model, 0));
    // Repository locations end in a slash with no type suffix, and their column 3 dates are null.
    assertEquals(Arrays.asList("SBIP://Foundation/", "SBIP://Archive/"), column(model, 6));
    assertEquals(Arrays.asList(null, null), column(model, 3));
    // At the repository list there is no level above.
    assertTrue(model.isUpwardPathRestricted());

    model.setLocation("SBIP://Archive/");
    model.loadFileInfo();
    assertEquals(Collections.singletonList("SBIP://Archive/Old(Folder)"), column(model, 6));
    assertFalse("the repository list is above", model.isUpwardPathRestricted());
    // The pairs run from the location upward, each a location and a label. They end with an entry
    // labelled Information Services, which the single-repository model in
    // splitsCombinesAndClimbsPaths does not add.
    assertArrayEquals(new String[][] {{"SBIP://Archive/", "Archive"}, {" ", "Information Services"}},
      model.parseIntoFoldersAndLocations("SBIP://Archive/"));
  }

  @Test
  public void searchesByNameKeywordsAndAuthor() throws Exception {
    InformationServicesSearchModel model = new InformationServicesSearchModel(foundation());
    // "*ar*" finds Quarterly and Margins. The root folder Shared is not returned although its name
    // fits.
    model.loadFileInfo(search("*ar*", "Name", true, ""));
    assertEquals(Arrays.asList("Quarterly", "Margins"), column(model, 0));
    assertEquals(Arrays.asList("SBIP://Foundation/Shared/Sales/Quarterly(Report)",
      "SBIP://Foundation/Shared/Margins(StoredProcess)"), column(model, 6));

    // A non-recursive keyword search from Sales still reaches Quarterly, since it lies directly in
    // Sales.
    model.loadFileInfo(search("revenue", "Keywords", false, SALES));
    assertEquals(Collections.singletonList("SBIP://Foundation/Shared/Sales/Quarterly(Report)"), column(model, 6));

    // Lowercase "carl" matches the owner Carl, so author matching ignores case. The recursive
    // search from Shared reaches Regions, which lies inside Sales.
    model.loadFileInfo(search("carl", "Author", true, "SBIP://Foundation/Shared(Folder)"));
    assertEquals(Collections.singletonList("Regions"), column(model, 0));
  }

  @Test
  public void searchScopeWildcardsAndDates() throws Exception {
    InformationServicesSearchModel model = new InformationServicesSearchModel(foundation());
    model.loadFileInfo(search("q*", "Name", false, "SBIP://Foundation/Shared(Folder)"));
    assertEquals("only the folder itself", 0, model.getRowCount());
    // Quarterly lies inside Sales, one level below Shared, so only the recursive search finds it.
    model.loadFileInfo(search("q*", "Name", true, "SBIP://Foundation/Shared(Folder)"));
    assertEquals(Collections.singletonList("Quarterly"), column(model, 0));

    // A leading wildcard matches names ending in s: Sales, Regions and Margins. The root folder
    // Users is not among them.
    model.loadFileInfo(search("*s", "Name", false, ""));
    assertEquals("all repositories are searched through", Arrays.asList(
      "SBIP://Foundation/Shared/Sales(Folder)", "SBIP://Foundation/Shared/Sales/Regions(InformationMap)",
      "SBIP://Foundation/Shared/Margins(StoredProcess)"), column(model, 6));

    RemoteFileSearchAttributes attributes = search("*", "Name", true, "SBIP://Foundation/");
    // The range runs from 1 January 2023 to 1 January 2024. Regions was created exactly on the
    // start date. Quarterly was created on 10 January 2024, after the end, and Margins in 2022,
    // before the start.
    attributes.setDateRange(new GregorianCalendar(2023, 0, 1).getTime(), new GregorianCalendar(2024, 0, 1).getTime());
    attributes.setDateSearchType(RemoteFileSearchAttributes.CREATED_DATE);
    model.loadFileInfo(attributes);
    assertEquals("ends included", Collections.singletonList("Regions"), column(model, 0));

    try {
      // Shared holds no folder named Gone.
      model.loadFileInfo(search("x", "Name", false, "SBIP://Foundation/Shared/Gone(Folder)"));
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("The folder to search in does not exist.", e.getMessage());
    }
  }

  @Test
  public void splitsCombinesAndClimbsPaths() throws Exception {
    InformationServicesNavigationModel model = new InformationServicesNavigationModel(foundation());
    // Splitting returns the name, then the parent location, which keeps its (Folder) suffix.
    assertArrayEquals(new String[] {"Quarterly", SALES},
      model.splitPathAndFileName("SBIP://Foundation/Shared/Sales/Quarterly(Report)"));
    assertArrayEquals(new String[] {"Sales", "SBIP://Foundation/Shared(Folder)"}, model.splitPathAndFileName(SALES));
    // The parent of a root folder is the repository root.
    assertArrayEquals(new String[] {"Shared", "SBIP://Foundation/"},
      model.splitPathAndFileName("SBIP://Foundation/Shared(Folder)"));
    // The parent is taken from the position in the path, not from the first folder with a matching
    // name.
    assertArrayEquals("a subfolder named like its root folder", new String[] {"Shared",
      "SBIP://Foundation/Shared(Folder)"}, model.splitPathAndFileName("SBIP://Foundation/Shared/Shared(Folder)"));
    // Combining joins the path and the name without adding a type suffix. An empty path gives just
    // the name.
    assertEquals("SBIP://Foundation/Shared/Sales", model.combinePathAndFileName("SBIP://Foundation/Shared/", "Sales"));
    assertEquals("Sales", model.combinePathAndFileName("", "Sales"));
    assertEquals("SBIP://Foundation/", model.getRepositoryRootLocation());
    // Location and label pairs run from the given folder up to the repository root.
    assertArrayEquals(new String[][] {{SALES, "Sales"}, {"SBIP://Foundation/Shared(Folder)", "Shared"},
      {"SBIP://Foundation/", "Foundation"}}, model.parseIntoFoldersAndLocations(SALES));

    // Upward movement is restricted for a fresh model and at the repository root, since a single
    // repository has no list above it. Only below the root can the user move up.
    assertTrue(model.isUpwardPathRestricted());
    model.setLocation("SBIP://Foundation/");
    assertTrue(model.isUpwardPathRestricted());
    model.setLocation(SALES);
    assertFalse(model.isUpwardPathRestricted());
  }
}
