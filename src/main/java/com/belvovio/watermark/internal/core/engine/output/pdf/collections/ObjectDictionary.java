package com.belvovio.watermark.internal.core.engine.output.pdf.collections;

import java.util.HashMap;

/** The objects of a PDF document by name, such as its named destinations (ISO 32000-1, 12.3.2.3). */
public class ObjectDictionary extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
