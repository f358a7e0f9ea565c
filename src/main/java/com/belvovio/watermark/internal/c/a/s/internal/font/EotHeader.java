/*
 * Parses the fixed-layout header of an embedded font container from a BinaryReader into private
 * fields, most of which have only setters. readFrom reads fields strictly in stream order. It
 * rejects a wrong magic value, a non-zero padding word or a bad checksum with
 * InvalidOperationException. It reads the root-string block only when the major version is 2, and
 * the checksum, family name and root-string offset only when the minor version is also 2. Strings
 * are length-prefixed byte runs decoded by decodeString, and checkMagic tests a byte array for the
 * magic value without building a header.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.panose.Panose;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class EotHeader {
    private long eotSize;

    public final void setEotSize(long value) {
        eotSize = value;
    }

    private long fontDataSize;

    public final long getFontDataSize() {
        return fontDataSize;
    }

    public final void setFontDataSize(long value) {
        fontDataSize = value;
    }

    private Version version;

    public final Version getVersion() {
        return version;
    }

    /**
     * Copies the fields of the given Version into this header's own version object, which the
     * constructor creates, so version must exist before readFrom runs.
     */
    public final void copyVersionTo(Version value) {
        value.copyTo(version);
    }

    private int flags;

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    private Panose controlReader;

    public final void setControlReader(Panose value) {
        controlReader = value;
    }

    private int charset;

    public final void setCharset(int value) {
        charset = value;
    }

    private boolean italic;

    public final void setItalic(boolean value) {
        italic = value;
    }

    private int weight;

    public final void setWeight(int value) {
        weight = value;
    }

    private int magic;

    public final void setMagic(int value) {
        magic = value;
    }

    private long[] unicodeRange;

    /**
     * Keeps a reference to the caller's array itself and rejects any length but four; readFrom
     * always passes four values.
     */
    public final void setUnicodeRange(long[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }


        if (value.length == 4) {
            unicodeRange = value;
        } else {
            throw new ArgumentException("Length of array must be 4");
        }
    }

    private long[] codePageRange;

    /**
     * Same rule as setUnicodeRange, with a required length of two.
     */
    public final void setCodePageRange(long[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }


        if (value.length == 2) {
            codePageRange = value;
        } else {
            throw new ArgumentException("Length of array must be 2");
        }
    }

    @SuppressWarnings("unused")
    private long reserved2;

    public final void setReserved2(long value) {
        reserved2 = value;
    }

    private long[] panose;

    /**
     * Same four-element rule as setUnicodeRange.
     */
    public final void setPanose(long[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }


        if (value.length == 4) {
            panose = value;
        } else {
            throw new ArgumentException("Length of array must be 4");
        }
    }

    private String styleName;

    public final void setStyleName(String value) {
        styleName = value;
    }

    private String versionName;

    public final void setVersionName(String value) {
        versionName = value;
    }

    private String fullName;

    public final void setFullName(String value) {
        fullName = value;
    }

    private String rootName;

    public final void setRootName(String value) {
        rootName = value;
    }

    private String rootString;

    public final void setRootString(String value) {
        rootString = value;
    }

    private long rootChecksum;

    public final long getRootChecksum() {
        return rootChecksum;
    }

    public final void setRootChecksum(long value) {
        rootChecksum = value;
    }

    @SuppressWarnings("unused")
    private long reserved3;

    public final void setReserved3(long value) {
        reserved3 = value;
    }

    private String familyName;

    public final void setFamilyName(String value) {
        familyName = value;
    }

    @SuppressWarnings("unused")
    private int reserved;

    public final void setReserved(int value) {
        reserved = value;
    }

    private long rootStringOffset;

    public final long getRootStringOffset() {
        return rootStringOffset;
    }

    public final void setRootStringOffset(long value) {
        rootStringOffset = value;
    }

    public EotHeader(BinaryReader reader) {
        // The version object is created before any read because readFrom copies into it; a null
        // reader leaves every other field at its default.
        version = new Version();

        if (reader != null) {
            readFrom(reader);
        }
    }

    public EotHeader() {
        this(null);
    }

    public static boolean checkMagic(byte[] src) {
        // The compared word sits at offsets 34 to 35: four 4-byte values end at 16, ten bytes at
        // 26, two single bytes at 28, a 4-byte value at 32 and a 2-byte value at 34. Anything
        // under 36 bytes therefore returns false without reading.
        if (src == null || src.length < 36) {
            return false;
        } else {
            ByteArrayStream stream0 = new ByteArrayStream(src);
            try {
                BinaryReader reader = new BinaryReader(stream0);
                try {
                    reader.readUInt32();
                    reader.readUInt32();
                    reader.readUInt32();
                    reader.readUInt32();
                    reader.readBytes(10);
                    reader.readByte();
                    reader.readByte();
                    reader.readUInt32();
                    reader.readUInt16();
                    // Same constant that readFrom demands; the 2-byte field just before it is
                    // skipped here but stored by readFrom through setMagic.
                    return reader.readUInt16() == 20556;
                } finally {
                    if (reader != null) {
                        reader.dispose();
                    }

                }
            } finally {
                if (stream0 != null) {
                    stream0.dispose();
                }

            }
        }
    }

    public final void readFrom(BinaryReader reader) {
        if (reader == null) {
            throw new ArgumentNullException("reader");
        }

        // Fields are consumed in stream order, so moving any read shifts every later field.
        setEotSize(reader.readUInt32());
        setFontDataSize(reader.readUInt32());
        copyVersionTo(Version.fromPacked(reader.readUInt32()).copy());
        setFlags((int) reader.readUInt32());
        setControlReader(new Panose(reader.readBytes(10)));
        // Charset and the italic byte are read unsigned, and italic is true only for the value 1,
        // so 2 or 255 count as false.
        setCharset((int) (reader.readByte() & 255));
        setItalic((reader.readByte() & 255) == 1);
        setWeight((int) reader.readUInt32());
        setMagic((int) (reader.readUInt16() & 65535));

        // The word after the stored field must equal the checkMagic constant, otherwise parsing
        // stops before any range arrays are read.
        if ((reader.readUInt16() & 65535) != 20556) {
            throw new InvalidOperationException("Magic number for EOT file is incorrect. Maybe file is corrupted");
        }
        setUnicodeRange(readLongs(reader, 4));
        setCodePageRange(readLongs(reader, 2));
        setReserved2(reader.readUInt32());
        setPanose(readLongs(reader, 4));
        // Each padding word ahead of a string must be zero, and a non-zero value aborts parsing
        // with an exception naming that padding.
        if ((reader.readUInt16() & 65535) != 0) {
            throw new InvalidOperationException("Padding1 is not zero. Maybe file is corrupted");
        }

        setStyleName(readString(reader));
        if ((reader.readUInt16() & 65535) != 0) {
            throw new InvalidOperationException("Padding2 is not zero. Maybe file is corrupted");
        }

        setVersionName(readString(reader));
        if ((reader.readUInt16() & 65535) != 0) {
            throw new InvalidOperationException("Padding3 is not zero. Maybe file is corrupted");
        }

        setFullName(readString(reader));
        if ((reader.readUInt16() & 65535) != 0) {
            throw new InvalidOperationException("Padding4 is not zero. Maybe file is corrupted");
        }

        setRootName(readString(reader));
        // Only major version 2 carries the root-string block; other majors stop after the root
        // name and leave the later fields at their defaults.
        if ((getVersion().major & 65535) == 2) {
            if ((reader.readUInt16() & 65535) != 0) {
                throw new InvalidOperationException("Padding5 is not zero. Maybe file is corrupted");
            }

            // The raw bytes are kept alongside the decoded string because the checksum below must
            // be computed over the undecoded bytes.
            byte[] rootStringBytes = reader.readBytes((reader.readUInt16() & 65535));

            setRootString(decodeString(rootStringBytes));

            // Minor 2 adds the checksum, a reserved value, a padding word, the family name,
            // another reserved value and the root-string offset that EotFont uses as a byte count.
            if ((getVersion().minor & 65535) == 2) {
                setRootChecksum(reader.readUInt32());
                // Both sides are masked to 32 bits, so only the unsigned low word is compared.
                if ((getRootChecksum() & 0xffffffffL) != (computeChecksum(rootStringBytes) & 0xffffffffL)) {
                    throw new InvalidOperationException("RootString checksum is incorrect. Maybe file is corrupted");
                }

                setReserved3(reader.readUInt32());
                if ((reader.readUInt16() & 65535) != 0) {
                    throw new InvalidOperationException("Padding6 is not zero. Maybe file is corrupted");
                }

                setFamilyName(readString(reader));
                setReserved((int) reader.readUInt32());
                setRootStringOffset(reader.readUInt32());
            }
        }
    }

    private static long computeChecksum(byte[] bytes) {
        // For bytes {1, 2, 3} the sum is 6 and the result is 6 XOR this mask.
        final long CheckSumMask = 1346851650;

        long sum = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Bytes are added as unsigned values from 0 to 255, and the running sum wraps modulo
            // 2^32.
            sum = ((sum & 0xffffffffL) + (bytes[i] & 0xFF)) & 0xffffffffL;
        }

        return (sum ^ CheckSumMask) & 0xffffffffL;
    }

    private static String decodeString(byte[] src) {
        String result = Encoding.getUnicode().getString(src);
        // The length guard keeps charAt from failing on an empty result; only one trailing NUL
        // character is removed.
        if (result.length() > 0 && result.charAt(result.length() - 1) == 0) {
            result = StringHelper.substringLength(result, 0, result.length() - 1);
        }

        return result;
    }

    private String readString(BinaryReader reader) {
        // The prefix is an unsigned 16-bit byte count, so one string spans at most 65535 bytes.
        return decodeString(reader.readBytes((reader.readUInt16() & 65535)));
    }

    private static long[] readLongs(BinaryReader reader, int count) {
        long[] result = new long[count];
        for (int i = 0; i < count; i++) {
            result[i] = reader.readUInt32();
        }
        return result;
    }
}
