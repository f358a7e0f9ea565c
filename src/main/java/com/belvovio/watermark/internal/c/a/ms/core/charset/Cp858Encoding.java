package com.belvovio.watermark.internal.c.a.ms.core.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Code Page 858 encoding.
 */
public class Cp858Encoding extends SingleByteEncoding {
    static HashMap<Integer,Integer> byteToChar = new HashMap<Integer,Integer>();
    static HashMap<Integer,Integer> charToByte = new HashMap<Integer,Integer>();
    static
    {
        byteToChar.put(0, 0);
        byteToChar.put(0x1, 1);
        byteToChar.put(0x2, 2);
        byteToChar.put(0x3, 3);
        byteToChar.put(0x4, 4);
        byteToChar.put(0x5, 5);
        byteToChar.put(0x6, 6);
        byteToChar.put(0x7, 7);
        byteToChar.put(0x8, 8);
        byteToChar.put(0x9, 9);
        byteToChar.put(0xa, 10);
        byteToChar.put(0xb, 11);
        byteToChar.put(0xc, 12);
        byteToChar.put(0xd, 13);
        byteToChar.put(0xe, 14);
        byteToChar.put(0xf, 15);
        byteToChar.put(0x10, 16);
        byteToChar.put(0x11, 17);
        byteToChar.put(0x12, 18);
        byteToChar.put(0x13, 19);
        byteToChar.put(0x14, 20);
        byteToChar.put(0x15, 21);
        byteToChar.put(0x16, 22);
        byteToChar.put(0x17, 23);
        byteToChar.put(0x18, 24);
        byteToChar.put(0x19, 25);
        byteToChar.put(0x1a, 26);
        byteToChar.put(0x1b, 27);
        byteToChar.put(0x1c, 28);
        byteToChar.put(0x1d, 29);
        byteToChar.put(0x1e, 30);
        byteToChar.put(0x1f, 31);
        byteToChar.put(0x20, 32);
        byteToChar.put(0x21, 33);
        byteToChar.put(0x22, 34);
        byteToChar.put(0x23, 35);
        byteToChar.put(0x24, 36);
        byteToChar.put(0x25, 37);
        byteToChar.put(0x26, 38);
        byteToChar.put(0x27, 39);
        byteToChar.put(0x28, 40);
        byteToChar.put(0x29, 41);
        byteToChar.put(0x2a, 42);
        byteToChar.put(0x2b, 43);
        byteToChar.put(0x2c, 44);
        byteToChar.put(0x2d, 45);
        byteToChar.put(0x2e, 46);
        byteToChar.put(0x2f, 47);
        byteToChar.put(0x30, 48);
        byteToChar.put(0x31, 49);
        byteToChar.put(0x32, 50);
        byteToChar.put(0x33, 51);
        byteToChar.put(0x34, 52);
        byteToChar.put(0x35, 53);
        byteToChar.put(0x36, 54);
        byteToChar.put(0x37, 55);
        byteToChar.put(0x38, 56);
        byteToChar.put(0x39, 57);
        byteToChar.put(0x3a, 58);
        byteToChar.put(0x3b, 59);
        byteToChar.put(0x3c, 60);
        byteToChar.put(0x3d, 61);
        byteToChar.put(0x3e, 62);
        byteToChar.put(0x3f, 63);
        byteToChar.put(0x40, 64);
        byteToChar.put(0x41, 65);
        byteToChar.put(0x42, 66);
        byteToChar.put(0x43, 67);
        byteToChar.put(0x44, 68);
        byteToChar.put(0x45, 69);
        byteToChar.put(0x46, 70);
        byteToChar.put(0x47, 71);
        byteToChar.put(0x48, 72);
        byteToChar.put(0x49, 73);
        byteToChar.put(0x4a, 74);
        byteToChar.put(0x4b, 75);
        byteToChar.put(0x4c, 76);
        byteToChar.put(0x4d, 77);
        byteToChar.put(0x4e, 78);
        byteToChar.put(0x4f, 79);
        byteToChar.put(0x50, 80);
        byteToChar.put(0x51, 81);
        byteToChar.put(0x52, 82);
        byteToChar.put(0x53, 83);
        byteToChar.put(0x54, 84);
        byteToChar.put(0x55, 85);
        byteToChar.put(0x56, 86);
        byteToChar.put(0x57, 87);
        byteToChar.put(0x58, 88);
        byteToChar.put(0x59, 89);
        byteToChar.put(0x5a, 90);
        byteToChar.put(0x5b, 91);
        byteToChar.put(0x5c, 92);
        byteToChar.put(0x5d, 93);
        byteToChar.put(0x5e, 94);
        byteToChar.put(0x5f, 95);
        byteToChar.put(0x60, 96);
        byteToChar.put(0x61, 97);
        byteToChar.put(0x62, 98);
        byteToChar.put(0x63, 99);
        byteToChar.put(0x64, 100);
        byteToChar.put(0x65, 101);
        byteToChar.put(0x66, 102);
        byteToChar.put(0x67, 103);
        byteToChar.put(0x68, 104);
        byteToChar.put(0x69, 105);
        byteToChar.put(0x6a, 106);
        byteToChar.put(0x6b, 107);
        byteToChar.put(0x6c, 108);
        byteToChar.put(0x6d, 109);
        byteToChar.put(0x6e, 110);
        byteToChar.put(0x6f, 111);
        byteToChar.put(0x70, 112);
        byteToChar.put(0x71, 113);
        byteToChar.put(0x72, 114);
        byteToChar.put(0x73, 115);
        byteToChar.put(0x74, 116);
        byteToChar.put(0x75, 117);
        byteToChar.put(0x76, 118);
        byteToChar.put(0x77, 119);
        byteToChar.put(0x78, 120);
        byteToChar.put(0x79, 121);
        byteToChar.put(0x7a, 122);
        byteToChar.put(0x7b, 123);
        byteToChar.put(0x7c, 124);
        byteToChar.put(0x7d, 125);
        byteToChar.put(0x7e, 126);
        byteToChar.put(0x7f, 127);
        byteToChar.put(0x80, 199);
        byteToChar.put(0x81, 252);
        byteToChar.put(0x82, 233);
        byteToChar.put(0x83, 226);
        byteToChar.put(0x84, 228);
        byteToChar.put(0x85, 224);
        byteToChar.put(0x86, 229);
        byteToChar.put(0x87, 231);
        byteToChar.put(0x88, 234);
        byteToChar.put(0x89, 235);
        byteToChar.put(0x8a, 232);
        byteToChar.put(0x8b, 239);
        byteToChar.put(0x8c, 238);
        byteToChar.put(0x8d, 236);
        byteToChar.put(0x8e, 196);
        byteToChar.put(0x8f, 197);
        byteToChar.put(0x90, 201);
        byteToChar.put(0x91, 230);
        byteToChar.put(0x92, 198);
        byteToChar.put(0x93, 244);
        byteToChar.put(0x94, 246);
        byteToChar.put(0x95, 242);
        byteToChar.put(0x96, 251);
        byteToChar.put(0x97, 249);
        byteToChar.put(0x98, 255);
        byteToChar.put(0x99, 214);
        byteToChar.put(0x9a, 220);
        byteToChar.put(0x9b, 248);
        byteToChar.put(0x9c, 163);
        byteToChar.put(0x9d, 216);
        byteToChar.put(0x9e, 215);
        byteToChar.put(0x9f, 402);
        byteToChar.put(0xa0, 225);
        byteToChar.put(0xa1, 237);
        byteToChar.put(0xa2, 243);
        byteToChar.put(0xa3, 250);
        byteToChar.put(0xa4, 241);
        byteToChar.put(0xa5, 209);
        byteToChar.put(0xa6, 170);
        byteToChar.put(0xa7, 186);
        byteToChar.put(0xa8, 191);
        byteToChar.put(0xa9, 174);
        byteToChar.put(0xaa, 172);
        byteToChar.put(0xab, 189);
        byteToChar.put(0xac, 188);
        byteToChar.put(0xad, 161);
        byteToChar.put(0xae, 171);
        byteToChar.put(0xaf, 187);
        byteToChar.put(0xb0, 9617);
        byteToChar.put(0xb1, 9618);
        byteToChar.put(0xb2, 9619);
        byteToChar.put(0xb3, 9474);
        byteToChar.put(0xb4, 9508);
        byteToChar.put(0xb5, 193);
        byteToChar.put(0xb6, 194);
        byteToChar.put(0xb7, 192);
        byteToChar.put(0xb8, 169);
        byteToChar.put(0xb9, 9571);
        byteToChar.put(0xba, 9553);
        byteToChar.put(0xbb, 9559);
        byteToChar.put(0xbc, 9565);
        byteToChar.put(0xbd, 162);
        byteToChar.put(0xbe, 165);
        byteToChar.put(0xbf, 9488);
        byteToChar.put(0xc0, 9492);
        byteToChar.put(0xc1, 9524);
        byteToChar.put(0xc2, 9516);
        byteToChar.put(0xc3, 9500);
        byteToChar.put(0xc4, 9472);
        byteToChar.put(0xc5, 9532);
        byteToChar.put(0xc6, 227);
        byteToChar.put(0xc7, 195);
        byteToChar.put(0xc8, 9562);
        byteToChar.put(0xc9, 9556);
        byteToChar.put(0xca, 9577);
        byteToChar.put(0xcb, 9574);
        byteToChar.put(0xcc, 9568);
        byteToChar.put(0xcd, 9552);
        byteToChar.put(0xce, 9580);
        byteToChar.put(0xcf, 164);
        byteToChar.put(0xd0, 240);
        byteToChar.put(0xd1, 208);
        byteToChar.put(0xd2, 202);
        byteToChar.put(0xd3, 203);
        byteToChar.put(0xd4, 200);
        byteToChar.put(0xd5, 8364);
        byteToChar.put(0xd6, 205);
        byteToChar.put(0xd7, 206);
        byteToChar.put(0xd8, 207);
        byteToChar.put(0xd9, 9496);
        byteToChar.put(0xda, 9484);
        byteToChar.put(0xdb, 9608);
        byteToChar.put(0xdc, 9604);
        byteToChar.put(0xdd, 166);
        byteToChar.put(0xde, 204);
        byteToChar.put(0xdf, 9600);
        byteToChar.put(0xe0, 211);
        byteToChar.put(0xe1, 223);
        byteToChar.put(0xe2, 212);
        byteToChar.put(0xe3, 210);
        byteToChar.put(0xe4, 245);
        byteToChar.put(0xe5, 213);
        byteToChar.put(0xe6, 181);
        byteToChar.put(0xe7, 254);
        byteToChar.put(0xe8, 222);
        byteToChar.put(0xe9, 218);
        byteToChar.put(0xea, 219);
        byteToChar.put(0xeb, 217);
        byteToChar.put(0xec, 253);
        byteToChar.put(0xed, 221);
        byteToChar.put(0xee, 175);
        byteToChar.put(0xef, 180);
        byteToChar.put(0xf0, 173);
        byteToChar.put(0xf1, 177);
        byteToChar.put(0xf2, 8215);
        byteToChar.put(0xf3, 190);
        byteToChar.put(0xf4, 182);
        byteToChar.put(0xf5, 167);
        byteToChar.put(0xf6, 247);
        byteToChar.put(0xf7, 184);
        byteToChar.put(0xf8, 176);
        byteToChar.put(0xf9, 168);
        byteToChar.put(0xfa, 183);
        byteToChar.put(0xfb, 185);
        byteToChar.put(0xfc, 179);
        byteToChar.put(0xfd, 178);
        byteToChar.put(0xfe, 9632);
        byteToChar.put(0xff, 160);
        for (Map.Entry<Integer,Integer> entry:byteToChar.entrySet()) {
            charToByte.put(entry.getValue(), entry.getKey());
        }
    }
    public Cp858Encoding() {
        super(858);
    }

