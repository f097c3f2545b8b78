/*
 * Builds form screens in code: this vertical LinearLayout stacks rows in call order, and each add*
 * method builds one row (usually a label TextView plus an input widget inside a horizontal
 * LinearLayout), appends it with addView and returns a holder whose public fields point at the new
 * views. The find*, *ById and *FromResId methods build the same holders around rows inflated from
 * XML, picking children by index, by type or by id. The holders' bind* methods fill text and
 * hints, set input types and attach listeners that parse the text and report it through
 * InputCallback. The size fields on the layout are read only while a row is being built, so the
 * fluent setters must be called before the add* calls they should affect.
 */
package com.weltalia.cloth.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import org.angmarch.views.Stringext.NiceSpinnerExt;
import org.angmarch.views.Stringext.StringableExt2;

/**
 * Both constructors apply the same setup: vertical orientation and equal left and right padding
 * with zero top and bottom. Every add* method appends at the end, so the order of calls is the
 * top-to-bottom order on screen.
 */
public class BrickLinearLayout extends LinearLayout {
    /**
     * Minimum label width, read through defaultDescWidth when a row is built; the nested section
     * classes copy it into their own fields.
     */
    public final static int DESC_WIDTH = 70;
    /**
     * Default row height. addTitleText(String) adds 16 to it (34 + 16 = 50), and addDescribleList
     * also uses it as the minimum list height when wrapping.
     */
    public final static int SECTION_HEIGHT = 34;
    /**
     * Used as both the left and the right padding of the layout itself, so every row is inset by
     * the same amount on each side.
     */
    public final static int DEFAULT_CONTENT_PADDING_DP = 15;
    /**
     * These instance defaults are read at the moment a row is created; changing one later does not
     * resize rows that already exist.
     */
    public int defaultInputSectionHeight = SECTION_HEIGHT;
    public int defaultDescWidth = DESC_WIDTH;
    /**
     * Applied as the top and bottom margin of the input in single-input rows and in the spinner,
     * switch and checkbox rows.
     */
    public int defaultInputMargin = 2;
    /**
     * Applied as the left padding of the EditTexts; their right padding is always the fixed value
     * 2 passed through dpToPx.
     */
    public int defaultInputPadding = 5;

