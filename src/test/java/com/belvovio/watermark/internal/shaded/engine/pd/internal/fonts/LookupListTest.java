package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

/**
 * Reads a lookup list laid out as the OpenType specification ("Lookup list table", "Lookup
 * table", "Coverage table") gives it: lookup offsets count from the list, subtable offsets from
 * their lookup, and the mark filtering set follows the subtable offsets only when its flag is set.
 */
class LookupListTest {

    /** A lookup that keeps the subtable offsets it is given. */
    public static class RecordingLookup extends LookupTable {
        final GenericList<Integer> offsets = new GenericList<Integer>();

        public RecordingLookup() {
        }

        @Override
        void readSubtables(GenericList<Integer> subtableOffsets, Node2 reader) {
            for (int i = 0; i < subtableOffsets.size(); i++) {
                offsets.addItem(subtableOffsets.get_Item(i));
            }
        }
    }

    private static void u16(ByteArrayOutputStream out, int value) {
        out.write(value >> 8);
        out.write(value);
    }

    @Test
    void lookupsAreReadFromTheirOffsetsWithTheMarkFilteringSetOnlyWhenFlagged() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 10; i++) {
            out.write(0xEE); // data before the list, so list-relative offsets matter
        }
        // lookup list at 10: two lookups, at 10 + 6 and 10 + 20
        u16(out, 2);
        u16(out, 6);
        u16(out, 20);
        // lookup 0 at 16: type 1, flags useMarkFilteringSet, one subtable at +40, set 7
        u16(out, 1);
        u16(out, 0x0010);
        u16(out, 1);
        u16(out, 40);
        u16(out, 7);
        for (int i = 0; i < 4; i++) {
            out.write(0); // padding up to 30
        }
        // lookup 1 at 30: type 4, flags ignoreLigatures, two subtables, no set
        u16(out, 4);
        u16(out, 0x0004);
        u16(out, 2);
        u16(out, 8);
        u16(out, 12);
        Node2 reader = new Node2(out.toByteArray());

        LookupList<RecordingLookup> list = OffsetTable.load(new LookupList<RecordingLookup>(10), reader, RecordingLookup.class);

        RecordingLookup first = list.getLookupAt(0);
        assertEquals(1, first.getLookupType());
        assertTrue(first.getFlags().useMarkFilteringSet());
        assertEquals(7, first.getMarkFilteringSet());
        assertEquals(1, first.offsets.size());
        assertEquals(40, first.offsets.get_Item(0).intValue());

        RecordingLookup second = list.getLookupAt(1);
        assertEquals(4, second.getLookupType());
        assertTrue(second.getFlags().ignoreLigatures());
        assertFalse(second.getFlags().ignoreBaseGlyphs());
        assertEquals(65535, second.getMarkFilteringSet());
        assertEquals(2, second.offsets.size());
        assertEquals(12, second.offsets.get_Item(1).intValue());
    }

    @Test
    void coverageFormatsListGlyphsAndRanges() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        u16(out, 1); // format 1 at 0: glyphs 3 and 9
        u16(out, 2);
        u16(out, 3);
        u16(out, 9);
        u16(out, 2); // format 2 at 8: ranges 20-25 and 40-40
        u16(out, 2);
        u16(out, 20);
        u16(out, 25);
        u16(out, 0);
        u16(out, 40);
        u16(out, 40);
        u16(out, 6);
        u16(out, 3); // format 3 at 22: not a coverage format
        Node2 reader = new Node2(out.toByteArray());

        Appearance list = OffsetTable.load(new Appearance(0), reader, Appearance.class);
        assertTrue(list.contains(9));
        assertFalse(list.contains(4));

        Appearance ranges = OffsetTable.load(new Appearance(8), reader, Appearance.class);
        assertTrue(ranges.contains(20));
        assertTrue(ranges.contains(25));
        assertFalse(ranges.contains(26));
        assertTrue(ranges.contains(40));

        assertThrows(FontFormatException.class, () -> OffsetTable.load(new Appearance(22), reader, Appearance.class));
    }

    @Test
    void markGlyphSetCoveragesCountFromTheirTable() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 4; i++) {
            out.write(0); // GDEF header stand-in: the sets table is 4 bytes into GDEF
        }
        // MarkGlyphSetsDef at 4 + 2 = 6: format 1, two sets, Offset32 coverages at +12 and +18
        u16(out, 0);
        u16(out, 1);
        u16(out, 2);
        u16(out, 0);
        u16(out, 12);
        u16(out, 0);
        u16(out, 18);
        u16(out, 1); // set 0 at 18: glyph 5
        u16(out, 1);
        u16(out, 5);
        u16(out, 2); // set 1 at 24: glyphs 30-31
        u16(out, 1);
        u16(out, 30);
        u16(out, 31);
        u16(out, 0);
        Node2 reader = new Node2(out.toByteArray());

        MarkGlyphSetsTable sets = OffsetTable.load(new MarkGlyphSetsTable(2, 4), reader, MarkGlyphSetsTable.class);
        Appearance[] marks = sets.getMarkSets();
        assertEquals(2, marks.length);
        assertTrue(marks[0].contains(5));
        assertFalse(marks[0].contains(30));
        assertTrue(marks[1].contains(31));
    }
}
