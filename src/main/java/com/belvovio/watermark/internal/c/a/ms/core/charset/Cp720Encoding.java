/*
 * Converts between single bytes and characters for code page 720, using two static lookup tables
 * built once when the class loads. The static block gives byteToCharMap an entry for every byte
 * value from 0 to 255, then inverts it into charToByteMap, so both tables are complete before any
 * instance exists and are shared by every instance. toChar widens a signed byte to 0–255 and looks
 * it up. toByte tries the reverse table first, then a switch that folds more characters onto
 * existing bytes, then shifts one fullwidth range down, and finally falls back to '?'.
 */
package com.belvovio.watermark.internal.c.a.ms.core.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * CP720 encoding.
 */
public class Cp720Encoding extends SingleByteEncoding {
    /**
     * Mapping table: CP720 to internal encoding.
     */
    static HashMap<Integer, Integer> byteToCharMap = new HashMap<Integer, Integer>();

    /**
     * Mapping table: internal encoding to one of CP720 characters.
     */
    static HashMap<Integer, Integer> charToByteMap = new HashMap<Integer, Integer>();

    /**
     * Initializes the byteToChar table and builds the reverse charToByte table from it.
     */
    static {
        // Keys 0 through 127 map to themselves, so for that range a byte and its character have
        // the same number and round-trip unchanged. The block continues to key 255 with no gaps,
        // which is what lets toChar look up any masked byte without a missing-key check. A change
        // to any entry here also changes charToByteMap, because that table is derived from this
        // one below.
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
        byteToCharMap.put(128, 128);
        byteToCharMap.put(129, 129);
        // From here on, many values differ from their keys. A decoded character's number is
        // therefore not the byte's number: byte 130 decodes to character 233, and encoding
        // character 233 gives back byte 130.
        byteToCharMap.put(130, 233);
        byteToCharMap.put(131, 226);
        byteToCharMap.put(132, 132);
        byteToCharMap.put(133, 224);
        byteToCharMap.put(134, 134);
        byteToCharMap.put(135, 231);
        byteToCharMap.put(136, 234);
        byteToCharMap.put(137, 235);
        byteToCharMap.put(138, 232);
        byteToCharMap.put(139, 239);
        byteToCharMap.put(140, 238);
        byteToCharMap.put(141, 141);
        byteToCharMap.put(142, 142);
        byteToCharMap.put(143, 143);
        byteToCharMap.put(144, 144);
        // Some values are far above 255, up to 9632 in this table. They still fit in a Java char,
        // so toChar's cast to char keeps the full value. A single byte can only reach them through
        // this table, never through arithmetic on the byte.
        byteToCharMap.put(145, 1617);
        byteToCharMap.put(146, 1618);
        byteToCharMap.put(147, 244);
        byteToCharMap.put(148, 164);
        byteToCharMap.put(149, 1600);
        byteToCharMap.put(150, 251);
        byteToCharMap.put(151, 249);
        byteToCharMap.put(152, 1569);
        byteToCharMap.put(153, 1570);
        byteToCharMap.put(154, 1571);
        byteToCharMap.put(155, 1572);
        byteToCharMap.put(156, 163);
        byteToCharMap.put(157, 1573);
        byteToCharMap.put(158, 1574);
        byteToCharMap.put(159, 1575);
        byteToCharMap.put(160, 1576);
        byteToCharMap.put(161, 1577);
        byteToCharMap.put(162, 1578);
        byteToCharMap.put(163, 1579);
        byteToCharMap.put(164, 1580);
        byteToCharMap.put(165, 1581);
        byteToCharMap.put(166, 1582);
        byteToCharMap.put(167, 1583);
        byteToCharMap.put(168, 1584);
        byteToCharMap.put(169, 1585);
        byteToCharMap.put(170, 1586);
        byteToCharMap.put(171, 1587);
        byteToCharMap.put(172, 1588);
        byteToCharMap.put(173, 1589);
        byteToCharMap.put(174, 171);
        byteToCharMap.put(175, 187);
        byteToCharMap.put(176, 9617);
        byteToCharMap.put(177, 9618);
        byteToCharMap.put(178, 9619);
        byteToCharMap.put(179, 9474);
        byteToCharMap.put(180, 9508);
        byteToCharMap.put(181, 9569);
        byteToCharMap.put(182, 9570);
        byteToCharMap.put(183, 9558);
        byteToCharMap.put(184, 9557);
        byteToCharMap.put(185, 9571);
        byteToCharMap.put(186, 9553);
        byteToCharMap.put(187, 9559);
        byteToCharMap.put(188, 9565);
        byteToCharMap.put(189, 9564);
        byteToCharMap.put(190, 9563);
        byteToCharMap.put(191, 9488);
        byteToCharMap.put(192, 9492);
        byteToCharMap.put(193, 9524);
        byteToCharMap.put(194, 9516);
        byteToCharMap.put(195, 9500);
        byteToCharMap.put(196, 9472);
        byteToCharMap.put(197, 9532);
        byteToCharMap.put(198, 9566);
        byteToCharMap.put(199, 9567);
        byteToCharMap.put(200, 9562);
        byteToCharMap.put(201, 9556);
        byteToCharMap.put(202, 9577);
        byteToCharMap.put(203, 9574);
        byteToCharMap.put(204, 9568);
        byteToCharMap.put(205, 9552);
        byteToCharMap.put(206, 9580);
        byteToCharMap.put(207, 9575);
        byteToCharMap.put(208, 9576);
        byteToCharMap.put(209, 9572);
        byteToCharMap.put(210, 9573);
        byteToCharMap.put(211, 9561);
        byteToCharMap.put(212, 9560);
        byteToCharMap.put(213, 9554);
        byteToCharMap.put(214, 9555);
        byteToCharMap.put(215, 9579);
        byteToCharMap.put(216, 9578);
        byteToCharMap.put(217, 9496);
        byteToCharMap.put(218, 9484);
        byteToCharMap.put(219, 9608);
        byteToCharMap.put(220, 9604);
        byteToCharMap.put(221, 9612);
        byteToCharMap.put(222, 9616);
        byteToCharMap.put(223, 9600);
        byteToCharMap.put(224, 1590);
        byteToCharMap.put(225, 1591);
        byteToCharMap.put(226, 1592);
        byteToCharMap.put(227, 1593);
        byteToCharMap.put(228, 1594);
        byteToCharMap.put(229, 1601);
        byteToCharMap.put(230, 181);
        byteToCharMap.put(231, 1602);
        byteToCharMap.put(232, 1603);
        byteToCharMap.put(233, 1604);
        byteToCharMap.put(234, 1605);
        byteToCharMap.put(235, 1606);
        byteToCharMap.put(236, 1607);
        byteToCharMap.put(237, 1608);
        byteToCharMap.put(238, 1609);
        byteToCharMap.put(239, 1610);
        byteToCharMap.put(240, 8801);
        byteToCharMap.put(241, 1611);
        byteToCharMap.put(242, 1612);
        byteToCharMap.put(243, 1613);
        byteToCharMap.put(244, 1614);
        byteToCharMap.put(245, 1615);
        byteToCharMap.put(246, 1616);
        byteToCharMap.put(247, 8776);
        byteToCharMap.put(248, 176);
        byteToCharMap.put(249, 8729);
        byteToCharMap.put(250, 183);
        byteToCharMap.put(251, 8730);
        byteToCharMap.put(252, 8319);
        byteToCharMap.put(253, 178);
        byteToCharMap.put(254, 9632);
        byteToCharMap.put(255, 160);
        // The reverse table is built only after every forward entry is in place, so it covers
        // exactly the characters reachable by decoding. Each value becomes a key whose value is
        // the original byte number. If two bytes ever shared a character, only one reverse entry
        // would survive, and which one would depend on the HashMap's iteration order.
        for (Map.Entry<Integer, Integer> el : byteToCharMap.entrySet()) {
            // Stored values are ints from 0 to 255, not signed bytes. toByte narrows them with
            // byteValue when it encodes.
            charToByteMap.put(el.getValue(), el.getKey());
        }
    }

