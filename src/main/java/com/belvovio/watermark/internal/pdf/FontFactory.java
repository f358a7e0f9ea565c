package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.StandardFontProgram;
import java.util.Locale;

/**
 * Fonts by name from the standard Type 1 fonts a reader has without embedding (ISO 32000-1,
 * 9.6.2.2). A family or a name of a common substitute is taken to the standard font of the same
 * design, as readers do: Arial to Helvetica, Times New Roman to Times, Courier New to Courier, and
 * the generic families serif, sans-serif and monospace to Times, Helvetica and Courier; a
 * style suffix (-Bold, -Italic, -Oblique, -BoldItalic, ",Bold" ...) picks the face.
 */
public final class FontFactory {
    private static final int BOLD = 1;
    private static final int ITALIC = 2;

    private FontFactory() {
    }

    /** The font of that name; an ArgumentException where no standard font answers to it. */
    public static PdfFont getFont(String name) {
        PdfFont font = findFont(name);
        if (font == null) {
            throw new ArgumentException("Font " + name + " was not found");
        }
        return font;
    }

    /** The font of that name, or null where no standard font answers to it. */
    public static PdfFont findFont(String name) {
        if (name == null) {
            return null;
        }
        String compact = name.replace(" ", "").replace(',', '-');
        // the generic families (CSS Fonts 4, 4.2) take the standard font of their design
        String generic = compact.toLowerCase(Locale.ROOT);
        if (generic.equals("serif")) {
            return createFont("Times", 0);
        } else if (generic.equals("sans-serif")) {
            return createFont("Helvetica", 0);
        } else if (generic.equals("monospace")) {
            return createFont("Courier", 0);
        }
        int style = 0;
        String family = compact;
        int dash = compact.indexOf('-');
        if (dash > 0) {
            family = compact.substring(0, dash);
            String suffix = compact.substring(dash + 1).toLowerCase(Locale.ROOT);
            if (suffix.contains("bold")) {
                style |= BOLD;
            }
            if (suffix.contains("italic") || suffix.contains("oblique")) {
                style |= ITALIC;
            }
        }
        return createFont(family, style);
    }

    /**
     * The face of a family with a style (bit 1 bold, bit 2 italic); null where the family is not
     * a standard one or a substitute for one.
     */
    public static PdfFont createFont(String family, int style) {
        if (family == null) {
            return null;
        }
        String key = family.replace(" ", "").toLowerCase(Locale.ROOT);
        boolean bold = (style & BOLD) != 0;
        boolean italic = (style & ITALIC) != 0;
        String name;
        if (key.equals("helvetica") || key.equals("arial") || key.equals("arialmt")) {
            name = "Helvetica" + face(bold, italic, "Oblique");
        } else if (key.equals("times") || key.equals("timesroman") || key.equals("timesnewroman")
                || key.equals("timesnewromanps") || key.equals("timesnewromanpsmt")) {
            name = bold || italic ? "Times" + face(bold, italic, "Italic") : "Times-Roman";
        } else if (key.equals("courier") || key.equals("couriernew") || key.equals("couriernewpsmt")) {
            name = "Courier" + face(bold, italic, "Oblique");
        } else {
            return null;
        }
        StandardFontProgram program = StandardFontProgram.forName(name);
        return program == null ? null : new PdfFont(program);
    }

    private static String face(boolean bold, boolean italic, String slant) {
        if (bold && italic) {
            return "-Bold" + slant;
        }
        if (bold) {
            return "-Bold";
        }
        return italic ? "-" + slant : "";
    }

    /** A font of the font program given (a font drawn with the program's glyphs and metrics). */
    public static PdfFont fromProgram(FontProgram program) {
        return program == null ? null : new PdfFont(program);
    }
}
