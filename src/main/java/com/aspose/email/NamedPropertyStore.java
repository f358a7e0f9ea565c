/*
 * Maps named properties to their entries and back, keeping the mapping in byte streams stored as
 * entries. Key 0x20102 holds 16-byte GUIDs, key 0x30102 holds one 8-byte record per named
 * property, and key 0x40102 holds length-prefixed names padded to four bytes. Writing goes through
 * writeEntryCore: it resolves the GUID to an index (appending the GUID if it is new), appends the
 * name when the ID is a string, appends the record, and adds an 8-byte item to a bucket entry
 * whose key is derived from the ID and the index. readNamedEntry reads the same streams to rebuild
 * a mapping, and computeKey predicts the high word the next record will take.
 */
package com.aspose.email;

public final class NamedPropertyStore extends AbstractStoreEntry {
    /**
     * writeEntryCore compares against both GUIDs before it searches the GUID stream, giving them
     * indexes 1 and 2, so they never take a slot in that stream.
     */
    private static final com.belvovio.watermark.internal.c.a.s.internal.guid.Guid EMPTY_MARKER = new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[]{}));
    static final com.belvovio.watermark.internal.c.a.s.internal.guid.Guid STREAM_MARKER = new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[]{}));

    public String getName() {
        return StringDecoder.decode(new byte[]{});
    }

    /** The body bytes kept beside the properties ({@link EntryCollection#getRawBodyBytes()}); or null. */
    byte[] getRawBody() {
        return getEntries().getRawBodyBytes();
    }

    public Object getContent() {
        // Builds a new dictionary on each call, with one stream per entry key over that entry's
        // data.
        return collectEntries();
    }

    private PropertyDictionary collectEntries() {
        PropertyDictionary dictionary = new PropertyDictionary();
        for (long key : getEntries().getKeys()) {
            dictionary.add(com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[]{}), new Object[] {key}), new com.belvovio.watermark.internal.io.MemoryStream(getEntries().get(key).getData()));
        }
        return dictionary;
    }

    MapiNamedProperty readNamedEntry(PropertyValue entry) {
        long rawType = entry.getRawType();
        try {
            if (!entry.isNamed())
                return null;
            String strName = null;
            // Offset of the 8-byte record in the entry stream
            int nameIndex = (int)((rawType >> 16) - 0x8000L) * 8;
            byte[] buffer = getEntries().get(0x30102L).getData();
            // A high word below 0x8000 gives a negative index, and an index past the stream end
            // fails the upper bound; both return null.
            if (nameIndex < 0 || nameIndex > buffer.length - 8) {
                return null;
            }
            MapiNamedProperty result = new MapiNamedProperty();
            byte[] temp = new byte[8];
            com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(buffer), nameIndex, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(temp), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(temp).getLength());
            result.setHeader(temp);
            com.belvovio.watermark.internal.c.a.s.internal.guid.Guid id = new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid();
            // The variant from the header picks the GUID. Variants 1 and 2 use fixed GUIDs, 3 and
            // above index the GUID stream, and any other value keeps the Guid from the no-argument
            // constructor above.
            if (result.variant == 1) {
                id = new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[]{}));
            } else
            {
                if (result.variant == 2) {
                    id = new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(StringDecoder.decode(new byte[]{}));
                } else
                {
                    if (result.variant >= 3) {
                        byte[] master = new byte[16];
                        byte[] guidBuf = getEntries().get(0x20102L).getData();
                        // Stream slot 0 belongs to variant 3, so variant 5 reads bytes 32-47. The
                        // offset is computed in long and checked against the buffer before the
                        // copy.
                        long guidOffset = ((long) result.variant - 3L) * 16L;
                        if (guidBuf == null || guidOffset + master.length > guidBuf.length) {
                            return null;
                        }
                        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(guidBuf), (result.variant - 3) * 16, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(master), 0, master.length);
                        id = new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(master);
                    }
                }
            }
            // Kind 1 reads the name from the string stream at the record's offset; any other kind
            // builds strName from the offset value itself.
            if (result.getKind() == 1) {
                byte[] strBuf = getEntries().get(0x40102L).getData();
                // The offset is read as unsigned 32 bits and must leave room for the 4-byte
                // length. For example, with a 20-byte stream an offset of 8 passes, and the name
                // may then be at most 8 bytes.
                long nameOffset = result.offset & 0xffffffffL;
                if (strBuf == null || nameOffset > (long) strBuf.length - 4L) {
                    return null;
                }
                long length = com.belvovio.watermark.internal.system.BitConverter.toUInt32(strBuf, (int) nameOffset);
                if ((length & 0xffffffffL) > (long) strBuf.length - nameOffset - 4L) {
                    return null;
                }
                byte[] utf8 = new byte[(int)(length & 0xffffffffL)];
                com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copyRangeLong(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(strBuf), (result.offset & 0xffffffffL) + 4, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(utf8), 0L, (int)(length & 0xffffffffL));
                // Decoded with Encoding.getUnicode, the same encoding appendName uses to write the
                // name.
                strName = com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getString(utf8);
            } else
            {
                strName = com.belvovio.watermark.internal.c.a.e.i.b.n.a(result.offset, StringDecoder.decode(new byte[]{}));
            }
            result.initialize(id.copy(), strName, entry);
            return result;
        } catch (RuntimeException ex) {
            com.belvovio.watermark.internal.c.a.e.i.g.a.d(ex.getMessage());
        }
        return null;
    }

    public long computeKey(int item) {
        // The record count is the entry stream length divided by 8, or 0 when the store has no
        // entries at all. With three records the high word is 0x8003, which readNamedEntry maps to
        // the fourth record, the slot writeEntryCore appends to next.
        long entryCount = 0;
        if (getEntries().size() != 0) {
            entryCount = getEntries().get(0x30102L).getData().length / 8;
        }
        // The item is ORed into the low part after conversion by TypeUtils.toLong, and the mask
        // keeps the key to 32 bits.
        return ((0x8000L | entryCount) << 16 | com.belvovio.watermark.internal.util.TypeUtils.toLong((long) item, 10)) & 0xFFFFFFFFL;
    }

    /** The next key of the type ({@link #computeKey(int)}). */
    long X(int type) {
        return computeKey(type);
    }

    /** Maps the property to a named property of a numeric ID ({@link #writeEntry}). */
    void a(PropertyValue entry, long id, com.belvovio.watermark.internal.c.a.s.internal.guid.Guid uuid) {
        writeEntry(entry, id, uuid);
    }

    /** Maps the property to a named property of a name ({@link #writeNamedEntry}). */
    void a(PropertyValue entry, String name, com.belvovio.watermark.internal.c.a.s.internal.guid.Guid uuid) {
        writeNamedEntry(entry, name, uuid);
    }

    void writeEntry(PropertyValue entry, long id, com.belvovio.watermark.internal.c.a.s.internal.guid.Guid uuid) {
        // Boxing the ID as a Long is what makes writeEntryCore treat it as numeric.
        writeEntryCore(entry, Long.valueOf(id), uuid.copy());
    }

    void writeNamedEntry(PropertyValue entry, String name, com.belvovio.watermark.internal.c.a.s.internal.guid.Guid uuid) {
        // A null name is rejected before anything is written, so no stream changes.
        if (name == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        writeEntryCore(entry, name, uuid.copy());
    }

    private void writeEntryCore(PropertyValue entry, Object data, com.belvovio.watermark.internal.c.a.s.internal.guid.Guid uuid) {
        // Both argument checks run before any stream is touched, so a rejected call leaves the
        // store unchanged.
        if (entry == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        if (!entry.isNamed())
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
        // Only a String selects the named path; any other data is unboxed as a Long further down.
        boolean numericId = com.belvovio.watermark.internal.util.TypeUtils.as(data, String.class) == null;
        // The record number from the entry's high word, computed as readNamedEntry computes it; it
        // fills the last two bytes of the record.
        long upid = entry.getHighWord() - 0x8000L;
        byte[] record = new byte[8];
        int index;
        // 1 and 2 are the predefined property sets, other GUIDs are indexed in the GUID stream from 3 on
        if (uuid.compareTo(EMPTY_MARKER.copy()) == 0)
            index = 1;
        else
        {
            if (uuid.compareTo(STREAM_MARKER.copy()) == 0)
                index = 2;
            else
            {
                index = findIndex(uuid.copy());
                if (index == -1) {
                    index = appendToStream(uuid.copy());
                }

                // Stream positions are shifted past the two fixed GUIDs, so a GUID stored as the
                // third in the stream (position 2) gets index 5.
                index += 3;
            }
        }
        // Bytes 0-3 of the record hold either the first four bytes BitConverter gives for the
        // numeric ID, or the string-stream offset returned by appendName.
        if (numericId) {
            com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(((Long) data).longValue())), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(record), 0, 4);
        } else {
            com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(appendName((String)data))), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(record), 0, 4);
        }
        int length = 0;
        if (getEntries().get(0x30102L).getData() != null) {
            length = getEntries().get(0x30102L).getData().length;
        }

        // Bytes 4-5 hold the index shifted left by one, with bit 0 set for a string name, so index
        // 5 becomes 10 for a numeric ID and 11 for a string. Bytes 6-7 hold the record number.
        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(index << 1 | (numericId ? 0 : 1))), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(record), 4, 2);
        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(upid)), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(record), 6, 2);
        // The entry stream is rebuilt one record longer with the new record last. Records are only
        // appended here, so two calls for one entry add two records.
        byte[] inner = new byte[length + 8];
        if (getEntries().get(0x30102L).getData() != null) {
            com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(getEntries().get(0x30102L).getData()), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(inner), 0, length);
        }

        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(record), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(inner), length, 8);
        getEntries().get(0x30102L).setDataCopy(inner);
        byte[] id = new byte[8];
        long key = 0;
        if (numericId) {
            // The bucket number is 4096 plus (ID XOR index<<1) mod 31. For ID 0x8233 and index 1
            // that is 4096 + (33329 mod 31) = 4100, which is converted and placed in the key's
            // high word, with 0x102 in the low word.
            key = (com.belvovio.watermark.internal.c.a.e.i.b.z.e(Long.valueOf(4096L + ((((Long) data).longValue() ^ (index << 1)) % 31L))) & 0xFFFF) << 16 | 0x102;
            id = record;
        } else
        {
            // String names are bucketed on a hash of their encoded bytes, with bit 0 of the index
            // term set. The hash, not the string offset, fills the first four bytes of the bucket
            // item.
            long hash = ByteArrays.hash(com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes((String)data));
            key = (com.belvovio.watermark.internal.c.a.e.i.b.z.e(Long.valueOf(4096L + (((hash & 0xFFFFFFFFL) ^ (index << 1 | 1)) % 31L))) & 0xFFFF) << 16 | 0x102;
            com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesUInt32(hash)), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(id), 0, 4);
            com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(record), 4, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(id), 4, 4);
        }

        // Items that share a bucket key are concatenated, so each bucket entry's data is a run of
        // 8-byte items in insertion order.
        if (getEntries().containsKey(key)) {
            byte[] ch = getEntries().get(key).getData();
            getEntries().get(key).setDataCopy(ByteArrays.concat(ch, id));
        } else
            getEntries().put(key, new PropertyValue(key, id));
    }

    private int appendToStream(com.belvovio.watermark.internal.c.a.s.internal.guid.Guid uuid) {
        // Appends the GUID bytes to the GUID stream and returns the new GUID's position, which is
        // the number of 16-byte slots before it; for example, 2 when the stream held 32 bytes.
        byte[] src = uuid.toByteArray();
        int length = 0;
        if (getEntries().get(0x20102L).getData() != null) {
            length = getEntries().get(0x20102L).getData().length;
        }

        byte[] buffer = new byte[length + src.length];
        if (getEntries().get(0x20102L).getData() != null) {
            com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(getEntries().get(0x20102L).getData()), com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(buffer), getEntries().get(0x20102L).getData().length);
        }

        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(src), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(buffer), length, src.length);
        getEntries().get(0x20102L).setDataCopy(buffer);
        return length >> 4;
    }

    private long appendName(String str) {
        byte[] src = com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getBytes(str);
        // The padding is 4 minus the remainder, so it is always 1 to 4 bytes: a 6-byte name gets 2
        // zero bytes, and an 8-byte name gets 4.
        int padding = 4 - src.length % 4;
        byte[] align = new byte[padding];
        int length = 0;
        if (getEntries().get(0x40102L).getData() != null) {
            length = getEntries().get(0x40102L).getData().length;
        }

        // Appended after the old content: a 4-byte byte count, the encoded name, then the padding,
        // so the next name also starts on a 4-byte boundary.
        byte[] buffer = new byte[4 + src.length + padding + length];
        if (getEntries().get(0x40102L).getData() != null) {
            com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(getEntries().get(0x40102L).getData()), com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(buffer), getEntries().get(0x40102L).getData().length);
        }

        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(src.length)), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(buffer), length, 4);
        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(src), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(buffer), length + 4, src.length);
        if (align.length != 0) {
            com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(align), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(buffer), length + 4 + src.length, align.length);
        }

        getEntries().get(0x40102L).setDataCopy(buffer);
        // The old length is the offset of the new length prefix, and writeEntryCore places it in
        // bytes 0-3 of the record.
        return length;
    }

    private int findIndex(com.belvovio.watermark.internal.c.a.s.internal.guid.Guid uuid) {
        int result = -1;
        PropertyValue streamId = getEntries().get(0x20102L);
        // A missing or empty GUID stream means no GUID is stored yet, so the -1 makes
        // writeEntryCore append.
        if (streamId.getData() == null || streamId.getData().length == 0) {
            return result;
        }

        int uuidSize = 16;
        DebugAssert.check(streamId.getData().length % uuidSize == 0, StringDecoder.decode(new byte[]{}));
        byte[] src = uuid.toByteArray();
        // Compares each 16-byte slot byte by byte and returns the first match's slot number, not
        // its byte offset.
        for (int index = 0; index < streamId.getData().length; index += uuidSize) {
            int offset = 0;
            for (offset = 0; offset < uuidSize; offset++) {
                if (streamId.getData()[index + offset] != src[offset]) {
                    break;
                }
            }
            if (offset == uuidSize) {
                return index / uuidSize;
            }
        }
        return result;
    }
}
