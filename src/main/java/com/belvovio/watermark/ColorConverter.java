/*
 * Converts the package's Color to and from several internal color types and java.awt.Color, and
 * formats it as hex text. Each conversion maps an empty color to the target's empty value and
 * otherwise copies all four ARGB channels, either as one packed int or as separate components. PDF
 * colors are read back by way of their AWT form.
 */
package com.belvovio.watermark;

class ColorConverter {

    static com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color toRawColor(Color source) {
        if (source.isEmpty()) return com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.Empty;
        return com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.fromArgb(source.toArgb());
    }

    static com.belvovio.watermark.internal.pdf.E toPdfColor(Color source) {
        if (source.isEmpty()) return com.belvovio.watermark.internal.pdf.E.hMW;
        return com.belvovio.watermark.internal.pdf.E.O(source.getA(), source.getR(), source.getG(), source.getB());
    }

    static com.belvovio.watermark.internal.c.a.i.f toImagingColor(Color source) {
        if (source.isEmpty()) return com.belvovio.watermark.internal.c.a.i.f.aWJ();
        return com.belvovio.watermark.internal.c.a.i.f.B(source.getA(), source.getR(), source.getG(), source.getB());
    }

    static com.belvovio.watermark.internal.cells.R toDrawingColor(Color source) {
        if (source.isEmpty()) return com.belvovio.watermark.internal.cells.R.Tj();
        return com.belvovio.watermark.internal.cells.R.gb(source.toArgb());
    }

    static com.belvovio.watermark.internal.diagram.connector.S toDocColor(Color source) {
        if (source.isEmpty()) return com.belvovio.watermark.internal.diagram.connector.S.awM();
        return com.belvovio.watermark.internal.diagram.connector.S.ni(source.toArgb());
    }

    static java.awt.Color toAwtColor(Color source) {
        // AWT has no empty color, so empty becomes null; fromAwtColor turns null back into empty,
        // so emptiness survives a round trip.
        if (source.isEmpty()) return null;
        return new java.awt.Color(source.getR(), source.getG(), source.getB(), source.getA());
    }

    /*package-private*/
    static String toHexString(Color source) {
        // Only red, green and blue are written, and alpha is dropped; X2 pads each channel to two
        // upper-case digits, so R=255, G=10, B=0 gives "FF0A00". The invariant culture keeps the
        // output independent of the locale.
        return com.belvovio.watermark.internal.system.Strings.format(com.belvovio.watermark.internal.system.CultureInfo.getInvariantCulture(),
                "{0:X2}{1:X2}{2:X2}", source.getR(), source.getG(), source.getB());
    }

    static String toHashHex(Color source) {
        // Adds a leading hash to the hex string, for example "#FF0A00".
        return com.belvovio.watermark.internal.system.Strings.format(com.belvovio.watermark.internal.system.CultureInfo.getInvariantCulture(),
                "#{0}", toHexString(source));
    }

    static Color applyOpacity(Color source, double opacity) {
        // An opacity below 1 replaces the alpha, so 0.5 gives 127.5, rounded by roundToInt. An
        // opacity of 1 or more returns the color unchanged and keeps its own alpha.
        return opacity < 1 ? Color.fromArgb(AngleNormalizer.roundToInt(opacity * 255), source) : source;
    }

    static Color fromRawColor(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color source) {
        if (source.isEmpty()) return Color.getEmpty();
        return Color.fromArgb(source.toArgb());
    }

    static Color fromPdfColor(com.belvovio.watermark.internal.pdf.E source) {
        // Both null and the PDF empty value give an empty color.
        if (source == null || com.belvovio.watermark.internal.pdf.E.a(source, com.belvovio.watermark.internal.pdf.E.hMW))
            return Color.getEmpty();
        return fromAwtColor(source.toRgb());
    }

    static Color fromAwtColor(java.awt.Color source) {
        if (source == null) {
            return Color.getEmpty();
        }
        return Color.fromArgb(source.getAlpha(), source.getRed(), source.getGreen(), source.getBlue());
    }

    static Color fromDrawingColor(com.belvovio.watermark.internal.cells.R source) {
        if (source.isEmpty()) return Color.getEmpty();
        return Color.fromArgb(source.toArgb());
    }

    static Color fromDocColor(com.belvovio.watermark.internal.diagram.connector.S source) {
        if (source.isEmpty()) return Color.getEmpty();
        return Color.fromArgb(source.toArgb());
    }
}
