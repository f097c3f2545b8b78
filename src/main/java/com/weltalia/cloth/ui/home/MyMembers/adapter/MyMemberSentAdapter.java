/*
 * Drives a RecyclerView list of employee rows grouped under department rows, with three column
 * layouts picked by mode and a text search. The constructor maps view types 2 and 3 to one shared
 * row layout; convert fills the cells for each type and mode, and setHeaderPart fills a separate
 * header frame that initHeaderPart inflates. An EditText bound through bindSearchEdittext feeds
 * searchWatcher, which swaps the shown list between data and the filteredData that filterData
 * builds. clickPosition marks a tapped employee row, and setMode re-binds the visible rows after
 * the layout changes.
 */
package com.weltalia.cloth.ui.home.MyMembers.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.emp.EmpManage;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.weltalia.cloth.listener.ComparableStringItem;
import com.weltalia.cloth.listener.ListBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.CenteredImageSpan;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import id.zelory.compressor.ImageUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyMemberSentAdapter extends BaseMultiItemQuickAdapter<Tablizable, BaseViewHolder> implements ItemClickBackgroundEffect, HeaderIndependent, ListBinder {

    /**
     * Holds the current search hits. It is passed to setNewData while searching, so the adapter
     * then shows this very list, and filterData clears and refills it in place.
     */
    public final List<Tablizable> filteredData = new ArrayList<>();
    /**
     * True after a delayed filter run has shown filteredData, and false once the query is emptied.
     */
    public boolean searching = false;

    //data
    public List<Tablizable> data;

    //template
    public int mode = 0;


    /**
     * Both view types use the same row layout, so convert must reset any cell one type leaves
     * unused, or a recycled holder keeps the other type's text. The clear icon is held weakly so
     * the adapter does not keep the view alive, and each use checks get() for null.
     */
    public MyMemberSentAdapter(List<Tablizable> data, ImageView imgClearSearchView) {
        super(data);
        addItemType(2, R.layout.item_cash_wrap_simply_min23);
        addItemType(3, R.layout.item_cash_wrap_simply_min23);
        this.data = data;
        this.searchClearView = new WeakReference<>(imgClearSearchView);
    }

    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        if (null == headerLayout) return;
        // Uses the same row layout as the list, so setHeaderPart can find tv1 to tv6 and vLine in
        // the header frame.
        LayoutInflater.from(headerLayout.getContext()).inflate(R.layout.item_cash_wrap_simply_min23, headerLayout);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Passes view type 3, the department rows, to the pinned-section helper as the full-span
        // type.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 3);
    }


    //search watcher
    public final Handler handler = new Handler();
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Trimmed, so a query of only spaces counts as empty and restores the full list.
            final String query = s.toString().trim();
            if (TextUtils.isEmpty(query)) {
                searching = false;
                // Drops filter runs that are still pending, so a run queued before the text was
                // cleared cannot show filtered results afterwards.
                handler.removeCallbacksAndMessages(null);
                setNewData(data);
                if (null != searchClearView && null != searchClearView.get()) {
                    searchClearView.get().setVisibility(View.GONE);
                }
                return;
            }

            // Each non-empty edit posts its own run 200 ms later, and the runs execute in posting
            // order, so the last one applies the newest query.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != searchClearView && null != searchClearView.get()) {
                        MyMemberSentAdapter.this.searchClearView.get().setVisibility(View.VISIBLE);
                    }
                    filteredData.clear();
                    filterData(query);
                    searching = true;
                    setNewData(filteredData);
                }
            }, 200);
        }
    };

    //clear view
    public WeakReference<ImageView> searchClearView;

    public void bindSearchEdittext(final EditText editText) {
        if (null == editText) return;

        // Removing the watcher first means binding the same EditText twice does not attach it
        // twice.
        clearBind(editText);
        editText.addTextChangedListener(searchWatcher);
        if (null == searchClearView || null == searchClearView.get()) {
            return;
        }

        this.searchClearView.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires searchWatcher with an empty query, which restores the
                // full data and cancels pending filter runs.
                editText.setText("");
                filterData("");
                MyMemberSentAdapter.this.searchClearView.get().setVisibility(View.GONE);
            }
        });
    }

    public void clearBind(EditText editText) {
        if (null == editText) return;
        if (null != searchWatcher) {
            editText.removeTextChangedListener(searchWatcher);
        }
    }

    /**
     * Keeps an item if any non-empty comparable string contains the query as typed, or if the
     * string DataUtil.toPinyinInitials derives from it contains the query, compared as is or
     * upper-cased. For example, derived initials "zs" match the query "ZS" through the upper-case
     * test. Items that are not ComparableStringItem are never added.
     */
    public final void filterData(String query) {
        filteredData.clear();
        for (int i = 0; i < data.size(); ++i) {
            Tablizable model = data.get(i);
            if (!(model instanceof ComparableStringItem)) continue;
            for (String title : ((ComparableStringItem) model).getComparableStrings()) {
                if (TextUtils.isEmpty(title)) continue;
                String str = DataUtil.toPinyinInitials(title);
                if ((!TextUtils.isEmpty(title) && title.contains(query)) || str.contains(query) || str.toUpperCase().contains(query.toUpperCase())) {
                    filteredData.add(model);
                    // Stops at the first matching string so an item is added only once.
                    break;
                }
            }
        }
    }


    @Override
    public void bindList(List data) {
        // Replaces the full list used for filtering as well as the list on screen.
        this.data = data;
        setNewData(data);
    }

    //mode
    public void setMode(int mode) {
        // Notifying rebinds every visible row with the new column layout; the header frame is not
        // refreshed here and needs its own setHeaderPart call.
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Tablizable item) {
        //color
        int normalColor = R.color.se_bai;
        // Type 3 rows keep a gray background; type 2 rows choose their own colour further down.
        int headerType = helper.getItemViewType();
        if (headerType == 3) {
            normalColor = R.color.se_graylight;
        }

        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);
        helper.getView(R.id.vLine);

        if (headerType == 2) {
            if (item instanceof EmployeesBean) {
                EmployeesBean employeesBean = (EmployeesBean) item;

                String text1 = employeesBean.getMyMemberSentColumn1();
                // The tapped row, tracked in clickPosition, gets the highlight colour and every
                // other employee row gets the plain one.
                normalColor = helper.getLayoutPosition() == clickPosition ? DataUtil.getDefaultBackgroundColor() : R.color.se_bai;
                if(mode == 0){
                    if(employeesBean.isManager()){
                        //add manager icon
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.m);
                        CenteredImageSpan span;
                        SpannableString spannableString;

                        // The icon is scaled to an 18 by 18 dp square so it lines up with the
                        // 16-sized row text.
                        bitmap = ImageUtil.scaleBitmap(bitmap, DeviceUtil.dpToPx(18.0F), DeviceUtil.dpToPx(18.0F));
                        span = new CenteredImageSpan(mContext, bitmap);

                        spannableString = new SpannableString(StringFogRuntime.decode(new byte[]{}) + text1);
                        // The image span covers characters 0 to 3 of the combined string, so the
                        // icon draws in place of those characters ahead of text1.
                        spannableString.setSpan(span,0,3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv1.setText(spannableString);
                    }else{
                        tv1.setText(text1);
                    }

                    //login status icon
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), employeesBean.canLogin == 1?R.drawable.ls_ok:R.drawable.ls_notok);
                    CenteredImageSpan span;
                    SpannableString spannableString;

                    bitmap = ImageUtil.scaleBitmap(bitmap, DeviceUtil.dpToPx(18.0F), DeviceUtil.dpToPx(18.0F));
                    span = new CenteredImageSpan(mContext, bitmap);

                    spannableString = new SpannableString(StringFogRuntime.decode(new byte[]{})+employeesBean.getMyMemberSentColumn2());
                    spannableString.setSpan(span,0,3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv2.setText(spannableString);
                    tv3.setText(employeesBean.getMyMemberSentColumn3());

                    //apply
                    ViewUtil.applyWeightedStyleBold(
                            new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                            new int[]{1, 1, 1, 0, 0, 0},
                            normalColor,
                            R.color.bg_cash,
                            16,
                            false);
                }else if(mode == 1){
                    tv1.setText(text1);
                    tv2.setText(employeesBean.login);
                    // The text shown in the fourth cell depends on isSettle; tv3 is not written in
                    // this mode and gets weight 0 below.
                    tv4.setText(employeesBean.isSettle ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}));
                    //apply
                    ViewUtil.applyWeightedStyleBold(
                            new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                            new int[]{1, 1, 0, 1, 0, 0},
                            normalColor,
                            R.color.bg_cash,
                            16,
                            false);
                }else if(mode == 2){
                    tv1.setText(text1);
                    tv2.setText(employeesBean.login);
                    tv3.setText(employeesBean.registerTime);
                    //apply
                    ViewUtil.applyWeightedStyleBold(
                            new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                            new int[]{1, 1, 1, 0, 0, 0},
                            normalColor,
                            R.color.bg_cash,
                            16,
                            false);
                }

            }
        } else if (headerType == 3) {
            if (item instanceof EmpManage) {
                EmpManage empManage = (EmpManage) item;
                // Only the department name is shown; tv2 to tv5 are emptied because the holder may
                // have last shown an employee row.
                tv1.setText(empManage.deptName);
                tv2.setText("");
                tv3.setText("");
                tv4.setText("");
                tv5.setText("");
                //apply
                if(mode == 0){
                    // Each mode uses the same weights as the matching employee row, so department
                    // and employee cells keep the same widths.
                    ViewUtil.applyWeightedStyleBold(
                            new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                            new int[]{1, 1, 1, 0, 0, 0},
                            normalColor,
                            R.color.bg_cash,
                            16,
                            false);
                }else if(mode == 1){
                    ViewUtil.applyWeightedStyleBold(
                            new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                            new int[]{1, 1, 0, 1, 0, 0},
                            normalColor,
                            R.color.bg_cash,
                            16,
                            false);
                }else if(mode ==2){
                    ViewUtil.applyWeightedStyleBold(
                            new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                            new int[]{1, 1, 1, 0, 0, 0},
                            normalColor,
                            R.color.bg_cash,
                            16,
                            false);
                }
            }
        }
    }

    /**
     * -1 means no row is marked; it is compared with the holder's layout position in convert.
     */
    public int clickPosition = -1;

    @Override
    public void reset() {
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int position) {
        clickPosition = position;
    }

    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(Tablizable item, FrameLayout frameLayout) {
        if (null == frameLayout) return;
        // The holder is made once and reused, so later calls look views up in the first frame
        // passed in.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(frameLayout);
        }

        //tv
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        headerHolder.getView(R.id.vLine);
        if(mode == 0){
            tv1.setText(item.getColumn1());
            tv2.setText(item.getColumn2());
            tv3.setText(StringFogRuntime.decode(new byte[]{}));

            // Only mode 0 sets text colours here and passes true as the last styling argument; the
            // other modes leave both as they were.
            tv1.setTextColor(CC.seBai);
            tv2.setTextColor(CC.seBai);
            tv3.setTextColor(CC.seBai);
            tv4.setTextColor(CC.seBai);
            // Header cells use a blue background and the same weights as the mode 0 rows.
            ViewUtil.applyWeightedStyleBold(
                    new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                    new int[]{1, 1, 1, 0, 0, 0},
                    R.color.se_blue,
                    R.color.bg_cash,
                    16,
                    true);
        }else if(mode == 1){
            tv1.setText(item.getColumn1());
            tv2.setText(item.getColumn2());
            tv4.setText(StringFogRuntime.decode(new byte[]{}));
            //apply
            ViewUtil.applyWeightedStyleBold(
                    new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                    new int[]{1, 1, 0, 1, 0, 0},
                    R.color.se_blue,
                    R.color.bg_cash,
                    16,
                    false);
        }else if(mode == 2){
            tv1.setText(item.getColumn1());
            tv2.setText(item.getColumn2());
            tv3.setText(item.getColumn3());
            //apply
            ViewUtil.applyWeightedStyleBold(
                    new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                    new int[]{1, 1, 1, 0, 0, 0},
                    R.color.se_blue,
                    R.color.bg_cash,
                    16,
                    false);
        }
    }
}
