package com.belvovio.watermark.internal.rtf.writer;

public class List {
    private int templateId;

    public int getTemplateId() {
        return templateId;
    }
}
