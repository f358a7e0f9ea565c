/*
 * Converts a shape's ActiveX control between the presentation model and an alternate-content
 * block, in which a choice and a fallback ControlElement2 describe the same control. Import picks
 * one of the two and copies its id, name, hidden flag, ActiveX part, picture fill and bounds into
 * the shape and its ShapeGeometry. Export writes the ActiveX part when needed, fills the choice
 * with sizes scaled by 12700, then fills the fallback with unscaled sizes plus a picture element.
 * On both paths image height is kept in ShapeGeometry's left field and image width in its top
 * field, so import and export mirror each other.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.XmlException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.OfficeNamespaces;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AlternateContentControl;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BaseElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BlipFillElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ControlElement2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresetGeometryElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeProperties;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.packaging.Border2;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.c.a.s.internal.packaging.PartNameOptions;
import com.belvovio.watermark.internal.c.a.s.internal.packaging.PartNameTemplate;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class ShapeConverter {
    public static void importVmlShape(Shape shape, AlternateContentControl worker, ShapeContext context)
    {
        ControlElement2 vmlShape;
        // The choice is read only when the VML namespace is registered as known and a choice
        // exists; otherwise the fallback is read even if a choice is present.
        if (OfficeNamespaces.knownNamespaces.containsItem("urn:schemas-microsoft-com:vml") && worker.getChoice() != null)
        {
            vmlShape = worker.getChoice();
        }
        else
        {
            vmlShape = worker.getFallback();
        }
        ShapeGeometry data =((ShapeNode) shape).getGeometry();
        ResourceCache3 resourceCache = context.getPresentation();

        // Only a non-empty id is registered, so the registry gets no entry under a null or empty
        // key from this call.
        String shapeId = vmlShape.getShapeId();
        if (!com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.isNullOrEmpty(shapeId))
        {
            context.registerNamedShape(shapeId, shape);
        }

        shape.setName(vmlShape.getName());
        // The geometry's hidden flag is taken from the element's showAsIcon value.
        data.setHidden(vmlShape.getShowAsIcon());

        // A non-empty relation id locates the package part that ActiveXWriter.writeContent applies
        // to the shape.
        String activeXReference = vmlShape.getRelationId();
        if (!com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.isNullOrEmpty(activeXReference))
        {
            PackagePart part = resourceCache.getPackage().getPart(activeXReference).getContext();
            ActiveXWriter activeX = new ActiveXWriter(part, resourceCache);
            try
            {
                activeX.writeContent(shape);
            }
            catch (XmlException e)
            {

                // An invalid part is logged at level 1 with its name and the parser's message
                // instead of being thrown, so the rest of the shape still imports.
                context.getPresentation().logError(StringHelper.concatAll(
                        part.getName(),
                        " is not valid ActiveX control: ",
                        e.getMessage()), 1);
            }
        }

        // The fill and bounds are copied only when both the picture and its blip container are
        // present; otherwise the shape keeps its current fill and bounds.
        if (vmlShape.getPicture() != null && vmlShape.getPicture().getBlipContainer() != null)
        {
            BaseElement worker2 = vmlShape.getPicture().getBlipContainer();
            BlipFillElement blipFillElement = worker2.getBlipFill();
            BlipFillConverter.readBlipFill(shape.getFillTarget(), blipFillElement, resourceCache);
            ShapeProperties spPr = worker2.getShapeProperties();

            if (spPr != null)
            {
                // Bounds are first read into a ShapeBounds2 and then copied, including flips and
                // rotation, into a new ShapeBounds.
                ShapeBounds2 bounds = new ShapeBounds2();
                ShapeBoundsHelper.applyShapeBounds(bounds, spPr.getXfrm());
                shape.setBounds(new ShapeBounds(bounds.getX(), bounds.getY(),
                        bounds.getWidth(), bounds.getHeight(),
                        bounds.getFlipH(), bounds.getFlipV(),
                        bounds.getRotation()));
            }
        }

        // Height goes to left and width to top, and exportShape reads them back the same way;
        // changing one side alone would swap width and height on a round trip.
        data.setLeft(vmlShape.getImageHeight());
        data.setTop(vmlShape.getImageWidth());
    }

    public static void exportShape(Shape shape, AlternateContentControl alternatives, ShapeIdRegistry shapeIdRegistry)
    {
        ShapeGeometry data =((ShapeNode) shape).getGeometry();
        PresentationExportContext exportContext = shapeIdRegistry.getPresentation();
        Border2 relationship = null;

        // An ActiveX part is created when the shape has ActiveX data, has at least one child, or
        // has a class id matching Guid.EMPTY; otherwise relationship stays null.
        if (((ShapeNode) shape).getActiveXData() != null
                || shape.getChildren() != null && shape.getChildren().getCount() > 0
                || Guid.matches(((ShapeNode) shape).getClassId(), Guid.EMPTY))
        {
            // The index supplier asks the export context for its next id, so an id of 3 fills the
            // template to /ppt/activeX/activeX3.xml.
            PackagePart part = exportContext.getImageSaver().createPart("/ppt/activeX/activeX{0}.xml", new PartNameTemplate.IndexSupplier() {
                @Override
                public int getIndex() {
                    return exportContext.nextImportId();
                }
            }, new PartNameOptions());
            ActiveXWriter activeX = new ActiveXWriter(part, exportContext);
            activeX.writeParts(shape);
            // Adding the part yields the relationship whose id both the choice and the fallback
            // elements reference.
            relationship = exportContext.getParts().addPart(part);
        }

        if (isActiveXEnabled())
        {
            ControlElement2 vmlAX = alternatives.addChoiceDelegate.create();
            vmlAX.setName(shape.getName());
            // Choice sizes are multiplied by 12700 and rounded half to even, so a left of 1.5
            // becomes 19050.
            vmlAX.setImageHeight(TypeUtils.toLong(MathUtils.roundToEven(data.getLeft() * 12700.0), 14));
            vmlAX.setImageWidth(TypeUtils.toLong(MathUtils.roundToEven(data.getTop() * 12700.0), 14));
            vmlAX.setRelationId(relationship.getId());
            vmlAX.setShapeId(IntHelper2.formatWith(shapeIdRegistry.assignShapeIndex(shape), "D4"));
        }

        // The fallback is always written, and it carries the raw left and top values rather than
        // the scaled ones given to the choice.
        ControlElement2 vml = alternatives.addFallbackDelegate.create();
        vml.setName(shape.getName());
        vml.setImageHeight(data.getLeft());
        vml.setImageWidth(data.getTop());
        vml.setRelationId(relationship.getId());

        // Builds the fallback's picture with id 0, the shape's name, a locked aspect ratio and the
        // user-drawn flag. Then it adds the blip fill, a transform taken from the shape's frame, a
        // preset geometry, no fill and a line element with nothing set on it here.
        BaseElement spnvPr = vml.getPictureFactory().getFactory().element.createBaseElement();
        spnvPr.getNonVisual().getCNvPr().setId(0L);
        spnvPr.getNonVisual().getCNvPr().setName(shape.getName());
        spnvPr.getNonVisual().getNvPicPr().getCNvPicPr().getPicLocks().setNoChangeAspect(true);
        spnvPr.getNonVisual().getNvPicPr().getNvPr().setUserDrawn(true);

        BlipFillConverter.writeBlipFill(shape.getFillTarget(), spnvPr.getBlipFill(), exportContext);

        ShapeProperties spPr = spnvPr.getShapeProperties();
        ShapeBoundsHelper.applyFrameTransform(shape.getFrame(), spPr.getXfrmFactory().create());

        PresetGeometryElement geometry = (PresetGeometryElement) spPr.getGeometryFactory().addEffect("prstGeom").build();
        geometry.setShapeType(5);
        spPr.getFillFactory().addEffect("noFill");
        spPr.getLnFactory().create();
    }

    /**
     * Returns a constant true, so exportShape always writes the choice element.
     */
    private static boolean isActiveXEnabled()
    {
        return true;
    }
}
