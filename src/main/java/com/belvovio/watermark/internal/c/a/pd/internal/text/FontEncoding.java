package com.belvovio.watermark.internal.c.a.pd.internal.text;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering.RenderRequest;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfFile;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.zip.DeflaterOutputStream;

/**
 * The string a text-showing operator shows (ISO 32000-1, 9.4.3), its characters the codes of
 * the current font, and the text drawn into an image.
 */
public class FontEncoding {
    /** Pixels a point of the drawn image (300 dpi). */
    private static final double SCALE = 300d / 72d;

    private final String text;

    public FontEncoding(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }

    /**
     * Draws the string in the font and size of the request into an image XObject (8.9.5: DeviceRGB,
     * 8 bits a component, Flate-coded), black on white, as wide as the string advances and as high
     * as the font's ascent and descent. The font is the one the page's Font resources name: its
     * embedded TrueType program (FontFile2) where it has one, else the installed face of its
     * BaseFont (a subset tag dropped, the standard 14 names as the JDK's logical fonts). The codes
     * are read through the font's WinAnsiEncoding or MacRomanEncoding, else as Latin-1; those of a
     * composite font in Identity-H as the glyphs of its descendant's TrueType program. The
     * patterns of the resources take no part in plain text.
     */
    public PdfStream render(RenderRequest request, PdfDictionary patterns) {
        FontRef ref = request.getFontData().getFont();
        double size = ref == null || ref.getSize() <= 0 ? 1d : ref.getSize();
        PdfDictionary fontDictionary = ref == null ? null : findFont(request.getPage().getDictionary(), ref.getName());

        int[] glyphs = glyphsOf(fontDictionary);
        Font font = (glyphs != null ? compositeProgram(fontDictionary) : toAwtFont(fontDictionary))
                .deriveFont((float) (size * SCALE));
        String shown = glyphs != null ? "" : decode(fontDictionary);

        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D pg = probe.createGraphics();
        FontMetrics metrics = pg.getFontMetrics(font);
        GlyphVector vector = glyphs == null ? null : font.createGlyphVector(pg.getFontRenderContext(), glyphs);
        int width = Math.max(1, vector != null ? (int) Math.ceil(vector.getLogicalBounds().getWidth()) : metrics.stringWidth(shown));
        int height = Math.max(1, metrics.getAscent() + metrics.getDescent());
        pg.dispose();

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(java.awt.Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font);
        if (vector != null) {
            g.drawGlyphVector(vector, 0, metrics.getAscent());
        } else {
            g.drawString(shown, 0, metrics.getAscent());
        }
        g.dispose();

        byte[] samples = new byte[width * height * 3];
        int k = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                samples[k++] = (byte) (rgb >> 16);
                samples[k++] = (byte) (rgb >> 8);
                samples[k++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream coded = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(coded)) {
            out.write(samples);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }

        PdfStream stream = new PdfStream((PdfFile) null, request.getPage());
        stream.put("Type", new PdfBoolean("XObject"));
        stream.put("Subtype", new PdfBoolean("Image"));
        stream.put("Width", new PdfNameValue(width));
        stream.put("Height", new PdfNameValue(height));
        stream.put("ColorSpace", new PdfBoolean("DeviceRGB"));
        stream.put("BitsPerComponent", new PdfNameValue(8));
        stream.put("Filter", new PdfBoolean("FlateDecode"));
        stream.setData(coded.toByteArray());
        return stream;
    }

    /**
     * The glyphs a composite font's string selects (9.7): with the Identity-H encoding its
     * two-byte codes are CIDs, the glyphs of a CIDFontType2 through its CIDToGIDMap (Identity, or
     * a stream of two-byte glyph indexes, 9.7.4.2). Null for a simple font, another encoding or a
     * descendant whose TrueType program (FontFile2) the JDK can't read.
     */
    private int[] glyphsOf(PdfDictionary fontDictionary) {
        if (fontDictionary == null || !isName(fontDictionary.resolveEntry("Subtype"), "Type0")
                || !isName(fontDictionary.resolveEntry("Encoding"), "Identity-H") || compositeProgram(fontDictionary) == null) {
            return null;
        }
        PdfDictionary descendant = descendantOf(fontDictionary);
        PdfEntry map = descendant.resolveEntry("CIDToGIDMap");
        byte[] gids = map != null && map.isStream() ? PdfCore.decode(map.getStream()) : null;
        int[] glyphs = new int[text.length() / 2];
        for (int i = 0; i < glyphs.length; i++) {
            int cid = ((text.charAt(2 * i) & 0xFF) << 8) | (text.charAt(2 * i + 1) & 0xFF);
            glyphs[i] = gids == null ? cid
                    : 2 * cid + 1 < gids.length ? ((gids[2 * cid] & 0xFF) << 8) | (gids[2 * cid + 1] & 0xFF) : 0;
        }
        return glyphs;
    }

