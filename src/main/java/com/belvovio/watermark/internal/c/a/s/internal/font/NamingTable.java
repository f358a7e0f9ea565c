/*
 * Keeps the name records of a font, filled either by readContent from the table data or by
 * setName, and returns strings picked by platform rank. readContent reads every record header
 * first and then decodes each string from the string storage. When the table is direct, writeTable
 * rebuilds the whole table from the records that hold a decoded string. The accessors call load
 * before they use the records.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.nio.charset.Charset;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.ChangeEvent;
import com.belvovio.watermark.internal.system.EventArgs;
import com.belvovio.watermark.internal.system.EventHandler;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The naming table 'name' (OpenType, "name"): name records by platform, encoding, language and
 * name id, with their strings. A name is read from the Windows Unicode record in US English
 * first, then any Windows record, then the Unicode platform, then Macintosh Roman. Setting a name
 * writes the Windows US English record and raises {@link #nameChanged}.
 */
public class NamingTable extends FontTableBase
{
    /**
     * Strings of platform 0 and platform 3 records are UTF-16 big-endian, both when decoded and
     * when encoded.
     */
    private static final Charset UTF16BE = Charset.forName("UTF-16BE");
    /**
     * Used only for platform 1 records: decode takes them with encoding 0 only, and writeTable
     * writes only encoding 0 ones.
     */
    private static final Charset MAC_ROMAN = Charset.forName("x-MacRoman");

    /**
     * Raised after a name is set; the arguments are {@link NameChangedEventArgs}.
     */
    public final NameChangedEvent nameChanged = new NameChangedEvent();

    /**
     * The order in this list sets which record wins a tie in findRecord. setName appends new
     * records at the end.
     */
    private ResizableList<NameRecord> records = new ResizableList<NameRecord>();

    NamingTable(FontData2 owner, TtfFont font)
    {
        super(owner, font);
    }

    NamingTable(FontProgram source, long tag, long offset, long length)
    {
        super(source, tag, offset, length);
    }

    /**
     * The name of that id, or null when the table has none.
     */
    public final String getName(int nameId)
    {
        NameRecord record = findRecord(nameId);
        // A record whose string could not be decoded is never returned, so null also means that no
        // record of a supported platform exists.
        return record == null ? null : record.value;
    }

    public final String getNameString(int nameId)
    {
        return getName(nameId);
    }

    /**
     * Where the string of that name stands in the string storage, or -1 when the table has none.
     */
    public final long getNameRecordOffset(int nameId)
    {
        NameRecord record = findRecord(nameId);
        // After writeTable has run, this is the offset the string was given in the rebuilt
        // storage.
        return record == null ? -1L : record.offset;
    }

    /**
     * Every language's string of that name.
     */
    public final CmapTable getCmapTable(int nameId)
    {
        load();
        CmapTable names = new CmapTable();
        // Collects the string of every record with this id that has a decoded value. Each value is
        // mapped to the record's language id, so records on several platforms can all contribute.
        for (int i = 0; i < records.size(); i++)
        {
            NameRecord record = records.get_Item(i);
            if (record.nameId == nameId && record.value != null)
            {
                names.addMapping(record.value, record.languageId);
            }
        }
        return names;
    }

    public final void setName(int nameId, String value)
    {
        load();
        NameRecord target = null;
        for (int i = 0; i < records.size(); i++)
        {
            NameRecord record = records.get_Item(i);
            // Only the Windows record with encoding 1 and language 0x409 is updated. Records of
            // the same id on other platforms or in other languages keep their old strings.
            if (record.nameId == nameId && record.platformId == 3 && record.encodingId == 1 && record.languageId == 0x409)
            {
                target = record;
                break;
            }
        }
        if (target == null)
        {
            // When no such record exists, a new Windows, encoding 1, US English record is created.
            // It has no offset until the table is written.
            target = new NameRecord(3, 1, 0x409, nameId);
            records.addItem(target);
        }
        target.value = value;
        // The event fires after the value is stored, so handlers that read the name see the new
        // string.
        nameChanged.fire(this, new NameChangedEventArgs(nameId));
    }

