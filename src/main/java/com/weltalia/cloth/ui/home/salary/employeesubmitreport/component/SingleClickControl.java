/*
 * Registry of Clickable objects that keeps a single object marked as clicked. Objects are
 * registered with add, and replaceClicked marks the given object and clears every other one;
 * resetClickStates clears them all.
 */
package com.weltalia.cloth.ui.home.salary.employeesubmitreport.component;

import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.listener.Clickable;
import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;

/**
 * This class allows only one object has been click(performed).
 */
@Deprecated
public class SingleClickControl {


    /**
     * Registered objects in insertion order. The order decides which object replaceClicked returns
     * when several were marked.
     */
    public ArrayList<Clickable> clickables = new ArrayList<>();


    public static SingleClickControl create() {
        SingleClickControl sCC = new SingleClickControl();
        sCC.clickables = new ArrayList<>();
        return sCC;
    }

    public void add(Clickable object) {

        if (object == null) {
            return;
        }
        // Duplicates are ignored, so an object is visited once per loop. Duplicates are detected
        // by equals, since that is what contains uses.
        if (clickables.contains(object)) {
            return;
        }

        clickables.add(object);
    }

    public void clear() {
        if (DataUtil.isListEmpty(clickables)) {
            return;
        }

        clickables.clear();
    }

    public void resetClickStates() {

        if (!DataUtil.isListEmpty(clickables)) {
            for (Clickable c : clickables) {
                c.setHasClick(false);
            }
        }
    }

    /**
     * @param notClick the Clickable object which want to be click
     * @return previously clicked Clickable object
     */
    public Clickable replaceClicked(Clickable notClick) {

        // With nothing registered, or a null argument, no flags change and null is returned.
        if (DataUtil.isListEmpty(clickables)) {

            return null;
        }

        if (notClick == null) {
            return null;
        }
        Clickable clickedObj = null;

        for (Clickable c : clickables) {

            // Only the object equal to notClick gets true; if it was never added, every registered
            // object ends up false.
            boolean notMe = notClick.equals(c);

            if (!notMe) {

                if (c.hasClicked()) {
                    // If several other objects were marked, the last one in list order is
                    // returned, e.g. A and C marked, B passed: C.
                    clickedObj = c;
                }
            }

            c.setHasClick(notMe);
        }

        return clickedObj;
    }

}
