/*
 * Holds a font table made of a Fixed version, the glyph count and thirteen further 16-bit limits
 * for points, contours, composites, zones, storage, function and instruction definitions, stack,
 * instruction size and components. One constructor fills fixed defaults for a table built from
 * scratch, and the other prepares a table to be read from a font stream. readTable fills the
 * fields in file order before calling the base class. writeTable either re-serializes the fields
 * in that same order when the table has changed, or lets the base class write it as it is.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.io.MemoryStream;

public class FormatType23 extends FormatType25
{
    private float version;
    private int numGlyphs;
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
     * Defaults for a table built without reading: version 1.0, two zones and the limits below;
     * numGlyphs stays 0 until setNumGlyphs is called.
     */
    FormatType23(TableDirectory cffTable, FontProgram font)
    {
        super(cffTable, font);
        version = 1.0F;
        maxZones = 2;
        maxContours = 1024;
        maxPoints = 4096;
        maxFunctionDefs = 255;
        maxInstructionDefs = 255;
        maxSizeOfInstructions = 8192;
        maxTwilightPoints = 16;
        maxStackElements = 4096;
        maxStorage = 255;
        maxCompositePoints = 255;
        maxCompositeContours = 255;
        maxComponentElements = 255;
        maxComponentDepth = 30;
    }

    /**
     * Every field stays at zero until readTable runs.
     */
    FormatType23(FontStream stream, long length, long offset, long globalSubrOffset)
    {
        super(stream, length, offset, globalSubrOffset);
    }

    public int getNumGlyphs(){return numGlyphs;}
    public void setNumGlyphs(int value){this.numGlyphs = value;}

    public int getMaxTwilightPoints(){return maxTwilightPoints;}
    public void setMaxTwilightPoints(int value){this.maxTwilightPoints = value;}

    public int getMaxStorage(){return maxStorage;}
    public void setMaxStorage(int value){this.maxStorage = value;}

    public int getMaxFunctionDefs(){return maxFunctionDefs;}
    public void setMaxFunctionDefs(int value){this.maxFunctionDefs = value;}

    public int getMaxInstructionDefs(){return  maxInstructionDefs;}
    public void setMaxInstructionDefs(int value){this.maxInstructionDefs = value;}

    public int getMaxStackElements(){return  maxStackElements;}
    public void setMaxStackElements(int value){this.maxStackElements = value;}

    public int getMaxSizeOfInstructions(){return  maxSizeOfInstructions;}
    public void setMaxSizeOfInstructions(int value){this.maxSizeOfInstructions = value;}

    @Override
    void readTable(Node2 reader)
    {
        // The mask keeps only the low 32 bits, so the offset is used as an unsigned 32-bit
        // position.
        reader.seek(getTableOffset() & 4294967295l);

        // The field order mirrors the file layout and must stay identical to the write order in
        // writeTable, or a rewritten table would shift its values.
        version = reader.readFixed();
        numGlyphs = reader.readUInt16();
        maxPoints = reader.readUInt16();
        maxContours = reader.readUInt16();
        maxCompositePoints = reader.readUInt16();
        maxCompositeContours = reader.readUInt16();
        maxZones = reader.readUInt16();
        maxTwilightPoints = reader.readUInt16();
        maxStorage = reader.readUInt16();
        maxFunctionDefs = reader.readUInt16();
        maxInstructionDefs = reader.readUInt16();
        maxStackElements = reader.readUInt16();
        maxSizeOfInstructions = reader.readUInt16();
        maxComponentElements = reader.readUInt16();
        maxComponentDepth = reader.readUInt16();

        super.readTable(reader);
    }

    @Override
    void writeTable(byte[][] checksumHeader, long[] origLengths, long[] alignedLengths)
    {
        // Values given through the setters reach the output only on this branch, which depends on
        // isChanged.
        if (isChanged())
        {
            MemoryStream ms1 = new MemoryStream();
            try{
                TableWriter headerStream = new TableWriter(ms1, true);
                try{
                    // Written in the same order as readTable reads them; the width of each value
                    // follows the TableWriter overloads chosen for float and int.
                    headerStream.write(version);
                    headerStream.write(numGlyphs);
                    headerStream.write(maxPoints);
                    headerStream.write(maxContours);
                    headerStream.write(maxCompositePoints);
                    headerStream.write(maxCompositeContours);

                    headerStream.write(maxZones);
                    headerStream.write(maxTwilightPoints);
                    headerStream.write(maxStorage);
                    headerStream.write(maxFunctionDefs);
                    headerStream.write(maxInstructionDefs);
                    headerStream.write(maxStackElements);
                    headerStream.write(maxSizeOfInstructions);
                    headerStream.write(maxComponentElements);
                    headerStream.write(maxComponentDepth);

                    // writeData gets both the writer and its backing stream, together with the
                    // caller's checksum and length arrays.
                    this.writeData(headerStream, ms1, checksumHeader, origLengths, alignedLengths);
                }finally {
                    // Disposal runs in reverse order of creation, the writer first and then the
                    // memory stream it wraps, even when writing throws.
                    if (headerStream != null) headerStream.dispose();
                }
            }finally {
                if (ms1 != null) ms1.dispose();
            }
        }
        else
        {
            super.writeTable(checksumHeader, origLengths, alignedLengths);
        }
    }
}
