// Stand-in for the DoubleClick library (not served by any registry): only what this app calls.
package com.liys.doubleclicklibrary.click.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Views of an activity whose clicks go through the given listener class. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AClickListener {
    Class activity();

    Class lisenner();

    int[] ids();
}
