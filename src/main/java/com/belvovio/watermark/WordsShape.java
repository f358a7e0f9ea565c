package com.belvovio.watermark;

import com.belvovio.watermark.internal.rtf.writer.G;
import com.belvovio.watermark.internal.rtf.writer.cB;
import com.belvovio.watermark.internal.rtf.writer.et;

/// <summary>
/// Represents an arbitrary shape in a section of a Microsoft Word document.
/// </summary>
public class WordsShape extends ShapeSearchAdapter implements IRotatableTwoDObject, FieldCode, ICellsHyperlinkContainer
{
    private final et nativeShape;
    private final WordsSection section;
    private WordsHeaderFooter headerFooter;
    private WordsFormattedTextFragmentCollection formattedTextFragments;
    private WordsWatermarkableImage image;
    private WordsShapeImageState watermarkState;

    /**
     * The header or footer is resolved once, here. A shape in the body of the section keeps a null
     * header/footer.
     */
    WordsShape(et shape, WordsSection section) {
        this.nativeShape = shape;
        this.section = section;

        // The search starts at the shape itself and walks upward, so a shape nested at any depth
        // inside a header or footer is still found.
        cB headerFooterNode = findHeaderFooterNode(shape);
        if (headerFooterNode != null) {
            // Converts the native header/footer type into the value that
            // getByOfficeHeaderFooterType looks up.
            int headerFooterType = WordsHeaderFooter.mapHeaderFooterType(headerFooterNode.getHeaderFooterType());
            this.headerFooter = section.getHeadersFooters().getByOfficeHeaderFooterType(headerFooterType);
        }

        setWatermarkState(new WordsShapeImageState(
                nativeShape.ggP(),
                nativeShape.ggQ(),
                getSection().getWordsDocument()
        ));
    }

    /**
     * Gets the section which contains this shape.
     */
    public final WordsSection getSection() {
        return this.section;
    }

    /**
     * Gets the header or footer which contains this shape.
     */
    public final WordsHeaderFooter getHeaderFooter() {
        return this.headerFooter;
    }

    /**
     * Determines the type of shape.
     */
    public final int getShapeType() {
        return nativeShape.getShapeType();
    }

    /**
     * Gets width of a shape.
     */
    @Override
    public final double getWidth() {
        return nativeShape.getWidth();
    }

