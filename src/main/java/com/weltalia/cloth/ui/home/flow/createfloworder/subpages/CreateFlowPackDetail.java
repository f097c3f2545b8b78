/*
 * Shows the details of one pack of a flow order as a single table in a vertical list, with the
 * order's main information and a QR code above it. bindViews finds the views and wires the adapter
 * to the shared items list. It then sends a request carrying idString. A successful response
 * stores the FlowDetail, rebuilds the list from the records selected by packId and fills in the
 * header. A failed response or an error only shows a message. The close button cancels the page,
 * and most FlowPatternInteract callbacks do nothing here.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.ColorStringIdTag;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.InfiniteTable;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.createfloworder.adapter.CreateFlowDetailListAdapter;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.util.BitmapUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/createfloworder/packdetail")
public class CreateFlowPackDetail extends ArouterActivity implements FlowPatternInteract {

    @Autowired
    public String idString;
    @Autowired
    public String packId;

    @Override
    public int setRootView() {
        return R.layout.page_createflow_preview;
    }

    public LinearLayout fullLayout, headerLayout;
    public ImageView barcodeImage;
    public CellTitleBar titleBar;
    public FlowDetail flowDetail;
    public CreateFlowDetailListAdapter listAdapter;
    public RecyclerView recyclerView;
    public Button closeButton;
    public TextView orderNoView;
    /**
     * Backing list shared with listAdapter. refreshPackItems clears and refills it in place.
     */
    public ArrayList<MultiItemEntity> items;

    @Override
    public void bindViews(Bundle savedInstanceState) {

        items = new ArrayList<>();

        fullLayout = findViewById(R.id.layout_full);
        headerLayout = findViewById(R.id.llDanHeader);
        titleBar = findViewById(R.id.ctb);
        orderNoView = findViewById(R.id.tvDanhao);
        recyclerView = findViewById(R.id.rcv);
        closeButton = findViewById(R.id.btnClose);
        barcodeImage = findViewById(R.id.ivBarcode);

        // Routes clicks on the close button to onClick.
        setOnclick(new int[]{R.id.btnClose});

        listAdapter = new CreateFlowDetailListAdapter(items, this);
        LinearLayoutManager manager = new LinearLayoutManager(
                CreateFlowPackDetail.this,
                LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(listAdapter);

        // Posts idString as the body value. The lifecycle owner ties the callback to this page,
        // and true requests a dialog while the call is running.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), idString)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowDetail>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowDetail> result) {
                        if (result.success()) {
                            // Stored so onShowChooseAction can rebuild the table later without a
                            // new request.
                            flowDetail = result.val;
                            // The list is filled before the header. Both read the same response
                            // object.
                            refreshPackItems(flowDetail, -1);
                            showFlowHeader(flowDetail);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable falls back to a fixed message instead of dereferencing
                        // e.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);

    }


    public final List<ColorStringIdTag> colorTags = new ArrayList<>();

    private void showFlowHeader(FlowDetail flowDetail) {
        //单号、
        orderNoView.setText(flowDetail.order.getMainInfo(flowDetail.cutNoString(null)));
        // Encodes the order's taskNo as a QR bitmap, passing 300 as its size.
        barcodeImage.setImageBitmap(BitmapUtil.encodeQrCode(flowDetail.order.taskNo, 300));
        orderNoView.setVisibility(View.VISIBLE);
        // Once the order number is set, the number view is shown and the header layout is hidden.
        headerLayout.setVisibility(View.GONE);
    }


    private void refreshPackItems(FlowDetail flowDetail, int selectedPos) {
        // Clearing first keeps repeated refreshes from stacking tables. After this method the list
        // holds exactly one InfiniteTable row.
        items.clear();
        //添加配码记录
        List<List<StyledStringTag>> table = flowDetail.makePackPeimaAreaRecordList(packId);
        items.add(0, InfiniteTable.create(table));
        listAdapter.setNewData(items);
        // Forces a full redraw after the list content is replaced.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // Reports RESULT_CANCELED to the caller before closing, whatever was viewed.
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 此处针对配码区域进行控制。
     *
     * @param v 选择的项的视图，其 tag 为位置
     */
    @Override
    public void onShowChooseAction(View v) {
        // The tag must be an Integer. A null tag throws on unboxing, and any other type throws
        // ClassCastException.
        int selectedPos = (Integer) v.getTag();
        // Relies on flowDetail being set by a successful response. Before that, refreshPackItems
        // would dereference null.
        refreshPackItems(flowDetail, selectedPos);
    }


    @Override
    public String getPageName() {
        // Returns null rather than a page name.
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // Gives the title bar as the position for the return control.
        return titleBar;
    }

    @Override
    public void onClickAddImage(List<OrderImage> images, ShowUploadedPicAdapter imagesAdapter, String materialPageCode) {

    }

    @Override
    public void onClickShowImage(List<OrderImage> images, ShowUploadedPicAdapter imagesAdapter, int position, String materialPageCode) {

    }

    /**
     * Returns a fixed string from StringFogRuntime and reads no state.
     */
    public String getMaterialPreviewPath() {
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public void onCloseClick() {

    }

    @Override
    public void onSubmitClick(String inputRemark) {

    }
}
