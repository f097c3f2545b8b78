/*
 * Shows the device's stable id as text and as a QR code, and manages a stored list of factory
 * entries, one of which is marked as the current factory. The entries live in factoryEntities, and
 * factoryItems holds the matching rows for the RecyclerView adapter, so each change to the list is
 * followed by selectCurrentFactory and an adapter refresh. A result with request code 1 carrying a
 * tag and extra info is split into a description and an Id, merged into the list, saved, and
 * followed by a config refresh and a function-data request. Hidden gestures open a manual-add
 * dialog or an import/export dialog that moves the list through the clipboard as JSON.
 */
package com.weltalia.cloth.ui.login;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.constant.LoginConstantCompact;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.func.FuncData;
import com.weltalia.cloth.entity.login.FactoryManageItem;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.BaseLoadingEnjectActivity;
import com.weltalia.cloth.ui.login.adapter.FactoryManageAdapter;
import com.weltalia.cloth.util.BitmapUtil;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.FactoryScopedCache;
import com.weltalia.cloth.util.GlideHomeIcomImageFetcher;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.ClipboardUtil;
import com.quatatia.view.HeadUpDialog;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FactoryManagePage extends BaseLoadingEnjectActivity {

    public CellTitleBar titleBar;
    public TextView hardwareNumberView;
    public TextView copyButton;
    public RelativeLayout addFactoryLayout;
    public TextView addButton;
    public RecyclerView factoryRecycler;
    public FactoryManageAdapter adapter;

    public final static String REMENBER_FACTORY_LIST = StringFogRuntime.decode(new byte[]{});
    /**
     * Entity list passed to the adapter through setTagList, so code here changes it in place (add,
     * clear, addAll) instead of replacing it.
     */
    public final ArrayList<IdTagEntity> factoryEntities = new ArrayList<>();
    /**
     * Gson type used by SPUtil.getObject to read stored data back as an ArrayList of IdTagEntity.
     */
    public Type listType = new TypeToken<ArrayList<IdTagEntity>>() {
    }.getType();
    public ImageView barcodeImage;
    /**
     * Counts taps on the hint view. The manual-add dialog opens only when the count equals exactly
     * 4, so taps past the fourth do nothing until a long press resets it to 0.
     */
    public int tapCount = 0;
    /**
     * Adapter rows built from factoryEntities. onActivityResult finds a position in this list and
     * uses it to index factoryEntities, so both lists must stay the same length and order.
     */
    public ArrayList<FactoryManageItem> factoryItems = new ArrayList<>();
    /**
     * Armed by a long press on the add button and cleared by the long press on the QR image that
     * opens the import/export dialog.
     */
    public boolean unlocked = false;

    /**
     * Flags each entry whose Id equals the stored current id and clears the flag on the others. If
     * nothing matches, the first entry is flagged and its Id becomes the stored id. For example,
     * with Ids A and B and a stored id C, A is selected and C is replaced by A. An empty list
     * leaves the stored id untouched.
     */
    private void selectCurrentFactory() {
        if (!DataUtil.isListEmpty(factoryEntities)) {
            String factoryId = SPUtil.getString2(StringFogRuntime.decode(new byte[]{}), "");
            boolean needSet = false;
            for (IdTagEntity ent : factoryEntities) {
                boolean to = TextUtils.equals(ent.Id, factoryId);
                ent.setSelected(to);
                if (to) needSet = true;
            }
            if (!needSet) {
                factoryEntities.get(0).setSelected(true);
                SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), factoryEntities.get(0).Id);
            }
        }
    }

    @Override
    public boolean autoChangeBackground() {
        return false;
    }

    /**
     * Views are looked up in initData instead, so this hook stays empty.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    /**
     * Binds the views, shows the device id three ways, wires the hidden gestures and loads the
     * stored factory list before creating the adapter.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.ctb);
        hardwareNumberView = findViewById(R.id.et_hardware_number);
        addButton = findViewById(R.id.tvAdd);
        addFactoryLayout = findViewById(R.id.rl1);
        factoryRecycler = findViewById(R.id.rcv);
        copyButton = findViewById(R.id.btnCopy);
        // Each use of the device id reads DeviceUtil.getStableId again, for the text field, the
        // label suffix, the QR code and the clipboard.
        String number = DeviceUtil.getStableId(this);
        hardwareNumberView.setText(number);
        barcodeImage = findViewById(R.id.ivShowBarcode);
        TextView barCodeTextView = findViewById(R.id.tvShowBarcode);
        View vLine = findViewById(R.id.vLine);
        vLine.setVisibility(View.VISIBLE);
        barcodeImage.setVisibility(View.VISIBLE);
        barCodeTextView.setVisibility(View.VISIBLE);
        barCodeTextView.setText(StringFogRuntime.decode(new byte[]{}) + DeviceUtil.getStableId(this));

        // Returning false leaves the long press unconsumed after the id has been copied.
        barCodeTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handleShowBarcodeLongClick(FactoryManagePage.this);

                return false;
            }
        });

        // The QR code encodes only the stable id, at size 300.
        Bitmap barCode = BitmapUtil.encodeQrCode(DeviceUtil.getStableId(this), 300);
        barcodeImage.setImageBitmap(barCode);

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = ClipboardUtil.getClipboardManager(FactoryManagePage.this);
                ClipData clip = ClipData.newPlainText(StringFogRuntime.decode(new byte[]{}), DeviceUtil.getStableId(FactoryManagePage.this));
                clipboard.setPrimaryClip(clip);
                showMessage(getString(R.string.hardcodetoclipboard));
            }
        });
        findViewById(R.id.tvShowHint).setVisibility(View.VISIBLE);
        findViewById(R.id.tvShowHint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapCount++;
                if (tapCount == 4) {
                    onHintTapCountReached(FactoryManagePage.this);
                }
            }
        });
        findViewById(R.id.tvShowHint).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tapCount = 0;
                return false;
            }
        });
        // When nothing is stored, AskFactoryNewUserPage is opened with a boolean extra set to
        // true. Setup still continues here with an empty list, so the page is ready when the user
        // returns.
        ArrayList<IdTagEntity> arr = (ArrayList<IdTagEntity>) SPUtil.getObject(listType, StringFogRuntime.decode(new byte[]{}));
        if (DataUtil.isListEmpty(arr)) {
            Intent intent = new Intent(FactoryManagePage.this, AskFactoryNewUserPage.class);
            intent.putExtra(StringFogRuntime.decode(new byte[]{}), true);
            showActivity(FactoryManagePage.this, intent);
        } else {
            factoryEntities.addAll(arr);
        }
        // Selection is settled before the rows are built from the entities.
        selectCurrentFactory();
        FactoryManageItem.factoryListToImpl(factoryEntities, factoryItems);

        addButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        addButton.setTextColor(getResources().getColor(R.color.se_juse));
        addButton.setText(ContextKeeper.getAppContext().getString(R.string.scantoaddfactory));
        addButton.setGravity(Gravity.CENTER);
        addFactoryLayout.setBackgroundDrawable(ViewUtil.createSolidDrawable(CC.bgCash));
        addFactoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FactoryManagePage.this, AskFactoryNewUserPage.class);
                intent.putExtra(StringFogRuntime.decode(new byte[]{}), true);
                showActivity(FactoryManagePage.this, intent);
            }
        });
        // The adapter holds the same list objects that onActivityResult and reloadFactories later
        // change, which is why those paths only call notifyDataSetChanged.
        adapter = new FactoryManageAdapter(factoryItems);
        adapter.setTagList(factoryEntities);
        factoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        factoryRecycler.setAdapter(adapter);

        // The unlock gesture uses addButton and barcodeImage, so it is bound only after both have
        // been looked up.
        bindLongClickUnlock();

    }

    /**
     * Parts of the last accepted tag: index 0 becomes the entry description and index 1 the
     * factory Id.
     */
    public String[] splitTag;

    @Override
    public void onClick(View view) {

    }

    @Override
    public String getPageName() {
        return getString(R.string.factorymanage);
    }

    @Override
    public boolean isShowReturnFlag() {
        return false;
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public boolean isNeedCheckRecoverMode() {
        return false;
    }

    @Override
    public int setRootView() {
        return R.layout.ac_factorymanage;
    }

    /**
     * Accepts a scan result only when both the tag and the extra info are non-empty. Any other
     * result, including one with null data, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            String tag = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            String otherInfo = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(otherInfo)) {

                // With exactly two parts, the second is kept in scanSuffix and the first becomes
                // head. With one part, head is that part. Any other count leaves head as the whole
                // tag, and scanSuffix keeps its earlier value.
                String[] ss = tag.split(StringFogRuntime.decode(new byte[]{}));
                String head = tag;
                if (ss.length == 2) {
                    scanSuffix = ss[1];
                    head = ss[0];
                } else if (ss.length == 1) {
                    head = ss[0];
                }
                // An empty separator means neither check matched, which leads to the message in
                // the else branch instead of any change to the list.
                String split = "";
                // the separator is detected on the normalized head, but the whole tag is split
                if (head.replace(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).replace(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).contains(StringFogRuntime.decode(new byte[]{}))) {
                    split = StringFogRuntime.decode(new byte[]{});
                } else if (tag.contains(StringFogRuntime.decode(new byte[]{}))) {
                    split = StringFogRuntime.decode(new byte[]{});
                }

                if (!TextUtils.isEmpty(split)) {
                    splitTag = tag.split(split);
                    // c stays -1 when no existing row has the scanned Id. Otherwise it holds the
                    // first matching position.
                    int c = -1;
                    for (int i = 0; i < factoryItems.size(); i++) {
                        boolean reach = TextUtils.equals(splitTag[1], factoryItems.get(i).impl.Id);
                        if (reach) {
                            c = i;
                            break;
                        }

                    }
                    IdTagEntity temp;
                    // A new Id is appended to both lists so their positions stay aligned. A known
                    // Id only has its description replaced by the scanned one.
                    if (c < 0) {
                        temp = new IdTagEntity(splitTag[1], splitTag[0]);
                        factoryEntities.add(temp);
                        factoryItems.add(FactoryManageItem.maker(temp, false));
                    } else {
                        temp = factoryEntities.get(c);
                        temp.desc = splitTag[0];
                    }
                    // The extra info is set on the entry both for new and for existing Ids.
                    temp.other = otherInfo;
                    // 获取原始值
                    boolean need = false;
                    // The match ignores case, so a stored key "ab12" and a scanned Id "AB12" count
                    // as the same factory, and the config refresh below is skipped.
                    String original = FactoryScopedCache.getNormalizedStoredKey();
                    if (original != null && original.equalsIgnoreCase(temp.Id)) {
                        need = true;
                    }

                    // The scanned entry becomes the current factory before selectCurrentFactory
                    // runs, so that entry is the one flagged. The whole list is written back only
                    // after that.
                    SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), temp.Id);
                    SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), temp.other);
                    selectCurrentFactory();
                    SPUtil.putObject(StringFogRuntime.decode(new byte[]{}), factoryEntities);
                    // Reports RESULT_OK to whichever activity started this page.
                    setResult(Activity.RESULT_OK);
                    adapter.notifyDataSetChanged();
                    // 若厂家未变则不需要更新
                    if (!need) {
                        ConfigMaster.getInstance().refresh();
                    }
                    // Function data is requested for every accepted scan, even when the config
                    // refresh was skipped.
                    fetchFuncData();
                    Logger.logMessage(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + temp.Id + StringFogRuntime.decode(new byte[]{}) + temp + StringFogRuntime.decode(new byte[]{}) + factoryEntities);

                } else {
                    // Shown when no known separator was found in the tag. Nothing is stored in
                    // this case.
                    showMessage(StringFogRuntime.decode(new byte[]{}));
                }
            }
        }

    }

    /**
     * Suffix from a two-part tag. It is only set, and keeps its old value when a later tag has a
     * different part count.
     */
    public String scanSuffix;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the page with at least one factory clears the secondary-login flag. With an
        // empty list, the flag is left as it was.
        if (!DataUtil.isListEmpty(factoryEntities)) {
            SPUtil.putBoolean2(LoginConstantCompact.secondaryLoginValue, false);
        }

    }

    /**
     * Writes one JSON object to the clipboard. It holds the in-memory entries (Id, desc, other),
     * the stored current id, and an array of desc and Id pairs read from preferences. Any
     * exception is caught and its message shown, so nothing reaches the clipboard on failure.
     */
    public final void exportFactoriesToClipboard() {
        try {
            JSONObject root = new JSONObject();

            // 工厂列表
            JSONArray factoryArray = new JSONArray();
            for (IdTagEntity tag : factoryEntities) {
                JSONObject tagObj = new JSONObject();
                tagObj.put(StringFogRuntime.decode(new byte[]{}), tag.Id);
                tagObj.put(StringFogRuntime.decode(new byte[]{}), tag.desc);
                tagObj.put(StringFogRuntime.decode(new byte[]{}), tag.other);
                factoryArray.put(tagObj);
            }
            root.put(StringFogRuntime.decode(new byte[]{}), factoryArray);
            // The stored current id is exported with an empty-string default, so the key is
            // present even when no factory has been chosen.
            root.put(StringFogRuntime.decode(new byte[]{}), SPUtil.getString2(StringFogRuntime.decode(new byte[]{}), ""));

            JSONArray extraArray = new JSONArray();
            // When nothing is stored under this key, the extra array is still written, but empty.
            ArrayList<IdTagEntity> extraArr = (ArrayList<IdTagEntity>) SPUtil.getObject(listType, StringFogRuntime.decode(new byte[]{}));
            if (extraArr != null) {
                for (IdTagEntity extraTag : extraArr) {
                    JSONObject extraObj = new JSONObject();
                    extraObj.put(StringFogRuntime.decode(new byte[]{}), extraTag.desc);
                    extraObj.put(StringFogRuntime.decode(new byte[]{}), extraTag.Id);
                    extraArray.put(extraObj);
                }

                // The first desc of that stored list is also exported as a separate top-level
                // value, but only when the list has at least one item.
                if (!extraArr.isEmpty()) {
                    root.put(StringFogRuntime.decode(new byte[]{}), extraArr.get(0).desc);
                }
            }
            root.put(StringFogRuntime.decode(new byte[]{}), extraArray);
            ClipboardManager clipboard = getSystemService(ClipboardManager.class);
            clipboard.setPrimaryClip(ClipData.newPlainText(StringFogRuntime.decode(new byte[]{}), root.toString()));
            showMessage(StringFogRuntime.decode(new byte[]{}));

        } catch (Exception e) {
            showMessage(StringFogRuntime.decode(new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Reads the first clipboard item as JSON. When the factory array is present, it replaces the
     * stored list and the current id; when the other array is present, it replaces that stored
     * list. An array that is missing leaves its stored data as it was.
     */
    public final void importFactoriesFromClipboard() {
        try {
            ClipboardManager clipboard =
                    getSystemService(ClipboardManager.class);

            // An empty clipboard, a missing clip or a clip with no items ends the import quietly,
            // with no message and no reload.
            if (clipboard == null ||
                    !clipboard.hasPrimaryClip() ||
                    clipboard.getPrimaryClip() == null ||
                    clipboard.getPrimaryClip().getItemCount() == 0) {
                return;
            }

            CharSequence text = clipboard.getPrimaryClip()
                    .getItemAt(0)
                    .getText();

            if (text == null) return;

            // Text that is not a JSON object throws here and lands in the catch, which only shows
            // a message.
            JSONObject root = new JSONObject(text.toString());

            // 解析工厂列表
            JSONArray factoryArray = root.optJSONArray(
                    StringFogRuntime.decode(new byte[]{})
            );

            if (factoryArray != null) {

                ArrayList<IdTagEntity> resultList = new ArrayList<>();

                // A missing current id is stored as an empty string, which selectCurrentFactory in
                // reloadFactories then replaces with the first entry's Id.
                String factoryId = root.optString(StringFogRuntime.decode(new byte[]{}), "");

                for (int i = 0; i < factoryArray.length(); i++) {

                    JSONObject tagObj = factoryArray.getJSONObject(i);

                    // optString yields an empty string for a missing field, so incomplete items
                    // still become entries instead of failing the import.
                    IdTagEntity tag = new IdTagEntity(
                            tagObj.optString(StringFogRuntime.decode(new byte[]{})),
                            tagObj.optString(StringFogRuntime.decode(new byte[]{}))
                    );
                    tag.other = tagObj.optString(StringFogRuntime.decode(new byte[]{}));

                    resultList.add(tag);
                }

                // 保存工厂列表
                SPUtil.putObject(
                        StringFogRuntime.decode(new byte[]{}),
                        resultList
                );

                // The current id is saved only together with the factory list, so the two stay
                // consistent.
                SPUtil.putString2(
                        StringFogRuntime.decode(new byte[]{}),
                        factoryId
                );
            }

            JSONArray extraArray = root.optJSONArray(
                    StringFogRuntime.decode(new byte[]{})
            );

            // This list is written only when its array is present; its entries carry no extra
            // info.
            if (extraArray != null) {

                ArrayList<IdTagEntity> extraList = new ArrayList<>();

                for (int i = 0; i < extraArray.length(); i++) {

                    JSONObject extraObj = extraArray.getJSONObject(i);

                    IdTagEntity extraTag = new IdTagEntity(
                            extraObj.optString(StringFogRuntime.decode(new byte[]{})),
                            extraObj.optString(StringFogRuntime.decode(new byte[]{}))
                    );

                    extraList.add(extraTag);
                }

                SPUtil.putObject(
                        StringFogRuntime.decode(new byte[]{}),
                        extraList
                );
            }

            showMessage(StringFogRuntime.decode(new byte[]{}));

            // 刷新界面
            reloadFactories();

        } catch (Exception e) {
            // Any failure after the clipboard checks, such as malformed JSON or an array item that
            // is not an object, ends here. Data saved before the failure stays stored.
            showMessage(StringFogRuntime.decode(new byte[]{}));
        }
    }

    /**
     * Two-step gesture. A long press on the add button arms the unlock; a later long press on the
     * QR image opens the dialog once and disarms it. Without arming, the image long press returns
     * false and is not consumed.
     */
    public final void bindLongClickUnlock() {
        FactoryManagePage page = this;
        addButton.setOnLongClickListener(v -> {
            page.unlocked = true;
            return true;
        });
        barcodeImage.setOnLongClickListener(v -> {
            if (page.unlocked) {
                page.showImportExportDialog();
                page.unlocked = false;
                return true;
            }
            return false;
        });
    }

    /**
     * Requests function data for the id from FactoryScopedCache.getStoredInt. The request is tied
     * to this activity through setLifecycleOwner.
     */
    public final void fetchFuncData() {
        RequestInfo.createEmpty()
                .setLifecycleOwner(this)
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), FactoryScopedCache.getStoredInt())
                .createTask()
                .execute(new SuperObjectCallback<BsResult<FuncData>>(new TypeToken<BsResult<FuncData>>() {
                }.getType()) {
                    @Override
                    public void onError(Exception e) {
                        FactoryManagePage.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }

                    @Override
                    public void onSuccess(BsResult<FuncData> busObj) {
                        // A failed business result or a null value is ignored. On success, the
                        // data is cached as JSON, its ver is saved as the count and the icons in
                        // func are preloaded.
                        if (busObj.success() && busObj.val != null) {
                            FuncData d = busObj.val;
                            FactoryScopedCache.saveProcessedJson(GsonParser.getGson().toJson(d));
                            FactoryScopedCache.saveCount(d.ver);
                            GlideHomeIcomImageFetcher.preloadIcons(d.func, ContextKeeper.getAppContext());
                        }
                    }
                }, null);
    }

    /**
     * Rebuilds the in-memory list from preferences after an import. Selection and rows are then
     * recomputed from that list. Unlike the scan path, it refreshes the config without any key
     * check and does not request function data.
     */
    public final void reloadFactories() {
        ArrayList<IdTagEntity> arr = (ArrayList<IdTagEntity>)
                SPUtil.getObject(listType,
                        StringFogRuntime.decode(new byte[]{}));
        // Clearing first drops entries that are no longer stored. When nothing is stored, the page
        // ends up with an empty list.
        factoryEntities.clear();
        if (!DataUtil.isListEmpty(arr)) {
            factoryEntities.addAll(arr);
        }
        selectCurrentFactory();
        FactoryManageItem.factoryListToImpl(factoryEntities, factoryItems);
        adapter.setTagList(factoryEntities);
        adapter.notifyDataSetChanged();
        // Reports RESULT_OK, as a scan does, so the calling activity sees the change.
        ConfigMaster.getInstance().refresh();
        setResult(Activity.RESULT_OK);
    }

    /**
     * Puts the stable device id on the clipboard as plain text and confirms with the same message
     * as the copy button.
     */
    public final void copyDeviceNumberToClipboard() {
        ClipboardManager clipboard = ClipboardUtil.getClipboardManager(FactoryManagePage.this);
        ClipData clip = ClipData.newPlainText(
                StringFogRuntime.decode(new byte[]{}), DeviceUtil.getStableId(FactoryManagePage.this));
        clipboard.setPrimaryClip(clip);
        showMessage(getString(R.string.hardcodetoclipboard));
    }

    /**
     * Position 0 exports; every other position imports.
     */
    public final void showImportExportDialog() {
        FactoryManagePage page = this;
        new MaterialDialog.Builder(this)
                .title(StringFogRuntime.decode(new byte[]{}))
                .items(new String[]{})
                .itemsCallback((d, v, pos, s) -> {
                    if (pos == 0) {
                        page.exportFactoriesToClipboard();
                    } else {
                        page.importFactoriesFromClipboard();
                    }
                })

                .show();
    }

    /**
     * Static entry point used by the label's long-press listener; it only copies the device id.
     */
    public static void handleShowBarcodeLongClick(FactoryManagePage page) {
        page.copyDeviceNumberToClipboard();
    }

    /**
     * Static entry point reached on the fourth tap of the hint view.
     */
    public static void onHintTapCountReached(FactoryManagePage page) {
        page.showManualAddDialog();

    }

    /**
     * Two text inputs fill a blank entry's description and Id as the user types, and each field
     * resets to an empty string when its input is cleared. Cancel dismisses the dialog without
     * saving anything.
     */
    public final void showManualAddDialog() {
        HeadUpDialog dialog = new HeadUpDialog();
        // Both fields start as empty strings, so confirming without typing saves an entry with an
        // empty Id and description.
        final IdTagEntity someone = new IdTagEntity("", "");
        BrickLinearLayout func = new BrickLinearLayout(getContext(), null);
        func.addTextInputSection()
                .bindTextPart(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}), "", new BrickLinearLayout.InputCallback<String>() {
            @Override
            public void afterTextChanged(String updatedString) {
                someone.desc = updatedString;
            }

            @Override
            public void afterTextChangedNull() {
                someone.desc = "";
            }
        });
        func.addTextInputSection()
                .bindTextPart(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}), "", new BrickLinearLayout.InputCallback<String>() {
            @Override
            public void afterTextChanged(String updatedString) {
                someone.Id = updatedString;
            }

            @Override
            public void afterTextChangedNull() {
                someone.Id = "";
            }
        });

        func.addSumbitSection().bindLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        })
                .bindRight(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming replaces the stored list with this single entry instead of
                        // appending to it. It also makes the entry the current factory and stores
                        // a fixed extra-info value.
                        ArrayList<IdTagEntity> l = new ArrayList<>();
                        l.add(someone);
                        SPUtil.putObject(
                                StringFogRuntime.decode(new byte[]{}), l);
                        // The same case-insensitive comparison as the scan path decides whether
                        // the config refresh is skipped.
                        boolean need = false;
                        String original = FactoryScopedCache.getNormalizedStoredKey();
                        if (original != null && original.equalsIgnoreCase(someone.Id)) {
                            need = true;
                        }

                        SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), someone.Id);
                        SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
                        // 若厂家未变则不需要更新
                        if (!need) {
                            ConfigMaster.getInstance().refresh();
                        }
                        setResult(Activity.RESULT_OK);
                        dialog.dismiss();
                    }
                });

        // The dialog is 90% of the screen width, for example 972 pixels on a 1080-pixel screen,
        // with its height wrapping the content.
        dialog.setContent(func).setShowWay(new HeadUpDialog.ShowWay(
                (int) (DeviceUtil.getScreenWidth() * 0.9), WindowManager.LayoutParams.WRAP_CONTENT
        ).setDefaultAnim().alignCenter()).show(getContext(), null, false);
    }
}
