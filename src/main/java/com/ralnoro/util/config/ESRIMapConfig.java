package com.ralnoro.util.config;

import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.DataSelection;
import com.ralnoro.iquery.metadata.business.DataSourceCube;
import com.ralnoro.iquery.metadata.physical.Cube;
import com.ralnoro.iquery.metadata.physical.OlapServer;
import com.ralnoro.iquery.util.BusinessQueryOLAPUtil;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.util.Log;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * ESRIMapConfig.java
 * Container class to hold properties for the ESRI map.
 * Can be filled from an xml config file. @see ESRIMapConfigParser
 * 
 * @hidden
 */
public class ESRIMapConfig {

	
	private String server = null;
	private String domain = null;
	private String userid = null;
	private String password = null;
	private String renderAlgorithm = null;
	private int renderBreakCount = 0;
	private String colorScheme = null;
	private boolean useJoin = false;
	private List cubes = null;
	private List mapServices = null;
    private boolean activeMapAvailable;
    private Locale locale;
	
	private Log log = null;
	final static String RB_KEY = "ESRIMapConfig.";
	
	/**
	 * Constructor
	 *
	 */
	public ESRIMapConfig(){
		log = Log.getInstance(ESRIMapConfig.class.getName());
		useJoin = false;
	}
	
	/**
	 * Constructor
	 * @param xmlFile
	 */
	public ESRIMapConfig(String xmlFile){
		// Runs the no-arg constructor first so that log exists before parsing can fail.
		this();
		ESRIMapConfigParser parser = new ESRIMapConfigParser(this);
		try{
			// Parse failures are logged, not thrown. The object then keeps whatever fields were
			// set before the failure.
			parser.traverseTree(parser.getDocument(xmlFile));
		}catch (Exception e){
			log.error(e);
		}
		// Set after parsing, so the active map is never available right after loading from a file,
		// whatever the parser set.
		activeMapAvailable = false;
	}
	
	/**
	 * Constructor
	 * @param context
	 */
	public ESRIMapConfig(SessionContextInterface context){
		this();
		// The reader is given this instance to fill; no reference to the reader is kept here.
		new ESRIMapMetadataReader(this, context);
	}

	/**
	 * Constructor
	 * @param context
	 * @param locale
	 */
	public ESRIMapConfig(SessionContextInterface context, Locale locale){
	    this(context);
	    // Assigned only after the reader has run, so getLocale() during that run returns the
	    // default locale and caches it until this line overwrites it.
	    this.locale = locale;
	}
	
	/**
	 * @return Returns the domain.
	 */
	public String getDomain() {
		return domain;
	}
	/**
	 * @param domain The domain to set.
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}
	/**
	 * @return Returns the server.
	 */
	public String getServer() {
		return server;
	}
	/**
	 * @param server The server to set.
	 */
	public void setServer(String server) {
		this.server = server;
	}
	/**
	 * @return Returns the userid.
	 */
	public String getUserid() {
		return userid;
	}
	/**
	 * @param userid The userid to set.
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}
	/**
	 * @return Returns the password.
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @param password The password to set.
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * Returns the given path with a trailing file separator
	 * 
	 * @return String
	 */
	private String getRealPath(String name){

		// For example, "maps" becomes "maps" + File.separator, and a path already ending in the
		// separator is returned unchanged. A null name throws NullPointerException.
		if (!name.endsWith(File.separator))
			name = name + File.separator;
			
		return name;
	}
	/**
	 * @return Returns the colorScheme.
	 */
	public String getColorScheme() {
		return colorScheme;
	}
	/**
	 * @param colorScheme The colorScheme to set.
	 */
	public void setColorScheme(String colorScheme) {
		this.colorScheme = colorScheme;
	}
	/**
	 * @return Returns the renderAlgorithm.
	 */
	public String getRenderAlgorithm() {
		return renderAlgorithm;
	}
	/**
	 * @param renderAlgorithm The renderAlgorithm to set.
	 */
	public void setRenderAlgorithm(String renderAlgorithm) {
		this.renderAlgorithm = renderAlgorithm;
	}
	/**
	 * @return Returns the renderBreakCount.
	 */
	public int getRenderBreakCount() {
		return renderBreakCount;
	}
	/**
	 * @param renderBreakCount The renderBreakCount to set.
	 */
	public void setRenderBreakCount(int renderBreakCount) {
		this.renderBreakCount = renderBreakCount;
	}
	/**
	 * @return Returns the cubes.
	 */
	public List getCubes() {
		return cubes;
	}
	/**
	 * @param cubes The cubes to set.
	 */
	public void setCubes(List cubes) {
		this.cubes = cubes;
	}
	
	
	/**
	 * @return Returns the mapServices.
	 */
	public List getMapServices() {
		return mapServices;
	}
	/**
	 * @param mapServices The mapServices to set.
	 */
	public void setMapServices(List mapServices) {
		this.mapServices = mapServices;
	}

