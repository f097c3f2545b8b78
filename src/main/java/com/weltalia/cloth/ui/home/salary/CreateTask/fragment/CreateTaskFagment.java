/*
 * Shows a paged list of ProductDan task records, each with its own action menu. bindData builds
 * the adapter, the two date pickers and the PageLizeRequest, then starts the first load. Each page
 * request posts the mode label, page size and page index, and posts the date, client, style and
 * search filters only when mode is 4 or more. Client and style filters are picked on other screens
 * and come back through onActivityResult under request codes 6, 7 and 8, while codes 10, 11 and 12
 * reload the list. Menu actions that change a record ask for confirmation, post a request and then
 * reload or redraw the list.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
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
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.CreateTaskProductDanAdapter;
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
 * Registered under this route path so other screens can open it through ARouter; the companion
 * ISyringe class fills mode from the route arguments.
 */
@Route(path = "/home/sub/createtaskment/list")
public class CreateTaskFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {

    /**
     * 列表模式，>= 4 时显示查询条件
     */
    @Autowired
    public int mode;
    public RelativeLayout contentLayout;
    public FrameLayout headerLayout;
    public LinearLayout queryLayout;
    public Button queryButton;
    public TextView dateStartView;
    public TextView dateEndView;
    public TextView clientView;
    public TextView styleView;
    /**
     * clientId is passed back to the client picker to mark the current choice, while clientName is
     * posted as a filter when mode is 4 or more, with null posted as an empty string.
     */
    public String clientId;
    public String clientName;
    /**
     * styleKey and styleDetailKey are handed to the style pickers, while styleName and
     * styleDetailName are posted as filters when mode is 4 or more; null names are posted as empty
     * strings.
     */
    public String styleKey;
    public String styleDetailKey;
    public String styleName;
    public String styleDetailName;
    public EditText searchEdit;

    public RecyclerView recyclerView;
    /**
     * Declared as the base adapter, but its only assignment in bindData creates a
     * CreateTaskProductDanAdapter, and the casts below depend on that.
     */
    public BaseQuickAdapter adapter;
    /**
     * Holds the paging state (item count, page index, loading flag, whether all pages are in); the
     * PageLizable given to it in initPageRequest fetches each page.
     */
    public PageLizeRequest pageRequest;
    public TimePickerDialog startDatePicker, endDatePicker;
    public LinearLayout fullLayout;

    @Override
    public boolean hasExtraValue() {
        // Reports that this fragment carries no extra value; getExtraValue returns null to match.
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so layout params on the root of the layout file are not
        // resolved against container.
        return inflater.inflate(R.layout.frg_create_danlist, null);
    }

    @Override
    public void onRefresh(HashMap<String, String> extraValues) {
        // Ignores extraValues and reloads with the current filters and mode.
        reloadList();
    }

