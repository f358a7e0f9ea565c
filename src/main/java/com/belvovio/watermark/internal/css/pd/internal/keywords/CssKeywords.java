/*
 * Builds the shared CSS value objects that style code reads: keyword values, numbers tagged with
 * unit codes, and named colors. CssPredefinedValues creates them once, when the class initializes,
 * through the KeywordValues, NumericValues and ColorValues factories. The top-level layout fields
 * and the Predefined class only copy references out of that table, so each alias is the object its
 * source field holds. A private name table fixes the order of 28 selector names. The two nested
 * checkers classify a name by its index there: 0–21 as pseudo-class, 22–27 as pseudo-element.
 */
package com.belvovio.watermark.internal.css.pd.internal.keywords;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.css.core.pd.internal.values.AttributeValue;
import com.belvovio.watermark.internal.css.core.pd.internal.values.ColorValues;
import com.belvovio.watermark.internal.css.core.pd.internal.values.KeywordValues;
import com.belvovio.watermark.internal.css.core.pd.internal.values.NumericValues;

/**
 * Every member is static, so callers use the fields and nested classes without creating instances.
 * Initializing this class runs the alias assignments first, because static fields initialize in
 * textual order. Those assignments force CssPredefinedValues to initialize before the first of
 * them completes. The private keyword table below is built last, in the same pass.
 */
public class CssKeywords {

    /*
     * The layout keywords (display, position, float, list-style-position, overflow) as the
     * layout rules name them: the values of CssPredefinedValues.
     */
    public static final AttributeReference absolute = CssPredefinedValues.absolute;
    /**
     * Each alias copies the reference held by the CssPredefinedValues field of the same name, so
     * CssKeywords.block == CssPredefinedValues.block holds and code may compare against either.
     * Reading the nested field triggers that class's initialization, which runs to the end before
     * the assignment. CssPredefinedValues reads nothing from the outer class, so no circular
     * initialization can leave it half built at this point.
     */
    public static final AttributeReference block = CssPredefinedValues.block;
    public static final AttributeReference fixed = CssPredefinedValues.fixed;
    public static final AttributeReference flex = CssPredefinedValues.flex;
    public static final AttributeReference grid = CssPredefinedValues.grid;
    public static final AttributeReference inline = CssPredefinedValues.inline;
    public static final AttributeReference inlineBlock = CssPredefinedValues.inlineBlock;
    public static final AttributeReference inlineFlex = CssPredefinedValues.inlineFlex;
    public static final AttributeReference inlineTable = CssPredefinedValues.inlineTable;
    public static final AttributeReference inside = CssPredefinedValues.inside;
    public static final AttributeReference listItem = CssPredefinedValues.listItem;
    /**
     * This object is also exposed as Predefined.NONE, so CssKeywords.none,
     * CssPredefinedValues.none and Predefined.NONE are three names for one value.
     */
    public static final AttributeReference none = CssPredefinedValues.none;
    public static final AttributeReference relative = CssPredefinedValues.relative;
    public static final AttributeReference ruby = CssPredefinedValues.ruby;
    public static final AttributeReference rubyBase = CssPredefinedValues.rubyBase;
    public static final AttributeReference rubyBaseContainer = CssPredefinedValues.rubyBaseContainer;
    public static final AttributeReference rubyText = CssPredefinedValues.rubyText;
    public static final AttributeReference rubyTextContainer = CssPredefinedValues.rubyTextContainer;
    public static final AttributeReference runIn = CssPredefinedValues.runIn;
    /**
     * The CSS keyword is "static", which is a reserved word in Java, so the field needs a longer
     * name; the value itself is created from the string "static".
     */
    public static final AttributeReference staticPosition = CssPredefinedValues.staticPosition;
    public static final AttributeReference table = CssPredefinedValues.table;
    public static final AttributeReference tableCaption = CssPredefinedValues.tableCaption;
    public static final AttributeReference tableCell = CssPredefinedValues.tableCell;
    public static final AttributeReference tableColumn = CssPredefinedValues.tableColumn;
    public static final AttributeReference tableColumnGroup = CssPredefinedValues.tableColumnGroup;
    public static final AttributeReference tableFooterGroup = CssPredefinedValues.tableFooterGroup;
    public static final AttributeReference tableHeaderGroup = CssPredefinedValues.tableHeaderGroup;
    public static final AttributeReference tableRow = CssPredefinedValues.tableRow;
    public static final AttributeReference tableRowGroup = CssPredefinedValues.tableRowGroup;
    /**
     * Only part of each keyword family is aliased here. grid is aliased but inline-grid and
     * subgrid are not; inside is but outside is not; visible is but hidden, scroll and auto are
     * not. Code needing the others reads CssPredefinedValues directly. Adding an alias is only
     * another reference copy and creates no new value.
     */
    public static final AttributeReference visible = CssPredefinedValues.visible;

    /**
     * The order of these 28 strings is the contract both checkers rely on: a name's position is
     * the index their case labels test, and each // marker gives the index of the entry after it.
     * Inserting or removing an entry shifts every later index, so both switches must be renumbered
     * with it. Example: "first-letter" sits at 25, which the pseudo-element switch accepts. These
     * strings are lookup names only, apart from the KeywordValues objects that share words such as
     * "left", "first", "before" and "after".
     */
    private final static NameTable keywords = new NameTable(
            "read-write",
            "read-only",
            "optional",
            "required",
            // 4
            "out-of-range",
            "in-range",
            "invalid",
            "valid",
            // 8
            "default",
            "indeterminate",
            // 10
            "checked",
            "disabled",
            "enabled",
            // 13
            "link",
            "visited",
            // 15
            "active",
            "hover",
            // 17
            "left",
            "right",
            "first",
            "focus",
            "target",
            // 22
            "before",
            "after",
            "marker",
            "first-letter",
            "first-line",
            "selection");

    /**
     * Holds only the pseudo-class test and keeps no state of its own. It reads the outer class's
     * private table, which a nested class may do. Its first use therefore initializes CssKeywords
     * and, through the aliases, the whole CssPredefinedValues table.
     */
    public static class PseudoClassNames {

        // indices 0-21 of the keyword list are pseudo-class names
        public static boolean isPseudoClass(final String name) {
            // The answer comes entirely from the table index: a name is a pseudo-class when its
            // index is 0 through 21. Example: "hover" is at 16 and gives true; "before" is at 22
            // and gives false; "left", "right" and "first" (17–19) count as pseudo-classes too.
            // Any index outside 0–21 takes the default branch, so only the 22 listed names can
            // give true. How letter case and null input are handled rests with NameTable.indexOf.
            switch (keywords.indexOf(name)) {

                // The 22 labels fall through to one return and act as the range test 0 <= index <=
                // 21. A new name appended after "selection" would land at 28 and be rejected here
                // until a label is added. A name inserted before index 22 would push the
                // pseudo-element indices up and break the other switch.
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                    return true;
                // Covers indices 22–27 and any other value indexOf can return, so both
                // pseudo-element names and unlisted names give false.
                default:
                    return false;
            }
        }
    }

    /**
     * Mirrors PseudoClassNames over the last six table entries. The two index ranges do not
     * overlap and the table repeats no string, so at most one checker gives true for a given name.
     * An unlisted name gets false from both.
     */
    public static class PseudoElementNames {

        // indices 22-27 of the keyword list are pseudo-element names
        public static boolean isPseudoElement(final String name) {

            // Example: "first-line" is at index 26 and gives true; "hover" at 16 gives false;
            // "selection", the last entry, is at 27 and is the highest index accepted. The result
            // depends only on the index, so the ordering rules of the pseudo-class switch apply
            // here as well.
            switch (keywords.indexOf(name)) {
                // Six labels for six entries. A name added past "selection" needs a matching label
                // here, or it is classed as neither kind.
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                    return true;
                // Indices 0–21 and any other lookup result land here and give false.
                default:
                    return false;
            }
        }
    }

    /**
     * The fields are public static final and are built once, in textual order, the first time this
     * class initializes. Every caller shares the same objects. Keywords come from
     * KeywordValues.create(string), numbers from NumericValues.create(value, code) and colors from
     * ColorValues.create(components, name). Some strings are passed to create twice, such as
     * "menu" and "window". Whether those calls return one object or two is decided by the factory,
     * not by this class.
     */
    public static class CssPredefinedValues {

        /**
         * The only field built with a constructor instead of a factory, and the only one declared
         * as Attribute rather than AttributeReference. It holds whatever an AttributeValue starts
         * with when given no arguments.
         */
        public static final Attribute emptyValue = new AttributeValue();
        /**
         * In each numeric constant the float is the value and the short is a unit code. Every
         * field whose name ends in Number passes code 1, so these fields differ only in value. The
         * values are 0, 1, 2, 8, 50, 80, 255, 100, 120, 180, 200 and the hundreds up to 900. Each
         * field stands alone, so declaration order, with 255 before 100, has no effect on any
         * value.
         */
        public static final AttributeReference zeroNumber = NumericValues.create(0.0F, (short) 1);
        public static final AttributeReference oneNumber = NumericValues.create(1.0F, (short) 1);
        public static final AttributeReference twoNumber = NumericValues.create(2.0F, (short) 1);
        public static final AttributeReference eightNumber = NumericValues.create(8.0F, (short) 1);
        public static final AttributeReference fiftyNumber = NumericValues.create(50.0F, (short) 1);
        public static final AttributeReference eightyNumber = NumericValues.create(80.0F, (short) 1);
        /**
         * 255 with code 1 is a separate object from the color components below, which are plain
         * floats passed to ColorValues.create and not NumericValues objects.
         */
        public static final AttributeReference twoFiftyFiveNumber = NumericValues.create(255.0F, (short) 1);
        public static final AttributeReference hundredNumber = NumericValues.create(100.0F, (short) 1);
        public static final AttributeReference hundredTwentyNumber = NumericValues.create(120.0F, (short) 1);
        public static final AttributeReference hundredEightyNumber = NumericValues.create(180.0F, (short) 1);
        public static final AttributeReference twoHundredNumber = NumericValues.create(200.0F, (short) 1);
        public static final AttributeReference threeHundredNumber = NumericValues.create(300.0F, (short) 1);
        /**
         * With hundredNumber and twoHundredNumber, these give one code-1 value for each multiple
         * of 100 from 100 to 900.
         */
        public static final AttributeReference fourHundredNumber = NumericValues.create(400.0F, (short) 1);
        public static final AttributeReference fiveHundredNumber = NumericValues.create(500.0F, (short) 1);
        public static final AttributeReference sixHundredNumber = NumericValues.create(600.0F, (short) 1);
        public static final AttributeReference sevenHundredNumber = NumericValues.create(700.0F, (short) 1);
        public static final AttributeReference eightHundredNumber = NumericValues.create(800.0F, (short) 1);
        public static final AttributeReference nineHundredNumber = NumericValues.create(900.0F, (short) 1);

