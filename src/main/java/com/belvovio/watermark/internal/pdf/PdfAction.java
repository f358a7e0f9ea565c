package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * An action (ISO 32000-1, 12.6): an action dictionary whose /S names what it does. The kinds
 * the document model knows get their own class; any other stands as a plain action over its
 * dictionary.
 */
public class PdfAction {
    private PdfDictionary engineDict;

    protected PdfAction() {
    }

    PdfAction(PdfDictionary action) {
        engineDict = action;
    }

    PdfDictionary getEngineDict() {
        return engineDict;
    }

    void setEngineDict(PdfDictionary value) {
        engineDict = value;
    }

    /**
     * The action dictionary.
     */
    public PdfDictionary getDictionary() {
        return engineDict;
    }

    /**
     * The action an action dictionary holds, by its /S (12.6.4), or null for no dictionary.
     */
    public static PdfAction create(PdfDictionary action) {
        if (action == null) {
            return null;
        }
        PdfEntry type = action.get("S");
        String name = type == null ? null : type.getObject().getName();
        if ("GoTo".equals(name)) {
            return new GoToAction(action);
        }
        if ("URI".equals(name)) {
            return new UriAction(action);
        }
        if ("Launch".equals(name)) {
            return new LaunchAction(action);
        }
        if ("JavaScript".equals(name)) {
            return new JavaScriptAction(action);
        }
        return new PdfAction(action);
    }

    /** The same as create. */
    public static PdfAction fromDictionary(PdfDictionary action) {
        return create(action);
    }
}
