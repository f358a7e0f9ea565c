/*
 * Converts between Java chars and single bytes of a 256-entry code page, for use by the
 * SingleByteEncoding base class. A static decode table maps each byte value 0–255 to a code point.
 * The class initializer inverts that table into an encode table once, before any instance exists.
 * toChar masks the byte to 0–255 and looks it up. toByte first tries the exact inverse lookup;
 * failing that, it substitutes a look-alike through a fixed switch, or else the '?' byte. Both
 * tables are static, so every instance shares them and holds no state of its own.
 */
package com.belvovio.watermark.internal.c.a.ms.core.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Overrides the two per-unit hooks of SingleByteEncoding, toByte and toChar. Each works on exactly
 * one character or one byte, with no lookahead and no context.
 */
public class Cp850Encoding extends SingleByteEncoding {
	/**
	 * Maps each unsigned byte value, as an Integer key from 0 to 255, to the code point it decodes
	 * to. It is filled once by the static block below and shared by all instances. toChar relies
	 * on every key in that range being present. A missing key would make get return null, and the
	 * unboxing cast would then throw NullPointerException.
	 */
	static HashMap<Integer, Integer> decodeTable = new HashMap<Integer,Integer>();
	/**
	 * Inverse of decodeTable: the key is a code point and the value is the byte value 0–255. It is
	 * built only after decodeTable is complete, at the end of the static block. toByte consults it
	 * first, so any character it holds encodes to exactly one byte without reaching the fallback
	 * switch.
	 */
	static HashMap<Integer, Integer> encodeTable = new HashMap<Integer,Integer>();
	/**
	 * Runs once when the class is initialized, before any constructor or method can touch the
	 * tables, so no instance ever sees a partly filled map. All the puts must come before the
	 * inversion loop at the end. If the loop ran earlier, encodeTable would lack every pair added
	 * after it.
	 */
	static
	{
		// Keys 0 through 127 map to themselves, so in the lower half a byte and its code point are
		// the same number. After inversion, any char below 128 encodes to its own value; for
		// example, 65 becomes byte 65. This is also why toByte never reaches the switch for such
		// characters.
		decodeTable.put(0, 0);
		decodeTable.put(1, 1);
		decodeTable.put(2, 2);
		decodeTable.put(3, 3);
		decodeTable.put(4, 4);
		decodeTable.put(5, 5);
		decodeTable.put(6, 6);
		decodeTable.put(7, 7);
		decodeTable.put(8, 8);
		decodeTable.put(9, 9);
		decodeTable.put(10, 10);
		decodeTable.put(11, 11);
		decodeTable.put(12, 12);
		decodeTable.put(13, 13);
		decodeTable.put(14, 14);
		decodeTable.put(15, 15);
		decodeTable.put(16, 16);
		decodeTable.put(17, 17);
		decodeTable.put(18, 18);
		decodeTable.put(19, 19);
		decodeTable.put(20, 20);
		decodeTable.put(21, 21);
		decodeTable.put(22, 22);
		decodeTable.put(23, 23);
		decodeTable.put(24, 24);
		decodeTable.put(25, 25);
		decodeTable.put(26, 26);
		decodeTable.put(27, 27);
		decodeTable.put(28, 28);
		decodeTable.put(29, 29);
		decodeTable.put(30, 30);
		decodeTable.put(31, 31);
		decodeTable.put(32, 32);
		decodeTable.put(33, 33);
		decodeTable.put(34, 34);
		decodeTable.put(35, 35);
		decodeTable.put(36, 36);
		decodeTable.put(37, 37);
		decodeTable.put(38, 38);
		decodeTable.put(39, 39);
		decodeTable.put(40, 40);
		decodeTable.put(41, 41);
		decodeTable.put(42, 42);
		decodeTable.put(43, 43);
		decodeTable.put(44, 44);
		decodeTable.put(45, 45);
		decodeTable.put(46, 46);
		decodeTable.put(47, 47);
		decodeTable.put(48, 48);
		decodeTable.put(49, 49);
		decodeTable.put(50, 50);
		decodeTable.put(51, 51);
		decodeTable.put(52, 52);
		decodeTable.put(53, 53);
		decodeTable.put(54, 54);
		decodeTable.put(55, 55);
		decodeTable.put(56, 56);
		decodeTable.put(57, 57);
		decodeTable.put(58, 58);
		decodeTable.put(59, 59);
		decodeTable.put(60, 60);
		decodeTable.put(61, 61);
		decodeTable.put(62, 62);
		decodeTable.put(63, 63);
		decodeTable.put(64, 64);
		decodeTable.put(65, 65);
		decodeTable.put(66, 66);
		decodeTable.put(67, 67);
		decodeTable.put(68, 68);
		decodeTable.put(69, 69);
		decodeTable.put(70, 70);
		decodeTable.put(71, 71);
		decodeTable.put(72, 72);
		decodeTable.put(73, 73);
		decodeTable.put(74, 74);
		decodeTable.put(75, 75);
		decodeTable.put(76, 76);
		decodeTable.put(77, 77);
		decodeTable.put(78, 78);
		decodeTable.put(79, 79);
		decodeTable.put(80, 80);
		decodeTable.put(81, 81);
		decodeTable.put(82, 82);
		decodeTable.put(83, 83);
		decodeTable.put(84, 84);
		decodeTable.put(85, 85);
		decodeTable.put(86, 86);
		decodeTable.put(87, 87);
		decodeTable.put(88, 88);
		decodeTable.put(89, 89);
		decodeTable.put(90, 90);
		decodeTable.put(91, 91);
		decodeTable.put(92, 92);
		decodeTable.put(93, 93);
		decodeTable.put(94, 94);
		decodeTable.put(95, 95);
		decodeTable.put(96, 96);
		decodeTable.put(97, 97);
		decodeTable.put(98, 98);
		decodeTable.put(99, 99);
		decodeTable.put(100,100);
		decodeTable.put(101,101);
		decodeTable.put(102,102);
		decodeTable.put(103,103);
		decodeTable.put(104,104);
		decodeTable.put(105,105);
		decodeTable.put(106,106);
		decodeTable.put(107,107);
		decodeTable.put(108,108);
		decodeTable.put(109,109);
		decodeTable.put(110,110);
		decodeTable.put(111,111);
		decodeTable.put(112,112);
		decodeTable.put(113,113);
		decodeTable.put(114,114);
		decodeTable.put(115,115);
		decodeTable.put(116,116);
		decodeTable.put(117,117);
		decodeTable.put(118,118);
		decodeTable.put(119,119);
		decodeTable.put(120,120);
		decodeTable.put(121,121);
		decodeTable.put(122,122);
		decodeTable.put(123,123);
		decodeTable.put(124,124);
		decodeTable.put(125,125);
		decodeTable.put(126,126);
		decodeTable.put(127,127);
		// From 128 upward the values no longer equal the keys. Key 128 holds 199. So toChar of
		// byte -128 (unsigned 128) returns char 199, and toByte of char 199 returns (byte)128,
		// which Java stores as -128.
		decodeTable.put(128,199);
		decodeTable.put(129,252);
		decodeTable.put(130,233);
		decodeTable.put(131,226);
		decodeTable.put(132,228);
		decodeTable.put(133,224);
		decodeTable.put(134,229);
		decodeTable.put(135,231);
		decodeTable.put(136,234);
		decodeTable.put(137,235);
		decodeTable.put(138,232);
		decodeTable.put(139,239);
		decodeTable.put(140,238);
		decodeTable.put(141,236);
		decodeTable.put(142,196);
		decodeTable.put(143,197);
		decodeTable.put(144,201);
		decodeTable.put(145,230);
		decodeTable.put(146,198);
		decodeTable.put(147,244);
		decodeTable.put(148,246);
		decodeTable.put(149,242);
		decodeTable.put(150,251);
		decodeTable.put(151,249);
		decodeTable.put(152,255);
		decodeTable.put(153,214);
		decodeTable.put(154,220);
		decodeTable.put(155,248);
		decodeTable.put(156,163);
		decodeTable.put(157,216);
		decodeTable.put(158,215);
		// Some values exceed 255, such as 402 here. They still fit in a char, which holds up to
		// 65535, so the cast in toChar returns them unchanged.
		decodeTable.put(159,402);
		decodeTable.put(160,225);
		decodeTable.put(161,237);
		decodeTable.put(162,243);
		decodeTable.put(163,250);
		decodeTable.put(164,241);
		decodeTable.put(165,209);
		decodeTable.put(166,170);
		decodeTable.put(167,186);
		decodeTable.put(168,191);
		decodeTable.put(169,174);
		decodeTable.put(170,172);
		decodeTable.put(171,189);
		decodeTable.put(172,188);
		decodeTable.put(173,161);
		decodeTable.put(174,171);
		decodeTable.put(175,187);
		// The largest values in the table lie in the 9000s, up to 9632 at key 254. Each is a
		// single UTF-16 unit, so one char can carry each of them in both directions.
		decodeTable.put(176,9617); 
		decodeTable.put(177,9618); 
		decodeTable.put(178,9619); 
		decodeTable.put(179,9474); 
		decodeTable.put(180,9508); 
		decodeTable.put(181,193);
		decodeTable.put(182,194);
		decodeTable.put(183,192);
		decodeTable.put(184,169);
		decodeTable.put(185,9571); 
		decodeTable.put(186,9553); 
		decodeTable.put(187,9559); 
		decodeTable.put(188,9565); 
		decodeTable.put(189,162);
		decodeTable.put(190,165);
		decodeTable.put(191,9488); 
		decodeTable.put(192,9492); 
		decodeTable.put(193,9524); 
		decodeTable.put(194,9516); 
		decodeTable.put(195,9500); 
		decodeTable.put(196,9472); 
		decodeTable.put(197,9532); 
		decodeTable.put(198,227);
		decodeTable.put(199,195);
		decodeTable.put(200,9562); 
		decodeTable.put(201,9556); 
		decodeTable.put(202,9577); 
		decodeTable.put(203,9574); 
		decodeTable.put(204,9568); 
		decodeTable.put(205,9552); 
		decodeTable.put(206,9580); 
		decodeTable.put(207,164);
		decodeTable.put(208,240);
		decodeTable.put(209,208);
		decodeTable.put(210,202);
		decodeTable.put(211,203);
		decodeTable.put(212,200);
		decodeTable.put(213,305);
		decodeTable.put(214,205);
		decodeTable.put(215,206);
		decodeTable.put(216,207);
		decodeTable.put(217,9496); 
		decodeTable.put(218,9484); 
		decodeTable.put(219,9608); 
		decodeTable.put(220,9604); 
		decodeTable.put(221,166);
		decodeTable.put(222,204);
		decodeTable.put(223,9600); 
		decodeTable.put(224,211);
		decodeTable.put(225,223);
		decodeTable.put(226,212);
		decodeTable.put(227,210);
		decodeTable.put(228,245);
		decodeTable.put(229,213);
		decodeTable.put(230,181);
		decodeTable.put(231,254);
		decodeTable.put(232,222);
		decodeTable.put(233,218);
		decodeTable.put(234,219);
		decodeTable.put(235,217);
		decodeTable.put(236,253);
		decodeTable.put(237,221);
		decodeTable.put(238,175);
		decodeTable.put(239,180);
		decodeTable.put(240,173);
		decodeTable.put(241,177);
		decodeTable.put(242,8215); 
		decodeTable.put(243,190);
		decodeTable.put(244,182);
		decodeTable.put(245,167);
		decodeTable.put(246,247);
		decodeTable.put(247,184);
		decodeTable.put(248,176);
		decodeTable.put(249,168);
		decodeTable.put(250,183);
		decodeTable.put(251,185);
		decodeTable.put(252,179);
		decodeTable.put(253,178);
		decodeTable.put(254,9632); 
		// Last key. With 0 through 255 each put exactly once, decodeTable holds 256 entries, one
		// for every value that b & 0xff can produce in toChar.
		decodeTable.put(255,160);
		// Inverts decodeTable by swapping each key and value. The 128 values below 128 are the
		// identity, and the 128 values from key 128 on are all different from each other and from
		// those. So encodeTable also ends with 256 entries. If two bytes ever shared a value, the
		// later put would overwrite the earlier one, and which byte survived would depend on
		// HashMap iteration order.
		for (Map.Entry<Integer, Integer> entry : decodeTable.entrySet()) {
  		  // Keys are stored as int code points, matching the (int)ch lookups in toByte. Integer
  		  // equality compares values, so the Integer boxed from a widened char finds the same
  		  // entry.
  		  encodeTable.put(entry.getValue(), entry.getKey());
  		}
	}
    /**
     * Passes 850 to the base constructor; nothing in this class reads it back. Creating more
     * instances builds no further tables, because both maps are static and already filled.
     */
    public Cp850Encoding() {
    	super(850);
    }