        /**
         * The three fields named Percent pass code 2 instead of 1. So fiftyPercent and fiftyNumber
         * hold the same float, 50, yet are separate values with different codes. Only a comparison
         * that checks the code tells them apart.
         */
        public static final AttributeReference zeroPercent = NumericValues.create(0.0F, (short) 2);
        public static final AttributeReference fiftyPercent = NumericValues.create(50.0F, (short) 2);
        public static final AttributeReference hundredPercent = NumericValues.create(100.0F, (short) 2);

        /**
         * These three pass codes 11, 30 and 3, which appear nowhere else in this class. The field
         * names record only the float and the code: zeroUnit11 is 0 with code 11, oneUnit30 is 1
         * with code 30, and oneUnit3 is 1 with code 3.
         */
        public static final AttributeReference zeroUnit11 = NumericValues.create(0.0F, (short) 11);
        public static final AttributeReference oneUnit30 = NumericValues.create(1.0F, (short) 30);
        public static final AttributeReference oneUnit3 = NumericValues.create(1.0F, (short) 3);

        /**
         * The comma is the only keyword here built from a punctuation string rather than a word.
         * fixed and none are re-exported through the outer aliases, and auto and none through
         * Predefined.
         */
        public static final AttributeReference comma = KeywordValues.create(",");
        public static final AttributeReference scroll = KeywordValues.create("scroll");
        public static final AttributeReference fixed = KeywordValues.create("fixed");
        /**
         * auto is created only here, so Predefined.AUTO and CssPredefinedValues.auto are the same
         * object.
         */
        public static final AttributeReference auto = KeywordValues.create("auto");
        public static final AttributeReference none = KeywordValues.create("none");
        public static final AttributeReference normal = KeywordValues.create("normal");

        /**
         * The twelve strings from left-side to rightwards are the CSS aural azimuth keywords. The
         * class creates no second keyword from "left", "right" or "center", so these are the only
         * keyword objects for those words. The "left" and "right" entries in the name table are
         * lookup strings, not values.
         */
        public static final AttributeReference leftSide = KeywordValues.create("left-side");
        public static final AttributeReference farLeft = KeywordValues.create("far-left");
        public static final AttributeReference left = KeywordValues.create("left");
        public static final AttributeReference centerLeft = KeywordValues.create("center-left");
        public static final AttributeReference center = KeywordValues.create("center");
        public static final AttributeReference centerRight = KeywordValues.create("center-right");
        /**
         * This object is also Predefined.RIGHT.
         */
        public static final AttributeReference right = KeywordValues.create("right");
        public static final AttributeReference farRight = KeywordValues.create("far-right");
        public static final AttributeReference rightSide = KeywordValues.create("right-side");
        public static final AttributeReference behind = KeywordValues.create("behind");
        public static final AttributeReference leftwards = KeywordValues.create("leftwards");
        public static final AttributeReference rightwards = KeywordValues.create("rightwards");

        public static final AttributeReference cover = KeywordValues.create("cover");
        public static final AttributeReference contain = KeywordValues.create("contain");

        /**
         * The field for the string "super" is named superScript because super is a Java reserved
         * word. text-top and text-bottom are created further down, apart from baseline, top and
         * bottom.
         */
        public static final AttributeReference baseline = KeywordValues.create("baseline");
        public static final AttributeReference sub = KeywordValues.create("sub");
        public static final AttributeReference superScript = KeywordValues.create("super");
        public static final AttributeReference top = KeywordValues.create("top");
        public static final AttributeReference bottom = KeywordValues.create("bottom");

        public static final AttributeReference stretch = KeywordValues.create("stretch");

        /**
         * repeat, round and space are created here, and repeat-x, repeat-y and no-repeat come
         * later near snap. Naming every repeat keyword means taking fields from both places.
         */
        public static final AttributeReference repeat = KeywordValues.create("repeat");
        public static final AttributeReference round = KeywordValues.create("round");
        public static final AttributeReference space = KeywordValues.create("space");

        /**
         * fill is one keyword object, separate from filled, which appears later among the emphasis
         * words.
         */
        public static final AttributeReference fill = KeywordValues.create("fill");

        /**
         * thin, medium and thick. This is the only "medium" keyword the class creates, so the
         * font-size scale below, from xx-small to xxx-large, has no middle entry of its own.
         */
        public static final AttributeReference thin = KeywordValues.create("thin");
        public static final AttributeReference medium = KeywordValues.create("medium");
        public static final AttributeReference thick = KeywordValues.create("thick");

        /**
         * Twelve baseline words, from central to caps-height. The strings use hyphens while the
         * fields use camel case, so afterEdge holds "after-edge" and textBeforeEdge holds
         * "text-before-edge".
         */
        public static final AttributeReference central = KeywordValues.create("central");
        public static final AttributeReference middle = KeywordValues.create("middle");
        public static final AttributeReference afterEdge = KeywordValues.create("after-edge");
        public static final AttributeReference textAfterEdge = KeywordValues.create("text-after-edge");
        public static final AttributeReference ideographic = KeywordValues.create("ideographic");
        public static final AttributeReference alphabetic = KeywordValues.create("alphabetic");
        public static final AttributeReference mathematical = KeywordValues.create("mathematical");
        public static final AttributeReference useScript = KeywordValues.create("use-script");
        public static final AttributeReference beforeEdge = KeywordValues.create("before-edge");
        public static final AttributeReference textBeforeEdge = KeywordValues.create("text-before-edge");
        public static final AttributeReference hanging = KeywordValues.create("hanging");
        public static final AttributeReference capsHeight = KeywordValues.create("caps-height");

        /**
         * initial is created like any other keyword here; nothing in this class treats it
         * differently from the values around it.
         */
        public static final AttributeReference initial = KeywordValues.create("initial");

        /**
         * below, level, above, higher and lower are the CSS aural elevation keywords, created from
         * their strings alone.
         */
        public static final AttributeReference below = KeywordValues.create("below");
        public static final AttributeReference level = KeywordValues.create("level");
        public static final AttributeReference above = KeywordValues.create("above");
        public static final AttributeReference higher = KeywordValues.create("higher");
        public static final AttributeReference lower = KeywordValues.create("lower");

        /**
         * The absolute sizes run from xx-small to xxx-large with no medium entry (see the border
         * widths above). The relative larger and smaller follow.
         */
        public static final AttributeReference xxSmall = KeywordValues.create("xx-small");
        public static final AttributeReference xSmall = KeywordValues.create("x-small");
        public static final AttributeReference small = KeywordValues.create("small");
        public static final AttributeReference large = KeywordValues.create("large");
        public static final AttributeReference xLarge = KeywordValues.create("x-large");
        public static final AttributeReference xxLarge = KeywordValues.create("xx-large");
        public static final AttributeReference xxxLarge = KeywordValues.create("xxx-large");
        public static final AttributeReference larger = KeywordValues.create("larger");
        public static final AttributeReference smaller = KeywordValues.create("smaller");

        /**
         * Two scales share this group: x-low to x-high, then x-soft to x-loud. Each word is its
         * own object, so low and x-low are unrelated to an identity comparison.
         */
        public static final AttributeReference xLow = KeywordValues.create("x-low");
        public static final AttributeReference low = KeywordValues.create("low");
        public static final AttributeReference high = KeywordValues.create("high");
        public static final AttributeReference xHigh = KeywordValues.create("x-high");
        public static final AttributeReference xSoft = KeywordValues.create("x-soft");
        public static final AttributeReference soft = KeywordValues.create("soft");
        public static final AttributeReference loud = KeywordValues.create("loud");
        public static final AttributeReference xLoud = KeywordValues.create("x-loud");

        /**
         * Speech-rate words from x-slow to x-fast, plus the relative faster and slower, each
         * created once.
         */
        public static final AttributeReference xSlow = KeywordValues.create("x-slow");
        public static final AttributeReference slow = KeywordValues.create("slow");
        public static final AttributeReference fast = KeywordValues.create("fast");
        public static final AttributeReference xFast = KeywordValues.create("x-fast");
        public static final AttributeReference faster = KeywordValues.create("faster");
        public static final AttributeReference slower = KeywordValues.create("slower");

        /**
         * x-weak to x-strong. strong here is a keyword value with no tie to any element name.
         */
        public static final AttributeReference xWeak = KeywordValues.create("x-weak");
        public static final AttributeReference weak = KeywordValues.create("weak");
        public static final AttributeReference strong = KeywordValues.create("strong");
        public static final AttributeReference xStrong = KeywordValues.create("x-strong");

        /**
         * A mixed group. The field for "new" is named newValue because new is a Java reserved
         * word. bold is created here, while bolder and lighter come later. text-top and
         * text-bottom sit here rather than with baseline.
         */
        public static final AttributeReference here = KeywordValues.create("here");
        public static final AttributeReference bold = KeywordValues.create("bold");
        public static final AttributeReference current = KeywordValues.create("current");
        public static final AttributeReference root = KeywordValues.create("root");
        public static final AttributeReference parent = KeywordValues.create("parent");
        public static final AttributeReference newValue = KeywordValues.create("new");
        public static final AttributeReference modal = KeywordValues.create("modal");
        public static final AttributeReference all = KeywordValues.create("all");
        public static final AttributeReference textTop = KeywordValues.create("text-top");
        public static final AttributeReference textBottom = KeywordValues.create("text-bottom");
        public static final AttributeReference mix = KeywordValues.create("mix");
        public static final AttributeReference last = KeywordValues.create("last");
        public static final AttributeReference stylistic = KeywordValues.create("stylistic");
        public static final AttributeReference historicalForms = KeywordValues.create("historical-forms");
        public static final AttributeReference styleset = KeywordValues.create("styleset");
        public static final AttributeReference characterVariant = KeywordValues.create("character-variant");
        public static final AttributeReference swash = KeywordValues.create("swash");
        public static final AttributeReference ornaments = KeywordValues.create("ornaments");
        public static final AttributeReference annotation = KeywordValues.create("annotation");
        public static final AttributeReference fromImage = KeywordValues.create("from-image");
        public static final AttributeReference snap = KeywordValues.create("snap");
        /**
         * repeat-x, repeat-y and no-repeat complete the repeat keywords begun with repeat, round
         * and space above.
         */
        public static final AttributeReference repeatX = KeywordValues.create("repeat-x");
        public static final AttributeReference repeatY = KeywordValues.create("repeat-y");
        public static final AttributeReference noRepeat = KeywordValues.create("no-repeat");

