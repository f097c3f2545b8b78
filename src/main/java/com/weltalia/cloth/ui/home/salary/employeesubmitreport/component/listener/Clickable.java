/*
 * Lets SingleClickControl read and set an object's clicked flag.
 */
package com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.listener;

public interface Clickable {

    void setHasClick(boolean clicked);

    boolean hasClicked();

}
