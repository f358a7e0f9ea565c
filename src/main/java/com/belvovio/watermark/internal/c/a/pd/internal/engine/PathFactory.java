package com.belvovio.watermark.internal.c.a.pd.internal.engine;

import com.belvovio.watermark.internal.c.a.pd.internal.primitives.PathBuilder;

/**
 * Makes paths; the index names the renderer, what is made doesn't depend on it.
 */
public final class PathFactory {
    private PathFactory() {
    }

    public static PathBuilder createPath(int index) {
        return new PathBuilder();
    }
}
