/*
 * Holds the ordered children of a form properties element, each a property or list-property
 * element wrapped in a ColorChoice2 together with its element name. parseContent appends one
 * wrapper per recognised child in document order, and createItem appends an empty child when asked
 * through the itemFactory delegate. writeElement replays the list in the same order, picking the
 * element type from each wrapper's name. All three paths share the items list, which initDefaults
 * creates and which must exist before any of them runs.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class FormProperties extends AnimationElement
{

    /**
     * Children in document or creation order; each wrapper's name is property or list-property.
     */
    private ResizableList<ColorChoice2> items;

    private ColorChoice2.ElementFactory itemFactory;

    /**
     * Both entries are child element names, and their positions 0 and 1 are the case numbers used
     * by parseContent, writeElement and createItem alike.
     */
    private static final NameTable ATTRIBUTES = new NameTable("property",
            "list-property");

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
                switch ( ATTRIBUTES.indexOf( reader.getName( ) ) )
                {
                case 0:
                {
                    // The child reads its own subtree from the reader before being wrapped.
                    FormPropertyElement value = new FormPropertyElement( reader );

                    // The wrapper name is the text writeElement later looks up, so it must equal
                    // table entry 0.
                    items.addItem( ColorChoice2.create( "property", value ) );
                }
                    break;
                case 1:
                {
                    ListPropertyElement value = new ListPropertyElement( reader );

                    // Wrapped under table entry 1 so the writer casts it back to
                    // ListPropertyElement.
                    items.addItem( ColorChoice2
                            .create( "list-property", value ) );
                }
                    break;
                default:
                    // Unknown children are skipped and not kept, so they are dropped on rewrite.
                    reader.skip( );
                    ignore = true;
                    break;
                }
            }
        }
    }

    private void readAttributes( XmlReader reader )
    {
        // this element has no attributes of its own
    }

    public FormProperties( XmlReader reader )
    {
        initFromReader( reader );
    }

    public FormProperties( )
    {
        initEmpty( );
    }

    @Override
    protected void initDefaults( )
    {
        // The list is created here rather than at its declaration, so parsing or createItem before
        // initDefaults has run would fail on a null list.
        items = new ResizableList<ColorChoice2>( );
    }

    @Override
    protected void initDelegates( )
    {
        // createElement forwards to createItem, which also appends the new child to items, so the
        // caller gets a child already attached to this element.
        this.itemFactory = new ColorChoice2.ElementFactory( )
        {
            @Override
            public String getDelegateId( )
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_PropertiesElementData.AddFormPropertyInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement( String name )
            {
                return FormProperties.this.createItem( name );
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
        writer.writeStartElement( prefix, elementName, null );

        // Items are written in list order, so document order survives a read and write.
        Iterator iterator = items.getEnumerator( );
        try
        {
            while ( iterator.hasNext( ) )
            {
                ColorChoice2 item = (ColorChoice2)iterator.next( );
                // A wrapper whose name matches neither entry falls through the switch and is not
                // written.
                switch ( ATTRIBUTES.indexOf( item.getName( ) ) )
                {
                case 0:
                    ( (FormPropertyElement)item.getValue( ) ).writeElement( "form",
                            writer, item.getName( ) );
                    break;
                case 1:
                    ( (ListPropertyElement)item.getValue( ) ).writeElement( "form",
                            writer, item.getName( ) );
                    break;
                }
            }
        }
        finally
        {
            // Disposes the iterator when it supports disposal, even if writing a child throws.
            if ( TypeUtils.isInstanceOf( iterator, Disposable.class ) )
            {
                ( (Disposable)iterator ).dispose( );
            }
        }
        writer.writeEndElement( );
    }

    /**
     * Creates an empty child for the given element name, appends it and returns it; for example
     * "property" yields a wrapper around a new FormPropertyElement. Any other name throws
     * BaseException with a message naming it, and nothing is added.
     */
    private ColorChoice2 createItem( String name )
    {
        ColorChoice2 child;
        switch ( ATTRIBUTES.indexOf( name ) )
        {
        case 0:
            child = ColorChoice2.create( "property", new FormPropertyElement( ) );
            break;
        case 1:
            child = ColorChoice2
                    .create( "list-property", new ListPropertyElement( ) );
            break;
        default:
            throw new BaseException( StringHelper.concatAll( "Wrong element: ",
                    name ) );
        }

        items.addItem( child );
        return child;
    }

    public abstract static class SetPropertiesDelegate extends Delegate
    {
    }

    public abstract static class AddPropertiesDelegate extends Delegate
    {
    }
}
