/*
 * Shows a paged list of shrink-wash records fetched with status "2". The list can be filtered by
 * date range, style number, factory, plate car type and wash factory, and each row offers opening
 * its order or undoing it. bindData builds the adapter and the pickers, wires the clicks and calls
 * refreshList. Each refresh or load-more then runs the loadData callback built in setupList, which
 * reads the current filter fields when the request is made. Picker results for codes 7, 8 and 20
 * change filter fields and labels only, so they take effect on the next query. A code passed to
 * loadTab sets the pending flag, which onListLoaded consumes after the next page arrives.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage.fragment;

import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.callback.Callback2;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import app.common.ColorRes;
import app.common.ConfigCache;
import com.jzxiang.pickerview.data.Type;
import app.common.DateUtils2;
import app.common.TextSpanUtils;
import app.fragment.ResultCallback;
import app.loader.PageLoadListener;
import app.list.PagedListController;
import com.qmuiteam.qmui.skin.QMUISkinManager;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.entity.PageLizeDataWithSendBackTotal;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.ShrinkWashItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.ui.home.flow.shrinkmanage.adapter.ShrinkWashManageAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import webservice.ServiceConfig;

//已完成
@Route(path = "/home/sub/shrinkmanage/wash/done/")
public class WashDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, ResultCallback {

	public CoordinatorLayout coordinatorLayout;
	public RecyclerView recyclerView;

	/**
	 * Filled from the fragment arguments by the generated injector. bindData hands it to the
	 * adapter, and the second header column is built from it.
	 */
	@Autowired
	public int defaultIndex;

	public TimePickerDialog startDatePicker, endDatePicker;
	/**
	 * Comma-joined ids and names from the picker that returns with request code 7. The ids are
	 * sent as the carSubType parameter, and both fields stay null until a selection comes back.
	 */
	public String carSubTypeIds, carSubTypeNames;
	public PagedListController listLoader;
	/**
	 * These hold the wash factory picked with request code 8. styleId is sent as washFactoryId,
	 * and both fields become null when the picker returns no name.
	 */
	public String styleName = "", styleId = "";
	public ShrinkWashManageAdapter adapter;

	public LinearLayout layoutFull;
	public LinearLayout queryLayout, dateLayout;
	public TextView startDateText, endDateText, clientText;
	public LinearLayout searchLayout;
	public TextView styleText, factoryText;
	public EditText styleNoInput;
	public Button queryButton;
	public FrameLayout headerLayout;


	/**
	 * Factory chosen with request code 20, or the only factory when the config lists exactly one.
	 * factoryIds starts empty and is sent unchanged as the factoryIds parameter.
	 */
	public String factoryName = "";
	public String factoryIds = "";
	/**
	 * Factory list copied from ConfigCache once the config is ready, then passed to the factory
	 * picker as its "sizes" extra.
	 */
	public ArrayList<StringIdTag> sizeList = new ArrayList<>();

	@Override
	public boolean hasExtraValue() {
		return false;
	}

	private void handleSingleItem(Object item) {
	}

	/**
	 * Runs after every reply that reaches onSuccess, but acts only while a lookup is pending. One
	 * match goes to handleSingleItem, no match calls loadScanResult with the typed task number,
	 * and two or more matches just leave the list shown. The flag is cleared in all three cases,
	 * so later pages or manual queries don't repeat the lookup.
	 */
	public void onListLoaded(PagedListController loader) {
		if (!isSwitchPending()) return;
		int size = loader.getItems().size();
		if (size == 1) {
			handleSingleItem(loader.getItems().get(0));
		} else if (size == 0) {
			// The input normally still holds the code that loadTab wrote, so the fallback lookup
			// uses the number that matched no row.
			String taskNo = styleNoInput.getText().toString().trim();
			loadScanResult(ParamBuilder.create()
					.put("taskNo", taskNo)
					.put("currFlowStatus", "14")
					.put("tabType", "2").build());
		}
		setPendingFlag(false);
	}

	/**
	 * Asks for confirmation, then sends commandFlowShrinkWash with the item's id, its carSubType
	 * and status "1". The server message is shown either way, and the list is reloaded only when
	 * result.success() holds.
	 */
	public void showUndoDialog(final ShrinkWashItem item) {
		// 主对话框
		new QMUIDialog.MessageDialogBuilder(getActivity())
				.setTitle("请确认执行下列操作:")
				.setMessage("撤销完成洗水:" + item.infoInFinishAction() + "?")
				.setSkinManager(QMUISkinManager.defaultInstance(getContext()))
				.addAction("取消", new QMUIDialogAction.ActionListener() {
					@Override
					public void onClick(QMUIDialog dialog, int index) {
						dialog.dismiss();
					}
				})
				.addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
					@Override
					public void onClick(QMUIDialog dialog, int index) {
						dialog.dismiss();
						RequestInfo.instance().method("commandFlowShrinkWash")
								.context(getContext())
								.param("id", item.id)
								.param("carSubType", item.carSubType)
								.param("status", "1")
								.type(BsResult.class)
								.callback(new Callback2<BsResult>() {
									@Override
									public void onSuccess(BsResult result) {
										showMessage(result.msg);
										if (result.success()) {
											refreshList();
										}
									}

									@Override
									public void onError(Throwable throwable) {
										showMessage(throwable.getMessage());
									}
								})
								.execRawResult();
					}
				})
				.create(R.style.QMUI_Dialog)
				.show();
	}

	/**
	 * Builds the paged loader over headerLayout, the adapter and recyclerView. Its loadData
	 * callback is the only list request in this class, and it reads every filter when called.
	 */
	public void setupList() {
		listLoader = new PagedListController<ShrinkWashItem>(headerLayout, new PageLoadListener() {
			@Override
			public void loadData(boolean isRefresh, final PagedListController loader) {
				RequestInfo.instance().method("searchFlowShrinkWashList")
						.param("startDate", getDateStartText().getText().toString())
						.param("endDate", getDateEndText().getText().toString())
						.param("status", "2")
						.param("styleNo", getStyleNoInput().getText().toString().trim())
						.param("factoryIds", factoryIds)
						.param("carSubType", getCarSubTypeIds())
						.param("washFactoryId", getWashFactoryId())
						.param("size", ServiceConfig.pageSize)
						.param("page", loader.getPageNumber())
						.context(getContext())
						.type(new TypeToken<BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>>>() {
						}.getType())
						.callback(new Callback2<BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>>>() {
							@Override
							public void onSuccess(BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>> result) {
								if (result.success()) {
									ArrayList<ShrinkWashItem> dt = result.val.dt;
									// An empty loader means this is the first page of a refresh.
									// The summary text, the header row and the total are therefore
									// set once per refresh rather than on every page.
									if (loader.getItemCount() == 0) {
										//第一页设置headerText
										getAdapter().setHeaderText((result.val.page.t + "/车板:" + result.val.sumPlateCarNum + " 总发:" + result.val.sumWashSendQty + ",总回:" + result.val.sumWashBackQty));
										loader.updateHeader(new RowEntity() {
											@Override
											public String getColumn1() {
												return ShrinkWashItem.headerLeftText();
											}

											@Override
											public String getColumn2() {
												return ShrinkWashItem.headerRightAvailText(defaultIndex);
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
										loader.setTotalQuantity(result.val.page.total());
									}
									// A page with no rows ends load-more without advancing the
									// page counter.
									if (!TextSpanUtils.isListEmpty(dt)) {
										for (int i = 0; i < dt.size(); i++) {
											ShrinkWashItem item = dt.get(i);
											loader.addItem(item);
										}
										// Rows go into the adapter through addItem and into the
										// loader's raw list. nextPage must follow, or the next
										// load-more would fetch the same page again.
										loader.addToRawList(dt);
										loader.nextPage();
										//noinspection ConstantConditions
										if (loader.isAllLoaded()) {
											getAdapter().loadMoreEnd();
											getAdapter().notifyDataSetChanged();
										} else {
											getAdapter().loadMoreComplete();
											getAdapter().setEnableLoadMore(!loader.isAllLoaded());
											getAdapter().notifyDataSetChanged();
										}
									} else {
										getAdapter().loadMoreEnd();
									}

								}
								// Loading is cleared even when result.success() is false.
								// onListLoaded still runs in that case, so a pending lookup is
								// resolved either way.
								loader.setLoading(false);
								onListLoaded(loader);
							}

							@Override
							public void onError(Throwable throwable) {
								showMessage(throwable.getMessage());
								loader.setLoading(false);
								setPendingFlag(false);
							}
						})
						.execRawResult(true);
			}

			@Override
			public void resetData(PagedListController loader) {

			}
		}, (BaseQuickAdapter) adapter, recyclerView);
		listLoader.initRecyclerWithHeader(getContext(), false);

		// Taps on a row go to onItemClick, which opens the action menu.
		adapter.setOnItemClickListener(this);
	}

	/**
	 * Does nothing until bindData creates the adapter. After that it resets the recycler and
	 * starts a refresh, clearing the summary text so the first page can set it again.
	 */
	public void refreshList() {
		if (adapter == null) return;
		listLoader.initRecyclerWithHeader(getContext(), true);
		listLoader.refreshWith(new Runnable() {
			@Override
			public void run() {
				adapter.setHeaderText("");
			}
		});
	}

	@Override
	public void loadTab(String code) {
		styleNoInput.setText(code);
		setPendingFlag(true);
		queryButton.performClick();
	}

	@Override
	public String getExtraValue() {
		return null;
	}

	@Override
	public void initViews(View rootView) {
		layoutFull = rootView.findViewById(R.id.layout_full);
		queryLayout = rootView.findViewById(R.id.llQuery);
		dateLayout = rootView.findViewById(R.id.llDate);
		startDateText = rootView.findViewById(R.id.tvDateStart);
		endDateText = rootView.findViewById(R.id.tvDateEnd);
		clientText = rootView.findViewById(R.id.tvClient);
		searchLayout = rootView.findViewById(R.id.llSearch);
		styleText = rootView.findViewById(R.id.tvStyle);
		styleNoInput = rootView.findViewById(R.id.et);
		queryButton = rootView.findViewById(R.id.btn_query);
		headerLayout = rootView.findViewById(R.id.llHeader);

		coordinatorLayout = rootView.findViewById(R.id.content_main);
		recyclerView = rootView.findViewById(R.id.rcv);
		factoryText = rootView.findViewById(R.id.tvFactory);
		DraggableButtonConfig.create(coordinatorLayout);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Only RESULT_OK results are handled. Codes 7, 8 and 20 come from the pickers opened in
		// onViewClick.
		if (resultCode == Activity.RESULT_OK) {
			SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
			if (requestCode == 7) {
				//车板类型选择
				List<StringIdTag> selectedItems = null;
				String result = data.getStringExtra("selectedItems");
				// A missing or empty extra counts as an empty selection, so the car type filter is
				// reset rather than left at its previous value.
				if (!TextUtils.isEmpty(result)) {
					selectedItems = serializationService.parseObject(result, new TypeWrapper<ArrayList<StringIdTag>>() {
					}.getType());
				}
				if (selectedItems == null) {
					selectedItems = new ArrayList<>();
				}
				carSubTypeIds = TextSpanUtils.joinIdStrings(selectedItems, ",");
				carSubTypeNames = TextSpanUtils.joinNames(selectedItems, ",");
				clientText.setText(carSubTypeNames);
			} else if (requestCode == 8) {
				//选择洗水厂 数据回调
				String selectedName = data.getStringExtra("selectedName");
				String selectedId = data.getStringExtra("selectedId");
				// A blank name clears the wash factory to null, so the next query sends
				// washFactoryId as null.
				if (!TextUtils.isEmpty(selectedName)) {
					styleText.setText(selectedName);
					styleName = selectedName;
					styleId = selectedId;
				} else {
					styleText.setText("");
					styleName = null;
					styleId = null;
				}
			} else if (requestCode == 10) {
				listLoader.refresh();
			} else if (requestCode == 20) {
				// The factory picker is single-choice because multiChoose is false. The returned
				// id string replaces factoryIds as it is.
				factoryName = data.getStringExtra("selectedName");
				factoryIds = data.getStringExtra("selectedId");

				String name = factoryName;
				factoryText.setText(name);
			} else if (requestCode == 11 && null != data) {
				String result = data.getStringExtra("result");
				// A blank result shows a message instead of starting a lookup through loadTab.
				if (TextUtils.isEmpty(result)) {
					showMessage("单号不能为空");
				} else {
					loadTab(result);
				}
			}
		}
	}

	@Override
	public CellTitleBar getTitleBar() {
		return null;
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Adapters that track a clicked position are told about the tap and redrawn before the
		// menu opens.
		if (adapter instanceof ClickPositionHolder) {
			((ClickPositionHolder) adapter).setClickPosition(position);
			adapter.notifyDataSetChanged();
		}
		final BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
		Object item = adapter.getData().get(position);
		// The menu is built only for ShrinkWashItem rows; any other row opens nothing.
		if (item instanceof ShrinkWashItem) {
			final ShrinkWashItem et = (ShrinkWashItem) item;
			builder.addItem("查看订单", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the order detail route with the record's id turned into text for the
					// idString extra.
					ARouter.getInstance().build("/home/sub/createfloworder/detail")
							.withString("name", "查看订单")
							.withString("idString", "" + et.id)
							.navigation(getActivity());
				}
			});
			builder.addItem("撤销洗水完", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showUndoDialog(et);
				}
			});
			builder.addItem("取消", null).build();
			BottomMenuDialog dialog = builder.build();
			dialog.setTextColor(ColorRes.black);
			// 显示
			dialog.show(getParentFragmentManager());
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.frg_shrink_done, null);
	}

	private ShrinkWashManageAdapter getAdapter() {
		return adapter;
	}

	private String getCarSubTypeIds() {
		return carSubTypeIds;
	}

	private String getWashFactoryId() {
		return styleId;
	}

	private EditText getStyleNoInput() {
		return styleNoInput;
	}

	private TextView getDateEndText() {
		return endDateText;
	}

	private TextView getDateStartText() {
		return startDateText;
	}

	@Override
	public void bindData(View rootView) {
		// The adapter starts with null data. It must exist before setupList, which hands it to the
		// loader, and before refreshList, which returns early while it is null.
		adapter = new ShrinkWashManageAdapter(null);
		adapter.setDefaultIndex(defaultIndex);
		long currentTimeMillis = DateUtils2.now();
		long startTimeMillis = DateUtils2.getTomorrowHourStart();
		startDateText.setHint(R.string.starttime);
		endDateText.setHint(R.string.endtime);
		startDatePicker = DateUtils2.showPicker(currentTimeMillis, startDateText, getParentFragmentManager(), "start", Type.YEAR_MONTH_DAY);
		// The end picker also gets DateUtils2.ONE_DAY_MILLIS * 365L, a span of 365 days.
		endDatePicker = DateUtils2.bindPickerToView(
				startTimeMillis, endDateText, getParentFragmentManager(), "end", Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
		clientText.setHint("车板类型");
		styleText.setHint("洗水厂");
		setupList();
		// These four views go through onViewClick. tvFactory can later lose its listener when only
		// one factory exists.
		setClickListeners(rootView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
		ConfigCache.getInstance().whenConfigReady(new Runnable() {
			@Override
			public void run() {
				boolean multiFactory = ConfigCache.getInstance().isMultiFactory();
				// The factory filter shows only in multi-factory configs. Otherwise factoryIds
				// keeps its empty starting value.
				getFactoryText().setVisibility(multiFactory ? View.VISIBLE : View.GONE);
				if (multiFactory) {
					ConfigCache.getInstance().fetchFactoryList(new Runnable() {
						@Override
						public void run() {
							// Clearing first stops sizeList from collecting duplicates if this
							// callback runs more than once.
							sizeList.clear();
							ArrayList<StringIdTag> factoryList = ConfigCache.getInstance().getFactoryList();
							// With exactly one factory, that factory is preselected and the
							// label's click listener is removed, so its picker can no longer be
							// opened.
							if (factoryList.size() == 1) {
								getFactoryText().setText(factoryList.get(0).name);
								factoryName = factoryList.get(0).name;
								factoryIds = factoryList.get(0).idString;
								getFactoryText().setOnClickListener(null);
							}
							sizeList.addAll(factoryList);
						}
					});
				}

			}
		});
		// The first load starts here rather than inside the config callback, so it does not wait
		// for the single-factory preselection above.
		refreshList();
	}

	private TextView getFactoryText() {
		return factoryText;
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.tvFactory:
				// Returns with request code 20. The current factoryIds go out as sIds and sizeList
				// supplies the choices in a 4-column grid.
				ARouter.getInstance().build("/picker/stringidtag")
						.withString("title", "工厂选择")
						.withString("hint", " 点击选择需要的工厂")
						.withString("sIds", factoryIds)
						.withBoolean("multiChoose", false)
						.withObject("sizes", sizeList)
						.withInt("gridCol", 4)
						.navigation(getActivity(), 20);
				break;
			case R.id.tvClient:
				//车类型选择
				ARouter.getInstance().build("/picker/stringidtag")
						.withString("sIds", carSubTypeIds)
						.withString("title", "选择车板类型")
						.withString("cacheRequestUrl", "getFlowFlateCarTypeList")
						.withString("paramNameForId", "id")
						.withBoolean("queryWithParamId", false)
						.withBoolean("notUseCacheRequest", true)
						.withBoolean("multiChoose", true)
						.withBoolean("enableCRUD", false)
						.navigation(getActivity(), 7);
				break;
			case R.id.tvStyle:
				// Wash factory picker with its add, update and delete methods enabled; it returns
				// with request code 8.
				ARouter.getInstance().build("/picker/stringidtag")
						.withString("sIds", styleId)
						.withString("title", "选择洗水厂")
						.withString("hint", "长按可以编辑或删除项目")
						.withString("cacheRequestUrl", "searchFlowWashFactoryList")
						.withString("addMethod", "saveFlowWashFactory")
						.withString("updateMethod", "updateFlowWashFactory")
						.withString("deleteMethod", "deleteFlowWashFactory")
						.withString("paramNameForId", "washFactoryId")
						.withString("paramNameForName", "factoryName")
						.withBoolean("autoLoadCache", true)
						.withBoolean("queryWithParamName", true)
						.withBoolean("enableCRUD", true)
						.navigation(getActivity(), 8);
				break;
			case R.id.btn_query:
				// Also reached through loadTab's performClick.
				refreshList();
				break;
		}
	}

	@Override
	public void onRefresh(HashMap<String, String> map) {
		//筛选条件改变后 进行刷新列表
		refreshList();
	}

	@Override
	public void postResult(Map map, boolean updateListView, Handler listHandler) {
		if (listLoader == null) return;
		listLoader.refresh();
	}
}
