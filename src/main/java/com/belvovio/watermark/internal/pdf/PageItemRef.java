package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.events.EventHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextElement;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.system.EventArgs;
import java.util.ArrayList;
import java.util.List;

/**
 * A text segment: a piece of a paragraph's text with one text state (its style). Before layout
 * it only holds its text and state; once placed on a page (state 1) it refers to the text
 * element of the page's content that shows it, and a change of its text or state goes to that
 * element. Listeners are told of a change of its state (propertyChanged) and of its text
 * (textChanged).
 */
public class PageItemRef {
    /** Raised when the segment's state changes, so its paragraph is laid out again. */
    public final SegmentEvent propertyChanged = new SegmentEvent();
    /** Raised when the segment's text changes. */
    public final SegmentEvent textChanged = new SegmentEvent();

    private String text = "";
    private Padding style;
    private final List<TextElement> elements = new ArrayList<TextElement>();
    private int state;
    private int layoutState;
    private TextOffset position;
    private Rectangle2 boundingBox;
    private double width;
    private double lineHeight;
    private PdfDocument document;
    private int startCharIndex;
    private int endCharIndex;
    private RenderOptions options;
    private String encoding;
    private Page page;

    public PageItemRef() {
    }

    public PageItemRef(String text) {
        this.text = text == null ? "" : text;
    }

    /**
     * A segment of text found in a content (ISO 32000-1, 9.4): the whole text the element shows,
     * placed (state 1) and laid out (1) where the element shows it - its position the origin of
     * the element's text, its width the element's measured width, its line as high as the font
     * size - with the element's graphics and text state as its own.
     */
    public PageItemRef(TextElement element) {
        this(element.getTextBuffer() != null ? element.getTextBuffer().getDisplayText() : "");
        applyTo(element);
        this.layoutState = 1;
        this.startCharIndex = 0;
        this.endCharIndex = this.text.length();
        this.position = new TextOffset(element.getOffsetX(0), element.getOffsetY(0));
        this.width = this.text.length() > 0 ? element.getMeasuredWidth() : 0;
        this.lineHeight = element.getGraphicsState().getFontSize();
        this.boundingBox = new Rectangle2(position.getXIndent(), position.getYIndent(),
                position.getXIndent() + width, position.getYIndent() + lineHeight);
        new Padding(this);
    }

    public String getText() {
        return text;
    }

    /** Sets the text; a placed segment rewrites its element's text. */
    public void setText(String value) {
        String newText = value == null ? "" : value;
        if (state == 1 && getTextElement() != null) {
            prepareForChange();
        }
        this.text = newText;
        this.endCharIndex = startCharIndex + newText.length();
        textChanged.raise(this);
    }

    /** The segment's text state. */
    public Padding getStyle() {
        if (style == null) {
            new Padding(this);
        }
        return style;
    }

    void setStyle(Padding value) {
        this.style = value;
    }

    private com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMatch fontResource;

    /** The font of the page's resources the segment is shown in, once looked up. */
    public com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMatch getFontResource() {
        return fontResource;
    }

    public void setFontResource(com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMatch value) {
        this.fontResource = value;
    }

    /** The same as setStyle. */
    public void setTextState(Padding value) {
        setStyle(value);
    }

    /** The same as getStyle. */
    public Padding getTextState() {
        return getStyle();
    }

    /** The same as getStyle: the segment's format. */
    public Padding getFormat() {
        return getStyle();
    }

    /** The state the text element is made for: its font and size. */
    public Padding getTarget() {
        return getStyle();
    }

    /**
     * Told before a placed segment's text or state changes: the segment is laid out again, so
     * its measures are dropped and its listeners told.
     */
    public void prepareForChange() {
        this.layoutState = 0;
        propertyChanged.raise(this);
    }

    /** The text element that shows the segment on its page; null before layout. */
    public TextElement getTextElement() {
        return elements.isEmpty() ? null : elements.get(0);
    }

    /** The same as getTextElement. */
    public TextElement getElement() {
        return getTextElement();
    }

    /** The segment is shown by the element from now on: placed, state 1. */
    public void applyTo(TextElement element) {
        elements.clear();
        if (element != null) {
            elements.add(element);
            this.state = 1;
        }
    }

