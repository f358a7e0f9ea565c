/*
 * Declares one shared AttributeReference for each of a fixed set of hyphenated keyword texts, all
 * grouped as static constants in a nested class. Each constant is built by KeywordValues.create
 * from its text when the nested class is initialized, and the fields are final, so every reader
 * sees the value made at that time. Each field name is its text written in camel case, so code can
 * name a keyword by field instead of spelling the string.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fo;

import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.css.core.pd.internal.values.KeywordValues;

/**
 * The outer class holds no state or behaviour of its own; all keywords sit in Values, so
 * references take the form FoKeywords.Values.Name.
 */
public class FoKeywords {

    /**
     * As a static nested class, Values is initialized on the first use of one of its fields, not
     * when FoKeywords is loaded, and its initializers then run top to bottom. If
     * KeywordValues.create throws during that, Java reports ExceptionInInitializerError, and later
     * uses of Values fail with NoClassDefFoundError.
     */
    public static class Values {

        public static final AttributeReference Discard = KeywordValues.create("discard");
        public static final AttributeReference Retain = KeywordValues.create("retain");
        /**
         * These hold the keyword texts true and false as AttributeReference values, not Java
         * booleans; the names are capitalized because lowercase true and false are reserved
         * literals and cannot be field names.
         */
        public static final AttributeReference True = KeywordValues.create("true");
        public static final AttributeReference False = KeywordValues.create("false");
        /**
         * even-page and odd-page are different texts from odd, even, auto-odd, auto-even,
         * end-on-even and end-on-odd further down, and each of those texts has its own constant.
         */
        public static final AttributeReference EvenPage = KeywordValues.create("even-page");
        public static final AttributeReference OddPage = KeywordValues.create("odd-page");
        public static final AttributeReference Force = KeywordValues.create("force");
        /**
         * Wrap and NoWrap differ only by the no- prefix in their text; NoForce below follows the
         * same pattern against Force.
         */
        public static final AttributeReference Wrap = KeywordValues.create("wrap");
        public static final AttributeReference NoWrap = KeywordValues.create("no-wrap");
        public static final AttributeReference Page = KeywordValues.create("page");
        public static final AttributeReference ReferenceArea = KeywordValues.create("reference-area");
        public static final AttributeReference Rule = KeywordValues.create("rule");
        public static final AttributeReference Dots = KeywordValues.create("dots");
        public static final AttributeReference NoLimit = KeywordValues.create("no-limit");
        /**
         * The three texts share the scale and to-fit parts and differ only in the word between
         * them: none, down or up.
         */
        public static final AttributeReference ScaleToFit = KeywordValues.create("scale-to-fit");
        public static final AttributeReference ScaleDownToFit = KeywordValues.create("scale-down-to-fit");
        public static final AttributeReference ScaleUpToFit = KeywordValues.create("scale-up-to-fit");
        public static final AttributeReference Uniform = KeywordValues.create("uniform");
        public static final AttributeReference NonUniform = KeywordValues.create("non-uniform");
        public static final AttributeReference IntegerPixels = KeywordValues.create("integer-pixels");
        public static final AttributeReference ResampleAnyMethod = KeywordValues.create("resample-any-method");
        public static final AttributeReference Perceptual = KeywordValues.create("perceptual");
        public static final AttributeReference RelativeColorimetric = KeywordValues.create("relative-colorimetric");
        public static final AttributeReference Saturation = KeywordValues.create("saturation");
        public static final AttributeReference AbsoluteColorimetric = KeywordValues.create("absolute-colorimetric");
        public static final AttributeReference UseContent = KeywordValues.create("use-content");
        public static final AttributeReference UseFontMetrics = KeywordValues.create("use-font-metrics");
        public static final AttributeReference CharacterByCharacter = KeywordValues.create("character-by-character");
        public static final AttributeReference Backslant = KeywordValues.create("backslant");
        public static final AttributeReference Ignore = KeywordValues.create("ignore");
        public static final AttributeReference TreatAsSpace = KeywordValues.create("treat-as-space");
        public static final AttributeReference TreatAsZeroWidthSpace = KeywordValues.create("treat-as-zero-width-space");
        public static final AttributeReference IgnoreIfBeforeLinefeed = KeywordValues.create("ignore-if-before-linefeed");
        public static final AttributeReference IgnoreIfAfterLinefeed = KeywordValues.create("ignore-if-after-linefeed");
        public static final AttributeReference IgnoreIfSurroundingLinefeed = KeywordValues.create("ignore-if-surrounding-linefeed");
        public static final AttributeReference Suppress = KeywordValues.create("suppress");
        public static final AttributeReference Replace = KeywordValues.create("replace");
        /**
         * Six consecutive keywords name kinds of form control, each a single word with no hyphen,
         * so their field names only capitalize the first letter.
         */
        public static final AttributeReference Editbox = KeywordValues.create("editbox");
        public static final AttributeReference Checkbox = KeywordValues.create("checkbox");
        public static final AttributeReference Radiobutton = KeywordValues.create("radiobutton");
        public static final AttributeReference Combobox = KeywordValues.create("combobox");
        public static final AttributeReference Listbox = KeywordValues.create("listbox");
        public static final AttributeReference Button = KeywordValues.create("button");
        public static final AttributeReference Content = KeywordValues.create("content");
        public static final AttributeReference CollapseWithPrecedence = KeywordValues.create("collapse-with-precedence");
        public static final AttributeReference Indefinite = KeywordValues.create("indefinite");
        public static final AttributeReference Rest = KeywordValues.create("rest");
        public static final AttributeReference Any = KeywordValues.create("any");
        public static final AttributeReference Only = KeywordValues.create("only");
        public static final AttributeReference Odd = KeywordValues.create("odd");
        public static final AttributeReference Even = KeywordValues.create("even");
        public static final AttributeReference Paginate = KeywordValues.create("paginate");
        public static final AttributeReference BoundedInOneDimension = KeywordValues.create("bounded-in-one-dimension");
        public static final AttributeReference Unbounded = KeywordValues.create("unbounded");
        public static final AttributeReference AutoOdd = KeywordValues.create("auto-odd");
        public static final AttributeReference AutoEven = KeywordValues.create("auto-even");
        public static final AttributeReference EndOnEven = KeywordValues.create("end-on-even");
        public static final AttributeReference EndOnOdd = KeywordValues.create("end-on-odd");
        public static final AttributeReference NoForce = KeywordValues.create("no-force");
        public static final AttributeReference Blank = KeywordValues.create("blank");
        public static final AttributeReference NotBlank = KeywordValues.create("not-blank");
        /**
         * TableFragment through FirstStartingWithinPage are ten texts; PageSequence and Document
         * sit among them, and the WithinPage constants add -within-page to the texts of
         * FirstStarting, LastStarting and LastEnding.
         */
        public static final AttributeReference TableFragment = KeywordValues.create("table-fragment");
        public static final AttributeReference FirstStarting = KeywordValues.create("first-starting");
        public static final AttributeReference FirstIncludingCarryover = KeywordValues.create("first-including-carryover");
        public static final AttributeReference LastStarting = KeywordValues.create("last-starting");
        public static final AttributeReference LastEnding = KeywordValues.create("last-ending");
        public static final AttributeReference PageSequence = KeywordValues.create("page-sequence");
        public static final AttributeReference Document = KeywordValues.create("document");
        public static final AttributeReference LastEndingWithinPage = KeywordValues.create("last-ending-within-page");
        public static final AttributeReference LastStartingWithinPage = KeywordValues.create("last-starting-within-page");
        public static final AttributeReference FirstStartingWithinPage = KeywordValues.create("first-starting-within-page");
        /**
         * The field name follows the text as written, with no hyphen and only the first letter
         * capitalized.
         */
        public static final AttributeReference Inlineabsolute = KeywordValues.create("inlineabsolute");
        /**
         * The four two-part direction texts combine tb, rl and lr, and each field capitalizes both
         * parts, as in TbLr for tb-lr.
         */
        public static final AttributeReference TbLr = KeywordValues.create("tb-lr");
        public static final AttributeReference TbRl = KeywordValues.create("tb-rl");
        public static final AttributeReference RlTb = KeywordValues.create("rl-tb");
        public static final AttributeReference LrTb = KeywordValues.create("lr-tb");

    }
}
