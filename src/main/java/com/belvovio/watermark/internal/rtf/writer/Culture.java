package com.belvovio.watermark.internal.rtf.writer;

public class Culture extends com.belvovio.watermark.internal.util.Culture {
}
