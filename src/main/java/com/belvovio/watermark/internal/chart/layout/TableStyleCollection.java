/*
 * Keeps the table styles of one presentation and resolves style ids to styles. Styles added
 * through createStyle, add or addStyle go into two stores: a dictionary keyed by id for lookup,
 * and the style list held by the CalloutElement, which getStyles, getValues and iterator
 * enumerate. A static two-way table pairs a fixed set of preset ids with indices 1 through 73.
 * findStyle checks the collection first and falls back to that table, asking TableStylePresets to
 * build a preset style on demand. getPresetIndex and getPresetId translate between the two sides
 * of the table and return -1 and Guid.EMPTY when nothing matches.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.lookup.Collections.IList;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

import java.util.Iterator;

/**
 * Serves the same styles through both the IList and CellCollection contracts; as a CellCollection
 * its parent is the owning presentation, which getParent and getContainer both return.
 */
class TableStyleCollection implements IList<StyleInfo>, CellCollection {
    /**
     * Id-keyed index of the styles added to this collection; addStyle fills it together with the
     * CalloutElement list, and findStyle reads it before it considers presets.
     */
    private GenericDictionary<Guid, StyleInfo> styleMap;
    /**
     * Owner returned by getContainer and getParent; assigned once in the constructor and never
     * read for anything else here.
     */
    private Presentation presentation;
    /**
     * Holds the style list that enumeration reads and the default style id; created in the
     * constructor before anything uses it.
     */
    private CalloutElement calloutElement;

    /**
     * Maps a preset id to its preset index; only register writes to it, and only from the static
     * block, so it is fixed once the class is loaded and shared by every instance.
     */
    private static final GenericDictionary<Guid, java.lang.Integer> guidToIndex;
    /**
     * Inverse of guidToIndex, mapping a preset index to its id; register writes both maps in the
     * same call, so each index and id stay paired in both directions.
     */
    private static final GenericDictionary<java.lang.Integer, Guid> indexToGuid;

