/*
 * Converts between single bytes and Unicode chars for code page 20290 using two static lookup
 * tables that are filled once when the class loads. The static block fills byteToChar for all 256
 * byte values and then builds charToByte by inverting it, skipping entries that decode to '?'.
 * toChar decodes by masking the byte to 0..255 and reading byteToChar. toByte first tries
 * charToByte, then a switch of extra chars, mostly fullwidth forms, that share a byte with another
 * char. Both methods override SingleByteEncoding, which receives 20290 from the constructor.
 */
package com.belvovio.watermark.internal.c.a.ms.core.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * The Katakana (EBCDIC)(20290) code page.
 */
public class KatakanaEbcdicEncoding extends SingleByteEncoding {
    /**
     * Decoding table keyed by unsigned byte value. The static block fills every key from 0 to 255,
     * so a lookup with a masked byte always finds an entry. Values are UTF-16 code units stored as
     * Integer, and 0x3F marks bytes with no other char, for example 202 through 207.
     */
    static HashMap<Integer, Integer> byteToChar = new HashMap<Integer, Integer>();
    /**
     * Encoding table, the inverse of byteToChar without its 0x3F entries. It holds ints 0..255, so
     * casting a value to byte wraps anything above 127 (232 becomes -24), and the mask in toChar
     * restores it.
     */
    static HashMap<Integer, Integer> charToByte = new HashMap<Integer, Integer>();

