package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

public class FieldEndNode {
}
