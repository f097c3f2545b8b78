/*
 * Edits the packing step of one progress record. refreshWithNewRequest takes a ProgressDanPack
 * from a request map, and fillFormData copies its flags, times, quantities, texts and images into
 * the views and binds the toggle listeners. Picked images are uploaded one at a time on an io
 * thread and appended to orderImages. A preview of them can return URLs that removeSelectedImages
 * deletes on the server. The confirm dialog leads to submitChanges, which posts every field and
 * then sets changed, and the close button turns changed into the activity's result code.
 * fillFormData dereferences the views and picAdapter, so it needs initViews and bindData to have
 * run first.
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
import com.weltalia.cloth.entity.progress.ProgressDanPack;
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

@Route(path = "/home/sub/processmanagement/list/pack")
public class ProgressAlterPack extends BSFragment implements SubpageInteractive {
    /**
     * Filled from the fragment arguments by ProgressAlterPack$$ARouter$$Autowired, and overwritten
     * by refreshWithNewRequest from the request map.
     */
    @Autowired
    public String sourceId;
    /**
     * Handed back to the host activity's update after a successful save.
     */
    @Autowired
    public int position;

    /**
     * Record being edited. Requests read its id and taskNo, and fillFormData's checkbox listeners
     * flip its flag fields in place.
     */
    public ProgressDanPack progressPack;
    public LinearLayout fullLayout;
    public UnClickCheckBoxNew accessoryCheckBox;
    public TextView accessoryTimeView;
    public UnClickCheckBoxNew checkCheckBox;
    public TextView checkTimeView;
    public UnClickCheckBoxNew flagCheckBox;
    public EditText qtyEdit;
    public EditText errQtyEdit;
    public TextView timeView;
    public TextView askView;
    public TextView descView;

    public LinearLayout imageLayout;
    public Button imageButton;
    public RecyclerView imageRecycler;

    public Button closeButton;
    public Button sureButton;

    /**
     * Backing list of picAdapter, held as the same instance so the adapter always sees it. Uploads
     * append to it, deletions remove from it, and fillFormData replaces its contents.
     */
    public final List<OrderImage> orderImages = new ArrayList<>();
    public ShowUploadedPicAdapter picAdapter;
    /**
     * Group key sent with every upload and deletion. It starts as a random UUID until fillFormData
     * replaces it with the record's packGuid.
     */
    public String packGuid = UUID.randomUUID().toString();
    /**
     * Set only after a successful save. btnClose maps it to RESULT_OK, otherwise RESULT_CANCELED.
     */
    public boolean changed = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // With a null parent, the root's layout attributes are not resolved against container.
        return inflater.inflate(R.layout.frg_progressalter_pack, null);
    }

    /**
     * Shows orderImages in a horizontal list. A tap opens PhotoPreview at the tapped index with a
     * delete button, under request code 36656, and onActivityResult sends that result to
     * removeSelectedImages.
     */
    private void setupRecycler() {
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        imageRecycler.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The URL list is rebuilt on each tap, so the preview matches the current
                // orderImages.
                final ArrayList<String> imagesUrl = OrderImage.get(orderImages);
                PhotoPreview.builder()
                        .setPhotos(imagesUrl)
                        .setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start(getActivity(), 36656);
            }
        });
    }

    /**
     * This page supplies no extra value to SubpageInteractive, and hasExtraValue below agrees by
     * returning false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void bindData(View rootView) {
        // fillFormData calls picAdapter.notifyDataSetChanged, so the adapter must exist before any
        // fill.
        setupRecycler();
    }

    @Override
    public void refreshWithNewRequest(Map request, boolean firstRefresh, Handler handler) {
        // sourceId is overwritten even when the record below turns out to be null.
        sourceId = (String) request.get(StringFogRuntime.decode(new byte[]{}));
        progressPack = (ProgressDanPack) request.get(StringFogRuntime.decode(new byte[]{}));
        // With no record in the map, the form keeps whatever it showed before.
        if (progressPack == null) {
            return;
        }
        // With no host context yet and a handler given, the fill is retried once after 300 ms, and
        // only if the fragment is still added. With no handler, the fill runs at once.
        if (hostContext == null && handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ProgressAlterPack.this.isAdded()) {
                        fillFormData(progressPack);
                    }
                }
            }, 300);
            return;
        }
        fillFormData(progressPack);
    }

    /**
     * 绑定日期选择器(用于绑定check组件)
     * 已勾选且时间为空时，生成当前时间
     */
    private void bindDatePicker(final TextView timeView, final UnClickCheckBoxNew checkBox, final String time, final String tag) {
        // Taps open the picker only while the box is checked. The current text is parsed as the
        // initial date, a span of 365 days in milliseconds is passed, and tag names the dialog in
        // the parent fragment manager.
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBox.isChecked()) {
                    return;
                }
                final String val = timeView.getText().toString().trim();
                DateUtils2.createPicker(DateUtils2.parseDate(val, Type.ALL), timeView, Type.ALL, Type.ALL, null,
                        365L * DateUtils2.ONE_DAY_MILLIS)
                        .show(getParentFragmentManager(), tag);
            }
        });
        // An unchecked box clears the time, so submitChanges sends an empty value for it.
        if (!checkBox.isChecked()) {
            timeView.setText("");
            return;
        }
        // A checked box shows the stored time if there is one, else the current time formatted
        // with Type.ALL. For example, checking a box whose stored time is empty shows now. The
        // model's time field is not updated, and the view text is what gets submitted.
        timeView.setText(TextUtils.isEmpty(time) ?
                DateUtils2.formatDate(DateUtils2.now(), Type.ALL) :
                time);
    }

    /**
     * 移除图片
     */
    private void removeSelectedImages(ArrayList<String> images) {
        // A null or empty list means nothing to delete and no request.
        if (DataUtil.isListEmpty(images)) {
            return;
        }
        final ArrayList<Integer> selectedIds = new ArrayList<>();
        final ArrayList<OrderImage> selectedItems = new ArrayList<>();
        // Matches each OrderImage's fullUrl against the URLs returned by the preview. Matching ids
        // go to the request, and the matching objects are kept for the local removal.
        for (int i = 0; i < orderImages.size(); i++) {
            final OrderImage item = orderImages.get(i);
            if (!images.contains(item.fullUrl())) {
                continue;
            }
            selectedIds.add(item.id);
            selectedItems.add(item);
        }
        // The ids are serialized to JSON and hex-encoded with clsCryptographic.StringToHex before
        // sending. For example, ids 3 and 7 become the JSON text [3,7], and that text is what gets
        // hex-encoded. packGuid and taskNo identify the pack.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), packGuid)
                .putBody(StringFogRuntime.decode(new byte[]{}), progressPack.taskNo)
                .putBody(StringFogRuntime.decode(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(selectedIds)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> bsResult) {
                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            // The local list changes only on server success. removeAll drops every
                            // entry equal to a collected item, then the adapter redraws.
                            orderImages.removeAll(selectedItems);
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable falls back to a decoded default message.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * 正式修改成品操作
     */
    private void submitChanges() {
        // Sends the record id plus each form field as its displayed text, with no checks here.
        // Quantities and times go out as typed, and each checkbox becomes one of two decoded
        // values.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), progressPack.id)
                //============================ Client field ===================================
                .putBody(StringFogRuntime.decode(new byte[]{}), flagCheckBox.isChecked() ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), qtyEdit.getText().toString())
                .putBody(StringFogRuntime.decode(new byte[]{}), errQtyEdit.getText().toString())
                .putBody(StringFogRuntime.decode(new byte[]{}), timeView.getText().toString())
                .putBody(StringFogRuntime.decode(new byte[]{}), accessoryCheckBox.isChecked() ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), accessoryTimeView.getText().toString())
                .putBody(StringFogRuntime.decode(new byte[]{}), checkCheckBox.isChecked() ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), checkTimeView.getText().toString())
                .putBody(StringFogRuntime.decode(new byte[]{}), askView.getText().toString())
                .putBody(StringFogRuntime.decode(new byte[]{}), descView.getText().toString())
                //============================ Client field ===================================
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult bsResult) {
                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            // The subclass hook runs first. The host activity is then cast to
                            // InventoryParentOperate, which throws if the host is another type,
                            // and it is told which position changed.
                            onChangesSaved();
                            ((InventoryParentOperate) getActivity()).update(position);
                            changed = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    private void uploadPictures(ArrayList<ImageInfo> images) {
        // Empty uuids get a random UUID plus a decoded suffix before the stream starts, so each
        // image carries one fixed id into its request.
        for (int i = 0; i < images.size(); i++) {
            final ImageInfo item = images.get(i);
            if (TextUtils.isEmpty(item.uuid)) {
                item.uuid = UUID.randomUUID().toString() + StringFogRuntime.decode(new byte[]{});
            }
        }
        final GsonParser parser = new GsonParser();
        // Each image is compressed and Base64-encoded, then sent with executeSync inside map. This
        // runs on the io scheduler chosen below, so uploads happen one after another off the main
        // thread.
        final Observable<BsResult<UploadedImage>> observable = Observable.fromIterable(images)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        final String base64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                        final String executorRet = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.decode(new byte[]{}))
                                .putBody(StringFogRuntime.decode(new byte[]{}), progressPack.taskNo)
                                .putBody(StringFogRuntime.decode(new byte[]{}), packGuid)
                                .putBody(StringFogRuntime.decode(new byte[]{}), base64)
                                .putBody(StringFogRuntime.decode(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(ProgressAlterPack.this)
                                .executeSync();
                        final BsResult<UploadedImage> result = (BsResult<UploadedImage>) parser
                                .fromJson(executorRet, new TypeToken<BsResult<UploadedImage>>() {
                                }.getType());
                        // A response that parses to null becomes an empty BsResult, because RxJava
                        // 2 map may not return null and doing so would end the stream with an
                        // error.
                        if (result == null) {
                            return new BsResult<>();
                        }
                        // The map runs on an io thread, so the shared list and the adapter are
                        // touched only on the UI thread. Only successful results add an image.
                        getActivity().runOnUiThread(new Runnable() {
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
                });
        // The tag pairs this loading dialog with the two dismissLoading calls below.
        final String tag = RequestInfo.appendTimestamp(StringFogRuntime.decode(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), tag);
        // toList waits for every upload, so the loading dialog closes once after the last one. An
        // exception thrown in map stops the remaining uploads and reaches the error consumer
        // instead.
        observable.toList().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> results) throws Exception {
                        dismissLoading(tag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(tag);
                        showMessage(e.getMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 9 is the text editor launched from onViewClick, which returns both texts at once.
        // data is not null-checked on this branch.
        if (requestCode == 9) {
            String text = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            askView.setText(text);
            text = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            descView.setText(text);
        } else if (requestCode == 36656 && data != null) {
            removeSelectedImages(data.getStringArrayListExtra(StringFogRuntime.decode(new byte[]{})));
        }
    }

    /**
     * 外部请求修改数据即会调用此方法
     */
    public final void fillFormData(final ProgressDanPack packModel) {
        // Each call discards the current images and listeners' state and rebuilds everything from
        // packModel. A flag value of 1 means checked, and any other value means unchecked.
        packGuid = packModel.packGuid;
        orderImages.clear();
        if (!DataUtil.isListEmpty(packModel.images)) {
            for (UploadedImage item : packModel.images) {
                orderImages.add(item.toOrderImage());
            }
        }
        picAdapter.notifyDataSetChanged();
        askView.setText(packModel.packAsk);
        descView.setText(packModel.packDesc);
        accessoryCheckBox.setChecked(packModel.packAccessoryFlag == 1);
        // Each click flips the model flag between 1 and 0 and mirrors it on the box, since
        // UnClickCheckBoxNew is set by code here. It then rebinds the time view. For example, flag
        // 1 becomes 0, the box unchecks and the time is cleared.
        accessoryCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packModel.packAccessoryFlag = packModel.packAccessoryFlag == 1 ? 0 : 1;
                ((UnClickCheckBoxNew) v).setChecked(packModel.packAccessoryFlag == 1);
                bindDatePicker(accessoryTimeView, accessoryCheckBox, packModel.packAccessoryTime, StringFogRuntime.decode(new byte[]{}));
            }
        });
        // The initial bind shows the stored time or the current time if the box is checked, and
        // clears it otherwise.
        bindDatePicker(accessoryTimeView, accessoryCheckBox, packModel.packAccessoryTime, StringFogRuntime.decode(new byte[]{}));
        checkCheckBox.setChecked(packModel.packCheckFlag == 1);
        checkCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packModel.packCheckFlag = packModel.packCheckFlag == 1 ? 0 : 1;
                ((UnClickCheckBoxNew) v).setChecked(packModel.packCheckFlag == 1);
                bindDatePicker(checkTimeView, checkCheckBox, packModel.packCheckTime, StringFogRuntime.decode(new byte[]{}));
            }
        });
        bindDatePicker(checkTimeView, checkCheckBox, packModel.packCheckTime, StringFogRuntime.decode(new byte[]{}));
        // A quantity of 0 is shown as empty so the hint appears. A quantity of 12 is shown as
        // "12".
        qtyEdit.setText(packModel.packQty != 0 ? "" + packModel.packQty : "");
        errQtyEdit.setText(packModel.packErrQty);
        flagCheckBox.setChecked(packModel.packFlag == 1);
        // Same toggle pattern as the two boxes above, driving packFlag and the main time view.
        flagCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packModel.packFlag = packModel.packFlag == 1 ? 0 : 1;
                ((UnClickCheckBoxNew) v).setChecked(packModel.packFlag == 1);
                bindDatePicker(timeView, flagCheckBox, packModel.packTime, StringFogRuntime.decode(new byte[]{}));
            }
        });
        bindDatePicker(timeView, flagCheckBox, packModel.packTime, StringFogRuntime.decode(new byte[]{}));
    }

    /**
     * 在保存操作回调成功后，给予此方法回调通知，可由继承此类的子类覆写
     */
    public void onChangesSaved() {
    }

    @Override
    public void initViews(View rootView) {
        // Looks up every view used by fillFormData and submitChanges, so it must run before
        // either.
        fullLayout = (LinearLayout) rootView.findViewById(R.id.layout_full);
        accessoryCheckBox = (UnClickCheckBoxNew) rootView.findViewById(R.id.ucbPackAccessoryFlag);
        accessoryTimeView = (TextView) rootView.findViewById(R.id.tvPackAccessoryTime);
        checkCheckBox = (UnClickCheckBoxNew) rootView.findViewById(R.id.ucbPackCheckFalg);
        checkTimeView = (TextView) rootView.findViewById(R.id.tvPackCheckTime);
        flagCheckBox = (UnClickCheckBoxNew) rootView.findViewById(R.id.ucbPackFlag);
        qtyEdit = (EditText) rootView.findViewById(R.id.etPackQty);
        errQtyEdit = (EditText) rootView.findViewById(R.id.etPackErrQty);
        timeView = (TextView) rootView.findViewById(R.id.tvPackTime);
        askView = (TextView) rootView.findViewById(R.id.etPackAsk);
        descView = (TextView) rootView.findViewById(R.id.etPackDesc);
        imageLayout = (LinearLayout) rootView.findViewById(R.id.llImage);
        imageButton = (Button) rootView.findViewById(R.id.btnImage);
        imageRecycler = (RecyclerView) rootView.findViewById(R.id.rcv);
        closeButton = (Button) rootView.findViewById(R.id.btnClose);
        sureButton = (Button) rootView.findViewById(R.id.btnSure);

        // Clicks on these five ids are routed to onViewClick.
        setClickListeners(rootView, new int[]{
                R.id.btnClose, R.id.btnSure,
                R.id.btnImage, R.id.etPackAsk,
                R.id.etPackDesc});
        // Tapping the background hides the keyboard. This assumes the host activity is an
        // ArouterActivity.
        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ArouterActivity) getActivity()).hideKeyboard();
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnImage:
                // Passes 5 to the picker helper. An empty or null pick starts no upload.
                PermissionRequestHelper.pickImagesWithPermission(getActivity(), 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> images) {
                        if (DataUtil.isListEmpty(images)) {
                            return;
                        }
                        uploadPictures(images);
                    }
                });
                break;
            case R.id.btnClose:
                // The result tells the caller whether any save succeeded while this page was open.
                getActivity().setResult(changed ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
            case R.id.btnSure:
                // Nothing is submitted without confirmation. The first action only closes the
                // dialog, and the second, negative-styled action closes it and calls
                // submitChanges.
                new QMUIDialog.MessageDialogBuilder(hostContext)
                        .setTitle(StringFogRuntime.decode(new byte[]{}))
                        .setMessage(StringFogRuntime.decode(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                submitChanges();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
                break;
            case R.id.etPackAsk:
            case R.id.etPackDesc:
                // The tapped field becomes the shared element of the transition. Both fields'
                // hints and trimmed texts are passed either way, and the editor replies under
                // request code 9.
                final boolean isPacket = v.getId() == R.id.etPackAsk;
                final ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        isPacket ? askView : descView,
                        isPacket ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}));
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), askView.getHint().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), askView.getText().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), descView.getHint().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), descView.getText().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withOptionsCompat(optionsCompat)
                        .navigation(getActivity(), 9);
                break;
            default:
                break;
        }
    }
}
