package com.belvovio.watermark.internal.fonts.resolution;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.c.a.s.internal.font.FontConverter;
import com.belvovio.watermark.internal.pdf.PdfFont;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontcache.FontFileCache;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.Base;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.BlankGlyphName;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.DiagramContext;
import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.Document2;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.FontFace;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.FormatType41;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.MissingGlyphName;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.NonEmbeddedFontProgram;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.SimpleCharMap;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.CidFont;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.CompositeFont;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.lib.core.pd.internal.fonts.FontDictionaryFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.SimpleFont;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.Type0Font;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.AppearanceContext;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.AttributeIndex;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.Container2;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.FieldEndNode;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.FontProgramSearch;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.Slot;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.lib.core.pd.internal.standardfonts.ByteStringCodec;
import com.belvovio.watermark.internal.lib.core.pd.internal.textinput.TextInfo;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.util.CharInfo;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.lib.core.pd.text.CategoryFontSubstitution;
import com.belvovio.watermark.internal.lib.core.pd.text.CustomFontSubstitution;
import com.belvovio.watermark.internal.lib.core.pd.text.FontSubstitution;
import com.belvovio.watermark.internal.lib.core.pd.text.NamedFontSubstitution;
import com.belvovio.watermark.internal.lib.core.pd.text.SubstitutionFonts;

import java.util.logging.Level;
import java.util.logging.Logger;

/// <summary>
/// Helper class for fonts
/// </summary>
public class FontResolver {
    private static final Logger logger = Logger.getLogger(FontResolver.class.getName());
    
    static {
        // Records are not passed to parent handlers, so the INFO message logged when Arial cannot
        // be loaded is dropped unless a handler is attached to this logger itself.
        logger.setUseParentHandlers(false);
    }

    public static void markForEmbedding(FontDictionary font) {
        // Fonts whose face or program cannot be embedded are left unchanged
        if (!(font.getFontProgram().getFontData().getFaces()[0] instanceof FormatType41) && !(font.getFontProgram() instanceof NonEmbeddedFontProgram)) {
            font.setEmbedded(true);
        }
    }

    /**
     * Tries the handlers in array order and stops at the first whose tryFind returns true, so
     * array order is priority. The three outputs are cleared first, so a value from an earlier
     * call never carries into this one.
     */
    public static void runHandlers(AttributeIndex[] handlers, String fontName, PdfDocument tree, int searchDepth, boolean useResourceSearch, boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        foundFont[0] = null;
        resourceName[0] = null;
        fontFlags[0] = null;

        for (AttributeIndex handler : handlers) {
            if (handler.tryFind(fontName, tree, searchDepth, useResourceSearch, isDefaultSearch, fontFlags, foundFont, resourceName))
                break;
        }
    }

    /**
     * Runs the criteria as handlers over the fonts of the resources (the document as seen from
     * them): the font found into foundFont[0], its resource name into resourceName[0], the text
     * encoded in it into fontFlags[0].
     */
    public static void resolve(com.belvovio.watermark.internal.vendor.lib.pd.internal.fontsearch.FontCriterion[] criteria, String text,
            com.belvovio.watermark.internal.shaded.engine.pdf.internal.resources.PdfResources resources, int searchDepth,
            boolean useResourceSearch, boolean isDefaultSearch, PdfReference[] fontFlags,
            com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase[] foundFont, String[] resourceName) {
        FontDictionary[] found = new FontDictionary[1];
        runHandlers(criteria, text, new com.belvovio.watermark.internal.pdf.internal.objects.ResourceFontsDocument(resources.getDocument(), resources),
                searchDepth, useResourceSearch, isDefaultSearch, fontFlags, found, resourceName);
        foundFont[0] = found[0];
    }

    /**
     * Runs the sources as handlers over the fonts of the resources (the same as resolve with
     * criteria).
     */
    public static void runHandlers(com.belvovio.watermark.internal.c.a.pd.internal.fontsources.FontSource[] sources, String text,
            com.belvovio.watermark.internal.shaded.engine.pdf.internal.resources.PdfResources resources, int searchDepth,
            boolean useResourceSearch, boolean isDefaultSearch, PdfReference[] fontFlags,
            com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase[] foundFont, String[] resourceName) {
        FontDictionary[] found = new FontDictionary[1];
        runHandlers(sources, text, new com.belvovio.watermark.internal.pdf.internal.objects.ResourceFontsDocument(resources.getDocument(), resources),
                searchDepth, useResourceSearch, isDefaultSearch, fontFlags, found, resourceName);
        foundFont[0] = found[0];
    }

    /**
     * Runs the rules as handlers over the fonts of the resources; the program of the font found
     * into foundProgram[0].
     */
    public static void runHandlers(com.belvovio.watermark.internal.c.a.pd.internal.fontrules.FontRule[] rules, String text,
            com.belvovio.watermark.internal.c.a.pd.internal.resources.ResourceContext resources, int searchDepth,
            boolean useResourceSearch, boolean isDefaultSearch, PdfReference[] fontFlags, FontProgram[] foundProgram,
            String[] resourceName) {
        FontDictionary[] found = new FontDictionary[1];
        runHandlers(rules, text, resources, searchDepth, useResourceSearch, isDefaultSearch, fontFlags, found, resourceName);
        foundProgram[0] = found[0] != null && found[0].loadFontProgram() ? found[0].getFontProgram() : null;
    }

    /** Runs the sources as handlers over the fonts of the resources (the same as resolve with criteria). */
    public static void resolveFromSources(com.belvovio.watermark.internal.c.a.pd.internal.sources.FontSource[] sources, String text,
            com.belvovio.watermark.internal.c.a.pd.internal.resources.FontResources resources, int searchDepth,
            boolean useResourceSearch, boolean isDefaultSearch, PdfReference[] fontFlags,
            com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase[] foundFont, String[] resourceName) {
        FontDictionary[] found = new FontDictionary[1];
        runHandlers(sources, text, resources, searchDepth, useResourceSearch, isDefaultSearch, fontFlags, found, resourceName);
        foundFont[0] = found[0];
    }

