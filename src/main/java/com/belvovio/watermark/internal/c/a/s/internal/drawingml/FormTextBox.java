/*
 * Reads and writes a text box form control element, following the same layout as FormPasswordBox
 * but with current-value, readonly and data-field attributes and no echo character. parseContent
 * captures attributes through readAttributes, then walks the child nodes, keeping a properties
 * child as FormProperties and an event-listeners child as EventListeners and skipping all others.
 * writeElement writes attributes first, leaving out optional ones that are null or still hold the
 * defaults from initDefaults, then writes the two children. ATTRIBUTES supplies the case numbers
 * for both switches, so its order must stay in step with them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class FormTextBox extends AnimationElement
{

    /**
     * Value of the form:name attribute; written only when not null.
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
     * Value of the form:current-value attribute; written even when null.
     */
    private String currentValue;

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
     * Whether the form component is read-only.
     */
    private boolean readonly;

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
     * Value of the form:data-field attribute.
     */
    private String dataField;

    /**
     * Content of the properties child, or null when absent; a later properties child replaces an
     * earlier one.
     */
    private FormProperties properties;

    /**
     * Content of the event-listeners child, or null when absent; a later one replaces an earlier
     * one.
     */
    private EventListeners eventListeners;

    /**
     * These delegates are created in initDelegates and each only reports a fixed identifier string
     * through getDelegateId.
     */
    private FormProperties.AddPropertiesDelegate addPropertiesDelegate;
    private FormProperties.SetPropertiesDelegate setPropertiesDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;

    /**
     * Positions 0 and 1 are child element names used in parseContent; 2 to 16 are attributes used
     * in readAttributes. The numbers differ from FormPasswordBox because current-value and
     * readonly sit between the shared entries, so cases cannot be copied between the two classes
     * unchanged.
     */
    private static final NameTable ATTRIBUTES = new NameTable("properties",
            "event-listeners", "form:name", "form:control-implementation",
            "form:id", "xforms:bind", "form:current-value", "form:disabled",
            "form:max-length", "form:printable", "form:readonly",
            "form:tab-index", "form:tab-stop", "form:title", "form:value",
            "form:convert-empty-to-null", "form:data-field");

    @Override
    protected void parseContent( XmlReader reader )
    {
        // Captured before readAttributes moves the reader, so the loop can recognise this
        // element's own end tag.
        String containerName = reader.getName();
        readAttributes( reader );

        // A self-closing element has no children to read.
        if ( reader.isEmptyElement( ) )
        {
            return;
        }

        // After a skip, ignore is true and, while isEndOfElement is false, short-circuit
        // evaluation keeps hasMoreNodes from advancing, so the node that skip reached is examined
        // next.
        boolean ignore = false;
        // read child nodes until the end tag (node type 15) of this element
        while ( ( ( ignore && !reader.isEndOfElement( ) )
                || reader.hasMoreNodes( ) )
                && ( reader.getNodeType( ) != 15
                        || !StringHelper.equals( reader.getName( ), containerName ) ) )
        {
            // Cleared so that the next pass advances normally unless this pass skips again.
            ignore = false;
            // node type 1: start of a child element
            if ( reader.getNodeType( ) == 1 )
            {
                // Only table positions 0 and 1 have cases; every other child name, including the
                // attribute names, reaches default.
                switch ( ATTRIBUTES.indexOf( reader.getName( ) ) )
                {
                case 0:
                    properties = new FormProperties( reader );
                    break;
                case 1:
                    eventListeners = new EventListeners( reader );
                    break;
                default:
                    // Skipped children are not stored, so they are absent when the element is
                    // written back.
                    reader.skip( );
                    ignore = true;
                    break;
                }
            }
        }
    }

    private void readAttributes( XmlReader reader )
    {
        // Each attribute is named through readLocalName and looked up; names outside cases 2 to 16
        // are ignored.
        while ( reader.moveToNextAttribute( ) )
        {
            // Namespace declarations named xmlns are passed over before lookup.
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
                this.currentValue = reader.getAttributeValue( );
                break;
            case 7:
                this.disabled = LongConverter.parseBool( reader
                        .getAttributeValue( ) );
                break;
            case 8:
                // Masking keeps the low 32 bits unsigned, so a result of -1 becomes 4294967295,
                // the value initDefaults treats as unset.
                this.maxLength = LongConverter.parseUnsignedInt( reader
                        .getAttributeValue( ) )
                        & 0xFFFFFFFFL;
                break;
            case 9:
                this.printable = LongConverter.parseBool( reader
                        .getAttributeValue( ) );
                break;
            case 10:
                this.readonly = LongConverter.parseBool( reader
                        .getAttributeValue( ) );
                break;
            case 11:
                // Masked the same way; for example 7 stays 7.
                this.tabIndex = LongConverter.parseUnsignedInt( reader
                        .getAttributeValue( ) )
                        & 0xFFFFFFFFL;
                break;
            case 12:
                this.tabStop = LongConverter.parseBool( reader
                        .getAttributeValue( ) );
                break;
            case 13:
                this.title = reader.getAttributeValue( );
                break;
            case 14:
                this.value = reader.getAttributeValue( );
                break;
            case 15:
                this.convertEmptyToNull = LongConverter.parseBool( reader
                        .getAttributeValue( ) );
                break;
            case 16:
                this.dataField = reader.getAttributeValue( );
                break;
            }
        }
        reader.close( );
    }

    /**
     * Builds the control from the element the reader is on, through the inherited initFromReader.
     */
    public FormTextBox( XmlReader reader )
    {
        initFromReader( reader );
    }

    /**
     * Builds a control without a source element, through the inherited initEmpty.
     */
    public FormTextBox( )
    {
        initEmpty( );
    }

    @Override
    protected void initDefaults( )
    {
        this.disabled = false;
        // 4294967295, the largest unsigned 32-bit value, marks an unset max length; an input
        // stating exactly this number is left out when rewritten.
        this.maxLength = 0xFFFFFFFFL;
        this.printable = true;
        this.readonly = false;
        this.tabIndex = 0;
        this.tabStop = true;

        this.convertEmptyToNull = false;
    }

    @Override
    protected void initDelegates( )
    {
        this.addPropertiesDelegate = new FormProperties.AddPropertiesDelegate( )
        {
            @Override
            public String getDelegateId( )
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_TextElementData.AddPropertiesInternal()";
            }
        };
        this.setPropertiesDelegate = new FormProperties.SetPropertiesDelegate( )
        {
            @Override
            public String getDelegateId( )
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_TextElementData.SetPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData)";
            }
        };
        this.addEventListenersDelegate = new EventListeners.EventListenerFactory( )
        {
            @Override
            public String getDelegateId( )
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_TextElementData.AddEventListenersInternal()";
            }
        };
        this.setEventListenersDelegate = new EventListeners.EventListenerBase( )
        {

            @Override
            public String getDelegateId( )
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_TextElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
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
        // All attributes must be written after the start element and before the children at the
        // end.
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
        // form:id is written without the null check used for the optional strings.
        writer.writeAttribute( "form:id", this.id );
        if ( this.bind != null )
        {
            writer.writeAttribute( "xforms:bind", this.bind );
        }
        // form:current-value is likewise written without a null check.
        writer.writeAttribute( "form:current-value", this.currentValue );

        // Boolean attributes appear only when they differ from their defaults, so each ternary
        // below yields the non-default text, for example "true" here.
        if ( this.disabled )
        {
            writer.writeAttribute( "form:disabled", this.disabled ? "true"
                    : "false" );
        }
        // The low 32 bits are compared with the unset value; 250 is written as "250", 4294967295
        // is left out.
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
        // readonly defaults to false, so only "true" is ever written here.
        if ( this.readonly )
        {
            writer.writeAttribute( "form:readonly", this.readonly ? "true"
                    : "false" );
        }
        // A tab index of 0, the default, produces no attribute.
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
        // data-field is optional and written only when present.
        if ( this.dataField != null )
        {
            writer.writeAttribute( "form:data-field", this.dataField );
        }

        // Children use fixed prefixes, properties under form and event listeners under office,
        // whatever prefix this element was given.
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
