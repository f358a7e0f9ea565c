package com.belvovio.watermark.internal.common.graphics.imaging.core.rendering;

import com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion;

/**
 * Finds the region that a record names by its object index.
 */
public final class RegionMapper {
    private RegionMapper() {
    }

    /** The region at the index of the device's object table, or null when none stands there. */
    public static EmfRegion getRegion(int index, RenderContext context) {
        Object value = context.getDevice().getObjects().get(index);
        return value instanceof EmfRegion ? (EmfRegion) value : null;
    }
}
