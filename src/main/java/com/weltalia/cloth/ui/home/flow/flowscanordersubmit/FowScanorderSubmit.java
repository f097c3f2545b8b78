/*
 * Screen for reporting production quantities per craft. The user enters or scans a key, and one
 * matching order is loaded directly or chosen from a dialog. Its classes, and the crafts of the
 * selected class, are shown for input. allCrafts holds every craft of the order, and
 * displayedCrafts is the subset shown, the same list object the craft adapter binds. Both are
 * filled from orderSubmitModel on load, and the crafts in them are changed in place by input
 * callbacks, submit results and pause. Submits send the non-skipped editable crafts, hex-encoded
 * JSON, with the order keys and orderId. Their results update allowQty, allowQtyInUse and submit
 * status, which refreshCraftRow turns into row colours and remaining counts. Leaving the screen
 * with changed crafts submits them without a dialog.
 */
package com.weltalia.cloth.ui.home.flow.flowscanordersubmit;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.OrderSubmitModelNew;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.ProductionOrderSubmit.ClassNameBeanNew;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBeanNew;
import com.weltalia.cloth.entity.ProductionOrderSubmit.POSModel;
import com.weltalia.cloth.entity.ProductionOrderSubmit.ProductionOrderSubmitModelNew;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.listener.impl.MustAndOnlyAllowSingleClick;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.view.HeadUpDialog;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.sample.CustomViewFinderScannerActivity;
import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/flowscanordersubmit/")
public class FowScanorderSubmit extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener
{

    /**
     * Set from the launch Intent by the routed injector. When it is present, bindViews loads its
     * task with cutCode.
     */
    @Autowired
    public ProductDan dan;

    @Autowired
    public String cutCode;

    @Autowired
    public String cutTime;

    @Autowired
    public String cutQty;

    public SegmentControl segmentControl;

    public EditText inputEditText;

    public LinearLayout rootLayout;

    public LinearLayout queryLayout;

    public RecyclerView classRecyclerView;
    public LinearLayout chooseLayout;
    public RecyclerView craftRecyclerView;
    public LinearLayout contentLayout;

    public Button scanButton;
    public Button queryButton;
    public Button imageButton;
    public TextView danInfoText;

    public CellTitleBar titleBar;

    public BaseQuickAdapter<ClassNameBeanNew, BaseViewHolder> classAdapter;
    public BaseQuickAdapter<CraftListBeanNew, BaseViewHolder> craftAdapter;

    //显示在RecycleView上的Class
    public final ArrayList<ClassNameBeanNew> classList = new ArrayList<>();

    //显示在RecycleView上的Craft
    public final ArrayList<CraftListBeanNew> displayedCrafts = new ArrayList<>();

    /**
     * Every craft across all classes. Submits, onPause and the sync methods work on this list, not
     * on displayedCrafts.
     */
    public final ArrayList<CraftListBeanNew> allCrafts = new ArrayList<>();

    public ProductionOrderSubmitModelNew orderSubmitModel;
    /**
     * 0 until a successful submit stores the id returned by the server. It is sent with each later
     * submit and reset to 0 by a new query.
     */
    public int orderId = 0;

    /**
     * Created in bindViews, before the craft adapter binds any row, because bindInputWatcher hands
     * it to each watcher.
     */
    public Handler handler;

    /**
     * These static forwarders let the adapter, its listeners and the request callbacks reach this
     * activity's methods through an owner reference.
     */
    public static void showPosModelListStatic(FowScanorderSubmit owner, ArrayList<POSModel> posModelList)
    {
        owner.showPosModelList(posModelList);
    }

    public static ProductionOrderSubmitModelNew getOrderSubmitModel(FowScanorderSubmit owner)
    {
        return owner.orderSubmitModel;
    }

    public static ProductionOrderSubmitModelNew setOrderSubmitModel(
            FowScanorderSubmit owner, ProductionOrderSubmitModelNew model)
    {
        owner.orderSubmitModel = model;
        return owner.orderSubmitModel;
    }

    public static void refreshOrderViewsStatic(FowScanorderSubmit owner, ProductionOrderSubmitModelNew orderSubmitModel)
    {
        owner.refreshOrderViews(orderSubmitModel);
    }

    public static void resetAllowQtyStatic(FowScanorderSubmit owner, ProductionOrderSubmitModelNew orderSubmitModel)
    {
        owner.resetAllowQtyInUse(orderSubmitModel);
    }

