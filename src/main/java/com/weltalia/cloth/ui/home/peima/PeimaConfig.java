/*
 * Screen for editing a list of sizes, each with a quantity text, which is held in sizeListShown.
 * In each tag, idString is the size and name is the quantity. bindViews loads the sizes from the
 * injected inputSize string or inputSizeList, opens the size picker if nothing came in, and
 * attaches a draggable adapter over that same list. Picker results in onActivityResult reconcile
 * the list with the selection, btnAddSize appends sizes typed by hand, and each row's quantity box
 * writes straight back into its tag. btnMakerDan returns the sizes that have a quantity as JSON
 * with RESULT_OK and finishes.
 */
package com.weltalia.cloth.ui.home.peima;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.quatatia.view.RecycleViewDivider;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 配码
 */
@Deprecated
@Route(path = "/picker/peima")
public class PeimaConfig extends ArouterActivity {

    @Autowired
    public String         hint;

    /**
     * Entry-separated "size, pair-separator, quantity" text read by parseInputSizes; when it is
     * empty, inputSizeList is used instead.
     */
    @Autowired
    public String         inputSize;

    @Autowired
    public String         allSize;           // 所有码

    /**
     * 前面页面传递的
     */
    @Autowired
    public List<StringIdTag> inputSizeList;

    public LinearLayout          rootLayout;
    public CellTitleBar          titleBar;
    public TextView              orderNumberView;        //单号

    public EditText              sizeNameInput;          //添码名

    public Button                chooseSizeButton;       //选码

    public EditText              sizeQuantityInput;      //全码预设个数

    public Button                addSizeButton;          //添加按钮

    public RecyclerView          sizeRecyclerView;

    public Button                closeButton;            //关闭按钮

    public Button                makerDanButton;       //生成单按钮


    //用户自主选择显示的码
    public List<StringIdTag>     sizeListShown = new ArrayList<>();

    public BaseQuickAdapter<StringIdTag, BaseViewHolder> sizeAdapter;

    //常用尺码的存储
    public List<StringIdTag> tagsAlwaysUse = new ArrayList<>();

    @Override
    public int setRootView() {
        return R.layout.pg_peimaconfig;
    }

