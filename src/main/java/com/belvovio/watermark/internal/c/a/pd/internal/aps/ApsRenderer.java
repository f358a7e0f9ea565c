/*
 * Turns laid-out blocks and groups that carry a field type into form elements (image data, text
 * strings, text boxes, comboboxes with options, buttons), and hands everything else to the
 * inherited Container2 rendering. renderBlock drives the work: it reads the field code, creates
 * the current element through createElement, and fills in its value, selected flag or caption. It
 * then renders the block's children into a pushed group that becomes the element's appearance. The
 * fields currentElement and currentOperator carry the field under construction across nested
 * renderBlock, renderGroup, renderContent and renderText calls, so combobox items and options are
 * added to whichever combobox is current. The branches that finish a field reset both fields to
 * the idle code 39.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.aps;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.core.engine.pdf.internal.graphics.ButtonField;
import com.belvovio.watermark.internal.core.engine.pdf.internal.graphics.ComboBoxField;
import com.belvovio.watermark.internal.core.engine.pdf.internal.graphics.ComboOption;
import com.belvovio.watermark.internal.core.engine.pdf.internal.graphics.GraphicsGroup;
import com.belvovio.watermark.internal.core.engine.pdf.internal.graphics.GraphicsItem;
import com.belvovio.watermark.internal.core.engine.pdf.internal.graphics.ImageData;
import com.belvovio.watermark.internal.common.formats.pd.internal.stamps.Stamp;
import com.belvovio.watermark.internal.core.engine.pdf.internal.graphics.StampElement;
import com.belvovio.watermark.internal.core.engine.pdf.internal.graphics.StampLink;
import com.belvovio.watermark.internal.core.engine.pdf.internal.graphics.StampSegment;
import com.belvovio.watermark.internal.core.engine.pdf.internal.graphics.TextBoxField;
import com.belvovio.watermark.internal.core.engine.pdf.internal.graphics.TextStringField;
import com.belvovio.watermark.internal.core.engine.pdf.internal.areas.PdfKeys;
import com.belvovio.watermark.internal.core.engine.pdf.internal.areas.Element;
import com.belvovio.watermark.internal.core.engine.pdf.internal.areas.ContentNode;
import com.belvovio.watermark.internal.core.engine.pdf.internal.areas.GroupNode;
import com.belvovio.watermark.internal.core.engine.pdf.internal.areas.ParentNode;
import com.belvovio.watermark.internal.core.engine.pdf.internal.areas.RootNode;
import com.belvovio.watermark.internal.core.engine.pdf.internal.inlines.Attachment;
import com.belvovio.watermark.internal.core.engine.pdf.internal.areas.Dictionary;
import com.belvovio.watermark.internal.core.engine.pdf.internal.inlines.ObjectArray;
import com.belvovio.watermark.internal.core.engine.pdf.internal.inlines.ObjectReference;
import com.belvovio.watermark.internal.core.engine.pdf.internal.inlines.TextString;
import com.belvovio.watermark.internal.core.engine.pdf.internal.operators.PaintOperator;
import com.belvovio.watermark.internal.core.engine.pdf.internal.operators.OperandFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.core.engine.pdf.internal.rendering.Font;
import com.belvovio.watermark.internal.core.engine.pdf.internal.rendering.Transform;
import com.belvovio.watermark.internal.core.engine.pdf.internal.sources.ImageSource;
import com.belvovio.watermark.internal.common.formats.pd.internal.document.DocumentContext;

import java.util.Iterator;

public class ApsRenderer extends Container2 {

    /**
     * Hands the document context and the stamp list straight to Container2; all renderer state
     * below starts idle.
     */
    public ApsRenderer(DocumentContext documentContext, GenericList<Stamp> aps) {
        super(documentContext, aps);
    }

    @Override
    public String getMimeType() {
        // Same string that ApsRendererFactory lists in its mimeTypes array.
        return "application/X-fop-ex-aps";
    }

    /**
     * Field being built; createElement sets it and the block branches read it to fill values, so
     * it is null when no field is open or a button had zero height.
     */
    private StampElement currentElement = null;
    /**
     * True only while a 207 block's children render, so renderText diverts their text into
     * textBuffer instead of drawing it.
     */
    private boolean collectingText = false;

    /**
     * Accumulates image-data text; emptied after each 207 block's text is copied into its
     * ImageData.
     */
    private TextBuilder textBuffer = new TextBuilder();
    // 39: no field is being built
    private int currentOperator = 39;
    /**
     * Read from block key 236 when a combobox starts; it enables the 10-unit widening in
     * renderBlock and addOptionChild.
     */
    private boolean optionsGrouped;
    /**
     * Running option count; block options increment it, and group options toggle it, so any
     * positive value becomes 0 and 0 becomes 1.
     */
    private int optionCount;
    /**
     * Largest optionCount reached through block options since the combobox started; it starts at
     * 1, and a value above 1 forces the combobox to widen.
     */
    private int maxOptionCount;

    /**
     * Places a field at the inherited offsetX and cursor Y, both divided by 1000, plus optional
     * START_X/START_Y scaled the same way; e.g. offsetX 12000 and START_X 500 give x = 12.5, and a
     * missing key adds 0.
     */
    private PageSize computeBounds(Dictionary block) {
        float startX = 0, startY = 0;

        if (block.containsKey(PdfKeys.START_X)) {
            startX = TypeConverter.unbox(block.get(PdfKeys.START_X), int.class) / 1000.0F;
        }

        if (block.containsKey(PdfKeys.START_Y)) {
            startY = TypeConverter.unbox(block.get(PdfKeys.START_Y), int.class) / 1000.0F;
        }

        return new PageSize(offsetX / 1000.0F + startX, cursor.getY() / 1000.0F + startY);
    }

    /**
     * Reads FIELD_WIDTH and FIELD_HEIGHT without a presence check and scales them by 1/1000, so
     * 40000 becomes 40.0.
     */
    private static PaperSize computeSize(Dictionary block) {
        return new PaperSize(((Integer) TypeConverter.unbox(block.get(PdfKeys.FIELD_WIDTH), int.class)).floatValue() / 1000.0F, ((Integer) TypeConverter.unbox(block.get(PdfKeys.FIELD_HEIGHT), int.class)).floatValue() / 1000.0F);
    }

    /**
     * Looks up a font from the block's FONT source at FONT_SIZE in the source's own style; it
     * returns null when FONT is absent, and callers pass that null on to the element.
     */
    private Font createFontInfo(Dictionary block) {
        if (block.containsKey(PdfKeys.FONT)) {
            ImageSource src = (ImageSource) block.get(PdfKeys.FONT);
            int fontSize = TypeConverter.unbox(block.get(PdfKeys.FONT_SIZE), int.class);
            return fontFactory.find(src, fontSize, src.getFontStyle()).toFont();
        }
        return null;
    }

    /**
     * Builds the element for field code op, records op as currentOperator, and wraps any new
     * element in a MarkedContent added to the current group. Code 39 clears the element; any
     * unlisted code leaves the previous currentElement in place.
     */
    private void createElement(int op, PageSize offset, PaperSize size, Font fontInfo, String name, float originY, RenderState state) {
        currentOperator = op;

        // Only codes outside the five field kinds get their Y recentred on originY; height 20 and
        // originY 50 give a new Y of 40.
        if (op != 207 && op != 209 && op != 208 &&
                op != 210 && op != 212)
            offset = new PageSize(offset.getX(), originY - size.getHeight() / 2);

        switch (op) {
            case 39:
                currentElement = null;
                break;
            case 207: // image data
                ImageData ida = new ImageData(offset.copy(), name, size.copy(), false);
                ida.setFont(fontInfo);
                state.setFont(fontInfo);
                currentElement = ida;
                break;
            case 208: // text string
                // Text strings and text boxes take the smaller of width and height as their single
                // size, e.g. 30 for a 120 by 30 box.
                currentElement = new TextStringField(offset.copy(), name, MathHelper.min(size.getWidth(), size.getHeight()));
                break;
            case 209: // text box
                currentElement = new TextBoxField(offset.copy(), name, MathHelper.min(size.getWidth(), size.getHeight()));
                break;
            case 210: // combobox
                ComboBoxField cb = new ComboBoxField(offset.copy(), name, new GenericList<String>(), -1);
                cb.setFont(fontInfo);
                state.setFont(fontInfo);
                if (fontInfo != null) {
                    cb.setFont(fontInfo);
                    state.setFont(fontInfo);
                }
                cb.setSize(size.copy());
                currentElement = cb;
                break;
            case 212: // button, drawn in html style
                // A zero-height button yields no element, so the later value, caption and
                // appearance steps all skip it.
                if (size.getHeight() == 0) {
                    currentElement = null;
                } else {
                    ButtonField btn = new ButtonField(offset.copy(), name, size.copy());
                    btn.getProperties().put("draw_style", "html");
                    if (fontInfo != null) {
                        btn.setFont(fontInfo);
                        state.setFont(fontInfo);
                    }
                    currentElement = btn;
                }
                break;
            default:
                break;
        }

        // The marker holds both the paint operator and the element, and it lands in whichever
        // group is current at this moment.
        if (currentElement != null) {
            Container2.MarkedContent sg = new Container2.MarkedContent();
            sg.setOperator(PaintOperator.create(OperandFactory.of(9, "AUTO")));
            sg.setElement(currentElement);
            currentGroup().add(sg);
        }
    }

    /**
     * Joins the text of every TextString among the items and skips other attachments; TextString
     * "ab", a non-text item and TextString "c" give "abc", and an empty list gives an empty
     * string.
     */
    private static String joinText(GenericList<Attachment> items) {
        TextBuilder sb = new TextBuilder();
        Iterator et = items.getEnumerator();
        try {
            while (et.hasNext()) {
                TextString txt = TypeConverter.as((Attachment) et.next(), TextString.class);
                if (txt != null)
                    sb.append(txt.getText());
            }
        } finally {
            // The enumerator is disposed only when it implements Disposable, and this happens even
            // when reading an item throws.
            if (TypeConverter.is(et, Disposable.class))
                ((Disposable) et).dispose();
        }

        return sb.toString();
    }

    /**
     * Takes the block's own text when it is a TextString; otherwise it takes the text of its first
     * content item, which the cast requires to be a TextString.
     */
    private static String getTextValue(Dictionary block) {
        String optionText;

        if (TypeConverter.is(block, TextString.class)) {
            optionText = ((TextString) block).getText();
        } else {
            TextString ts = (TextString) block.getContent().get_Item(0);
            optionText = ts.getText();
        }

        return optionText;
    }

    /**
     * Follows first children down from the root until it reaches a ContentNode, then returns the
     * text of that node's first area. A null child ends the walk with an empty string, and a
     * NullPointerException from any lookup is caught and also gives an empty string.
     */
    private static String findSelectedText(RootNode root) {
        Element subform = (Element) root.getChildNodes().get_Item(0);
        try {
            while (subform != null && !TypeConverter
                    .is(subform, ContentNode.class))
                subform = (Element) ((ParentNode) subform).getChildNodes().get_Item(0);

            if (subform != null)
                return getTextValue((Dictionary) ((ContentNode) subform).getAreas().get_Item(0));

            return Strings.EMPTY;
        } catch (NullPointerException e) {
            return Strings.EMPTY;
        }
    }

    /**
     * An option counts as default only when SELECTED is present and equals 149; a missing key
     * means it is not a default option.
     */
    private static boolean isDefaultOption(Element subform) {
        return subform.containsKey(PdfKeys.SELECTED)
                && TypeConverter.unbox(subform.get(PdfKeys.SELECTED), int.class) == 149;
    }

    @Override
    protected void renderContent(ContentNode cn) {
        // While image data is being collected, each content node that starts with text already
        // buffered begins a new line: the element is marked multiline and a newline goes in first,
        // so nodes "AB" and "CD" yield "AB\nCD".
        if (collectingText) {
            // Correct last ImageData
            if (textBuffer.getLength() != 0) {
                TypeConverter.as(currentElement, ImageData.class).setMultiline(true);
                textBuffer.appendChar('\n');
            }
        }

        super.renderContent(cn);
    }

    @Override
    protected void renderText(TextString ts) {
        // During image-data collection the text is buffered instead of drawn.
        if (collectingText) {
            textBuffer.append(ts.getText());
        } else
            super.renderText(ts);
    }

    @Override
    protected void renderGroup(GroupNode node, GenericList<Element> children) {
        // typed groups are only rendered when they are options of a combobox

        if (node.containsKey(PdfKeys.FIELD_TYPE)) {
            // The item text comes from the first child's subtree, and the same group is then
            // rendered as that option's appearance.
            if (TypeConverter.unbox(node.get(PdfKeys.FIELD_TYPE), int.class) == 235
                    && TypeConverter.is(currentElement, ComboBoxField.class)) {
                addComboItem(node, findSelectedText((RootNode) children.get_Item(0)));
                addOptionChild((Element) node, children);
            }
        } else {
            super.renderGroup(node, children);
        }
    }

    /**
     * Dispatches on FIELD_TYPE to open, fill or finish a field, and falls back to plain block
     * rendering; any block without a field code is just rendered by Container2.
     */
    @Override
    protected void renderBlock(Dictionary block) {
        // The layout box comes from the running offsetX and cursor Y and the block size, all
        // scaled by 1/1000, and is shifted by the baseline shift; originY is its vertical centre,
        // so top 10 and height 4 give 12.
        LayoutResult ld = new LayoutResult(offsetX / 1000.0F, cursor.getY() / 1000.0F, block.getWidth() / 1000.0F, block.getHeight() / 1000.0F);
        Transform draw = new Transform();
        draw.translate(0, block.getBaselineShift() / 1000.0F);
        draw.offsetBy(ld.getLocation()).apply(ld);
        float originY = ld.getTop() + ld.getHeight() / 2;

        // The block's element id decides below whether the block continues the open field or
        // starts a new one.
        String prevName = getElementId((Element) block);
        RenderState state = createRenderState(getBlockStyle(block), ld.getLocation());

        try {
            if (block.containsKey(PdfKeys.FIELD_TYPE)) {
                int op = TypeConverter.unbox(block.get(PdfKeys.FIELD_TYPE), int.class);
                // Code 39 closes the current field without creating anything.
                if (op == 39) {
                    currentElement = null;
                    currentOperator = op;
                } else if (op != 214 && op != 235) {
                    // A new element is created only when none is open or the open one has a
                    // different id, so consecutive blocks that share an id all feed the same
                    // field.
                    if (currentElement == null || !Strings.areEqual(currentElement.getId(), prevName)) {
                        createElement(
                                op,
                                computeBounds(block).copy(),
                                computeSize(block).copy(),
                                createFontInfo(block),
                                getElementName(block),
                                originY,
                                state);

                        // Stamping the id here lets the next block with the same id match the open
                        // field.
                        if (currentElement != null)
                            currentElement.setId(prevName);
                    }
                } else {
                    // For a combobox option block the item text comes from the first child: a
                    // Dictionary gives its own text, and an ObjectArray is followed to its
                    // target's root and searched. If the child is neither, the item text stays
                    // empty.
                    if (op == 235 && TypeConverter.is(currentElement, ComboBoxField.class)) {
                        // set combobox value
                        String currentValue = "";
                        Dictionary d = TypeConverter.as(block.children.get_Item(0), Dictionary.class);
                        if (d != null)
                            currentValue = getTextValue(d);
                        ObjectArray array = TypeConverter.as(block.children.get_Item(0), ObjectArray.class);
                        if (array != null)
                            currentValue = findSelectedText(((ObjectReference) array.getTarget()).getRoot());

                        addComboItem(block, currentValue);
                    }
                }
            }

            // When VALUE_FROM_TEXT equals 149, the joined child text becomes a text box's value or
            // a button's caption, depending on the open field code.
            if (block.containsKey(PdfKeys.VALUE_FROM_TEXT)
                    && TypeConverter.unbox(block.get(PdfKeys.VALUE_FROM_TEXT),
                    int.class) == 149) {
                switch (currentOperator) {
                    case 209:
                        TextBoxField tb =
                                TypeConverter.as(currentElement, TextBoxField.class);
                        if (tb != null)
                            tb.setValue(joinText(block.children));
                        break;
                    case 212:
                        ButtonField btn =
                                TypeConverter.as(currentElement, ButtonField.class);
                        if (btn != null)
                            btn.setText(joinText(block.children));
                        break;
                    default:
                        break;
                }
            }

            // An explicit VALUE applies only to text strings and text boxes; it is set after the
            // text-derived value, so it wins when both are present.
            if (block.containsKey(PdfKeys.VALUE)) {
                switch (currentOperator) {
                    case 208:
                        TextStringField ts = TypeConverter.as(currentElement, TextStringField.class);
                        if (ts != null)
                            ts.setValue(block.get(PdfKeys.VALUE).toString());
                        break;
                    case 209:
                        TextBoxField tb = TypeConverter.as(currentElement, TextBoxField.class);
                        if (tb != null)
                            tb.setValue(block.get(PdfKeys.VALUE).toString());
                        break;
                    default:
                        break;
                }
            }

            // The default-option flag also marks text strings and text boxes as selected.
            if (isDefaultOption(block))
                switch (currentOperator) {
                    case 208:
                        TextStringField ts = TypeConverter.as(currentElement, TextStringField.class);
                        if (ts != null)
                            ts.setSelected(true);
                        break;
                    case 209:
                        TextBoxField tb = TypeConverter.as(currentElement, TextBoxField.class);
                        if (tb != null)
                            tb.setSelected(true);
                        break;
                    default:
                        break;
                }

            // Codes 214 and 212 with an open field have their children rendered as that field's
            // appearance.
            if (block.containsKey(PdfKeys.FIELD_TYPE)
                    && (TypeConverter.unbox(block.get(PdfKeys.FIELD_TYPE), int.class) == 214
                    || TypeConverter.unbox(block.get(PdfKeys.FIELD_TYPE),
                    int.class) == 212)
                    && currentElement != null) {
                // render the field's content into a group of its own

                pushGroup();

                // The origin is zeroed so the appearance is laid out relative to the field; the
                // saved cursor and offsetX come back afterwards.
                cursor.save();
                int savedX = offsetX;
                offsetX = 0;
                cursor.setY(0);

                super.renderBlock(block);

                if (currentElement != null)
                    currentElement.setAppearance(currentGroup());

                popGroup();
                cursor.restore();

                // Moves past the field: a saved offsetX of 5000 and a width of 2000 leave 7000.
                offsetX = savedX + block.getWidth();
                // The appearance group leaves the parent so it exists only on the field.
                if (currentElement != null)
                    currentGroup().remove(currentElement.getAppearance());

                // Closing the field lets the next block with a field code start a new one.
                currentElement = null;
                currentOperator = 39;
            } else if (block.containsKey(PdfKeys.FIELD_TYPE)
                    && TypeConverter.unbox(block.get(PdfKeys.FIELD_TYPE),
                    int.class) == 210) {
                // Options arrive during super.renderBlock below, through renderGroup or
                // renderBlock with code 235, and each calls addOptionChild while this combobox is
                // current.
                ComboBoxField combo = TypeConverter.as(currentElement, ComboBoxField.class);

                optionsGrouped = block.getBoolean(236);

                if (block.containsKey(238))
                    combo.setOpenOnSelect(block.getNumber(238));

                if (block.containsKey(239))
                    combo.setCommitOnDelay(block.getBoolean(239));

                // create option items
                optionCount = 0;
                // Counters restart for each combobox; maxOptionCount starts at 1 so a single
                // option does not trigger widening.
                maxOptionCount = 1;

                cursor.save();
                int savedX = offsetX;

                super.renderBlock(block);

                // reset size of combobox
                float newX = combo.getSize().getWidth();
                float newY = combo.getSize().getHeight();

                // For a list box in display mode 0, the height becomes the first option's Y plus
                // half of its height times the option count; Y 5, height 10 and 4 options give 5 +
                // 10*4/2 = 25.
                if (combo.isListBox() && combo.getDisplayMode() == 0) {
                    newY = ((ComboOption) combo.getOptions().get_Item(0)).getPosition().getY()
                            + ((ComboOption) combo.getOptions().get_Item(0)).getExtent()
                            .getHeight()
                            * combo.getOptions().size() / 2;
                }

                // Widening by 10 needs grouped options, plus either no selection with a first
                // option wider than the width minus 10 (width 100 and option 95 give 110), or more
                // than one block option in a row.
                if (optionsGrouped
                        && (combo.getSelectedIndex() == -1 && ((ComboOption) combo.getOptions()
                        .get_Item(0)).getExtent().getWidth() > combo.getSize()
                        .getWidth() - 10 || maxOptionCount > 1))
                    // expand combobox if combobox is small
                    newX = combo.getSize().getWidth() + 10;

                combo.setSize(new PaperSize(newX, newY));

                // With more than one item in the current group, the last item is cast to
                // GraphicsGroup and searched for its first path, whose first segment must exist.
                if (currentGroup().getCount() > 1) {
                    // move the options' path into a group of its own
                    // and give the combobox a new empty path

                    GraphicsGroup last = (GraphicsGroup) currentGroup().getItem(currentGroup().getCount() - 1);

                    StampLink sl = findFirstPath(last);
                    StampSegment lg = (StampSegment) sl.getItem(0);

                    // extract original content
                    lg.remove(lg.getItem(0));
                    // The segment's first item is swapped for a rectangle at the combobox bounds,
                    // and the fresh path below gets the same rectangle, so group g holds two paths
                    // covering the combobox.
                    lg.addRectangle(new LayoutResult(combo
                            .getBounds().getX(), combo
                            .getBounds().getY(), combo
                            .getBounds().getWidth(), combo
                            .getBounds().getHeight()));

                    // add sl to a group
                    GraphicsGroup g = new GraphicsGroup();
                    g.add((GraphicsItem) sl);
                    last.remove(sl);

                    // create new empty sl
                    StampLink al = new StampLink();
                    StampSegment lgNew = new StampSegment();
                    lgNew.addRectangle(new LayoutResult(combo
                            .getBounds().getX(), combo
                            .getBounds().getY(), combo
                            .getBounds().getWidth(), combo
                            .getBounds().getHeight()));

                    al.add(lgNew);
                    g.add(al);

                    // assign new sl to combo
                    combo.setAppearance(g);
                }

                // The cursor is restored, offsetX moves past the block width, and the combobox is
                // closed.
                cursor.restore();
                offsetX = savedX + block.getWidth();
                currentElement = null;
                currentOperator = 39;

            } else if (block.containsKey(PdfKeys.FIELD_TYPE)
                    && TypeConverter.unbox(block.get(PdfKeys.FIELD_TYPE),
                    int.class) == 235) {
                // Adds the drawn option for a code 235 block; its item text was already added
                // through addComboItem above.
                addOptionChild((Element) block, null);
            } else if (block.containsKey(PdfKeys.FIELD_TYPE)
                    && TypeConverter.unbox(block.get(PdfKeys.FIELD_TYPE),
                    int.class) == 207) {
                // image data is contained as plain unmarked text

                collectingText = true;
                super.renderBlock(block);
                collectingText = false;

                ImageData ida = TypeConverter.as(currentElement, ImageData.class);
                if (ida != null)
                    ida.setData(textBuffer.toString());

                textBuffer.setLength(0);

                currentElement = null;
                currentOperator = 39;
            } else
                super.renderBlock(block);
        } finally {
            // endBlock runs on every exit path, including exceptions.
            endBlock();
        }
    }

    /**
     * Searches two levels. For each item in order, the direct StampLink items of a nested
     * GraphicsGroup come first, then the item itself if it is a StampLink. Deeper paths are not
     * found, and null means none was found.
     */
    private StampLink findFirstPath(GraphicsGroup g) {
        for (int i = 0; i < g.getCount(); i++) {
            GraphicsGroup ig = TypeConverter.as(g.getItem(i), GraphicsGroup.class);
            if (ig != null) {
                for (int ji = 0; ji < ig.getCount(); ji++) {
                    StampLink psl = TypeConverter.as(ig.getItem(ji),
                            StampLink.class);
                    if (psl != null)
                        return psl;
                }
            }
            StampLink sl = TypeConverter.as(g.getItem(i), StampLink.class);
            if (sl != null)
                return sl;
        }

        return null;
    }

    /**
     * Appends item text to the open combobox, creating the list on first use, and turns the
     * "@{EMPTY_VALUE}" placeholder into an empty item. A default option selects the new item, so
     * with two items already present the index becomes 2; nothing happens when no combobox is
     * open.
     */
    private void addComboItem(Element oblock, String text) {
        ComboBoxField cb = TypeConverter.as(currentElement, ComboBoxField.class);
        if (cb != null) {
            if (cb.getItems() == null)
                cb.setItems(new GenericList<String>());

            if (Strings.areEqual("@{EMPTY_VALUE}", text))
                text = Strings.EMPTY;

            cb.getItems().addItem(text);

            if (isDefaultOption(oblock))
                cb.setSelectedIndex(cb.getItems().size() - 1);
        }
    }

    /**
     * Creates a ComboOption at the combobox position plus the running offsets scaled by 1/1000,
     * sized from the option element, and renders the option's content into a pushed group that
     * becomes its appearance.
     */
    private void addOptionChild(Element oblock, GenericList<Element> children) {
        // an option is rendered either as a block or as a group
        ComboBoxField combo = ((ComboBoxField) currentElement);

        ComboOption sg = new ComboOption(
                new PageSize(combo.getPosition().getX() + offsetX / 1000.0F, combo.getPosition().getY() + cursor.getY() / 1000.0F),
                new PaperSize(oblock.getWidth() / 1000.0F, oblock.getHeight() / 1000.0F),
                isDefaultOption(oblock));

        sg.setValue(oblock.get(PdfKeys.OPTION_VALUE));

        currentGroup().add(sg);

        pushGroup();

        // Block options count up and raise maxOptionCount; group options toggle optionCount and
        // leave maxOptionCount unchanged.
        if (TypeConverter.is(oblock, Dictionary.class)) {
            super.renderBlock((Dictionary) oblock);
            optionCount++;
            if (optionCount > maxOptionCount)
                maxOptionCount = optionCount;
        } else {
            super.renderGroup((GroupNode) oblock, children);
            if (optionCount > 0) {
                optionCount = 0;
            } else
                optionCount++;
        }

        // The option group gets a pure translation of its existing offset plus the combobox
        // position, so offset (1,2) and position (10,20) give (11,22).
        currentGroup().setTransform(new Transform(1, 0, 0, 1, currentGroup().getTransform().getOffsetX() + combo.getPosition().getX(), currentGroup().getTransform()
                .getOffsetY() + combo.getPosition().getY()));

        sg.setAppearance(currentGroup());

        if (currentElement != null) {
            combo.addOption(sg);


            float newX = combo.getSize().getWidth();

            // Widens by 10 only for grouped options when the selected index equals the last
            // option's index, this option is wider than the width minus 10, and the display mode
            // is below 2.
            if (optionsGrouped && combo.getSelectedIndex() == combo.getOptions().size() - 1
                    && sg.getExtent().getWidth() > combo.getSize().getWidth() - 10 && combo.getDisplayMode() < 2)
                // expand combobox if combobox is small
                newX += 10;

            float newY = combo.getSize().getHeight();

            combo.setSize(new PaperSize(newX, newY));

            // The group is popped and removed from the parent, so the option's content exists only
            // as its appearance.
            popGroup();
            currentGroup().remove(sg.getAppearance());
        } else
            throw new PdfException(
                    "Option must have Combobox parent");
    }

}
