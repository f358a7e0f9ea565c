package com.belvovio.watermark;

import java.util.List;

/**
 * The watermark strategy of spreadsheets: adds a watermark to a worksheet (to every worksheet
 * for the document) as a shape on top of its cells, or, for a watermark set in the background,
 * as the worksheet's background image; finds the cells, shapes, chart backgrounds, header and
 * footer sections, hyperlinks and attached objects of a worksheet (of every worksheet for the
 * document).
 */
final class CellsWatermarkStrategy extends DocumentPartStrategyManager
{
    // The attached objects, as a flag of SearchableObjects.getCellsSearchableObjects; the
    // searchers test the flags of the other kinds of content.
    private static final int ATTACHED_IMAGES = 8;

    private static final WorksheetSearcher<CellsWorksheet>[] SEARCHERS = createSearchers();

    CellsWatermarkStrategy()
    {
    }

    @SuppressWarnings( "unchecked" )
    private static WorksheetSearcher<CellsWorksheet>[] createSearchers()
    {
        return new WorksheetSearcher[] {
                new CellsCellSearcher(),
                new CellsShapeSearcher(),
                new CellsChartSearcher(),
                new CellsHeaderFooterSearcher(),
                new CellsHyperlinkSearcher(),
        };
    }

    @Override
    PossibleWatermarkCollection findWatermarks( DocumentPart part, SearchCriteria searchCriteria )
    {
        // The kinds of spreadsheet content that the document's settings let a search look at.
        SearchableObjects searchableObjects = part.getDocument().getSettings().getSearchableObjects();
        PossibleWatermarkCollection result = new PossibleWatermarkCollection();
        if ( part instanceof CellsDocument )
        {
            for ( CellsWorksheet worksheet : ( (CellsDocument) part ).getWorksheets() )
            {
                collect( worksheet, searchCriteria, searchableObjects, result );
            }
        }
        else if ( part instanceof CellsWorksheet )
        {
            collect( (CellsWorksheet) part, searchCriteria, searchableObjects, result );
        }
        return result;
    }

    private static void collect( CellsWorksheet worksheet, SearchCriteria criteria, SearchableObjects searchableObjects,
                                 PossibleWatermarkCollection result )
    {
        for ( WorksheetSearcher<CellsWorksheet> searcher : SEARCHERS )
        {
            List<PossibleWatermark> found = searcher.collect( worksheet, criteria, searchableObjects );
            for ( PossibleWatermark item : found )
            {
                result.addPossibleWatermark( item );
            }
        }
        if ( ( searchableObjects.getCellsSearchableObjects() & ATTACHED_IMAGES ) != 0 )
        {
            for ( CellsAttachment attachment : worksheet.getAttachments() )
            {
                if ( !isImage( attachment.getContent() ) )
                {
                    continue;
                }
                CellsAttachedImagePossibleWatermark possibleWatermark = new CellsAttachedImagePossibleWatermark( worksheet, attachment );
                if ( criteria.matches( possibleWatermark ) )
                {
                    result.addPossibleWatermark( possibleWatermark );
                }
            }
        }
    }

    /**
     * An attached object is an attached image when its content is of an image format that the
     * engine reads (an embedded text or workbook is none).
     */
    private static boolean isImage( byte[] content )
    {
        if ( content == null || content.length == 0 )
        {
            return false;
        }
        try
        {
            com.belvovio.watermark.internal.drawing.graphics.Q.u( new java.io.ByteArrayInputStream( content ) ).dispose();
            return true;
        }
        catch ( IllegalArgumentException e )
        {
            return false;
        }
    }

    @Override
    void addWatermark( DocumentPart part, Watermark watermark, WatermarkOptions options )
    {
        if ( part instanceof CellsDocument )
        {
            for ( CellsWorksheet worksheet : ( (CellsDocument) part ).getWorksheets() )
            {
                addToWorksheet( worksheet, watermark, options );
            }
        }
        else if ( part instanceof CellsWorksheet )
        {
            addToWorksheet( (CellsWorksheet) part, watermark, options );
        }
        else
        {
            throw new UnsupportedOperationException( "The part is no spreadsheet or worksheet." );
        }
    }

