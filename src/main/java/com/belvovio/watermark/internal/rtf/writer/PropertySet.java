package com.belvovio.watermark.internal.rtf.writer;

public class PropertySet extends com.belvovio.watermark.internal.rtf.writer.CharacterProperties {
}
