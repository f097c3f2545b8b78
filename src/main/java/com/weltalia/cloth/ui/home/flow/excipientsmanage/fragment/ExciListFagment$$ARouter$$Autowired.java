/*
 * Looks up ARouter's SerializationService, then casts the target to ExciListFagment and copies the
 * "defaultIndex" int from its arguments bundle into the fragment's defaultIndex field, so the
 * value is set before the fragment uses it.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ExciListFagment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ExciListFagment substitute = (ExciListFagment)target;
        substitute.defaultIndex = substitute.getArguments().getInt("defaultIndex");
    }
}