	/**
     * isActiveMapAvailable
     * 
     * @return boolean
     */
    public boolean isActiveMapAvailable()
    {
        return activeMapAvailable;
    }

    /**
     * setActiveMapAvailable
     * 
     * @param activeMapAvailable
     */
    public void setActiveMapAvailable(boolean activeMapAvailable)
    {
        this.activeMapAvailable = activeMapAvailable;
    }
	
    /**
     * Returns true if a configured cube matches the cube name and OLAP server.
     * Logs a warning if that cube's authentication settings are incomplete.
     * 
     * @param cubeName
     * @param olapServer
     * @return boolean
     */
    public synchronized boolean isMapEnabled(String cubeName,String olapServer){
        // Cube names and servers match case-insensitively; a null cube name or server never
        // matches.
        List cubes = getCubes();
        if (cubes != null){
            for (int i=0;i<cubes.size();i++){
                if (((ESRIMapCube)cubes.get(i)).getName().equalsIgnoreCase(cubeName) && ((ESRIMapCube)cubes.get(i)).getOlapServer().equalsIgnoreCase(olapServer)){
                    // A missing domain, user id, password or server only logs a warning; the cube
                    // still counts as enabled.
                    if (isEmpty(((ESRIMapCube)cubes.get(i)).getDomain()) || isEmpty(((ESRIMapCube)cubes.get(i)).getUserid()) || isEmpty(((ESRIMapCube)cubes.get(i)).getPassword()) || isEmpty(((ESRIMapCube)cubes.get(i)).getServer())){
                        try {
                            log.log(30000, RB.getStringResource(RB_KEY,"authentication.txt",getLocale()));
                        } catch (Exception e) {
                            // A failure to look up or log the warning is printed and does not
                            // change the result.
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            }
            return false;
        }else
            return false;
    }

    /**
     * Returns true if the string is null or empty.
     * 
     * @param key
     * @return boolean
     */
    private boolean isEmpty(String key) {
        // Null and "" count as empty; a string of spaces does not.
        if (key == null || (key != null && key.length()==0))
            return true;
        else 
            return false;
    }
    
    /**
     * isMapEnabled
     * 
     * @param businessModel
     * @return boolean
     */
    public boolean isMapEnabled(BusinessModel businessModel)
    {
        // Uses only the model's first data source cube. Null names make the result false.
        String cube = getActiveCubeName(businessModel);
        String server = getActiveServerName(businessModel);
        return isMapEnabled(cube,server);
    }
    
    /**
     * isMapEnabled
     * 
     * @param dataSelection
     * @return boolean
     */
    public boolean isMapEnabled(DataSelection dataSelection)
    {
        String cube = getActiveCubeName(dataSelection);
        String server = getActiveServerName(dataSelection);
        return isMapEnabled(cube,server);
    }
    
    
    /**
     * isGeographic
     * 
     * @param dataItem
     * @param cubeName
     * @return boolean
     */
    public boolean isGeographic(DataItem dataItem,String cubeName){
        ESRIMapCube cube = getCube(cubeName);
        return isGeographic(dataItem, cube);
    }
    
    /**
     * isGeographic
     * Compares the data item's dimension with the cube's geographic dimension.
     * 
     * @param dataItem
     * @param cube
     * @return boolean
     */
    public boolean isGeographic(DataItem dataItem,ESRIMapCube cube){
        if (cube != null) {
            String dimension = getDimensionName(dataItem);
            // An exact, case-sensitive comparison; a null dimension on either side means not
            // geographic.
            if (cube.getDimensionName() != null && dimension != null && dimension.equals(cube.getDimensionName())) {
                return true;
            }
        }
        return false;
    }

    
    /**
     * getDimensionName
     * 
     * @param dataItem
     * @return the dimension name, or null
     */
    private String getDimensionName(DataItem dataItem)
    {
        String dimension = null;
        try {
            // A MetadataException is logged and yields null, which isGeographic treats as not
            // geographic.
            dimension = BusinessQueryOLAPUtil.getDimensionName(dataItem.getBusinessModel(),dataItem);
        } catch (MetadataException e) {
            log.error(e);
        }
        return dimension;
    }
    
    
    private static Class dataSourceCubeClass;
    
    /**
     * getActiveCubeName
     * 
     * @param businessModel
     * @return the label of the first cube, or null
     */
    public String getActiveCubeName(BusinessModel businessModel){
        DataSourceCube cube = null;
        // The Class is looked up once and cached in a static field for later calls.
        java.util.List dataSourceCubes = businessModel.getObjects(true, (dataSourceCubeClass == null) ? (dataSourceCubeClass = classForName("com.ralnoro.iquery.metadata.business.DataSourceCube")) : dataSourceCubeClass);
        // Only the first data source cube counts. The result is null when there is no cube or it
        // has no physical cube.
        if (dataSourceCubes.size() > 0) {
            cube = (DataSourceCube)dataSourceCubes.get(0);
            Cube actualCube = cube.getCube();
            if (actualCube != null) {
                return actualCube.getLabel();
            }
        }
        return null;
    }
    
    /**
     * getActiveCubeName
     * 
     * @param dataSelection
     * @return the label of the first cube, or null
     */
    public String getActiveCubeName(DataSelection dataSelection){
        // The selection must be a BusinessModel, or the cast throws ClassCastException.
        return getActiveCubeName((BusinessModel)dataSelection);
    }
    
    
    /**
     * getActiveServerName
     * 
     * @param businessModel
     * @return the label of the first cube's OLAP server, or null
     */
    public String getActiveServerName(BusinessModel businessModel){
        DataSourceCube cube = null;
        java.util.List dataSourceCubes = businessModel.getObjects(true, (dataSourceCubeClass == null) ? (dataSourceCubeClass = classForName("com.ralnoro.iquery.metadata.business.DataSourceCube")) : dataSourceCubeClass);
        if (dataSourceCubes.size() > 0) {
            cube = (DataSourceCube)dataSourceCubes.get(0);
            // Follows the same first-cube rule as getActiveCubeName. The result is null when the
            // access path has no OLAP server.
            OlapServer olapServer = cube.getAccessPath().getOlapServer();
            if (olapServer != null) {
                return olapServer.getLabel();
            }
        }
        return null;
    }

    /**
     * getActiveServerName
     * 
     * @param dataSelection
     * @return the label of the first cube's OLAP server, or null
     */
    public String getActiveServerName(DataSelection dataSelection){
        return getActiveServerName((BusinessModel)dataSelection);
    }
        
    /**
     * getCube
     * 
     * @param key
     * @return the matching cube, or null
     */
    public synchronized ESRIMapCube getCube(String key){
        if (cubes != null){
            for (int i=0;i<cubes.size();i++){
                // The first case-insensitive name match wins; a null key matches nothing.
                if (((ESRIMapCube)cubes.get(i)).getName().equalsIgnoreCase(key)){
                    return (ESRIMapCube)cubes.get(i);
                }    	
            }	
        }	
        return null;
    }
    
    /**
     * getMapService
     * 
     * @param cubeName
     * @return the matching map service, or null
     */
    public synchronized ESRIMapService getMapService(String cubeName){
        return getMapService(cubeName,null);
    }
    
    /**
     * getMapService
     * 
     * @param cubeName
     * @param mapServiceName
     * @return the matching map service, or null
     */
    public synchronized ESRIMapService getMapService(String cubeName,String mapServiceName){
        if (mapServices != null){
            for (int i=0;i<mapServices.size();i++){
                // The cube name matches case-insensitively and the unique map service name matches
                // exactly. A null mapServiceName takes the first service for that cube.
                if (((ESRIMapService)mapServices.get(i)).getName().equalsIgnoreCase(cubeName) && 
                        (mapServiceName != null && 
                                ((ESRIMapService)mapServices.get(i)).getUniqueMapServiceName().equals(mapServiceName) || 
                                	mapServiceName == null)){
                    return (ESRIMapService)mapServices.get(i);
                }    	
            }	
        }	
        return null;
    }
    
    /**
     * @return Returns the useJoin.
     */
    public boolean isUseJoin() {
        return useJoin;
    }

    /**
     * @param useJoin The useJoin to set.
     */
    public void setUseJoin(boolean useJoin) {
        this.useJoin = useJoin;
    }
    
	/**
	 * getLocale
	 * 
	 * @return the locale, the default locale if none was set
	 */
	public Locale getLocale(){
	    if (locale == null){
	        // The default is cached, so a later change to the JVM default locale is not picked up.
	        locale = Locale.getDefault();
	    }
	    return locale;        
	}
    
    /**
     * classForName
     * 
     * @param className
     * @return the loaded class
     */
    private static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            // Rethrown as an Error so the lookup can sit inside an expression without a checked
            // exception.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }    
}
