/*
 * Compound FrameLayout that, on construction, inflates its own layout into itself, calls the
 * initAttrs hook, then binds each child it needs to a public field so callers can set text and
 * read inputs. Those fields are null until inflation finishes, so the order of steps inside init
 * matters. Three private builders append labelled rows to the llDesc container, holding an
 * EditText, a NiceSpinnerExt or a read-only TextView, and return small holder objects with the
 * row, its label and its value view. All rows share one shape, sized from itemHeightDp.
 */
package com.quatatia.get;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.weltalia.cloth.util.DeviceUtil;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;

import org.angmarch.views.Stringext.NiceSpinnerExt;

/**
 * 分布比例
 */
public class RatioInputViewNew extends FrameLayout {

    public CardView cv;
    public LinearLayout rl;
    public LinearLayout llList;
    public LinearLayout llSpeed;
    public LinearLayout llTime;
    public LinearLayout llOther;
    public LinearLayout llTitle;
    public TextView tvTitle;
    public TextView tvRatio;
    public View vLineMiddle;
    public LinearLayout llDesc;
    public TextView tvSpeed;
    public EditText etSpeed;
    public TextView tvOthers;
    public EditText etOthers;
    public TextView tvTime;
    public EditText etTime;
    public View vLineBottom;
    public LinearLayout llBtns;
    public LinearLayout llCancel;
    public Button btnCancel;
    public LinearLayout llSure;
    public LinearLayout llSure2;
    public LinearLayout llState;
    public TextView tvState;
    public UnClickCheckBox cbState;
    public Button btnSure;
    public TextView btnSure1;
    public TextView btnSure2;
    public boolean showSpeed = true;

    public boolean spinnerMode = false;

    /**
     * Row height in dp, converted with DeviceUtil.dpToPx each time a row is built, so changing it
     * affects only rows built afterwards.
     */
    public int itemHeightDp = 48;

    /**
     * Constructor used when the view is inflated from XML; it forwards a default style of 0 to
     * init. There is no constructor that takes only a Context.
     */
    public RatioInputViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Passes the style attribute through to init along with attrs.
     */
    public RatioInputViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Handles returned by getInputSection so callers can set the label text and read the EditText;
     * layout is the row already added to llDesc.
     */
    public static class InputSection {
        public TextView label;
        public EditText input;
        public LinearLayout layout;
    }
    