    /** The TrueType program of a composite font's descendant, read by the JDK; null where it can't be. */
    private static Font compositeProgram(PdfDictionary fontDictionary) {
        PdfDictionary descendant = descendantOf(fontDictionary);
        PdfDictionary descriptor = descendant == null ? null : asDictionary(descendant.resolveEntry("FontDescriptor"));
        PdfEntry program = descriptor == null ? null : descriptor.resolveEntry("FontFile2");
        if (program == null || !program.isStream()) {
            return null;
        }
        try {
            return Font.createFont(Font.TRUETYPE_FONT, new ByteArrayInputStream(PdfCore.decode(program.getStream())));
        } catch (Exception e) {
            return null;
        }
    }

    private static PdfDictionary descendantOf(PdfDictionary fontDictionary) {
        PdfEntry descendants = fontDictionary.resolveEntry("DescendantFonts");
        PdfArray array = descendants == null ? null : descendants.asArray();
        return array == null || array.size() == 0 ? null : asDictionary(array.get(0) == null ? null : array.get(0).getObject());
    }

    private static boolean isName(PdfEntry entry, String name) {
        return entry != null && entry.isName() && name.equals(entry.getName());
    }

    /** The font of that name in the Font resources of the page or of the pages above it. */
    private static PdfDictionary findFont(PdfDictionary node, String name) {
        for (int depth = 0; node != null && depth < 64; depth++) {
            PdfEntry resources = node.resolveEntry("Resources");
            PdfDictionary fonts = resources == null || resources.asDictionary() == null ? null
                    : asDictionary(resources.asDictionary().resolveEntry("Font"));
            PdfDictionary font = fonts == null || name == null ? null : asDictionary(fonts.resolveEntry(name));
            if (font != null) {
                return font;
            }
            node = asDictionary(node.resolveEntry("Parent"));
        }
        return null;
    }

    private static PdfDictionary asDictionary(PdfEntry entry) {
        return entry == null ? null : entry.asDictionary();
    }

    private static Font toAwtFont(PdfDictionary fontDictionary) {
        if (fontDictionary == null) {
            return new Font(Font.SANS_SERIF, Font.PLAIN, 1);
        }
        PdfDictionary descriptor = asDictionary(fontDictionary.resolveEntry("FontDescriptor"));
        PdfEntry program = descriptor == null ? null : descriptor.resolveEntry("FontFile2");
        if (program != null && program.isStream()) {
            try {
                return Font.createFont(Font.TRUETYPE_FONT, new ByteArrayInputStream(PdfCore.decode(program.getStream())));
            } catch (Exception e) {
                // a program the JDK can't read: the installed face of its name
            }
        }
        PdfEntry base = fontDictionary.resolveEntry("BaseFont");
        String name = base == null || !base.isName() ? "" : base.getName();
        if (name.length() > 7 && name.charAt(6) == '+') {
            name = name.substring(7);
        }
        int style = (name.contains("Bold") ? Font.BOLD : 0)
                | (name.contains("Italic") || name.contains("Oblique") ? Font.ITALIC : 0);
        String family = name.contains("-") ? name.substring(0, name.indexOf('-')) : name.split(",")[0];
        if (family.startsWith("Times")) {
            family = Font.SERIF;
        } else if (family.startsWith("Courier")) {
            family = Font.MONOSPACED;
        } else if (family.startsWith("Helvetica") || family.startsWith("Arial") || family.isEmpty()) {
            family = Font.SANS_SERIF;
        }
        Font font = new Font(family, style, 1);
        return Font.DIALOG.equals(font.getFamily()) && !Font.DIALOG.equals(family) ? new Font(Font.SANS_SERIF, style, 1) : font;
    }

    private String decode(PdfDictionary fontDictionary) {
        PdfEntry encoding = fontDictionary == null ? null : fontDictionary.resolveEntry("Encoding");
        String name = encoding == null || !encoding.isName() ? "" : encoding.getName();
        String charset = name.contains("WinAnsiEncoding") ? "windows-1252"
                : name.contains("MacRomanEncoding") ? "x-MacRoman" : "ISO-8859-1";
        byte[] codes = new byte[text.length()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = (byte) text.charAt(i);
        }
        return new String(codes, Charset.isSupported(charset) ? Charset.forName(charset) : Charset.forName("ISO-8859-1"));
    }
}
