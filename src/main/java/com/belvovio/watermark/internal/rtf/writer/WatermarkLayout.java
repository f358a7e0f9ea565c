/*
 * Lays out a chart-style shape element and adds the drawn nodes to the current node of a layout
 * context. The static createLayout first draws the background and pushes a clip group. It then
 * creates the title, legend and axis blocks one by one; each block that is not an overlay widens
 * one of the four margins. The plot area gets whatever content rectangle remains, and the child
 * shape elements are scaled onto their anchors and rendered last. The margins are the shared
 * state, so getContentBounds returns a different rectangle at each step, and the order of
 * layoutBlock calls decides which block gets space first.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ArcSegment;
import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.Emf;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.PageNode;
import com.belvovio.watermark.internal.util.PathNode;
import com.belvovio.watermark.internal.util.PdfAImageWriter;
import com.belvovio.watermark.internal.util.ShapeNode;
import com.belvovio.watermark.internal.util.StringUtil;

import java.util.ArrayList;

// Lays out the elements of a shape (background, title, legend, axes, plot area and child
// elements) and adds the result to the specified layout context.
final class WatermarkLayout {
    
    // Currently processed shape element.
    private ShapeElement element;
    
    // The options of the shape.
    private ShapeOptions options;
    
    // Layout context.
    private LayoutContext context;
    
    // Shared font applied to the text paragraphs.
    private RunProperties defaultFont;
    
    // The title block.
    private TitleBlock titleBlock;
    
    // The legend block.
    private LegendBlock legend;
    
    // The plot area block.
    private PlotAreaBlock plotArea;
    
    // The laid out axis blocks.
    private ArrayList<TitleBlock> blocks = new ArrayList<>();
    
    // The left content area margin.
    private float leftMargin;
    
    // The right content area margin.
    private float rightMargin;
    
    // The top content area margin.
    private float topMargin;
    
    // The bottom content area margin.
    private float bottomMargin;
    
    // 
    // Initializes a new instance of the  class.
    // 
    // <param name="element">The shape element to lay out.</param>
    // <param name="context">The layout context to use.</param>
    private WatermarkLayout(ShapeElement element, LayoutContext context) {
        this.element = element;
        // The options come from the element's shape via ColorUtils.safeCast, and createLayout
        // reads them straight away, so the shape is expected to be a ShapeOptions.
        this.options = ColorUtils.safeCast(element.getShape(), ShapeOptions.class);
        this.context = context;
    }
    
    // 
    // Creates and returns the layout.
    // 
    // <param name="container">The shape element to lay out.</param>
    // <param name="context">The layout context to use.</param>
    // <returns>The current node of the layout context.</returns>
    static PageNode createLayout(ShapeElement container, LayoutContext context) throws Exception {
        WatermarkLayout layout = new WatermarkLayout(container, context);
        // Every chart group of the text box's plot area is prepared before any bounds or blocks
        // are computed.
        for(Object group : layout.options.getTextBox().getPlotArea().getChartGroups()) {
            ((ChartGroup) group).prepare();
        }
        
        // All four margins are still zero here, so the background covers the full context size.
        BrushTransform containerBounds = layout.getContentBounds();
        PathNode bg;
        if (!layout.options.getRoundedCorners()) {
            bg = PathNode.fromRectangle(containerBounds);
        } else {
            // The corner size is the smaller of 254000 and the shorter side. For example, width
            // 3000000 and height 200000 give 200000, and each arc then lies in a 200000-square box
            // at its corner.
            float radius = Math.min(254000, Math.min(containerBounds.getHeight(), containerBounds.getWidth()));
            bg = new PathNode();
            ShapeNode path = new ShapeNode();
            bg.addFigure(path);
            // The four 90-degree arcs run clockwise from the top left (180, 270, 0, 90 degrees),
            // and setClosed joins them into one outline.
            ArcSegment arcLT = new ArcSegment(new BrushTransform(containerBounds.getLeft(), containerBounds.getTop(), radius, radius), 180, 90);
            ArcSegment arcRT = new ArcSegment(new BrushTransform(containerBounds.getRight() - radius, containerBounds.getTop(), radius, radius), 270, 90);
            ArcSegment arcRB = new ArcSegment(new BrushTransform(containerBounds.getRight() - radius, containerBounds.getBottom() - radius, radius, radius), 0, 90);
            ArcSegment arcLB = new ArcSegment(new BrushTransform(containerBounds.getLeft(), containerBounds.getBottom() - radius, radius, radius), 90, 90);
            path.addSegment(arcLT);
            path.addSegment(arcRT);
            path.addSegment(arcRB);
            path.addSegment(arcLB);
            path.setClosed(true);
        }
        
        // The style of the options is created on demand by getStyle, so the background always gets
        // a style, even an empty one.
        StyleApplier.apply(bg, layout.options.getStyle(), null, layout.context.getDefaults().getColorScheme(), 0);
        layout.context.getCurrentNode().addChild((PageNode) bg);
        GroupNode clip = new GroupNode();
        // The clip is built before the spacing is added, so it is the full content area. Every
        // node added until popGroup goes under this clip group.
        clip.setClip(PathNode.fromRectangle(layout.getContentBounds()));
        layout.context.pushGroup(clip);
        // One default spacing is added on each side before any block is placed, so every block and
        // the plot area sit inside this inner border.
        layout.leftMargin += layout.context.getDefaults().spacing;
        layout.topMargin += layout.context.getDefaults().spacing;
        layout.rightMargin += layout.context.getDefaults().spacing;
        layout.bottomMargin += layout.context.getDefaults().spacing;
        // The title is laid out first, so its margin is reserved before the legend and the axes
        // measure their bounds.
        layout.titleBlock = layout.layoutBlock(layout.options.getTextBox());
        LegendBlock overlay = new LegendBlock(layout.options, layout.context, layout.getContentBounds());
        int legendPosition = overlay.getPosition();
        // An overlay legend reserves no space. A non-overlay legend widens one margin by its size
        // plus one spacing, and positions outside 1 to 5 reserve nothing.
        if (!overlay.getOverlay()) {
            switch (legendPosition) {
                
                case 1:
                    // Bottom
                    layout.bottomMargin += overlay.getHeight() + layout.context.getDefaults().spacing;
                    break;
                
                case 2:
                    // Left
                    layout.leftMargin += overlay.getWidth() + layout.context.getDefaults().spacing;
                    break;
                
                
                case 5:
                case 3:
                    // Right
                    layout.rightMargin += overlay.getWidth() + layout.context.getDefaults().spacing;
                    break;
                
                case 4:
                    // Top
                    layout.topMargin += overlay.getHeight() + layout.context.getDefaults().spacing;
                    break;
                
            }
            
        }
        
        layout.legend = overlay;
        ArrayList<ChartAxis> autoHorizontalAxes = new ArrayList<>();
        ArrayList<ChartAxis> autoVerticalAxes = new ArrayList<>();
        // Axes whose isVertical is true go into autoHorizontalAxes, and all others go into
        // autoVerticalAxes; the later loops use these lists as they stand.
        for(ChartAxis a : (Iterable<ChartAxis>) layout.options.getTextBox().getPlotArea().getAxes().getValues()) {
            if (a.isVertical()) {
                ListHelpers.addAndGetIndex(autoHorizontalAxes, a);
            } else {
                ListHelpers.addAndGetIndex(autoVerticalAxes, a);
            }
            
        }
        
        // Blocks of the vertical axes.
        ArrayList<TitleBlock> autoHorizontalBlocks = new ArrayList<>();
        // For each axis in the first list, the axis block comes first and then its scale block, if
        // there is one; each one reserves margin through layoutBlock.
        for(ChartAxis a : autoHorizontalAxes) {
            ListHelpers.addAndGetIndex(autoHorizontalBlocks, layout.layoutBlock(a));
            if (a.getScale() != null) {
                ListHelpers.addAndGetIndex(autoHorizontalBlocks, layout.layoutBlock(a.getScale()));
            }
            
        }
        
        // Blocks of the horizontal axes.
        float topLayoutOffset = layout.topMargin;
        float bottomLayoutOffset = layout.bottomMargin;
        // These blocks go straight into the blocks list. The top and bottom margins saved just
        // before this loop measure how much space these blocks took.
        for(ChartAxis a : autoVerticalAxes) {
            ListHelpers.addAndGetIndex(layout.blocks, layout.layoutBlock(a));
            if (a.getScale() != null) {
                ListHelpers.addAndGetIndex(layout.blocks, layout.layoutBlock(a.getScale()));
            }
            
        }
        
        // Shift the vertical axis blocks by the space the horizontal axis blocks took.
        float topOffsetAdjustment = layout.topMargin - topLayoutOffset;
        float bottomOffsetAdjustment = layout.bottomMargin - bottomLayoutOffset;
        // The adjustment is the top growth minus the bottom growth. For example, 30 added at the
        // top and 50 at the bottom give -20, which moves the first group's blocks up by 20.
        float verticalOffsetAdjustment = topOffsetAdjustment - bottomOffsetAdjustment;
        // The first group's blocks are shifted only after the second loop, then appended to the
        // blocks list after the second group's blocks.
        for(TitleBlock block : autoHorizontalBlocks) {
            block.offset(0, verticalOffsetAdjustment);
            ListHelpers.addAndGetIndex(layout.blocks, block);
        }
        
        // The plot area is built last, so its bounds are what remains after the title, legend and
        // all axis blocks took their margins.
        layout.plotArea = new PlotAreaBlock(layout.options.getTextBox(), layout.context, layout.getContentBounds());
        // The render order is plot area, legend, title, then axis blocks in list order, so later
        // blocks are drawn above earlier ones.
        layout.plotArea.render();
        layout.legend.render();
        layout.titleBlock.render();
        for(TitleBlock block : layout.blocks) {
            block.render();
        }
        
        // Child elements are rendered inside the clip group, after the blocks, before popGroup
        // closes it.
        layout.transformElements();
        layout.context.popGroup();
        return context.getCurrentNode();
    }
    
    // 
    // Scales each child element to its anchor rectangle, renders it on the current layout
    // node and restores its original transform.
    // 
    private void transformElements() throws Exception {
        // A single render context is created for the document and shared by all child renderers.
        RenderContext baseRenderer = new RenderContext(this.context.getDocument());
        for (Object item : element.getChildren()) {
            ShapeElement e = (ShapeElement) item;
            // When units is 0, start is used as given. Otherwise the packed x and y are fractions
            // and are multiplied by the context width (low 32 bits as float) and height.
            long start = e.getUnits() == 0 ? e.getStart()
                    : PdfAImageWriter.makePoint(Float.intBitsToFloat((int) e.getStart()) * Float.intBitsToFloat((int) context.getSize()),
                    PdfAImageWriter.getY(e.getStart()) * Emf.getHeight(context.getSize()));
            long end = e.getUnits() == 0 ? e.getEnd()
                    : PdfAImageWriter.makePoint(Float.intBitsToFloat((int) e.getEnd()) * Float.intBitsToFloat((int) context.getSize()),
                    PdfAImageWriter.getY(e.getEnd()) * Emf.getHeight(context.getSize()));
            ShapeTransform transform = e.getShape().getTransform();
            double angle = FloatUtil.normalizeAngle(transform.getRotation().getAngle());
            // Only angles equal to 0, 90, 180 or 270 after normalizing count as right angles, and
            // only these use the rotated bounding box for size and origin.
            boolean rightAngle = FloatUtil.areEqual(angle, 0.0) || FloatUtil.areEqual(angle, 90.0)
                    || FloatUtil.areEqual(angle, 180.0) || FloatUtil.areEqual(angle, 270.0);
            BrushTransform rotatedBounds = ColorUtils.getRotatedBounds(transform.getBounds(), (float) angle);
            float realWidth = rightAngle ? rotatedBounds.getWidth() : (float) transform.getWidth();
            float realHeight = rightAngle ? rotatedBounds.getHeight() : (float) transform.getHeight();
            // The target size is the absolute distance between the two anchor points on each axis,
            // so the anchor points may be given in either order.
            float finalWidth = Math.abs(Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) start));
            float finalHeight = Math.abs(PdfAImageWriter.getY(end) - PdfAImageWriter.getY(start));
            // A zero source size leaves the scale at 1 to avoid dividing by zero. For example, a
            // real width of 100 with a target of 250 gives an xScale of 2.5.
            double xScale = FloatUtil.isZero(realWidth) ? 1.0 : finalWidth / realWidth;
            double yScale = FloatUtil.isZero(realHeight) ? 1.0 : finalHeight / realHeight;
            // The offset moves the shape's current origin onto the start anchor.
            float x = rightAngle ? Float.intBitsToFloat((int) start) - rotatedBounds.getX()
                    : Float.intBitsToFloat((int) start) - (float) transform.getX();
            float y = rightAngle ? PdfAImageWriter.getY(start) - rotatedBounds.getY()
                    : PdfAImageWriter.getY(start) - (float) transform.getY();
            // The copy is taken before the width, height and offset change, and it is set back
            // after rendering, so the shape model keeps its own geometry.
            ShapeTransform originalTransform = transform.deepCopy();
            transform.setWidth(transform.getWidth() * xScale);
            transform.setHeight(transform.getHeight() * yScale);
            transform.offset(x, y);
            if (e != null) {
                TextShape textShape;
                // A text shape gets the shared font on its own body, and a group shape gets it on
                // its whole subtree.
                if ((textShape = ColorUtils.safeCast(e.getShape(), TextShape.class)) != null) {
                    applyFont(textShape.getTextBody());
                } else if (ColorUtils.safeCast(e.getShape(), GroupShape.class) != null) {
                    applyOverlayFonts(e);
                }
            }
            
            // The transform is set and the fonts are applied before this renderer is created and
            // run.
            ElementLayout elementLayout = RendererFactory.create(e);
            context.getCurrentNode().addChild(elementLayout.render(baseRenderer));
            e.getShape().setTransform(originalTransform);
        }
        
    }
    
    /**
     * The font is applied to the group's own text body and then recursively to each nested group
     * and text shape.
     */
    private void applyOverlayFonts(ShapeElement element) throws Exception {
        applyFont(((GroupShape) element.getShape()).getTextBody());
        for(Object item : element.getChildren()) {
            ShapeElement e = (ShapeElement) item;
            if (e.getShape() instanceof GroupShape) {
                applyOverlayFonts(e);
            }
            
            if (e.getShape() instanceof TextShape) {
                applyFont(((TextShape) e.getShape()).getTextBody());
            }
            
        }
        
    }
    
    // 
    // Makes all paragraphs of the given context use the same shared font.
    // 
    // <param name="context">The context to process.</param>
    private void applyFont(TimingContext context) throws Exception {
        // A missing text body is skipped.
        if (context == null) {
            return;
        }
        
        for(Object item : context.getBody().getItems()) {
            TextParagraph originalElement = (TextParagraph) item;
            // Get the run properties of the paragraph
            RunProperties originalParagraphProperties = originalElement.getProperties().getRunProperties();
            // The shared font is built only once per layout instance and then reused for every
            // paragraph of every shape.
            if (defaultFont == null) {
                // If the shared font has not been created yet, create it from the theme
                defaultFont = new RunProperties();
                defaultFont.setFont(new TextFont());
                // The typeface comes from the document theme; an empty result falls back to
                // Calibri below.
                defaultFont.getFont().setTypeface(this.context.getDocument().getTheme().getFontName(131073));
                if (!StringUtil.isNotEmpty(defaultFont.getFont().getTypeface())) {
                    defaultFont.getFont().setTypeface("Calibri");
                }
                
                // The size also comes from the theme, with 12 passed to getFontSize.
                defaultFont.setSize(new FontSize(this.context.getDocument().getTheme().getFontSize(12)));
            }
            
            // Apply it to the element
            originalParagraphProperties.apply(defaultFont);
        }
        
    }
    
    // 
    // Creates a block for the specified title object, and reserves the space for the
    // block.
    // 
    // <param name="to">The title object.</param>
    // <returns>The created layout block.</returns>
    private TitleBlock layoutBlock(TitledElement to) throws Exception {
        // The block is measured against the current content bounds, so it already sees the space
        // taken by earlier blocks.
        TitleBlock block = new TitleBlock(to, context, getContentBounds());
        // Overlay blocks and blocks with no height reserve nothing. The others widen one margin by
        // their size plus one spacing; positions outside 0 to 7 reserve nothing.
        if (!block.getOverlay() && block.getHeight() > 0) {
            switch (block.getTitlePosition()) {
                
                case 1:
                case 5:
                    // Bottom
                    bottomMargin += block.getHeight() + context.getDefaults().spacing;
                    break;
                
                case 2:
                case 6:
                    // Left
                    leftMargin += block.getWidth() + context.getDefaults().spacing;
                    break;
                
                case 4:
                case 0:
                    // Top
                    topMargin += block.getHeight() + context.getDefaults().spacing;
                    break;
                
                case 3:
                case 7:
                    // Right
                    rightMargin += block.getWidth() + context.getDefaults().spacing;
                    break;
                
            }
            
        }
        
        return block;
    }
    
    // 
    // Returns the current content bounds.
    // 
    // <returns>The current content bounds.</returns>
    private BrushTransform getContentBounds() {
        // The rectangle is the context size less the margins. For example, size 1000 by 600 with
        // margins of 50 left, 30 right, 20 top and 40 bottom gives x 50, y 20, width 920 and
        // height 540.
        return new BrushTransform(leftMargin, topMargin, Float.intBitsToFloat((int) context.getSize()) - (leftMargin + rightMargin),
                Emf.getHeight(context.getSize()) - (topMargin + bottomMargin));
    }
}
