/*
 * Reads and writes a single form property element whose value is stored in one field per value
 * kind. readAttributes fills the fields from attributes, and parseContent then skips every child
 * element because none is recognised. Each optional value has a sentinel meaning not set: NaN for
 * the number, the minimum date and time values, -1 for the boolean and null for the strings.
 * initDefaults installs these, and writeElement leaves out any attribute whose field still holds
 * its sentinel. dateValue and timeValue are filled in place with copyTo rather than replaced.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.util.NumberHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class FormPropertyElement extends AnimationElement
{

    /**
     * Value of the form:property-name attribute.
     */
    private String propertyName;

    /**
     * Value of the office:value-type attribute.
     */
    private int valueType;

    /**
     * Value of the office:value attribute; NaN when not set.
     */
    private double numberValue;

    /**
     * Value of the office:currency attribute.
     */
    private String currency;

    /**
     * Value of the office:date-value attribute, filled in place; equal to DEFAULT_DATE_VALUE when
     * not set.
     */
    private DateTime dateValue;

    /**
     * Value of the office:time-value attribute.
     */
    private TimeSpan timeValue;

    /**
     * Value of the office:boolean-value attribute: 1 for true, -1 when not set.
     */
    private byte booleanValue;

    /**
     * Value of the office:string-value attribute; null when not set.
     */
    private String stringValue;

    /**
     * Sentinels that writeElement compares against, built from the minimum date and time; a parsed
     * value equal to the minimum is therefore not written back.
     */
    public static final DateTime DEFAULT_DATE_VALUE;
    public static final TimeSpan DEFAULT_TIME_VALUE;
    {
        dateValue = new DateTime( );
        timeValue = new TimeSpan( );
    }
    static
    {
        DEFAULT_DATE_VALUE = DateTime.MIN_VALUE.copy( );
        DEFAULT_TIME_VALUE = TimeSpan.MIN_VALUE.copy( );
    }

    /**
     * Every entry is an attribute name, so positions 0 to 7 are exactly the readAttributes cases.
     */
    private static final NameTable ATTRIBUTES = new NameTable(
            "form:property-name", "office:value-type", "office:value",
            "office:currency", "office:date-value", "office:time-value",
            "office:boolean-value", "office:string-value");

    @Override
    protected void parseContent( XmlReader reader )
    {
        String containerName = reader.getName();
        readAttributes( reader );

        if ( reader.isEmptyElement( ) )
        {
            return;
        }

        boolean ignore = false;
        // read child nodes until the end tag (node type 15) of this element
        while ( ( ( ignore && !reader.isEndOfElement( ) )
                || reader.hasMoreNodes( ) )
                && ( reader.getNodeType( ) != 15
                        || !StringHelper.equals( reader.getName( ), containerName ) ) )
        {
            ignore = false;
            // node type 1: start of a child element
            if ( reader.getNodeType( ) == 1 )
            {
                // The switch has no case, so every child element reaches default and is skipped.
                switch ( ATTRIBUTES.indexOf( reader.getName( ) ) )
                {
                default:
                    reader.skip( );
                    ignore = true;
                    break;
                }
            }
        }
    }

    private void readAttributes( XmlReader reader )
    {
        while ( reader.moveToNextAttribute( ) )
        {
            if ( "xmlns".equals( reader.getAttributeName( ) ) )
                continue;

            String name = readLocalName( reader );

            // Attribute names outside positions 0 to 7 match no case and are ignored.
            switch ( ATTRIBUTES.indexOf( name ) )
            {
            case 0:
                this.propertyName = reader.getAttributeValue( );
                break;
            case 1:
                this.valueType = OfficeValueType.parse( reader
                        .getAttributeValue( ) );
                break;
            case 2:
                this.numberValue = parseDouble( reader.getAttributeValue( ) );
                break;
            case 3:
                this.currency = reader.getAttributeValue( );
                break;
            case 4:
                // The date is parsed with the invariant culture and copied into the existing
                // dateValue object rather than replacing it.
                DateTime
                        .parse( reader.getAttributeValue( ),
                                CultureInfo.getInvariant( ), 16 ).copyTo(
                                this.dateValue );
                break;
            case 5:
                // parseDuration turns the attribute text into a span, which is copied into
                // timeValue.
                parseDuration( reader.getAttributeValue( ) ).copyTo(
                        this.timeValue );
                break;
            case 6:
                // parseBoolean yields the byte stored here; 1 stands for true per the field's
                // contract.
                this.booleanValue = parseBoolean( reader.getAttributeValue( ) );
                break;
            case 7:
                this.stringValue = reader.getAttributeValue( );
                break;
            }
        }
        reader.close( );
    }

    public FormPropertyElement( XmlReader reader )
    {
        super( );
        initFromReader( reader );
    }

    public FormPropertyElement( )
    {
        super( );
        initEmpty( );
    }

    @Override
    protected void initDefaults( )
    {
        this.valueType = 0;
        // NaN marks an unset number; writeElement tests it with isNaN because NaN never compares
        // equal to itself.
        this.numberValue = Double.NaN;
        DEFAULT_DATE_VALUE.copyTo( this.dateValue );
        DEFAULT_TIME_VALUE.copyTo( this.timeValue );
        // (byte)0xFF equals -1, the not-set marker checked by writeElement.
        this.booleanValue = (byte)0xFF;
    }

    @Override
    protected void initDelegates( )
    {
    }

    @Override
    protected void initEmptyState( )
    {
    }

    @Override
    public void writeElement( String prefix, XmlWriter writer,
            String elementName )
    {
        writer.writeStartElement( prefix, elementName, null );

        // The property name and value type are written without any check, so even a
        // default-constructed element carries both.
        writer.writeAttribute( "form:property-name", this.propertyName );
        writer.writeAttribute( "office:value-type",
                OfficeValueType.format( this.valueType ) );
        if ( !NumberHelper.isNaN( this.numberValue ) )
        {
            writer.writeAttribute( "office:value",
                    LongConverter.doubleToString( this.numberValue ) );
        }
        if ( this.currency != null )
        {
            writer.writeAttribute( "office:currency", this.currency );
        }
        // Compared with the sentinel rather than with null, because dateValue is never null after
        // construction.
        if ( DateTime.notEquals( this.dateValue, DEFAULT_DATE_VALUE ) )
        {
            writer.writeAttribute( "office:date-value", LongConverter
                    .formatDate( this.dateValue.copy( ),
                            "yyyy-MM-ddTHH:mm:ss.fffffffK" ) );
        }
        if ( TimeSpan.notEquals( this.timeValue, DEFAULT_TIME_VALUE ) )
        {
            writer.writeAttribute( "office:time-value",
                    formatDuration( this.timeValue.copy( ) ) );
        }
        // Any set byte other than 1 is written as "false"; for example 0 gives "false" and 1 gives
        // "true".
        if ( this.booleanValue != (byte)0xFF )
        {
            writer.writeAttribute( "office:boolean-value",
                    this.booleanValue == 1 ? "true" : "false" );
        }
        if ( this.stringValue != null )
        {
            writer.writeAttribute( "office:string-value", this.stringValue );
        }

        writer.writeEndElement( );
    }
}
