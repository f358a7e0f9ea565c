/*
 * Holds fixed lists of font family names, grouped by writing system (CJK, Arabic, Thai, Indic,
 * Khmer and others), by role (symbol, logical, fallback) and by Latin style. All arrays are
 * package-private static finals with no methods to read them, so only classes in this package can
 * use them. The final modifier fixes each array reference but not its elements, so readers should
 * treat the entries as read-only. Several lists mix installed family names with the Java logical
 * names SansSerif, Serif, Monospaced, Dialog and DialogInput, and some names appear in more than
 * one list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.fonts;

/**
 * Has only static fields and no methods, so no instance of it is ever needed.
 */
public class FontNameTables
{
    /**
     * Symbol fonts names
     */
    static final String symbolFonts[] =
            {
                    "Wingdings",
                    "Webdings",
                    "Wingdings 2",
                    "Wingdings 3",
                    "Symbol",
                    "Marlett"
            };

    /**
     * CJK font table
     */
    static final String cjkFonts[] =
            {
                    "MS UI Gothic",
                    "MS Gothic",
                    "SimSun",
                    "MingLiU"
            };

    /**
     * Arabic fonts names
     */
    static final String arabicFonts[] =
            {
                    "Microsoft Sans Serif",
                    "Arial",
                    "Simplified Arabic",
                    "Traditional Arabic",
                    "Microsoft Uighur",
                    "Arabic Typesetting",
                    "Urdu Typessetting",
                    "Tahoma",
                    "Aldhabi",
                    "Andalus",
                    "Times New Roman"
            };

    /**
     * Thai-script family names; Microsoft Sans Serif and Tahoma also appear in arabicFonts, so a
     * name can belong to more than one group.
     */
    static final String thaiFonts[] =
            {
                    "Microsoft Sans Serif",
                    "Tahoma",
                    "Leelawadee",
                    "Cordia New",
                    "Browallia New",
                    "Angsana New"
            };

    /**
     * Logical fonts names
     */
    static final String logicalFonts[] =
            {
                    "SansSerif",
                    "Serif",
                    "Monospaced",
                    "DialogInput",
                    "Dialog"
            };


    /**
     * Devanagari families; each of the Indic lists below it likewise names the fonts for a single
     * script.
     */
    static final String devanagariFonts[] =
            {
                    "Mangal",
                    "Aparajita",
                    "Nirmala UI",
                    "Utsaah"
            };


    /**
     * Single-entry lists like this one are still arrays, which gives every group the same String[]
     * type.
     */
    static final String tamilFonts[] =
            {
                    "Latha"
            };


    static final String teluguFonts[] =
            {
                    "Gautami"
            };


    static final String tibetanFonts[] =
            {
                    "Microsoft Himalaya"
            };


    static final String mongolianFonts[] =
            {
                    "Mongolian Baiti"
            };


    static final String ethiopicFonts[] =
            {
                    "Nyala"
            };


    static final String syriacFonts[] =
            {
                    "Estrangelo Edessa"
            };


    static final String africanScriptFonts[] =
            {
                    "MV Boli"
            };


    static final String armenianFonts[] =
            {
                    "Sylfaen"
            };

    /**
     * Holds the same single name as armenianFonts but is a separate array object.
     */
    static final String armenianFallbackFonts[] =
            {
                    "Sylfaen"
            };


    /**
     * Latin families only, with no logical Java names; mixedLatinFonts below adds them.
     */
    static final String modernLatinFonts[] =
            {
                    "Segoe UI",
                    "Calibri",
                    "Consolas",
                    "Cambria",
                    "Cambria Math"
            };

    /**
     * Mixes installed families such as Calibri, Segoe UI and Cambria with the logical names
     * Dialog, Serif, SansSerif and Monospaced, which the Java runtime maps to real fonts on any
     * platform.
     */
    static final String mixedLatinFonts[] =
            {
                    "Calibri",
                    "Dialog",
                    "Microsoft Sans Serif",
                    "Cambria Math",
                    "Segoe UI Light",
                    "Segoe UI",
                    "Serif",
                    "SansSerif",
                    "Cambria",
                    "Monospaced"
            };


    static final String laoFonts[] =
            {
                    "DokChampa"
            };

    static final String khmerFonts[] =
            {
                    "DaunPenh",
                    "MoolBoran",
                    "Khmer UI"
            };


    /**
     * Seven East Asian families; cjkSecondaryFonts below is this list without MS Gothic and
     * MingLiU, in the same relative order.
     */
    static final String eastAsianFallbackFonts[] =
            {
                    "MS UI Gothic",
                    "MS Gothic",
                    "Meiryo UI",
                    "Arial Unicode MS",
                    "Microsoft YaHei",
                    "SimHei",
                    "MingLiU"
            };


    static final String cjkSecondaryFonts[] =
            {
                    "MS UI Gothic",
                    "Meiryo UI",
                    "Arial Unicode MS",
                    "Microsoft YaHei",
                    "SimHei"
            };


    static final String yiFonts[] =
            {
                    "Microsoft Yi Baiti"
            };


    static final String cherokeeFonts[] =
            {
                    "Plantagenet Cherokee"
            };


    static final String euphemiaFonts[] =
            {
                    "Euphemia"
            };


    /**
     * Three logical Java names plus Gulim; koreanLogicalFonts holds the same four names and
     * differs only in placing Gulim before Dialog.
     */
    static final String koreanFonts[] =
            {
                    "SansSerif",
                    "Monospaced",
                    "Dialog",
                    "Gulim"
            };

    /**
     * Three Japanese families first, then Arial Unicode MS and Times New Roman at the end.
     */
    static final String japaneseFallbackFonts[] =
            {
                    "MS Gothic",
                    "MS UI Gothic",
                    "MS PGothic",
                    "Arial Unicode MS",
                    "Times New Roman"
            };


    static final String bengaliFonts[] =
            {
                    "Vrinda"
            };



    static final String gujaratiFonts[] =
            {
                    "Shruti"
            };



    static final String kannadaFonts[] =
            {
                    "Tunga"
            };



    static final String malayalamFonts[] =
            {
                    "Kartika"
            };

    static final String odiaFonts[] =
            {
                    "Kalinga"
            };


    static final String sinhalaFonts[] =
            {
                    "Iskoola Pota"
            };



    /**
     * The trailing comma after Dialog is legal Java and adds no element, so the array has length
     * 4.
     */
    static final String koreanLogicalFonts[] =
            {
                    "SansSerif",
                    "Monospaced",
                    "Gulim",
                    "Dialog",
            };


    /**
     * Two CJK families, PMingLiU-ExtB and SimSun-ExtB, then four logical names; the trailing comma
     * again adds no element, giving length 6.
     */
    static final String cjkExtensionFonts[] =
            {
                    "PMingLiU-ExtB",
                    "SimSun-ExtB",
                    "Serif",
                    "SansSerif",
                    "DialogInput",
                    "Monospaced",
            };


    /**
     * Length 1 despite the trailing comma.
     */
    static final String unicodeFallbackFonts[] =
            {
                    "Arial Unicode MS",
            };

}
