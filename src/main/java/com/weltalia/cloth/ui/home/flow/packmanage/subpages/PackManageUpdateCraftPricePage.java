/*
 * Shows a pack's crafts with per-craft prices for one task and cut, lets the user attach or delete
 * images, and submits the priced crafts. initData binds the views and adapters, then loadCutCraft
 * fetches the pack detail from loadInfoUrl; only on success does a runnable fill the request uuid,
 * images, template row and craft lists. allCrafts holds every craft across the classes, and
 * visibleCrafts is the filtered subset the list shows. Price edits write straight into the shared
 * OrderCraft objects, so updateTotalSum and submit see them. Child screens report back through
 * onActivityResult, which reloads the pack, deletes images or merges an edited craft.
 */
package com.weltalia.cloth.ui.home.flow.packmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.CustomCraftClass;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.pack.FlowPackDetailData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.FlowBedKey;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/packmanage/updatecutpricecraft")
public class PackManageUpdateCraftPricePage extends ArouterActivity {
    /**
     * Endpoint that loadCutCraft posts to. submitUrl is the matching endpoint for submit.
     */
    @Autowired
    public String loadInfoUrl;
    @Autowired
    public String taskNo;
    @Autowired
    public String cutNo;
    @Autowired
    public String idString;
    @Autowired
    public String submitUrl;
    public LinearLayout fullLayout;
    public Button  makerDanButton;
    public Button peimaButton;
    public Button imageButton;

    /**
     * Random for each page instance until updateRequestUuid replaces it with the pack's guid. It
     * is sent with every image upload and delete request.
     */
    public String requestUuid = UUID.randomUUID().toString();
    public Button uploadedImageButton;
    /**
     * Images attached on the server side. loadUploadedImages and successful uploads add to it, and
     * deleteImages removes from it. Whether it is empty drives the uploaded-image button's
     * visibility.
     */
    public final ArrayList<OrderImage> orderImages=new ArrayList<>();
    public UnClickCheckBox checkBox;
    public TextView danhaoView,templateView;

    /**
     * Class tabs. After initCraftArea, index 0 is a synthetic, selected class whose crafts list is
     * allCrafts itself, followed by the server's classes.
     */
    public ArrayList<CustomCraftClass> craftClasses=new ArrayList<>();
    public BaseQuickAdapter<CustomCraftClass, BaseViewHolder> classAdapter;
    public RecyclerView classRecycler;

    /**
     * Backing list of craftAdapter. The adapter holds this exact list, so it is always refilled in
     * place and followed by a notify call.
     */
    public  ArrayList<OrderCraft>  visibleCrafts=new ArrayList<>();

    /**
     * Every craft of every class, holding the same object references as craftClasses. Totals and
     * submission therefore include crafts hidden by the current filter.
     */
    public  ArrayList<OrderCraft> allCrafts=new ArrayList<>();
    public RecyclerView craftRecycler;
    public  BaseQuickAdapter<OrderCraft, BaseViewHolder> craftAdapter;

    public CellTitleBar titleBar;

    public TextView sumView;

    public FrameLayout headerLayout;

    public TextView craftNameView;

    /**
     * Craft whose name was tapped. The result of request code 10 is merged into it.
     */
    public OrderCraft editingCraft;

    /**
     * Last successful load result. It stays null until loadCutCraft succeeds.
     */
    public FlowPackDetailData packDetail;



    /**
     * Rebuilds visibleCrafts from the first selected class, or from allCrafts when no class is
     * selected. With the checkbox checked every craft is shown; unchecked, only crafts whose
     * isNotEmptyName() is true are kept. Example: crafts A (true) and B (false) give [A] unchecked
     * and [A, B] checked.
     */
    private void refreshVisibleCrafts()
    {
        ArrayList<CustomCraftClass> temp=DataUtil.filterSelected(craftClasses);
        if( !DataUtil.isListEmpty(temp))
        {
            CustomCraftClass selectedClass=temp.get(0);
            // Cleared only once a selected class exists. If that class has no crafts, the list
            // ends up empty.
            visibleCrafts.clear();
            if( !DataUtil.isListEmpty(selectedClass.crafts))
            {
                if(checkBox.isChecked())
                    visibleCrafts.addAll(selectedClass.crafts);
                else
                {
                    for(OrderCraft item:selectedClass.crafts)
                    {
                        if(item.isNotEmptyName())
                            visibleCrafts.add(item);
                    }
                }
            }
        }else
        {
            visibleCrafts.clear();
            if(checkBox.isChecked())
                visibleCrafts.addAll(allCrafts);
            else
            {
                for(OrderCraft item:allCrafts)
                {
                    if(item.isNotEmptyName())
                        visibleCrafts.add(item);
                }
            }
        }
        craftAdapter.notifyDataSetChanged();
    }

