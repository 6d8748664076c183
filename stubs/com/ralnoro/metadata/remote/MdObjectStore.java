/*
 * Stand-in for the metadata server's client library: a client-side store that
 * the objects of a query are read into.
 */
package com.ralnoro.metadata.remote;

/**
 * The store of one client, made by {@link MdFactory#createObjectStore()}. The
 * in-memory server hands out its own objects, so the store holds nothing itself.
 */
public class MdObjectStore {
}
