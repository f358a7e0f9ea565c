package com.belvovio.watermark.internal.lib.core.imaging.port.builders;

import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Region;
import com.belvovio.watermark.internal.lib.core.imaging.port.paths.PathGroup;

import java.awt.geom.Area;

/**
 * Builds the region a path fills, by its fill mode.
 */
public class RegionBuilder {
    private Region region;

    public void visitPath(PathGroup path) {
        region = new Region(new Area(path.toPath()));
    }

    /** The region of the path visited; null before any. */
    public Region getRegion() {
        return region;
    }
}