        /**
         * The CSS border-style words. hidden is created only here and has no alias in the outer
         * class.
         */
        public static final AttributeReference hidden = KeywordValues.create("hidden");
        public static final AttributeReference dotted = KeywordValues.create("dotted");
        public static final AttributeReference dashed = KeywordValues.create("dashed");
        public static final AttributeReference solid = KeywordValues.create("solid");
        /**
         * The string is "double", a Java primitive type name and so a reserved word, which is why
         * the field is named doubleLine.
         */
        public static final AttributeReference doubleLine = KeywordValues.create("double");
        public static final AttributeReference groove = KeywordValues.create("groove");
        public static final AttributeReference ridge = KeywordValues.create("ridge");
        public static final AttributeReference inset = KeywordValues.create("inset");
        public static final AttributeReference outset = KeywordValues.create("outset");

        /**
         * collapse and separate. collapse is the only keyword object for that string in this
         * class.
         */
        public static final AttributeReference collapse = KeywordValues.create("collapse");
        public static final AttributeReference separate = KeywordValues.create("separate");

        /**
         * The position words. static, relative and absolute are created here, and fixed earlier
         * next to scroll; the outer class aliases these four. The field for "static" is named
         * staticPosition because static is a Java reserved word.
         */
        public static final AttributeReference staticPosition = KeywordValues.create("static");
        public static final AttributeReference relative = KeywordValues.create("relative");
        public static final AttributeReference absolute = KeywordValues.create("absolute");

        /**
         * The cursor words from crosshair to progress. The field for "default" is named
         * defaultCursor because default is a Java reserved word. That object is unrelated to the
         * "default" entry at index 8 of the private name table, which only feeds the pseudo-class
         * lookup.
         */
        public static final AttributeReference crosshair = KeywordValues.create("crosshair");
        public static final AttributeReference defaultCursor = KeywordValues.create("default");
        public static final AttributeReference pointer = KeywordValues.create("pointer");
        public static final AttributeReference move = KeywordValues.create("move");
        public static final AttributeReference eResize = KeywordValues.create("e-resize");
        public static final AttributeReference neResize = KeywordValues.create("ne-resize");
        public static final AttributeReference nwResize = KeywordValues.create("nw-resize");
        public static final AttributeReference nResize = KeywordValues.create("n-resize");
        public static final AttributeReference seResize = KeywordValues.create("se-resize");
        public static final AttributeReference swResize = KeywordValues.create("sw-resize");
        public static final AttributeReference sResize = KeywordValues.create("s-resize");
        public static final AttributeReference wResize = KeywordValues.create("w-resize");
        public static final AttributeReference text = KeywordValues.create("text");
        public static final AttributeReference wait = KeywordValues.create("wait");
        public static final AttributeReference help = KeywordValues.create("help");
        public static final AttributeReference progress = KeywordValues.create("progress");

        /**
         * The outer class aliases each of these 17 display words, and list-item also appears as
         * Predefined.LIST_ITEM. grid and the ruby values are aliased from their own groups further
         * down; inline-grid is not aliased.
         */
        public static final AttributeReference inline = KeywordValues.create("inline");
        public static final AttributeReference block = KeywordValues.create("block");
        public static final AttributeReference listItem = KeywordValues.create("list-item");
        public static final AttributeReference runIn = KeywordValues.create("run-in");
        public static final AttributeReference inlineBlock = KeywordValues.create("inline-block");
        public static final AttributeReference table = KeywordValues.create("table");
        public static final AttributeReference inlineTable = KeywordValues.create("inline-table");
        public static final AttributeReference flex = KeywordValues.create("flex");
        public static final AttributeReference inlineFlex = KeywordValues.create("inline-flex");
        public static final AttributeReference tableRowGroup = KeywordValues.create("table-row-group");
        public static final AttributeReference tableHeaderGroup = KeywordValues.create("table-header-group");
        public static final AttributeReference tableFooterGroup = KeywordValues.create("table-footer-group");
        public static final AttributeReference tableRow = KeywordValues.create("table-row");
        public static final AttributeReference tableColumnGroup = KeywordValues.create("table-column-group");
        public static final AttributeReference tableColumn = KeywordValues.create("table-column");
        public static final AttributeReference tableCell = KeywordValues.create("table-cell");
        /**
         * table-caption ends the display group; the box and font words named caption, icon and
         * menu come much later and are unrelated objects.
         */
        public static final AttributeReference tableCaption = KeywordValues.create("table-caption");

        /**
         * The outer class aliases visible but not both.
         */
        public static final AttributeReference both = KeywordValues.create("both");
        public static final AttributeReference visible = KeywordValues.create("visible");

        /**
         * ltr and rtl, each created once.
         */
        public static final AttributeReference ltr = KeywordValues.create("ltr");
        public static final AttributeReference rtl = KeywordValues.create("rtl");

        /**
         * Line-breaking words loose, strict, keep-all and break-all. break-word is created
         * separately, near allow-end.
         */
        public static final AttributeReference loose = KeywordValues.create("loose");
        public static final AttributeReference strict = KeywordValues.create("strict");
        public static final AttributeReference keepAll = KeywordValues.create("keep-all");
        public static final AttributeReference breakAll = KeywordValues.create("break-all");

        public static final AttributeReference show = KeywordValues.create("show");
        public static final AttributeReference hide = KeywordValues.create("hide");

        /**
         * invert, then the list-marker position and shape words. inside is aliased in the outer
         * class, and outside is exposed instead as Predefined.OUTSIDE.
         */
        public static final AttributeReference invert = KeywordValues.create("invert");
        public static final AttributeReference inside = KeywordValues.create("inside");
        public static final AttributeReference outside = KeywordValues.create("outside");
        public static final AttributeReference disc = KeywordValues.create("disc");
        public static final AttributeReference circle = KeywordValues.create("circle");
        public static final AttributeReference square = KeywordValues.create("square");

        /**
         * List numbering styles. lower-alpha and upper-alpha are separate objects from lower-latin
         * and upper-latin, although CSS treats each pair as the same numbering.
         */
        public static final AttributeReference decimal = KeywordValues.create("decimal");
        public static final AttributeReference decimalLeadingZero = KeywordValues.create("decimal-leading-zero");
        public static final AttributeReference lowerRoman = KeywordValues.create("lower-roman");
        public static final AttributeReference upperRoman = KeywordValues.create("upper-roman");
        public static final AttributeReference lowerGreek = KeywordValues.create("lower-greek");
        public static final AttributeReference lowerLatin = KeywordValues.create("lower-latin");
        public static final AttributeReference upperLatin = KeywordValues.create("upper-latin");
        public static final AttributeReference armenian = KeywordValues.create("armenian");
        public static final AttributeReference georgian = KeywordValues.create("georgian");
        public static final AttributeReference lowerAlpha = KeywordValues.create("lower-alpha");
        public static final AttributeReference upperAlpha = KeywordValues.create("upper-alpha");

        public static final AttributeReference silent = KeywordValues.create("silent");

        /**
         * The white-space words other than normal. The normal created near auto and none is the
         * only keyword object for that string.
         */
        public static final AttributeReference pre = KeywordValues.create("pre");
        public static final AttributeReference nowrap = KeywordValues.create("nowrap");
        public static final AttributeReference preWrap = KeywordValues.create("pre-wrap");
        public static final AttributeReference preLine = KeywordValues.create("pre-line");

        public static final AttributeReference justify = KeywordValues.create("justify");

        /**
         * Line positions for text decoration, plus blink and wavy, each its own object.
         */
        public static final AttributeReference underline = KeywordValues.create("underline");
        public static final AttributeReference overline = KeywordValues.create("overline");
        public static final AttributeReference lineThrough = KeywordValues.create("line-through");
        public static final AttributeReference blink = KeywordValues.create("blink");
        public static final AttributeReference wavy = KeywordValues.create("wavy");

        /**
         * embed and bidi-override; ltr and rtl are created in their own group above.
         */
        public static final AttributeReference embed = KeywordValues.create("embed");
        public static final AttributeReference bidiOverride = KeywordValues.create("bidi-override");

        /**
         * male, female and child are plain keyword values.
         */
        public static final AttributeReference male = KeywordValues.create("male");
        public static final AttributeReference female = KeywordValues.create("female");
        public static final AttributeReference child = KeywordValues.create("child");

        /**
         * always and avoid; the narrower avoid-page, avoid-column and avoid-region are created
         * later as separate objects.
         */
        public static final AttributeReference always = KeywordValues.create("always");
        public static final AttributeReference avoid = KeywordValues.create("avoid");

        /**
         * bolder and lighter are relative keywords. The numeric weights are the code-1 hundreds
         * from 100 to 900 above, and bold is created in the mixed group.
         */
        public static final AttributeReference bolder = KeywordValues.create("bolder");
        public static final AttributeReference lighter = KeywordValues.create("lighter");

        /**
         * Capital-letter variants; small-caps and all-small-caps are unrelated objects even though
         * one string contains the other.
         */
        public static final AttributeReference smallCaps = KeywordValues.create("small-caps");
        public static final AttributeReference allSmallCaps = KeywordValues.create("all-small-caps");
        public static final AttributeReference petiteCaps = KeywordValues.create("petite-caps");
        public static final AttributeReference allPetiteCaps = KeywordValues.create("all-petite-caps");
        public static final AttributeReference unicase = KeywordValues.create("unicase");
        public static final AttributeReference titlingCaps = KeywordValues.create("titling-caps");

        /**
         * East Asian glyph-form and width words, each created once.
         */
        public static final AttributeReference jis78 = KeywordValues.create("jis78");
        public static final AttributeReference jis83 = KeywordValues.create("jis83");
        public static final AttributeReference jis90 = KeywordValues.create("jis90");
        public static final AttributeReference jis04 = KeywordValues.create("jis04");
        public static final AttributeReference simplified = KeywordValues.create("simplified");
        public static final AttributeReference traditional = KeywordValues.create("traditional");
        public static final AttributeReference fullWidth = KeywordValues.create("full-width");
        public static final AttributeReference proportionalWidth = KeywordValues.create("proportional-width");