    private NameRecord findRecord(int nameId)
    {
        load();
        NameRecord best = null;
        // A lower rank is better. Because the comparison is strict, the first record in the list
        // wins among records of equal rank.
        int bestRank = Integer.MAX_VALUE;
        for (int i = 0; i < records.size(); i++)
        {
            NameRecord record = records.get_Item(i);
            if (record.nameId != nameId || record.value == null)
            {
                continue;
            }
            int rank;
            // For example, given a Macintosh Roman record and a Windows French (0x40C) record, the
            // Windows one gets rank 1 and beats the Macintosh rank of 3.
            if (record.platformId == 3 && record.languageId == 0x409)
            {
                rank = 0;
            }
            else if (record.platformId == 3)
            {
                rank = 1;
            }
            else if (record.platformId == 0)
            {
                rank = 2;
            }
            else if (record.platformId == 1 && record.encodingId == 0)
            {
                rank = 3;
            }
            else
            {
                // Records of any other platform, or Macintosh records with a non-Roman encoding,
                // are never chosen.
                continue;
            }
            if (rank < bestRank)
            {
                best = record;
                bestRank = rank;
            }
        }
        return best;
    }

    @Override
    void readContent(BinaryReader reader)
    {
        super.readContent(reader);
        // When isDirect is true, nothing more is read from the table data.
        if (isDirect())
        {
            return;
        }
        // The table's data starts at the position taken from getLength(). Every string offset
        // below is relative to that start.
        long tableStart = TypeUtils.toLong(getLength(), 10);
        reader.seek(tableStart);
        // Skips the format field. Then come the record count and the offset of the string storage
        // from the table start.
        reader.readUnsignedShort();
        int count = reader.readUnsignedShort();
        int stringOffset = reader.readUnsignedShort();
        for (int i = 0; i < count; i++)
        {
            // Each record is six unsigned shorts: platform, encoding, language, name id, string
            // length and string offset.
            NameRecord record = new NameRecord(reader.readUnsignedShort(), reader.readUnsignedShort(),
                    reader.readUnsignedShort(), reader.readUnsignedShort());
            record.length = reader.readUnsignedShort();
            record.offset = reader.readUnsignedShort();
            records.addItem(record);
        }
        // Strings are read in a second pass because the string storage lies after all the record
        // headers. Each string sits at table start + storage offset + record offset.
        for (int i = 0; i < records.size(); i++)
        {
            NameRecord record = records.get_Item(i);
            reader.seek(tableStart + stringOffset + record.offset);
            byte[] bytes = reader.readBytes(record.length);
            record.value = decode(record.platformId, record.encodingId, bytes);
        }
    }

    private static String decode(int platformId, int encodingId, byte[] bytes)
    {
        // Returns null for unsupported platforms. Such records stay in the list but are skipped by
        // every lookup and by writeTable.
        if (platformId == 0 || platformId == 3)
        {
            return new String(bytes, UTF16BE);
        }
        if (platformId == 1 && encodingId == 0)
        {
            return new String(bytes, MAC_ROMAN);
        }
        return null;
    }

