package com.belvovio.watermark.internal.rtf.writer;

public class FontProperties {
    public Object asciiRef;
    public Object csRef;
    public Object eastAsiaRef;
    public Object hAnsiRef;

}
