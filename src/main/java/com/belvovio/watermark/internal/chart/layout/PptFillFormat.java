package com.belvovio.watermark.internal.chart.layout;

import org.apache.poi.hslf.usermodel.HSLFFill;
import org.apache.poi.hslf.usermodel.HSLFPictureData;
import org.apache.poi.hslf.usermodel.HSLFShape;
import org.apache.poi.hslf.usermodel.HSLFSheet;
import org.apache.poi.hslf.usermodel.HSLFSimpleShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFRelation;
import org.openxmlformats.schemas.drawingml.x2006.main.CTBlipFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties;
import org.openxmlformats.schemas.presentationml.x2006.main.CTBackgroundProperties;

/**
 * The fill of a shape, of a sheet's background or of a chart's area, as far as it shows a
 * picture: an Office Open XML a:blipFill, or a binary picture or texture fill.
 */
public final class PptFillFormat
{
    // The binary fill types (MS-ODRAW fillType): a colour, and the two that show a picture.
    private static final int FILL_SOLID = 0;
    private static final int FILL_TEXTURE = 2;
    private static final int FILL_PICTURE = 3;

    private final PptPresentation presentation;
    private final XmlFill xmlFill;
    private final HSLFShape binaryShape;
    private final HSLFSheet backgroundOwner;

    /**
     * A fill of Office Open XML properties (a:spPr, p:bgPr or c:spPr), whose pictures are related
     * from the part.
     */
    PptFillFormat(PptPresentation presentation, XmlFill xmlFill)
    {
        this.presentation = presentation;
        this.xmlFill = xmlFill;
        this.binaryShape = null;
        this.backgroundOwner = null;
    }

    /**
     * The fill of a binary shape.
     */
    PptFillFormat(PptPresentation presentation, HSLFShape binaryShape)
    {
        this.presentation = presentation;
        this.xmlFill = null;
        this.binaryShape = binaryShape;
        this.backgroundOwner = null;
    }

    /**
     * The fill of a binary sheet's background. A slide that follows its master's background
     * shows no picture of its own, and its background shape is the master's until it stops
     * following, so the shape is looked up on each use.
     */
    PptFillFormat(PptPresentation presentation, HSLFSheet backgroundOwner)
    {
        this.presentation = presentation;
        this.xmlFill = null;
        this.binaryShape = null;
        this.backgroundOwner = backgroundOwner;
    }

    private HSLFShape getBinaryShape()
    {
        return backgroundOwner != null ? backgroundOwner.getBackground() : binaryShape;
    }

    /**
     * Gets the picture of the fill; null when the fill shows no picture.
     */
    public gM getPicture()
    {
        if (xmlFill != null)
        {
            CTBlipFillProperties blipFill = xmlFill.getBlipFill();
            if (blipFill == null || !blipFill.isSetBlip() || !blipFill.getBlip().isSetEmbed())
            {
                return null;
            }
            XSLFPictureData data = findPicture(xmlFill.getPart(), blipFill.getBlip().getEmbed());
            return data == null ? null : new gM(data);
        }
        if (backgroundOwner instanceof HSLFSlide && ((HSLFSlide) backgroundOwner).getFollowMasterBackground())
        {
            return null;
        }
        HSLFShape shape = getBinaryShape();
        if (shape == null)
        {
            return null;
        }
        HSLFFill fill = shape.getFill();
        int type = fill.getFillType();
        if (type != FILL_PICTURE && type != FILL_TEXTURE)
        {
            return null;
        }
        HSLFPictureData data = fill.getPictureData();
        return data == null ? null : new gM(data);
    }

    /**
     * Makes the fill show the picture, stretched over the filled area; null takes the picture
     * away and leaves a shape unfilled, a binary background filled with its colour.
     */
    public void setPicture(gM picture)
    {
        if (xmlFill != null)
        {
            xmlFill.clearFill();
            if (picture == null)
            {
                xmlFill.setNoFill();
                return;
            }
            String relationId = relate(xmlFill.getPart(), (XSLFPictureData) picture.getPictureData());
            CTBlipFillProperties blipFill = xmlFill.addBlipFill();
            blipFill.addNewBlip().setEmbed(relationId);
            blipFill.addNewStretch().addNewFillRect();
            return;
        }
        HSLFShape shape = getBinaryShape();
        HSLFFill fill = shape.getFill();
        if (picture == null)
        {
            fill.setPictureData(null);
            if (shape instanceof HSLFSimpleShape)
            {
                // A simple shape without fill colour is unfilled.
                ((HSLFSimpleShape) shape).setFillColor(null);
            }
            else
            {
                fill.setFillType(FILL_SOLID);
            }
            return;
        }
        if (fill.getForegroundColor() == null)
        {
            // A shape without fill colour is unfilled, and would not show the picture.
            fill.setForegroundColor(java.awt.Color.WHITE);
        }
        fill.setFillType(FILL_PICTURE);
        fill.setPictureData((HSLFPictureData) picture.getPictureData());
    }

