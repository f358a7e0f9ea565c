/*
 * Writes the content-types XML from a PackageParts: a Types root with its namespace, one Default
 * per default entry, then one Override per override entry. Each element is opened with a(name),
 * given attributes with b(name, value) and closed with b().
 */
package com.belvovio.watermark.internal.diagram.connector;

class ContentTypesWriter extends av
{
	private PackageParts parts;
	private acq writer;

	public ContentTypesWriter(PackageParts parts, acq writer)
	{
		this.parts = parts;
		this.writer = writer;
	}

	@Override
	public void b() throws Exception
	{
		writer.a(true);

		writer.a("Types");
		writer.b("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");

		writeDefaults();
		writeOverrides();

		// Closes Types only after both lists are written, so every child stays nested inside it.
		writer.b();
	}

	private void writeDefaults() throws Exception
	{
		for (fb part : (Iterable<fb>) parts.getDefaults())
		{
			writer.a("Default");

			writer.b("Extension", part.a());
			writer.b("ContentType", part.b());

			writer.b();
		}
	}

	private void writeOverrides() throws Exception
	{
		for (tk part : (Iterable<tk>) parts.getOverrides())
		{
			writer.a("Override");

			writer.b("PartName", part.a());
			writer.b("ContentType", part.b());

			writer.b();
		}
	}
}
