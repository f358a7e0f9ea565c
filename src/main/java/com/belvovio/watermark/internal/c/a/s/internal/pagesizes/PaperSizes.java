/*
 * Matches a page size against a fixed table of preset sizes and returns a print-schema style
 * keyword for it. The static block fills the shared table once when the class is initialised.
 * getPaperSizeName then walks the table entry by entry and returns the first key whose size is
 * within a 2 mm tolerance of the input, or a custom-size keyword when none is. The iterator is
 * disposed in a finally block whenever it implements Disposable, so both return paths release it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pagesizes;

import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util2.StreamUtils;
import com.belvovio.watermark.internal.util2.Units;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import java.util.Map;

import java.util.Iterator;

/**
 * Holds only static state and a static lookup, so it is used without creating an instance.
 */
public class PaperSizes
{
    /**
     * Keyword-to-size table shared by every call. It is written only in the static block below and
     * read only through entryIterator, so the dictionary's iteration order decides which key wins
     * when several presets are within tolerance of the same size.
     */
    private static final GenericDictionary<String, FloatSize> presetSizes = new GenericDictionary<String, FloatSize>();
    
    // Largest difference at which a size still matches a preset.
    private static final double tolerance = Units.millimetresToPoints(2.0);
    
    // Returns the key of the first preset close enough to the given size, or the custom media size key.
    public static String getPaperSizeName(FloatSize someSize)
    {
        // Entries are visited in whatever order the dictionary's entry iterator yields, and the
        // loop stops at the first match rather than searching for the closest preset.
        Iterator<Map.Entry<String, FloatSize>> iterator = presetSizes.entryIterator();
        try
        {
            Map.Entry<String, FloatSize> entry;
            while (iterator.hasNext())
            {
                entry = iterator.next();
                // Both sides go through copy() before the comparison. Presets are stored width
                // first, so whether a landscape input matches a portrait preset depends on how
                // isNearlyEqualPoints treats the two dimensions.
                if (StreamUtils.isNearlyEqualPoints(entry.getValue() .copy().copy(), someSize.copy(), tolerance))
                    return entry.getKey();
            }
            
            
            // Reached when no entry is within tolerance. A size far from every preset, for example
            // 100 x 100 points, ends up here.
            return "psk:CustomMediaSize";
        }
        finally
        {
            // Runs on the match return, on the fallback return and also if the comparison throws.
            // Iterators that do not implement Disposable are simply dropped.
            if (TypeUtils.isInstance(iterator, Disposable.class))
            {
                Disposable disposabl = (Disposable)iterator;
                disposabl.dispose();
            }
        }
    }
    
