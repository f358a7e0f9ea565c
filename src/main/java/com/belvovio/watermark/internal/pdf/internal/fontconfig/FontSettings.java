package com.belvovio.watermark.internal.pdf.internal.fontconfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Where the font engine looks for the font files of the system: the folders, and whether their
 * subfolders are searched too. One setting for the process.
 */
public final class FontSettings {
    private static final FontSettings INSTANCE = new FontSettings();

    private List<String> fontPaths = new ArrayList<String>();
    private boolean recursive;

    private FontSettings() {
    }

    public static FontSettings getInstance() {
        return INSTANCE;
    }

    /** The folders searched become paths; with recursive, their subfolders are searched as well. */
    public synchronized void setFontPaths(String[] paths, boolean recursive) {
        this.fontPaths = new ArrayList<String>(Arrays.asList(paths));
        this.recursive = recursive;
    }

    /** The folders searched, in order. */
    public synchronized List<String> getFontPaths() {
        return Collections.unmodifiableList(new ArrayList<String>(fontPaths));
    }

    /** Whether the subfolders of the folders are searched as well. */
    public synchronized boolean isRecursive() {
        return recursive;
    }
}
