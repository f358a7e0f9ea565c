/*
 * Holds one child of a chart axis data element, chosen from five kinds: a multi-level string
 * reference, a numeric reference, a numeric literal, a string reference or a string literal. The
 * child is kept as a ColorChoice2 pair of element name and value. The child is set in one of two
 * ways: parseContent sets it while reading XML, or axisDataSourceFactory creates it once by name
 * after initDelegates. Every accessor looks up the stored name's index in ELEMENT_NAMES and casts
 * the value to the matching type. The names given to ColorChoice2.create and the order of
 * ELEMENT_NAMES must therefore stay in step.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Axis data source of a chart series.
 */
public class AxisDataSource extends ChartContainerBase
{
	/**
	 * Creates the data source of appropriate type by element name.
	 */
	public ColorChoice2.ElementFactory axisDataSourceFactory;
	
	/**
	 * Null until a child is parsed or created; its name decides which cast each accessor applies
	 * to the value.
	 */
	private ColorChoice2 axisDataSource; // multiLvlStrRef | numRef | numLit | strRef | strLit
	
	/**
	 * Every switch in this class relies on these positions, e.g. index 1 is numRef and index 4 is
	 * strLit, so reordering the table breaks all of them.
	 */
	private static final NameTable ELEMENT_NAMES = new NameTable(
		"multiLvlStrRef", 
		"numRef", 
		"numLit", 
		"strRef", 
		"strLit"
	);
	
