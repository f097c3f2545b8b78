/*
 * Activity where the user builds a list of size rows (sizeListShown), each an id plus a count, and
 * returns that list as JSON to the caller. bindViews wires the adapter and requests the full size
 * list. On a non-empty reply, loadAll fills tagsAlwaysUse, adds the sizes passed in, and, unless
 * disabled or already filled, loads the client's or the global default config. The adapter reports
 * edits, adds and removals back through a listener that recomputes the total and rebuilds the
 * rows. Submitting validates ids against allSize, may offer to save them as the client default,
 * then finishes with the filtered list.
 */
package com.weltalia.cloth.ui.home.peima;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.jaouan.compoundlayout.RadioLayout;
import com.jaouan.compoundlayout.RadioLayoutGroup;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.progress.InfiniteTable;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.model.ClientCreateFlowInputItem;
import com.weltalia.cloth.ui.home.peima.adapter.PeimaConfigMasterAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quatatia.view.RecycleViewDivider;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/** 配码总控制器  */
@Route(path = "/picker/peima/master")
public class PeimaConfigMaster extends ArouterActivity {

    //显示尺码默认编号列表
    @Autowired
    public List<StringIdTag> inputSizeList;

    /**
     * Assigned from the layout in initView. addTag reads radioGroup and updateTotal writes
     * totalText, so both need their views bound before those methods run.
     */
    public LinearLayout layoutFull;
    public RadioLayoutGroup radioGroup;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public Button closeButton;
    public TextView totalText;
    public Button makerDanButton;
    //预算表
    @Autowired
    public ClientCreateFlowInputItem splitRecordsProvider;
    /**
     * Created in bindViews. refreshAdapter replaces its whole data set, so every path that reaches
     * refreshAdapter needs this to exist first.
     */
    public PeimaConfigMasterAdapter adapter;
    //显示用的尺码列表
    public List<StringIdTag> sizeListShown = new ArrayList<>();
    //配码清单
    public List<StringIdTag> tagsAlwaysUse = new ArrayList<>();
    /**
     * Built by loadSplitTable from splitRecordsProvider. When it is non-null, refreshAdapter
     * appends it as the last row.
     */
    public InfiniteTable infiniteTable;
    //禁止使用客户默认配码
    @Autowired
    public boolean disableUseClientDefaultConfig;

    /**
     * An empty guid means no client: the save button is hidden, saveTemplate returns early, submit
     * never offers to save, and loadClientConfig adds one blank row instead of fetching.
     */
    @Autowired
    public String clientGuid;
    /**
     * Read only to build the confirmation messages in submit and saveTemplate.
     */
    @Autowired
    public String clientName;
    /**
     * Set in the size-list callback in bindViews, with the returned config placed between two
     * StringFogRuntime.b strings. isValidTag searches it for an id wrapped the same way. While it
     * is empty, any non-empty id passes.
     */
    public String allSize;
    /**
     * The client's stored config, set by loadClientConfig only when its request succeeds. Being
     * empty at submit time is one of the conditions for offering to save the current ids as the
     * client default.
     */
    public String allSizeString;
    /**
     * Set in loadAll right after the sizes from the intent are collected. When true, submit does
     * not offer to save a client default.
     */
    public boolean hasSavedSizes = false;

    //解析allSize取所有用到的尺码编号
    private void parseAllSize() {
        // Splits allSize on a one-byte delimiter and appends one tag per non-empty piece, with id
        // and name both set to that piece. Leading and trailing delimiters produce empty pieces,
        // which are skipped. The resulting order is what nextAlwaysUseId steps through.
        String[] ids = allSize.split(StringFogRuntime.b(new byte[]{86}));
        if (DataUtil.isObjectArrayEmpty(ids)) {
            return;
        }
        for (String s : ids) {
            if (TextUtils.isEmpty(s)) continue;
            StringIdTag tag = StringIdTag.deptMaker(s, s);
            tagsAlwaysUse.add(tag);
        }
    }

    //清除该客户配码的请求缓存
    private void clearClientCache() {
        // The cache entry is keyed by two fixed strings followed by the client guid.
        // requestSaveTemplate drops it after a successful save.
        String tag = StringFogRuntime.b(new byte[]{}) + StringFogRuntime.b(new byte[]{}) + clientGuid;
        RanRequestMaster.removeCache(tag);
    }

