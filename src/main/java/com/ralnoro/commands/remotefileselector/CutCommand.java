/*
 * Puts the selected rows into the remote server model's paste buffer marked as a cut. Before
 * execute runs, the caller sets the sortable table model and the selected view indices; execute
 * unwraps the server model, empties the buffer, and for each index converts the view row to a
 * model row and adds that node. Event details from getEventInfo are returned only while
 * contentsChanged is true.
 */
package com.ralnoro.commands.remotefileselector;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServiceModelInterface;

import java.util.HashMap;

public class CutCommand extends BaseCommand implements ContentsChangedInterface {

	public static final String RB_KEY = "CutCommand.";
	
	public CutCommand() {
    }

    public CutCommand(String name) {
    	super(name);
    }

    public CutCommand(String name, String actionClass) {
        this(name);
        this.actionClass = actionClass;
        // eventInfo is created only by this constructor; the others leave it null.
        this.eventInfo = new HashMap(2);
    }
    
    public void execute(Object params) {
    	tableModel = getTableModel();
    	remoteModel = (RemoteFileServerModelInterface)tableModel.getModel();
    	setEventSource(remoteModel);
    	// The buffer is emptied first, so one cut replaces any earlier cut or copy instead of
    	// adding to it.
    	remoteModel.clearPasteBuffer();
    	// A null indices array fails in the loop; an empty array leaves the buffer empty.
    	indices = getIndices();
    	for (int i = 0; i < indices.length; i++) {
    		// The sorted table shows rows in view order, so each index is converted to its model
    		// row before getNodeAt.
    		int convert = tableModel.convertRowIndexToModel(indices[i]);
    		RemoteFileMetadataInterface rfmi = remoteModel.getNodeAt(convert);
    		// 1 marks the paste buffer entries as a cut
    		remoteModel.setPasteBufferCommandType(1);
    		remoteModel.addToPasteBuffer(rfmi);
    	}
    }
    
    public boolean isContentsChanged() {
        return contentsChanged;
    }
    
    public HashMap getEventInfo() {
        // Event details are withheld, as null, while contentsChanged is false.
        return (contentsChanged ? eventInfo : null);
    }
    
    public Object getEventSource() {
        return eventSource;
    }
    
    public void setEventSource(Object newValue) {
        this.eventSource = newValue;
    }
    
    public boolean isSupported(ActionSupportFilter source) {
    	return true;
    }
    
    public void setTableModel(SortableTableModelAdapter model) {
    	tableModel = model;
    }
    
    public SortableTableModelAdapter getTableModel() {
    	return tableModel;
    }
    
    public void setIndices(int[] i) {
    	this.indices = i;
    }
    
    public int[] getIndices() {
    	return this.indices;
    }
    
    private String actionClass;
    private String newName;
    private int[] indices;
    private boolean contentsChanged;
    private HashMap eventInfo;
    private Object eventSource;
    private RemoteFileServiceModelInterface serviceModel;
    private RemoteFileServerModelInterface remoteModel;
    private SortableTableModelAdapter tableModel;
}
