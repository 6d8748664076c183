/*
 * Checks a map configuration that loads its settings either from an XML file or from map server
 * objects held in a metadata repository, looks them up ignoring case, and logs incomplete
 * credentials and unreadable files. The XML tests write a fresh file into a JUnit temporary folder
 * on each xmlFile call, and only the MapServer block changes between files. The metadata test
 * builds the server-side object graph by hand in mapServer() and reaches it through a repository
 * in a user context. Lookups are checked both by name and through business models that carry a
 * cube data source or data items.
 */
package com.ralnoro.util.config;

import static org.junit.Assert.*;

import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.DataSelection;
import com.ralnoro.iquery.metadata.business.DataSourceCube;
import com.ralnoro.iquery.metadata.physical.AccessPath;
import com.ralnoro.iquery.metadata.physical.OlapServer;
import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.COMConnection;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.Cube;
import com.ralnoro.metadata.remote.Dimension;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.IOMI;
import com.ralnoro.metadata.remote.Level;
import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.Machine;
import com.ralnoro.metadata.remote.OLAPSchema;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.TableCollection;
import com.ralnoro.metadata.remote.impl.OLAPPropertyImpl;
import com.ralnoro.metadata.remote.impl.PropertyImpl;
import com.ralnoro.metadata.remote.impl.ServerComponentImpl;
import com.ralnoro.services.information.OMIRepository;
import com.ralnoro.services.information.Repository;
import com.ralnoro.services.session.SessionContext;
import com.ralnoro.services.user.UserContext;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ESRIMapConfigTest {
  /**
   * The full credential block; the logging test drops its Domain element to cause a warning.
   */
  private static final String MAP_SERVER =
      "<MapServer><Server>maps.example.com</Server><Domain>CORP</Domain><Userid>gis</Userid>"
    + "<Password>secret</Password></MapServer>";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private String xmlFile(String mapServer) throws Exception {
    java.io.File file = folder.newFile();
    // The file defines one map service, World, whose layer Countries is keyed on field ISO, and
    // one cube, Sales, with two levels; the second level names a layer Cities that World does not
    // define.
    Files.writeString(file.toPath(), "<ESRIMap>" + mapServer
      + "<renderAlgorithm>Quantile</renderAlgorithm><RenderBreakCount>5</RenderBreakCount>"
      + "<UseJoin>true</UseJoin><ColorScheme>Blues</ColorScheme>"
      + "<MapServices><MapService name='World'><Layer name='Countries' field='ISO'/></MapService></MapServices>"
      + "<Cubes><Cube name='Sales' mapService='World' olapServer='OLAPSrv'>"
      + "<Level name='[Geo].[GeoH].[Country]' layer='Countries'/><Level name='[Geo].[City]' layer='Cities'/>"
      + "</Cube></Cubes></ESRIMap>");
    return file.getPath();
  }

  @Test
  public void loadsSettingsFromXmlFile() throws Exception {
    ESRIMapConfig config = new ESRIMapConfig(xmlFile(MAP_SERVER));

    assertEquals("Quantile", config.getRenderAlgorithm());
    assertEquals(5, config.getRenderBreakCount());
    assertTrue(config.isUseJoin());
    assertEquals("Blues", config.getColorScheme());
    ESRIMapService service = (ESRIMapService) config.getMapServices().get(0);
    assertEquals("World", service.getName());
    assertEquals(Collections.singletonMap("Countries", "ISO"), service.getLayerToFieldMap());
    assertEquals(1, config.getCubes().size());
    ESRIMapCube cube = (ESRIMapCube) config.getCubes().get(0);
    assertEquals("World", cube.getMapService());
    assertEquals("OLAPSrv", cube.getOlapServer());
    // The MapServer credentials are read back from the cube itself.
    assertEquals("maps.example.com|CORP|gis|secret",
      cube.getServer() + "|" + cube.getDomain() + "|" + cube.getUserid() + "|" + cube.getPassword());
    Map levels = cube.getLevelToLayerMap();
    assertEquals(2, levels.size());
    // A three-part level name loses its middle segment, so [Geo].[GeoH].[Country] is keyed as
    // [Geo].[Country], while the two-part [Geo].[City] stays as written.
    assertEquals("Countries", levels.get("[Geo].[Country]"));
    assertEquals("Cities", levels.get("[Geo].[City]"));
  }

  @Test
  public void looksUpLoadedSettingsIgnoringCase() throws Exception {
    ESRIMapConfig config = new ESRIMapConfig(xmlFile(MAP_SERVER));

    assertEquals("Sales", config.getCube("SALES").getName());
    // An unknown cube gives null rather than an exception.
    assertNull(config.getCube("Stock"));
    assertEquals("World", config.getMapService("world").getName());
    assertTrue(config.isMapEnabled("sales", "olapsrv"));
    // Enabling needs both the cube name and the cube's olapServer to match; a known cube on
    // another server is not enabled.
    assertFalse(config.isMapEnabled("Sales", "OtherSrv"));

    DataSelection selection = new DataSelection();
    selection.addObject(new DataSourceCube(new com.ralnoro.iquery.metadata.physical.Cube("Sales"),
      new AccessPath(new OlapServer("OLAPSrv"))));
    BusinessModel model = new BusinessModel();
    model.addObject(selection);
    // The cube data source in the selection, on server OLAPSrv, makes Sales the active cube, so
    // the model and selection checks agree with the name-based one.
    assertEquals("Sales", config.getActiveCubeName(model));
    assertEquals("OLAPSrv", config.getActiveServerName(model));
    assertTrue(config.isMapEnabled(model));
    assertTrue(config.isMapEnabled(selection));
  }

  @Test
  public void loadsSettingsFromMetadataServer() throws Exception {
    IOMI server = new IOMI();
    server.addObject("A5REPOS1", mapServer());
    UserContext user = new UserContext();
    user.getRepositories().add(new OMIRepository("A5REPOS1", server));
    user.getRepositories().add(new Repository("Other"));

    // The config reads from the OMIRepository's server; the plain Repository beside it adds no
    // services or cubes, since one of each is counted.
    ESRIMapConfig config = new ESRIMapConfig(new SessionContext(user), Locale.ENGLISH);

    assertEquals(1, config.getMapServices().size());
    assertEquals(Collections.singletonMap("Countries", "ISO"),
      config.getMapService("World", "World_MS").getLayerToFieldMap());
    assertEquals(1, config.getCubes().size());
    ESRIMapCube cube = config.getCube("sales");
    // The login user id CORP\gis splits at the backslash into domain CORP and user id gis. The
    // server comes from the component's machine, the OLAP server from the schema's deployed
    // ServerContext, and the map service from the data package name.
    assertEquals("maps.example.com|CORP|gis|secret|OLAPSrv|World",
      cube.getServer() + "|" + cube.getDomain() + "|" + cube.getUserid() + "|" + cube.getPassword()
      + "|" + cube.getOlapServer() + "|" + cube.getMapService());
    // The key is [dimension].[level], and the layer is the feature map's source column, not the
    // feature map's own name.
    assertEquals(Collections.singletonMap("[Geography].[Country]", "COUNTRY_SHAPES"), cube.getLevelToLayerMap());

    BusinessModel model = new BusinessModel();
    DataItem country = new DataItem("d1", "Country", "[Geography].[Geography].[Country]");
    DataItem product = new DataItem("d2", "Product", "[Product].[Product].[Line]");
    model.addObject(country);
    model.addObject(product);
    // Country's name becomes [Geography].[Country] once its middle segment is dropped, which is a
    // key of the Sales level map; Product's name has no such key.
    assertTrue(config.isGeographic(country, "Sales"));
    assertFalse(config.isGeographic(product, "Sales"));
  }

  /** A map server with its login, a data package and a cube dimension, as the metadata server holds them. */
  private static ServerComponentImpl mapServer() throws Exception {
    ServerComponentImpl component = new ServerComponentImpl("ESRI Map Server");
    component.setAttribute("ClassIdentifier", "04C6FD00-8B79-48ad-8477-7C87E2C5A0E1");
    component.setAssociatedMachine(new Machine("maps.example.com"));
    Login login = new Login("GIS login");
    login.setUserID("CORP\\gis");
    login.setPassword("secret");
    AuthenticationDomain domain = new AuthenticationDomain("MapAuth");
    domain.getLogins().add(login);
    COMConnection connection = new COMConnection("Map connection");
    connection.setDomain(domain);
    component.getSourceConnections().add(connection);

    FeatureMap layer = new FeatureMap("Countries");
    layer.setTransformRole("ESRI Map Layer");
    layer.getFeatureSources().add(new Column("COUNTRY_SHAPES"));
    OLAPPropertyImpl property = new OLAPPropertyImpl("Country code");
    property.getProperties().add(new PropertyImpl("ISO"));
    Level level = new Level("Country");
    level.getOLAPProperties().add(property);
    level.getTargetFeatureMaps().add(layer);
    OLAPSchema schema = new OLAPSchema("Sales schema");
    schema.getDeployedComponents().add(new ServerContext("OLAPSrv"));
    Cube cube = new Cube("SalesCube");
    // The configuration finds this cube by its cube name Sales, not by its object name.
    cube.setCubeName("Sales");
    cube.setAssociatedOLAPSchema(schema);
    Dimension dimension = new Dimension("Geography");
    dimension.getLevels().add(level);
    dimension.getCubes().add(cube);
    // The data package reaches the cube through this chain: file World, table collection World_MS,
    // a classifier map targeting dimension Geography, and that dimension's cube Sales.
    ClassifierMap classifierMap = new ClassifierMap("World to Geography");
    classifierMap.getClassifierTargets().add(dimension);
    TableCollection tables = new TableCollection("World_MS");
    tables.getSourceClassifierMaps().add(classifierMap);
    File dataPackage = new File("World");
    dataPackage.getTableCollections().add(tables);
    component.getDataPackages().add(dataPackage);
    return component;
  }

  @Test
  public void logsIncompleteCredentialsAndUnreadableFiles() throws Exception {
    final List records = new ArrayList();
    Handler handler = new Handler() {
      public void publish(LogRecord record) { records.add(record); }
      public void flush() { }
      public void close() { }
    };
    Logger logger = Logger.getLogger(ESRIMapConfig.class.getName());
    logger.addHandler(handler);
    // Parent handlers are switched off so that only this handler receives the records; the finally
    // block restores both settings for the tests that follow.
    logger.setUseParentHandlers(false);
    try {
      new ESRIMapConfig(xmlFile(MAP_SERVER)).isMapEnabled("Sales", "OLAPSrv");
      // A complete credential block logs nothing.
      assertEquals(0, records.size());

      // Without a Domain the map is still enabled, but one WARNING is logged with the
      // authentication text from the resource bundle.
      assertTrue(new ESRIMapConfig(xmlFile("<MapServer><Server>maps.example.com</Server><Userid>gis</Userid>"
        + "<Password>secret</Password></MapServer>")).isMapEnabled("Sales", "OLAPSrv"));
      assertEquals(1, records.size());
      LogRecord warning = (LogRecord) records.get(0);
      assertEquals(java.util.logging.Level.WARNING, warning.getLevel());
      assertEquals(RB.getStringResource("ESRIMapConfig.authentication.txt"), warning.getMessage());

      ESRIMapConfig unreadable = new ESRIMapConfig(folder.getRoot() + "/missing.xml");
      // A missing file leaves getCubes null rather than empty, and logs a SEVERE record after the
      // earlier warning.
      assertNull(unreadable.getCubes());
      assertEquals(java.util.logging.Level.SEVERE, ((LogRecord) records.get(1)).getLevel());
    } finally {
      logger.removeHandler(handler);
      logger.setUseParentHandlers(true);
    }
  }
}
