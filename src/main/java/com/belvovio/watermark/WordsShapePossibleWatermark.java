package com.belvovio.watermark;

/// <summary>
/// Represents a possible watermark shape in a Microsoft Word section.
/// </summary>
public class WordsShapePossibleWatermark extends ShapePossibleWatermark<WordsShape>
{
    private final WordsShape shape;

    WordsShapePossibleWatermark(WordsShape shape, WordsShapeCollection shapeCollection) {
        super(shape, shapeCollection);
        this.shape = shape;
    }

    /**
     * The parent is always the section holding the shape, even when the shape sits in a header or
     * footer.
     */
    @Override
    public DocumentPart getParent() {
        return shape.getSection();
    }
}
