package com.belvovio.watermark.internal.chart.layout;

/**
 * The effective data of a format that is resolved from a container of its kind (the cached
 * renderers): the load step from the container and the step that follows a change of the theme's
 * font scheme, as CachedShapeRenderer runs them, each going through the names its subclasses give
 * that step.
 */
abstract class InsetModeConverter<TContainer extends FormatContainer<TCached>, TCached extends CachedShapeRenderer<TContainer, TCached>> extends Element2 {
    /**
     * Loads the data from its container.
     */
    void updateFromSource(TContainer source) {
        loadFromObject(source);
        applyStyleObject(source);
        load(source);
        loadElement(source);
        loadState(source);
        readSource(source);
        setFrom(source);
    }

    /**
     * Takes what the container's style gives; no subclass adds to it.
     */
    void updateStyleFromSource(TContainer source) {
    }

    /**
     * Takes what the container's format gives; no subclass adds to it.
     */
    void updateFormatFromSource(TContainer source) {
    }

    /**
     * Runs again the steps that depend on the theme's fonts, for the shape the data belongs to.
     */
    void applyFontScheme(ColorContext context) {
        applyFillBounds(context);
        applyStyle(context);
        detach(context);
        prepare(context);
        removeFrom(context);
        reset(context);
        resetContext(context);
        resolveFont(context);
        save(context);
        writeDefaults(context);
    }
}