    /**
     * Linear search that returns the first tag whose idString equals id under TextUtils.equals. A
     * null or empty list, or no match, returns null.
     */
    private StringIdTag findTagById(List<StringIdTag> tags, String id) {
        if (!DataUtil.isListEmpty(tags)) {
            for (StringIdTag t : tags) {
                if (TextUtils.equals(id, t.idString)) {
                    return t;
                }
            }
        }
        return null;
    }

    @NonNull
    //过滤全为0的项
    public static ArrayList<StringIdTag> filterTags(List<StringIdTag> tags, boolean autoFilterZero) {
        ArrayList<StringIdTag> result = new ArrayList<>();
        String[] names = new String[0];
        for (int i = 0; i < tags.size(); i++) {
            StringIdTag t = tags.get(i);
            String count = t.name;
            String id = t.idString;
            if (autoFilterZero) {
                if (!t.containsZero(names)) {
                    result.add(t);
                }
            } else {
                if (!TextUtils.isEmpty(id)) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    //收集所有输入的尺码
    private void collectInputSizes() {
        // Each incoming tag is rebuilt through StringIdTag.deptMaker from its id and name and
        // appended to sizeListShown. A null or empty inputSizeList adds nothing.
        if (!DataUtil.isListEmpty(inputSizeList)) {
            for (StringIdTag tag : inputSizeList) {
                final String id = tag.idString;
                final String size = tag.name;
                StringIdTag t = StringIdTag.deptMaker(id, size);
                sizeListShown.add(t);
            }
        }
        Logger.logFormatted(StringFogRuntime.b(new byte[]{}), sizeListShown.size() + "" + sizeListShown.toString());
    }

    //编辑完成 返回结果
    private void finishWithResult() {
        // The list is filtered with zero filtering before it is serialized. The JSON extra is
        // added only when a serialization service exists, but RESULT_OK is set either way, so the
        // caller can receive OK with no list extra.
        List<StringIdTag> tags = filterTags(sizeListShown, true);
        Intent intent = new Intent();
        SerializationService serializer = ARouter.getInstance().navigation(SerializationService.class);
        if (serializer != null) {
            intent.putExtra(StringFogRuntime.b(new byte[]{}), serializer.object2Json(tags));
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void submit() {
        // Validation runs first, and any non-empty message stops the submit. For an empty list,
        // findDuplicateError returns null after showing its own message, so submit carries on with
        // an empty id string.
        String str = findDuplicateError(sizeListShown);
        if (!TextUtils.isEmpty(str)) {
            showMessage(str);
            return;
        }
        // Only rows with a non-empty id take part in the joined string used for the prompt and the
        // possible save.
        List<StringIdTag> tags = filterTags(sizeListShown, false);
        final String ids = joinIds(tags);
        if (!TextUtils.isEmpty(str)) {
            showMessage(str);
            return;
        }
        //提交时如果客户配码为空,则问用户是否设置该配码为客户默认配码
        if (TextUtils.isEmpty(allSizeString) && !TextUtils.isEmpty(clientGuid) && !hasSavedSizes) {
            // Both answers end in finishWithResult. The yes path finishes only through
            // requestSaveTemplate's success callback, so a failed save leaves the activity open.
            showConfirmationDialog(StringFogRuntime.b(new byte[]{}) + clientName +
                    StringFogRuntime.b(new byte[]{}) +
                    ids + StringFogRuntime.b(new byte[]{}),
                    //yes
                    () -> requestSaveTemplate(ids, PeimaConfigMaster.this::finishWithResult),
                    //cancel
                    this::finishWithResult
            );
        } else {
            finishWithResult();
        }
    }

    /**
     * Sums counts from rows whose id and count are both non-empty and whose count differs from one
     * excluded string. Counts that isNumeric rejects add nothing. Example: counts 3, empty, 5 give
     * a total of 8. The text shown is a fixed prefix followed by the total.
     */
    public final void updateTotal() {
        int total = 0;
        for (StringIdTag tag : sizeListShown) {
            String id = tag.idString;
            String count = tag.name;
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(count) || TextUtils.equals(count, StringFogRuntime.b(new byte[]{}))) {
                continue;
            }
            if (StringIdTag.isNumeric(count)) {
                total += (Integer.parseInt(count));
            }
        }
        totalText.setText(StringFogRuntime.b(new byte[]{}) + total);
    }
    //校验尺码列表并返回错误信息
    @Nullable
    public final String findDuplicateError(List<StringIdTag> tags) {
        // Returns the first problem found in list order: an empty id, an id that isValidTag
        // rejects, or an id already seen. It returns null when every row passes. Example: with
        // valid ids A, B, A, the third row yields the duplicate message.
        List<String> ids = new ArrayList<>();
        if (DataUtil.isListEmpty(tags)) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return null;
        }
        for (StringIdTag t : tags) {
            String id = t.idString;
            if (TextUtils.isEmpty(id)) {
                return StringFogRuntime.b(new byte[]{});
            }
            if (!isValidTag(t)) {
                return StringFogRuntime.b(new byte[]{}) + id + StringFogRuntime.b(new byte[]{});
            }
            if(ids.contains(id)) {
                return StringFogRuntime.b(new byte[]{});
            }else{
                ids.add(id);
            }
        }
        return null;
    }

    /**
     * A non-empty id is accepted while allSize is still empty. Otherwise it is a substring test
     * for the id wrapped between two StringFogRuntime.b strings, the same wrapping bindViews
     * places around the whole config.
     */
    public final boolean isValidTag(StringIdTag t) {
        String id = t.idString;
        if (TextUtils.isEmpty(id)) return false;
        if (TextUtils.isEmpty(allSize)) return true;
        boolean contains = allSize.contains(StringFogRuntime.b(new byte[]{}) + id + StringFogRuntime.b(new byte[]{}));
        return contains;
    }

    //加载客户默认配码
    public final void loadClientConfig() {
        // Runs only while the list is empty, so sizes passed in through the intent are never mixed
        // with a default config. With no client, a single blank row is added synchronously.
        if (!DataUtil.isListEmpty(sizeListShown)) return;
        boolean autoAddTagIfEmpty = TextUtils.isEmpty(clientGuid);
        if (autoAddTagIfEmpty) {
            addTag(null);
            return;
        }
        final String method = StringFogRuntime.b(new byte[]{});
        //此处请求使用缓存
        String reqUrl = method + StringFogRuntime.b(new byte[]{}) + clientGuid;
        SuperObjectCallback<BsResult<String>> callback = new SuperObjectCallback<BsResult<String>>(new TypeToken<BsResult<String>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                // Even when the request fails, a blank row is added so the editor has a row to
                // type into.
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                addTag(null);
            }

            @Override
            public void onSuccess(BsResult<String> bsResult) {
                // Falls back in three steps: the client's value if the result succeeded and is
                // non-empty, then the global value from ConfigMaster, then a single blank row.
                // allSizeString is written whenever the result succeeded, even with an empty
                // value.
                String config = null;
                if (bsResult.success()) {
                    allSizeString = config = bsResult.val;
                }
                if (TextUtils.isEmpty(config)) {
                    //如果客户配码列表还是空.那么使用全局默认的配码
                    config = ConfigMaster.getInstance().getString(StringFogRuntime.b(new byte[]{}));
                }
                if (TextUtils.isEmpty(config)) {
                    addTag(null);
                } else {
                    addTagsFromString(config);
                }
            }
        };
        RanRequestMaster.requestCached(reqUrl, RequestInfo.createWithHeaders().setMethod(method).
                        putBody(StringFogRuntime.b(new byte[]{}), clientGuid)
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(this),
                callback, this, true);
    }

    /**
     * Callers pass the output of filterTags with autoFilterZero false, so every id is non-empty
     * and the separator falls only between ids: A, B, C gives A, separator, B, separator, C.
     */
    public final String joinIds(List<StringIdTag> tags) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < tags.size(); i++) {
            StringIdTag t = tags.get(i);
            String count = t.name;
            String id = t.idString;
            if (TextUtils.isEmpty(id)) continue;
            buffer.append(id);
            if (i < tags.size() - 1) {
                buffer.append(StringFogRuntime.b(new byte[]{}));
            }
        }
        return buffer.toString();
    }

