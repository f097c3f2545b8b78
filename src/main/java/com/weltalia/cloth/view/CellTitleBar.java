/*
 * Builds a reusable title bar by inflating a layout into this FrameLayout and keeping handles to
 * its back icon, left, title and right texts, three right icons and a login-info text.
 * Construction runs init, which inflates the layout, applies the XML attributes and then wires the
 * left text and back icon to finish the host Activity. Callers then adjust the bar through chained
 * setters that each return this. showLoginInfo fills the login-info text once the shared
 * ConfigMaster has loaded.
 */
package com.weltalia.cloth.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DeviceUtil;
import com.nzkapp.cloth.R;

public class CellTitleBar extends FrameLayout implements View.OnClickListener {

	public FrameLayout flRoot;
	public ImageView ivBack;
	public TextView tvLeft;
	public TextView tvTitle;
	public TextView tvRight2;
	public TextView tvRight;
	public ImageView ivRight;
	public ImageView ivRight1;
	public ImageView ivRight2;

	/**
	 * Login-info text. It stays private and is changed only by showLoginInfo.
	 */
	private TextView tvSum;

	public CellTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public CellTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * maxTitleWidth is in dp and is converted to pixels before it is applied.
	 */
	public CellTitleBar adjustTitleMaxWidth(int maxTitleWidth){
		tvTitle.getLayoutParams();
		tvTitle.setMaxWidth(DeviceUtil.dpToPx(maxTitleWidth));
		
		return this;
	}
	
	/**
	 * Attribute values are read by index from the CellTitleBar styleable. Each view is made
	 * visible only when its value is present, so absent attributes leave the layout's default
	 * visibility. The views must already be looked up, which init does first.
	 */
	public void applyAttributes(AttributeSet attrs) {
		if(attrs == null){
			return;
		}
		// The TypedArray is recycled before use of the values, so every value is copied into a
		// local first.
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.CellTitleBar);
		Drawable lefticon = ta.getDrawable(0);
		Drawable righticon = ta.getDrawable(1);

		String righttext = ta.getString(4);
		String centertext = ta.getString(2);
		ta.recycle();

		if (lefticon != null) {
			ivBack.setImageDrawable(lefticon);
			ivBack.setVisibility(View.VISIBLE);
		}

