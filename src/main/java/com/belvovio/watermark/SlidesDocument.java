package com.belvovio.watermark;

import com.belvovio.watermark.internal.chart.layout.PptPresentation;

import java.io.OutputStream;

/**
 Represents a presentation: a PowerPoint 97-2003 (.ppt) or an Office Open XML (.pptx, .pptm,
 .ppsx, .potx...) file.
 */
public class SlidesDocument extends Document
{
    private final StrategyManager<Integer> strategyManager;
    private final PptPresentation presentation;
    private final String packagePassword;
    private SlidesSlideCollection slides;
    private SlidesMasterSlideCollection masterSlides;
    private SlidesLayoutSlideCollection layoutSlides;
    private boolean disposed;

    /**
     * The master and layout slides are built before the slides, which look theirs up in them.
     */
    SlidesDocument(ContentHelper stream, StrategyManager<Integer> strategyManager, LoadOptions loadOptions)
    {
        super(stream, strategyManager);
        this.strategyManager = strategyManager;
        // An encrypted package is read decrypted, and saved encrypted again with its password.
        byte[] decrypted = EncryptedPackage.decrypt(stream, loadOptions.getPassword());
        this.packagePassword = decrypted != null ? loadOptions.getPassword() : null;
        this.presentation = new PptPresentation(decrypted != null ? new java.io.ByteArrayInputStream(decrypted)
                : stream.getInputStream());
        this.masterSlides = new SlidesMasterSlideCollection(this, presentation.getMasterSlides(), strategyManager);
        this.layoutSlides = new SlidesLayoutSlideCollection(this, presentation.getLayoutSlides(), strategyManager);
        this.slides = new SlidesSlideCollection(this, presentation.getSlides(), strategyManager);
        setPartCollection(slides);
    }

    /**
     Gets the collection of all slides of the presentation.
     */
    public final SlidesSlideCollection getSlides()
    {
        return slides;
    }

    /**
     Gets the collection of all master slides of the presentation.
     */
    public final SlidesMasterSlideCollection getMasterSlides()
    {
        return masterSlides;
    }

    /**
     Gets the collection of all layout slides of the presentation; empty for a .ppt file, whose
     slides take their layout from the master slides.
     */
    public final SlidesLayoutSlideCollection getLayoutSlides()
    {
        return layoutSlides;
    }

    /**
     Gets the width of a slide in points.
     */
    public final double getSlideWidth()
    {
        return presentation.getSlideWidth();
    }

    /**
     Gets the height of a slide in points.
     */
    public final double getSlideHeight()
    {
        return presentation.getSlideHeight();
    }

    final PptPresentation getPresentation()
    {
        return presentation;
    }

    /**
     Adds the watermark to every slide of the presentation. Uses the specified shape settings.

     @param watermark     The watermark to add.
     @param shapeSettings The shape settings.
     */
    public final void addWatermark(Watermark watermark, SlidesShapeSettings shapeSettings)
    {
        strategyManager.addWatermark(this, watermark, new WatermarkOptions(shapeSettings));
    }

    /**
     Adds the text watermark to every slide of the presentation.

     @param watermark The watermark to add.
     @param effects   The text effects.
     */
    public final void addTextWatermark(TextWatermark watermark, SlidesTextEffects effects)
    {
        addTextWatermark(watermark, effects, null);
    }

    /**
     Adds the text watermark to every slide of the presentation.

     @param watermark     The watermark to add.
     @param effects       The text effects.
     @param shapeSettings The shape settings.
     */
    public final void addTextWatermark(TextWatermark watermark, SlidesTextEffects effects, SlidesShapeSettings shapeSettings)
    {
        strategyManager.addWatermark(this, watermark, new WatermarkOptions(effects, shapeSettings));
    }

    /**
     Adds the image watermark to every slide of the presentation.

     @param watermark The watermark to add.
     @param effects   The image effects.
     */
    public final void addImageWatermark(ImageWatermark watermark, SlidesImageEffects effects)
    {
        addImageWatermark(watermark, effects, null);
    }

    /**
     Adds the image watermark to every slide of the presentation.

     @param watermark     The watermark to add.
     @param effects       The image effects.
     @param shapeSettings The shape settings.
     */
    public final void addImageWatermark(ImageWatermark watermark, SlidesImageEffects effects, SlidesShapeSettings shapeSettings)
    {
        strategyManager.addWatermark(this, watermark, new WatermarkOptions(effects, shapeSettings));
    }

    /**
     * Writes the presentation in the format it was loaded from.
     */
    @Override
    void saveToStream(OutputStream stream)
    {
        if (packagePassword != null)
        {
            java.io.ByteArrayOutputStream plain = new java.io.ByteArrayOutputStream();
            presentation.save(plain);
            EncryptedPackage.encrypt(plain.toByteArray(), packagePassword, stream);
            return;
        }
        presentation.save(stream);
    }

    /**
     * In an unlicensed run every slide gets the evaluation watermark.
     */
    @Override
    void addEvaluationWatermark()
    {
        if (getSlides().getCount() > 0)
        {
            addWatermark(ImageValidator.createEvaluationWatermark());
        }
    }

    @Override
    protected void dispose(boolean disposing)
    {
        if (disposed)
        {
            return;
        }
        if (disposing)
        {
            presentation.dispose();
        }
        super.dispose(disposing);
        disposed = true;
    }

    /**
     * Whether the content is a presentation: a binary PowerPoint file or an Office Open XML
     * package whose main part is a presentation.
     */
    static boolean isFormatOf(ContentHelper content)
    {
        return PptPresentation.detectFormat(content.getInputStream()) >= 0;
    }

    /**
     * On load, an encrypted package that the password opens is a presentation when the decrypted
     * package is one.
     */
    static boolean isFormatOf(ContentHelper content, LoadOptions loadOptions)
    {
        byte[] decrypted = EncryptedPackage.decrypt(content, loadOptions.getPassword());
        return decrypted != null ? PptPresentation.detectFormat(new java.io.ByteArrayInputStream(decrypted)) >= 0
                : isFormatOf(content);
    }

    static Document create(ContentHelper content, LoadOptions loadOptions)
    {
        StrategyManager<Integer> strategyManager = new StrategyManager<Integer>();
        // The base strategy comes after the slide strategy: once a watermark is on the slides, it
        // applies the licence's evaluation restrictions.
        strategyManager.register(Integer.valueOf(0), new SlidesWatermarkStrategy(), true)
                .register(Integer.valueOf(0), new Base3(), true);
        return new SlidesDocument(content, strategyManager, loadOptions);
    }
}
