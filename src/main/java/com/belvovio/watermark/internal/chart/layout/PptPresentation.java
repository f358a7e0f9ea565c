package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Disposable;

import org.apache.poi.hslf.usermodel.HSLFMasterSheet;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideMaster;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTitleMaster;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.openxml4j.opc.PackageRelationshipCollection;
import org.apache.poi.openxml4j.opc.PackageRelationshipTypes;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.sl.usermodel.Sheet;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFRelation;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFSlideLayout;
import org.apache.poi.xslf.usermodel.XSLFSlideMaster;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A loaded presentation: a PowerPoint 97-2003 binary file (.ppt, source format 0) read through
 * HSLF, or an Office Open XML presentation (.pptx and its macro and template kinds, source
 * format 1) read through XSLF. It holds the slides, the master and layout slides, the pictures,
 * and saves the presentation in the format it was loaded from.
 */
public final class PptPresentation implements Disposable
{
    /**
     * The source format of a PowerPoint 97-2003 presentation.
     */
    public static final int FORMAT_PPT = 0;

    /**
     * The source format of an Office Open XML presentation.
     */
    public static final int FORMAT_PPTX = 1;

    private static final String[] PRESENTATION_CONTENT_TYPES = {
            XSLFRelation.MAIN.getContentType(),
            XSLFRelation.MACRO.getContentType(),
            XSLFRelation.MACRO_TEMPLATE.getContentType(),
            XSLFRelation.PRESENTATIONML.getContentType(),
            XSLFRelation.PRESENTATIONML_TEMPLATE.getContentType(),
            XSLFRelation.PRESENTATION_MACRO.getContentType(),
    };

    private final SlideShow<?, ?> slideShow;
    private final int sourceFormat;
    private hR slides;
    private List<PptMasterSlide> masterSlides;
    private List<PptLayoutSlide> layoutSlides;

