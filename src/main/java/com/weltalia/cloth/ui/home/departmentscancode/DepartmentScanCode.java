/*
 * Looks up a production task by a typed or scanned code, shows its order details and the
 * departments returned for it, and lets the user edit and submit one department's dates,
 * quantities, remark and photos. bindViews wires the views and adapters; a query click or a scan
 * result calls loadInfo, whose response flows into fillScanData and then selectDepartment, which
 * fills the editable area from the chosen DepartmentListBean. Confirming a submit sends that
 * department's fields with the task number and reloads on success. Picked photos are uploaded one
 * after another on an IO thread and appended to orderImages; photos returned from the preview are
 * deleted on the server before being dropped locally.
 */
package com.weltalia.cloth.ui.home.departmentscancode;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.DepartmentListBean;
import com.weltalia.cloth.entity.DepartmentScanCodeData;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.listener.impl.MustAndOnlyAllowSingleClick;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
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

import me.dm7.barcodescanner.zxing.sample.CustomViewFinderScannerActivity;
import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/departmentscancode/")
public class DepartmentScanCode extends ArouterActivity implements TextWatcher {
    /**
     * Photos of the selected department, shared by picAdapter, get, uploadPictures and
     * deletePictures; selectDepartment replaces its contents whenever a department is shown.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    /**
     * Generated once per activity instance and sent with every submit and every picture upload, so
     * all of them carry the same id for the life of this screen.
     */
    public final String requestId = java.util.UUID.randomUUID().toString();
    public LinearLayout subAreaLayout;
    public CellTitleBar titleBar;
    public Button queryButton;
    public EditText queryEdit;
    public TextView startDateView;
    public TextView endDateView;
    public EditText startQuantityEdit;
    public EditText endQuantityEdit;
    public EditText remarkEdit;
    public Button scanButton;
    public Button sureButton;
    public Button closeButton;
    public RecyclerView deptRecycler;
    /**
     * Backing list of deptAdapter; it is cleared and refilled in place so the adapter keeps the
     * same list reference.
     */
    public List<DepartmentListBean> departmentList = new ArrayList<>();
    public BaseQuickAdapter<DepartmentListBean, BaseViewHolder> deptAdapter;
    /**
     * Position of the last tapped department, kept across reloads so fillScanData can reselect the
     * same department after a submit; a new query resets it to 0.
     */
    public int selectedIndex = 0;
    /**
     * Used only to debounce the end-quantity watcher in afterTextChanged.
     */
    public Handler handler;
    /**
     * Last successful query result; its taskNo is sent on submit. loadInfo sets it to null until
     * the next response arrives.
     */
    public DepartmentScanCodeData scanCodeData;
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    /**
     * Department whose fields are shown in the editable area; the submit button does nothing while
     * this is null.
     */
    public DepartmentListBean selectedDept;
    public TextView deptNameView;
    public LinearLayout rootLayout;
    public LinearLayout contentLayout;
    public TextView clientNameView;
    public TextView taskNoView;
    public TextView styleNoView;
    public TextView orderQtyView;
    public TextView classView;
    public TextView deliveryDateView;
    public RecyclerView picRecycler;
    public TextView picView;
    public ShowUploadedPicAdapter picAdapter;
    public LinearLayout operateLayout;
    public LinearLayout queryLayout;

