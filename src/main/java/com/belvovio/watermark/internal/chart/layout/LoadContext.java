package com.belvovio.watermark.internal.chart.layout;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The context of an ODF presentation's import (ODF 1.2): the presentation being filled, the style
 * parts of its styles document (office:styles, office:automatic-styles, office:master-styles, set
 * once they are read) and the warnings of the import.
 */
public class LoadContext {
    private static final Logger LOG = Logger.getLogger(LoadContext.class.getName());

    private final Document2 presentation;
    private StylesHolder styles;

    public LoadContext(Document2 presentation) {
        this.presentation = presentation;
    }

    /** The presentation being read into. */
    public final Document2 getPresentation() {
        return presentation;
    }

    /** The styles document's style parts; null until the styles document is read. */
    public final StylesHolder getStyles() {
        return styles;
    }

    public final void setStyles(StylesHolder value) {
        styles = value;
    }

    /** Reports what the import skips or cannot read, with its code (1 a part that failed, 99 content not expected). */
    public final void addWarning(String message, int code) {
        LOG.log(Level.WARNING, "{0} ({1})", new Object[] { message, Integer.valueOf(code) });
    }
}
