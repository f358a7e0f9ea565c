/*
 * Reads a cmap table from a stream and groups its supported subtables by platform and encoding. It
 * picks one of them to map characters to glyphs, and writes a cmap back that holds only that one.
 * The constructor walks the encoding records, jumps to each subtable's offset, and lets the
 * matching CmapSubtable read the body. It then returns to the record list. findBestSubtable feeds
 * mapGlyphs, addWindowsSubtable, getSubtable and write, so its preference order decides which
 * mapping every caller sees.
 */
package com.belvovio.watermark.internal.font.tables;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.cmap.CmapSubtable;
import com.belvovio.watermark.internal.cmap.HighByteCmapSubtable;
import com.belvovio.watermark.internal.cmap.SegmentMappingCmapSubtable;
import com.belvovio.watermark.internal.cmap.SegmentedCoverageCmapSubtable;
import com.belvovio.watermark.internal.cmap.TrimmedArrayCmapSubtable;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util2.SortedIntMap;
import com.belvovio.watermark.internal.util2.StreamReader;
import com.belvovio.watermark.internal.util2.StreamWriter;

import java.util.Iterator;

public class CmapTable extends FontSource
{
    /**
     * The key joins platform and encoding, so platform 3 with encoding 1 gives a key such as
     * "3_1". Several subtables with the same pair share one list.
     */
    private String keyFormat = "{0}_{1}";
    private GenericDictionary<String, ResizableList<SubtableEntry>> subtables = new GenericDictionary<String, ResizableList<SubtableEntry>>();

    public CmapTable(StreamReader reader)
    {
        // Subtable offsets are relative to the start of the table, so the start position is
        // captured before the header is read.
        int tableOffset = (int) reader.getStream().getPosition();
        short version = (short) reader.readUInt16();
        if (version != 0)
            throw new InvalidOperationException("Unexpected cmap table version.");

        int subtableCount = reader.readUInt16() & 0xffff;
        for (int i = 0; i < subtableCount; i++)
        {
            int platformId = reader.readUInt16();
            int encodingId = reader.readUInt16();
            int offset = reader.readInt32();

            // Saved so that the next encoding record is read from the record list after the jump
            // to the subtable body.
            int savedPosition = (int) reader.getStream().getPosition();
            int cmapPosition = tableOffset + offset;
            reader.getStream().setPosition(cmapPosition);

            int format = reader.readUInt16();
            // Formats above 6 have an extra 16-bit field before the rest of the header.
            if ((format & 0xffff) > 6)
                reader.readUInt16();

            CmapSubtable subtable = null;
            // Formats other than 2, 4, 6 and 10 leave subtable null and are skipped. Format 4 is
            // kept only for platform 0, or for platform 3 with encoding 0 or 1.
            switch (format)
            {
                case 2:
                    subtable = new HighByteCmapSubtable(platformId, encodingId, this);
                    break;

                case 4:
                    if ((platformId & 0xffff) == 0 || ((platformId & 0xffff) == 3 && ((encodingId & 0xffff) == 1 || (encodingId & 0xffff) == 0)))
                        subtable = new SegmentMappingCmapSubtable(platformId, encodingId, this);

                    break;

                case 6:
                    subtable = new TrimmedArrayCmapSubtable(platformId, encodingId, this);
                    break;

                case 10:
                    subtable = new SegmentedCoverageCmapSubtable(platformId, encodingId, this);
                    break;
            }

            if (subtable != null)
            {
                subtable.read(reader);

                // The entry constructor builds its own SegmentMappingCmapSubtable, and the next
                // line replaces it with the subtable just read.
                SubtableEntry entry = new SubtableEntry(platformId, encodingId, format & 0xffff, this);
                entry.subtable = subtable;

                String key = makeKey(platformId, encodingId);
                if (!subtables.containsKey(key))
                    subtables.set_Item(key, new ResizableList<SubtableEntry>());

                subtables.get_Item(key).addItem(entry);
            }

            reader.getStream().setPosition(savedPosition);
        }

        // Construction fails unless at least one record produced a supported subtable.
        if (subtables.size() == 0)
        {
            throw new InvalidOperationException("Cannot find a required cmap table.");
        }
    }