    /**
     * Initializes a new instance of the <see cref="Cp720Encoding"/> class.
     */
    public Cp720Encoding() {
        // The class keeps no instance fields. Every instance reads and writes the same static
        // tables, so a change made to them through one instance is seen by all.
        super(720);
    }

    /**
     * Converts a CP720 byte to its character.
     *
     * @param b the byte representing a character.
     * @return the character.
     */
    @Override
    protected char toChar(byte b) {
        // In Java, a byte is signed, so any value from 0x80 up arrives here as a negative number,
        // for example 0x82 arrives as -126.
        byte byteValue = b;
        // Masking with 0xFF turns the signed byte back into 0–255 before the lookup: -126 & 0xFF =
        // 130, which maps to 233. Every key in that range exists in byteToCharMap, so get never
        // returns null here, and intValue followed by the char cast gives the decoded character.
        return (char) byteToCharMap.get(byteValue & 0xFF).intValue();
    }

    /**
     * Converts a character to its CP720 byte.
     *
     * @param c the character.
     * @return the byte representing the character.
     */
    @Override
    protected byte toByte(char c) {
        byte myByte;
        // The char is widened to int because the table keys are Integer. Looking it up as a
        // Character would never match any key.
        if (charToByteMap.containsKey((int) c)) {
            // byteValue narrows the stored 0–255 int to a signed byte and keeps its low eight
            // bits. For example, the stored value 130 becomes -126, which is the bit pattern 0x82
            // that toChar reads back as 130.
            myByte = charToByteMap.get((int) c).byteValue(); // chars maps directly
            return myByte;
        }
        // these are characters not in the original cp720
        switch (c) {
            case '\uFE80':
                myByte = (byte) 0x98;
                break;
            case '\uFE81':
                myByte = (byte) 0x99;
                break;
            case '\uFE82':
                myByte = (byte) 0x99;
                break;
            case '\uFE83':
                myByte = (byte) 0x9A;
                break;
            case '\uFE84':
                myByte = (byte) 0x9A;
                break;
            case '\uFE85':
                myByte = (byte) 0x9B;
                break;
            case '\uFE86':
                myByte = (byte) 0x9B;
                break;
            case '\uFE87':
                myByte = (byte) 0x9D;
                break;
            case '\uFE88':
                myByte = (byte) 0x9D;
                break;
            case '\uFE89':
                myByte = (byte) 0x9E;
                break;
            case '\uFE8A':
                myByte = (byte) 0x9E;
                break;
            case '\uFE8B':
                myByte = (byte) 0x9E;
                break;
            case '\uFE8C':
                myByte = (byte) 0x9E;
                break;
            case '\uFE8D':
                myByte = (byte) 0x9F;
                break;
            case '\uFE8E':
                myByte = (byte) 0x9F;
                break;
            case '\uFE8F':
                myByte = (byte) 0xA0;
                break;
            case '\uFE90':
                myByte = (byte) 0xA0;
                break;
            case '\uFE91':
                myByte = (byte) 0xA0;
                break;
            case '\uFE92':
                myByte = (byte) 0xA0;
                break;
            case '\uFE93':
                myByte = (byte) 0xA1;
                break;
            case '\uFE94':
                myByte = (byte) 0xA1;
                break;
            case '\uFE95':
                myByte = (byte) 0xA2;
                break;
            case '\uFE96':
                myByte = (byte) 0xA2;
                break;
            case '\uFE97':
                myByte = (byte) 0xA2;
                break;
            case '\uFE98':
                myByte = (byte) 0xA2;
                break;
            case '\uFE99':
                myByte = (byte) 0xA3;
                break;
            case '\uFE9A':
                myByte = (byte) 0xA3;
                break;
            case '\uFE9B':
                myByte = (byte) 0xA3;
                break;
            case '\uFE9C':
                myByte = (byte) 0xA3;
                break;
            case '\uFE9D':
                myByte = (byte) 0xA4;
                break;
            case '\uFE9E':
                myByte = (byte) 0xA4;
                break;
            case '\uFE9F':
                myByte = (byte) 0xA4;
                break;
            case '\uFEA0':
                myByte = (byte) 0xA4;
                break;
            case '\uFEA1':
                myByte = (byte) 0xA5;
                break;
            case '\uFEA2':
                myByte = (byte) 0xA5;
                break;
            case '\uFEA3':
                myByte = (byte) 0xA5;
                break;
            case '\uFEA4':
                myByte = (byte) 0xA5;
                break;
            case '\uFEA5':
                myByte = (byte) 0xA6;
                break;
            case '\uFEA6':
                myByte = (byte) 0xA6;
                break;
            case '\uFEA7':
                myByte = (byte) 0xA6;
                break;
            case '\uFEA8':
                myByte = (byte) 0xA6;
                break;
            case '\uFEA9':
                myByte = (byte) 0xA7;
                break;
            case '\uFEAA':
                myByte = (byte) 0xA7;
                break;
            case '\uFEAB':
                myByte = (byte) 0xA8;
                break;
            case '\uFEAC':
                myByte = (byte) 0xA8;
                break;
            case '\uFEAD':
                myByte = (byte) 0xA9;
                break;
            case '\uFEAE':
                myByte = (byte) 0xA9;
                break;
            case '\uFEAF':
                myByte = (byte) 0xAA;
                break;
            case '\uFEB0':
                myByte = (byte) 0xAA;
                break;
            case '\uFEB1':
                myByte = (byte) 0xAB;
                break;
            case '\uFEB2':
                myByte = (byte) 0xAB;
                break;
            case '\uFEB3':
                myByte = (byte) 0xAB;
                break;
            case '\uFEB4':
                myByte = (byte) 0xAB;
                break;
            case '\uFEB5':
                myByte = (byte) 0xAC;
                break;
            case '\uFEB6':
                myByte = (byte) 0xAC;
                break;
            case '\uFEB7':
                myByte = (byte) 0xAC;
                break;
            case '\uFEB8':
                myByte = (byte) 0xAC;
                break;
            case '\uFEB9':
                myByte = (byte) 0xAD;
                break;
            case '\uFEBA':
                myByte = (byte) 0xAD;
                break;
            case '\uFEBB':
                myByte = (byte) 0xAD;
                break;
            case '\uFEBC':
                myByte = (byte) 0xAD;
                break;
            case '\uFEBD':
                myByte = (byte) 0xE0;
                break;
            case '\uFEBE':
                myByte = (byte) 0xE0;
                break;
            case '\uFEBF':
                myByte = (byte) 0xE0;
                break;
            case '\uFEC0':
                myByte = (byte) 0xE0;
                break;
            case '\uFEC1':
                myByte = (byte) 0xE1;
                break;
            case '\uFEC2':
                myByte = (byte) 0xE1;
                break;
            case '\uFEC3':
                myByte = (byte) 0xE1;
                break;
            case '\uFEC4':
                myByte = (byte) 0xE1;
                break;
            case '\uFEC5':
                myByte = (byte) 0xE2;
                break;
            case '\uFEC6':
                myByte = (byte) 0xE2;
                break;
            case '\uFEC7':
                myByte = (byte) 0xE2;
                break;
            case '\uFEC8':
                myByte = (byte) 0xE2;
                break;
            case '\uFEC9':
                myByte = (byte) 0xE3;
                break;
            case '\uFECA':
                myByte = (byte) 0xE3;
                break;
            case '\uFECB':
                myByte = (byte) 0xE3;
                break;
            case '\uFECC':
                myByte = (byte) 0xE3;
                break;
            case '\uFECD':
                myByte = (byte) 0xE4;
                break;
            case '\uFECE':
                myByte = (byte) 0xE4;
                break;
            case '\uFECF':
                myByte = (byte) 0xE4;
                break;
            case '\uFED0':
                myByte = (byte) 0xE4;
                break;
            case '\uFED1':
                myByte = (byte) 0xE5;
                break;
            case '\uFED2':
                myByte = (byte) 0xE5;
                break;
            case '\uFED3':
                myByte = (byte) 0xE5;
                break;
            case '\uFED4':
                myByte = (byte) 0xE5;
                break;
            case '\uFED5':
                myByte = (byte) 0xE7;
                break;
            case '\uFED6':
                myByte = (byte) 0xE7;
                break;
            case '\uFED7':
                myByte = (byte) 0xE7;
                break;
            case '\uFED8':
                myByte = (byte) 0xE7;
                break;
            case '\uFED9':
                myByte = (byte) 0xE8;
                break;
            case '\uFEDA':
                myByte = (byte) 0xE8;
                break;
            case '\uFEDB':
                myByte = (byte) 0xE8;
                break;
            case '\uFEDC':
                myByte = (byte) 0xE8;
                break;
            case '\uFEDD':
                myByte = (byte) 0xE9;
                break;
            case '\uFEDE':
                myByte = (byte) 0xE9;
                break;
            case '\uFEDF':
                myByte = (byte) 0xE9;
                break;
            case '\uFEE0':
                myByte = (byte) 0xE9;
                break;
            case '\uFEE1':
                myByte = (byte) 0xEA;
                break;
            case '\uFEE2':
                myByte = (byte) 0xEA;
                break;
            case '\uFEE3':
                myByte = (byte) 0xEA;
                break;
            case '\uFEE4':
                myByte = (byte) 0xEA;
                break;
            case '\uFEE5':
                myByte = (byte) 0xEB;
                break;
            case '\uFEE6':
                myByte = (byte) 0xEB;
                break;
            case '\uFEE7':
                myByte = (byte) 0xEB;
                break;
            case '\uFEE8':
                myByte = (byte) 0xEB;
                break;
            case '\uFEE9':
                myByte = (byte) 0xEC;
                break;
            case '\uFEEA':
                myByte = (byte) 0xEC;
                break;
            case '\uFEEB':
                myByte = (byte) 0xEC;
                break;
            case '\uFEEC':
                myByte = (byte) 0xEC;
                break;
            case '\uFEED':
                myByte = (byte) 0xED;
                break;
            case '\uFEEE':
                myByte = (byte) 0xED;
                break;
            case '\uFEEF':
                myByte = (byte) 0xEE;
                break;
            case '\uFEF0':
                myByte = (byte) 0xEE;
                break;
            case '\uFEF1':
                myByte = (byte) 0xEF;
                break;
            case '\uFEF2':
                myByte = (byte) 0xEF;
                break;
            case '\uFEF3':
                myByte = (byte) 0xEF;
                break;
            case '\uFEF4':
                myByte = (byte) 0xEF;
                break;
            case '\uFE70':
                myByte = (byte) 0xF1;
                break;
            case '\uFE71':
                myByte = (byte) 0xF1;
                break;
            case '\uFE72':
                myByte = (byte) 0xF2;
                break;
            case '\uFE74':
                myByte = (byte) 0xF3;
                break;
            case '\uFE76':
                myByte = (byte) 0xF4;
                break;
            case '\uFE77':
                myByte = (byte) 0xF4;
                break;
            case '\uFE78':
                myByte = (byte) 0xF5;
                break;
            case '\uFE79':
                myByte = (byte) 0xF5;
                break;
            case '\uFE7A':
                myByte = (byte) 0xF6;
                break;
            case '\uFE7B':
                myByte = (byte) 0xF6;
                break;
            // These four characters map to 0x91 and 0x92, which byteToCharMap decodes to 1617 and
            // 1618. They are the only cases here that target bytes below 0x98.
            case '\uFE7C':
                myByte = (byte) 0x91;
                break;
            case '\uFE7D':
                myByte = (byte) 0x91;
                break;
            case '\uFE7E':
                myByte = (byte) 0x92;
                break;
            case '\uFE7F':
                myByte = (byte) 0x92;
                break;
            default:
                if (c >= '\uFF01' && c <= '\uFF5E') // fullwidth forms from unicode range
                {
                    myByte = (byte) (c - 0xFEE0);
                } else
                {
                    myByte = (byte) '?';
                }
                break;
        }
        // Every path through the switch assigns myByte before its break, so this single return
        // always has a defined value.
        return myByte;
    }
}