        /**
         * The outer class aliases all five ruby display words.
         */
        public static final AttributeReference ruby = KeywordValues.create("ruby");
        public static final AttributeReference rubyBase = KeywordValues.create("ruby-base");
        public static final AttributeReference rubyText = KeywordValues.create("ruby-text");
        public static final AttributeReference rubyBaseContainer = KeywordValues.create("ruby-base-container");
        public static final AttributeReference rubyTextContainer = KeywordValues.create("ruby-text-container");

        /**
         * Each ligature keyword has a no- counterpart as a separate object; nothing here links the
         * two members of a pair.
         */
        public static final AttributeReference commonLigatures = KeywordValues.create("common-ligatures");
        public static final AttributeReference noCommonLigatures = KeywordValues.create("no-common-ligatures");
        public static final AttributeReference discretionaryLigatures = KeywordValues.create("discretionary-ligatures");
        public static final AttributeReference noDiscretionaryLigatures = KeywordValues.create("no-discretionary-ligatures");
        public static final AttributeReference historicalLigatures = KeywordValues.create("historical-ligatures");
        public static final AttributeReference noHistoricalLigatures = KeywordValues.create("no-historical-ligatures");
        public static final AttributeReference contextual = KeywordValues.create("contextual");
        public static final AttributeReference noContextual = KeywordValues.create("no-contextual");

        /**
         * Figure, fraction, ordinal and slashed-zero words, each created once.
         */
        public static final AttributeReference liningNums = KeywordValues.create("lining-nums");
        public static final AttributeReference oldstyleNums = KeywordValues.create("oldstyle-nums");
        public static final AttributeReference proportionalNums = KeywordValues.create("proportional-nums");
        public static final AttributeReference tabularNums = KeywordValues.create("tabular-nums");
        public static final AttributeReference diagonalFractions = KeywordValues.create("diagonal-fractions");
        public static final AttributeReference stackedFractions = KeywordValues.create("stacked-fractions");
        public static final AttributeReference ordinal = KeywordValues.create("ordinal");
        public static final AttributeReference slashedZero = KeywordValues.create("slashed-zero");

        /**
         * italic and oblique. The upright style is the shared normal object, since no second
         * normal is created.
         */
        public static final AttributeReference italic = KeywordValues.create("italic");
        public static final AttributeReference oblique = KeywordValues.create("oblique");

        /**
         * Eight widths from ultra-condensed to ultra-expanded. The middle of that scale is the
         * shared normal object near the top.
         */
        public static final AttributeReference ultraCondensed = KeywordValues.create("ultra-condensed");
        public static final AttributeReference extraCondensed = KeywordValues.create("extra-condensed");
        public static final AttributeReference condensed = KeywordValues.create("condensed");
        public static final AttributeReference semiCondensed = KeywordValues.create("semi-condensed");
        public static final AttributeReference semiExpanded = KeywordValues.create("semi-expanded");
        public static final AttributeReference expanded = KeywordValues.create("expanded");
        public static final AttributeReference extraExpanded = KeywordValues.create("extra-expanded");
        public static final AttributeReference ultraExpanded = KeywordValues.create("ultra-expanded");

        public static final AttributeReference digits = KeywordValues.create("digits");
        public static final AttributeReference continuous = KeywordValues.create("continuous");

        /**
         * Letter-case words, then the four quote words, which Predefined re-exports under
         * uppercase names.
         */
        public static final AttributeReference capitalize = KeywordValues.create("capitalize");
        public static final AttributeReference uppercase = KeywordValues.create("uppercase");
        public static final AttributeReference lowercase = KeywordValues.create("lowercase");
        public static final AttributeReference openQuote = KeywordValues.create("open-quote");
        public static final AttributeReference closeQuote = KeywordValues.create("close-quote");
        public static final AttributeReference noOpenQuote = KeywordValues.create("no-open-quote");
        public static final AttributeReference noCloseQuote = KeywordValues.create("no-close-quote");

        /**
         * once and spell-out, each created once.
         */
        public static final AttributeReference once = KeywordValues.create("once");
        public static final AttributeReference spellOut = KeywordValues.create("spell-out");

        /**
         * code, repeating, numeric, symbolic, additive and non-repeating. repeating and
         * non-repeating are independent objects.
         */
        public static final AttributeReference code = KeywordValues.create("code");
        public static final AttributeReference repeating = KeywordValues.create("repeating");
        public static final AttributeReference numeric = KeywordValues.create("numeric");
        public static final AttributeReference symbolic = KeywordValues.create("symbolic");
        public static final AttributeReference additive = KeywordValues.create("additive");
        public static final AttributeReference nonRepeating = KeywordValues.create("non-repeating");

        /**
         * The three CSS writing-mode values, each created once.
         */
        public static final AttributeReference horizontalTb = KeywordValues.create("horizontal-tb");
        public static final AttributeReference verticalRl = KeywordValues.create("vertical-rl");
        public static final AttributeReference verticalLr = KeywordValues.create("vertical-lr");

        /**
         * objects, spaces, ink, edges and box-decoration are plain keyword values.
         */
        public static final AttributeReference objects = KeywordValues.create("objects");
        public static final AttributeReference spaces = KeywordValues.create("spaces");
        public static final AttributeReference ink = KeywordValues.create("ink");
        public static final AttributeReference edges = KeywordValues.create("edges");
        public static final AttributeReference boxDecoration = KeywordValues.create("box-decoration");

        /**
         * Mark-shape and mark-position words. filled and open pair with the shape words dot to
         * sesame, and over and under give the position.
         */
        public static final AttributeReference filled = KeywordValues.create("filled");
        public static final AttributeReference open = KeywordValues.create("open");
        public static final AttributeReference dot = KeywordValues.create("dot");
        public static final AttributeReference doubleCircle = KeywordValues.create("double-circle");
        public static final AttributeReference triangle = KeywordValues.create("triangle");
        public static final AttributeReference sesame = KeywordValues.create("sesame");
        public static final AttributeReference over = KeywordValues.create("over");
        public static final AttributeReference under = KeywordValues.create("under");
        /**
         * first here is a keyword value. The "first" string at index 19 of the name table is a
         * separate lookup name that only classifies selector names.
         */
        public static final AttributeReference first = KeywordValues.create("first");

        /**
         * The outer class aliases grid; inline-grid and subgrid are reachable only here.
         */
        public static final AttributeReference grid = KeywordValues.create("grid");
        public static final AttributeReference inlineGrid = KeywordValues.create("inline-grid");
        public static final AttributeReference subgrid = KeywordValues.create("subgrid");

        /**
         * allow-end and force-end, plus break-word, which stands apart from the break-all group
         * above.
         */
        public static final AttributeReference allowEnd = KeywordValues.create("allow-end");
        public static final AttributeReference forceEnd = KeywordValues.create("force-end");
        public static final AttributeReference breakWord = KeywordValues.create("break-word");

        /**
         * preserve and preserve-breaks are separate objects.
         */
        public static final AttributeReference preserve = KeywordValues.create("preserve");
        public static final AttributeReference preserveBreaks = KeywordValues.create("preserve-breaks");

        /**
         * Text orientation words; sideways-right, sideways-left and sideways are three distinct
         * objects.
         */
        public static final AttributeReference mixed = KeywordValues.create("mixed");
        public static final AttributeReference upright = KeywordValues.create("upright");
        public static final AttributeReference sidewaysRight = KeywordValues.create("sideways-right");
        public static final AttributeReference sidewaysLeft = KeywordValues.create("sideways-left");
        public static final AttributeReference sideways = KeywordValues.create("sideways");
        public static final AttributeReference useGlyphOrientation = KeywordValues.create("use-glyph-orientation");

        /**
         * start and end, created once and separate from the left and right objects.
         */
        public static final AttributeReference start = KeywordValues.create("start");
        public static final AttributeReference end = KeywordValues.create("end");

        /**
         * Justification words from manual to line-edge, each its own object.
         */
        public static final AttributeReference manual = KeywordValues.create("manual");
        public static final AttributeReference interWord = KeywordValues.create("inter-word");
        public static final AttributeReference distribute = KeywordValues.create("distribute");
        public static final AttributeReference literalPunctuation = KeywordValues.create("literal-punctuation");
        public static final AttributeReference noPunctuation = KeywordValues.create("no-punctuation");
        public static final AttributeReference distributeLetter = KeywordValues.create("distribute-letter");
        public static final AttributeReference distributeSpace = KeywordValues.create("distribute-space");
        public static final AttributeReference lineEdge = KeywordValues.create("line-edge");

        /**
         * before and after are keyword values. The same strings at indices 22 and 23 of the name
         * table drive only the pseudo-element test and share nothing with these objects.
         */
        public static final AttributeReference before = KeywordValues.create("before");
        public static final AttributeReference after = KeywordValues.create("after");

        public static final AttributeReference interCharacter = KeywordValues.create("inter-character");

        /**
         * meet and slice, each created once.
         */
        public static final AttributeReference meet = KeywordValues.create("meet");
        public static final AttributeReference slice = KeywordValues.create("slice");

        /**
         * Page orientation and named paper sizes. The field names match the strings, so a4 holds
         * "a4".
         */
        public static final AttributeReference landscape = KeywordValues.create("landscape");
        public static final AttributeReference portrait = KeywordValues.create("portrait");
        public static final AttributeReference a5 = KeywordValues.create("a5");
        public static final AttributeReference a4 = KeywordValues.create("a4");
        public static final AttributeReference a3 = KeywordValues.create("a3");
        public static final AttributeReference b5 = KeywordValues.create("b5");
        public static final AttributeReference b4 = KeywordValues.create("b4");
        public static final AttributeReference letter = KeywordValues.create("letter");
        public static final AttributeReference legal = KeywordValues.create("legal");
        public static final AttributeReference ledger = KeywordValues.create("ledger");

        /**
         * Break targets and their avoid- forms. balance follows as a separate object.
         */
        public static final AttributeReference page = KeywordValues.create("page");
        public static final AttributeReference recto = KeywordValues.create("recto");
        public static final AttributeReference verso = KeywordValues.create("verso");
        public static final AttributeReference column = KeywordValues.create("column");
        public static final AttributeReference region = KeywordValues.create("region");
        public static final AttributeReference avoidPage = KeywordValues.create("avoid-page");
        public static final AttributeReference avoidColumn = KeywordValues.create("avoid-column");
        public static final AttributeReference avoidRegion = KeywordValues.create("avoid-region");
        public static final AttributeReference balance = KeywordValues.create("balance");

