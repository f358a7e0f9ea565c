/*
 * Parses a serialized EMF+ object record by reading a GUID, a byte count and that many bytes, and
 * then decoding those bytes into an object. The decoder is chosen by the GUID's position in a
 * fixed table. Decoding runs on a separate stream over the buffer, so the object reader takes its
 * bytes from the buffer and not from the outer reader. The decoded object is attached to a new
 * record, which replaces the caller's record in the one-element array.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.core.readers.BrushReader;
import com.belvovio.watermark.internal.c.a.i.core.readers.CompoundLineReader;
import com.belvovio.watermark.internal.c.a.i.core.readers.CustomLineCapReader;
import com.belvovio.watermark.internal.c.a.i.core.readers.FontReader;
import com.belvovio.watermark.internal.c.a.i.core.readers.ImageAttributesReader;
import com.belvovio.watermark.internal.c.a.i.core.readers.ImageEffectsReader;
import com.belvovio.watermark.internal.c.a.i.core.readers.ImageReader;
import com.belvovio.watermark.internal.c.a.i.core.readers.PathReader;
import com.belvovio.watermark.internal.c.a.i.core.readers.PenReader;
import com.belvovio.watermark.internal.c.a.i.core.readers.RegionReader;
import com.belvovio.watermark.internal.c.a.i.core.readers.StringFormatReader;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusObject;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects.SerializedObject;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusSerializableObjectRecord;
import com.belvovio.watermark.internal.io.MemoryStream;

public class EmfPlusObjectHandler extends RecordHandler {
    /**
     * The position of each GUID in this table picks the reader in readRecordBody, in switch order:
     * index 0 goes to BrushReader and index 10 to CompoundLineReader. Inserting or reordering
     * entries shifts every case, so the table and the switch must change together. Lookups use the
     * text of Guid.toString(), so an entry only matches when its text agrees with that output.
     */
    public static final NameTable objectGuids = new NameTable(
            "{633C80A4-1843-482B-9EF2-BE2834C5FDD4}",
            "{D3A1DBE1-8EC4-4C17-9F4C-EA97AD1C343D}",
            "{537E597D-251E-48DA-9664-29CA496B70F8}",
            "{DD6A0022-58E4-4A67-9D9B-D48EB881A53D}",
            "{A7CE72A9-0F7F-40D7-B3CC-D0C02D5C3212}",
            "{718F2615-7933-40E3-A511-5F68FE14DD74}",
            "{8B2DD6C3-EB07-4D87-A5F0-7108E26A9C5F}",
            "{99C354EC-2A31-4F3A-8C34-17A803B33A25}",
            "{74D29D05-69A4-4266-9549-3CC52836B632}",
            "{63CBF3EE-C526-402C-8F71-62C540BF5142}",
            "{1077AF00-2848-4441-9489-44AD4C2D7A2C}");

    /**
     * Reads the GUID, the buffer size and then the buffer from reader before any decoding starts,
     * so the outer reader has already moved past the payload even when decoding later throws.
     * emfPlusRecord is an in-out slot: its first element seeds the new record and is overwritten
     * on success. If decoding throws, the exception propagates and the slot keeps the original
     * record.
     */
    @Override
    public boolean readRecordBody(EmfPlusRecord[] emfPlusRecord, AppearanceContext reader, ParseContext attributeIndex) {
        EmfPlusSerializableObjectRecord record = new EmfPlusSerializableObjectRecord(emfPlusRecord[0]);
        // The GUID is built from an int, two shorts and eight raw bytes, read in that order; its
        // string form is what the table lookup below matches.
        record.setGuid(new Guid(reader.readInt(), reader.readShort(), reader.readShort(), reader.readBytes(8)));
        // The size field fixes how many bytes the next readBytes takes, so these two reads must
        // stay in this order.
        record.setBufferSize(reader.readInt());
        record.setBuffer(reader.readBytes(record.getBufferSize()));

        EmfPlusObject emfPlusObject = null;

        // Each object reader sees only this object's bytes. The finally block disposes this stream
        // on both normal and exceptional exit.
        AppearanceContext objectReader = new AppearanceContext(new MemoryStream(record.getBuffer()));
        try {
            // The object GUID selects the reader for the buffered object data
            switch (objectGuids.getIndex(record.getGuid().toString())) {
                case 0:
                    emfPlusObject = BrushReader.read(objectReader);
                    break;
                case 1:
                    emfPlusObject = PenReader.read(objectReader);
                    break;
                case 2:
                    emfPlusObject = PathReader.read(objectReader);
                    break;
                case 3:
                    emfPlusObject = RegionReader.read(objectReader);
                    break;
                case 4:
                    emfPlusObject = ImageReader.read(objectReader);
                    break;
                case 5:
                    emfPlusObject = FontReader.read(objectReader);
                    break;
                case 6:
                    emfPlusObject = StringFormatReader.read(objectReader);
                    break;
                case 7:
                    emfPlusObject = ImageAttributesReader.read(objectReader);
                    break;
                case 8:
                    emfPlusObject = CustomLineCapReader.read(objectReader);
                    break;
                case 9:
                    emfPlusObject = ImageEffectsReader.read(objectReader);
                    break;
                case 10:
                    emfPlusObject = CompoundLineReader.read(objectReader);
                    break;
                // Any index outside 0 to 10, including the result of getIndex for an unlisted
                // GUID, aborts the record with an ImageFormatException that carries the GUID's
                // description; objectReader is still disposed.
                default:
                    throw new ImageFormatException(ErrorCodes.concat(new Object[]{"Unknown ObjectGuid: ",
                            TypeHelper.describe(record.getGuid())}));
            }
        } finally {
            if (objectReader != null) {
                objectReader.dispose();
            }
        }

        // This cast requires the object from the chosen reader to also be a SerializedObject;
        // otherwise a ClassCastException is thrown here and the slot is left unchanged.
        record.setBufferObject((SerializedObject) emfPlusObject);
        // Writing back into the caller's array is how the decoded record is returned; true is the
        // only value this method returns.
        emfPlusRecord[0] = record;
        return true;
    }
}
