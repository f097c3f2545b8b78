/*
 * Shows a follow-up two-choice question on the same ac_askfactoryuser layout, then sends the user
 * either to the login page or to new-user registration, depending on the option chosen. As in the
 * first question page, the options list holds the selection. The adapter binds each RadioButton
 * from an entity's isSelected state, and the next button reads the list back through
 * DataUtil.filterSelected. Unlike that page, this one writes nothing to preferences and shows the
 * return flag.
 */
package com.weltalia.cloth.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClickNew;
import com.weltalia.cloth.ui.base.BaseLoadingEnjectActivity;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class AskNewsNewUserPage extends BaseLoadingEnjectActivity {

    public LinearLayout llOperate;
    public ImageView imageView;
    public TextView tvQuestion;
    public RecyclerView rcvQuestion;

    public Button btn_login;
    public BaseQuickAdapter questionAdapter;
    public ArrayList<IdTagEntity> options = new ArrayList<>();
    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        llOperate = (LinearLayout) findViewById(R.id.llOperate);
        imageView = (ImageView) findViewById(R.id.imageView);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        rcvQuestion = (RecyclerView) findViewById(R.id.rcvQuestion);
        btn_login = (Button) this.findViewById(R.id.btn_login);
        options.add(new IdTagEntity(StringFogRuntime.b(new byte[]{75}), getString(R.string.nuoption1),""));
        // The third argument gives each option an extra text, empty for the first one, but convert
        // here only shows desc. The button handler rebuilds this option's id from the same bytes,
        // so the two must match.
        options.add(new IdTagEntity(StringFogRuntime.b(new byte[]{73}), getString(R.string.nuoption3),getString(R.string.nudesc2)));
        rcvQuestion.setLayoutManager(new LinearLayoutManager(getContext()));
        (questionAdapter = new BaseQuickAdapter<IdTagEntity, BaseViewHolder>(R.layout.item_radiobutton_new, options) {
            @Override
            public long getItemId(int position) {
                return super.getItemId(position);
            }

            @Override
            public void convert(BaseViewHolder holder, IdTagEntity entity) {
                RadioButton rb = holder.getView(R.id.rb);
                TextView tv2 = holder.getView(R.id.tv2);
                rb.setText(entity.desc);

                rb.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // Both states come from the entity on each bind, so recycled rows always reflect
                // the current selection in options.
                rb.setChecked(entity.isSelected());
                rb.setSelected(entity.isSelected());
                // The adapter and entity are passed to the click listener, and the row's look
                // follows from the entity when it is bound again.
                rb.setOnClickListener(new OnlyAllowSingleClickNew(this, entity));
            }
        }).setHasStableIds(false);
        rcvQuestion.setAdapter(questionAdapter);
        btn_login.setText(R.string.average_next);


        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<IdTagEntity> filterSelects = DataUtil.filterSelected(options);

                // When nothing is selected the tap is ignored and get(0) is never reached.
                if (filterSelects.size() == 0) return;

                // True only when the first selected entry has the second option's id. Choosing the
                // second option opens LoginPage with LoginPage.clearCacheExtras() as extras.
                // Choosing the first opens NewNewsUserRegisterPage.
                boolean isFactoryUser = TextUtils.equals(filterSelects.get(0).Id, StringFogRuntime.b(new byte[]{73}));
                if (isFactoryUser) {
                    skipActivity(AskNewsNewUserPage.this, LoginPage.class, LoginPage.clearCacheExtras());
                } else {
                    skipActivity(AskNewsNewUserPage.this, NewNewsUserRegisterPage.class);
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.ac_askfactoryuser;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isNeedCheckRecoverMode() {
        return false;
    }

    @Override
    public boolean isShowReturnFlag() {
        // Shows the return flag, which the first question page hides.
        return true;
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public boolean autoChangeBackground() {
        return false;
    }
}
