/*
 * Fills the fields of a ChooseEmpOrderSubmitByEmp activity from the intent that launched it.
 * taskNo and selectedEmpId are read directly, and the current field value is the default when the
 * extra is absent. groupedEmps and craft arrive as strings and are parsed into typed objects
 * through the router's SerializationService.
 */
package com.weltalia.cloth.ui.home.managerpieceprocess.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.weltalia.cloth.entity.GroupedIdTag;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class ChooseEmpOrderSubmitByEmp$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  
  @Override
  public void inject(Object target) {
    this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseEmpOrderSubmitByEmp substitute = (ChooseEmpOrderSubmitByEmp)target;
    // getExtras() is checked first because calling getString on a null bundle would throw.
    substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString("taskNo", substitute.taskNo);
    substitute.selectedEmpId = substitute.getIntent().getIntExtra("selectedEmpId", substitute.selectedEmpId);
    // If no serialization service is registered, both the list and the bean keep whatever value
    // they already had.
    if (null != this.serializationService)
      substitute.groupedEmps = (List<GroupedIdTag>)this.serializationService.parseObject(substitute.getIntent().getStringExtra("groupedEmps"), (new TypeWrapper<List<GroupedIdTag>>() {
          
          }).getType()); 
    if (null != this.serializationService)
      substitute.craft = (ManagePieceCompleteBean)this.serializationService.parseObject(substitute.getIntent().getStringExtra("craft"), (new TypeWrapper<ManagePieceCompleteBean>() {
          
          }).getType()); 
  }
}
