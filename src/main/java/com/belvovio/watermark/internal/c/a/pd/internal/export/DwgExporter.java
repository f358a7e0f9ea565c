/*
 * Exports a PdfInfoSet drawing as a paged document in which each page holds one embedded metafile
 * picture of that page's layout. exportTo checks the options and walks the requested page indices
 * through a GraphicsState. Each page layout is rendered into a metafile by renderToBytes,
 * renderToStream and toBytes, and the bytes are wrapped as an EmbeddedImage in a same-sized
 * container page that is added to a DocumentWriter. After the loop the document properties are
 * filled and the document is saved. A runtime failure becomes an IncompatibleFileException unless
 * the drawing header carries one of two accepted version strings, and writeContent does nothing.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ObjectRef;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.ImageKind;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.c.a.pd.internal.cadexceptions.IncompatibleFileException;
import com.belvovio.watermark.internal.c.a.pd.internal.imaging.ImageFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.EmbeddedImage;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageLayout;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.pd.internal.options.DwgOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.options.GraphicsOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.options.RasterizationOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.output.DocumentWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.output.OutputDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering.LayoutRenderer;

public class DwgExporter extends BaseExporter
{
    /**
     * Overrides the entry point itself; the casts to PdfInfoSet, DwgOptions and
     * RasterizationOptions assume the inputs already passed the provider's canExport check.
     */
    @Override
    public void exportTo(Image2 image, Stream stream, ExportOptions options, Rectangle2 rect)
    {
        if (!com.belvovio.watermark.internal.util.Operators.isTypeOf(image, PdfInfoSet.class))
        {
            throw new ArgumentException("Export of this type not supported");
        }

        PdfInfoSet pdfInfo = (PdfInfoSet) image;
        DwgOptions dwgOptions = (DwgOptions) options;

        RasterizationOptions renderOptionsBase = (RasterizationOptions) options.getRasterizationOptions();
        // Zero or negative page width or height is rejected before any rendering state is built.
        if (renderOptionsBase.getPageWidth() <= 0 || renderOptionsBase.getPageHeight() <= 0)
        {
            throw new ArgumentException("Page size incorrect");
        }

        // GraphicsState supplies the page index list and, after each selectPage call, the layout
        // of the selected page.
        GraphicsState state = new GraphicsState(pdfInfo, 1);

        try
        {
            int[] pages = state.getPageIndices(renderOptionsBase);

            PageLayout interMedLayout = null;

            // define document
            OutputDocument document = new OutputDocument();

            DocumentWriter writer = new DocumentWriter(stream, document);

            RasterizationOptions pageOptions = com.belvovio.watermark.internal.util.Operators.as(options.getRasterizationOptions(), RasterizationOptions.class);

            EmbeddedImage sharedPage = null;

            for (int pageIdx = 0; pageIdx < pages.length; pageIdx++)
            {
                state.selectPage(renderOptionsBase, pages[pageIdx]);
                PageLayout layout = state.getLayout();

                // The container keeps only the page size, because the source layout is cleared
                // below and survives only as rendered metafile bytes.
                PageLayout containerLayout = new PageLayout(layout.getWidth(), layout.getHeight());
                byte[] data = renderToBytes(layout, pageOptions);
                // Clearing and dropping the layout releases each page before the next one is
                // selected.
                layout.clear();
                layout = null;

                // The EmbeddedImage is created on the first page; later pages reuse it and replace
                // only its data before adding it again.
                if (sharedPage == null)
                {
                    sharedPage = new EmbeddedImage(ImageKind.METAFILE.getId(),
                        new SizeF(containerLayout.getWidth(), containerLayout.getHeight()), data);
                }
                else
                {
                    sharedPage.setData(data);
                }

                containerLayout.addImage(sharedPage);

                // Pages are added in the order of the indices returned by getPageIndices.
                writer.addPage(containerLayout);
            }

            // Company, creation time and producer are fixed values; author, title, keywords and
            // subject come from the options' metadata, which is dereferenced without a null check.
            writer.getDocument().getProperties().setCompany("Sample Software Inc.");
            writer.getDocument().getProperties().setCreationDate(DateTime.getNow().getValue());
            writer.getDocument().getProperties().setProducer(Strings.concat(new String[] {"Aspose.Pdf for Java", " ", "3.2.0"}));
            writer.getDocument().getProperties().setAuthor(dwgOptions.getMetadata().getAuthor());
            writer.getDocument().getProperties().setTitle(dwgOptions.getMetadata().getTitle());
            writer.getDocument().getProperties().setKeywords(dwgOptions.getMetadata().getKeywords());
            writer.getDocument().getProperties().setSubject(dwgOptions.getMetadata().getSubject());

            // save writes the assembled document to the caller's stream.
            writer.save();
        }
        catch (RuntimeException ex)
        {
            // On failure the header's second variable list is read and its first item, as an
            // ObjectRef, is taken as the file's version value; an exception thrown while reading
            // it replaces the original one.
            ObjectRef props = (ObjectRef) ((GenericList) pdfInfo.getHeader()
                .getVariables()
                .get_Item(1)).get_Item(0);
            // A version value matching neither accepted string gives IncompatibleFileException;
            // for the two accepted values the original exception is rethrown unchanged.
            if (!Strings.areEqual(props.getValue(), "AC1024") &&
                !Strings.areEqual(props.getValue(), "AC1018"))
            {
                throw new IncompatibleFileException("File is incompatible with exporter, please try to convert it to R2010 DXF or R2004/R2010 DWG version.");
            }

            throw ex;
        }
    }

    /**
     * Left empty because exportTo does the whole export, so any path that reaches writeContent
     * writes nothing.
     */
    @Override
    public void writeContent(Image2 image, Stream stream, ExportOptions options, Rectangle2 area)
    {
        // all logic placed into public implementation
    }

    /**
     * Draws layout into the metafile it is given and returns that same object; only the Graphics
     * is created and disposed here, so the metafile stays with the caller.
     */
    private static Metafile renderToStream(PageLayout layout, Metafile metafile, GraphicsOptions renderOptions)
    {
        LayoutRenderer renderer = new LayoutRenderer();
        Graphics graphics = Graphics.fromImage(metafile);
        try 
        {
            // Drawing settings come from the graphics options and are applied before render so
            // they affect the whole page.
            graphics.setSmoothing(renderOptions.getSmoothing());
            graphics.setTextRendering(renderOptions.getTextRendering());
            graphics.setInterpolation(renderOptions.getInterpolation());
            graphics.setPageUnit(3);
            // The layout is drawn with its viewport matrix, from origin 0,0 over the viewport's
            // width and height.
            renderer.render(layout, layout.getViewport().getMatrix(),
                graphics, 0.0F, 0.0F, layout.getViewport().getWidth(),
                layout.getViewport().getHeight());

            return metafile;
        }
        finally
        {
            if (graphics != null) graphics.dispose();
        }
    }

    /**
     * Serializes the metafile into a memory stream and returns the complete stream contents as a
     * new array; the memory stream is disposed in finally.
     */
    private static byte[] toBytes(Metafile metafile)
    {
        MemoryStream stream = new MemoryStream();

        try 
        {
            try 
            {
                metafile.save(stream, ImageFormat.getMetafile());
            }
            catch (RuntimeException gdip)
            {
                // If the first save throws, the position is reset to 0 and a Metafile constructed
                // from the original is saved instead; an exception from this second save
                // propagates.
                stream.setPosition(0L);

                Metafile amf = new Metafile(metafile);

                try 
                {
                    amf.save(stream, ImageFormat.getMetafile());
                }
                finally
                {
                    if (amf != null) amf.dispose();
                }
            }

            // Seeking to the start and reading getLength() bytes makes the array hold everything
            // written; the long length is narrowed to an int by Convert.toInt32.
            stream.seek(0L, 0);
            int length = Convert.toInt32(Long.valueOf(stream.getLength()));
            byte[] data = new byte[length];
            stream.read(data, 0, length);
            return data;
        }
        finally
        {
            if (stream != null) stream.dispose();
        }
    }

    /**
     * Creates a metafile of the layout's pixel size, renders into it and serializes it; because
     * renderToStream returns its argument, amf and metafile are the same object.
     */
    private static byte[] renderToBytes(PageLayout layout, RasterizationOptions renderOptions)
    {
        Metafile metafile = new Metafile(layout.getPixelWidth(),
            layout.getPixelHeight());
        try 
        {
            Metafile amf = renderToStream(layout, metafile, renderOptions.getGraphicsOptions());
            try 
            {
                return toBytes(amf);
            }
            finally
            {
                if (amf != null) amf.dispose();
            }
        }
        finally
        {
            if (metafile != null) metafile.dispose();
        }
    }
}
