package com.weltalia.cloth.ui.home.flow.cutmanage.subpages;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.basic.BsResult;

/**
 * Subclassing TypeToken captures BsResult as the response type that the request's parser builds.
 */
class CutInputImplPage$20$2 extends TypeToken<BsResult> {
  public final CutInputImplPage$20 outer;

  public CutInputImplPage$20$2(CutInputImplPage$20 actionListener) {
    outer = actionListener;
  }
}