    /**
     * Returns the pair's subtables in the order they were added. An unknown pair gives an empty
     * array, not null.
     */
    public final CmapSubtable[] getSubtables(int platformId, int encodingId)
    {
        String key = makeKey(platformId, encodingId);
        if (!subtables.containsKey(key))
            return new CmapSubtable[0];

        SubtableEntry[] entries = subtables.get_Item(key).toArray(new SubtableEntry[0]);

        ResizableList<CmapSubtable> result = new ResizableList<CmapSubtable>();
        for (SubtableEntry entry : entries)
        {
            result.addItem(entry.subtable);
        }

        return result.toArray(new CmapSubtable[0]);
    }

    /**
     * Tries the preferred subtable first, then the first stored entry of any platform. Only if
     * neither exists does it return an empty collection, with case-variant search turned on when a
     * 3/0 subtable is present.
     */
    public final GlyphCollection mapGlyphs(HorizontalMetrics metrics)
    {
        CmapSubtable subtable = findBestSubtable();
        if (subtable != null)
            return subtable.createCharMap(metrics);

        subtable = findFallbackSubtable();
        if (subtable != null)
            return subtable.createCharMap(metrics);

        return new GlyphCollection(hasUnicodeSubtable());
    }

    /**
     * When a best subtable exists it must be a SegmentMappingCmapSubtable, or the cast throws
     * ClassCastException. Otherwise a new platform 3, encoding 1, format 4 subtable is built from
     * the table and filed under "3_1".
     */
    public final void addWindowsSubtable(SortedIntMap table)
    {
        CmapSubtable subtable = findBestSubtable();
        if (subtable != null)
        {
            ((SegmentMappingCmapSubtable)subtable).loadFromTable(table);
        }
        else
        {
            SegmentMappingCmapSubtable segmentMapping = new SegmentMappingCmapSubtable(3, 1, this);
            segmentMapping.loadFromTable(table);

            SubtableEntry entry = new SubtableEntry(3, 1, 4, this);
            entry.subtable = segmentMapping;

            String key = makeKey(3, 1);
            if (!subtables.containsKey(key))
                subtables.set_Item(key, new ResizableList<SubtableEntry>());

            subtables.get_Item(key).addItem(entry);
        }
    }

    /**
     * The subtable the font's characters are mapped by: the best one.
     */
    public final CmapSubtable getSubtable()
    {
        return findBestSubtable();
    }

    /**
     * Scans keys in dictionary order. A platform 3 subtable with encoding 0 or 1 goes to the front
     * and ends the scan at once. Platform 0 and 2 subtables, and platform 3 with encoding 10 or 4,
     * are appended. For example, keys "0_3" then "3_1" give [3/1, 0/3], so 3/1 is returned.
     * Without any 3/0 or 3/1, the first candidate seen wins.
     */
    public final CmapSubtable findBestSubtable()
    {
        ResizableList<CmapSubtable> candidates = new ResizableList<CmapSubtable>();

        boolean found = false;
        Iterator keyIterator = subtables.keys().iterator();
        try
        {
            while (keyIterator.hasNext())
            {
                String key = (String) keyIterator.next();
                Iterator entryIterator = subtables.get_Item(key).getEnumerator();
                try
                {
                    while (entryIterator.hasNext())
                    {
                        CmapSubtable subtable = ((SubtableEntry) entryIterator.next()).subtable;
                        switch (subtable.getPlatformId())
                        {
                            case 0:
                                candidates.addItem(subtable);
                                break;

                            case 2:
                                candidates.addItem(subtable);
                                break;

                            case 3:
                                if ((subtable.getEncodingId() & 0xffff) == 0)
                                {
                                    candidates.insertItem(0, subtable);
                                    found = true;
                                }
                                else if ((subtable.getEncodingId() & 0xffff) == 1)
                                {
                                    candidates.insertItem(0, subtable);
                                    found = true;
                                }
                                else if ((subtable.getEncodingId() & 0xffff) == 10)
                                {
                                    candidates.addItem(subtable);
                                }
                                else if ((subtable.getEncodingId() & 0xffff) == 4)
                                {
                                    candidates.addItem(subtable);
                                }
                                break;
                        }

                        // Leaves both loops, so no later 3/0 or 3/1 entry can displace the one
                        // just put at index 0.
                        if (found)
                            break;
                    }
                }
                finally
                {
                    // An iterator is disposed only when it implements Disposable, and this happens
                    // even if the loop exits early.
                    if (TypeUtils.isInstanceOf(entryIterator, Disposable.class))
                        ((Disposable) entryIterator).dispose();
                }

                if (found)
                    break;
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(keyIterator, Disposable.class))
                ((Disposable) keyIterator).dispose();
        }

        if (candidates.size() > 0)
            return candidates.get_Item(0);

        return null;
    }