    /**
     * Reuses the font given in foundFont[0] under the name in resourceName[0] where it encodes the
     * text, else another font of the resources that does.
     */
    public static void resolveFromResource(String text, com.belvovio.watermark.internal.c.a.pd.internal.resources.FontResources resources,
            PdfReference[] fontFlags, com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase[] foundFont, String[] resourceName) {
        FontDictionary given = foundFont[0] instanceof FontDictionary ? (FontDictionary) foundFont[0] : null;
        AttributeIndex[] handlers = new AttributeIndex[] {new Container2(given, resourceName[0]), new FieldEndNode(given)};
        FontDictionary[] found = new FontDictionary[1];
        runHandlers(handlers, text, resources, 1, true, false, fontFlags, found, resourceName);
        foundFont[0] = found[0];
    }

    /** A font of the resources that encodes the text, else one made from an installed font that covers it. */
    public static void resolveDefault(String text, com.belvovio.watermark.internal.c.a.pd.internal.resources.FontResources resources,
            PdfReference[] fontFlags, com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase[] foundFont, String[] resourceName) {
        FontDictionary[] found = new FontDictionary[1];
        resolveFont(text, resources, fontFlags, found, resourceName);
        foundFont[0] = found[0];
    }

    /** The font data (a resource dictionary's Font dictionary view) the resolver makes fonts in. */
    private final com.belvovio.watermark.internal.pdf.internal.p34.AttributeIndex fontData;

    private FontResolver(com.belvovio.watermark.internal.pdf.internal.p34.AttributeIndex fontData) {
        this.fontData = fontData;
    }

    /** A resolver of the fonts of the font data given. */
    public static FontResolver forFonts(com.belvovio.watermark.internal.pdf.internal.p34.AttributeIndex fontData) {
        return new FontResolver(fontData);
    }

    /**
     * The font of the descriptor in the font data's Font dictionary, its resource name into
     * names[0]: the font dictionary itself where the descriptor is one (named there, or put there
     * under a new name), else a font made for its program.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMetrics resolve(
            com.belvovio.watermark.internal.pdf.internal.p34.AttributeIndex fonts,
            com.belvovio.watermark.internal.pdf.internal.fonts.FontDescriptor descriptor, boolean subset, String[] names) {
        com.belvovio.watermark.internal.pdf.internal.p34.AttributeIndex target = fonts != null ? fonts : fontData;
        if (descriptor instanceof com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase) {
            com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase font =
                    (com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase) descriptor;
            names[0] = new com.belvovio.watermark.internal.shaded.engine.pdf.internal.resources.PdfResources(target)
                    .registerFont(font).getName();
            return new com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMetrics(font);
        }
        FontProgram program = descriptor != null && descriptor.loadFontProgram() ? descriptor.getFontProgram() : null;
        return metricsOf(target, program != null ? program
                : com.belvovio.watermark.internal.pdf.internal.fontprograms.StandardFontProgram.forName("Helvetica"), subset, names);
    }

    /**
     * A font made for the program in the font data's Font dictionary (as resolve makes one for a
     * descriptor's program), its resource name into names[0].
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMetrics resolveProgram(
            com.belvovio.watermark.internal.pdf.internal.p34.AttributeIndex fonts, FontProgram program, boolean subset,
            String[] names) {
        return metricsOf(fonts != null ? fonts : fontData, program != null ? program
                : com.belvovio.watermark.internal.pdf.internal.fontprograms.StandardFontProgram.forName("Helvetica"), subset, names);
    }

    /** The standard font of the code (0-13, 9.6.2.2) made in the font data, else Helvetica. */
    public com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMetrics resolveByCode(
            com.belvovio.watermark.internal.pdf.internal.p34.AttributeIndex fonts, int code, String[] names) {
        String name = ByteStringCodec.getStandardFontName(code);
        FontProgram program = com.belvovio.watermark.internal.pdf.internal.fontprograms.StandardFontProgram.forName(name == null ? "Helvetica" : name);
        if (program == null) {
            program = com.belvovio.watermark.internal.pdf.internal.fontprograms.StandardFontProgram.forName("Helvetica");
        }
        return metricsOf(fonts != null ? fonts : fontData, program, false, names);
    }

    private static com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMetrics metricsOf(
            com.belvovio.watermark.internal.pdf.internal.p34.AttributeIndex fonts, FontProgram program, boolean subset, String[] names) {
        com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary fontDictionary = fonts.getFonts();
        if (fontDictionary == null) {
            fontDictionary = new com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary(fonts);
            fonts.put("Font", fontDictionary);
        }
        return new com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMetrics(
                com.belvovio.watermark.internal.pdf.internal.fonts.FontResourceFactory.forResources(fontDictionary)
                        .createFont(fonts, program, subset, names));
    }

    /** The same as resolveFont, with the font found as its metrics. */
    public static void resolveFont(String text, PdfDocument document, PdfReference[] fontFlags,
            com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMetrics[] foundFont, String[] resourceName) {
        FontDictionary[] found = new FontDictionary[1];
        resolveFont(text, document, fontFlags, found, resourceName);
        foundFont[0] = found[0] == null ? null : new com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMetrics(found[0]);
    }

    /**
     * A font of the resources for a text given to be shown: the font of the name it is asked in,
     * else the font given (under its own name), else any font that shows the text, made from an
     * installed font where none does; the text in its codes into encoded[0], its resource name
     * into resourceName[0].
     */
    public static com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase resolveFont(
            com.belvovio.watermark.internal.shaded.engine.pdf.internal.resources.PdfResources resources, boolean forHexString,
            boolean isCompatible, com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase font,
            com.belvovio.watermark.internal.shaded.engine.pdf.internal.primitives.TextSource text, String original, int options,
            PdfReference[] encoded, String[] resourceName) {
        FontDictionary given = font instanceof FontDictionary ? (FontDictionary) font : null;
        AttributeIndex[] handlers = new AttributeIndex[] {
                new Slot(text == null ? null : text.getFontName()),
                new Slot(given == null ? null : given.getFontName()),
                new FieldEndNode(given)};
        FontDictionary[] found = new FontDictionary[1];
        runHandlers(handlers, original == null ? "" : original,
                new com.belvovio.watermark.internal.pdf.internal.objects.ResourceFontsDocument(resources.getDocument(), resources),
                1, true, true, encoded, found, resourceName);
        return found[0];
    }

