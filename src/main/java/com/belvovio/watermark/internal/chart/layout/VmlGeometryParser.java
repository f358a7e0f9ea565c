/*
 * Turns VML shape data into geometry in two ways: parsePath converts a VML path string into
 * GraphicsPath objects scaled from the element's coordinate space to a given width and height, and
 * applyGeometry sets a shape's preset type and adjust values or builds a CustomGeometry from a
 * shape type element. The custom route reads adjust values, guide formulas from the formulas
 * child, and path segments. Named values such as width and hasfill feed the guides. The static
 * formulaOps table is shared by every switch here: its list order sets the case numbers used in
 * parsePath, createGuide, createPaths and PathSegment.appendTo.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.InvalidFormatException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.LongPoint;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Equation;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Formulas;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeTypeElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlFill2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlShape4;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VmlStrokeElement;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

/**
 * Holds only static helpers and one nested segment type, so it is never instantiated and keeps no
 * per-call state outside its locals.
 */
class VmlGeometryParser {

    /**
     * The switch cases across this class follow this list's order: m is 0, c 1, v 2, l 3, r 4, e
     * 5, val 6 through tan 22, nf 23, ns 24 and x 25; inserting or reordering a name shifts every
     * case number that follows it.
     */
    private static final NameTable formulaOps = new NameTable("m", "c", "v", "l", "r", "e", "val", "sum", "prod",
            "product", "mid", "abs", "min", "max", "if", "mod", "atan", "sin", "cos", "cosatan2", "sinatan2", "sqrt",
            "tan", "nf", "ns", "x");

