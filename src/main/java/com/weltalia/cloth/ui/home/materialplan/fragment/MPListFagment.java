/*
 * Shows a paged server list of MaterialDan records whose request, header columns and row menu
 * depend on listType. initViews finds the views, and bindData then builds the adapter, date
 * pickers and page loader before the first reload. For each page, loadPage sends the date range,
 * type, search text and page index. onResult sets up the header on the first page, appends the
 * rows and updates the load-more state. Tapping a row opens a bottom menu that navigates away, or
 * confirms and sends a status toggle, a flag toggle or a delete. After each request or returning
 * screen, the list is refreshed or reloaded.
 */
package com.weltalia.cloth.ui.home.materialplan.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.progress.MaterialDan;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.materialplan.adapter.MPListAdapter;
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

@Route(path = "/home/sub/materialplan/list")
public class MPListFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {
    /**
     * Filled by the router injector. Value 0 blanks the dates and adds the extra menu actions, 1
     * shows the date row and a status toggle, and the server gets listType + 1.
     */
    @Autowired
    public int listType;

    private EditText searchEdit;
    private BaseQuickAdapter adapter;
    private RecyclerView recyclerView;
    private FrameLayout headerLayout;
    private LinearLayout searchLayout;
    private TextView startDateView, endDateView;
    private LinearLayout dateLayout, queryLayout, fullLayout;
    /**
     * Holds the paging state (page index, item count, loading flag) shared by loadPage, its
     * callbacks, the confirm dialogs, reloadList and onActivityResult. It is created once in
     * setupPageList.
     */
    private PageLizeRequest<MaterialDan> pageLoader;
    private Button queryButton;
    private RelativeLayout contentLayout;
    private TimePickerDialog startPicker, endPicker;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.frg_danlist_notfinished_pm, null);
    }

    @Override
    public void initViews(View inflate) {
        searchEdit = inflate.findViewById(R.id.et);
        recyclerView = inflate.findViewById(R.id.rcv);
        dateLayout = inflate.findViewById(R.id.llDate);
        queryLayout = inflate.findViewById(R.id.llQuery);
        searchLayout = inflate.findViewById(R.id.llSearch);
        headerLayout = inflate.findViewById(R.id.llHeader);
        endDateView = inflate.findViewById(R.id.tvDateEnd);
        queryButton = inflate.findViewById(R.id.btn_query);
        fullLayout = inflate.findViewById(R.id.layout_full);
        startDateView = inflate.findViewById(R.id.tvDateStart);
        contentLayout = inflate.findViewById(R.id.content_main);
    }

    @Override
    public void bindData(View contentView) {
        // The adapter must exist before setupPageList, because the PageLizeRequest constructor
        // receives it. It starts with null data and gets rows only through the page loader.
        adapter = new MPListAdapter(null);
        // The default range runs from the current time to the start of tomorrow, and these values
        // seed the two picker bindings.
        long start = DateUtils2.now();
        long end = DateUtils2.getTomorrowStart();

        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(start, startDateView, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The end picker gets null and a 365-day span in milliseconds, that is 86,400,000 × 365,
        // as its last two arguments.
        endPicker = DateUtils2.bindPickerToView(end, endDateView, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY,
                null, DateUtils2.ONE_DAY_MILLIS * 365L);
        searchEdit.setHint(StringFogRuntime.decode(new byte[]{}));
        // The order matters here: setupPageList assigns pageLoader, and reloadList dereferences
        // it. Calling reloadList first would reach a null pageLoader.
        setupPageList();
        setClickListeners(contentView, new int[]{R.id.btn_query});
        reloadList();
        // Only type 1 makes the date row visible here. Its other state comes from the layout.
        if (listType == 1) {
            dateLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Converts the zero-based type into the one-based string the request sends, for example 0
     * becomes "1" and 1 becomes "2". The parameter shadows the field of the same name.
     */
    private String toDisplayNumber(int listType) {
        String s;
        s = "" + (listType + 1);
        return s;
    }

    @Override
    public void onViewClick(View v) {
        // Only btn_query is registered, at bindData. It reloads with whatever search text and
        // dates are currently shown.
        if (v.getId() == R.id.btn_query) {
            reloadList();
        }
    }

    public void setupPageList() {
        pageLoader = new PageLizeRequest<MaterialDan>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {

            }

            @Override
            public void loadPage(boolean refresh, PageLizeRequest pageLoader) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), listType == 0 ? "" : startDateView.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), listType != 0 ? endDateView.getText().toString().trim() : "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), toDisplayNumber(listType))
                        .putBody(StringFogRuntime.decode(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), pageLoader.getPageIndex())
                        .setLifecycleOwner(MPListFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<MaterialDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<MaterialDan>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<MaterialDan>> result) {
                                // When the server reports failure, no rows or header change. Only
                                // the loading flag below is cleared.
                                if (result.success()) {
                                    ArrayList<MaterialDan> tasks = result.val.dt;
                                    // An item count of zero means this is the first page after a
                                    // reset. Only then are the summary header text (t and q
                                    // joined), the column header and the page size set. Later
                                    // pages skip this block.
                                    if (pageLoader.getItemCount() == 0) {
                                        //第一次 加载标签栏目
                                        ((MPListAdapter) adapter)
                                                .setHeaderText(result.val.page.t + StringFogRuntime.decode(new byte[]{}) + result.val.page.q);
                                        // The header row is item type 0. Its first two column
                                        // labels switch on listType, and columns 3 and 4 are left
                                        // null.
                                        pageLoader.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                if (listType == 0) {
                                                    return StringFogRuntime.decode(new byte[]{});
                                                } else {
                                                    return StringFogRuntime.decode(new byte[]{});
                                                }
                                            }

                                            @Override
                                            public String getColumn2() {
                                                if (listType == 0) {
                                                    return StringFogRuntime.decode(new byte[]{});
                                                } else {
                                                    return StringFogRuntime.decode(new byte[]{});
                                                }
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
                                        // Passes the server's page total to the loader, which
                                        // isPageFull is later checked against.
                                        pageLoader.setPageSize(result.val.page.total());
                                    }
                                    // A null or empty page ends load-more without advancing the
                                    // page index. Further scrolling therefore stops asking for
                                    // more.
                                    if (!DataUtil.isListEmpty(tasks)) {
                                        // Each row is handed to addItem one at a time, and then
                                        // the whole batch goes to addData. Both calls run for
                                        // every non-empty page.
                                        for (int i = 0; i < tasks.size(); i++) {
                                            MaterialDan item = tasks.get(i);
                                            pageLoader.addItem(item);
                                        }
                                        pageLoader.addData(tasks);
                                        // Advances the page index, so the next loadPage asks for
                                        // the following page.
                                        pageLoader.nextPage();
                                        // When the loader reports full, load-more is ended.
                                        // Otherwise the current load is marked complete and
                                        // load-more stays enabled.
                                        if (pageLoader.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageLoader.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Cleared after every response, whether or not it succeeded, and
                                // also in onError. Without this the loading flag would stay set
                                // after the request finished.
                                pageLoader.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Falls back to a fixed message when no Throwable is supplied.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                pageLoader.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // The first setup passes false. reloadList repeats setup with true before each refresh.
        pageLoader.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void onRefresh(HashMap<String, String> map) {
        reloadList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the tapped row, but only for adapters that implement
        // ItemClickBackgroundEffect.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder bmeBuilder = new BottomMenuDialog.BottomMenuBuilder();
        Object obj = adapter.getData().get(position);
        // Rows holding something other than a MaterialDan open no menu. The highlight above has
        // still been applied.
        if (!(obj instanceof MaterialDan)) return;
        MaterialDan md = (MaterialDan) obj;
        // Type 0 gets, in order: open with code 17, open, status toggle, open with code 17, flag
        // toggle, and delete when allowed. Type 1 gets the shared open item and a status toggle.
        if (listType == 0) {
            bmeBuilder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), "" + md.eid)
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .navigation(getActivity(), 17);

                }
            });
        }
        // This open item is added for every listType. It starts without a request code, so its
        // return does not refresh the list.
        bmeBuilder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), "" + md.eid)
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .navigation(getActivity());
            }
        });
        if (listType == 0) {
            bmeBuilder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmToggleStatus(md);
                }
            });
            bmeBuilder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), "" + md.eid)
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .navigation(getActivity(), 17);
                }
            });

            // The toggle always targets the opposite of the current flag. The menu label is picked
            // from two fixed texts according to the current value.
            boolean firstFlag = md.firstFlag();
            boolean targetFlag = !firstFlag;
            addToggleItem(md, bmeBuilder, targetFlag, firstFlag
                    ? StringFogRuntime.decode(new byte[]{-100, -85, -22, -56, -1, -40, -42, -6, -21, -89, -46, -53})
                    : StringFogRuntime.decode(new byte[]{-97, -77, -18, -57, -21, -3, -42, -44, -49, -90, -62, -24}));
            // Delete is offered only when the record's delFlag() is true.
            if (md.delFlag()) {
                bmeBuilder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDelete(md, adapter);
                    }
                });
            }
        }
        if (listType == 1) {
            bmeBuilder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmToggleStatus(md);
                }
            });
        }
        // The last entry has no click listener. The builder's own build() result here is unused,
        // and the dialog is built again on the next line.
        bmeBuilder.addItem(StringFogRuntime.decode(new byte[]{}), null).build();
        BottomMenuDialog menuDialog = bmeBuilder.build();
        menuDialog.setTextColor(CC.black);
        menuDialog.show(getParentFragmentManager());
    }

    /**
     * Adds one menu entry that opens a confirm dialog. Its message is the task number, the entry's
     * text and a fixed suffix. Only the negative-styled action sends the request; the other action
     * just dismisses.
     */
    public void addToggleItem(MaterialDan md, BottomMenuDialog.BottomMenuBuilder bmeBuilder, boolean targetFlag, String menuText) {
        bmeBuilder.addItem(menuText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(hostContext)
                        .setTitle(StringFogRuntime.decode(new byte[]{}))
                        .setMessage(md.taskNo + menuText + StringFogRuntime.decode(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.decode(new byte[]{}))
                                .setLifecycleOwner(MPListFagment.this)
                                .putBody(StringFogRuntime.decode(new byte[]{}), md.eid)
                                .putBody(StringFogRuntime.decode(new byte[]{}), targetFlag ? StringFogRuntime.decode(new byte[]{75}) : StringFogRuntime.decode(new byte[]{74}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            // Mirrors the server change locally instead of
                                            // reloading. firstFlag becomes 1 or 0, so the next
                                            // menu for this row shows the opposite label.
                                            md.firstFlag = targetFlag ? 1 : 0;
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                        .create(R.style.QMUI_Dialog).show();

            }
        });
    }

    /**
     * Confirms and sends a status change. The title and the sent value both depend on whether
     * materialStatus is 0.
     */
    public void confirmToggleStatus(MaterialDan md) {
        String title;
        if (md.materialStatus == 0) {
            title = StringFogRuntime.decode(new byte[]{});
        } else {
            title = StringFogRuntime.decode(new byte[]{});
        }
        new QMUIDialog.MessageDialogBuilder(hostContext)
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(title + StringFogRuntime.decode(new byte[]{}) + md.getMainInfo() + StringFogRuntime.decode(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .setLifecycleOwner(MPListFagment.this)
                        .putBody(StringFogRuntime.decode(new byte[]{}), md.eid).putBody(StringFogRuntime.decode(new byte[]{}), md.materialStatus == 0 ? StringFogRuntime.decode(new byte[]{72}) : StringFogRuntime.decode(new byte[]{75}))
                        .setType(BsResult.class)
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) {
                                    // Uses pageLoader.refresh rather than reloadList, so
                                    // setDefaultIndex, setup and the header text clearing do not
                                    // run for this update.
                                    pageLoader.refresh();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                            }
                        })
                        .requestWithDialog();
            }
        })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Fully resets and reloads the list with the current listType. This is used after a query, a
     * delete, onRefresh and several activity results.
     */
    public void reloadList() {
        // The guard returns early when bindData has not yet run. Since adapter and pageLoader are
        // both assigned in bindData before any reload, a non-null adapter means pageLoader exists
        // too.
        if (adapter == null) return;
        ((MPListAdapter) adapter).setDefaultIndex(listType);
        pageLoader.setup(getContext(), true);
        // The header text is blanked through the refreshThen callback. The first page handled in
        // onResult writes it again.
        pageLoader.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((MPListAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Confirms and deletes one record by eid. A successful response triggers a full reloadList, so
     * the record's row disappears with fresh paging.
     */
    public void confirmDelete(MaterialDan md, BaseQuickAdapter adapter) {
        // This dialog is built on getActivity(), whereas the other confirm dialogs use
        // hostContext.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(md.deleteInfo())
                .setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                //删除
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .setLifecycleOwner(MPListFagment.this)
                        .putBody(StringFogRuntime.decode(new byte[]{}), md.eid)
                        .setType(BsResult.class)
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) {
                                    reloadList();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                            }
                        })
                        .requestWithDialog();
            }
        })
                .create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result code other than RESULT_OK leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9) {
                // Code 9 switches the fragment to type 0. It hides the date row and shows the
                // search row before a full reload.
                listType = 0;
                dateLayout.setVisibility(View.GONE);
                // With listType just set to 0, this condition always yields VISIBLE.
                searchLayout.setVisibility(listType == 2 || listType == 0 ? View.VISIBLE : View.GONE);
                reloadList();

            } else if (requestCode == 10) {
                reloadList();

            } else if (requestCode == 12) {
                reloadList();
            } else if (requestCode == 14) {
                reloadList();

            } else if (requestCode == 16) {
                // Codes 16, 17 and 18 refresh through the loader with an empty callback. Unlike
                // reloadList, they keep the header text and skip setDefaultIndex and setup.
                pageLoader.refreshThen(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            } else if (requestCode == 17) {
                pageLoader.refreshThen(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            } else if (requestCode == 18) {
                pageLoader.refreshThen(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }
        }
    }
}