    @Override
    public void initViews(View root) {
        searchEdit = root.findViewById(R.id.et);
        clientView = root.findViewById(R.id.tvClient);
        styleView = root.findViewById(R.id.tvStyle);
        headerLayout = root.findViewById(R.id.llHeader);
        dateEndView = root.findViewById(R.id.tvDateEnd);
        queryButton = root.findViewById(R.id.btn_query);
        fullLayout = root.findViewById(R.id.layout_full);
        dateStartView = root.findViewById(R.id.tvDateStart);
        contentLayout = root.findViewById(R.id.content_main);
        queryLayout = root.findViewById(R.id.llQuery);
        recyclerView = root.findViewById(R.id.rcv);
        // The filter row is visible only for mode 4 or more, the same threshold loadPage uses
        // before it posts real filter values.
        queryLayout.setVisibility(mode >= 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindData(View root) {
        // Starts with no data; rows arrive through pageRequest. It must exist before
        // initPageRequest, which hands adapter to the PageLizeRequest and registers the item click
        // listener on it.
        adapter = new CreateTaskProductDanAdapter(null);
        ((CreateTaskProductDanAdapter) adapter).setDefaultIndex(mode);
        // The start picker defaults to the current time and the end picker to the start of
        // tomorrow.
        long start = DateUtils2.now();
        long end = DateUtils2.getTomorrowStart();
        dateStartView.setHint(R.string.starttime);
        dateEndView.setHint(R.string.endtime);

        startDatePicker = DateUtils2.showPicker(start, dateStartView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The end picker also receives one year in milliseconds, ONE_DAY_MILLIS times 365.
        endDatePicker = DateUtils2.bindPickerToView(end, dateEndView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // Must come before the refresh below, which calls into pageRequest.
        initPageRequest();
        setClickListeners(root, new int[]{R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // Loads the first page.
        pageRequest.refresh();
    }

    // 获取列表的分页请求
    public void initPageRequest() {

        // The header row goes into headerLayout; loadPage below builds one request per page.
        pageRequest = new PageLizeRequest<ProductDan>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean full, PageLizeRequest request) {
                // Below mode 4 every filter is posted as an empty string, so the same body keys
                // are sent in every mode; the type label comes from buildTypeLabel and the page
                // number from the request.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), mode < 4 ? "" : dateStartView.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), mode < 4 ? "" : dateEndView.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), buildTypeLabel(mode))
                        .putBody(StringFogRuntime.b(new byte[]{}), mode < 4 ? "" : (clientName == null ? "" : clientName))
                        .putBody(StringFogRuntime.b(new byte[]{}), mode < 4 ? "" : (styleName == null ? "" : styleName))
                        .putBody(StringFogRuntime.b(new byte[]{}), mode < 4 ? "" : (styleDetailName == null ? "" : styleDetailName))
                        .putBody(StringFogRuntime.b(new byte[]{}), mode < 4 ? "" : searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(CreateTaskFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductDan>> result) {
                                // A result that is not a success adds nothing and only clears the
                                // loading flag below.
                                if (result.success()) {
                                    ArrayList<ProductDan> dt = result.val.dt;
                                    // An item count of 0 means this is the first page of a fresh
                                    // load, so the header text, the fixed header row and the value
                                    // from page.total() are set only then.
                                    if (request.getItemCount() == 0) {
                                        ((CreateTaskProductDanAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // Header row with two fixed column titles, item type 0,
                                        // and no third or fourth column.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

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
                                        });
                                        request.setPageSize(result.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(dt)) {
                                        for (int i = 0; i < dt.size(); i++) {
                                            ProductDan danmodel = dt.get(i);
                                            // Each item goes to addItem one at a time, and the
                                            // whole list then also goes to addData; both calls run
                                            // for every non-empty page.
                                            request.addItem(danmodel);
                                        }
                                        request.addData(dt);
                                        // Moves the request to its next page before checking
                                        // whether every page has arrived.
                                        request.nextPage();
                                        // When all pages are in, load-more is ended. Otherwise it
                                        // is marked complete and left enabled, because isPageFull
                                        // is false in this branch.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        // An empty page ends load-more and does not move the page
                                        // index.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Cleared after every result, success or not, so a later load can
                                // start; onError does the same.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the exception message, or a fixed fallback text when e is
                                // null.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }


                        }).requestWithDialogOption(full);
            }

            @Override
            public void onReset(PageLizeRequest request) {

            }


        }, adapter, recyclerView);
        // Finishes setup with the host context; the listener line then sends row taps to
        // onItemClick.
        pageRequest.setupDefault(hostContext);
        adapter.setOnItemClickListener(CreateTaskFagment.this);


    }


    @Override
    public void onViewClick(View view) {
        // The query button reloads with the current filters. The client and style views open
        // picker screens whose results come back in onActivityResult.
        switch (view.getId()) {
            case R.id.btn_query:
                // Reloads and clears the header text, which loadPage fills again when a first page
                // arrives with no items held.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((CreateTaskProductDanAdapter) adapter).setHeaderText("");
                    }
                });
                break;
            case R.id.tvClient:
                // Opens the client picker under request code 6, passing the current clientId (or
                // an empty string) and the client view's hint text.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation((Activity) hostContext, 6);
                break;
            case R.id.tvStyle:
                // Opens the style picker under request code 7 with the current styleKey; its
                // result can chain a second picker under code 8.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleKey)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation((Activity) hostContext, 7);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled picker leaves the filters as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name clears the client filter on screen and in both fields, so loadPage
                // then posts an empty client name.
                if (!TextUtils.isEmpty(name)) {
                    clientView.setText(name);
                    clientId = id;
                    clientName = name;
                } else {
                    clientView.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 7) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // styleKey and styleName take the returned values even when empty; styleView shows
                // only the style name unless a detail comes back as well.
                styleKey = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleName = name;
                styleView.setText(name);
                // When this flag extra is true, the result already carries a detail choice, shown
                // as style and detail joined with DataUtil's default separator.
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    String quciName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleDetailKey = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleDetailName = quciName;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, quciName));
                } else {
                    // With no detail returned, the detail is reset. If a style key was chosen, a
                    // second picker opens under request code 8, passing the styleDetailKey that
                    // was just reset.
                    styleDetailKey = StringFogRuntime.b(new byte[]{});
                    styleDetailName = "";
                    if (!TextUtils.isEmpty(styleKey)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), styleDetailKey)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation((Activity) hostContext, 8);
                    }
                }
            } else if (requestCode == 8) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleDetailKey = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleDetailName = name;
                // An empty detail name clears the whole style filter, so styleView then shows the
                // join of two empty names.
                if (TextUtils.isEmpty(styleDetailName)) {
                    styleKey = StringFogRuntime.b(new byte[]{});
                    styleName = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleDetailName));
            } else if (requestCode == 10 || requestCode == 11) {
                // Code 10 is used by the row menu's screens; codes 10 and 11 both reload the list
                // and clear the header text.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((CreateTaskProductDanAdapter) adapter).setHeaderText("");
                    }
                });
            } else if (requestCode == 12) {
                // Code 12 comes from the last two menu screens and reloads the same way.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((CreateTaskProductDanAdapter) adapter).setHeaderText("");
                    }
                });
            }
        }
    }

    /**
     * Maps the mode to the type label posted with each page. Modes 2, 3 and 4 get their own label,
     * and every other mode keeps the initial default.
     */
    private String buildTypeLabel(int mode) {
        String str = StringFogRuntime.b(new byte[]{});
        switch (mode) {
            case 2:
                str = StringFogRuntime.b(new byte[]{});
                break;
            case 3:
                str = StringFogRuntime.b(new byte[]{});
                break;
            case 4:
                str = StringFogRuntime.b(new byte[]{});
                break;
        }
        return str;
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
        // Marks the tapped row only when the adapter supports a click highlight, then redraws the
        // rows.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // Every menu entry acts on this record; which entries appear depends on the user's
        // department check and on the record's status.
        final ProductDan product = (ProductDan) adapter.getData().get(position);
        final BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // The first entry opens a screen for the record's taskNo under request code 10.
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), product.taskNo).navigation(((Activity) hostContext), 10);
            }
        });
        // The flag entry offers the opposite of the record's current firstFlag; for example, a
        // record with the flag set gets an entry that clears it.
        if (UserInfo.userInfo().gendanOrManagerDept()) {
            boolean firstFlag = product.firstFlag();
            boolean nextChecked = !firstFlag;
            String text = !firstFlag ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
            addFirstFlagItem(product, builder, nextChecked, text);
        }
        // Status 1 gets an entry opening the record with true, a confirm entry with confirm true,
        // and a cancel entry. Status 20 gets the same opening entry and a confirm entry with
        // false. Any other status gets only an opening entry with false.
        if (product.status == 1) {
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), product)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation((Activity) hostContext, 10);

                }
            });
            addConfirmItem(product, builder, true, StringFogRuntime.b(new byte[]{}));
            addCancelItem(adapter, product, builder);
        } else if (product.status == 20) {
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), product)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation((Activity) hostContext, 10);

                }
            });
            addConfirmItem(product, builder, false, StringFogRuntime.b(new byte[]{}));

        } else {
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), product)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .navigation((Activity) hostContext, 10);
                }
            });
        }
        // These two entries appear for every record and open screens under request code 12, one
        // with the boolean true and one with false.
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), product)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation((Activity) hostContext, 12);

            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), product)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation((Activity) hostContext, 12);

            }
        });
        // The last entry has no listener.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null)
                .build();
        BottomMenuDialog dialog = builder.build();
        // Menu text is drawn in black, and the dialog is shown through the parent fragment
        // manager.
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());
    }

    /**
     * 添加菜单项，确认后提交请求，成功后刷新列表
     */
    public void addCancelItem(final BaseQuickAdapter adapter, final ProductDan product, BottomMenuDialog.BottomMenuBuilder builder) {
        // Tapping the entry first asks for confirmation; only the second dialog action sends the
        // request.
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new QMUIDialog.MessageDialogBuilder(hostContext).setTitle(StringFogRuntime.b(new byte[]{})).setMessage(StringFogRuntime.b(new byte[]{}) + product.taskNo + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        // The confirm dialog closes before the request starts; the request posts
                        // only the taskNo and shows its own dialog while it runs.
                        qmuiDialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(CreateTaskFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), product.taskNo).setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is shown for every result, and the
                                        // list reloads only on success, so the record's new state
                                        // is fetched again.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            pageRequest.refresh();
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));

                                    }
                                }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();

            }
        });
    }

    /**
     * Adds a menu entry titled menuTitle. After confirmation it posts the record's taskNo together
     * with one of two values, chosen by nextChecked.
     */
    public void addFirstFlagItem(final ProductDan product, BottomMenuDialog.BottomMenuBuilder builder, final boolean nextChecked, final String menuTitle) {

        builder.addItem(menuTitle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new QMUIDialog.MessageDialogBuilder(hostContext).setTitle(StringFogRuntime.b(new byte[]{})).setMessage(product.taskNo + menuTitle + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(CreateTaskFagment.this).putBody(StringFogRuntime.b(new byte[]{}), product.taskNo).putBody(StringFogRuntime.b(new byte[]{}), nextChecked ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{74})).setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {

                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            // On success only the local record changes and the
                                            // rows are redrawn, with no reload; adapter here is
                                            // the fragment's field.
                                            product.firstFlag = nextChecked ? 1 : 0;
                                            adapter.notifyDataSetChanged();
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();

            }
        });

    }

    /**
     * Adds a confirmable entry that posts the record's taskNo with one of two values chosen by
     * confirm, and reloads the list on success.
     */
    public void addConfirmItem(final ProductDan product, BottomMenuDialog.BottomMenuBuilder builder, final boolean confirm, final String menuTitle) {

        builder.addItem(menuTitle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new QMUIDialog.MessageDialogBuilder(hostContext).setTitle(StringFogRuntime.b(new byte[]{})).setMessage(product.taskNo + menuTitle + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {


                        qmuiDialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(CreateTaskFagment.this).putBody(StringFogRuntime.b(new byte[]{}), product.taskNo).putBody(StringFogRuntime.b(new byte[]{}), confirm ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})).setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The message is shown for success and failure alike; on
                                        // failure the list is left as it is.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            pageRequest.refresh();
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));

                                    }
                                }).requestWithDialog();


                    }
                }).create(R.style.QMUI_Dialog).show();

            }
        });
    }

    public void reloadList() {
        // Returns early if bindData has not run yet, because pageRequest is created only after
        // adapter.
        if (adapter == null) {
            return;
        }
        ((CreateTaskProductDanAdapter) adapter).setDefaultIndex(mode);
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((CreateTaskProductDanAdapter) adapter).setHeaderText("");
            }
        });
    }

}
