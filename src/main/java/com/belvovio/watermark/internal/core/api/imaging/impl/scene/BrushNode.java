package com.belvovio.watermark.internal.core.api.imaging.impl.scene;

import com.belvovio.watermark.internal.c.a.i.t.paths.PathGroup;

/** The figures under it filled with its brush. */
public class BrushNode extends PathGroup {
}
