package com.belvovio.watermark.internal.pdf.internal.core;

public class PdfCore {
}