    /**
     * Walks the path one command at a time, keeping the current point in unscaled coordinates and
     * scaling only the points handed to GraphicsPath; returns an empty array when there is no path
     * text.
     */
    public static GraphicsPath[] parsePath(VmlElement el, float width, float height) {
        String pathString = el.getPath();
        if (pathString != null && pathString.length() > 0) {
            // Origin defaults to 0,0 when coordorigin is absent or empty.
            long left = 0L;
            long top = 0L;
            String originStr = el.getCoordOrigin();
            if (originStr != null && originStr.length() > 0) {
                // Spaces are removed before splitting, so "10, 20" and "10,20" give the same pair;
                // the attribute must hold two entries, since coor[1] is read unconditionally.
                originStr = StringHelper.replace(originStr, " ", "");
                String[] coor = StringHelper.split(originStr, ',');
                left = NumberParser.parseLong(coor[0]);
                top = NumberParser.parseLong(coor[1]);
            }

            // Despite their names these hold the coordinate extent, not an edge: they are passed
            // as the divisor size to scaleCoordinate, with 1000 by 1000 as the default.
            long right = 1000L;
            long bottom = 1000L;
            String sizeStr = el.getCoordSize();
            if (sizeStr != null && sizeStr.length() > 0) {
                sizeStr = StringHelper.replace(sizeStr, " ", "");
                String[] size = StringHelper.split(sizeStr, ',');
                right = NumberParser.parseLong(size[0]);
                bottom = NumberParser.parseLong(size[1]);
            }

            // Lowercasing lets upper case command letters match the lower case names in
            // formulaOps.
            pathString = StringHelper.toLower(pathString);
            int[] pos = new int[] { 0 };
            String op;
            op = readToken(pathString, pos);
            pos[0] = pos[0];
            // digits holds the raw number strings that follow op; nextPos marks where the next
            // command token starts.
            String[] digits = readNumbers(pathString, pos);
            int nextPos = pos[0];
            GraphicsPath curve = null;
            float curX = 0.0F;
            float curY = 0.0F;
            ResizableList<GraphicsPath> ret = new ResizableList();
            // readToken returns an empty string once the text is exhausted, which ends the loop; a
            // command with no case below is skipped along with its numbers.
            while (op.length() > 0) {
                int i = 0;
                switch (formulaOps.indexOf(op)) {
                    case 0:
                        // A move starts a new path but does not add it to ret; only a later e does
                        // that, so a path with no closing e is not returned.
                        curve = new GraphicsPath();
                        curX = FloatExtensions.parseFloat(digits[i++]);
                        curY = FloatExtensions.parseFloat(digits[i++]);
                        break;
                    case 1:
                        // Each cubic segment takes six numbers, two control points then the end
                        // point, and starts at the current point; the end point becomes the new
                        // current point.
                        while (i < digits.length) {
                            float x1 = scaleCoordinate(curX, left, right, width);
                            float y1 = scaleCoordinate(curY, top, bottom, height);
                            float x2 = scaleCoordinate(FloatExtensions.parseFloat(digits[i++]), left, right, width);
                            float y2 = scaleCoordinate(FloatExtensions.parseFloat(digits[i++]), top, bottom, height);
                            float x = scaleCoordinate(FloatExtensions.parseFloat(digits[i++]), left, right, width);
                            float y = scaleCoordinate(FloatExtensions.parseFloat(digits[i++]), top, bottom, height);
                            curX = FloatExtensions.parseFloat(digits[i++]);
                            curY = FloatExtensions.parseFloat(digits[i++]);
                            curve.addBezier(x1, y1, x2, y2, x, y, scaleCoordinate(curX, left, right, width),
                                    scaleCoordinate(curY, top, bottom, height));
                        }
                        break;
                    case 2:
                        // Relative curve: all three points are offsets from the point where the
                        // segment starts, e.g. current 100,100 with v 10,0,20,0,30,0 gives
                        // controls 110,100 and 120,100 and end 130,100.
                        while (i < digits.length) {
                            float x1 = scaleCoordinate(curX, left, right, width);
                            float y1 = scaleCoordinate(curY, top, bottom, height);
                            float x2 = scaleCoordinate(FloatExtensions.parseFloat(digits[i++]) + curX, left,
                                    right, width);
                            float y2 = scaleCoordinate(FloatExtensions.parseFloat(digits[i++]) + curY, top,
                                    bottom, height);
                            float x = scaleCoordinate(FloatExtensions.parseFloat(digits[i++]) + curX, left,
                                    right, width);
                            float y = scaleCoordinate(FloatExtensions.parseFloat(digits[i++]) + curY, top,
                                    bottom, height);
                            float endX = curX + FloatExtensions.parseFloat(digits[i++]);
                            float endY = curY + FloatExtensions.parseFloat(digits[i++]);
                            curve.addBezier(x1, y1, x2, y2, x, y, scaleCoordinate(endX, left, right, width),
                                    scaleCoordinate(endY, top, bottom, height));
                            curX = endX;
                            curY = endY;
                        }
                        break;
                    case 3:
                        // Each number pair draws a line from the current point to that absolute
                        // point, which then becomes current.
                        while (i < digits.length) {
                            float x = scaleCoordinate(curX, left, right, width);
                            float y = scaleCoordinate(curY, top, bottom, height);
                            curX = FloatExtensions.parseFloat(digits[i++]);
                            curY = FloatExtensions.parseFloat(digits[i++]);
                            curve.addLine(x, y, scaleCoordinate(curX, left, right, width),
                                    scaleCoordinate(curY, top, bottom, height));
                        }
                        break;
                    case 4:
                        // Each pair is an offset from the current point, e.g. current 50,50 with r
                        // 10,-5 draws to 60,45.
                        while (i < digits.length) {
                            float x = scaleCoordinate(curX, left, right, width);
                            float y = scaleCoordinate(curY, top, bottom, height);
                            float newX = curX + FloatExtensions.parseFloat(digits[i++]);
                            float newY = curY + FloatExtensions.parseFloat(digits[i++]);
                            curve.addLine(x, y, scaleCoordinate(newX, left, right, width),
                                    scaleCoordinate(newY, top, bottom, height));
                            curX = newX;
                            curY = newY;
                        }
                        break;
                    case 5:
                        // Ending the path is the only step that stores it; curve is cleared so the
                        // next move must start a fresh one.
                        ret.addItem(curve);
                        curve = null;
                }

                // Resume at the position after this command's numbers and read the next command
                // with its numbers.
                pos[0] = nextPos;
                op = readToken(pathString, pos);
                pos[0] = pos[0];
                digits = readNumbers(pathString, pos);
                nextPos = pos[0];
            }

            // Copy the collected paths into a plain array in the order their e commands were met.
            GraphicsPath[] res = new GraphicsPath[ret.size()];
            for (int i = 0; i < ret.size(); ++i) {
                res[i] = (GraphicsPath) ret.get_Item(i);
            }

            return res;
        } else {
            return new GraphicsPath[0];
        }
    }

