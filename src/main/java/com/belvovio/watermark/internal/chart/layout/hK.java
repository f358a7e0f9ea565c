package com.belvovio.watermark.internal.chart.layout;

import org.apache.poi.sl.usermodel.AutoShape;
import org.apache.poi.sl.usermodel.PictureShape;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.ShapeType;
import org.apache.poi.sl.usermodel.Sheet;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The shapes of a sheet, back to front (the top level of its shape tree).
 */
public final class hK
{
    private final cT sheet;
    private List<hI> shapes;

    hK(cT sheet)
    {
        this.sheet = sheet;
    }

    private List<hI> getShapes()
    {
        if (shapes == null)
        {
            shapes = new ArrayList<hI>();
            for (Shape<?, ?> shape : sheet.getSheet().getShapes())
            {
                shapes.add(hI.create(sheet, shape));
            }
        }
        return shapes;
    }

    /**
     * Gets an iterator over the shapes.
     */
    public Iterator<hI> dGa()
    {
        return Collections.unmodifiableList(getShapes()).iterator();
    }

    /**
     * Gets the number of shapes.
     */
    public int size()
    {
        return getShapes().size();
    }

    /**
     * Removes the shape from the sheet.
     *
     * @return Whether the sheet held the shape.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean remove(hI shape)
    {
        boolean removed = ((Sheet) sheet.getSheet()).removeShape(shape.getShape());
        getShapes().remove(shape);
        return removed;
    }

    /**
     * Moves the shape behind every other shape of the sheet.
     */
    public void sendToBack(hI shape)
    {
        if (shape.getShape() instanceof org.apache.poi.xslf.usermodel.XSLFShape)
        {
            org.apache.xmlbeans.XmlObject xml = ((org.apache.poi.xslf.usermodel.XSLFShape) shape.getShape()).getXmlObject();
            try (org.apache.xmlbeans.XmlCursor source = xml.newCursor();
                 org.apache.xmlbeans.XmlCursor target = xml.newCursor())
            {
                // The first shape of the tree follows its non-visual and group properties.
                target.toParent();
                target.toFirstChild();
                while ("nvGrpSpPr".equals(target.getName().getLocalPart()) || "grpSpPr".equals(target.getName().getLocalPart()))
                {
                    target.toNextSibling();
                }
                if (!target.isAtSamePositionAs(source))
                {
                    source.moveXml(target);
                }
            }
        }
        else
        {
            org.apache.poi.ddf.EscherContainerRecord record = ((org.apache.poi.hslf.usermodel.HSLFShape) shape.getShape()).getSpContainer();
            org.apache.poi.ddf.EscherContainerRecord group = ((org.apache.poi.hslf.usermodel.HSLFSheet) sheet.getSheet())
                    .getPPDrawing().getDgContainer().getChildById(org.apache.poi.ddf.EscherContainerRecord.SPGR_CONTAINER);
            List<org.apache.poi.ddf.EscherRecord> children = group.getChildRecords();
            // The group's own record comes first, the shapes after it.
            children.remove(record);
            children.add(1, record);
            group.setChildRecords(children);
        }
        getShapes().remove(shape);
        getShapes().add(0, shape);
    }

    /**
     * Adds a rectangle without fill or line on top of the sheet's shapes.
     *
     * @return The new shape.
     */
    public com.belvovio.watermark.internal.c.a.s.cI addRectangle(double x, double y, double width, double height)
    {
        // The shapes are read before the new one joins the sheet, so that it is listed once.
        List<hI> list = getShapes();
        AutoShape<?, ?> shape = sheet.getSheet().createAutoShape();
        shape.setShapeType(ShapeType.RECT);
        shape.setAnchor(new Rectangle2D.Double(x, y, width, height));
        shape.setFillColor(null);
        shape.setStrokeStyle((Object) null);
        com.belvovio.watermark.internal.c.a.s.cI added = new com.belvovio.watermark.internal.c.a.s.cI(sheet, shape);
        list.add(added);
        return added;
    }

    /**
     * Adds a picture frame that shows the picture, on top of the sheet's shapes.
     *
     * @return The new shape.
     */
    public hI addPictureFrame(gM picture, double x, double y, double width, double height)
    {
        List<hI> list = getShapes();
        PictureShape<?, ?> shape = sheet.getSheet().createPicture(picture.getPictureData());
        shape.setAnchor(new Rectangle2D.Double(x, y, width, height));
        hI added = hI.create(sheet, shape);
        list.add(added);
        return added;
    }
}
