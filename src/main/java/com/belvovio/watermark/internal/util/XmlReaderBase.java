package com.belvovio.watermark.internal.util;

public class XmlReaderBase {

}
