package com.belvovio.watermark.internal.core.imaging.engine.impl.tagids;

import java.util.ArrayList;
import java.util.List;

/**
 * Every tag id that a tag builder has a handler for, in ascending order as a TIFF directory
 * sorts its entries (TIFF 6.0, section 2): the baseline and extension tags of TIFF 6.0 and the
 * private tags 32781, 32953, 33432 (Copyright), 34665 (Exif IFD) and 34675 (ICC profile).
 */
public class DefaultTagIdProvider implements TagIdProvider {
    private static final int[] TAG_IDS = {
            254, 255, 256, 257, 258, 259, 262, 263, 264, 265, 266, 269, 270, 271, 272, 273, 274,
            277, 278, 279, 280, 281, 282, 283, 284, 285, 286, 287, 288, 289, 290, 291, 292, 293,
            296, 297, 300, 301, 305, 306, 315, 316, 317, 318, 319, 320, 321, 322, 323, 324, 325,
            326, 327, 328, 330, 332, 333, 334, 336, 337, 338, 339, 340, 341, 342, 343, 344, 345,
            346, 347, 351, 512, 513, 514, 515, 517, 518, 519, 520, 521, 529, 530, 531, 532, 700,
            32781, 32953, 33432, 34665, 34675};

    public Iterable<Integer> getTagIds() {
        List<Integer> ids = new ArrayList<Integer>(TAG_IDS.length);
        for (int id : TAG_IDS) {
            ids.add(id);
        }
        return ids;
    }
}
