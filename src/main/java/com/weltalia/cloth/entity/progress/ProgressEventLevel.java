/*
 * Integer codes for ProgressEvent.eventLevel; only LEVEL_BIG is tested, by big().
 */
package com.weltalia.cloth.entity.progress;

public interface ProgressEventLevel {
    int LEVEL_BIG = 0;
    int LEVEL_SMALL = 1;
    int LEVEL_ATOMIC = 2;
}
