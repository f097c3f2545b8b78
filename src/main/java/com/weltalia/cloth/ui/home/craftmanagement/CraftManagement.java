/*
 * Lists crafts grouped under template tags and lets the user edit, remove or delete each one
 * through server requests. On start, initData binds the views, builds the craft adapter and the
 * UnPageLizeNoTableRequest that holds the craft list, then fetches the templates. The first
 * template becomes selectedTag and triggers the first craft load. Tapping a tag switches
 * selectedTag and refreshes the list; tapping a craft opens a bottom sheet whose choice comes back
 * to this class as its OnSheetItemClickListener, which reads the selectedCraft stored just before.
 * A successful edit or removal, or an OK activity result for request code 11, refreshes
 * pageRequest, while a successful deletion only drops the item from the local list.
 */
package com.weltalia.cloth.ui.home.craftmanagement;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.basic.CraftManageAdapter;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.NoTableUnPageLizable;
import com.weltalia.cloth.component.pageLize.request.UnPageLizeNoTableRequest;
import com.weltalia.cloth.entity.Craft;
import com.weltalia.cloth.entity.TemplateModel;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.IdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.listener.impl.MustAndOnlyAllowSingleClick;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.craftmanagement.dialog.CraftChangeDialogBuilder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * Routed screen that acts as its own bottom-sheet item listener, so the sheet shown by
 * openCraftSheet reports the chosen row to onClick(QMUIBottomSheet, ...).
 */
