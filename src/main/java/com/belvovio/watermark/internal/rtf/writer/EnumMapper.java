package com.belvovio.watermark.internal.rtf.writer;

/**
 * Parses and formats enumerated values of WordprocessingML and Office Math (ECMA-376 part 1) and
 * of their RTF counterparts, which write the same names (RTF 1.9.1, "Math"). Each value is its
 * position in the list of names given below; the name of a number outside the list is the first
 * name, and a name that the list lacks parses as 0.
 */
final class EnumMapper
{
    private static final String[] LIMIT_LOCATIONS = {"undOvr", "subSup"};
    private static final String[] FRACTION_TYPES = {"bar", "skw", "lin", "noBar"};
    private static final String[] TOP_BOTTOM = {"top", "bot"};
    private static final String[] SHAPES = {"centered", "match"};
    private static final String[] MATH_JUSTIFICATIONS = {"centerGroup", "center", "left", "right"};
    private static final String[] DATE_MAPPINGS = {"text", "date", "dateTime"};
    private static final String[] LOCK_TYPES = {"unlocked", "sdtLocked", "contentLocked", "sdtContentLocked"};
    private static final String[] APPEARANCES = {"boundingBox", "tags", "hidden"};
    private static final String[] BEHAVIORS = {"content", "p", "pg"};
    private static final String[] DOC_PART_TYPES = {"none", "normal", "autoExp", "toolbar", "speller", "formFld",
        "bbPlcHdr"};
    private static final String[] RELATIVE_TO = {"margin", "indent"};
    private static final String[] TAB_ALIGNMENTS = {"left", "center", "right"};
    private static final String[] TAB_LEADERS = {"none", "dot", "hyphen", "underscore", "middleDot"};
    private static final String[] TEXT_INPUT_TYPES = {"regular", "number", "date", "currentTime", "currentDate",
        "calculated"};
    private static final String[] NUMBER_FORMS = {"default", "lining", "oldStyle"};
    private static final String[] NUMBER_SPACINGS = {"default", "proportional", "tabular"};

    private EnumMapper()
    {
    }

