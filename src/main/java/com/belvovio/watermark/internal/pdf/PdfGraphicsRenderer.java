/*
 * Renders a tree of render elements (pages, groups, paths, path commands, clips, fills, text,
 * images and links) into PDF page content, either on a new page of an in-memory document it
 * creates or on the page of an existing source. The visitor callbacks feed state shared across the
 * walk. startGroup sets up the page, text batch, path state and content writer once for the
 * outermost page, and exitPage writes the collected operators back once depth, the count of open
 * pages, falls to zero. A stack of group matrices, composed by currentMatrix, places clips, paths,
 * text and link annotations. Parsed font programs are cached by a key built from each span's font
 * info. A nested push-button field builds its own "D" appearance stream.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.exceptions.FontParsingException;
import com.belvovio.watermark.internal.pdf.facades.Facade;
import com.belvovio.watermark.internal.pdf.internal.brushes.BrushConverter;
import com.belvovio.watermark.internal.pdf.internal.contents.ContentStream;
import com.belvovio.watermark.internal.pdf.internal.contents.PathOperators;
import com.belvovio.watermark.internal.pdf.internal.contents.ResourceTracker;
import com.belvovio.watermark.internal.pdf.internal.creation.DocumentCreator;
import com.belvovio.watermark.internal.pdf.internal.factories.CreatorFactory;
import com.belvovio.watermark.internal.pdf.internal.fonts.ByteSource;
import com.belvovio.watermark.internal.pdf.internal.fonts.FontParser;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.fonts.FontSource;
import com.belvovio.watermark.internal.pdf.internal.fontsources.FileSource;
import com.belvovio.watermark.internal.pdf.internal.fontsources.MemorySource;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.GlyphIndex;
import com.belvovio.watermark.internal.c.a.s.internal.font.GlyphTable;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.PathCommand;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderClip;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderContainer;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderElement;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderFill;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderGroup;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderImage;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderLink;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderPage;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderPath;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderText;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderUtils;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderVisitor;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.pdf.internal.imaging.ArgbColor;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.pdf.internal.layout.AffineMatrix;
import com.belvovio.watermark.internal.c.a.pd.Appearance;
import com.belvovio.watermark.internal.pdf.internal.layout.TextFlags;
import com.belvovio.watermark.internal.pdf.internal.layout.TextSpan;
import com.belvovio.watermark.internal.c.a.pd.internal.collections.MatrixStack;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.FileStream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.pdf.internal.ms.System.SystemMath;
import com.belvovio.watermark.internal.pdf.internal.numerics.DoubleComparer;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.raster.ImagingColor;
import com.belvovio.watermark.internal.pdf.internal.raster.ImagingGraphics;
import com.belvovio.watermark.internal.pdf.internal.raster.ImagingImage;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.pdf.internal.utils.StringList;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.pdf.text.TextBatch;
import com.belvovio.watermark.internal.pdf.text.TextHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

class PdfGraphicsRenderer extends RenderVisitor {

	/**
	 * Records from this logger are not passed to parent handlers, so the INFO messages logged
	 * below go nowhere unless a handler is attached to this logger itself.
	 */
	private final static Logger LOG = Logger.getLogger(PdfGraphicsRenderer.class.getName());

	static {
		LOG.setUseParentHandlers(false);
	}
	
    /**
     * The page being drawn. startGroup sets it either to the source's page or to a page newly
     * added to document.
     */
    protected Page page;
    /**
     * Owning document. The no-argument constructor creates it; with a source it is replaced by the
     * source page's document in startGroup.
     */
    protected Annotation document;
    /**
     * Built in startGroup over the page's path operators; receives the combined matrix before each
     * applyState call and each path command in order.
     */
    private PathState pathState;
    protected WatermarkRenderer contentWriter;
    protected ResourceTracker resourceTracker;
    private Facade facade = null;
    /**
     * Holds one matrix per open group, pushed in enterGroup and popped in exitGroup; currentMatrix
     * composes them for everything drawn inside the group.
     */
    private MatrixStack matrixStack = new MatrixStack();

    /**
     * Operator container handed to the content writer; exitPage appends it to the page contents
     * after the writer's stream is ended.
     */
    private PageState resources;
    /**
     * When set, baseline shifts keep their sign, text matrices get negated second-column terms,
     * and a zero M11 falls back to M12 when scaling character spacing.
     */
    protected boolean flipped = false;
    
	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}

	public void setInverted(boolean inversionRequested) {
		this.inversionRequested = inversionRequested;
	}

	/**
	 * When set, vertical positions of text and images are mirrored against the media box height (y
	 * becomes height minus y), and non-identity group transforms get a compensating translation.
	 */
	private boolean inverted = false;
	private boolean inversionRequested;
	/**
	 * Page and clip settings of an existing document to draw into; null when the renderer writes
	 * its own in-memory document.
	 */
	private PageClip sourceDocument;
	/**
	 * True between the setup in startGroup and the final exitPage, so repeated page entries do not
	 * rebuild the page state.
	 */
	private boolean active;
    /**
     * Number of pages whose exitPage is still outstanding; the page is finished only when it drops
     * back to zero.
     */
    protected int depth;
    public boolean strict = false;
    boolean extraFlag = false;
    /**
     * Colour given to every link annotation created by addFieldWidget.
     */
    private DeviceColor color = DeviceColor.createDefault();

    private boolean hasSourceDocument() {
		return sourceDocument != null;
	}

	private boolean isActive() {
		return active;
	}

	private void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Creates an in-memory target: the creator writes into ms, the same stream the PdfDocument
	 * below wraps, and each outermost page later adds a new page to that document.
	 */
	public PdfGraphicsRenderer() {
        resourceTracker = new ResourceTracker();
        DocumentCreator creator = CreatorFactory.create(7, "Aspose", "Aspose", "Aspose");
        creator.getSettings().setLevel(1);

        MemoryStream ms = new MemoryStream();
        creator.setOutput(ms);
        
        document = new PdfDocument(ms);
    }

	/**
	 * Draws onto an existing page; no document is created here because startGroup takes page and
	 * document from the source.
	 */
	public PdfGraphicsRenderer(PageClip sourceDocument) {
		resourceTracker = new ResourceTracker();
		this.sourceDocument = sourceDocument;
	}

    /**
     * Double dispatch: the element calls back the visit method for its own type on this renderer.
     */
    public void accept(RenderElement renderElement) {
        renderElement.accept(this);
    }

    /**
     * Entry point for one element: it is wrapped in a page the size of the layout result and in a
     * group that moves and flips it, then the whole page is visited.
     */
    void beginPage(RenderElement element,
            LayoutResult layoutResult) {
        RenderPage page = new RenderPage(layoutResult.getWidth(), layoutResult.getHeight());
        RenderGroup group = new RenderGroup();
        AffineMatrix matrix = new AffineMatrix();
        // Translation by the layout's x and y combined with a vertical flip about the layout
        // height; the flip alone maps y = 100 on an 800-high layout to 800 - 100 = 700.
        matrix.translate(layoutResult.getX(), layoutResult.getY(), 0);
        matrix.concat(new AffineMatrix(1, 0, 0, -1, 0, layoutResult.getHeight()));
        group.setTransform(matrix);

        // With a clipping source, a rectangle path covering the whole layout (0, 0, width, height)
        // with an identity transform is added before the element, so it is visited ahead of the
        // element's content.
        if (hasSourceDocument() && sourceDocument.isClipEnabled()) {
            RenderPath path = new RenderPath();
            AffineMatrix matrix2 = new AffineMatrix();
            PathCommand cmd = new PathCommand();
            cmd
                    .addRectangle(new LayoutResult(0, 0, layoutResult.getWidth(), layoutResult.getHeight()));
            path.addCommand(cmd);
            path.setTransform(matrix2);

            group.addChild(path);
        }

        group.addChild(element);
        page.setContent(group);
        // Page setup happens here before the visit; if the visit enters the page again, startGroup
        // does nothing because the renderer is already active.
        startGroup(page);
        accept(page);
    }
    
    // Counts the nested pages below the container.
    private void addChildrenWrapper(RenderContainer container) {
        // Recurses into every container child, page or not, so pages nested inside groups are
        // counted too; children that are not containers are skipped.
        for (int i = 0; i < container.getChildCount(); i++) {
            RenderContainer child = TypeHelper.as(container.getChild(i),
                    RenderContainer.class);
            if (child!= null) {
                if (TypeHelper.is(child, RenderPage.class)) {
                    depth++;
                }
                addChildrenWrapper(child);
            }
        }
    }
    
    /**
     * Runs its setup only when not active. depth becomes 1 for this page plus one per nested page,
     * which matches the number of exitPage calls that must follow before the page is finished.
     */
    private void startGroup(RenderPage group2) {
        if (!isActive()) {
            depth++;
            addChildrenWrapper(group2);

            if (hasSourceDocument()) {
                page = sourceDocument.getPage();
                document = page.document;
                // Resources of the source are merged with false before drawing; exitPage later
                // merges again with true after copying the new operators.
                if (!sourceDocument.isResourcesMerged()) {
					sourceDocument.mergeResources(false);
                }
            } else {
                page = document.getPages().add();
                page.setPageSize(group2.getSize().getWidth(),
                        group2.getSize().getHeight());
            }
            
            // Text edits are batched from here until exitPage ends the mass changes and drops the
            // batch.
            batch = TextHelper.createBatch(page.canvas.getTextRoot());
            batch.beginMassChanges();
            
            // The page height is passed so the path state can mirror coordinates when inverted is
            // set.
            pathState = new PathState(
                    page.canvas.getContentStream().operators().paths(), inverted, group2
                            .getSize().getHeight());

            // A source page gets an empty operator container, while a new page's container wraps
            // its existing contents.
            if (hasSourceDocument()) {
               resources = new PageState();
            } else {
               resources = new PageState(page.getContents());
            }

            contentWriter = new WatermarkRenderer(page, resources);
            // The writer's stream stays open for the whole page and is ended only in exitPage.
            contentWriter.getBuilder().getStream().begin();
            setActive(true);
        }
    }

    @Override
    public void enterPage(RenderPage group) {
        startGroup(group);
    }
  
    @Override
    public void exitPage(RenderPage group) {
        // The pre-decrement means only the last outstanding page finishes the work: with depth 2,
        // the inner page leaves 1 and returns, and the outer page reaches 0.
        if (--depth == 0) {
            if (hasSourceDocument()) {
				ContentStream origContents = TypeHelper
						.as(page.canvas.getContentStream(), ContentStream.class);
                if (origContents != null) {
                    contentWriter.getBuilder().getStream().end();

                    // Snapshot of the page's operators, taken before resources is appended below.
                    GenericList<ContentOperator> sourceResources = new GenericList<> ();
                    
                    Iterator iterator = page.getContents().getOperators().iterator();
                    while (iterator.hasNext())
                    {
                    	sourceResources.add((ContentOperator) iterator.next());
                    }
                    
                    // The collected operators are appended after the page's own contents; both
                    // streams are tracked and flushed before the resources are cleared.
                    page.getContents().add(resources);
                    resourceTracker.track(origContents);
					resourceTracker.track(page.canvas);
                    resourceTracker.flush();
                    // Resources are cleared and the original stream moved to layer -1 only after
                    // tracking and flushing. The page's own operators stay where they are, before
                    // what was added (the contents are added to, never replaced).
                    page.clearResources();
                    origContents.setLayer(-1);
                     // For an unmerged source, every operator now on the page is copied into the
                     // source state in page order, and only then are resources merged with true.
                     if (!sourceDocument.isResourcesMerged()) {
                        
                        for (int i = 0; i < page.getContents().getOperators().size();i++)
                                {
                                    sourceDocument.getState().addOperator((ContentOperator) page
                                            .getContents().getOperators().get_Item(i));
                                    
                                }

                                sourceDocument.mergeResources(true);
                     }
                }
            } else {
                // For a new page the writer's stream is ended before its operators are appended,
                // tracked and flushed.
                contentWriter.getBuilder().getStream().end();

                page.getContents().add(resources);
                resourceTracker.track(TypeHelper
                        .as(page.canvas.getContentStream(), ContentStream.class));
				resourceTracker.track(page.canvas);
                resourceTracker.flush();
            }

            // Closes the batch opened in startGroup; clearing it and active lets the next page set
            // everything up again.
            if (batch != null) {
            	batch.endMassChanges();
            	batch = null;
            }
            setActive(false);
        }
    }
    
    @Override
    public void enterGroup(RenderGroup g) {

        // The group's clip is in the group's own coordinates.
        AffineMatrix clipMatrix = currentMatrix();
        if (g.getTransform() != null) {
            clipMatrix.concat(g.getTransform());
        }
        // pathState must hold the combined matrix before applyState runs, since it is handed to
        // it; the fourth argument here is whether a source document is in use.
        pathState.setMatrix(clipMatrix);
        RenderHelper.applyState(g, page, pathState, hasSourceDocument());

        AffineMatrix groupMatrix;
        if (g.getTransform() != null) {
            groupMatrix = g.getTransform();
            // With inverted set, the pushed matrix has its y offset negated and the stream
            // translates by twice that negated value: an offset of 50 is pushed as -50 and the
            // stream moves by -100. This save is closed by the matching flush in exitGroup.
            if (!groupMatrix.isIdentity() && inverted) {
                groupMatrix = new AffineMatrix(groupMatrix.getM11(),
                        groupMatrix.getM12(), groupMatrix.getM21(),
                        groupMatrix.getM22(), groupMatrix.getOffsetX(), -groupMatrix
                                .getOffsetY());
                this.page.canvas.getContentStream().operators().save().transform(1, 0, 0, 1,
                        0, 2 * groupMatrix.getOffsetY());
            }
        } else {
            groupMatrix = new AffineMatrix(1, 0, 0, 1, 0, 0);
        }

        // Every group pushes exactly one matrix, the identity when it has no transform, so pushes
        // and pops stay paired.
        matrixStack.push(groupMatrix);
    }

    @Override
    public void exitGroup(RenderGroup g) {
        // The link widget is added before the pop, so its bounds still pass through this group's
        // own transform.
        if (g.getLink() != null) {
            addFieldWidget(g.getLink(), g
                    .getLink().getBounds().normalize());
        }

        // Guards against popping an empty stack.
        if (matrixStack.size() > 0) {
            matrixStack.pop();
        }

        // Flushes the operators when the group needs a restore, and always when drawing into a
        // source page.
        if (RenderUtils.needsRestore(g)
                || hasSourceDocument()) {
            page.canvas.getContentStream().operators().flush();
        }

        // Same condition as the save in enterGroup, so each inverted non-identity group gets its
        // extra flush.
        if (g.getTransform() != null) {
            if (!g.getTransform().isIdentity() && inverted) {
                page.canvas.getContentStream().operators().flush();
            }
        }
    }

    /**
     * Builds a new matrix from the identity multiplied by each stacked matrix in the stack's
     * iteration order, so callers can concat onto the result without touching the stack.
     */
    private AffineMatrix currentMatrix() {
        AffineMatrix result = new AffineMatrix(1, 0, 0, 1, 0, 0);

        Iterator iterator = matrixStack.iterator();
        while (iterator.hasNext()) {
            result.multiply((AffineMatrix) iterator.next(), 1);
        }

        return result.copy();
    }

    /**
     * Text batch of the current page; non-null only between startGroup and the end of exitPage.
     */
    private TextBatch batch;
    
    /**
     * Family, style and source name are joined without separators; family "Serif", style "Bold"
     * and source "a.ttf" give "SerifBolda.ttf". A null or empty family or style is left out, while
     * the source name is always appended.
     */
    private String fontKey(TextSpan textSpan) {
        StringBuilder key = new StringBuilder();
        if (textSpan.getFontInfo().getFamilyName() != null
                && !Strings.isEqual(textSpan.getFontInfo().getFamilyName(),
                        Strings.EMPTY)) {
            key.append(textSpan.getFontInfo().getFamilyName());
        }
        if (textSpan.getFontInfo().getStyleName() != null
                && !Strings.isEqual(textSpan.getFontInfo().getStyleName(),
                        Strings.EMPTY)) {
            key.append(textSpan.getFontInfo().getStyleName());
        }

        key.append(textSpan.getFontInfo().getSource().getName());
        return key.toString();
    }

    /**
     * Extra x offset added to transformed text positions; it grows after spans with font style 1
     * and returns to zero when a span starts at x = 0.
     */
    private double textOffset = 0;

    @Override
    public void visitText(RenderText text) {
        // Compares raw bits, so only +0.0 resets the offset; -0.0 has different bits and does not.
        if (Float.floatToRawIntBits(text.getOrigin().getX()) == Float
                .floatToRawIntBits(0)) {
            textOffset = 0;
        }

        // The text item holds the text without filler characters, but setGlyphs below receives the
        // original text.
        TextItem textItem = new TextItem(
                stripFillers(text.getText()));
        TextSpan ts = text.getSpan();

        PdfFont font = loadFont(ts);

        textItem.getTextState().setFontSize(ts.getFontSize());

        // One-element arrays serve as out parameters for the helper methods.
        int[][] glyphs = new int[][] {null};

        // Glyph ids are used only when glyph data exists and every glyph has a table entry;
        // otherwise the item falls back to the plain font.
        boolean useGlyphIds = text.getGlyphData() != null
                && collectGlyphIds(text, glyphs);
        int[] glyphIds = glyphs[0];

        if (useGlyphIds) {
            textItem.setGlyphs(font, text.getText(), glyphIds);
        } else {
            textItem.getTextState().setFont(font);
        }

        if (text.getGlyphData() != null) {
            float[][] gw = new float[][] {null};
            measureGlyphWidths(text, gw);
            float[] glyphWidths = gw[0];

            GenericDictionary<Integer, Double> wordSpaceValues = new GenericDictionary<>();

            // Spacings are computed only when there is exactly one width per character of the
            // unstripped text, fillers included.
            if (text.getText().length() == glyphWidths.length) {

                int sumChar = 0;
                double tLength = 1;

                // Spacing is scaled by M11 of the text transform, or 1 without one. When flipped
                // and M11 is within 0.0001 of zero, as for a quarter-turn rotation, M12 is used
                // instead.
                if (text.getTransform() != null) {
                    if (!flipped) {
                        tLength *= text.getTransform().getM11();
                    } else {
                        tLength *= text.getTransform().getM11();
                                if ((DoubleComparer.areClose(tLength, 0, 0.0001))) {
                                    tLength = text.getTransform().getM12();
                                }
                    }
                }

                // Filler characters add their width to the spacing of the preceding character.
                for (int i = 0; i < glyphWidths.length - 1; i++) {
                    // Example: text "A", filler, "B" with widths 6, 2, 7, measured width of A 5
                    // and scale 1: A stores 1 at key 1, the filler adds 2 to key 1, giving 3
                    // before B. The last glyph is never visited.
                    if (text.getText().charAt(i) != '\uffff') {
                        double symbWidth = textItem
                                .getTextState()
                                .getFont()
                                .measureString(
                                        Strings.substring(
                                                textItem.getText(), sumChar, 1),
                                        textItem.getTextState().getFontSize());

                        if (glyphWidths[i] > 0) {
                            wordSpaceValues.set_Item(sumChar + 1,
                                    (glyphWidths[i] - symbWidth) * tLength);
                        }

                        sumChar++;
                    } else {
                        // A filler after a zero-width character, or at the start, finds no key
                        // yet, so the key is started at zero before its width is added.
                        if (!wordSpaceValues.containsKey(sumChar)) {
                            wordSpaceValues.set_Item(sumChar, 0D);
                        }
                        wordSpaceValues
                                .set_Item(
                                        sumChar,
                                        wordSpaceValues.get_Item(sumChar)
                                                + glyphWidths[i] * tLength);
                    }
                }

                textItem.getTextState().setCharSpacings(wordSpaceValues);
            }
        }

        // The span's baseline shift is negated unless flipped is set.
        float baselineShift = flipped ? ts.getBaselineShift() : -1
                * ts.getBaselineShift();
        float baseY = 0;
        float k = 1;
        // With inverted set, y becomes media height minus y: for a height of 800 and y = 100, the
        // text is placed at 700.
        if (inverted) {
            baseY = (float) page.computeMediaBox().getHeight();
            k *= -1;
        }

        // The text is placed through the transforms of the groups around it, as paths are, its
        // own transform applying first.
        AffineMatrix m = currentMatrix();
        if (text.getTransform() != null) {
            m.concat(text.getTransform());
        }
        // A text transform or any non-identity group matrix takes the transformed path. Only in
        // that branch is textOffset added to x.
        if (text.getTransform() != null || !m.isIdentity()) {

            PageSize tp = m.transformPoint(new PageSize(
                    text.getOrigin().getX(), baseY + k
                            * text.getOrigin().getY() + baselineShift)).toPoint();

            textItem.setPosition(new TextOffset(tp
                    .getX() + textOffset, tp.getY()));

            // The text matrix copies m; with flipped set its M21 and M22 are negated.
            if (flipped) {
                textItem
                        .getTextState()
                        .setMatrix(new Matrix(m.getM11(), m.getM12(), -m.getM21(),
                                -m.getM22(), m.getOffsetX(), m.getOffsetY()));
            } else {
                textItem.getTextState().setMatrix(
                        new Matrix(m.getM11(), m.getM12(), m.getM21(), m
                                .getM22(), m.getOffsetX(), m.getOffsetY()));
            }
        } else {
            // Untransformed text keeps its origin as given; flipped text gets a matrix that only
            // mirrors y.
            textItem.setPosition(new TextOffset(text.getOrigin().getX(),
                    baseY + k * text.getOrigin().getY()
                            + baselineShift));

            if (flipped) {
                textItem.getTextState().setMatrix(
                        new Matrix(1, 0, 0, -1, 0, 0));
            }
        }

        // For style 1 the right edge of the text rectangle is measured before and after setting
        // the style, and the growth is carried into textOffset for the following spans.
        if (ts.getFontStyle() == 1) {
            double wBefore = textItem.getRectangle().getURX();
            textItem.getTextState().setFontStyle(1);
            double wAfter = textItem.getRectangle().getURX();
            textOffset += wAfter - wBefore;
        }

        if (ts.getFontStyle() == 2) {
            textItem.getTextState().setFontStyle(2);
        }

        // The brush colour is read as an ARGB int, and its alpha is kept because the colour is
        // built with alpha enabled.
        if (TextFlags.has(text.getBrush(),
                TextFlags.SOLID)) {
            int color = BrushConverter.toSolid(text.getBrush()).getColor();
            textItem
                    .getTextState()
                    .setForegroundColor(DeviceColor.fromAwtColor(new java.awt.Color(color, true)));
        }

        // After the text is written, the page's content stream and the writer's stream are both
        // tracked.
        contentWriter.addText(textItem);
        resourceTracker.track(TypeHelper
                .as(page.canvas.getContentStream(), ContentStream.class));
        resourceTracker.track(contentWriter.getBuilder()
                .getStream());

        // The link area is the text item's rectangle, normalized and then passed through the group
        // matrices in addFieldWidget.
        if (text.getLink() != null) {
            addFieldWidget(text.getLink(), LayoutResult
                    .fromRectangle(textItem.getRectangle().toRectangle()).normalize());
        }
    }

    // Drops the 0xFFFF filler characters.
    private static String stripFillers(String str) {
        TextBuilder sb = new TextBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != (char) 0xFFFF) {
                sb.appendChar(str.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Width per glyph entry of the text's glyph data; the count comes from GlyphIndex and need not
     * equal the text length.
     */
    private static void measureGlyphWidths(RenderText text,
            float[][] widthsOut) {
        GlyphIndex gi = new GlyphIndex(text.getGlyphData(),
                text.getText().length());

        int n = gi.getCount();
        widthsOut[0] = new float[n];

        for (int i = 0; i < n; i++) {
            widthsOut[0][i] = gi.getWidth(i);
        }
    }

    /**
     * Writes glyph ids into glyphsOut[0] in order and returns false at the first missing entry,
     * leaving the array partly filled; the caller reads the ids only when true is returned.
     */
    private static boolean collectGlyphIds(RenderText text,
            int[][] glyphsOut) {
        GlyphIndex gi = new GlyphIndex(text.getGlyphData(),
                text.getText().length());

        int n = gi.getCount();
        glyphsOut[0] = new int[n];

        for (int i = 0; i < n; i++) {
            GlyphTable.Entry e = gi.getEntry(i);
            if (e == null) {
                // A glyph without an entry, so the glyph ids are not used.
                return false;
            } else {
                glyphsOut[0][i] = e.getGlyphId();
            }
        }

        return true;
    }

    private GenericDictionary<String, PdfFont> fonts = 
            new GenericDictionary<String, PdfFont>();
    private final GenericDictionary<Integer, GenericDictionary<String, RadioButton>> pageFonts = 
            new GenericDictionary<Integer, GenericDictionary<String, RadioButton>>();
    /**
     * Parsed font programs keyed by fontKey; a cache hit skips reading and parsing the font bytes
     * again.
     */
    private GenericDictionary<String, FontProgram> fontCache = 
            new GenericDictionary<String, FontProgram>();

    /**
     * Spans with font info but no source are resolved by family name alone. Otherwise the program
     * comes from the cache or is read in full from the source and parsed. Any RuntimeException in
     * the try block is logged and answered with FontFactory's fallback font.
     */
    protected PdfFont loadFont(TextSpan ts)
    {
    	if (ts.getFontInfo() != null && ts.getFontInfo().getSource() == null) {
    		return namedFont(ts.getFontInfo().getFamilyName());
    	}
    	try {
           FontProgram fontProgram = null;
            String fontKey = fontKey(ts);
            // An empty key is neither looked up nor stored, so such fonts are parsed on every
            // call.
            if (!Strings.isEqual(fontKey, Strings.EMPTY)
                    && fontCache.containsKey(fontKey)) {
                fontProgram = fontCache.get_Item(fontKey);
            }
           
            if (fontProgram == null) {
                byte[] source = null;
                        
                if (ts.getFontInfo().getSource() instanceof MemorySource) {
                         MemoryStream ms = TypeHelper.as(
                                 ts.getFontInfo().getSource().getStream(),
                                 MemoryStream.class);
                         try {
                         // The memory source's whole buffer is copied and the stream disposed,
                         // even if the copy fails.
                         source = ms.toArray();
                                 }
                         finally {
                             if (ms != null)
                                 ms.dispose();
                         }
               
                } else if (ts.getFontInfo().getSource() instanceof FileSource) {
                           FileStream fs = TypeHelper.as(ts.getFontInfo()
                                           .getSource().getStream(), FileStream.class);
                          try {
                           // The file stream is rewound to offset 0 and its full length read into
                           // one array, so the file is loaded whole into memory.
                           source = new byte[(int) fs.getLength()];
                           fs.seek(0L, 0);
                           fs.read(source, 0, SystemArray.box(source).getLength());
                          } finally {
                              if (fs != null)
                                  fs.dispose();
                          }
                        
                }
                
                FontSource fontRequest = new FontSource(0, 
    						new ByteSource(source));
                                
                try{
              fontProgram = (FontProgram)FontParser.parse(fontRequest);
          } catch (Exception ex) {
        	  LOG.log(Level.INFO, "Exception in parsing font occur", ex);
                      throw new FontParsingException(ex.getMessage()
                              + "pasing the font " + fontRequest.getId()
                              + fontRequest.getStreams()[0].getName());
          }

                // Only a successfully parsed program reaches the cache.
                if (!Strings.isEqual(fontKey, Strings.EMPTY)) {
                   fontCache.set_Item(fontKey, fontProgram);
                }
            } 

            // Each call wraps the program, cached or new, in a new PdfFont.
            return new PdfFont(fontProgram);
            
    	}	
            
    	    catch(RuntimeException ex)
    	    {
    	    	LOG.log(Level.INFO, "Exception occur", ex);
    	    	 
    	    	PdfFont font = FontFactory
                  .getFont("Times New Roman");
    	    	
    	    	return font;
    	    	
    	    }
    }

    /**
     * The font of a family named without a file: the standard font that answers to the name (Arial
     * as Helvetica, ...), else the installed font of that name, else Times, as a font that fails
     * to load is replaced.
     */
    private static PdfFont namedFont(String family) {
        PdfFont font = family == null ? null : FontFactory.findFont(family);
        // The registry is searched only when FontFactory finds nothing. A null family goes
        // straight to the fallback, and a failed load leaves font null, so it falls through to the
        // fallback too.
        if (font == null && family != null) {
            com.belvovio.watermark.internal.pdf.internal.fontdefinitions.Document2 installed =
                    com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontRegistry.getInstance().getFont(family);
            if (installed != null) {
                try {
                    font = new PdfFont(com.belvovio.watermark.internal.pdf.internal.fontprograms.FontLoader.load(installed));
                } catch (java.io.IOException e) {
                    LOG.log(Level.INFO, "Exception in loading font occur", e);
                }
            }
        }
        return font != null ? font : FontFactory.getFont("Times New Roman");
    }

    /**
     * Adds a link annotation over the given area. The area is mapped through the current group
     * matrices, so it must be in the coordinates of the element that carries the link.
     */
    private void addFieldWidget(RenderLink link,
            LayoutResult layoutResult) {
        LayoutResult pagePoint;
        AffineMatrix m = currentMatrix();
        pagePoint = m.transformRect(layoutResult.normalize()).normalize();

        // The bounds pass from corner form (x, y, right, bottom) to x, y, width and height, and
        // back to corners for the annotation.
        com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 devVisibleBounds = fontKey2(pagePoint)
                .toRectangle();

        LinkAnnotation widget = new LinkAnnotation(
                this.page, new Rectangle2(devVisibleBounds.getX(),
                        devVisibleBounds.getY(), devVisibleBounds
                                .getX()
                                + devVisibleBounds.getWidth(),
                        devVisibleBounds.getY()
                                + devVisibleBounds.getHeight()));

        AnnotationBorder bbs = new AnnotationBorder(widget);
        // A border of width zero keeps the link area invisible.
        bbs.setWidth(0);
        widget.setBorder(bbs);

        if (link.isInternal()) {
            if (!Strings.isNullOrEmpty(link.getTarget())) {
                int[] pageNumber ={0};

                // An internal target must parse as an integer and is taken as zero-based: "0"
                // becomes a jump to page 1. A non-numeric internal target leaves the widget
                // without an action.
                boolean internal = IntHelper.tryParse(link.getTarget(),
                        pageNumber);
                if (internal) {
                    pageNumber[0]++;
                    widget.setAction(new GoToAction(pageNumber[0]));
                }
            }
        } else {
            // Any target of an external link is used as the URI, without checks.
            widget.setAction(new UriAction(link.getTarget()));
        }

        // The colour comes from the renderer's colour field, not from the link.
        widget.setColor(DeviceColor.fromAwtColor(color.toRgb()));

        page.getAnnotations().add(widget);
    }

    /**
     * Places the path through the group matrices and its own transform, then sets clip state, fill
     * and stroke before its commands are visited; exitPath emits the painting operator.
     */
    @Override
    public void enterPath(RenderPath path) {
        AffineMatrix m = currentMatrix();
        if (path.getTransform() != null) {
            m.concat(path.getTransform());
        }

        boolean hasClip = RenderUtils.hasClipPath(path);

        pathState.setMatrix(m);
        // The fourth argument here is whether the path carries a clip path.
        RenderHelper.applyState(path, page, pathState, hasClip);

        if (RenderHelper.hasFill(path.getBrush())) {
            RenderHelper
                    .applyFill(path.getBrush(), false, page, m);
        }

        if (path.getPen() != null) {
            RenderHelper.applyStroke(path.getPen(), page, m);
        }
    }
    
    /**
     * Picks one painting operator from brush, pen, closure and fill mode; a fill mode of 0 selects
     * the even-odd variants.
     */
    @Override
    public void exitPath(RenderPath path) {
        PathOperators state = page.canvas.getContentStream().operators().paths();
        if (path.getBrush() != null && path.getPen() != null) {
            if (path.isClosed()) {
                if (path.getFillMode() == 0) {
                    state.fillAndStrokeClosedEvenOdd();
                } else {
                    state.fillAndStrokeClosed();
                }
            } else {
                if (path.getFillMode() == 0) {
                    state.fillAndStrokeEvenOdd();
                } else {
                    state.fillAndStroke();
                }
            }
        } else if (path.getBrush() != null) {
            if (path.getFillMode() == 0) {
                state.fillEvenOdd();
            } else {
                state.fill();
            }
        } else if (path.getPen() != null) {
            if (path.isClosed()) {
                state.strokeClosed();
            } else {
                state.stroke();
            }
        }

        // The operators are flushed for clip paths and for paths that need a restore.
        if (RenderUtils.hasClipPath(path)
                || RenderUtils.needsRestore(path)) {
            state.operators().flush();
        }
    }

    @Override
    public void enterCommand(PathCommand command) {
        // Each command is begun before and ended after its own visit, through the shared path
        // state.
        pathState.beginCommand(command);
    }

    @Override
    public void exitCommand(PathCommand command) {
        pathState.endCommand(command);
    }

    @Override
    public void visitClip(RenderClip clip) {
        // Clips and fills are collected by the path state rather than written here.
        pathState.addClip(clip);
    }
    
    @Override
    public void visitFill(RenderFill fill) {
        pathState.addFill(fill);
    }

    /**
     * Adds the image's data to the page's image resources, then draws that image through a save,
     * one or two transforms and an XObject call. Format 7 data is first loaded as an image and
     * added to the document.
     */
    @Override
    public void visitImage(RenderImage vectorImage) {
        if (vectorImage.getFormat() == 7) {
            ImagingImage rawVectorImage = TypeHelper.as(ImagingImage.load(
                    new MemoryStream(vectorImage.getData()).toInputStream()), ImagingImage.class);
            try {
                ((PdfDocument2)document).addImage(rawVectorImage);
                
                ArgbColor fullRedColor = ArgbColor.fromArgb(255, 0, 0, 0);
                // When the loaded image's transparent colour equals the ARGB value built from
                // (255, 0, 0, 0), it is drawn onto a new image of the same size cleared to white,
                // and that copy is stored instead of the raw data.
                if (rawVectorImage != null && rawVectorImage.hasTransparentColor() && rawVectorImage.getTransparentColor().toArgb() == fullRedColor.getArgb())
                   {
               	     ImagingImage openedImage = ImagingImage.create(null, rawVectorImage.getWidth(), rawVectorImage.getHeight());
               	     try {
               	     ((PdfDocument2)document).addImage(openedImage);
               	     ImagingGraphics imageGraphics = new ImagingGraphics(openedImage);
               	  imageGraphics.clear(ImagingColor.getWhite());
               	     imageGraphics.drawImage(rawVectorImage, new com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2(0, 0, rawVectorImage.getWidth(), rawVectorImage.getHeight()));
            	     MemoryStream pdfImageStream = new MemoryStream();
            	     try {
            	     openedImage.save(pdfImageStream.toOutputStream());
            	     pdfImageStream.seek(0L, 0);
            	     
            	     // The flattened copy is saved into a rewound stream before that stream is
            	     // added to the page images.
            	     page.getResources().getImages().addStream(pdfImageStream);
            	     }
            	     finally {
                         if (pdfImageStream != null)
                             pdfImageStream.dispose();
                     }
            	     }
               	     finally {
                         if (openedImage != null)
                             openedImage.dispose();
                     }
                   }
                   else
                   {
                       page.getResources().getImages().addStream(new MemoryStream(vectorImage.getData()));
                   }
            } finally {
                // Each created image and stream is disposed in a finally block, so failures do not
                // leave them open.
                if (rawVectorImage != null)
                    rawVectorImage.dispose();
            }
        } else {
            page.getResources().getImages()
                    .addStream(new MemoryStream(vectorImage.getData()));
        }

        float baseY = 0;
        float k = 1;
        if (inverted) {
            baseY = (float) page.computeMediaBox().getHeight();
            k *= -1;
        }

       // The XObject is taken at the index equal to the collection size after the additions above;
       // its name is what the content stream invokes.
       ImageXObject imgObj = page.getResources().getImages()
                .getItem(page.getResources().getImages().size());

        float width = vectorImage.getSize().getWidth();
        float height = vectorImage.getSize().getHeight();
        // With k = -1 the first transform is the identity and max(k, 0) is 0, so the image origin
        // becomes media height minus y: for height 800 and y 100, at 700.
        if (inverted) {
            page.canvas
                    .getContentStream()
                    .operators()
                    .save()
                    .transform(1, 0, 0, -k, 0, 0)
                    .transform(width, 0, 0, height,
                            vectorImage.getPosition().getX(),
                            baseY + k
                                    * vectorImage.getPosition().getY()
                                    + SystemMath.max(k, 0.0F) * height)
                    .xObjects().invokeXObject(imgObj.getName())
                    .operators().flush();
        } else {
            // Scales the unit image square to the image size at its position; the second transform
            // maps unit y to 1 - y, turning the image upright.
            page.canvas
                    .getContentStream()
                    .operators()
                    .save()
                    .transform(vectorImage.getSize().getWidth(), 0, 0,
                            vectorImage.getSize().getHeight(),
                            vectorImage.getPosition().getX(),
                            vectorImage.getPosition().getY())
                    .transform(1, 0, 0, -1, 0, 1)
                    .xObjects()
                    .invokeXObject(imgObj.getName())
                    .operators().flush();
        }
    }
 
    /**
     * Nine alignment keywords held in this fixed order.
     */
    private static final StringList alignments = new StringList(
            "left", "center", "justify", "justifyall", "radix", "right", "top", "bottom", "middle" );
  
    /**
     * Button form field whose "D" appearance is a box outline in a scaled border colour plus its
     * value text centred vertically.
     */
    public static final class PushButtonField extends FormField
    {
        public PushButtonField(Page page, Rectangle2 bounds)
        {
            super(page, bounds);
        }

        @Override
        boolean isButton()
        {
           return true;
        }

        /**
         * Builds the appearance inside a PdfDocument operation pair, so endOperation runs even
         * when building fails.
         */
        @Override
        void buildAppearance(Annotation2 context)
        {
           PdfDocument.startOperation();
           try {
              super.buildAppearance(context);

              BridgeDictionary radioAps = context.getAppearanceDict();
              // The "D" appearance is created and stored only if missing, then its font, bounding
              // box, matrix and contents are all reset.
              Appearance appearance = radioAps.getAppearance("D");
              if (appearance == null)
              {
                 appearance = Appearance.create(getDocument());
                 radioAps.setValue("D", appearance);
              }

              // Registers the font under the name "Helv", the same name createContent looks up.
              appearance.getResources().getFonts().add("Helv", "Helvetica");
              appearance.setBBox(new Rectangle2(0, 0, this.getBounds().getWidth(), this.getBounds().getHeight()));
              appearance.setMatrix(new Matrix());
              appearance.getContents().clear();
              // The contents are cleared first, so each build replaces the old operators rather
              // than appending to them.
              appearance.getContents().add(this.createContent(new RenderContext("D"), context));
           }
           finally {
              PdfDocument.endOperation();
           }
        }

        /**
         * Sets FT Btn and Ff 1 << 16 (65536), the PDF push-button flag bit, with F set to 4 and H
         * set to P.
         */
        @Override
        void setDictionaryDefaults(com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument pdf)
        {
          super.setDictionaryDefaults(pdf);
           getFieldDict().put("FT", new PdfBoolean("Btn"));
           getFieldDict().put("Ff", new PdfNameValue((double)(1 << 16)));
           getFieldDict().put("F", new PdfNameValue((double)4));
           getFieldDict().put("H", new PdfBoolean("P"));
        }
        
        /**
         * Scales the red, green and blue channels and keeps alpha; each channel is masked with
         * 0xFF before scaling, so red 200 at 0.5 becomes 100.
         */
        private ArgbColor scaleColor(ArgbColor color, double scale)
        {
            int alpha = color.getAlpha() & 0x00FF;
           int red =   (int) ((color.getRed() & 0x00FF) * scale);
           int green = (int) ((color.getGreen() &0x00FF) * scale);
           int blue =  (int) ((color.getBlue() &0x00FF) * scale);
           return ArgbColor.fromArgb( alpha, red, green, blue );
        }

        /**
         * All operators sit between one save and one restore. An outline is added when the scaled
         * border colour differs from black, and text only when there is a value and a font was
         * found.
         */
        @Override
        List<ContentOperator> createContent(RenderContext options, Annotation2 context)
        {
            final double scale = 0.5;
           ArgbColor black = ArgbColor.BLACK.getDefault();

           List<ContentOperator> operators = new ArrayList<>();

           operators.add(new ContentOperator.SaveState());

           // Only a border that is a colour is used: it is halved and copied over the black
           // default.
           if (this.getWidget().getBorder() instanceof java.awt.Color)
           {
              ArgbColor color = new ArgbColor(((java.awt.Color) this.getWidget().getBorder()).getRGB());
              scaleColor(color.getDefault().getDefault(), scale).copyTo(black);
           }
           if (ArgbColor.notEquals(black, ArgbColor.BLACK))
           {
              operators.add(new ContentOperator.StrokeColorOperator(black.getDefault().toArgb()));
              operators.add(new ContentOperator.RectangleOperator(0, 0, getBounds().getWidth(), getBounds().getHeight()));
              operators.add(new ContentOperator.CloseOperator());
           }

           if (this.getValue() != null)
           {
              PdfFont font = null;
              float fontSize = 14;
              if (this.getAcroForm() != null)
              {
                // The catalog defaults are tried only when the appearance has no font collection
                // at all, not when that collection lacks "Helv".
                if (this.getAcroForm().getAppearance(options.getAppearanceName()).getResources().getFonts() != null)
                {
                    if (this.getAcroForm().getAppearance(options.getAppearanceName()).getResources().getFonts().contains("Helv"))
                     {
                    	 font = 
                    	  this.getAcroForm().getAppearance(options.getAppearanceName()).getResources().getFonts().getFont("Helv");                        
                     }
                 }
                 else if (this.document.getCatalog().getDefaultResources().getFonts() != null && this.document.getCatalog().getDefaultResources().getFonts().contains("Helv"))
                 {
                    font = this.document.getCatalog().getDefaultResources().getFonts().getFont("Helv");
                 }
              }

              if (font != null)
              {
                 // Shrinks the font until the value fits into the field width.
                 while (fontSize >= 5 && !(font.getPrimaryMetrics() != null ? font.getPrimaryMetrics().getTextWidth(getValue(), fontSize) < getBounds().getWidth() : font.getFallbackMetrics().getTextWidth(getValue(), fontSize) < getBounds().getWidth()))
                 {
                    // Steps of 0.5 down from 14 while the text is at least as wide as the field;
                    // text that never fits ends at 4.5, because the loop still shrinks once at
                    // size 5.
                    fontSize -= .5f;
                 }

                 // Centres the text vertically: a field 20 high with size 14 gives 1 + (20 - 14 -
                 // 2) / 2 = 3.
                 double baseline = 1 + (getBounds().getHeight() - fontSize - 2) / 2;
                 double kerning = 1;

                 operators.add(new ContentOperator.BeginText());
                 operators.add(new ContentOperator.SetColor(ArgbColor.getForeground().getDefault().toArgb()));
                 operators.add(new ContentOperator.SetFont(font.getFontName(), fontSize));
                 // The text matrix places the text at x = 1 and y = baseline.
                 operators.add(new ContentOperator.SetTextMatrix(kerning, baseline));
                 operators.add(new ContentOperator.ShowText(this.getValue()));
                 operators.add(new ContentOperator.EndText());
              }
           }

           // Closes the save that opened the operator list.
           operators.add(new ContentOperator.RestoreState());

           return operators;
        }
    }
  
    /**
     * Turns a layout box into corner form: x and y, then right and bottom.
     */
    private static Rectangle2 fontKey2(
            LayoutResult boundingBox) {
        return new Rectangle2(
        		 boundingBox.getX(), boundingBox
        		.getY(),  boundingBox.getRight(), boundingBox
        		.getBottom());
    }
}
