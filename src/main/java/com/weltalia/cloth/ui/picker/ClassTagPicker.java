/*
 * Activity on route "/picker/class" that shows class tags in a grid and returns the tag flagged as
 * selected through setResult. ARouter fills the @Autowired fields first. initData then finds the
 * brick container and makes sure sizes exists, and bindViews, which relies on both, builds the
 * views and ends with loadCacheData. loadCacheData splits the fetched entities into big and small
 * lists, copies one of them into sizes, drops blocked ids, marks selected ids and refreshes the
 * grid. Query, edit and delete dialogs each send a request, and on success they clear the request
 * cache and reload the list.
 */
package com.weltalia.cloth.ui.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.BaseSearchableOriginalAdapter;
import com.weltalia.cloth.adapter.BaseSearchableRawObjectListAdapterWithTtitle;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ClassEntity;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/picker/class")
public class ClassTagPicker extends ArouterActivity {
    /**
     * Used as the text of the title bar, or as the plain title when showManageBtn is false.
     */
    @Autowired
    public String title;
    /**
     * Number of grid columns; 0 means the extra was not given and becomes 3.
     */
    @Autowired
    public int gridCol;
    /**
     * When non-empty, it is shown as a wrapped text row above the grid, followed by a separator.
     */
    @Autowired
    public String hint;
    /**
     * A tag is marked selected when its idString, with the same prefix and suffix added, is a
     * substring of sIds with that prefix and suffix added.
     */
    @Autowired
    public String sIds;
    /**
     * Uses the same substring test as sIds; matching tags are removed from sizes before marking.
     */
    @Autowired
    public String sIdsBlocked;
    /**
     * True builds a title bar in return mode plus the query row; false shows only a plain title
     * text.
     */
    @Autowired
    public boolean showManageBtn;
    @Autowired
    public boolean showSearchBar;
    @Autowired
    public String hintSearchBar;
    /**
     * Chooses whether the grid lists big or small classes, and sets the flag sent with queries and
     * edits.
     */
    @Autowired
    public boolean showChooseBigClass;

    /**
     * bindViews sets this to true before any long press can happen, so the injected value never
     * reaches onItemLongClickDelegate.
     */
    @Autowired
    public boolean enableCRUD;

    /**
     * Created in bindViews; loadCacheData calls notifyDataSetChanged on it, so it must exist
     * before any load.
     */
    public BaseSearchableOriginalAdapter adapter;
    public EditText searchBox;
    public BrickLinearLayout brickLayout;
    /**
     * Backing list for the grid. After initData it is only cleared and refilled in place, never
     * reassigned.
     */
    public List<StringIdTag> sizes;
    /**
     * Filled from the last successful load with the entities whose big() is true; smallClassTags
     * gets the rest.
     */
    public final ArrayList<StringIdTag> bigClassTags = new ArrayList<>();
    public final ArrayList<StringIdTag> smallClassTags = new ArrayList<>();
    /**
     * The close button sets a result only when this is true; it starts as false.
     */
    public boolean returnSelected = false;
    public LinearLayout queryLayout;
    public EditText queryEdit;
    public Button queryButton;

    /**
     * Drops an entry from RanRequestMaster's cache. Callers run it after a successful change so
     * that the following loadCacheData does not reuse an old response.
     */
    private static void invalidateRequestCache() {
        RanRequestMaster.removeCache(StringFogRuntime.decode(new byte[]{}));
    }

    /**
     * Public entry to the same eviction for callers outside this class.
     */
    public static void invalidateCache() {
        invalidateRequestCache();
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }

