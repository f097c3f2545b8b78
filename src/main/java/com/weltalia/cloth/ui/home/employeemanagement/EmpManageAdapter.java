/*
 * Shows an employee list where department rows (view type 3) group employee rows (view type 2),
 * all drawn in one six-column layout. displayMode picks which columns are filled and weighted.
 * Mode 0 shows the name with a manager icon, the login with a can-login icon, and a third column.
 * Mode 1 puts a settlement label in tv4 in place of tv3. Mode 2 shows the registration time. A
 * header kept outside the list is built when initHeaderPart inflates the layout into a
 * FrameLayout, then setHeaderPart fills it; setHeaderPart must come after initHeaderPart and be
 * called again after a mode change. clickPosition marks one row for a highlight background.
 */
package com.weltalia.cloth.ui.home.employeemanagement;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.CenteredImageSpan;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import id.zelory.compressor.ImageUtil;

import java.util.List;

public class EmpManageAdapter extends BaseMultiItemQuickAdapter<Tablizable, BaseViewHolder> implements ItemClickBackgroundEffect, HeaderIndependent {
    /**
     * Holds the external header container. It is created on the first setHeaderPart call and kept
     * for all later calls.
     */
    public BaseViewHolder headerHolder;
    /**
     * Expected to be 0, 1 or 2. Any other value skips the column binding in both convert and
     * setHeaderPart.
     */
    public int displayMode = 0;
    /**
     * Layout position of the highlighted row, or -1 when no row is highlighted. convert compares
     * it with getLayoutPosition.
     */
    public int clickPosition = -1;


    public EmpManageAdapter(List<Tablizable> data) {
        super(data);
        addItemType(2, R.layout.item_cash_wrap_simply_min23);

        addItemType(3, R.layout.item_cash_wrap_simply_min23);
    }

    @Override
    public void initHeaderPart(FrameLayout cParent) {
        if (cParent == null) {
            return;
        }

        // Inflating with cParent as root attaches the row views to it. setHeaderPart later finds
        // these views by id through headerHolder, so calling it before this step finds nothing.
        LayoutInflater inflater = LayoutInflater.from(cParent.getContext());
        inflater.inflate(R.layout.item_cash_wrap_simply_min23, cParent);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Tablizable item) {
        int viewType = helper.getItemViewType();
        int rowColor;
        // rowColor is read only by department rows, which always have type 3, so they always get
        // se_graylight.
        if (viewType == 3) {
            rowColor = R.color.se_graylight;
        } else {
            rowColor = R.color.se_bai;
        }

        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);
        View vLine = helper.getView(R.id.vLine);

