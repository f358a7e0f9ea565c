package com.belvovio.watermark.internal.c.a.pd.internal.output;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.ImageKind;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.EmbeddedImage;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageLayout;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.Canvas;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.ImageShape;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfwriter.EmbeddedList;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeItem;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Writes a document of laid-out pages as PDF (through the page writer of the drawing exports):
 * each page at its size with its shapes, and its pictures over the whole page; a metafile
 * picture (MS-EMF) is played into an image (the metafile renderer) and placed as that image.
 * The properties go to the document information (the company has no entry there and is not
 * written).
 */
public class DocumentWriter {
    private final com.belvovio.watermark.internal.c.a.pd.internal.pdfwriter.DocumentWriter writer;
    private final OutputDocument document;
    private boolean saved;

    public DocumentWriter(Stream stream, OutputDocument document) {
        this.writer = new com.belvovio.watermark.internal.c.a.pd.internal.pdfwriter.DocumentWriter(stream, new EmbeddedList());
        this.document = document;
    }

    public OutputDocument getDocument() {
        return document;
    }

    /**
     * Adds the page as it is now: its shapes and its pictures' data are taken at once, so a
     * picture object given again for a later page with other data is written with each page's.
     */
    public void addPage(PageLayout layout) {
        if (saved) {
            throw new InvalidOperationException("The document is saved.");
        }
        Canvas page = new Canvas(layout.getWidth(), layout.getHeight());
        List<ShapeItem> shapes = new ArrayList<ShapeItem>();
        for (int i = 0; i < layout.getCanvas().getChildCount(); i++) {
            shapes.add(layout.getCanvas().getChild(i));
        }
        for (ShapeItem shape : shapes) {
            page.add(shape);
        }
        for (EmbeddedImage image : layout.getImages()) {
            byte[] data = image.getKind() == ImageKind.METAFILE.getId() ? playMetafile(image.getData()) : image.getData();
            page.add(new ImageShape(new PageSize(0f, 0f),
                    new PaperSize(image.getSize().getWidth(), image.getSize().getHeight()), data));
        }
        document.getPages().add(layout);
        writer.addPage(page);
    }

    /** Writes the document information and ends the document. */
    public void save() {
        if (saved) {
            return;
        }
        OutputDocument.Properties properties = document.getProperties();
        writer.getDocument().getInfo().setAuthor(properties.getAuthor());
        writer.getDocument().getInfo().setTitle(properties.getTitle());
        writer.getDocument().getInfo().setSubject(properties.getSubject());
        writer.getDocument().getInfo().setKeywords(properties.getKeywords());
        writer.getDocument().getInfo().setProducer(properties.getProducer());
        if (properties.getCreationDate() != null) {
            writer.getDocument().getInfo().setCreationDate(properties.getCreationDate());
        }
        writer.close();
        saved = true;
    }

    // The metafile played into an image over white paper, as PNG.
    private static byte[] playMetafile(byte[] data) {
        try {
            RenderedImage image = Metafile.load(new ByteArrayInputStream(data)).renderToImage();
            // over white paper: what the metafile leaves undrawn (its transparent edge) is paper
            java.awt.image.BufferedImage paper = new java.awt.image.BufferedImage(image.getWidth(), image.getHeight(),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D graphics = paper.createGraphics();
            try {
                graphics.setColor(java.awt.Color.WHITE);
                graphics.fillRect(0, 0, paper.getWidth(), paper.getHeight());
                graphics.drawRenderedImage(image, new java.awt.geom.AffineTransform());
            } finally {
                graphics.dispose();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(paper, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new InvalidOperationException("The metafile could not be written: " + e.getMessage());
        } catch (Exception e) {
            throw new InvalidOperationException("The metafile could not be played: " + e.getMessage());
        }
    }
}
