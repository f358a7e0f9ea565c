package com.belvovio.watermark.internal.fileformat.metafile;

import java.util.Arrays;

/**
 * The LogFont object of an EMF font record (MS-EMF 2.2.13): five 32-bit values (height, width,
 * escapement, orientation, weight), eight 1-byte values (italic, underline, strike-out, charset,
 * output precision, clip precision, quality, pitch and family) and a face name of 32 UTF-16
 * characters, cut at the first NUL; 92 bytes in all.
 */
final class FontHeader
{
    private static final int FACE_NAME_LENGTH = 32;

    int height;
    int width;
    int escapement;
    int orientation;
    int weight;
    byte italic;
    byte underline;
    byte strikeOut;
    byte charSet;
    byte outPrecision;
    byte clipPrecision;
    byte quality;
    byte pitchAndFamily;
    String faceName = "";

    FontHeader()
    {
    }

    FontHeader(FontHeader source)
    {
        height = source.height;
        width = source.width;
        escapement = source.escapement;
        orientation = source.orientation;
        weight = source.weight;
        italic = source.italic;
        underline = source.underline;
        strikeOut = source.strikeOut;
        charSet = source.charSet;
        outPrecision = source.outPrecision;
        clipPrecision = source.clipPrecision;
        quality = source.quality;
        pitchAndFamily = source.pitchAndFamily;
        faceName = source.faceName;
    }

    /**
     * Reads the object at index and returns the number of bytes it takes.
     */
    int read(byte[] data, int index)
    {
        int start = index;
        height = BinaryIO.readInt(data, index);
        index += 4;
        width = BinaryIO.readInt(data, index);
        index += 4;
        escapement = BinaryIO.readInt(data, index);
        index += 4;
        orientation = BinaryIO.readInt(data, index);
        index += 4;
        weight = BinaryIO.readInt(data, index);
        index += 4;
        italic = data[index++];
        underline = data[index++];
        strikeOut = data[index++];
        charSet = data[index++];
        outPrecision = data[index++];
        clipPrecision = data[index++];
        quality = data[index++];
        pitchAndFamily = data[index++];
        StringBuilder name = new StringBuilder(FACE_NAME_LENGTH);
        for (int i = 0; i < FACE_NAME_LENGTH; i++, index += 2)
        {
            char c = BinaryIO.readChar(data, index);
            if (c == 0)
            {
                index += 2 * (FACE_NAME_LENGTH - i);
                break;
            }
            name.append(c);
        }
        faceName = name.toString();
        return index - start;
    }

    /**
     * Gets the size of the object in bytes.
     */
    int size()
    {
        return 5 * 4 + 8 + 2 * FACE_NAME_LENGTH;
    }

    /**
     * Writes the object at index and returns the index after it; a face name longer than 32
     * characters is cut, a shorter one padded with NULs.
     */
    int write(byte[] data, int index)
    {
        BinaryIO.writeInt(data, index, height);
        index += 4;
        BinaryIO.writeInt(data, index, width);
        index += 4;
        BinaryIO.writeInt(data, index, escapement);
        index += 4;
        BinaryIO.writeInt(data, index, orientation);
        index += 4;
        BinaryIO.writeInt(data, index, weight);
        index += 4;
        data[index++] = italic;
        data[index++] = underline;
        data[index++] = strikeOut;
        data[index++] = charSet;
        data[index++] = outPrecision;
        data[index++] = clipPrecision;
        data[index++] = quality;
        data[index++] = pitchAndFamily;
        String name = faceName == null ? "" : faceName;
        int length = Math.min(name.length(), FACE_NAME_LENGTH);
        for (int i = 0; i < length; i++, index += 2)
        {
            BinaryIO.writeChar(data, index, name.charAt(i));
        }
        Arrays.fill(data, index, index + 2 * (FACE_NAME_LENGTH - length), (byte) 0);
        index += 2 * (FACE_NAME_LENGTH - length);
        return index;
    }

    /**
     * Reads the Font object of a WMF font record (MS-WMF) at index: five 16-bit values
     * (height, width, escapement, orientation, weight), the same eight 1-byte values and a face
     * name of 32 single-byte characters, cut at the first NUL; returns the number of bytes it
     * takes.
     */
    int readRecord(byte[] data, int index)
    {
        int start = index;
        height = BinaryIO.readShort(data, index);
        index += 2;
        width = BinaryIO.readShort(data, index);
        index += 2;
        escapement = BinaryIO.readShort(data, index);
        index += 2;
        orientation = BinaryIO.readShort(data, index);
        index += 2;
        weight = BinaryIO.readShort(data, index);
        index += 2;
        italic = data[index++];
        underline = data[index++];
        strikeOut = data[index++];
        charSet = data[index++];
        outPrecision = data[index++];
        clipPrecision = data[index++];
        quality = data[index++];
        pitchAndFamily = data[index++];
        int length = 0;
        while (length < FACE_NAME_LENGTH && index + length < data.length && data[index + length] != 0)
        {
            length++;
        }
        faceName = new String(data, index, length, java.nio.charset.Charset.forName("windows-1252"));
        index += FACE_NAME_LENGTH;
        return index - start;
    }

    /**
     * Gets the size of the WMF Font object in bytes.
     */
    int recordSize()
    {
        return 5 * 2 + 8 + FACE_NAME_LENGTH;
    }

    /**
     * Writes the WMF Font object at index and returns the index after it; a face name longer
     * than 32 characters is cut, a shorter one padded with NULs.
     */
    int writeRecord(byte[] data, int index)
    {
        BinaryIO.writeShort(data, index, height);
        index += 2;
        BinaryIO.writeShort(data, index, width);
        index += 2;
        BinaryIO.writeShort(data, index, escapement);
        index += 2;
        BinaryIO.writeShort(data, index, orientation);
        index += 2;
        BinaryIO.writeShort(data, index, weight);
        index += 2;
        data[index++] = italic;
        data[index++] = underline;
        data[index++] = strikeOut;
        data[index++] = charSet;
        data[index++] = outPrecision;
        data[index++] = clipPrecision;
        data[index++] = quality;
        data[index++] = pitchAndFamily;
        byte[] name = (faceName == null ? "" : faceName).getBytes(java.nio.charset.Charset.forName("windows-1252"));
        int length = Math.min(name.length, FACE_NAME_LENGTH);
        System.arraycopy(name, 0, data, index, length);
        Arrays.fill(data, index + length, index + FACE_NAME_LENGTH, (byte) 0);
        return index + FACE_NAME_LENGTH;
    }
}
