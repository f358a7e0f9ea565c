package com.belvovio.watermark.internal.c.a.i.t.pixelops;

import com.belvovio.watermark.internal.c.a.i.t.emfgeometry.RegionPathConverter;
import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Region;
import com.belvovio.watermark.internal.lib.core.imaging.port.paths.PathGroup;

/**
 * The clip of a drawing state, held as the path or the region it was last set to. Until one is
 * set the clip is the default one, which bounds nothing (the infinite region).
 */
public class ClipState
{
    private PathGroup clipPath;
    private Region clipRegion;

    public void setClipPath(PathGroup path)
    {
        clipPath = path;
        clipRegion = null;
    }

    public void setClipRegion(Region region)
    {
        clipRegion = region;
        clipPath = null;
    }

    /** Whether no clip has been set. */
    public boolean isClipDefault()
    {
        return clipPath == null && clipRegion == null;
    }

    /** Whether the clip bounds nothing: no clip path, and no region or the infinite one. */
    public boolean isClipUnbounded()
    {
        return clipPath == null && (clipRegion == null || clipRegion.isInfinite());
    }

    /**
     * The clip as a region: the region set, the region of the path set (an empty one for a path
     * of no figures), or the infinite region.
     */
    public Region getClip()
    {
        if (clipRegion != null)
        {
            return clipRegion;
        }
        if (clipPath != null)
        {
            Region region = RegionPathConverter.toRegion(clipPath);
            if (region == null)
            {
                region = new Region();
                region.makeEmpty();
            }
            return region;
        }
        return new Region();
    }
}
