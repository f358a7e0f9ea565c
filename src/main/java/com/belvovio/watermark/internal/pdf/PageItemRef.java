package com.belvovio.watermark.internal.pdf;

public class PageItemRef {
}
