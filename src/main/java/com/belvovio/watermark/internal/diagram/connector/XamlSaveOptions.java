package com.belvovio.watermark.internal.diagram.connector;

/**
 * How a diagram is exported as XAML: the pages (see PageSaveOptions).
 */
class XamlSaveOptions extends PageSaveOptions {
    XamlSaveOptions(int saveFormat) {
        super(saveFormat);
    }
}