        /**
         * Direction and repetition words, plus no-change and reset-size. Each is created once.
         */
        public static final AttributeReference forward = KeywordValues.create("forward");
        public static final AttributeReference reverse = KeywordValues.create("reverse");
        public static final AttributeReference slide = KeywordValues.create("slide");
        public static final AttributeReference alternate = KeywordValues.create("alternate");
        public static final AttributeReference infinite = KeywordValues.create("infinite");
        public static final AttributeReference noChange = KeywordValues.create("no-change");
        public static final AttributeReference resetSize = KeywordValues.create("reset-size");

        /**
         * font-size, text-size and max-size are keyword strings, not numeric values.
         */
        public static final AttributeReference fontSize = KeywordValues.create("font-size");
        public static final AttributeReference textSize = KeywordValues.create("text-size");
        public static final AttributeReference maxSize = KeywordValues.create("max-size");

        public static final AttributeReference excludeRuby = KeywordValues.create("exclude-ruby");
        public static final AttributeReference includeRuby = KeywordValues.create("include-ruby");
        public static final AttributeReference considerShifts = KeywordValues.create("consider-shifts");
        public static final AttributeReference disregardShifts = KeywordValues.create("disregard-shifts");

        /**
         * Line-height choices as keyword objects: inline-line-height, block-line-height,
         * max-height and grid-height.
         */
        public static final AttributeReference inlineLineHeight = KeywordValues.create("inline-line-height");
        public static final AttributeReference blockLineHeight = KeywordValues.create("block-line-height");
        public static final AttributeReference maxHeight = KeywordValues.create("max-height");
        public static final AttributeReference gridHeight = KeywordValues.create("grid-height");

        /**
         * scale-down completes the fitting words, alongside cover, contain and fill from earlier
         * groups.
         */
        public static final AttributeReference scaleDown = KeywordValues.create("scale-down");

        /**
         * window is created here and again as systemWindow from the same string. tab, front, back
         * and the three box words follow.
         */
        public static final AttributeReference window = KeywordValues.create("window");
        public static final AttributeReference tab = KeywordValues.create("tab");
        public static final AttributeReference front = KeywordValues.create("front");
        public static final AttributeReference back = KeywordValues.create("back");
        public static final AttributeReference borderBox = KeywordValues.create("border-box");
        public static final AttributeReference paddingBox = KeywordValues.create("padding-box");
        public static final AttributeReference contentBox = KeywordValues.create("content-box");

        /**
         * System font words. menu is created here and again as systemMenu from the same string, so
         * whether the two fields hold one object depends on KeywordValues.create.
         */
        public static final AttributeReference caption = KeywordValues.create("caption");
        public static final AttributeReference icon = KeywordValues.create("icon");
        public static final AttributeReference menu = KeywordValues.create("menu");
        public static final AttributeReference messageBox = KeywordValues.create("message-box");
        public static final AttributeReference smallCaption = KeywordValues.create("small-caption");
        public static final AttributeReference statusBar = KeywordValues.create("status-bar");

        /**
         * flex-start and flex-end, separate from the start and end objects above.
         */
        public static final AttributeReference flexStart = KeywordValues.create("flex-start");
        public static final AttributeReference flexEnd = KeywordValues.create("flex-end");

        /**
         * Named colors as keyword objects that hold only the name. The ColorValues objects with
         * components are declared from colorAliceBlue on. Each color name therefore has two
         * distinct values, such as aqua and colorAqua, and in this class only the color fields
         * carry components.
         */
        public static final AttributeReference aliceBlue = KeywordValues.create("aliceblue");
        public static final AttributeReference antiqueWhite = KeywordValues.create("antiquewhite");
        public static final AttributeReference aqua = KeywordValues.create("aqua");
        public static final AttributeReference aquamarine = KeywordValues.create("aquamarine");
        public static final AttributeReference azure = KeywordValues.create("azure");
        public static final AttributeReference beige = KeywordValues.create("beige");
        public static final AttributeReference bisque = KeywordValues.create("bisque");
        public static final AttributeReference black = KeywordValues.create("black");
        public static final AttributeReference blanchedAlmond = KeywordValues.create("blanchedalmond");
        public static final AttributeReference blue = KeywordValues.create("blue");
        public static final AttributeReference blueViolet = KeywordValues.create("blueviolet");
        public static final AttributeReference brown = KeywordValues.create("brown");
        public static final AttributeReference burlywood = KeywordValues.create("burlywood");
        public static final AttributeReference cadetBlue = KeywordValues.create("cadetblue");
        public static final AttributeReference chartreuse = KeywordValues.create("chartreuse");
        public static final AttributeReference chocolate = KeywordValues.create("chocolate");
        public static final AttributeReference coral = KeywordValues.create("coral");
        public static final AttributeReference cornflowerBlue = KeywordValues.create("cornflowerblue");
        public static final AttributeReference cornsilk = KeywordValues.create("cornsilk");
        public static final AttributeReference crimson = KeywordValues.create("crimson");
        public static final AttributeReference cyan = KeywordValues.create("cyan");
        public static final AttributeReference darkBlue = KeywordValues.create("darkblue");
        public static final AttributeReference darkCyan = KeywordValues.create("darkcyan");
        public static final AttributeReference darkGoldenrod = KeywordValues.create("darkgoldenrod");
        /**
         * Spelling pairs are separate keyword objects: darkgray and darkgrey here, and likewise
         * gray/grey, dimgray/dimgrey, lightgray/lightgrey and the slate pairs.
         */
        public static final AttributeReference darkGray = KeywordValues.create("darkgray");
        public static final AttributeReference darkGreen = KeywordValues.create("darkgreen");
        public static final AttributeReference darkGrey = KeywordValues.create("darkgrey");
        public static final AttributeReference darkKhaki = KeywordValues.create("darkkhaki");
        public static final AttributeReference darkMagenta = KeywordValues.create("darkmagenta");
        public static final AttributeReference darkOliveGreen = KeywordValues.create("darkolivegreen");
        public static final AttributeReference darkOrange = KeywordValues.create("darkorange");
        public static final AttributeReference darkOrchid = KeywordValues.create("darkorchid");
        public static final AttributeReference darkRed = KeywordValues.create("darkred");
        public static final AttributeReference darkSalmon = KeywordValues.create("darksalmon");
        public static final AttributeReference darkSeaGreen = KeywordValues.create("darkseagreen");
        public static final AttributeReference darkSlateBlue = KeywordValues.create("darkslateblue");
        public static final AttributeReference darkSlateGray = KeywordValues.create("darkslategray");
        public static final AttributeReference darkSlateGrey = KeywordValues.create("darkslategrey");
        public static final AttributeReference darkTurquoise = KeywordValues.create("darkturquoise");
        public static final AttributeReference darkViolet = KeywordValues.create("darkviolet");
        public static final AttributeReference deepPink = KeywordValues.create("deeppink");
        public static final AttributeReference deepSkyBlue = KeywordValues.create("deepskyblue");
        public static final AttributeReference dimGray = KeywordValues.create("dimgray");
        public static final AttributeReference dimGrey = KeywordValues.create("dimgrey");
        public static final AttributeReference dodgerBlue = KeywordValues.create("dodgerblue");
        public static final AttributeReference fireBrick = KeywordValues.create("firebrick");
        public static final AttributeReference floralWhite = KeywordValues.create("floralwhite");
        public static final AttributeReference forestGreen = KeywordValues.create("forestgreen");
        public static final AttributeReference fuchsia = KeywordValues.create("fuchsia");
        public static final AttributeReference gainsboro = KeywordValues.create("gainsboro");
        public static final AttributeReference ghostWhite = KeywordValues.create("ghostwhite");
        public static final AttributeReference gold = KeywordValues.create("gold");
        public static final AttributeReference goldenrod = KeywordValues.create("goldenrod");
        public static final AttributeReference gray = KeywordValues.create("gray");
        public static final AttributeReference green = KeywordValues.create("green");
        public static final AttributeReference greenYellow = KeywordValues.create("greenyellow");
        public static final AttributeReference grey = KeywordValues.create("grey");
        public static final AttributeReference honeydew = KeywordValues.create("honeydew");
        public static final AttributeReference hotPink = KeywordValues.create("hotpink");
        public static final AttributeReference indianRed = KeywordValues.create("indianred");
        public static final AttributeReference indigo = KeywordValues.create("indigo");
        public static final AttributeReference ivory = KeywordValues.create("ivory");
        public static final AttributeReference khaki = KeywordValues.create("khaki");
        public static final AttributeReference lavender = KeywordValues.create("lavender");
        public static final AttributeReference lavenderBlush = KeywordValues.create("lavenderblush");
        public static final AttributeReference lawnGreen = KeywordValues.create("lawngreen");
        public static final AttributeReference lemonChiffon = KeywordValues.create("lemonchiffon");
        public static final AttributeReference lightBlue = KeywordValues.create("lightblue");
        public static final AttributeReference lightCoral = KeywordValues.create("lightcoral");
        public static final AttributeReference lightCyan = KeywordValues.create("lightcyan");
        public static final AttributeReference lightGoldenrodYellow = KeywordValues.create("lightgoldenrodyellow");
        public static final AttributeReference lightGray = KeywordValues.create("lightgray");
        public static final AttributeReference lightGreen = KeywordValues.create("lightgreen");
        public static final AttributeReference lightGrey = KeywordValues.create("lightgrey");
        public static final AttributeReference lightPink = KeywordValues.create("lightpink");
        public static final AttributeReference lightSalmon = KeywordValues.create("lightsalmon");
        public static final AttributeReference lightSeaGreen = KeywordValues.create("lightseagreen");
        public static final AttributeReference lightSkyBlue = KeywordValues.create("lightskyblue");
        public static final AttributeReference lightSlateGray = KeywordValues.create("lightslategray");
        public static final AttributeReference lightSlateGrey = KeywordValues.create("lightslategrey");
        public static final AttributeReference lightSteelBlue = KeywordValues.create("lightsteelblue");
        public static final AttributeReference lightYellow = KeywordValues.create("lightyellow");
        public static final AttributeReference lime = KeywordValues.create("lime");
        public static final AttributeReference limeGreen = KeywordValues.create("limegreen");
        public static final AttributeReference linen = KeywordValues.create("linen");
        public static final AttributeReference magenta = KeywordValues.create("magenta");
        public static final AttributeReference maroon = KeywordValues.create("maroon");
        public static final AttributeReference mediumAquamarine = KeywordValues.create("mediumaquamarine");
        public static final AttributeReference mediumBlue = KeywordValues.create("mediumblue");
        public static final AttributeReference mediumOrchid = KeywordValues.create("mediumorchid");
        public static final AttributeReference mediumPurple = KeywordValues.create("mediumpurple");
        public static final AttributeReference mediumSeaGreen = KeywordValues.create("mediumseagreen");
        public static final AttributeReference mediumSlateBlue = KeywordValues.create("mediumslateblue");
        public static final AttributeReference mediumSpringGreen = KeywordValues.create("mediumspringgreen");
        public static final AttributeReference mediumTurquoise = KeywordValues.create("mediumturquoise");
        public static final AttributeReference mediumVioletRed = KeywordValues.create("mediumvioletred");
        public static final AttributeReference midnightBlue = KeywordValues.create("midnightblue");
        public static final AttributeReference mintCream = KeywordValues.create("mintcream");
        public static final AttributeReference mistyRose = KeywordValues.create("mistyrose");
        public static final AttributeReference moccasin = KeywordValues.create("moccasin");
        public static final AttributeReference navajoWhite = KeywordValues.create("navajowhite");
        public static final AttributeReference navy = KeywordValues.create("navy");
        public static final AttributeReference oldLace = KeywordValues.create("oldlace");
        public static final AttributeReference olive = KeywordValues.create("olive");
        public static final AttributeReference oliveDrab = KeywordValues.create("olivedrab");
        public static final AttributeReference orange = KeywordValues.create("orange");
        public static final AttributeReference orangeRed = KeywordValues.create("orangered");
        public static final AttributeReference orchid = KeywordValues.create("orchid");
        public static final AttributeReference paleGoldenrod = KeywordValues.create("palegoldenrod");
        public static final AttributeReference paleGreen = KeywordValues.create("palegreen");
        public static final AttributeReference paleTurquoise = KeywordValues.create("paleturquoise");
        public static final AttributeReference paleVioletRed = KeywordValues.create("palevioletred");
        public static final AttributeReference papayaWhip = KeywordValues.create("papayawhip");
        public static final AttributeReference peachPuff = KeywordValues.create("peachpuff");
        public static final AttributeReference peru = KeywordValues.create("peru");
        public static final AttributeReference pink = KeywordValues.create("pink");
        public static final AttributeReference plum = KeywordValues.create("plum");
        public static final AttributeReference powderBlue = KeywordValues.create("powderblue");
        public static final AttributeReference purple = KeywordValues.create("purple");
        public static final AttributeReference red = KeywordValues.create("red");
        public static final AttributeReference rosyBrown = KeywordValues.create("rosybrown");
        public static final AttributeReference royalBlue = KeywordValues.create("royalblue");
        public static final AttributeReference saddleBrown = KeywordValues.create("saddlebrown");
        public static final AttributeReference salmon = KeywordValues.create("salmon");
        public static final AttributeReference sandyBrown = KeywordValues.create("sandybrown");
        public static final AttributeReference seaGreen = KeywordValues.create("seagreen");
        public static final AttributeReference seashell = KeywordValues.create("seashell");
        public static final AttributeReference sienna = KeywordValues.create("sienna");
        public static final AttributeReference silver = KeywordValues.create("silver");
        public static final AttributeReference skyBlue = KeywordValues.create("skyblue");
        public static final AttributeReference slateBlue = KeywordValues.create("slateblue");
        public static final AttributeReference slateGray = KeywordValues.create("slategray");
        public static final AttributeReference slateGrey = KeywordValues.create("slategrey");
        public static final AttributeReference snow = KeywordValues.create("snow");
        public static final AttributeReference springGreen = KeywordValues.create("springgreen");
        public static final AttributeReference steelBlue = KeywordValues.create("steelblue");
        public static final AttributeReference tan = KeywordValues.create("tan");
        public static final AttributeReference teal = KeywordValues.create("teal");
        public static final AttributeReference thistle = KeywordValues.create("thistle");
        public static final AttributeReference tomato = KeywordValues.create("tomato");
        public static final AttributeReference turquoise = KeywordValues.create("turquoise");
        public static final AttributeReference violet = KeywordValues.create("violet");
        public static final AttributeReference wheat = KeywordValues.create("wheat");
        public static final AttributeReference white = KeywordValues.create("white");
        public static final AttributeReference whiteSmoke = KeywordValues.create("whitesmoke");
        public static final AttributeReference yellow = KeywordValues.create("yellow");
        public static final AttributeReference yellowGreen = KeywordValues.create("yellowgreen");

