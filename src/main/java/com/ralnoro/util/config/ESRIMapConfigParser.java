/*
 * Fills an ESRIMapConfig from a parsed XML DOM document by walking the direct children of the root
 * element once, in document order. Scalar elements (map-server credentials, render settings, color
 * scheme) are copied as trimmed text onto the configuration. MapServices and Cubes sections are
 * turned into ESRIMapService and ESRIMapCube objects, which are gathered in two lists held by the
 * parser and handed to the configuration. Cubes copy the server, domain, user id and password that
 * the configuration holds at the moment they are built, so a MapServer element placed after Cubes
 * gives those cubes whatever credentials were there before.
 */
package com.ralnoro.util.config;

import com.ralnoro.util.Strings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The config passed to the constructor is kept by BaseConfigParser and read back through
 * getConfig(). The two lists live on the parser, so parsing a second document with the same parser
 * appends to them.
 */
public class ESRIMapConfigParser extends BaseConfigParser implements Serializable {

  /**
   * Both lists are created on the first MapService or Cube and reused afterwards; each new entry
   * is added here and the same list object is passed to the configuration again.
   */
  private List mapServices;
  private List cubes;
  
  public ESRIMapConfigParser(Object config) {
    super(config);
  }

  /**
   * Only a DOCUMENT_NODE triggers any work; a null node or any other node type returns without
   * changes. Text-valued elements must hold text as their first child, because item(0) on an empty
   * element is null and the chained getNodeValue call then throws NullPointerException.
   */
  @SuppressWarnings("unchecked")
  public void traverseTree(Node node) throws Exception {

    if (node == null)
      return;

    ESRIMapConfig configuration = null;

    // configuration stays null when the stored config is not an ESRIMapConfig, and every setter
    // below goes through it, so the parser must be constructed with an ESRIMapConfig.
    if (getConfig() != null && getConfig() instanceof ESRIMapConfig) {
      configuration = (ESRIMapConfig) getConfig();
    }

    if (node.getNodeType() == Node.DOCUMENT_NODE) {

      // Only direct children of the root element are examined; names are matched ignoring case and
      // unknown element names are skipped.
      NodeList nodes = ((Document)node).getDocumentElement().getChildNodes();

      for (int i = 0; i < nodes.getLength(); i++) {

        Node childNode = nodes.item(i);

        // Whitespace text and comment nodes between elements are skipped by this check.
        if (childNode.getNodeType() == Node.ELEMENT_NODE) {

          String nodeName = childNode.getNodeName();

          if (nodeName.equalsIgnoreCase("MapServer") == true) {

            NodeList mapServerNodes = childNode.getChildNodes();

            // Children of MapServer with other names, including whitespace text nodes, match no
            // branch and are ignored.
            for (int j = 0; j < mapServerNodes.getLength(); j++) {

              Node mapServerNode = mapServerNodes.item(j);

              if (mapServerNode.getNodeName().equalsIgnoreCase("Server")) {
                configuration.setServer(mapServerNode.getChildNodes().item(0).getNodeValue().trim());
              } else if (mapServerNode.getNodeName().equalsIgnoreCase("Domain")) {
                configuration.setDomain(mapServerNode.getChildNodes().item(0).getNodeValue().trim());
              } else if (mapServerNode.getNodeName().equalsIgnoreCase("Userid")) {
                configuration.setUserid(mapServerNode.getChildNodes().item(0).getNodeValue().trim());
              } else if (mapServerNode.getNodeName().equalsIgnoreCase("Password")) {
                configuration.setPassword(mapServerNode.getChildNodes().item(0).getNodeValue().trim());
              }
            }

          } else if (nodeName.equalsIgnoreCase("RenderAlgorithm") == true) {
              configuration.setRenderAlgorithm(childNode.getChildNodes().item(0).getNodeValue().trim());
          } else if (nodeName.equalsIgnoreCase("RenderBreakCount") == true) {
              // A non-numeric value makes parseInt throw NumberFormatException, which leaves
              // traverseTree with the settings read so far already applied.
              configuration.setRenderBreakCount(Integer.parseInt(childNode.getChildNodes().item(0).getNodeValue().trim()));
          } else if (nodeName.equalsIgnoreCase("UseJoin") == true) {
              // Boolean.valueOf gives true only for "true" in any letter case, so values such as
              // "yes" or "1" become false.
              configuration.setUseJoin(Boolean.valueOf(childNode.getChildNodes().item(0).getNodeValue().trim()));
          } else if (nodeName.equalsIgnoreCase("ColorScheme") == true) {
              configuration.setColorScheme(childNode.getChildNodes().item(0).getNodeValue().trim());
          } else if (nodeName.equalsIgnoreCase("MapServices") == true) {

          //parse tree to create in memory structure
          NodeList mapServices = childNode.getChildNodes();

          for (int j = 0; j < mapServices.getLength(); j++) {

            // Reset for each child so every MapService gets its own map.
            Map layerToFieldMap = null;

            Node mapServiceNode = mapServices.item(j);

            if (mapServiceNode.getNodeName().equalsIgnoreCase("MapService") == true) {

              ESRIMapService mapService = new ESRIMapService();

              NamedNodeMap namedNodeMap = mapServiceNode.getAttributes(); //name = <attribute> : value
              // The name attribute is required: getNamedItem returns null when it is absent and
              // the chained getNodeValue call then throws.
              mapService.setName(namedNodeMap.getNamedItem("name").getNodeValue());

              // List of pairs for this map service.
              for (int k = 0; k < mapServiceNode.getChildNodes().getLength(); k++) {

                // The map is created on the first child node of any kind, so a MapService with no
                // children at all keeps a null map, while one holding only whitespace gets an
                // empty map.
                if (layerToFieldMap == null) {
                  layerToFieldMap = new HashMap();
                }

                Node layerNode = mapServiceNode.getChildNodes().item(k);

                if (layerNode.getNodeName().equalsIgnoreCase("Layer") == true) {
                  NamedNodeMap namedNodeMap1 = layerNode.getAttributes(); //name = <attribute> : value
                  // Maps the layer's name attribute to its field attribute; both attributes are
                  // required, and a repeated layer name replaces the earlier field.
                  layerToFieldMap.put(namedNodeMap1.getNamedItem("name").getNodeValue(), namedNodeMap1.getNamedItem("field").getNodeValue());
                }
              }
                mapService.setLayerToFieldMap(layerToFieldMap);

                if (this.mapServices == null) {
                  this.mapServices = new ArrayList();
                }

                this.mapServices.add(mapService);
                // Runs once per MapService, handing over the same growing list each time.
                configuration.setMapServices(this.mapServices); // set it up !
              }
            }
          } else if (nodeName.equalsIgnoreCase("Cubes") == true) {

            NodeList cubes = childNode.getChildNodes();
            List levelNames = null;

            for (int j = 0; j < cubes.getLength(); j++) {

              Node cubeNode = cubes.item(j);

              if (cubeNode.getNodeName().equalsIgnoreCase("Cube") == true) {

                NamedNodeMap namedNodeMap = cubeNode.getAttributes();

                // All three attributes are required; a missing one makes the chained getNodeValue
                // call throw.
                String cubeName     = namedNodeMap.getNamedItem("name").getNodeValue();
                String mapServiceName  = namedNodeMap.getNamedItem("mapService").getNodeValue();
                String olapServer  = namedNodeMap.getNamedItem("olapServer").getNodeValue();

                ESRIMapCube cube = new ESRIMapCube();
                cube.setUserid(configuration.getUserid());
                cube.setPassword(configuration.getPassword());
                cube.setServer(configuration.getServer());
                cube.setDomain(configuration.getDomain());

                cube.setName(cubeName);
                cube.setMapService(mapServiceName);
                cube.setOlapServer(olapServer);

                NodeList levels = cubeNode.getChildNodes();
                Map levelToLayerMap = null;

                // As with map services, a Cube with no child nodes at all keeps a null level map.
                for (int k = 0; k < levels.getLength(); k++) {

                  if (levelToLayerMap == null) {
                    levelToLayerMap = new HashMap();
                  }

                  Node levelNode = levels.item(k);

                  if (levelNode.getNodeName().equalsIgnoreCase("Level") == true) {

                    NamedNodeMap n  = levelNode.getAttributes(); //name = <attribute> : value
                    String levelName = n.getNamedItem("name").getNodeValue();

                    if(levelName != null && levelName.length() > 0){
                    	// Names that split into three parts a, b and c are shortened to "[a].[c]",
                    	// dropping the middle part; for example parts Geo, Region and State give
                    	// "[Geo].[State]". Any other part count leaves the name as written.
                    	String[] result = Strings.split(levelName, "[", "].[", "]");

                    	if(result.length==3)
                    		levelName = "[" + result[0] + "].[" + result[2] + "]";
                    }

                    String layerName = n.getNamedItem("layer").getNodeValue();

                    // Keyed by the possibly shortened level name, so two levels that shorten to
                    // the same key keep only the later layer.
                    levelToLayerMap.put(levelName, layerName);
                  }
                }

                cube.setLevelToLayerMap(levelToLayerMap);

                if (this.cubes == null) {
                  this.cubes = new ArrayList();
                }
                
                this.cubes.add(cube);
                configuration.setCubes(this.cubes); // set it up !

              } // Cube
            } // iterate Cubes
          }
        } // Element
      } // for() 
    } 
  }
}
