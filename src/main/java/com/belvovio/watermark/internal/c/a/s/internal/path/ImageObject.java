/*
 * Holds embedded picture bytes as a metafile object with a uid and a one-byte mode, and picks a
 * concrete image class when parsing raw picture data. parse sniffs the header with
 * ImageHeaderReader: formats 0, 1 and 2 keep the bytes unchanged, and anything else is decoded as
 * a Bitmap and re-encoded to PNG in a DeviceImage. readFields, writeTo and getSize share the
 * layout uid, mode byte, data, and toBytes wraps blip type 7 as a BMP.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.ImageHeaderReader;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

public abstract class ImageObject extends MetafileObjectBase
{
    /**
     * Set to -1 by the constructor; it is the single byte stored between the uid and the data.
     */
    private byte mode;

    ImageObject(int imageType, short ibpp)
    {
        super(imageType, (byte) 0);
        getHeader().setRecordType(imageType);
        getHeader().setInstance(ibpp);
        setMode((byte) -1);
    }

    public byte getMode()
    {
        return mode;
    }

    public void setMode(byte value)
    {
        mode = value;
    }

    public static ImageObject parse(ByteArrayStream stream)
    {
        // Parses non-strictly, so a bitmap decoding ArgumentException reaches the caller. The type
        // argument is only consulted in strict mode.
        return parseRecord(stream, false, 1);
    }

    private static ImageObject parseRecord(ByteArrayStream stream, boolean strict, int type)
    {
        ImageObject image = null;
        ImageHeaderReader reader = new ImageHeaderReader(stream);
        boolean needsConversion = true;
        if (reader.read())
        {
            int format = reader.getFormat();
            if (format == 0||
                format == 1||
                format == 2)
            {
                // Format 0 becomes an EmbeddedImage and formats 1 and 2 a DeviceImage. The whole
                // stream array is kept, and the header length is set to the uid size plus one.
                if (format == 0)
                    image = new EmbeddedImage();
                else if (format == 2 || format == 1)
                    image = new DeviceImage();

                image.setData(stream.toArray());
                image.computeUid(image.getData());
                image.getHeader().setLength(image.getUid().toByteArray().length + 1);
                needsConversion = false;
            }
        }
        if (needsConversion)
        {
            // unrecognized header: re-encode the stream through a bitmap
            image = new DeviceImage();
            try
            {
                // Rewinds to the start so the bitmap decodes the whole stream, whatever the header
                // reader consumed.
                stream.setPosition(0L);
                Bitmap bmp = new Bitmap(stream);
                ByteArrayStream converted = new ByteArrayStream();
                bmp.save(converted, ImageFormat.getPng());
                converted.close();
                bmp.dispose();
                image.setData(converted.toArray());
                image.computeUid(image.getData());
                image.getHeader().setLength(image.getUid().toByteArray().length + 1);
            }
            catch (ArgumentException ex)
            {
                // In strict mode the type code picks the class: 5 EmbeddedImage, 6 DeviceImage, 7
                // PlainImage. The original bytes are then kept unconverted, and any other code
                // throws NotImplementedException.
                if (!strict)
                    throw ex;
                //ignore exception
                CoreUtils.ignoreException(ex);
                switch(type)
                {
                    case 5:
                        image = new EmbeddedImage();
                        break;
                    case 6:
                        image = new DeviceImage();
                        break;
                    case 7:
                        image = new PlainImage();
                        break;
                    default:
                        throw new NotImplementedException();
                }

                image.setData(stream.toArray());
                image.computeUid(image.getData());
                image.getHeader().setLength(image.getUid().toByteArray().length + 1);
            }
        }
        return image;
    }

    @Override
    public byte[] toBytes()
    {
        byte[] bytes = null;
        // Blip type 7 data is given a BMP file header. A null from the converter, for short,
        // truncated or negative-sized input, is returned as is; other types return what getData
        // returns.
        if (getBlipType() == 7)
        {
            bytes = DibConverter.convertToBmp(getData());
        }
        else
        {
            bytes = getData();
        }
        return bytes;
    }

    @Override
    protected void readFields(BinaryReader reader)
    {
        // The uid comes first, then an extra 16 bytes if the instance's low bit is set. That bit
        // is cleared, because writeTo emits just one uid.
        setUid(wrapReader(reader).readGuid());
        int skip = 1;
        if ((getHeader().getInstance() & 1) > 0)
        {
            reader.readBytes(16);
            skip += 16;
            getHeader().setInstance((short) (getHeader().getInstance() & ~1));
        }
        setMode(reader.readByte());
        // Data length is the record length minus the 16-byte uid, the mode byte and any extra 16
        // bytes. For example, length 1017 with the bit set gives 1017 - 16 - 17 = 984.
        setData(reader.readBytes(getHeader().getLength() - 16 - skip));
    }

    @Override
    public void writeTo(BinaryWriter writer)
    {
        writer.write(getUid().toByteArray());
        writer.writeByte(getMode());
        writer.write(getData());
    }

    @Override
    public int getSize()
    {
        // A 16-byte uid, the mode byte and 500 data bytes give 517.
        return getUid().toByteArray().length + 1 + getData().length;
    }

}
