/*
 * Reads a glyph-definition header: a fixed-point version, then 16-bit offsets, with one more
 * offset read only when the version equals 1.2. Each nonzero offset becomes a subtable read
 * through ListItem.read, using the masked getLength value as its base. A zero offset leaves the
 * matching field null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class GdefTable extends FontTableBase {
    private float version;
    private ClassDefTable glyphClassDef = null;
    private ClassDefTable markAttachClassDef = null;
    private LigCaretTable ligCaretList = null;
    private AttachListTable attachList = null;

    public GdefTable(FontProgram source, long offset, long length, long checksum) {
        super(source, offset, length, checksum);
    }

    public final ClassDefTable getGlyphClassDef() {
        return this.glyphClassDef;
    }

    public final ClassDefTable getMarkAttachClassDef() {
        return this.markAttachClassDef;
    }

    public final LigCaretTable getLigCaretList() {
        return this.ligCaretList;
    }

    /**
     * Accepts class numbers 1 to 4 and returns them unchanged as a byte; 0 or 5, for example,
     * throw ArgumentException.
     */
    public static byte toClassType(int classDefNumber) {
        if (classDefNumber >= 1 && classDefNumber <= 4) {
            return (byte) classDefNumber;
        } else {
            throw new ArgumentException(StringHelper.format("Incorrect class number = {0} passed to calculate GDEF class type", new Object[]{classDefNumber}));
        }
    }

    @Override
    public void readHeader(BinaryReader reader) {
        // The header is read from the position given by getLength masked to an unsigned 32-bit
        // value, the same base given to each subtable below.
        reader.seek(this.getLength() & 4294967295L);
        this.version = reader.readFixed();
        int glyphClassDefOffset = reader.readUnsignedShort();
        int ligCaretOffset = reader.readUnsignedShort();
        // this offset is read but not used
        reader.readUnsignedShort();
        int markClassDefOffset = reader.readUnsignedShort();
        // For any other version this offset is 0, so the ligCaretList branch below is skipped.
        int mixClassDefOffet = this.version == 1.2F ? reader.readUnsignedShort() : 0;
        reader.getPosition();
        if ((glyphClassDefOffset & '\uffff') != 0) {
            this.glyphClassDef = ListItem.read(new ClassDefTable(this.getLength() & 4294967295L, glyphClassDefOffset & '\uffff'), reader);
        }

        if ((markClassDefOffset & '\uffff') != 0) {
            this.markAttachClassDef = ListItem.read(new ClassDefTable(this.getLength() & 4294967295L, markClassDefOffset & '\uffff'), reader);
        }

        if ((mixClassDefOffet & '\uffff') != 0) {
            this.ligCaretList = ListItem.read(new LigCaretTable(this.getLength() & 4294967295L, mixClassDefOffet & '\uffff'), reader);
        }

        if ((ligCaretOffset & '\uffff') != 0) {
            this.attachList = ListItem.read(new AttachListTable(this.getLength() & 4294967295L, ligCaretOffset & '\uffff'), reader);
        }

        // The base readHeader runs only after every subtable has been read.
        super.readHeader(reader);
    }
}
