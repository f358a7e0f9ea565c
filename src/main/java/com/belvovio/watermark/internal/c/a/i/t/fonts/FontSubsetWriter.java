/*
 * Produces TrueType bytes for a font's glyph selection. writeSubset first fixes the subset order
 * (the glyph map's glyphs, then any composite components they pull in) and builds the cmap. It
 * then writes either the cmap alone or a whole font assembled from rebuilt and copied tables.
 * Tables are laid out by writeTables in tag order with padded offsets and per-table checksums, and
 * the head checksum adjustment is patched into the finished file last. buildGlyphMap separately
 * walks each glyph's outline points through the same Sfnt reader, expanding composites
 * recursively.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.IntMap;
import com.belvovio.watermark.internal.util.TypeHelper;

/**
 * Writes a TrueType font or a subset of it (OpenType: the offset table and the head, hhea, maxp,
 * hmtx, loca, glyf, cmap and post tables, with name, OS/2, cvt, fpgm and prep copied). The
 * subset's glyphs are those of the glyph map (old glyph index to new index, in new index order),
 * followed by the components of its composite glyphs; its cmap (format 4, Windows Unicode) maps
 * each character of the character map to its new glyph index. Without data its glyphs have no
 * outlines (a font for its metrics alone); for a font that is not new only the cmap table is
 * written. A font collection is read as its first font.
 */
class FontSubsetWriter {
    /**
     * Copied byte for byte when the source has them.
     */
    private static final String[] COPIED = {"OS/2", "cvt ", "fpgm", "name", "prep"};

    public void writeFont(FontMetrics2 font, com.belvovio.watermark.internal.io.ImageStream stream) {
        // Writes the stored raw font bytes unchanged.
        byte[] data = font.getRawData();
        stream.write(data, 0, data.length);
    }

