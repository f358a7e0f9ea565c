package com.belvovio.watermark.internal.rtf.writer;

/**
 * Parses the positioning values of the VML style of a shape (mso-position-horizontal and its
 * relative, mso-position-vertical and its relative, mso-width-relative, mso-height-relative)
 * into the values of the matching drawing properties of MS-ODRAW (posh, posrelh, posv, posrelv,
 * sizerelh, sizerelv).
 */
final class FrameValues
{
    private FrameValues()
    {
    }

    private static int indexIn(String[] names, String value, int fallback)
    {
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].equals(value))
                return i;
        }
        return fallback;
    }

    /**
     * MSOPOSH: absolute 0, left 1, center 2, right 3, inside 4, outside 5; absolute for another
     * value.
     */
    static int parseHorizontalPosition(String value)
    {
        return indexIn(new String[] {"absolute", "left", "center", "right", "inside", "outside"}, value, 0);
    }

    /**
     * A horizontal alignment (ECMA-376 ST_XAlign, as of matrix columns' mcJc) numbered as MSOPOSH:
     * left 1, center 2, right 3, inside 4, outside 5; center (the default of mcJc) for another
     * value.
     */
    static int parseHorizontalAlignment(String value)
    {
        return indexIn(new String[] {"absolute", "left", "center", "right", "inside", "outside"}, value, 2);
    }

    /**
     * MSOPRH: margin 0, page 1, text 2, char 3; text (the default of posrelh) for another value.
     */
    static int parseHorizontalRelative(String value)
    {
        return indexIn(new String[] {"margin", "page", "text", "char"}, value, 2);
    }

    /**
     * MSOPOSV: absolute 0, top 1, center 2, bottom 3, inside 4, outside 5; absolute for another
     * value.
     */
    static int parseVerticalPosition(String value)
    {
        return indexIn(new String[] {"absolute", "top", "center", "bottom", "inside", "outside"}, value, 0);
    }

    /**
     * MSOPRV: margin 0, page 1, text 2, line 3; the given default for another value.
     */
    static int parseVerticalRelative(String value, int defaultValue)
    {
        return indexIn(new String[] {"margin", "page", "text", "line"}, value, defaultValue);
    }

    /**
     * sizerelh: margin 0, page 1, left margin 2, right margin 3, inside margin 4, outside margin 5;
     * margin for another value.
     */
    static int parseWidthRelative(String value)
    {
        return indexIn(new String[] {"margin", "page", "left-margin-area", "right-margin-area", "inner-margin-area",
            "outer-margin-area"}, value, 0);
    }

    /**
     * sizerelv: margin 0, page 1, top margin 2, bottom margin 3, inside margin 4, outside margin 5;
     * margin for another value.
     */
    static int parseHeightRelative(String value)
    {
        return indexIn(new String[] {"margin", "page", "top-margin-area", "bottom-margin-area", "inner-margin-area",
            "outer-margin-area"}, value, 0);
    }

    /**
     * The names of the built-in styles in the order of their identifiers (MS-DOC sti): Normal 0,
     * heading 1-9 1-9, index 1-9 10-18, toc 1-9 19-27 ... Balloon Text 153, Table Grid 154,
     * Placeholder Text 156, No Spacing 157, the table styles of Word 2007 from 158, Revision 178,
     * List Paragraph 179, Quote 180, Intense Quote 181, ... TOC Heading 266.
     */
    private static final String[] BUILT_IN_STYLE_NAMES = {
            "Normal", "heading 1", "heading 2", "heading 3", "heading 4", "heading 5", "heading 6", "heading 7",
            "heading 8", "heading 9", "index 1", "index 2", "index 3", "index 4", "index 5", "index 6", "index 7",
            "index 8", "index 9", "toc 1", "toc 2", "toc 3", "toc 4", "toc 5", "toc 6", "toc 7", "toc 8", "toc 9",
            "Normal Indent", "footnote text", "annotation text", "header", "footer", "index heading", "caption",
            "table of figures", "envelope address", "envelope return", "footnote reference", "annotation reference",
            "line number", "page number", "endnote reference", "endnote text", "table of authorities", "macro",
            "toa heading", "List", "List Bullet", "List Number", "List 2", "List 3", "List 4", "List 5",
            "List Bullet 2", "List Bullet 3", "List Bullet 4", "List Bullet 5", "List Number 2", "List Number 3",
            "List Number 4", "List Number 5", "Title", "Closing", "Signature", "Default Paragraph Font",
            "Body Text", "Body Text Indent", "List Continue", "List Continue 2", "List Continue 3",
            "List Continue 4", "List Continue 5", "Message Header", "Subtitle", "Salutation", "Date",
            "Body Text First Indent", "Body Text First Indent 2", "Note Heading", "Body Text 2", "Body Text 3",
            "Body Text Indent 2", "Body Text Indent 3", "Block Text", "Hyperlink", "FollowedHyperlink", "Strong",
            "Emphasis", "Document Map", "Plain Text", "E-mail Signature", "HTML Top of Form", "HTML Bottom of Form",
            "Normal (Web)", "HTML Acronym", "HTML Address", "HTML Cite", "HTML Code", "HTML Definition",
            "HTML Keyboard", "HTML Preformatted", "HTML Sample", "HTML Typewriter", "HTML Variable", "Normal Table",
            "annotation subject", "No List", "Outline List 1", "Outline List 2", "Outline List 3", "Table Simple 1",
            "Table Simple 2", "Table Simple 3", "Table Classic 1", "Table Classic 2", "Table Classic 3",
            "Table Classic 4", "Table Colorful 1", "Table Colorful 2", "Table Colorful 3", "Table Columns 1",
            "Table Columns 2", "Table Columns 3", "Table Columns 4", "Table Columns 5", "Table Grid 1",
            "Table Grid 2", "Table Grid 3", "Table Grid 4", "Table Grid 5", "Table Grid 6", "Table Grid 7",
            "Table Grid 8", "Table List 1", "Table List 2", "Table List 3", "Table List 4", "Table List 5",
            "Table List 6", "Table List 7", "Table List 8", "Table 3D effects 1", "Table 3D effects 2",
            "Table 3D effects 3", "Table Contemporary", "Table Elegant", "Table Professional", "Table Subtle 1",
            "Table Subtle 2", "Table Web 1", "Table Web 2", "Table Web 3", "Balloon Text", "Table Grid",
            "Table Theme", "Placeholder Text", "No Spacing", "Light Shading", "Light List", "Light Grid",
            "Medium Shading 1", "Medium Shading 2", "Medium List 1", "Medium List 2", "Medium Grid 1",
            "Medium Grid 2", "Medium Grid 3", "Dark List", "Colorful Shading", "Colorful List", "Colorful Grid",
            "Light Shading Accent 1", "Light List Accent 1", "Light Grid Accent 1", "Medium Shading 1 Accent 1",
            "Medium Shading 2 Accent 1", "Medium List 1 Accent 1", "Revision", "List Paragraph", "Quote",
            "Intense Quote", "Medium List 2 Accent 1", "Medium Grid 1 Accent 1", "Medium Grid 2 Accent 1",
            "Medium Grid 3 Accent 1", "Dark List Accent 1", "Colorful Shading Accent 1", "Colorful List Accent 1",
            "Colorful Grid Accent 1", "Light Shading Accent 2", "Light List Accent 2", "Light Grid Accent 2",
            "Medium Shading 1 Accent 2", "Medium Shading 2 Accent 2", "Medium List 1 Accent 2",
            "Medium List 2 Accent 2", "Medium Grid 1 Accent 2", "Medium Grid 2 Accent 2", "Medium Grid 3 Accent 2",
            "Dark List Accent 2", "Colorful Shading Accent 2", "Colorful List Accent 2", "Colorful Grid Accent 2",
            "Light Shading Accent 3", "Light List Accent 3", "Light Grid Accent 3", "Medium Shading 1 Accent 3",
            "Medium Shading 2 Accent 3", "Medium List 1 Accent 3", "Medium List 2 Accent 3",
            "Medium Grid 1 Accent 3", "Medium Grid 2 Accent 3", "Medium Grid 3 Accent 3", "Dark List Accent 3",
            "Colorful Shading Accent 3", "Colorful List Accent 3", "Colorful Grid Accent 3",
            "Light Shading Accent 4", "Light List Accent 4", "Light Grid Accent 4", "Medium Shading 1 Accent 4",
            "Medium Shading 2 Accent 4", "Medium List 1 Accent 4", "Medium List 2 Accent 4",
            "Medium Grid 1 Accent 4", "Medium Grid 2 Accent 4", "Medium Grid 3 Accent 4", "Dark List Accent 4",
            "Colorful Shading Accent 4", "Colorful List Accent 4", "Colorful Grid Accent 4",
            "Light Shading Accent 5", "Light List Accent 5", "Light Grid Accent 5", "Medium Shading 1 Accent 5",
            "Medium Shading 2 Accent 5", "Medium List 1 Accent 5", "Medium List 2 Accent 5",
            "Medium Grid 1 Accent 5", "Medium Grid 2 Accent 5", "Medium Grid 3 Accent 5", "Dark List Accent 5",
            "Colorful Shading Accent 5", "Colorful List Accent 5", "Colorful Grid Accent 5",
            "Light Shading Accent 6", "Light List Accent 6", "Light Grid Accent 6", "Medium Shading 1 Accent 6",
            "Medium Shading 2 Accent 6", "Medium List 1 Accent 6", "Medium List 2 Accent 6",
            "Medium Grid 1 Accent 6", "Medium Grid 2 Accent 6", "Medium Grid 3 Accent 6", "Dark List Accent 6",
            "Colorful Shading Accent 6", "Colorful List Accent 6", "Colorful Grid Accent 6", "Subtle Emphasis",
            "Intense Emphasis", "Subtle Reference", "Intense Reference", "Book Title", "Bibliography",
            "TOC Heading"};

    private static final java.util.Map<String, Integer> BUILT_IN_STYLES = new java.util.HashMap<String, Integer>();

    static
    {
        for (int i = 0; i < BUILT_IN_STYLE_NAMES.length; i++)
            BUILT_IN_STYLES.put(BUILT_IN_STYLE_NAMES[i].toLowerCase(java.util.Locale.ROOT), i);
        // The names Word shows for these built-in styles.
        BUILT_IN_STYLES.put("z-top of form", 92);
        BUILT_IN_STYLES.put("z-bottom of form", 93);
        BUILT_IN_STYLES.put("table normal", 105);
        BUILT_IN_STYLES.put("1 / a / i", 108);
        BUILT_IN_STYLES.put("1 / 1.1 / 1.1.1", 109);
        BUILT_IN_STYLES.put("article / section", 110);
    }

    /**
     * The built-in style identifier (MS-DOC sti) of a style name, compared as Word compares style
     * names (case-insensitive); 4094 (stiUser) for a name that is not a built-in style's.
     */
    static int getStyleIdentifier(String name)
    {
        Integer sti = name == null ? null : BUILT_IN_STYLES.get(name.toLowerCase(java.util.Locale.ROOT));
        return sti == null ? CharacterStyle.USER_DEFINED : sti.intValue();
    }

    /**
     * The built-in style identifier of a latent style exception's name (see getStyleIdentifier).
     */
    static int parseLatentStyleId(String name)
    {
        return getStyleIdentifier(name);
    }

    /**
     * The border of a frameset's splitter by the name of the element that sets it (ECMA-376 part 1,
     * 17.15.2.15 flatBorders, 17.15.2.29 noBorder): 1 flat, 2 none; 0 (three-dimensional, the
     * default) for any other.
     */
    static int parseBorderStyle(String elementName)
    {
        if ("flatBorders".equals(elementName))
        {
            return 1;
        }
        if ("noBorder".equals(elementName))
        {
            return 2;
        }
        return 0;
    }

    /**
     * How a frameset lays out its frames (ECMA-376 part 1, 17.18.30 ST_FrameLayout): 0 rows, 1
     * columns, 2 none; rows where the value is missing or unknown.
     */
    static int parseLayout(String value)
    {
        if ("cols".equals(value))
        {
            return 1;
        }
        if ("none".equals(value))
        {
            return 2;
        }
        return 0;
    }

    /**
     * A text direction (ECMA-376 part 1, 17.18.93 ST_TextDirection) as MS-DOC numbers it
     * (2.9.324 TextFlow: 0 lrTb, 1 tbRl, 3 btLr, 4 lrTbV, 5 tbRlV, 6 tbLrV); the ISO/IEC 29500
     * names (tb, rl, lr, tbV, rlV, lrV) give the same and mark the scope as new syntax; 0 where
     * the value is missing or unknown.
     */
    static int parseTextDirection(String value, ElementScope scope)
    {
        if (value == null)
        {
            return 0;
        }
        String[] transitional = { "lrTb", "tbRl", "btLr", "lrTbV", "tbRlV", "tbLrV" };
        String[] strict = { "tb", "rl", "lr", "tbV", "rlV", "lrV" };
        int[] flows = { 0, 1, 3, 4, 5, 6 };
        for (int i = 0; i < flows.length; i++)
        {
            if (transitional[i].equals(value))
            {
                return flows[i];
            }
            if (strict[i].equals(value))
            {
                if (scope != null)
                {
                    scope.markNewSyntax();
                }
                return flows[i];
            }
        }
        return 0;
    }

    /**
     * The text of a name as RTF gives it in a destination (RTF 1.9.1: a style's name, a list
     * style's \liststylename), the semicolon that ends it dropped; empty for none.
     */
    static String parseValue(String text)
    {
        if (text == null)
            return "";
        String value = text.trim();
        if (value.endsWith(";"))
            value = value.substring(0, value.length() - 1).trim();
        return value;
    }

    /**
     * The part of a table a table style's conditional formatting applies to (ECMA-376 part 1,
     * 17.18.89 ST_TblStyleOverrideType), as TableStyleCondition numbers it: 0 the whole table, 1
     * odd row bands, 2 odd column bands, 3 even row bands, 4 even column bands, 5 first column, 6
     * first row, 7 last column, 8 last row, 9 to 12 the top right, top left, bottom right and
     * bottom left cells.
     */
    static int parseTableStyleType(String value)
    {
        String[] names = {"wholeTable", "band1Horz", "band1Vert", "band2Horz", "band2Vert", "firstCol", "firstRow",
            "lastCol", "lastRow", "neCell", "nwCell", "seCell", "swCell"};
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].equals(value))
            {
                return i;
            }
        }
        return 0;
    }
}
