/*
 * Names a page size by matching it against a fixed table of print schema media names. The static
 * initializer fills one shared dictionary once, when the class is loaded, and nothing in this
 * class changes it afterwards. findName walks that dictionary entry by entry. It compares each
 * stored size with the caller's size through FloatComparer, using one shared tolerance. It returns
 * the key of the first close match, or the custom-size name when nothing is close. Where two
 * entries lie within tolerance of each other, the result depends on the order in which the
 * dictionary yields its entries.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.paper;

import java.util.Map.Entry;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.c.a.pd.internal.math.FloatComparer;
import com.belvovio.watermark.internal.c.a.pd.internal.math.Numeric;

/**
 * Holds only static members, so callers use findName without creating an instance.
 */
public class PaperSizes {
    /**
     * Keys are print schema name strings and values are PaperSize objects; the dictionary is
     * untyped, so findName casts both on read. Table sizes are in points: for example,
     * NorthAmericaLetter at 612 by 792 is 8.5 by 11 inches at 72 points per inch.
     */
    private static final GenericDictionary sizeNames = new GenericDictionary();
    /**
     * Margin passed to every comparison in findName, obtained by converting 2.0 with
     * Numeric.toPoints so that it is in the same unit as the table values. Widening it lets more
     * neighbouring sizes match the same input, and the first close entry always wins.
     */
    private final static double tolerance = Numeric.toPoints(2.0);

    // Returns the print schema name of the first known size within tolerance of the given one.
    public static String findName(PaperSize size) {
        // Iterates the raw dictionary as Map entries; the order in which it yields them decides
        // which name is returned when several stored sizes are within tolerance.
        for (Entry entry : (Iterable<Entry>) sizeNames) {
            // How width and height are matched, and whether each dimension is checked separately,
            // is left to FloatComparer.nearlyEqual. A null size fails here on size.copy() before
            // any comparison is made, because the table is never empty. Example: an input of 612
            // by 792 matches the NorthAmericaLetter entry exactly.
            if (FloatComparer.nearlyEqual(((PaperSize) entry.getValue()).copy().copy(), size.copy(), tolerance))
                return (String) entry.getKey();
        }

        // Returned whenever no stored size is within tolerance. Callers cannot tell an intended
        // custom size from a standard size that missed its entry by more than the tolerance.
        return "psk:CustomMediaSize";
    }