    public BrickLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The variable is named for the left side, but the same value is passed for the right
        // padding too.
        int leftPadding = DeviceUtil.dpToPx(DEFAULT_CONTENT_PADDING_DP);
        setPadding(leftPadding, 0, leftPadding, 0);
    }

    public BrickLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int leftPadding = DeviceUtil.dpToPx(DEFAULT_CONTENT_PADDING_DP);
        setPadding(leftPadding, 0, leftPadding, 0);
    }

    /**
     * Static form of the decimal binder for views that do not sit in an InputSection. Steps: label
     * text, hint from descStr, initial text, a decimal number keyboard, then a TextWatcher that
     * parses the trimmed text with Double.parseDouble and reports the result. inputStr must not be
     * null, because its length is read to place the cursor.
     */
    public static void bindDecimalPart(TextView descView, final EditText inputEt, String descStr, String inputStr,
                                       final InputCallback<Double> r) {
        if (descView != null)
            descView.setText(descStr);
        if (inputEt != null) {
            if (!TextUtils.isEmpty(descStr)) inputEt.setHint(descStr);
            // If inputStr equals the string returned by StringFogRuntime.b for an empty byte
            // array, the field starts empty instead of showing it.
            if (TextUtils.equals(inputStr, StringFogRuntime.b(new byte[]{})))
                inputStr = "";
            inputEt.setText(inputStr);
            // Moves the cursor to the end of the prefilled text so typing appends to it.
            inputEt.setSelection(inputStr.length());
            // A decimal, unsigned number class: the keyboard offers digits and a decimal point but
            // no minus sign.
            inputEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // addTextChangedListener adds a watcher and keeps the earlier ones, so binding the
            // same EditText twice makes each edit report to both callbacks.
            inputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // a leading decimal point gets a prefix in front of it
                    if (s.length() >= 1 && s.charAt(0) == '.') {
                        // The text is rebuilt with the string returned by StringFogRuntime.b
                        // placed in front and written back with setText; that call fires the
                        // watchers again, so the rebuilt text passes through onTextChanged and
                        // afterTextChanged once more before the outer call returns.
                        s = StringFogRuntime.b(new byte[]{}) + s;
                        inputEt.setText(s);
                        // setText puts the cursor at the start, so it is moved back to the end to
                        // let typing continue after the inserted text.
                        inputEt.setSelection(s.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any exception is swallowed, so text Double.parseDouble rejects, such as a
                    // lone minus sign, leaves the callback uncalled and the caller keeps the last
                    // value it received. Examples: "12.5" reports 12.5, "1." reports 1.0, and ""
                    // or "   " calls afterTextChangedNull.
                    try {
                        if (r != null) {
                            // Trimming makes text made only of spaces count as empty.
                            String decimalStr = s.toString().trim();
                            if (!TextUtils.isEmpty(decimalStr)) {
                                r.afterTextChanged(Double.parseDouble(decimalStr));
                            } else {
                                r.afterTextChangedNull();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Static integer binder. Unlike the decimal form it does not copy descStr into the hint, and
     * the signed number class allows a minus sign. inputStr must not be null, because its length
     * is read.
     */
    public static void bindIntegerPart(TextView descView, EditText inputEt, String descStr, String inputStr,
                                       final InputCallback<Integer> r) {
        if (descView != null)
            descView.setText(descStr);
        if (inputEt != null) {
            if (TextUtils.equals(inputStr, StringFogRuntime.b(new byte[]{})))
                inputStr = "";
            inputEt.setText(inputStr);
            inputEt.setSelection(inputStr.length());
            // TYPE_NUMBER_FLAG_SIGNED allows negative values, so "-12" is parsed and reported as
            // -12.
            inputEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            inputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (r != null) {
                        // Integer.parseInt rejects a lone "-" and any value outside the int range,
                        // for example "3000000000"; the catch swallows that, so no callback runs
                        // for such text.
                        try {
                            String integerStr = s.toString().trim();
                            if (!TextUtils.isEmpty(integerStr)) {
                                r.afterTextChanged(Integer.parseInt(integerStr));
                            } else {
                                r.afterTextChangedNull();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }
    }

    /**
     * Static text binder: no input type is set, so the EditText keeps whatever type it had.
     * inputStr is applied only when non-empty, so a null or empty value leaves any existing text
     * in place.
     */
    public static void bindTextPart(TextView descView, EditText inputEt, String descStr, String inputStr,
                                    final InputCallback<String> r) {
        if (descView != null)
            descView.setText(descStr);
        if (inputEt != null) {
            if (!TextUtils.isEmpty(inputStr)) {
                inputEt.setText(inputStr);
                inputEt.setSelection(inputStr.length());
            }
            if (!TextUtils.isEmpty(descStr))
                inputEt.setHint(descStr);

            inputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The callback receives the trimmed text, so "  ab " is reported as "ab", and
                    // text made only of spaces goes to afterTextChangedNull.
                    String content = s.toString().trim();
                    if (r != null) {
                        if (!TextUtils.isEmpty(content))
                            r.afterTextChanged(content);
                        else
                            r.afterTextChangedNull();
                    }
                }
            });
        }
    }

    /**
     * Instance form of the text binder without a label; the hint comes from its own argument, and
     * it returns this so it can be chained with other add* calls.
     */
    public BrickLinearLayout bindTextPart(EditText inputEt, String hint, String inputStr, final InputCallback<String> r) {
        if (inputEt != null) {
            if (!TextUtils.isEmpty(inputStr)) {
                inputEt.setText(inputStr);
                inputEt.setSelection(inputStr.length());
            }
            if (!TextUtils.isEmpty(hint))
                inputEt.setHint(hint);

            inputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = s.toString().trim();
                    if (r != null) {
                        if (!TextUtils.isEmpty(content))
                            r.afterTextChanged(content);
                        else
                            r.afterTextChangedNull();
                    }
                }
            });
        }
        return this;
    }

    /**
     * Reads a tag stored under key and casts it to whatever type the caller assigns it to; a wrong
     * type fails with ClassCastException at the call site, and a missing tag yields null.
     */
    public static <T> T getObject(int key, View view) {
        return (T) view.getTag(key);
    }

    /**
     * Pair of getObject; the key must be a resource id, because View.setTag(int, Object) rejects
     * keys that are not.
     */
    public static <T> void setTag(int key, View view, T value) {
        view.setTag(key, value);
    }

    /**
     * The four fluent setters below change only rows built after them and return this so setup can
     * be chained before the add* calls.
     */
    public BrickLinearLayout defaultDescWidth(int defaultDescWidth) {
        this.defaultDescWidth = defaultDescWidth;
        return this;
    }

    public BrickLinearLayout defaultInputMargin(int defaultInputMargin) {
        this.defaultInputMargin = defaultInputMargin;
        return this;
    }

    public BrickLinearLayout defaultInputPadding(int defaultInputPadding) {
        this.defaultInputPadding = defaultInputPadding;
        return this;
    }

    public BrickLinearLayout defaultInputSectionHeight(int defaultInputSectionHeight) {
        this.defaultInputSectionHeight = defaultInputSectionHeight;
        return this;
    }

    /**
     * Adds a one-unit-high full-width divider and returns this for chaining; the addLine(int)
     * overload returns the line instead.
     */
    public BrickLinearLayout addLine() {
        View line = new View(getContext());
        LinearLayout.LayoutParams lineLp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtil.dpToPx(1));
        line.setBackgroundColor(CC.seGray);
        lineLp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(line, lineLp);
        return this;
    }


    /**
     * The spacer has no background, so it only pushes the next row down by space passed through
     * dpToPx.
     */
    public BrickLinearLayout addSpace(int space) {
        View line = new View(getContext());
        LinearLayout.LayoutParams lineLp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtil.dpToPx(space));
        lineLp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(line, lineLp);
        return this;
    }

    public BrickLinearLayout addTitleText(String title) {
        // Default title height: 34 + 16 = 50 before dpToPx.
        return addTitleText(title, SECTION_HEIGHT+16);
    }

    public BrickLinearLayout addTitleText(String title, int height) {
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtil.dpToPx(height));
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(tv, lp);
        return this;
    }

    /**
     * The height wraps the text, and the TextView itself is returned instead of this so the caller
     * can style it further.
     */
    public TextView addWrapText(String title) {
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LayoutParams(
                DeviceUtil.dpToPx(ViewGroup.LayoutParams.MATCH_PARENT),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(tv, lp);
        return tv;
    }

    /**
     * gravity positions the text inside the title view; the view still spans the full width at the
     * given height.
     */
    public BrickLinearLayout addTitleTextWithGravity(String title,int height,int gravity) {
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtil.dpToPx(height));
        tv.setGravity(gravity);
        tv.setText(title);
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(tv, lp);
        return this;
    }


    /**
     * Keeps any spans on the Spanned title, such as colored parts, because setText receives the
     * Spanned itself.
     */
    public BrickLinearLayout addTitleText(Spanned title) {
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LayoutParams(
                DeviceUtil.dpToPx(LayoutParams.MATCH_PARENT),
                DeviceUtil.dpToPx(50));
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(tv, lp);
        return this;
    }

    /**
     * The title bar is built with null attributes, added with wrap-content height, and only then
     * given its center text; it is returned so the caller can set its other parts.
     */
    public CellTitleBar addTitleBar(String title) {
        CellTitleBar titleBar = new CellTitleBar(getContext(), null);
        addView(titleBar, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.setCenterText(title);
        return titleBar;
    }

    public static int id = R.id.tag_todo_text_watcher;
    public static int id2 = R.id.tag_todo_text_watcher2;
    public static int id3 = R.id.tag_todo_text_watcher3;
    public static int id4 = R.id.tag_todo_text_watcher4;

    /**
     * A callback variant that also receives the EditText that changed and returns a boolean; the
     * bind* methods here take InputCallback instead.
     */
    public interface OnTextChangeCallback<T> {
        boolean afterTextChanged(T value, EditText editText);

        boolean afterTextChangedNull();
    }

    /**
     * Contract used by every bind* method here: afterTextChanged receives a parsed, non-empty
     * value (or a checkbox state or spinner index), while afterTextChangedNull signals that the
     * trimmed text became empty.
     */
    public interface InputCallback<T> {
        void afterTextChanged(T value);

        void afterTextChangedNull();
    }


    /**
     * Holder returned by getMultiInputSection: desc is the row label, and inputLeft and inputRight
     * each wrap one EditText whose desc field is the unit TextView beside it, not a label.
     * desc(String) needs desc to be set.
     */
    public static class MultiTextInputSection {
        public TextView desc;
        public InputSection inputLeft;
        public InputSection inputRight;

        public MultiTextInputSection desc(String desc) {
            this.desc.setText(desc);
            return this;
        }
    }

    /**
     * Holder for one form row. Which fields are filled depends on the builder: single-input rows
     * set parent, desc and inputEt; two-input rows also set the right-hand and unit fields; switch
     * and checkbox rows set easeSwitchButton or inputCb and leave inputEt null. Most setters skip
     * null views, but spinnerGravity, descMaxWidth and inputType call them directly.
     */
    public static class InputSection {
        public LinearLayout parent;
        public TextView desc;
        public EditText inputEt;
        public LinearLayout inputEtparent;
        public TextView inputUnit;
        public EditText inputEtRight;
        public LinearLayout inputEtRightparent;
        public TextView inputEtRightUnit;
        public CheckBox inputCb;
        public EaseSwitchButton easeSwitchButton;
        TextWatcher watcher;
        TextWatcher watcher1;
        /**
         * Taken from the constructor; getInputSection passes its hasInputEtRight flag here.
         */
        public boolean isBindEachOther;

        public InputSection(boolean bindEachOther) {
            this.isBindEachOther = bindEachOther;
        }

        /**
         * Applies the same value to the left and right padding of inputEt and zero at top and
         * bottom.
         */
        public InputSection inputPaddingLeft(int space) {
            if (inputEt != null) {
                inputEt.setPadding(DeviceUtil.dpToPx(space), 0, DeviceUtil.dpToPx(space), 0);
            }
            return this;
        }

        public InputSection(EditText inputEt) {
            this.inputEt = inputEt;
        }

        public InputSection(TextView desc, EditText inputEt) {
            this.desc = desc;
            this.inputEt = inputEt;
        }

        public InputSection(LinearLayout parent, TextView desc, EditText inputEt, CheckBox inputCb) {
            this.parent = parent;
            this.desc = desc;
            this.inputEt = inputEt;
            this.inputCb = inputCb;
        }

        /**
         * GONE, unlike INVISIBLE, frees the label's space, so an input with weight 1 expands into
         * it.
         */
        public void shutOffDesc() {
            if (desc != null) desc.setVisibility(GONE);
        }

        public InputSection cbGravity(int gravity) {
            if (inputCb != null) inputCb.setGravity(gravity);
            return this;
        }

        public InputSection descTextSize(int textSize) {
            if (desc != null) desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            return this;
        }

        public InputSection descGravity(int gravity) {
            if (desc != null) desc.setGravity(gravity);
            return this;
        }

        /**
         * Works on inputEt: sets both the gravity of its text and its layout gravity inside the
         * row. The cast needs inputEt to sit in a LinearLayout and already have layout params, as
         * rows built here do.
         */
        public InputSection spinnerGravity(int gravity) {
            inputEt.setGravity(gravity);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) inputEt.getLayoutParams();
            lp.gravity = gravity;
            inputEt.setLayoutParams(lp);
            return this;
        }

        /**
         * Sets the click handler on the label and picks its color from isClick: R.color.black when
         * true, R.color.se_blue when false.
         */
        public InputSection descAction(View.OnClickListener listener, boolean isClick) {
            if (desc != null) {
                desc.setOnClickListener(listener);
                desc.setTextColor(ContextKeeper.getAppContext().getResources().getColor(isClick ? R.color.black : R.color.se_blue));
            }

            return this;
        }

        public InputSection descMaxWidth(int dp) {
            desc.setMaxWidth(DeviceUtil.dpToPx(dp));
            return this;
        }

        public InputSection inputWeight(int weight) {
            if (inputEt != null)
                ((LinearLayout.LayoutParams) inputEt.getLayoutParams()).weight = 1;
            return this;
        }

        /**
         * Replaces the input type set by the builder; inputEt must not be null.
         */
        public InputSection inputType(int inputType) {
            inputEt.setInputType(inputType);
            return this;
        }

        /**
         * Replaces the layout params outright, so the weight, margins and layout gravity set by
         * the builder are lost and the height becomes MATCH_PARENT of the row.
         */
        public InputSection inputWidth(int width) {
            if (inputEt != null)
                inputEt.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtil.dpToPx(width), ViewGroup.LayoutParams.MATCH_PARENT));
            return this;
        }

        public InputSection inputable(boolean inputable) {
            if (inputEt != null) {
                inputEt.setFocusable(true);
                inputEt.setClickable(false);
            }
            if (inputEtRight != null) {
                inputEtRight.setFocusable(true);
                inputEtRight.setClickable(false);
            }
            return this;
        }

        /**
         * Edits the existing params object in place without calling setLayoutParams, so the new
         * width is picked up on the next layout pass rather than forcing one.
         */
        public InputSection descWidth(int width) {
            if (desc != null)
                ((LinearLayout.LayoutParams) desc.getLayoutParams()).width = DeviceUtil.dpToPx(width);
            return this;
        }

        public InputSection setInputString(boolean isString) {
            // Without a key listener the fields no longer take typed input.
            if (inputEt != null)
                inputEt.setKeyListener(null);
            if (inputEtRight != null)
                inputEtRight.setKeyListener(null);
            return this;
        }

        public InputSection inputRoundRect() {
            if (inputEt != null)
                inputEt.setBackgroundResource(R.drawable.bg_roundrect_foncol);
            return this;
        }

        /**
         * Same steps as the static bindDecimalPart, using this section's desc and inputEt and
         * returning this for chaining; inputStr must not be null when inputEt is set.
         */
        public InputSection bindDecimalPart(String descStr, String inputStr, final InputCallback<Double> r) {
            if (desc != null)
                desc.setText(descStr);
            if (inputEt != null) {
                if (!TextUtils.isEmpty(descStr)) inputEt.setHint(descStr);
                if (TextUtils.equals(inputStr, StringFogRuntime.b(new byte[]{})))
                    inputStr = "";
                inputEt.setText(inputStr);
                inputEt.setSelection(inputStr.length());
                inputEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                inputEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // a leading decimal point gets a prefix in front of it
                        if (s.length() >= 1 && s.charAt(0) == '.') {
                            s = StringFogRuntime.b(new byte[]{}) + s;
                            inputEt.setText(s);
                            inputEt.setSelection(s.length());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            if (r != null) {
                                String decimalStr = s.toString().trim();
                                if (!TextUtils.isEmpty(decimalStr)) {
                                    r.afterTextChanged(Double.parseDouble(decimalStr));
                                } else {
                                    r.afterTextChangedNull();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
            return this;
        }


        /**
         * Integer binder for this section. Unlike the static form, empty text is handled before
         * the try block and only NumberFormatException is caught, so an exception thrown inside
         * the callback itself propagates to the text change that caused it.
         */
        public InputSection bindIntegerPart(String descStr, String inputStr, final InputCallback<Integer> r) {
            if (desc != null)
                desc.setText(descStr);
            if (inputEt != null) {
                if (TextUtils.equals(inputStr, StringFogRuntime.b(new byte[]{})))
                    inputStr = "";
                inputEt.setText(inputStr);
                inputEt.setSelection(inputStr.length());
                inputEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                inputEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (r != null) {
                            String integerStr = s.toString().trim();
                            if (TextUtils.isEmpty(integerStr)) {
                                r.afterTextChangedNull();
                                return;
                            }
                            try {
                                // Overflowing input such as "3000000000" and a lone "-" end here
                                // without any callback.
                                r.afterTextChanged(Integer.parseInt(integerStr));
                            } catch (NumberFormatException e) {

                            }
                        }
                    }
                });
            }
            return this;
        }

        /**
         * Text binder for this section: it sets the label, puts the initial text only when it is
         * non-empty, and uses descStr as the hint when it is non-empty.
         */
        public InputSection bindTextPart(String descStr, String inputStr, final InputCallback<String> r) {
            if (desc != null)
                desc.setText(descStr);
            if (inputEt != null) {
                if (!TextUtils.isEmpty(inputStr)) {
                    inputEt.setText(inputStr);
                    inputEt.setSelection(inputStr.length());
                }
                if (!TextUtils.isEmpty(descStr))
                    inputEt.setHint(descStr);

                inputEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String content = s.toString().trim();
                        if (r != null) {
                            if (!TextUtils.isEmpty(content))
                                r.afterTextChanged(content);
                            else
                                r.afterTextChangedNull();
                        }
                    }
                });
            }
            return this;
        }

        /**
         * Binds first, which puts desc into the hint when non-empty, then overrides the hint with
         * inputHint when that is non-empty. Example: inputHint "kg" with desc "Weight" leaves hint
         * "kg"; an empty inputHint leaves "Weight".
         */
        public InputSection bindDecimalPart(String inputHint, String desc, String defValue, final InputCallback<Double> r) {
            bindDecimalPart(desc, defValue, r);
            if (inputEt != null && !TextUtils.isEmpty(inputHint))
                inputEt.setHint(inputHint);
            return this;
        }

        /**
         * Sets the hint before binding, which is safe here because the integer binder never
         * touches the hint. Only null is skipped, so an empty inputHint clears any earlier hint.
         */
        public InputSection bindIntegerPart(String inputHint, String desc, String defValue, final InputCallback<Integer> r) {

            if (inputEt != null && inputHint != null)
                inputEt.setHint(inputHint);
            bindIntegerPart(desc, defValue, r);
            return this;
        }

        /**
         * Same order as the decimal overload: desc becomes the hint first, then a non-empty
         * inputHint replaces it.
         */
        public InputSection bindTextPart(String inputHint, String desc, String defValue, final InputCallback<String> r) {
            bindTextPart(desc, defValue, r);
            if (inputEt != null && !TextUtils.isEmpty(inputHint))
                inputEt.setHint(inputHint);
            return this;
        }

        /**
         * Needs inputCb and r to be non-null, since both are used without checks. setChecked runs
         * before the listener is attached, so setting the initial state does not fire the
         * callback; setOnCheckedChangeListener replaces any earlier listener, so only the last r
         * binding is reported to.
         */
        public InputSection bindCheckablePart(String desc, boolean c, String cbHint, final InputCallback<Boolean> r) {
            if (this.desc != null) {
                this.desc.setText(desc);
                this.desc.setTextColor(CC.black);
                this.desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            if (!TextUtils.isEmpty(cbHint)) {
                this.inputCb.setText(cbHint);
                this.inputCb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            this.inputCb.setChecked(c);

            this.inputCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    r.afterTextChanged(isChecked);
                }
            });
            return this;
        }

    }

    /**
     * Builds one input row and appends it. With hasInputEtRight the row is label | [left input +
     * unit] | [right input + unit]; each group has width 0 and weight 1, so the two groups split
     * the width left after the label equally. Otherwise the row is label | input, where the
     * input's weight 1 takes all remaining width.
     */
    public InputSection getInputSection(boolean hasInputEtRight) {
        InputSection section = new InputSection(hasInputEtRight);
        if (hasInputEtRight) {
            LinearLayout parent = new LinearLayout(getContext());
            LinearLayout.LayoutParams parentLp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.setOrientation(LinearLayout.HORIZONTAL);

            TextView desc = new TextView(getContext());
            LinearLayout.LayoutParams descLp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    DeviceUtil.dpToPx(defaultInputSectionHeight));

            desc.setGravity(Gravity.CENTER);
            desc.setTextColor(ContextKeeper.getAppContext().getResources().getColor(R.color.black));
            // The label wraps its text but is never narrower than defaultDescWidth, which keeps
            // labels in stacked rows aligned when their texts are short.
            desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
            descLp.gravity = Gravity.CENTER_VERTICAL;

            LinearLayout inputEtLeftParent = new LinearLayout(getContext());
            LinearLayout.LayoutParams inputLpLeftParent = new LayoutParams(
                    0,
                    DeviceUtil.dpToPx(defaultInputSectionHeight));
            // Width 0 with weight 1 lets the weight alone decide the width, so both groups get
            // exactly half of the space left after the label.
            inputLpLeftParent.weight = 1;
            inputLpLeftParent.gravity = Gravity.CENTER_VERTICAL;

            FocusNavEditText inputEtLeft = new FocusNavEditText(getContext());
            LinearLayout.LayoutParams inputLp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceUtil.dpToPx(defaultInputSectionHeight));
            inputEtLeft.setFocusable(true);
            // Inside its group the EditText takes the space the unit TextView does not need.
            inputLp.weight = 1;
            inputLp.gravity = Gravity.CENTER_VERTICAL;

            inputEtLeft.setPadding(DeviceUtil.dpToPx(defaultInputPadding), 0, DeviceUtil.dpToPx(2), 0);


            // Unit label after the left input; it starts empty and is reached through
            // section.inputUnit.
            TextView permonth = new TextView(getContext());
            LinearLayout.LayoutParams permonthLp = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DeviceUtil.dpToPx(defaultInputSectionHeight));
            permonthLp.gravity = Gravity.CENTER_VERTICAL;
            permonth.setGravity(Gravity.CENTER_VERTICAL);


            LinearLayout inputEtRightParent = new LinearLayout(getContext());
            LinearLayout.LayoutParams inputLpRightParent = new LayoutParams(
                    0,
                    DeviceUtil.dpToPx(defaultInputSectionHeight));
            inputLpRightParent.weight = 1;
            inputLpRightParent.gravity = Gravity.CENTER_VERTICAL;

            FocusNavEditText inputEtRight = new FocusNavEditText(getContext());
            LinearLayout.LayoutParams inputLpRight = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceUtil.dpToPx(defaultInputSectionHeight));
            inputLpRight.weight = 1;
            inputLpRight.gravity = Gravity.CENTER_VERTICAL;
            inputEtRight.setFocusable(true);


            TextView perYear = new TextView(getContext());
            LinearLayout.LayoutParams perYearLplp = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DeviceUtil.dpToPx(defaultInputSectionHeight));
            perYearLplp.gravity = Gravity.CENTER_VERTICAL;
            perYear.setGravity(Gravity.CENTER_VERTICAL);


            inputEtLeftParent.addView(inputEtLeft, inputLp);
            inputEtLeftParent.addView(permonth, permonthLp);

            inputEtRightParent.addView(inputEtRight, inputLpRight);
            inputEtRightParent.addView(perYear, perYearLplp);

            // The order of addView calls is the left-to-right order: label, left group, right
            // group.
            parent.addView(desc, descLp);
            parent.addView(inputEtLeftParent, inputLpLeftParent);
            parent.addView(inputEtRightParent, inputLpRightParent);


            section.desc = desc;
            section.inputEt = inputEtLeft;
            section.inputEtparent = inputEtLeftParent;
            section.inputUnit = permonth;
            section.inputEtRight = inputEtRight;
            section.inputEtRightparent = inputEtRightParent;
            section.inputEtRightUnit = perYear;
            section.parent = parent;
            // The row joins this layout only after every field is assigned, and the holder is
            // returned so the caller can bind it.
            addView(parent, parentLp);
            return section;
        }

        // Single-input branch: no unit views, and unlike the two-input branch the input gets top
        // and bottom margins.
        LinearLayout parent = new LinearLayout(getContext());
        LinearLayout.LayoutParams parentLp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setOrientation(LinearLayout.HORIZONTAL);


        final TextView desc = new TextView(getContext());
        LinearLayout.LayoutParams descLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        desc.setGravity(Gravity.CENTER);
        desc.setTextColor(ContextKeeper.getAppContext().getResources().getColor(R.color.black));
        desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        descLp.gravity = Gravity.CENTER_VERTICAL;
        FocusNavEditText inputEt = new FocusNavEditText(getContext());
        inputEt.setFocusable(true);
        LinearLayout.LayoutParams inputLp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        int margin = DeviceUtil.dpToPx(defaultInputMargin);
        inputLp.setMargins(0, margin, 0, margin);

        inputLp.weight = 1;
        inputLp.gravity = Gravity.CENTER_VERTICAL;
        inputEt.setPadding(DeviceUtil.dpToPx(defaultInputPadding), 0, DeviceUtil.dpToPx(2), 0);
        parent.addView(desc, descLp);
        parent.addView(inputEt, inputLp);

        section.desc = desc;
        section.inputEt = inputEt;
        section.parent = parent;
        addView(parent, parentLp);
        return section;
    }

    /**
     * Alias for getMultiInputSection.
     */
    public MultiTextInputSection addMultiTextInputSection() {
        return getMultiInputSection();
    }

    /**
     * Builds label | [EditText + unit] | [EditText + unit] like the two-input branch of
     * getInputSection, but returns two separate InputSections, each with its group as parent and
     * its unit TextView as desc. These are plain EditTexts with no input type set.
     */
    public MultiTextInputSection getMultiInputSection() {
        MultiTextInputSection section = new MultiTextInputSection();
        LinearLayout parent = new LinearLayout(getContext());
        LinearLayout.LayoutParams parentLp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setOrientation(LinearLayout.HORIZONTAL);

        TextView desc = new TextView(getContext());
        LinearLayout.LayoutParams descLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        desc.setGravity(Gravity.CENTER);
        desc.setTextColor(ContextKeeper.getAppContext().getResources().getColor(R.color.black));
        desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        descLp.gravity = Gravity.CENTER_VERTICAL;

        InputSection leftSection = new InputSection(false);
        LinearLayout inputEtLeftParent = new LinearLayout(getContext());
        LinearLayout.LayoutParams inputLpLeftParent = new LayoutParams(
                0,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        inputLpLeftParent.weight = 1;
        inputLpLeftParent.gravity = Gravity.CENTER_VERTICAL;

        EditText inputEtLeft = new EditText(getContext());
        LinearLayout.LayoutParams inputLpLeft = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        inputLpLeft.weight = 1;
        inputLpLeft.gravity = Gravity.CENTER_VERTICAL;
        inputEtLeft.setPadding(DeviceUtil.dpToPx(defaultInputPadding), 0, DeviceUtil.dpToPx(2), 0);

        TextView leftUnit = new TextView(getContext());
        LinearLayout.LayoutParams leftUnitLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        leftUnitLp.gravity = Gravity.CENTER_VERTICAL;
        leftUnit.setGravity(Gravity.CENTER_VERTICAL);

        InputSection rightSection = new InputSection(false);
        LinearLayout inputEtRightParent = new LinearLayout(getContext());
        LinearLayout.LayoutParams inputLpRightParent = new LayoutParams(
                0,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        inputLpRightParent.weight = 1;
        inputLpRightParent.gravity = Gravity.CENTER_VERTICAL;

        EditText inputEtRight = new EditText(getContext());
        LinearLayout.LayoutParams inputLpRight = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        inputLpRight.weight = 1;
        inputLpRight.gravity = Gravity.CENTER_VERTICAL;
        inputEtRight.setPadding(DeviceUtil.dpToPx(defaultInputPadding), 0, DeviceUtil.dpToPx(2), 0);

        TextView rightUnit = new TextView(getContext());
        LinearLayout.LayoutParams rightUnitLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        rightUnitLp.gravity = Gravity.CENTER_VERTICAL;
        rightUnit.setGravity(Gravity.CENTER_VERTICAL);

        inputEtLeftParent.addView(inputEtLeft, inputLpLeft);
        inputEtLeftParent.addView(leftUnit, leftUnitLp);
        leftSection.parent = inputEtLeftParent;
        leftSection.desc = leftUnit;
        leftSection.inputEt = inputEtLeft;

        inputEtRightParent.addView(inputEtRight, inputLpRight);
        inputEtRightParent.addView(rightUnit, rightUnitLp);

        parent.addView(desc, descLp);
        parent.addView(inputEtLeftParent, inputLpLeftParent);
        parent.addView(inputEtRightParent, inputLpRightParent);

        rightSection.parent = inputEtRightParent;
        rightSection.desc = rightUnit;
        rightSection.inputEt = inputEtRight;

        section.inputLeft = leftSection;
        section.inputRight = rightSection;
        section.desc = desc;
        addView(parent, parentLp);
        return section;
    }

    /**
     * Defaults to the single-input layout.
     */
    public InputSection addDecimalInputSection() {
        return addDecimalInputSection(false);
    }

    public InputSection addDecimalInputSection(int height) {
        // Uses the same height for the label and the input.
        return addDecimalInputSection(height, height);
    }

    public InputSection addDecimalInputSection(boolean hasInputEtRight) {
        InputSection section = getInputSection(hasInputEtRight);
        // Only inputEt gets the decimal type; in the two-input layout inputEtRight keeps the
        // EditText default.
        section.inputEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        return section;
    }

    public InputSection addIntegerInputSection() {
        return addIntegerInputSection(false);
    }

    public InputSection addIntegerInputSection(boolean hasInputEtRight) {
        InputSection section = getInputSection(hasInputEtRight);
        section.inputEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        return section;
    }

    public InputSection addTextInputSection() {
        return addTextInputSection(false);
    }

    public InputSection addTextInputSection(boolean hasInputEtRight) {
        InputSection section = getInputSection(hasInputEtRight);
        section.inputEt.setInputType(InputType.TYPE_CLASS_TEXT);
        return section;
    }

    /**
     * Builds a text row with both heights set to h1, then turns the input into a wrapping field
     * whose text starts at the top.
     */
    public InputSection addTextInputSection(int h1) {
        InputSection section = addTextInputSection(h1, h1);
        section.inputEt.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        section.inputEt.setGravity(Gravity.TOP);
        section.inputEt.setSingleLine(false);
        section.inputEt.setHorizontallyScrolling(false);
        return section;
    }

    /**
     * Wraps an inflated row by position: child 0 must be a TextView and child 1 an EditText,
     * otherwise the casts throw; an id that is not found gives null and then a
     * NullPointerException.
     */
    @Deprecated
    public InputSection addTextInputSectionById(int parentId) {
        InputSection section = new InputSection(false);
        LinearLayout parent = (LinearLayout) findViewById(parentId);
        section.desc = (TextView) parent.getChildAt(0);
        section.inputEt = (EditText) parent.getChildAt(1);
        section.parent = parent;
        return section;
    }

    /**
     * The input height wraps its content, so the field grows as lines are added while the label
     * keeps the fixed row height.
     */
    public InputSection addMultiLineTextInputSection() {
        InputSection section = new InputSection(null, null);
        LinearLayout parent = new LinearLayout(getContext());
        LinearLayout.LayoutParams parentLp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setOrientation(LinearLayout.HORIZONTAL);

        TextView desc = new TextView(getContext());
        LinearLayout.LayoutParams descLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        desc.setGravity(Gravity.CENTER);
        desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        desc.setTextColor(ContextKeeper.getAppContext().getResources().getColor(R.color.black));
        descLp.gravity = Gravity.CENTER_VERTICAL;
        EditText inputEt = new EditText(getContext());
        LinearLayout.LayoutParams inputLp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DeviceUtil.dpToPx(defaultInputMargin);
        inputLp.setMargins(0, margin, 0, margin);
        inputLp.weight = 1;
        inputLp.gravity = Gravity.CENTER_VERTICAL;
        inputEt.setPadding(DeviceUtil.dpToPx(defaultInputPadding), 0, DeviceUtil.dpToPx(2), 0);
        inputEt.setSingleLine(false);
        inputEt.setHorizontallyScrolling(false);
        inputEt.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inputEt.setGravity(Gravity.TOP);
        parent.addView(desc, descLp);
        parent.addView(inputEt, inputLp);

        section.desc = desc;
        section.inputEt = inputEt;
        section.parent = parent;
        addView(parent, parentLp);
        return section;
    }

    /**
     * Full-width left-aligned description block with 5 units of padding on each side and a minimum
     * height of defaultInputSectionHeight + 10 (44 with the defaults); it is returned for further
     * styling.
     */
    public TextView addDesc(String s, int titleSize, int backgroundColor) {
        TextView tv = new TextView(getContext());

        tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        LinearLayout.LayoutParams descLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);


        tv.setPadding(DeviceUtil.dpToPx(5), DeviceUtil.dpToPx(5), DeviceUtil.dpToPx(5), DeviceUtil.dpToPx(5));
        tv.setMinHeight(DeviceUtil.dpToPx(defaultInputSectionHeight + 10));
        addView(tv, descLp);
        tv.setBackgroundColor(backgroundColor);
        return tv;
    }

    /**
     * Same as addDesc but without the minimum height, so short text gives a short block.
     */
    public TextView addDescWrapHeight(String s, int titleSize, int backgroundColor) {
        TextView tv = new TextView(getContext());

        tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        LinearLayout.LayoutParams descLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);


        tv.setPadding(DeviceUtil.dpToPx(5), DeviceUtil.dpToPx(5), DeviceUtil.dpToPx(5), DeviceUtil.dpToPx(5));
        addView(tv, descLp);
        tv.setBackgroundColor(backgroundColor);
        return tv;
    }

    /**
     * Builds a single-input text row and then overrides heights: the label gets h1 and each input
     * view gets h2. inputUnit and inputCb are null in this layout, so the loop skips them.
     * Example: (40, 80) gives a 40-high label beside an 80-high input, both before dpToPx.
     */
    public InputSection addTextInputSection(int h1, int h2) {
        InputSection section = addTextInputSection(false);
        View[] descs = new View[]{
                section.desc
        };
        View[] inputs = new View[]{
                section.inputEt,
                section.inputUnit,
                section.inputCb
        };
        // The params are edited in place; this takes effect because the row has not been laid out
        // yet.
        if (descs[0] != null)
            ((LinearLayout.LayoutParams) descs[0].getLayoutParams()).height = DeviceUtil.dpToPx(h1);
        for (int i = 0; i < inputs.length; i++) {
            if (inputs[i] != null)
                ((LinearLayout.LayoutParams) inputs[i].getLayoutParams()).height = DeviceUtil.dpToPx(h2);
        }
        return section;
    }

    /**
     * Decimal counterpart of addTextInputSection(int, int), with the same override of label height
     * h1 and input height h2.
     */
    public InputSection addDecimalInputSection(int h1, int h2) {
        InputSection section = addDecimalInputSection(false);
        View[] descs = new View[]{
                section.desc
        };
        View[] inputs = new View[]{
                section.inputEt,
                section.inputUnit,
                section.inputCb
        };
        if (descs[0] != null)
            ((LinearLayout.LayoutParams) descs[0].getLayoutParams()).height = DeviceUtil.dpToPx(h1);
        for (int i = 0; i < inputs.length; i++) {
            if (inputs[i] != null)
                ((LinearLayout.LayoutParams) inputs[i].getLayoutParams()).height = DeviceUtil.dpToPx(h2);
        }
        return section;
    }

    /**
     * Same structure as the single-input branch of getInputSection, but with a plain EditText and
     * the text input type set last.
     */
    public InputSection addTextInputSectionOnlyOneInput(int height) {
        InputSection section = new InputSection(false);

        LinearLayout parent = new LinearLayout(getContext());
        LinearLayout.LayoutParams parentLp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setOrientation(LinearLayout.HORIZONTAL);


        TextView desc = new TextView(getContext());
        LinearLayout.LayoutParams descLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        desc.setGravity(Gravity.CENTER);
        desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        desc.setTextColor(ContextKeeper.getAppContext().getResources().getColor(R.color.black));
        descLp.gravity = Gravity.CENTER_VERTICAL;
        EditText inputEt = new EditText(getContext());
        LinearLayout.LayoutParams inputLp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        int margin = DeviceUtil.dpToPx(defaultInputMargin);
        inputLp.setMargins(0, margin, 0, margin);
        inputLp.weight = 1;
        inputLp.gravity = Gravity.CENTER_VERTICAL;
        inputEt.setPadding(DeviceUtil.dpToPx(defaultInputPadding), 0, DeviceUtil.dpToPx(2), 0);
        parent.addView(desc, descLp);
        parent.addView(inputEt, inputLp);

        section.desc = desc;
        section.inputEt = inputEt;
        section.parent = parent;
        addView(parent, parentLp);

        section.inputEt.setInputType(InputType.TYPE_CLASS_TEXT);
        return section;
    }

    /**
     * Restyles an existing TextView found by id and gives it new LinearLayout params; a missing id
     * gives a NullPointerException.
     */
    public BrickLinearLayout initTitleText(int rid, String title) {
        TextView tv = (TextView) findViewById(rid);
        LinearLayout.LayoutParams lp = new LayoutParams(
                DeviceUtil.dpToPx(ViewGroup.LayoutParams.MATCH_PARENT),
                DeviceUtil.dpToPx(50));
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setLayoutParams(lp);
        return this;
    }

    public BrickLinearLayout initTitleText(int rid, String title, int height) {
        TextView tv = (TextView) findViewById(rid);
        LinearLayout.LayoutParams lp = new LayoutParams(
                DeviceUtil.dpToPx(ViewGroup.LayoutParams.MATCH_PARENT),
                DeviceUtil.dpToPx(height));
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setLayoutParams(lp);
        return this;
    }

    /**
     * tvColor and contentColor are color values passed straight to setTextColor and
     * setBackgroundColor, not resource ids.
     */
    public BrickLinearLayout addTitleText(String title, int tvColor, int contentColor) {
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtil.dpToPx(50));
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        tv.setTextColor(tvColor);
        tv.setBackgroundColor(contentColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(tv, lp);
        return this;
    }

    /**
     * Unlike initTitleText this keeps the view's existing layout params and changes only text,
     * gravity, color and size.
     */
    public BrickLinearLayout findTitleText(String title, int rid) {
        TextView tv = (TextView) findViewById(rid);
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

        return this;
    }

    public SpinnerSection addChooseSection() {
        return getSelectSection();
    }

    /**
     * Label plus NiceSpinnerExt row; the label gets no explicit color here, unlike the input rows.
     * SpinnerSection.bindSpinner fills the spinner later.
     */
    private SpinnerSection getSelectSection() {
        SpinnerSection section = new SpinnerSection();
        LinearLayout parent = new LinearLayout(getContext());
        LinearLayout.LayoutParams parentLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        parent.setOrientation(LinearLayout.HORIZONTAL);

        final TextView desc = new TextView(getContext());
        LinearLayout.LayoutParams descLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        desc.setGravity(Gravity.CENTER);
        desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        descLp.gravity = Gravity.CENTER_VERTICAL;

        NiceSpinnerExt spinner = new NiceSpinnerExt(getContext());
        LinearLayout.LayoutParams spinnerLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        int margin = DeviceUtil.dpToPx(defaultInputMargin);
        spinnerLp.setMargins(0, margin, 0, margin);
        spinnerLp.weight = 1;
        spinnerLp.gravity = Gravity.CENTER_VERTICAL;
        parent.addView(desc, descLp);
        parent.addView(spinner, spinnerLp);

        section.desc = desc;
        section.spinner = spinner;
        section.parent = parent;
        addView(parent, parentLp);

        return section;
    }

    /**
     * init builds the views, including parent with its own params, before the row is appended; no
     * click listener exists yet at that point, so it must be added afterwards through
     * setOnItemClickListener.
     */
    public SelectSection addSelectSection(int itemCount, int spanSize, int titleColor, BaseQuickAdapter adapter) {
        SelectSection section = new SelectSection<>();
        section.init(getContext(), itemCount, spanSize, titleColor, adapter);
        addView(section.parent);
        return section;
    }

    public RecyclerView addRecyclerView(RecyclerView.LayoutManager layoutManager, int weight) {
        RecyclerView rcv = new RecyclerView(getContext(), null);
        // a weight of -1 means wrap content without weight
        LinearLayout.LayoutParams rcvLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                weight != -1 ? 0 : LayoutParams.WRAP_CONTENT);
        if (weight != -1) {
            rcvLp.weight = weight;
        }
        // The RecyclerView is added before its layout manager is set; a null layoutManager leaves
        // it to the caller.
        addView(rcv, rcvLp);
        if (layoutManager != null) {
            rcv.setLayoutManager(layoutManager);
        }
        return rcv;
    }

    /**
     * Inset 20 units from each side and 3 from the row above, so it is narrower than the rows
     * built by the other add* methods.
     */
    public EditText addSearchBox(int height, String hint) {
        FocusNavEditText searchBox = new FocusNavEditText(getContext());
        LinearLayout.LayoutParams searchLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DeviceUtil.dpToPx(height));
        searchLp.gravity = Gravity.CENTER_HORIZONTAL;
        searchLp.leftMargin = DeviceUtil.dpToPx(20);
        searchLp.topMargin = DeviceUtil.dpToPx(3);
        searchLp.rightMargin = DeviceUtil.dpToPx(20);
        searchBox.setHint(hint);
        addView(searchBox, searchLp);
        searchBox.setBackgroundResource(R.drawable.bg_roundrect_foncol);
        return searchBox;
    }

    /**
     * Holder for the label-and-button rows built by addDescAndButton(int, ...) and
     * addTitleAndButton. Its setters call the views directly, so all three fields must be set.
     */
    public static class DescButton {
        public TextView tvDesc;
        public TextView btnAdd;
        public RelativeLayout relativeLayout;

        public DescButton descGravity(int gravity) {
            tvDesc.setGravity(gravity);
            return this;
        }

        public DescButton descTextColor(int color) {
            tvDesc.setTextColor(color);
            return this;
        }

        /**
         * The value is passed to setTextColor as is.
         */
        public DescButton descTextColorById(int color) {
            tvDesc.setTextColor(color);
            return this;
        }

        public DescButton bindAddButton(View.OnClickListener listener) {
            btnAdd.setOnClickListener(listener);
            return this;
        }
    }

    /**
     * Titled list holder: a LinearLayout with a title TextView followed by a RecyclerView. The
     * parent's orientation is not set, so LinearLayout's default horizontal orientation puts the
     * title beside the list.
     */
    public static class SelectSection<K> {
        public LinearLayout parent;
        public TextView tvListTitle;
        public RecyclerView rcv;
        public OnItemClickListener onItemClickListener;

        public void init(Context context, int itemCount, int spanSize, int titleColor, BaseQuickAdapter<K, BaseViewHolder> adapter) {
            LinearLayoutManager gridLayoutManager = null;
            // More than one item per row gives a grid with itemCount columns, so 3 gives three
            // columns; for 1 or less no layout manager is set here, and the caller must set one
            // before the list can show items.
            if (itemCount > 1) {
                gridLayoutManager = new GridLayoutManager(context, itemCount);
            } else if (itemCount > 1) {
                gridLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            }

            parent = new LinearLayout(context);
            LinearLayout.LayoutParams parentLp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            tvListTitle = new TextView(context);

            LinearLayout.LayoutParams titleLp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            tvListTitle.setLayoutParams(titleLp);

            rcv = new RecyclerView(context);
            parent.setLayoutParams(parentLp);
            if (gridLayoutManager != null)
                rcv.setLayoutManager(gridLayoutManager);

            if (adapter != null) rcv.setAdapter(adapter);
            // onItemClickListener is null during a normal init, because setOnItemClickListener can
            // only be called on the returned section.
            if (onItemClickListener != null) rcv.addOnItemTouchListener(onItemClickListener);
            parent.addView(tvListTitle);
            parent.addView(rcv);
        }

        /**
         * Stores the listener and attaches it at once if the list exists. addOnItemTouchListener
         * keeps earlier listeners, so calling this twice makes each touch reach both.
         */
        public SelectSection<K> setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            if (rcv != null)
                rcv.addOnItemTouchListener(onItemClickListener);
            return this;
        }
    }

    /**
     * Builds a RelativeLayout row with the label pinned to the start and a colored button pinned
     * to the end, both centered vertically, at a fixed height of defaultInputSectionHeight + 10.
     * Only the button is returned, so the caller can attach a click handler.
     */
    public TextView addDescAndButton(String s, String s2,
                                     int textSize, int btnColor, int btnTextColor,
                                     int backgroundColor) {
        TextView desc = new TextView(getContext());
        desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        desc.setGravity(Gravity.CENTER);
        desc.setText(s);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        RelativeLayout.LayoutParams descLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        descLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        descLp.addRule(RelativeLayout.CENTER_VERTICAL);
        desc.setLayoutParams(descLp);


        TextView addBtn = new TextView(getContext());
        addBtn.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        addBtn.setText(s2);
        addBtn.setGravity(Gravity.CENTER);
        addBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        addBtn.setBackgroundColor(btnColor);
        addBtn.setTextColor(btnTextColor);
        RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));

        // ALIGN_PARENT_END pins the button to the end edge whatever the label's width.
        btnLp.addRule(RelativeLayout.ALIGN_PARENT_END);

        btnLp.addRule(RelativeLayout.CENTER_VERTICAL);
        addBtn.setLayoutParams(btnLp);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.addView(desc);
        relativeLayout.addView(addBtn);
        LinearLayout.LayoutParams parentParms = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight + 10));
        int padding = DeviceUtil.dpToPx(5);
        relativeLayout.setPadding(padding,padding,padding,padding);
        addView(relativeLayout, parentParms);
        relativeLayout.setBackgroundColor(backgroundColor);

        return addBtn;
    }

    /**
     * Same row as the other addDescAndButton, but the height wraps its content with minHeight as
     * the minimum, and a DescButton holding all three views is returned.
     */
    public DescButton addDescAndButton(int minHeight, String s, String s2,
                                       int textSize, int btnColor, int btnTextColor,
                                       int backgroundColor) {
        DescButton descButton = new DescButton();

        TextView desc = new TextView(getContext());
        desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        desc.setGravity(Gravity.CENTER);
        desc.setText(s);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        RelativeLayout.LayoutParams descLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        descLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        descLp.addRule(RelativeLayout.CENTER_VERTICAL);
        desc.setLayoutParams(descLp);


        TextView addBtn = new TextView(getContext());
        addBtn.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        addBtn.setText(s2);
        addBtn.setGravity(Gravity.CENTER);
        addBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        addBtn.setBackgroundColor(btnColor);
        addBtn.setTextColor(btnTextColor);
        RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));

        btnLp.addRule(RelativeLayout.ALIGN_PARENT_END);

        btnLp.addRule(RelativeLayout.CENTER_VERTICAL);
        addBtn.setLayoutParams(btnLp);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.addView(desc);
        relativeLayout.addView(addBtn);
        LinearLayout.LayoutParams parentParms = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        relativeLayout.setMinimumHeight(DeviceUtil.dpToPx(minHeight));
        addView(relativeLayout, parentParms);
        relativeLayout.setBackgroundColor(backgroundColor);

        descButton.btnAdd = addBtn;
        descButton.tvDesc = desc;
        descButton.relativeLayout = relativeLayout;
        return descButton;
    }

    /**
     * gravity is the layout gravity inside this vertical layout, so it positions the button
     * horizontally, for example Gravity.END for the right edge.
     */
    public Button addButton(String btnTitle, int titaSize, int gravity) {
        Button addBtn = new Button(getContext());
        LinearLayout.LayoutParams btnLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        addBtn.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        btnLp.gravity = gravity;
        addView(addBtn, btnLp);
        addBtn.setText(btnTitle);
        addBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, titaSize);
        addBtn.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        return addBtn;
    }

    /**
     * Same placement as addButton but a plain TextView with its text centered vertically at the
     * fixed row height.
     */
    public TextView addText(String btnTitle, int titaSize, int gravity) {
        TextView addBtn = new TextView(getContext());
        LinearLayout.LayoutParams btnLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        addBtn.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        btnLp.gravity = gravity;
        addView(addBtn, btnLp);
        addBtn.setText(btnTitle);
        addBtn.setGravity(Gravity.CENTER_VERTICAL);
        addBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, titaSize);
        return addBtn;
    }

    /**
     * Like addText but both dimensions wrap, so long text grows the view instead of being clipped
     * to one row height.
     */
    public TextView addTextWrapHeight(String text, int textSize, int gravity) {
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams tvLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tv.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        tvLp.gravity = gravity;
        addView(tv, tvLp);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return tv;
    }

    /**
     * Switch row: the EaseSwitchButton is stored in easeSwitchButton and inputEt stays null, so
     * InputSection methods that call inputEt directly fail on this section.
     */
    public InputSection addControlSection() {
        InputSection section = new InputSection(false);
        LinearLayout parent = new LinearLayout(getContext());
        LinearLayout.LayoutParams parentLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        parent.setOrientation(LinearLayout.HORIZONTAL);

        final TextView desc = new TextView(getContext());
        LinearLayout.LayoutParams descLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        desc.setGravity(Gravity.CENTER);
        descLp.gravity = Gravity.CENTER_VERTICAL;

        EaseSwitchButton inputEt = new EaseSwitchButton(getContext());
        LinearLayout.LayoutParams inputLp = new LayoutParams(
                DeviceUtil.dpToPx(60),
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        int margin = DeviceUtil.dpToPx(defaultInputMargin);
        inputLp.setMargins(0, margin, 0, margin);
        // With a width of 60 and weight 1, the switch starts at 60 and also takes all leftover
        // width, since weight shares out extra space in a horizontal LinearLayout.
        inputLp.weight = 1;
        inputLp.gravity = Gravity.CENTER_VERTICAL;
        parent.addView(desc, descLp);
        parent.addView(inputEt, inputLp);

        section.desc = desc;
        section.easeSwitchButton = inputEt;
        section.parent = parent;
        addView(parent, parentLp);
        return section;
    }

    /**
     * Checkbox row using UnClickCheckBoxNew; it is stored in inputCb, which needs that class to be
     * a CheckBox, so bindCheckablePart and cbGravity work on it.
     */
    public InputSection addCheckSectionWithUnClickCheckBoxNew() {
        InputSection section = new InputSection(false);
        LinearLayout parent = new LinearLayout(getContext());
        LinearLayout.LayoutParams parentLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        parent.setOrientation(LinearLayout.HORIZONTAL);

        final TextView desc = new TextView(getContext());
        LinearLayout.LayoutParams descLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        desc.setGravity(Gravity.CENTER);
        descLp.gravity = Gravity.CENTER_VERTICAL;

        UnClickCheckBoxNew inputEt = new UnClickCheckBoxNew(getContext());


        LinearLayout.LayoutParams inputLp = new LayoutParams(
                DeviceUtil.dpToPx(60),
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        int margin = DeviceUtil.dpToPx(defaultInputMargin);
        inputLp.setMargins(0, margin, 0, margin);
        inputLp.weight = 1;
        inputLp.gravity = Gravity.CENTER_VERTICAL;
        parent.addView(desc, descLp);
        parent.addView(inputEt, inputLp);

        section.desc = desc;
        section.inputCb = inputEt;
        section.parent = parent;
        addView(parent, parentLp);
        return section;
    }

    /**
     * Builds the same row as addCheckSectionWithUnClickCheckBoxNew: label plus UnClickCheckBoxNew
     * in inputCb.
     */
    public InputSection addUnclickCheckSection() {
        InputSection section = new InputSection(false);
        LinearLayout parent = new LinearLayout(getContext());
        LinearLayout.LayoutParams parentLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        parent.setOrientation(LinearLayout.HORIZONTAL);

        final TextView desc = new TextView(getContext());
        LinearLayout.LayoutParams descLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        desc.setGravity(Gravity.CENTER);
        descLp.gravity = Gravity.CENTER_VERTICAL;

        UnClickCheckBoxNew inputEt = new UnClickCheckBoxNew(getContext());


        LinearLayout.LayoutParams inputLp = new LayoutParams(
                DeviceUtil.dpToPx(60),
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        int margin = DeviceUtil.dpToPx(defaultInputMargin);
        inputLp.setMargins(0, margin, 0, margin);
        inputLp.weight = 1;
        inputLp.gravity = Gravity.CENTER_VERTICAL;
        parent.addView(desc, descLp);
        parent.addView(inputEt, inputLp);

        section.desc = desc;
        section.inputCb = inputEt;
        section.parent = parent;
        addView(parent, parentLp);
        return section;
    }

    /**
     * Standard CheckBox row with the same layout as the two rows above; pair it with
     * bindCheckablePart to report changes.
     */
    public InputSection addCheckSection() {
        InputSection section = new InputSection(false);
        LinearLayout parent = new LinearLayout(getContext());
        LinearLayout.LayoutParams parentLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        parent.setOrientation(LinearLayout.HORIZONTAL);

        final TextView desc = new TextView(getContext());
        LinearLayout.LayoutParams descLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        desc.setGravity(Gravity.CENTER);
        descLp.gravity = Gravity.CENTER_VERTICAL;

        CheckBox inputEt = new CheckBox(getContext());


        LinearLayout.LayoutParams inputLp = new LayoutParams(
                DeviceUtil.dpToPx(60),
                DeviceUtil.dpToPx(defaultInputSectionHeight));
        int margin = DeviceUtil.dpToPx(defaultInputMargin);
        inputLp.setMargins(0, margin, 0, margin);
        inputLp.weight = 1;
        inputLp.gravity = Gravity.CENTER_VERTICAL;
        parent.addView(desc, descLp);
        parent.addView(inputEt, inputLp);

        section.desc = desc;
        section.inputCb = inputEt;
        section.parent = parent;
        addView(parent, parentLp);
        return section;
    }

    /**
     * Unlike addLine(), this returns the line itself and sets no horizontal gravity.
     */
    public View addLine(@ColorInt int color) {
        View line = new View(getContext());
        LinearLayout.LayoutParams lineLp = new LayoutParams(
                LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(1));
        addView(line, lineLp);
        line.setBackgroundColor(color);
        return line;
    }

    /**
     * Empty horizontal row with centered children, returned so the caller can fill it.
     */
    public LinearLayout addLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams lineLp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lineLp.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setPadding(0,0,0,0);
        addView(linearLayout, lineLp);
        return linearLayout;
    }

    public SpinnerSectionCommon addChooseSectionCommon() {
        return getSelectSectionCmmon();
    }

    public SpinnerSectionCommon addChooseSectionCommon(int height) {
        return getSelectSectionCmmon(height);
    }

    /**
     * The layout is inflated with a null root, so the params on its XML root are not applied;
     * addView then gives it this vertical LinearLayout's default params, full width and
     * wrap-content height.
     */
    public LinearLayout addClassLinearLayout(CellTitleBar mCellTitleBar, boolean update) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_classtagpicker_add, null);

        addView(linearLayout);

        return linearLayout;
    }

    public RecvWithDescCommon addMultiInputArea(int h2) {
        return getRcvCmmon(h2);
    }

    /**
     * The section builds its own views in init, and the returned parent row is appended here.
     */
    public RecvWithDescCommon getRcvCmmon(int h2) {
        RecvWithDescCommon section = new RecvWithDescCommon();
        addView(section.init(getContext(), defaultInputSectionHeight, h2));
        return section;
    }

    /**
     * Positional lookup in an inflated row: child 0 must be a TextView and child 1 a RecyclerView.
     */
    public RecvWithDescCommon getRcvCmmonFromResId(int parentId) {
        RecvWithDescCommon section = new RecvWithDescCommon();
        LinearLayout parent = (LinearLayout) findViewById(parentId);
        section.desc = (TextView) parent.getChildAt(0);
        section.spinner = (RecyclerView) parent.getChildAt(1);
        section.parent = parent;
        return section;
    }

    /**
     * Label plus NiceSpinnerExt holder built by getSelectSection; bindSpinner fills it.
     */
    public static class SpinnerSection {
        public LinearLayout parent;
        public TextView desc;
        public NiceSpinnerExt spinner;

        /**
         * Order matters: initSelect attaches the data and listener first, then the index is
         * selected, the text is set from the list, and the callback is called once by hand with
         * the starting index. Example: select 2 shows items[2].getString() and reports 2. select
         * must be a valid index of a non-empty list.
         */
        public SpinnerSection bindSpinner(String desc, int select, ArrayList<StringableExt2> spinnerDataSetSample, final BrickLinearLayout.InputCallback<Integer> callback) {
            if (this.desc != null) this.desc.setText(desc);
            initSelect(spinner, spinnerDataSetSample, callback);
            if (DataUtil.isListEmpty(spinnerDataSetSample) && select >= 0) select = 0;
            spinner.setSelectedIndex(select);
            spinner.setText(spinnerDataSetSample.get(select).getString());
            if (callback != null) callback.afterTextChanged(select);
            return this;
        }

        /**
         * Styles the spinner and attaches items. On a selection the spinner shows that item's
         * string and reports its position; on no selection it falls back to the first item's text
         * without calling the callback, so items must not be empty.
         */
        public static void initSelect(final NiceSpinnerExt spinner, final ArrayList<StringableExt2> items, final BrickLinearLayout.InputCallback<Integer> callback) {
            spinner.setTextColor(CC.seC);
            spinner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            spinner.setItemTextColor(CC.seC);
            spinner.attachDataSource(items);
            spinner.setSingleLine();
            spinner.setGravity(Gravity.CENTER);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    spinner.setText(items.get(position).getString());
                    if (callback != null) callback.afterTextChanged(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    spinner.setText(items.get(0).getString());
                }
            });
        }
    }

    /**
     * Label plus read-only TextView row whose value is shown in the field named spinner. Its size
     * fields are its own copies, so the setters on BrickLinearLayout do not affect it; only the
     * height is passed in through init.
     */
    public static class SpinnerSectionCommon {
        public LinearLayout parent;
        public TextView desc;
        public TextView spinner;

        public int defaultInputSectionHeight = SECTION_HEIGHT;
        public int defaultDescWidth = DESC_WIDTH;
        public int defaultInputMargin = 2;
        public int defaultInputPadding = 5;

        public SpinnerSectionCommon defaultInputMargin(int defaultInputMargin) {
            this.defaultInputMargin = defaultInputMargin;
            return this;
        }

        public SpinnerSectionCommon defaultInputPadding(int defaultInputPadding) {
            this.defaultInputPadding = defaultInputPadding;
            return this;
        }

        public SpinnerSectionCommon defaultInputSectionHeight(int defaultInputSectionHeight) {
            this.defaultInputSectionHeight = defaultInputSectionHeight;
            return this;
        }

        /**
         * The height argument is stored in the field and used for both views; margin, padding and
         * label width are read only here, so changing them after init does not restyle the views.
         */
        public LinearLayout init(Context context, int defaultInputSectionHeight) {
            defaultInputSectionHeight = this.defaultInputSectionHeight = defaultInputSectionHeight;
            LinearLayout parent = new LinearLayout(context);
            LinearLayout.LayoutParams parentLp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.setOrientation(LinearLayout.HORIZONTAL);


            TextView desc = new TextView(context);
            LinearLayout.LayoutParams descLp = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DeviceUtil.dpToPx(defaultInputSectionHeight));

            desc.setGravity(Gravity.CENTER);
            desc.setTextColor(ContextKeeper.getAppContext().getResources().getColor(R.color.black));
            desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
            descLp.gravity = Gravity.CENTER_VERTICAL;

            TextView spinner = new TextView(context);
            LinearLayout.LayoutParams inputLp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceUtil.dpToPx(defaultInputSectionHeight));
            int margin = DeviceUtil.dpToPx(defaultInputMargin);
            inputLp.setMargins(0, margin, 0, margin);

            inputLp.weight = 1;
            // LEFT is the layout gravity of the value view in the row, not the gravity of its
            // text.
            inputLp.gravity = Gravity.LEFT;

            spinner.setPadding(0,0,0,0);
            spinner.setPadding(DeviceUtil.dpToPx(defaultInputPadding), 0, DeviceUtil.dpToPx(2), 0);
            parent.addView(desc, descLp);
            parent.addView(spinner, inputLp);

            this.desc = desc;
            this.spinner = spinner;
            this.parent = parent;
            parent.setLayoutParams(parentLp);

            return parent;
        }

        /**
         * Sets the label, puts the value text only when inputStr is non-empty, and uses descStr as
         * the hint when that is non-empty.
         */
        public SpinnerSectionCommon bindTextPart(String descStr, String inputStr, final InputCallback<String> r) {
            if (desc != null)
                desc.setText(descStr);
            if (spinner != null) {
                if (!TextUtils.isEmpty(inputStr)) {
                    spinner.setText(inputStr);
                }
                if (!TextUtils.isEmpty(descStr))
                    spinner.setHint(descStr);

            }
            return this;
        }

        /**
         * Same order as InputSection: desc becomes the hint first, then a non-empty inputHint
         * replaces it.
         */
        public SpinnerSectionCommon bindTextPart(String inputHint, String desc, String defValue, final InputCallback<String> r) {
            bindTextPart(desc, defValue, r);
            if (spinner != null && !TextUtils.isEmpty(inputHint))
                spinner.setHint(inputHint);
            return this;
        }

        public SpinnerSectionCommon inputGravity(int gravity) {
            if (spinner != null) spinner.setGravity(gravity);
            return this;
        }

        public SpinnerSectionCommon inputPaddingLeft(int space) {
            if (spinner != null) {
                spinner.setPadding(DeviceUtil.dpToPx(space), 0, DeviceUtil.dpToPx(space), 0);
            }
            return this;
        }

        public SpinnerSectionCommon descGravity(int gravity) {
            if (desc != null) desc.setGravity(gravity);
            return this;
        }

        public SpinnerSectionCommon descMaxWidth(int dp) {
            desc.setMaxWidth(DeviceUtil.dpToPx(dp));
            return this;
        }

        public SpinnerSectionCommon descMinWidth(int dp) {
            desc.setMinWidth(DeviceUtil.dpToPx(dp));
            return this;
        }

        public SpinnerSectionCommon descWidth(int dp) {
            desc.setWidth(DeviceUtil.dpToPx(dp));
            return this;
        }

        /**
         * Needs spinner to sit in a LinearLayout, because its params are cast to
         * LinearLayout.LayoutParams.
         */
        public SpinnerSectionCommon spinnerGravity(int gravity) {
            spinner.setGravity(gravity);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) spinner.getLayoutParams();
            lp.gravity = gravity;
            spinner.setLayoutParams(lp);
            return this;
        }

        public SpinnerSectionCommon inputgravity(int gravity) {
            spinner.setGravity(gravity);
            return this;
        }

        public SpinnerSectionCommon inputTextSize(int txtSize) {
            spinner.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
            return this;
        }
        /**
         * Replaces the params with full width and wrap-content height, dropping the margins and
         * weight from init; the minimum height keeps a one-line value at the row height.
         */
        public SpinnerSectionCommon inputTextWrap() {
            spinner.setMinHeight(DeviceUtil.dpToPx(defaultInputSectionHeight));
            spinner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return this;
        }

        public SpinnerSectionCommon inputWeight(int weight) {
            if (spinner != null)
                ((LinearLayout.LayoutParams)spinner.getLayoutParams()).weight = 1;
            return this;
        }

        public SpinnerSectionCommon descTextSize(int textSize) {
            if (desc != null) desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            return this;
        }

        public SpinnerSectionCommon inputRoundRect() {
            if (spinner != null)
                spinner.setBackgroundResource(R.drawable.bg_roundrect_foncol);
            return this;
        }

        public void shutOffDesc() {
            if (desc != null) desc.setVisibility(GONE);
        }
    }

    /**
     * Builds a new section at this layout's current defaultInputSectionHeight and appends its row.
     */
    public SpinnerSectionCommon getSelectSectionCmmon() {
        SpinnerSectionCommon section = new SpinnerSectionCommon();
        addView(section.init(getContext(), defaultInputSectionHeight));

        return section;
    }

    /**
     * Same as the public overload, but with a height chosen by the caller.
     */
    private SpinnerSectionCommon getSelectSectionCmmon(int height) {
        SpinnerSectionCommon section = new SpinnerSectionCommon();
        addView(section.init(getContext(), height));

        return section;
    }

    /**
     * Positional lookup: child 0 and child 1 of the row must both be TextViews.
     */
    public SpinnerSectionCommon getSelectSectionCmmonFrom(int parentId) {
        SpinnerSectionCommon section = new SpinnerSectionCommon();
        LinearLayout parent = (LinearLayout) findViewById(parentId);
        section.desc = (TextView) parent.getChildAt(0);
        section.spinner = (TextView) parent.getChildAt(1);
        section.parent = parent;
        return section;
    }

    /**
     * Wraps an inflated row through initFromXML, which uses the same positional rules as
     * getSelectSectionCmmonFrom.
     */
    public SpinnerSectionCommon getSelectSectionCmmonWithParentId(int parentId) {
        SpinnerSectionCommon section = new SpinnerSectionCommon();
        initFromXML(section, parentId, getContext(), defaultInputSectionHeight);
        return section;
    }

    /**
     * Child 0 must be a TextView and child 1 a FlexboxLayout; the fields match the other holders
     * so callers use them the same way.
     */
    public FlexPart findFlexPart(int rid) {
        FlexPart section = new FlexPart();
        LinearLayout parent = (LinearLayout) findViewById(rid);

        TextView desc = (TextView) parent.getChildAt(0);
        FlexboxLayout spinner = (FlexboxLayout) parent.getChildAt(1);

        section.desc = desc;
        section.spinner = spinner;
        section.parent = parent;

        return section;
    }

    public static class FlexPart {
        public LinearLayout parent;
        public TextView desc;
        public FlexboxLayout spinner;
    }

    /**
     * CheckBox extends TextView, so the CheckBox test must come first or the checkbox would be
     * taken as the label. If several children match, the last one wins.
     */
    public InputSection findCheckSectionWithParentId(int parentId) {
        InputSection section = new InputSection(false);
        LinearLayout parent = (LinearLayout) findViewById(parentId);

        section.parent = parent;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof CheckBox)     section.inputCb = (CheckBox) view;
            else if (view instanceof TextView)      section.desc = (TextView) view;
        }

        return section;
    }

    /**
     * The generic findViewById returns the view typed as the field, so a view of another type
     * fails with ClassCastException here.
     */
    public InputSection findCheckSectionWithCheckboxId(int resId) {
        InputSection section = new InputSection(false);
        section.inputCb = findViewById(resId);
        return section;
    }

    /**
     * Fills the section from children 0 and 1 of the row and returns the row.
     */
    private LinearLayout initFromXML(SpinnerSectionCommon section, int parentId, Context context, int sectionHeight) {
        LinearLayout parent = (LinearLayout) findViewById(parentId);
        TextView desc = (TextView) parent.getChildAt(0);
        TextView spinner = (TextView) parent.getChildAt(1);

        section.desc = desc;
        section.spinner = spinner;
        section.parent = parent;
        return parent;
    }

    /**
     * Scans the direct children of this layout itself. EditText extends TextView, so it is tested
     * first; the last EditText and the last other TextView win, and a CheckBox child would also be
     * taken as desc.
     */
    public InputSection findTextInputSectionWithSelf(boolean hasInputEtRight) {
        InputSection section = new InputSection(hasInputEtRight);
        LinearLayout parent = this;

        section.parent = parent;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof EditText)     section.inputEt = (EditText) view;
            else if (view instanceof TextView)      section.desc = (TextView) view;
        }

        return section;
    }

    /**
     * Same scan as findTextInputSectionWithSelf, but over the children of the row found by id; the
     * right-hand fields are never filled.
     */
    public InputSection findTextInputSectionWithParentId(int parentId, boolean hasInputEtRight) {
        InputSection section = new InputSection(hasInputEtRight);
        LinearLayout parent = (LinearLayout) findViewById(parentId);

        section.parent = parent;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof EditText)     section.inputEt = (EditText) view;
            else if (view instanceof TextView)      section.desc = (TextView) view;
        }

        return section;
    }

    /**
     * Alias for getRcvCmmonFromResId.
     */
    public RecvWithDescCommon findMultiInputArea(int parentId) {
        return getRcvCmmonFromResId(parentId);
    }

    /**
     * Label plus RecyclerView holder; the list is stored in the field named spinner. Its size
     * fields are its own copies, like SpinnerSectionCommon's.
     */
    public static class RecvWithDescCommon {
        public LinearLayout parent;
        public TextView desc;
        public RecyclerView spinner;

        public int defaultInputSectionHeight = SECTION_HEIGHT;
        public int defaultDescWidth = DESC_WIDTH;
        public int defaultInputMargin = 2;
        public int defaultInputPadding = 5;

        public RecvWithDescCommon defaultInputMargin(int defaultInputMargin) {
            this.defaultInputMargin = defaultInputMargin;
            return this;
        }

        public RecvWithDescCommon defaultInputPadding(int defaultInputPadding) {
            this.defaultInputPadding = defaultInputPadding;
            return this;
        }

        public RecvWithDescCommon defaultInputSectionHeight(int defaultInputSectionHeight) {
            this.defaultInputSectionHeight = defaultInputSectionHeight;
            return this;
        }

        public LinearLayout init(Context context, int defaultInputSectionHeight, int h2) {
            // The height argument is stored in the field as well as used for the label's height.
            defaultInputSectionHeight = this.defaultInputSectionHeight = defaultInputSectionHeight;
            LinearLayout parent = new LinearLayout(context);
            LinearLayout.LayoutParams parentLp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.setOrientation(LinearLayout.HORIZONTAL);


            TextView desc = new TextView(context);
            LinearLayout.LayoutParams descLp = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DeviceUtil.dpToPx(defaultInputSectionHeight));

            desc.setGravity(Gravity.CENTER);
            desc.setTextColor(ContextKeeper.getAppContext().getResources().getColor(R.color.black));
            desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
            descLp.gravity = Gravity.CENTER_VERTICAL;

            RecyclerView spinner = new RecyclerView(context);
            LinearLayout.LayoutParams inputLp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    110);
            parent.addView(desc, descLp);
            parent.addView(spinner, inputLp);

            this.desc = desc;
            this.spinner = spinner;
            this.parent = parent;
            parent.setLayoutParams(parentLp);

            return parent;
        }

        public RecvWithDescCommon descGravity(int gravity) {
            if (desc != null) desc.setGravity(gravity);
            return this;
        }

        public RecvWithDescCommon descMaxWidth(int dp) {
            desc.setMaxWidth(DeviceUtil.dpToPx(dp));
            return this;
        }

        public RecvWithDescCommon descMinWidth(int dp) {
            desc.setMinWidth(DeviceUtil.dpToPx(dp));
            return this;
        }

        public RecvWithDescCommon descWidth(int dp) {
            desc.setWidth(DeviceUtil.dpToPx(dp));
            return this;
        }

        /**
         * Replaces the list's params with full width and wrap-content height, with the section
         * height as its minimum.
         */
        public RecvWithDescCommon inputTextWrap() {
            spinner.setMinimumHeight(DeviceUtil.dpToPx(defaultInputSectionHeight));
            spinner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return this;
        }

        public RecvWithDescCommon descTextSize(int textSize) {
            if (desc != null) desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            return this;
        }

        public RecvWithDescCommon inputPaddingLeft(int space) {
            if (spinner != null) {
                spinner.setPadding(DeviceUtil.dpToPx(space), 0, DeviceUtil.dpToPx(space), 0);
            }
            return this;
        }

    }

    /**
     * Label plus list holder with two builders: init puts the RecyclerView directly in the row,
     * while initaWithEmptyLayer wraps it in a FrameLayout stored in fr. rcvMask is filled only
     * when the row comes from XML through initDescribleListWithEmptyLayerByParentId.
     */
    public static class DescribleListSection {
        public LinearLayout parent;
        public TextView desc;
        public RecyclerView rcv;
        public View rcvMask;
        public FrameLayout fr;

        public int defaultInputSectionHeight = SECTION_HEIGHT;
        public int defaultDescWidth = DESC_WIDTH;

        public DescribleListSection descTextSize(int textSize) {
            if (desc != null) desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            return this;
        }

        public DescribleListSection setDescText(String text) {
            if (desc != null) desc.setText(text);
            return this;
        }

        public DescribleListSection setDescTextSize(int txtSize) {
            if (desc != null) desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
            return this;
        }

        public DescribleListSection setDescTextColor(int txtColor) {
            if (desc != null) desc.setTextColor(txtColor);
            return this;
        }

        /**
         * isHorizontal places the label beside the list, otherwise above it. With isWrapContent
         * the list wraps its items but is never shorter than minWrapHeight; otherwise it fills the
         * row.
         */
        public LinearLayout init(Context context, int defaultInputSectionHeight,
                                 boolean isWrapContent, int minWrapHeight, boolean isHorizontal) {
            LinearLayout parent = new LinearLayout(context);
            defaultInputSectionHeight = this.defaultInputSectionHeight = defaultInputSectionHeight;
            LinearLayout.LayoutParams parentLp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.setOrientation(isHorizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

            TextView desc = new TextView(context);
            LinearLayout.LayoutParams descLp = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DeviceUtil.dpToPx(defaultInputSectionHeight));

            desc.setGravity(Gravity.CENTER);
            desc.setTextColor(ContextKeeper.getAppContext().getResources().getColor(R.color.black));
            desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
            descLp.gravity = Gravity.CENTER_VERTICAL;

            parent.addView(desc, descLp);

            RecyclerView rcv = new RecyclerView(context);
            LinearLayout.LayoutParams inputLp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    isWrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
            if (isWrapContent) {
                rcv.setMinimumHeight(DeviceUtil.dpToPx(minWrapHeight));
            }

            parent.addView(rcv, inputLp);
            this.desc = desc;
            this.rcv = rcv;
            this.parent = parent;
            parent.setLayoutParams(parentLp);

            return parent;
        }

        /**
         * Like init, but the list sits inside a FrameLayout, so another view can be layered over
         * it in the same area.
         */
        public LinearLayout initaWithEmptyLayer(Context context, int defaultInputSectionHeight,
                                                boolean isWrapContent, int minWrapHeight, boolean isHorizontal) {
            LinearLayout parent = new LinearLayout(context);
            defaultInputSectionHeight = this.defaultInputSectionHeight = defaultInputSectionHeight;
            LinearLayout.LayoutParams parentLp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.setOrientation(isHorizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

            TextView desc = new TextView(context);
            LinearLayout.LayoutParams descLp = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DeviceUtil.dpToPx(defaultInputSectionHeight));

            desc.setGravity(Gravity.CENTER);
            desc.setTextColor(ContextKeeper.getAppContext().getResources().getColor(R.color.black));
            desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
            descLp.gravity = Gravity.CENTER_VERTICAL;

            parent.addView(desc, descLp);

            FrameLayout fl = new FrameLayout(context);
            LinearLayout.LayoutParams flLp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    isWrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
            RecyclerView rcv = new RecyclerView(context);
            if (isWrapContent) {
                fl.setMinimumHeight(DeviceUtil.dpToPx(minWrapHeight));
                // When wrapping, the frame's minimum is minWrapHeight and the list's is half of
                // it, using integer division: 35 gives a frame minimum of 35 and a list minimum of
                // 17.
                rcv.setMinimumHeight(DeviceUtil.dpToPx(minWrapHeight / 2));
            }
            // The params passed here are LinearLayout.LayoutParams; FrameLayout converts them to
            // its own type on addView, which lets rcvCenterInFrameLayout cast them to
            // FrameLayout.LayoutParams.
            fl.addView(rcv,
                    new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            isWrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT)
            );
            parent.addView(fl, flLp);
            this.desc = desc;
            this.fr = fl;
            this.rcv = rcv;
            this.parent = parent;
            parent.setLayoutParams(parentLp);

            return parent;
        }

        /**
         * Casts the list's params to LinearLayout.LayoutParams, so it only works on sections built
         * by init; in the empty-layer form the list's params belong to a FrameLayout and the cast
         * throws.
         */
        public DescribleListSection spinnerGravity(int gravity) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rcv.getLayoutParams();
            lp.gravity = gravity;
            rcv.setLayoutParams(lp);
            return this;
        }

        /**
         * Centers the list inside its frame; sections built by init have no frame, so nothing
         * changes for them.
         */
        public DescribleListSection rcvCenterInFrameLayout() {
            if (fr != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rcv.getLayoutParams();
                lp.gravity = Gravity.CENTER;
                rcv.setLayoutParams(lp);
            }
            return this;
        }

        public DescribleListSection rcvLayoutManager(RecyclerView.LayoutManager layoutManager) {
            if (layoutManager != null) {
                rcv.setLayoutManager(layoutManager);
            }
            return this;
        }

        public DescribleListSection rcvAdapter(RecyclerView.Adapter adapter) {
            if (adapter != null) {
                rcv.setAdapter(adapter);
            }
            return this;
        }
    }

    /**
     * Builds a section through init and appends its row to this layout.
     */
    private DescribleListSection getDescribleList(int defaultInputSectionHeight,
                                                  boolean isWrapContent, int minWrapHeight, boolean isHorizontal) {
        DescribleListSection section = new DescribleListSection();
        addView(section.init(getContext(), defaultInputSectionHeight, isWrapContent, minWrapHeight, isHorizontal));

        return section;
    }

    public DescribleListSection addDescribleList(boolean isWrapContent, boolean isHorizontal) {
        // SECTION_HEIGHT is used for both the label height and the minimum wrap height, 34 each.
        return getDescribleList(SECTION_HEIGHT, isWrapContent, SECTION_HEIGHT, isHorizontal);
    }

    public DescribleListSection addDescribleList(boolean isWrapContent, int minWrapHeight,
                                                 boolean isHorizontal) {
        return getDescribleList(SECTION_HEIGHT, isWrapContent, minWrapHeight, isHorizontal);
    }

    public DescribleListSection addDescribleListWithEmptyLayerWithParentId(int parentId) {
        DescribleListSection section = new DescribleListSection();
        initDescribleListWithEmptyLayerByParentId(section, parentId);
        return section;
    }

    /**
     * The children are classified by type: a TextView gives the label, and inside a FrameLayout a
     * RecyclerView gives the list while a TextView gives rcvMask. RecyclerView is not a TextView,
     * so the order of the inner tests does not matter.
     */
    private LinearLayout initDescribleListWithEmptyLayerByParentId(DescribleListSection section, int parentId) {
        LinearLayout parent = (LinearLayout) findViewById(parentId);

        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof TextView) section.desc = (TextView) view;
            else if (view instanceof FrameLayout) {
                FrameLayout fl = (FrameLayout) view;
                section.fr = fl;
                for (int j = 0; j < fl.getChildCount(); j++) {
                    View child = fl.getChildAt(j);
                    if (child instanceof RecyclerView) section.rcv = (RecyclerView) child;
                    else if (child instanceof TextView) section.rcvMask = child;
                }
            }
        }

        section.parent = parent;

        return parent;
    }

    public SubmitSection addSumbitSection() {
        // Row height 70, button height 50 and button width 100, all before dpToPx.
        return addSumbitSection(70, 50, 100);
    }

    public SubmitSection addSumbitSection(int btnWidth) {
        return addSumbitSection(70, 50, btnWidth);
    }

    /**
     * Builds a two-button row: two halves of width 0 and weight 1, each centering one fixed-size
     * button, with the cancel string on the left and the sure string on the right. btnTextSize is
     * passed to the buttons' layout height. The caller attaches handlers through SubmitSection.
     */
    public SubmitSection addSumbitSection(int buttonHeight, int btnTextSize, int btnWidth) {
        SubmitSection sp = new SubmitSection();
        LinearLayout ll = new LinearLayout(getContext());
        LinearLayout.LayoutParams lpL = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(buttonHeight));
        lpL.gravity = Gravity.CENTER_VERTICAL;
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(0, DeviceUtil.dpToPx(defaultInputPadding), 0, 0);

        LinearLayout llLeft = new LinearLayout(getContext());
        LinearLayout.LayoutParams lpLeft = new LinearLayout.LayoutParams(0, DeviceUtil.dpToPx(LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // Equal weights split the row into halves, so each button is centered in its half whatever
        // the row's width.
        lpLeft.weight = 1;
        lpLeft.gravity = Gravity.CENTER_VERTICAL;
        llLeft.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout llRight = new LinearLayout(getContext());
        LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(0, DeviceUtil.dpToPx(LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.HORIZONTAL);
        lpRight.weight = 1;
        lpRight.gravity = Gravity.CENTER_VERTICAL;
        llRight.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView tvLeft = new TextView(getContext());
        LinearLayout.LayoutParams lpTvLeft = new LinearLayout.LayoutParams(DeviceUtil.dpToPx(btnWidth), DeviceUtil.dpToPx(btnTextSize));
        tvLeft.setGravity(Gravity.CENTER);
        tvLeft.setText(R.string.cancel);
        tvLeft.setTextColor(CC.seBai);
        tvLeft.setBackgroundResource(R.drawable.selector_btn_lightblue);


        TextView tvRight = new TextView(getContext());
        LinearLayout.LayoutParams lpTvRight = new LinearLayout.LayoutParams(DeviceUtil.dpToPx(btnWidth), DeviceUtil.dpToPx(btnTextSize));
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setText(R.string.sure);
        tvRight.setTextColor(CC.seBai);
        tvRight.setBackgroundResource(R.drawable.selector_btn_google_green);

        llLeft.addView(tvLeft, lpTvLeft);
        llRight.addView(tvRight, lpTvRight);

        ll.addView(llLeft, lpLeft);
        ll.addView(llRight, lpRight);

        sp.parent = ll;
        sp.leftParent = llLeft;
        sp.rightParent = llRight;
        sp.buttonLeft = tvLeft;
        sp.buttonRight = tvRight;

        addView(ll, lpL);

        // The params object was already passed to addView, so changing its bottom margin here
        // still applies at the next layout pass.
        lpL.bottomMargin = DeviceUtil.dpToPx(3);
        return sp;
    }

    public TriSubmitSection addSumbitSectionTri() {
        return addSumbitSectionTri(70, 50, 100);
    }

    /**
     * Three-part version: each third has weight 1 and holds one button, with separate background
     * colors for the left, center and right buttons.
     */
    public TriSubmitSection addSumbitSectionTri(int buttonHeight, int btnTextSize, int btnWidth) {
        TriSubmitSection sp = new TriSubmitSection();
        LinearLayout ll = new LinearLayout(getContext());
        LinearLayout.LayoutParams lpL = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(buttonHeight));
        lpL.gravity = Gravity.CENTER_VERTICAL;
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(0, DeviceUtil.dpToPx(defaultInputPadding), 0, 0);

        LinearLayout llLeft = new LinearLayout(getContext());
        LinearLayout.LayoutParams lpLeft = new LinearLayout.LayoutParams(0, DeviceUtil.dpToPx(LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.HORIZONTAL);
        lpLeft.weight = 1;
        lpLeft.gravity = Gravity.CENTER_VERTICAL;
        llLeft.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout llCenter = new LinearLayout(getContext());
        LinearLayout.LayoutParams lpCenter = new LinearLayout.LayoutParams(0, DeviceUtil.dpToPx(LayoutParams.WRAP_CONTENT));
        llCenter.setOrientation(LinearLayout.HORIZONTAL);
        lpCenter.weight = 1;
        lpCenter.gravity = Gravity.CENTER_VERTICAL;
        llCenter.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout llRight = new LinearLayout(getContext());
        LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(0, DeviceUtil.dpToPx(LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.HORIZONTAL);
        lpRight.weight = 1;
        lpRight.gravity = Gravity.CENTER_VERTICAL;
        llRight.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView tvLeft = new TextView(getContext());
        LinearLayout.LayoutParams lpTvLeft = new LinearLayout.LayoutParams(DeviceUtil.dpToPx(btnWidth), DeviceUtil.dpToPx(btnTextSize));
        tvLeft.setBackgroundColor(CC.seJuse);
        tvLeft.setGravity(Gravity.CENTER);
        tvLeft.setText(R.string.cancel);
        tvLeft.setTextColor(CC.seBai);

        TextView tvCenter = new TextView(getContext());
        LinearLayout.LayoutParams lpTvCenter = new LinearLayout.LayoutParams(DeviceUtil.dpToPx(btnWidth), DeviceUtil.dpToPx(btnTextSize));
        tvCenter.setBackgroundColor(CC.seBtnY);
        tvCenter.setGravity(Gravity.CENTER);
        tvCenter.setText(R.string.cancel);
        tvCenter.setTextColor(CC.seBai);

        TextView tvRight = new TextView(getContext());
        LinearLayout.LayoutParams lpTvRight = new LinearLayout.LayoutParams(DeviceUtil.dpToPx(btnWidth), DeviceUtil.dpToPx(btnTextSize));
        tvRight.setBackgroundColor(CC.btnGreenNormal);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setText(R.string.sure);
        tvRight.setTextColor(CC.seBai);

        llLeft.addView(tvLeft, lpTvLeft);
        llCenter.addView(tvCenter, lpTvCenter);
        llRight.addView(tvRight, lpTvRight);

        ll.addView(llLeft, lpLeft);
        ll.addView(llCenter, lpCenter);
        ll.addView(llRight, lpRight);

        sp.parent = ll;
        sp.leftParent = llLeft;
        sp.rightParent = llRight;
        sp.centerParent = llCenter;
        sp.buttonLeft = tvLeft;
        sp.buttonRight = tvRight;
        sp.buttonCenter = tvCenter;

        addView(ll, lpL);

        lpL.bottomMargin = DeviceUtil.dpToPx(3);
        return sp;
    }

    /**
     * Positional lookup: child 0 must be a TextView and child 1 a RadioGroup, which is stored in
     * inputEt.
     */
    public RadioSection addRadioSectionById(int resId) {
        RadioSection section = new RadioSection();
        LinearLayout parent = (LinearLayout) findViewById(resId);
        TextView desc = (TextView) parent.getChildAt(0);
        RadioGroup spinner = (RadioGroup) parent.getChildAt(1);

        section.desc = desc;
        section.inputEt = spinner;
        section.parent = parent;

        return section;
    }

    public static class RadioSection {
        public LinearLayout parent;
        public TextView desc;
        public RadioGroup inputEt;
    }

    /**
     * Same structure as addDescAndButton(int, ...), but the button uses the round-rect drawable as
     * its background instead of a color.
     */
    public DescButton addTitleAndButton(int minHeight, String title, String btnText, int titleSize, int btnTextColor, int backgroundColor) {
        DescButton descButton = new DescButton();

        TextView desc = new TextView(getContext());
        desc.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        desc.setGravity(Gravity.CENTER);
        desc.setText(title);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        RelativeLayout.LayoutParams descLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        descLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        descLp.addRule(RelativeLayout.CENTER_VERTICAL);
        desc.setLayoutParams(descLp);


        TextView addBtn = new TextView(getContext());
        addBtn.setMinWidth(DeviceUtil.dpToPx(defaultDescWidth));
        addBtn.setText(btnText);
        addBtn.setGravity(Gravity.CENTER);
        addBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        addBtn.setTextColor(btnTextColor);
        addBtn.setBackgroundResource(R.drawable.bg_roundrect_foncol);
        RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                DeviceUtil.dpToPx(defaultInputSectionHeight));

        btnLp.addRule(RelativeLayout.ALIGN_PARENT_END);

        btnLp.addRule(RelativeLayout.CENTER_VERTICAL);
        addBtn.setLayoutParams(btnLp);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.addView(desc);
        relativeLayout.addView(addBtn);
        LinearLayout.LayoutParams parentParms = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        relativeLayout.setMinimumHeight(DeviceUtil.dpToPx(minHeight));
        addView(relativeLayout, parentParms);
        relativeLayout.setBackgroundColor(backgroundColor);

        descButton.btnAdd = addBtn;
        descButton.tvDesc = desc;
        descButton.relativeLayout = relativeLayout;
        return descButton;
    }

    /**
     * Holder for the submit rows. The bind methods that take only a listener attach it to both the
     * half and its button, so a tap anywhere in the half triggers it.
     */
    public static class SubmitSection {
        public TextView buttonLeft;
        public TextView buttonRight;
        public TextView buttonCenter;

        public LinearLayout parent;
        public LinearLayout leftParent;
        public LinearLayout rightParent;
        public LinearLayout centerParent;


        /**
         * The listener goes on the half and the button, so taps on the empty space beside the
         * button also count.
         */
        public SubmitSection bindLeft(String text, View.OnClickListener listener) {
            buttonLeft.setText(text);
            buttonLeft.setGravity(Gravity.CENTER);
            leftParent.setOnClickListener(listener);
            buttonLeft.setOnClickListener(listener);
            return this;
        }

        public SubmitSection bindLeft(View.OnClickListener listener) {
            leftParent.setOnClickListener(listener);
            buttonLeft.setOnClickListener(listener);
            return this;
        }

        public SubmitSection bindRight(String text, View.OnClickListener listener) {
            buttonRight.setText(text);
            rightParent.setOnClickListener(listener);
            return this;
        }

        public SubmitSection bindRight(View.OnClickListener listener) {
            rightParent.setOnClickListener(listener);
            buttonRight.setOnClickListener(listener);
            return this;
        }

        /**
         * Hiding the right half with GONE leaves the left half as the only weighted child, so it
         * takes the full width and its button is centered in the row.
         */
        public SubmitSection bindOnlyOneButton(String text, View.OnClickListener listener) {
            rightParent.setVisibility(GONE);
            bindLeft(text, listener);
            return this;
        }
    }


    /**
     * Adds a center button to SubmitSection; bindCenter returns the SubmitSection type, so a chain
     * that continues after it no longer sees bindCenter.
     */
    public static class TriSubmitSection extends SubmitSection {
        public TextView buttonCenter;
        public LinearLayout centerParent;

        public SubmitSection bindCenter(String text, View.OnClickListener listener) {
            buttonCenter.setText(text);
            centerParent.setOnClickListener(listener);
            return this;
        }
    }

    // binds a submit section that is inflated from XML
    public SubmitSection addSumbitSectionById(int rid) {
        // The inflated row must contain llCancel and llSure, each holding btnCancel and btnSure;
        // if either container is missing, the lookup of its button throws a NullPointerException.
        SubmitSection section = new SubmitSection();
        LinearLayout parent = (LinearLayout) findViewById(rid);
        section.parent = parent;
        section.leftParent = parent.findViewById(R.id.llCancel);
        section.rightParent = parent.findViewById(R.id.llSure);
        section.buttonLeft = section.leftParent.findViewById(R.id.btnCancel);
        section.buttonRight = section.rightParent.findViewById(R.id.btnSure);
        return section;
    }

}