    // maps a value from the coordinate space to the target size
    private static float scaleCoordinate(float value, float origin, long size, float scale) {
        // Example: origin 0, size 1000, scale 200 maps 500 to 100; origin -500 maps 0 to 100. A
        // size of 0 makes this a float division by zero, giving infinity or NaN rather than an
        // exception.
        return (value - origin) * scale / (float) size;
    }

    /**
     * Advances pos past leading spaces and commas and returns the next single character as a
     * token, or an empty string at the end of the text.
     */
    private static String readToken(String pathString, int[] pos) {
        if (pos[0] >= 0 && pos[0] < pathString.length()) {
            int i;
            for (i = pos[0]; pos[0] < pathString.length() && pathString.charAt(pos[0]) == ' '; ++pos[0]) {
            }

            while (pos[0] < pathString.length() && pathString.charAt(pos[0]) == ',') {
                ++pos[0];
            }

            while (pos[0] < pathString.length() && pathString.charAt(pos[0]) == ' ') {
                ++pos[0];
            }

            if (pos[0] >= pathString.length()) {
                return StringHelper.empty;
            } else {
                i = pos[0];
                char cmd = pathString.charAt(pos[0]);
                // Both branches consume and return one character, so a two letter command such as
                // nf arrives as n and then f, neither of which has a case in parsePath.
                if (cmd != 'n' && cmd != 'a' && cmd != 'q' && cmd != 'w') {
                    ++pos[0];
                    return CharUnicodeInfo.charToString(cmd);
                } else {
                    ++pos[0];
                    return StringHelper.substringLength(pathString, i, pos[0] - i);
                }
            }
        } else {
            return StringHelper.empty;
        }
    }

    /**
     * Reads the run of numbers after a command and leaves pos at the first character that cannot
     * belong to it; returns null when only spaces remain.
     */
    private static String[] readNumbers(String pathString, int[] pos) {
        if (pos[0] >= 0 && pos[0] < pathString.length()) {
            for (; pos[0] < pathString.length() && pathString.charAt(pos[0]) == ' '; ++pos[0]) {
            }

            if (pos[0] >= pathString.length()) {
                return null;
            } else {
                // start is taken before the separators are skipped, so leading commas stay in the
                // slice and become empty entries.
                int start = pos[0];
                while (pos[0] < pathString.length() && pathString.charAt(pos[0]) == ',') {
                    ++pos[0];
                }

                while (pos[0] < pathString.length() && pathString.charAt(pos[0]) == ' ') {
                    ++pos[0];
                }

                // Only digits, minus signs, commas and spaces are consumed, so a decimal point or
                // a letter ends the run.
                for (char c = pathString.charAt(pos[0]); c >= '0' && c <= '9' || c == '-' || c == ',' || c == ' '; c = pathString.charAt(pos[0])) {
                    ++pos[0];
                    if (pos[0] >= pathString.length()) {
                        break;
                    }
                }

                // Spaces inside the run are dropped before splitting on commas, e.g. "10 ,20"
                // yields 10 and 20.
                String sub = StringHelper.substringLength(pathString, start, pos[0] - start);
                sub = StringHelper.replace(sub, " ", "");
                String[] parts = StringHelper.split(sub, ',');

                for (int i = 0; i < parts.length; ++i) {
                    // An empty entry, as between two adjacent commas, reads as 0, so "10,,20"
                    // gives 10, 0 and 20.
                    if (parts[i].length() == 0) {
                        parts[i] = "0";
                    }
                }

                return parts;
            }
        } else {
            return null;
        }
    }

