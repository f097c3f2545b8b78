/*
 * Screen that shows the details of one task, identified by the routed taskNo extra. initData finds
 * the views, builds the adapter over the shared items list and wires the close button. bindViews
 * calls loadDanInfo, which sends taskNo and the current user's function code. On success, the
 * returned ProductionDanModel is expanded by detailItems into multi-type rows that replace the
 * list contents. On failure, the server message or the error text is shown. loadDanInfo relies on
 * the adapter and list created in initData.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.lantania.ProductionDanModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.CompexCreateTaskDetailAdapter;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/createtaskment/detail")
public class CreateTaskDetail extends ArouterActivity {
  public CellTitleBar titleBar;
  
  public RecyclerView recyclerView;
  
  public Button closeButton;
  
  /**
   * Built over the same list instance as items, so refilling that list in place changes what the
   * adapter shows.
   */
  public CompexCreateTaskDetailAdapter adapter;
  
  public final ArrayList<OrderImage> orderImages = new ArrayList<>();
  
  public ArrayList<MultiItemEntity> items;
  
  /**
   * Set from the launching Intent by the generated injector; it stays null if the extra was
   * absent.
   */
  @Autowired
  public String taskNo;
  
  @Override
  public String getPageName() {
    return null;
  }
  
  @Override
  public int setRootView() {
    return R.layout.pg_createtaskdetail_new;
  }
  
  @Override
  public CellTitleBar getReturnFlagPosition() {
    // Hands the title bar to the base class; it is null until initData assigns it.
    return this.titleBar;
  }
  
  @Override
  public void initData(Bundle savedInstanceState) {
    this.titleBar = findViewById(R.id.ctb);
    this.recyclerView = findViewById(R.id.rcv);
    this.closeButton = findViewById(R.id.btnClose);
    this.items = new ArrayList<>();
    this.adapter = new CompexCreateTaskDetailAdapter(this.items);
    // Orientation 1 is vertical; false means the layout is not reversed.
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
    this.recyclerView.setAdapter(this.adapter);
    this.closeButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            CreateTaskDetail.this.finish();
          }
        });
  }
  
  @Override
  public void bindViews(Bundle savedInstanceState) {
    loadDanInfo();
  }
  
  @Override
  public void onClick(View v) {
  
  }
  
  public void loadDanInfo() {
    // The TypeToken supplies the full generic type, so the response is parsed as
    // BsResult<ProductionDanModel> and the callback receives a typed result.
    RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
            .putBody(StringFogRuntime.b(new byte[]{}), this.taskNo)
            .putBody(StringFogRuntime.b(new byte[]{}), UserInfo.getCurrentFunctionCode())
            .setLifecycleOwner(this)
            .setType((new TypeToken<BsResult<ProductionDanModel>>() {
            
            }).getType())
            .setCallback(new ObjectCallback<BsResult<ProductionDanModel>>() {
                  @Override
                  public void onResult(BsResult<ProductionDanModel> result) {
                    // Only a successful result carries val; any other result shows result.msg
                    // instead.
                    if (result.success()) {
                      ProductionDanModel detail = result.val;
                      CreateTaskDetail.this.refreshDetailItems(detail);
                    } else {
                      CreateTaskDetail.this.showMessage(result.msg);
                    } 
                  }
                  
                  @Override
                  public void onError(Throwable tr) {
                    // A null throwable falls back to a fixed message from StringFogRuntime.b.
                    CreateTaskDetail.this.showMessage((tr != null) ? tr.getMessage() : StringFogRuntime.b(new byte[]{}));
                  }
                }).requestWithDialogOption(true);
  }
  
  /**
   * Clearing and refilling the same list keeps items and the adapter's data as one instance.
   * notifyDataSetChanged then redraws every row.
   */
  public final void refreshDetailItems(ProductionDanModel detail) {
    this.items.clear();
    this.items.addAll(detail.detailItems());
    this.adapter.setNewData(this.items);
    this.adapter.notifyDataSetChanged();
  }
}