    /**
     * Order matters here. tagsAlwaysUse must be filled before any autocompletion happens, and
     * hasSavedSizes is computed before loadClientConfig can add rows. Otherwise the blank row
     * added for a client-less launch would count as saved sizes.
     */
    public final void loadAll() {
        //加载配码控制表
        parseAllSize();
        //加载已选中尺码分层表
        collectInputSizes();
        updateTotal();

        // True only when the intent supplied at least one size.
        hasSavedSizes = !DataUtil.isListEmpty(sizeListShown);
        if (!disableUseClientDefaultConfig) {
            loadClientConfig();
        }
        refreshAdapter();
    }

    public final void addTag(StringIdTag initTag) {
        // The step size is the checked radio layout's view tag parsed as an int, so each radio
        // layout needs a digit-string tag. The suggested id comes from the upper-cased id of the
        // row the add was pressed on.
        final int splitCells = Integer.parseInt((String) radioGroup.findViewById(radioGroup.getCheckedRadioLayoutId()).getTag());
        String suggestId;
        if (initTag != null && !TextUtils.isEmpty(initTag.idString)) {
            suggestId = nextAlwaysUseId(initTag.idString.toUpperCase(), splitCells);
        } else {
            suggestId = "";
        }
        // A suggestion already present in the list is dropped, which leaves the new row with an
        // empty id instead of creating a duplicate.
        if (!TextUtils.isEmpty(suggestId) && containsTagId(sizeListShown, suggestId)){
            suggestId = "";
        }
        StringIdTag t = StringIdTag.deptMaker(suggestId, "");
        // The focus flag chosen depends on whether an id was suggested, which lets the adapter
        // decide where the new row takes focus.
        t.focusFlag = TextUtils.isEmpty(suggestId) ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
        sizeListShown.add(t);
        refreshAdapter();
    }