    /**
     * Entries of adj that are empty or unreadable become 10000. With a shape type element, the
     * shape gets a preset type and its preset geometry is set up from the adjust values and the
     * shape bounds.
     */
    public static void applyGeometry(AutoShape shape, VmlElement el, ShapeTypeElement shapeType) {
        long[] adjValues = parseLongs(el.getAdj(), 10000L);
        if (shapeType != null) {
            shape.setShapeType(PresetGeometryHelper.toShapeType(TypeUtils.convert(shapeType.getShapeTypeId(), 13)));
            // shape type 41 takes half of the second adjust value
            if (shape.getShapeType() == 41 && adjValues.length > 1) {
                adjValues[1] /= 2L;
            }
            // The narrowing cast keeps only the low 32 bits, so adjust values outside the int
            // range do not survive into the preset geometry.
            int[] adjInts = new int[adjValues.length];
            for (int i = 0; i < adjValues.length; i++) {
                adjInts[i] = (int) adjValues[i];
            }
            PresetGeometryHelper.initGeometry(shape.getShapeGeometry().getPresetGeometry(), shape.getShapeType(),
                    adjInts, shape.getBounds().getWidth(), shape.getBounds().getHeight());
        }
        // Types -1 and 0 get a custom geometry instead; this runs even when shapeType is null, in
        // which case only the adjustments are copied.
        if (shape.getShapeType() == -1 || shape.getShapeType() == 0) {
            applyCustomGeometry(shape, shapeType);
            // Copies only as many values as both sides hold: three adj values against two
            // adjustments sets two.
            for (int i = 0; i < adjValues.length && i < shape.getAdjustments().size(); i++) {
                shape.getAdjustments().getAdjustment(i).setRawValue(adjValues[i]);
            }
        }
    }

    /**
     * Replaces the shape's custom geometry with one built from the shape type element; does
     * nothing when either argument is null.
     */
    private static void applyCustomGeometry(AutoShape shape, ShapeTypeElement shapeType) {
        if (shapeType != null && shape != null) {
            try {
                CustomGeometry geometry = shape.getShapeGeometry().getCustomGeometry();
                geometry.reset(0);
                // The new geometry is built after the reset and before anything is added, so a
                // failure here leaves the reset geometry empty alongside the type change below.
                CustomGeometry parsed = createCustomGeometry(shapeType);
                geometry.add(parsed.getAdjustValues());
                geometry.add(parsed.getGuides());
                geometry.add(parsed.getPaths());
            } catch (RuntimeException e) {
                // geometry could not be read, fall back to shape type 5
                shape.setShapeType(5);
            }
            return;
        }
    }

    /**
     * The corners run from the origin to the origin plus the size, e.g. origin -10,-10 with size
     * 20,20 spans -10,-10 to 10,10.
     */
    private static CustomGeometry createCustomGeometry(VmlElement el) {
        long originX = 0L;
        long originY = 0L;
        long sizeWidth = 0L;
        long sizeHeight = 0L;
        long[] originXRef = {originX};
        long[] originYRef = {originY};
        long[] widthRef = {sizeWidth};
        long[] heightRef = {sizeHeight};
        readCoordinates(el, originXRef, originYRef, widthRef, heightRef);
        long left = originXRef[0];
        long top = originYRef[0];
        long width = widthRef[0];
        long height = heightRef[0];
        return new CustomGeometry(createAdjustValues(el), createGuides(el), null, null, createPaths(el),
                new LongPoint(left, top), new LongPoint(left + width, top + height));
    }

    /**
     * Names each value by position, e.g. adj "5400,,3" gives adj0 5400, adj1 10000 and adj2 3.
     */
    private static AdjustValue[] createAdjustValues(VmlElement el) {
        long[] adjValues = parseLongs(el.getAdj(), 10000L);
        AdjustValue[] result = new AdjustValue[adjValues.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = new AdjustValue(StringHelper.concat("adj", IntHelper.intToString(i)), adjValues[i]);
        }
        return result;
    }

    /**
     * Returns an empty array without a formulas child; otherwise one guide per equation, in the
     * same order, all resolved against one shared set of named values.
     */
    private static GuideFormula[] createGuides(VmlElement el) {
        Formulas formulas = (Formulas) el.getChild("formulas");
        if (formulas != null) {
            GenericDictionary<String, Long> variables = createVariables(el);
            Equation[] equations = formulas.getEquations();
            GuideFormula[] guides = new GuideFormula[equations.length];
            for (int i = 0; i < equations.length; i++) {
                // Each formula is trimmed and split on single spaces into an operator name
                // followed by its arguments; the guide is named g_ plus its index, e.g. g_0.
                guides[i] = createGuide(i,
                        StringHelper.split(StringHelper.trim(equations[i].getFormula()), ' '), variables);
            }
            return guides;
        }
        return new GuideFormula[0];
    }

