package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.xml.LongConverter;

import java.util.ArrayList;

/**
 * The WordprocessingML reader the part readers share: a .NET-style reader over another one, with
 * the helpers they call to walk the children of an element and to read its "val" attribute and
 * other attributes by local name (WordprocessingML attributes carry the w: prefix).
 * <p>
 * A child loop ({@link #readNextChild(String)} and its synonyms) hands out one child element per
 * call. The value readers leave the reader on that child (callers still ask its local name after
 * reading its value), so the next call skips the child when the reader has not moved since it was
 * handed out; a handler that consumed the child (a nested loop or skip) leaves the reader past it.
 */
public class XmlReader extends com.belvovio.watermark.internal.system.xml.XmlReader {

    /** One open child loop: the parent's depth, the move count when a child was handed out. */
    private static final class Loop {
        final int depth;
        final boolean named;
        long handedOutAt = -1;
        /** The text node type the loop hands out besides elements (see readNode); 0 for none. */
        int textType;

        Loop(int depth, boolean named) {
            this.depth = depth;
            this.named = named;
        }
    }

    private final com.belvovio.watermark.internal.system.xml.XmlReader reader;
    private final ArrayList<Loop> loops = new ArrayList<Loop>();
    private long moves;

    public XmlReader(com.belvovio.watermark.internal.system.xml.XmlReader reader) {
        this.reader = reader;
    }

    @Override
    public boolean read() {
        moves++;
        return reader.read();
    }

    @Override
    public int getNodeType() {
        return reader.getNodeType();
    }

    @Override
    public String getName() {
        return reader.getName();
    }

    @Override
    public String getLocalName() {
        return reader.getLocalName();
    }

    @Override
    public String getPrefix() {
        return reader.getPrefix();
    }

    @Override
    public String getNamespaceUri() {
        return reader.getNamespaceUri();
    }

    @Override
    public String getValue() {
        return reader.getValue();
    }

    @Override
    public boolean isEmptyElement() {
        return reader.isEmptyElement();
    }

    @Override
    public boolean isEof() {
        return reader.isEof();
    }

    @Override
    public int getDepth() {
        return reader.getDepth();
    }

    @Override
    public int getAttributeCount() {
        return reader.getAttributeCount();
    }

    @Override
    public String getAttribute(String name) {
        return reader.getAttribute(name);
    }

    @Override
    public void moveToAttribute(int index) {
        reader.moveToAttribute(index);
    }

    @Override
    public boolean moveToNextAttribute() {
        return reader.moveToNextAttribute();
    }

    @Override
    public boolean moveToElement() {
        return reader.moveToElement();
    }

    @Override
    public void close() {
        reader.close();
    }

    @Override
    public String lookupNamespace(String prefix) {
        return reader.lookupNamespace(prefix);
    }

    //region child loops

    /**
     * Leaves the attributes of the current element for the element itself, where a loop over its
     * children starts.
     */
    public void moveToChildren() {
        reader.moveToElement();
    }

    /**
     * Hands out the next child element of the element named parentName: the first call stands on
     * that element, the following ones on (or past) the child handed out before. At the parent's
     * end the reader goes past it and false comes back.
     */
    public boolean readNextChild(String parentName) {
        return nextChild(parentName, true);
    }

    public boolean readChild(String parentName) {
        return nextChild(parentName, true);
    }

    /**
     * The loop over the children of the element named parentName (see readNextChild), under the
     * name the glossary reader uses.
     */
    public boolean readNextChildOf(String parentName) {
        return nextChild(parentName, true);
    }

    public boolean isAt(String parentName) {
        return nextChild(parentName, true);
    }

    /**
     * The same loop over the children of the current element. Called on a child just handed out by
     * a loop opened with a name, it opens a loop over that child's children.
     */
    public boolean nextChild() {
        return nextChild(null, false);
    }

    /**
     * The loop over the children of the element named parentName (see readNextChild), under the
     * name the Word 2003 XML readers use.
     */
    public boolean moveToNextChild(String parentName) {
        return nextChild(parentName, true);
    }

