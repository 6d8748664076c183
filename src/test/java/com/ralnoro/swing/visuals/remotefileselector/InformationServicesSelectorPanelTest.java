/*
 * Drives the selector over a metadata repository as a user would, covering its listings,
 * navigation, edits, Find dialog and search rules, along with the models beneath it. setUp builds
 * a repository named Foundation whose root folder BIP Tree holds ReportStudio, with three items
 * and an Archive subfolder, plus an empty Maps folder, and shows the panel at ReportStudio.
 * Keywords, responsible parties and the dates on Costs are what the search tests filter on. The
 * helpers at the end read item names back from the repository, run one search through a fresh
 * server model, and type into a field so that its key listeners fire.
 */
package com.ralnoro.swing.visuals.remotefileselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnoro.services.information.Repository;
import com.ralnoro.services.information.metadata.Folder;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.RepositoryObject;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataNameToStringTransform;
import com.ralnoro.swing.models.remotefileselector.RemoteFilePathToObjectTransform;
import com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModel;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServiceModelInterface;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesAuthorToObjectTransform;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesFileMetadata;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesModel2;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesSearchModel;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesSearchModel2;
import com.ralnoro.swing.visuals.tableview.TableView;
import com.ralnoro.util.transforms.TransformInterface;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The selector over a metadata repository, its Find dialog and the search rules, driven as a user drives them;
 * the browse-API models over the same repository.
 */
public class InformationServicesSelectorPanelTest extends SelectorDriver {
    /**
     * The repository that tests read back after driving the panel, to check what a panel action
     * really changed.
     */
    private Repository repo;

    @Before public void setUp() throws Exception {
        // Paths in these tests are folder names joined by slashes starting at a root folder,
        // without the repository name; the name Foundation appears only in the returned URLs.
        repo = new Repository("Foundation");
        Folder bip = repo.makeRootFolder("BIP Tree");
        Folder studio = bip.makeSubfolder("ReportStudio");
        RepositoryObject sales = studio.makeItem("Sales", "Report");
        sales.addKeyword("revenue");
        sales.addResponsibleParty("Owner", "alice");
        sales.addResponsibleParty("Author", "alice");
        RepositoryObject costs = studio.makeItem("Costs", "Report");
        costs.addResponsibleParty("Owner", "bob");
        // Costs alone gets dates; the date-range search at 10000 to 30000 ms keeps only Costs, so
        // the 20000 ms date is the one it filters on.
        costs.setDates(new Date(0L), new Date(20000L));
        studio.makeItem("Orders", "InformationMap");
        studio.makeSubfolder("Archive").makeItem("Sales 2020", "Report");
        bip.makeSubfolder("Maps");
        // The panel opens inside ReportStudio, so the listings start with its three items and the
        // Archive folder.
        onEdt(() -> show(new InformationServicesSelectorPanel("BIP Tree/ReportStudio", repo, null, false)));
    }

    @After public void tearDown() throws Exception {
        onEdt(() -> frame.dispose());
    }

    @Test public void browsesTheRepositoryAndReturnsPathUrls() throws Exception {
        onEdt(() -> {
            new com.ralnoro.swing.visuals.remotefileselector.actions.DetailsAction() {{ setActionProvider(panel.getActionProvider()); }}.actionPerformed(null);
            // The repository's Details columns differ from the file selector's: Author and
            // Keywords take the place of Size and Engine.
            assertEquals(Arrays.asList("Name", "Author", "Date Modified", "Keywords"), columns());
            assertEquals(Arrays.asList("Archive", "Costs", "Orders", "Sales"), names());
            int sales = names().indexOf("Sales");
            assertEquals("alice", table().getValueAt(sales, 1));
            // The Keywords cell holds a list of keywords rather than a joined string.
            assertEquals(Arrays.asList("revenue"), table().getValueAt(sales, 3));
            select("Archive");
            ((RemoteFileTableComponent) panel.getViewComponent()).handleDoubleClick();
            assertEquals("BIP Tree/ReportStudio/Archive", path());
            toolbar("UP_ONE_LEVEL_ACTION").actionPerformed(null);
            toolbar("GO_BACK_ACTION").actionPerformed(null);
            // Up from Archive and then Back returns to Archive, so its single item is listed.
            assertEquals(Arrays.asList("Sales 2020"), names());
            JComboBox dirs = (JComboBox) find(panel.buttonPanel, JComboBox.class);
            // With Archive current, the combo ends with BIP Tree, ReportStudio, Archive, so three
            // from the end is BIP Tree.
            dirs.setSelectedIndex(dirs.getItemCount() - 3);
            assertEquals("BIP Tree", path());
            assertEquals(Arrays.asList("Maps", "ReportStudio"), names());
            panel.getViewComponent().setPath("");
            // At the empty path only the repository's root folders are listed, so Maps, a
            // subfolder, is absent and Up is disabled.
            assertEquals(Arrays.asList("BIP Tree"), names());
            assertFalse(toolbar("UP_ONE_LEVEL_ACTION").isEnabled());
            panel.getViewComponent().setPath("BIP Tree/ReportStudio");
            ((JComboBox) find(panel.filePanel, JComboBox.class)).setSelectedItem("Reports");
            // The Reports filter keeps the folder Archive and the Report items, and it drops
            // Orders, which is an InformationMap.
            assertEquals(Arrays.asList("Archive", "Costs", "Sales"), names());
            select("Sales");
            // With true, the selection comes back as a URL built from the repository name, the
            // folder path, the item name and its type in parentheses.
            assertEquals(Arrays.asList("SBIP://Foundation/BIP Tree/ReportStudio/Sales(Report)"), panel.getReturnedInformation(true));
            answer("Cancel");
            assertEquals(Collections.emptyList(), InformationServicesSelectorPanel.showDialog(frame, "Open", true, 0,
                "BIP Tree", repo, true, false));
        });
    }