    /**
     * Shows the segment in its text element: the segment's text, its state attached to the
     * element (which then takes the font, size, colours and decorations of the state), and the
     * element placed at the segment's position, the baseline origin of its text.
     */
    public void render() {
        TextElement element = getTextElement();
        if (element == null) {
            return;
        }
        element.showText(new com.belvovio.watermark.internal.shaded.engine.pdf.internal.text.TextString(getText()));
        Padding state = getStyle();
        if (state.getState() != 1) {
            state.attach(element);
        }
        if (position != null) {
            element.moveTo(position.getXIndent(), position.getYIndent(), 0);
        }
        // A background is the box of the text where it stands: it is drawn again once the
        // element is placed (it was measured at the origin when the state was attached).
        if (state.isBackgroundColorSet() && state.getBackgroundColor() != null) {
            state.setBackgroundColor(state.getBackgroundColor());
        }
    }

    /** The element the segment refers to was split: the segment now covers head and tail. */
    public void applySplit(SplitEvent event) {
        int index = elements.indexOf(event.getOriginal());
        if (index >= 0 && event.getTail() != null) {
            elements.add(index + 1, event.getTail());
        }
    }

    /** Drops the placement: the segment is free again (state 0). */
    public void release() {
        elements.clear();
        this.state = 0;
        this.layoutState = 0;
        this.document = null;
    }

    /** Forgets the layout measures, keeping text, state and placement. */
    public void reset() {
        this.layoutState = 0;
        this.position = null;
        this.boundingBox = null;
        this.width = 0;
        this.lineHeight = 0;
    }

    /** 1 when the segment is placed on a page (shown by a text element), else 0. */
    public int getState() {
        return state;
    }

    /** 1 when the segment is laid out, else 0. */
    public int getLayoutState() {
        return layoutState;
    }

    void setLayoutState(int value) {
        this.layoutState = value;
    }

    public PdfDocument getDocument() {
        return document;
    }

    /** The character at the 1-based position of the segment's text. */
    CharacterInfo createCharacter(int index) {
        return new CharacterInfo(this, index);
    }

    void setDocument(PdfDocument value) {
        this.document = value;
    }

    /** The page the segment was laid out on; null before layout. */
    public Page getPage() {
        return page;
    }

    public void setPage(Page value) {
        this.page = value;
    }

    public TextOffset getPosition() {
        return position;
    }

    public void setPosition(TextOffset value) {
        this.position = value;
    }

    public Rectangle2 getBoundingBox() {
        return boundingBox;
    }

    void setBoundingBox(Rectangle2 value) {
        this.boundingBox = value;
    }

    /**
     * The segment's width as laid out; a segment not laid out yet has none measured, and its
     * width is that of its text in its font at its size (ISO 32000-1, 9.2.4).
     */
    public double getWidth() {
        if (width == 0 && layoutState == 0 && text != null && !text.isEmpty()) {
            Padding state = getStyle();
            if (state != null && state.getFont() != null) {
                return state.getFont().measureString(text, state.getFontSize());
            }
        }
        return width;
    }

    void setWidth(double value) {
        this.width = value;
    }

    public double getLineHeight() {
        return lineHeight;
    }

    void setLineHeight(double value) {
        this.lineHeight = value;
    }

    /** The index of the segment's first character in its element's text. */
    public int getStartCharIndex() {
        return startCharIndex;
    }

    /** The index after the segment's last character in its element's text. */
    public int getEndCharIndex() {
        return endCharIndex;
    }

    public RenderOptions getOptions() {
        return options;
    }

    public void setOptions(RenderOptions value) {
        this.options = value;
    }

    /** The name of the encoding the text is written in; null for the font's own. */
    public String getEncoding() {
        return encoding;
    }

    /**
     * Applies a font and the tab positions to the segment's text: the state takes the font, and
     * the text is the given text.
     */
    public void applyFormatting(PdfFont font, String value, int[] tabPositions) {
        if (font != null) {
            getStyle().setFont(font);
        }
        setText(value);
    }

    /** A text segment's change event: handlers are told the segment and empty arguments. */
    public static final class SegmentEvent extends ListenerList<EventHandler> {
        void raise(Object sender) {
            for (EventHandler handler : listeners) {
                handler.handle(sender, EventArgs.EMPTY);
            }
        }
    }
}
