/*
 * Builds drawing regions from EMF+ region objects and exposes regions as java.awt Area clips.
 * createRegion scans the region's nodes in order, and the first rectangle, path, empty or infinite
 * node decides the result. Rectangles and paths are mapped through the transform when one is given
 * and it is not the identity. Path nodes go through PathConverter and then RegionPathConverter.
 * convert copies a region's area for use as a clip.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfgeometry;

import com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects.RegionNode;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects.RegionObject;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects.RegionPathNode;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects.RegionRectNode;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.RectF;
import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Region;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.lib.core.imaging.port.paths.PathGroup;

public class RegionConverter
{

    public static Region createRegion(RegionObject region, Matrix transform)
    {
        // A null region object is an argument error, while an object with no nodes yields null
        // rather than an empty region.
        if (region == null)
            throw new ArgumentException("region");

        RegionNode[] nodes = region.getNodes();
        if (nodes.length == 0)
            return null;

        // the first node of a known type defines the region
        if (transform != null && !transform.isIdentity())
        {
            // Nodes of any other type are skipped; if none matches, a default-constructed Region
            // is returned after the loop.
            for (int i = 0; i < nodes.length; i++)
            {
                switch (nodes[i].getType())
                {
                    case 0x10000000:
                        RegionRectNode node = (RegionRectNode) nodes[i].getNodeData();
                        // The rectangle is mapped with the matrix's own transformRect, not with
                        // RectConverter's two-corner mapping.
                        RectF rectL = RectConverter.toRectI(node.getRect().toRectangleF()).copy();
                        return new Region(transform.transformRect(rectL.copy()).copy());

                    case 0x10000001:
                        // The path is transformed before it becomes a region. A path without
                        // figures makes toRegion return null, so this node can yield a null
                        // region.
                        PathGroup path = PathConverter.createPath(((RegionPathNode) nodes[i].getNodeData()).getPath());
                        path.transform(transform);
                        return RegionPathConverter.toRegion(path);

                    case 0x10000002:
                        Region rgn = new Region();
                        rgn.makeEmpty();
                        return rgn;

                    case 0x10000003:
                        Region rgn2 = new Region();
                        rgn2.makeInfinite();
                        return rgn2;
                }
            }
            return new Region();
        }
        else
        {
            for (int i = 0; i < nodes.length; i++)
            {
                switch (nodes[i].getType())
                {
                    case 0x10000000:
                        RegionRectNode node = (RegionRectNode) nodes[i].getNodeData();
                        return new Region(RectConverter.toRectI(node.getRect().toRectangleF()).copy());

                    case 0x10000001:
                        // Without a transform the path converts as read; here too the result is
                        // null when the path has no figures.
                        return RegionPathConverter.toRegion(PathConverter.createPath(((RegionPathNode) nodes[i].getNodeData()).getPath()));

                    case 0x10000002:
                        Region rgn = new Region();
                        rgn.makeEmpty();
                        return rgn;

                    case 0x10000003:
                        Region rgn2 = new Region();
                        rgn2.makeInfinite();
                        return rgn2;
                }
            }
            return new Region();
        }
    }

    /**
     * The region as the area a drawing is clipped to (a copy: the region stays as it is). A null
     * region gives null, no clip.
     */
    public static java.awt.geom.Area convert(Region region)
    {
        if (region == null)
            return null;
        return new java.awt.geom.Area(region.getArea());
    }
}
