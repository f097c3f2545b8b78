// Stand-in for the DoubleClick library (not served by any registry): only what this app calls.
package com.liys.doubleclicklibrary.click.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Activities whose views get no double-click guard. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ACancelActivity {
    Class[] activitys();
}
