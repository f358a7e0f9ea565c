package com.belvovio.watermark.internal.c.a.s.internal.nodes;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.Element;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * An element of an appearance tree drawn through a matrix of its own and clipped by content of its
 * own (its clip paths), either of which may be absent.
 */
public interface ContentStream {

    Matrix getMatrix();

    /**
     * The clip paths, as an element whose path groups a clip is made of; null when unclipped.
     */
    Element getContent();
}
