/*
 * Runs a form that requests fabric for one production order: the user picks a client, which leads
 * straight into an order picker, then picks a fabric and a factory, types a quantity and an
 * optional price, and submits. Each picker is another screen started through ARouter with its own
 * request code. onActivityResult reads what the picker sends back, stores the ids in fields and
 * fills the display views. Pressing the confirm button first checks that the required views are
 * filled, then asks for confirmation in a dialog, and only then sends the request. On a successful
 * reply the page returns RESULT_OK to its caller and closes.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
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
 * Registered under this ARouter path, so other screens open the page by path rather than by class.
 */
@Route(path = "/home/sub/fabricmanagement/call/impl")
public class CallFabricImplPage extends ArouterActivity {

	public CellTitleBar titleBar;

	/**
	 * clientNoView shows the chosen client and also opens the client picker when tapped. The other
	 * views show the picked order; taskNoView's text is what submit sends as the task number.
	 */
	public TextView clientNoView, taskNoView, danhaoView, styleView,
			orderQtyView, clientView;

	/**
	 * The quantity field is required by the check in onClick, but the price field is not.
	 */
	public EditText fabricNumEdit, fabricPriceEdit;
	/**
	 * fabricNoView opens the fabric picker when tapped, and fabricUnitView shows the extraField of
	 * the picked tag.
	 */
	public TextView fabricNoView, fabricUnitView;

	public TextView fabricFactoryView;

	/**
	 * Each id and name pair is set together when a picker returns a value and reset to null
	 * together when it returns nothing. factoryId and fabricId go into the request body, and
	 * clientId is passed back into the client picker when it is reopened.
	 */
	public String clientId, clientName, fabricId, fabricName, factoryId,
			factoryName;

	/**
	 * The first order returned by the order picker, or null after the order is cleared or the
	 * picker is cancelled.
	 */
	public ProductDan productDan;

	public LinearLayout fullLayout;
	public Button closeButton, sureButton;

	/** Entry point used by the confirm action of the submit dialog. */
	public static void submitPage(CallFabricImplPage page) {
		// Validation has already run by the time the dialog's confirm action reaches this point,
		// so this only forwards to submit.
		page.submit();
	}

	@Override
	public int setRootView() {
		return R.layout.page_callfabricimpl;
	}

