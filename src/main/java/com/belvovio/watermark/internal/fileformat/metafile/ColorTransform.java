package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The device of the EMF records (MS-EMF): the metafile device with the state that only EMF
 * records set, the arc direction, the clip rectangle and the saved device states.
 */
class ColorTransform extends EmfRenderContext {
    /**
     * The hidden texts of the imaging engine's evaluation messages, which EmfHeader joins. No file
     * holds their bytes: each is empty, so the messages hold none of their text.
     */
    static final byte[][] encodedText = { new byte[0], new byte[0], new byte[0], new byte[0], new byte[0], new byte[0] };

    /**
     * The detail that EmfHeader puts in its third message; no file sets one.
     */
    static String messageDetail = "";

    /**
     * The viewport of the device and the viewport it starts with (MS-EMF EMR_HEADER: the
     * reference device's size in pixels).
     */
    static final class ViewState {
        Rectangle viewport;
        Rectangle defaultViewport;
    }

    /**
     * The arc direction (MS-EMF: 1 counter-clockwise, the default, 2 clockwise).
     */
    int arcDirection = 1;

    final ViewState viewState = new ViewState();
    /**
     * The reference device's pixels per millimetre, its size in pixels and in millimetres (MS-EMF
     * EMR_HEADER szlDevice, szlMillimeters).
     */
    double pixelsPerMillimeterX;
    double pixelsPerMillimeterY;
    Dimension deviceSize;
    Dimension millimeterSize;

    private final ArrayList<Object[]> savedStates = new ArrayList<Object[]>();

    ColorTransform(Graphics2D graphics) throws ImageFormatException {
        super(graphics);
    }

    /**
     * Hands back the bytes of a hidden text as they stand, one character a byte; no text is
     * decoded.
     */
    static String decodeText(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /**
     * The value of EMR_SETARCDIRECTION (MS-EMF), the record that EmfSetValue is.
     */
    void setValue(int value) {
        arcDirection = value;
    }

    /**
     * Combines the rectangle with the clip region by the region mode (MS-EMF: 1 RGN_AND,
     * 2 RGN_OR, 3 RGN_XOR, 4 RGN_DIFF, 5 RGN_COPY); without a clip region the region is the
     * whole device, so only RGN_AND and RGN_COPY give a smaller one.
     */
    void clipRect(Rectangle rect, int mode) {
        Graphics2D graphics = getGraphics();
        Shape clip = graphics.getClip();
        if (mode == 5 || (clip == null && mode == 1)) {
            graphics.setClip(rect);
            return;
        }
        if (clip == null) {
            return;
        }
        Area area = new Area(clip);
        switch (mode) {
            case 1:
                area.intersect(new Area(rect));
                break;
            case 2:
                area.add(new Area(rect));
                break;
            case 3:
                area.exclusiveOr(new Area(rect));
                break;
            case 4:
                area.subtract(new Area(rect));
                break;
            default:
                return;
        }
        graphics.setClip(area);
    }

    /**
     * Saves the device state (MS-EMF EMR_SAVEDC): the transform, the clip region, the
     * selected pen, brush and font and the playback state's values.
     */
    void saveState() {
        Graphics2D graphics = getGraphics();
        savedStates.add(new Object[] { graphics.getTransform(), graphics.getClip(), pen, brush, font,
                state.worldTransform, state.penScale, state.polyFillMode, state.textColor, state.backgroundColor,
                arcDirection });
    }

    /**
     * Restores a saved device state (MS-EMF EMR_RESTOREDC): a negative index counts back
     * from the last saved state (-1 is the last), a positive one is the state's number from the
     * first; the states saved after it are dropped.
     */
    void restoreState(int index) {
        int position = index < 0 ? savedStates.size() + index : index - 1;
        if (position < 0 || position >= savedStates.size()) {
            return;
        }
        Object[] saved = savedStates.get(position);
        while (savedStates.size() > position) {
            savedStates.remove(savedStates.size() - 1);
        }
        Graphics2D graphics = getGraphics();
        graphics.setTransform((AffineTransform) saved[0]);
        graphics.setClip((Shape) saved[1]);
        pen = (PenStyleBuilder) saved[2];
        brush = (PaintSource) saved[3];
        font = (Base) saved[4];
        state.worldTransform = (AffineTransform) saved[5];
        state.penScale = (Float) saved[6];
        state.polyFillMode = (Integer) saved[7];
        state.textColor = (java.awt.Color) saved[8];
        state.backgroundColor = (java.awt.Color) saved[9];
        arcDirection = (Integer) saved[10];
    }

    /**
     * Draws the image through the transform from image space to the page.
     */
    void drawImage(BufferedImage image, AffineTransform transform) {
        getGraphics().drawImage(image, transform, null);
    }
}