    static {
        // Each entry pairs a print schema name with a PaperSize built from two float values in
        // points, with the smaller value first in most entries.
        sizeNames.addItem("psk:ISOA3", new PaperSize(841.85f, 1190.55f));
        sizeNames.addItem("psk:ISOA4", new PaperSize(595.25f, 841.85f));
        sizeNames.addItem("psk:ISOA5", new PaperSize(419.5f, 595.25f));
        // This entry and ISOB4Envelope further down differ by at most 0.03 in each value, far
        // inside the tolerance. An input near this size can therefore resolve to either name,
        // depending on iteration order.
        sizeNames.addItem("psk:ISOB4", new PaperSize(708.65f, 1000.6f));
        sizeNames.addItem("psk:ISOB5Envelope", new PaperSize(498.85f, 708.65f));
        // PRC5Envelope here and ISODLEnvelope further down differ only by 311.8 against 311.81 and
        // 623.6 against 623.62. Which of the two names an input near these values gets depends on
        // iteration order.
        sizeNames.addItem("psk:PRC5Envelope", new PaperSize(311.8f, 623.6f));
        sizeNames.addItem("psk:NorthAmericaExecutive", new PaperSize(522f, 756f));
        sizeNames.addItem("psk:OtherMetricFolio", new PaperSize(576f, 936f));
        sizeNames.addItem("psk:NorthAmerica11x17", new PaperSize(792f, 1224f));
        sizeNames.addItem("psk:NorthAmericaLegal", new PaperSize(612f, 1008f));
        sizeNames.addItem("psk:NorthAmericaLetter", new PaperSize(612f, 792f));
        sizeNames.addItem("psk:NorthAmerica10x14", new PaperSize(720f, 1008f));
        sizeNames.addItem("psk:NorthAmerica8x10", new PaperSize(576f, 720f));
        sizeNames.addItem("psk:NorthAmericaStatement", new PaperSize(396f, 612f));
        sizeNames.addItem("psk:ISODLEnvelope", new PaperSize(311.81f, 623.62f));
        sizeNames.addItem("psk:ISOA5Extra", new PaperSize(493.23f, 666.14f));
        sizeNames.addItem("psk:ISOB10", new PaperSize(87.87f, 124.72f));
        sizeNames.addItem("psk:ISOB9", new PaperSize(124.72f, 175.75f));
        sizeNames.addItem("psk:ISOB8", new PaperSize(175.75f, 249.45f));
        sizeNames.addItem("psk:ISOA10", new PaperSize(73.7f, 104.88f));
        sizeNames.addItem("psk:ISOA9", new PaperSize(104.88f, 147.4f));
        sizeNames.addItem("psk:ISOB7", new PaperSize(249.45f, 354.33f));
        sizeNames.addItem("psk:ISOB1", new PaperSize(2004.09f, 2834.65f));
        sizeNames.addItem("psk:ISOB0", new PaperSize(2834.65f, 4008.19f));
        sizeNames.addItem("psk:ISOB3", new PaperSize(1000.63f, 1417.32f));
        sizeNames.addItem("psk:ISOB2", new PaperSize(1417.32f, 2004.09f));
        sizeNames.addItem("psk:ISOA6", new PaperSize(297.64f, 419.53f));
        sizeNames.addItem("psk:ISOA1", new PaperSize(1683.78f, 2383.94f));
        sizeNames.addItem("psk:ISOA0", new PaperSize(2383.94f, 3370.39f));
        sizeNames.addItem("psk:ISOA2", new PaperSize(1190.55f, 1683.78f));
        sizeNames.addItem("psk:ISOA4Extra", new PaperSize(667.56f, 913.61f));
        sizeNames.addItem("psk:ISOC7", new PaperSize(229.61f, 323.15f));
        sizeNames.addItem("psk:ISOC6", new PaperSize(323.15f, 459.21f));
        sizeNames.addItem("psk:ISOA8", new PaperSize(147.4f, 209.76f));
        sizeNames.addItem("psk:ISOA7", new PaperSize(209.76f, 297.64f));
        sizeNames.addItem("psk:ISOB5Extra", new PaperSize(569.76f, 782.36f));
        sizeNames.addItem("psk:ISOB4Envelope", new PaperSize(708.66f, 1000.63f));
        sizeNames.addItem("psk:ISOA3Extra", new PaperSize(912.76f, 1261.42f));
        sizeNames.addItem("psk:ISOC6C5Envelope", new PaperSize(323.15f, 649.13f));
        sizeNames.addItem("psk:ISOSRA3", new PaperSize(907.09f, 1275.59f));
        sizeNames.addItem("psk:ISOC10", new PaperSize(79.37f, 113.39f));
        sizeNames.addItem("psk:ISOC9", new PaperSize(113.39f, 161.57f));
        sizeNames.addItem("psk:ISOC8", new PaperSize(161.57f, 229.61f));
        sizeNames.addItem("psk:ISOC5", new PaperSize(459.21f, 649.13f));
        sizeNames.addItem("psk:ISOC4", new PaperSize(649.13f, 918.43f));
        sizeNames.addItem("psk:ISOC1", new PaperSize(1836.85f, 2599.37f));
        sizeNames.addItem("psk:ISOC0", new PaperSize(2599.37f, 3676.54f));
        sizeNames.addItem("psk:ISOC3", new PaperSize(918.43f, 1298.27f));
        sizeNames.addItem("psk:ISOC2", new PaperSize(1298.27f, 1836.85f));
        sizeNames.addItem("psk:NorthAmericaNumber14Envelope", new PaperSize(360f, 828f));
        sizeNames.addItem("psk:NorthAmericaSuperB", new PaperSize(864.57f, 1380.47f));
        sizeNames.addItem("psk:NorthAmericaLetterExtra", new PaperSize(684f, 864f));
        sizeNames.addItem("psk:NorthAmericaDSheet", new PaperSize(1584f, 2448f));
        sizeNames.addItem("psk:NorthAmericaNumber12Envelope", new PaperSize(342f, 792f));
        sizeNames.addItem("psk:NorthAmerica4x6", new PaperSize(288f, 432f));
        sizeNames.addItem("psk:NorthAmerica4x8", new PaperSize(288f, 576f));
        sizeNames.addItem("psk:NorthAmericaMonarchEnvelope", new PaperSize(279f, 504f));
        sizeNames.addItem("psk:NorthAmerica10x11", new PaperSize(720f, 792f));
        sizeNames.addItem("psk:NorthAmericaPersonalEnvelope", new PaperSize(261f, 468f));
        sizeNames.addItem("psk:NorthAmericaQuarto", new PaperSize(609.45f, 779.53f));
        sizeNames.addItem("psk:NorthAmericaNumber10Envelope", new PaperSize(297f, 684f));
        sizeNames.addItem("psk:NorthAmericaNumber11Envelope", new PaperSize(324f, 747f));
        sizeNames.addItem("psk:NorthAmericaCSheet", new PaperSize(1224f, 1584f));
        sizeNames.addItem("psk:NorthAmerica9x11", new PaperSize(648f, 792f));
        sizeNames.addItem("psk:NorthAmerica10x12", new PaperSize(720f, 864f));
        sizeNames.addItem("psk:NorthAmericaGermanStandardFanfold", new PaperSize(612f, 864f));
        sizeNames.addItem("psk:NorthAmericaArchitectureDSheet", new PaperSize(1728f, 2592f));
        sizeNames.addItem("psk:NorthAmericaSuperA", new PaperSize(643.46f, 1009.13f));
        sizeNames.addItem("psk:NorthAmericaArchitectureASheet", new PaperSize(648f, 864f));
        sizeNames.addItem("psk:NorthAmericaNumber9Envelope", new PaperSize(279f, 639f));
        sizeNames.addItem("psk:NorthAmericaTabloidExtra", new PaperSize(841.68f, 1296f));
        sizeNames.addItem("psk:NorthAmericaLetterPlus", new PaperSize(612f, 913.68f));
        sizeNames.addItem("psk:NorthAmerica14x17", new PaperSize(1008f, 1224f));
        sizeNames.addItem("psk:NorthAmerica5x7", new PaperSize(360f, 504f));
        sizeNames.addItem("psk:NorthAmericaArchitectureBSheet", new PaperSize(864f, 1296f));
        sizeNames.addItem("psk:NorthAmericaArchitectureCSheet", new PaperSize(1296f, 1728f));
        sizeNames.addItem("psk:NorthAmericaGermanLegalFanfold", new PaperSize(612f, 936f));
        sizeNames.addItem("psk:NorthAmericaArchitectureESheet", new PaperSize(2592f, 3456f));
        sizeNames.addItem("psk:NorthAmericaESheet", new PaperSize(2448f, 3168f));
        sizeNames.addItem("psk:PRC2Envelope", new PaperSize(289.13f, 498.9f));
        sizeNames.addItem("psk:PRC7Envelope", new PaperSize(453.54f, 651.97f));
        sizeNames.addItem("psk:PRC8Envelope", new PaperSize(340.16f, 875.91f));
        sizeNames.addItem("psk:PRC6Envelope", new PaperSize(340.16f, 651.97f));
        sizeNames.addItem("psk:PRC4Envelope", new PaperSize(311.81f, 589.61f));
        sizeNames.addItem("psk:PRC1Envelope", new PaperSize(289.13f, 467.72f));
        sizeNames.addItem("psk:PRC16K", new PaperSize(413.86f, 609.45f));
        sizeNames.addItem("psk:PRC32KBig", new PaperSize(274.96f, 428.03f));
        // Same two values as PRC32KBig just above, so findName can only ever return whichever of
        // these two names the dictionary yields first.
        sizeNames.addItem("psk:PRC32K", new PaperSize(274.96f, 428.03f));
        sizeNames.addItem("psk:PRC3Envelope", new PaperSize(354.33f, 498.9f));
        sizeNames.addItem("psk:JapanLPhoto", new PaperSize(252.28f, 360f));
        sizeNames.addItem("psk:JapanYou3Envelope", new PaperSize(277.8f, 419.53f));
        sizeNames.addItem("psk:JapanHagakiPostcard", new PaperSize(283.46f, 419.53f));
        // The first value is larger than the second here, unlike most entries. Whether a 419.53 by
        // 566.93 input finds this name depends on how nearlyEqual treats swapped dimensions.
        sizeNames.addItem("psk:JapanDoubleHagakiPostcard", new PaperSize(566.93f, 419.53f));
        sizeNames.addItem("psk:JapanYou1Envelope", new PaperSize(340.16f, 498.9f));
        sizeNames.addItem("psk:JapanQuadrupleHagakiPostcard", new PaperSize(566.93f, 839.06f));
        sizeNames.addItem("psk:Japan2LPhoto", new PaperSize(360f, 504.57f));
        sizeNames.addItem("psk:JapanYou4Envelope", new PaperSize(297.64f, 666.14f));
        sizeNames.addItem("psk:JapanKaku2Envelope", new PaperSize(680.31f, 941.1f));
        sizeNames.addItem("psk:JapanChou4Envelope", new PaperSize(255.12f, 581.1f));
        sizeNames.addItem("psk:JapanKaku3Envelope", new PaperSize(612.28f, 785.2f));
        sizeNames.addItem("psk:JapanChou3Envelope", new PaperSize(340.16f, 666.14f));
        sizeNames.addItem("psk:JapanYou6Envelope", new PaperSize(277.8f, 538.58f));
        sizeNames.addItem("psk:JISB10", new PaperSize(90.71f, 127.56f));
        sizeNames.addItem("psk:JISB8", new PaperSize(181.42f, 257.95f));
        sizeNames.addItem("psk:JISB9", new PaperSize(127.56f, 181.42f));
        sizeNames.addItem("psk:JISB2", new PaperSize(1459.84f, 2063.62f));
        sizeNames.addItem("psk:JISB3", new PaperSize(1031.81f, 1459.84f));
        sizeNames.addItem("psk:JISB0", new PaperSize(2919.69f, 4127.24f));
        sizeNames.addItem("psk:JISB1", new PaperSize(2063.62f, 2919.69f));
        sizeNames.addItem("psk:JISB6", new PaperSize(362.83f, 515.91f));
        sizeNames.addItem("psk:JISB7", new PaperSize(257.95f, 362.83f));
        sizeNames.addItem("psk:JISB4", new PaperSize(728.5f, 1031.81f));
        sizeNames.addItem("psk:JISB5", new PaperSize(515.91f, 728.5f));
        sizeNames.addItem("psk:BusinessCard", new PaperSize(155.91f, 257.95f));
        sizeNames.addItem("psk:OtherMetricA4Plus", new PaperSize(595.28f, 935.43f));
        sizeNames.addItem("psk:CreditCard", new PaperSize(153.07f, 243.78f));
        // Both values are equal, so swapping width and height yields the same size for this entry.
        sizeNames.addItem("psk:OtherMetricInviteEnvelope", new PaperSize(623.62f, 623.62f));
        sizeNames.addItem("psk:OtherMetricA3Plus", new PaperSize(932.6f, 1369.13f));
        // Last entry of the table. A size added anywhere in this block that lies within tolerance
        // of an existing entry competes with it for the same inputs.
        sizeNames.addItem("psk:OtherMetricItalianEnvelope", new PaperSize(311.81f, 651.97f));
    }
}
