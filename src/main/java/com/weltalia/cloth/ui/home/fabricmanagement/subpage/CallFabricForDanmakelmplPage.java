/*
 * Runs a routed page where the user picks a fabric factory and a fabric number, types a quantity
 * and an optional price, and returns them as a FabricInput serialized to JSON. bindViews fills
 * both the views and the id/name fields from the injected fabric. onClick opens picker pages
 * through ARouter, each with its own request code, and onActivityResult writes every pick back
 * into the views and the same fields. The confirm button checks the required views, asks for
 * confirmation in a dialog, and then calls submit. submit builds the result from those fields
 * rather than from the view text, so each view must be kept in step with its field.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.FabricInput;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * ARouter registers the page under this path, and callers must build exactly this string to reach
 * it.
 */
@Route(path = "/home/sub/fabricmanagement/callfordanmake/impl")
public class CallFabricForDanmakelmplPage extends ArouterActivity {

    /**
     * The companion injector sets this from a JSON string extra. It stays null when no
     * serialization service is found, and bindViews then leaves the form empty.
     */
    @Autowired
    public FabricInput fabric;

    @Override
    public int setRootView() {
        // This layout must contain every id that bindViews looks up.
        return R.layout.page_callfabricimpl;
    }

    public CellTitleBar titleBar;
    public TextView tvDanhao;
    public TextView tvTaskNo;
    public TextView tvOrderQty;
    public TextView tvClient;
    public TextView tvStyle;
    public EditText etFabricNum;
    public EditText etFabricPrice;
    public TextView tvFabricUnit;
    public TextView tvFabricFactory;
    public TextView tvFabricNo;
    public Button btnSure;
    public Button btnClose;

    public TextView tvClientNo;
    public LinearLayout layoutFull;
    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar = (CellTitleBar) findViewById(R.id.ctb);

        tvStyle = (TextView) findViewById(R.id.tvStyle);

        btnSure = (Button) findViewById(R.id.btnSure);
        tvDanhao = (TextView) findViewById(R.id.tvDanhao);
        tvTaskNo = (TextView) findViewById(R.id.tvTaskNo);

        tvClient = (TextView) findViewById(R.id.tvClient);
        btnClose = (Button) findViewById(R.id.btnClose);

        tvClientNo = (TextView) findViewById(R.id.tvClientNo);
        tvOrderQty = (TextView) findViewById(R.id.tvOrderQty);

        tvFabricNo = (TextView) findViewById(R.id.tvFabricNo);
        layoutFull = (LinearLayout) findViewById(R.id.layout_full);
        etFabricNum = (EditText) findViewById(R.id.etFabricNum);
        tvFabricUnit = (TextView) findViewById(R.id.tvFabricUnit);
        etFabricPrice = (EditText) findViewById(R.id.etFabricPrice);
        tvFabricFactory = (TextView) findViewById(R.id.tvFabricFactory);

