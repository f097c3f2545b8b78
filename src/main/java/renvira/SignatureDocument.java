/*
 * XmlBeans document interface for a signature element, typed through the shared POI schema type
 * system.
 */
package renvira;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.schema.DocumentFactory;

/**
 * An accessor interface for XML document Signature.
 */
public interface SignatureDocument extends XmlObject
{
	DocumentFactory<SignatureDocument> documentFactory =
			new DocumentFactory<SignatureDocument>(TypeSystemHolder.typeSystem, "signature5269doctype");
	/**
	 * Must stay after documentFactory, which interface initialization needs assigned first.
	 */
	SchemaType documentType = documentFactory.getType();
}
