/*
 * Holds a factory's name and guid, shown through getString as factoryName, and can be cloned.
 */
package com.weltalia.cloth.entity;

public class FactoryEntity extends BaseSeletable implements Cloneable {
    public String factoryName;
    public String factoryGuid;

    @Override
    public String getString() {
        return factoryName;
    }

    /**
     * Copies through super.clone; on CloneNotSupportedException it prints the trace and returns
     * null.
     */
    @Override
    public FactoryEntity clone() {
        try {
            FactoryEntity entity = (FactoryEntity) super.clone();
            return entity;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
