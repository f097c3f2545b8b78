/*
 * Lets callers register FactoryChangeHandler callbacks and obtain a StringIdTag from offerFactory.
 */
package com.weltalia.cloth.ui.home.homepage.listener;

import com.weltalia.cloth.entity.basic.StringIdTag;

public interface FactoryChangeListener {

    void addFactoryChangeHandler(FactoryChangeHandler handler);

    StringIdTag offerFactory();

}
