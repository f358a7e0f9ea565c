package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

/** A JPEG 2000 codestream reader: the main header read, where it stands, the tile it reads and the image. */
public class Reader {
    private CodestreamHeader codestreamHeader;
    private final CodingContext codingContext = new CodingContext();
    private int tileIndex;
    private ImageComponents imageInfo = new ImageComponents();

    public CodestreamHeader getCodestreamHeader() {
        return codestreamHeader;
    }

    public void setCodestreamHeader(CodestreamHeader value) {
        this.codestreamHeader = value;
    }

    public CodingContext getCodingContext() {
        return codingContext;
    }

    public int getTileIndex() {
        return tileIndex;
    }

    public void setTileIndex(int value) {
        this.tileIndex = value;
    }

    public ImageComponents getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageComponents value) {
        this.imageInfo = value;
    }
}
