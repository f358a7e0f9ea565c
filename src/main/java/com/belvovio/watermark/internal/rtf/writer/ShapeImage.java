/*
 * Exposes the picture of a shape. Image data goes through an ImageStore, which the constructor
 * builds with either a link-based or an embedded source depending on the shape's markup language.
 * Crop, brightness, contrast, grayscale, title and chroma key are read from and written to the
 * shape's image properties or attributes. Static helpers convert brightness and contrast between
 * Escher values and the [0, 1] scale the public setters accept. Border attributes are the shape's
 * own attributes, and one static map, shared by all instances, gives the border keys.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ImageClipMode;
import com.belvovio.watermark.internal.util.ImageEncoder;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.util.PdfAImageWriter;
import com.belvovio.watermark.internal.util.SortedDictionary;

public class ShapeImage implements BorderAttrSource {
    private ShapeBase shape;
    private ImageEffects imageEffects;
    /**
     * Static, so every instance returns this same dictionary from getBorderKeyMap.
     */
    private static SortedDictionary attributeMap;
    private ImageStore imageStore;
    
    // Maps border keys to the shape attribute keys they are stored under.
    static {
        ShapeImage.attributeMap = new SortedDictionary();
        ShapeImage.attributeMap.add2(3, 4106);
        ShapeImage.attributeMap.add2(1, 4107);
        ShapeImage.attributeMap.add2(0, 4108);
        ShapeImage.attributeMap.add2(2, 4109);
    }
    
    ShapeImage(final ShapeBase shape, final WordDocument document) {
        super();
        this.shape = shape;
        // Markup language 1 selects LinkImageSource and any other value EmbeddedImageSource; the
        // choice is fixed for this instance's lifetime.
        this.imageStore = (shape.getMarkupLanguage() == 1) ? new ImageStore(document, new LinkImageSource(shape)) : new ImageStore(document, new EmbeddedImageSource(shape));
    }
    
    /**
     * A null image throws before any stream exists; otherwise the image is encoded into a memory
     * stream that is handed to the store and then closed in finally, even if encoding or storing
     * fails.
     */
    public void setImage(final BufferedImage image) throws Exception {
        if (image == null) {
            throw new NullPointerException("image");
        }
        final MemoryStream stream = new MemoryStream();
        try {
            ImageEncoder.encode(image, stream);
            this.imageStore.setImageStream(stream);
        } finally {
            stream.close();
        }
    }
    
    /**
     * The whole input stream is read into an ImageStream first, then stored the same way as
     * storeStream.
     */
    public void setImage(final InputStream inputStream) throws Exception {
        final ImageStream imageStr = PdfAImageWriter.readAll(inputStream);
        this.storeStream(imageStr);
    }
    
    final void storeStream(final ImageStream imageStr) throws Exception {
        this.imageStore.setImageStream(imageStr);
    }
    
    public byte[] toByteArray() throws Exception {
        return this.imageStore.toByteArray();
    }
    
    public byte[] getImageBytes() {
        return this.imageStore.getImageBytes();
    }
    
    public void setImageBytes(final byte[] imageBytes) throws Exception {
        this.imageStore.setImageBytes(imageBytes);
    }
    
    /**
     * True when the store holds image bytes or is a link; isLinkOnly narrows this to a link with
     * no bytes.
     */
    public boolean hasImage() {
        return this.imageStore.hasImageBytes() || this.imageStore.isLink();
    }
    
    public PageSize getImageSize() throws Exception {
        return this.imageStore.computeImageSize();
    }
    
    public int getImageType() throws Exception {
        return FormatMapper.getOptionCode(this.imageStore.getImageFormat());
    }
    
    final boolean matchesBytes(final byte[] imgBytes) throws Exception {
        return this.imageStore.matches(imgBytes);
    }
    
    public boolean isLink() {
        return this.imageStore.isLink();
    }
    
    public boolean isLinkOnly() {
        return this.imageStore.isLink() && !this.imageStore.hasImageBytes();
    }
    
    public String getSourceFullName() {
        return this.imageStore.getSourceFullName();
    }
    
    public void setSourceFullName(final String sourceFullName) {
        this.imageStore.setSourceFullName(sourceFullName);
    }
    
    public String getTitle() {
        // Reads shape attribute 4103 and casts it to String, so a value of any other type throws
        // ClassCastException.
        return (String)this.getShapeAttr(4103);
    }
    
    public double getCropTop() {
        return this.shape.getImageProperties().getCropTop();
    }
    
    public double getCropBottom() {
        return this.shape.getImageProperties().getCropBottom();
    }
    
    public double getCropLeft() {
        return this.shape.getImageProperties().getCropLeft();
    }
    
    public double getCropRight() {
        return this.shape.getImageProperties().getCropRight();
    }
    
    /**
     * The crop values are passed in the order left, right, top, bottom, which is not the getter
     * order.
     */
    final ImageClipMode getClipMode() {
        return new ImageClipMode(this.getCropLeft(), this.getCropRight(), this.getCropTop(), this.getCropBottom());
    }
    
    public ImageEffects getImageEffects() {
        // Created on first use and cached, so later calls return the same ImageEffects.
        return (this.imageEffects != null) ? this.imageEffects : (this.imageEffects = new ImageEffects(this));
    }
    
    /**
     * The AWT color is converted to Color2 and stored under attribute 263, which hasChromaKey and
     * getChromaKeyColor also read.
     */
    public void setChromaKey(final Color chromaKey) {
        this.setShapeAttr(263, Color2.fromColor(chromaKey));
    }
    
    final Color2 getChromaKeyColor() {
        return (Color2)this.getShapeAttr(263);
    }
    
    public double getBrightness() {
        return this.shape.getImageProperties().getBrightness();
    }
    
    /**
     * Both ends are inclusive: 0.0 and 1.0 are accepted, while -0.01 or 1.01 throws before the
     * shape is touched.
     */
    public void setBrightness(final double value) {
        if (value < 0.0 || value > 1.0) {
            throw new IllegalArgumentException("Parameter name: value");
        }
        this.shape.getImageProperties().setBrightness(value);
    }
    
    public double getContrast() {
        return this.shape.getImageProperties().getContrast();
    }
    
    public void setContrast(final double value) {
        if (value < 0.0 || value > 1.0) {
            throw new IllegalArgumentException("Parameter name: value");
        }
        this.shape.getImageProperties().setContrast(value);
    }
    
    public boolean getBiLevel() {
        return this.shape.getImageProperties().getBiLevel();
    }
    
    public boolean getGrayScale() {
        return this.shape.getImageProperties().getGrayScale();
    }
    
    public void setGrayScale(final boolean value) {
        this.shape.getImageProperties().setGrayScale(value);
    }
    
    // Escher brightness ranges over [-0.5, 0.5]; the percent form over [0, 1].
    static double fromEscherBrightness(final double escherBrightness) {
        if (escherBrightness < -0.5 || escherBrightness > 0.5) {
            throw new IllegalArgumentException("Parameter name: escherBrightness");
        }
        // Shifts by half, so -0.5 gives 0.0, 0.0 gives 0.5 and 0.5 gives 1.0; toEscherBrightness
        // undoes this.
        return escherBrightness + 0.5;
    }
    
    static double toEscherBrightness(final double percent) {
        if (percent < 0.0 || percent > 1.0) {
            throw new IllegalArgumentException("Parameter name: percent");
        }
        return percent - 0.5;
    }
    
    /**
     * Values up to 1.0 are halved into [0, 0.5]; larger values give (c - 0.5) / c, for example 2.0
     * gives 0.75, and the result approaches but never reaches 1.0.
     */
    static double fromEscherContrast(final double escherContrast) {
        if (escherContrast < 0.0) {
            throw new IllegalArgumentException("Parameter name: escherContrast");
        }
        return (escherContrast > 1.0) ? ((escherContrast - 0.5) / escherContrast) : (escherContrast / 2.0);
    }
    
    /**
     * Inverse of fromEscherContrast: 0.25 gives 0.5, 0.75 gives 0.5 / 0.25 = 2.0, which maps back
     * to 0.75, and exactly 1.0 gives Double.MAX_VALUE to avoid dividing by zero.
     */
    static double toEscherContrast(final double percent) {
        if (percent < 0.0 || percent > 1.0) {
            throw new IllegalArgumentException("Parameter name: percent");
        }
        return (percent <= 0.5) ? (percent * 2.0) : ((percent < 1.0) ? (0.5 / (1.0 - percent)) : Double.MAX_VALUE);
    }
    
    /**
     * Checks only the shape's direct attribute, while getChromaKeyColor uses fetchShapeAttr, so
     * the two lookups can differ.
     */
    final boolean hasChromaKey() {
        return this.shape.getDirectShapeAttr(263) != null;
    }
    
    final boolean hasBytes() {
        // Null and zero-length byte arrays both count as having no bytes.
        return this.getImageBytes() != null && this.getImageBytes().length > 0;
    }
    
    final int getRawImageType() throws Exception {
        return this.imageStore.getImageFormat();
    }
    
    private Object getShapeAttr(final int name) {
        return this.shape.fetchShapeAttr(name);
    }
    
    private void setShapeAttr(final int name, final Object value) {
        this.shape.setShapeAttr(name, value);
    }
    
    /**
     * The border attribute methods delegate straight to the shape's attribute methods, so border
     * and shape attributes share one key space.
     */
    @Override
    @Deprecated
    public Object getDirectBorderAttr(final int name) {
        return this.shape.getDirectShapeAttr(name);
    }
    
    @Override
    @Deprecated
    public Object fetchInheritedBorderAttr(final int name) {
        return this.shape.fetchInheritedShapeAttr(name);
    }
    
    @Override
    @Deprecated
    public void setBorderAttr(final int name, final Object value) {
        this.setShapeAttr(name, value);
    }
    
    @Override
    @Deprecated
    public SortedDictionary getBorderKeyMap() {
        return ShapeImage.attributeMap;
    }
    
    final byte[] getImageData() throws Exception {
        return this.imageStore.readImageData();
    }
}
