/*
 * Converts between single bytes and UTF-16 chars for one fixed 256-entry code page, as a
 * SingleByteEncoding subclass that supplies the per-character toByte and toChar hooks. A static
 * initializer fills byteToCharMap with one entry for each byte value 0 to 255 and then derives
 * charToByteMap from it by inversion. Both tables are static, so they are built once when the
 * class loads and shared by every instance. Decoding is a single table lookup. Encoding tries the
 * inverted table first, then a substitution switch, with byte 111 as the catch-all.
 */
package com.belvovio.watermark.internal.c.a.ms.core.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * IBM EBCDIC (Arabic)
 */
public class ArabicEbcdicEncoding extends SingleByteEncoding {
    /**
     * Decoding table keyed by unsigned byte value, 0 to 255, with the UTF-16 code unit as value.
     * The static block puts exactly one entry for each of the 256 keys, so toChar's lookup of a
     * masked byte never misses. Nine keys share the value 63, so the map is not one-to-one.
     */
    static HashMap<Integer, Integer> byteToCharMap = new HashMap<Integer, Integer>();
    /**
     * Encoding table, filled only by the inversion loop at the end of the static block. Any char
     * absent from it falls through to the substitution switch in toByte. Both fields are declared
     * above the static block, so they already exist when it runs.
     */
    static HashMap<Integer, Integer> charToByteMap = new HashMap<Integer, Integer>();

