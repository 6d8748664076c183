/*
 * Stand-in for the connection factory service's configuration type.
 */
package com.ralnoro.services.connection;

/**
 * The settings a connection factory is made from.
 */
public interface ConnectionFactoryConfiguration {
}
