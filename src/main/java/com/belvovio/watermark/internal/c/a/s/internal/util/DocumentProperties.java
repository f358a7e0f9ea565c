package com.belvovio.watermark.internal.c.a.s.internal.util;

import com.belvovio.watermark.internal.util2.DocumentInfo;

/**
 * The document information a PDF writer keeps (title, author, dates...): the values the
 * information dictionary, the XMP metadata and the file identifier are made from.
 */
public class DocumentProperties extends DocumentInfo {
}
