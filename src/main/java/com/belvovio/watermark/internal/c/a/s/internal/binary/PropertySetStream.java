/*
 * Reads and writes a property set stream: a header with byte order, version, a format id and a
 * section count, then section ids with pointers, then one or two PropertySet sections. The
 * constructor parses the header and builds the PropertySet objects. toBytes recomputes section
 * pointers from the current contents. sectionCount decides whether a second section is read and
 * written, and getOrCreateSecondaryStorage raises it to 2.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.chart.layout.PresentationFormatException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

public class PropertySetStream {
    private int byteOrder = 65534;

    private int formatVersion;

    private long sectionOffset;

    private Guid formatId = new Guid();

    private long sectionCount;

    private Guid secondaryFormatId = new Guid();

    private Guid secondaryClsid = new Guid();

    private PropertySet primaryStorage;

    private PropertySet secondaryStorage;

    public static final Guid FORMAT_ID_PRIMARY = new Guid("F29F85E0-4FF9-1068-AB91-08002B27B3D9");

    public static final Guid FORMAT_ID_SECONDARY = new Guid("D5CDD502-2E9C-101B-9397-08002B2CF9AE");


    /**
     * Reads 28 header bytes, then the first section's id and pointer. A count of 0 yields a new
     * default section, with the count set to 1. For count 1, the next 16 bytes go to
     * secondaryClsid and the following 4 are discarded. For count 2, they are the second section's
     * id and pointer. Counts above 2 load only the first section.
     */
    public PropertySetStream(Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        byteOrder = reader.readUInt16();
        formatVersion = reader.readUInt16();
        sectionOffset = reader.readUInt32();
        formatId = new Guid(reader.readBytes(16));
        sectionCount = reader.readUInt32();

        if (Operators.convert(sectionCount, 10) == 0) {
             sectionCount = 1L;
            primaryStorage = new PropertySet();
            return;
        }

        secondaryFormatId = new Guid(reader.readBytes(16));
        long pointer = reader.readUInt32();
        long secondaryStoragePointer = 0L;
        if (Operators.convert(sectionCount, 10) == 1L) {
            secondaryClsid = new Guid(reader.readBytes(16));
            reader.readUInt32();
            primaryStorage = new PropertySet(stream, pointer, 0);
        } else {
            if (Operators.convert(sectionCount, 10) == 2L) {
                secondaryClsid = new Guid(reader.readBytes(16));
                secondaryStoragePointer = reader.readUInt32();
            }
            primaryStorage = new PropertySet(stream, pointer, 0);
            if (Operators.convert(sectionCount, 10) == 2L) {
                try {
                    secondaryStorage = new PropertySet(stream, secondaryStoragePointer, 1);
                } catch (PresentationFormatException ex) {
                    CoreUtils.ignoreException(ex);

                    // an unreadable second section is dropped
                    secondaryStorage = null;
                    // With the count lowered, toBytes writes only the first section, which matches
                    // secondaryStorage being null.
                    sectionCount = 1L;
                }

            }
        }
    }

    public final byte[] toBytes() {
        ByteArrayStream stream = new ByteArrayStream();
        BinaryWriter writer = new BinaryWriter(stream);
        writer.writeShortFromInt(byteOrder);
        writer.writeShortFromInt(formatVersion);
        writer.writeIntLow(sectionOffset);
        writer.writeBytes(formatId.toBytes());
        writer.writeIntLow(sectionCount);
        writer.writeBytes(secondaryFormatId.toBytes());
        // The first section follows 44 header bytes and this 4-byte pointer, giving 48. A second
        // table entry adds 20, giving 68.
        long pointer = Operators.convert(Operators.convert(Operators.convert(stream.getPosition(), 11), 10) + 4L, 10);
        if (Operators.convert(sectionCount, 10) == 2L) {
            pointer = Operators.convert(Operators.convert(pointer, 10) + 20L, 10);
        }

        writer.writeIntLow(pointer);

        // Primary bytes are built before the second table entry because the second pointer is the
        // first pointer plus their length.
        byte[] primaryBytes = primaryStorage.toBytes();
        if (Operators.convert(sectionCount, 10) == 2L) {
            writer.writeBytes(secondaryClsid.toBytes());
            writer.writeIntLow(Operators.convert(Operators.convert(pointer, 10) +
                    Operators.convert(Operators.convert(primaryBytes.length, 9), 10), 10));
        }

        writer.writeBytes(primaryBytes);

        if (Operators.convert(sectionCount, 10) == 2L) {
            writer.writeBytes(secondaryStorage.toBytes());
        }
        writer.close();
        return stream.toArray();
    }

    /**
     * Builds a one-section stream tagged with clsid, whose section pointer is 44 + 4 = 48 and
     * whose section holds only the code page property.
     */
    public static byte[] writeEmptyStream(Guid clsid) {
        ByteArrayStream stream = new ByteArrayStream();
        BinaryWriter writer = new BinaryWriter(stream);

        writer.writeShortFromInt(Operators.toIntValue(65534, 9));
        writer.writeShortFromInt(Operators.toIntValue(0, 9));
        writer.writeIntLow(Operators.convert(131334, 9));

        writer.writeBytes(FORMAT_ID_PRIMARY.toBytes());
        writer.writeIntLow(Operators.convert(1, 9));

        writer.writeBytes(clsid.toBytes());
        writer.writeIntLow(Operators.convert(stream.getPosition() + 4L, 11));

        // an empty section keeps only the code page property
        PropertySet propSet = new PropertySet();
        // Index 2 must be removed before index 0. Removing index 0 first would shift the list to
        // two entries and leave nothing at index 2.
        propSet.getProperties().removeAt(2);
        propSet.getProperties().removeAt(0);

        writer.writeBytes(propSet.toBytes());
        writer.close();
        byte[] data = stream.toArray();
        return data;
    }

    /**
     * Creating the section sets the count to 2 so toBytes writes a second table entry and section.
     * The new section has the default PropertySet contents.
     */
    public final PropertySet getOrCreateSecondaryStorage() {
        if (secondaryStorage != null) return secondaryStorage;

        sectionCount = 2L;
        secondaryClsid = new Guid("{d5cdd505-2e9c-101b-9397-08002b2cf9ae}");
        secondaryStorage = new PropertySet();
        return secondaryStorage;
    }


    public final long getSectionCount() {
        return sectionCount;
    }

    public final PropertySet getPrimaryStorage() { return primaryStorage; }


    public final PropertySet getSecondaryStorage() { return secondaryStorage; }


}
