/*
 * Keeps a process-wide catalog of the fonts found in a configurable list of folders, and answers
 * the lookups declared by FontResolver from it. The folder list starts as the platform's system
 * font folders. setFontFolders replaces the list and discards the catalog and the cached default,
 * so the next lookup rebuilds them. getCatalog builds the catalog lazily by collecting every file
 * path under the folders into a FontCollection. When the catalog holds no usable font,
 * findFallbackFont switches back to the system folders for a time to find a default, then restores
 * the caller's folders.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

import com.belvovio.watermark.internal.pdf.internal.truetype.FontFile;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.Exceptions.OperationException;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.collections.KeyCollection;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.collections.StringDictionary;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.environment.DictionaryFactory;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.environment.PlatformInfo;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.io.DirectoryUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.typography.FontDefaults;
import com.belvovio.watermark.internal.shared.toolkit.core.runtime.util.StringComparer;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * Represents a font catalog for fonts installed on the system.
 */
public class SystemFontManager extends FontResolver {
    
    /**
     * Gets the system font folders.
     *
     * @return The system font folders.
     */
    public static String[] getSystemFontFolders() {
        // The platform code selects the folder list; any code other than the three handled raises
        // an OperationException.
        switch (PlatformInfo.getOperatingSystem()) {
            case 0:
                // Windows
                return new String[] {PlatformInfo.getSystemFontsFolder() };
            case 1: {
                // Unix
                GenericList<String> folders = new GenericList<String>();
                // Only Unix folders that currently exist are returned, so the result can be empty.
                for (String folder : DEFAULT_FONT_FOLDERS) {
                    if (DirectoryUtil.exists(folder)) {
                        folders.addItem(folder);
                    }
                }
                return (String[]) folders.toArray(new String[0]);
            }
            case 2:
                // Mac OS X
                return new String[] {"/Library/Fonts"};
            default:
                throw new OperationException("Unknown operating system.");
        }
    }

    private static final String[] DEFAULT_FONT_FOLDERS = new String[] {
            "/usr/share/fonts",
            "~/.fonts",
            "/usr/local/share/fonts",
            "/usr/X11R6/lib/X11/fonts",
    };
    private final Object lock = new Object();
    private String[] fontFolders;
    private boolean searchSubfolders;
    private FontMetrics2 defaultFont;
    private FontCollection fontCollection;

    private static final SystemFontManager INSTANCE = new SystemFontManager();

    /**
     * A RuntimeException from refresh does not stop the singleton from being created; in that case
     * fontFolders is left unset.
     */
    private SystemFontManager() {
        try {
            refresh();
        } catch (RuntimeException re) {
            // ignore
        }
    }

    /**
     * Sets locations of fonts.
     *
     * @param fontFolders      Folders where search fonts.
     * @param searchSubfolders Search files in subfolders.
     */
    public void setFontFolders(String[] fontFolders, boolean searchSubfolders) {
        if (fontFolders == null) {
            throw new ArgumentException("fontsFolders");
        }

        synchronized (lock) {
            this.fontFolders = fontFolders;
            this.searchSubfolders = searchSubfolders;
            // Clearing these forces getCatalog to rebuild from the new folders and
            // findFallbackFont to search for a default again.
            this.fontCollection = null;
            this.defaultFont = null;
        }
    }

    /**
     * Returns a copy of locations where fonts are searched.
     *
     * @return The font folders.
     */
    public String[] getFontFolders() {
        // A clone is returned, so changes to the returned array do not reach the stored list.
        return TypeHelper.cast(fontFolders.clone(), String[].class);
    }

    /**
     * Searches fonts in the system directories.
     */
    public void refresh() {
        setFontFolders(getSystemFontFolders(), true);
    }

    @Override
    public FontMetrics2 findExactFont(String familyName, int fontWeight) {
        return getCatalog().findFont(familyName, fontWeight);
    }

    @Override
    FontMetrics2 findDefaultFont(int fontWeight) {
        return getCatalog().findTimesNewRomanFont(fontWeight);
    }

