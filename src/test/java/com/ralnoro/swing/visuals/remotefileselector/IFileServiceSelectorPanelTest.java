/*
 * Drives a file selector over a directory tree in a temporary folder as a user would, and checks
 * what the panel lists, where it moves, what it changes on disk and what its dialogs return. setUp
 * builds one subfolder and three one-byte files for each test, then shows the panel on the event
 * thread. Every test runs its steps inside onEdt, and tearDown disposes the frame so the next test
 * gets a new window. Assertions about disk contents go through the list helpers at the end, which
 * sort names so the order the file system returns them in does not matter.
 */
package com.ralnoro.swing.visuals.remotefileselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnoro.iom.SAS.LocalWorkspace;
import com.ralnoro.swing.models.remotefileselector.RemoteFileDrillableToObjectTransform;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataNameToStringTransform;
import com.ralnoro.swing.models.remotefileselector.ifileservice.IFileServiceModel;
import com.ralnoro.swing.visuals.remotefileselector.actions.DetailsAction;
import com.ralnoro.swing.visuals.remotefileselector.actions.ListAction;
import com.ralnoro.util.transforms.TransformInterface;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The selector over a workspace server's files, driven as a user drives it: toolbar buttons, double-click,
 * the directory and file-type combos, the table's popup menus, in-place editing and the dialog's buttons.
 */