		if (righticon != null) {
			ivRight.setBackgroundDrawable(righticon);
			ivRight.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(righttext)) {
			tvRight.setText(righttext);
			tvRight.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(centertext)) {
			tvTitle.setText(centertext);
			tvTitle.setVisibility(View.VISIBLE);
		}
	}

	@Deprecated
	public CellTitleBar clearBackgroubd() {
		flRoot.setBackgroundDrawable(null);
		tvTitle.setTextColor(CC.black);
		tvRight.setTextColor(CC.getColorById(R.color.se_blue));
		return this;
	}

	/**
	 * Removes only the left text's listener; the back icon still finishes the Activity.
	 */
	public CellTitleBar clearLeftTextAction() {
		tvLeft.setOnClickListener(null);
		return this;
	}

	/**
	 * init calls this from the constructor, so an override must return a layout that contains
	 * every id looked up there, or the later setters throw NullPointerException.
	 */
	public int getCtbLayout(){
		return R.layout.cell_title_framelize;
	}
	
	public void init(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null root, the XML root's layout attributes are not applied; addView gives the
		// view this FrameLayout's default layout params instead.
		View view = inflater.inflate(getCtbLayout(), null);
		ivBack = (ImageView) view.findViewById(R.id.iv_back);
		tvLeft = (TextView) view.findViewById(R.id.tvLeft);
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvRight2 = (TextView) view.findViewById(R.id.tvRight2);
		tvRight = (TextView) view.findViewById(R.id.tvRight);
		ivRight = (ImageView) view.findViewById(R.id.ivRight);
		ivRight1 = (ImageView) view.findViewById(R.id.ivRight1);
		ivRight2 = (ImageView) view.findViewById(R.id.ivRight2);
		tvSum = (TextView) view.findViewById(R.id.tvLoginInfo);
		flRoot = (FrameLayout) view.findViewById(R.id.flRoot);
		addView(view);

		// Runs after the views are found, because it writes straight into them.
		applyAttributes(attrs);

		// Set after the attributes, so tapping the left text or back icon finishes the Activity by
		// default until leftAction replaces it.
		tvLeft.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		
		// 5 dp of vertical padding on the text buttons; tvRight also gets it on its right edge so
		// its text keeps clear of the bar's edge.
		int buttonPadding = DeviceUtil.dpToPx(5.0F);
		tvLeft.setPadding(0, buttonPadding, 0, buttonPadding);
		tvRight2.setPadding(0, buttonPadding, 0, buttonPadding);
		tvRight.setPadding(0, buttonPadding, buttonPadding, buttonPadding);
		tvTitle.setPadding(0, buttonPadding, 0, buttonPadding);

	}

	public CellTitleBar ivBackPaddingAdjust(){
		ivBack.setPadding(0, DeviceUtil.dpToPx(8.0F), 0, DeviceUtil.dpToPx(8.0F));
		
		// The cast requires ivBack's parent in the layout to be a LinearLayout, otherwise it
		// throws ClassCastException.
		LinearLayout.LayoutParams ivBackLP = (LinearLayout.LayoutParams)ivBack.getLayoutParams();
		ivBackLP.width = DeviceUtil.dpToPx(40.0F);
		ivBackLP.height = DeviceUtil.dpToPx(40.0F);
		
		tvLeft.setPadding(0, 0, 0, 0);
		
		return this;
	}
	
	/**
	 * Replaces the default finish handler on both the left text and the back icon.
	 */
	public CellTitleBar leftAction(OnClickListener listener) {
		tvLeft.setOnClickListener(listener);
		ivBack.setOnClickListener(listener);
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.tvLeft:
			((Activity) (getContext())).finish();
			break;

		default:
			break;
		}

	}

	public CellTitleBar setCenterText(String text) {
		tvTitle.setText(text);
		return this;
	}

	public CellTitleBar setCenterTextVisible(boolean show) {
		tvTitle.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public CellTitleBar setLeftIcon(int resId) {
		ivBack.setImageResource(resId);
		return this;
	}
	
	/**
	 * GONE frees the icon's space, while setLeftIconVisible(false) uses INVISIBLE and keeps it.
	 */
	public CellTitleBar setLeftIconRealVisible(boolean show) {
		ivBack.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}
	
	public CellTitleBar setLeftIconVisible(boolean show) {
		ivBack.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		return this;
	}

	public CellTitleBar setLeftIconVisible(int visible) {
		ivBack.setVisibility(visible);
		return this;
	}

	public CellTitleBar setLeftText(String text) {
		tvLeft.setText(text);
		return this;
	}
	
	/**
	 * marginDp is converted to pixels. The LayoutParams cast needs a LinearLayout parent.
	 */
	public CellTitleBar setLeftTextMarginLeft(int marginDp) {
		LinearLayout.LayoutParams tvLeftLP = (LinearLayout.LayoutParams)tvLeft.getLayoutParams();
		tvLeftLP.leftMargin = DeviceUtil.dpToPx(marginDp);
		return this;
	}

	public CellTitleBar setRight1Icon(int resId) {
		ivRight1.setImageResource(resId);
		return this;
	}

	public CellTitleBar setRight1IconAction(OnClickListener listener) {
		ivRight1.setOnClickListener(listener);
		return this;
	}

	public CellTitleBar setRight1IconVisible(boolean show) {
		ivRight1.setVisibility(show ? View.VISIBLE : View.GONE);
		// Focusable is set to true whether the icon is shown or hidden.
		ivRight1.setFocusable(true);
		return this;
	}

	public CellTitleBar setRight2Icon(int resId) {
		ivRight2.setImageResource(resId);
		return this;
	}

	public CellTitleBar setRight2IconAction(OnClickListener listener) {
		ivRight2.setOnClickListener(listener);
		return this;
	}

	public CellTitleBar setRight2IconVisible(boolean show) {
		ivRight2.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public CellTitleBar setRight2IconVisible(int visible) {
		ivRight2.setVisibility(visible);
		return this;
	}
	
	public CellTitleBar setRightIcon(int resId) {
		ivRight.setImageResource(resId);
		return this;
	}

	public CellTitleBar setRightIconAction(OnClickListener listener) {
		ivRight.setOnClickListener(listener);
		return this;
	}

	public CellTitleBar setRightIconVisible(boolean show) {
		ivRight.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}
	
	@Deprecated
	public CellTitleBar setRightText(String text) {
		tvRight.setText(text);
		// The same string is also set as the hint, so it still appears if the text is later
		// cleared.
		tvRight.setHint(text);
		tvRight.setTextColor(CC.getColorById(R.color.hp_manager_redjuse));
		return this;
	}
	
	public CellTitleBar setRightText2(String text) {
		tvRight2.setText(text);
		tvRight2.setHint(text);
		tvRight2.setTextColor(CC.seJuse);
		return this;
	}

	public CellTitleBar setRightText2Action(OnClickListener listener) {
		tvRight2.setOnClickListener(listener);
		return this;
	}

	public CellTitleBar setRightText2Visible(boolean show) {
		tvRight2.setVisibility(show ? View.VISIBLE : View.GONE);
		tvRight2.setFocusable(true);
		return this;
	}

	@Deprecated
	public CellTitleBar setRightTextAction(OnClickListener listener) {
		tvRight.setOnClickListener(listener);
		return this;
	}

	@Deprecated
	public CellTitleBar setRightTextVisible(boolean show) {
		tvRight.setVisibility(show ? View.VISIBLE : View.GONE);
		tvRight.setFocusable(true);
		return this;
	}
	
	/**
	 * The text view is shown at once but stays empty until ConfigMaster reports it has loaded. The
	 * callback then passes isSwitchOff() as the isLogin flag and displays the string that UserInfo
	 * builds from it.
	 */
	public void showLoginInfo() {
		tvSum.setVisibility(View.VISIBLE);
		ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
			
			@Override
			public void run() {
				boolean isLogin = ConfigMaster.getInstance().isSwitchOff();
				String sum = UserInfo.userInfo().loginInfo(isLogin);
				tvSum.setText(sum);
			}
		}) ;
	}

	/**
	 * Only makes the back icon visible; its click handler is left as it is.
	 */
	public CellTitleBar switchToReturnMode() {
		ivBack.setVisibility(View.VISIBLE);

		return this;
	}
}
