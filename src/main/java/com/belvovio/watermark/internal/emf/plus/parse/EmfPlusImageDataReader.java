/*
 * Reads a size-prefixed nested path and checks that parsing it stayed inside the declared size.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects.PathRecord;
import com.belvovio.watermark.internal.exceptions.DataException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

class EmfPlusImageDataReader {
    public static PathRecord readImageData(BinaryReader reader) {
        PathRecord imageData = new PathRecord();
        imageData.setSize(reader.readInt());
        // The position is taken after the size field, so the size is measured against the bytes of
        // the nested path alone.
        long imageDataPos = reader.getStream().getPosition();

        // nested EmfPlusPath field
        imageData.setPath(EmfPlusPathReader.readPath(reader));
        int readedDataSize = (int)(reader.getStream().getPosition() - imageDataPos);

        // Only overrun is rejected. For example, size 40 with 44 bytes consumed throws. If fewer
        // bytes are consumed than declared, the leftover is not skipped, and the stream stays
        // where the path ended.
        if (readedDataSize > imageData.getSize()) {
            throw new DataException("Stream position is out of object bounds.");
        }

        return imageData;
    }
}