    /** The substitute of a font not embedded (findFontForDescriptor); null for a font that is no dictionary. */
    public static FontSubstitution resolve(com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase font) {
        return font instanceof FontDictionary ? findFontForDescriptor((FontDictionary) font) : null;
    }

    /** Whether the font has codes for the text: its codes into encoded[0]. */
    public static boolean tryEncode(com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase font,
            com.belvovio.watermark.internal.shaded.engine.pdf.internal.text.TextString text, PdfReference[] encoded) {
        return font != null && font.tryEncode(text.text, encoded);
    }

    /// <summary>
    /// Returns true if the font can display the text. Otherwise substitutes a font chosen for the text and returns false.
    /// </summary>
    public static boolean tryResolveFont(String text, PdfFont font, PdfFont[] substituteFont) {
        // Preset to the original font so the caller gets it back unchanged when the text fits.
        substituteFont[0] = font;
        if (canDisplayText(font.getEffectiveProgram(), text)) {
            return true;
        }

        // The replacement keeps the style of the original program. It is not guaranteed to cover
        // the text, since getFontForText returns a last fallback when no candidate does.
        substituteFont[0] = com.belvovio.watermark.internal.pdf.FontFactory.fromProgram(getFontForText(text, font.getEffectiveProgram().getStyle()));
        return false;
    }

    /// <summary>
    /// Looks for a font resource of the document that can encode the text; otherwise creates a font from an installed font and embeds its file.
    /// </summary>
    public static void resolveFont(String text, PdfDocument document, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        resolveFont(text, document, fontFlags, foundFont, resourceName, 0);
    }

    /**
     * The same, an installed font taken for the text being of the style given where one is (2
     * bold, 4 italic, as FontProgram.getStyle; 0 regular).
     */
    public static void resolveFont(String text, PdfDocument document, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName, int style) {
        FontProgram fontProgram = null;

        FontDictionaryFactory fontDictionaryDescriptor = FontDictionaryFactory.forDocument(document);

        if (document.getFontResources() != null) {
            for (String resourceKey : document.getFontResources().getKeys()) {
                PdfEntry fontRef = document.getFontResources().get(resourceKey);
                // A direct entry is wrapped in a new indirect entry using the next free object
                // number, so every candidate is handled as a referenced font.
                FontDictionary plainFont = fontRef.isReference()
                        ? PdfPageFactory.toFont(fontRef.resolve())
                        : PdfPageFactory.toFont(PdfPageFactory.createIndirectEntry(document, document.getObjectTable().getNextObjectNumber(), 0, fontRef));

                // CID and Type0 fonts not yet known to the factory are never encoded directly.
                // They only select an installed font of the same name, and the first one covering
                // the text ends the search and gets a new font dictionary below. Ones the factory
                // already contains fall through to tryEncode like any other resource.
                if ((plainFont instanceof CidFont || plainFont instanceof Type0Font) && !fontDictionaryDescriptor.contains(plainFont)) {
                    // Use the installed font of the same name if it can display the text
                    Document2 ttf = FontRegistry.getInstance().getFont(plainFont.getFontName().toString());
                    if (ttf == null) {
                        continue;
                    }

                    FontProgram mux = PdfPageFactory.toFontProgram(ttf);

                    if (!canDisplayText(mux, text)) {
                        continue;
                    }

                    fontProgram = mux;
                    break;
                }

                if (!plainFont.tryEncode(text, fontFlags)) {
                    // keep looking
                    continue;
                }

                // The first resource that encodes the text wins. fontFlags then holds its encoded
                // text and no new font is created.
                foundFont[0] = plainFont;
                resourceName[0] = resourceKey;
                return;
            }
        }

        boolean isBase14orSystemFont = true;
        // Style 1 adds no suffix in buildStyledFontName, so the search starts at the regular Times
        // New Roman.
        if (fontProgram == null) {
            // no usable resource: pick an installed font that covers the text
            fontProgram = getFontForText(text, style == 0 ? 1 : style);
        }

        // A new font dictionary is built for the chosen program and its resource name is returned
        // through resourceName. The font file is then embedded, and fontFlags finally receives the
        // text encoded with the new font.
        foundFont[0] = fontDictionaryDescriptor.createFont(document, fontProgram, isBase14orSystemFont, resourceName);
        if (isBase14orSystemFont) {
            embedFontFile(document, fontProgram, foundFont[0]);
        }

        foundFont[0].tryEncode(text, fontFlags);
    }

    /// <summary>
    /// Runs the fallback handlers for the font found so far.
    /// </summary>
    public static void resolveFontFallback(String text, PdfDocument document, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        // Handler order is the fallback priority: same resource, same font name, appearance
        // context, then FieldEndNode. foundFont[0] must be non-null, since its name is read while
        // building the array.
        AttributeIndex[] handlers = new AttributeIndex[]{
                new Container2(foundFont[0], resourceName[0]),
                new Slot(foundFont[0].getFontName()),
                new AppearanceContext(foundFont[0]),
                new FieldEndNode(foundFont[0])
        };

        // runHandlers clears the outputs first, so the incoming font is gone if no handler
        // succeeds.
        runHandlers(handlers, text, document, 1, true, true, fontFlags, foundFont, resourceName);
    }

