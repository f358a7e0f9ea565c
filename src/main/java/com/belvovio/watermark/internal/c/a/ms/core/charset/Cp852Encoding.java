package com.belvovio.watermark.internal.c.a.ms.core.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Single-byte encoding for code page 852.
 */
public class Cp852Encoding extends SingleByteEncoding
{
	static HashMap<Integer, Integer> byteToUnicode = new HashMap<Integer, Integer>();

	static HashMap<Integer, Integer> unicodeToByte = new HashMap<Integer, Integer>();

	static
	{
		byteToUnicode.put(0, 0);
		byteToUnicode.put(1, 1);
		byteToUnicode.put(2, 2);
		byteToUnicode.put(3, 3);
		byteToUnicode.put(4, 4);
		byteToUnicode.put(5, 5);
		byteToUnicode.put(6, 6);
		byteToUnicode.put(7, 7);
		byteToUnicode.put(8, 8);
		byteToUnicode.put(9, 9);
		byteToUnicode.put(10, 10);
		byteToUnicode.put(11, 11);
		byteToUnicode.put(12, 12);
		byteToUnicode.put(13, 13);
		byteToUnicode.put(14, 14);
		byteToUnicode.put(15, 15);
		byteToUnicode.put(16, 16);
		byteToUnicode.put(17, 17);
		byteToUnicode.put(18, 18);
		byteToUnicode.put(19, 19);
		byteToUnicode.put(20, 20);
		byteToUnicode.put(21, 21);
		byteToUnicode.put(22, 22);
		byteToUnicode.put(23, 23);
		byteToUnicode.put(24, 24);
		byteToUnicode.put(25, 25);
		byteToUnicode.put(26, 26);
		byteToUnicode.put(27, 27);
		byteToUnicode.put(28, 28);
		byteToUnicode.put(29, 29);
		byteToUnicode.put(30, 30);
		byteToUnicode.put(31, 31);
		byteToUnicode.put(32, 32);
		byteToUnicode.put(33, 33);
		byteToUnicode.put(34, 34);
		byteToUnicode.put(35, 35);
		byteToUnicode.put(36, 36);
		byteToUnicode.put(37, 37);
		byteToUnicode.put(38, 38);
		byteToUnicode.put(39, 39);
		byteToUnicode.put(40, 40);
		byteToUnicode.put(41, 41);
		byteToUnicode.put(42, 42);
		byteToUnicode.put(43, 43);
		byteToUnicode.put(44, 44);
		byteToUnicode.put(45, 45);
		byteToUnicode.put(46, 46);
		byteToUnicode.put(47, 47);
		byteToUnicode.put(48, 48);
		byteToUnicode.put(49, 49);
		byteToUnicode.put(50, 50);
		byteToUnicode.put(51, 51);
		byteToUnicode.put(52, 52);
		byteToUnicode.put(53, 53);
		byteToUnicode.put(54, 54);
		byteToUnicode.put(55, 55);
		byteToUnicode.put(56, 56);
		byteToUnicode.put(57, 57);
		byteToUnicode.put(58, 58);
		byteToUnicode.put(59, 59);
		byteToUnicode.put(60, 60);
		byteToUnicode.put(61, 61);
		byteToUnicode.put(62, 62);
		byteToUnicode.put(63, 63);
		byteToUnicode.put(64, 64);
		byteToUnicode.put(65, 65);
		byteToUnicode.put(66, 66);
		byteToUnicode.put(67, 67);
		byteToUnicode.put(68, 68);
		byteToUnicode.put(69, 69);
		byteToUnicode.put(70, 70);
		byteToUnicode.put(71, 71);
		byteToUnicode.put(72, 72);
		byteToUnicode.put(73, 73);
		byteToUnicode.put(74, 74);
		byteToUnicode.put(75, 75);
		byteToUnicode.put(76, 76);
		byteToUnicode.put(77, 77);
		byteToUnicode.put(78, 78);
		byteToUnicode.put(79, 79);
		byteToUnicode.put(80, 80);
		byteToUnicode.put(81, 81);
		byteToUnicode.put(82, 82);
		byteToUnicode.put(83, 83);
		byteToUnicode.put(84, 84);
		byteToUnicode.put(85, 85);
		byteToUnicode.put(86, 86);
		byteToUnicode.put(87, 87);
		byteToUnicode.put(88, 88);
		byteToUnicode.put(89, 89);
		byteToUnicode.put(90, 90);
		byteToUnicode.put(91, 91);
		byteToUnicode.put(92, 92);
		byteToUnicode.put(93, 93);
		byteToUnicode.put(94, 94);
		byteToUnicode.put(95, 95);
		byteToUnicode.put(96, 96);
		byteToUnicode.put(97, 97);
		byteToUnicode.put(98, 98);
		byteToUnicode.put(99, 99);
		byteToUnicode.put(100, 100);
		byteToUnicode.put(101, 101);
		byteToUnicode.put(102, 102);
		byteToUnicode.put(103, 103);
		byteToUnicode.put(104, 104);
		byteToUnicode.put(105, 105);
		byteToUnicode.put(106, 106);
		byteToUnicode.put(107, 107);
		byteToUnicode.put(108, 108);
		byteToUnicode.put(109, 109);
		byteToUnicode.put(110, 110);
		byteToUnicode.put(111, 111);
		byteToUnicode.put(112, 112);
		byteToUnicode.put(113, 113);
		byteToUnicode.put(114, 114);
		byteToUnicode.put(115, 115);
		byteToUnicode.put(116, 116);
		byteToUnicode.put(117, 117);
		byteToUnicode.put(118, 118);
		byteToUnicode.put(119, 119);
		byteToUnicode.put(120, 120);
		byteToUnicode.put(121, 121);
		byteToUnicode.put(122, 122);
		byteToUnicode.put(123, 123);
		byteToUnicode.put(124, 124);
		byteToUnicode.put(125, 125);
		byteToUnicode.put(126, 126);
		byteToUnicode.put(127, 127);
		byteToUnicode.put(128, 199);
		byteToUnicode.put(129, 252);
		byteToUnicode.put(130, 233);
		byteToUnicode.put(131, 226);
		byteToUnicode.put(132, 228);
		byteToUnicode.put(133, 367);
		byteToUnicode.put(134, 263);
		byteToUnicode.put(135, 231);
		byteToUnicode.put(136, 322);
		byteToUnicode.put(137, 235);
		byteToUnicode.put(138, 336);
		byteToUnicode.put(139, 337);
		byteToUnicode.put(140, 238);
		byteToUnicode.put(141, 377);
		byteToUnicode.put(142, 196);
		byteToUnicode.put(143, 262);
		byteToUnicode.put(144, 201);
		byteToUnicode.put(145, 313);
		byteToUnicode.put(146, 314);
		byteToUnicode.put(147, 244);
		byteToUnicode.put(148, 246);
		byteToUnicode.put(149, 317);
		byteToUnicode.put(150, 318);
		byteToUnicode.put(151, 346);
		byteToUnicode.put(152, 347);
		byteToUnicode.put(153, 214);
		byteToUnicode.put(154, 220);
		byteToUnicode.put(155, 356);
		byteToUnicode.put(156, 357);
		byteToUnicode.put(157, 321);
		byteToUnicode.put(158, 215);
		byteToUnicode.put(159, 269);
		byteToUnicode.put(160, 225);
		byteToUnicode.put(161, 237);
		byteToUnicode.put(162, 243);
		byteToUnicode.put(163, 250);
		byteToUnicode.put(164, 260);
		byteToUnicode.put(165, 261);
		byteToUnicode.put(166, 381);
		byteToUnicode.put(167, 382);
		byteToUnicode.put(168, 280);
		byteToUnicode.put(169, 281);
		byteToUnicode.put(170, 172);
		byteToUnicode.put(171, 378);
		byteToUnicode.put(172, 268);
		byteToUnicode.put(173, 351);
		byteToUnicode.put(174, 171);
		byteToUnicode.put(175, 187);
		byteToUnicode.put(176, 9617);
		byteToUnicode.put(177, 9618);
		byteToUnicode.put(178, 9619);
		byteToUnicode.put(179, 9474);
		byteToUnicode.put(180, 9508);
		byteToUnicode.put(181, 193);
		byteToUnicode.put(182, 194);
		byteToUnicode.put(183, 282);
		byteToUnicode.put(184, 350);
		byteToUnicode.put(185, 9571);
		byteToUnicode.put(186, 9553);
		byteToUnicode.put(187, 9559);
		byteToUnicode.put(188, 9565);
		byteToUnicode.put(189, 379);
		byteToUnicode.put(190, 380);
		byteToUnicode.put(191, 9488);
		byteToUnicode.put(192, 9492);
		byteToUnicode.put(193, 9524);
		byteToUnicode.put(194, 9516);
		byteToUnicode.put(195, 9500);
		byteToUnicode.put(196, 9472);
		byteToUnicode.put(197, 9532);
		byteToUnicode.put(198, 258);
		byteToUnicode.put(199, 259);
		byteToUnicode.put(200, 9562);
		byteToUnicode.put(201, 9556);
		byteToUnicode.put(202, 9577);
		byteToUnicode.put(203, 9574);
		byteToUnicode.put(204, 9568);
		byteToUnicode.put(205, 9552);
		byteToUnicode.put(206, 9580);
		byteToUnicode.put(207, 164);
		byteToUnicode.put(208, 273);
		byteToUnicode.put(209, 272);
		byteToUnicode.put(210, 270);
		byteToUnicode.put(211, 203);
		byteToUnicode.put(212, 271);
		byteToUnicode.put(213, 327);
		byteToUnicode.put(214, 205);
		byteToUnicode.put(215, 206);
		byteToUnicode.put(216, 283);
		byteToUnicode.put(217, 9496);
		byteToUnicode.put(218, 9484);
		byteToUnicode.put(219, 9608);
		byteToUnicode.put(220, 9604);
		byteToUnicode.put(221, 354);
		byteToUnicode.put(222, 366);
		byteToUnicode.put(223, 9600);
		byteToUnicode.put(224, 211);
		byteToUnicode.put(225, 223);
		byteToUnicode.put(226, 212);
		byteToUnicode.put(227, 323);
		byteToUnicode.put(228, 324);
		byteToUnicode.put(229, 328);
		byteToUnicode.put(230, 352);
		byteToUnicode.put(231, 353);
		byteToUnicode.put(232, 340);
		byteToUnicode.put(233, 218);
		byteToUnicode.put(234, 341);
		byteToUnicode.put(235, 368);
		byteToUnicode.put(236, 253);
		byteToUnicode.put(237, 221);
		byteToUnicode.put(238, 355);
		byteToUnicode.put(239, 180);
		byteToUnicode.put(240, 173);
		byteToUnicode.put(241, 733);
		byteToUnicode.put(242, 731);
		byteToUnicode.put(243, 711);
		byteToUnicode.put(244, 728);
		byteToUnicode.put(245, 167);
		byteToUnicode.put(246, 247);
		byteToUnicode.put(247, 184);
		byteToUnicode.put(248, 176);
		byteToUnicode.put(249, 168);
		byteToUnicode.put(250, 729);
		byteToUnicode.put(251, 369);
		byteToUnicode.put(252, 344);
		byteToUnicode.put(253, 345);
		byteToUnicode.put(254, 9632);
		byteToUnicode.put(255, 160);

		for (Map.Entry<Integer, Integer> entry : byteToUnicode.entrySet())
		{
			unicodeToByte.put(entry.getValue(), entry.getKey());
		}
	}

