/*
 * Activity that lists employees under group rows and lets the user change one employee at a time.
 * A three-way segment control (index 0, 1, 2) sets what is fetched, the third header column and
 * the entries in the bottom menu. initData binds the views, creates the adapter and an
 * UnPageLizeNoTableRequest, and then starts the first load by clicking the query button. loadPage
 * reads the segment, search text and filter fields when it runs and fills the request with a
 * header, then each group row followed by its employees. Menu actions confirm in a dialog and post
 * a single change. On success they clear three cached responses and either patch the bean in place
 * or reload. Picker screens report back through onActivityResult, keyed by request code.
 */
package com.weltalia.cloth.ui.home.employeemanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.NoTableUnPageLizable;
import com.weltalia.cloth.component.pageLize.request.UnPageLizeNoTableRequest;
import com.weltalia.cloth.entity.TablizeSeletable;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.emp.EmpManage;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * Registered under this ARouter path. It also acts as the adapter's item-click listener, which
 * initPageRequest installs.
 */
@Route(path = "/home/sub/employeemanagement/")
public class EmployeeManagement extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Filled from intent extras by the generated Autowired injector. It is also overwritten when a
     * single config tag is auto-selected and by the request-code-20 result. factoryView displays
     * it.
     */
    @Autowired
    public String selectedFactoryName = "";
    /**
     * Sent as the last body field of every list load, and passed to both factory pickers as the
     * current selection.
     */
    @Autowired
    public String selectedFactoryId = "";

    /**
     * All view fields below stay null until initView runs at the start of initData. Code that
     * touches them must not run earlier.
     */
    public LinearLayout rootLayout;
    public CellTitleBar titleBar;
    public LinearLayout topLayout;
    public TextView factoryView;
    public TextView departmentView;
    public LinearLayout queryLayout;
    public EditText searchEdit;
    public Button queryButton;
    public SegmentControl segmentControl;
    public LinearLayout operateLayout;
    public Button verifyButton;
    public FrameLayout headerLayout;
    public RecyclerView recyclerView;
    public Button operateButton;
    /**
     * Created in initData before initPageRequest, because the page request constructor takes this
     * adapter.
     */
    public EmpManageAdapter adapter;
    /**
     * Holds the rows behind the list. onItemClick indexes getItems() with the adapter position, so
     * the order in which loadPage adds items is the on-screen row order.
     */
    public UnPageLizeNoTableRequest pageRequest;
    /**
     * Mirrors the segment control, from 0 to 2. It is sent to the server as segmentIndex + 1, so
     * segment 2 goes out as 3. It also chooses the header's third column and which menu entries
     * appear.
     */
    public int segmentIndex = 0;
    /**
     * A null value means no department filter; loadPage then sends an empty string. It is set or
     * cleared by the request-code-19 result.
     */
    public StringIdTag selectedDepartment;
    public TextView sewFactoryGroupView;
    /**
     * Refilled from ConfigMaster's tag list once config has loaded, and handed whole to the
     * factory picker opened from tvFactory.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * All five filter fields are set together from the request-code-7 result. Of these, only
     * filterExtraId and filterGroupId go into the list request and back to the picker.
     */
    public String filterName = "";
    public String filterCode = "";
    public String filterGroupId = "";
    public String filterSubId = "";
    public String filterExtraId = "";

    /**
     * Binds each widget field by its id in layout pg_client_emp. It must run before anything reads
     * those fields, which is why initData calls it first.
     */
    private void initView() {
        rootLayout = (LinearLayout) findViewById(R.id.llroot);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        topLayout = (LinearLayout) findViewById(R.id.llTop);
        factoryView = (TextView) findViewById(R.id.tvFactory);
        departmentView = (TextView) findViewById(R.id.tvDeparment);
        queryLayout = (LinearLayout) findViewById(R.id.llQuery);
        sewFactoryGroupView = (TextView) findViewById(R.id.tvSewFactoryGroup);
        searchEdit = (EditText) findViewById(R.id.et);
        queryButton = (Button) findViewById(R.id.btn_query);
        segmentControl = (SegmentControl) findViewById(R.id.segment);
        operateLayout = (LinearLayout) findViewById(R.id.llOperate);
        verifyButton = (Button) findViewById(R.id.btnVerify);
        headerLayout = (FrameLayout) findViewById(R.id.fixedHeaderLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        operateButton = (Button) findViewById(R.id.btnOperate);
    }

    /**
     * Asks the user to confirm a change to the employee's login permission. The message prefix
     * depends on canLogin(). On confirm, one request is posted, its method chosen by the same
     * check. On success the bean is patched and the adapter redrawn, with no reload from the
     * server.
     */
    private void showLoginDialog(EmployeesBean bean) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(EmployeeManagement.this)
                .setTitle(StringFogRuntime.b(new byte[]{}));
        // The message is built from a state-dependent prefix, the employee name and a fixed
        // suffix.
        builder.setMessage((bean.canLogin()
                        ? StringFogRuntime.b(new byte[]{-99, -97, -49, -57, -58, -6, -44, -23, -16, -92, -17, -5})
                        : StringFogRuntime.b(new byte[]{-97, -68, -49, -55, -59, -32, -44, -23, -16, -92, -17, -5}))
                        + bean.name + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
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
                        // The new flag is worked out before the request, from the state at confirm
                        // time. For example, if canLogin() is true, loginStatus is 0, so a
                        // successful call writes 0 into bean.canLogin.
                        final int loginStatus = bean.canLogin() ? 0 : 1;
                        RequestInfo.createWithHeaders().setMethod(bean.canLogin() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})).setLifecycleOwner(EmployeeManagement.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), bean.id)
                                .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                // The server message is shown whether the call succeeded or not.
                                showMessage(result.msg);
                                if (result.success()) {
                                    // Cached responses are dropped first, so the next request does
                                    // not reuse data from before this change.
                                    refreshCaches();
                                    bean.canLogin = loginStatus;
                                    // Only the in-memory bean changes, so a redraw is enough to
                                    // show the new state without a reload.
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                // A null error shows nothing and leaves the list untouched.
                                if (error != null) {
                                    showMessage(error.getMessage());
                                }
                            }
                        }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Removes three cached responses by key from RanRequestMaster. It runs after every successful
     * change, before the first query in initData, and before each reload in onActivityResult, so
     * those loads cannot be served from the cache.
     */
    public void refreshCaches() {
        RanRequestMaster.removeCache(StringFogRuntime.b(new byte[]{}));
        RanRequestMaster.removeCache(StringFogRuntime.b(new byte[]{}));
        RanRequestMaster.removeCache(StringFogRuntime.b(new byte[]{}));
    }

    /**
     * Confirms toggling the employee's availability. The message and request method both depend on
     * isAvailable(). Unlike the login and close toggles, a successful call reloads the whole list
     * rather than patching the bean.
     */
    public final void showAvailableDialog(EmployeesBean bean) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(EmployeeManagement.this)
                .setTitle(StringFogRuntime.b(new byte[]{}));
        builder.setMessage((bean.isAvailable()
                        ? StringFogRuntime.b(new byte[]{-110, -105, -16, -59, -45, -30, -43, -25, -21, -89, -57, -26})
                        : StringFogRuntime.b(new byte[]{-110, -105, -16, -59, -45, -30, -43, -20, -62, -89, -57, -26}))
                        + bean.name + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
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
                        bean.isAvailable();
                        RequestInfo.createWithHeaders()
                                .setMethod(bean.isAvailable() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(EmployeeManagement.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), bean.id)
                                .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {

                            @Override
                            public void onResult(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) {
                                    refreshCaches();
                                    // Reloads from the server with the current segment and
                                    // filters.
                                    pageRequest.refresh();
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                if (error != null) {
                                    showMessage(error.getMessage());
                                }
                            }
                        }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Confirms toggling the employee's closed state. The prefix and request method both come from
     * canClose(). On success, the inverse of canClose() is written into bean.isSettle and the
     * adapter is redrawn.
     */
    public final void showCloseDialog(EmployeesBean bean) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(EmployeeManagement.this)
                .setTitle(StringFogRuntime.b(new byte[]{}));
        builder.setMessage((bean.canClose() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})) + bean.name + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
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
                        // Captured at confirm time. For example, if canClose() is true,
                        // finishStatus is false, so a successful call sets bean.isSettle to false.
                        final boolean finishStatus = !bean.canClose();
                        RequestInfo.createWithHeaders()
                                .setMethod(bean.canClose() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(EmployeeManagement.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), bean.id)
                                .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {

                            @Override
                            public void onResult(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) {
                                    refreshCaches();
                                    bean.isSettle = finishStatus;
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                if (error != null) {
                                    showMessage(error.getMessage());
                                }
                            }
                        }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }


    /**
     * Opens an edit screen with the bean as an object extra, using request code 12. A RESULT_OK
     * return clears the caches and runs the query again.
     */
    public final void openEditPage(EmployeesBean bean) {
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), bean)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(EmployeeManagement.this, 12);
    }

    /**
     * Opens the factory selector with the current name and id, using request code 16.
     * TextUtils.isEmpty treats null as empty, so a null field is sent as an empty string.
     */
    public final void openFactorySelect() {
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), !TextUtils.isEmpty(selectedFactoryName) ? selectedFactoryName : "")
                .withString(StringFogRuntime.b(new byte[]{}), !TextUtils.isEmpty(selectedFactoryId) ? selectedFactoryId : "")
                .navigation(EmployeeManagement.this, 16);
    }

    /**
     * Shows a numeric-only input dialog that posts the entered text along with the employee id.
     * The confirm action does not dismiss the dialog itself. An empty input shows a message and
     * returns, and a failed call also leaves the dialog open. The dialog closes only after a
     * successful response.
     */
    public final void showEditNameDialog(EmployeesBean bean) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(EmployeeManagement.this);
        builder.setTitle(StringFogRuntime.b(new byte[]{}) + bean.name + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .setPlaceholder(StringFogRuntime.b(new byte[]{})).setInputType(InputType.TYPE_CLASS_NUMBER)
                .setDefaultText("")
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(final QMUIDialog dialog, int index) {
                        // The text is read when the user taps confirm, from the builder's
                        // EditText, not from the empty default text.
                        Editable text = builder.getEditText().getText();
                        // TextUtils.isEmpty covers both a null and a zero-length Editable.
                        if (TextUtils.isEmpty(text)) {
                            showMessage(StringFogRuntime.b(new byte[]{}));
                            return;
                        }
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(EmployeeManagement.this)
                                .setType(new TypeToken<BsResult>() {
                                }.getType()).putBody(StringFogRuntime.b(new byte[]{}), bean.id).putBody(StringFogRuntime.b(new byte[]{}), text)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refreshCaches();
                                            // The dialog is dismissed only here, so the user can
                                            // correct the input and retry after a server
                                            // rejection.
                                            dialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        if (error != null) {
                                            showMessage(error.getMessage());
                                        }
                                        // Marks the adapter's load-more as failed even though this
                                        // request is not a list load.
                                        adapter.loadMoreFail();
                                    }
                                }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
        // Move the cursor to the end of the input once the dialog is laid out
        titleBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditText editText = builder.getEditText();
                // The selection index is the trimmed length, which never exceeds the full text
                // length, so it stays within bounds. With the empty default text it is 0.
                editText.setSelection(editText.getText().toString().trim().length());
            }
        }, 300);
    }

    @Override
    public int setRootView() {
        // The layout whose ids initView looks up.
        return R.layout.pg_client_emp;
    }

    /**
     * Adds a second right-hand text action to the title bar that opens the factory selector. It
     * reads titleBar, so initView must already have bound it.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar.setRightText2Visible(true).setRightText2(StringFogRuntime.b(new byte[]{}))
                .setRightText2Action(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFactorySelect();
                    }
                });
    }

    /**
     * The order matters. Views are bound first, then listeners are wired. The adapter is created
     * before initPageRequest, which needs it. The caches are cleared before the first query, and
     * the query button is clicked last to start the initial load through the same path as a user
     * search.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        // Three segment labels, matching segmentIndex values 0, 1 and 2.
        segmentControl.setText(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // The index is stored before refreshing, because loadPage and the header read
                // segmentIndex when they run.
                EmployeeManagement.this.segmentIndex = index;
                adapter.setDisplayMode(segmentIndex);
                pageRequest.refresh();
            }
        });
        // The operate row, with the verify and operate buttons, is hidden for this screen.
        findViewById(R.id.llOperate).setVisibility(View.GONE);
        // These three ids are dispatched to onClick below, which opens the matching picker.
        setOnclick(new int[]{R.id.tvDeparment, R.id.tvSewFactoryGroup, R.id.tvFactory});
        // The factory view is shown only when the config switch is on. The tag list is read only
        // after config has loaded.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean multi = ConfigMaster.getInstance().isSwitchOn();
                factoryView.setVisibility(multi ? View.VISIBLE : View.GONE);
                if (multi) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // The list is cleared before refilling, so a repeated callback does
                            // not duplicate tags.
                            factoryList.clear();
                            ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                            // With no injected factory name and exactly one tag, that tag is
                            // selected automatically. Its click listener is then removed, so the
                            // factory picker cannot be opened. With zero or several tags the label
                            // stays blank until the user picks one.
                            if (TextUtils.isEmpty(selectedFactoryName)) {
                                if (tags.size() == 1) {
                                    factoryView.setText(tags.get(0).name);
                                    selectedFactoryName = tags.get(0).name;
                                    selectedFactoryId = tags.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                // An injected name is shown as is; its id is taken to be the one
                                // injected alongside it.
                                factoryView.setText(selectedFactoryName);
                            }
                            factoryList.addAll(tags);
                        }
                    });
                }
            }
        });
        // Starts with no data; rows arrive only through the page request.
        adapter = new EmpManageAdapter(null);
        adapter.setDisplayMode(segmentIndex);
        initPageRequest();
        refreshCaches();
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageRequest.refresh();
            }
        });
        // Fires the listener above, so the first load behaves exactly like pressing query.
        queryButton.performClick();
    }

    /**
     * Wires the page request to the fixed header area, the adapter and the RecyclerView. It
     * supplies the loadPage callback that fetches the whole list in a single call. It then
     * attaches the request to this activity and routes item clicks to onItemClick.
     */
    public void initPageRequest() {
        pageRequest = new UnPageLizeNoTableRequest(headerLayout, new NoTableUnPageLizable() {
            @Override
            public void onReset(UnPageLizeNoTableRequest request) {
            }

            @Override
            public void loadPage(boolean isRefresh, final UnPageLizeNoTableRequest request) {
                // Trimmed, so a query made only of spaces is sent as an empty search.
                String searchKey = searchEdit.getText().toString().trim();
                // Sends the segment as segmentIndex + 1, for example 0 becomes 1. It also sends
                // the search key, the department id or an empty string when none is selected, the
                // two group filter ids and the selected factory id.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(EmployeeManagement.this)
                        .putBody(StringFogRuntime.b(new byte[]{}), segmentIndex + 1)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchKey)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedDepartment == null ? "" : selectedDepartment.idString)
                        .putBody(StringFogRuntime.b(new byte[]{}), filterExtraId)
                        .putBody(StringFogRuntime.b(new byte[]{}), filterGroupId)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedFactoryId)
                        .setType(new TypeToken<BsResult<ArrayList<EmpManage>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<ArrayList<EmpManage>>>() {
                            @Override
                            public void onResult(BsResult<ArrayList<EmpManage>> result) {
                                // On success the header is set and the rows are added. On failure
                                // only the server message is shown and the list is left as it was.
                                if (result.success()) {
                                    ArrayList<EmpManage> data = result.val;
                                    // Header row of the list
                                    request.setHeader(new TablizeSeletable() {
                                        @Override
                                        public String getColumn1() {
                                            return ContextKeeper.getAppContext().getString(R.string.name);
                                        }

                                        @Override
                                        public String getColumn2() {
                                            return StringFogRuntime.b(new byte[]{});
                                        }

                                        @Override
                                        public String getColumn3() {
                                            // The third column title depends on the segment: one
                                            // title for 0, another for 2, and a third for 1.
                                            if (segmentIndex == 0) {
                                                return StringFogRuntime.b(new byte[]{});
                                            }
                                            if (segmentIndex == 2) {
                                                return StringFogRuntime.b(new byte[]{});
                                            }
                                            return StringFogRuntime.b(new byte[]{});
                                        }

                                        @Override
                                        public String getColumn4() {
                                            return StringFogRuntime.b(new byte[]{});
                                        }

                                        @Override
                                        public int getItemType() {
                                            // Item type 1 marks this object as the header row for
                                            // the adapter.
                                            return 1;
                                        }

                                        @Override
                                        public String getString() {
                                            return null;
                                        }
                                    });
                                    // Flattens the groups into one list: each EmpManage row is
                                    // followed by a copy of its employees. For example, group A
                                    // with employees a1 and a2, then group B with b1, gives rows
                                    // A, a1, a2, B, b1.
                                    for (EmpManage manage : data) {
                                        request.addItem(manage);
                                        ArrayList<EmployeesBean> bs = manage.employees;
                                        // A new list is passed, so the request does not hold the
                                        // group's own employees list.
                                        ArrayList<EmployeesBean> copy = new ArrayList<>();
                                        copy.addAll(bs);
                                        request.addItems(copy);
                                    }
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                    // The full list comes back in one response, so load-more is
                                    // completed and then switched off.
                                    adapter.setEnableLoadMore(false);
                                } else {
                                    showMessage(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                if (error != null) {
                                    showMessage(error.getMessage());
                                }
                                // Ends any pending load-more state so the adapter is not left
                                // waiting.
                                adapter.loadMoreFail();
                            }
                        })
                        .requestWithDialog();
            }

        }, adapter, recyclerView);
        pageRequest.setup(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // The adapter position is used directly as the index into the request's items, which
        // relies on both lists having the same order.
        Object item = pageRequest.getItems().get(position);
        if (item instanceof EmployeesBean) {
            final EmployeesBean bean = (EmployeesBean) item;
            BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
            // Segment 0 offers name editing, plus two routed screens with request codes 11 and 14.
            if (segmentIndex == 0) {
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEditNameDialog(bean);
                    }
                });
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withObject(StringFogRuntime.b(new byte[]{}), bean)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(EmployeeManagement.this, 11);
                    }
                });
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withObject(StringFogRuntime.b(new byte[]{}), bean)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(EmployeeManagement.this, 14);
                    }
                });
            }
            // The availability toggle is offered in segments 0 and 1. Its label is chosen by
            // isValid == 1.
            if (segmentIndex != 2) {
                builder.addItem(bean.isValid == 1 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAvailableDialog(bean);
                    }
                });
            }
            // The login toggle appears only in segment 0. Its label is chosen by canLogin == 1,
            // while the dialog itself checks canLogin().
            if (segmentIndex == 0) {
                builder.addItem(bean.canLogin == 1 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoginDialog(bean);
                    }
                });
            }
            // The close toggle appears only in segment 1. Its label follows canClose().
            if (segmentIndex == 1) {
                builder.addItem(bean.canClose() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCloseDialog(bean);
                    }
                });
            }

            // Segment 2 reuses the request-code-14 screen with a different string extra.
            if (segmentIndex == 2) {
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withObject(StringFogRuntime.b(new byte[]{}), bean)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(EmployeeManagement.this, 14);
                    }
                });
            }

            // Delete is offered in segment 2 always, and in segment 1 only when canClose() is
            // true.
            if (segmentIndex == 2 || (segmentIndex == 1 && bean.canClose())) {
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(bean);
                    }
                });
            }
            if (segmentIndex == 0) {
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openEditPage(bean);
                    }
                });
            }
            // The detail page needs a manager who has managed employees, and is hidden when the
            // config switch is on.
            if (bean.isManager() && bean.haveManageEmp() && !ConfigMaster.getInstance().isSwitchOn()) {
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDetailPage(bean);
                    }
                });
            }

            // The last entry has no listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            // The text colour is set on the built dialog before it is shown.
            dialog.setTextColor(CC.black);
            dialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Confirms deleting the employee by id. On success it clears the caches and reloads the list,
     * so the removed row disappears.
     */
    public final void showDeleteDialog(EmployeesBean bean) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(EmployeeManagement.this)
                .setTitle(StringFogRuntime.b(new byte[]{}));
        builder.setMessage(StringFogRuntime.b(new byte[]{}) + bean.name + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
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
                                .setLifecycleOwner(EmployeeManagement.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), bean.id)
                                .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) {
                                    refreshCaches();
                                    pageRequest.refresh();
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                if (error != null) {
                                    showMessage(error.getMessage());
                                }
                            }
                        }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Opens the detail screen for the bean with request code 17. A RESULT_OK return triggers a
     * reload.
     */
    public final void openDetailPage(EmployeesBean bean) {
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), bean)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(EmployeeManagement.this, 17);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isShowReturnFlag() {
        // Together with getReturnFlagPosition, this puts a return control on titleBar.
        return true;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Only RESULT_OK results are handled. Codes 11, 12, 13, 14, 16 and 17 clear the caches and
     * rerun the query. Codes 19, 20 and 7 only store a new filter and update its label, so that
     * filter takes effect on the next query.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fetched on every result but used only by the department branch.
        SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 11) {
                refreshCaches();
                queryButton.performClick();
            } else if (requestCode == 12) {
                refreshCaches();
                queryButton.performClick();
            } else if (requestCode == 13) {
                refreshCaches();
                queryButton.performClick();
            } else if (requestCode == 14) {
                refreshCaches();
                queryButton.performClick();
            } else if (requestCode == 16) {
                refreshCaches();
                queryButton.performClick();
            } else if (requestCode == 17) {
                refreshCaches();
                queryButton.performClick();
            } else if (requestCode == 19) {
                // Without a serialization service the department branch changes nothing, not even
                // the label.
                if (service != null) {
                    // The previous department is cleared first. An empty or absent ids extra
                    // therefore leaves no department selected.
                    departmentView.setText("");
                    selectedDepartment = null;
                    String ids = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(ids)) {
                        ArrayList<StringIdTag> list = service.parseObject(ids, new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Only the first parsed department is kept. An unparseable result becomes
                        // an empty list, which leaves selectedDepartment null.
                        selectedDepartment = DataUtil.isListEmpty(list) ? null : list.get(0);
                        departmentView.setText(selectedDepartment == null ? "" : selectedDepartment.name);
                    }
                }
            } else if (requestCode == 20) {
                final String tagName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String tagId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Both fields are replaced even when the extras are absent, in which case they
                // become null.
                selectedFactoryId = tagId;
                selectedFactoryName = tagName;
                factoryView.setText(tagName);
            } else if (requestCode == 7) {
                String subId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factory = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String subFactory = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // This local variable shadows the field of the same name. The field is set from
                // the extra read into name, while the label shows the extra read here.
                String filterName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.filterName = name;
                this.filterGroupId = factory;
                this.filterSubId = factoryId;
                this.filterExtraId = subFactory;
                this.filterCode = subId;
                sewFactoryGroupView.setText(filterName);
            }
        }
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    /**
     * Opens the picker for the tapped filter view, passing the current selection. Each request
     * code matches the onActivityResult branch that stores the picked value: 7 for group filters,
     * 19 for department, and 20 for factory.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSewFactoryGroup:
                // Passes the current group filter ids back, so the picker can show what is already
                // selected.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), this.filterGroupId)
                        .withString(StringFogRuntime.b(new byte[]{}), this.filterExtraId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withInt(StringFogRuntime.b(new byte[]{}), 0)
                        .navigation(EmployeeManagement.this, 7);
                break;
            case R.id.tvDeparment:
                // Passes the current department id, or an empty string when none is selected.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedDepartment == null ? "" : selectedDepartment.idString)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(EmployeeManagement.this, 19);
                break;
            case R.id.tvFactory:
                // Passes the current factory id and the whole factoryList loaded from config.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedFactoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(EmployeeManagement.this, 20);
                break;
        }

    }
}