    public static ArrayList<CraftListBeanNew> getAllCrafts(FowScanorderSubmit owner)
    {
        return owner.allCrafts;
    }

    public static BaseQuickAdapter<CraftListBeanNew, BaseViewHolder> getCraftAdapter(FowScanorderSubmit owner)
    {
        return owner.craftAdapter;
    }

    public static ArrayList<CraftListBeanNew> getDisplayedCrafts(FowScanorderSubmit owner)
    {
        return owner.displayedCrafts;
    }

    public static void submitCraftsStatic(FowScanorderSubmit owner, Runnable successCallback)
    {
        owner.submitCrafts(successCallback);
    }

    public static void clearOtherFocusStatic(FowScanorderSubmit owner, CraftListBeanNew item)
    {
        owner.clearOtherRequestFocus(item);
    }

    public static void refreshCraftRowStatic(
            FowScanorderSubmit owner, CraftListBeanNew craft,
            TextView craftNameText, EditText inputEditText, TextView restText)
    {
        owner.refreshCraftRow(craft, craftNameText, inputEditText, restText);
    }

    /**
     * The argument is not read. Each craft's editable ceiling, allowQtyInUse, is set back to its
     * allowQty. loadData calls this after refreshOrderViews, so it runs on the crafts of the order
     * just loaded.
     */
    public final void resetAllowQtyInUse(ProductionOrderSubmitModelNew orderSubmitModel)
    {
        if (!DataUtil.isListEmpty(allCrafts))
        {
            for (CraftListBeanNew craft : allCrafts)
            {
                craft.allowQtyInUse = craft.allowQty;
            }
        }
    }

    /**
     * Submits without a blocking dialog; the save button and onPause both use this path.
     */
    public final void submitCrafts(Runnable successCallback)
    {
        submitCraftsRequest(successCallback, false);
    }

    /**
     * Leaves the flag of item untouched and clears every other displayed craft's flag, so only
     * item can take focus on the next bind.
     */
    public final void clearOtherRequestFocus(CraftListBeanNew item)
    {
        for (CraftListBeanNew craft : displayedCrafts)
        {
            if (craft.equals(item))
                continue;
            craft.requestFocus = false;
        }
    }

    /**
     * Shows the loaded order: the info text, the class and craft lists, and the image button. One
     * class is chosen from the user's submitCrafts rights, and index 0 is used when none fits. Its
     * crafts are copied into displayedCrafts, the list the craft adapter holds, so the adapters
     * are told to redraw after these in-place changes.
     */
    public final void refreshOrderViews(ProductionOrderSubmitModelNew orderSubmitModel)
    {
        contentLayout.setVisibility(View.VISIBLE);
        danInfoText.setText(orderSubmitModel.spanInScanOrderSubmit());
        orderSubmitModel.makeItemAll(classList, allCrafts);
        //根据用户权限，只能报一班中有权限的
        int index = ClassNameBeanNew.findProperClassIndexBySubmitCrafts(
                UserInfo.userInfo().submitCrafts, classList
        );
        if (index == -1)
        {
            index = 0;
        }
        classList.get(index).setSelected(true);
        displayedCrafts.clear();
        displayedCrafts.addAll(classList.get(index).craftList);
        // The image button appears only when the order has images, which is the only case where
        // the btnImage branch of onClick can be reached.
        imageButton.setVisibility(DataUtil.isListEmpty(orderSubmitModel.imgs) ?
                View.GONE : View.VISIBLE);
        GradientDrawable normalDrawable = ViewUtil.createStrokedDrawable(
                ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                1, DeviceUtil.dpToPx(10.0F), ContextKeeper.getAppContext().getResources().getColor(R.color.google_green_light)
        );
        imageButton.setBackgroundDrawable(normalDrawable);
        imageButton.setText(StringFogRuntime.b(new byte[]{}));
        imageButton.setTextColor(CC.black);
        classAdapter.notifyDataSetChanged();
        craftAdapter.notifyDataSetChanged();

    }