    static void embedFontFile(PdfDocument document, FontProgram fontProgram, FontDictionary foundFont) {
        // A font made with its program embedded, or without a descriptor to hold one, is left.
        if (foundFont == null || foundFont.getDescriptor() == null || foundFont.getFontFile() != null) {
            return;
        }
        // Only the first face of the font data is embedded.
        FontFace sfnt = fontProgram.getFontData().getFaces()[0];

        // Same exclusion as markForEmbedding: such programs leave the descriptor without a
        // FontFile2 entry.
        if (TypeConverter.isInstance(fontProgram.getFontData().getFaces()[0], FormatType41.class) || TypeConverter.isInstance(fontProgram, NonEmbeddedFontProgram.class))
            return;

        PdfStream fileStream = null;

        // By operator precedence this reads (neither Times New Roman nor MS Gothic) or subset or
        // DiagramContext. So only full, non-DiagramContext copies of those two fonts go through
        // the cache.
        if (!"Times New Roman".equals(fontProgram.getName()) && !"MS Gothic".equals(fontProgram.getName()) || foundFont.isSubset()
                || TypeConverter.isInstance(fontProgram, DiagramContext.class)) {

            byte[] fontBytes = sfnt.getBytes();
            if (fontBytes != null) {
                fileStream = PdfPageFactory.createStream(document, 2, fontBytes);
                // Length1 is the byte count of the raw font program, as PDF requires for a
                // FontFile2 stream. For example, a 250000-byte file gives Length1 250000. When
                // getBytes yields null, no stream is made and nothing is embedded.
                fileStream.put("Length1", PdfPageFactory.toNumber(fontBytes.length));
            }
        } else {
            // Font files of Times New Roman and MS Gothic are shared through the cache
            PdfStream[] outFontFile = new PdfStream[]{null};

            // The cache is keyed only by font name, not by document, so a stream stored here is
            // reused by any later call for the same name.
            boolean isFontExisted = FontFileCache.getInstance().getFontFiles().tryGet(fontProgram.getName(), outFontFile);

            fileStream = outFontFile[0];
            if (!isFontExisted) {
                byte[] fontBytes = sfnt.getBytes();
                if (fontBytes != null) {
                    fileStream = PdfPageFactory.createStream(document, 2, fontBytes);
                    fileStream.put("Length1", PdfPageFactory.toNumber(fontBytes.length));
                    FontFileCache.getInstance().getFontFiles().add(fontProgram.getName(), fileStream);
                }
            }

            if (fileStream != null) {
                // The stream placed in the descriptor is the target of its indirect reference, for
                // both cached and newly created streams.
                fileStream = fileStream.getIndirectReference().getTarget().toStream();
            }
        }

        if (fileStream == null) {
            return;
        }

        // Each embedding takes a fresh object number for the indirect stream, even when the stream
        // itself came from the cache.
        AnnotationSource fileRef = PdfPageFactory.createIndirectStream(document, document.getObjectTable().getNextObjectNumber(), 0, fileStream);
        foundFont.getDescriptor().getDictionary().put("FontFile2", fileRef);
    }

    /// <summary>
    /// Checks that the provided font can be used for the requested text. 
    /// </summary>
    /// <param name="font">The font to be checked. Not allowed to be null</param>
    /// <param name="existingFont">Supplies the text to encode and the characters checked against the font's character range</param>
    /// <param name="fontFlags">Receives the encoded text</param>
    /// <returns><c>true</c> if the text is supported by the font. <c>false</c> if the text is not supported or it could be contained only partially</returns>
    public static boolean isCompatibleFont(FontDictionary font, TextInfo existingFont, PdfReference[] fontFlags) {
        // After a successful tryEncode, fontFlags[0] holds the encoded text that the zero checks
        // below inspect. For example, code 0 in a two-byte encoding produces two zero bytes and is
        // rejected for every font. Code 0x0041 gives one zero byte and passes for a composite
        // font, but would fail the simple-font check.
        if (!font.tryEncode(existingFont.getText(), fontFlags)) {
            return false;
        }

        // Simple fonts are rejected if the encoded text contains a zero byte
        if (TypeConverter.isInstance(font, SimpleFont.class) && !TypeConverter.isInstance(font, CidFont.class)) {
            if (Strings.indexOf(fontFlags[0].getValue(), "\0") != -1) {
                return false;
            }
        }

        // Any font is rejected if the encoded text contains two consecutive zero bytes
        if (Strings.indexOf(fontFlags[0].getValue(), "\0\0") != -1) {
            return false;
        }

        // Encoding uses getText, but the range check uses originalText.
        return fitsCharRange(font, existingFont.originalText);
    }

    /// <summary>
    /// Checks that the provided font can be used for the requested text. 
    /// </summary>
    /// <param name="font">The font to be checked. Not allowed to be null</param>
    /// <param name="fontName">Complete text which should be supported by the font</param>
    /// <param name="fontFlags">Receives the encoded text</param>
    /// <returns><c>true</c> if the text is supported by the font. <c>false</c> if the text is not supported or it could be contained only partially</returns>
    public static boolean isCompatibleFontName(FontDictionary font, String fontName, PdfReference[] fontFlags) {
        // Same checks as isCompatibleFont, with fontName used both as the text to encode and as
        // the characters for the range check.
        if (!font.tryEncode(fontName, fontFlags)) {
            return false;
        }

        // Simple fonts are rejected if the encoded text contains a zero byte
        if (font instanceof SimpleFont && !(font instanceof CidFont)) {
            if (Strings.indexOf(fontFlags[0].getValue(), "\0") != -1) {
                return false;
            }
        }

        // Any font is rejected if the encoded text contains two consecutive zero bytes
        if (Strings.indexOf(fontFlags[0].getValue(), "\0\0") != -1) {
            return false;
        }

        return fitsCharRange(font, fontName);
    }

