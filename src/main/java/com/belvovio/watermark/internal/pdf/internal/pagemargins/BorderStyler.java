/*
 * Derives page margins for the rendering options from the margin declarations in the "first",
 * "left" and "right" page style sheets of an HTML document. A nested collector converts each
 * declared value to points, summing repeats, and reports whether the three sides agree.
 * applyBorders uses that answer in one of two ways. It either writes one shared set of margins
 * onto the default page, or builds separate first, left and right page annotations on demand.
 * Margins are filled only where the target edge is still auto, and a first page finally inherits
 * its auto edges from the right page.
 */
package com.belvovio.watermark.internal.pdf.internal.pagemargins;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.Annotation;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.CssUnit;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.CssValue;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.Length;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.LengthValue;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider;
import com.belvovio.watermark.internal.pdf.internal.declarations.StyleDeclaration;
import com.belvovio.watermark.internal.pdf.internal.properties.Attributes;
import com.belvovio.watermark.internal.c.a.pd.internal.stylefactory.StyleFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering2.RenderingOptions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.HashMap;
import java.util.Map;

public class BorderStyler {
    /**
     * Style sheet names, read in this order; the same strings key the collector's entries map.
     */
    private static final String[] sideNames = new String[]{"first", "left", "right"};
    /**
     * The four margin properties looked up for every side, giving at most twelve collected values.
     */
    private static final Attributes[] borderTypes = new Attributes[]{
            Attributes.MARGIN_BOTTOM,
            Attributes.MARGIN_LEFT,
            Attributes.MARGIN_RIGHT,
            Attributes.MARGIN_TOP
    };
    /**
     * Gives each side name its position (0, 1 or 2), which the switch in applyBorders uses to
     * choose the target page.
     */
    private static final NameTable sideOrder = new NameTable("first", "left", "right");

    /**
     * Accumulates per-side margin lengths in points; an edge stays null until a value is added for
     * it.
     */
    private static class BorderCollector {
        /**
         * Maps side name to a map from margin property to length; all three sides and all four
         * properties are present from construction.
         */
        private final Map<String, Map<Attributes, Length>> entries;
        /**
         * Number of values successfully added; attributes that could not be converted are not
         * counted.
         */
        private int count;

        public boolean hasEntries() {
            return count > 0;
        }

        /**
         * True when nothing was collected. Otherwise true only when Length.valuesNotEqual reports
         * none of the first side's edges unequal to the same edge on both the left and right
         * sides.
         */
        public boolean isFirstMatching() {
            if (!hasEntries()) {
                return true;
            }

            for (Map.Entry<Attributes, Length> key : entries.get("first").entrySet()) {
                Length value = key.getValue();
                if (Length.valuesNotEqual(value, entries.get("left").get(key.getKey())) ||
                        Length.valuesNotEqual(value, entries.get("right").get(key.getKey()))) {
                    return false;
                }
            }

            return true;
        }

        /**
         * True when the first side matches both others. Otherwise true only when every left edge
         * compares equal to the right edge, meaning the left and right pages can share one set of
         * margins.
         */
        public boolean isLeftDistinct() {
            if (isFirstMatching()) {
                return true;
            }

            for (Map.Entry<Attributes, Length> key : entries.get("left").entrySet()) {
                if (Length.valuesNotEqual(key.getValue(), entries.get("right").get(key.getKey()))) {
                    return false;
                }
            }

            return true;
        }

        public BorderCollector() {
            count = 0;
            entries = new HashMap<String, Map<Attributes, Length>>();
            entries.put("first", newSideMap());
            entries.put("left", newSideMap());
            entries.put("right", newSideMap());
        }


        /**
         * An attribute that yields no length is dropped without touching count.
         */
        public void add(String side, Attributes type, Attribute attribute, Annotation options) {
            Length value = computeValue(type, attribute, options);
            if (value == null) {
                return;
            }

            // newSideMap guarantees the key exists, so null here means no value has been stored
            // for this edge yet.
            if (entries.get(side).get(type) == null) {
                entries.get(side).put(type, value);
            } else {
                // Example: adding 10pt and then 5pt for the same side and property stores 15pt.
                // Both are converted to points before summing, so mixed units add correctly.
                double summary = entries.get(side).get(type).getValue(CssUnit.PT) + value.getValue(CssUnit.PT);
                entries.get(side).put(type, CssValue.fromPoints(summary));
            }
            count++;
        }

        public Map<Attributes, Length> getSide(String side) {
            return entries.get(side);
        }

