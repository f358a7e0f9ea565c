package com.belvovio.watermark;

/**
 * Represents a shape of a worksheet which might be a watermark.
 */
public class CellsShapePossibleWatermark extends ShapePossibleWatermark<CellsShape>
{
    private final CellsShape shape;

    CellsShapePossibleWatermark( CellsShape shape, CellsShapeCollection shapes )
    {
        super( shape, shapes );
        this.shape = shape;
    }

    /**
     * Gets the worksheet the shape is on.
     */
    @Override
    public DocumentPart getParent()
    {
        return shape.getWorksheet();
    }

    /**
     * Gets the shape.
     */
    public final CellsShape getShape()
    {
        return shape;
    }
}
