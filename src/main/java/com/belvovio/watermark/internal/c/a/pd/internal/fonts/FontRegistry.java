/*
 * Keeps a per-thread catalogue of fonts, keyed by normalized names, for looking fonts up by family
 * or full name. The first getInstance call on a thread builds the registry and loads it. Built-in
 * metrics and a bundled face from class-path resources go into standardFonts. Then the folders
 * from PdfDocument.getLocalFontPaths are walked, or only searched for Arial and Times patterns
 * when preferSystemFonts is set, and each face is indexed by family and full name. Lookups try the
 * standard fonts, then family and full names, then the name with style words removed, and scan the
 * folders on a miss if they were not yet scanned; a provider font-change event empties every map
 * until the next load.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.FontSources;
import com.belvovio.watermark.internal.pdf.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.Document2;
import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.FileFontSource;
import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.FontFileDefinition;
import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.MemoryFontSource;
import com.belvovio.watermark.internal.pdf.internal.ms.System.AddressList;
import com.belvovio.watermark.internal.system.EventHandler;
import com.belvovio.watermark.internal.system.Strings;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FontRegistry {

    /**
     * The static block turns off parent handlers, so records logged here do not reach the root
     * logger's handlers.
     */
    private static final Logger LOGGER = Logger.getLogger(FontRegistry.class.getName());
    /**
     * Forwards the font provider's fontsChanged event to onFontsChanged, which empties every font
     * map; it is subscribed in the constructor.
     */
    private EventHandler changeListener = new EventHandler<AddressList>() {
        @Override
        public void invoke(Object sender, AddressList e) {
            onFontsChanged(sender, e);
        }
    };
    /**
     * Family names known to Java's graphics environment, each mapped to itself; refilled after
     * each successful registration and read by ensureFamilyRegistered.
     */
    private final Map<String, String> fontFamilyNames = new HashMap<String, String>();

    static {
        LOGGER.setUseParentHandlers(false);
    }

    /**
     * Each thread that calls getInstance gets, loads and keeps its own registry and maps.
     */
    private static ThreadLocal<FontRegistry> instance = new ThreadLocal<FontRegistry>();
    private static final String STANDART_FONTS_PATH = "/com/belvovio/watermark/internal/c/a/pd/engine/commondata/text/fonts/StandartFonts";
    private static final String GEO_MONO_FONT_PATH = "/com/belvovio/watermark/internal/c/a/pd/internal/foundation/geo_1.ttf";
    private static final String DJVU_DINGBATS = "DjVuDingbats";
    private static final String DJVU_DINGBATS_FILENAME = "djVuDingbats.ttf";
    private static final String BPG_ARIAL = "BPGArial";
    private static final String TIMES_NEW_ROMAN = "Times";

    /**
     * Set once the local font folders have been walked; lookups and getInstalledFonts scan on
     * demand while it is false, and clearCache resets it. loadMatchingFonts leaves it false.
     */
    private boolean localFontsScanned = false;

    /**
     * Chooses at load time between the pattern search of loadMatchingFonts and the full folder
     * walk of loadSystemFonts.
     */
    private static boolean preferSystemFonts = false;

    /**
     * Scanned faces keyed by normalized family name, plus extra keys with a trailing Regular
     * removed.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, Document2> fontsByFamily = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, Document2>();
    /**
     * Scanned faces keyed by normalized full name.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, Document2> fontsByFullName = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, Document2>();
    /**
     * Built-in faces from loadStandardFonts, keyed by normalized family name; the first face added
     * for a key keeps it.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, Document2> standardFonts = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, Document2>();

    /**
     * Volatile so ensureLoaded can skip the lock once loading is done; loadFonts checks it again
     * under the lock.
     */
    private volatile boolean loaded = false;
    /**
     * Guards loading, clearing and getInstalledFonts.
     */
    private Object lock = new Object();

    private com.belvovio.watermark.internal.pdf.text.FontLoader fontLoader = new com.belvovio.watermark.internal.pdf.text.FontLoader();
    private com.belvovio.watermark.internal.pdf.text.FontProvider fontProvider = new com.belvovio.watermark.internal.pdf.text.FontProvider();
    
    /**
     * Font file paths that the graphics environment refused to register, so registerFontFile does
     * not offer them again.
     */
    private final List<String> bannedFontPaths = new ArrayList<String>();

    /**
     * Fonts are not loaded here; getInstance calls ensureLoaded after construction.
     */
    private FontRegistry() {

        fontProvider.setFontSources(new FontSources());
        fontProvider.fontsChanged.add(changeListener);

        loadFontFamilyNames();
        LOGGER.log(Level.INFO, "FontRegistry.  getAvailableFontFamilyNames().length " + GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames().length);

    }

    private void loadFontFamilyNames() {
    	String[] names = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        for(String name : names) {
        	fontFamilyNames.put(name, name);
    	}
    }

    /**
     * Synchronized on the class, so creation and first loading run one thread at a time even
     * though each thread gets its own registry. Each call also reloads the maps if clearCache
     * emptied them.
     */
    public static synchronized FontRegistry getInstance() {
        if (instance.get() == null) {
            instance.set(new FontRegistry());
        }

        instance.get().ensureLoaded();
        return instance.get();
    }

    public com.belvovio.watermark.internal.pdf.text.FontLoader getFontLoader() {
        return fontLoader;
    }

    /**
     * Runs the full search of lookupFont: standard fonts, scanned fonts and a folder scan on
     * demand, matching by family or full name.
     */
    public Document2 getFont(String fontName) {
        return findFont(fontName, false);
    }

    public Document2 findFont(String fontName, boolean tryLoad) {
        return lookupFont(fontName, tryLoad, false);
    }

    /**
     * Example: "Arial,Bold" normalizes to "ArialBold"; when no standard, family or full-name key
     * matches it, "Arial" is tried with the style words removed. With tryLoad set only the
     * standard fonts are searched. Lookups do not call ensureLoaded, so after clearCache the maps
     * stay empty until getInstance runs again.
     */
    public Document2 lookupFont(String fontName, boolean tryLoad, boolean fullNameOnly) {
        fontName = normalizeFontName(fontName);
        String baseFontName = null;
    
        Document2 font = findInMap(standardFonts, fontName, fullNameOnly);
        if (font != null) {
            return font;
        }
    
        if (!tryLoad) {
    
            font = findFontByName(fontName, fullNameOnly);
            if (font == null) {
                baseFontName = toBaseFontName(fontName);
                font = findFontByName(baseFontName, fullNameOnly);
            }
    
            // A miss before any folder scan triggers the scan, then both names are tried again.
            if (font == null && !localFontsScanned) {
                loadSystemFonts();
                font = findFontByName(fontName, fullNameOnly);
                if (font == null)
                	font = findFontByName(baseFontName, fullNameOnly);
            }
    
        }
    
        return font;
    }

    /**
     * A null or empty family or full name only skips the keys built from it.
     */
    private void indexFont(Document2 font) {
        if (font.getFamilyName() != null && !Strings.equals(font.getFamilyName(), Strings.EMPTY) ) {
            String fontFamily = normalizeFontName(font.getFamilyName());

            // A family's name stands for its regular face: a bold, italic or oblique face takes
            // the family's key only while no upright face of it holds the key.
            if (!fontsByFamily.containsKey(fontFamily) || !isStyledFace(font)
                    || isStyledFace(fontsByFamily.getItem(fontFamily))) {
                // Example: if Arial Bold is indexed first it takes "Arial"; Arial regular then
                // replaces it, and a later Arial Italic does not.
                fontsByFamily.setItem(fontFamily, font);
            }
            ensureFamilyRegistered(font);

            // A family normalized to "OpenSansRegular" is also keyed as "OpenSans" by cutting the
            // seven letters of Regular; this key is set without the styled-face rule.
            if (fontFamily.endsWith("Regular")) {
                fontsByFamily.setItem(fontFamily.substring(0, fontFamily.length() - 7), font);
                ensureFamilyRegistered(font);
            }
        }

        if (font.getFullName() != null && !Strings.equals(font.getFullName(), Strings.EMPTY)) {
            String fullName = normalizeFontName(font.getFullName());
            fontsByFullName.setItem(fullName, font);
            ensureFamilyRegistered(font);

            // A full name ending in Regular goes into the family map under the shortened name, so
            // "ArialRegular" also gives the family key "Arial".
            if (fullName.endsWith("Regular")) {
                fontsByFamily.setItem(fullName.substring(0, fullName.length() - 7), font);
                ensureFamilyRegistered(font);
            }
        }
    }

    /**
     * Compares the raw family name, not the normalized one, with the graphics environment's names.
     * A name that contains it or is contained in it counts as present, so "Arial" is taken as
     * known when "Arial Black" is installed; only a family with no such overlap is registered.
     */
    private void ensureFamilyRegistered(Document2 font) {
		if (fontFamilyNames.get(font.getFamilyName()) == null) {
			for (String family : fontFamilyNames.keySet()) {
				String familyName = fontFamilyNames.get(family);

				if (familyName.contains(font.getFamilyName())) {
					return;
				}
				if (font.getFamilyName().contains(familyName)) {
					return;
				}
			}
			registerFontFile(font);
		}
	}

	private void registerFontFile(Document2 font) {
		// Only the first file definition is looked at, and only when its source is a
		// FileFontSource; faces from other sources are not registered.
		if (font.getFileDefinitions()[0].getSource() instanceof FileFontSource) {
			try {
				FileFontSource fontPath = (FileFontSource) font.getFileDefinitions()[0].getSource();
				Font newfont = Font.createFont(Font.TRUETYPE_FONT, new File(fontPath.getFilePath()));
				// A path refused once is skipped on later calls.
				if (!bannedFontPaths.contains(fontPath.getFilePath())) {
					if (GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(newfont)) {
						// Refreshes the known family names so later faces of the newly registered
						// family are not registered again.
						loadFontFamilyNames();
						LOGGER.log(Level.INFO, "addFontToInstalledFonts (" + newfont.getFamily() + ")" + GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames().length);
					} else {
						bannedFontPaths.add(fontPath.getFilePath());
						LOGGER.log(Level.INFO, "added banedFontNames (" + fontPath.getFilePath() + ")");
					}
				}
			} catch (FontFormatException e) {
				// Read and format failures are only logged; the face stays indexed.
				LOGGER.log(Level.INFO, "Unsupported font in the font path for the font:" + font.getFamilyName(), e);
			} catch (IOException e) {
				LOGGER.log(Level.INFO, "Cannot open the font from the font path for the font:" + font.getFamilyName(), e);
			}
		}
	}

	private void addStandardFont(Document2 font) {
        if (font.getFamilyName() != null && !Strings.equals(font.getFamilyName(), Strings.EMPTY)) {
            String fontFamily = normalizeFontName(font.getFamilyName());

            if (!standardFonts.containsKey(fontFamily)) {
                standardFonts.addItem(fontFamily, font);
            }
        }
    }

    private void ensureLoaded() {
        if (!loaded) {
            long start = 0L;
            loadFonts();
        }
    }

    private void onFontsChanged(Object sender, AddressList e) {
        clearCache();
    }

    /**
     * Standard fonts load before the scanned ones, and loaded is set only after both, so a load
     * that throws leaves it false and the next getInstance tries again.
     */
    private void loadFonts() {
        synchronized (lock) {
            if (!loaded) {
                loadStandardFonts();
                if (preferSystemFonts) {
                    loadMatchingFonts();
                } else {
                    loadSystemFonts();
                }
                loaded = true;
            }
        }
    }

    /**
     * The installed fonts, one a family (the font paths scanned first where they were not yet), in
     * the order of their family names.
     */
    public List<Document2> getInstalledFonts() {
        synchronized (lock) {
            ensureLoaded();
            if (!localFontsScanned) {
                loadSystemFonts();
            }
            // One entry per key of fontsByFamily, so a face also keyed by its Regular-less name
            // appears once for each key.
            List<Document2> fonts = new ArrayList<Document2>();
            for (String family : fontsByFamily.getKeys()) {
                fonts.add(fontsByFamily.get_Item(family));
            }
            return fonts;
        }
    }

    /**
     * Also run from the font provider's change event. Resetting both flags makes the next
     * ensureLoaded reload everything and the next lookup rescan the folders.
     */
    public void clearCache() {
        synchronized (lock) {

            standardFonts.clear();
            fontsByFamily.clear();
            fontsByFullName.clear();
          
            loaded = false;
            localFontsScanned = false;
        }
    }

    /**
     * Each face's metrics come from a class-path AFM resource; a missing resource yields an empty
     * byte array rather than an error, as readResource shows.
     */
    private void loadStandardFonts() {
        String prefix = STANDART_FONTS_PATH;

        addStandardFont(new Document2("Courier", Strings.EMPTY, 1, new FontFileDefinition("afm", new MemoryFontSource(readResource(prefix + "/Courier.afm")))));
        addStandardFont(new Document2("Courier-Bold", Strings.EMPTY, 1, new FontFileDefinition("afm", new MemoryFontSource(readResource(prefix + "/Courier-Bold.afm")))));
        addStandardFont(new Document2("Courier-BoldOblique", Strings.EMPTY, 1, new FontFileDefinition("afm", new MemoryFontSource(readResource(prefix + "/Courier-BoldOblique.afm")))));
        addStandardFont(new Document2("Courier-Oblique", Strings.EMPTY, 1, new FontFileDefinition("afm", new MemoryFontSource(readResource(prefix + "/Courier-Oblique.afm")))));
        addStandardFont(new Document2("Helvetica", Strings.EMPTY, 1, new FontFileDefinition("afm", new MemoryFontSource(readResource(prefix + "/Helvetica.afm")))));
        addStandardFont(new Document2("Helvetica-Bold", Strings.EMPTY, 1, new FontFileDefinition("afm", new MemoryFontSource(readResource(prefix + "/Helvetica-Bold.afm")))));
        addStandardFont(new Document2("Helvetica-BoldOblique", Strings.EMPTY, 1, new FontFileDefinition("afm", new MemoryFontSource(readResource(prefix + "/Helvetica-BoldOblique.afm")))));
        addStandardFont(new Document2("Helvetica-Oblique", Strings.EMPTY, 1, new FontFileDefinition("afm", new MemoryFontSource(readResource(prefix + "/Helvetica-Oblique.afm")))));

        // The Times-Roman metrics are read once and handed to both the Times-Roman entry and the
        // Times alias, keyed TimesRoman and Times.
        byte[] timesAfm = readResource(prefix + "/Times-Roman.afm");
        addStandardFont(new Document2("Times-Roman", Strings.EMPTY, 1, new FontFileDefinition("afm", new MemoryFontSource(timesAfm))));
        addStandardFont(new Document2(TIMES_NEW_ROMAN, Strings.EMPTY, 1, new FontFileDefinition("afm", new MemoryFontSource(timesAfm))));
        addStandardFont(new Document2("Times-Bold", Strings.EMPTY, 1, new FontFileDefinition("afm", new MemoryFontSource(readResource(prefix + "/Times-Bold.afm")))));
        addStandardFont(new Document2("Times-BoldItalic", Strings.EMPTY, 1, new FontFileDefinition("afm", new MemoryFontSource(readResource(prefix + "/Times-BoldItalic.afm")))));
        addStandardFont(new Document2("Times-Italic", Strings.EMPTY, 1, new FontFileDefinition("afm", new MemoryFontSource(readResource(prefix + "/Times-Italic.afm")))));
        addStandardFont(new Document2("Symbol", Strings.EMPTY, 1, new FontFileDefinition("afm", new MemoryFontSource(readResource(prefix + "/Symbol.afm")))));
        addStandardFont(new Document2("ZapfDingbats", Strings.EMPTY, 1, new FontFileDefinition("afm", new MemoryFontSource(readResource(prefix + "/ZapfDingbats.afm")))));

        // The one TrueType face here, read from its own resource and listed under the BPGArial
        // name.
        addStandardFont(new Document2(BPG_ARIAL, Strings.EMPTY, 0, new FontFileDefinition("ttf", new MemoryFontSource(readResource(GEO_MONO_FONT_PATH)))));
    }

    private void loadBundledFonts() {
        String prefix = STANDART_FONTS_PATH + "/";

        // The format call puts the prefix before the file name, giving
        // STANDART_FONTS_PATH/djVuDingbats.ttf. It goes through indexFont, so it lands in the
        // family and full-name maps rather than standardFonts.
        indexFont(new Document2(DJVU_DINGBATS, Strings.EMPTY, 0, new FontFileDefinition("ttf", new MemoryFontSource(readResource(Strings.format("{0}" + DJVU_DINGBATS_FILENAME, new Object[]{prefix}))))));
    }

    /**
     * Clears the family map but not the full-name map, so full-name keys from an earlier scan
     * stay. The bundled face is indexed after the folders.
     */
    private void loadSystemFonts() {
        if (fontsByFamily.size() != 0) {
            fontsByFamily.clear();
        }
        
        for (String fontFolder : PdfDocument.getLocalFontPaths()) {
            scanFontDirectory(fontFolder);
        }
        
        loadBundledFonts();
        localFontsScanned = true;
    }

    private void loadMatchingFonts() {
        // Two patterns, Arial* and times*, passed to a pattern scanner for each local font path.
        String[] templateFonts = {Strings.concat(new String[]{"Arial", "*"}), Strings.concat(new String[]{"times", "*"})};
        List<Document2> foundFonts = new ArrayList<Document2>();

        for (String fontFolder : PdfDocument.getLocalFontPaths()) {
            foundFonts.addAll(Arrays.asList(new com.belvovio.watermark.internal.pdf.internal.fontdefinitions.FontPatternScanner(fontFolder, templateFonts).getFonts()));
        }
        for (Document2 font : foundFonts) {
            indexFont(font);
        }
    }

    /**
     * Copies a class-path resource in 1024-byte chunks until read returns no bytes. A missing
     * resource gives a null stream; the read and the close then fail, both errors are logged, and
     * an empty array comes back, so callers get no exception for a bad path.
     */
    public static byte[] readResource(String resourceName) {
		ByteArrayOutputStream tempOutputStream = new ByteArrayOutputStream();
		InputStream inputStream = FontRegistry.class.getResourceAsStream(resourceName);
		try {
			int bufSize = 1024;
			int bytesRead = 0;
			byte[] buffer = new byte[bufSize];
			while ((bytesRead = inputStream.read(buffer)) > 0) {
				tempOutputStream.write(buffer, 0, bytesRead);
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception occur", e);
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
				LOGGER.log(Level.INFO, "Exception occur", e);
			}
		}

		byte[] result = tempOutputStream.toByteArray();
		return result;
	}

    /**
     * Removes every hyphen, space and comma, so "Times New Roman" and "Times-New-Roman" both give
     * "TimesNewRoman".
     */
    public static String normalizeFontName(String name) {
        String result = Strings.replace(Strings.replace(Strings.replace(name, "-", Strings.EMPTY), " ", Strings.EMPTY), ",", Strings.EMPTY);

        // Drops a subset prefix of six upper-case letters followed by '+'
        if (result.length() > 6 && result.charAt(6) == '+') {
            // Example: "ABCDEF+Arial" has '+' at index 6 and six upper-case letters before it, so
            // the first seven characters go, leaving "Arial"; "AbCDEF+Arial" stays whole.
            for (int i = 0; i < 6; i++) {
                if (!Character.isUpperCase(result.charAt(i))) {
                    return result;
                }
            }
            result = Strings.remove(result, 0, 7);
        }

        return result;
    }

    private static String toBaseFontName(String name) {
        return stripStyleWords(name);
    }

    /**
     * Removal is case-sensitive and works inside longer names: "ArialBoldItalic" gives "Arial",
     * while "arialbold" is unchanged.
     */
    public static String stripStyleWords(String name) {
        name = Strings.replace(name, "Bold", Strings.EMPTY);
        name = Strings.replace(name, "Italic", Strings.EMPTY);
        name = Strings.replace(name, "Oblique", Strings.EMPTY);
        return Strings.trim(name);
    }

    /**
     * Walks the folder tree depth first; a scanner failure on one folder is logged and its
     * subfolders are still walked. A missing path or a plain file ends that branch.
     */
    private void scanFontDirectory(String fontFolder) {
        File folder = new File(fontFolder);
        if (!folder.exists() || !folder.isDirectory()) {
            return;
        }

        try {
			com.belvovio.watermark.internal.pdf.internal.fontdefinitions.FontFolderScanner loader = new com.belvovio.watermark.internal.pdf.internal.fontdefinitions.FontFolderScanner(fontFolder);
            Document2[] fonts = loader.getFonts();
            for (Document2 font : fonts) {
                indexFont(font);
            }
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Exception occur", ex);
        }

        File[] subfolders = folder.listFiles();
        // listFiles gives null when the folder cannot be listed.
        if (subfolders == null || subfolders.length <= 0) {
            return;
        }

        for (File childFolder : subfolders) {
            if (childFolder.isDirectory()) {
                scanFontDirectory(childFolder.getAbsolutePath());
            }
        }
    }

    /** Whether the face's full name tells a bold, italic or oblique face of its family. */
    private static boolean isStyledFace(Document2 font) {
        // A face with no full name counts as upright; lower-casing with the root locale keeps the
        // match independent of the default locale.
        String name = font.getFullName() == null ? "" : font.getFullName().toLowerCase(java.util.Locale.ROOT);
        return name.contains("bold") || name.contains("italic") || name.contains("oblique");
    }

    private Document2 findInMap(com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, Document2> fonts, String fontName, boolean exactMatch) {
        // A name the map does not hold gives no font here (the map's indexer throws for it).
        Document2 font = fonts.containsKey(fontName) ? fonts.getItem(fontName) : null;
        if (font != null) {
            return font;
        }

        // On a miss each key is compared with Strings.compare, the caller's flag passed through,
        // and the first key in the map's order that compares equal wins.
        for (String key : fonts.getKeys()) {
            if (Strings.compare(key, fontName, exactMatch) == 0) {
                return fonts.getItem(key);
            }
        }

        return null;
    }

    /**
     * Family keys win over full-name keys when both match.
     */
    private Document2 findFontByName(String fontName, boolean exactMatch) {
        Document2 font = findInMap(fontsByFamily, fontName, exactMatch);
        if (font == null) {
            font = findInMap(fontsByFullName, fontName, exactMatch);
        }
        
        return font;
    }

}