    private boolean nextChild(String parentName, boolean named) {
        reader.moveToElement();
        Loop loop = loops.isEmpty() ? null : loops.get(loops.size() - 1);
        if (loop != null && loop.handedOutAt == moves && getDepth() == loop.depth + 1) {
            // Still on the child handed out last: a nested loop opens on it, or the loop goes on.
            boolean nested = named ? parentName.equals(getLocalName()) : loop.named;
            if (!nested) {
                skip();
                return nextInLoop(loop);
            }
        } else if (loop != null && (getDepth() > loop.depth || (getNodeType() == 15 && getDepth() == loop.depth))) {
            return nextInLoop(loop);
        }
        // A new loop on the current element.
        if (getNodeType() != 1) {
            moveToContent();
        }
        if (isEmptyElement()) {
            read();
            return false;
        }
        loop = new Loop(getDepth(), named);
        loops.add(loop);
        read();
        return nextInLoop(loop);
    }

    private boolean nextInLoop(Loop loop) {
        while (true) {
            int type = moveToContent();
            if (type == 1 && getDepth() == loop.depth + 1) {
                loop.handedOutAt = moves;
                return true;
            }
            if ((type == 15 && getDepth() == loop.depth) || isEof()) {
                loops.remove(loops.size() - 1);
                read();
                return false;
            }
            // Text or other content between the children is passed over.
            skip();
        }
    }

    /**
     * The loop over the element named parentName (see readNextChild) that hands out its text as
     * well as its child elements, where nodeType is 3 (XmlNodeType.Text): text, CDATA and
     * whitespace nodes, whose local name is "" and value the text. The whitespace is handed out
     * too, so the caller keeps the spaces of an element whose content is text, such as w:t.
     * Another nodeType hands out the nodes of that type besides the elements. A child element
     * handed out opens its own loop as in readNextChild.
     */
    public boolean readNode(String parentName, int nodeType) {
        reader.moveToElement();
        Loop loop = loops.isEmpty() ? null : loops.get(loops.size() - 1);
        if (loop != null && loop.handedOutAt == moves && getDepth() == loop.depth + 1) {
            if (!parentName.equals(getLocalName())) {
                // Still on the node handed out last: the loop goes on past it.
                skip();
                return nextNodeInLoop(loop);
            }
        } else if (loop != null && (getDepth() > loop.depth || (getNodeType() == 15 && getDepth() == loop.depth))) {
            return nextNodeInLoop(loop);
        }
        if (getNodeType() != 1) {
            moveToContent();
        }
        if (isEmptyElement()) {
            read();
            return false;
        }
        loop = new Loop(getDepth(), true);
        loop.textType = nodeType;
        loops.add(loop);
        read();
        return nextNodeInLoop(loop);
    }

    /** Whether the reader stands on the end tag of an element of the local name. */
    public boolean isEndElement(String localName) {
        return getNodeType() == 15 && localName.equals(getLocalName());
    }

    private boolean nextNodeInLoop(Loop loop) {
        while (true) {
            int type = loop.textType != 0 ? moveToContentOrText() : moveToContent();
            if (getDepth() == loop.depth + 1 && (type == 1 || isTextOf(type, loop.textType))) {
                loop.handedOutAt = moves;
                return true;
            }
            if ((type == 15 && getDepth() == loop.depth) || isEof()) {
                loops.remove(loops.size() - 1);
                read();
                return false;
            }
            skip();
        }
    }

    private static boolean isTextOf(int type, int textType) {
        if (textType == 3) {
            return type == 3 || type == 4 || type == 13 || type == 14;
        }
        return textType != 0 && type == textType;
    }