@Route(path = "/home/sub/craftmanagement/")
public class CraftManagement extends ArouterActivity implements QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
    /**
     * Template whose crafts are shown; null until the template response or a tag tap sets it, and
     * loadPage then sends 0 as the id.
     */
    public IdTag selectedTag;
    public LinearLayout llRoot;
    public CellTitleBar ctb;
    public FrameLayout fixedHeaderLayout;
    public RecyclerView rcv, rcvClass;
    public UnPageLizeNoTableRequest pageRequest;
    public BaseQuickAdapter craftAdapter;
    /**
     * Backing list of tagAdapter, passed by reference, so the template callback refills it in
     * place and only has to call notifyDataSetChanged.
     */
    public final ArrayList<IdTag> tagList = new ArrayList<IdTag>();
    public TextView tvShowHint;
    public BaseQuickAdapter<IdTag, BaseViewHolder> tagAdapter;
    /**
     * Craft the open bottom sheet acts on; set by openCraftSheet and read later by the sheet
     * callback and both confirm dialogs.
     */
    public Craft selectedCraft;
    public Craft nextCraft;
    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public int setRootView() {
        return R.layout.pg_definecraft;
    }


    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    /**
     * Views are bound here rather than in bindViews, which is left empty.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        llRoot = findViewById(R.id.llRoot);
        fixedHeaderLayout = findViewById(R.id.fixedHeaderLayout);
        ctb = findViewById(R.id.ctb);
        tvShowHint = findViewById(R.id.tvShowHint);
        rcv = findViewById(R.id.rcv);
        rcvClass = findViewById(R.id.rcvClass);
        // Must be created before initPageRequest, which passes the current craftAdapter value into
        // the page request; in the other order that request would receive null.
        craftAdapter = new CraftManageAdapter(null, CraftManagement.this);
        initPageRequest();
        tagAdapter = new BaseQuickAdapter<IdTag, BaseViewHolder>(R.layout.item_productionsubmit_head_without_minwidth,
                tagList) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, IdTag item) {
                TextView tv = holder.getView(R.id.tv1);
                TextPaint tp = tv.getPaint();
                tp.setFakeBoldText(item.isSelected());
                tv.setText(item.getString());
                tv.setTextSize(19);
                tv.setTextColor(item.isSelected() ? CC.seJuse : CC.black);
                Drawable stroked = ViewUtil.createStrokeDrawable(item.isSelected() ? CC.bgCash : CC.seBai, CC.bgCash);
                tv.setBackgroundDrawable(stroked);
            }
        };
        rcvClass.addOnItemTouchListener(new MustAndOnlyAllowSingleClick<IdTag>(new MustAndOnlyAllowSingleClick.OnClickCallBack<IdTag>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, IdTag item) {
                // The list request reads selectedTag when it builds its body, so the tag has to be
                // stored before refresh is called.
                selectedTag = item;
                pageRequest.refresh();
            }
        }));
        rcvClass.setAdapter(tagAdapter);
        rcvClass.setLayoutManager(new FlexboxLayoutManager(this));
        rcv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only adapters that implement ItemClickBackgroundEffect get the clicked-row
                // highlight; a full redraw is needed to move it from the previous row.
                if (adapter instanceof ItemClickBackgroundEffect) {
                    ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
                    adapter.notifyDataSetChanged();
                }
                Craft crt = (Craft) pageRequest.getItems().get(position);
                // The last row has no follower, so it passes null; with three crafts, position 2
                // equals size - 1 and nextCraft is null. This local shadows the nextCraft field,
                // which openCraftSheet then sets.
                Craft nextCraft = position == pageRequest.getItems().size() - 1 ? null : (Craft) pageRequest.getItems().get(position + 1);
                openCraftSheet(crt, nextCraft);
            }
        });
        // Fetches the template list once per initData; its result fills the tag row and starts the
        // first craft load.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setType(new TypeToken<BsResult<ArrayList<TemplateModel>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<TemplateModel>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<TemplateModel>> val) {
                        if (val.success()) {
                            // Clearing first keeps a repeated response from adding the same tags
                            // twice.
                            tagList.clear();
                            for (TemplateModel md : val.val) {
                                tagList.add(md.toIdTag());
                            }
                            // With an empty template list nothing is selected and no craft load
                            // starts, so the craft list stays empty until something else refreshes
                            // it.
                            if (tagList.size() >= 1) {
                                selectedTag = tagList.get(0);
                                tagList.get(0).setSelected(true);
                                pageRequest.refresh();
                            }
                            tagAdapter.notifyDataSetChanged();
                        } else {
                            showMessage(val.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors with no Throwable are silently ignored; no message is shown.
                        if (null != e) {
                            showMessage(e.getMessage());
                        }
                    }
                })
                .setLifecycleOwner(this)
                .setDialogController(null)
                .requestWithDialog();
    }

    /**
     * Wires the craft list: UnPageLizeNoTableRequest holds the items and calls loadPage whenever
     * refresh is requested, showing results through craftAdapter in rcv.
     */
    public void initPageRequest() {
        pageRequest = new UnPageLizeNoTableRequest<Craft>(fixedHeaderLayout, new NoTableUnPageLizable() {
            @Override
            public void loadPage(final boolean isPullOrPageReset, final UnPageLizeNoTableRequest request) {
                // The whole list for the current template comes back in one response; the id sent
                // is selectedTag.id, or 0 when no tag is selected.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(CraftManagement.this)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedTag == null ? 0 : selectedTag.id)
                        .setType(new TypeToken<BsResult<ArrayList<Craft>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<ArrayList<Craft>>>() {
                            @Override
                            public void onResult(BsResult<ArrayList<Craft>> val) {
                                if (val.success()) {
                                    ArrayList<Craft> cs = val.val;
                                    // An empty or missing list adds nothing, but the header is
                                    // still cleared and loading still completes below.
                                    if (!DataUtil.isListEmpty(cs)) {
                                        request.addItems(cs);
                                    }
                                    request.setHeader(null);
                                    craftAdapter.notifyDataSetChanged();
                                    // Finishes the current load and then turns load-more off,
                                    // because the full list arrives at once and there is no next
                                    // page to ask for.
                                    craftAdapter.loadMoreComplete();
                                    craftAdapter.setEnableLoadMore(false);
                                } else {
                                    showMessage(val.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (null != e) {
                                    showMessage(e.getMessage());
                                }
                                // Marks the adapter's load as failed; the items already shown are
                                // kept.
                                craftAdapter.loadMoreFail();
                            }
                        })
                        .requestWithDialog();
            }

            @Override
            public void onReset(UnPageLizeNoTableRequest request) {

            }
        }, craftAdapter, rcv);
        pageRequest.setup(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 11 reloads the crafts; other results and
        // cancellations leave the list as is.
        if (resultCode == RESULT_OK && requestCode == 11) {
            pageRequest.refresh();
        }
    }

    /**
     * 当品类被选中并弹出底部对话框时
     *
     * @param craft 当前操作对象
     */
    public final void openCraftSheet(Craft craft, @Nullable Craft nextCraft) {
        // Both crafts are kept in fields because the sheet's click comes back later through
        // onClick, which has no other way to know the target.
        this.selectedCraft = craft;
        this.nextCraft = nextCraft;
        final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(CraftManagement.this);
        builder.setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .setTitle("")
                .setAddCancelBtn(true).setAllowDrag(true).setNeedRightMark(false).setOnSheetItemClickListener(CraftManagement.this);
        builder.setCheckedIndex(40);
        // Row 0 opens the edit dialog and row 1, the localized delete label, leads to removal or
        // deletion; onClick relies on this order.
        String[] actions = new String[]{StringFogRuntime.b(new byte[]{}), ContextKeeper.getAppContext().getString(R.string.delete)};
        for (String action : actions) {
            builder.addItem(action);
        }
        builder.build().show();
    }

    @Override
    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
        // The sheet is closed before any follow-up dialog opens, so the two never stack.
        dialog.dismiss();
        // Available crafts go through confirmRemoveCraft, which reloads the whole list on success,
        // while unavailable ones go through confirmDeleteCraft, which drops the single item
        // locally; editing is the same for both.
        if (selectedCraft.isAvailable()) {
            if (position == 0) {
                showEditCraftDialog(selectedCraft);
            } else if (position == 1) {
                confirmRemoveCraft();
            }
        } else {
            if (position == 0) {
                showEditCraftDialog(selectedCraft);
            } else if (position == 1) {//删除
                confirmDeleteCraft();
            }
        }

    }
    /**
     * 修改品类
     *
     * @param craft 当前操作对象
     */
    public final void showEditCraftDialog(final Craft craft) {
        // Snapshot taken before the dialog opens: CraftChangeDialogBuilder receives the craft
        // itself, and a failed submit copies these values back onto it.
        final String craftName = craft.craftName;
        final String className = craft.className;
        final String craftDesc = craft.craftDesc;
        final double price = craft.price;
        final CraftChangeDialogBuilder builder = (CraftChangeDialogBuilder) new CraftChangeDialogBuilder(this, craft)
                .setMaxPercent(0.8f)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // A craft that fails disallowSubmit keeps the edit dialog open and shows a
                        // message instead of moving on to confirmation.
                        if (craft.disallowSubmit()) {
                            showMessage(StringFogRuntime.b(new byte[]{}));
                            return;
                        }
                        dialog.dismiss();
                        QMUIDialog.MessageDialogBuilder mdb = new QMUIDialog.MessageDialogBuilder(CraftManagement.this);
                        mdb.setTitle(R.string.sumbit_confirm)
                                .setMessage(StringFogRuntime.b(new byte[]{}) + craftName + StringFogRuntime.b(new byte[]{}))
                                .setSkinManager(QMUISkinManager.defaultInstance(CraftManagement.this.getContext()))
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
                                        // Sends the edited craft fields keyed by craftCode, plus
                                        // the template id as text, or an empty string when no tag
                                        // is selected.
                                        RequestInfo.createWithHeaders()
                                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                                .setLifecycleOwner(CraftManagement.this)
                                                .putBody(StringFogRuntime.b(new byte[]{}), craft.craftCode)
                                                .putBody(StringFogRuntime.b(new byte[]{}), craft.craftName)
                                                .putBody(StringFogRuntime.b(new byte[]{}), craft.className)
                                                .putBody(StringFogRuntime.b(new byte[]{}), craft.craftDesc)
                                                .putBody(StringFogRuntime.b(new byte[]{}), craft.price)
                                                .putBody(StringFogRuntime.b(new byte[]{}), selectedTag == null ? "" : ("" + selectedTag.id))
                                                .setType(new TypeToken<BsResult>() {
                                                }.getType())
                                                .setCallback(new ObjectCallback<BsResult>() {
                                                    @Override
                                                    public void onResult(BsResult val) {
                                                        if (val.success()) {
                                                            // The cached entry in RanRequestMaster is dropped
                                                            // before the refresh, so the list that reloads next
                                                            // is not taken from the cache.
                                                            clearRequestCache();
                                                            pageRequest.refresh();
                                                        } else {
                                                            showMessage(val.msg);
                                                            // 提交失败时还原修改前的值
                                                            craft.craftName = craftName;
                                                            craft.price = price;
                                                            craft.className = className;
                                                            craft.craftDesc = craftDesc;
                                                            craftAdapter.notifyDataSetChanged();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        if (null != e) {
                                                            showMessage(e.getMessage());
                                                        }
                                                        // A network error shows the message and marks the
                                                        // adapter's load as failed, but leaves the craft
                                                        // with its edited values.
                                                        craftAdapter.loadMoreFail();
                                                    }
                                                })
                                                .requestWithDialog();
                                    }
                                })
                                .create(R.style.QMUI_Dialog).show();
                    }
                });
        builder.create(R.style.QMUI_Dialog)
                .show();
        // Called after the dialog is created and shown, so the keyboard opens on the craft name
        // field as soon as the dialog appears.
        QMUIKeyboardHelper.showKeyboard(builder.getCraftNameEdit(), true);
    }

    /**
     * 删除品类
     */
    public final void confirmRemoveCraft() {
        QMUIDialog.MessageDialogBuilder mdb = new QMUIDialog.MessageDialogBuilder(CraftManagement.this);
        mdb.setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + selectedCraft.craftName + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(CraftManagement.this.getContext()))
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
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(CraftManagement.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), selectedCraft.craftCode)
                                .putBody(StringFogRuntime.b(new byte[]{}), selectedTag == null ? "" : ("" + selectedTag.id))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult val) {
                                        // The server message is shown on both success and failure;
                                        // only success reloads the list from the server.
                                        showMessage(val.msg);
                                        if (val.success()) {
                                            pageRequest.refresh();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (null != e) {
                                            showMessage(e.getMessage());
                                        }
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Same confirmation and request shape as confirmRemoveCraft, used for unavailable crafts, but
     * a successful reply updates the list locally instead of reloading it.
     */
    public final void confirmDeleteCraft() {
        QMUIDialog.MessageDialogBuilder mdb = new QMUIDialog.MessageDialogBuilder(CraftManagement.this);
        mdb.setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + selectedCraft.craftName + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(CraftManagement.this.getContext()))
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
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(CraftManagement.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), selectedCraft.craftCode)
                                .putBody(StringFogRuntime.b(new byte[]{}), selectedTag == null ? "" : ("" + selectedTag.id))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult val) {
                                        showMessage(val.msg);
                                        if (val.success()) {
                                            // List.remove(Object) matches by equals, so the
                                            // removed entry is the first one equal to
                                            // selectedCraft, and no request is sent to reload the
                                            // list.
                                            pageRequest.getItems().remove(selectedCraft);
                                            craftAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (null != e) {
                                            showMessage(e.getMessage());
                                        }
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Drops one cached entry in RanRequestMaster; showEditCraftDialog calls this after a
     * successful submit and before pageRequest.refresh.
     */
    public final void clearRequestCache() {
        RanRequestMaster.removeCache(StringFogRuntime.b(new byte[]{}));
    }
}
