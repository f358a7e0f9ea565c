/*
 * Holds two-way tables between RTF table keywords and the integer codes used for vertical
 * alignment, text direction, shading, style conditions and borders. The static block fills the
 * tables once. Lookups go keyword to code through getInt and code to keyword mostly through
 * getString. A property that exists both on a cell and in table-style properties has two tables
 * with the same codes under different keyword prefixes, and inTableProperties picks which table a
 * call reads.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringIntMap;

final class RtfKeywordTables {
    /**
     * Each cell keyword (\cl...) and its table-style twin (\ts...) carry the same code, so one
     * stored code can be written either way.
     */
    private static StringIntMap cellVerticalAlignCodes = new StringIntMap();
    private static StringIntMap tableVerticalAlignCodes = new StringIntMap();
    private static StringIntMap cellTextDirectionCodes = new StringIntMap();
    private static StringIntMap cellShadingCodes = new StringIntMap();
    private static StringIntMap tableShadingCodes = new StringIntMap();
    private static StringIntMap tableStyleConditionCodes = new StringIntMap();
    private static StringIntMap cellBorderCodes = new StringIntMap();
    private static StringIntMap tableBorderCodes = new StringIntMap();

    static {
        cellVerticalAlignCodes.add("\\clvertalt", 0);
        cellVerticalAlignCodes.add("\\clvertalc", 1);
        cellVerticalAlignCodes.add("\\clvertalb", 2);
        tableVerticalAlignCodes.add("\\tsvertalt", 0);
        tableVerticalAlignCodes.add("\\tsvertalc", 1);
        tableVerticalAlignCodes.add("\\tsvertalb", 2);
        // Text direction codes are not in keyword order, and no keyword here has code 2.
        cellTextDirectionCodes.add("\\cltxlrtb", 0);
        cellTextDirectionCodes.add("\\cltxbtlr", 3);
        cellTextDirectionCodes.add("\\cltxtbrl", 1);
        cellTextDirectionCodes.add("\\cltxlrtbv", 4);
        cellTextDirectionCodes.add("\\cltxtbrlv", 5);
        // Shading codes 14 to 25 are shared with tableShadingCodes. For example, 22 maps to
        // \clbgfdiag here and to \tsbgfdiag there.
        cellShadingCodes.add("\\clbghoriz", 20);
        cellShadingCodes.add("\\clbgvert", 21);
        cellShadingCodes.add("\\clbgfdiag", 22);
        cellShadingCodes.add("\\clbgbdiag", 23);
        cellShadingCodes.add("\\clbgcross", 24);
        cellShadingCodes.add("\\clbgdcross", 25);
        cellShadingCodes.add("\\clbgdkhoriz", 14);
        cellShadingCodes.add("\\clbgdkvert", 15);
        cellShadingCodes.add("\\clbgdkfdiag", 16);
        cellShadingCodes.add("\\clbgdkbdiag", 17);
        cellShadingCodes.add("\\clbgdkcross", 18);
        cellShadingCodes.add("\\clbgdkdcross", 19);
        tableShadingCodes.add("\\tsbghoriz", 20);
        tableShadingCodes.add("\\tsbgvert", 21);
        tableShadingCodes.add("\\tsbgfdiag", 22);
        tableShadingCodes.add("\\tsbgbdiag", 23);
        tableShadingCodes.add("\\tsbgcross", 24);
        tableShadingCodes.add("\\tsbgdcross", 25);
        tableShadingCodes.add("\\tsbgdkhor", 14);
        tableShadingCodes.add("\\tsbgdkvert", 15);
        tableShadingCodes.add("\\tsbgdkfdiag", 16);
        tableShadingCodes.add("\\tsbgdkbdiag", 17);
        tableShadingCodes.add("\\tsbgdkcross", 18);
        tableShadingCodes.add("\\tsbgdkdcross", 19);
        tableStyleConditionCodes.add("\\tscbandhorzodd", 1);
        tableStyleConditionCodes.add("\\tscbandvertodd", 2);
        tableStyleConditionCodes.add("\\tscbandhorzeven", 3);
        tableStyleConditionCodes.add("\\tscbandverteven", 4);
        tableStyleConditionCodes.add("\\tscfirstcol", 5);
        tableStyleConditionCodes.add("\\tscfirstrow", 6);
        tableStyleConditionCodes.add("\\tsclastcol", 7);
        tableStyleConditionCodes.add("\\tsclastrow", 8);
        tableStyleConditionCodes.add("\\tscnecell", 9);
        tableStyleConditionCodes.add("\\tscnwcell", 10);
        tableStyleConditionCodes.add("\\tscsecell", 11);
        tableStyleConditionCodes.add("\\tscswcell", 12);
        // Code 0 is paired with an empty keyword rather than with a control word.
        tableStyleConditionCodes.add("", 0);
        // Both border tables share codes 3110 to 3160, so 3120 gives \clbrdrl for a cell and
        // \tsbrdrl for a table style. Only tableBorderCodes holds 3200 and 3210.
        cellBorderCodes.add("\\clbrdrl", 3120);
        cellBorderCodes.add("\\clbrdrr", 3140);
        cellBorderCodes.add("\\clbrdrt", 3110);
        cellBorderCodes.add("\\clbrdrb", 3130);
        cellBorderCodes.add("\\cldgll", 3160);
        cellBorderCodes.add("\\cldglu", 3150);
        tableBorderCodes.add("\\tsbrdrl", 3120);
        tableBorderCodes.add("\\tsbrdrr", 3140);
        tableBorderCodes.add("\\tsbrdrt", 3110);
        tableBorderCodes.add("\\tsbrdrb", 3130);
        tableBorderCodes.add("\\tsbrdrdgr", 3160);
        tableBorderCodes.add("\\tsbrdrdgl", 3150);
        tableBorderCodes.add("\\tsbrdrh", 3200);
        tableBorderCodes.add("\\tsbrdrv", 3210);
    }

    /**
     * A cell keyword and its table-style counterpart give the same code, for example both
     * \clvertalc and \tsvertalc give 1. The flag only decides which keyword set is searched.
     */
    static int cellVerticalAlignFromKeyword(String cellVerticalAlignKeyword, boolean inTableProperties) {
        if (inTableProperties) {
            return tableVerticalAlignCodes.getInt(cellVerticalAlignKeyword);
        }

        return cellVerticalAlignCodes.getInt(cellVerticalAlignKeyword);
    }

    static String cellVerticalAlignToKeyword(int cellVerticalAlignCode, boolean inTableProperties) {
        if (inTableProperties) {
            return tableVerticalAlignCodes.getString(cellVerticalAlignCode);
        }

        return cellVerticalAlignCodes.getString(cellVerticalAlignCode);
    }

    static int textDirectionFromKeyword(String cellTextDirectionKeyword) {
        return cellTextDirectionCodes.getInt(cellTextDirectionKeyword);
    }

    static String textDirectionToKeyword(int cellTextDirectionCode) {
        return cellTextDirectionCodes.getString(cellTextDirectionCode);
    }

    static String shadingToKeyword(int shadingCode, boolean inTableProperties) {
        if (inTableProperties) {
            return tableShadingCodes.getString(shadingCode);
        }

        return cellShadingCodes.getString(shadingCode);
    }

    /**
     * This lookup reads with getValue, unlike the other code-to-keyword lookups, which use
     * getString.
     */
    static String tableStyleConditionToKeyword(int styleConditionCode) {
        return tableStyleConditionCodes.getValue(styleConditionCode);
    }

    /**
     * With inTableProperties false, a code that only the table-style table holds, such as 3200, is
     * looked up in cellBorderCodes.
     */
    static String borderToKeyword(int borderCode, boolean inTableProperties) {
        if (inTableProperties) {
            return tableBorderCodes.getString(borderCode);
        }

        return cellBorderCodes.getString(borderCode);
    }
}
