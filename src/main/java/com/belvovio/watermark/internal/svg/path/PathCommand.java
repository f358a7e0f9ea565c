package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * One command of SVG path data (SVG 1.1, 8.3): its kind, the numbers written after it and the
 * absolute coordinates they come to, each list keyed by its index.
 */
class PathCommand {

    /**
     * The kind of command, as the path parser numbers them.
     */
    int type;

    /**
     * The numbers given with the command, as written (relative ones relative).
     */
    final GenericDictionary<Integer, Float> values;

    /**
     * The absolute coordinates the command comes to.
     */
    final GenericDictionary<Integer, Float> points = new GenericDictionary<Integer, Float>();

    PathCommand(int type, GenericDictionary<Integer, Float> values) {
        this.type = type;
        this.values = values;
    }
}
