/*
 * Builds a container whose header carries record type 5003 and version 0, and whose addRecord
 * appends one child record picked by a type code.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public abstract class BrushObject extends ContainerBase
{

    protected BrushObject()
    {
        getHeader().setRecordType(5003);
        getHeader().setVersion((byte) 0);
    }

    /**
     * Code 0 appends a SetPixelRecord with both values set to 46448. Any other code, negatives
     * included, appends a PenRecord. Both kinds of child get version 0 and instance 0 before they
     * are added.
     */
    void addRecord(int type)
    {
        switch (type)
        {
            case 0:
            {
                SetPixelRecord pixel;
                pixel = new SetPixelRecord();
                pixel.setPrimaryValue(46448);
                pixel.setSecondaryValue(46448);
                pixel.getHeader().setVersion((byte) 0);
                pixel.getHeader().setInstance((short) 0);
                getChildren().addItem(pixel);
                break;
            }
            default:
            {
                PenRecord pen;
                pen = new PenRecord();
                pen.getHeader().setVersion((byte) 0);
                pen.getHeader().setInstance((short) 0);
                getChildren().addItem(pen);
                break;
            }
        }

    }

}
