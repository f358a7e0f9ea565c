/*
 * Parses the EMF header record by reading the fixed header fields in stream order and then using
 * the description offset to decide how much header is present. Headers of 100 bytes or more become
 * an extended record with palette fields, and headers of 108 bytes or more become a palette header
 * record that also holds pen width and height. The description is read only when it fits inside
 * the record, and the stream is then moved to the record's end. Unlike the other readers here, it
 * returns false on every path that doesn't throw.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidDataException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Logger2;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.metafile.records.EmfExtendedHeaderRecord;
import com.belvovio.watermark.internal.metafile.records.EmfHeaderRecord;
import com.belvovio.watermark.internal.metafile.records.EmfPaletteHeaderRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class EmfHeaderReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        try {
            BinaryReader binaryReader = new BinaryReader(stream);
            // 88 is the 8-byte type and size fields plus the 80 bytes of fixed fields read below,
            // so a smaller record returns false before anything is read.
            if (emfRecordArr[0].getSize() < 88) {
                return false;
            }

            // This starts as the full record size and is narrowed to the description offset
            // further down when that offset is usable.
            long size = emfRecordArr[0].getSize() & 4294967295L;
            // position of the record start, before its 8-byte type and size fields
            long position = stream.getPosition() - 8;
            EmfHeaderRecord emfHeaderRecord = new EmfHeaderRecord(emfRecordArr[0]);
            // Each read consumes the next bytes, so the order must stay as it is: bounds, frame,
            // signature, version, bytes, records, two 16-bit fields, description length and
            // offset, palette entries, then device and millimeter sizes.
            emfHeaderRecord.getHeader().getBounds().setLeft(binaryReader.readInt32());
            emfHeaderRecord.getHeader().getBounds().setTop(binaryReader.readInt32());
            emfHeaderRecord.getHeader().getBounds().setRight(binaryReader.readInt32());
            emfHeaderRecord.getHeader().getBounds().setBottom(binaryReader.readInt32());
            emfHeaderRecord.getHeader().getFrame().setLeft(binaryReader.readInt32());
            emfHeaderRecord.getHeader().getFrame().setTop(binaryReader.readInt32());
            emfHeaderRecord.getHeader().getFrame().setRight(binaryReader.readInt32());
            emfHeaderRecord.getHeader().getFrame().setBottom(binaryReader.readInt32());
            emfHeaderRecord.getHeader().setRecordSignature(binaryReader.readInt32());
            emfHeaderRecord.getHeader().setVersion(binaryReader.readUInt32());
            emfHeaderRecord.getHeader().setBytes(binaryReader.readUInt32());
            emfHeaderRecord.getHeader().setRecords(binaryReader.readUInt32());
            emfHeaderRecord.getHeader().setHandles(binaryReader.readUInt16());
            emfHeaderRecord.getHeader().setReserved(binaryReader.readUInt16());
            emfHeaderRecord.getHeader().setDescriptionLength(binaryReader.readUInt32());
            emfHeaderRecord.getHeader().setDescriptionOffset(binaryReader.readUInt32());
            emfHeaderRecord.getHeader().setPaletteEntries(binaryReader.readUInt32());
            emfHeaderRecord.getHeader().getDevice().setCx(binaryReader.readUInt32());
            emfHeaderRecord.getHeader().getDevice().setCy(binaryReader.readUInt32());
            emfHeaderRecord.getHeader().getMillimeters().setCx(binaryReader.readUInt32());
            emfHeaderRecord.getHeader().getMillimeters().setCy(binaryReader.readUInt32());
            long recordSize = emfRecordArr[0].getSize() & 4294967295L;
            long descriptionOffset = emfHeaderRecord.getHeader().getDescriptionOffset() & 4294967295L;
            // The length is multiplied by 2 to get a byte count, so a length of 40 means 80 bytes.
            long descriptionByteCount = (emfHeaderRecord.getHeader().getDescriptionLength() & 4294967295L) * 2L;
            // The offset must lie past the fixed header and within the record, and the bytes must
            // fit in what remains. Checking offset <= recordSize first keeps the subtraction
            // non-negative. For example, size 200, offset 108 and length 40 give 80 <= 92, so the
            // description is accepted.
            boolean descriptionInRecord = descriptionOffset >= 88L && descriptionOffset <= recordSize
                    && descriptionByteCount <= recordSize - descriptionOffset;
            // the description offset gives the header size when the description lies inside the record
            if (descriptionInRecord) {
                size = emfHeaderRecord.getHeader().getDescriptionOffset();
            }
            // When size is 108 or more, this branch and the nested one both run, reading three
            // palette fields and then two pen fields. At 100 to 107, only the palette fields are
            // read.
            if ((size & 4294967295L) >= 100L) {
                emfHeaderRecord = new EmfExtendedHeaderRecord(emfHeaderRecord);
                TypeUtils.cast(emfHeaderRecord, EmfExtendedHeaderRecord.class).getPalette().setSize(binaryReader.readUInt32());
                TypeUtils.cast(emfHeaderRecord, EmfExtendedHeaderRecord.class).getPalette().setOffset(binaryReader.readUInt32());
                TypeUtils.cast(emfHeaderRecord, EmfExtendedHeaderRecord.class).getPalette().setFlags(binaryReader.readUInt32());
                if ((size & 4294967295L) >= 108L) {
                    emfHeaderRecord = new EmfPaletteHeaderRecord((EmfExtendedHeaderRecord) emfHeaderRecord);
                    TypeUtils.cast(emfHeaderRecord, EmfPaletteHeaderRecord.class).getPen().setWidth(binaryReader.readUInt32());
                    TypeUtils.cast(emfHeaderRecord, EmfPaletteHeaderRecord.class).getPen().setHeight(binaryReader.readUInt32());
                }
            }
            // The seek target is the record start plus the offset, so the description is found no
            // matter how many header bytes were read. Its bytes are decoded with the ASCII
            // encoding.
            if (descriptionInRecord) {
                stream.seek(position + descriptionOffset, 0);
                byte[] descriptionBytes = binaryReader.readBytes((int) descriptionByteCount);
                emfHeaderRecord.setDescription(Encoding.getASCII().getString(descriptionBytes));
            } else {
                emfHeaderRecord.setDescription("");
            }
            // This is the bytes left in the record, computed as record start plus size minus the
            // current position. For example, start 0, size 200 and position 188 after an 80-byte
            // description at 108 leave 12 to skip.
            int position2 = (int) ((position + emfRecordArr[0].getSize()) - stream.getPosition());
            if (position2 > 0) {
                stream.seek(position2, 1);
            } else if (position2 < 0) {
                throw new InvalidDataException("Readed more bytes than the record size.");
            }
            emfRecordArr[0] = emfHeaderRecord;
            return false;
        } catch (RuntimeException e) {
            Logger2.trace(StringHelper.concatAll("Exception at EmfHeaderReader ", e.getMessage()));
            throw new BaseException("EmfHeaderReaderException");
        }
    }
}
