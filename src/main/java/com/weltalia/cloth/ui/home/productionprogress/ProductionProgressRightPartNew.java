/*
 * Shows one production record's detail rows in a right-drawer panel. The owner creates it with the
 * drawer and the panel's container, then must call bindViews and then initListeners before
 * loadDetail; initListeners uses the views that bindViews finds. loadDetail fetches the record by
 * code, refills the list that the adapter shares and, only on success, runs the caller's callback.
 */
package com.weltalia.cloth.ui.home.productionprogress;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.lantania.ProductionDanModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.CompexCreateTaskDetailAdapter;
import com.weltalia.cloth.view.MyDrawerLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * 类描述：生产进度档案详情
 */
public class ProductionProgressRightPartNew {
    public MyDrawerLayout drawerLayout;
    public LinearLayout rightLayout;
    public RecyclerView recyclerView;
    public CompexCreateTaskDetailAdapter detailAdapter;
    /**
     * This single list is handed to the adapter; renderDetail clears and refills the same instance
     * rather than replacing it.
     */
    public ArrayList<MultiItemEntity> detailItems;
    public Button btnClose;

    public Context context;

    public ProductionProgressRightPartNew(MyDrawerLayout drawerLayout, LinearLayout linearLayout) {
        this.drawerLayout = drawerLayout;
        this.rightLayout = linearLayout;
        // Reading the context here requires a non-null drawer; the same context is later turned
        // into the lifecycle owner for requests.
        this.context = drawerLayout.getContext();
        this.detailItems = new ArrayList<MultiItemEntity>();
    }

    public void initListeners() {
        this.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only the right-hand panel, not the whole drawer layout.
                ProductionProgressRightPartNew.this.drawerLayout.closeDrawer(ProductionProgressRightPartNew.this.rightLayout);
            }
        });
        this.detailAdapter = new CompexCreateTaskDetailAdapter(this.detailItems);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(
                ProductionProgressRightPartNew.this.drawerLayout.getContext(), LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this.detailAdapter);
    }

    /**
     * The model must not be null; its rows replace the old ones in detailItems, and the adapter is
     * given that same list again and redrawn.
     */
    public final void renderDetail(ProductionDanModel detailModel) {
        this.detailItems.clear();
        this.detailItems.addAll(detailModel.detailItems());
        this.detailAdapter.setNewData(this.detailItems);
        this.detailAdapter.notifyDataSetChanged();
    }


    public void bindViews(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        this.btnClose = (Button) view.findViewById(R.id.btnClose);
    }

    /**
     * Sends the record code and the current function code and always shows a loading dialog. On
     * success it renders the rows, runs the callback if one was given and scrolls back to the
     * first row. An unsuccessful result or an error does nothing: no message, and the callback
     * does not run.
     */
    public void loadDetail(String danCode, final Runnable runnable) {
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).
                putBody(StringFogRuntime.b(new byte[]{}), danCode).
                putBody(StringFogRuntime.b(new byte[]{}), UserInfo.getCurrentFunctionCode()).
                setLifecycleOwner(RequestInfo.asLifecycleOwner(this.context)).
                setType(new TypeToken<BsResult<ProductionDanModel>>() {
                }.getType()).
                setCallback(new ObjectCallback<BsResult<ProductionDanModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionDanModel> value) {
                        if (value.success()) {
                            ProductionDanModel o = value.val;
                            renderDetail(o);
                            if (runnable != null)
                                runnable.run();
                            recyclerView.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                }).requestWithDialogOption(true);
    }
}