    // Built-in table style ids and their preset indices.
    static {
        // Both maps must exist before the first register call below, because every register call
        // writes into them.
        guidToIndex = new GenericDictionary<Guid, java.lang.Integer>();
        indexToGuid = new GenericDictionary<java.lang.Integer, Guid>();
        // Indices run from 1 to 73 with no gaps, one register call each; 0 and negative values are
        // never registered, so getPresetId(0) yields Guid.EMPTY and a registered id always maps to
        // a value from 1 to 73.
        register(1, new Guid(1545753674, (short) 32486, (short) 17218,
                (byte) -80, (byte) 72, (byte) -123, (byte) -67, (byte) -55, (byte) -3, (byte) 28, (byte) 58),
                "Medium Style 2 - Accent 1");
        register(2, new Guid(121245098, (short) 27379, (short) 17323,
                (byte) -123, (byte) -120, (byte) -50, (byte) -63, (byte) -48, (byte) 108, (byte) 114, (byte) -71),
                "Medium Style 2");
        register(3, new Guid(760920870, (short) 1415, (short) 19504,
                (byte) -119, (byte) -103, (byte) -110, (byte) -8, (byte) 31, (byte) -48, (byte) 48, (byte) 124),
                "No Style, No Grid");
        register(4, new Guid(1009777245, (short) -30796, (short) 17770,
                (byte) -104, (byte) 33, (byte) 29, (byte) 80, (byte) 36, (byte) 104, (byte) -49, (byte) 15),
                "Themed Style 1 - Accent 1");
        register(5, new Guid(676217466, (short) 15701, (short) 17155,
                (byte) -65, (byte) -128, (byte) 100, (byte) 85, (byte) 3, (byte) 110, (byte) 29, (byte) -25),
                "Themed Style 1 - Accent 2");
        register(6, new Guid(1774683452, (short) 21357, (short) 19062,
                (byte) -96, (byte) -82, (byte) -35, (byte) 34, (byte) 18, (byte) 77, (byte) 85, (byte) -91),
                "Themed Style 1 - Accent 3");
        register(7, new Guid(2002635522, (short) -25672, (short) 18429,
                (byte) -119, (byte) 7, (byte) -123, (byte) -57, (byte) -108, (byte) -9, (byte) -109, (byte) -70),
                "Themed Style 1 - Accent 4");
        register(8, new Guid(896896951, (short) -25915, (short) 17746,
                (byte) -118, (byte) 83, (byte) -55, (byte) 24, (byte) 5, (byte) -27, (byte) 71, (byte) -6),
                "Themed Style 1 - Accent 5");
        register(9, new Guid(150700925, (short) -14297, (short) 20218,
                (byte) -96, (byte) 87, (byte) 77, (byte) 5, (byte) -128, (byte) 126, (byte) 15, (byte) 124),
                "Themed Style 1 - Accent 6");
        register(10, new Guid(1497392986, (short) -19079, (short) 17934,
                (byte) -108, (byte) -47, (byte) 84, (byte) 34, (byte) 44, (byte) 99, (byte) -11, (byte) -38),
                "No Style, Table Grid");
        // Entries whose first value does not fit in a signed int use the other Guid constructor,
        // which takes a long, two ints and eight shorts instead of an int, two shorts and eight
        // bytes; here 3507726802 exceeds 2147483647 and 40299 exceeds 32767, so the narrower form
        // could not hold them.
        register(11, new Guid(3507726802L, 40299, 18729, (short) -86,
                (short) 45, (short) -14, (short) 59, (short) 94, (short) -24, (short) -53, (short) -25),
                "Themed Style 2 - Accent 1");
        register(12, new Guid(408960988, (short) -7382, (short) 19125,
                (byte) -104, (byte) -100, (byte) 8, (byte) 100, (byte) -61, (byte) -22, (byte) -46, (byte) -72),
                "Themed Style 2 - Accent 2");
        register(13, new Guid(812095992, (short) 1886, (short) 19002,
                (byte) -89, (byte) -10, (byte) 127, (byte) -68, (byte) 101, (byte) 118, (byte) -15, (byte) -92),
                "Themed Style 2 - Accent 3");
        register(14, new Guid(3798585374L, 48178, 16457, (short) -76,
                (short) 99, (short) 92, (short) 96, (short) -41, (short) -80, (short) -52, (short) -46),
                "Themed Style 2 - Accent 4");
        register(15, new Guid(847222715, (short) -14285, (short) 20407,
                (byte) -67, (byte) -27, (byte) 63, (byte) 112, (byte) 117, (byte) 3, (byte) 70, (byte) -112),
                "Themed Style 2 - Accent 5");
        register(16, new Guid(1670060117, (short) 7029, (short) 20414,
                (byte) -109, (byte) 12, (byte) 57, (byte) -117, (byte) -88, (byte) -62, (byte) 83, (byte) -58),
                "Themed Style 2 - Accent 6");
        register(17, new Guid(2642093765L, 16647, 20460, (short) -82,
                (short) -36, (short) 23, (short) 22, (short) -78, (short) 80, (short) -95, (short) -17),
                "Light Style 1");
        register(18, new Guid(994810032, (short) 24748, (short) 17090,
                (byte) -81, (byte) -91, (byte) -75, (byte) -116, (byte) -41, (byte) 127, (byte) -95, (byte) -27),
                "Light Style 1 - Accent 1");
        register(19, new Guid(239066693, (short) -20617, (short) 19292,
                (byte) -105, (byte) 21, (byte) 73, (byte) -43, (byte) -108, (byte) -67, (byte) -16, (byte) 94),
                "Light Style 1 - Accent 2");
        register(20, new Guid(3229869795L, 64125, 19835, (short) -91,
                (short) -107, (short) -17, (short) -110, (short) 37, (short) -81, (short) -22, (short) -126),
                "Light Style 1 - Accent 3");
        register(21, new Guid(3530621609L, 33552, 18277, (short) -87,
                (short) 53, (short) -95, (short) -111, (short) 27, (short) 0, (short) -54, (short) 85),
                "Light Style 1 - Accent 4");
        register(22, new Guid(1511069973, (short) -16842, (short) 19969,
                (byte) -89, (byte) -27, (byte) 4, (byte) -79, (byte) 103, (byte) 46, (byte) -83, (byte) 50),
                "Light Style 2 - Accent 5");
        register(23, new Guid(1758605555, (short) -12416, (short) 18521,
                (byte) -116, (byte) -25, (byte) -92, (byte) 62, (byte) -24, (byte) 25, (byte) -109, (byte) -75),
                "Light Style 1 - Accent 6");
        register(24, new Guid(2123774420, (short) -7198, (short) 19764,
                (byte) -110, (byte) -124, (byte) 90, (byte) 33, (byte) -107, (byte) -77, (byte) -48, (byte) -41),
                "Light Style 2");
        register(25, new Guid(1761685197, (short) 20988, (short) 16881,
                (byte) -86, (byte) -115, (byte) 27, (byte) 36, (byte) -125, (byte) -51, (byte) 102, (byte) 62),
                "Light Style 2 - Accent 1");
        register(26, new Guid(1921202178, (short) -271, (short) 19577,
                (byte) -115, (byte) 93, (byte) 20, (byte) -49, (byte) 30, (byte) -81, (byte) -104, (byte) -39),
                "Light Style 2 - Accent 2");
        register(27, new Guid(4074660821L, 39290, 17990, (short) -93,
                (short) 119, (short) 71, (short) 2, (short) 103, (short) 58, (short) 114, (short) -115),
                "Light Style 2 - Accent 3");
        register(28, new Guid(4121631849L, 28379, 20468, (short) -104,
                (short) 63, (short) 24, (short) -67, (short) 33, (short) -98, (short) -13, (short) 34),
                "Medium Style 2 - Accent 3");
        register(29, new Guid(10574933, (short) -31465, (short) 17066,
                (byte) -74, (byte) 20, (byte) -23, (byte) -71, (byte) 73, (byte) 16, (byte) -29, (byte) -109),
                "Medium Style 2 - Accent 4");
        register(30, new Guid(2112980608, (short) -8108, (short) 16813,
                (byte) -117, (byte) -63, (byte) -47, (byte) -82, (byte) -9, (byte) 114, (byte) 68, (byte) 13),
                "Medium Style 2 - Accent 5");
        register(31, new Guid(2435615877L, 20976, 18718, (short) -105,
                (short) 116, (short) 57, (short) 0, (short) -81, (short) -17, (short) 15, (short) -41),
                "Light Style 2 - Accent 6");
        register(32, new Guid(388573742, (short) -3277, (short) 17403,
                (byte) -106, (byte) 33, (byte) 92, (byte) -69, (byte) -25, (byte) -3, (byte) -51, (byte) -53),
                "Light Style 2 - Accent 4");
        register(33, new Guid(1634574864, (short) -1189, (short) 16728,
                (byte) -75, (byte) -32, (byte) -2, (byte) -73, (byte) 51, (byte) -12, (byte) 25, (byte) -70),
                "Light Style 3");
        register(34, new Guid(3163156374L, 36074, 18175, (short) -122,
                (short) -60, (short) 76, (short) -32, (short) -25, (short) 96, (short) -104, (short) 2),
                "Light Style 3 - Accent 1");
        register(35, new Guid(568635044, (short) -29190, (short) 19081,
                (byte) -121, (byte) -21, (byte) 73, (byte) -61, (byte) 38, (byte) 98, (byte) -81, (byte) -32),
                "Medium Style 2 - Accent 2");
        register(36, new Guid(1570995584, (short) 25652, (short) 17616,
                (byte) -96, (byte) 40, (byte) 27, (byte) 34, (byte) -90, (byte) -106, (byte) 0, (byte) 111),
                "Light Style 3 - Accent 2");
        register(37, new Guid(2274996795L, 60547, 18054, (short) -77,
                (short) 10, (short) 81, (short) 36, (short) 19, (short) -75, (short) -26, (short) 122),
                "Light Style 3 - Accent 3");
        register(38, new Guid(3976739558L, 18170, 19033, (short) -113,
                (short) -80, (short) -97, (short) -105, (short) -21, (short) 16, (short) 113, (short) -97),
                "Light Style 3 - Accent 4");
        register(39, new Guid(3183400297L, 18327, 19953, (short) -96,
                (short) -12, (short) 106, (short) -85, (short) 60, (short) -39, (short) -126, (short) -40),
                "Light Style 3 - Accent 5");
        register(40, new Guid(3903914796L, 59960, 20229, (short) -70,
                (short) 13, (short) 56, (short) -81, (short) -1, (short) -57, (short) -66, (short) -45),
                "Light Style 3 - Accent 6");
        register(41, new Guid(2034074063, (short) -27406, (short) 16410,
                (byte) -70, (byte) 87, (byte) -110, (byte) -11, (byte) -89, (byte) -78, (byte) -48, (byte) -59),
                "Medium Style 1");
        register(42, new Guid(3003234337L, 41471, 16759, (short) -82,
                (short) -25, (short) 118, (short) -46, (short) 18, (short) 25, (short) 26, (short) 9),
                "Medium Style 1 - Accent 1");
        register(43, new Guid(2647325165L, 2012, 18961, (short) -115,
                (short) 127, (short) 87, (short) -77, (short) 92, (short) 37, (short) 104, (short) 46),
                "Medium Style 1 - Accent 2");
        register(44, new Guid(535606488, (short) -9470, (short) 19910,
                (byte) -96, (byte) -94, (byte) 79, (byte) 46, (byte) -70, (byte) -31, (byte) -36, (byte) -112),
                "Medium Style 1 - Accent 3");
        register(45, new Guid(504830259, (short) 17945, (short) 19985,
                (byte) -102, (byte) 63, (byte) -9, (byte) 96, (byte) -115, (byte) -9, (byte) 95, (byte) -128),
                "Medium Style 1 - Accent 4");
        register(46, new Guid(4206874403L, 15209, 18063, (short) -74,
                (short) -97, (short) -120, (short) -10, (short) -34, (short) 106, (short) 114, (short) -14),
                "Medium Style 1 - Accent 5");
        register(47, new Guid(279033301, (short) -25703, (short) 19509,
                (byte) -92, (byte) 34, (byte) 41, (byte) -110, (byte) 116, (byte) -56, (byte) 118, (byte) 99),
                "Medium Style 1 - Accent 6");
        register(48, new Guid(2468964368L, 43141, 19427, (short) -93,
                (short) -25, (short) 109, (short) 91, (short) -18, (short) -91, (short) -113, (short) 53),
                "Medium Style 2 - Accent 6");
        register(49, new Guid(2395082293L, 41334, 16402, (short) -68,
                (short) 94, (short) -109, (short) 92, (short) -1, (short) -8, (short) 112, (short) -114),
                "Medium Style 3");
        register(50, new Guid(1847977545, (short) 16150, (short) 19970,
                (byte) -89, (byte) 51, (byte) 25, (byte) -46, (byte) -51, (byte) -65, (byte) 72, (byte) -16),
                "Medium Style 3 - Accent 1");
        register(51, new Guid(2243831356L, 56279, 18976, (short) -69,
                (short) 89, (short) -86, (short) -77, (short) 10, (short) -54, (short) -90, (short) 90),
                "Medium Style 3 - Accent 2");
        register(52, new Guid(3946073476L, 39675, 18814, (short) -93,
                (short) -109, (short) -36, (short) 51, (short) 107, (short) -95, (short) -99, (short) 46),
                "Medium Style 3 - Accent 3");
        register(53, new Guid(3952488885L, 30962, 16841, (short) -122,
                (short) -101, (short) -97, (short) 57, (short) 6, (short) 111, (short) -127, (short) 4),
                "Medium Style 3 - Accent 4");
        register(54, new Guid(1958848675, (short) 12394, (short) 20151,
                (byte) -90, (byte) -79, (byte) 79, (byte) 126, (byte) 14, (byte) -71, (byte) -59, (byte) -42),
                "Medium Style 3 - Accent 5");
        register(55, new Guid(709395234, (short) -3398, (short) 19291,
                (byte) -105, (byte) 72, (byte) 13, (byte) 71, (byte) 66, (byte) 113, (byte) -128, (byte) -113),
                "Medium Style 3 - Accent 6");
        register(56, new Guid(3618389194L, 51095, 18577, (short) -66,
                (short) 2, (short) -39, (short) 78, (short) 67, (short) 66, (short) 91, (short) 120),
                "Medium Style 4");
        register(57, new Guid(1775180466, (short) 6518, (short) 17666,
                (byte) -65, (byte) 54, (byte) 63, (byte) -11, (byte) -22, (byte) 33, (byte) -120, (byte) 97),
                "Medium Style 4 - Accent 1");
        register(58, new Guid(2316335190L, 21844, 17147, (short) -80,
                (short) 62, (short) 57, (short) -11, (short) -37, (short) -61, (short) 112, (short) -70),
                "Medium Style 4 - Accent 2");
        register(59, new Guid(84272111, (short) 26602, (short) 17259,
                (byte) -105, (byte) -78, (byte) 1, (byte) 36, (byte) -64, (byte) 110, (byte) -67, (byte) 36),
                "Medium Style 4 - Accent 3");
        register(60, new Guid(3299939690L, 14350, 20344, (short) -67,
                (short) -11, (short) -90, (short) 6, (short) -88, (short) 8, (short) 59, (short) -7),
                "Medium Style 4 - Accent 4");
        register(61, new Guid(579046383, (short) -29774, (short) 17560,
                (byte) -124, (byte) -89, (byte) -59, (byte) -123, (byte) 31, (byte) 89, (byte) 61, (byte) -15),
                "Medium Style 4 - Accent 5");
        register(62, new Guid(383383150, (short) 24249, (short) 18562,
                (byte) -122, (byte) -5, (byte) -36, (byte) -65, (byte) 53, (byte) -29, (byte) -61, (byte) -28),
                "Medium Style 4 - Accent 6");
        register(63, new Guid(3892530808L, 32605, 19502, (short) -77,
                (short) 117, (short) -4, (short) 100, (short) -78, (short) 123, (short) -55, (short) 23),
                "Dark Style 1");
        register(64, new Guid(308170870, (short) 14352, (short) 18397,
                (byte) -73, (byte) -97, (byte) 103, (byte) 77, (byte) 122, (byte) -44, (byte) 12, (byte) 1),
                "Dark Style 1 - Accent 1");
        register(65, new Guid(936281331, (short) 10435, (short) 17470,
                (byte) -98, (byte) -106, (byte) -103, (byte) -49, (byte) -126, (byte) 81, (byte) 43, (byte) 120),
                "Dark Style 1 - Accent 2");
        register(66, new Guid(3493087163L, 23911, 18795, (short) -114,
                (short) -121, (short) -27, (short) 97, (short) 7, (short) 90, (short) -43, (short) 92),
                "Dark Style 1 - Accent 3");
        register(67, new Guid(3911842292L, 19087, 17190, (short) -95,
                (short) -76, (short) 34, (short) -124, (short) -105, (short) 19, (short) -35, (short) -85),
                "Dark Style 1 - Accent 4");
        register(68, new Guid(2413052990L, 63881, 20420, (short) -96,
                (short) -56, (short) -43, (short) -94, (short) -81, (short) 31, (short) 57, (short) 11),
                "Dark Style 1 - Accent 5");
        register(69, new Guid(2942330963L, 30321, 18794, (short) -114,
                (short) 79, (short) -33, (short) 113, (short) -8, (short) -20, (short) -111, (short) -117),
                "Dark Style 1 - Accent 6");
        register(70, new Guid(1375908042, (short) -940, (short) 17558,
                (byte) -117, (byte) -54, (byte) 94, (byte) -10, (byte) 106, (byte) -127, (byte) -115, (byte) 41),
                "Dark Style 2");
        register(71, new Guid(107000840, (short) -19505, (short) 19092,
                (byte) -123, (byte) -4, (byte) 43, (byte) 30, (byte) 10, (byte) 69, (byte) -12, (byte) -94),
                "Dark Style 2 - Accent 1/Accent 2");
        register(72, new Guid(2448145356L, 56018, 17820, (short) -66,
                (short) 46, (short) -10, (short) -34, (short) 53, (short) -49, (short) -102, (short) 40),
                "Dark Style 2 - Accent 3/Accent 4");
        register(73, new Guid(1190695081, (short) 10247, (short) 20155,
                (byte) -72, (byte) 29, (byte) -78, (byte) -86, (byte) 120, (byte) -20, (byte) 127, (byte) 57),
                "Dark Style 2 - Accent 5/Accent 6");
    }

