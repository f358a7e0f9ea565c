/*
 * Converts between single bytes and Java chars for a one-byte-per-character encoding, using a
 * 256-entry table built once when the class loads. The static block fills byteToChar for every
 * byte value from 0 to 255 and then inverts it into charToByte. Both maps are static, so all
 * instances share them, and class initialization has filled them before any constructor or method
 * can run. Decoding with toChar is one table lookup. Encoding with toByte first tries the inverse
 * table, then rewrites a fixed set of chars with no entry to a substitute code of at most 0xFF,
 * and sends everything else to 0x3F.
 */
package com.belvovio.watermark.internal.c.a.ms.core.charset;

import java.util.HashMap;
import java.util.Map;

public class Cp1252Encoding extends SingleByteEncoding
{
    /**
     * Maps each unsigned byte value 0..255 (the key) to the char code it decodes to. toChar
     * depends on all 256 keys being present, because a missing key would make get return null and
     * the following intValue call throw.
     */
    static HashMap<Integer, Integer> byteToChar = new HashMap<Integer, Integer>();
    /**
     * Inverse of byteToChar, keyed by char code and giving the byte value 0..255. It is filled
     * only by the loop at the end of the static block. Its values stay in 0..255 and are narrowed
     * to a signed byte only when toByte returns them.
     */
    static HashMap<Integer, Integer> charToByte = new HashMap<Integer, Integer>();
    static {
        // Codes 0 through 127 decode to the same number, so these bytes pass through unchanged in
        // both directions: byte 65 decodes to char 65, and char 65 encodes back to byte 65.
        byteToChar.put(0, 0);
        byteToChar.put(1, 1);
        byteToChar.put(2, 2);
        byteToChar.put(3, 3);
        byteToChar.put(4, 4);
        byteToChar.put(5, 5);
        byteToChar.put(6, 6);
        byteToChar.put(7, 7);
        byteToChar.put(8, 8);
        byteToChar.put(9, 9);
        byteToChar.put(10, 10);
        byteToChar.put(11, 11);
        byteToChar.put(12, 12);
        byteToChar.put(13, 13);
        byteToChar.put(14, 14);
        byteToChar.put(15, 15);
        byteToChar.put(16, 16);
        byteToChar.put(17, 17);
        byteToChar.put(18, 18);
        byteToChar.put(19, 19);
        byteToChar.put(20, 20);
        byteToChar.put(21, 21);
        byteToChar.put(22, 22);
        byteToChar.put(23, 23);
        byteToChar.put(24, 24);
        byteToChar.put(25, 25);
        byteToChar.put(26, 26);
        byteToChar.put(27, 27);
        byteToChar.put(28, 28);
        byteToChar.put(29, 29);
        byteToChar.put(30, 30);
        byteToChar.put(31, 31);
        byteToChar.put(32, 32);
        byteToChar.put(33, 33);
        byteToChar.put(34, 34);
        byteToChar.put(35, 35);
        byteToChar.put(36, 36);
        byteToChar.put(37, 37);
        byteToChar.put(38, 38);
        byteToChar.put(39, 39);
        byteToChar.put(40, 40);
        byteToChar.put(41, 41);
        byteToChar.put(42, 42);
        byteToChar.put(43, 43);
        byteToChar.put(44, 44);
        byteToChar.put(45, 45);
        byteToChar.put(46, 46);
        byteToChar.put(47, 47);
        byteToChar.put(48, 48);
        byteToChar.put(49, 49);
        byteToChar.put(50, 50);
        byteToChar.put(51, 51);
        byteToChar.put(52, 52);
        byteToChar.put(53, 53);
        byteToChar.put(54, 54);
        byteToChar.put(55, 55);
        byteToChar.put(56, 56);
        byteToChar.put(57, 57);
        byteToChar.put(58, 58);
        byteToChar.put(59, 59);
        byteToChar.put(60, 60);
        byteToChar.put(61, 61);
        byteToChar.put(62, 62);
        byteToChar.put(63, 63);
        byteToChar.put(64, 64);
        byteToChar.put(65, 65);
        byteToChar.put(66, 66);
        byteToChar.put(67, 67);
        byteToChar.put(68, 68);
        byteToChar.put(69, 69);
        byteToChar.put(70, 70);
        byteToChar.put(71, 71);
        byteToChar.put(72, 72);
        byteToChar.put(73, 73);
        byteToChar.put(74, 74);
        byteToChar.put(75, 75);
        byteToChar.put(76, 76);
        byteToChar.put(77, 77);
        byteToChar.put(78, 78);
        byteToChar.put(79, 79);
        byteToChar.put(80, 80);
        byteToChar.put(81, 81);
        byteToChar.put(82, 82);
        byteToChar.put(83, 83);
        byteToChar.put(84, 84);
        byteToChar.put(85, 85);
        byteToChar.put(86, 86);
        byteToChar.put(87, 87);
        byteToChar.put(88, 88);
        byteToChar.put(89, 89);
        byteToChar.put(90, 90);
        byteToChar.put(91, 91);
        byteToChar.put(92, 92);
        byteToChar.put(93, 93);
        byteToChar.put(94, 94);
        byteToChar.put(95, 95);
        byteToChar.put(96, 96);
        byteToChar.put(97, 97);
        byteToChar.put(98, 98);
        byteToChar.put(99, 99);
        byteToChar.put(100, 100);
        byteToChar.put(101, 101);
        byteToChar.put(102, 102);
        byteToChar.put(103, 103);
        byteToChar.put(104, 104);
        byteToChar.put(105, 105);
        byteToChar.put(106, 106);
        byteToChar.put(107, 107);
        byteToChar.put(108, 108);
        byteToChar.put(109, 109);
        byteToChar.put(110, 110);
        byteToChar.put(111, 111);
        byteToChar.put(112, 112);
        byteToChar.put(113, 113);
        byteToChar.put(114, 114);
        byteToChar.put(115, 115);
        byteToChar.put(116, 116);
        byteToChar.put(117, 117);
        byteToChar.put(118, 118);
        byteToChar.put(119, 119);
        byteToChar.put(120, 120);
        byteToChar.put(121, 121);
        byteToChar.put(122, 122);
        byteToChar.put(123, 123);
        byteToChar.put(124, 124);
        byteToChar.put(125, 125);
        byteToChar.put(126, 126);
        byteToChar.put(127, 127);
        // From 128 to 159 most bytes decode to codes above 255, which is why a plain cast cannot
        // replace the table here. For example, byte 128 decodes to 8364, and after inversion char
        // 8364 encodes to 128. As a result, chars 128..159 other than the identity entries below
        // are not keys of charToByte, so toByte sends them through the switch and, finding no
        // case, to 0x3F.
        byteToChar.put(128, 8364);
        // Byte values 129, 141, 143, 144 and 157 are the only ones in 128..159 that decode to
        // their own number, so those five chars round-trip directly.
        byteToChar.put(129, 129);
        byteToChar.put(130, 8218);
        byteToChar.put(131, 402);
        byteToChar.put(132, 8222);
        byteToChar.put(133, 8230);
        byteToChar.put(134, 8224);
        byteToChar.put(135, 8225);
        byteToChar.put(136, 710);
        byteToChar.put(137, 8240);
        byteToChar.put(138, 352);
        byteToChar.put(139, 8249);
        byteToChar.put(140, 338);
        byteToChar.put(141, 141);
        byteToChar.put(142, 381);
        byteToChar.put(143, 143);
        byteToChar.put(144, 144);
        byteToChar.put(145, 8216);
        byteToChar.put(146, 8217);
        byteToChar.put(147, 8220);
        byteToChar.put(148, 8221);
        byteToChar.put(149, 8226);
        byteToChar.put(150, 8211);
        byteToChar.put(151, 8212);
        byteToChar.put(152, 732);
        byteToChar.put(153, 8482);
        byteToChar.put(154, 353);
        byteToChar.put(155, 8250);
        byteToChar.put(156, 339);
        byteToChar.put(157, 157);
        byteToChar.put(158, 382);
        byteToChar.put(159, 376);
        // Every byte from 160 to 255 decodes to its own number. Together with 0..127, this leaves
        // only part of the 128..159 block mapping elsewhere. It also means any switch substitute
        // in 0xA0..0xFF, once cast to byte, decodes back to that same code.
        byteToChar.put(160, 160);
        byteToChar.put(161, 161);
        byteToChar.put(162, 162);
        byteToChar.put(163, 163);
        byteToChar.put(164, 164);
        byteToChar.put(165, 165);
        byteToChar.put(166, 166);
        byteToChar.put(167, 167);
        byteToChar.put(168, 168);
        byteToChar.put(169, 169);
        byteToChar.put(170, 170);
        byteToChar.put(171, 171);
        byteToChar.put(172, 172);
        byteToChar.put(173, 173);
        byteToChar.put(174, 174);
        byteToChar.put(175, 175);
        byteToChar.put(176, 176);
        byteToChar.put(177, 177);
        byteToChar.put(178, 178);
        byteToChar.put(179, 179);
        byteToChar.put(180, 180);
        byteToChar.put(181, 181);
        byteToChar.put(182, 182);
        byteToChar.put(183, 183);
        byteToChar.put(184, 184);
        byteToChar.put(185, 185);
        byteToChar.put(186, 186);
        byteToChar.put(187, 187);
        byteToChar.put(188, 188);
        byteToChar.put(189, 189);
        byteToChar.put(190, 190);
        byteToChar.put(191, 191);
        byteToChar.put(192, 192);
        byteToChar.put(193, 193);
        byteToChar.put(194, 194);
        byteToChar.put(195, 195);
        byteToChar.put(196, 196);
        byteToChar.put(197, 197);
        byteToChar.put(198, 198);
        byteToChar.put(199, 199);
        byteToChar.put(200, 200);
        byteToChar.put(201, 201);
        byteToChar.put(202, 202);
        byteToChar.put(203, 203);
        byteToChar.put(204, 204);
        byteToChar.put(205, 205);
        byteToChar.put(206, 206);
        byteToChar.put(207, 207);
        byteToChar.put(208, 208);
        byteToChar.put(209, 209);
        byteToChar.put(210, 210);
        byteToChar.put(211, 211);
        byteToChar.put(212, 212);
        byteToChar.put(213, 213);
        byteToChar.put(214, 214);
        byteToChar.put(215, 215);
        byteToChar.put(216, 216);
        byteToChar.put(217, 217);
        byteToChar.put(218, 218);
        byteToChar.put(219, 219);
        byteToChar.put(220, 220);
        byteToChar.put(221, 221);
        byteToChar.put(222, 222);
        byteToChar.put(223, 223);
        byteToChar.put(224, 224);
        byteToChar.put(225, 225);
        byteToChar.put(226, 226);
        byteToChar.put(227, 227);
        byteToChar.put(228, 228);
        byteToChar.put(229, 229);
        byteToChar.put(230, 230);
        byteToChar.put(231, 231);
        byteToChar.put(232, 232);
        byteToChar.put(233, 233);
        byteToChar.put(234, 234);
        byteToChar.put(235, 235);
        byteToChar.put(236, 236);
        byteToChar.put(237, 237);
        byteToChar.put(238, 238);
        byteToChar.put(239, 239);
        byteToChar.put(240, 240);
        byteToChar.put(241, 241);
        byteToChar.put(242, 242);
        byteToChar.put(243, 243);
        byteToChar.put(244, 244);
        byteToChar.put(245, 245);
        byteToChar.put(246, 246);
        byteToChar.put(247, 247);
        byteToChar.put(248, 248);
        byteToChar.put(249, 249);
        byteToChar.put(250, 250);
        byteToChar.put(251, 251);
        byteToChar.put(252, 252);
        byteToChar.put(253, 253);
        byteToChar.put(254, 254);
        byteToChar.put(255, 255);
        // Builds the encoder table by swapping the key and value of every decoding entry. The 256
        // values above are all distinct, so no put overwrites another and charToByte ends with 256
        // entries whatever order the HashMap iterates in. If two bytes were ever given the same
        // char, the byte kept for that char would depend on that iteration order.
        for (Map.Entry<Integer, Integer> entry : byteToChar.entrySet())
            charToByte.put(entry.getValue(), entry.getKey());
    }