    /// <summary>
    /// Runs the name, font program and fallback handlers for the target font program.
    /// </summary>
    public static FontProgram resolveFontProgram(PdfDocument document, boolean includeBase14Fonts, boolean includeSystemFonts, FontDictionary font, FontProgram targetFontProgram, String text, int searchDepth, PdfReference[] fontFlags, String[] resourceName) {
        FontDictionary[] foundFont = new FontDictionary[]{null};

        AttributeIndex[] handlers = new AttributeIndex[3];

        // Candidates are tried by normalized name first, then by matching font program, then
        // through the fallback for font, with search depth 2.
        handlers[0] = new Slot(PdfPageFactory.normalizeFontName(targetFontProgram.getName()));
        handlers[1] = new FontProgramSearch(targetFontProgram);
        handlers[2] = new FieldEndNode(font);

        runHandlers(handlers, text, document, 2, includeBase14Fonts, includeSystemFonts, fontFlags, foundFont, resourceName);

        return foundFont[0] != null && foundFont[0].loadFontProgram() ? foundFont[0].getFontProgram() : null;
    }

    /// <summary>
    /// Finds a substitute for the font among the registered substitutions, installed CJK fonts and default fonts
    /// </summary>
    public static FontSubstitution findFontForDescriptor(FontDictionary font) {
        // Registered substitutions win over everything, and system fonts are allowed in that
        // search.
        FontSubstitution fontMatch = searchInstalledFonts(font.getFontName(), font.isBold(), true);

        if (fontMatch != null) {
            return fontMatch;
        }

        // Composite fonts with a CJK descendant get a CJK substitute
        if (TypeConverter.isInstance(font, CompositeFont.class) && ((CidFont)((CompositeFont) font).getDescendantFont()).isCjk()) {
            // Matching uses the lower-cased font name. stsong- or msung- gives MingLiU; hygothic
            // gives DotumChe, or GulimChe when DotumChe is not installed; kozminpro gives MS
            // Mincho; anything else gives MS Gothic.
            String cjkFontName = "MS Gothic";

            String fontName = Strings.toLower(font.getFontName());

            if (Strings.indexOf(fontName, "stsong-") > -1 || Strings.indexOf(fontName, "msung-") > -1) {
                cjkFontName = "MingLiU";
            } else if (Strings.indexOf(fontName, "hygothic") > -1) {
                cjkFontName = "DotumChe";
                // GulimChe is kept even if it is also missing; the lookup below then falls back to
                // getDefaultFont.
                if (FontRegistry.getInstance().getFont(cjkFontName) == null) {
                    cjkFontName = "GulimChe";
                }
            } else if (Strings.indexOf(fontName, "kozminpro") > -1) {
                cjkFontName = "MS Mincho";
            }

            Document2 font00 = FontRegistry.getInstance().getFont(cjkFontName);
            // Perhaps font loader could not find the font.
            if (font00 == null) {
                return getDefaultFont(font.getFontName());
            }

            // The substitution keeps the document's font name as the original and carries the
            // loaded CJK font.
            NamedFontSubstitution type0Font = new NamedFontSubstitution(font.getFontName(), cjkFontName);
            SubstitutionFonts.setFont(type0Font, font00);
            return type0Font;
        }

        return getDefaultFont(font.getFontName());
    }

    public static FontSubstitution findFontByName(String fontName, boolean isFontBold) {
        // Same order as findFontForDescriptor without the CJK step: registered substitutions, then
        // getDefaultFont.
        FontSubstitution font_1 = searchInstalledFonts(fontName, isFontBold, true);

        if (font_1 != null) {
            return font_1;
        }

        return getDefaultFont(fontName);
    }

    public static FontSubstitution getDefaultFont(String fontName) {
        FontSubstitution font = null;
        String substituteFontName = getStandardFontName(fontName);
        Document2 font0 = null;

        if (substituteFontName == null) {
            if (Strings.startsWith(fontName, "CenturyGothic")) {
                substituteFontName = "SegoeUI";
                font0 = FontRegistry.getInstance().getFont(substituteFontName);
                if (font0 == null) {
                    substituteFontName = "BPGArial";
                }
            } else {
                substituteFontName = "TimesNewRoman";
            }
        }

        // Fallback chain: the chosen name, then TimesNewRoman, then BPGArial. If none is
        // registered, the substitution is still returned, with a null font and the last name
        // tried.
        if (font0 == null) {
            font0 = FontRegistry.getInstance().getFont(substituteFontName);
            if (font0 == null) {
                substituteFontName = "TimesNewRoman";
                font0 = FontRegistry.getInstance().getFont(substituteFontName);
                if (font0 == null) {
                    substituteFontName = "BPGArial";
                    font0 = FontRegistry.getInstance().getFont(substituteFontName);
                }
            }
        }

        NamedFontSubstitution font_1 = new NamedFontSubstitution(fontName, substituteFontName);
        SubstitutionFonts.setFont(font_1, font0);
        font = font_1;

        return font;
    }

    public static String getStandardFontName(String fontName) {
        // Unknown names and indexes outside 0 to 13 both yield TimesNewRoman, so the result is
        // never null.
        String standardFontName = "TimesNewRoman";
        int result[] = {0};

        if (ByteStringCodec.tryGetStandardFontIndex(fontName, result)) {
            switch (result[0]) {
                case 0:
                    standardFontName = "TimesNewRoman";
                    break;
                case 1:
                    standardFontName = "Arial";
                    break;
                case 2:
                    standardFontName = "CourierNew";
                    break;
                case 3:
                    standardFontName = "TimesNewRoman";
                    break;
				case 4:
					standardFontName = "TimesNewRoman-Bold";
					break;
				case 5:
					standardFontName = "Arial-Bold";
					break;
				case 6:
					standardFontName = "CourierNew-Bold";
					break;
				case 7:
					standardFontName = "DjVuDingbats";
					break;
				case 8:
					standardFontName = "TimesNewRoman-Italic";
					break;
				case 9:
					standardFontName = "Arial-Italic";
					break;
				case 10:
					standardFontName = "CourierNew-Italic";
					break;
				case 11:
					standardFontName = "TimesNewRoman-BoldItalic";
					break;
				case 12:
					standardFontName = "Arial-BoldItalic";
					break;
				case 13:
					standardFontName = "CourierNew-BoldItalic";
					break;
            }
        }
		
        return standardFontName;
    }