    /**
     * Gets the id under which the part relates the picture, relating it first when it does not.
     */
    static String relate(POIXMLDocumentPart part, XSLFPictureData data)
    {
        String relationId = part.getRelationId(data);
        if (relationId == null)
        {
            relationId = part.addRelation(null, XSLFRelation.IMAGES, data).getRelationship().getId();
        }
        return relationId;
    }

    /**
     * Finds the picture that the part relates under the id.
     */
    private XSLFPictureData findPicture(POIXMLDocumentPart part, String relationId)
    {
        POIXMLDocumentPart related = part.getRelationById(relationId);
        if (related instanceof XSLFPictureData)
        {
            return (XSLFPictureData) related;
        }
        // A part whose relations were not read as document parts (a chart's) names the picture
        // part only.
        try
        {
            PackageRelationship relationship = part.getPackagePart().getRelationship(relationId);
            if (relationship == null)
            {
                return null;
            }
            PackagePart target = part.getPackagePart().getRelatedPart(relationship);
            for (XSLFPictureData data : ((XMLSlideShow) presentation.getSlideShow()).getPictureData())
            {
                if (data.getPackagePart().getPartName().equals(target.getPartName()))
                {
                    return data;
                }
            }
            return null;
        }
        catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException e)
        {
            return null;
        }
    }

    /**
     * The fill choice of Office Open XML shape or background properties, and the part that
     * relates their pictures.
     */
    abstract static class XmlFill
    {
        private final POIXMLDocumentPart part;

        XmlFill(POIXMLDocumentPart part)
        {
            this.part = part;
        }

        final POIXMLDocumentPart getPart()
        {
            return part;
        }

        /**
         * Gets the picture fill; null when there is none (or no properties).
         */
        abstract CTBlipFillProperties getBlipFill();

        /**
         * Removes any fill of the properties, which are made when missing.
         */
        abstract void clearFill();

        abstract CTBlipFillProperties addBlipFill();

        abstract void setNoFill();
    }

    /**
     * The fill of shape properties (a:spPr, c:spPr).
     */
    abstract static class ShapePropertiesFill extends XmlFill
    {
        ShapePropertiesFill(POIXMLDocumentPart part)
        {
            super(part);
        }

        /**
         * Gets the properties; null when they are missing and create is false.
         */
        abstract CTShapeProperties getProperties(boolean create);

        @Override
        final CTBlipFillProperties getBlipFill()
        {
            CTShapeProperties properties = getProperties(false);
            return properties != null && properties.isSetBlipFill() ? properties.getBlipFill() : null;
        }

        @Override
        final void clearFill()
        {
            CTShapeProperties properties = getProperties(true);
            if (properties.isSetNoFill()) properties.unsetNoFill();
            if (properties.isSetSolidFill()) properties.unsetSolidFill();
            if (properties.isSetGradFill()) properties.unsetGradFill();
            if (properties.isSetBlipFill()) properties.unsetBlipFill();
            if (properties.isSetPattFill()) properties.unsetPattFill();
            if (properties.isSetGrpFill()) properties.unsetGrpFill();
        }

        @Override
        final CTBlipFillProperties addBlipFill()
        {
            return getProperties(true).addNewBlipFill();
        }

        @Override
        final void setNoFill()
        {
            getProperties(true).addNewNoFill();
        }
    }

    /**
     * The fill of background properties (p:bgPr).
     */
    abstract static class BackgroundPropertiesFill extends XmlFill
    {
        BackgroundPropertiesFill(POIXMLDocumentPart part)
        {
            super(part);
        }

        /**
         * Gets the properties; null when they are missing and create is false.
         */
        abstract CTBackgroundProperties getProperties(boolean create);

        @Override
        final CTBlipFillProperties getBlipFill()
        {
            CTBackgroundProperties properties = getProperties(false);
            return properties != null && properties.isSetBlipFill() ? properties.getBlipFill() : null;
        }

        @Override
        final void clearFill()
        {
            CTBackgroundProperties properties = getProperties(true);
            if (properties.isSetNoFill()) properties.unsetNoFill();
            if (properties.isSetSolidFill()) properties.unsetSolidFill();
            if (properties.isSetGradFill()) properties.unsetGradFill();
            if (properties.isSetBlipFill()) properties.unsetBlipFill();
            if (properties.isSetPattFill()) properties.unsetPattFill();
            if (properties.isSetGrpFill()) properties.unsetGrpFill();
        }

        @Override
        final CTBlipFillProperties addBlipFill()
        {
            return getProperties(true).addNewBlipFill();
        }

        @Override
        final void setNoFill()
        {
            getProperties(true).addNewNoFill();
        }
    }
}