    // 默认输入（描述、速度、用量等）
    @NonNull
    private InputSection getInputSection() {
        // EditText section
        InputSection inputSection = new InputSection();
        // Builds one horizontal row, with the label on the left and the EditText filling the rest,
        // and appends it to llDesc; llDesc must already be bound by initViews or the final addView
        // fails.
        LinearLayout llSectionPart = new LinearLayout(getContext());
        LinearLayout.LayoutParams llSectionPartLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llSectionPart.setOrientation(LinearLayout.HORIZONTAL);
        // {tipview, inputview}
        TextView tvSectionPart = new TextView(getContext());
        // The label is itemHeightDp tall and at least 120dp wide, so labels in every row line up
        // even when their text is short.
        LinearLayout.LayoutParams tvSectionPartLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtil.dpToPx(itemHeightDp));
        tvSectionPart.setGravity(Gravity.CENTER);
        tvSectionPart.setMinWidth(DeviceUtil.dpToPx(120.0F));
        tvSectionPartLabelParams.gravity = Gravity.CENTER_VERTICAL;
        EditText etSectionPart = new EditText(getContext());
        // MATCH_PARENT width with weight 1 makes the input take whatever width remains after the
        // label in the horizontal row.
        LinearLayout.LayoutParams etSectionPartInputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(itemHeightDp));
        int margin = DeviceUtil.dpToPx(2.0F);
        // With the default 48dp height, these 2dp top and bottom margins make the wrapping row
        // 52dp tall.
        etSectionPartInputParams.setMargins(0, margin, 0, margin);
        etSectionPartInputParams.weight = 1;
        etSectionPartInputParams.gravity = Gravity.CENTER_VERTICAL;
        llSectionPart.addView(tvSectionPart, tvSectionPartLabelParams);
        llSectionPart.addView(etSectionPart, etSectionPartInputParams);
        inputSection.label = tvSectionPart;
        inputSection.input = etSectionPart;
        inputSection.layout = llSectionPart;
        llDesc.addView(llSectionPart, llSectionPartLayoutParams);
        return inputSection;
    }

    // 单选输入
    public static class SpinnerSection {
        public TextView label;
        public NiceSpinnerExt spinner;
        public LinearLayout layout;
    }

    // 下拉选择输入
    private SpinnerSection getSelectSection() {
        // Spinner section (with inner params save to {@SpinnerSection}
        SpinnerSection inputSection = new SpinnerSection();
        // Same row shape and sizing as getInputSection, with a NiceSpinnerExt in the value slot;
        // rows stack in llDesc in the order the builders are called.
        LinearLayout llSectionPart = new LinearLayout(getContext());
        LinearLayout.LayoutParams llSectionPartLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llSectionPart.setOrientation(LinearLayout.HORIZONTAL);
        // {tipview, inputview}
        TextView tvSectionPart = new TextView(getContext());
        LinearLayout.LayoutParams tvSectionPartLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtil.dpToPx(itemHeightDp));
        tvSectionPart.setGravity(Gravity.CENTER);
        tvSectionPart.setMinWidth(DeviceUtil.dpToPx(120.0F));
        tvSectionPartLabelParams.gravity = Gravity.CENTER_VERTICAL;
        NiceSpinnerExt etSectionPart = new NiceSpinnerExt(getContext());
        LinearLayout.LayoutParams etSectionPartInputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(itemHeightDp));
        int margin = DeviceUtil.dpToPx(2.0F);
        etSectionPartInputParams.setMargins(0, margin, 0, margin);
        etSectionPartInputParams.weight = 1;
        etSectionPartInputParams.gravity = Gravity.CENTER_VERTICAL;
        llSectionPart.addView(tvSectionPart, tvSectionPartLabelParams);
        llSectionPart.addView(etSectionPart, etSectionPartInputParams);
        // save params
        inputSection.label = tvSectionPart;
        inputSection.spinner = etSectionPart;
        inputSection.layout = llSectionPart;
        llDesc.addView(llSectionPart, llSectionPartLayoutParams);
        return inputSection;
    }

    // 展示
    public static class SpinnerSectionCommon {
        public TextView label;
        public TextView valueView;
        public LinearLayout layout;
    }

    // 展示项
    private SpinnerSectionCommon getSelectSectionCmmon() {
        // Display section (with inner params save to {@SpinnerSectionCommon}
        SpinnerSectionCommon inputSection = new SpinnerSectionCommon();
        // Same row shape again, but the value view is a TextView, so the row shows a value without
        // accepting input.
        LinearLayout llSectionPart = new LinearLayout(getContext());
        LinearLayout.LayoutParams llSectionPartLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llSectionPart.setOrientation(LinearLayout.HORIZONTAL);
        // {tipview, valueview}
        TextView tvSectionPart = new TextView(getContext());
        LinearLayout.LayoutParams tvSectionPartLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtil.dpToPx(itemHeightDp));
        tvSectionPart.setGravity(Gravity.CENTER);
        tvSectionPart.setMinWidth(DeviceUtil.dpToPx(120.0F));
        tvSectionPartLabelParams.gravity = Gravity.CENTER_VERTICAL;
        TextView etSectionPart = new TextView(getContext());
        LinearLayout.LayoutParams etSectionPartInputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(itemHeightDp));
        int margin = DeviceUtil.dpToPx(2.0F);
        etSectionPartInputParams.setMargins(0, margin, 0, margin);
        etSectionPartInputParams.weight = 1;
        etSectionPartInputParams.gravity = Gravity.CENTER_VERTICAL;
        llSectionPart.addView(tvSectionPart, tvSectionPartLabelParams);
        llSectionPart.addView(etSectionPart, etSectionPartInputParams);
        // save params
        inputSection.label = tvSectionPart;
        inputSection.valueView = etSectionPart;
        inputSection.layout = llSectionPart;
        llDesc.addView(llSectionPart, llSectionPartLayoutParams);
        return inputSection;
    }

    // 设置属性
    public void initAttrs(AttributeSet attrs) {

    }

    /**
     * 初始化控件
     */
    public void initViews() {
        // Each lookup searches the layout inflated by init, so this must run after inflation; an
        // id absent from that layout leaves its field null.
        cv = findViewById(R.id.cv);
        rl = findViewById(R.id.rl);
        llList = findViewById(R.id.llList);
        llSpeed = findViewById(R.id.llSpeed);
        llTime = findViewById(R.id.llTime);
        llOther = findViewById(R.id.llOther);
        llTitle = findViewById(R.id.llTitle);
        tvTitle = findViewById(R.id.tvTitle);
        tvRatio = findViewById(R.id.tvRatio);
        vLineMiddle = findViewById(R.id.vLineMiddle);
        llDesc = findViewById(R.id.llDesc);
        tvSpeed = findViewById(R.id.tvSpeed);
        etSpeed = findViewById(R.id.etSpeed);
        tvOthers = findViewById(R.id.tvOthers);
        etOthers = findViewById(R.id.etOthers);
        tvTime = findViewById(R.id.tvTime);
        etTime = findViewById(R.id.etTime);
        vLineBottom = findViewById(R.id.vLineBottom);
        llBtns = findViewById(R.id.llBtns);
        llCancel = findViewById(R.id.llCancel);
        btnCancel = findViewById(R.id.btnCancel);
        llSure = findViewById(R.id.llSure);
        llSure2 = findViewById(R.id.llSure2);
        llState = findViewById(R.id.llState);
        tvState = findViewById(R.id.tvState);
        // The view with id cbState is assigned to an UnClickCheckBox field, so the layout must
        // declare that type there.
        cbState = findViewById(R.id.cbState);
        btnSure = findViewById(R.id.btnSure);
        btnSure1 = findViewById(R.id.btnSure1);
        btnSure2 = findViewById(R.id.btnSure2);
    }

    /**
     * 初始化
     */
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with this as the root attaches the layout's views as children of this
        // FrameLayout, which initViews then searches.
        LayoutInflater.from(context).inflate(R.layout.dialog_ratioinput_new, this);
        // initAttrs is an empty hook called from the constructor; an override runs before the
        // subclass's own field initializers.
        initAttrs(attrs);
        initViews();
    }
}
