/*
 * Checks the up-one-level action that the provider hands out through the remote file selector
 * composite support. A real temporary folder with one subfolder is served through a local
 * workspace, and the model starts in that subfolder. The test asserts the action's label, its icon
 * name and its path value. It then runs the action and expects the model to be at the parent
 * folder. Once the model's path is empty, a fresh request gives the action disabled.
 */
package com.ralnoro.actionprovider.strategies.remotefile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.actionprovider.support.remotefileselector.SwingRemoteFileSelectorCompositeSupport;
import com.ralnoro.iom.SAS.LocalWorkspace;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataNameToStringTransform;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModel;
import com.ralnoro.swing.models.remotefileselector.ifileservice.IFileServiceModel;
import com.ralnoro.util.transforms.TransformInterface;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The remote file strategies set actions up (labels, commands, values taken from the filter, the up-level status),
 * here through the composite support that the provider hands them out from.
 */
public class RemoteFileStrategiesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test public void compositeSupportOffersUpOneLevelThroughItsStrategy() throws Exception {
        // The path assertions compare strings built from this canonical root, so links in the
        // temporary folder's path cannot make them differ.
        File root = tmp.newFolder("top").getCanonicalFile();
        new File(root, "sub").mkdir();
        IFileServiceModel files = new IFileServiceModel(new LocalWorkspace(root));
        files.setFilterValues(Arrays.asList("*"));
        RemoteFileServerModel model = new RemoteFileServerModel(root + "/sub", files, false,
            new TransformInterface[] {RemoteFileMetadataNameToStringTransform.defaultInstance}, new String[] {"Name"});
        // The braces make an anonymous subclass, and initialize runs before the support is
        // registered under the name the filter asks for.
        SwingRemoteFileSelectorCompositeSupport composite = new SwingRemoteFileSelectorCompositeSupport(SwingAction.class) { };
        composite.initialize();
        SwingActionProvider provider = new SwingActionProvider();
        provider.setSupport("REMOTE_FILE_COMPOSITE", composite);
        // The model attribute is where the strategy reads the current path from, and so its label,
        // value and status.
        ActionSupportFilter filter = new ActionSupportFilter("REMOTE_FILE_COMPOSITE", "TOOLBAR_AREA", null);
        filter.setAttribute("model", model);
        // The first action of the toolbar area is taken as the up-one-level action.
        SwingAction up = (SwingAction) provider.getActions(filter).getActions().get(0);
        assertEquals("Up One Level", up.getValue("Name"));
        assertEquals("UpOneLevel", up.getValue("SmallIconName"));
        assertEquals(root + "/sub", up.getValue("path"));
        assertTrue(up.isEnabled());
        // No event is needed, and running the action moves the model from root/sub up to root.
        up.actionPerformed(null);
        assertEquals(root.getPath(), model.getPath());
        model.setPath("");
        // The actions are requested again, because the status is set when they are handed out and
        // not when the path changes.
        assertFalse(((SwingAction) provider.getActions(filter).getActions().get(0)).isEnabled());
    }
}
