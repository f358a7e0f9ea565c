package com.belvovio.watermark.internal.c.a.pd.internal.forms;

/**
 * The model of an HTML text converted into page content: the folder its relative references are
 * resolved against and the encoding its text was given in, as the conversion's options set them.
 */
public class DocumentSerializer extends FormsDocumentModel {
    private String basePath;
    private String inputEncoding;

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String value) {
        basePath = value;
    }

    public String getInputEncoding() {
        return inputEncoding;
    }

    public void setInputEncoding(String value) {
        inputEncoding = value;
    }
}
