package com.belvovio.watermark.internal.c.a.s.internal.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.RegionIndex;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusHeaderReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusPathReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusRectReader;
import com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout.CombineRegion;
import com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout.PathRegion;
import com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout.RectRegion;
import com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout.RegionData;
import com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout.RegionNode;

/**
 * Reads an EMF+ region object (MS-EMFPLUS 2.2.1.8 EmfPlusRegion): the version, the count of child
 * nodes and the root node (2.2.2.40), whose combining nodes hold their two children in turn.
 */
public class ContextReader {

    public static RegionIndex readContext(BinaryReader reader) {
        RegionIndex region = new RegionIndex();
        region.setContext(EmfPlusHeaderReader.readHeader(reader));
        reader.readInt();
        region.setNodes(new RegionNode[] { readNode(reader) });
        return region;
    }

    private static RegionNode readNode(BinaryReader reader) {
        RegionNode node = new RegionNode();
        node.setType(reader.readInt());
        RegionData data = null;
        switch (node.getType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // And, Or, Xor, Exclude, Complement (RegionNodeDataType, 2.1.1.27).
                CombineRegion children = new CombineRegion();
                children.setLeftNode(readNode(reader));
                children.setRightNode(readNode(reader));
                data = children;
                break;
            case 0x10000000:
                RectRegion rect = new RectRegion();
                rect.setRect(EmfPlusRectReader.readRect(reader));
                data = rect;
                break;
            case 0x10000001:
                // 2.2.2.42 EmfPlusRegionNodePath: the size of the path, then the path.
                reader.readInt();
                PathRegion path = new PathRegion();
                path.setTableHeader(EmfPlusPathReader.readPath(reader));
                data = path;
                break;
            default:
                // Empty (0x10000002) and infinite (0x10000003) nodes hold no data.
                break;
        }
        node.setData(data);
        return node;
    }
}
