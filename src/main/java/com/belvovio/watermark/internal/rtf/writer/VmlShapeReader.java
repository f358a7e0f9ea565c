/*
 * Reads VML shape markup from an XML reader into shape objects and their numbered attributes.
 * readShapeList walks the children of a container element. readShapeElement picks a shape kind
 * from each element's name, and readShapeAttributes fills that shape in three phases: the
 * element's own attributes, then values that combine several attributes, then its child elements
 * such as fill, stroke, imagedata, textbox, handles and formulas. Element, attribute and style
 * names are all looked up in the shared attributeNames table, so each case label is a position in
 * that list. The ImportContext carries the state shared across calls: the reader cursor,
 * shapetypes that later shapes inherit from, shapes registered by id, z-order, and image and text
 * box loading.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.Charset2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.c.a.s.internal.regex.MatchCollection;
import com.belvovio.watermark.internal.util.NumberHelper;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.util.SizeHelper;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

import java.util.ArrayList;

/**
 * Every member is static, so a call keeps no state of its own between elements; anything that must
 * outlive one element, such as shapetypes, ids and z-order, is stored in the ImportContext passed
 * in.
 */
final class VmlShapeReader extends ShapeAttributes {
    /**
     * Builds the document background from a bgPict element. The background AutoShape is created
     * and attached to the document before any child is read, so the document has a background
     * shape even when bgPict holds nothing usable. Each child is then matched by name: binData
     * loads binary data, background is read in one of two ways depending on its prefix, and any
     * other child is skipped.
     */
    static void importBackground(ImportContext context) throws Exception {
        AutoShape autoShape = new AutoShape(context.getDocument(), 1);
        context.getDocument().setBackgroundShape(autoShape);

        XmlReader reader = context.getReader();
        // readNextChild is given the parent's name, bgPict, and the loop ends once it returns
        // false; each pass leaves the reader on one child element.
        while (reader.readNextChild("bgPict")) {
            // The case numbers are positions in attributeNames: 0 is binData and 1 is background.
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 0:
                    context.readBinaryData();
                    break;
                case 1:
                    // With the w prefix only two attributes are read directly: background, which
                    // is an image id, and bgcolor. With the v prefix the element goes through the
                    // full shape attribute reader. With any other prefix the element is neither
                    // read nor skipped here.
                    if ("w".equals(reader.getPrefix())) {
                        ShapeElement shape = autoShape;
                        ImportContext context2 = context;
                        XmlReader reader2 = context.getReader();

                        while (reader2.moveToNextAttribute()) {
                            String value = reader2.getValue();

                            // Here the same table matches attribute names rather than element
                            // names, so case 1 is the background attribute and case 2 is bgcolor;
                            // other attributes are passed over without a warning.
                            switch (attributeNames.indexOf(reader2.getLocalName())) {
                                case 1:
                                    shape.setShapeAttr(4111, context2.loadImageData(value));
                                    break;
                                case 2:
                                    // A bgcolor of exactly "white" leaves attribute 385 unset. Any
                                    // other text, for example "#FF0000", is parsed and stored as a
                                    // color.
                                    if (!"white".equals(value)) {
                                        shape.setShapeAttr(385, ColorParser.parseColor(value));
                                    }
                                    break;
                            }
                        }
                    } else if ("v".equals(reader.getPrefix())) {
                        readShapeAttributes(context, autoShape);
                    }
                    break;
                default:
                    reader.skip();
                    break;
            }
        }
    }

    /**
     * Reads the current element's attributes and children into a throwaway AutoShape and returns
     * only its attribute set. readShapeElement stores that set under the shapetype's id, and
     * readShapeAttributes later copies it into shapes whose type attribute names that id.
     */
    static ShapeAttributes2 readShapeProperties(ImportContext context) throws Exception {
        context.getReader().getLocalName();

        AutoShape autoShape = new AutoShape(context.getDocument());
        readShapeAttributes(context, autoShape);
        return autoShape.getAttributes();
    }

    /**
     * Returns the shapes built from each child of the current element. moveToContent first puts
     * the reader on an element, so its local name can bound the loop. Children that produce null,
     * such as binData, shapetype, OLEObject or skipped elements, are left out, and a shape already
     * in the list, as judged by contains, is not added a second time.
     */
    static ArrayList readShapeList(ImportContext context) throws Exception {
        XmlReader reader = context.getReader();

        ArrayList shapes = new ArrayList();
        reader.moveToContent();

        String elementName = reader.getLocalName();
        // elementName is read once before the loop because reading a child moves the reader away
        // from the container element.
        while (reader.readNextChild(elementName)) {
            ShapeElement shape = null;
            if ((shape = readShapeElement(context)) != null && !shapes.contains(shape))
                ListHelpers.addAndGetIndex(shapes, shape);
        }

        return shapes;
    }

    /**
     * Builds one shape from the element under the reader, picking the kind by the element's local
     * name, and returns it. The result is null for elements that only feed shared state (binData,
     * shapetype, OLEObject) or are skipped (arc, curve and any name that does not match a case).
     * For ocx and control the result is whatever the helper returns.
     */
    static ShapeElement readShapeElement(ImportContext context) throws Exception {
        ShapeElement shape = null;
        XmlReader reader = context.getReader();

        switch (attributeNames.indexOf(reader.getLocalName())) {
            case 0:
                context.readBinaryData();
                break;
            case 3: {
                // Java evaluates arguments left to right, so the id attribute is read before
                // readShapeProperties walks the element's attributes. The shapetype is stored in
                // the context under that id, and no shape is returned for it.
                context.addShapeType(reader.getAttribute("id", null), readShapeProperties(context));
                break;
            }
            case 4: {
                // A group element is built as a ByteArrayImageStream, and its attributes and
                // children go through the same reader as ordinary shapes.
                shape = new ByteArrayImageStream(context.getDocument());
                readShapeAttributes(context, shape);
                break;
            }
            case 5:
            case 6:
            case 7: {
                shape = new AutoShape(context.getDocument());
                readShapeAttributes(context, shape);
                break;
            }
            case 8: {
                shape = new AutoShape(context.getDocument(), 1);
                readShapeAttributes(context, shape);
                break;
            }
            case 9: {
                shape = new AutoShape(context.getDocument(), 2);
                readShapeAttributes(context, shape);
                break;
            }
            case 10: {
                shape = new AutoShape(context.getDocument(), 20);
                readShapeAttributes(context, shape);
                break;
            }
            case 11: {
                shape = new AutoShape(context.getDocument(), 3);
                readShapeAttributes(context, shape);
                break;
            }
            // scriptAnchor is not read through readShapeAttributes. It starts from a fixed set of
            // preset attributes and then reads only the text of its language, args and scriptText
            // children.
            case 12: {
                AutoShape autoShape = new AutoShape(context.getDocument());
                autoShape.setShapeType(75);
                autoShape.setShapeAttr(959, false);
                autoShape.setShapeAttr(508, false);
                autoShape.setShapeAttr(4097, 0);
                autoShape.setShapeAttr(127, true);
                autoShape.setShapeAttr(4096, 0);
                autoShape.setShapeAttr(4103, "Normal");

                autoShape.setShapeAttr(958, true);
                autoShape.setShapeAttr(951, false);
                autoShape.setShapeAttr(952, true);

                XmlReader reader2 = context.getReader();
                while (reader2.readNextChild("scriptAnchor")) {
                    // The text is read for every child before the switch. Children other than
                    // language, args and scriptText are then skipped.
                    String value = reader2.readString();

                    switch (attributeNames.indexOf(reader2.getLocalName())) {
                        case 18:
                            autoShape.setShapeAttr(922, value);
                            // The raw language text is always kept in 922. Attribute 920 is set
                            // only when parseLanguageId returns something other than -1, so an
                            // unrecognized language leaves 920 unset.
                            int fontSize = ValueParser.parseLanguageId(value);
                            if (fontSize != -1)
                                autoShape.setShapeAttr(920, fontSize);
                            break;
                        case 19:
                            autoShape.setShapeAttr(919, value);
                            break;
                        case 20:
                            autoShape.setShapeAttr(910, value);
                            break;
                        default:
                            reader2.skip();
                            break;
                    }
                }
                shape = autoShape;
                break;
            }
            // arc and curve are skipped whole and produce no shape.
            case 13:
            case 14:
                reader.skip();
                break;
            case 15: {
                shape = ShapeParserHelper.readOcx(context);
                break;
            }
            case 16: {
                shape = ShapeParserHelper.readControl(context);
                break;
            }
            // The OLEObject is read for its side effects only; shape stays null, so nothing is
            // added to the caller's list.
            case 17: {
                ShapeParserHelper.readOleObject(context);
                break;
            }
            default: {
                reader.skip();
                break;
            }
        }

        return shape;
    }

    /**
     * Fills shape from the element under the reader in three phases. First each attribute is
     * applied, or buffered when it depends on another. Then from/to, the spt or type inheritance
     * and the spid/id pair are resolved. Last, each child element is read until the element ends.
     * The inheritance step copies the shape's own attributes over the shapetype's, so it must run
     * after the attribute loop or the directly set values would be lost.
     */
    static void readShapeAttributes(ImportContext context, ShapeElement shape) throws Exception {
        XmlReader reader = context.getReader();
        // The element name is saved before the attribute loop, because getLocalName returns
        // attribute names while the reader is on attributes, and the child loop at the end needs
        // the parent's name to know where to stop.
        String elementName = reader.getLocalName();

        String id = null;
        String spid = null;
        String spt = null;
        String type = null;
        // from and to are kept here, not applied at once, so that to can be measured against the
        // left and top left by from and by the style attribute, whatever order the attributes come
        // in.
        AttributeValue[] position = null;
        AttributeValue[] offset = null;

        while (reader.moveToNextAttribute()) {
            String value = reader.getValue();
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 21: {// id
                    id = value;
                    break;
                }
                case 22: // spid
                    spid = value;
                    break;
                case 23: // spt
                    spt = value;
                    break;
                case 24: // type
                    type = value;
                    break;
                case 25: {// editas
                    shape.setShapeAttr(1280, ValueParser.parseEditAs(value));
                    break;
                }
                case 26: // alt
                    shape.setShapeAttr(897, value);
                    break;
                case 27: {// style
                    // The style attribute holds CSS-like "name:value" pairs. Most names map to a
                    // setter. "position:absolute" sets 4097 to 3 and also turns off the reset to 0
                    // after the loop. text-align, and position with any value, match no-op cases.
                    StyleDeclaration[] styles = parseStyleDeclarations(value);

                    boolean runMp = true;
                    for (int i = 0; i < styles.length; i++) {
                        String name = styles[i].getName();
                        String styleValue = styles[i].getValue();

                        // This check runs for every declaration. Example:
                        // "position:absolute;left:10pt" sets 4097 to 3 and then left.
                        // "position:relative" leaves runMp true, so 4097 ends as 0.
                        if ("position".equals(name) && "absolute".equals(styleValue)) {
                            shape.setShapeAttr(4097, 3);
                            runMp = false;
                        }

                        switch (attributeNames.indexOf(name)) {
                            case 103:
                            case 124:
                                break;
                            case 104:
                            case 105:
                                // top and margin-top both set the top edge, so when both appear
                                // the later declaration wins. When the context does not treat
                                // unitless numbers as points, parseLength is told to read a bare
                                // number such as "12" as pixels.
                                shape.setTop(parseLength(styleValue, 0, !context.treatsUnitlessAsPoints()));
                                break;
                            case 106:
                            case 107:
                                shape.setLeft(parseLength(styleValue, 0, !context.treatsUnitlessAsPoints()));
                                break;
                            case 108:
                                // Width and height fall back to 50.25 points when the value has no
                                // length, for example "auto". Top and left fall back to 0.
                                shape.setWidth(parseLength(styleValue, 50.25, !context.treatsUnitlessAsPoints()));
                                break;
                            case 109:
                                shape.setHeight(parseLength(styleValue, 50.25, !context.treatsUnitlessAsPoints()));
                                break;
                            case 110:
                                // Rotation is stored as an integer, and a value that is not a
                                // plain integer is stored as 0.
                                shape.setShapeAttr(4, parseIntLength(styleValue));
                                break;
                            case 111:
                                shape.setShapeAttr(4096, ValueParser.parseFlip(styleValue));
                                break;
                            case 112:
                                setChoiceAttr(shape, 958, "hidden", "visible", styleValue);
                                break;
                            case 113: {
                                int zIndex;
                                // A negative z-index, such as "-251658240", also sets 954 to true.
                                // The z-order itself is set in both cases.
                                if ((zIndex = NumberHelper.parseInt(styleValue)) < 0)
                                    shape.setShapeAttr(954, true);

                                // DocumentImportContext keeps the raw z-index. Other contexts
                                // convert it through IntArrayParser.toZOrder, which also takes the
                                // shape's behind-text flag as read at this point.
                                shape.setZOrder(context instanceof DocumentImportContext ? zIndex : IntArrayParser.toZOrder(zIndex, shape.getBehindText()));
                                // The shape is registered for z-order ordering each time a z-index
                                // declaration is read.
                                context.addToZOrder(shape);
                                break;
                            }
                            case 114:
                                setTrueFalseAttr(shape, 953, styleValue);
                                break;
                            case 115:
                                setOptionalBoolAttr(shape, 900, styleValue);
                                break;
                            case 116:
                                setOptionalBoolAttr(shape, 901, styleValue);
                                break;
                            case 117:
                                setOptionalBoolAttr(shape, 902, styleValue);
                                break;
                            case 118:
                                setOptionalBoolAttr(shape, 903, styleValue);
                                break;
                            case 119:
                                shape.setShapeAttr(911, FrameValues.parseHorizontalPosition(styleValue));
                                break;
                            case 120:
                                shape.setShapeAttr(912, FrameValues.parseHorizontalRelative(styleValue));
                                break;
                            case 121:
                                shape.setShapeAttr(913, FrameValues.parseVerticalPosition(styleValue));
                                break;
                            case 122:
                                shape.setShapeAttr(914, FrameValues.parseVerticalRelative(styleValue, 2));
                                break;
                            case 123:
                                shape.setShapeAttr(133, ValueParser.parseWrapStyle(styleValue));
                                break;
                            case 125:
                                shape.setShapeAttr(135, ValueParser.parseTextAnchor(styleValue));
                                break;
                            case 126:
                                shape.setShapeAttr(1986, NumberHelper.parseInt(styleValue));
                                break;
                            case 127:
                                shape.setShapeAttr(1987, NumberHelper.parseInt(styleValue));
                                break;
                            case 128:
                                shape.setShapeAttr(1984, NumberHelper.parseInt(styleValue));
                                break;
                            case 129:
                                shape.setShapeAttr(1985, NumberHelper.parseInt(styleValue));
                                break;
                            case 130:
                                shape.setShapeAttr(1988, FrameValues.parseWidthRelative(styleValue));
                                break;
                            case 131:
                                shape.setShapeAttr(1989, FrameValues.parseHeightRelative(styleValue));
                                break;
                            default:
                                reader.warn(0xff0000, 4, StringHelper.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", reader.getLocalName()));
                                break;
                        }
                    }
                    // Without a "position:absolute" declaration, 4097 is set to 0 once the style
                    // is read, replacing any earlier value.
                    if (runMp)
                        shape.setShapeAttr(4097, 0);
                    break;
                }
                case 28:
                    break;
                case 29: {
                    // The four border colors each become a separate BorderInfo holding only a
                    // color. A later bordertop/left/bottom/right child reuses that object through
                    // readShadow and adds line settings to it.
                    shape.setShapeAttr(4106, parseShadowColor(value));
                    break;
                }
                case 30: {
                    shape.setShapeAttr(4107, parseShadowColor(value));
                    break;
                }
                case 31: {
                    shape.setShapeAttr(4108, parseShadowColor(value));
                    break;
                }
                case 32: {
                    shape.setShapeAttr(4109, parseShadowColor(value));
                    break;
                }
                case 33:
                    setTrueFalseAttr(shape, 944, value);
                    break;
                case 34:
                    setTrueFalseAttr(shape, 950, value);
                    break;
                case 35: {
                    // coordorigin takes up to two integers, and a missing one counts as 0.
                    // Example: "-100" gives the point (-100, 0). An empty value leaves the origin
                    // unchanged.
                    if (StringUtil.hasValue(value)) {
                        int[] components = IntArrayParser.parseInts(value);
                        shape.setCoordOrigin(ColorUtils.toPoint(components.length > 0 ? components[0] : 0,
                                components.length > 1 ? components[1] : 0));
                    }
                    break;
                }
                case 36: {
                    long fillSize;
                    // coordsize without a value still sets the size, to 1000 by 1000. Example:
                    // "21600,21600" gives 21600 by 21600, and "500" gives 500 by 0.
                    if (StringUtil.hasValue(value)) {
                        int[] components = IntArrayParser.parseInts(value);

                        int cx = components.length > 0 ? components[0] : 0;
                        int cy = components.length > 1 ? components[1] : 0;
                        fillSize = SizeHelper.toSize(cx, cy);
                    } else {
                        fillSize = SizeHelper.toSize(1000, 1000);
                    }

                    shape.setCoordSize(fillSize);
                    break;
                }
                case 37:// adj
                {
                    {
                        // Each comma-separated adj value goes to 327 plus its position. Empty
                        // entries are skipped but still use up a position. Example: "5400,,10800"
                        // sets 327 to 5400 and 329 to 10800 and leaves 328 unset.
                        if (StringUtil.hasValue(value)) {
                            String[] adjustments = StringHelper.splitChar(value, ',');
                            for (int i = 0; i < adjustments.length; i++) {
                                if (!"".equals(adjustments[i])) {
                                    shape.setShapeAttr(327 + i, NumberHelper.parseInt(adjustments[i]));
                                }
                            }
                        }
                    }
                    break;
                }
                case 38: {// path
                    setPathFromString(shape, value);
                    break;
                }
                case 39: {
                    if (StringUtil.hasValue(value)) {
                        // points is read as x,y pairs, and an odd value at the end is dropped.
                        // Example: six values give three CoordinatePairs in 325.
                        AttributeValue[] points = splitAttributeValues(value);

                        CoordinatePair[] convertedPoints = new CoordinatePair[points.length / 2];
                        for (int i = 0; i < convertedPoints.length; i++) {
                            convertedPoints[i] = new CoordinatePair(points[(2 * i)].getCoordinate(), points[(2 * i + 1)].getCoordinate());
                        }

                        shape.setShapeAttr(325, convertedPoints);

                        // The segment list has 2n+1 entries for n points: (2,0) first, then
                        // (172,0) at odd indices and (0,1) at even ones, then (4,0) last. For n =
                        // 3 that is (2,0), (172,0), (0,1), (172,0), (0,1), (172,0), (4,0). For n =
                        // 0 the array has length 1, so the first entry is replaced by (4,0).
                        PathSegment[] pathSegments = new PathSegment[(convertedPoints.length << 1) + 1];
                        pathSegments[0] = new PathSegment(2, 0);
                        for (int i = 1; i < pathSegments.length - 1; i++) {
                            if (FloatUtil.isOdd(i))
                                pathSegments[i] = new PathSegment(172, 0);
                            else
                                pathSegments[i] = new PathSegment(0, 1);
                        }

                        pathSegments[pathSegments.length - 1] = new PathSegment(4, 0);
                        shape.setShapeAttr(326, pathSegments);
                    }
                    break;
                }
                case 40:
                    setTrueFalseAttr(shape, 827, value);
                    break;
                case 41:
                case 42:
                    // fill and filled share index-based handling here and both set 443. fill is
                    // also matched as a child element in the third phase, where it is read by
                    // IntConverter.readFill.
                    setTrueFalseAttr(shape, 443, value);
                    break;
                case 43:
                    shape.setShapeAttr(385, ColorParser.parseColor(value));
                    break;
                case 44:
                    // The diagram values are read with the reader's own integer conversion, not
                    // from the string in value.
                    shape.setShapeAttr(777, reader.getIntValue());
                    break;
                case 45:
                    shape.setShapeAttr(778, reader.getIntValue());
                    break;
                case 46:
                    shape.setShapeAttr(771, ValueParser.parseConnectorType(value));
                    break;
                case 47:
                    setTrueFalseAttr(shape, 508, value);
                    break;
                case 48:
                    shape.setShapeAttr(448, ColorParser.parseColor(value));
                    break;
                case 49: {
                    // An absolute strokeweight is stored as whole points, truncated by the cast:
                    // "1.5pt" becomes 1. Values that are not absolute go through
                    // setOptionalBoolValue instead.
                    AttributeValue fill = new AttributeValue(value);// strokeweight
                    if (fill.isAbsolute())
                        shape.setShapeAttr(459, (int) fill.getLengthInPoints());
                    else
                        setOptionalBoolValue(shape, 459, fill);
                    break;
                }
                case 50:
                    setTrueFalseAttr(shape, 505, value);
                    break;
                case 51:
                    shape.setShapeAttr(898, value);
                    break;
                case 52:
                    shape.setShapeAttr(4120, value);
                    break;
                case 53: {
                    shape.setShapeAttr(909, value);
                    break;
                }
                case 54:
                    setTrueFalseAttr(shape, 945, value);
                    break;
                case 55:
                    setTrueFalseAttr(shape, 956, value);
                    break;
                case 56:
                    setTrueFalseAttr(shape, 826, value);
                    break;
                case 57:
                    shape.setShapeAttr(772, ValueParser.parseBlackWhiteMode(value));
                    break;
                case 58:
                    shape.setShapeAttr(773, ValueParser.parseBlackWhiteMode(value));
                    break;
                case 59:
                    shape.setShapeAttr(774, ValueParser.parseBlackWhiteMode(value));
                    break;
                case 60:
                    setTrueFalseAttr(shape, 948, value);
                    break;
                case 61:
                    setTrueFalseAttr(shape, 946, value);
                    break;
                case 62:
                    setTrueFalseAttr(shape, 947, value);
                    break;
                case 63: {
                    setOptionalIntAttr(shape, 915, value);
                    break;
                }
                case 64: {
                    shape.setShapeAttr(916, ValueParser.parseHorizontalRuleAlignment(value));
                    break;
                }
                case 65: {
                    // from and to are used only when getShapeType returns 20, the number the line
                    // case passes to its constructor; for other shapes both attributes are
                    // ignored.
                    if (shape.getShapeType() == 20)
                        position = splitAttributeValues(value);
                    break;
                }
                case 66: {
                    if (shape.getShapeType() == 20)
                        offset = splitAttributeValues(value);
                    break;
                }
                case 67: // arcsize
                {
                    // arcsize accepts a percentage or a fixed value, where a fixed value is
                    // 1/65536 units. Example: "6554f" gives about 0.1, and with an adjustment
                    // scale of 21600 attribute 327 becomes 2160. Any other form leaves the shape
                    // unchanged.
                    AttributeValue coordsizex = new AttributeValue(value);
                    double multiplierx = 1.0;

                    if (coordsizex.isPercent())
                        multiplierx = (double) coordsizex.getPercent() / 100;
                    else if (coordsizex.isFixed())
                        multiplierx = (double) coordsizex.getFixed() / 0x10000;
                    else
                        break;

                    shape.setShapeAttr(327, FloatUtil.roundToInt(multiplierx * shape.getAdjustmentScale()));
                    break;
                }
                case 68: // wrapcoords
                {
                    // wrapcoords is read by extracting each run of digits, with an optional
                    // leading minus, and pairing them up. Example: "0,0 21600,0 21600,21600" gives
                    // six numbers and so three pairs. An odd last number is dropped, and no pairs
                    // at all leaves 899 unset.
                    String pathValue = reader.getValue();

                    Regex r = new Regex("-?\\d+");
                    MatchCollection mc = r.matchAll(pathValue);
                    String[] mstrokes = new String[mc.getCount()];
                    for (int i = 0; i < mc.getCount(); i++) {
                        mstrokes[i] = mc.get(i).getValue();
                    }
                    CoordinatePair[] path = new CoordinatePair[mstrokes.length / 2];
                    for (int i = 0; i < mstrokes.length / 2; i++) {
                        path[i] = new CoordinatePair(PointListParser.parseValue(mstrokes[2 * i]), PointListParser.parseValue(mstrokes[2 * i + 1]));
                    }

                    if (path.length == 0)
                        path = null;
                    if (path != null)
                        shape.setShapeAttr(899, path);
                    break;
                }
                case 69:
                    // The equation XML text is stored as bytes in the encoding returned by
                    // Charset2.getEncoding, not as a string.
                    shape.setShapeAttr(780, Charset2.getEncoding().getBytes(value));
                    break;
                case 70:
                    reader.warn(0xff0000, 4, "Import of element 'gfxdata' is not supported upon VML import by Aspose.Words.");
                    break;
                default:
                    reader.warn(0xff0000, 4, StringHelper.format(
                            "Import of element '{0}' is not supported upon VML import by Aspose.Words.",
                            reader.getLocalName()));
                    break;
            }
        }

        // from sets left from its first part and top from its second, each only if that part has a
        // length. style may already have set these, and from then replaces them.
        if (position != null) {
            if (position[0].hasLength())
                shape.setLeft(position[0].getLengthInPoints());
            if (position[1].hasLength())
                shape.setTop(position[1].getLengthInPoints());
        }

        if (offset != null) {
            {
                AttributeValue attrValue = offset[0];
                ShapeElement element = shape;
                // to becomes a width measured from left, and left moves to whichever edge is
                // smaller, so the width is never negative. Example: left 100pt and to x 40pt give
                // width 60pt and left 40pt. left 100pt and to x 130pt give width 30pt and left
                // unchanged.
                if (attrValue.hasLength()) {
                    double left = attrValue.getLengthInPoints() - element.getLeft();
                    if (attrValue.getLengthInPoints() < element.getLeft()) {
                        left = element.getLeft() - attrValue.getLengthInPoints();
                        element.setLeft(attrValue.getLengthInPoints());
                    }

                    element.setWidth(left);
                }
            }

            {
                AttributeValue attrValue = offset[1];
                ShapeElement element = shape;
                // The vertical axis works the same way. Example: top 50pt and to y 80pt give
                // height 30pt with top unchanged.
                if (attrValue.hasLength()) {
                    double top = attrValue.getLengthInPoints() - element.getTop();
                    if (element.getTop() > attrValue.getLengthInPoints()) {
                        top = element.getTop() - attrValue.getLengthInPoints();
                        element.setTop(attrValue.getLengthInPoints());
                    }

                    element.setHeight(top);
                }
            }
        }

        // spt takes priority over type. A type that names a known shapetype with 4155 copies only
        // that one attribute. Otherwise the shapetype's full attribute set is copied into a new
        // set, the shape's own attributes are laid over it so they win on conflicts, and 4155 is
        // then set from the type text itself.
        if (StringUtil.hasValue(spt))
            setImageFlag(shape, spt);
        else if (StringUtil.hasValue(type)) {
            ShapeAttributes2 sharedAttributes = context.findShapeType(type);
            if (sharedAttributes != null && sharedAttributes.contains(4155))
                shape.setShapeAttr(4155, sharedAttributes.get(4155));
            else {
                if (sharedAttributes != null) {
                    ShapeAttributes2 attrDest = new ShapeAttributes2();
                    sharedAttributes.copyTo(attrDest);
                    shape.getAttributes().copyTo(attrDest);
                    shape.setAttributes(attrDest);
                }
                setImageFlag(shape, type);
            }
        }

        // When spid is present it supplies the number in 4124 and id becomes the shape's name.
        // Without spid, id is parsed as that number instead and the name stays unset. Text that
        // does not parse as an integer leaves 4124 unset.
        if (StringUtil.hasValue(spid)) {
            setIntAttribute(shape, 4124, spid);
            if (StringUtil.hasValue(id))
                shape.setName(id);
        } else if (StringUtil.hasValue(id))
            setIntAttribute(shape, 4124, id);

        // Shapes are registered by id even when that id also became the name, so other elements
        // can look them up in the context.
        if (StringUtil.hasValue(id))
            context.addShape(id, shape);


        // runMp here only serves as the loop condition when the read is skipped. It stays true, so
        // a skipped read means the node under the reader is processed again without advancing.
        boolean runMp = true;
        boolean skipReaderReadToFollowingCheck = false;
        // Normally each pass calls readNextChild. After a textbox whose reader reports that it has
        // already moved onto the next node, one pass handles that node in place, since another
        // readNextChild would pass over it.
        while (!skipReaderReadToFollowingCheck ? reader.readNextChild(elementName) : runMp) {
            skipReaderReadToFollowingCheck = false;

            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 0:
                    context.readBinaryData();
                    break;
                case 41:
                    IntConverter.readFill(shape, context);
                    break;
                case 38: {
                    readPathAttributes(shape, reader);
                    break;
                }
                // ink reads only two attributes: i is Base64-decoded into 1792, and annotation
                // stores true only for the exact text "t". Other attributes are passed over
                // without a warning.
                case 71: {
                    ImportContext context2 = context;
                    ShapeElement shapex = shape;
                    XmlReader reader2 = context2.getReader();

                    while (reader2.moveToNextAttribute()) {
                        String value = reader2.getValue();

                        switch (attributeNames.indexOf(reader2.getLocalName())) {
                            case 132: {
                                shapex.setShapeAttr(1792, com.belvovio.watermark.internal.util.Base64Codec.decode(value));
                                break;
                            }
                            case 133:// annotation
                                shapex.setShapeAttr(1855, "t".equals(value));
                                break;
                        }
                    }
                    break;
                }
                // stroke attributes overwrite values set in the first phase because children are
                // read after the attributes: strokecolor's 448 and stroked's 508 are replaced by
                // color and on. id and src are both loaded as image data into 4110.
                case 72: {
                    ImportContext context2 = context;
                    ShapeElement shapex = shape;
                    XmlReader reader2 = context2.getReader();

                    while (reader2.moveToNextAttribute()) {
                        String value = reader2.getValue();

                        switch (attributeNames.indexOf(reader2.getLocalName())) {
                            case 21:
                            case 134:
                                shapex.setShapeAttr(4110, context2.loadImageData(value));
                                break;
                            case 53:
                                shapex.setShapeAttr(454, value);
                                break;
                            case 135:
                                shapex.setShapeAttr(470, ValueParser.parseJoinStyle(value));
                                break;
                            case 136:
                                shapex.setShapeAttr(462, ValueParser.parseDashStyle(value));
                                break;
                            case 137:
                                shapex.setShapeAttr(461, ValueParser.parseLineStyle(value));
                                break;
                            case 138:
                                shapex.setShapeAttr(471, ValueParser.parseEndCap(value));
                                break;
                            case 139:
                                shapex.setShapeAttr(464, ValueParser.parseArrowType(value));
                                break;
                            case 140:
                                shapex.setShapeAttr(466, ValueParser.parseArrowWidth(value));
                                break;
                            case 141:
                                shapex.setShapeAttr(467, ValueParser.parseArrowLength(value));
                                break;
                            case 142:
                                shapex.setShapeAttr(465, ValueParser.parseArrowType(value));
                                break;
                            case 143:
                                shapex.setShapeAttr(468, ValueParser.parseArrowWidth(value));
                                break;
                            case 144:
                                shapex.setShapeAttr(469, ValueParser.parseArrowLength(value));
                                break;
                            case 145:
                                setWrappedAttr(shapex, 449, value);
                                break;
                            case 146:
                                shapex.setShapeAttr(448, ColorParser.parseColor(value));
                                break;
                            case 147:
                                shapex.setShapeAttr(450, ColorParser.parseColor(value));
                                break;
                            case 148:
                                shapex.setShapeAttr(452, ValueParser.parseFillType(value));
                                break;
                            case 149:
                                shapex.setShapeAttr(508, reader2.getBoolValue());
                                break;
                            default:
                                reader2.warn(0xff0000, 4, StringHelper.format(
                                        "Import of element '{0}' is not supported upon VML import by Aspose.Words.",
                                        reader2.getLocalName()));
                                break;
                        }
                    }
                    break;
                }
                case 73:
                case 74: {
                    // imagedata is ignored for groups. Any other shape that reaches this point is
                    // cast to AutoShape, and the cast throws ClassCastException if it is another
                    // type.
                    if (!shape.isGroup()) {
                        AutoShape autoShape = (AutoShape) shape;

                        ImportContext context2 = context;
                        AutoShape shapex = autoShape;
                        XmlReader reader2 = context2.getReader();

                        // Both attributes are checked before the loop, so pict is used as the
                        // image source only when neither id nor src is present, whatever order the
                        // attributes appear in.
                        boolean imageDataIdFound = reader2.getAttribute("id", null) != null;
                        boolean imageDataIsField = reader2.getAttribute("src", null) != null;

                        while (reader2.moveToNextAttribute()) {
                            String value = reader2.getValue();

                            switch (attributeNames.indexOf(reader2.getLocalName())) {
                                case 21:
                                case 134:
                                    // id and src both go through setImageSource, so an external
                                    // reference becomes a link in 4104 and anything else is loaded
                                    // as image data.
                                    setImageSource(context2, value, shapex);
                                    break;
                                case 51:
                                    shapex.setShapeAttr(4104, context2.getLinkTarget(value));
                                    break;
                                case 53:
                                    shapex.setShapeAttr(4103, value);
                                    break;
                                case 150:
                                    if (!imageDataIdFound && !imageDataIsField) {
                                        setImageSource(context2, value, shapex);
                                    }
                                    break;
                                case 151:
                                    setWrappedAttr(shapex, 256, value);
                                    break;
                                case 152:
                                    setWrappedAttr(shapex, 257, value);
                                    break;
                                case 153:
                                    setWrappedAttr(shapex, 258, value);
                                    break;
                                case 154:
                                    setWrappedAttr(shapex, 259, value);
                                    break;
                                case 155:
                                    shapex.setShapeAttr(263, ColorParser.parseColor(value));
                                    break;
                                case 156:
                                    setWrappedAttr(shapex, 264, value);
                                    break;
                                case 157:
                                    setWrappedAttr(shapex, 265, value);
                                    break;
                                case 158:
                                    setWrappedAttr(shapex, 266, value);
                                    break;
                                case 159:
                                    setTrueFalseAttr(shapex, 317, value);
                                    break;
                                case 160:
                                    setTrueFalseAttr(shapex, 318, value);
                                    break;
                                case 161:
                                    shapex.setShapeAttr(268, ColorParser.parseColor(value));
                                    break;
                                case 162:
                                    Color2 col = ColorParser.parseColor(value);
                                    // recolortarget is stored as a packed integer with red in the
                                    // high byte. Example: red 0x12, green 0x34, blue 0x56 give
                                    // 0x123456.
                                    shapex.setShapeAttr(282, (col.getRed() << 16) + (col.getGreen() << 8) + col.getBlue());
                                    break;
                                default:
                                    reader2.warn(0xff0000, 4, StringHelper.format(
                                            "Import of element '{0}' is not supported upon VML import by Aspose.Words.",
                                            reader2.getLocalName()));
                                    break;
                            }
                        }

                        // An image loaded into a shape whose type is 0 gets 4155 set to 100, the
                        // same value setImageFlag gives for a type beginning with "#image".
                        if (autoShape.hasImage() && shape.getShapeType() == 0) {
                            shape.setShapeAttr(4155, 100);
                        }
                    }
                    break;
                }
                case 75: {
                    XmlReader reader2 = reader;
                    ShapeElement shapex = shape;
                    // 1980 starts as true, and only a showsigndate attribute changes it. ext is
                    // ignored, and unknown attributes warn with a different code from the other
                    // readers.
                    shape.setShapeAttr(1980, true);

                    while (reader2.moveToNextAttribute()) {
                        switch (attributeNames.indexOf(reader2.getLocalName())) {
                            case 21:
                                shapex.setShapeAttr(1921, reader2.getValue());
                                break;
                            case 91:
                                shapex.setShapeAttr(1927, reader2.getValue());
                                break;
                            case 92:
                                shapex.setShapeAttr(1981, reader2.getBoolValue());
                                break;
                            case 93:
                                break;
                            case 94:
                                shapex.setShapeAttr(1983, reader2.getBoolValue());
                                break;
                            case 95:
                                shapex.setShapeAttr(1922, reader2.getValue());
                                break;
                            case 96:
                                shapex.setShapeAttr(1980, reader2.getBoolValue());
                                break;
                            case 97:
                                shapex.setShapeAttr(1926, reader2.getValue());
                                break;
                            case 98:
                                shapex.setShapeAttr(1982, reader2.getBoolValue());
                                break;
                            case 99:
                                shapex.setShapeAttr(1928, reader2.getValue());
                                break;
                            case 100:
                                shapex.setShapeAttr(1923, reader2.getValue());
                                break;
                            case 101:
                                shapex.setShapeAttr(1924, reader2.getValue());
                                break;
                            case 102:
                                shapex.setShapeAttr(1925, reader2.getValue());
                                break;
                            default:
                                reader2.warn(0x1000000, 4, StringHelper.format("Tag or attribute with name '{0}' is unexpected.", reader2.getLocalName()));
                                break;
                        }
                    }
                    break;
                }
                case 76:
                    ShadowReader.readShadowAttributes(shape, reader);
                    break;
                case 77:
                    ShapeStyleReader.readExtrusion(shape, reader);
                    break;
                case 78: {
                    XmlReader reader2 = reader;
                    ShapeElement shapex = shape;
                    // Each f child with a non-empty eqn becomes one ShapeFormula. Its first word
                    // is the operation, and up to three more words are arguments. A word that is
                    // not an integer is resolved by parseFormulaOperand and marked by bit 0x20,
                    // 0x40 or 0x80 for the first, second or third argument.
                    ArrayList formulas = new ArrayList();

                    while (reader2.readNextChild("formulas")) {
                        switch (attributeNames.indexOf(reader2.getLocalName())) {
                            case 163: {
                                String eqn;
                                if (StringUtil.hasValue(eqn = reader2.getAttribute("eqn", ""))) {
                                    // Example: "sum @0 10 0" gives the operation parsed from
                                    // "sum", a first argument of 1024 with flags 0x20, and plain
                                    // second and third arguments of 10 and 0. Words past the
                                    // fourth are ignored.
                                    String[] parts = StringHelper.splitChar(eqn, ' ');

                                    ShapeFormula formula = new ShapeFormula();
                                    formula.operation = ValueParser.parseFormulaOperation(parts[0]);
                                    String strValueT;
                                    if (parts.length > 1) {
                                        if (!NumberHelper.isInteger(strValueT = parts[1])) {
                                            formula.flags |= 0x20;
                                            formula.firstArgument = parseFormulaOperand(strValueT);
                                        } else
                                            formula.firstArgument = NumberHelper.toInteger(strValueT);
                                    }
                                    if (parts.length > 2) {
                                        if (!NumberHelper.isInteger(strValueT = parts[2])) {
                                            formula.flags |= 0x40;
                                            formula.secondArgument = parseFormulaOperand(strValueT);
                                        } else
                                            formula.secondArgument = NumberHelper.toInteger(strValueT);
                                    }
                                    if (parts.length > 3) {
                                        if (!NumberHelper.isInteger(strValueT = parts[3])) {
                                            formula.flags |= 0x80;
                                            formula.thirdArgument = parseFormulaOperand(strValueT);
                                        } else
                                            formula.thirdArgument = NumberHelper.toInteger(strValueT);
                                    }
                                    ListHelpers.addAndGetIndex(formulas, formula);
                                }

                                break;
                            }
                            default: {
                                reader2.skip();
                                break;
                            }
                        }
                    }
                    // The array is stored even when no formula was read, so a formulas element
                    // with no usable f children leaves an empty array in 342.
                    shapex.setShapeAttr(342, (ShapeFormula[]) ListHelpers.toTypedArray(formulas, ShapeFormula.class));
                    break;
                }
                case 79:
                    readTextStyle(shape, reader);
                    break;
                case 80:
                    readHandles(shape, reader);
                    break;
                case 81:
                    readStrokeColors(shape, reader);
                    break;
                case 83:
                    ShapeTextReader.readDiagram(shape, reader);
                    break;
                case 82:
                    // The result decides whether the next pass reads a new child or handles the
                    // node the reader already sits on.
                    skipReaderReadToFollowingCheck = readTextBoxAttributes(context, shape);
                    break;
                case 84:
                    readExtrusion(shape, reader);
                    break;
                case 85:
                    readFrameAttributes(shape, reader);
                    break;
                case 86:
                    // Only the presence of anchorlock matters; its attributes are not read.
                    shape.setShapeAttr(4099, true);
                    break;
                case 87:
                    // The four border children share one reader and differ only in the attribute
                    // id that holds their BorderInfo.
                    readShadow(shape, 4106, reader);
                    break;
                case 88:
                    readShadow(shape, 4107, reader);
                    break;
                case 89:
                    readShadow(shape, 4108, reader);
                    break;
                case 90:
                    readShadow(shape, 4109, reader);
                    break;
                default: {
                    // Shapes whose type is -1 take any other child element as a nested shape,
                    // reading it through readShapeElement and recursing. The context flag is on
                    // only during that read. For other shape types an unmatched child is skipped.
                    if (shape.getShapeType() == -1) {
                        context.setReadingChildShape(true);
                        ShapeElement shapex;
                        if ((shapex = readShapeElement(context)) != null)
                            shape.addChild(shapex);

                        context.setReadingChildShape(false);
                    } else {
                        reader.skip();
                    }
                    break;
                }
            }
        }

        // Pending changes are applied once, after every attribute and child has been read.
        if (shape.hasPendingChanges())
            shape.applyPendingChanges();
    }

    /**
     * Stores value as an integer attribute only when it parses. tryParseInt signals failure with
     * Integer.MIN_VALUE, so that one number can never be stored this way. Example: "1025" sets
     * 1025, and text with letters sets nothing.
     */
    private static void setIntAttribute(ShapeElement shape, int attrId, String value) {
        int shdColor;

        if ((shdColor = ColorFormatter.tryParseInt(value)) != Integer.MIN_VALUE)
            shape.setShapeAttr(attrId, shdColor);
    }

    /**
     * A value the context reports as external is stored as a link target in 4104; any other value
     * is loaded as embedded image data through the shape's image format.
     */
    private static void setImageSource(ImportContext context, String value, AutoShape autoShape) throws Exception {
        if (context.isExternalImage(value)) {
            autoShape.setShapeAttr(4104, context.getLinkTarget(value));
        } else
            autoShape.getImageFormat().setImageData(context.loadImageData(value));
    }

    static private int parseFormulaOperand(String operand) {
        switch (attributeNames.indexOf(operand)) {
            case 108: // width
                return 322;
            case 109: // height
                return 323;
            case 164: {// xcenter
                return 320;
            }
            case 165: {// ycenter
                return 321;
            }
            case 166: {// xlimo
                return 339;
            }
            case 167: // ylimo
                return 340;
            case 168: // lineDrawn
                return 508;
            case 169: // pixelLineWidth
                return 1271;
            case 170: // pixelWidth
                return 1272;
            case 171: // pixelHeight
                return 1273;
            case 172: // emuWidth
                return 1276;
            case 173: // emuHeight
                return 1277;
            case 174: // emuWidth2
                return 1278;
            case 175: // emuHeight2
                return 1279;
        }

        if (operand.startsWith("@"))
            return 1024 + NumberHelper.parseInt(StringHelper.trimLeadingChar(operand, '@'));
        else if (operand.startsWith("#"))
            return 327 + NumberHelper.parseInt(StringHelper.trimLeadingChar(operand, '#'));
        else
            throw new IllegalStateException("Unrecognized operand value in the formula.");
    }

    /**
     * Reads the path element's attributes. The *ok flags are booleans, limo and the connection
     * data are parsed into their own arrays, and v is the same path string the path attribute
     * holds. Names not handled here produce a warning.
     */
    private static void readPathAttributes(ShapeElement shape, XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            String value = reader.getValue();

            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 176: // arrowok
                    setTrueFalseAttr(shape, 507, value);
                    break;
                case 177: // fillok
                    setTrueFalseAttr(shape, 383, value);
                    break;
                case 178: // strokeok
                    setTrueFalseAttr(shape, 380, value);
                    break;
                case 179: // shadowok
                    setTrueFalseAttr(shape, 378, value);
                    break;
                case 180: // extrusionok
                    setTrueFalseAttr(shape, 379, value);
                    break;
                case 181: // gradientshapeok
                    setTrueFalseAttr(shape, 382, value);
                    break;
                case 182: // textpathok
                    setTrueFalseAttr(shape, 381, value);
                    break;
                case 183:// limo
                {
                    int[] tempArray;
                    // limo always sets both 339 and 340, using 0 for a missing number: "10800"
                    // gives 10800 and 0.
                    int cx = (tempArray = IntArrayParser.parseInts(value)).length > 0 ? tempArray[0] : 0;
                    int cy = tempArray.length > 1 ? tempArray[1] : 0;

                    shape.setShapeAttr(339, cx);
                    shape.setShapeAttr(340, cy);
                    break;
                }
                case 184:// connecttype
                    shape.setShapeAttr(344, ValueParser.parseConnectType(value));
                    break;
                case 185:// connectlocs
                {
                    String[] points;
                    // connectlocs accepts both commas and semicolons as separators and reads the
                    // values as x,y pairs. Example: "10800,0;0,10800" gives four values and two
                    // points. An odd value at the end is dropped.
                    CoordinatePair[] connectLocs = new CoordinatePair[(points = StringHelper.splitChars(value, listSeparators)).length / 2];
                    for (int i = 0; i < points.length / 2; i++) {
                        connectLocs[i] = new CoordinatePair(PointListParser.parseValue(points[2 * i]),
                                PointListParser.parseValue(points[(2 * i + 1)]));
                    }

                    shape.setShapeAttr(337, connectLocs);
                    break;
                }
                case 186:// connectangles
                {
                    {
                        String[] points;
                        // Each connect angle that is not an integer is stored as 0, so the array
                        // always has one entry per comma-separated part.
                        int[] connectAngles = new int[(points = StringHelper.splitChar(value, ',')).length];
                        for (int i = 0; i < points.length; i++) {
                            connectAngles[i] = parseIntLength(points[i]);
                        }
                        shape.setShapeAttr(338, connectAngles);
                        break;
                    }
                }
                case 187:// textboxrect
                {
                    String[] coords;
                    // textboxrect may list several rectangles separated by semicolons. A rectangle
                    // without exactly four comma-separated parts is still added, with its insets
                    // left as the ShapeInsets defaults.
                    ShapeInsets[] textBoxRects = new ShapeInsets[(coords = StringHelper.splitChar(value, ';')).length];
                    for (int i = 0; i < textBoxRects.length; i++) {
                        String[] rectParts = StringHelper.splitChar(coords[i], ',');

                        ShapeInsets textBoxRect = new ShapeInsets();
                        if (rectParts.length == 4) {
                            textBoxRect.left = PointListParser.parseValue(rectParts[0]);
                            textBoxRect.top = PointListParser.parseValue(rectParts[1]);
                            textBoxRect.right = PointListParser.parseValue(rectParts[2]);
                            textBoxRect.bottom = PointListParser.parseValue(rectParts[3]);
                        }
                        textBoxRects[i] = textBoxRect;
                    }
                    shape.setShapeAttr(343, textBoxRects);
                    break;
                }
                case 188: // v
                    setPathFromString(shape, value);
                    break;

                default:
                    reader.warn(0xff0000, 4,StringHelper.format(
                            "Import of element '{0}' is not supported upon VML import by Aspose.Words.",
                            reader.getLocalName()));
                    break;
            }
        }
    }

    /**
     * Reads a textpath element. 241 and 245 are set to true first, so on and fitshape default to
     * true and only an explicit attribute can turn them off. Unknown style names are ignored
     * without a warning here, while unknown attributes warn.
     */
    private static void readTextStyle(ShapeElement shape, XmlReader reader) {
        shape.setShapeAttr(241, true);
        shape.setShapeAttr(245, true);

        while (reader.moveToNextAttribute()) {
            String value = reader.getValue();

            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 27:// style
                {
                    StyleDeclaration[] styles = parseStyleDeclarations(value);
                    for (int i = 0; i < styles.length; i++) {
                        String styleName = styles[i].getName();
                        String styleValue = styles[i].getValue();

                        switch (attributeNames.indexOf(styleName)) {
                            case 194: // font-family
                                shape.setShapeAttr(197, StringHelper.trimChars(styleValue, new char[] { '"', '\'' }));
                                break;
                            case 195: // font-size
                                // Unlike the shape style, font-size never assumes pixels for a
                                // bare number, defaults to 36 when there is no length, and is
                                // stored as a fixed-point value.
                                shape.setShapeAttr(195, ColorUtils.toFixedPoint(parseLength(styleValue, 36, false)));
                                break;
                            case 196: // font-style
                                setChoiceAttr(shape, 251, "italic", "normal", styleValue);
                                break;
                            case 197: // font-weight
                                setChoiceAttr(shape, 250, "bold", "normal", styleValue);
                                break;
                            case 198: // font-variant
                                setChoiceAttr(shape, 254, "small-caps", "normal", styleValue);
                                break;
                            case 199: // text-decoration
                                // text-decoration sets a flag only for underline or line-through.
                                // Other values, including "none", leave both flags untouched.
                                switch (attributeNames.indexOf(styleValue)) {
                                    case 208: {
                                        shape.setShapeAttr(252, true);
                                        break;
                                    }
                                    case 209: {
                                        shape.setShapeAttr(255, true);
                                        break;
                                    }
                                }
                                break;
                            case 200: // mso-text-shadow
                                setChoiceAttr(shape, 253, "auto", "normal", styleValue);
                                break;
                            case 201: // v-text-align
                                shape.setShapeAttr(194, ValueParser.parseTextAlign(styleValue));
                                break;
                            case 202: // v-text-spacing-mode
                                setChoiceAttr(shape, 244, "tightening", "tracking", styleValue);
                                break;
                            case 203: // v-text-spacing
                                setWrappedAttr(shape, 196, styleValue);
                                break;
                            case 204: // v-text-kern
                                setTrueFalseAttr(shape, 243, styleValue);
                                break;
                            case 205: // v-text-reverse
                                setTrueFalseAttr(shape, 240, styleValue);
                                break;
                            case 206: // v-same-letter-heights
                                setTrueFalseAttr(shape, 248, styleValue);
                                break;
                            case 207: // v-rotate-letters
                                setTrueFalseAttr(shape, 242, styleValue);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                case 149: // on
                    setTrueFalseAttr(shape, 241, value);
                    break;
                case 189: // fitshape
                    setTrueFalseAttr(shape, 245, value);
                    break;
                case 190: // trim
                    setTrueFalseAttr(shape, 246, value);
                    break;
                case 191: // fitpath
                    setTrueFalseAttr(shape, 247, value);
                    break;
                case 192: // xscale
                    setTrueFalseAttr(shape, 249, value);
                    break;
                case 193: // string
                    shape.setShapeAttr(192, value);
                    break;
                default:
                    reader.warn(0xff0000, 4,
                            StringHelper.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.",
                            reader.getLocalName()));
                    break;
            }
        }
    }

    /**
     * Collects each h child of handles into a ShapeChild and stores them all in 341. An empty
     * handles element stores an empty array.
     */
    private static void readHandles(ShapeElement shape, XmlReader reader) {
        ArrayList handles = new ArrayList();

        while (reader.readNextChild("handles")) {
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 210: {
                    ListHelpers.addAndGetIndex(handles, readHandle(reader));
                    break;
                }
                default: {
                    reader.skip();
                    break;
                }
            }
        }
        shape.setShapeAttr(341, (ShapeChild[]) ListHelpers.toTypedArray(handles, ShapeChild.class));
    }

    /**
     * Reads one handle. The ranges start at the full int span, so an axis with no range given does
     * not limit movement. position must hold two comma-separated parts.
     */
    private static ShapeChild readHandle(XmlReader reader) {
        ShapeChild shapeChild = new ShapeChild();
        shapeChild.rangeXMin = new Coordinate(Integer.MIN_VALUE);
        shapeChild.rangeXMax = new Coordinate(Integer.MAX_VALUE);
        shapeChild.rangeYMin = new Coordinate(Integer.MIN_VALUE);
        shapeChild.rangeYMax = new Coordinate(Integer.MAX_VALUE);

        CoordinatePair point;

        while (reader.moveToNextAttribute()) {
            String value = reader.getValue();

            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 124:// position
                {
                    String[] position = StringHelper.splitChar(value, ',');
                    HandlePosition handlePosition = new HandlePosition(parseHandleRange(position[0]), parseHandleRange(position[1]));
                    shapeChild.positionX = handlePosition.getX();
                    shapeChild.positionY = handlePosition.getY();
                    break;
                }
                case 211:// switch
                    shapeChild.isSwitched = true;
                    break;
                case 212:// polar
                {
                    shapeChild.isPolar = true;
                    // polar and map both write their pair into polarX and polarY, and only their
                    // flags tell them apart.
                    point = parsePointPair(value);
                    shapeChild.polarX = point.getX();
                    shapeChild.polarY = point.getY();
                    break;
                }
                case 213:// map
                {
                    shapeChild.isMapped = true;
                    point = parsePointPair(value);
                    shapeChild.polarX = point.getX();
                    shapeChild.polarY = point.getY();
                    break;
                }
                case 214:// radiusrange
                {
                    // radiusrange writes into the x-range fields, so it and xrange overwrite each
                    // other, and hasRadiusRange is the only sign of which one was read.
                    shapeChild.hasRadiusRange = true;
                    point = parsePointPair(value);
                    shapeChild.rangeXMin = point.getX();
                    shapeChild.rangeXMax = point.getY();
                    break;
                }
                case 215:// xrange
                {
                    shapeChild.hasRange = true;
                    point = parsePointPair(value);
                    shapeChild.rangeXMin = point.getX();
                    shapeChild.rangeXMax = point.getY();
                    break;
                }
                case 216:// yrange
                {
                    shapeChild.hasRange = true;
                    point = parsePointPair(value);
                    shapeChild.rangeYMin = point.getX();
                    shapeChild.rangeYMax = point.getY();
                    break;
                }
            }
        }
        return shapeChild;
    }

    /**
     * Splits "x,y" and resolves each side with parseCoordinate. A value without a comma has no
     * second part, and indexing it throws ArrayIndexOutOfBoundsException.
     */
    private static CoordinatePair parsePointPair(String value) {
        String[] invxCoords = StringHelper.splitChar(value, ',');
        return new CoordinatePair(parseCoordinate(invxCoords[0]), parseCoordinate(invxCoords[1]));
    }

    private static Coordinate parseCoordinate(String coord) {
        switch (attributeNames.indexOf(coord)) {
            case 217: // topLeft
                return new Coordinate(0, true);
            case 218: // bottomRight
                return new Coordinate(1, true);
            case 219: // center
                return new Coordinate(2, true);
        }

        if (coord.startsWith("@")) {
            return new Coordinate(NumberHelper.parseInt(StringHelper.trimLeadingChar(coord, '@')) + 3, true);
        } else if (coord.startsWith("#")) {
            return new Coordinate(NumberHelper.parseInt(StringHelper.trimLeadingChar(coord, '#')) + 256, true);
        } else {
            return new Coordinate(NumberHelper.parseInt(coord), false);
        }
    }

    /**
     * Same input forms as parseCoordinate, but the kind is kept as its own code, 1 to 6, and the
     * number is stored apart from it. Example: "#1" gives kind 5 with value 1, and "200" gives
     * kind 6 with value 200.
     */
    private static HandleRange parseHandleRange(String handle) {
        switch (attributeNames.indexOf(handle)) {
            case 217: // topLeft
                return new HandleRange(1, 0);
            case 218: // bottomRight
                return new HandleRange(2, 0);
            case 219: // center
                return new HandleRange(3, 0);
        }

        if (handle.startsWith("@")) {
            return new HandleRange(4, NumberHelper.parseInt(StringHelper.trimLeadingChar(handle, '@')));
        } else if (handle.startsWith("#")) {
            return new HandleRange(5, NumberHelper.parseInt(StringHelper.trimLeadingChar(handle, '#')));
        } else {
            return new HandleRange(6, NumberHelper.parseInt(handle));
        }
    }

    /**
     * Reads the lock element's true/false attributes into their flags. Any other attribute is
     * ignored without a warning.
     */
    private static void readStrokeColors(ShapeElement shape, XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            String value = reader.getValue();

            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 3: // shapetype
                    setTrueFalseAttr(shape, 828, value);
                    break;
                case 220: // aspectratio
                    setTrueFalseAttr(shape, 120, value);
                    break;
                case 221: // verticies
                    setTrueFalseAttr(shape, 124, value);
                    break;
                case 222: // text
                    setTrueFalseAttr(shape, 125, value);
                    break;
                case 223: // grouping
                    setTrueFalseAttr(shape, 127, value);
                    break;
            }
        }
    }

    /**
     * Applies the textbox element's inset and style attributes, then hands the text box content to
     * the context. The returned flag reports whether the reader already sits on the node after the
     * text box, which the shape's child loop uses.
     */
    private static boolean readTextBoxAttributes(ImportContext context, ShapeElement shape) throws Exception {
        XmlReader reader = context.getReader();

        while (reader.moveToNextAttribute()) {
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 224:// inset
                {
                    String value = reader.getValue();

                    String[] values = StringHelper.splitChar(value, ',');

                    int j = 0;
                    int last = values.length - 1;

                    // Up to four inset parts fill attributes 129 to 132 in order, stopping when
                    // parts run out. Example: "5pt,2pt" sets 129 and 130 only. Extra parts beyond
                    // four are ignored.
                    for (int i = 129; i <= 132; i++) {
                        setOptionalBoolAttr(shape, i, values[j]);

                        j++;
                        if (j > last)
                            break;
                    }
                    break;
                }
                case 27:// style
                {
                    String value = reader.getValue();
                    ShapeElement element = shape;

                    StyleDeclaration[] styles = parseStyleDeclarations(value);
                    String layoutFlow = null;
                    String textDirection = null;

                    for (int i = 0; i < styles.length; i++) {
                        String styleName = styles[i].getName();
                        String styleValue = styles[i].getValue();

                        switch (attributeNames.indexOf(styleName)) {
                            case 225: // layout-flow
                                layoutFlow = styleValue;
                                break;
                            case 226: // mso-layout-flow-alt
                                textDirection = styleValue;
                                break;
                            case 227: // mso-fit-shape-to-text
                                setTrueFalseAttr(element, 190, styleValue);
                                break;
                            case 228: // mso-next-textbox
                                // Strip '#' from the textbox reference
                                element.setShapeAttr(142, StringHelper.trimChar(styleValue, '#'));
                                break;
                        }
                    }

                    // mso-layout-flow-alt counts only with layout-flow. "vertical" together with
                    // "bottom-to-top" gives 2, and any other combination uses parseLayoutFlow on
                    // layout-flow alone. mso-layout-flow-alt on its own has no effect.
                    if (layoutFlow != null) {
                        if ("vertical".equals(layoutFlow) && "bottom-to-top".equals(textDirection))
                            element.setShapeAttr(136, 2);
                        else
                            element.setShapeAttr(136, ValueParser.parseLayoutFlow(layoutFlow));
                    }
                    break;
                }
            }
        }

        return context.readTextBox(shape);
    }

    /**
     * Reads the callout element's attributes, such as gap, angle, drop and the true/false flags,
     * into attributes 832 to 837 and 889 to 895. ext is ignored, and any other name produces a
     * warning.
     */
    private static void readExtrusion(ShapeElement shape, XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            String value = reader.getValue();

            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 149: // on
                    setTrueFalseAttr(shape, 889, value);
                    break;
                case 93: // ext
                    break;
                case 24: // type
                    shape.setShapeAttr(832, ValueParser.parseCalloutType(value));
                    break;
                case 229: // gap
                    setOptionalBoolAttr(shape, 833, value);
                    break;
                case 230: // angle
                    shape.setShapeAttr(834, ValueParser.parseCalloutAngle(value));
                    break;
                case 231: // drop
                    shape.setShapeAttr(835, ValueParser.parseCalloutDrop(value));
                    break;
                case 232: // distance
                    setOptionalBoolAttr(shape, 836, value);
                    break;
                case 233: // length
                    setOptionalBoolAttr(shape, 837, value);
                    break;
                case 234: // accentbar
                    setTrueFalseAttr(shape, 890, value);
                    break;
                case 235: // textborder
                    setTrueFalseAttr(shape, 891, value);
                    break;
                case 236: // minusx
                    setTrueFalseAttr(shape, 892, value);
                    break;
                case 237: // minusy
                    setTrueFalseAttr(shape, 893, value);
                    break;
                case 238: // dropauto
                    setTrueFalseAttr(shape, 894, value);
                    break;
                case 239: // lengthspecified
                    setTrueFalseAttr(shape, 895, value);
                    break;
                default:
                    reader.warn(0xff0000, 4,
                            StringHelper.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.",
                            reader.getLocalName()));
                    break;
            }
        }
    }

    /**
     * Reads the wrap element. A type that parses to 0 is applied only when 4097 is not set yet, so
     * it cannot replace an earlier value such as the 3 set by "position:absolute". A non-zero type
     * always replaces it.
     */
    private static void readFrameAttributes(ShapeElement shape, XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            String value = reader.getValue();
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 24: // type
                {
                    int rule = ValueParser.parseWrapType(value);
                    if (rule != 0 || !shape.getAttributes().contains(4097))
                        shape.setShapeAttr(4097, rule);
                    break;
                }
                case 240: // side
                    shape.setShapeAttr(4098, ValueParser.parseWrapSide(value));
                    break;
            }
        }
    }

    /**
     * Updates the BorderInfo stored under the given id, creating it when absent. This lets a
     * border child add line type, shadow and width to a color set earlier by a border color
     * attribute. width is divided by 8: "12" becomes 1.5.
     */
    private static void readShadow(ShapeElement shape, int shdColor, XmlReader reader) {
        ShapeAttributes2 attributes = shape.getAttributes();

        BorderInfo border = (BorderInfo) attributes.find(shdColor);
        if (border == null) {
            border = new BorderInfo();
            attributes.put(shdColor, border);
        }

        while (reader.moveToNextAttribute()) {
            String value = reader.getValue();

            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 24: // type
                    border.setLineType(ValueParser.parseBorderType(value));
                    break;
                case 76: // shadow
                    border.setShadow("t".equals(value));
                    break;
                case 108: // width
                    border.setLineWidth(NumberHelper.parseDouble(value) / 8.0d);
                    break;
            }
        }
    }

    /**
     * Wraps a parsed color in a new BorderInfo whose other settings are left at their defaults.
     */
    private static BorderInfo parseShadowColor(String shdColor) {
        BorderInfo shadowColor = new BorderInfo();
        shadowColor.setColor(ColorParser.parseColor(shdColor));
        return shadowColor;
    }

    /**
     * Parses a path string into segments (326) and vertices (325), the same ids the points
     * attribute writes, so whichever is read later wins. An empty value changes nothing.
     */
    private static void setPathFromString(ShapeElement shape, String value) {
        if (!StringUtil.hasValue(value))
            return;

        PointListParser parser = new PointListParser(value);
        shape.setShapeAttr(326, parser.getSegments());
        shape.setShapeAttr(325, parser.getVertices());
    }

    /**
     * Returns the value in points, or defaultValue when it has no length. When allowedPt is true
     * and the text has no unit, the unit is set to px first. Example: "12" with allowedPt true is
     * read as 12px, and "auto" returns the default.
     */
    private static double parseLength(String sizeString, double defaultValue, boolean allowedPt) {
        AttributeValue attributeValue = new AttributeValue(sizeString);
        if (allowedPt && !StringUtil.hasValue(attributeValue.getUnit()))
            attributeValue.setUnit("px");
        if (attributeValue.hasLength())
            return attributeValue.getLengthInPoints();
        return defaultValue;
    }

    /**
     * Returns 0 for any text that AttributeValue does not read as an integer, so "abc" and "0"
     * give the same result.
     */
    private static int parseIntLength(String sizeString) {
        AttributeValue attributeValue;
        if ((attributeValue = new AttributeValue(sizeString)).hasIntValue())
            return attributeValue.getIntValue();
        return 0;
    }

    /**
     * Splits a style string on ';' and each entry on ':', trims both sides, and drops entries with
     * fewer than two parts or a blank name or value. Only the first two parts are kept, so text
     * after a second colon is lost. Example: "left:10pt; ;top:" keeps only left. The kept entries
     * are packed to the front of the array and then copied to an array of exact size.
     */
    private static StyleDeclaration[] parseStyleDeclarations(String value) {
        String[] pairs;
        StyleDeclaration[] styles = new StyleDeclaration[(pairs = StringHelper.splitChar(value, ';')).length];
        for (int i = 0; i < pairs.length; i++) {
            String item = pairs[i];

            String[] nameValue;
            if ((nameValue = StringHelper.splitChar(item, ':')).length < 2) {
                styles[i] = null;
                continue;
            }

            String name = StringHelper.trim(nameValue[0]);
            String selectedValue = StringHelper.trim(nameValue[1]);
            if (StringUtil.hasValue(name) && StringUtil.hasValue(selectedValue))
                styles[i] = new StyleDeclaration(name, selectedValue);
            else
                styles[i] = null;
        }

        int arrayLength = 0;
        for (int i = 0; i < styles.length; i++) {
            if (styles[i] != null) {
                styles[arrayLength++] = styles[i];
            }
        }

        StyleDeclaration[] newStyles = new StyleDeclaration[arrayLength];
        for (int i = 0; i < newStyles.length; i++) {
            newStyles[i] = styles[i];
        }

        return newStyles;
    }

    /**
     * A value starting with "#image" sets 4155 to 100. Any other value is stored only if it parses
     * as an integer.
     */
    private static void setImageFlag(ShapeElement shape, String stringV) {
        if (stringV.startsWith("#image"))
            shape.setShapeAttr(4155, 100);
        else
            setIntAttribute(shape, 4155, stringV);
    }

    /**
     * Separators for connectlocs, which may mix comma-separated and semicolon-separated values.
     */
    private static char[] listSeparators = {',', ';'};

    /**
     * The position of each name in this list is the number used by every switch in the class.
     * Inserting or removing a name shifts all names after it and silently changes which case
     * handles them, so new names belong at the end. Names not in the list reach the default
     * branches.
     */
    private static final AttributeNameIndex attributeNames = new AttributeNameIndex("binData", "background", "bgcolor", "shapetype", "group", "shape", "polyline", "image", "rect", "roundrect", "line", "oval", "scriptAnchor", "arc", "curve", "ocx", "control", "OLEObject", "language", "args", "scriptText", "id", "spid", "spt", "type", "editas", "alt", "style", "ole", "bordertopcolor", "borderleftcolor", "borderbottomcolor", "borderrightcolor", "allowincell", "allowoverlap", "coordorigin", "coordsize", "adj", "path", "points", "preferrelative", "fill", "filled", "fillcolor", "dgmlayout", "dgmnodekind", "connectortype", "stroked", "strokecolor", "strokeweight", "insetpen", "href", "target", "title", "bullet", "button", "oleicon", "bwmode", "bwpure", "bwnormal", "hr", "hrstd", "hrnoshade", "hrpct", "hralign", "from", "to", "arcsize", "wrapcoords", "equationxml", "gfxdata", "ink", "stroke", "imagedata", "imageData", "signatureline", "shadow", "extrusion", "formulas", "textpath", "handles", "lock", "textbox", "diagram", "callout", "wrap", "anchorlock", "bordertop", "borderleft", "borderbottom", "borderright", "addlxml", "allowcomments", "ext", "issignatureline", "provid", "showsigndate", "signinginstructions", "signinginstructionsset", "sigprovurl", "suggestedsigner", "suggestedsigner2", "suggestedsigneremail", "text-align", "top", "margin-top", "left", "margin-left", "width", "height", "rotation", "flip", "visibility", "z-index", "mso-wrap-edited", "mso-wrap-distance-left", "mso-wrap-distance-top", "mso-wrap-distance-right", "mso-wrap-distance-bottom", "mso-position-horizontal", "mso-position-horizontal-relative", "mso-position-vertical", "mso-position-vertical-relative", "mso-wrap-style", "position", "v-text-anchor", "mso-left-percent", "mso-top-percent", "mso-width-percent", "mso-height-percent", "mso-width-relative", "mso-height-relative", "i", "annotation", "src", "joinstyle", "dashstyle", "linestyle", "endcap", "startarrow", "startarrowwidth", "startarrowlength", "endarrow", "endarrowwidth", "endarrowlength", "opacity", "color", "color2", "filltype", "on", "pict", "croptop", "cropbottom", "cropleft", "cropright", "chromakey", "gain", "blacklevel", "gamma", "grayscale", "bilevel", "embosscolor", "recolortarget", "f", "xcenter", "ycenter", "xlimo", "ylimo", "lineDrawn", "pixelLineWidth", "pixelWidth", "pixelHeight", "emuWidth", "emuHeight", "emuWidth2", "emuHeight2", "arrowok", "fillok", "strokeok", "shadowok", "extrusionok", "gradientshapeok", "textpathok", "limo", "connecttype", "connectlocs", "connectangles", "textboxrect", "v", "fitshape", "trim", "fitpath", "xscale", "string", "font-family", "font-size", "font-style", "font-weight", "font-variant", "text-decoration", "mso-text-shadow", "v-text-align", "v-text-spacing-mode", "v-text-spacing", "v-text-kern", "v-text-reverse", "v-same-letter-heights", "v-rotate-letters", "underline", "line-through", "h", "switch", "polar", "map", "radiusrange", "xrange", "yrange", "topLeft", "bottomRight", "center", "aspectratio", "verticies", "text", "grouping", "inset", "layout-flow", "mso-layout-flow-alt", "mso-fit-shape-to-text", "mso-next-textbox", "gap", "angle", "drop", "distance", "length", "accentbar", "textborder", "minusx", "minusy", "dropauto", "lengthspecified", "side", "anchorx", "anchory");

    /** The shapes under the current element (see readShapeList), under the name the run reader uses. */
    static ArrayList readShapes(ImportContext context) throws Exception {
        return readShapeList(context);
    }
}