	@Override
	protected void parseContent(XmlReader reader)
	{
		// Remembered so that the loop stops only at this element's own end tag, not at the end
		// tags of nested children.
		String startElement = reader.getLocalName();
		parseAttributes(reader);
		// A self-closing element has no children, so axisDataSource stays null.
		if (reader.isEmptyElement())
			return;

		boolean wasRead = false;
		// After skip() the reader already sits on the next node, so wasRead bypasses read() once
		// to keep that node; otherwise read() advances, and the loop ends when input runs out.
		while ((wasRead && !reader.isEof()) || reader.read())
		{
			wasRead = false;

			if (reader.getNodeType() == 1) // element
			{
				// Each recognised child builds its value from the reader, which consumes the
				// child's subtree; a later recognised child replaces an earlier one here without
				// the check that createSource applies.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
				case 0:
					axisDataSource = ColorChoice2.create("multiLvlStrRef", new MultiLvlStrRef(reader));
					break;
				case 1:
					axisDataSource = ColorChoice2.create("numRef", new NumRef(reader));
					break;
				case 2:
					axisDataSource = ColorChoice2.create("numLit", new NumData(reader));
					break;
				case 3:
					axisDataSource = ColorChoice2.create("strRef", new StrRefElement(reader));
					break;
				case 4:
					axisDataSource = ColorChoice2.create("strLit", new StrDataElement(reader));
					break;
				default:
					// Unrecognised children are skipped together with their whole subtree.
					reader.skip();
					wasRead = true;
					break;
				}
			}
			else if (reader.getNodeType() == 15) // end element
			{
				if (StringHelper.equals(reader.getLocalName(), startElement))
					break;
			}
		}
	}

	private void parseAttributes(XmlReader reader)
	{
		
	}
	
	/* Gets data type. */
	@Override
	public int getDataType() 
	{
		// Returns 0 for the three reference kinds, 2 for a numeric literal and 1 for a string
		// literal; e.g. a source named numLit gives 2. A name outside the table throws.
		switch (ELEMENT_NAMES.indexOf(getSource().getName())) {
        	case 0:  // multiLvlStrRef
        	case 1: // numRef
        	case 3: // strRef
        		return 0;	
           	case 2: // numLit
        		return 2;
        	case 4:
        		return 1; // strLit
        	default:
        		throw new BaseException(StringHelper.concatAll("Unknown element \"", getSource().getName(), "\""));
		}
    }
    
	/* Gets formula. */
	@Override
	public String getFormula() 
	{
		String formula = "";
		// With no source the result is the empty string; the two literal kinds have no formula and
		// throw instead.
		if (getSource() == null) return formula;
		
		switch (ELEMENT_NAMES.indexOf(getSource().getName())) {
        	case 0: // multiLvlStrRef
        		formula = ((MultiLvlStrRef)getSource().getValue()).getFormula();
        		break;
        	case 1: // numRef
        		formula = ((NumRef)getSource().getValue()).getFormula();
        		break;
        	case 2: // numLit
        		throw new BaseException();
           	case 3: // strRef
        		// For strRef the formula comes from the element's getValue.
        		formula = ((StrRefElement)getSource().getValue()).getValue();
        		break;
        	case 4: // strLit
        		throw new BaseException();
        	default:
        		throw new BaseException(StringHelper.concatAll("Unknown element \"", getSource().getName(), "\""));
		}
		return formula;
    }
    
	/* Gets format code. */
	public String getFormatCode() 
	{
		String code;
		// Only the numeric kinds carry a format code: numRef takes it from its cache, and an
		// absent cache gives an empty string.
		switch (ELEMENT_NAMES.indexOf(getSource().getName())) {
			case 0: // multiLvlStrRef
				code = "";
        		break;
        	case 1: // numRef
        		NumRef numRef = (NumRef)getSource().getValue();
        		code = numRef.getNumCache() != null ?
        			numRef.getNumCache().getFormatCode() : ""; 
        		break;
        	case 2: // numLit
        		code = ((NumData)getSource().getValue()).getFormatCode();
        		break;
        	case 3: // strRef
        	case 4: // strLit
        		code = ""; 
        		break;
        	default:
        		throw new BaseException(StringHelper.concatAll("Unknown element \"", getSource().getName(), "\""));
		}
		return code;
    }
	
	/**
	 * Returns a list of extensions.
	 * @return A list of extensions.
	 */
	@Override
    public ExtensionListData getExtensions() 
    {
    	// Forwards to the child's own extension list; the accessor is getExtensions for
    	// multiLvlStrRef and getExtLst for the other four kinds.
    	switch (ELEMENT_NAMES.indexOf(getSource().getName())) {
   			case 0: // multiLvlStrRef
   				return ((MultiLvlStrRef)getSource().getValue()).getExtensions();
        	case 1: // numRef
        		return ((NumRef)getSource().getValue()).getExtLst();
        	case 2: // numLit
        		return ((NumData)getSource().getValue()).getExtLst();
           	case 3: // strRef
        		return ((StrRefElement)getSource().getValue()).getExtLst();
        	case 4: // strLit
        		return ((StrDataElement)getSource().getValue()).getExtLst();
        	default:
        		throw new BaseException(StringHelper.concatAll("Unknown element \"", getSource().getName(), "\""));
		}
	}
	
	/**
	 * Sets a new list of extensions.
	 * @param value A new list of extensions.
	 */	
	@Override
	public void setExtensions(ExtensionListData value) 
	{
		// The list is applied to the child through that child's setter object, so nothing is
		// stored on this wrapper.
		switch (ELEMENT_NAMES.indexOf(getSource().getName())) {
			case 0: // multiLvlStrRef
				((MultiLvlStrRef)getSource().getValue()).getExtensionsSetter().applyExtLst(value);
				break;
           	case 1: // numRef
				((NumRef)getSource().getValue()).getExtLstSetter().applyExtLst(value);
				break;
			case 2: // numLit
				((NumData)getSource().getValue()).getExtLstSetter().applyExtLst(value);
				break;
        	case 3: // strRef
				((StrRefElement)getSource().getValue()).getExtLstSetter().applyExtLst(value);
				break;
        	case 4: // strLit
				((StrDataElement)getSource().getValue()).getExtLstSetter().applyExtLst(value);
				break;
        	default:
        		throw new BaseException(StringHelper.concatAll("Unknown element \"", getSource().getName(), "\""));
		}
	}
	
	AxisDataSource(XmlReader reader)
	{
		initFromReader(reader);
	}

    AxisDataSource()
    {
        initEmpty();
    }
	
	@Override
	protected void initDefaults()
	{
	}

	@Override
	protected void initDelegates()
	{
		// Lets a caller create the child by element name; this routes to createSource, so the
		// factory succeeds only while no source exists yet.
		axisDataSourceFactory = new ColorChoice2.ElementFactory() {
			
			@Override
			public ColorChoice2 createElement(String name) 
			{
				return createSource(name);			
			}
			
			@Override
			public String getDelegateId() 
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AxDataSourceElementData.AddAxisDataSourceInternal(System.String)";
			}
		};
	}

	@Override
	protected void initEmptyState()
	{
	}
	
	@Override
	public void writeElement(String name, XmlWriter writer, String namespace)
	{
		writer.writeStartElement(name, namespace, null);
		// With no source, only an empty wrapper element is written; a stored name outside the
		// table matches no case and also writes nothing inside.
		if(axisDataSource != null) 
		{
			switch(ELEMENT_NAMES.indexOf(axisDataSource.getName()))
			{
				case 0: // multiLvlStrRef
					((MultiLvlStrRef)axisDataSource.getValue()).writeElement("c", writer, axisDataSource.getName());
					break;
				case 1: // numRef
					((NumRef)axisDataSource.getValue()).writeElement("c", writer, axisDataSource.getName());
					break;
				case 2: // numLit
					((NumData)axisDataSource.getValue()).writeElement("c", writer, axisDataSource.getName());
					break;
				case 3: // strRef
					((StrRefElement)axisDataSource.getValue()).writeElement("c", writer, axisDataSource.getName());
					break;
				case 4: // strLit
					((StrDataElement)axisDataSource.getValue()).writeElement("c", writer, axisDataSource.getName());
					break;			
			}
		}
		writer.writeEndElement();
	}
	
	private  ColorChoice2 createSource(String name) 
	{
		// Keeps to the single-child rule: a second creation throws instead of replacing the
		// source.
		if(axisDataSource != null)
			throw new BaseException("AxisDataSource already is initialized.");
		
		switch(ELEMENT_NAMES.indexOf(name)) 
		{		
			case 0: // multiLvlStrRef
				axisDataSource = ColorChoice2.create("multiLvlStrRef", new MultiLvlStrRef());
				break;
			case 1: // numRef
				axisDataSource = ColorChoice2.create("numRef", new NumRef());
				break;
			case 2: // numLit
				axisDataSource = ColorChoice2.create("numLit", new NumData());
				break;
			case 3: // strRef
				axisDataSource = ColorChoice2.create("strRef", new StrRefElement());
				break;
			case 4: // strLit
				axisDataSource = ColorChoice2.create("strLit", new StrDataElement());
				break;
			default:
				// An unknown name throws and leaves the source null.
				throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
		}
		return axisDataSource;
	}
	
	public final ColorChoice2 getSource()
	{
		return axisDataSource;
	}
	
	/**
	 * Delegate type whose implementations supply a new AxisDataSource.
	 */
	public abstract static class Reader extends Delegate 
	{
		public abstract AxisDataSource createDataSource();
	}

	public static abstract class Writer extends Delegate
	{
	}
}
