package com.ralnoro.actionprovider.util;

/**
 * Root of the constant interfaces naming the dynamic action attributes of an area
 * (RemoteFileDynamicValueKeys, OLAPDynamicValueKeys).
 */
public interface DynamicValueKeys {
}