    /**
     * Sets width of a shape.
     */
    public final void setWidth(double value) {
        // Values below zero are rejected before the shape is modified in any way.
        ArgumentChecks.checkLowerBound("value", value, 0.0);

        // Must run before the new width is set; otherwise auto-fit or a locked aspect ratio could
        // resize the shape again.
        prepareForResize();

        try {
            nativeShape.setWidth(value);
        } catch (Exception e) {
            // Checked exceptions from the native call are wrapped, so the public setter throws
            // only unchecked ones.
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets height of a shape.
     */
    @Override
    public final double getHeight() {
        return nativeShape.getHeight();
    }

    /**
     * Sets height of a shape.
     */
    public final void setHeight(double value) {
        ArgumentChecks.checkLowerBound("value", value, 0.0);

        prepareForResize();

        try {
            nativeShape.setHeight(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets a value indicating whether the shape is one of the word art shapes
     * with text.
     */
    public final boolean isWordArt() {
        return nativeShape.isWordArt();
    }

    /**
     * Gets angle of clockwise rotation in degrees.
     */
    @Override
    public final double getRotateAngle() {
        return nativeShape.getRotation();
    }

    /**
     * Sets angle of clockwise rotation in degrees.
     */
    public final void setRotateAngle(double value) {
        // The angle goes through AngleNormalizer first, so getRotateAngle may return a different
        // number than the one passed in.
        nativeShape.setRotation(AngleNormalizer.normalize(value));
    }

    /**
     * Gets alternative text of the shape.
     */
    public final String getAlternativeText() {
        return nativeShape.getAlternativeText();
    }

    /**
     * Sets alternative text of the shape.
     */
    public final void setAlternativeText(String value) {
        // The native property receives an empty string instead of null.
        String text = value;
        if (text == null) {
            text = com.belvovio.watermark.internal.system.Strings.Empty;
        }
        nativeShape.setAlternativeText(text);
    }

    /**
     * Gets the name of the shape.
     */
    public final String getName() {
        return nativeShape.getName();
    }

    /**
     * Gets the top left corner position on X axis.
     */
    @Override
    public final double getX() {
        return nativeShape.getLeft();
    }

    /**
     * Sets the top left corner position on X axis.
     * Also changes the wrap type and makes the horizontal position relative
     * to the page.
     */
    public final void setX(double value) {
        // Wrap type and positioning base are changed before the offset, so the new left value is
        // measured from the page and not from the previous base.
        applyAbsoluteWrap();
        nativeShape.setRelativeHorizontalPosition(WordsRelativeHorizontalPosition.Page);
        nativeShape.setLeft(value);
    }

    /**
     * Gets the top left corner position on Y axis.
     */
    @Override
    public final double getY() {
        return nativeShape.getTop();
    }

    /**
     * Sets the top left corner position on Y axis.
     * Also changes the wrap type and makes the vertical position relative
     * to the page.
     */
    public final void setY(double value) {
        // Wrap type and positioning base are changed before the offset, so the new top value is
        // measured from the page and not from the previous base.
        applyAbsoluteWrap();
        nativeShape.setRelativeVerticalPosition(WordsRelativeVerticalPosition.Page);
        nativeShape.setTop(value);
    }

    /**
     * Gets value indicating whether the shape is behind text.
     */
    public final boolean getBehindText() {
        return nativeShape.getBehindText();
    }

    /**
     * Sets value indicating whether the shape is behind text.
     */
    public final void setBehindText(boolean value) {
        nativeShape.setBehindText(value);
    }

    public final String getText() {
        return getFormattedTextFragments().getText();
    }

    public final void setText(String value) {
        getFormattedTextFragments().setText(value);
    }

    /**
     * Returns collection of text fragments in the shape grouped by their
     * formatting.
     */
    public final FormattedTextFragmentCollection getFormattedTextFragments() {
        // The collection kind is chosen once, from isWordArt at first access. The cached
        // collection is kept even if the shape's kind changes afterwards.
        if (formattedTextFragments == null) {
            if (getNativeShape().isWordArt()) {
                formattedTextFragments = new WordsWordArtShapeFormattedTextFragmentCollection(nativeShape);
            } else {
                formattedTextFragments = new WordsShapeFormattedTextFragmentCollection(nativeShape);
            }
        }
        return formattedTextFragments;
    }

    /**
     * Gets access to the image data of the shape if it is an image shape or
     * null otherwise.
     */
    public final WordsWatermarkableImage getImage() {
        if (image == null) {
            try {
                // The ggQ() image data wins. The ggP() bytes are used only when ggQ() has none and
                // ggP() is on. With neither, null is returned, and because null is not cached, the
                // check repeats on every call.
                if (nativeShape.hasImage() && nativeShape.ggQ().getImageBytes() != null) {
                    image = new WordsWatermarkableImage(
                            getSection().getWordsDocument(),
                            nativeShape.ggQ(),
                            nativeShape.ggQ().getImageBytes());
                } else if (nativeShape.ggP().getOn()
                        && nativeShape.ggP().getImageBytes() != null) {
                    image = new WordsWatermarkableImage(
                            getSection().getWordsDocument(),
                            nativeShape.ggQ(),
                            nativeShape.ggP().getImageBytes());
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return image;
    }

    /**
     * Sets image of the shape or null to make the shape a text-based shape.
     */
    public final void setImage(WordsWatermarkableImage value) {
        ImageValidator.validate();

        // The previous image is detached first so it no longer refers to this shape's data.
        if (image != null) {
            image.detachFrom(nativeShape.ggQ());
        }

        // Turned off on every set, whether an image is given or null.
        nativeShape.ggP().setOn(false);

        // With null the shape becomes text-based. Existing bytes are cleared, and nothing is
        // written when there are none.
        if (value == null) {
            if (nativeShape.ggQ().getImageBytes() != null) {
                try {
                    nativeShape.ggQ().setImageBytes(null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        } else {
            // Attaching comes before writeTo, so the image is bound to this document when its data
            // is written.
            value.attachTo(getSection().getWordsDocument());
            value.writeTo(nativeShape.ggQ());
        }
        // The cache is replaced even for null, so a later getImage checks the native shape again.
        image = value;
    }

    /**
     * Gets horizontal shape alignment.
     */
    public final int getHorizontalAlignment() {
        return nativeShape.getHorizontalAlignment();
    }

    /**
     * Gets vertical shape alignment.
     */
    public final int getVerticalAlignment() {
        return nativeShape.getVerticalAlignment();
    }

    /**
     * Gets the horizontal positioning base for the shape.
     */
    public final int getRelativeHorizontalPosition() {
        return nativeShape.getRelativeHorizontalPosition();
    }

    /**
     * Gets the vertical positioning base for the shape.
     */
    public final int getRelativeVerticalPosition() {
        return nativeShape.getRelativeVerticalPosition();
    }

    @Override
    public final String getHyperlink() {
        return nativeShape.getHRef();
    }

    @Override
    public final void setHyperlink(String value) {
        ImageValidator.validate();
        // The native property receives an empty string instead of null.
        String text = value;
        if (text == null) {
            text = com.belvovio.watermark.internal.system.Strings.Empty;
        }
        nativeShape.setHRef(text);
    }

    private void setWatermarkState(WordsShapeImageState watermarkState) {
        this.watermarkState = watermarkState;
    }

    final et getNativeShape() {
        return this.nativeShape;
    }

    /**
     * Climbs through gdY() until a cB node is found or the chain ends. A null start returns null,
     * and recursion depth equals the nesting depth of the node.
     */
    final cB findHeaderFooterNode(G g) {
        if (g != null) {
            cB headerFooterNode = com.belvovio.watermark.internal.util.TypeUtils.as(g, cB.class);
            return (headerFooterNode != null)
                    ? headerFooterNode
                    : findHeaderFooterNode(g.gdY());
        }
        return null;
    }

    @Override
    FormattedTextFragmentCollection getTextFragments() {
        return getFormattedTextFragments();
    }

    @Override
    String getTextContent() {
        return getText();
    }

    @Override
    void setText2(String text) {
        setText(text);
    }

    @Override
    WatermarkableImage getImage2() {
        return getImage();
    }

    @Override
    void setImageData(byte[] imageData) {
        // Null image data clears the image. Any other array is wrapped in a new image and attached
        // through setImage.
        setImage(imageData != null ? new WordsWatermarkableImage(imageData) : null);
    }

    /**
     * Called by both size setters before the native size changes, so that neither option
     * recomputes the value that was just set.
     */
    private void prepareForResize() {
        // Prevent dimensions change by autofit option set.
        nativeShape.ggS().setFitShapeToText(false);
        // Prevent dimensions recalculation by AspectRatioLocked option set.
        try {
            // A failure here is swallowed because the size can still be set without unlocking the
            // aspect ratio.
            nativeShape.setAspectRatioLocked(false);
        } catch (RuntimeException e) {
            // Don't care if aspect ratio locking is not responsible for shape's dimensions.
        }
    }

    private void applyAbsoluteWrap() {
        // Shared by setX and setY so both apply the same wrap type before positioning.
        nativeShape.setWrapType(3);
    }
}
