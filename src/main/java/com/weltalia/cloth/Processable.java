/*
 * Marker interface with no members beyond those of StringableExt2.
 */
package com.weltalia.cloth;

import org.angmarch.views.Stringext.StringableExt2;

public interface Processable extends StringableExt2 {
}
