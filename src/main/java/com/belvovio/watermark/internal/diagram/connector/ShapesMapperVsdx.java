package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;

/**
 * Reads the shapes of a master or page contents part (MS-VSDX Shapes): each Shape's ID, names,
 * type, master and the master's shape it inherits from, its styles, its XForm cells (PinX, PinY,
 * Width, Height, LocPinX, LocPinY, Angle in their V values, FlipX, FlipY), the rest of its
 * ShapeSheet and its text (see ShapeSheetMapperVsdx) and the shapes of a group, under their
 * parent.
 */
class ShapesMapperVsdx extends PartMapper {
    private final Shape parent;
    private final Diagram diagram;
    private final ShapeCollection shapes;

    ShapesMapperVsdx(Shape parent, Diagram diagram, ShapeCollection shapes, XmlPart part) {
        super(part);
        this.parent = parent;
        this.diagram = diagram;
        this.shapes = shapes;
    }

    @Override
    protected void read(Element root) {
        readShapes(XmlPart.child(root, "Shapes"), shapes, parent);
    }

    private void readShapes(Element container, ShapeCollection target, Shape owner) {
        for (Element element : XmlPart.children(container, "Shape")) {
            Shape shape = new Shape();
            shape.setID(XmlPart.longAttribute(element, "ID", 0));
            shape.setName(element.hasAttribute("Name") ? element.getAttribute("Name") : null);
            shape.setNameU(element.hasAttribute("NameU") ? element.getAttribute("NameU") : null);
            shape.setType(MathUtils.typeFromString(element.getAttribute("Type")));
            long masterId = XmlPart.longAttribute(element, "Master", -1);
            for (Master master : diagram.getMasters()) {
                if (master.getID() == masterId) {
                    shape.setMaster(master);
                }
            }
            shape.setParentShape(owner);
            shape.h(diagram);
            linkMasterShape(shape, XmlPart.longAttribute(element, "MasterShape", -1));
            shape.setLineStyle(diagram.getStyleSheet(XmlPart.longAttribute(element, "LineStyle", -1)));
            shape.setFillStyle(diagram.getStyleSheet(XmlPart.longAttribute(element, "FillStyle", -1)));
            shape.setTextStyle(diagram.getStyleSheet(XmlPart.longAttribute(element, "TextStyle", -1)));
            shape.setUniqueID(element.hasAttribute("UniqueID") ? element.getAttribute("UniqueID") : null);
            shape.setDel("1".equals(element.getAttribute("Del")) ? 2 : 0);
            shape.setElement(element);
            for (Element cell : XmlPart.children(element, "Cell")) {
                readCell(shape.getXForm(), cell.getAttribute("N"), cell.getAttribute("V"));
            }
            ShapeSheetMapperVsdx.read(shape, element, part);
            target.append(shape);
            readShapes(XmlPart.child(element, "Shapes"), shape.getShapes(), shape);
        }
    }

    private static void readCell(XForm xform, String name, String value) {
        double number;
        try {
            number = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return;
        }
        switch (name) {
        case "PinX":
            xform.getPinX().setValue(number);
            break;
        case "PinY":
            xform.getPinY().setValue(number);
            break;
        case "Width":
            xform.getWidth().setValue(number);
            break;
        case "Height":
            xform.getHeight().setValue(number);
            break;
        case "LocPinX":
            xform.getLocPinX().setValue(number);
            break;
        case "LocPinY":
            xform.getLocPinY().setValue(number);
            break;
        case "Angle":
            xform.getAngle().setValue(number);
            break;
        case "FlipX":
            xform.getFlipX().setValue(ShapeSheetMapperVsdx.toBooleanCode(number));
            break;
        case "FlipY":
            xform.getFlipY().setValue(ShapeSheetMapperVsdx.toBooleanCode(number));
            break;
        default:
            break;
        }
    }

    /**
     * The shape of a master that the shape inherits its cells from (MS-VSDX Shape Master and
     * MasterShape): the master's shape of the MasterShape id, in the master of the shape or of its
     * nearest group that has one; for a shape with a master and no MasterShape, the master's one
     * top shape where it has just one.
     */
    private static void linkMasterShape(Shape shape, long masterShapeId) {
        Master master = null;
        for (Shape source = shape; source != null && master == null; source = source.getParentShape()) {
            master = source.getMaster();
        }
        if (master == null) {
            return;
        }
        if (masterShapeId >= 0) {
            shape.setMasterShape(findShape(master.getShapes(), masterShapeId));
        } else if (shape.getMaster() != null && master.getShapes().getCount() == 1) {
            shape.setMasterShape(master.getShapes().get(0));
        }
    }

    private static Shape findShape(ShapeCollection shapes, long id) {
        for (Shape shape : shapes) {
            if (shape.getID() == id) {
                return shape;
            }
            Shape inner = findShape(shape.getShapes(), id);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
