/*
 * Edits a single cutting record (ProgressDanCut) inside a host activity: the host pushes the
 * record in through refreshWithNewRequest, fillForm copies it into the form and the image strip,
 * and the confirm dialog sends the edited fields back through saveCut. Images belong to the record
 * through cutGuid and danCut.taskNo, which both the upload and the delete requests send.
 * orderImages is the one list behind picAdapter, so each change to it is followed by
 * notifyDataSetChanged. Two screens report back through onActivityResult: the text editor under
 * request code 9 and the image preview under 36656. A successful save sets changed, which makes
 * closing return RESULT_OK.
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
import com.weltalia.cloth.entity.progress.ProgressDanCut;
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
 * Registered under this route path and implements SubpageInteractive, so the host can build it by
 * path and then feed it data through refreshWithNewRequest.
 */
@Route(path = "/home/sub/processmanagement/list/cut")
public class ProgressAlterCut extends BSFragment implements SubpageInteractive {

    public LinearLayout fullLayout;
    public UnClickCheckBoxNew cutFlagCheckBox;
    public EditText cutNoEdit;
    public TextView cutTimeView;
    public EditText singleNumEdit;
    public EditText qtyEdit;
    public TextView askView;
    public TextView descView;
    public LinearLayout imageLayout;
    public Button imageButton;
    public RecyclerView imageRecycler;
    public ShowUploadedPicAdapter picAdapter;

    public Button closeButton;
    public Button sureButton;

    /**
     * Filled from the fragment arguments by the generated injector, then replaced by whatever the
     * host passes to refreshWithNewRequest.
     */
    @Autowired
    public String sourceNo;

    /**
     * Handed to the host's update after a successful save so the host can refresh the matching row
     * of its list.
     */
    @Autowired
    public int listPosition;

    /**
     * picAdapter keeps this same list instance, so it is cleared and refilled in place rather than
     * reassigned, or the adapter would stop seeing changes.
     */
    public final List<OrderImage> orderImages = new ArrayList<>();

    /**
     * Starts as a fresh random id and is replaced by the record's own guid in fillForm; uploads
     * and deletes send it to group images with this record.
     */
    public String cutGuid = UUID.randomUUID().toString();

    /**
     * Null until refreshWithNewRequest supplies a record; saveCut, deleteImages and uploadImages
     * all read its fields, so they expect a record to have been pushed first.
     */
    public ProgressDanCut danCut;