    /**
     * Reads the presentation. The stream is read to its end and left open.
     *
     * @param stream The presentation content.
     */
    public PptPresentation(InputStream stream)
    {
        BufferedInputStream input = new BufferedInputStream(new KeepOpenInputStream(stream));
        try
        {
            FileMagic magic = FileMagic.valueOf(input);
            if (magic == FileMagic.OLE2)
            {
                slideShow = new HSLFSlideShow(input);
                sourceFormat = FORMAT_PPT;
            }
            else if (magic == FileMagic.OOXML)
            {
                slideShow = new XMLSlideShow(input);
                sourceFormat = FORMAT_PPTX;
            }
            else
            {
                throw new IllegalArgumentException("The content is not a presentation.");
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Tells the source format of a presentation from its content without loading it.
     *
     * @param stream The content; read as far as needed and left open.
     * @return {@link #FORMAT_PPT}, {@link #FORMAT_PPTX}, or -1 when the content is no presentation.
     */
    public static int detectFormat(InputStream stream)
    {
        BufferedInputStream input = new BufferedInputStream(new KeepOpenInputStream(stream));
        try
        {
            FileMagic magic = FileMagic.valueOf(input);
            if (magic == FileMagic.OLE2)
            {
                try (POIFSFileSystem fileSystem = new POIFSFileSystem(input))
                {
                    // A binary presentation keeps its records in the "PowerPoint Document" stream.
                    return fileSystem.getRoot().hasEntryCaseInsensitive("PowerPoint Document") ? FORMAT_PPT : -1;
                }
            }
            if (magic == FileMagic.OOXML)
            {
                return isPresentationPackage(input) ? FORMAT_PPTX : -1;
            }
            return -1;
        }
        catch (IOException | RuntimeException e)
        {
            return -1;
        }
    }

    /**
     * Whether the package's main document part (the target of its office-document relationship)
     * is a presentation part.
     */
    private static boolean isPresentationPackage(InputStream input)
    {
        try (OPCPackage pkg = OPCPackage.open(input))
        {
            PackageRelationshipCollection relationships = pkg.getRelationshipsByType(PackageRelationshipTypes.CORE_DOCUMENT);
            if (relationships.size() == 0)
            {
                relationships = pkg.getRelationshipsByType(PackageRelationshipTypes.STRICT_CORE_DOCUMENT);
            }
            for (PackageRelationship relationship : relationships)
            {
                PackagePart part = pkg.getPart(relationship);
                if (part == null)
                {
                    continue;
                }
                for (String contentType : PRESENTATION_CONTENT_TYPES)
                {
                    if (contentType.equals(part.getContentType()))
                    {
                        return true;
                    }
                }
            }
            pkg.revert();
            return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Gets the source format: {@link #FORMAT_PPT} or {@link #FORMAT_PPTX}.
     */
    public int getSourceFormat()
    {
        return sourceFormat;
    }

    /**
     * Gets the slide show of the format's library.
     */
    public SlideShow<?, ?> getSlideShow()
    {
        return slideShow;
    }

    /**
     * Gets the slides in show order.
     */
    public hR getSlides()
    {
        if (slides == null)
        {
            List<hQ> list = new ArrayList<hQ>();
            for (Object slide : slideShow.getSlides())
            {
                list.add(new hQ(this, (Sheet<?, ?>) slide));
            }
            slides = new hR(list);
        }
        return slides;
    }

    /**
     * Gets the master slides: the slide masters of an Office Open XML presentation, the slide and
     * title masters of a binary one.
     */
    public List<PptMasterSlide> getMasterSlides()
    {
        if (masterSlides == null)
        {
            List<PptMasterSlide> list = new ArrayList<PptMasterSlide>();
            if (slideShow instanceof XMLSlideShow)
            {
                for (XSLFSlideMaster master : ((XMLSlideShow) slideShow).getSlideMasters())
                {
                    list.add(new PptMasterSlide(this, master));
                }
            }
            else
            {
                HSLFSlideShow show = (HSLFSlideShow) slideShow;
                for (HSLFSlideMaster master : show.getSlideMasters())
                {
                    list.add(new PptMasterSlide(this, master));
                }
                for (HSLFTitleMaster master : show.getTitleMasters())
                {
                    list.add(new PptMasterSlide(this, master));
                }
            }
            masterSlides = Collections.unmodifiableList(list);
        }
        return masterSlides;
    }

    /**
     * Gets the layout slides of every master, master by master. A binary presentation has none:
     * its slides take their layout from the master.
     */
    public List<PptLayoutSlide> getLayoutSlides()
    {
        if (layoutSlides == null)
        {
            List<PptLayoutSlide> list = new ArrayList<PptLayoutSlide>();
            if (slideShow instanceof XMLSlideShow)
            {
                for (XSLFSlideMaster master : ((XMLSlideShow) slideShow).getSlideMasters())
                {
                    for (XSLFSlideLayout layout : master.getSlideLayouts())
                    {
                        list.add(new PptLayoutSlide(this, layout));
                    }
                }
            }
            layoutSlides = Collections.unmodifiableList(list);
        }
        return layoutSlides;
    }

    /**
     * Gets the master slide object of a master sheet.
     */
    PptMasterSlide findMasterSlide(Sheet<?, ?> sheet)
    {
        for (PptMasterSlide master : getMasterSlides())
        {
            if (master.getSheet() == sheet)
            {
                return master;
            }
        }
        return null;
    }

    /**
     * Gets the layout slide object of a slide: the slide's layout of an Office Open XML
     * presentation; for a binary one, the master sheet that the slide takes its layout from.
     */
    PptLayoutSlide findLayoutSlide(Sheet<?, ?> slide)
    {
        if (slide instanceof XSLFSlide)
        {
            XSLFSlideLayout layout = ((XSLFSlide) slide).getSlideLayout();
            for (PptLayoutSlide layoutSlide : getLayoutSlides())
            {
                if (layoutSlide.getSheet() == layout)
                {
                    return layoutSlide;
                }
            }
            return layout == null ? null : new PptLayoutSlide(this, layout);
        }
        HSLFMasterSheet master = ((HSLFSlide) slide).getMasterSheet();
        return master == null ? null : new PptLayoutSlide(this, master);
    }

    /**
     * Gets the slide width in points.
     */
    public float getSlideWidth()
    {
        return (float) slideShow.getPageSize().getWidth();
    }

    /**
     * Gets the slide height in points.
     */
    public float getSlideHeight()
    {
        return (float) slideShow.getPageSize().getHeight();
    }

    /**
     * Adds a picture to the presentation's pictures. The same picture data added twice is kept
     * once.
     *
     * @param data The picture file content (PNG, JPEG, GIF, BMP, TIFF, EMF or WMF).
     * @return The picture.
     */
    public gM addImage(byte[] data)
    {
        try
        {
            return new gM(slideShow.addPicture(data, getPictureType(data)));
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Tells the picture type from the picture's first bytes.
     */
    static PictureData.PictureType getPictureType(byte[] data)
    {
        FileMagic magic = FileMagic.valueOf(data);
        switch (magic)
        {
            case PNG:
                return PictureData.PictureType.PNG;
            case JPEG:
                return PictureData.PictureType.JPEG;
            case GIF:
                return PictureData.PictureType.GIF;
            case BMP:
                return PictureData.PictureType.BMP;
            case TIFF:
                return PictureData.PictureType.TIFF;
            case EMF:
                return PictureData.PictureType.EMF;
            case WMF:
                return PictureData.PictureType.WMF;
            default:
                throw new IllegalArgumentException("The picture format is not supported.");
        }
    }

    /**
     * Writes the presentation in its source format. The stream is left open.
     */
    public void save(OutputStream stream)
    {
        try
        {
            slideShow.write(new java.io.FilterOutputStream(stream)
            {
                @Override
                public void write(byte[] b, int off, int len) throws IOException
                {
                    out.write(b, off, len);
                }

                @Override
                public void close() throws IOException
                {
                    flush();
                }
            });
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void dispose()
    {
        try
        {
            slideShow.close();
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Passes reads to the caller's stream and leaves it open when closed, since the readers of
     * the format libraries close the stream they read.
     */
    private static final class KeepOpenInputStream extends FilterInputStream
    {
        KeepOpenInputStream(InputStream stream)
        {
            super(stream);
        }

        @Override
        public void close()
        {
        }
    }
}
