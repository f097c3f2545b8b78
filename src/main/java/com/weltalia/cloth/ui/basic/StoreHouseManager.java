/*
 * Routed list page at /base/storehouse. It loads BasicDataModel items for the category from getCid
 * and lets the user open an add page. initData binds views, builds the adapter, wires an
 * UnPageLizeNoTableRequest whose loadPage sends the cid and the trimmed search text, then clicks
 * query to load at once. A title-bar action opens the add page for result with code 11, and a
 * successful result reloads through the same click. Subclasses change the category by overriding
 * getCid.
 */
package com.weltalia.cloth.ui.basic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.basic.PicTypeAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.NoTableUnPageLizable;
import com.weltalia.cloth.component.pageLize.request.UnPageLizeNoTableRequest;
import com.weltalia.cloth.entity.basic.BasicDataModel;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

@Route(path = "/base/storehouse")
public class StoreHouseManager extends ArouterActivity {


    public Button queryButton;
    public EditText searchInput;
    public FrameLayout headerLayout;
    public RecyclerView recyclerView;
    public CellTitleBar titleBar;
    public BaseQuickAdapter adapter;
    public UnPageLizeNoTableRequest pageRequest;
    public ObjectCallback callback;

    @Override
    public int setRootView() {
        return R.layout.pg_client;
    }



    @Override
    public void initData(Bundle savedInstanceState) {

        titleBar = findViewById(R.id.ctb);
        searchInput = findViewById(R.id.et);
        queryButton = findViewById(R.id.btn_query);
        recyclerView = findViewById(R.id.rcv);
        headerLayout = findViewById(R.id.fixedHeaderLayout);
        // The adapter must exist before initPageRequest, which passes it to the request and sets
        // its click listener.
        adapter = createAdapter();
        // pageRequest must be built before the click below, because the listener refreshes it.
        initPageRequest();

        queryButton.setOnClickListener(v -> {
            pageRequest.refresh();
        });

        // Triggers the first load; onActivityResult reuses the same click to reload.
        queryButton.performClick();

    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @NotNull
    public BaseQuickAdapter createAdapter() {
        // Starts with no list; items arrive through request.addItems in loadPage.
        return new PicTypeAdapter(null, this);
    }


    public void initPageRequest() {
        pageRequest = new UnPageLizeNoTableRequest(headerLayout, new NoTableUnPageLizable() {
            @Override
            public void onReset(UnPageLizeNoTableRequest request) {

            }


            @Override
            public void loadPage(boolean firstLoad, UnPageLizeNoTableRequest request) {
                // Read at load time and trimmed, so a search of only spaces sends an empty string.
                String queryCondition = searchInput.getText().toString().trim();
                // The body carries the cid (13 here, 22 for suppliers) and the search text.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decrypt(new byte[]{}))
                        .putBody(StringFogRuntime.decrypt(new byte[]{}), getCid())
                        .putBody(StringFogRuntime.decrypt(new byte[]{}), queryCondition)
                        .setType(new TypeToken<BsResult<PageLizeData<BasicDataModel>>>() {
                        }
                                .getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<BasicDataModel>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<BasicDataModel>> basicDataModel1) {
                                // On success the items are appended and load-more is completed and
                                // then disabled, so no further page is requested.
                                if (basicDataModel1.success()) {
                                    ArrayList<BasicDataModel> data = basicDataModel1.val.dt;
                                    request.addItems(data);
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(false);
                                } else {
                                    // On failure only the message is shown; the adapter's
                                    // load-more state is left as it was.
                                    showMessage(basicDataModel1.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The message is shown only for a non-null throwable, but
                                // load-more is marked failed either way.
                                if (e != null) {
                                    showMessage(e.getMessage());
                                }
                                adapter.loadMoreFail();
                            }
                        })
                        .requestWithDialog();
            }
        }, adapter, recyclerView);
        // Setup runs after construction, once the loader, adapter and recycler view are all
        // attached.
        pageRequest.setup(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }


    /**
     * Category id sent with each load and passed to the add page; subclasses override it.
     */
    public int getCid() {
        return 13;
    }

    /**
     * Reloads only when the result is RESULT_OK and the request code is 11, the code openAddPage
     * uses; other results go to super alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // reload the list after the add page finished successfully
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            queryButton.performClick();
        }
    }

    /**
     * Gives the base class the title bar to label; returns null until initData has assigned it.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String getPageName() {
        return null;
    }


    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar.setRightText2Visible(true).setRightText2(getString(R.string.button_add)).setRightText2Action(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh, empty model is passed, so the add page starts blank.
                BasicDataModel model = new BasicDataModel();
                openAddPage(model);
            }
        });
    }

    /**
     * Starts the add page for result with code 11, passing the cid, the element list for that cid
     * and the model.
     */
    public void openAddPage(BasicDataModel model){
        ARouter.getInstance().build(StringFogRuntime.decrypt(new byte[]{}))
                .
                withInt(StringFogRuntime.decrypt(new byte[]{}), getCid())
                .
                withStringArrayList(StringFogRuntime.decrypt(new byte[]{}), AddWindowElementGenerator.getElementList(getCid()))
                .
                withObject(StringFogRuntime.decrypt(new byte[]{}), model)
                .navigation(this, 11);
    }
}
