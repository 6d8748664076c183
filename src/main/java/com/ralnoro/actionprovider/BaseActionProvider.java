package com.ralnoro.actionprovider;

import com.ralnoro.actionprovider.support.BaseActionProviderSupport;
import com.ralnoro.collection.ContentsChangedListener;
import com.ralnoro.collection.ContentsChangedSource;
import com.ralnoro.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands out actions for requests ({@link ActionSupportFilter}). Each support type names a
 * support class; the provider creates one instance per type (constructor taking the action
 * class, then {@link BaseActionProviderSupport#initialize()}) and asks it for the actions.
 * After an action's command changed contents the provider fires an
 * {@link ActionProviderEvent} to its ContentsChangedListeners.
 */
public class BaseActionProvider implements ContentsChangedSource {
  private final Map supports = new HashMap();
  private final List listeners = new ArrayList();

  /** Creates a provider without supports; they are created on first request. */
  public BaseActionProvider() {
  }

  /**
   * @param filter the request.
   * @return the actions in menu order, or null when none applies.
   */
  public ActionList getActions(ActionSupportFilter filter) {
    BaseActionProviderSupport support = getSupport(filter.getActionSupportType());
    return support == null ? null : support.getActions(filter, this);
  }

  /**
   * Returns the support of a type, creating it on first use.
   *
   * @param supportType the support type.
   * @return the support, or null when the type is unknown or its class cannot be created.
   */
  public synchronized BaseActionProviderSupport getSupport(String supportType) {
    if (supportType == null) {
      return null;
    }
    BaseActionProviderSupport support = (BaseActionProviderSupport) supports.get(supportType);
    if (support == null) {
      String className = getSupportClassName(supportType);
      if (className == null) {
        return null;
      }
      try {
        support = (BaseActionProviderSupport) Class.forName(className)
            .getConstructor(new Class[] {Class.class}).newInstance(new Object[] {getActionClass()});
      }
      catch (Exception e) {
        Log.getInstance(BaseActionProvider.class.getName()).error("Cannot create the support " + className, e);
        return null;
      }
      support.initialize();
      supports.put(supportType, support);
    }
    return support;
  }

  /**
   * Registers an already initialized support for a type (replacing the built-in one).
   *
   * @param supportType the support type.
   * @param support the support.
   */
  public synchronized void setSupport(String supportType, BaseActionProviderSupport support) {
    supports.put(supportType, support);
  }

  /**
   * @param supportType a support type.
   * @return the name of its support class, or null when unknown. None in the base provider.
   */
  protected String getSupportClassName(String supportType) {
    return null;
  }

  /** @return the class of the actions the supports make. */
  protected Class getActionClass() {
    return BaseAction.class;
  }

  /** {@inheritDoc} */
  public void addContentsChangedListener(ContentsChangedListener listener) {
    synchronized (listeners) {
      if (!listeners.contains(listener)) {
        listeners.add(listener);
      }
    }
  }

  /** {@inheritDoc} */
  public void removeContentsChangedListener(ContentsChangedListener listener) {
    synchronized (listeners) {
      listeners.remove(listener);
    }
  }

  /**
   * Tells every listener that an action changed contents.
   *
   * @param event the event.
   */
  public void fireContentsChanged(ActionProviderEvent event) {
    Object[] copy;
    synchronized (listeners) {
      copy = listeners.toArray();
    }
    for (int i = 0; i < copy.length; i++) {
      ((ContentsChangedListener) copy[i]).contentsChanged(event);
    }
  }
}
