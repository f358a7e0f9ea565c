/*
 * The maxp table holds the glyph count and, for version 1.0 and up, thirteen limits used by
 * TrueType instructions. Each getter calls load() before returning its field, so a table read from
 * a font file is parsed by readContent on demand; setters only store the value. When isDirect() is
 * true, readContent parses nothing and writeTable serializes the fields itself; otherwise the base
 * class reads and writes the table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The maximum profile table 'maxp' (OpenType, "maxp"): the number of glyphs and, in version 1.0,
 * the limits that TrueType instructions need. A new table is version 1.0 with no glyphs.
 */
public class MaxpTable extends FontTableBase
{
    /**
     * Decides the table layout: at 1.0 or above the thirteen limit fields follow the glyph count;
     * below it only the glyph count is present.
     */
    private float version;
    private int glyphCount;
    private int maxPoints;
    private int maxContours;
    private int maxCompositePoints;
    private int maxCompositeContours;
    private int maxZones;
    private int maxTwilightPoints;
    private int maxStorage;
    private int maxFunctionDefs;
    private int maxInstructionDefs;
    private int maxStackElements;
    private int maxSizeOfInstructions;
    private int maxComponentElements;
    private int maxComponentDepth;

    /**
     * Starts as version 1.0 with maxZones 2; the glyph count and every other limit stay 0 until
     * set.
     */
    MaxpTable(FontData2 owner, TtfFont font)
    {
        super(owner, font);
        this.version = 1.0F;
        this.maxZones = 2;
    }

    /**
     * A table located in a font program by tag, offset and length, whose fields come from
     * readContent.
     */
    MaxpTable(FontProgram source, long tag, long offset, long length)
    {
        super(source, tag, offset, length);
    }

    /**
     * Calls load() first so the value is the one from the font data rather than the field's
     * default.
     */
    public final int getGlyphCount()
    {
        load();
        return glyphCount;
    }

    /**
     * Stores the value without calling load().
     */
    public final void setGlyphCount(int value)
    {
        glyphCount = value;
    }

    /**
     * The number of glyphs.
     */
    public final int getNumGlyphs()
    {
        return getGlyphCount();
    }

    /**
     * The number of glyphs.
     */
    public final int getCount()
    {
        return getGlyphCount();
    }

    public final int getMaxZones()
    {
        load();
        return maxZones;
    }

    public final void setMaxZones(int value)
    {
        maxZones = value;
    }

    public final int getMaxTwilightPoints()
    {
        load();
        return maxTwilightPoints;
    }

    public final void setMaxTwilightPoints(int value)
    {
        maxTwilightPoints = value;
    }

    public final int getMaxStorage()
    {
        load();
        return maxStorage;
    }

    public final void setMaxStorage(int value)
    {
        maxStorage = value;
    }

    public final int getMaxFunctionDefs()
    {
        load();
        return maxFunctionDefs;
    }

    public final void setMaxFunctionDefs(int value)
    {
        maxFunctionDefs = value;
    }

    public final int getMaxInstructionDefs()
    {
        load();
        return maxInstructionDefs;
    }

    public final void setMaxInstructionDefs(int value)
    {
        maxInstructionDefs = value;
    }

    public final int getMaxStackElements()
    {
        load();
        return maxStackElements;
    }

    public final void setMaxStackElements(int value)
    {
        maxStackElements = value;
    }

    @Override
    void readContent(BinaryReader reader)
    {
        // The base class reads first; a direct table then keeps its in-memory fields and parses
        // nothing.
        super.readContent(reader);
        if (isDirect())
        {
            return;
        }
        reader.seek(TypeUtils.toLong(getLength(), 10));
        version = reader.readFixed();
        // Read as unsigned 16-bit, so the count ranges from 0 to 65535.
        glyphCount = reader.readUnsignedShort();
        // Version 0.5 (CFF outlines) ends after the glyph count.
        if (version >= 1.0F)
        {
            // The fields are read in table order, each as an unsigned 16-bit value; changing the
            // order would shift every later value.
            maxPoints = reader.readUnsignedShort();
            maxContours = reader.readUnsignedShort();
            maxCompositePoints = reader.readUnsignedShort();
            maxCompositeContours = reader.readUnsignedShort();
            maxZones = reader.readUnsignedShort();
            maxTwilightPoints = reader.readUnsignedShort();
            maxStorage = reader.readUnsignedShort();
            maxFunctionDefs = reader.readUnsignedShort();
            maxInstructionDefs = reader.readUnsignedShort();
            maxStackElements = reader.readUnsignedShort();
            maxSizeOfInstructions = reader.readUnsignedShort();
            maxComponentElements = reader.readUnsignedShort();
            maxComponentDepth = reader.readUnsignedShort();
        }
    }

    @Override
    void writeTable(byte[][] tables, long[] lengths, long[] checksums)
    {
        // A table that is not direct is written by the base class.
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
                // Writes the fields in the same order readContent reads them; version 1.0 gives 4
                // + 2 + 13 × 2 = 32 bytes, while a version below 1.0 gives 6.
                writer.writeFixed(version);
                writer.writeUnsignedShort(glyphCount);
                if (version >= 1.0F)
                {
                    writer.writeUnsignedShort(maxPoints);
                    writer.writeUnsignedShort(maxContours);
                    writer.writeUnsignedShort(maxCompositePoints);
                    writer.writeUnsignedShort(maxCompositeContours);
                    writer.writeUnsignedShort(maxZones);
                    writer.writeUnsignedShort(maxTwilightPoints);
                    writer.writeUnsignedShort(maxStorage);
                    writer.writeUnsignedShort(maxFunctionDefs);
                    writer.writeUnsignedShort(maxInstructionDefs);
                    writer.writeUnsignedShort(maxStackElements);
                    writer.writeUnsignedShort(maxSizeOfInstructions);
                    writer.writeUnsignedShort(maxComponentElements);
                    writer.writeUnsignedShort(maxComponentDepth);
                }
                finishTable(writer, stream, tables, lengths, checksums);
            }
            finally
            {
                // Both dispose calls run in finally blocks, so the writer and then the stream are
                // released even if a write throws.
                writer.dispose();
            }
        }
        finally
        {
            stream.dispose();
        }
    }
}
