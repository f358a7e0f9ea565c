/*
 * Reads the children of a paragraph properties element from the context's shared XmlReader. Each
 * recognised setting is stored on a ParagraphProperties2 under an integer key, and run-level
 * children go to a CharacterProperties. Element and attribute names are looked up by their
 * position in one keyword table, and literal values are turned into integer codes by
 * WordValueConverter. List numbering, section properties and run content are handed to
 * readListProperties, parseSectionProperties and parseRunContent, which choose a reader from the
 * context's document mode. Callers get back whether a section properties child was read, and list
 * ids other than zero are collected in the context's listIds.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.StringHelper;

final class ParagraphPropertiesParser {

    /**
     * Every case label in this class is the position of a name in this table, counted from zero:
     * pStyle is 0, numPr 6, ind 24, left 64, tab 94 and ilvl 102. Inserting, removing or
     * reordering a name shifts every later index and changes what each switch matches. Hyphenated
     * and lower-case spellings sit next to their camel-case forms so that both can share one case.
     */
    private static final AttributeNameIndex paragraphKeywords = new AttributeNameIndex(
            "pStyle",
            "keepNext", "keepLines", "pageBreakBefore", "framePr",
            "widowControl", "numPr", "listPr", "suppressLineNumbers", "supressLineNumbers",
            "pBdr", "shd", "tabs", "suppressAutoHyphens", "kinsoku", "wordWrap",
            "overflowPunct", "topLinePunct", "autoSpaceDE", "autoSpaceDN", "bidi",
            "adjustRightInd", "snapToGrid", "spacing", "ind", "contextualSpacing",
            "suppressOverlap", "jc", "textDirection", "textAlignment", "outlineLvl",
            "divId", "rPr", "sectPr", "pPrChange", "annotation",
            "mirrorIndents", "textboxTightWrap", "cnfStyle", "collapsed", "dropCap", "drop-cap",
            "lines", "w", "h", "vSpace", "vspace", "hSpace", "hspace",
            "wrap", "hAnchor", "hanchor", "vAnchor", "vanchor", "x", "y", "xAlign", "x-align", "yAlign", "y-align",
            "hRule", "h-rule", "anchorLock", "anchor-lock",
            "left", "start", "right", "end", "firstLine", "first-line", "hanging",
            "leftChars", "left-chars", "startChars", "rightChars", "right-chars",
            "endChars", "firstLineChars", "first-line-chars", "hangingChars", "hanging-chars",
            "before", "beforeLines", "before-lines", "beforeAutospacing", "before-autospacing",
            "after", "afterLines", "after-lines", "afterAutospacing", "after-autospacing",
            "line", "lineRule", "line-rule",
            "tab", "val", "leader", "pos",
            "top", "bottom", "between", "bar",
            "ilvl", "numId", "ilfo", "ins", "numberingChange",
            "t", "font");

    /**
     * Reads a pPr element (see readParagraphProperties), under the name the table readers use.
     */
    static boolean parseParagraphProperties(WordWriterContext context, ParagraphProperties2 paraProps, CharacterProperties runProps) throws Exception {
        return readParagraphProperties(context, paraProps, runProps);
    }

    /**
     * Returns true only when at least one sectPr child was read. Every loop asks moveToNextChild
     * for children of "pPr", so the reader is expected to sit on that element when this is called.
     */
    static boolean readParagraphProperties(WordWriterContext context, ParagraphProperties2 paraProps, CharacterProperties runProps) throws Exception {
        boolean hasSectionBreak;

        // In this mode paraProps is never written. rPr is skipped along with every other child, so
        // runProps is only passed on for t and r children.
        if (context.getReaderOptions().isContentOnly())
        {
            // Only section properties and run content are read in this mode; other elements are skipped.
            hasSectionBreak = false;
            // These are plain aliases of the parameters, so this branch works on the same objects
            // as the other one.
            CharacterProperties runProps1 = runProps;
            WordWriterContext context1 = context;
            boolean hasSectionBreak1 = false;
            XmlReader reader = context1.getReader();
            while (reader.moveToNextChild("pPr"))
            {
                if ("sectPr".equals(reader.getLocalName()))
                {
                    parseSectionProperties(context1);
                    hasSectionBreak1 = true;
                }
                else if ("t".equals(reader.getLocalName()) || "r".equals(reader.getLocalName()))
                {
                    parseRunContent(context1, runProps1);
                }
                else
                {
                    reader.skipElement();
                }
            }
            hasSectionBreak = hasSectionBreak1;
        }
        else
        {
            hasSectionBreak = false;
            XmlReader reader = context.getReader();
            // One scope converts every length read below and also carries state out of this call.
            // The start, end and Chars-style names, and start or end values for jc and tab, call
            // markNewSyntax on it, and collapsed sets its collapsed flag.
            ElementScope scope = context.getUnitConverter();
            while (reader.moveToNextChild("pPr"))
            {
                // Names missing from the table, and table names with no case here (for example
                // left or val), fall to the default branch and are read as run content.
                switch (paragraphKeywords.indexOf(reader.getLocalName()))
                {
                    // This and the other on/off elements store the readOnOff result under a fixed
                    // key of their own.
                    case 25: // contextualSpacing
                        paraProps.setAttr(1022, reader.readOnOff());
                        break;
                    case 14: // kinsoku
                        paraProps.setAttr(1070, reader.readOnOff());
                        break;
                    case 15: // wordWrap
                        paraProps.setAttr(1080, reader.readOnOff());
                        break;
                    case 16: // overflowPunct
                        paraProps.setAttr(1090, reader.readOnOff());
                        break;
                    case 17: // topLinePunct
                        paraProps.setAttr(1100, reader.readOnOff());
                        break;
                    case 4: // framePr
                    {
                        // h and hRule may come in either order, so both are gathered first and
                        // stored together once the attributes are read. If only one appears, the
                        // other keeps its default: h="400" alone gives FrameHeight(0, length of
                        // 400), and hRule="exact" alone gives FrameHeight(1, 0).
                        boolean hasHeight = false;
                        int heightRule = 0;
                        int height = 0;
                        while (reader.moveToNextAttribute())
                        {
                            switch (paragraphKeywords.indexOf(reader.getLocalName()))
                            {
                                case 40: // dropCap
                                case 41: // drop-cap
                                    // An unknown dropCap literal gives 0, the same as none.
                                    paraProps.setAttr(1440, WordValueConverter.parseDropCap(reader.getValue()));
                                    break;
                                case 42: // lines
                                    paraProps.setAttr(1450, reader.readInt());
                                    break;
                                case 43: // w
                                    paraProps.setAttr(1310, reader.readLength(scope));
                                    break;
                                case 44: // h
                                    height = reader.readLength(scope);
                                    hasHeight = true;
                                    break;
                                case 45: // vSpace
                                case 46: // vspace
                                    paraProps.setAttr(1490, reader.readLength(scope));
                                    break;
                                case 47: // hSpace
                                case 48: // hspace
                                    paraProps.setAttr(1500, reader.readLength(scope));
                                    break;
                                case 49: // wrap
                                    paraProps.setAttr(1340, WordValueConverter.parseTextWrap(reader.getValue()));
                                    break;
                                case 50: // hAnchor
                                case 51: // hanchor
                                    // hAnchor goes through parseVerticalAnchor and vAnchor through
                                    // parseHorizontalAnchor. Both map margin, page and text to 0,
                                    // 1 and 2; for an unknown literal this one gives 2 and the
                                    // next one gives 0.
                                    paraProps.setAttr(1320, WordValueConverter.parseVerticalAnchor(reader.getValue()));
                                    break;
                                case 52: // vAnchor
                                case 53: // vanchor
                                    paraProps.setAttr(1330, WordValueConverter.parseHorizontalAnchor(reader.getValue()));
                                    break;
                                case 54: // x
                                    paraProps.setAttr(1292, reader.readLength(scope));
                                    break;
                                case 55: // y
                                    paraProps.setAttr(1302, reader.readLength(scope));
                                    break;
                                case 56: // xAlign
                                case 57: // x-align
                                    paraProps.setAttr(1290, WordValueConverter.parseHorizontalPosition(reader.getValue()));
                                    break;
                                case 58: // yAlign
                                case 59: // y-align
                                    paraProps.setAttr(1300, WordValueConverter.parseVerticalPosition(reader.getValue()));
                                    break;
                                case 60: // hRule
                                case 61: // h-rule
                                    // Unknown rule text gives 2, the same as auto.
                                    heightRule = WordValueConverter.parseLineSpacingRule(reader.getValue());
                                    hasHeight = true;
                                    break;
                                case 62: // anchorLock
                                    // Both spellings store readBoolean under the same key.
                                    paraProps.setAttr(1520, reader.readBoolean());
                                    break;
                                case 63: // anchor-lock
                                    paraProps.setAttr(1520, reader.readBoolean());
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Frame height is stored together with its rule.
                        if (hasHeight)
                        {
                            paraProps.setAttr(1430, new FrameHeight(heightRule, height));
                        }
                    }
                    break;
                    case 5: // widowControl
                        paraProps.setAttr(1470, reader.readOnOff());
                        break;
                    case 6: // numPr
                    case 7: // listPr
                        // Both element names use readListProperties, which reads the children of
                        // whichever element the reader is on.
                        readListProperties(context, paraProps);
                        break;
                    case 11: // shd
                    {
                        paraProps.setAttr(1460, reader.readShading());
                    }
                    break;
                    case 8:  // suppressLineNumbers
                    case 9:  // supressLineNumbers
                        // Both spellings in the table map to the same key.
                        paraProps.setAttr(1130, reader.readOnOff());
                        break;
                    case 13: // suppressAutoHyphens
                        paraProps.setAttr(1410, reader.readOnOff());
                        break;
                    case 18: // autoSpaceDE
                        paraProps.setAttr(1240, reader.readOnOff());
                        break;
                    case 19: // autoSpaceDN
                        paraProps.setAttr(1250, reader.readOnOff());
                        break;
                    case 20: // bidi
                        paraProps.setAttr(1560, reader.readOnOff());
                        break;
                    case 21: // adjustRightInd
                        paraProps.setAttr(1270, reader.readOnOff());
                        break;
                    case 22: // snapToGrid
                        paraProps.setAttr(1260, reader.readOnOff());
                        break;
                    case 23: // spacing
                    {
                        // line and lineRule are stored separately and only reconciled after this
                        // loop, so their order in the element does not matter.
                        while (reader.moveToNextAttribute())
                        {
                            switch (paragraphKeywords.indexOf(reader.getLocalName()))
                            {
                                // beforeLines in either spelling is stored as a plain int, while
                                // before is a length that setIfNonNegative drops when it is
                                // negative.
                                case 82:
                                case 83:
                                    paraProps.setAttr(1205, reader.readInt());
                                    break;
                                case 81:
                                    setIfNonNegative(paraProps, 1200, reader.readLength(scope));
                                    break;
                                case 84:
                                case 85:
                                {
                                    // beforeAutospacing is stored only when
                                    // ColorFormatter.isBooleanLiteral accepts the text. Otherwise
                                    // a warning naming the value and the attribute is reported and
                                    // the key keeps its earlier value. afterAutospacing below is
                                    // stored from readBoolean without this check.
                                    if (ColorFormatter.isBooleanLiteral(reader.getValue()))
                                    {
                                        paraProps.setAttr(1210, reader.readBoolean());
                                    }
                                    else
                                    {
                                        reader.reportWarning(16711680, 10, StringHelper.format("Unknown value '{0}' for '{1}' element.", reader.getValue(), reader.getLocalName()));
                                    }
                                }
                                break;
                                case 86:
                                {
                                    setIfNonNegative(paraProps, 1220, reader.readLength(scope));
                                }
                                break;
                                case 87:
                                case 88:
                                {
                                    paraProps.setAttr(1225, reader.readInt());
                                }
                                break;
                                case 89:
                                case 90:
                                {
                                    paraProps.setAttr(1230, reader.readBoolean());
                                }
                                break;
                                case 91:
                                    // line keeps its sign here; a negative value is turned
                                    // positive after the loop.
                                    paraProps.setLineSpacing(reader.readLength(scope));
                                    break;
                                case 92:
                                case 93:
                                {
                                    // Unknown lineRule text gives 0, the same as atLeast.
                                    paraProps.setLineSpacingRule(WordValueConverter.parseLineRule(reader.getValue()));
                                }
                                break;
                            }
                        }

                        // A negative line means exact spacing of the same size, overriding any
                        // lineRule read above. For example, line="-240" ends as 240 with rule 1,
                        // the code parseLineRule gives for exact.
                        if (paraProps.getLineSpacing() < 0)
                        {
                            paraProps.setLineSpacing(Math.abs(paraProps.getLineSpacing()));
                            paraProps.setLineSpacingRule(1);
                        }

                        // The rule is checked through the object held under key 1650, so that
                        // attribute must already hold a LineSpacing when a spacing element is
                        // read.
                        LineSpacing tmpLS = (LineSpacing) paraProps.getAttr(1650);

                        // Exact spacing of zero is switched to rule 0 (atLeast), so line="0" with
                        // lineRule="exact" ends with spacing 0 and rule 0.
                        if (tmpLS.getRule() == 1 && paraProps.getLineSpacing() == 0)
                        {
                            paraProps.setLineSpacingRule(0);
                        }
                    }
                    break;
                    case 24: // ind
                    {
                        // right and end write key 1150, and left and start write key 1160; start
                        // and end also call markNewSyntax. When two names for the same key appear,
                        // the later attribute wins.
                        while (reader.moveToNextAttribute())
                        {
                            switch (paragraphKeywords.indexOf(reader.getLocalName()))
                            {
                                case 66:
                                    paraProps.setAttr(1150, reader.readLength(scope));
                                    break;
                                case 64:
                                    paraProps.setAttr(1160, reader.readLength(scope));
                                    break;
                                case 67:
                                    scope.markNewSyntax();
                                    paraProps.setAttr(1150, reader.readLength(scope));
                                    break;
                                case 65:
                                    scope.markNewSyntax();
                                    paraProps.setAttr(1160, reader.readLength(scope));
                                    break;
                                case 68:
                                case 69:
                                    paraProps.setAttr(1170, reader.readLength(scope));
                                    break;
                                case 70:
                                    // hanging is stored as a negated first-line indent under the
                                    // same key as firstLine. For example, hanging="360" stores the
                                    // negative of that length, and whichever of the two comes last
                                    // wins.
                                    paraProps.setAttr(1170, -reader.readLength(scope));
                                    break;
                                case 71:
                                case 72:
                                    // The Chars attributes are read as plain ints, not lengths.
                                    // hangingChars is negated into the firstLineChars key in the
                                    // same way hanging is.
                                    paraProps.setAttr(1165, reader.readInt());
                                    break;
                                case 73:
                                    scope.markNewSyntax();
                                    paraProps.setAttr(1165, reader.readInt());
                                    break;
                                case 74:
                                case 75:
                                    paraProps.setAttr(1155, reader.readInt());
                                    break;
                                case 76:
                                    scope.markNewSyntax();
                                    paraProps.setAttr(1155, reader.readInt());
                                    break;
                                case 77:
                                case 78:
                                    paraProps.setAttr(1175, reader.readInt());
                                    break;
                                case 79:
                                case 80:
                                    paraProps.setAttr(1175, -reader.readInt());
                                    break;
                                default:
                                    // An unknown indent attribute is reported as a warning that
                                    // carries its name, and nothing is stored.
                                    reader.reportWarning(16777216, 15, reader.getLocalName());
                                    break;
                            }
                        }
                    }
                    break;
                    case 10: // pBdr
                    {
                        // left and right share positions 64 and 66 with the ind attributes, and
                        // top, bottom, between and bar are 98 to 101. Other children reach the
                        // empty default branch and store nothing.
                        while (reader.moveToNextChild("pBdr"))
                        {
                            switch (paragraphKeywords.indexOf(reader.getLocalName()))
                            {
                                case 64:
                                    paraProps.setAttr(1360, reader.readBorder());
                                    break;
                                case 98:
                                    paraProps.setAttr(1350, reader.readBorder());
                                    break;
                                case 99:
                                    paraProps.setAttr(1370, reader.readBorder());
                                    break;
                                case 66:
                                    paraProps.setAttr(1380, reader.readBorder());
                                    break;
                                case 100:
                                    paraProps.setAttr(1390, reader.readBorder());
                                    break;
                                case 101:
                                    paraProps.setAttr(1400, reader.readBorder());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                    case 12: // tabs
                    {
                        // A new list is built for each tabs element and stored only when it holds
                        // at least one stop. An empty tabs element therefore leaves any earlier
                        // tab list in place.
                        TabStopList tabs = new TabStopList();
                        while (reader.moveToNextChild("tabs"))
                        {
                            switch (paragraphKeywords.indexOf(reader.getLocalName()))
                            {
                                case 94: // tab
                                {
                                    // Attributes that are left out keep these defaults. A tab with
                                    // only pos becomes a clear stop (7) with no leader, and a tab
                                    // with no pos sits at 0.
                                    int align = 7 /* clear */;
                                    int leader = 0 /* none */;
                                    short pos = 0;
                                    while (reader.moveToNextAttribute())
                                    {
                                        switch (paragraphKeywords.indexOf(reader.getLocalName()))
                                        {
                                            case 95: // val
                                                align = WordValueConverter.parseTabAlignment(reader.getValue(), scope);
                                                break;
                                            case 96: // leader
                                                leader = WordValueConverter.parseTabLeader(reader.getValue());
                                                break;
                                            case 97: // pos
                                                // pos is parsed as a length with the shared scope
                                                // and then narrowed to a short.
                                                pos = FloatUtil.toShort(XmlReader.parseLength(reader.getValue(), 7, scope));
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    // Each tab child adds one stop, even when it has no
                                    // attributes.
                                    tabs.add(new TabStop(pos, align, leader));
                                }
                                break;
                                default:
                                    break;
                            }
                        }
                        if (tabs.getCount() > 0)
                        {
                            paraProps.setAttr(1140, tabs);
                        }
                    }
                    break;
                    case 3: // pageBreakBefore
                        paraProps.setAttr(1060, reader.readOnOff());
                        break;
                    case 2: // keepLines
                        paraProps.setAttr(1040, reader.readOnOff());
                        break;
                    case 1: // keepNext
                        paraProps.setAttr(1050, reader.readOnOff());
                        break;
                    case 0: // pStyle
                        // The style is stored as the integer that context.getIntAttribute gives
                        // for the val text, with 0 passed as the fallback.
                        paraProps.setAttr(1000, context.getIntAttribute(reader.getAttribute("val", null), 0));
                        break;
                    case 26: // suppressOverlap
                        paraProps.setAttr(1660, reader.readOnOff());
                        break;
                    case 27: // jc
                    {
                        // start and end are accepted here and also mark the scope through
                        // parseJustification. Unknown values give 0, the same as left.
                        paraProps.setAttr(1020, WordValueConverter.parseJustification(reader.getAttribute("val", null), scope));
                        break;
                    }
                    case 28: // textDirection
                    {
                        paraProps.setAttr(1480, FrameValues.parseTextDirection(reader.getAttribute("val", null), scope));
                        break;
                    }
                    case 29: // textAlignment
                    {
                        // Unknown textAlignment values give 4, the same as auto.
                        paraProps.setAttr(1510, WordValueConverter.parseVerticalAlignment(reader.getAttribute("val", null)));
                        break;
                    }
                    case 30: // outlineLvl
                    {
                        paraProps.setAttr(1280, reader.readIntValue());
                        break;
                    }
                    case 31: // divId
                    {
                        paraProps.setAttr(1585, reader.readIntValue());
                        break;
                    }
                    case 32: // rPr
                    {
                        // The run properties reader is chosen by document mode, in the same way
                        // parseRunContent chooses.
                        if (context.isDocumentMode())
                        {
                            RunPropertiesReader.readRunProperties(context, runProps);
                        }
                        else
                        {
                            ContentReader.readRunProperties(context, runProps);
                        }
                        break;
                    }
                    case 33: // sectPr
                    {
                        // Reading a sectPr both fills the section's properties and makes this
                        // method return true.
                        parseSectionProperties(context);
                        hasSectionBreak = true;
                        break;
                    }
                    case 34: // pPrChange
                    {
                        NumberingReader.readParagraphPropertiesChange(context, paraProps, runProps);
                        break;
                    }
                    case 35: // annotation
                    {
                        BorderReader.readAnnotation(context, paraProps, runProps);
                        break;
                    }
                    case 36: // mirrorIndents
                    {
                        paraProps.setAttr(1145, reader.readOnOff());
                        break;
                    }
                    case 37: // textboxTightWrap
                    {
                        // textboxTightWrap values go through parseUnderline. It maps allLines,
                        // firstAndLastLine, firstLineOnly and lastLineOnly to 1 to 4, and none or
                        // any other text to 0.
                        paraProps.setAttr(1590, WordValueConverter.parseUnderline(reader.getAttribute("val", null)));
                        break;
                    }
                    case 38: // cnfStyle is skipped
                        reader.skip();
                        break;
                    case 39: // collapsed
                    {
                        paraProps.setAttr(1670, reader.readOnOff());
                        // The scope is flagged as collapsed whatever on/off value was read, so an
                        // off value still sets the flag.
                        scope.setCollapsed(true);
                        break;
                    }
                    default:
                        // Every child without a case above, known or not, is handed to the run
                        // reader.
                        parseRunContent(context, runProps);
                        break;
                }
            }
        }

        return hasSectionBreak;
    }

    /**
     * Sends the current child to RunPropertiesReader in document mode and to ContentReader
     * otherwise; both receive the same runProps.
     */
    private static void parseRunContent(WordWriterContext context, CharacterProperties runProps) throws Exception {
        if (context.isDocumentMode())
        {
            RunPropertiesReader.readRunChild(context, runProps);
        }
        else
        {
            ContentReader.readRunChild(context, runProps);
        }
    }

    /**
     * The context's current node must be a ParaHost, or the cast throws. The parent section's
     * properties object is added to context.styleSet before SectionReader reads into it.
     */
    private static void parseSectionProperties(WordWriterContext context) throws Exception {
        ParaHost paraNode = (ParaHost)context.getCurrentNode();
        context.styleSet.add(paraNode.getParentSection().getProperties());
        SectionReader.readSectionProperties(context, paraNode.getParentSection().getProperties());
    }

    /** Reads a numPr met among a paragraph's runs (see readListProperties). */
    static void parseNumbering(WordWriterContext context, ParagraphProperties2 paraProps) {
        readListProperties(context, paraProps);
    }

    /**
     * Reads the list children, then records the paragraph's list id in context.listIds unless that
     * id is 0.
     */
    static void readListProperties(WordWriterContext context, ParagraphProperties2 paraProps) {
        XmlReader reader = context.getReader();
        readListElements(reader, paraProps);
        if (paraProps.getListId() != 0)
        {
            ListHelpers.add(context.listIds, Integer.valueOf(paraProps.getListId()));
        }
    }

    /**
     * Negative values are dropped rather than stored, so before="-20" leaves key 1200 at its
     * earlier value; zero is stored.
     */
    private static void setIfNonNegative(ParagraphProperties2 paraProps, int key, int value) {
        if (value >= 0)
        {
            paraProps.setAttr(key, value);
        }
    }

    /**
     * The parent name is taken from the element the reader is on when this is called, so the same
     * loop serves numPr and listPr.
     */
    static void readListElements(XmlReader reader, ParagraphProperties2 paraProps) {
        String localName = reader.getLocalName();
        while (reader.moveToNextChild(localName))
        {
            switch (paragraphKeywords.indexOf(reader.getLocalName()))
            {
                case 35: // annotation
                    BorderReader.readListAnnotation(paraProps, reader);
                    break;
                case 102: // ilvl
                {
                    int level = reader.readIntValue();
                    // Negative levels are read back as unsigned bytes.
                    if (level < 0)
                    {
                        // For example, -1 becomes 255 and -56 becomes 200; a level below -256
                        // stays negative.
                        level += 256;
                    }
                    paraProps.setAttr(1110, level);
                    break;
                }
                case 103: // numId
                case 104: // ilfo
                    // numId and ilfo write the same key, so the last one read wins.
                    paraProps.setAttr(1120, reader.readIntValue());
                    break;
                case 105: // ins
                    NumberingReader.readInsertion(reader, paraProps);
                    break;
                case 106: // numberingChange
                    NumberingReader.readNumberingChange(reader, paraProps);
                    break;
                case 107: // t
                    // t and font inside a list element are reported as unsupported and store
                    // nothing.
                    reader.reportUnsupported(16711680, 14,
                            "Import of 't' element within 'listPr' is not supported in WordML format by Aspose.Words.");
                    break;
                case 108: // font
                    reader.reportUnsupported(16711680, 14,
                            "Import of 'font' element within 'listPr' is not supported in WordML format by Aspose.Words.");
                    break;
                default:
                    reader.skip();
                    break;
            }
        }
    }

}
