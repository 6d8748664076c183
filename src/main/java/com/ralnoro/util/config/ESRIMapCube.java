package com.ralnoro.util.config;

import java.util.Map;

/**
 * The map settings of one cube: where its map server is, how to sign in there,
 * its geographic dimension and which map layers its levels are drawn on.
 */
public class ESRIMapCube {

  private String name;
  private String olapServer;
  private String server;
  private String domain;
  private String userid;
  private String password;
  private String dimensionName;
  private String mapService;
  private String uniqueMapServiceName;
  private Map levelToLayerMap;
  private Map layerToFieldMap;

  /** @return the cube name */
  public String getName() {
    return name;
  }

  /** @param name the cube name */
  public void setName(String name) {
    this.name = name;
  }

  /** @return the OLAP server that serves the cube */
  public String getOlapServer() {
    return olapServer;
  }

  /** @param olapServer the OLAP server that serves the cube */
  public void setOlapServer(String olapServer) {
    this.olapServer = olapServer;
  }

  /** @return the map server */
  public String getServer() {
    return server;
  }

  /** @param server the map server */
  public void setServer(String server) {
    this.server = server;
  }

  /** @return the map server's authentication domain */
  public String getDomain() {
    return domain;
  }

  /** @param domain the map server's authentication domain */
  public void setDomain(String domain) {
    this.domain = domain;
  }

  /** @return the map server user ID */
  public String getUserid() {
    return userid;
  }

  /** @param userid the map server user ID */
  public void setUserid(String userid) {
    this.userid = userid;
  }

  /** @return the map server password */
  public String getPassword() {
    return password;
  }

  /** @param password the map server password */
  public void setPassword(String password) {
    this.password = password;
  }

  /** @return the geographic dimension */
  public String getDimensionName() {
    return dimensionName;
  }

  /** @param dimensionName the geographic dimension */
  public void setDimensionName(String dimensionName) {
    this.dimensionName = dimensionName;
  }

  /** @return the map service name */
  public String getMapService() {
    return mapService;
  }

  /** @param mapService the map service name */
  public void setMapService(String mapService) {
    this.mapService = mapService;
  }

  /** @return the unique name of the map service */
  public String getUniqueMapServiceName() {
    return uniqueMapServiceName;
  }

  /** @param uniqueMapServiceName the unique name of the map service */
  public void setUniqueMapServiceName(String uniqueMapServiceName) {
    this.uniqueMapServiceName = uniqueMapServiceName;
  }

  /** @return the map of level names ([dimension].[level]) to layer names */
  public Map getLevelToLayerMap() {
    return levelToLayerMap;
  }

  /** @param levelToLayerMap the map of level names ([dimension].[level]) to layer names */
  public void setLevelToLayerMap(Map levelToLayerMap) {
    this.levelToLayerMap = levelToLayerMap;
  }

  /** @return the map of layer names to field names */
  public Map getLayerToFieldMap() {
    return layerToFieldMap;
  }

  /** @param layerToFieldMap the map of layer names to field names */
  public void setLayerToFieldMap(Map layerToFieldMap) {
    this.layerToFieldMap = layerToFieldMap;
  }
}