    static {
        // Keys run from 0 through 255 with no gaps. The inversion loop at the end of this block
        // needs the table complete, and it is, because static initializers run top to bottom.
        byteToChar.put(0, 0);
        byteToChar.put(1, 1);
        byteToChar.put(2, 2);
        byteToChar.put(3, 3);
        // Bytes 0..63 decode to C0 and C1 control chars (U+0000..U+009F) in a reordered layout,
        // e.g. byte 37 gives line feed 0x0A.
        byteToChar.put(4, 0x9C);
        byteToChar.put(5, 0x09);
        byteToChar.put(6, 0x86);
        byteToChar.put(7, 0x7F);
        byteToChar.put(8, 0x97);
        byteToChar.put(9, 0x8D);
        byteToChar.put(10, 0x8E);
        byteToChar.put(11, 0x0B);
        byteToChar.put(12, 0x0C);
        byteToChar.put(13, 0x0D);
        byteToChar.put(14, 0x0E);
        byteToChar.put(15, 0x0F);
        byteToChar.put(16, 0x10);
        byteToChar.put(17, 0x11);
        byteToChar.put(18, 0x12);
        byteToChar.put(19, 0x13);
        byteToChar.put(20, 0x9D);
        byteToChar.put(21, 0x85);
        byteToChar.put(22, 0x08);
        byteToChar.put(23, 0x87);
        byteToChar.put(24, 0x18);
        byteToChar.put(25, 0x19);
        byteToChar.put(26, 0x92);
        byteToChar.put(27, 0x8F);
        byteToChar.put(28, 0x1C);
        byteToChar.put(29, 0x1D);
        byteToChar.put(30, 0x1E);
        byteToChar.put(31, 0x1F);
        byteToChar.put(32, 0x80);
        byteToChar.put(33, 0x81);
        byteToChar.put(34, 0x82);
        byteToChar.put(35, 0x83);
        byteToChar.put(36, 0x84);
        byteToChar.put(37, 0x0A);
        byteToChar.put(38, 0x17);
        byteToChar.put(39, 0x1B);
        byteToChar.put(40, 0x88);
        byteToChar.put(41, 0x89);
        byteToChar.put(42, 0x8A);
        byteToChar.put(43, 0x8B);
        byteToChar.put(44, 0x8C);
        byteToChar.put(45, 0x05);
        byteToChar.put(46, 0x06);
        byteToChar.put(47, 0x07);
        byteToChar.put(48, 0x90);
        byteToChar.put(49, 0x91);
        byteToChar.put(50, 0x16);
        byteToChar.put(51, 0x93);
        byteToChar.put(52, 0x94);
        byteToChar.put(53, 0x95);
        byteToChar.put(54, 0x96);
        byteToChar.put(55, 0x04);
        byteToChar.put(56, 0x98);
        byteToChar.put(57, 0x99);
        byteToChar.put(58, 0x9A);
        byteToChar.put(59, 0x9B);
        byteToChar.put(60, 0x14);
        byteToChar.put(61, 0x15);
        byteToChar.put(62, 0x9E);
        byteToChar.put(63, 0x1A);
        byteToChar.put(64, 0x20);
        // Bytes 65 to 73 decode to the halfwidth katakana run starting at U+FF61, and toByte
        // reaches them back through charToByte.
        byteToChar.put(65, 0xFF61);
        byteToChar.put(66, 0xFF62);
        byteToChar.put(67, 0xFF63);
        byteToChar.put(68, 0xFF64);
        byteToChar.put(69, 0xFF65);
        byteToChar.put(70, 0xFF66);
        byteToChar.put(71, 0xFF67);
        byteToChar.put(72, 0xFF68);
        byteToChar.put(73, 0xFF69);
        byteToChar.put(74, 0xA3);
        byteToChar.put(75, 0x2E);
        byteToChar.put(76, 0x3C);
        byteToChar.put(77, 0x28);
        byteToChar.put(78, 0x2B);
        byteToChar.put(79, 0x7C);
        byteToChar.put(80, 0x26);
        byteToChar.put(81, 0xFF6A);
        byteToChar.put(82, 0xFF6B);
        byteToChar.put(83, 0xFF6C);
        byteToChar.put(84, 0xFF6D);
        byteToChar.put(85, 0xFF6E);
        byteToChar.put(86, 0xFF6F);
        byteToChar.put(87, 0x3F);
        byteToChar.put(88, 0xFF70);
        byteToChar.put(89, 0x3F);
        byteToChar.put(90, 0x21);
        byteToChar.put(91, 0xA5);
        byteToChar.put(92, 0x2A);
        byteToChar.put(93, 0x29);
        byteToChar.put(94, 0x3B);
        byteToChar.put(95, 0xAC);
        byteToChar.put(96, 0x2D);
        byteToChar.put(97, 0x2F);
        // Bytes 98..105 decode to lowercase 'a'..'h', the first of several split runs of letters
        // in this layout.
        byteToChar.put(98, 0x61);
        byteToChar.put(99, 0x62);
        byteToChar.put(100, 0x63);
        byteToChar.put(101, 0x64);
        byteToChar.put(102, 0x65);
        byteToChar.put(103, 0x66);
        byteToChar.put(104, 0x67);
        byteToChar.put(105, 0x68);
        byteToChar.put(106, 0x3F);
        byteToChar.put(107, 0x2C);
        byteToChar.put(108, 0x25);
        byteToChar.put(109, 0x5F);
        byteToChar.put(110, 0x3E);
        byteToChar.put(111, 0x3F);
        byteToChar.put(112, 0x5B);
        byteToChar.put(113, 0x69);
        byteToChar.put(114, 0x6A);
        byteToChar.put(115, 0x6B);
        byteToChar.put(116, 0x6C);
        byteToChar.put(117, 0x6D);
        byteToChar.put(118, 0x6E);
        byteToChar.put(119, 0x6F);
        byteToChar.put(120, 0x70);
        byteToChar.put(121, 0x60);
        byteToChar.put(122, 0x3A);
        byteToChar.put(123, 0x23);
        byteToChar.put(124, 0x40);
        byteToChar.put(125, 0x27);
        byteToChar.put(126, 0x3D);
        byteToChar.put(127, 0x22);
        byteToChar.put(128, 0x5D);
        byteToChar.put(129, 0xFF71);
        byteToChar.put(130, 0xFF72);
        byteToChar.put(131, 0xFF73);
        byteToChar.put(132, 0xFF74);
        byteToChar.put(133, 0xFF75);
        byteToChar.put(134, 0xFF76);
        byteToChar.put(135, 0xFF77);
        byteToChar.put(136, 0xFF78);
        byteToChar.put(137, 0xFF79);
        byteToChar.put(138, 0xFF7A);
        byteToChar.put(139, 0x71);
        byteToChar.put(140, 0xFF7B);
        byteToChar.put(141, 0xFF7C);
        byteToChar.put(142, 0xFF7D);
        byteToChar.put(143, 0xFF7E);
        byteToChar.put(144, 0xFF7F);
        byteToChar.put(145, 0xFF80);
        byteToChar.put(146, 0xFF81);
        byteToChar.put(147, 0xFF82);
        byteToChar.put(148, 0xFF83);
        byteToChar.put(149, 0xFF84);
        byteToChar.put(150, 0xFF85);
        byteToChar.put(151, 0xFF86);
        byteToChar.put(152, 0xFF87);
        byteToChar.put(153, 0xFF88);
        byteToChar.put(154, 0xFF89);
        byteToChar.put(155, 0x72);
        byteToChar.put(156, 0x3F);
        byteToChar.put(157, 0xFF8A);
        byteToChar.put(158, 0xFF8B);
        byteToChar.put(159, 0xFF8C);
        byteToChar.put(160, 0x7E);
        byteToChar.put(161, 0x203E);
        byteToChar.put(162, 0xFF8D);
        byteToChar.put(163, 0xFF8E);
        byteToChar.put(164, 0xFF8F);
        byteToChar.put(165, 0xFF90);
        byteToChar.put(166, 0xFF91);
        byteToChar.put(167, 0xFF92);
        byteToChar.put(168, 0xFF93);
        byteToChar.put(169, 0xFF94);
        byteToChar.put(170, 0xFF95);
        byteToChar.put(171, 0x73);
        byteToChar.put(172, 0xFF96);
        byteToChar.put(173, 0xFF97);
        byteToChar.put(174, 0xFF98);
        byteToChar.put(175, 0xFF99);
        byteToChar.put(176, 0x5E);
        byteToChar.put(177, 0xA2);
        byteToChar.put(178, 0x5C);
        byteToChar.put(179, 0x74);
        byteToChar.put(180, 0x75);
        byteToChar.put(181, 0x76);
        byteToChar.put(182, 0x77);
        byteToChar.put(183, 0x78);
        byteToChar.put(184, 0x79);
        byteToChar.put(185, 0x7A);
        byteToChar.put(186, 0xFF9A);
        byteToChar.put(187, 0xFF9B);
        byteToChar.put(188, 0xFF9C);
        byteToChar.put(189, 0xFF9D);
        byteToChar.put(190, 0xFF9E);
        byteToChar.put(191, 0xFF9F);
        byteToChar.put(192, 0x7B);
        byteToChar.put(193, 0x41);
        byteToChar.put(194, 0x42);
        byteToChar.put(195, 0x43);
        byteToChar.put(196, 0x44);
        byteToChar.put(197, 0x45);
        byteToChar.put(198, 0x46);
        byteToChar.put(199, 0x47);
        byteToChar.put(200, 0x48);
        byteToChar.put(201, 0x49);
        byteToChar.put(202, 0x3F);
        byteToChar.put(203, 0x3F);
        byteToChar.put(204, 0x3F);
        byteToChar.put(205, 0x3F);
        byteToChar.put(206, 0x3F);
        byteToChar.put(207, 0x3F);
        byteToChar.put(208, 0x7D);
        byteToChar.put(209, 0x4A);
        byteToChar.put(210, 0x4B);
        byteToChar.put(211, 0x4C);
        byteToChar.put(212, 0x4D);
        byteToChar.put(213, 0x4E);
        byteToChar.put(214, 0x4F);
        byteToChar.put(215, 0x50);
        byteToChar.put(216, 0x51);
        byteToChar.put(217, 0x52);
        byteToChar.put(218, 0x3F);
        byteToChar.put(219, 0x3F);
        byteToChar.put(220, 0x3F);
        byteToChar.put(221, 0x3F);
        byteToChar.put(222, 0x3F);
        byteToChar.put(223, 0x3F);
        // Byte 224 decodes to '$' (0x24), which is also the byte toByte returns for fullwidth
        // U+FF04.
        byteToChar.put(224, 0x24);
        byteToChar.put(225, 0x3F);
        byteToChar.put(226, 0x53);
        byteToChar.put(227, 0x54);
        byteToChar.put(228, 0x55);
        byteToChar.put(229, 0x56);
        byteToChar.put(230, 0x57);
        byteToChar.put(231, 0x58);
        byteToChar.put(232, 0x59);
        byteToChar.put(233, 0x5A);
        byteToChar.put(234, 0x3F);
        byteToChar.put(235, 0x3F);
        byteToChar.put(236, 0x3F);
        byteToChar.put(237, 0x3F);
        byteToChar.put(238, 0x3F);
        byteToChar.put(239, 0x3F);
        byteToChar.put(240, 0x30);
        byteToChar.put(241, 0x31);
        byteToChar.put(242, 0x32);
        byteToChar.put(243, 0x33);
        byteToChar.put(244, 0x34);
        byteToChar.put(245, 0x35);
        byteToChar.put(246, 0x36);
        byteToChar.put(247, 0x37);
        byteToChar.put(248, 0x38);
        byteToChar.put(249, 0x39);
        byteToChar.put(250, 0x3F);
        byteToChar.put(251, 0x3F);
        byteToChar.put(252, 0x3F);
        byteToChar.put(253, 0x3F);
        byteToChar.put(254, 0x3F);
        byteToChar.put(255, 0x9F);

        // Swaps each entry's key and value, e.g. entry 193 -> 0x41 becomes 0x41 -> 193, so 'A'
        // encodes as byte 193.
        for (Map.Entry<Integer, Integer> record : byteToChar.entrySet()) {
            // 0x3F is an int, so the Integer is unboxed and this compares numbers, not object
            // identity. Skipping 0x3F keeps the many bytes that decode to '?' out of the reverse
            // table, so '?' is encoded only through the switch in toByte, as 111.
            if (record.getValue() != 0x3F)
                charToByte.put(record.getValue(), record.getKey());
        }
    }

