package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Timing of a slide (p:timing, ECMA-376 Part 1, 19.3.1.48): its time node list tnLst (Format: the
 * root time nodes, each read into the class of its kind), its build list bldLst (BuildList: the bldP, bldDgm, bldOleChart
 * and bldGraphic entries, in order) and its extension list.
 */
public class SlideTiming extends XmlElementBase
{
	private Format timeNodes;
	private BuildList builds;
	private ExtensionListData extensionList;

	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// After a skip the reader already stands on the next node, so no read is needed
		boolean t = false;
		while ((t && !reader.isEof()) || reader.read())
		{
			t = false;
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						// The list reads up to its own end, so the loop reads on.
						timeNodes = new Format(reader);
						break;
					case 1:
						// The list reads up to its own end, so the loop reads on.
						builds = new BuildList(reader);
						break;
					case 2:
						extensionList = new ExtensionListModify(reader);
						break;
					default:
						reader.skip();
						t = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.nextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}

			switch (NAMES.indexOf(readLocalName(reader)))
			{
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public SlideTiming(XmlReader reader)
	{
		initFromReader(reader);
	}

	public SlideTiming()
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
	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (timeNodes != null)
		{
			timeNodes.writeElement("p", writer, "tnLst");
		}
		if (builds != null)
		{
			builds.writeElement("p", writer, "bldLst");
		}
		if (extensionList != null)
		{
			extensionList.writeElement("p", writer, "extLst");
		}
		writer.writeEndElement();
	}

	public abstract static class TimingFactory extends Delegate
	{
		public abstract SlideTiming createTiming();

		/** The timing made (= {@link #createTiming()}), as the slide writer names it. */
		public SlideTiming add()
		{
			return createTiming();
		}
	}

	public abstract static class TimingSetter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"tnLst", "bldLst", "extLst"});

	// Accessors the chart and presentation converters read the element through.
	/** The time node list (p:tnLst), null while the timing has none. */
	public final Format getTimeNodes() {
		return timeNodes;
	}

	/** The time node list (= {@link #getTimeNodes()}), as the timeline reader names it. */
	public final Format getTimeNodeList() {
		return timeNodes;
	}

	/** Makes a new, empty time node list, which takes the place of the one held, and gives it. */
	public final Format.TimeNodeListAdder timeNodeListCreator() {
		return new Format.TimeNodeListAdder()
		{
			@Override
			public Format add()
			{
				timeNodes = new Format();
				return timeNodes;
			}

			@Override
			public Format getOrCreate()
			{
				return timeNodes != null ? timeNodes : add();
			}
		};
	}

	/** Sets the time node list, or drops it with null. */
	public final Format.TimeNodeListSetter timeNodeListSetter() {
		return new Format.TimeNodeListSetter()
		{
			@Override
			public void set(Format value)
			{
				timeNodes = value;
			}
		};
	}

	/** The build list (p:bldLst), null while the timing has none. */
	public final BuildList getBuildList() {
		return builds;
	}

	/** The build list (= {@link #getBuildList()}), as the binary build list writer names it. */
	public final BuildList getBuildListElement() {
		return builds;
	}

	/** Sets the build list, or drops it with null. */
	public final BuildList.BuildListApplier buildListSetter() {
		return new BuildList.BuildListApplier()
		{
			@Override
			public void apply(BuildList buildList)
			{
				builds = buildList;
			}
		};
	}

	/** Sets the build list (= {@link #buildListSetter()}), as the slide writer names it. */
	public final BuildList.BuildListApplier getBuildListSetter() {
		return buildListSetter();
	}

	/** Makes a new, empty build list, which takes the place of the one held, and gives it. */
	public final BuildList.BuildListFactory buildListCreator() {
		return new BuildList.BuildListFactory()
		{
			@Override
			public BuildList create()
			{
				builds = new BuildList();
				return builds;
			}
		};
	}

	/** The extension list (p:extLst), null while the timing has none. */
	public final ExtensionListData getExtLst() {
		return extensionList;
	}

	/** Sets the extension list, or drops it with null, as the slide writer hands it back. */
	public final ExtensionListData.ExtLstSetter getExtLstSetter() {
		return new ExtensionListData.ExtLstSetter()
		{
			@Override
			public void applyExtLst(ExtensionListData extLst)
			{
				extensionList = extLst;
			}
		};
	}

	/** The root time node list (p:tnLst, = getTimeNodes), which the presentation loader walks. */
	public final Format getTimeRoot() {
		return getTimeNodes();
	}
}