    // named values that formulas may refer to
    private static GenericDictionary<String, Long> createVariables(VmlElement el) {
        GenericDictionary<String, Long> variables = new GenericDictionary<>();
        long[] size = parseLongs(el.getCoordSize(), 10000L);
        // Width and height come from coordsize only when it has exactly two entries; otherwise
        // both are 10000.
        long width = size.length == 2 ? size[0] : 10000L;
        long height = size.length == 2 ? size[1] : 10000L;
        long[] origin = parseLongs(el.getCoordOrigin(), 0L);
        long originX = origin.length == 2 ? origin[0] : 0L;
        long originY = origin.length == 2 ? origin[1] : 0L;
        variables.addItem("width", Long.valueOf(width));
        variables.addItem("height", Long.valueOf(height));
        // Example: coordsize 21600,21600 and coordorigin 0,0 give xcenter and ycenter 10800.
        variables.addItem("xcenter", Long.valueOf(originX + width / 2L));
        variables.addItem("ycenter", Long.valueOf(originY + height / 2L));
        variables.addItem("pixellinewidth", Long.valueOf(0L));
        // Integer arithmetic truncates: a width of 21600 gives pixelwidth 16200.
        variables.addItem("pixelwidth", Long.valueOf(width * 72L / 96L));
        variables.addItem("pixelheight", Long.valueOf(height * 72L / 96L));
        // Also truncating: 21600 / 12700 gives emuwidth 1, and 21600 / 2 / 12700 gives emuwidth2
        // 0.
        variables.addItem("emuwidth", Long.valueOf(width / 12700L));
        variables.addItem("emuheight", Long.valueOf(height / 12700L));
        variables.addItem("emuwidth2", Long.valueOf(width / 2L / 12700L));
        variables.addItem("emuheight2", Long.valueOf(height / 2L / 12700L));
        VmlShape4 path = (VmlShape4) el.getChild("path");
        if (path != null) {
            // xlimo and ylimo are defined only when the path child's limo holds exactly two
            // entries; a formula naming them otherwise is parsed as a plain number.
            long[] limo = parseLongs(path.getLimo(), 0L);
            if (limo.length == 2) {
                variables.addItem("xlimo", Long.valueOf(limo[0]));
                variables.addItem("ylimo", Long.valueOf(limo[1]));
            }
        }
        VmlStrokeElement stroke = (VmlStrokeElement) el.getChild("stroke");
        if (stroke != null) {
            // linedrawn and hasstroke always hold the same value, taken from the stroke child's on
            // attribute with true as the default passed to parseBoolean; with no stroke child both
            // are 0.
            variables.addItem("linedrawn",
                    Long.valueOf(VmlElement.parseBoolean(stroke.getOn(), true) ? 1L : 0L));
            variables.addItem("hasstroke",
                    Long.valueOf(VmlElement.parseBoolean(stroke.getOn(), true) ? 1L : 0L));
        } else {
            variables.addItem("linedrawn", Long.valueOf(0L));
            variables.addItem("hasstroke", Long.valueOf(0L));
        }
        VmlFill2 fill = (VmlFill2) el.getChild("fill");
        if (fill != null) {
            variables.addItem("hasfill",
                    Long.valueOf(VmlElement.parseBoolean(fill.getOn(), true) ? 1L : 0L));
        } else {
            variables.addItem("hasfill", Long.valueOf(0L));
        }
        return variables;
    }

