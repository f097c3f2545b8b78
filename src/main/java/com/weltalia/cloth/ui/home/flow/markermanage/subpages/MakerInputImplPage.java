/*
 * Activity screen for entering one marker record of a flow order and submitting it. bindViews
 * fetches the flow detail for callFabricId, and initUi then fills the order header, the stored
 * images, the first record's fields and the area table. initUi also replaces uuid with the
 * server's plateMarkerGuid, so later image uploads and deletes point at the same record. Picked
 * photos are compressed, base64-encoded and uploaded one at a time on an IO thread, while the
 * shared images list and picAdapter change only on the main thread. Preview deletions, description
 * edits and factory choices come back through onActivityResult under request codes 36656, 29 and
 * 20. submit validates, asks for confirmation, posts the record and finishes with RESULT_OK on
 * success.
 */
package com.weltalia.cloth.ui.home.flow.markermanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.FlowPlateMarkerRecord;
import com.weltalia.cloth.entity.progress.InfiniteTable;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.adapter.CreateFlowInfiniteAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/markermanage/input")
public class MakerInputImplPage extends ArouterActivity {

	/**
	 * Comes from the route extras, but initUi overwrites it with the fetched order's taskNo before
	 * any image request is sent.
	 */
	@Autowired
	public String taskNo;

	/**
	 * When true, initUi preselects the order's own factory instead of leaving the factory empty.
	 */
	@Autowired
	public boolean chageMode;

	/**
	 * Key for both the detail fetch in newRequest and the record posted by submit.
	 */
	@Autowired
	public String callFabricId;

	public CellTitleBar titleBar;
	public TextView dateText, descText, factoryText, imgDescText, addImgText;
	public EditText fabricWidthInput, singleNumInput;
	public RecyclerView uploadedImgList;
	public UnClickCheckBoxNew doneCheckBox;
	public Button closeButton;
	public Button endInputButton;
	public TimePickerDialog datePicker;
	public LinearLayout tableContainer;
	public LinearLayout headerLayout, imgLayout;
	public InfiniteTable infiniteTable;
	public FlowDetail flowDetail;
	public ShowUploadedPicAdapter picAdapter;
	/**
	 * Backs picAdapter, so it is only mutated in place (clear, add, removeAll); being final keeps
	 * the adapter's reference valid.
	 */
	public final ArrayList<OrderImage> images = new ArrayList<>();
	/**
	 * Random until initUi sets it to plateMarkerGuid; sent with every upload and delete request.
	 */
	public String uuid = UUID.randomUUID().toString();
	/**
	 * Set only after a successful submit; the close button reads it to pick the result code.
	 */
	public boolean resultOk = false;
	public RecyclerView rcv;
	/**
	 * Stays empty unless chageMode preloads it or the factory picker returns a choice; submit
	 * sends it as is.
	 */
	public String selectedFactoryId = "";
	public String selectedFactoryName = "";

