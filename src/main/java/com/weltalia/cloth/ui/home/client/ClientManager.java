/*
 * Shows a searchable client list and lets the user add, edit, toggle or delete clients, then tells
 * the caller whether anything changed. initData wires the views, wraps the adapter in an
 * UnPageLizeNoTableRequest, and starts the first load by clicking the query button. Each load
 * posts the trimmed search text and fills the list from a single response. A row tap opens a
 * bottom menu that either opens the edit page with request code 11 or sends a request directly.
 * Each successful change clears the request cache, sets hasSuccessResult and reloads the list.
 */
package com.weltalia.cloth.ui.home.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.basic.ClientManageAdapter;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.NoTableUnPageLizable;
import com.weltalia.cloth.component.pageLize.request.UnPageLizeNoTableRequest;
import com.weltalia.cloth.entity.ClientEntity;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * @Description : 客户查询
 * ------------------------------------------
 */
@Route(path = "/home/sub/customermanagement/")
public class ClientManager extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener{
    
    public Button queryButton;
    public EditText searchEdit;
    public RecyclerView recyclerView;
    public FrameLayout fixedHeaderLayout;
    /**
     * Created in initPageRequest. It owns the item list that onItemClick indexes by position, so
     * it must exist before the first query click in initData.
     */
    public UnPageLizeNoTableRequest pageRequest;
    /**
     * Given to pageRequest. After each successful load, load-more is marked complete and then
     * disabled, so the list never asks for a second page.
     */
    public BaseQuickAdapter adapter;
    public Button closeButton;          // 关闭按钮
    public CellTitleBar titleBar;
    /**
     * Set by the generated injector from the launching Intent. When true, initData shows the close
     * button. If the extra is missing, it keeps its default of false.
     */
    @Autowired
    public boolean addMode;
    /**
     * Set to true after any successful edit, toggle or delete, and never set back to false. The
     * close button maps it to RESULT_OK, and otherwise to RESULT_CANCELED.
     */
    public boolean hasSuccessResult = false;

    /**
     * Drops two entries from RanRequestMaster's cache. It runs once during initData and again
     * after each successful change, before the list is reloaded.
     */
    private void clearRequestCache() {
        RanRequestMaster.removeCache(StringFogRuntime.b(new byte[]{}));
        RanRequestMaster.removeCache(StringFogRuntime.b(new byte[]{}));
    }

