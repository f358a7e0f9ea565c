/*
 * Converts between paths and regions. A path with figures is fed to a RegionBuilder visitor that
 * builds up the region, while null or a path without figures gives null. The reverse direction is
 * left to RegionOutliner.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfgeometry;

import com.belvovio.watermark.internal.lib.core.imaging.port.builders.RegionBuilder;
import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Region;
import com.belvovio.watermark.internal.lib.core.imaging.port.outline.RegionOutliner;
import com.belvovio.watermark.internal.lib.core.imaging.port.paths.PathGroup;

public class RegionPathConverter
{
	public static Region toRegion(PathGroup path)
	{
		if (path != null && path.getFigureCount() > 0)
		{
			RegionBuilder builder = new RegionBuilder();
			path.accept(builder);
			return builder.getRegion();
		}
		return null;
	}

	
	public static PathGroup toPath(Region region)
	{
		return RegionOutliner.toPath(region);
	}
}