        LinearLayout llTaskNo = (LinearLayout) findViewById(R.id.llTaskNo);
        // Only these four views send clicks to onClick: the two buttons and the factory and
        // fabric-number text views.
        setOnclick(new int[]{R.id.btnClose, R.id.btnSure, R.id.tvFabricFactory, R.id.tvFabricNo});
        // The task-number row is hidden in every case, whatever data was injected.
        llTaskNo.setVisibility(View.GONE);
        // The prefill copies ids and names into the fields as well as the views because submit
        // reads the fields. Without it, confirming an unchanged entry would return null ids.
        if(fabric!=null) {
            tvFabricFactory.setText(fabric.factoryName);
            fabricFactoryId = fabric.fabricFactoryId;
            factoryName = fabric.factoryName;
            tvFabricNo.setText(fabric.fabricNo);
            fabricNoId = fabric.fabricNoId;
            fabricNo = fabric.fabricNo;
            tvFabricUnit.setText(fabric.fabricUnit);
            // A zero is shown as an empty box so that the hint appears. For example,
            // inputFabricNum 0 gives "" and 12.5 gives "12.5". Because the box is then empty, the
            // empty-field check will reject a quantity of zero.
            etFabricNum.setText(fabric.inputFabricNum == 0 ? "" : fabric.inputFabricNum + "");
            etFabricPrice.setText(fabric.price == 0 ? "" : fabric.price + "");
        }
    }
    /**
     * These hold the current selection beside its views. submit copies factory and fabric values
     * from here, not from tvFabricFactory or tvFabricNo.
     */
    public String fabricFactoryId;
    public String factoryName;
    public String fabricNoId;
    public String fabricNo;
    /**
     * Client and order selection are set by the client and dan picker results and cleared when
     * either picker is cancelled. submit does not put them in the result.
     */
    public String clientNoId;
    public String clientName;
    public ProductDan product;

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // Cancel returns RESULT_CANCELED with no Intent data.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btnSure:
                //空值校验
                String emptyView = DataUtil.findFirstEmptyHintView(new TextView[]{tvFabricNo, tvFabricFactory,
                        etFabricNum});
                // A non-empty result from DataUtil.findFirstEmptyHintView stops submission and is
                // shown as the message. Price is not in the checked array, so it may be left
                // blank.
                if (!TextUtils.isEmpty(emptyView)) {
                    showMessage(emptyView);
                    return;
                }

                // Nothing is returned until the user confirms. The first action only dismisses the
                // dialog; the second dismisses it and then calls submit.
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                submit();
                            }
                        });
                QMUIDialog dialog = builder.create(R.style.QMUI_Dialog);

                dialog.show();

                break;
            case R.id.tvClientNo:
                // Opens the client picker and passes the current clientNoId ("" when none) and the
                // trimmed hint as extras. The pick comes back in onActivityResult under
                // REQUEST_CODE_SELECT_CLIENT.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), clientNoId != null ? clientNoId : "")
                        .withString(StringFogRuntime.b(new byte[]{}), tvClientNo.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getContext(), REQUEST_CODE_SELECT_CLIENT);
                break;
            case R.id.tvFabricFactory:
                // Opens the factory picker with the current fabricFactoryId ("" when none) and the
                // view's hint. The result is handled under REQUEST_CODE_SELECT_FACTORY.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), fabricFactoryId != null ? fabricFactoryId : "")
                        .withString(StringFogRuntime.b(new byte[]{}), tvFabricFactory.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getContext(), REQUEST_CODE_SELECT_FACTORY);
                break;
            case R.id.tvFabricNo:
                // Opens the fabric-number picker with the current fabricNoId ("" when none) and
                // the hint. It returns a JSON list that is handled under
                // REQUEST_CODE_SELECT_FABRIC.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), fabricNoId != null ? fabricNoId : "")
                        .withString(StringFogRuntime.b(new byte[]{}), tvFabricNo.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withInt(StringFogRuntime.b(new byte[]{}), 1)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getContext(), REQUEST_CODE_SELECT_FABRIC);
                break;
        }
    }

    /**
     * Each request code pairs a picker launch with its branch in onActivityResult, so the codes
     * must stay distinct.
     */
    private final static int REQUEST_CODE_SELECT_FACTORY = 6;
    private final static int REQUEST_CODE_SELECT_FABRIC = 7;
    private final static int REQUEST_CODE_SELECT_CLIENT = 8;
    private final static int REQUEST_CODE_SELECT_DAN = 9;
    @Override
    public void onActivityResult(final int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reads the returned data. A cancel from the factory or fabric picker keeps
        // the earlier choice.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode==REQUEST_CODE_SELECT_FACTORY) {//选择纱厂回调
                String factoryNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryNoDbId =  data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // A non-empty name sets the view, the id and the name. An empty or missing name
                // clears all three, and the required-field check then blocks submission.
                if (!TextUtils.isEmpty(factoryNo)) {
                    tvFabricFactory.setText(factoryNo);
                    fabricFactoryId = factoryNoDbId;
                    factoryName = factoryNo;
                } else {
                    tvFabricFactory.setText("");
                    fabricFactoryId = null;
                    factoryName = null;
                }
            } else if(requestCode==REQUEST_CODE_SELECT_FABRIC){//选择纱号的回调
                SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
                String json = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty or missing JSON extra leaves the current fabric number and unit
                // unchanged.
                if (!TextUtils.isEmpty(json)) {
                    // A null parse becomes an empty list, so it reaches the clearing branch below.
                    ArrayList<StringIdTag> fabrics = service.parseObject(json, new TypeWrapper<ArrayList<StringIdTag>>() {}.getType());
                    if (fabrics == null) {
                        fabrics = new ArrayList<>();
                    }

                    // Only the first element is used. For example, with two tags returned, index 0
                    // supplies the name, the unit (from extraField) and the id.
                    if (!DataUtil.isListEmpty(fabrics)) {
                        StringIdTag fabricNoOne = fabrics.get(0);
                        tvFabricNo.setText(fabricNoOne.name);
                        tvFabricUnit.setText(fabricNoOne.extraField);
                        fabricNoId = fabricNoOne.idString;
                        fabricNo = fabricNoOne.name;
                    } else {
                        tvFabricNo.setText("");
                        tvFabricUnit.setText("");
                        fabricNoId = null;
                        fabricNo = null;
                    }
                }
            } else if(requestCode==REQUEST_CODE_SELECT_CLIENT) {//客户返回值
                String fabricNoName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fabricNoDbId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // A non-empty client name opens the dan picker for that client at once, through
                // openSubPage.
                if (!TextUtils.isEmpty(fabricNoName)) {
                    tvClientNo.setText(fabricNoName);
                    clientNoId = fabricNoDbId;
                    clientName = fabricNoName;
                    openSubPage(fabricNoName);
                } else {
                    tvClientNo.setText("");
                    clientNoId = null;
                    clientName = null;
                }

            } else if(requestCode==REQUEST_CODE_SELECT_DAN) {//选择到单回调
                SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
                String json = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty or missing JSON extra leaves product and the order views unchanged.
                if (!TextUtils.isEmpty(json)) {
                    ArrayList<ProductDan> dans = service.parseObject(json,
                            new TypeWrapper<ArrayList<ProductDan>>() {
                            }.getType());
                    // A null parse becomes an empty list, so product and the order views are
                    // cleared.
                    if (dans == null) {
                        dans = new ArrayList<>();
                    }

                    if (!DataUtil.isListEmpty(dans)) {
                        // The first dan in the list becomes product and fills the task, quantity,
                        // style and client views.
                        product = dans.get(0);

                        tvTaskNo.setText(product.taskNo);
                        // String.valueOf turns orderQty into text before it is passed to setText.
                        tvOrderQty.setText(String.valueOf(product.orderQty));
                        // The style shows the big and sub class names joined with DataUtil's
                        // default separator.
                        tvStyle.setText(DataUtil.concatWithDefaultSeparator(product.bigClassName,
                                product.subClassName));
                        tvClient.setText(product.clientName);
                    } else {
                        product = null;

                        tvTaskNo.setText("");
                        tvOrderQty.setText("");
                        tvStyle.setText("");
                        tvClient.setText("");
                    }
                }
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancelling either the client or the dan picker clears the client and the order
            // details together, so a cancel never leaves a client chosen without an order.
            if (requestCode == REQUEST_CODE_SELECT_DAN || requestCode == REQUEST_CODE_SELECT_CLIENT) {
                tvClientNo.setText("");
                clientNoId = null;
                clientName = null;
                product = null;

                tvTaskNo.setText("");
                tvOrderQty.setText("");
                tvStyle.setText("");
                tvClient.setText("");
            }
        }
    }

    /**
     * Builds the result from the fields and the two input boxes. A blank box becomes 0. Text that
     * Double.valueOf cannot parse shows that box's hint and returns without finishing the page.
     * For example, quantity "12.5" gives 12.5 and price "" gives 0.
     */
    private void submit(){
        FabricInput fabricInput =new FabricInput();
        fabricInput.factoryName = factoryName;
        fabricInput.fabricFactoryId = fabricFactoryId;
        fabricInput.fabricNoId = fabricNoId;
        fabricInput.fabricNo = fabricNo;
        // The unit is read from the view, which the prefill or a fabric pick has set.
        fabricInput.fabricUnit = tvFabricUnit.getText().toString().trim();
        String fNum = etFabricNum.getText().toString().trim();
        try {
            fabricInput.inputFabricNum = TextUtils.isEmpty(fNum) ? 0 :
                    Double.valueOf(fNum);
        } catch (NumberFormatException e) {
            showMessage(etFabricNum.getHint().toString().trim());
            return;
        }
        String price = etFabricPrice.getText().toString().trim();
        try {
            fabricInput.price = TextUtils.isEmpty(price) ? 0 :
                    Double.valueOf(price);
        } catch (NumberFormatException e) {
            showMessage(etFabricPrice.getHint().toString().trim());
            return;
        }
        Intent intent = new Intent();
        SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
        // Without a serialization service the Intent carries no JSON extra, but RESULT_OK is still
        // returned.
        if(service!=null){
            intent.putExtra(StringFogRuntime.b(new byte[]{}),
                    service.object2Json(fabricInput));
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Launches the dan picker with the chosen client name as an extra, under
     * REQUEST_CODE_SELECT_DAN. It is called from the client-result branch of onActivityResult.
     */
    public final void openSubPage(String clientName) {
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), clientName)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .navigation(getContext(), REQUEST_CODE_SELECT_DAN);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // Gives the base class the title bar bound in bindViews. It is null until bindViews has
        // run.
        return titleBar;
    }

}