    public Cp852Encoding()
    {
    	super(852);
    }

    @Override
    protected byte toByte(char c)
    {
	    if (unicodeToByte.containsKey((int)c))
        {
            return (byte)(unicodeToByte.get((int)c).intValue());
        }
        else
        {
	        // Best-fit replacement for characters not in the code page
	        switch(c)
	        {
	            case '\u00a1':
	                c = '!';
	                break;
	            case '\u00a2':
	                c = 'c';
	                break;
	            case '\u00a3':
	                c = 'L';
	                break;
	            case '\u00a5':
	                c = 'Y';
	                break;
	            case '\u00a6':
	                c = '|';
	                break;
	            case '\u00a9':
	                c = 'c';
	                break;
	            case '\u00aa':
	                c = 'a';
	                break;
	            case '\u00ae':
	                c = 'R';
	                break;
	            case '\u00af':
	                c = '\u00c4';
	                break;
	            case '\u00b1':
	                c = '+';
	                break;
	            case '\u00b2':
	                c = '2';
	                break;
	            case '\u00b3':
	                c = '3';
	                break;
	            case '\u00b5':
	                c = 'u';
	                break;
	            case '\u00b6':
	                c = '\u0014';
	                break;
	            case '\u00b7':
	                c = '\u0007';
	                break;
	            case '\u00b9':
	                c = '1';
	                break;
	            case '\u00ba':
	                c = 'o';
	                break;
	            case '\u00bc':
	                c = '1';
	                break;
	            case '\u00bd':
	                c = '1';
	                break;
	            case '\u00be':
	                c = '3';
	                break;
	            case '\u00c0':
	                c = 'A';
	                break;
	            case '\u00c3':
	                c = 'A';
	                break;
	            case '\u00c5':
	                c = 'A';
	                break;
	            case '\u00c6':
	                c = 'A';
	                break;
	            case '\u00c8':
	                c = 'E';
	                break;
	            case '\u00ca':
	                c = 'E';
	                break;
	            case '\u00cc':
	                c = 'I';
	                break;
	            case '\u00cf':
	                c = 'I';
	                break;
	            case '\u00d1':
	                c = 'N';
	                break;
	            case '\u00d2':
	                c = 'O';
	                break;
	            case '\u00d5':
	                c = 'O';
	                break;
	            case '\u00d8':
	                c = 'O';
	                break;
	            case '\u00d9':
	                c = 'U';
	                break;
	            case '\u00db':
	                c = 'U';
	                break;
	            case '\u00e0':
	                c = 'a';
	                break;
	            case '\u00e3':
	                c = 'a';
	                break;
	            case '\u00e5':
	                c = 'a';
	                break;
	            case '\u00e6':
	                c = 'a';
	                break;
	            case '\u00e8':
	                c = 'c';
	                break;
	            case '\u00ea':
	                c = 'e';
	                break;
	            case '\u00ec':
	                c = 'i';
	                break;
	            case '\u00ef':
	                c = 'i';
	                break;
	            case '\u00f1':
	                c = 'n';
	                break;
	            case '\u00f2':
	                c = 'o';
	                break;
	            case '\u00f5':
	                c = 'o';
	                break;
	            case '\u00f8':
	                c = 'o';
	                break;
	            case '\u00f9':
	                c = 'u';
	                break;
	            case '\u00fb':
	                c = 'u';
	                break;
	            case '\u00ff':
	                c = 'y';
	                break;
	            case '\u0100':
	                c = 'A';
	                break;
	            case '\u0101':
	                c = 'a';
	                break;
	            case '\u0108':
	                c = 'C';
	                break;
	            case '\u0109':
	                c = 'c';
	                break;
	            case '\u010a':
	                c = 'C';
	                break;
	            case '\u010b':
	                c = 'c';
	                break;
	            case '\u0112':
	                c = 'E';
	                break;
	            case '\u0113':
	                c = 'e';
	                break;
	            case '\u0114':
	                c = 'E';
	                break;
	            case '\u0115':
	                c = 'e';
	                break;
	            case '\u0116':
	                c = 'E';
	                break;
	            case '\u0117':
	                c = 'e';
	                break;
	            case '\u011c':
	                c = 'G';
	                break;
	            case '\u011d':
	                c = 'g';
	                break;
	            case '\u011e':
	                c = 'G';
	                break;
	            case '\u011f':
	                c = 'g';
	                break;
	            case '\u0120':
	                c = 'G';
	                break;
	            case '\u0121':
	                c = 'g';
	                break;
	            case '\u0122':
	                c = 'G';
	                break;
	            case '\u0123':
	                c = 'g';
	                break;
	            case '\u0124':
	                c = 'H';
	                break;
	            case '\u0125':
	                c = 'h';
	                break;
	            case '\u0126':
	                c = 'H';
	                break;
	            case '\u0127':
	                c = 'h';
	                break;
	            case '\u0128':
	                c = 'I';
	                break;
	            case '\u0129':
	                c = 'i';
	                break;
	            case '\u012a':
	                c = 'I';
	                break;
	            case '\u012b':
	                c = 'i';
	                break;
	            case '\u012c':
	                c = 'I';
	                break;
	            case '\u012d':
	                c = 'i';
	                break;
	            case '\u012e':
	                c = 'I';
	                break;
	            case '\u012f':
	                c = 'i';
	                break;
	            case '\u0130':
	                c = 'I';
	                break;
	            case '\u0131':
	                c = 'i';
	                break;
	            case '\u0134':
	                c = 'J';
	                break;
	            case '\u0135':
	                c = 'j';
	                break;
	            case '\u0136':
	                c = 'K';
	                break;
	            case '\u0137':
	                c = 'k';
	                break;
	            case '\u013b':
	                c = 'L';
	                break;
	            case '\u013c':
	                c = 'l';
	                break;
	            case '\u0145':
	                c = 'N';
	                break;
	            case '\u0146':
	                c = 'n';
	                break;
	            case '\u014c':
	                c = 'O';
	                break;
	            case '\u014d':
	                c = 'o';
	                break;
	            case '\u014e':
	                c = 'O';
	                break;
	            case '\u014f':
	                c = 'o';
	                break;
	            case '\u0152':
	                c = 'O';
	                break;
	            case '\u0153':
	                c = 'o';
	                break;
	            case '\u0156':
	                c = 'R';
	                break;
	            case '\u0157':
	                c = 'r';
	                break;
	            case '\u015c':
	                c = 'S';
	                break;
	            case '\u015d':
	                c = 's';
	                break;
	            case '\u0166':
	                c = 'T';
	                break;
	            case '\u0167':
	                c = 't';
	                break;
	            case '\u0168':
	                c = 'U';
	                break;
	            case '\u0169':
	                c = 'u';
	                break;
	            case '\u016a':
	                c = 'U';
	                break;
	            case '\u016b':
	                c = 'u';
	                break;
	            case '\u016c':
	                c = 'U';
	                break;
	            case '\u016d':
	                c = 'u';
	                break;
	            case '\u0172':
	                c = 'U';
	                break;
	            case '\u0173':
	                c = 'u';
	                break;
	            case '\u0174':
	                c = 'W';
	                break;
	            case '\u0175':
	                c = 'w';
	                break;
	            case '\u0176':
	                c = 'Y';
	                break;
	            case '\u0177':
	                c = 'y';
	                break;
	            case '\u0178':
	                c = 'Y';
	                break;
	            case '\u0180':
	                c = 'b';
	                break;
	            case '\u0189':
	                c = '\u00d1';
	                break;
	            case '\u0191':
	                c = 'F';
	                break;
	            case '\u0192':
	                c = 'f';
	                break;
	            case '\u0197':
	                c = 'I';
	                break;
	            case '\u019a':
	                c = 'l';
	                break;
	            case '\u019f':
	                c = 'O';
	                break;
	            case '\u01a0':
	                c = 'O';
	                break;
	            case '\u01a1':
	                c = 'o';
	                break;
	            case '\u01ab':
	                c = 't';
	                break;
	            case '\u01ae':
	                c = 'T';
	                break;
	            case '\u01af':
	                c = 'U';
	                break;
	            case '\u01b0':
	                c = 'u';
	                break;
	            case '\u01b6':
	                c = 'z';
	                break;
	            case '\u01c0':
	                c = '|';
	                break;
	            case '\u01c3':
	                c = '!';
	                break;
	            case '\u01cd':
	                c = 'A';
	                break;
	            case '\u01ce':
	                c = 'a';
	                break;
	            case '\u01cf':
	                c = 'I';
	                break;
	            case '\u01d0':
	                c = 'i';
	                break;
	            case '\u01d1':
	                c = 'O';
	                break;
	            case '\u01d2':
	                c = 'o';
	                break;
	            case '\u01d3':
	                c = 'U';
	                break;
	            case '\u01d4':
	                c = 'u';
	                break;
	            case '\u01d5':
	                c = 'U';
	                break;
	            case '\u01d6':
	                c = 'u';
	                break;
	            case '\u01d7':
	                c = 'U';
	                break;
	            case '\u01d8':
	                c = 'u';
	                break;
	            case '\u01d9':
	                c = 'U';
	                break;
	            case '\u01da':
	                c = 'u';
	                break;
	            case '\u01db':
	                c = 'U';
	                break;
	            case '\u01dc':
	                c = 'u';
	                break;
	            case '\u01de':
	                c = 'A';
	                break;
	            case '\u01df':
	                c = 'a';
	                break;
	            case '\u01e4':
	                c = 'G';
	                break;
	            case '\u01e5':
	                c = 'g';
	                break;
	            case '\u01e6':
	                c = 'G';
	                break;
	            case '\u01e7':
	                c = 'g';
	                break;
	            case '\u01e8':
	                c = 'K';
	                break;
	            case '\u01e9':
	                c = 'k';
	                break;
	            case '\u01ea':
	                c = 'O';
	                break;
	            case '\u01eb':
	                c = 'o';
	                break;
	            case '\u01ec':
	                c = 'O';
	                break;
	            case '\u01ed':
	                c = 'o';
	                break;
	            case '\u01f0':
	                c = 'j';
	                break;
	            case '\u0261':
	                c = 'g';
	                break;
	            case '\u02b9':
	                c = '\'';
	                break;
	            case '\u02ba':
	                c = '"';
	                break;
	            case '\u02bb':
	                c = '\'';
	                break;
	            case '\u02bc':
	                c = '\'';
	                break;
	            case '\u02c4':
	                c = '^';
	                break;
	            case '\u02c6':
	                c = '^';
	                break;
	            case '\u02c8':
	                c = '\'';
	                break;
	            case '\u02c9':
	                c = '\u00c4';
	                break;
	            case '\u02ca':
	                c = '\u00ef';
	                break;
	            case '\u02cb':
	                c = '`';
	                break;
	            case '\u02cd':
	                c = '_';
	                break;
	            case '\u02da':
	                c = '\u00f8';
	                break;
	            case '\u02dc':
	                c = '~';
	                break;
	            case '\u0300':
	                c = '`';
	                break;
	            case '\u0301':
	                c = '\u00ef';
	                break;
	            case '\u0302':
	                c = '^';
	                break;
	            case '\u0303':
	                c = '~';
	                break;
	            case '\u0304':
	                c = '\u00c4';
	                break;
	            case '\u0305':
	                c = '\u00c4';
	                break;
	            case '\u0306':
	                c = '\u00f4';
	                break;
	            case '\u0307':
	                c = '\u00fa';
	                break;
	            case '\u0308':
	                c = '\u00f9';
	                break;
	            case '\u030a':
	                c = '\u00f8';
	                break;
	            case '\u030c':
	                c = '\u00f3';
	                break;
	            case '\u030e':
	                c = '"';
	                break;
	            case '\u0327':
	                c = '\u00f7';
	                break;
	            case '\u0331':
	                c = '_';
	                break;
	            case '\u0332':
	                c = '_';
	                break;
	            case '\u037e':
	                c = ';';
	                break;
	            case '\u03b2':
	                c = '\u00e1';
	                break;
	            case '\u03bc':
	                c = 'u';
	                break;
	            case '\u04bb':
	                c = 'h';
	                break;
	            case '\u0589':
	                c = ':';
	                break;
	            case '\u066a':
	                c = '%';
	                break;
	            case '\u2000':
	                c = ' ';
	                break;
	            case '\u2001':
	                c = ' ';
	                break;
	            case '\u2002':
	                c = ' ';
	                break;
	            case '\u2003':
	                c = ' ';
	                break;
	            case '\u2004':
	                c = ' ';
	                break;
	            case '\u2005':
	                c = ' ';
	                break;
	            case '\u2006':
	                c = ' ';
	                break;
	            case '\u2010':
	                c = '-';
	                break;
	            case '\u2011':
	                c = '-';
	                break;
	            case '\u2013':
	                c = '-';
	                break;
	            case '\u2014':
	                c = '-';
	                break;
	            case '\u2018':
	                c = '\'';
	                break;
	            case '\u2019':
	                c = '\'';
	                break;
	            case '\u201a':
	                c = '\'';
	                break;
	            case '\u201c':
	                c = '"';
	                break;
	            case '\u201d':
	                c = '"';
	                break;
	            case '\u201e':
	                c = '"';
	                break;
	            case '\u2020':
	                c = '\u00c5';
	                break;
	            case '\u2021':
	                c = '\u00c5';
	                break;
	            case '\u2022':
	                c = '\u0007';
	                break;
	            case '\u2024':
	                c = '\u0007';
	                break;
	            case '\u2026':
	                c = '\u0007';
	                break;
	            case '\u2030':
	                c = '%';
	                break;
	            case '\u2032':
	                c = '\'';
	                break;
	            case '\u2033':
	                c = '"';
	                break;
	            case '\u2035':
	                c = '"';
	                break;
	            case '\u2039':
	                c = '<';
	                break;
	            case '\u203a':
	                c = '>';
	                break;
	            case '\u203c':
	                c = '\u0013';
	                break;
	            case '\u2044':
	                c = '/';
	                break;
	            case '\u2070':
	                c = '0';
	                break;
	            case '\u2074':
	                c = '4';
	                break;
	            case '\u2075':
	                c = '5';
	                break;
	            case '\u2076':
	                c = '6';
	                break;
	            case '\u2077':
	                c = '7';
	                break;
	            case '\u2078':
	                c = '8';
	                break;
	            case '\u2080':
	                c = '0';
	                break;
	            case '\u2081':
	                c = '1';
	                break;
	            case '\u2082':
	                c = '2';
	                break;
	            case '\u2083':
	                c = '3';
	                break;
	            case '\u2084':
	                c = '4';
	                break;
	            case '\u2085':
	                c = '5';
	                break;
	            case '\u2086':
	                c = '6';
	                break;
	            case '\u2087':
	                c = '7';
	                break;
	            case '\u2088':
	                c = '8';
	                break;
	            case '\u2089':
	                c = '9';
	                break;
	            case '\u20a4':
	                c = 'L';
	                break;
	            case '\u2102':
	                c = 'C';
	                break;
	            case '\u2107':
	                c = 'E';
	                break;
	            case '\u210a':
	                c = 'g';
	                break;
	            case '\u210b':
	                c = 'H';
	                break;
	            case '\u210c':
	                c = 'H';
	                break;
	            case '\u210d':
	                c = 'H';
	                break;
	            case '\u210e':
	                c = 'h';
	                break;
	            case '\u2110':
	                c = 'I';
	                break;
	            case '\u2111':
	                c = 'I';
	                break;
	            case '\u2112':
	                c = 'L';
	                break;
	            case '\u2113':
	                c = 'l';
	                break;
	            case '\u2115':
	                c = 'N';
	                break;
	            case '\u2118':
	                c = 'P';
	                break;
	            case '\u2119':
	                c = 'P';
	                break;
	            case '\u211a':
	                c = 'Q';
	                break;
	            case '\u211b':
	                c = 'R';
	                break;
	            case '\u211c':
	                c = 'R';
	                break;
	            case '\u211d':
	                c = 'R';
	                break;
	            case '\u2122':
	                c = 't';
	                break;
	            case '\u2124':
	                c = 'Z';
	                break;
	            case '\u2128':
	                c = 'Z';
	                break;
	            case '\u212a':
	                c = 'K';
	                break;
	            case '\u212b':
	                c = 'A';
	                break;
	            case '\u212c':
	                c = 'B';
	                break;
	            case '\u212d':
	                c = 'C';
	                break;
	            case '\u212e':
	                c = 'e';
	                break;
	            case '\u212f':
	                c = 'e';
	                break;
	            case '\u2130':
	                c = 'E';
	                break;
	            case '\u2131':
	                c = 'F';
	                break;
	            case '\u2133':
	                c = 'M';
	                break;
	            case '\u2134':
	                c = 'o';
	                break;
	            case '\u2190':
	                c = '\u001b';
	                break;
	            case '\u2191':
	                c = '\u0018';
	                break;
	            case '\u2192':
	                c = '\u001a';
	                break;
	            case '\u2193':
	                c = '\u0019';
	                break;
	            case '\u2194':
	                c = '\u001d';
	                break;
	            case '\u2195':
	                c = '\u0012';
	                break;
	            case '\u21a8':
	                c = '\u0017';
	                break;
	            case '\u2205':
	                c = 'O';
	                break;
	            case '\u2212':
	                c = '-';
	                break;
	            case '\u2213':
	                c = '-';
	                break;
	            case '\u2215':
	                c = '/';
	                break;
	            case '\u2216':
	                c = '\\';
	                break;
	            case '\u2217':
	                c = '*';
	                break;
	            case '\u2218':
	                c = '\u00f8';
	                break;
	            case '\u2219':
	                c = '\u0007';
	                break;
	            case '\u221f':
	                c = '\u001c';
	                break;
	            case '\u2223':
	                c = '|';
	                break;
	            case '\u2236':
	                c = ':';
	                break;
	            case '\u223c':
	                c = '~';
	                break;
	            case '\u226a':
	                c = '\u00ae';
	                break;
	            case '\u226b':
	                c = '\u00af';
	                break;
	            case '\u22c5':
	                c = '\u0007';
	                break;
	            case '\u2302':
	                c = '\u007f';
	                break;
	            case '\u2303':
	                c = '^';
	                break;
	            case '\u2329':
	                c = '<';
	                break;
	            case '\u232a':
	                c = '>';
	                break;
	            case '\u25ac':
	                c = '\u0016';
	                break;
	            case '\u25b2':
	                c = '\u001e';
	                break;
	            case '\u25ba':
	                c = '\u0010';
	                break;
	            case '\u25bc':
	                c = '\u001f';
	                break;
	            case '\u25c4':
	                c = '\u0011';
	                break;
	            case '\u25cb':
	                c = '\t';
	                break;
	            case '\u25d8':
	                c = '\b';
	                break;
	            case '\u25d9':
	                c = '\n';
	                break;
	            case '\u263a':
	                c = '\u0001';
	                break;
	            case '\u263b':
	                c = '\u0002';
	                break;
	            case '\u263c':
	                c = '\u000f';
	                break;
	            case '\u2640':
	                c = '\f';
	                break;
	            case '\u2642':
	                c = '\u000b';
	                break;
	            case '\u2660':
	                c = '\u0006';
	                break;
	            case '\u2663':
	                c = '\u0005';
	                break;
	            case '\u2665':
	                c = '\u0003';
	                break;
	            case '\u2666':
	                c = '\u0004';
	                break;
	            case '\u266a':
	                c = '\r';
	                break;
	            case '\u266b':
	                c = '\u000e';
	                break;
	            case '\u2758':
	                c = '|';
	                break;
	            case '\u275b':
	                c = '\'';
	                break;
	            case '\u275c':
	                c = '\'';
	                break;
	            case '\u275d':
	                c = '"';
	                break;
	            case '\u275e':
	                c = '"';
	                break;
	            case '\u3000':
	                c = ' ';
	                break;
	            case '\u3008':
	                c = '<';
	                break;
	            case '\u3009':
	                c = '>';
	                break;
	            case '\u300a':
	                c = '\u00ae';
	                break;
	            case '\u300b':
	                c = '\u00af';
	                break;
	            case '\u301a':
	                c = '[';
	                break;
	            case '\u301b':
	                c = ']';
	                break;
	            case '\u301d':
	                c = '"';
	                break;
	            case '\u301e':
	                c = '"';
	                break;
	            case '\u301f':
	                c = '"';
	                break;
	            case '\u30fb':
	                c = '\u0007';
	                break;
	            case '\u30fc':
	                c = '_';
	                break;
	            case '\uff01':
	                c = '!';
	                break;
	            case '\uff02':
	                c = '"';
	                break;
	            case '\uff03':
	                c = '#';
	                break;
	            case '\uff04':
	                c = '$';
	                break;
	            case '\uff05':
	                c = '%';
	                break;
	            case '\uff06':
	                c = '&';
	                break;
	            case '\uff07':
	                c = '\'';
	                break;
	            case '\uff08':
	                c = '(';
	                break;
	            case '\uff09':
	                c = ')';
	                break;
	            case '\uff0a':
	                c = '*';
	                break;
	            case '\uff0b':
	                c = '+';
	                break;
	            case '\uff0c':
	                c = ',';
	                break;
	            case '\uff0d':
	                c = '-';
	                break;
	            case '\uff0e':
	                c = '.';
	                break;
	            case '\uff0f':
	                c = '/';
	                break;
	            case '\uff10':
	                c = '0';
	                break;
	            case '\uff11':
	                c = '1';
	                break;
	            case '\uff12':
	                c = '2';
	                break;
	            case '\uff13':
	                c = '3';
	                break;
	            case '\uff14':
	                c = '4';
	                break;
	            case '\uff15':
	                c = '5';
	                break;
	            case '\uff16':
	                c = '6';
	                break;
	            case '\uff17':
	                c = '7';
	                break;
	            case '\uff18':
	                c = '8';
	                break;
	            case '\uff19':
	                c = '9';
	                break;
	            case '\uff1a':
	                c = ':';
	                break;
	            case '\uff1b':
	                c = ';';
	                break;
	            case '\uff1c':
	                c = '<';
	                break;
	            case '\uff1d':
	                c = '=';
	                break;
	            case '\uff1e':
	                c = '>';
	                break;
	            case '\uff20':
	                c = '@';
	                break;
	            case '\uff21':
	                c = 'A';
	                break;
	            case '\uff22':
	                c = 'B';
	                break;
	            case '\uff23':
	                c = 'C';
	                break;
	            case '\uff24':
	                c = 'D';
	                break;
	            case '\uff25':
	                c = 'E';
	                break;
	            case '\uff26':
	                c = 'F';
	                break;
	            case '\uff27':
	                c = 'G';
	                break;
	            case '\uff28':
	                c = 'H';
	                break;
	            case '\uff29':
	                c = 'I';
	                break;
	            case '\uff2a':
	                c = 'J';
	                break;
	            case '\uff2b':
	                c = 'K';
	                break;
	            case '\uff2c':
	                c = 'L';
	                break;
	            case '\uff2d':
	                c = 'M';
	                break;
	            case '\uff2e':
	                c = 'N';
	                break;
	            case '\uff2f':
	                c = 'O';
	                break;
	            case '\uff30':
	                c = 'P';
	                break;
	            case '\uff31':
	                c = 'Q';
	                break;
	            case '\uff32':
	                c = 'R';
	                break;
	            case '\uff33':
	                c = 'S';
	                break;
	            case '\uff34':
	                c = 'T';
	                break;
	            case '\uff35':
	                c = 'U';
	                break;
	            case '\uff36':
	                c = 'V';
	                break;
	            case '\uff37':
	                c = 'W';
	                break;
	            case '\uff38':
	                c = 'X';
	                break;
	            case '\uff39':
	                c = 'Y';
	                break;
	            case '\uff3a':
	                c = 'Z';
	                break;
	            case '\uff3b':
	                c = '[';
	                break;
	            case '\uff3c':
	                c = '\\';
	                break;
	            case '\uff3d':
	                c = ']';
	                break;
	            case '\uff3e':
	                c = '^';
	                break;
	            case '\uff3f':
	                c = '_';
	                break;
	            case '\uff40':
	                c = '`';
	                break;
	            case '\uff41':
	                c = 'a';
	                break;
	            case '\uff42':
	                c = 'b';
	                break;
	            case '\uff43':
	                c = 'c';
	                break;
	            case '\uff44':
	                c = 'd';
	                break;
	            case '\uff45':
	                c = 'e';
	                break;
	            case '\uff46':
	                c = 'f';
	                break;
	            case '\uff47':
	                c = 'g';
	                break;
	            case '\uff48':
	                c = 'h';
	                break;
	            case '\uff49':
	                c = 'i';
	                break;
	            case '\uff4a':
	                c = 'j';
	                break;
	            case '\uff4b':
	                c = 'k';
	                break;
	            case '\uff4c':
	                c = 'l';
	                break;
	            case '\uff4d':
	                c = 'm';
	                break;
	            case '\uff4e':
	                c = 'n';
	                break;
	            case '\uff4f':
	                c = 'o';
	                break;
	            case '\uff50':
	                c = 'p';
	                break;
	            case '\uff51':
	                c = 'q';
	                break;
	            case '\uff52':
	                c = 'r';
	                break;
	            case '\uff53':
	                c = 's';
	                break;
	            case '\uff54':
	                c = 't';
	                break;
	            case '\uff55':
	                c = 'u';
	                break;
	            case '\uff56':
	                c = 'v';
	                break;
	            case '\uff57':
	                c = 'w';
	                break;
	            case '\uff58':
	                c = 'x';
	                break;
	            case '\uff59':
	                c = 'y';
	                break;
	            case '\uff5a':
	                c = 'z';
	                break;
	            case '\uff5b':
	                c = '{';
	                break;
	            case '\uff5c':
	                c = '|';
	                break;
	            case '\uff5d':
	                c = '}';
	                break;
	            case '\uff5e':
	                c = '~';
	                break;
	            default:
	                c = '?';
	                break;
	        }

	        return (byte)c;
        }
    }

    @Override
    protected char toChar(byte b)
    {
    	return (char)byteToUnicode.get(b & 0xFF).intValue();
    }
}