    @Override
    public int setRootView() {
        // This layout holds the R.id.brick container that initData looks up.
        return R.layout.pg_brick;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        brickLayout = findViewById(R.id.brick);
        // Clears the container's padding so the added rows reach the edges.
        brickLayout.setPadding(0, 0, 0, 0);
        // Creates sizes only when nothing has set it yet, so a list assigned earlier is kept.
        if (sizes == null) {
            sizes = new ArrayList<>();
        }
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

        // Forces the long-press edit and delete menu on.
        enableCRUD = true;

        if (showManageBtn) {
            CellTitleBar titleBar = brickLayout.addTitleBar(title);
            titleBar.switchToReturnMode();
            titleBar.tvRight.setTextColor(CC.getColorById(R.color.se_juse));
            // Returns the row that holds the R.id.et edit and the R.id.btn_query button. queryEdit
            // therefore exists only in this branch and stays null otherwise.
            queryLayout = brickLayout.addClassLinearLayout(titleBar, this.showChooseBigClass);
            queryEdit = queryLayout.findViewById(R.id.et);
            queryButton = queryLayout.findViewById(R.id.btn_query);
            // The hint depends on showChooseBigClass. showQueryConfirmDialog also shows this hint
            // as its message when the query is empty.
            queryEdit.setHint(this.showChooseBigClass ? StringFogRuntime.decode(new byte[]{-110, -121, -35, -60, -18, -3, -42, -44, -20, -90, -29, -43, -65, -31, -27, -44, -35, -119}) : StringFogRuntime.decode(new byte[]{-110, -121, -35, -60, -18, -3, -42, -64, -60, -90, -29, -43, -65, -31, -27, -44, -35, -119}));
            if (showManageBtn) {
                queryLayout.setVisibility(View.VISIBLE);
            } else {
                queryEdit.setText("");
                queryLayout.setVisibility(View.GONE);
            }
            // Opens the confirmation dialog that sends the query text.
            queryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 查询
                    showQueryConfirmDialog();
                }
            });

        } else {
            brickLayout.addTitleText(title, 40);
        }
        //分隔线
        brickLayout.addLine();

        //搜索栏
        if (showSearchBar) {
            // searchBox exists only when showSearchBar is true; the later bindSearchEdittext call
            // is guarded by the same flag.
            searchBox = brickLayout.addSearchBox(40, hintSearchBar);
            searchBox.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            searchBox.setPadding(DeviceUtil.dpToPx(5.0F), 0, 0, DeviceUtil.dpToPx(5.0F));
        }

        //默认3列
        if (gridCol == 0) {
            gridCol = 3;
        }

        // At this point sizes is empty unless something filled it before, in which case this does
        // nothing. The marking that counts runs through refreshTags after loading.
        markSelectedTags();

        if (!TextUtils.isEmpty(hint)) {
            brickLayout.addTextWrapHeight(hint, 15, Gravity.LEFT | Gravity.CENTER_VERTICAL).setBackgroundColor(CC.superLightGray);
            //分隔线
            brickLayout.addLine();
        }

        // The adapter is built on sizes. onBindView draws a selected tag in bold with the seJuse
        // color and any other tag in seGraydark, always centered at 17sp.
        adapter = new BaseSearchableRawObjectListAdapterWithTtitle<StringIdTag>(sizes) {

            @Override
            public boolean isShowOneItem() {
                return true;
            }

            @Override
            public void onBindView(int position, StringIdTag type, TextView box, TextView tvTitle, TextView tvSubTitle, TextView tvExtra, TextView tvContent, TextView tvRight, View vSeparator) {
                box.getPaint().setFakeBoldText(type.isSelected());
                box.setText(type.name);
                box.setTextSize(17);
                box.setGravity(Gravity.CENTER);
                box.setTextColor(type.isSelected() ? CC.seJuse : CC.seGraydark);
            }
        };
        // Grid with gridCol columns, so gridCol must already be non-zero here.
        RecyclerView recyclerView = brickLayout.addRecyclerView(new GridLayoutManager(this, gridCol), 1);
        recyclerView.setAdapter(adapter);
        if (showSearchBar) {
            adapter.bindSearchEdittext(searchBox);
        }
        // OnlyAllowSingleClick wraps the tap handling. The result comes from the tags already
        // flagged selected in sizes, not from position, and only the first of them is used. With
        // none flagged, the name and id extras are empty strings.
        recyclerView.addOnItemTouchListener(new OnlyAllowSingleClick(new OnlyAllowSingleClick.OnClickCallBack() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, Object item) {
                ArrayList<StringIdTag> selectedTags = DataUtil.filterSelected(sizes);
                boolean isEmpty = DataUtil.isListEmpty(selectedTags);
                Intent intent = new Intent();
                intent.putExtra(StringFogRuntime.decode(new byte[]{}), isEmpty ? "" : selectedTags.get(0).name);
                intent.putExtra(StringFogRuntime.decode(new byte[]{}), !isEmpty ? selectedTags.get(0).idString : "");

                // The JSON list extra is added only when the router provides a
                // SerializationService.
                SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
                if (service != null) {
                    intent.putExtra(StringFogRuntime.decode(new byte[]{}), service.object2Json(selectedTags));
                }
                // Adds the big-class extras when showChooseBigClass is set and isSingleSelected
                // holds.
                putSelectedExtras(ClassTagPicker.this, intent, service);

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }) {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                onItemLongClickDelegate(adapter, view, position);
            }
        });

        //底部按钮
        brickLayout.addSumbitSection().bindOnlyOneButton(getString(R.string.close), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedTags is created empty here, so the name and id extras are skipped. Only
                // the JSON of an empty list and any big-class extras are returned.
                if (returnSelected) {
                    final List<StringIdTag> selectedTags = new ArrayList<>();
                    Intent intent = new Intent();
                    if (!DataUtil.isListEmpty(selectedTags)) {
                        final StringIdTag idTag = selectedTags.get(0);
                        intent.putExtra(StringFogRuntime.decode(new byte[]{}), idTag.name);
                        intent.putExtra(StringFogRuntime.decode(new byte[]{}), idTag.idString);
                    }
                    SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
                    if (service != null) {
                        intent.putExtra(StringFogRuntime.decode(new byte[]{}), service.object2Json(selectedTags));
                    }

                    putSelectedExtras(ClassTagPicker.this, intent, service);

                    setResult(Activity.RESULT_OK, intent);

                }
                // Finishes even when no result was set; the caller then receives Android's default
                // RESULT_CANCELED.
                finish();
            }
        });

        // Runs last because loadCacheData needs adapter and sizes to exist.
        loadCacheData();

    }

    /**
     * Empties all three lists and notifies the adapter first, so the grid clears while the request
     * runs. The callback refills sizes from the response, and failures only show a message.
     */
    public void loadCacheData() {
        sizes.clear();
        bigClassTags.clear();
        smallClassTags.clear();
        adapter.notifyDataSetChanged();
        String method = StringFogRuntime.decode(new byte[]{});
        SuperObjectCallback callback = new SuperObjectCallback<BsResult<ArrayList<ClassEntity>>>(new TypeToken<BsResult<ArrayList<ClassEntity>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                // Falls back to a fixed message when no exception object is given.
                showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<ArrayList<ClassEntity>> result) {
                if (result.success()) {
                    ArrayList<ClassEntity> entities = result.val;
                    // Clears the big and small lists again, because they are rebuilt from this
                    // response alone.
                    getBigClassTags(ClassTagPicker.this).clear();
                    getSmallClassTags(ClassTagPicker.this).clear();
                    // split the loaded classes into big and small ones
                    for (ClassEntity entity : entities) {
                        if (entity.big()) {
                            getBigClassTags(ClassTagPicker.this).add(entity.toStringIdTag());
                            continue;
                        }
                        getSmallClassTags(ClassTagPicker.this).add(entity.toStringIdTag());
                    }
                    ClassTagPicker picker = ClassTagPicker.this;
                    // Example: 2 big and 5 small entities with showChooseBigClass false put the 5
                    // small tags into sizes, minus any blocked ones.
                    picker.sizes.addAll(picker.showChooseBigClass ? getBigClassTags(picker) : getSmallClassTags(picker));
                    // Must follow addAll, since blocking and marking work on the contents of
                    // sizes.
                    refreshTags(ClassTagPicker.this);
                    getAdapter(ClassTagPicker.this).notifyDataSetChanged();
                    return;
                }
                showMessage(result.msg);
            }
        };
        // Passing this activity as lifecycle owner ties the request to the activity's lifecycle.
        RanRequestMaster.requestCached(method, RequestInfo.createWithHeaders().setMethod(method).setLifecycleOwner(this), callback, this, false);
    }

    /**
     * These static bridges let the anonymous callbacks reach instance members through
     * ClassTagPicker.this.
     */
    public static void putSelectedExtras(ClassTagPicker classTagPickerActivity, Intent intent, SerializationService service) {
        classTagPickerActivity.putBigClassExtras(intent, service);
    }

    public static void refreshTags(ClassTagPicker classTagPickerActivity) {
        classTagPickerActivity.markSelectedTags();
    }

    public static EditText getQueryEdit(ClassTagPicker classTagPickerActivity) {
        return classTagPickerActivity.queryEdit;
    }

    public static BaseSearchableOriginalAdapter getAdapter(ClassTagPicker classTagPickerActivity) {
        return classTagPickerActivity.adapter;
    }

    public static void onEditTag(ClassTagPicker classTagPickerActivity, StringIdTag tag) {
        classTagPickerActivity.showEditTagDialog(tag);
    }

    public static void onQueryClicked(ClassTagPicker classTagPickerActivity) {
        classTagPickerActivity.showQueryConfirmDialog();
    }

    /**
     * Returns a raw ArrayList, so the adds in loadCacheData go in unchecked.
     */
    public static ArrayList getBigClassTags(ClassTagPicker classTagPickerActivity) {
        return classTagPickerActivity.bigClassTags;
    }

    public static ArrayList getSmallClassTags(ClassTagPicker classTagPickerActivity) {
        return classTagPickerActivity.smallClassTags;
    }

    /**
     * Matches are collected first and removed afterwards with removeAll, because removing during
     * the for-each would throw ConcurrentModificationException. An empty sIdsBlocked removes
     * nothing.
     */
    public final void removeBlockedTags(List<StringIdTag> stringIdTags) {
        ArrayList<StringIdTag> tagsTobeRemoved = new ArrayList<>();
        if (!TextUtils.isEmpty(sIdsBlocked)) {
            for (StringIdTag tag : stringIdTags) {
                if ((StringFogRuntime.decode(new byte[]{}) + sIdsBlocked + StringFogRuntime.decode(new byte[]{})).contains(StringFogRuntime.decode(new byte[]{}) + tag.idString + StringFogRuntime.decode(new byte[]{}))) {
                    tagsTobeRemoved.add(tag);
                }
            }
        }
        stringIdTags.removeAll(tagsTobeRemoved);
    }

    /**
     * Does nothing for an empty sizes. Blocked tags are removed before marking, so they can never
     * show as selected. When sIds is empty, setSelected is never called, so tags keep whatever
     * selected flag they already had.
     */
    public final void markSelectedTags() {
        if (!DataUtil.isListEmpty(sizes)) {
            removeBlockedTags(sizes);
            for (StringIdTag tag : sizes) {
                if (!TextUtils.isEmpty(sIds)) {
                    tag.setSelected((StringFogRuntime.decode(new byte[]{}) + this.sIds + StringFogRuntime.decode(new byte[]{})).contains(StringFogRuntime.decode(new byte[]{}) + tag.idString + StringFogRuntime.decode(new byte[]{})));
                }
            }
        }
    }

    /**
     * The dialog is pre-filled with the entity's ClassName. The confirm action sends the ClassID
     * and the new text, and on success it clears the cache and the query edit and reloads. Errors
     * show a message and call loadMoreFail on the adapter.
     */
    public final void showEditTagDialog(StringIdTag idTag) {
        final ClassEntity entity = ClassEntity.make(idTag, showChooseBigClass);
        final QMUIDialog.EditTextDialogBuilder editBuilder = new QMUIDialog.EditTextDialogBuilder(this);
        // Used both as the default text and to place the cursor after the dialog appears.
        String previousName = entity.ClassName;
        editBuilder
                .setTitle(StringFogRuntime.decode(new byte[]{}) + (!entity.big() ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{})))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .setPlaceholder(StringFogRuntime.decode(new byte[]{}))
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setDefaultText(previousName)
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(final QMUIDialog dialog, int index) {
                        Editable text = editBuilder.getEditText().getText();
                        // Returns before dismiss, so an empty name keeps the dialog open with a
                        // message.
                        if (TextUtils.isEmpty(text)) {
                            showMessage(StringFogRuntime.decode(new byte[]{}));
                            return;
                        }
                        dialog.dismiss();
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{})).setLifecycleOwner(ClassTagPicker.this).setType(new TypeToken<BsResult>() {
                        }.getType()).putBody(StringFogRuntime.decode(new byte[]{}), entity.ClassID).putBody(StringFogRuntime.decode(new byte[]{}), text).setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                if (result.success()) {
                                    ClassTagPicker.invalidateCache();
                                    // queryEdit is null when showManageBtn was false, which is why
                                    // this check is needed.
                                    EditText editText = getQueryEdit(ClassTagPicker.this);
                                    if (editText != null) {
                                        editText.setText("");
                                    }
                                    loadCacheData();
                                } else {
                                    showMessage(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                getAdapter(ClassTagPicker.this).loadMoreFail();
                            }
                        }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
        // handler comes from the base class. The 300 ms delay lets the dialog show before the
        // cursor moves. Example: a previous name of "Shirts" puts the selection at 6.
        if (handler != null) {
            // move the cursor to the end once the dialog is shown
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EditText editText = editBuilder.getEditText();
                    if (editText != null && !TextUtils.isEmpty(previousName)) {
                        editText.setSelection(previousName.length());
                    }
                }
            }, 300L);
        }
    }

    public final void showQueryConfirmDialog() {
        // A local copy that the confirm listener below can capture.
        boolean showChooseBigClass = this.showChooseBigClass;
        final String query = queryEdit.getText().toString().trim();
        // An empty or whitespace-only query sends nothing and shows the edit's hint as the
        // message.
        if (TextUtils.isEmpty(query)) {
            showMessage(queryEdit.getHint().toString().trim());
            return;
        }
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(StringFogRuntime.decode(new byte[]{}) + (showChooseBigClass ? StringFogRuntime.decode(new byte[]{-97, -99, -23, -58, -38, -29}) : StringFogRuntime.decode(new byte[]{-97, -119, -63, -58, -38, -29})) + StringFogRuntime.decode(new byte[]{}) + query + StringFogRuntime.decode(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Sends the trimmed query plus one of two flag values chosen by
                        // showChooseBigClass.
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{})).setLifecycleOwner(ClassTagPicker.this)
                                .putBody(StringFogRuntime.decode(new byte[]{}), query).putBody(StringFogRuntime.decode(new byte[]{}), showChooseBigClass ? StringFogRuntime.decode(new byte[]{74}) : StringFogRuntime.decode(new byte[]{75}))
                                .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                // The server message is shown whether or not the request
                                // succeeded.
                                showMessage(result.msg);
                                if (result.success()) {
                                    invalidateCache();
                                    // Not null-checked, since this dialog opens only from the
                                    // query button, which exists together with queryEdit.
                                    getQueryEdit(ClassTagPicker.this).setText("");
                                    loadCacheData();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                            }
                        }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Offers edit, delete and a third entry without a listener. Edit opens showEditTagDialog.
     * Delete asks for confirmation, sends the tag's idString and reloads on success. The tag is
     * read from sizes at the pressed position.
     */
    public void onItemLongClickDelegate(BaseQuickAdapter adapter, View view, int position) {

        // The menu is skipped entirely when enableCRUD is false.
        if (!enableCRUD) {
            return;
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        final StringIdTag tag = sizes.get(position);
        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditTag(ClassTagPicker.this, tag);
            }
        });

        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(ClassTagPicker.this)
                        .setTitle(StringFogRuntime.decode(new byte[]{}))
                        .setMessage(StringFogRuntime.decode(new byte[]{}) + tag.name + StringFogRuntime.decode(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.decode(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{})).setLifecycleOwner(ClassTagPicker.this).putBody(StringFogRuntime.decode(new byte[]{}), tag.idString).setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is shown for both success and
                                        // failure.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            // Evicts the cache before loadCacheData so the reload
                                            // does not reuse the list that still contains the
                                            // deleted tag.
                                            ClassTagPicker.invalidateCache();
                                            EditText editText = getQueryEdit(ClassTagPicker.this);
                                            if (editText != null) {
                                                editText.setText("");
                                            }
                                            loadCacheData();
                                            adapter.notifyDataSetChanged();
                                            ClassTagPicker.invalidateCache();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                    }
                                }).requestWithDialog();
                            }
                        }).create(R.style.QMUI_Dialog)
                        .show();
            }
        });
        builder.addItem(StringFogRuntime.decode(new byte[]{}), null).build();

        BottomMenuDialog dialog = builder.build();
        // Menu entries are drawn in black, and the dialog is shown through the support fragment
        // manager.
        dialog.setTextColor(CC.black);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * True only when smallClassTags holds exactly one tag whose name equals a fixed string. With 0
     * or 2 tags it is false, whatever their names.
     */
    public final boolean isSingleSelected() {
        return smallClassTags.size() == 1 && TextUtils.equals(smallClassTags.get(0).name, StringFogRuntime.decode(new byte[]{}));
    }

    /**
     * Adds nothing unless showChooseBigClass is set and isSingleSelected holds. It then adds a
     * true flag, the single small tag's name and id, and, when a serializer exists, that tag as a
     * one-element JSON collection.
     */
    public final void putBigClassExtras(Intent intent, SerializationService service) {
        if (showChooseBigClass) {
            StringIdTag singleSelectedTag = isSingleSelected() ? smallClassTags.get(0) : null;
            if (singleSelectedTag != null) {
                intent.putExtra(StringFogRuntime.decode(new byte[]{}), true);
                intent.putExtra(StringFogRuntime.decode(new byte[]{}), singleSelectedTag.name);
                intent.putExtra(StringFogRuntime.decode(new byte[]{}), singleSelectedTag.idString);
                if (service != null) {
                    intent.putExtra(StringFogRuntime.decode(new byte[]{}), service.object2Json(Collections.singleton(singleSelectedTag)));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reloads the tags only for request code 11 with RESULT_OK; any other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 11) {
            loadCacheData();
        }
    }
}