    /**
     * Binds one row's price field to its craft. The watcher from the view's previous bind is found
     * through the BrickLinearLayout tag. Its callback, handler and EditText are set to null before
     * the new watcher is attached, so no reference to the earlier craft or view remains in it.
     */
    private void bindPriceInput(OrderCraft craft, EditText priceInput) {
        // 移除旧监听器，避免复用引用错位数据
        GenericTextiableWatcher<OrderCraft> oldWatcher = (GenericTextiableWatcher<OrderCraft>) BrickLinearLayout.getObject(BrickLinearLayout.id, priceInput);
        if (oldWatcher != null) {
            priceInput.removeTextChangedListener(oldWatcher);
            oldWatcher.setCallback(null);
            oldWatcher.setHandler(null);
            oldWatcher.setEditText(null);
        }

        // Crafts that refuse price edits get a disabled, unfocusable field with no background and
        // no watcher. A price of 0 is shown as an empty field in both branches.
        if (!craft.allowEditPrice()) {
            priceInput.setFocusable(false);
            priceInput.setFocusableInTouchMode(false);
            priceInput.setEnabled(false);
            priceInput.setText(craft.price!=0? String.valueOf(craft.price):"");
            priceInput.setBackgroundDrawable(null);
            return;
        }

        priceInput.setFocusable(true);
        priceInput.setFocusableInTouchMode(true);
        priceInput.setEnabled(true);
        // The text is set before the new watcher is attached, so filling the field does not fire
        // the callback or recompute the sum.
        priceInput.setText(craft.price!=0?String.valueOf(craft.price):"");

        // The callback captures this craft, so each bound row writes only into its own OrderCraft.
        // Text is parsed as a double, and the null-text branch sets the price to 0.
        MultiInputCallback<String, OrderCraft> multiInputCallback = new MultiInputCallback<String, OrderCraft>() {
            @Override
            public void afterTextChanged(String text) {
                craft.price= Double.parseDouble(text);
                // The total is recomputed over allCrafts each time the callback fires.
                updateTotalSum();
                Logger.logInfo(StringFogRuntime.b(new byte[]{}),craft.craftName+StringFogRuntime.b(new byte[]{})+craft.price);
            }

            @Override
            public void afterTextChangedNull() {
                craft.price=0;
                updateTotalSum();
                Logger.logInfo(StringFogRuntime.b(new byte[]{}),craft.craftName+StringFogRuntime.b(new byte[]{})+craft.price);
            }
        };

        priceInput.setBackgroundDrawable(ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol_bg_white));