    /**
     * Maps one split formula to a GuideFormula; arguments are read from fixed positions, so a
     * formula with fewer arguments than its operator needs throws ArrayIndexOutOfBoundsException.
     */
    private static GuideFormula createGuide(int index, String[] parts, GenericDictionary<String, Long> variables) {
        // Arguments read: one for val, abs and sqrt; two for mid, min, max, atan, sin, cos and
        // tan; three for sum, prod, product, if, mod, cosatan2 and sinatan2. Unused slots are
        // filled with fixed numbers.
        switch (formulaOps.indexOf(parts[0])) {
            case 6:
                return new GuideFormula(StringHelper.concat("g_", IntHelper.intToString(index)), (byte) 11, 0L,
                        resolveArgument(parts[1], variables), 50000L);
            case 7:
                return new GuideFormula(StringHelper.concat("g_", IntHelper.intToString(index)), (byte) 1,
                        resolveArgument(parts[1], variables), resolveArgument(parts[2], variables),
                        resolveArgument(parts[3], variables));
            case 8:
            // prod and product build the same guide.
            case 9:
                return new GuideFormula(StringHelper.concat("g_", IntHelper.intToString(index)), (byte) 0,
                        resolveArgument(parts[1], variables), resolveArgument(parts[2], variables),
                        resolveArgument(parts[3], variables));
            case 10:
                return new GuideFormula(StringHelper.concat("g_", IntHelper.intToString(index)), (byte) 2,
                        resolveArgument(parts[1], variables), resolveArgument(parts[2], variables), 2L);
            case 11:
                return new GuideFormula(StringHelper.concat("g_", IntHelper.intToString(index)), (byte) 4,
                        resolveArgument(parts[1], variables), 0L, 0L);
            case 12:
                return new GuideFormula(StringHelper.concat("g_", IntHelper.intToString(index)), (byte) 9,
                        resolveArgument(parts[1], variables), resolveArgument(parts[2], variables), 0L);
            case 13:
                return new GuideFormula(StringHelper.concat("g_", IntHelper.intToString(index)), (byte) 8,
                        resolveArgument(parts[1], variables), resolveArgument(parts[2], variables), 0L);
            case 14:
                return new GuideFormula(StringHelper.concat("g_", IntHelper.intToString(index)), (byte) 3,
                        resolveArgument(parts[1], variables), resolveArgument(parts[2], variables),
                        resolveArgument(parts[3], variables));
            case 15:
                return new GuideFormula(StringHelper.concat("g_", IntHelper.intToString(index)), (byte) 10,
                        resolveArgument(parts[1], variables), resolveArgument(parts[2], variables),
                        resolveArgument(parts[3], variables));
            case 16:
                return new GuideFormula(StringHelper.concat("g_", IntHelper.intToString(index)), (byte) 5,
                        resolveArgument(parts[1], variables), resolveArgument(parts[2], variables), 0L);
            case 17:
                return new GuideFormula(StringHelper.concat("g_", IntHelper.intToString(index)), (byte) 13,
                        resolveArgument(parts[1], variables), resolveArgument(parts[2], variables), 0L);
            case 18:
                return new GuideFormula(StringHelper.concat("g_", IntHelper.intToString(index)), (byte) 7,
                        resolveArgument(parts[1], variables), resolveArgument(parts[2], variables), 0L);
            case 19:
                return new GuideFormula(StringHelper.concat("g_", IntHelper.intToString(index)), (byte) 6,
                        resolveArgument(parts[1], variables), resolveArgument(parts[2], variables),
                        resolveArgument(parts[3], variables));
            case 20:
                return new GuideFormula(StringHelper.concat("g_", IntHelper.intToString(index)), (byte) 12,
                        resolveArgument(parts[1], variables), resolveArgument(parts[2], variables),
                        resolveArgument(parts[3], variables));
            case 21:
                return new GuideFormula(StringHelper.concat("g_", IntHelper.intToString(index)), (byte) 14,
                        resolveArgument(parts[1], variables), 0L, 0L);
            case 22:
                return new GuideFormula(StringHelper.concat("g_", IntHelper.intToString(index)), (byte) 15,
                        resolveArgument(parts[1], variables), resolveArgument(parts[2], variables), 0L);
            // Any other name, including the path command names in formulaOps, is rejected here.
            default:
                throw new InvalidFormatException("Can't read Vml geometry formula");
        }
    }

    // '#' and '@' references are encoded as offsets from fixed base values
    private static long resolveArgument(String arg, GenericDictionary<String, Long> variables) {
        // Names are matched case-insensitively, and a named value takes precedence over the prefix
        // forms below.
        String key = StringHelper.toLower(arg);
        if (variables.containsKey(key)) {
            return variables.get_Item(key).longValue();
        }
        // A '#' argument is turned into a fixed base plus the number that follows, e.g. "#2" gives
        // that base plus 2.
        if (key.charAt(0) == '#') {
            return 27273042316901L + NumberParser.parseLong(StringHelper.substring(key, 1));
        }
        // The '@' form uses the same negative base as PathSegment.parseValue, so guide references
        // from formulas and from path parameters encode alike.
        if (key.charAt(0) == '@') {
            return -27273042329612L - NumberParser.parseLong(StringHelper.substring(key, 1));
        }
        // Anything else must be a plain integer.
        return NumberParser.parseLong(key);
    }