    /**
     * Starts with an empty style map and a new CalloutElement; the presentation is only stored,
     * not read, during construction.
     */
    TableStyleCollection(Presentation presentation) {
        this.styleMap = new GenericDictionary<Guid, StyleInfo>();
        this.presentation = presentation;
        this.calloutElement = new CalloutElement();

        // The default style id is set through getCalloutElement, so calloutElement must already be
        // assigned on the line above or this call would fail on a null field.
        getCalloutElement().setDefaultStyleId(new Guid("5C22544A-7EE6-4342-B048-85BDC9FD1C3A"));
    }

    CalloutElement getCalloutElement() {
        return calloutElement;
    }

    /**
     * Returns the style with the given id from the collection, else the preset style with that id,
     * or null if neither exists.
     */
    StyleInfo findStyle(Guid id) {
        StyleInfo style = null;
        // Collection entries win over presets: a style added under a preset's id is found here,
        // and the preset lookup below is skipped for it.
        if (this.styleMap.containsKey(id.copy())) {
            style = this.styleMap.get_Item(id.copy());
        }

        // A key that maps to null also falls through to the preset lookup, because only a non-null
        // style is returned at this point.
        if (style != null) {
            return style;
        }

        int presetIndex = getPresetIndex(id.copy());
        // -1 is the value getPresetIndex returns on a miss; registered indices run from 1 to 73,
        // so any other result names a preset.
        if (presetIndex == -1) {
            return null;
        }

        // Every call that reaches here asks TableStylePresets for the preset, passing this
        // collection as the owner; for example, an id registered at index 5 that is absent from
        // styleMap leads to createPresetStyle(this, 5).
        return TableStylePresets.createPresetStyle(this, presetIndex);
    }