    /**
     * Becomes true after any successful save and stays true, so closing after several edits still
     * reports RESULT_OK even if a later save failed.
     */
    public boolean changed = false;


    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.frg_progressalter_cut, null);
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void initViews(View contentView) {
        fullLayout=contentView.findViewById(R.id.layout_full);
        cutFlagCheckBox=contentView.findViewById(R.id.ucbCutFlag);
        cutNoEdit=contentView.findViewById(R.id.etCutNo);
        cutTimeView=contentView.findViewById(R.id.tvCutTime);
        singleNumEdit=contentView.findViewById(R.id.etCutSingleNum);
        qtyEdit=contentView.findViewById(R.id.etCutQty);
        askView=contentView.findViewById(R.id.etCutAsk);
        descView=contentView.findViewById(R.id.etCutDesc);
        imageLayout=contentView.findViewById(R.id.llImage);
        imageButton=contentView.findViewById(R.id.btnImage);
        imageRecycler=contentView.findViewById(R.id.rcv);
        closeButton=contentView.findViewById(R.id.btnClose);
        sureButton=contentView.findViewById(R.id.btnSure);

        // Has to run after imageRecycler is looked up above, because it attaches the adapter and
        // layout manager to that view.
        initImageList();

        // These ids are exactly the ones handled in onViewClick; adding a case there needs its id
        // added here too.
        setClickListeners(contentView, new int[]{R.id.btnClose, R.id.btnSure, R.id.btnImage, R.id.etCutAsk, R.id.etCutDesc});

        // Tapping empty space in the form hides the soft keyboard; this assumes the host activity
        // is an ArouterActivity.
        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ArouterActivity) getActivity()).hideKeyboard();
            }
        });

    }

    /**
     * Shows the images as a horizontal strip; tapping one opens a preview of all image urls
     * starting at the tapped index, with delete enabled, and the result returns under request code
     * 36656.
     */
    public final void initImageList() {
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        imageRecycler.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped position is used as an index into this url list, so it must stay in
                // the same order as the adapter's items.
                ArrayList<String> urls = OrderImage.get(orderImages);
                PhotoPreview.builder()
                        .setPhotos(urls)
                        .setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start(getActivity(), 36656);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are acted on; a cancelled editor or preview leaves the form
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Result of the text editor opened from onViewClick: both the requirement and the
            // description are overwritten, since the editor is always given both.
            if (requestCode == 9) {
                String ask = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                askView.setText(ask);
                String desc = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                descView.setText(desc);
            } else if (requestCode == 36656) {
                if (data != null) {
                    ArrayList<String> remainUrls = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteImages(remainUrls);
                }
            }
        }
    }

    /**
     * Matches images by full url against the returned list, sends the ids of the matches with
     * cutGuid and taskNo, and drops them locally only if the server succeeds. Example: images A
     * (id 3) and B (id 7), list holds B's url, so todelIds is [7], serialised to the JSON text [7]
     * and then passed through StringToHex.
     */
    private void deleteImages(ArrayList<String> remainUrls) {

        // A null or empty list sends no request at all.
        if (DataUtil.isListEmpty(remainUrls)) {
            return;
        }

        ArrayList<Integer> todelIds = new ArrayList<>();
        ArrayList<OrderImage> selectedImages = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage item = orderImages.get(i);
            String fullUrl = item.fullUrl();
            // An image is put on the deletion list when its full url appears in the returned list.
            if (remainUrls.contains(fullUrl)) {
                todelIds.add(item.id);
                selectedImages.add(item);
            }
        }

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), cutGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), danCut.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(todelIds)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> bsResult) {
                        showMessage(bsResult.msg);
                        // Local removal waits for server success, so a failed request leaves the
                        // strip showing what the server still holds.
                        if (bsResult.success()) {
                            // selectedImages holds the very objects taken from orderImages, so
                            // removeAll matches them.
                            orderImages.removeAll(selectedImages);
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A null throwable falls back to a fixed message instead of reading
                        // getMessage.
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);



    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void refreshWithNewRequest(Map requestData, boolean b, Handler mainHandler) {
        // Both values come from the host's map; the record is stored even when null, and the
        // method then stops before touching any view.
        sourceNo = (String) requestData.get(StringFogRuntime.b(new byte[]{}));
        final ProgressDanCut danCut = (ProgressDanCut) requestData.get(StringFogRuntime.b(new byte[]{}));
        this.danCut = danCut;
        if (danCut == null) {
            return;
        }

        // Views are not ready yet: fill the form a little later
        if (hostContext == null && mainHandler != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when it runs, not the local copy, so a record pushed during
                    // the 300 ms delay is the one shown; isAdded skips the fill if the fragment
                    // has already left its activity.
                    if (isAdded()) {
                        fillForm(ProgressAlterCut.this.danCut);
                    }
                }
            }, 300);
        } else {
            // Also taken when mainHandler is null, so a missing handler fills the form at once.
            fillForm(danCut);
        }
    }

    /**
     * Adopting the record's cutGuid here makes later uploads and deletes target this record's
     * image group; the image list is rebuilt from danCut.images, and a null or empty list leaves
     * the strip empty.
     */
    public final void fillForm(final ProgressDanCut danCut) {
        cutGuid = danCut.cutGuid;
        orderImages.clear();
        if (!DataUtil.isListEmpty(danCut.images)) {
            for (UploadedImage item : danCut.images) {
                orderImages.add(item.toOrderImage());
            }
        }
        picAdapter.notifyDataSetChanged();

        askView.setText(danCut.cutAsk);
        descView.setText(danCut.cutDesc);
        cutNoEdit.setText(danCut.cutNo);
        singleNumEdit.setText(danCut.cutSingleNum);
        // A quantity of 0 shows as an empty field so the hint is visible; 12 shows as "12".
        qtyEdit.setText(danCut.cutQty != 0 ? danCut.cutQty + "" : "");

        cutFlagCheckBox.setChecked(danCut.cutFlag == 1);
        cutFlagCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click flips the record's flag between 1 and 0 and sets the box from it,
                // keeping both equal. Example: flag 1, tap, flag 0, box unchecked, and the rebind
                // below clears the time text.
                danCut.cutFlag = danCut.cutFlag == 1 ? 0 : 1;
                cutFlagCheckBox.setChecked(danCut.cutFlag == 1);
                // Passes the record's stored cutTime, not the text on screen, so re-checking shows
                // the stored time, or the current time when none is stored.
                bindDateField(cutTimeView, cutFlagCheckBox, danCut.cutTime, StringFogRuntime.b(new byte[]{}));
            }
        });

        bindDateField(cutTimeView, cutFlagCheckBox, danCut.cutTime, StringFogRuntime.b(new byte[]{}));
    }

    /**
     * The date text opens a picker only while relateCheckBox is checked; the initial text is empty
     * when unchecked, otherwise the given date, or now formatted with Type.ALL when date is empty.
     */
    public final void bindDateField(final TextView showDateText, final UnClickCheckBoxNew relateCheckBox, final String date, final String tag) {
        showDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!relateCheckBox.isChecked()) {
                    return;
                }
                String currentString = showDateText.getText().toString().trim();
                Type currentType = Type.ALL;
                // The picker starts from whatever text is shown; 365 is cast to long so the
                // product with ONE_DAY_MILLIS is computed in long arithmetic.
                DateUtils2.createPicker(DateUtils2.parseDate(currentString, currentType), showDateText, currentType, currentType, null, (long) 365 * DateUtils2.ONE_DAY_MILLIS)
                        .show(getParentFragmentManager(), tag);
            }
        });
        if (!relateCheckBox.isChecked()) {
            showDateText.setText("");
        } else {
            showDateText.setText(TextUtils.isEmpty(date) ? DateUtils2.formatDate(DateUtils2.now(), Type.ALL) : date);
        }
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnClose:
                // Tells the caller whether any save succeeded during this visit, so it can decide
                // whether to reload.
                getActivity().setResult(changed ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
            case R.id.btnImage:
                PermissionRequestHelper.pickImagesWithPermission(getActivity(), 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> imageInfos) {
                        // An empty pick uploads nothing.
                        if (DataUtil.isListEmpty(imageInfos)) {
                            return;
                        }
                        uploadImages(imageInfos);
                    }
                });
                break;
            case R.id.btnSure:
                // Only the second action runs saveCut; the first just closes the dialog without
                // saving.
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
                                saveCut();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
                break;
            case R.id.etCutAsk:
            case R.id.etCutDesc:
                // The tapped field becomes the shared element of the transition; the editor
                // receives both fields' hints and texts and returns both under request code 9.
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), id == R.id.etCutAsk ? askView : descView, id == R.id.etCutAsk ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), askView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), askView.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), descView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), descView.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withOptionsCompat(compat)
                        .navigation(getActivity(), 9);
                break;

        }
    }

    /**
     * Sends the record id, a flag value chosen by the checkbox, and the form texts as displayed;
     * the time text is empty when the box is unchecked. On success it runs onSaveSuccess, asks the
     * host to update the row at listPosition, and sets changed.
     */
    private void saveCut() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), danCut.id)
                .putBody(StringFogRuntime.b(new byte[]{}), cutFlagCheckBox.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), cutNoEdit.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), cutTimeView.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), singleNumEdit.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), qtyEdit.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), askView.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), descView.getText().toString())
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult bsResult) {
                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            onSaveSuccess();
                            ((InventoryParentOperate) getActivity()).update(listPosition);
                            changed = true;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Empty here and called after every successful save, before the host update.
     */
    public void onSaveSuccess() {
    }

    /**
     * Uploads the picked images one by one on an io thread, each compressed, Base64-encoded and
     * sent synchronously with taskNo and cutGuid. A failure stops the images not yet sent, and the
     * loading indicator closes either way.
     */
    private void uploadImages(ArrayList<ImageInfo> imageInfos) {
        for (int i = 0; i < imageInfos.size(); i++) {
            ImageInfo item = imageInfos.get(i);
            // Only images without a uuid receive a new one; an existing uuid is kept and sent as
            // is.
            if (TextUtils.isEmpty(item.uuid)) {
                item.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // The same id goes to showLoading and to both dismissLoading calls, so each closes the
        // indicator opened here.
        final String loadingId = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingId);
        GsonParser parser = new GsonParser();
        Observable
                .fromIterable(imageInfos)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(final ImageInfo imageInfo) throws Exception {
                        String base64Str = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                        String response = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), danCut.taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), cutGuid)
                                .putBody(StringFogRuntime.b(new byte[]{}), base64Str)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(ProgressAlterCut.this)
                                .executeSync();
                        BsResult<UploadedImage> result = (BsResult<UploadedImage>) parser.fromJson(response, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // A null parse becomes an empty result because an RxJava map may not emit
                        // null; returning null would end the stream with an error.
                        if (result == null) {
                            return new BsResult<>();
                        }
                        // map runs on the io scheduler, so the list and adapter are changed on the
                        // UI thread; failed uploads add nothing to the strip.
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
                })
                .toList()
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
     * Empty here; form data arrives through refreshWithNewRequest instead.
     */
    @Override
    public void bindData(View contentView) {
    }
}