    /**
     * Splits the path text into command segments, then groups their encoded commands and values
     * into one GeometryPath per e command, applying any nf or ns flags met since the previous e.
     */
    private static GeometryPath[] createPaths(VmlElement el) {
        ResizableList segments = new ResizableList<>();
        String command = null;
        int start = 0;
        String path = el.getPath();
        if (path == null) {
            path = "";
        }
        String text = path;
        // Every lower case letter starts a command; the text between it and the next command
        // letter becomes the previous command's parameters.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Upper case letters are not command characters here because this text is not
            // lowercased, so they end up inside parameters.
            if (PathSegment.isCommandChar(c)) {
                if (command != null) {
                    int length = i - start;
                    String parameters = length == 0 ? "" : StringHelper.substringLength(text, start, length);
                    segments.addItem(new PathSegment(command, parameters));
                    Object pending = null;
                    int segmentEnd = i;
                }
                // m, l, c, x, e, t, r and v are one letter; any other letter is read together with
                // the next character as a two letter command such as nf, and the loop skips that
                // second character.
                if (PathSegment.isSingleCharCommand(c)) {
                    command = CharUnicodeInfo.charToString(c);
                    start = i + 1;
                } else {
                    command = StringHelper.substringLength(text, i, 2);
                    i++;
                    start = i + 1;
                }
            }
        }
        // The final command has no later command letter to close it, so it is added after the
        // loop; in a path ending in e this is the e segment.
        if (command != null) {
            segments.addItem(new PathSegment(command, ""));
        }
        ResizableList paths = new ResizableList<>();
        long originX = 0L;
        long originY = 0L;
        long sizeWidth = 0L;
        long sizeHeight = 0L;
        long[] originXRef = {originX};
        long[] originYRef = {originY};
        long[] widthRef = {sizeWidth};
        long[] heightRef = {sizeHeight};
        // Each GeometryPath gets the coordinate size, defaulting to 10000 by 10000; the origin
        // read here is not passed on.
        readCoordinates(el, originXRef, originYRef, widthRef, heightRef);
        long left = originXRef[0];
        long top = originYRef[0];
        long width = widthRef[0];
        long height = heightRef[0];
        boolean filled = true;
        boolean stroked = true;
        ResizableList commands = new ResizableList<>();
        ResizableList values = new ResizableList<>();
        Iterator iterator = segments.getEnumerator();
        try {
            while (iterator.hasNext()) {
                PathSegment segment = (PathSegment) iterator.next();
                // e, nf and ns only change grouping and flags; every other command is encoded by
                // the segment itself.
                switch (formulaOps.indexOf(segment.getCommand())) {
                    case 5:
                        // Commands gathered since the previous e become one path; segments after
                        // the last e never become a path.
                        paths.addItem(new GeometryPath(CoreUtils.toPrimitiveByteArray(commands),
                                CoreUtils.toPrimitiveValuesArray(values), width, height,
                                filled ? (byte) 1 : (byte) 0, stroked, true));
                        commands.clear();
                        values.clear();
                        // Fill and stroke flags go back to on for the next subpath, so nf and ns
                        // affect only the subpath they appear in.
                        stroked = true;
                        filled = true;
                        continue;
                    case 23:
                        filled = false;
                        continue;
                    case 24:
                        stroked = false;
                        continue;
                    // Every other command is encoded by the segment into the shared commands and
                    // values lists.
                    default:
                        segment.appendTo(commands, values);
                        continue;
                }
            }
        } finally {
            // The finally block disposes the iterator when it implements Disposable, even if
            // encoding a segment throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return (GeometryPath[]) paths.toArray(new GeometryPath[0]);
    }

    /**
     * Fills the one-element arrays as output slots. Both attributes need exactly two entries to
     * count, so coordsize "500" leaves width and height at 10000.
     */
    private static void readCoordinates(VmlElement el, long[] originX, long[] originY, long[] width,
            long[] height) {
        long[] size = parseLongs(el.getCoordSize(), 10000L);
        width[0] = size.length == 2 ? size[0] : 10000L;
        height[0] = size.length == 2 ? size[1] : 10000L;
        long[] origin = parseLongs(el.getCoordOrigin(), 0L);
        originX[0] = origin.length == 2 ? origin[0] : 0L;
        originY[0] = origin.length == 2 ? origin[1] : 0L;
    }

