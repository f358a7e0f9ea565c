package com.belvovio.watermark.internal.chart.layout;

import org.apache.poi.ddf.AbstractEscherOptRecord;
import org.apache.poi.ddf.EscherComplexProperty;
import org.apache.poi.ddf.EscherPropertyTypes;
import org.apache.poi.hslf.usermodel.HSLFHyperlink;
import org.apache.poi.hslf.usermodel.HSLFShape;
import org.apache.poi.hslf.usermodel.HSLFSimpleShape;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.openxml4j.opc.TargetMode;
import org.apache.poi.hslf.usermodel.HSLFPictureData;
import org.apache.poi.hslf.usermodel.HSLFPictureShape;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.sl.usermodel.PictureShape;
import org.apache.poi.sl.usermodel.PlaceableShape;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFPictureShape;
import org.openxmlformats.schemas.drawingml.x2006.main.CTBlip;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.ShapeContainer;
import org.apache.poi.util.StringUtil;
import org.apache.poi.xslf.usermodel.XSLFRelation;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFSheet;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.drawingml.x2006.main.CTNonVisualDrawingProps;
import org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties;

import java.awt.geom.Rectangle2D;
import java.nio.charset.StandardCharsets;

/**
 * A shape of a sheet. Sizes and positions are in points.
 */
public class hI
{
    /**
     * The hyperlink followed on a mouse click.
     */
    public static final int ACTION_MOUSE_CLICK = 0;

    /**
     * The hyperlink followed when the mouse moves over the shape.
     */
    public static final int ACTION_MOUSE_OVER = 1;

    private static final String DML_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";

    private final cT sheet;
    private Shape<?, ?> shape;
    private PptFillFormat fillFormat;

    protected hI(cT sheet, Shape<?, ?> shape)
    {
        this.sheet = sheet;
        this.shape = shape;
    }

    /**
     * Wraps a shape in the class of its kind: a chart frame, a shape that holds text, or any
     * other shape.
     */
    static hI create(cT sheet, Shape<?, ?> shape)
    {
        if (shape instanceof org.apache.poi.xslf.usermodel.XSLFGraphicFrame
                && ((org.apache.poi.xslf.usermodel.XSLFGraphicFrame) shape).hasChart())
        {
            return new dk(sheet, (org.apache.poi.xslf.usermodel.XSLFGraphicFrame) shape);
        }
        if (shape instanceof org.apache.poi.sl.usermodel.AutoShape)
        {
            return new com.belvovio.watermark.internal.c.a.s.cI(sheet, shape);
        }
        return new hI(sheet, shape);
    }

    /**
     * Gets the sheet that holds the shape.
     */
    public final cT getSheet()
    {
        return sheet;
    }

    /**
     * Gets the shape of the format's library.
     */
    public final Shape<?, ?> getShape()
    {
        return shape;
    }

    /**
     * Gets the name of the shape.
     */
    public final String getName()
    {
        return shape.getShapeName();
    }

    /**
     * Sets the name of the shape.
     */
    public final void setName(String value)
    {
        if (shape instanceof XSLFShape)
        {
            getDrawingProperties().setName(value);
            return;
        }
        setBinaryText(EscherPropertyTypes.GROUPSHAPE__SHAPENAME, value);
    }

    /**
     * Gets the alternative text of the shape; empty when it has none.
     */
    public final String getAlternativeText()
    {
        if (shape instanceof XSLFShape)
        {
            CTNonVisualDrawingProps properties = getDrawingProperties();
            return properties == null || !properties.isSetDescr() ? "" : properties.getDescr();
        }
        AbstractEscherOptRecord opt = ((HSLFShape) shape).getEscherOptRecord();
        EscherComplexProperty property = opt == null ? null
                : HSLFShape.getEscherProperty(opt, EscherPropertyTypes.GROUPSHAPE__DESCRIPTION);
        if (property == null)
        {
            return "";
        }
        String text = StringUtil.getFromUnicodeLE(property.getComplexData());
        // The property's string ends with a null character.
        int end = text.indexOf('\0');
        return end < 0 ? text : text.substring(0, end);
    }

    /**
     * Sets the alternative text of the shape.
     */
    public final void setAlternativeText(String value)
    {
        if (shape instanceof XSLFShape)
        {
            getDrawingProperties().setDescr(value);
            return;
        }
        setBinaryText(EscherPropertyTypes.GROUPSHAPE__DESCRIPTION, value);
    }

