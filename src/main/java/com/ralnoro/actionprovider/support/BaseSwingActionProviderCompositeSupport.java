package com.ralnoro.actionprovider.support;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseActionProvider;
import com.ralnoro.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A support made of other supports, named by class: {@link #addSupportClassInstances()}
 * calls {@link #addSupport(String)} for each; the actions of a request are those of all
 * parts, in the order the parts were added.
 */
public abstract class BaseSwingActionProviderCompositeSupport extends BaseActionProviderSupport {
  private final List supports = new ArrayList();

  /**
   * @param actionClass the class of the actions the parts make.
   */
  public BaseSwingActionProviderCompositeSupport(Class actionClass) {
    super(actionClass);
  }

  /** Creates the parts and initializes them. */
  public void initialize() {
    addSupportClassInstances();
  }

  /** Adds the parts through {@link #addSupport(String)}. */
  protected abstract void addSupportClassInstances();

  /**
   * Creates and initializes a part; a class that cannot be created is logged and skipped.
   *
   * @param supportClassName the part's class, with a constructor taking the action class.
   */
  protected void addSupport(String supportClassName) {
    try {
      BaseActionProviderSupport support = (BaseActionProviderSupport) Class.forName(supportClassName)
          .getConstructor(new Class[] {Class.class}).newInstance(new Object[] {getActionClass()});
      support.initialize();
      supports.add(support);
    }
    catch (Exception e) {
      Log.getInstance(BaseSwingActionProviderCompositeSupport.class.getName())
          .error("Cannot create the support " + supportClassName, e);
    }
  }

  /** {@inheritDoc} */
  public ActionList getActions(ActionSupportFilter filter, BaseActionProvider provider) {
    ActionList result = new ActionList();
    for (int i = 0; i < supports.size(); i++) {
      ActionList part = ((BaseActionProviderSupport) supports.get(i)).getActions(filter, provider);
      if (part != null) {
        for (int j = 0; j < part.size(); j++) {
          result.add(part.getActions().get(j));
        }
      }
    }
    return result.size() == 0 ? null : result;
  }

  /** {@inheritDoc} */
  public Collection listAreaTypes() {
    List types = new ArrayList();
    for (int i = 0; i < supports.size(); i++) {
      Collection part = ((BaseActionProviderSupport) supports.get(i)).listAreaTypes();
      for (java.util.Iterator it = part.iterator(); it.hasNext();) {
        Object type = it.next();
        if (!types.contains(type)) {
          types.add(type);
        }
      }
    }
    return types;
  }

  /** {@inheritDoc} */
  public Collection listActionTypes(String areaType) {
    List types = new ArrayList();
    for (int i = 0; i < supports.size(); i++) {
      types.addAll(((BaseActionProviderSupport) supports.get(i)).listActionTypes(areaType));
    }
    return types;
  }
}
