package com.belvovio.watermark.internal.pdf.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.StandardFontProgram;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;

import java.nio.charset.Charset;

/**
 * Makes the font dictionaries of font programs in a Font resource dictionary (ISO 32000-1, 7.8.3,
 * 9.6): a standard 14 font as a Type1 font of its name; another as a TrueType font not embedded,
 * which a reader finds by its name (9.6.3), with the widths of its codes 32 to 255 and a font
 * descriptor (9.8, Table 122) of the program's metrics. Both in WinAnsiEncoding (Symbol and
 * ZapfDingbats in their own).
 */
public final class FontResourceFactory {
    private static final int FIRST_CHAR = 32;
    private static final int LAST_CHAR = 255;

    private final PdfDictionary fonts;

    private FontResourceFactory(PdfDictionary fonts) {
        this.fonts = fonts;
    }

    /** The factory of the Font resource dictionary given. */
    public static FontResourceFactory forResources(PdfDictionary fonts) {
        return new FontResourceFactory(fonts);
    }

    /**
     * A font dictionary of the program, put in the Font dictionary under a new name (F1, F2, ...
     * the first free), which goes into key[0].
     */
    public GeneratedFontDescriptor createFont(PdfDictionary document, FontProgram program, boolean subset, String[] key) {
        String name = program.getName() == null ? "Helvetica" : program.getName().replace(" ", "");
        boolean standard = program instanceof StandardFontProgram;
        boolean symbolic = "Symbol".equals(name) || "ZapfDingbats".equals(name);
        PdfDictionary font = new PdfDictionary(fonts);
        font.put("Type", new PdfBoolean("Font"));
        font.put("Subtype", new PdfBoolean(standard ? "Type1" : "TrueType"));
        font.put("BaseFont", new PdfBoolean(name));
        if (!symbolic) {
            font.put("Encoding", new PdfBoolean("WinAnsiEncoding"));
        }
        if (!standard) {
            Charset winAnsi = Charset.forName("windows-1252");
            PdfEntry[] widths = new PdfEntry[LAST_CHAR - FIRST_CHAR + 1];
            for (int code = FIRST_CHAR; code <= LAST_CHAR; code++) {
                String character = new String(new byte[] {(byte) code}, winAnsi);
                widths[code - FIRST_CHAR] = PdfPageFactory.toNumber((int) Math.round(program.measureString(character, 1000f)));
            }
            font.put("FirstChar", PdfPageFactory.toNumber(FIRST_CHAR));
            font.put("LastChar", PdfPageFactory.toNumber(LAST_CHAR));
            font.put("Widths", new PdfArrayImpl(font, widths));
            font.put("FontDescriptor", descriptorOf(font, program, name));
        }
        int number = 1;
        while (fonts.containsKey("F" + number)) {
            number++;
        }
        key[0] = "F" + number;
        fonts.put(key[0], font);
        return new GeneratedFontDescriptor(font, program);
    }

    /**
     * The font descriptor of the program (Table 122): its name, flags (nonsymbolic, 32; italic,
     * 64), ascent and descent, and the values it does not give as a reader estimates them (the
     * bounding box from the ascent and descent and the widest of the printable codes, the cap
     * height as the ascent, no italic angle, a stem width of 80).
     */
    private static PdfDictionary descriptorOf(PdfDictionary owner, FontProgram program, String name) {
        PdfDictionary descriptor = new PdfDictionary(owner);
        int flags = 32 | ((program.getStyleFlags() & 4) != 0 ? 64 : 0);
        int ascent = (int) Math.round(program.getAscender());
        int descent = (int) Math.round(program.getDescender());
        int width = (int) Math.round(program.measureString("W", 1000f));
        descriptor.put("Type", new PdfBoolean("FontDescriptor"));
        descriptor.put("FontName", new PdfBoolean(name));
        descriptor.put("Flags", PdfPageFactory.toNumber(flags));
        descriptor.put("FontBBox", new PdfArrayImpl(descriptor, new PdfEntry[] {PdfPageFactory.toNumber(0),
                PdfPageFactory.toNumber(descent), PdfPageFactory.toNumber(width), PdfPageFactory.toNumber(ascent)}));
        descriptor.put("ItalicAngle", PdfPageFactory.toNumber(0));
        descriptor.put("Ascent", PdfPageFactory.toNumber(ascent));
        descriptor.put("Descent", PdfPageFactory.toNumber(descent));
        descriptor.put("CapHeight", PdfPageFactory.toNumber(ascent));
        descriptor.put("StemV", PdfPageFactory.toNumber(80));
        return descriptor;
    }
}
