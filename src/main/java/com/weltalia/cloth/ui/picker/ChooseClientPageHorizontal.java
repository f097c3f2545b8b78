/*
 * Registers the same client picker under a second route path, inheriting everything unchanged.
 */
package com.weltalia.cloth.ui.picker;

import com.alibaba.android.arouter.facade.annotation.Route;

@Deprecated
@Route(path = "/picker/client/horizontal")
public class ChooseClientPageHorizontal extends ChooseClientPage {


}
