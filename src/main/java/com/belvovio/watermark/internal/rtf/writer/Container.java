package com.belvovio.watermark.internal.rtf.writer;

public class Container extends com.belvovio.watermark.internal.rtf.writer.LayoutNode2 {

}