    @Override
    protected byte toByte(char c) {
        if (charToByte.containsKey((int)c)) {
            return charToByte.get((int)c).byteValue();
        }
        switch (c) {

            case '\u0100':
                c = 'A';
                break;
            case '\u0101':
                c = 'a';
                break;
            case '\u0102':
                c = 'A';
                break;
            case '\u0103':
                c = 'a';
                break;
            case '\u0104':
                c = 'A';
                break;
            case '\u0105':
                c = 'a';
                break;
            case '\u0106':
                c = 'C';
                break;
            case '\u0107':
                c = 'c';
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
            case '\u010c':
                c = 'C';
                break;
            case '\u010d':
                c = 'c';
                break;
            case '\u010e':
                c = 'D';
                break;
            case '\u010f':
                c = 'd';
                break;
            case '\u0110':
                c = 'D';
                break;
            case '\u0111':
                c = 'd';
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
            case '\u0118':
                c = 'E';
                break;
            case '\u0119':
                c = 'e';
                break;
            case '\u011a':
                c = 'E';
                break;
            case '\u011b':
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
            case '\u0139':
                c = 'L';
                break;
            case '\u013a':
                c = 'l';
                break;
            case '\u013b':
                c = 'L';
                break;
            case '\u013c':
                c = 'l';
                break;
            case '\u013d':
                c = 'L';
                break;
            case '\u013e':
                c = 'l';
                break;
            case '\u0141':
                c = 'L';
                break;
            case '\u0142':
                c = 'l';
                break;
            case '\u0143':
                c = 'N';
                break;
            case '\u0144':
                c = 'n';
                break;
            case '\u0145':
                c = 'N';
                break;
            case '\u0146':
                c = 'n';
                break;
            case '\u0147':
                c = 'N';
                break;
            case '\u0148':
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
            case '\u0150':
                c = 'O';
                break;
            case '\u0151':
                c = 'o';
                break;
            case '\u0152':
                c = 'O';
                break;
            case '\u0153':
                c = 'o';
                break;
            case '\u0154':
                c = 'R';
                break;
            case '\u0155':
                c = 'r';
                break;
            case '\u0156':
                c = 'R';
                break;
            case '\u0157':
                c = 'r';
                break;
            case '\u0158':
                c = 'R';
                break;
            case '\u0159':
                c = 'r';
                break;
            case '\u015a':
                c = 'S';
                break;
            case '\u015b':
                c = 's';
                break;
            case '\u015c':
                c = 'S';
                break;
            case '\u015d':
                c = 's';
                break;
            case '\u015e':
                c = 'S';
                break;
            case '\u015f':
                c = 's';
                break;
            case '\u0160':
                c = 'S';
                break;
            case '\u0161':
                c = 's';
                break;
            case '\u0162':
                c = 'T';
                break;
            case '\u0163':
                c = 't';
                break;
            case '\u0164':
                c = 'T';
                break;
            case '\u0165':
                c = 't';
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
            case '\u016e':
                c = 'U';
                break;
            case '\u016f':
                c = 'u';
                break;
            case '\u0170':
                c = 'U';
                break;
            case '\u0171':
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
            case '\u0179':
                c = 'Z';
                break;
            case '\u017a':
                c = 'z';
                break;
            case '\u017b':
                c = 'Z';
                break;
            case '\u017c':
                c = 'z';
                break;
            case '\u017d':
                c = 'Z';
                break;
            case '\u017e':
                c = 'z';
                break;
            case '\u0180':
                c = 'b';
                break;
            case '\u0189':
                c = 'D';
                break;
            case '\u0191':
                c = '\u009f';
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
            case '\u01a9':
                c = 'S';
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
                c = 'Z';
                break;
            case '\u01c0':
                c = '\u00b3';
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
            case '\u0278':
                c = '\u009b';
                break;
            case '\u02b9':
                c = '\u00ef';
                break;
            case '\u02ba':
                c = '"';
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
                c = '\'';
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
                c = '\'';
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
                c = '\u00ee';
                break;
            case '\u0305':
                c = '\u00ee';
                break;
            case '\u0308':
                c = '\u00f9';
                break;
            case '\u030a':
                c = '\u00f8';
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
            case '\u0393':
                c = 'G';
                break;
            case '\u0398':
                c = '\u009d';
                break;
            case '\u03a3':
                c = 'S';
                break;
            case '\u03a6':
                c = 'F';
                break;
            case '\u03a9':
                c = 'O';
                break;
            case '\u03b1':
                c = 'a';
                break;
            case '\u03b2':
                c = '\u00e1';
                break;
            case '\u03b4':
                c = 'd';
                break;
            case '\u03b5':
                c = 'e';
                break;
            case '\u03bc':
                c = '\u00e6';
                break;
            case '\u03c0':
                c = 'p';
                break;
            case '\u03c3':
                c = 's';
                break;
            case '\u03c4':
                c = 't';
                break;
            case '\u03c6':
                c = 'f';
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
                c = '\u00ce';
                break;
            case '\u2022':
                c = '\u0007';
                break;
            case '\u2024':
                c = '\u0007';
                break;
            case '\u2026':
                c = '.';
                break;
            case '\u2030':
                c = '%';
                break;
            case '\u2032':
                c = '\u00ef';
                break;
            case '\u2035':
                c = '\u00ef';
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
            case '\u207f':
                c = 'n';
                break;
            case '\u2080':
                c = '0';
                break;
            case '\u2081':
                c = '\u00fb';
                break;
            case '\u2082':
                c = '\u00fd';
                break;
            case '\u2083':
                c = '\u00fc';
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
                c = '\u009c';
                break;
            case '\u20a7':
                c = 'P';
                break;
            case '\u20dd':
                c = 'O';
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
                c = 'T';
                break;
            case '\u2124':
                c = 'Z';
                break;
            case '\u2126':
                c = 'O';
                break;
            case '\u2128':
                c = 'Z';
                break;
            case '\u212a':
                c = 'K';
                break;
            case '\u212b':
                c = '\u008f';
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
                c = '\u009d';
                break;
            case '\u2211':
                c = 'S';
                break;
            case '\u2212':
                c = '-';
                break;
            case '\u2213':
                c = '\u00f1';
                break;
            case '\u2215':
                c = '/';
                break;
            case '\u2216':
                c = '/';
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
            case '\u221a':
                c = 'V';
                break;
            case '\u221e':
                c = '8';
                break;
            case '\u221f':
                c = '\u001c';
                break;
            case '\u2223':
                c = '\u00b3';
                break;
            case '\u2229':
                c = 'n';
                break;
            case '\u2236':
                c = ':';
                break;
            case '\u223c':
                c = '~';
                break;
            case '\u2248':
                c = '~';
                break;
            case '\u2261':
                c = '=';
                break;
            case '\u2264':
                c = '=';
                break;
            case '\u2265':
                c = '=';
                break;
            case '\u226a':
                c = '\u00ae';
                break;
            case '\u226b':
                c = '\u00af';
                break;
            case '\u22c5':
                c = '\u00fa';
                break;
            case '\u2302':
                c = '\u007f';
                break;
            case '\u2303':
                c = '^';
                break;
            case '\u2310':
                c = '\u00aa';
                break;
            case '\u2320':
                c = '(';
                break;
            case '\u2321':
                c = ')';
                break;
            case '\u2329':
                c = '<';
                break;
            case '\u232a':
                c = '>';
                break;
            case '\u2552':
                c = '\u00c9';
                break;
            case '\u2553':
                c = '\u00c9';
                break;
            case '\u2555':
                c = '\u00bb';
                break;
            case '\u2556':
                c = '\u00bb';
                break;
            case '\u2558':
                c = '\u00c8';
                break;
            case '\u2559':
                c = '\u00c8';
                break;
            case '\u255b':
                c = '\u00bc';
                break;
            case '\u255c':
                c = '\u00bc';
                break;
            case '\u255e':
                c = '\u00cc';
                break;
            case '\u255f':
                c = '\u00cc';
                break;
            case '\u2561':
                c = '\u00b9';
                break;
            case '\u2562':
                c = '\u00b9';
                break;
            case '\u2564':
                c = '\u00cb';
                break;
            case '\u2565':
                c = '\u00cb';
                break;
            case '\u2567':
                c = '\u00ca';
                break;
            case '\u2568':
                c = '\u00ca';
                break;
            case '\u256a':
                c = '\u00ce';
                break;
            case '\u256b':
                c = '\u00ce';
                break;
            case '\u258c':
                c = '\u00db';
                break;
            case '\u2590':
                c = '\u00db';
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
            case '\u2713':
                c = 'V';
                break;
            case '\u2758':
                c = '\u00b3';
                break;
            case '\u3000':
                c = ' ';
                break;
            case '\u3007':
                c = 'O';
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
            case '\u30fb':
                c = '\u00fa';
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

    @Override
    protected char toChar(byte b) {
        return (char)(int)byteToChar.get(b & 0xff);
    }
}
