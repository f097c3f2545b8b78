/*
 * Lets the user pick up to five images and uploads them one after another on an IO thread, showing
 * each successful upload in a horizontal list that opens a preview-only viewer when tapped. Each
 * image is compressed, Base64-encoded and sent in a blocking request that carries the fragment's
 * single session id and the image's uuid. Only successful results are added to orderImages, on the
 * main thread, and a single loading indicator covers the whole batch. The fragment also appends
 * every received TestMsgEvent to msgEvents and refreshes that list at most once per 500 ms burst.
 * bindData must run before uploads or events, because it creates both adapters.
 */
package com.weltalia.cloth.ui.home.homepage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.adapter.TestMsgAdapter;
import com.weltalia.cloth.base.BSReturnFragment;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.TestMsgEvent;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

public class UploadImgTestFragmentTab extends BSReturnFragment {

    public static final String tag = StringFogRuntime.decode(new byte[]{});

    public Button imageButton;
    public RecyclerView imageRecycler;
    public RecyclerView infoRecycler;

    /**
     * Backs picAdapter as the same list instance; it is changed only inside runOnUiThread, so the
     * adapter is never notified from the IO thread.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    /**
     * Backs msgAdapter; entries are appended in onEvent and shown on the next debounced refresh.
     */
    public final ArrayList<TestMsgEvent> msgEvents = new ArrayList<>();

    public ShowUploadedPicAdapter picAdapter;
    public TestMsgAdapter msgAdapter;
    /**
     * Created once per fragment instance, so every upload from this instance sends the same
     * session value.
     */
    public String sessionId = UUID.randomUUID().toString();

    /**
     * Used only to debounce message-list refreshes; onDestroy clears its pending work and drops
     * the reference.
     */
    public Handler handler = new Handler();

    @Override
    public String getExtraValue() {
        return getString(com.nzkapp.cloth.R.string.app_name);
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.btnImage:
                // The picker limit here is 5; an empty or null selection is ignored rather than
                // starting an empty upload.
                PermissionRequestHelper.pickImagesWithPermission(getActivity(), 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> images) {
                        if (!DataUtil.isListEmpty(images)){
                            uploadImages(images);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void initViews(View contentView) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onDestroy() {
        if (handler != null){
            // Drops any pending refresh so it cannot touch the adapter after the fragment is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof TestMsgEvent){
            TestMsgEvent messageEvent = (TestMsgEvent) event;
            msgEvents.add(messageEvent);
            // Each event cancels the pending refresh and schedules a new one, so ten events 100 ms
            // apart cause a single refresh 500 ms after the last.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    msgAdapter.notifyDataSetChanged();
                }
            }, 500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_uploadimg, container);
    }

    @Override
    public void bindData(View frgView) {
        imageButton = frgView.findViewById(R.id.btnImage);
        imageRecycler = frgView.findViewById(R.id.rcvImg);
        infoRecycler = frgView.findViewById(R.id.rcvInfo);

        // The adapter wraps orderImages itself, so an item added later appears once
        // notifyDataSetChanged is called.
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        imageRecycler.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Paths are rebuilt from orderImages at click time, so position indexes the same
                // order the adapter shows.
                ArrayList<String> paths = OrderImage.get(orderImages);
                PhotoPreview.builder()
                .setPhotos(paths)
                .setCurrentItem(position)
                .setShowDeleteButton(false)
                .setPreviewOnly(true)
                .start((Activity) hostContext);
            }
        });

        // Routes btnImage clicks to onViewClick.
        setClickListeners(frgView, new int[]{R.id.btnImage});

        msgAdapter = new TestMsgAdapter(msgEvents);
        infoRecycler.setLayoutManager(new LinearLayoutManager(hostContext));
        infoRecycler.setAdapter(msgAdapter);
    }

    private void uploadImages(ArrayList<ImageInfo> images){
        for (int i = 0; i < images.size(); i++) {//没有uuid时为每个选中图片分配一个唯一标识
            ImageInfo image = images.get(i);
            // Only a null or empty uuid is replaced; an existing one is kept and sent unchanged.
            if (TextUtils.isEmpty(image.uuid)){
                image.uuid = (UUID.randomUUID().toString() + StringFogRuntime.decode(new byte[]{}));
            }
        }
        // The timestamped tag pairs this loading indicator with the dismissLoading calls in both
        // the success and the error consumer.
        String tag = RequestInfo.appendTimestamp(StringFogRuntime.decode(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), tag);

        GsonParser parser = new GsonParser();
        // map runs the items one at a time on the IO scheduler, so the uploads are serial and
        // orderImages grows in selection order.
        Observable.fromIterable(images).map(new Function<ImageInfo, BsResult<UploadedImage>>() {
            @Override
            public BsResult<UploadedImage> apply(ImageInfo image) throws Exception {
                String thumb = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(image.bigImageUrl));

                // executeSync blocks the IO thread until the response string arrives.
                String json = RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), sessionId)//这里每次上传图片用同一个session
                        .putBody(StringFogRuntime.decode(new byte[]{}), thumb)
                        .putBody(StringFogRuntime.decode(new byte[]{}), image.uuid)
                        .setLifecycleOwner(UploadImgTestFragmentTab.this)
                        .executeSync();

                Type type = new TypeToken<BsResult<UploadedImage>>() {}.getType();
                final BsResult<UploadedImage> result = parser.fromJson(json, type);

                // RxJava 2 does not allow map to return null, so a failed parse becomes an empty
                // result and the remaining images still upload.
                if (result == null){
                    return new BsResult<>();
                }

                // The adapter update is posted to the main thread because this code runs on the IO
                // thread.
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.success()){
                            orderImages.add(result.val.toOrderImage());
                            picAdapter.notifyDataSetChanged();
                        }
                    }
                });
                return result;
            }
        }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
            @Override
            public void accept(List<BsResult<UploadedImage>> result) throws Exception {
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

}
