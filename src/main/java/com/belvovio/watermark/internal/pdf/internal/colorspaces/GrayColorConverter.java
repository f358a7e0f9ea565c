/*
 * Handles one-component gray colours: convert spreads the single gray level over three output
 * slots, convertToGray passes it through unchanged, and the mapping comes from the base class
 * default.
 */
package com.belvovio.watermark.internal.pdf.internal.colorspaces;

import com.belvovio.watermark.internal.c.a.pd.internal.colors.PdfColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.GrayColor;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

public class GrayColorConverter extends ColorConverterBase {
    @Override
    public void convert(double[] input, double[] result) {
        // The same level fills all three outputs, so 0.5 becomes (0.5, 0.5, 0.5); result must have
        // at least three slots.
        result[0] = input[0];
        result[1] = input[0];
        result[2] = input[0];
    }

    @Override
    public void convertToGray(double[] input, double[] result) {
        result[0] = input[0];
    }

    @Override
    public int getInputComponentCount() {
        return 1;
    }

    @Override
    public int getOutputComponentCount() {
        return 1;
    }

    @Override
    public PdfColor createTransformer() {
        return new GrayColor();
    }

    @Override
    public PdfEntry getColorMapping() {
        return getDefaultColorMapping();
    }
}
