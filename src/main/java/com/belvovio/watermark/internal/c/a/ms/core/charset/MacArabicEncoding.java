/*
 * Converts single bytes to chars and back for code page 10004, as a subclass of SingleByteEncoding
 * that overrides its toByte and toChar hooks. A static initializer fills a 256-entry byte-to-char
 * table once per class load. It then builds the char-to-byte table by inverting that table, so the
 * inverse must be built only after the forward table is complete. Decoding masks the signed byte
 * to 0 to 255 and looks it up. Encoding tries the inverse table first, then a switch that folds
 * further chars onto existing bytes, and finally falls back to '?'. Both tables are static, so
 * every instance reads the same two maps.
 */
package com.belvovio.watermark.internal.c.a.ms.core.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Single-byte encoding for code page 10004.
 */
public class MacArabicEncoding extends SingleByteEncoding {

    /**
     * Byte to char conversion dictionary.
     */
    static HashMap<Integer, Integer> byteToCharMap;
    /**
     * Char to byte conversion dictionary.
     */
    static HashMap<Integer, Integer> charToByteMap;

    static {
        // Both maps are created before any put, because the loop at the end of this block reads
        // the first map and writes the second.
        byteToCharMap = new HashMap<Integer, Integer>();
        charToByteMap = new HashMap<Integer, Integer>();
        // Keys 0 through 127 map to themselves, so 7-bit input passes through unchanged. For
        // example, byte 65 decodes to char 65, and char 65 encodes back to byte 65 through the
        // inverse table.
        byteToCharMap.put(0, 0);
        byteToCharMap.put(1, 1);
        byteToCharMap.put(2, 2);
        byteToCharMap.put(3, 3);
        byteToCharMap.put(4, 4);
        byteToCharMap.put(5, 5);
        byteToCharMap.put(6, 6);
        byteToCharMap.put(7, 7);
        byteToCharMap.put(8, 8);
        byteToCharMap.put(9, 9);
        byteToCharMap.put(10, 10);
        byteToCharMap.put(11, 11);
        byteToCharMap.put(12, 12);
        byteToCharMap.put(13, 13);
        byteToCharMap.put(14, 14);
        byteToCharMap.put(15, 15);
        byteToCharMap.put(16, 16);
        byteToCharMap.put(17, 17);
        byteToCharMap.put(18, 18);
        byteToCharMap.put(19, 19);
        byteToCharMap.put(20, 20);
        byteToCharMap.put(21, 21);
        byteToCharMap.put(22, 22);
        byteToCharMap.put(23, 23);
        byteToCharMap.put(24, 24);
        byteToCharMap.put(25, 25);
        byteToCharMap.put(26, 26);
        byteToCharMap.put(27, 27);
        byteToCharMap.put(28, 28);
        byteToCharMap.put(29, 29);
        byteToCharMap.put(30, 30);
        byteToCharMap.put(31, 31);
        byteToCharMap.put(32, 32);
        byteToCharMap.put(33, 33);
        byteToCharMap.put(34, 34);
        byteToCharMap.put(35, 35);
        byteToCharMap.put(36, 36);
        byteToCharMap.put(37, 37);
        byteToCharMap.put(38, 38);
        byteToCharMap.put(39, 39);
        byteToCharMap.put(40, 40);
        byteToCharMap.put(41, 41);
        byteToCharMap.put(42, 42);
        byteToCharMap.put(43, 43);
        byteToCharMap.put(44, 44);
        byteToCharMap.put(45, 45);
        byteToCharMap.put(46, 46);
        byteToCharMap.put(47, 47);
        byteToCharMap.put(48, 48);
        byteToCharMap.put(49, 49);
        byteToCharMap.put(50, 50);
        byteToCharMap.put(51, 51);
        byteToCharMap.put(52, 52);
        byteToCharMap.put(53, 53);
        byteToCharMap.put(54, 54);
        byteToCharMap.put(55, 55);
        byteToCharMap.put(56, 56);
        byteToCharMap.put(57, 57);
        byteToCharMap.put(58, 58);
        byteToCharMap.put(59, 59);
        byteToCharMap.put(60, 60);
        byteToCharMap.put(61, 61);
        byteToCharMap.put(62, 62);
        byteToCharMap.put(63, 63);
        byteToCharMap.put(64, 64);
        byteToCharMap.put(65, 65);
        byteToCharMap.put(66, 66);
        byteToCharMap.put(67, 67);
        byteToCharMap.put(68, 68);
        byteToCharMap.put(69, 69);
        byteToCharMap.put(70, 70);
        byteToCharMap.put(71, 71);
        byteToCharMap.put(72, 72);
        byteToCharMap.put(73, 73);
        byteToCharMap.put(74, 74);
        byteToCharMap.put(75, 75);
        byteToCharMap.put(76, 76);
        byteToCharMap.put(77, 77);
        byteToCharMap.put(78, 78);
        byteToCharMap.put(79, 79);
        byteToCharMap.put(80, 80);
        byteToCharMap.put(81, 81);
        byteToCharMap.put(82, 82);
        byteToCharMap.put(83, 83);
        byteToCharMap.put(84, 84);
        byteToCharMap.put(85, 85);
        byteToCharMap.put(86, 86);
        byteToCharMap.put(87, 87);
        byteToCharMap.put(88, 88);
        byteToCharMap.put(89, 89);
        byteToCharMap.put(90, 90);
        byteToCharMap.put(91, 91);
        byteToCharMap.put(92, 92);
        byteToCharMap.put(93, 93);
        byteToCharMap.put(94, 94);
        byteToCharMap.put(95, 95);
        byteToCharMap.put(96, 96);
        byteToCharMap.put(97, 97);
        byteToCharMap.put(98, 98);
        byteToCharMap.put(99, 99);
        byteToCharMap.put(100, 100);
        byteToCharMap.put(101, 101);
        byteToCharMap.put(102, 102);
        byteToCharMap.put(103, 103);
        byteToCharMap.put(104, 104);
        byteToCharMap.put(105, 105);
        byteToCharMap.put(106, 106);
        byteToCharMap.put(107, 107);
        byteToCharMap.put(108, 108);
        byteToCharMap.put(109, 109);
        byteToCharMap.put(110, 110);
        byteToCharMap.put(111, 111);
        byteToCharMap.put(112, 112);
        byteToCharMap.put(113, 113);
        byteToCharMap.put(114, 114);
        byteToCharMap.put(115, 115);
        byteToCharMap.put(116, 116);
        byteToCharMap.put(117, 117);
        byteToCharMap.put(118, 118);
        byteToCharMap.put(119, 119);
        byteToCharMap.put(120, 120);
        byteToCharMap.put(121, 121);
        byteToCharMap.put(122, 122);
        byteToCharMap.put(123, 123);
        byteToCharMap.put(124, 124);
        byteToCharMap.put(125, 125);
        byteToCharMap.put(126, 126);
        byteToCharMap.put(127, 127);
        // From key 128 up, values differ from keys. Every key from 0 to 255 gets exactly one put
        // in this block, which lets toChar look up any masked byte without meeting a missing
        // entry.
        byteToCharMap.put(128, 196);
        byteToCharMap.put(129, 160);
        byteToCharMap.put(130, 199);
        byteToCharMap.put(131, 201);
        byteToCharMap.put(132, 209);
        byteToCharMap.put(133, 214);
        byteToCharMap.put(134, 220);
        byteToCharMap.put(135, 225);
        byteToCharMap.put(136, 224);
        byteToCharMap.put(137, 226);
        byteToCharMap.put(138, 228);
        byteToCharMap.put(139, 1722);
        byteToCharMap.put(140, 171);
        byteToCharMap.put(141, 231);
        byteToCharMap.put(142, 233);
        byteToCharMap.put(143, 232);
        byteToCharMap.put(144, 234);
        byteToCharMap.put(145, 235);
        byteToCharMap.put(146, 237);
        byteToCharMap.put(147, 8230);
        byteToCharMap.put(148, 238);
        byteToCharMap.put(149, 239);
        byteToCharMap.put(150, 241);
        byteToCharMap.put(151, 243);
        byteToCharMap.put(152, 187);
        byteToCharMap.put(153, 244);
        byteToCharMap.put(154, 246);
        byteToCharMap.put(155, 247);
        byteToCharMap.put(156, 250);
        byteToCharMap.put(157, 249);
        byteToCharMap.put(158, 251);
        byteToCharMap.put(159, 252);
        byteToCharMap.put(160, 63527);
        byteToCharMap.put(161, 63528);
        byteToCharMap.put(162, 63529);
        byteToCharMap.put(163, 63530);
        byteToCharMap.put(164, 63531);
        byteToCharMap.put(165, 1642);
        byteToCharMap.put(166, 63532);
        byteToCharMap.put(167, 63533);
        byteToCharMap.put(168, 63534);
        byteToCharMap.put(169, 63535);
        byteToCharMap.put(170, 63536);
        byteToCharMap.put(171, 63537);
        byteToCharMap.put(172, 1548);
        byteToCharMap.put(173, 63538);
        byteToCharMap.put(174, 63539);
        byteToCharMap.put(175, 63540);
        // Keys 176 through 185 map to ten consecutive values, so byte 176 + n decodes to 1632 + n
        // for n from 0 to 9. For example, 180 gives 1636.
        byteToCharMap.put(176, 1632);
        byteToCharMap.put(177, 1633);
        byteToCharMap.put(178, 1634);
        byteToCharMap.put(179, 1635);
        byteToCharMap.put(180, 1636);
        byteToCharMap.put(181, 1637);
        byteToCharMap.put(182, 1638);
        byteToCharMap.put(183, 1639);
        byteToCharMap.put(184, 1640);
        byteToCharMap.put(185, 1641);
        byteToCharMap.put(186, 63541);
        byteToCharMap.put(187, 1563);
        byteToCharMap.put(188, 63542);
        byteToCharMap.put(189, 63543);
        byteToCharMap.put(190, 63544);
        byteToCharMap.put(191, 1567);
        byteToCharMap.put(192, 1645);
        // Keys 193 through 218 map to 1569 through 1594, one apart each, so byte 193 + n decodes
        // to 1569 + n. Keys 224 through 242 below follow the same pattern from 1600.
        byteToCharMap.put(193, 1569);
        byteToCharMap.put(194, 1570);
        byteToCharMap.put(195, 1571);
        byteToCharMap.put(196, 1572);
        byteToCharMap.put(197, 1573);
        byteToCharMap.put(198, 1574);
        byteToCharMap.put(199, 1575);
        byteToCharMap.put(200, 1576);
        byteToCharMap.put(201, 1577);
        byteToCharMap.put(202, 1578);
        byteToCharMap.put(203, 1579);
        byteToCharMap.put(204, 1580);
        byteToCharMap.put(205, 1581);
        byteToCharMap.put(206, 1582);
        byteToCharMap.put(207, 1583);
        byteToCharMap.put(208, 1584);
        byteToCharMap.put(209, 1585);
        byteToCharMap.put(210, 1586);
        byteToCharMap.put(211, 1587);
        byteToCharMap.put(212, 1588);
        byteToCharMap.put(213, 1589);
        byteToCharMap.put(214, 1590);
        byteToCharMap.put(215, 1591);
        byteToCharMap.put(216, 1592);
        byteToCharMap.put(217, 1593);
        byteToCharMap.put(218, 1594);
        byteToCharMap.put(219, 63545);
        byteToCharMap.put(220, 63546);
        byteToCharMap.put(221, 63547);
        byteToCharMap.put(222, 63548);
        byteToCharMap.put(223, 63549);
        byteToCharMap.put(224, 1600);
        byteToCharMap.put(225, 1601);
        byteToCharMap.put(226, 1602);
        byteToCharMap.put(227, 1603);
        byteToCharMap.put(228, 1604);
        byteToCharMap.put(229, 1605);
        byteToCharMap.put(230, 1606);
        byteToCharMap.put(231, 1607);
        byteToCharMap.put(232, 1608);
        byteToCharMap.put(233, 1609);
        byteToCharMap.put(234, 1610);
        byteToCharMap.put(235, 1611);
        byteToCharMap.put(236, 1612);
        byteToCharMap.put(237, 1613);
        byteToCharMap.put(238, 1614);
        byteToCharMap.put(239, 1615);
        byteToCharMap.put(240, 1616);
        byteToCharMap.put(241, 1617);
        byteToCharMap.put(242, 1618);
        byteToCharMap.put(243, 1662);
        byteToCharMap.put(244, 1657);
        byteToCharMap.put(245, 1670);
        byteToCharMap.put(246, 1749);
        byteToCharMap.put(247, 1700);
        byteToCharMap.put(248, 1711);
        byteToCharMap.put(249, 1672);
        byteToCharMap.put(250, 1681);
        byteToCharMap.put(251, 63550);
        byteToCharMap.put(252, 63551);
        byteToCharMap.put(253, 63552);
        byteToCharMap.put(254, 1688);
        byteToCharMap.put(255, 1746);
        // Builds the reverse table by swapping each key and value. The 256 values put above are
        // all distinct, so no put here overwrites an earlier one and the inverse ends with 256
        // entries. If an edit gave two bytes the same char, only the entry iterated last would
        // survive. HashMap iteration order is not defined, so which byte encoding returns would
        // then be unpredictable.
        for (Map.Entry entry : byteToCharMap.entrySet()) {
            // The raw Map.Entry type returns Object from getValue and getKey, so both casts are
            // needed for the typed put. They cannot fail, because the source map holds only
            // Integer keys and values.
            charToByteMap.put((Integer) entry.getValue(), (Integer) entry.getKey());
        }
    }

