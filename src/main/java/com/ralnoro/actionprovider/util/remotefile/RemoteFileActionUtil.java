/*
 * Derives values for actions from an ActionSupportFilter, mainly from its "model" attribute and
 * from the node that getNode supplies. The name, path and folder accessors all go through getNode,
 * and getFileName and getFolderName branch on the Boolean from isFolder, so a subclass that
 * overrides getNode changes what all of them return. getDisabledIfUpRestricted takes status flags
 * from the caller and adds a bit when the model restricts upward navigation.
 */
package com.ralnoro.actionprovider.util.remotefile;

import com.ralnoro.actionprovider.ActionStatusKeysInterface;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.support.remotefileselector.RemoteFileSelectorAreaInterface;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesFileMetadata;
import com.ralnoro.util.Log;

public class RemoteFileActionUtil
    implements RemoteFileSelectorAreaInterface, RemoteFileDynamicValueKeys, ActionStatusKeysInterface
{

    public RemoteFileActionUtil()
    {
    }

    /**
     * Returns the "model" attribute as stored, which may be the sortable wrapper that
     * getRemoteFileServerModel unwraps.
     */
    public Object getSortModel(ActionSupportFilter asf)
    {
        Object obj = asf.getAttribute("model");
        return obj;
    }

    public Object getRemoteFileServerModel(ActionSupportFilter asf)
    {
        // The "model" attribute must be a SortableTableModelAdapter here; any other type gives a
        // ClassCastException.
        Object obj = ((SortableTableModelAdapter)asf.getAttribute("model")).getModel();
        return obj;
    }

    public Object getRemoteFileServerModelFromToolBarFilter(ActionSupportFilter asf)
    {
        // Unlike getRemoteFileServerModel, this returns the attribute without unwrapping it.
        Object obj = asf.getAttribute("model");
        return obj;
    }

    public Object getRemoteFileServerModelPath(ActionSupportFilter asf)
    {
        // Casts the raw "model" attribute, so it must already be a RemoteFileServerModelInterface.
        RemoteFileServerModelInterface rfsmi = (RemoteFileServerModelInterface)getRemoteFileServerModelFromToolBarFilter(asf);
        Object obj = rfsmi.getPath();
        return obj;
    }

    public Object getPath(ActionSupportFilter asf)
    {
        RemoteFileMetadataInterface rfmi = getNode(asf);
        Object obj = rfmi.getPath();
        return obj;
    }

    public Object getNodeName(ActionSupportFilter asf)
    {
        RemoteFileMetadataInterface rfmi = getNode(asf);
        Object obj = rfmi.getName();
        return obj;
    }

    public Object getFileName(ActionSupportFilter asf)
    {
        // isFolder returns only the Boolean.TRUE or Boolean.FALSE constants, so the identity test
        // matches; a folder yields null and a file yields its node name.
        Object obj = isFolder(asf);
        if(obj == Boolean.TRUE)
            obj = null;
        else
            obj = getNodeName(asf);
        return obj;
    }

    public Object getFolderName(ActionSupportFilter asf)
    {
        // Mirrors getFileName: a file yields null and a folder yields its node name.
        Object obj = isFolder(asf);
        if(obj == Boolean.FALSE)
            obj = null;
        else
            obj = getNodeName(asf);
        return obj;
    }

    public Object isFolder(ActionSupportFilter asf)
    {
        RemoteFileMetadataInterface rfmi = getNode(asf);
        // Folder status is the node's drillable flag, boxed to the shared constants that callers
        // compare with ==.
        Object obj = rfmi.isDrillable() ? ((Object) (Boolean.TRUE)) : ((Object) (Boolean.FALSE));
        return obj;
    }

    public RemoteFileMetadataInterface getNode(ActionSupportFilter asf)
    {
        // Supplies no node in this class; subclasses that pick a node from the filter override
        // this.
        return null;
    }

    public Object getFullyQualifiedPath(ActionSupportFilter asf)
    {
        Log log = Log.getInstance(RemoteFileActionUtil.class.getName());
        Object obj = null;
        RemoteFileMetadataInterface rfmi = getNode(asf);
        // Only InformationServicesFileMetadata nodes give a path URL; any other type, or a null
        // node, returns null.
        if(rfmi instanceof InformationServicesFileMetadata)
            try
            {
                InformationServicesFileMetadata isfmd = (InformationServicesFileMetadata)rfmi;
                obj = isfmd.getPathUrl().toString();
            }
            catch(IllegalStateException illegalstateexception)
            {
                // An IllegalStateException raised while reading the path URL is logged and the
                // method returns null instead of throwing.
                log.error(illegalstateexception);
            }
        return obj;
    }

    public static Object getAreaValue(ActionSupportFilter asf)
    {
        return null;
    }

    public int getDisabledIfUpRestricted(ActionSupportFilter asf, int statusFlags)
    {
        Object modelObj = asf.getAttribute("model");
        // Flags come back unchanged unless "model" holds a RemoteFileServerModelInterface that
        // reports an upward restriction; then bit 2 is ORed in, so flags 1 become 3 and flags 2
        // stay 2.
        if(modelObj != null && (modelObj instanceof RemoteFileServerModelInterface))
        {
            RemoteFileServerModelInterface sfsi = (RemoteFileServerModelInterface)modelObj;
            if(sfsi.isUpwardPathRestricted())
                statusFlags |= 2;
        }
        return statusFlags;
    }

    /**
     * Prefix that RB's two-argument lookups can prepend to a key, e.g. giving
     * "RemoteFileActionUtil.title".
     */
    static final String RB_KEY = "RemoteFileActionUtil.";
}
