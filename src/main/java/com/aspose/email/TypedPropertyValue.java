/*
 * Reads, writes and converts one typed property value in a binary layout made of a 16-bit type
 * code, a 16-bit id, an optional named-property header and then the value bytes. The reader
 * constructor and write walk the same layout in the same order, so a change to one must be
 * mirrored in the other. The second constructor fills the same fields from a PropertyValue instead
 * of from bytes. Every decoded value goes into one list, where single-valued types use element 0
 * and the codes from 4098 up hold a count-prefixed run of elements. toProperty turns some
 * single-valued types back into PropertyValue objects and returns null for the rest.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.system.StringExtensions;

final class TypedPropertyValue {
    /**
     * Type code that picks the value encoding in all three switch statements; it stays 0 until a
     * constructor sets it.
     */
    private int dataType = 0;
    /**
     * Decoded values; single-valued types keep one element at index 0, which write and toProperty
     * read without checking the size.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList values = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList();
    /**
     * The 16-bit id; values of 0x8000 and up bring in the GUID, kind and name-or-offset header in
     * both read and write.
     */
    private long flags;
    private com.belvovio.watermark.internal.c.a.s.internal.guid.Guid guid = new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid();
    /**
     * A kind of 1 means the header carries a name; any other value means it carries the numeric
     * offset.
     */
    private int kind;
    private String name;
    private long offset;

    public TypedPropertyValue(com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader reader) {
        if (reader == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringExtensions.stringLiteral(new byte[]{}));
        }

        // The type is read before the id, the same order in which write emits them.
        this.dataType = reader.readInt16();
        // Masking with 0xFFFF keeps the id in the range 0 to 65535 inside the long field.
        this.flags = reader.readUInt16() & 0xFFFF;
        // From 0x8000 up a GUID follows, then either a name or a numeric id.
        if ((this.flags & 0xFFFFFFFFL) >= 0x8000L) {
            this.guid = new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(reader.readBytes(16));
            this.kind = reader.readInt32();
            if (this.kind == 1) {
                // The size counts the two-byte UTF-16 terminator, which is read but left out of
                // the decoded name; for the name "ab" the size is 6, the string uses 4 bytes and 2
                // bytes of padding follow to reach 8.
                int size = reader.readInt32();
                this.name = com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getString(readBlock(reader, size), 0, size - 2);
                skipAlignment(reader, size, 4);
            } else {
                // Read as an unsigned 32-bit value into a long, so ids above 0x7FFFFFFF keep their
                // value.
                this.offset = reader.readUInt32();
            }
        }
        switch (this.dataType) {
            // Types 0 and 1 carry no value bytes and leave the list empty.
            case 0:
            case 1:
                break;
            case 2:
                // A 16-bit value fills a 4-byte slot, so the second 16-bit read only consumes the
                // two bytes that write fills with zero.
                this.values.addItem(reader.readInt16());
                reader.readInt16();
                break;
            case 3:
                this.values.addItem(reader.readInt32());
                break;
            case 4:
                this.values.addItem(reader.readSingle());
                break;
            case 5:
                this.values.addItem(reader.readDouble());
                break;
            case 6:
                this.values.addItem(reader.readInt64());
                break;
            case 7:
                this.values.addItem(reader.readDouble());
                break;
            case 10:
                Assertions.isTrue(false, StringExtensions.stringLiteral(new byte[]{}));
                break;
            case 11:
                // Any positive 16-bit value decodes as true; zero and negative values decode as
                // false. The trailing 16 bits are discarded as in type 2.
                this.values.addItem(reader.readInt16() > 0);
                reader.readInt16();
                break;
            case 13:
                // The leading int32 is discarded; write emits 1 in this position for types 13, 30,
                // 31 and 258.
                reader.readInt32();
                int byteCount = reader.readInt32();
                this.values.addItem(readBlock(reader, byteCount));
                skipAlignment(reader, byteCount, 4);
                break;
            case 20:
                this.values.addItem(reader.readInt64());
                break;
            case 30: {
                reader.readInt32();
                int ByteCount_30 = reader.readInt32();
                // The size includes a one-byte terminator that the decoded string leaves out; a
                // size of 5 decodes 4 bytes, then 3 padding bytes are skipped to reach 8.
                this.values.addItem(CodePageEncodings.getAnsi().getString(readBlock(reader, ByteCount_30), 0, ByteCount_30 - 1));
                skipAlignment(reader, ByteCount_30, 4);
                break;
            }
            case 31: {
                reader.readInt32();
                int ByteCount_31 = reader.readInt32();
                // Here the terminator is two bytes wide, so size minus 2 bytes are decoded; a size
                // of 6 decodes 4 bytes, then 2 padding bytes are skipped.
                this.values.addItem(com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getString(readBlock(reader, ByteCount_31), 0, ByteCount_31 - 2));
                skipAlignment(reader, ByteCount_31, 4);
                break;
            }
            case 64:
                this.values.addItem(reader.readInt64());
                break;
            case 72:
                this.values.addItem(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(reader.readBytes(16)));
                break;
            case 258: {
                reader.readInt32();
                int blobSize = reader.readInt32();
                this.values.addItem(readBlock(reader, blobSize));
                skipAlignment(reader, blobSize, 4);
                break;
            }
            case 4098: {
                // The count comes first and each 16-bit element follows back to back; for 3
                // elements the 6 data bytes are followed by 2 padding bytes.
                int Count_4098 = reader.readInt32();
                for (int i_4098 = 0; i_4098 < Count_4098; i_4098++) {
                    this.values.addItem(reader.readInt16());
                }
                skipAlignment(reader, Count_4098 * 2, 4);
                break;
            }
            case 4099: {
                // Elements of 4, 8 or 16 bytes in this and the following fixed-size list cases
                // already end on a 4-byte boundary, so no padding is skipped.
                int Count_4099 = reader.readInt32();
                for (int i_4099 = 0; i_4099 < Count_4099; i_4099++) {
                    this.values.addItem(reader.readInt32());
                }
                break;
            }
            case 4100: {
                int Count_4100 = reader.readInt32();
                for (int i_4100 = 0; i_4100 < Count_4100; i_4100++) {
                    this.values.addItem(reader.readSingle());
                }
                break;
            }
            case 4101: {
                int Count_4101 = reader.readInt32();
                for (int i_4101 = 0; i_4101 < Count_4101; i_4101++) {
                    this.values.addItem(reader.readDouble());
                }
                break;
            }
            case 4102: {
                int Count_4102 = reader.readInt32();
                for (int i_4102 = 0; i_4102 < Count_4102; i_4102++) {
                    this.values.addItem(reader.readInt64());
                }
                break;
            }
            case 4103: {
                int Count_4103 = reader.readInt32();
                for (int i_4103 = 0; i_4103 < Count_4103; i_4103++) {
                    this.values.addItem(reader.readDouble());
                }
                break;
            }
            case 4116: {
                int Count_4116 = reader.readInt32();
                for (int i_4116 = 0; i_4116 < Count_4116; i_4116++) {
                    this.values.addItem(reader.readInt64());
                }
                break;
            }
            case 4126: {
                int Count_4126 = reader.readInt32();
                for (int i_4126 = 0; i_4126 < Count_4126; i_4126++) {
                    // Each string in the list has its own size prefix, terminator and padding,
                    // handled as for type 30 but without the discarded leading int32.
                    int size = reader.readInt32();
                    this.values.addItem(CodePageEncodings.getAnsi().getString(readBlock(reader, size), 0, size - 1));
                    skipAlignment(reader, size, 4);
                }
                break;
            }
            case 4127: {
                int Count_4127 = reader.readInt32();
                for (int i_4127 = 0; i_4127 < Count_4127; i_4127++) {
                    // Same per-element layout as type 31, with a two-byte terminator and padding
                    // after each string.
                    int size = reader.readInt32();
                    this.values.addItem(com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getString(readBlock(reader, size), 0, size - 2));
                    skipAlignment(reader, size, 4);
                }
                break;
            }
            case 4160: {
                int Count_4160 = reader.readInt32();
                for (int i_4160 = 0; i_4160 < Count_4160; i_4160++) {
                    this.values.addItem(reader.readInt64());
                }
                break;
            }
            case 4168: {
                int Count_4168 = reader.readInt32();
                for (int i_4168 = 0; i_4168 < Count_4168; i_4168++) {
                    this.values.addItem(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(reader.readBytes(16)));
                }
                break;
            }
            case 4354: {
                int Count_4354 = reader.readInt32();
                for (int i_4354 = 0; i_4354 < Count_4354; i_4354++) {
                    // Each binary element carries its own size prefix and padding, whereas type
                    // 258 has an extra leading int32 and holds a single blob.
                    int size = reader.readInt32();
                    this.values.addItem(readBlock(reader, size));
                    skipAlignment(reader, size, 4);
                }
                break;
            }
            default: {
                // Any type code not listed, such as 8, stops the read with NotSupportedException
                // after the header has already been consumed from the reader.
                throw new com.belvovio.watermark.internal.exceptions.NotSupportedException();
            }
        }
    }

    public TypedPropertyValue(PropertyValue propertyValue) {
        // The type code and property id are copied directly; the named-property header fields are
        // filled only later, when the source is a MapiNamedProperty.
        this.dataType = propertyValue.getDataType();
        this.flags = propertyValue.getPropertyId();
        switch (propertyValue.getDataType()) {
            case 2:
                this.values.addItem(propertyValue.getShort());
                break;
            case 3:
                this.values.addItem(propertyValue.getInt());
                break;
            case 4:
                this.values.addItem(propertyValue.getFloat());
                break;
            case 5:
                this.values.addItem(propertyValue.getDouble());
                break;
            case 10:
                break;
            case 11:
                this.values.addItem(propertyValue.getBoolean());
                break;
            case 13: {
                // A type-13 source must be a DocumentEntry or the cast fails. With storage entries
                // the content is parsed as a message and its RTF body, written to an in-memory
                // stream, becomes the stored bytes; otherwise the raw data is stored.
                if (((DocumentEntry) propertyValue).hasStorageEntries()) {
                    MsgMessage message;
                    message = MsgMessage.fromBytes((DocumentEntry) propertyValue);
                    com.belvovio.watermark.internal.io.MemoryStream oleStream = new com.belvovio.watermark.internal.io.MemoryStream();
                    try {
                        message.writeRtfBody(oleStream);
                        this.values.addItem(ByteArrays.concat(new byte[]{}, oleStream.toArray()));
                    } finally {
                        // The stream is disposed in the finally block, so it is released even if
                        // writing the RTF body throws.
                        if (oleStream != null) oleStream.dispose();
                    }

                } else {
                    this.values.addItem(ByteArrays.concat(new byte[]{}, propertyValue.getData()));
                }
                break;
            }
            case 20:
                this.values.addItem(propertyValue.getLong());
                break;
            case 30:
            // Both string types keep a plain String; the encoding is chosen only when write or
            // toProperty runs.
            case 31:
                this.values.addItem(propertyValue.getString());
                break;
            case 64:
                // Dates are kept as a file-time long, the same form the reader constructor reads
                // for type 64 and toProperty turns back into a date.
                this.values.addItem(propertyValue.getDateTime().toFileTime());
                break;
            case 72:
                this.values.addItem(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(propertyValue.getData()));
                break;
            case 258:
                this.values.addItem(propertyValue.getData());
                break;
            case 4098:
                if (propertyValue.getData() != null) {
                    // Data is cut into 2-byte pieces, so an odd trailing byte is ignored: 5 bytes
                    // give 2 shorts. Null data leaves the list empty.
                    for (int i_4098 = 0; i_4098 < propertyValue.getData().length / 2; i_4098++) {
                        this.values.addItem(com.belvovio.watermark.internal.system.BitConverter.toInt16(propertyValue.getData(), i_4098 * 2));
                    }
                }
                break;
            case 4099:
                if (propertyValue.getData() != null) {
                    // Same split in 4-byte pieces; 10 bytes give 2 ints and the last 2 bytes are
                    // dropped.
                    for (int i_4099 = 0; i_4099 < propertyValue.getData().length / 4; i_4099++) {
                        this.values.addItem(com.belvovio.watermark.internal.system.BitConverter.toInt32(propertyValue.getData(), i_4099 * 4));
                    }
                }
                break;
            case 4127:
                // The multiple values are cast to an iterable of the element type, so an element
                // of another type fails with ClassCastException when the loop assigns it.
                for (String value : (Iterable<String>) propertyValue.getMultipleValues()) {
                    this.values.addItem(value);
                }
                break;
            case 4354:
                for (byte[] value : (Iterable<byte[]>) propertyValue.getMultipleValues()) {
                    this.values.addItem(value);
                }
                break;
            default:
                // Types without a case here, such as 6, 7, 4100 or 4126, throw
                // NotSupportedException.
                throw new com.belvovio.watermark.internal.exceptions.NotSupportedException();
        }
        if (propertyValue instanceof MapiNamedProperty) {
            MapiNamedProperty namedProperty = (MapiNamedProperty) propertyValue;
            // The GUID is copied into this object's own Guid instance, the one created by the
            // field initializer.
            namedProperty.getGuid().copyTo(this.guid);
            this.kind = namedProperty.getKind();
            // Kind 0 keeps a numeric identifier, parsed from the identifier string into offset;
            // any other kind keeps the identifier as the name. write then emits the name only for
            // kind 1.
            if (this.kind == 0) {
                this.offset = com.belvovio.watermark.internal.shared.mail.core.internals.types.NumberConverter.parseLong(namedProperty.getIdentifier(), 0x0203);
            } else {
                this.name = namedProperty.getIdentifier();
            }
        }
    }

    public int getDataType() {
        return this.dataType;
    }

    public com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList getValues() {
        return this.values;
    }

    public long getFlags() {
        return this.flags;
    }

    public long getTypeAndFlags() {
        // Packs the id into the upper 16 bits and the type into the lower 16 of a 32-bit value; id
        // 0x8001 with type 3 gives 0x80010003. toProperty uses this as the tag of every property
        // it builds.
        return (this.flags << 16) & 0xFFFFFFFFL | this.dataType & 0xFFFFFFFFL;
    }

    com.belvovio.watermark.internal.c.a.s.internal.guid.Guid getGuid() {
        return this.guid;
    }

    long getOffset() {
        return this.offset;
    }

    public String getName() {
        return this.name;
    }

    // Skips the padding that brings byteCount up to a multiple of alignment.
    private void skipAlignment(com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader reader, int byteCount, int alignment) {
        // For byteCount 6 and alignment 4, tail is 2 and 2 bytes are skipped; for 8, tail is 0 and
        // nothing is read.
        int tail = byteCount % alignment;
        if (tail > 0) {
            reader.readBytes(alignment - tail);
        }
    }

    // Reads up to size bytes in pieces, so the buffer only grows with data actually present.
    private static byte[] readBlock(com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader reader, int size) {
        // Sizes up to 4096 go to a single readBytes call; larger sizes are read 4096 bytes at a
        // time.
        final int chunkSize = 4096;
        if (size <= chunkSize) {
            return reader.readBytes(size);
        }
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream(chunkSize);
        int remaining = size;
        while (remaining > 0) {
            int requested = Math.min(remaining, chunkSize);
            byte[] chunk = reader.readBytes(requested);
            buffer.write(chunk, 0, chunk.length);
            remaining -= chunk.length;
            // A chunk shorter than requested ends the loop, so the returned array can be shorter
            // than size.
            if (chunk.length < requested) {
                break;
            }
        }
        return buffer.toByteArray();
    }

    // Writes zero padding that brings byteCount up to a multiple of alignment.
    private void writeAlignment(com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter writer, int byteCount, int alignment) {
        // For 5 bytes and alignment 4, tail is 1 and 3 zero bytes are written.
        int tail = byteCount % alignment;
        if (tail > 0) {
            writer.writeBytes(new byte[alignment - tail]);
        }
    }

    public void write(com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter writer) {
        if (writer == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringExtensions.stringLiteral(new byte[]{}));
        }
        writer.writeUInt16(this.dataType);
        writer.writeUInt16((int) (this.flags & 0xFFFFFFFFL));
        if ((this.flags & 0xFFFFFFFFL) >= 0x8000L) {
            writer.writeBytes(this.guid.toByteArray());
            writer.writeInt32(this.kind);
            if (this.kind == 1) {
                byte[] nameData = com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(getName());
                // The size written counts the two zero bytes appended as terminator; the name
                // "abc" gives 6 data bytes, size 8 and no padding.
                int nameSize = nameData.length + 2;
                writer.writeInt32(nameSize);
                writer.writeBytes(nameData);
                writer.writeBytes(new byte[2]);
                writeAlignment(writer, nameSize, 4);
            } else {
                writer.writeUInt32(this.offset);
            }
        }
        switch (this.dataType) {
            case 0:
                Assertions.isTrue(false, StringExtensions.stringLiteral(new byte[]{}));
                break;
            case 1:
                Assertions.isTrue(false, StringExtensions.stringLiteral(new byte[]{}));
                break;
            case 2:
                // Single-valued cases read element 0 and cast it to the boxed type the reader
                // constructor stores, so a list that is empty or holds another type fails here.
                writer.writeInt16(((Short) this.values.get_Item(0)).shortValue());
                // The zero short pads the value to 4 bytes, matching the discarded read in the
                // reader constructor.
                writer.writeInt16((short) 0);
                break;
            case 3:
                writer.writeInt32(((Integer) this.values.get_Item(0)).intValue());
                break;
            case 4:
                writer.writeSingle(((Float) this.values.get_Item(0)).floatValue());
                break;
            case 5:
                writer.writeDouble(((Double) this.values.get_Item(0)).doubleValue());
                break;
            case 6:
                writer.writeInt64(((Long) this.values.get_Item(0)).longValue());
                break;
            case 7:
                writer.writeDouble(((Double) this.values.get_Item(0)).doubleValue());
                break;
            case 10:
                Assertions.isTrue(false, StringExtensions.stringLiteral(new byte[]{}));
                break;
            case 11:
                // True is written as 1 and false as 0, followed by a zero 16-bit pad.
                if (((Boolean) this.values.get_Item(0)).booleanValue()) {
                    writer.writeUInt16(1);
                } else {
                    writer.writeUInt16(0);
                }
                writer.writeUInt16(0);
                break;
            case 13: {
                // This leading 1 fills the int32 that the reader constructor reads and discards.
                writer.writeInt32(1);
                byte[] objectTypedProperty = (byte[]) this.values.get_Item(0);
                int objectTypedPropertySize = objectTypedProperty.length;
                writer.writeInt32(objectTypedPropertySize);
                writer.writeBytes(objectTypedProperty);
                writeAlignment(writer, objectTypedPropertySize, 4);
                break;
            }
            case 20:
                writer.writeInt64(((Long) this.values.get_Item(0)).longValue());
                break;
            case 30: {
                writer.writeInt32(1);
                byte[] ansiData = CodePageEncodings.getAnsi().getBytes((String) this.values.get_Item(0));
                // The size includes the one zero byte written after the text; "abc" at one byte
                // per character gives size 4 and no padding.
                int ansiSize = ansiData.length + 1;
                writer.writeInt32(ansiSize);
                writer.writeBytes(ansiData);
                writer.writeByte((byte) 0);
                writeAlignment(writer, ansiSize, 4);
                break;
            }
            case 31: {
                writer.writeInt32(1);
                byte[] unicodeData = com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes((String) this.values.get_Item(0));
                // The two zero bytes after the text are counted in the size; "abc" gives 6 data
                // bytes, size 8 and no padding.
                int unicodeSize = unicodeData.length + 2;
                writer.writeInt32(unicodeSize);
                writer.writeBytes(unicodeData);
                writer.writeBytes(new byte[2]);
                writeAlignment(writer, unicodeSize, 4);
                break;
            }
            case 64:
                writer.writeInt64(((Long) this.values.get_Item(0)).longValue());
                break;
            case 72:
                writer.writeBytes(((com.belvovio.watermark.internal.c.a.s.internal.guid.Guid) this.values.get_Item(0)).toByteArray());
                break;
            case 258: {
                writer.writeInt32(1);
                byte[] blobData = (byte[]) this.values.get_Item(0);
                int blobSize = blobData.length;
                writer.writeInt32(blobSize);
                writer.writeBytes(blobData);
                writeAlignment(writer, blobSize, 4);
                break;
            }
            case 4098: {
                // List cases write the element count first, then each element; only the 16-bit
                // list needs padding, so 3 elements take 6 bytes plus 2 zero bytes.
                int size_4098 = this.values.size();
                writer.writeInt32(size_4098);
                for (int i = 0; i < size_4098; i++) {
                    writer.writeInt16(((Short) this.values.get_Item(i)).shortValue());
                }
                writeAlignment(writer, size_4098 * 2, 4);
                break;
            }
            case 4099: {
                int size_4099 = this.values.size();
                writer.writeInt32(size_4099);
                for (int i = 0; i < size_4099; i++) {
                    writer.writeInt32(((Integer) this.values.get_Item(i)).intValue());
                }
                break;
            }
            case 4100: {
                int size_4100 = this.values.size();
                writer.writeInt32(size_4100);
                for (int i = 0; i < size_4100; i++) {
                    writer.writeSingle(((Float) this.values.get_Item(i)).floatValue());
                }
                break;
            }
            case 4101: {
                int size_4101 = this.values.size();
                writer.writeInt32(size_4101);
                for (int i = 0; i < size_4101; i++) {
                    writer.writeDouble(((Double) this.values.get_Item(i)).doubleValue());
                }
                break;
            }
            case 4102: {
                int size_4102 = this.values.size();
                writer.writeInt32(size_4102);
                for (int i = 0; i < size_4102; i++) {
                    writer.writeInt64(((Long) this.values.get_Item(i)).longValue());
                }
                break;
            }
            case 4103: {
                int size_4103 = this.values.size();
                writer.writeInt32(size_4103);
                for (int i = 0; i < size_4103; i++) {
                    writer.writeDouble(((Double) this.values.get_Item(i)).doubleValue());
                }
                break;
            }
            case 4116: {
                int size_4116 = this.values.size();
                writer.writeInt32(size_4116);
                for (int i = 0; i < size_4116; i++) {
                    writer.writeInt64(((Long) this.values.get_Item(i)).longValue());
                }
                break;
            }
            case 4126: {
                int size_4126 = this.values.size();
                writer.writeInt32(size_4126);
                for (int i = 0; i < size_4126; i++) {
                    // Each string is written with its own size, terminator and padding, as in type
                    // 30 but without the leading 1.
                    byte[] ansiData_4126 = CodePageEncodings.getAnsi().getBytes((String) this.values.get_Item(i));
                    int ansiSize_4126 = ansiData_4126.length + 1;
                    writer.writeInt32(ansiSize_4126);
                    writer.writeBytes(ansiData_4126);
                    writer.writeByte((byte) 0);
                    writeAlignment(writer, ansiSize_4126, 4);
                }
                break;
            }
            case 4127: {
                int size_4127 = this.values.size();
                writer.writeInt32(size_4127);
                for (int i = 0; i < size_4127; i++) {
                    byte[] unicodeData_4127 = com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes((String) this.values.get_Item(i));
                    int unicodeSize_4127 = unicodeData_4127.length + 2;
                    writer.writeInt32(unicodeSize_4127);
                    writer.writeBytes(unicodeData_4127);
                    writer.writeBytes(new byte[2]);
                    writeAlignment(writer, unicodeSize_4127, 4);
                }
                break;
            }
            case 4160: {
                int size_4160 = this.values.size();
                writer.writeInt32(size_4160);
                for (int i = 0; i < size_4160; i++) {
                    writer.writeInt64(((Long) this.values.get_Item(i)).longValue());
                }
                break;
            }
            case 4168: {
                int size_4168 = this.values.size();
                writer.writeInt32(size_4168);
                for (int i = 0; i < size_4168; i++) {
                    // Each GUID is written as its 16-byte array with no size prefix, matching the
                    // fixed 16-byte reads.
                    writer.writeBytes(((com.belvovio.watermark.internal.c.a.s.internal.guid.Guid) this.values.get_Item(i)).toByteArray());
                }
                break;
            }
            case 4354: {
                int size_4354 = this.values.size();
                writer.writeInt32(size_4354);
                for (int i = 0; i < size_4354; i++) {
                    // Each binary element gets its own size and padding, with no leading 1 as in
                    // type 258.
                    byte[] objectTypedProperty_4354 = (byte[]) this.values.get_Item(i);
                    int objectTypedPropertySize_4354 = objectTypedProperty_4354.length;
                    writer.writeInt32(objectTypedPropertySize_4354);
                    writer.writeBytes(objectTypedProperty_4354);
                    writeAlignment(writer, objectTypedPropertySize_4354, 4);
                }
                break;
            }
            default: {
                // A type without a case throws NotSupportedException after the header has already
                // been written to the writer.
                throw new com.belvovio.watermark.internal.exceptions.NotSupportedException();
            }
        }
    }

    public PropertyValue toProperty() {
        // The name given to string and binary properties is this prefix joined with the tag
        // formatted by NumberConverter.
        String prefix = StringExtensions.stringLiteral(new byte[]{});
        switch (this.dataType) {
            case 2: {
                // Short, int, boolean and long values each become a long pair holding the value
                // and 0, tagged with getTypeAndFlags.
                return PropertyValue.createLongPair(getTypeAndFlags() & 0xFFFFFFFFL, ((Short) this.values.get_Item(0)).shortValue(), 0L);
            }
            case 3: {
                return PropertyValue.createLongPair(getTypeAndFlags() & 0xFFFFFFFFL, ((Integer) this.values.get_Item(0)).intValue(), 0L);
            }
            case 11: {
                // The boolean is turned into an integer by BooleanConverter before it is stored.
                return PropertyValue.createLongPair(getTypeAndFlags() & 0xFFFFFFFFL, com.belvovio.watermark.internal.shared.mail.core.internals.types.BooleanConverter.toInt((Boolean) this.values.get_Item(0)), 0L);
            }
            case 13: {
                // Object data goes into a DocumentEntry tagged with the same value instead of a
                // plain PropertyValue.
                DocumentEntry docEntry = new DocumentEntry(getTypeAndFlags() & 0xFFFFFFFFL);
                docEntry.setData((byte[]) this.values.get_Item(0));
                return docEntry;
            }
            case 20: {
                return PropertyValue.createLongPair(getTypeAndFlags() & 0xFFFFFFFFL, ((Long) this.values.get_Item(0)).longValue(), 0L);
            }
            case 30: {
                // Type 30 text is encoded to bytes with Encoding.getDefault, while type 31 below
                // uses getUnicode.
                return new PropertyValue(com.belvovio.watermark.internal.system.Strings.concat(new String[]{prefix, com.belvovio.watermark.internal.shared.mail.core.internals.types.NumberConverter.format(getTypeAndFlags(), StringExtensions.stringLiteral(new byte[]{}))}), getTypeAndFlags() & 0xFFFFFFFFL, PropertyValue.signedMarker, com.belvovio.watermark.internal.encoding.Encoding.getDefault().getBytes((String) this.values.get_Item(0)));
            }
            case 31: {
                return new PropertyValue(com.belvovio.watermark.internal.system.Strings.concat(new String[]{prefix, com.belvovio.watermark.internal.shared.mail.core.internals.types.NumberConverter.format(getTypeAndFlags(), StringExtensions.stringLiteral(new byte[]{}))}), getTypeAndFlags() & 0xFFFFFFFFL, PropertyValue.signedMarker, com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes((String) this.values.get_Item(0)));
            }
            case 64: {
                // The stored long is added as ticks to a base date in 1601, the file-time epoch
                // that toFileTime in the other constructor counts from.
                com.belvovio.watermark.internal.system.DateTime date = new com.belvovio.watermark.internal.system.DateTime(1601, 1, 1, 0, 0, 0, 1L).addTicks((Long) this.values.get_Item(0)).copy();
                return PropertyValue.createFromBytes(getTypeAndFlags() & 0xFFFFFFFFL, date.copy());
            }
            case 258: {
                return new PropertyValue(com.belvovio.watermark.internal.system.Strings.concat(new String[]{prefix, com.belvovio.watermark.internal.shared.mail.core.internals.types.NumberConverter.format(getTypeAndFlags(), StringExtensions.stringLiteral(new byte[]{}))}), getTypeAndFlags() & 0xFFFFFFFFL, PropertyValue.signedMarker, (byte[]) this.values.get_Item(0));
            }
            default:
                // Types 4, 5, 72, every list type and any other code have no conversion and yield
                // null, so callers must handle a null result.
                return null;
        }
    }
}
