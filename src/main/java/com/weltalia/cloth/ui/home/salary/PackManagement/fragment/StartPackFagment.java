/*
 * Shows a paged list of ProductDan records loaded from the server, filtered by mode, client, style
 * and size, keyword and, in mode 2, a date range. bindData creates the adapter and date pickers,
 * then calls setupPageRequest and refreshList, so the view fields bound by initViews must already
 * be set. A click on an item opens a bottom menu whose entries depend on mode; these start pickers
 * or other screens through ARouter with request codes. onActivityResult maps those codes back to
 * filter updates or list refreshes. The confirm dialogs send a request and refresh the list when
 * it succeeds.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement.fragment;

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
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.PackManagement.adapter.StartPackDanAdapter;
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

@Route(path = "/home/sub/packmanagement/start")
public class StartPackFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {
    /**
     * Drives most behaviour: getLabel picks the list label from it, loadPage sends dates only when
     * it is 2 or more, bindData shows the date row only for 2, and onItemClick builds a different
     * menu for 0, 1 and any other value.
     */
    @Autowired
    public int mode;

    /**
     * Created in setupPageRequest and holds the page index, loaded items and loading flag;
     * refreshList and the code 16 branch of onActivityResult use it.
     */
    public PageLizeRequest pageRequest;

    /**
     * clientCode and clientName are set together from request code 6 and both reset to null when
     * the picker returns an empty name. Only clientName goes into the list query; clientCode is
     * passed back to the picker as the current choice.
     */
    public String clientCode;
    public String clientName;

    /**
     * Style and size come from request codes 7 and 8. Only the names are sent in the query, and
     * null is sent as an empty string.
     */
    public String styleCode;
    public String styleName;
    public String sizeCode;
    public String sizeName;

    /**
     * Both pickers are bound to the start and end date views in bindData.
     */
    public TimePickerDialog mStartPickerView;
    public TimePickerDialog mEndPickerView;

    /**
     * Always a StartPackDanAdapter once bindData runs; setupPageRequest and refreshList cast it to
     * that type.
     */
    public BaseQuickAdapter adapter;

    /**
     * Set in onItemClick. The menu listeners read this field when they are clicked, so they act on
     * the most recently clicked item.
     */
    public ProductDan selectedProduct;
    

    /**
     * Needs adapter, headerLayout and recyclerView to be set first, which bindData ensures. Each
     * loadPage call sends one request for the page at pageRequest.getPageIndex() and feeds the
     * reply back into pageRequest and the adapter.
     */
    public void setupPageRequest() {
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean isLoadMore, PageLizeRequest pageRequest) {

                // The filters are read from the views at request time. For example, with mode 1
                // both date fields are sent as "", and with mode 2 the trimmed text of
                // startDateView and endDateView is sent. Page size is the fixed Constans.pageSize.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), mode < 2 ? "" : startDateView.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), mode < 2 ? "" : endDateView.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), getLabel(mode))
                        .putBody(StringFogRuntime.decode(new byte[]{}), clientName == null ? "" : clientName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleName == null ? "" : styleName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), sizeName == null ? "" : sizeName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), keywordInput.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), pageRequest.getPageIndex())
                        .setLifecycleOwner(StartPackFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductDan>> result) {
                                // Items are only added when the result reports success; a failed
                                // result just clears the loading flag below.
                                if (result.success()) {
                                    ArrayList<ProductDan> items = result.val.dt;
                                    // With no items loaded yet, this reply is the first page. It
                                    // sets the header text from page.t and page.q, installs a
                                    // header row and stores page.total() so isPageFull can be
                                    // checked on later pages.
                                    if (pageRequest.getItemCount() == 0) {//初始化 header
                                        ((StartPackDanAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.decode(new byte[]{}) + result.val.page.q);
                                        // The header row fills only columns 1 and 2 with text;
                                        // columns 3 and 4 return null and the item type is 0.
                                        pageRequest.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return StringFogRuntime.decode(new byte[]{});
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return StringFogRuntime.decode(new byte[]{});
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
                                        pageRequest.setPageSize(result.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(items)) {
                                        for (int i = 0; i < items.size(); i++) {
                                            ProductDan item = items.get(i);
                                            // Each item is recorded through addItem before the
                                            // whole list is passed to addData. Then nextPage moves
                                            // the index forward so the next loadPage asks for the
                                            // following page.
                                            pageRequest.addItem(item);
                                        }
                                        pageRequest.addData(items);
                                        pageRequest.nextPage();
                                        // Once pageRequest reports the total reached, loadMoreEnd
                                        // stops further load-more calls. Otherwise load-more stays
                                        // enabled for the next page.
                                        if (pageRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without advancing the page
                                        // index.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // The loading flag is cleared after every reply, successful or
                                // not.
                                pageRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // If t is null, a fixed fallback text is shown instead of calling
                                // getMessage on it.
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                pageRequest.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }

            // Nothing is cleared on reset, so the filter fields keep their values across
            // refreshes.
            @Override
            public void onReset(PageLizeRequest pageRequest) {

            }
        }, adapter, recyclerView);
        // Called with false here; refreshList calls setup again with true before each refresh.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Maps mode to the label sent with the list request. Modes 0, 1 and 2 each have their own
     * label, and any other value gets the final fallback.
     */
    private String getLabel(int mode) {
        switch (mode) {
            case 0:
                return StringFogRuntime.decode(new byte[]{});
            case 1:
                return StringFogRuntime.decode(new byte[]{});
            case 2:
                return StringFogRuntime.decode(new byte[]{});
        }
        return StringFogRuntime.decode(new byte[]{});
    }

    /**
     * Does nothing until bindData has created the adapter, so an early onRefresh or activity
     * result cannot reach a null pageRequest. It passes mode to the adapter, runs setup again and
     * refreshes. The runnable clears the header text; loadPage sets it again when a first page
     * arrives with no items loaded.
     */
    public void refreshList() {
        if (adapter == null) return;
        ((StartPackDanAdapter) adapter).setDefaultIndex(mode);
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((StartPackDanAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Asks for confirmation before deleting. The first action only closes the dialog. The second
     * sends clothesDan.taskNo in the delete request and refreshes the list on success.
     */
    public void showDeleteDialog(ProductDan clothesDan, BaseQuickAdapter adapter) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(StringFogRuntime.decode(new byte[]{}) + clothesDan.taskNo + StringFogRuntime.decode(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The confirm dialog is closed before the request starts, so it does not
                        // stay open while the request runs.
                        dialog.dismiss();

                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.decode(new byte[]{}))
                                .setLifecycleOwner(StartPackFagment.this)
                                .putBody(StringFogRuntime.decode(new byte[]{}), clothesDan.taskNo)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is shown whether or not the call
                                        // succeeded; the list is reloaded only on success.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        showMessage(t != null ? t.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }


    /**
     * A shared confirm-then-post dialog for the state-changing menu entries. title is the dialog
     * message. The request carries the item's taskNo, id and cutCode plus the confirmCode and
     * logCode chosen by the caller, so each menu entry sends its own pair of codes through the
     * same request.
     */
    public void showActionDialog(String title, String confirmCode, String logCode, ProductDan danInfo) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(title)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.decode(new byte[]{}))
                                .setLifecycleOwner(StartPackFagment.this)
                                .putBody(StringFogRuntime.decode(new byte[]{}), danInfo.taskNo)
                                .putBody(StringFogRuntime.decode(new byte[]{}), danInfo.id)
                                .putBody(StringFogRuntime.decode(new byte[]{}), danInfo.cutCode)
                                .putBody(StringFogRuntime.decode(new byte[]{}), confirmCode)
                                .putBody(StringFogRuntime.decode(new byte[]{}), logCode)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        showMessage(t != null ? t.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * The map passed in is ignored; any external refresh reloads the list with the current
     * filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> map) {
        refreshList();
    }

    /**
     * Together with hasExtraValue returning false, this fragment offers no extra value to its
     * host.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    public LinearLayout fullLayout;
    public LinearLayout searchLayout;
    public LinearLayout dateLayout;
    public LinearLayout queryLayout;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    public FrameLayout headerLayout;
    public Button queryButton;
    public TextView styleView;
    public TextView clientView;
    public EditText keywordInput;
    public TextView startDateView;
    public TextView endDateView;

    /**
     * Binds each view field by id. bindData and the listeners read these fields, so this must run
     * before them.
     */
    @Override
    public void initViews(View contentView) {
        fullLayout = contentView.findViewById(R.id.layout_full);
        queryLayout = contentView.findViewById(R.id.llQuery);
        searchLayout = contentView.findViewById(R.id.llSearch);
        dateLayout = contentView.findViewById(R.id.llDate);
        headerLayout = contentView.findViewById(R.id.llHeader);
        keywordInput = contentView.findViewById(R.id.et);
        clientView = contentView.findViewById(R.id.tvClient);
        styleView = contentView.findViewById(R.id.tvStyle);
        startDateView = contentView.findViewById(R.id.tvDateStart);
        endDateView = contentView.findViewById(R.id.tvDateEnd);
        queryButton = contentView.findViewById(R.id.btn_query);
        contentLayout = contentView.findViewById(R.id.content_main);
        recyclerView = contentView.findViewById(R.id.rcv);
    }

    /**
     * Only RESULT_OK results are handled. Codes 6, 7 and 8 read extras from data, so they assume
     * data is non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Client picker result: a non-empty name sets the view, code and name. An empty one
            // clears them to null, and loadPage then sends "" for the client.
            if (requestCode == 6) {
                String str = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String extra = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));

                if (!TextUtils.isEmpty(str)) {
                    clientView.setText(str);
                    clientCode = extra;
                    clientName = str;
                } else {
                    clientView.setText("");
                    clientCode = null;
                    clientName = null;
                }
            }

            // Style picker result. If the reply includes a size, style and size are stored and
            // shown joined. If not, the size is reset to "" and, when a style code was returned,
            // the size picker is opened with request code 8 so a size can be chosen next.
            if (requestCode == 7) {
                String style = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleName = style;
                styleView.setText(style);

                boolean isOverSize = data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false);
                if (isOverSize) {
                    String size = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    sizeCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    sizeName = size;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, size));
                } else {
                    sizeCode = "";
                    sizeName = "";

                    if (!TextUtils.isEmpty(styleCode)) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), sizeCode)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            }

            // Size picker result. An empty size also clears the style, so a style is kept only
            // together with a size; the view then shows the joined style and size names.
            if (requestCode == 8) {
                String size = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                sizeCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                sizeName = size;

                if (TextUtils.isEmpty(sizeName)) {
                    styleCode = "";
                    styleName = "";
                }

                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, sizeName));
            }

            // Forces mode 0 and hides the date row. With mode just set to 0, the condition for
            // searchLayout gives VISIBLE. The list then reloads.
            if (requestCode == 9) {
                mode = 0;
                dateLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(mode == 2 || mode == 0 ? View.VISIBLE : View.GONE);
                refreshList();
            }

            // Code 10 comes from the first menu entry and code 12 from the mode 0 menu; these
            // results, like 11 and 14, just reload the list.
            if (requestCode == 10) {
                refreshList();
            }
            if (requestCode == 11) {
                refreshList();
            }

            if (requestCode == 12) {
                refreshList();
            }

            if (requestCode == 14) {
                refreshList();
            }

            // Unlike refreshList, this refresh leaves the adapter's default index and the header
            // text unchanged and does not call setup again.
            if (requestCode == 16) {
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

        }
    }

    /**
     * The clicked row is highlighted before its type is checked, so a row that is not a ProductDan
     * is highlighted but opens no menu.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object obj = adapter.getData().get(position);
        if (!(obj instanceof ProductDan)) {
            return;
        }
        // Stored in a field rather than a local, so every listener below sees the item clicked
        // last.
        selectedProduct = (ProductDan) obj;
        // The first entry is added for every mode and opens a screen with the item's taskNo,
        // returning on request code 10.
        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), selectedProduct.taskNo)
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .navigation(getActivity(), 10);
            }
        });
        // Mode 0 menu: an entry opened with request code 12, a confirm action and delete. isPack
        // is mode == 1, so in this branch it is always false.
        if (mode == 0) {
            boolean isPack = mode == 1;
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withObject(StringFogRuntime.decode(new byte[]{}), selectedProduct)
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withBoolean(StringFogRuntime.decode(new byte[]{}), isPack)
                            .navigation(getActivity(), 12);
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = StringFogRuntime.decode(new byte[]{}) + selectedProduct.taskNo + StringFogRuntime.decode(new byte[]{});
                    showActionDialog(s, StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}), selectedProduct);
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showDeleteDialog(selectedProduct, adapter);
                }
            });
        } else if (mode == 1) {
            // Mode 1 menu: an entry opened with request code 16, an entry opened with request code
            // 15 and two confirm actions with their own code pairs.
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withObject(StringFogRuntime.decode(new byte[]{}), selectedProduct)
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .navigation(getActivity(), 16);
                }
            });
            // In this branch mode is 1, so isPack is true.
            boolean isPack = mode == 1;
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withObject(StringFogRuntime.decode(new byte[]{}), selectedProduct)
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withBoolean(StringFogRuntime.decode(new byte[]{}), isPack)
                            .navigation(getActivity(), 15);
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = StringFogRuntime.decode(new byte[]{}) + selectedProduct.taskNo + StringFogRuntime.decode(new byte[]{});
                    showActionDialog(s, StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}), selectedProduct);
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = StringFogRuntime.decode(new byte[]{}) + selectedProduct.taskNo + StringFogRuntime.decode(new byte[]{});
                    showActionDialog(s, StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}), selectedProduct);
                }
            });
        } else {
            // Menu for mode 2 or any other value: a confirm action, then an entry opened with
            // request code 15.
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = StringFogRuntime.decode(new byte[]{}) + selectedProduct.taskNo + StringFogRuntime.decode(new byte[]{});
                    showActionDialog(s, StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}), selectedProduct);
                }
            });
            // mode is not 1 in this branch, so isPack is false.
            boolean isPack = mode == 1;
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withObject(StringFogRuntime.decode(new byte[]{}), selectedProduct)
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withBoolean(StringFogRuntime.decode(new byte[]{}), isPack)
                            .navigation(getActivity(), 15);
                }
            });
        }
        // A final entry with no click listener is appended after the mode-specific entries.
        builder.addItem(StringFogRuntime.decode(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        // The menu is shown through the parent fragment manager with black text.
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // With a null root, the layout is inflated without layout params from the container.
        return inflater.inflate(R.layout.frg_danlist_sew, null);
    }

    @Override
    public void bindData(View fragmentView) {
        // The date row is visible only in mode 2, matching loadPage, which sends dates only when
        // mode is 2 or more.
        dateLayout.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);

        // The adapter must exist before setupPageRequest, which passes it to PageLizeRequest and
        // sets its click listener.
        adapter = new StartPackDanAdapter(null);

        // The start picker starts at the current time and the end picker at the start of tomorrow.
        long now = DateUtils2.now();
        long future = DateUtils2.getTomorrowStart();

        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);

        mStartPickerView = DateUtils2.showPicker(now, startDateView, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);

        // 365L makes this a long multiplication, so the range cannot overflow int even if
        // ONE_DAY_MILLIS is an int.
        mEndPickerView = DateUtils2.bindPickerToView(future, endDateView, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        setupPageRequest();
        setClickListeners(fragmentView, new int[]{R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // Runs last, after the pager and listeners are set up, to load the first page.
        refreshList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * The query button reloads with the current filters. The client and style views open pickers
     * with request codes 6 and 7, passing the current choice: clientCode as "" when null, and
     * styleCode as it stands, which may be null.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvClient:
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withString(StringFogRuntime.decode(new byte[]{}), clientCode == null ? "" : clientCode)
                        .withString(StringFogRuntime.decode(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), styleCode)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
        }
    }
}
