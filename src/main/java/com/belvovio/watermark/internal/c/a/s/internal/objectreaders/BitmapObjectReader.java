/*
 * Parses a bitmap object from a binary stream into a BitmapData record. When no BitmapData is
 * supplied, read first takes a 20-byte header (width, height, stride, pixel format, data type) and
 * shrinks both size budgets by that amount. When a BitmapData is supplied, its existing payload
 * goes to the sub-reader instead. The data type then picks BlockReader for pixel data or
 * CompressedBitmapReader for compressed data. After that, the stream position is checked against
 * the object size, and the payload is stored on the BitmapData, which is returned.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.EmfPlusRecordBase;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BitmapData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ColorPixelData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.CompressedImageData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.enums.BitmapDataType;
import com.belvovio.watermark.internal.chart.layout.FormatException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class BitmapObjectReader extends RecordReader {

    /**
     * Header carried over from an earlier read; null means the header is still in the stream and
     * read must parse it.
     */
    private final BitmapData bitmapData;
    /**
     * Byte budgets given at construction; read copies them into locals, so a read never changes
     * these fields.
     */
    private final int objectSize;
    private final int recordSize;

    public BitmapObjectReader(BitmapData bitmapData, int objectSize, int recordSize) {
        this.bitmapData = bitmapData;
        this.objectSize = objectSize;
        this.recordSize = recordSize;
    }

    public BaseRecord read(BinaryReader reader) {
        int objectSize = this.objectSize;
        int recordSize = this.recordSize;

        BitmapData bitmapData = this.bitmapData;
        EmfPlusRecordBase colorData = null;

        if (bitmapData == null) {
            bitmapData = new BitmapData();

            bitmapData.setWidth(reader.readInt32());
            bitmapData.setHeight(reader.readInt32());
            bitmapData.setStride(reader.readInt32());
            // The mask keeps the unsigned 32-bit value as a non-negative long, so a raw value of
            // all ones becomes 4294967295 rather than -1.
            bitmapData.setPixelFormat(reader.readUInt32() & 0xffffffffL);
            bitmapData.setType(reader.readUInt32() & 0xffffffffL);

            // The budgets handed on cover only the payload, so an objectSize of 120 leaves 100
            // bytes for the pixel or compressed data.
            objectSize -= 20; //sizeof(int) x 5
            recordSize -= 20;
        } else {
            // The payload read so far is passed to the sub-reader. Its runtime class must match
            // the stored type, or the casts below throw ClassCastException.
            colorData = bitmapData.getBitmap();
        }

        // Taken after any header read, so the check below measures only the payload against the
        // reduced objectSize.
        long startPos = reader.getBaseStream().getPosition();
        EmfPlusRecordBase ret;

        // Only 0 and 1 are handled; any other value ends in a FormatException that names the type
        // through EnumHelper.
        switch ((int) bitmapData.getType()) {
            case 0: { // BitmapDataTypePixel:
                BlockReader pixelDataReader = new BlockReader(bitmapData, (ColorPixelData) colorData, objectSize, recordSize);
                ret = (ColorPixelData) pixelDataReader.read(reader);
                break;
            }
            case 1: { // BitmapDataTypeCompressed:
                CompressedBitmapReader compressedDataReader = new CompressedBitmapReader((CompressedImageData) colorData, objectSize, recordSize);
                ret = (CompressedImageData) compressedDataReader.read(reader);
                break;
            }
            default:
                throw new FormatException(StringHelper.concatAll("Unknown bitmap data type: ", EnumHelper.getName(BitmapDataType.class, bitmapData.getType())));
        }

        // Any difference aborts the parse: with startPos 40 and objectSize 100, the stream must
        // sit exactly at 140.
        if (startPos + objectSize != reader.getBaseStream().getPosition()) {
            throw new FormatException("Readed more bytes than the object size.");
        }

        // Both paths return the same BitmapData, so a caller that passed one in gets that instance
        // back with its bitmap replaced.
        bitmapData.setBitmap(ret);
        return bitmapData;
    }
}