    public MacArabicEncoding() {
        // The only constructor takes no arguments and passes the fixed code page number 10004,
        // named in the class comment, to SingleByteEncoding.
        super(10004);
    }

    /**
     * Converts this char into byte.
     *
     * @param ch Char value to convert.
     * @return Result byte value.
     */
    @Override
    protected byte toByte(char ch) {
        // The char is widened to int so it matches the Integer keys; a plain char argument would
        // box to Character, which never equals an Integer, so the lookup would always miss. The
        // stored Integer is then narrowed with byteValue, which keeps the low 8 bits. For example,
        // char 1575 finds 199 in the table and is returned as -57, the signed form of 199.
        if (charToByteMap.containsKey((int) ch)) return ((Integer) charToByteMap.get((int) ch)).byteValue();
        // Chars without a direct table entry (e.g. presentation forms) map to a fallback byte, else '?'
        switch (ch) {
            // Reached only when the inverse table has no entry for ch. Each case overwrites ch
            // with a byte value from 0 to 255 and breaks, and the single cast after the switch
            // turns that value into the result. Because ch is reused as the holder, the original
            // char is no longer available after the switch.
            case 63527:
                ch = 160;
                break;
            case 63528:
                ch = 161;
                break;
            case 63529:
                ch = 162;
                break;
            case 63530:
                ch = 163;
                break;
            case 63531:
                ch = 164;
                break;
            case 63532:
                ch = 166;
                break;
            case 63533:
                ch = 167;
                break;
            case 63534:
                ch = 168;
                break;
            case 63535:
                ch = 169;
                break;
            case 63536:
                ch = 170;
                break;
            case 63537:
                ch = 171;
                break;
            case 63538:
                ch = 173;
                break;
            case 63539:
                ch = 174;
                break;
            case 63540:
                ch = 175;
                break;
            case 63541:
                ch = 186;
                break;
            case 63542:
                ch = 188;
                break;
            case 63543:
                ch = 189;
                break;
            case 63544:
                ch = 190;
                break;
            case 63545:
                ch = 219;
                break;
            case 63546:
                ch = 220;
                break;
            case 63547:
                ch = 221;
                break;
            case 63548:
                ch = 222;
                break;
            case 63549:
                ch = 223;
                break;
            case 63550:
                ch = 251;
                break;
            case 63551:
                ch = 252;
                break;
            case 63552:
                ch = 253;
                break;
            // Several chars can land on one byte, so this step is many-to-one. For example, 65136
            // and 65137 both become 235. toChar on the resulting byte returns the table's single
            // value for 235, which is 1611, not the char that was passed in.
            case 65136:
                ch = 235;
                break;
            case 65137:
                ch = 235;
                break;
            case 65138:
                ch = 236;
                break;
            case 65140:
                ch = 237;
                break;
            case 65142:
                ch = 238;
                break;
            case 65143:
                ch = 238;
                break;
            case 65144:
                ch = 239;
                break;
            case 65145:
                ch = 239;
                break;
            case 65146:
                ch = 240;
                break;
            case 65147:
                ch = 240;
                break;
            case 65148:
                ch = 241;
                break;
            case 65149:
                ch = 241;
                break;
            case 65150:
                ch = 242;
                break;
            case 65151:
                ch = 242;
                break;
            // Runs of two or four consecutive chars share a target. For example, 65161 through
            // 65164 all become 198, and decoding byte 198 yields 1574 from the table. A round trip
            // through toByte and toChar therefore does not preserve these chars.
            case 65152:
                ch = 193;
                break;
            case 65153:
                ch = 194;
                break;
            case 65154:
                ch = 194;
                break;
            case 65155:
                ch = 195;
                break;
            case 65156:
                ch = 195;
                break;
            case 65157:
                ch = 196;
                break;
            case 65158:
                ch = 196;
                break;
            case 65159:
                ch = 197;
                break;
            case 65160:
                ch = 197;
                break;
            case 65161:
                ch = 198;
                break;
            case 65162:
                ch = 198;
                break;
            case 65163:
                ch = 198;
                break;
            case 65164:
                ch = 198;
                break;
            case 65165:
                ch = 199;
                break;
            case 65166:
                ch = 199;
                break;
            case 65167:
                ch = 200;
                break;
            case 65168:
                ch = 200;
                break;
            case 65169:
                ch = 200;
                break;
            case 65170:
                ch = 200;
                break;
            case 65171:
                ch = 201;
                break;
            case 65172:
                ch = 201;
                break;
            case 65173:
                ch = 202;
                break;
            case 65174:
                ch = 202;
                break;
            case 65175:
                ch = 202;
                break;
            case 65176:
                ch = 202;
                break;
            case 65177:
                ch = 203;
                break;
            case 65178:
                ch = 203;
                break;
            case 65179:
                ch = 203;
                break;
            case 65180:
                ch = 203;
                break;
            case 65181:
                ch = 204;
                break;
            case 65182:
                ch = 204;
                break;
            case 65183:
                ch = 204;
                break;
            case 65184:
                ch = 204;
                break;
            case 65185:
                ch = 205;
                break;
            case 65186:
                ch = 205;
                break;
            case 65187:
                ch = 205;
                break;
            case 65188:
                ch = 205;
                break;
            case 65189:
                ch = 206;
                break;
            case 65190:
                ch = 206;
                break;
            case 65191:
                ch = 206;
                break;
            case 65192:
                ch = 206;
                break;
            case 65193:
                ch = 207;
                break;
            case 65194:
                ch = 207;
                break;
            case 65195:
                ch = 208;
                break;
            case 65196:
                ch = 208;
                break;
            case 65197:
                ch = 209;
                break;
            case 65198:
                ch = 209;
                break;
            case 65199:
                ch = 210;
                break;
            case 65200:
                ch = 210;
                break;
            case 65201:
                ch = 211;
                break;
            case 65202:
                ch = 211;
                break;
            case 65203:
                ch = 211;
                break;
            case 65204:
                ch = 211;
                break;
            case 65205:
                ch = 212;
                break;
            case 65206:
                ch = 212;
                break;
            case 65207:
                ch = 212;
                break;
            case 65208:
                ch = 212;
                break;
            case 65209:
                ch = 213;
                break;
            case 65210:
                ch = 213;
                break;
            case 65211:
                ch = 213;
                break;
            case 65212:
                ch = 213;
                break;
            case 65213:
                ch = 214;
                break;
            case 65214:
                ch = 214;
                break;
            case 65215:
                ch = 214;
                break;
            case 65216:
                ch = 214;
                break;
            case 65217:
                ch = 215;
                break;
            case 65218:
                ch = 215;
                break;
            case 65219:
                ch = 215;
                break;
            case 65220:
                ch = 215;
                break;
            case 65221:
                ch = 216;
                break;
            case 65222:
                ch = 216;
                break;
            case 65223:
                ch = 216;
                break;
            case 65224:
                ch = 216;
                break;
            case 65225:
                ch = 217;
                break;
            case 65226:
                ch = 217;
                break;
            case 65227:
                ch = 217;
                break;
            case 65228:
                ch = 217;
                break;
            case 65229:
                ch = 218;
                break;
            case 65230:
                ch = 218;
                break;
            case 65231:
                ch = 218;
                break;
            case 65232:
                ch = 218;
                break;
            // The targets jump from 218 for 65232 to 225 for 65233, so the mapping is not a fixed
            // offset from ch. Each case has to be checked or edited on its own line rather than by
            // a formula.
            case 65233:
                ch = 225;
                break;
            case 65234:
                ch = 225;
                break;
            case 65235:
                ch = 225;
                break;
            case 65236:
                ch = 225;
                break;
            case 65237:
                ch = 226;
                break;
            case 65238:
                ch = 226;
                break;
            case 65239:
                ch = 226;
                break;
            case 65240:
                ch = 226;
                break;
            case 65241:
                ch = 227;
                break;
            case 65242:
                ch = 227;
                break;
            case 65243:
                ch = 227;
                break;
            case 65244:
                ch = 227;
                break;
            case 65245:
                ch = 228;
                break;
            case 65246:
                ch = 228;
                break;
            case 65247:
                ch = 228;
                break;
            case 65248:
                ch = 228;
                break;
            case 65249:
                ch = 229;
                break;
            case 65250:
                ch = 229;
                break;
            case 65251:
                ch = 229;
                break;
            case 65252:
                ch = 229;
                break;
            case 65253:
                ch = 230;
                break;
            case 65254:
                ch = 230;
                break;
            case 65255:
                ch = 230;
                break;
            case 65256:
                ch = 230;
                break;
            case 65257:
                ch = 231;
                break;
            case 65258:
                ch = 231;
                break;
            case 65259:
                ch = 231;
                break;
            case 65260:
                ch = 231;
                break;
            case 65261:
                ch = 232;
                break;
            case 65262:
                ch = 232;
                break;
            case 65263:
                ch = 233;
                break;
            case 65264:
                ch = 233;
                break;
            case 65265:
                ch = 234;
                break;
            case 65266:
                ch = 234;
                break;
            case 65267:
                ch = 234;
                break;
            case 65268:
                ch = 234;
                break;
            default:
                // Any char found neither in the table nor among the cases above becomes '?', which
                // is 63. The table decodes 63 back to 63, so unknown text encodes without an
                // exception but decodes as question marks.
                ch = '?';
                break;
        }

        // The cast keeps the low 8 bits of ch, so values 128 to 255 come out negative; for
        // example, 235 becomes -21. Callers that need the unsigned code must mask with 0xFF, as
        // toChar does.
        return (byte) ch;
    }

    /**
     * Converts this byte into char.
     *
     * @param b Byte value to convert.
     * @return Result char value.
     */
    @Override
    protected char toChar(byte b) {
        // Masking with 0xFF turns the signed byte back into 0 to 255 before the lookup; for
        // example, -57 becomes 199 and yields char 1575. Without the mask, negative bytes would
        // miss the table, get would return null and intValue would throw a NullPointerException.
        // Since every key from 0 to 255 is present, the masked lookup always finds a value.
        return (char) byteToCharMap.get(b & 0xFF).intValue();
    }
}