        /**
         * CSS system color names as keyword objects. The field names add a system prefix that the
         * strings lack, so systemBackground holds "background". menu and window repeat strings
         * already passed to create above.
         */
        public static final AttributeReference systemActiveBorder = KeywordValues.create("activeborder");
        public static final AttributeReference systemActiveCaption = KeywordValues.create("activecaption");
        public static final AttributeReference systemAppWorkspace = KeywordValues.create("appworkspace");
        public static final AttributeReference systemBackground = KeywordValues.create("background");
        public static final AttributeReference systemButtonFace = KeywordValues.create("buttonface");
        public static final AttributeReference systemButtonHighlight = KeywordValues.create("buttonhighlight");
        public static final AttributeReference systemButtonShadow = KeywordValues.create("buttonshadow");
        public static final AttributeReference systemButtonText = KeywordValues.create("buttontext");
        public static final AttributeReference systemCaptionText = KeywordValues.create("captiontext");
        public static final AttributeReference systemGrayText = KeywordValues.create("graytext");
        public static final AttributeReference systemHighlight = KeywordValues.create("highlight");
        public static final AttributeReference systemHighlightText = KeywordValues.create("highlighttext");
        public static final AttributeReference systemInactiveBorder = KeywordValues.create("inactiveborder");
        public static final AttributeReference systemInactiveCaption = KeywordValues.create("inactivecaption");
        public static final AttributeReference systemInactiveCaptionText = KeywordValues.create("inactivecaptiontext");
        public static final AttributeReference systemInfoBackground = KeywordValues.create("infobackground");
        public static final AttributeReference systemInfoText = KeywordValues.create("infotext");
        public static final AttributeReference systemMenu = KeywordValues.create("menu");
        public static final AttributeReference systemMenuText = KeywordValues.create("menutext");
        public static final AttributeReference systemScrollbar = KeywordValues.create("scrollbar");
        public static final AttributeReference systemThreeDDarkShadow = KeywordValues.create("threeddarkshadow");
        public static final AttributeReference systemThreeDFace = KeywordValues.create("threedface");
        public static final AttributeReference systemThreeDHighlight = KeywordValues.create("threedhighlight");
        public static final AttributeReference systemThreeDLightShadow = KeywordValues.create("threedlightshadow");
        public static final AttributeReference systemThreeDShadow = KeywordValues.create("threedshadow");
        public static final AttributeReference systemWindow = KeywordValues.create("window");
        public static final AttributeReference systemWindowFrame = KeywordValues.create("windowframe");
        public static final AttributeReference systemWindowText = KeywordValues.create("windowtext");

        /**
         * transparent as a keyword. The color form, colorTransparent, is built separately at the
         * end of the table.
         */
        public static final AttributeReference transparent = KeywordValues.create("transparent");

        /**
         * Named colors with components. The three floats are red, green and blue on a 0–255 scale,
         * matching the CSS named-color values, and the string is the name. Example: colorRed is
         * (255, 0, 0) and colorNavy is (0, 0, 128).
         */
        public static final AttributeReference colorAliceBlue = ColorValues.create(240.0F, 248.0F, 255.0F, "aliceblue");