    // parses a comma separated list, using the default for entries that can't be read
    static long[] parseLongs(String longs, long def) {
        if (!StringHelper.isNullOrEmpty(longs)) {
            String[] parts = StringHelper.split(StringHelper.replace(longs, " ", ""), ',');
            long[] values = new long[parts.length];
            for (int i = 0; i < values.length; i++) {
                long[] parsed = {0L};
                // An entry counts only if it is non-empty and parses, e.g. "1, x,3" with default
                // 10000 gives 1, 10000 and 3.
                int ok = !StringHelper.isNullOrEmpty(parts[i]) && NumberParser.tryParseLong(parts[i], parsed) ? 1 : 0;
                long value = parsed[0];
                if (ok != 0) {
                    values[i] = value;
                } else {
                    values[i] = def;
                }
            }
            return values;
        }
        // Null or empty text gives no values, which callers treat as having no adjustments or no
        // attribute.
        return new long[0];
    }

    /**
     * One command with the raw parameter text that followed it, kept until it is encoded into path
     * commands and values.
     */
    private static class PathSegment {
        private final String parameters;
        private final String command;

        public final String getCommand() {
            return command;
        }

        public PathSegment(String command, String parameters) {
            // The command is lowercased so its lookup in formulaOps ignores case; the parameters
            // are kept as written.
            this.command = StringHelper.toLower(command);
            this.parameters = parameters;
        }

        public static boolean isSingleCharCommand(char c) {
            return c == 'm' || c == 'l' || c == 'c' || c == 'x' || c == 'e' || c == 't' || c == 'r' || c == 'v';
        }

        public static boolean isCommandChar(char c) {
            return c >= 'a' && c <= 'z';
        }

        /**
         * Appends one command code per drawn element and its values in order. Commands with no
         * case here, such as v, add nothing.
         */
        public final void appendTo(ResizableList<Byte> commands, ResizableList<Long> values) {
            long[] args = parseValues();
            switch (VmlGeometryParser.formulaOps.indexOf(command)) {
                case 0:
                    commands.addItem((byte) 1);
                    values.addItem(args[0]);
                    values.addItem(args[1]);
                    break;
                case 1:
                    // Six values per curve, so parameters for two curves add two command codes and
                    // twelve values.
                    for (int i = 0; i < args.length; i += 6) {
                        commands.addItem((byte) 5);
                        values.addItem(args[i]);
                        values.addItem(args[i + 1]);
                        values.addItem(args[i + 2]);
                        values.addItem(args[i + 3]);
                        values.addItem(args[i + 4]);
                        values.addItem(args[i + 5]);
                    }
                    break;
                case 3:
                    // One command code per number pair.
                    for (int i = 0; i < args.length; i += 2) {
                        commands.addItem((byte) 2);
                        values.addItem(args[i]);
                        values.addItem(args[i + 1]);
                    }
                    break;
                // x adds a command code with no values.
                case 25:
                    commands.addItem((byte) 0);
                    break;
                default:
                    break;
            }
        }

        /**
         * Splits the parameters on commas and spaces, with '@' starting a reference value; empty
         * text or an empty span gives 0, so "" yields one 0 and "10,,20" yields 10, 0 and 20.
         */
        private long[] parseValues() {
            ResizableList result = new ResizableList<>();
            int start = 0;
            boolean isReference = false;
            for (int i = 0; i < parameters.length(); i++) {
                char c = parameters.charAt(i);
                // An '@' closes any token before it and marks the next token as a reference.
                if (c == '@') {
                    if (i > 0) {
                        result.addItem(parseValue(start, i, isReference));
                    }
                    isReference = true;
                    start = i + 1;
                } else if (c == ',' || c == ' ') {
                    result.addItem(parseValue(start, i, isReference));
                    isReference = false;
                    start = i + 1;
                }
            }
            // The text after the last separator is always added, even when empty.
            result.addItem(parseValue(start, parameters.length(), isReference));
            return CoreUtils.toPrimitiveValuesArray(result);
        }

        /**
         * Converts the span from start up to end into a value; a reference is stored as a fixed
         * negative base minus its number.
         */
        private long parseValue(int start, int end, boolean isReference) {
            if (end - start == 0) {
                return 0L;
            }
            long value = NumberParser.parseLong(StringHelper.substringLength(parameters, start, end - start));
            if (isReference) {
                // Uses the same base as resolveArgument's '@' case, so path references and formula
                // references encode alike.
                return -27273042329612L - value;
            }
            return value;
        }
    }
}