    /// <summary>
    /// Searches the registered font substitutions for a match without installing anything.
    /// </summary>		
    public static FontSubstitution searchInstalledFonts(String fontName, boolean isFontBold, boolean useSystemFonts) {
        // Walks the registered substitutions in loader order and returns on the first usable
        // match. Returns null when the loader is empty or nothing matches.
        FontSubstitution font = null;

        if (FontRegistry.getInstance().getFontLoader().size() > 0)
        {
            for (Object textFont_o : FontRegistry.getInstance().getFontLoader())
            {
				FontSubstitution textFont = (FontSubstitution) textFont_o;
				NamedFontSubstitution regularFont = TypeConverter.asType(textFont, NamedFontSubstitution.class);
				CategoryFontSubstitution mmRegularFont = TypeConverter.asType(textFont, CategoryFontSubstitution.class);
				CustomFontSubstitution type0Font = TypeConverter.asType(textFont, CustomFontSubstitution.class);

                if (type0Font != null) {
                    // useSystemFonts reaches only custom substitutions. A failed or empty result
                    // moves on to the next entry.
                    CustomFontSubstitution.Request fontRequest = new CustomFontSubstitution.Request(fontName, isFontBold, useSystemFonts);
                    PdfFont[] type0FontRef_out = new PdfFont[]{null};

                    boolean matchUnsuccessful = !type0Font.trySubstitute(fontRequest, type0FontRef_out);
                    PdfFont matchedFont = type0FontRef_out[0];

                    if (matchUnsuccessful || matchedFont == null || matchedFont.getEffectiveProgram() == null) {
                        continue;
                    }

                    FontSubstitution result = new FontSubstitution();
                    SubstitutionFonts.setFont(result, matchedFont.getEffectiveProgram().getFontData());
                    return result;
                } else if (regularFont != null) {
                    // A name match stops the loop at once, so entries after it, custom ones
                    // included, are not consulted.
                    if (!Strings.equals(regularFont.getOriginalFontName(), fontName, (short) 1)) {
                        continue;
                    }

                    Document2 font00 = SubstitutionFonts.getFont(regularFont);
                    // The substitution font is loaded on first use and stored on the registered
                    // entry, so later lookups reuse it. It stays null if the registry lacks that
                    // name.
                    if (font00 == null)
                        SubstitutionFonts.setFont(regularFont, FontRegistry.getInstance().getFont(regularFont.getSubstitutionFontName()));

                    font = regularFont;
                    break;
                }
                else if (mmRegularFont != null && isFontBold) {
                    Document2 font00 = null;
                    switch (mmRegularFont.getFontCategories()) {
                        case 0:
                            font00 = FontRegistry.getInstance().getFont(fontName);
                            break;
                        case 1:
                            font00 = FontRegistry.getInstance().getFont(fontName);
                            if (font00 == null)
                                font00 = mmRegularFont.getDefaultFont().getEffectiveProgram().getFontData();
                            break;
                    }
                    if (font00 != null) {
                        FontSubstitution result = new FontSubstitution();
                        SubstitutionFonts.setFont(result, font00);
                        return result;
                    }					
                }
            }
        }
        return font;
    }

    public static FontProgram getFontForText(String text, int fontStyle) {
        // Covers the whole text. For an empty string the range is 0 to -1, so the first installed
        // candidate is accepted.
        return findFontForRange(text, fontStyle, 0, text.length() - 1);
    }

    public static FontProgram findFontForRange(String text, int fontStyle, int startRange, int endRange) {
        FontProgram font = null;

        FontProgram[] fontRef_out = new FontProgram[]{font};
        // Candidates in order: Times New Roman with style suffix, MS Gothic, Arial Unicode MS,
        // Arial and Calibri with suffix, Symbol, Segoe UI Symbol, DjVuDingbats. The first
        // installed one with glyphs for every non-ignorable character in the range wins. The
        // suffix is appended without a space; style 6 gives "Times New RomanBoldItalic".
        boolean fontSubstituted = tryLoadFont(Strings.concat(new String[]{"Times New Roman", buildStyledFontName(fontStyle)}), text, startRange, endRange, fontRef_out);
        font = fontRef_out[0];

        if (fontSubstituted) {
            return font;
        }

        // tryLoadFont returns the loaded program even when it lacks glyphs, so this keeps Times
        // New Roman for the final fallback when it is installed.
        FontProgram timesFont = font;

        fontRef_out[0] = font;
        fontSubstituted = tryLoadFont("MS Gothic", text, startRange, endRange, fontRef_out);
        font = fontRef_out[0];

        if (fontSubstituted) {
            return font;
        }

        FontProgram gothicFont = font;

        fontRef_out[0] = font;
        fontSubstituted = tryLoadFont("Arial Unicode MS", text, startRange, endRange, fontRef_out);
        font = fontRef_out[0];

        if (fontSubstituted) {
            return font;
        }

        fontRef_out[0] = font;
        fontSubstituted = tryLoadFont(Strings.concat(new String[]{"Arial", buildStyledFontName(fontStyle)}), text, startRange, endRange, fontRef_out);
        font = fontRef_out[0];

        if (fontSubstituted) {
            return font;
        }

        fontRef_out[0] = font;
        fontSubstituted = tryLoadFont(Strings.concat(new String[]{"Calibri", buildStyledFontName(fontStyle)}), text, startRange, endRange, fontRef_out);
        font = fontRef_out[0];

        if (fontSubstituted) {
            return font;
        }

        fontRef_out[0] = font;
        fontSubstituted = tryLoadFont("Symbol", text, startRange, endRange, fontRef_out);
        font = fontRef_out[0];

        if (fontSubstituted) {
            return font;
        }

        fontRef_out[0] = font;
        fontSubstituted = tryLoadFont("Segoe UI Symbol", text, startRange, endRange, fontRef_out);
        font = fontRef_out[0];
        if (fontSubstituted) {
            return font;
        }

        fontRef_out[0] = font;
        fontSubstituted = tryLoadFont("DjVuDingbats", text, startRange, endRange, fontRef_out);
        font = fontRef_out[0];
        if (fontSubstituted) {
            return font;
        }

        // None of those names covers the range (they are one platform's fonts): the first
        // installed font that does.
        for (Document2 installed : FontRegistry.getInstance().getInstalledFonts()) {
            FontProgram program = PdfPageFactory.toFontProgram(installed);
            if (program != null && canDisplayRange(program, text, startRange, endRange)) {
                FontProgram styled = styledFace(program, fontStyle);
                return styled != null && canDisplayRange(styled, text, startRange, endRange) ? styled : program;
            }
        }

        // No font covers the range: prefer MS Gothic, then Times New Roman, if installed
        if (gothicFont != null)
            return gothicFont;
        if (timesFont != null)
            return timesFont;

        try {
            // Arial is tried before BPGArial; a failure here is only logged.
            font = PdfPageFactory.toFontProgram(FontRegistry.getInstance().getFont("Arial"));
        } catch (Exception exc) {
            logger.log(Level.INFO, "Exception occur, Font Arial was not found", exc);
        }

        if (font != null)
            return font;

        return PdfPageFactory.toFontProgram(FontRegistry.getInstance().getFont("BPGArial"));
    }

