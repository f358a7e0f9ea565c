package com.belvovio.watermark;

/**
 * Represents the shapes of a worksheet. Removing a shape removes it from the worksheet.
 */
public class CellsShapeCollection extends RemoveOnlyListBase<CellsShape>
{
    CellsShapeCollection( CellsWorksheet worksheet )
    {
        for ( com.belvovio.watermark.internal.cells.dB shape : worksheet.getNativeWorksheet().getShapes() )
        {
            getInnerList().addItem( new CellsShape( worksheet, shape ) );
        }
    }

    @Override
    void removeObject( Object item )
    {
        ( (CellsShape) item ).getNativeShape().remove();
    }
}
