/*
 * An activity lets the user choose a flow template for a department, lists that template's crafts
 * with their total price, and returns the choice to the caller. initData binds the views and
 * builds the craft loader. It waits for ConfigMaster to load and fetches the flow template config
 * for factoryId. It then resolves deptCode to a tag and calls fetchTemplates, which fills
 * selectedTags and picks a starting template. selectedTemplate is the shared state: tapping a
 * template sets it and reloads crafts, the craft request sends its id, and finishWithResult
 * refuses to return while it is null.
 */
package com.weltalia.cloth.ui.picker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.basic.CraftManageAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.NoTableUnPageLizable;
import com.weltalia.cloth.component.pageLize.request.UnPageLizeNoTableRequest;
import com.weltalia.cloth.entity.Craft;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/picker/flowtemplate")
public class FlowTemplatePicker extends ArouterActivity {
    /**
     * Filled from Intent extras by the generated injector before initData runs; used to resolve
     * the department tag and to keep only that department's crafts.
     */
    @Autowired
    public String deptCode;
    @Autowired
    public String hint;
    @Autowired
    public String factoryId;
    @Autowired
    public String sIds;
    @Autowired
    public String tagFlowString;
    /**
     * When true, initData hides the sure-to-change button, so the plain sure button is the only
     * confirm path left.
     */
    @Autowired
    public boolean notShowSureToChange;

    /**
     * Template whose crafts are shown. preHandleTemplate sets it after the list loads, and a tap
     * on the grid replaces it.
     */
    public StringIdTag selectedTemplate;
    /**
     * Backing list handed to templateAdapter. It is cleared and refilled in place, never
     * reassigned, so the adapter keeps showing the current data. Its items' selected flags drive
     * both the bold styling and the result built in finishWithResult.
     */
    public final ArrayList<StringIdTag> selectedTags = new ArrayList<>();
    public BaseQuickAdapter<StringIdTag, BaseViewHolder> templateAdapter;
    public BaseQuickAdapter craftAdapter;
    public UnPageLizeNoTableRequest craftDataLoader;


    public LinearLayout llRoot;
    public FrameLayout fixedHeaderLayout;
    public CellTitleBar ctb;
    public TextView tvShowHint;
    public Button closeButton;
    public Button sureButton;
    public Button sureToChangeButton;
    public TextView sumView;
    public TextView tvShowCraftHint;
    public RecyclerView rcvCraft;
    public RecyclerView rcvTemplate;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.pg_flow_template_picker;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        llRoot = findViewById(R.id.llRoot);
        fixedHeaderLayout = findViewById(R.id.fixedHeaderLayout);
        ctb = findViewById(R.id.ctb);
        tvShowHint = findViewById(R.id.tvShowHint);
        closeButton = findViewById(R.id.btnClose);
        sureButton = findViewById(R.id.btnSure);
        sureToChangeButton = findViewById(R.id.btnSureToChange);
        // Hidden with GONE rather than INVISIBLE, so the button also gives up its layout space.
        if (notShowSureToChange) {
            sureToChangeButton.setVisibility(View.GONE);
        }
        sumView = findViewById(R.id.tvSum);
        tvShowHint.setText(hint);
        // An empty or null hint hides the hint row entirely instead of showing a blank line.
        tvShowHint.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        tvShowCraftHint = findViewById(R.id.tvShowCraftHint);
        rcvCraft = findViewById(R.id.rcv);
        rcvTemplate = findViewById(R.id.rcvClass);

        // Must be created before initCraftDataLoader, which passes this adapter into the loader's
        // constructor.
        craftAdapter = new CraftManageAdapter(null,this);
        initCraftDataLoader();
        setOnclick(R.id.btnClose);

