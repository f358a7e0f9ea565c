/*
 * Fills a PackageParts with the package's content types. It adds four extension defaults,
 * overrides for the two docProps files, and three page parts for each entry counted by
 * diagram.axC(). It ends with four document-level data parts. Writing is left to another step that
 * reads the same PackageParts.
 */
package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.util.StringHelper;

class ContentTypesPopulator extends av
{
	private Diagram diagram;
	private PackageParts parts;

	/**
	 * Only stores the references; nothing is added until a() runs.
	 */
	public ContentTypesPopulator(Diagram diagram, PackageParts parts)
	{
		this.diagram = diagram;
		this.parts = parts;
	}

	@Override
	public void a()
	{
		final String DocProps = "docProps";
		final String AppFile = "app.xml";
		final String CoreFile = "core.xml";
		final String AppContentType = "application/vnd.openxmlformats-officedocument.extended-properties+xml";
		final String CoreContentType = "application/vnd.openxmlformats-package.core-properties+xml";

		addDefault("png", "image/png");
		addDefault("rels", "application/vnd.openxmlformats-package.relationships+xml");
		addDefault("xml", "application/xml");
		addDefault("xaml", "text/xml");

		addOverride(StringHelper.format("/{0}/{1}",
			new Object[] { DocProps, AppFile }), AppContentType);

		addOverride(StringHelper.format("/{0}/{1}",
			new Object[] { DocProps, CoreFile }), CoreContentType);

		// Page parts are numbered from 1. Example: index 0 yields
		// "/Documents/1/Pages/ShapeInfo1.xml", plus the matching ShapeTextBinding1 and
		// ShapeOutline1 parts.
		for (int i = 0; i < diagram.axC().getCount(); i++)
		{
			addOverride(StringHelper.format("/{0}/{1}/{2}/{3}",
				"Documents", "1", "Pages", StringHelper.format("ShapeInfo{0}.xml", new Object[] { i + 1 })), "text/xml");

			addOverride(StringHelper.format("/{0}/{1}/{2}/{3}",
				"Documents", "1", "Pages", StringHelper.format("ShapeTextBinding{0}.xml", new Object[] { i + 1 })), "text/xml");

			addOverride(StringHelper.format("/{0}/{1}/{2}/{3}",
				"Documents", "1", "Pages", StringHelper.format("ShapeOutline{0}.xml", new Object[] { i + 1 })), "text/xml");
		}

		// These four parts are added once, even when the page count is zero.
		addOverride(StringHelper.format("/{0}/{1}/{2}",
			"Documents", "1", "DataConnection.xml"), "text/xml");

		addOverride(StringHelper.format("/{0}/{1}/{2}",
			"Documents", "1", "DataBinding.xml"), "text/xml");

		addOverride(StringHelper.format("/{0}/{1}/{2}",
			"Documents", "1", "DataGraphicDefinition.xml"), "text/xml");

		addOverride(StringHelper.format("/{0}/{1}/{2}",
			"Documents", "1", "DataGraphic.xml"), "text/xml");
	}

	/**
	 * Each call appends a new entry, so calling a() twice would add every entry twice.
	 */
	private void addDefault(String extension, String contentType)
	{
		parts.getDefaults().a(new fb(extension, contentType));
	}

	private void addOverride(String name, String contentType)
	{
		parts.getOverrides().a(new tk(name, contentType));
	}
}