    /**
     * Runs once when the class is initialised. Static initialisers execute in textual order, so
     * presetSizes and tolerance are already assigned here, and any call to getPaperSizeName sees
     * the full table.
     */
    static
    {
        // Sizes are in points, the same unit as tolerance. For instance, NorthAmericaLetter at 612
        // x 792 is 8.5 x 11 inches at 72 points per inch, and this ISOA4 entry at 595.25 x 841.85
        // is about 210 x 297 mm.
        presetSizes.addItem("psk:ISOA3", new FloatSize(841.85f, 1190.55f));
        presetSizes.addItem("psk:ISOA4", new FloatSize(595.25f, 841.85f));
        presetSizes.addItem("psk:ISOA5", new FloatSize(419.5f, 595.25f));
        presetSizes.addItem("psk:ISOB4", new FloatSize(708.65f, 1000.6f));
        presetSizes.addItem("psk:ISOB5Envelope", new FloatSize(498.85f, 708.65f));
        // PRC5Envelope and ISODLEnvelope further down differ by only hundredths of a point, so any
        // size matching one matches the other, and the iteration order decides which key is
        // returned.
        presetSizes.addItem("psk:PRC5Envelope", new FloatSize(311.8f, 623.6f));
        presetSizes.addItem("psk:NorthAmericaExecutive", new FloatSize(522, 756));
        presetSizes.addItem("psk:OtherMetricFolio", new FloatSize(576, 936));
        presetSizes.addItem("psk:NorthAmerica11x17", new FloatSize(792, 1224));
        presetSizes.addItem("psk:NorthAmericaLegal", new FloatSize(612, 1008));
        presetSizes.addItem("psk:NorthAmericaLetter", new FloatSize(612, 792));
        presetSizes.addItem("psk:NorthAmerica10x14", new FloatSize(720, 1008));
        presetSizes.addItem("psk:NorthAmerica8x10", new FloatSize(576, 720));
        presetSizes.addItem("psk:NorthAmericaStatement", new FloatSize(396, 612));
        presetSizes.addItem("psk:ISODLEnvelope", new FloatSize(311.81f, 623.62f));
        presetSizes.addItem("psk:ISOA5Extra", new FloatSize(493.23f, 666.14f));
        presetSizes.addItem("psk:ISOB10", new FloatSize(87.87f, 124.72f));
        presetSizes.addItem("psk:ISOB9", new FloatSize(124.72f, 175.75f));
        presetSizes.addItem("psk:ISOB8", new FloatSize(175.75f, 249.45f));
        presetSizes.addItem("psk:ISOA10", new FloatSize(73.7f, 104.88f));
        presetSizes.addItem("psk:ISOA9", new FloatSize(104.88f, 147.4f));
        presetSizes.addItem("psk:ISOB7", new FloatSize(249.45f, 354.33f));
        presetSizes.addItem("psk:ISOB1", new FloatSize(2004.09f, 2834.65f));
        presetSizes.addItem("psk:ISOB0", new FloatSize(2834.65f, 4008.19f));
        presetSizes.addItem("psk:ISOB3", new FloatSize(1000.63f, 1417.32f));
        presetSizes.addItem("psk:ISOB2", new FloatSize(1417.32f, 2004.09f));
        presetSizes.addItem("psk:ISOA6", new FloatSize(297.64f, 419.53f));
        presetSizes.addItem("psk:ISOA1", new FloatSize(1683.78f, 2383.94f));
        presetSizes.addItem("psk:ISOA0", new FloatSize(2383.94f, 3370.39f));
        presetSizes.addItem("psk:ISOA2", new FloatSize(1190.55f, 1683.78f));
        presetSizes.addItem("psk:ISOA4Extra", new FloatSize(667.56f, 913.61f));
        presetSizes.addItem("psk:ISOC7", new FloatSize(229.61f, 323.15f));
        presetSizes.addItem("psk:ISOC6", new FloatSize(323.15f, 459.21f));
        presetSizes.addItem("psk:ISOA8", new FloatSize(147.4f, 209.76f));
        presetSizes.addItem("psk:ISOA7", new FloatSize(209.76f, 297.64f));
        presetSizes.addItem("psk:ISOB5Extra", new FloatSize(569.76f, 782.36f));
        // Differs from ISOB4 above by at most 0.03 points, so the same input matches both and only
        // the one reached first is returned.
        presetSizes.addItem("psk:ISOB4Envelope", new FloatSize(708.66f, 1000.63f));
        presetSizes.addItem("psk:ISOA3Extra", new FloatSize(912.76f, 1261.42f));
        presetSizes.addItem("psk:ISOC6C5Envelope", new FloatSize(323.15f, 649.13f));
        presetSizes.addItem("psk:ISOSRA3", new FloatSize(907.09f, 1275.59f));
        presetSizes.addItem("psk:ISOC10", new FloatSize(79.37f, 113.39f));
        presetSizes.addItem("psk:ISOC9", new FloatSize(113.39f, 161.57f));
        presetSizes.addItem("psk:ISOC8", new FloatSize(161.57f, 229.61f));
        presetSizes.addItem("psk:ISOC5", new FloatSize(459.21f, 649.13f));
        presetSizes.addItem("psk:ISOC4", new FloatSize(649.13f, 918.43f));
        presetSizes.addItem("psk:ISOC1", new FloatSize(1836.85f, 2599.37f));
        presetSizes.addItem("psk:ISOC0", new FloatSize(2599.37f, 3676.54f));
        presetSizes.addItem("psk:ISOC3", new FloatSize(918.43f, 1298.27f));
        presetSizes.addItem("psk:ISOC2", new FloatSize(1298.27f, 1836.85f));
        presetSizes.addItem("psk:NorthAmericaNumber14Envelope", new FloatSize(360, 828));
        presetSizes.addItem("psk:NorthAmericaSuperB", new FloatSize(864.57f, 1380.47f));
        presetSizes.addItem("psk:NorthAmericaLetterExtra", new FloatSize(684, 864));
        presetSizes.addItem("psk:NorthAmericaDSheet", new FloatSize(1584, 2448));
        presetSizes.addItem("psk:NorthAmericaNumber12Envelope", new FloatSize(342, 792));
        presetSizes.addItem("psk:NorthAmerica4x6", new FloatSize(288, 432));
        presetSizes.addItem("psk:NorthAmerica4x8", new FloatSize(288, 576));
        presetSizes.addItem("psk:NorthAmericaMonarchEnvelope", new FloatSize(279, 504));
        presetSizes.addItem("psk:NorthAmerica10x11", new FloatSize(720, 792));
        presetSizes.addItem("psk:NorthAmericaPersonalEnvelope", new FloatSize(261, 468));
        presetSizes.addItem("psk:NorthAmericaQuarto", new FloatSize(609.45f, 779.53f));
        presetSizes.addItem("psk:NorthAmericaNumber10Envelope", new FloatSize(297, 684));
        presetSizes.addItem("psk:NorthAmericaNumber11Envelope", new FloatSize(324, 747));
        presetSizes.addItem("psk:NorthAmericaCSheet", new FloatSize(1224, 1584));
        presetSizes.addItem("psk:NorthAmerica9x11", new FloatSize(648, 792));
        presetSizes.addItem("psk:NorthAmerica10x12", new FloatSize(720, 864));
        presetSizes.addItem("psk:NorthAmericaGermanStandardFanfold", new FloatSize(612, 864));
        presetSizes.addItem("psk:NorthAmericaArchitectureDSheet", new FloatSize(1728, 2592));
        presetSizes.addItem("psk:NorthAmericaSuperA", new FloatSize(643.46f, 1009.13f));
        presetSizes.addItem("psk:NorthAmericaArchitectureASheet", new FloatSize(648, 864));
        presetSizes.addItem("psk:NorthAmericaNumber9Envelope", new FloatSize(279, 639));
        presetSizes.addItem("psk:NorthAmericaTabloidExtra", new FloatSize(841.68f, 1296));
        presetSizes.addItem("psk:NorthAmericaLetterPlus", new FloatSize(612, 913.68f));
        presetSizes.addItem("psk:NorthAmerica14x17", new FloatSize(1008, 1224));
        presetSizes.addItem("psk:NorthAmerica5x7", new FloatSize(360, 504));
        presetSizes.addItem("psk:NorthAmericaArchitectureBSheet", new FloatSize(864, 1296));
        presetSizes.addItem("psk:NorthAmericaArchitectureCSheet", new FloatSize(1296, 1728));
        presetSizes.addItem("psk:NorthAmericaGermanLegalFanfold", new FloatSize(612, 936));
        presetSizes.addItem("psk:NorthAmericaArchitectureESheet", new FloatSize(2592, 3456));
        presetSizes.addItem("psk:NorthAmericaESheet", new FloatSize(2448, 3168));
        presetSizes.addItem("psk:PRC2Envelope", new FloatSize(289.13f, 498.9f));
        presetSizes.addItem("psk:PRC7Envelope", new FloatSize(453.54f, 651.97f));
        presetSizes.addItem("psk:PRC8Envelope", new FloatSize(340.16f, 875.91f));
        presetSizes.addItem("psk:PRC6Envelope", new FloatSize(340.16f, 651.97f));
        presetSizes.addItem("psk:PRC4Envelope", new FloatSize(311.81f, 589.61f));
        presetSizes.addItem("psk:PRC1Envelope", new FloatSize(289.13f, 467.72f));
        presetSizes.addItem("psk:PRC16K", new FloatSize(413.86f, 609.45f));
        // PRC32KBig and PRC32K have identical sizes, so for any input only whichever of them the
        // iterator reaches first can be returned.
        presetSizes.addItem("psk:PRC32KBig", new FloatSize(274.96f, 428.03f));
        presetSizes.addItem("psk:PRC32K", new FloatSize(274.96f, 428.03f));
        presetSizes.addItem("psk:PRC3Envelope", new FloatSize(354.33f, 498.9f));
        presetSizes.addItem("psk:JapanLPhoto", new FloatSize(252.28f, 360));
        presetSizes.addItem("psk:JapanYou3Envelope", new FloatSize(277.8f, 419.53f));
        presetSizes.addItem("psk:JapanHagakiPostcard", new FloatSize(283.46f, 419.53f));
        // Stored wider than tall, unlike every other preset in the table, which all have width no
        // greater than height.
        presetSizes.addItem("psk:JapanDoubleHagakiPostcard", new FloatSize(566.93f, 419.53f));
        presetSizes.addItem("psk:JapanYou1Envelope", new FloatSize(340.16f, 498.9f));
        presetSizes.addItem("psk:JapanQuadrupleHagakiPostcard", new FloatSize(566.93f, 839.06f));
        presetSizes.addItem("psk:Japan2LPhoto", new FloatSize(360, 504.57f));
        presetSizes.addItem("psk:JapanYou4Envelope", new FloatSize(297.64f, 666.14f));
        presetSizes.addItem("psk:JapanKaku2Envelope", new FloatSize(680.31f, 941.1f));
        presetSizes.addItem("psk:JapanChou4Envelope", new FloatSize(255.12f, 581.1f));
        presetSizes.addItem("psk:JapanKaku3Envelope", new FloatSize(612.28f, 785.2f));
        presetSizes.addItem("psk:JapanChou3Envelope", new FloatSize(340.16f, 666.14f));
        presetSizes.addItem("psk:JapanYou6Envelope", new FloatSize(277.8f, 538.58f));
        presetSizes.addItem("psk:JISB10", new FloatSize(90.71f, 127.56f));
        presetSizes.addItem("psk:JISB8", new FloatSize(181.42f, 257.95f));
        presetSizes.addItem("psk:JISB9", new FloatSize(127.56f, 181.42f));
        presetSizes.addItem("psk:JISB2", new FloatSize(1459.84f, 2063.62f));
        presetSizes.addItem("psk:JISB3", new FloatSize(1031.81f, 1459.84f));
        presetSizes.addItem("psk:JISB0", new FloatSize(2919.69f, 4127.24f));
        presetSizes.addItem("psk:JISB1", new FloatSize(2063.62f, 2919.69f));
        presetSizes.addItem("psk:JISB6", new FloatSize(362.83f, 515.91f));
        presetSizes.addItem("psk:JISB7", new FloatSize(257.95f, 362.83f));
        presetSizes.addItem("psk:JISB4", new FloatSize(728.5f, 1031.81f));
        presetSizes.addItem("psk:JISB5", new FloatSize(515.91f, 728.5f));
        presetSizes.addItem("psk:BusinessCard", new FloatSize(155.91f, 257.95f));
        presetSizes.addItem("psk:OtherMetricA4Plus", new FloatSize(595.28f, 935.43f));
        presetSizes.addItem("psk:CreditCard", new FloatSize(153.07f, 243.78f));
        // Square preset, so the order of width and height makes no difference for this entry.
        presetSizes.addItem("psk:OtherMetricInviteEnvelope", new FloatSize(623.62f, 623.62f));
        presetSizes.addItem("psk:OtherMetricA3Plus", new FloatSize(932.6f, 1369.13f));
        presetSizes.addItem("psk:OtherMetricItalianEnvelope", new FloatSize(311.81f, 651.97f));
    }
}
