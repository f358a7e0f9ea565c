/*
 * Turns Office Math XML into math nodes by walking the reader's children and handing each node it
 * builds to the callback, which also reads anything that is not math. Each node opened with
 * writeNode or writeNodeWithProperties is closed with finishParagraph after its children are read,
 * so the callback sees nested begin and end calls that mirror the XML. Objects and arguments share
 * one recursive path. An element's property child is read into the object and a property set. The
 * object is written at its first other child, or at its end. Each other child recurses.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads Office Math (ECMA-376 part 1, 22.1: m:oMathPara and m:oMath with the objects, arguments
 * and runs they hold) into math nodes through a reader callback: each object with the properties
 * its property element gives (its control character's run properties, m:ctrlPr, through the
 * callback), then its arguments; runs and other WordprocessingML content go to the callback's
 * element reader.
 */
final class CallbackElementReader {
    private CallbackElementReader() {
    }

    /**
     * Reads a math paragraph (m:oMathPara): its justification and its equations.
     */
    static void readBlock(NodeReaderCallback callback) throws Exception {
        XmlReader reader = callback.getReader();
        MathParagraph paragraph = new MathParagraph();
        // The paragraph goes to the callback before its properties are read; the justification is
        // then set on that same object.
        callback.writeNode(paragraph);
        // readNextChild with the parent's name steps through its direct children and stops at its
        // end; every loop here is bounded the same way.
        while (reader.readNextChild("oMathPara")) {
            String name = reader.getLocalName();
            if ("oMathParaPr".equals(name)) {
                while (reader.readNextChild("oMathParaPr")) {
                    if ("jc".equals(reader.getLocalName())) {
                        // Any child of oMathParaPr other than jc is read past and dropped.
                        paragraph.setJustification(EnumMapper.parseDefJc(value(reader)));
                    }
                }
            } else if ("oMath".equals(name)) {
                readInline(callback);
            } else {
                // Anything else inside m:oMathPara goes to the callback's element reader as
                // ordinary content.
                callback.writeCurrentElement();
            }
        }
        callback.finishParagraph();
    }

    /**
     * Reads an equation (m:oMath) with what it holds.
     */
    static void readInline(NodeReaderCallback callback) throws Exception {
        // Each equation becomes a MathZone node, and finishParagraph closes it once readContent
        // has consumed m:oMath.
        callback.writeNode(new MathZone());
        readContent(callback, "oMath");
        callback.finishParagraph();
    }

    /** Reads the children of the element named parent: objects, arguments, runs. */
    private static void readContent(NodeReaderCallback callback, String parent) throws Exception {
        XmlReader reader = callback.getReader();
        while (reader.readNextChild(parent)) {
            readElement(callback, reader.getLocalName());
        }
    }

    private static void readElement(NodeReaderCallback callback, String name) throws Exception {
        // createObject returns null for any name it does not know, m:r among them.
        MathObject object = createObject(name);
        if (object == null) {
            // A run (m:r) or other content: the WordprocessingML readers take it.
            callback.writeCurrentElement();
            return;
        }
        XmlReader reader = callback.getReader();
        // A new property set for each object, filled from the m:ctrlPr inside its property
        // element.
        PropertySet properties = callback.createProperties();
        // The object is written lazily: at its first child that is not its property element, or
        // after the loop if it has none. A property element that comes first is therefore already
        // applied when the callback receives the object.
        boolean written = false;
        while (reader.readNextChild(name)) {
            String child = reader.getLocalName();
            // && binds tighter than ||, so this matches the element's own name plus Pr, or m:argPr
            // when the element is an argument. For example, m:f matches fPr, while m:num and m:e
            // match argPr; m:e also matches ePr.
            if (child.equals(name + "Pr") || ("e".equals(name) || isArgument(name)) && "argPr".equals(child)) {
                readObjectProperties(callback, object, child, properties);
                continue;
            }
            if (!written) {
                callback.writeNodeWithProperties(object, properties);
                written = true;
            }
            // A matrix row (m:mr) has no case in createObject, so it is read here: a MathMatrixRow
            // node wraps its children, and each child is read through readElement.
            if ("mr".equals(child)) {
                MathMatrixRow row = new MathMatrixRow();
                callback.writeNode(row);
                while (reader.readNextChild("mr")) {
                    readElement(callback, reader.getLocalName());
                }
                callback.finishParagraph();
            } else {
                // Arguments and nested objects recurse, so the depth of the calls follows the
                // depth of the XML.
                readElement(callback, child);
            }
        }
        // An object with no children, or with only a property element, is still written, exactly
        // once.
        if (!written) {
            callback.writeNodeWithProperties(object, properties);
        }
        callback.finishParagraph();
    }