    /**
     * Looks the id up in the static id-to-index map; tryGetValue reports whether the id was found
     * and writes the index into the one-element array, which serves as an out parameter.
     */
    public final int getPresetIndex(Guid id) {
        java.lang.Integer[] tmp = new java.lang.Integer[]{0};
        boolean gt = guidToIndex.tryGetValue(id.copy(), tmp);
        int result = tmp[0];
        // On a miss the method returns -1 whatever tmp[0] holds; for example, an id registered
        // with index 12 returns 12, and an id never passed to register returns -1.
        return gt ? result : -1;
    }

    /**
     * Reverse of getPresetIndex for indices 1 to 73; any other index, such as 0 or 74, gives
     * Guid.EMPTY.
     */
    public final Guid getPresetId(int index) {
        Guid tmp = new Guid();
        // One-element array used as the out parameter for tryGetValue, seeded with a fresh Guid.
        Guid[] passtmp = new Guid[]{tmp};
        boolean lt = indexToGuid.tryGetValue(index, passtmp);
        // The value left in the array slot is written into tmp through copyTo, and tmp is what a
        // successful lookup returns.
        passtmp[0].copyTo(tmp);
        return lt ? tmp : Guid.EMPTY;
    }

    /**
     * Adds one preset to both directions of the table so index and id can be resolved from either
     * side; it is called only from the static initializer.
     */
    private static void register(int index, Guid id, String name) {
        guidToIndex.addItem(id.copy(), index);
        indexToGuid.addItem(index, id.copy());
    }

