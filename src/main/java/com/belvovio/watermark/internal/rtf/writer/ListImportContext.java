package com.belvovio.watermark.internal.rtf.writer;

public class ListImportContext {
    private com.belvovio.watermark.internal.rtf.writer.ListIdMap listIdMap;
    private com.belvovio.watermark.internal.rtf.writer.PictureIdMap pictureIdMap;
    private com.belvovio.watermark.internal.rtf.writer.SourceLists sourceLists;
    private com.belvovio.watermark.internal.rtf.writer.StyleIdMap styleIdMap;
    private com.belvovio.watermark.internal.rtf.writer.StyleImporter styleImporter;
    private com.belvovio.watermark.internal.rtf.writer.TargetDocument targetDocument;
    private com.belvovio.watermark.internal.rtf.writer.TargetLists targetLists;
    private com.belvovio.watermark.internal.rtf.writer.TemplateIdMap templateIdMap;
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext;
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext2;
    private int intValue;

    public ListImportContext(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext, com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext2, int intValue) {
        this.documentContext = documentContext;
        this.documentContext2 = documentContext2;
        this.intValue = intValue;
    }

    public com.belvovio.watermark.internal.rtf.writer.ListIdMap getListIdMap() {
        return listIdMap;
    }

    public com.belvovio.watermark.internal.rtf.writer.PictureIdMap getPictureIdMap() {
        return pictureIdMap;
    }

    public com.belvovio.watermark.internal.rtf.writer.SourceLists getSourceLists() {
        return sourceLists;
    }

    public com.belvovio.watermark.internal.rtf.writer.StyleIdMap getStyleIdMap() {
        return styleIdMap;
    }

    public com.belvovio.watermark.internal.rtf.writer.StyleImporter getStyleImporter() {
        return styleImporter;
    }

    public com.belvovio.watermark.internal.rtf.writer.TargetDocument getTargetDocument() {
        return targetDocument;
    }

    public com.belvovio.watermark.internal.rtf.writer.TargetLists getTargetLists() {
        return targetLists;
    }

    public com.belvovio.watermark.internal.rtf.writer.TemplateIdMap getTemplateIdMap() {
        return templateIdMap;
    }
}