    static {
        // Entries run in key order 0 to 255 with no gaps. Values below 256 are written in decimal
        // and larger ones in hex.
        byteToCharMap.put(0, 0);
        byteToCharMap.put(1, 1);
        byteToCharMap.put(2, 2);
        byteToCharMap.put(3, 3);
        byteToCharMap.put(4, 156);
        byteToCharMap.put(5, 9);
        byteToCharMap.put(6, 134);
        byteToCharMap.put(7, 127);
        byteToCharMap.put(8, 151);
        byteToCharMap.put(9, 141);
        byteToCharMap.put(10, 142);
        byteToCharMap.put(11, 11);
        byteToCharMap.put(12, 12);
        byteToCharMap.put(13, 13);
        byteToCharMap.put(14, 14);
        byteToCharMap.put(15, 15);
        byteToCharMap.put(16, 16);
        byteToCharMap.put(17, 17);
        byteToCharMap.put(18, 18);
        byteToCharMap.put(19, 19);
        byteToCharMap.put(20, 157);
        byteToCharMap.put(21, 133);
        byteToCharMap.put(22, 8);
        byteToCharMap.put(23, 135);
        byteToCharMap.put(24, 24);
        byteToCharMap.put(25, 25);
        byteToCharMap.put(26, 146);
        byteToCharMap.put(27, 143);
        byteToCharMap.put(28, 28);
        byteToCharMap.put(29, 29);
        byteToCharMap.put(30, 30);
        byteToCharMap.put(31, 31);
        byteToCharMap.put(32, 128);
        byteToCharMap.put(33, 129);
        byteToCharMap.put(34, 130);
        byteToCharMap.put(35, 131);
        byteToCharMap.put(36, 132);
        byteToCharMap.put(37, 10);
        byteToCharMap.put(38, 23);
        byteToCharMap.put(39, 27);
        byteToCharMap.put(40, 136);
        byteToCharMap.put(41, 137);
        byteToCharMap.put(42, 138);
        byteToCharMap.put(43, 139);
        byteToCharMap.put(44, 140);
        byteToCharMap.put(45, 5);
        byteToCharMap.put(46, 6);
        byteToCharMap.put(47, 7);
        byteToCharMap.put(48, 144);
        byteToCharMap.put(49, 145);
        byteToCharMap.put(50, 22);
        byteToCharMap.put(51, 147);
        byteToCharMap.put(52, 148);
        byteToCharMap.put(53, 149);
        byteToCharMap.put(54, 150);
        byteToCharMap.put(55, 4);
        byteToCharMap.put(56, 152);
        byteToCharMap.put(57, 153);
        byteToCharMap.put(58, 154);
        byteToCharMap.put(59, 155);
        byteToCharMap.put(60, 20);
        byteToCharMap.put(61, 21);
        byteToCharMap.put(62, 158);
        byteToCharMap.put(63, 26);
        byteToCharMap.put(64, 32);
        byteToCharMap.put(65, 160);
        byteToCharMap.put(66, 0xFE7C);
        byteToCharMap.put(67, 0xFE7D);
        // Keys 83, 84, 111, 182, 183, 204, 206, 236 and 250 all decode to 63. The inversion loop
        // sends 63 back to byte 111 alone.
        byteToCharMap.put(68, 0x0640);
        byteToCharMap.put(69, 0xF8FC);
        byteToCharMap.put(70, 0xFE80);
        byteToCharMap.put(71, 0xFE81);
        byteToCharMap.put(72, 0xFE82);
        byteToCharMap.put(73, 0xFE83);
        byteToCharMap.put(74, 162);
        byteToCharMap.put(75, 46);
        byteToCharMap.put(76, 60);
        byteToCharMap.put(77, 40);
        byteToCharMap.put(78, 43);
        byteToCharMap.put(79, 124);
        byteToCharMap.put(80, 38);
        byteToCharMap.put(81, 0xFE84);
        byteToCharMap.put(82, 0xFE85);
        byteToCharMap.put(83, 63);
        byteToCharMap.put(84, 63);
        byteToCharMap.put(85, 0xFE8B);
        byteToCharMap.put(86, 0xFE8D);
        byteToCharMap.put(87, 0xFE8E);
        byteToCharMap.put(88, 0xFE8F);
        byteToCharMap.put(89, 0xFE91);
        byteToCharMap.put(90, 33);
        byteToCharMap.put(91, 36);
        byteToCharMap.put(92, 42);
        byteToCharMap.put(93, 41);
        byteToCharMap.put(94, 59);
        byteToCharMap.put(95, 172);
        byteToCharMap.put(96, 45);
        byteToCharMap.put(97, 47);
        byteToCharMap.put(98, 0xFE93);
        byteToCharMap.put(99, 0xFE95);
        byteToCharMap.put(100, 0xFE97);
        byteToCharMap.put(101, 0xFE99);
        byteToCharMap.put(102, 0xFE9B);
        byteToCharMap.put(103, 0xFE9D);
        byteToCharMap.put(104, 0xFE9F);
        byteToCharMap.put(105, 0xFEA1);
        byteToCharMap.put(106, 166);
        byteToCharMap.put(107, 44);
        byteToCharMap.put(108, 37);
        byteToCharMap.put(109, 95);
        byteToCharMap.put(110, 62);
        // Key 111 is the byte that both the inversion loop and the default case of toByte use for
        // 63, so decoding 111 and re-encoding the result gives 111 again.
        byteToCharMap.put(111, 63);
        byteToCharMap.put(112, 0xFEA3);
        byteToCharMap.put(113, 0xFEA5);
        byteToCharMap.put(114, 0xFEA7);
        byteToCharMap.put(115, 0xFEA9);
        byteToCharMap.put(116, 0xFEAB);
        byteToCharMap.put(117, 0xFEAD);
        byteToCharMap.put(118, 0xFEAF);
        byteToCharMap.put(119, 0xF8F6);
        byteToCharMap.put(120, 0xFEB3);
        byteToCharMap.put(121, 0x060C);
        byteToCharMap.put(122, 58);
        byteToCharMap.put(123, 35);
        byteToCharMap.put(124, 64);
        byteToCharMap.put(125, 39);
        byteToCharMap.put(126, 61);
        byteToCharMap.put(127, 34);
        byteToCharMap.put(128, 0xF8F5);
        byteToCharMap.put(129, 97);
        byteToCharMap.put(130, 98);
        byteToCharMap.put(131, 99);
        byteToCharMap.put(132, 100);
        byteToCharMap.put(133, 101);
        byteToCharMap.put(134, 102);
        byteToCharMap.put(135, 103);
        byteToCharMap.put(136, 104);
        byteToCharMap.put(137, 105);
        byteToCharMap.put(138, 0xFEB7);
        byteToCharMap.put(139, 0xF8F4);
        byteToCharMap.put(140, 0xFEBB);
        byteToCharMap.put(141, 0xF8F7);
        byteToCharMap.put(142, 0xFEBF);
        byteToCharMap.put(143, 0xFEC3);
        byteToCharMap.put(144, 0xFEC7);
        byteToCharMap.put(145, 106);
        byteToCharMap.put(146, 107);
        byteToCharMap.put(147, 108);
        byteToCharMap.put(148, 109);
        byteToCharMap.put(149, 110);
        byteToCharMap.put(150, 111);
        byteToCharMap.put(151, 112);
        byteToCharMap.put(152, 113);
        byteToCharMap.put(153, 114);
        byteToCharMap.put(154, 0xFEC9);
        byteToCharMap.put(155, 0xFECA);
        byteToCharMap.put(156, 0xFECB);
        byteToCharMap.put(157, 0xFECC);
        byteToCharMap.put(158, 0xFECD);
        byteToCharMap.put(159, 0xFECE);
        byteToCharMap.put(160, 0xFECF);
        byteToCharMap.put(161, 247);
        byteToCharMap.put(162, 115);
        byteToCharMap.put(163, 116);
        byteToCharMap.put(164, 117);
        byteToCharMap.put(165, 118);
        byteToCharMap.put(166, 119);
        byteToCharMap.put(167, 120);
        byteToCharMap.put(168, 121);
        byteToCharMap.put(169, 122);
        byteToCharMap.put(170, 0xFED0);
        byteToCharMap.put(171, 0xFED1);
        byteToCharMap.put(172, 0xFED3);
        byteToCharMap.put(173, 0xFED5);
        byteToCharMap.put(174, 0xFED7);
        byteToCharMap.put(175, 0xFED9);
        byteToCharMap.put(176, 0xFEDB);
        byteToCharMap.put(177, 0xFEDD);
        byteToCharMap.put(178, 0xFEF5);
        byteToCharMap.put(179, 0xFEF6);
        byteToCharMap.put(180, 0xFEF7);
        byteToCharMap.put(181, 0xFEF8);
        byteToCharMap.put(182, 63);
        byteToCharMap.put(183, 63);
        byteToCharMap.put(184, 0xFEFB);
        byteToCharMap.put(185, 0xFEFC);
        byteToCharMap.put(186, 0xFEDF);
        byteToCharMap.put(187, 0xFEE1);
        byteToCharMap.put(188, 0xFEE3);
        byteToCharMap.put(189, 0xFEE5);
        byteToCharMap.put(190, 0xFEE7);
        byteToCharMap.put(191, 0xFEE9);
        byteToCharMap.put(192, 0x061B);
        byteToCharMap.put(193, 65);
        byteToCharMap.put(194, 66);
        byteToCharMap.put(195, 67);
        byteToCharMap.put(196, 68);
        byteToCharMap.put(197, 69);
        byteToCharMap.put(198, 70);
        byteToCharMap.put(199, 71);
        byteToCharMap.put(200, 72);
        byteToCharMap.put(201, 73);
        byteToCharMap.put(202, 173);
        byteToCharMap.put(203, 0xFEEB);
        byteToCharMap.put(204, 63);
        byteToCharMap.put(205, 0xFEEC);
        byteToCharMap.put(206, 63);
        byteToCharMap.put(207, 0xFEED);
        byteToCharMap.put(208, 0x061F);
        byteToCharMap.put(209, 74);
        byteToCharMap.put(210, 75);
        byteToCharMap.put(211, 76);
        byteToCharMap.put(212, 77);
        byteToCharMap.put(213, 78);
        byteToCharMap.put(214, 79);
        byteToCharMap.put(215, 80);
        byteToCharMap.put(216, 81);
        byteToCharMap.put(217, 82);
        byteToCharMap.put(218, 0xFEEF);
        byteToCharMap.put(219, 0xFEF0);
        byteToCharMap.put(220, 0xFEF1);
        byteToCharMap.put(221, 0xFEF2);
        byteToCharMap.put(222, 0xFEF3);
        byteToCharMap.put(223, 0x0660);
        byteToCharMap.put(224, 215);
        byteToCharMap.put(225, 0x2007);
        byteToCharMap.put(226, 83);
        byteToCharMap.put(227, 84);
        byteToCharMap.put(228, 85);
        byteToCharMap.put(229, 86);
        byteToCharMap.put(230, 87);
        byteToCharMap.put(231, 88);
        byteToCharMap.put(232, 89);
        byteToCharMap.put(233, 90);
        byteToCharMap.put(234, 0x0661);
        byteToCharMap.put(235, 0x0662);
        byteToCharMap.put(236, 63);
        byteToCharMap.put(237, 0x0663);
        byteToCharMap.put(238, 0x0664);
        byteToCharMap.put(239, 0x0665);
        byteToCharMap.put(240, 48);
        byteToCharMap.put(241, 49);
        byteToCharMap.put(242, 50);
        byteToCharMap.put(243, 51);
        byteToCharMap.put(244, 52);
        byteToCharMap.put(245, 53);
        byteToCharMap.put(246, 54);
        byteToCharMap.put(247, 55);
        byteToCharMap.put(248, 56);
        byteToCharMap.put(249, 57);
        byteToCharMap.put(250, 63);
        byteToCharMap.put(251, 0x0666);
        byteToCharMap.put(252, 0x0667);
        byteToCharMap.put(253, 0x0668);
        byteToCharMap.put(254, 0x0669);
        // This last entry completes coverage of every byte value, which toChar depends on to avoid
        // a null lookup result.
        byteToCharMap.put(255, 159);
        // Inverts the decoding table. With a plain put, whichever of the nine bytes decoding to 63
        // came last in HashMap iteration order would own 63. Forcing 63 onto 111 makes the result
        // independent of that order.
        for (Map.Entry<Integer, Integer> pair : byteToCharMap.entrySet()) {
            // getValue() returns an Integer; comparing it with the int literal 63 unboxes it, so
            // the test is numeric rather than by reference.
            if (pair.getValue() != 63)
                charToByteMap.put(pair.getValue(), pair.getKey());
            else
                charToByteMap.put(63, 111);
        }
    }

