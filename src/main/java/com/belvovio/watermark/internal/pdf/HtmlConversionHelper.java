package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.forms.DocumentSerializer;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlSettings;

/**
 * The steps of converting an HTML text into page content that come before its layout: the models
 * take the conversion's options, and the HTML options are made for a model.
 */
final class HtmlConversionHelper {
    private HtmlConversionHelper() {
    }

    /** Gives each model the base path and input encoding of the conversion's options. */
    static void configure(DocumentSerializer[] models, ColorTransform options) {
        for (DocumentSerializer model : models) {
            model.setBasePath(options.getBasePath());
            model.setInputEncoding(options.getInputEncoding());
        }
    }

    /** The HTML options the model's text is loaded with. */
    static HtmlSettings createSettings(DocumentSerializer model) {
        return new HtmlSettings(model);
    }
}