    private static void addToWorksheet( CellsWorksheet worksheet, Watermark watermark, WatermarkOptions options )
    {
        if ( watermark.isBackground() )
        {
            addAsBackground( worksheet, watermark );
        }
        else
        {
            addAsShape( worksheet, watermark, options );
        }
        worksheet.onContentChanged();
    }

    /**
     * Draws the watermark on an image of the worksheet's content area (at 96 pixels an inch),
     * which becomes the worksheet's background image.
     */
    private static void addAsBackground( CellsWorksheet worksheet, Watermark watermark )
    {
        CellsWorksheetMetrics metrics = new CellsWorksheetMetrics( worksheet );
        int width = Math.max( 1, AngleNormalizer.toInt( CoordinateHelper.fromPoints( metrics.getWidth(), 0 ) ) );
        int height = Math.max( 1, AngleNormalizer.toInt( CoordinateHelper.fromPoints( metrics.getHeight(), 1 ) ) );
        byte[] image = WatermarkSupport.renderWatermarkedImage( watermark, width, height );
        try
        {
            WatermarkSupport.applyBackgroundImage( worksheet, image );
        }
        catch ( com.belvovio.watermark.internal.cells.A ex )
        {
            CellsWorksheet.rethrowImageError( ex );
        }
    }

    /**
     * Adds the watermark as a shape on top of the worksheet's cells, placed and sized as the
     * watermark's layout on the worksheet's content area says: a text watermark as a text box,
     * an image watermark as a picture.
     */
    private static void addAsShape( CellsWorksheet worksheet, Watermark watermark, WatermarkOptions options )
    {
        CellsShapeSettings settings = options == null ? null : options.find( CellsShapeSettings.class );
        OfficeLineFormat lineFormat = null;
        ShapeGeometry geometry = watermark.createLayout( new CellsWorksheetMetrics( worksheet ) );
        com.belvovio.watermark.internal.cells.dB shape;
        if ( watermark instanceof TextWatermark )
        {
            TextWatermark textWatermark = (TextWatermark) watermark;
            CellsTextEffects effects = options == null ? null : options.find( CellsTextEffects.class );
            lineFormat = effects == null ? null : effects.getLineFormat();
            shape = worksheet.getNativeWorksheet().addTextBox( textWatermark.getText() );
            Font font = textWatermark.getFont();
            shape.setFont( font.getFamilyName(), font.getSize(), font.getBold(), font.getItalic(), font.getUnderline(),
                           font.getStrikeout(), ColorConverter.toDrawingColor( textWatermark.getForegroundColorWithOpacity() ) );
            shape.centerText();
            // No background colour leaves the box unfilled (the opacity would make a colour of it).
            shape.setFillColor( textWatermark.getBackgroundColor().isEmpty() ? com.belvovio.watermark.internal.cells.R.Tj()
                    : ColorConverter.toDrawingColor( textWatermark.getBackgroundColorWithOpacity() ) );
        }
        else if ( watermark instanceof ImageWatermark )
        {
            CellsImageEffects effects = options == null ? null : options.find( CellsImageEffects.class );
            lineFormat = effects == null ? null : effects.getLineFormat();
            ContentHelper content = ( (ImageWatermark) watermark ).getOpacityImage();
            content.seekBegin();
            byte[] data = ContentHelper.readAllBytes( content.getStream() );
            content.seekBegin();
            try
            {
                shape = worksheet.getNativeWorksheet().addPicture( data );
            }
            catch ( com.belvovio.watermark.internal.cells.A ex )
            {
                CellsWorksheet.rethrowImageError( ex );
                return;
            }
        }
        else
        {
            throw new UnsupportedOperationException( "The watermark is neither a text nor an image watermark." );
        }
        ShapeStyleHelper.applyShapeLayout( shape, watermark, geometry );
        ShapeStyleHelper.applyLineFormat( shape, lineFormat );
        ShapeStyleHelper.applyShapeSettings( shape, settings );
    }
}
