/*
 * Shows production tasks in a paged RecyclerView and lets the user act on each one. bindData
 * builds the adapter and date pickers, then creates a PageLizeRequest in setupList and triggers
 * the first load. Each loadPage call posts the filter fields with the page index and size, and
 * appends the returned tasks to both the request and the adapter. Client and style pickers report
 * back through onActivityResult under request codes 6, 7 and 8, which update the filter state the
 * next load reads; codes 9 to 12 only reload. The per-item bottom menu and onConfirm send requests
 * only after a confirmation dialog, then refresh the list or redraw the adapter.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.ToStartCreateTaskAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reached through this route path with an int mode argument. It implements UIRefresh and
 * OnMultipleItemClick so the adapter and host can call back into onConfirm, onItemMenuBuild and
 * onRefresh.
 */
@Route(path = "/home/sub/createtaskment/tostart")
public class ToStartCreateTaskFagment extends BSFragment implements UIRefresh, OnMultipleItemClick {
    public LinearLayout queryLayout;
    public TextView startDateView;
    public FrameLayout headerLayout;
    public TextView endDateView;

    public EditText inputEdit;
    public Button queryButton;
    public RecyclerView recyclerView;
    /**
     * Declared as BaseQuickAdapter, but bindData always assigns a ToStartCreateTaskAdapter, and
     * every cast to that type in this class depends on it.
     */
    public BaseQuickAdapter adapter;
    /**
     * Null until setupList runs inside bindData, so anything that touches it has to run after
     * bindData.
     */
    public PageLizeRequest pageRequest;
    public RelativeLayout contentLayout;
    public TextView clientView;
    public TextView styleView;
    public LinearLayout fullLayout;

    /**
     * Kept so the picker objects stay referenced after bindData returns; the chosen dates are read
     * back from the date text views, not from these fields.
     */
    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;

