/*
 * Declares a final class with no fields, methods or declared constructors.
 */
package com.weltalia.cloth.entity.login;

public final class EmptyLoginHolder {

}
