package com.weltalia.cloth.ui.home.materialplan.subpage;

import com.alibaba.android.arouter.facade.annotation.Route;

// 订单列表项目预览（横版）
@Route(path = "/home/sub/materialplan/list/preview/horizontal")
public class MaterialPreviewHorizontalImplPage extends MaterialPreviewImplPage {
}
