/*
 * Converts between single bytes and char values using a fixed table. A static initializer fills a
 * byte-to-char map for all 256 byte values, then derives the reverse char-to-byte map from it.
 * Both maps are shared by every instance. Decoding is a single lookup of the unsigned byte.
 * Encoding first tries the reverse map. Failing that, it maps a listed set of chars in the
 * 0xFE70–0xFEF4 range onto byte codes already in the table, and turns anything else into the byte
 * for '?'. Class initialization fills both maps before either conversion method can run.
 */
package com.belvovio.watermark.internal.c.a.ms.core.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Encoding and decoding are asymmetric. Decoding covers exactly the 256 byte values. Encoding
 * accepts more chars than decoding can ever produce, folding the extra ones onto bytes that
 * already decode to something else.
 */
public class ArabicCp708Encoding extends SingleByteEncoding {

    /**
     * Byte-to-char table keyed by unsigned byte value. The static block puts one entry for each
     * consecutive key from 0x00 to 0xFF, so a lookup with a masked byte always finds a value.
     * Being static, it is filled once when the class loads and is shared by all instances.
     */
    static HashMap<Integer, Integer> decodeTable = new HashMap<>();
    /**
     * Char-to-byte table built from decodeTable in the static block. Keys are char codes held as
     * ints. Values are byte codes 0–255, also still held as ints, and are narrowed to byte only
     * when toByte returns.
     */
    static HashMap<Integer, Integer> encodeTable = new HashMap<>();

