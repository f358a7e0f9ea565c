package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * The device that the records of this package play on (MS-WMF, MS-EMF): a Java 2D
 * graphics, the object table of the objects the records create, the pen, brush, font and clip
 * region selected from it, and the playback state. GDI's defaults apply until a record selects
 * another object: a black cosmetic pen, a white brush, the system font (MS-WMF).
 */
class EmfRenderContext {
    // Ternary raster operations (MS-WMF) that use no source bitmap
    private static final int BLACKNESS = 0x00000042;
    private static final int DSTINVERT = 0x00550009;
    private static final int PATCOPY = 0x00F00021;
    private static final int PATINVERT = 0x005A0049;
    private static final int WHITENESS = 0x00FF0062;

    /**
     * The playback state that the pens read: the world transform (MS-EMF, null while it
     * is the identity), the miter limit of geometric pens (MS-EMF, 10 by default), the
     * polygon fill mode (MS-WMF: 1 alternate, 2 winding), the text colour and the
     * background colour.
     */
    static final class State {
        AffineTransform worldTransform;
        float penScale = 10f;
        int polyFillMode = 1;
        Color textColor = Color.BLACK;
        Color backgroundColor = Color.WHITE;
    }

    final State state = new State();
    /**
     * Whether the mapping turns the y axis upside down (a y extent against the viewport's);
     * cosmetic pens then keep their width as given.
     */
    boolean mirrored;

    private final Graphics2D graphics;
    final ArrayList<MetafileObject> objects = new ArrayList<MetafileObject>();
    PenStyleBuilder pen;
    PaintSource brush;
    Base font;

    EmfRenderContext(Graphics2D graphics) throws ImageFormatException {
        this.graphics = graphics;
        this.pen = new PenStyleBuilder(0, 0, Color.BLACK);
        Brush white = new Brush();
        white.color = Color.WHITE;
        this.brush = white.createBrush();
    }

    Graphics2D getGraphics() {
        return graphics;
    }