    /**
     * Holds no state of its own; creating further instances does not rebuild the static tables.
     */
    public ArabicEbcdicEncoding() {
        // The value 20420 is passed unchanged to the SingleByteEncoding constructor.
        super(20420);
    }

    @Override
    protected byte toByte(char _char) {
        // The char is widened to int explicitly because the keys are Integers; passing the char
        // itself would box to Character and never match. byteValue() narrows stored values above
        // 127 to negative bytes, for example 193 becomes -63, and toChar undoes this with & 0xFF.
        if (charToByteMap.containsKey((int) _char))
            return charToByteMap.get((int) _char).byteValue();
        // Characters without an exact mapping are replaced by a close one;
        // anything else becomes 0x6F, which decodes to '?'.
        switch (_char) {
            case '\u0621':
                _char = 'F';
                break;
            case '\u0622':
                _char = 'G';
                break;
            case '\u0623':
                _char = 'I';
                break;
            case '\u0624':
                _char = 'R';
                break;
            case '\u0626':
                _char = 'U';
                break;
            case '\u0627':
                _char = 'V';
                break;
            case '\u0628':
                _char = 'X';
                break;
            case '\u0629':
                _char = 'b';
                break;
            case '\u062a':
                _char = 'c';
                break;
            case '\u062b':
                _char = 'e';
                break;
            case '\u062c':
                _char = 'g';
                break;
            case '\u062d':
                _char = 'i';
                break;
            case '\u062e':
                _char = 'q';
                break;
            case '\u062f':
                _char = 's';
                break;
            case '\u0630':
                _char = 't';
                break;
            case '\u0631':
                _char = 'u';
                break;
            case '\u0632':
                _char = 'v';
                break;
            case '\u0633':
                _char = 'w';
                break;
            case '\u0634':
                _char = '\u0080';
                break;
            case '\u0635':
                _char = '\u008b';
                break;
            case '\u0636':
                _char = '\u008d';
                break;
            case '\u0637':
                _char = '\u008f';
                break;
            case '\u0638':
                _char = '\u0090';
                break;
            case '\u0639':
                _char = '\u009a';
                break;
            case '\u063a':
                _char = '\u009e';
                break;
            case '\u0641':
                _char = '\u00ab';
                break;
            case '\u0642':
                _char = '\u00ad';
                break;
            case '\u0643':
                _char = '\u00af';
                break;
            case '\u0644':
                _char = '\u00b1';
                break;
            case '\u0645':
                _char = '\u00bb';
                break;
            case '\u0646':
                _char = '\u00bd';
                break;
            case '\u0647':
                _char = '\u00bf';
                break;
            case '\u0648':
                _char = '\u00cf';
                break;
            case '\u0649':
                _char = '\u00da';
                break;
            case '\u064a':
                _char = '\u00dc';
                break;
            case '\u0651':
                _char = 'B';
                break;
            case '\u066a':
                _char = 'l';
                break;
            case '\u066b':
                _char = 'k';
                break;
            case '\u066c':
                _char = 'K';
                break;
            case '\u066d':
                _char = '\\';
                break;
            case '\ufe86':
                _char = 'R';
                break;
            case '\ufe8c':
                _char = 'U';
                break;
            case '\ufe90':
                _char = 'X';
                break;
            case '\ufe92':
                _char = 'Y';
                break;
            case '\ufe94':
                _char = 'b';
                break;
            case '\ufe96':
                _char = 'c';
                break;
            case '\ufe98':
                _char = 'd';
                break;
            case '\ufe9a':
                _char = 'e';
                break;
            case '\ufe9c':
                _char = 'f';
                break;
            case '\ufe9e':
                _char = 'g';
                break;
            case '\ufea0':
                _char = 'h';
                break;
            case '\ufea2':
                _char = 'i';
                break;
            case '\ufea4':
                _char = 'p';
                break;
            case '\ufea6':
                _char = 'q';
                break;
            case '\ufea8':
                _char = 'r';
                break;
            case '\ufeaa':
                _char = 's';
                break;
            case '\ufeac':
                _char = 't';
                break;
            case '\ufeae':
                _char = 'u';
                break;
            case '\ufeb0':
                _char = 'v';
                break;
            case '\ufeb4':
                _char = 'x';
                break;
            case '\ufeb8':
                _char = '\u008a';
                break;
            case '\ufebc':
                _char = '\u008c';
                break;
            case '\ufec0':
                _char = '\u008e';
                break;
            case '\ufec1':
                _char = '\u008f';
                break;
            case '\ufec2':
                _char = '\u008f';
                break;
            case '\ufec4':
                _char = '\u008f';
                break;
            case '\ufec5':
                _char = '\u0090';
                break;
            case '\ufec6':
                _char = '\u0090';
                break;
            case '\ufec8':
                _char = '\u0090';
                break;
            case '\ufed2':
                _char = '\u00ab';
                break;
            case '\ufed4':
                _char = '\u00ac';
                break;
            case '\ufed6':
                _char = '\u00ad';
                break;
            case '\ufed8':
                _char = '\u00ae';
                break;
            case '\ufeda':
                _char = '\u00af';
                break;
            case '\ufedc':
                _char = '\u00b0';
                break;
            case '\ufede':
                _char = '\u00b1';
                break;
            case '\ufee0':
                _char = '\u00ba';
                break;
            case '\ufee2':
                _char = '\u00bb';
                break;
            case '\ufee4':
                _char = '\u00bc';
                break;
            case '\ufee6':
                _char = '\u00bd';
                break;
            case '\ufee8':
                _char = '\u00be';
                break;
            case '\ufeea':
                _char = '\u00bf';
                break;
            case '\ufeee':
                _char = '\u00cf';
                break;
            case '\ufef4':
                _char = '\u00de';
                break;
            case '\uff01':
                _char = 'Z';
                break;
            case '\uff02':
                _char = '\u007f';
                break;
            case '\uff03':
                _char = '{';
                break;
            case '\uff04':
                _char = '[';
                break;
            case '\uff05':
                _char = 'l';
                break;
            case '\uff06':
                _char = 'P';
                break;
            case '\uff07':
                _char = '}';
                break;
            case '\uff08':
                _char = 'M';
                break;
            case '\uff09':
                _char = ']';
                break;
            case '\uff0a':
                _char = '\\';
                break;
            case '\uff0b':
                _char = 'N';
                break;
            case '\uff0c':
                _char = 'k';
                break;
            case '\uff0d':
                _char = '`';
                break;
            case '\uff0e':
                _char = 'K';
                break;
            case '\uff0f':
                _char = 'a';
                break;
            case '\uff10':
                _char = '\u00f0';
                break;
            case '\uff11':
                _char = '\u00f1';
                break;
            case '\uff12':
                _char = '\u00f2';
                break;
            case '\uff13':
                _char = '\u00f3';
                break;
            case '\uff14':
                _char = '\u00f4';
                break;
            case '\uff15':
                _char = '\u00f5';
                break;
            case '\uff16':
                _char = '\u00f6';
                break;
            case '\uff17':
                _char = '\u00f7';
                break;
            case '\uff18':
                _char = '\u00f8';
                break;
            case '\uff19':
                _char = '\u00f9';
                break;
            case '\uff1a':
                _char = 'z';
                break;
            case '\uff1b':
                _char = '^';
                break;
            case '\uff1c':
                _char = 'L';
                break;
            case '\uff1d':
                _char = '~';
                break;
            case '\uff1e':
                _char = 'n';
                break;
            case '\uff20':
                _char = '|';
                break;
            case '\uff21':
                _char = '\u00c1';
                break;
            case '\uff22':
                _char = '\u00c2';
                break;
            case '\uff23':
                _char = '\u00c3';
                break;
            case '\uff24':
                _char = '\u00c4';
                break;
            case '\uff25':
                _char = '\u00c5';
                break;
            case '\uff26':
                _char = '\u00c6';
                break;
            case '\uff27':
                _char = '\u00c7';
                break;
            case '\uff28':
                _char = '\u00c8';
                break;
            case '\uff29':
                _char = '\u00c9';
                break;
            case '\uff2a':
                _char = '\u00d1';
                break;
            case '\uff2b':
                _char = '\u00d2';
                break;
            case '\uff2c':
                _char = '\u00d3';
                break;
            case '\uff2d':
                _char = '\u00d4';
                break;
            case '\uff2e':
                _char = '\u00d5';
                break;
            case '\uff2f':
                _char = '\u00d6';
                break;
            case '\uff30':
                _char = '\u00d7';
                break;
            case '\uff31':
                _char = '\u00d8';
                break;
            case '\uff32':
                _char = '\u00d9';
                break;
            case '\uff33':
                _char = '\u00e2';
                break;
            case '\uff34':
                _char = '\u00e3';
                break;
            case '\uff35':
                _char = '\u00e4';
                break;
            case '\uff36':
                _char = '\u00e5';
                break;
            case '\uff37':
                _char = '\u00e6';
                break;
            case '\uff38':
                _char = '\u00e7';
                break;
            case '\uff39':
                _char = '\u00e8';
                break;
            case '\uff3a':
                _char = '\u00e9';
                break;
            case '\uff3f':
                _char = 'm';
                break;
            case '\uff41':
                _char = '\u0081';
                break;
            case '\uff42':
                _char = '\u0082';
                break;
            case '\uff43':
                _char = '\u0083';
                break;
            case '\uff44':
                _char = '\u0084';
                break;
            case '\uff45':
                _char = '\u0085';
                break;
            case '\uff46':
                _char = '\u0086';
                break;
            case '\uff47':
                _char = '\u0087';
                break;
            case '\uff48':
                _char = '\u0088';
                break;
            case '\uff49':
                _char = '\u0089';
                break;
            case '\uff4a':
                _char = '\u0091';
                break;
            case '\uff4b':
                _char = '\u0092';
                break;
            case '\uff4c':
                _char = '\u0093';
                break;
            case '\uff4d':
                _char = '\u0094';
                break;
            case '\uff4e':
                _char = '\u0095';
                break;
            case '\uff4f':
                _char = '\u0096';
                break;
            case '\uff50':
                _char = '\u0097';
                break;
            case '\uff51':
                _char = '\u0098';
                break;
            case '\uff52':
                _char = '\u0099';
                break;
            case '\uff53':
                _char = '\u00a2';
                break;
            case '\uff54':
                _char = '\u00a3';
                break;
            case '\uff55':
                _char = '\u00a4';
                break;
            case '\uff56':
                _char = '\u00a5';
                break;
            case '\uff57':
                _char = '\u00a6';
                break;
            case '\uff58':
                _char = '\u00a7';
                break;
            case '\uff59':
                _char = '\u00a8';
                break;
            case '\uff5a':
                _char = '\u00a9';
                break;
            case '\uff5c':
                _char = 'O';
                break;
            // Reached only by chars that are absent from charToByteMap and match no case. 'o' is
            // 111, the same byte the inversion loop assigns to 63, so decoding the output yields
            // 63.
            default:
                _char = 'o';
                break;
        }
        // The cast keeps only the low eight bits. Every value assigned in the switch is below 256,
        // so nothing is lost beyond the sign change for values above 127.
        return (byte) _char;
    }

    /**
     * Decodes by masking the signed byte to 0..255 before the lookup; for example, byte -64
     * becomes 192, which maps to 0x061B. Since byteToCharMap has all 256 keys, the Integer result
     * is never null. Every stored value fits in a char, so the narrowing cast keeps it intact.
     */
    @Override
    protected char toChar(byte b) {
        // Without & 0xFF, byte -64 would be looked up as key -64, which the table lacks, and
        // unboxing the null result would throw NullPointerException.
        return (char) (int) byteToCharMap.get(b & 0xFF);
    }
}
