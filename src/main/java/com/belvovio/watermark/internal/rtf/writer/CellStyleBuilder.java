package com.belvovio.watermark.internal.rtf.writer;

public class CellStyleBuilder {
    private com.belvovio.watermark.internal.rtf.writer.RenderContext context;
    private com.belvovio.watermark.internal.rtf.writer.DocumentStyles documentStyles;
    private com.belvovio.watermark.internal.util.GroupNode groupNode;
    private com.belvovio.watermark.internal.util.PageInfo pageInfo;

    public CellStyleBuilder(com.belvovio.watermark.internal.util.GroupNode groupNode, com.belvovio.watermark.internal.rtf.writer.DocumentStyles documentStyles) {
        this.groupNode = groupNode;
        this.documentStyles = documentStyles;
    }

    public CellStyleBuilder(com.belvovio.watermark.internal.util.PageInfo pageInfo, com.belvovio.watermark.internal.rtf.writer.RenderContext context) {
        this.pageInfo = pageInfo;
        this.context = context;
    }

    public com.belvovio.watermark.internal.rtf.writer.RenderContext getContext() {
        return context;
    }

}
