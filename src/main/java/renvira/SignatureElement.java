package renvira;

import org.apache.xmlbeans.XmlObject;

/**
 * A Markup Interface
 */
public interface SignatureElement extends XmlObject {

    /* No Members */
}
