/*
 * Renders a four-level list in a RecyclerView adapter built on BaseMultiItemQuickAdapter: summary,
 * employee, order and order-process rows, all sharing one six-column layout and filling only the
 * first two or three columns. convert picks a branch by view type, casts the entity to the
 * matching bean, sets the text, and then styles the columns through applyColumnStyle and setWeight
 * using one of two weight arrays. Tapping any row stores its list index in clickPosition and
 * rebinds every row, so only that row is highlighted. Tapping an order row loads its process rows
 * from the server on first use, fills them into the bean and then expands or collapses it. The
 * header above the list is inflated by initHeaderPart and filled by setHeaderPart.
 */
package com.weltalia.cloth.ui.home.salary.productionordersubmitquery.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.productionordersubmitquery.BillerCraft;
import com.weltalia.cloth.entity.productionordersubmitquery.BillersBean;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryByEmp;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQuerySumByEmp;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.OnParamSet;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.SingleClickControl;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * HeaderIndependent supplies the header hooks, and ItemClickBackgroundEffect supplies reset and
 * setClickPosition for the highlighted row.
 */
public class OrderSubmitQuerytByEmpListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {


    /**
     * Index in mData of the highlighted row, or -1 for none; convert compares it with each
     * holder's layout position to pick the background.
     */
    public int clickPosition = -1;


    @Override
    public void reset() {
        // Only clears the index; rows keep their old background until they are rebound.
        clickPosition = -1;
    }

    /**
     * Callers pass the row's current expanded state, so true collapses and false expands; position
     * is an index into mData, as used by the library's expand and collapse.
     */
    public void toggleExpand(int position, boolean isExpand) {
        if (isExpand) {
            collapse(position);
        } else {
            expand(position);
        }
    }

    @Override
    public void setClickPosition(int position) {
        clickPosition = position;
    }

    public OrderSubmitQuerytByEmpListAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type ids must match each entity's getItemType, because convert casts by type: 0 is
        // SubmitQuerySumByEmp, 1 SubmitQueryByEmp, 2 BillersBean and 3 BillerCraft. All four types
        // use the same layout, so every visual difference comes from convert.
        addItemType(0, R.layout.item_cash_wrap_simply_min23); //汇总
        addItemType(3, R.layout.item_cash_wrap_simply_min23); //制单工序

