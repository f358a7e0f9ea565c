package com.belvovio.watermark.internal.c.a.pd.internal.aps;

import com.belvovio.watermark.internal.core.engine.pdf.internal.areas.ContentNode;
import com.belvovio.watermark.internal.core.engine.pdf.internal.areas.Dictionary;
import com.belvovio.watermark.internal.core.engine.pdf.internal.areas.Element;
import com.belvovio.watermark.internal.core.engine.pdf.internal.areas.GroupNode;
import com.belvovio.watermark.internal.core.engine.pdf.internal.areas.ParentNode;
import com.belvovio.watermark.internal.core.engine.pdf.internal.areas.PdfKeys;
import com.belvovio.watermark.internal.core.engine.pdf.internal.graphics.GraphicsGroup;
import com.belvovio.watermark.internal.core.engine.pdf.internal.graphics.GraphicsItem;
import com.belvovio.watermark.internal.core.engine.pdf.internal.graphics.StampElement;
import com.belvovio.watermark.internal.core.engine.pdf.internal.graphics.StampLink;
import com.belvovio.watermark.internal.core.engine.pdf.internal.graphics.StampSegment;
import com.belvovio.watermark.internal.core.engine.pdf.internal.inlines.Attachment;
import com.belvovio.watermark.internal.core.engine.pdf.internal.inlines.TextString;
import com.belvovio.watermark.internal.core.engine.pdf.internal.operators.PaintOperator;
import com.belvovio.watermark.internal.core.engine.pdf.internal.renderers.Renderer;
import com.belvovio.watermark.internal.core.engine.pdf.internal.rendering.Font;
import com.belvovio.watermark.internal.core.engine.pdf.internal.sources.ImageSource;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.common.formats.pd.internal.document.DocumentContext;
import com.belvovio.watermark.internal.common.formats.pd.internal.stamps.Stamp;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The base of the renderers of an area tree into graphics groups. Positions are kept in
 * millipoints: offsetX along the line, the cursor's y down the page. A block is drawn in a group
 * of its own, its box first; its areas are laid along the line from where it starts, and the
 * position after it is past its width; the nodes
 * of a group are stacked down the page, each below the one before it by its height. A block
 * renders in a state of its own (createRenderState), ended by endBlock. Text is drawn in the
 * current state's font.
 */
public abstract class Container2 extends Renderer {
    protected final DocumentContext documentContext;
    protected final GenericList<Stamp> stamps;
    protected int offsetX;
    protected final Cursor cursor = new Cursor();
    protected final FontFactory fontFactory = new FontFactory();
    private final Deque<GraphicsGroup> groups = new ArrayDeque<GraphicsGroup>();
    private final Deque<RenderState> states = new ArrayDeque<RenderState>();

    protected Container2(DocumentContext documentContext, GenericList<Stamp> stamps) {
        this.documentContext = documentContext;
        this.stamps = stamps;
        this.groups.push(new GraphicsGroup());
    }

    /**
     * The group that what is rendered now goes into.
     */
    protected GraphicsGroup currentGroup() {
        return this.groups.peek();
    }

    /**
     * Starts a group inside the current one; it is the current group until popGroup.
     */
    protected void pushGroup() {
        GraphicsGroup group = new GraphicsGroup();
        currentGroup().add(group);
        this.groups.push(group);
    }

    protected void popGroup() {
        if (this.groups.size() == 1) {
            throw new IllegalStateException("No group was pushed.");
        }
        this.groups.pop();
    }

    protected RenderState createRenderState(Element style, PointF origin) {
        RenderState state = new RenderState(style, origin, this.states.isEmpty() ? null : this.states.peek().getFont());
        this.states.push(state);
        return state;
    }

    /**
     * Ends the state of the block last begun.
     */
    protected void endBlock() {
        this.states.pop();
    }

    /**
     * The area whose traits give the block's style: the block itself.
     */
    protected Element getBlockStyle(Dictionary block) {
        return block;
    }

    /**
     * The id of the element the area was made for; null where it has none.
     */
    protected String getElementId(Element element) {
        Object id = element.get(PdfKeys.ID);
        return id == null ? null : id.toString();
    }