    /**
     * Puts the object at the lowest free index of the object table (MS-WMF) and returns
     * that index.
     */
    int addObject(Object value) {
        MetafileObject entry = new MetafileObject(value);
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) == null) {
                objects.set(i, entry);
                return i;
            }
        }
        objects.add(entry);
        return objects.size() - 1;
    }

    /**
     * Puts a pen at the index its record gives (MS-EMF EMR_CREATEPEN ihPen).
     */
    void putPen(int index, PenStyleBuilder value) {
        while (objects.size() <= index) {
            objects.add(null);
        }
        objects.set(index, new MetafileObject(value));
    }

    /**
     * Gets the object at index, or null where the table holds none.
     */
    MetafileObject getObject(int index) {
        if (index < 0 || index >= objects.size()) {
            return null;
        }
        return objects.get(index);
    }

    /**
     * Selects the object at index (MS-EMF EMR_SELECTOBJECT): an object of the table, or a
     * stock object (MS-EMF: the index with the high bit set; brushes 0 white to 5 null, pens
     * 6 white to 8 null, fonts 10 to 17, which are the device's default font here).
     */
    void selectObject(int index) {
        if ((index & 0x80000000) != 0) {
            selectStockObject(index & 0x7FFFFFFF);
            return;
        }
        MetafileObject entry = getObject(index);
        if (entry != null) {
            selectObject(entry);
        }
    }

    /**
     * Deletes the object at index (MS-EMF EMR_DELETEOBJECT): it leaves the table, and its
     * index is free again. A stock object is not in the table.
     */
    void deleteObject(int index) {
        if (index >= 0 && index < objects.size()) {
            objects.set(index, null);
        }
    }

    private void selectStockObject(int stock) {
        Brush stockBrush = new Brush();
        switch (stock) {
            case 0:
                stockBrush.color = Color.WHITE;
                brush = stockBrush.createBrush();
                break;
            case 1:
                stockBrush.color = new Color(0xC0, 0xC0, 0xC0);
                brush = stockBrush.createBrush();
                break;
            case 2:
                stockBrush.color = new Color(0x80, 0x80, 0x80);
                brush = stockBrush.createBrush();
                break;
            case 3:
                stockBrush.color = new Color(0x40, 0x40, 0x40);
                brush = stockBrush.createBrush();
                break;
            case 4:
                stockBrush.color = Color.BLACK;
                brush = stockBrush.createBrush();
                break;
            case 5:
                stockBrush.style = 1;
                brush = stockBrush.createBrush();
                break;
            case 6:
            case 7:
            case 8:
                try {
                    pen = new PenStyleBuilder(stock == 8 ? 5 : 0, 0, stock == 6 ? Color.WHITE : Color.BLACK);
                } catch (ImageFormatException e) {
                    // a solid or null cosmetic pen has no pattern to fail on
                }
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
                font = null;
                break;
            default:
                break;
        }
    }

    /**
     * Makes the object the selected one of its kind: a pen, a brush, a font, or a region, which
     * becomes the clip region (MS-WMF META_SELECTOBJECT, META_SELECTCLIPREGION).
     */
    void selectObject(MetafileObject object) {
        Object value = object.getValue();
        if (value instanceof PenStyleBuilder) {
            pen = (PenStyleBuilder) value;
        } else if (value instanceof PaintSource) {
            brush = (PaintSource) value;
        } else if (value instanceof Base) {
            font = (Base) value;
        } else if (value instanceof EmfPath) {
            Path2D clip = new Path2D.Float();
            for (Shape shape : ((EmfPath) value).shapes) {
                clip.append(shape, false);
            }
            graphics.setClip(clip);
        }
    }

    /**
     * The colour through the colour map that the graphics carry as a rendering hint
     * (ColorMap.KEY_METAFILES_COLOR_MAP); a colour the map does not hold stays as it is.
     */
    Color convertColor(Color color) {
        Object hint = graphics.getRenderingHint(ColorMap.KEY_METAFILES_COLOR_MAP);
        if (hint instanceof ColorMap) {
            return ((ColorMap) hint).mapColor(color);
        }
        return color;
    }

    /**
     * Fills the shape with the selected brush.
     */
    void fillShape(Shape shape) {
        brush.apply(this);
        graphics.fill(shape);
    }

    /**
     * Outlines the shape with the selected pen.
     */
    void drawShape(Shape shape) {
        pen.apply(this);
        graphics.draw(shape);
    }

    /**
     * Fills the polygons with the selected brush by the polygon fill mode, then outlines each with
     * the selected pen (MS-WMF META_POLYPOLYGON).
     */
    void drawPolyPolygon(Point[][] polygons) {
        Path2D path = new Path2D.Float(state.polyFillMode == 2 ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD);
        for (Point[] polygon : polygons) {
            if (polygon.length == 0) {
                continue;
            }
            path.moveTo(polygon[0].x, polygon[0].y);
            for (int i = 1; i < polygon.length; i++) {
                path.lineTo(polygon[i].x, polygon[i].y);
            }
            path.closePath();
        }
        fillShape(path);
        drawShape(path);
    }

    /**
     * A bit-block transfer (MS-WMF bitmap records): the source rectangle of the image drawn
     * into the destination rectangle, a negative extent mirroring it. Without an image the raster
     * operation combines the destination with the brush alone: BLACKNESS and WHITENESS fill it
     * black or white, PATCOPY fills it with the brush, PATINVERT and DSTINVERT invert it through
     * the brush or white.
     */
    void drawImage(int rasterOp, BufferedImage image, Rectangle source, Rectangle destination) {
        if (image != null) {
            graphics.drawImage(image, destination.x, destination.y, destination.x + destination.width,
                    destination.y + destination.height, source.x, source.y, source.x + source.width,
                    source.y + source.height, null);
            return;
        }
        Rectangle area = new Rectangle(destination);
        if (area.width < 0) {
            area.x += area.width;
            area.width = -area.width;
        }
        if (area.height < 0) {
            area.y += area.height;
            area.height = -area.height;
        }
        switch (rasterOp) {
            case BLACKNESS:
                graphics.setPaint(convertColor(Color.BLACK));
                graphics.fill(area);
                break;
            case WHITENESS:
                graphics.setPaint(convertColor(Color.WHITE));
                graphics.fill(area);
                break;
            case PATCOPY:
                fillShape(area);
                break;
            case PATINVERT:
            case DSTINVERT: {
                Composite composite = graphics.getComposite();
                graphics.setXORMode(Color.BLACK);
                if (rasterOp == PATINVERT) {
                    brush.apply(this);
                } else {
                    graphics.setPaint(Color.WHITE);
                }
                graphics.fill(area);
                graphics.setPaintMode();
                graphics.setComposite(composite);
                break;
            }
            default:
                break;
        }
    }

    /**
     * A bit-block transfer given destination first, as drawImage.
     */
    void drawBitmap(int rasterOp, BufferedImage image, Rectangle destination, Rectangle source) {
        drawImage(rasterOp, image, source, destination);
    }

    /**
     * Draws the text of a text record at its reference point with the selected font and the text
     * colour (MS-WMF META_TEXTOUT, META_EXTTEXTOUT, MS-EMF EmrText): the
     * point is the top left of the text, each character is placed by its advance where the record
     * gives them, and with ETO_OPAQUE (2) the rectangle is filled with the background colour and
     * with ETO_CLIPPED (4) the text is clipped to it. graphicsMode is the record's graphics mode
     * (MS-EMF: 1 compatible, 2 advanced); the scales of a compatible-mode record convert
     * a device's page units (MS-EMF), and this device draws in logical units, so they
     * leave the text as it is.
     */
    void drawText(EmfStringRecord text, int graphicsMode, float scaleX, float scaleY) {
        String string = text.text;
        if (string == null) {
            string = text.bytes != null ? new String(text.bytes, Charset.forName("windows-1252")) : "";
        }
        Font awtFont = font != null ? font.getFont() : graphics.getFont();
        Shape clip = graphics.getClip();
        if (text.rectangle != null && (text.options & 2) != 0) {
            graphics.setPaint(convertColor(state.backgroundColor));
            graphics.fill(text.rectangle);
        }
        if (text.rectangle != null && (text.options & 4) != 0) {
            graphics.clip(text.rectangle);
        }
        graphics.setFont(awtFont);
        graphics.setPaint(convertColor(state.textColor));
        FontMetrics metrics = graphics.getFontMetrics(awtFont);
        float x = text.position.x;
        float y = text.position.y + metrics.getAscent();
        if (text.advances == null) {
            graphics.drawString(string, x, y);
        } else {
            for (int i = 0; i < string.length(); i++) {
                graphics.drawString(string.substring(i, i + 1), x, y);
                x += i < text.advances.length ? text.advances[i] : metrics.charWidth(string.charAt(i));
            }
        }
        graphics.setClip(clip);
    }
}