    @Test public void showsAllRepositoriesOfAUser() throws Exception {
        // A second repository is added so that a user context spanning both can be browsed as one
        // tree.
        Repository other = new Repository("Sales Mart");
        other.makeRootFolder("Shared").makeItem("Forecast", "StoredProcess");
        UserContext user = new UserContext();
        user.getRepositories().add(repo);
        user.getRepositories().add(other);
        onEdt(() -> {
            frame.dispose();
            show(new InformationServicesSelectorPanel("", user, null, false));
            // At the empty path the root folders of every repository in the user context are
            // merged, giving BIP Tree from Foundation and Shared from Sales Mart.
            assertEquals(Arrays.asList("BIP Tree", "Shared"), names());
            whenShown(JDialog.class, dialog -> {
                BaseRemoteFileSelectorPanel shown = (BaseRemoteFileSelectorPanel) find(dialog, InformationServicesSelectorPanel.class);
                ((javax.swing.JTable) shown.getViewComponent().getViewComponent()).setRowSelectionInterval(0, 0);
                button(dialog, "Open").doClick();
            });
            // The dialog opens at Shared, so its first row is Forecast, and the URL names Sales
            // Mart, the repository that owns it.
            assertEquals(Arrays.asList("SBIP://Sales Mart/Shared/Forecast(StoredProcess)"),
                InformationServicesSelectorPanel.showDialog(frame, "Open", true, 0, "Shared", user, true, false));
        });
    }

    @Test public void makesRenamesDeletesCutsAndPastes() throws Exception {
        onEdt(() -> {
            toolbar("ADD_FOLDER_ACTION").actionPerformed(null);
            edit("Drafts");
            // The folder made by Add Folder is renamed by the edit rather than left behind as New
            // Folder.
            assertNotNull(studio().getSubfolder("Drafts"));
            assertNull(studio().getSubfolder("New Folder"));
            select("Costs");
            popup(table().getSelectedRow(), 0, "Rename");
            edit("Expenses");
            assertEquals(Arrays.asList("Expenses", "Orders", "Sales"), itemNames(studio()));
            select("Orders");
            answer("Yes");
            popup(table().getSelectedRow(), 0, "Delete");
            assertEquals(Arrays.asList("Expenses", "Sales"), itemNames(studio()));
            select("Sales");
            popup(table().getSelectedRow(), 0, "Cut");
            popup(names().indexOf("Archive"), 0, "Paste");
            // Pasting onto the Archive row moves Sales into Archive beside Sales 2020, and the
            // view moves into Archive, where the next Add Folder acts.
            assertEquals(Arrays.asList("Sales", "Sales 2020"), itemNames(studio().getSubfolder("Archive")));
            assertEquals(Arrays.asList("Expenses"), itemNames(studio()));
            // a new folder whose default name is taken is not made, and the folder of that name stays
            FolderInterface archive = studio().getSubfolder("Archive");
            // The default name is taken beforehand, so Add Folder makes nothing, and the following
            // edit neither creates Plans nor renames the existing folder.
            FolderInterface taken = archive.makeSubfolder("New Folder");
            toolbar("ADD_FOLDER_ACTION").actionPerformed(null);
            edit("Plans");
            assertNull(archive.getSubfolder("Plans"));
            assertEquals(taken, archive.getSubfolder("New Folder"));
        });
    }

