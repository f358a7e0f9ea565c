/*
 * Builds a Type 1 font object from a FontDefinition whose sources are tagged with subfamily
 * markers. createFont sorts the sources and creates the font object: a full Type1Font when a
 * font-program source exists, or a BaseType1Font when only metrics sources do. processFontPrograms
 * then passes the raw bytes through parsers that all share one StreamBuffer. The creator registers
 * itself as each parser's output or listener, and visit routes each callback by parser class to
 * the method that copies parsed PostScript or metrics entries into the font. One NameTable maps
 * keyword strings to integer positions, and every switch in the file depends on that order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.Iterator;

import com.belvovio.watermark.internal.lookup.Collections.Dictionary;
import com.belvovio.watermark.internal.exceptions.InvalidFormatException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Match;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.engine.core.runtime.internal.system.BooleanParser;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.pdf.internal.ms.System.DoubleParser;
import com.belvovio.watermark.internal.engine.core.runtime.internal.system.Int32;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.encoding.Encoding;

/**
 * The stream fields and fontProgram are instance state. createFont fills them and later steps read
 * them, so the steps only work in the order createFont calls them.
 */
class Type1FontCreator extends FontCreatorBase implements ParseListener {
    /**
     * Source chosen when the definition has a single unmarked source or one tagged with the PFB
     * marker. processFontPrograms reads it when the decrypter is not flagged ready.
     */
    private FontInfo fontFileStream;
    /**
     * Source tagged with the PFA marker. Selecting it sets the decrypter's ready flag, which makes
     * processFontPrograms read this source instead of fontFileStream.
     */
    private FontInfo cleartextStream;
    /**
     * Source tagged with the AFM marker. It is read as the metrics source only when rawStream is
     * absent.
     */
    private FontInfo encryptedStream;
    /**
     * Source tagged with the PFM marker. It takes precedence over encryptedStream as the metrics
     * source.
     */
    private FontInfo rawStream;
    /**
     * Font under construction. A BaseType1Font is assignable to this field, so instance checks are
     * what tell the metrics-only kind apart from the full program.
     */
    private Type1Font fontProgram;
    /**
     * One buffer shared by every parser this class creates. setData swaps its contents between
     * phases, its ready flag records which program source to read, and a lenIV entry sets its unit
     * size.
     */
    private StreamBuffer decrypter = new StreamBuffer();
    /**
     * Each alternative captures one field of a character metrics line. Group 4 holds the WX width
     * digits, group 6 the N glyph name, and group 8 the B bounding-box text up to the next
     * semicolon. Group 2 captures a leading code but is not read here.
     */
    private static Regex charMetricsRegex = new Regex("(^\\W*(-?[0-9a-fA-F]*))|(WX\\W+(-?[\\d]+))|(N\\W+([^;\\W\r\n]+))|(B\\W+([^;\r\n]+))",
            70);

    /**
     * Captures two glyph names in groups 1 and 2 and a digit string in group 3. For the line A V
     * 40 the groups are A, V and 40.
     */
    private static Regex kernPairRegex = new Regex("^\\W*([^\\W\r\n]*)\\W*([^\\W\r\n]*)\\W*(-?[\\d]*)",
            70);
    /**
     * A name's position in this list is the index get returns, so EncodingScheme is 0, CharStrings
     * 22 and RndStemUp 53. The case labels in readFontDictionary and applyEntry are these
     * positions, so inserting or reordering a name silently remaps every switch.
     */
    private static final NameTable fontKeywords = new NameTable("EncodingScheme", "FontName",
            "FamilyName", "Weight", "ItalicAngle", "UnderlinePosition", "UnderlineThickness", "CapHeight", "XHeight",
            "Ascender", "Descender", "StdHW", "StdVW", "IsFixedPitch", "FontBBox", "StartCharMetrics",
            "StartComposites", "StartKernPairs", "StartTrackKern", "AdobeStandardEncoding", "FontSpecific",
            "JIS12-88-CFEncoding", "CharStrings", "version", "Notice", "FullName", "isFixedPitch", "Encoding",
            "PaintType", "FontType", "FontMatrix", "UniqueID", "Metrics", "StrokeWidth", "RD", "ND", "NP", "Subrs",
            "OtherSubrs", "BlueValues", "OtherBlues", "FamilyBlues", "FamilyOtherBlues", "BlueScale", "BlueShift",
            "BlueFuzz", "StemSnapH", "StemSnapV", "ForceBold", "LanguageGroup", "password", "lenIV", "MinFeature",
            "RndStemUp");

    public Type1FontCreator() {
    }

