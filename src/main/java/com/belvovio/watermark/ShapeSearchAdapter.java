package com.belvovio.watermark;

/**
 Provides the functionality to search objects on the document shape.
 */
public abstract class ShapeSearchAdapter {

    /**
     Gets the image from the shape fill.

     Returns the fill image from the document shape if exists; otherwise null.
     */
    /*package-private*/
    WatermarkableImage getImage2() {
        // The defaults describe a shape with no image and no text. Getters return null and setters
        // reject the change. Subclasses override only what their shape supports.
        return null;
    }

    /**
     Gets the text fragments if the shape has the text.

     Returns the text fragments if the shape has the text; otherwise null.
     */
    /*package-private*/
    FormattedTextFragmentCollection getTextFragments() {
        return null;
    }

    /**
     Gets a text of the shape if it has text; otherwise null.
     */
    /*package-private*/
    String getTextContent() {
        return null;
    }

    /**
     Sets a text of the shape if it has text.

     @param value The text to set.
     */
    /*package-private*/
    void setText2(String value) {
        ArgumentChecks.rejectTextChange();
    }

    /**
     Sets a new fill image of the shape if it has an image.

     @param value The image data.
     */
    /*package-private*/
    void setImageData(byte[] value) {
        ArgumentChecks.rejectImageChange();
    }
}
