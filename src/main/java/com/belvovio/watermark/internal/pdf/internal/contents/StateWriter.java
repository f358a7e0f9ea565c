package com.belvovio.watermark.internal.pdf.internal.contents;

import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * Writes the graphics state operators of ISO 32000-1, 8.4.4 (Table 57) into a page's canvas:
 * line cap (J), miter limit (M), flatness (i), the transformation matrix (cm) and, through
 * an ExtGState of the page's resources (8.4.5), the blend mode (BM).
 */
public class StateWriter {
    /** The blend modes in the order of Table 136 and 137 (11.3.5). */
    private static final String[] BLEND_MODES = {"Normal", "Multiply", "Screen", "Overlay", "Darken",
            "Lighten", "ColorDodge", "ColorBurn", "HardLight", "SoftLight", "Difference", "Exclusion",
            "Hue", "Saturation", "Color", "Luminosity"};

    private final Page page;

    public StateWriter(Page page) {
        this.page = page;
    }

    private void write(String operator, double... operands) {
        Object[] values = new Object[operands.length];
        for (int i = 0; i < operands.length; i++) {
            values[i] = Double.valueOf(operands[i]);
        }
        page.canvas.getContentStream().operators().add(new ContentOperator.GenericOperator(operator, values));
    }

    /** J: 0 butt, 1 round, 2 projecting square cap (Table 54). */
    public void setLineCap(int cap) {
        write("J", cap);
    }

    public void setMiterLimit(float limit) {
        write("M", limit);
    }

    public void setFlatness(float flatness) {
        write("i", flatness);
    }

    public void concatMatrix(float a, float b, float c, float d, float e, float f) {
        page.canvas.getContentStream().operators().add(new ContentOperator.ConcatMatrix(a, b, c, d, e, f));
    }

    /** The blend mode of Table 136 and 137 by its place there (0 Normal, 1 Multiply, 2 Screen ...). */
    public void setBlendMode(int mode) {
        if (mode < 0 || mode >= BLEND_MODES.length) {
            throw new IllegalArgumentException("No blend mode " + mode);
        }
        PdfDictionary state = new PdfDictionary(page.getResources().getDictionary());
        state.put("Type", new PdfBoolean("ExtGState"));
        state.put("BM", new PdfBoolean(BLEND_MODES[mode]));
        page.canvas.getContentStream().operators().add(new ContentOperator.SetGraphicsState(addResource(page, "ExtGState", "GS", state)));
    }

    /**
     * Adds the dictionary to the page's resources of the category (ExtGState, Pattern, ...) under
     * the first free name of the prefix and a number, and gives that name.
     */
    public static String addResource(Page page, String category, String prefix, PdfEntry value) {
        PdfDictionary resources = page.getResources().getDictionary();
        PdfEntry entry = resources.resolveEntry(category);
        PdfDictionary names;
        if (entry != null && entry.isDictionary()) {
            names = entry.asDictionary();
        } else {
            names = new PdfDictionary(resources);
            resources.put(category, names);
        }
        int i = 0;
        while (names.containsKey(prefix + i)) {
            i++;
        }
        names.put(prefix + i, value);
        return prefix + i;
    }
}
