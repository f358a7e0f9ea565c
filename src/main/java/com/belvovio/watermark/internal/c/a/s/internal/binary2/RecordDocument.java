/*
 * Reads and writes a fixed sequence of records that must appear in this order. The sequence is a
 * header, an optional 0x47 record, the name and info records, three section records and a
 * 0x21/0x22 marker. Optional 0x25 and 0x28 records follow, then a 0x2B end tag and four reserved
 * bytes. The optional records are chosen by checking the next tag through RecordIo.peekTag before
 * reading them. Writing emits the same order, and it includes an optional record only when a read
 * created it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

public class RecordDocument extends Record {

    /**
     * The version is passed to the constructors of every version-dependent record, including the
     * optional 0x47 record created during read.
     */
    private final int version;

    private HeaderRecord header;
    private UnicodeNameRecord optionalRecord;
    private ObjectNameRecord nameRecord;
    private DualNameRecord infoRecord;
    private ProjectRefRecord sectionOne = new ProjectRefRecord();
    private SectionTwoRecord sectionTwo = new SectionTwoRecord();
    private ProjectCookieRecord sectionThree = new ProjectCookieRecord();
    private MarkerRecord trailer = new MarkerRecord();
    /**
     * The extra records stay null unless read finds their tags, because only read assigns them. A
     * document that is only constructed writes neither.
     */
    private TerminatorRecord extraA;
    private EmptyRecord extraB;
    private int endMarker;


    public RecordDocument(int version) {
        this.version = version;
        header = new HeaderRecord(version);
        nameRecord = new ObjectNameRecord(version);
        infoRecord = new DualNameRecord(version);
    }

    /**
     * The object-name record (tag 26).
     */
    ObjectNameRecord getNameRecord() {
        return nameRecord;
    }

    /**
     * The first section record.
     */
    ProjectRefRecord getSectionOne() {
        return sectionOne;
    }

    /**
     * The marker record (tag 0x21 or 0x22).
     */
    public MarkerRecord getTrailer() {
        return trailer;
    }

    @Override
    void read(BinaryReader reader) {
        // The order of these calls is the file order. Reading out of order would make each
        // record's tag check throw RecordFormatException.
        header.read(reader);
        int peekTag = RecordIo.peekTag(reader);
        // The 0x47 record is read only when its tag comes next. Otherwise parsing goes straight to
        // the name record.
        if (peekTag == 0x47) {
            optionalRecord = new UnicodeNameRecord(version);
            optionalRecord.read(reader);
        }
        nameRecord.read(reader);
        infoRecord.read(reader);
        sectionOne.read(reader);
        sectionTwo.read(reader);
        sectionThree.read(reader);
        trailer.read(reader);
        if (RecordIo.peekTag(reader) == 0x25) {
            extraA = new TerminatorRecord();
            extraA.read(reader);
        }
        // This check comes after the 0x25 check. A 0x28 record can therefore follow a 0x25 record,
        // but a 0x25 record placed after a 0x28 record would be met by the end-tag check.
        if (RecordIo.peekTag(reader) == 0x28) {
            extraB = new EmptyRecord();
            extraB.read(reader);
        }
        endMarker = reader.readUInt16();
        // Any tag other than 0x2B at this point means unexpected records, and the read fails with
        // InvalidDataException.
        if (TypeUtils.toUInt16(Integer.valueOf(endMarker), 8) != 0x2B) {
            throw new InvalidDataException();
        }
        reader.readUInt32(); // 4-byte reserved field at the very end
    }

    @Override
    void write(BinaryWriter writer) {
        header.write(writer);
        // The optional records are written in the same positions where read looks for them.
        if (optionalRecord != null) {
            optionalRecord.write(writer);
        }
        nameRecord.write(writer);
        infoRecord.write(writer);
        sectionOne.write(writer);
        sectionTwo.write(writer);
        sectionThree.write(writer);
        trailer.write(writer);
        if (extraA != null) {
            extraA.write(writer);
        }
        if (extraB != null) {
            extraB.write(writer);
        }
        // The end tag and reserved bytes are constants. The stored endMarker is not reused, since
        // read accepts only 0x2B anyway.
        writer.writeShortFromInt(TypeUtils.toUInt16(0x2B, 9));
        writer.writeIntLow(TypeUtils.toUInt32(0, 9));
    }
}
