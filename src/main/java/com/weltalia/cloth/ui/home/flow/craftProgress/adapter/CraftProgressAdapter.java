/*
 * Drives a RecyclerView list of production schedule rows, their craft rows and the completion
 * detail rows under each craft, held as an expandable tree in the adapter's flat data list.
 * convert binds each row by its view type and installs click handlers. A schedule click fetches
 * that schedule's crafts from the server once, then expands or collapses them. A craft click opens
 * a bottom menu and a long press expands the craft, while a detail click opens a menu to change
 * the quantity or delete the record. clickPosition is shared by every row to highlight the last
 * tapped one, and successful server edits are reported to the host through the OnFlowCompleteClick
 * listener.
 */
package com.weltalia.cloth.ui.home.flow.craftProgress.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBean;
import com.weltalia.cloth.entity.ProductionScheduleCraftModel;
import com.weltalia.cloth.entity.ProductionScheduleModel;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteDetail;
import com.weltalia.cloth.entity.progress.PSDanUpdateModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.OnParamSet;
import com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter.OnFlowCompleteClick;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.ColorGradientDrawable;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * The two interfaces supply the header hooks (initHeaderPart, setHeaderPart) and the
 * click-position hooks (reset, setClickPosition) overridden near the end of the class.
 */
public class CraftProgressAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {

	/**
	 * Created lazily on the first setHeaderPart call and reused afterwards, so later calls look up
	 * views in the container passed the first time, even if a different FrameLayout is given.
	 */
	public BaseViewHolder headerHolder;
	/**
	 * Passed with highlightColor to the craft's currentColor, which picks the fill colour for the
	 * craft row's progress column.
	 */
	public int normalColor = CC.googleRed;
	public int highlightColor = CC.btnGreenNormal;
	/**
	 * Index of the last tapped row, or -1 for none; convert compares it with each holder's layout
	 * position to choose a highlighted or a normal background.
	 */
	public int clickPosition = -1;

	/**
	 * Registers three view types. Type 0 is a schedule row, and types 1 (craft) and 6 (completion
	 * detail) share one six-column layout, so every item's type must be one of these values.
	 */
	public CraftProgressAdapter(List<MultiItemEntity> data) {
		super(data);
		addItemType(0, R.layout.item_progress_header);
		addItemType(1, R.layout.item_cash_wrap_simply_min23);
		addItemType(6, R.layout.item_cash_wrap_simply_min23);
	}

	/**
	 * Weight arrays hold one entry per column tv1..tv6; a 0 entry gets no share of the width from
	 * setWeight and is skipped by styleViews.
	 */
	private int[] getHeaderWeights() {
		return new int[]{2, 0, 0, 0, 0, 0};
	}

	/**
	 * Example: {2, 1, 0, 0, 0, 0} gives tv1 two thirds and tv2 one third of the width shared by
	 * weighted columns.
	 */
	private int[] getCraftWeights() {
		return new int[]{2, 1, 0, 0, 0, 0};
	}

	/**
	 * Example: {4, 2, 1, ...} splits the weighted width 4/7, 2/7 and 1/7 across the first three
	 * columns.
	 */
	private int[] getDetailWeights() {
		return new int[]{4, 2, 1, 0, 0, 0};
	}

	/**
	 * Applied by styleViews to every weighted column, so it replaces the 13sp that convert sets
	 * just before styling.
	 */
	private float getTextSize() {
		return 15f;
	}