    @Override
    public FontMetrics2 findFallbackFont() {
        FontMetrics2 font = getCatalog().findAnyFont();
        if (font == null) {
            // The default is searched for once and cached until the folders change again.
            if (this.defaultFont == null) {
                // The caller's folders are saved because refresh replaces them with the system
                // folders and also clears the catalog.
                String[] fontFolders = this.fontFolders;
                boolean searchSubfolders = this.searchSubfolders;

                refresh();

                defaultFont = findDefaultFont(0);
                if (defaultFont == null) {
                    // If Times New Roman is missing from the system folders, the family named by
                    // FontDefaults is tried with weight 0.
                    defaultFont = getCatalog().findFont(FontDefaults.getInstance().getDefaultFamily().getName(), 0);
                }

                FontMetrics2 resolvedDefault = defaultFont;

                // Restoring the folders clears defaultFont along with the catalog, so the found
                // font is held in a local and written back afterwards. Without that reassignment,
                // the search would run again on every later call that reaches this branch.
                setFontFolders(fontFolders, searchSubfolders);

                defaultFont = resolvedDefault;
            }

            return defaultFont;
        }

        return font;
    }

    private FontCollection getCatalog() {
        // Double-checked creation under the same lock that setFontFolders uses.
        if (fontCollection == null) {
            synchronized (lock) {
                if (fontCollection == null) {
                    fontCollection = buildCatalog();
                }
            }
        }
        return fontCollection;
    }

    private FontCollection buildCatalog() {
        String[] fontFolders;
        boolean searchSubfolders;

        // The folder list and the subfolder flag are copied together under the lock, so both come
        // from the same setFontFolders call while the slow directory scan runs unlocked.
        synchronized (lock) {
            fontFolders = getFontFolders();
            searchSubfolders = this.searchSubfolders;
        }

        // Each file path is stored as both key and value, so a file reached through two folders is
        // listed once.
        StringDictionary catalog = DictionaryFactory.create();

        for (String fontFolder : fontFolders) {
            if (Strings.isNotNullOrEmpty(fontFolder)) {

                collectFonts(fontFolder, searchSubfolders, catalog);

                // On Windows, when a configured folder is one of the system font folders,
                // PlatformInfo.registerFonts is also asked to add entries to the catalog. The
                // break keeps that from happening twice for one folder.
                if (PlatformInfo.getOperatingSystem() == 0) {

                    String[] systemFontFolders = getSystemFontFolders();

                    for (String systemFontFolder : systemFontFolders) {
                        if (StringComparer.areEqual(systemFontFolder, fontFolder)) {
                            PlatformInfo.registerFonts(catalog);
                            break;
                        }
                    }
                }
            }
        }

        GenericList<FontFile> sources = new GenericList<FontFile>();
        for (String installedFont : (KeyCollection<String>) catalog.getKeys()) {
            sources.addItem(new LocalFontFile(installedFont));
        }

        return new FontCollection((FontFile[]) sources.toArray(new FontFile[0]));
    }

    private static void collectFonts(String rootFolder, boolean searchSubfolders, StringDictionary catalog) {
        // An error in a folder abandons the rest of that folder, including its subfolders. Files
        // already added stay in the catalog, and a failing subfolder is caught by its own call, so
        // its siblings are still scanned.
        try {
            String[] fontFiles = DirectoryUtil.getFiles(rootFolder);
            for (String fontFile : fontFiles) {
                catalog.set(fontFile, fontFile);
            }

            // Once the flag is set, subfolders are searched recursively to any depth.
            if (searchSubfolders) {
                String[] subFolders = DirectoryUtil.getDirectories(rootFolder);
                for (String subFolder : subFolders) {
                    collectFonts(subFolder, true, catalog);
                }
            }
        } catch (RuntimeException ex) {
            // ignore
        }
    }

    public static SystemFontManager getInstance() {
        return INSTANCE;
    }
}