    private static int indexIn(String[] names, String value)
    {
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].equals(value))
                return i;
        }
        return 0;
    }

    private static String nameOf(String[] names, int value)
    {
        return value >= 0 && value < names.length ? names[value] : names[0];
    }

    /** ST_LimLoc (22.1.3.4): undOvr 0, subSup 1. */
    static int parseLimLoc(String value)
    {
        return indexIn(LIMIT_LOCATIONS, value);
    }

    static int parseLimitLocation(String value)
    {
        return indexIn(LIMIT_LOCATIONS, value);
    }

    /** ST_FType (22.1.3.3): bar 0, skw 1, lin 2, noBar 3. */
    static int parseFractionType(String value)
    {
        return indexIn(FRACTION_TYPES, value);
    }

    /** ST_TopBot (22.1.3.11) of a position: top 0, bot 1. */
    static int parsePosition(String value)
    {
        return indexIn(TOP_BOTTOM, value);
    }

    /** ST_TopBot (22.1.3.11) of a vertical justification: top 0, bot 1. */
    static int parseVerticalJustification(String value)
    {
        return indexIn(TOP_BOTTOM, value);
    }

    /** ST_Shp (22.1.3.10): centered 0, match 1. */
    static int parseShape(String value)
    {
        return indexIn(SHAPES, value);
    }

    /** ST_Jc of Office Math (22.1.3.5): centerGroup 0, center 1, left 2, right 3. */
    static int parseDefJc(String value)
    {
        return indexIn(MATH_JUSTIFICATIONS, value);
    }

    /** ST_SdtDateMappingType (17.18.79): text 0, date 1, dateTime 2. */
    static int parseStoreMappedDataAs(String value)
    {
        return indexIn(DATE_MAPPINGS, value);
    }

    /** ST_Lock (17.18.52): unlocked 0, sdtLocked 1, contentLocked 2, sdtContentLocked 3. */
    static int parseLockType(String value)
    {
        return indexIn(LOCK_TYPES, value);
    }

    /** The appearance of a content control (w15:appearance): boundingBox 0, tags 1, hidden 2. */
    static int parseAppearance(String value)
    {
        return indexIn(APPEARANCES, value);
    }

    /** ST_DocPartBehavior (17.18.15): content 0, p 1, pg 2. */
    static int parseBehavior(String value)
    {
        return indexIn(BEHAVIORS, value);
    }

    static String behaviorToString(int value)
    {
        return nameOf(BEHAVIORS, value);
    }

    /** ST_DocPartType (17.18.17): none 0, normal 1, autoExp 2, toolbar 3, speller 4, formFld 5, bbPlcHdr 6. */
    static int parseType(String value)
    {
        return indexIn(DOC_PART_TYPES, value);
    }

    static String typeToString(int value)
    {
        return nameOf(DOC_PART_TYPES, value);
    }

    /** ST_PTabRelativeTo (17.18.72): margin 0, indent 1. */
    static String relativeToName(int value)
    {
        return nameOf(RELATIVE_TO, value);
    }

    /** ST_PTabAlignment (17.18.70): left 0, center 1, right 2. */
    static String alignmentName(int value)
    {
        return nameOf(TAB_ALIGNMENTS, value);
    }

    /** ST_PTabLeader (17.18.71): none 0, dot 1, hyphen 2, underscore 3, middleDot 4. */
    static String leaderName(int value)
    {
        return nameOf(TAB_LEADERS, value);
    }

    /** ST_FFTextType (17.18.34): regular 0, number 1, date 2, currentTime 3, currentDate 4, calculated 5. */
    static String textInputTypeName(int value)
    {
        return nameOf(TEXT_INPUT_TYPES, value);
    }

    /** The number form of OpenType fonts (w14:numForm): default 0, lining 1, oldStyle 2. */
    static int mapNumForm(String value)
    {
        return indexIn(NUMBER_FORMS, value);
    }

    /** The number spacing of OpenType fonts (w14:numSpacing): default 0, proportional 1, tabular 2. */
    static int mapNumSpacing(String value)
    {
        return indexIn(NUMBER_SPACINGS, value);
    }

    /**
     * The ligatures of OpenType fonts (w14:ligatures) as flags: standard 1, contextual 2,
     * historical 4, discretional 8; a name joins the kinds it lists ("standardContextual" 3, "all"
     * 15), none 0.
     */
    static int mapLigatures(String value)
    {
        if (value == null || "none".equals(value))
            return 0;
        if ("all".equals(value))
            return 15;
        int flags = 0;
        if (value.contains("standard") || value.contains("Standard"))
            flags |= 1;
        if (value.contains("contextual") || value.contains("Contextual"))
            flags |= 2;
        if (value.contains("historical") || value.contains("Historical"))
            flags |= 4;
        if (value.contains("discretional") || value.contains("Discretional"))
            flags |= 8;
        return flags;
    }

    /**
     * ST_Script (22.1.3.x, m:scr): roman 0, script 1, fraktur 2, double-struck 3, sans-serif 4,
     * monospace 5.
     */
    static int mapScript(String value)
    {
        return indexIn(new String[] {"roman", "script", "fraktur", "double-struck", "sans-serif", "monospace"}, value);
    }

    /** ST_Style (m:sty): p (plain) 0, b 1, i 2, bi 3. */
    static int mapStyle(String value)
    {
        return indexIn(new String[] {"p", "b", "i", "bi"}, value);
    }

    /** ST_NumberFormat (17.18.59) as the MS-DOC number format code (see NumberStyleParser). */
    static int parseNumFormat(String value)
    {
        return NumberStyleParser.parseNumberStyle(value);
    }

    /**
     * ST_CalendarType (17.18.7): gregorian 0, hijri 1, umalqura 2, hebrew 3, taiwan 4, japan 5,
     * thai 6, korea 7, saka 8, gregorianXlitEnglish 9, gregorianXlitFrench 10, gregorianUs 11,
     * gregorianMeFrench 12, gregorianArabic 13, none 14.
     */
    static int parseCalendarType(String value)
    {
        return indexIn(new String[] {"gregorian", "hijri", "umalqura", "hebrew", "taiwan", "japan", "thai", "korea", "saka",
            "gregorianXlitEnglish", "gregorianXlitFrench", "gregorianUs", "gregorianMeFrench", "gregorianArabic", "none"}, value);
    }

    /** ST_NumberFormat (17.18.59) as the MS-DOC number format code (see NumberStyleParser). */
    static int parseNumberStyle(String value)
    {
        return NumberStyleParser.parseNumberStyle(value);
    }

    /**
     * The galleries of a glossary document's building blocks (ECMA-376 Part 1,
     * ST_DocPartGallery), numbered in the order the schema lists them.
     */
    private static final String[] GALLERIES = {"placeholder", "any", "default", "docParts", "coverPg", "eq",
        "ftrs", "hdrs", "pgNum", "tbls", "watermarks", "autoTxt", "txtBox", "pgNumT", "pgNumB", "pgNumMargins",
        "tblOfContents", "bib", "custQuickParts", "custCoverPg", "custEq", "custFtrs", "custHdrs", "custPgNum",
        "custTbls", "custWatermarks", "custAutoTxt", "custTxtBox", "custPgNumT", "custPgNumB",
        "custPgNumMargins", "custTblOfContents", "custBib", "custom1", "custom2", "custom3", "custom4",
        "custom5"};

    /** The gallery of a w:gallery value (see GALLERIES); "default" (2) for one the schema has not. */
    static int parseGallery(String value)
    {
        for (int i = 0; i < GALLERIES.length; i++)
        {
            if (GALLERIES[i].equals(value))
            {
                return i;
            }
        }
        return 2;
    }

    /** The w:gallery value of a gallery (see parseGallery). */
    static String galleryToString(int gallery)
    {
        if (gallery < 0 || gallery >= GALLERIES.length)
        {
            throw new IllegalArgumentException("Unknown building block gallery " + gallery + ".");
        }
        return GALLERIES[gallery];
    }

    /**
     * The file extension, with its dot, of an embedded object's part of the content type: an Office
     * Open XML document, workbook or presentation (and their macro-enabled and template kinds) by its
     * own extension, an OLE object (a compound file) ".bin".
     */
    static String extensionFor(String contentType)
    {
        if (contentType == null)
        {
            return ".bin";
        }
        String[][] types = {
            {"application/vnd.openxmlformats-officedocument.wordprocessingml.document", ".docx"},
            {"application/vnd.ms-word.document.macroEnabled.12", ".docm"},
            {"application/vnd.openxmlformats-officedocument.wordprocessingml.template", ".dotx"},
            {"application/vnd.ms-word.template.macroEnabled.12", ".dotm"},
            {"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", ".xlsx"},
            {"application/vnd.ms-excel.sheet.macroEnabled.12", ".xlsm"},
            {"application/vnd.ms-excel.sheet.binary.macroEnabled.12", ".xlsb"},
            {"application/vnd.openxmlformats-officedocument.spreadsheetml.template", ".xltx"},
            {"application/vnd.openxmlformats-officedocument.presentationml.presentation", ".pptx"},
            {"application/vnd.ms-powerpoint.presentation.macroEnabled.12", ".pptm"},
            {"application/vnd.openxmlformats-officedocument.presentationml.slideshow", ".ppsx"},
            {"application/vnd.openxmlformats-officedocument.presentationml.slide", ".sldx"},
            {"application/vnd.openxmlformats-officedocument.drawingml.chart", ".xml"},
            {"application/vnd.ms-visio.drawing", ".vsdx"},
        };
        for (String[] type : types)
        {
            if (type[0].equalsIgnoreCase(contentType))
            {
                return type[1];
            }
        }
        return ".bin";
    }

    /**
     * A style's type (ECMA-376 part 1, 17.18.83 ST_StyleType) as the model numbers it: 1
     * paragraph, 2 character, 3 table, 4 numbering; paragraph for another value.
     */
    static int toIndex(String styleType) {
        if ("character".equals(styleType)) {
            return 2;
        }
        if ("table".equals(styleType)) {
            return 3;
        }
        if ("numbering".equals(styleType)) {
            return 4;
        }
        return 1;
    }
}
