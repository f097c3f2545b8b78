/*
 * Lets the user view and enter cut records for the flow identified by callFabricId. On start the
 * screen fetches the flow detail, waits for the shared config and flow template, loads the
 * workshop list, and then has FlowCutUiCreator turn it all into the multi-type items that
 * CutInputAdapter shows. The adapter calls back through CutInteract: picker taps start ARouter
 * screens, and their results come back in onActivityResult and are written into inputItem's cut
 * record or fabric record. Image uploads and deletes act on whichever image list the adapter last
 * handed over. The dataChanged flag decides whether the caller gets RESULT_OK when the screen
 * closes.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.Craft;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.InputItemCut;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.WorkShopItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricstock.FabricStockInfo;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.adapter.CutInputAdapter;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.CutInteract;
import com.weltalia.cloth.ui.home.flow.cutmanage.util.FlowCutUiCreator;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FactoryScopedCache;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.util.SewFactoryTrace;
import com.weltalia.cloth.view.BottomMenuDialog;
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
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

/**
 * Routed screen that acts as the adapter's interaction listener (the adapter is built with this),
 * so every tap on a list row ends up in one of the CutInteract overrides below.
 */
@Route(path = "/home/sub/cutmanage/tocut/input/")
public class CutInputImplPage extends ArouterActivity implements CutInteract<FlowCutRecord> {
    /**
     * Injected by ARouter from the launching route. It is the body value for the detail fetch, the
     * record delete and the quick-mode submit, so all three act on the same flow.
     */
    @Autowired
    public String callFabricId;
    public LinearLayout contentLayout;
    public CellTitleBar ctb;
    public RecyclerView rcv;
    /**
     * Backing list shared with the adapter. It is cleared in bindFlowDetail and refilled only by
     * appending in the build callbacks, so every rebuild must start from a cleared list or rows
     * would repeat.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * The editable input row produced by FlowCutUiCreator. It stays null until the first build
     * finishes, which is why onShowChooseAction returns early before that point. The pickers'
     * results are written into its cutRecord and fabric.record.
     */
    public InputItemCut inputItem;
    /**
     * The TextView whose tap started the current picker. It is kept so onActivityResult can put
     * the picked text back into the same view.
     */
    public TextView actionView;
    /**
     * Becomes true after a successful delete, a quick-mode submit or a request-10 result.
     * onCloseClick and onDestroy read it to choose RESULT_OK or RESULT_CANCELED.
     */
    public boolean dataChanged = false;
    /**
     * Copied from the fetched order in bindFlowDetail. Both image requests send it, so images can
     * only be uploaded or deleted after the first detail has been bound.
     */
    public String taskNo;
    public FlowDetail flowDetail;
    public CutInputAdapter adapter;
    /**
     * Refilled by loadWorkShops on success. It is passed to buildNewCutUiList and used by the
     * trace checks that test whether a chosen sew factory id is in the list.
     */
    public ArrayList<WorkShopItem> workShops = new ArrayList<>();
    /**
     * When true, refreshItems never shows the cut-change confirmation, and the flag is also passed
     * to the list builder.
     */
    @Autowired
    public boolean onlyShowRecordListMode;
    /**
     * Passed unchanged into buildNewCutUiList each time the new-cut list is built.
     */
    @Autowired
    public boolean quickModeWhenNewAdd;
    @Autowired
    public boolean doNotAllowToChangeState;
    /**
     * Image context handed over by the adapter in onClickAddImage or onClickShowImage.
     * uploadImages and deleteSelectedImages change this list and refresh this adapter, so one of
     * those two methods must run first.
     */
    public List<OrderImage> orderImages;
    public String imageBizNo;
    public ShowUploadedPicAdapter showUploadedPicAdapter;