    public void writeSubset(FontMetrics2 font, IntMap charIndexCache, IntMap glyphIndexCache, com.belvovio.watermark.internal.io.ImageStream stream,
            boolean includeData, boolean isNewFont) {
        Sfnt sfnt = new Sfnt(font.getRawData());
        List<Integer> newToOld = new ArrayList<Integer>();
        Map<Integer, Integer> oldToNew = new HashMap<Integer, Integer>();
        // Keyed by new index, so the values come out in new-index order. For example, a map of
        // {5→1, 9→0} gives old glyphs 9 then 5. Two glyphs with the same new index keep only the
        // later one.
        TreeMap<Integer, Integer> ordered = new TreeMap<Integer, Integer>();
        for (int i = 0; i < glyphIndexCache.getCount(); i++) {
            ordered.put(TypeHelper.unbox(glyphIndexCache.getValueAt(i), int.class), Integer.valueOf(glyphIndexCache.getKeyAt(i)));
        }
        // New indices are list positions, so gaps in the map's values close up: values 0 and 2
        // become 0 and 1.
        for (Integer old : ordered.values()) {
            oldToNew.put(old, Integer.valueOf(newToOld.size()));
            newToOld.add(old);
        }
        // The list grows during the loop, so components of added components are visited too. The
        // containsKey check adds each glyph only once.
        for (int i = 0; i < newToOld.size(); i++) {
            for (int component : sfnt.components(newToOld.get(i).intValue())) {
                if (!oldToNew.containsKey(Integer.valueOf(component))) {
                    oldToNew.put(Integer.valueOf(component), Integer.valueOf(newToOld.size()));
                    newToOld.add(Integer.valueOf(component));
                }
            }
        }

        // Built before the branch because both the cmap-only path and the full font need it.
        byte[] cmap = buildCmap(charIndexCache);
        if (!isNewFont) {
            stream.write(cmap, 0, cmap.length);
            return;
        }

        int count = newToOld.size();
        ByteArrayOutputStream glyf = new ByteArrayOutputStream();
        // Long loca format with count+1 entries, which matches indexToLocFormat being set to 1 in
        // head below.
        byte[] loca = new byte[(count + 1) * 4];
        byte[] hmtx = new byte[count * 4];
        for (int i = 0; i < count; i++) {
            int old = newToOld.get(i).intValue();
            // The offset is recorded before writing, so a glyph without data gets the same offset
            // as the next one and reads as empty.
            putInt(loca, i * 4, glyf.size());
            if (includeData) {
                byte[] glyph = sfnt.glyph(old);
                // Component glyph indices inside composites are rewritten to the new numbering. An
                // index missing from the map becomes 0.
                sfnt.remapComponents(glyph, oldToNew);
                glyf.write(glyph, 0, glyph.length);
                // Pads each glyph to 4 bytes, so every loca offset stays a multiple of 4.
                while (glyf.size() % 4 != 0) {
                    glyf.write(0);
                }
            }
            // Every glyph gets a full advance/bearing pair, which is why numberOfHMetrics is set
            // to count.
            putShort(hmtx, i * 4, sfnt.advance(old));
            putShort(hmtx, i * 4 + 2, sfnt.leftSideBearing(old));
        }
        // The closing entry marks the end of the last glyph.
        putInt(loca, count * 4, glyf.size());

        TreeMap<String, byte[]> tables = new TreeMap<String, byte[]>();
        byte[] head = sfnt.table("head").clone();
        // checkSumAdjustment is zeroed so the whole-file sum can be taken, and it is filled in at
        // the end.
        putInt(head, 8, 0);
        // indexToLocFormat set to 1 (long offsets).
        putShort(head, 50, 1);
        tables.put("head", head);
        byte[] hhea = sfnt.table("hhea").clone();
        // numberOfHMetrics at offset 34 of hhea.
        putShort(hhea, 34, count);
        tables.put("hhea", hhea);
        byte[] maxp = sfnt.table("maxp").clone();
        // numGlyphs at offset 4 of maxp.
        putShort(maxp, 4, count);
        tables.put("maxp", maxp);
        tables.put("hmtx", hmtx);
        tables.put("loca", loca);
        tables.put("glyf", glyf.toByteArray());
        tables.put("cmap", cmap);
        // Keeps the first 32 bytes of the old post table (italic angle, underline and the like)
        // but marks it format 3.0, which carries no glyph names.
        byte[] post = new byte[32];
        byte[] oldPost = sfnt.table("post");
        if (oldPost != null) {
            System.arraycopy(oldPost, 0, post, 0, Math.min(32, oldPost.length));
        }
        putInt(post, 0, 0x00030000);
        tables.put("post", post);
        for (String tag : COPIED) {
            if (sfnt.table(tag) != null) {
                tables.put(tag, sfnt.table(tag));
            }
        }

        // The TreeMap keeps tags in String order, so the directory is sorted and "OS/2" comes
        // before the lowercase tags.
        byte[] file = writeTables(tables);
        int headOffset = findTable(file, "head");
        // Sets checkSumAdjustment to 0xB1B0AFBA minus the sum of the whole file.
        putInt(file, headOffset + 8, (int) (0xB1B0AFBAL - checksum(file, 0, file.length)));
        stream.write(file, 0, file.length);
    }

    /**
     * The outline of each glyph of the map, by its new index, as glyph path builders.
     */
    public AttributeMap buildGlyphMap(FontMetrics2 font, IntMap glyphIndexCache, int unitsPerEm) {
        Sfnt sfnt = new Sfnt(font.getRawData());
        AttributeMap result = new AttributeMap();
        for (int i = 0; i < glyphIndexCache.getCount(); i++) {
            GlyphPathBuilder builder = new GlyphPathBuilder(unitsPerEm);
            List<int[]> points = new ArrayList<int[]>();
            // Points are read by the map's key (the font's glyph index), and builders are stored
            // by its value.
            sfnt.points(glyphIndexCache.getKeyAt(i), 0, 0, points, 0);
            int lastX = 0;
            int lastY = 0;
            for (int[] point : points) {
                // The builder takes each point as a step from the one before. For example, points
                // (10,0) then (30,5) are added as (10,0) and (20,5).
                builder.getGlyphs().addPoint(point[0] - lastX, point[1] - lastY, point[2] != 0, point[3] != 0);
                lastX = point[0];
                lastY = point[1];
            }
            result.put(glyphIndexCache.getValueAt(i), builder);
        }
        return result;
    }

