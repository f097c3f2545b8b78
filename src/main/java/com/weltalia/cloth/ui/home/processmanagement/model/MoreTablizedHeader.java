/*
 * Adds three more column text getters, numbered five to seven, to Tablizable.
 */
package com.weltalia.cloth.ui.home.processmanagement.model;

import com.weltalia.cloth.component.Tablizable;

public interface MoreTablizedHeader extends Tablizable {

    String getColumn5();

    String getColumn6();

    String getColumn7();
}
