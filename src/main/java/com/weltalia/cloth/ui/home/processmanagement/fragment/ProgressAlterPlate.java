/*
 * Shows one production-step record for editing and sends the edits back to the server. The record
 * has four checkbox-gated steps, each with a time field, plus a rate value, a number value,
 * request and description texts, and a strip of uploaded images. refreshWithNewRequest stores the
 * record in danPlate and calls fillPlate to copy it into the views, so initViews and bindData must
 * already have run; fillPlate notifies the picAdapter that setupImageList creates. saveProgress
 * posts every field after a confirm dialog, uploadImages sends picked images on an IO thread, and
 * deleteImages removes previewed images. A successful save sets dataChanged, which picks the
 * result code the host activity gets when the close button finishes it.
 */
package com.weltalia.cloth.ui.home.processmanagement.fragment;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.ProgressDanPlate;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.inventorymanagement.listener.InventoryParentOperate;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

/**
 * Routed fragment; through SubpageInteractive the host pushes the record in with
 * refreshWithNewRequest instead of the fragment loading it itself.
 */
@Route(path = "/home/sub/processmanagement/list/plate")
public class ProgressAlterPlate extends BSFragment implements SubpageInteractive {

    /**
     * Injected by ARouter, then overwritten from the params map each time refreshWithNewRequest
     * runs.
     */
    @Autowired
    public String orderNo;

    /**
     * Injected by ARouter and only used after a successful save, where it is handed back to the
     * host's update call.
     */
    @Autowired
    public int position;

    /**
     * Every view field below is null until initViews runs, so nothing that touches them may be
     * called before it.
     */
    public LinearLayout rootLayout;
    /**
     * Each step pairs a checkbox with a time text; bindTimePicker uses the checkbox state to
     * decide whether the time can be picked and whether it is shown at all.
     */
    public UnClickCheckBoxNew fabricCheckBox;
    public TextView fabricTimeText;
    public UnClickCheckBoxNew shrinkCheckBox;
    public EditText shrinkRateEdit;
    public TextView shrinkTimeText;
    public UnClickCheckBoxNew patternCheckBox;
    public EditText patternNoEdit;
    public TextView patternTimeText;
    public UnClickCheckBoxNew markerCheckBox;
    public TextView markerTimeText;
    public TextView askText;
    public TextView descText;
    public LinearLayout imageLayout;
    public Button imageButton;
    public RecyclerView imageRecyclerView;
    public Button closeButton;
    public Button sureButton;

    /**
     * Record being edited; the checkbox listeners in fillPlate flip its flag fields in place, and
     * the upload and delete requests read its task number.
     */
    public ProgressDanPlate danPlate;
    /**
     * Backing list shared with picAdapter, which is built on this same instance, so it is cleared
     * and refilled rather than replaced; fillPlate, deleteImages and uploadImages all change it.
     */
    public final List<OrderImage> images = new ArrayList<>();
    public ShowUploadedPicAdapter picAdapter;

    /**
     * Starts as a random UUID and is replaced by the record's own value in fillPlate; the upload
     * and delete requests both send it.
     */
    public String plateGuid = UUID.randomUUID().toString();
    /**
     * Set only after a save succeeds; the close button reads it to choose between RESULT_OK and
     * RESULT_CANCELED.
     */
    public boolean dataChanged = false;