    public final void addTagsFromString(String tagsIdsString) {
        ArrayList<StringIdTag> tags = new ArrayList<>();
        // Every piece from the split becomes a row with an empty count, without skipping empty
        // pieces. Only the first new row gets the focus flag, and the rows are appended after any
        // existing ones.
        String[] ids = tagsIdsString.split(StringFogRuntime.b(new byte[]{}));
        for (String id : ids) {
            StringIdTag tagForShow = StringIdTag.deptMaker(id, "");
            tags.add(tagForShow);
        }
        if (!DataUtil.isListEmpty(tags)) {
            tags.get(0).focusFlag = StringFogRuntime.b(new byte[]{});
        }
        sizeListShown.addAll(tags);
        refreshAdapter();
    }
    //自动补全下一个尺码
    public final String nextAlwaysUseId(String lastEditedIdName, int splitCells) {
        // Finds the first index of the id in tagsAlwaysUse and returns the id splitCells + 1
        // places further on. Example: with S, M, L, XL and id M (index 1), a step of 1 gives index
        // 3, which is XL. A step of 2 gives index 4, which is out of range, so the result is
        // empty. An unknown id also returns empty.
        for (int i = 0; i < tagsAlwaysUse.size(); i++) {
            if (TextUtils.equals(tagsAlwaysUse.get(i).idString, lastEditedIdName)) {
                if (i + splitCells + 1 <= tagsAlwaysUse.size() - 1) {
                    return (tagsAlwaysUse.get(i + splitCells + 1).idString);
                } else {
                    break;
                }
            }
        }
        return "";
    }

    public final boolean containsTagId(List<StringIdTag> tags, String id) {
        return findTagById(tags, id) != null;
    }

    public final void loadSplitTable() {
        // Called once from bindViews. If buildTable yields no rows, infiniteTable stays null and
        // no table row is shown.
        if (splitRecordsProvider != null) {
            List<List<StyledStringTag>> datas = splitRecordsProvider.buildTable(false);
            if (!DataUtil.isListEmpty(datas)) {
                infiniteTable = InfiniteTable.create(datas);
                refreshAdapter();
            }
        }
    }

