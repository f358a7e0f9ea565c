/*
 * Models a PDF launch action that names a file to open. An instance either wraps an existing
 * action dictionary or builds a new one from a file name, writing the action type and a file
 * specification entry. getFile reads the name back.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;

/**
 * Represents launch action.
 */
public final class LaunchAction extends PdfAction {

    /**
     * A Win sub-dictionary, when present, is searched instead of the top level. A string F is
     * returned directly; a file specification dictionary gives its UF entry in preference to F;
     * anything else gives null.
     */
    public String getFile() {
        PdfDictionary dict = getEngineDict();
        if (getEngineDict().containsKey("Win"))
            dict = getEngineDict().getEntry("Win").toDictionary();
        PdfEntry file = dict.getEntry("F");
        if (file.toPdfString() != null)
            return file.toPdfString().getString();
        else if (file.toDictionary() != null) {
            if (file.toDictionary().containsKey("UF"))
                return ObjectProperties.getString(file.toDictionary(), "UF");
            else
                return ObjectProperties.getString(file.toDictionary(), "F");
        } else
            return null;
    }

    /**
     * Initializes a new instance of the {@link LaunchAction} class.
     *
     * @param fileName File to launch.
     */
    public LaunchAction(String fileName) {
        setupLaunch(new PdfStructure(), fileName);
    }

    private void setupLaunch(PdfDocument doc, String fileName) {
        ThemeContext ctx = new ThemeContext(fileName);
        // Content inclusion is turned off before the specification entry is created from the file
        // name.
        ctx.setIncludeContents(false);
        PdfEntry fs = ctx.createEntry(doc);
        setEngineDict(new PdfCopyContext(doc));
        getEngineDict().put("S", new PdfBoolean("Launch"));
        getEngineDict().put("F", fs);

    }

    LaunchAction(PdfDictionary action) {
        setEngineDict(action);
    }
}