    /**
     * The style of a font by its name, as FontProgram.getStyleFlags reads a program's: 2 bold
     * (bold, black, heavy), 4 italic (italic, oblique); 0 regular.
     */
    public static int styleOf(String fontName) {
        String name = fontName == null ? "" : fontName.toLowerCase(java.util.Locale.ROOT);
        int style = 0;
        if (name.contains("bold") || name.contains("black") || name.contains("heavy")) {
            style |= 2;
        }
        if (name.contains("italic") || name.contains("oblique")) {
            style |= 4;
        }
        return style;
    }

    /**
     * The face of the installed font's family in the style (2 bold, 4 italic; 0 and 1 regular):
     * its PostScript name with the style's suffix (-Bold, -Italic or -Oblique, -BoldItalic or
     * -BoldOblique); null where the family has no such face installed or the style is regular.
     */
    private static FontProgram styledFace(FontProgram program, int fontStyle) {
        boolean bold = fontStyle != 1 && (fontStyle & 2) != 0;
        boolean italic = fontStyle != 1 && (fontStyle & 4) != 0;
        if (!bold && !italic || program.getName() == null || program.getStyle() != 0) {
            return null;
        }
        String family = program.getName().replaceAll("-(Regular|Book|Roman|Normal)$", "");
        String[] suffixes = bold && italic ? new String[] {"-BoldItalic", "-BoldOblique"}
                : bold ? new String[] {"-Bold"} : new String[] {"-Italic", "-Oblique"};
        for (String suffix : suffixes) {
            Document2 face = FontRegistry.getInstance().getFont(family + suffix);
            FontProgram styled = face == null ? null : PdfPageFactory.toFontProgram(face);
            if (styled != null && styled.getName() != null && styled.getName().startsWith(family)) {
                return styled;
            }
        }
        return null;
    }

    /**
     * Style 1 gives an empty suffix. Otherwise bit 2 adds Bold and bit 4 adds Italic: 2 gives
     * Bold, 4 gives Italic, 6 gives BoldItalic, 0 gives an empty suffix.
     */
    private static String buildStyledFontName(int fontStyle) {
        String fontName = Strings.EMPTY;

        if (fontStyle == 1) {
            fontName = Strings.EMPTY;
        } else {
            if ((fontStyle & 2) != 0)
                fontName = Strings.concat(fontName, "Bold");

            if ((fontStyle & 4) != 0)
                fontName = Strings.concat(fontName, "Italic");
        }

        return fontName;
    }

    /**
     * Always writes font_out: null when the font is not registered, otherwise the loaded program
     * whether or not it covers the range. Only the return value tells whether it does.
     */
    private static boolean tryLoadFont(String expectedFontName, String text, int startRange, int endRange, FontProgram[] font_out) {
        boolean found = false;

        font_out[0] = null;
        Document2 font = FontRegistry.getInstance().getFont(expectedFontName);
        if (font != null) {
            font_out[0] = PdfPageFactory.toFontProgram(font);

            if (font_out[0] != null) {
                // If the font was retrieved successfully, verify that it has the characters we want
                if (canDisplayRange(font_out[0], text, startRange, endRange)) {
                    found = true;
                }
            }
        }

        return found;
    }

    /// <summary>
    /// Checks that the provided font program can be used for the requested text. 
    /// </summary>
    /// <param name="font">The font program to be checked. Not allowed to be null</param>
    /// <param name="text">A text to display</param>
    /// <returns><c>true</c> if the text is supported by the font. <c>false</c> if the text is not supported or it could be contained only partially</returns>
    public static boolean canDisplayText(FontProgram font, String text) {
        // An empty text has range 0 to -1 and is always displayable.
        return canDisplayRange(font, text, 0, text.length() - 1);
    }

    /**
     * Checks characters from startRange to endRange inclusive. Ignorable characters are skipped,
     * and a null, missing or blank glyph rejects the range.
     */
    public static boolean canDisplayRange(FontProgram font, String text, int startRange, int endRange) {
        if (TypeConverter.isInstance(font.getCharMap(), SimpleCharMap.class)) {
            // Standard fonts other than ZapfDingbats accept simple text without a glyph check
            if (ByteStringCodec.isStandardFontName(font.getName()) && !"ZapfDingbats".equals(font.getName()) && ByteStringCodec.isSimpleText(text)) {
                return true;
            }
        }

        for (int i = startRange; i <= endRange; i++) {
            char desiredCharacterCode = text.charAt(i);

            if (CharInfo.isIgnorable(desiredCharacterCode)) {
                continue;
            }

            Base glyphName = font.getCharMap().getGlyphName(desiredCharacterCode);

            if (glyphName == null || Base.areEqual(glyphName, MissingGlyphName.VALUE) || Base.areEqual(glyphName, BlankGlyphName.VALUE)) {
                return false;
            }
        }

        return true;
    }

