/*
 * Shows a paged list of ProductDan orders fetched from the server, filtered by date range, client,
 * style, sewing factory group, factory and free search text. Each filter picker is another ARouter
 * screen opened with its own request code, and onActivityResult stores what it returns in fields
 * and labels. loadPage reads those fields and views when the next page is requested, so a changed
 * filter takes effect only on the next refresh. Tapping a row opens a bottom menu whose detail
 * action puts the product into selectedProducts and opens a screen with request code 16. That
 * screen's result leads to a confirmation dialog, a submit request and a reload that clears the
 * selection. initViews must run before bindData, which builds the adapter and then the page
 * request that uses it.
 */
package com.weltalia.cloth.ui.home.flow.sewSpecManage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.sewSpecManage.adapter.FlowSewSpecProductDanAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/sewspecmanage/outtiedone/")
public class SewSpecOuttieDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    public final boolean multiSelect = false;

    public LinearLayout fullLayout;
    public TextView factoryText;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView startDateText;
    public TextView endDateText;
    public TextView sewFactoryGroupText;
    public LinearLayout searchLayout;
    /**
     * Shows the chosen client name, and its hint text is passed to the client picker when it
     * opens.
     */
    public TextView clientText;
    /**
     * 选择的系列
     */
    public TextView styleText;
    /**
     * Free-text search sent by loadPage; it can be pre-filled from pendingValue in initViews or
     * set by loadTab.
     */
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;

    /**
     * 开始日期对话框
     */
    public TimePickerDialog startDatePicker;
    /**
     * 结束日期截止对话框
     */
    public TimePickerDialog endDatePicker;
    /**
     * styleName and styleId come from the style picker (request 7), while styleSubId and styleCode
     * come from the sub-style picker (request 8) or from request 7 when it reports a valid
     * sub-style; loadPage sends styleName and styleCode, turning null into "".
     */
    public String styleName;
    public String styleId;
    public String styleSubId;
    public String styleCode ;
    /**
     * Set together by the client picker result (request 6) and reset to null when it returns an
     * empty name; loadPage sends clientName, or "" when it is null.
     */
    public String clientName;
    public String clientCode;
    /**
     * 页面请求容器
     */
    public PageLizeRequest<ProductDan> pageRequest;
    /**
     * 适配器
     */
    public BaseQuickAdapter adapter;
    /**
     * Filled from arguments by the injector and handed to the adapter's setDefaultIndex in
     * bindData, so it must be injected before bindData runs.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Handles results only when resultCode is RESULT_OK, dispatching on the request code; the
     * codes for the pickers match those passed to navigation(getActivity(), n) elsewhere in this
     * class. Codes 6, 7, 8, 15 and 20 only update filter fields and labels without reloading; the
     * list changes when the query button is pressed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Looked up on every result but used only as a gate for request 16: if the lookup returns
        // null, that result is ignored.
        SerializationService s = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                final String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                final String code = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));

                // An empty name clears the client filter completely: the label goes blank and both
                // fields become null, which loadPage later sends as "".
                if (!TextUtils.isEmpty(name)) {
                    clientText.setText(name);
                    clientCode = code;
                    clientName = name;
                } else {
                    clientText.setText("");
                    clientCode = null;
                    clientName = null;
                }

            } else if (requestCode == 7) {
                // Style picker result: the name and id are always stored, and the label first
                // shows just the name.
                styleName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.styleId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleText.setText(styleName);
                // When the picker reports a valid sub-style, its code and sub id are kept, and the
                // label becomes the name and code joined by DataUtil's default separator.
                boolean styleSubValid = data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false);
                if (styleSubValid) {
                    String styleCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    this.styleSubId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    this.styleCode = styleCode;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, styleCode));
                } else {
                    // Without a valid sub-style the sub-style fields are emptied; if a style id
                    // was chosen, the sub-style picker opens next with request 8 and the now-empty
                    // styleSubId.
                    this.styleSubId = "";
                    this.styleCode = "";
                    if(!TextUtils.isEmpty(styleId))
                    {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), this.styleSubId)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if(requestCode == 8)
            {
                String code = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.styleSubId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.styleCode = code;
                // An empty sub-style code from request 8 wipes the whole style filter, so loadPage
                // then sends empty style name and code.
                if(TextUtils.isEmpty(styleCode))
                {
                    this.styleId = this.styleName = "";
                }
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, styleCode));
            }
            else if (requestCode == 10) {
                // Reloads the list, and only after that clears the selection and the header text.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        resetSelection();
                    }
                });
            }
            else if(requestCode == 12)
            {
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        resetSelection();
                    }
                });
            }
           else if(requestCode == 16)
           {
               // Result of the screen opened by navigateWithProducts; its extras carry the product
               // id, the lanhuoNo and the text typed there.
               if(s != null) {
                   final String orderNo = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                   final String productId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                   final String lanhuoId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                   final String lanhuoNo = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                   final String inputText = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                   // Empty input text only shows a message; no dialog is shown and nothing is
                   // submitted.
                   if(TextUtils.isEmpty(inputText))
                   {
                       showMessage(StringFogRuntime.decode(new byte[]{}));
                       return ;
                   }
                   // Requires the products stored by navigateWithProducts; the message lists them
                   // through ProductDan.showInfo, followed by the typed text, and cutIds is their
                   // submit string from submitInfoCutId.
                   if (!DataUtil.isListEmpty(selectedProducts)) {
                       final String extra = StringFogRuntime.decode(new byte[]{});
                       final String message = ProductDan.showInfo(selectedProducts) +
                               extra + StringFogRuntime.decode(new byte[]{}) + inputText;
                       final String cutIds = ProductDan.submitInfoCutId(selectedProducts);

                       // Confirmation dialog with two actions: the first only dismisses, and the
                       // second dismisses and then submits.
                       new QMUIDialog.MessageDialogBuilder(hostContext)
                               .setTitle(StringFogRuntime.decode(new byte[]{}))
                               .setMessage(message)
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
                                       // The request body carries the cut ids of the selected
                                       // products, the returned product id and the lanhuoNo;
                                       // requestWithDialog sends it.
                                       RequestInfo.createWithHeaders()
                                               .setMethod(StringFogRuntime.decode(new byte[]{}))
                                               .setLifecycleOwner(SewSpecOuttieDoneFagment.this)
                                               .putBody(StringFogRuntime.decode(new byte[]{}), cutIds)
                                               .putBody(StringFogRuntime.decode(new byte[]{}), productId)
                                               .putBody(StringFogRuntime.decode(new byte[]{}), lanhuoNo)
                                               .setType(BsResult.class)
                                               .setCallback(new ObjectCallback<BsResult>() {
                                                   @Override
                                                   public void onResult(BsResult result) {
                                                       // The server message is shown whether or not the
                                                       // submit succeeded; only success reloads the list
                                                       // and clears the selection.
                                                       showMessage(result.msg);
                                                       if (result.success()) {
                                                           pageRequest.refreshThen(new Runnable() {
                                                               @Override
                                                               public void run() {
                                                                   resetSelection();
                                                               }
                                                           });
                                                       }
                                                   }

                                                   @Override
                                                   public void onError(Throwable throwable) {
                                                       // Falls back to a fixed message when no throwable is
                                                       // given.
                                                       showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                                   }
                                               }).requestWithDialog();
                                   }
                               }).create(R.style.QMUI_Dialog).show();
                   }
               }
           }else if(requestCode == 15)
            {
                // Group picker result: four extras go into the group fields, and the label shows
                // the fifth extra (pyWay) rather than the group name.
                final String groupid = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                final String groupName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                final String factoryGroupName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                final String pyKey = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                final String pyWay = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.groupId = groupid;
                // groupName and groupExtra are sent by loadPage and passed back to the group
                // picker the next time it opens.
                this.groupName = groupName;
                this.groupType = factoryGroupName;
                this.groupExtra = pyKey;
                sewFactoryGroupText.setText(pyWay);
            }else if(requestCode == 11)
            {
                // The only branch that checks data for null before reading it; an empty code shows
                // an error instead of querying.
                if(data != null)
                {
                    final String code = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    if(TextUtils.isEmpty(code))
                    {
                        showError(StringFogRuntime.decode(new byte[]{}));
                        return ;
                    }
                    queryByCode(code);
                }
            }else if(requestCode == 20)
            {
                // Factory picker result: factoryId is sent by loadPage and passed back to the
                // factory picker when it reopens.
                final String factoryName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                final String factoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.factoryName = factoryName;
                this.factoryId = factoryId;
                factoryText.setText(factoryName);
            }
        }
    }

    /**
     * Products currently being acted on: filled by navigateWithProducts, read when request 16
     * returns, and emptied by resetSelection.
     */
    public ArrayList<ProductDan> selectedProducts = new ArrayList<>();

    /**
     * Clears the stored selection first, so an empty or null argument leaves it empty and only
     * shows a message. Otherwise it copies the items in and opens the next screen with request 16.
     * The factory id and groups of the first product are forwarded only when customIndex is true
     * and exactly one product is given. For example, openProductDetail passes one product with
     * true, so its sewSpecFactoryId and sewSpecGroups are sent; with two products, or with false,
     * both values are "".
     */
    public void navigateWithProducts(ArrayList<ProductDan> selectedProducts, boolean customIndex) {
        this.selectedProducts.clear();
        if(DataUtil.isListEmpty(selectedProducts))
        {
            showMessage(StringFogRuntime.decode(new byte[]{}));
            return ;
        }
        this.selectedProducts.addAll(selectedProducts);
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                .withObject(StringFogRuntime.decode(new byte[]{}), this.selectedProducts)
                .withString(StringFogRuntime.decode(new byte[]{}), !customIndex || this.selectedProducts.size() != 1 ? "" : this.selectedProducts.get(0).sewSpecFactoryId)
                .withString(StringFogRuntime.decode(new byte[]{}), !customIndex || this.selectedProducts.size() != 1 ? "" : this.selectedProducts.get(0).sewSpecGroups)
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                .withInt(StringFogRuntime.decode(new byte[]{}), -1)
                .navigation(getActivity(), 16);
    }

    /**
     * Factory tags loaded from ConfigMaster in bindData and handed to the factory picker; they are
     * cleared before each refill so repeated loads do not duplicate entries.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * Each picker opens with the request code that onActivityResult matches: client 6, style 7,
     * group 15 and factory 20. The query button reloads the list instead of opening a screen.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvClient:
                // Passes the current client code, with null sent as "", and the trimmed hint of
                // the client label.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withString(StringFogRuntime.decode(new byte[]{}), clientCode == null ? "" : clientCode)
                        .withString(StringFogRuntime.decode(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                // Passes the current styleId as it is, which can still be null before any style
                // has been chosen.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true).navigation(getActivity(), 7);
                break;
            case R.id.btn_query:
                // The same reload as requests 10 and 12: the selection and header text are cleared
                // once the refresh finishes.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        resetSelection();
                    }
                });
                break;
            case R.id.tvSewFactoryGroup:
                // Passes the stored groupName and groupExtra; both start as "" and stay non-null
                // until request 15 stores its extras.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), this.groupName)
                        .withString(StringFogRuntime.decode(new byte[]{}), this.groupExtra)
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 1)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 15);
                break;
            case R.id.tvFactory:
                // Passes the factory tags loaded in bindData together with the current factoryId.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withObject(StringFogRuntime.decode(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            default:
                break;
        }
    }


    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * 获取标题栏
     */
    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * 初始化控件
     *
     * @param v 内容区视图
     */
    @Override
    public void initViews(View v) {
        // Looks up every view used later; bindData and initPageRequest dereference these fields,
        // so this must run first.
        fullLayout = (LinearLayout) v.findViewById(R.id.layout_full);
        factoryText = (TextView) v.findViewById(R.id.tvFactory);
        queryLayout = (LinearLayout) v.findViewById(R.id.llQuery);
        dateLayout = (LinearLayout) v.findViewById(R.id.llDate);
        startDateText = (TextView) v.findViewById(R.id.tvDateStart);
        endDateText = (TextView) v.findViewById(R.id.tvDateEnd);
        sewFactoryGroupText = (TextView) v.findViewById(R.id.tvSewFactoryGroup);
        searchLayout = (LinearLayout) v.findViewById(R.id.llSearch);
        clientText = (TextView) v.findViewById(R.id.tvClient);
        styleText = (TextView) v.findViewById(R.id.tvStyle);
        searchEdit = (EditText) v.findViewById(R.id.et);
        queryButton = (Button) v.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) v.findViewById(R.id.llHeader);
        contentLayout = (CoordinatorLayout) v.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) v.findViewById(R.id.rcv);
        // A pending value from the base class raises the pending flag and pre-fills the search
        // text. The first load then filters by that value, and onRequestFinished can open a single
        // match directly.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * 处理列表被点击事件，弹出操作菜单
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the tapped row only when the adapter supports click effects, redrawing the
        // whole list to do it.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // Stored in a field so the menu listeners read the tapped product when an item is chosen,
        // not when the menu is built.
        selectedProduct = (ProductDan) adapter.getData().get(position);
        final BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder
                .addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The product id is turned into a string by concatenating it with "".
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), "" + selectedProduct.id)
                                .navigation(getActivity());
                    }
                })
                .addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), "" + selectedProduct.id)
                                .navigation(getActivity());
                    }
                })
                .addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Goes through navigateWithProducts with customIndex true, so the
                        // product's factory id and groups are forwarded.
                        openProductDetail(selectedProduct);
                    }
                })
                .addItem(StringFogRuntime.decode(new byte[]{}), null)
                .build();
        BottomMenuDialog dialog = builder.build();
        // Text is set to black and the menu is shown with the parent fragment manager.
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());
    }
    /**
     * Used by onRequestFinished when a pending search returns exactly one item; it casts the item
     * and opens its detail flow.
     */
    private void handleProduct(Object object)
    {
        ProductDan mp = (ProductDan) object;
        onProductChosen(mp);
    }
    /**
     * Last row tapped in the list, read by the bottom-menu actions.
     */
    public ProductDan selectedProduct;
    /**
     * Inflates with no parent, so layout_* attributes on the layout's root are not applied from a
     * container.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.frg_sewspec_todo_flow, null);
    }

    /**
     * 绑定到视图
     */
    @Override
    public void bindData(View parentView) {
        // The start date defaults to now and the end date to the start of tomorrow.
        long earliest = DateUtils2.now();
        long latest = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(earliest, startDateText, getParentFragmentManager(),
                StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);
        // 365L forces long multiplication, so the span cannot wrap at int's 2,147,483,647 limit.
        endDatePicker = DateUtils2.bindPickerToView(latest, endDateText, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        // The adapter must exist before initPageRequest, which hands it to the page request and
        // sets its click listener.
        adapter = new FlowSewSpecProductDanAdapter(null, false);
        ((FlowSewSpecProductDanAdapter) adapter).setDefaultIndex(defaultIndex);
        initPageRequest();
        // Registers the five ids that onViewClick's switch handles.
        setClickListeners(parentView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle,
                R.id.tvSewFactoryGroup,
                R.id.btn_query});
        // When the ConfigMaster switch is off, the factory row is shown and the factory tags are
        // loaded; otherwise the row is hidden and factoryList stays empty.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                final boolean needFactoryGet = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(needFactoryGet ? View.VISIBLE : View.GONE);
                if (needFactoryGet) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            final ArrayList<StringIdTag> factories = ConfigMaster.getInstance().getTagList();
                            // With no injected factoryName and exactly one tag, that factory is
                            // selected and the row stops responding to taps; for example, a single
                            // tag sets the label, factoryName and factoryId from it. An injected
                            // name is only shown in the label.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (factories.size() == 1) { //only one
                                    factoryText.setText(factories.get(0).name);
                                    factoryName = factories.get(0).name;
                                    factoryId = factories.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryName);
                            }
                            factoryList.addAll(factories);
                        }
                    });
                }

            }
        });
        // First load; if ConfigMaster's callbacks run later, this request goes out with factoryId
        // as injected, before any single-factory choice.
        pageRequest.refresh();

    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void loadTab(String tag) {
        // Puts the tag into the search text and marks it pending, then clicks query, which reloads
        // through onViewClick.
        searchEdit.setText(tag);
        setPendingFlag(true);
        queryButton.performClick();
    }

    @Override
    public void refreshWithNewRequest(java.util.Map map, boolean clearChoice, Handler stopLoadingCallback) {
        // Returns early before initPageRequest has run; otherwise it only reloads with the current
        // filters.
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    /**
     * Called after each result that reaches onResult, whether or not it succeeded, but not after
     * onError. A pending search opens its product directly when exactly one item is loaded, for
     * example a scanned number that matches one order; with 0 or 3 items the list is just shown.
     * The pending state is then cleared, so this applies only once. A failed request leaves the
     * flag set for the next load.
     */
    public void onRequestFinished(PageLizeRequest pageRequest) {
        if (isSwitchPending()) {
            if (pageRequest.getItems().size() == 1) {
                handleProduct(pageRequest.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Builds the page request that drives loading and paging for the adapter and list.
     */
    public void initPageRequest() {

        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void onReset(final PageLizeRequest pageRequest) {
            }

            @Override
            public void loadPage(boolean setDialogCancelable, final PageLizeRequest pageRequest) {
                // The body is read from the views and fields at request time. Dates are the
                // trimmed label texts, client and style values that are null are sent as "", and
                // the page size and current page index are added last.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), startDateText.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), endDateText.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), clientName == null ? "" : clientName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleName == null ? "" : styleName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleCode != null ? styleCode : "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), groupName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), groupExtra)
                        .putBody(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), pageRequest.getPageIndex())
                        .setLifecycleOwner(SewSpecOuttieDoneFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductDan>> result) {
                                if (result.success()) {
                                    ArrayList<ProductDan> list = result.val.dt;
                                    // Only on the first page, while no items are loaded, are the
                                    // header text (page t and q), the two-column header and the
                                    // page size from the server total set.
                                    if (pageRequest.getItemCount() == 0) {
                                        ((FlowSewSpecProductDanAdapter)adapter).setHeaderText(result.val.page.t + StringFogRuntime.decode(new byte[]{}) + result.val.page.q);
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
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            final ProductDan productDan = list.get(i);
                                            pageRequest.addItem(productDan);
                                        }
                                        pageRequest.addData(list);
                                        // After a non-empty page the index advances. Once the
                                        // request reports it is full, load-more ends; otherwise
                                        // load-more stays enabled for the next page.
                                        pageRequest.nextPage();
                                        if (pageRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without advancing the
                                        // index.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                onRequestFinished(pageRequest);
                                // The loading flag is cleared after onRequestFinished; onError
                                // clears it too, so a failure does not leave the request stuck
                                // loading.
                                pageRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                pageRequest.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // Default setup runs with the host context, then the row-click listener and the group
        // label's hint are set.
        pageRequest.setupDefault(hostContext);
        adapter.setOnItemClickListener(this);
        sewFactoryGroupText.setHint(StringFogRuntime.decode(new byte[]{}));
    }

    /**
     * Injected from arguments and defaulting to ""; when no name was injected and ConfigMaster
     * lists exactly one factory, bindData fills them from that factory.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Group filter values default to "" and are replaced by the extras of request 15.
     */
    public String groupId = "", groupName = "", groupType = "", groupExtra = "";

    /**
     * Final, so subclasses cannot change what choosing a product does.
     */
    public final void onProductChosen(ProductDan productDan) {
        openProductDetail(productDan);
    }

    /**
     * Empties the selection and the header text; the header is set again when the next first page
     * arrives.
     */
    public void resetSelection() {
        this.selectedProducts.clear();
        ((FlowSewSpecProductDanAdapter)adapter).setHeaderText("");
    }
    /**
     * Builds a map of the order number and two fixed entries and hands it to the base class's
     * loadScanResult.
     */
    public void queryByCode(String orderNumber) {

        final Map<String, String> headers = MapWrapper.create()
                .put(StringFogRuntime.decode(new byte[]{}), orderNumber)
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).getEntries();
        loadScanResult(headers);
    }

    @Override
    public void onRefresh(HashMap<String, String> args) {
        // Reloads the list with the current filters.
        pageRequest.refresh();
    }
    /**
     * Wraps the single product in a new list so that navigateWithProducts forwards its factory id
     * and groups.
     */
    public void openProductDetail(ProductDan selectedProduct) {
        final ArrayList<ProductDan> container = new ArrayList<>();
        container.add(selectedProduct);
        navigateWithProducts(container, true);
    }
}