        switch (viewType) {
            case 2:
                if (item instanceof EmployeesBean) {
                    EmployeesBean emp = (EmployeesBean) item;
                    String itemId;
                    // When xh is 0 only the name is used; otherwise the number is put in front of
                    // the name with a separator.
                    if (emp.xh == 0) {
                        itemId = emp.name;
                    } else {
                        itemId = emp.xh + StringFogRuntime.b(new byte[]{}) + emp.name;
                    }

                    int defaultBgColor;
                    // The row whose layout position equals clickPosition gets the highlight color.
                    // With -1, no row matches.
                    if (helper.getLayoutPosition() == clickPosition) {
                        defaultBgColor = DataUtil.getDefaultBackgroundColor();
                    } else {
                        defaultBgColor = R.color.se_bai;
                    }

                    if (displayMode == 0) {
                        if (emp.isManager()) {
                            // The icon is decoded and scaled to an 18 dp square on every bind,
                            // then wrapped in a centered image span.
                            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.m);
                            bitmap = ImageUtil.scaleBitmap(bitmap, DeviceUtil.dpToPx(18.0F), DeviceUtil.dpToPx(18.0F));

                            CenteredImageSpan imgSpan = new CenteredImageSpan(mContext, bitmap);
                            SpannableString spanString = new SpannableString(StringFogRuntime.b(new byte[]{}) + itemId);
                            // The span covers characters 0 to 3, so the image stands in for the
                            // first three characters of the text. setSpan throws if the text is
                            // shorter than three characters.
                            spanString.setSpan(imgSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv1.setText(spanString);
                        } else {
                            tv1.setText(itemId);
                        }

                        // A canLogin of exactly 1 picks ls_ok; any other value, including 0, picks
                        // ls_notok.
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), emp.canLogin == 1 ? R.drawable.ls_ok : R.drawable.ls_notok);
                        bitmap = ImageUtil.scaleBitmap(bitmap, DeviceUtil.dpToPx(18.0F), DeviceUtil.dpToPx(18.0F));
                        CenteredImageSpan imgSpan = new CenteredImageSpan(mContext, bitmap);
                        SpannableString spanString = new SpannableString(StringFogRuntime.b(new byte[]{}) + emp.login);
                        spanString.setSpan(imgSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv2.setText(spanString);

                        tv3.setText(emp.getColumn3());
                        // Weights 1,1,1 size only the first three columns. Mode 1 below uses
                        // 1,1,0,1, so tv4 takes tv3's place.
                        ViewUtil.applyWeightedStyleBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 1, 1, 0, 0, 0}, defaultBgColor, R.color.bg_cash, 16, false);
                    } else if (displayMode == 1) {
                        tv1.setText(itemId);
                        tv2.setText(emp.login);
                        // tv4 shows one of two fixed labels, chosen by isSettle.
                        tv4.setText(emp.isSettle ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
                        ViewUtil.applyWeightedStyleBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 1, 0, 1, 0, 0}, defaultBgColor, R.color.bg_cash, 16, false);
                    } else if (displayMode == 2) {
                        tv1.setText(itemId);
                        tv2.setText(emp.login);
                        tv3.setText(emp.registerTime);
                        ViewUtil.applyWeightedStyleBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 1, 1, 0, 0, 0}, defaultBgColor, R.color.bg_cash, 16, false);
                    }
                }
                break;

            case 3:
                if (item instanceof EmpManage) {
                    // Department rows show only deptName, and columns two to five are blanked on
                    // each bind.
                    tv1.setText(((EmpManage) item).deptName);
                    tv2.setText("");
                    tv3.setText("");
                    tv4.setText("");
                    tv5.setText("");

                    // Each mode reuses the weights of the employee rows for that mode, so
                    // department and employee columns line up.
                    if (displayMode == 0) {
                        ViewUtil.applyWeightedStyleBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 1, 1, 0, 0, 0}, rowColor, R.color.bg_cash, 16, false);
                    } else if (displayMode == 1) {
                        ViewUtil.applyWeightedStyleBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 1, 0, 1, 0, 0}, rowColor, R.color.bg_cash, 16, false);
                    } else if (displayMode == 2) {
                        ViewUtil.applyWeightedStyleBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 1, 1, 0, 0, 0}, rowColor, R.color.bg_cash, 16, false);
                    }
                }
                break;
        }
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        // Rebinds every list row with the new column scheme. The external header is not part of
        // the adapter data, so setHeaderPart has to be called again to match.
        notifyDataSetChanged();
    }


    /**
     * Handle footer/header spanning
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 3);
    }

    @Override
    public void reset() {
        // Only clears the stored value. Rows change when they are next bound, because no notify
        // call is made here.
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int position) {
        // Like reset, this only stores the position, so the caller must refresh the rows for the
        // highlight to appear.
        this.clickPosition = position;
    }

    @Override
    public void setHeaderPart(Tablizable header, FrameLayout cParent) {
        if (cParent == null) {
            return;
        }

        // The holder stays tied to the first cParent passed in. Later calls reuse it even if a
        // different container is given.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(cParent);
        }

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        View vLine = headerHolder.getView(R.id.vLine);

        if (displayMode == 0) {
            tv1.setText(header.getColumn1());
            tv2.setText(header.getColumn2());
            // The label in tv3 depends on ConfigMaster's switch state.
            tv3.setText(ConfigMaster.getInstance().isSwitchOff() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));

            // Only mode 0 sets the header text color, and only mode 0 passes true for bold.
            int sbaiColor = CC.seBai;
            tv1.setTextColor(sbaiColor);
            tv2.setTextColor(sbaiColor);
            tv3.setTextColor(sbaiColor);
            tv4.setTextColor(sbaiColor);
            ViewUtil.applyWeightedStyleBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 1, 1, 0, 0, 0}, R.color.se_blue, R.color.bg_cash, 16, true);
        } else if (displayMode == 1) {
            tv1.setText(header.getColumn1());
            tv2.setText(header.getColumn2());
            // Mode 1 puts a fixed label in tv4, matching the settlement column of the employee
            // rows.
            tv4.setText(StringFogRuntime.b(new byte[]{}));
            ViewUtil.applyWeightedStyleBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 1, 0, 1, 0, 0}, R.color.se_blue, R.color.bg_cash, 16, false);
        } else if (displayMode == 2) {
            tv1.setText(header.getColumn1());
            tv2.setText(header.getColumn2());
            tv3.setText(header.getColumn3());
            ViewUtil.applyWeightedStyleBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 1, 1, 0, 0, 0}, R.color.se_blue, R.color.bg_cash, 16, false);
        }
    }
}
