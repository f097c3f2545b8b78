/*
 * Builds a QMUI dialog for editing an existing Craft: it inflates a layout, hides the code field,
 * and binds the name, class and quantity inputs so every keystroke writes straight back into the
 * Craft passed to the constructor. The edited values therefore live on that same Craft object, not
 * on a separate copy. The view fields are only assigned once QMUI calls onBuildContent.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltalia.cloth.entity.Craft;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * 修改工序信息
 */
public class CraftEditDialog extends QMUIDialog.AutoResizeDialogBuilder {
  public final Craft craft;
  public TextView titleView;
  /**
   * These stay null until onBuildContent runs, so getCraftEdit returns null before the dialog
   * content is built.
   */
  public EditText classEdit, craftEdit, qtyEdit;
  
  public CraftEditDialog(Context context, final Craft craft) {
    super(context);
    this.craft = craft;
  }
  
  public static Craft getCraft(CraftEditDialog dialog) {
    return dialog.craft;
  }
  
  @Override
  public View onBuildContent(@NonNull QMUIDialog dialog, @NonNull Context context) {
    BrickLinearLayout contentView = (BrickLinearLayout) LayoutInflater.from(context).inflate(
        R.layout.d_changecraft, null);
    contentView.setPadding(5, 0, 5, 0);
    titleView = contentView.findViewById(R.id.tvTitle);
    // The title shows the craft's sn so the user can see which step is being edited.
    titleView.setText("修改工序(" + craft.sn + ")");
    // Hidden, so this dialog offers no way to change the craft's code.
    contentView.findViewById(R.id.etCode).setVisibility(View.GONE);
    classEdit = contentView.findViewById(R.id.etClass);
    craftEdit = contentView.findViewById(R.id.etCraft);
    qtyEdit = contentView.findViewById(R.id.etAllowQty);
    BrickLinearLayout.bindTextPart(null, craftEdit, "", craft.craftName,
        new BrickLinearLayout.InputCallback<String>() {
          
          @Override
          public void afterTextChangedNull() {
            craft.craftName = "";
          }
          
          @Override
          public void afterTextChanged(String text) {
            craft.craftName = text;
          }
        });
    BrickLinearLayout.bindTextPart(null, classEdit, "", craft.className,
        new BrickLinearLayout.InputCallback<String>() {
          
          @Override
          public void afterTextChangedNull() {
            craft.className = "";
          }
          
          @Override
          public void afterTextChanged(String text) {
            craft.className = text;
          }
        });
    // The field with id etAllowQty is bound to craft.price; its start text comes from string
    // concatenation, e.g. 12.5 shows as "12.5".
    BrickLinearLayout.bindDecimalPart(null, qtyEdit, "", craft.price + "",
        new BrickLinearLayout.InputCallback<Double>() {
          @Override
          public void afterTextChanged(Double price) {
            CraftEditDialog.getCraft(CraftEditDialog.this).price = price;
          }
          
          @Override
          public void afterTextChangedNull() {
            // Clearing the field resets price to 0.00 instead of keeping the previous value.
            CraftEditDialog.getCraft(CraftEditDialog.this).price = 0.00;
          }
        });
    return contentView;
  }
  
  public EditText getCraftEdit() {
    return craftEdit;
  }
}
