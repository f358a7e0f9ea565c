/*
 * Builds an EmfPlusRegion from the stream, either at once or after the parts of a continued object
 * have been gathered in the ParseContext. readNode walks the node tree depth first and reads each
 * combining node's left subtree before its right, so the order in the stream is the preorder of
 * the tree.
 */
package com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.partialbuffer.PartialBuffer;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusRegion;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusRegionNode;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads a region object (MS-EMFPLUS 2.2.1.8 EmfPlusRegion): the version, the count of child
 * nodes and the node tree (2.2.2.40-42). A region larger than its record comes in parts: each
 * part goes to the context's partial buffer of the current object, and the region is read once
 * the buffer is full; until then the region begun stands for it.
 */
public class RegionObjectReader {
    /** RegionNodeDataType (2.1.1.27). */
    private static final int AND = 0x00000001;
    private static final int COMPLEMENT = 0x00000005;
    private static final int RECT = 0x10000000;
    private static final int PATH = 0x10000001;

    /**
     * Returned in place of the region while the buffer is not yet full.
     */
    private final EmfPlusRegion begin;
    private final int size;
    private final int partialSize;

    public RegionObjectReader(EmfPlusRegion begin, int size, int partialSize) {
        this.begin = begin;
        this.size = size;
        this.partialSize = partialSize;
    }

    public EmfPlusRegion read(AppearanceContext reader, ParseContext context) {
        // The whole object fits in this record and no earlier part exists, so it is read straight
        // from the stream with no buffer.
        if (partialSize >= size && begin == null) {
            return readRegion(reader);
        }
        // Parts are keyed by the current object id, so every part of one object lands in the same
        // buffer across records.
        Integer key = Integer.valueOf(context.getCurrentId());
        PartialBuffer buffer = (PartialBuffer) context.getPartialBuffers().get(key);
        if (buffer == null) {
            buffer = new PartialBuffer(size);
            context.getPartialBuffers().put(key, buffer);
        }
        if (!buffer.readInto(partialSize, reader)) {
            return begin != null ? begin : new EmfPlusRegion();
        }
        // The finished buffer is dropped from the context so that a later object with the same id
        // starts a new one, and the region is read from its bytes.
        context.getPartialBuffers().removeItemByKey(key);
        return readRegion(new AppearanceContext(new MemoryStream(buffer.getBuffer())));
    }

    private static EmfPlusRegion readRegion(AppearanceContext reader) {
        EmfPlusRegion region = new EmfPlusRegion();
        region.setVersion(reader.readInt32());
        region.setRegionNodeCount(reader.readInt32());
        region.setRegionNode(readNode(reader));
        return region;
    }

    private static EmfPlusRegionNode readNode(AppearanceContext reader) {
        EmfPlusRegionNode node = new EmfPlusRegionNode();
        node.setNodeType(reader.readInt32());
        int type = node.getNodeType();
        // Node types 1 through 5 combine two child regions, read left then right; any type not
        // matched here reads nothing further.
        if (type >= AND && type <= COMPLEMENT) {
            node.setLeft(readNode(reader));
            node.setRight(readNode(reader));
        } else if (type == RECT) {
            node.setRect(new RectangleF(reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat()));
        } else if (type == PATH) {
            node.setPath(CustomLineCapObjectReader.readSizedPath(reader));
        }
        return node;
    }
}