    /**
     * Selects the sources, creates the font object and fills it. A FontException passes through
     * unchanged; any other RuntimeException is wrapped in FontParseException with the original
     * kept as its cause.
     */
    @Override
    public Font2 createFont(FontDefinition definition) {
        try {
            selectStreams(definition);
            // A PFA, PFB or lone unmarked source yields a full Type1Font. Only metrics sources
            // yield the BaseType1Font kind, which skips the program-parsing block in
            // processFontPrograms.
            if (cleartextStream != null || fontFileStream != null) {
                fontProgram = new Type1Font(definition);
            } else if (rawStream != null || encryptedStream != null) {
                fontProgram = new BaseType1Font(definition);
            }

            processFontPrograms();
            return fontProgram;
        }catch(FontException ex){
            throw ex;
        }
        catch (RuntimeException ex) {
            throw new FontParseException("Unexpected font parsing exception", ex);
        }

    }

    /**
     * Assigns sources to the four stream fields by subfamily marker and sets the decrypter's ready
     * flag. A null definition is reported as a load error before anything else is touched.
     */
    private void selectStreams(FontDefinition definition) {
        if (definition == null) {
            throw new FontLoadException("Font creation error. Could not find the font.");
        }
        // A single source with no subfamily is treated like a PFB program, with the ready flag
        // cleared.
        if ((definition.getSources().length == 1) && (definition.getSources()[0].getSubfamily() == null)) {
            this.fontFileStream = (definition.getSources())[0];
            this.decrypter.setReady(false);
        } else {
            // The loop walks from the last source to the first, so when two sources carry the same
            // marker the earlier one is assigned last and wins. The ready flag likewise ends as
            // set by whichever PFB or PFA source has the lowest index. Example: sources ordered
            // PFB then PFA leave ready false, so the PFB source is read.
            for (var i = (definition.getSources().length - 1); i >= 0; i--) {
                if (Strings.equals((definition.getSources()[i].getSubfamily()), FontKeywords.getPfbMarker())) {
                    this.fontFileStream = definition.getSources()[i];
                    this.decrypter.setReady(false);
                }

                if (Strings.equals((definition.getSources()[i].getSubfamily()), FontKeywords.getPfaMarker())) {
                    this.cleartextStream = definition.getSources()[i];
                    this.decrypter.setReady(true);
                } else if (Strings.equals((definition.getSources()[i].getSubfamily()), FontKeywords.getAfmMarker())) {
                    this.encryptedStream = definition.getSources()[i];
                } else if (Strings.equals((definition.getSources()[i].getSubfamily()), FontKeywords.getPfmMarker())) {
                    this.rawStream = definition.getSources()[i];
                }
            }
        }
    }

    /**
     * Runs up to three phases in a fixed order: parse the font program into the private
     * dictionary, parse a metrics file, then force the ZapfDingbats encoding. Each phase reuses
     * the shared decrypter by replacing its data.
     */
    private void processFontPrograms() {
        // BaseType1Font is itself a Type1Font, so the second test is what keeps the metrics-only
        // kind out of this block.
        if (Operators.isInstance(fontProgram, Type1Font.class) && !Operators.isInstance(fontProgram, BaseType1Font.class)) {
            {
                // The ready flag set in selectStreams picks the PFA source when true and the PFB
                // or unmarked source otherwise.
                var dataSource = decrypter.getReady() ? cleartextStream.getSource() : fontFileStream.getSource();
                {
                    var stream = dataSource.openStream();
                    try {
                        // Rewinds the stream, then copies all of it into one array sized from its
                        // length. The first parser reads from this array.
                        stream.setPosition(0);
                        var pfb = new byte[(int) stream.getLength()];
                        stream.read(pfb, 0, (int) stream.getLength());

                        decrypter.setData(pfb);
                        var pfbParser = new FontDictionaryParser(this.decrypter);
                        // Registering this creator as output makes visit receive the
                        // FontDictionaryParser. Its handler applies the parser's entries and
                        // stores the parser's remaining data in the private dictionary.
                        pfbParser.setOutput(this);
                        try {
                            pfbParser.readMetrics();
                        } finally {
                            pfbParser.setOutput(null);
                        }

                        var cursor = 0;
                        // Reads back the data that applyCharStringEntries stored in the private
                        // dictionary, so this depends on readMetrics having reached visit first.
                        // The EntryParser then parses that data, and its entries arrive through
                        // applyFontEntries.
                        decrypter.setData(fontProgram.getPrivateDict().getData());
                        var parser = new EntryParser(this.decrypter);
                        parser.setOutput(this);
                        try {
                            {
                                // The one-element array lets parse report a position back through
                                // its second argument, starting from offset 0. That position is
                                // then copied into cursor.
                                var tempVar = new int[1];
                                tempVar[0] = cursor;
                                parser.parse(0, tempVar);
                                cursor = tempVar[0];
                            }
                        } finally {
                            parser.setOutput(null);
                        }
                    } finally {
                        // The stream is closed only when the data source says it should be;
                        // otherwise the source keeps ownership of it.
                        if (dataSource != null) {
                            if (dataSource.shouldClose()) {
                                stream.close();
                            }
                        }
                    }
                }
            }
        }

        // The metrics phase runs for both font kinds. A PFM-marked source is preferred over an
        // AFM-marked one, and with neither this phase is skipped.
        DataSource dataSource = null;
        if (this.rawStream != null) {
            dataSource = this.rawStream.getSource();
        } else if (this.encryptedStream != null) {
            dataSource = this.encryptedStream.getSource();
        }

        if (dataSource != null) {
            var stream = dataSource.openStream();
            try {
                stream.setPosition(0);
                var afm = new byte[(int) stream.getLength()];
                stream.read(afm, 0, (int) stream.getLength());

                // The same decrypter now holds the metrics bytes. FontMetricsParser reports
                // through setListener instead of setOutput, and visit routes it to
                // readFontDictionary.
                decrypter.setData(afm);
                var fmp = new FontMetricsParser(decrypter);
                fmp.setListener(this);

                try {
                    fmp.readMetrics();
                } finally {
                    fmp.setListener(null);
                }
            } finally {
                if (dataSource.shouldClose()) {
                    stream.close();
                }
            }
        }

        // Runs last, so the ZapfDingbats encoding from FontSettings replaces any encoding set by
        // the entries parsed above. The name must match exactly, including case.
        if ("ZapfDingbats".equals(fontProgram.getFontName())) {
            ((EncodingMapper) this.fontProgram.getGlyphTable()).setEncoding(FontSettings.getZapfDingbatsEncoding());
        }
    }

