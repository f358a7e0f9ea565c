/*
 * Reads only enough of a font file to list its names. It walks the table directory to the name
 * table and collects the strings for name IDs 4 and 6 on the platform configured in FontSettings.
 * It keeps the first non-empty string per language id, and the two collections become the maps of
 * the returned FontDefinition, which also wraps the data source. An end of stream in error mode 1
 * returns the current result; other failures become UnexpectedFontException unless they are
 * already a FontException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.lookup.Collections.Hashtable2;
import com.belvovio.watermark.internal.exceptions.EndOfStreamException;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.StringExtensions;

import java.util.Iterator;

class FontNameLoader {
    private DataSource dataSource;

    /**
     * Assigned only at the end of readNameTable, so it is null, or the previous call's value, if a
     * call stops early.
     */
    private FontDefinition result;

    public final FontDefinition load(DataSource dataSource) {
        try {
            this.dataSource = dataSource;
            this.prepare();
            this.readNameTable();
        }
        catch (EndOfStreamException endException) {
            // Because result is set only after a full read, a truncated file here yields null or a
            // definition from an earlier call.
            if (FontSettings.getInstance().getErrorMode() == 1) {
                return result;
            }

            throw new UnexpectedFontException("Unexpected font parsing exception", endException);
        }
        catch (FontException fontException) {
            throw fontException;
        }
        catch (RuntimeException runtimeException) {
            throw new UnexpectedFontException("Unexpected font parsing exception", runtimeException);
        }

        return result;
    }

    private void prepare() {

    }

    private void readNameTable() {
        BinaryReader reader = new BinaryReader(dataSource);
        try {
            FontData2 fontData = FontData2.create();

            // The directory is read from the data source's own offset rather than from position
            // zero.
            reader.seek(this.dataSource.getOffset());
            long version = reader.readUInt32();
            fontData.setHeader(new TableDirectory(version,
                    reader.readUnsignedShort(), reader.readUnsignedShort(),
                    reader.readUnsignedShort(), reader.readUnsignedShort()));

            // name ID 4 (full name) and name ID 6 (PostScript name), keyed by language
            Hashtable2 platformNames = new Hashtable2();
            Hashtable2 postscriptNames = new Hashtable2();

            // Every directory record is read in full even when it is skipped, so the reader stays
            // aligned on the next 16-byte record.
            for (int i = 0; i < Operators.toInt(fontData.getHeader().getNumTables(), 8); i++) {
                String tag = reader.readStringUtf8(4);
                long checkSum = reader.readUInt32();
                long offset = reader.readUInt32();
                long length = reader.readUInt32();

                // Tags are compared after lowercasing and trimming, so case and padding do not
                // stop a match.
                if (!"name".equals(StringExtensions.trim(StringExtensions.toLower(tag)))) {
                    continue;
                }

                // Jumping to the name table leaves the directory behind, which is why the loop
                // breaks after this table and later records are never read.
                reader.seek(Operators.toLong(offset, 10));
                int format = reader.readUnsignedShort();
                int count = reader.readUnsignedShort();
                int stringOffset = reader.readUnsignedShort();

                // Each name record is six unsigned 16-bit fields; decodeName restores the
                // position, so the next record is read directly after this one.
                for (int j = 0; j < Operators.toInt(count, 8); j++) {
                    int platformId = reader.readUnsignedShort();
                    int encodingId = reader.readUnsignedShort();
                    int languageId = reader.readUnsignedShort();
                    int nameId = reader.readUnsignedShort();
                    int nameLength = Operators.toByte(reader.readUnsignedShort(), 8);
                    int nameOffset = Operators.toByte(reader.readUnsignedShort(), 8);

                    if (Operators.toInt(nameId, 8) == Operators.toInt(4, 8))
                    {
                        String name = decodeName(reader, offset, platformId,
                                languageId, encodingId, stringOffset,
                                nameOffset, nameLength);
                        // containsKey keeps the first non-empty name per language; records for
                        // other platforms decode to an empty string and are dropped here.
                        if (!StringExtensions.isNullOrEmpty(name)
                                && !platformNames.containsKey(languageId)) {
                            platformNames.addItem(languageId, name);
                        }
                    } else if (Operators.toInt(nameId, 8) == Operators.toInt(6, 8)) {
                        String name = decodeName(reader, offset, platformId,
                                languageId, encodingId, stringOffset,
                                nameOffset, nameLength);
                        if (!StringExtensions.isNullOrEmpty(name)
                                && !postscriptNames.containsKey(languageId)) {
                            postscriptNames.addItem(languageId, name);
                        }
                    }
                }

                break;
            }

            // Each kept name is added together with its language id; with no name table found,
            // both maps stay empty.
            CmapTable uMap = new CmapTable();
            CmapTable pMap = new CmapTable();

            Iterator iterator = platformNames.getKeys().getIterator();
            try {
                while (iterator.hasNext()) {
                    int key = Operators.cast(iterator.next(), int.class).intValue();
                    uMap.addMapping((String) platformNames.get_Item(key), Operators.toByte(key, 8));
                }
            }
            finally {
                if (Operators.canCastTo(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            Iterator postscriptIterator = postscriptNames.getKeys().getIterator();
            try {
                while (postscriptIterator.hasNext()) {
                    int key = Operators.cast(postscriptIterator.next(), int.class).intValue();
                    pMap.addMapping((String) postscriptNames.get_Item(key), Operators.toByte(key, 8));
                }
            }
            finally {
                if (Operators.canCastTo(postscriptIterator, Disposable.class)) {
                    ((Disposable) postscriptIterator).dispose();
                }
            }

            result = new FontDefinition(uMap, pMap, 0, new FontInfo(
                    this.dataSource));
        }
        finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    /**
     * Returns the string of one name record, or an empty string when the record's platform differs
     * from the one configured in FontSettings.
     */
    private static String decodeName(BinaryReader reader, long tableOffset,
            int platformId, int languageId, int encodingId, int stringOffset,
            int nameOffset, int nameLength) {
        String name = StringExtensions.empty;

        if (Operators.toByte(platformId, 8) == FontSettings.getInstance().getPlatformId()) {
            long pos = reader.getPosition();
            String enc = "ISO-8859-1";
            // Platforms 0 (Unicode) and 3 (Windows) use UTF-16BE, 1 (Macintosh) uses Latin-1, and
            // 2 depends on its encoding id; an unmatched encoding keeps ISO-8859-1.
            if (Operators.toInt(platformId, 8) == 0)
                enc = "utf-16be";
            else if (Operators.toInt(platformId, 8) == 1)
                enc = "ISO-8859-1";
            else if (Operators.toInt(platformId, 8) == 3)
                enc = "utf-16be";
            else if (Operators.toInt(platformId, 8) == 2) {
                if (Operators.toInt(encodingId, 8) == 0)
                    enc = "us-ascii";
                else if (Operators.toInt(encodingId, 8) == 1)
                    enc = "ISO-10646-UCS-2";
                else if (Operators.toInt(encodingId, 8) == 2)
                    enc = "ISO-8859-1";
            }

            // String data sits at table offset plus string storage offset plus record offset, for
            // example 1000 + 66 + 20 = 1086.
            reader.seek(Operators.toUnsignedInt(Operators.toLong(Operators.toUnsignedInt(tableOffset, 10)
                    + Operators.toUnsignedInt(stringOffset, 8), 10)
                    + nameOffset, 11));
            name = reader.readStrBase(nameLength, enc, true);

            // The position is restored so the caller continues with the next name record.
            reader.seek(pos);
        }
        return name;
    }
}
