/*
 * Maps a fixed range of integer indices, 27 through 167, to color names and to packed 32-bit ARGB
 * values. The names and values sit in two static dictionaries that share the same keys. The static
 * initializer fills both dictionaries once, when the class is first used, and afterward the shown
 * code only reads them. getArgb and getName look up an index and fall back to 0 or null for
 * indices outside the table, while black and white pass fixed indices to getArgb. An index is the
 * only link between a name and its value, so the two tables must be kept in step.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.colornames;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Holds only static state and static methods; nothing in the shown code creates or changes an
 * instance, so every caller shares the same two tables.
 */
public class NamedColors
{
    /**
     * Maps an index to a color name stored as a String. Filled by populateNames and read only by
     * getName.
     */
    private static final GenericDictionary names = new GenericDictionary();
    /**
     * Maps an index to a boxed ARGB int, with alpha in the top byte. Filled by populateArgbValues
     * and read only by getArgb; its keys match those of names one for one.
     */
    private static final GenericDictionary argbValues = new GenericDictionary();

    /**
     * Runs once, during class initialization, before any static method of this class can run, so
     * getArgb and getName never see a half-filled table through normal use. Java's
     * class-initialization rules also make the filled dictionaries visible to each thread that
     * later uses the class.
     */
    static
    {
        // The two tables do not depend on each other, so swapping these two calls would not change
        // the result.
        populateArgbValues();
        populateNames();
    }

    /**
     * The ARGB value of Black (index 35): 0xFF000000.
     */
    public static int black()
    {
        // Goes through the same lookup as any other index, so if entry 35 were removed from
        // populateArgbValues this would return 0 without failing.
        return getArgb(35);
    }

    /**
     * The ARGB value of White (index 164): 0xFFFFFFFF.
     */
    public static int white()
    {
        // Index 164 is stored as -1, which has every bit set, giving the 0xFFFFFFFF in the comment
        // above.
        return getArgb(164);
    }

    /**
     * Returns the packed ARGB int for colorIndex, or 0 when the index has no entry, for example
     * any index below 27 or above 167. No stored value is 0, so a caller can read 0 as not found.
     * The nearest case, index 27, holds 16777215, which is 0x00FFFFFF and not 0.
     */
    public static int getArgb(int colorIndex)
    {
        // Checks membership first so that a missing key takes the 0 fallback below instead of
        // depending on what get_Item does for an absent key. The index is boxed here and again in
        // the lookup, so both calls use an equal key.
        if (argbValues.containsKey(TypeConverter.box(colorIndex)))
        {
            // The dictionary holds boxed objects, so the stored value is converted back to a
            // primitive int before it is returned.
            return TypeConverter.convert(argbValues.get_Item(TypeConverter.box(colorIndex)), int.class);
        }
        // Reached for any index without an entry; no exception is thrown, so a bad index is only
        // visible to the caller as the value 0.
        return 0;
    }

    /**
     * Returns the color name for colorIndex, or null when the index is not in the table. It uses
     * the same check-then-get pattern as getArgb, so getName(i) is non-null exactly when
     * getArgb(i) finds an entry, as long as both populate methods list the same keys.
     */
    public static String getName(int colorIndex)
    {
        if (names.containsKey(TypeConverter.box(colorIndex)))
        {
            // The cast holds because populateNames only ever stores String values.
            return (String)names.get_Item(TypeConverter.box(colorIndex));
        }
        // Returns null rather than an empty string, so a caller must check for null before using
        // the name, for example for any index above 167.
        return null;
    }

