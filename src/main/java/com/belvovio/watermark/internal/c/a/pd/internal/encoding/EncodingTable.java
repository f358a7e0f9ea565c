/*
 * Resolves character-encoding labels to shared Encoding instances, and maps a small set of labels
 * to their display spelling. Public fields hold the common encodings, each built once by
 * createEncoding, which substitutes utf8 when the platform lookup throws. createAliasMap then
 * points many labels at those fields or at further locally built instances, and the resulting
 * aliasMap backs isKnownEncoding and getEncoding. canonicalNames is a separate, smaller table that
 * only getCanonicalName consults, so a label can be known to one table and absent from the other.
 * Order matters: utf8 must exist before any fallback happens, and the UTF-16 fields must exist
 * before the alias map is built.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.encoding;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System.A;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.UnicodeEncoding;
import com.belvovio.watermark.internal.encoding.UTF8Encoding;

/**
 * Static table that maps encoding labels to shared Encoding instances. Fields initialize in
 * textual order and the static block runs last, and the code below depends on that order.
 */
public class EncodingTable {
    /**
     * Declared first because createEncoding returns this field on failure. An initializer placed
     * above it that fell back would store null, so moving it down would quietly put null into
     * fields and into the table.
     */
    public static final Encoding utf8 = new UTF8Encoding(false);
    /**
     * Left blank here and assigned in the static block, just before aliasMap is built.
     * createAliasMap reads both fields, so they must be set before it runs, or the utf-16 labels
     * would map to null.
     */
    public static final Encoding utf16Be;
    public static final Encoding utf16Le;
    /**
     * Each field from here on goes through createEncoding. A name whose lookup throws a
     * RuntimeException leaves the field equal to utf8 instead of aborting class initialization.
     */
    public static final Encoding utf32Le = createEncoding("UTF-32LE");
    public static final Encoding utf32Be = createEncoding("UTF-32BE");
    public static final Encoding gb18030 = createEncoding("GB18030");
    public static final Encoding big5 = createEncoding("big5");
    public static final Encoding windows874 = createEncoding("windows-874");
    public static final Encoding windows1250 = createEncoding("windows-1250");
    public static final Encoding windows1251 = createEncoding("windows-1251");
    public static final Encoding windows1252 = createEncoding("windows-1252");
    public static final Encoding windows1253 = createEncoding("windows-1253");
    public static final Encoding windows1254 = createEncoding("windows-1254");
    public static final Encoding windows1255 = createEncoding("windows-1255");
    public static final Encoding windows1256 = createEncoding("windows-1256");
    public static final Encoding windows1257 = createEncoding("windows-1257");
    public static final Encoding windows1258 = createEncoding("windows-1258");
    public static final Encoding iso88592 = createEncoding("iso-8859-2");
    public static final Encoding iso88593 = createEncoding("iso-8859-3");
    public static final Encoding iso88594 = createEncoding("iso-8859-4");
    public static final Encoding iso88595 = createEncoding("iso-8859-5");
    public static final Encoding iso885913 = createEncoding("iso-8859-13");
    /**
     * The alias table does not use this field: "us-ascii" and "ascii" there resolve to
     * windows1252.
     */
    public static final Encoding usAscii = createEncoding("us-ascii");
    public static final Encoding ksC56011987 = createEncoding("ks_c_5601-1987");
    /**
     * Has no initializer, so it is assigned in the static block after the UTF-16 fields. It is the
     * only table that isKnownEncoding and getEncoding read.
     */
    private static final GenericDictionary<String, Encoding> aliasMap;
    /**
     * Reads no other field, so its position among the initializers is free. Keys are lower-case
     * labels and values are their display spelling.
     */
    private static final GenericDictionary<String, String> canonicalNames = createCanonicalNames();

    /**
     * True only for labels added in createAliasMap, matched by the dictionary built with A.chx().
     * For example "latin1" is known, while "utf-32le" is not even though utf32Le exists, because
     * no UTF-32 label is ever added.
     */
    public static boolean isKnownEncoding(String str) {
        return aliasMap.containsKey(str);
    }


