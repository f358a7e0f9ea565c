package com.belvovio.watermark.internal.c.a.s.internal.ki;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.io.TextReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * A small event-driven XML reader: it reads the whole text and reports it to a handler as it
 * goes (start and end of the document, start and end of each element, processing instructions,
 * text and ignorable white space). The JDK's SAX parser does the parsing.
 */
public class a
{
    /**
     * The events of a parse, in the order the reader reports them.
     */
    public interface c
    {
        /**
         * The parse starts.
         */
        void a(a parser);

        /**
         * The parse ends.
         */
        void b(a parser);

        /**
         * An element starts: its name and its attributes.
         */
        void a(String name, a_2 attributes);

        /**
         * An element ends.
         */
        void do__2(String name);

        /**
         * A processing instruction: its target and data.
         */
        void do__3(String target, String data);

        /**
         * Character data.
         */
        void if__2(String text);

        /**
         * White space that the document's grammar ignores.
         */
        void for_(String text);
    }

    /**
     * The attributes of a started element.
     */
    public static final class a_2
    {
        private final Attributes attributes;

        a_2(Attributes attributes)
        {
            this.attributes = attributes;
        }
    }

    /**
     * Reads the text to its end and reports it to the handler. Malformed XML throws
     * ArgumentException.
     */
    public void a(TextReader reader, final c handler)
    {
        String text = reader.readToEnd();
        final a parser = this;
        DefaultHandler events = new DefaultHandler()
        {
            @Override
            public void startDocument()
            {
                handler.a(parser);
            }

            @Override
            public void endDocument()
            {
                handler.b(parser);
            }

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes)
            {
                handler.a(qName, new a_2(attributes));
            }

            @Override
            public void endElement(String uri, String localName, String qName)
            {
                handler.do__2(qName);
            }

            @Override
            public void processingInstruction(String target, String data)
            {
                handler.do__3(target, data);
            }

            @Override
            public void characters(char[] ch, int start, int length)
            {
                handler.if__2(new String(ch, start, length));
            }

            @Override
            public void ignorableWhitespace(char[] ch, int start, int length)
            {
                handler.for_(new String(ch, start, length));
            }
        };
        try
        {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(text)), events);
        }
        catch (SAXException | IOException | ParserConfigurationException e)
        {
            throw new ArgumentException(e.getMessage(), e);
        }
    }
}