    /**
     * Fills names with one entry for each index from 27 to 167, which is 141 entries with no gaps,
     * in the same order as populateArgbValues. A new color needs an index not already in use, and
     * the same index must also be added in populateArgbValues, or getName and getArgb will
     * disagree about which indices exist.
     */
    private static void populateNames()
    {
        // Index 27 is the first key in the table. Its ARGB value is the only non-negative one,
        // with a zero top byte, so it is the one fully transparent entry.
        names.set_Item(TypeConverter.box(27), "Transparent");
        names.set_Item(TypeConverter.box(28), "AliceBlue");
        names.set_Item(TypeConverter.box(29), "AntiqueWhite");
        names.set_Item(TypeConverter.box(30), "Aqua");
        names.set_Item(TypeConverter.box(31), "Aquamarine");
        names.set_Item(TypeConverter.box(32), "Azure");
        names.set_Item(TypeConverter.box(33), "Beige");
        names.set_Item(TypeConverter.box(34), "Bisque");
        // Index 35 is the entry that black() returns.
        names.set_Item(TypeConverter.box(35), "Black");
        names.set_Item(TypeConverter.box(36), "BlanchedAlmond");
        names.set_Item(TypeConverter.box(37), "Blue");
        names.set_Item(TypeConverter.box(38), "BlueViolet");
        names.set_Item(TypeConverter.box(39), "Brown");
        names.set_Item(TypeConverter.box(40), "BurlyWood");
        names.set_Item(TypeConverter.box(41), "CadetBlue");
        names.set_Item(TypeConverter.box(42), "Chartreuse");
        names.set_Item(TypeConverter.box(43), "Chocolate");
        names.set_Item(TypeConverter.box(44), "Coral");
        names.set_Item(TypeConverter.box(45), "CornflowerBlue");
        names.set_Item(TypeConverter.box(46), "Cornsilk");
        names.set_Item(TypeConverter.box(47), "Crimson");
        names.set_Item(TypeConverter.box(48), "Cyan");
        names.set_Item(TypeConverter.box(49), "DarkBlue");
        names.set_Item(TypeConverter.box(50), "DarkCyan");
        names.set_Item(TypeConverter.box(51), "DarkGoldenrod");
        names.set_Item(TypeConverter.box(52), "DarkGray");
        names.set_Item(TypeConverter.box(53), "DarkGreen");
        names.set_Item(TypeConverter.box(54), "DarkKhaki");
        names.set_Item(TypeConverter.box(55), "DarkMagenta");
        names.set_Item(TypeConverter.box(56), "DarkOliveGreen");
        names.set_Item(TypeConverter.box(57), "DarkOrange");
        names.set_Item(TypeConverter.box(58), "DarkOrchid");
        names.set_Item(TypeConverter.box(59), "DarkRed");
        names.set_Item(TypeConverter.box(60), "DarkSalmon");
        names.set_Item(TypeConverter.box(61), "DarkSeaGreen");
        names.set_Item(TypeConverter.box(62), "DarkSlateBlue");
        names.set_Item(TypeConverter.box(63), "DarkSlateGray");
        names.set_Item(TypeConverter.box(64), "DarkTurquoise");
        names.set_Item(TypeConverter.box(65), "DarkViolet");
        names.set_Item(TypeConverter.box(66), "DeepPink");
        names.set_Item(TypeConverter.box(67), "DeepSkyBlue");
        names.set_Item(TypeConverter.box(68), "DimGray");
        names.set_Item(TypeConverter.box(69), "DodgerBlue");
        names.set_Item(TypeConverter.box(70), "Firebrick");
        names.set_Item(TypeConverter.box(71), "FloralWhite");
        names.set_Item(TypeConverter.box(72), "ForestGreen");
        names.set_Item(TypeConverter.box(73), "Fuchsia");
        names.set_Item(TypeConverter.box(74), "Gainsboro");
        names.set_Item(TypeConverter.box(75), "GhostWhite");
        names.set_Item(TypeConverter.box(76), "Gold");
        names.set_Item(TypeConverter.box(77), "Goldenrod");
        names.set_Item(TypeConverter.box(78), "Gray");
        names.set_Item(TypeConverter.box(79), "Green");
        names.set_Item(TypeConverter.box(80), "GreenYellow");
        names.set_Item(TypeConverter.box(81), "Honeydew");
        names.set_Item(TypeConverter.box(82), "HotPink");
        names.set_Item(TypeConverter.box(83), "IndianRed");
        names.set_Item(TypeConverter.box(84), "Indigo");
        names.set_Item(TypeConverter.box(85), "Ivory");
        names.set_Item(TypeConverter.box(86), "Khaki");
        names.set_Item(TypeConverter.box(87), "Lavender");
        names.set_Item(TypeConverter.box(88), "LavenderBlush");
        names.set_Item(TypeConverter.box(89), "LawnGreen");
        names.set_Item(TypeConverter.box(90), "LemonChiffon");
        names.set_Item(TypeConverter.box(91), "LightBlue");
        names.set_Item(TypeConverter.box(92), "LightCoral");
        names.set_Item(TypeConverter.box(93), "LightCyan");
        names.set_Item(TypeConverter.box(94), "LightGoldenrodYellow");
        names.set_Item(TypeConverter.box(95), "LightGray");
        names.set_Item(TypeConverter.box(96), "LightGreen");
        names.set_Item(TypeConverter.box(97), "LightPink");
        names.set_Item(TypeConverter.box(98), "LightSalmon");
        names.set_Item(TypeConverter.box(99), "LightSeaGreen");
        names.set_Item(TypeConverter.box(100), "LightSkyBlue");
        names.set_Item(TypeConverter.box(101), "LightSlateGray");
        names.set_Item(TypeConverter.box(102), "LightSteelBlue");
        names.set_Item(TypeConverter.box(103), "LightYellow");
        names.set_Item(TypeConverter.box(104), "Lime");
        names.set_Item(TypeConverter.box(105), "LimeGreen");
        names.set_Item(TypeConverter.box(106), "Linen");
        names.set_Item(TypeConverter.box(107), "Magenta");
        names.set_Item(TypeConverter.box(108), "Maroon");
        names.set_Item(TypeConverter.box(109), "MediumAquamarine");
        names.set_Item(TypeConverter.box(110), "MediumBlue");
        names.set_Item(TypeConverter.box(111), "MediumOrchid");
        names.set_Item(TypeConverter.box(112), "MediumPurple");
        names.set_Item(TypeConverter.box(113), "MediumSeaGreen");
        names.set_Item(TypeConverter.box(114), "MediumSlateBlue");
        names.set_Item(TypeConverter.box(115), "MediumSpringGreen");
        names.set_Item(TypeConverter.box(116), "MediumTurquoise");
        names.set_Item(TypeConverter.box(117), "MediumVioletRed");
        names.set_Item(TypeConverter.box(118), "MidnightBlue");
        names.set_Item(TypeConverter.box(119), "MintCream");
        names.set_Item(TypeConverter.box(120), "MistyRose");
        names.set_Item(TypeConverter.box(121), "Moccasin");
        names.set_Item(TypeConverter.box(122), "NavajoWhite");
        names.set_Item(TypeConverter.box(123), "Navy");
        names.set_Item(TypeConverter.box(124), "OldLace");
        names.set_Item(TypeConverter.box(125), "Olive");
        names.set_Item(TypeConverter.box(126), "OliveDrab");
        names.set_Item(TypeConverter.box(127), "Orange");
        names.set_Item(TypeConverter.box(128), "OrangeRed");
        names.set_Item(TypeConverter.box(129), "Orchid");
        names.set_Item(TypeConverter.box(130), "PaleGoldenrod");
        names.set_Item(TypeConverter.box(131), "PaleGreen");
        names.set_Item(TypeConverter.box(132), "PaleTurquoise");
        names.set_Item(TypeConverter.box(133), "PaleVioletRed");
        names.set_Item(TypeConverter.box(134), "PapayaWhip");
        names.set_Item(TypeConverter.box(135), "PeachPuff");
        names.set_Item(TypeConverter.box(136), "Peru");
        names.set_Item(TypeConverter.box(137), "Pink");
        names.set_Item(TypeConverter.box(138), "Plum");
        names.set_Item(TypeConverter.box(139), "PowderBlue");
        names.set_Item(TypeConverter.box(140), "Purple");
        names.set_Item(TypeConverter.box(141), "Red");
        names.set_Item(TypeConverter.box(142), "RosyBrown");
        names.set_Item(TypeConverter.box(143), "RoyalBlue");
        names.set_Item(TypeConverter.box(144), "SaddleBrown");
        names.set_Item(TypeConverter.box(145), "Salmon");
        names.set_Item(TypeConverter.box(146), "SandyBrown");
        names.set_Item(TypeConverter.box(147), "SeaGreen");
        names.set_Item(TypeConverter.box(148), "SeaShell");
        names.set_Item(TypeConverter.box(149), "Sienna");
        names.set_Item(TypeConverter.box(150), "Silver");
        names.set_Item(TypeConverter.box(151), "SkyBlue");
        names.set_Item(TypeConverter.box(152), "SlateBlue");
        names.set_Item(TypeConverter.box(153), "SlateGray");
        names.set_Item(TypeConverter.box(154), "Snow");
        names.set_Item(TypeConverter.box(155), "SpringGreen");
        names.set_Item(TypeConverter.box(156), "SteelBlue");
        names.set_Item(TypeConverter.box(157), "Tan");
        names.set_Item(TypeConverter.box(158), "Teal");
        names.set_Item(TypeConverter.box(159), "Thistle");
        names.set_Item(TypeConverter.box(160), "Tomato");
        names.set_Item(TypeConverter.box(161), "Turquoise");
        names.set_Item(TypeConverter.box(162), "Violet");
        names.set_Item(TypeConverter.box(163), "Wheat");
        // Index 164 is the entry that white() returns.
        names.set_Item(TypeConverter.box(164), "White");
        names.set_Item(TypeConverter.box(165), "WhiteSmoke");
        names.set_Item(TypeConverter.box(166), "Yellow");
        // Index 167 is the last key, so getName returns null from 168 upward.
        names.set_Item(TypeConverter.box(167), "YellowGreen");

    }

