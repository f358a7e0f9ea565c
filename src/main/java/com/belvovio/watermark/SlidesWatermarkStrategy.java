/*
 * Finds and adds watermarks on presentations. Both findWatermarks and addWatermark handle a
 * SlidesDocument slide by slide over its slides collection, and any other SlidesBaseSlide on its
 * own. A search walks a slide's shapes, hyperlinks, charts and background, wraps each candidate in
 * a possible-watermark object and keeps those the criteria match. Adding builds the watermark's
 * geometry from the slide's page size and creates a rectangle or picture frame in the slide's
 * engine shapes. It then applies rotation, order and shape settings before handing the new shape
 * to the slide. The class keeps no state beyond its constants.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.c.a.s.cI;
import com.belvovio.watermark.internal.chart.layout.hI;
import com.belvovio.watermark.internal.chart.layout.hK;

import org.apache.poi.sl.usermodel.TextParagraph;

/**
 * The watermark strategy of presentations: adds a watermark as a shape on top of a slide (of
 * every slide for the document), and finds the shapes, chart backgrounds, slide backgrounds and
 * hyperlinks of a slide (of every slide for the document).
 */
final class SlidesWatermarkStrategy extends DocumentPartStrategyManager
{
    // The presentation objects that a search looks at, as flags of
    // SearchableObjects.getSlidesSearchableObjects.
    private static final int SHAPES = 1;
    /**
     * Each flag is its own bit, so kinds combine with OR; for example, SHAPES | HYPERLINKS is 9.
     */
    private static final int CHARTS = 2;
    private static final int BACKGROUNDS = 4;
    private static final int HYPERLINKS = 8;

    /**
     * Both action types are checked on each shape, so one shape can give two hyperlink candidates.
     */
    private static final int[] ACTION_TYPES = {
            SlidesHyperlinkActionType.MouseClick,
            SlidesHyperlinkActionType.MouseOver,
    };

    SlidesWatermarkStrategy()
    {
    }

    @Override
    PossibleWatermarkCollection findWatermarks(DocumentPart part, SearchCriteria searchCriteria)
    {
        // The default searchable objects: every kind of presentation object.
        int searchableObjects = new SearchableObjects().getSlidesSearchableObjects();
        PossibleWatermarkCollection result = new PossibleWatermarkCollection();
        if (part instanceof SlidesDocument)
        {
            // For a document only the regular slides are searched; master and layout slides are
            // searched only when passed in directly.
            for (SlidesSlide slide : ((SlidesDocument) part).getSlides())
            {
                collect(slide, searchCriteria, searchableObjects, result);
            }
        }
        else if (part instanceof SlidesBaseSlide)
        {
            collect((SlidesBaseSlide) part, searchCriteria, searchableObjects, result);
        }
        // Empty when the part is neither a presentation nor a slide, whereas addWatermark throws
        // for such a part.
        return result;
    }

    private static void collect(SlidesBaseSlide slide, SearchCriteria criteria, int searchableObjects,
                                PossibleWatermarkCollection result)
    {
        // The shape loop runs when either flag is set; with only HYPERLINKS, shapes are visited
        // for their links but are not added themselves.
        if ((searchableObjects & (SHAPES | HYPERLINKS)) != 0)
        {
            for (SlidesBaseShape shape : slide.getShapes())
            {
                // Charts are found as chart backgrounds, below.
                if ((searchableObjects & SHAPES) != 0 && !(shape instanceof SlidesChart))
                {
                    addIfMatches(result, new SlidesShapePossibleWatermark(shape), criteria);
                }
                if ((searchableObjects & HYPERLINKS) != 0)
                {
                    for (int actionType : ACTION_TYPES)
                    {
                        // The engine shape must hold an action of this type and the link must be
                        // non-null, so a shape without the action is skipped.
                        if (shape.getShape().holdsHyperlinkAction(actionType) && shape.getHyperlink(actionType) != null)
                        {
                            addIfMatches(result, new SlidesHyperlinkPossibleWatermark(shape, actionType), criteria);
                        }
                    }
                }
            }
        }
        if ((searchableObjects & CHARTS) != 0)
        {
            for (SlidesChart chart : slide.getCharts())
            {
                // A chart counts only when its fill shows an image; charts with other fills never
                // become candidates.
                if (chart.getImageFillFormat().getBackgroundImage() != null)
                {
                    addIfMatches(result, new SlidesChartBackgroundPossibleWatermark(chart), criteria);
                }
            }
        }
        if ((searchableObjects & BACKGROUNDS) != 0 && slide.getImageFillFormat().getBackgroundImage() != null)
        {
            addIfMatches(result, new SlidesBackgroundPossibleWatermark(slide), criteria);
        }
    }

