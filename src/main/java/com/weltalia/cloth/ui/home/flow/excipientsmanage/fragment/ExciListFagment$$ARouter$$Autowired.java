package com.weltalia.cloth.ui.home.flow.excipientsmanage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class ExciListFagment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.get().getService(SerializationService.class);
        ExciListFagment substitute = (ExciListFagment)target;
        substitute.defaultIndex = substitute.getArguments().getInt("defaultIndex");
    }
}
