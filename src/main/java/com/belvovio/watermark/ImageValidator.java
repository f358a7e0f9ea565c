package com.belvovio.watermark;

import com.belvovio.watermark.internal.drawing.graphics.Q;

/**
 * Checks the images that the library reads, and makes the evaluation notice of images.
 */
final class ImageValidator
{
    private ImageValidator()
    {
    }

    /**
     * The licence check before an edit of a document's images or objects (LicenseHelper.checkLicense).
     */
    static void validate()
    {
        LicenseHelper.checkLicense();
    }

    /**
     * Rejects an image that holds no pixels (a width or height of 0).
     */
    static void validate( Q image )
    {
        if ( image.getWidth() <= 0 || image.getHeight() <= 0 )
        {
            throw new UnsupportedFileTypeException();
        }
    }

    /**
     * The evaluation notice as a watermark: the notice's text in red, at the top of the page,
     * centred, as wide as the page.
     */
    static TextWatermark createEvaluationWatermark()
    {
        TextWatermark watermark = new TextWatermark( "Evaluation only. Created with BelvoVio.Watermark. Copyright 2018 Example Corp.",
                                                     new Font( "Arial", 14f, false, false, false, false ) );
        watermark.setForegroundColor( Color.fromArgb( 255, 255, 0, 0 ) );
        watermark.setHorizontalAlignment( HorizontalAlignment.Center );
        watermark.setVerticalAlignment( VerticalAlignment.Top );
        watermark.setSizingType( SizingType.ScaleToParentDimensions );
        watermark.setScaleFactor( 1.0 );
        return watermark;
    }
}
