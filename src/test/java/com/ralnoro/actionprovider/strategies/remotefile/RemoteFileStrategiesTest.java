package com.ralnoro.actionprovider.strategies.remotefile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.commands.remotefileselector.StartSearchCommand;
import com.ralnoro.commands.remotefileselector.UpOneLevelCommand;
import com.ralnoro.iom.SAS.LocalWorkspace;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataNameToStringTransform;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModel;
import com.ralnoro.swing.models.remotefileselector.ifileservice.IFileServiceModel;
import com.ralnoro.util.transforms.TransformInterface;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The remote file strategies set actions up: labels, commands, values taken from the filter, the up-level status. */
public class RemoteFileStrategiesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test public void upOneLevelFollowsTheModelAndStopsAtTheTop() throws Exception {
        File root = tmp.newFolder("top").getCanonicalFile();
        new File(root, "sub").mkdir();
        IFileServiceModel files = new IFileServiceModel(new LocalWorkspace(root));
        files.setFilterValues(Arrays.asList("*"));
        RemoteFileServerModel model = new RemoteFileServerModel(root + "/sub", files, false,
            new TransformInterface[] {RemoteFileMetadataNameToStringTransform.defaultInstance}, new String[] {"Name"});
        ActionSupportFilter filter = new ActionSupportFilter("REMOTE_IFILE_SERVICE_SUPPORT", "TOOLBAR_AREA", null);
        filter.setAttribute("model", model);
        UpOneLevelStrategy strategy = new UpOneLevelStrategy();
        SwingAction up = new SwingAction();
        strategy.initializeAction(up, "TOOLBAR_AREA", Locale.ENGLISH);
        strategy.setActionAttributes(up, filter);
        assertEquals("Up One Level", up.getValue("Name"));
        assertEquals("UpOneLevel", up.getValue("SmallIconName"));
        assertTrue(up.getCommand() instanceof UpOneLevelCommand);
        assertEquals(root + "/sub", up.getValue("path"));
        assertEquals(0, strategy.getActionStatus(up, filter));
        up.actionPerformed(null);
        assertEquals(root.getPath(), model.getPath());
        model.setPath("");
        assertEquals(2, strategy.getActionStatus(up, filter));
    }

    @Test public void editAndSearchStrategiesLabelTheirActions() {
        BaseRemoteFileStrategy[] strategies = {new CopyStrategy(), new CutStrategy(), new DeleteStrategy(), new PasteStrategy(),
            new RenameStrategy(), new StartSearchStrategy()};
        String[] labels = {"Copy", "Cut", "Delete", "Paste", "Rename", "Search"};
        for (int i = 0; i < strategies.length; i++) {
            SwingAction action = new SwingAction();
            strategies[i].initializeAction(action, "DATA_CELL_AREA", Locale.ENGLISH);
            assertEquals(labels[i], action.getValue("Name"));
        }
        SwingAction search = new SwingAction();
        new StartSearchStrategy().initializeAction(search, "SEARCH_BUTTON_AREA", Locale.ENGLISH);
        assertTrue(search.getCommand() instanceof StartSearchCommand);
    }
}
