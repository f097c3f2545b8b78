/*
 * An activity that lets the user pick clients from a three-column grid, either one at a time or
 * several at once, and hands the choice back to the caller through setResult. Launch options
 * arrive as route extras and decide the layout: a plain title or a title bar with an add action,
 * an optional search box, and either immediate single-tap return or cancel/confirm buttons. When
 * no clients are passed in, loadClientByCache fills the shared clients list from a cached request
 * and preselects entries matching clientGuid. Returning from the editor with RESULT_OK on request
 * code 11 drops a cache entry and reloads the list.
 */
package com.weltalia.cloth.ui.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.BaseSearchableRawObjectListAdapterWithTtitle;
import com.weltalia.cloth.entity.ClientEntity;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.listener.impl.MultiClick;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClickSelectForSeachableAdapter;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Deprecated
@Route(path = "/picker/client")
public class ChooseClientPage extends ArouterActivity {

    /**
     * Looked up in initData; bindViews dereferences it for every section it adds.
     */
    public BrickLinearLayout brickLayout;
    /**
     * Stays null when showAddButton is false, so getReturnFlagPosition then returns null.
     */
    public CellTitleBar titleBar;
    public BaseSearchableRawObjectListAdapterWithTtitle<ClientEntity> clientAdapter;
    /**
     * Each Autowired field is marked for ARouter injection from the extras the page is launched
     * with.
     */
    @Autowired
    public String title;
    @Autowired
    public String hintSearchBar;
    /**
     * Matched against each loaded client's guid by a substring test to preselect entries.
     */
    @Autowired
    public String clientGuid;
    /**
     * True gives toggle selection with cancel/confirm buttons; false returns on the first tap.
     */
    @Autowired
    public boolean multiChoose;
    @Autowired
    public boolean showAddButton;
    @Autowired
    public boolean showSearchBar;
    /**
     * Initial clients; if null or empty, the page tries loadClientByCache instead.
     */
    @Autowired
    public List<ClientEntity> clients;
    /**
     * When false, loadClientByCache returns immediately and the list stays as passed in.
     */
    @Autowired
    public boolean autoLoadCache;
    /**
     * 加载客户列表的方法
     */
    @Autowired
    public String method;


    @Override
    public int setRootView() {
        return R.layout.pg_brick;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        brickLayout = findViewById(R.id.brick);
    }