    /// <summary>
    /// Not implemented; always returns null.
    /// </summary>
    /// <param name="fontName">The font name</param>
    /// <param name="isFontBold">Whether the font is bold</param>
    /// <param name="defaultFont">The default font</param>
    /// <returns>Always null</returns>
    public static FontSubstitution createFallbackFont(String fontName, boolean isFontBold, Document2 defaultFont) {
        return null;
    }

    /// <summary>
    /// Splits the given piece of text into a list of runs where each run is displayed by a single font.
    /// </summary>
    /// <param name="currentFont">The preferred font, used wherever it has a glyph for the character</param>
    /// <param name="text">The input text to be broken into runs</param>
    /// <returns>The runs in text order; characters accepted by CharInfo.isIgnorable belong to no run</returns>
    public static GenericList<FontRun> splitIntoRuns(FontProgram currentFont, String text) {
        // Runs are built left to right. A character goes to the preferred font whenever that font
        // has its glyph, so the preferred font takes over again as soon as it can.
        GenericList<FontRun> fontRuns = new GenericList<FontRun>();
        GenericDictionary<String, FontProgram> runFonts = new GenericDictionary<String, FontProgram>();//font name -> font mapping

        FontRun currentRun = null;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);

            if (CharInfo.isIgnorable(ch)) {
                continue;
            } else if (canDisplayChar(currentFont, ch)) {
                // Current character is supported by current font
                if (currentRun == null || currentRun.getFont() != currentFont) {
                    currentRun = new FontRun(text, currentFont);
                    fontRuns.addItem(currentRun);
                    currentRun.setStartIndex(i);
                }

                currentRun.setEndIndex(i);
            } else {
                // Current character is not supported by current font. Try to find a font to represent the character
                boolean runAlreadyExtended = false;
                FontProgram newFont = null;

                // A fallback run is extended only when it ended at the previous character, so an
                // ignorable character in between starts a new run. Example: for "aXYb", where only
                // one fallback font has X and Y, the runs are 0-0, 1-2 and 3-3.
                if (currentRun != null && currentRun.getFont() != currentFont && currentRun.getEndIndex() == i - 1 && canDisplayChar(currentRun.getFont(), ch)) {
                    // The font of the previous run supports the character too: extend that run
                    currentRun.setEndIndex(i);
                    runAlreadyExtended = true;
                }

                if (!runAlreadyExtended) {
                    // try out all fonts processed so far.
                    for (String fontName : runFonts.getKeys()) {
                        newFont = runFonts.get_Item(fontName);
                        if (!canDisplayChar(newFont, ch))
                            continue;

                        currentRun = new FontRun(text, newFont);
                        fontRuns.addItem(currentRun);
                        currentRun.setStartIndex(i);
                        currentRun.setEndIndex(i);
                        runAlreadyExtended = true;
                        break;
                    }

                }

                if (!runAlreadyExtended) {
                    // The regular style is searched for just this character, and the result is
                    // used without a further glyph check.
                    newFont = findFontForRange(text, 1, i, i);

                    currentRun = new FontRun(text, newFont);
                    fontRuns.addItem(currentRun);
                    currentRun.setStartIndex(i);
                    currentRun.setEndIndex(i);
                    runAlreadyExtended = true;
                }

                // Each font is recorded once by name. When the previous run was extended, newFont
                // stays null and nothing is added.
                if (newFont != null && !runFonts.containsKey(newFont.getName())) {
                    // remember the font for the following characters
                    runFonts.addItem(newFont.getName(), newFont);
                }
            }
        }

        return fontRuns;
    }

    /**
     * Unlike canDisplayRange, there is no standard-font shortcut and no ignorable check here.
     */
    private static boolean canDisplayChar(FontProgram font, char desiredCharacterCode) {
        Base glyphName = font.getCharMap().getGlyphName(desiredCharacterCode);

        return glyphName != null && Base.areNotEqual(glyphName, MissingGlyphName.VALUE) && Base.areNotEqual(glyphName, BlankGlyphName.VALUE);
    }

    private static boolean fitsCharRange(FontDictionary font, String fontName) {
        // A simple font with widths must have a width for every code from its first to its last char, and each character must lie in that range
        SimpleFont type1FontDescriptor = TypeConverter.asType(font, SimpleFont.class);
        if (type1FontDescriptor != null && type1FontDescriptor.getWidths() != null) {
            if (type1FontDescriptor.getWidths().size() < type1FontDescriptor.getFirstChar() - type1FontDescriptor.getLastChar() + 1) {
                return false;
            }

            // Each character must lie within FirstChar to LastChar inclusive. With 32 and 126, 'A'
            // (65) passes and character 233 fails. Fonts that are not simple, or have no widths,
            // pass unchecked.
            for (char ch : fontName.toCharArray()) {
                if (ch < type1FontDescriptor.getFirstChar() || ch > type1FontDescriptor.getLastChar()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * One stretch of text drawn with a single font program. text is the whole string passed to
     * splitIntoRuns, not the run's substring; startIndex and endIndex are inclusive indexes into
     * it.
     */
    public static class FontRun {
        private String text;
        private int startIndex;
        private int endIndex;

        private FontProgram font;

        public FontRun(String text, FontProgram font) {
            setText(text);
            setFont(font);
        }

        public String getText() {
            return this.text;
        }

        public void setText(String value)
        {
            text = value;
        }

        public int getStartIndex()
        {
            return startIndex;
        }

        public void setStartIndex(int value)
        {
            startIndex = value;
        }

        public int getEndIndex()
        {
            return endIndex;
        }

        public void setEndIndex(int value)
        {
            endIndex = value;
        }

        public FontProgram getFont()
        {
            return font;
        }

        public void setFont(FontProgram value)
        {
            font = value;
        }
    }
}