    /**
     * A cmap table with one format 4 subtable (Windows, Unicode BMP): a segment per run of
     * consecutive characters, its glyphs in the glyph array, and the closing 0xFFFF segment.
     */
    private static byte[] buildCmap(IntMap charIndexCache) {
        List<int[]> segments = new ArrayList<int[]>();
        List<Integer> glyphIds = new ArrayList<Integer>();
        int[] current = null;
        for (int i = 0; i < charIndexCache.getCount(); i++) {
            int code = charIndexCache.getKeyAt(i);
            // Format 4 covers only the BMP, and 0xFFFF is reserved for the closing segment.
            if (code >= 0xFFFF) {
                continue;
            }
            // A new segment starts whenever a code does not follow the previous one. For example,
            // 'A', 'B', 'D' give [65,66] and [68,68], with glyph array starts 0 and 2.
            if (current == null || code != current[1] + 1) {
                current = new int[]{code, code, glyphIds.size()};
                segments.add(current);
            }
            current[1] = code;
            glyphIds.add(TypeHelper.unbox(charIndexCache.getValueAt(i), int.class));
        }
        // One extra segment for the closing 0xFFFF entry.
        int segCount = segments.size() + 1;
        int entrySelector = 0;
        // entrySelector is floor(log2 segCount). With 3 segments: entrySelector 1, searchRange 4,
        // rangeShift 2.
        while ((1 << (entrySelector + 1)) <= segCount) {
            entrySelector++;
        }
        int searchRange = 2 * (1 << entrySelector);
        // A 14-byte header, four arrays of segCount shorts, a 2-byte pad, then the glyph array.
        int length = 16 + 8 * segCount + 2 * glyphIds.size();
        byte[] sub = new byte[length];
        putShort(sub, 0, 4);
        putShort(sub, 2, length);
        putShort(sub, 6, segCount * 2);
        putShort(sub, 8, searchRange);
        putShort(sub, 10, entrySelector);
        putShort(sub, 12, segCount * 2 - searchRange);
        int ends = 14;
        // The +2 skips the reserved pad between endCode and startCode.
        int starts = ends + segCount * 2 + 2;
        int deltas = starts + segCount * 2;
        int ranges = deltas + segCount * 2;
        int array = ranges + segCount * 2;
        for (int i = 0; i < segCount; i++) {
            if (i < segments.size()) {
                int[] segment = segments.get(i);
                putShort(sub, ends + 2 * i, segment[1]);
                putShort(sub, starts + 2 * i, segment[0]);
                // idRangeOffset is measured from its own position to the segment's first glyph
                // slot. idDelta stays 0, so glyph IDs are taken straight from the array.
                putShort(sub, ranges + 2 * i, (array + 2 * segment[2]) - (ranges + 2 * i));
            } else {
                putShort(sub, ends + 2 * i, 0xFFFF);
                putShort(sub, starts + 2 * i, 0xFFFF);
                // idDelta 1 maps 0xFFFF to glyph 0 (0xFFFF + 1 wraps to 0).
                putShort(sub, deltas + 2 * i, 1);
            }
        }
        for (int i = 0; i < glyphIds.size(); i++) {
            putShort(sub, array + 2 * i, glyphIds.get(i).intValue());
        }
        // A cmap header of version 0 and one encoding record (platform 3, encoding 1), whose
        // subtable starts at offset 12.
        byte[] cmap = new byte[12 + length];
        putShort(cmap, 2, 1);
        putShort(cmap, 4, 3);
        putShort(cmap, 6, 1);
        putInt(cmap, 8, 12);
        System.arraycopy(sub, 0, cmap, 12, length);
        return cmap;
    }

