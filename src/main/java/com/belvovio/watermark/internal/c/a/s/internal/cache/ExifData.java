package com.belvovio.watermark.internal.c.a.s.internal.cache;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.RationalLong;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.c.a.s.internal.tiffvalues.UnsignedIntValue;

import java.util.Arrays;

/**
 * The Exif data of an image (Exif 2.3, CIPA DC-008): its tags by the directory they belong in
 * (tag order 0 the 0th IFD, 1 the Exif IFD, 2 the GPS IFD), written as the TIFF structure that an
 * APP1 segment carries.
 */
public class ExifData extends PropertyCache {
    private static final int EXIF_POINTER = 0x8769;
    private static final int GPS_POINTER = 0x8825;

    /** XResolution (tag 282) of the 0th IFD. */
    public void setXResolution(RationalLong value) {
        setSubBlock(282, value, -1);
    }

    /** YResolution (tag 283) of the 0th IFD. */
    public void setYResolution(RationalLong value) {
        setSubBlock(283, value, -1);
    }

    /** ResolutionUnit (tag 296) of the 0th IFD: 2 inches, 3 centimetres. */
    public void setResolutionUnit(int value) {
        setIntValue(296, value, -1);
    }

    /**
     * The TIFF structure (TIFF 6.0 section 2, little-endian): the header, the 0th IFD with the
     * pointers to the Exif and GPS IFDs where they hold tags, then those IFDs; each directory's
     * entries in ascending tag order, followed by the values that do not fit in an entry.
     */
    public byte[] toByteArray() {
        TiffDataType[] exif = sorted(getValues(1));
        TiffDataType[] gps = sorted(getValues(2));
        TiffDataType[] main = getValues(0);
        UnsignedIntValue exifPointer = null;
        UnsignedIntValue gpsPointer = null;
        if (exif.length > 0) {
            exifPointer = new UnsignedIntValue(EXIF_POINTER);
            main = append(main, exifPointer);
        }
        if (gps.length > 0) {
            gpsPointer = new UnsignedIntValue(GPS_POINTER);
            main = append(main, gpsPointer);
        }
        main = sorted(main);

        long mainStart = 8;
        long exifStart = mainStart + directorySize(main);
        long gpsStart = exifStart + (exif.length > 0 ? directorySize(exif) : 0);
        if (exifPointer != null) {
            exifPointer.setValues(new long[] { exifStart });
        }
        if (gpsPointer != null) {
            gpsPointer.setValues(new long[] { gpsStart });
        }

        ByteArrayStream stream = new ByteArrayStream();
        ArrayStreamReader writer = new ArrayStreamReader(stream);
        writer.writeBytesCopy(new byte[] { 'I', 'I' });
        writer.writeShortInt(42);
        writer.writeLong(mainStart);
        writeDirectory(writer, main, mainStart);
        if (exif.length > 0) {
            writeDirectory(writer, exif, exifStart);
        }
        if (gps.length > 0) {
            writeDirectory(writer, gps, gpsStart);
        }
        return stream.toArray();
    }

    private static TiffDataType[] sorted(TiffDataType[] values) {
        TiffDataType[] result = values.clone();
        Arrays.sort(result);
        return result;
    }

    private static TiffDataType[] append(TiffDataType[] values, TiffDataType value) {
        TiffDataType[] result = Arrays.copyOf(values, values.length + 1);
        result[values.length] = value;
        return result;
    }

    /** The entry count, the 12-byte entries, the next-IFD offset and the values held outside. */
    private static long directorySize(TiffDataType[] entries) {
        long size = 2 + 12L * entries.length + 4;
        for (TiffDataType entry : entries) {
            if (entry.getValueSize() > 0) {
                size += entry.getByteSize();
            }
        }
        return size;
    }

    private static void writeDirectory(ArrayStreamReader writer, TiffDataType[] entries, long start) {
        long dataOffset = start + 2 + 12L * entries.length + 4;
        writer.writeShortInt(entries.length);
        for (TiffDataType entry : entries) {
            entry.write(writer, dataOffset);
            if (entry.getValueSize() > 0) {
                dataOffset += entry.getByteSize();
            }
        }
        writer.writeLong(0);
        for (TiffDataType entry : entries) {
            if (entry.getValueSize() > 0) {
                long written = entry.writeData(writer);
                for (long i = written; i < entry.getByteSize(); i++) {
                    writer.writeBytesCopy(new byte[1]);
                }
            }
        }
    }
}