    /**
     * The argument names other than m:e; each one becomes a MathArgument.
     */
    private static boolean isArgument(String name) {
        return "num".equals(name) || "den".equals(name) || "fName".equals(name) || "lim".equals(name)
                || "sup".equals(name) || "sub".equals(name) || "deg".equals(name);
    }

    /** The object an Office Math element stands for, or null for a run or other content. */
    private static MathObject createObject(String name) {
        if ("e".equals(name) || isArgument(name)) {
            // The argument type is looked up by the RTF control word made from the name: num gives
            // \mnum and e gives \me.
            return new MathArgument(MathValueCodes.getArgumentType("\\m" + name));
        }
        switch (name) {
            case "acc":
                return new MathAccent();
            case "bar":
                return new MathBar();
            case "borderBox":
                return new MathBorderBox();
            case "box":
                return new MathBox();
            case "d":
                return new MathDelimiter();
            case "eqArr":
                return new MathEquationArray();
            case "f":
                return new MathFraction();
            case "func":
                return new MathFunction();
            case "groupChr":
                return new MathGroupCharacter();
            case "limLow":
                return new MathLowerLimit();
            case "limUpp":
                return new MathUpperLimit();
            case "m":
                return new MathMatrix();
            case "nary":
                return new MathNaryOperator();
            case "phant":
                return new MathPhantom();
            case "sPre":
                return new MathPreSubSuperscript();
            case "rad":
                return new MathRadical();
            case "sSubSup":
                return new MathSubSuperscript();
            case "sSub":
                return new MathSubscript();
            case "sSup":
                return new MathSuperscript();
            // Null sends the element to the callback as ordinary content.
            default:
                return null;
        }
    }

