package com.belvovio.watermark.internal.rtf.writer;

public class PageInfo {
    public Object firstPageNumber;
    public Object secondPageNumber;

}