        GenericTextiableWatcher<OrderCraft> watcher = new GenericTextiableWatcher<>();
        watcher.setCallback(multiInputCallback);
        watcher.setHandler(handler);
        watcher.setEditText(priceInput);
        priceInput.addTextChangedListener(watcher);
        // Stores the watcher on the view under BrickLinearLayout.id so the next bind of this
        // recycled view can find and detach it.
        BrickLinearLayout.setTag(BrickLinearLayout.id, priceInput, watcher);
    }

    /**
     * Sums prices through BigDecimal values built from Double.toString, so decimal prices add
     * exactly. Example: 0.1 and 0.2 give 0.3, not 0.30000000000000004. An empty list shows 0.0,
     * and crafts hidden by the filter still count.
     */
    private void updateTotalSum()
    {
        BigDecimal sumBigDecimal = new BigDecimal(Double.toString(0));
        if( !DataUtil.isListEmpty(allCrafts))
            for (OrderCraft temp : allCrafts) {
                String string = Double.toString(temp.price);
                sumBigDecimal = sumBigDecimal.add(new BigDecimal(string));
            }
        sumView.setText(StringFogRuntime.b(new byte[]{}) + sumBigDecimal.toPlainString());
    }


    /**
     * Maps the paths removed in the preview back to OrderImage entries by fullUrl. It sends their
     * ids as hex-encoded JSON, along with taskNo and requestUuid. Local entries are removed only
     * after the server reports success. A null or empty list sends nothing; if no path matches,
     * the request carries an empty id array.
     */
    private void deleteImages(ArrayList<String> fullPaths)
    {
        if(DataUtil.isListEmpty(fullPaths))
            return;
        ArrayList<Integer> ids=new ArrayList<>();
        // Holds the exact matched objects so the callback can remove them from orderImages after
        // the server confirms.
        final ArrayList<OrderImage> temp=new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage image =orderImages.get(i);
            if(fullPaths.contains(image.fullUrl()))
            {
                ids.add(image.id);
                temp.add(image);
            }
        }

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), requestUuid)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                                 @Override
                                 public void onResult(BsResult<ProductionLantaNiaModel> result) {
                                     showMessage(result.msg);
                                     if (result.success()) {
                                         // 删除成功后同步移除本地集合中的图片
                                         orderImages.removeAll(temp);
                                         uploadedImageButton.setVisibility(DataUtil.isListEmpty(orderImages)?View.GONE:View.VISIBLE);
                                     }
                                 }

                                 @Override
                                 public void onError(Throwable e) {
                                     showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                 }
                             }
                ).requestWithDialogOption(true);
    }
    /**
     * Gives each picked image a uuid if it lacks one. Then, in one pipeline on an io thread, each
     * image in turn is compressed, base64-encoded and posted synchronously with taskNo and
     * requestUuid. A single loading dialog, keyed by a timestamped tag, covers the whole batch.
     */
    private void uploadImages(ArrayList<ImageInfo> imageInfos)
    {
        for (ImageInfo item : imageInfos) {
            // An image that already carries a uuid keeps it; others get a random UUID plus a
            // suffix from StringFogRuntime.b.
            if (TextUtils.isEmpty(item.uuid))
                item.uuid=UUID.randomUUID().toString()+StringFogRuntime.b(new byte[]{});
        }

        final String tag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        this.showLoading(this.getString(R.string.picture_is_uploading), tag);
        final GsonParser parser=new GsonParser();
        // 逐张同步上传，全部完成后关闭加载框
        Observable.fromIterable(imageInfos)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        String picString= FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                        String resultString= RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), requestUuid)
                                .putBody(StringFogRuntime.b(new byte[]{}), picString)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(PackManageUpdateCraftPricePage.this)
                                .executeSync();
                        // A null parse result becomes an empty BsResult and skips the UI update. A
                        // successful result is applied on the main thread, because this map runs
                        // on an io thread.
                        final BsResult<UploadedImage> result=(BsResult<UploadedImage>) parser.fromJson(resultString,new TypeToken<BsResult<UploadedImage>>(){}.getType());
                        if(result==null)
                            return new BsResult<UploadedImage>();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(result.success())
                                {
                                    orderImages.add(result.val.toOrderImage());
                                    uploadedImageButton.setVisibility(View.VISIBLE);
                                }

                            }
                        });

                        return result;
                    }
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> baseResponses) throws Exception
                    {
                        PackManageUpdateCraftPricePage.this.dismissLoading(tag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        PackManageUpdateCraftPricePage.this.dismissLoading(tag);
                        PackManageUpdateCraftPricePage.this.showMessage(e.getMessage());
                    }
                });


    }
    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public String getPageName() {
        // The same text is used as the title bar's center text in initData.
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }




    /**
     * Rebuilds the class tabs, allCrafts and visibleCrafts from packDetail.craftList, calling
     * sync() on each craft before it is collected. Example: server classes X with 2 crafts and Y
     * with 3 give craftClasses of size 3 and allCrafts of size 5. An empty craftList leaves all
     * three lists empty.
     */
    public void initCraftArea(FlowPackDetailData packDetail)
    {
        List<CustomCraftClass> craftList=packDetail.craftList;


        craftClasses.clear();
        allCrafts.clear();
        visibleCrafts.clear();
        if( !DataUtil.isListEmpty(craftList))
        {
            CustomCraftClass allItem=new CustomCraftClass();
            allItem.className=StringFogRuntime.b(new byte[]{});
            allItem.setSelected(true);
            craftClasses.add(allItem);
            craftClasses.addAll(craftList);


            for (CustomCraftClass customCraftClass : craftClasses) {
                if(!DataUtil.isListEmpty(customCraftClass.crafts))
                {
                    for (OrderCraft item : customCraftClass.crafts) {
                        item.sync();
                    }
                    allCrafts.addAll(customCraftClass.crafts);
                }
            }

            // Assigned only after the loop, so allCrafts is gathered from the server classes.
            // Sharing the list object means the synthetic tab shows the same crafts that totals
            // and submit use.
            allItem.crafts=allCrafts;
        }

        classAdapter.notifyDataSetChanged();
        // The checkbox state at load time picks the initial filter, using the same rule as
        // refreshVisibleCrafts.
        if(checkBox.isChecked())
            visibleCrafts.addAll(allCrafts);
        else
        {
            for(OrderCraft item:allCrafts)
            {
                if(item.isNotEmptyName())
                    visibleCrafts.add(item);
            }
        }

        updateTotalSum();
        craftAdapter.notifyDataSetChanged();
    }

    /**
     * Order matters here. initView must run first because every later step uses the view fields.
     * craftAdapter must exist before loadCutCraft, which calls notifyDataSetChanged on it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // cutNo is normalized by FlowBedKey.trimTrailingSymbol before loadCutCraft and submit
        // check it or send it.
        cutNo= FlowBedKey.trimTrailingSymbol(cutNo);
        initView();

        this.setOnclick(new int[]{R.id.tvCaiDate,R.id.btnImage,R.id.btnMakerDan,R.id.btnImageUploaded});
        titleBar.setCenterText(this.getPageName());

        // Rows are recycled, so each bind resets text, listeners and the background before setting
        // this craft's values.
        craftAdapter = new BaseItemDraggableAdapter<OrderCraft, BaseViewHolder>(R.layout.swipe_item_updatecraft,visibleCrafts) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, final OrderCraft item) {
                final SwipeLayout swipeLayout=(SwipeLayout) helper.getView(R.id.llSwipe);

                TextView rightMenuView=(TextView) helper.getView(R.id.tvRightMenu);
                rightMenuView.setTextColor(CC.black);
                rightMenuView.setText(StringFogRuntime.b(new byte[]{}));
                rightMenuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The swipe menu action clears this craft in place and rebinds every row.
                        // The craft stays in visibleCrafts and allCrafts.
                        item.clear();
                        craftAdapter.notifyDataSetChanged();
                    }
                });

                // 已审核的工艺不允许侧滑
                swipeLayout.setSwipeFlags(item.audit ?0: 3);

                final TextView craftTextView=(TextView) helper.getView(R.id.tvCraft);
                final EditText priceInput = (EditText) helper.getView(R.id.etAllowQty);
                TextView indexBoard=(TextView) helper.getView(R.id.tvIndex);


                priceInput.setTextColor(CC.black);
                // The index label is shown only for crafts whose allowEditName() is true; other
                // rows show it blank.
                String indexString=item.index+ StringFogRuntime.b(new byte[]{});
                indexBoard.setText(item.allowEditName()?indexString:"");


                // Listeners from a previous bind are removed first, so a recycled view never
                // reacts on behalf of a craft it no longer shows.
                priceInput.setOnFocusChangeListener(null);
                craftTextView.setOnClickListener(null);
                craftTextView.setBackgroundDrawable(ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol_juse));
                priceInput.setOnEditorActionListener(null);
                craftTextView.setText(item.fullCraftDescSpanWithState(false));


                bindPriceInput(item,priceInput);


                // editingCraft is set before navigating, so the request code 10 branch of
                // onActivityResult knows which craft to merge into. packDetail is non-null here,
                // because rows exist only after a successful load.
                craftTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!item.allowEditName())
                            return;
                        editingCraft=item;
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}),item.craftInfo())
                                .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                                .withObject(StringFogRuntime.b(new byte[]{}),item)
                                .withObject(StringFogRuntime.b(new byte[]{}),packDetail.getInfoInPack(taskNo))
                                .navigation(PackManageUpdateCraftPricePage.this, 10);
                    }
                });
                // For editable crafts, tapping the index asks for confirmation. On confirm, the
                // craft is cleared and only this row's name text and price field are reset.
                indexBoard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!item.allowEditName())
                            return;
                        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(PackManageUpdateCraftPricePage.this)
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage(StringFogRuntime.b(new byte[]{}) +item.craftName+StringFogRuntime.b(new byte[]{}))
                                .setSkinManager(QMUISkinManager.defaultInstance(PackManageUpdateCraftPricePage.this.getContext()))
                                .addAction(StringFogRuntime.b(new byte[]{}),
                                        new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                            }
                                        });

                        builder.addAction(0, StringFogRuntime.b(new byte[]{}), 2,
                                new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        item.clear();
                                        craftTextView.setText(item.craftName);
                                        priceInput.setText("");
                                    }
                                })
                                .create(R.style.QMUI_Dialog).show();
                    }
                });




            }
        };
        craftRecycler.setAdapter(craftAdapter);
        craftRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Returning false leaves the touch unconsumed, so scrolling and row clicks still work
        // after the keyboard is hidden.
        craftRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸列表时手动收起键盘
                PackManageUpdateCraftPricePage.this.hideKeyboard();
                return false;
            }
        });


        // A selected class tab is drawn with bold text, different colors and a different stroke.
        // The text size of 19 is in sp, the default unit of TextView.setTextSize(float).
        classAdapter = new BaseQuickAdapter<CustomCraftClass, BaseViewHolder>(R.layout.item_productionsubmit_head,craftClasses){
            @Override
            public void convert(@NonNull BaseViewHolder helper, CustomCraftClass item) {
                TextView temp=(TextView) helper.getView(R.id.tv1);


                temp.getPaint().setFakeBoldText(item.isSelected());
                temp.setText(item.getString());
                temp.setTextSize(19);
                temp.setTextColor(item.isSelected()?CC.seJuse:CC.black);
                temp.setBackgroundDrawable(ViewUtil.createStrokeDrawable(item.isSelected()?CC.bgCash:CC.seBai,CC.bgCash));
            }
        };
        classRecycler.setAdapter(classAdapter);
        classRecycler.setLayoutManager(new FlexboxLayoutManager(this));
        // When a tab is tapped, visibleCrafts is refilled from that class if item.isSelected() is
        // true, and from allCrafts otherwise. It uses the same checkbox filter as
        // refreshVisibleCrafts.
        classRecycler.addOnItemTouchListener(new OnlyAllowSingleClick<>(new OnlyAllowSingleClick.OnClickCallBack<CustomCraftClass>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, CustomCraftClass item) {
                visibleCrafts.clear();
                if(item.isSelected())
                {
                    if( !DataUtil.isListEmpty(item.crafts))
                    {
                        if(checkBox.isChecked())
                        {
                            visibleCrafts.addAll(item.crafts);
                        }else
                        {
                            for(OrderCraft variable:item.crafts)
                            {
                                if(variable.isNotEmptyName())
                                    visibleCrafts.add(variable);
                            }
                        }
                    }

                }else
                {
                    if(checkBox.isChecked())
                    {
                        visibleCrafts.addAll(allCrafts);
                    }else
                    {
                        for(OrderCraft variable:allCrafts)
                        {
                            if(variable.isNotEmptyName())
                                visibleCrafts.add(variable);
                        }
                    }

                }
                craftAdapter.notifyDataSetChanged();
            }
        }));


        // The runnable runs only after a successful load. An empty craftList shows a message and
        // closes the page; otherwise the pack fills the uuid, the images, the template row and the
        // crafts. Request code 13 repeats the same steps.
        loadCutCraft(new Runnable() {
            @Override
            public void run() {
                if (DataUtil.isListEmpty(packDetail.craftList)) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    finish();
                } else {
                    updateRequestUuid(packDetail);
                    loadUploadedImages(packDetail);
                    initTemplateArea(packDetail);
                    initCraftArea(packDetail);

                }
            }
        });
    }

    /**
     * The click listener toggles the checkbox state itself and then refilters. This method runs on
     * every reload, and setOnClickListener replaces the previous listener rather than adding
     * another.
     */
    public void initTemplateArea(FlowPackDetailData packDetail)
    {
        checkBox.setText(StringFogRuntime.b(new byte[]{}));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
                // Checked text is drawn in CC.googleRed and unchecked text in black.
                checkBox.setTextColor(checkBox.isChecked()? CC.googleRed:CC.black);
                refreshVisibleCrafts();
            }
        });
        boolean isEmpty=TextUtils.isEmpty(packDetail.packTableName);
        // An empty packTableName shows only the label text.
        templateView.setText(StringFogRuntime.b(new byte[]{})+(isEmpty?"":packDetail.packTableName));
    }

    /**
     * Stops with a message when cutNo is empty or FlowBedKey.isSpecialBedNo(cutNo) is true,
     * leaving the page unchanged. Otherwise it clears visibleCrafts and craftClasses and posts
     * taskNo and cutNo to loadInfoUrl. allCrafts is left as it is until initCraftArea rebuilds it.
     */
    public void loadCutCraft(final Runnable justInRunnable)
    {
        if(TextUtils.isEmpty(cutNo) || FlowBedKey.isSpecialBedNo(cutNo))
        {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        visibleCrafts.clear();
        craftClasses.clear();
        // The adapter holds visibleCrafts, so it is notified right after the list is cleared.
        craftAdapter.notifyDataSetChanged();


        RequestInfo.createWithHeaders()
                .setMethod(loadInfoUrl)
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), cutNo)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowPackDetailData>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowPackDetailData>>() {
                                 @Override
                                 public void onResult(BsResult<FlowPackDetailData> result) {
                                     // On success the new packDetail is stored and the pack info
                                     // for taskNo is shown before the runnable runs. On failure
                                     // only the message is shown, and the cleared lists stay
                                     // empty.
                                     if (result.success()) {
                                         packDetail=result.val;

                                         danhaoView.setText(packDetail.getInfoInPack(taskNo).toSpannableString());
                                         if(justInRunnable!=null)
                                             justInRunnable.run();
                                     } else {
                                         showMessage(result.msg);
                                     }
                                 }

                                 @Override
                                 public void onError(Throwable e) {
                                     showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                 }
                             }
                ).requestWithDialogOption(true);
    }
    private void initView() {
        fullLayout=(LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        danhaoView=(TextView) findViewById(R.id.tvDanhao);
        imageButton=(Button) findViewById(R.id.btnImage);
        sumView=(TextView) findViewById(R.id.tvSum);
        uploadedImageButton=(Button) findViewById(R.id.btnImageUploaded);
        templateView=(TextView) findViewById(R.id.tvCurrentTemplate);
        checkBox=(UnClickCheckBox) findViewById(R.id.ucb);
        classRecycler=(RecyclerView) findViewById(R.id.rcvClass);
        headerLayout=(FrameLayout) findViewById(R.id.fixedHeaderLayout);
        craftRecycler=(RecyclerView) findViewById(R.id.rcvCraft);
        makerDanButton=(Button) findViewById(R.id.btnMakerDan);
        peimaButton=(Button) findViewById(R.id.btnPeima);
    }

    /**
     * Uses the same cut number guard as loadCutCraft. It sends allCrafts, not just the visible
     * ones, as hex-encoded JSON with taskNo and cutNo to submitUrl. The server message is shown
     * either way; on success the page returns RESULT_OK and closes.
     */
    private void submit()
    {
        if(TextUtils.isEmpty(cutNo) || FlowBedKey.isSpecialBedNo(cutNo))
        {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        RequestInfo.createWithHeaders()
                .setMethod(submitUrl)
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), cutNo)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(allCrafts)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductDan>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductDan>>() {
                                 @Override
                                 public void onResult(BsResult<ProductDan> result) {
                                     showMessage(result.msg);
                                     if (result.success()) {
                                         PackManageUpdateCraftPricePage.this.setResult(RESULT_OK);
                                         PackManageUpdateCraftPricePage.this.finish();
                                     }
                                 }

                                 @Override
                                 public void onError(Throwable e) {
                                     showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                 }
                             }
                ).requestWithDialogOption(true);
    }

    /**
     * Converts each entry of packDetail.imgs to an OrderImage and appends it to orderImages, which
     * is not cleared first. The button is shown when the server list is non-empty and hidden
     * otherwise.
     */
    public final void loadUploadedImages(FlowPackDetailData packDetail)
    {
        List<UploadedImage> temp=packDetail.imgs;

        if(!DataUtil.isListEmpty(temp))
        {

            for (UploadedImage item : temp) {
                orderImages.add(item.toOrderImage());
            }
            uploadedImageButton.setVisibility(View.VISIBLE);
        }else
        {
            uploadedImageButton.setVisibility( View.GONE);
        }


    }

    /**
     * An empty packGuid keeps the current value, such as the random uuid set at construction.
     */
    public final void updateRequestUuid(FlowPackDetailData packDetail)
    {
        if (!TextUtils.isEmpty(packDetail.packGuid))
            this.requestUuid = packDetail.packGuid;
    }

    /**
     * Collects each image's fullUrl in order, so index i of the result matches index i of
     * orderImages. An empty input gives an empty list.
     */
    public  ArrayList<String> get(ArrayList<OrderImage> orderImages)
    {
        ArrayList<String> rst=new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            rst.add(orderImages.get(i).fullUrl());
        }
        return rst;
    }


    @Override
    public int setRootView() {
        return R.layout.page_danmaker_updatepack_changeprice;
    }


    /**
     * The uploaded-image button opens a preview that has a delete button. The image button picks
     * images and uploads them. The maker button asks for confirmation before calling submit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnImageUploaded:
            {
                ArrayList<String> rst=get(orderImages);
                // Request code 36656 ties this preview to the image-deletion branch of
                // onActivityResult.
                PhotoPreview.builder().setPhotos(rst).setCurrentItem(0).setShowDeleteButton(true).setPreviewOnly(true).start(this, 36656);
                break;
            }
            case R.id.btnImage:
            {
                PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> selectedImageInfos)
                    {
                        // An empty or null pick starts no upload.
                        if(DataUtil.isListEmpty(selectedImageInfos))
                            return;

                        PackManageUpdateCraftPricePage.this.uploadImages(selectedImageInfos);
                    }
                });
                break;
            }
            case R.id.btnMakerDan:
            {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(PackManageUpdateCraftPricePage.this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + taskNo+StringFogRuntime.b(new byte[]{})+ cutNo+ StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(PackManageUpdateCraftPricePage.this.getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}),
                                new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                });
                builder.addAction(0, StringFogRuntime.b(new byte[]{}), 2,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // submit runs only from the confirm action, after the dialog is
                                // dismissed.
                                submit();
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();

                break;
            }
        }
    }

    /**
     * Results other than RESULT_OK are ignored, except a cancelled request code 13, which closes
     * the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only the request code 10 branch uses this service, to parse the returned craft JSON.
            SerializationService serializationService= ARouter.getInstance().navigation(SerializationService.class);
            switch (requestCode)
            {
                case 36656:
                {
                    if(data!=null)
                    {
                        ArrayList<String>  fullPicUrlList=data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                        // The returned list holds the paths removed in the preview. deleteImages
                        // matches them against each image's fullUrl.
                        deleteImages(fullPicUrlList);
                    }
                    break;
                }
                case 13:
                {
                    // Reloads the whole pack, using the same runnable steps as initData.
                    loadCutCraft(new Runnable() {
                        @Override
                        public void run() {
                            if (DataUtil.isListEmpty(packDetail.craftList)) {
                                showMessage(StringFogRuntime.b(new byte[]{}));
                                finish();
                            } else {
                                updateRequestUuid(packDetail);
                                loadUploadedImages(packDetail);
                                initTemplateArea(packDetail);
                                initCraftArea(packDetail);

                            }
                        }
                    });
                    break;
                }
                case 29:
                {
                    if(craftNameView==null)
                        return;

                    String craftName=data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    craftNameView.setText(craftName);
                    editingCraft.craftName=craftName;
                    break;
                }
                case 10:
                {
                    // The returned JSON is parsed into an OrderCraft and merged into editingCraft
                    // in place, and only that craft's row is rebound. A null parse falls back to a
                    // new OrderCraft, so syncData always receives a non-null argument. The total
                    // is recomputed whenever the JSON is non-empty.
                    String json = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(json))
                    {
                        OrderCraft orderCraft = serializationService.parseObject(json, new TypeWrapper<OrderCraft>() {}.getType());
                        if(orderCraft==null)
                            orderCraft=new OrderCraft();
                        if(editingCraft!=null && craftAdapter!=null)
                        {
                            editingCraft.syncData(orderCraft);
                            craftAdapter.notifyItemChanged(craftAdapter.getData().indexOf(editingCraft));
                        }
                        updateTotalSum();
                    }
                    break;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 13:
                {
                    // Cancelling request code 13 closes this page as well.
                    finish();
                    break;
                }
            }
        }
    }
}
