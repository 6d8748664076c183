/*
 * Stand-in for the metadata server's client library: the objects one metadata
 * object is associated with under one association name.
 */
package com.ralnoro.metadata.remote;

import java.util.ArrayList;

/**
 * The objects at the other end of one association of a metadata object, in order.
 * It is live: adding to it associates the objects.
 */
public class AssociationList extends ArrayList {
}
