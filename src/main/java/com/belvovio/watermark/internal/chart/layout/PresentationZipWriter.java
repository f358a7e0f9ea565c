/*
 * Serializes an in-memory presentation into an OPC zip package and writes the result to a stream.
 * One call to writePresentationToZipFile drives the work. It creates the main presentation part,
 * adds document-level parts, reserves a part name for each slide, then writes masters with their
 * layouts, the notes and handout masters, and the slides. After that it fills the main part and
 * adds the remaining property, VBA, theme and table-style parts. The static helpers take a
 * PresentationExportContext explicitly, which carries shared state: part-name and theme-part maps,
 * per-kind file counters and a mode that decides which relationships are added.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Brushes;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.opc.AppPropertiesContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.CommentAuthorsContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.CommentsContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.ContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.CorePropertiesContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.CustomPropertiesContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.CustomXmlContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.CustomXmlPropertiesContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.HandoutMasterContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.JpegContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.MacroEnabledPresentationContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.MacroEnabledSlideShowContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.MacroEnabledTemplateContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.NotesMasterContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.NotesSlideContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.OpcPackage;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PartNumbers;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PresentationContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PresentationPropertiesContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.SlideContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.SlideLayoutContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.SlideMasterContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.SlideShowContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.TableStylesContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.TemplateContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.ThemeContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.ThemeOverrideContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.VbaProjectContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.ViewPropertiesContentType;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ViewPropertiesElementData;
import com.belvovio.watermark.internal.c.a.s.internal.zip.ZipWriter;

import java.util.Iterator;

/**
 * A single instance can serialize only one presentation, because the context and the written flag
 * are kept in fields.
 */
class PresentationZipWriter
{
    private PresentationExportContext context;
    /**
     * Set before any work starts, so a write that fails partway still blocks a second call on the
     * same instance.
     */
    private boolean written = false;

