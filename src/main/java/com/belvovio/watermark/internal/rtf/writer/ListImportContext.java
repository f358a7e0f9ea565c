package com.belvovio.watermark.internal.rtf.writer;

public class ListImportContext {
    private Object listIdMap;
    private Object pictureIdMap;
    private Object sourceLists;
    private Object styleIdMap;
    private Object styleImporter;
    private Object targetDocument;
    private Object targetLists;
    private Object templateIdMap;

    public Object getListIdMap() {
        return listIdMap;
    }

    public Object getPictureIdMap() {
        return pictureIdMap;
    }

    public Object getSourceLists() {
        return sourceLists;
    }

    public Object getStyleIdMap() {
        return styleIdMap;
    }

    public Object getStyleImporter() {
        return styleImporter;
    }

    public Object getTargetDocument() {
        return targetDocument;
    }

    public Object getTargetLists() {
        return targetLists;
    }

    public Object getTemplateIdMap() {
        return templateIdMap;
    }
}
