/*
 * Turns CSS length strings into pixel floats, using unit scales read from CssUnits when the
 * resolver is created. A trailing two-character unit or '%' is split off, then the number is
 * parsed and scaled. Non-percentage results are memoised by their exact text. Percentages are then
 * scaled against a reference point chosen by property name: the transform origin passed in, or
 * emSize and viewHeight when that origin is empty. em values look up the node's font-size
 * attribute through a recursive call.
 */
package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.globalization.InvariantCulture;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.NumberFormatter;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ParseUtils;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeHelper;

// 
// Parses CSS length values into their pixel representation.
// 
class CssLengthResolver {
    /**
     * Keyed by the value text alone, so a later call with the same text returns the first result
     * whatever the node or property. Percentages are never stored.
     */
    private final GenericDictionary<String, Float> resolvedCache = new GenericDictionary<String, Float>();
    /**
     * Property names whose percentages use the reference X, the reference Y, or the normalised
     * diagonal.
     */
    private final GenericList<String> horizontalKeys = new GenericList<String>(SystemArray.asList(new String[]{"x", "width"}));

    private final GenericList<String> verticalKeys = new GenericList<String>(SystemArray.asList(new String[]{"y", "height"}));
    private final GenericList<String> diagonalKeys = new GenericList<String>(SystemArray.asList(new String[]{"xy"}));
    /**
     * In this class it serves only as the X reference for percentages when the transform origin is
     * empty. em units use the node's font-size instead.
     */
    private float emSize = 0;
    private float pxScale = CssUnits.getPxScale();
    private float inchScale = CssUnits.getInchScale();
    private float cmScale = CssUnits.getCmScale();
    private float mmScale = CssUnits.getMmScale();
    private float pcScale = CssUnits.getPcScale();
    private float ptScale = CssUnits.getPtScale();
    private float viewHeight = 0;
    /**
     * Index positions matter: the switch below maps 2 (pt) through 9 (pc). Any other index,
     * including "" and px, leaves the number unscaled.
     */
    private static final NameTable unitNames = new NameTable("", "px", "pt", "em", "ex", "%", "in", "cm", "mm", "pc");

    public float getEmSize() {
        return emSize;
    }

