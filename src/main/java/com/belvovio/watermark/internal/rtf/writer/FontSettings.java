package com.belvovio.watermark.internal.rtf.writer;

import java.awt.GraphicsEnvironment;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The settings by which a document finds the fonts it names.
 * <p>
 * The families installed on this machine are looked up once and kept; {@link #resetCache()}
 * drops them, so that a font installed since is found by the next look-up (an import calls it
 * before it starts).
 */
public class FontSettings {
    private Set<String> installedFamilies;

    /**
     * Whether a font family of this name (compared without case) is installed.
     */
    public synchronized boolean isFontInstalled(String family) {
        if (family == null || family.isEmpty()) {
            return false;
        }
        if (installedFamilies == null) {
            Set<String> names = new HashSet<>();
            for (String name : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
                names.add(name.toLowerCase(Locale.ROOT));
            }
            installedFamilies = names;
        }
        return installedFamilies.contains(family.toLowerCase(Locale.ROOT));
    }

    /**
     * Drops the kept list of installed families; the next look-up reads it again.
     */
    public synchronized void resetCache() {
        installedFamilies = null;
    }
}