    /** As moveToContent, but stopping on whitespace too. */
    private int moveToContentOrText() {
        while (true) {
            int type = getNodeType();
            if (type == 2) {
                moveToElement();
                type = getNodeType();
            }
            switch (type) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 13:
                case 14:
                case 15:
                case 16:
                    return type;
                default:
                    if (!read()) {
                        return getNodeType();
                    }
            }
        }
    }

    //endregion

    //region attributes

    /**
     * Moves to the next attribute of the current element (the first one from the element); at the
     * last one it stays there and gives false.
     */
    public boolean readAttribute() {
        return reader.moveToNextAttribute();
    }

    /** The attribute of that local name (any prefix) on the current element, or defaultValue. */
    @Override
    public String getAttribute(String localName, String defaultValue) {
        reader.moveToElement();
        String found = defaultValue;
        for (int i = 0; i < reader.getAttributeCount(); i++) {
            reader.moveToAttribute(i);
            if (reader.getLocalName().equals(localName)) {
                found = reader.getValue();
                break;
            }
        }
        reader.moveToElement();
        return found;
    }

    public String getAttributeOrDefault(String localName, String defaultValue) {
        return getAttribute(localName, defaultValue);
    }

    public String getStringAttribute(String localName, String defaultValue) {
        return getAttribute(localName, defaultValue);
    }

    public String readStringAttribute(String localName, String defaultValue) {
        return getAttribute(localName, defaultValue);
    }

    public boolean getBooleanAttribute(String localName, boolean defaultValue) {
        String value = getAttribute(localName, null);
        return value == null ? defaultValue : parseOnOff(value);
    }

    public boolean readBooleanAttribute(String localName, boolean defaultValue) {
        return getBooleanAttribute(localName, defaultValue);
    }

    public int getIntAttribute(String localName, int defaultValue) {
        String value = getAttribute(localName, null);
        return value == null ? defaultValue : LongConverter.toInt32(value);
    }

    public int readIntAttribute(String localName, int defaultValue) {
        return getIntAttribute(localName, defaultValue);
    }

    public double getDoubleAttribute(String localName, double defaultValue) {
        String value = getAttribute(localName, null);
        return value == null ? defaultValue : LongConverter.parseDouble(value);
    }

    /** An ST_OnOff value: "1", "on" and "true" are on, anything else off. */
    public static boolean parseOnOff(String value) {
        return "1".equals(value) || "on".equals(value) || "true".equals(value);
    }

    //endregion

    //region the val attribute

    /** The text the value readers read: the current attribute's value, else the element's "val". */
    private String valText() {
        return reader.getNodeType() == 2 ? reader.getValue() : getAttribute("val", null);
    }

    /** The on/off "val" of the current element (or the current attribute); without it, on. */
    public boolean readBooleanValue() {
        String value = valText();
        return value == null || parseOnOff(value);
    }

    public boolean readBoolean() {
        return readBooleanValue();
    }

    public boolean readOnOff() {
        return readBooleanValue();
    }

    public boolean readOnOffValue() {
        return readBooleanValue();
    }

    public boolean readBoolValue() {
        return readBooleanValue();
    }

    public boolean readBool() {
        return readBooleanValue();
    }

    public boolean readToggle() {
        return readBooleanValue();
    }

    public boolean getBoolValue() {
        return readBooleanValue();
    }

    public boolean getBooleanValue() {
        return readBooleanValue();
    }

    public boolean getValAsBoolean() {
        return readBooleanValue();
    }

    public boolean getValueAsBoolean() {
        return readBooleanValue();
    }

    /** The decimal "val" of the current element (or the current attribute's value). */
    public int readIntValue() {
        return LongConverter.toInt32(valText());
    }

    public int readInt() {
        return readIntValue();
    }

    public int getIntValue() {
        return readIntValue();
    }

    public int getValAsInt() {
        return readIntValue();
    }

    public int getValueAsInt() {
        return readIntValue();
    }

    //endregion

    //region borders and measures

    /** ST_Border line styles (ECMA-376 part 1, 17.18.2) in order, from "nil" on. */
    private static final String[] BORDER_NAMES = {"nil", "none", "single", "thick", "double", "dotted",
            "dashed", "dotDash", "dotDotDash", "triple", "thinThickSmallGap", "thickThinSmallGap",
            "thinThickThinSmallGap", "thinThickMediumGap", "thickThinMediumGap", "thinThickThinMediumGap",
            "thinThickLargeGap", "thickThinLargeGap", "thinThickThinLargeGap", "wave", "doubleWave",
            "dashSmallGap", "dashDotStroked", "threeDEmboss", "threeDEngrave", "outset", "inset"};

    /** The MS-DOC BrcType of each name of BORDER_NAMES. */
    private static final int[] BORDER_TYPES = {255, 0, 1, 2, 3, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
            18, 19, 20, 21, 22, 23, 24, 25, 26, 27};

    /**
     * The border of the current element (a CT_Border such as w:top): its style (val), the width
     * of its line in eighths of a point (sz), its spacing in points (space), its color (an RGB hex
     * value, or "auto") and its shadow and frame effects. A style that is no line style (an art
     * border) gives a border of no line.
     */
    public BorderInfo readBorder() {
        BorderInfo border = new BorderInfo();
        String style = getAttribute("val", null);
        for (int i = 0; i < BORDER_NAMES.length; i++) {
            if (BORDER_NAMES[i].equals(style)) {
                border.setLineStyle(BORDER_TYPES[i]);
                break;
            }
        }
        border.setLineWidth(getIntAttribute("sz", 0) / 8.0);
        border.setSpacing(getIntAttribute("space", 0));
        String color = getAttribute("color", null);
        if (color != null && color.length() == 6 && !"auto".equals(color)) {
            try {
                int rgb = Integer.parseInt(color, 16);
                border.setColor(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.fromArgb(0xFF000000 | rgb));
            } catch (NumberFormatException e) {
                // not an RGB value: the color stays automatic
            }
        }
        border.setShadow(getBooleanAttribute("shadow", false));
        border.setFrame(getBooleanAttribute("frame", false));
        return border;
    }

    /**
     * The "val" of the current element as a length in twips: an ST_SignedTwipsMeasure, a number
     * of twips, or (ISO/IEC 29500) a universal measure, a number with the unit mm, cm, in, pt, pc
     * or pi, which marks the part's scope as using the later syntax. A missing value gives 0.
     */
    public int readLength(ElementScope scope) {
        String value = valText();
        if (value == null) {
            return 0;
        }
        value = value.trim();
        double twipsPerUnit;
        if (value.endsWith("mm")) {
            twipsPerUnit = 1440 / 25.4;
        } else if (value.endsWith("cm")) {
            twipsPerUnit = 1440 / 2.54;
        } else if (value.endsWith("in")) {
            twipsPerUnit = 1440;
        } else if (value.endsWith("pt")) {
            twipsPerUnit = 20;
        } else if (value.endsWith("pc") || value.endsWith("pi")) {
            twipsPerUnit = 240;
        } else {
            return LongConverter.toInt32(value);
        }
        scope.markNewSyntax();
        return (int) Math.round(LongConverter.parseDouble(value.substring(0, value.length() - 2)) * twipsPerUnit);
    }

    /**
     * The shading of the current element (CT_Shd, 17.3.5): its pattern (val, ST_Shd, as MS-DOC ipat:
     * clear 0, solid 1, pct5 to pct90 2 to 13, the stripes and crosses 14 to 25, the later
     * percentages 33 to 62, nil 0xFFFF), its pattern colour (color) and fill (fill), RGB hex
     * values or "auto".
     */
    public BorderBox readShading() {
        BorderBox shading = new BorderBox();
        String pattern = getAttribute("val", null);
        int texture = 0;
        if ("nil".equals(pattern)) {
            texture = 0xFFFF;
        } else if (pattern != null) {
            for (int i = 0; i < SHADING_NAMES.length; i++) {
                if (SHADING_NAMES[i].equals(pattern)) {
                    texture = SHADING_CODES[i];
                    break;
                }
            }
        }
        shading.setTexture(texture);
        shading.setForegroundColor(hexColor(getAttribute("color", null)));
        shading.setBackgroundColor(hexColor(getAttribute("fill", null)));
        return shading;
    }

    /** The shading of the current element (see readShading), under the name the run reader uses. */
    public BorderBox readShade() {
        return readShading();
    }

    /**
     * Moves past the current element: with its content, or (withContent false) into its content,
     * where a child loop reads on.
     */
    public void skipContent(boolean withContent) {
        if (withContent) {
            skip();
        } else {
            moveToChildren();
        }
    }

    private static final String[] SHADING_NAMES = {"clear", "solid", "pct5", "pct10", "pct20", "pct25", "pct30", "pct40",
            "pct50", "pct60", "pct70", "pct75", "pct80", "pct90", "horzStripe", "vertStripe", "reverseDiagStripe",
            "diagStripe", "horzCross", "diagCross", "thinHorzStripe", "thinVertStripe", "thinReverseDiagStripe",
            "thinDiagStripe", "thinHorzCross", "thinDiagCross", "pct12", "pct15", "pct35", "pct45", "pct55", "pct65",
            "pct85", "pct95"};
    private static final int[] SHADING_CODES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
            23, 24, 25, 37, 38, 43, 47, 51, 55, 60, 62};

    /** An RGB hex colour as an opaque Color2, or Color2.EMPTY for "auto" or no value. */
    private static com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 hexColor(String color) {
        if (color != null && color.length() == 6 && !"auto".equals(color)) {
            try {
                return com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.fromArgb(0xFF000000 | Integer.parseInt(color, 16));
            } catch (NumberFormatException e) {
                // not an RGB value: automatic
            }
        }
        return com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.EMPTY;
    }

    private int defaultRsid = Integer.MIN_VALUE;

    /**
     * The revision save id the part's runs have where they give none (the document's root rsid,
     * where the reader was told it), Integer.MIN_VALUE where none is known: a run's rsid equal to
     * it need not be kept.
     */
    public int getDefaultRsid() {
        return defaultRsid;
    }

    public void setDefaultRsid(int value) {
        defaultRsid = value;
    }

    /**
     * Where the reader stands in its document: the number of moves it has made (an element, an
     * attribute or a text node a move), which only grows as it reads on.
     */
    public long getCurrentPosition() {
        return moves;
    }

    /** The border of the current element (see readBorder), under the name the run reader uses. */
    public BorderInfo readBorderWidth() {
        return readBorder();
    }

    /**
     * A length in twips as readLength reads the "val" of an element: a number of twips, or a
     * universal measure (mm, cm, in, pt, pc, pi) of the later syntax. Null or empty gives 0. The
     * kind of length the caller reads (7 a tab position) does not change the value.
     */
    public static int parseLength(String value, int kind, ElementScope scope) {
        if (value == null || value.trim().length() == 0) {
            return 0;
        }
        value = value.trim();
        double twipsPerUnit;
        if (value.endsWith("mm")) {
            twipsPerUnit = 1440 / 25.4;
        } else if (value.endsWith("cm")) {
            twipsPerUnit = 1440 / 2.54;
        } else if (value.endsWith("in")) {
            twipsPerUnit = 1440;
        } else if (value.endsWith("pt")) {
            twipsPerUnit = 20;
        } else if (value.endsWith("pc") || value.endsWith("pi")) {
            twipsPerUnit = 240;
        } else {
            return LongConverter.toInt32(value);
        }
        scope.markNewSyntax();
        return (int) Math.round(LongConverter.parseDouble(value.substring(0, value.length() - 2)) * twipsPerUnit);
    }

    /**
     * A text scale (w:w, ECMA-376 ST_TextScale) in percent: a number, or (ISO/IEC 29500) a number
     * with "%", which marks the later syntax. Without a value the text keeps its width, 100.
     */
    public static int parseMeasure(String value, ElementScope scope) {
        if (value == null || value.trim().length() == 0) {
            return 100;
        }
        value = value.trim();
        if (value.endsWith("%")) {
            scope.markNewSyntax();
            return (int) Math.round(LongConverter.parseDouble(value.substring(0, value.length() - 1)));
        }
        return LongConverter.toInt32(value);
    }

    //endregion

    private final java.util.ArrayList<String> warnings = new java.util.ArrayList<String>();

    /**
     * Records a warning of the given source and kind while reading.
     */
    public void warn(int source, int kind, String message) {
        warnings.add(message);
    }

    public java.util.ArrayList<String> getWarnings() {
        return warnings;
    }

    private final StringBuilder textBuffer = new StringBuilder();

    /** The text collected for the run being read. */
    public StringBuilder getTextBuffer() {
        return textBuffer;
    }

    /** The "val" of the current element as a length in twips (see readLength). */
    public int getLengthValue(ElementScope scope) {
        return readLength(scope);
    }

    /** The "val" of the current element as a length in twips (see readLength). */
    public int readValue(ElementScope scope) {
        return readLength(scope);
    }

    /** The "val" of the current element as a length in twips (see readLength). */
    public int readMeasure(ElementScope scope) {
        return readLength(scope);
    }

    /** The "val" of the current element as a length in twips (see readLength). */
    public int readTwips(ElementScope scope) {
        return readLength(scope);
    }

    /** The "val" of the current element as a length in twips (see readLength). */
    public int readTwipsValue(ElementScope scope) {
        return readLength(scope);
    }

    /**
     * The "val" of the current element as a size in half-points: an ST_HpsMeasure, a number of
     * half-points, or (ISO/IEC 29500) a universal measure, which marks the part's scope as using the
     * later syntax. A missing value gives 0.
     */
    public int readHalfPoints(ElementScope scope) {
        String value = valText();
        if (value == null) {
            return 0;
        }
        value = value.trim();
        int twips = readLength(scope);
        if (value.length() > 2 && Character.isLetter(value.charAt(value.length() - 1))) {
            return (int) Math.round(twips / 10.0);
        }
        return twips;
    }

    /** The "val" of the current element as a number of half-points. */
    public int readHalfPoints() {
        String value = valText();
        return value == null ? 0 : LongConverter.toInt32(value.trim());
    }

    /** Records an element or value met where the schema does not allow it. */
    public void reportUnexpected(int source, int kind, String name) {
        warn(source, kind, "Unexpected content: " + name);
    }

    /** Records an element or value the reader does not know. */
    public void reportUnknown(int source, int kind, String name) {
        warn(source, kind, "Unknown content: " + name);
    }

    /** Records content the reader knows but does not support. */
    public void reportUnsupported(int source, int kind, String name) {
        warn(source, kind, "Unsupported content: " + name);
    }

    public void reportWarning(int source, int kind, String message) {
        warn(source, kind, message);
    }

    public void reportIssue(int source, int kind, String message) {
        warn(source, kind, message);
    }

    public void reportUnknownAttribute(int source, int kind, String name) {
        warn(source, kind, "Unknown attribute: " + name);
    }

    public void reportUnknownElement(int source, int kind, String name) {
        warn(source, kind, "Unknown element: " + name);
    }

    /**
     * A measure in twips: a number of twips, or (ISO/IEC 29500) a number with the unit mm, cm, in,
     * pt, pc or pi, which marks the part's scope as using the later syntax.
     */
    private static int measureToTwips(String value, ElementScope scope) {
        value = value.trim();
        double twipsPerUnit;
        if (value.endsWith("mm")) {
            twipsPerUnit = 1440 / 25.4;
        } else if (value.endsWith("cm")) {
            twipsPerUnit = 1440 / 2.54;
        } else if (value.endsWith("in")) {
            twipsPerUnit = 1440;
        } else if (value.endsWith("pt")) {
            twipsPerUnit = 20;
        } else if (value.endsWith("pc") || value.endsWith("pi")) {
            twipsPerUnit = 240;
        } else {
            return LongConverter.toInt32(value);
        }
        scope.markNewSyntax();
        return (int) Math.round(LongConverter.parseDouble(value.substring(0, value.length() - 2)) * twipsPerUnit);
    }

    /**
     * The "w" of the current element (a CT_TblWidth such as wBefore or wAfter) as a width in
     * twips; 0 when it is missing.
     */
    public int readWidth(ElementScope scope) {
        String value = getAttribute("w", null);
        return value == null ? 0 : measureToTwips(value, scope);
    }

    /**
     * The current element as a preferred width (ECMA-376 CT_TblWidth): its type (nil 0, auto 1,
     * pct 2, dxa 3, as MS-DOC Fts; dxa when absent) and its "w", in fiftieths of a percent for pct
     * (ISO/IEC 29500 also writes a percentage such as "50%", which marks the later syntax) and in
     * twips otherwise; null when the element has neither attribute.
     */
    public TableWidth readTableWidth(ElementScope scope) {
        String typeText = getAttribute("type", null);
        String value = getAttribute("w", null);
        if (typeText == null && value == null) {
            return null;
        }
        int type = 3;
        if ("nil".equals(typeText)) {
            type = 0;
        } else if ("auto".equals(typeText)) {
            type = 1;
        } else if ("pct".equals(typeText)) {
            type = 2;
        }
        int width = 0;
        if (value != null) {
            value = value.trim();
            if (value.endsWith("%")) {
                scope.markNewSyntax();
                width = (int) Math.round(LongConverter.parseDouble(value.substring(0, value.length() - 1)) * 50);
            } else if (type == 2) {
                width = LongConverter.toInt32(value);
            } else {
                width = measureToTwips(value, scope);
            }
        }
        return TableWidth.of(type, width);
    }

    /**
     * Reads a symbol character (w:sym, ECMA-376 part 1, 17.3.3.30) at the current element: its
     * font (w:font) becomes the font of every font slot of the properties, and its character code
     * (w:char, hexadecimal) comes back; a symbol font's code below 0x100 is moved into the 0xF000
     * range, as MS-DOC gives it (sprmCSymbol).
     */
    public char readSymbol(CharacterProperties properties) {
        String font = getAttribute("font", null);
        String code = getAttribute("char", null);
        if (font != null && font.length() > 0) {
            properties.setName(font);
        }
        int value = 0;
        if (code != null) {
            try {
                value = Integer.parseInt(code.trim(), 16);
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        if (value < 0x100 && font != null && com.belvovio.watermark.internal.util2.FontUtils.isSymbolFont(font)) {
            value |= 0xF000;
        }
        return (char) value;
    }

    /**
     * An ST_DecimalNumberOrPercent (ISO/IEC 29500-1 22.9.2.3), as the zoom percent gives it: a
     * whole number, or with ISO/IEC 29500 a percentage ("100%", marking the part's later syntax);
     * 0 when it is neither.
     */
    public static int parseInt(String value, ElementScope scope) {
        if (value == null) {
            return 0;
        }
        String text = value.trim();
        if (text.endsWith("%")) {
            if (scope != null) {
                scope.markNewSyntax();
            }
            text = text.substring(0, text.length() - 1).trim();
        }
        try {
            return (int) Math.round(Double.parseDouble(text));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The ST_Border name of an MS-DOC BrcType, as readBorder reads it; "single" for a type it has no name for. */
    static String borderName(int lineStyle) {
        for (int i = 0; i < BORDER_TYPES.length; i++) {
            if (BORDER_TYPES[i] == lineStyle) {
                return BORDER_NAMES[i];
            }
        }
        return "single";
    }

    /** The ST_Shd name of an MS-DOC ipat, as readShading reads it ("nil" for 0xFFFF); "clear" for a code it has no name for. */
    static String shadingName(int texture) {
        if (texture == 0xFFFF) {
            return "nil";
        }
        for (int i = 0; i < SHADING_CODES.length; i++) {
            if (SHADING_CODES[i] == texture) {
                return SHADING_NAMES[i];
            }
        }
        return "clear";
    }

    /** The attribute's value as a number (getDoubleAttribute), under the name the chart reader uses. */
    public double readDoubleAttribute(String localName, double defaultValue) {
        return getDoubleAttribute(localName, defaultValue);
    }
}
