/*
 * Keeps the OS/2 metrics as fields. They are filled either by readContent from the table data or
 * by copyFrom from another table, and writeTable writes them back in the same order when the table
 * is direct. The version decides which trailing groups exist: code page ranges from version 1, the
 * x-height through max-context group from version 2, and the optical point sizes from version 5.
 * Versions 3 and 4 add no fields, so they read and write like version 2.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The OS/2 and Windows metrics table 'OS/2' (OpenType, "OS/2"), versions 0 to 5. A new table is
 * version 3 with the vendor id four spaces.
 */
public class Os2Table extends FontTableBase
{
    /**
     * Because a new table is version 3, it writes the code page ranges and the version 2 group but
     * not the optical point sizes.
     */
    private int version = 3;
    private short xAvgCharWidth;
    /**
     * A new table defaults to weight class 400 and width class 5.
     */
    private int usWeightClass = 400;
    private int usWidthClass = 5;
    private int fsType;
    /**
     * The eight subscript and superscript size and offset values, in table order.
     */
    private short[] subscriptAndSuperscript = new short[8];
    private short yStrikeoutSize;
    private short yStrikeoutPosition;
    private short sFamilyClass;
    private byte[] panose = new byte[10];
    /**
     * The four 32-bit Unicode range words are held in longs so that unsigned values keep their
     * sign.
     */
    private long[] unicodeRanges = new long[4];
    private byte[] vendorId = new byte[] { ' ', ' ', ' ', ' ' };
    private int fsSelection;
    private int usFirstCharIndex;
    private int usLastCharIndex;
    private short sTypoAscender;
    private short sTypoDescender;
    private short sTypoLineGap;
    private int usWinAscent;
    private int usWinDescent;
    /**
     * The two 32-bit code page range words, held as unsigned values in longs.
     */
    private long[] codePageRanges = new long[2];
    private short sxHeight;
    private short sCapHeight;
    private int usDefaultChar;
    private int usBreakChar;
    private int usMaxContext;
    private int usLowerOpticalPointSize;
    private int usUpperOpticalPointSize;

    Os2Table(FontData2 owner, TtfFont font)
    {
        super(owner, font);
    }

    Os2Table(FontProgram source, long tag, long offset, long length)
    {
        super(source, tag, offset, length);
    }

    public final int getFsType()
    {
        load();
        return fsType;
    }

    /**
     * The embedding licensing rights of the font.
     */
    public final void setFsType(int value)
    {
        // Changes only the held field. writeTable writes it back when the table is direct.
        fsType = value;
    }

    /**
     * The four bytes of the font vendor's identification.
     */
    public final byte[] getVendorId()
    {
        load();
        // Returns the held array itself, so changes made by a caller change the bytes writeTable
        // writes.
        return vendorId;
    }

    public final int getWeightClass()
    {
        load();
        return usWeightClass;
    }

    /**
     * Takes every field of another OS/2 table.
     */
    public final void copyFrom(Os2Table source)
    {
        // The source is loaded first so that its fields hold the values read from its table data.
        source.load();
        version = source.version;
        xAvgCharWidth = source.xAvgCharWidth;
        usWeightClass = source.usWeightClass;
        usWidthClass = source.usWidthClass;
        fsType = source.fsType;
        // Arrays are cloned so the two tables never share them. Changing one table's ranges,
        // panose or vendor id leaves the other untouched.
        subscriptAndSuperscript = source.subscriptAndSuperscript.clone();
        yStrikeoutSize = source.yStrikeoutSize;
        yStrikeoutPosition = source.yStrikeoutPosition;
        sFamilyClass = source.sFamilyClass;
        panose = source.panose.clone();
        unicodeRanges = source.unicodeRanges.clone();
        vendorId = source.vendorId.clone();
        fsSelection = source.fsSelection;
        usFirstCharIndex = source.usFirstCharIndex;
        usLastCharIndex = source.usLastCharIndex;
        sTypoAscender = source.sTypoAscender;
        sTypoDescender = source.sTypoDescender;
        sTypoLineGap = source.sTypoLineGap;
        usWinAscent = source.usWinAscent;
        usWinDescent = source.usWinDescent;
        codePageRanges = source.codePageRanges.clone();
        sxHeight = source.sxHeight;
        sCapHeight = source.sCapHeight;
        usDefaultChar = source.usDefaultChar;
        usBreakChar = source.usBreakChar;
        usMaxContext = source.usMaxContext;
        usLowerOpticalPointSize = source.usLowerOpticalPointSize;
        usUpperOpticalPointSize = source.usUpperOpticalPointSize;
    }