    /**
     * Adds a right-side add action that opens the edit page with a new empty ClientEntity, and
     * sends the left title action through closeButton so it returns the same result as the close
     * button. It uses titleBar and closeButton, which only initData assigns, so it must run after
     * initData.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar.setRightText2Visible(true)
                .setRightText2(getString(R.string.button_add))
                .setRightText2Action(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClientEntity entity = new ClientEntity();
                        openEditPage(entity);
                    }
                })
                .leftAction(v -> closeButton.performClick());
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Order matters here: the adapter must exist before initPageRequest hands it to the request,
     * and the query listener must be set before the final performClick. The cache is also cleared
     * before that first load.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.ctb);
        searchEdit = (EditText) findViewById(R.id.et);
        closeButton = findViewById(R.id.btnClose);
        queryButton = (Button) findViewById(R.id.btn_query);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        searchEdit.setHint(StringFogRuntime.b(new byte[]{}));
        fixedHeaderLayout = findViewById(R.id.fixedHeaderLayout);
        adapter = new ClientManageAdapter(null, this);

        initPageRequest();
        clearRequestCache();
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageRequest.refresh();
            }
        });

        if (addMode) {
            closeButton.setVisibility(View.VISIBLE);
        }
        // Back, the title bar and this button all finish through here, so they all return the same
        // result: RESULT_OK if any change succeeded during this visit, else RESULT_CANCELED.
        closeButton.setOnClickListener(v -> {
            setResult(hasSuccessResult ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            finish();
        });
        // Loads the list right away through the same refresh path a manual query uses.
        queryButton.performClick();
    }

    /**
     * Builds the request that loads rows into adapter and recyclerView, then makes this activity
     * the item-click listener. Calling it again replaces pageRequest and its item list.
     */
    public void initPageRequest() {
        pageRequest = new UnPageLizeNoTableRequest(fixedHeaderLayout, new NoTableUnPageLizable(){

            // Left empty because this activity keeps no per-reset state of its own.
            @Override
            public void onReset(UnPageLizeNoTableRequest pageLize) {

            }

            // Every load sends the search text trimmed (for example "  Ann " becomes "Ann") and
            // expects the whole matching list in one response.
            @Override
            public void loadPage(final boolean isRefresh, final UnPageLizeNoTableRequest pageLize) {

                String s = searchEdit.getText().toString().trim();

                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(ClientManager.this)
                        .putBody(StringFogRuntime.b(new byte[]{}),s)
                        .setType(new TypeToken<BsResult<ArrayList<ClientEntity>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<ArrayList<ClientEntity>>>() {
                            @Override
                            public void onResult(BsResult<ArrayList<ClientEntity>> bsResult) {
                                // On success the header is cleared and the rows are added. When
                                // DataUtil.isListEmpty reports no rows, nothing is added, but the
                                // adapter is still notified and load-more is still closed, so the
                                // list shows as empty.
                                if (bsResult.success()) {
                                    ArrayList<ClientEntity> ls = bsResult.val;
                                    pageLize.setHeader(null);
                                    if (!DataUtil.isListEmpty(ls)) {
                                        pageLize.addItems(ls);
                                    }
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                    // Turning off load-more after every success keeps the list to
                                    // this one response.
                                    adapter.setEnableLoadMore(false);
                                }else{
                                    showMessage(bsResult.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // A null throwable shows no message, but load-more is still marked
                                // as failed.
                                if(t != null) {
                                    showMessage(t.getMessage());
                                }
                                adapter.loadMoreFail();
                            }
                        })
                        .requestWithDialog()
                ;
            }
        },adapter,recyclerView);

        // The click listener goes on the same adapter instance that the request fills, so
        // positions passed to onItemClick match pageRequest's items.
        pageRequest.setup(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    /**
     * Only an OK result for request code 11, the code openEditPage uses, counts. Then the cache is
     * cleared, the change is recorded, RESULT_OK is set at once, and the list reloads through the
     * query button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            clearRequestCache();
            hasSuccessResult = true;
            setResult(Activity.RESULT_OK);
            queryButton.performClick();
        }
    }

    /**
     * After the default back handling, the close button's listener runs so the result code follows
     * hasSuccessResult.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeButton.performClick();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Highlights the tapped row when the adapter supports it, then reads the client at that
     * position from pageRequest's items, so those items must stay in the adapter's order.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        final ClientEntity entity = (ClientEntity) pageRequest.getItems().get(position);

        // Items appear in the order they are added: edit, a toggle action labelled by
        // entity.getTitle(), delete only when isAvail() is false, and a last item with no
        // listener.
        final BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditPage(entity);
            }
        });

        // The same title is reused in the confirmation message, placed before the client's name.
        String title = entity.getTitle();
        builder.addItem(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle asks for confirmation first; only the second action sends a request.
                new QMUIDialog.MessageDialogBuilder(ClientManager.this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(title + entity.ClientName + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();

                                // Picks one of two values from the client's current isAvail()
                                // state, and sends it together with the client's guid.
                                final String availItem = entity.isAvail() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});

                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(ClientManager.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), entity.ClientGuid)
                                        .putBody(StringFogRuntime.b(new byte[]{}), availItem)
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult bsResult) {
                                                // The server message is shown either way. Only on
                                                // success is the cache cleared, the change recorded,
                                                // RESULT_OK set and the list reloaded in place with
                                                // pageRequest.refresh().
                                                showMessage(bsResult.msg);
                                                if (bsResult.success()) {
                                                    // 成功后刷新列表
                                                    clearRequestCache();
                                                    hasSuccessResult = true;
                                                    setResult(Activity.RESULT_OK);
                                                    pageRequest.refresh();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable t) {
                                                // A null throwable shows nothing, and a failed
                                                // toggle leaves the list and the result unchanged.
                                                if(t != null) {
                                                    showMessage(t.getMessage());
                                                }
                                            }
                                        })
                                        .requestWithDialog();
                            }
                        }).create(R.style.QMUI_Dialog).show();
            }
        });
        // Delete is offered only for clients whose isAvail() is false.
        if (!entity.isAvail()) {
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(entity);
                }
            });
        }
        builder.addItem(StringFogRuntime.b(new byte[]{}),null)
                .build();
        // The dialog shown is the one built here, with black text, hosted by the activity's
        // fragment manager.
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public int setRootView() {
        return R.layout.pg_client;
    }

    /**
     * Opens the edit page with the client attached as an object extra and request code 11, which
     * onActivityResult checks. Editing passes the tapped row's client, and adding passes a new
     * empty one.
     */
    public final void openEditPage(ClientEntity entity) {
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), entity)
                .navigation(this, 11);
    }
    /**
     * Follows the same confirm-then-request pattern as the toggle. The first action only dismisses
     * the dialog; the second sends the client's guid.
     */
    public final void showDeleteDialog(ClientEntity entity) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + entity.ClientName + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(ClientManager.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), entity.ClientGuid)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        // The message is shown for both outcomes. Only success
                                        // clears the cache, sets RESULT_OK and refreshes the list,
                                        // so a failed delete keeps the row.
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            // 成功后刷新列表
                                            clearRequestCache();
                                            hasSuccessResult = true;
                                            setResult(Activity.RESULT_OK);
                                            pageRequest.refresh();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        // Errors without a throwable are silent, and the list
                                        // stays as it was.
                                        if(t != null) {
                                            showMessage(t.getMessage());
                                        }
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

}