        public static final AttributeReference colorAntiqueWhite = ColorValues.create(250.0F, 235.0F, 215.0F, "antiquewhite");
        /**
         * Synonyms get separate create calls with identical components. aqua and cyan are both (0,
         * 255, 255), fuchsia and magenta both (255, 0, 255), and each gray/grey pair matches.
         * Equal components therefore do not imply one shared object.
         */
        public static final AttributeReference colorAqua = ColorValues.create(0.0F, 255.0F, 255.0F, "aqua");
        public static final AttributeReference colorAquamarine = ColorValues.create(127.0F, 255.0F, 212.0F, "aquamarine");
        public static final AttributeReference colorAzure = ColorValues.create(240.0F, 255.0F, 255.0F, "azure");
        public static final AttributeReference colorBeige = ColorValues.create(245.0F, 245.0F, 220.0F, "beige");
        public static final AttributeReference colorBisque = ColorValues.create(255.0F, 228.0F, 196.0F, "bisque");
        public static final AttributeReference colorBlack = ColorValues.create(0.0F, 0.0F, 0.0F, "black");
        public static final AttributeReference colorBlanchedAlmond = ColorValues.create(255.0F, 235.0F, 205.0F, "blanchedalmond");
        public static final AttributeReference colorBlue = ColorValues.create(0.0F, 0.0F, 255.0F, "blue");
        public static final AttributeReference colorBlueViolet = ColorValues.create(138.0F, 43.0F, 226.0F, "blueviolet");
        public static final AttributeReference colorBrown = ColorValues.create(165.0F, 42.0F, 42.0F, "brown");
        public static final AttributeReference colorBurlywood = ColorValues.create(222.0F, 184.0F, 135.0F, "burlywood");
        public static final AttributeReference colorCadetBlue = ColorValues.create(95.0F, 158.0F, 160.0F, "cadetblue");
        public static final AttributeReference colorChartreuse = ColorValues.create(127.0F, 255.0F, 0.0F, "chartreuse");
        public static final AttributeReference colorChocolate = ColorValues.create(210.0F, 105.0F, 30.0F, "chocolate");
        public static final AttributeReference colorCoral = ColorValues.create(255.0F, 127.0F, 80.0F, "coral");
        public static final AttributeReference colorCornflowerBlue = ColorValues.create(100.0F, 149.0F, 237.0F, "cornflowerblue");
        public static final AttributeReference colorCornsilk = ColorValues.create(255.0F, 248.0F, 220.0F, "cornsilk");
        public static final AttributeReference colorCrimson = ColorValues.create(220.0F, 20.0F, 60.0F, "crimson");
        public static final AttributeReference colorCyan = ColorValues.create(0.0F, 255.0F, 255.0F, "cyan");
        public static final AttributeReference colorDarkBlue = ColorValues.create(0.0F, 0.0F, 139.0F, "darkblue");
        public static final AttributeReference colorDarkCyan = ColorValues.create(0.0F, 139.0F, 139.0F, "darkcyan");
        public static final AttributeReference colorDarkGoldenrod = ColorValues.create(184.0F, 134.0F, 11.0F, "darkgoldenrod");
        public static final AttributeReference colorDarkGray = ColorValues.create(169.0F, 169.0F, 169.0F, "darkgray");
        public static final AttributeReference colorDarkGreen = ColorValues.create(0.0F, 100.0F, 0.0F, "darkgreen");
        public static final AttributeReference colorDarkGrey = ColorValues.create(169.0F, 169.0F, 169.0F, "darkgrey");
        public static final AttributeReference colorDarkKhaki = ColorValues.create(189.0F, 183.0F, 107.0F, "darkkhaki");
        public static final AttributeReference colorDarkMagenta = ColorValues.create(139.0F, 0.0F, 139.0F, "darkmagenta");
        public static final AttributeReference colorDarkOliveGreen = ColorValues.create(85.0F, 107.0F, 47.0F, "darkolivegreen");
        public static final AttributeReference colorDarkOrange = ColorValues.create(255.0F, 140.0F, 0.0F, "darkorange");
        public static final AttributeReference colorDarkOrchid = ColorValues.create(153.0F, 50.0F, 204.0F, "darkorchid");
        public static final AttributeReference colorDarkRed = ColorValues.create(139.0F, 0.0F, 0.0F, "darkred");
        public static final AttributeReference colorDarkSalmon = ColorValues.create(233.0F, 150.0F, 122.0F, "darksalmon");
        public static final AttributeReference colorDarkSeaGreen = ColorValues.create(143.0F, 188.0F, 143.0F, "darkseagreen");
        public static final AttributeReference colorDarkSlateBlue = ColorValues.create(72.0F, 61.0F, 139.0F, "darkslateblue");
        public static final AttributeReference colorDarkSlateGray = ColorValues.create(47.0F, 79.0F, 79.0F, "darkslategray");
        public static final AttributeReference colorDarkSlateGrey = ColorValues.create(47.0F, 79.0F, 79.0F, "darkslategrey");
        public static final AttributeReference colorDarkTurquoise = ColorValues.create(0.0F, 206.0F, 209.0F, "darkturquoise");
        public static final AttributeReference colorDarkViolet = ColorValues.create(148.0F, 0.0F, 211.0F, "darkviolet");
        public static final AttributeReference colorDeepPink = ColorValues.create(255.0F, 20.0F, 147.0F, "deeppink");
        public static final AttributeReference colorDeepSkyBlue = ColorValues.create(0.0F, 191.0F, 255.0F, "deepskyblue");
        public static final AttributeReference colorDimGray = ColorValues.create(105.0F, 105.0F, 105.0F, "dimgray");
        public static final AttributeReference colorDimGrey = ColorValues.create(105.0F, 105.0F, 105.0F, "dimgrey");
        public static final AttributeReference colorDodgerBlue = ColorValues.create(30.0F, 144.0F, 255.0F, "dodgerblue");
        public static final AttributeReference colorFireBrick = ColorValues.create(178.0F, 34.0F, 34.0F, "firebrick");
        public static final AttributeReference colorFloralWhite = ColorValues.create(255.0F, 250.0F, 240.0F, "floralwhite");
        public static final AttributeReference colorForestGreen = ColorValues.create(34.0F, 139.0F, 34.0F, "forestgreen");
        public static final AttributeReference colorFuchsia = ColorValues.create(255.0F, 0.0F, 255.0F, "fuchsia");
        public static final AttributeReference colorGainsboro = ColorValues.create(220.0F, 220.0F, 220.0F, "gainsboro");
        public static final AttributeReference colorGhostWhite = ColorValues.create(248.0F, 248.0F, 255.0F, "ghostwhite");
        public static final AttributeReference colorGold = ColorValues.create(255.0F, 215.0F, 0.0F, "gold");
        public static final AttributeReference colorGoldenrod = ColorValues.create(218.0F, 165.0F, 32.0F, "goldenrod");
        /**
         * gray is (128, 128, 128) while darkgray is (169, 169, 169), so the darkgray value is the
         * lighter of the two, as in the CSS list.
         */
        public static final AttributeReference colorGray = ColorValues.create(128.0F, 128.0F, 128.0F, "gray");
        public static final AttributeReference colorGreen = ColorValues.create(0.0F, 128.0F, 0.0F, "green");
        public static final AttributeReference colorGreenYellow = ColorValues.create(173.0F, 255.0F, 47.0F, "greenyellow");
        public static final AttributeReference colorGrey = ColorValues.create(128.0F, 128.0F, 128.0F, "grey");
        public static final AttributeReference colorHoneydew = ColorValues.create(240.0F, 255.0F, 240.0F, "honeydew");
        public static final AttributeReference colorHotPink = ColorValues.create(255.0F, 105.0F, 180.0F, "hotpink");
        public static final AttributeReference colorIndianRed = ColorValues.create(205.0F, 92.0F, 92.0F, "indianred");
        public static final AttributeReference colorIndigo = ColorValues.create(75.0F, 0.0F, 130.0F, "indigo");
        public static final AttributeReference colorIvory = ColorValues.create(255.0F, 255.0F, 240.0F, "ivory");
        public static final AttributeReference colorKhaki = ColorValues.create(240.0F, 230.0F, 140.0F, "khaki");
        public static final AttributeReference colorLavender = ColorValues.create(230.0F, 230.0F, 250.0F, "lavender");
        public static final AttributeReference colorLavenderBlush = ColorValues.create(255.0F, 240.0F, 245.0F, "lavenderblush");
        public static final AttributeReference colorLawnGreen = ColorValues.create(124.0F, 252.0F, 0.0F, "lawngreen");
        public static final AttributeReference colorLemonChiffon = ColorValues.create(255.0F, 250.0F, 205.0F, "lemonchiffon");
        public static final AttributeReference colorLightBlue = ColorValues.create(173.0F, 216.0F, 230.0F, "lightblue");
        public static final AttributeReference colorLightCoral = ColorValues.create(240.0F, 128.0F, 128.0F, "lightcoral");
        public static final AttributeReference colorLightCyan = ColorValues.create(224.0F, 255.0F, 255.0F, "lightcyan");
        public static final AttributeReference colorLightGoldenrodYellow = ColorValues.create(250.0F, 250.0F, 210.0F, "lightgoldenrodyellow");
        public static final AttributeReference colorLightGray = ColorValues.create(211.0F, 211.0F, 211.0F, "lightgray");
        public static final AttributeReference colorLightGreen = ColorValues.create(144.0F, 238.0F, 144.0F, "lightgreen");
        public static final AttributeReference colorLightGrey = ColorValues.create(211.0F, 211.0F, 211.0F, "lightgrey");
        public static final AttributeReference colorLightPink = ColorValues.create(255.0F, 182.0F, 193.0F, "lightpink");
        public static final AttributeReference colorLightSalmon = ColorValues.create(255.0F, 160.0F, 122.0F, "lightsalmon");
        public static final AttributeReference colorLightSeaGreen = ColorValues.create(32.0F, 178.0F, 170.0F, "lightseagreen");
        public static final AttributeReference colorLightSkyBlue = ColorValues.create(135.0F, 206.0F, 250.0F, "lightskyblue");
        public static final AttributeReference colorLightSlateGray = ColorValues.create(119.0F, 136.0F, 153.0F, "lightslategray");
        public static final AttributeReference colorLightSlateGrey = ColorValues.create(119.0F, 136.0F, 153.0F, "lightslategrey");
        public static final AttributeReference colorLightSteelBlue = ColorValues.create(176.0F, 196.0F, 222.0F, "lightsteelblue");
        public static final AttributeReference colorLightYellow = ColorValues.create(255.0F, 255.0F, 224.0F, "lightyellow");
        public static final AttributeReference colorLime = ColorValues.create(0.0F, 255.0F, 0.0F, "lime");
        public static final AttributeReference colorLimeGreen = ColorValues.create(50.0F, 205.0F, 50.0F, "limegreen");
        public static final AttributeReference colorLinen = ColorValues.create(250.0F, 240.0F, 230.0F, "linen");
        public static final AttributeReference colorMagenta = ColorValues.create(255.0F, 0.0F, 255.0F, "magenta");
        public static final AttributeReference colorMaroon = ColorValues.create(128.0F, 0.0F, 0.0F, "maroon");
        public static final AttributeReference colorMediumAquamarine = ColorValues.create(102.0F, 205.0F, 170.0F, "mediumaquamarine");
        public static final AttributeReference colorMediumBlue = ColorValues.create(0.0F, 0.0F, 205.0F, "mediumblue");
        public static final AttributeReference colorMediumOrchid = ColorValues.create(186.0F, 85.0F, 211.0F, "mediumorchid");
        public static final AttributeReference colorMediumPurple = ColorValues.create(147.0F, 112.0F, 219.0F, "mediumpurple");
        public static final AttributeReference colorMediumSeaGreen = ColorValues.create(60.0F, 179.0F, 113.0F, "mediumseagreen");
        public static final AttributeReference colorMediumSlateBlue = ColorValues.create(123.0F, 104.0F, 238.0F, "mediumslateblue");
        public static final AttributeReference colorMediumSpringGreen = ColorValues.create(0.0F, 250.0F, 154.0F, "mediumspringgreen");
        public static final AttributeReference colorMediumTurquoise = ColorValues.create(72.0F, 209.0F, 204.0F, "mediumturquoise");
        public static final AttributeReference colorMediumVioletRed = ColorValues.create(199.0F, 21.0F, 133.0F, "mediumvioletred");
        public static final AttributeReference colorMidnightBlue = ColorValues.create(25.0F, 25.0F, 112.0F, "midnightblue");
        public static final AttributeReference colorMintCream = ColorValues.create(245.0F, 255.0F, 250.0F, "mintcream");
        public static final AttributeReference colorMistyRose = ColorValues.create(255.0F, 228.0F, 225.0F, "mistyrose");
        public static final AttributeReference colorMoccasin = ColorValues.create(255.0F, 228.0F, 181.0F, "moccasin");
        public static final AttributeReference colorNavajoWhite = ColorValues.create(255.0F, 222.0F, 173.0F, "navajowhite");
        public static final AttributeReference colorNavy = ColorValues.create(0.0F, 0.0F, 128.0F, "navy");
        public static final AttributeReference colorOldLace = ColorValues.create(253.0F, 245.0F, 230.0F, "oldlace");
        public static final AttributeReference colorOlive = ColorValues.create(128.0F, 128.0F, 0.0F, "olive");
        public static final AttributeReference colorOliveDrab = ColorValues.create(107.0F, 142.0F, 35.0F, "olivedrab");
        public static final AttributeReference colorOrange = ColorValues.create(255.0F, 165.0F, 0.0F, "orange");
        public static final AttributeReference colorOrangeRed = ColorValues.create(255.0F, 69.0F, 0.0F, "orangered");
        public static final AttributeReference colorOrchid = ColorValues.create(218.0F, 112.0F, 214.0F, "orchid");
        public static final AttributeReference colorPaleGoldenrod = ColorValues.create(238.0F, 232.0F, 170.0F, "palegoldenrod");
        public static final AttributeReference colorPaleGreen = ColorValues.create(152.0F, 251.0F, 152.0F, "palegreen");
        public static final AttributeReference colorPaleTurquoise = ColorValues.create(175.0F, 238.0F, 238.0F, "paleturquoise");
        public static final AttributeReference colorPaleVioletRed = ColorValues.create(219.0F, 112.0F, 147.0F, "palevioletred");
        public static final AttributeReference colorPapayaWhip = ColorValues.create(255.0F, 239.0F, 213.0F, "papayawhip");
        public static final AttributeReference colorPeachPuff = ColorValues.create(255.0F, 218.0F, 185.0F, "peachpuff");
        public static final AttributeReference colorPeru = ColorValues.create(205.0F, 133.0F, 63.0F, "peru");
        public static final AttributeReference colorPink = ColorValues.create(255.0F, 192.0F, 203.0F, "pink");
        public static final AttributeReference colorPlum = ColorValues.create(221.0F, 160.0F, 221.0F, "plum");
        public static final AttributeReference colorPowderBlue = ColorValues.create(176.0F, 224.0F, 230.0F, "powderblue");
        public static final AttributeReference colorPurple = ColorValues.create(128.0F, 0.0F, 128.0F, "purple");
        public static final AttributeReference colorRed = ColorValues.create(255.0F, 0.0F, 0.0F, "red");
        public static final AttributeReference colorRosyBrown = ColorValues.create(188.0F, 143.0F, 143.0F, "rosybrown");
        public static final AttributeReference colorRoyalBlue = ColorValues.create(65.0F, 105.0F, 225.0F, "royalblue");
        public static final AttributeReference colorSaddleBrown = ColorValues.create(139.0F, 69.0F, 19.0F, "saddlebrown");
        public static final AttributeReference colorSalmon = ColorValues.create(250.0F, 128.0F, 114.0F, "salmon");
        public static final AttributeReference colorSandyBrown = ColorValues.create(244.0F, 164.0F, 96.0F, "sandybrown");
        public static final AttributeReference colorSeaGreen = ColorValues.create(46.0F, 139.0F, 87.0F, "seagreen");
        public static final AttributeReference colorSeashell = ColorValues.create(255.0F, 245.0F, 238.0F, "seashell");
        public static final AttributeReference colorSienna = ColorValues.create(160.0F, 82.0F, 45.0F, "sienna");
        public static final AttributeReference colorSilver = ColorValues.create(192.0F, 192.0F, 192.0F, "silver");
        public static final AttributeReference colorSkyBlue = ColorValues.create(135.0F, 206.0F, 235.0F, "skyblue");
        public static final AttributeReference colorSlateBlue = ColorValues.create(106.0F, 90.0F, 205.0F, "slateblue");
        public static final AttributeReference colorSlateGray = ColorValues.create(112.0F, 128.0F, 144.0F, "slategray");
        public static final AttributeReference colorSlateGrey = ColorValues.create(112.0F, 128.0F, 144.0F, "slategrey");
        public static final AttributeReference colorSnow = ColorValues.create(255.0F, 250.0F, 250.0F, "snow");
        public static final AttributeReference colorSpringGreen = ColorValues.create(0.0F, 255.0F, 127.0F, "springgreen");
        public static final AttributeReference colorSteelBlue = ColorValues.create(70.0F, 130.0F, 180.0F, "steelblue");
        public static final AttributeReference colorTan = ColorValues.create(210.0F, 180.0F, 140.0F, "tan");
        public static final AttributeReference colorTeal = ColorValues.create(0.0F, 128.0F, 128.0F, "teal");
        public static final AttributeReference colorThistle = ColorValues.create(216.0F, 191.0F, 216.0F, "thistle");
        public static final AttributeReference colorTomato = ColorValues.create(255.0F, 99.0F, 71.0F, "tomato");
        public static final AttributeReference colorTurquoise = ColorValues.create(64.0F, 224.0F, 208.0F, "turquoise");
        public static final AttributeReference colorViolet = ColorValues.create(238.0F, 130.0F, 238.0F, "violet");
        public static final AttributeReference colorWheat = ColorValues.create(245.0F, 222.0F, 179.0F, "wheat");
        public static final AttributeReference colorWhite = ColorValues.create(255.0F, 255.0F, 255.0F, "white");
        public static final AttributeReference colorWhiteSmoke = ColorValues.create(245.0F, 245.0F, 245.0F, "whitesmoke");
        public static final AttributeReference colorYellow = ColorValues.create(255.0F, 255.0F, 0.0F, "yellow");
        public static final AttributeReference colorYellowGreen = ColorValues.create(154.0F, 205.0F, 50.0F, "yellowgreen");