    @Override
    public String getPageName() {
        return StringFogRuntime.decode(new byte[]{});
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    /**
     * Must run before any other step in bindViews, because those steps use the fields it fills.
     */
    private void initView() {
        rootLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        orderNumberView = findViewById(R.id.tvDanhao);
        sizeNameInput = findViewById(R.id.etSizeName);
        chooseSizeButton = findViewById(R.id.btnChooseSize);
        sizeQuantityInput = findViewById(R.id.etSizeQuantity);
        addSizeButton = findViewById(R.id.btnAddSize);

        sizeRecyclerView = findViewById(R.id.rcv);

        closeButton = findViewById(R.id.btnClose);

        makerDanButton = findViewById(R.id.btnMakerDan);

    }

    /**
     * Called from the adapter's convert for every bound row.
     */
    public static void bindSizeInput(PeimaConfig context, StringIdTag tag, EditText input) {
        context.bindNameWatcher(tag, input);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        initView();

        // Clicks on these three ids are routed to onClick below.
        setOnclick(new int[]{
                R.id.btnChooseSize,
                R.id.btnAddSize,
                R.id.btnMakerDan,
        });

        loadAlwaysUseTags();

        //1: 添加配码
        parseInputSizes();

        //3初始化配码的列表
        if (DataUtil.isListEmpty(sizeListShown)) {
            // Opens the picker through the btnChooseSize branch of onClick. This runs before
            // sizeAdapter exists, which works because that branch only reads sizeListShown, and
            // the result arrives in onActivityResult after the adapter is set.
            chooseSizeButton.performClick();
        }

        sizeAdapter = new BaseItemDraggableAdapter<StringIdTag, BaseViewHolder>(R.layout.swipe_item_peima, sizeListShown) {

            @Override
            public void convert(@NonNull BaseViewHolder helper, StringIdTag item) {
                TextView sizeName = helper.getView(R.id.etSizeName);
                EditText sizeQuantity = helper.getView(R.id.etSizeQuantity);
                TextView rightMenu = helper.getView(R.id.tvRightMenu);

                int       titleColor           = CC.black;
                rightMenu.setTextColor(titleColor);
                rightMenu.setText(StringFogRuntime.decode(new byte[]{}));
                rightMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes this tag from the shared list, which redraws every row, not just
                        // this one.
                        sizeListShown.remove(item);
                        notifyDataSetChanged();
                    }
                });

                String name = item.idString;

                sizeName.setText(StringFogRuntime.decode(new byte[]{}) + name);
                // Rows are recycled, so the quantity box is rebound to the current tag on every
                // bind.
                bindSizeInput(PeimaConfig.this, item, sizeQuantity);

                sizeName.setTextColor(titleColor);
                sizeQuantity.setTextColor(titleColor);
            }
        };

        //各种风格
        sizeRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, CC.seGraymiddle));


        sizeRecyclerView.setAdapter(sizeAdapter);
        sizeRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.btnChooseSize: {

                StringBuffer shownSizes = new StringBuffer();
                if (!DataUtil.isListEmpty(sizeListShown)) {
                    // The current sizes are joined into one string, each followed by a separator,
                    // and passed as an extra to the picker route.
                    shownSizes.append(StringFogRuntime.decode(new byte[]{}));
                    for (StringIdTag size : sizeListShown) {
                        shownSizes.append(size.idString);
                        shownSizes.append(StringFogRuntime.decode(new byte[]{}));
                    }
                }

                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), shownSizes.toString())
                        .navigation(this, 0x0c);
            }
            break;

            case R.id.btnAddSize: {
                String sizeName = sizeNameInput.getText().toString().trim();
                String sizeQuantity = sizeQuantityInput.getText().toString().trim();

                // An empty size name returns without changing the list.
                if (!TextUtils.isEmpty(sizeName)) {
                    ;
                } else {
                    return;
                }

                String presetQuantity = sizeQuantity;
                if (TextUtils.isEmpty(sizeQuantity)) {
                    presetQuantity = StringFogRuntime.decode(new byte[]{});
                }

                List<StringIdTag> sizeTagAdd = new ArrayList<>();

                // The separators are tried in order, and the first one that the name contains
                // splits it; for example, three sizes joined by that separator become three tags.
                // A name with none of them becomes a single tag.
                if (sizeName.contains(StringFogRuntime.decode(new byte[]{}))) {
                    for (String name : sizeName.split(StringFogRuntime.decode(new byte[]{}))) {
                        sizeTagAdd.add(StringIdTag.deptMaker(name, presetQuantity));
                    }
                } else if (sizeName.contains(StringFogRuntime.decode(new byte[]{}))) {
                    for (String name : sizeName.split(StringFogRuntime.decode(new byte[]{}))) {
                        sizeTagAdd.add(StringIdTag.deptMaker(name, presetQuantity));
                    }

                } else if (sizeName.contains(StringFogRuntime.decode(new byte[]{}))) {
                    for (String name : sizeName.split(StringFogRuntime.decode(new byte[]{}))) {
                        sizeTagAdd.add(StringIdTag.deptMaker(name, presetQuantity));
                    }
                } else if (sizeName.contains(StringFogRuntime.decode(new byte[]{}))) {
                    for (String name : sizeName.split(StringFogRuntime.decode(new byte[]{}))) {
                        sizeTagAdd.add(StringIdTag.deptMaker(name, presetQuantity));
                    }
                } else if (sizeName.contains(StringFogRuntime.decode(new byte[]{}))) {
                    for (String name : sizeName.split(StringFogRuntime.decode(new byte[]{}))) {
                        sizeTagAdd.add(StringIdTag.deptMaker(name, presetQuantity));
                    }
                } else if (sizeName.contains(StringFogRuntime.decode(new byte[]{}))) {
                    for (String name : sizeName.split(StringFogRuntime.decode(new byte[]{}))) {
                        sizeTagAdd.add(StringIdTag.deptMaker(name, presetQuantity));
                    }
                } else {
                    sizeTagAdd.add(StringIdTag.deptMaker(sizeName, presetQuantity));
                }


                // 1、 过滤已经存在的， 均不存在的才能添加
                List<StringIdTag> validTagsToAdd = new ArrayList<>();

                // Each candidate is checked only against sizeListShown by idString, so a size
                // already shown is skipped. A name repeated within the same input passes for both
                // copies.
                for (StringIdTag toAddSize : sizeTagAdd) {
                    String       name = toAddSize.idString;

                    StringIdTag alreadySize = findTagById(sizeListShown, name);

                    if (null == alreadySize) {
                        if (TextUtils.isEmpty(sizeQuantity)) {
                            sizeQuantity = "";
                        }

                        StringIdTag tagPeimaQuantity = StringIdTag.deptMaker(toAddSize.idString, sizeQuantity);
                        validTagsToAdd.add(tagPeimaQuantity);
                    }
                }


                //2 添加(数据 + 界面)
                if (!DataUtil.isListEmpty(validTagsToAdd)) {
                    sizeListShown.addAll(validTagsToAdd);
                }


                // The list is refreshed even when nothing was added.
                sizeAdapter.notifyDataSetChanged();
            }
            break;

            case R.id.btnMakerDan: {
                //列表中预填充的码
                List<StringIdTag> sizeListPrefill = new ArrayList<>();

                if (!DataUtil.isListEmpty(sizeListShown)) {
                    for (StringIdTag size : sizeListShown) {
                        String       nameHint = size.idString;
                        String       name     = size.name;

                        // Keeps only sizes whose quantity text is non-empty and differs from the
                        // string decoded here.
                        if (!TextUtils.isEmpty(name)
                                && !TextUtils.equals(name, StringFogRuntime.decode(new byte[]{}))) {
                            sizeListPrefill.add(size);
                        }
                    }


                }


                Intent returnData = new Intent();

                SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                // Without a SerializationService the result still reports RESULT_OK, but the
                // Intent carries no size list.
                if (null != serializationService) {
                    String tagJson = serializationService.object2Json(sizeListPrefill);

                    returnData.putExtra(StringFogRuntime.decode(new byte[]{}), tagJson);
                }


                setResult(RESULT_OK,
                        returnData);

                finish();
            }
            break;

            default:
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker returns leave the list unchanged.
        if (resultCode != RESULT_OK) return;

        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);

        switch (requestCode) {
            case 0x0c:
                String tagJson = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // An empty or missing JSON string returns early. A JSON list that parses to
                // nothing is treated as an empty selection, which removes every shown size.
                if (TextUtils.isEmpty(tagJson)) return;

                List<StringIdTag> sizeTagsSelected = serializationService.parseObject(tagJson, new TypeWrapper<ArrayList<StringIdTag>>() {
                }.getType());
                if (null == sizeTagsSelected) {
                    sizeTagsSelected = new ArrayList<>();
                }

                //1   找出 A 中有B 无的； = 要删除的
                List<StringIdTag> sizeRemove = new ArrayList<>();

                // This is an alias, not a copy, so the removals and additions below change the
                // adapter's data directly.
                List<StringIdTag> sizePreFilled = sizeListShown;
                for (StringIdTag shown : sizePreFilled) {
                    String      sizeName = shown.idString;

                    // A worked example: shown [S, M] and selected [M, L] give sizeRemove [S] and
                    // sizeAdd [L]. The list becomes [M, L], M keeps its quantity, and L gets the
                    // text from sizeQuantityInput.
                    StringIdTag foundRemove = findTagById(sizeTagsSelected, sizeName);
                    if (null == foundRemove) {
                        sizeRemove.add(shown);
                    }
                }

                //2 找出B 中有A 无的： 要添加的
                List<StringIdTag> sizeAdd = new ArrayList<>();

                String sizeQuan = sizeQuantityInput.getText().toString().trim();
                for (StringIdTag selected : sizeTagsSelected) {
                    String      sizeName = selected.idString;

                    StringIdTag found = findTagById(sizePreFilled, sizeName);
                    if (null == found) {
                        if (TextUtils.isEmpty(sizeQuan)) {
                            sizeQuan = "";
                        }

                        StringIdTag newSize = StringIdTag.deptMaker(selected.idString, sizeQuan);

                        sizeAdd.add(newSize);
                    }
                }

                //3 删除 + 添加
                if (!DataUtil.isListEmpty(sizeRemove)) {
                    sizePreFilled.removeAll(sizeRemove);
                }

                if (!DataUtil.isListEmpty(sizeAdd)) {
                    // New sizes are appended at the end, in the order the picker returned them.
                    sizePreFilled.addAll(sizeAdd);
                }


                sizeAdapter.notifyDataSetChanged();
                break;

            default:
        }
    }


    /**
     * Sizes come from allSize, and when that is empty from SPUtil; a fallback value found there is
     * written back into allSize. The value is split on the separator, and empty pieces are
     * skipped. Each tag uses the size as both id and name.
     */
    public final void loadAlwaysUseTags() {
        if (TextUtils.isEmpty(allSize)) {
            allSize = SPUtil.getString2(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
        }

        if (TextUtils.isEmpty(allSize)) return;
        String singleSeparator = StringFogRuntime.decode(new byte[]{});
        String[] sizeList = allSize.split(singleSeparator);
        if (DataUtil.isObjectArrayEmpty(sizeList)) return;

        for (String size : sizeList) {
            if (TextUtils.isEmpty(size)) {
                continue;
            }

            //id 和name 是一样的
            tagsAlwaysUse.add(StringIdTag.deptMaker(size, size));
        }

    }


    /**
     * A linear scan that returns the first tag whose idString matches. It returns null for a null
     * or empty list or when nothing matches, and TextUtils.equals counts two nulls as a match.
     */
    public final StringIdTag findTagById(List<StringIdTag> sourceTags, String idString) {
        if (!DataUtil.isListEmpty(sourceTags)) {
            for (StringIdTag src : sourceTags) {
                String sizeName = src.idString;
                if (TextUtils.equals(idString, sizeName)) {
                    return src;
                }
            }
        }

        return null;
    }


    // Rebinds the watcher that writes the input text back into the tag's name
    public final void bindNameWatcher(final StringIdTag dept, EditText nameInput) {
        // The same key is used to store and to fetch the watcher on the view.
        int itemNameWatcherKey = BrickLinearLayout.id;
        //1 当视图复用的时候应该解绑文本监听器
        GenericTextiableWatcher watcherName = (GenericTextiableWatcher) BrickLinearLayout.getObject(itemNameWatcherKey, nameInput);


        if (null != watcherName) {
            // Detaches the watcher left by the previous bind and clears its references, so a
            // recycled row stops writing into the tag it showed before.
            nameInput.removeTextChangedListener(watcherName);

            watcherName.setCallback(null);
            watcherName.setHandler(null);
            watcherName.setEditText(null);
        }

        //2 执行初始化(不然为历史数据)
        nameInput.setFocusable(true);
        nameInput.setFocusableInTouchMode(true);
        nameInput.setEnabled(true);
        // The text is set after the old watcher is removed and before the new one is added, so
        // loading the tag's quantity does not fire a callback that writes it back.
        nameInput.setText(dept.name);

        //3 回调
        MultiInputCallback<String, OrderCraft> nameCallback = new MultiInputCallback<String, OrderCraft>() {
            @Override
            public void afterTextChanged(String text) {
                dept.name = text;
            }

            @Override
            public void afterTextChangedNull() {
                // When the text becomes empty, the tag stores the string decoded here instead of
                // keeping the old text.
                dept.name = StringFogRuntime.decode(new byte[]{});
            }
        };

        nameInput.setBackgroundDrawable(ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol));

        watcherName = new GenericTextiableWatcher<OrderCraft>();
        watcherName.setCallback(nameCallback);
        watcherName.setHandler(handler);
        watcherName.setEditText(nameInput);

        nameInput.addTextChangedListener(watcherName);
        // Stores the watcher on the view so the next bind of this row finds it and removes it
        // first.
        BrickLinearLayout.setTag(itemNameWatcherKey, nameInput, watcherName);
    }


    /**
     * When inputSize is empty, new tags are built from inputSizeList, copying idString and name,
     * and the method returns. Otherwise the string is split into entries and each entry into its
     * parts.
     */
    public final void parseInputSizes() {
        if (TextUtils.isEmpty(inputSize)) {
            if (!DataUtil.isListEmpty(inputSizeList)) {
                for (StringIdTag input : inputSizeList) {
                    String       sizeName = input.idString;
                    String sizeQuantity = input.name;

                    sizeListShown.add(StringIdTag.deptMaker(sizeName, sizeQuantity));
                }
            }

            return;
        }


        String singleSeparator = StringFogRuntime.decode(new byte[]{});
        String[] destinations = inputSize.split(singleSeparator);
        if (DataUtil.isObjectArrayEmpty(destinations)) return;


        for (String des : destinations) {
            String[] params = des.split(StringFogRuntime.decode(new byte[]{}));
            // Entries that split into nothing are skipped.
            if (DataUtil.isObjectArrayEmpty(params)) {
                continue;
            }


            String sizeName = params[0];
            String sizeQuantity = params[1];

            // The quantity stored is params[1] only when the entry splits into more than two
            // parts. With exactly two parts, for example a size and a quantity, the tag gets an
            // empty quantity.
            sizeListShown.add(StringIdTag.deptMaker(sizeName, params.length == 2 ? "" : sizeQuantity));
        }

    }
}
