package com.ralnoro.actionprovider.util;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * How one action attribute gets its value per request: copied from the filter attribute of
 * the same name (no method), or returned by <code>public Object method(ActionSupportFilter)</code>
 * of a utility object; the default value stands in for a missing method or a null value.
 */
public class DynamicValueInfo {
  private final String attributeName;
  private final String methodName;
  private final Object utilObject;
  private final Object defaultValue;
  private Method method;
  private boolean resolved;

  /**
   * @param attributeName the action attribute to fill.
   * @param methodName the method of the utility object, or null to copy the filter attribute.
   * @param utilObject the utility object, may be null when methodName is null.
   * @param defaultValue the value when the method is missing or gives null.
   */
  public DynamicValueInfo(String attributeName, String methodName, Object utilObject, Object defaultValue) {
    this.attributeName = attributeName;
    this.methodName = methodName;
    this.utilObject = utilObject;
    this.defaultValue = defaultValue;
  }

  /** @return the action attribute filled. */
  public String getAttributeName() {
    return attributeName;
  }

  /**
   * Computes the value for a request.
   *
   * @param filter the request.
   * @return the value.
   */
  public Object getValue(ActionSupportFilter filter) {
    Object value;
    if (methodName == null) {
      value = filter.getAttribute(attributeName);
    }
    else {
      Method m = getMethod();
      if (m == null) {
        return defaultValue;
      }
      try {
        value = m.invoke(utilObject, new Object[] {filter});
      }
      catch (InvocationTargetException e) {
        Log.getInstance(DynamicValueInfo.class.getName()).error(e.getCause());
        value = null;
      }
      catch (IllegalAccessException e) {
        Log.getInstance(DynamicValueInfo.class.getName()).error(e);
        value = null;
      }
    }
    return value == null ? defaultValue : value;
  }

  private Method getMethod() {
    if (!resolved) {
      resolved = true;
      if (utilObject != null) {
        try {
          method = utilObject.getClass().getMethod(methodName, new Class[] {ActionSupportFilter.class});
        }
        catch (NoSuchMethodException e) {
          Log.getInstance(DynamicValueInfo.class.getName()).error(e);
          method = null;
        }
      }
    }
    return method;
  }
}