        /**
         * True when any of the side's four edges has a value; applyBorders only touches pages for
         * such sides.
         */
        public boolean hasSide(String side) {
            return entries.get(side).get(Attributes.MARGIN_BOTTOM) != null ||
                    entries.get(side).get(Attributes.MARGIN_LEFT) != null ||
                    entries.get(side).get(Attributes.MARGIN_RIGHT) != null ||
                    entries.get(side).get(Attributes.MARGIN_TOP) != null;
        }

        /**
         * All four keys are pre-inserted with null, so lookups and the edge comparisons always
         * find the key.
         */
        private static Map<Attributes, Length> newSideMap() {
            Map<Attributes, Length> map = new HashMap<Attributes, Length>();
            map.put(Attributes.MARGIN_BOTTOM, null);
            map.put(Attributes.MARGIN_LEFT, null);
            map.put(Attributes.MARGIN_RIGHT, null);
            map.put(Attributes.MARGIN_TOP, null);
            return map;
        }


        /**
         * Returns null when the attribute is not an AttributeReference, which add treats as
         * nothing to record.
         */
        private Length computeValue(Attributes type, Attribute attribute, Annotation options) {
            AttributeReference lengthValue = TypeConverter.asType(attribute, AttributeReference.class);
            if (lengthValue == null) {
                return null;
            }

            Length points;
            // unit type 2 is a percentage of the page size
            if (lengthValue.getPrimitiveType() == 2) {
                float percentage = lengthValue.getFloatValue((short) 2);
                // Left and right percentages are taken of the page width, top and bottom of the
                // height, all in points. Example: 10% on the left edge of a 600pt-wide page gives
                // 60pt.
                points = CssValue.fromPoints(type.equals(Attributes.MARGIN_LEFT) || type.equals(Attributes.MARGIN_RIGHT)
                        ? (options.getSize().getWidth().getValue(CssUnit.PT) * percentage) / 100.0
                        : (options.getSize().getHeight().getValue(CssUnit.PT) * percentage) / 100.0);
            } else {
                points = computeFromType(lengthValue);
            }
            return points;
        }

        /**
         * Reads the number in its own unit type and builds a Length with the matching factory;
         * types 5 to 9 choose pixels, centimetres, millimetres, inches and points in that order.
         */
        private Length computeFromType(AttributeReference value) {
            float val = value.getFloatValue(value.getPrimitiveType());
            switch (value.getPrimitiveType()) {
                case 5:
                    return CssValue.fromPixels(val);
                case 6:
                    return CssValue.fromCentimeters(val);
                case 7:
                    return CssValue.fromMillimeters(val);
                case 8:
                    return CssValue.fromInches(val);
                case 9:
                    return CssValue.fromPoints(val);
                // Any other unit type is read as pixels.
                default:
                    return CssValue.fromPixels(val);
            }
        }
    }

