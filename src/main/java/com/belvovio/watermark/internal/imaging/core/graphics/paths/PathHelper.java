package com.belvovio.watermark.internal.imaging.core.graphics.paths;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Region;

import java.awt.geom.Area;

/**
 * Regions made from paths.
 */
public final class PathHelper {
    private PathHelper() {
    }

    /** The region the path fills, by its fill mode (.NET new Region(GraphicsPath)). */
    public static Region createRegion(GraphicsPath path) {
        return new Region(new Area(path));
    }
}
