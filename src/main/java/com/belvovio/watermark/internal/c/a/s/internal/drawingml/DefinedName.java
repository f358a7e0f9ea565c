/*
 * Models one defined-name entry: optional string, boolean and unsigned 32-bit attributes plus a
 * text body. parseContent reads the attributes through readAttributes; for a non-empty element it
 * then reads one more node and stores that node's value as the body. writeElement always writes
 * name, and writes every other attribute only when it differs from its default. That means strings
 * when non-null, booleans when true and numbers when not 0xFFFFFFFF. The body follows as element
 * text. getName and getBody expose the two values read from outside the class.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;

/**
 * Defined Name
 * Represents Defined Name
 */
public class DefinedName extends AnimationElement {
    public abstract static class DefinedNameFactory extends Delegate {
        
    }
    
    public abstract static class DefinedNameVisitor extends Delegate {
        
    }
    
    /**
     * Written on every call to writeElement, whether or not it was ever set.
     */
    private String name;    
    /**
     * comment through statusBar and shortcutKey stay null unless read, and null means the
     * attribute is not written.
     */
    private String comment;    
    private String customMenu;    
    private String description;    
    private String help;    
    private String statusBar;    
    /**
     * localSheetId and functionGroupId hold unsigned 32-bit values in a long, with 0xFFFFFFFF
     * meaning absent.
     */
    private long localSheetId;    
    private boolean hidden;    
    private boolean function;    
    private boolean vbProcedure;    
    private boolean xlm;    
    private long functionGroupId;    
    private String shortcutKey;    
    private boolean publishToServer;    
    private boolean workbookParameter;    
    /**
     * Text content of the element, written after all attributes.
     */
    private String body;
    
    private static final NameTable ATTRIBUTE_NAMES;
    static {
        // Unlike the container classes, this table lists attributes only, starting at index 0. The
        // case numbers 0 to 14 in readAttributes follow this order exactly.
        ATTRIBUTE_NAMES = new NameTable(
            "name", 
            "comment", 
            "customMenu", 
            "description", 
            "help", 
            "statusBar", 
            "localSheetId", 
            "hidden", 
            "function", 
            "vbProcedure", 
            "xlm", 
            "functionGroupId", 
            "shortcutKey", 
            "publishToServer", 
            "workbookParameter"
        );
    }
    