    /**
     * Callback shared by all three parsers, dispatching on the runtime class of the caller. The
     * tests run in order, so a class passing several goes to the first matching handler; objects
     * of any other class are ignored.
     */
    @Override
    public final void visit(Object visited) {
        if (Operators.isInstance(visited, FontMetricsParser.class)) {
            readFontDictionary(visited);
        } else if (Operators.isInstance(visited, EntryParser.class)) {
            applyFontEntries(visited);
        } else if (Operators.isInstance(visited, FontDictionaryParser.class)) {
            applyCharStringEntries(visited);
        }
    }

    /**
     * Copies metrics-file keys from the parser's output state into the font's FontInfo2 record,
     * switching on fontKeywords positions. Keys without a case, such as StartComposites and
     * StartTrackKern, are skipped.
     */
    private void readFontDictionary(Object visited) {
        var entries = ((FontMetricsParser) visited).getOutput().getState();
        for (PsEntry entry : (Iterable<PsEntry>) (Iterable) entries) {
            switch (fontKeywords.get(entry.getKey())) {
                case 0: //EncodingScheme
                {
                    // An encoding scheme from a metrics file applies only to the metrics-only
                    // kind. A full Type1Font gets its encoding from the program's Encoding entry
                    // instead.
                    if (Operators.isInstance(fontProgram, BaseType1Font.class)) {
                        var scheme = (String) entry.getValue();
                        switch (fontKeywords.get(scheme)) {
                            case 19: //AdobeStandardEncoding
                                ((EncodingMapper) fontProgram.getGlyphTable()).getNameTable().useStandardEncoding();
                                break;
                            // FontSpecific clears the name table and refills it from glyph names
                            // cached under this font's name. When the cache holds none, the table
                            // is left empty.
                            case 20: { //FontSpecific
                                ((EncodingMapper) fontProgram.getGlyphTable()).getNameTable().clear();
                                var adobeStandardEncoding = FontManager.getInstance().getCache().getGlyphNames(fontProgram.getFontName());
                                if (adobeStandardEncoding != null) {
                                    Iterator enumerator = adobeStandardEncoding.getKeys().getIterator();
                                    try {
                                        while (enumerator.hasNext()) {
                                            int i = Operators.cast(enumerator.next(), int.class).intValue();
                                            ((EncodingMapper) fontProgram.getGlyphTable()).getNameTable().setGlyphName(i, adobeStandardEncoding.getGlyphName(i));
                                        }
                                    } finally {
                                        // Disposal happens only if the iterator implements
                                        // Disposable, and it sits in finally so an exception while
                                        // copying still releases it.
                                        if (Operators.canCast(enumerator, Disposable.class)) {
                                            ((Disposable) enumerator).dispose();
                                        }

                                    }
                                }
                            }
                            break;
                            default:
                                break;
                        }
                    }
                }
                break;
                case 1: //FontName
                {
                    ((FontInfo2) (fontProgram.getFontInfo())).setFontName((String) entry.getValue());
                }
                break;
                case 2: //FamilyName
                {
                    ((FontInfo2) (fontProgram.getFontInfo())).setFamilyName((String) entry.getValue());
                }
                break;
                case 3: //Weight
                {
                    ((FontInfo2) (fontProgram.getFontInfo())).setWeight((String) entry.getValue());
                }
                break;
                case 4: //ItalicAngle
                {
                    ((FontInfo2) (fontProgram.getFontInfo())).setItalicAngle(toDoubleValue(entry));
                }
                break;
                case 5: //UnderlinePosition
                {
                    ((FontInfo2) (fontProgram.getFontInfo())).setUnderlinePosition(toDoubleValue(entry));
                }
                break;
                case 6: //UnderlineThickness
                {
                    ((FontInfo2) (fontProgram.getFontInfo())).setUnderlineThickness(toDoubleValue(entry));
                }
                break;
                case 7: //CapHeight
                {
                    ((FontInfo2) (fontProgram.getFontInfo())).setCapHeight(toDoubleValue(entry));
                }
                break;
                case 8: //XHeight
                {
                    ((FontInfo2) (fontProgram.getFontInfo())).setXHeight(toDoubleValue(entry));
                }
                break;
                case 9: //Ascender
                {
                    ((FontInfo2) (fontProgram.getFontInfo())).ascender = toDoubleValue(entry);
                }
                break;
                case 10: //Descender
                {
                    ((FontInfo2) (fontProgram.getFontInfo())).descender = toDoubleValue(entry);
                }
                break;
                case 11: //StdHW
                {
                    ((FontInfo2) (fontProgram.getFontInfo())).setStdHW(toDoubleValue(entry));
                }
                break;
                case 12: //StdVW
                {
                    ((FontInfo2) (fontProgram.getFontInfo())).setStdVW(toDoubleValue(entry));
                }
                break;
                case 13: //IsFixedPitch
                {
                    ((FontInfo2) (fontProgram.getFontInfo())).setFixedPitch(toBool(entry));
                }
                break;
                case 14: //FontBBox
                {
                    // The box needs exactly four space- or tab-separated numbers. Any other count,
                    // or a value NumberParser rejects, leaves the font's bbox untouched without
                    // logging.
                    var bbox = Strings.splitChars(((String) entry.getValue()), ' ', '\t');
                    if (bbox.length == 4) {
                        try {
                            ((FontInfo2) (fontProgram.getFontInfo())).setFontBBox(new FontBBox(NumberParser.parse(bbox[0]), NumberParser.parse(bbox[1]), NumberParser.parse(bbox[2]), NumberParser.parse(bbox[3])));
                        } catch (InvalidFormatException r) {
                        }
                    }
                }
                break;

                case 15: //StartCharMetrics
                {
                    var metricsHolder = (StateHolder) entry.getValue();
                    var charMetricEntries = metricsHolder.getState();
                    for (PsEntry charMetricEntry : (Iterable<PsEntry>) (Iterable) charMetricEntries) {
                        // Only entries of type 0, whose value is a text line, are treated as
                        // character metrics.
                        if (charMetricEntry.getType() == 0) {
                            var metricLine = (String) charMetricEntry.getValue();

                            // matchAll can yield several matches per line, and each match that
                            // captures width, name or box overwrites the earlier value, so the
                            // last occurrence of each field wins. Example: for WX 722, N A and B
                            // 15 0 706 674 separated by semicolons, width becomes 722, name
                            // becomes A, and b becomes the trimmed box text.
                            var charMetric = charMetricsRegex.matchAll(metricLine);
                            var width = Strings.empty;
                            var name = Strings.empty;
                            var b = Strings.empty;
                            FontBBox bbox = null;
                            Iterator enumerator = charMetric.iterator();
                            try {
                                while (enumerator.hasNext()) {
                                    var metric = (Match) enumerator.next();
                                    if (metric.getGroups().get(4).isSuccess()) {
                                        width = metric.getGroups().get(4).getValue();
                                    }
                                    if (metric.getGroups().get(6).isSuccess()) {
                                        name = metric.getGroups().get(6).getValue();
                                    }
                                    if (metric.getGroups().get(8).isSuccess()) {
                                        b = Strings.trim(metric.getGroups().get(8).getValue());
                                    }
                                }
                            } finally {
                                if (Operators.canCast(enumerator, Disposable.class)) {
                                    ((Disposable) enumerator).dispose();
                                }

                            }
                            // A missing or malformed box leaves bbox null, and the glyph is still
                            // recorded with its width.
                            if (!Strings.isNullOrEmpty(b)) {
                                var bboxStr = Strings.splitChars(b, ' ', '\t');
                                if (bboxStr.length == 4) {
                                    try {
                                        bbox = new FontBBox(NumberParser.parse(bboxStr[0]), NumberParser.parse(bboxStr[1]), NumberParser.parse(bboxStr[2]), NumberParser.parse(bboxStr[3]));
                                    } catch (InvalidFormatException r) {
                                    }
                                }
                            }

                            // An InvalidFormatException here, such as from a width Int32.parseInt
                            // rejects, logs the glyph name and skips only that glyph.
                            try {
                                ((FontInfo2) (fontProgram.getFontInfo())).setGlyphMetrics(new FontRef(name), Int32.parseInt(width), bbox);
                            } catch (InvalidFormatException r) {
                                Logger.log(Strings.format("Error happened during parsing glyph {0} metrics", name));
                            }
                        }
                    }
                }
                break;
                case 17: { //StartKernPairs
                    var kernPairsHolder = (StateHolder) entry.getValue();
                    var kernPairEntries = kernPairsHolder.getState();
                    // Each type 0 line the pattern matches becomes a kerning pair. A pair whose
                    // amount fails NumberParser is logged and skipped, and the remaining lines are
                    // still processed.
                    for (PsEntry kernPairEntry : (Iterable<PsEntry>) (Iterable) kernPairEntries) {
                        if (kernPairEntry.getType() == 0) {
                            var kernPairLine = (String) kernPairEntry.getValue();

                            var kernPair = kernPairRegex.match(kernPairLine);
                            if (kernPair.isSuccess()) {
                                var glyph1 = kernPair.getGroups().get(1).getValue();
                                var glyph2 = kernPair.getGroups().get(2).getValue();
                                var amount = kernPair.getGroups().get(3).getValue();
                                try {
                                    ((FontInfo2) (fontProgram.getFontInfo())).setKerningPair(new FontRef(glyph1), new FontRef(glyph2), NumberParser.parse(amount));
                                } catch (InvalidFormatException r) {
                                    Logger.log(Strings.format("Error happened during parsing kerning pair glyph1: {0}; glyph2: {1}", glyph1, glyph2));
                                }
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies every entry the EntryParser collected from the private-dictionary data.
     */
    private void applyFontEntries(Object visited) {
        var entries = ((EntryParser) visited).getState();
        for (var entry : entries) {
            applyEntry(fontProgram, (PsEntry) entry);
        }
    }

    /**
     * Applies the FontDictionaryParser's entries, then stores the parser's data in the private
     * dictionary. processFontPrograms reads that data back for the EntryParser pass.
     */
    private void applyCharStringEntries(Object visited) {
        var parser = (FontDictionaryParser) visited;

        var entries = parser.getEntries();
        for (var entry : entries) {
            applyEntry(fontProgram, (PsEntry) entry);
        }
        fontProgram.getPrivateDict().setData(parser.getData());
    }

    /**
     * Rebuilds the charstring name index from scratch. names holds one NameBytesPair per state
     * entry, in order, and indexByName maps each name to its position. Only type 8 entries carry
     * byte data; the others are stored by name alone.
     */
    private static void setCharStringNames(Type1Font fontProgram, StateHolder stateHolder) {
        fontProgram.getPrivateDict().getNameIndex().names = new NameBytesPair[stateHolder.getState().size()];
        fontProgram.getPrivateDict().getNameIndex().indexByName = new com.belvovio.watermark.internal.lookup.Collections.Hashtable2();
        for (var i = 0; i < stateHolder.getState().size(); i++) {
            var item = (PsEntry) stateHolder.getState().get(i);
            var charstringName = new NameBytesPair();
            charstringName.setName(item.getKey());
            if (item.getType() == 8) {
                charstringName.setData((byte[]) item.getValue());
            }

            fontProgram.getPrivateDict().getNameIndex().names[i] = charstringName;
            fontProgram.getPrivateDict().getNameIndex().indexByName.set_Item(charstringName.getName(), i);
        }
    }

    /**
     * Adds a new list level and fills its subrs array, sized to the number of entries. Each Subr
     * is placed by its own index, not by loop position. Example: three entries with indices 0, 1
     * and 5 give an array of length 3 in which index 5 is dropped and slot 2 stays null.
     */
    private static void setSubrs(Type1Font fontProgram, StateHolder3 stateHolder) {
        fontProgram.getPrivateDict().getSubrs().add(new ListLevel());
        fontProgram.getPrivateDict().getSubrs().getListLevel().subrs = new Subr[stateHolder.getState().size()];
        for (var i = 0; i < stateHolder.getState().size(); i++) {
            var item = stateHolder.getState().get(i);
            var subr = new Subr();
            // Data is attached only when it is a byte array; otherwise the Subr is created with no
            // data.
            if (item.getData() != null && Operators.isInstance(item.getData(), byte[].class)) {
                subr.setData((byte[]) item.getData());
            }
            if ((item.getIndex() >= 0) && (item.getIndex() < fontProgram.getPrivateDict().getSubrs().getListLevel().subrs.length)) {
                fontProgram.getPrivateDict().getSubrs().getListLevel().subrs[item.getIndex()] = subr;
            }
        }
    }

    /**
     * Copies one parsed PostScript entry into the font's private dictionary or glyph table. Type 3
     * entries are nested dictionaries: CharStrings builds the name index, and any other nested
     * dictionary is applied recursively entry by entry. Every caller in this class passes the
     * fontProgram field, so the parameter and this.fontProgram are the same object.
     */
    private void applyEntry(Type1Font fontProgram, PsEntry entry) {
        if (entry.getType() == 3) {
            switch (fontKeywords.get(entry.getKey())) {
                case 22: //CharStrings
                    setCharStringNames(this.fontProgram, (StateHolder) entry.getValue());
                    break;
                default:
                    applyEntries(fontProgram, (StateHolder) entry.getValue());
                    break;
            }
            return;
        }
        // Scalar entries dispatch on the key's fontKeywords position. Keys without a case here,
        // such as CapHeight, XHeight, Ascender and Descender, are ignored.
        switch (fontKeywords.get(entry.getKey())) {
            case 1: //FontName
                fontProgram.getPrivateDict().setFontName(toStringValue(entry));
                break;
            case 2: //FamilyName
                fontProgram.getPrivateDict().getFontMetrics().setFamilyName(toStringValue(entry));
                break;
            case 3: //Weight
                fontProgram.getPrivateDict().getFontMetrics().setWeight(toStringValue(entry));
                break;
            case 4: //ItalicAngle
                fontProgram.getPrivateDict().getFontMetrics().setItalicAngle(toDouble(entry));
                break;
            case 5: //UnderlinePosition
                fontProgram.getPrivateDict().getFontMetrics().setUnderlinePosition(toDouble(entry));
                break;
            case 6: //UnderlineThickness
                fontProgram.getPrivateDict().getFontMetrics().setUnderlineThickness(toDouble(entry));
                break;
            case 11: //StdHW
                fontProgram.getPrivateDict().getSubrs().setStdHW(toStringValue(entry));
                break;
            case 12: //StdVW
                fontProgram.getPrivateDict().getSubrs().setStdVW(toStringValue(entry));
                break;
            case 14: //FontBBox
                fontProgram.getPrivateDict().getFontBBox().setValues(toDoubleArray(entry));
                break;
            case 23: //version
                fontProgram.getPrivateDict().getFontMetrics().setVersion(toStringValue(entry));
                break;
            case 24: //Notice
                fontProgram.getPrivateDict().getFontMetrics().setNotice(toStringValue(entry));
                break;
            case 25: //FullName
                fontProgram.getPrivateDict().getFontMetrics().setFullName(toStringValue(entry));
                break;
            case 26: //isFixedPitch
                fontProgram.getPrivateDict().getFontMetrics().setFixedPitch(toBool(entry));
                break;
            case 27: //Encoding
                // A named encoding must be exactly StandardEncoding; any other name throws
                // NotSupportedException.
                if (entry.getType() == 0) {
                    var encoding = toStringValue(entry);
                    if ("StandardEncoding".equals(encoding)) {
                        ((EncodingMapper) fontProgram.getGlyphTable()).getNameTable().useStandardEncoding();
                        break;
                    }
                    throw new NotSupportedException(Strings.format("The encoding named '{0}' is not supporded", encoding));
                }
                // Type 4 entries hold an indexed encoding vector. Type 1 items are range strings,
                // and type 2 items assign one glyph name at their index.
                if (entry.getType() == 4) {
                    var encodingEntries = ((StateHolder3) entry.getValue()).getState();
                    for (IndexedEntry vector : (Iterable<IndexedEntry>) encodingEntries) {
                        if (vector.getType() == 1) {
                            int startGroup = 1;
                            int stepGroup = 2;
                            int endGroup = 3;
                            // "start step end" range of codes that are mapped to .notdef
                            Match range = new Regex("(\\d+)\\s(\\d+)\\s(\\d+)")
                                    .match(Encoding.getASCII().getString((byte[]) vector.getData()));
                            // All three numbers must match, or the item is ignored. Example: text
                            // 0 1 31 maps codes 0 through 31, that is 32 codes, to .notdef; 0 2 6
                            // maps 0, 2, 4 and 6.
                            if (range.getGroups().get(1).isSuccess() && range.getGroups().get(2).isSuccess() && range.getGroups().get(3).isSuccess()) {
                                int start = Int32.parseInt(range.getGroups().get(1).getValue());
                                int step = Int32.parseInt(range.getGroups().get(2).getValue());
                                int end = Int32.parseInt(range.getGroups().get(3).getValue());
                                if (step > 0) {
                                    // code is a long, so adding step past an end near
                                    // Integer.MAX_VALUE cannot wrap to a negative value and keep
                                    // the loop running. The step check above keeps a zero or
                                    // negative step from looping forever.
                                    for (long code = start; code <= end; code += step) {
                                        ((EncodingMapper) fontProgram.getGlyphTable()).getNameTable().setGlyphName((int) code, ".notdef");
                                    }
                                }
                            }
                            continue;
                        }
                        // The item's bytes are decoded as ASCII to form the glyph name stored at
                        // its index.
                        if (vector.getType() == 2) {
                            ((EncodingMapper) fontProgram.getGlyphTable()).getNameTable().setGlyphName(vector.getIndex(), Encoding.getASCII().getString((byte[]) vector.getData()));
                        }
                    }
                }
                break;
            case 28: //PaintType
                fontProgram.getPrivateDict().setPaintType(toInt(entry));
                break;
            case 29: //FontType
                fontProgram.getPrivateDict().setFontType(toInt(entry));
                break;
            case 30: //FontMatrix
                fontProgram.getPrivateDict().getFontMatrix().setValues(toDoubleArray(entry));
                break;
            case 31: //UniqueID
                fontProgram.getPrivateDict().setUniqueId(toInt(entry));
                break;
            case 32: //Metrics
                fontProgram.getPrivateDict().getMetrics().setValue(toStringValue(entry));
                break;
            case 33: //StrokeWidth
                fontProgram.getPrivateDict().setStrokeWidth(toInt(entry));
                break;
            case 34: //RD
                fontProgram.getPrivateDict().getSubrs().setRdToken(toStringValue(entry));
                break;
            case 35: //ND
                fontProgram.getPrivateDict().getSubrs().setNdToken(toStringValue(entry));
                break;
            case 36: //NP
                fontProgram.getPrivateDict().getSubrs().setNpToken(toStringValue(entry));
                break;
            case 37: //Subrs
                setSubrs(this.fontProgram, toStateHolder3(entry));
                break;
            case 38: //OtherSubrs
                fontProgram.getPrivateDict().getSubrs().setNpToken(entry.getValue().toString());
                break;
            case 39: //BlueValues
                fontProgram.getPrivateDict().getSubrs().setBlueValues(toDoubleArray(entry));
                break;
            case 40: //OtherBlues
                fontProgram.getPrivateDict().getSubrs().setOtherBlues(toDoubleArray(entry));
                break;
            case 41: //FamilyBlues
                fontProgram.getPrivateDict().getSubrs().setFamilyBlues(toDoubleArray(entry));
                break;
            case 42: //FamilyOtherBlues
                fontProgram.getPrivateDict().getSubrs().setFamilyOtherBlues(toDoubleArray(entry));
                break;
            case 43: //BlueScale
                fontProgram.getPrivateDict().getSubrs().setBlueScale(toDouble(entry));
                break;
            case 44: //BlueShift
                fontProgram.getPrivateDict().getSubrs().setBlueShift(toInt(entry));
                break;
            case 45: //BlueFuzz
                fontProgram.getPrivateDict().getSubrs().setBlueFuzz(toInt(entry));
                break;
            case 46: //StemSnapH
                fontProgram.getPrivateDict().getSubrs().setStemSnapH(toStringValue(entry));
                break;
            case 47: //StemSnapV
                fontProgram.getPrivateDict().getSubrs().setStemSnapV(toStringValue(entry));
                break;
            case 48: //ForceBold
                fontProgram.getPrivateDict().getSubrs().setForceBold(toBool(entry));
                break;
            case 49: //LanguageGroup
                fontProgram.getPrivateDict().getSubrs().setLanguageGroup(toInt(entry));
                break;
            case 50: //password
                fontProgram.getPrivateDict().getSubrs().setPassword(toInt(entry));
                break;
            case 51: //lenIV
                fontProgram.getPrivateDict().getSubrs().setLenIV(toInt(entry));

                // The shared decrypter is given the same lenIV value as its unit size. It is the
                // buffer the parsers in processFontPrograms read from.
                decrypter.setUnitSize(fontProgram.getPrivateDict().getSubrs().getLenIV());
                break;
            case 52: //MinFeature
                fontProgram.getPrivateDict().getSubrs().setMinFeature(toStringValue(entry));
                break;
            case 53: //RndStemUp
                fontProgram.getPrivateDict().getSubrs().setForceBold(toBool(entry));
                break;
            default:
                break;
        }
    }

    /**
     * Parses a type 5 string of space- or tab-separated numbers in two passes: the first counts
     * non-empty tokens so the array is sized exactly, and the second parses them. Example: for 1 0
     * 0 1 with one doubled space, any empty token from the split is skipped by both passes, giving
     * length 4. A non-type-5 entry, an empty string, or a token NumberParser rejects yields an
     * empty array; only the last case is logged.
     */
    private static double[] toDoubleArray(PsEntry entry) {
        try {
            if (entry.getType() == 5) {
                var value = (String) entry.getValue();

                if (value.length() > 0) {
                    var arr = Strings.splitChars(Strings.trim(value), ' ', '\t');

                    var count = 0;
                    for (var s : arr) {
                        if (!Strings.isNullOrEmpty(s)) {
                            count++;
                        }
                    }
                    var resultian = new double[count];

                    var index = 0;
                    for (var s : arr) {
                        if (!Strings.isNullOrEmpty(s)) {
                            resultian[index++] = NumberParser.parse(s);
                        }
                    }
                    return resultian;
                }
            }

        } catch (InvalidFormatException r) {
            Logger.log(Strings.format("Error happened during parsing array: {0}", (String) entry.getValue()));
        }
        return new double[0];
    }

    /**
     * Only type 0 entries carry a string. Any other type yields Strings.empty rather than null.
     */
    private static String toStringValue(PsEntry entry) {
        if (entry.getType() == 0) {
            return ((String) entry.getValue());
        }
        return Strings.empty;
    }

    /**
     * Accepts type 1 or 2 entries whose value is a Double, converted through Operators.toInt, or
     * an Integer. Anything else returns Integer.MIN_VALUE, which callers store without checking.
     */
    private static int toInt(PsEntry entry) {
        if ((entry.getType() == 2) || (entry.getType() == 1)) {
            if (Operators.isInstance(entry.getValue(), Double.class)) {
                return Operators.toInt(Operators.cast(entry.getValue(), double.class), 14);
            }
            if (Operators.isInstance(entry.getValue(), Integer.class)) {
                return Operators.cast(entry.getValue(), int.class).intValue();
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Only a type 2 Double is returned; anything else yields -Double.MAX_VALUE, which callers
     * store without checking.
     */
    private static double toDouble(PsEntry entry) {
        if ((entry.getType() == 2) && Operators.isInstance(entry.getValue(), Double.class)) {
            return Operators.cast(entry.getValue(), double.class).doubleValue();
        }
        return -Double.MAX_VALUE;
    }

    private static double toDoubleValue(PsEntry entry) {
        if ((entry.getType() == 2) && Operators.isInstance(entry.getValue(), Double.class)) {
            return Operators.cast(entry.getValue(), double.class).doubleValue();
        }
        if ((entry.getType() == 0) && Operators.isInstance(entry.getValue(), String.class)) {
            var resultian = new double[]{-Double.MAX_VALUE};

            DoubleParser.tryParse(NumberParser.toInvariant((String) entry.getValue()), 167, CultureInfo.getInvariantCulture(), resultian);
            return resultian[0];
        }
        return -Double.MAX_VALUE;
    }

    /**
     * Only type 0 strings are parsed. A string BooleanParser rejects, or an entry of any other
     * type, gives false.
     */
    private static boolean toBool(PsEntry entry) {
        if ((entry.getType() == 0) && Operators.isInstance(entry.getValue(), String.class)) {
            try {
                return BooleanParser.parseBoolean((String) entry.getValue());
            } catch (InvalidFormatException r) {
                return false;
            }
        }
        return false;
    }

    /**
     * Yields the indexed state of a type 4 entry; any other type gives null.
     */
    private static StateHolder3 toStateHolder3(PsEntry entry) {
        if (entry.getType() == 4) {
            return ((StateHolder3) entry.getValue());
        }
        return null;
    }

    /**
     * Passes each entry of a nested dictionary to applyEntry, which recurses again for further
     * type 3 entries, so the recursion depth follows the nesting in the parsed data.
     */
    private void applyEntries(Type1Font fontProgram, StateHolder stateHolder) {
        Iterator iterator = stateHolder.getState().iterator();
        while (iterator.hasNext()) {
            applyEntry(fontProgram, (PsEntry) iterator.next());
        }
    }
}
