package com.belvovio.watermark.internal.c.a.pd.internal.html;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ServiceContainer;

/**
 * The options an HTML document is parsed and loaded with: the services its context resolves
 * (the default services of ServiceContainer unless a caller adds others).
 */
public class HtmlOptions extends ServiceContainer {

    public HtmlOptions() {
        super();
    }
}
