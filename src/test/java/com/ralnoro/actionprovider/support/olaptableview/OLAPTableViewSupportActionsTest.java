package com.ralnoro.actionprovider.support.olaptableview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.actionprovider.ActionOrderList;
import com.ralnoro.actionprovider.ActionProviderEvent;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * The header actions of the first-commit BaseOLAPTableViewSupport as the provider hands them out:
 * menu order, sub-menus, status rules, and running a command with the action's attributes.
 */
public class OLAPTableViewSupportActionsTest {

  /** A command recording what it received. */
  public static class RecordingCommand extends BaseCommand implements ContentsChangedInterface {
    Object model;
    boolean ran;

    public RecordingCommand() {
      super("record");
    }

    public void setModel(Object model) {
      this.model = model;
    }

    public void execute(Object arg) {
      ran = true;
    }

    public boolean isContentsChanged() {
      return ran;
    }

    public HashMap getEventInfo() {
      HashMap info = new HashMap();
      info.put("model", model);
      return info;
    }

    public Object getEventSource() {
      return model;
    }

    public void setEventSource(Object source) {
    }
  }

  /** Header support: expand runs the command, collapse is disabled (2), rotate not applicable (4). */
  static class HeaderSupport extends BaseOLAPTableViewSupport {
    HeaderSupport() {
      super(SwingAction.class);
    }

    public BaseAction newActionInstance(String area, String type) {
      BaseAction action = super.newActionInstance(area, type);
      action.putValue("Name", type);
      action.putValue("model", null);
      if (type == "EXPAND_ACTION") {
        action.setCommand(new RecordingCommand());
      }
      action.setReturnStatus(2);
      return action;
    }

    protected int getActionStatus(BaseAction action, ActionSupportFilter filter) {
      String type = action.getActionType();
      return type == "COLLAPSE_ACTION" ? 2 : type == "ROTATE_ACTION" ? 4 : 0;
    }

    protected ActionOrderList getHeaderOrderList(int mode) {
      ActionOrderList move = new ActionOrderList("Move", 2);
      move.setActionType("MOVE_ACTION");
      move.add("MOVE_IN_ACTION");
      move.add("MOVE_OUT_ACTION");
      ActionOrderList root = new ActionOrderList("ROOT_NAME");
      root.add(ActionList.SEPARATOR);
      root.add("EXPAND_ACTION");
      root.add("COLLAPSE_ACTION");
      root.add(ActionList.SEPARATOR);
      root.add(move);
      root.add("ROTATE_ACTION");
      root.add(ActionList.SEPARATOR);
      return root;
    }

    protected ActionOrderList getTitleOrderList(int mode) {
      return null;
    }

    protected ActionOrderList getDataCellOrderList(int mode) {
      return null;
    }
  }

  private SwingActionProvider provider() {
    SwingActionProvider provider = new SwingActionProvider();
    HeaderSupport support = new HeaderSupport();
    support.initialize();
    provider.setSupport("OLAP_TABLEVIEW_SUPPORT", support);
    return provider;
  }

  @Test
  public void headerActionsFollowOrderListAndStatus() throws Exception {
    ActionSupportFilter filter = new ActionSupportFilter("OLAP_TABLEVIEW_SUPPORT", "ROW_HEADER_AREA", null);
    filter.setAttribute("model", "cube");
    List items = provider().getActions(filter).getActions();

    assertEquals(4, items.size());
    SwingAction expand = (SwingAction) items.get(0);
    SwingAction collapse = (SwingAction) items.get(1);
    assertEquals("EXPAND_ACTION", expand.getActionType());
    assertEquals("cube", expand.getValue("model"));
    assertTrue(expand.isEnabled());
    assertFalse(collapse.isEnabled());
    assertSame(ActionList.SEPARATOR, items.get(2));
    ActionList move = (ActionList) items.get(3);
    assertEquals("MOVE_ACTION", move.getName());
    assertEquals(2, move.size());
  }

  @Test
  public void unknownAreaOrSupportGivesNoActions() {
    assertNull(provider().getActions(new ActionSupportFilter("OLAP_TABLEVIEW_SUPPORT", "NO_SUCH_AREA", null)));
    assertNull(new SwingActionProvider().getActions(new ActionSupportFilter("NO_SUCH_SUPPORT", "ROW_HEADER_AREA", null)));
  }

  @Test
  public void performingRunsCommandAndNotifiesListeners() throws Exception {
    SwingActionProvider provider = provider();
    final List events = new ArrayList();
    provider.addContentsChangedListener(e -> events.add(e));
    ActionSupportFilter filter = new ActionSupportFilter("OLAP_TABLEVIEW_SUPPORT", "COLUMN_HEADER_AREA", null);
    filter.setAttribute("model", "cube");
    SwingAction expand = (SwingAction) provider.getActions(filter).getActions().get(0);

    expand.actionPerformed(null);

    RecordingCommand command = (RecordingCommand) expand.getCommand();
    assertTrue(command.ran);
    assertEquals("cube", command.model);
    assertEquals(1, events.size());
    assertEquals("cube", ((ActionProviderEvent) events.get(0)).getEventInfo().get("model"));
  }
}