    private static byte[] writeTables(TreeMap<String, byte[]> tables) {
        int count = tables.size();
        int entrySelector = 0;
        while ((1 << (entrySelector + 1)) <= count) {
            entrySelector++;
        }
        // For 12 tables: entrySelector 3, searchRange 128, rangeShift 64.
        int searchRange = 16 * (1 << entrySelector);
        int size = 12 + 16 * count;
        for (byte[] table : tables.values()) {
            // Each table is padded to a 4-byte boundary.
            size += (table.length + 3) & ~3;
        }
        byte[] file = new byte[size];
        // sfnt version 1.0, the marker for TrueType outlines.
        putInt(file, 0, 0x00010000);
        putShort(file, 4, count);
        putShort(file, 6, searchRange);
        putShort(file, 8, entrySelector);
        putShort(file, 10, count * 16 - searchRange);
        int record = 12;
        int offset = 12 + 16 * count;
        for (Map.Entry<String, byte[]> entry : tables.entrySet()) {
            byte[] table = entry.getValue();
            for (int i = 0; i < 4; i++) {
                file[record + i] = (byte) entry.getKey().charAt(i);
            }
            System.arraycopy(table, 0, file, offset, table.length);
            // Summed over the padded length. The padding bytes are zero because the array is new.
            putInt(file, record + 4, (int) checksum(file, offset, (table.length + 3) & ~3));
            putInt(file, record + 8, offset);
            putInt(file, record + 12, table.length);
            record += 16;
            offset += (table.length + 3) & ~3;
        }
        return file;
    }

    private static int findTable(byte[] file, String tag) {
        int count = getShort(file, 4);
        for (int i = 0; i < count; i++) {
            int record = 12 + 16 * i;
            if (new String(file, record, 4, java.nio.charset.StandardCharsets.ISO_8859_1).equals(tag)) {
                return getInt(file, record + 8);
            }
        }
        // -1 when the tag is absent. In writeSubset, head is always written.
        return -1;
    }

    /**
     * Adds big-endian 32-bit words modulo 2^32. Bytes past the length or past the array count as
     * zero.
     */
    private static long checksum(byte[] data, int offset, int length) {
        long sum = 0;
        for (int i = 0; i < length; i += 4) {
            long word = 0;
            for (int j = 0; j < 4; j++) {
                word = (word << 8) | (offset + i + j < data.length && i + j < length ? data[offset + i + j] & 0xFF : 0);
            }
            sum = (sum + word) & 0xFFFFFFFFL;
        }
        return sum;
    }

    private static void putShort(byte[] data, int offset, int value) {
        data[offset] = (byte) (value >> 8);
        data[offset + 1] = (byte) value;
    }

    private static void putInt(byte[] data, int offset, int value) {
        data[offset] = (byte) (value >> 24);
        data[offset + 1] = (byte) (value >> 16);
        data[offset + 2] = (byte) (value >> 8);
        data[offset + 3] = (byte) value;
    }

    private static int getShort(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    private static int getInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }

    /**
     * The tables of a TrueType font file, and its glyphs and metrics.
     */
    private static final class Sfnt {
        private final byte[] data;
        private final Map<String, int[]> tables = new HashMap<String, int[]>();
        private final int[] loca;
        private final int numberOfHMetrics;

