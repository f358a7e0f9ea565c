/*
 * Fills content controls from their XML data bindings. A stack of controls holds the working
 * state: the constructor pushes the root, and every method works on the control on top. applyValue
 * writes the first bound node's text into a bound control according to its type. refreshContent
 * rebuilds an unbound control from its own stored state. Group content goes to prepareRepeats,
 * which counts dirty subsections and drives processRepeats, processLevel and processContainer to
 * clone the repeated block and rewrite each nested binding XPath with that copy's position.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.belvovio.watermark.internal.util.Base64Codec;
import com.belvovio.watermark.internal.util.Charset2;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.CultureScope;
import com.belvovio.watermark.internal.util.DateParser;
import com.belvovio.watermark.internal.util.DateValue;
import com.belvovio.watermark.internal.util.ImageFormatDetector;
import com.belvovio.watermark.internal.util.MemoryStream;
import com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Match;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

final class SdtContentUpdater {
    private ObjectStack sdtStack = new ObjectStack();
    private HashMap cache = new HashMap<>();

    SdtContentUpdater(ContentControl rootSdt) {
        sdtStack.push(rootSdt);
    }

    /**
     * Returns true when the control has no binding or its value was applied. Returns false when
     * the binding is invalid, the bound node has element children or empty text, or the type is
     * not handled. Only types 4, 5, 6, 10, 11, 12, 13 and 14 take part.
     */
    final boolean applyValue() throws Exception {
        if (currentSdt().getConfiguration() == null) {
            return true;
        }

        if (!currentSdt().getConfiguration().isValid()) {
            return false;
        }

        switch (currentSdt().getSdtType()) {
            case 4:
            case 5:
            case 6:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                // Group content is expanded as a repeating section instead of receiving a single
                // value.
                if (currentSdt().isGroupContent()) {
                    return prepareRepeats();
                } else {
                    List nodeList = currentSdt().getConfiguration().getNodes(currentSdt().getTarget());
                    if (nodeList.size() > 0) {
                        Node result = (Node) nodeList.get(0);
                        Node value = result;
                        Node node = result;
                        boolean isComplex = false;
                        {
                            NodeList nodes = node.getChildNodes();
                            for (int i = 0; i < nodes.getLength(); i++) {
                                // Node type 1 is Node.ELEMENT_NODE, so any element child marks the
                                // node as complex and nothing is inserted.
                                if (nodes.item(i).getNodeType() == 1) {
                                    isComplex = true;
                                    break;
                                }
                            }
                        }

                        if (isComplex) {
                            return false;
                        } else {
                            String nodeValue = value.getTextContent();
                            if (StringUtil.isNotEmpty(nodeValue)) {
                                switch (currentSdt().getSdtType()) {
                                    case 4:
                                    case 5: {
                                        DropDownControl control = (DropDownControl) currentSdt().getTypeDefinition();
                                        DropDownData listItems = control.getListItems();
                                        // If findIndex finds the bound text, that item's display
                                        // text is shown, the item is removed from the list and the
                                        // selection is cleared.
                                        int itemIndex = listItems.findIndex(nodeValue);

                                        if (itemIndex >= 0) {
                                            insertText(listItems.getItem(itemIndex).getDisplayText());
                                            listItems.remove(listItems.getItem(itemIndex));
                                            listItems.setSelectedItem(null);
                                            return true;
                                        } else {
                                            // When the text matches no item, the existing content
                                            // is kept only if the text equals the list's current
                                            // value and the control already has children; either
                                            // way the result is true.
                                            boolean allowContentOverride = StringHelper.equals(listItems.getCurrentValue(), nodeValue) && currentSdt().getChildNodes().getCount() > 0;
                                            if (!allowContentOverride) {
                                                insertText(nodeValue);
                                            }
                                            return true;
                                        }
                                    }
                                    case 6:
                                        return insertDate(nodeValue);
                                    case 10: {
                                        // Every character outside the Base64 alphabet, such as the
                                        // line breaks in wrapped data, is stripped before the
                                        // length is counted. For example, a cleaned length of 10
                                        // gives extra 2, so two '=' are appended to reach 12.
                                        StringBuilder sb = new StringBuilder(new Regex("[^A-Za-z0-9+/=]").replaceAll(nodeValue, ""));
                                        // Pad the Base64 text to a multiple of four characters.
                                        int extra = sb.length() % 4;
                                        if (extra != 0) {
                                            ColorUtils.appendRepeated(sb, '=', 4 - extra);
                                        }

                                        byte[] bytes = Base64Codec.decode(sb.toString());
                                        int type = ImageFormatDetector.detectFormat(bytes);
                                        // When detectFormat returns 0 the data is rejected.
                                        // Otherwise the image goes into the AutoShape found by
                                        // getChild(18, 0, true), and a control without one also
                                        // returns false.
                                        if (type == 0) {
                                            return false;
                                        } else {
                                            MemoryStream bitmap = new MemoryStream(bytes);

                                            AutoShape shape = (AutoShape) currentSdt().getChild(18, 0, true);
                                            if (shape != null) {
                                                shape.getImageFormat().setImageStream(bitmap);
                                                return true;
                                            } else {
                                                return false;
                                            }
                                        }
                                    }
                                    case 11: {
                                        // The text is encoded with the default charset and probed
                                        // with FormatMapper.readDocument. Load format 62 inserts
                                        // the text as it is, 255 fails, and any other format is
                                        // loaded as a WordDocument from the same stream and
                                        // inserted as content.
                                        MemoryStream docStream = new MemoryStream(Charset2.getDefault().getBytes(nodeValue));
                                        Document2 doc = FormatMapper.readDocument(docStream);
                                        if (doc.getLoadFormat() == 62) {
                                            insertText(nodeValue);
                                        } else if (doc.getLoadFormat() == 255) {
                                            return false;
                                        } else {
                                            WordDocument wordDoc = new WordDocument(docStream);
                                            FieldFactory.insertDocument(currentSdt(), wordDoc, true);
                                        }
                                        return true;
                                    }
                                    case 12: {
                                        insertText(nodeValue);
                                        return true;
                                    }
                                    case 13: {
                                        {
                                            String s = nodeValue;
                                            SdtContentUpdater thisObj = this;
                                            // Only the exact, case-sensitive strings "1" and
                                            // "true" check the box; anything else, including
                                            // "TRUE" or "0", unchecks it.
                                            currentSdt().setChecked((("1").equals(s) || ("true").equals(s)));
                                        }
                                        return true;
                                    }
                                    // Type 14 ends up here unless it is group content, so a bound
                                    // non-group control of that type returns false.
                                    default:
                                        return false;
                                }
                            } else {
                                return false;
                            }
                        }
                    } else {
                        // With no bound nodes, an empty-state binding restores the content through
                        // refreshListItems and counts as applied; otherwise the switch breaks and
                        // false is returned.
                        if (currentSdt().getConfiguration().isEmptyState()) {
                            refreshListItems();
                            return true;
                        }
                    }
                }
                break;
        }

        return false;
    }

    /**
     * Runs only for controls without a binding. Drop-down types insert the selected item's display
     * text, the date type formats the stored full date, and type 13 passes the control to
     * TableLayout.insertCheckBox; other types are left unchanged.
     */
    final void refreshContent() {
        if (currentSdt().getConfiguration() != null) {
            return;
        }

        switch (currentSdt().getSdtType()) {
            case 4:
            case 5: {
                SdtContentUpdater thisObj = this;
                DropDownData items = currentSdt().getListItems();
                if (items.getSelectedItem() != null) {
                    // A selected item means real content, so the placeholder flag is cleared
                    // before the text is inserted.
                    currentSdt().isShowingPlaceholderText(false);
                    {
                        ContentControl ctrl = currentSdt();
                        thisObj = this;
                        FieldFactory.insertNode(ctrl, new RtfTextRun(currentSdt().getTarget(), items.getSelectedItem().getDisplayText()), true);
                    }
                }
            }
            break;
            case 6: {
                SdtContentUpdater thisObj = this;
                {
                    DateControl dt = (DateControl) currentSdt().getTypeDefinition();
                    if (dt.isDatePresent()) {
                        // When formatLocale returns an empty string no scope is entered, and the
                        // same flag guards the exit in finally, so enter and exit stay paired even
                        // if formatting throws.
                        String cultureString = BooleanParser.formatLocale(currentSdt().getDateDisplayLocale(), true);
                        boolean shouldRestoreCult = StringUtil.isNotEmpty(cultureString);
                        try {
                            // Format the date under the control's display culture.
                            if (shouldRestoreCult) {
                                CultureScope.enter(cultureString);
                            }
                            // A full date equal to NULL_DATE inserts no formatted text;
                            // refreshListItems runs instead.
                            if (!DateValue.isEqual(currentSdt().getFullDate(), DateValue.NULL_DATE)) {
                                String insertedText = RtfFontNameResolver.formatDate(currentSdt().getFullDate(), currentSdt().getDateDisplayFormat(), currentSdt().getDateDisplayLocale());
                                FieldFactory.insertNode(currentSdt(), new RtfTextRun(currentSdt().getTarget(), normalizeLineBreaks(insertedText)), true);
                            } else {
                                refreshListItems();
                            }
                        } finally {
                            if (shouldRestoreCult) {
                                CultureScope.exit();
                            }
                        }
                    }
                }
            }
            break;
            case 13: {
                TableLayout.insertCheckBox(currentSdt());
            }
            break;
        }
    }

    private void insertText(String text) {
        FieldFactory.insertNode(currentSdt(), new RtfTextRun(currentSdt().getTarget(), normalizeLineBreaks(text)), true);
    }

    private boolean insertDate(String nodeValue) {
        String cultureString = BooleanParser.formatLocale(currentSdt().getDateDisplayLocale(), true);
        boolean shouldRestoreCult = StringUtil.isNotEmpty(cultureString);
        try {
            if (shouldRestoreCult) {
                CultureScope.enter(cultureString);
            }
            // The "AM/PM" token in the display format becomes "tt" before the parsed date is
            // formatted.
            String displayFormat = Regex.replaceWithOptions(currentSdt().getDateDisplayFormat(), "AM/PM", "tt", 66);
            DateValue date = DateParser.parse(nodeValue);
            String formatted;
            // A parse result equal to NULL_DATE inserts the original text unchanged, so the method
            // returns true for unparsed dates too.
            if (DateValue.isEqual(date, DateValue.NULL_DATE)) {
                formatted = nodeValue;
            } else {
                formatted = date.getDateTime().toString(displayFormat);
            }
            FieldFactory.insertNode(currentSdt(), new RtfTextRun(currentSdt().getTarget(), normalizeLineBreaks(formatted)), true);
        } finally {
            if (shouldRestoreCult) {
                CultureScope.exit();
            }
        }
        return true;
    }

    /**
     * Acts only on level-1 controls that have a binding and are not showing placeholder text. It
     * clears the control's children, then inserts in order each child node of the binding's type-3
     * child, cast to Body.
     */
    private void refreshListItems() {
        if (currentSdt().getLevel() != 1) {
            return;
        }

        if (currentSdt().getBinding() == null || currentSdt().isShowingPlaceholderText()) {
            return;
        }

        {
            Body appCtx = (Body) currentSdt().getBinding().getChild(3, 0, true);
            currentSdt().removeAllChildren();
            NodeCollection nodes = appCtx.getChildNodes();
            for (RtfNode node : (NodeCollection<RtfNode>) nodes) {
                FieldFactory.insertNode(currentSdt(), node, true);
            }
        }
    }

    /**
     * Repeats applyValue's binding checks because processLevel calls this method directly. It
     * counts the direct child sections that are dirty, leaving out any whose own child sections
     * include group content with a binding. It then starts processRepeats with that count, the
     * number of bound nodes and the binding XPath, which serves as the base path for index
     * rewriting.
     */
    private boolean prepareRepeats() throws Exception {
        if (currentSdt().getConfiguration() == null) {
            return true;
        }

        if (!currentSdt().getConfiguration().isValid()) {
            return false;
        }

        {
            SdtContentUpdater thisObj = this;
            int dirtyCount = 0;
            Iterable<ContentControl> oSdt = (Iterable<ContentControl>) currentSdt().getChildren(28, false);
            for (ContentControl sdt : oSdt) {
                ContentControl sdtTemp = sdt;
                if (sdtTemp.isDirty()) {
                    dirtyCount++;
                    boolean skipCurrentSdt = false;

                    {
                        for (ContentControl sdt2 : (Iterable<ContentControl>) sdtTemp.getChildren(28, false)) {
                            ContentControl sdtTemp2;
                            if ((sdtTemp2 = sdt2).isGroupContent() && sdtTemp2.getConfiguration() != null) {
                                skipCurrentSdt = true;
                            }
                        }
                    }
                    if (skipCurrentSdt) {
                        dirtyCount--;
                    }
                }
            }

            int dirtyCnt = dirtyCount;
            DataBinding cfg = currentSdt().getConfiguration();
            thisObj = this;
            int nodeCount = cfg.getNodes(currentSdt().getTarget()).size();
            java.lang.String path = currentSdt().getConfiguration().getXPath();
            return processRepeats(new RepeatContext(dirtyCnt, nodeCount, path));
        }
    }

    /**
     * Returns true at once when the repeating-section definition reports it is finished. Otherwise
     * each direct child section is pushed, expanded by processLevel if dirty or given its value by
     * applyValue if not, and then popped. Afterwards the definition is marked updated.
     */
    private boolean processRepeats(RepeatContext ctx) throws Exception {
        RepeatingSectionControl repeatSdt;
        if ((repeatSdt = (RepeatingSectionControl) currentSdt().getTypeDefinition()).isFinished()) {
            return true;
        }

        {
            NodeCollection subsections = currentSdt().getChildren(28, false);
            for (ContentControl sdt : (Iterable<ContentControl>) subsections) {
                sdtStack.push(sdt);
                if (currentSdt().isDirty()) {
                    processLevel(ctx);
                } else {
                    applyValue();
                }
                sdtStack.pop();
            }
        }

        repeatSdt.setUpdated(true);
        return true;
    }

    /**
     * Walks down through dirty child sections. isStopHandle stays true only while no child was
     * dirty or group content; in that case this control is the innermost dirty section and its
     * container is repeated. Level 2 takes the type-8 child, level 3 the type-6 child and level 4
     * does nothing; any other level throws IllegalStateException.
     */
    private void processLevel(RepeatContext ctx) throws Exception {
        boolean isStopHandle = true;
        for (ContentControl sdt : (Iterable<ContentControl>) currentSdt().getChildren(28, false)) {
            {
                ContentControl sdt2 = sdt;
                sdtStack.push(sdt2);
                if (currentSdt().isDirty()) {
                    processLevel(ctx);
                    isStopHandle = false;
                } else if (currentSdt().isGroupContent()) {
                    if (currentSdt().getConfiguration() != null) {
                        prepareRepeats();
                    } else {
                        processRepeats(ctx);
                    }
                    isStopHandle = false;
                } else {
                    sdtStack.pop();
                }
                if (!isStopHandle) {
                    sdtStack.pop();
                }
            }
        }

        if (isStopHandle) {
            switch (currentSdt().getLevel()) {
                case 2:
                    BlockElement block = (BlockElement) currentSdt().getChild(8, 0, true);
                    processContainer(block, ctx);
                    break;
                case 3:
                    BlockElement row = (BlockElement) currentSdt().getChild(6, 0, true);
                    processContainer(row, ctx);
                    break;
                case 4:
                    break;
                default:
                    throw new java.lang.IllegalStateException("Unexpected SDT level.");
            }
        }
    }

    /**
     * Stores a deep clone of the original with setCurrent, processes the original, then, once the
     * index has reached the minimum count, inserts copies up to the maximum. For example, starting
     * at index 0 with a minimum of 1 and a maximum of 3, the original gets position 1, then j runs
     * through 1 and 2, and the two copies get positions 2 and 3 in their binding XPaths.
     */
    private void processContainer(BlockElement node, RepeatContext ctx) throws Exception {
        ctx.setCurrent((BlockElement) node.cloneNode(true));
        processNode(ctx, node);
        if (ctx.getIndex() >= ctx.getMinCount()) {
            for (int j = ctx.getIndex(); j < ctx.getMaxCount(); j++) {
                BlockElement copy = (BlockElement) ctx.getTemplate().cloneNode(true);
                processNode(ctx, copy);
                FieldFactory.insertBlock(currentSdt(), copy, false);
            }
        }
    }

    /**
     * Level 2 processes the block's content controls directly, and level 3 treats the block as a
     * Row and processes each cell. The index still advances by one for every node processed here,
     * even at level 4.
     */
    private void processNode(RepeatContext ctx, BlockElement node) throws Exception {
        switch (currentSdt().getLevel()) {
            case 2:
                processChildren(node, ctx);
                break;
            case 3: {
                Iterator iterator = ((Row) node).getCells().iterator();
                while (iterator.hasNext()) {
                    processChildren((CellContent) iterator.next(), ctx);
                }
                break;
            }
            case 4:
                break;
            default:
                throw new java.lang.IllegalStateException("Unexpected SDT level.");
        }
        ctx.setIndex(ctx.getIndex() + 1);
    }

    private void processChildren(BlockElement node, RepeatContext ctx) throws Exception {
        // Processes every content control that getChildren(28, true) returns, then also passes the
        // node's getChildOfType(28) result to processSdt when it is non-null and not dirty.
        NodeCollection nodes = node.getChildren(28, true);
        for (int i = 0; i < nodes.getCount(); i++) {
            processSdt((ContentControl) nodes.nodeAt(i), ctx);
        }

        ContentControl sdt;
        if ((sdt = (ContentControl) node.getChildOfType(28)) != null) {
            if (!sdt.isDirty()) {
                processSdt(sdt, ctx);
            }
        }
    }

    /**
     * Points a nested binding at the current repeat position, which is index + 1 because XPath
     * positions start at 1; controls without a valid binding are skipped. For a base of /root/item
     * at index 2, /root/item[1]/name becomes /root/item[3]/name by replacing the bracketed number.
     * A path that starts with the base, ignoring case, and either ends there or continues with '/'
     * gets [3] inserted, so /root/item/name becomes /root/item[3]/name, while /root/items is left
     * alone.
     */
    private void processSdt(ContentControl sdt, RepeatContext ctx) throws Exception {
        String basePath = ctx.getBasePath();
        Regex ret = new Regex(Regex.escape(basePath) + "\\[(\\d+)\\].*", 66);
        if (sdt.getConfiguration() == null || !sdt.getConfiguration().isValid()) {
            return;
        }

        String xpath = sdt.getConfiguration().getXPath();
        String insertion = java.lang.Integer.toString(ctx.getIndex() + 1);
        Match grp;
        if ((grp = ret.match(xpath)).isSuccess()) {
            Match m = grp;
            {
                String currentIndex = m.getValue();
                String of = StringHelper.removeRange(currentIndex, m.getGroups().get(1).getIndex(), m.getGroups().get(1).getLength());
                sdt.getConfiguration().setXPath(StringHelper.insertAt(of, m.getGroups().get(1).getIndex(), insertion));
            }
            applyValue();
        } else if (xpath.length() >= basePath.length() && StringUtil.equalsIgnoreCase(xpath.substring(0, 0 + basePath.length()), basePath)) {
            if (xpath.length() == basePath.length() || xpath.charAt(basePath.length()) == '/') {
                sdt.getConfiguration().setXPath(StringHelper.insertAt(xpath, basePath.length(), "[" + insertion + "]"));
                applyValue();
            }
        }
    }

    /**
     * CR_LF is replaced before CR and LF, because replacing either single character first would
     * split a CR LF pair into two breaks instead of one.
     */
    private static String normalizeLineBreaks(String value) {
        String crlf = value.replace(BreakType.CR_LF, BreakType.LINE_BREAK);
        String cr = crlf.replace(BreakType.CR, BreakType.LINE_BREAK);
        String lf = cr.replace(BreakType.LF, BreakType.LINE_BREAK);
        return lf;
    }

    /**
     * Returns the top of the stack without removing it; because the constructor pushes the root, a
     * new updater always has one.
     */
    private ContentControl currentSdt() {
        return (ContentControl) sdtStack.peek();
    }
}