    /**
     * The name of the form field the area makes; null where it has none.
     */
    protected String getElementName(Element element) {
        Object name = element.get(PdfKeys.NAME);
        return name == null ? null : name.toString();
    }

    /**
     * Draws the block in a group of its own: first its box (a path of its rectangle), then its
     * areas.
     */
    protected void renderBlock(Dictionary block) {
        this.cursor.save();
        int startX = this.offsetX;
        pushGroup();
        StampSegment box = new StampSegment();
        box.addRectangle(new LayoutResult(startX / 1000.0F, this.cursor.getY() / 1000.0F,
                block.getWidth() / 1000.0F, block.getHeight() / 1000.0F));
        StampLink path = new StampLink();
        path.add(box);
        currentGroup().add(path);
        for (int i = 0; i < block.children.size(); i++) {
            renderArea(block.children.get_Item(i));
        }
        popGroup();
        this.cursor.restore();
        this.offsetX = startX + block.getWidth();
    }

    protected void renderGroup(GroupNode node, GenericList<Element> children) {
        int startX = this.offsetX;
        for (int i = 0; i < children.size(); i++) {
            Element child = children.get_Item(i);
            renderNode(child);
            this.offsetX = startX;
            this.cursor.setY(this.cursor.getY() + child.getHeight());
        }
    }

    protected void renderContent(ContentNode node) {
        for (int i = 0; i < node.getAreas().size(); i++) {
            renderArea(node.getAreas().get_Item(i));
        }
    }

    /**
     * Draws the text where the line is now, in the current font, and moves past its width.
     */
    protected void renderText(TextString text) {
        Font font = this.states.isEmpty() ? null : this.states.peek().getFont();
        currentGroup().add(new TextItem(text.getText(), new PointF(this.offsetX / 1000.0F, this.cursor.getY() / 1000.0F), font));
        this.offsetX += text.getWidth();
    }

    private void renderArea(Attachment area) {
        if (area instanceof TextString) {
            renderText((TextString) area);
        } else {
            renderBlock(area);
        }
    }

    private void renderNode(Element node) {
        if (node instanceof Dictionary) {
            renderBlock((Dictionary) node);
        } else if (node instanceof GroupNode) {
            renderGroup((GroupNode) node, ((GroupNode) node).getChildNodes());
        } else if (node instanceof ContentNode) {
            renderContent((ContentNode) node);
        } else if (node instanceof ParentNode) {
            GenericList<Element> children = ((ParentNode) node).getChildNodes();
            int startX = this.offsetX;
            for (int i = 0; i < children.size(); i++) {
                renderNode(children.get_Item(i));
                this.offsetX = startX;
                this.cursor.setY(this.cursor.getY() + children.get_Item(i).getHeight());
            }
        }
    }

    /**
     * The position down the page, in millipoints, with the positions saved before.
     */
    public static final class Cursor {
        private final Deque<Integer> saved = new ArrayDeque<Integer>();
        private int y;

        public int getY() {
            return this.y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public void save() {
            this.saved.push(this.y);
        }

        public void restore() {
            this.y = this.saved.pop();
        }
    }

    /**
     * Finds the font of a font trait at a size and style.
     */
    public static final class FontFactory {
        public FontEntry find(ImageSource source, int size, int style) {
            return new FontEntry(source.getFamily(), style, size);
        }
    }

    /**
     * A font found: its family, style and size in millipoints.
     */
    public static final class FontEntry {
        private final String family;
        private final int style;
        private final int size;

        FontEntry(String family, int style, int size) {
            this.family = family;
            this.style = style;
            this.size = size;
        }

        public Font toFont() {
            return new Font(this.family, this.style, this.size);
        }
    }

    /**
     * A form field drawn as marked content, with the operator that marks it.
     */
    public static class MarkedContent extends GraphicsItem {
        private PaintOperator operator;
        private StampElement element;

        public void setOperator(PaintOperator operator) {
            this.operator = operator;
        }

        public void setElement(StampElement element) {
            this.element = element;
        }
    }

    /**
     * A text drawn at a position (in points) in a font.
     */
    public static class TextItem extends GraphicsItem {
        private final String text;
        private final PointF position;
        private final Font font;

        public TextItem(String text, PointF position, Font font) {
            this.text = text;
            this.position = position;
            this.font = font;
        }
    }
}
