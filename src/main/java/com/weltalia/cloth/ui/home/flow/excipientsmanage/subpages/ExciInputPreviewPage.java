/*
 * Shows the excipient data for the injected id as a list, with no page listener passed to its
 * adapter. Loading runs as two chained requests: bindViews calls loadPreviewList, whose cached
 * StringIdTag lookup is handed to requestPreviewData, and a successful reply reaches
 * applyPreviewData, which rebuilds items through createExciPreviewItems. It shares its layout with
 * ExciInputPage, and closing always returns RESULT_CANCELED.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.subpages;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.ExcipientData;
import com.weltalia.cloth.entity.fabricmanagement.FlowTypedExciList;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.excipientsmanage.adapter.ExciPreviewAdapter;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * ExciInputPreviewPage$$ARouter$$Autowired fills id and cacheRequestUrl from the launching extras
 * when this page is injected.
 */
@Route(path = "/home/sub/excipientsmanage/preview/")
public class ExciInputPreviewPage extends ArouterActivity {
  public static final int CODE_PREVIEW_SENDED = 36656;
  public LinearLayout layoutFull;
  public CellTitleBar titleBar;
  public Button closeButton;
  public RecyclerView recyclerView;
  public ExciPreviewAdapter adapter;
  /**
   * The same instance is handed to the adapter in initData, so applyPreviewData refills it in
   * place and then only needs to notify the adapter.
   */
  public ArrayList<MultiItemEntity> items = new ArrayList<>();

  @Autowired
  public String id;
  @Autowired
  public String cacheRequestUrl;

  public ExcipientData excipientData ;

  public final boolean readOnly = false;

  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    this.layoutFull = findViewById(R.id.layout_full);
    this.titleBar = findViewById(R.id.ctb);
    this.closeButton = findViewById(R.id.btnClose);
    this.recyclerView = findViewById(R.id.rcv);
    // Unlike the input page, the adapter gets only the shared items list and the handler, with no
    // interaction listener.
    adapter = new ExciPreviewAdapter(items,handler);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    setOnclick(new int[]{R.id.btnClose});
  }

  /**
   * Stores the data and rebuilds the rows with createExciPreviewItems from the fetched tag list
   * alone, with no flow type; items is cleared and refilled so the adapter keeps the same list.
   */
  private void applyPreviewData(ExcipientData data, boolean refreshAdapter, ArrayList<StringIdTag> worker) {
    this.excipientData = data;
    UiResult<MultiItemEntity,ArrayList<FlowTypedExciList>>
            result = data.createExciPreviewItems(worker);
    items.clear();
    items.addAll(result.items);
    ArrayList<FlowTypedExciList> inputItem = result.inputItem;
    adapter.notifyDataSetChanged();
  }

  /**
   * Posts this page's id and parses the reply as BsResult<ExcipientData>. On failure it shows the
   * server message or the error message and keeps the current rows; a null throwable uses the
   * fallback text.
   */
  private void requestPreviewData(boolean refresh,ArrayList<StringIdTag> worker) {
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
                        if (result.success()) {
                          applyPreviewData(result.val,refresh,worker);
                        } else {
                          showMessage(result.msg);
                        }
                      }

                      @Override
                      public void onError(Throwable error) {
                        showMessage(error!=null?error.getMessage():StringFogRuntime.decode(new byte[]{}));
                      }
                    })
            .requestWithDialogOption(true);
  }

  /**
   * The same string is both the request method and the cache key for
   * RanRequestMaster.requestCached; only a successful tag list continues to requestPreviewData.
   */
  private void loadPreviewList(final boolean refresh) {
    final String key = StringFogRuntime.decode(new byte[]{});

    SuperObjectCallback<BsResult<ArrayList<StringIdTag>>> superObjectCallback =
            new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(
                    new TypeToken<BsResult<ArrayList<StringIdTag>>>() {}.getType()) {
              @Override
              public void onSuccess(BsResult<ArrayList<StringIdTag>> result) {
                ArrayList<StringIdTag> worker = result.val;
                requestPreviewData(refresh,worker);
              }
              @Override
              public void onError(Exception e) {}
            };
    RequestInfo requestInfo =
            RequestInfo.createWithHeaders().setMethod(key).setLifecycleOwner(this);
    RanRequestMaster.requestCached(key, requestInfo, superObjectCallback, null, false);
  }

  @Override
  public String getPageName() {
    return null;
  }

  /**
   * The page's only load starts here with refresh=false; nothing in this page starts a reload
   * later.
   */
  @Override
  public void bindViews(Bundle savedInstanceState) {
    loadPreviewList(false);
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
   * Closing always reports RESULT_CANCELED, whereas the input page reports RESULT_OK after
   * changes.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnClose:
        setResult(RESULT_CANCELED);
        finish();
        break;
    }
  }
}
