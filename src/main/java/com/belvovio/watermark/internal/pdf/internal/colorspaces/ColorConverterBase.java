package com.belvovio.watermark.internal.pdf.internal.colorspaces;

import com.belvovio.watermark.internal.c.a.pd.internal.colors.PdfColor;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;

/**
 * Converts the colour components of one colour space (ISO 32000-1, 8.6) to RGB.
 */
public abstract class ColorConverterBase {
    /**
     * Fills result with the red, green and blue components, each from 0 to 1.
     */
    public abstract void convert(double[] input, double[] result);

    /**
     * Fills result[0] with the gray level of the colour: its RGB components weighted as in
     * ISO 32000-1, 10.3.3 (gray = 0.3 red + 0.59 green + 0.11 blue).
     */
    public void convertToGray(double[] input, double[] result) {
        double[] rgb = new double[3];
        convert(input, rgb);
        result[0] = 0.3d * rgb[0] + 0.59d * rgb[1] + 0.11d * rgb[2];
    }

    public abstract int getInputComponentCount();

    public abstract int getOutputComponentCount();

    /**
     * The initial colour of the colour space (8.6.8, Table 74).
     */
    public abstract PdfColor createTransformer();

    public abstract PdfEntry getColorMapping();

    /**
     * The default decode array of the colour space (8.9.5.2, Table 90): [0 1] for each input
     * component.
     */
    protected PdfEntry getDefaultColorMapping() {
        double[] decode = new double[2 * getInputComponentCount()];
        for (int i = 0; i < decode.length; i += 2) {
            decode[i] = 0.0d;
            decode[i + 1] = 1.0d;
        }
        return PdfPageFactory.createArray(null, decode);
    }
}