	@Override
	public void bindViews(Bundle savedInstanceState) {
		fullLayout = (LinearLayout) findViewById(R.id.layout_full);

		titleBar = (CellTitleBar) findViewById(R.id.ctb);
		clientNoView = (TextView) findViewById(R.id.tvClientNo);
		clientView = (TextView) findViewById(R.id.tvClient);
		taskNoView = (TextView) findViewById(R.id.tvTaskNo);
		danhaoView = (TextView) findViewById(R.id.tvDanhao);
		styleView = (TextView) findViewById(R.id.tvStyle);
		orderQtyView = (TextView) findViewById(R.id.tvOrderQty);

		fabricNumEdit = (EditText) findViewById(R.id.etFabricNum);
		fabricNoView = (TextView) findViewById(R.id.tvFabricNo);
		fabricUnitView = (TextView) findViewById(R.id.tvFabricUnit);
		fabricPriceEdit = (EditText) findViewById(R.id.etFabricPrice);
		fabricFactoryView = (TextView) findViewById(R.id.tvFabricFactory);

		closeButton = (Button) findViewById(R.id.btnClose);
		sureButton = (Button) findViewById(R.id.btnSure);

		// The three picker TextViews are registered here alongside the buttons so that a tap on
		// them reaches onClick.
		setOnclick(new int[]{R.id.btnClose, R.id.btnSure, R.id.tvClientNo,
				R.id.tvFabricFactory, R.id.tvFabricNo});
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public CellTitleBar getReturnFlagPosition() {
		return titleBar;
	}

	// Request codes: 6 factory, 7 fabric, 8 client, 9 product order
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			@Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK fills fields; cancellation is handled separately below, and other result
		// codes leave the form unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 6) {
				String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				// Only the name decides whether the pick counts, so an empty name clears both
				// fields even when an id came back.
				if (!TextUtils.isEmpty(factoryName)) {
					fabricFactoryView.setText(factoryName);
					this.factoryId = factoryId;
					this.factoryName = factoryName;
				} else {
					fabricFactoryView.setText("");
					this.factoryId = null;
					this.factoryName = null;
				}
			} else if (requestCode == 7) {
				// The fabric picker returns a serialized list of StringIdTag, and only its first
				// element is used. For example, a list [A, B] shows A's name and A's extraField as
				// the unit. When the extra itself is empty, the previous fabric selection is kept.
				SerializationService serializationService = ARouter.getInstance()
						.navigation(SerializationService.class);
				String value = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				if (!TextUtils.isEmpty(value)) {
					ArrayList<StringIdTag> tags = serializationService
							.parseObject(value, new TypeWrapper<ArrayList<StringIdTag>>() {
							}.getType());
					// A null parse result is treated as an empty list, so the fabric fields are
					// cleared instead of keeping stale values.
					if (tags == null) {
						tags = new ArrayList<>();
					}
					if (!DataUtil.isListEmpty(tags)) {
						StringIdTag tag = tags.get(0);
						fabricNoView.setText(tag.name);
						fabricUnitView.setText(tag.extraField);
						fabricId = tag.idString;
						fabricName = tag.name;
					} else {
						fabricNoView.setText("");
						fabricUnitView.setText("");
						this.fabricId = null;
						this.fabricName = null;
					}

				}
			} else if (requestCode == 8) {
				String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				if (!TextUtils.isEmpty(clientName)) {
					clientNoView.setText(clientName);
					this.clientId = clientId;
					this.clientName = clientName;

					// Picking a non-empty client immediately opens the order picker, which reports
					// back with request code 9.
					openProductSelect(clientName);
				} else {
					clientNoView.setText("");
					this.clientId = null;
					this.clientName = null;
				}
			} else if (requestCode == 9) {
				SerializationService serializationService = ARouter.getInstance().navigation(
						SerializationService.class);
				String value = data
						.getStringExtra(StringFogRuntime.b(new byte[]{}));
				if (!TextUtils.isEmpty(value)) {
					ArrayList<ProductDan> productDans = serializationService
							.parseObject(value, new TypeWrapper<ArrayList<ProductDan>>() {
							}.getType());
					if (productDans == null) {
						productDans = new ArrayList<>();
					}
					if (!DataUtil.isListEmpty(productDans)) {
						// The style text is the big class name and sub class name joined by
						// DataUtil's default separator, and the quantity is shown through
						// String.valueOf.
						this.productDan = productDans.get(0);
						taskNoView.setText(this.productDan.taskNo);
						orderQtyView.setText(String
								.valueOf(this.productDan.orderQty));
						styleView.setText(DataUtil.concatWithDefaultSeparator(
								this.productDan.bigClassName,
								this.productDan.subClassName));
						clientView.setText(this.productDan.clientName);
					} else {
						this.productDan = null;
						taskNoView.setText("");
						orderQtyView.setText("");
						styleView.setText("");
						clientView.setText("");
					}

				}
			}
		} else if (resultCode == RESULT_CANCELED) {
			// Cancelling either step of the client and order chain clears both the client and the
			// order. This leaves taskNoView empty, so the required-field check blocks submission
			// until both are picked again.
			if (requestCode == 9 || requestCode == 8) {
				clientNoView.setText("");
				this.clientId = null;
				this.clientName = null;

				productDan = null;
				taskNoView.setText("");
				orderQtyView.setText("");
				styleView.setText("");
				clientView.setText("");
			}
		}
	}

	// Opens the product order picker for the chosen client
	private void openProductSelect(String clientNo) {
		// The client's name is passed as one of the string extras, and the result comes back under
		// request code 9.
		ARouter.getInstance()
				.build(StringFogRuntime.b(new byte[]{}))
				.withString(StringFogRuntime.b(new byte[]{}),
						StringFogRuntime.b(new byte[]{}))
				.withString(StringFogRuntime.b(new byte[]{}), clientNo)
				.withString(StringFogRuntime.b(new byte[]{}),
						StringFogRuntime.b(new byte[]{}))
				.withBoolean(StringFogRuntime.b(new byte[]{}),
						true).navigation(getContext(), 9);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnClose:
				// Closing reports RESULT_CANCELED so the caller can tell it apart from a
				// successful submission.
				setResult(RESULT_CANCELED);
				finish();
				break;
			case R.id.btnSure:
				// The views are checked in this order: client, task, fabric, factory, quantity. A
				// non-empty return stops here and is shown to the user; the price field is not in
				// the list, so it may be blank.
				String hintStr = DataUtil.findFirstEmptyHintView(new TextView[]{clientNoView,
						taskNoView, fabricNoView, fabricFactoryView,
						fabricNumEdit});
				if (!TextUtils.isEmpty(hintStr)) {
					showMessage(hintStr);
					return;
				}

				// The dialog has two actions: the first only dismisses it, and the second
				// dismisses it and then submits.
				new QMUIDialog.MessageDialogBuilder(this)
						.setTitle(StringFogRuntime.b(new byte[]{}))
						.setMessage(StringFogRuntime.b(new byte[]{}))
						.setSkinManager(QMUISkinManager.defaultInstance(getContext()))
						.addAction(StringFogRuntime.b(new byte[]{}),
								new QMUIDialogAction.ActionListener() {

									@Override
									public void onClick(QMUIDialog dialog, int index) {
										dialog.dismiss();
									}
								})
						.addAction(0,
								StringFogRuntime.b(new byte[]{}),
								2,
								new QMUIDialogAction.ActionListener() {

									@Override
									public void onClick(QMUIDialog dialog, int index) {
										dialog.dismiss();
										submitPage(CallFabricImplPage.this);
									}
								}).create(R.style.QMUI_Dialog).show();
				break;
			case R.id.tvClientNo:
				// The current clientId, or an empty string when none is set, is passed along with
				// the view's trimmed hint. The picker's answer arrives under request code 8.
				ARouter.getInstance()
						.build(StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								clientId != null ? clientId : "")
						.withString(StringFogRuntime.b(new byte[]{}),
								clientNoView.getHint().toString().trim())
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withBoolean(StringFogRuntime.b(new byte[]{}), true)
						.withBoolean(StringFogRuntime.b(new byte[]{}), true)
						.withBoolean(StringFogRuntime.b(new byte[]{}), true)
						.withBoolean(StringFogRuntime.b(new byte[]{}), true)
						.navigation(getContext(), 8);
				break;
			case R.id.tvFabricFactory:
				// The factory picker is given the current factoryId, or an empty string, and
				// reports back under request code 6.
				ARouter.getInstance()
						.build(StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								factoryId != null ? factoryId : "")
						.withString(StringFogRuntime.b(new byte[]{}),
								fabricFactoryView.getHint().toString().trim())
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withBoolean(StringFogRuntime.b(new byte[]{}), true)
						.withBoolean(StringFogRuntime.b(new byte[]{}), true)
						.navigation(getContext(), 6);
				break;
			case R.id.tvFabricNo:

				// The fabric picker is given the current fabricId, or an empty string, together
				// with an int extra of 1, and reports back under request code 7.
				ARouter.getInstance()
						.build(StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								fabricId != null ? fabricId : "")
						.withString(StringFogRuntime.b(new byte[]{}),
								fabricNoView.getHint().toString().trim())
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}),
								StringFogRuntime.b(new byte[]{}))
						.withBoolean(StringFogRuntime.b(new byte[]{}), true)
						.withBoolean(StringFogRuntime.b(new byte[]{}), true)
						.withBoolean(StringFogRuntime.b(new byte[]{}), true)
						.withInt(StringFogRuntime.b(new byte[]{}), 1)
						.withBoolean(StringFogRuntime.b(new byte[]{}), true)
						.navigation(getContext(), 7);
				break;
		}
	}

	private void submit() {
		// A blank price is replaced in the body by a fixed fallback string, so the price entry is
		// always present.
		String fabricPrice = fabricPriceEdit.getText().toString().trim();

		// The body holds the task number text, factoryId, fabricId, the trimmed quantity and the
		// price. The request is tied to this activity as its lifecycle owner.
		RequestInfo.createWithHeaders()
				.setMethod(StringFogRuntime.b(new byte[]{}))
				.putBody(StringFogRuntime.b(new byte[]{}), taskNoView.getText().toString().trim())
				.putBody(StringFogRuntime.b(new byte[]{}), factoryId)
				.putBody(StringFogRuntime.b(new byte[]{}), fabricId)
				.putBody(StringFogRuntime.b(new byte[]{}), fabricNumEdit.getText().toString().trim())
				.putBody(StringFogRuntime.b(new byte[]{}),
						TextUtils.isEmpty(fabricPrice) ? StringFogRuntime.b(new byte[]{}) : fabricPrice)
				.setLifecycleOwner(this)
				.setType(new TypeToken<BsResult>() {
				}.getType())
				.setCallback(new ObjectCallback<BsResult>() {

					@Override
					public void onResult(BsResult object) {
						// The server's message is shown on every reply, but only a successful one
						// sets RESULT_OK and closes the page. On failure the form stays open with
						// its input intact.
						showMessage(object.msg);
						if (object.success()) {
							CallFabricImplPage.this.setResult(RESULT_OK);
							finish();
						}
					}

					@Override
					public void onError(Throwable e) {
						// A null throwable produces no message.
						if (e != null)
							showMessage(e.getMessage());
					}
				}).requestWithDialogOption(true);
	}

}
