/*
 * XmlBeans document interface wrapping one Transform element; the factory ties it to the shared
 * POI type system, and getTransform returns that element as TransformType.
 */
package renvira;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.schema.DocumentFactory;
import org.w3.x2000.x09.xmldsig.TransformType;

/**
 * An accessor interface for XML document Transform.
 */
public interface TransformDocument extends XmlObject
{
	DocumentFactory<TransformDocument> documentFactory =
			new DocumentFactory<TransformDocument>(TypeSystemHolder.typeSystem, "transforme335doctype");
	/**
	 * Declared after documentFactory because it reads that field while the interface is
	 * initialized.
	 */
	SchemaType documentType = documentFactory.getType();

	/**
	 * Gets the "Transform" element
	 */
	TransformType getTransform();
}