    /**
     * Supplies no extra value to the host; hasExtraValue below agrees by returning false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Pulls the order number and the record out of params by fixed keys; with no record it returns
     * before touching any view.
     */
    @Override
    public void refreshWithNewRequest(Map params, boolean flagLazyLoadRequired,
                                      Handler handler) {

        orderNo = (String) params.get(StringFogRuntime.b(new byte[]{}));
        danPlate = (ProgressDanPlate) params.get(StringFogRuntime.b(new byte[]{}));

        if (danPlate == null) {
            return;
        }
        // 视图尚未就绪时延迟填充
        if (hostContext == null && handler != null) {
            // Single retry after 300 ms; isAdded stops the fill if the fragment has been detached
            // in the meantime. With no handler the fill below runs at once even without a host
            // context.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        fillPlate(danPlate);
                    }
                }
            }, 300L);
            return;
        }
        fillPlate(danPlate);
    }


    /**
     * Caches every view and registers clicks for exactly the five ids that onViewClick switches
     * on.
     */
    @Override
    public void initViews(View view) {

        rootLayout = (LinearLayout) view.findViewById(R.id.layout_full);

        fabricCheckBox = (UnClickCheckBoxNew) view.findViewById(R.id.ucbPlateFabricFalg);
        fabricTimeText = (TextView) view.findViewById(R.id.tvPlateFabricTime);

        shrinkCheckBox = (UnClickCheckBoxNew) view.findViewById(R.id.ucbPlateShrinkFlag);
        shrinkRateEdit = (EditText) view.findViewById(R.id.etPlateShrinkRate);
        shrinkTimeText = (TextView) view.findViewById(R.id.tvPlateShrinkTime);

        patternCheckBox = (UnClickCheckBoxNew) view.findViewById(R.id.ucbPlatePatternFalg);
        patternNoEdit = (EditText) view.findViewById(R.id.etPlatePatternNo);
        patternTimeText = (TextView) view.findViewById(R.id.tvPlatePatternTime);

        markerCheckBox = (UnClickCheckBoxNew) view.findViewById(R.id.ucbPlateMarkerFalg);
        markerTimeText = (TextView) view.findViewById(R.id.tvPlateMarkerTimee);

        askText = (TextView) view.findViewById(R.id.etPlateAsk);
        descText = (TextView) view.findViewById(R.id.etPlateDesc);

        imageLayout = (LinearLayout) view.findViewById(R.id.llImage);
        imageButton = (Button) view.findViewById(R.id.btnImage);
        imageRecyclerView = (RecyclerView) view.findViewById(R.id.rcv);

        closeButton = (Button) view.findViewById(R.id.btnClose);
        sureButton = (Button) view.findViewById(R.id.btnSure);

        setClickListeners(view, new int[]{R.id.btnClose, R.id.btnSure,
                R.id.btnImage, R.id.etPlateAsk, R.id.etPlateDesc});

        // Tapping the blank root area hides the keyboard; the cast requires the host activity to
        // be an ArouterActivity.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ArouterActivity) getActivity()).hideKeyboard();
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the view is not attached here and root layout attributes
        // that need a parent are not applied.
        return inflater.inflate(R.layout.frg_progressalter_plate, null);
    }

    @Override
    public void bindData(View view) {
        // Only builds the image list; this must come before any fillPlate call, which notifies
        // picAdapter.
        setupImageList();
    }


    /**
     * Handles the two screens this fragment opens; any non-OK result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 要求/描述编辑页返回
        if (requestCode == 9) {
            // Request code 9 matches the navigation call in onViewClick; both texts are
            // overwritten together because the editor is sent both values whichever one was
            // tapped.
            String askStr = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            askText.setText(askStr);

            String descStr = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            descText.setText(descStr);

        // 图片预览页返回
        } else if (requestCode == 36656) {
            // Request code 36656 matches the PhotoPreview start in setupImageList; each returned
            // string is treated by deleteImages as a full image URL to remove.
            if (data != null) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                deleteImages(photos);
            }
        }
    }


    /**
     * Horizontal list over images; the adapter holds the same list instance, so later changes only
     * need a notify.
     */
    private void setupImageList() {
        picAdapter = new ShowUploadedPicAdapter(images);
        imageRecyclerView.setLayoutManager(
                new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false));
        imageRecyclerView.setAdapter(picAdapter);

        // 点击事件
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview opens at the tapped adapter position with its delete button shown,
                // and reports back through onActivityResult.
                ArrayList<String> imagePaths = OrderImage.get(images);

                PhotoPreview.builder().setPhotos(imagePaths)
                        .setCurrentItem(position).setShowDeleteButton(true).setPreviewOnly(true)
                        .start(getActivity(), 36656);
            }
        });
    }

    @Override
    public void onViewClick(View view) {

        switch (view.getId()) {

            case R.id.btnClose: {
                // RESULT_OK only if at least one save succeeded while this screen was open, so the
                // caller can tell whether to reload.
                getActivity().setResult(dataChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                getActivity().finish();
            }
            break;

            case R.id.btnSure: {
                // Nothing is saved without confirmation: the first action only dismisses, and the
                // second dismisses and then calls saveProgress.
                new QMUIDialog.MessageDialogBuilder(hostContext).setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}),
                                new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), 2,
                                new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        saveProgress();
                                    }
                                }).create(R.style.QMUI_Dialog).show();
            }
            break;

            case R.id.btnImage: {
                PermissionRequestHelper.pickImagesWithPermission(getActivity(), 5,
                        new PermissionRequestHelper.PickerCallback() {
                            @Override
                            public void onImagesPicked(ArrayList<ImageInfo> fileList) {

                                // An empty or null pick is dropped, so no loading dialog or upload
                                // starts.
                                if (DataUtil.isListEmpty(fileList)) {
                                    return;
                                }
                                uploadImages(fileList);
                            }
                        });
            }
            break;

            case R.id.etPlateAsk:
            case R.id.etPlateDesc: {

                // The shared-element transition starts from whichever text was tapped, but both
                // texts and their hints are sent, and the result returns with request code 9.
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        (view.getId() == R.id.etPlateAsk ? askText : descText),
                        (view.getId() == R.id.etPlateAsk ? StringFogRuntime.b(new byte[]{})
                                : StringFogRuntime.b(new byte[]{})));

                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), askText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), askText.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), descText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), descText.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withOptionsCompat(optionsCompat).navigation(getActivity(), 9);
            }
            break;
        }
    }

    /**
     * Copies the record into the views and wires the step checkboxes; the parameter shadows the
     * field, so listeners change the record passed in.
     */
    public final void fillPlate(ProgressDanPlate danPlate) {

        plateGuid = danPlate.plateGuid;

        // Rebuilt from scratch so a second fill does not duplicate images; a null or empty image
        // list leaves the strip empty.
        images.clear();
        if (!DataUtil.isListEmpty(danPlate.images)) {
            for (UploadedImage image : danPlate.images) {
                images.add(image.toOrderImage());
            }
        }
        picAdapter.notifyDataSetChanged();

        askText.setText(danPlate.plateAsk);
        descText.setText(danPlate.plateDesc);

        fabricCheckBox.setChecked(danPlate.plateFabricFlag == 1);
        // A tap toggles the record flag between 0 and 1, mirrors it on the box, then rebinds the
        // time. Example: flag 0 with no stored time, tap gives 1, the box is checked and the time
        // shows now; a second tap gives 0 and clears the text.
        fabricCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                danPlate.plateFabricFlag = (danPlate.plateFabricFlag == 1 ? 0 : 1);
                ((UnClickCheckBoxNew) v).setChecked(danPlate.plateFabricFlag == 1);
                // Rebinding passes the stored time, not the current text, so unchecking and
                // rechecking restores the stored time and drops a value picked in between.
                bindTimePicker(fabricTimeText, fabricCheckBox,
                        danPlate.plateFabricTime, StringFogRuntime.b(new byte[]{}));
            }
        });
        bindTimePicker(fabricTimeText, fabricCheckBox, danPlate.plateFabricTime, StringFogRuntime.b(new byte[]{}));

        // Rate and number texts are filled whatever the checkbox state; only the time texts are
        // gated.
        shrinkRateEdit.setText(danPlate.plateShrinkRate);
        shrinkCheckBox.setChecked(danPlate.plateShrinkFlag == 1);
        shrinkCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                danPlate.plateShrinkFlag = (danPlate.plateShrinkFlag == 1 ? 0 : 1);
                ((UnClickCheckBoxNew) v).setChecked(danPlate.plateShrinkFlag == 1);
                bindTimePicker(shrinkTimeText, shrinkCheckBox,
                        danPlate.plateShrinkTime, StringFogRuntime.b(new byte[]{}));
            }
        });
        bindTimePicker(shrinkTimeText, shrinkCheckBox, danPlate.plateShrinkTime, StringFogRuntime.b(new byte[]{}));

        patternNoEdit.setText(danPlate.platePatternNo);
        patternCheckBox.setChecked(danPlate.platePatternFlag == 1);
        patternCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                danPlate.platePatternFlag = (danPlate.platePatternFlag == 1 ? 0 : 1);
                ((UnClickCheckBoxNew) v).setChecked(danPlate.platePatternFlag == 1);
                bindTimePicker(patternTimeText, patternCheckBox,
                        danPlate.platePatternTime, StringFogRuntime.b(new byte[]{}));
            }
        });
        bindTimePicker(patternTimeText, patternCheckBox, danPlate.platePatternTime, StringFogRuntime.b(new byte[]{}));

        markerCheckBox.setChecked(danPlate.plateMarkerFlag == 1);
        markerCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                danPlate.plateMarkerFlag = (danPlate.plateMarkerFlag == 1 ? 0 : 1);
                ((UnClickCheckBoxNew) v).setChecked(danPlate.plateMarkerFlag == 1);
                bindTimePicker(markerTimeText, markerCheckBox,
                        danPlate.plateMarkerTime, StringFogRuntime.b(new byte[]{}));
            }
        });
        bindTimePicker(markerTimeText, markerCheckBox, danPlate.plateMarkerTime, StringFogRuntime.b(new byte[]{}));
    }

    /**
     * Clicks on the time text open a picker only while the box is checked; the picker starts from
     * the parsed current text, writes its pick back into timeText, and gets a span of 365 days.
     */
    private void bindTimePicker(TextView timeText, UnClickCheckBoxNew checkBox,
                                String passedTime, String TAG) {

        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!checkBox.isChecked()) {
                    return;
                }

                String date = timeText.getText().toString().trim();
                Type type = Type.ALL;

                DateUtils2.createPicker(DateUtils2.parseDate(date, type), timeText, type, type, null,
                        365L * DateUtils2.ONE_DAY_MILLIS)
                        .show(getParentFragmentManager(), TAG);
            }
        });

        // Unchecked steps show an empty time, and saveProgress later sends that empty text;
        // checked steps show the stored time, or the current time formatted with Type.ALL when
        // none is stored.
        if (!checkBox.isChecked()) {
            timeText.setText("");
        } else {
            timeText.setText(TextUtils.isEmpty(passedTime) ?
                    DateUtils2.formatDate(DateUtils2.now(), Type.ALL) : passedTime);
        }
    }

    /**
     * Matches the returned URLs against images by fullUrl, sends the matching ids as JSON turned
     * into hex, and removes them locally only when the server reports success.
     */
    private void deleteImages(ArrayList<String> selectPhotos) {

        // A null or empty result sends no request.
        if (DataUtil.isListEmpty(selectPhotos)) {
            return;
        }

        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<OrderImage> arrayList = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            OrderImage image = images.get(i);
            if (selectPhotos.contains(image.fullUrl())) {
                ids.add(Integer.valueOf(image.id));
                arrayList.add(image);
            }
        }
        // If no image matches, the request still goes out with an empty id list.
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), plateGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), danPlate.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {

                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> bsResult) {

                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            // Removal waits for success, so after a failure the strip still shows
                            // every image; removeAll matches entries with OrderImage equality.
                            images.removeAll(arrayList);
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(@Nullable Throwable error) {
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }

                }).requestWithDialogOption(true);
    }

    /**
     * Hook run after a successful save and before the host is told to update.
     */
    public void onSaveSuccess() {

    }

    /**
     * Builds the request from the views, not from danPlate: each flag is one of two values chosen
     * by the checkbox state, and each time is whatever its text shows, empty for unchecked steps.
     */
    private void saveProgress() {

        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), danPlate.id)
                .putBody(StringFogRuntime.b(new byte[]{}),
                        fabricCheckBox.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), fabricTimeText.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}),
                        shrinkCheckBox.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), shrinkRateEdit.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), shrinkTimeText.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}),
                        patternCheckBox.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), patternNoEdit.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), patternTimeText.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}),
                        markerCheckBox.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), markerTimeText.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), askText.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), descText.getText().toString())
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {

                    @Override
                    public void onResult(BsResult bsResult) {

                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            onSaveSuccess();
                            ((InventoryParentOperate) getActivity()).update(position);
                            dataChanged = true;
                        }
                    }

                    @Override
                    public void onError(@Nullable Throwable error) {
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }

                }).requestWithDialogOption(true);
    }

    /**
     * Gives a uuid to any picked image that lacks one, changing the caller's objects, then uploads
     * the images one by one on an IO thread.
     */
    private void uploadImages(ArrayList<ImageInfo> list) {

        for (int i = 0; i < list.size(); i++) {
            ImageInfo img = list.get(i);
            if (TextUtils.isEmpty(img.uuid)) { // 设定一个唯一'uuid'
                img.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // A timestamped tag ties this loading dialog to the dismiss calls below, so another
        // loading dialog is left alone.
        String tag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), tag);

        GsonParser gsonParser = new GsonParser();

        Observable.fromIterable(list).map(new Function<ImageInfo, BsResult<UploadedImage>>() {
            @Override
            public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {

                // Each image is compressed, base64-encoded and sent by a blocking call; this is
                // allowed because map runs on the IO scheduler set below.
                String file64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));

                String result = RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), danPlate.taskNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), plateGuid)
                        .putBody(StringFogRuntime.b(new byte[]{}), file64)
                        .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                        .setLifecycleOwner(ProgressAlterPlate.this).executeSync();

                final BsResult<UploadedImage> bsResult = (BsResult<UploadedImage>) gsonParser.fromJson(result,
                        new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                // An unparsable response becomes an empty result so the stream continues with the
                // next image.
                if (bsResult == null) {
                    return new BsResult<>();
                }

                // Successful uploads are added to images on the UI thread as each one finishes, so
                // thumbnails appear one at a time.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bsResult.success()) {
                            images.add(bsResult.val.toOrderImage());
                            picAdapter.notifyDataSetChanged();
                        }
                    }
                });
                // Results are gathered by toList only to learn when all uploads are done; their
                // content is not used afterwards.
                return bsResult;
            }
        }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
            @Override
            public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {

                // Runs once after the last image, on the main thread.
                dismissLoading(tag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Any exception in map ends the whole stream: the remaining images are not sent,
                // while those already added stay in the list.
                dismissLoading(tag);
                showMessage(e.getMessage());
            }
        });
    }
}
