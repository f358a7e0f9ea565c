/*
 * Parses a font's cmap table into subtables grouped by platform and encoding id, picks one of them
 * for glyph lookups and fallback building, and writes that single subtable back out as a new cmap
 * table. The constructor reads every encoding record, seeks to its subtable, keeps the formats it
 * handles and restores the stream position for the next record. The grouped dictionary is the
 * shared state: findPreferredSubtable ranks its entries, lookup, addFallback and write all start
 * from that ranking, and findRecord maps a chosen subtable back to its record so write can
 * serialize it.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

import com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.ImageData;
import com.belvovio.watermark.internal.ported.engine.core.typography.cmap.CmapFormat10Subtable;
import com.belvovio.watermark.internal.ported.engine.core.typography.cmap.CmapFormat2Subtable;
import com.belvovio.watermark.internal.ported.engine.core.typography.cmap.CmapFormat4Subtable;
import com.belvovio.watermark.internal.ported.engine.core.typography.cmap.CmapFormat6Subtable;
import com.belvovio.watermark.internal.cmap.CmapSubtable;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.collections.KeyCollection;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation.GlyphMap;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

public class FontSource extends FontTable implements com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts.CmapTable {
    //region Fields

    private String keyFormat = "{0}_{1}";
    /**
     * Maps a key built by makeKey from platform and encoding id to a list of CmapRecord, so
     * several records with the same ids are all kept.
     */
    private com.belvovio.watermark.internal.shared.toolkit.core.runtime.collections.StringDictionary tables = new com.belvovio.watermark.internal.shared.toolkit.core.runtime.collections.StringDictionary();

    //endregion

    //region Constructors
    public FontSource(com.belvovio.watermark.internal.util2.StreamReader reader) {
        // Subtable offsets are relative to the start of the cmap table, so its position is taken
        // before the version is read.
        int tableOffset = (int) reader.getStream().getPosition();

        // Read version
        if (com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(reader.readUInt16(), 8) != 0) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidFontFormatException("Unexpected cmap table version.");
        }

        int subtablesCount = com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(reader.readUInt16(), 8);
        for (int i = 0; i < subtablesCount; i++) {
            int platformId = reader.readUInt16();
            int encodingId = reader.readUInt16();
            int subtableOffset = reader.readInt32();

            // Reading a subtable moves the stream elsewhere, so the position of the next encoding
            // record is saved here and restored at the end of the iteration.
            int position = (int) reader.getStream().getPosition();

            reader.getStream().setPosition(tableOffset + subtableOffset);

            CmapSubtable subtable = null;
            int format = reader.readUInt16();
            if (com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(format, 8) > 6) // formats above 6 carry one more 16-bit field
            {
                reader.readUInt16(); // skip it
            }

            // Only formats 2, 4, 6 and 10 are handled; any other format leaves subtable null and
            // the record is skipped without error.
            switch (format) {
                case 4:
                    // Accept only Unicode maps and Windows Unicode or Symbol maps
                    if (com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(platformId, 8) == 0 // Unicode
                            || (com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(platformId, 8) == 3) && (com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(encodingId, 8) == 1 || com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(encodingId, 8) == 0)) {
                        // Format 4 under any other platform and encoding pair, such as platform 1,
                        // is dropped here.
                        subtable = new CmapFormat4Subtable(platformId, encodingId, this);
                    }
                    break;

                case 2:
                    subtable = new CmapFormat2Subtable(platformId, encodingId, this);
                    break;

                case 6:
                    subtable = new CmapFormat6Subtable(platformId, encodingId, this);
                    break;

                case 10:
                    subtable = new CmapFormat10Subtable(platformId, encodingId, this);
                    break;
            }

            if (subtable != null) {
                subtable.read(reader);

                // The record's own placeholder subtable is replaced by the one just read.
                CmapRecord record = new CmapRecord(platformId, encodingId, com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(format, 8), this);
                record.subtable = subtable;

                // Records with equal ids share a key and are appended to its list in file order.
                String key = makeKey(platformId, encodingId);
                if (!tables.containsKey(key)) {
                    tables.add(key, new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<CmapRecord>());
                }
                ((com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList) tables.get(key)).addItem(record);
            }

            reader.getStream().setPosition(position);
        }

        // Reached when there were no records, or every record had an unhandled format or a
        // rejected format 4 pairing.
        if (tables.size() == 0) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidFontFormatException("Cannot find a required cmap table.");
        }
    }

    //endregion

    //region Methods

    public CmapSubtable[] getSubtables(int platformId, int encodingId) {
        // Returns the subtables of every record stored under the pair, in list order, or an empty
        // array for an unknown pair; the array is rebuilt on each call.
        String key = makeKey(platformId, encodingId);
        if (!tables.containsKey(key)) {
            return new CmapSubtable[0];
        }

        CmapRecord[] records = (CmapRecord[]) ((com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList) tables.get(key)).toArray(new CmapRecord[0]);
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList subtables = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();

        for (CmapRecord record : records) {
            subtables.addItem(record.subtable);
        }

        return (CmapSubtable[]) subtables.toArray(new CmapSubtable[0]);
    }

    GlyphLookup lookup(ImageData glyph)
    {
        // Tries the ranked choice first, then the first subtable of any group; with no subtables
        // at all, the returned GlyphLookup only carries whether a (3, 0) subtable exists, which
        // can then only be false.
        CmapSubtable subtable = findPreferredSubtable();
        if (subtable != null)
        {
            return subtable.lookup(glyph);
        }

        subtable = findAnySubtable();
        if (subtable != null)
        {
            return subtable.lookup(glyph);
        }

        return new GlyphLookup(hasWindowsUnicode());
    }

    void addFallback(GlyphMap glyphMap)
    {
        // When a preferred subtable exists it is cast to format 4, so it must be one, and it
        // receives the glyph map.
        CmapSubtable subtable = findPreferredSubtable();
        if (subtable != null)
        {
            ((CmapFormat4Subtable)subtable).buildFromGlyphMap(glyphMap);
        }
        else 
        { 
            // Add a new subtable
            CmapFormat4Subtable format4 = new CmapFormat4Subtable(3, 1, this);
            // Without a preferred subtable, a fresh Windows (3, 1) format 4 subtable is built from
            // the map and registered under its key, so the next findPreferredSubtable call ranks
            // it first and stops there.
            format4.buildFromGlyphMap(glyphMap);

            // The record header gets format 4 to match the subtable it holds.
            CmapRecord quaternary = new CmapRecord(3, 1, 4, this);
            quaternary.subtable = format4;

            String key = makeKey(3, 1);
            if (!tables.containsKey(key))
            {
                tables.add(key, new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList());
            }

            ((com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList) tables.get(key)).addItem(quaternary);
        }
    }

    public CmapSubtable findPreferredSubtable()
    {
        // Ranking list: Unicode (0) and ISO (2) subtables plus Windows encodings 10 and 4 are
        // appended in visit order, while a Windows Symbol (0) or Unicode (1) subtable is put at
        // the front and ends both loops, so it is the result whenever one is reached.
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<CmapSubtable> subtables = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<CmapSubtable>();

        boolean windows = false;
        for (String key : (KeyCollection<String>) tables.getKeys())
        {            
            Iterator iterator = ((com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList) tables.get(key)).itemIterator();
            try
            {
                while (iterator.hasNext())
                {
                    CmapSubtable subtable = ((CmapRecord) iterator.next()).subtable;

                    // Platforms other than 0, 2 and 3, and Windows encodings other than 0, 1, 10
                    // and 4, are not ranked at all.
                    switch (subtable.getPlatformId()) // platformId
                    {
                        case 0: // Unicode
                            subtables.addItem(subtable);
                            break;
                        case 2: // ISO
                            subtables.addItem(subtable);
                            break;
                        case 3: // Windows
                            if (com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(subtable.getEncodingId(), 8) == 0) // encodingId Symbol
                            {
                                subtables.insertItem(0, subtable);

                                // stop searching after a Windows Symbol subtable
                                windows = true;
                            }
                            else if (com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(subtable.getEncodingId(), 8) == 1) // encodingId Unicode
                            {
                                subtables.insertItem(0, subtable);

                                // stop searching after a Windows Unicode subtable
                                windows = true;
                            }
                            else if (com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(subtable.getEncodingId(), 8) == 10) // Full repertoire
                            {
                                subtables.addItem(subtable);
                            }
                            else if (com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(subtable.getEncodingId(), 8) == 4)
                            {
                                subtables.addItem(subtable);
                            }

                            break;
                    }

                    if (windows)
                    {
                        break;
                    }
                }
            }
            finally
            {
                // Iterators that are Disposable are disposed even when the loop exits early
                // through break.
                if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(iterator, Disposable.class))
                {
                    ((Disposable) iterator).dispose();
                }
            }

            if (windows)
            {
                break;
            }
        }

        if (subtables.size() > 0)
        {
            // For groups visited as 0_3 then 3_1, the 0_3 subtable is appended, the 3_1 one is
            // inserted ahead of it and the search stops, so 3_1 is returned; without any Windows 0
            // or 1 subtable, the first appended subtable wins.
            return subtables.get_Item(0);
        }

        // Null when no stored subtable has a ranked platform and encoding.
        return null;
    }

    public CmapSubtable findAnySubtable()
    {
        // Returns the first record's subtable from the first non-empty group in the dictionary's
        // entry order, ignoring platform and encoding, or null when every group is empty.
        Iterator iterator = tables.entryIterator();
        try
        {
            while (iterator.hasNext())
            {
                com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList records = (com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList) ((KeyValuePair) iterator.next()).getValue();
                if (records.size() == 0)
                {
                    continue;
                }

                return ((CmapRecord) records.get_Item(0)).subtable;
            }

            return null;
        }
        finally
        {
            if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    //endregion

    //region Methods: Internal
    @Override
    void write(com.belvovio.watermark.internal.util2.StreamWriter writer) {
        // Only the preferred subtable is written; with none, nothing at all is emitted, not even
        // the header.
        CmapSubtable subtable = findPreferredSubtable();

        // we write only one preferred subtable
        if (subtable == null) {
            return;
        }

        CmapRecord[] records = new CmapRecord[1];

        // findRecord maps the subtable back to the record holding its ids; it is found because the
        // subtable came from the same dictionary's records.
        records[0] = findRecord(subtable);

        // Write table header
        writer.writeUInt16(0); // version
        writer.writeUInt16(com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(records.length, 9), 8)); // number of subtables

        int offset = 0;
        for (int i = 0; i < records.length; i++) {
            // Serializing first fills data and length, which the offset arithmetic and the data
            // loop below both need.
            records[i].serialize();

            writer.writeUInt16(com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(records[i].platformId, 8));
            writer.writeUInt16(com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(records[i].encodingId, 8));

            // Offsets count from the table start: 4 header bytes plus 8 bytes per encoding record
            // plus the sizes of earlier subtables, so the single record written here gets 4 + 8 +
            // 0 = 12.
            writer.writeUInt32(4 + (8 * records.length) + offset);

            offset += com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt32(records[i].length, 10);
        }

        // Write data
        for (int i = 0; i < records.length; i++) {
            // Subtable bytes follow the records in the same order, matching the offsets just
            // written.
            writer.write(records[i].data, 0, records[i].data.length);
        }
    }

    //endregion

    //region Methods: Private
    private CmapRecord findRecord(CmapSubtable subtable) {
        // Linear search over all groups that compares subtables with areEqual; null when no record
        // holds the subtable.
        for (String key : (KeyCollection<String>) tables.getKeys()) {
            Iterator iterator = ((com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList) tables.get(key)).itemIterator();
            try {
                while (iterator.hasNext()) {
                    CmapRecord record = (CmapRecord) iterator.next();
                    if (com.belvovio.watermark.internal.system.ObjectExtensions.areEqual(record.subtable, subtable)) {
                        return record;
                    }
                }
            } finally {
                if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        return null;
    }

    //endregion

    //region Methods: Public
    public boolean hasWindowsUnicode() {
        // True when at least one subtable is stored under platform 3, encoding 0; the last resort
        // in lookup passes this value on.
        return getSubtables(3, 0).length > 0;
    }

    /**
     * Whether the glyph lookups of the subtables fall back to the other case of a letter: for a
     * font with a Windows (3, 0) subtable, as {@link #lookup} does without one.
     */
    public boolean getFontData() {
        return hasWindowsUnicode();
    }

    //endregion

    private String makeKey(int platformId, int encodingId) {
        // Joins the two ids through keyFormat, so platform 3 and encoding 1 give the key 3_1.
        return com.belvovio.watermark.internal.system.StringExtensions.format(keyFormat, new Object[]{com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.boxing(platformId), com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.boxing(encodingId)});
    }

    //region Nested Classes: CmapRecord
    private static class CmapRecord {
        //region Fields

        public int platformId;
        public int encodingId;
        public int format;
        /**
         * Serialized subtable bytes; null until serialize runs.
         */
        public byte[] data;
        /**
         * Byte count of data, also set by serialize.
         */
        public long length;
        public CmapSubtable subtable;

        //endregion

        //region Constructors

        public CmapRecord(int platformId, int encodingId, int format, FontTable owner) {
            this.platformId = platformId;
            this.encodingId = encodingId;
            this.format = format;

            // Placeholder subtable; both places in this class that create records replace it right
            // after construction.
            subtable = new CmapFormat4Subtable(platformId, encodingId, owner);
        }

        //endregion

        //region Methods

        public void serialize() {
            // Writes the subtable into a memory stream and copies the bytes out, disposing the
            // stream even if writing fails.
            com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();

            try {
                com.belvovio.watermark.internal.util2.StreamWriter writer = new com.belvovio.watermark.internal.util2.StreamWriter(stream);
                subtable.write(writer);

                stream.flush();
                stream.setPosition(0L);

                data = stream.toArray();
                length = com.belvovio.watermark.internal.c.a.ms.delegates.Conversions.castToInt64(data.length, 9);
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }

        //endregion
    }
    //endregion
}