    /**
     * Enumerates the CalloutElement's style list rather than styleMap; within this class that list
     * grows only through addStyle.
     */
    public IEnumerable<StyleInfo> getStyles() {
        return getCalloutElement().getStyleList().getEnumerator();
    }

    /**
     * The stored presentation is returned as a CellCollection, so callers treat it as the
     * container that owns this collection.
     */
    public CellCollection getContainer() {
        return this.presentation;
    }

    /**
     * Registers a style in both stores, keyed by the id taken from the style's own data, so
     * findStyle later matches it under that id.
     */
    void addStyle(StyleInfo style) {
        // The map insert runs before the list insert, so if the map insert throws, the list is
        // left unchanged and the two stores still agree.
        styleMap.addItem(style.getData().getId().copy(), style);
        getCalloutElement().getStyleList().addItem(style);
    }

    /**
     * Registers a style, as addStyle does (the name the preset builder uses).
     */
    void add(StyleInfo style) {
        addStyle(style);
    }

    /**
     * The presentation holding the collection, as getContainer gives it.
     */
    @Override
    public CellCollection getParent() {
        return getContainer();
    }

    /**
     * Builds a style owned by this collection with the given id and name and registers it at once,
     * so findStyle finds it and getStyles lists it; if the id belongs to a preset, this style
     * takes the preset's place in findStyle.
     */
    public StyleInfo createStyle(Guid id, String name) {
        StyleInfo result = new StyleInfo(this, id.copy(), name);
        addStyle(result);

        return result;
    }


    /**
     * Returns the same enumeration as getStyles, under the values name.
     */
    public Collection2 getValues() {
        return getStyles();
    }

    /**
     * Iteration walks the same CalloutElement list that getStyles enumerates.
     */
    @Override
    public Iterator iterator() {
        return getStyles();
    }
}
