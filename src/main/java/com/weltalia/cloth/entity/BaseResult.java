/*
 * Deprecated serializable holder that carries one ResultEntity in its public result field.
 */
package com.weltalia.cloth.entity;

import java.io.Serializable;

@Deprecated
public class BaseResult implements Serializable {
    public ResultEntity result;
}
