package com.belvovio.watermark.internal.c.a.pd.internal.html;

import com.belvovio.watermark.internal.c.a.pd.internal.forms.DocumentSerializer;

/**
 * The options an HTML text converted into page content is loaded with: the default services of
 * an HTML document, for the model the conversion builds.
 */
public class HtmlSettings extends HtmlOptions {
    private final DocumentSerializer model;

    public HtmlSettings(DocumentSerializer model) {
        super();
        this.model = model;
    }

    public DocumentSerializer getModel() {
        return model;
    }
}
