/*
 * Builds the content of a QMUI dialog for editing an existing Craft in place. onBuildContent
 * inflates the layout, fills four edit fields from the craft and binds each through
 * BrickLinearLayout, so every text change is written straight back into the same Craft object. The
 * constructor keeps the caller's reference rather than a copy, so the caller reads the edited
 * values from its own Craft after the dialog closes. onBuildContent must run before the EditText
 * fields or getCraftNameEdit hold anything but null.
 */
package com.weltalia.cloth.ui.home.craftmanagement.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltalia.cloth.entity.Craft;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class CraftChangeDialogBuilder extends QMUIDialog.AutoResizeDialogBuilder {
    /**
     * The caller's own instance; the callbacks in onBuildContent change its fields directly.
     */
    public final Craft craft;
    public TextView titleView;
    /**
     * Null until onBuildContent has run.
     */
    public EditText craftNameEdit, classNameEdit,  craftDescEdit, allowQtyEdit;

    public CraftChangeDialogBuilder(Context context, Craft craft) {
        super(context);
        this.craft = craft;
    }

    /**
     * Static accessor that the anonymous callbacks use to reach the craft through the outer
     * builder.
     */
    public static Craft getCraft(CraftChangeDialogBuilder builder) {
        return builder.craft;
    }

    @Override
    public View onBuildContent(@NonNull QMUIDialog dialog, @NonNull Context context) {
        // Inflated without a parent, so nothing is attached here; the returned view is placed by
        // the dialog builder.
        View view = LayoutInflater.from(context).inflate(R.layout.d_changecraft, (ViewGroup) null);

        // The layout root must be a BrickLinearLayout, or this cast throws ClassCastException.
        BrickLinearLayout contentView = (BrickLinearLayout) view;
        contentView.setPadding(5, 0, 5, 0);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        StringBuilder decode = new StringBuilder();
                decode.append(StringFogRuntime.b(new byte[]{}));
        titleView.setText(decode.toString() + craft.sn + StringFogRuntime.b(new byte[]{}) );
        // The code field is hidden, so only name, class, description and the decimal field can be
        // edited here.
        view.findViewById(R.id.etCode).setVisibility(View.GONE);
        classNameEdit = (EditText) view.findViewById(R.id.etClass);
        craftNameEdit = (EditText) view.findViewById(R.id.etCraft);
        craftDescEdit = (EditText) view.findViewById(R.id.etDesc);
        allowQtyEdit = (EditText) view.findViewById(R.id.etAllowQty);

        // Each bindTextPart call seeds the field with the craft's current value and writes new
        // text back on every change through the callback. When the callback reports a null value,
        // the field is stored as an empty string rather than null.
        BrickLinearLayout.bindTextPart(null, craftNameEdit, "", craft.craftName,
             new BrickLinearLayout.InputCallback<String>() {
                 @Override
                 public void afterTextChanged(String t) {
                     getCraft(CraftChangeDialogBuilder.this).craftName = t;
                 }

                 @Override
                 public void afterTextChangedNull() {
                     getCraft(CraftChangeDialogBuilder.this).craftName = "";
                 } });
        
        BrickLinearLayout.bindTextPart(null, classNameEdit, "", craft.className,
                new BrickLinearLayout.InputCallback<String>() {
                    @Override
                    public void afterTextChanged(String t) {
                       getCraft(CraftChangeDialogBuilder.this).className = t;
                    }

                    @Override
                    public void afterTextChangedNull() {
                        getCraft(CraftChangeDialogBuilder.this).className = "";
                    }
                });

        BrickLinearLayout.bindTextPart(null, craftDescEdit, "", craft.craftDesc,
                new BrickLinearLayout.InputCallback<String>() {
                    @Override
                    public void afterTextChanged(String t) {
                        getCraft(CraftChangeDialogBuilder.this).craftDesc = t;
                    }

                    @Override
                    public void afterTextChangedNull() {
                        getCraft(CraftChangeDialogBuilder.this).craftDesc = "";
                    }
                });

        // Seeded with price turned into text (12.5 becomes "12.5"). Parsed Double values are
        // written back into price, and a null result resets price to 0.0.
        BrickLinearLayout.bindDecimalPart(null, allowQtyEdit, "",craft.price + "",
                new BrickLinearLayout.InputCallback<Double>() {
                    @Override
                    public void afterTextChanged(Double t) {
                        getCraft(CraftChangeDialogBuilder.this).price = t;
                    }

                    @Override
                    public void afterTextChangedNull() {
                        getCraft(CraftChangeDialogBuilder.this).price = 0.0;
                    }
                });

        return (View)contentView;
    }

    /**
     * Null before onBuildContent has run.
     */
    public EditText getCraftNameEdit() {
        return craftNameEdit;
    }
}