    /**
     * A null or unmatched label yields utf8, not the platform default. Example: "latin1" finds
     * windows1252, "utf-32le" misses and gives utf8, and null gives utf8 without touching the map.
     */
    public static Encoding getEncoding(String encoding) {
        Encoding encvalue;
        encvalue = Encoding.getDefault();
        // The one-element array serves as the out slot that tryGetValue fills with the matched
        // encoding.
        Encoding[] tempEncvalue = new Encoding[]{ encvalue };
        // The flag is true on a miss. The null test comes first, so tryGetValue is never called
        // with null; after that, a false return from the lookup marks an unknown label.
        boolean tempEncvalueContains = ((encoding == null) || !aliasMap.tryGetValue(encoding, tempEncvalue));
        encvalue = tempEncvalue[0];
        return (!tempEncvalueContains) ? encvalue : utf8;
    }

    public static String getCanonicalName(String encoding) {
        // Falls back to the input itself: "big5" gives "Big5", while "windows-1252", absent from
        // this table, comes back unchanged even though aliasMap knows it.
        return (canonicalNames.containsKey(encoding)) ? canonicalNames.get_Item(encoding) : encoding;
    }

    /**
     * Called from field initializers, so the fallback relies on utf8 already being set. Only
     * RuntimeException is caught, so an Error still propagates.
     */
    private static Encoding createEncoding(String encodingName) {
        try {
            return Encoding.getEncoding(encodingName);
        } catch (RuntimeException e) {
            return utf8;
        }
    }

    private static GenericDictionary<String, String> createCanonicalNames() {
        GenericDictionary<String, String> names = new GenericDictionary<String, String>();
        names.addItem("utf-8", "UTF-8");
        names.addItem("ibm866", "IBM866");
        names.addItem("iso-8859-2", "ISO-8859-2");
        names.addItem("iso-8859-3", "ISO-8859-3");
        names.addItem("iso-8859-4", "ISO-8859-4");
        names.addItem("iso-8859-5", "ISO-8859-5");
        names.addItem("iso-8859-6", "ISO-8859-6");
        names.addItem("iso-8859-7", "ISO-8859-7");
        names.addItem("iso-8859-8", "ISO-8859-8");
        names.addItem("iso-8859-8-i", "ISO-8859-8-I");
        names.addItem("iso-8859-10", "ISO-8859-10");
        names.addItem("iso-8859-13", "ISO-8859-13");
        names.addItem("iso-8859-14", "ISO-8859-14");
        names.addItem("iso-8859-15", "ISO-8859-15");
        names.addItem("iso-8859-16", "ISO-8859-16");
        names.addItem("koi8-r", "KOI8-R");
        names.addItem("koi8-u", "KOI8-U");
        names.addItem("gbk", "GBK");
        names.addItem("big5", "Big5");
        names.addItem("euc-jp", "EUC-JP");
        names.addItem("iso-2022-jp", "ISO-2022-JP");
        names.addItem("shift_jis", "Shift_JIS");
        names.addItem("euc-kr", "EUC-KR");
        names.addItem("utf-16be", "UTF-16BE");
        names.addItem("utf-16le", "UTF-16LE");
        return names;
    }

