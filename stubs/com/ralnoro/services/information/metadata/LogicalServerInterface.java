/*
 * Stand-in for the information service's logical server definition (a group
 * of workspace servers registered in the metadata repository). Callers only
 * pass it on.
 */
package com.ralnoro.services.information.metadata;

/**
 * A logical server definition.
 */
public interface LogicalServerInterface {
}
