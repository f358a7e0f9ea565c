package com.belvovio.watermark.internal.c.a.s.internal.drawing2;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;

import java.awt.geom.GeneralPath;

/**
 * Turns the path that metafile playback builds (java.awt.geom) into a GraphicsPath.
 */
public final class PathConverter {
    private PathConverter() {
    }

    public static GraphicsPath convert(GeneralPath path) {
        return GraphicsPath.fromShape(path);
    }

    /** A copy of the path; none for none. */
    public static GraphicsPath convert(GraphicsPath path) {
        return path == null ? null : (GraphicsPath) path.deepClone();
    }
}
