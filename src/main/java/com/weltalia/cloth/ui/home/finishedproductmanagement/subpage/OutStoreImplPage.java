/*
 * Screen for creating or editing an outbound record tied to one inbound entry, with per-code
 * quantities, price, date, client, remark and pictures. bindViews depends on the views found in
 * initData. It first loads the inbound entry by inputStoreNo. When outStoreNo is empty it builds a
 * blank OutStoreModel; otherwise it fetches the stored one, and either way fillOutStore fills the
 * views and rebuilds inputUnits. Each row's quantity edit updates its unit, the row's rest text
 * and the footer count and amount. Pictures upload one by one in the background under imageGuid,
 * and submit sends all rows as one joined string after a confirmation dialog.
 */
package com.weltalia.cloth.ui.home.finishedproductmanagement.subpage;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.finishedprocess.InStoreDetail;
import com.weltalia.cloth.entity.finishedprocess.InStoreModel;
import com.weltalia.cloth.entity.finishedprocess.OutStoreInputUnit;
import com.weltalia.cloth.entity.finishedprocess.OutStoreModel;
import com.weltalia.cloth.entity.printrece.CodeQtyPair;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.BaseEnjectActivity;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.RecycleViewDivider;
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

@Route(path = "/home/sub/finishedproductmanagement/outstore/impl")
public class OutStoreImplPage extends ArouterActivity {
    @Override
    public int setRootView() {
        return R.layout.page_outstore;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }

    public CellTitleBar titleBar;
    public LinearLayout outStoreNoLayout;
    public Button imageButton;
    public EditText priceEdit;
    public TextView orderNoText;
    public TextView clientText;
    public EditText remarkEdit;
    public RecyclerView unitRecycler;
    public Button closeButton;
    public LinearLayout fullLayout;
    public Button makeOrderButton;
    public TextView dateText;
    public TextView outStoreNoText;
    public RecyclerView imageRecycler;

    /**
     * Header and footer rows are inflated once in bindViews and attached to inputAdapter only
     * while inputUnits has entries. Their holders give access to the all-out button and the two
     * total texts.
     */
    public View headerView;
    public BaseViewHolder headerHolder;
    public View footerView;
    public BaseViewHolder footerHolder;

    /**
     * Finds every view this page uses and routes clicks on the five listed ids to onClick.
     * bindViews reads these fields (imageRecycler, unitRecycler, priceEdit and others), so this
     * lookup must have run before it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        outStoreNoLayout = (LinearLayout) findViewById(R.id.llOutStoreNo);
        imageButton = (Button) findViewById(R.id.btnImage);
        priceEdit = (EditText) findViewById(R.id.etPrice);
        orderNoText = (TextView) findViewById(R.id.tvDanhao);
        clientText = (TextView) findViewById(R.id.tvClient);
        remarkEdit = (EditText) findViewById(R.id.etRemark);
        unitRecycler = (RecyclerView) findViewById(R.id.rcvPeima);
        closeButton = (Button) findViewById(R.id.btnClose);
        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        makeOrderButton = (Button) findViewById(R.id.btnMakerDan);
        dateText = (TextView) findViewById(R.id.tvOutStoreDate);
        outStoreNoText = (TextView) findViewById(R.id.tvOutStoreNo);
        imageRecycler = (RecyclerView) findViewById(R.id.rcv);
        int [] viewIDs = new int[]{
                R.id.btnClose,
                R.id.btnMakerDan,
                R.id.tvClient,
                R.id.tvOutStoreDate,
                R.id.btnImage
        };
        setOnclick(viewIDs);
    }

    /**
     * Code and quantity pairs still open on the inbound entry. They are replaced from dtRemain
     * each time the inbound lookup succeeds, and rebuildInputUnits turns them into rows.
     */
    public ArrayList<CodeQtyPair> remainPairs = new ArrayList<>();

