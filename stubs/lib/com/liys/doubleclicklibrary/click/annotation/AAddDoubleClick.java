// Stand-in for the DoubleClick library (not served by any registry): only what this app calls.
package com.liys.doubleclicklibrary.click.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Extra views of an activity that get a double-click guard, each with its own interval in ms. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AAddDoubleClick {
    Class activity();

    int[] addIds();

    long[] times();
}
