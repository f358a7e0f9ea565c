package com.belvovio.watermark.internal.c.a.s.internal.cache;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * The default tag order of the cached tags: the directory each tag belongs in (Exif 2.3,
 * CIPA DC-008, 4.6.3 to 4.6.6). 1 is the Exif IFD, 2 the GPS IFD; a tag not listed, such as the
 * TIFF tags of the 0th IFD, takes order 0.
 */
final class AppearanceContext {
    /** Tags of the Exif IFD (Exif 2.3, Tables 7 to 13, without the pointers). */
    private static final int[] EXIF_TAGS = new int[] {
            0x829A, 0x829D, 0x8822, 0x8824, 0x8827, 0x8828, 0x8830, 0x8831, 0x8832, 0x8833,
            0x8834, 0x8835, 0x9000, 0x9003, 0x9004, 0x9101, 0x9102, 0x9201, 0x9202, 0x9203,
            0x9204, 0x9205, 0x9206, 0x9207, 0x9208, 0x9209, 0x920A, 0x9214, 0x927C, 0x9286,
            0x9290, 0x9291, 0x9292, 0xA000, 0xA001, 0xA002, 0xA003, 0xA004, 0xA20B, 0xA20C,
            0xA20E, 0xA20F, 0xA210, 0xA214, 0xA215, 0xA217, 0xA300, 0xA301, 0xA302, 0xA401,
            0xA402, 0xA403, 0xA404, 0xA405, 0xA406, 0xA407, 0xA408, 0xA409, 0xA40A, 0xA40B,
            0xA40C, 0xA420, 0xA430, 0xA431, 0xA432, 0xA433, 0xA434, 0xA435, 0xA500
    };

    /** The last tag of the GPS IFD (Exif 2.3, Table 14: GPSVersionID 0 to GPSDifferential 30). */
    private static final int LAST_GPS_TAG = 0x1E;

    public static final GenericDictionary<Integer, Integer> tagOrders = new GenericDictionary<Integer, Integer>();

    static {
        for (int tag : EXIF_TAGS) {
            tagOrders.addItem(tag, 1);
        }
        for (int tag = 0; tag <= LAST_GPS_TAG; tag++) {
            tagOrders.addItem(tag, 2);
        }
    }

    private AppearanceContext() {
    }
}
