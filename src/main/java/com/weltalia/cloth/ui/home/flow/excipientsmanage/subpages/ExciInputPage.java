/*
 * Lets the user view and edit the excipient records tied to the injected id. Loading runs as two
 * chained requests: bindViews calls loadExciList, whose cached StringIdTag lookup is passed on to
 * requestExcipientData, and a successful reply reaches applyExcipientData, which rebuilds the rows
 * and the adapter's flow-typed lists. Adding or tapping a record opens an editor route with
 * request code 10, and onActivityResult merges the returned record or reloads everything. Edits
 * and deletions set dataChanged, which decides whether closing returns RESULT_OK or
 * RESULT_CANCELED.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricmanagement.ExcipientData;
import com.weltalia.cloth.entity.fabricmanagement.FlowTypedExciList;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.ExciInteractV2;
import com.weltalia.cloth.ui.home.flow.excipientsmanage.adapter.ExciInputImplAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * ExciInputPage$$ARouter$$Autowired fills id from the launching extras when this page is injected.
 */
@Route(path = "/home/sub/excipientsmanage/inputimpl/")
public class ExciInputPage extends ArouterActivity implements
        ExciInteractV2<ExciItem,FlowTypedExciList> {
  public static final int CODE_PREVIEW_SENDED = 36656;
  public LinearLayout layoutFull;
  public CellTitleBar titleBar;
  public Button closeButton;
  public RecyclerView recyclerView;
  public ExciInputImplAdapter adapter;
  /**
   * The same instance is handed to the adapter in initData, so applyExcipientData clears and
   * refills it in place instead of assigning a new list.
   */
  public ArrayList<MultiItemEntity> items = new ArrayList<>();

  @Autowired
  public String id;

  /**
   * Passed to createExciInputImplItems when rows are built; onFlowTypeSelected only stores it, so
   * a new value takes effect at the next load, for example after an edit or a deletion triggers a
   * reload.
   */
  public int flowType = 0;

  /**
   * Null until the first successful response. onExceAddClick, the edit action in onExciClick and
   * onActivityResult all dereference it, so they depend on a completed load.
   */
  public ExcipientData excipientData ;


  /**
   * Set after a returned edit or a successful deletion and never cleared; onClick turns it into
   * RESULT_OK instead of RESULT_CANCELED.
   */
  public boolean dataChanged = false;

  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    this.layoutFull = findViewById(R.id.layout_full);
    this.titleBar = findViewById(R.id.ctb);
    this.closeButton = findViewById(R.id.btnClose);
    this.recyclerView = findViewById(R.id.rcv);
    adapter = new ExciInputImplAdapter(items,handler,this);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    setOnclick(new int[]{R.id.btnClose});
    // The title bar's back action reuses the close button's click, so it returns the same
    // dataChanged-based result as btnClose and onBackPressed.
    titleBar.leftAction(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        closeButton.performClick();
      }
    });
  }

  /**
   * Handles returns from the editor that onExceAddClick or onExciClick open with request code 10;
   * other request codes and non-OK results are ignored.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      SerializationService serializationService =
              ARouter.getInstance().navigation(SerializationService.class);
      if (requestCode == 10) {
        // The flag is set before the reply is parsed, so even the fallback reloads below count as
        // a change when the page closes.
        dataChanged = true;
        String json = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
        // Without a JSON payload nothing can be patched locally, so the whole list is fetched
        // again.
        if (TextUtils.isEmpty(json)) {
          reloadExciList();
          return;
        }
        // The returned record is parsed into an ExciItem with the router's SerializationService; a
        // null result also falls back to a full reload.
        ExciItem record =
                serializationService.parseObject(
                        json,
                        new TypeWrapper<ExciItem>() {}.getType());
        if (record == null) {
          reloadExciList();
          return;
        }
        // Patches the local record in place: the first entry whose id matches takes the returned
        // field values. If no entry matches, the list stays as it is, but the status and the
        // adapter are still refreshed.
        ArrayList<ExciItem> list = excipientData.excipientList;
        for (int i=0;i<list.size();++i) {
          ExciItem recyc = list.get(i);
          if (recyc.id == record.id) {
            recyc.copyFieldValuesFrom(record);
            break;
          }
        }
        // Recomputes the overall status after the patch: 2 when checkAllStatus() returns true,
        // otherwise 1.
        excipientData.excipientInfo.excipientStatus = excipientData.checkAllStatus() ? 2 : 1 ;

        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Builds a new ExciItem for the chosen flow-typed list with ExciItem.maker, using this page's id
   * and the finish time from excipientInfo. It then opens the editor route with the item and the
   * order as objects and the inherited name as a string, expecting a result under code 10.
   */
  @Override
  public void onExceAddClick(FlowTypedExciList typedItem) {
    ExciItem item = ExciItem.maker(typedItem,id,
            excipientData.excipientInfo.flowEtFinishTime);
    ARouter.getInstance()
            .build(StringFogRuntime.decode(new byte[]{}))
            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
            .withString(StringFogRuntime.decode(new byte[]{}), name)
            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
            .withObject(StringFogRuntime.decode(new byte[]{}), item)
            .withObject(StringFogRuntime.decode(new byte[]{}), excipientData.order)
            .navigation(this, 10);
  }

  /**
   * Stores the fresh data and builds rows with createExciInputImplItems from the fetched tag table
   * and the current flowType. The result carries the display rows, which are copied into items in
   * place, and the flow-typed lists, which are given to the adapter through setFlowTypedList.
   */
  private void applyExcipientData(ExcipientData data,boolean refreshAdapter,ArrayList<StringIdTag> table) {
    this.excipientData = data;
    UiResult<MultiItemEntity,ArrayList<FlowTypedExciList>> result =
            data.createExciInputImplItems(table,flowType);
    items.clear();
    items.addAll(result.items);
    ArrayList<FlowTypedExciList> inputItem = result.inputItem;
    adapter.setFlowTypedList(inputItem);
    adapter.notifyDataSetChanged();
  }

  /**
   * Second request of the load chain: it posts this page's id, is tied to the activity's lifecycle
   * and parses the reply as BsResult<ExcipientData>. worker is the tag list from loadExciList,
   * carried through to applyExcipientData.
   */
  private void requestExcipientData(boolean refresh, ArrayList<StringIdTag> worker) {
    RequestInfo.createWithHeaders()
            .setMethod(StringFogRuntime.decode(new byte[]{}))
            .putBody(StringFogRuntime.decode(new byte[]{}),id)
            .setLifecycleOwner(this)
            .setType(
                    new TypeToken<BsResult<ExcipientData>>() {}.getType())
            .setCallback(
                    new ObjectCallback<BsResult<ExcipientData>>() {
                      @Override
                      public void onResult(BsResult<ExcipientData> result) {
                        // On failure the server message is shown and the current rows are kept; on
                        // success the whole list is rebuilt.
                        if (result.success()) {
                          applyExcipientData(result.val,refresh,worker);
                        } else {
                          showMessage(result.msg);
                        }
                      }
                      @Override
                      public void onError(Throwable error) {
                        // A null throwable still produces a message, using the fallback text.
                        showMessage(error!=null?error.getMessage():StringFogRuntime.decode(new byte[]{}));
                      }
                    })
            .requestWithDialogOption(true);
  }

  /**
   * First request of the load chain. The same string serves as both the request method and the
   * cache key for RanRequestMaster.requestCached, and only a successful StringIdTag list moves on
   * to requestExcipientData.
   */
  private void loadExciList(final boolean refresh) {
    final String key = StringFogRuntime.decode(new byte[]{});

    SuperObjectCallback<BsResult<ArrayList<StringIdTag>>> superObjectCallback =
            new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(
                    new TypeToken<BsResult<ArrayList<StringIdTag>>>() {}.getType()) {
              @Override
              public void onSuccess(BsResult<ArrayList<StringIdTag>> result) {
                ArrayList<StringIdTag> worker = result.val;
                requestExcipientData(refresh,worker);
              }
              @Override
              public void onError(Exception e) {}
            };
    RequestInfo requestInfo =
            RequestInfo.createWithHeaders().setMethod(key).setLifecycleOwner(this);
    RanRequestMaster.requestCached(key, requestInfo, superObjectCallback, null, false);
  }

  /**
   * Opens a bottom menu for one record. The first entry reopens the editor with this item under
   * request code 10, the second hands the item to onRecordDeleteClick, and the third has no
   * listener. The first two labels end with item.infoInItemClick().
   */
  @Override
  public void onExciClick(ExciItem item) {
    BottomMenuDialog.BottomMenuBuilder builder =
            new BottomMenuDialog.BottomMenuBuilder();
    builder.addItem(
            StringFogRuntime.decode(new byte[]{})+item.infoInItemClick(),
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}) , name)
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                        .withObject(StringFogRuntime.decode(new byte[]{}),item)
                        .withObject(StringFogRuntime.decode(new byte[]{}),excipientData.order)
                        .navigation(ExciInputPage.this, 10);
              }
            });
    builder.addItem(
            StringFogRuntime.decode(new byte[]{})+item.infoInItemClick(),
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                onRecordDeleteClick(item);
              }
            });
    builder.addItem(StringFogRuntime.decode(new byte[]{}), null)
            .build();