	/**
	 * Loads the flow detail behind a loading dialog. On success it stores flowDetail and calls
	 * initUi. On failure it only shows the message, so the form stays unfilled.
	 */
	private void newRequest() {
		RequestInfo.createWithHeaders()
			.setMethod(StringFogRuntime.b(new byte[]{}))
			.putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
			.setLifecycleOwner(this)
			.setType(new TypeToken<BsResult<FlowDetail>>() {}.getType())
			.setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
				@Override
				public void onResult(BsResult<FlowDetail> tBsResult) {
					if (tBsResult.success()) {
						flowDetail = tBsResult.val;
						initUi();
						return;
					}
					showMessage(tBsResult.msg);
				}

				@Override
				public void onError(Throwable e) {
					// A null throwable still produces a message, through the encoded fallback
					// text.
					showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
				}
			})
			.requestWithDialogOption(true);
	}

	/**
	 * Matches the URLs removed in the preview against each image's fullUrl and collects their ids.
	 * For example, images with ids 3 and 7 and one returned URL matching id 7 give the id list
	 * [7]. That list is serialized to JSON and passed through clsCryptographic.StringToHex.
	 * Returned URLs with no matching image are ignored.
	 */
	private void deleteImages(ArrayList<String> urlList) {
		// Returns before building any request when DataUtil.isListEmpty reports the list empty.
		if (DataUtil.isListEmpty(urlList)) return;
		ArrayList<Integer> imgIdList = new ArrayList<>();
		ArrayList<OrderImage> toRemoveList = new ArrayList<>();
		for (int i = 0; i < images.size(); i++) {
			OrderImage orderImage = images.get(i);
			if (urlList.contains(orderImage.fullUrl())) {
				imgIdList.add(orderImage.id);
				toRemoveList.add(orderImage);
			}
		}
		RequestInfo.createWithHeaders()
			.setMethod(StringFogRuntime.b(new byte[]{}))
			.putBody(StringFogRuntime.b(new byte[]{}), taskNo)
			.putBody(StringFogRuntime.b(new byte[]{}), uuid)
			.putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(imgIdList)))
			.setLifecycleOwner(this)
			.setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {}.getType())
			.setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
				@Override
				public void onResult(BsResult<ProductionLantaNiaModel> tBsResult) {
					showMessage(tBsResult.msg);
					if (tBsResult.success()) {
						// Local removal waits for server success, so a failed delete keeps the
						// thumbnails visible.
						images.removeAll(toRemoveList);
						picAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onError(Throwable e) {
					showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
				}
			})
			.requestWithDialogOption(true);
	}

	/**
	 * Filled from ConfigMaster once its config is loaded and handed to the factory picker; it is
	 * null until then.
	 */
	public ArrayList<StringIdTag> factoryList;

    /**
     * Gives each photo a uuid, then maps the photos one by one into synchronous upload calls on an
     * IO thread. toList waits for all of them before the loading dialog is dismissed.
     */
    private void uploadImages(ArrayList<ImageInfo> photos) {
    	for (int i = 0; i < photos.size(); i++) {
    		ImageInfo photo = photos.get(i);
    		// Only photos without a uuid get a new one, so a photo that already has one keeps it.
    		if (TextUtils.isEmpty(photo.uuid)) {
    			photo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
    		}
		}
		// The timestamped tag ties showLoading and dismissLoading to this upload batch.
		final String MARKER_TAG = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
		showLoading(getString(R.string.picture_is_uploading), MARKER_TAG);
	    GsonParser parser = new GsonParser();
	    Observable.fromIterable(photos)
		    .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
			    @Override
			    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
					String fileName = ImgProcessUtil.compressImage(imageInfo.bigImageUrl);
				    String encodedImg = FileUtil.encodeFileToBase64(fileName);
				    // executeSync blocks the IO thread until the server replies, which keeps the
				    // uploads sequential.
				    String resultStr = RequestInfo.createWithHeaders()
					    .setMethod(StringFogRuntime.b(new byte[]{}))
					    .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
					    .putBody(StringFogRuntime.b(new byte[]{}), uuid)
					    .putBody(StringFogRuntime.b(new byte[]{}), encodedImg)
					    .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
					    .setLifecycleOwner(MakerInputImplPage.this)
					    .executeSync();
				    // If the reply cannot be parsed, an empty result is returned and no image is
				    // added for that photo.
				    final BsResult<UploadedImage> result = (BsResult<UploadedImage>) parser.fromJson(resultStr, new TypeToken<BsResult<UploadedImage>>() {}.getType());
				    if (result == null) {
					    return new BsResult<>();
				    }
					// map runs on the IO thread, so images and picAdapter are touched only inside
					// runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (result.success()) {
								images.add(result.val.toOrderImage());
								picAdapter.notifyDataSetChanged();
							}
						}
					});
				    return result;
			    }
		    }).toList().toObservable()
		    .subscribeOn(Schedulers.io())
		    .observeOn(AndroidSchedulers.mainThread())
		    .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
			    @Override
			    public void accept(List<BsResult<UploadedImage>> bsResultModels) throws Exception {
				    dismissLoading(MARKER_TAG);
			    }
		    }, new Consumer<Throwable>() {
		        @Override
		        public void accept(Throwable e) throws Exception {
		            dismissLoading(MARKER_TAG);
		            showMessage(e.getMessage());
		        }
		    });
    }

	/**
	 * Needs flowDetail to be set, which newRequest does just before calling this.
	 */
	private void initUi() {
		taskNo = flowDetail.order.taskNo;
		bindOrderInfo(new BaseViewHolder(headerLayout), flowDetail.order);
		// Cleared first so a repeated call does not duplicate the images.
		images.clear();
		if (!DataUtil.isListEmpty(flowDetail.plateMarker.images)) {
			for (UploadedImage image : flowDetail.plateMarker.images) {
				images.add(image.toOrderImage());
			}
		}
		uuid = flowDetail.plateMarker.plateMarkerGuid;
		picAdapter.notifyDataSetChanged();
		// With no stored record the form starts blank, and the date defaults to the current time.
		if (DataUtil.isListEmpty(flowDetail.plateMarker.list)) {
			descText.setText("");
			fabricWidthInput.setText("");
			dateText.setText(DateUtils2.formatDate(DateUtils2.now(), Type.ALL));
		} else {
			FlowPlateMarkerRecord markerRecord = flowDetail.plateMarker.list.get(0);
			descText.setText(markerRecord.plateMarkerDesc);
			dateText.setText(markerRecord.plateMarkerTime);
			String singleNum = markerRecord.markerSingleNum;
			// A single number that is empty or parses to zero shows as blank. Any other value
			// passes through DataUtil.trimTrailingZeros.
			singleNumInput.setText((!TextUtils.isEmpty(singleNum) && Double.parseDouble(singleNum) != 0)? DataUtil.trimTrailingZeros(singleNum) : "");
			fabricWidthInput.setText(FlowPlateMarkerRecord.fabricWidthText(markerRecord.markerFabricWidth));
		}
		// The done box starts checked on every load; submit sends one of two encoded values
		// depending on it.
		doneCheckBox.setChecked(true);
		// The area table is rebuilt from flowDetail.makePeimaAreaRecordList each time the detail
		// loads.
		infiniteTable = InfiniteTable.create(flowDetail.makePeimaAreaRecordList());
		bindTable(new BaseViewHolder(tableContainer), infiniteTable);
		if (chageMode) {
			FlowOrderBean order = flowDetail.order;
			selectedFactoryId = order.factoryId;
			selectedFactoryName = order.factoryName;
		}
		// Shows the empty name unless chageMode or an earlier picker result set it.
		factoryText.setText(selectedFactoryName);
	}

	/**
	 * Looks up the views, waits for the factory config, wires the clicks, and creates the date
	 * picker and picAdapter. initUi calls notifyDataSetChanged on picAdapter, so picAdapter must
	 * exist before that.
	 */
	@Override
    public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		tableContainer = (LinearLayout) findViewById(R.id.layout_full);
		factoryText = (TextView) findViewById(R.id.tvMarkerFactory);
		headerLayout = (LinearLayout) findViewById(R.id.llMarkerDanHeader);
		this.titleBar = (CellTitleBar) findViewById(R.id.ctb);
		this.dateText = (TextView) findViewById(R.id.tvDate);
		this.descText = (TextView) findViewById(R.id.tvDescReal);
		singleNumInput = findViewById(R.id.tvMarkerSingleNum);
		this.fabricWidthInput = (EditText) findViewById(R.id.etMarkerFabricWidth);
		imgLayout = (LinearLayout) findViewById(R.id.llImg);
		imgDescText = (TextView) findViewById(R.id.tvImgDesc);
		this.addImgText = (TextView) findViewById(R.id.tvAddImg);
		this.uploadedImgList = (RecyclerView) findViewById(R.id.rcvImgUploaded);
		this.doneCheckBox = (UnClickCheckBoxNew) findViewById(R.id.ucbDone);
		this.closeButton = (Button) findViewById(R.id.btnClose);
		this.endInputButton = (Button) findViewById(R.id.btnEndInput);
		this.rcv = (RecyclerView) findViewById(R.id.rcv);

		// The factory row's visibility follows ConfigMaster.isSwitchOn once the config is
		// available, and factoryList is filled at the same time.
		ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
			@Override
			public void run() {
				ConfigMaster.getInstance().runAfterLoad(new Runnable() {
					@Override
					public void run() {
						factoryList = ConfigMaster.getInstance().getTagList();
						boolean factoryActive = ConfigMaster.getInstance().isSwitchOn();
						factoryText.setVisibility(factoryActive ? View.VISIBLE : View.GONE);
					}
				});
			}
		});
		this.setOnclick(new int[] {R.id.tvDate, R.id.tvAddImg,
				R.id.btnClose, R.id.btnEndInput, R.id.ucbDone, R.id.tvDescReal, R.id.tvMarkerFactory});
		long now = DateUtils2.now();
		// The picker starts at the current time and writes its choice into dateText.
		this.datePicker = DateUtils2.createPicker(now, this.dateText, Type.ALL, Type.ALL, null, 365L * DateUtils2.ONE_DAY_MILLIS);
		images.clear();
		picAdapter = new ShowUploadedPicAdapter(images);
		uploadedImgList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		uploadedImgList.setAdapter(picAdapter);
		// A tap opens a preview with a delete button under request code 36656; deletions come back
		// through onActivityResult.
		picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				ArrayList<String> imgs = OrderImage.get(images);
				PhotoPreview.builder().setPhotos(imgs).setCurrentItem(position).setShowDeleteButton(true).setPreviewOnly(true).start(MakerInputImplPage.this, 36656);
			}
		});
	}

	/**
	 * Checks the fabric width and then the date, so a width error is shown first. It then asks for
	 * confirmation in a dialog and only sends the record from the dialog's second action.
	 */
	private void submit() {
		String dateHint = DataUtil.findFirstEmptyHintView(dateText);
		String fabricWidthText = fabricWidthInput.getText().toString().trim();
		double widthDouble = 0;
		// An empty width is allowed and sent as an empty string. Text that won't parse, and NaN,
		// infinite or negative values, abort with a message. Text such as 12 parses to 12.0 and is
		// sent as FlowPlateMarkerRecord.fabricWidthText(12.0).
		if (!TextUtils.isEmpty(fabricWidthText)) {
			try {
				widthDouble = Double.parseDouble(fabricWidthText);
				if (Double.isNaN(widthDouble) || Double.isInfinite(widthDouble) || widthDouble < 0) {
					showMessage(StringFogRuntime.b(new byte[]{}));
					return;
				}
			} catch (NumberFormatException e) {
				showMessage(StringFogRuntime.b(new byte[]{}));
				return;
			}
		}
		final String fabricWidthToSend = TextUtils.isEmpty(fabricWidthText) ? "" :
				FlowPlateMarkerRecord.fabricWidthText(widthDouble);
		// A non-empty hint from DataUtil.findFirstEmptyHintView for the date field stops the
		// submit and is shown.
		if (!TextUtils.isEmpty(dateHint)) {
			showMessage(dateHint);
			return;
		}

		new QMUIDialog.MessageDialogBuilder(this)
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
				// The dialog is dismissed before the request starts; the request shows its own
				// loading dialog.
				dialog.dismiss();
				RequestInfo.createWithHeaders()
						.setMethod(StringFogRuntime.b(new byte[]{}))
						.putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
						.putBody(StringFogRuntime.b(new byte[]{}), doneCheckBox.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
						.putBody(StringFogRuntime.b(new byte[]{}), DateUtils2.formatDate(DateUtils2.now(), Type.ALL))
						.putBody(StringFogRuntime.b(new byte[]{}), singleNumInput.getText().toString().trim())
						.putBody(StringFogRuntime.b(new byte[]{}), fabricWidthToSend)
						.putBody(StringFogRuntime.b(new byte[]{}), descText.getText().toString().trim())
						.putBody(StringFogRuntime.b(new byte[]{}), selectedFactoryId)
						.setLifecycleOwner(MakerInputImplPage.this)
						.setType(new TypeToken<BsResult>(){}.getType())
						.setCallback(new ObjectCallback<BsResult>() {
							@Override
							public void onResult(BsResult tBsResult) {
								showMessage(tBsResult.msg);
								if (tBsResult.success()) {
									// On success the page returns RESULT_OK and closes at once.
									resultOk = true;
									setResult(Activity.RESULT_OK);
									finish();
								}
							}

							@Override
							public void onError(Throwable e) {
								showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
							}
						})
						.requestWithDialogOption(true);
			}
		}).create(R.style.QMUI_Dialog).show();
	}

	/**
	 * Creates the horizontal adapter only on the first bind; later binds reuse it and replace its
	 * rows.
	 */
	public final void bindTable(BaseViewHolder viewHolder, InfiniteTable infiniteTable) {
		RelativeLayout rl = viewHolder.getView(R.id.rl);
		RecyclerView rcvCutRecord = viewHolder.getView(R.id.rcvCutRecord);
		CreateFlowInfiniteAdapter adapter = (CreateFlowInfiniteAdapter) rcvCutRecord.getAdapter();
		if (adapter == null) {
			adapter = new CreateFlowInfiniteAdapter(null);
			rcvCutRecord.setAdapter(adapter);
			rcvCutRecord.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
		}
		adapter.setRowsData(infiniteTable.objectsToShow);
	}

	/**
	 * Fills the order header, putting an encoded label before each value. Some rows are hidden
	 * when their value is empty: color and order fabric here, and the deadline row always.
	 */
	public final void bindOrderInfo(BaseViewHolder viewHolder, FlowOrderBean lantaNia) {
		TextView clientNo = (TextView) viewHolder.getView(R.id.etClientNo);
		TextView tvDanHao = (TextView) viewHolder.getView(R.id.tvDanhao);
		TextView factoryGroupYangliao = (TextView) viewHolder.getView(R.id.tvUser);
		TextView shangji = (TextView) viewHolder.getView(R.id.tvDateImpl);
		TextView caiganNo = (TextView) viewHolder.getView(R.id.tvFabricNo);
		TextView yuandan = (TextView) viewHolder.getView(R.id.tvOrderNo);
		TextView tvGroupRenwu = (TextView) viewHolder.getView(R.id.tvPatterNo);
		TextView color = (TextView) viewHolder.getView(R.id.tvColor);
		TextView client = (TextView) viewHolder.getView(R.id.tvClient);
		TextView skdate = (TextView) viewHolder.getView(R.id.tvIssuedDate);
		TextView tvThirdInfo = (TextView) viewHolder.getView(R.id.tvStyle);
		TextView tvDeadLineDesc = (TextView) viewHolder.getView(R.id.tvDeadLineDesc);
		TextView tvLaLian = (TextView) viewHolder.getView(R.id.tvLalian);
		TextView tvLineColorText = (TextView) viewHolder.getView(R.id.etLineColor);
		TextView etBagCloth = (TextView) viewHolder.getView(R.id.etBagCloth);
		TextView tvOthers = (TextView) viewHolder.getView(R.id.etOthers);
		tvDeadLineDesc.setVisibility(View.GONE);

		tvDanHao.setText(lantaNia.getMainInfo(null));
		tvThirdInfo.setText(StringFogRuntime.b(new byte[]{}) + lantaNia.deliveryDate);
		color.setText(StringFogRuntime.b(new byte[]{}) + lantaNia.colorName);
		color.setVisibility(TextUtils.isEmpty(lantaNia.colorName) ? View.GONE : View.VISIBLE);
		client.setText(StringFogRuntime.b(new byte[]{}) + lantaNia.clientName);
		yuandan.setText(StringFogRuntime.b(new byte[]{}) + lantaNia.orderNo);
		tvGroupRenwu.setText(StringFogRuntime.b(new byte[]{}) + lantaNia.flowPatternNo);
		tvOthers.setText(StringFogRuntime.b(new byte[]{}) + lantaNia.other);
		clientNo.setText(StringFogRuntime.b(new byte[]{}) + lantaNia.styleNo + StringFogRuntime.b(new byte[]{}) + lantaNia.showFlowOrderTypeString());
		tvLaLian.setText(StringFogRuntime.b(new byte[]{}) + lantaNia.modelNo);
		etBagCloth.setText(StringFogRuntime.b(new byte[]{}) + lantaNia.cloth);
		factoryGroupYangliao.setText(StringFogRuntime.b(new byte[]{}) + lantaNia.orderUserName);
		shangji.setText(StringFogRuntime.b(new byte[]{}) + lantaNia.issuedDate);
		skdate.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithDefaultSeparator(lantaNia.bigClassName, lantaNia.subClassName));
		tvLineColorText.setText(StringFogRuntime.b(new byte[]{}) + lantaNia.lineColor);
		if (TextUtils.isEmpty(lantaNia.orderFabric)) {
			caiganNo.setVisibility(View.GONE);
		} else {
			caiganNo.setText(StringFogRuntime.b(new byte[]{}) + lantaNia.orderFabric);
			caiganNo.setVisibility(View.VISIBLE);
		}
		// The task number is colored red from the end of the prefix to the end of the text. With a
		// 3-character prefix and a 5-character taskNo, characters 3 to 7 are red. This span
		// replaces the main info set earlier on tvDanHao.
		String hint = StringFogRuntime.b(new byte[]{});
		String newContent = hint + lantaNia.taskNo;
		SpannableString contentSpan = new SpannableString(newContent);
		contentSpan.setSpan(new ForegroundColorSpan(CC.googleRed), hint.length(), hint.length() + lantaNia.taskNo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tvDanHao.setText(contentSpan);
	}

	@Override
	public int setRootView() {
		return R.layout.page_inputmarker;
	}

	/**
	 * Each click either starts a sub-page whose answer arrives in onActivityResult, or acts on the
	 * form directly.
	 */
	@Override
    public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tvMarkerFactory:
				// Opens the factory picker with the current selection and factoryList under
				// request code 20.
				ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}), selectedFactoryId)
						.withBoolean(StringFogRuntime.b(new byte[]{}), false)
						.withObject(StringFogRuntime.b(new byte[]{}), factoryList)
						.withInt(StringFogRuntime.b(new byte[]{}), 4)
						.navigation(this, 20);
				break;
			case R.id.tvDescReal:
				// Opens the description editor with a shared-element transition on descText under
				// request code 29.
				ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, descText, StringFogRuntime.b(new byte[]{}));
				ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
						.withString(StringFogRuntime.b(new byte[]{}), descText.getHint().toString().trim())
						.withString(StringFogRuntime.b(new byte[]{}), descText.getText().toString().trim())
						.withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
						.withInt(StringFogRuntime.b(new byte[]{}), 1)
						.withOptionsCompat(compat)
						.navigation(this, 29);
				break;
			case R.id.tvAddImg:
				// The photos picked after the permission request go straight to uploadImages.
				PermissionRequestHelper.pickImagesWithPermission(MakerInputImplPage.this, 5, photos -> MakerInputImplPage.this.uploadImages(photos));
				break;
			case R.id.btnClose:
				// Returns RESULT_OK only if a submit has already succeeded, and RESULT_CANCELED
				// otherwise.
				setResult(this.resultOk ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
				finish();
				break;
			case R.id.btnEndInput:
				submit();
				break;
			case R.id.tvDate:
				datePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
				break;
			case R.id.ucbDone:
				// The checkbox is toggled here by hand on each click of its view.
				doneCheckBox.setChecked(!doneCheckBox.isChecked());
				break;
		}
    }

	/**
	 * Only RESULT_OK replies are handled, and each request code updates a different part of the
	 * form.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 36656 && data != null) {
				deleteImages(data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})));
			} else if (requestCode == 29) {
				String newContent = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				descText.setText(newContent);
			} else if (requestCode == 20) {
				String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				selectedFactoryId = factoryId;
				selectedFactoryName = factoryName;
				factoryText.setText(factoryName);
			}
		}
	}

	@Override
	public CellTitleBar getReturnFlagPosition() {
		return this.titleBar;
	}

	@Override
	public void bindViews(Bundle savedInstanceState) {
		// Binding the views starts the detail fetch, and initUi runs when the fetch succeeds.
		newRequest();
	}

	@Override
	public String getPageName() {
		return null;
	}
}