    /**
     * Returns the first entry of the first non-empty list in enumeration order, whatever its
     * platform.
     */
    public final CmapSubtable findFallbackSubtable()
    {
        Iterator iterator = subtables.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                ResizableList<SubtableEntry> entries = ((KeyValuePair<String, ResizableList<SubtableEntry>>) iterator.next()).getValue();
                if (entries.size() ==  0)
                    continue;

                return entries.get_Item(0).subtable;
            }

            return null;
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    /**
     * Writes a version 0 header, one encoding record for the best subtable, and then its body.
     * Nothing is written if there is no best subtable. The first body starts after the 4-byte
     * header and the 8-byte records, so with one record its offset is 4+8 = 12.
     */
    @Override
    public void write(StreamWriter writer)
    {
        CmapSubtable subtable = findBestSubtable();
        if (subtable == null)
            return;

        SubtableEntry[] entries = new SubtableEntry[] { findEntryFor(subtable) };

        writer.writeUInt16(0);
        writer.writeUInt16(entries.length & 0xffff);

        int dataOffset = 0;
        for (int i = 0; i < entries.length; i++)
        {
            // encode must run here because it sets length, which the next record's offset depends
            // on.
            entries[i].encode();
            writer.writeUInt16(entries[i].platformId & 0xffff);
            writer.writeUInt16(entries[i].encodingId & 0xffff);
            writer.writeInt32(4 + entries.length * 8 + dataOffset);
            dataOffset += (int) entries[i].length;
        }

        // Bodies follow all the records, in the same order their offsets were computed.
        for (int i = 0; i < entries.length; i++)
        {
            writer.writeBytes(entries[i].data, 0, entries[i].data.length);
        }
    }

    /**
     * Matches by reference identity, so it finds the exact entry holding this subtable object.
     */
    private SubtableEntry findEntryFor(CmapSubtable subtable)
    {
        Iterator keyIterator = subtables.keys().iterator();
        try
        {
            while (keyIterator.hasNext())
            {
                String key = (String) keyIterator.next();
                Iterator entryIterator = subtables.get_Item(key).getEnumerator();
                try
                {
                    while (entryIterator.hasNext())
                    {
                        SubtableEntry entry = (SubtableEntry) entryIterator.next();
                        if (ObjectHelper.referenceEquals(entry.subtable, subtable))
                            return entry;
                    }
                }
                finally
                {
                    if (TypeUtils.isInstanceOf(entryIterator, Disposable.class))
                        ((Disposable) entryIterator).dispose();
                }
            }

            return null;
        }
        finally
        {
            if (TypeUtils.isInstanceOf(keyIterator, Disposable.class))
                ((Disposable) keyIterator).dispose();
        }
    }

    /**
     * Only platform 3, encoding 0 counts here.
     */
    public final boolean hasUnicodeSubtable()
    {
        return getSubtables(3, 0).length > 0;
    }

    private String makeKey(int platformId, int encodingId)
    {
        return StringHelper.format(keyFormat, platformId, encodingId);
    }

    /**
     * One stored subtable together with its encoding record fields. data and length stay unset
     * until encode runs.
     */
    private static class SubtableEntry
    {
        public int platformId;
        public int encodingId;
        public int format;
        public byte[] data;
        public long length;
        public CmapSubtable subtable;

        public SubtableEntry(int platformId, int encodingId, int format, FontSource source)
        {
            this.platformId = platformId;
            this.encodingId = encodingId;
            this.format = format;
            // Both places in this class that create an entry overwrite this field with the
            // subtable they built or read.
            this.subtable = new SegmentMappingCmapSubtable(platformId, encodingId, source);
        }

        /**
         * Serializes the subtable in memory through its own write method, so that CmapTable.write
         * can copy the bytes and use their count as the offset step.
         */
        public final void encode()
        {
            ByteArrayStream stream = new ByteArrayStream();
            try
            {
                StreamWriter writer = new StreamWriter(stream);
                subtable.write(writer);

                stream.flush();
                stream.setPosition(0);

                this.data = stream.toArray();
                this.length = data.length;
            }
            finally
            {
                if (stream != null)
                    stream.dispose();
            }
        }
    }
}
