/*
 * Collects the fields of a finished-product in-store record and posts it to the server. The record
 * covers department, warehouse, style and colour, a size breakdown, deadline, product counts,
 * remark and photos. Picker screens are opened through ARouter with request codes 7, 8, 9, 10 and
 * 15, and onActivityResult writes their answers into the id and name fields that submit() later
 * reads. Photos are uploaded one at a time on an I/O thread by uploadImages and removed by
 * deleteImages after the preview screen reports deletions. The same sessionId is sent with every
 * image upload and with the final submission.
 */
package com.weltalia.cloth.ui.home.finishedproductmanagement.subpage;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.NewPeimaAdapterForInStore;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

/**
 * ARouter route path by which other screens open this page; the caller receives RESULT_OK after a
 * successful submit and RESULT_CANCELED from the close button.
 */
@Route(path = "/home/sub/finishedproductmanagement/instore/impl")
public class InStoreImplPage extends ArouterActivity {

    public TextView deptView;//部门
    public Button peimaButton;//尺码
    public EditText xsCpEdit;
    public EditText clothCpEdit;
    public EditText othersCpEdit;//其它产品
    public EditText cutNoEdit;
    public TextView styleView;//款号
    public TextView storeView;//仓库
    public TextView danhaoView;//单号
    public EditText taskNoEdit;//任务号
    public EditText remarkEdit;//备注
    public Button closeButton;//关闭
    public Button makerDanButton;//生成入库单
    public EditText clientNoEdit;//客户号
    public EditText quantityEdit;//数量

    public TextView deadLineView;//交货日期
    public TimePickerDialog deadlineDialog;
    public RecyclerView peimaRecycler;
    public NewPeimaAdapterForInStore peimaAdapter;
    /**
     * Size breakdown returned by the size picker (request 15). Each entry's idString and otherList
     * values feed both the quantity total and the joined size string in submit(). The list is also
     * handed back to the picker, so it reopens with the current selection.
     */
    public List<StringIdTag> sizeListShown = new ArrayList<>();

    public Button imageButton;//图片
    public RecyclerView picRecycler;
    public ShowUploadedPicAdapter uploadedPicAdapter;
    /**
     * The same list instance is given to uploadedPicAdapter, so adding or removing here and then
     * calling notifyDataSetChanged is what updates the photo strip; the field is final so that
     * shared reference cannot be replaced.
     */
    public final List<OrderImage> orderImages = new ArrayList<>();

    /**
     * Generated once per activity instance and sent with each image upload and with submit(); a
     * recreated activity gets a new value.
     */
    public final String sessionId = UUID.randomUUID().toString();

    public EditText cjCpEdit;
    public LinearLayout layoutFull;
    public CellTitleBar ctb;

    /**
     * Department and warehouse ids and names are set by the pickers for requests 9 and 10 and
     * reset to null when a picker returns no name; onClick sends "" in place of a null id.
     */
    public String deptId;
    public String deptName;
    public String storeId;
    public String storeName;
    /**
     * Style id chosen in the style picker (request 7); cleared again when the colour picker
     * returns no colour or is cancelled.
     */
    public String styleId;

    /**
     * displayName holds the style name, while selectedId and selectedName hold the colour;
     * styleView shows the style and colour joined, and selectedId is what submit() sends for the
     * colour.
     */
    public String displayName;
    public String selectedId;
    public String selectedName;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.page_instore;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        ctb = findViewById(R.id.ctb);
        deptView = findViewById(R.id.tvDept);
        imageButton = findViewById(R.id.btnImage);
        cjCpEdit = findViewById(R.id.etCJCp);
        xsCpEdit = findViewById(R.id.etXsCp);
        clothCpEdit = findViewById(R.id.etClothCp);
        othersCpEdit = findViewById(R.id.etOthersCp);
        cutNoEdit = findViewById(R.id.etCutNo);
        styleView = findViewById(R.id.tvStyle);
        storeView = findViewById(R.id.tvStore);
        danhaoView = findViewById(R.id.tvDanhao);
        taskNoEdit = findViewById(R.id.etTaskNo);
        peimaButton = findViewById(R.id.btnPeima);
        remarkEdit = findViewById(R.id.etRemark);
        closeButton = findViewById(R.id.btnClose);
        deadLineView = findViewById(R.id.tvDeadLine);
        clientNoEdit = findViewById(R.id.etClientNo);
        quantityEdit = findViewById(R.id.etQuantity);//数量
        layoutFull = findViewById(R.id.layout_full);
        makerDanButton = findViewById(R.id.btnMakerDan);
        peimaRecycler = findViewById(R.id.rcvPeima);
        picRecycler = findViewById(R.id.rcv);