    /**
     * Starts a new trace id so the log lines from this screen's session group together, then
     * fetches the detail as a first load (firstFetchData true).
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        SewFactoryTrace.newTraceId();
        fetchFlowDetail(false, true);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    /**
     * Builds the adapter around the shared items list before any fetch callback can notify it. The
     * title bar's left action goes through onCloseClick, so the result is set the same way as on
     * back press.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        contentLayout = (LinearLayout) findViewById(R.id.layout_full);
        ctb = (CellTitleBar) findViewById(R.id.ctb);
        rcv = (RecyclerView) findViewById(R.id.rcv);
        adapter = new CutInputAdapter(items, handler, this);
        rcv.setAdapter(adapter);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        ctb.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    /**
     * Ignores every non-OK result, including cancelled pickers, so a record is only changed when a
     * picker returns RESULT_OK. Each branch matches a request code used by onShowChooseAction or
     * onClickShowImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The preview returns the photos the user removed. They are matched against
        // OrderImage.fullUrl in deleteSelectedImages. A null intent falls through, and no later
        // branch matches this code.
        if (requestCode == CODE_PREVIEW_SENDED) {
            if (data != null) {
                ArrayList<String> allIds = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                deleteSelectedImages(allIds);
                return;
            }
        }

        // Another screen reported a change, so the detail is fetched again as a non-first load and
        // the caller will get RESULT_OK.
        if (requestCode == 10) {
            dataChanged = true;
            fetchFlowDetail(false, false);
            return;
        } else if (requestCode == 29) {
            // A description picked for request 29 is written to both the view and the cut record,
            // so the view and the record that gets submitted stay in sync.
            if (actionView != null && inputItem != null) {
                String desc = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                actionView.setText(desc);
                inputItem.cutRecord.cutDesc = desc;
                return;
            }
        } else if (requestCode == 30) {
            // Writes the picked sew factory id, name and type into the cut record and records
            // where the id came from. The trace shows whether the id is in the loaded workShops.
            // notifyDataSetChanged redraws rows that depend on the factory.
            if (actionView != null && inputItem != null) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                int type = data.getIntExtra(StringFogRuntime.b(new byte[]{}), 0);
                inputItem.cutRecord.sewFactoryId = id;
                inputItem.cutRecord.sewFactoryName = name;
                inputItem.cutRecord.sewSpecType = type;
                inputItem.cutRecord.sewFactoryIdFrom = StringFogRuntime.b(new byte[]{});
                SewFactoryTrace.logTrace(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.sanitize(id) + StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.sanitize(name) + StringFogRuntime.b(new byte[]{}) + type + StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.checkItemId(workShops, id));
                actionView.setText(inputItem.cutRecord.sewFactoryName);
                adapter.notifyDataSetChanged();
                return;
            }
        } else if (requestCode == 14) {
            // Result of the cut-table picker, which onShowChooseAction starts for tag 31 with
            // request code 14. An empty id is stored as 0. Any other id must be a decimal integer,
            // because Integer.parseInt throws NumberFormatException on anything else.
            if (actionView != null) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                inputItem.cutRecord.cutTableName = name;
                inputItem.cutRecord.cutTableId = TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
                actionView.setText(TextUtils.isEmpty(name) ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}) + name);
                return;
            }
        } else if (requestCode == 33) {
            // Result of the fabric picker started for tag 2. The fabric factory is replaced only
            // when a non-empty factory id came back; otherwise the current factory is kept. Stock
            // is then reloaded with userChangeFabric true, so the old price is cleared first.
            String materialCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String plateFabricId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

            if (!TextUtils.isEmpty(factoryId)) {
                inputItem.fabric.record.setFabricFactoryId(factoryId);
                inputItem.fabric.record.plateFabricFactoryName = factoryName;
            }
            inputItem.fabric.record.setFabricId(plateFabricId);
            inputItem.fabric.record.plateFabricNo = materialCode;
            adapter.notifyDataSetChanged();
            loadFabricStockInfo(inputItem.fabric.record, true);
        } else if (requestCode == 32) {
            // Result of the fabric-factory picker started for tag 1. The new factory replaces the
            // old one and the fabric id and number are cleared, so no fabric from the previous
            // factory stays selected. The stock info is then reset.
            String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            inputItem.fabric.record.setFabricFactoryId(id);
            inputItem.fabric.record.plateFabricFactoryName = name;
            inputItem.fabric.record.setFabricId(null);
            inputItem.fabric.record.plateFabricNo = null;
            adapter.notifyDataSetChanged();
            loadFabricStockInfo(inputItem.fabric.record, true);
        } else if (requestCode == 35) {
            // Result for request 35. The returned ids and groups are written into the cut record's
            // spec fields, and the combined name is shown in the tapped view when there is one.
            String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String personId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String personGroups = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String allName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            
            inputItem.cutRecord.sewSpecFactoryId = personId;
            inputItem.cutRecord.sewSpecFactoryName = factoryId;
            inputItem.cutRecord.sewSpecGroups = personGroups;
            
            inputItem.cutRecord.sewSpecGroups = personGroups;

            if (actionView != null){
                actionView.setText(allName);
            }
        }
    }

    /**
     * Sends the hardware back press through onCloseClick so the activity result follows
     * dataChanged there too.
     */
    @Override
    public void onBackPressed() {
        onCloseClick();
    }