	@Override
	public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
		// Captured at bind time only for the highlight test; click handlers look the item up again
		// with mData.indexOf because rows shift when siblings expand or collapse.
		final int position = helper.getLayoutPosition();
		switch (helper.getItemViewType()) {
			// schedule row
			case 0:
				TextView tvTask1 = helper.getView(R.id.tv1);
				TextView tvTask2 = helper.getView(R.id.tv2);
				final ProductionScheduleModel schedule = (ProductionScheduleModel) item;
				tvTask1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
				tvTask2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
				tvTask1.setGravity(Gravity.CENTER);
				tvTask2.setGravity(Gravity.CENTER);
				tvTask1.setText(schedule.leftTextSpan(schedule.index));
				tvTask2.setText(schedule.rightTextSpan());

				// Both alternatives are used as colour resource ids and resolved through getColor
				// on the application resources.
				int scheduleColor = position == clickPosition ? DataUtil.getDefaultBackgroundColor() : R.color.bg_white;
				tvTask1.setBackgroundDrawable(ViewUtil.createSolidDrawable(ContextKeeper.getAppContext().getResources().getColor(scheduleColor)));
				tvTask2.setBackgroundDrawable(ViewUtil.createSolidDrawable(ContextKeeper.getAppContext().getResources().getColor(scheduleColor)));

				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Marks this row as tapped and redraws the whole list so the old highlight
						// is cleared.
						int schedulePosition = mData.indexOf(item);
						setClickPosition(schedulePosition);
						notifyDataSetChanged();
						// crafts are loaded on first click, afterwards the row only toggles
						if (schedule.craftList == null) {
							// The request carries the schedule's taskNo and cutNo and is bound to
							// the lifecycle of mContext.
							RequestInfo requestInfo = RequestInfo.createWithHeaders()
									.setMethod(StringFogRuntime.b(new byte[]{}))
									.putBody(StringFogRuntime.b(new byte[]{}), schedule.taskNo)
									.putBody(StringFogRuntime.b(new byte[]{}), schedule.cutNo)
									.setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext));
							// Lets the host add its own parameters before the response type and
							// callback are attached.
							if (paramSetListener != null) {
								paramSetListener.onParamSet(requestInfo);
							}
							requestInfo
									.setType(new TypeToken<BsResult<PSDanUpdateModel>>() {
									}.getType())
									.setCallback(new ObjectCallback<BsResult<PSDanUpdateModel>>() {
										@Override
										public void onResult(BsResult<PSDanUpdateModel> result) {
											// On success fillData stores the fetched crafts on the
											// schedule; the index is searched again because the
											// list may have changed during the request, and while
											// the schedule is not expanded toggleExpand expands
											// it.
											if (result.success()) {
												ArrayList<ProductionScheduleCraftModel> crafts = result.val.craftList;
												schedule.fillData(crafts);
												toggleExpand(mData.indexOf(schedule), schedule.isExpanded());
											} else
												showToast(result.msg);
										}

										@Override
										public void onError(Throwable error) {
											// A null error falls back to a fixed message so the
											// toast always has text.
											showToast(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
										}
									})
									.requestWithDialogOption(true);
						} else {
							// Crafts already loaded: no request, the row just flips between
							// expanded and collapsed.
							toggleExpand(mData.indexOf(schedule), schedule.isExpanded());
						}
					}
				});

				break;
			// craft row
			case 1:
				TextView tvCraft1 = helper.getView(R.id.tv1);
				TextView tvCraft2 = helper.getView(R.id.tv2);
				TextView tvCraft3 = helper.getView(R.id.tv3);
				TextView tvCraft4 = helper.getView(R.id.tv4);
				TextView tvCraft5 = helper.getView(R.id.tv5);
				TextView tvCraft6 = helper.getView(R.id.tv6);
				helper.getView(R.id.vLine);
				final ProductionScheduleCraftModel craft = (ProductionScheduleCraftModel) item;
				tvCraft1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
				tvCraft2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
				tvCraft1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
				tvCraft2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
				tvCraft1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				tvCraft1.setText(craft.fullCraftDescSpan());
				tvCraft2.setText(craft.getColumn2());
				// Same highlight rule as the schedule row, yielding a colour resource id for
				// styleViews.
				int normalColor_ = position == clickPosition ? DataUtil.getDefaultBackgroundColor() : R.color.bg_white;

				// styleViews gives only tv1 and tv2 (nonzero weights) the stroked background and
				// larger text; setWeight then makes all six columns visible and applies the
				// weights.
				styleViews(new View[]{tvCraft1, tvCraft2, tvCraft3, tvCraft4, tvCraft5, tvCraft6}, getCraftWeights(), normalColor_, R.color.bg_cash);
				setWeight(new View[]{tvCraft1, tvCraft2, tvCraft3, tvCraft4, tvCraft5, tvCraft6}, getCraftWeights());

				// 渐变着色
				float percent = craft.getQuantityPercent();
				// Must run after styleViews, because it replaces tv2's stroked background with a
				// gradient filled to the craft's quantity percentage.
				setGradientBackground(tvCraft2, craft.currentColor(highlightColor, normalColor), percent);

				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Highlight is set before the menu opens, and the full redraw after it, so
						// the tapped craft stays marked while the menu is shown.
						int craftPosition = mData.indexOf(item);
						setClickPosition(craftPosition);
						showCraftMenu(craft, craftPosition);
						notifyDataSetChanged();
					}
				});

				// Long press expands or collapses the craft's detail rows; returning true consumes
				// the event so the click handler's menu does not also open.
				helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						setClickPosition(mData.indexOf(item));
						toggleExpand(mData.indexOf(craft), craft.isExpanded());
						notifyDataSetChanged();
						return true;
					}
				});

				break;
			// completion detail row
			case 6:
				TextView tvPiece1 = helper.getView(R.id.tv1);
				TextView tvPiece2 = helper.getView(R.id.tv2);
				TextView tvPiece3 = helper.getView(R.id.tv3);
				TextView tvPiece4 = helper.getView(R.id.tv4);
				TextView tvPiece5 = helper.getView(R.id.tv5);
				TextView tvPiece6 = helper.getView(R.id.tv6);
				helper.getView(R.id.vLine);
				final ManagePieceCompleteDetail piece = (ManagePieceCompleteDetail) item;
				tvPiece1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
				tvPiece2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
				tvPiece3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
				tvPiece1.setGravity(Gravity.CENTER);
				tvPiece2.setGravity(Gravity.CENTER);
				tvPiece3.setGravity(Gravity.CENTER);
				tvPiece1.setText(piece.getColumn1());
				tvPiece2.setText(piece.getColumn2());
				tvPiece3.setText(piece.getColumn3());

				// Detail rows use their own pair of colour resources for highlighted and normal
				// state.
				int normalColor__ = position == clickPosition ? R.color.bg_cash : R.color.se_green_orange;

				styleViews(new View[]{tvPiece1, tvPiece2, tvPiece3, tvPiece4, tvPiece5, tvPiece6}, getDetailWeights(), normalColor__, R.color.bg_cash);
				setWeight(new View[]{tvPiece1, tvPiece2, tvPiece3, tvPiece4, tvPiece5, tvPiece6}, getDetailWeights());

				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Position is taken from the current data list so the menu handlers work
						// on the item's real index.
						int a = mData.indexOf(item);
						setClickPosition(a);
						showPieceMenu(piece, a);
						notifyDataSetChanged();
					}
				});

				break;
		}
	}

	/**
	 * weights must have at least as many entries as views. Each view's LayoutParams must be
	 * LinearLayout.LayoutParams or the cast throws; a view with null params is still made visible
	 * but keeps its old weight.
	 */
	public void setWeight(View[] views, int[] weights) {
		for (int i = 0; i < views.length; i++) {
			final View view = views[i];
			final int weight = weights[i];
			view.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
			if (lp != null) {
				lp.weight = weight;
				view.setLayoutParams(lp);
			}
		}
	}

	/**
	 * color and strokeColor are resource ids resolved per call; zero-weight views keep whatever
	 * background and text size they had before.
	 */
	public void styleViews(View[] views, int[] weights, int color, int strokeColor) {
		for (int i = 0; i < views.length; i++) {
			final View view = views[i];
			final int weight = weights[i];
			if (weight != 0) {
				view.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(color), 1, DeviceUtil.dpToPx(0.0F), ContextKeeper.getAppContext().getResources().getColor(strokeColor)));
				if (view instanceof TextView)
					((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
			}
		}
	}

	/**
	 * 设置背景
	 */
	public final void setGradientBackground(TextView tv, int color, float percent) {
		// The same colour at both gradient stops gives a flat fill up to percent, with CC.seBai as
		// the colour of the remainder.
		ColorGradientDrawable drawable = new ColorGradientDrawable(percent, new int[]{color, color}, CC.seBai);
		tv.setBackground(drawable);
	}

	/**
	 * isExpanded must be the entity's current state and pos its index in mData: expanded rows
	 * collapse, others expand through the base adapter.
	 */
	public void toggleExpand(int pos, boolean isExpanded) {
		if (isExpanded) {
			collapseItem(pos);
		} else {
			expand(pos);
		}
	}

	/**
	 * Collapses the whole subtree, not just direct children: every collected descendant is removed
	 * from mData and each nested expandable is marked collapsed, so a later expand starts with
	 * only the direct children shown.
	 */
	public final void collapseItem(int position) {
		MultiItemEntity entity = mData.get(position);
		ArrayList<Object> tempList = new ArrayList<>();
		// The entity itself is not collected when it is expandable, so it stays in the list.
		collectSubItems(entity, tempList);
		// removeAll drops every element equal to a collected one; duplicates in tempList do no
		// harm.
		mData.removeAll(tempList);
		notifyDataSetChanged();
	}

	/**
	 * Example: a schedule with crafts A and B, where A holds details d1 and d2, collects [A, B,
	 * d1, d2, d1, d2]: leaves add themselves again on recursion, and the schedule, A and B are all
	 * set collapsed.
	 */
	public final void collectSubItems(Object entity, ArrayList<Object> tempList) {
		if (entity instanceof IExpandable) {
			IExpandable expandable = (IExpandable) entity;
			List sublist = expandable.getSubItems();
			if (!DataUtil.isListEmpty(sublist)) {
				tempList.addAll(sublist);
			}
			// Set collapsed even when it has no children, so a later toggle on that row expands
			// it.
			expandable.setExpanded(false);
			if (!DataUtil.isListEmpty(sublist)) {
				for (Object subItem : sublist) {
					collectSubItems(subItem, tempList);
				}
			}
		} else {
			// A non-expandable entity passed directly to collapseItem would be collected itself
			// and removed from the list.
			tempList.add(entity);
		}
	}

	/**
	 * Public with no setter here; the host assigns it directly so it can add request parameters in
	 * the schedule click.
	 */
	public OnParamSet paramSetListener;
	/**
	 * Used only to place the quantity dialog's cursor after a delay; when null that step is
	 * skipped.
	 */
	public Handler handler;
	/**
	 * Gets saveToRefreshUi before a navigation and refreshUi after a successful edit or delete;
	 * every call is guarded, so null just disables these notifications.
	 */
	public OnFlowCompleteClick flowCompleteClick;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setFlowCompleteClick(OnFlowCompleteClick flowCompleteClick) {
		this.flowCompleteClick = flowCompleteClick;
	}

	// Bottom menu for a craft row
	public void showCraftMenu(ProductionScheduleCraftModel craft, int position) {
		int count = craft.submitQty;
		BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder()
				.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// saveToRefreshUi runs before navigation so the host knows which task and
						// cut to reload when the opened screen returns; request code 14 identifies
						// that result, and mContext must be an Activity for the cast.
						final String route = StringFogRuntime.b(new byte[]{});
						Logger.logInfo(StringFogRuntime.b(new byte[]{}), route);
						if (flowCompleteClick != null)
							flowCompleteClick.saveToRefreshUi(craft.taskNo, craft.cutNo);
						ARouter.getInstance().build(route)
								.withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
								.withString(StringFogRuntime.b(new byte[]{}), craft.taskNo)
								.withString(StringFogRuntime.b(new byte[]{}), craft.cutNo)
								.withObject(StringFogRuntime.b(new byte[]{}), craft.toManagePieceCompleteBean())
								.navigation((Activity) mContext, 14);
					}
				});
		// only offered while nothing is submitted and the craft is not audited
		if (craft.submitQty == 0 && !craft.audit) {
			// The item label joins a fixed text with the craft name.
			builder.addItem(StringFogRuntime.b(new byte[]{}) + craft.craftName, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new QMUIDialog.MessageDialogBuilder(mContext)
							.setTitle(StringFogRuntime.b(new byte[]{}))
							.setMessage(StringFogRuntime.b(new byte[]{}) + craft.craftName + StringFogRuntime.b(new byte[]{}))
							.setSkinManager(QMUISkinManager.defaultInstance(mContext))
							.addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
								@Override
								public void onClick(QMUIDialog dialog, int index) {
									dialog.dismiss();
								}
							})
							.addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
								@Override
								public void onClick(final QMUIDialog dialog, int index) {
									// The confirmation closes before the request starts; the
									// request shows its own dialog.
									dialog.dismiss();
									// Sends taskNo, cutNo and craftCode; the adapter's data is not
									// changed here, only the host is asked to refresh on success.
									RequestInfo.createWithHeaders()
											.setMethod(StringFogRuntime.b(new byte[]{}))
											.setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext))
											.putBody(StringFogRuntime.b(new byte[]{}), craft.taskNo)
											.putBody(StringFogRuntime.b(new byte[]{}), craft.cutNo)
											.putBody(StringFogRuntime.b(new byte[]{}), craft.craftCode)
											.setType(BsResult.class)
											.setCallback(new ObjectCallback<BsResult>() {
												@Override
												public void onResult(BsResult result) {
													// The server message is shown whether or not the
													// call succeeded.
													showToast(result.msg);
													if (result.success()) {
														if (flowCompleteClick != null)
															flowCompleteClick.refreshUi(craft.taskNo, craft.cutNo);
														notifyDataSetChanged();
													}
												}

												@Override
												public void onError(Throwable error) {
													showToast(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
												}
											})
											.requestWithDialog();
								}
							})
							.create(R.style.QMUI_Dialog)
							.show();
				}
			});
		}
		builder
				.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Unlike the first item, this one requests the craft list first and
						// navigates only when it is non-empty.
						final String route = StringFogRuntime.b(new byte[]{});
						Logger.logInfo(StringFogRuntime.b(new byte[]{}), route);
						RequestInfo.createWithHeaders()
								.setMethod(StringFogRuntime.b(new byte[]{}))
								.putBody(StringFogRuntime.b(new byte[]{}), craft.taskNo)
								.putBody(StringFogRuntime.b(new byte[]{}), craft.cutNo)
								.setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext))
								.setType(new TypeToken<BsResult<ArrayList<CraftListBean>>>() {
								}.getType())
								.setCallback(new ObjectCallback<BsResult<ArrayList<CraftListBean>>>() {
									@Override
									public void onResult(BsResult<ArrayList<CraftListBean>> result) {
										// An empty list shows a fixed toast and does not navigate;
										// a failed result shows the server message.
										if (result.success()) {
											final ArrayList<CraftListBean> crafts = result.val;
											if (!DataUtil.isListEmpty(crafts)) {
												if (flowCompleteClick != null)
													flowCompleteClick.saveToRefreshUi(craft.taskNo, craft.cutNo);
												ARouter.getInstance().build(route)
														.withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
														.withString(StringFogRuntime.b(new byte[]{}), craft.taskNo)
														.withString(StringFogRuntime.b(new byte[]{}), craft.cutNo)
														.withObject(StringFogRuntime.b(new byte[]{}), craft)
														.withObject(StringFogRuntime.b(new byte[]{}), crafts)
														.navigation((Activity) mContext, 15);
											} else
												showToast(StringFogRuntime.b(new byte[]{}));
										} else
											showToast(result.msg);
									}

									@Override
									public void onError(Throwable error) {
										showToast(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
									}
								})
								.requestWithDialogOption(false);
					}
				})
				.addItem(StringFogRuntime.b(new byte[]{}), null).build();
		// The dialog is shown through the support fragment manager, so mContext must be a
		// FragmentActivity.
		BottomMenuDialog dialog = builder.build();
		dialog.setTextColor(CC.black);
		dialog.show(((FragmentActivity) mContext).getSupportFragmentManager());
	}

	/**
	 * Same menu pattern as showCraftMenu: change quantity, delete record, and a final item with no
	 * listener.
	 */
	public void showPieceMenu(ManagePieceCompleteDetail piece, int position) {
		int count = piece.submitQty;
		BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder()
				.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The edit dialog opens prefilled with the record's submitted quantity and
						// accepts digits only.
						final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
						final String countStr = String.valueOf(count);
						// 修改数量
						builder.setTitle(piece.changeQtyTitle(StringFogRuntime.b(new byte[]{})))
								.setSkinManager(QMUISkinManager.defaultInstance(mContext))
								.setPlaceholder(R.string.quantity)
								.setInputType(InputType.TYPE_CLASS_NUMBER)
								.setDefaultText(countStr)
								.addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
									@Override
									public void onClick(QMUIDialog dialog, int index) {
										dialog.dismiss();
									}
								})
								.addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
									@Override
									public void onClick(QMUIDialog dialog, int index) {
										// Empty input shows a toast and returns without closing
										// the edit dialog, so the user can try again.
										final CharSequence text = builder.getEditText().getText();
										if (TextUtils.isEmpty(text)) {
											showToast(StringFogRuntime.b(new byte[]{}));
											return;
										}
										// A second dialog asks for confirmation, quoting the
										// entered quantity.
										new QMUIDialog.MessageDialogBuilder(mContext)
												.setTitle(StringFogRuntime.b(new byte[]{}))
												.setMessage(StringFogRuntime.b(new byte[]{}) + text + StringFogRuntime.b(new byte[]{}))
												.setSkinManager(QMUISkinManager.defaultInstance(mContext))
												.addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
													@Override
													public void onClick(QMUIDialog dialog, int index) {
														dialog.dismiss();
													}
												})
												.addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
													@Override
													public void onClick(final QMUIDialog dialog1, int index1) {
														// dialog is the edit dialog and dialog1 the
														// confirmation: the edit dialog closes at once,
														// while the confirmation stays open until a result
														// arrives.
														dialog.dismiss();
														// Sends the record's id, taskNo, cutNo, craftCode
														// and pcsid with the entered text as the new
														// quantity.
														RequestInfo.createWithHeaders()
																.setMethod(StringFogRuntime.b(new byte[]{}))
																.setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext))
																.setType(new TypeToken<BsResult>() {
																}.getType())
																.putBody(StringFogRuntime.b(new byte[]{}), piece.id)
																.putBody(StringFogRuntime.b(new byte[]{}), piece.taskNo)
																.putBody(StringFogRuntime.b(new byte[]{}), piece.cutNo)
																.putBody(StringFogRuntime.b(new byte[]{}), piece.craftCode)
																.putBody(StringFogRuntime.b(new byte[]{}), piece.pcsid)
																.putBody(StringFogRuntime.b(new byte[]{}), text)
																.setCallback(new ObjectCallback<BsResult>() {
																	@Override
																	public void onResult(BsResult result) {
																		showToast(result.msg);
																		// Success notifies the host and closes both dialogs;
																		// failure closes only the confirmation. An error
																		// leaves the confirmation open.
																		if (result.success()) {
																			if (flowCompleteClick != null)
																				flowCompleteClick.refreshUi(piece.taskNo, piece.cutNo);
																			dialog.dismiss();
																			dialog1.dismiss();
																		} else
																			dialog1.dismiss();
																	}

																	@Override
																	public void onError(Throwable error) {
																		showToast(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
																	}
																})
																.requestWithDialog();
													}
												})
												.create(R.style.QMUI_Dialog)
												.show();
									}
								})
								.create(R.style.QMUI_Dialog)
								.show();
						// After 300 ms, once the dialog is shown, the cursor moves to the end of
						// the prefilled number; with no handler it stays where the EditText puts
						// it.
						if (handler != null) {
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									builder.getEditText().setSelection(countStr.length());
								}
							}, 300);
						}
					}
				});
		// 删除管理件完成记录
		builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion also asks for confirmation, with a message built by the record from a
				// fixed text.
				new QMUIDialog.MessageDialogBuilder(mContext)
						.setTitle(StringFogRuntime.b(new byte[]{}))
						.setMessage(piece.deleteSubmitTitle(StringFogRuntime.b(new byte[]{})))
						.setSkinManager(QMUISkinManager.defaultInstance(mContext))
						.addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
							@Override
							public void onClick(QMUIDialog dialog, int index) {
								dialog.dismiss();
							}
						})
						.addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
							@Override
							public void onClick(final QMUIDialog dialog, int index) {
								dialog.dismiss();
								// Sends id, taskNo, pcsid, cutNo and craftCode; on success only
								// the host refresh is triggered.
								RequestInfo.createWithHeaders()
										.setMethod(StringFogRuntime.b(new byte[]{}))
										.setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext))
										.putBody(StringFogRuntime.b(new byte[]{}), piece.id)
										.putBody(StringFogRuntime.b(new byte[]{}), piece.taskNo)
										.putBody(StringFogRuntime.b(new byte[]{}), piece.pcsid)
										.putBody(StringFogRuntime.b(new byte[]{}), piece.cutNo)
										.putBody(StringFogRuntime.b(new byte[]{}), piece.craftCode)
										.setType(BsResult.class)
										.setCallback(new ObjectCallback<BsResult>() {
											@Override
											public void onResult(BsResult result) {
												showToast(result.msg);
												if (result.success() && flowCompleteClick != null) {
													flowCompleteClick.refreshUi(piece.taskNo, piece.cutNo);
												}
											}

											@Override
											public void onError(Throwable error) {
												showToast(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
											}
										}).requestWithDialog();
							}
						})
						.create(R.style.QMUI_Dialog)
						.show();
			}
		});

		builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
		// The dialog is shown through the support fragment manager, so mContext must be a
		// FragmentActivity.
		BottomMenuDialog dialog = builder.build();
		dialog.setTextColor(CC.black);
		dialog.show(((FragmentActivity) mContext).getSupportFragmentManager());
	}

	/**
	 * Each message is both shown as a short toast and written to the log.
	 */
	public void showToast(String s) {
		CommonToast.showToast(mContext, s, Toast.LENGTH_SHORT);
		Logger.logInfo(StringFogRuntime.b(new byte[]{}), s);
	}

	@Override
	public void reset() {
		// Only clears the value; nothing is redrawn until the caller notifies the adapter.
		clickPosition = -1;
	}

	@Override
	public void setClickPosition(int position) {
		// Does not redraw by itself; the handlers in convert call notifyDataSetChanged right
		// after.
		this.clickPosition = position;
	}

	@Override
	public void initHeaderPart(FrameLayout header) {
		// Inflates the six-column header layout into the given container; a null container is
		// ignored.
		if (header == null)
			return;
		LayoutInflater.from(header.getContext()).inflate(R.layout.item_cash_wrap_simply_new, header);
	}

	@Override
	public void setHeaderPart(Tablizable item, FrameLayout header) {
		// Skips when either argument is null, so headerHolder stays unset until a real header
		// arrives.
		if (header == null || item == null)
			return;
		if (headerHolder == null)
			headerHolder = new BaseViewHolder(header);
		TextView tvHeader1 = headerHolder.getView(R.id.tv1);
		TextView tvHeader2 = headerHolder.getView(R.id.tv2);
		TextView tvHeader3 = headerHolder.getView(R.id.tv3);
		TextView tvHeader4 = headerHolder.getView(R.id.tv4);
		TextView tvHeader5 = headerHolder.getView(R.id.tv5);
		TextView tvHeader6 = headerHolder.getView(R.id.tv6);
		tvHeader1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
		tvHeader1.setGravity(Gravity.CENTER);
		tvHeader1.setText(item.getColumn1());
		tvHeader1.getPaint().setFakeBoldText(true);
		// Header weights give width only to tv1, so the header shows just the first column's text
		// from the item.
		ViewUtil.showWeighted(new View[]{tvHeader1, tvHeader2, tvHeader3, tvHeader4, tvHeader5, tvHeader6}, getHeaderWeights());
		tvHeader1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
		tvHeader2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
		// Replaces the centre gravity set above, so the header text ends up left-aligned and
		// vertically centred.
		tvHeader1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}
}
