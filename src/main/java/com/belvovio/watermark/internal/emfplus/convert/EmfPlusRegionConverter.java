/*
 * Turns an EMF+ region, a list of region nodes, into one PathDrawing by converting each node and
 * unioning it into the result in order. Leaf nodes are rectangles, paths or the empty region.
 * Combine nodes hold a left and a right node and recurse through convertRegionNode. Each combine
 * converts its left node first, then changes that drawing in place with the converted right node.
 */
package com.belvovio.watermark.internal.emfplus.convert;

import com.belvovio.watermark.internal.drawing.PathDrawing;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.RectFactory;
import com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout.CombineRegion;
import com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout.PathRegion;
import com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout.RectRegion;
import com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout.RegionData;
import com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout.RegionNode;
import com.belvovio.watermark.internal.c.a.s.internal.layout.RegionIndex;

public class EmfPlusRegionConverter {

    public static PathDrawing convertRegion(RegionIndex region) {
        PathDrawing convertedRegion = new PathDrawing();
        // Nodes are unioned in list order onto a freshly built PathDrawing.
        for (RegionNode node : region.getNodes()) {
            convertedRegion.union(convertRegionNode(node));
        }

        return convertedRegion;
    }

    private static PathDrawing convertRegionNode(RegionNode node) {
        int nodeType = node.getType();

        RegionData obj = node.getData();
        // The three leaf types are 0x10000000, 0x10000001 and 0x10000002. Values 1 to 5 are the
        // combine operations, each casting the data to CombineRegion.
        switch (nodeType) {
            case 268435456: // rectangle
                RectRegion rectData = (RectRegion) obj;

                return new PathDrawing(RectFactory.rectOf(rectData.getRect()));
            case 268435457: // path
                PathRegion pathData = (PathRegion) obj;

                // Path geometry comes from the pen converter's convertPen applied to the region's
                // table header.
                return new PathDrawing(EmfPlusPenConverter.convertPen(pathData.getTableHeader()));

            case 268435458: // empty
                PathDrawing dd = new PathDrawing();
                // The empty case calls setEmpty explicitly. The default case below returns a newly
                // built PathDrawing without that call.
                dd.setEmpty();
                return dd;
            case 1:
                return convertIntersectRegion((CombineRegion) obj);

            case 2:
                return convertUnionRegion((CombineRegion) obj);

            case 3:
                return convertXorRegion((CombineRegion) obj);

            case 4:
                return convertExcludeRegion((CombineRegion) obj);

            case 5:
                return convertComplementRegion((CombineRegion) obj);
            default:
                return new PathDrawing();
        }


    }

    private static PathDrawing convertIntersectRegion(CombineRegion region) {

        RegionNode leftNode = region.getLeftNode();
        RegionNode rightNode = region.getRightNode();

        // Both children go through convertRegionNode again, so nested combines are handled
        // recursively to any depth. The same pattern holds in the union, xor, exclude and
        // complement converters below.
        PathDrawing pathDrawing = convertRegionNode(leftNode);
        pathDrawing.intersect(convertRegionNode(rightNode));
        return pathDrawing;
    }


    private static PathDrawing convertUnionRegion(CombineRegion region) {

        RegionNode leftNode = region.getLeftNode();
        RegionNode rightNode = region.getRightNode();

        PathDrawing pathDrawing = convertRegionNode(leftNode);
        pathDrawing.union(convertRegionNode(rightNode));
        return pathDrawing;
    }


    private static PathDrawing convertXorRegion(CombineRegion region) {

        RegionNode leftNode = region.getLeftNode();
        RegionNode rightNode = region.getRightNode();

        PathDrawing pathDrawing = convertRegionNode(leftNode);
        pathDrawing.xor(convertRegionNode(rightNode));
        return pathDrawing;
    }


    private static PathDrawing convertExcludeRegion(CombineRegion region) {

        RegionNode leftNode = region.getLeftNode();
        RegionNode rightNode = region.getRightNode();

        PathDrawing pathDrawing = convertRegionNode(leftNode);
        // The order matters here: the right result is removed from the left one, so swapping the
        // children changes the region.
        pathDrawing.exclude(convertRegionNode(rightNode));
        return pathDrawing;
    }

    private static PathDrawing convertComplementRegion(CombineRegion region) {
        RegionNode leftNode = region.getLeftNode();
        RegionNode rightNode = region.getRightNode();

        PathDrawing pathDrawing = convertRegionNode(leftNode);
        // As with exclude, the left drawing receives the operation and the right one is its
        // argument.
        pathDrawing.complement(convertRegionNode(rightNode));
        return pathDrawing;
    }

}