    /**
     * Reads an object's property element (22.1.2: accPr, fPr, naryPr...) into the object, and its
     * m:ctrlPr into the properties.
     */
    private static void readObjectProperties(NodeReaderCallback callback, MathObject object, String element,
            PropertySet properties) throws Exception {
        XmlReader reader = callback.getReader();
        while (reader.readNextChild(element)) {
            String name = reader.getLocalName();
            // m:ctrlPr holds run properties for the object's control character; the callback reads
            // them into the property set, not into the object.
            if ("ctrlPr".equals(name)) {
                callback.readProperties(properties);
                continue;
            }
            // Property elements carry their value in m:val, which is null where the attribute is
            // absent. isOn reads null as on, toInt reads it as 0 and toChar reads it as no
            // character.
            String val = value(reader);
            // Only the first matching branch runs, and each branch applies its own property names;
            // any other name is skipped.
            if (object instanceof MathArgument) {
                if ("argSz".equals(name)) {
                    ((MathArgument) object).setArgumentSize(toInt(val));
                }
            } else if (object instanceof MathAccent) {
                if ("chr".equals(name)) {
                    ((MathAccent) object).setCharacter(toChar(val));
                }
            } else if (object instanceof MathBar) {
                if ("pos".equals(name)) {
                    ((MathBar) object).setPosition(EnumMapper.parsePosition(val));
                }
            } else if (object instanceof MathBorderBox) {
                MathBorderBox box = (MathBorderBox) object;
                boolean on = isOn(val);
                switch (name) {
                    case "hideTop": box.setHideTop(on); break;
                    case "hideBot": box.setHideBottom(on); break;
                    case "hideLeft": box.setHideLeft(on); break;
                    case "hideRight": box.setHideRight(on); break;
                    case "strikeH": box.setStrikeHorizontal(on); break;
                    case "strikeV": box.setStrikeVertical(on); break;
                    case "strikeBLTR": box.setStrikeBottomLeftToTopRight(on); break;
                    case "strikeTLBR": box.setStrikeTopLeftToBottomRight(on); break;
                    default: break;
                }
            } else if (object instanceof MathBox) {
                MathBox box = (MathBox) object;
                switch (name) {
                    case "opEmu": box.setOperatorEmulator(isOn(val)); break;
                    case "noBreak": box.setNoBreak(isOn(val)); break;
                    case "diff": box.setDifferential(isOn(val)); break;
                    case "aln": box.setAlignmentPoint(isOn(val)); break;
                    case "brk": {
                        MathBreak brk = new MathBreak();
                        // m:brk carries its value in m:alnAt, not m:val; an alnAt that is missing
                        // or not a number gives alignment 0.
                        brk.setAlignment(toInt(reader.getAttribute("alnAt", null)));
                        box.setBreak(brk);
                        break;
                    }
                    default: break;
                }
            } else if (object instanceof MathDelimiter) {
                MathDelimiter delimiter = (MathDelimiter) object;
                switch (name) {
                    case "begChr": delimiter.setBeginChar(toChar(val)); break;
                    case "sepChr": delimiter.setSeparatorChar(toChar(val)); break;
                    case "endChr": delimiter.setEndChar(toChar(val)); break;
                    case "grow": delimiter.setGrow(isOn(val)); break;
                    case "shp": delimiter.setShape(EnumMapper.parseShape(val)); break;
                    default: break;
                }
            } else if (object instanceof MathEquationArray) {
                MathEquationArray array = (MathEquationArray) object;
                switch (name) {
                    case "baseJc": array.setBaseJustification(MathValueCodes.parseJustification(val)); break;
                    case "maxDist": array.setMaxDistribution(isOn(val)); break;
                    case "objDist": array.setObjectDistribution(isOn(val)); break;
                    case "rSpRule": array.setRowSpacingRule(toInt(val)); break;
                    case "rSp": array.setRowSpacing(toInt(val)); break;
                    default: break;
                }
            } else if (object instanceof MathFraction) {
                if ("type".equals(name)) {
                    ((MathFraction) object).setFractionType(EnumMapper.parseFractionType(val));
                }
            } else if (object instanceof MathGroupCharacter) {
                MathGroupCharacter group = (MathGroupCharacter) object;
                switch (name) {
                    case "chr": group.setCharacter(toChar(val)); break;
                    case "pos": group.setPosition(EnumMapper.parsePosition(val)); break;
                    case "vertJc": group.setVerticalJustification(EnumMapper.parseVerticalJustification(val)); break;
                    default: break;
                }
            } else if (object instanceof MathMatrix) {
                MathMatrix matrix = (MathMatrix) object;
                switch (name) {
                    case "baseJc": matrix.setBaseJustification(MathValueCodes.parseJustification(val)); break;
                    case "plcHide": matrix.setHidePlaceholders(isOn(val)); break;
                    case "rSpRule": matrix.setRowSpacingRule(toInt(val)); break;
                    case "rSp": matrix.setRowSpacing(toInt(val)); break;
                    case "cGpRule": matrix.setColumnGapRule(toInt(val)); break;
                    case "cGp": matrix.setColumnGap(toInt(val)); break;
                    case "cSp": matrix.setColumnSpacing(toInt(val)); break;
                    default: break;
                }
            } else if (object instanceof MathNaryOperator) {
                MathNaryOperator nary = (MathNaryOperator) object;
                switch (name) {
                    case "chr": nary.setCharacter(toChar(val)); break;
                    case "limLoc": nary.setLimitLocation(EnumMapper.parseLimLoc(val)); break;
                    case "grow": nary.setGrow(isOn(val)); break;
                    case "subHide": nary.setHideSubscript(isOn(val)); break;
                    case "supHide": nary.setHideSuperscript(isOn(val)); break;
                    default: break;
                }
            } else if (object instanceof MathPhantom) {
                MathPhantom phantom = (MathPhantom) object;
                switch (name) {
                    case "show": phantom.setShow(isOn(val)); break;
                    case "zeroWid": phantom.setZeroWidth(isOn(val)); break;
                    case "zeroAsc": phantom.setZeroAscent(isOn(val)); break;
                    case "zeroDesc": phantom.setZeroDescent(isOn(val)); break;
                    case "transp": phantom.setTransparent(isOn(val)); break;
                    default: break;
                }
            } else if (object instanceof MathRadical) {
                if ("degHide".equals(name)) {
                    ((MathRadical) object).setHideDegree(isOn(val));
                }
            } else if (object instanceof MathSubSuperscript) {
                if ("alnScr".equals(name)) {
                    ((MathSubSuperscript) object).setAlignScripts(isOn(val));
                }
            }
        }
    }

    /**
     * The m:val attribute, or null where it is absent.
     */
    private static String value(XmlReader reader) {
        return reader.getAttribute("val", null);
    }

    /** ST_OnOff (22.9.2.7): on where the value is absent, "on", "1" or "true". */
    private static boolean isOn(String value) {
        // An element with no val, such as an empty m:grow, counts as on; off, 0, false and any
        // other text count as off.
        return value == null || "on".equals(value) || "1".equals(value) || "true".equals(value);
    }

    /**
     * Null and non-numeric text give 0; whitespace is trimmed first, so ' 12 ' gives 12.
     */
    private static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** ST_Char (22.9.2.1): one character; none for an empty value. */
    private static char toChar(String value) {
        // The null character stands for no character, and only the first char of a longer value is
        // kept.
        return value == null || value.isEmpty() ? '\0' : value.charAt(0);
    }
}