        // tag 0 is the "sure to change" button
        List<Button> buttons = Arrays.asList(sureToChangeButton, sureButton);
        // Each button's tag is its index in the list, so one shared listener can tell them apart.
        // Index 0, the sure-to-change button, passes true; index 1, the sure button, passes false.
        for (int i = 0; i < buttons.size(); i++) {
            Button button = buttons.get(i);
            button.setTag(i);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    boolean sureToChange = index == 0;
                    finishWithResult(sureToChange);
                }
            });
        }

        templateAdapter = new BaseQuickAdapter<StringIdTag, BaseViewHolder>(R.layout.item_flow_template, selectedTags) {
            @Override
            public void convert(@NonNull BaseViewHolder baseViewHolder, StringIdTag stringIdTag) {
                TextView tv = baseViewHolder.getView(R.id.tv1);
                tv.getPaint().setFakeBoldText(stringIdTag.isSelected());
                tv.setText(stringIdTag.getString());
                tv.setTextSize(19);
                // Selected templates are drawn bold and in the highlight colour; all others are
                // drawn in black.
                tv.setTextColor(stringIdTag.isSelected() ? CC.seJuse : CC.black);
                tv.setGravity(Gravity.CENTER);
            }
        };
        rcvTemplate.addOnItemTouchListener(new OnlyAllowSingleClick<StringIdTag>(new OnlyAllowSingleClick.OnClickCallBack<StringIdTag>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, StringIdTag stringIdTag) {
                // The callback only records the tapped tag and reloads crafts; any change to the
                // selected flags is left to OnlyAllowSingleClick.
                selectedTemplate = stringIdTag;
                craftDataLoader.refresh();
            }
        }));
        rcvTemplate.setAdapter(templateAdapter);
        // Templates are laid out four per row.
        rcvTemplate.setLayoutManager(new GridLayoutManager(this, 4));
        // The nested callbacks fix the order: configuration loads first, then the flow templates
        // for factoryId, and only then is deptCode resolved and the template list requested.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                ConfigMaster.getInstance().fetchFlowTemplate(new Runnable() {
                    @Override
                    public void run() {
                        StringIdTag dept = ConfigMaster.getInstance().getDeptTag(deptCode);
                        fetchTemplates(dept);
                    }
                }, factoryId);
            }
        });
    }

    /**
     * On success the template list is replaced, and StringIdTag.preHandleTemplate receives sIds
     * and the department tag and returns the starting template. Crafts load right away only when a
     * starting template was found; otherwise they wait for a tap. On failure the server message is
     * shown and the old list stays.
     */
    public final void fetchTemplates(StringIdTag dept) {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .setType(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<StringIdTag>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<StringIdTag>> resultBs) {
                        if (resultBs.success()) {
                            selectedTags.clear();
                            selectedTags.addAll(resultBs.val);
                            selectedTemplate = StringIdTag.preHandleTemplate(selectedTags, sIds, dept);
                            templateAdapter.notifyDataSetChanged();
                            if (selectedTemplate != null) {
                                craftDataLoader.refresh();
                            }
                        } else {
                            showMessage(resultBs.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable still produces a message, using the fixed fallback
                        // text.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                })
                .setLifecycleOwner(FlowTemplatePicker.this)
                .setDialogController(null)
                .requestWithDialog();
    }

    /**
     * Shows a message and keeps the activity open while no template is chosen. Otherwise the
     * result carries the name and idString of the first item in selectedTags flagged selected, or
     * "" for both when none is flagged. It also carries the JSON of every selected item and the
     * sureToChange flag. Example: if the second and fourth templates are flagged, name and id come
     * from the second, and the JSON holds both.
     */
    public final void finishWithResult(boolean sureToChange) {
        if (selectedTemplate==null) {
            showMessage(StringFogRuntime.decode(new byte[]{}));
            return;
        }
        ArrayList<StringIdTag> selected = DataUtil.filterSelected(selectedTags);
        boolean notSelectedOne = DataUtil.isListEmpty(selected);
        Intent intent = new Intent();
        intent.putExtra(StringFogRuntime.decode(new byte[]{}), notSelectedOne ? "" : selected.get(0).name);
        intent.putExtra(StringFogRuntime.decode(new byte[]{}), notSelectedOne ? "" : selected.get(0).idString);
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Without a registered SerializationService the JSON extra is left out, so the caller gets
        // no list extra at all.
        if (serializationService != null) {
            intent.putExtra(StringFogRuntime.decode(new byte[]{}), serializationService.object2Json(selected));
        }
        intent.putExtra(StringFogRuntime.decode(new byte[]{}), sureToChange);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the close button is routed here through setOnclick, and it ends the activity with
        // RESULT_CANCELED and no data.
        if (v.getId() == R.id.btnClose) {
            setResult(RESULT_CANCELED);
            this.finish();
        }
    }

    /**
     * Builds the non-paged craft loader over fixedHeaderLayout, craftAdapter and rcvCraft. Each
     * refresh calls loadPage, which requests the crafts of selectedTemplate.
     */
    public void initCraftDataLoader() {
        this.craftDataLoader = new UnPageLizeNoTableRequest(fixedHeaderLayout, new NoTableUnPageLizable() {
            @Override
            public void onReset(UnPageLizeNoTableRequest request) {
            }

            @Override
            public void loadPage(boolean isLoadingMore, UnPageLizeNoTableRequest request) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .setLifecycleOwner(FlowTemplatePicker.this)
                        .putBody(StringFogRuntime.decode(new byte[]{}), selectedTemplate == null ? 0 : selectedTemplate.idString)
                        .setType(new TypeToken<BsResult<ArrayList<Craft>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<ArrayList<Craft>>>() {
                            @Override
                            public void onResult(BsResult<ArrayList<Craft>> resultBs) {
                                if (resultBs.success()) {
                                    // Only crafts matching deptCode are kept, and items are added
                                    // only when some remain.
                                    final ArrayList<Craft> belongs = Craft.filterCraftsByDeptCode(resultBs.val, deptCode);
                                    if (!DataUtil.isListEmpty(belongs)) {
                                        request.addItems(belongs);
                                    }
                                    // The hint text comes from the template together with the
                                    // count of kept crafts. Both the hint and the fixed header are
                                    // hidden when that count is zero.
                                    tvShowCraftHint.setText(selectedTemplate.spanInTemplatePicker(belongs.size()));
                                    tvShowCraftHint.setVisibility(DataUtil.isListEmpty(belongs) ? View.GONE : View.VISIBLE);
                                    request.setHeader(null);
                                    showTotalPrice(belongs, sumView);
                                    fixedHeaderLayout.setVisibility(DataUtil.isListEmpty(belongs) ? View.GONE : View.VISIBLE);
                                    craftAdapter.notifyDataSetChanged();
                                    // The whole list arrives in one response, so load-more is
                                    // marked complete and then switched off.
                                    craftAdapter.loadMoreComplete();
                                    craftAdapter.setEnableLoadMore(false);
                                } else {
                                    showMessage(resultBs.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                // Marks the load as failed so the adapter can show its failure
                                // state.
                                craftAdapter.loadMoreFail();
                            }
                        }).requestWithDialog();
            }
        }, craftAdapter, rcvCraft);
        craftDataLoader.setup(this);
    }

    /**
     * Adds up the item prices and writes the formatted sum after a fixed prefix. For example,
     * prices 12.5 and 7.5 sum to 20.0 before formatting, and an empty list gives 0.
     */
    public final void showTotalPrice(ArrayList<Craft> items, TextView sumTv) {
        double sum = 0;
        for (Craft item : items) {
            sum += item.price;
        }
        sumTv.setText(StringFogRuntime.decode(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(sum));
    }
}
