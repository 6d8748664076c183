/*
 * Stand-in for the connection factory service's factory interface.
 */
package com.ralnoro.services.connection;

/**
 * Hands out pooled connections.
 */
public interface ConnectionFactoryInterface {

   /** Returns the administration interface of the factory. */
   ConnectionFactoryAdminInterface getAdminInterface();

   /**
    * Returns a connection of a pool that serves requests without credentials.
    * @param waitTime time to wait on a busy factory, -1 for the default
    * @exception LoginException if every pool asks for credentials
    * @exception FatalConnectionFactoryException if no server has room
    */
   ConnectionInterface getConnection(int waitTime) throws ConnectionFactoryException;

   /**
    * Returns a connection of the first pool whose users include the given credentials.
    * @param waitTime time to wait on a busy factory, -1 for the default
    * @exception LoginException if no pool accepts the credentials
    * @exception FatalConnectionFactoryException if no server has room
    */
   ConnectionInterface getConnection(String user, String password, int waitTime) throws ConnectionFactoryException;
}
