/*
 * Reads a shape's signature line from its shape attributes: the signer and the title, each empty
 * when unset, and a GUID that looks up a digital signature in the document's text options.
 * getImageBytes picks the signature's valid image, its invalid image when signed but not valid,
 * and otherwise the shape's own image bytes. saveImageBytes stores a freshly rendered signature
 * image on the shape unless lockCount is above zero.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class ShapeSignature {
    private AutoShape shape;
    private int lockCount;

    ShapeSignature(AutoShape shape) {
        this.shape = shape;
    }

    final void saveImageBytes() throws Exception {
        if (lockCount <= 0) {
            shape.getImageFormat().setImageBytes(TableLayout.renderSignatureImage(this));
        }
    }

    public String getSigner() {
        String s;
        if ((s = (String) shape.getDirectShapeAttr(1923)) != null) {
            return s;
        }

        return "";
    }

    public String getSignerTitle() {
        String s;
        if ((s = (String) shape.getDirectShapeAttr(1924)) != null) {
            return s;
        }

        return "";
    }

    private DigitalSignature getSignature() {
        // The shape's document must be a WordDocument, or this cast throws.
        WordDocument doc = (WordDocument) shape.getDocument();
        String guid = (String) shape.getDirectShapeAttr(1921);
        return doc.getTextOptions().findSignature(guid);
    }

    public boolean isSigned() {
        if (getSignature() != null) {
            return true;
        }

        return false;
    }

    public boolean isValid() {
        if (isSigned() && getSignature().isValid()) {
            return true;
        }

        return false;
    }

    final byte[] getImageBytes() {
        if (isValid()) {
            return getSignature().getValidImageBytes();
        }

        if (isSigned()) {
            return getSignature().getInvalidImageBytes();
        }

        return shape.getImageFormat().getImageBytes();
    }

    final AutoShape getShape() {
        return shape;
    }
}