    @Override
    void readContent(BinaryReader reader)
    {
        super.readContent(reader);
        if (isDirect())
        {
            return;
        }
        // The table's data starts at the position taken from getLength(). Fields are then read in
        // table order.
        reader.seek(TypeUtils.toLong(getLength(), 10));
        version = reader.readUnsignedShort();
        xAvgCharWidth = reader.readInt16();
        usWeightClass = reader.readUnsignedShort();
        usWidthClass = reader.readUnsignedShort();
        fsType = reader.readUnsignedShort();
        for (int i = 0; i < subscriptAndSuperscript.length; i++)
        {
            subscriptAndSuperscript[i] = reader.readInt16();
        }
        yStrikeoutSize = reader.readInt16();
        yStrikeoutPosition = reader.readInt16();
        sFamilyClass = reader.readInt16();
        // panose and vendorId are replaced by new arrays holding the bytes just read.
        panose = reader.readBytes(10);
        for (int i = 0; i < 4; i++)
        {
            unicodeRanges[i] = reader.readUInt32();
        }
        vendorId = reader.readBytes(4);
        fsSelection = reader.readUnsignedShort();
        usFirstCharIndex = reader.readUnsignedShort();
        usLastCharIndex = reader.readUnsignedShort();
        // Version 0 tables written for Mac may end here.
        if (reader.getPosition() + 10 > reader.getLength())
        {
            return;
        }
        sTypoAscender = reader.readInt16();
        sTypoDescender = reader.readInt16();
        sTypoLineGap = reader.readInt16();
        usWinAscent = reader.readUnsignedShort();
        usWinDescent = reader.readUnsignedShort();
        // Version 1 adds the two code page range words, which is 8 bytes.
        if (version >= 1)
        {
            codePageRanges[0] = reader.readUInt32();
            codePageRanges[1] = reader.readUInt32();
        }
        // Version 2 adds five 16-bit fields, 10 bytes in all. Versions 3 and 4 have the same
        // fields.
        if (version >= 2)
        {
            sxHeight = reader.readInt16();
            sCapHeight = reader.readInt16();
            usDefaultChar = reader.readUnsignedShort();
            usBreakChar = reader.readUnsignedShort();
            usMaxContext = reader.readUnsignedShort();
        }
        // Version 5 adds the lower and upper optical point sizes.
        if (version >= 5)
        {
            usLowerOpticalPointSize = reader.readUnsignedShort();
            usUpperOpticalPointSize = reader.readUnsignedShort();
        }
    }

    @Override
    void writeTable(byte[][] tables, long[] lengths, long[] checksums)
    {
        // A table that is not direct is written by the superclass instead.
        if (!isDirect())
        {
            super.writeTable(tables, lengths, checksums);
            return;
        }
        ByteArrayStream stream = new ByteArrayStream();
        try
        {
            BinaryWriter writer = new BinaryWriter(stream, true);
            try
            {
                // Fields are written in the same order and with the same version gates that
                // readContent uses.
                writer.writeUnsignedShort(version);
                writer.writeShort(xAvgCharWidth);
                writer.writeUnsignedShort(usWeightClass);
                writer.writeUnsignedShort(usWidthClass);
                writer.writeUnsignedShort(fsType);
                for (short value : subscriptAndSuperscript)
                {
                    writer.writeShort(value);
                }
                writer.writeShort(yStrikeoutSize);
                writer.writeShort(yStrikeoutPosition);
                writer.writeShort(sFamilyClass);
                writer.writeBytes(panose);
                for (long range : unicodeRanges)
                {
                    writer.writeUInt32(range);
                }
                writer.writeBytes(vendorId);
                writer.writeUnsignedShort(fsSelection);
                writer.writeUnsignedShort(usFirstCharIndex);
                writer.writeUnsignedShort(usLastCharIndex);
                // The typographic and Windows metrics are written for every version, with whatever
                // values the fields hold.
                writer.writeShort(sTypoAscender);
                writer.writeShort(sTypoDescender);
                writer.writeShort(sTypoLineGap);
                writer.writeUnsignedShort(usWinAscent);
                writer.writeUnsignedShort(usWinDescent);
                if (version >= 1)
                {
                    writer.writeUInt32(codePageRanges[0]);
                    writer.writeUInt32(codePageRanges[1]);
                }
                if (version >= 2)
                {
                    writer.writeShort(sxHeight);
                    writer.writeShort(sCapHeight);
                    writer.writeUnsignedShort(usDefaultChar);
                    writer.writeUnsignedShort(usBreakChar);
                    writer.writeUnsignedShort(usMaxContext);
                }
                if (version >= 5)
                {
                    writer.writeUnsignedShort(usLowerOpticalPointSize);
                    writer.writeUnsignedShort(usUpperOpticalPointSize);
                }
                // finishTable is called while the writer is still open, since both are disposed in
                // the finally blocks.
                finishTable(writer, stream, tables, lengths, checksums);
            }
            finally
            {
                writer.dispose();
            }
        }
        finally
        {
            stream.dispose();
        }
    }
}
