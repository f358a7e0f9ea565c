package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * The GDEF table (OpenType specification, "GDEF - Glyph definition table"): the glyph class
 * definitions (1 base, 2 ligature, 3 mark, 4 component), the mark attachment classes and, from
 * version 1.2, the mark glyph sets; the offsets are from the table start, 0 for a part the font
 * leaves out.
 */
public class GdefTable extends FormatType25 {
    private ClassDefTable glyphClassDef;
    private ClassDefTable markAttachClassDef;
    private MarkGlyphSetsTable markGlyphSets;

    GdefTable(FontStream stream, long length, long offset, long globalSubrOffset) {
        super(stream, length, offset, globalSubrOffset);
    }

    public ClassDefTable getGlyphClassDef() {
        return glyphClassDef;
    }

    public ClassDefTable getMarkAttachClassDef() {
        return markAttachClassDef;
    }

    public MarkGlyphSetsTable getMarkGlyphSets() {
        return markGlyphSets;
    }

    @Override
    void readTable(Node2 reader) {
        reader.seek(getTableOffset());
        int majorVersion = reader.readUInt16();
        int minorVersion = reader.readUInt16();
        int glyphClassDefOffset = reader.readUInt16();
        reader.readUInt16(); // attachListOffset
        reader.readUInt16(); // ligCaretListOffset
        int markAttachClassDefOffset = reader.readUInt16();
        int markGlyphSetsDefOffset = majorVersion == 1 && minorVersion >= 2 ? reader.readUInt16() : 0;
        glyphClassDef = OffsetTable.load(new ClassDefTable(glyphClassDefOffset, getTableOffset()), reader, ClassDefTable.class);
        if (markAttachClassDefOffset != 0) {
            markAttachClassDef = OffsetTable.load(new ClassDefTable(markAttachClassDefOffset, getTableOffset()), reader, ClassDefTable.class);
        }
        if (markGlyphSetsDefOffset != 0) {
            markGlyphSets = OffsetTable.load(new MarkGlyphSetsTable(markGlyphSetsDefOffset, getTableOffset()), reader, MarkGlyphSetsTable.class);
        }
        super.readTable(reader);
    }
}