    static {
        // Bytes 0x00 through 0x7F decode to the char with the same numeric value. For example,
        // byte 0x41 decodes to 0x41, and that char encodes back to 0x41.
        decodeTable.put(0x00, 0x00);
        decodeTable.put(0x01, 0x01);
        decodeTable.put(0x02, 0x02);
        decodeTable.put(0x03, 0x03);
        decodeTable.put(0x04, 0x04);
        decodeTable.put(0x05, 0x05);
        decodeTable.put(0x06, 0x06);
        decodeTable.put(0x07, 0x07);
        decodeTable.put(0x08, 0x08);
        decodeTable.put(0x09, 0x09);
        decodeTable.put(0x0A, 0x0A);
        decodeTable.put(0x0B, 0x0B);
        decodeTable.put(0x0C, 0x0C);
        decodeTable.put(0x0D, 0x0D);
        decodeTable.put(0x0E, 0x0E);
        decodeTable.put(0x0F, 0x0F);
        decodeTable.put(0x10, 0x10);
        decodeTable.put(0x11, 0x11);
        decodeTable.put(0x12, 0x12);
        decodeTable.put(0x13, 0x13);
        decodeTable.put(0x14, 0x14);
        decodeTable.put(0x15, 0x15);
        decodeTable.put(0x16, 0x16);
        decodeTable.put(0x17, 0x17);
        decodeTable.put(0x18, 0x18);
        decodeTable.put(0x19, 0x19);
        decodeTable.put(0x1A, 0x1A);
        decodeTable.put(0x1B, 0x1B);
        decodeTable.put(0x1C, 0x1C);
        decodeTable.put(0x1D, 0x1D);
        decodeTable.put(0x1E, 0x1E);
        decodeTable.put(0x1F, 0x1F);
        decodeTable.put(0x20, 0x20);
        decodeTable.put(0x21, 0x21);
        decodeTable.put(0x22, 0x22);
        decodeTable.put(0x23, 0x23);
        decodeTable.put(0x24, 0x24);
        decodeTable.put(0x25, 0x25);
        decodeTable.put(0x26, 0x26);
        decodeTable.put(0x27, 0x27);
        decodeTable.put(0x28, 0x28);
        decodeTable.put(0x29, 0x29);
        decodeTable.put(0x2A, 0x2A);
        decodeTable.put(0x2B, 0x2B);
        decodeTable.put(0x2C, 0x2C);
        decodeTable.put(0x2D, 0x2D);
        decodeTable.put(0x2E, 0x2E);
        decodeTable.put(0x2F, 0x2F);
        decodeTable.put(0x30, 0x30);
        decodeTable.put(0x31, 0x31);
        decodeTable.put(0x32, 0x32);
        decodeTable.put(0x33, 0x33);
        decodeTable.put(0x34, 0x34);
        decodeTable.put(0x35, 0x35);
        decodeTable.put(0x36, 0x36);
        decodeTable.put(0x37, 0x37);
        decodeTable.put(0x38, 0x38);
        decodeTable.put(0x39, 0x39);
        decodeTable.put(0x3A, 0x3A);
        decodeTable.put(0x3B, 0x3B);
        decodeTable.put(0x3C, 0x3C);
        decodeTable.put(0x3D, 0x3D);
        decodeTable.put(0x3E, 0x3E);
        decodeTable.put(0x3F, 0x3F);
        decodeTable.put(0x40, 0x40);
        decodeTable.put(0x41, 0x41);
        decodeTable.put(0x42, 0x42);
        decodeTable.put(0x43, 0x43);
        decodeTable.put(0x44, 0x44);
        decodeTable.put(0x45, 0x45);
        decodeTable.put(0x46, 0x46);
        decodeTable.put(0x47, 0x47);
        decodeTable.put(0x48, 0x48);
        decodeTable.put(0x49, 0x49);
        decodeTable.put(0x4A, 0x4A);
        decodeTable.put(0x4B, 0x4B);
        decodeTable.put(0x4C, 0x4C);
        decodeTable.put(0x4D, 0x4D);
        decodeTable.put(0x4E, 0x4E);
        decodeTable.put(0x4F, 0x4F);
        decodeTable.put(0x50, 0x50);
        decodeTable.put(0x51, 0x51);
        decodeTable.put(0x52, 0x52);
        decodeTable.put(0x53, 0x53);
        decodeTable.put(0x54, 0x54);
        decodeTable.put(0x55, 0x55);
        decodeTable.put(0x56, 0x56);
        decodeTable.put(0x57, 0x57);
        decodeTable.put(0x58, 0x58);
        decodeTable.put(0x59, 0x59);
        decodeTable.put(0x5A, 0x5A);
        decodeTable.put(0x5B, 0x5B);
        decodeTable.put(0x5C, 0x5C);
        decodeTable.put(0x5D, 0x5D);
        decodeTable.put(0x5E, 0x5E);
        decodeTable.put(0x5F, 0x5F);
        decodeTable.put(0x60, 0x60);
        decodeTable.put(0x61, 0x61);
        decodeTable.put(0x62, 0x62);
        decodeTable.put(0x63, 0x63);
        decodeTable.put(0x64, 0x64);
        decodeTable.put(0x65, 0x65);
        decodeTable.put(0x66, 0x66);
        decodeTable.put(0x67, 0x67);
        decodeTable.put(0x68, 0x68);
        decodeTable.put(0x69, 0x69);
        decodeTable.put(0x6A, 0x6A);
        decodeTable.put(0x6B, 0x6B);
        decodeTable.put(0x6C, 0x6C);
        decodeTable.put(0x6D, 0x6D);
        decodeTable.put(0x6E, 0x6E);
        decodeTable.put(0x6F, 0x6F);
        decodeTable.put(0x70, 0x70);
        decodeTable.put(0x71, 0x71);
        decodeTable.put(0x72, 0x72);
        decodeTable.put(0x73, 0x73);
        decodeTable.put(0x74, 0x74);
        decodeTable.put(0x75, 0x75);
        decodeTable.put(0x76, 0x76);
        decodeTable.put(0x77, 0x77);
        decodeTable.put(0x78, 0x78);
        decodeTable.put(0x79, 0x79);
        decodeTable.put(0x7A, 0x7A);
        decodeTable.put(0x7B, 0x7B);
        decodeTable.put(0x7C, 0x7C);
        decodeTable.put(0x7D, 0x7D);
        decodeTable.put(0x7E, 0x7E);
        decodeTable.put(0x7F, 0x7F);
        // From here on, most keys and values are different numbers. Byte 0x82 decodes to 0xE9, so
        // char 0xE9 encodes back to 0x82. Byte 0xE9 itself decodes to 0x649, not 0xE9.
        decodeTable.put(0x80, 0x2502);
        decodeTable.put(0x81, 0x2524);
        decodeTable.put(0x82, 0xE9);
        decodeTable.put(0x83, 0xE2);
        decodeTable.put(0x84, 0x2561);
        decodeTable.put(0x85, 0xE0);
        decodeTable.put(0x86, 0x2562);
        decodeTable.put(0x87, 0xE7);
        decodeTable.put(0x88, 0xEA);
        decodeTable.put(0x89, 0xEB);
        decodeTable.put(0x8A, 0xE8);
        decodeTable.put(0x8B, 0xEF);
        decodeTable.put(0x8C, 0xEE);
        decodeTable.put(0x8D, 0x2556);
        decodeTable.put(0x8E, 0x2555);
        decodeTable.put(0x8F, 0x2563);
        decodeTable.put(0x90, 0x2551);
        decodeTable.put(0x91, 0x2557);
        decodeTable.put(0x92, 0x255D);
        decodeTable.put(0x93, 0xF4);
        decodeTable.put(0x94, 0x255C);
        decodeTable.put(0x95, 0x255B);
        decodeTable.put(0x96, 0xFB);
        decodeTable.put(0x97, 0xF9);
        decodeTable.put(0x98, 0x2510);
        decodeTable.put(0x99, 0x2514);
        // Bytes 0x9A through 0x9F, like 0xA4 below, map to themselves, so they round-trip
        // unchanged in both directions.
        decodeTable.put(0x9A, 0x9A);
        decodeTable.put(0x9B, 0x9B);
        decodeTable.put(0x9C, 0x9C);
        decodeTable.put(0x9D, 0x9D);
        decodeTable.put(0x9E, 0x9E);
        decodeTable.put(0x9F, 0x9F);
        // Values in the 0xF8C1–0xF8C7 block appear here and at keys 0xF3 through 0xF8. The reverse
        // loop puts them into encodeTable like every other value, so encoding those chars returns
        // these same bytes.
        decodeTable.put(0xA0, 0xF8C1);
        decodeTable.put(0xA1, 0x2534);
        decodeTable.put(0xA2, 0x252C);
        decodeTable.put(0xA3, 0x251C);
        decodeTable.put(0xA4, 0xA4);
        decodeTable.put(0xA5, 0x2500);
        decodeTable.put(0xA6, 0x253C);
        decodeTable.put(0xA7, 0x255E);
        decodeTable.put(0xA8, 0x255F);
        decodeTable.put(0xA9, 0x255A);
        decodeTable.put(0xAA, 0x2554);
        decodeTable.put(0xAB, 0x2569);
        decodeTable.put(0xAC, 0x60C);
        decodeTable.put(0xAD, 0x2566);
        decodeTable.put(0xAE, 0xAB);
        decodeTable.put(0xAF, 0xBB);
        decodeTable.put(0xB0, 0x2591);
        decodeTable.put(0xB1, 0x2592);
        decodeTable.put(0xB2, 0x2593);
        decodeTable.put(0xB3, 0x2560);
        decodeTable.put(0xB4, 0x2550);
        decodeTable.put(0xB5, 0x256C);
        decodeTable.put(0xB6, 0x2567);
        decodeTable.put(0xB7, 0x2568);
        decodeTable.put(0xB8, 0x2564);
        decodeTable.put(0xB9, 0x2565);
        decodeTable.put(0xBA, 0x2559);
        decodeTable.put(0xBB, 0x61B);
        decodeTable.put(0xBC, 0x2558);
        decodeTable.put(0xBD, 0x2552);
        decodeTable.put(0xBE, 0x2553);
        decodeTable.put(0xBF, 0x61F);
        decodeTable.put(0xC0, 0x256B);
        decodeTable.put(0xC1, 0x621);
        decodeTable.put(0xC2, 0x622);
        decodeTable.put(0xC3, 0x623);
        decodeTable.put(0xC4, 0x624);
        decodeTable.put(0xC5, 0x625);
        decodeTable.put(0xC6, 0x626);
        decodeTable.put(0xC7, 0x627);
        decodeTable.put(0xC8, 0x628);
        decodeTable.put(0xC9, 0x629);
        decodeTable.put(0xCA, 0x62A);
        decodeTable.put(0xCB, 0x62B);
        decodeTable.put(0xCC, 0x62C);
        decodeTable.put(0xCD, 0x62D);
        decodeTable.put(0xCE, 0x62E);
        decodeTable.put(0xCF, 0x62F);
        decodeTable.put(0xD0, 0x630);
        decodeTable.put(0xD1, 0x631);
        decodeTable.put(0xD2, 0x632);
        decodeTable.put(0xD3, 0x633);
        decodeTable.put(0xD4, 0x634);
        decodeTable.put(0xD5, 0x635);
        decodeTable.put(0xD6, 0x636);
        decodeTable.put(0xD7, 0x637);
        decodeTable.put(0xD8, 0x638);
        decodeTable.put(0xD9, 0x639);
        decodeTable.put(0xDA, 0x63A);
        decodeTable.put(0xDB, 0x2588);
        decodeTable.put(0xDC, 0x2584);
        decodeTable.put(0xDD, 0x258C);
        decodeTable.put(0xDE, 0x2590);
        decodeTable.put(0xDF, 0x2580);
        decodeTable.put(0xE0, 0x640);
        decodeTable.put(0xE1, 0x641);
        decodeTable.put(0xE2, 0x642);
        decodeTable.put(0xE3, 0x643);
        decodeTable.put(0xE4, 0x644);
        decodeTable.put(0xE5, 0x645);
        decodeTable.put(0xE6, 0x646);
        decodeTable.put(0xE7, 0x647);
        decodeTable.put(0xE8, 0x648);
        decodeTable.put(0xE9, 0x649);
        decodeTable.put(0xEA, 0x64A);
        decodeTable.put(0xEB, 0x64B);
        decodeTable.put(0xEC, 0x64C);
        decodeTable.put(0xED, 0x64D);
        decodeTable.put(0xEE, 0x64E);
        decodeTable.put(0xEF, 0x64F);
        decodeTable.put(0xF0, 0x650);
        decodeTable.put(0xF1, 0x651);
        decodeTable.put(0xF2, 0x652);
        decodeTable.put(0xF3, 0xF8C2);
        decodeTable.put(0xF4, 0xF8C3);
        decodeTable.put(0xF5, 0xF8C4);
        decodeTable.put(0xF6, 0xF8C5);
        decodeTable.put(0xF7, 0xF8C6);
        decodeTable.put(0xF8, 0xF8C7);
        decodeTable.put(0xF9, 0x256A);
        decodeTable.put(0xFA, 0x2518);
        decodeTable.put(0xFB, 0x250C);
        decodeTable.put(0xFC, 0xB5);
        decodeTable.put(0xFD, 0xA3);
        decodeTable.put(0xFE, 0x25A0);
        // Last of the 256 consecutive keys; byte 0xFF decodes to 0xA0, so char 0xA0 encodes as
        // byte 0xFF.
        decodeTable.put(0xFF, 0xA0);

        // Build the reverse (char -> byte) table from the decode table.
        for (Map.Entry<Integer,Integer> entry : decodeTable.entrySet())
        {
            // Each decoded value becomes a key pointing back to its byte. If two bytes ever
            // decoded to the same value, the one visited last in HashMap iteration order would
            // win, and that order is unspecified. This loop must follow all the puts above, which
            // their placement in one static block guarantees.
            encodeTable.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Passes 708 to the SingleByteEncoding constructor. Instances add no state of their own, since
     * both tables are static.
     */
    public ArabicCp708Encoding() { super(708); }

    /**
     * Encodes one char to one byte in three tiers: an exact reverse-table hit, then the switch
     * fallback, then '?' for anything else. It never throws for an unmapped char. The output
     * simply holds 0x3F, which is also the byte for a real '?'. Results above 0x7F come back as
     * negative Java bytes; for example 0xC7 is returned as -57.
     */
    @Override
    protected byte toByte(char ch) {

        // The char is widened to int because the map keys are Integer. Passing the char unwidened
        // would box it as a Character, which never equals an Integer key, so every lookup would
        // miss.
        if (encodeTable.containsKey((int) ch)) {
            // byteValue keeps the low 8 bits, so 0x82 (130) becomes -126; the 0xFF mask in toChar
            // turns it back into 130.
            return encodeTable.get((int) ch).byteValue();
        }

        // Arabic presentation forms fall back to the byte of their base letter.
        switch (ch) {
            // Each case stores a byte code, not a char, in ch; it is cast straight to byte at the
            // end and never looked up again. For example, 0xFE70 becomes 0xEB, which decodeTable
            // turns into 0x64B. So decoding after encoding yields the table's char rather than the
            // char that was encoded.
            case 0xFE70:
                ch = 0xEB;
                break;
            case 0xFE71:
                ch = 0xEB;
                break;
            // Not every code in this range has a case. For example, 0xFE73 and 0xFE75 go to
            // default and encode as '?'.
            case 0xFE72:
                ch = 0xEC;
                break;
            case 0xFE74:
                ch = 0xED;
                break;
            case 0xFE76:
                ch = 0xEE;
                break;
            case 0xFE77:
                ch = 0xEE;
                break;
            case 0xFE78:
                ch = 0xEF;
                break;
            case 0xFE79:
                ch = 0xEF;
                break;
            case 0xFE7A:
                ch = 0xF0;
                break;
            case 0xFE7B:
                ch = 0xF0;
                break;
            case 0xFE7C:
                ch = 0xF1;
                break;
            case 0xFE7D:
                ch = 0xF1;
                break;
            case 0xFE7E:
                ch = 0xF2;
                break;
            case 0xFE7F:
                ch = 0xF2;
                break;
            // From 0xFE80 onward the cases come in runs of two or four consecutive chars that
            // share one byte. For example, 0xFE8F, 0xFE90, 0xFE91 and 0xFE92 all give 0xC8, which
            // decodes to 0x628.
            case 0xFE80:
                ch = 0xC1;
                break;
            case 0xFE81:
                ch = 0xC2;
                break;
            case 0xFE82:
                ch = 0xC2;
                break;
            case 0xFE83:
                ch = 0xC3;
                break;
            case 0xFE84:
                ch = 0xC3;
                break;
            case 0xFE85:
                ch = 0xC4;
                break;
            case 0xFE86:
                ch = 0xC4;
                break;
            case 0xFE87:
                ch = 0xC5;
                break;
            case 0xFE88:
                ch = 0xC5;
                break;
            case 0xFE89:
                ch = 0xC6;
                break;
            case 0xFE8A:
                ch = 0xC6;
                break;
            case 0xFE8B:
                ch = 0xC6;
                break;
            case 0xFE8C:
                ch = 0xC6;
                break;
            case 0xFE8D:
                ch = 0xC7;
                break;
            case 0xFE8E:
                ch = 0xC7;
                break;
            case 0xFE8F:
                ch = 0xC8;
                break;
            case 0xFE90:
                ch = 0xC8;
                break;
            case 0xFE91:
                ch = 0xC8;
                break;
            case 0xFE92:
                ch = 0xC8;
                break;
            case 0xFE93:
                ch = 0xC9;
                break;
            case 0xFE94:
                ch = 0xC9;
                break;
            case 0xFE95:
                ch = 0xCA;
                break;
            case 0xFE96:
                ch = 0xCA;
                break;
            case 0xFE97:
                ch = 0xCA;
                break;
            case 0xFE98:
                ch = 0xCA;
                break;
            case 0xFE99:
                ch = 0xCB;
                break;
            case 0xFE9A:
                ch = 0xCB;
                break;
            case 0xFE9B:
                ch = 0xCB;
                break;
            case 0xFE9C:
                ch = 0xCB;
                break;
            case 0xFE9D:
                ch = 0xCC;
                break;
            case 0xFE9E:
                ch = 0xCC;
                break;
            case 0xFE9F:
                ch = 0xCC;
                break;
            case 0xFEA0:
                ch = 0xCC;
                break;
            case 0xFEA1:
                ch = 0xCD;
                break;
            case 0xFEA2:
                ch = 0xCD;
                break;
            case 0xFEA3:
                ch = 0xCD;
                break;
            case 0xFEA4:
                ch = 0xCD;
                break;
            case 0xFEA5:
                ch = 0xCE;
                break;
            case 0xFEA6:
                ch = 0xCE;
                break;
            case 0xFEA7:
                ch = 0xCE;
                break;
            case 0xFEA8:
                ch = 0xCE;
                break;
            case 0xFEA9:
                ch = 0xCF;
                break;
            case 0xFEAA:
                ch = 0xCF;
                break;
            case 0xFEAB:
                ch = 0xD0;
                break;
            case 0xFEAC:
                ch = 0xD0;
                break;
            case 0xFEAD:
                ch = 0xD1;
                break;
            case 0xFEAE:
                ch = 0xD1;
                break;
            case 0xFEAF:
                ch = 0xD2;
                break;
            case 0xFEB0:
                ch = 0xD2;
                break;
            case 0xFEB1:
                ch = 0xD3;
                break;
            case 0xFEB2:
                ch = 0xD3;
                break;
            case 0xFEB3:
                ch = 0xD3;
                break;
            case 0xFEB4:
                ch = 0xD3;
                break;
            case 0xFEB5:
                ch = 0xD4;
                break;
            case 0xFEB6:
                ch = 0xD4;
                break;
            case 0xFEB7:
                ch = 0xD4;
                break;
            case 0xFEB8:
                ch = 0xD4;
                break;
            case 0xFEB9:
                ch = 0xD5;
                break;
            case 0xFEBA:
                ch = 0xD5;
                break;
            case 0xFEBB:
                ch = 0xD5;
                break;
            case 0xFEBC:
                ch = 0xD5;
                break;
            case 0xFEBD:
                ch = 0xD6;
                break;
            case 0xFEBE:
                ch = 0xD6;
                break;
            case 0xFEBF:
                ch = 0xD6;
                break;
            case 0xFEC0:
                ch = 0xD6;
                break;
            case 0xFEC1:
                ch = 0xD7;
                break;
            case 0xFEC2:
                ch = 0xD7;
                break;
            case 0xFEC3:
                ch = 0xD7;
                break;
            case 0xFEC4:
                ch = 0xD7;
                break;
            case 0xFEC5:
                ch = 0xD8;
                break;
            case 0xFEC6:
                ch = 0xD8;
                break;
            case 0xFEC7:
                ch = 0xD8;
                break;
            case 0xFEC8:
                ch = 0xD8;
                break;
            case 0xFEC9:
                ch = 0xD9;
                break;
            case 0xFECA:
                ch = 0xD9;
                break;
            case 0xFECB:
                ch = 0xD9;
                break;
            case 0xFECC:
                ch = 0xD9;
                break;
            case 0xFECD:
                ch = 0xDA;
                break;
            case 0xFECE:
                ch = 0xDA;
                break;
            case 0xFECF:
                ch = 0xDA;
                break;
            case 0xFED0:
                ch = 0xDA;
                break;
            // No case targets bytes 0xDB through 0xE0. The chars those bytes decode to can be
            // encoded only through the exact encodeTable hit above.
            case 0xFED1:
                ch = 0xE1;
                break;
            case 0xFED2:
                ch = 0xE1;
                break;
            case 0xFED3:
                ch = 0xE1;
                break;
            case 0xFED4:
                ch = 0xE1;
                break;
            case 0xFED5:
                ch = 0xE2;
                break;
            case 0xFED6:
                ch = 0xE2;
                break;
            case 0xFED7:
                ch = 0xE2;
                break;
            case 0xFED8:
                ch = 0xE2;
                break;
            case 0xFED9:
                ch = 0xE3;
                break;
            case 0xFEDA:
                ch = 0xE3;
                break;
            case 0xFEDB:
                ch = 0xE3;
                break;
            case 0xFEDC:
                ch = 0xE3;
                break;
            case 0xFEDD:
                ch = 0xE4;
                break;
            case 0xFEDE:
                ch = 0xE4;
                break;
            case 0xFEDF:
                ch = 0xE4;
                break;
            case 0xFEE0:
                ch = 0xE4;
                break;
            case 0xFEE1:
                ch = 0xE5;
                break;
            case 0xFEE2:
                ch = 0xE5;
                break;
            case 0xFEE3:
                ch = 0xE5;
                break;
            case 0xFEE4:
                ch = 0xE5;
                break;
            case 0xFEE5:
                ch = 0xE6;
                break;
            case 0xFEE6:
                ch = 0xE6;
                break;
            case 0xFEE7:
                ch = 0xE6;
                break;
            case 0xFEE8:
                ch = 0xE6;
                break;
            case 0xFEE9:
                ch = 0xE7;
                break;
            case 0xFEEA:
                ch = 0xE7;
                break;
            case 0xFEEB:
                ch = 0xE7;
                break;
            case 0xFEEC:
                ch = 0xE7;
                break;
            case 0xFEED:
                ch = 0xE8;
                break;
            case 0xFEEE:
                ch = 0xE8;
                break;
            // 0xFEEF and 0xFEF0 give 0xE9, while 0xFEF1 through 0xFEF4 give 0xEA. Since the last
            // case is 0xFEF4, codes from 0xFEF5 up reach default.
            case 0xFEEF:
                ch = 0xE9;
                break;
            case 0xFEF0:
                ch = 0xE9;
                break;
            case 0xFEF1:
                ch = 0xEA;
                break;
            case 0xFEF2:
                ch = 0xEA;
                break;
            case 0xFEF3:
                ch = 0xEA;
                break;
            case 0xFEF4:
                ch = 0xEA;
                break;
            // Any char neither in encodeTable nor listed above becomes 0x3F. This includes every
            // surrogate half, since no table value or case falls in 0xD800–0xDFFF. The result
            // cannot be told apart from an encoded '?'.
            default:
                ch = '?';
                break;
        }
        // Narrowing keeps the low 8 bits of ch. Every value stored by the switch lies in
        // 0x00–0xFF, so only the sign changes; for example 0xF2 is returned as -14.
        return (byte) ch;
    }

    /**
     * Decodes by masking the signed byte to 0–255 before the lookup. Without the mask, bytes above
     * 0x7F would be negative keys, get would return null, and intValue would throw. Because all
     * 256 keys exist, every byte decodes; for example -57 masks to 0xC7 and gives 0x627. The int
     * is then narrowed to char, and every table value is below 0x10000, so nothing is cut off.
     */
    @Override
    protected char toChar(byte value) { return (char) decodeTable.get(value & 0xFF).intValue(); }
}
