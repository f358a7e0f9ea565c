/*
 * Reads and writes a password form control element. parseContent first copies its attributes into
 * fields through readAttributes, then walks the child nodes: a properties child becomes a
 * FormProperties, an event-listeners child becomes an EventListeners, and every other child
 * element is skipped. initDefaults sets the values that writeElement treats as unset, so most
 * optional attributes are emitted only when their field differs from its default. The two
 * children, if present, are written after all attributes. The ATTRIBUTES table is shared by both
 * switches, so its order fixes every case number used in this class.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Holds one password box; each attribute field keeps its initDefaults value until readAttributes
 * overwrites it.
 */
public class FormPasswordBox extends AnimationElement
{

    /**
     * Value of the form:name attribute.
     */
    private String name;

    /**
     * Value of the form:control-implementation attribute.
     */
    private String controlImplementation;

    /**
     * Value of the form:id attribute.
     */
    private String id;

    /**
     * Value of the xforms:bind attribute.
     */
    private String bind;

    /**
     * Whether the form component is disabled.
     */
    private boolean disabled;

    /**
     * Value of the form:max-length attribute.
     */
    private long maxLength;

    /**
     * Value of the form:printable attribute.
     */
    private boolean printable;

    /**
     * Value of the form:tab-index attribute.
     */
    private long tabIndex;

    /**
     * Value of the form:tab-stop attribute.
     */
    private boolean tabStop;

    /**
     * Value of the form:title attribute.
     */
    private String title;

    /**
     * Value of the form:value attribute.
     */
    private String value;

    /**
     * Value of the form:convert-empty-to-null attribute.
     */
    private boolean convertEmptyToNull;

    /**
     * Echo character read from form:echo-char; '*' is both the default and the one value that
     * writeElement leaves out.
     */
    private char echoChar;

    /**
     * Content of the properties child element, or null when there was none; a second properties
     * child replaces the first, since each one is simply assigned here.
     */
    private FormProperties properties;

    /**
     * Content of the event-listeners child, or null when absent; as with properties, a later child
     * of the same name replaces an earlier one.
     */
    private EventListeners eventListeners;

    /**
     * These four delegate objects are created in initDelegates, and each only reports a fixed
     * identifier string through getDelegateId.
     */
    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;

    /**
     * Positions 0 and 1 name child elements matched in parseContent; positions 2 to 14 name
     * attributes matched in readAttributes. Inserting or reordering an entry shifts the numbers
     * that both switch statements rely on.
     */
    private static final NameTable ATTRIBUTES = new NameTable("properties",
            "event-listeners", "form:name", "form:control-implementation",
            "form:id", "xforms:bind", "form:disabled", "form:max-length",
            "form:printable", "form:tab-index", "form:tab-stop", "form:title",
            "form:value", "form:convert-empty-to-null", "form:echo-char");

    @Override
    protected void parseContent( XmlReader reader )
    {
        // The element name is captured before readAttributes moves the reader onto the attributes,
        // because the loop below needs it to recognise this element's own end tag.
        String containerName = reader.getName();
        readAttributes( reader );

        // A self-closing element has no children, so nothing is left to read after the attributes.
        if ( reader.isEmptyElement( ) )
        {
            return;
        }

        // ignore records that the previous child was skipped; while it is set and isEndOfElement
        // is false, short-circuit evaluation keeps hasMoreNodes from running, so the node that
        // skip left the reader on is examined without another advance.
        boolean ignore = false;
        // read child nodes until the end tag (node type 15) of this element
        while ( ( ( ignore && !reader.isEndOfElement( ) )
                || reader.hasMoreNodes( ) )
                && ( reader.getNodeType( ) != 15
                        || !StringHelper.equals( reader.getName( ), containerName ) ) )
        {
            // Reset so that the next pass advances through hasMoreNodes, unless this pass skips
            // another child.
            ignore = false;
            // node type 1: start of a child element
            if ( reader.getNodeType( ) == 1 )
            {
                // Only positions 0 and 1 have cases here, so a child element carrying one of the
                // attribute names, or any unknown name, goes to the default branch and is skipped.
                switch ( ATTRIBUTES.indexOf( reader.getName( ) ) )
                {
                case 0:
                    // The FormProperties constructor reads the whole properties subtree from the
                    // same reader.
                    properties = new FormProperties( reader );
                    break;
                case 1:
                    eventListeners = new EventListeners( reader );
                    break;
                default:
                    // Unrecognised children are discarded rather than stored, so they do not
                    // reappear when the element is written back.
                    reader.skip( );
                    ignore = true;
                    break;
                }
            }
        }
    }

