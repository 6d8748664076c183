/*
 * Stand-in for the connection factory service's administration interface.
 * Callers only keep it.
 */
package com.ralnoro.services.connection;

/**
 * Administration of a connection factory.
 */
public interface ConnectionFactoryAdminInterface {
}
