/*
 * Reads an image object that may arrive over several calls. The reader is built with an existing
 * node, an offset and a length. When no node is given it starts a new object by reading a header
 * and a type. When a node is given it resumes that node and reuses its type and partial image
 * data. The type then passes control to a bitmap or metafile continuation reader, each of which
 * receives the partial data accumulated so far. So the result of one call is meant to be passed
 * back as the node for the next chunk.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.constants.ImageDataType;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.BitmapNode;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ClipIndex;
import com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects.ImageDataBlock;
import com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects.MetafileData;
import com.belvovio.watermark.internal.exceptions.DataException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.util.StringHelper;

public class EmfPlusImageObjectReader {
    /**
     * The partially built image object to resume, or null to start a new one.
     */
    private final ClipIndex node;
    private final int offset;
    private final int length;

    public EmfPlusImageObjectReader(ClipIndex node, int offset, int length) {
        this.node = node;
        this.offset = offset;
        this.length = length;
    }

    public final ClipIndex readImageObject(BinaryReader reader) {
        ClipIndex result;
        ImageDataBlock imageData;
        int newOffset;
        int newLength;
        // A fresh object reads its header and type here, and offset and length are both reduced by
        // 8 before being passed on. For example, offset 100 becomes 92.
        if (node == null) {
            result = new ClipIndex();
            result.setHeader(EmfPlusHeaderReader.readHeader(reader));
            result.setType(reader.readInt());
            imageData = null;
            newOffset = offset - 8;
            newLength = length - 8;
        }
        else {
            // A continuation reads no header. It takes the type and the image data already stored
            // on the node.
            result = node;
            imageData = node.getImageData();
            newOffset = offset;
            newLength = offset;
        }
        // Type 1 is handled as bitmap data, type 2 as metafile data, and type 0 carries no image
        // data. Any other value aborts the parse.
        switch (result.getType()) {
            case 1: {
                // The cast requires that a resumed node of type 1 holds BitmapNode data, or null.
                imageData = new BitmapDataReader((BitmapNode) imageData, newOffset,
                        newLength).readBitmapData(reader);
                break;
            }
            case 2: {
                imageData = new MetafileDataReader((MetafileData) imageData, newOffset,
                        newLength).readMetafileData(reader);
                break;
            }
            case 0: {
                imageData = null;
                // Instead of parsing image bytes, the stream is moved by newOffset with origin 1,
                // and the image data is cleared.
                reader.getStream().seek(newOffset, 1);
                break;
            }
            default: {
                // The unknown type is reported through its ImageDataType name, so a caller sees a
                // DataException rather than a silent skip.
                throw new DataException(StringHelper.concatAll("Unknown image data type: ",
                        EnumBase.getName(ImageDataType.class, result.getType())));
            }
        }
        result.setImageData(imageData);
        return result;
    }
}
