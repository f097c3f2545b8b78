/*
 * Edits the sewing stage of one production task: the host hands a ProgressDanSew to
 * refreshWithNewRequest, fillSewData copies it into the form and the image strip, and the confirm
 * button posts the edited fields back. Picked images are compressed, Base64-encoded and uploaded
 * one after another on an IO thread, each tagged with sewGuid and the task number, while deletions
 * chosen in the photo preview are sent as a hex-encoded JSON list of ids. orderImages is the list
 * behind picAdapter, so each change to it is followed by notifyDataSetChanged. The factory picker,
 * the text editor and the photo preview report back through onActivityResult, told apart by
 * request code.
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

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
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
import com.weltalia.cloth.entity.progress.ProgressDanSew;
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
 * ARouter builds this fragment from the route path; sourceKey and position are filled from its
 * argument bundle by ProgressAlterSew$$ARouter$$Autowired.
 */
@Route(path = "/home/sub/processmanagement/list/sew")
public class ProgressAlterSew extends BSFragment implements SubpageInteractive {
    /**
     * Also overwritten from the parameter map each time refreshWithNewRequest runs.
     */
    @Autowired
    public String sourceKey;

    //在父页面列表中的位置，保存成功后用于刷新
    @Autowired
    public int position;

    /**
     * View fields stay null until initViews runs, so fillSewData and every click handler depend on
     * initViews having run first.
     */
    public LinearLayout layoutFull;
    public UnClickCheckBoxNew sewFlagBox;
    public TextView sewFactoryView;
    public EditText sewQtyInput;
    public TextView sewTimeView;
    public TextView sewAskView;
    public TextView sewDescView;

    public LinearLayout imageLayout;
    public Button btnImage;
    public RecyclerView rcvImages;
    public ShowUploadedPicAdapter picAdapter;

    public Button btnClose;
    public Button btnSure;

    /**
     * Set by fillSewData, replaced by the factory picker result (request code 7), and sent as-is
     * in the submit body; a picker result with an empty name resets both fields to null.
     */
    public String sewFactoryId;
    public String sewFactoryName;

    /**
     * 下方已上传的图片列表
     */
    public final List<OrderImage> orderImages = new ArrayList<>();
    /**
     * 当前加工信息
     */
    public ProgressDanSew sewData;
    /**
     * 当前加工GUID
     */
    public String sewGuid = UUID.randomUUID().toString();

    /**
     * Becomes true only after a successful submit; btnClose turns it into RESULT_OK, otherwise
     * RESULT_CANCELED, so the host knows whether to reload.
     */
    public boolean dataChanged = false;

