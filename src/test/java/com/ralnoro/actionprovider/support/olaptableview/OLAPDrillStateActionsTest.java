package com.ralnoro.actionprovider.support.olaptableview;

import static org.junit.Assert.assertEquals;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeBuilder;
import com.ralnoro.swing.visuals.olaptableview.OLAPDrillStateUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The drill-state links as the action provider gives them for "OLAP_DRILLSTATE_SUPPORT" (SwingOLAPDrillStateSupport)
 * for the drill state OLAPDrillState reads (OLAPDrillStateUtil), and what clicking a link does to an in-memory cube.
 */
public class OLAPDrillStateActionsTest {
  private final SwingActionProvider provider = new SwingActionProvider();

  /** The links of the rows' drilled dimension, as "label" or "[label]" for a link. */
  private List<SwingAction> links(BusinessQueryToOLAPDataSetAdapter cube, List<String> names) throws Exception {
    List cell = (List) OLAPDrillStateUtil.getOLAPDrillStateInfo(cube, false).get(0);
    ActionSupportFilter filter = new ActionSupportFilter("OLAP_DRILLSTATE_SUPPORT", "DRILL_STATE_AREA", null);
    filter.setAttribute("model", cube);
    filter.setAttribute("isAllLevel", cell.get(2));
    filter.setAttribute("drillStateLabels", cell.get(3));
    filter.setAttribute("drillStateUniqueNames", cell.get(4));
    filter.setAttribute("tupleElement", cell.get(5));
    filter.setAttribute("includeAllLevel", cell.get(6));
    ActionList list = provider.getActions(filter);
    List<SwingAction> actions = new ArrayList<SwingAction>();
    names.clear();
    for (Object o : list.getActions()) {
      SwingAction a = (SwingAction) o;
      actions.add(a);
      names.add(Boolean.TRUE.equals(a.getValue("link")) ? "[" + a.getValue("Name") + "]" : (String) a.getValue("Name"));
    }
    return actions;
  }

  @Test
  public void linksDrillUpToAnAncestorLevelOrMember() throws Exception {
    BusinessQueryToOLAPDataSetAdapter cube = new CubeBuilder("Sales")
        .dimension("Geography", "Region", "State", "City")
        .measure("Amount", "0")
        .fact("East", "MA", "Boston", 10)
        .fact("East", "MA", "Salem", 20)
        .fact("East", "NY", "New York", 30)
        .fact("West", "CO", "Denver", 5)
        .build();
    cube.drillDownMember("[Geography].[All Geography].[East]");
    cube.drillDownMember("[Geography].[All Geography].[East].[MA]");
    List<String> names = new ArrayList<String>();
    List<SwingAction> actions = links(cube, names);
    assertEquals("[[Region], [East], MA]", names.toString());
    assertEquals("Up to East", actions.get(1).getValue("ShortDescription"));

    actions.get(1).actionPerformed(null);   // East: its children again
    assertEquals("[MA, NY]", labels(cube).toString());
    assertEquals("[[Region], East]", namesAfter(cube).toString());

    links(cube, names).get(0).actionPerformed(null);   // Region: all regions
    assertEquals("[East, West]", labels(cube).toString());
  }

  private List<String> namesAfter(BusinessQueryToOLAPDataSetAdapter cube) throws Exception {
    List<String> names = new ArrayList<String>();
    links(cube, names);
    return names;
  }

  private static List<String> labels(BusinessQueryToOLAPDataSetAdapter cube) throws Exception {
    List<String> labels = new ArrayList<String>();
    for (com.ralnoro.storage.olap.TupleInterface t : cube.getResultSetMetadata().getAxes(1, 1)[0].getTuples(0, -1)) {
      labels.add(t.getElements(0, 1)[0].getLabel());
    }
    return labels;
  }
}