    @Test public void findsAndPicksAHit() throws Exception {
        onEdt(() -> {
            // The handler is registered before the Find action opens the dialog, and it works the
            // dialog while it is showing.
            whenShown(JDialog.class, dialog -> {
                RemoteFileSearchPanel search = (RemoteFileSearchPanel) find(dialog, RemoteFileSearchPanel.class);
                type((JTextField) find(search.searchPanel, JTextField.class), "Sal*");
                ((JCheckBox) find(search.searchPanel, JCheckBox.class)).doClick();
                button(search.searchPanel, "Search").doClick();
                TableView hits = (TableView) search.tablePanel.getViewComponent();
                // With the first check box toggled, Sal* reaches into Archive and matches Sales
                // and Sales 2020, the same two hits the recursive case in searchRules gives.
                assertEquals(2, hits.getRowCount());
                for (int i = 0; i < hits.getRowCount(); i++)
                    if ("Sales 2020".equals(hits.getValueAt(i, 0)))
                        hits.setRowSelectionInterval(i, i);
                button(dialog, "OK").doClick();
            });
            toolbar("FIND_ACTION").actionPerformed(null);
            // Picking Sales 2020 moves the panel to the hit's folder and selects the hit, which is
            // row 0 there.
            assertEquals("BIP Tree/ReportStudio/Archive", path());
            assertEquals(0, table().getSelectedRow());
            // the search dialog on its own; its caption argument is read as the start folder
            whenShown(JDialog.class, dialog -> {
                RemoteFileSearchPanel search = (RemoteFileSearchPanel) find(dialog, RemoteFileSearchPanel.class);
                type((JTextField) find(search.searchPanel, JTextField.class), "Cost*");
                ((JCheckBox) find(search.searchPanel, JCheckBox.class)).doClick();
                button(search.searchPanel, "Search").doClick();
                ((TableView) search.tablePanel.getViewComponent()).setRowSelectionInterval(0, 0);
                button(dialog, "OK").doClick();
            });
            // This dialog's URL carries no type in parentheses, unlike the one the selector
            // returned for Sales.
            assertEquals(Arrays.asList("SBIP://Foundation/BIP Tree/ReportStudio/Costs"),
                InformationServicesSearchPanel.showDialog(frame, "BIP Tree", new InformationServicesSearchModel(repo), true));
            // the base search panel given a start folder and a repository model
            RemoteFileSearchPanel own = new RemoteFileSearchPanel("BIP Tree", new TransformInterface[] {
                RemoteFileMetadataNameToStringTransform.defaultInstance}, new String[] {"Name"}, null, new InformationServicesSearchModel(repo));
            type((JTextField) find(own.searchPanel, JTextField.class), "Cost*");
            ((JCheckBox) find(own.searchPanel, JCheckBox.class)).doClick();
            button(own.searchPanel, "Search").doClick();
            // The base search panel gives the same hit with just a name column and a search model.
            assertEquals("Costs", ((TableView) own.tablePanel.getViewComponent()).getValueAt(0, 0));
        });
    }

