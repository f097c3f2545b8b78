/*
 * Lists pattern items page by page from the server, with filters for client, style, secondary
 * style, free-text search and factory, and offers per-item actions from a bottom menu. bindData
 * builds the adapter, then the paged request, then loads the first page. loadPage reads the filter
 * fields each time a page is fetched, and onActivityResult writes them back when a picker page
 * returns under a matching request code. A scanned code or a tab value is put into the search box
 * and marked pending. If the next load then yields exactly one item, that item's detail page opens
 * directly.
 */
package com.weltalia.cloth.ui.home.flow.patternmanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.PatternItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.patternmanage.adapter.PatternManageAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/patternmanage/todo/")
public class PatternTodoFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Injected from the route arguments and handed to the adapter in bindData.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Stays null until initPageList runs from bindData, which is why refreshWithNewRequest checks
     * it.
     */
    public PageLizeRequest pageRequest;
    public BaseQuickAdapter adapter;
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public TextView clientText;
    /**
     * Both client fields are set to null when the client picker returns an empty name, and
     * clientName is sent as-is in the list request.
     */
    public String clientCode;
    public String clientName;

    public LinearLayout searchLayout;
    public TextView styleText;
    /**
     * The style codes are sent to the pickers to preselect an entry, while only the names go into
     * the list request.
     */
    public String styleCode;
    public String styleName;
    public String secondaryCode;
    public String secondaryName;
    public EditText searchInput;
    public Button queryButton;

    public FrameLayout headerContainer;
    public CoordinatorLayout mainContent;
    public RecyclerView recyclerView;
    public TextView factoryText;
    /**
     * Can be set by route injection, by auto-selection when the server offers exactly one tag, or
     * by the factory picker result.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Rebuilt from ConfigMaster's tag list each time the config callback runs, and passed whole to
     * the factory picker.
     */
    public ArrayList<StringIdTag> tagList = new ArrayList<>();
    public boolean requesting = false;

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void loadTab(String value) {
        searchInput.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }

    private void openItem(Object object) {
        // The cast throws if the object is not a PatternItem, so callers must pass list items
        // only.
        PatternItem data = (PatternItem) object;
        navigateToItemDetail(data);
    }

    @Override
    public void initViews(View container) {
        fullLayout = container.findViewById(R.id.layout_full);
        queryLayout = container.findViewById(R.id.llQuery);
        clientText = container.findViewById(R.id.tvClient);
        searchLayout = container.findViewById(R.id.llSearch);
        styleText = container.findViewById(R.id.tvStyle);
        searchInput = container.findViewById(R.id.et);
        queryButton = container.findViewById(R.id.btn_query);
        headerContainer = container.findViewById(R.id.llHeader);
        mainContent = container.findViewById(R.id.content_main);
        recyclerView = container.findViewById(R.id.rcv);
        factoryText = container.findViewById(R.id.tvFactory);

        // A pending value may arrive before the views exist. It is copied into the search box and
        // re-flagged here so the first load both filters by it and can auto-open a sole result.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }


        DraggableButtonConfig.create(mainContent);
    }

    /**
     * The result callback calls this after every completed response, including unsuccessful ones.
     * The list size it checks is the request's accumulated items, so a pending search returning 1
     * item opens that item, while 0 or 3 items just leave the list showing. In both cases the
     * pending value and flag are cleared, so later reloads never auto-open.
     */
    public void onPageLoaded(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                openItem(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    public void confirmDelete(PatternItem data) {
        // The message embeds the item's own finish-action text between two fixed pieces of text.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + data.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The first action only closes the dialog and sends nothing.
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog is closed before the request starts. The request carries the
                        // item's id and is tied to this fragment's lifecycle.
                        dialog.dismiss();
                        RequestInfo
                                .createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(PatternTodoFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), data.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is shown whether or not the call
                                        // succeeded, but the list reloads only on success.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            reloadList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // A null throwable falls back to a fixed message rather
                                        // than passing null to showMessage.
                                        String message = throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{});
                                        showMessage(message);
                                    }
                                }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // resolved against a container.
        return inflater.inflate(R.layout.frg_pattern_tocut, null);
    }

    @Override
    public void bindData(View container) {
        // The adapter must exist before initPageList, which hands it to the paged request, and
        // before reloadList, which returns early while it is null.
        adapter = new PatternManageAdapter(null);
        ((PatternManageAdapter)adapter).setDefaultIndex(defaultIndex);
        initPageList();
        // These four ids are exactly the cases handled in onViewClick.
        setClickListeners(container, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory selector is visible only when isSwitchOff returns true, and the tag
                // list is loaded only in that case.
                boolean doFactorySlide = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(doFactorySlide ? View.VISIBLE : View.GONE);
                if (doFactorySlide) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first keeps repeated callbacks from stacking duplicate
                            // tags.
                            tagList.clear();
                            ArrayList<StringIdTag> serverTags = ConfigMaster.getInstance().getTagList();
                            // With no injected factory name and exactly one server tag, that tag
                            // is chosen and its click listener removed, so the selector cannot be
                            // reopened. With 0 or 2 or more tags the text stays empty. An injected
                            // name is shown as given, keeping the injected id.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (serverTags.size() == 1) {
                                    factoryText.setText(serverTags.get(0).name);
                                    factoryName = serverTags.get(0).name;
                                    factoryId = serverTags.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryName);
                            }
                            tagList.addAll(serverTags);
                        }
                    });
                }

            }
        });
        // The first page is requested right away, with whatever factoryId holds at this moment.
        reloadList();
    }

    @Override
    public void refreshWithNewRequest(Map params, boolean isBegin, Handler notify) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onRefresh(HashMap<String, String> param) {
        reloadList();
    }

    public void initPageList() {
        // The paged request owns the header container, the adapter and the list view, and calls
        // loadPage for each page it needs.
        pageRequest = new PageLizeRequest<PatternItem>(headerContainer, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean isFirstPage, PageLizeRequest request) {
                // Every filter value is read at the moment each page loads. Editing a filter
                // without pressing query therefore changes what later pages of the same list are
                // fetched with.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), secondaryName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(PatternTodoFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<PatternItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<PatternItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<PatternItem>> result) {
                                if (result.success()) {
                                    ArrayList<PatternItem> items = result.val.dt;
                                    // First-page handling is decided by the request holding no
                                    // items yet, not by the isFirstPage argument.
                                    boolean firstPage = request.getItemCount() == 0;
                                    if (firstPage) {
                                        ((PatternManageAdapter) adapter).setHeaderText((result.val.page.t + StringFogRuntime.b(new byte[]{})) + result.val.page.q);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                return PatternItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                // The right column's header text depends on whether
                                                // a config integer equals 0.
                                                return ConfigMaster.getInstance().getInteger(StringFogRuntime.b(new byte[]{})).intValue() == 0 ? PatternItem.headerRightNotAvailTextThatHaveVideoMemo() : PatternItem.headerRightNotAvailText();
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
                                        // The total from the first response sets the size that
                                        // isPageFull later compares against.
                                        request.setPageSize(result.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(items)) {
                                        // Each item is added to the request's own list, which
                                        // onPageLoaded counts, and the batch is also added as
                                        // display data before advancing the page.
                                        for (int i = 0; i < items.size(); ++i) {
                                            PatternItem info = items.get(i);
                                            request.addItem(info);
                                        }
                                        request.addData(items);
                                        request.nextPage();
                                        // Once the request reports full, load-more is ended.
                                        // Otherwise the current load completes and load-more stays
                                        // enabled for the next page.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more, so no further page is
                                        // asked for.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // These steps run even when the result is not a success, so
                                // loading is always released and pending handling still happens.
                                request.setLoading(false);
                                onPageLoaded(request);
                                requesting = false;
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The error path releases loading and clears the pending flag
                                // without calling onPageLoaded, so pendingValue itself is left as
                                // it was.
                                String message = throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{});
                                showMessage(message);
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, adapter, recyclerView);

        pageRequest.setup(getContext(), false);
        // Row taps come back to onItemClick on this fragment.
        adapter.setOnItemClickListener(this);


    }

    public void reloadList() {
        // Before bindData has created the adapter there is nothing to reload, and pageRequest is
        // still null too.
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        // The refresh is given a callback that empties the adapter's header text.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((PatternManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    public void onScanCode(String codeString) {
        // Builds a three-entry map holding the scanned code plus two fixed entries, and hands it
        // to loadScanResult.
        Map<String, String> param = MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), codeString)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries();
        loadScanResult(param);
    }

    @Override
    public void onViewClick(View v) {
        // Each picker is opened with a request code that onActivityResult matches: 7 for style, 20
        // for factory and 6 for client. Query simply reloads the list.
        switch (v.getId()) {

            case R.id.tvStyle: {
                    // The current styleCode is passed so the picker can preselect it.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), styleCode)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation(getActivity(), 7);
                }
                break;

            case R.id.tvFactory: {
                    // The current factoryId and the cached tagList are passed to the picker, so
                    // the list it shows is the one last loaded from config.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withObject(StringFogRuntime.b(new byte[]{}), tagList)
                            .withInt(StringFogRuntime.b(new byte[]{}), 4)
                            .navigation(getActivity(), 20);
                }
                break;
            case R.id.tvClient: {
                    // The client code falls back to an empty string when unset, and the label's
                    // hint text is passed along.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withString(StringFogRuntime.b(new byte[]{}), clientCode != null ? clientCode : "")
                            .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation(getActivity(), 6);
                }
                break;

            case R.id.btn_query: {
                    reloadList();
                }
                break;
        }
    }

    /**
     * Opened with request code 10, so returning with OK refreshes the current list.
     */
    public final void navigateToItemDetail(PatternItem data) {
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), data.taskNo)
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(data.id))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(getActivity(), 10);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are highlighted only when the adapter supports the click-position effect, and
        // redrawn to show it.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Rows that are not PatternItem objects get no menu at all.
        Object object = adapter.getData().get(position);
        if (object instanceof PatternItem) {
            // The menu has six entries in a fixed order. The first three route to other pages with
            // the item's id, and the third also passes its taskNo. The fourth opens the detail
            // page, the fifth asks for delete confirmation and the last has no listener.
            PatternItem bundle = (PatternItem) object;

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + bundle.id)
                            .navigation(getActivity());
                }
            };
            builder.addItem(StringFogRuntime.b(new byte[]{}), listener);
            View.OnClickListener viewPatternAction = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + bundle.id)
                            .navigation(getActivity());
                }
            };
            builder.addItem(StringFogRuntime.b(new byte[]{}), viewPatternAction);
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), bundle.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(bundle.id))
                            .navigation(getActivity());
                }
            });
            View.OnClickListener actionEdit = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateToItemDetail(bundle);
                }
            };
            builder.addItem(StringFogRuntime.b(new byte[]{}), actionEdit);
            View.OnClickListener deleteAction = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(bundle);
                }
            };
            builder.addItem(StringFogRuntime.b(new byte[]{}), deleteAction);
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            // The menu text is set to black before it is shown in the parent fragment manager.
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only OK results are handled. For every code but 11 the intent is read without a null
        // check.
        if (resultCode == Activity.RESULT_OK) {
            // Style result. If a secondary choice came back too, both are stored and shown joined.
            // Otherwise the secondary is cleared and, for a non-empty style, the secondary picker
            // opens with code 8, receiving the just-cleared empty secondary code.
            if (requestCode == 7) {
                String title = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleName = title;
                styleText.setText(title);

                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    String text = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    secondaryCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    secondaryName = text;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, text));
                } else {
                    secondaryCode = "";
                    secondaryName = "";
                    if (!TextUtils.isEmpty(styleCode)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), secondaryCode)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);

                    }
                }
            } else if (requestCode == 8) {
                String secondaryNameResult = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                secondaryCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                secondaryName = secondaryNameResult;
                // Clearing the secondary choice also clears the style, so the label then shows two
                // empty parts joined.
                if (TextUtils.isEmpty(secondaryNameResult)) {
                    styleCode = "";
                    styleName = "";
                }
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, secondaryName));

            } else if (requestCode == 6) {
                String orderName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String orderCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty client name resets the label and sets both client fields to null,
                // removing the client filter.
                if (!TextUtils.isEmpty(orderName)) {
                    clientText.setText(orderName);
                    clientCode = orderCode;
                    clientName = orderName;
                } else {
                    clientText.setText("");
                    clientCode = null;
                    clientName = null;
                }
            } else if (requestCode == 20) {
                String tagName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The factory picker sets the id used by loadPage and the name shown on the label.
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = tagName;
                factoryText.setText(tagName);
            } else if (requestCode == 10) {
                // After the detail page returns with OK, the list is refreshed in place.
                pageRequest.refresh();
            } else if (requestCode == 11 && data != null) {
                String codeString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(codeString)) {
                    showError(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                onScanCode(codeString);
            }
        }

    }
}