    /**
     * Holds no per-instance state, since both tables are static; creating many instances costs no
     * extra table building.
     */
    public Cp1252Encoding()
    {
        super(1252);
    }
    /**
     * Encodes one char into one byte in two stages and never throws for any char. A table hit
     * returns the inverted byte, a char named in the switch returns the byte of its substitute,
     * and every other char returns 0x3F. Several chars share one substitute, and all unknown chars
     * share the fallback, so toChar(toByte(c)) equals c only for chars found in charToByte.
     */
    @Override
    protected byte toByte(char ch)
    {
        // The (int) cast matters: containsKey and get take Object, so a bare char would box to
        // Character, which never equals the Integer keys, and every lookup would miss. byteValue
        // narrows the stored 0..255 value to Java's signed byte. For example, char 8364 finds 128
        // and returns (byte) -128, which toChar undoes with its 0xff mask.
        if (charToByte.containsKey((int) ch))
            return charToByte.get((int) ch).byteValue();

        // Some characters are missing and can be mapped to other characters.

		switch (ch)
		{
			// Reached only for chars absent from charToByte. Every case label is 0x0100 or higher
			// and none is a key of that table, so no case ever shadows a direct table hit. Each
			// case only reassigns ch and breaks, leaving the conversion to the single cast after
			// the switch.
			case 0x0100:
				ch = 0x0041;
				break;
			case 0x0101:
				ch = 0x0061;
				break;
			// Substitution is many-to-one: 0x0100, 0x0102 and 0x0104 all become 0x0041 and so
			// encode to byte 65. toChar decodes that byte as 65, not as any of the three inputs.
			case 0x0102:
				ch = 0x0041;
				break;
			case 0x0103:
				ch = 0x0061;
				break;
			case 0x0104:
				ch = 0x0041;
				break;
			case 0x0105:
				ch = 0x0061;
				break;
			case 0x0106:
				ch = 0x0043;
				break;
			case 0x0107:
				ch = 0x0063;
				break;
			case 0x0108:
				ch = 0x0043;
				break;
			case 0x0109:
				ch = 0x0063;
				break;
			case 0x010A:
				ch = 0x0043;
				break;
			case 0x010B:
				ch = 0x0063;
				break;
			case 0x010C:
				ch = 0x0043;
				break;
			case 0x010D:
				ch = 0x0063;
				break;
			case 0x010E:
				ch = 0x0044;
				break;
			case 0x010F:
				ch = 0x0064;
				break;
			case 0x0110:
				// A substitute need not be below 0x80. Here 0x0110 becomes 0x00D0 and the cast
				// yields byte -48. toChar masks that back to 208 and looks up key 208, which
				// decodes to 208.
				ch = 0x00D0;
				break;
			case 0x0111:
				ch = 0x0064;
				break;
			case 0x0112:
				ch = 0x0045;
				break;
			case 0x0113:
				ch = 0x0065;
				break;
			case 0x0114:
				ch = 0x0045;
				break;
			case 0x0115:
				ch = 0x0065;
				break;
			case 0x0116:
				ch = 0x0045;
				break;
			case 0x0117:
				ch = 0x0065;
				break;
			case 0x0118:
				ch = 0x0045;
				break;
			case 0x0119:
				ch = 0x0065;
				break;
			case 0x011A:
				ch = 0x0045;
				break;
			case 0x011B:
				ch = 0x0065;
				break;
			case 0x011C:
				ch = 0x0047;
				break;
			case 0x011D:
				ch = 0x0067;
				break;
			case 0x011E:
				ch = 0x0047;
				break;
			case 0x011F:
				ch = 0x0067;
				break;
			case 0x0120:
				ch = 0x0047;
				break;
			case 0x0121:
				ch = 0x0067;
				break;
			case 0x0122:
				ch = 0x0047;
				break;
			case 0x0123:
				ch = 0x0067;
				break;
			case 0x0124:
				ch = 0x0048;
				break;
			case 0x0125:
				ch = 0x0068;
				break;
			case 0x0126:
				ch = 0x0048;
				break;
			case 0x0127:
				ch = 0x0068;
				break;
			case 0x0128:
				ch = 0x0049;
				break;
			case 0x0129:
				ch = 0x0069;
				break;
			case 0x012A:
				ch = 0x0049;
				break;
			case 0x012B:
				ch = 0x0069;
				break;
			case 0x012C:
				ch = 0x0049;
				break;
			case 0x012D:
				ch = 0x0069;
				break;
			case 0x012E:
				ch = 0x0049;
				break;
			case 0x012F:
				ch = 0x0069;
				break;
			case 0x0130:
				ch = 0x0049;
				break;
			case 0x0131:
				ch = 0x0069;
				break;
			case 0x0134:
				ch = 0x004A;
				break;
			case 0x0135:
				ch = 0x006A;
				break;
			case 0x0136:
				ch = 0x004B;
				break;
			case 0x0137:
				ch = 0x006B;
				break;
			case 0x0139:
				ch = 0x004C;
				break;
			case 0x013A:
				ch = 0x006C;
				break;
			case 0x013B:
				ch = 0x004C;
				break;
			case 0x013C:
				ch = 0x006C;
				break;
			case 0x013D:
				ch = 0x004C;
				break;
			case 0x013E:
				ch = 0x006C;
				break;
			case 0x0141:
				ch = 0x004C;
				break;
			case 0x0142:
				ch = 0x006C;
				break;
			case 0x0143:
				ch = 0x004E;
				break;
			case 0x0144:
				ch = 0x006E;
				break;
			case 0x0145:
				ch = 0x004E;
				break;
			case 0x0146:
				ch = 0x006E;
				break;
			case 0x0147:
				ch = 0x004E;
				break;
			case 0x0148:
				ch = 0x006E;
				break;
			case 0x014C:
				ch = 0x004F;
				break;
			case 0x014D:
				ch = 0x006F;
				break;
			case 0x014E:
				ch = 0x004F;
				break;
			case 0x014F:
				ch = 0x006F;
				break;
			case 0x0150:
				ch = 0x004F;
				break;
			case 0x0151:
				ch = 0x006F;
				break;
			case 0x0154:
				ch = 0x0052;
				break;
			case 0x0155:
				ch = 0x0072;
				break;
			case 0x0156:
				ch = 0x0052;
				break;
			case 0x0157:
				ch = 0x0072;
				break;
			case 0x0158:
				ch = 0x0052;
				break;
			case 0x0159:
				ch = 0x0072;
				break;
			case 0x015A:
				ch = 0x0053;
				break;
			case 0x015B:
				ch = 0x0073;
				break;
			case 0x015C:
				ch = 0x0053;
				break;
			case 0x015D:
				ch = 0x0073;
				break;
			case 0x015E:
				ch = 0x0053;
				break;
			case 0x015F:
				ch = 0x0073;
				break;
			case 0x0162:
				ch = 0x0054;
				break;
			case 0x0163:
				ch = 0x0074;
				break;
			case 0x0164:
				ch = 0x0054;
				break;
			case 0x0165:
				ch = 0x0074;
				break;
			case 0x0166:
				ch = 0x0054;
				break;
			case 0x0167:
				ch = 0x0074;
				break;
			case 0x0168:
				ch = 0x0055;
				break;
			case 0x0169:
				ch = 0x0075;
				break;
			case 0x016A:
				ch = 0x0055;
				break;
			case 0x016B:
				ch = 0x0075;
				break;
			case 0x016C:
				ch = 0x0055;
				break;
			case 0x016D:
				ch = 0x0075;
				break;
			case 0x016E:
				ch = 0x0055;
				break;
			case 0x016F:
				ch = 0x0075;
				break;
			case 0x0170:
				ch = 0x0055;
				break;
			case 0x0171:
				ch = 0x0075;
				break;
			case 0x0172:
				ch = 0x0055;
				break;
			case 0x0173:
				ch = 0x0075;
				break;
			case 0x0174:
				ch = 0x0057;
				break;
			case 0x0175:
				ch = 0x0077;
				break;
			case 0x0176:
				ch = 0x0059;
				break;
			case 0x0177:
				ch = 0x0079;
				break;
			case 0x0179:
				ch = 0x005A;
				break;
			case 0x017A:
				ch = 0x007A;
				break;
			case 0x017B:
				ch = 0x005A;
				break;
			case 0x017C:
				ch = 0x007A;
				break;
			case 0x0180:
				ch = 0x0062;
				break;
			case 0x0189:
				ch = 0x00D0;
				break;
			case 0x0191:
				ch = 0x0083;
				break;
			case 0x0197:
				ch = 0x0049;
				break;
			case 0x019A:
				ch = 0x006C;
				break;
			case 0x019F:
				ch = 0x004F;
				break;
			case 0x01A0:
				ch = 0x004F;
				break;
			case 0x01A1:
				ch = 0x006F;
				break;
			case 0x01AB:
				ch = 0x0074;
				break;
			case 0x01AE:
				ch = 0x0054;
				break;
			case 0x01AF:
				ch = 0x0055;
				break;
			case 0x01B0:
				ch = 0x0075;
				break;
			case 0x01B6:
				ch = 0x007A;
				break;
			case 0x01C0:
				ch = 0x007C;
				break;
			case 0x01C3:
				ch = 0x0021;
				break;
			case 0x01CD:
				ch = 0x0041;
				break;
			case 0x01CE:
				ch = 0x0061;
				break;
			case 0x01CF:
				ch = 0x0049;
				break;
			case 0x01D0:
				ch = 0x0069;
				break;
			case 0x01D1:
				ch = 0x004F;
				break;
			case 0x01D2:
				ch = 0x006F;
				break;
			case 0x01D3:
				ch = 0x0055;
				break;
			case 0x01D4:
				ch = 0x0075;
				break;
			case 0x01D5:
				ch = 0x0055;
				break;
			case 0x01D6:
				ch = 0x0075;
				break;
			case 0x01D7:
				ch = 0x0055;
				break;
			case 0x01D8:
				ch = 0x0075;
				break;
			case 0x01D9:
				ch = 0x0055;
				break;
			case 0x01DA:
				ch = 0x0075;
				break;
			case 0x01DB:
				ch = 0x0055;
				break;
			case 0x01DC:
				ch = 0x0075;
				break;
			case 0x01DE:
				ch = 0x0041;
				break;
			case 0x01DF:
				ch = 0x0061;
				break;
			case 0x01E4:
				ch = 0x0047;
				break;
			case 0x01E5:
				ch = 0x0067;
				break;
			case 0x01E6:
				ch = 0x0047;
				break;
			case 0x01E7:
				ch = 0x0067;
				break;
			case 0x01E8:
				ch = 0x004B;
				break;
			case 0x01E9:
				ch = 0x006B;
				break;
			case 0x01EA:
				ch = 0x004F;
				break;
			case 0x01EB:
				ch = 0x006F;
				break;
			case 0x01EC:
				ch = 0x004F;
				break;
			case 0x01ED:
				ch = 0x006F;
				break;
			case 0x01F0:
				ch = 0x006A;
				break;
			case 0x0261:
				ch = 0x0067;
				break;
			case 0x02B9:
				ch = 0x0027;
				break;
			case 0x02BA:
				ch = 0x0022;
				break;
			case 0x02BC:
				ch = 0x0027;
				break;
			case 0x02C4:
				ch = 0x005E;
				break;
			case 0x02C8:
				ch = 0x0027;
				break;
			case 0x02C9:
				ch = 0x00AF;
				break;
			case 0x02CA:
				ch = 0x00B4;
				break;
			case 0x02CB:
				ch = 0x0060;
				break;
			case 0x02CD:
				ch = 0x005F;
				break;
			case 0x02DA:
				ch = 0x00B0;
				break;
			case 0x0300:
				ch = 0x0060;
				break;
			case 0x0301:
				ch = 0x00B4;
				break;
			case 0x0302:
				ch = 0x005E;
				break;
			case 0x0303:
				ch = 0x007E;
				break;
			case 0x0304:
				ch = 0x00AF;
				break;
			case 0x0305:
				ch = 0x00AF;
				break;
			case 0x0308:
				ch = 0x00A8;
				break;
			case 0x030A:
				ch = 0x00B0;
				break;
			case 0x030E:
				ch = 0x0022;
				break;
			case 0x0327:
				ch = 0x00B8;
				break;
			case 0x0331:
				ch = 0x005F;
				break;
			case 0x0332:
				ch = 0x005F;
				break;
			case 0x037E:
				ch = 0x003B;
				break;
			case 0x0393:
				ch = 0x0047;
				break;
			case 0x0398:
				ch = 0x0054;
				break;
			case 0x03A3:
				ch = 0x0053;
				break;
			case 0x03A6:
				ch = 0x0046;
				break;
			case 0x03A9:
				ch = 0x004F;
				break;
			case 0x03B1:
				ch = 0x0061;
				break;
			case 0x03B2:
				ch = 0x00DF;
				break;
			case 0x03B4:
				ch = 0x0064;
				break;
			case 0x03B5:
				ch = 0x0065;
				break;
			case 0x03BC:
				ch = 0x00B5;
				break;
			case 0x03C0:
				ch = 0x0070;
				break;
			case 0x03C3:
				ch = 0x0073;
				break;
			case 0x03C4:
				ch = 0x0074;
				break;
			case 0x03C6:
				ch = 0x0066;
				break;
			case 0x04BB:
				ch = 0x0068;
				break;
			case 0x0589:
				ch = 0x003A;
				break;
			case 0x066A:
				ch = 0x0025;
				break;
			// Cases 0x2000 through 0x2006 collapse to 0x0020, as 0x3000 does further down, so all
			// these code points encode to byte 32.
			case 0x2000:
				ch = 0x0020;
				break;
			case 0x2001:
				ch = 0x0020;
				break;
			case 0x2002:
				ch = 0x0020;
				break;
			case 0x2003:
				ch = 0x0020;
				break;
			case 0x2004:
				ch = 0x0020;
				break;
			case 0x2005:
				ch = 0x0020;
				break;
			case 0x2006:
				ch = 0x0020;
				break;
			case 0x2010:
				ch = 0x002D;
				break;
			case 0x2011:
				ch = 0x002D;
				break;
			case 0x2017:
				ch = 0x003D;
				break;
			case 0x2024:
				ch = 0x00B7;
				break;
			case 0x2032:
				ch = 0x0027;
				break;
			case 0x2035:
				ch = 0x0060;
				break;
			case 0x2044:
				ch = 0x002F;
				break;
			case 0x2070:
				ch = 0x00B0;
				break;
			case 0x2074:
				ch = 0x0034;
				break;
			case 0x2075:
				ch = 0x0035;
				break;
			case 0x2076:
				ch = 0x0036;
				break;
			case 0x2077:
				ch = 0x0037;
				break;
			case 0x2078:
				ch = 0x0038;
				break;
			case 0x207F:
				ch = 0x006E;
				break;
			// 0x2080 to 0x2089 map in order onto 0x0030 to 0x0039, so each result is its label
			// minus 0x2050; for example, 0x2085 - 0x2050 = 0x0035.
			case 0x2080:
				ch = 0x0030;
				break;
			case 0x2081:
				ch = 0x0031;
				break;
			case 0x2082:
				ch = 0x0032;
				break;
			case 0x2083:
				ch = 0x0033;
				break;
			case 0x2084:
				ch = 0x0034;
				break;
			case 0x2085:
				ch = 0x0035;
				break;
			case 0x2086:
				ch = 0x0036;
				break;
			case 0x2087:
				ch = 0x0037;
				break;
			case 0x2088:
				ch = 0x0038;
				break;
			case 0x2089:
				ch = 0x0039;
				break;
			case 0x20A1:
				ch = 0x00A2;
				break;
			case 0x20A4:
				ch = 0x00A3;
				break;
			case 0x20A7:
				ch = 0x0050;
				break;
			case 0x2102:
				ch = 0x0043;
				break;
			case 0x2107:
				ch = 0x0045;
				break;
			case 0x210A:
				ch = 0x0067;
				break;
			case 0x210B:
				ch = 0x0048;
				break;
			case 0x210C:
				ch = 0x0048;
				break;
			case 0x210D:
				ch = 0x0048;
				break;
			case 0x210E:
				ch = 0x0068;
				break;
			case 0x2110:
				ch = 0x0049;
				break;
			case 0x2111:
				ch = 0x0049;
				break;
			case 0x2112:
				ch = 0x004C;
				break;
			case 0x2113:
				ch = 0x006C;
				break;
			case 0x2115:
				ch = 0x004E;
				break;
			case 0x2118:
				ch = 0x0050;
				break;
			case 0x2119:
				ch = 0x0050;
				break;
			case 0x211A:
				ch = 0x0051;
				break;
			case 0x211B:
				ch = 0x0052;
				break;
			case 0x211C:
				ch = 0x0052;
				break;
			case 0x211D:
				ch = 0x0052;
				break;
			case 0x2124:
				ch = 0x005A;
				break;
			case 0x2128:
				ch = 0x005A;
				break;
			case 0x212A:
				ch = 0x004B;
				break;
			case 0x212B:
				ch = 0x00C5;
				break;
			case 0x212C:
				ch = 0x0042;
				break;
			case 0x212D:
				ch = 0x0043;
				break;
			case 0x212E:
				ch = 0x0065;
				break;
			case 0x212F:
				ch = 0x0065;
				break;
			case 0x2130:
				ch = 0x0045;
				break;
			case 0x2131:
				ch = 0x0046;
				break;
			case 0x2133:
				ch = 0x004D;
				break;
			case 0x2134:
				ch = 0x006F;
				break;
			case 0x2205:
				ch = 0x00D8;
				break;
			case 0x2212:
				ch = 0x002D;
				break;
			case 0x2213:
				ch = 0x00B1;
				break;
			case 0x2215:
				ch = 0x002F;
				break;
			case 0x2216:
				ch = 0x005C;
				break;
			case 0x2217:
				ch = 0x002A;
				break;
			case 0x2218:
				ch = 0x00B0;
				break;
			case 0x2219:
				ch = 0x00B7;
				break;
			case 0x221A:
				ch = 0x0076;
				break;
			case 0x221E:
				ch = 0x0038;
				break;
			case 0x2223:
				ch = 0x007C;
				break;
			case 0x2229:
				ch = 0x006E;
				break;
			case 0x2236:
				ch = 0x003A;
				break;
			case 0x223C:
				ch = 0x007E;
				break;
			case 0x2248:
				ch = 0x0098;
				break;
			case 0x2261:
				ch = 0x003D;
				break;
			case 0x2264:
				ch = 0x003D;
				break;
			case 0x2265:
				ch = 0x003D;
				break;
			case 0x226A:
				ch = 0x00AB;
				break;
			case 0x226B:
				ch = 0x00BB;
				break;
			case 0x22C5:
				ch = 0x00B7;
				break;
			case 0x2302:
				ch = 0x00A6;
				break;
			case 0x2303:
				ch = 0x005E;
				break;
			case 0x2310:
				ch = 0x00AC;
				break;
			case 0x2320:
				ch = 0x0028;
				break;
			case 0x2321:
				ch = 0x0029;
				break;
			case 0x2329:
				ch = 0x003C;
				break;
			case 0x232A:
				ch = 0x003E;
				break;
			case 0x2500:
				ch = 0x002D;
				break;
			case 0x2502:
				ch = 0x00A6;
				break;
			case 0x250C:
				ch = 0x002B;
				break;
			case 0x2510:
				ch = 0x002B;
				break;
			case 0x2514:
				ch = 0x002B;
				break;
			case 0x2518:
				ch = 0x002B;
				break;
			case 0x251C:
				ch = 0x002B;
				break;
			case 0x2524:
				ch = 0x00A6;
				break;
			case 0x252C:
				ch = 0x002D;
				break;
			case 0x2534:
				ch = 0x002D;
				break;
			case 0x253C:
				ch = 0x002B;
				break;
			// In the run from 0x2550 to 0x256C, every label becomes one of three substitutes,
			// 0x002B, 0x00A6 or 0x002D, so many distinct inputs produce identical bytes.
			case 0x2550:
				ch = 0x002D;
				break;
			case 0x2551:
				ch = 0x00A6;
				break;
			case 0x2552:
				ch = 0x002B;
				break;
			case 0x2553:
				ch = 0x002B;
				break;
			case 0x2554:
				ch = 0x002B;
				break;
			case 0x2555:
				ch = 0x002B;
				break;
			case 0x2556:
				ch = 0x002B;
				break;
			case 0x2557:
				ch = 0x002B;
				break;
			case 0x2558:
				ch = 0x002B;
				break;
			case 0x2559:
				ch = 0x002B;
				break;
			case 0x255A:
				ch = 0x002B;
				break;
			case 0x255B:
				ch = 0x002B;
				break;
			case 0x255C:
				ch = 0x002B;
				break;
			case 0x255D:
				ch = 0x002B;
				break;
			case 0x255E:
				ch = 0x00A6;
				break;
			case 0x255F:
				ch = 0x00A6;
				break;
			case 0x2560:
				ch = 0x00A6;
				break;
			case 0x2561:
				ch = 0x00A6;
				break;
			case 0x2562:
				ch = 0x00A6;
				break;
			case 0x2563:
				ch = 0x00A6;
				break;
			case 0x2564:
				ch = 0x002D;
				break;
			case 0x2565:
				ch = 0x002D;
				break;
			case 0x2566:
				ch = 0x002D;
				break;
			case 0x2567:
				ch = 0x002D;
				break;
			case 0x2568:
				ch = 0x002D;
				break;
			case 0x2569:
				ch = 0x002D;
				break;
			case 0x256A:
				ch = 0x002B;
				break;
			case 0x256B:
				ch = 0x002B;
				break;
			case 0x256C:
				ch = 0x002B;
				break;
			case 0x2580:
				ch = 0x00AF;
				break;
			case 0x2584:
				ch = 0x005F;
				break;
			case 0x2588:
				ch = 0x00A6;
				break;
			case 0x258C:
				ch = 0x00A6;
				break;
			case 0x2590:
				ch = 0x00A6;
				break;
			case 0x2591:
				ch = 0x00A6;
				break;
			case 0x2592:
				ch = 0x00A6;
				break;
			case 0x2593:
				ch = 0x00A6;
				break;
			case 0x25A0:
				ch = 0x00A6;
				break;
			case 0x263C:
				ch = 0x00A4;
				break;
			case 0x2758:
				ch = 0x007C;
				break;
			case 0x3000:
				ch = 0x0020;
				break;
			case 0x3008:
				ch = 0x003C;
				break;
			case 0x3009:
				ch = 0x003E;
				break;
			case 0x300A:
				ch = 0x00AB;
				break;
			case 0x300B:
				ch = 0x00BB;
				break;
			case 0x301A:
				ch = 0x005B;
				break;
			case 0x301B:
				ch = 0x005D;
				break;
			case 0x30FB:
				ch = 0x00B7;
				break;
			// From 0xFF01 to 0xFF5E each label maps to itself minus 0xFEE0: 0xFF21 - 0xFEE0 =
			// 0x0041 and 0xFF5E - 0xFEE0 = 0x007E. 0xFF1F has no case, but the default gives it
			// 0x003F, the same value the subtraction would give, so the gap does not change the
			// encoded result.
			case 0xFF01:
				ch = 0x0021;
				break;
			case 0xFF02:
				ch = 0x0022;
				break;
			case 0xFF03:
				ch = 0x0023;
				break;
			case 0xFF04:
				ch = 0x0024;
				break;
			case 0xFF05:
				ch = 0x0025;
				break;
			case 0xFF06:
				ch = 0x0026;
				break;
			case 0xFF07:
				ch = 0x0027;
				break;
			case 0xFF08:
				ch = 0x0028;
				break;
			case 0xFF09:
				ch = 0x0029;
				break;
			case 0xFF0A:
				ch = 0x002A;
				break;
			case 0xFF0B:
				ch = 0x002B;
				break;
			case 0xFF0C:
				ch = 0x002C;
				break;
			case 0xFF0D:
				ch = 0x002D;
				break;
			case 0xFF0E:
				ch = 0x002E;
				break;
			case 0xFF0F:
				ch = 0x002F;
				break;
			case 0xFF10:
				ch = 0x0030;
				break;
			case 0xFF11:
				ch = 0x0031;
				break;
			case 0xFF12:
				ch = 0x0032;
				break;
			case 0xFF13:
				ch = 0x0033;
				break;
			case 0xFF14:
				ch = 0x0034;
				break;
			case 0xFF15:
				ch = 0x0035;
				break;
			case 0xFF16:
				ch = 0x0036;
				break;
			case 0xFF17:
				ch = 0x0037;
				break;
			case 0xFF18:
				ch = 0x0038;
				break;
			case 0xFF19:
				ch = 0x0039;
				break;
			case 0xFF1A:
				ch = 0x003A;
				break;
			case 0xFF1B:
				ch = 0x003B;
				break;
			case 0xFF1C:
				ch = 0x003C;
				break;
			case 0xFF1D:
				ch = 0x003D;
				break;
			case 0xFF1E:
				ch = 0x003E;
				break;
			case 0xFF20:
				ch = 0x0040;
				break;
			case 0xFF21:
				ch = 0x0041;
				break;
			case 0xFF22:
				ch = 0x0042;
				break;
			case 0xFF23:
				ch = 0x0043;
				break;
			case 0xFF24:
				ch = 0x0044;
				break;
			case 0xFF25:
				ch = 0x0045;
				break;
			case 0xFF26:
				ch = 0x0046;
				break;
			case 0xFF27:
				ch = 0x0047;
				break;
			case 0xFF28:
				ch = 0x0048;
				break;
			case 0xFF29:
				ch = 0x0049;
				break;
			case 0xFF2A:
				ch = 0x004A;
				break;
			case 0xFF2B:
				ch = 0x004B;
				break;
			case 0xFF2C:
				ch = 0x004C;
				break;
			case 0xFF2D:
				ch = 0x004D;
				break;
			case 0xFF2E:
				ch = 0x004E;
				break;
			case 0xFF2F:
				ch = 0x004F;
				break;
			case 0xFF30:
				ch = 0x0050;
				break;
			case 0xFF31:
				ch = 0x0051;
				break;
			case 0xFF32:
				ch = 0x0052;
				break;
			case 0xFF33:
				ch = 0x0053;
				break;
			case 0xFF34:
				ch = 0x0054;
				break;
			case 0xFF35:
				ch = 0x0055;
				break;
			case 0xFF36:
				ch = 0x0056;
				break;
			case 0xFF37:
				ch = 0x0057;
				break;
			case 0xFF38:
				ch = 0x0058;
				break;
			case 0xFF39:
				ch = 0x0059;
				break;
			case 0xFF3A:
				ch = 0x005a;
				break;
			case 0xFF3B:
				ch = 0x005b;
				break;
			case 0xFF3C:
				ch = 0x005c;
				break;
			case 0xFF3D:
				ch = 0x005d;
				break;
			case 0xFF3E:
				ch = 0x005e;
				break;
			case 0xFF3F:
				ch = 0x005f;
				break;
			case 0xFF40:
				ch = 0x0060;
				break;
			case 0xFF41:
				ch = 0x0061;
				break;
			case 0xFF42:
				ch = 0x0062;
				break;
			case 0xFF43:
				ch = 0x0063;
				break;
			case 0xFF44:
				ch = 0x0064;
				break;
			case 0xFF45:
				ch = 0x0065;
				break;
			case 0xFF46:
				ch = 0x0066;
				break;
			case 0xFF47:
				ch = 0x0067;
				break;
			case 0xFF48:
				ch = 0x0068;
				break;
			case 0xFF49:
				ch = 0x0069;
				break;
			case 0xFF4A:
				ch = 0x006A;
				break;
			case 0xFF4B:
				ch = 0x006B;
				break;
			case 0xFF4C:
				ch = 0x006C;
				break;
			case 0xFF4D:
				ch = 0x006D;
				break;
			case 0xFF4E:
				ch = 0x006E;
				break;
			case 0xFF4F:
				ch = 0x006F;
				break;
			case 0xFF50:
				ch = 0x0070;
				break;
			case 0xFF51:
				ch = 0x0071;
				break;
			case 0xFF52:
				ch = 0x0072;
				break;
			case 0xFF53:
				ch = 0x0073;
				break;
			case 0xFF54:
				ch = 0x0074;
				break;
			case 0xFF55:
				ch = 0x0075;
				break;
			case 0xFF56:
				ch = 0x0076;
				break;
			case 0xFF57:
				ch = 0x0077;
				break;
			case 0xFF58:
				ch = 0x0078;
				break;
			case 0xFF59:
				ch = 0x0079;
				break;
			case 0xFF5A:
				ch = 0x007a;
				break;
			case 0xFF5B:
				ch = 0x007b;
				break;
			case 0xFF5C:
				ch = 0x007c;
				break;
			case 0xFF5D:
				ch = 0x007d;
				break;
			case 0xFF5E:
				ch = 0x007e;
				break;
			// Any other char becomes 0x003F, including surrogate halves, which toByte sees one
			// char at a time. A character stored as two surrogate chars therefore yields two such
			// bytes. For example, 0x4E00 is neither a table key nor a case label and encodes to
			// byte 63.
			default:
				ch = 0x003f;
				break;
		}
		// Every substitute chosen above is at most 0x00FF, so this cast keeps all of ch in the low
		// eight bits. The substitute is not looked up again in charToByte, so the byte's unsigned
		// value is the substitute code itself. For example, 0xFF0C becomes 0x002C and returns byte
		// 44.
		return (byte) ch;
    }
    /**
     * Decodes one byte by table lookup. byteToChar holds every key from 0 to 255 and every masked
     * byte falls in that range, so get never returns null here and no byte value makes this method
     * throw.
     */
    @Override
    protected char toChar(byte value)
    {
        // Masking with 0xff turns the signed byte into 0..255 before boxing, so byte -128 looks up
        // key 128 and yields char 8364. Without the mask, negative bytes would miss the table and
        // intValue would throw on the null result.
        return (char) byteToChar.get((int) (value&0xff)).intValue();
    }
}