    @Test public void searchRules() throws Exception {
        // Both model versions must give the same answers to every case in the loop.
        for (RemoteFileSearchModelInterface m : new RemoteFileSearchModelInterface[] {
                new InformationServicesSearchModel(repo), new InformationServicesSearchModel2(repo)}) {
            assertEquals(Arrays.asList("Sales"), search(m, "Sal*", "Name", "BIP Tree/ReportStudio", false));
            assertEquals(Arrays.asList("Sales", "Sales 2020"), search(m, "Sal*", "Name", "BIP Tree/ReportStudio", true));
            // A leading star matches names ending in s, giving three items; Archive ends in e and
            // is left out.
            assertEquals(Arrays.asList("Costs", "Orders", "Sales"), search(m, "*s", "Name", "BIP Tree/ReportStudio", false));
            // The empty start searches the whole repository recursively, so the leading and
            // trailing stars match both Sales items.
            assertEquals(Arrays.asList("Sales", "Sales 2020"), search(m, "*ale*", "Name", "", true));
            assertEquals(Arrays.asList("Sales"), search(m, "revenue", "Keywords", "BIP Tree", true));
            // The Author context matches a responsible party: alice is both Owner and Author of
            // Sales.
            assertEquals(Arrays.asList("Sales"), search(m, "alice", "Author", "BIP Tree", true));
            // a date range keeps the hits modified inside it
            m.setDateRange(new Date(10000L), new Date(30000L));
            // Items without dates fall outside the range, so Costs, dated at 20000 ms, is the only
            // one kept.
            assertEquals(Arrays.asList("Costs"), search(m, "*s", "Name", "BIP Tree", true));
            // ... and of the chosen types only
            ((RemoteFileServiceModelInterface) m).setFilterValues(Arrays.asList("InformationMap"));
            // The type filter adds to the date range, and Costs is a Report, so no hits are left.
            assertEquals(Collections.emptyList(), search(m, "*s", "Name", "BIP Tree", true));
        }
        // a start folder that does not exist: the repository's root folders are listed
        assertEquals(Arrays.asList("BIP Tree"), search(new InformationServicesSearchModel(repo), "Sal*", "Name", "BIP Tree/Nowhere", true));
        assertEquals(Arrays.asList("BIP Tree"), search(new InformationServicesSearchModel2(repo), "Sal*", "Name", "BIP Tree/Nowhere", true));
    }

    @Test public void browseApiModelListsTheSameFolder() throws Exception {
        // Lists a folder through the second browse model, checking each row's name, author and URL
        // together.
        RemoteFileServerModel model = new RemoteFileServerModel("BIP Tree/ReportStudio", new InformationServicesModel2(repo), false,
            new TransformInterface[] {RemoteFileMetadataNameToStringTransform.defaultInstance,
                InformationServicesAuthorToObjectTransform.defaultInstance}, new String[] {"Name", "Author"});
        List rows = new ArrayList();
        for (int i = 0; i < model.getRowCount(); i++)
            rows.add(model.getValueAt(i, 0) + "|" + model.getValueAt(i, 1) + "|"
                + ((InformationServicesFileMetadata) model.getNodeAt(i)).getPathUrl());
        // Rows keep the model's order: the folder first, then items in the order they were made.
        // Costs shows bob, its only responsible party, who is recorded as Owner, and rows with no
        // party have an empty author.
        assertEquals(Arrays.asList("Archive||SBIP://Foundation/BIP Tree/ReportStudio/Archive(Folder)",
            "Sales|alice|SBIP://Foundation/BIP Tree/ReportStudio/Sales(Report)",
            "Costs|bob|SBIP://Foundation/BIP Tree/ReportStudio/Costs(Report)",
            "Orders||SBIP://Foundation/BIP Tree/ReportStudio/Orders(InformationMap)"), rows);
    }

    // ---- helpers

    private FolderInterface studio() throws Exception {
        // Reads the folder from the repository itself, not from the panel, so assertions check
        // what was really stored.
        return repo.getRootFolder("BIP Tree").getSubfolder("ReportStudio");
    }

    /**
     * Only items are gathered, not subfolders, as the Archive and Drafts folders never appear in
     * these lists; names are sorted so that creation order does not matter.
     */
    private static List itemNames(FolderInterface folder) throws Exception {
        List names = new ArrayList();
        for (Object o : folder.getItems())
            names.add(((MetadataInterface) o).getName());
        Collections.sort(names);
        return names;
    }

    private static List search(RemoteFileSearchModelInterface m, String text, String context, String start, boolean recursive) {
        // The model is built at the start folder with name and path columns; the search parameters
        // are set on m, and then startSearch fills the model's rows, whose names are read back and
        // sorted.
        RemoteFileServerModel model = new RemoteFileServerModel(start, m, false, new TransformInterface[] {
            RemoteFileMetadataNameToStringTransform.defaultInstance, RemoteFilePathToObjectTransform.defaultInstance},
            new String[] {"Name", "Path"});
        m.setSearchText(text);
        m.setSearchContext(context);
        m.setStartingLocation(start);
        m.setRecursive(recursive);
        m.startSearch(model, null);
        List names = new ArrayList();
        for (int i = 0; i < model.getRowCount(); i++)
            names.add(model.getValueAt(i, 0));
        Collections.sort(names);
        return names;
    }

    private static void type(JTextField field, String text) {
        field.setText(text);
        // setText alone produces no key events, so a key release carrying the last character is
        // dispatched so that key listeners react as they do to typing; the text must not be empty.
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, text.charAt(text.length() - 1)));
    }
}