    @Override
    public String getPageName()
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        // Pending callbacks and messages are dropped before the handler is nulled, so none of them
        // run on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    /**
     * Opens a full-screen dialog that lists candidate orders when a query matches more than one.
     * Confirming loads the first selected entry through loadData and closes the dialog. Confirming
     * with nothing selected shows a message and keeps the dialog open. The left button only closes
     * it.
     */
    public final void showPosModelList(final ArrayList<POSModel> posModelList)
    {
        final HeadUpDialog dialog = new HeadUpDialog();

        BrickLinearLayout brickLinearLayout = new BrickLinearLayout(getContext(), null);
        brickLinearLayout.setPadding(0, 0, 0, 0);
        brickLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                DeviceUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        brickLinearLayout.addTitleText(StringFogRuntime.b(new byte[]{}));
        brickLinearLayout.addLine();
        RecyclerView rv = brickLinearLayout.addRecyclerView(new LinearLayoutManager(this), 1);

        rv.setAdapter(new BaseQuickAdapter<POSModel, BaseViewHolder>(R.layout.item_cash_super_simply, posModelList)
        {
            @Override
            public void convert(@NonNull BaseViewHolder baseViewHolder, POSModel posModel)
            {
                TextView tv1 = baseViewHolder.getView(R.id.tv1);
                TextView tv2 = baseViewHolder.getView(R.id.tv2);
                TextView tv3 = baseViewHolder.getView(R.id.tv3);
                TextView tv4 = baseViewHolder.getView(R.id.tv4);
                TextView tv5 = baseViewHolder.getView(R.id.tv5);
                TextView tv6 = baseViewHolder.getView(R.id.tv6);
                LinearLayout linearLayout = baseViewHolder.getView(R.id.llTop);
                linearLayout.setMinimumHeight(DeviceUtil.dpToPx(15.0F));

                // Selected entries are drawn bold and in seJuse, and the rest in seGraydark. The
                // first column takes weight 1, the span column weight 5, and tv3 weight 0.
                tv1.getPaint().setFakeBoldText(posModel.isSelected());
                tv1.setText(posModel.flowScanOrderSubmitColumn1());
                tv1.setTextSize(19);
                tv1.setTextColor(posModel.isSelected() ? CC.seJuse : CC.seGraydark);

                tv2.getPaint().setFakeBoldText(posModel.isSelected());
                tv2.setText(posModel.flowScanOrderSubmitSpan());
                tv2.setTextColor(posModel.isSelected() ? CC.seJuse : CC.seGraydark);
                tv2.setGravity(Gravity.CENTER | Gravity.LEFT);
                tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                ViewUtil.showWeighted(new View[]{tv1, tv2, tv3}, new int[]{1, 5, 0});

            }
        });

        rv.addOnItemTouchListener(new OnlyAllowSingleClick());

        brickLinearLayout.addSumbitSection().bindRight(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ArrayList<POSModel> selectedList = DataUtil.filterSelected(posModelList);
                if (selectedList.size() == 0)
                {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                POSModel posModel = selectedList.get(0);

                loadData(posModel.taskNo, posModel.cutNo, posModel.cutDate,
                        String.valueOf(posModel.cutQuantity));

                dialog.dismiss();
            }
        }).bindLeft(StringFogRuntime.b(new byte[]{}), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.setContent(brickLinearLayout)
                .setShowWay(new HeadUpDialog.ShowWay().setFullScreen().setRightAnim().alignRight())
                .show(getContext(), null, false);
    }

