/*
 * Represents an image field: the constructor passes the document, source name, command type,
 * parent, switches, instructions and path to FieldNode and keeps the source and result field
 * parts, which getters expose alongside the image file name, image stream and image.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.awt.image.BufferedImage;
import com.belvovio.watermark.internal.io.ImageStream;

public class ImageField extends FieldNode {
    private String imageFileName;
    private ImageStream imageStream;
    private BufferedImage image;
    private FieldPart sourcePart;
    private FieldPart resultPart;
    
    /**
     * Package-private, so only code in this package can create one; both FieldPart arguments are
     * stored exactly as given, with no null check.
     */
    ImageField(final WordDocument doc, final String sourceName, final int commandType, final FieldBase parent, final String switches, final String instructions, final Object path, final FieldPart sourcePart, final FieldPart resultPart) {
        super(doc, sourceName, commandType, parent, switches, instructions, path);
        this.sourcePart = sourcePart;
        this.resultPart = resultPart;
    }
    
    public String getImageFileName() {
        return this.imageFileName;
    }
    
    final ImageStream getImageStream() {
        return this.imageStream;
    }
    
    public BufferedImage getImage() {
        return this.image;
    }
    
    public FieldPart getSourcePart() {
        return this.sourcePart;
    }
    
    public FieldPart getResultPart() {
        return this.resultPart;
    }
}