        /**
         * Fixed component values for the system color names. This code sets them once at
         * initialization and reads nothing from the host platform. Example: systemColorBackground
         * is (0, 0, 0) and systemColorWindow is (255, 255, 255).
         */
        public static final AttributeReference systemColorActiveBorder = ColorValues.create(180.0F, 180.0F, 180.0F, "activeborder");
        public static final AttributeReference systemColorActiveCaption = ColorValues.create(153.0F, 180.0F, 209.0F, "activecaption");
        public static final AttributeReference systemColorAppWorkspace = ColorValues.create(171.0F, 171.0F, 171.0F, "appworkspace");
        public static final AttributeReference systemColorBackground = ColorValues.create(0.0F, 0.0F, 0.0F, "background");
        public static final AttributeReference systemColorButtonFace = ColorValues.create(240.0F, 240.0F, 240.0F, "buttonface");
        public static final AttributeReference systemColorButtonHighlight = ColorValues.create(255.0F, 255.0F, 255.0F, "buttonhighlight");
        public static final AttributeReference systemColorButtonShadow = ColorValues.create(160.0F, 160.0F, 160.0F, "buttonshadow");
        public static final AttributeReference systemColorButtonText = ColorValues.create(0.0F, 0.0F, 0.0F, "buttontext");
        public static final AttributeReference systemColorCaptionText = ColorValues.create(0.0F, 0.0F, 0.0F, "captiontext");
        public static final AttributeReference systemColorGrayText = ColorValues.create(109.0F, 109.0F, 109.0F, "graytext");
        public static final AttributeReference systemColorHighlight = ColorValues.create(51.0F, 153.0F, 255.0F, "highlight");
        public static final AttributeReference systemColorHighlightText = ColorValues.create(255.0F, 255.0F, 255.0F, "highlighttext");
        public static final AttributeReference systemColorInactiveBorder = ColorValues.create(244.0F, 247.0F, 252.0F, "inactiveborder");
        public static final AttributeReference systemColorInactiveCaption = ColorValues.create(191.0F, 205.0F, 219.0F, "inactivecaption");
        public static final AttributeReference systemColorInactiveCaptionText = ColorValues.create(67.0F, 78.0F, 84.0F, "inactivecaptiontext");
        public static final AttributeReference systemColorInfoBackground = ColorValues.create(255.0F, 255.0F, 225.0F, "infobackground");
        public static final AttributeReference systemColorInfoText = ColorValues.create(0.0F, 0.0F, 0.0F, "infotext");
        public static final AttributeReference systemColorMenu = ColorValues.create(240.0F, 240.0F, 240.0F, "menu");
        public static final AttributeReference systemColorMenuText = ColorValues.create(0.0F, 0.0F, 0.0F, "menutext");
        public static final AttributeReference systemColorScrollbar = ColorValues.create(200.0F, 200.0F, 200.0F, "scrollbar");
        public static final AttributeReference systemColorThreeDDarkShadow = ColorValues.create(105.0F, 105.0F, 105.0F, "threeddarkshadow");
        public static final AttributeReference systemColorThreeDFace = ColorValues.create(240.0F, 240.0F, 240.0F, "threedface");
        public static final AttributeReference systemColorThreeDHighlight = ColorValues.create(227.0F, 227.0F, 227.0F, "threedhighlight");
        public static final AttributeReference systemColorThreeDLightShadow = ColorValues.create(255.0F, 255.0F, 255.0F, "threedlightshadow");
        public static final AttributeReference systemColorThreeDShadow = ColorValues.create(160.0F, 160.0F, 160.0F, "threedshadow");
        public static final AttributeReference systemColorWindow = ColorValues.create(255.0F, 255.0F, 255.0F, "window");
        public static final AttributeReference systemColorWindowFrame = ColorValues.create(100.0F, 100.0F, 100.0F, "windowframe");
        public static final AttributeReference systemColorWindowText = ColorValues.create(0.0F, 0.0F, 0.0F, "windowtext");

        /**
         * The only ColorValues.create call in this class with four numbers before the name; every
         * other color passes three.
         */
        public static final AttributeReference colorTransparent = ColorValues.create(0.0F, 255.0F, 255.0F, 255.0F, "transparent");
        /**
         * currentcolor is built as a keyword rather than a color, so it carries no components. Its
         * string is lowercase, like the other color names passed here.
         */
        public static final AttributeReference currentColor = KeywordValues.create("currentcolor");

    }

    /**
     * The keyword values the generated-content and list steps compare with, under their CSS names.
     */
    public static class Predefined {
        /**
         * Uppercase aliases for nine keyword values. Each copies a CssPredefinedValues reference,
         * so Predefined.NONE, CssKeywords.none and CssPredefinedValues.none are one object.
         * Reading any of them first initializes CssPredefinedValues.
         */
        public static final AttributeReference NONE = CssPredefinedValues.none;
        public static final AttributeReference AUTO = CssPredefinedValues.auto;
        public static final AttributeReference RIGHT = CssPredefinedValues.right;
        public static final AttributeReference OUTSIDE = CssPredefinedValues.outside;
        public static final AttributeReference LIST_ITEM = CssPredefinedValues.listItem;
        /**
         * The four quote words from the letter-case group, exposed together. The class creates no
         * other quote keyword.
         */
        public static final AttributeReference OPEN_QUOTE = CssPredefinedValues.openQuote;
        public static final AttributeReference CLOSE_QUOTE = CssPredefinedValues.closeQuote;
        public static final AttributeReference NO_OPEN_QUOTE = CssPredefinedValues.noOpenQuote;
        public static final AttributeReference NO_CLOSE_QUOTE = CssPredefinedValues.noCloseQuote;
    }
}
