package com.belvovio.watermark.internal.core.api.imaging.impl.scene;

import com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure;

/** A polygon: the figure through its points. */
public class PolygonShape extends PathFigure {
}
