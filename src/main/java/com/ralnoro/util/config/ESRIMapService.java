/*
 * Holds one map service: its name, a unique service name that getLocalMapService matches on, and a
 * map from layer name to field name. The setters store the given references without copying, so
 * later changes to a passed map show here.
 */
package com.ralnoro.util.config;

import java.util.Map;

public class ESRIMapService {

  private String name;
  private Map layerToFieldMap;
  private String uniqueMapServiceName;

  public Map getLayerToFieldMap() {
    return layerToFieldMap;
  }

  public void setLayerToFieldMap(Map layertofieldmap) {
    this.layerToFieldMap = layertofieldmap;
  }
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }

  public String getUniqueMapServiceName() {
    return uniqueMapServiceName;
  }
  public void setUniqueMapServiceName(String uniqueMapServiceName) {
    this.uniqueMapServiceName = uniqueMapServiceName;
  }

}
