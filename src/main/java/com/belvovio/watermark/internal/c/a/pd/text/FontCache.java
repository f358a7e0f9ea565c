package com.belvovio.watermark.internal.c.a.pd.text;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontRegistry;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The installed font programs a document's text is set in. A program is read from its font file
 * each time a text asks for it, except while mass changes are under way (a layout placing many
 * texts, from beginMassChanges to the endMassChanges that closes it): then each is read once and
 * kept, and let go when they end, so the document does not hold font files for its lifetime.
 */
public final class FontCache {
    private final Map<String, FontProgram> programs = new HashMap<String, FontProgram>();
    private int massChanges;

    FontCache() {
    }

    /** Mass changes begin (they nest: each begin is closed by an end). */
    public synchronized void beginMassChanges() {
        massChanges++;
    }

    /** Mass changes end; the programs kept are let go when the outermost ends. */
    public synchronized void endMassChanges() {
        if (massChanges > 0 && --massChanges == 0) {
            programs.clear();
        }
    }

    /** Lets go of the programs kept, which are read again when next asked for. */
    public synchronized void reset() {
        programs.clear();
    }

    /** Whether mass changes are under way. */
    public synchronized boolean isInMassChanges() {
        return massChanges > 0;
    }

    /**
     * The program of the installed font of the name (the font registry's), or null where none
     * answers to it; read once while mass changes are under way.
     */
    public synchronized FontProgram getProgram(String fontName) {
        if (fontName == null) {
            return null;
        }
        if (massChanges > 0 && programs.containsKey(fontName)) {
            return programs.get(fontName);
        }
        FontProgram program = PdfPageFactory.toFontProgram(FontRegistry.getInstance().getFont(fontName));
        if (massChanges > 0) {
            programs.put(fontName, program);
        }
        return program;
    }
}
