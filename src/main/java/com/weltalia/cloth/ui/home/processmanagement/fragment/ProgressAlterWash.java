/*
 * Edits the washing stage of one production task: a header with wash flag, time, quantity,
 * requirement and note, a list of per-workshop wash records, and a strip of uploaded photos.
 * refreshWithNewRequest receives the task, and fillFromWash copies it into the views and into
 * washRecords and orderImages, the lists behind the two adapters. Row edits go straight into the
 * ProgressDanWashRecord objects through text watchers, pickers and the workshop chooser. Photos
 * are uploaded and deleted at once, but everything else is sent only by submitWash after a confirm
 * dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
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
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.ProgressDanWash;
import com.weltalia.cloth.entity.progress.ProgressDanWashRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.inventorymanagement.listener.InventoryParentOperate;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.RecycleViewDivider;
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

@Route(path = "/home/sub/processmanagement/list/wash")
public class ProgressAlterWash extends BSFragment implements SubpageInteractive {
    public LinearLayout fullLayout;

    public UnClickCheckBoxNew washFlagBox;

    public EditText washQtyEdit;

    public TextView washTimeView;

    public TextView washAskView;

    public TextView washDescView;

    public RecyclerView washListView;

    /**
     * Created in bindData together with washRecords; addRecord and fillFromWash use it, so they
     * need bindData to have run first.
     */
    public BaseQuickAdapter<ProgressDanWashRecord, BaseViewHolder> recordAdapter;

    /**
     * The adapter holds this same list instance, so it is cleared and refilled, never replaced.
     * After fillFromWash and after each row deletion it holds at least one row.
     */
    public ArrayList<ProgressDanWashRecord> washRecords;

    public LinearLayout imageLayout;

    public Button imageButton;

    public RecyclerView picRecyclerView;

    public ShowUploadedPicAdapter picAdapter;

    /**
     * Final list shared with picAdapter; every change to it is followed by notifyDataSetChanged so
     * the strip matches.
     */
    public final List<OrderImage> orderImages = new ArrayList<>();

    public Button closeButton;

    public Button sureButton;

    /**
     * Set from the fragment arguments by the generated injector and overwritten by
     * refreshWithNewRequest.
     */
    @Autowired
    public String requestKey;

    /**
     * Handed to the host's update(...) after a successful save.
     */
    @Autowired
    public int listPosition;

    /**
     * Set only after a successful submit; the Close button then returns RESULT_OK instead of
     * RESULT_CANCELED.
     */
    public boolean dataChanged = false;

    /**
     * Random until fillFromWash replaces it with the task's washGuid. Image uploads and deletions
     * send this value, so an upload made before the task is filled carries the random one.
     */
    public String washGuid = UUID.randomUUID().toString();

    /**
     * Task given to refreshWithNewRequest; submit, upload and delete read its id or taskNo, so
     * they assume it is set.
     */
    public ProgressDanWash washTask;

    /**
     * Row waiting for an asynchronous answer. selectFactory sets it so that the workshop returned
     * under request 7 lands on the right row, and that result handler resets it to null.
     */
    public ProgressDanWashRecord pendingRecord;

    /**
     * 用于绑定送洗数量的EditText进行监听
     *
     * @param record 车间、送洗时间、生产批次所在记录对象
     * @param tv     该车间送洗数量所在控件
     */
    public final void bindSendQty(final ProgressDanWashRecord record, EditText tv) {
        // Rows are recycled, so this EditText may still carry the watcher of an earlier record in
        // the id slot. That watcher is detached and emptied first; otherwise typing here would
        // also overwrite the old record.
        GenericTextiableWatcher<OrderCraft> tw =
            (GenericTextiableWatcher<OrderCraft>) BrickLinearLayout.getObject(BrickLinearLayout.id, tv);
        if (tw != null) {
            tv.removeTextChangedListener(tw);
            tw.setCallback(null);
            tw.setHandler(null);
            tw.setEditText(null);
        }

        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);
        tv.setEnabled(true);
        // Text is loaded before the new watcher is attached, so loading does not call back into
        // the record. Zero is shown as empty: sendWashQty 0 gives "" and 12 gives "12".
        tv.setText(record.sendWashQty != 0 ? "" + record.sendWashQty : "");
        //保存改写后的数据
        MultiInputCallback<String, OrderCraft> callback = new MultiInputCallback<String, OrderCraft>() {
            @Override
            public void afterTextChanged(String str) {
                // Non-empty input is parsed as an int. Clearing the field goes to
                // afterTextChangedNull, which stores 0, so an empty field and 0 mean the same
                // thing.
                record.sendWashQty = Integer.parseInt(str);
            }

            @Override
            public void afterTextChangedNull() {
                record.sendWashQty =  0;
            }
        };
        tw = new GenericTextiableWatcher<>();
        tw.setCallback(callback);
        // The host context must implement InventoryParentOperate; its handler is passed to the
        // watcher.
        tw.setHandler(((InventoryParentOperate) hostContext).getHandler());
        tw.setEditText(tv);
        tv.addTextChangedListener(tw);
        // Stored under the id slot so that the next bind of this view can find and remove this
        // watcher.
        BrickLinearLayout.setTag(BrickLinearLayout.id, tv, tw);
    }

    /**
     * 用于绑定接收数量的EditText进行监听
     *
     * @param record 车间、送洗时间、生产批次所在记录对象
     * @param tv     该车间接收数量所在控件
     */
    public final void bindComeQty(final ProgressDanWashRecord record, EditText tv) {
        // Same pattern as bindSendQty but with the id2 slot, so the receive-quantity watcher is
        // tracked apart from the send and price watchers.
        GenericTextiableWatcher<OrderCraft> tw =
            (GenericTextiableWatcher<OrderCraft>) BrickLinearLayout.getObject(BrickLinearLayout.id2, tv);
        if (tw != null) {
            tv.removeTextChangedListener(tw);
            tw.setCallback(null);
            tw.setHandler(null);
            tw.setEditText(null);
        }

        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);
        tv.setEnabled(true);
        tv.setText(record.comeWashQty != 0 ? "" + record.comeWashQty : "");
        //进行保存
        MultiInputCallback<String, OrderCraft> callback = new MultiInputCallback<String, OrderCraft>() {
            @Override
            public void afterTextChanged(String str) {
                // Writes comeWashQty; empty text stores 0.
                record.comeWashQty = Integer.parseInt(str);
            }

            @Override
            public void afterTextChangedNull() {
                record.comeWashQty =  0;
            }
        };
        tw = new GenericTextiableWatcher<>();
        tw.setCallback(callback);
        tw.setHandler(((InventoryParentOperate) hostContext).getHandler());
        tw.setEditText(tv);
        tv.addTextChangedListener(tw);
        BrickLinearLayout.setTag(BrickLinearLayout.id2, tv, tw);
    }

    /**
     * 用于绑定洗价的EditText进行监听
     *
     * @param record 车间、送洗时间、生产批次所在记录对象
     * @param tv     洗价所在控件
     */
    public final void bindWashPrice(final ProgressDanWashRecord record, EditText tv) {
        // Same pattern again with the id3 slot, for the double-valued wash price.
        GenericTextiableWatcher<OrderCraft> tw =
            (GenericTextiableWatcher<OrderCraft>) BrickLinearLayout.getObject(BrickLinearLayout.id3, tv);
        if (tw != null) {
            tv.removeTextChangedListener(tw);
            tw.setCallback(null);
            tw.setHandler(null);
            tw.setEditText(null);
        }

        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);
        tv.setEnabled(true);
        // A price of 0.0 shows an empty field. Other values print as doubles, so 8 shows "8.0" and
        // 8.5 shows "8.5".
        tv.setText(record.washPrice != 0 ? "" + record.washPrice : "");
        //进行保存
        MultiInputCallback<String, OrderCraft> callback = new MultiInputCallback<String, OrderCraft>() {
            @Override
            public void afterTextChanged(String str) {
                // Parsed as a double, so "8.5" stores 8.5; empty text stores 0.
                record.washPrice = Double.parseDouble(str);
            }

            @Override
            public void afterTextChangedNull() {
                record.washPrice =  0;
            }
        };
        tw = new GenericTextiableWatcher<>();
        tw.setCallback(callback);
        tw.setHandler(((InventoryParentOperate) hostContext).getHandler());
        tw.setEditText(tv);
        tv.addTextChangedListener(tw);
        BrickLinearLayout.setTag(BrickLinearLayout.id3, tv, tw);
    }

    /**
     * Appends a blank record. Callers pass false when they notify the adapter themselves
     * afterwards, as the delete handler and fillFromWash do, so the list is refreshed only once.
     */
    public final void addRecord(boolean refresh) {
        washRecords.add(new ProgressDanWashRecord());
        if (refresh) {
            recordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Links a time TextView to its checkbox. The click listener is replaced on each call and opens
     * the picker only while the box is checked, starting from the time parsed from the current
     * text and passing a 365-day span. The text is then reset by checkbox state. submitWash reads
     * washTimeView's text directly.
     */
    private void bindTimeField(final TextView tv, final UnClickCheckBoxNew checkBox, String defaultTime,
        final String tag) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBox.isChecked()) {
                    return;
                }

                String curStr = tv.getText().toString().trim();
                long date = DateUtils2.parseDate(curStr, Type.ALL);
                DateUtils2.createPicker(date, tv, Type.ALL, Type.ALL, null, 365L * DateUtils2.ONE_DAY_MILLIS).show(getParentFragmentManager(),
                    tag);
            }
        });

        //未勾选时清空时间，否则显示已有时间或当前时间
        if (!checkBox.isChecked()) {
            tv.setText("");
        } else {
            String time = TextUtils.isEmpty(defaultTime) ? DateUtils2.formatDate(DateUtils2.now(), Type.ALL) : defaultTime;
            tv.setText(time);
        }
    }

    /**
     * Opens the workshop chooser with request code 7 and passes the record's current washFactoryId
     * as a string (0 becomes "0"). The answer arrives later in onActivityResult, so the row is
     * remembered in pendingRecord.
     */
    public final void selectFactory(ProgressDanWashRecord record) {
        pendingRecord = record;
        //车间
        ARouter.getInstance()
            .build(StringFogRuntime.b(new byte[]{}))
            .withString(StringFogRuntime.b(new byte[]{}), "" + record.washFactoryId)
            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
            .navigation(getActivity(), 7);
    }

    /**
     * This page exposes no extra value: it returns null, in line with hasExtraValue returning
     * false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void initViews(View contentView) {
        // Finds the views. The ids in vgIds send their clicks to onViewClick, and a tap on the
        // background hides the keyboard through the host activity, which must be an
        // ArouterActivity.
        fullLayout = (LinearLayout) contentView.findViewById(R.id.layout_full);
        washFlagBox = contentView.findViewById(R.id.ucbWashFlag);
        washQtyEdit = contentView.findViewById(R.id.etWashQty);
        washTimeView = contentView.findViewById(R.id.tvWashTime);
        washAskView = contentView.findViewById(R.id.etWashAsk);
        washDescView = contentView.findViewById(R.id.etWashDesc);
        washListView = contentView.findViewById(R.id.rcvWashList);
        imageLayout = contentView.findViewById(R.id.llImage);
        imageButton = contentView.findViewById(R.id.btnImage);
        picRecyclerView = contentView.findViewById(R.id.rcv);
        closeButton = contentView.findViewById(R.id.btnClose);
        sureButton = contentView.findViewById(R.id.btnSure);

        int[] vgIds = new int[] {
            R.id.btnClose, R.id.btnSure, R.id.btnImage, R.id.etWashAsk, R.id.etWashDesc
        };
        setClickListeners(contentView, vgIds);
        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ArouterActivity) getActivity()).hideKeyboard();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than RESULT_OK is ignored. Request 7 is the workshop chooser, 36656 is
        // the photo preview's delete list, and 9 is the requirement/note editor.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 7) {
            String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // Applies the chosen workshop to the waiting row: an empty id becomes 0 and an empty
            // name becomes "". pendingRecord is then cleared even if it was already null, and the
            // whole list is refreshed to show the new name.
            if (pendingRecord != null) {
                pendingRecord.washFactoryId = TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
                pendingRecord.washFactoryName = TextUtils.isEmpty(name) ? "" : name;
            }

            pendingRecord = null;
            recordAdapter.notifyDataSetChanged();
        } else if (requestCode == 36656) {
            if (data != null) {
                // The preview returns the paths the user deleted; removePickedImages matches them
                // against OrderImage.fullUrl.
                removePickedImages(data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})));
            }
        } else if (requestCode == 9) {
            // The editor returns both texts, so the requirement and the note are both overwritten,
            // whichever field was tapped.
            String hint = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            washAskView.setText(hint);

            String val = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            washDescView.setText(val);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.frg_progressalter_wash, null);
        return root;
    }

    @Override
    public void bindData(View contentView) {
        // Builds the record adapter over washRecords and then the photo strip. convert rebinds
        // every listener each time a row is shown, because a row view is reused for different
        // records.
        washRecords = new ArrayList<>();
        recordAdapter = new BaseQuickAdapter<ProgressDanWashRecord, BaseViewHolder>(R.layout.swipe_item_progress_addwash,
            washRecords) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ProgressDanWashRecord item) {
                TextView delTv = helper.getView(R.id.tvRightMenu);
                LinearLayout layout = helper.getView(R.id.llTop);
                TextView workshopTv = helper.getView(R.id.tvFactory);
                EditText sendEt = helper.getView(R.id.etSendQty);
                TextView sendTimeTv = helper.getView(R.id.tvSendTime);
                UnClickCheckBoxNew stateCb = helper.getView(R.id.ucbState);
                EditText priceEt = helper.getView(R.id.etPrice);
                EditText comeEt = helper.getView(R.id.etReceiveQty);
                TextView comeTimeTv = helper.getView(R.id.tvReceiveTime);
                ImageView addImage = helper.getView(R.id.ivAdd);

                delTv.setTextColor(CC.black);
                delTv.setText(StringFogRuntime.b(new byte[]{}));

                delTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row by object. If that empties the list, a blank row is
                        // added without a refresh, so the single notifyDataSetChanged below covers
                        // both changes and one editable row always remains.
                        washRecords.remove(item);

                        if (DataUtil.isListEmpty(washRecords)) {
                            addRecord(false);
                        }

                        notifyDataSetChanged();
                    }
                });

                addImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adds a blank row at the end and refreshes at once.
                        addRecord(true);
                    }
                });

                // Rebinding to this row's record also detaches any watcher left over from a record
                // the view showed before.
                bindSendQty(item, sendEt);
                bindComeQty(item, comeEt);
                bindWashPrice(item, priceEt);
                workshopTv.setText(item.washFactoryName);
                sendTimeTv.setText(!TextUtils.isEmpty(item.sendWashTime) ? item.sendWashTime : "");
                comeTimeTv.setText(!TextUtils.isEmpty(item.comeWashTime) ? item.comeWashTime : "");
                // The tags identify the four clickable views. The shared listener below compares
                // them in order and takes the first match, so each tag has to be distinct.
                workshopTv.setTag(StringFogRuntime.b(new byte[]{}));
                sendTimeTv.setTag(StringFogRuntime.b(new byte[]{}));
                comeTimeTv.setTag(StringFogRuntime.b(new byte[]{}));
                stateCb.setTag(StringFogRuntime.b(new byte[]{}));
                // The state checkbox mirrors finishStatus().
                stateCb.setChecked(item.finishStatus());

                View[] views = new View[] {
                    workshopTv, sendTimeTv, comeTimeTv, stateCb
                };

                // All four views get the same listener, which reads the clicked view's tag to
                // choose the action.
                for (View view : views) {
                    view.setClickable(true);
                    view.setEnabled(true);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = (String) v.getTag();
                            // 选择车间
                            if (tag.equals(StringFogRuntime.b(new byte[]{}))) {
                                // Workshop: opens the chooser; the result is applied in
                                // onActivityResult.
                                selectFactory(item);
                            } else if (tag.equals(StringFogRuntime.b(new byte[]{}))) {
                                // 送单时间
                                pendingRecord = item;
                                // The picker starts from the row's saved send time, or from now
                                // when none is saved, and also receives the current clock time and
                                // a 365-day span. On confirm, the formatted time is stored in
                                // sendWashTime and shown in the clicked view.
                                long oriDate = System.currentTimeMillis();
                                long curDate = TextUtils.isEmpty(item.sendWashTime) ? DateUtils2.now() :
                                    DateUtils2.parseDate(item.sendWashTime, Type.ALL);
                                DateUtils2.buildPicker(curDate, sendTimeTv, Type.ALL, Type.ALL, new OnDateSetListener() {
                                    @Override
                                    public void onDateSet(TimePickerDialog timePickerDialog, long millis) {
                                        String val = DateUtils2.formatDate(millis, Type.ALL);
                                        item.sendWashTime = val;
                                        ((TextView) v).setText(val);
                                    }
                                }, 365L * DateUtils2.ONE_DAY_MILLIS, oriDate, null).show(getParentFragmentManager(),
                                    StringFogRuntime.b(new byte[]{}));
                            } else if (tag.equals(StringFogRuntime.b(new byte[]{}))) {
                                // 收单时间
                                pendingRecord = item;
                                // Same as the send time, but reads and writes comeWashTime.
                                long oriDate = System.currentTimeMillis();
                                long curDate = TextUtils.isEmpty(item.comeWashTime) ? DateUtils2.now() :
                                    DateUtils2.parseDate(item.comeWashTime, Type.ALL);
                                DateUtils2.buildPicker(curDate, comeTimeTv, Type.ALL, Type.ALL, new OnDateSetListener() {
                                    @Override
                                    public void onDateSet(TimePickerDialog timePickerDialog, long millis) {
                                        String val = DateUtils2.formatDate(millis, Type.ALL);
                                        item.comeWashTime = val;
                                        ((TextView) v).setText(val);
                                    }
                                }, 365L * DateUtils2.ONE_DAY_MILLIS, oriDate, null).show(getParentFragmentManager(),
                                    StringFogRuntime.b(new byte[]{}));
                            } else if (tag.equals(StringFogRuntime.b(new byte[]{}))) {
                                // 完成状态
                                pendingRecord = item;

                                // Flips the finish flag: it stores 0 when finishStatus() is true
                                // and 1 otherwise, and the checkbox is then set from the new
                                // value.
                                item.finishStatus = item.finishStatus() ? 0 : 1;
                                ((UnClickCheckBoxNew) v).setChecked(item.finishStatus());
                            }
                        }
                    });
                }
            }
        };

        washListView.setAdapter(recordAdapter);
        washListView.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.VERTICAL, false));
        RecycleViewDivider divider = new RecycleViewDivider(hostContext, LinearLayoutManager.HORIZONTAL, 1, CC.seGraymiddle);
        washListView.addItemDecoration(divider);
        // picAdapter is created here, so fillFromWash, which notifies it, also depends on bindData
        // having run.
        initPicList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Loads a task into the page. It overwrites washGuid, rebuilds orderImages from item.images,
     * and fills the header (quantity 0 shows empty, washFlag 1 checks the box). It then copies
     * item.washs into washRecords, adding a blank row if there are none. Records are added as the
     * same objects, so editing a row changes the task's own list entries.
     */
    public final void fillFromWash(final ProgressDanWash item) {
        washGuid = item.washGuid;
        orderImages.clear();
        if (!DataUtil.isListEmpty(item.images)) {
            for (UploadedImage image : item.images) {
                orderImages.add(image.toOrderImage());
            }
        }
        picAdapter.notifyDataSetChanged();
        washAskView.setText(item.washAsk);
        washDescView.setText(item.washDesc);
        washQtyEdit.setText(item.washQty != 0 ? "" + item.washQty : "");
        washFlagBox.setChecked(item.washFlag == 1);
        // The toggle changes item.washFlag in place and rebinds the time field. Unchecking
        // therefore clears washTimeView, and checking shows item.washTime or the current time.
        washFlagBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.washFlag = item.washFlag == 1 ? 0 : 1;
                ((UnClickCheckBoxNew) v).setChecked(item.washFlag == 1);
                bindTimeField(washTimeView, washFlagBox, item.washTime, StringFogRuntime.b(new byte[]{}));
            }
        });
        bindTimeField(washTimeView, washFlagBox, item.washTime, StringFogRuntime.b(new byte[]{}));

        List<ProgressDanWashRecord> records = item.washs;
        washRecords.clear();
        if (!DataUtil.isListEmpty(records)) {
            washRecords.addAll(records);
        }

        if (DataUtil.isListEmpty(washRecords)) {
            addRecord(false);
        }
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshWithNewRequest(Map newBody, boolean firstRequested, Handler handler) {
        // Takes the request key and the task from newBody. Without a task the method returns and
        // leaves the page unchanged.
        requestKey = (String) newBody.get(StringFogRuntime.b(new byte[]{}));
        washTask = (ProgressDanWash) newBody.get(StringFogRuntime.b(new byte[]{}));
        if (washTask == null) {
            return;
        }

        // When hostContext is null and a handler is given, the fill is delayed by 300 ms and
        // skipped if the fragment is no longer added. In every other case the fill runs at once.
        if (hostContext == null && handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        fillFromWash(washTask);
                    }
                }
            }, 300);
        } else {
            fillFromWash(washTask);
        }
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.btnClose:
                // Returns RESULT_OK only if a submit succeeded while the page was open.
                getActivity().setResult(dataChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                getActivity().finish();
                break;

            case R.id.btnImage:
                PermissionRequestHelper.PickerCallback cb = new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> images) {
                        // Picked images are uploaded immediately; an empty or null pick does
                        // nothing.
                        if (DataUtil.isListEmpty(images)) {
                            return;
                        }

                        uploadPickedImages(images);
                    }
                };

                PermissionRequestHelper.pickImagesWithPermission(getActivity(), 5, cb);
                break;

            case R.id.btnSure:
                // Asks for confirmation. The first action only closes the dialog; the second,
                // negative-styled action closes it and calls submitWash.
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
                    .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                submitWash();
                            }
                        })
                    .create(R.style.QMUI_Dialog)
                    .show();
                break;

            case R.id.etWashAsk:
            case R.id.etWashDesc:
                // Both fields open the same editor with request code 9. It receives the hints and
                // texts of both views, and the transition animates from the tapped view; the
                // result is written back in onActivityResult.
                String name = id == R.id.etWashAsk ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
                ActivityOptionsCompat compat =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), id == R.id.etWashAsk ?
                        washAskView : washDescView, name);

                ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), washAskView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), washAskView.getText().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), washDescView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), washDescView.getText().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withOptionsCompat(compat)
                    .navigation(getActivity(), 9);
                break;
        }
    }

    /**
     * Horizontal strip over orderImages. Tapping a photo opens a preview with a delete button at
     * that position, and its result arrives under request code 36656.
     */
    private void initPicList() {
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        picRecyclerView.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false));
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The path list follows the order of orderImages, so the tapped position points at
                // the same photo in the preview.
                ArrayList<String> list = OrderImage.get(orderImages);
                PhotoPreview.builder()
                    .setPhotos(list)
                    .setCurrentItem(position)
                    .setShowDeleteButton(true)
                    .setPreviewOnly(true)
                    .start(getActivity(), 36656);
            }
        });
    }

    private void uploadPickedImages(ArrayList<ImageInfo> images) {
        // Each image without a uuid gets a random one plus a fixed suffix, so every upload carries
        // an id. The images are then handled one after another on the io scheduler: compressed,
        // Base64-encoded and posted with a blocking call.
        for (int i = 0; i < images.size(); i++) {
            ImageInfo item = images.get(i);
            if (TextUtils.isEmpty(item.uuid)) {
                item.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // The timestamped tag pairs this loading dialog with the dismissLoading calls below.
        String tag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), tag);
        final GsonParser gson = new GsonParser();
        Observable.fromIterable(images).map(
            new Function<ImageInfo, BsResult<UploadedImage>>() {
                @Override
                public BsResult<UploadedImage> apply(ImageInfo image) throws Exception {
                    String picPath = ImgProcessUtil.compressImage(image.bigImageUrl);

                    String val = FileUtil.encodeFileToBase64(picPath);
                    String resp = RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), washTask.taskNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), washGuid)
                        .putBody(StringFogRuntime.b(new byte[]{}), val)
                        .putBody(StringFogRuntime.b(new byte[]{}), image.uuid)
                        .setLifecycleOwner(ProgressAlterWash.this)
                        .executeSync();
                    final BsResult<UploadedImage> result = (BsResult<UploadedImage>) gson.fromJson(resp, new TypeToken<BsResult<UploadedImage>>() {
                    }.getType());
                    // A reply that cannot be parsed becomes an empty BsResult, so one bad reply
                    // does not stop the remaining uploads.
                    if (result == null) {
                        return new BsResult<>();
                    }

                    // Each success is added to the strip on the main thread as soon as its reply
                    // returns, not at the end; unsuccessful results are skipped.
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
            }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            //全部上传结束后关闭加载框
            .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                @Override
                public void accept(List<BsResult<UploadedImage>> results) throws Exception {
                    // toList emits once, after every image has been processed, so the loading
                    // dialog closes only when all uploads have finished.
                    dismissLoading(tag);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    // A thrown error ends the sequence. Photos uploaded before it stay in the
                    // strip, and the remaining images are not sent.
                    dismissLoading(tag);
                    showMessage(e.getMessage());
                }
            });
    }

    /**
     * Maps the deleted paths back to OrderImage entries by fullUrl and sends their ids, for
     * example [12,15], as JSON turned into hex, together with washGuid and taskNo. The entries are
     * removed locally only when the server reports success.
     */
    private void removePickedImages(ArrayList<String> delImages) {
        if (DataUtil.isListEmpty(delImages)) {
            return;
        }

        final ArrayList<Integer> ids = new ArrayList<>();
        final ArrayList<OrderImage> localDel = new ArrayList<>();
        OrderImage orderImage = null;
        for (int i = 0; i < orderImages.size(); i++) {
            orderImage = orderImages.get(i);
            if (delImages.contains(orderImage.fullUrl())) {
                ids.add(orderImage.id);
                localDel.add(orderImage);
            }
        }

        // If no path matched, the request still goes out with an empty id list.
        RequestInfo.createWithHeaders()
            .setMethod(StringFogRuntime.b(new byte[]{}))
            .putBody(StringFogRuntime.b(new byte[]{}), washGuid)
            .putBody(StringFogRuntime.b(new byte[]{}), washTask.taskNo)
            .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
            .setLifecycleOwner(this).setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
        }.getType()).setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
            @Override
            public void onResult(BsResult<ProductionLantaNiaModel> res) {
                // The server message is shown whether or not the call succeeded.
                showMessage(res.msg);
                if (res.success()) {
                    orderImages.removeAll(localDel);
                    picAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable err) {
                showMessage(err != null ? err.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialogOption(true);
    }

    /**
     * Sends the header fields as raw view text, plus the records as returned by
     * washTask.washListWithAutoRemoveEllegal(washRecords); the flag value is chosen by the
     * checkbox state.
     */
    private void submitWash() {
        RequestInfo.createWithHeaders()
            .setMethod(StringFogRuntime.b(new byte[]{}))
            .putBody(StringFogRuntime.b(new byte[]{}), washTask.id)
            .putBody(StringFogRuntime.b(new byte[]{}), washFlagBox.isChecked() ?
                StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
            .putBody(StringFogRuntime.b(new byte[]{}), washTimeView.getText().toString())
            .putBody(StringFogRuntime.b(new byte[]{}), washQtyEdit.getText().toString())
            .putBody(StringFogRuntime.b(new byte[]{}), washAskView.getText().toString())
            .putBody(StringFogRuntime.b(new byte[]{}), washDescView.getText().toString())
            .putBody(StringFogRuntime.b(new byte[]{}), washTask.washListWithAutoRemoveEllegal(washRecords))
            .setLifecycleOwner(this).setType(new TypeToken<BsResult>() {
        }.getType()).setCallback(new ObjectCallback<BsResult>() {
            @Override
            public void onResult(BsResult res) {
                showMessage(res.msg);
                if (res.success()) {
                    // On success the hook runs, then the host activity, which must implement
                    // InventoryParentOperate, is told to update listPosition. Finally dataChanged
                    // is set, so Close returns RESULT_OK.
                    onSaveSuccess();
                    //保存成功，标记数据已更新
                    ((InventoryParentOperate) getActivity()).update(listPosition);
                    dataChanged = true;
                }
            }

            @Override
            public void onError(Throwable err) {
                showMessage(err != null ? err.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialogOption(true);
    }

    /**
     * Empty hook called after a successful submit; a subclass can override it.
     */
    public void onSaveSuccess() {
    }
}
