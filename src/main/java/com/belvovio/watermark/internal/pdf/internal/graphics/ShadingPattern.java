package com.belvovio.watermark.internal.pdf.internal.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.colors.RgbColor;
import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.pattern.PdfColorSpace;
import com.belvovio.watermark.internal.pdf.internal.document.PdfDocumentBase;
import com.belvovio.watermark.internal.pdf.internal.functions.PdfFunction;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;

/**
 * The two objects of a shading used as a fill (ISO 32000-1 8.7.4.5.3 and 8.7.3.3), each an
 * indirect object of the document: made from a colour space, a background colour, a function and
 * the axis, an axial shading dictionary (ShadingType 2, the Background in the colour space's
 * components, 0 to 1); made from a shading, the shading pattern that paints it (PatternType 2).
 */
public class ShadingPattern {
    private final PdfEntry entry;

    public ShadingPattern(PdfDocumentBase document, PdfColorSpace colorSpace, RgbColor background,
            PdfFunction function, double[] coords) {
        PdfStructure registrar = document.getObjectManager().getRegistrar();
        PdfDictionary shading = new PdfDictionary(registrar);
        shading.put("ShadingType", new PdfNameValue(2));
        shading.put("ColorSpace", new PdfBoolean(colorSpace.getName()));
        if (background != null) {
            PdfArrayImpl components = new PdfArrayImpl(registrar);
            components.add(new PdfNameValue(background.getRed() / 255.0));
            components.add(new PdfNameValue(background.getGreen() / 255.0));
            components.add(new PdfNameValue(background.getBlue() / 255.0));
            shading.put("Background", components);
        }
        PdfArrayImpl axis = new PdfArrayImpl(registrar);
        for (double c : coords) {
            axis.add(new PdfNameValue(c));
        }
        shading.put("Coords", axis);
        shading.put("Function", function.getReference());
        this.entry = registrar.register(shading);
    }

    public ShadingPattern(PdfDocumentBase document, PdfEntry shading) {
        PdfStructure registrar = document.getObjectManager().getRegistrar();
        PdfDictionary pattern = new PdfDictionary(registrar);
        pattern.put("Type", new PdfBoolean("Pattern"));
        pattern.put("PatternType", new PdfNameValue(2));
        pattern.put("Shading", shading);
        this.entry = registrar.register(pattern);
    }

    /** The object's indirect entry. */
    public PdfEntry getReference() {
        return entry;
    }
}