    /**
     * The filter state below is written only by onActivityResult and read by loadPage on every
     * page request; a null value is sent as an empty string.
     */
    public String clientName;
    public String clientCode;
    public String styleId;
    public String styleName;
    public String styleExtraId;
    public String styleDetail;
    /**
     * Filled in from the route arguments by the generated injector; it sets the adapter's default
     * index and the status label, and values below 3 blank the other filters.
     */
    @Autowired
    public int mode;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with a null parent means the root view's own layout_* attributes are not
        // resolved against a container.
        return inflater.inflate(R.layout.frg_create_danlist, null);
    }

    @Override
    public void initViews(View contentView) {
        inputEdit = contentView.findViewById(R.id.et);
        styleView = contentView.findViewById(R.id.tvStyle);
        clientView = contentView.findViewById(R.id.tvClient);
        headerLayout = contentView.findViewById(R.id.llHeader);
        endDateView = contentView.findViewById(R.id.tvDateEnd);
        queryButton = contentView.findViewById(R.id.btn_query);
        fullLayout = contentView.findViewById(R.id.layout_full);
        startDateView = contentView.findViewById(R.id.tvDateStart);
        contentLayout = contentView.findViewById(R.id.content_main);
        queryLayout = contentView.findViewById(R.id.llQuery);
        recyclerView = contentView.findViewById(R.id.rcv);
        // The query bar starts hidden, but loadPage still reads its date and input views whenever
        // mode is 3 or higher, so they have to stay in the layout.
        queryLayout.setVisibility(View.GONE);
    }

    @Override
    public void bindData(View contentView) {
        // The adapter starts with no data and must exist before setupList, which hands it to the
        // PageLizeRequest; registering this as the listener routes item actions to onConfirm and
        // onItemMenuBuild.
        adapter = new ToStartCreateTaskAdapter(null);
        ((ToStartCreateTaskAdapter) adapter).setDefaultIndex(mode);
        ((ToStartCreateTaskAdapter) adapter).setItemClickListener(this);
        // The end picker defaults to the start of tomorrow and the start picker to the current
        // moment.
        long end = DateUtils2.getTomorrowStart();
        long start= DateUtils2.now();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);

        startPicker = DateUtils2.showPicker(start, startDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}),Type.YEAR_MONTH_DAY);
        // The last argument allows a span of 365 days, built as ONE_DAY_MILLIS times 365L so the
        // product is computed as a long.
        endPicker = DateUtils2.bindPickerToView(end, endDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}),Type.YEAR_MONTH_DAY,Type.YEAR_MONTH_DAY,null, DateUtils2.ONE_DAY_MILLIS*365L);

        // Must come before pageRequest.refresh below, because pageRequest is only created here.
        setupList();
        // These three ids are exactly the ones onViewClick handles; a new clickable view needs
        // adding both here and there.
        setClickListeners(contentView, new int[]{R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        // First load with the default, empty filters.
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvClient:
                // Opens the client picker with the current client code, or an empty string when
                // none is chosen, plus the hint text; the choice comes back to onActivityResult
                // under request code 6.
                Postcard post = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true);
                post.withString(StringFogRuntime.b(new byte[]{}), clientCode == null ? "" : clientCode).withString(StringFogRuntime.b(new byte[]{}),clientView.getHint().toString().trim()).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation((Activity) hostContext, 6);
                break;
            case R.id.tvStyle:
                // Opens the style picker with the current styleId; the choice comes back under
                // request code 7.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), styleId).withBoolean(StringFogRuntime.b(new byte[]{}), false).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation((Activity) hostContext, 7);
                break;
            case R.id.btn_query:
                // Reloads from the start with whatever filters are set now, passing a runnable
                // that clears the adapter header text.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((ToStartCreateTaskAdapter) adapter).setHeaderText("");

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled pickers change nothing; on RESULT_OK each branch reads extras from data
        // directly.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty client name clears the name, the code and the shown text together, so
                // the client filter is dropped as a whole.
                if (!TextUtils.isEmpty(clientName)) {
                    clientView.setText(clientName);
                    this.clientCode = clientId;
                    this.clientName = clientName;
                } else {
                    clientView.setText("");
                    this.clientCode = null;
                    this.clientName = null;
                }
            } else if (requestCode == 7) {
                String styleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The style id and name are stored before the branch below, so both paths keep the
                // chosen style.
                styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleName = styleName;
                styleView.setText(styleName);
                // When the picker also returned a detail, the view shows name and detail joined;
                // otherwise the detail fields are reset and, if a style id exists, a second picker
                // opens whose answer comes back under code 8.
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    String goods = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleExtraId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleDetail = goods;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, goods));
                } else {
                    styleExtraId=StringFogRuntime.b(new byte[]{});
                    styleDetail = "";
                    if (!TextUtils.isEmpty(styleId)) {
                        // Chains to the detail picker, which returns under request code 8.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), styleExtraId).withBoolean(StringFogRuntime.b(new byte[]{}), false).withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation((Activity) hostContext, 8);
                    }
                }
            } else if (requestCode == 8) {
                // An empty detail resets the style id and empties the name as well, so the whole
                // style filter is cleared rather than left as a name without a detail.
                String goods = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleExtraId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleDetail = goods;
                if (TextUtils.isEmpty(styleDetail)) {
                    styleId = StringFogRuntime.b(new byte[]{});
                    styleName = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleDetail));
            } else if (requestCode == 9) {
                //刷新
                pageRequest.refreshThen(new Runnable() {
                    // Codes 9, 10, 11 and 12 all run the same reload; a screen that returns under
                    // any other code leaves the list as it is.
                    @Override
                    public void run() {
                        ((ToStartCreateTaskAdapter) adapter).setHeaderText("");

                    }
                });
            } else if (requestCode == 10) {
                //刷新
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((ToStartCreateTaskAdapter) adapter).setHeaderText("");

                    }
                });
            } else if (requestCode == 11) {
                //刷新
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((ToStartCreateTaskAdapter) adapter).setHeaderText("");

                    }
                });
            } else if (requestCode == 12) {
                //刷新
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((ToStartCreateTaskAdapter) adapter).setHeaderText("");
                    }
                });
            }
        }
    }

    /**
     * Creates the paging controller around headerLayout, the adapter and the RecyclerView; the
     * controller calls loadPage once per page.
     */
    public void setupList() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            // Nothing of this fragment's own needs clearing on a reset.
            @Override
            public void onReset(PageLizeRequest request) {
            }

            // The request body is rebuilt on every call, so filter changes made between pages
            // apply to the next page too.
            @Override
            public void loadPage(boolean refreshThen, final PageLizeRequest request) {
                // the query filters only apply when mode is 3 or higher
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}),mode<3?"":startDateView.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}),mode<3?"":endDateView.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}),getStatusLabel(mode))
                        .putBody(StringFogRuntime.b(new byte[]{}),mode<3||clientName==null?"":clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}),mode<3||styleName==null?"":styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}),mode<3||styleDetail==null?"":styleDetail)
                        .putBody(StringFogRuntime.b(new byte[]{}),mode<3?"":inputEdit.getText().toString().trim())

                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(ToStartCreateTaskFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                            // Success appends the page; success or failure both end by clearing
                            // the loading flag, so later loads are not blocked.
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductDan>> result) {
                                if (result.success()) {
                                    ArrayList<ProductDan> dan = result.val.dt;
                                    // An item count of zero marks the first page of a refresh, the
                                    // only time the header text, table header and total are set.
                                    if (request.getItemCount() == 0) {
                                        ((ToStartCreateTaskAdapter) adapter).setHeaderText(result.val.page.t+StringFogRuntime.b(new byte[]{})+result.val.page.q);
                                        // Supplies the two header column titles; columns 3 and 4
                                        // return null and the item type is 0.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return StringFogRuntime.b(new byte[]{});
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return StringFogRuntime.b(new byte[]{});
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return null;
                                            }

                                            @Override
                                            public String getColumn4() {
                                                return null;
                                            }

                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }
                                        });
                                        // Records the total reported by the server, which
                                        // isPageFull is later measured against.
                                        request.setPageSize(result.val.page.total());
                                    }
                                    // An empty or null page ends load-more without touching the
                                    // request's page index.
                                    if (!DataUtil.isListEmpty(dan)) {
                                        for (int index = 0; index < dan.size(); index++) {
                                            ProductDan data = dan.get(index);
                                            request.addItem(data);
                                        }
                                        // Items go to the request one by one and then to the
                                        // adapter as a batch, so the request's count and the
                                        // adapter's data grow together.
                                        request.addData(dan);
                                        request.nextPage();
                                        // Once the request counts as full, load-more is closed;
                                        // otherwise it stays enabled for the next scroll.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Runs even when result.success() is false, so a failed page does
                                // not leave the request stuck in loading.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable error) {
                                // A null error still produces a message by using the fallback
                                // text.
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // Completes setup against the host context after the controller is constructed.
        pageRequest.setupDefault(hostContext);
    }

    /**
     * Returns a separate label for mode 2, 3 or 4; any other mode, 0, 1 or 5 for example, gets the
     * default label.
     */
    private String getStatusLabel(int index) {
        String status = StringFogRuntime.b(new byte[]{});
        if (index == 2) {
            status = StringFogRuntime.b(new byte[]{});
        } else if (index == 3) {
            status = StringFogRuntime.b(new byte[]{});
        } else if (index == 4) {
            status = StringFogRuntime.b(new byte[]{});
        }
        return status;
    }

    /**
     * Does nothing before bindData has built the adapter; after that it re-applies mode, re-runs
     * setup and reloads, so a mode changed since creation takes effect.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        ((ToStartCreateTaskAdapter) adapter).setDefaultIndex(mode);
        pageRequest.setup(getContext(),true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((ToStartCreateTaskAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onConfirm(ArrayList list) {
        if (DataUtil.isListEmpty(list)) {
            Toast.makeText(hostContext, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        // Joins task numbers with the separator only between entries: tasks A, B and C give A,
        // separator, B, separator, C, with two separators for three items.
        StringBuffer danNos = new StringBuffer();
        for (int index = 0; index < list.size(); index++) {
            danNos.append(((ProductDan) list.get(index)).taskNo);
            if (index != list.size() - 1) {
                danNos.append(StringFogRuntime.b(new byte[]{}));
            }
        }
        String message = StringFogRuntime.b(new byte[]{}) + danNos + StringFogRuntime.b(new byte[]{});
        // The first action only dismisses the dialog; the second sends the joined task numbers
        // and, on success, rebuilds the list through refreshList.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(message)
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
                                .setLifecycleOwner(ToStartCreateTaskFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), danNos)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is shown whether or not the call
                                        // succeeded.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        refreshList();
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void onItemsRefresh(ArrayList list) {

    }

    @Override
    public void onItemMenuBuild(MultiItemEntity itemEntity, BottomMenuDialog.BottomMenuBuilder parent) {
        ProductDan dan = (ProductDan) itemEntity;
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}),dan.taskNo).navigation((Activity)hostContext,10);
            }
        });
        // The follow toggle is added only for users passing the gendanOrManagerDept check.
        if (UserInfo.userInfo().gendanOrManagerDept()) {
            boolean followFlag = dan.firstFlag();
            // The negated flag is the state to set: an unflagged task offers to flag it, a flagged
            // one offers to clear it, and the label is chosen to match.
            addFlagItem(dan, builder, !followFlag, !followFlag ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
        }
        // Status 1 adds an edit entry with the true flag, a status change with toHuiItem true, and
        // delete; status 20 adds the entry and a status change with toHuiItem false; any other
        // status adds only the entry with the false flag.
        if (dan.status == 1) {
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}),dan).withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}),true).navigation((Activity)hostContext,10);
                }
            });
            addStatusItem(dan, builder, true, StringFogRuntime.b(new byte[]{}));
            addDeleteItem(adapter, dan, builder);
        } else {
            if (dan.status == 20) {
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}),dan).withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}),true).navigation((Activity)hostContext,10);
                    }
                });
                addStatusItem(dan, builder, false, StringFogRuntime.b(new byte[]{}));
            } else {
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}),dan).withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}),false).navigation((Activity)hostContext,10);
                    }
                });
            }
        }
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}),dan).withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}),true).navigation((Activity)hostContext,12);

            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}),dan).withBoolean(StringFogRuntime.b(new byte[]{}),false).withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{})).navigation((Activity)hostContext,12);

            }
        });
        // An item with a null listener.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog bottomMenuDialog = builder.build();
        // The text color is applied to the dialog after it is built and before it is shown.
        bottomMenuDialog.setTextColor(CC.black);
        bottomMenuDialog.show(getParentFragmentManager());
    }

    /**
     * followFlag is the target state: confirming posts the task number with one of two fixed
     * values chosen by it, then patches the row locally. For example, an unflagged task gets
     * followFlag true and ends with firstFlag 1.
     */
    public void addFlagItem(ProductDan itemEntity, BottomMenuDialog.BottomMenuBuilder parent, boolean followFlag, String label) {
        parent.addItem(label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(hostContext)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(itemEntity.taskNo + label + StringFogRuntime.b(new byte[]{}))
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
                                        .setLifecycleOwner(ToStartCreateTaskFagment.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), itemEntity.taskNo)
                                        .putBody(StringFogRuntime.b(new byte[]{}), followFlag ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{74}))
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                // The server message is shown whether or not the
                                                // call succeeded.
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    // Only the local item changes and the adapter
                                                    // redraws; no page is reloaded, so the row shows the
                                                    // new flag without losing scroll position.
                                                    itemEntity.firstFlag = followFlag ? 1 : 0;
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable error) {
                                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
            }
        });
    }

    /**
     * After confirmation, posts the task number and a value chosen by toHuiItem. On success the
     * whole list reloads from the server rather than the row being patched, since a status change
     * alters which menu entries the task offers.
     */
    public void addStatusItem(ProductDan itemEntity, BottomMenuDialog.BottomMenuBuilder parent, boolean toHuiItem, String label) {
        parent.addItem(label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(hostContext)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(itemEntity.taskNo + label + StringFogRuntime.b(new byte[]{}))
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
                                        .setLifecycleOwner(ToStartCreateTaskFagment.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), itemEntity.taskNo)
                                        .putBody(StringFogRuntime.b(new byte[]{}), toHuiItem ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    pageRequest.refresh();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable error) {
                                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
            }
        });
    }

    /**
     * Uses the adapter passed in, which shadows the field of the same name. After confirmation it
     * posts the task number and reloads the list on success.
     */
    public void addDeleteItem(BaseQuickAdapter adapter, ProductDan dan, BottomMenuDialog.BottomMenuBuilder parent) {
        parent.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(hostContext)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + dan.taskNo + StringFogRuntime.b(new byte[]{}))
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
                                        .setLifecycleOwner(ToStartCreateTaskFagment.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    // Reloading rather than removing the row keeps the
                                                    // request's item count and the adapter's data in
                                                    // step.
                                                    pageRequest.refresh();
                                                }
                                            }
                                            @Override
                                            public void onError(Throwable error) {
                                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
            }
        });
    }
}
