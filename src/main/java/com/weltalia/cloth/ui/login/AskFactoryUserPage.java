/*
 * Asks a two-choice question at login by listing two radio-style options in a RecyclerView, then
 * uses the next button to store the answer and open one of two follow-up pages. The options list
 * is the shared state. Its IdTagEntity objects carry the selection, the adapter draws each row
 * from them, and the button handler reads them back through DataUtil.filterSelected. The views are
 * looked up at the top of initData before the adapter and button listener are wired, because both
 * use the fields set there.
 */
package com.weltalia.cloth.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.weltalia.cloth.constant.LoginConstantCompact;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClickNew;
import com.weltalia.cloth.ui.base.BaseLoadingEnjectActivity;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class AskFactoryUserPage extends BaseLoadingEnjectActivity {
    public LinearLayout llOperate;
    public ImageView imageView;
    public TextView tvQuestion;
    public RecyclerView rcvQuestion;

    public Button btn_login;
    public TextView tvDefault;
    public BaseQuickAdapter questionAdapter;
    /**
     * Holds the two answer choices. The adapter's rows and the button handler read this same list,
     * so a selection stored on an entity is seen by both.
     */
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
        tvDefault = (TextView) this.findViewById(R.id.tvDefault);
        tvQuestion.setText(getString(R.string.isfactoryuser));
        tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvQuestion.getPaint().setFakeBoldText(true);
        tvQuestion.setVisibility(View.GONE);
        // Option ids come from StringFogRuntime.b. The button handler rebuilds the first option's
        // id from the same byte array to tell which choice was made, so the two byte arrays must
        // stay in step.
        options.add(new IdTagEntity(StringFogRuntime.b(new byte[]{75}), getString(R.string.fuoption1)));
        options.add(new IdTagEntity(StringFogRuntime.b(new byte[]{78}), getString(R.string.fuoption4)));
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
                // Checked and selected state are both set from the entity on every bind, so a
                // recycled row never keeps a check left over from another item.
                rb.setChecked(entity.isSelected());
                rb.setSelected(entity.isSelected());
                // The click is handed to OnlyAllowSingleClickNew along with this adapter and the
                // row's entity. What the row shows next comes from the entity on the next bind.
                rb.setOnClickListener(new OnlyAllowSingleClickNew(this, entity));
            }
        }).setHasStableIds(false);
        rcvQuestion.setAdapter(questionAdapter);
        btn_login.setText(R.string.average_next);


        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<IdTagEntity> filterSelects = DataUtil.filterSelected(options);

                // With no option chosen the tap does nothing, which also keeps get(0) below from
                // running on an empty list.
                if (filterSelects.size() == 0) return;

                // Only the first selected entry is compared. Picking the first option makes this
                // true, stores false under secondaryLoginValue and opens AskFactoryNewUserPage.
                // Picking the second stores true and opens AskNewsNewUserPage.
                boolean isFactoryUser = TextUtils.equals(filterSelects.get(0).Id, StringFogRuntime.b(new byte[]{75}));
                // The negated answer is written before navigating, so it is already saved when the
                // next page starts.
                SPUtil.putBoolean2(LoginConstantCompact.secondaryLoginValue, !isFactoryUser);
                if (isFactoryUser) {
                    skipActivity(AskFactoryUserPage.this, AskFactoryNewUserPage.class);
                } else {
                    skipActivity(AskFactoryUserPage.this, AskNewsNewUserPage.class);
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
        return false;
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
