package com.belvovio.watermark;

/**
 * Represents a worksheet of a spreadsheet: its cells, shapes, charts, headers and footers,
 * hyperlinks, page setup and attached objects.
 */
public class CellsWorksheet extends DocumentPart
{
    private final com.belvovio.watermark.internal.cells.Worksheet nativeWorksheet;
    private final StrategyManager<Integer> strategyManager;
    private CellsShapeCollection shapes;
    private CellsChartCollection charts;
    private CellsHeaderFooterCollection headersFooters;
    private CellsAttachmentCollection attachments;
    private CellsPageSetup pageSetup;

    CellsWorksheet( CellsDocument document, com.belvovio.watermark.internal.cells.Worksheet nativeWorksheet,
                    StrategyManager<Integer> strategyManager )
    {
        super( document, strategyManager );
        this.nativeWorksheet = nativeWorksheet;
        this.strategyManager = strategyManager;
    }

    /**
     * Gets the name of the worksheet.
     */
    public final String getName()
    {
        return nativeWorksheet.getName();
    }

    /**
     * Gets the shapes of the worksheet (pictures, text boxes, autoshapes), without its charts and
     * attached objects.
     */
    public final CellsShapeCollection getShapes()
    {
        if ( shapes == null )
        {
            shapes = new CellsShapeCollection( this );
        }
        return shapes;
    }

    /**
     * Gets the charts of the worksheet.
     */
    public final CellsChartCollection getCharts()
    {
        if ( charts == null )
        {
            charts = new CellsChartCollection( this );
        }
        return charts;
    }

    /**
     * Gets the header and the footer of the worksheet's pages.
     */
    public final CellsHeaderFooterCollection getHeadersFooters()
    {
        if ( headersFooters == null )
        {
            headersFooters = new CellsHeaderFooterCollection( this );
        }
        return headersFooters;
    }

    /**
     * Gets the objects attached to the worksheet (embedded and linked objects).
     */
    public final CellsAttachmentCollection getAttachments()
    {
        if ( attachments == null )
        {
            attachments = new CellsAttachmentCollection( nativeWorksheet.getOleObjects() );
        }
        return attachments;
    }

    /**
     * Gets the page setup of the worksheet.
     */
    public final CellsPageSetup getPageSetup()
    {
        if ( pageSetup == null )
        {
            pageSetup = new CellsPageSetup( nativeWorksheet );
        }
        return pageSetup;
    }

    /**
     * Adds the watermark as a shape made with the shape settings.
     *
     * @param watermark The watermark to add.
     * @param shapeSettings The settings of the shape; null for the defaults.
     */
    public final void addWatermark( Watermark watermark, CellsShapeSettings shapeSettings )
    {
        strategyManager.addWatermark( this, watermark, new WatermarkOptions( shapeSettings ) );
    }

    public final void addTextWatermark( TextWatermark watermark, CellsTextEffects effects )
    {
        addTextWatermark( watermark, effects, null );
    }

    public final void addTextWatermark( TextWatermark watermark, CellsTextEffects effects, CellsShapeSettings shapeSettings )
    {
        strategyManager.addWatermark( this, watermark, new WatermarkOptions( effects, shapeSettings ) );
    }

    public final void addImageWatermark( ImageWatermark watermark, CellsImageEffects effects )
    {
        addImageWatermark( watermark, effects, null );
    }

    public final void addImageWatermark( ImageWatermark watermark, CellsImageEffects effects, CellsShapeSettings shapeSettings )
    {
        strategyManager.addWatermark( this, watermark, new WatermarkOptions( effects, shapeSettings ) );
    }

    /**
     * Gets the image tiled behind the worksheet's cells; null when it has none.
     */
    public final WatermarkableImage getBackgroundImage()
    {
        byte[] data = nativeWorksheet.getBackgroundImage();
        if ( data == null )
        {
            return null;
        }
        return new CellsWatermarkableImage( getDocument(), data, value -> {
            WatermarkSupport.applyBackgroundImage( this, value );
        } );
    }

    /**
     * Sets the image tiled behind the worksheet's cells; null removes it.
     */
    public final void setBackgroundImage( WatermarkableImage value )
    {
        WatermarkSupport.applyBackgroundImage( this, value == null ? null : value.getBytes() );
    }

    final com.belvovio.watermark.internal.cells.Worksheet getNativeWorksheet()
    {
        return nativeWorksheet;
    }

    final CellsDocument getCellsDocument()
    {
        return (CellsDocument) getDocument();
    }

    /**
     * Width of the area a watermark is placed in, in points: the worksheet's content (its used
     * cells and drawing objects), and at least the printable area of a page.
     */
    final double getContentAreaWidth()
    {
        CellsPageSetup page = getPageSetup();
        return Math.max( nativeWorksheet.getContentAreaWidthPt(),
                         page.getWidth() - page.getLeftMargin() - page.getRightMargin() );
    }

    final double getContentAreaHeight()
    {
        CellsPageSetup page = getPageSetup();
        return Math.max( nativeWorksheet.getContentAreaHeightPt(),
                         page.getHeight() - page.getTopMargin() - page.getBottomMargin() );
    }

    /**
     * The worksheet's drawing objects changed: the collections are made again when next asked
     * for, so that they show the change.
     */
    final void onContentChanged()
    {
        shapes = null;
        charts = null;
    }

    /**
     * Always throws: an image of no known format as an unknown-format error, any other engine
     * error as it is.
     */
    static void rethrowImageError( com.belvovio.watermark.internal.cells.A ex )
    {
        if ( ex.getCode() == com.belvovio.watermark.internal.cells.A.UNKNOWN_IMAGE_FORMAT )
        {
            throw new com.belvovio.watermark.internal.dotnet.ms.system.c_2( "Unknown image format." );
        }
        throw ex;
    }
}
