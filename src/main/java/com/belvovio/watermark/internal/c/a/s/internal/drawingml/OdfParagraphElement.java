/*
 * Reads and writes one OpenDocument text element that holds inline mixed content: four optional
 * text attributes plus an ordered list of child elements (spans, links, bookmarks, notes, fields,
 * drawing shapes, presentation placeholders) and the text runs between them. parseContent walks an
 * XmlReader, passes each recognised child to its own reader-taking constructor and stores it with
 * its qualified name. writeElement later replays that list in the same order. createElement,
 * reached through the resolver factory, appends a new empty child by name. Every switch here keys
 * on a name's position in the shared ELEMENT_NAMES table, so those positions and the case numbers
 * must change together.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * Built either from a reader, which parses at once, or empty, to be filled through the setter and
 * the resolver. Children are kept as name/object pairs rather than typed fields, so their document
 * order is held in one list.
 */
public class OdfParagraphElement extends XmlElementBase {
    /**
     * Value of the text:style-name attribute. Null means the attribute was absent, and
     * writeElement then leaves it out. It is the only attribute with a public getter and setter
     * here.
     */
    private String styleName;
    /**
     * Value of the text:class-names attribute, stored exactly as read; it is not split into
     * separate names here. Null when absent.
     */
    private String classNames;
    /**
     * Value of the text:cond-style-name attribute, stored as read. Null when absent, in which case
     * it is not written.
     */
    private String condStyleName;
    /**
     * Value of the text:id attribute, stored as read. Null when absent, in which case it is not
     * written.
     */
    private String elementId;
    /**
     * Ordered mixed content. Each entry pairs a qualified name such as "text:span" with either a
     * parsed child object or a String (text runs under "_TEXT" and the sheet-name child).
     * writeElement chooses its output by the stored name, not by the object's class, so the name
     * and the object's type must agree.
     */
    private ResizableList<ColorChoice2> children;
    /**
     * Factory created in initDelegates and handed out by getResolver. It lets outside code add a
     * child by qualified name without seeing the private createElement.
     */
    private ColorChoice2.ElementFactory resolver;