    /**
     * Several labels share one instance, so they yield the same object; for example "cp1252",
     * "iso-8859-1" and "l1" all hold windows1252. Reads utf8, utf16Be and utf16Le, so it must run
     * from the static block after those are assigned.
     */
    private static GenericDictionary<String, Encoding> createAliasMap() {
        GenericDictionary<String, Encoding> aliases = new GenericDictionary<>(A.chx());
        aliases.addItem("unicode-1-1-utf-8", utf8);
        aliases.addItem("utf-8", utf8);
        aliases.addItem("utf8", utf8);
        // "unicode" and "utf-16" both resolve to utf16Le; only "utf-16be" reaches utf16Be.
        aliases.addItem("unicode", utf16Le);
        aliases.addItem("utf-16be", utf16Be);
        aliases.addItem("utf-16", utf16Le);
        aliases.addItem("utf-16le", utf16Le);
        aliases.addItem("dos-874", windows874);
        aliases.addItem("iso-8859-11", windows874);
        aliases.addItem("iso8859-11", windows874);
        aliases.addItem("iso885911", windows874);
        aliases.addItem("tis-620", windows874);
        aliases.addItem("windows-874", windows874);
        aliases.addItem("cp1250", windows1250);
        aliases.addItem("windows-1250", windows1250);
        aliases.addItem("x-cp1250", windows1250);
        aliases.addItem("cp1251", windows1251);
        aliases.addItem("windows-1251", windows1251);
        aliases.addItem("x-cp1251", windows1251);
        // This group sends "x-user-defined", the ASCII labels and the iso-8859-1 spellings to
        // windows1252, not to usAscii.
        aliases.addItem("x-user-defined", windows1252);
        aliases.addItem("ansi_x3.4-1968", windows1252);
        aliases.addItem("ascii", windows1252);
        aliases.addItem("cp1252", windows1252);
        aliases.addItem("cp819", windows1252);
        aliases.addItem("csisolatin1", windows1252);
        aliases.addItem("ibm819", windows1252);
        aliases.addItem("iso-8859-1", windows1252);
        aliases.addItem("iso-ir-100", windows1252);
        aliases.addItem("iso8859-1", windows1252);
        aliases.addItem("iso88591", windows1252);
        aliases.addItem("iso_8859-1", windows1252);
        aliases.addItem("iso_8859-1:1987", windows1252);
        aliases.addItem("l1", windows1252);
        aliases.addItem("latin1", windows1252);
        aliases.addItem("us-ascii", windows1252);
        aliases.addItem("windows-1252", windows1252);
        aliases.addItem("x-cp1252", windows1252);
        aliases.addItem("cp1253", windows1253);
        aliases.addItem("windows-1253", windows1253);
        aliases.addItem("x-cp1253", windows1253);
        aliases.addItem("cp1254", windows1254);
        aliases.addItem("csisolatin5", windows1254);
        aliases.addItem("iso-8859-9", windows1254);
        aliases.addItem("iso-ir-148", windows1254);
        aliases.addItem("iso8859-9", windows1254);
        aliases.addItem("iso88599", windows1254);
        aliases.addItem("iso_8859-9", windows1254);
        aliases.addItem("iso_8859-9:1989", windows1254);
        aliases.addItem("l5", windows1254);
        aliases.addItem("latin5", windows1254);
        aliases.addItem("windows-1254", windows1254);
        aliases.addItem("x-cp1254", windows1254);
        aliases.addItem("cp1255", windows1255);
        aliases.addItem("windows-1255", windows1255);
        aliases.addItem("x-cp1255", windows1255);
        aliases.addItem("cp1256", windows1256);
        aliases.addItem("windows-1256", windows1256);
        aliases.addItem("x-cp1256", windows1256);
        aliases.addItem("cp1257", windows1257);
        aliases.addItem("windows-1257", windows1257);
        aliases.addItem("x-cp1257", windows1257);
        aliases.addItem("cp1258", windows1258);
        aliases.addItem("windows-1258", windows1258);
        aliases.addItem("x-cp1258", windows1258);
        // Encodings without a public field are built locally from here on and are held only by the
        // map. Each still falls back to utf8 if the lookup throws, so such labels can quietly
        // resolve to UTF-8.
        Encoding mac = createEncoding("macintosh");
        aliases.addItem("csmacintosh", mac);
        aliases.addItem("mac", mac);
        aliases.addItem("macintosh", mac);
        aliases.addItem("x-mac-roman", mac);
        Encoding macCyrillic = createEncoding("x-mac-cyrillic");
        aliases.addItem("x-mac-cyrillic", macCyrillic);
        aliases.addItem("x-mac-ukrainian", macCyrillic);
        Encoding cp866 = createEncoding("cp866");
        aliases.addItem("866", cp866);
        aliases.addItem("cp866", cp866);
        aliases.addItem("csibm866", cp866);
        aliases.addItem("ibm866", cp866);
        aliases.addItem("csisolatin2", iso88592);
        aliases.addItem("iso-8859-2", iso88592);
        aliases.addItem("iso-ir-101", iso88592);
        aliases.addItem("iso8859-2", iso88592);
        aliases.addItem("iso88592", iso88592);
        aliases.addItem("iso_8859-2", iso88592);
        aliases.addItem("iso_8859-2:1987", iso88592);
        aliases.addItem("l2", iso88592);
        aliases.addItem("latin2", iso88592);
        aliases.addItem("csisolatin3", iso88593);
        aliases.addItem("iso-8859-3", iso88593);
        aliases.addItem("iso-ir-109", iso88593);
        aliases.addItem("iso8859-3", iso88593);
        aliases.addItem("iso88593", iso88593);
        aliases.addItem("iso_8859-3", iso88593);
        aliases.addItem("iso_8859-3:1988", iso88593);
        aliases.addItem("l3", iso88593);
        aliases.addItem("latin3", iso88593);
        aliases.addItem("csisolatin4", iso88594);
        aliases.addItem("iso-8859-4", iso88594);
        aliases.addItem("iso-ir-110", iso88594);
        aliases.addItem("iso8859-4", iso88594);
        aliases.addItem("iso88594", iso88594);
        aliases.addItem("iso_8859-4", iso88594);
        aliases.addItem("iso_8859-4:1988", iso88594);
        aliases.addItem("l4", iso88594);
        aliases.addItem("latin4", iso88594);
        aliases.addItem("csisolatincyrillic", iso88595);
        aliases.addItem("cyrillic", iso88595);
        aliases.addItem("iso-8859-5", iso88595);
        aliases.addItem("iso-ir-144", iso88595);
        aliases.addItem("iso8859-5", iso88595);
        aliases.addItem("iso88595", iso88595);
        aliases.addItem("iso_8859-5", iso88595);
        aliases.addItem("iso_8859-5:1988", iso88595);
        // Each group from here gets one lookup that all of its labels share, including the -e and
        // -i spellings listed with it.
        Encoding arabic = createEncoding("iso-8859-6");
        aliases.addItem("arabic", arabic);
        aliases.addItem("asmo-708", arabic);
        aliases.addItem("csiso88596e", arabic);
        aliases.addItem("csiso88596i", arabic);
        aliases.addItem("csisolatinarabic", arabic);
        aliases.addItem("ecma-114", arabic);
        aliases.addItem("iso-8859-6", arabic);
        aliases.addItem("iso-8859-6-e", arabic);
        aliases.addItem("iso-8859-6-i", arabic);
        aliases.addItem("iso-ir-127", arabic);
        aliases.addItem("iso8859-6", arabic);
        aliases.addItem("iso88596", arabic);
        aliases.addItem("iso_8859-6", arabic);
        aliases.addItem("iso_8859-6:1987", arabic);
        Encoding greek = createEncoding("iso-8859-7");
        aliases.addItem("csisolatingreek", greek);
        aliases.addItem("ecma-118", greek);
        aliases.addItem("elot_928", greek);
        aliases.addItem("greek", greek);
        aliases.addItem("greek8", greek);
        aliases.addItem("iso-8859-7", greek);
        aliases.addItem("iso-ir-126", greek);
        aliases.addItem("iso8859-7", greek);
        aliases.addItem("iso88597", greek);
        aliases.addItem("iso_8859-7", greek);
        aliases.addItem("iso_8859-7:1987", greek);
        aliases.addItem("sun_eu_greek", greek);
        Encoding hebrew = createEncoding("iso-8859-8");
        aliases.addItem("csiso88598e", hebrew);
        aliases.addItem("csisolatinhebrew", hebrew);
        aliases.addItem("hebrew", hebrew);
        aliases.addItem("iso-8859-8", hebrew);
        aliases.addItem("iso-8859-8-e", hebrew);
        aliases.addItem("iso-ir-138", hebrew);
        aliases.addItem("iso8859-8", hebrew);
        aliases.addItem("iso88598", hebrew);
        aliases.addItem("iso_8859-8", hebrew);
        aliases.addItem("iso_8859-8:1988", hebrew);
        aliases.addItem("visual", hebrew);
        Encoding logical = createEncoding("iso-8859-8-i");
        aliases.addItem("csiso88598i", logical);
        aliases.addItem("iso-8859-8-i", logical);
        aliases.addItem("logical", logical);
        // These labels hold a fresh lookup rather than the iso885913 field, so
        // getEncoding("iso-8859-13") returns this local result, not that field.
        Encoding iso885913Encoding = createEncoding("iso-8859-13");
        aliases.addItem("iso-8859-13", iso885913Encoding);
        aliases.addItem("iso8859-13", iso885913Encoding);
        aliases.addItem("iso885913", iso885913Encoding);
        Encoding latin9 = createEncoding("iso-8859-15");
        aliases.addItem("csisolatin9", latin9);
        aliases.addItem("iso-8859-15", latin9);
        aliases.addItem("iso8859-15", latin9);
        aliases.addItem("iso885915", latin9);
        aliases.addItem("iso_8859-15", latin9);
        aliases.addItem("l9", latin9);
        Encoding koi8r = createEncoding("koi8-r");
        aliases.addItem("cskoi8r", koi8r);
        aliases.addItem("koi", koi8r);
        aliases.addItem("koi8", koi8r);
        aliases.addItem("koi8-r", koi8r);
        aliases.addItem("koi8_r", koi8r);
        aliases.addItem("koi8-u", createEncoding("koi8-u"));
        // "gbk" and "x-gbk" share this instance, looked up as "x-cp20936", while getCanonicalName
        // still spells "gbk" as "GBK".
        Encoding gb2312 = createEncoding("x-cp20936");
        aliases.addItem("chinese", gb2312);
        aliases.addItem("csgb2312", gb2312);
        aliases.addItem("csiso58gb231280", gb2312);
        aliases.addItem("gb2312", gb2312);
        aliases.addItem("gb_2312", gb2312);
        aliases.addItem("gb_2312-80", gb2312);
        aliases.addItem("gbk", gb2312);
        aliases.addItem("iso-ir-58", gb2312);
        aliases.addItem("x-gbk", gb2312);
        aliases.addItem("hz-gb-2312", createEncoding("hz-gb-2312"));
        // gb18030 and big5 reuse the public fields, so these labels return the same objects
        // callers get from those fields.
        aliases.addItem("gb18030", gb18030);
        aliases.addItem("big5", big5);
        aliases.addItem("big5-hkscs", big5);
        aliases.addItem("cn-big5", big5);
        aliases.addItem("csbig5", big5);
        aliases.addItem("x-x-big5", big5);
        Encoding iso2022jp = createEncoding("iso-2022-jp");
        aliases.addItem("csiso2022jp", iso2022jp);
        aliases.addItem("iso-2022-jp", iso2022jp);
        Encoding iso2022kr = createEncoding("iso-2022-kr");
        aliases.addItem("csiso2022kr", iso2022kr);
        aliases.addItem("iso-2022-kr", iso2022kr);
        Encoding iso2022cn = createEncoding("iso-2022-cn");
        aliases.addItem("iso-2022-cn", iso2022cn);
        aliases.addItem("iso-2022-cn-ext", iso2022cn);
        aliases.addItem("shift_jis", createEncoding("shift_jis"));
        aliases.addItem("euc-jp", createEncoding("euc-jp"));
        return aliases;
    }

    static {
        // Both UTF-16 fields are assigned before createAliasMap runs, since it stores them as map
        // values; reversing these lines would put null behind the utf-16 labels. The two
        // constructor calls differ only in their first argument.
        utf16Be = new UnicodeEncoding(true, false);
        utf16Le = new UnicodeEncoding(false, false);
        aliasMap = createAliasMap();

    }
}
