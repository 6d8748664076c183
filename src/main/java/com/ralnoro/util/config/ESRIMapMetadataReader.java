/*
 * Builds the map-service and cube lists of an ESRIMapConfig from metadata repository objects
 * instead of from XML. For each OMI repository in the session's user context it opens a metadata
 * connection and fetches ServerComponent objects matching XML_SELECT_OPTIONS. It then walks server
 * component, data-package file, table collection, classifier map, dimension, level and feature
 * map. Each table collection becomes an ESRIMapService, and each classifier map with a dimension
 * target becomes an ESRIMapCube carrying credentials, OLAP server and layer and field mappings.
 * The constructor runs read and then dispose, so the metadata factory lives only for that one
 * read.
 */
package com.ralnoro.util.config;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.COMConnection;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.Cube;
import com.ralnoro.metadata.remote.Dimension;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.Machine;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdOMRConnection;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.TableCollection;
import com.ralnoro.metadata.remote.impl.OLAPPropertyImpl;
import com.ralnoro.metadata.remote.impl.PropertyImpl;
import com.ralnoro.metadata.remote.impl.ServerComponentImpl;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.util.Log;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public class ESRIMapMetadataReader {

  /**
   * Target of read; only its map-service and cube lists are replaced, and only when read found
   * something.
   */
  private ESRIMapConfig config;
  private String repositoryID;
  private MdFactory factory;
  /**
   * Created lazily on the first OMI repository and reused for later repositories in the same read;
   * dispose clears both so a later read creates them again.
   */
  private MdObjectStore store;
  private Log          log       = null;
  /**
   * XMLSELECT filter passed to the ServerComponent subset query to narrow which components come
   * back.
   */
  private static String XML_SELECT_OPTIONS =
    "<XMLSELECT Search=\"@CLASSIDENTIFIER='04C6FD00-8B79-48ad-8477-7C87E2C5A0E1'\"/>";

  public ESRIMapMetadataReader(ESRIMapConfig configuration, SessionContextInterface sci) {

    log = Log.getInstance(ESRIMapMetadataReader.class.getName());

    config = configuration;

    try{
    	read(sci);
    	// Releases the factory right after reading, so a constructed reader holds no open metadata
    	// factory.
    	dispose();
    }catch(RemoteException e){
    	// A RemoteException thrown out of read skips dispose, so in that case the factory stays in
    	// place.
    	e.printStackTrace();
    }
  }

  /**
   * Synchronized, so concurrent calls cannot interleave use of the shared factory and store
   * fields. Results from all repositories accumulate in the local lists and are written to config
   * once at the end.
   */
  public synchronized void read(SessionContextInterface sci) throws RemoteException {

    String repositoryID = null;
    List mapCubes  = null; // use this for aggregation
    List mapServices = null;

    List rList = sci.getUserContext().getRepositories();

    if (rList != null) {
      for (int i = 0; i < rList.size(); i++) {
        // Cleared per repository, so a non-OMI repository, or one that fails before its id is
        // obtained, skips the metadata query below.
        repositoryID = null;
        try {
          RepositoryInterface ri = (RepositoryInterface) rList.get(i);
          if (ri instanceof OMIRepositoryInterface) {
            OMIRepositoryInterface omiRepositoryInterface = (OMIRepositoryInterface) ri;
            repositoryID = omiRepositoryInterface.getDefaultRepositoryId();

            if (store == null) { try {
              factory = new MdFactoryImpl(); 
              
              // turn on debug
              factory.setDebug(true);
              factory.setPerf(false);
              
              // create object store
              store = factory.createObjectStore();

            }
            catch (MdException mde) {
              log.error(mde);
            }
          }

          // access the connection object and initialize it

          MdOMRConnection conn = factory.getConnection();

          // set the OMI handle and message level

          conn.setCMRHandle(omiRepositoryInterface.getIOMI());
          // The connection reuses the repository's OMI handle, and only SEVERE messages are
          // reported.
          conn.setMessageLevel(Level.SEVERE);
          
        }
      }
      catch (RemoteException e) {}
      
      if (repositoryID != null) {
        try {
          List results = factory.getOMIUtil().getMetadataObjectsSubset(store, repositoryID,
            "ServerComponent", 2444, XML_SELECT_OPTIONS);
          
          if (results != null && results.size() > 0) {

            ServerComponentImpl serverComponentObject;
            AssociationList aList, dataPackages;
            String name, userID = null, password = null, olapServer;
            Machine machine;
            COMConnection c;
            File f;
            Iterator iterator = null, iteratorDP = null;
            Login login;
            TableCollection tc;
            Iterator iteratorTC;

            for (Iterator it = results.iterator(); it.hasNext();) { serverComponentObject = (ServerComponentImpl) it.next();
              // Credentials are reset per server component, so one component never inherits
              // another's login.
              userID = null;
              password = null;
              machine = serverComponentObject.getAssociatedMachine();
              
              if (machine != null) {
                name = machine.getName();
                aList = serverComponentObject.getSourceConnections();

                // Only the first source connection is used, and only when it is a COMConnection;
                // the first login of its domain supplies the user id and password.
                if (aList != null && aList.size() > 0 && aList.get(0) instanceof COMConnection) { c = (COMConnection) aList.get(0);
                  aList = c.getDomain().getLogins();

                  if (aList != null && aList.size() > 0) {
                    login = (Login) aList.get(0);
                    userID = login.getUserID();
                    password = login.getPassword();
                  }
                }
                dataPackages = serverComponentObject.getDataPackages();
                iteratorDP = dataPackages.iterator();
                iterator  = null;

                while (iteratorDP.hasNext()) { f = (File) iteratorDP.next();
                  iteratorTC = f.getTableCollections().iterator();

                  while (iteratorTC.hasNext()) { tc = (TableCollection) iteratorTC.next();
                  // Each table collection of each data-package file yields one ESRIMapService,
                  // named after the file, with the table collection's name as its unique name.
                  ESRIMapService mapService = new ESRIMapService();
                  mapService.setName(f.getName());
                  mapService.setUniqueMapServiceName(tc.getName());
                  
                  if (mapServices == null) {
                    mapServices = new ArrayList();
                  }

                  mapServices.add(mapService);

                  ClassifierMap classifierMap;
                  AssociationList targets;
                  Dimension dimension;
                  FeatureMap transformation;
                  List levels;
                  com.ralnoro.metadata.remote.Level level;

                  Iterator tc_it = tc.getSourceClassifierMaps().iterator();

                  while (tc_it.hasNext()) {
                    classifierMap = (ClassifierMap) tc_it.next();
                    targets = classifierMap.getClassifierTargets();
                    // Classifier maps without targets produce no cube; the first target is cast to
                    // Dimension.
                    if (targets.size() > 0) {
                      dimension = (Dimension) targets.get(0);
                      levels = dimension.getLevels();
                      iterator = levels.iterator();

                      // New for each classifier map: levelDescriptorsMap keys
                      // "[dimension].[level]" to a column name, and fieldLayerMap keys a
                      // feature-map name to an OLAP property name.
                      Map levelDescriptorsMap = new HashMap();
                      Map fieldLayerMap = new HashMap();

                      OLAPPropertyImpl olapp;

                      while (iterator.hasNext()) {
                        level = (com.ralnoro.metadata.remote.Level) iterator.next();

                        // The field name is the name of the first property of the level's first
                        // OLAP property; a level without OLAP properties adds nothing to
                        // fieldLayerMap.
                        if (level.getOLAPProperties().size() > 0) {
                          olapp = (OLAPPropertyImpl) level.getOLAPProperties()
                                    .get(0);
                          try {
                            String fieldname = ((PropertyImpl) olapp.getProperties().get(0))
                                          .getName();

                            List fmlist = level.getTargetFeatureMaps();
                            FeatureMap fm;

                            for (Iterator it1 = fmlist.iterator();
                              it1.hasNext();) {
                              fm = (FeatureMap) it1.next();

                              // Only feature maps whose transform role equals "ESRI Map Layer"
                              // ignoring case are used; a null role is skipped.
                              if ((fm.getTransformRole() != null) && fm.getTransformRole().equalsIgnoreCase("ESRI Map Layer")
                              ) {
                                fieldLayerMap.put(fm.getName(), fieldname);
                              }
                            }

                          }
                          catch (MdException e) {
                            // An MdException while reading this level's field is printed, and the
                            // column lookup below still runs for the level.
                            e.printStackTrace();
                          }
                          
                        } // levels for map services
                        targets = level.getTargetFeatureMaps();

                        if (targets != null && targets.size() > 0) {
                          for (Iterator it1 = targets.iterator(); it1.hasNext();) { transformation = (FeatureMap) it1.next();
                            if ((transformation.getTransformRole() != null) && transformation.getTransformRole().equalsIgnoreCase("ESRI Map Layer")) {
                              AssociationList sources = transformation.getFeatureSources();
                              if (sources != null && sources.size() > 0) { Column column = (Column) sources.get(0);
                                // Example: dimension Geography and level State give the key
                                // "[Geography].[State]", mapped to the name of the first source
                                // column; a later match with the same key replaces it.
                                levelDescriptorsMap.put("[" + dimension.getName() + "].[" + level.getName() + "]", column.getName());
                              }
                            }
                          }
                        } // feature maps
                      } // levels

                      Cube cube;
                      // Finds the service just added for this table collection, unless an earlier
                      // service has the same name ignoring case. Because this runs for every
                      // classifier map, the last classifier map of a table collection decides the
                      // service's map, and the same map object is also handed to the cube below.
                      ESRIMapService mapService1 = getLocalMapService(mapServices, tc.getName());
                      mapService1.setLayerToFieldMap(fieldLayerMap);

                      // The cube is the dimension's first cube.
                      cube = (Cube) dimension.getCubes().get(0);

                      ESRIMapCube mapCube = new ESRIMapCube();
                      mapCube.setUniqueMapServiceName(tc.getName());
                      mapCube.setServer(name);

                      if (userID != null && userID.indexOf("\\") > 0) { mapCube.setUserid(userID.substring(userID.indexOf("\\") + 1, userID.length()));
                        mapCube.setDomain(userID.substring(0, userID.indexOf("\\")));
                      } else {
                        mapCube.setUserid(userID);
                      }
                      mapCube.setPassword(password);
                      mapCube.setName(cube.getCubeName());
                      mapCube.setDimensionName(dimension.getName());
                      mapCube.setLayerToFieldMap(fieldLayerMap);

                      // The OLAP server name is the name of the first deployed component of the
                      // cube's OLAP schema.
                      olapServer = ((ServerContext) cube.getAssociatedOLAPSchema()
                                    .getDeployedComponents().get(0)).getName();
                      mapCube.setOlapServer(olapServer);

                      mapCube.setLevelToLayerMap(levelDescriptorsMap);

                      mapCube.setMapService(f.getName());
                      // Overwrites the name set above: the cube name is used unless it is null or
                      // empty, in which case the metadata object's own name is used.
                      String cubeName = cube.getCubeName();
                      if(cubeName==null || cubeName.equals("")) {
                    	  cubeName = cube.getName();
                      }
                      mapCube.setName(cubeName);

                      if (mapCubes == null) {
                        mapCubes = new ArrayList();
                      }

                      mapCubes.add(mapCube);

                    } // targets
                  } // classifier maps
                }
              } // datapackages
            }
          }
        }
      }
      catch (RemoteException e) {
        log.error(e);
      }
      catch (MdException mde) {
        log.error(mde);
      }
    }
  }

  // The lists replace the configuration's only when non-null, so a read that finds nothing leaves
  // earlier map services or cubes in place.
  if (mapServices != null) {
    config.setMapServices(mapServices);
  }

  if (mapCubes != null) {
    config.setCubes(mapCubes);
  }
 }
}

/**
 * Linear search by unique map-service name, ignoring case; returns the first match, or null when
 * the list is null or holds no match. The name argument must not be null, since equalsIgnoreCase
 * is called on it.
 */
private ESRIMapService getLocalMapService(List mapServices, String mapService) {
  if (mapServices != null) {
    for (int i = 0; i < mapServices.size(); i++) {
      ESRIMapService l = (ESRIMapService) mapServices.get(i);
      if (mapService.equalsIgnoreCase(l.getUniqueMapServiceName())) {
        return l;
        }
      }
    }
    return null;
  }

  /**
   * Releases the factory and clears both factory and store. A RemoteException from the release is
   * logged and the fields are still cleared, so a later read starts with a fresh factory and
   * store.
   */
  public void dispose() {
    if (factory != null) {
    try {
      factory.dispose();
    }
    catch (RemoteException ex) {
      log.error(ex);
    }
    factory = null;
  }
  store = null;
  }
}
