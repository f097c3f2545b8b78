/*
 * Shows a paged list of flow orders waiting for a video. The list is filtered by client, big and
 * small class, factory and a search text, and the user can upload or finish a recording for a
 * chosen row. bindData builds the adapter and PagedListController, and refresh() makes the
 * controller call loadData, which sends searchFlowOrderVideoList with the current filters and
 * appends each returned page. Picker screens started from onViewClick report back through
 * onActivityResult, which updates the filter fields or starts an upload for selectedItem. An order
 * number given to loadTab sets a pending flag, and once the query returns, onPageLoaded uses it to
 * open the video dialog or start a scan lookup.
 */
package com.weltalia.cloth.ui.home.flow.videomanage.fragment;

import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.callback.Callback2;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import app.common.ColorRes;
import app.common.ConfigCache;
import app.common.TextSpanUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import app.fragment.ResultCallback;
import app.list.PagedListController;
import app.loader.PageLoadListener;
import com.alibaba.android.arouter.launcher.ARouter;
import util.ParamBuilder;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;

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

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.VideoItem;
import com.weltalia.cloth.ui.home.flow.videomanage.adapter.VideoManageAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.qcloud.xiaoshipin.common.ShortVideoDialog;

import webservice.ServiceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/videomanage/ordertodo/")
public class VideoOrderTodoFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener,
		UIRefresh, ResultCallback {

	/**
	 * initViews looks these views up, and bindData, loadData and onActivityResult then use them
	 * without null checks.
	 */
	public LinearLayout fullLayout, queryLayout, searchLayout;
	public EditText searchEdit;
	public Button btnQuery;
	public TextView clientText, factoryText, styleText;
	public FrameLayout headerLayout;
	public CoordinatorLayout contentLayout;
	public RecyclerView recyclerView;

	/**
	 * bindData creates this as a VideoManageAdapter, and later code casts it back to that type;
	 * refresh() returns early while it is null.
	 */
	public BaseQuickAdapter listAdapter;
	/**
	 * Holds the page number, loaded items and loading flag, and calls back into loadData;
	 * postResult does nothing while it is null.
	 */
	public PagedListController pageLoader;

	/**
	 * Only the class names go into the list request; the ids are passed to the class picker as
	 * sIds.
	 */
	public String bigClassId;
	public String bigClassName;
	public String subClassId;
	public String subClassName;

	public ArrayList<StringIdTag> factoryList = new ArrayList<>();
	/**
	 * These stay empty until a factory is chosen or a single factory is picked automatically, so
	 * factoryIds is sent empty by default.
	 */
	public String factoryName = "";
	public String factoryId = "";
	/**
	 * Both are null when no client is chosen; the client picker then receives an empty string in
	 * place of the guid.
	 */
	public String clientGuid;
	public String clientName;

	@Override
	public void onRefresh(HashMap<String, String> cmdArgs) {
		refresh();
	}

	/**
	 * The ARouter injector fills this from the "defaultIndex" argument. bindData hands it to the
	 * adapter, so it is still 0 if injection has not run by then.
	 */
	@Autowired
	public int defaultIndex;

	//往视频设备上传的时候，选中项
	public VideoItem selectedItem = null;

	/**
	 * Reloads the list when another screen reports back; this is skipped until initLoader has
	 * created pageLoader.
	 */
	@Override
	public void postResult(Map map, boolean changed, Handler handler) {
		if (null == pageLoader) {
			return;
		}
		pageLoader.refresh();
	}

	@Override
	public void initViews(View container) {
		fullLayout = (LinearLayout) container.findViewById(R.id.layout_full);
		queryLayout = (LinearLayout) container.findViewById(R.id.llQuery);
		clientText = (TextView) container.findViewById(R.id.tvClient);
		searchLayout = (LinearLayout) container.findViewById(R.id.llSearch);
		styleText = (TextView) container.findViewById(R.id.tvStyle);
		searchEdit = (EditText) container.findViewById(R.id.et);
        searchEdit.setHint("款号/单号");
		btnQuery = (Button) container.findViewById(R.id.btn_query);
		headerLayout = (FrameLayout) container.findViewById(R.id.llHeader);
		contentLayout = (CoordinatorLayout) container.findViewById(R.id.content_main);
		recyclerView = (RecyclerView) container.findViewById(R.id.rcv);
		factoryText = (TextView) container.findViewById(R.id.tvFactory);

		DraggableButtonConfig.create(contentLayout);
	}

	@Override
	public void bindData(View container) {
		// The adapter must exist before initLoader, because the controller is built with it.
		listAdapter = new VideoManageAdapter(null);
		((VideoManageAdapter)listAdapter).setDefaultIndex(defaultIndex);
		initLoader();

		setClickListeners(container, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

		// The factory field waits for the config, and it is shown only when several factories are
		// configured.
		ConfigCache.getInstance().whenConfigReady(new Runnable() {
			@Override
			public void run() {
				boolean multiFactory = ConfigCache.getInstance().isMultiFactory();

				factoryText.setVisibility(multiFactory ? View.VISIBLE : View.GONE);
				if (multiFactory) {
					ConfigCache.getInstance().fetchFactoryList(new Runnable() {
						@Override
						public void run() {
							// Clearing first keeps the list free of duplicates if this callback
							// runs again.
							VideoOrderTodoFagment.this.factoryList.clear();
							ArrayList<StringIdTag> tmplist = ConfigCache.getInstance().getFactoryList();
							// With exactly one factory, that factory is selected outright and its
							// click listener is removed, so the picker cannot be opened to change
							// it.
							if (tmplist.size() == 1) {
								factoryText.setText(tmplist.get(0).name);
								factoryName = tmplist.get(0).name;
								factoryId = tmplist.get(0).idString;
								factoryText.setOnClickListener(null);
							}
							VideoOrderTodoFagment.this.factoryList.addAll(tmplist);
						}
					});
				}
			}
		});

		// One dialog instance is kept, and toggleVideoDialog shows it or dismisses it.
		videoDialog = new ShortVideoDialog();
		refresh();
	}

	@Override
	public String getExtraValue() {
		return null;
	}

	@Override
	public CellTitleBar getTitleBar() {
		return null;
	}

	@Override
	public boolean hasExtraValue() {
		return false;
    }

	@Override
	public void onViewClick(View view) {
		// Each picker starts with its own request code (6 for client, 20 for factory, 7 for big
		// class), and its choice comes back to onActivityResult under that code.
		switch (view.getId()) {
			case R.id.btn_query:
				refresh();
				break;
			case R.id.tvClient: {
				//客户搜索
				Postcard postcard = ARouter.getInstance().build("/picker/client").withBoolean("showSearchBar", true);
				// The picker title is taken from the client field's hint text.
				postcard.withString("clientGuid", clientGuid == null ? "" : clientGuid)
						.withString("title", clientText.getHint().toString().trim())
						.withString("hintSearchBar", "搜索客户").withBoolean("autoLoadCache", true)
						.navigation(getActivity(), 6);
				break;
			}
			case R.id.tvFactory:
				//选择工厂
				ARouter.getInstance().build("/picker/stringidtag").withString("title", "工厂选择")
						.withString("hint", " 点击选择需要的工厂")
						.withString("sIds", factoryId).withBoolean("multiChoose", false).withObject("sizes", factoryList)
						.withInt("gridCol", 4).navigation(getActivity(), 20);
				break;
			case R.id.tvStyle:
				//大小分类
				ARouter.getInstance().build("/picker/class").withString("title", "选择大类")
						.withString("hint", "请选择需要的大类").withString("sIds", bigClassId)
						.withBoolean("showManageBtn", false).withBoolean("showChooseBigClass", true)
						.navigation(getActivity(), 7);
				break;
		}
	}

	public void initLoader() {
		// loadData reads the filters and the controller's page number at the moment of each
		// request, so a changed filter applies from the next load.
		pageLoader = new PagedListController(headerLayout, new PageLoadListener() {
			@Override
			public void loadData(boolean reset, final PagedListController pager) {
				RequestInfo.instance()
						.method("searchFlowOrderVideoList")
						.param("startDate", "").param("endDate", "").param("status", "1")
						.param("clientName", clientName).param("bigClassName", bigClassName)
						.param("subClassName", subClassName)
						.param("styleNo", searchEdit.getText().toString().trim()).param("factoryIds", factoryId)
						.param("size", ServiceConfig.pageSize).param("page", pager.getPageNumber())
						.context(getContext())
						.type(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<VideoItem>>>() {
						}.getType())
						.callback(new Callback2<BsResult<PageLizeDataWithFinishedProductTotal<VideoItem>>>() {
							@Override
							public void onSuccess(BsResult<PageLizeDataWithFinishedProductTotal<VideoItem>> result) {
								// When success() is false, nothing is added to the list, but the
								// loading flag is still cleared below.
								if (result.success()) {
									ArrayList<VideoItem> newList = result.val.dt;
									// The header is set only while the controller holds no items;
									// page.t and page.q are joined with a slash, so 3 and 10 show
									// as "3/10".
									if (pager.getItemCount() == 0) {
										((VideoManageAdapter) listAdapter).setHeaderText(result.val.page.t + "/" + result.val.page.q);

										pager.updateHeader(new RowEntity() {
											@Override
											public String getColumn1() {
												return VideoItem.headerLeftText();
											}

											@Override
											public String getColumn2() {
												return VideoItem.headerRightOrderTodoText();
											}

											@Override
											public String getColumn3() {
												return null;
											}

											@Override
											public String getColumn4() {
												return null;
											}

											@Override
											public int getItemType() {
												return 0;
											}
										});

										pager.setTotalQuantity(result.val.page.total());
									}

									// Rows are added to the controller one by one and the whole
									// page to its raw list before the page number moves on.
									// Load-more is then ended if everything is loaded, or left
									// enabled for the next page.
									if (!TextSpanUtils.isListEmpty(newList)) {
										for (int i = 0; i < newList.size(); i++) {
											VideoItem newuser = newList.get(i);
											pager.addItem(newuser);
										}
										pager.addToRawList(newList);
										pager.nextPage();
										if (pager.isAllLoaded()) {
											listAdapter.loadMoreEnd();
											listAdapter.notifyDataSetChanged();
										} else {
											listAdapter.loadMoreComplete();
											listAdapter.setEnableLoadMore(!pager.isAllLoaded());
											listAdapter.notifyDataSetChanged();
										}
									} else {
										// An empty page ends load-more without moving the page
										// number on.
										listAdapter.loadMoreEnd();
									}
								}
								// onPageLoaded runs after every successful callback, even when
								// success() was false, so a pending order search gets resolved.
								pager.setLoading(false);
								onPageLoaded(pager);
								VideoOrderTodoFagment.this.loading14 = false;
							}

							@Override
							public void onError(Throwable ex) {
								// This path does not call onPageLoaded, so the pending flag is
								// cleared here directly.
								VideoOrderTodoFagment.this.showMessage(ex.getMessage());
								pager.setLoading(false);
								VideoOrderTodoFagment.this.setPendingFlag(false);
							}
						}).execRawResult(true);
			}

			@Override
			public void resetData(PagedListController pager) {
			}
		}, listAdapter, recyclerView);

		pageLoader.initRecyclerWithHeader(getContext(), false);
		listAdapter.setOnItemClickListener(VideoOrderTodoFagment.this);
	}

	public void refresh() {
		if (null == listAdapter) return;
		pageLoader.initRecyclerWithHeader(getContext(), true);
		pageLoader.refreshWith(new Runnable() {
			@Override
			public void run() {
				((VideoManageAdapter) listAdapter).setHeaderText("");
			}
		});
	}

	//列表加载成功后复位
	public boolean loading14 = false;

	//按单号搜索时，根据结果数打开视频窗口或请求扫码任务
	public void onPageLoaded(PagedListController pageLoader) {
		// This acts only after loadTab has set the flag. One match opens the video dialog for that
		// row, and no match starts a scan lookup with the trimmed search text as taskNo. Two or
		// more matches simply stay listed, and the flag is cleared in each case.
		if (isSwitchPending()) {
			int count = pageLoader.getItems().size();
			if (count == 1) {
				openVideoDialog(pageLoader.getItems().get(0));
			} else if (count == 0) {
				String text = searchEdit.getText().toString().trim();
				loadScanResult(ParamBuilder.create().put("taskNo", text).put("currFlowStatus", "11").put("tabType", "1").build());
			}
			setPendingFlag(false);
		}
	}

	@Override
	public void loadTab(String orderNo) {
		// The flag must be set before the click, because the click leads to a refresh whose load
		// calls onPageLoaded.
		searchEdit.setText(orderNo);
		setPendingFlag(true);
		btnQuery.performClick();
	}

	private void openVideoDialog(Object item) {
		// Setting selectedItem here ties a later upload result to this row.
		this.selectedItem = (VideoItem) item;
		toggleVideoDialog((VideoItem) item);
	}

	public ShortVideoDialog videoDialog;
	public long lastClickTime = 0;

	public void toggleVideoDialog(VideoItem item) {
		// Taps less than 1000 ms after the last accepted tap are ignored. With taps at 0, 600 and
		// 1200 ms, only the first and third toggle the dialog.
		if (System.currentTimeMillis() - lastClickTime > 1000) {
			lastClickTime = System.currentTimeMillis();
			if (videoDialog.isAdded()) {
				videoDialog.dismiss();
			} else {
				videoDialog.show(getActivity().getSupportFragmentManager(), "");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 7) {
				String selectedName = data.getStringExtra("selectedName");
				String selectedId = data.getStringExtra("selectedId");

				// Picking a big class resets the small class, and if an id came back, it opens the
				// small-class picker under code 8.
				bigClassId = selectedId;
				bigClassName = selectedName;

				styleText.setText(selectedName);

				subClassId = "";
				subClassName = "";

				if (!TextUtils.isEmpty(bigClassId)) {
					//选小类
					ARouter.getInstance().build("/picker/class").withString("title", "选择小类")
							.withString("hint", "请选择需要的小类")
							.withString("sIds", subClassId).withBoolean("showManageBtn", false)
							.withBoolean("showChooseBigClass", false).navigation(getActivity(), 8);
				}
			} else if (requestCode == 8) {
				String selectedName = data.getStringExtra("selectedName");
				String selectedId = data.getStringExtra("selectedId");
				subClassId = selectedId;
				subClassName = selectedName;
				// An empty small class also clears the big class, so the text then reads just "-".
				if (TextUtils.isEmpty(subClassName)) {
					bigClassId = "";
					bigClassName = "";
				}
				styleText.setText(bigClassName + "-" + subClassName);
			} else if (requestCode == 6) {
				String selectedName = data.getStringExtra("selectedName");
				String selectedId = data.getStringExtra("selectedId");
				// An empty name clears the client filter and sets both fields back to null.
				if (!TextUtils.isEmpty(selectedName)) {
					clientText.setText(selectedName);
					clientGuid = selectedId;
					clientName = selectedName;
				} else {
					clientText.setText("");
					clientGuid = null;
					clientName = null;
				}
			} else if (20 == requestCode) {
				String selectedName = data.getStringExtra("selectedName");
				String selectedId = data.getStringExtra("selectedId");
				factoryId = selectedId;
				factoryName = selectedName;
				factoryText.setText(selectedName);
			} else if (requestCode == 10) {
				pageLoader.refresh();
			} else if (requestCode == ShortVideoDialog.UploadVideoRequestCode) {
				// A result from the video dialog is uploaded for the selected row with type 1.
				uploadVideo(data, 1);
			} else if (requestCode == 11 && data != null) {
				// Code 11 carries an order number in "result". An empty number shows a message,
				// and any other number is searched through loadTab.
				String result = data.getStringExtra("result");
				if (TextUtils.isEmpty(result)) {
					showMessage("单号不能为空");
					return;
				}
				loadTab(result);
			}
		}
	}

	public final void uploadVideo(Intent data, int status) {
		// Does nothing until a row has been selected, because selectedItem is only set in
		// onItemClick or openVideoDialog.
		if (null == this.selectedItem) return;
		// Sends the row id, the status as type, and the file id, file url and cover image from the
		// returned intent. The server message is shown either way, and the list reloads only on
		// success.
		RequestInfo.instance()
				.method("uploadFlowVideo")
				.context(this.getContext())
				.param("id", "" + this.selectedItem.id).param("type", "" + status)
				.param("fileId", data.getStringExtra("fileId"))
				.param("fileUrl", data.getStringExtra("fileUrl"))
				.param("imgUrl", data.getStringExtra("frontcover"))
				.type(BsResult.class)
				.callback(new Callback2<BsResult>() {
					@Override
					public void onSuccess(BsResult result) {
						showMessage(result.msg);
						if (result.success()) {
							refresh();
						}
					}

					@Override
					public void onError(Throwable ex) {
						showMessage(ex.getMessage());
					}
				}).execRawResult();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
		if (adapter instanceof ClickPositionHolder) {
			((ClickPositionHolder) adapter).setClickPosition(position);
			adapter.notifyDataSetChanged();
		}
		BottomMenuDialog.BottomMenuBuilder btmenu = new BottomMenuDialog.BottomMenuBuilder();
		Object item = adapter.getData().get(position);
		if (item instanceof VideoItem) {
			final VideoItem viitem = (VideoItem) item;
			// The tapped row becomes selectedItem before any menu choice, so an upload started
			// from this menu goes to this row.
			this.selectedItem = viitem;
			btmenu.addItem("查看订单", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    ARouter.getInstance().build("/home/sub/createfloworder/detail").withString("name", "查看订单")
                            .withString("idString", "" + viitem.id).navigation(getActivity());
				}
			});
			btmenu.addItem("上传录像", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleVideoDialog(viitem);
				}
			});
			btmenu.addItem("完成下单板录像", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						showFinishConfirm(viitem);
				}
			});
			btmenu.addItem("取消", null).build();
			BottomMenuDialog dialog = btmenu.build();
			dialog.setTextColor(ColorRes.black);
			dialog.show(getParentFragmentManager());
		}
	}

	/**
	 * After confirmation, the dialog is dismissed and commandFlowOnceVideo is sent with the row id
	 * and status "2"; the list reloads only when the server reports success.
	 */
	public void showFinishConfirm(final VideoItem finishItem) {
		QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity())
				.setTitle("请确认执行下列操作:")
				.setMessage("完成下单板录像:" + finishItem.infoInFinishAction() + "?")
				.setSkinManager(QMUISkinManager.defaultInstance(getContext()))
				.addAction("取消", new QMUIDialogAction.ActionListener() {
					@Override
					public void onClick(QMUIDialog dialog, int index) {
						dialog.dismiss();
					}
				})
				.addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
					@Override
					public void onClick(QMUIDialog dialog, int index) {
						dialog.dismiss();
						RequestInfo.instance()
								.method("commandFlowOnceVideo")
								.context(VideoOrderTodoFagment.this.getContext())
								.param("id", finishItem.id).param("status", "2")
								.type(BsResult.class)
								.callback(new Callback2<BsResult>() {
									@Override
									public void onSuccess(BsResult result) {
										VideoOrderTodoFagment.this.showMessage(result.msg);
										if (result.success()) {
											VideoOrderTodoFagment.this.refresh();
										}
									}

									@Override
									public void onError(Throwable ex) {
										VideoOrderTodoFagment.this.showMessage(ex.getMessage());
									}
								}).execRawResult();
					}
				});
		builder.create(R.style.QMUI_Dialog).show();
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		// The layout is inflated without a parent, so the container's layout params are not
		// applied to its root.
		return inflater.inflate(R.layout.frg_pattern_tocut, null);
	}

}