    /**
     * Format codes 0 to 5 choose the package content type, and the odd codes also enable the VBA
     * part. Any other code throws from createContentType, after the written flag is already set.
     * The order of the steps matters: slide names are reserved before masters and slides are
     * written, the notes master comes before any notes slide, and the main part content is written
     * only after every master and slide part exists.
     */
    public final void writePresentationToZipFile(Presentation presentation, Stream stream, int format, ExportOptions options) {
        if (written) {
            throw new BaseException("PptxSerializator instance can call WritePresentationToZipFile() method only once.");
        }
        written = true;
        // The zip writer is disposed in the outer finally even if building the package throws.
        ZipWriter zipWriter = new ZipWriter();
        try {
            OpcPackage opcPackage = new OpcPackage();
            try {
                context = new PresentationExportContext(opcPackage, presentation, options);
                // The main part has a fixed name and no numbering callback, and its content type
                // comes from the format code.
                PackagePart presentationPart = opcPackage.createPart("/ppt/presentation.xml", null, createContentType(format));
                opcPackage.getRootRelationships().addRelationship(presentationPart);
                // The presentation items are copied first, straight after the main part exists and
                // before any other part is added.
                writeItems(presentation, presentationPart);
                writeCustomXmlParts(opcPackage, presentation, context);
                writeCoreProperties(opcPackage, presentation);
                writeAppProperties(opcPackage, presentation);
                writePreview(opcPackage, presentation);
                writeCommentAuthors(opcPackage, presentation);
                // Reserves a part name for every slide.
                Iterator iterator = presentation.getSlides().getIterator();
                try {
                    while (iterator.hasNext()) {
                        Slide slide = (Slide) iterator.next();
                        // Each slide gets its name from the context's slide counter, and
                        // writeSlide later looks the name up by slide object. For example, if the
                        // counter yields 1, 2 and 3, three slides map to /ppt/slides/slide1.xml,
                        // slide2.xml and slide3.xml.
                        context.getPartNames()
                                .addItem(slide,
                                StringHelper.concat("/ppt/slides/slide",
                                IntHelper.toString(context.getNextSlideFileNumber()), ".xml"));
                    }
                } finally {
                    // The iterator is disposed only when it implements Disposable. The same
                    // pattern is repeated for the other two loops.
                    if (TypeUtils.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
                // Each shape-factory item is treated as a slide master and written with its
                // layouts (writeLayouts is true), before any slide part is created.
                Iterator masterIterator = presentation.getShapeFactory().getIterator();
                try {
                    while (masterIterator.hasNext()) {
                        writeSlideMaster(opcPackage, (FrameShape) masterIterator.next(), true, context);
                    }
                } finally {
                    if (TypeUtils.isInstance(masterIterator, Disposable.class)) {
                        ((Disposable) masterIterator).dispose();
                    }
                }
                // The notes master must precede the slide loop, because writeNotesSlide links
                // notes slides to the first notes master part in the package.
                writeNotesMaster(opcPackage, presentation, context);
                writeHandoutMaster(opcPackage, presentation, context);
                Iterator slideIterator = presentation.getSlides().getIterator();
                try {
                    while (slideIterator.hasNext()) {
                        writeSlide(opcPackage, (Slide) slideIterator.next(), context);
                    }
                } finally {
                    if (TypeUtils.isInstance(slideIterator, Disposable.class)) {
                        ((Disposable) slideIterator).dispose();
                    }
                }
                // The main part content is written only after all masters, layouts, slides and
                // custom XML parts have been created and recorded in the context.
                new PresentationReader2(presentationPart, context).writePresentation(presentation);
                writeDocument(opcPackage, presentation);
                writeViewProperties(opcPackage, presentation);
                writeCustomProperties(opcPackage, presentation);
                writeVbaProject(opcPackage, presentation, format);
                // If a master already wrote this theme, writeTheme adds nothing, and the lookup
                // below returns the existing part.
                writeTheme(opcPackage, presentation.getTheme(), context);
                opcPackage.getMainPart().getRelationships().addRelationship((PackagePart) context.getThemeParts().get_Item(presentation.getTheme()));
                writeTableStyles(opcPackage, presentation);
                // Nothing reaches the output stream until the whole package has been built and
                // packed into the zip writer.
                opcPackage.saveTo(zipWriter);
                zipWriter.save(stream);
            } finally {
                if (opcPackage != null) {
                    opcPackage.dispose();
                }
            }
        } finally {
            if (zipWriter != null) {
                zipWriter.dispose();
            }
        }
    }

    /**
     * Maps a format code to a content type: 0 presentation, 1 macro-enabled presentation, 2
     * template, 3 macro-enabled template, 4 slide show, 5 macro-enabled slide show. Any other
     * value throws BaseException.
     */
    private ContentType createContentType(int format) {
        ContentType contentType;
        switch (format) {
            case 0:
                contentType = new PresentationContentType();
                break;
            case 1:
                contentType = new MacroEnabledPresentationContentType();
                break;
            case 2:
                contentType = new TemplateContentType();
                break;
            case 3:
                contentType = new MacroEnabledTemplateContentType();
                break;
            case 4:
                contentType = new SlideShowContentType();
                break;
            case 5:
                contentType = new MacroEnabledSlideShowContentType();
                break;
            default:
                throw new BaseException();
        }
        return contentType;
    }

    /**
     * Copies the item list into the main part together with its options, then copies each item
     * into the package through the context. The context's package is the same one created in
     * writePresentationToZipFile.
     */
    private void writeItems(Presentation presentation, PackagePart presentationPart) {
        PresentationProperties properties = ((Presentation) presentation).getPresentationProperties();
        ShapeCopier.copyList(presentationPart, properties.getItems(), properties.getItemOptions());
        for (PresentationItem item : (Iterable<PresentationItem>) properties.getItems()) {
            ShapeCopier.copyItem(context.getPackage(), item);
        }
    }

    /**
     * Stamps the model's last-saved time with the current UTC time before serializing, so core.xml
     * carries the save moment. This changes the caller's document properties.
     */
    private void writeCoreProperties(OpcPackage opcPackage, Presentation presentation) {
        ((ExtendedDocumentProperties) presentation.getDocumentProperties()).setLastSavedTime(DateTime.getNow().toUniversalTime());
        PackagePart part = opcPackage.createPart("/docProps/core.xml", null, new CorePropertiesContentType());
        new CorePropertiesPart(part, context).serialize(presentation.getDocumentProperties());
        // Core and app properties are linked from the package root, not from the main part.
        opcPackage.getRootRelationships().addRelationship(part);
    }

    /**
     * Writes /docProps/app.xml. The serializer receives both the document properties and the whole
     * presentation.
     */
    private void writeAppProperties(OpcPackage opcPackage, Presentation presentation) {
        PackagePart part = opcPackage.createPart("/docProps/app.xml", null, new AppPropertiesContentType());
        new AppPropertiesSerializer(part, context).serialize(presentation.getDocumentProperties(), presentation);
        opcPackage.getRootRelationships().addRelationship(part);
    }

    /**
     * Writes /ppt/presProps.xml and links it from the main part.
     */
    private void writeDocument(OpcPackage opcPackage, Presentation presentation) {
        PackagePart part;
        // When the model holds no stored presentation-properties XML, a minimal document with an
        // empty extension list is written. Otherwise the stored bytes are written unchanged.
        if (((Presentation) presentation).getPresentationProperties().getPresentationPropertiesXml() == null) {
            part = opcPackage.createPartWithData("/ppt/presProps.xml", null, new PresentationPropertiesContentType(), Encoding.getUTF8().getBytes("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n<p:presentationPr xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"><p:extLst/></p:presentationPr>"));
        }
        else {
            part = opcPackage.createPartWithData("/ppt/presProps.xml", null, new PresentationPropertiesContentType(), ((Presentation) presentation).getPresentationProperties().getPresentationPropertiesXml());
        }
        opcPackage.getMainPart().getRelationships().addRelationship(part);
    }

    /**
     * /docProps/custom.xml is created only when there is at least one custom property, so a
     * presentation with none has no custom-properties part.
     */
    private void writeCustomProperties(OpcPackage opcPackage, Presentation presentation) {
        if (presentation.getDocumentProperties().getCountOfCustomProperties() > 0) {
            PackagePart part = opcPackage.createPart("/docProps/custom.xml", null, new CustomPropertiesContentType());
            opcPackage.getRootRelationships().addRelationship(part);
            new CustomPropertiesSerializer(part, context).serialize(presentation.getDocumentProperties());
        }
    }

    /**
     * Ensures the model has view-properties element data, creating it on demand, which changes the
     * model. It copies the last view, the comment flag and the normal, slide and notes view
     * settings into that data, then serializes the part and links it from the main part.
     */
    private void writeViewProperties(OpcPackage opcPackage, Presentation presentation) {
        final PresentationProperties properties = ((Presentation) presentation).getPresentationProperties();
        if (properties.getViewPropertiesPart() == null) {
            properties.setViewPropertiesPart(new ViewPropertiesPart());
            properties.getViewPropertiesPart().setElementData(new ViewPropertiesElementData());
        }
        final ViewPropertiesElementData elementData = properties.getViewPropertiesPart().getElementData();
        final IViewProperties viewProperties = presentation.getViewProperties();
        // A last view of 0 leaves the stored value untouched. Values 1 to 8 are copied as they
        // are, and any other value becomes 1; for example, 12 is written as 1.
        if (viewProperties.getLastView() != 0) {
            int lastView;
            switch (viewProperties.getLastView()) {
                case 0: {
                    lastView = 0;
                    break;
                }
                case 1: {
                    lastView = 1;
                    break;
                }
                case 2: {
                    lastView = 2;
                    break;
                }
                case 3: {
                    lastView = 3;
                    break;
                }
                case 4: {
                    lastView = 4;
                    break;
                }
                case 5: {
                    lastView = 5;
                    break;
                }
                case 6: {
                    lastView = 6;
                    break;
                }
                case 7: {
                    lastView = 7;
                    break;
                }
                case 8: {
                    lastView = 8;
                    break;
                }
                default: {
                    lastView = 1;
                    break;
                }
            }
            elementData.setLastView(lastView);
        }
        // The comment flag is three-way: 1 sets true, 0 sets false, and any other value keeps
        // whatever the element data already holds.
        if (viewProperties.getShowComments() == 1) {
            elementData.setShowComments(true);
        }
        else if (viewProperties.getShowComments() == 0) {
            elementData.setShowComments(false);
        }
        // Missing view children are created here because the writers below write into them
        // directly.
        if (elementData.getNormalViewProperties() == null) {
            elementData.getNormalViewPrAdder().create();
        }
        if (elementData.getSlideViewProperties() == null) {
            elementData.getSlideViewPrAdder().create();
        }
        if (elementData.getNotesViewPr() == null) {
            elementData.getNotesViewPrAdder().create();
        }
        NormalViewPropertiesWriter.write(((ViewProperties) viewProperties).getNormalViewProperties(), elementData.getNormalViewProperties());
        CommonViewPropertiesWriter.write(viewProperties.getSlideViewProperties(), elementData.getSlideViewProperties().getCommonSlideViewProperties().getCommonViewProperties());
        CommonViewPropertiesWriter.write(viewProperties.getNotesViewProperties(), elementData.getNotesViewPr().getCommonSlideViewProperties().getCommonViewProperties());
        PackagePart part;
        if (properties.getViewPropertiesPart() == null) {
            part = opcPackage.createPartWithData("/ppt/viewProps.xml", null, new ViewPropertiesContentType(), Encoding.getUTF8().getBytes("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n<p:viewPr xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"><p:normalViewPr><p:restoredLeft sz=\"15620\"/><p:restoredTop sz=\"94660\"/></p:normalViewPr><p:slideViewPr><p:cSldViewPr><p:cViewPr varScale=\"1\"><p:scale><a:sx n=\"101\" d=\"100\"/><a:sy n=\"101\" d=\"100\"/></p:scale><p:origin x=\"-558\" y=\"-90\"/></p:cViewPr><p:guideLst><p:guide orient=\"horz\" pos=\"2160\"/><p:guide pos=\"2880\"/></p:guideLst></p:cSldViewPr></p:slideViewPr><p:notesTextViewPr><p:cViewPr><p:scale><a:sx n=\"1\" d=\"1\"/><a:sy n=\"1\" d=\"1\"/></p:scale><p:origin x=\"0\" y=\"0\"/></p:cViewPr></p:notesTextViewPr><p:gridSpacing cx=\"73736200\" cy=\"73736200\"/></p:viewPr>"));
        }
        else {
            // The serializer reads the presentation, whose view-properties part was filled in
            // above.
            part = opcPackage.createPart("/ppt/viewProps.xml", null, new ViewPropertiesContentType());
            new ViewPropertiesSerializer(part, context).serialize(presentation);
        }
        opcPackage.getMainPart().getRelationships().addRelationship(part);
    }

    /**
     * Builds a JPEG preview whose longer side is 256 pixels. The shorter side is scaled by the
     * aspect ratio and rounded half to even. For example, a 960 by 540 slide gives 256 × 540 / 960
     * = 144, so 256 by 144. A square or portrait slide takes the second branch and gets a height
     * of 256.
     */
    private void writePreview(OpcPackage opcPackage, Presentation presentation) {
        final FloatSize slideSize = ((SlideSize) presentation.getSlideSize()).getSizeF();
        // The thumbnail is 256 pixels on its longer side.
        final IntSize thumbnailSize = slideSize.getWidth() > slideSize.getHeight()
                ? new IntSize(256, TypeUtils.convert(Double.valueOf(MathUtils.roundToEven(256.0f * slideSize.getHeight() / slideSize.getWidth())), 14))
                : new IntSize(TypeUtils.convert(Double.valueOf(MathUtils.roundToEven(256.0f * slideSize.getWidth() / slideSize.getHeight())), 14), 256).copy();
        Bitmap bitmap;
        // Uses the first slide's thumbnail at the computed size. With no slides, it uses a blank
        // bitmap at 96 dpi filled with the background brush instead.
        if (presentation.getSlides().size() > 0) {
            bitmap = ((BaseSlide) presentation.getSlides().getItem(0)).getThumbnail(thumbnailSize.copy());
        }
        else {
            bitmap = new Bitmap(thumbnailSize.getWidth(), thumbnailSize.getHeight());
            bitmap.setResolution(96.0f, 96.0f);
            Graphics.fromImage(bitmap).fillRectangle(Brushes.getBackground(), 0, 0, thumbnailSize.getWidth(), thumbnailSize.getHeight());
        }
        // The encoded JPEG bytes become the data of /docProps/thumbnail.jpeg, which is linked from
        // the package root.
        final ByteArrayStream byteArrayStream = new ByteArrayStream();
        bitmap.save(byteArrayStream, ImageFormat.getJpeg());
        final PackagePart part = opcPackage.createPartWithData("/docProps/thumbnail.jpeg", null, new JpegContentType(), byteArrayStream.toArray());
        opcPackage.getRootRelationships().addRelationship(part);
    }

    /**
     * For each custom XML part, writes its data to /customXml/item{n}.xml and its properties to
     * /customXml/itemProps{n}.xml. It links the item to its properties and the main part to the
     * item, then stores the returned relationship in the context, keyed by the custom XML part.
     */
    private void writeCustomXmlParts(OpcPackage opcPackage, Presentation presentation, final PresentationExportContext context) {
        final Iterator iterator = ((Presentation) presentation).getCustomXmlParts().getIterator();
        try {
            while (iterator.hasNext()) {
                final CustomXmlPart customXmlPart = (CustomXmlPart) iterator.next();
                // The {0} in the name is filled from the numbering callback, which draws the next
                // number from this context's custom XML counter.
                final PackagePart itemPart = opcPackage.createPartWithData("/customXml/item{0}.xml", new PartNumbers.NextNumber() {
                    @Override
                    public String getDelegateId() {
                        // The key combines the context's identity hash with a fixed label, and the
                        // label differs from the one used by the properties-part counter.
                        return System.identityHashCode(context) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlFileNumber()";
                    }

                    @Override
                    public int invoke() {
                        return context.getNextCustomXmlFileNumber();
                    }
                }, new CustomXmlContentType(), customXmlPart.getXmlData());
                // Properties parts use their own counter, so item and itemProps numbers are
                // assigned independently.
                final PackagePart propertiesPart = opcPackage.createPart("/customXml/itemProps{0}.xml", new PartNumbers.NextNumber() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(context) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlPropsFileNumber()";
                    }

                    @Override
                    public int invoke() {
                        return context.getNextCustomXmlPropsFileNumber();
                    }
                }, new CustomXmlPropertiesContentType());
                new CustomXmlPropertiesSerializer(propertiesPart, context).serialize(customXmlPart);
                itemPart.getRelationships().addRelationship(propertiesPart);
                // The value returned by adding the main-part relationship is recorded, so the
                // custom XML part can be matched to its relationship later.
                context.getCustomXmlRelationshipIds().addItem(customXmlPart, opcPackage.getMainPart().getRelationships().addRelationship(itemPart));
            }
        }
        finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Creates a numbered slide-master part and records its name in the context. When writeLayouts
     * is true, it writes each layout linked to this master. It then serializes the master, writes
     * its theme once and links the theme. Mode 0 also links the master from the main part, modes 1
     * and 2 do not, and any other mode throws.
     */
    static PackagePart writeSlideMaster(final OpcPackage opcPackage, final FrameShape masterSlide, final boolean writeLayouts, final PresentationExportContext context) {
        final PackagePart part = opcPackage.createPart("/ppt/slideMasters/slideMaster{0}.xml", new PartNumbers.NextNumber() {
            @Override
            public int invoke() {
                return context.getNextSlideMasterFileNumber();
            }
        }, new SlideMasterContentType());
        // The serializer is built now, but writeMaster runs only after the layout parts exist and
        // are linked both ways to this master.
        final SlideMasterSerializer slideMasterSerializer = new SlideMasterSerializer(part, context, masterSlide);
        switch (context.getMode()) {
            case 0: {
                opcPackage.getMainPart().getRelationships().addRelationship(part);
                break;
            }
            case 1:
            case 2: {
                break;
            }
            default: {
                throw new BaseException();
            }
        }
        context.getPartNames().addItem(masterSlide, part.getPartName());
        // Each layout receives this master part, so the layout and master relationships are added
        // in both directions.
        if (writeLayouts) {
            final Iterator iterator = masterSlide.getLayoutSlides().iterator();
            while (iterator.hasNext()) {
                writeSlideLayout(opcPackage, (ShapeOptions) iterator.next(), part, context);
            }
        }
        slideMasterSerializer.writeMaster(masterSlide, writeLayouts);
        // Master themes share the context's theme map, so a theme used by several masters is
        // written only once.
        final Theme theme = ((ThemeManager) masterSlide.getThemeManager()).getTheme();
        writeTheme(opcPackage, theme, context);
        part.getRelationships().addRelationship((PackagePart) context.getThemeParts().get_Item(theme));
        return part;
    }

    /**
     * Creates a numbered layout part, serializes the layout, and records the part name keyed by
     * the layout object. When a master part is given, it links layout and master in both
     * directions. Finally it adds the relationships needed by the layout's shapes to the layout
     * part.
     */
    static PackagePart writeSlideLayout(final OpcPackage opcPackage, final ShapeOptions layoutSlide, final PackagePart masterPart, final PresentationExportContext context) {
        final PackagePart part = opcPackage.createPart("/ppt/slideLayouts/slideLayout{0}.xml", new PartNumbers.NextNumber() {
            @Override
            public int invoke() {
                return context.getNextSlideLayoutFileNumber();
            }
        }, new SlideLayoutContentType());
        new SlideLayoutSerializer(part, context, layoutSlide).writeLayout(layoutSlide);
        context.getPartNames().addItem(layoutSlide, part.getPartName());
        if (masterPart != null) {
            part.getRelationships().addRelationship(masterPart);
            masterPart.getRelationships().addRelationship(part);
        }
        ShapeStyleHelper.write(layoutSlide.getShapes(), part.getRelationships(), context);
        return part;
    }

    /**
     * Only one notes master is written, always as notesMaster1.xml. It returns null and writes
     * nothing when the presentation has none. Linking from the main part depends on the mode, as
     * in writeSlideMaster.
     */
    static PackagePart writeNotesMaster(final OpcPackage opcPackage, final Presentation presentation, final PresentationExportContext context) {
        final NotesMaster notesMaster = presentation.getMasterNotesSlideManager().getMasterNotesSlide();
        if (notesMaster != null) {
            final PackagePart part = opcPackage.createPart("/ppt/notesMasters/notesMaster1.xml", null, new NotesMasterContentType());
            new NotesMasterSerializer(part, context, notesMaster).serialize(notesMaster);
            switch (context.getMode()) {
                case 0: {
                    opcPackage.getMainPart().getRelationships().addRelationship(part);
                    break;
                }
                case 1:
                case 2: {
                    break;
                }
                default: {
                    throw new BaseException();
                }
            }
            final Theme theme = ((ThemeManager) notesMaster.getThemeManager()).getTheme();
            writeTheme(opcPackage, theme, context);
            part.getRelationships().addRelationship((PackagePart) context.getThemeParts().get_Item(theme));
            return part;
        }
        return null;
    }

    /**
     * /ppt/commentAuthors.xml is written and linked only when there is at least one comment
     * author.
     */
    private void writeCommentAuthors(OpcPackage opcPackage, Presentation presentation) {
        if (presentation.getCommentAuthors().size() > 0) {
            final PackagePart part = opcPackage.createPart("/ppt/commentAuthors.xml", null, new CommentAuthorsContentType());
            new CommentAuthorsSerializer(part, context).serialize(presentation);
            opcPackage.getMainPart().getRelationships().addRelationship(part);
        }
    }

    /**
     * Creates the slide part under the name reserved earlier, so the slide must already be in the
     * part-name map. Mode 0 links the slide to its layout's part and from the main part, and adds
     * shape relationships. The notes slide is written in every valid mode. Comments are written in
     * modes 0 and 1 only, and the slide content is written last. Any other mode throws before the
     * notes are written.
     */
    static PackagePart writeSlide(final OpcPackage opcPackage, final Slide slide, final PresentationExportContext context) {
        final PackagePart part = opcPackage.createPart((String) context.getPartNames().get_Item(slide), null, new SlideContentType());
        final SlideWriter slideWriter = new SlideWriter(part, context, slide);
        switch (context.getMode()) {
            case 0: {
                // The layout part is looked up in the context's layout-part map using the slide's
                // layout object as the key.
                part.getRelationships().addRelationship((PackagePart) context.getLayoutParts().get_Item(slide.getLayoutSlide()));
                opcPackage.getMainPart().getRelationships().addRelationship(part);
                ShapeStyleHelper.write(slide.getShapes(), part.getRelationships(), context);
                break;
            }
            case 1:
            case 2: {
                break;
            }
            default: {
                throw new BaseException();
            }
        }
        writeNotesSlide(opcPackage, slide, part, context);
        switch (context.getMode()) {
            case 0:
            case 1: {
                writeComments(opcPackage, slide, part, context);
                break;
            }
            case 2: {
                break;
            }
            default: {
                throw new BaseException();
            }
        }
        slideWriter.writeTextBox(slide);
        return part;
    }

    /**
     * Does nothing when the slide has no notes. Otherwise it creates a numbered notes part and
     * links it and the slide part in both directions. In mode 0 it also links the first notes
     * master part, if the presentation has a notes master, and adds shape relationships before
     * serializing.
     */
    private static void writeNotesSlide(final OpcPackage opcPackage, final Slide slide, final PackagePart slidePart, final PresentationExportContext context) {
        if (slide.getNotesSlideManager().getNotesSlide() != null) {
            final NotesSlide notesSlide = slide.getNotesSlideManager().getNotesSlide();
            final PackagePart part = opcPackage.createPart("/ppt/notesSlides/notesSlide{0}.xml", new PartNumbers.NextNumber() {
                @Override
                public int invoke() {
                    return context.getNextNotesSlideFileNumber();
                }
            }, new NotesSlideContentType());
            final NotesSlideSerializer notesSlideSerializer = new NotesSlideSerializer(part, context, notesSlide);
            part.getRelationships().addRelationship(slidePart);
            slidePart.getRelationships().addRelationship(part);
            switch (context.getMode()) {
                case 0: {
                    if (notesSlide.getPresentation().getMasterNotesSlideManager().getMasterNotesSlide() != null) {
                        // This relies on writeNotesMaster having already created the notes master
                        // part earlier in the write.
                        final PackagePart notesMasterPart = opcPackage.getNotesMasterParts()[0];
                        part.getRelationships().addRelationship(notesMasterPart);
                    }
                    ShapeStyleHelper.write(notesSlide.getShapes(), part.getRelationships(), context);
                    break;
                }
                case 1:
                case 2: {
                    break;
                }
                default: {
                    throw new BaseException();
                }
            }
            notesSlideSerializer.serialize(notesSlide);
        }
    }

    /**
     * Writes a numbered comments part only when the slide has at least one comment, and links it
     * from the slide part. Slides without comments get no part.
     */
    private static void writeComments(final OpcPackage opcPackage, final Slide slide, final PackagePart slidePart, final PresentationExportContext context) {
        final Comment[] comments = slide.getComments(null);
        if (comments.length > 0) {
            final PackagePart part = opcPackage.createPart("/ppt/comments/comment{0}.xml", new PartNumbers.NextNumber() {
                @Override
                public int invoke() {
                    return context.getNextCommentFileNumber();
                }
            }, new CommentsContentType());
            new CommentsSerializer(part, context).write(comments);
            slidePart.getRelationships().addRelationship(part);
        }
    }

    /**
     * Writes at most one handout master, under a fixed name. Unlike the slide and notes masters,
     * it is always linked from the main part, with no mode check. Its theme is written once and
     * linked.
     */
    private static void writeHandoutMaster(final OpcPackage opcPackage, final Presentation presentation, final PresentationExportContext context) {
        final HandoutItem handoutMaster = presentation.getMasterHandoutSlideManager().getMasterHandoutSlide();
        if (handoutMaster != null) {
            final PackagePart part = opcPackage.createPart("/ppt/handoutMasters/handoutMaster1.xml", null, new HandoutMasterContentType());
            new HandoutMasterSerializer(part, context, handoutMaster).serialize(handoutMaster);
            opcPackage.getMainPart().getRelationships().addRelationship(part);
            final Theme theme = ((ThemeManager) handoutMaster.getThemeManager()).getTheme();
            writeTheme(opcPackage, theme, context);
            part.getRelationships().addRelationship((PackagePart) context.getThemeParts().get_Item(theme));
        }
    }

    /**
     * A null theme, or one that already has a part in the context map, adds nothing. For example,
     * a theme shared by a master and the presentation produces a single theme part that both link
     * to.
     */
    private static void writeTheme(final OpcPackage opcPackage, final Theme theme, final PresentationExportContext context) {
        if (theme != null && !context.getThemeParts().containsKey(theme)) {
            final PackagePart part = opcPackage.createPart("/ppt/theme/theme{0}.xml", new PartNumbers.NextNumber() {
                @Override
                public int invoke() {
                    return context.getNextThemeFileNumber();
                }
            }, new ThemeContentType());
            new ThemeSerializer(part, context).serialize(theme);
            context.getThemeParts().addItem(theme, part);
        }
    }

    /**
     * Uses the same map as regular themes, but its own counter and name pattern. The part is
     * created in the context's package rather than in a package passed in.
     */
    static void writeThemeOverride(final IOverrideTheme overrideTheme, final PresentationExportContext context) {
        if (overrideTheme != null && !context.getThemeParts().containsKey(overrideTheme)) {
            final PackagePart part = context.getPackage().createPart("/ppt/theme/themeOverride{0}.xml", new PartNumbers.NextNumber() {
                @Override
                public int invoke() {
                    return context.getNextThemeOverrideFileNumber();
                }
            }, new ThemeOverrideContentType());
            new ThemeOverrideSerializer(part, context).serialize(overrideTheme);
            context.getThemeParts().addItem(overrideTheme, part);
        }
    }

    /**
     * Writes /ppt/vbaProject.bin only for the macro-enabled format codes 1, 3 and 5, and only when
     * the presentation's factory is not null.
     */
    private void writeVbaProject(OpcPackage opcPackage, Presentation presentation, int format) {
        boolean macroEnabled = false;
        switch (format) {
            case 1:
            case 3:
            case 5: {
                macroEnabled = true;
                break;
            }
        }
        if (presentation.getFactory() != null && macroEnabled) {
            final PackagePart part = opcPackage.createPart("/ppt/vbaProject.bin", null, new VbaProjectContentType());
            new VbaProjectWriter().write(part, presentation);
            opcPackage.getMainPart().getRelationships().addRelationship(part);
        }
    }

    /**
     * The table-styles part is always written, serialized from the presentation's root events, and
     * linked from the main part.
     */
    private void writeTableStyles(OpcPackage opcPackage, Presentation presentation) {
        final PackagePart part = opcPackage.createPart("/ppt/tableStyles.xml", null, new TableStylesContentType());
        new TableStylesSerializer(part, context).serialize(((Presentation) presentation).getRootEvents());
        opcPackage.getMainPart().getRelationships().addRelationship(part);
    }
}