    /**
     * Builds the submit list from allCrafts and posts it with the order keys. A craft is skipped
     * when it may not be operated. It is also skipped when its input is 0 and it was never
     * reported. For example, input 0 with no earlier report is skipped, while input 0 after an
     * earlier report is sent, so that report can be set to 0. On success the response updates the
     * crafts before successCallback runs.
     */
    public void submitCraftsRequest(final Runnable successCallback, boolean showDialog)
    {
        ArrayList<CraftListBeanNew> submitList = new ArrayList<>();
        //过滤后只提交想要提交的数据
        for (CraftListBeanNew craftListBean : allCrafts)
        {
            //过滤状态是否允许操作的数据
            if (!craftListBean.allowOperateOrSubmit())
                continue;
            //有录入，或录入为0但之前已报过量
            if ((craftListBean.inputQty != 0) ||
                    (craftListBean.inputQty == 0 && craftListBean.hasSubmited()))
            {
                submitList.add(craftListBean.copyToSubmit());
            }
        }
        // Serialised with the shared Gson and then hex-encoded by clsCryptographic.StringToHex
        // before it goes into the body. The request is posted even when the list is empty.
        String submitData = GsonParser.getGson().toJson(submitList);

        RequestInfo.createWithHeaders().setUrl(StringFogRuntime.b(new byte[]{}))

                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), orderSubmitModel.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), orderSubmitModel.cutNo)
                .putBody(StringFogRuntime.b(new byte[]{}), orderSubmitModel.cutQuantity)
                .putBody(StringFogRuntime.b(new byte[]{}), orderId)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(submitData))
                .setType(new TypeToken<BsResult<OrderSubmitModelNew>>()
                {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<OrderSubmitModelNew>>()
                {
                    @Override
                    public void onResult(BsResult<OrderSubmitModelNew> response)
                    {
                        if (response.success())
                        {
                            // Marks the activity result as RESULT_OK, so the screen that started
                            // this one sees that something was reported.
                            setResult(RESULT_OK);
                            syncSuccess(response);
                            if (null != successCallback)
                            {
                                successCallback.run();
                            }
                        } else
                        {
                            showMessage(response.msg);
                            // syncFail runs only when the failure message equals one specific
                            // value. Any other failure shows its message and leaves the crafts
                            // unchanged.
                            if (TextUtils.equals(StringFogRuntime.b(new byte[]{}), response.msg))
                            {
                                syncFail(response);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        showMessage(null == e ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                    }
                }).requestWithDialogOption(showDialog);
    }

    /**
     * Colours a row by submit status and writes the remaining count. Status 1 uses the craft's own
     * colour. Status 2, already submitted, is red when the input differs from the last submit and
     * green when it matches. Any other status, including the 3 set by syncFail, is red.
     */
    public final void refreshCraftRow(
            CraftListBeanNew craftListBean, TextView craftNameText,
            EditText inputEditText, TextView restText)
    {
        int color;
        switch (craftListBean.getItemSubmitStatus())
        {
            case 1:
                color = craftListBean.textColor();
                break;
            //已提交状态
            case 2:
                //如果显示与上次提交不一致，则显示红色
                if (craftListBean.changeFromLastInput())
                {
                    color = CC.googleRed;
                }
                //如果上次提交后没有变化，则，显示绿色
                else
                {
                    color = CC.btnGreenNormal;
                }
                break;
            //其他状态（如提交失败）
            default:
                color = CC.googleRed;
                break;
        }
        craftNameText.setTextColor(color);
        restText.setTextColor(color);
        inputEditText.setTextColor(color);
        //将剩余可报数量更新到界面上
        restText.setText(String.valueOf(craftListBean.allowQtyInUse - craftListBean.inputQty));
    }

    @Override
    public CellTitleBar getReturnFlagPosition()
    {
        return titleBar;
    }

    @Override
    public void bindViews(Bundle savedInstanceState)
    {
        inputEditText = (EditText) this.findViewById(R.id.et);

        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        craftRecyclerView = (RecyclerView) findViewById(R.id.rcv);
        danInfoText = (TextView) findViewById(R.id.tvDanInfo);
        rootLayout = (LinearLayout) findViewById(R.id.llroot);
        queryLayout = (LinearLayout) findViewById(R.id.llQuery);
        segmentControl = (SegmentControl) findViewById(R.id.segment);
        scanButton = (Button) findViewById(R.id.btn_scan);
        queryButton = (Button) findViewById(R.id.btn_query);
        imageButton = (Button) findViewById(R.id.btnImage);
        contentLayout = (LinearLayout) findViewById(R.id.llContent);
        chooseLayout = (LinearLayout) findViewById(R.id.llChoose1);
        classRecyclerView = (RecyclerView) findViewById(R.id.rcvClass);

        handler = new Handler();

        // btnSure is registered too, but onClick has no branch for it.
        this.setOnclick(new int[]{R.id.btn_scan, R.id.btn_query, R.id.btnImage,
                R.id.btnSure});
        inputEditText.setHint(R.string.hint_input_number);

        classAdapter = new BaseQuickAdapter<ClassNameBeanNew, BaseViewHolder>(R.layout.item_productionsubmit_head_without_minwidth, classList)
        {
            @Override
            public void convert(@NonNull BaseViewHolder baseViewHolder, ClassNameBeanNew classNameBean)
            {
                TextView tv1 = baseViewHolder.getView(R.id.tv1);
                tv1.getPaint().setFakeBoldText(classNameBean.isSelected());
                tv1.setText(classNameBean.getString());
                tv1.setTextSize(19);
                tv1.setTextColor(classNameBean.isSelected() ?
                        CC.seJuse : CC.black);
                tv1.setBackgroundDrawable(
                        ViewUtil.createSolidDrawable(classNameBean.isSelected() ?
                                CC.bgCash : CC.seBai));
            }
        };
        classRecyclerView.setAdapter(classAdapter);
        classRecyclerView.setLayoutManager(new FlexboxLayoutManager(this));
        // The selected class's crafts replace the contents of displayedCrafts. The list object
        // stays the same, so the craft adapter only needs notifyDataSetChanged.
        classRecyclerView.addOnItemTouchListener(new MustAndOnlyAllowSingleClick<ClassNameBeanNew>(
                new MustAndOnlyAllowSingleClick.OnClickCallBack<ClassNameBeanNew>()
                {
                    @Override
                    public void onItemSelected(BaseQuickAdapter adapter, View view, int position,
                                               ClassNameBeanNew singleSelectable)
                    {
                        displayedCrafts.clear();
                        //显示在RecycleView上的Craft
                        displayedCrafts.addAll(singleSelectable.craftList);
                        craftAdapter.notifyDataSetChanged();
                    }
                }));
        // Bound to displayedCrafts, not allCrafts, so switching class changes which rows are shown
        // without touching the saved inputs.
        craftAdapter = new CraftListAdapter(
                this, R.layout.item_flow_productcraftsubmit, displayedCrafts);
        craftRecyclerView.setAdapter(craftAdapter);
        craftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // When the screen was opened with an order, it loads at once and skips the query step.
        if (null != dan)
        {
            loadData(dan.taskNo, cutCode, cutTime, cutQty);
        }
    }

    /**
     * Fetches one order by task and cut number and shows it. taskNo is put into the input field
     * first, so a later query uses it.
     */
    public void loadData(String taskNo, String cutNo, String cutDate, String cutQty)
    {
        inputEditText.setText(taskNo);
        RequestInfo.createWithHeaders().setUrl(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), cutNo)
                .setType(new TypeToken<BsResult<ProductionOrderSubmitModelNew>>()
                {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionOrderSubmitModelNew>>()
                {
                    @Override
                    public void onResult(BsResult<ProductionOrderSubmitModelNew> objectBsResult)
                    {
                        if (objectBsResult.success())
                        {
                            // The model is stored before the views refresh, because
                            // refreshOrderViews and later submits read orderSubmitModel.
                            // allowQtyInUse is reset only after the refresh.
                            setOrderSubmitModel(FowScanorderSubmit.this, objectBsResult.val);
                            refreshOrderViewsStatic(FowScanorderSubmit.this,FowScanorderSubmit.getOrderSubmitModel(FowScanorderSubmit.this));
                            resetAllowQtyStatic(FowScanorderSubmit.this,FowScanorderSubmit.this.orderSubmitModel);
                        } else
                        {
                            showMessage(objectBsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        showMessage(null == e ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                    }
                }).requestWithDialog();
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment()
    {
        return false;
    }

    @Override
    public int setRootView()
    {
        return R.layout.pg_commitproductdan;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnImage:
            {
                ArrayList<String> urlList = UploadedImage.get(orderSubmitModel.imgs);
                PhotoPreview.builder().setPhotos(urlList)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start(this);
                break;
            }
            case R.id.btn_query:
            {
                // Focus is cleared and the keyboard hidden before querying, so a field that is
                // still being edited is not left open over the results.
                View currentFocus = this.getCurrentFocus();
                if (null != currentFocus)
                {
                    currentFocus.clearFocus();
                    InputMethodManager imm = getSystemService(InputMethodManager.class);
                    if (null != imm)
                    {
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                loadListData();
                break;
            }
            case R.id.btn_scan:
            {
                Intent openCameraIntent = new Intent(this, CustomViewFinderScannerActivity.class);
                // Request code 11 is the one onActivityResult checks for a scan result.
                startActivityForResult(openCameraIntent, 11);
                break;
            }
        }
    }

    /**
     * Queries orders matching the typed key. An empty key shows the field's hint as the message
     * and sends nothing. The content is hidden and orderId reset, so nothing from the previous
     * order stays visible or goes into the next submit. One match loads directly; several open the
     * chooser; an empty list does nothing.
     */
    public void loadListData()
    {
        String key = inputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(key))
        {
            showMessage(inputEditText.getHint().toString().trim());
            return;
        }
        contentLayout.setVisibility(View.GONE);
        orderId = 0;
        RequestInfo.createWithHeaders().setUrl(StringFogRuntime.b(new byte[]{}))

                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), key)
                .setType(new TypeToken<BsResult<ArrayList<POSModel>>>()
                {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<POSModel>>>()
                {
                    @Override
                    public void onResult(BsResult<ArrayList<POSModel>> objectBsResult)
                    {
                        if (objectBsResult.success())
                        {
                            final ArrayList<POSModel> posModels = objectBsResult.val;
                            if (DataUtil.isListEmpty(posModels)) return;

                            if (posModels.size() == 1)
                            {
                                POSModel posModel = posModels.get(0);
                                loadData(posModel.taskNo, posModel.cutNo, posModel.cutDate,
                                        String.valueOf(posModel.cutQuantity));
                            } else
                            {
                                showPosModelListStatic(FowScanorderSubmit.this, posModels);
                            }
                        } else
                        {
                            showMessage(objectBsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        showMessage(null == e ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                    }
                }).requestWithDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 11 is handled.
        if (RESULT_OK == resultCode && requestCode == 11)
        {
            if (null != data)
            {
                contentLayout.setVisibility(View.GONE);
                String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(code))
                {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                inputEditText.setText(code);
                // Clicking the query button in code runs the btn_query branch, so a scanned code
                // takes the same path as a typed one.
                queryButton.performClick();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i)
    {

    }

    @Override
    public void onPause()
    {
        // Focus is cleared before the keyboard is hidden; both calls need currentFocus, so nothing
        // happens when no view has focus.
        View currentFocus = this.getCurrentFocus();
        InputMethodManager imm = getSystemService(InputMethodManager.class);
        if (null != imm && null != currentFocus)
        {
            currentFocus.clearFocus();
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        boolean hasChange = false;
        // The loop stops at the first changed craft, so hasChange ends up true if any craft
        // changed and false otherwise.
        for (CraftListBeanNew craftListBean : allCrafts)
        {
            //是否有修改
            hasChange = craftListBean.hasChange();
            if (hasChange)
            {
                break;
            }
        }
        if (hasChange)
        {
            // Changed input is submitted when the screen pauses. On success, each craft that still
            // reports a change is resynced and the list redrawn; these steps run after syncSuccess
            // has updated the crafts.
            submitCraftsStatic(FowScanorderSubmit.this, new Runnable()
            {
                @Override
                public void run()
                {
                    ArrayList<CraftListBeanNew> allCrafts = getAllCrafts(FowScanorderSubmit.this);
                    for (CraftListBeanNew craftListBean : allCrafts)
                    {
                        if (craftListBean.hasChange())
                        {
                            craftListBean.reSync();
                        }
                    }
                    getCraftAdapter(FowScanorderSubmit.this).notifyDataSetChanged();
                }
            });
        }
        super.onPause();
    }

    /**
     * For each craft returned by the server, the first craft in allCrafts with the same craftCode
     * takes the returned allowQty as both allowQty and allowQtyInUse. It is marked with status 3,
     * which refreshCraftRow draws in red. Returned crafts with no match are skipped.
     */
    public void syncFail(BsResult<OrderSubmitModelNew> response)
    {
        for (CraftListBeanNew craftListBean : response.val.dt)
        {
            String className = craftListBean.className;
            String craftId = craftListBean.craftCode;
            for (CraftListBeanNew craft : allCrafts)
            {
                if (TextUtils.equals(craftId, craft.craftCode))
                {
                    craft.allowQty = craftListBean.allowQty;
                    craft.allowQtyInUse = craftListBean.allowQty;
                    craft.setItemSubmitStatus(3);
                    break;
                }
            }
        }
        craftAdapter.notifyDataSetChanged();
    }

    public void syncSuccess(BsResult<OrderSubmitModelNew> response)
    {
        // Stored so the next submit sends this id with the order.
        orderId = response.val.id;
        for (CraftListBeanNew craftListBean : response.val.dt)
        {
            String className = craftListBean.className;
            String craftId = craftListBean.craftCode;
            //找到对应的所有作业
            for (CraftListBeanNew craft : allCrafts)
            {
                //如果id相同则是同一个
                if (TextUtils.equals(craftId, craft.craftCode))
                {
                    //如果报0
                    if (craft.inputQty == 0)
                    {
                        craft.resetSubmitFlag();
                    } else
                    {
                        craft.setItemSubmitStatus(2);
                    }
                    //设置上次提交数据
                    craft.lastInputQty = craft.inputQty;
                    // The ceiling adds the amount just reported to the returned allowQty. For
                    // example, input 20 with a returned allowQty of 30 gives allowQtyInUse 50, and
                    // the row shows 50 - 20 = 30 remaining.
                    craft.allowQtyInUse = craft.inputQty + craftListBean.allowQty;
                    craft.allowQty = craftListBean.allowQty;
                    craft.submitQty = craftListBean.submitQty;
                    break;
                }
            }
        }
        craftAdapter.notifyDataSetChanged();
    }
}
