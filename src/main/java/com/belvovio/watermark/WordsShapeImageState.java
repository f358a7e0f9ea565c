package com.belvovio.watermark;

import com.belvovio.watermark.internal.rtf.writer.ShapeFill;
import com.belvovio.watermark.internal.rtf.writer.ShapeImageData;

/**
 * The image sources of a word-processing shape as the shape was found: its fill, its picture and
 * the document they belong to.
 */
final class WordsShapeImageState
{
    private final ShapeFill fill;
    private final ShapeImageData imageData;
    private final WordsDocument document;

    WordsShapeImageState(ShapeFill fill, ShapeImageData imageData, WordsDocument document)
    {
        this.fill = fill;
        this.imageData = imageData;
        this.document = document;
    }
}