        addItemType(1, R.layout.item_cash_wrap_simply_min23); //员工
        addItemType(2, R.layout.item_cash_wrap_simply_min23); //制单
    }

    /**
     * This and the following static accessors return the adapter's mData list, mContext or
     * paramSet for the anonymous listeners; calling indexOf on the live list gives a row's current
     * index after expansions have inserted rows.
     */
    public static List getCraftData(OrderSubmitQuerytByEmpListAdapter adapter) {
        return adapter.mData;
    }

    public static List getSumData(OrderSubmitQuerytByEmpListAdapter adapter) {
        return adapter.mData;
    }

    public static List getEmpData(OrderSubmitQuerytByEmpListAdapter adapter) {
        return adapter.mData;
    }

    public static List getBillerData(OrderSubmitQuerytByEmpListAdapter adapter) {
        return adapter.mData;
    }

    public static Context getAdapterContext(OrderSubmitQuerytByEmpListAdapter adapter) {
        return adapter.mContext;
    }

    public static OnParamSet getParamSet(OrderSubmitQuerytByEmpListAdapter adapter) {
        return adapter.paramSet;
    }

    public static List getBillerDataAfterFill(OrderSubmitQuerytByEmpListAdapter adapter) {
        return adapter.mData;
    }

    public static List getBillerDataToggle(OrderSubmitQuerytByEmpListAdapter adapter) {
        return adapter.mData;
    }

    /**
     * Created on the first setHeaderPart call and reused by later calls.
     */
    public BaseViewHolder headerHolder = null;

    @Override
    public void initHeaderPart(FrameLayout flContainer) {
        // A null container makes both header methods no-ops.
        if (flContainer == null) return;

        LayoutInflater.from(flContainer.getContext()).inflate(R.layout.item_cash_wrap_simply_new, flContainer);
    }


    @Override
    public void setHeaderPart(Tablizable info, FrameLayout flContainer) {
        if (flContainer == null) return;

        // The holder wraps the first container it is given and caches that container's views, so
        // later calls must pass the same container that initHeaderPart filled.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(flContainer);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);

        // Header columns are set to 13sp, centered and bold; a null info leaves whatever text was
        // set before.
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        if (info != null) {
            tv1.setText(info.getColumn1() + StringFogRuntime.b(new byte[]{}) + info.getColumn2());
            tv2.setText(info.getColumn3());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // Passes the same weights that the summary, employee and order rows use.
        ViewUtil.showWeighted(
                new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                getColumnWeights()
        );
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    /**
     * Makes every view visible, including zero-weight ones, and writes each weight into the view's
     * LinearLayout params. weights must be at least as long as views, each view's params must be
     * LinearLayout.LayoutParams for the cast to succeed, and views with no params are skipped.
     */
    public void setWeight(View[] views, int[] weights) {
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            int weight = weights[i];
            v.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (lp != null) {
                lp.weight = weight;
                v.setLayoutParams(lp);
            }
        }
    }

    public void bindSingleClick(SingleClickControl singleClickControl) {
    }


    //字体大小
    private float getTextSize() {
        // applyColumnStyle applies this 15sp to every non-zero-weight column, replacing the 13sp
        // that convert set on those columns.
        return 15;
    }

    private int[] getColumnWeights() {
        // tv1 and tv2 split the spare width 4/9 and 5/9; tv3 to tv6 get no share and are skipped
        // by applyColumnStyle.
        return new int[]{4, 5, 0, 0, 0, 0};
    }

    private int[] getEmptyWeights() {
        // Used for process rows: tv1, tv2 and tv3 get 4/7, 1/7 and 2/7 of the spare width.
        return new int[]{4, 1, 2, 0, 0, 0};
    }



    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity entity) {
        // The row's layout position; it is compared with clickPosition to choose the highlight
        // colour.
        final int position = holder.getLayoutPosition();
        int bgColor;
        if (position == clickPosition) {
            // This value is passed on to applyColumnStyle, which resolves it with getColor, so it
            // must be a colour resource id.
            bgColor = DataUtil.getDefaultBackgroundColor();
        } else {
            bgColor = R.color.bg_white;
        }
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        View vLine;
        switch (holder.getItemViewType()) {
            case 0://汇总
                // The cast holds only while type 0 is reserved for SubmitQuerySumByEmp entities.
                SubmitQuerySumByEmp sumByEmp = ((SubmitQuerySumByEmp) entity);

                tv1 = holder.getView(R.id.tv1);
                tv2 = holder.getView(R.id.tv2);
                tv3 = holder.getView(R.id.tv3);
                tv4 = holder.getView(R.id.tv4);
                tv5 = holder.getView(R.id.tv5);
                tv6 = holder.getView(R.id.tv6);
                vLine = holder.getView(R.id.vLine);


                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);
                // tv1 shows the user count and order count, and tv2 shows the total amount.
                tv1.setText(sumByEmp.userCount + StringFogRuntime.b(new byte[]{}) + sumByEmp.billerCount
                        + StringFogRuntime.b(new byte[]{}));
                tv2.setText(String.valueOf(sumByEmp.totalAmount));

                // For example, tv1 and tv2 (weights 4 and 5) end at 15sp, while tv3 (weight 0) is
                // skipped and keeps the 13sp set above.
                applyColumnStyle(
                        new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                        getColumnWeights(),
                        bgColor,
                        R.color.bg_cash
                );
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getColumnWeights());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // indexOf finds the entity in the current list, and -1 clears the
                        // highlight. notifyDataSetChanged rebinds every row, so the previously
                        // highlighted row returns to its normal colour.
                        setClickPosition(getSumData(OrderSubmitQuerytByEmpListAdapter.this).indexOf(entity));
                        notifyDataSetChanged();
                    }
                });
                break;
            case 1://员工
                SubmitQueryByEmp employee = (SubmitQueryByEmp) entity;

                tv1 = holder.getView(R.id.tv1);
                tv2 = holder.getView(R.id.tv2);
                tv3 = holder.getView(R.id.tv3);
                tv4 = holder.getView(R.id.tv4);
                tv5 = holder.getView(R.id.tv5);
                tv6 = holder.getView(R.id.tv6);
                vLine = holder.getView(R.id.vLine);


                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv1.setText(employee.userName + StringFogRuntime.b(new byte[]{}) + employee.billerCount
                        + StringFogRuntime.b(new byte[]{}));
                tv2.setText(String.valueOf(employee.billerAmount));
                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);
                applyColumnStyle(
                        new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                        getColumnWeights(),
                        bgColor,
                        R.color.bg_cash
                );
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getColumnWeights());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(getEmpData(OrderSubmitQuerytByEmpListAdapter.this).indexOf(entity));
                        notifyDataSetChanged();
                    }
                });
                break;
            case 2://制单
                BillersBean billersBean = (BillersBean) entity;

                tv1 = holder.getView(R.id.tv1);
                tv2 = holder.getView(R.id.tv2);
                tv3 = holder.getView(R.id.tv3);
                tv4 = holder.getView(R.id.tv4);
                tv5 = holder.getView(R.id.tv5);
                tv6 = holder.getView(R.id.tv6);
                vLine = holder.getView(R.id.vLine);

                // Order rows use blue_light rather than bg_white when they are not selected; the
                // highlight colour still overrides it.
                int bgColor2 = R.color.blue_light;
                if (position == clickPosition) {
                    bgColor2 = DataUtil.getDefaultBackgroundColor();
                }
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                // tv1 joins the client name, task number and class names; tv2 joins the cut
                // number, style number and amount.
                tv1.setText(billersBean.clientName + StringFogRuntime.b(new byte[]{}) + billersBean.taskNo
                        + StringFogRuntime.b(new byte[]{})
                        + DataUtil.concatWithEmptySeparator(billersBean.bigClassName, billersBean.subClassName)
                );
                tv2.setText(billersBean.cutNo + StringFogRuntime.b(new byte[]{}) + billersBean.styleNo
                        + StringFogRuntime.b(new byte[]{}) + billersBean.amount);
                applyColumnStyle(
                        new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                        getColumnWeights(),
                        bgColor2,
                        R.color.bg_cash
                );
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getColumnWeights());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(getBillerData(OrderSubmitQuerytByEmpListAdapter.this).indexOf(entity));
                        notifyDataSetChanged();
                        // details being null means the process rows have not been loaded yet. Only
                        // in that case is a request sent; a later tap only toggles the row.
                        if (billersBean.details == null) {
                            // The body carries taskNo, userId and cutNo. The lifecycle owner comes
                            // from the adapter's context, so the request is bound to that screen.
                            RequestInfo info = RequestInfo
                                    .createWithHeaders()
                                    .setMethod(StringFogRuntime.b(new byte[]{}))
                                    .putBody(StringFogRuntime.b(new byte[]{}), billersBean.taskNo)
                                    .putBody(StringFogRuntime.b(new byte[]{}), billersBean.userId)
                                    .putBody(StringFogRuntime.b(new byte[]{}), billersBean.cutNo)
                                    .setLifecycleOwner(RequestInfo.asLifecycleOwner(getAdapterContext(OrderSubmitQuerytByEmpListAdapter.this)));
                            // paramSet is an optional hook that can adjust the request before it
                            // is sent.
                            if(getParamSet(OrderSubmitQuerytByEmpListAdapter.this)!=null){
                                getParamSet(OrderSubmitQuerytByEmpListAdapter.this).onParamSet(info);
                            }
                            info.setType(new TypeToken<BsResult<ArrayList<BillerCraft>>>() {
                                    }.getType())
                                    .setCallback(new ObjectCallback<BsResult<ArrayList<BillerCraft>>>() {
                                        @Override
                                        public void onResult(BsResult<ArrayList<BillerCraft>> object) {
                                            // After fillData stores the processes on the bean, the
                                            // index is looked up again, because the list may have
                                            // changed while the request was pending. Passing
                                            // isExpanded() flips the state, so a collapsed order
                                            // expands.
                                            if (object.success()) {
                                                billersBean.fillData(object.val);
                                                toggleExpand(getBillerDataAfterFill(OrderSubmitQuerytByEmpListAdapter.this).indexOf(billersBean),
                                                        billersBean.isExpanded()
                                                );
                                            } else {
                                                // The server's message is shown as a toast and
                                                // logged through showMessage.
                                                showMessage(object.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A null throwable falls back to a fixed
                                            // StringFogRuntime text instead of dereferencing null.
                                            showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                        }
                                    })
                                    .requestWithDialogOption(true);

                        } else {
                            // The details are already loaded, so the row is expanded or collapsed
                            // with no request.
                            toggleExpand(getBillerDataToggle(OrderSubmitQuerytByEmpListAdapter.this).indexOf(billersBean), billersBean.isExpanded());
                        }
                    }
                });

                break;
            case 3://制单工序
                // Process rows only highlight on tap; they have no expand behaviour of their own.
                BillerCraft craftsBean = (BillerCraft) entity;

                tv1 = holder.getView(R.id.tv1);
                tv2 = holder.getView(R.id.tv2);
                tv3 = holder.getView(R.id.tv3);
                tv4 = holder.getView(R.id.tv4);
                tv5 = holder.getView(R.id.tv5);
                tv6 = holder.getView(R.id.tv6);
                vLine = holder.getView(R.id.vLine);


                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);
                tv1.setText(craftsBean.getColumn1());
                tv2.setText(craftsBean.getColumn2());
                tv3.setText(craftsBean.getColumn3());

                // The empty weights give tv3 a share too, so process rows show three styled
                // columns.
                applyColumnStyle(
                        new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                        getEmptyWeights(),
                        bgColor,
                        R.color.bg_cash
                );
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getEmptyWeights());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(getCraftData(OrderSubmitQuerytByEmpListAdapter.this).indexOf(craftsBean));
                        notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    /**
     * @param views      绑定的textView
     * @param weights    设置的权重，为0的列跳过
     * @param bgColor    颜色资源id
     * @param transColor 颜色资源id
     */
    public void applyColumnStyle(View[] views, int[] weights,int bgColor, int transColor) {
        // weights must be at least as long as views, or indexing throws.
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            int weight = weights[i];
            // Zero-weight columns keep their previous background and text size.
            if (0 == weight) {
                continue;
            }
            // bgColor and transColor are resolved through the application context's resources, so
            // both must be colour resource ids.
            v.setBackground(ViewUtil.createStrokedDrawable(
                            ContextKeeper.getAppContext().getResources().getColor(bgColor)
                            , 1
                            , DeviceUtil.dpToPx(0)
                            , ContextKeeper.getAppContext().getResources().getColor(transColor)
                    )
            );

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                // Non-TextView views get only the background.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
            }
        }
    }


    public void showMessage(String msg) {
        // The toast uses the adapter's mContext; the same message is also written to the log.
        CommonToast.showToast(mContext, msg, Toast.LENGTH_SHORT);
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), msg);
    }

    /**
     * A null paramSet means requests go out without caller-added parameters.
     */
    public OnParamSet paramSet;

    public void setParamSet(OnParamSet onParamSet) {
        this.paramSet = onParamSet;
    }

}
