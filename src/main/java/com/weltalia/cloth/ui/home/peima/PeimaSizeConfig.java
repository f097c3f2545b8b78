/*
 * Lets the user toggle sizes in a ten-column grid and returns the chosen ones as JSON. bindViews
 * builds a fixed list: the numbers 20–28, 30–38, 40–48 and 50–58, then thirteen further labels, 49
 * items in all. If inputSize is given, those items start selected. A tap flips the selection flag
 * stored on the item and restyles its cell. Sure collects the selected items, serializes them
 * through the router's SerializationService and returns RESULT_OK; Close returns RESULT_CANCELED.
 */
package com.weltalia.cloth.ui.home.peima;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:尺码选择界面
 **/
@Route(path = "/picker/peima/sizepicker")
public class PeimaSizeConfig extends ArouterActivity {
    /**
     * Read once in bindViews to set each item's starting selection; changing it later has no
     * effect.
     */
    @Autowired
    public String inputSize;//已选尺码,用于预先选中
    public List<StringIdTag> sizeListShown = new ArrayList<>();//可选择的尺码内容

    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public Button closeButton;
    public Button sureButton;
    public BaseQuickAdapter<StringIdTag, BaseViewHolder> adapter;

    @Override
    public int setRootView() {
        return R.layout.pg_sizeconfig;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        initView();
        setOnclick(new int[]{R.id.btnClose, R.id.btnSure});

        // The upper bounds are exclusive, so each run adds nine sizes, e.g. 20 to 28. Id and label
        // are the same string.
        for (int i = 20; i < 29; i++) {
            sizeListShown.add(StringIdTag.deptMaker("" + i, "" + i));
        }
        for (int i = 30; i < 39; i++) {
            sizeListShown.add(StringIdTag.deptMaker("" + i, "" + i));
        }
        for (int i = 40; i < 49; i++) {
            sizeListShown.add(StringIdTag.deptMaker("" + i, "" + i));
        }
        for (int i = 50; i < 59; i++) {
            sizeListShown.add(StringIdTag.deptMaker("" + i, "" + i));
        }
        // Thirteen more labels, appended after the 36 numeric sizes with id equal to label.
        String[] ss = new String[]{StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{})};
        for (String item : ss) {
            sizeListShown.add(StringIdTag.deptMaker(item, item));
        }

        // When inputSize is empty this loop is skipped, and each item keeps the selection state
        // deptMaker gave it.
        if (!TextUtils.isEmpty(inputSize)) {
            for (StringIdTag item : sizeListShown) {
                String zu = item.idString;
                // Both the input and each id are padded with the same strings before the contains
                // check, so only ids found in the padded input are selected. Every other item is
                // set to unselected.
                item.setSelected((StringFogRuntime.b(new byte[]{}) + inputSize + StringFogRuntime.b(new byte[]{}))
                        .contains(StringFogRuntime.b(new byte[]{}) + zu + StringFogRuntime.b(new byte[]{})));
            }
        }

        // The cell style follows item.isSelected(): white text with se_juse background colors when
        // selected, black text with white and bg_cash colors when not.
        adapter = new BaseQuickAdapter<StringIdTag, BaseViewHolder>(R.layout.item_text_composepiece, sizeListShown) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, StringIdTag item) {
                TextView textView = baseViewHolder.getView(R.id.tv_title);
                textView.setText(item.getString());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(getResources().getColor(item.isSelected() ? R.color.white : R.color.black));

                int selectedColor = item.isSelected() ? R.color.se_juse : R.color.white;
                int unselectedColor = !item.isSelected() ? R.color.bg_cash : R.color.se_juse;
                GradientDrawable drawable = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(selectedColor),
                        1, 0, ContextKeeper.getAppContext().getResources().getColor(unselectedColor));
                textView.setBackgroundDrawable(drawable);//设置内容样式
                // The listener restyles only this cell instead of notifying the adapter. The flag
                // lives on the item, so a cell rebound after scrolling shows the same state.
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item.setSelected(!item.isSelected());
                        textView.setTextColor(getResources().getColor(item.isSelected() ? R.color.white : R.color.black));

                        int selectedColor = item.isSelected() ? R.color.se_juse : R.color.white;
                        int unselectedColor = !item.isSelected() ? R.color.bg_cash : R.color.se_juse;
                        GradientDrawable drawable = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(selectedColor),
                                1, 0, ContextKeeper.getAppContext().getResources().getColor(unselectedColor));
                        textView.setBackgroundDrawable(drawable);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // 49 items over 10 columns give five rows, the last with nine cells.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 10));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public String getPageName() {
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    private void initView() {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        closeButton = findViewById(R.id.btnClose);
        sureButton = findViewById(R.id.btnSure);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose://关闭
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btnSure://确定,返回选中的尺码
                // Selected items are kept in list order, not in tap order. With nothing selected,
                // an empty list is serialized.
                List<StringIdTag> temp = new ArrayList<>();
                if (!DataUtil.isListEmpty(sizeListShown)) {
                    for (StringIdTag item : sizeListShown) {
                        if (item.isSelected()) {
                            temp.add(item);
                        }
                    }
                }
                Intent intent = new Intent();
                SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                // If no serialization service is found, the caller still gets RESULT_OK, but the
                // intent has no JSON extra.
                if (serializationService != null) {
                    String json = serializationService.object2Json(temp);
                    intent.putExtra(StringFogRuntime.b(new byte[]{}), json);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