    public KatakanaEbcdicEncoding() {
        // Passes the code page number to SingleByteEncoding. The class adds no instance state,
        // since both tables are static and shared by every instance.
        super(20290);
    }

    /**
     * Always returns a byte. Chars with no mapping get 111, the same byte as '?'.
     */
    @Override
    protected byte toByte(char unicode) {
        // The char widens to int and autoboxes to an Integer matching the table's keys, e.g. 'A'
        // (0x41) finds 193. Every char in the decoding table except '?' returns here, so the
        // switch below sees only chars outside that table, plus '?'.
        if (charToByte.containsKey((int) unicode))
            return (byte) charToByte.get((int) unicode).intValue();

        // Fullwidth forms fall back to the byte of their narrow counterpart;
        // anything else becomes 0x6F, which decodes as '?'.
        switch (unicode) {
            // '?' needs its own case because the inversion skipped 0x3F. Byte 111 is one of the
            // bytes that decodes to 0x3F, so '?' survives a round trip.
            case '?':
                return (byte) 111;

            // U+0178 encodes as 232, the byte of 'Y' (0x59), so it decodes back as plain 'Y'
            // rather than as itself.
            case 0x0178:
                return (byte) 232;

            // Each fullwidth code point U+FF01..U+FF5E is its ASCII counterpart plus 0xFEE0, and
            // it gets that counterpart's byte. For example, U+FF01 minus 0xFEE0 is 0x21 '!', which
            // byteToChar holds at key 90. Decoding then yields the narrow char, not the fullwidth
            // one.
            case 0xFF01:
                return (byte) 90;

            case 0xFF02:
                return (byte) 127;

            case 0xFF03:
                return (byte) 123;

            case 0xFF04:
                return (byte) 224;

            case 0xFF05:
                return (byte) 108;

            case 0xFF06:
                return (byte) 80;

            case 0xFF07:
                return (byte) 125;

            case 0xFF08:
                return (byte) 77;

            case 0xFF09:
                return (byte) 93;

            case 0xFF0A:
                return (byte) 92;

            case 0xFF0B:
                return (byte) 78;

            case 0xFF0C:
                return (byte) 107;

            case 0xFF0D:
                return (byte) 96;

            case 0xFF0E:
                return (byte) 75;

            case 0xFF0F:
                return (byte) 97;

            // Fullwidth digits U+FF10..U+FF19 map to 240..249, the bytes of '0'..'9'.
            case 0xFF10:
                return (byte) 240;

            case 0xFF11:
                return (byte) 241;

            case 0xFF12:
                return (byte) 242;

            case 0xFF13:
                return (byte) 243;

            case 0xFF14:
                return (byte) 244;

            case 0xFF15:
                return (byte) 245;

            case 0xFF16:
                return (byte) 246;

            case 0xFF17:
                return (byte) 247;

            case 0xFF18:
                return (byte) 248;

            case 0xFF19:
                return (byte) 249;

            case 0xFF1A:
                return (byte) 122;

            case 0xFF1B:
                return (byte) 94;

            case 0xFF1C:
                return (byte) 76;

            case 0xFF1D:
                return (byte) 126;

            case 0xFF1E:
                return (byte) 110;

            // U+FF1F has no case here, so it falls to the default and gets the same byte as '?'.
            case 0xFF20:
                return (byte) 124;

            // Fullwidth capitals follow the gaps in the byte layout: A..I are 193..201, J..R are
            // 209..217 and S..Z are 226..233. These match where byteToChar puts 0x41..0x5A.
            case 0xFF21:
                return (byte) 193;

            case 0xFF22:
                return (byte) 194;

            case 0xFF23:
                return (byte) 195;

            case 0xFF24:
                return (byte) 196;

            case 0xFF25:
                return (byte) 197;

            case 0xFF26:
                return (byte) 198;

            case 0xFF27:
                return (byte) 199;

            case 0xFF28:
                return (byte) 200;

            case 0xFF29:
                return (byte) 201;

            case 0xFF2A:
                return (byte) 209;

            case 0xFF2B:
                return (byte) 210;

            case 0xFF2C:
                return (byte) 211;

            case 0xFF2D:
                return (byte) 212;

            case 0xFF2E:
                return (byte) 213;

            case 0xFF2F:
                return (byte) 214;

            case 0xFF30:
                return (byte) 215;

            case 0xFF31:
                return (byte) 216;

            case 0xFF32:
                return (byte) 217;

            case 0xFF33:
                return (byte) 226;

            case 0xFF34:
                return (byte) 227;

            case 0xFF35:
                return (byte) 228;

            case 0xFF36:
                return (byte) 229;

            case 0xFF37:
                return (byte) 230;

            case 0xFF38:
                return (byte) 231;

            case 0xFF39:
                return (byte) 232;

            case 0xFF3A:
                return (byte) 233;

            case 0xFF3B:
                return (byte) 112;

            case 0xFF3C:
                return (byte) 178;

            case 0xFF3D:
                return (byte) 128;

            case 0xFF3E:
                return (byte) 176;

            case 0xFF3F:
                return (byte) 109;

            case 0xFF40:
                return (byte) 121;

            // Fullwidth lowercase letters likewise split into runs: a..h at 98..105 and i..p at
            // 113..120, then q, r and s alone at 139, 155 and 171, and t..z at 179..185.
            case 0xFF41:
                return (byte) 98;

            case 0xFF42:
                return (byte) 99;

            case 0xFF43:
                return (byte) 100;

            case 0xFF44:
                return (byte) 101;

            case 0xFF45:
                return (byte) 102;

            case 0xFF46:
                return (byte) 103;

            case 0xFF47:
                return (byte) 104;

            case 0xFF48:
                return (byte) 105;

            case 0xFF49:
                return (byte) 113;

            case 0xFF4A:
                return (byte) 114;

            case 0xFF4B:
                return (byte) 115;

            case 0xFF4C:
                return (byte) 116;

            case 0xFF4D:
                return (byte) 117;

            case 0xFF4E:
                return (byte) 118;

            case 0xFF4F:
                return (byte) 119;

            case 0xFF50:
                return (byte) 120;

            case 0xFF51:
                return (byte) 139;

            case 0xFF52:
                return (byte) 155;

            case 0xFF53:
                return (byte) 171;

            case 0xFF54:
                return (byte) 179;

            case 0xFF55:
                return (byte) 180;

            case 0xFF56:
                return (byte) 181;

            case 0xFF57:
                return (byte) 182;

            case 0xFF58:
                return (byte) 183;

            case 0xFF59:
                return (byte) 184;

            case 0xFF5A:
                return (byte) 185;

            case 0xFF5B:
                return (byte) 192;

            case 0xFF5C:
                return (byte) 79;

            case 0xFF5D:
                return (byte) 208;

            // U+FF5E maps to 160, the byte that decodes to '~' (0x7E).
            case 0xFF5E:
                return (byte) 160;
        }

        // 'o' is 0x6F, i.e. byte 111, the same result as the '?' case. It covers surrogate halves
        // and any other char that neither charToByte nor the switch lists.
        return (byte) 'o';
    }

    /**
     * Decodes one byte. Every one of the 256 byte values has an entry, so no byte is rejected.
     */
    @Override
    protected char toChar(byte unicode) {
        // Masking turns the signed byte into 0..255: (byte) 0xC1 is -63, and -63 & 0xff is 193,
        // which decodes to 'A'. Without the mask a negative key would miss, get would return null,
        // and intValue would throw. Every value fits in a char, since the largest is 0xFF9F.
        return (char) byteToChar.get(unicode & 0xff).intValue();
    }
}
