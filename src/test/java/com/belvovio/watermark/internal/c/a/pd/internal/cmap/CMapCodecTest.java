/*
 * Checks the CMap parser, writer and identity map. CMapFactory parses a PostScript CMap program
 * into a PrimaryCMap (type 0) or a SecondaryCMap (type 1). The tests query its codespace, CID
 * mapping and collection info, serialize it and parse the text again, edit mappings between
 * suspend and resume, and check the identity map and the factory's errors.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.cmap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.pd.exceptions.CMapCreationException;
import com.belvovio.watermark.internal.c.a.pd.exceptions.CMapUsageException;
import com.belvovio.watermark.internal.io.MemoryStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class CMapCodecTest {

    /**
     * The program declares a one-byte codespace 00 to 80 and a two-byte codespace 8140 to 9FFC,
     * maps codes 8140 to 8142 onto CIDs 100 to 102, and maps the single code 41 to CID 34.
     */
    private static final String PROGRAM = "%!PS-Adobe-3.0 Resource-CMap\n"
            + "/CIDInit /ProcSet findresource begin\n12 dict begin\nbegincmap\n"
            + "/CIDSystemInfo << /Registry (Adobe) /Ordering (Japan1) /Supplement 6 >> def\n"
            + "/CMapName /Test-H def\n/CMapType 1 def\n"
            + "2 begincodespacerange\n<00> <80>\n<8140> <9FFC>\nendcodespacerange\n"
            + "1 begincidrange\n<8140> <8142> 100\nendcidrange\n"
            + "1 begincidchar\n<41> 34\nendcidchar\n"
            + "endcmap\nCMapName currentdict /CMap defineresource pop\nend\nend\n";

    /**
     * ISO-8859-1 turns each character into exactly one byte, so the parser sees the program text
     * byte for byte.
     */
    private static ByteRangeMatcher parse(byte type, String program) {
        return CMapFactory.createFromStream(type, new MemoryStream(program.getBytes(StandardCharsets.ISO_8859_1)));
    }

    @Test
    void programGivesRangesMappingsAndCollection() {
        PrimaryCMap cmap = (PrimaryCMap) parse((byte) 0, PROGRAM);
        assertEquals("Test-H", cmap.getName());
        assertEquals("Japan1", cmap.getParent().getOrdering());
        assertEquals(6, cmap.getParent().getSupplement());
        assertTrue(cmap.matchesLong(0x41));
        assertTrue(cmap.matchesLong(0x8141));
        // 0xA0 is above the one-byte bound 0x80, and 0x8040 fails because its first byte 0x80 lies
        // outside 81 to 9F.
        assertFalse(cmap.matchesLong(0xA0));
        assertFalse(cmap.matchesLong(0x8040));
        assertEquals(1, cmap.getFirstLength());
        CidMapping mapping = cmap.getCidMapping();
        assertEquals(34, mapping.getCid(0x41));
        // The range starts at 8140 with CID 100, so 8141 maps to 101 and 8142 to 102; 8143 has no
        // mapping and gives 0.
        assertEquals(101, mapping.getCid(0x8141));
        assertEquals(102, mapping.getCid(0x8142));
        assertEquals(0, mapping.getCid(0x8143));
        // Four codes are mapped: the three in the range plus the single code 41.
        assertEquals(4, mapping.getCodeCount());
    }

    @Test
    void writtenProgramReadsBackTheSame() {
        PrimaryCMap cmap = (PrimaryCMap) parse((byte) 0, PROGRAM);
        String written = new String(CMapFactory.getInfoProvider().serialize(cmap), StandardCharsets.ISO_8859_1);
        // The written text is parsed again as type 1, so both parser types must accept the
        // serialized program.
        SecondaryCMap again = (SecondaryCMap) parse((byte) 1, written);
        assertEquals("Test-H", again.getName());
        assertEquals("Adobe", again.getParent().getRegistry());
        assertTrue(again.matchesLong(0x9FFC));
        assertEquals(4, again.getCidMapping().getCodeCount());
        assertEquals(100, again.getCidMapping().getCid(0x8140));
        assertEquals(34, again.getCidMapping().getCid(0x41));
        // The one-byte code is written with one byte, the two-byte codes with two.
        assertTrue(written.contains("<41> 34"));
        // A range comes out as one line per code, which is why 8142 appears with its own CID 102.
        assertTrue(written.contains("<8142> 102"));
    }

    @Test
    void suspendedMappingKeepsToTheCodespace() {
        PrimaryCMap cmap = (PrimaryCMap) parse((byte) 0, PROGRAM);
        RangeEngine engine = cmap.getEngine();
        engine.suspend();
        // 0xA041 has first byte A0, outside 81 to 9F, so it is not stored and reads as 0, while
        // 0x9041 lies inside and is kept as 8.
        engine.mapCode(0xA041, 7);
        engine.mapCode(0x9041, 8);
        engine.resume();
        assertEquals(0, cmap.getCidMapping().getCid(0xA041));
        assertEquals(8, cmap.getCidMapping().getCid(0x9041));
        // Each byte must lie in its own bounds: 0x9000 is outside though 0x8140 <= 0x9000 <= 0x9FFC.
        assertFalse(cmap.matchesLong(0x9000));
    }

    @Test
    void identityMapsTwoByteCodesToThemselves() {
        // The true flag gives the map named Identity-H, which accepts only two-byte codes and maps
        // each to the same number.
        IdentityCMap identity = new IdentityCMap(true);
        assertEquals("Identity-H", identity.getName());
        assertTrue(identity.matchesLong(0x1234));
        assertFalse(identity.matchesLong(0x12));
        assertEquals(0x1234, identity.getCidMapping().getCid(0x1234));
        // The identity map can't be given ranges, a predefined name that can't be created fails,
        // and type 2 is neither of the two parser types, so it is rejected.
        assertThrows(CMapUsageException.class, () -> identity.addRange(new byte[]{0}, new byte[]{1}));
        assertThrows(CMapCreationException.class, () -> CMapFactory.createPredefined((byte) 0, "UniJIS-UCS2-H"));
        assertThrows(CMapCreationException.class, () -> CMapFactory.createNamed((byte) 2, "x", true));
    }
}
