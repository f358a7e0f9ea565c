package com.belvovio.watermark.internal.c.a.pd.internal.fo;

import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.c.a.pd.internal.references.AttributeReferenceFactory;

/**
 * Keyword values for formatting-object attributes. Each constant wraps the token exactly as
 * written in XSL-FO markup: lowercase and hyphenated.
 */
public class FoKeywords {

    /**
     * As a nested class, these references are built only when Values is first used, not when
     * FoKeywords loads. They are created in declaration order, and if the factory throws for any
     * entry, the whole class fails to initialize.
     */
    public static class Values {

        /**
         * "discard" and "retain" are the two conditionality values that decide whether a space or
         * border survives at a break.
         */
        public static final AttributeReference Discard = AttributeReferenceFactory.create("discard");
        public static final AttributeReference Retain = AttributeReferenceFactory.create("retain");
        /**
         * These are named True and False because the lowercase words are Java literals. They stand
         * for attribute tokens, not booleans.
         */
        public static final AttributeReference True = AttributeReferenceFactory.create("true");
        public static final AttributeReference False = AttributeReferenceFactory.create("false");
        /**
         * These are the page-parity break tokens. Odd and Even further down are separate short
         * tokens and cannot be used in their place.
         */
        public static final AttributeReference EvenPage = AttributeReferenceFactory.create("even-page");
        public static final AttributeReference OddPage = AttributeReferenceFactory.create("odd-page");
        public static final AttributeReference Force = AttributeReferenceFactory.create("force");
        public static final AttributeReference Wrap = AttributeReferenceFactory.create("wrap");
        public static final AttributeReference NoWrap = AttributeReferenceFactory.create("no-wrap");
        public static final AttributeReference Page = AttributeReferenceFactory.create("page");
        public static final AttributeReference ReferenceArea = AttributeReferenceFactory.create("reference-area");
        public static final AttributeReference Rule = AttributeReferenceFactory.create("rule");
        /**
         * Rule, Dots and UseContent are leader-pattern tokens.
         */
        public static final AttributeReference Dots = AttributeReferenceFactory.create("dots");
        public static final AttributeReference NoLimit = AttributeReferenceFactory.create("no-limit");
        /**
         * These are sizing tokens for content width and height. The three fit variants differ in
         * direction: scale-to-fit may grow or shrink, scale-down-to-fit only shrinks and
         * scale-up-to-fit only grows.
         */
        public static final AttributeReference ScaleToFit = AttributeReferenceFactory.create("scale-to-fit");
        public static final AttributeReference ScaleDownToFit = AttributeReferenceFactory.create("scale-down-to-fit");
        public static final AttributeReference ScaleUpToFit = AttributeReferenceFactory.create("scale-up-to-fit");
        public static final AttributeReference Uniform = AttributeReferenceFactory.create("uniform");
        public static final AttributeReference NonUniform = AttributeReferenceFactory.create("non-uniform");
        public static final AttributeReference IntegerPixels = AttributeReferenceFactory.create("integer-pixels");
        public static final AttributeReference ResampleAnyMethod = AttributeReferenceFactory.create("resample-any-method");
        /**
         * These are the four rendering-intent tokens for color conversion.
         */
        public static final AttributeReference Perceptual = AttributeReferenceFactory.create("perceptual");
        public static final AttributeReference RelativeColorimetric = AttributeReferenceFactory.create("relative-colorimetric");
        public static final AttributeReference Saturation = AttributeReferenceFactory.create("saturation");
        public static final AttributeReference AbsoluteColorimetric = AttributeReferenceFactory.create("absolute-colorimetric");
        public static final AttributeReference UseContent = AttributeReferenceFactory.create("use-content");
        public static final AttributeReference UseFontMetrics = AttributeReferenceFactory.create("use-font-metrics");
        public static final AttributeReference CharacterByCharacter = AttributeReferenceFactory.create("character-by-character");
        public static final AttributeReference Backslant = AttributeReferenceFactory.create("backslant");
        /**
         * Ignore is shared by linefeed and white-space treatment. The three IgnoreIf tokens apply
         * only to white space and depend on where it sits relative to a linefeed.
         */
        public static final AttributeReference Ignore = AttributeReferenceFactory.create("ignore");
        public static final AttributeReference TreatAsSpace = AttributeReferenceFactory.create("treat-as-space");
        public static final AttributeReference TreatAsZeroWidthSpace = AttributeReferenceFactory.create("treat-as-zero-width-space");
        public static final AttributeReference IgnoreIfBeforeLinefeed = AttributeReferenceFactory.create("ignore-if-before-linefeed");
        public static final AttributeReference IgnoreIfAfterLinefeed = AttributeReferenceFactory.create("ignore-if-after-linefeed");
        public static final AttributeReference IgnoreIfSurroundingLinefeed = AttributeReferenceFactory.create("ignore-if-surrounding-linefeed");
        public static final AttributeReference Suppress = AttributeReferenceFactory.create("suppress");
        public static final AttributeReference Replace = AttributeReferenceFactory.create("replace");
        public static final AttributeReference Editbox = AttributeReferenceFactory.create("editbox");
        public static final AttributeReference Checkbox = AttributeReferenceFactory.create("checkbox");
        public static final AttributeReference Radiobutton = AttributeReferenceFactory.create("radiobutton");
        public static final AttributeReference Combobox = AttributeReferenceFactory.create("combobox");
        public static final AttributeReference Listbox = AttributeReferenceFactory.create("listbox");
        public static final AttributeReference Button = AttributeReferenceFactory.create("button");
        public static final AttributeReference Content = AttributeReferenceFactory.create("content");
        public static final AttributeReference CollapseWithPrecedence = AttributeReferenceFactory.create("collapse-with-precedence");
        public static final AttributeReference Indefinite = AttributeReferenceFactory.create("indefinite");
        /**
         * Rest, Any and Only are page-position tokens. Any is also reused by the odd-or-even and
         * blank-or-not-blank conditions.
         */
        public static final AttributeReference Rest = AttributeReferenceFactory.create("rest");
        public static final AttributeReference Any = AttributeReferenceFactory.create("any");
        public static final AttributeReference Only = AttributeReferenceFactory.create("only");
        public static final AttributeReference Odd = AttributeReferenceFactory.create("odd");
        public static final AttributeReference Even = AttributeReferenceFactory.create("even");
        /**
         * These are media-usage tokens.
         */
        public static final AttributeReference Paginate = AttributeReferenceFactory.create("paginate");
        public static final AttributeReference BoundedInOneDimension = AttributeReferenceFactory.create("bounded-in-one-dimension");
        public static final AttributeReference Unbounded = AttributeReferenceFactory.create("unbounded");
        public static final AttributeReference AutoOdd = AttributeReferenceFactory.create("auto-odd");
        public static final AttributeReference AutoEven = AttributeReferenceFactory.create("auto-even");
        /**
         * EndOnEven, EndOnOdd and NoForce are force-page-count tokens.
         */
        public static final AttributeReference EndOnEven = AttributeReferenceFactory.create("end-on-even");
        public static final AttributeReference EndOnOdd = AttributeReferenceFactory.create("end-on-odd");
        public static final AttributeReference NoForce = AttributeReferenceFactory.create("no-force");
        public static final AttributeReference Blank = AttributeReferenceFactory.create("blank");
        public static final AttributeReference NotBlank = AttributeReferenceFactory.create("not-blank");
        public static final AttributeReference TableFragment = AttributeReferenceFactory.create("table-fragment");
        /**
         * These are retrieve-position tokens for markers. The three within-page variants are
         * declared separately further down.
         */
        public static final AttributeReference FirstStarting = AttributeReferenceFactory.create("first-starting");
        public static final AttributeReference FirstIncludingCarryover = AttributeReferenceFactory.create("first-including-carryover");
        public static final AttributeReference LastStarting = AttributeReferenceFactory.create("last-starting");
        public static final AttributeReference LastEnding = AttributeReferenceFactory.create("last-ending");
        /**
         * PageSequence and Document, together with Page, are retrieve-boundary scopes.
         * TableFragment plays the matching role inside tables.
         */
        public static final AttributeReference PageSequence = AttributeReferenceFactory.create("page-sequence");
        public static final AttributeReference Document = AttributeReferenceFactory.create("document");
        public static final AttributeReference LastEndingWithinPage = AttributeReferenceFactory.create("last-ending-within-page");
        public static final AttributeReference LastStartingWithinPage = AttributeReferenceFactory.create("last-starting-within-page");
        public static final AttributeReference FirstStartingWithinPage = AttributeReferenceFactory.create("first-starting-within-page");
        public static final AttributeReference Inlineabsolute = AttributeReferenceFactory.create("inlineabsolute");
        /**
         * These are writing-mode tokens. The first pair of letters gives inline progression and
         * the second gives block progression, so tb-rl means text runs top to bottom with lines
         * stacked right to left.
         */
        public static final AttributeReference TbLr = AttributeReferenceFactory.create("tb-lr");
        public static final AttributeReference TbRl = AttributeReferenceFactory.create("tb-rl");
        public static final AttributeReference RlTb = AttributeReferenceFactory.create("rl-tb");
        public static final AttributeReference LrTb = AttributeReferenceFactory.create("lr-tb");

    }
}
