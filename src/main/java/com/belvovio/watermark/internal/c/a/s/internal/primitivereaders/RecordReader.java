package com.belvovio.watermark.internal.c.a.s.internal.primitivereaders;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.BitmapCoreHeader;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.BitmapHeader;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.BitmapInfoHeader;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Reads the device-independent bitmap that an EMF bitmap record carries (MS-EMF 2.3.1: the
 * offBmiSrc, cbBmiSrc, offBitsSrc and cbBitsSrc fields): the header and colour table lie at
 * offBmi from the start of the record, the bits at offBits. A record without a bitmap (cbBmi 0)
 * gives null.
 *
 * The colour table is kept as it stands, whatever the usage says it holds (RGB quads for
 * DIB_RGB_COLORS, palette indices for DIB_PAL_COLORS), and the offsets are taken as the record
 * gives them, so the record size is not needed to find the bitmap. read and readPayload are one
 * read, under the two names the record editors call.
 */
public class RecordReader {
    private final long recordStart;
    private final long bmiOffset;
    private final long bmiSize;
    private final long bitsOffset;
    private final long bitsSize;

    public RecordReader(long recordStart, long recordSize, long bmiOffset, long bmiSize, long bitsOffset, long bitsSize, int usage) {
        this.recordStart = recordStart;
        this.bmiOffset = bmiOffset;
        this.bmiSize = bmiSize;
        this.bitsOffset = bitsOffset;
        this.bitsSize = bitsSize;
    }

    public ImageData read(BinaryReader reader) {
        if (this.bmiSize == 0) {
            return null;
        }
        Stream stream = reader.getBaseStream();
        stream.setPosition(this.recordStart + this.bmiOffset);
        long headerSize = reader.readUInt32();
        BitmapHeader header;
        if (headerSize == 12) {
            // BITMAPCOREHEADER
            BitmapCoreHeader core = new BitmapCoreHeader();
            core.setWidth(reader.readUInt16());
            core.setHeight(reader.readUInt16());
            header = core;
        } else {
            // BITMAPINFOHEADER, or the first 40 bytes of a V4 or V5 header
            BitmapInfoHeader info = new BitmapInfoHeader();
            info.setWidth(reader.readInt32());
            info.setHeight(reader.readInt32());
            header = info;
        }
        header.setHeaderSize(headerSize);
        header.setPlanes(reader.readUInt16());
        header.setBitCount(reader.readUInt16());
        if (header instanceof BitmapInfoHeader) {
            BitmapInfoHeader info = (BitmapInfoHeader) header;
            info.setCompression(reader.readInt32());
            info.setImageSize(reader.readUInt32());
            info.setXPelsPerMeter(reader.readInt32());
            info.setYPelsPerMeter(reader.readInt32());
            info.setColorsUsed(reader.readUInt32());
            info.setColorsImportant(reader.readUInt32());
        }

        ImageData image = new ImageData();
        image.setHeader(header);
        long colorsSize = this.bmiSize - headerSize;
        if (colorsSize > 0) {
            stream.setPosition(this.recordStart + this.bmiOffset + headerSize);
            image.setColorsData(reader.readBytes((int) colorsSize));
        }
        if (this.bitsSize > 0) {
            stream.setPosition(this.recordStart + this.bitsOffset);
            image.setAData(reader.readBytes((int) this.bitsSize));
        }
        return image;
    }

    public ImageData readPayload(BinaryReader reader) {
        return read(reader);
    }
}