    /**
     * Expects the reader to stand on this element's start tag. It reads the attributes first, then
     * steps through the content until the matching end tag, appending one entry to children per
     * recognised child element or text node. Unrecognised elements are skipped whole and are not
     * kept.
     */
    @Override
    protected void parseContent(XmlReader rd) {
        // Captured while the reader is still on the element itself. It is the loop's only stop
        // test: the loop ends at an end-element node whose qualified name equals this one, for
        // example "text:p" closing a "text:p".
        String name = rd.getName();
        // Attributes have to be read before the content, because the reader visits them in place
        // on the start tag. parseAttributes leaves the reader back on the element so the empty
        // test below applies to the element and not to an attribute.
        parseAttributes(rd);
        // A self-closing element has no end tag and no content. Returning here keeps the loop from
        // searching for an end tag that does not exist. The attributes read above are kept, and
        // children stays as initDefaults left it.
        if (rd.isEmptyElement()) {
            return;
        }
        // True only right after an unknown element has been skipped. It tells the loop test not to
        // advance the reader again, so the node that skipping landed on is examined rather than
        // stepped over.
        boolean skip = false;

        // After skipping an unknown element the reader already stands on the next node.
        // Node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element.
        while ((skip && !rd.isEof() || rd.hasNext()) && !(rd.getNodeType() == 15 && StringHelper.equals(rd.getName(), name))) {
            // Cleared at the start of each pass so the next test advances normally, unless this
            // pass skips another unknown element.
            skip = false;
            // Only element nodes reach the dispatch below. Node types other than element and the
            // three text kinds tested further down are passed over without being stored, so they
            // are not written back.
            if (rd.getNodeType() == 1) {
                // The key is rebuilt from the node's prefix and local name, so matching depends on
                // the prefix text used in the document. Prefix "text" with local name "span" gives
                // "text:span", index 4. The same element bound to a different prefix string
                // matches nothing and goes to the default branch.
                switch (ELEMENT_NAMES.indexOf(StringHelper.concatAll(rd.getPrefix(), ":", rd.getLocalName()))) {
                    // Each element case hands the reader to the child's constructor, which reads
                    // that child's content, and stores the result with the canonical name. That
                    // name leads writeElement and createElement to the case with the same number.
                    case 0: {
                        SpaceElement el = new SpaceElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "s"), el));
                        break;
                    }
                    case 1: {
                        TextTabRef el = new TextTabRef(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "tab"), el));
                        break;
                    }
                    case 2: {
                        ContainerElement el = new ContainerElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "line-break"), el));
                        break;
                    }
                    case 3: {
                        PlainElement el = new PlainElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "soft-page-break"), el));
                        break;
                    }
                    case 4: {
                        Span el = new Span(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "span"), el));
                        break;
                    }
                    // "text:a" is index 5, while "draw:a" further down is index 33. The prefix
                    // alone keeps the two apart, in reading and in writing.
                    case 5: {
                        TextLink el = new TextLink(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "a"), el));
                        break;
                    }
                    case 6: {
                        NamedRefParser el = new NamedRefParser(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "bookmark"), el));
                        break;
                    }
                    case 7: {
                        TextNameElement el = new TextNameElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "bookmark-start"), el));
                        break;
                    }
                    case 8: {
                        NamedEntryParser el = new NamedEntryParser(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "bookmark-end"), el));
                        break;
                    }
                    case 9: {
                        NameReference el = new NameReference(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "reference-mark"), el));
                        break;
                    }
                    case 10: {
                        ReferenceMarkEnd el = new ReferenceMarkEnd(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "reference-mark-start"), el));
                        break;
                    }
                    case 11: {
                        ReferenceMarkStart el = new ReferenceMarkStart(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "reference-mark-end"), el));
                        break;
                    }
                    case 12: {
                        Note el = new Note(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "note"), el));
                        break;
                    }
                    case 13: {
                        Ruby el = new Ruby(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "ruby"), el));
                        break;
                    }
                    // Index 14 is the only child in the "office" prefix, and writeElement writes
                    // it back under that prefix.
                    case 14: {
                        AnnotationElement2 el = new AnnotationElement2(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("office:", "annotation"), el));
                        break;
                    }
                    // Indices 16 to 33 are drawing children. All of them use the "draw" prefix
                    // except index 31, which uses "dr3d".
                    case 15: {
                        ChangeIdParser el = new ChangeIdParser(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "change-marks"), el));
                        break;
                    }
                    case 16: {
                        RectElement el = new RectElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "rect"), el));
                        break;
                    }
                    case 17: {
                        DrawLineElement el = new DrawLineElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "line"), el));
                        break;
                    }
                    case 18: {
                        PolylineElement2 el = new PolylineElement2(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "polyline"), el));
                        break;
                    }
                    case 19: {
                        PolygonElement el = new PolygonElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "polygon"), el));
                        break;
                    }
                    case 20: {
                        RegularPolygonElement el = new RegularPolygonElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "regular-polygon"), el));
                        break;
                    }
                    case 21: {
                        PathElement2 el = new PathElement2(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "path"), el));
                        break;
                    }
                    case 22: {
                        CircleElement el = new CircleElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "circle"), el));
                        break;
                    }
                    // Several shape kinds are stored under their own names even when they share a
                    // family of classes. The stored name alone decides the tag written back.
                    case 23: {
                        EllipseElement el = new EllipseElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "ellipse"), el));
                        break;
                    }
                    case 24: {
                        GroupShape el = new GroupShape(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "g"), el));
                        break;
                    }
                    case 25: {
                        DrawPageElement2 el = new DrawPageElement2(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "page-thumbnail"), el));
                        break;
                    }
                    case 26: {
                        DrawFrameElement el = new DrawFrameElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "frame"), el));
                        break;
                    }
                    case 27: {
                        MeasureElement el = new MeasureElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "measure"), el));
                        break;
                    }
                    case 28: {
                        CaptionElement el = new CaptionElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "caption"), el));
                        break;
                    }
                    case 29: {
                        ConnectorElement el = new ConnectorElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "connector"), el));
                        break;
                    }
                    case 30: {
                        ControlElement el = new ControlElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "control"), el));
                        break;
                    }
                    case 31: {
                        SceneElement el = new SceneElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("dr3d:", "scene"), el));
                        break;
                    }
                    case 32: {
                        CustomShapeElement el = new CustomShapeElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "custom-shape"), el));
                        break;
                    }
                    case 33: {
                        FrameElement el = new FrameElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("draw:", "a"), el));
                        break;
                    }
                    // Indices 34 onward are text-field children. Each name maps to exactly one
                    // class here, and createElement and writeElement must use that same class for
                    // the name.
                    case 34: {
                        DateElement el = new DateElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "date"), el));
                        break;
                    }
                    case 35: {
                        TimeFieldElement2 el = new TimeFieldElement2(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "time"), el));
                        break;
                    }
                    case 36: {
                        NumberedLevelStyle el = new NumberedLevelStyle(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "page-number"), el));
                        break;
                    }
                    case 37: {
                        PageContinuation el = new PageContinuation(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "page-continuation"), el));
                        break;
                    }
                    // Indices 38 to 52 are the sender fields. Each case still goes through its own
                    // constructor so that child's content is read, not skipped.
                    case 38: {
                        TextFixedVariantC el = new TextFixedVariantC(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sender-firstname"), el));
                        break;
                    }
                    case 39: {
                        SenderLastName el = new SenderLastName(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sender-lastname"), el));
                        break;
                    }
                    case 40: {
                        TextDateField el = new TextDateField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sender-initials"), el));
                        break;
                    }
                    case 41: {
                        TextTitleField el = new TextTitleField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sender-title"), el));
                        break;
                    }
                    case 42: {
                        TextTimeField el = new TextTimeField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sender-position"), el));
                        break;
                    }
                    case 43: {
                        TextFixed el = new TextFixed(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sender-email"), el));
                        break;
                    }
                    case 44: {
                        SenderPrivatePhone el = new SenderPrivatePhone(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sender-phone-private"), el));
                        break;
                    }
                    case 45: {
                        TextFixedVariantB el = new TextFixedVariantB(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sender-fax"), el));
                        break;
                    }
                    case 46: {
                        TextFixedElementB el = new TextFixedElementB(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sender-company"), el));
                        break;
                    }
                    case 47: {
                        TextFixedElement2 el = new TextFixedElement2(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sender-phone-work"), el));
                        break;
                    }
                    case 48: {
                        TextFileNameField el = new TextFileNameField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sender-street"), el));
                        break;
                    }
                    case 49: {
                        FixedTextField2 el = new FixedTextField2(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sender-city"), el));
                        break;
                    }
                    case 50: {
                        TextCreationDateField el = new TextCreationDateField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sender-postal-code"), el));
                        break;
                    }
                    case 51: {
                        TextFixedElementC el = new TextFixedElementC(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sender-country"), el));
                        break;
                    }
                    // TextAuthorNameField serves indices 52, 53, 54, 70 and 78. Only the stored
                    // name tells these children apart when they are written, so that name must not
                    // be changed after parsing.
                    case 52: {
                        TextAuthorNameField el = new TextAuthorNameField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sender-state-or-province"), el));
                        break;
                    }
                    case 53: {
                        TextAuthorNameField el = new TextAuthorNameField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "author-name"), el));
                        break;
                    }
                    case 54: {
                        TextAuthorNameField el = new TextAuthorNameField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "author-initials"), el));
                        break;
                    }
                    case 55: {
                        IndexTitleLevel el = new IndexTitleLevel(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "chapter"), el));
                        break;
                    }
                    case 56: {
                        FixedDisplayField el = new FixedDisplayField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "file-name"), el));
                        break;
                    }
                    case 57: {
                        TextDisplayElement el = new TextDisplayElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "template-name"), el));
                        break;
                    }
                    // The only element child stored as a plain string. hasNext moves to the node
                    // after the start tag, and that node's value is stored without checking that
                    // it is text. The next loop pass then reaches the sheet-name end tag, which is
                    // neither a stop (its name differs) nor a stored node type, so it is passed
                    // over.
                    case 58: {
                        rd.hasNext();
                        String el = rd.getValue();
                        children.addItem(ColorChoice2.ofText(StringHelper.concatAll("text:", "sheet-name"), el));
                        break;
                    }
                    case 59: {
                        CellValue el = new CellValue(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "variable-set"), el));
                        break;
                    }
                    // Indices 59 to 66 are variable, user-field, sequence, expression and input
                    // fields, each read by its own constructor.
                    case 60: {
                        TextNamedField el = new TextNamedField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "variable-get"), el));
                        break;
                    }
                    case 61: {
                        VariableDeclaration el = new VariableDeclaration(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "variable-input"), el));
                        break;
                    }
                    case 62: {
                        UserFieldGet el = new UserFieldGet(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "user-field-get"), el));
                        break;
                    }
                    case 63: {
                        TextNamedDeclaration el = new TextNamedDeclaration(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "user-field-input"), el));
                        break;
                    }
                    case 64: {
                        NumberSequenceField el = new NumberSequenceField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sequence"), el));
                        break;
                    }
                    case 65: {
                        ExpressionField el = new ExpressionField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "expression"), el));
                        break;
                    }
                    case 66: {
                        DescriptionElement el = new DescriptionElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "text-input"), el));
                        break;
                    }
                    case 67: {
                        FixedTextField el = new FixedTextField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "initial-creator"), el));
                        break;
                    }
                    case 68: {
                        DateFieldElement el = new DateFieldElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "creation-date"), el));
                        break;
                    }
                    case 69: {
                        TimeFieldElement el = new TimeFieldElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "creation-time"), el));
                        break;
                    }
                    case 70: {
                        TextAuthorNameField el = new TextAuthorNameField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "description"), el));
                        break;
                    }
                    case 71: {
                        TextValueField el = new TextValueField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "user-defined"), el));
                        break;
                    }
                    case 72: {
                        TimeField2 el = new TimeField2(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "print-time"), el));
                        break;
                    }
                    // Indices 67 to 89 are document-information and statistics fields. Each keeps
                    // its own stored name even where class names look alike.
                    case 73: {
                        DateField el = new DateField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "print-date"), el));
                        break;
                    }
                    case 74: {
                        FixedIndicator el = new FixedIndicator(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "printed-by"), el));
                        break;
                    }
                    case 75: {
                        FixedTextElement el = new FixedTextElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "title"), el));
                        break;
                    }
                    case 76: {
                        TextFixed2 el = new TextFixed2(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "subject"), el));
                        break;
                    }
                    case 77: {
                        FixedTextItem el = new FixedTextItem(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "keywords"), el));
                        break;
                    }
                    case 78: {
                        TextAuthorNameField el = new TextAuthorNameField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "editing-cycles"), el));
                        break;
                    }
                    case 79: {
                        TimeField el = new TimeField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "editing-duration"), el));
                        break;
                    }
                    case 80: {
                        ModificationTime el = new ModificationTime(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "modification-time"), el));
                        break;
                    }
                    case 81: {
                        ModificationDate el = new ModificationDate(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "modification-date"), el));
                        break;
                    }
                    case 82: {
                        FixedFieldElement el = new FixedFieldElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "creator"), el));
                        break;
                    }
                    case 83: {
                        NumberFormatSpec el = new NumberFormatSpec(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "page-count"), el));
                        break;
                    }
                    case 84: {
                        NumberFormatStyle el = new NumberFormatStyle(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "paragraph-count"), el));
                        break;
                    }
                    case 85: {
                        NumberingStyle el = new NumberingStyle(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "word-count"), el));
                        break;
                    }
                    case 86: {
                        NumberFormatElement4 el = new NumberFormatElement4(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "character-count"), el));
                        break;
                    }
                    case 87: {
                        NumberFormat2 el = new NumberFormat2(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "table-count"), el));
                        break;
                    }
                    case 88: {
                        ImageCount el = new ImageCount(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "image-count"), el));
                        break;
                    }
                    case 89: {
                        NumberFormatElement5 el = new NumberFormatElement5(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "object-count"), el));
                        break;
                    }
                    // Indices 90 to 94 are database fields, and 95 and 96 are page-variable
                    // fields.
                    case 90: {
                        TextDatabaseDisplay el = new TextDatabaseDisplay(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "database-display"), el));
                        break;
                    }
                    case 91: {
                        TextDatabaseNext el = new TextDatabaseNext(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "database-next"), el));
                        break;
                    }
                    case 92: {
                        DatabaseRowSelectElement el = new DatabaseRowSelectElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "database-row-select"), el));
                        break;
                    }
                    case 93: {
                        DatabaseTableElement el = new DatabaseTableElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "database-row-number"), el));
                        break;
                    }
                    case 94: {
                        ConnectionResource el = new ConnectionResource(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "database-name"), el));
                        break;
                    }
                    case 95: {
                        PageAdjustOptions el = new PageAdjustOptions(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "page-variable-set"), el));
                        break;
                    }
                    case 96: {
                        NumberFormatStyle2 el = new NumberFormatStyle2(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "page-variable-get"), el));
                        break;
                    }
                    case 97: {
                        PlaceholderElement2 el = new PlaceholderElement2(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "placeholder"), el));
                        break;
                    }
                    case 98: {
                        ConditionalTextElement el = new ConditionalTextElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "conditional-text"), el));
                        break;
                    }
                    case 99: {
                        ConditionalStringValue el = new ConditionalStringValue(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "hidden-text"), el));
                        break;
                    }
                    case 100: {
                        ReferenceFormatElement el = new ReferenceFormatElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "reference-ref"), el));
                        break;
                    }
                    case 101: {
                        ReferenceParser2 el = new ReferenceParser2(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "bookmark-ref"), el));
                        break;
                    }
                    case 102: {
                        NoteRef el = new NoteRef(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "note-ref"), el));
                        break;
                    }
                    case 103: {
                        ReferenceField el = new ReferenceField(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "sequence-ref"), el));
                        break;
                    }
                    case 104: {
                        Script el = new Script(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "script"), el));
                        break;
                    }
                    case 105: {
                        EventListenerSet el = new EventListenerSet(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "execute-macro"), el));
                        break;
                    }
                    case 106: {
                        ConditionalText el = new ConditionalText(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "hidden-paragraph"), el));
                        break;
                    }
                    case 107: {
                        ConnectionName el = new ConnectionName(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "dde-connection"), el));
                        break;
                    }
                    // "text:measure" is index 108, while "draw:measure" is index 27. As with the
                    // two "a" elements, the prefix decides which class reads the content and which
                    // tag is written back.
                    case 108: {
                        TextKindElement el = new TextKindElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "measure"), el));
                        break;
                    }
                    case 109: {
                        TextFormula el = new TextFormula(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "table-formula"), el));
                        break;
                    }
                    // Indices 110 to 119 are table-of-contents, user-index, alphabetical-index and
                    // bibliography marks.
                    case 110: {
                        TextHeading el = new TextHeading(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "toc-mark-start"), el));
                        break;
                    }
                    case 111: {
                        TextReference el = new TextReference(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "toc-mark-end"), el));
                        break;
                    }
                    case 112: {
                        TocMark el = new TocMark(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "toc-mark"), el));
                        break;
                    }
                    case 113: {
                        IndexBookmarkNamedMark el = new IndexBookmarkNamedMark(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "user-index-mark-start"), el));
                        break;
                    }
                    case 114: {
                        IndexBookmarkMark el = new IndexBookmarkMark(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "user-index-mark-end"), el));
                        break;
                    }
                    case 115: {
                        IndexTitleTemplate2 el = new IndexTitleTemplate2(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "user-index-mark"), el));
                        break;
                    }
                    case 116: {
                        IndexEntry2 el = new IndexEntry2(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "alphabetical-index-mark-start"), el));
                        break;
                    }
                    case 117: {
                        AlphabeticalIndexMarkEnd el = new AlphabeticalIndexMarkEnd(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "alphabetical-index-mark-end"), el));
                        break;
                    }
                    case 118: {
                        IndexEntry el = new IndexEntry(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "alphabetical-index-mark"), el));
                        break;
                    }
                    case 119: {
                        BibliographySource el = new BibliographySource(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("text:", "bibliography-mark"), el));
                        break;
                    }
                    // Indices 120 to 122 are the three "presentation" children, the last of the
                    // element names. Anything at 123 or above is not an element case.
                    case 120: {
                        PresentationHeader el = new PresentationHeader(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("presentation:", "header"), el));
                        break;
                    }
                    case 121: {
                        EmptyElement el = new EmptyElement(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("presentation:", "footer"), el));
                        break;
                    }
                    case 122: {
                        EmptyElementParser el = new EmptyElementParser(rd);
                        children.addItem(ColorChoice2.of(StringHelper.concatAll("presentation:", "date-time"), el));
                        break;
                    }
                    // Reached for names missing from the table. It is also reached for table
                    // entries 123 to 127, which have no element case here, so an element literally
                    // named "text:style-name" is skipped too. Since the key always contains a
                    // colon, it can never equal "_TEXT".
                    default:
                        // The unknown element and everything inside it are dropped. They are not
                        // stored, so writeElement does not reproduce them.
                        rd.skipCurrent();
                        skip = true;
                }
            } else if (rd.getNodeType() == 3 || rd.getNodeType() == 13 || rd.getNodeType() == 14) {
                // Stored under "_TEXT", table index 127, which is the case writeElement uses to
                // write raw text.
                String text = rd.getValue();
                children.addItem(ColorChoice2.ofText("_TEXT", text));
            }
        }
    }

    /**
     * Walks every attribute on the current start tag and copies the four known ones into fields.
     * Any other attribute is read past and dropped, so it is not written back.
     */
    private void parseAttributes(XmlReader rd) {
        // nextAttribute moves the reader onto each attribute in turn and returns false after the
        // last one. That is why the reader must be moved back to the element afterwards.
        while (rd.nextAttribute()) {
            // Namespace declarations, that is attributes with prefix "xmlns", are neither stored
            // nor looked up.
            if ("xmlns".equals(rd.getPrefix())) {
                continue;
            }

            // Unlike the element lookup, this uses the attribute's full name as read. For example,
            // "text:style-name" gives 123. An attribute whose name matches no case falls out of
            // the switch with no effect, and that includes element names such as "text:span".
            switch (ELEMENT_NAMES.indexOf(rd.getName())) {
                case 123: {
                    styleName = rd.getValue();
                    break;
                }
                case 124: {
                    classNames = rd.getValue();
                    break;
                }
                case 125: {
                    condStyleName = rd.getValue();
                    break;
                }
                case 126: {
                    elementId = rd.getValue();
                    break;
                }
            }
        }

        // This moves the reader from the attribute list back to the element, so that parseContent
        // tests the element itself for being empty and then reads its content from the start.
        rd.moveToElement();
    }

    /**
     * Builds the object from a reader positioned on the element's start tag, handing it to the
     * base class's reader-based setup.
     */
    public OdfParagraphElement(XmlReader rd) {
        initFromReader(rd);
    }

    /**
     * Builds an empty object through the base class's empty setup. Attributes start as null and
     * are filled by the setter or left out on write.
     */
    public OdfParagraphElement() {
        initEmpty();
    }

    /**
     * Creates the children list. parseContent and createElement both append to it without a null
     * check, so it must exist before either runs.
     */
    @Override
    protected void initDefaults() {
        // A new list per instance, so two objects never share their content list.
        children = new ResizableList<ColorChoice2>();
    }

    /**
     * Builds the factory stored in resolver. It is an anonymous inner class, so it is tied to this
     * instance and its children.
     */
    @Override
    protected void initDelegates() {
        resolver = new ColorChoice2.ElementFactory() {

            @Override
            public String getDelegateId() {
                // Returns a fixed identifier string for this factory. It does not change between
                // instances.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData.AddMixedContentElementInternal(System.String)";
            }


            @Override
            public ColorChoice2 createElement(String name) {
                // Forwards to the private createElement. A child created through the factory is
                // appended to this object's children and is returned to the caller to fill in.
                return OdfParagraphElement.this.createElement(name);
            }
        };
    }

    /**
     * Empty: an object built without a reader needs no state beyond initDefaults and
     * initDelegates.
     */
    @Override
    protected void initEmptyState() {
    }


    /**
     * Writes the start tag under the given namespace and local name, then the non-null attributes
     * in a fixed order (style-name, class-names, cond-style-name, id), then every child in list
     * order, then the end tag. The element's own name comes from the caller, because this object
     * does not store it.
     */
    @Override
    public void writeElement(String ns, XmlWriter wr, String localName) {
        // Must come before any attribute write, because the attributes that follow are attached to
        // this start tag.
        wr.writeStartElement(ns, localName, null);
        // Only null leaves an attribute out. An empty string is still passed to the writer as a
        // value.
        if (styleName != null) {
            wr.writeAttributeString("text:style-name", styleName);
        }

        if (classNames != null) {
            wr.writeAttributeString("text:class-names", classNames);
        }

        if (condStyleName != null) {
            wr.writeAttributeString("text:cond-style-name", condStyleName);
        }

        if (elementId != null) {
            wr.writeAttributeString("text:id", elementId);
        }

        // Iterates the list in insertion order, which is document order after parsing and call
        // order after createElement. Text runs and elements are therefore written interleaved
        // exactly as stored.
        Iterator<ColorChoice2> __enum = children.getEnumerator();
        try {
            while (__enum.hasNext()) {
                ColorChoice2 item = __enum.next();
                // Dispatches on the stored name, using the same indices as parsing. Example: a
                // child created as "text:span" maps to 4 and is written by Span as "text"/"span".
                // A name with no case here, including 123 to 126, is written as nothing.
                switch (ELEMENT_NAMES.indexOf(item.getName())) {
                    // Each case casts to the class that the matching parse and create cases store
                    // under that name. Storing a different object type under the name makes this
                    // cast throw ClassCastException.
                    case 0: {
                        ((SpaceElement) item.getElement()).writeElement("text", wr, "s");
                        break;
                    }
                    case 1: {
                        ((TextTabRef) item.getElement()).writeElement("text", wr, "tab");
                        break;
                    }
                    case 2: {
                        ((ContainerElement) item.getElement()).writeElement("text", wr, "line-break");
                        break;
                    }
                    case 3: {
                        ((PlainElement) item.getElement()).writeElement("text", wr, "soft-page-break");
                        break;
                    }
                    case 4: {
                        ((Span) item.getElement()).writeElement("text", wr, "span");
                        break;
                    }
                    case 5: {
                        ((TextLink) item.getElement()).writeElement("text", wr, "a");
                        break;
                    }
                    case 6: {
                        ((NamedRefParser) item.getElement()).writeElement("text", wr, "bookmark");
                        break;
                    }
                    case 7: {
                        ((TextNameElement) item.getElement()).writeElement("text", wr, "bookmark-start");
                        break;
                    }
                    case 8: {
                        ((NamedEntryParser) item.getElement()).writeElement("text", wr, "bookmark-end");
                        break;
                    }
                    case 9: {
                        ((NameReference) item.getElement()).writeElement("text", wr, "reference-mark");
                        break;
                    }
                    case 10: {
                        ((ReferenceMarkEnd) item.getElement()).writeElement("text", wr, "reference-mark-start");
                        break;
                    }
                    case 11: {
                        ((ReferenceMarkStart) item.getElement()).writeElement("text", wr, "reference-mark-end");
                        break;
                    }
                    case 12: {
                        ((Note) item.getElement()).writeElement("text", wr, "note");
                        break;
                    }
                    case 13: {
                        ((Ruby) item.getElement()).writeElement("text", wr, "ruby");
                        break;
                    }
                    // Writes under the "office" prefix, matching the "office:annotation" name that
                    // was read.
                    case 14: {
                        ((AnnotationElement2) item.getElement()).writeElement("office", wr, "annotation");
                        break;
                    }
                    case 15: {
                        ((ChangeIdParser) item.getElement()).writeElement("text", wr, "change-marks");
                        break;
                    }
                    // Cases 16 to 33 write drawing children under "draw", except case 31, which
                    // uses "dr3d". The prefix string must match the one in the stored name, or a
                    // re-read will not find the case.
                    case 16: {
                        ((RectElement) item.getElement()).writeElement("draw", wr, "rect");
                        break;
                    }
                    case 17: {
                        ((DrawLineElement) item.getElement()).writeElement("draw", wr, "line");
                        break;
                    }
                    case 18: {
                        ((PolylineElement2) item.getElement()).writeElement("draw", wr, "polyline");
                        break;
                    }
                    case 19: {
                        ((PolygonElement) item.getElement()).writeElement("draw", wr, "polygon");
                        break;
                    }
                    case 20: {
                        ((RegularPolygonElement) item.getElement()).writeElement("draw", wr, "regular-polygon");
                        break;
                    }
                    case 21: {
                        ((PathElement2) item.getElement()).writeElement("draw", wr, "path");
                        break;
                    }
                    case 22: {
                        ((CircleElement) item.getElement()).writeElement("draw", wr, "circle");
                        break;
                    }
                    case 23: {
                        ((EllipseElement) item.getElement()).writeElement("draw", wr, "ellipse");
                        break;
                    }
                    case 24: {
                        ((GroupShape) item.getElement()).writeElement("draw", wr, "g");
                        break;
                    }
                    case 25: {
                        ((DrawPageElement2) item.getElement()).writeElement("draw", wr, "page-thumbnail");
                        break;
                    }
                    case 26: {
                        ((DrawFrameElement) item.getElement()).writeElement("draw", wr, "frame");
                        break;
                    }
                    // Case 27 writes "draw"/"measure", while case 108 writes "text"/"measure". The
                    // two are kept apart by the stored prefix.
                    case 27: {
                        ((MeasureElement) item.getElement()).writeElement("draw", wr, "measure");
                        break;
                    }
                    case 28: {
                        ((CaptionElement) item.getElement()).writeElement("draw", wr, "caption");
                        break;
                    }
                    case 29: {
                        ((ConnectorElement) item.getElement()).writeElement("draw", wr, "connector");
                        break;
                    }
                    case 30: {
                        ((ControlElement) item.getElement()).writeElement("draw", wr, "control");
                        break;
                    }
                    case 31: {
                        ((SceneElement) item.getElement()).writeElement("dr3d", wr, "scene");
                        break;
                    }
                    case 32: {
                        ((CustomShapeElement) item.getElement()).writeElement("draw", wr, "custom-shape");
                        break;
                    }
                    case 33: {
                        ((FrameElement) item.getElement()).writeElement("draw", wr, "a");
                        break;
                    }
                    case 34: {
                        ((DateElement) item.getElement()).writeElement("text", wr, "date");
                        break;
                    }
                    case 35: {
                        ((TimeFieldElement2) item.getElement()).writeElement("text", wr, "time");
                        break;
                    }
                    case 36: {
                        ((NumberedLevelStyle) item.getElement()).writeElement("text", wr, "page-number");
                        break;
                    }
                    case 37: {
                        ((PageContinuation) item.getElement()).writeElement("text", wr, "page-continuation");
                        break;
                    }
                    case 38: {
                        ((TextFixedVariantC) item.getElement()).writeElement("text", wr, "sender-firstname");
                        break;
                    }
                    case 39: {
                        ((SenderLastName) item.getElement()).writeElement("text", wr, "sender-lastname");
                        break;
                    }
                    case 40: {
                        ((TextDateField) item.getElement()).writeElement("text", wr, "sender-initials");
                        break;
                    }
                    case 41: {
                        ((TextTitleField) item.getElement()).writeElement("text", wr, "sender-title");
                        break;
                    }
                    case 42: {
                        ((TextTimeField) item.getElement()).writeElement("text", wr, "sender-position");
                        break;
                    }
                    case 43: {
                        ((TextFixed) item.getElement()).writeElement("text", wr, "sender-email");
                        break;
                    }
                    case 44: {
                        ((SenderPrivatePhone) item.getElement()).writeElement("text", wr, "sender-phone-private");
                        break;
                    }
                    case 45: {
                        ((TextFixedVariantB) item.getElement()).writeElement("text", wr, "sender-fax");
                        break;
                    }
                    case 46: {
                        ((TextFixedElementB) item.getElement()).writeElement("text", wr, "sender-company");
                        break;
                    }
                    case 47: {
                        ((TextFixedElement2) item.getElement()).writeElement("text", wr, "sender-phone-work");
                        break;
                    }
                    case 48: {
                        ((TextFileNameField) item.getElement()).writeElement("text", wr, "sender-street");
                        break;
                    }
                    case 49: {
                        ((FixedTextField2) item.getElement()).writeElement("text", wr, "sender-city");
                        break;
                    }
                    case 50: {
                        ((TextCreationDateField) item.getElement()).writeElement("text", wr, "sender-postal-code");
                        break;
                    }
                    case 51: {
                        ((TextFixedElementC) item.getElement()).writeElement("text", wr, "sender-country");
                        break;
                    }
                    case 52: {
                        ((TextAuthorNameField) item.getElement()).writeElement("text", wr, "sender-state-or-province");
                        break;
                    }
                    // Cases 52, 53, 54, 70 and 78 all cast to TextAuthorNameField. Only the case
                    // number taken from the stored name decides which tag is written.
                    case 53: {
                        ((TextAuthorNameField) item.getElement()).writeElement("text", wr, "author-name");
                        break;
                    }
                    case 54: {
                        ((TextAuthorNameField) item.getElement()).writeElement("text", wr, "author-initials");
                        break;
                    }
                    case 55: {
                        ((IndexTitleLevel) item.getElement()).writeElement("text", wr, "chapter");
                        break;
                    }
                    case 56: {
                        ((FixedDisplayField) item.getElement()).writeElement("text", wr, "file-name");
                        break;
                    }
                    case 57: {
                        ((TextDisplayElement) item.getElement()).writeElement("text", wr, "template-name");
                        break;
                    }
                    // The sheet-name child holds a String rather than an element object, so it is
                    // written with the text-element helper instead of a child writeElement.
                    case 58: {
                        writeTextElement("text", wr, "sheet-name", (String) item.getElement(), false);
                        break;
                    }
                    case 59: {
                        ((CellValue) item.getElement()).writeElement("text", wr, "variable-set");
                        break;
                    }
                    case 60: {
                        ((TextNamedField) item.getElement()).writeElement("text", wr, "variable-get");
                        break;
                    }
                    case 61: {
                        ((VariableDeclaration) item.getElement()).writeElement("text", wr, "variable-input");
                        break;
                    }
                    case 62: {
                        ((UserFieldGet) item.getElement()).writeElement("text", wr, "user-field-get");
                        break;
                    }
                    case 63: {
                        ((TextNamedDeclaration) item.getElement()).writeElement("text", wr, "user-field-input");
                        break;
                    }
                    case 64: {
                        ((NumberSequenceField) item.getElement()).writeElement("text", wr, "sequence");
                        break;
                    }
                    case 65: {
                        ((ExpressionField) item.getElement()).writeElement("text", wr, "expression");
                        break;
                    }
                    case 66: {
                        ((DescriptionElement) item.getElement()).writeElement("text", wr, "text-input");
                        break;
                    }
                    case 67: {
                        ((FixedTextField) item.getElement()).writeElement("text", wr, "initial-creator");
                        break;
                    }
                    case 68: {
                        ((DateFieldElement) item.getElement()).writeElement("text", wr, "creation-date");
                        break;
                    }
                    case 69: {
                        ((TimeFieldElement) item.getElement()).writeElement("text", wr, "creation-time");
                        break;
                    }
                    case 70: {
                        ((TextAuthorNameField) item.getElement()).writeElement("text", wr, "description");
                        break;
                    }
                    case 71: {
                        ((TextValueField) item.getElement()).writeElement("text", wr, "user-defined");
                        break;
                    }
                    case 72: {
                        ((TimeField2) item.getElement()).writeElement("text", wr, "print-time");
                        break;
                    }
                    case 73: {
                        ((DateField) item.getElement()).writeElement("text", wr, "print-date");
                        break;
                    }
                    case 74: {
                        ((FixedIndicator) item.getElement()).writeElement("text", wr, "printed-by");
                        break;
                    }
                    case 75: {
                        ((FixedTextElement) item.getElement()).writeElement("text", wr, "title");
                        break;
                    }
                    case 76: {
                        ((TextFixed2) item.getElement()).writeElement("text", wr, "subject");
                        break;
                    }
                    case 77: {
                        ((FixedTextItem) item.getElement()).writeElement("text", wr, "keywords");
                        break;
                    }
                    case 78: {
                        ((TextAuthorNameField) item.getElement()).writeElement("text", wr, "editing-cycles");
                        break;
                    }
                    case 79: {
                        ((TimeField) item.getElement()).writeElement("text", wr, "editing-duration");
                        break;
                    }
                    case 80: {
                        ((ModificationTime) item.getElement()).writeElement("text", wr, "modification-time");
                        break;
                    }
                    case 81: {
                        ((ModificationDate) item.getElement()).writeElement("text", wr, "modification-date");
                        break;
                    }
                    case 82: {
                        ((FixedFieldElement) item.getElement()).writeElement("text", wr, "creator");
                        break;
                    }
                    case 83: {
                        ((NumberFormatSpec) item.getElement()).writeElement("text", wr, "page-count");
                        break;
                    }
                    case 84: {
                        ((NumberFormatStyle) item.getElement()).writeElement("text", wr, "paragraph-count");
                        break;
                    }
                    case 85: {
                        ((NumberingStyle) item.getElement()).writeElement("text", wr, "word-count");
                        break;
                    }
                    case 86: {
                        ((NumberFormatElement4) item.getElement()).writeElement("text", wr, "character-count");
                        break;
                    }
                    case 87: {
                        ((NumberFormat2) item.getElement()).writeElement("text", wr, "table-count");
                        break;
                    }
                    case 88: {
                        ((ImageCount) item.getElement()).writeElement("text", wr, "image-count");
                        break;
                    }
                    case 89: {
                        ((NumberFormatElement5) item.getElement()).writeElement("text", wr, "object-count");
                        break;
                    }
                    case 90: {
                        ((TextDatabaseDisplay) item.getElement()).writeElement("text", wr, "database-display");
                        break;
                    }
                    case 91: {
                        ((TextDatabaseNext) item.getElement()).writeElement("text", wr, "database-next");
                        break;
                    }
                    case 92: {
                        ((DatabaseRowSelectElement) item.getElement()).writeElement("text", wr, "database-row-select");
                        break;
                    }
                    case 93: {
                        ((DatabaseTableElement) item.getElement()).writeElement("text", wr, "database-row-number");
                        break;
                    }
                    case 94: {
                        ((ConnectionResource) item.getElement()).writeElement("text", wr, "database-name");
                        break;
                    }
                    case 95: {
                        ((PageAdjustOptions) item.getElement()).writeElement("text", wr, "page-variable-set");
                        break;
                    }
                    case 96: {
                        ((NumberFormatStyle2) item.getElement()).writeElement("text", wr, "page-variable-get");
                        break;
                    }
                    case 97: {
                        ((PlaceholderElement2) item.getElement()).writeElement("text", wr, "placeholder");
                        break;
                    }
                    case 98: {
                        ((ConditionalTextElement) item.getElement()).writeElement("text", wr, "conditional-text");
                        break;
                    }
                    case 99: {
                        ((ConditionalStringValue) item.getElement()).writeElement("text", wr, "hidden-text");
                        break;
                    }
                    case 100: {
                        ((ReferenceFormatElement) item.getElement()).writeElement("text", wr, "reference-ref");
                        break;
                    }
                    case 101: {
                        ((ReferenceParser2) item.getElement()).writeElement("text", wr, "bookmark-ref");
                        break;
                    }
                    case 102: {
                        ((NoteRef) item.getElement()).writeElement("text", wr, "note-ref");
                        break;
                    }
                    case 103: {
                        ((ReferenceField) item.getElement()).writeElement("text", wr, "sequence-ref");
                        break;
                    }
                    case 104: {
                        ((Script) item.getElement()).writeElement("text", wr, "script");
                        break;
                    }
                    case 105: {
                        ((EventListenerSet) item.getElement()).writeElement("text", wr, "execute-macro");
                        break;
                    }
                    case 106: {
                        ((ConditionalText) item.getElement()).writeElement("text", wr, "hidden-paragraph");
                        break;
                    }
                    case 107: {
                        ((ConnectionName) item.getElement()).writeElement("text", wr, "dde-connection");
                        break;
                    }
                    // Case 108 is the text-namespace measure field, distinct from the drawing
                    // measure in case 27.
                    case 108: {
                        ((TextKindElement) item.getElement()).writeElement("text", wr, "measure");
                        break;
                    }
                    case 109: {
                        ((TextFormula) item.getElement()).writeElement("text", wr, "table-formula");
                        break;
                    }
                    case 110: {
                        ((TextHeading) item.getElement()).writeElement("text", wr, "toc-mark-start");
                        break;
                    }
                    case 111: {
                        ((TextReference) item.getElement()).writeElement("text", wr, "toc-mark-end");
                        break;
                    }
                    case 112: {
                        ((TocMark) item.getElement()).writeElement("text", wr, "toc-mark");
                        break;
                    }
                    case 113: {
                        ((IndexBookmarkNamedMark) item.getElement()).writeElement("text", wr, "user-index-mark-start");
                        break;
                    }
                    case 114: {
                        ((IndexBookmarkMark) item.getElement()).writeElement("text", wr, "user-index-mark-end");
                        break;
                    }
                    case 115: {
                        ((IndexTitleTemplate2) item.getElement()).writeElement("text", wr, "user-index-mark");
                        break;
                    }
                    case 116: {
                        ((IndexEntry2) item.getElement()).writeElement("text", wr, "alphabetical-index-mark-start");
                        break;
                    }
                    case 117: {
                        ((AlphabeticalIndexMarkEnd) item.getElement()).writeElement("text", wr, "alphabetical-index-mark-end");
                        break;
                    }
                    case 118: {
                        ((IndexEntry) item.getElement()).writeElement("text", wr, "alphabetical-index-mark");
                        break;
                    }
                    case 119: {
                        ((BibliographySource) item.getElement()).writeElement("text", wr, "bibliography-mark");
                        break;
                    }
                    // Cases 120 to 122 write under the "presentation" prefix.
                    case 120: {
                        ((PresentationHeader) item.getElement()).writeElement("presentation", wr, "header");
                        break;
                    }
                    case 121: {
                        ((EmptyElement) item.getElement()).writeElement("presentation", wr, "footer");
                        break;
                    }
                    case 122: {
                        ((EmptyElementParser) item.getElement()).writeElement("presentation", wr, "date-time");
                        break;
                    }
                    // Index 127, the "_TEXT" marker, holds a String written as raw text with no
                    // surrounding tag.
                    case 127: {
                        wr.writeText((String) item.getElement());
                        break;
                    }
                }
            }
        }
        finally {
            // The enumerator is disposed only if it implements Disposable. The finally block runs
            // even when a child's writeElement or a cast throws.
            if (TypeUtils.isInstance(__enum, Disposable.class)) {
                ((Disposable) __enum).dispose();
            }
        }

        // Closes the start tag opened at the top. It is reached only if every child was written
        // without throwing.
        wr.writeEndElement();
    }

    /**
     * Gives callers the factory built in initDelegates. It is null if initDelegates has not run.
     */
    public final ColorChoice2.ElementFactory getResolver() {
        return resolver;
    }

    /**
     * Creates a default child for a qualified name, appends it to the end of children and returns
     * it. Example: "text:tab" maps to 1, so a new TextTabRef is stored under "text:tab" and later
     * written as "text"/"tab". Only indices 0 to 122 and 127 are accepted.
     */
    private ColorChoice2 createElement(String name) {
        ColorChoice2 child;
        switch (ELEMENT_NAMES.indexOf(name)) {
            // Each element case builds the child with its no-argument constructor and stores it
            // under the same canonical name that parseContent would use, so writeElement picks the
            // matching case.
            case 0: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "s"), new SpaceElement());
                break;
            }
            case 1: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "tab"), new TextTabRef());
                break;
            }
            case 2: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "line-break"), new ContainerElement());
                break;
            }
            case 3: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "soft-page-break"), new PlainElement());
                break;
            }
            case 4: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "span"), new Span());
                break;
            }
            case 5: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "a"), new TextLink());
                break;
            }
            case 6: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "bookmark"), new NamedRefParser());
                break;
            }
            case 7: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "bookmark-start"), new TextNameElement());
                break;
            }
            case 8: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "bookmark-end"), new NamedEntryParser());
                break;
            }
            case 9: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "reference-mark"), new NameReference());
                break;
            }
            case 10: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "reference-mark-start"), new ReferenceMarkEnd());
                break;
            }
            case 11: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "reference-mark-end"), new ReferenceMarkStart());
                break;
            }
            case 12: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "note"), new Note());
                break;
            }
            case 13: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "ruby"), new Ruby());
                break;
            }
            case 14: {
                child = ColorChoice2.of(StringHelper.concatAll("office:", "annotation"), new AnnotationElement2());
                break;
            }
            case 15: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "change-marks"), new ChangeIdParser());
                break;
            }
            case 16: {
                // Cases 16 to 33 create drawing children. Case 31 uses the "dr3d" prefix, and the
                // rest use "draw".
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "rect"), new RectElement());
                break;
            }
            case 17: {
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "line"), new DrawLineElement());
                break;
            }
            case 18: {
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "polyline"), new PolylineElement2());
                break;
            }
            case 19: {
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "polygon"), new PolygonElement());
                break;
            }
            case 20: {
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "regular-polygon"), new RegularPolygonElement());
                break;
            }
            case 21: {
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "path"), new PathElement2());
                break;
            }
            case 22: {
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "circle"), new CircleElement());
                break;
            }
            case 23: {
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "ellipse"), new EllipseElement());
                break;
            }
            case 24: {
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "g"), new GroupShape());
                break;
            }
            case 25: {
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "page-thumbnail"), new DrawPageElement2());
                break;
            }
            case 26: {
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "frame"), new DrawFrameElement());
                break;
            }
            case 27: {
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "measure"), new MeasureElement());
                break;
            }
            case 28: {
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "caption"), new CaptionElement());
                break;
            }
            case 29: {
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "connector"), new ConnectorElement());
                break;
            }
            case 30: {
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "control"), new ControlElement());
                break;
            }
            case 31: {
                child = ColorChoice2.of(StringHelper.concatAll("dr3d:", "scene"), new SceneElement());
                break;
            }
            case 32: {
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "custom-shape"), new CustomShapeElement());
                break;
            }
            case 33: {
                child = ColorChoice2.of(StringHelper.concatAll("draw:", "a"), new FrameElement());
                break;
            }
            case 34: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "date"), new DateElement());
                break;
            }
            case 35: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "time"), new TimeFieldElement2());
                break;
            }
            case 36: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "page-number"), new NumberedLevelStyle());
                break;
            }
            case 37: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "page-continuation"), new PageContinuation());
                break;
            }
            case 38: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sender-firstname"), new TextFixedVariantC());
                break;
            }
            case 39: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sender-lastname"), new SenderLastName());
                break;
            }
            case 40: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sender-initials"), new TextDateField());
                break;
            }
            case 41: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sender-title"), new TextTitleField());
                break;
            }
            case 42: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sender-position"), new TextTimeField());
                break;
            }
            case 43: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sender-email"), new TextFixed());
                break;
            }
            case 44: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sender-phone-private"), new SenderPrivatePhone());
                break;
            }
            case 45: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sender-fax"), new TextFixedVariantB());
                break;
            }
            case 46: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sender-company"), new TextFixedElementB());
                break;
            }
            case 47: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sender-phone-work"), new TextFixedElement2());
                break;
            }
            case 48: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sender-street"), new TextFileNameField());
                break;
            }
            case 49: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sender-city"), new FixedTextField2());
                break;
            }
            case 50: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sender-postal-code"), new TextCreationDateField());
                break;
            }
            case 51: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sender-country"), new TextFixedElementC());
                break;
            }
            case 52: {
                // As in parsing, cases 52, 53, 54, 70 and 78 all create a TextAuthorNameField. The
                // name stored in the pair keeps them apart.
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sender-state-or-province"), new TextAuthorNameField());
                break;
            }
            case 53: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "author-name"), new TextAuthorNameField());
                break;
            }
            case 54: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "author-initials"), new TextAuthorNameField());
                break;
            }
            case 55: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "chapter"), new IndexTitleLevel());
                break;
            }
            case 56: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "file-name"), new FixedDisplayField());
                break;
            }
            case 57: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "template-name"), new TextDisplayElement());
                break;
            }
            case 58: {
                // The sheet-name child starts as an empty string, not an object. Whoever holds the
                // returned pair supplies the value.
                child = ColorChoice2.ofText(StringHelper.concatAll("text:", "sheet-name"), StringHelper.empty);
                break;
            }
            case 59: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "variable-set"), new CellValue());
                break;
            }
            case 60: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "variable-get"), new TextNamedField());
                break;
            }
            case 61: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "variable-input"), new VariableDeclaration());
                break;
            }
            case 62: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "user-field-get"), new UserFieldGet());
                break;
            }
            case 63: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "user-field-input"), new TextNamedDeclaration());
                break;
            }
            case 64: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sequence"), new NumberSequenceField());
                break;
            }
            case 65: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "expression"), new ExpressionField());
                break;
            }
            case 66: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "text-input"), new DescriptionElement());
                break;
            }
            case 67: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "initial-creator"), new FixedTextField());
                break;
            }
            case 68: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "creation-date"), new DateFieldElement());
                break;
            }
            case 69: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "creation-time"), new TimeFieldElement());
                break;
            }
            case 70: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "description"), new TextAuthorNameField());
                break;
            }
            case 71: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "user-defined"), new TextValueField());
                break;
            }
            case 72: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "print-time"), new TimeField2());
                break;
            }
            case 73: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "print-date"), new DateField());
                break;
            }
            case 74: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "printed-by"), new FixedIndicator());
                break;
            }
            case 75: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "title"), new FixedTextElement());
                break;
            }
            case 76: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "subject"), new TextFixed2());
                break;
            }
            case 77: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "keywords"), new FixedTextItem());
                break;
            }
            case 78: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "editing-cycles"), new TextAuthorNameField());
                break;
            }
            case 79: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "editing-duration"), new TimeField());
                break;
            }
            case 80: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "modification-time"), new ModificationTime());
                break;
            }
            case 81: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "modification-date"), new ModificationDate());
                break;
            }
            case 82: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "creator"), new FixedFieldElement());
                break;
            }
            case 83: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "page-count"), new NumberFormatSpec());
                break;
            }
            case 84: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "paragraph-count"), new NumberFormatStyle());
                break;
            }
            case 85: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "word-count"), new NumberingStyle());
                break;
            }
            case 86: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "character-count"), new NumberFormatElement4());
                break;
            }
            case 87: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "table-count"), new NumberFormat2());
                break;
            }
            case 88: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "image-count"), new ImageCount());
                break;
            }
            case 89: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "object-count"), new NumberFormatElement5());
                break;
            }
            case 90: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "database-display"), new TextDatabaseDisplay());
                break;
            }
            case 91: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "database-next"), new TextDatabaseNext());
                break;
            }
            case 92: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "database-row-select"), new DatabaseRowSelectElement());
                break;
            }
            case 93: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "database-row-number"), new DatabaseTableElement());
                break;
            }
            case 94: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "database-name"), new ConnectionResource());
                break;
            }
            case 95: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "page-variable-set"), new PageAdjustOptions());
                break;
            }
            case 96: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "page-variable-get"), new NumberFormatStyle2());
                break;
            }
            case 97: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "placeholder"), new PlaceholderElement2());
                break;
            }
            case 98: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "conditional-text"), new ConditionalTextElement());
                break;
            }
            case 99: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "hidden-text"), new ConditionalStringValue());
                break;
            }
            case 100: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "reference-ref"), new ReferenceFormatElement());
                break;
            }
            case 101: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "bookmark-ref"), new ReferenceParser2());
                break;
            }
            case 102: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "note-ref"), new NoteRef());
                break;
            }
            case 103: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "sequence-ref"), new ReferenceField());
                break;
            }
            case 104: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "script"), new Script());
                break;
            }
            case 105: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "execute-macro"), new EventListenerSet());
                break;
            }
            case 106: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "hidden-paragraph"), new ConditionalText());
                break;
            }
            case 107: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "dde-connection"), new ConnectionName());
                break;
            }
            case 108: {
                // "text:measure" creates a TextKindElement, while "draw:measure" at case 27
                // creates a MeasureElement.
                child = ColorChoice2.of(StringHelper.concatAll("text:", "measure"), new TextKindElement());
                break;
            }
            case 109: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "table-formula"), new TextFormula());
                break;
            }
            case 110: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "toc-mark-start"), new TextHeading());
                break;
            }
            case 111: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "toc-mark-end"), new TextReference());
                break;
            }
            case 112: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "toc-mark"), new TocMark());
                break;
            }
            case 113: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "user-index-mark-start"), new IndexBookmarkNamedMark());
                break;
            }
            case 114: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "user-index-mark-end"), new IndexBookmarkMark());
                break;
            }
            case 115: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "user-index-mark"), new IndexTitleTemplate2());
                break;
            }
            case 116: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "alphabetical-index-mark-start"), new IndexEntry2());
                break;
            }
            case 117: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "alphabetical-index-mark-end"), new AlphabeticalIndexMarkEnd());
                break;
            }
            case 118: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "alphabetical-index-mark"), new IndexEntry());
                break;
            }
            case 119: {
                child = ColorChoice2.of(StringHelper.concatAll("text:", "bibliography-mark"), new BibliographySource());
                break;
            }
            case 120: {
                // Cases 120 to 122 create the "presentation" children.
                child = ColorChoice2.of(StringHelper.concatAll("presentation:", "header"), new PresentationHeader());
                break;
            }
            case 121: {
                child = ColorChoice2.of(StringHelper.concatAll("presentation:", "footer"), new EmptyElement());
                break;
            }
            case 122: {
                child = ColorChoice2.of(StringHelper.concatAll("presentation:", "date-time"), new EmptyElementParser());
                break;
            }
            // Index 127 creates an empty text run under "_TEXT". A caller who wants text between
            // two children creates it between the two createElement calls.
            case 127: {
                child = ColorChoice2.ofText("_TEXT", StringHelper.empty);
                break;
            }
            // Any other name throws, with the name added to the message. This includes the
            // attribute names at 123 to 126 and any name not in the table, and no entry is added
            // to children in that case.
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));

        }
        // The new child is always appended at the end, so the order of createElement calls becomes
        // the write order.
        children.addItem(child);
        return child;
    }

    /**
     * Returns the text:style-name value, or null when it is absent.
     */
    public final String getStyleName() {
        return styleName;
    }

    /**
     * A null value removes the attribute from output, and any other value is written as given.
     */
    public final void setStyleName(String value) {
        styleName = value;
    }

    /**
     * 128 names, where a name's index is its position. Indices 0 to 122 are child elements, 123 to
     * 126 are the four attributes and 127 is the text-run marker. Inserting or removing a name
     * shifts every later index, so every switch in this class would need renumbering.
     */
    private static final NameTable ELEMENT_NAMES = new NameTable("text:s", "text:tab", "text:line-break", "text:soft-page-break", "text:span", "text:a", "text:bookmark", "text:bookmark-start", "text:bookmark-end", "text:reference-mark", "text:reference-mark-start", "text:reference-mark-end", "text:note", "text:ruby", "office:annotation", "text:change-marks", "draw:rect", "draw:line", "draw:polyline", "draw:polygon", "draw:regular-polygon", "draw:path", "draw:circle", "draw:ellipse", "draw:g", "draw:page-thumbnail", "draw:frame", "draw:measure", "draw:caption", "draw:connector", "draw:control", "dr3d:scene", "draw:custom-shape", "draw:a", "text:date", "text:time", "text:page-number", "text:page-continuation", "text:sender-firstname", "text:sender-lastname", "text:sender-initials", "text:sender-title", "text:sender-position", "text:sender-email", "text:sender-phone-private", "text:sender-fax", "text:sender-company", "text:sender-phone-work", "text:sender-street", "text:sender-city", "text:sender-postal-code", "text:sender-country", "text:sender-state-or-province", "text:author-name", "text:author-initials", "text:chapter", "text:file-name", "text:template-name", "text:sheet-name", "text:variable-set", "text:variable-get", "text:variable-input", "text:user-field-get", "text:user-field-input", "text:sequence", "text:expression", "text:text-input", "text:initial-creator", "text:creation-date", "text:creation-time", "text:description", "text:user-defined", "text:print-time", "text:print-date", "text:printed-by", "text:title", "text:subject", "text:keywords", "text:editing-cycles", "text:editing-duration", "text:modification-time", "text:modification-date", "text:creator", "text:page-count", "text:paragraph-count", "text:word-count", "text:character-count", "text:table-count", "text:image-count", "text:object-count", "text:database-display", "text:database-next", "text:database-row-select", "text:database-row-number", "text:database-name", "text:page-variable-set", "text:page-variable-get", "text:placeholder", "text:conditional-text", "text:hidden-text", "text:reference-ref", "text:bookmark-ref", "text:note-ref", "text:sequence-ref", "text:script", "text:execute-macro", "text:hidden-paragraph", "text:dde-connection", "text:measure", "text:table-formula", "text:toc-mark-start", "text:toc-mark-end", "text:toc-mark", "text:user-index-mark-start", "text:user-index-mark-end", "text:user-index-mark", "text:alphabetical-index-mark-start", "text:alphabetical-index-mark-end", "text:alphabetical-index-mark", "text:bibliography-mark", "presentation:header", "presentation:footer", "presentation:date-time", "text:style-name", "text:class-names", "text:cond-style-name", "text:id", "_TEXT");

    /**
     * Returns the children as an array in stored order, with text runs and elements interleaved.
     * Empty when nothing was parsed or created.
     */
    public final ColorChoice2[] getChildren() {
        return children.toArray(new ColorChoice2[0]);
    }

    /**
     * Empty abstract subclass of Delegate with no members of its own.
     */
    public abstract static class TextElementBase extends Delegate {
    }

    /**
     * Empty abstract subclass of Delegate with no members of its own.
     */
    public abstract static class TextContentBase extends Delegate {
    }


    /**
     * Empty abstract subclass of Delegate with no members of its own.
     */
    public abstract static class TextNodeBase extends Delegate {
    }
}