    private static void addIfMatches(PossibleWatermarkCollection result, PossibleWatermark item, SearchCriteria criteria)
    {
        // The result keeps the visiting order: each shape, then its hyperlinks, back to front,
        // then the charts, then the slide background.
        if (criteria.matches(item))
        {
            result.addPossibleWatermark(item);
        }
    }

    @Override
    void addWatermark(DocumentPart part, Watermark watermark, WatermarkOptions options)
    {
        if (part instanceof SlidesDocument)
        {
            // The same watermark gives one new shape on each slide.
            for (SlidesSlide slide : ((SlidesDocument) part).getSlides())
            {
                addToSlide(slide, watermark, options);
            }
        }
        else if (part instanceof SlidesBaseSlide)
        {
            addToSlide((SlidesBaseSlide) part, watermark, options);
        }
        else
        {
            throw new UnsupportedOperationException("The part is no presentation or slide.");
        }
    }

    /**
     * Adds the watermark as a shape on top of the slide (behind the other shapes for a background
     * watermark), placed and sized as the watermark's
     * layout on the slide says: a text watermark as a rectangle that holds its text, an image
     * watermark as a picture frame.
     */
    private static void addToSlide(SlidesBaseSlide slide, Watermark watermark, WatermarkOptions options)
    {
        // The geometry is worked out for each slide from that slide's own width and height.
        ShapeGeometry geometry = watermark.createLayout(new SlidesPageLayout(slide));
        Dimensions size = geometry.getSize();
        java.awt.geom.Point2D.Double position = geometry.getPosition();
        hK shapes = slide.getSlideData().dHw();
        hI added;
        if (watermark instanceof TextWatermark)
        {
            TextWatermark textWatermark = (TextWatermark) watermark;
            cI shape = shapes.addRectangle(position.x, position.y, size.getWidth(), size.getHeight());
            Font font = textWatermark.getFont();
            // Zero margins and no word wrap keep the text on the line it was measured on inside
            // the rectangle.
            shape.dGk().setMargins(0);
            shape.dGk().setWordWrap(false);
            shape.dGk().setText(textWatermark.getText(), font.getFamilyName(), font.getSize(), font.getBold(),
                    font.getItalic(), font.getUnderline(), font.getStrikeout(),
                    toAwtColor(textWatermark.getForegroundColorWithOpacity()),
                    toTextAlign(textWatermark.getTextAlignment()));
            shape.dGk().dRU().setAutofitType((byte) 0);
            Color background = textWatermark.getBackgroundColorWithOpacity();
            // An empty background colour leaves the rectangle's fill as the engine creates it.
            if (!background.isEmpty())
            {
                shape.setFillColor(toAwtColor(background));
            }
            added = shape;
        }
        else if (watermark instanceof ImageWatermark)
        {
            ContentHelper content = ((ImageWatermark) watermark).getOpacityImage();
            // The stream is rewound before reading so an earlier read cannot leave it
            // part-consumed, and rewound again after so the next reader starts at its beginning.
            content.seekBegin();
            byte[] data = ContentHelper.readAllBytes(content.getStream());
            content.seekBegin();
            added = shapes.addPictureFrame(slide.getDocument2().getPresentation().addImage(data),
                    position.x, position.y, size.getWidth(), size.getHeight());
        }
        else
        {
            throw new UnsupportedOperationException("The watermark kind is not supported.");
        }
        // Rotation is set after either branch, so text and image shapes turn alike.
        added.setRotation(geometry.getRotateAngle());
        if (watermark.isBackground())
        {
            // New shapes go on top, so a background watermark has to be moved to the back after it
            // is created.
            shapes.sendToBack(added);
        }

        // Options may be null. A null name or alternative text keeps what the slide gave, and
        // locking is only ever switched on, never off.
        SlidesShapeSettings settings = options == null ? null : options.find(SlidesShapeSettings.class);
        if (settings != null)
        {
            if (settings.getName() != null)
            {
                added.setName(settings.getName());
            }
            if (settings.getAlternativeText() != null)
            {
                added.setAlternativeText(settings.getAlternativeText());
            }
            if (settings.isLocked())
            {
                added.setLocked(true);
            }
        }
        // The slide gets the shape last, once its rotation, order and settings are final.
        slide.onShapeAdded(added);
    }

    private static java.awt.Color toAwtColor(Color color)
    {
        // Alpha is copied with the colour channels, so the watermark's opacity carries over.
        return new java.awt.Color(color.getR(), color.getG(), color.getB(), color.getA());
    }

    private static TextParagraph.TextAlign toTextAlign(int textAlignment)
    {
        switch (textAlignment)
        {
            case TextAlignment.Center:
                return TextParagraph.TextAlign.CENTER;
            case TextAlignment.Right:
                return TextParagraph.TextAlign.RIGHT;
            case TextAlignment.Justify:
                return TextParagraph.TextAlign.JUSTIFY;
            // Left alignment and any value not listed above fall back to LEFT.
            default:
                return TextParagraph.TextAlign.LEFT;
        }
    }
}
