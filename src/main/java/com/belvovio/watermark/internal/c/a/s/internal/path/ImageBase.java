/*
 * Holds a metafile picture, compressed or not, with its size, four frame-derived values and
 * bounds, and moves it between a stream, a record body and raw bytes. loadFromStreamSized reads a
 * whole stream and picks CompressedImage for EMF data or RawImage otherwise. It strips a placeable
 * header when present, compresses the rest, and fills the fields from the bitmap's frame bounds.
 * readFields and writeTo share one field order: uid, size, six ints, data length, type byte,
 * status byte, data.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.c.a.s.internal.compression.CompressionHelper;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.imageformat.ImageFormatDetector;
import com.belvovio.watermark.internal.imageio.BitmapImage;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public abstract class ImageBase extends MetafileObjectBase
{

    /**
     * Length of the full input read from the stream, including any skipped placeable header, held
     * as an unsigned 32-bit value in a long.
     */
    protected long dataSize;

    int xResolution;
    int yResolution;
    int bitsPerPixel;
    int planes;
    int boundsWidth;
    int boundsHeight;
    int dataType;

    protected byte status;

    ImageBase(int imageType, short ibpp)
    {
        super(imageType, (byte) 0);
        getHeader().setRecordType(imageType);
        getHeader().setInstance(ibpp);
    }

    /**
     * Multiplies the frame's width and height by 12700 per point before using them as bounds. A
     * 100 by 50 frame gives 1270000 by 635000.
     */
    public static ImageBase loadFromStream(BitmapImage bitmap, Stream stream)
    {
        IntRectangle dpi = bitmap.getImageInfo().getFrameInfo().getBounds();
        int emuPerPoint = 12700;
        int width = dpi.getWidth() * emuPerPoint;
        int height = dpi.getHeight() * emuPerPoint;
        return loadFromStreamSized(bitmap, width, height, stream);
    }

    public static ImageBase loadFromStreamSized(BitmapImage bitmap, int width, int height, Stream stream)
    {
        ImageBase image = null;
        // The buffer is sized from the total stream length and filled by a single read call.
        byte[] data = new byte[(int) stream.getLength()];
        stream.read(data, 0, data.length);

        int start = 0;
        boolean isEmf = ImageFormatDetector.isEmf(data);

        if (isEmf)
        {
            image = new CompressedImage();
        }
        else
        {
            image = new RawImage();
            // skip a placeable header (magic 0x9AC6CDD7)
            int magic1 = LittleEndian.readUInt16(data, 0);
            int magic2 = LittleEndian.readUInt16(data, 2);
            // The two little-endian halves are compared separately. On a match, the first 22 bytes
            // are left out so only the metafile body gets compressed.
            if (magic1 == 0xCDD7 && magic2 == 0x9AC6)
            {
                start = 22;
            }
        }

        ByteArrayStream memoryStream = null;
        try
        {
            // Wraps the bytes after any skipped header and compresses them with mode 1. dispose
            // runs in finally even if compression throws.
            memoryStream = new ByteArrayStream(data, start, data.length - start, false);
            image.setData(CompressionHelper.compress(memoryStream, 1));
        }
        finally
        {
            if (memoryStream != null)
                memoryStream.dispose();
        }

        image.dataSize = (data.length & 0xFFFFFFFFL);
        IntRectangle rect = bitmap.getImageInfo().getFrameInfo().getBounds();
        // The frame bounds' left, top, right and bottom are copied as they stand into xResolution,
        // yResolution, bitsPerPixel and planes.
        image.xResolution = rect.getLeft();
        image.yResolution = rect.getTop();
        image.bitsPerPixel = rect.getRight();
        image.planes = rect.getBottom();

        image.boundsWidth = width;
        image.boundsHeight = height;
        // Type 0 is the value toBytes decompresses. The uid below is computed from the full input,
        // placeable header included.
        image.dataType = 0;
        image.status = -2;
        image.computeUid(data);
        return image;
    }

    @Override
    public byte[] toBytes()
    {
        // Only types 0 and 254 are handled. Type 0 is decompressed with mode 1, matching the
        // compression in loadFromStreamSized, and 254 returns the stored data. Any other type
        // yields null.
        byte[] bytes = null;
        switch (dataType)
        {
            case 0:
                bytes = CompressionHelper.decompress(getData(), 0, 1);
                break;
            case 254:
                bytes = getData();
                break;
        }
        return bytes;
    }

    @Override
    protected void readFields(BinaryReader reader)
    {
        // Remembers where the body starts so the stream can be moved to its end afterwards.
        int startOffset = (int)reader.getBaseStream().getPosition();
        // When the low instance bit is set, an extra 16 bytes come first. They are skipped and the
        // bit is cleared, because writeTo emits only one uid.
        if ((getHeader().getInstance() & 1) > 0)
        {
            reader.readBytes(16);
            getHeader().setInstance((short) (getHeader().getInstance() & ~1));
        }

        setUid(wrapReader(reader).readGuid());
        dataSize = reader.readUInt32();
        xResolution = reader.readInt32();
        yResolution = reader.readInt32();
        bitsPerPixel = reader.readInt32();
        planes = reader.readInt32();
        boundsWidth = reader.readInt32();
        boundsHeight = reader.readInt32();
        int dataLength = reader.readInt32();
        // The type is read unsigned so that 254 matches in toBytes; status stays signed.
        dataType = reader.readByte() & 0xff;
        status = reader.readByte();
        setData(reader.readBytes(dataLength));
        // Seeks to the body start plus the header length, so a body longer than the fields read
        // doesn't shift the next record.
        reader.getBaseStream().setPosition(startOffset + getHeader().getLength());
    }

    @Override
    public void writeTo(BinaryWriter writer)
    {
        writer.write(getUid().toByteArray());
        writer.writeUInt32(dataSize & 0xFFFFFFFFL);
        writer.writeInt32(xResolution);
        writer.writeInt32(yResolution);
        writer.writeInt32(bitsPerPixel);
        writer.writeInt32(planes);
        writer.writeInt32(boundsWidth);
        writer.writeInt32(boundsHeight);
        // The length written comes from the data actually held, not from dataSize.
        writer.writeInt32(getData().length);
        writer.writeByte((byte) dataType);
        writer.writeByte(status);
        writer.write(getData());
    }

    public final int getBoundsWidth()
    {
        return boundsWidth;
    }

    public final int getBoundsHeight()
    {
        return boundsHeight;
    }

    @Override
    public int getSize()
    {
        // Counts the uid, eight 4-byte fields, two single bytes and the data. A 16-byte uid and
        // 100 data bytes give 150.
        return getUid().toByteArray().length + 8 * 4 + 2 + getData().length;
    }

}
