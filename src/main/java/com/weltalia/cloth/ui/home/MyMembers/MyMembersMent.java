/*
 * Shows a list of employee records fetched in one unpaged request and lets the user add, choose,
 * edit, delete or toggle login for each record. initData looks up the views, builds
 * MyMemberSentAdapter, then initPageRequest wraps the adapter, list and header frame in an
 * UnPageLizeNoTableRequest whose loadPage performs the network call. A synthetic click on btnQuery
 * triggers the first refresh, and later refreshes follow confirmed changes or RESULT_OK returns
 * from screens this activity launched. Every change path first clears cached responses through
 * clearRequestCache, then either re-queries or patches the in-memory list and notifies the
 * adapter. The adapter must exist before initPageRequest runs, and the request object must exist
 * before btnQuery is clicked.
 */
package com.weltalia.cloth.ui.home.MyMembers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.NoTableUnPageLizable;
import com.weltalia.cloth.component.pageLize.request.UnPageLizeNoTableRequest;
import com.weltalia.cloth.entity.TablizeSeletable;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.MyMembers.adapter.MyMemberSentAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ARouter registers this activity under this path, so other screens open it by path rather than by
 * class.
 */
@Route(path ="/home/sub/mymembersment/")
public class MyMembersMent extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {

    public CellTitleBar ctb;
    public SegmentControl segment;
    /**
     * Passed to adapter.setMode in initData and read by the header's getColumn3 each time it is
     * called; this class only sets it at its declaration.
     */
    public int type = 0;
    public EditText et;
    public EditText etFilter;
    public ImageView ivFabricDelete;
    public TextView tvAddNew;
    public TextView tvChooseExist;
    public Button btnQuery;
    public RecyclerView rcv;
    public FrameLayout fixedHeaderLayout;
    /**
     * Created with null data in initData; the request object fills it, and the dialogs' callbacks
     * notify it after changing the items.
     */
    public MyMemberSentAdapter adapter;
    /**
     * Holds the loaded items; onItemClick reads rows from it by position and the delete callback
     * removes beans from it.
     */
    public UnPageLizeNoTableRequest<EmployeesBean> unPageLizeNoTableRequest;

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    /**
     * ctb is assigned only in initData, so this returns null if it is called before that.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    @Override
    public int setRootView() {
        return R.layout.pg_client_mymembersent;
    }

    /**
     * Left empty because all view lookups and wiring happen in initData.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        ctb = (CellTitleBar) findViewById(R.id.ctb);
        et = (EditText) findViewById(R.id.et);
        etFilter = (EditText) findViewById(R.id.etFilter);
        ivFabricDelete = (ImageView) findViewById(R.id.ivFabricDelete);
        tvAddNew = (TextView) findViewById(R.id.tvAddNew);
        tvChooseExist = (TextView) findViewById(R.id.tvChooseExist);
        btnQuery = (Button) findViewById(R.id.btn_query);
        rcv = (RecyclerView) findViewById(R.id.rcv);
        fixedHeaderLayout = (FrameLayout) findViewById(R.id.fixedHeaderLayout);
        segment = (SegmentControl) findViewById(R.id.segment);
        // The segment control and the query and operate rows are hidden, but btnQuery is still
        // driven in code through performClick.
        segment.setVisibility(View.GONE);
        findViewById(R.id.llQuery).setVisibility(View.GONE);
        findViewById(R.id.llOperate).setVisibility(View.GONE);
        tvAddNew.setOnClickListener(view -> {
            openAddNew();
        });
        // Fake bold plus red text makes the add entry stand out from the choose entry beside it.
        tvAddNew.getPaint().setFakeBoldText(true);
        tvAddNew.setTextColor(CC.googleRed);
        // Sends the current user, converted to an EmployeesBean, with request code 16, so a
        // RESULT_OK return clears the cache and reloads the list in onActivityResult.
        tvChooseExist.setOnClickListener(view -> {
            UserInfo user = UserInfo.userInfo();

            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withObject(StringFogRuntime.b(new byte[]{}), user.toEmployeesBean()).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(MyMembersMent.this, 16);
        });

        // Gives the parent of each listed field a stroked background; the cast to View throws
        // ClassCastException if a parent is a ViewParent that is not a View.
        List<View> views = Collections.singletonList(etFilter);
        for (int i = 0; i < views.size(); ++i) {
            View view = views.get(i);
            View parent = (View) view.getParent();
            parent.setBackgroundDrawable(ViewUtil.createStrokeDrawable(CC.seBai, CC.black));

        }

        // Must run before initPageRequest, because the request object is constructed with this
        // adapter and its callbacks call notifyDataSetChanged and the load-more methods on it.
        adapter = new MyMemberSentAdapter(null, ivFabricDelete);
        adapter.bindSearchEdittext(etFilter);
        adapter.setMode(type);
        initPageRequest();
        // Every query, including the first one below, goes through request.refresh(), which calls
        // loadPage on the NoTableUnPageLizable.
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unPageLizeNoTableRequest.refresh();

            }
        });
        // The programmatic click loads the list as soon as the screen opens, without user input.
        btnQuery.performClick();
    }


    /**
     * Binds the header frame, loader, adapter and RecyclerView into one request object, calls
     * setup with this activity, then routes row taps to onItemClick.
     */
    public void initPageRequest() {
        unPageLizeNoTableRequest = new UnPageLizeNoTableRequest(fixedHeaderLayout, new NoTableUnPageLizable() {
            @Override
            public void loadPage(boolean isRefresh, UnPageLizeNoTableRequest request) {
                et.getText().toString();
                // The lifecycle owner ties the call to this activity, the TypeToken parses the
                // reply as BsResult<ArrayList<EmployeesBean>>, and requestWithDialog shows a
                // progress dialog while it runs.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(MyMembersMent.this)
                        .setType(new TypeToken<BsResult<ArrayList<EmployeesBean>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<ArrayList<EmployeesBean>>>() {
                            @Override
                            public void onResult(BsResult<ArrayList<EmployeesBean>> result) {
                                // A successful reply sets the header row and appends each
                                // employee; any other reply only shows the server's msg.
                                if (result.success()) {
                                    ArrayList<EmployeesBean> employeesBeans = result.val;
                                    // The header row reports item type 1; column 1 is the
                                    // localized name string, and column 3 varies with type: one
                                    // value for 0, one for 2, and a third for any other value.
                                    request.setHeader(new TablizeSeletable() {

                                        @Override
                                        public String getColumn1() {
                                            return ContextKeeper.getAppContext().getString(R.string.name);
                                        }

                                        @Override
                                        public String getColumn2() {
                                            return StringFogRuntime.b(new byte[]{});
                                        }

                                        @Override
                                        public String getColumn3() {
                                            if (type == 0) {
                                                return StringFogRuntime.b(new byte[]{});
                                            } else if (type == 2) {
                                                return StringFogRuntime.b(new byte[]{});
                                            } else {
                                                return StringFogRuntime.b(new byte[]{});
                                            }
                                        }

                                        @Override
                                        public String getColumn4() {
                                            return StringFogRuntime.b(new byte[]{});
                                        }

                                        @Override
                                        public int getItemType() {
                                            return 1;
                                        }

                                        @Override
                                        public String getString() {
                                            return null;
                                        }
                                    });
                                    // Items are appended one by one; loadPage does not clear them
                                    // here, whether isRefresh is true or false.
                                    for (EmployeesBean station : employeesBeans) {
                                        request.addItem(station);
                                    }
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                    // The whole list arrives in one response, so load-more is
                                    // marked complete and then disabled to stop the adapter from
                                    // asking for another page.
                                    adapter.setEnableLoadMore(false);
                                } else {
                                    showMessage(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the exception message, or a fixed text when the throwable
                                // is null, then sets the adapter's load-more state to failed.
                                showMessage(null != e ? e.getMessage() : StringFogRuntime.b(new byte[]{}));

                                adapter.loadMoreFail();

                            }


                        })
                        .requestWithDialog();
            }

            // Nothing extra is reset here; the request object handles its own state.
            @Override
            public void onReset(UnPageLizeNoTableRequest request) {
            }
        }, adapter, rcv);
        unPageLizeNoTableRequest.setup(this);
        adapter.setOnItemClickListener(this);
    }


    /**
     * Only RESULT_OK is handled; codes 11, 12, 13, 14 and 16 all clear the cache and re-run the
     * query, and any other code is ignored. For example, the edit route from the row menu uses 14,
     * so returning OK from it reloads the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                clearRequestCache();
                btnQuery.performClick();

            } else if (requestCode == 12) {
                clearRequestCache();
                btnQuery.performClick();
            } else if (requestCode == 13) {
                clearRequestCache();
                btnQuery.performClick();
            }else if (requestCode == 14) {
                clearRequestCache();
                btnQuery.performClick();
            }
            else if (requestCode == 16) {
                clearRequestCache();
                btnQuery.performClick();
            }
        }

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Highlights the tapped row when the adapter supports ItemClickBackgroundEffect, then uses
     * position directly as the index into the request's items.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect)adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        Object t = unPageLizeNoTableRequest.getItems().get(position);
        // Only EmployeesBean rows open the bottom menu; any other object at that position does
        // nothing.
        if (t instanceof EmployeesBean) {
            EmployeesBean bean = (EmployeesBean) t;
            BottomMenuDialog.BottomMenuBuilder builder =
                    new BottomMenuDialog.BottomMenuBuilder();
            // Opens a route with the selected bean and a string extra under request code 14.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), bean).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(MyMembersMent.this, 14);
                }
            });
            // Asks for confirmation before deleting; see showDeleteDialog.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(bean);
                }
            });
            // Same pattern as the first entry, but with request code 11; both codes trigger a
            // reload on RESULT_OK.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), bean).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(MyMembersMent.this, 11);
                }
            });
            // canLogin equal to 1 picks the first label and any other value picks the second;
            // showToggleLoginDialog picks from the same two strings through bean.canLogin().
            builder.addItem(bean.canLogin == 1
                    ? StringFogRuntime.b(new byte[]{-99, -97, -49, -57, -58, -6, -44, -23, -16, -92, -17, -5})
                    : StringFogRuntime.b(new byte[]{-97, -68, -49, -55, -59, -32, -44, -23, -16, -92, -17, -5}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToggleLoginDialog(bean);
                }
            });
            // This entry has no listener, so tapping it runs no action of its own.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null)
                    .build();

            BottomMenuDialog mdialog = builder.build();
            mdialog.setTextColor(CC.black);
            // The dialog is shown through the support fragment manager, so it needs this
            // activity's FragmentManager to be usable.
            mdialog.show(this.getSupportFragmentManager());
        }
    }

    /**
     * The first action only dismisses the dialog. The negative-styled action dismisses it, then
     * sends bean.id with a request method chosen by bean.canLogin().
     */
    public final void showToggleLoginDialog(EmployeesBean bean) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage((bean.canLogin()
                        ? StringFogRuntime.b(new byte[]{-99, -97, -49, -57, -58, -6, -44, -23, -16, -92, -17, -5})
                        : StringFogRuntime.b(new byte[]{-97, -68, -49, -55, -59, -32, -44, -23, -16, -92, -17, -5}))
                        + bean.name + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()));
        builder.addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction(0, StringFogRuntime.b(new byte[]{}),
                QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Computed before the request is sent, so it reflects the state at
                        // confirmation time: canLogin() true gives 0 and false gives 1, and a
                        // successful reply writes it back to bean.canLogin.
                        int opendelete = bean.canLogin() ? 0 : 1;
                        RequestInfo.createWithHeaders()
                                .setMethod(bean.canLogin() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(MyMembersMent.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), bean.id)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server's msg is shown on both success and failure
                                        // replies.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            // On success the bean is patched in memory and the
                                            // adapter is redrawn without a re-query; the cache is
                                            // cleared so later queries do not reuse the old list.
                                            clearRequestCache();
                                            bean.canLogin = opendelete;
                                            adapter.notifyDataSetChanged();
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(null != e ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * The first action only dismisses the dialog. The negative-styled action sends bean.guid, not
     * bean.id, as the identifier of the record to delete.
     */
    public final void showDeleteDialog(EmployeesBean bean) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + bean.name + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()));
        builder.addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction(0, StringFogRuntime.b(new byte[]{}),
                QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(MyMembersMent.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), bean.guid)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            clearRequestCache();
                                            // Removes the bean from the loaded items with
                                            // List.remove, which uses equals, and redraws without
                                            // reloading.
                                            unPageLizeNoTableRequest.getItems().remove(bean);
                                            adapter.notifyDataSetChanged();
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Errors only show a message; the list and cache stay
                                        // unchanged.
                                        showMessage(null != e ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Drops two cached responses from RanRequestMaster; callers run it before re-querying or
     * patching the list, so the next load does not reuse those entries.
     */
    public final void clearRequestCache() {
        String cacheUrl = StringFogRuntime.b(new byte[]{});
        RanRequestMaster.removeCache(cacheUrl);
        RanRequestMaster.removeCache(StringFogRuntime.b(new byte[]{}));
    }

    /**
     * Opens the add route with one string extra and no bean, using request code 16, the same code
     * as the choose-existing path, so a RESULT_OK return reloads the list.
     */
    public final void openAddNew() {
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(this, 16);
    }
}
