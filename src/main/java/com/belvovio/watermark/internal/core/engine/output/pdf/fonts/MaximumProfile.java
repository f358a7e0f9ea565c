/*
 * Reads and rewrites a font's maximum profile table, whose shape depends on its version. The short
 * form holds only the version and glyph count; the long form adds thirteen 16-bit limits. write
 * emits fields in the order the constructor read them, so a parsed table serialises back to the
 * same layout. The fields are visible to the whole package, so other classes there can adjust them
 * in between.
 */
package com.belvovio.watermark.internal.core.engine.output.pdf.fonts;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeHelper;

class MaximumProfile extends TableEntry {
    long version;
    int numGlyphs;
    int maxPoints;
    int maxContours;
    int maxCompositePoints;
    int maxCompositeContours;
    int maxZones;
    int maxTwilightPoints;
    int maxStorage;
    int maxFunctionDefs;
    int maxInstructionDefs;
    int maxStackElements;
    int maxSizeOfInstructions;
    int maxComponentElements;
    int maxComponentDepth;

    MaximumProfile(BinaryReader reader) {
        this.version = reader.readUInt32();
        this.numGlyphs = reader.readUInt16();
        // 20480 (0x00005000) stops after the glyph count and leaves every limit at 0. 65536
        // (0x00010000) is the only other accepted value; anything else throws
        // NotSupportedException before more bytes are read.
        if (TypeHelper.convertToLong(Long.valueOf(this.version), 10) == 20480) {
            return;
        }
        if (TypeHelper.convertToLong(Long.valueOf(this.version), 10) != 65536) {
            throw new NotSupportedException("Unsupported maximum profile version.");
        }
        // The thirteen limits take 26 bytes after the 6 bytes of version and count, read in layout
        // order.
        this.maxPoints = reader.readUInt16();
        this.maxContours = reader.readUInt16();
        this.maxCompositePoints = reader.readUInt16();
        this.maxCompositeContours = reader.readUInt16();
        this.maxZones = reader.readUInt16();
        this.maxTwilightPoints = reader.readUInt16();
        this.maxStorage = reader.readUInt16();
        this.maxFunctionDefs = reader.readUInt16();
        this.maxInstructionDefs = reader.readUInt16();
        this.maxStackElements = reader.readUInt16();
        this.maxSizeOfInstructions = reader.readUInt16();
        this.maxComponentElements = reader.readUInt16();
        this.maxComponentDepth = reader.readUInt16();
    }

    @Override
    void write(BinaryWriter writer) {
        writer.write(this.version);
        writer.writeUInt16(TypeHelper.convertToInt(Integer.valueOf(this.numGlyphs), 8));
        // Only the short form stops after the glyph count; any other stored version writes all
        // thirteen limits.
        if (TypeHelper.convertToLong(Long.valueOf(this.version), 10) == 20480) {
            return;
        }
        // Each limit passes through TypeHelper.convertToInt and is written as 16 bits, in the
        // order the constructor read them.
        writer.writeUInt16(TypeHelper.convertToInt(Integer.valueOf(this.maxPoints), 8));
        writer.writeUInt16(TypeHelper.convertToInt(Integer.valueOf(this.maxContours), 8));
        writer.writeUInt16(TypeHelper.convertToInt(Integer.valueOf(this.maxCompositePoints), 8));
        writer.writeUInt16(TypeHelper.convertToInt(Integer.valueOf(this.maxCompositeContours), 8));
        writer.writeUInt16(TypeHelper.convertToInt(Integer.valueOf(this.maxZones), 8));
        writer.writeUInt16(TypeHelper.convertToInt(Integer.valueOf(this.maxTwilightPoints), 8));
        writer.writeUInt16(TypeHelper.convertToInt(Integer.valueOf(this.maxStorage), 8));
        writer.writeUInt16(TypeHelper.convertToInt(Integer.valueOf(this.maxFunctionDefs), 8));
        writer.writeUInt16(TypeHelper.convertToInt(Integer.valueOf(this.maxInstructionDefs), 8));
        writer.writeUInt16(TypeHelper.convertToInt(Integer.valueOf(this.maxStackElements), 8));
        writer.writeUInt16(TypeHelper.convertToInt(Integer.valueOf(this.maxSizeOfInstructions), 8));
        writer.writeUInt16(TypeHelper.convertToInt(Integer.valueOf(this.maxComponentElements), 8));
        writer.writeUInt16(TypeHelper.convertToInt(Integer.valueOf(this.maxComponentDepth), 8));
    }
}