        Sfnt(byte[] data) {
            this.data = data;
            int directory = 0;
            if (data.length >= 16 && data[0] == 't' && data[1] == 't' && data[2] == 'c' && data[3] == 'f') {
                // Only the first face of a collection is read.
                directory = getInt(data, 12);
            }
            int count = getShort(data, directory + 4);
            for (int i = 0; i < count; i++) {
                int record = directory + 12 + 16 * i;
                tables.put(new String(data, record, 4, java.nio.charset.StandardCharsets.ISO_8859_1),
                        new int[]{getInt(data, record + 8), getInt(data, record + 12)});
            }
            // numGlyphs comes from maxp offset 4, and the loca format flag from head offset 50.
            int numGlyphs = getShort(data, tables.get("maxp")[0] + 4);
            boolean longOffsets = getShort(data, tables.get("head")[0] + 50) != 0;
            loca = new int[numGlyphs + 1];
            int[] locaTable = tables.get("loca");
            for (int i = 0; i <= numGlyphs; i++) {
                // Short loca entries store half the offset, so they are doubled.
                loca[i] = longOffsets ? getInt(data, locaTable[0] + 4 * i) : getShort(data, locaTable[0] + 2 * i) * 2;
            }
            numberOfHMetrics = getShort(data, tables.get("hhea")[0] + 34);
        }

        byte[] table(String tag) {
            int[] entry = tables.get(tag);
            return entry == null ? null : java.util.Arrays.copyOfRange(data, entry[0], entry[0] + entry[1]);
        }

        byte[] glyph(int gid) {
            // Out-of-range glyphs and glyphs with equal loca offsets (no outline) give an empty
            // array.
            if (gid < 0 || gid + 1 >= loca.length || loca[gid + 1] <= loca[gid]) {
                return new byte[0];
            }
            int start = tables.get("glyf")[0] + loca[gid];
            return java.util.Arrays.copyOfRange(data, start, start + loca[gid + 1] - loca[gid]);
        }

        int advance(int gid) {
            int hmtx = tables.get("hmtx")[0];
            // Glyphs past numberOfHMetrics share the last listed advance.
            return getShort(data, hmtx + 4 * Math.min(gid, numberOfHMetrics - 1));
        }

        int leftSideBearing(int gid) {
            int hmtx = tables.get("hmtx")[0];
            if (gid < numberOfHMetrics) {
                return getShort(data, hmtx + 4 * gid + 2);
            }
            // Bearings past numberOfHMetrics come from the array of shorts that follows the long
            // metrics.
            return getShort(data, hmtx + 4 * numberOfHMetrics + 2 * (gid - numberOfHMetrics));
        }

        /**
         * The glyphs a composite glyph is made of (glyf, composite glyph description).
         */
        List<Integer> components(int gid) {
            List<Integer> result = new ArrayList<Integer>();
            byte[] glyph = glyph(gid);
            // A negative numberOfContours marks a composite, and its components start after the
            // 10-byte glyph header.
            if (glyph.length < 10 || (short) getShort(glyph, 0) >= 0) {
                return result;
            }
            int position = 10;
            int flags;
            do {
                flags = getShort(glyph, position);
                result.add(Integer.valueOf(getShort(glyph, position + 2)));
                // Flag 0x20 means another component follows. The length check stops on truncated
                // data.
                position += 4 + componentSize(flags);
            } while ((flags & 0x20) != 0 && position + 4 <= glyph.length);
            return result;
        }

        void remapComponents(byte[] glyph, Map<Integer, Integer> oldToNew) {
            if (glyph.length < 10 || (short) getShort(glyph, 0) >= 0) {
                return;
            }
            int position = 10;
            int flags;
            do {
                flags = getShort(glyph, position);
                Integer mapped = oldToNew.get(Integer.valueOf(getShort(glyph, position + 2)));
                putShort(glyph, position + 2, mapped == null ? 0 : mapped.intValue());
                position += 4 + componentSize(flags);
            } while ((flags & 0x20) != 0 && position + 4 <= glyph.length);
        }

