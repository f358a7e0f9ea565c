package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.TextNode;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.css.ComputedStyle;

/**
 * Walks an HTML DOM tree and hands its text and elements to the matching renderers.
 */
public class ElementDispatcher implements Disposable {
    private LayoutContext context;
    private HtmlDocument2 styleSheet;

    /**
     * Indices 0 to 5 are tag names and 6 to 11 are display keywords; the switches below depend on
     * these positions.
     */
    private static final NameTable ELEMENT_NAMES = new NameTable("html", "body", "tbody", "head", "style", "script", "inline", "block", "table", "table-row", "table-cell", "list-item");

    public void attach(LayoutContext context, HtmlDocument2 styleSheet) {
        this.styleSheet = styleSheet;
        this.context = context;
        // Registers this dispatcher as the current frame before rendering, because
        // BaseRenderer.renderChildren sends children back through getCurrentFrame().renderNode.
        context.setCurrentFrame(this);
        renderNode(styleSheet.getDocumentElement());
    }

    public LayoutContext getContext() {
        return context;
    }

    public HtmlDocument2 getStyleSheet() {
        return styleSheet;
    }

    /**
     * Traverses the whole DOM-tree and renders its nodes.
     *
     * @param node DOM node that can be found inside an HTML document.
     */
    public void renderNode(Node2 node) {
        byte nodeType = determineNodeKind(node);
        // Kind 1 covers both text nodes and ordinary elements, so the node type is checked again
        // to choose between them.
        if (nodeType == 1) {
            if (TypeConverter.convert(Integer.valueOf(node.getNodeType()), 8) == TypeConverter.convert(Integer.valueOf(1), 8))
                renderElement((DocumentInfo) node);
            else
                writeText(transformText(((TextNode) node).getData(), node.getParentNode()));
        } else if (nodeType == 3) {
            for (Node2 child = node.getFirstChild(); child != null; child = child.getNextSibling())
                renderNode(child);
        }
    }

    // 1: render the node, 2: skip it, 3: render only its children
    private byte determineNodeKind(Node2 node) {
        // DOM node type 3 is a text node and 1 is an element; comments and all other node types
        // are skipped.
        if (TypeConverter.convert(Integer.valueOf(node.getNodeType()), 8) == TypeConverter.convert(Integer.valueOf(3), 8)) {
            return 1;
        } else if (TypeConverter.convert(Integer.valueOf(node.getNodeType()), 8) == TypeConverter.convert(Integer.valueOf(1), 8)) {
            DocumentInfo element = (DocumentInfo) node;
            // Tag names are lowercased, so matching ignores case; head, style and script are
            // skipped together with their whole subtree.
            switch (ELEMENT_NAMES.indexOf(Strings.toLowerCase(element.getTagName()))) {
                case 0:
                case 1:
                case 2:
                    return 3;
                case 3:
                case 4:
                case 5:
                    return 2;
            }
            return 1;
        } else {
            return 2;
        }
    }

    private void renderElement(DocumentInfo element) {
        ComputedStyle info = getContext().getNodeInfo(element);
        BaseRenderer render = null;

        // The renderer is chosen by the computed display keyword, not by the tag name.
        String display = info.getStyle().getDisplay().getKeyword();
        switch (ELEMENT_NAMES.indexOf(display)) {
            case 6: {
                render = getContext().getRunState().getInlineRenderer();
                break;
            }
            case 7: {
                render = getContext().getRunState().getBlockRenderer();
                break;
            }
            case 8: {
                render = getContext().getRunState().getTableRenderer();
                break;
            }
            case 9: {
                render = getContext().getRunState().getTableRowRenderer();
                break;
            }
            case 10: {
                render = getContext().getRunState().getTableCellRenderer();
                break;
            }
            case 11: {
                render = getContext().getRunState().getListItemRenderer();
                break;
            }
            default: {
                // CSS Display 3: none makes no box (nor do the table column types); a table's
                // row groups, as tbody, are their rows; an inline table is a table; any other
                // type is laid out by its outer type, inline for inline-block and the like, else
                // block.
                if (display == null || display.equals("none") || display.startsWith("table-column")) {
                    return;
                }
                if (display.endsWith("-group")) {
                    for (Node2 child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
                        renderNode(child);
                    }
                    return;
                }
                if (display.equals("inline-table")) {
                    render = getContext().getRunState().getTableRenderer();
                } else {
                    render = display.startsWith("inline") ? getContext().getRunState().getInlineRenderer()
                            : getContext().getRunState().getBlockRenderer();
                }
                break;
            }
        }
        // A caption of caption-side bottom goes after its table (CSS 2.1, 17.4.1): the table's
        // builder, the node it is added to, keeps it until the table is done.
        com.belvovio.watermark.internal.c.a.pd.internal.document.ContainerElement table = null;
        if ("table-caption".equals(display)) {
            com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute side = info.getStyle().getCaptionSide();
            Object current = getContext().getLineBuilder().current();
            if (side != null && "bottom".equals(side.getKeyword())
                    && current instanceof com.belvovio.watermark.internal.c.a.pd.internal.document.ContainerElement) {
                table = (com.belvovio.watermark.internal.c.a.pd.internal.document.ContainerElement) current;
                table.setHolding(true);
            }
        }
        render.render(element);
        if (table != null) {
            table.setHolding(false);
        }
    }

    /**
     * A text as its element's text-transform gives it (CSS Text 3, 2.1): uppercase and lowercase
     * map every letter, capitalize the first letter of each word (a letter after no letter, digit
     * or in-word apostrophe); none, full-width and full-size-kana leave the text as it is.
     */
    private String transformText(String text, Node2 parent) {
        if (text == null || !(parent instanceof DocumentInfo)) {
            return text;
        }
        com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute transform =
                getContext().getNodeInfo((DocumentInfo) parent).getStyle().getTextTransform();
        String keyword = transform == null ? null : transform.getKeyword();
        if (keyword == null) {
            return text;
        }
        switch (keyword.toLowerCase(java.util.Locale.ROOT)) {
            case "uppercase":
                return text.toUpperCase(java.util.Locale.ROOT);
            case "lowercase":
                return text.toLowerCase(java.util.Locale.ROOT);
            case "capitalize": {
                StringBuilder capitalized = new StringBuilder(text.length());
                boolean inWord = false;
                for (int i = 0; i < text.length(); ) {
                    int c = text.codePointAt(i);
                    capitalized.appendCodePoint(!inWord && Character.isLetter(c) ? Character.toTitleCase(c) : c);
                    // An apostrophe or a combining mark inside a word does not end it ("don't").
                    inWord = Character.isLetterOrDigit(c) || inWord && (c == '\'' || c == 0x2019
                            || Character.getType(c) == Character.NON_SPACING_MARK);
                    i += Character.charCount(c);
                }
                return capitalized.toString();
            }
            default:
                return text;
        }
    }

    /**
     * Writes a text to the line builder.
     *
     * @param text Text content which must be written to the buffer.
     */
    public void writeText(String text) {
        // Text goes to the shared line builder, after any node a renderer added before rendering
        // its children.
        getContext().getLineBuilder().append(text);
    }

    /**
     * Releases the references held by this instance.
     */
    @Override
    public void dispose() {
        releaseResources(true);
    }

    /**
     * A virtual method that can be overridden for releasing resources.
     *
     * @param disposing Specifies whether an object is disposing.
     */
    protected void releaseResources(boolean disposing) {
        // Only the references are dropped; after this, getContext and getStyleSheet return null.
        if (disposing) {
            styleSheet = null;
            context = null;
        }
    }
}