    /**
     * Request code for the photo preview. Its value differs from every picker request code used in
     * onShowChooseAction, so onActivityResult can tell the preview result apart.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Remembers which image list and adapter this tap belongs to, then asks the permission helper
     * to open the picker with a count of 5. An empty selection uploads nothing.
     */
    @Override
    public void onClickAddImage(List<OrderImage> orderImages, ShowUploadedPicAdapter showUploadedPicAdapter, String imageBizNo) {
        this.orderImages = orderImages;
        this.showUploadedPicAdapter = showUploadedPicAdapter;
        this.imageBizNo = imageBizNo;
        int needed = 5;
        PermissionRequestHelper.pickImagesWithPermission(this, needed, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> list) {
                if (DataUtil.isListEmpty(list)) {
                    return;
                }

                uploadImages(list);
            }
        });
    }

    /**
     * Opens a preview of every image in the list, starting at pos, with a delete button. Its
     * result comes back under CODE_PREVIEW_SENDED and is passed on to deleteSelectedImages.
     */
    @Override
    public void onClickShowImage(List<OrderImage> orderImages, ShowUploadedPicAdapter showUploadedPicAdapter, int pos, String imageBizNo) {
        this.orderImages = orderImages;
        this.showUploadedPicAdapter = showUploadedPicAdapter;
        this.imageBizNo = imageBizNo;
        ArrayList<String> all = OrderImage.get(orderImages);
        PhotoPreview.builder()
                .setPhotos(all)
                .setCurrentItem(pos)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED);
    }

    /**
     * Reports RESULT_OK only when something was saved or reloaded after a change, so the caller
     * can skip refreshing when nothing happened.
     */
    @Override
    public void onCloseClick() {
        setResult(dataChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Sets the result again on destroy, so a finish that does not pass through onCloseClick still
     * reports dataChanged.
     */
    @Override
    public void onDestroy() {
        setResult(dataChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        super.onDestroy();
    }

    /**
     * The tapped view's tag must be an Integer code, because the cast and unboxing throw on any
     * other tag. Most codes are also the request code, but tag 31 starts request 14, tag 1 starts
     * request 32 and tag 2 starts request 33, and onActivityResult matches on those numbers.
     */
    @Override
    public void onShowChooseAction(TextView textView) {
        if (inputItem == null) {
            return;
        }
        actionView = textView;
        final int code = (int) textView.getTag();
        if (code == 29) {
            // Uses a shared-element transition from the tapped view and passes its current hint
            // and text, so the editor opens already filled in.
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, actionView, StringFogRuntime.b(new byte[]{}));
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), actionView.getHint().toString().trim()).
                    withString(StringFogRuntime.b(new byte[]{}), actionView.getText().toString().trim()).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withInt(StringFogRuntime.b(new byte[]{}), 1).
                    withOptionsCompat(optionsCompat).
                    navigation(this, code);
        } else if (code == 35) {
            // Passes the input item as a one-element ProductDan list, along with the current spec
            // id and groups, so the picker can show what is already selected.
            String allPartsData = inputItem.cutRecord.sewSpecFactoryId;
            ProductDan dan = inputItem.toProductDan();
            ARouter.getInstance().
                    build(StringFogRuntime.b(new byte[]{})).
                    withObject(StringFogRuntime.b(new byte[]{}), Collections.singletonList(dan)).
                    withString(StringFogRuntime.b(new byte[]{}), allPartsData).
                    withString(StringFogRuntime.b(new byte[]{}), inputItem.cutRecord.sewSpecGroups).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withBoolean(StringFogRuntime.b(new byte[]{}), true).
                    withBoolean(StringFogRuntime.b(new byte[]{}), true).
                    withBoolean(StringFogRuntime.b(new byte[]{}), true).
                    withBoolean(StringFogRuntime.b(new byte[]{}), true).
                    withBoolean(StringFogRuntime.b(new byte[]{}), true).
                    withString(StringFogRuntime.b(new byte[]{}), inputItem.order.factoryName).
                    withInt(StringFogRuntime.b(new byte[]{}), -1).
                    navigation(this, code);

        } else if (code == 30) {
            ARouter.getInstance().
                    build(StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), inputItem.cutRecord.sewFactoryId).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withBoolean(StringFogRuntime.b(new byte[]{}), true).
                    withBoolean(StringFogRuntime.b(new byte[]{}), true).
                    withBoolean(StringFogRuntime.b(new byte[]{}), true).
                    withBoolean(StringFogRuntime.b(new byte[]{}), false).
                    withInt(StringFogRuntime.b(new byte[]{}), -1).
                    navigation(this, code);
        } else if (code == 31) {
            // Passes the current cut table id as text ("0" when none is set), the order's factory
            // id and the cut department code. This needs flowDetail to be bound.
            ARouter.getInstance().
                    build(StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), "" + inputItem.cutRecord.cutTableId).
                    withString(StringFogRuntime.b(new byte[]{}), flowDetail.order.factoryId).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), Craft.deptCodeCut()).
                    withBoolean(StringFogRuntime.b(new byte[]{}), true).
                    navigation(this, 14);
        } else if (code == 1) {
            // Opens the fabric-factory picker on the record's current factory id; the answer comes
            // back as request 32.
            PickerQueryMapper.create().
                    put(StringFogRuntime.b(new byte[]{}), inputItem.fabric.record.getFabricIdString()).
                    toJson();
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), inputItem.fabric.record.getFabricFactoryIdString()).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withBoolean(StringFogRuntime.b(new byte[]{}), true).
                    withBoolean(StringFogRuntime.b(new byte[]{}), true).
                    navigation(this, 32);

        } else if (code == 2) {
            // Builds two JSON filters from the current fabric factory's id and name for the fabric
            // picker, which answers as request 33.
            String onlyShowZhengItemIds = PickerQueryMapper.create().
                    put(StringFogRuntime.b(new byte[]{}), inputItem.fabric.record.getFabricFactoryIdString()).
                    toJson();
            String onlyShowZhengItemNames = PickerQueryMapper.create().
                    put(StringFogRuntime.b(new byte[]{}), inputItem.fabric.record.getFabricFactoryIdString()).
                    put(StringFogRuntime.b(new byte[]{}), inputItem.fabric.record.plateFabricFactoryName).
                    toJson();
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), inputItem.fabric.record.getFabricIdString()).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), onlyShowZhengItemIds).
                    withString(StringFogRuntime.b(new byte[]{}), onlyShowZhengItemNames).
                    withBoolean(StringFogRuntime.b(new byte[]{}), true).
                    withBoolean(StringFogRuntime.b(new byte[]{}), true).
                    withBoolean(StringFogRuntime.b(new byte[]{}), true).
                    navigation(this, 33);

        }
    }

    /**
     * A non-empty desc is treated as a message that blocks the submit: it is shown and nothing
     * else happens. Otherwise the record's own quickModeWhenNewAdd flag chooses the quick-mode
     * dialog or the normal submit dialog.
     */
    @Override
    public void onSubmitClick(final String desc) {
        if (!TextUtils.isEmpty(desc)) {
            showMessage(desc);
            return;
        }

        final FlowCutRecord r = inputItem.cutRecord;
        final boolean newAdd = r.newAdd();
        if (r.quickModeWhenNewAdd) {
            showQuickModeDialog(r);
        }else {
            showSubmitDialog(newAdd, r);
        }
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    /**
     * Bottom menu for an existing record. The first item goes to the delete confirmation, the
     * second to the submit dialog for that record, and the last item has no listener.
     */
    @Override
    public void onRecordClick(final FlowCutRecord record) {
        BottomMenuDialog.BottomMenuBuilder b = new BottomMenuDialog.BottomMenuBuilder();
        b.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecordDeleteClick(record);
            }
        });
        b.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubmitDialog(record.newAdd(), record);
            }
        });
        b.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = b.build();
        dialog.setTextColor(CC.black);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Asks for confirmation first. Only the negative-styled action sends the delete, using the
     * record id and callFabricId. The server message is shown in both cases, and only a success
     * reloads the list and marks the data as changed.
     */
    @Override
    public void onRecordDeleteClick(final FlowCutRecord record) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{})).
                        setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        RequestInfo.createWithHeaders().
                                setMethod(StringFogRuntime.b(new byte[]{})).
                                setLifecycleOwner(CutInputImplPage.this).
                                putBody(StringFogRuntime.b(new byte[]{}), record.id).
                                putBody(StringFogRuntime.b(new byte[]{}), callFabricId).
                                setType(BsResult.class).
                                setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            dataChanged = true;
                                            fetchFlowDetail(false, false);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).
                                requestWithDialog();
                    }
                });
        QMUIDialog dialog = builder.create(R.style.QMUI_Dialog);
        dialog.show();
    }

    /**
     * Stores the detail and taskNo and clears the rows at once, before the asynchronous config
     * chain runs, so the rebuild appends to an empty list. The detail and its order must be
     * non-null, because both are read straight away.
     */
    private void bindFlowDetail(FlowDetail flowDetail, final boolean needFetchAfterSubmit, final boolean firstFetchData) {
        this.flowDetail = flowDetail;
        taskNo = flowDetail.order.taskNo;
        items.clear();
        SewFactoryTrace.logTrace(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + FactoryScopedCache.getNormalizedStoredKey() + StringFogRuntime.b(new byte[]{}) + flowDetail.order.isSewSpec + StringFogRuntime.b(new byte[]{}) + flowDetail.order.defultSewSpecType + StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.sanitize(flowDetail.order.defultSewSpecFactoryId) + StringFogRuntime.b(new byte[]{}) + callFabricId + StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.sanitize(flowDetail.order.factoryId));
        final String requiredFactoryId = flowDetail.order.factoryId;
        // The rebuild waits until the config and flow template for the order's factory are ready,
        // and is dropped if the screen is finishing or already destroyed.
        loadConfigThen(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                refreshItems(needFetchAfterSubmit, firstFetchData);
            }
        }, requiredFactoryId);
    }

    /**
     * Resets the stock number to 0 on every call. The price is cleared only when the user picked a
     * new fabric, so a reload after a rebuild keeps the stored price. If the record cannot load
     * fabric info, the method only redraws. The third body value is the order's factory id when
     * the config switch is off and "" otherwise.
     */
    private void loadFabricStockInfo(final FlowPlateFabricRecord record, final boolean userChangeFabric) {
        boolean canLoadFabricInfo = record.canLoadFabricInfo();
        record.fabricStockNum =0;
        if (userChangeFabric) {
            record.fabricPrice = "";
        }

        if (!canLoadFabricInfo) {
            adapter.notifyDataSetChanged();
            return;
        }

        RequestInfo.createWithHeaders().
                setMethod(StringFogRuntime.b(new byte[]{})).
                putBody(StringFogRuntime.b(new byte[]{}), record.getFabricFactoryIdString()).
                putBody(StringFogRuntime.b(new byte[]{}), record.getFabricIdString()).
                putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff()?flowDetail.order.factoryId:"").
                setLifecycleOwner(CutInputImplPage.this).
                setType(new TypeToken<BsResult<FabricStockInfo>>() {
                }.getType()).
                setCallback(new ObjectCallback<BsResult<FabricStockInfo>>() {
                    @Override
                    public void onResult(BsResult<FabricStockInfo> bsResult) {
                        if (bsResult.success()) {
                            FabricStockInfo fabricStockInfo = bsResult.val;
                            record.fillInventoryPriceInfo(fabricStockInfo, userChangeFabric);
                            adapter.notifyDataSetChanged();
                        } else {
                            showMessage(bsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).
                requestWithDialogOption(true);
    }

    /**
     * 获取裁片列表
     **/
    private void fetchFlowDetail(final boolean needFetchAfterSubmit, final boolean firstFetchData) {
        // Both flags are passed unchanged through bindFlowDetail and refreshItems to the list
        // builders. A failed response shows its message and leaves the current rows untouched.
        RequestInfo.createWithHeaders().
                setMethod(StringFogRuntime.b(new byte[]{})).
                putBody(StringFogRuntime.b(new byte[]{}), callFabricId).
                setLifecycleOwner(this).
                setType(new TypeToken<BsResult<FlowDetail>>() {
                }.getType()).
                setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowDetail> bsResult) {
                        if (bsResult.success()) {
                            FlowDetail fd = bsResult.val;
                            if (fd != null && fd.order != null) {
                                SewFactoryTrace.logTrace(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + fd.order.isSewSpec + StringFogRuntime.b(new byte[]{}) + fd.order.defultSewSpecType + StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.sanitize(fd.order.defultSewSpecFactoryId) + StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.sanitize(fd.order.defultSewSpecFactoryName) + StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.sanitize(fd.order.factoryName) + StringFogRuntime.b(new byte[]{}) + (fd.cut != null && fd.cut.list != null ? fd.cut.list.size() : 0));
                            }
                            bindFlowDetail(fd, needFetchAfterSubmit, firstFetchData);
                        } else {
                            showMessage(bsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).
                requestWithDialogOption(true);
    }

    /**
     * The confirmation is shown only when the cut data asks for it on this load and the screen is
     * not in list-only mode. Otherwise the workshops are loaded first, because buildNewCutUiList
     * needs them.
     */
    private void refreshItems(final boolean needFetchAfterSubmit, final boolean firstFetchData) {
        if (flowDetail.cut.needToShowConfirm(firstFetchData) &&
                !onlyShowRecordListMode) {
            showCutChangeDialog(this);
        } else {
            loadWorkShops(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // The builder receives the previous inputItem, which is still set on a reload.
                    // It returns the rows, the new input item and a map whose focus entry must be
                    // an Integer for the cast below.
                    UiResult dd =
                            FlowCutUiCreator.buildNewCutUiList(flowDetail, needFetchAfterSubmit, firstFetchData, inputItem,
                                    onlyShowRecordListMode, workShops, quickModeWhenNewAdd);
                    items.addAll(dd.items);
                    inputItem = (InputItemCut) dd.inputItem;
                    // Stock info is reloaded with userChangeFabric false, so a rebuild keeps the
                    // fabric's stored price.
                    if (inputItem != null && inputItem.fabric != null) {
                        loadFabricStockInfo(inputItem.fabric.record, false);
                    }
                    Integer integer =
                            (Integer) dd.otherObjext.get(StringFogRuntime.b(new byte[]{}));

                    adapter.setFocusPosition(integer);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Reads the first cut record, so the cut list must not be empty. It turns that record into one
     * adjusted by the order, and the adjusted cutNo appears in the dialog text and the accept
     * button.
     */
    public final void showCutChangeDialog(Context context) {
        FlowCutRecord cf = flowDetail.cut.list.get(0);
        final FlowCutRecord ok = flowDetail.autoChangeCutRecordByOrder(cf);
        String cutNo = ok.cutNo;
        String text = StringFogRuntime.b(new byte[]{}) + cutNo;
        String text1 = StringFogRuntime.b(new byte[]{});
        String message =
                StringFogRuntime.b(new byte[]{}) + cutNo +
                        StringFogRuntime.b(new byte[]{});
        QMUIDialog.MessageDialogBuilder builder =
                new QMUIDialog.MessageDialogBuilder(context).setTitle(StringFogRuntime.b(new byte[]{})).
                        setMessage(message)
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(text, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // Accepting builds the rows straight from the adjusted record with
                                // buildRecordUiList, so no workshop request is made on this path.
                                UiResult dd =
                                        FlowCutUiCreator.buildRecordUiList(flowDetail, ok);
                                items.addAll(dd.items);
                                inputItem = (InputItemCut) dd.inputItem;
                                if (inputItem != null && inputItem.fabric != null) {
                                    loadFabricStockInfo(inputItem.fabric.record, false);
                                }


                                Integer integer =
                                        (Integer) dd.otherObjext.get(StringFogRuntime.b(new byte[]{}));

                                adapter.setFocusPosition(integer);
                                adapter.notifyDataSetChanged();
                            }
                        })
                        .addAction(0, text1, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // Declining goes down the normal new-cut path: the workshops are
                                // loaded, then the list is built with needFetchAfterSubmit false
                                // and firstFetchData true.
                                loadWorkShops(new Runnable() {
                                    @Override
                                    public void run() {
                                        UiResult dd =
                                                FlowCutUiCreator.buildNewCutUiList(flowDetail, false, true, inputItem,
                                                        onlyShowRecordListMode, workShops, quickModeWhenNewAdd);
                                        items.addAll(dd.items);
                                        inputItem = (InputItemCut) dd.inputItem;
                                        if (inputItem != null && inputItem.fabric != null) {
                                            loadFabricStockInfo(inputItem.fabric.record, false);
                                        }


                                        Integer integer =
                                                (Integer) dd.otherObjext.get(StringFogRuntime.b(new byte[]{}));

                                        adapter.setFocusPosition(integer);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        });
        QMUIDialog dialog = builder.create(R.style.QMUI_Dialog);
        dialog.show();
    }

    /**
     * Chains three steps in order: wait until the shared config is loaded, fetch the flow template
     * for the given factory, then copy the cut tags into the order when there are any. The
     * callback runs only if the activity is still alive at that point.
     */
    private void loadConfigThen(final Runnable finallyRun, final String requiredFactoryId) {
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                ConfigMaster.getInstance().fetchFlowTemplate(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        StringIdTag cutTags = ConfigMaster.getInstance().getCutTag();
                        if (cutTags != null) {
                            flowDetail.order.tempSaveCutTable(cutTags);
                            flowDetail.order.setTagFlow(cutTags);
                        }
                        if (finallyRun != null) {
                            finallyRun.run();
                        }
                    }
                }, requiredFactoryId);
            }
        });
    }

    /**
     * Keeps the images whose full URL is in the returned list. Their ids are sent as a JSON array
     * turned into hex by clsCryptographic.StringToHex. The local list and the adapter change only
     * after the server reports success, so a failed delete leaves the thumbnails in place.
     */
    private void deleteSelectedImages(ArrayList<String> deleteUrls) {
        //获取删除的图片id
        if (DataUtil.isListEmpty(deleteUrls)) {
            return;
        }

        final ArrayList<Integer> deletedIds = new ArrayList<>();
        final ArrayList<OrderImage> deletedImages = new ArrayList<>();

        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage orderImage = orderImages.get(i);
            if (deleteUrls.contains(orderImage.fullUrl())) {
                deletedIds.add(orderImage.id);
                deletedImages.add(orderImage);
            }
        }


        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), imageBizNo)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(deletedIds)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> bsResult) {
                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            orderImages.removeAll(deletedImages);
                            showUploadedPicAdapter.notifyDataSetChanged();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).
                requestWithDialogOption(true);
    }

    /**
     * Gives every image without a uuid a random one before the upload, so each upload request
     * carries an id.
     */
    private void uploadImages(ArrayList<ImageInfo> imageInfos) {
        for (int i = 0; i < imageInfos.size(); i++) {
            ImageInfo i2 = imageInfos.get(i);
            if (TextUtils.isEmpty(i2.uuid)) {
                i2.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // The loading indicator is keyed by a timestamped tag, so only this batch's dismiss call
        // closes it.
        final String requestTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading) , requestTag);

        final GsonParser parser = new GsonParser();

        // Uploads run one at a time on an io thread. Each image is compressed, Base64-encoded and
        // sent with a blocking call, and a successful result is added to the list on the UI thread
        // as soon as it arrives. For three images where the second throws, the first stays added,
        // the third is never sent, and the error consumer shows the message.
        Observable.fromIterable(imageInfos)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo i) throws Exception {
                        String img64 =
                                FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(i.bigImageUrl));
                        //同步请求接口
                        String json =
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                                        .putBody(StringFogRuntime.b(new byte[]{}), imageBizNo)
                                        .putBody(StringFogRuntime.b(new byte[]{}), img64)
                                        .putBody(StringFogRuntime.b(new byte[]{}), i.uuid)
                                        .setLifecycleOwner(CutInputImplPage.this)
                                        .executeSync();
                        final BsResult<UploadedImage> bsResult = (BsResult<UploadedImage>) parser.fromJson(json, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // A response that cannot be parsed becomes an empty BsResult instead of
                        // null, so toList still collects one entry per image.
                        if (bsResult == null) {
                            return new BsResult<UploadedImage>();
                        }
                        //加入返回的图片
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bsResult.success()) {
                                    orderImages.add(bsResult.val.toOrderImage());
                                    showUploadedPicAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        return bsResult;
                    }
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> t) throws Exception {
                        dismissLoading(requestTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(requestTag);
                        showMessage(e.getMessage());
                    }
                });

    }

    /**
     * The cache key is scoped by FactoryScopedCache's stored key, so each factory scope gets its
     * own cached workshop list. finallyRun runs after success, server failure and error alike, so
     * the list build always goes ahead. On failure workShops keeps its previous contents.
     */
    public final void loadWorkShops(final Runnable finallyRun) {
        String cacheKey = StringFogRuntime.b(new byte[]{}) + FactoryScopedCache.getNormalizedStoredKey();
        SewFactoryTrace.logTrace(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + cacheKey);
        SuperObjectCallback<BsResult<ArrayList<WorkShopItem>>> callback =
                new SuperObjectCallback<BsResult<ArrayList<WorkShopItem>>>(
                        new TypeToken<BsResult<ArrayList<WorkShopItem>>>() {
                        }.getType()) {
                    @Override
                    public void onError(Exception e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        if (finallyRun != null) {
                            finallyRun.run();
                        }
                    }

                    @Override
                    public void onSuccess(BsResult<ArrayList<WorkShopItem>> bsResult) {
                        if (bsResult.success()) {
                            ArrayList<WorkShopItem> ws = bsResult.val;
                            workShops.clear();
                            workShops.addAll(ws);
                            SewFactoryTrace.logTrace(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.summarizeItems(workShops));
                        } else {
                            SewFactoryTrace.logTrace(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.sanitize(bsResult.msg));
                            showMessage(bsResult.msg);
                        }
                        if (finallyRun != null) {
                            finallyRun.run();
                        }

                    }
                };
        RequestInfo requestInfo = RequestInfo.createWithHeaders().
                setMethod(StringFogRuntime.b(new byte[]{})).
                putBody(StringFogRuntime.b(new byte[]{}), "").
                putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                setLifecycleOwner(this);
        RanRequestMaster.requestWithCacheOption(cacheKey,
                requestInfo,
                callback,
                CutInputImplPage.this,
                false,
                true);
    }

    /**
     * A null record logs only the phase. Otherwise the log holds the sew factory fields, where the
     * id came from (a fallback label when that is empty), whether the id is in workShops, the spec
     * type, the scope key and a summary of the workshops.
     */
    public final void logCutRecord(String phase, FlowCutRecord r) {
        if (r == null) {
            SewFactoryTrace.logTrace(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + phase + StringFogRuntime.b(new byte[]{}));
            return;
        }
        String rFrom = TextUtils.isEmpty(r.sewFactoryIdFrom) ? StringFogRuntime.b(new byte[]{}) : r.sewFactoryIdFrom;
        SewFactoryTrace.logTrace(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + phase
                + StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.sanitize(r.sewFactoryId)
                + StringFogRuntime.b(new byte[]{}) + rFrom
                + StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.checkItemId(workShops, r.sewFactoryId)
                + StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.sanitize(r.sewFactoryName)
                + StringFogRuntime.b(new byte[]{}) + r.sewSpecType
                + StringFogRuntime.b(new byte[]{}) + FactoryScopedCache.getNormalizedStoredKey()
                + StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.summarizeItems(workShops));
    }

    /**
     * newAdd picks the message text. Confirming closes the dialog and logs the record under the
     * phase "add" or "update".
     */
    public final void showSubmitDialog(final boolean newAdd, final FlowCutRecord r) {
        String positiveText = StringFogRuntime.b(new byte[]{});
        String title = StringFogRuntime.b(new byte[]{});
        String message;
        if (newAdd) {
            message = StringFogRuntime.b(new byte[]{});
        } else {
            message = StringFogRuntime.b(new byte[]{});
        }

        String negativeText = StringFogRuntime.b(new byte[]{});
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title).
                        setMessage(message)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(negativeText, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, positiveText, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        logCutRecord(newAdd ? "add" : "update", r);
                    }
                });
        QMUIDialog dialog = builder.create(R.style.QMUI_Dialog);
        dialog.show();
    }

    /**
     * The confirm action sends the map that the record builds from callFabricId and the input
     * item's fabric record, so inputItem and its fabric must be set. On success the screen sets
     * RESULT_OK itself and finishes at once, instead of reloading.
     */
    public final void showQuickModeDialog(final FlowCutRecord r) {
        String positiveText;
        String text = StringFogRuntime.b(new byte[]{});
        String message;
        positiveText = StringFogRuntime.b(new byte[]{});
        message = StringFogRuntime.b(new byte[]{});

        String negativeText = StringFogRuntime.b(new byte[]{});
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(text).
                        setMessage(message)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(negativeText, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, positiveText, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        logCutRecord(StringFogRuntime.b(new byte[]{}), r);
                        RequestInfo.createWithHeaders().
                                setMethod(FlowCutRecord.quickModeMethod()).
                                putAllBody(r.quickModeMap(callFabricId, inputItem.fabric.record)).
                                setLifecycleOwner(CutInputImplPage.this).
                                setType(new TypeToken<BsResult>() {
                                }.getType()).
                                setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            dataChanged = true;
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).
                                requestWithDialogOption(true);
                    }
                });
        QMUIDialog dialog = builder.create(R.style.QMUI_Dialog);
        dialog.show();
    }

}
