package com.belvovio.watermark.internal.util;

/**
 * An image of the page node model as the image passes see it: its file bytes and its cropping.
 */
public class MimeMessage extends PageNode {
    private com.belvovio.watermark.internal.util.ImageClipMode clipMode;
    private byte[] imageBytes;

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public com.belvovio.watermark.internal.util.ImageClipMode getClipMode() {
        return clipMode;
    }

    public void setClipMode(com.belvovio.watermark.internal.util.ImageClipMode value) {
        this.clipMode = value;
    }

    public void setImageBytes(byte[] value) {
        this.imageBytes = value;
    }

    @Override
    public void accept(ScriptVisitor visitor) throws Exception {
        visitor.leave(this);
    }

    @Override
    public Node copyNode() {
        MimeMessage copy = new MimeMessage();
        copyTo(copy);
        copy.clipMode = clipMode;
        copy.imageBytes = imageBytes;
        return copy;
    }
}