        // Routes clicks on these eight views to onClick below; views not listed, such as the edit
        // texts, get no click handling from this page.
        setOnclick(R.id.btnClose, R.id.btnMakerDan, R.id.tvDept, R.id.tvStore, R.id.tvStyle, R.id.btnPeima, R.id.tvDeadLine, R.id.btnImage);

        // Starts empty; onActivityResult case 15 fills it through layoutItems with the sizes the
        // picker returns.
        peimaAdapter = new NewPeimaAdapterForInStore(new ArrayList<>());
        peimaRecycler.setAdapter(peimaAdapter);
        peimaRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The picker starts at the current time, allows year-month-day selection over a span of
        // 365 × ONE_DAY_MILLIS, and receives deadLineView. The dialog is built once and reused by
        // each tap, and submit() reads the deadline from that view's text.
        long now = DateUtils2.now();
        deadlineDialog = DateUtils2.createPicker(now, deadLineView, Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        uploadedPicAdapter = new ShowUploadedPicAdapter(orderImages);
        picRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picRecycler.setAdapter(uploadedPicAdapter);
        uploadedPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a preview of every uploaded image URL at the tapped position with deletion
                // enabled; the deleted URLs come back in onActivityResult under request code
                // 36656.
                ArrayList<String> array = OrderImage.get(orderImages);
                PhotoPreview.builder()
                        .setPhotos(array)
                        .setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start(InStoreImplPage.this, 36656);
            }
        });
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK and RESULT_CANCELED are acted on; any other result code leaves the form
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Style picker result. When the result already includes a colour, style and colour
                // are both stored, and the view shows them joined by DataUtil's default separator.
                case 7:
                    String styleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.displayName = styleName;
                    styleView.setText(styleName);
                    boolean isContainsColor = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);

                    if (isContainsColor) {
                        String colorName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        this.selectedId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        this.selectedName = colorName;
                        styleView.setText(DataUtil.concatWithDefaultSeparator(displayName, colorName));
                        return;
                    }
                    // Without a colour in the result, the previous colour is reset first so that
                    // it does not stay paired with a different style. Then, if a style id came
                    // back, a second picker is opened whose answer arrives as request code 8.
                    selectedId = StringFogRuntime.b(new byte[]{});
                    selectedName = "";
                    if (!TextUtils.isEmpty(styleId)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), selectedId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(InStoreImplPage.this, 8);
                    }
                    return;
                // Colour picker result. An empty colour name also clears the style, so the view
                // ends up blank rather than showing a style without a colour; otherwise it shows
                // the kept style name joined with the new colour.
                case 8:
                    String colorName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    selectedId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    selectedName = colorName;

                    if (TextUtils.isEmpty(selectedName)) {
                        this.styleId = StringFogRuntime.b(new byte[]{});
                        this.displayName = "";
                    }
                    styleView.setText(DataUtil.concatWithDefaultSeparator(this.displayName, selectedName));
                    return;
                // Department picker result. A non-empty name sets the view text, id and name
                // together; an empty one resets all three, so the next picker call passes "" as
                // the current id.
                case 9:
                    String focusName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String focusDeptId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                    if (!TextUtils.isEmpty(focusName)) {
                        deptView.setText(focusName);
                        deptId = focusDeptId;
                        deptName = focusName;
                    } else {
                        deptView.setText("");
                        deptId = null;
                        deptName = null;
                    }
                    break;
                // Warehouse picker result, handled the same way as the department: id, name and
                // view text are set together or cleared together.
                case 10:
                    String focusName2 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String focusStoreId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                    if (!TextUtils.isEmpty(focusName2)) {
                        storeView.setText(focusName2);
                        storeId = focusStoreId;
                        storeName = focusName2;
                    } else {
                        storeView.setText("");
                        storeId = null;
                        storeName = null;
                    }
                    break;
                // Size picker result, returned as a serialized list and parsed with ARouter's
                // SerializationService. An empty string leaves the previous sizes untouched, while
                // an unparsable one becomes an empty list and clears them.
                case 15:
                    if (data != null) {
                        SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
                        String sizeListString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        if (!TextUtils.isEmpty(sizeListString)) {
                            ArrayList<StringIdTag> list = service.parseObject(sizeListString, new TypeWrapper<ArrayList<StringIdTag>>() {
                            }.getType());

                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // The contents are replaced rather than merged, so sizes dropped in
                            // the picker disappear here too; the recycler is hidden when nothing
                            // remains.
                            sizeListShown.clear();
                            sizeListShown.addAll(list);
                            peimaRecycler.setVisibility(DataUtil.isListEmpty(sizeListShown) ? View.GONE : View.VISIBLE);

                            // Sums the per-size quantities. An entry counts only when its id is
                            // non-empty and its quantity text is non-empty, numeric and not equal
                            // to one fixed excluded value. For example, quantities "3", "5" and ""
                            // give 8.
                            int quantity = 0;
                            for (StringIdTag entity : sizeListShown) {
                                String idText = entity.idString;
                                String nameText = entity.otherList.get(StringFogRuntime.b(new byte[]{}));
                                String originText = entity.otherList.get(StringFogRuntime.b(new byte[]{}));
                                String quantityText = entity.otherList.get(StringFogRuntime.b(new byte[]{}));

                                if (!TextUtils.isEmpty(idText)
                                        && !TextUtils.isEmpty(quantityText)
                                        && !TextUtils.equals(quantityText, StringFogRuntime.b(new byte[]{}))) {
                                    if (StringIdTag.isNumeric(quantityText)) {
                                        quantity += Integer.parseInt(quantityText);
                                    }
                                }
                            }
                            // A total of 0 is written as empty text so the field shows its hint
                            // instead of "0".
                            quantityEdit.setText(quantity == 0 ? "" : String.valueOf(quantity));
                            peimaAdapter.layoutItems(sizeListShown);
                            peimaAdapter.notifyDataSetChanged();
                        }
                    }
                    return;
                // The preview screen returns the URLs the user deleted, which are removed on the
                // server and then locally by deleteImages.
                case 36656:
                    if (data != null) {
                        ArrayList<String> deletedImages = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                        deleteImages(deletedImages);
                    }
                    break;
            }
        } else if (RESULT_CANCELED == resultCode) {
            switch (requestCode) {
                // Cancelling the colour picker that case 7 opened clears the style as well, so a
                // style is never kept without a colour decision.
                case 8:
                    selectedName = selectedId = "";
                    styleId = "";
                    displayName = "";
                    styleView.setText("");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnClose://关闭
                // Closes without saving and reports RESULT_CANCELED to the caller.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btnPeima:
                // Passes the button text and the current size list so the picker can show the
                // existing selection; the result comes back as request code 15.
                ARouter.getInstance().
                        build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), peimaButton.getText().toString().trim())
                        .withObject(StringFogRuntime.b(new byte[]{}), sizeListShown)
                        .navigation(this, 15);
                break;
            case R.id.tvDeadLine:
                deadlineDialog.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
            case R.id.tvDept:
                // Passes the current department id ("" if none) and the view's hint text, along
                // with fixed options; the answer is handled in onActivityResult case 9.
                ARouter.getInstance().
                        build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), null != deptId ? deptId : "")
                        .withString(StringFogRuntime.b(new byte[]{}), deptView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 9);
                break;
            case R.id.tvStore:
                // Same picker call as for the department, but with the warehouse id and hint; the
                // answer is handled in case 10.
                ARouter.getInstance().
                        build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), null != storeId ? storeId : "")
                        .withString(StringFogRuntime.b(new byte[]{}), storeView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 10);
                break;
            case R.id.tvStyle:
                // Style picker, given the current styleId; its result is handled in case 7, which
                // may chain to the colour picker.
                ARouter.getInstance().
                        build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 7);
                break;
            case R.id.btnMakerDan:
                // Returns the hint text of the first empty view among these seven, checked in this
                // order, and that text is shown as the message. The quantity, product-count and
                // remark fields are not part of this check.
                String hintVieString = DataUtil.findFirstEmptyHintView(cutNoEdit, taskNoEdit,
                        styleView, deadLineView, deptView, storeView, clientNoEdit);
                if (!TextUtils.isEmpty(hintVieString)) {
                    showMessage(hintVieString);
                    return;
                }
                // At least one size must be chosen before the confirmation dialog appears.
                if (DataUtil.isListEmpty(sizeListShown)) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                // Asks for confirmation: the first action only dismisses, and only the second
                // action calls submit().
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}))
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
                                submit();
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                break;
            case R.id.btnImage:
                // An empty pick is ignored; otherwise the chosen images go straight to
                // uploadImages without further confirmation.
                PermissionRequestHelper.pickImagesWithPermission(this,
                        5,
                        new PermissionRequestHelper.PickerCallback() {
                            @Override
                            public void onImagesPicked(ArrayList<ImageInfo> images) {
                                if (DataUtil.isListEmpty(images)) {
                                    return;
                                }
                                uploadImages(images);
                            }
                        });
                break;
        }
    }

    /**
     * Builds the size string from each entry's id, name, origin and quantity joined by one
     * separator. Entries are joined by another separator that is added only between entries, never
     * after the last. For two entries the layout is id1·name1·origin1·qty1 |
     * id2·name2·origin2·qty2. A missing otherList value is appended by StringBuffer as the text
     * "null".
     */
    private void submit() {
        StringBuffer peimaBuffer = new StringBuffer();
        if (!DataUtil.isListEmpty(sizeListShown)) {
            for (int i = 0; i < sizeListShown.size(); i++) {
                StringIdTag entity = sizeListShown.get(i);
                String idText = entity.idString;
                String nameText = entity.otherList.get(StringFogRuntime.b(new byte[]{}));
                String originText = entity.otherList.get(StringFogRuntime.b(new byte[]{}));
                String quantityText = entity.otherList.get(StringFogRuntime.b(new byte[]{}));

                peimaBuffer.append(idText);
                peimaBuffer.append(StringFogRuntime.b(new byte[]{}));
                peimaBuffer.append(nameText);
                peimaBuffer.append(StringFogRuntime.b(new byte[]{}));
                peimaBuffer.append(originText);
                peimaBuffer.append(StringFogRuntime.b(new byte[]{}));
                peimaBuffer.append(quantityText);
                if (i != sizeListShown.size() - 1) {
                    peimaBuffer.append(StringFogRuntime.b(new byte[]{}));
                }
            }
        }

        // The quantity sent is recomputed from sizeListShown by the same rule as case 15, so a
        // value the user typed into quantityEdit by hand is not what the server receives.
        int quantity = 0;
        for (StringIdTag entity : sizeListShown) {
            String idText = entity.idString;
            String nameText = entity.otherList.get(StringFogRuntime.b(new byte[]{}));
            String originText = entity.otherList.get(StringFogRuntime.b(new byte[]{}));
            String quantityText = entity.otherList.get(StringFogRuntime.b(new byte[]{}));

            if (!TextUtils.isEmpty(idText)
                    && !TextUtils.isEmpty(quantityText)
                    && !TextUtils.equals(quantityText, StringFogRuntime.b(new byte[]{}))) {
                if (StringIdTag.isNumeric(quantityText)) {
                    quantity += Integer.parseInt(quantityText);
                }
            }
        }

        // Blank product-count fields are sent as a fixed default string, while a blank remark is
        // sent as "".
        String cjCpString = cjCpEdit.getText().toString().trim();
        String xsCpString = xsCpEdit.getText().toString().trim();
        String clothString = clothCpEdit.getText().toString().trim();
        String otherString = othersCpEdit.getText().toString().trim();
        String remarkString = remarkEdit.getText().toString().trim();

        // Sends the text fields, the picker ids (which may be null or "" after a clear),
        // sessionId, the joined size string and the computed total in a single request bound to
        // this page's lifecycle.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNoEdit.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), cutNoEdit.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), clientNoEdit.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), styleId)
                .putBody(StringFogRuntime.b(new byte[]{}), selectedId)
                .putBody(StringFogRuntime.b(new byte[]{}), deadLineView.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), storeId)
                .putBody(StringFogRuntime.b(new byte[]{}), deptId)
                .putBody(StringFogRuntime.b(new byte[]{}), sessionId)
                .putBody(StringFogRuntime.b(new byte[]{}), peimaBuffer.toString())
                .putBody(StringFogRuntime.b(new byte[]{}), quantity)
                .putBody(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(cjCpString) ? StringFogRuntime.b(new byte[]{}) : String.valueOf(cjCpString))
                .putBody(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(xsCpString) ? StringFogRuntime.b(new byte[]{}) : String.valueOf(xsCpString))
                .putBody(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(clothString) ? StringFogRuntime.b(new byte[]{}) : String.valueOf(clothString))
                .putBody(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(otherString) ? StringFogRuntime.b(new byte[]{}) : String.valueOf(otherString))
                .putBody(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(remarkString) ? "" : String.valueOf(remarkString))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {
                        // The server message is always shown. Only a successful result returns
                        // RESULT_OK and closes the page; on failure the form stays filled so the
                        // user can retry.
                        showMessage(result.msg);
                        if (result.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable shows nothing; otherwise its message is shown.
                        if (null != e)
                            showMessage(e.getMessage());
                    }
                }).requestWithDialogOption(true);
    }

    //删除已上传的图片
    private void deleteImages(ArrayList<String> deletedImages) {
        // Matches each local image's fullUrl against the deleted URLs and collects both its id and
        // the object itself. Every image whose URL appears in the list is taken, including
        // duplicates with the same URL.
        if (DataUtil.isListEmpty(deletedImages)) {
            return;
        }

        ArrayList<Integer> idList = new ArrayList<>();
        ArrayList<OrderImage> orderImagesList = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage image = orderImages.get(i);
            String bigImageUrl = image.fullUrl();
            if (deletedImages.contains(bigImageUrl)) {
                idList.add(image.id);
                orderImagesList.add(image);
            }
        }

        // The id list is serialised to JSON and passed through clsCryptographic.StringToHex before
        // being sent. The images are removed from orderImages only after a successful reply, so on
        // failure they stay visible.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(idList)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            orderImages.removeAll(orderImagesList);
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != e)
                            showMessage(e.getMessage());
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * Gives each image without a uuid a random UUID plus a fixed suffix; the uuid is sent with
     * that image's upload.
     */
    private void uploadImages(ArrayList<ImageInfo> allImages) {
        for (int i = 0; i < allImages.size(); i++) {
            ImageInfo imageInfo = allImages.get(i);
            if (TextUtils.isEmpty(imageInfo.uuid))
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
        }

        // The loading indicator is keyed by a flag from RequestInfo.appendTimestamp, so
        // dismissLoading closes this upload's indicator and no other.
        String flag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), flag);

        GsonParser gson = new GsonParser();
        // fromIterable with map processes the images one after another on a single I/O thread.
        // Each image is compressed, Base64-encoded and posted with a synchronous request before
        // the next one starts.
        Observable.fromIterable(allImages)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(final ImageInfo imageInfo) throws Exception {
                        String fileString = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                        //上传图片
                        String data = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), sessionId)
                                .putBody(StringFogRuntime.b(new byte[]{}), fileString)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(InStoreImplPage.this)
                                .executeSync();

                        // Logs the session and image uuid pair for each upload attempt.
                        Logger.logInfo(StringFogRuntime.b(new byte[]{}), InStoreImplPage.this.sessionId + StringFogRuntime.b(new byte[]{}) + imageInfo.uuid);
                        final BsResult<UploadedImage> result = (BsResult<UploadedImage>) gson.fromJson(data,
                                new TypeToken<BsResult<UploadedImage>>() {
                                }.getType());

                        // An unparsable reply becomes an empty BsResult, so that image is skipped
                        // and the remaining images continue uploading.
                        if (result == null) {
                            return new BsResult<UploadedImage>();
                        }

                        // List and adapter changes are posted to the UI thread, and each
                        // successful upload is added as soon as it finishes, so the photo strip
                        // grows while later images are still uploading.
                        InStoreImplPage.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    orderImages.add(result.val.toOrderImage());
                                    uploadedPicAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        // Every image's result is collected by toList, and only after all of them
                        // finish does the main-thread consumer dismiss the loading indicator.
                        return result;
                    }
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> result) throws Exception {
                        dismissLoading(flag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // An exception from any image ends the whole stream. Images not yet
                        // processed are not uploaded, while those already added to orderImages
                        // stay in the strip.
                        dismissLoading(flag);
                        showMessage(e.getMessage());
                    }
                });
    }
}
