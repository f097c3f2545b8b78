/*
 * Shows a list of ClassEntity records in two columns and lets the user add, rename and delete
 * them, each through a QMUI dialog that sends one request. initData binds the views, creates both
 * adapters, builds the UnPageLizeNoTableRequest and starts the first load. loadPage then fills two
 * header rows and passes every returned entity to the request together with its ClassLevel. Each
 * successful add, rename or delete clears the request cache, refreshes the list and sets
 * RESULT_OK. In add mode the title bar's back action and the back key both go through btnClose,
 * which reports RESULT_OK or RESULT_CANCELED from hasSuccessResult before finishing.
 */
package com.weltalia.cloth.ui.home.stylemanagement;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.basic.ClassManageAdapter;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.NoTableUnPageLizable;
import com.weltalia.cloth.component.pageLize.request.UnPageLizeNoTableRequest;
import com.weltalia.cloth.entity.ClassEntity;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashSet;

@Route(path = "/home/sub/stylemanagement/")
public class StyleManagement extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Returned by getReturnFlagPosition; in add mode its left action is redirected to btnClose in
     * initData.
     */
    public CellTitleBar m_ctb;

    @Override
    public int setRootView() {
        return R.layout.pg_style;
    }

    @Override
    public void bindViews(Bundle rootView) {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return m_ctb;
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    public RecyclerView recyclerView;
    public EditText editText;
    public Button addButton;
    public Button btnClose;
    public RadioGroup radioGroup;
    public FrameLayout headerLayout;
    /**
     * Right-hand column; it and headerLayoutRight sit at index 1 of the lists built in
     * initPageRequest, while the left-hand views sit at index 0.
     */
    public RecyclerView recyclerViewRight;
    public FrameLayout headerLayoutRight;
    /**
     * Created once in initData; the add, rename and delete callbacks all call refresh on it, so it
     * must exist before any of those dialogs can be opened.
     */
    public UnPageLizeNoTableRequest pageRequest;

    /**
     * Both adapters use this activity as their item click listener, so onItemClick serves both
     * columns.
     */
    public BaseQuickAdapter adapter;
    public BaseQuickAdapter adapterRight;

    /**
     * Starts on the rbBig button, so if the user never touches the group, confirmAdd treats the
     * new entry as big; the radio listener then overwrites it with the id of whichever button is
     * checked.
     */
    public int checkedId = R.id.rbBig;

    //是否有成功的操作
    public boolean hasSuccessResult = false;
    /**
     * Filled by StyleManagement$$ARouter$$Autowired from a boolean Intent extra; initData reads it
     * once, so injection has to run before initData.
     */
    @Autowired
    public boolean addMode;
    /**
     * Used only to delay cursor placement in the rename dialog; onDestroy clears and nulls it, and
     * showRenameDialog checks for null before posting.
     */
    public Handler handler;

    @Override
    public void initData(Bundle savedInstanceState) {
        m_ctb = findViewById(R.id.ctb);
        editText = findViewById(R.id.et);
        btnClose = findViewById(R.id.btnClose);
        radioGroup = findViewById(R.id.rg);
        // The hint also serves as the error text that confirmAdd shows when the name field is
        // blank.
        editText.setHint(StringFogRuntime.b(new byte[]{}));
        addButton = findViewById(R.id.btn_query);
        addButton.setText(R.string.add);
        recyclerView = findViewById(R.id.rcv);
        headerLayout = findViewById(R.id.fixedHeaderLayout);
        handler = new Handler();

        // Keeps checkedId in step with the radio group so confirmAdd can read the level without
        // querying the view.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                StyleManagement.this.checkedId = checkedId;
            }
        });
        // Without add mode btnClose stays in its layout state and has no click listener.
        if (addMode) {
            btnClose.setVisibility(View.VISIBLE);
            btnClose.setOnClickListener(v -> {
                // Example: after one successful add hasSuccessResult is true, so RESULT_OK is
                // returned; if every operation failed it stays false and RESULT_CANCELED is
                // returned.
                setResult(hasSuccessResult ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                finish();
            });
            // Makes the title bar's back arrow take the same path as the close button, so both
            // report the same result.
            m_ctb.leftAction(view -> btnClose.performClick());
        }

        recyclerViewRight = findViewById(R.id.rcvRight);
        headerLayoutRight = findViewById(R.id.fixedHeaderLayoutRight);
        // Both adapters start with no data and must exist before initPageRequest, which captures
        // them in its adapter list.
        adapter = new ClassManageAdapter(null, this);
        adapterRight = new ClassManageAdapter(null, this);
        // Drops the stored entry for the list request before the first load, so the screen starts
        // from a fresh request.
        clearRequestCache();
        pageRequest = initPageRequest();

        pageRequest.refreshWithFlags(true, false);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAdd();
            }
        });
    }

    /**
     * Builds the request from three parallel lists (headers, adapters, recycler views; left at
     * index 0, right at index 1) and a NoTableUnPageLizable whose loadPage fetches the whole list.
     * It then calls setup and attaches the item click listener to both adapters before returning
     * the request.
     */
    public UnPageLizeNoTableRequest<ClassEntity> initPageRequest() {
        //headers
        ArrayList<View> headerViews = new ArrayList<>();
        headerViews.add(headerLayout);
        headerViews.add(headerLayoutRight);

        ArrayList<RecyclerView> recyclerViews = new ArrayList<>();
        recyclerViews.add(recyclerView);
        recyclerViews.add(recyclerViewRight);

        ArrayList<BaseQuickAdapter> adapters = new ArrayList<>();
        adapters.add(adapter);
        adapters.add(adapterRight);

        UnPageLizeNoTableRequest request = new UnPageLizeNoTableRequest(headerViews, adapters, recyclerViews, new NoTableUnPageLizable() {

            @Override
            public void onReset(UnPageLizeNoTableRequest request) {


            }

            @Override
            public void loadPage(boolean isForward, UnPageLizeNoTableRequest request) {
                // isForward is passed on to requestWithDialogOption, so the caller of loadPage
                // decides how the request uses its dialog.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(StyleManagement.this)
                        .setType(new TypeToken<BsResult<ArrayList<ClassEntity>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<ArrayList<ClassEntity>>>() {
                            @Override
                            public void onResult(BsResult<ArrayList<ClassEntity>> result) {
                                // On failure only the server message is shown; the adapters keep
                                // their current data and load-more state.
                                if (result.success()) {
                                    ArrayList<ClassEntity> classEntities = result.val;

                                    // Two header rows are built, both with item type 0 and only
                                    // column1 set; the other columns return null.
                                    ArrayList<Tablizable> tablizables = new ArrayList<>();
                                    tablizables.add(new Tablizable() {
                                        @Override
                                        public int getItemType() {
                                            return 0;
                                        }

                                        @Override
                                        public String getColumn1() {
                                            return StringFogRuntime.b(new byte[]{});
                                        }

                                        @Override
                                        public String getColumn2() {
                                            return null;
                                        }

                                        @Override
                                        public String getColumn3() {
                                            return null;
                                        }

                                        @Override
                                        public String getColumn4() {
                                            return null;
                                        }
                                    });
                                    tablizables.add(new Tablizable() {
                                        @Override
                                        public int getItemType() {
                                            return 0;
                                        }

                                        @Override
                                        public String getColumn1() {
                                            return StringFogRuntime.b(new byte[]{});
                                        }

                                        @Override
                                        public String getColumn2() {
                                            return null;
                                        }

                                        @Override
                                        public String getColumn3() {
                                            return null;
                                        }

                                        @Override
                                        public String getColumn4() {
                                            return null;
                                        }
                                    });
                                    request.setHeaders(tablizables);

                                    // A null or empty list skips the loop, so only the headers are
                                    // set.
                                    if (!DataUtil.isListEmpty(classEntities)) {
                                        for (ClassEntity classEntity : classEntities) {
                                            // The entity's ClassLevel goes in as the second
                                            // argument of addItemAt; the request decides where
                                            // that places the item.
                                            request.addItemAt(classEntity, classEntity.ClassLevel);
                                        }
                                    }
                                    // Each adapter is notified, its load-more is finished and then
                                    // turned off, so no further page is requested after the list
                                    // arrives.
                                    adapter.notifyDataSetChanged();

                                    //上拉加载更多结束
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(false);

                                    adapterRight.notifyDataSetChanged();

                                    //上拉加载更多结束
                                    adapterRight.loadMoreComplete();
                                    adapterRight.setEnableLoadMore(false);
                                } else {
                                    showMessage(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // A null throwable falls back to a fixed message; both adapters
                                // are marked as failed for load-more.
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                adapter.loadMoreFail();
                                adapterRight.loadMoreFail();
                            }
                        }).requestWithDialogOption(isForward);
            }
        });
        // setup runs after the request has been built with its lists, and the adapters' click
        // listeners are attached afterward.
        request.setup(this);
        adapter.setOnItemClickListener(this);
        adapterRight.setOnItemClickListener(this);
        return request;
    }

    /**
     * Reads the level from checkedId and the name from the text field, then asks for confirmation
     * before sending the add request.
     */
    public final void confirmAdd() {
        boolean isBig = checkedId == R.id.rbBig;
        final String className = editText.getText().toString().trim();
        // The name is trimmed first, so input of only spaces is rejected and the hint is shown
        // instead.
        if (TextUtils.isEmpty(className)) {
            showMessage(editText.getHint().toString().trim());
            return;
        }
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        // The message combines the level label picked by isBig with the entered name.
        builder.setTitle(StringFogRuntime.b(new byte[]{})).setMessage(StringFogRuntime.b(new byte[]{}) + (isBig ? StringFogRuntime.b(new byte[]{-97, -99, -23, -58, -38, -29}) : StringFogRuntime.b(new byte[]{-97, -119, -63, -58, -38, -29})) + StringFogRuntime.b(new byte[]{}) + className + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    // This second action, styled with the negative property, is the one that sends
                    // the add request; the first one only closes the dialog.
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The body carries the trimmed name and one of two level values chosen by
                        // isBig.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(StyleManagement.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), className)
                                .putBody(StringFogRuntime.b(new byte[]{}), isBig ? StringFogRuntime.b(new byte[]{74}) : StringFogRuntime.b(new byte[]{75}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            // On success the cache is cleared before refresh so
                                            // the new entry is loaded, the text field is emptied,
                                            // and the activity is marked OK both now and for a
                                            // later close.
                                            clearRequestCache();
                                            editText.setText("");
                                            pageRequest.refresh();
                                            setResult(Activity.RESULT_OK);
                                            hasSuccessResult = true;
                                            // Only the add path also removes this second cache
                                            // key.
                                            RanRequestMaster.removeCache(StringFogRuntime.b(new byte[]{}));
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Removes every key placed in the set from RanRequestMaster; a HashSet keeps each key once
     * even if the same one is added twice.
     */
    private void clearRequestCache() {
        HashSet<String> set = new HashSet<>();
        set.add(StringFogRuntime.b(new byte[]{}));
        for (String s : set) {
            RanRequestMaster.removeCache(s);
        }
    }

    /**
     * super handles the back key first; the extra click then runs the close logic only in add
     * mode, because otherwise btnClose has no listener.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        btnClose.performClick();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Pending delayed selection tasks are removed before the handler is nulled, so none run after
     * destroy and showRenameDialog posts no more.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Opens a bottom menu for the tapped entity with rename, delete and a third entry that has no
     * listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that implement ItemClickBackgroundEffect get the tapped position and a redraw.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // The adapter parameter hides the field, so the entity comes from whichever column was
        // tapped.
        final ClassEntity entity = (ClassEntity) adapter.getData().get(position);

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRenameDialog(entity);
            }
        });

        // Delete asks for confirmation naming the entity; only the second action sends the
        // request.
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(StyleManagement.this);
                builder.setTitle(StringFogRuntime.b(new byte[]{})).setMessage(StringFogRuntime.b(new byte[]{}) + entity.ClassName + StringFogRuntime.b(new byte[]{}))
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
                                // ClassID is sent as a String by concatenating it with an empty
                                // string.
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(StyleManagement.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), "" + entity.ClassID)
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                showMessage(result.msg);
                                                // After a successful delete the cache is cleared
                                                // before refresh, and the result is set to OK.
                                                if (result.success()) {
                                                    clearRequestCache();
                                                    hasSuccessResult = true;
                                                    setResult(Activity.RESULT_OK);
                                                    pageRequest.refresh();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable t) {
                                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        }).create(R.style.QMUI_Dialog).show();
            }
        });
        // This entry has no click listener.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        // The bottom menu is shown with black text through the fragment manager.
        BottomMenuDialog bottomMenuDialog = builder.build();
        bottomMenuDialog.setTextColor(CC.black);
        bottomMenuDialog.show(getSupportFragmentManager());
    }

    /**
     * Opens an input dialog prefilled with the current name. The second action sends a rename
     * request with ClassID and the new text, and on success refreshes the list and sets RESULT_OK.
     */
    public final void showRenameDialog(ClassEntity entity) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        final String className = entity.ClassName;
        // The title suffix is chosen by entity.big().
        builder.setTitle(StringFogRuntime.b(new byte[]{}) + (entity.big() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .setPlaceholder(StringFogRuntime.b(new byte[]{}))
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setDefaultText(className)
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {

                        dialog.dismiss();
                    }
                }).addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // The text is read when the action is clicked, not when the dialog was built.
                Editable newNameEditable = builder.getEditText().getText();
                // Only empty input is rejected; unlike confirmAdd this text is not trimmed, so
                // spaces alone pass.
                if (TextUtils.isEmpty(newNameEditable)) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                dialog.dismiss();
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(StyleManagement.this)
                        .setType(new TypeToken<BsResult>() {
                        }.getType())
                        .putBody(StringFogRuntime.b(new byte[]{}), entity.ClassID)
                        .putBody(StringFogRuntime.b(new byte[]{}), newNameEditable)
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                // On success no message is shown, only on failure; the cache is
                                // cleared after refresh has been called.
                                if (result.success()) {
                                    pageRequest.refresh();
                                    hasSuccessResult = true;
                                    setResult(Activity.RESULT_OK);
                                    clearRequestCache();
                                } else {
                                    showMessage(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                adapter.loadMoreFail();
                            }
                        }).requestWithDialog();
            }
        }).create(R.style.QMUI_Dialog).show();

        // The dialog is already created and shown when this runs; 300 ms later the cursor moves to
        // the end of the prefilled name if the EditText exists and the name is not empty.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EditText editText = builder.getEditText();
                    if (editText != null && !TextUtils.isEmpty(className)) {
                        // Example: for the name "Jacket" the cursor is placed at position 6, after
                        // the last character.
                        editText.setSelection(className.length());
                    }
                }
            }, 300);
        }
    }
}