    /**
     * Both live in the footer layout and are assigned only by bindFooterViews, which fillOutStore
     * calls once rows exist. updateTotals writes into them, so it relies on the footer having been
     * bound.
     */
    public  TextView totalAmountText;
    public TextView inputTotalText;
    /**
     * Sums inputQty over all rows into the footer count, then multiplies it by the price to get
     * the amount. Example: rows of 3 and 4 with price 2.5 show 7 and 17.5. If the price text is
     * not a valid decimal, the method returns after updating the count and leaves the amount as it
     * was.
     */
    public final void updateTotals() {
        int total = 0;
        ArrayList<OutStoreInputUnit> units = inputUnits;
        for(OutStoreInputUnit unit : units) {
            total += unit.inputQty;
        }
        String totalStr = String.valueOf(total);
        inputTotalText.setText(totalStr);

        String priceStr = priceEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(priceStr)) {
            // The parse only checks the text: input such as "1.2.3" throws here, and the method
            // stops before the amount is touched.
            try {
                new BigDecimal(priceStr);
            } catch (NumberFormatException e) {
                return;
            }
        }

        // An empty price field falls back to a fixed string instead of the field text.
        BigDecimal priceBigdecimal = new BigDecimal(TextUtils.isEmpty(priceStr) ? StringFogRuntime.b(new byte[]{}) : priceStr);
        BigDecimal totalBigdecimal = new BigDecimal(totalStr);

        // The product's scale is the sum of the operands' scales, and toPlainString avoids
        // exponent notation, so 2.50 times 7 shows as 17.50.
        BigDecimal totalAmount = priceBigdecimal.multiply(totalBigdecimal);

