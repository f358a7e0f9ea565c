/*
 * Turns the fill and stroke settings of a VML shape into a fill format and a line format, and
 * writes such formats back out as VML attributes and fill children. On reading, mergeFormats first
 * lays the shape's own attributes and children over those of its shape type.
 * applyShapeFormatWithFlags then sets fill type, gradient, picture and line properties, resolves
 * the four color strings (fill, second fill, stroke, second stroke) against each other, and adds
 * opacity transforms and gradient stops. On writing, writeFormat dispatches on the fill type to
 * one writer per kind, which store colors and opacities through extractColorStops; the type codes
 * map back and forth, for example VML fill type 4 to picture fill mode 0 and back.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CssValueParser;
import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeTypeElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlFill2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlShape6;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlStrokeElement;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ImagePart;
import com.belvovio.watermark.internal.c.a.s.internal.packaging.PartLookup;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.FloatChecks;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

// Converts VML fill and stroke settings to fill and line formats, and writes those formats back to VML elements.
class FillStrokeConverter {
    // #region Fields
    private static StringIndexMap dashStyleLookup = new StringIndexMap(new String[]{
        "solid", "dot", "dash", "longdash", "dashdot", "longdashdot", "longdashdotdot",
        "shortdash", "shortdot", "shortdashdot", "shortdashdotdot"});
    /**
     * Key j belongs to the color at index j of colorModels and sourceStrings (fill, second fill,
     * line, second line); matching is by substring, so a string naming "fillback" also contains
     * "fill", and "lineback" also contains "line".
     */
    private static final String[] fillLineKeys = {"fill", "fillback", "line", "lineback"};
    // #endregion

    // #region Public methods
    // Applies shape format, merging fill and line formatting from vml element and shape type.
    public static void applyShapeFormat(ILineFormat fill, ArrowLineFormat line, VmlElement currentElement, ShapeTypeElement shapeType, ResourceCache3 resources) {
        // The merged element takes each attribute from the shape unless it is unset there, then
        // from the shape type.
        VmlElement merged;
        // merge fill and line info from vml element and it's shape type 
        merged = mergeFormats(currentElement, shapeType);
        // apply to fill and line
        applyShapeFormatDefaults(fill, line, merged, resources);
    }

    // Applies shape format using default fill and stroke enabled.
    public static void applyShapeFormatDefaults(ILineFormat fill, ArrowLineFormat line, VmlElement currentElement, ResourceCache3 resources) {
        // Both defaults are true, so a shape with no filled or stroked attribute and no on value
        // in its children is treated as filled and stroked.
        applyShapeFormatWithFlags(fill, line, currentElement, true, true, resources);
    }

    // Applies shape format with explicit default fill and stroke flags.
    public static void applyShapeFormatWithFlags(ILineFormat fill, ArrowLineFormat line, VmlElement currentElement, boolean defaultFilled, boolean defaultStroked, ResourceCache3 resources) {
        // With either target null the method returns before touching the other one.
        if (fill == null || line == null)
            return;
        // main fill part (start inherited colors)
        String fillColor = currentElement.getFillColor();
        // These stay null or 1 unless a gradient or pattern fill child sets them; a null second
        // color is later marked resolved without parsing.
        String fillColor2 = null;
        String fillColors = null;
        float fillOpacity = 1f;
        float fillOpacity2 = 1f;
        VmlFill2 vmlFill = (VmlFill2)currentElement.getChild("fill");
        // The element's filled attribute decides first, falling back to defaultFilled; the fill
        // child's on value may still override it below.
        boolean filled = VmlElement.resolveFlag(currentElement.getFilled(), defaultFilled);
        if (vmlFill != null) {
            // A non-null id on the fill child replaces the element's fill color as the first color
            // string.
            if (vmlFill.getId() != null)
                fillColor = vmlFill.getId();
            filled = VmlElement.resolveFlag(vmlFill.getOn(), filled);
            fillOpacity = parseFloatOr(vmlFill.getOpacity(), "1");
            // When the fill is off, no type-specific setting is applied and the fill type is
            // forced to 0 further down.
            if (filled) {
                switch(vmlFill.getType()) {
                    // VML types 0 and 1 both give a solid fill, fill type 1.
                    case 0:
                    case 1:
                        fill.setFillType((byte)1);
                        break;
                    // The angle defaults to 0 when absent; color2, opacity2 and the colors list
                    // feed the second gradient stop and the optional stop list parsed at the end.
                    case 2:
                        // linear gradient
                        fill.setFillType((byte)2);
                        fill.getGradient().setGradientShape((byte)0);
                        fill.getGradient().setLinearGradientAngle(parseFloatOr(vmlFill.getAngle(), "0"));
                        fill.getGradient().setLinearGradientScaled((byte)1);
                        fillColor2 = vmlFill.getColor2();
                        fillOpacity2 = parseFloatOr(vmlFill.getOpacity2(), "1");
                        fillColors = vmlFill.getColors();
                        break;
                    case 3:
                        // radial gradient around the focus position
                        fill.setFillType((byte)2);
                        fill.getGradient().setGradientShape((byte)1);
                        fillColor2 = vmlFill.getColor2();
                        fillOpacity2 = parseFloatOr(vmlFill.getOpacity2(), "1");
                        fillColors = vmlFill.getColors();
                        String focusPosition = vmlFill.getFocusPosition();
                        float offsetX, offsetY;
                        // With no focus position the center "0.5,0.5" is used; a part that does
                        // not parse as a number becomes 0, so "0.3" alone gives offsets 0.3 and 0,
                        // and "abc" gives 0 and 0.
                        if (focusPosition == null)
                            focusPosition = "0.5,0.5";
                        // The parser reads x, skips whitespace and one separator character, then
                        // reads y; the pair is stored as the gradient transform with zero scale,
                        // which writeGradientFill reads back as focus position and focus size.
                        CssValueParser reader = new CssValueParser(focusPosition);
                        if (FloatExtensions.isNaN(offsetX = reader.parseNumber()))
                            offsetX = 0;
                        offsetY = 0;
                        reader.skipWhitespace();
                        if (reader.remaining() > 0) {
                            reader.nextChar(); //skip comma char
                            offsetY = reader.parseNumber();
                            if (FloatExtensions.isNaN(offsetY))
                                offsetY = 0;
                        }
                        ((GradientFormat) fill.getGradient()).setTransform(offsetX, offsetY, 0, 0);
                        break;
                    // Types 4 and 6 both become picture fills and differ only in fill mode, 0 and
                    // 1, which writePictureFill maps back to 4 and 6.
                    case 4:
                        applyPictureFill(vmlFill, fill, resources);
                        fill.getPictureFormat().setPictureFillMode(0);
                        break;
                    // Type 5 becomes fill type 3, whose fore and back colors later receive the
                    // first and second color strings.
                    case 5:
                        fill.setFillType((byte)3);
                        fillOpacity2 = parseFloatOr(vmlFill.getOpacity2(), "1");
                        fillColor2 = vmlFill.getColor2();
                        break;
                    case 6:
                        applyPictureFill(vmlFill, fill, resources);
                        fill.getPictureFormat().setPictureFillMode(1);
                        break;
                    // Any other type leaves the fill type as it was before this call.
                    default:
                        break;
                }
            }
        }
        else if (filled)
            fill.setFillType((byte)1);
        // Runs after the child handling, so a fill switched off by the attribute or by the child's
        // on value ends as fill type 0, whatever type the format held before.
        if (!filled)
            fill.setFillType((byte)0);
        // main (border) line part
        VmlStrokeElement vmlStroke = (VmlStrokeElement)currentElement.getChild("stroke");
        // An absent stroke color becomes the empty string, which the color resolution below treats
        // as nothing to parse.
        String strokeColor = currentElement.getStrokeColor(); // optional
        if (strokeColor == null)
            strokeColor = "";
        String strokeColor2 = null;
        float strokeOpacity = 1.0f;
        String strokeWeight = currentElement.getStrokeWeight(); // optional
        if (strokeWeight == null)
            strokeWeight = "1"; // default unitless
        // Same flag rule as for the fill: the attribute, else the default, and then the stroke
        // child's on mode.
        boolean stroked = VmlElement.resolveFlag(currentElement.getStroked(), defaultStroked);
        if (vmlStroke != null) {
            // A non-null getShapeId value on the stroke child replaces the weight string, and a
            // non-null color replaces the stroke color.
            if (vmlStroke.getShapeId() != null)
                strokeWeight = vmlStroke.getShapeId();
            if (vmlStroke.getColor() != null)
                strokeColor = vmlStroke.getColor();
            stroked = VmlElement.resolveFlag(vmlStroke.getOnMode(), stroked);
            if (stroked) {
                strokeColor2 = vmlStroke.getColor2();
                strokeOpacity = parseFloatOr(vmlStroke.getWeight(), "1");
                // -1 marks an unset value here: line style and join fall back to 0, and the cap to
                // 2.
                line.setStyle(vmlStroke.getLineStyle() != -1 ? vmlStroke.getLineStyle() : (byte)0);
                line.setJoinStyle(vmlStroke.getJoinStyle() != -1 ? vmlStroke.getJoinStyle() : (byte)0);
                // The miter limit is read only for join style 2, with 8 when absent.
                if (line.getJoinStyle() == (byte)2)
                    line.setMiterLimit(parseFloatOr(vmlStroke.getMiterLimit(), "8"));
                line.setCapStyle(vmlStroke.getEndCap() != -1 ? vmlStroke.getEndCap() : (byte)2);
                applyDashStyle(vmlStroke, line);
            }
        }
        // Without a stroke child, a stroked shape still gets a solid line fill and a width parsed
        // from the weight string (default "1"), but style, join, cap and dash keep their earlier
        // values.
        if (stroked) {
            line.getFillFormat().setFillType((byte)1);
            line.setWidth(new CssValueParser(strokeWeight).parseCoordinate());
        }

        // expand filler string to individual color attributes
        IColorFormat[] colorModels = new IColorFormat[4];
        // Picks the slots the color strings are parsed into; fill types 0 and 4 leave slots 0 and
        // 1 null, and in the rounds below a null slot is marked resolved without parsing.
        switch (fill.getFillType()) {
            case 1:
                colorModels[0] = fill.getSolidFillColor();
                colorModels[1] = fill.getPatternFormat().getBackColorFormat();
                break;
            // Two default stops at positions 0 and 1 give slots for the first and second gradient
            // colors; a colors list replaces them at the end of the method.
            case 2:
                fill.getGradient().getStops().addStop(0.0f, 7);
                fill.getGradient().getStops().addStop(1.0f, 136);
                colorModels[0] = fill.getGradient().getStops().getStopAt(0).getColorFormat();
                colorModels[1] = fill.getGradient().getStops().getStopAt(1).getColorFormat();
                break;
            case 3:
                colorModels[0] = fill.getPatternFormat().getForeColorFormat();
                colorModels[1] = fill.getPatternFormat().getBackColorFormat();
                break;
        }
        // Line slots exist only when the line fill is solid, which the stroked branch above sets.
        if (line.getFillFormat().getFillType() == 1) {
            colorModels[2] = line.getFillFormat().getSolidFillColor();
            colorModels[3] = line.getFillFormat().getPatternFormat().getBackColorFormat();
        }

        String[] sourceStrings = new String[]{
            fillColor,
            fillColor2,
            strokeColor,
            strokeColor2
            };
        // Bit n set means color n is settled; only the low four bits are used, and the 0xFF masks
        // keep the byte's sign out of the tests.
        byte colorsCompleted = 0;
        byte lastCompleted;
        // colors may refer to each other by keyword, so resolve them in rounds until nothing changes
        do {
            lastCompleted = colorsCompleted;
            // Example: fill "red" and stroke "fill darken(50)" with no second colors. In round one
            // "red" names no key and is parsed into slot 0, the nulls at 1 and 3 are marked, and
            // the stroke string contains "fill" but slot 0 is already settled, so it is parsed
            // with slot 0 among the fallbacks. Round two changes nothing and the loop ends.
            for (int n = 0; n < colorModels.length; n++) {
                if (((colorsCompleted & 0xFF) & (1 << n)) != 0)
                    continue;
                boolean bDone = true;
                // A null or empty string settles the color at once without touching its slot.
                if (sourceStrings[n] == null || "".equals(sourceStrings[n]))
                    colorsCompleted |= (byte)(1 << n);
                else {
                    // The scan includes j equal to n, so a string holding its own key, such as a
                    // fill color containing "fill", is never settled here and falls to the final
                    // pass.
                    for (int j = 0; j < colorModels.length; j++) {
                        if (((colorsCompleted & 0xFF) & (1 << j)) != 0)
                            continue;
                        // Only keys of still unsettled colors block parsing; each newly set bit
                        // can free another color in the next round, and the loop stops after a
                        // round that adds no bit, after at most five rounds.
                        if (StringHelper.indexOf(sourceStrings[n], fillLineKeys[j]) >= 0) {
                            bDone = false;
                            break;
                        }
                    }
                    // All four slots are passed along as fallbacks; the bit is set even when the
                    // slot is null.
                    if (bDone) {
                        if (colorModels[n] != null)
                            new CssValueParser(sourceStrings[n]).parseColorWithFallbacks(colorModels[n],
                                colorModels[0], colorModels[1], colorModels[2], colorModels[3]);
                        colorsCompleted |= (byte)(1 << n);
                    }
                }
            }
        } while ((lastCompleted & 0xFF) != (colorsCompleted & 0xFF));
        // and now set final part of colors
        for (int n = 0; n < colorModels.length; n++) {
            // Colors left here refer to each other in a cycle or to themselves, such as a fill
            // naming "line" while the line names "fill"; they are parsed without fallbacks.
            if (((colorsCompleted & 0xFF) & (1 << n)) != 0)
                continue;
            new CssValueParser(sourceStrings[n]).parseColor(colorModels[n]);
        }
        // (and now set opacity if any)
        if (fill.getFillType() != 0) {
            // Opacity is stored as color transform 5, which extractColorStops reads back as the
            // opacity attribute; a value of 1 or more adds nothing.
            if (fillOpacity < 1.0f && colorModels[0] != null) {
                colorModels[0].getColorTransforms().add(5, fillOpacity);
            }
            if (fillOpacity2 < 1.0f) {
                colorModels[1].getColorTransforms().add(5, fillOpacity2);
            }
        }
        // Stroke opacity goes to slot 2 whether or not the fill is off.
        if (strokeOpacity < 1.0f) {
            colorModels[2].getColorTransforms().add(5, strokeOpacity);
        }

        // parse fillColors and put actual color into gradient fill stops
        if (fill.getFillType() == 2 && fillColors != null && !"".equals(fillColors)) {
            // Clearing drops the two default stops; each entry is an offset and a color, entries
            // split by one character, so "0 red; 0.5 blue; 1 green" yields three stops.
            fill.getGradient().getStops().clear();
            CssValueParser reader = new CssValueParser(fillColors);
            reader.skipWhitespace();
            while (reader.remaining() > 0) {
                // A non-numeric offset ends the whole method, keeping only the stops added before
                // it, so a list whose first offset fails leaves no stops.
                float offset = reader.parseNumber();
                if (FloatExtensions.isNaN(offset))
                    return;
                else {
                    // The new stop is last, so size() - 1 addresses its color format for the
                    // parser.
                    fill.getGradient().getStops().addStop(offset, -1);
                    reader.parseColorWithFallbacks(fill.getGradient().getStops().getStopAt(fill.getGradient().getStops().size() - 1).getColorFormat(),
                        colorModels[0], colorModels[1], colorModels[2], colorModels[3]);
                    reader.skipWhitespace();
                    if (reader.remaining() > 0)
                        reader.nextChar(); // skip ';'
                    reader.skipWhitespace();
                }
            }
        }
    }
    // #endregion

    // #region Dash style converter
    private static void applyDashStyle(VmlStrokeElement vmlStroke, ArrowLineFormat line) {
        // Example: "4 2" starts with a digit, so 4 and 2 are read until parsing fails and stored
        // as a custom pattern with dash style 11; "DashDot", lowercased with the invariant
        // culture, is not numeric and becomes its table index 4.
        String text = vmlStroke.getDashStyle(); // optional
        if (text == null)
            text = "solid";
        else
            text = StringHelper.toLowerCulture(text, Culture.getInvariant());
        CssValueParser reader = new CssValueParser(text);
        reader.skipWhitespace();
        if (reader.peekChar() >= '0' && reader.peekChar() <= '9') {
            // it's array of sizes
            float f;
            ResizableList<Float> floats = new ResizableList<>();
            while (!FloatExtensions.isNaN(f = reader.parseNumber())) {
                floats.addItem(f);
            }
            line.setDashStyle((byte)11);
            line.setCustomDashPattern(CoreUtils.toFloatArrayFromList(floats));
        }
        else {
            // Named styles take their position in dashStyleLookup as the style code, so "solid" is
            // 0 and "shortdashdotdot" is 10; an absent style is looked up as "solid".
            int id = dashStyleLookup.indexOf(text);
            line.setDashStyle((byte)id);
        }
    }
    // #endregion

    // #region Picture fill helper
    private static void applyPictureFill(VmlFill2 vmlFill2, ILineFormat lineFormat, ResourceCache3 resources) {
        // Fill type 4 is set even without a relationship id, in which case no image is attached.
        lineFormat.setFillType((byte)4);
        String relId = vmlFill2.getRelId();
        // The id is resolved through the part lookup to a package part, whose image comes from the
        // resource cache.
        if (relId != null) {
            PartLookup pkg = resources.getPartLookup();
            ((PictureFillFormat) lineFormat.getPictureFormat()).getPicture().setImage(resources.getImage(pkg.findPart(relId).getPart()));
        }
    }
    // #endregion

    // #region Internal
    // Merges fill and stroke formatting from the corresponding shape type into a composite VML element.
    private static VmlElement mergeFormats(VmlElement currentElement, ShapeTypeElement templateElement) {
        // A new composite is built only when both the element and its shape type are given; each
        // string takes the element's value unless it is null, and each flag unless it is 0.
        if (currentElement != null && templateElement != null) {
            VmlShape6 result = new VmlShape6();
            // color
            result.setFillColor(coalesceString(currentElement.getFillColor(), templateElement.getFillColor()));
            result.setFilled(pickNonZero(currentElement.getFilled(), templateElement.getFilled()));
            VmlFill2 vmlFill = (VmlFill2)currentElement.getChild("fill");
            VmlFill2 vmlFillT = (VmlFill2)templateElement.getChild("fill");
            // Children are merged field by field only when both sides have one; otherwise the one
            // child present is attached as is.
            if (vmlFill != null && vmlFillT != null) {
                VmlFill2 sr = new VmlFill2();
                result.addChild(ColorChoice2.create("fill", sr));

                sr.setType(pickNonZeroFallback(vmlFill.getType(), vmlFillT.getType()));
                sr.setAngle(coalesceString(vmlFill.getAngle(), vmlFillT.getAngle()));
                sr.setId(coalesceString(vmlFill.getId(), vmlFillT.getId()));
                sr.setColor2(coalesceString(vmlFill.getColor2(), vmlFillT.getColor2()));
                sr.setColors(coalesceString(vmlFill.getColors(), vmlFillT.getColors()));
                sr.setOn(pickNonZero(vmlFill.getOn(), vmlFillT.getOn()));
                sr.setOpacity(coalesceString(vmlFill.getOpacity(), vmlFillT.getOpacity()));
                sr.setOpacity2(coalesceString(vmlFill.getOpacity2(), vmlFillT.getOpacity2()));
                sr.setFocusPosition(coalesceString(vmlFill.getFocusPosition(), vmlFillT.getFocusPosition()));
                sr.setRelId(coalesceString(vmlFill.getRelId(), vmlFillT.getRelId()));
            }
            else if (vmlFill != null)
                result.addChild(ColorChoice2.create("fill", vmlFill));
            else if (vmlFillT != null)
                result.addChild(ColorChoice2.create("fill", vmlFillT));

            // line
            result.setStroked(pickNonZero(currentElement.getStroked(), templateElement.getStroked()));
            result.setStrokeColor(coalesceString(currentElement.getStrokeColor(), templateElement.getStrokeColor()));
            result.setStrokeWeight(coalesceString(currentElement.getStrokeWeight(), templateElement.getStrokeWeight()));
            VmlStrokeElement vmlStroke = (VmlStrokeElement)currentElement.getChild("stroke");
            VmlStrokeElement vmlStrokeT = (VmlStrokeElement)templateElement.getChild("stroke");
            if (vmlStroke != null && vmlStrokeT != null) {
                VmlStrokeElement sr = new VmlStrokeElement();
                result.addChild(ColorChoice2.create("stroke", sr));
                sr.setFillType(pickNonZeroFallback(vmlStroke.getFillType(), vmlStrokeT.getFillType()));
                sr.setShapeId(coalesceString(vmlStroke.getShapeId(), vmlStrokeT.getShapeId()));
                sr.setColor(coalesceString(vmlStroke.getColor(), vmlStrokeT.getColor()));
                sr.setColor2(coalesceString(vmlStroke.getColor2(), vmlStrokeT.getColor2()));
                sr.setDashStyle(coalesceString(vmlStroke.getDashStyle(), vmlStrokeT.getDashStyle()));
                // For join, line style and end cap, -1 marks an unset value, so the shape type's
                // value is used then.
                sr.setJoinStyle(vmlStroke.getJoinStyle() != -1 ? vmlStroke.getJoinStyle() : vmlStrokeT.getJoinStyle());
                sr.setLineStyle(vmlStroke.getLineStyle() != -1 ? vmlStroke.getLineStyle() : vmlStrokeT.getLineStyle());
                sr.setEndCap(vmlStroke.getEndCap() != -1 ? vmlStroke.getEndCap() : vmlStrokeT.getEndCap());
                sr.setMiterLimit(coalesceString(vmlStroke.getMiterLimit(), vmlStrokeT.getMiterLimit()));
                sr.setOnMode(pickNonZero(vmlStroke.getOnMode(), vmlStrokeT.getOnMode()));
            }
            else if (vmlStroke != null)
                result.addChild(ColorChoice2.create("stroke", vmlStroke));
            else if (vmlStrokeT != null)
                result.addChild(ColorChoice2.create("stroke", vmlStrokeT));

            // The composite carries only fill and stroke attributes and children; other attributes
            // of the inputs are not copied over.
            return result;
        }
        else if (currentElement != null)
            return currentElement;
        else if (templateElement != null)
            return currentElement;
        else
            return null;
    }

    // Returns the first non-null string or the fallback when the first is null.
    private static String coalesceString(String first, String second) {
        // Only null selects the second value, so an empty string from the element still wins over
        // the shape type.
        return first != null ? first : second;
    }

    // Returns the first non-zero value, otherwise the second value.
    private static int pickNonZero(int first, int second) {
        // Zero counts as unset; for example 0 and 2 give 2, while 1 and 2 give 1.
        return first != 0 ? first : second;
    }

    // Returns the first non-zero value, otherwise the second value.
    private static int pickNonZeroFallback(int first, int second) {
        return first != 0 ? first : second;
    }
    // #endregion

    // #region Writing fill and line formats to shape element.
    public static void writeFormat(VmlElement element, ILineFormat fill, ArrowLineFormat line, ShapeIdRegistry registry) {
        // Fill types 1 to 4 each have a writer; any other type, 0 included, writes filled as 2.
        switch (fill.getFillType()) {
            case 1:
                writeSolidFill(element, fill);
                break;
            case 2:
                writeGradientFill(element, fill);
                break;
            case 3:
                writePatternFill(element, fill, registry);
                break;
            case 4:
                writePictureFill(element, (PictureFillFormat) fill.getPictureFormat(), registry);
                break;
            default:
                element.setFilled(2);
                break;
        }
        // A line fill type of 0 or -1 means no line and is written as stroked 2; otherwise stroked
        // is 1 and the color is taken from the solid fill color.
        if (line.getFillFormat().getFillType() == 0 || line.getFillFormat().getFillType() == -1)
            element.setStroked(2);
        else {
            if (!!!FloatChecks.isFinite(line.getWidth()))
                element.setStrokeWeight(StringHelper.format("{0}pt", LongConverter.formatFloat((float) line.getWidth())));
            element.setStroked(1);

            element.setStrokeColor(line.getFillFormat().getSolidFillColor().toString(0));
        }
    }

    // Writes a solid fill to the shape element based on foreground color and transparency.
    private static void writeSolidFill(VmlElement element, ILineFormat fill) {
        // resolveSchemeColor evaluates scheme color 12 against the default color; when the low
        // byte of the result's index is under 255, a fill child with type 1 carries the color and
        // its opacity, otherwise the filled and fillColor attributes are written.
        int transp = resolveSchemeColor(fill.getSolidFillColor(), Color2.getDefaults().toColor()).getIndex() & 0xFF;
        if (transp < 255) {
            VmlFill2 vmlFill = createFillElement(element);
            vmlFill.setOn(1);
            vmlFill.setType(1);
            writeFillStartEnd(vmlFill, fill.getSolidFillColor());
        }
        else {
            element.setFilled(1);
            element.setFillColor(fill.getSolidFillColor().toString(0));
        }
    }

    // Writes a gradient fill to the shape element, handling linear and radial shapes and customizable stops.
    private static void writeGradientFill(VmlElement element, ILineFormat fill) {
        VmlFill2 vmlFill = createFillElement(element);
        vmlFill.setOn(1);
        boolean useRadial;
        // shape may be unknown or unsupported
        GradientFormat grad = (GradientFormat) fill.getGradient();
        // Shapes -1 and 0 are written as a linear gradient (type 2) with angle and rotate flag;
        // any other shape as radial (type 3) with focus position and size from the transform
        // offsets and scales.
        switch (grad.getGradientShape()) {
            case -1:
            case 0:
                useRadial = false;
                break;
            default:
                useRadial = true;
                break;
        }

        if (!useRadial) {
            vmlFill.setType(2);
            vmlFill.setRotate(toRotateFlag(fill.getRotateWithShape()));
            vmlFill.setAngle(LongConverter.formatFloatShort(grad.getLinearGradientAngle()));
        }
        else {
            vmlFill.setType(3);
            vmlFill.setFocusPosition(StringHelper.format("{0},{1}",
                LongConverter.formatFloatShort(grad.getTransformOffsetX()), LongConverter.formatFloatShort(grad.getTransformOffsetY())));
            vmlFill.setFocusSize(StringHelper.format("{0},{1}",
                LongConverter.formatFloatShort(grad.getTransformScaleX()), LongConverter.formatFloatShort(grad.getTransformScaleY())));
        }
        // The first stop becomes color and opacity and the last becomes color2 and opacity2; with
        // more than two stops all are also listed in the colors attribute.
        if (grad.getStops().size() > 0) {
            // With one or two stops, method 5 is set only when the ends sit exactly at 0 and 1;
            // stops at 0.2 and 1 get no method.
            if (grad.getStops().size() <= 2) {
                // when only two ends are custom values, not all stops, then we do use simplified gradient
                if (grad.getStops().getStopAt(0).getPosition() == 0.0f && grad.getStops().getStopAt(grad.getStops().size() - 1).getPosition() == 1.0f)
                    vmlFill.setMethod(5);
            }
            else {
                // inner colors
                TextBuilder sb = new TextBuilder();
                if (grad.getStops().size() > 0) {
                    sb.append(LongConverter.formatFloatShort(grad.getStops().getStopAt(0).getPosition()));
                    sb.appendChar(' ');
                    sb.append(grad.getStops().getStopAt(0).getColorFormat().toString(0));
                }
                // Builds "position color" pairs joined by "; ", as in "0 c0; 0.5 c1; 1 c2", the
                // layout the reader parses back into stops.
                for (int n = 1; n < grad.getStops().size(); n++) {
                    sb.append("; ");
                    sb.append(LongConverter.formatFloatShort(grad.getStops().getStopAt(n).getPosition()));
                    sb.appendChar(' ');
                    sb.append(grad.getStops().getStopAt(n).getColorFormat().toString(0));
                }
                vmlFill.setColors(sb.toString());
            }
            writeFillStartEnd(vmlFill, grad.getStops().getStopAt(0).getColorFormat());
            writeFillEndColors(vmlFill, grad.getStops().getStopAt(grad.getStops().size() - 1).getColorFormat());
        }
        // The focus is set to "100%" for every gradient, with or without stops.
        vmlFill.setFocus("100%");
    }

    // Writes a two-color fill to the shape element as a rendered image with its start and end colors.
    private static void writePatternFill(VmlElement element, ILineFormat fill, ShapeIdRegistry registry) {
        VmlFill2 vmlFill = createFillElement(element);
        vmlFill.setOn(1);
        vmlFill.setType(5);
        vmlFill.setRotate(toRotateFlag(fill.getRotateWithShape()));
        // The pattern is rendered to a bitmap with the default colors, added to the presentation
        // as an image, and referenced by the id the layout's relations return for that image part.
        Bitmap bmp = ((PatternFill2) fill.getPatternFormat()).buildBitmap(Color2.getDefaults().toColor(), Color2.getDefaultColor().toColor());
        ImagePart imagePart = registry.getPresentation().addImage(bmp);
        vmlFill.setRelId(registry.getLayoutBase().getRelations().getRelationFor(imagePart).getId());
        writeFillStartEnd(vmlFill, fill.getPatternFormat().getForeColorFormat());
        writeFillEndColors(vmlFill, fill.getPatternFormat().getBackColorFormat());
    }

    // Writes a picture fill to the shape element including relationship resolution.
    private static void writePictureFill(VmlElement element, PictureFillFormat fill, ShapeIdRegistry registry) {
        VmlFill2 vmlFill = createFillElement(element);
        vmlFill.setOn(1);
        // Mode 0 is written as type 4 and any other mode as type 6, matching the reader's mapping
        // of 4 and 6 to modes 0 and 1.
        vmlFill.setType(fill.getPictureFillMode() == 0 ? 4 : 6);
        // Without a relationship id on the blip fill, no relId is written.
        if (fill.getBlipFill().getRelationshipId() != null) {
            ImagePart ipart = registry.getPresentation().findImage(fill.getBlipFill().getRelationshipId());
            vmlFill.setRelId(registry.getLayoutBase().getRelations().getRelationFor(ipart).getId());
        }
    }

    // Creates or retrieves the fill element from the VML shape.
    private static VmlFill2 createFillElement(VmlElement element) {
        // Every writer gets the fill child through the element's delegate and casts the unwrapped
        // object to VmlFill2.
        return (VmlFill2) element.getDelegate().findChild("fill").unwrap();
    }

    // Writes the first color and its opacity to the fill.
    private static void writeFillStartEnd(VmlFill2 fill, IColorFormat colorModel) {
        // Single-element arrays act as output parameters for the color string and the opacity
        // string.
        String[] id = new String[1];
        String[] opacity = new String[1];
        extractColorStops(colorModel, id, opacity);
        fill.setId(id[0]);
        fill.setOpacity(opacity[0]);
    }

    // Writes the end colors (color2 and opacity2) of the fill.
    private static void writeFillEndColors(VmlFill2 fill, IColorFormat colorModel) {
        String[] id = new String[1];
        String[] opacity = new String[1];
        extractColorStops(colorModel, id, opacity);
        fill.setColor2(id[0]);
        fill.setOpacity2(opacity[0]);
    }

    // Extracts color id and opacity from the color model into strings.
    private static void extractColorStops(IColorFormat colorModel, String[] idString, String[] alpha) {
        idString[0] = colorModel.toString(0);
        // Opacity stays null when the color has no transform 5; with several, the last one wins.
        alpha[0] = null;
        Iterator iterator = colorModel.getColorTransforms().iterator();
        try {
            while (iterator.hasNext()) {
                ColorTransformStep enumerated = (ColorTransformStep) iterator.next();
                switch(enumerated.getOperationType()) {
                    case 5:
                        // The parameter is scaled by 65536, so 0.5 gives 32768 before the
                        // fixed-point conversion, and is written as a decimal integer followed by
                        // "f".
                        alpha[0] = StringHelper.concatAll(IntHelper2.toDecimalString(TypeUtils.toFixedPoint(enumerated.getParameter() * 65536f, 13)), "f");
                        break;
                    default:
                        // ignoring unsupported color transformations for now
                        break;
                }
            }
        } finally {
            // The iterator is disposed only if it implements Disposable, and the finally block
            // runs this also when a cast in the loop throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    // Returns the color value; for scheme color 12 it is evaluated with the default color's RGB and the scheme settings are restored.
    private static Color2 resolveSchemeColor(IColorFormat colorModel, Color2 fallback) {
        // Only color type 3 with scheme color 12 takes this path: its RGB is set from the default
        // color, the value is computed, and type 3 and scheme 12 are set again afterward in case
        // the RGB setters changed them.
        if (colorModel.getColorType() == 3 && colorModel.getSchemeColor() == 12) {
            colorModel.setR(Color2.getDefaultColor().getRed());
            colorModel.setG(Color2.getDefaultColor().getGreen());
            colorModel.setB(Color2.getDefaultColor().getBlue());
            Color2 col = ((ColorFormat) colorModel).getColorValue().toColor();
            colorModel.setColorType(3);
            colorModel.setSchemeColor(12);
            return col;
        }
        else
            return ((ColorFormat) colorModel).getColorValue();
    }

    // Parses a float from the provided string or returns the fallback string value when null.
    private static float parseFloatOr(String text, String alternateText) {
        // Only null selects the alternate text; a present but non-numeric string goes to the
        // parser as is.
        return new CssValueParser(text != null ? text : alternateText).parseNumber();
    }

    // Converts the byte rotative flag into an integer flag.
    private static int toRotateFlag(byte value) {
        // Only 1 maps to 1; every other byte, for example 0, becomes 2.
        return value == 1 ? 1 : 2;
    }
    // #endregion

}
