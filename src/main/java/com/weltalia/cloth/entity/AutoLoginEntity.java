/*
 * Serializable holder of a single int progress value.
 */
package com.weltalia.cloth.entity;

import java.io.Serializable;

public class AutoLoginEntity implements Serializable {

    public int progress;
}
