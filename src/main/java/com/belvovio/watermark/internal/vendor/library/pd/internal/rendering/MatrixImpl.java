package com.belvovio.watermark.internal.vendor.library.pd.internal.rendering;

import com.belvovio.watermark.internal.pdf.Matrix;

/**
 * The transform of a canvas rendering context, the identity when made (HTML, 4.12.5.1.8).
 */
public class MatrixImpl extends Matrix {
}
