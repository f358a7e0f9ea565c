/*
 * Reads one bitmap data block and checks that its body took exactly the expected number of bytes.
 * Without a parent node it first reads a five-value header into a new node. With a parent it
 * reuses that node and its existing fragment. The node's type then selects a pixel reader or a
 * region reader. The constructor's width and height serve as size budgets; in the header case 20
 * is taken from each before they are passed on.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.enums.BitmapDataType;
import com.belvovio.watermark.internal.common.drawing.core.internal.errors.MetafileReadException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.BitmapNode;
import com.belvovio.watermark.internal.c.a.s.internal.layout.BufferedSection;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Fragment;
import com.belvovio.watermark.internal.c.a.s.internal.layout.IndexedPacket;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.util.StringHelper;

class BitmapDataReader {

    /**
     * When this is null, a new node is built from the stream. Otherwise the header comes from this
     * node, and its current fragment is handed to the body reader.
     */
    private final BitmapNode parent;
    private final int width;
    private final int height;

    public BitmapDataReader(BitmapNode parent, int width, int height) {
        this.parent = parent;
        this.width = width;
        this.height = height;
    }

    public final BitmapNode readBitmapData(BinaryReader reader) {
        BitmapNode data = null;
        Fragment fragment = null;
        // Local copies, so the header adjustment below leaves the fields unchanged.
        int width = this.width;
        int height = this.height;
        if (this.parent == null) {
            data = new BitmapNode();
            data.setWidth(reader.readInt32());
            data.setHeight(reader.readInt32());
            data.setStride(reader.readInt32());
            data.setFormat(reader.readInt32());
            data.setType(reader.readInt32());
            // the five header values just read take 20 bytes
            width = width - 20;
            height = height - 20;    
        }
        else
        {
            data = this.parent;
            fragment = this.parent.getData();
        }        

        // This is the position after any header, and the body must end exactly at start + width.
        // Example: a width of 100 with no parent gives a budget of 80, so the body must stop 80
        // bytes past here.
        long start = reader.getBaseStream().getPosition();

        Fragment result;
        switch (data.getType())
        {
            case 0:
                // Without a parent the fragment is still null, so the cast passes null to the
                // reader.
                result = new PixelBitmapReader(data, (IndexedPacket)fragment, width, height).readPixels(reader);
                break;
            case 1:
                result = new EmfPlusRegionNodeReader((BufferedSection)fragment, width, height).readRegionNode(reader);
                break;
            default:
                throw new MetafileReadException(StringHelper.concat("Unknown bitmap data type: ",
                        EnumBase.getName(BitmapDataType.class, data.getType())));
        }

        // Any mismatch throws, whether the body read more or fewer bytes than the budget.
        if (start + width != reader.getBaseStream().getPosition())
        {
            throw new MetafileReadException("Readed more bytes than the object size.");
        }

        // The parsed body replaces the node's data. With a parent, that same parent object is
        // updated and returned.
        data.setData(result);
        return data;
    }
}