    @Override
    public void bindViews(@Nullable Bundle savedInstanceState) {
        queryEdit = findViewById(R.id.et);
        titleBar = findViewById(R.id.ctb);
        clientNameView = findViewById(R.id.tv1);
        taskNoView = findViewById(R.id.tv2);
        styleNoView = findViewById(R.id.tv3);
        orderQtyView = findViewById(R.id.tv4);
        classView = findViewById(R.id.tv5);
        deliveryDateView = findViewById(R.id.tv6);
        subAreaLayout = findViewById(R.id.llSubArea);
        rootLayout = findViewById(R.id.llroot);
        queryLayout = findViewById(R.id.llQuery);
        deptRecycler = findViewById(R.id.rcvDept);
        sureButton = findViewById(R.id.btnSure);
        scanButton = findViewById(R.id.btn_scan);
        picView = findViewById(R.id.btnPic);
        remarkEdit = findViewById(R.id.etRemark);
        closeButton = findViewById(R.id.btnClose);
        queryButton = findViewById(R.id.btn_query);
        contentLayout = findViewById(R.id.llContent);
        endDateView = findViewById(R.id.tvDateEnd);
        operateLayout = findViewById(R.id.llOperate);
        startDateView = findViewById(R.id.tvDateStart);
        deptNameView = findViewById(R.id.tvSelectDept);
        endQuantityEdit = findViewById(R.id.etQuantityEnd);
        startQuantityEdit = findViewById(R.id.etQuantityStart);
        picRecycler = findViewById(R.id.rcvImg);
        // This activity handles clicks for all these ids; onClick dispatches on the view id.
        setOnclick(new int[]{R.id.btnClose, R.id.btnSure, R.id.btn_scan, R.id.btn_query, R.id.tvDateStart, R.id.tvDateEnd, R.id.btnPic});
        // Details stay hidden until a query succeeds and fillScanData shows them.
        contentLayout.setVisibility(View.GONE);
        findViewById(R.id.llStart).setVisibility(View.GONE);
        handler = new Handler();
        // Each cell is 40dp high with 2dp padding; a selected bean is drawn with a green
        // background and red text, others white with black text.
        deptAdapter = new BaseQuickAdapter<DepartmentListBean, BaseViewHolder>(R.layout.item_text, departmentList) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, DepartmentListBean item) {
                LinearLayout top = helper.getView(R.id.llTop);
                top.getLayoutParams().height = DeviceUtil.dpToPx(40.0F);
                TextView nameView = helper.getView(R.id.tv2);
                nameView.setText(item.deptName);
                int pixel = DeviceUtil.dpToPx(2.0F);
                top.setPadding(pixel, pixel, pixel, pixel);
                nameView.setBackgroundDrawable(ViewUtil.createSolidDrawable(item.isSelected() ? CC.btnGreenNormal : CC.seWhite));
                nameView.setTextColor(item.isSelected() ? CC.red : CC.black);
            }
        };
        deptRecycler.setAdapter(deptAdapter);
        // Departments are laid out in four columns.
        deptRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        // On a tap the position is remembered so a later reload can reselect the same department,
        // then its fields are shown.
        deptRecycler.addOnItemTouchListener(new MustAndOnlyAllowSingleClick<>(new MustAndOnlyAllowSingleClick.OnClickCallBack<DepartmentListBean>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, DepartmentListBean item) {
                selectedIndex = position;
                selectDepartment(item);
            }
        }));
        // Both pickers start at the current time and are given their date view; the last argument
        // is 365 days expressed in milliseconds.
        startDatePicker = DateUtils2.createPicker(DateUtils2.now(), startDateView, Type.ALL, Type.ALL, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        endDatePicker = DateUtils2.createPicker(DateUtils2.now(), endDateView, Type.ALL, Type.ALL, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        picRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picRecycler.setAdapter(picAdapter);
        // Tapping a thumbnail opens a preview of every photo starting at that position; the list
        // returned under request code 36656 is handed to deletePictures as the photos to remove.
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> pics = get(orderImages);
                PhotoPreview.builder().setPhotos(pics)
                        .setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start(DepartmentScanCode.this, 36656);
            }
        });
    }


    /**
     * 获取所有图片地址
     */
    public ArrayList<String> get(ArrayList<OrderImage> list) {
        // Maps each image to its full URL in list order, so an index here matches the adapter
        // position passed as the preview's current item.
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            data.add(list.get(i).fullUrl());
        }
        return data;
    }

    @Override
    public int setRootView() {
        return R.layout.pg_departmentscan;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        // Activity results are handled here in onActivityResult rather than forwarded to
        // fragments.
        return false;
    }

    @Override
    public String getPageName() {
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // The title bar is used as the position of the return control.
        return titleBar;
    }

    public void loadInfo() {
        // Clearing the old result and hiding both areas first means a failed request leaves no
        // stale task or department on screen.
        scanCodeData = null;
        selectedDept = null;
        contentLayout.setVisibility(View.GONE);
        subAreaLayout.setVisibility(View.GONE);
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), queryEdit.getText().toString().trim())
                .setType(new TypeToken<BsResult<DepartmentScanCodeData>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<DepartmentScanCodeData>>() {
                    @Override
                    public void onResult(BsResult<DepartmentScanCodeData> obj) {
                        // On success the result is stored and rendered; otherwise the server
                        // message is shown and the areas stay hidden.
                        if (obj.success()) {
                            scanCodeData = obj.val;
                            fillScanData(scanCodeData);
                        } else {
                            showMessage(obj.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null error is ignored without a message.
                        if (e != null) {
                            showMessage(e.getMessage());
                        }
                    }
                })
                .requestWithDialog();
    }

    public final void fillScanData(DepartmentScanCodeData val) {
        contentLayout.setVisibility(View.VISIBLE);
        clientNameView.setText(val.clientName);
        taskNoView.setText(val.taskNo);
        styleNoView.setText(val.styleNo);
        // Concatenating with an empty string turns the value into text whatever its type.
        orderQtyView.setText("" + val.orderQty);
        // Big class and sub class names are joined into one label.
        classView.setText(DataUtil.concatWithEmptySeparator(val.bigClassName, val.subClassName));
        deliveryDateView.setText(val.deliveryDate);
        // Each detail row is made visible with a white background and a 2:1 width split between
        // its two views.
        setWeight(new View[]{clientNameView, taskNoView}, new int[]{2, 1});
        setWeight(new View[]{styleNoView, orderQtyView}, new int[]{2, 1});
        setWeight(new View[]{classView, deliveryDateView}, new int[]{2, 1});
        // The previous department list is always discarded, even when the new response has no
        // departments.
        departmentList.clear();
        if (!DataUtil.isListEmpty(val.departmentList)) {
            departmentList.addAll(val.departmentList);
            deptAdapter.notifyDataSetChanged();
            // 记住的下标超出范围时选中第一个部门
            int index = 0;
            // The remembered index is kept only while it is in range; for example, selectedIndex 3
            // with a new list of 2 departments falls back to 0.
            if (selectedIndex < departmentList.size()) {
                index = selectedIndex;
            }
            // The same bean objects were added to departmentList, so marking it here makes convert
            // draw it as selected.
            val.departmentList.get(index).setSelected(true);
            subAreaLayout.setVisibility(View.GONE);
            selectDepartment(val.departmentList.get(index));
        }
    }

    public final void selectDepartment(DepartmentListBean item) {
        // The watcher is removed before the end quantity is filled and re-added after, so setting
        // it from the bean does not start the debounce that copies into the start quantity.
        endQuantityEdit.removeTextChangedListener(this);
        selectedDept = item;
        subAreaLayout.setVisibility(View.VISIBLE);
        // The label shows the department name, followed by the user name only when one is present.
        deptNameView.setText(StringFogRuntime.b(new byte[]{}) + item.deptName +
                (TextUtils.isEmpty(item.userName) ? "" : (StringFogRuntime.b(new byte[]{}) + item.userName + StringFogRuntime.b(new byte[]{}))));
        // An empty start or end time defaults to the current date and time, so both date fields
        // are never blank when shown.
        startDateView.setText(TextUtils.isEmpty(item.startTime) ? DateUtils2.formatDate(DateUtils2.now(), Type.ALL) : item.startTime);
        endDateView.setText(TextUtils.isEmpty(item.endTime) ? DateUtils2.formatDate(DateUtils2.now(), Type.ALL) : item.endTime);
        // A quantity of 0 is shown as an empty field, so zero and unset look the same to the user.
        startQuantityEdit.setText(item.startQty == 0 ? "" : (item.startQty + ""));
        endQuantityEdit.setText(item.endQty == 0 ? "" : (item.endQty + ""));
        endQuantityEdit.addTextChangedListener(this);
        remarkEdit.setText(TextUtils.isEmpty(item.remarks) ? "" : item.remarks);
        // When changes are not allowed, every input and the picture button are disabled and the
        // operate area holding the submit controls is hidden.
        boolean allowChange = item.allowChange;
        startDateView.setEnabled(allowChange);
        endDateView.setEnabled(allowChange);
        startQuantityEdit.setEnabled(allowChange);
        endQuantityEdit.setEnabled(allowChange);
        remarkEdit.setEnabled(allowChange);
        picView.setEnabled(allowChange);
        operateLayout.setVisibility(allowChange ? View.VISIBLE : View.GONE);
        // Photos are replaced with the department's uploaded images converted to OrderImage; no
        // images leaves the list empty.
        orderImages.clear();
        if (!DataUtil.isListEmpty(item.images)) {
            for (UploadedImage image : item.images) {
                orderImages.add(image.toOrderImage());
            }
        }
        picAdapter.notifyDataSetChanged();
    }

    /**
     * The two arrays are walked in parallel, so weight needs at least as many entries as views.
     */
    public void setWeight(View[] views, int[] weight) {
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            int w = weight[i];
            v.setVisibility(View.VISIBLE);
            // The cast requires each view to sit in a LinearLayout; the weight is applied only
            // when layout params exist.
            LinearLayout.LayoutParams pms = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (pms != null) {
                pms.weight = w;
                v.setLayoutParams(pms);
            }
            v.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                // The helper returns a message for the first empty field among those given; a
                // non-empty result stops the query.
                String result = DataUtil.findFirstEmptyHintView(new TextView[]{queryEdit});
                if (!TextUtils.isEmpty(result)) {
                    showMessage(result);
                    return;
                }
                // A new query starts from the first department instead of the remembered one.
                selectedIndex = 0;
                loadInfo();
                break;
            case R.id.tvDateStart:
                startDatePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
            case R.id.tvDateEnd:
                endDatePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
            case R.id.btn_scan:
                Intent intent = new Intent(this, CustomViewFinderScannerActivity.class);
                // The scanner result comes back under request code 11 and is handled in
                // onActivityResult.
                startActivityForResult(intent, 11);
                break;
            case R.id.btnClose:
                // Closing reports a cancelled result to the caller.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btnPic:
                PermissionRequestHelper.pickImagesWithPermission(this,
                        5,
                        new PermissionRequestHelper.PickerCallback() {
                            @Override
                            public void onImagesPicked(ArrayList<ImageInfo> newSelected) {
                                // An empty selection from the picker starts no upload.
                                if (DataUtil.isListEmpty(newSelected)) {
                                    return;
                                }
                                uploadPictures(newSelected);
                            }
                        });
                break;
            case R.id.btnSure:
                // Nothing can be submitted before a query has selected a department.
                if (selectedDept == null) {
                    break;
                }
                // Both dates must be filled before the confirmation dialog opens.
                String rr = DataUtil.findFirstEmptyHintView(new TextView[]{startDateView, endDateView});
                if (!TextUtils.isEmpty(rr)) {
                    showMessage(rr);
                    break;
                }
                // The message names the selected department; the first action only dismisses, the
                // second sends the submit.
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.sumbit_confirm)
                        .setMessage(StringFogRuntime.b(new byte[]{}) + selectedDept.deptName + StringFogRuntime.b(new byte[]{}))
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
                                // Empty quantity fields are replaced by a fixed fallback value
                                // instead of being sent blank.
                                String ssq = startQuantityEdit.getText().toString().trim();
                                String eeq = endQuantityEdit.getText().toString().trim();
                                // The body carries the task number, department code, start date
                                // and quantity, end date and quantity, remark and requestId.
                                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(DepartmentScanCode.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), scanCodeData.taskNo)
                                        .putBody(StringFogRuntime.b(new byte[]{}), selectedDept.deptCode)
                                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString().trim())
                                        .putBody(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(ssq) ? StringFogRuntime.b(new byte[]{}) : ssq)
                                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString().trim())
                                        .putBody(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(eeq) ? StringFogRuntime.b(new byte[]{}) : eeq)
                                        .putBody(StringFogRuntime.b(new byte[]{}), remarkEdit.getText().toString().trim())
                                        .putBody(StringFogRuntime.b(new byte[]{}), requestId)
                                        .setType(new TypeToken<BsResult>() {
                                        }.getType())
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult obj) {
                                                // The server message is shown in either case; on
                                                // success loadInfo reloads, and because
                                                // selectedIndex is kept the same department is
                                                // selected again.
                                                showMessage(obj.msg);
                                                if (obj.success()) {
                                                    //刷新列表
                                                    loadInfo();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                if (e != null) {
                                                    showMessage(e.getMessage());
                                                }
                                            }
                                        })
                                        .requestWithDialog();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
                break;
        }
    }

    public final void uploadPictures(ArrayList<ImageInfo> newSelected) {
        // Images without an id get a random UUID plus a fixed suffix, so each upload carries a
        // client-side id; existing ids are kept.
        for (int i = 0; i < newSelected.size(); i++) {
            ImageInfo image = newSelected.get(i);
            if (TextUtils.isEmpty(image.uuid)) {
                String uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
                image.uuid = uuid;
            }
        }
        // A timestamped dialog id lets dismissLoading close exactly this loading dialog.
        final String picDialogId = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), picDialogId);
        final GsonParser parser = new GsonParser();
        // map runs on the IO thread for each image in order: compress, encode to Base64, send
        // synchronously, then parse the JSON reply.
        Observable.fromIterable(newSelected)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(final ImageInfo image) throws Exception {
                        //1.压缩图片
                        //2.文件转Base64
                        String newPath = ImgProcessUtil.compressImage(image.bigImageUrl);
                        String base64 = FileUtil.encodeFileToBase64(newPath);
                        String json = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), requestId)
                                .putBody(StringFogRuntime.b(new byte[]{}), base64)
                                .putBody(StringFogRuntime.b(new byte[]{}), image.uuid)
                                .putBody(StringFogRuntime.b(new byte[]{}), "")
                                .setLifecycleOwner(DepartmentScanCode.this)
                                .executeSync();
                        final BsResult<UploadedImage> result = (BsResult<UploadedImage>) parser.fromJson(json, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // An unparseable reply becomes an empty BsResult because RxJava 2 does not
                        // allow map to return null.
                        if (result == null) {
                            return new BsResult<>();
                        }
                        // The list and adapter are changed on the main thread, and each photo
                        // appears as soon as its own upload succeeds.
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
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> result) throws Exception {
                        dismissLoading(picDialogId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(picDialogId);
                        showMessage(e.getMessage());
                    }
                });
    }

    /**
     * 删除选中的图片
     */
    public final void deletePictures(ArrayList<String> photos) {
        // A null or empty list sends no delete request.
        if (DataUtil.isListEmpty(photos)) {
            return;
        }
        final ArrayList<Integer> ids = new ArrayList<>();
        final ArrayList<OrderImage> selectedImages = new ArrayList<>();
        // Images are matched by full URL; their server ids and the objects themselves are
        // collected for the request and the local removal.
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage image = orderImages.get(i);
            boolean selected = photos.contains(image.fullUrl());
            if (selected) {
                ids.add(image.id);
                selectedImages.add(image);
            }
        }
        //请求接口删除图片
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .setLifecycleOwner(DepartmentScanCode.this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        // Images are removed locally only after the server confirms, so a failed
                        // delete leaves the list unchanged.
                        if (result.success()) {
                            //删除成功在移除
                            orderImages.removeAll(selectedImages);
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            showMessage(e.getMessage());
                        }
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results reported as OK are handled; cancelled scans or previews change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                if (data == null) {
                    return;
                }
                // The details are hidden as soon as a scan returns, before the new query runs.
                contentLayout.setVisibility(View.GONE);
                String content = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty scan result shows a message and runs no query.
                if (TextUtils.isEmpty(content)) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                // The scanned text goes into the query box and the query button is clicked, so it
                // goes through the same empty check and selection reset as a manual query.
                queryEdit.setText(content);
                queryButton.performClick();
            }
            if (requestCode == 36656) {
                if (data == null) {
                    return;
                }
                // The returned photo URLs are passed to deletePictures, which matches them against
                // orderImages.
                ArrayList<String> photos = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                deletePictures(photos);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        // The end quantity text is read now and captured for the delayed check.
        final String text = s.toString().trim();
        int initialValue = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        // Each edit cancels any pending check, so only the last edit within 400ms takes effect.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String left = startQuantityEdit.getText().toString().trim();
                int v = TextUtils.isEmpty(left) ? 0 : Integer.parseInt(left);
                // The start quantity is filled only when the end quantity is non-zero and the
                // start is empty or zero; for example, typing 120 with an empty start sets the
                // start to 120 after 400ms, a start of 50 stays 50, and clearing the end changes
                // nothing.
                if (initialValue != 0 && v == 0) {
                    startQuantityEdit.setText(text);
                }
            }
        }, 400);
    }

    @Override
    public void onDestroy() {
        // Pending checks are removed so none runs against the views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }
}
