package com.ralnoro.actionprovider.support.olapgraphics;

/**
 * The area type keys of OLAP graphs. The graph supports register no areas yet.
 */
public interface OLAPGraphAreaInterface {
}