    /**
     * Does nothing for a document that is not an HtmlDocument, or when no margin value was
     * collected.
     */
    public static void applyBorders(HtmlDocument2 element, RenderingOptions options) {
        HtmlDocument htmlDocument = TypeConverter.asType(element, HtmlDocument.class);

        if (htmlDocument == null) {
            return;
        }

        StyleFactory sbox = (StyleFactory) htmlDocument.getContext().getService(
                StyleServiceProvider.class);

        // Style sheets keyed by side name; each of "first", "left" and "right" is expected here as
        // a StyleDeclaration, since each lookup result is used directly.
        Map sheets = sbox.getStyleSheets();
        final BorderCollector collector = new BorderCollector();
        for (String side : sideNames) {
            for (Attributes type : borderTypes) {
                int attribute = sbox.getPropertyId(type);
                if (((StyleDeclaration) sheets.get(side)).getProperty(attribute) != null) {
                    // The default page annotation supplies the page size for percentages on every
                    // side, the first, left and right ones included.
                    collector.add(side, type, ((StyleDeclaration) sheets.get(side)).getPropertyValue(attribute), options.getState().getDefaultPage());
                }
            }
        }

        if (!collector.hasEntries()) {
            return;
        }

        // Left and right agree, so one set of margins goes on the default page. A separate first
        // page is made only when the first side differs.
        if (collector.isLeftDistinct()) {
            Map<Attributes, Length> left = collector.getSide("left");
            applyValues(options.getState().getDefaultPage(), left);
            // The first side also matches, so the default page already covers it.
            if (collector.isFirstMatching()) {
                return;
            }

            ensureFirstBorder(options);
            Map<Attributes, Length> first = collector.getSide("first");
            applyValues(options.getState().getFirstPage(), first);

            return;
        }

        // Left and right differ, so each side with values gets its own page annotation; ensured
        // keeps the left and right pair from being set up twice.
        boolean ensured = false;
        for (String side : sideNames) {
            if (collector.hasSide(side)) {
                Map<Attributes, Length> s = collector.getSide(side);
                switch (sideOrder.indexOf(side)) {
                    case 0:
                        ensureFirstBorder(options);
                        applyValues(options.getState().getFirstPage(), s);
                        break;
                    case 1:
                    case 2:
                        if (!ensured) {
                            ensureSideBorders(options);
                            ensured = true;
                        }
                        // Index 1 or 2 picks the left or right page, which ensureSideBorders
                        // created when a side first needed it.
                        applyValues("left".equals(side) ? options.getState().getLeftPage() : options.getState().getRightPage(), s);
                        break;
                }
            }
        }

        // When both a first page and a right page exist, the first page is completed from the
        // right page.
        if (options.getState().getFirstPage() != null && options.getState().getRightPage() != null) {
            if (!sbox.hasStyleSheet("first")) {
                // Without a "first" style sheet, the right page annotation is passed as the first
                // page itself.
                options.getState().setFirstPage(options.getState().getRightPage());
            } else {
                // Only edges still auto are copied, so margins already set from the first sheet
                // are kept.
                if (options.getState().getFirstPage().getMargins().getBottom().isAuto()) {
                    options.getState().getFirstPage().getMargins().setBottom(options.getState().getRightPage().getMargins().getBottom());
                }
                if (options.getState().getFirstPage().getMargins().getTop().isAuto()) {
                    options.getState().getFirstPage().getMargins().setTop(options.getState().getRightPage().getMargins().getTop());
                }
                if (options.getState().getFirstPage().getMargins().getLeft().isAuto()) {
                    options.getState().getFirstPage().getMargins().setLeft(options.getState().getRightPage().getMargins().getLeft());
                }
                if (options.getState().getFirstPage().getMargins().getRight().isAuto()) {
                    options.getState().getFirstPage().getMargins().setRight(options.getState().getRightPage().getMargins().getRight());
                }
            }
        }
    }

    /**
     * Writes each non-null length onto the annotation's margins in points. An edge is written only
     * while it is still auto, so an earlier value on the same annotation wins.
     */
    private static void applyValues(Annotation option, Map<Attributes, Length> values) {
        for (Map.Entry<Attributes, Length> entry : values.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }

            // The four key values select the bottom, left, right and top edges; any other key is
            // ignored.
            switch (entry.getKey().getValue()) {
                case 163:
                    if (option.getMargins().getBottom().isAuto()) {
                        option.getMargins().setBottom(LengthValue.fromLength(CssValue.fromPoints(entry.getValue().getValue(CssUnit.PT))));
                    }
                    break;
                case 164:
                    if (option.getMargins().getLeft().isAuto()) {
                        option.getMargins().setLeft(LengthValue.fromLength(CssValue.fromPoints(entry.getValue().getValue(CssUnit.PT))));
                    }
                    break;
                case 165:
                    if (option.getMargins().getRight().isAuto()) {
                        option.getMargins().setRight(LengthValue.fromLength(CssValue.fromPoints(entry.getValue().getValue(CssUnit.PT))));
                    }
                    break;
                case 166:
                    if (option.getMargins().getTop().isAuto()) {
                        option.getMargins().setTop(LengthValue.fromLength(CssValue.fromPoints(entry.getValue().getValue(CssUnit.PT))));
                    }
                    break;
            }
        }
    }


    /**
     * Keeps an existing first page; otherwise creates one with the default page's size.
     */
    private static void ensureFirstBorder(RenderingOptions options) {
        Annotation annotation = options.getState().getFirstPage();
        options.getState().setFirstPage(annotation != null ? annotation : new Annotation(options.getState().getDefaultPage().getSize()));
    }

    /**
     * Creates whichever of the right and left pages is missing, sized like the default page, and
     * stores both together; setSidePages takes the right page first.
     */
    private static void ensureSideBorders(RenderingOptions options) {
        Annotation right = options.getState().getRightPage();
        Annotation rightPage = right != null ? right : new Annotation(options.getState().getDefaultPage().getSize());
        Annotation left = options.getState().getLeftPage();
        Annotation leftPage = left != null ? left : new Annotation(options.getState().getDefaultPage().getSize());
        options.getState().setSidePages(rightPage, leftPage);
    }
}