    /**
     * Fills argbValues with the packed color for each index from 27 to 167. Each int holds ARGB
     * with alpha in bits 24 to 31. As a result, every value here except the one at index 27 is
     * negative in Java, because its alpha byte has the top bit set. For example, -16777216 at
     * index 35 is 0xFF000000: alpha 255, with red, green and blue all 0.
     */
    private static void populateArgbValues()
    {
        // 16777215 is 0x00FFFFFF: alpha 0 with red, green and blue all 255, so the color bits are
        // set but the entry is fully transparent.
        argbValues.set_Item(TypeConverter.box(27), TypeConverter.box(16777215));
        argbValues.set_Item(TypeConverter.box(28), TypeConverter.box(-984833));
        argbValues.set_Item(TypeConverter.box(29), TypeConverter.box(-332841));
        // Holds the same value as index 48, so a search by value would find two indices;
        // value-to-index is not a unique mapping.
        argbValues.set_Item(TypeConverter.box(30), TypeConverter.box(-16711681));
        argbValues.set_Item(TypeConverter.box(31), TypeConverter.box(-8388652));
        argbValues.set_Item(TypeConverter.box(32), TypeConverter.box(-983041));
        argbValues.set_Item(TypeConverter.box(33), TypeConverter.box(-657956));
        argbValues.set_Item(TypeConverter.box(34), TypeConverter.box(-6972));
        argbValues.set_Item(TypeConverter.box(35), TypeConverter.box(-16777216));
        argbValues.set_Item(TypeConverter.box(36), TypeConverter.box(-5171));
        argbValues.set_Item(TypeConverter.box(37), TypeConverter.box(-16776961));
        argbValues.set_Item(TypeConverter.box(38), TypeConverter.box(-7722014));
        argbValues.set_Item(TypeConverter.box(39), TypeConverter.box(-5952982));
        argbValues.set_Item(TypeConverter.box(40), TypeConverter.box(-2180985));
        argbValues.set_Item(TypeConverter.box(41), TypeConverter.box(-10510688));
        argbValues.set_Item(TypeConverter.box(42), TypeConverter.box(-8388864));
        argbValues.set_Item(TypeConverter.box(43), TypeConverter.box(-2987746));
        argbValues.set_Item(TypeConverter.box(44), TypeConverter.box(-32944));
        argbValues.set_Item(TypeConverter.box(45), TypeConverter.box(-10185235));
        argbValues.set_Item(TypeConverter.box(46), TypeConverter.box(-1828));
        argbValues.set_Item(TypeConverter.box(47), TypeConverter.box(-2354116));
        argbValues.set_Item(TypeConverter.box(48), TypeConverter.box(-16711681));
        argbValues.set_Item(TypeConverter.box(49), TypeConverter.box(-16777077));
        argbValues.set_Item(TypeConverter.box(50), TypeConverter.box(-16741493));
        argbValues.set_Item(TypeConverter.box(51), TypeConverter.box(-4684277));
        argbValues.set_Item(TypeConverter.box(52), TypeConverter.box(-5658199));
        argbValues.set_Item(TypeConverter.box(53), TypeConverter.box(-16751616));
        argbValues.set_Item(TypeConverter.box(54), TypeConverter.box(-4343957));
        argbValues.set_Item(TypeConverter.box(55), TypeConverter.box(-7667573));
        argbValues.set_Item(TypeConverter.box(56), TypeConverter.box(-11179217));
        argbValues.set_Item(TypeConverter.box(57), TypeConverter.box(-29696));
        argbValues.set_Item(TypeConverter.box(58), TypeConverter.box(-6737204));
        argbValues.set_Item(TypeConverter.box(59), TypeConverter.box(-7667712));
        argbValues.set_Item(TypeConverter.box(60), TypeConverter.box(-1468806));
        argbValues.set_Item(TypeConverter.box(61), TypeConverter.box(-7357301));
        argbValues.set_Item(TypeConverter.box(62), TypeConverter.box(-12042869));
        argbValues.set_Item(TypeConverter.box(63), TypeConverter.box(-13676721));
        argbValues.set_Item(TypeConverter.box(64), TypeConverter.box(-16724271));
        argbValues.set_Item(TypeConverter.box(65), TypeConverter.box(-7077677));
        argbValues.set_Item(TypeConverter.box(66), TypeConverter.box(-60269));
        argbValues.set_Item(TypeConverter.box(67), TypeConverter.box(-16728065));
        argbValues.set_Item(TypeConverter.box(68), TypeConverter.box(-9868951));
        argbValues.set_Item(TypeConverter.box(69), TypeConverter.box(-14774017));
        argbValues.set_Item(TypeConverter.box(70), TypeConverter.box(-5103070));
        argbValues.set_Item(TypeConverter.box(71), TypeConverter.box(-1296));
        argbValues.set_Item(TypeConverter.box(72), TypeConverter.box(-14513374));
        // Holds the same value as index 107, so a reverse search by value is ambiguous here as
        // well.
        argbValues.set_Item(TypeConverter.box(73), TypeConverter.box(-65281));
        argbValues.set_Item(TypeConverter.box(74), TypeConverter.box(-2302756));
        argbValues.set_Item(TypeConverter.box(75), TypeConverter.box(-460545));
        argbValues.set_Item(TypeConverter.box(76), TypeConverter.box(-10496));
        argbValues.set_Item(TypeConverter.box(77), TypeConverter.box(-2448096));
        argbValues.set_Item(TypeConverter.box(78), TypeConverter.box(-8355712));
        argbValues.set_Item(TypeConverter.box(79), TypeConverter.box(-16744448));
        argbValues.set_Item(TypeConverter.box(80), TypeConverter.box(-5374161));
        argbValues.set_Item(TypeConverter.box(81), TypeConverter.box(-983056));
        argbValues.set_Item(TypeConverter.box(82), TypeConverter.box(-38476));
        argbValues.set_Item(TypeConverter.box(83), TypeConverter.box(-3318692));
        argbValues.set_Item(TypeConverter.box(84), TypeConverter.box(-11861886));
        argbValues.set_Item(TypeConverter.box(85), TypeConverter.box(-16));
        argbValues.set_Item(TypeConverter.box(86), TypeConverter.box(-989556));
        argbValues.set_Item(TypeConverter.box(87), TypeConverter.box(-1644806));
        argbValues.set_Item(TypeConverter.box(88), TypeConverter.box(-3851));
        argbValues.set_Item(TypeConverter.box(89), TypeConverter.box(-8586240));
        argbValues.set_Item(TypeConverter.box(90), TypeConverter.box(-1331));
        argbValues.set_Item(TypeConverter.box(91), TypeConverter.box(-5383962));
        argbValues.set_Item(TypeConverter.box(92), TypeConverter.box(-1015680));
        argbValues.set_Item(TypeConverter.box(93), TypeConverter.box(-2031617));
        argbValues.set_Item(TypeConverter.box(94), TypeConverter.box(-329006));
        argbValues.set_Item(TypeConverter.box(95), TypeConverter.box(-2894893));
        argbValues.set_Item(TypeConverter.box(96), TypeConverter.box(-7278960));
        argbValues.set_Item(TypeConverter.box(97), TypeConverter.box(-18751));
        argbValues.set_Item(TypeConverter.box(98), TypeConverter.box(-24454));
        argbValues.set_Item(TypeConverter.box(99), TypeConverter.box(-14634326));
        argbValues.set_Item(TypeConverter.box(100), TypeConverter.box(-7876870));
        argbValues.set_Item(TypeConverter.box(101), TypeConverter.box(-8943463));
        argbValues.set_Item(TypeConverter.box(102), TypeConverter.box(-5192482));
        argbValues.set_Item(TypeConverter.box(103), TypeConverter.box(-32));
        argbValues.set_Item(TypeConverter.box(104), TypeConverter.box(-16711936));
        argbValues.set_Item(TypeConverter.box(105), TypeConverter.box(-13447886));
        argbValues.set_Item(TypeConverter.box(106), TypeConverter.box(-331546));
        argbValues.set_Item(TypeConverter.box(107), TypeConverter.box(-65281));
        argbValues.set_Item(TypeConverter.box(108), TypeConverter.box(-8388608));
        argbValues.set_Item(TypeConverter.box(109), TypeConverter.box(-10039894));
        argbValues.set_Item(TypeConverter.box(110), TypeConverter.box(-16777011));
        argbValues.set_Item(TypeConverter.box(111), TypeConverter.box(-4565549));
        argbValues.set_Item(TypeConverter.box(112), TypeConverter.box(-7114533));
        argbValues.set_Item(TypeConverter.box(113), TypeConverter.box(-12799119));
        argbValues.set_Item(TypeConverter.box(114), TypeConverter.box(-8689426));
        argbValues.set_Item(TypeConverter.box(115), TypeConverter.box(-16713062));
        argbValues.set_Item(TypeConverter.box(116), TypeConverter.box(-12004916));
        argbValues.set_Item(TypeConverter.box(117), TypeConverter.box(-3730043));
        argbValues.set_Item(TypeConverter.box(118), TypeConverter.box(-15132304));
        argbValues.set_Item(TypeConverter.box(119), TypeConverter.box(-655366));
        argbValues.set_Item(TypeConverter.box(120), TypeConverter.box(-6943));
        argbValues.set_Item(TypeConverter.box(121), TypeConverter.box(-6987));
        argbValues.set_Item(TypeConverter.box(122), TypeConverter.box(-8531));
        argbValues.set_Item(TypeConverter.box(123), TypeConverter.box(-16777088));
        argbValues.set_Item(TypeConverter.box(124), TypeConverter.box(-133658));
        argbValues.set_Item(TypeConverter.box(125), TypeConverter.box(-8355840));
        argbValues.set_Item(TypeConverter.box(126), TypeConverter.box(-9728477));
        argbValues.set_Item(TypeConverter.box(127), TypeConverter.box(-23296));
        argbValues.set_Item(TypeConverter.box(128), TypeConverter.box(-47872));
        argbValues.set_Item(TypeConverter.box(129), TypeConverter.box(-2461482));
        argbValues.set_Item(TypeConverter.box(130), TypeConverter.box(-1120086));
        argbValues.set_Item(TypeConverter.box(131), TypeConverter.box(-6751336));
        argbValues.set_Item(TypeConverter.box(132), TypeConverter.box(-5247250));
        argbValues.set_Item(TypeConverter.box(133), TypeConverter.box(-2396013));
        argbValues.set_Item(TypeConverter.box(134), TypeConverter.box(-4139));
        argbValues.set_Item(TypeConverter.box(135), TypeConverter.box(-9543));
        argbValues.set_Item(TypeConverter.box(136), TypeConverter.box(-3308225));
        argbValues.set_Item(TypeConverter.box(137), TypeConverter.box(-16181));
        argbValues.set_Item(TypeConverter.box(138), TypeConverter.box(-2252579));
        argbValues.set_Item(TypeConverter.box(139), TypeConverter.box(-5185306));
        argbValues.set_Item(TypeConverter.box(140), TypeConverter.box(-8388480));
        // -65536 is 0xFFFF0000: alpha 255, red 255, with green and blue 0.
        argbValues.set_Item(TypeConverter.box(141), TypeConverter.box(-65536));
        argbValues.set_Item(TypeConverter.box(142), TypeConverter.box(-4419697));
        argbValues.set_Item(TypeConverter.box(143), TypeConverter.box(-12490271));
        argbValues.set_Item(TypeConverter.box(144), TypeConverter.box(-7650029));
        argbValues.set_Item(TypeConverter.box(145), TypeConverter.box(-360334));
        argbValues.set_Item(TypeConverter.box(146), TypeConverter.box(-744352));
        argbValues.set_Item(TypeConverter.box(147), TypeConverter.box(-13726889));
        argbValues.set_Item(TypeConverter.box(148), TypeConverter.box(-2578));
        argbValues.set_Item(TypeConverter.box(149), TypeConverter.box(-6270419));
        argbValues.set_Item(TypeConverter.box(150), TypeConverter.box(-4144960));
        argbValues.set_Item(TypeConverter.box(151), TypeConverter.box(-7876885));
        argbValues.set_Item(TypeConverter.box(152), TypeConverter.box(-9807155));
        argbValues.set_Item(TypeConverter.box(153), TypeConverter.box(-9404272));
        argbValues.set_Item(TypeConverter.box(154), TypeConverter.box(-1286));
        argbValues.set_Item(TypeConverter.box(155), TypeConverter.box(-16711809));
        argbValues.set_Item(TypeConverter.box(156), TypeConverter.box(-12156236));
        argbValues.set_Item(TypeConverter.box(157), TypeConverter.box(-2968436));
        argbValues.set_Item(TypeConverter.box(158), TypeConverter.box(-16744320));
        argbValues.set_Item(TypeConverter.box(159), TypeConverter.box(-2572328));
        argbValues.set_Item(TypeConverter.box(160), TypeConverter.box(-40121));
        argbValues.set_Item(TypeConverter.box(161), TypeConverter.box(-12525360));
        argbValues.set_Item(TypeConverter.box(162), TypeConverter.box(-1146130));
        argbValues.set_Item(TypeConverter.box(163), TypeConverter.box(-663885));
        // -1 is 0xFFFFFFFF, so alpha, red, green and blue are all 255.
        argbValues.set_Item(TypeConverter.box(164), TypeConverter.box(-1));
        argbValues.set_Item(TypeConverter.box(165), TypeConverter.box(-657931));
        argbValues.set_Item(TypeConverter.box(166), TypeConverter.box(-256));
        // This is the last entry, and index 167 matches the last key in populateNames, so both
        // tables cover the same 141 indices.
        argbValues.set_Item(TypeConverter.box(167), TypeConverter.box(-6632142));

    }
}