        String totalAmountStr = totalAmount.toPlainString();
        totalAmountText.setText(totalAmountStr);
    }
    /**
     * Formats allowQty minus inputQty into the row's rest text, then refreshes the footer totals.
     * Example: an allowance of 10 with 4 entered gives 6.
     */
    public final void updateRestText(OutStoreInputUnit unit,TextView codeCraftText, EditText inputqtyEdit ,TextView restText) {
        String restNum = String.format(StringFogRuntime.b(new byte[]{}), unit.allowQty - unit.inputQty);
        restText.setText(restNum);

        updateTotals();
    }

    /**
     * The record being edited: a blank model when no outStoreNo was passed, otherwise the one
     * fetched from the server. Its newAdd() result picks between the create and update paths in
     * fillOutStore, rebuildInputUnits, submit and the confirmation dialog.
     */
    public OutStoreModel outStore;
    public ArrayList<OutStoreInputUnit> inputUnits = new ArrayList<>();
    public BaseQuickAdapter<OutStoreInputUnit, BaseViewHolder> inputAdapter;
    public String clientGuid;
    public String clientName;
    public InStoreModel inStore;
    /**
     * Set by the generated injector from the launch extras. bindViews fetches an existing record
     * when this is non-empty and builds a blank one otherwise.
     */
    @Autowired
    public String outStoreNo;
    /**
     * Always used for the inbound lookup in bindViews. submit passes it with isnewadd, and passes
     * outStoreNo with the opposite flag.
     */
    @Autowired
    public String inputStoreNo;    //如果 outStoreNo为空 则用这个


    /**
     * Backing list of picAdapter. Filled from outStore.images, appended to after each successful
     * upload, and pruned after a successful delete, each time followed by notifyDataSetChanged.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    public ShowUploadedPicAdapter picAdapter;
    /**
     * Groups uploaded pictures. It starts as a random UUID, is copied into a blank model, is
     * replaced by the model's imageguid in fillOutStore, and is then sent with every upload and
     * with submit.
     */
    public String imageGuid = UUID.randomUUID().toString();

    /**
     * Built in fillOutStore and shown when the date text is tapped.
     */
    public TimePickerDialog datePicker;
    /**
     * Copies the model into the views and rebuilds the rows. It needs inStore already set
     * (bindViews assigns it before calling) and needs picAdapter, inputAdapter, headerView and
     * footerView to exist. Each call adds another divider decoration and another price watcher.
     */
    private void fillOutStore( OutStoreModel outStoreModel) {

        outStore = outStoreModel;

        {
            // The inbound summary and its quantity part are joined, and only the second part is
            // coloured red. Example: a 20-character detail and a 5-character quantity give a red
            // span over characters 20 to 25.
            String detail = inStore.inStoreInfo();
            String quantityRedText = inStore.inStoreInfoRed();
            StringBuffer stringBuffer = new StringBuffer()
                    .append(detail)
                    .append(quantityRedText);
            SpannableString finalSpan = new SpannableString(stringBuffer);
            finalSpan.setSpan(new ForegroundColorSpan(CC.googleRed),  detail.length(), detail.length() + quantityRedText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            orderNoText.setText(finalSpan);

        }

        // From here on, uploads and submit use the model's guid, so new pictures join the record's
        // existing set.
        imageGuid = outStore.imageguid;
        {
            orderImages.clear();
            if (!DataUtil.isListEmpty(outStore.images)) {
                for (UploadedImage uploadedImage : outStore.images) {
                    OrderImage orderImage = uploadedImage.toOrderImage();
                    orderImages.add(orderImage);
                }
                picAdapter.notifyDataSetChanged();
            }
        }

            // Hidden at first; the edit branch below shows it again with the stored number.
            outStoreNoLayout.setVisibility(View.GONE);


            // Draws a one-unit grey divider between quantity rows.
            unitRecycler.addItemDecoration(new RecycleViewDivider(this,
                    LinearLayoutManager.HORIZONTAL, 1, CC.seGraymiddle));

        {
            // Every price edit, including clearing the field, recomputes the footer totals through
            // updateTotals.
            GenericTextiableWatcher watcher = new GenericTextiableWatcher<>();
            watcher.setHandler(handler);
            watcher.setCallback(new MultiInputCallback<String, BaseSeletable>() {
                @Override
                public void afterTextChanged(String textNow) {
                    updateTotals();
                }

                @Override
                public void afterTextChangedNull() {
                    updateTotals();
                }
            });
            watcher.setEditText(priceEdit);
            priceEdit.addTextChangedListener(watcher);
        }

        // Rows must be rebuilt before the header and footer check below, because that check looks
        // at the new inputUnits.
        rebuildInputUnits();

        {
            if (!DataUtil.isListEmpty(inputUnits)) {

                // getParent() is null only while the view is detached, so the header and footer
                // are added and bound once and are not duplicated if fillOutStore runs again.
                if (headerView.getParent() == null){
                    inputAdapter.addHeaderView(headerView,-1,LinearLayout.VERTICAL);
                    bindAllOutButton();
                }

                if (footerView.getParent() == null) {
                    inputAdapter.addFooterView(footerView, -1, LinearLayout.VERTICAL);
                    bindFooterViews();
                }

            } else {

                // With no rows, the header and footer are removed, which hides the all-out button
                // and the totals.
                if (headerView.getParent() != null) {
                    inputAdapter.removeHeaderView(headerView);
                }
                if (footerView.getParent() != null) {
                    inputAdapter.removeFooterView(footerView);
                }

            }
        }


        clientGuid = outStore.clientGuid;
        clientName = outStore.clientName;
        clientText.setText(clientName);
        // A new record gets a date picker starting at the current time. An existing one starts the
        // picker at its stored date and also shows its number, price and remark.
        if (outStore.newAdd()) {
            long currentTimeMs = DateUtils2.now();
            TextView trigger = this.dateText;
            Type startType = Type.YEAR_MONTH_DAY;
            Type endType = Type.YEAR_MONTH_DAY;
            // 365 days in milliseconds, passed to createPicker for both branches.
            long totalDiff = 365L * DateUtils2.ONE_DAY_MILLIS;

            datePicker = DateUtils2.createPicker(currentTimeMs, trigger, startType, endType, null, totalDiff);
        } else {
            this.dateText.setText(outStore.outStoreDate);
            // The stored date is read back from the view and parsed with the same year-month-day
            // type, so the picker opens on that day.
            String dianamestr = this.dateText.getText().toString().trim();
            Type startType = Type.YEAR_MONTH_DAY;
            Type endType = Type.YEAR_MONTH_DAY;
            long totalDiff = 365L * DateUtils2.ONE_DAY_MILLIS;
            datePicker = DateUtils2.createPicker(DateUtils2.parseDate(dianamestr, startType), dateText, startType, endType, null, totalDiff);

            this.outStoreNoLayout.setVisibility(View.VISIBLE);

            this.outStoreNoText.setText(outStore.outStoreNo);

            // Setting the text fires the price watcher added above, so the footer amount follows
            // the stored price once the footer is bound.
            priceEdit.setText(String.valueOf(outStore.price));

            this.remarkEdit.setText(outStore.comment);
        }

    }

    /**
     * Takes the URL list returned by the preview screen and matches it against each OrderImage's
     * fullUrl(). The ids of the matches go, hex-encoded as JSON, in one request. Local removal
     * waits for server success, so a failed request leaves the list unchanged. An empty list
     * returns early, but if no URL matches, the request still goes out with an empty id list.
     */
    private void deleteImages(ArrayList<String> newImages ) {
        if (DataUtil.isListEmpty(newImages)) return;
        ArrayList<Integer> ids = new ArrayList<>();
        final ArrayList<OrderImage> toDeleteImages = new ArrayList<>();
        for (int i = 0 ; i < orderImages.size(); i++){
            OrderImage img = orderImages.get(i);
            if (newImages.contains(img.fullUrl())) {

                ids.add(img.id);
                toDeleteImages.add(img);
            }
        }

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}),
                        clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        if (result.success()) {

                            orderImages.removeAll(toDeleteImages);
                            picAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (error != null) {
                            showMessage(error.getMessage());
                        }
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * Gives each picture a uuid if it has none, writing it into the caller's ImageInfo objects.
     * Then, on an IO thread, it compresses, Base64-encodes and uploads each picture with a
     * synchronous request. The loading indicator, keyed by a timestamped id, closes when every
     * picture is done or on the first exception, which also stops the rest.
     */
    private void uploadImages(ArrayList<ImageInfo> images){

        ArrayList<ImageInfo> ii = images;
        for (int i = 0 ; i < ii.size() ; i++) {
            ImageInfo info = ii.get(i);
            if (TextUtils.isEmpty(info.uuid)) {
                // A random UUID plus a fixed suffix, so each picture sent carries a distinct id.
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        String loadingId = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading),loadingId);

        GsonParser parser = new GsonParser();
        // map handles one element at a time, so pictures are sent one after another, not in
        // parallel.
        Observable.fromIterable(ii).map(new Function<ImageInfo, BsResult<UploadedImage>>() {
            @Override
            public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                String path = imageInfo.bigImageUrl;
                String upES = ImgProcessUtil.compressImage(path);
                upES = FileUtil.encodeFileToBase64(upES);
                String es = RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}),
                                imageGuid).putBody(StringFogRuntime.b(new byte[]{}), upES)
                        .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                        .setLifecycleOwner(OutStoreImplPage.this)
                        .executeSync();

                BsResult<UploadedImage> result = (BsResult<UploadedImage>) parser.fromJson(es,
                        new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                // An unparseable response becomes an empty result, and the stream moves on to the
                // next picture.
                if (result == null) return new BsResult<>();

                // orderImages and its adapter are changed only on the main thread, while this map
                // body runs on the IO scheduler.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.success()) {
                            orderImages.add(result.val.toOrderImage());
                            picAdapter.notifyDataSetChanged();
                        }
                    }
                });

                return result;
            }
        }).toList()
          .toObservable()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
              @Override
              public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                  dismissLoading(loadingId);
              }
          }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable e) throws Exception {
                  dismissLoading(loadingId);
                  showMessage(e.getMessage());
              }
          });


    }

    /**
     * Builds the unit string as code, separator and quantity for each row, with a second separator
     * between rows. Example: rows A with 3 and B with 0 give A, sep, 3, sep2, B, sep, 0, and a sum
     * of 3. The method name is chosen by newAdd(). On success the page closes with RESULT_OK.
     */
    private void submit() {
        StringBuffer inputUnitss = new StringBuffer();
        int sum =  0;
        ArrayList<OutStoreInputUnit> units = inputUnits;

        for(int i = 0 ; i < units.size() ; i++) {
            OutStoreInputUnit outStoreInputUnit = units.get(i);
            inputUnitss.append(outStoreInputUnit.code);
            inputUnitss.append(StringFogRuntime.b(new byte[]{}));
            inputUnitss.append(outStoreInputUnit.inputQty);
            // No row separator after the last row.
            if (i != units.size() - 1) {
                inputUnitss.append(StringFogRuntime.b(new byte[]{}));
            }
        }
        for(OutStoreInputUnit unit : units) {
            String code = unit.code;
            int qty = unit.inputQty;
            // Rows with an empty code or zero quantity are left out of the sum but still appear in
            // the unit string.
            if (!TextUtils.isEmpty(code) && qty != 0) {
                sum += qty;
            }
        }

        boolean isnewadd = this.outStore.newAdd();
        RequestInfo.createWithHeaders()
                .setMethod(isnewadd
                        ? StringFogRuntime.b(new byte[]{25, 75, 43, 64, 31, 61, 124, 5, 63, 18, 38, 1, 40, 20, 39, 65, 30, 92, 60})
                        : StringFogRuntime.b(new byte[]{15, 73, 42, 64, 31, 61, 124, 5, 63, 18, 38, 1, 40, 20, 39, 65, 30, 92, 60}))
                .putBodyConditional(StringFogRuntime.b(new byte[]{}),inputStoreNo,isnewadd)
                .putBodyConditional(StringFogRuntime.b(new byte[]{}),outStoreNo,!isnewadd)
                .putBody(StringFogRuntime.b(new byte[]{}), clientGuid==null?"":clientGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), dateText.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), priceEdit.getText().toString().trim())

                .putBody(StringFogRuntime.b(new byte[]{}), String.valueOf(sum))
                .putBody(StringFogRuntime.b(new byte[]{}), remarkEdit.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), inputUnitss.toString())
                .putBody(StringFogRuntime.b(new byte[]{}), imageGuid)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>(){}.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (error != null) showMessage(error.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Wires the header button to set every row's input to its allowed quantity, recompute the
     * totals and redraw all rows. Redrawing rebinds each edit text to its new value through
     * updateQty.
     */
    public final void bindAllOutButton() {
        Button allOut = headerHolder.getView(R.id.btnAllOut);
        allOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<OutStoreInputUnit> inputUnits = OutStoreImplPage.this.inputUnits;
                for (OutStoreInputUnit outStoreInputUnit : inputUnits) {
                    outStoreInputUnit.inputQty = outStoreInputUnit.allowQty;
                }
                updateTotals();
                inputAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Must run before updateTotals, which writes into these two views.
     */
    public final void bindFooterViews() {
        totalAmountText= footerHolder.getView(R.id.tvInputTotalAmount);
        inputTotalText= footerHolder.getView(R.id.tvInputTotal);
    }

    /**
     * Linear search returning the first row whose code equals the given one, or null if none does.
     * TextUtils.equals treats two nulls as equal.
     */
    public final OutStoreInputUnit findUnit(String code, ArrayList<OutStoreInputUnit> units) {
        for(OutStoreInputUnit unit : units) {
            String unitCode = unit.code;
            if (android.text.TextUtils.equals(code, unitCode)) {
                return unit;
            }
        }
        return null;
    }

    /**
     * Replaces inputUnits from two sources. Each remaining pair becomes a row with allowQty from
     * its qty and nothing entered; pairs with an empty or zero qty are skipped. For an existing
     * record, outStore.outlist is merged in: a code already present gets its issued qty added to
     * allowQty and set as inputQty, and a new code becomes a row fully entered. Example: remaining
     * A=5 and issued A=3 give allow 8, input 3. Integer.parseInt throws on non-numeric qty text.
     */
    public final void rebuildInputUnits() {
        inputUnits.clear();

        ArrayList<CodeQtyPair> newunits = this.remainPairs;
        ArrayList<CodeQtyPair> outlist = this.outStore.outlist;

        // When both lists are empty, inputUnits stays cleared.
        if (!DataUtil.isListEmpty(newunits) || !DataUtil.isListEmpty(outlist)){
                for (CodeQtyPair newUnit : newunits) {
                    OutStoreInputUnit givedInputUnit = new OutStoreInputUnit();
                    givedInputUnit.code = newUnit.code;
                    givedInputUnit.allowQty = TextUtils.isEmpty(newUnit.qty) ? 0 : Integer.parseInt(newUnit.qty);
                    givedInputUnit.inputQty = 0;

                    if (givedInputUnit.allowQty == 0) {
                        continue;
                    }

                    this.inputUnits.add(givedInputUnit);
                }

                // A new record has no issued quantities, so only the remaining pairs become rows.
                if (this.outStore.newAdd()) return;

                for (CodeQtyPair codeQtyPair : outlist) {
                    OutStoreInputUnit time = this.findUnit(codeQtyPair.code, this.inputUnits);
                    if (time == null) {
                        time = new OutStoreInputUnit();
                        time.code = codeQtyPair.code;
                        time.allowQty = TextUtils.isEmpty(codeQtyPair.qty) ? 0 : Integer.parseInt(codeQtyPair.qty);
                        time.inputQty = time.allowQty;

                        if (time.allowQty == 0) {
                            continue;
                        }

                        this.inputUnits.add(time);
                    } else {
                        // inputQty is replaced, not added. With remaining A=5 and outlist entries
                        // A=2 and A=3, the row ends with allow 10 and input 3.
                        int addinputQty = TextUtils.isEmpty(codeQtyPair.qty) ? 0 : Integer.parseInt(codeQtyPair.qty);
                        time.allowQty += addinputQty;
                        time.inputQty = addinputQty;
                    }
                }
        }

    }

    /**
     * Sets up the picture strip and the quantity list, inflates the header and footer, then starts
     * the inbound lookup. All later filling happens inside that request's callbacks.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {

        picAdapter = new ShowUploadedPicAdapter(orderImages);
        imageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview opens with request code 36656 and a delete button. Its result
                // arrives in onActivityResult, which passes the returned URLs to deleteImages.
                ArrayList<String> images =  get(orderImages);
                PhotoPreview.builder().setPhotos(images).setCurrentItem(position).setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start(OutStoreImplPage.this, 36656);
            }
        });

        inputAdapter = new BaseQuickAdapter<OutStoreInputUnit, BaseViewHolder>
                (R.layout.item_outstore_input, inputUnits) {

            // Restyles the edit and swaps its text watcher. The watcher cached on the view under
            // id is detached and cleared before setText, so a recycled row cannot push the new
            // value into the previous item. The same watcher object is then given this row's
            // callback, reattached, and stored back on the view.
            public void updateQty(final int id, TextView text, EditText editable, String hint,
                                   String s, MultiInputCallback<String, OutStoreInputUnit> callback) {
                if (text != null) text.setText(hint);
                if (editable == null) return;

                editable.setBackground(BaseEnjectActivity.getDrawable(
                        DeviceUtil.dpToPx(15.0F),
                        CC.seB,
                        DeviceUtil.dpToPx(1.0F),
                        ContextKeeper.getAppContext().getResources().getColor(R.color.white)));

                editable.setFocusableInTouchMode(true);
                editable.setTextColor(CC.black);

                GenericTextiableWatcher textWatcher = (GenericTextiableWatcher) BrickLinearLayout.getObject(id, editable);
                if (textWatcher != null) {
                    editable.removeTextChangedListener(textWatcher);
                    textWatcher.setCallback(null);
                    textWatcher.setHandler(null);
                    textWatcher.setEditText(null);
                }

                // Set while no watcher is attached, so filling the row does not fire the callback.
                editable.setText(s);

                if (textWatcher == null) textWatcher = new GenericTextiableWatcher<>();
                textWatcher.setCallback(callback);
                textWatcher.setHandler(handler);
                textWatcher.setEditText(editable);

                editable.addTextChangedListener(textWatcher);

                BrickLinearLayout.setTag(id, editable, textWatcher);
                editable.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }

            @Override
            public void convert(@NonNull BaseViewHolder helper, OutStoreInputUnit item) {

                // The click and text callbacks below call getLayoutPosition when they run, because
                // a position read at bind time can be stale by then.
                final int position = helper.getLayoutPosition();

                TextView codeCraftText = (TextView) helper.getView(R.id.tvCraft);
                codeCraftText.setText(item.code);

                final EditText inputqtyEdit = helper.getView(R.id.etAllowQty);
                final TextView restText = (TextView) helper.getView(R.id.tvRest);

                {
                    // Tapping the rest text fills this row with its full allowance and rebinds
                    // only this row.
                    restText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            item.inputQty = item.allowQty;
                            notifyItemChanged(helper.getLayoutPosition());
                        }
                    });

                }

                {
                    // Clears any focus listener left on a recycled row's edit.
                    inputqtyEdit.setOnFocusChangeListener(null);
                }


                int editId = BrickLinearLayout.id;
                // A zero quantity shows as an empty field instead of "0".
                updateQty(editId, null, inputqtyEdit, "", (item.inputQty == 0) ? "" : String.valueOf(item.inputQty), new MultiInputCallback<String, OutStoreInputUnit>() {
                    @Override
                    public void afterTextChanged(String s) {
                        // An entry above the allowance resets to 0, and the row is rebound, which
                        // empties the field. Example: with allowQty 10, typing 12 leaves inputQty
                        // at 0.
                        item.inputQty = Integer.parseInt(s);
                        if (item.inputQty > item.allowQty) {
                            item.inputQty = 0;
                            notifyItemChanged(helper.getLayoutPosition());
                            return;
                        }
                        updateRestText(item, codeCraftText, inputqtyEdit, restText);

                    }

                    @Override
                    public void afterTextChangedNull() {

                        // An emptied field counts as zero entered.
                        item.inputQty = 0;
                        updateRestText(item, codeCraftText, priceEdit, restText);

                    }
                });


                // Refreshes the rest text and the totals each time a row is bound.
                updateRestText(item, codeCraftText, priceEdit, restText);

                // Runs on every row bind, so the price field gets a fresh listener of the same
                // kind each time.
                priceEdit.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
            }
        };


        // Inflated without a parent, so getParent() stays null until the adapter attaches them.
        // fillOutStore uses that to tell whether they are already added.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_outstore_input_header, null);
        headerHolder = new BaseViewHolder(headerView);

        footerView = LayoutInflater.from(this).inflate(R.layout.item_outstore_input_footer, null);
        footerHolder = new BaseViewHolder(footerView);


        unitRecycler.setAdapter(inputAdapter);
        unitRecycler.setLayoutManager(new LinearLayoutManager(this));

        {
            // Loads the inbound entry by inputStoreNo. The first element of dtOrder becomes
            // inStore, and dtRemain replaces remainPairs. An empty dtOrder shows a message and
            // stops, leaving the form unfilled.
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), inputStoreNo)
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<InStoreDetail>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<InStoreDetail>>() {
                        @Override
                        public void onResult(BsResult<InStoreDetail> result) {
                            if (result.success()) {
                                InStoreDetail val = result.val;
                                List<InStoreModel> instores = val.dtOrder;
                                List<CodeQtyPair> res = val.dtRemain;

                                if (DataUtil.isListEmpty(instores)) {
                                    showMessage(StringFogRuntime.b(new byte[]{}));
                                    return;
                                }

                                inStore = instores.get(0);
                                remainPairs.clear();
                                remainPairs.addAll(res);

                                if (TextUtils.isEmpty(outStoreNo)) {         //带入库号
                                    // The blank model copies the inbound entry's client and the
                                    // page's imageGuid, so fillOutStore keeps the same guid when
                                    // it reads it back.
                                    outStore = new OutStoreModel();
                                    outStore.imageguid = imageGuid;
                                    outStore.clientGuid = inStore.clientGuid;
                                    outStore.clientName = inStore.clientName;
                                    fillOutStore(outStore);
                                } else {                //带出库号
                                    // The existing record is fetched only after inStore is set,
                                    // because fillOutStore reads inStore.
                                    RequestInfo.createWithHeaders()
                                            .setMethod(StringFogRuntime.b(new byte[]{}))
                                            .putBody(StringFogRuntime.b(new byte[]{}), outStoreNo)
                                            .setLifecycleOwner(OutStoreImplPage.this)
                                            .setType(new TypeToken<BsResult<OutStoreModel>>() {
                                            }.getType())
                                            .setCallback(new ObjectCallback<BsResult<OutStoreModel>>() {
                                                @Override
                                                public void onResult(BsResult<OutStoreModel> result) {
                                                    if (result.success()) {
                                                        OutStoreModel val = result.val;
                                                        OutStoreImplPage.this.fillOutStore(val);

                                                    } else {
                                                        showMessage(result.msg);
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable error) {
                                                    if (error != null) {
                                                        showMessage(error.getMessage());
                                                    }
                                                }
                                            }).requestWithDialogOption(true);

                                }

                            } else {
                                showMessage(result.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            if (error != null) {
                                showMessage(error.getMessage());
                            }
                        }
                    }).requestWithDialogOption(true);


        }





    }

    /**
     * Maps each OrderImage to its fullUrl in list order, so a preview position matches the adapter
     * position.
     */
    public ArrayList<String> get(ArrayList<OrderImage> orderImages){
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage orderImage = orderImages.get(i);
            images.add(orderImage.fullUrl());
        }
        return images;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose: {
                setResult(RESULT_CANCELED);
                finish();
                break;
            }
            case R.id.btnImage: {

                PermissionRequestHelper.pickImagesWithPermission(OutStoreImplPage.this, 5,
                        new PermissionRequestHelper.PickerCallback() {
                            @Override
                            public void onImagesPicked(ArrayList<ImageInfo> newImages) {
                                // An empty pick uploads nothing.
                                if (DataUtil.isListEmpty(newImages)) return;
                                uploadImages(newImages);
                            }
                        });

                break;
            }
            case R.id.btnMakerDan: {

                // A non-empty result describes the first empty view among date, price and client.
                // It is shown, and nothing is submitted.
                final String firstEmptyHintView = DataUtil.findFirstEmptyHintView(new TextView[]{dateText, priceEdit, clientText});
                if (!TextUtils.isEmpty(firstEmptyHintView)) {
                    showMessage(firstEmptyHintView);
                    return;
                }

                {
                    ArrayList<OutStoreInputUnit> units = inputUnits;
                    // A form with no rows is not submitted.
                    if (DataUtil.isListEmpty(units)){
                        showMessage(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                }



                // The dialog message differs between creating and updating.
                boolean isnewadd = this.outStore.newAdd();

                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle( StringFogRuntime.b(new byte[]{}))
                        .setMessage(isnewadd ?  StringFogRuntime.b(new byte[]{}) :  StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction( StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0,  StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                submit();

                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();

                break;
            }

            case R.id.tvClient: {
                // Opens the client picker with request code 5. onActivityResult reads the chosen
                // name and guid back under that code.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientGuid==null?"":clientGuid)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .navigation(this, 5);

                break;
            }

            case R.id.tvOutStoreDate: {

                this.datePicker.show(this.getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));

                break;
            }
        }
    }

    /**
     * Handles RESULT_OK only. Code 5 applies the picked client, clearing the text, guid and name
     * when the returned name is empty. Code 36656 passes the preview's returned URL list to
     * deleteImages, unless no Intent came back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5: {
                    String workName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String workGuid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(workName)) {
                        clientText.setText(workName);
                        clientGuid = workGuid;
                        clientName = workName;
                    } else {
                        clientText.setText("");
                        clientGuid = null;
                        clientName = null;
                    }
                    break;
                }
                case 36656:{
                    if (data != null) {
                    deleteImages(data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})));
                    }
                    break;
                }
            }
        }
    }
}