    /**
     * Together with hasExtraValue returning false, this page offers no extra value to its host.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_progressalter_sew, null);
    }

    /**
     * The time field is not in the click id list; its click handler is attached separately by
     * bindDatePicker.
     */
    @Override
    public void initViews(View rootView) {
        layoutFull = (LinearLayout) rootView.findViewById(R.id.layout_full);
        sewFlagBox = (UnClickCheckBoxNew) rootView.findViewById(R.id.ucbSewFlag);
        sewFactoryView = (TextView) rootView.findViewById(R.id.tvSewFactory);
        sewQtyInput = (EditText) rootView.findViewById(R.id.etSewQty);
        sewTimeView = (TextView) rootView.findViewById(R.id.tvSewTime);
        sewAskView = (TextView) rootView.findViewById(R.id.etSewAsk);
        sewDescView = (TextView) rootView.findViewById(R.id.etSewDesc);
        imageLayout = (LinearLayout) rootView.findViewById(R.id.llImage);
        btnImage = (Button) rootView.findViewById(R.id.btnImage);
        rcvImages = (RecyclerView) rootView.findViewById(R.id.rcv);
        btnClose = (Button) rootView.findViewById(R.id.btnClose);
        btnSure = (Button) rootView.findViewById(R.id.btnSure);

        setClickListeners(rootView, new int[]{R.id.btnClose, R.id.btnSure,
                R.id.btnImage, R.id.tvSewFactory,
                R.id.etSewAsk, R.id.etSewDesc});

        //点击空白处触发事件
        layoutFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ArouterActivity) getActivity()).hideKeyboard();
            }
        });
    }

    /**
     * Only the image list is set up here; the form itself is filled later by fillSewData, which
     * needs the picAdapter created here.
     */
    @Override
    public void bindData(View rootView) {
        initImageList();
    }

    /**
     * 初始化图片列表
     */
    private void initImageList() {
        // The adapter wraps orderImages itself rather than a copy of it, so later edits to the
        // list appear after notifyDataSetChanged.
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        rcvImages.setLayoutManager(new LinearLayoutManager(hostContext, RecyclerView.HORIZONTAL, false));
        rcvImages.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> strings = OrderImage.get(orderImages);
                // The preview opens at the tapped index with a delete button; request code 36656
                // returns the URLs marked for deletion to onActivityResult, which passes them to
                // removeImages.
                PhotoPreview.builder().setPhotos(strings).setCurrentItem(position).setShowDeleteButton(true).setPreviewOnly(true).start(getActivity(), 36656);
            }
        });
    }

    /**
     * Attaches a click handler that opens a date-time picker on timeView, then sets the field's
     * text from the flag state; it runs again on each flag toggle, so the text follows the
     * checkbox.
     */
    private void bindDatePicker(final TextView timeView, final UnClickCheckBoxNew flagBox, String initialTime, final String tag) {
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the flag is unchecked, tapping the time field does nothing.
                if (!flagBox.isChecked()) return;

                String curTime = timeView.getText().toString().trim();
                // The picker starts from whatever time text is shown, parsed with the same
                // Type.ALL pattern used to format it.
                long initialTimeInMillis = DateUtils2.parseDate(curTime, com.jzxiang.pickerview.data.Type.ALL);

                Type type = com.jzxiang.pickerview.data.Type.ALL;
                // ONE_DAY_MILLIS * 365L is computed in long arithmetic, giving a 365-day span; tag
                // names the dialog within the parent fragment manager.
                DateUtils2.createPicker(initialTimeInMillis, timeView, type, type, null, DateUtils2.ONE_DAY_MILLIS * 365L).show(getParentFragmentManager(), tag);
            }
        });

        // Example: when the box is checked and initialTime is empty, the field shows the current
        // time formatted with Type.ALL; when the box is unchecked, it is cleared.
        if (!flagBox.isChecked()) {
            timeView.setText("");
        } else {
            String curYmdTime = TextUtils.isEmpty(initialTime) ? DateUtils2.formatDate(DateUtils2.now(), Type.ALL) : initialTime;
            timeView.setText(curYmdTime);
        }
    }

    /**
     * 移除图片
     */
    private void removeImages(ArrayList<String> curSelectedUrls) {

        // A null or empty selection sends no request.
        if (DataUtil.isListEmpty(curSelectedUrls)) return;

        ArrayList<Integer> curDeletedIds = new ArrayList<>(); //删除的ID
        ArrayList<OrderImage> curDeletedImages = new ArrayList<>(); //删除的本地对象

        // The preview returns URLs, not ids, so images are matched by fullUrl; with URLs A, B, C
        // and selection [B], only B's id and object are collected.
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage image = orderImages.get(i);
            if (curSelectedUrls.contains(image.fullUrl())) {
                curDeletedIds.add(image.id);
                curDeletedImages.add(image);
            }
        }

        // The server call carries sewGuid, the task number and the deleted ids; the local list is
        // trimmed only when the result succeeds, so a failed call leaves the strip unchanged.
        RequestInfo
                .createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), sewGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), sewData.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(curDeletedIds)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        // The server message is shown for both success and failure results.
                        showMessage(result.msg);

                        //把当前已删图片，从集合中去掉
                        if (result.success()) {
                            orderImages.removeAll(curDeletedImages);
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable falls back to a fixed message instead of calling
                        // getMessage.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * 提交结果
     */
    private void submitSewInfo() {
        // Requires sewData to have been set by refreshWithNewRequest, since its id is read first.
        RequestInfo
                .createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), sewData.id)
                .putBody(StringFogRuntime.b(new byte[]{}), sewFlagBox.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), sewTimeView.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), sewQtyInput.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), sewFactoryId)
                .putBody(StringFogRuntime.b(new byte[]{}), sewAskView.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), sewDescView.getText().toString())
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {
                        showMessage(result.msg);

                        // Order on success: the onSewSaved hook runs first, then the parent list
                        // row at position is refreshed, then dataChanged is set for the close
                        // button.
                        if (result.success()) {
                            onSewSaved();

                            //列表Update
                            InventoryParentOperate operate = (InventoryParentOperate) getActivity();
                            operate.update(position);

                            dataChanged = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    //上传图片
    private void uploadImages(ArrayList<ImageInfo> imageInfos) {
        //为每张图片生成唯一标识
        for (int i = 0; i < imageInfos.size(); i++) {
            ImageInfo info = imageInfos.get(i);
            // Only images without a uuid get a new random one plus a fixed suffix; an image that
            // already has a uuid keeps it.
            if (TextUtils.isEmpty(info.uuid)) {
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // The same tag is passed to showLoading and to both dismissLoading calls, which pairs this
        // loader with this upload run.
        final String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);

        // A single parser instance is shared by all map calls.
        final GsonParser gson = new GsonParser();

        // subscribeOn(Schedulers.io()) moves the whole chain off the main thread, and map handles
        // the images in order, each one blocking until its upload returns; toList waits for every
        // image before the subscriber runs.
        Observable
                .fromIterable(imageInfos)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(final ImageInfo imageInfo) throws Exception {
                        //压缩图片并转为Base64
                        String img = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));

                        // executeSync blocks the current IO thread until the response string
                        // arrives.
                        final String result = RequestInfo
                                .createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), sewData.taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), sewGuid)
                                .putBody(StringFogRuntime.b(new byte[]{}), img)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(ProgressAlterSew.this)
                                .executeSync();
                        final BsResult<UploadedImage> result1 = (BsResult<UploadedImage>) gson.fromJson(
                                result,
                                new TypeToken<BsResult<UploadedImage>>() {
                                }.getType());
                        // RxJava 2 map may not return null, so an unparsable response becomes an
                        // empty BsResult; a thrown exception instead ends the stream in the error
                        // consumer and skips the remaining images.
                        if (result1 == null) {
                            return new BsResult<>();
                        }

                        // The shared list and adapter are touched only on the UI thread, and each
                        // successful upload appears as soon as it returns instead of after the
                        // batch; unsuccessful results are simply not added.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!result1.success()) return;
                                orderImages.add(result1.val.toOrderImage());
                                picAdapter.notifyDataSetChanged();
                            }
                        });

                        return result1;
                    }
                })
                .toList()
                .toObservable().
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        // The collected results are not read; per-image outcomes were already
                        // applied inside map.
                        dismissLoading(loadingTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Any failure closes the same loader before showing the error, so the
                        // loader never stays open.
                        dismissLoading(loadingTag);
                        showMessage(e.getMessage());
                    }
                });
    }

    /**
     * 当加工信息被保存
     */
    public void onSewSaved() {

    }

    /**
     * 填入数据
     */
    public final void fillSewData(final ProgressDanSew data) {

        // Adopts the record's sewGiud, so later uploads and deletions are grouped under the stored
        // record rather than the random UUID from field initialisation.
        this.sewGuid = data.sewGiud;

        // Clearing before refilling keeps repeated calls from duplicating images.
        orderImages.clear();
        if (!DataUtil.isListEmpty(data.images)) {
            for (UploadedImage uploadedImage : data.images) {
                orderImages.add(uploadedImage.toOrderImage());
            }
        }
        // Needs picAdapter, so bindData must have run before this.
        picAdapter.notifyDataSetChanged();

        sewFactoryView.setText(data.sewFactoryName);
        sewFactoryName = data.sewFactoryName;
        // Concatenating with an empty string converts the id to text for the request body and the
        // picker.
        sewFactoryId = data.sewFactoryId + "";
        // Zero is shown as an empty field so the hint appears; 12 is shown as "12".
        sewQtyInput.setText(data.sewQty != 0 ? data.sewQty + "" : "");
        // Only a flag value of 1 checks the box; any other value leaves it unchecked.
        sewFlagBox.setChecked(data.sewFlag == 1);
        // The toggle flips sewFlag on the passed record itself, which is the same object as
        // sewData, then re-binds the time field; for example 0 becomes 1, the box checks, and the
        // time shows data.sewTime or now.
        sewFlagBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.sewFlag = data.sewFlag == 1 ? 0 : 1;
                ((UnClickCheckBoxNew) v).setChecked(data.sewFlag == 1);

                // Passes this fragment's own time view and checkbox through the static accessors.
                bindDatePicker(getSewTimeView(ProgressAlterSew.this), getSewFlagBox(ProgressAlterSew.this), data.sewTime, StringFogRuntime.b(new byte[]{}));
            }
        });
        // Initial binding, so the time field matches the stored flag before any toggle.
        bindDatePicker(sewTimeView, sewFlagBox, data.sewTime, StringFogRuntime.b(new byte[]{}));
        sewAskView.setText(data.sewAsk);
        sewDescView.setText(data.sewDesc);
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Does nothing beyond storing sourceKey when the parameter map has no record; otherwise fills
     * the form now or after a delay.
     */
    @Override
    public void refreshWithNewRequest(Map parameters, boolean autoBindData, final Handler handler) {

        sourceKey = (String) parameters.get(StringFogRuntime.b(new byte[]{}));

        sewData = (ProgressDanSew) parameters.get(StringFogRuntime.b(new byte[]{}));
        if (sewData == null) return;

        // If the host context is not ready and a handler is given, filling is retried once after
        // 300 ms; with no handler, it fills immediately.
        if (hostContext == null && handler != null) {
            //主页面未初始化完毕，延时处理
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips filling if the fragment was detached during the delay.
                    if (!isAdded()) return;
                    fillSewData(sewData);
                }
            }, 300);
        } else {
            fillSewData(sewData);
        }
    }

    @Override
    public void onViewClick(View view) {

        final int viewId = view.getId();

        switch (viewId) {
            //加工工厂
            case R.id.tvSewFactory: {
                // The factory picker gets the current id (empty when null), the field's hint and
                // fixed options; its choice comes back with request code 7.
                Postcard postcard = ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}));
                postcard.withString(StringFogRuntime.b(new byte[]{}), sewFactoryId == null ? "" : sewFactoryId)
                        .withString(StringFogRuntime.b(new byte[]{}), sewFactoryView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
            }
            break;
            //要求和备注
            case R.id.etSewAsk:
            case R.id.etSewDesc: {
                // The tapped field becomes the shared element, and each field has its own
                // transition name.
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(), (viewId == R.id.etSewAsk) ? sewAskView : sewDescView,
                        (viewId == R.id.etSewAsk) ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})
                );

                // Both fields' hints and texts are sent whichever one was tapped; the editor
                // returns both under request code 9.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), sewAskView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), sewAskView.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), sewDescView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), sewDescView.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withOptionsCompat(compat)
                        .navigation(getActivity(), 9);
            }
            break;
            case R.id.btnClose:
                // Closing finishes the host activity and reports whether a save happened in this
                // session.
                getActivity().setResult(dataChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
            case R.id.btnSure:
                // A confirmation dialog guards submission: the first action only dismisses, and
                // only the second dismisses and then calls submitSewInfo.
                new QMUIDialog.MessageDialogBuilder(hostContext)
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
                                submitSewInfo();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
                break;
            case R.id.btnImage:
                // A null or empty pick result starts no upload.
                PermissionRequestHelper.pickImagesWithPermission(getActivity(), 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> imageInfos) {
                        if (DataUtil.isListEmpty(imageInfos)) return;
                        uploadImages(imageInfos);
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; cancelled pickers leave the form untouched.
        if (resultCode == Activity.RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            if (requestCode == 7) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                // Clearing first means a result with an empty name leaves no factory selected.
                sewFactoryView.setText("");
                sewFactoryId = null;
                sewFactoryName = null;

                if (!TextUtils.isEmpty(name)) {
                    sewFactoryView.setText(name);
                    sewFactoryId = id;
                    sewFactoryName = name;
                }
            } else if (requestCode == 36656) {
                // Null data is skipped, and removeImages itself ignores an empty list.
                if (data != null) {
                    //要删除的图片集合
                    ArrayList<String> selectedPhotos = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    removeImages(selectedPhotos);
                }
            } else if (requestCode == 9) {
                // Both the requirement and the note are replaced with the editor's values.
                String remark = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                sewAskView.setText(remark);

                String desc = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                sewDescView.setText(desc);
            }
        }
    }

    /**
     * Static accessors expose an instance's fields and private methods; fillSewData's toggle
     * listener uses this one and getSewTimeView.
     */
    public static UnClickCheckBoxNew getSewFlagBox(ProgressAlterSew progressAlterSew) {
        return progressAlterSew.sewFlagBox;
    }

    /**
     * Delegates to the private bindDatePicker with the same rules about flag state and initial
     * time.
     */
    public static void bindDatePickerFor(ProgressAlterSew progressAlterSew, TextView sewTimeView, UnClickCheckBoxNew sewFlagBox, String sewTime, String tag) {
        progressAlterSew.bindDatePicker(sewTimeView, sewFlagBox, sewTime, tag);
    }

    /**
     * Delegates to submitSewInfo with no confirmation dialog, so the caller must ensure sewData is
     * set.
     */
    public static void submitSewInfoOn(ProgressAlterSew progressAlterSew) {
        progressAlterSew.submitSewInfo();
    }

    /**
     * Delegates to uploadImages, which assigns missing uuids and updates the strip as each upload
     * succeeds.
     */
    public static void uploadImagesOn(ProgressAlterSew progressAlterSew, ArrayList<ImageInfo> imageInfos) {
        progressAlterSew.uploadImages(imageInfos);
    }

    /**
     * Delegates to fillSewData; the views and picAdapter must already exist.
     */
    public static void fillSewDataOn(ProgressAlterSew progressAlterSew, ProgressDanSew progressDanSew) {
        progressAlterSew.fillSewData(progressDanSew);
    }

    /**
     * Returns the live list behind picAdapter, so callers who change it must also call
     * notifyDataSetChanged.
     */
    public static List getOrderImages(ProgressAlterSew progressAlterSew) {
        return progressAlterSew.orderImages;
    }

    /**
     * Null until bindData has created the adapter.
     */
    public static ShowUploadedPicAdapter getPicAdapter(ProgressAlterSew progressAlterSew) {
        return progressAlterSew.picAdapter;
    }

    /**
     * Returns the random UUID until fillSewData replaces it with the record's value.
     */
    public static String getSewGuid(ProgressAlterSew progressAlterSew) {
        return progressAlterSew.sewGuid;
    }

    /**
     * Null until initViews has run.
     */
    public static TextView getSewTimeView(ProgressAlterSew progressAlterSew) {
        return progressAlterSew.sewTimeView;
    }
}