    @Override
    protected void parseContent(XmlReader reader) {
        // The name is not kept, because the body is taken from a single node and no end-tag loop
        // is needed.
        reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // The element's text content is the body.
        reader.read();
        // For <definedName name="x">Sheet1!$A$1</definedName>, the node after the start tag is the
        // text node, so body becomes "Sheet1!$A$1".
        body = reader.getValue();
    }
    
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // An attribute whose name is not in the table falls to default and is ignored.
            switch (ATTRIBUTE_NAMES.getIndex(readLocalName(reader))) {
            case 0/*name*/:
                this.name = reader.getValue();
                continue;
            case 1/*comment*/:
                this.comment = reader.getValue();
                continue;
            case 2/*customMenu*/:
                this.customMenu = reader.getValue();
                continue;
            case 3/*description*/:
                this.description = reader.getValue();
                continue;
            case 4/*help*/:
                this.help = reader.getValue();
                continue;
            case 5/*statusBar*/:
                this.statusBar = reader.getValue();
                continue;
            case 6/*localSheetId*/:
                // Masking to the low 32 bits keeps the value unsigned. A value of 4294967295
                // matches the absent marker and is later omitted.
                this.localSheetId = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                continue;
            case 7/*hidden*/:
                // The five boolean attributes all go through parseBoolean, and each one keeps
                // false unless the attribute is present.
                this.hidden = LongConverter.parseBoolean(reader.getValue());
                continue;
            case 8/*function*/:
                this.function = LongConverter.parseBoolean(reader.getValue());
                continue;
            case 9/*vbProcedure*/:
                this.vbProcedure = LongConverter.parseBoolean(reader.getValue());
                continue;
            case 10/*xlm*/:
                this.xlm = LongConverter.parseBoolean(reader.getValue());
                continue;
            case 11/*functionGroupId*/:
                this.functionGroupId = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                continue;
            case 12/*shortcutKey*/:
                this.shortcutKey = reader.getValue();
                continue;
            case 13/*publishToServer*/:
                this.publishToServer = LongConverter.parseBoolean(reader.getValue());
                continue;
            case 14/*workbookParameter*/:
                this.workbookParameter = LongConverter.parseBoolean(reader.getValue());
                continue;
            default:
                continue;
            }
        }
        // Puts the reader back on the element so the caller's isEmptyElement and read calls work
        // on it rather than on the last attribute.
        reader.moveToElement();
    }
    
    /**
     * Initializes a new instance of DefinedName.
     * @param reader The reader.
     */
    public DefinedName(XmlReader reader) {
        this.initFromReader(reader);
    }
    
    /**
     * Initializes a new instance of DefinedName.
     */
    public DefinedName()  {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        // The numeric defaults use the absent marker that writeElement compares against. The
        // string fields are not set here and stay null.
        this.localSheetId = 0xFFFFFFFFL;
        this.hidden = false;
        this.function = false;
        this.vbProcedure = false;
        this.xlm = false;
        this.functionGroupId = 0xFFFFFFFFL;
        this.publishToServer = false;
        this.workbookParameter = false;
    }
    
    @Override
    protected void initDelegates() {
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    /**
     * Writes the content of the current element.
     * @param ns Namespace prefix.
     * @param writer Writer to write to.
     * @param element Element name.
     */
    @Override
    public void writeElement(String ns, XmlWriter writer, String element) {
        writer.writeStartElement(ns, element, null);
        // name has no null check, unlike the other string attributes.
        writer.writeAttributeString("name", this.name);
        if (this.comment != null) {
            writer.writeAttributeString("comment", this.comment);
        }
        if (this.customMenu != null) {
            writer.writeAttributeString("customMenu", this.customMenu);
        }
        if (this.description != null) {
            writer.writeAttributeString("description", this.description);
        }
        if (this.help != null) {
            writer.writeAttributeString("help", this.help);
        }
        if (this.statusBar != null) {
            writer.writeAttributeString("statusBar", this.statusBar);
        }
        // For example, localSheetId 2 writes "2", while the default 0xFFFFFFFF writes nothing.
        if ((this.localSheetId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("localSheetId", LongConverter.formatUnsignedInt(this.localSheetId));
        }
        if (this.hidden) {
            // This is reached only when hidden is true, so it writes "1". The other boolean
            // branches below follow the same pattern.
            writer.writeAttributeString("hidden", this.hidden ? "1" : "0");
        }
        if (this.function) {
            writer.writeAttributeString("function", this.function ? "1" : "0");
        }
        if (this.vbProcedure) {
            writer.writeAttributeString("vbProcedure", this.vbProcedure ? "1" : "0");
        }
        if (this.xlm) {
            writer.writeAttributeString("xlm", this.xlm ? "1" : "0");
        }
        if ((this.functionGroupId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("functionGroupId", LongConverter.formatUnsignedInt(this.functionGroupId));
        }
        if (this.shortcutKey != null) {
            writer.writeAttributeString("shortcutKey", this.shortcutKey);
        }
        if (this.publishToServer) {
            writer.writeAttributeString("publishToServer", this.publishToServer ? "1" : "0");
        }
        if (this.workbookParameter) {
            writer.writeAttributeString("workbookParameter", this.workbookParameter ? "1" : "0");
        }
        // The text is written after every attribute, since attributes must come before element
        // content.
        writer.writeString(this.body);
        writer.writeEndElement();
    }
    
    /**
     * Get The name.
     * @return The name.
     */
    public final String getName() { return name; }
    
    /**
     * Get The body.
     * @return The body.
     */
    public final String getBody() { return body; }
}
