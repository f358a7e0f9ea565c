/*
 * Returns the given sink itself when the transform is null or identity, avoiding per-point work;
 * otherwise wraps it in a TransformingPathSink.
 */
package com.belvovio.watermark.internal.c.a.s.internal.transform;

import com.belvovio.watermark.internal.c.a.s.internal.path.PathSink;

import java.awt.geom.AffineTransform;

public class TransformWrapper {


    public static PathSink wrap(AffineTransform at, PathSink outputGeometry) {
        if (at == null || at.isIdentity()) {
            return outputGeometry;
        }

        return new TransformingPathSink(outputGeometry, at);
    }
}
