/*
 * Holds a font description that follows a FontHeader and is serialised in one of two layouts. The
 * fixed-field form carries weight, italic, flags, clip precision, quality and a 10-byte panose
 * block; the other form carries a third name string instead. read picks the layout from how many
 * bytes remain, while size and write pick it from whether fullName is null, so fullName acts as
 * the layout switch after reading or construction. Strings are fixed-width UTF-16 fields,
 * zero-padded on write and cut at the first zero char on read.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.util.Arrays;

final class FontInfo
{
    FontHeader header;
    String faceName;
    String styleName;
    String fullName;
    
    int weight;
    int italic;
    int flags;
    int clipPrecision;
    int quality;
    byte[] panose;

    public FontInfo()
    {
    }

    public FontInfo(FontHeader header)
    {
        // The header is copied, not shared. fullName stays null, so this instance writes the
        // fixed-field layout with a zeroed panose block.
        this.header = new FontHeader(header);

        panose = new byte[10];
        faceName = header.faceName;
        styleName = "";
    }

    /**
     * Reads size 2-byte chars starting at offset, then truncates at the first zero. For example,
     * "Arial" followed by zeros in a 64-char field yields a 5-char string, and a field with no
     * zero keeps all size chars.
     */
    private String readString(byte[] data, int offset, int size)
    {
        char[] uc = new char[size];
        int realSize = size;
        
        for (int i = 0; i < size; i++, offset += 2)
        {
            uc[i] = BinaryIO.readChar(data, offset);
        }

        for (int i = 0; i < size; i++)
        {   
            if (uc[i] == 0)
            {
                realSize = i;
                break;
            }
        }

        if (realSize < size) // Cut trailing zeros
        {
            char[] cutUc = new char[realSize];
            
            for (int i = 0; i < realSize; i++)
                cutUc[i] = uc[i];
                
            uc = cutUc;
        }

        return new String(uc);
    }

    int read(byte[] data, int index)
    {
        int startIndex = index;

        this.header = new FontHeader();
        
        // header.read returns the bytes it consumed, so index now points at the first name field.
        index += this.header.read(data, index);

        panose = new byte[10];
        
        // Short records hold the fixed font fields instead of a full name
        if (data.length - startIndex <= 320)
        {
            // The test counts every byte from startIndex to the end of data, not the record's
            // declared size.
            fullName = null;

            faceName = readString(data, index, 64);
            index += 64 * 2;

            styleName = readString(data, index, 32);
            index += 32 * 2;

            weight = BinaryIO.readInt(data, index);
            index += 4;

            italic = BinaryIO.readInt(data, index);
            index += 4;

            flags = BinaryIO.readInt(data, index);
            // Advances 8 bytes: flags plus a following 4-byte field that is not kept and that
            // write emits as zero.
            index += 4 * 2;

            clipPrecision = BinaryIO.readInt(data, index);
            index += 4;

            quality = BinaryIO.readInt(data, index);
            index += 4;

            for (int i = 0; i < 10; i++)
                panose[i] = data[index++];
            
            // Two more bytes after panose are skipped, so this branch consumes 228 bytes after the
            // header.
            index += 2;
        }
        else
        {
            faceName = readString(data, index, 64);
            index += 64 * 2;

            styleName = readString(data, index, 32);
            index += 32 * 2;

            fullName = readString(data, index, 32);
            index += 32 * 2;
        }

        // Returns the bytes consumed, header included.
        return index - startIndex;
    }

    int size()
    {
        // Fixed-field form: 64*2 + 32*2 + 6*4 + 10 = 226 bytes; name form: 64*2 + 32*2 + 32*2 =
        // 256 bytes.
        return header.size() + (fullName == null ? 226 : 256);
    }
    
    int write(byte[] data, int index)
    {
        index = header.write(data, index);

        int size = 64;
        
        // Names longer than the 64-char field are truncated without notice; shorter ones are
        // zero-padded below.
        int length = faceName.length() < size ? faceName.length() : size;
        
        for (int i = 0; i < length; i++, index += 2)
        {
            BinaryIO.writeChar(data, index, faceName.charAt(i));
        }

        if (length < size) {
            Arrays.fill(data, index, index + 2 * (size - length), (byte)0);// Fill zeros
            index += 2 * (size - length);
        }

        size = 32;
        length = styleName.length() < size ? styleName.length() : size;
        
        for (int i = 0; i < length; i++, index += 2)
        {
            BinaryIO.writeChar(data, index, styleName.charAt(i));
        }

        if (length < size) {
            Arrays.fill(data, index, index + 2 * (size - length), (byte)0);// Fill zeros
            index += 2 * (size - length);
        }

        // A null fullName selects the fixed-field layout, matching size().
        if (fullName == null)
        {
            BinaryIO.writeInt(data, index, weight);
            index += 4;

            BinaryIO.writeInt(data, index, italic);
            index += 4;

            BinaryIO.writeInt(data, index, flags);
            index += 4;

            // Zero goes in the 4-byte slot that read skips after flags.
            BinaryIO.writeInt(data, index, 0);
            index += 4;

            BinaryIO.writeInt(data, index, clipPrecision);
            index += 4;

            BinaryIO.writeInt(data, index, quality);
            index += 4;

            System.arraycopy(panose, 0, data, index, 10);

            index += 10;
        }
        else
        {
            size = 32;
            length = fullName.length() < size ? fullName.length() : size;
            
            for (int i = 0; i < length; i++, index += 2)
                BinaryIO.writeChar(data, index, fullName.charAt(i));

            if (length < size) {
                Arrays.fill(data, index, index + 2 * (size - length), (byte)0);// Fill zeros
                index += 2 * (size - length);
            }
        }

        return index;
    }
}
