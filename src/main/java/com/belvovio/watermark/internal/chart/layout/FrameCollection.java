package com.belvovio.watermark.internal.chart.layout;

import java.util.Iterator;

/**
 * Nodes of the point tree of a SmartArt frame ({@link FrameNode}), as the frame gives them.
 */
abstract class FrameCollection {
    /** The nodes in order. */
    abstract Iterator getIterator();
}
