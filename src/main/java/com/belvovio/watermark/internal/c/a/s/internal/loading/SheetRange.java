package com.belvovio.watermark.internal.c.a.s.internal.loading;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;

/** An XML reader over a stream, with the settings and the context it was made with (.NET XmlReader.Create). */
public class SheetRange extends XmlTextReader {
    private final ListItem settings;
    private final TextElement context;

    private SheetRange(Stream stream, ListItem settings, TextElement context) {
        super(stream);
        this.settings = settings;
        this.context = context;
    }

    public static SheetRange load(Stream stream, ListItem settings, TextElement context) {
        return new SheetRange(stream, settings, context);
    }

    public ListItem getSettings() {
        return settings;
    }

    public TextElement getContext() {
        return context;
    }
}