    @Override
    void writeTable(byte[][] tables, long[] lengths, long[] checksums)
    {
        // A table that is not direct is written by the superclass instead.
        if (!isDirect())
        {
            super.writeTable(tables, lengths, checksums);
            return;
        }
        ResizableList<NameRecord> written = new ResizableList<NameRecord>();
        for (int i = 0; i < records.size(); i++)
        {
            NameRecord record = records.get_Item(i);
            // Only records with a value on platform 0, on platform 3, or on platform 1 with
            // encoding 0 are kept, which are the ones decode and the encoder here can handle.
            if (record.value != null && (record.platformId == 0 || record.platformId == 3 || (record.platformId == 1 && record.encodingId == 0)))
            {
                written.addItem(record);
            }
        }
        // Records are sorted by platform, encoding, language and name id.
        java.util.List<NameRecord> sorted = new java.util.ArrayList<NameRecord>();
        for (int i = 0; i < written.size(); i++)
        {
            sorted.add(written.get_Item(i));
        }
        java.util.Collections.sort(sorted, new java.util.Comparator<NameRecord>()
        {
            @Override
            public int compare(NameRecord a, NameRecord b)
            {
                if (a.platformId != b.platformId) return a.platformId - b.platformId;
                if (a.encodingId != b.encodingId) return a.encodingId - b.encodingId;
                if (a.languageId != b.languageId) return a.languageId - b.languageId;
                return a.nameId - b.nameId;
            }
        });
        ByteArrayStream stream = new ByteArrayStream();
        try
        {
            BinaryWriter writer = new BinaryWriter(stream, true);
            try
            {
                writer.writeUnsignedShort(0);
                writer.writeUnsignedShort(sorted.size());
                // The string storage starts right after the 6-byte header and the 12-byte records.
                // With 3 records, for example, it starts at 6 + 36 = 42.
                writer.writeUnsignedShort(6 + 12 * sorted.size());
                int stringOffset = 0;
                byte[][] strings = new byte[sorted.size()][];
                for (int i = 0; i < sorted.size(); i++)
                {
                    NameRecord record = sorted.get(i);
                    // Each string's offset is the sum of the lengths of the strings before it.
                    // Lengths of 10 and 6 give offsets 0 and 10.
                    strings[i] = record.value.getBytes(record.platformId == 1 ? MAC_ROMAN : UTF16BE);
                    writer.writeUnsignedShort(record.platformId);
                    writer.writeUnsignedShort(record.encodingId);
                    writer.writeUnsignedShort(record.languageId);
                    writer.writeUnsignedShort(record.nameId);
                    writer.writeUnsignedShort(strings[i].length);
                    writer.writeUnsignedShort(stringOffset);
                    // Updates the record so that getNameRecordOffset reports its position in the
                    // table just written.
                    record.offset = stringOffset;
                    stringOffset += strings[i].length;
                }
                // The strings follow all the records, in the same sorted order as their offsets.
                for (byte[] bytes : strings)
                {
                    writer.writeBytes(bytes);
                }
                finishTable(writer, stream, tables, lengths, checksums);
            }
            finally
            {
                // The writer is disposed before the stream, in the reverse order of their
                // creation.
                writer.dispose();
            }
        }
        finally
        {
            stream.dispose();
        }
    }

    /**
     * length is set only when the record is read from the table data.
     */
    private static class NameRecord
    {
        int platformId;
        int encodingId;
        int languageId;
        int nameId;
        int length;
        long offset;
        String value;

        NameRecord(int platformId, int encodingId, int languageId, int nameId)
        {
            this.platformId = platformId;
            this.encodingId = encodingId;
            this.languageId = languageId;
            this.nameId = nameId;
        }
    }

    /**
     * The arguments of {@link NamingTable#nameChanged}: the id of the name that was set.
     */
    public static class NameChangedEventArgs extends EventArgs
    {
        public final int nameId;

        public NameChangedEventArgs(int nameId)
        {
            this.nameId = nameId;
        }
    }

    /**
     * The handlers of {@link NamingTable#nameChanged}.
     */
    public static class NameChangedEvent extends ChangeEvent<EventHandler>
    {
        public final void addHandler(EventHandler handler)
        {
            add(handler);
        }

        @SuppressWarnings("unchecked")
        final void fire(Object sender, EventArgs args)
        {
            // Iterates a copy of the handler list, so a handler may add or remove handlers while
            // the event fires.
            for (EventHandler handler : new java.util.ArrayList<EventHandler>(handlers))
            {
                handler.invoke(sender, args);
            }
        }
    }
}