    /**
     * Opens the editor for oldData with request code 11, which onActivityResult checks before
     * reloading.
     */
    private void launchEditor(ClientEntity oldData) {
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), oldData).navigation(this, 11);
    }

    /**
     * Drops a cached request result stored under a fixed key.
     */
    private void clearRequestCache() {
        RanRequestMaster.removeCache(StringFogRuntime.b(new byte[]{}));
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

        // Only this branch creates titleBar; its right text starts the editor with an empty
        // ClientEntity to add a new client.
        if (showAddButton) {
            titleBar = brickLayout.addTitleBar(title);
            titleBar.switchToReturnMode();
            titleBar.setRightText2Visible(true).setRightText2(StringFogRuntime.b(new byte[]{})).setRightText2Action(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchEditor(new ClientEntity());
                }
            });
        } else {
            brickLayout.addTitleText(title, 40);
        }
        brickLayout.addLine();
        // The adapter is built on this same list object, so it must exist before construction.
        if (clients == null)
            clients = new ArrayList<>();
        clientAdapter = new BaseSearchableRawObjectListAdapterWithTtitle<ClientEntity>(clients) {

            @Override
            public boolean isShowOneItem() {
                return true;
            }

            @Override
            public void onBindView(int position, ClientEntity data,
                                   TextView title, TextView subTitle, TextView subTitle2,
                                   TextView value, TextView rightValue, TextView rightTitle,
                                   View attachment) {
                // Selected clients are drawn bold and in the highlight color, others in dark gray.
                title.getPaint().setFakeBoldText(data.isSelected());
                title.setText(data.ClientName);
                title.setTextSize(17f);
                title.setTextColor(data.isSelected() ? CC.seJuse : CC.seGraydark);

            }
        };
        if (showSearchBar) {
            // Falls back to a fixed hint when hintSearchBar is empty.
            EditText input = brickLayout.addSearchBox(40, TextUtils.isEmpty(hintSearchBar) ? StringFogRuntime.b(new byte[]{}) : hintSearchBar);
            input.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            input.setPadding(DeviceUtil.dpToPx(5f), 0, 0, 0);
            clientAdapter.bindSearchEdittext(input);
        }
        final RecyclerView recyclerView = brickLayout.addRecyclerView(new GridLayoutManager(this, 3), 1);
        // Only loads when the caller supplied no clients; clientAdapter is already assigned here,
        // so the callback can use it.
        if (DataUtil.isListEmpty(clients)) {
            loadClientByCache();
        }
        recyclerView.setAdapter(clientAdapter);
        if (multiChoose) {
            // Long presses are ignored; selection handling is left to MultiClick.
            recyclerView.addOnItemTouchListener(new MultiClick<ClientEntity>() {
                @Override
                public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
            brickLayout.addSumbitSection().bindLeft(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collects the selected clients and, only when ARouter supplies a
                    // SerializationService, adds them as JSON; otherwise the result carries no
                    // extra.
                    ArrayList<ClientEntity> clients = DataUtil.filterSelected(ChooseClientPage.this.clients);
                    Intent intent = new Intent();
                    SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                    if (serializationService != null) {
                        intent.putExtra(StringFogRuntime.b(new byte[]{}), serializationService.object2Json(clients));
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }).bindRight(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same result building as the left button: selected clients as JSON when the
                    // service exists, then RESULT_OK and finish.
                    ArrayList<ClientEntity> clients = DataUtil.filterSelected(ChooseClientPage.this.clients);
                    Intent intent = new Intent();
                    SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                    if (serializationService != null) {
                        intent.putExtra(StringFogRuntime.b(new byte[]{}), serializationService.object2Json(clients));
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            // A single tap selects one client and ends the page at once.
            recyclerView.addOnItemTouchListener(new OnlyAllowSingleClickSelectForSeachableAdapter(new OnlyAllowSingleClickSelectForSeachableAdapter.OnClickCallBackForSelect<ClientEntity>() {
                @Override
                public void onItemSelected(BaseQuickAdapter adapter, View view, int position,
                                           int mPosition, ClientEntity data) {
                    //返回选择的客户guid名称
                    ArrayList<ClientEntity> clients = DataUtil.filterSelected(ChooseClientPage.this.clients);
                    // Only the first selected client is returned; with none selected both extras
                    // are empty strings.
                    boolean isEmpty = DataUtil.isListEmpty(clients);
                    Intent intent = new Intent();
                    intent.putExtra(StringFogRuntime.b(new byte[]{}),
                            isEmpty ? "" : clients.get(0).ClientName);
                    intent.putExtra(StringFogRuntime.b(new byte[]{}),
                            isEmpty ? "" : clients.get(0).ClientGuid);
                    setResult(RESULT_OK, intent);
                    finish();


                }
            }));
        }
        brickLayout.setPadding(0, 0, 0, 0);
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * 加载客户列表数据
     */
    public void loadClientByCache() {
        // Both the initial load and the reload after editing pass through this guard.
        if (!autoLoadCache)
            return;
        // With no method given, a fixed default key is used instead.
        String cacheKey = TextUtils.isEmpty(method) ? StringFogRuntime.b(new byte[]{}) : method;
        SuperObjectCallback<BsResult<ArrayList<ClientEntity>>> callback = new SuperObjectCallback<BsResult<ArrayList<ClientEntity>>>(new TypeToken<BsResult<ArrayList<ClientEntity>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                // A null exception falls back to a fixed message; the adapter is told loading
                // failed.
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                getClientAdapter().loadMoreFail();
            }

            @Override
            public void onSuccess(BsResult<ArrayList<ClientEntity>> result) {


                // On a failed result only result.msg is shown and the current list is left
                // untouched.
                if (result.success()) {
                    ArrayList<ClientEntity> clientList = result.val;
                    // Cleared and refilled in place, since this is the object passed to the
                    // adapter's constructor; a null or empty val leaves it empty.
                    clients.clear();
                    if (!DataUtil.isListEmpty(clientList))
                        clients.addAll(clientList);
                    if (!TextUtils.isEmpty(clientGuid)) {
                        for (ClientEntity client : clients) {
                            // Each client's flag is overwritten, true when its wrapped guid occurs
                            // inside the wrapped clientGuid string, so earlier selections do not
                            // survive a reload.
                            client.setSelected((StringFogRuntime.b(new byte[]{}) + clientGuid + StringFogRuntime.b(new byte[]{}))
                                    .contains(StringFogRuntime.b(new byte[]{}) + client.ClientGuid + StringFogRuntime.b(new byte[]{})));
                        }
                    }
                    // Runs on every successful result, including when the list ended up empty.
                    getClientAdapter().notifyDataSetChanged();
                } else {
                    showMessage(result.msg);
                }


            }
        };
        // Runs a cached request under cacheKey tied to this page's lifecycle; method falls back to
        // a fixed default when empty.
        RanRequestMaster.requestCached(cacheKey,
                RequestInfo.createWithHeaders()
                        .setMethod(TextUtils.isEmpty(method) ? StringFogRuntime.b(new byte[]{}) : method).setLifecycleOwner(this)
                        .putBody(StringFogRuntime.b(new byte[]{}), ""), callback, this, true);


    }

    private BaseSearchableRawObjectListAdapterWithTtitle getClientAdapter() {
        return clientAdapter;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the editor, request code 11, triggers a cache drop and
        // reload; the reload still depends on autoLoadCache.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            clearRequestCache();
            loadClientByCache();
        }
    }
}