        private static int componentSize(int flags) {
            // Arguments take 4 bytes if flag 1 is set, else 2. They are followed by a scale of 2,
            // 4 or 8 bytes for flags 0x08, 0x40 or 0x80.
            int size = (flags & 1) != 0 ? 4 : 2;
            if ((flags & 0x08) != 0) {
                size += 2;
            } else if ((flags & 0x40) != 0) {
                size += 4;
            } else if ((flags & 0x80) != 0) {
                size += 8;
            }
            return size;
        }

        /**
         * Adds the points of a glyph, moved by (dx, dy): x, y, on curve, last of its contour.
         */
        void points(int gid, int dx, int dy, List<int[]> points, int depth) {
            byte[] glyph = glyph(gid);
            // The depth limit stops composites that refer back to themselves.
            if (glyph.length < 10 || depth > 8) {
                return;
            }
            int contours = (short) getShort(glyph, 0);
            if (contours < 0) {
                int position = 10;
                int flags;
                do {
                    flags = getShort(glyph, position);
                    int component = getShort(glyph, position + 2);
                    int offsetX = 0;
                    int offsetY = 0;
                    if ((flags & 0x02) != 0) {
                        // Offsets apply only when flag 0x02 marks the arguments as x/y values;
                        // otherwise the component is placed unmoved. Single-byte arguments are
                        // read as signed bytes.
                        offsetX = (flags & 1) != 0 ? (short) getShort(glyph, position + 4) : glyph[position + 4];
                        offsetY = (flags & 1) != 0 ? (short) getShort(glyph, position + 6) : glyph[position + 5];
                    }
                    points(component, dx + offsetX, dy + offsetY, points, depth + 1);
                    position += 4 + componentSize(flags);
                } while ((flags & 0x20) != 0 && position + 4 <= glyph.length);
                return;
            }
            int[] ends = new int[contours];
            int position = 10;
            for (int i = 0; i < contours; i++) {
                ends[i] = getShort(glyph, position);
                position += 2;
            }
            int count = contours == 0 ? 0 : ends[contours - 1] + 1;
            // Skips instructionLength and the instruction bytes.
            position += 2 + getShort(glyph, position);
            byte[] flags = new byte[count];
            for (int i = 0; i < count; i++) {
                byte flag = glyph[position++];
                flags[i] = flag;
                // Flag 0x08 repeats this flag for the number of following points given by the next
                // byte, capped at the point count.
                if ((flag & 0x08) != 0) {
                    int repeat = glyph[position++] & 0xFF;
                    for (int j = 0; j < repeat && i + 1 < count; j++) {
                        flags[++i] = flag;
                    }
                }
            }
            int[] xs = new int[count];
            int x = 0;
            for (int i = 0; i < count; i++) {
                // With flag 0x02 a one-byte delta follows, whose sign comes from 0x10: 0x12 with 5
                // gives +5, and 0x02 with 5 gives -5. Without 0x02, flag 0x10 means x is
                // unchanged; otherwise a signed short delta follows.
                if ((flags[i] & 0x02) != 0) {
                    int delta = glyph[position++] & 0xFF;
                    x += (flags[i] & 0x10) != 0 ? delta : -delta;
                } else if ((flags[i] & 0x10) == 0) {
                    x += (short) getShort(glyph, position);
                    position += 2;
                }
                xs[i] = x;
            }
            int y = 0;
            int contour = 0;
            for (int i = 0; i < count; i++) {
                if ((flags[i] & 0x04) != 0) {
                    int delta = glyph[position++] & 0xFF;
                    y += (flags[i] & 0x20) != 0 ? delta : -delta;
                } else if ((flags[i] & 0x20) == 0) {
                    y += (short) getShort(glyph, position);
                    position += 2;
                }
                // Marks the point that closes the current contour, per the endPtsOfContours array.
                boolean last = contour < contours && ends[contour] == i;
                if (last) {
                    contour++;
                }
                points.add(new int[]{xs[i] + dx, y + dy, (flags[i] & 0x01) != 0 ? 1 : 0, last ? 1 : 0});
            }
        }
    }
}