    /**
     * Sets a string property of a binary shape: a null-terminated UTF-16LE string; empty removes
     * the property.
     */
    private void setBinaryText(EscherPropertyTypes type, String value)
    {
        AbstractEscherOptRecord opt = ((HSLFShape) shape).getEscherOptRecord();
        opt.removeEscherProperty(type);
        if (value.length() > 0)
        {
            byte[] data = (value + '\0').getBytes(StandardCharsets.UTF_16LE);
            EscherComplexProperty property = new EscherComplexProperty(type, false, data.length);
            property.setComplexData(data);
            opt.addEscherProperty(property);
            opt.sortProperties();
        }
    }

    public final float getX()
    {
        return (float) shape.getAnchor().getX();
    }

    public final void setX(float value)
    {
        Rectangle2D anchor = shape.getAnchor();
        setAnchor(value, anchor.getY(), anchor.getWidth(), anchor.getHeight());
    }

    public final float getY()
    {
        return (float) shape.getAnchor().getY();
    }

    public final void setY(float value)
    {
        Rectangle2D anchor = shape.getAnchor();
        setAnchor(anchor.getX(), value, anchor.getWidth(), anchor.getHeight());
    }

    public final float getWidth()
    {
        return (float) shape.getAnchor().getWidth();
    }

    public final void setWidth(float value)
    {
        Rectangle2D anchor = shape.getAnchor();
        setAnchor(anchor.getX(), anchor.getY(), value, anchor.getHeight());
    }

    public final float getHeight()
    {
        return (float) shape.getAnchor().getHeight();
    }

    public final void setHeight(float value)
    {
        Rectangle2D anchor = shape.getAnchor();
        setAnchor(anchor.getX(), anchor.getY(), anchor.getWidth(), value);
    }

    /**
     * Places the shape: position and size in points.
     */
    public final void setAnchor(double x, double y, double width, double height)
    {
        ((PlaceableShape<?, ?>) shape).setAnchor(new Rectangle2D.Double(x, y, width, height));
    }

    /**
     * Gets the rotation of the shape in degrees, clockwise.
     */
    public final double getRotation()
    {
        return shape instanceof PlaceableShape ? ((PlaceableShape<?, ?>) shape).getRotation() : 0;
    }

    /**
     * Sets the rotation of the shape in degrees, clockwise.
     */
    public final void setRotation(double value)
    {
        ((PlaceableShape<?, ?>) shape).setRotation(value);
    }

    /**
     * Gets the identifier of the shape, unique on its sheet.
     */
    public final long getUniqueId()
    {
        return shape.getShapeId();
    }

