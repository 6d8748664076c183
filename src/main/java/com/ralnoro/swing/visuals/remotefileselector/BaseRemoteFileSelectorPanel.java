package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.actionprovider.ActionProviderEvent;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.actionprovider.SwingActionProviderViewInterface;
import com.ralnoro.actionprovider.support.SwingViewerSupport;
import com.ralnoro.collection.ContentsChangedEvent;
import com.ralnoro.collection.ContentsChangedListener;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModel;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServiceModelInterface;
import com.ralnoro.swing.models.remotefileselector.ifileservice.IFileServiceModel;
import com.ralnoro.util.Log;
import com.ralnoro.util.transforms.TransformInterface;
import com.ralnoro.visuals.AutoSizingGridLayout;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

public class BaseRemoteFileSelectorPanel extends JPanel implements SwingActionProviderViewInterface, ContentsChangedListener {
    
    private boolean showPanel[]= {true, true, true};
    
	private boolean showDirectoriesOnly;

    protected LinkedHashMap fileTypes;
    private int typeOfDialog;
    
    public static int TOOLBAR_FILTER = 0;
    public static int TABLE_DATA_FILTER = 1;
    public static int TABLE_HEADER_FILTER = 2;
    public static int DRILL_DOWN_FILTER = 4;
    public static int FILTER_TYPE_FILTER = 5;

    protected static boolean cancelled;
    protected RemoteFileComponentInterface component;
    public RemoteFileNamePanel filePanel;
    public RemoteFileButtonPanel buttonPanel;
    public RemoteFileShortcutPanel shortcutPanel;
    public RemoteFileComponentPanel viewPanel;
    public String supportType;
    
    protected TransformInterface[] transforms;
    protected String[] columnNames;

    protected RemoteFileServiceModelInterface serviceModel;
    protected RemoteFileServerModelInterface model;

    // BEGIN Action Provider properties
    /** The action support filter for the TABLE_DATA_CELL_AREA area style. */
    protected ActionSupportFilter tableDataCellFilter;
    
    /** The action support filter for the TABLE_COLUMN_HEADER_AREA area style. */
    protected ActionSupportFilter tableColumnHeaderFilter;
    
    /** The action support filter for the TOOLBAR_AREA area style. */
    protected ActionSupportFilter toolbarFilter;
    
    /** The action support filter for the DRILL_DOWN_AREA area style. */
    protected ActionSupportFilter drillDownFilter;
    
    protected ActionSupportFilter filterTypeFilter;

	// the viewer support manages the action provider for this view
	protected SwingViewerSupport viewerSupport;

    private Log log = null;

	public static List showDialog(Frame parentFrame, String caption, boolean modal,
		int typeOfDialog, String path, TransformInterface[] transforms,
		String[] columnNames, RemoteFileServiceModelInterface serviceModel,
		boolean returnAllItems, boolean showDirectoriesOnly,
		RemoteFileSearchPanel searchPanel) {

		BaseRemoteFileSelectorPanel panel =
			new BaseRemoteFileSelectorPanel(path,
				transforms, columnNames, serviceModel, null, showDirectoriesOnly, 
				searchPanel);
		
		RemoteFileSelectorDialog fsdialog =
			new RemoteFileSelectorDialog(parentFrame, caption, modal, typeOfDialog, panel);
			
		fsdialog.setVisible(true);
		if (cancelled) {
			return new ArrayList();
		}else {
			return panel.getReturnedInformation(returnAllItems);
		}
	}
	/**
	 * Constructs an empty file selector panel
	 */
    public BaseRemoteFileSelectorPanel(){
    	this(null, null, null, null, null, false, null);
    }
    /**
     * Constructs an empty file selector panel, setting the showDirectoriesOnly value
     * @param showDirectoriesOnly true if only directories should be shown
     */
    public BaseRemoteFileSelectorPanel (boolean showDirectoriesOnly) {
        this(null, null, null, null, null, showDirectoriesOnly, null);
    }
     
    /**
     * Constructs a file selector panel; it is initialized only when a path is given.
     *
     * @param path The initial path.
     * @param transforms - the transforms to apply to the data
     * @param columnNames - the column names to use in the view
     * @param serviceModel - the service model
     * @param map the file types to filter by
     * @param showDirectoriesOnly true if only directories should be shown
     * @param searchPanel not used
     */
    public BaseRemoteFileSelectorPanel (String path,
    	TransformInterface[] transforms, String[] columnNames,
        RemoteFileServiceModelInterface serviceModel, Map map,
        boolean showDirectoriesOnly, RemoteFileSearchPanel searchPanel){
        
    	log = Log.getInstance(BaseRemoteFileSelectorPanel.class.getName());

        this.showDirectoriesOnly = showDirectoriesOnly; 
        
        setShowShortcutPanel(false);
        
        if (path != null)
        	initialize(path, transforms, columnNames, serviceModel, supportTypeOf(serviceModel), map,
        		null);
        
    }

