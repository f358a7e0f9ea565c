package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class LookupTest {

    private static void write(ByteArrayOutputStream out, int... values) {
        for (int value : values) {
            out.write((value >> 8) & 0xFF);
            out.write(value & 0xFF);
        }
    }

    @Test
    void multipleSubstitutionOfFormatOneKeepsItsSequences() {
        // GSUB lookup type 2 with one subtable of format 1 (the only format the OpenType
        // specification defines for it): glyph 5 becomes glyphs 7 and 8.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, 2, 0, 1, 8);   // lookup: type, flags, subtable count, subtable offset
        write(out, 1, 8, 1, 14);  // subtable: format, coverage offset, sequence count, offset
        write(out, 1, 1, 5);      // coverage format 1: glyph 5
        write(out, 2, 7, 8);      // sequence: 7, 8
        Lookup lookup = new Lookup();
        lookup.readLookup(0, new Node2(out.toByteArray()));

        assertTrue(lookup.getSubtables().get_Item(0) instanceof MultipleSubstitutionSubtable);
        assertArrayEquals(new int[]{7, 8},
                ((MultipleSubstitutionSubtable) lookup.getSubtables().get_Item(0)).getSequence(0));
    }
}