    public void setEmSize(float value) {
        emSize = value;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(float value) {
        viewHeight = value;
    }

    /**
     * Gets a Float from a CSS Length Specifier.
     * Supported Length Units: em; ex; points; picas; pixels; centimeters; inches; millimeters; percentage
     *
     * @param value        The CSS length to resolve
     * @param propertyName The property to which the length belongs
     * @param node         The node the property is applied to
     * @return the length in pixels, or 0 if it can't be parsed
     */
    float resolveLength(String value, String propertyName, StyleNode node) {
        // Passes a copy of the default point as the origin, so percentages fall back to emSize and
        // viewHeight when that point reports empty.
        return resolveLengthWithBase(value, propertyName, node, PointF.DEFAULT.copy());
    }

    float resolve(String value, String propertyName, StyleNode node) {
        return resolveLength(value, propertyName, node);
    }

    /** A length whose percentages refer to the given viewport (SVG 1.1, 7.10). */
    float resolveInViewport(String value, String propertyName, StyleNode node, com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF viewport) {
        // With a 200 by 100 viewport, "50%" gives 100 for width and 50 for height.
        return resolveLengthWithBase(value, propertyName, node, new PointF(viewport.getWidth(), viewport.getHeight()));
    }

    float resolveLengthWithBase(String value, String propertyName, StyleNode node, PointF transformOrigin) {
        // English (United States)
        new InvariantCulture("en-US");
        try {
            float fvalue;
            if (resolvedCache.containsKey(value)) {
                return resolvedCache.get_Item(value);
            }
            boolean cacheable = true;
            String unit = StringExtensions.EMPTY;
            String stemp = value;
            // Values under three characters have no unit parsed, so "5" resolves as 5 px.
            if (value.length() >= 3) {
                float[] defaultStringToFloat = new float[]{0};
                // Stray dots are trimmed so "1.5" tests "5" and "10." tests "0", which keeps
                // numbers from being read as a unit. "12pt" tests "pt", which fails to parse, so
                // it splits into 12 and pt.
                if (!NumberFormatter.tryParse(StringExtensions.trimChars(StringExtensions.substring(value, value.length() - 2, 2), new char[]{'.'}), defaultStringToFloat)) {
                    // The last two characters are not numeric, so they are the unit
                    unit = StringExtensions.substring(value, value.length() - 2, 2);
                    stemp = StringExtensions.substring(value, 0, value.length() - 2);
                }
            }

            // Runs after the two-character test because "50%" first splits as "5" and "0%". This
            // check overrides that with 50 and %.
            if (StringExtensions.endsWith(value, "%")) {
                unit = StringExtensions.substring(value, value.length() - 1, 1);
                stemp = StringExtensions.substring(value, 0, value.length() - 1);
            }
            fvalue = TypeHelper.roundToFloat(ParseUtils.parseDouble(stemp, 167, InvariantCulture.getInvariant()), 15);
            switch (unitNames.indexOf(unit)) {
                case 2:
                    fvalue *= ptScale;
                    break;
                case 3: {
                    float fontSize = 1;
                    // The font-size lookup passes "font-size" as the property name, so an em
                    // inside font-size uses factor 1 and the recursion stops. For example, "2em"
                    // with font-size "12px" gives 24.
                    if (!"font-size".equals(propertyName) && node != null && node.attributes.containsKey("font-size")) {
                        fontSize = resolveLength(node.attributes.get_Item("font-size").toString(), "font-size", node);
                    }
                    fvalue *= fontSize;
                    break;
                }
                case 4:
                    // ex divides by a fixed factor and does no font lookup.
                    fvalue /= 4.30554f;
                    break;
                case 5:
                    // Percentages depend on the reference point, so they skip the cache.
                    cacheable = false;
                    break;
                case 6:
                    fvalue *= inchScale;
                    break;
                case 7:
                    fvalue *= cmScale;
                    break;
                case 8:
                    fvalue *= mmScale;
                    break;
                case 9:
                    fvalue *= pcScale;
                    break;
                default:
                    // Assume unit is 'px'
                    break;
            }
            if (cacheable) {
                resolvedCache.addItem(value, fvalue);
            }
            PointF referencePoint = transformOrigin.isEmpty() ? new PointF(emSize, viewHeight) : transformOrigin.copy();
            // A percentage for a property in none of the three lists is returned as the bare
            // number, so "50%" for r gives 50.
            if (StringExtensions.endsWith(value, "%")) {
                if (horizontalKeys.containsItem(propertyName)) {
                    fvalue *= referencePoint.getX() / 100f;
                }
                if (verticalKeys.containsItem(propertyName)) {
                    fvalue *= referencePoint.getY() / 100f;
                }
                if (diagonalKeys.containsItem(propertyName)) {
                    // The diagonal reference is sqrt(X² + Y²) / sqrt(2). For 200 by 100 that is
                    // about 158.1, so "50%" gives about 79.06.
                    fvalue *= TypeHelper.roundToFloat(MathUtil.sqrt(referencePoint.getX() * referencePoint.getX() + referencePoint.getY() * referencePoint.getY()) / MathUtil.sqrt(2.0), 14) / 100f;
                }
            }
            return fvalue;
        } catch (RuntimeException ignored) {
            // invalid lengths resolve to 0
            return 0;
        }
    }

    /**
     * Returns a percentage of the box width or height, so 25 on a box 200 wide gives 50.
     */
    float resolvePercentage(RectF boundingBox, float percentage, boolean isWidth) {
        float comparison = isWidth ? boundingBox.getWidth() : boundingBox.getHeight();
        return comparison / 100f * percentage;
    }
}
