package com.belvovio.watermark;

import java.io.OutputStream;

/**
 * Represents a spreadsheet: an Office Open XML workbook (.xlsx, .xlsm) or a binary workbook
 * (.xls). Save writes it in the format it was loaded in.
 */
public class CellsDocument extends Document
{
    private final com.belvovio.watermark.internal.cells.Workbook workbook;
    private final CellsWorksheetCollection worksheets;
    private final StrategyManager<Integer> strategyManager;
    private final String packagePassword;
    private boolean disposed;

    CellsDocument( ContentHelper stream, StrategyManager<Integer> strategyManager, LoadOptions loadOptions )
    {
        super( stream, strategyManager );
        this.strategyManager = strategyManager;
        // An encrypted package is read decrypted, and saved encrypted again with its password.
        byte[] decrypted = EncryptedPackage.decrypt( stream, loadOptions.getPassword() );
        packagePassword = decrypted != null ? loadOptions.getPassword() : null;
        try
        {
            workbook = new com.belvovio.watermark.internal.cells.Workbook( decrypted != null
                    ? new java.io.ByteArrayInputStream( decrypted ) : getDocumentStream().getInputStream(),
                    loadOptions.getPassword() );
        }
        catch ( com.belvovio.watermark.internal.cells.A e )
        {
            // A workbook that the engine cannot read, an encrypted one with a wrong or missing
            // password among them.
            if ( e.getCause() instanceof org.apache.poi.EncryptedDocumentException )
            {
                throw new InvalidPasswordException();
            }
            throw new UnexpectedDocumentStructureException();
        }
        worksheets = new CellsWorksheetCollection( this );
        setPartCollection( worksheets );
    }

    /**
     * Gets the worksheets of the workbook.
     */
    public final CellsWorksheetCollection getWorksheets()
    {
        return worksheets;
    }

    /**
     * Adds the watermark to every worksheet, as a shape made with the shape settings.
     *
     * @param watermark The watermark to add.
     * @param shapeSettings The settings of the shape; null for the defaults.
     */
    public final void addWatermark( Watermark watermark, CellsShapeSettings shapeSettings )
    {
        strategyManager.addWatermark( this, watermark, new WatermarkOptions( shapeSettings ) );
    }

    /**
     * Adds the text watermark to every worksheet, with the text effects.
     */
    public final void addTextWatermark( TextWatermark watermark, CellsTextEffects effects )
    {
        addTextWatermark( watermark, effects, null );
    }

    public final void addTextWatermark( TextWatermark watermark, CellsTextEffects effects, CellsShapeSettings shapeSettings )
    {
        strategyManager.addWatermark( this, watermark, new WatermarkOptions( effects, shapeSettings ) );
    }

    /**
     * Adds the image watermark to every worksheet, with the image effects.
     */
    public final void addImageWatermark( ImageWatermark watermark, CellsImageEffects effects )
    {
        addImageWatermark( watermark, effects, null );
    }

    public final void addImageWatermark( ImageWatermark watermark, CellsImageEffects effects, CellsShapeSettings shapeSettings )
    {
        strategyManager.addWatermark( this, watermark, new WatermarkOptions( effects, shapeSettings ) );
    }

    final com.belvovio.watermark.internal.cells.Workbook getWorkbook()
    {
        return workbook;
    }

    @Override
    void saveToStream( OutputStream stream )
    {
        if ( packagePassword != null )
        {
            java.io.ByteArrayOutputStream plain = new java.io.ByteArrayOutputStream();
            workbook.save( plain );
            EncryptedPackage.encrypt( plain.toByteArray(), packagePassword, stream );
            return;
        }
        workbook.save( stream );
    }

    /**
     * The evaluation notice goes on every worksheet, as a text shape at the top.
     */
    @Override
    void addEvaluationWatermark()
    {
        addWatermark( ImageValidator.createEvaluationWatermark() );
    }

    @Override
    protected void dispose( boolean disposing )
    {
        if ( disposed )
        {
            return;
        }
        if ( disposing )
        {
            workbook.close();
        }
        super.dispose( disposing );
        disposed = true;
    }

    /**
     * Whether the content is a workbook that the cell engine reads: a binary workbook (an OLE2
     * file with a Workbook stream) or an Office Open XML one (a package with a workbook part).
     */
    static boolean isFormatOf( ContentHelper content )
    {
        return com.belvovio.watermark.internal.cells.Workbook.isFormatOf( content.getInputStream() );
    }

    /**
     * On load, an encrypted package that the password opens is a workbook when the decrypted
     * package is one.
     */
    static boolean isFormatOf( ContentHelper content, LoadOptions loadOptions )
    {
        byte[] decrypted = EncryptedPackage.decrypt( content, loadOptions.getPassword() );
        return decrypted != null ? com.belvovio.watermark.internal.cells.Workbook.isFormatOf(
                new java.io.ByteArrayInputStream( decrypted ) ) : isFormatOf( content );
    }

    static Document create( ContentHelper content, LoadOptions loadOptions )
    {
        return new CellsDocument( content, createStrategyManager(), loadOptions );
    }

    /**
     * The strategies of a workbook or worksheet: the cells strategy adds and finds its content,
     * and the base strategy, after it, applies the evaluation restrictions.
     */
    static StrategyManager<Integer> createStrategyManager()
    {
        StrategyManager<Integer> strategyManager = new StrategyManager<Integer>();
        strategyManager.register( Integer.valueOf( 0 ), new CellsWatermarkStrategy(), true );
        strategyManager.register( Integer.valueOf( 0 ), new Base3(), true );
        return strategyManager;
    }
}