    //保存某个配码到该客户名下
    public final void saveTemplate(Runnable onSuccess) {
        // Uses the same validation as submit. It returns silently when there are no ids or no
        // client. Only the second dialog action sends the save, passing onSuccess through, which
        // is null when started from the save button.
        String str = findDuplicateError(sizeListShown);
        if (!TextUtils.isEmpty(str)) {
            showMessage(str);
            return;
        }
        List<StringIdTag> tags = filterTags(sizeListShown, false);
        final String ids = joinIds(tags);
        final boolean emptyClient = TextUtils.isEmpty(clientGuid);
        if (TextUtils.isEmpty(ids) || emptyClient) {
            return;
        }
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle(StringFogRuntime.b(new byte[]{}));
        String msg = StringFogRuntime.b(new byte[]{}) +
                clientName +
                StringFogRuntime.b(new byte[]{}) +
                ids +
                StringFogRuntime.b(new byte[]{});
        builder.setMessage(msg);
        builder.setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), (dialog, which) -> dialog.dismiss())
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, (dialog, which) -> {
                    dialog.dismiss();
                    requestSaveTemplate(ids, onSuccess);
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * The body carries the client guid, one fixed field and the joined ids. The server's message
     * is shown for every result, but the cache is cleared and onSuccess run only when the result
     * succeeds.
     */
    public final void requestSaveTemplate(String idsString, Runnable onSuccess) {
        final String method = StringFogRuntime.b(new byte[]{});
        RequestInfo reqInfo = RequestInfo.createWithHeaders().setMethod(method).
                putBody(StringFogRuntime.b(new byte[]{}), clientGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), idsString);
        ObjectCallback<BsResult> callback = new ObjectCallback<BsResult>() {
            @Override
            public void onResult(BsResult bsResult) {
                showMessage(bsResult.msg);
                if (bsResult.success()) {
                    clearClientCache();
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        };
        reqInfo.setLifecycleOwner(this).setType(new TypeToken<BsResult>() {
        }.getType()).setCallback(callback).requestWithDialogOption(true);
    }

    /**
     * Rebuilds every row on each call: one item of type 1, one type 2 item per size row, and a
     * final type 3 item when the table exists. Example: three sizes plus a table give five items.
     */
    public final void refreshAdapter() {
        List<PeimaConfigMasterAdapter.PeimaMultiItem> finalItems = new ArrayList<>();
        finalItems.add(new PeimaConfigMasterAdapter.PeimaMultiItem(1));
        for (StringIdTag tag : sizeListShown) {
            finalItems.add(new PeimaConfigMasterAdapter.PeimaMultiItem(2, tag));
        }
        if (infiniteTable != null) {
            finalItems.add(new PeimaConfigMasterAdapter.PeimaMultiItem(3, infiniteTable));
        }
        adapter.setNewData(finalItems);
    }

    @Override
    public void bindViews(@Nullable Bundle savedInstanceState) {
        // The listener only logs the choice. addTag reads the checked layout afresh each time it
        // runs.
        radioGroup.setOnCheckedChangeListener((v, checkedId) -> {
            String disxx = (String) ((RadioLayout) v.findViewById(checkedId)).getTag();
            com.weltalia.cloth.util.Logger.logFormatted(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + disxx);
        });
        radioGroup.check(R.id.rlOne);
        //初始化
        int[] ids = new int[]{
                R.id.btnChooseSize,
                R.id.btnAddSize,
                R.id.btnSaveTemplate,
                R.id.btnMakerDan,
                R.id.btnClose,
                R.id.btnShowPeima
        };
        setOnclick(ids);

        List<PeimaConfigMasterAdapter.PeimaMultiItem> finalItems = new ArrayList<>();
        Logger.logFormatted(StringFogRuntime.b(new byte[]{}), inputSizeList.size() + "" + inputSizeList.toString());

        //设置listener
        adapter = new PeimaConfigMasterAdapter(finalItems, handler,new PeimaConfigMasterAdapter.PeimaInteractListener() {
            @Override
            public boolean checkTag(StringIdTag tag) {
                return isValidTag(tag);
            }

            // Removing a row changes the total, so the total is recomputed before the rows are
            // rebuilt.
            @Override
            public void onMenuClick(StringIdTag tag) {
                sizeListShown.remove(tag);
                updateTotal();
                refreshAdapter();
            }

            @Override
            public void onAddClick(StringIdTag tag) {
                addTag(tag);
            }

            @Override
            public void notifyChanged() {
                updateTotal();
            }

            @Override
            public void onFocusNext() {
                refreshAdapter();
            }

            // The dialog's second action opens the size picker by clicking btnShowPeima, which
            // goes through onClick's picker branch.
            @Override
            public void onIdInvalid(StringIdTag t) {
                QMUIDialog.MessageDialogBuilder builder=new QMUIDialog.MessageDialogBuilder(PeimaConfigMaster.this);
                builder.setTitle(StringFogRuntime.b(new byte[]{}) + t.idString+ StringFogRuntime.b(new byte[]{}));
                builder.setMessage(StringFogRuntime.b(new byte[]{}));
                builder.setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), (dialog, which) -> dialog.dismiss())
                        .addAction(0, StringFogRuntime.b(new byte[]{}), 2, (dialog, which) -> {
                            dialog.dismiss();
                            //打开尺码选择
                            findViewById(R.id.btnShowPeima).performClick();
                        }).create(R.style.QMUI_Dialog).show();
            }
        });

        RecycleViewDivider divider = new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, 1, CC.seGraymiddle);
        recyclerView.addItemDecoration(divider);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //没有客户时,隐藏掉保存为客户档案的配码按钮
        if (TextUtils.isEmpty(clientGuid)) {
            findViewById(R.id.btnSaveTemplate).setVisibility(View.GONE);
        }

        SuperObjectCallback<BsResult<String>> callback = new SuperObjectCallback<BsResult<String>>(new TypeToken<BsResult<String>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<String> bsResult) {
                if (bsResult.success()) {
                    String config = bsResult.val;
                    // allSize is assigned before the empty check, so it holds the two wrapping
                    // strings even when the config is empty.
                    allSize = StringFogRuntime.b(new byte[]{}) + config + StringFogRuntime.b(new byte[]{});
                    if(TextUtils.isEmpty(config)){
                        showMessage(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    // loadAll runs only after a successful reply with a non-empty config. Until
                    // then, sizes from the intent and the client config are not shown.
                    loadAll();
                } else {
                    PeimaConfigMaster.this.showMessage(bsResult.msg);
                }
            }
        };
        RequestInfo reqInfo = RequestInfo.createEmpty().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(this);
        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), reqInfo, callback, this, true);
        // Runs right away without waiting for the size-list request, so the table row can appear
        // before any size rows.
        loadSplitTable();
    }

    @Override
    public String getPageName() {
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    public void initView() {
        layoutFull = (LinearLayout) findViewById(R.id.layout_full);
        radioGroup = (RadioLayoutGroup) findViewById(R.id.rg);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        closeButton = (Button) findViewById(R.id.btnClose);
        totalText = (TextView) findViewById(R.id.tvTotal);
        makerDanButton = (Button) findViewById(R.id.btnMakerDan);
    }

    @Override
    public int setRootView() {
        return R.layout.pg_peimaconfigmaster;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, including a cancelled picker, leave the list as it is.
        if (resultCode != RESULT_OK) return;
        SerializationService serializtor = ARouter.getInstance().navigation(SerializationService.class);
        // Request code 17 matches the picker navigation in onClick.
        if (requestCode == 17 && serializtor != null) {
            //获取选中的码数
            String content = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if(TextUtils.isEmpty(content))return;
            List<StringIdTag> selectedTags = serializtor.parseObject(content, new TypeWrapper<ArrayList<StringIdTag>>() {
            }.getType());
            if (selectedTags == null) {
                selectedTags = new ArrayList<StringIdTag>();
            }
            if (!DataUtil.isListEmpty(selectedTags)) {
                // sizeListShown goes through StringIdTag.autoRemoveEmptyItemWhenReturn only when
                // the picker returned at least one tag.
                StringIdTag.autoRemoveEmptyItemWhenReturn(sizeListShown);
            }
            ArrayList<StringIdTag> selectedTagsFinal = new ArrayList<>();
            for (int i = 0; i < selectedTags.size(); i++) {
                // Only tags that are selected and whose allowOperateSelect returns true are added.
                if (selectedTags.get(i).isSelected() && selectedTags.get(i).allowOperateSelect()) {
                    selectedTagsFinal.add(selectedTags.get(i));
                }
            }
            for (int i = 0; i < selectedTagsFinal.size(); i++) {
                StringIdTag tag = selectedTagsFinal.get(i);
                // Counts are cleared and the first added row gets the focus flag. Rows are not
                // checked against existing ids here, so a repeated id is reported later by
                // findDuplicateError.
                tag.name = "";
                if (i == 0) {
                    tag.focusFlag = StringFogRuntime.b(new byte[]{});
                }
                sizeListShown.add(tag);
            }
            refreshAdapter();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // Cancel finishes with RESULT_CANCELED and no data intent.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btnMakerDan:
                submit();
                break;
            case R.id.btnSaveTemplate:
                saveTemplate(null);
                break;
            case R.id.btnShowPeima:
                // The picker is given tagsAlwaysUse itself, with each tag's selected state set
                // from the ids currently shown, and is started with request code 17 so
                // onActivityResult can read its reply.
                ArrayList<String> sels = new ArrayList<>();
                for (StringIdTag tag : sizeListShown) {
                    final String id = tag.idString;
                    if (!sels.contains(id)) {
                        sels.add(id);
                    }
                }
                for (StringIdTag tag : tagsAlwaysUse) {
                    tag.setSelected(sels.contains(tag.idString));
                }
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "")
                        .withObject(StringFogRuntime.b(new byte[]{}), tagsAlwaysUse)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(this, 17);
                break;
        }
    }
}