    /**
     * Returns the action support type of a service model: the workspace file service's for an
     * IFileServiceModel, the information services repository's otherwise.
     */
    static String supportTypeOf(RemoteFileServiceModelInterface serviceModel) {
        return serviceModel instanceof IFileServiceModel ? "REMOTE_IFILE_SERVICE_SUPPORT" : "REMOTE_INFO_SERVICE_SUPPORT";
    }
    
    public void initialize(String path, TransformInterface[] transforms,
    	String[] columnNames, 
        RemoteFileServiceModelInterface serviceModel, String supportType, Map map,
        RemoteFileSearchPanel searchPanel) {
    	
		initialize(path, transforms, columnNames, null, serviceModel, supportType, 
			map, searchPanel);	
    }

    public void initialize(String path, TransformInterface[] transforms,
    	String[] columnNames, Object[] columnRenderers,
        RemoteFileServiceModelInterface serviceModel, String supportType, Map map,
        RemoteFileSearchPanel searchPanel) {
    	
    	this.serviceModel = serviceModel;
    	this.supportType = supportType;
    	    	        
    	String initialPath = serviceModel.getDirectoryPath(path);
		
        // create default filter if one isn't passed in.
		if (map == null){
			map = new LinkedHashMap();
			map.put("All Files", "*");
		}
		
		fileTypes = new LinkedHashMap(map);
       
       // the first file type is the initial filter
       List selectedFilter = new ArrayList();
       if (fileTypes != null){
           ArrayList arrayList = new ArrayList(fileTypes.values());
           selectedFilter.add((String)arrayList.get(0));	
       }
        
       serviceModel.setFilterValues(selectedFilter);
       
       viewPanel = new RemoteFileComponentPanel(this);
       component= viewPanel.getViewComponent();
       component.setShowDirectoriesOnly(showDirectoriesOnly);
       component.setColumnRenderers(columnRenderers);
       
       // create the model
       model =
			new RemoteFileServerModel(initialPath, serviceModel,
				showDirectoriesOnly, transforms, columnNames);
       
       viewPanel.setRemoteModel(model);
       viewerSupport = new SwingViewerSupport(this);
       
       // if there is no action provider, create one
       if (getActionProvider() == null) {
			setActionProvider(new SwingActionProvider());
	   }
	   component.setActionProvider(getActionProvider());
		
       if ("REMOTE_IFILE_SERVICE_SUPPORT".equals(this.supportType)){
			viewerSupport.setActionSupportType("REMOTE_IFILE_SERVICE_SUPPORT"); 
			
			tableDataCellFilter = new ActionSupportFilter(getActionSupportType(),
				"TABLE_DATA_CELL_AREA", this);
			tableColumnHeaderFilter = new ActionSupportFilter(getActionSupportType(),
				"TABLE_COLUMN_HEADER_AREA", this);
			toolbarFilter = new ActionSupportFilter(getActionSupportType(),
				"TOOLBAR_AREA", this);
			drillDownFilter = new ActionSupportFilter(getActionSupportType(),
				"DRILL_DOWN_AREA", this);
		
			filterTypeFilter = new ActionSupportFilter(getActionSupportType(),
				"FILTER_TYPE_AREA", this);
       } else if ("REMOTE_INFO_SERVICE_SUPPORT".equals(this.supportType)){
           viewerSupport.setActionSupportType("REMOTE_INFO_SERVICE_SUPPORT"); 
           
           tableDataCellFilter = new ActionSupportFilter(getActionSupportType(),
               "TABLE_DATA_CELL_AREA", this);
           tableColumnHeaderFilter = new ActionSupportFilter(getActionSupportType(),
               "TABLE_COLUMN_HEADER_AREA", this);
           toolbarFilter = new ActionSupportFilter(getActionSupportType(),
               "TOOLBAR_AREA", this);
           drillDownFilter = new ActionSupportFilter(getActionSupportType(),
               "DRILL_DOWN_AREA", this);
           
           filterTypeFilter = new ActionSupportFilter(getActionSupportType(),
               "FILTER_TYPE_AREA", this);
       }
	   
	   try {
			toolbarFilter.setAttribute("path", initialPath);
			toolbarFilter.setAttribute("serviceModel", serviceModel);
			toolbarFilter.setAttribute("model", model);
			toolbarFilter.setAttribute("component", component);
			
			if (searchPanel != null){
				toolbarFilter.setAttribute("searchPanel", searchPanel);
				toolbarFilter.setAttribute("parentFrame", getTopLevelAncestor());
			}

			drillDownFilter.setAttribute("path", initialPath);
			drillDownFilter.setAttribute("model", model);
			drillDownFilter.setAttribute("component", component);
			
			filterTypeFilter.setAttribute("model", model);
			filterTypeFilter.setAttribute("path", initialPath);
			filterTypeFilter.setAttribute("filterTypes",fileTypes);
		} catch (AttributeSetException e) {
			log.error(e);
		}
	    
        if (showPanel[0])
           buttonPanel = new RemoteFileButtonPanel(this);
            
        if (showPanel[1])
           filePanel = new RemoteFileNamePanel(fileTypes, this);
           
        if (showPanel[2])
            shortcutPanel = new RemoteFileShortcutPanel(null);

        // these panels are 'listeners' on the selection of the component  
        if (buttonPanel != null)
            buttonPanel.setRemoteFileViewComponent(component);
        
        if (filePanel != null)
            filePanel.setRemoteFileViewComponent(component);

       	if (shortcutPanel != null){
       		AutoSizingGridLayout gbl1 = new AutoSizingGridLayout(1,2, 5, 5, true, true, true);
			gbl1.setIgnoreSizeOfNonVisibleComponents(true);
       		this.setLayout(gbl1);
       		add(shortcutPanel);
       		
       		JPanel dummyPanel = new JPanel();
       		AutoSizingGridLayout gbl2 = new AutoSizingGridLayout(3,1, 5, 5, true, true, true);
       		gbl2.setRemainderRow(2);
       		dummyPanel.setLayout(gbl2);
       		if (buttonPanel != null)
       			dummyPanel.add(buttonPanel);
       		if (viewPanel != null)
           		dummyPanel.add(viewPanel);
           	if (filePanel != null){
            	gbl2.setDefaultCellGravity(2);
           		dummyPanel.add(filePanel);
           	}
           	add(dummyPanel);
       	}else {
       		AutoSizingGridLayout gbl = new AutoSizingGridLayout(3,1, 5, 5, true, true, true);
       		gbl.setRemainderRow(2);
       		setLayout(gbl);
       		if (buttonPanel != null)
       			add(buttonPanel);
       		if (viewPanel != null)
           		add(viewPanel);
           	if (filePanel != null){
            	gbl.setDefaultCellGravity(2);
           		add(filePanel);
           	}
       	}
    }
    public void setCancelled(boolean c){
    	cancelled = c;
    }
    
