/*
 * Translates the integer codes used by the writer into PDF name tokens for page boxes, page modes,
 * page layouts and form field types. Each table is a static dictionary filled once when the class
 * loads: an init method builds a temporary dictionary and copies its entries into the static
 * field. The lookup methods then read that field through ObjectUtils.getValue. DocumentCatalog
 * uses the page mode and page layout tables when it writes the catalog.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.s.internal.util2.ObjectUtils;

public class  PdfNameTables
{

    /**
     * For example, boxName(3) returns "/TrimBox"; codes 0 to 4 are defined.
     */
    public static String boxName(int value)
    {
    return ObjectUtils.getValue(boxNames, value);
    }

    private static GenericDictionary<Integer, String> boxNames = new GenericDictionary<Integer, String>();

    public static String pageModeName(int value)
    {
    return ObjectUtils.getValue(pageModeNames, value);
    }

    private static GenericDictionary<Integer, String> pageModeNames = new GenericDictionary<Integer, String>();

    public static String pageLayoutName(int value)
    {
    return ObjectUtils.getValue(pageLayoutNames, value);
    }

    private static GenericDictionary<Integer, String> pageLayoutNames = new GenericDictionary<Integer, String>();

    public static String fieldTypeName(int value)
    {
    return ObjectUtils.getValue(fieldTypeNames, value);
    }

    private static GenericDictionary<Integer, String> fieldTypeNames = new GenericDictionary<Integer, String>();

    private static void initBoxNames()
    {
        GenericDictionary<Integer, String> names = new GenericDictionary<Integer, String>();
        // Insertion order does not matter because lookups go by key; 3 still maps to /TrimBox and
        // 4 to /ArtBox even though 4 is added first.
        names.addItem((Integer)0, "/MediaBox");
        names.addItem((Integer)1, "/CropBox");
        names.addItem((Integer)2, "/BleedBox");
        names.addItem((Integer)4, "/ArtBox");
        names.addItem((Integer)3, "/TrimBox");

        ObjectUtils.copyEntries(names, boxNames, (GenericDictionary<Integer,String>)null);
    }

    private static void initPageModeNames()
    {
        GenericDictionary<Integer, String> names = new GenericDictionary<Integer, String>();
        // Code 3, /FullScreen, is the mode for which DocumentCatalog also enables viewer
        // preferences.
        names.addItem((Integer)3, "/FullScreen");
        names.addItem((Integer)0, "/UseNone");
        names.addItem((Integer)4, "/UseOC");
        names.addItem((Integer)1, "/UseOutlines");
        names.addItem((Integer)2, "/UseThumbs");

        ObjectUtils.copyEntries(names, pageModeNames, (GenericDictionary<Integer, String>)null);
    }

    private static void initPageLayoutNames()
    {
        GenericDictionary<Integer, String> names = new GenericDictionary<Integer, String>();
        // Code 0, the catalog's default layout, is /SinglePage; DocumentCatalog skips layout 0, so
        // this name never reaches the catalog from there.
        names.addItem((Integer)1, "/OneColumn");
        names.addItem((Integer)0, "/SinglePage");
        names.addItem((Integer)2, "/TwoColumnLeft");
        names.addItem((Integer)3, "/TwoColumnRight");
        names.addItem((Integer)4, "/TwoPageLeft");
        names.addItem((Integer)5, "/TwoPageRight");

        ObjectUtils.copyEntries(names, pageLayoutNames, (GenericDictionary<Integer, String>)null);
    }

    private static void initFieldTypeNames()
    {
        GenericDictionary<Integer, String> names = new GenericDictionary<Integer, String>();
        // The codes map as 0 button, 1 text, 2 choice and 3 signature.
        names.addItem((Integer)0, "/Btn");
        names.addItem((Integer)2, "/Ch");
        names.addItem((Integer)3, "/Sig");
        names.addItem((Integer)1, "/Tx");

        ObjectUtils.copyEntries(names, fieldTypeNames, (GenericDictionary<Integer, String>)null);
    }

	/**
	 * This block runs after the field initializers above, because static initializers execute in
	 * textual order. If it were moved above the declarations, the init methods would find the
	 * dictionaries still null.
	 */
	static
	{
		initBoxNames();
		initPageModeNames();
		initPageLayoutNames();
		initFieldTypeNames();
	}
}
