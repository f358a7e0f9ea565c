/*
 * Wraps one page object of a PDF document, giving access to its boxes, rotation, content
 * operators, resources and annotations, and laying out flowed paragraphs, header and footer onto
 * it. layoutAll calls layoutPage repeatedly. Each call lays out the page's paragraphs, then its
 * header and footer, into one operator buffer, which a finally block appends to the page's content
 * stream. When content does not fit, the call returns a continuation page made through the page
 * tree, and that page is laid out next. Box getters read the page attributes through computeBox
 * with fallback boxes, and the rotation and media box setters write the page dictionary and drop
 * the cached rotation matrix. Image drawing registers the image in the resources and builds the q,
 * cm, Do and Q operators for it. After dispose, members that call checkNotDisposed throw.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.pdf.internal.ms.System.EventBase;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.pages.PageAttributes;
import com.belvovio.watermark.internal.pdf.internal.pages.PageObject;
import com.belvovio.watermark.internal.pdf.internal.pages.PageTreeNode;
import com.belvovio.watermark.internal.pdf.internal.pages.PdfRectangle;
import com.belvovio.watermark.internal.pdf.internal.contents.PageContents;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfContentStream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfFile;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStreamImpl;
import com.belvovio.watermark.internal.pdf.internal.imaging.DocumentReader;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.pdf.internal.naming.ByteStringCodec;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderElement;

import java.io.InputStream;
import java.util.List;
import java.util.logging.Logger;

public final class Page implements Disposable
{
    private static final Logger logger = Logger.getLogger(Page.class.getName());

    static {
        // With parent handlers off, records from this logger reach only handlers attached to it
        // directly.
        logger.setUseParentHandlers(false);
    }

    /**
     * Cached resources built by getResourcesInternal; updateResources, clearResourcesField and
     * dispose drop it so the next call rebuilds it.
     */
    private PageResources resources;
    /**
     * Annotation slot, created on first getAnnotations and dropped by resetAnnotations and
     * dispose.
     */
    private Slot annotations;
    /**
     * Operator view of the page content, built on demand by getContents; refreshContents,
     * clearContents, freeMemory and dispose reset it.
     */
    private OperatorCollection contents = null;
    /**
     * Cached result of getRotationMatrix; it depends on both MediaBox and Rotate, so setMediaBox
     * and setRotate null it.
     */
    private Matrix rotationMatrix = null;
    /**
     * Builder that layoutPage and flushPendingContent add laid-out operators through, created on
     * first getContentStream.
     */
    private AppearanceBuilder contentStream = null;
    private AddressList pendingState;
    private BorderLine graphicsState = new BorderLine();
    /**
     * Cleared by layoutFooterSection before it tests the footer, and set on a continuation whose
     * carried footer does not fit at its top.
     */
    private boolean dirty;
    private boolean disposed = false;
    private PageArtifacts children;
    private GenericList<Layer> layers;

    private Paragraphs elements;
    private PageInfo pageInfo;
    private PageCollection pageTree;
    private FragmentCollection renderer;

    /**
     * -10000 is a sentinel meaning no offset has been set yet; layoutPage replaces it with the
     * page height before laying out.
     */
    private double flowOffset = -10000.0;
    private boolean needsLayout;

    /**
     * Overrides the cached page number, which getNumber otherwise derives from the page tree while
     * it is -1.
     */
    void setNumber(int number) {
        this.number = number;
    }

    double getFlowOffset() {
        return flowOffset;
    }

    void setFlowOffset(double value) {
        flowOffset = value;
    }

    private BulletInfo layout;

    boolean getNeedsLayout() {
        return needsLayout;
    }

    public BulletInfo getLayout()
    {
        return layout;
    }

    public void setLayout(BulletInfo value) {

        layout = value;
    }

    private NoteArea header;

    public NoteArea getHeader()
    {
        return header;
    }

    /**
     * Marks the owning document as changed; document must be a PdfDocument for the cast to
     * succeed.
     */
    public void setHeader(NoteArea value)
    {
        this.header = value;
        ((com.belvovio.watermark.internal.pdf.PdfDocument)document).markDirty(true);
    }

    /**
     * Returns the page's layers converted to a standard List.
     */
    public List<Layer> getLayers()
    {
        return GenericList.toList(layers);
    }

    private NoteArea footer;

    public NoteArea getFooter()
    {
        return footer;
    }

    public void setFooter(NoteArea value)
    {
        this.footer = value;
        ((com.belvovio.watermark.internal.pdf.PdfDocument)document).markDirty(true);
    }

    /**
     * Creates an empty paragraph collection on first use and marks the document changed only at
     * that moment.
     */
    public Paragraphs getElements()
    {
        if (elements == null)
        {
            elements = new Paragraphs();
            ((PdfDocument)document).markDirty(true);
        }

        return elements;
    }

    public void setElements(Paragraphs value)
    {
        elements = value;
    }


    PageCollection getPageTree()
    {
        return pageTree;
    }

    void setPageTree(PageCollection value)
    {
        pageTree = value;
    }

    /**
     * Set by setPageInfo so resetMediaBox rebuilds the box even for custom page info once it has
     * been replaced.
     */
    private boolean pageInfoChanged;

    /**
     * A page with no page info gets a default one, so layout code can always read sizes and
     * margins.
     */
    public PageInfo getPageInfo()
    {
        if (pageInfo == null)
            pageInfo = new PageInfo();

        return pageInfo;
    }

    public void setPageInfo(PageInfo value)
    {
        pageInfo = value;
        pageInfoChanged = true;
    }

    private int maxPasses = 3;

    /**
     * Prepares a continuation page. Page info, header and footer are deep-cloned, so later changes
     * on the continuation leave this page alone. Artifacts are added as the same objects, and the
     * Paragraphs instance itself is shared, so the continuation sees the elements this page's flow
     * left unplaced. The handler is also carried over.
     */
    private void copyTo(Page page)
    {
        page.setPageTree(getPageTree());
        page.setLayout(getLayout());
        page.setPageInfo(TypeConverter.convert(getPageInfo().deepClone(),PageInfo.class));
        page.setMediaBox(getMediaBox());

        if (getHeader() != null)
            page.setHeader(TypeConverter.convert(getHeader().deepClone(),NoteArea.class));

        if (getFooter() != null)
            page.setFooter(TypeConverter.convert(getFooter().deepClone(),NoteArea.class));

        for (Artifact child : getChildren())
            page.getChildren().addArtifact(child);

        page.setElements(getElements());
        page.handler = handler;
    }

    /**
     * Returns null when no paragraphs remain and the footer has no elements; otherwise asks the
     * page tree for a page numbered one past this one and copies the settings into it. The footer
     * is read only when the elements count is not positive, because the && stops evaluation early.
     */
    static Page createContinuation(Page page)
    {
        // if there are no pending elements in page or footer, no need
        // for a continuation
        if ( (page.getElements().getCount() <= 0) &&
                (page.getFooter().getAllElements().getCount() <= 0) )
            return null;

        Page cont = page.getPageTree().createPage(page.getNumber() + 1);

        // setup the new child page
        page.copyTo(cont);
        return cont;
    }

    /**
     * Marks the flow finished, moves its operators into output and empties the flow's own buffer,
     * so the same operators are never moved twice.
     */
    private void collectContent(ParagraphFlow f, GenericList<ContentOperator> output)
    {
        f.setFinished(true);
        output.addAll(f.getOutput());
        f.getOutput().clear();
    }

    /**
     * Gathers what the header flow and then the footer flow still hold and appends it after the
     * existing content; updateData writes the stream. An empty result leaves the stream untouched.
     */
    void flushPendingContent()
    {

        GenericList<ContentOperator> output = new GenericList<ContentOperator>();

        if (getHeader() != null)
            collectContent(getHeader().getParagraph(),output);

        if (getFooter() !=  null)
        {
            collectContent(getFooter().getParagraph(),output);
        }

        if (output.size() > 0)
        {
            getContentStream().addSuffixRange(output);
            getContentStream().updateData();
            output.clear();
        }

    }

    /**
     * A custom page info that has not been replaced keeps the existing box. Otherwise the box is
     * rebuilt from the page info; for landscape, height and width swap, so width 595 and height
     * 842 give a box 842 wide and 595 tall.
     */
    void resetMediaBox()
    {
        if (getPageInfo().isCustom() && !pageInfoChanged)
            return;


        if (getPageInfo().isLandscape())
            setMediaBox(new Rectangle2(0,0,getPageInfo().getHeight(),getPageInfo().getWidth()));
        else
            setMediaBox(new Rectangle2(0,0,getPageInfo().getWidth(),getPageInfo().getHeight()));
    }

    /**
     * Decides whether the footer fits, using the flow passed in (the footer's flow when called
     * from layoutPage). A deep clone is laid out first, so the test leaves the real flow
     * untouched. If the clone does not fit or paragraphs remain, the footer items move to a
     * continuation page. Afterwards the passed flow is laid out for real and its output joins the
     * page buffer. A disabled footer returns at once.
     */
    private static void layoutFooterSection(final Page page, Page [] chunk, ParagraphFlow headerFlow, NoteArea footerData, double pageWidth, double pageHeight, GenericList<ContentOperator> output)
    {
        ParagraphFlow footerFlow;

        if (!footerData.isEnabled())
            return;

        // We have to check whether footer paragraph flow fit the page.
        // This requires a separate paragraph flow object

        footerFlow = TypeConverter.convert(headerFlow.deepClone(),ParagraphFlow.class);
        page.setDirty(false);

        // A continuation is needed either when the footer alone overflows or when body paragraphs
        // are still pending.
        if (!footerFlow.layout() || (page.getElements().getCount() > 0))
        {
            // chunk is a one-element holder, so a continuation made here reaches the caller.
            if (chunk[0] == null)
            {
                chunk[0] = createContinuation(page);
                chunk[0].getFooter().setMinBottom(footerData.getMinBottom());
                chunk[0].getFooter().setElements(footerFlow.getItems());
            }
            else
            {
                chunk[0].getFooter().setElements(footerFlow.getItems());

                // A continuation already exists, so a second clone checks whether the carried
                // footer items fit starting just below its top margin.
                ParagraphFlow dummyFlow = TypeConverter.convert(headerFlow.deepClone(),ParagraphFlow.class);
                dummyFlow.setCurrentY(page.getPageInfo().getHeight() - page.getPageInfo().getMargins().getTop() - 5);

                dummyFlow.setItems(TypeConverter.convert(chunk[0].getFooter().getAllElements().deepClone(),Paragraphs.class));
                // If the items do not fit even there, the continuation's footer starts at that top
                // line and the continuation is flagged dirty for another pass.
                if (!dummyFlow.layout())
                {
                    chunk[0].getFooter().setMinBottom(chunk[0].getPageInfo().getHeight() - chunk[0].getPageInfo().getMargins().getTop() - 5);
                    chunk[0].getFooter().setDefaultHeight(footerData.getDefaultHeight());
                    chunk[0].setDirty(true);
                }
                else
                {
                    // Otherwise the footer's minimum bottom is the start line less where the trial
                    // flow ended: 842 - 36 - 5 - 700 = 101.
                    chunk[0].getFooter().setMinBottom(page.getPageInfo().getHeight() - page.getPageInfo().getMargins().getTop() - 5 - dummyFlow.getBottomY());
                }
            }

        }

        // A clone is used so zeroing top and bottom leaves the footer's own margins intact; the
        // new flow is bounded only by the footer's default height plus its bottom margin.
        Margins margins = TypeConverter.convert(footerData.getMargins().deepClone(),Margins.class);
        margins.setTop(0);
        margins.setBottom(0);

        ParagraphFlow tmpFlow = new ParagraphFlow(page, footerData.getElements(), new GenericList<ContentOperator>(),
                pageWidth, pageHeight, margins, 0, footerData.getDefaultHeight() + footerData.getMargins().getBottom(), true, false, true, true, 1,false, 1, 0, null);


        // Real layout of the passed flow; its operators are appended to the shared page buffer
        // below.
        headerFlow.layout();
        footerData.setTopOffset(0);
        footerData.setLayout(tmpFlow);
        output.addAll(headerFlow.getOutput());
    }

    /**
     * Lays out one page and returns its continuation, or null. It returns null at once when width
     * or height is exactly +0.0; raw bits are compared, so -0.0 does not match.
     */
    static Page layoutPage(final Page page)
    {

        if (Double.doubleToRawLongBits(page.getPageInfo().getHeight()) == 0 || Double.doubleToRawLongBits(page.getPageInfo().getWidth()) == 0)
            return null;

        GenericList<ContentOperator> output = new GenericList<ContentOperator>();
        ParagraphFlow flow, f;
        Page chunk = null;
        double pageWidth = page.getVisibleMediaBox().getWidth();
        double pageHeight = page.getVisibleMediaBox().getHeight();

        try {

            // The handler runs before layout, so it can still add or change elements.
            if (page.handler != null)
                page.handler.handle(page);

            // if the page has elements, lay them out as page content
            if (page.getElements().getCount() > 0)
            {
                // Multi-column layout tries columns left to right and stops at the first one in
                // which the whole flow completes.
                if (page.getLayout() != null && page.getLayout().getColumns().getColumnCount() > 1)
                {
                    double tmp[]=new double[1];
                    double[] columnWidth = Table.parseColumnWidths(page.getLayout().getColumns().getColumnWidths(), 1000, false);
                    double columnSpacing = Table.parseColumnWidths(page.getLayout().getColumns().getColumnSpacing(), 1000, false)[0];
                    boolean layoutOk = false;

                    Margins tmpMargins = TypeConverter.convert(page.getPageInfo().getMargins().deepClone(),Margins.class);

                    for (int i = 0; i < page.getLayout().getColumns().getColumnCount(); i++)
                    {
                        // Each trial flow is as wide as the column plus both margins and writes
                        // into the shared output buffer.
                        f = new ParagraphFlow(page, page.getElements(), output, columnWidth[i] + tmpMargins.getLeft() + tmpMargins.getRight(), pageHeight, tmpMargins, 0, pageHeight, true, false, true, false,1, false, 1, 0, null);
                        layoutOk = f.layout();
                        if (layoutOk)
                            break;

                        // Shifting the left margin moves the next trial one column over: left
                        // margin 36, column 200 and spacing 10 give 246.
                        tmpMargins.setLeft(tmpMargins.getLeft() + (columnWidth[i] + columnSpacing));
                    }

                    // No column held all the elements, so the remainder goes to a continuation
                    // page.
                    if (!layoutOk)
                        chunk = createContinuation(page);
                }
                else
                {
                    // The sentinel, or an offset beyond the page height, makes the flow start at
                    // the top of the page.
                    if ((Double.compare(page.getFlowOffset(), -10000) == 0) || page.getFlowOffset() > pageHeight)
                        page.setFlowOffset(pageHeight);

                    flow = new ParagraphFlow(page, page.getElements(), output, pageWidth, pageHeight, page.getPageInfo().getMargins(), 0, page.getFlowOffset(), true, false, false, false,1,false, 1, 0, null);
                    if (!flow.layout())
                        chunk = createContinuation(page);

                    // Stores where the flow ended, plus both margins, so a later layoutPage call
                    // on this page continues below the earlier content.
                    page.setFlowOffset(flow.getBottomY() + page.getPageInfo().getMargins().getTop() + page.getPageInfo().getMargins().getBottom());

                }
            }

            // if content flow is not broken, reset page contents, because in next steps
            // header and footer are formed and added to the content stream
            if (chunk == null)
                page.getElements().clear();

            // if there is header and/or footer set for the page, handle them as well
            NoteArea header = page.getHeader();
            NoteArea footer = page.getFooter();

            // The header flow starts at the page height, uses the header's own margins and writes
            // straight into the page buffer.
            if (header != null)
            {
                header.setLayout(new ParagraphFlow(page, header.getElements(), output, pageWidth, pageHeight, header.getMargins(), 0, pageHeight, true, false, true, true,1, false, 1, 0, null));
                // The header's paragraphs are laid out into the page's output, as the footer's are.
                header.getFlow().layout();
            }

            // The footer flow writes into its own empty list; only layoutFooterSection moves
            // output into the page buffer.
            if (footer != null)
            {
                // Margins are cloned so that reserving the default height does not grow the
                // footer's stored bottom margin on every pass.
                Margins margins = TypeConverter.convert(footer.getMargins().deepClone(),Margins.class);
                Paragraphs elements = footer.getElements(true);
                // An enabled footer lays out all its elements and reserves its default height at
                // the bottom; a disabled one uses getElements(true) and the plain margins.
                if (footer.isEnabled())
                {
                    margins.setBottom(margins.getBottom() + footer.getDefaultHeight());
                    elements = footer.getAllElements();
                }

                // create ParagraphFlow instance for the footer
                f = new ParagraphFlow(page, elements, new GenericList<ContentOperator>(), pageWidth, pageHeight, margins, 0,
                        footer.getMinBottom() < page.getPageInfo().getMargins().getBottom() ? page.getPageInfo().getMargins().getBottom() : footer.getMinBottom(),
                        true, false, true, true, 1,false, 1, 0, null);
                footer.setLayout(f);

                // One-element array so layoutFooterSection can create a continuation and hand it
                // back.
                Page [] tmpChunk = new Page[] {chunk};
                layoutFooterSection(page,tmpChunk,f,footer,pageWidth,pageHeight,output);
                chunk = tmpChunk[0];
            }

        }
        finally
        {
            // if something has been created, flush the buffer into page content stream
            if (output.size() > 0)
            {
                // if we are going to inject additional content into existing page - close current
                // page state and reset it
                if (page.getContents().size() > 0)
                {
                    // When the page already has content, it is wrapped in q..Q so the new
                    // operators start from the default graphics state. Being in finally, this also
                    // writes what was collected when layout throws.
                    page.getContentStream().insertPrefixItem(new ContentOperator.SaveState());
                    page.getContentStream().addSuffixItem(new ContentOperator.RestoreState());
                }
                page.getContentStream().addSuffixRange(output);
                page.getContentStream().updateData();
                output.clear();
            }
        }

        return chunk;
    }


    /**
     * Lays out this page and then each returned continuation in turn, stopping only when a page
     * needs none.
     */
    void layoutAll()
    {
        Page it = this;
        Page chunk;

        while(it != null)
        {
            chunk = layoutPage(it);
            it = chunk;
        }
    }

    /**
     * Takes the first non-null box of main, fallback, default, and gives an empty rectangle when
     * all three are null. Corners are ordered, so [600 0 0 800] becomes (0,0)-(600,800).
     */
    private Rectangle2 computeBox(PdfRectangle mainBox, PdfRectangle fallbackBox, PdfRectangle defaultBox)
    {
        if ( (mainBox == null) )
        {
            if (fallbackBox != null)
                return computeBox(fallbackBox,defaultBox,null);
            else if (defaultBox != null)
                return computeBox(defaultBox,null,null);
            else
                return Rectangle2.empty();
        }

        double llx = mainBox.getLlx();
        double lly = mainBox.getLly();
        double urx = mainBox.getUrx();
        double ury = mainBox.getUry();

        return new Rectangle2(com.belvovio.watermark.internal.dotnet.ms.system.MathHelper.min(llx, urx), com.belvovio.watermark.internal.dotnet.ms.system.MathHelper.min(lly, ury), com.belvovio.watermark.internal.dotnet.ms.system.MathHelper.max(llx, urx), com.belvovio.watermark.internal.dotnet.ms.system.MathHelper.max(lly, ury));
    }

    /**
     * Delegates without building resources but with the graphics state built.
     */
    GenericList<ContentOperator> renderContent(RenderElement context, LayoutResult layout, boolean flip)
    {
        return renderContent(context, layout.getContent(), flip, false, true);
    }

    /**
     * The clip is registered with the page's fragment collection and then drawn on by a renderer;
     * the operators it gathered are returned.
     */
    GenericList<ContentOperator> renderContent(RenderElement context, LayoutResult layout, boolean flip, boolean buildResources, boolean buildGraphicsState)
    {
        checkNotDisposed();

        PageClip clip = new PageClip(this, layout.getContent(), buildResources, buildGraphicsState);
        // Here renderer is still the field; the local declared on the next line shadows it only
        // afterwards.
        renderer.add(clip);

        PdfGraphicsRenderer renderer = new PdfGraphicsRenderer(clip);
        renderer.setFlipped(flip);
        renderer.setInverted(true);
        renderer.beginPage(context, layout.getContent());

        return clip.getState().getItems();
    }

    /**
     * Counts the leaf pages before this node. Siblings listed before it (matched by object number)
     * add their leaf counts, and the same count is then taken for the parent one level up.
     * Example: root kids [A with Count 3, B], page second under B after one leaf: 3 + 1 = 4, so
     * the page number is 5.
     */
    private int countPrecedingPages(PageTreeNode page)
    {

        int number = 0;

        if (page.getParent() != null)
        {
            for (final PageTreeNode node : page.getParent().getKids())
            {
                if ((TypeConverter.convert(node,AnnotationSource.class)).getObjectNumber() == (TypeConverter.convert(page,AnnotationSource.class)).getObjectNumber())
                    break;

                number += countLeafPages(node);

            }

            number += countPrecedingPages(page.getParent());

        }

        return number;
    }

    /**
     * A leaf counts as 1 and a node with a Count entry uses it as is; otherwise its kids are
     * summed recursively.
     */
    private int countLeafPages(PageTreeNode page)
    {
        int number;

        if (page.isLeaf())
        {
            number = 1;
        }
        else if (page.getCountEntry() != null)
        {
            number = page.getCountEntry().getValue();
        }
        else
        {
            number = 0;
            for (final PageTreeNode node : page.getKids())
            {
                number += countLeafPages(node);
            }
        }

        return number;
    }

    public Annotation document;

    public Annotation getDocument()
    {
        return document;
    }

    /** Whether the page's document allows editing (the document's isEditingAllowed). */
    boolean isEditingAllowed()
    {
        // The document must be a PdfDocument2 for the cast to succeed.
        return ((PdfDocument2) document).isEditingAllowed();
    }

    private ParagraphSettings paragraphSettings = new ParagraphSettings();

    /**
     * The settings the page's paragraphs are laid out with; empty until set (the document hands
     * its own to a page whose settings are empty).
     */
    public ParagraphSettings getParagraphSettings()
    {
        return paragraphSettings;
    }

    public void setParagraphSettings(ParagraphSettings value)
    {
        paragraphSettings = value;
    }

    /**
     * Returns MediaBox clipped to CropBox when both exist. Media (0,0,612,792) and crop
     * (10,10,600,800) give (10,10,600,792). A page without MediaBox throws.
     */
    public Rectangle2 getMediaBox()
    {
        checkNotDisposed();
        Rectangle2 crop = null;
        Rectangle2 rectangle = null;

        // first determine the rectangle to clip page by
        if (pageObject.getAttributes().getCropBox() != null)
        {
            crop = computeBox(pageObject.getAttributes().getCropBox(), null, null);
        }

        // apply the clip region to the page rectangle
        if (pageObject.getAttributes().getMediaBox() != null)
        {
            rectangle = computeBox(pageObject.getAttributes().getMediaBox(), null, null);

            if (crop == null)
                return rectangle;

            double x0 = MathHelper.max(crop.getLLX(), rectangle.getLLX());
            double y0 = MathHelper.max(crop.getLLY(), rectangle.getLLY());
            double x1 = MathHelper.min(crop.getURX(), rectangle.getURX());
            double y1 = MathHelper.min(crop.getURY(), rectangle.getURY());

            return new Rectangle2(x0, y0, x1, y1);
        }
        else
            throw new ArgumentException("Page doesn't have required entry MediaBox");
    }

    private Rectangle2 cachedMediaBox;

    /**
     * Computed by getMediaBox on first call and returned as is after that.
     */
    Rectangle2 getCachedMediaBox()
    {
        if (cachedMediaBox == null)
            cachedMediaBox = getMediaBox();

        return cachedMediaBox;
    }

    /**
     * Same clipped box as getMediaBox; layoutPage sizes its flows with it.
     */
    public Rectangle2 getVisibleMediaBox()
    {
        checkNotDisposed();

        return getMediaBox();
    }

    /**
     * The box content is laid out in: the visible media box.
     */
    public Rectangle2 computeMediaBox()
    {
        return getVisibleMediaBox();
    }

    /**
     * Writes the four corners as the MediaBox array, drops the rotation matrix and invalidates the
     * attribute cache so the box getters read the new entry.
     */
    public void setMediaBox(Rectangle2 value)
    {
        checkNotDisposed();
        PdfArrayImpl array = new PdfArrayImpl(pageObject);
        array.add(new PdfNameValue(value.getLLX()), new PdfNameValue(value.getLLY()), new PdfNameValue(value.getURX()), new PdfNameValue(value.getURY()));
        (TypeConverter.convert(pageObject,AnnotationSource.class)).getDictionary().set("MediaBox", array);
        rotationMatrix = null;
        TypeConverter.convert(pageObject.getAttributes(),PageAttributes.class).invalidate();
    }

    boolean isDirty()
    {
        return dirty;
    }

    /** The same as isDirty. */
    boolean getDirty()
    {
        return isDirty();
    }

    /** The same as refreshContents. */
    void refresh()
    {
        refreshContents();
    }

    /** The same as layoutAll: lays out the page's paragraphs and each continuation page. */
    void processLayout()
    {
        layoutAll();
    }

    /** Whether the page holds widgets of form fields (cleared when the fields are flattened). */
    void setHasFields(boolean value)
    {
        hasFields = value;
    }

    private boolean hasFields = true;

    void setDirty(boolean value)
    {
        dirty = value;
    }

    public BorderLine getGraphicsState()
    {
        return graphicsState;
    }

    /**
     * With inverse set, the box goes through the rotation matrix; a Rotate code of 1 on a 612x792
     * box yields a 792x612 box at the origin.
     */
    public Rectangle2 getRotatedMediaBox(boolean inverse)
    {
        Rectangle2 mediaBox = getMediaBox();

        if (inverse)
        {
            // return the rotated rectangle
            mediaBox = getRotationMatrix().transformRect(mediaBox);
        }

        return mediaBox;
    }

    public PageObject pageObject;

    /** The page as drawing code writes operators and resources to it directly. */
    public final com.belvovio.watermark.internal.pdf.internal.document.PdfDocumentBase documentBase =
            new com.belvovio.watermark.internal.pdf.internal.document.PdfDocumentBase(this);

    /** The page as a renderer draws on it. */
    public final com.belvovio.watermark.internal.pdf.internal.contents.PageCanvas canvas =
            new com.belvovio.watermark.internal.pdf.internal.contents.PageCanvas(this);

    /**
     * Created on first getHybridContent.
     */
    private HybridContent hybridContent;

    /** The drawing of a hybrid form on the page, kept apart so it can be drawn again. */
    HybridContent getHybridContent()
    {
        if (hybridContent == null)
            hybridContent = new HybridContent(this);
        return hybridContent;
    }

    /**
     * Operators drawn on a page on behalf of a hybrid form (an AcroForm with an XFA form, 12.7.8):
     * each list is appended to the page's contents between q and Q (8.4.2); clear takes out
     * again what was appended.
     */
    static final class HybridContent
    {
        private final Page page;
        /**
         * Records exactly what was appended, so clear removes only these operators and leaves the
         * rest of the page content in place.
         */
        private final List<ContentOperator> added = new java.util.ArrayList<ContentOperator>();

        HybridContent(Page page)
        {
            this.page = page;
        }

        /**
         * Each element must be a ContentOperator; any other type makes the cast throw partway
         * through the list.
         */
        void add(List<?> operators)
        {
            append(new ContentOperator.SaveState());
            for (Object operator : operators)
                append((ContentOperator) operator);
            append(new ContentOperator.RestoreState());
        }

        private void append(ContentOperator operator)
        {
            page.getContents().addItem(operator);
            added.add(operator);
        }

        /**
         * Removes every recorded operator from the page contents, then forgets them so a second
         * clear does nothing.
         */
        void clear()
        {
            for (ContentOperator operator : added)
                page.getContents().removeItem(operator);
            added.clear();
        }
    }

    /**
     * The page's content entry (ISO 32000-1, 7.7.3.3); a page without one, an empty page, is given
     * an empty content stream of its own first, which what is drawn on the page is written into.
     */
    private PdfEntry contentsEntry()
    {
        PdfEntry content = pageObject.getContentHolder().getContentsArray();
        if (content == null)
        {
            PdfDictionary dictionary = TypeConverter.convert(pageObject, PdfEntry.class).getDictionary();
            com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure root = dictionary.getRoot();
            // Without a root structure no stream can be made, and null is returned.
            if (root != null)
            {
                // The new empty stream is registered, put into the dictionary and set on the
                // content holder; the entry is then read again so the returned value reflects it.
                com.belvovio.watermark.internal.pdf.internal.objects.PdfStream stream = PdfPageFactory.createStream(root, 2, new byte[0]);
                root.register(stream);
                dictionary.put("Contents", stream);
                pageObject.getContentHolder().setContent(stream);
                content = pageObject.getContentHolder().getContentsArray();
            }
        }
        return content;
    }

    /**
     * Built once from the document and the contents entry; an empty page gets its empty stream at
     * this point.
     */
    public OperatorCollection getContents()
    {
        checkNotDisposed();

        if (contents == null)
            contents = new OperatorCollection(com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties.getDocument(pageObject), contentsEntry());

        return contents;
    }

    void resetAnnotations()
    {
        annotations = null;
    }

    public Slot getAnnotations()
    {
        checkNotDisposed();

        if (annotations == null)
        {
            annotations = new Slot(this);
        }

        return annotations;
    }

    /** The same as getResourcesInternal. */
    public PageResources getResources()
    {
        return getResourcesInternal();
    }

    /**
     * Resources are looked up once per page and cached until a reset.
     */
    public PageResources getResourcesInternal()
    {
        checkNotDisposed();

        if (resources == null)
            resources = PageResources.getResources(this);

        return resources;
    }

    /**
     * Returns a rotation code from 0 to 3, not degrees: Rotate 180 gives 2, and a missing Rotate
     * gives 0.
     */
    public int getRotate()
    {
        checkNotDisposed();

        if (pageObject.getAttributes().getRotation() == null)
            return 0;

        return intToRotation(pageObject.getAttributes().getRotation().getValue());
    }

    /**
     * Takes a code (1, 2, 3) and stores degrees (90, 180, 270); the rotation matrix is dropped
     * because it depends on the angle.
     */
    public void setRotate(int value)
    {
        checkNotDisposed();
        (TypeConverter.convert(pageObject,AnnotationSource.class)).getDictionary().set("Rotate", new PdfNameValue(rotationToInt(value)));
        rotationMatrix = null;
    }

    /**
     * Trim, art and bleed boxes fall back to CropBox and then to MediaBox when absent.
     */
    public Rectangle2 getTrimBox()
    {
        checkNotDisposed();

        return computeBox(pageObject.getAttributes().getTrimBox(), pageObject.getAttributes().getCropBox(), pageObject.getAttributes().getMediaBox());
    }

    public Rectangle2 getArtBox()
    {
        checkNotDisposed();

        return computeBox(pageObject.getAttributes().getArtBox(), pageObject.getAttributes().getCropBox(), pageObject.getAttributes().getMediaBox());
    }

    public Rectangle2 getBleedBox()
    {
        checkNotDisposed();

        return computeBox(pageObject.getAttributes().getBleedBox(), pageObject.getAttributes().getCropBox(), pageObject.getAttributes().getMediaBox());
    }

    /**
     * CropBox falls back to MediaBox, and to an empty rectangle when neither exists.
     */
    public Rectangle2 getCropBox()
    {
        checkNotDisposed();

        return computeBox(pageObject.getAttributes().getCropBox(), pageObject.getAttributes().getMediaBox(), null);
    }

    /**
     * MediaBox with ordered corners but no crop clipping; unlike getMediaBox, a missing entry
     * gives an empty rectangle instead of throwing.
     */
    public Rectangle2 getMediaBoxValue()
    {
        checkNotDisposed();
        return computeBox(pageObject.getAttributes().getMediaBox(), null, null);
    }

    /**
     * Links the page object back to this wrapper and creates the fragment collection that
     * renderContent adds clips to.
     */
    Page(PageObject pageObject)
    {
        checkNotDisposed();
        this.pageObject = pageObject;
        this.pageObject.getContentHolder();
        this.pageObject.setPage(this);
        renderer = new FragmentCollection(this);
    }

    /**
     * Any code outside 1 to 3 maps to 0 degrees.
     */
    public static int rotationToInt(int value)
    {
        switch (value)
        {
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                return 0;
        }
    }

    public static int intToRotation(int value)
    {
        // Any multiple of 90 is a rotation (ISO 32000-1, Table 30), taken modulo 360: -90 and 630
        // give 270, code 3. Non-multiples of 90 give 0.
        value = ((value % 360) + 360) % 360;
        switch (value)
        {
            case 90:
                return 1;
            case 180:
                return 2;
            case 270:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * The watermark receives the page's document before it is applied to this page.
     */
    public void accept(WatermarkAppearance watermarkAppearance)
    {
        checkNotDisposed();
        watermarkAppearance.setAnnotation(document);

        watermarkAppearance.apply(this);

    }

       /**
        * Re-reads Contents from the page dictionary into the content holder and rebuilds the
        * operator list, so direct dictionary edits become visible.
        */
       void refreshContents()
    {
        TypeConverter.convert(pageObject.getContentHolder(),PageContents.class).setContent(TypeConverter.convert(pageObject,PdfEntry.class).getDictionary().get("Contents"));
        contents = null;
        contents = new OperatorCollection(com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties.getDocument(pageObject), contentsEntry());
        contents.reloadOperators();
    }

    /**
     * Drops the cached resources and removes this page's entry from the document's page cache;
     * document must be a PdfDocument2.
     */
    void updateResources()
    {
        resources = null;
        ((com.belvovio.watermark.internal.pdf.PdfDocument2)document).removePageCache(TypeConverter.convert(pageObject,PdfEntry.class));
    }

    /**
     * Fits the image into the rectangle through createImageContent and placeImage.
     */
    void drawImage(Stream s, Rectangle2 r)
    {
        createImageContent(s, r, null);
    }

    /**
     * Wraps a java.io stream and draws it the same way.
     */
    public void drawImage(InputStream s, Rectangle2 r)
    {
        drawImage(Stream.fromStream(s), r);
    }

    /**
     * The operators that draw the image in the rectangle, as createImageContent makes them (the
     * image added to the page's resources, compressed with CCITT where asked); the origin code 0,
     * the default and the one its callers give, is the only one there is.
     */
    GenericList<ContentOperator> drawImage(Stream s, Rectangle2 r, ImageOrigin origin, boolean addSpecialOperators, boolean useCcitt)
    {
        if (origin != null && origin.getCode() != 0)
        {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Unsupported image origin: " + origin.getCode());
        }
        return createImageContent(s, r, null, addSpecialOperators, useCcitt);
    }

    /**
     * Same as placeImage with no transform; the output holder is made here and discarded.
     */
    GenericList<ContentOperator> createImageContent(Stream stream, Rectangle2 rect, ImageOptions options)
    {
        AnnotationSource [] annotationSource = new AnnotationSource[] { null };
        return placeImage(stream, rect, null, options, annotationSource);
    }

    /// <summary>
    /// Draw image using factor scale
    /// </summary>
    GenericList<ContentOperator> placeImage(Stream stream, final Rectangle2 rect, Matrix transform, ImageOptions options, AnnotationSource[] output)
    {
        // create document reader to read the stream for us
        DocumentReader r = DocumentReader.open(stream);


        // calculate target rectangle, which is to be used to draw the image
        double scaleFactor = Math.min(rect.getWidth()/r.getWidth(),rect.getHeight()/r.getHeight());
        double width = r.getWidth() * scaleFactor;
        double height = r.getHeight() * scaleFactor;
        double x0 = rect.getLLX() + 0.5*(rect.getWidth() - width) + getMediaBox().getLLX();
        double y0 = rect.getLLY() + 0.5*(rect.getHeight() - height) + getMediaBox().getLLY();

        r.dispose();

        // draw the image now
        return buildImageContent(stream, new Rectangle2(x0,y0,x0 + width,y0 + height), transform, options, true, false, output);
    }

    /**
     * Draws into the rectangle exactly as given, without fitting, and discards the output holder.
     */
    GenericList<ContentOperator> createImageContent(Stream stream, Rectangle2 rect, ImageOptions options, boolean addSpecialOperators, boolean resetArtifact)
    {
        AnnotationSource [] annotationSource = new AnnotationSource[] { null };
        return buildImageContent(stream, rect, null, options, addSpecialOperators, resetArtifact,  annotationSource);
    }

    /**
     * Builds the operators that draw the image. A graphics state is registered for blend mode if
     * needed, existing content is optionally wrapped in q..Q, and the image is added to resources.
     * The returned list holds an optional rotation cm, then q, the optional gs, a placement cm, Do
     * and Q; output[0] receives the entry from addImage.
     */
    GenericList<ContentOperator> buildImageContent(Stream stream, Rectangle2 rectangle, Matrix transform, ImageOptions options, boolean addSpecialOperators, boolean resetArtifact, AnnotationSource[] output)
    {
        checkNotDisposed();

        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        if (rectangle == null)
        {
            throw new ArgumentNullException("rectangle");
        }

        // A zero-size rectangle would give a degenerate placement matrix, so it is rejected.
        if ( rectangle.isPoint() )
            throw new ArgumentException("Rectangle can not be point.");


        // register a graphics state with the requested blend mode for unmasked images
        String brushName = null;
        int filterType = 1;

        // Unmasked images with options get a new ExtGState entry under a unique name starting with
        // GS, holding the BM blend mode; the ExtGState dictionary is created if resources lack
        // one.
        if (options != null && !options.isMasked()) {

            PdfDictionary externalState;
            if (getResourcesInternal().dictionary.containsKey("ExtGState"))
                externalState = getResourcesInternal().dictionary.get("ExtGState").getDictionary();
            else {
                externalState = PdfPageFactory.createDictionary(getResourcesInternal().dictionary);
                getResourcesInternal().dictionary.put("ExtGState", externalState);
            }

            brushName = ByteStringCodec.createUniqueKey(externalState, "GS");
            PdfDictionary brush = PdfPageFactory.createDictionary(getResourcesInternal().dictionary);

            externalState.put(brushName, brush);
            brush.put("BM", PdfPageFactory.createNameValue( EnumHelper.getName(BlendMode.class, options.getBlendMode())));
            filterType = options.getFilterType();
        }

        // Save the state of graphics stack at the point where the image should appear
        if (getContents().size() > 0) {
            // Wraps the existing content so the image is drawn from an unchanged graphics state;
            // this happens only when addSpecialOperators is set.
            if (! (getContents().getItem(1) instanceof ContentOperator.SaveState) && addSpecialOperators) //leave existing content, see if there's a save state operator to restore state
            {
                getContents().insertItem2(1,new ContentOperator.SaveState());
                getContents().addItem(new ContentOperator.RestoreState());
            }
        }

        boolean masked = false;
        if (options != null) {
            masked = options.isMasked();
        }
        // Write the image to page resources. Mind, how filter is passed into
        // form XObject construction routine:

        AnnotationSource brush = getResourcesInternal().getFormXObjects().addImage(stream,100,resetArtifact,filterType,masked);

        GenericList<ContentOperator> state = new GenericList<ContentOperator>();

        double width = rectangle.getWidth();
        double height = rectangle.getHeight();
        double x0 = rectangle.getLLX();
        double y0 = rectangle.getLLY();

        Matrix rot=null;

        // For rotated pages a cm maps page space first. With code 1 the matrix [0 1 -1 0 W 0]
        // sends (x, y) to (W - y, x), so (0,0) lands at (W,0).
        switch (getRotate())
        {
            case 1:
                rot = new Matrix(new double[]{0, 1, -1, 0, getMediaBox().getWidth(), 0});
                state.addItem(new ContentOperator.ConcatMatrix(rot));
                break;

            case 2:
                rot = new Matrix(new double[]{-1, 0, 0, -1, getMediaBox().getWidth(), getMediaBox().getHeight()});
                state.addItem(new ContentOperator.ConcatMatrix(rot));
                break;

            case 3:
                rot = new Matrix(new double[]{0, -1, 1, 0, 0, getMediaBox().getHeight()});
                state.addItem(new ContentOperator.ConcatMatrix(rot));
                break;

            default:
                break;
        }

        // Scales the unit image square to the rectangle: 100x50 at (10,20) gives [100 0 0 50 10
        // 20].
        Matrix matrix = new Matrix(new double[] {width, 0,0, height,x0,y0});

        // need to save the state of current graphics stack for further usage
        state.addItem(new ContentOperator.SaveState());

        if (brushName != null)
            state.addItem(new ContentOperator.SetGraphicsState(brushName));

        // Use specific image transformation matrix to place the image, if it is specified
        if (transform != null)
        {
            state.addItem(new ContentOperator.ConcatMatrix(transform));
        }
        else
        {
            // adding concatenate matrix operator for customizing the size and position of the image
            state.addItem(new ContentOperator.ConcatMatrix(matrix));
        }

        // invoke the image XObject registered in the page resources
        ImageXObject image = getResourcesInternal().getFormXObjects().getImageAt(getResourcesInternal().getFormXObjects().size());
        state.addItem(new ContentOperator.XObjectInvoke(image.getName()));

        // Restore state on top of the operation
        state.addItem(new ContentOperator.RestoreState());

        // Without addSpecialOperators the operators are only returned, and the caller decides
        // where they go.
        if (addSpecialOperators)
            getContents().appendItems(state);

        output[0] = brush;
        return state;
    }

    /**
     * Entries with an FT key become form fields created through the document, all others page
     * annotations; an appearance is generated for each before it is attached.
     */
    private void attachAnnotation(AnnotationSource annotation) {
        Annotation2 wrapped;

        if (annotation.getDictionary().containsKey("FT"))
            wrapped = FormField.create(annotation, document);
        else
            wrapped = Annotation2.create(annotation, this);

        wrapped.setAppearance(true);

        wrapped.attach(wrapped);
    }

    /**
     * Turns each annotation into page content. Its normal appearance is used where present, or
     * generated otherwise, and the flattening code of each is concatenated. Annots is then removed
     * and the builder appends the code. With affectFields, AcroForm fields whose objects were
     * flattened are also removed.
     */
    void flattenAnnotations(boolean affectFields) {
        GenericDictionary<Integer, Integer> endId = new GenericDictionary<Integer, Integer>();
        // The code starts with a Q, and the builder's begin code is q, so the earlier content is
        // closed in its own q..Q before annotation drawing follows; two annotations give " Q " +
        // code1 + code2.
        String code = " Q ";
        if (TypeConverter.convert(pageObject,PdfEntry.class).getDictionary().containsKey("Annots")) {
            for (PdfEntry entry: TypeConverter.convert(pageObject,PdfEntry.class).getDictionary().get("Annots").getItems()) {
                // try to use annotation appearance stream if available
                PdfDictionary form = null;
                if (entry.getDictionary().containsKey("AP") &&
                        entry.getDictionary().get("AP").getDictionary().containsKey("N"))
                {
                    form = entry.getDictionary().get("AP").getDictionary().get("N").getDictionary();

                    if (form != null)
                    {
                        // a marked appearance has already been processed; drop it
                        if (form.containsKey("__aspose"))
                        {
                            form = null;
                            entry.getDictionary().remove("AP");

                        }
                        else
                            form.set("__aspose", new PdfBoolean("aspose"));
                    }
                    else
                        entry.getDictionary().get("AP").getDictionary().remove("N");
                }

                if (form == null)
                {
                    attachAnnotation(entry);
                }

                // Get code, which is to be inserted into content to make printable annotation form
                code = Strings.concat(code, Annotation2.getFlattenedCode(entry.getDictionary(), getResourcesInternal().getDictionary()));
                // The dictionary serves as a set of flattened object numbers; the guard avoids
                // adding the same key twice when an object is listed twice.
                if (entry.getReference() != null && !endId.containsKey(entry.getReference().getObjectNumber()))
                {
                    endId.addItem(entry.getReference().getObjectNumber(), 1);
                }
            }

            // Discard all annotations from page
            TypeConverter.convert(pageObject,PdfEntry.class).getDictionary().remove("Annots");
            getAnnotations().delete();

            // Append annotation appearance code to page content stream
            AppearanceBuilder b = new AppearanceBuilder(this);
            b.setBeginCode("q ");
            b.setEndCode(code);
            b.updateData();

            if (affectFields && document.getPdfCore().getCatalog().getDictionary().containsKey("AcroForm"))
                removeFlattenedFields(document.getPdfCore().getCatalog().getDictionary().get("AcroForm").getDictionary().get("Fields").getItems(), endId);

        }
    }

    /**
     * Walks backwards so removeAt never shifts entries not yet visited; fields that are not
     * removed are searched through their Kids.
     */
    private void removeFlattenedFields(final PdfArray fields, final GenericDictionary<Integer, Integer> endId) {
        if (fields == null)
            return;

        for (int i = fields.size() - 1; i >= 0; i--) {
            PdfEntry value = fields.get(i);

            if (value.getReference() != null && endId.containsKey(value.getReference().getObjectNumber()))
                fields.removeAt(i);
            else if (value.getDictionary() != null && value.getDictionary().containsKey("Kids"))
                removeFlattenedFields(value.getDictionary().get("Kids").getItems(), endId);
        }
    }


    public void accept(PageCollector collector)
    {
        checkNotDisposed();

        collector.collect(this);
    }

    public void accept(ContentRenderer contentRenderer)
    {
        checkNotDisposed();
        contentRenderer.render(this);
    }


    /**
     * Page info and page attributes are updated together, so layout and the PDF size agree.
     */
    public void setPageSize(double width, double height) {
        checkNotDisposed();

        getPageInfo().setWidth(width);
        getPageInfo().setHeight(height);

        pageObject.getAttributes().setSize(width,height);
    }


    private int number = -1;

    /**
     * The number is cached once found. It is computed only for an entry without a parent
     * reference; otherwise -1 stays and is worked out again on the next call.
     */
    public int getNumber()
    {
        checkNotDisposed();

        if (number == -1)
        {
            PageTreeNode o = TypeConverter.convert(pageObject,PageTreeNode.class);

            if (o != null && TypeConverter.convert(o,PdfEntry.class).getParentReference() == null)
                number = countPrecedingPages(o) + 1;
            else
                number = -1;

        }

        return number;
    }


    /**
     * Rotates by the negative of the page angle, then moves the rotated unclipped MediaBox back so
     * its lower-left corner sits at the origin by subtracting that corner from e and f.
     */
    public Matrix getRotationMatrix()
    {
        checkNotDisposed();

        if (rotationMatrix == null)
        {
            // get the angle of rotation to the clockwise direction
            rotationMatrix = Matrix.createRotation(- Matrix.getAngle(getRotate()));

            // apply transformation to the page's media box
            Rectangle2 rect = rotationMatrix.transformRect(getMediaBoxValue());

            // restore the position at the first quadrant
            rotationMatrix.setE(rotationMatrix.getE() - rect.getLLX());
            rotationMatrix.setF(rotationMatrix.getF() - rect.getLLY());
        }

        return rotationMatrix;
    }

    public AppearanceBuilder getContentStream()
    {
        checkNotDisposed();

        if (contentStream == null)
            contentStream = new AppearanceBuilder(this);

        return contentStream;
    }

    private void checkNotDisposed()
    {
        if (disposed)
            throw new ObjectDisposedException("Page");
    }

    /**
     * freeMemory runs first on every call; the rest runs once, so a second dispose changes
     * nothing.
     */
    @Override
    public void dispose()
    {
        freeMemory();

        if (!disposed)
        {
            PageResources.removeResources(this);
            resources = null;
            annotations = null;
            contents = null;
            pendingState = null;
            document = null;
            contentStream = null;
            rotationMatrix = null;
            renderer = null;
            pageObject = null;
            disposed = true;
        }
    }

    /**
     * Replaces Contents with a new empty stream in both the dictionary and the content holder and
     * drops the operator cache, so getContents rebuilds from the empty stream.
     */
    public void clearContents()
    {

        PdfStreamImpl stream = new PdfStreamImpl(((PdfFile) pageObject.getRoot()));
        PdfContentStream r = new PdfContentStream(((PdfFile) pageObject.getRoot()), ((PdfFile) pageObject.getRoot()).getXref().getCount(), 0, stream);

        TypeConverter.convert(pageObject,PdfEntry.class).getDictionary().set("Contents", r);
        TypeConverter.convert(pageObject.getContentHolder(),PageContents.class).setContent(r);
        contents = null;

    }

    public PageArtifacts getChildren()
    {
        if ( children == null )
        {
            children = new PageArtifacts(this);
        }

        return children;
    }

    /**
     * Unsubscribes and releases the operator list; the next getContents builds a fresh one.
     */
    public void freeMemory()
    {
        if (contents != null)
        {
            contents.unsubscribeAll();
            contents.releaseOperators();
            contents = null;
        }
    }
    void clearResourcesField()
    {
        resources = null;
    }

    /** The same as clearResourcesField. */
    void clearResources()
    {
        clearResourcesField();
    }

    static private final NameTable PAGE_KEYS = new NameTable("id", "BackgroundColor", "BackgroundImage", "PageInfo", "Header", "Footer");




    /**
     * Callback that layoutPage runs before laying out a page's elements.
     */
    public static abstract class PageHandler extends EventBase {

        public abstract void handle(Page page);

    }

    /**
     * The single handler layoutPage calls; copyTo passes it to continuation pages.
     */
    private PageHandler handler;

    /**
     * The instance initializer points handler at a dispatcher over items, and handler has no
     * initializer of its own, so the assignment stands. The loop reads items at call time, so
     * handlers added later are also called, in collection order.
     */
    public final HandlerCollection<PageHandler> handlers = new HandlerCollection<PageHandler>() {
        {
            handler = new PageHandler() {
                @Override
                public void handle(Page page) {
                    for (final PageHandler handler : items)
                        handler.handle(page);
                }
            };
        }
    };
}
