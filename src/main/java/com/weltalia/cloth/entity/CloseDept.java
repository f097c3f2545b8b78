/*
 * Empty class with no fields or methods.
 */
package com.weltalia.cloth.entity;

public class CloseDept {
}