    /**
     * Gets the position of the shape in the drawing order of its container, 0 for the shape drawn
     * first (at the back).
     */
    public final int getZOrderPosition()
    {
        if (shape instanceof XSLFShape)
        {
            // Counted in the shape tree itself, which a shape moved to the back changes.
            int position = 0;
            try (org.apache.xmlbeans.XmlCursor cursor = ((XSLFShape) shape).getXmlObject().newCursor())
            {
                while (cursor.toPrevSibling())
                {
                    String name = cursor.getName().getLocalPart();
                    if (!"nvGrpSpPr".equals(name) && !"grpSpPr".equals(name) && !"extLst".equals(name))
                    {
                        position++;
                    }
                }
            }
            return position;
        }
        // The binary library makes new shape objects on each reading, so the shape is told by its
        // record; a shape at the top of a sheet has the sheet as its container.
        ShapeContainer<?, ?> parent = shape.getParent() != null ? shape.getParent() : ((HSLFShape) shape).getSheet();
        if (parent == null)
        {
            return -1;
        }
        int position = 0;
        for (Shape<?, ?> each : parent.getShapes())
        {
            if (((HSLFShape) each).getSpContainer() == ((HSLFShape) shape).getSpContainer())
            {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * Gets the fill format of the shape.
     */
    public PptFillFormat dGQ()
    {
        if (fillFormat == null)
        {
            if (shape instanceof XSLFShape)
            {
                final XSLFShape xmlShape = (XSLFShape) shape;
                fillFormat = new PptFillFormat(sheet.getPresentation(),
                        new PptFillFormat.ShapePropertiesFill(xmlShape.getSheet())
                        {
                            @Override
                            CTShapeProperties getProperties(boolean create)
                            {
                                XmlObject[] found = xmlShape.getXmlObject().selectPath(
                                        "declare namespace p='" + cT.PML_NS + "' ./p:spPr");
                                if (found.length == 0)
                                {
                                    if (!create)
                                    {
                                        return null;
                                    }
                                    throw new UnsupportedOperationException("The shape has no fill.");
                                }
                                return (CTShapeProperties) found[0];
                            }
                        });
            }
            else
            {
                fillFormat = new PptFillFormat(sheet.getPresentation(), (HSLFShape) shape);
            }
        }
        return fillFormat;
    }

    /**
     * Sets the fill colour of the shape; null leaves it unfilled.
     */
    public final void setFillColor(java.awt.Color color)
    {
        ((org.apache.poi.sl.usermodel.SimpleShape<?, ?>) shape).setFillColor(color);
    }

    /**
     * Locks the shape of an Office Open XML presentation against selection, moving, resizing,
     * rotation and editing (a:spLocks, a:picLocks), or unlocks it.
     */
    public final void setLocked(boolean value)
    {
        XmlObject xml = shape instanceof XSLFShape ? ((XSLFShape) shape).getXmlObject() : null;
        String path;
        String lockName;
        String[] locks;
        if (xml instanceof org.openxmlformats.schemas.presentationml.x2006.main.CTShape)
        {
            path = "./p:nvSpPr/p:cNvSpPr";
            lockName = "spLocks";
            locks = new String[] {"noGrp", "noSelect", "noRot", "noChangeAspect", "noMove", "noResize", "noTextEdit"};
        }
        else if (xml instanceof org.openxmlformats.schemas.presentationml.x2006.main.CTPicture)
        {
            path = "./p:nvPicPr/p:cNvPicPr";
            lockName = "picLocks";
            locks = new String[] {"noGrp", "noSelect", "noRot", "noChangeAspect", "noMove", "noResize", "noCrop"};
        }
        else
        {
            throw new UnsupportedOperationException("Only the shapes and pictures of an Office Open XML presentation can be locked.");
        }
        XmlObject properties = xml.selectPath("declare namespace p='" + cT.PML_NS + "' " + path)[0];
        javax.xml.namespace.QName lockElement = new javax.xml.namespace.QName(DML_NS, lockName);
        try (org.apache.xmlbeans.XmlCursor cursor = properties.newCursor())
        {
            // The locking element comes first among the properties' children (before a:extLst).
            if (cursor.toChild(lockElement))
            {
                cursor.toNextToken();
            }
            else
            {
                if (!cursor.toFirstChild())
                {
                    cursor.toEndToken();
                }
                cursor.beginElement(lockElement);
            }
            for (String lock : locks)
            {
                try (org.apache.xmlbeans.XmlCursor attribute = properties.newCursor())
                {
                    attribute.toChild(lockElement);
                    attribute.setAttributeText(new javax.xml.namespace.QName(lock), value ? "1" : "0");
                }
            }
        }
    }

    /**
     * Whether the shape can hold a hyperlink for the action: the binary shapes of the library
     * hold the mouse click hyperlink only.
     */
    public final boolean holdsHyperlinkAction(int actionType)
    {
        return shape instanceof XSLFShape || shape instanceof HSLFSimpleShape && actionType == ACTION_MOUSE_CLICK;
    }

    /**
     * Whether the shape is a picture frame.
     */
    public final boolean isPictureFrame()
    {
        return shape instanceof PictureShape;
    }

    /**
     * Gets the picture that the picture frame shows; null for other shapes and for a frame whose
     * picture is linked, not held.
     */
    public final gM getPictureFrameImage()
    {
        if (!(shape instanceof PictureShape))
        {
            return null;
        }
        PictureData data = ((PictureShape<?, ?>) shape).getPictureData();
        return data == null ? null : new gM(data);
    }

    /**
     * Makes the picture frame show another picture.
     */
    public final void setPictureFrameImage(gM picture)
    {
        if (shape instanceof XSLFPictureShape)
        {
            XSLFPictureShape frame = (XSLFPictureShape) shape;
            XmlObject[] found = frame.getXmlObject().selectPath("declare namespace p='" + cT.PML_NS
                    + "' declare namespace a='http://schemas.openxmlformats.org/drawingml/2006/main' ./p:blipFill/a:blip");
            String relationId = PptFillFormat.relate(frame.getSheet(), (XSLFPictureData) picture.getPictureData());
            ((CTBlip) found[0]).setEmbed(relationId);
            return;
        }
        ((HSLFPictureShape) shape).setEscherProperty(EscherPropertyTypes.BLIP__BLIPTODISPLAY,
                ((HSLFPictureData) picture.getPictureData()).getIndex());
    }

    /**
     * Gets the address of the shape's hyperlink for the action; null when it has none.
     *
     * @param actionType {@link #ACTION_MOUSE_CLICK} or {@link #ACTION_MOUSE_OVER}.
     */
    public final String getHyperlink(int actionType)
    {
        if (shape instanceof XSLFShape)
        {
            CTNonVisualDrawingProps properties = getDrawingProperties();
            CTHyperlink link = properties == null ? null
                    : actionType == ACTION_MOUSE_OVER ? properties.getHlinkHover() : properties.getHlinkClick();
            if (link == null || link.getId() == null || link.getId().isEmpty())
            {
                return null;
            }
            PackageRelationship relationship = getPackagePart().getRelationship(link.getId());
            return relationship == null ? null : relationship.getTargetURI().toString();
        }
        checkBinaryAction(actionType);
        HSLFHyperlink link = shape instanceof HSLFSimpleShape ? ((HSLFSimpleShape) shape).getHyperlink() : null;
        return link == null ? null : link.getAddress();
    }

    /**
     * Sets the address of the shape's hyperlink for the action; null or empty removes the
     * hyperlink.
     *
     * @param actionType {@link #ACTION_MOUSE_CLICK} or {@link #ACTION_MOUSE_OVER}.
     */
    public final void setHyperlink(int actionType, String url)
    {
        boolean remove = url == null || url.isEmpty();
        if (shape instanceof XSLFShape)
        {
            CTNonVisualDrawingProps properties = getDrawingProperties();
            boolean hover = actionType == ACTION_MOUSE_OVER;
            if (hover ? properties.isSetHlinkHover() : properties.isSetHlinkClick())
            {
                if (hover)
                {
                    properties.unsetHlinkHover();
                }
                else
                {
                    properties.unsetHlinkClick();
                }
            }
            if (!remove)
            {
                PackageRelationship relationship = getPackagePart().addExternalRelationship(url,
                        XSLFRelation.HYPERLINK.getRelation());
                CTHyperlink link = hover ? properties.addNewHlinkHover() : properties.addNewHlinkClick();
                link.setId(relationship.getId());
            }
            return;
        }
        checkBinaryAction(actionType);
        if (!(shape instanceof HSLFSimpleShape))
        {
            throw new UnsupportedOperationException("The shape cannot hold a hyperlink.");
        }
        HSLFSimpleShape simpleShape = (HSLFSimpleShape) shape;
        if (remove)
        {
            HSLFHyperlink link = simpleShape.getHyperlink();
            if (link != null)
            {
                // The interactive information of the shape is dropped with its link.
                org.apache.poi.hslf.record.InteractiveInfo info = link.getInfo();
                if (info != null)
                {
                    removeClientRecord(simpleShape, info);
                    // The library's shape object keeps the link it read; a new object of the
                    // same records reads none.
                    shape = reread(simpleShape);
                }
            }
            return;
        }
        simpleShape.createHyperlink().linkToUrl(url);
    }

    /**
     * The binary shapes of the library hold the hyperlink of the mouse click only.
     */
    private static void checkBinaryAction(int actionType)
    {
        if (actionType != ACTION_MOUSE_CLICK)
        {
            throw new UnsupportedOperationException("A binary presentation shape holds the mouse click hyperlink only.");
        }
    }

    /**
     * Reads the binary shape anew from its sheet.
     */
    private static Shape<?, ?> reread(HSLFShape shape)
    {
        ShapeContainer<?, ?> parent = shape.getParent() != null ? shape.getParent() : shape.getSheet();
        for (Shape<?, ?> each : parent.getShapes())
        {
            if (((HSLFShape) each).getSpContainer() == shape.getSpContainer())
            {
                return each;
            }
        }
        return shape;
    }

    private static void removeClientRecord(HSLFSimpleShape shape, org.apache.poi.hslf.record.Record record)
    {
        org.apache.poi.ddf.EscherContainerRecord container = shape.getSpContainer();
        for (org.apache.poi.ddf.EscherRecord child : container)
        {
            if (child instanceof org.apache.poi.hslf.record.HSLFEscherClientDataRecord)
            {
                ((org.apache.poi.hslf.record.HSLFEscherClientDataRecord) child).removeChild(record.getClass());
            }
        }
    }

    /**
     * Gets the package part whose relationships the shape's hyperlinks use.
     */
    private PackagePart getPackagePart()
    {
        return ((XSLFShape) shape).getSheet().getPackagePart();
    }

    /**
     * Gets the non-visual drawing properties (p:cNvPr) of an Office Open XML shape.
     */
    final CTNonVisualDrawingProps getDrawingProperties()
    {
        XmlObject[] found = ((XSLFShape) shape).getXmlObject().selectPath(
                "declare namespace p='" + cT.PML_NS + "' ./*/p:cNvPr");
        return found.length == 0 ? null : (CTNonVisualDrawingProps) found[0];
    }

    /**
     * Two shape objects are equal when they stand for the same shape.
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof hI && ((hI) obj).shape == shape;
    }

    @Override
    public int hashCode()
    {
        return System.identityHashCode(shape);
    }
}
