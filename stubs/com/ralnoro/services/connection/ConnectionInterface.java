/*
 * Stand-in for the connection factory service's connection: a handle on one
 * pooled workspace server session.
 */
package com.ralnoro.services.connection;

/**
 * A connection handed out by a factory.
 */
public interface ConnectionInterface {

   /**
    * Returns the server object of the connection (a workspace).
    * @exception IllegalStateException if the connection is closed
    */
   Object getObject();

   /** Gives the connection back to its pool. */
   void close();
}
