package renvira;

import org.apache.xmlbeans.XmlObject;

/**
 * A Markup Interface
 */
public interface XmlMarker extends XmlObject {

    /* No members or methods */
}
