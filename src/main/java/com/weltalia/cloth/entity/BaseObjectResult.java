/*
 * Deprecated BaseResult subclass that adds one untyped data field.
 */
package com.weltalia.cloth.entity;

@Deprecated
public class BaseObjectResult extends BaseResult {

    public Object data;

}