    public boolean isCancelled(){
    	return cancelled;
    }
    
    public void setShowDirectoriesOnly(boolean b) {
    	showDirectoriesOnly = b;	
    }
    
    public boolean isShowDirectoriesOnly() {
    	return showDirectoriesOnly;	
    }
    
    public void setShowButtonPanel(boolean value) {
        showPanel[0]= value;
    }
    
    public void setShowFileNamePanel(boolean value) {
        showPanel[1] = value;
    }
    
    public void setShowShortcutPanel(boolean value) {
        showPanel[2]= value;
    }
    
    public RemoteFileComponentInterface getViewComponent() {
        return component;
    }
    
    public void setDialogType(int type) {
        typeOfDialog = type;
    }
    
    public List getReturnedInformation(boolean returnAllItems) {
        return getSelectedItems();
    }
    
    private List getSelectedItems(){
     	List returnValues = new ArrayList();
     	String path = model.getPath();
     	
     	List selectedFiles = component.getSelections();
     	
    	// get the file name from the panel
      	if (filePanel != null && (selectedFiles == null || selectedFiles.size() == 0 || selectedFiles.size() == 1)){	
    	     String fileName = filePanel.getFileName();
             if (fileName != null){
				returnValues.add(
					serviceModel.getFullyQualifiedPath(path, fileName));
				log.debug("Selected file name is:");
				log.debug(fileName);
			 }
     	}else if (selectedFiles != null){
    	    for (int i = 0; i < selectedFiles.size(); i++){
				returnValues.add(
					serviceModel.getFullyQualifiedPath(path, selectedFiles.get(i).toString()));
    	    }
    	}
    	return returnValues;
    }
    
