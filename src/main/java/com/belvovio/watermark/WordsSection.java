package com.belvovio.watermark;

import com.belvovio.watermark.internal.rtf.writer.eq;

/// <summary>
/// Represents a section of a Microsoft Word document.
/// </summary>
public class WordsSection extends DocumentPart
{
    private final WordsDocument document;
    /**
     * One context per section. It is flagged section-level in the constructor and handed to the
     * strategy manager with every watermark added here.
     */
    private final WatermarkContext watermarkContext = new WatermarkContext();
    private final StrategyManager<Integer> strategyManager;

    /**
     * Returns the shape collection associated with this section.
     */
    private WordsShapeCollection shapes;

    /**
     * Gets a page setup settings of the section.
     */
    private WordsPageSetup pageSetup;

    /**
     * Gets the collection of headers and footers of the section.
     */
    private WordsHeaderFooterCollection headersFooters;

    /**
     * Order matters here. The native section must be stored before the page setup is built from
     * it, and the header/footer collection must exist before the part collection is derived from
     * it.
     */
    WordsSection(WordsDocument parent, StrategyManager<Integer> strategyManager, eq section) {
        super(parent, strategyManager);

        // Every watermark added through this section carries this flag inside its
        // WatermarkOptions.
        watermarkContext.setSectionLevel(true);

        setNativeSection(section);
        this.document = parent;
        this.strategyManager = strategyManager;
        setHeadersFooters(new WordsHeaderFooterCollection(this, strategyManager));
        // The document parts of a section are its headers and footers, built just above.
        setPartCollection((PartCollection) getHeadersFooters().copy());
        setPageSetup(new WordsPageSetup(getNativeSection().ggB()));
    }

    /**
     * Gets a page setup settings of the section.
     *
     * @return Page setup settings of the section.
     */
    public final WordsPageSetup getPageSetup() {
        return pageSetup;
    }

    private void setPageSetup(WordsPageSetup pageSetup) {
        this.pageSetup = pageSetup;
    }

    /**
     * Gets the collection of headers and footers of the section.
     *
     * @return The collection of headers and footers of the section.
     */
    public final WordsHeaderFooterCollection getHeadersFooters() {
        return headersFooters;
    }

    private void setHeadersFooters(WordsHeaderFooterCollection headersFooters) {
        this.headersFooters = headersFooters;
    }

    /**
     * Gets the collection of all shapes in the section.
     */
    public final WordsShapeCollection getShapes() {
        // Built on first access and then reused. Shapes added to the native section later are only
        // picked up after the collection's refresh is called.
        if (shapes == null) {
            // Collects all descendant nodes of type 18.
            shapes = new WordsShapeCollection(
                    getNativeSection().ai(18, true),
                    this);
        }
        return shapes;
    }

    private eq nativeSection;

    final eq getNativeSection() {
        return nativeSection;
    }

    private void setNativeSection(eq nativeSection) {
        this.nativeSection = nativeSection;
    }

    /**
     * A section itself is not a watermark target, even though it exposes addWatermark methods that
     * delegate to the strategy manager.
     */
    @Override
    boolean isWatermarkable() {
        return false;
    }

    final WordsDocument getWordsDocument() {
        return this.document;
    }

    /**
     * Adds a watermark to the section using default watermark effects.
     *
     * @param watermark Watermark object to add.
     */
    @Override
    public void addWatermark(Watermark watermark) {
        addWatermark(watermark, null);
    }

    /**
     * Adds a watermark to the section using default watermark effects.
     *
     * @param watermark   Watermark object to add.
     * @param shapeParams Container for parameters that defines appearance of
     *                    the new watermark shapes.
     */
    public final void addWatermark(Watermark watermark, WordsShapeSettings shapeParams) {
        // Null shape settings are forwarded as they are; no defaults are filled in at this level.
        strategyManager.addWatermark(this, watermark, new WatermarkOptions(shapeParams,
                watermarkContext));
    }

    /**
     * Adds a text watermark to the section.
     *
     * @param watermark     Text-based watermark object to add.
     * @param textEffects   Container for parameters that defines effects to
     *                      transform the new watermark text.
     */
    public final void addTextWatermark(TextWatermark watermark, WordsTextEffects textEffects) {
        addTextWatermark(watermark, textEffects, null);
    }

    /**
     * Adds a text watermark to the section.
     *
     * @param watermark     Text-based watermark object to add.
     * @param textEffects   Container for parameters that defines effects to
     *                      transform the new watermark text.
     * @param shapeSettings Container for parameters that defines appearance of
     *                      the new watermark shapes.
     */
    public final void addTextWatermark(TextWatermark watermark, WordsTextEffects textEffects, WordsShapeSettings shapeSettings) {
        // Text and image overloads differ from addWatermark only in the effects object placed into
        // the options.
        WatermarkOptions params = new WatermarkOptions(textEffects, shapeSettings, watermarkContext);
        strategyManager.addWatermark(this, watermark, params);
    }

    /**
     * Adds an image watermark to the section.
     *
     * @param watermark     Image-based watermark object to add.
     * @param imageEffects  Container for parameters that defines effects to
     *                      transform the new watermark image.
     */
    public final void addImageWatermark(ImageWatermark watermark, WordsImageEffects imageEffects) {
        addImageWatermark(watermark, imageEffects, null);
    }

    /**
     * Adds an image watermark to the section.
     *
     * @param watermark     Image-based watermark object to add.
     * @param imageEffects  Container for parameters that defines effects to
     *                      transform the new watermark image.
     * @param shapeSettings Container for parameters that defines appearance of
     *                      the new watermark shapes.
     */
    public final void addImageWatermark(ImageWatermark watermark, WordsImageEffects imageEffects, WordsShapeSettings shapeSettings) {
        WatermarkOptions params = new WatermarkOptions(imageEffects, shapeSettings, watermarkContext);
        strategyManager.addWatermark(this, watermark, params);
    }
}
