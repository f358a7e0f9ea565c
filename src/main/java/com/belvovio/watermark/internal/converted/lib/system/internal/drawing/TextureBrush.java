package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * A paint that tiles an image, as the platform's TextureBrush: the image is a bitmap file (a DIB
 * with its file header), repeated by the wrap mode (0 Tile, as .NET WrapMode) and placed by the
 * transform.
 */
public class TextureBrush extends Paint2
{
    private final byte[] image;
    private final int wrapMode;
    private Matrix transform = new Matrix();

    /**
     * Makes a texture paint.
     *
     * @param image    The bitmap file data.
     * @param wrapMode How the image repeats.
     */
    public TextureBrush( byte[] image, int wrapMode )
    {
        this.image = image;
        this.wrapMode = wrapMode;
    }

    /**
     * Multiplies the texture's transform by the matrix, the matrix applied first (.NET
     * MultiplyTransform with MatrixOrder.Prepend).
     *
     * @param matrix The matrix.
     */
    public final void apply( Matrix matrix )
    {
        this.transform.multiplyOrdered( matrix, 0 );
    }

    public final byte[] getImage()
    {
        return this.image;
    }

    public final int getWrapMode()
    {
        return this.wrapMode;
    }

    public final Matrix getTransform()
    {
        return this.transform;
    }

    /**
     * A texture (PaintType 6).
     */
    @Override
    public int getType()
    {
        return 6;
    }
}
