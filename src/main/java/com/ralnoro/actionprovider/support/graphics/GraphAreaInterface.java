package com.ralnoro.actionprovider.support.graphics;

/**
 * The area type keys of graphs. The graph supports register no areas yet.
 */
public interface GraphAreaInterface {
}