    public void setServiceModel(RemoteFileServiceModelInterface iFileService) {
        serviceModel = iFileService;
        
    }

    public void setTransforms(TransformInterface[] transforms) {
        this.transforms = transforms;
        
    }

    public void setColumnLabels(String[] columnNames) {
        this.columnNames = columnNames;
    }

    /**
	 * Called when the action provider's contents change: a new path refreshes
	 * the view, a new view type replaces the view component.
	 */
	public void contentsChanged(ContentsChangedEvent e) {
		Map eventInfo = ((ActionProviderEvent) e).getEventInfo();
		if (eventInfo.containsKey("path")){
		    String path = (String)eventInfo.get("path");
		    try {
				filterTypeFilter.setAttribute("path", path);
			} catch (AttributeSetException e1) {
				log.error(e1);
			}
		    component.refreshData(path);
		}else if (eventInfo.containsKey("viewType")){
		    String viewType = (String)eventInfo.get("viewType");
		    viewPanel.setViewComponent(viewType);
		    component = viewPanel.getViewComponent();
		    
			try {
				toolbarFilter.setAttribute("component", component);
				drillDownFilter.setAttribute("component", component);
			} catch (AttributeSetException e1) {
				log.error(e1);
			}

			if (buttonPanel != null)
				buttonPanel.setRemoteFileViewComponent(component);

			if (filePanel != null)
				filePanel.setRemoteFileViewComponent(component);

			firePropertyChange("viewType", null, viewType);
		}		
	}

	public ActionSupportFilter getActionSupportFilter(int filterType) {
	    if (filterType == TOOLBAR_FILTER) {
            return toolbarFilter;
        }else if (filterType == DRILL_DOWN_FILTER){
            return drillDownFilter;
        }else if (filterType == FILTER_TYPE_FILTER){
        	return filterTypeFilter;
        }
        return null;
	}

	public void setActionProvider(SwingActionProvider p) {
		if (viewerSupport.getActionProvider() != p) {
			SwingActionProvider oldValue = viewerSupport.getActionProvider();

			if (oldValue != null)
				oldValue.removeContentsChangedListener(this);

			viewerSupport.setActionProvider(p);

			if (p != null)
				p.addContentsChangedListener(this);

			firePropertyChange("actionProvider", oldValue, p);
		}
	}
	/**
	 * Gets the SwingActionProvider for this view.
	 *
	 * @return The SwingActionProvider used by this view or null if one hasn't
	 *      been set.
	 */
	public SwingActionProvider getActionProvider() {
		return viewerSupport.getActionProvider();
	}
	/**
	 * Set whether a specific action (within an area type) is visible for this
	 * viewer.
	 *
	 * @param areaType One of the {@link SwingViewerSupport}
	 *      <code>..._AREA</code> style values.
	 * @param actionType The type to be changed.
	 * @param b The new visibility.
	 */
	public void setActionVisible(String areaType, String actionType, boolean b) {
		viewerSupport.setActionVisible(areaType, actionType, b);
	}
	/**
	 * Get whether a specific action (within an area type) is visible for this
	 * viewer.
	 *
	 * @param areaType One of the {@link SwingViewerSupport}
	 *      <code>..._AREA</code> style values.
	 * @param actionType The type to be obtained.
	 * @return The visibility of the action type in the area style.
	 */
	public boolean isActionVisible(String areaType, String actionType) {
		return viewerSupport.isActionVisible(areaType, actionType);
	}
	/**
	 * Get the UniqueId value.
	 *
	 * @return The current UniqueId.
	 */
	public Object getUniqueId() {
		return viewerSupport.getUniqueId();
	}
	/**
	 * Set the UniqueId value.
	 *
	 * @param uniqueId The new UniqueId.
	 */
	public void setUniqueId(Object uniqueId) {
		viewerSupport.setUniqueId(uniqueId);
	}
	public Collection listAreaTypes() {
		return viewerSupport.listAreaTypes();
	}
	public Collection listActionTypes(String areaType) {
		return viewerSupport.listActionTypes(areaType);
	}
	
	public void setActionSupportType(String actionSupportType) {
		if (viewerSupport.getActionSupportType() != actionSupportType) {
			String oldValue = viewerSupport.getActionSupportType();
			viewerSupport.setActionSupportType(actionSupportType);
			firePropertyChange("actionSupportType", oldValue, actionSupportType);
		}
	}

	public String getActionSupportType() {
		return viewerSupport.getActionSupportType();
	}

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