    /**
     * Encodes one char to one byte in two stages: an exact lookup in encodeTable, then a
     * look-alike substitution through the switch. It never throws for unmapped input; anything
     * unknown becomes byte 63. Characters outside the Basic Multilingual Plane arrive as surrogate
     * halves. No surrogate appears in either stage, so each half becomes 63 separately.
     */
    @Override
    protected byte toByte(char ch) {
    	// The cast widens the char to an int so it matches the Integer keys. Without it, the char
    	// would be boxed as a Character, and containsKey would find nothing, because a Character
    	// never equals an Integer.
    	if (encodeTable.containsKey((int)ch))
    		return (byte)(int)encodeTable.get((int)ch);
        // Reached only when the exact lookup missed, so a case label whose code point the table
        // also held would never run. Each case only rewrites ch to a replacement value. The single
        // return after the switch turns that value into the byte; nothing returns from inside the
        // switch.
        switch (ch)
        {
            // Accented letters are reduced to a plain letter below 128, which is its own byte
            // value. For example, 0x0100 becomes 0x41 and is returned as byte 65. Decoding that
            // byte gives back 65, not the original character.
            case 0x0100: ch = (char) 0x0041; break; // Ā => A
            case 0x0101: ch = (char) 0x0061; break; // ā => a
            case 0x0102: ch = (char) 0x0041; break; // Ă => A
            case 0x0103: ch = (char) 0x0061; break; // ă => a
            case 0x0104: ch = (char) 0x0041; break; // Ą => A
            case 0x0105: ch = (char) 0x0061; break; // ą => a
            case 0x0106: ch = (char) 0x0043; break; // Ć => C
            case 0x0107: ch = (char) 0x0063; break; // ć => c
            case 0x0108: ch = (char) 0x0043; break; // Ĉ => C
            case 0x0109: ch = (char) 0x0063; break; // ĉ => c
            case 0x010A: ch = (char) 0x0043; break; // Ċ => C
            case 0x010B: ch = (char) 0x0063; break; // ċ => c
            case 0x010C: ch = (char) 0x0043; break; // Č => C
            case 0x010D: ch = (char) 0x0063; break; // č => c
            case 0x010E: ch = (char) 0x0044; break; // Ď => D
            case 0x010F: ch = (char) 0x0064; break; // ď => d
            case 0x0110: ch = (char) 0x0044; break; // Đ => D
            case 0x0111: ch = (char) 0x0064; break; // đ => d
            case 0x0112: ch = (char) 0x0045; break; // Ē => E
            case 0x0113: ch = (char) 0x0065; break; // ē => e
            case 0x0114: ch = (char) 0x0045; break; // Ĕ => E
            case 0x0115: ch = (char) 0x0065; break; // ĕ => e
            case 0x0116: ch = (char) 0x0045; break; // Ė => E
            case 0x0117: ch = (char) 0x0065; break; // ė => e
            case 0x0118: ch = (char) 0x0045; break; // Ę => E
            case 0x0119: ch = (char) 0x0065; break; // ę => e
            case 0x011A: ch = (char) 0x0045; break; // Ě => E
            case 0x011B: ch = (char) 0x0065; break; // ě => e
            case 0x011C: ch = (char) 0x0047; break; // Ĝ => G
            case 0x011D: ch = (char) 0x0067; break; // ĝ => g
            case 0x011E: ch = (char) 0x0047; break; // Ğ => G
            case 0x011F: ch = (char) 0x0067; break; // ğ => g
            case 0x0120: ch = (char) 0x0047; break; // Ġ => G
            case 0x0121: ch = (char) 0x0067; break; // ġ => g
            case 0x0122: ch = (char) 0x0047; break; // Ģ => G
            case 0x0123: ch = (char) 0x0067; break; // ģ => g
            case 0x0124: ch = (char) 0x0048; break; // Ĥ => H
            case 0x0125: ch = (char) 0x0068; break; // ĥ => h
            case 0x0126: ch = (char) 0x0048; break; // Ħ => H
            case 0x0127: ch = (char) 0x0068; break; // ħ => h
            case 0x0128: ch = (char) 0x0049; break; // Ĩ => I
            case 0x0129: ch = (char) 0x0069; break; // ĩ => i
            case 0x012A: ch = (char) 0x0049; break; // Ī => I
            case 0x012B: ch = (char) 0x0069; break; // ī => i
            case 0x012C: ch = (char) 0x0049; break; // Ĭ => I
            case 0x012D: ch = (char) 0x0069; break; // ĭ => i
            case 0x012E: ch = (char) 0x0049; break; // Į => I
            case 0x012F: ch = (char) 0x0069; break; // į => i
            case 0x0130: ch = (char) 0x0049; break; // İ => I
            case 0x0134: ch = (char) 0x004A; break; // Ĵ => J
            case 0x0135: ch = (char) 0x006A; break; // ĵ => j
            case 0x0136: ch = (char) 0x004B; break; // Ķ => K
            case 0x0137: ch = (char) 0x006B; break; // ķ => k
            case 0x0139: ch = (char) 0x004C; break; // Ĺ => L
            case 0x013A: ch = (char) 0x006C; break; // ĺ => l
            case 0x013B: ch = (char) 0x004C; break; // Ļ => L
            case 0x013C: ch = (char) 0x006C; break; // ļ => l
            case 0x013D: ch = (char) 0x004C; break; // Ľ => L
            case 0x013E: ch = (char) 0x006C; break; // ľ => l
            case 0x0141: ch = (char) 0x004C; break; // Ł => L
            case 0x0142: ch = (char) 0x006C; break; // ł => l
            case 0x0143: ch = (char) 0x004E; break; // Ń => N
            case 0x0144: ch = (char) 0x006E; break; // ń => n
            case 0x0145: ch = (char) 0x004E; break; // Ņ => N
            case 0x0146: ch = (char) 0x006E; break; // ņ => n
            case 0x0147: ch = (char) 0x004E; break; // Ň => N
            case 0x0148: ch = (char) 0x006E; break; // ň => n
            case 0x014C: ch = (char) 0x004F; break; // Ō => O
            case 0x014D: ch = (char) 0x006F; break; // ō => o
            case 0x014E: ch = (char) 0x004F; break; // Ŏ => O
            case 0x014F: ch = (char) 0x006F; break; // ŏ => o
            case 0x0150: ch = (char) 0x004F; break; // Ő => O
            case 0x0151: ch = (char) 0x006F; break; // ő => o
            case 0x0152: ch = (char) 0x004F; break; // Œ => O
            case 0x0153: ch = (char) 0x006F; break; // œ => o
            case 0x0154: ch = (char) 0x0052; break; // Ŕ => R
            case 0x0155: ch = (char) 0x0072; break; // ŕ => r
            case 0x0156: ch = (char) 0x0052; break; // Ŗ => R
            case 0x0157: ch = (char) 0x0072; break; // ŗ => r
            case 0x0158: ch = (char) 0x0052; break; // Ř => R
            case 0x0159: ch = (char) 0x0072; break; // ř => r
            case 0x015A: ch = (char) 0x0053; break; // Ś => S
            case 0x015B: ch = (char) 0x0073; break; // ś => s
            case 0x015C: ch = (char) 0x0053; break; // Ŝ => S
            case 0x015D: ch = (char) 0x0073; break; // ŝ => s
            case 0x015E: ch = (char) 0x0053; break; // Ş => S
            case 0x015F: ch = (char) 0x0073; break; // ş => s
            case 0x0160: ch = (char) 0x0053; break; // Š => S
            case 0x0161: ch = (char) 0x0073; break; // š => s
            case 0x0162: ch = (char) 0x0054; break; // Ţ => T
            case 0x0163: ch = (char) 0x0074; break; // ţ => t
            case 0x0164: ch = (char) 0x0054; break; // Ť => T
            case 0x0165: ch = (char) 0x0074; break; // ť => t
            case 0x0166: ch = (char) 0x0054; break; // Ŧ => T
            case 0x0167: ch = (char) 0x0074; break; // ŧ => t
            case 0x0168: ch = (char) 0x0055; break; // Ũ => U
            case 0x0169: ch = (char) 0x0075; break; // ũ => u
            case 0x016A: ch = (char) 0x0055; break; // Ū => U
            case 0x016B: ch = (char) 0x0075; break; // ū => u
            case 0x016C: ch = (char) 0x0055; break; // Ŭ => U
            case 0x016D: ch = (char) 0x0075; break; // ŭ => u
            case 0x016E: ch = (char) 0x0055; break; // Ů => U
            case 0x016F: ch = (char) 0x0075; break; // ů => u
            case 0x0170: ch = (char) 0x0055; break; // Ű => U
            case 0x0171: ch = (char) 0x0075; break; // ű => u
            case 0x0172: ch = (char) 0x0055; break; // Ų => U
            case 0x0173: ch = (char) 0x0075; break; // ų => u
            case 0x0174: ch = (char) 0x0057; break; // Ŵ => W
            case 0x0175: ch = (char) 0x0077; break; // ŵ => w
            case 0x0176: ch = (char) 0x0059; break; // Ŷ => Y
            case 0x0177: ch = (char) 0x0079; break; // ŷ => y
            case 0x0178: ch = (char) 0x0059; break; // Ÿ => Y
            case 0x0179: ch = (char) 0x005A; break; // Ź => Z
            case 0x017A: ch = (char) 0x007A; break; // ź => z
            case 0x017B: ch = (char) 0x005A; break; // Ż => Z
            case 0x017C: ch = (char) 0x007A; break; // ż => z
            case 0x017D: ch = (char) 0x005A; break; // Ž => Z
            case 0x017E: ch = (char) 0x007A; break; // ž => z
            case 0x0180: ch = (char) 0x0062; break; // ƀ => b
            case 0x0189: ch = (char) 0x0044; break; // Ɖ => D
            // The replacement here is 0x9F, above 127. It is narrowed directly rather than looked
            // up, so it is a byte position in this code page, not a code point. (byte)0x9F is -97;
            // toChar of that byte reads key 159 and yields 402. Every replacement above 127 in
            // this switch works the same way.
            case 0x0191: ch = (char) 0x009F; break; // Ƒ => 
            case 0x0197: ch = (char) 0x0049; break; // Ɨ => I
            case 0x019A: ch = (char) 0x006C; break; // ƚ => l
            case 0x019F: ch = (char) 0x004F; break; // Ɵ => O
            case 0x01A0: ch = (char) 0x004F; break; // Ơ => O
            case 0x01A1: ch = (char) 0x006F; break; // ơ => o
            case 0x01A9: ch = (char) 0x0053; break; // Ʃ => S
            case 0x01AB: ch = (char) 0x0074; break; // ƫ => t
            case 0x01AE: ch = (char) 0x0054; break; // Ʈ => T
            case 0x01AF: ch = (char) 0x0055; break; // Ư => U
            case 0x01B0: ch = (char) 0x0075; break; // ư => u
            case 0x01B6: ch = (char) 0x005A; break; // Ƶ => Z
            // 0xB3 is likewise a byte position: toChar of it reads key 179 and returns 9474, not
            // 0xB3 itself.
            case 0x01C0: ch = (char) 0x00B3; break; // ǀ => |
            case 0x01C3: ch = (char) 0x0021; break; // ǃ => !
            case 0x01CD: ch = (char) 0x0041; break; // Ǎ => A
            case 0x01CE: ch = (char) 0x0061; break; // ǎ => a
            case 0x01CF: ch = (char) 0x0049; break; // Ǐ => I
            case 0x01D0: ch = (char) 0x0069; break; // ǐ => i
            case 0x01D1: ch = (char) 0x004F; break; // Ǒ => O
            case 0x01D2: ch = (char) 0x006F; break; // ǒ => o
            case 0x01D3: ch = (char) 0x0055; break; // Ǔ => U
            case 0x01D4: ch = (char) 0x0075; break; // ǔ => u
            case 0x01D5: ch = (char) 0x0055; break; // Ǖ => U
            case 0x01D6: ch = (char) 0x0075; break; // ǖ => u
            case 0x01D7: ch = (char) 0x0055; break; // Ǘ => U
            case 0x01D8: ch = (char) 0x0075; break; // ǘ => u
            case 0x01D9: ch = (char) 0x0055; break; // Ǚ => U
            case 0x01DA: ch = (char) 0x0075; break; // ǚ => u
            case 0x01DB: ch = (char) 0x0055; break; // Ǜ => U
            case 0x01DC: ch = (char) 0x0075; break; // ǜ => u
            case 0x01DE: ch = (char) 0x0041; break; // Ǟ => A
            case 0x01DF: ch = (char) 0x0061; break; // ǟ => a
            case 0x01E4: ch = (char) 0x0047; break; // Ǥ => G
            case 0x01E5: ch = (char) 0x0067; break; // ǥ => g
            case 0x01E6: ch = (char) 0x0047; break; // Ǧ => G
            case 0x01E7: ch = (char) 0x0067; break; // ǧ => g
            case 0x01E8: ch = (char) 0x004B; break; // Ǩ => K
            case 0x01E9: ch = (char) 0x006B; break; // ǩ => k
            case 0x01EA: ch = (char) 0x004F; break; // Ǫ => O
            case 0x01EB: ch = (char) 0x006F; break; // ǫ => o
            case 0x01EC: ch = (char) 0x004F; break; // Ǭ => O
            case 0x01ED: ch = (char) 0x006F; break; // ǭ => o
            case 0x01F0: ch = (char) 0x006A; break; // ǰ => j
            case 0x0261: ch = (char) 0x0067; break; // ɡ => g
            // 0x9B becomes byte -101, which decodes through key 155 to 248.
            case 0x0278: ch = (char) 0x009B; break; // ɸ => 
            // 0xEF is byte 239, which decodes to 180. Several later cases reuse this replacement,
            // so they all read back as 180.
            case 0x02B9: ch = (char) 0x00EF; break; // ʹ => 
            case 0x02BA: ch = (char) 0x0022; break; // ʺ => "
            case 0x02BC: ch = (char) 0x0027; break; // ʼ => '
            case 0x02C4: ch = (char) 0x005E; break; // ˄ => ^
            case 0x02C6: ch = (char) 0x005E; break; // ˆ => ^
            case 0x02C8: ch = (char) 0x0027; break; // ˈ => '
            // 0xC4 is byte 196, which decodes to 9472.
            case 0x02C9: ch = (char) 0x00C4; break; // ˉ => 
            case 0x02CA: ch = (char) 0x00EF; break; // ˊ => 
            case 0x02CB: ch = (char) 0x0027; break; // ˋ => '
            case 0x02CD: ch = (char) 0x005F; break; // ˍ => _
            case 0x02DA: ch = (char) 0x00F8; break; // ˚ => 
            case 0x02DC: ch = (char) 0x007E; break; // ˜ => ~
            case 0x0300: ch = (char) 0x0027; break; // ̀ => '
            case 0x0301: ch = (char) 0x00EF; break; // ́ => 
            case 0x0302: ch = (char) 0x005E; break; // ̂ => ^
            case 0x0303: ch = (char) 0x007E; break; // ̃ => ~
            case 0x0304: ch = (char) 0x00EE; break; // ̄ => 
            case 0x0305: ch = (char) 0x00EE; break; // ̅ => 
            // 0xF9 is byte 249, which decodes to 168.
            case 0x0308: ch = (char) 0x00F9; break; // ̈ => 
            case 0x030A: ch = (char) 0x00F8; break; // ̊ => 
            case 0x030E: ch = (char) 0x0022; break; // ̎ => "
            // 0xF7 is byte 247, which decodes to 184.
            case 0x0327: ch = (char) 0x00F7; break; // ̧ => 
            case 0x0331: ch = (char) 0x005F; break; // ̱ => _
            case 0x0332: ch = (char) 0x005F; break; // ̲ => _
            case 0x037E: ch = (char) 0x003B; break; // ; => ;
            case 0x0393: ch = (char) 0x0047; break; // Γ => G
            // 0x9D is byte 157, which decodes to 216. The case for 0x2205 further down uses the
            // same replacement, so both read back as 216.
            case 0x0398: ch = (char) 0x009D; break; // Θ => 
            case 0x03A3: ch = (char) 0x0053; break; // Σ => S
            case 0x03A6: ch = (char) 0x0046; break; // Φ => F
            case 0x03A9: ch = (char) 0x004F; break; // Ω => O
            case 0x03B1: ch = (char) 0x0061; break; // α => a
            // 0xE1 is byte 225, which decodes to 223. Replacements like this are chosen by the
            // byte they hit in this table, not by the code point of the same number.
            case 0x03B2: ch = (char) 0x00E1; break; // β => 
            case 0x03B4: ch = (char) 0x0064; break; // δ => d
            case 0x03B5: ch = (char) 0x0065; break; // ε => e
            // 0xE6 is byte 230, which decodes to 181.
            case 0x03BC: ch = (char) 0x00E6; break; // μ => 
            case 0x03C0: ch = (char) 0x0070; break; // π => p
            case 0x03C3: ch = (char) 0x0073; break; // σ => s
            case 0x03C4: ch = (char) 0x0074; break; // τ => t
            case 0x03C6: ch = (char) 0x0066; break; // φ => f
            case 0x04BB: ch = (char) 0x0068; break; // һ => h
            case 0x0589: ch = (char) 0x003A; break; // ։ => :
            case 0x066A: ch = (char) 0x0025; break; // ٪ => %
            // Each of these space variants collapses to byte 32. Decoding gives an ordinary space,
            // and which variant was encoded cannot be recovered.
            case 0x2000: ch = (char) 0x0020; break; //   =>  
            case 0x2001: ch = (char) 0x0020; break; //   =>  
            case 0x2002: ch = (char) 0x0020; break; //   =>  
            case 0x2003: ch = (char) 0x0020; break; //   =>  
            case 0x2004: ch = (char) 0x0020; break; //   =>  
            case 0x2005: ch = (char) 0x0020; break; //   =>  
            case 0x2006: ch = (char) 0x0020; break; //   =>  
            case 0x2010: ch = (char) 0x002D; break; // ‐ => -
            case 0x2011: ch = (char) 0x002D; break; // ‑ => -
            case 0x2013: ch = (char) 0x002D; break; // – => -
            case 0x2014: ch = (char) 0x002D; break; // — => -
            case 0x2018: ch = (char) 0x0027; break; // ‘ => '
            case 0x2019: ch = (char) 0x0027; break; // ’ => '
            case 0x201A: ch = (char) 0x0027; break; // ‚ => '
            case 0x201C: ch = (char) 0x0022; break; // “ => "
            case 0x201D: ch = (char) 0x0022; break; // ” => "
            case 0x201E: ch = (char) 0x0022; break; // „ => "
            case 0x2020: ch = (char) 0x00C5; break; // † => 
            case 0x2021: ch = (char) 0x00CE; break; // ‡ => 
            // Replacements below 32 are in the identity range. toChar of byte 7 therefore returns
            // char 7, not the code point that was encoded. The same holds for the arrows, suits
            // and other symbols mapped to low values further down.
            case 0x2022: ch = (char) 0x0007; break; // • => 
            case 0x2024: ch = (char) 0x0007; break; // ․ => 
            case 0x2026: ch = (char) 0x002E; break; // … => .
            case 0x2030: ch = (char) 0x0025; break; // ‰ => %
            case 0x2032: ch = (char) 0x00EF; break; // ′ => 
            case 0x2035: ch = (char) 0x00EF; break; // ‵ => 
            case 0x2039: ch = (char) 0x003C; break; // ‹ => <
            case 0x203A: ch = (char) 0x003E; break; // › => >
            case 0x203C: ch = (char) 0x0013; break; // ‼ => 
            case 0x2044: ch = (char) 0x002F; break; // ⁄ => /
            case 0x2070: ch = (char) 0x0030; break; // ⁰ => 0
            case 0x2074: ch = (char) 0x0034; break; // ⁴ => 4
            case 0x2075: ch = (char) 0x0035; break; // ⁵ => 5
            case 0x2076: ch = (char) 0x0036; break; // ⁶ => 6
            case 0x2077: ch = (char) 0x0037; break; // ⁷ => 7
            case 0x2078: ch = (char) 0x0038; break; // ⁸ => 8
            case 0x207F: ch = (char) 0x006E; break; // ⁿ => n
            case 0x2080: ch = (char) 0x0030; break; // ₀ => 0
            // 0xFB is byte 251 and decodes to 185. The next two cases, 0xFD and 0xFC, are bytes
            // 253 and 252, which decode to 178 and 179.
            case 0x2081: ch = (char) 0x00FB; break; // ₁ => 
            case 0x2082: ch = (char) 0x00FD; break; // ₂ => 
            case 0x2083: ch = (char) 0x00FC; break; // ₃ => 
            case 0x2084: ch = (char) 0x0034; break; // ₄ => 4
            case 0x2085: ch = (char) 0x0035; break; // ₅ => 5
            case 0x2086: ch = (char) 0x0036; break; // ₆ => 6
            case 0x2087: ch = (char) 0x0037; break; // ₇ => 7
            case 0x2088: ch = (char) 0x0038; break; // ₈ => 8
            case 0x2089: ch = (char) 0x0039; break; // ₉ => 9
            // 0x9C is byte 156, which decodes to 163.
            case 0x20A4: ch = (char) 0x009C; break; // ₤ => 
            case 0x20A7: ch = (char) 0x0050; break; // ₧ => P
            case 0x20DD: ch = (char) 0x004F; break; // ⃝ => O
            case 0x2102: ch = (char) 0x0043; break; // ℂ => C
            case 0x2107: ch = (char) 0x0045; break; // ℇ => E
            case 0x210A: ch = (char) 0x0067; break; // ℊ => g
            case 0x210B: ch = (char) 0x0048; break; // ℋ => H
            case 0x210C: ch = (char) 0x0048; break; // ℌ => H
            case 0x210D: ch = (char) 0x0048; break; // ℍ => H
            case 0x210E: ch = (char) 0x0068; break; // ℎ => h
            case 0x2110: ch = (char) 0x0049; break; // ℐ => I
            case 0x2111: ch = (char) 0x0049; break; // ℑ => I
            case 0x2112: ch = (char) 0x004C; break; // ℒ => L
            case 0x2113: ch = (char) 0x006C; break; // ℓ => l
            case 0x2115: ch = (char) 0x004E; break; // ℕ => N
            case 0x2118: ch = (char) 0x0050; break; // ℘ => P
            case 0x2119: ch = (char) 0x0050; break; // ℙ => P
            case 0x211A: ch = (char) 0x0051; break; // ℚ => Q
            case 0x211B: ch = (char) 0x0052; break; // ℛ => R
            case 0x211C: ch = (char) 0x0052; break; // ℜ => R
            case 0x211D: ch = (char) 0x0052; break; // ℝ => R
            case 0x2122: ch = (char) 0x0054; break; // ™ => T
            case 0x2124: ch = (char) 0x005A; break; // ℤ => Z
            case 0x2126: ch = (char) 0x004F; break; // Ω => O
            case 0x2128: ch = (char) 0x005A; break; // ℨ => Z
            case 0x212A: ch = (char) 0x004B; break; // K => K
            // 0x8F is byte 143, which decodes to 197. So 0x212B reads back as 197 rather than as
            // itself.
            case 0x212B: ch = (char) 0x008F; break; // Å => Å
            case 0x212C: ch = (char) 0x0042; break; // ℬ => B
            case 0x212D: ch = (char) 0x0043; break; // ℭ => C
            case 0x212E: ch = (char) 0x0065; break; // ℮ => e
            case 0x212F: ch = (char) 0x0065; break; // ℯ => e
            case 0x2130: ch = (char) 0x0045; break; // ℰ => E
            case 0x2131: ch = (char) 0x0046; break; // ℱ => F
            case 0x2133: ch = (char) 0x004D; break; // ℳ => M
            case 0x2134: ch = (char) 0x006F; break; // ℴ => o
            // Arrow code points map to bytes in the 0x10–0x1F range. Because those keys are
            // identity entries, decoding returns the byte value unchanged, e.g. 0x1B gives char
            // 27.
            case 0x2190: ch = (char) 0x001B; break; // ← => 
            case 0x2191: ch = (char) 0x0018; break; // ↑ => 
            case 0x2192: ch = (char) 0x001A; break; // → => 
            case 0x2193: ch = (char) 0x0019; break; // ↓ => 
            case 0x2194: ch = (char) 0x001D; break; // ↔ => 
            case 0x2195: ch = (char) 0x0012; break; // ↕ => 
            case 0x21A8: ch = (char) 0x0017; break; // ↨ => 
            case 0x2205: ch = (char) 0x009D; break; // ∅ => 
            case 0x2211: ch = (char) 0x0053; break; // ∑ => S
            case 0x2212: ch = (char) 0x002D; break; // − => -
            case 0x2213: ch = (char) 0x00F1; break; // ∓ => 
            case 0x2215: ch = (char) 0x002F; break; // ∕ => /
            case 0x2216: ch = (char) 0x002F; break; // ∖ => /
            case 0x2217: ch = (char) 0x002A; break; // ∗ => *
            case 0x2218: ch = (char) 0x00F8; break; // ∘ => 
            case 0x2219: ch = (char) 0x0007; break; // ∙ => 
            case 0x221A: ch = (char) 0x0056; break; // √ => V
            case 0x221E: ch = (char) 0x0038; break; // ∞ => 8
            case 0x221F: ch = (char) 0x001C; break; // ∟ => 
            case 0x2223: ch = (char) 0x00B3; break; // ∣ => 
            case 0x2229: ch = (char) 0x006E; break; // ∩ => n
            case 0x2236: ch = (char) 0x003A; break; // ∶ => :
            case 0x223C: ch = (char) 0x007E; break; // ∼ => ~
            case 0x2248: ch = (char) 0x007E; break; // ≈ => ~
            case 0x2261: ch = (char) 0x003D; break; // ≡ => =
            // 0x2264 and 0x2265 both become 0x3D. They encode to the same byte 61 and read back
            // identically as 61.
            case 0x2264: ch = (char) 0x003D; break; // ≤ => =
            case 0x2265: ch = (char) 0x003D; break; // ≥ => =
            // 0xAE is byte 174, which decodes to 171. The next case, 0xAF, is byte 175, which
            // decodes to 187. The cases for 0x300A and 0x300B reuse these two bytes.
            case 0x226A: ch = (char) 0x00AE; break; // ≪ => 
            case 0x226B: ch = (char) 0x00AF; break; // ≫ => 
            // 0xFA is byte 250, which decodes to 183. The case for 0x30FB uses the same byte.
            case 0x22C5: ch = (char) 0x00FA; break; // ⋅ => 
            case 0x2302: ch = (char) 0x007F; break; // ⌂ => 
            case 0x2303: ch = (char) 0x005E; break; // ⌃ => ^
            // 0xAA is byte 170, which decodes to 172.
            case 0x2310: ch = (char) 0x00AA; break; // ⌐ => 
            case 0x2320: ch = (char) 0x0028; break; // ⌠ => (
            case 0x2321: ch = (char) 0x0029; break; // ⌡ => )
            case 0x2329: ch = (char) 0x003C; break; // 〈 => <
            case 0x232A: ch = (char) 0x003E; break; // 〉 => >
            // 0xC9 is byte 201, which decodes to 9556, so 0x2552 reads back as 9556. In this run
            // of cases each pair of adjacent code points shares one byte, and both members decode
            // to the same table value.
            case 0x2552: ch = (char) 0x00C9; break; // ╒ => 
            case 0x2553: ch = (char) 0x00C9; break; // ╓ => 
            case 0x2555: ch = (char) 0x00BB; break; // ╕ => 
            case 0x2556: ch = (char) 0x00BB; break; // ╖ => 
            case 0x2558: ch = (char) 0x00C8; break; // ╘ => 
            case 0x2559: ch = (char) 0x00C8; break; // ╙ => 
            case 0x255B: ch = (char) 0x00BC; break; // ╛ => 
            case 0x255C: ch = (char) 0x00BC; break; // ╜ => 
            case 0x255E: ch = (char) 0x00CC; break; // ╞ => 
            case 0x255F: ch = (char) 0x00CC; break; // ╟ => 
            case 0x2561: ch = (char) 0x00B9; break; // ╡ => 
            case 0x2562: ch = (char) 0x00B9; break; // ╢ => 
            case 0x2564: ch = (char) 0x00CB; break; // ╤ => 
            case 0x2565: ch = (char) 0x00CB; break; // ╥ => 
            case 0x2567: ch = (char) 0x00CA; break; // ╧ => 
            case 0x2568: ch = (char) 0x00CA; break; // ╨ => 
            case 0x256A: ch = (char) 0x00CE; break; // ╪ => 
            case 0x256B: ch = (char) 0x00CE; break; // ╫ => 
            // 0xDB is byte 219, which decodes to 9608. Both this case and the next fold onto it.
            case 0x258C: ch = (char) 0x00DB; break; // ▌ => 
            case 0x2590: ch = (char) 0x00DB; break; // ▐ => 
            case 0x25AC: ch = (char) 0x0016; break; // ▬ => 
            case 0x25B2: ch = (char) 0x001E; break; // ▲ => 
            case 0x25BA: ch = (char) 0x0010; break; // ► => 
            case 0x25BC: ch = (char) 0x001F; break; // ▼ => 
            case 0x25C4: ch = (char) 0x0011; break; // ◄ => 
            case 0x25CB: ch = (char) 0x0009; break; // ○ => 
            case 0x25D8: ch = (char) 0x0008; break; // ◘ => 
            case 0x25D9: ch = (char) 0x000A; break; // ◙ => 
            case 0x263A: ch = (char) 0x0001; break; // ☺ => 
            case 0x263B: ch = (char) 0x0002; break; // ☻ => 
            case 0x263C: ch = (char) 0x000F; break; // ☼ => 
            case 0x2640: ch = (char) 0x000C; break; // ♀ => 
            case 0x2642: ch = (char) 0x000B; break; // ♂ => 
            case 0x2660: ch = (char) 0x0006; break; // ♠ => 
            case 0x2663: ch = (char) 0x0005; break; // ♣ => 
            case 0x2665: ch = (char) 0x0003; break; // ♥ => 
            case 0x2666: ch = (char) 0x0004; break; // ♦ => 
            case 0x266A: ch = (char) 0x000D; break; // ♪ => 
            case 0x266B: ch = (char) 0x000E; break; // ♫ => 
            // Replacement 0x56 is in the identity range, so this character encodes to byte 86, the
            // same byte as the case for 0x221A.
            case 0x2713: ch = (char) 0x0056; break; // ✓ => V
            case 0x2758: ch = (char) 0x00B3; break; // ❘ => 
            // Maps to byte 32, like the 0x2000 to 0x2006 spaces above.
            case 0x3000: ch = (char) 0x0020; break; //   =>  
            case 0x3007: ch = (char) 0x004F; break; // 〇 => O
            case 0x3008: ch = (char) 0x003C; break; // 〈 => <
            case 0x3009: ch = (char) 0x003E; break; // 〉 => >
            case 0x300A: ch = (char) 0x00AE; break; // 《 => 
            case 0x300B: ch = (char) 0x00AF; break; // 》 => 
            case 0x301A: ch = (char) 0x005B; break; // 〚 => [
            case 0x301B: ch = (char) 0x005D; break; // 〛 => ]
            case 0x30FB: ch = (char) 0x00FA; break; // ・ => 
            
            // Full-width forms from 0xFF01 to 0xFF5E sit exactly 0xFEE0 above their counterparts
            // below 128; for example, 0xFF21 minus 0xFEE0 is 0x41. Each replacement is therefore
            // an identity-range byte. 0xFF1F has no case, so it falls to the default and becomes
            // byte 63.
            case 0xFF01: ch = (char) 0x0021; break; // ！ => !
            case 0xFF02: ch = (char) 0x0022; break; // ＂ => "
            case 0xFF03: ch = (char) 0x0023; break; // ＃ => #
            case 0xFF04: ch = (char) 0x0024; break; // ＄ => $
            case 0xFF05: ch = (char) 0x0025; break; // ％ => %
            case 0xFF06: ch = (char) 0x0026; break; // ＆ => &
            case 0xFF07: ch = (char) 0x0027; break; // ＇ => '
            case 0xFF08: ch = (char) 0x0028; break; // （ => (
            case 0xFF09: ch = (char) 0x0029; break; // ） => )
            case 0xFF0A: ch = (char) 0x002A; break; // ＊ => *
            case 0xFF0B: ch = (char) 0x002B; break; // ＋ => +
            case 0xFF0C: ch = (char) 0x002C; break; // ， => ,
            case 0xFF0D: ch = (char) 0x002D; break; // － => -
            case 0xFF0E: ch = (char) 0x002E; break; // ． => .
            case 0xFF0F: ch = (char) 0x002F; break; // ／ => /            
            case 0xFF10: ch = (char) 0x0030; break; // ０ => 0
            case 0xFF11: ch = (char) 0x0031; break; // １ => 1
            case 0xFF12: ch = (char) 0x0032; break; // ２ => 2
            case 0xFF13: ch = (char) 0x0033; break; // ３ => 3
            case 0xFF14: ch = (char) 0x0034; break; // ４ => 4
            case 0xFF15: ch = (char) 0x0035; break; // ５ => 5
            case 0xFF16: ch = (char) 0x0036; break; // ６ => 6
            case 0xFF17: ch = (char) 0x0037; break; // ７ => 7
            case 0xFF18: ch = (char) 0x0038; break; // ８ => 8
            case 0xFF19: ch = (char) 0x0039; break; // ９ => 9             
            case 0xFF1A: ch = (char) 0x003A; break; // ： => :
            case 0xFF1B: ch = (char) 0x003B; break; // ； => ;
            case 0xFF1C: ch = (char) 0x003C; break; // ＜ => <
            case 0xFF1D: ch = (char) 0x003D; break; // ＝ => =
            case 0xFF1E: ch = (char) 0x003E; break; // ＞ => >
                        
            // Same 0xFEE0 offset continues: 0xFF20 becomes 0x40, byte 64.
            case 0xFF20: ch = (char) 0x0040; break; // ＠ => @
            case 0xFF21: ch = (char) 0x0041; break; // Ａ => A
            case 0xFF22: ch = (char) 0x0042; break; // Ｂ => B
            case 0xFF23: ch = (char) 0x0043; break; // Ｃ => C
            case 0xFF24: ch = (char) 0x0044; break; // Ｄ => D
            case 0xFF25: ch = (char) 0x0045; break; // Ｅ => E
            case 0xFF26: ch = (char) 0x0046; break; // Ｆ => F
            case 0xFF27: ch = (char) 0x0047; break; // Ｇ => G
            case 0xFF28: ch = (char) 0x0048; break; // Ｈ => H
            case 0xFF29: ch = (char) 0x0049; break; // Ｉ => I
            case 0xFF2A: ch = (char) 0x004A; break; // Ｊ => J
            case 0xFF2B: ch = (char) 0x004B; break; // Ｋ => K
            case 0xFF2C: ch = (char) 0x004C; break; // Ｌ => L
            case 0xFF2D: ch = (char) 0x004D; break; // Ｍ => M
            case 0xFF2E: ch = (char) 0x004E; break; // Ｎ => N
            case 0xFF2F: ch = (char) 0x004F; break; // Ｏ => O
            
            case 0xFF30: ch = (char) 0x0050; break; // Ｐ => P
            case 0xFF31: ch = (char) 0x0051; break; // Ｑ => Q
            case 0xFF32: ch = (char) 0x0052; break; // Ｒ => R
            case 0xFF33: ch = (char) 0x0053; break; // Ｓ => S
            case 0xFF34: ch = (char) 0x0054; break; // Ｔ => T
            case 0xFF35: ch = (char) 0x0055; break; // Ｕ => U
            case 0xFF36: ch = (char) 0x0056; break; // Ｖ => V
            case 0xFF37: ch = (char) 0x0057; break; // Ｗ => W
            case 0xFF38: ch = (char) 0x0058; break; // Ｘ => X
            case 0xFF39: ch = (char) 0x0059; break; // Ｙ => Y
            case 0xFF3A: ch = (char) 0x005A; break; // Ｚ => Z
            case 0xFF3B: ch = (char) 0x005B; break; // ［ => [
            case 0xFF3C: ch = (char) 0x005C; break; // ＼ => \
            case 0xFF3D: ch = (char) 0x005D; break; // ］ => ]
            case 0xFF3E: ch = (char) 0x005E; break; // ＾ => ^
            case 0xFF3F: ch = (char) 0x005F; break; // ＿ => _
            
            // Lower-case full-width letters follow the same offset, e.g. 0xFF41 minus 0xFEE0 is
            // 0x61, byte 97.
            case 0xFF40: ch = (char) 0x0060; break; // ｀ => `
            case 0xFF41: ch = (char) 0x0061; break; // ａ => a
            case 0xFF42: ch = (char) 0x0062; break; // ｂ => b
            case 0xFF43: ch = (char) 0x0063; break; // ｃ => c
            case 0xFF44: ch = (char) 0x0064; break; // ｄ => d
            case 0xFF45: ch = (char) 0x0065; break; // ｅ => e
            case 0xFF46: ch = (char) 0x0066; break; // ｆ => f
            case 0xFF47: ch = (char) 0x0067; break; // ｇ => g
            case 0xFF48: ch = (char) 0x0068; break; // ｈ => h
            case 0xFF49: ch = (char) 0x0069; break; // ｉ => i
            case 0xFF4A: ch = (char) 0x006A; break; // ｊ => j
            case 0xFF4B: ch = (char) 0x006B; break; // ｋ => k
            case 0xFF4C: ch = (char) 0x006C; break; // ｌ => l
            case 0xFF4D: ch = (char) 0x006D; break; // ｍ => m
            case 0xFF4E: ch = (char) 0x006E; break; // ｎ => n
            case 0xFF4F: ch = (char) 0x006F; break; // ｏ => o
            
            case 0xFF50: ch = (char) 0x0070; break; // ｐ => p
            case 0xFF51: ch = (char) 0x0071; break; // ｑ => q
            case 0xFF52: ch = (char) 0x0072; break; // ｒ => r
            case 0xFF53: ch = (char) 0x0073; break; // ｓ => s
            case 0xFF54: ch = (char) 0x0074; break; // ｔ => t
            case 0xFF55: ch = (char) 0x0075; break; // ｕ => u
            case 0xFF56: ch = (char) 0x0076; break; // ｖ => v
            case 0xFF57: ch = (char) 0x0077; break; // ｗ => w
            case 0xFF58: ch = (char) 0x0078; break; // ｘ => x
            case 0xFF59: ch = (char) 0x0079; break; // ｙ => y
            case 0xFF5A: ch = (char) 0x007A; break; // ｚ => z
            case 0xFF5B: ch = (char) 0x007B; break; // ｛ => {
            case 0xFF5C: ch = (char) 0x007C; break; // ｜ => |
            case 0xFF5D: ch = (char) 0x007D; break; // ｝ => }
            case 0xFF5E: ch = (char) 0x007E; break; // ～ => ~            
            // Any char that is neither in encodeTable nor listed above becomes 0x3F. That value is
            // in the identity range, so the result is byte 63, and a caller cannot tell it from an
            // input that really was 63.
            default: ch = (char) 0x003F; break; // ? => ?
        }
  
        // Narrowing keeps the low eight bits of the replacement. Every replacement in the switch
        // is at most 0xFF, so nothing is lost beyond the sign change for 0x80–0xFF; for example,
        // 0x8F becomes -113.
        return (byte) ch;
    }

    /**
     * Decodes one byte to one char with a single table lookup. Unlike toByte it has no fallback,
     * because every byte value has an entry.
     */
    @Override
    protected char toChar(byte b) 
    {
        // b & 0xff promotes the signed byte to int and clears the sign extension, giving 0–255.
        // For example, byte -1 becomes 255, which decodes to 160, and byte -128 becomes 128.
        // Without the mask, negative bytes would be looked up as -128 to -1 and find no key, and
        // the unboxing would throw NullPointerException. The char cast keeps every stored value,
        // since the largest is 9632.
        return (char)(int)decodeTable.get((int)(b & 0xff));
    }
}