// 通过 Builder 构建出一个 BottomMenuDialog
    BottomMenuDialog dialog = builder.build();
    dialog.setTextColor(CC.black);
    dialog.show(getSupportFragmentManager());
  }

  /**
   * Asks for confirmation before deleting. The first action only dismisses the dialog; the second
   * dismisses it and sends a request carrying the record's id and this page's id.
   */
  public void onRecordDeleteClick(ExciItem item) {
    new QMUIDialog.MessageDialogBuilder(this)
            .setTitle(StringFogRuntime.decode(new byte[]{}))
            .setMessage(StringFogRuntime.decode(new byte[]{}) + item.infoInItemClick() + StringFogRuntime.decode(new byte[]{}))
            .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
            .addAction(
                    StringFogRuntime.decode(new byte[]{}),
                    new QMUIDialogAction.ActionListener() {
                      @Override
                      public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                      }
                    })
            .addAction(
                    0,
                    StringFogRuntime.decode(new byte[]{}),
                    2,
                    new QMUIDialogAction.ActionListener() {
                      @Override
                      public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.decode(new byte[]{}))
                                .setLifecycleOwner(ExciInputPage.this)
                                .putBody(StringFogRuntime.decode(new byte[]{}),item.id)
                                .putBody(StringFogRuntime.decode(new byte[]{}),id)
                                .setType(BsResult.class)
                                .setCallback(
                                        new ObjectCallback<BsResult>() {
                                          @Override
                                          public void onResult(BsResult result) {
                                            // The server message is shown whether or not the
                                            // deletion succeeded. Local rows are never removed
                                            // directly, so only success marks the data as changed
                                            // and reloads the list from the server.
                                            showMessage(result.msg);
                                            if (result.success()) {
                                              dataChanged = true;
                                              reloadExciList();
                                            }
                                          }
                                          @Override
                                          public void onError(Throwable error) {
                                            showMessage(error!=null?error.getMessage():StringFogRuntime.decode(new byte[]{}));
                                          }
                                        })
                                .requestWithDialog();
                      }
                    })
            .create(R.style.QMUI_Dialog)
            .show();
  }

  /**
   * Reloads always pass refresh=false, the same as the initial load in bindViews.
   */
  private void reloadExciList() {
    loadExciList(false);
  }

  @Override
  public void onExciAllDoneClick() {

  }

  @Override
  public String getPageName() {
    return null;
  }

  /**
   * Starts the load chain; its results are applied to the adapter and list that initData set up.
   */
  @Override
  public void bindViews(Bundle savedInstanceState) {
    loadExciList(false);
  }

  @Override
  public int setRootView() {
    return R.layout.page_exci_input_or_preview;
  }

  @Override
  public CellTitleBar getReturnFlagPosition() {
    return this.titleBar;
  }

  /**
   * Single exit path: btnClose, the title bar's back action and the back button all end here,
   * returning RESULT_OK only when dataChanged is true.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnClose:
        setResult(dataChanged?RESULT_OK:RESULT_CANCELED);
        finish();
        break;
    }
  }

  /**
   * Routing back presses through the close button means the page always sets its result before
   * finishing.
   */
  @Override
  public void onBackPressed() {
    closeButton.performClick();
  }

  @Override
  public void onExceToggleClick(ExciItem typedItem) {

  }

  /**
   * Only stores the type; the rows are not rebuilt until the next load.
   */
  @Override
  public void onFlowTypeSelected(int type) {
    this.flowType = type;
  }
}