    private void readAttributes( XmlReader reader )
    {
        // Each attribute is visited in turn, named through readLocalName and looked up in the
        // table; a name that matches none of cases 2 to 14 is ignored.
        while ( reader.moveToNextAttribute( ) )
        {
            // Namespace declarations named xmlns are passed over before the lookup.
            if ( "xmlns".equals( reader.getAttributeName( ) ) )
                continue;

            String name = readLocalName( reader );

            switch ( ATTRIBUTES.indexOf( name ) )
            {
            case 2:
                this.name = reader.getAttributeValue( );
                break;
            case 3:
                this.controlImplementation = reader.getAttributeValue( );
                break;
            case 4:
                this.id = reader.getAttributeValue( );
                break;
            case 5:
                this.bind = reader.getAttributeValue( );
                break;
            case 6:
                this.disabled = LongConverter.parseBool( reader
                        .getAttributeValue( ) );
                break;
            case 7:
                // Masking keeps the low 32 bits as an unsigned value in the long, so a result of
                // -1 becomes 4294967295, the same value initDefaults uses for an unset length.
                this.maxLength = LongConverter.parseUnsignedInt( reader
                        .getAttributeValue( ) )
                        & 0xFFFFFFFFL;
                break;
            case 8:
                this.printable = LongConverter.parseBool( reader
                        .getAttributeValue( ) );
                break;
            case 9:
                // Masked to 32 unsigned bits in the same way as max-length; for example 5 stays 5.
                this.tabIndex = LongConverter.parseUnsignedInt( reader
                        .getAttributeValue( ) )
                        & 0xFFFFFFFFL;
                break;
            case 10:
                this.tabStop = LongConverter.parseBool( reader
                        .getAttributeValue( ) );
                break;
            case 11:
                this.title = reader.getAttributeValue( );
                break;
            case 12:
                this.value = reader.getAttributeValue( );
                break;
            case 13:
                this.convertEmptyToNull = LongConverter.parseBool( reader
                        .getAttributeValue( ) );
                break;
            case 14:
                this.echoChar = LongConverter.parseChar( reader
                        .getAttributeValue( ) );
                break;
            }
        }
        reader.close( );
    }

    public FormPasswordBox( XmlReader reader )
    {
        initFromReader( reader );
    }

    public FormPasswordBox( )
    {
        initEmpty( );
    }

    @Override
    protected void initDefaults( )
    {
        this.disabled = false;
        // 4294967295 is the largest unsigned 32-bit value and marks an unset max length;
        // writeElement omits form:max-length only for this value, so a document stating exactly
        // this number loses the attribute when rewritten.
        this.maxLength = 0xFFFFFFFFL;
        this.printable = true;
        this.tabIndex = 0;
        this.tabStop = true;
        this.convertEmptyToNull = false;
        // '*' is the echo character assumed when the attribute is absent, and the value
        // writeElement compares against.
        this.echoChar = '*';
    }

    @Override
    protected void initDelegates( )
    {
        this.addPropertiesDelegate = new FormProperties.AddPropertiesDelegate( )
        {
            @Override
            public String getDelegateId( )
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PasswordElementData.AddPropertiesInternal()";
            }
        };
        this.setPropertiesDelegate = new FormProperties.SetPropertiesDelegate( )
        {
            @Override
            public String getDelegateId( )
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PasswordElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }
        };
        this.addEventListenersDelegate = new EventListeners.EventListenerFactory( )
        {
            @Override
            public String getDelegateId( )
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PasswordElementData.AddEventListenersInternal()";
            }
        };
        this.setEventListenersDelegate = new EventListeners.EventListenerBase( )
        {
            @Override
            public String getDelegateId( )
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PasswordElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState( )
    {
    }

    @Override
    public void writeElement( String prefix, XmlWriter writer,
            String elementName )
    {
        // All attributes must be written after the start element and before the child elements
        // below.
        writer.writeStartElement( prefix, elementName, null );

        if ( this.name != null )
        {
            writer.writeAttribute( "form:name", this.name );
        }
        if ( this.controlImplementation != null )
        {
            writer.writeAttribute( "form:control-implementation",
                    this.controlImplementation );
        }
        // form:id is written without the null check used for the optional string attributes around
        // it.
        writer.writeAttribute( "form:id", this.id );
        if ( this.bind != null )
        {
            writer.writeAttribute( "xforms:bind", this.bind );
        }

        // Boolean attributes appear only when they differ from their defaults (disabled false,
        // printable true, tab-stop true, convert-empty-to-null false), so each ternary below
        // yields the non-default text.
        if ( this.disabled )
        {
            writer.writeAttribute( "form:disabled", this.disabled ? "true"
                    : "false" );
        }
        // Compares the low 32 bits with the unset value; for example a length of 100 is written as
        // "100", while 4294967295 is left out.
        if ( ( this.maxLength & 0xFFFFFFFFL ) != 0xFFFFFFFFL )
        {
            writer.writeAttribute( "form:max-length",
                    LongConverter.toUnsignedString( this.maxLength ) );
        }
        if ( !this.printable )
        {
            writer.writeAttribute( "form:printable", this.printable ? "true"
                    : "false" );
        }
        // A tab index of 0, the default, produces no attribute; 3 would be written as "3".
        if ( ( this.tabIndex & 0xFFFFFFFFL ) != 0 )
        {
            writer.writeAttribute( "form:tab-index",
                    LongConverter.toUnsignedString( this.tabIndex ) );
        }
        if ( !this.tabStop )
        {
            writer.writeAttribute( "form:tab-stop", this.tabStop ? "true"
                    : "false" );
        }
        if ( this.title != null )
        {
            writer.writeAttribute( "form:title", this.title );
        }
        // form:value is written without a null check, like form:id.
        writer.writeAttribute( "form:value", this.value );
        if ( this.convertEmptyToNull )
        {
            writer.writeAttribute( "form:convert-empty-to-null",
                    this.convertEmptyToNull ? "true" : "false" );
        }
        // Only a non-default echo character is written, for example '#', never '*'.
        if ( this.echoChar != '*' )
        {
            writer.writeAttribute( "form:echo-char",
                    LongConverter.charToString( this.echoChar ) );
        }

        // Children use fixed prefixes, properties under form and event listeners under office,
        // whatever prefix this element itself was given.
        if ( properties != null )
        {
            properties.writeElement( "form", writer, "properties" );
        }

        if ( eventListeners != null )
        {
            eventListeners.writeElement( "office", writer, "event-listeners" );
        }

        writer.writeEndElement( );
    }
}