public class IFileServiceSelectorPanelTest extends SelectorDriver {
    /**
     * The rule gives each test a fresh empty directory and removes it afterwards, so renames,
     * deletes and pastes in one test never show up in another.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private File root;

    @Before public void setUp() throws Exception {
        // The canonical form removes symbolic links and relative parts from the temporary root, so
        // expected strings built from it, such as root + "/data", use one fixed spelling of the
        // path.
        root = tmp.getRoot().getCanonicalFile();
        new File(root, "data").mkdir();
        for (String f : new String[] {"data/t.csv", "prog.sas", "a.csv"})
            Files.write(new File(root, f).toPath(), "x".getBytes());
        // Keys are the labels in the file-type combo, which is selected by label further down as
        // "CSV Files", and values are the extension each label keeps; LinkedHashMap keeps "All
        // Files" first.
        LinkedHashMap types = new LinkedHashMap();
        types.put("All Files", "*");
        types.put("CSV Files", "csv");
        // The panel is built and shown on the event dispatch thread, where Swing components are
        // meant to be created.
        onEdt(() -> show(new IFileServiceSelectorPanel(root.getPath(), new LocalWorkspace(root), types, false)));
    }

    @After public void tearDown() throws Exception {
        onEdt(() -> frame.dispose());
    }

    @Test public void browsesFolders() throws Exception {
        onEdt(() -> {
            // Folders come before files, and files sort by name, so data leads even though a.csv
            // sorts ahead of it alphabetically.
            assertEquals(Arrays.asList("data", "a.csv", "prog.sas"), names());
            select("data");
            ((RemoteFileTableComponent) panel.getViewComponent()).handleDoubleClick();
            // Double-clicking a selected folder enters it, and the path becomes the root joined to
            // the folder name with a slash.
            assertEquals(root + "/data", path());
            assertEquals(Arrays.asList("t.csv"), names());
            // a folder not listed yet is listed under its own name
            new File(root, "data/sub").mkdir();
            Files.write(new File(root, "data/sub/s.csv").toPath(), "x".getBytes());
            // The sub folder appears on disk after data was listed, so reaching it depends on
            // setPath reading the folder again.
            panel.getViewComponent().setPath(root + "/data/sub");
            assertEquals(Arrays.asList("s.csv"), names());
            panel.getViewComponent().setPath(root + "/data");
            // Up from data reaches the root; Back then returns to the folder that was current
            // before Up, which is data.
            toolbar("UP_ONE_LEVEL_ACTION").actionPerformed(null);
            assertEquals(root.getPath(), path());
            toolbar("GO_BACK_ACTION").actionPerformed(null);
            assertEquals(root + "/data", path());
            JComboBox dirs = (JComboBox) find(panel.buttonPanel, JComboBox.class);
            // The combo lists the chain of folders down to the current one, so its last entry is
            // data and the entry before it is the root.
            assertEquals("data", ((JLabel) dirs.getItemAt(dirs.getItemCount() - 1)).getText());
            dirs.setSelectedIndex(dirs.getItemCount() - 2);
            assertEquals(root.getPath(), path());
            // the type filter lists the folder shown
            ((JComboBox) find(panel.filePanel, JComboBox.class)).setSelectedItem("CSV Files");
            assertEquals(root.getPath(), path());
            assertEquals(Arrays.asList("data", "a.csv"), names());
            assertTrue(toolbar("UP_ONE_LEVEL_ACTION").isEnabled());
            // at the top (the server level) there is no level above
            panel.getViewComponent().setPath("");
            assertFalse(toolbar("UP_ONE_LEVEL_ACTION").isEnabled());
            // The anonymous subclass sets the action provider in an instance initializer, so the
            // action acts on this panel; Details shows four columns and List goes back to one.
            new DetailsAction() {{ setActionProvider(panel.getActionProvider()); }}.actionPerformed(null);
            assertEquals(Arrays.asList("Name", "Size", "Date Modified", "Engine"), columns());
            new ListAction() {{ setActionProvider(panel.getActionProvider()); }}.actionPerformed(null);
            assertEquals(1, table().getColumnCount());
        });
    }

    @Test public void sortsWithFoldersFirst() throws Exception {
        new File(root, "zdir").mkdir();
        onEdt(() -> {
            // zdir is made after the panel listed the root, so the model is refreshed before
            // sorting.
            panel.getViewComponent().getRemoteModel().refresh();
            new DetailsAction() {{ setActionProvider(panel.getActionProvider()); }}.actionPerformed(null);
            popup(-1, 0, "Sort Descending");
            // Descending order still puts folders first: zdir before data, then prog.sas before
            // a.csv.
            assertEquals(Arrays.asList("zdir", "data", "prog.sas", "a.csv"), names());
            popup(-1, 0, "Sort Ascending");
            assertEquals(Arrays.asList("data", "zdir", "a.csv", "prog.sas"), names());
            popup(-1, 0, "Clear Sort");
            // Clearing the sort drops the folder grouping and leaves plain name order, so a.csv
            // now comes before data.
            assertEquals(Arrays.asList("a.csv", "data", "prog.sas", "zdir"), names());
        });
    }

    @Test public void makesRenamesDeletesCutsAndPastes() throws Exception {
        onEdt(() -> {
            select("a.csv");
            popup(table().getSelectedRow(), 0, "Rename");
            edit("b.csv");
            assertEquals(Arrays.asList("b.csv", "data", "prog.sas"), list(root));
            // Add Folder makes New Folder on disk at once and opens it for editing; the edit then
            // renames it to Reports.
            toolbar("ADD_FOLDER_ACTION").actionPerformed(null);
            assertTrue(new File(root, "New Folder").isDirectory());
            edit("Reports");
            assertEquals(Arrays.asList("Reports", "b.csv", "data", "prog.sas"), list(root));
            // a taken name is refused with a message
            select("b.csv");
            popup(table().getSelectedRow(), 0, "Rename");
            // The handler is registered before the edit that opens the message dialog, and it
            // closes that dialog with OK.
            whenShown(javax.swing.JDialog.class, w -> {
                assertEquals("A file or folder with that name already exists. Enter a different name.",
                    ((JOptionPane) find(w, JOptionPane.class)).getMessage());
                button(w, "OK").doClick();
            });
            // Renaming b.csv to the existing prog.sas is refused, so the disk listing is
            // unchanged.
            edit("prog.sas");
            assertEquals(Arrays.asList("Reports", "b.csv", "data", "prog.sas"), list(root));
            // delete only after the confirmation; the folder made above can be deleted
            select("Reports");
            // The reply is set before Delete, so the confirmation is answered No and the folder
            // stays; the next Delete is answered Yes.
            answer("No");
            popup(table().getSelectedRow(), 0, "Delete");
            assertTrue(new File(root, "Reports").exists());
            answer("Yes");
            popup(table().getSelectedRow(), 0, "Delete");
            assertFalse(new File(root, "Reports").exists());
            select("b.csv");
            popup(table().getSelectedRow(), 0, "Cut");
            // Pasting onto the data row moves b.csv into data, and the view then lists data's
            // contents, as the next assertion shows.
            popup(names().indexOf("data"), 0, "Paste");
            assertEquals(Arrays.asList("b.csv", "t.csv"), list(new File(root, "data")));
            assertEquals(Arrays.asList("b.csv", "t.csv"), list(names()));
            assertEquals(Arrays.asList("data", "prog.sas"), list(root));
            // Escape keeps the new folder's name, and the next new folder is named as usual
            toolbar("ADD_FOLDER_ACTION").actionPerformed(null);
            // Escape, sent through the table's cancel action, ends the edit but leaves the folder
            // on disk as New Folder; the next Add Folder has to pick a different default name,
            // which edit then changes to Drafts.
            table().getActionMap().get("cancel").actionPerformed(new ActionEvent(table(), ActionEvent.ACTION_PERFORMED, "cancel"));
            toolbar("ADD_FOLDER_ACTION").actionPerformed(null);
            edit("Drafts");
            assertEquals(Arrays.asList("Drafts", "New Folder", "b.csv", "t.csv"), list(new File(root, "data")));
        });
    }

    @Test public void dialogReturnsTheChosenPathsOrNothing() throws Exception {
        onEdt(() -> {
            answer("Cancel");
            // Cancel ends the dialog with an empty list rather than null.
            assertEquals(Collections.emptyList(),
                IFileServiceSelectorPanel.showDialog(frame, "Open", true, 0, root.getPath(), new LocalWorkspace(root), false, false));
            IFileServiceSelectorPanel save = new IFileServiceSelectorPanel(root.getPath(), new LocalWorkspace(root), null, false);
            ((JTextField) find(save.filePanel, JTextField.class)).setText("new.sas");
            answer("Save");
            // Save returns the typed name joined to the start folder, even though new.sas does not
            // exist yet.
            assertEquals(Arrays.asList(root + "/new.sas"),
                IFileServiceSelectorPanel.showDialog(frame, "Save", true, 1, root.getPath(), null, false, false, save));
            // closed by its window's close box: nothing chosen
            whenShown(javax.swing.JDialog.class, w -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
            assertEquals(Collections.emptyList(), IFileServiceSelectorPanel.showDialog(frame, "Open", true, 0, root + "/data",
                new LocalWorkspace(root), false, false));
            select("a.csv");
            // Selecting a file fills the name field with its bare name, while
            // getReturnedInformation gives its full path.
            assertEquals("a.csv", ((JTextField) find(panel.filePanel, JTextField.class)).getText());
            assertEquals(Arrays.asList(root + "/a.csv"), panel.getReturnedInformation(false));
            // embedded with the caller's own columns and no renderers
            frame.dispose();
            show(new IFileServiceSelectorPanel(root.getPath(), new LocalWorkspace(root), new TransformInterface[] {
                RemoteFileMetadataNameToStringTransform.defaultInstance, RemoteFileDrillableToObjectTransform.defaultInstance},
                new String[] {"File", "drillable"}, null, false));
            // Only the File column is shown of the two names given, and the listing still puts the
            // folder data first.
            assertEquals(Arrays.asList("File"), columns());
            assertEquals(Arrays.asList("data", "a.csv", "prog.sas"), names());
            // the base panel given a path and a workspace model
            frame.dispose();
            show(new BaseRemoteFileSelectorPanel(root.getPath(), new TransformInterface[] {
                RemoteFileMetadataNameToStringTransform.defaultInstance, RemoteFileDrillableToObjectTransform.defaultInstance},
                new String[] {"File", "drillable"}, new IFileServiceModel(new LocalWorkspace(root)), null, false, null));
            assertEquals(Arrays.asList("data", "a.csv", "prog.sas"), names());
        });
    }

    private static List list(File folder) {
        // The folder's names are sorted so that the assertions do not depend on the order
        // File.list returns them in.
        return list(Arrays.asList(folder.list()));
    }

    private static List list(List names) {
        // Sorts the list in place and returns it, so the argument is changed.
        Collections.sort(names);
        return names;
    }
}
