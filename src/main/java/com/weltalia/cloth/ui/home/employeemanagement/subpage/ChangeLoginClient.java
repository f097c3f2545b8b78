/*
 * Activity that manages the IMEI strings bound to one employee's login. An entry is added by
 * scanning (request code 13) and removed by tapping its row and confirming. Every change first
 * builds a candidate copy of the list and sends the whole copy to the server through saveNow. Only
 * when the server reports success is the local imeiList changed, the adapter refreshed and
 * RESULT_OK set for the caller. The injected employee supplies the hint text, the starting list
 * and the id sent with each save, so it must be set before initData runs.
 */
package com.weltalia.cloth.ui.home.employeemanagement.subpage;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.request.UnPageLizeNoTableRequest;
import com.weltalia.cloth.entity.ClientEntity;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.sample.CustomViewFinderScannerActivity;

/**
 * Routed page, opened through ARouter. Its employee extra is filled in by the generated injector.
 */
@Route(path = "/home/sub/employeemanagement/loginclient")
public class ChangeLoginClient extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Set from the intent by the injector. initData and saveNow dereference it without a null
     * check.
     */
    @Autowired
    public EmployeesBean employee;

    /**
     * The adapter's backing list, kept final so the adapter always holds the same reference. It
     * changes only after a save succeeds, or when initData reloads it.
     */
    public final ArrayList<String> imeiList = new ArrayList<>();

    /**
     * Created lazily in setHeaderPart and reused on later calls.
     */
    public BaseViewHolder headerHolder;
    public UnPageLizeNoTableRequest listRequest;
    public BaseQuickAdapter adapter;
    public CellTitleBar titleBar;
    public EditText inputField;
    public TextView hintView;
    public Button queryButton;
    public Button operateButton;
    public FrameLayout headerLayout;
    public RecyclerView recyclerView;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // The title bar's right text opens the scanner with request code 13, and onActivityResult
        // handles the scanned value.
        titleBar.setRightText2Visible(true).setRightText2(StringFogRuntime.b(new byte[]{})).setRightText2Action(v -> {
            startActivityForResult(new Intent(ChangeLoginClient.this, CustomViewFinderScannerActivity.class), 13);
        });
    }

    @Override
    public int setRootView() {
        return R.layout.pg_loginclientauthen;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        this.titleBar = findViewById(R.id.ctb);
        this.inputField = findViewById(R.id.et);
        this.hintView = findViewById(R.id.tvHint);
        // The hint joins the employee's name and login with a fixed label between them.
        this.hintView.setText(employee.name + StringFogRuntime.b(new byte[]{}) + employee.login);
        this.queryButton = findViewById(R.id.btn_query);
        this.operateButton = findViewById(R.id.btnOperate);
        this.recyclerView = findViewById(R.id.rcv);
        this.headerLayout = findViewById(R.id.fixedHeaderLayout);
        findViewById(R.id.llQuery).setVisibility(View.GONE);

        // Each row shows the IMEI in tv1 and a fixed label in tv2. With weights 5:1, the IMEI
        // column takes five sixths of the row width.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_clientimeidelete, imeiList) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, String item) {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                helper.getView(R.id.vLine);

                tv1.setText(item);
                tv1.setTextColor(CC.black);

                tv2.setText(StringFogRuntime.b(new byte[]{}));
                tv2.getPaint().setFakeBoldText(true);
                tv2.setTextColor(CC.googleRed);

                tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

                ViewUtil.showWeighted(new View[]{tv1, tv2}, new int[]{5, 1});
            }
        };
        // A tapped row asks before removing that entry
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The header is a separate FrameLayout rather than an adapter header, so the
                // position maps straight to an imeiList index.
                String imei = imeiList.get(position);
                showDeleteDialog(imei);
            }
        });

        // The list is cleared before copying so that a repeated initData does not duplicate
        // entries. A null or empty employee.imeis leaves the list empty.
        imeiList.clear();
        if (!DataUtil.isListEmpty(employee.imeis)) {
            imeiList.addAll(employee.imeis);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        operateButton.setText(StringFogRuntime.b(new byte[]{}));
        setOnclick(new int[]{R.id.btnOperate});
        operateButton.setVisibility(View.GONE);
        // initHeaderPart inflates the row layout into the header before setHeaderPart styles it,
        // so tv1 and tv2 must exist by then.
        initHeaderPart(headerLayout);
        setHeaderPart(headerLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Takes the ClientEntity at the tapped position from listRequest. The menu offers three
        // entries: edit, an availability toggle, and one entry with no action.
        ClientEntity entity = (ClientEntity) listRequest.getItems().get(position);
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}), v -> {
            navigateToEditPage(entity);
        });

        // The second entry is labelled with the entity's own title and opens a confirmation
        // dialog.
        String title = entity.getTitle();
        builder.addItem(title, v -> {
            final QMUIDialog.MessageDialogBuilder qmuiBuilder = new QMUIDialog.MessageDialogBuilder(this).setTitle(StringFogRuntime.b(new byte[]{}));
            qmuiBuilder.setMessage(title + entity.ClientName + StringFogRuntime.b(new byte[]{}));
            // The second action uses QMUI's negative-action style (prop 2). It is the only path
            // that sends the request.
            qmuiBuilder.setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.b(new byte[]{}), (dialog, index) -> dialog.dismiss()).addAction(0, StringFogRuntime.b(new byte[]{}), 2, (dialog, index) -> {
                dialog.dismiss();

                // The status value is chosen from the entity's current availability, so confirming
                // sends the opposite state.
                String status = entity.isAvail() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(this).putBody(StringFogRuntime.b(new byte[]{}), entity.ClientGuid).putBody(StringFogRuntime.b(new byte[]{}), status).setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult data) {
                        showMessage(data.msg);
                        if (data.success()) {
                            // Only a successful result reloads the list. The server message is
                            // shown either way.
                            listRequest.refresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null Throwable shows nothing.
                        if (e != null) {
                            showMessage(e.getMessage());
                        }
                    }
                }).requestWithDialog();
            });
            qmuiBuilder.create(R.style.QMUI_Dialog).show();
        });
        // The third entry has a null listener, so tapping it does nothing beyond the menu's own
        // handling.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getSupportFragmentManager());
    }

    private void navigateToEditPage(ClientEntity entity) {
        // Opens the edit page with the entity as an object extra, using request code 11 so that
        // onActivityResult can refresh afterwards.
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), entity).navigation(this, 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through with no action.
        if (resultCode == RESULT_OK) {
            // 11: back from the edit page, 13: back from the scanner
            if (requestCode == 11) {
                // Refreshes by simulating a tap on the query button.
                queryButton.performClick();
            } else if (requestCode == 13) {
                if (data != null) {
                    final String imei = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // A null or empty scan result shows a message and saves nothing.
                    if (TextUtils.isEmpty(imei)) {
                        showMessage(StringFogRuntime.b(new byte[]{}));
                        return;
                    }

                    // The candidate list is the current list plus the scan. For [A, B] and a scan
                    // of C it sends [A, B, C]. If C is already present, the sent list holds it
                    // twice, but the contains check below keeps the local list free of duplicates.
                    ArrayList<String> t = new ArrayList<>();
                    t.addAll(imeiList);
                    t.add(imei);
                    saveNow(t, new Runnable() {
                        @Override
                        public void run() {
                            if (!imeiList.contains(imei)) {
                                imeiList.add(imei);
                            }
                            adapter.notifyDataSetChanged();
                            // Marks the result OK so the caller learns the list changed, while
                            // this page stays open.
                            setResult(RESULT_OK);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOperate:
                // Sends imeiList itself rather than a copy. On success the page closes with
                // RESULT_OK.
                saveNow(imeiList, new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                break;
        }
    }

    // Sends the whole list as hex-encoded JSON; the callback runs only on success
    public void saveNow(ArrayList<String> t, final Runnable callback) {
        // The body carries the employee id and the list serialized to JSON by Gson and then
        // hex-encoded with StringToHex. For example, [A] becomes the JSON text ["A"] before the
        // hex step.
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), employee.id).putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(t))).setLifecycleOwner(this).setType(new TypeToken<BsResult>() {
        }.getType()).setCallback(new ObjectCallback<BsResult>() {
            @Override
            public void onResult(BsResult data) {
                if (data.success()) {
                    if (callback != null) {
                        callback.run();
                    }
                } else {
                    // On failure the callback is skipped, so the local list and adapter stay as
                    // they were and the server's message is shown for a longer duration.
                    showMessageLong(data.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null Throwable shows nothing.
                if (e != null) {
                    showMessage(e.getMessage());
                }

            }
        }).requestWithDialogOption(true);
    }

    public void initHeaderPart(FrameLayout headerLayout) {
        // A null layout is ignored.
        if (headerLayout == null) {
            return;
        }

        // Inflates the row layout directly into headerLayout, which puts tv1 and tv2 inside it for
        // setHeaderPart to find.
        LayoutInflater.from(headerLayout.getContext()).inflate(R.layout.item_clientimeidelete, headerLayout);
    }

    public void setHeaderPart(FrameLayout headerLayout) {
        if (headerLayout == null) {
            return;
        }
        // The holder is created once, so later calls restyle the same views.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerLayout);
        }

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        headerHolder.setText(R.id.tv1, StringFogRuntime.b(new byte[]{}));
        headerHolder.setText(R.id.tv2, StringFogRuntime.b(new byte[]{}));
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        tv1.setTextColor(CC.black);
        tv2.setTextColor(CC.black);
        // Uses the same 5:1 weights as the rows so the header labels line up over the columns.
        ViewUtil.showWeighted(new View[]{tv1, tv2}, new int[]{5, 1});
        // Gives both header cells a stroke drawable in the bgCash color, unlike the white row
        // cells.
        tv1.setBackgroundDrawable(ViewUtil.createStrokeDrawable(CC.bgCash, CC.bgCash));
        tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(CC.bgCash, CC.bgCash));
    }

    /**
     * Asks for confirmation and, once the server accepts, removes the given IMEI from the list.
     */
    public final void showDeleteDialog(final String imei) {
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this).setTitle(StringFogRuntime.b(new byte[]{}));
        builder.setMessage(StringFogRuntime.b(new byte[]{}) + imei + StringFogRuntime.b(new byte[]{}));
        builder.setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.b(new byte[]{}), (dialog, index) -> dialog.dismiss()).addAction(0, StringFogRuntime.b(new byte[]{}), 2, (dialog, index) -> {
            dialog.dismiss();
            // The copy omits the IMEI. ArrayList.remove(Object) drops only the first match, so [A,
            // B, A] minus A is sent as [B, A].
            final ArrayList<String> t = new ArrayList<>();
            t.addAll(imeiList);
            t.remove(imei);
            saveNow(t, new Runnable() {
                @Override
                public void run() {
                    // The local list changes only inside the success callback, again removing just
                    // the first match.
                    imeiList.remove(imei);
                    adapter.notifyDataSetChanged();
                    setResult(RESULT_OK);
                }
            });
        });
        builder.create(R.style.QMUI_Dialog).show();
    }

}
