/*
 * Registers StringIdTagPicker, unchanged, under the horizontal picker route path.
 */
package com.weltalia.cloth.ui.picker;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/picker/stringidtag/horizontal")
public class HorizontalStringIdPicker extends StringIdTagPicker {
}
