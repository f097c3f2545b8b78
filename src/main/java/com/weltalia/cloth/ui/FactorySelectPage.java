/*
 * Lets the user pick one of the factories remembered on the device before login. initData merges
 * the stored list without duplicates, marks the current factory through selectCurrentFactory, and
 * binds rows through an anonymous FactorySelectAdapter that keeps at most one row selected. The
 * login button saves the chosen id and refreshes ConfigMaster only when the factory changed. It
 * then moves the choice to the front of the remembered list, persists the list, and goes to
 * LoginPage.
 */
package com.weltalia.cloth.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.FactorySelectAdapter;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.weltalia.cloth.ui.base.BaseLoadingEnjectActivity;
import com.weltalia.cloth.ui.login.LoginPage;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.FactoryScopedCache;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.base.entity.base.BaseSeletableWithTempSelectState;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FactorySelectPage extends BaseLoadingEnjectActivity {

    public static final String NEW_REMENBER_USER_LIST = StringFogRuntime.b(new byte[]{});
    public Button loginButton;
    public FactorySelectAdapter adapter;
    public CellTitleBar titleBar;
    public TextView addFactoryText;
    public RelativeLayout containerLayout;
    public RecyclerView recyclerView;

    public int size = 0;
    public int times = 0;
    public final ArrayList<IdTagEntity> factoryList = new ArrayList<>();
    /**
     * A TypeToken is needed because type erasure stops Gson from recovering the element type of
     * ArrayList<IdTagEntity> from the class alone.
     */
    public Type listType;

    public FactorySelectPage() {
        //手机上缓存的工厂ID列表
        this.listType = new TypeToken<ArrayList<IdTagEntity>>() {
        }.getType();
    }

    @Override
    public void bindViews(Bundle bundle) {

    }

    @Override
    public boolean isNeedCheckRecoverMode() {
        return false;
    }

    @Override
    public int setRootView() {
        return R.layout.ac_factorymanage;
    }

    @Override
    public String getPageName() {
        return getString(R.string.factoryselect);
    }


    @Override
    public boolean isShowReturnFlag() {
        return false;
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.llHardcode).setVisibility(View.GONE);

        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        addFactoryText = (TextView) findViewById(R.id.tvAdd);
        containerLayout = (RelativeLayout) findViewById(R.id.rl1);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        loginButton = (Button) findViewById(R.id.btn_login);

        // Duplicates are dropped using contains, which relies on IdTagEntity.equals. The
        // deduplicated list is then written back, so the stored copy loses its duplicates too.
        ArrayList<IdTagEntity> sharedList = (ArrayList<IdTagEntity>) SPUtil.getObject(this.listType, StringFogRuntime.b(new byte[]{}));
        if (!DataUtil.isListEmpty(sharedList)) {
            for (int i = 0; i < sharedList.size(); i++) {
                IdTagEntity idTagEntity = sharedList.get(i);
                if (!this.factoryList.contains(idTagEntity)) {
                    this.factoryList.add(idTagEntity);
                }
            }
            SPUtil.putObject(StringFogRuntime.b(new byte[]{}), this.factoryList);
        }
        // Must run after factoryList is filled; on an empty list it changes nothing.
        this.selectCurrentFactory();

        this.titleBar.ivBack.setVisibility(View.GONE);
        this.addFactoryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        this.addFactoryText.setTextColor(getResources().getColor(R.color.se_juse));
        this.addFactoryText.setText(R.string.addFactory);
        this.addFactoryText.setGravity(Gravity.CENTER);
        containerLayout.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        containerLayout.setVisibility(View.GONE);

        this.adapter = new FactorySelectAdapter<IdTagEntity>(this.factoryList) {
            // Tapping the selected row clears it, and tapping another row selects that row and
            // clears the rest, so at most one row is ever selected. notifyDataSetChanged then
            // redraws every row with its new state.
            public void selectItem(IdTagEntity itemSelected) {
                for (int i = 0; i < factoryList.size(); i++) {
                    BaseSeletableWithTempSelectState current = factoryList.get(i);
                    if (current.equals(itemSelected)) {
                        itemSelected.setSelected(!itemSelected.isSelected());
                    } else {
                        current.setSelected(false);
                    }
                }
                this.notifyDataSetChanged();
            }

            @Override
            public void onBindView(IdTagEntity item, View view, ImageView leftImage, TextView content) {
                leftImage.setImageResource(item.isSelected() ? R.drawable.item_seleted : R.drawable.item_unselected);
                content.setText(item.desc);
                content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                content.setGravity(Gravity.CENTER);
                content.setTextColor(FactorySelectPage.this.getResources().getColor(item.isSelected() ? R.color.se_juse : R.color.black));
                view.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white), 1, DeviceUtil.dpToPx(0.0F), ContextKeeper.getAppContext().getResources().getColor(R.color.bg_cash)));
                // The listener is attached again on every bind, so a recycled view always acts on
                // the item it currently shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectItem(item);
                    }
                });
                view.setFocusable(true);
            }
        };
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);

        loginButton.setVisibility(View.VISIBLE);
        loginButton.setFocusable(true);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean sameFactory = false;
                IdTagEntity select = null;
                // Finds the first selected entry; if the user cleared the only selection, none is
                // found.
                for (int i = 0; i < factoryList.size(); i++) {
                    IdTagEntity item = factoryList.get(i);
                    if (item.isSelected()) {
                        select = item;
                        break;
                    }
                }
                // With no selection, a prompt is shown and nothing is saved or changed.
                if (select == null) {
                    FactorySelectPage.this.showMessage(R.string.factoryselect);
                    return;
                }
                String oldFactoryId = FactoryScopedCache.getNormalizedStoredKey();
                // Compares case-insensitively against the normalized stored id; a null old id
                // counts as a change of factory.
                if (oldFactoryId != null && oldFactoryId.equalsIgnoreCase(select.Id)) {
                    sameFactory = true;
                }
                SPUtil.putString2(StringFogRuntime.b(new byte[]{}), select.Id);
                if (!sameFactory) {
                    // Config is refreshed only when the factory actually changed, so picking the
                    // current factory again skips the reload.
                    ConfigMaster.getInstance().refresh();
                }
                // Moves the choice to the front. For example, [A, B, C] with B chosen becomes [B,
                // A, C], and [A] with A chosen becomes empty and then [A] again.
                if (factoryList.indexOf(select) >= 0) {
                    factoryList.remove(select);
                }
                if (factoryList.size() == 0) {
                    factoryList.add(select);
                } else {
                    factoryList.add(0, select);
                }
                // The reordered list is persisted, so the last chosen factory comes first next
                // time.
                SPUtil.putObject(StringFogRuntime.b(new byte[]{}), factoryList);
                FactorySelectPage.this.chooseAutoLoginOrNot();
            }
        });
    }

    /**
     * Marks the entry whose Id exactly equals the stored current id, compared case-sensitively. If
     * none matches, the first entry is selected and its Id is saved as current. For example, a
     * stored id absent from [A, B] results in A being selected and A.Id being saved.
     */
    public final void selectCurrentFactory() {
        if (!DataUtil.isListEmpty(this.factoryList)) {
            boolean hasSelectedItem = false;
            String selectedFactoryId = SPUtil.getString2(StringFogRuntime.b(new byte[]{}), "");
            for (IdTagEntity idTagEntity : this.factoryList) {
                boolean isCurrentFactory;
                if (TextUtils.equals(idTagEntity.Id, selectedFactoryId)) {
                    isCurrentFactory = true;
                } else {
                    isCurrentFactory = false;
                }
                idTagEntity.setSelected(isCurrentFactory);
                if (isCurrentFactory) {
                    hasSelectedItem = true;
                }
            }
            if (!hasSelectedItem) {
                (this.factoryList.get(0)).setSelected(true);
                SPUtil.putString2(StringFogRuntime.b(new byte[]{}), (this.factoryList.get(0)).Id);
            }
        }
    }

    public void chooseAutoLoginOrNot() {
        // Always opens LoginPage with the extras from LoginPage.clearCacheExtras(), whatever the
        // result of the selection.
        this.skipActivity(this, LoginPage.class, LoginPage.clearCacheExtras());
    }
}
