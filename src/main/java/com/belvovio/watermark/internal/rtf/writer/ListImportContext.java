package com.belvovio.watermark.internal.rtf.writer;

public class ListImportContext {
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext;
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext2;
    private int intValue;

    public ListImportContext(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext, com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext2, int intValue) {
        this.documentContext = documentContext;
        this.documentContext2 = documentContext2;
        this.intValue = intValue;
    }

    private final com.belvovio.watermark.internal.util.IdMap listIdMap = new com.belvovio.watermark.internal.util.IdMap();
    private final com.belvovio.watermark.internal.util.IdMap templateIdMap = new com.belvovio.watermark.internal.util.IdMap();
    private final com.belvovio.watermark.internal.util.IdMap styleIdMap = new com.belvovio.watermark.internal.util.IdMap();
    private final com.belvovio.watermark.internal.util.IdMap pictureIdMap = new com.belvovio.watermark.internal.util.IdMap();

    /** The document the lists come from. */
    DocumentContext getSourceDocument() {
        return documentContext;
    }

    /** The lists of the document the lists come from. */
    ListCollection getSourceLists() {
        return documentContext.getLists();
    }

    /** The lists of the document the lists go to. */
    ListCollection getTargetLists() {
        return documentContext2.getLists();
    }

    /** The document the lists go to. */
    DocumentContext getTargetDocument() {
        return documentContext2;
    }

    /** The style sheet the imported lists' styles go to: the target document's. */
    DocumentStyles getStyleImporter() {
        return documentContext2.getStyleCollection();
    }

    /** The ids of the lists imported so far: the source list's id to the target list's. */
    com.belvovio.watermark.internal.util.IdMap getListIdMap() {
        return listIdMap;
    }

    /** The ids of the list templates imported so far, source to target. */
    com.belvovio.watermark.internal.util.IdMap getTemplateIdMap() {
        return templateIdMap;
    }

    /** The ids of the styles imported so far, source to target. */
    com.belvovio.watermark.internal.util.IdMap getStyleIdMap() {
        return styleIdMap;
    }

    /** The picture bullets imported so far: the source position to the target position. */
    com.belvovio.watermark.internal.util.IdMap getPictureIdMap() {
        return pictureIdMap;
    }
}
