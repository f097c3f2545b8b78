/*
 * Binds rows of a mixed list of flow-order documents and attached files, choosing a binder by each
 * row's view type. Types 0, 1 and 2 share one row layout and carry a DetailPart of
 * FlowOrderDocument. Type 3 uses a second layout and carries a DetailPart of StringIdTag. Types 1
 * and 3 give the row button a click handler that reads a boolean preference and passes it, with a
 * prefixed file name, to DocumentUtils.openLinkOrFile. Type 0 only tints its button, and type 2
 * hides it.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.FlowOrderDocument;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DocumentUtils;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class CreateFlowDocumentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public final Handler handler;

    public CreateFlowDocumentAdapter(List<MultiItemEntity> data, Handler handler) {
        super(data);

        // Types 0-2 are document rows, type 3 is an attached file row
        addItemType(0, R.layout.item_document_type1);
        addItemType(1, R.layout.item_document_type1);
        addItemType(2, R.layout.item_document_type1);
        addItemType(3, R.layout.item_document_type2);
        this.handler = handler;

    }

    @Override
    public void convert(@NonNull BaseViewHolder viewHolder, MultiItemEntity item) {
        // The casts rely on whoever builds the list pairing each item type with the matching
        // payload class. A type 3 item holding a FlowOrderDocument, or the reverse, fails with
        // ClassCastException when the row is bound.
        switch (viewHolder.getItemViewType()) {
            case 0:
                bindPlainDocument(viewHolder, ((DetailPart<FlowOrderDocument>) item));
                break;
            case 1:
                bindDocumentWithPdf(viewHolder, ((DetailPart<FlowOrderDocument>) item));
                break;
            case 2:
                bindHiddenButtonDocument(viewHolder, ((DetailPart<FlowOrderDocument>) item));
                break;
            case 3:
                bindStringTag(viewHolder, ((DetailPart<StringIdTag>) item));
                break;
        }

    }

    public final void bindPlainDocument(BaseViewHolder helper, DetailPart<FlowOrderDocument> item) {
        FlowOrderDocument document = item.data;
        TextView title = helper.getView(R.id.tvTitle);
        TextView button = helper.getView(R.id.tvButton);
        View divider = helper.getView(R.id.divider);
        LinearLayout layoutFull = helper.getView(R.id.layout_full);

        title.setText((document.title));
        // mutate() gives this button its own copy of the background, so recoloring it does not
        // tint other views built from the same layout drawable. The cast needs the tvButton
        // background in item_document_type1 to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) button.getBackground().mutate();
        drawable.setColor(CC.blueLight);
        button.setBackground(drawable);

        // Odd layout positions (1, 3, 5 and so on) get a super_light_gray fill, a transparent
        // stroke of width 1 and 0 dp corners, which shades alternate rows. Position 0 is even and
        // keeps the layout's own background.
        if (helper.getLayoutPosition() % 2 == 1) {
            layoutFull.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.super_light_gray), 1, DeviceUtil.dpToPx(0), ContextKeeper.getAppContext().getResources().getColor(R.color.transparent)));
        }

    }

    public final void bindDocumentWithPdf(BaseViewHolder helper, DetailPart<FlowOrderDocument> item) {
        FlowOrderDocument document = item.data;
        TextView title = helper.getView(R.id.tvTitle);
        TextView button = helper.getView(R.id.tvButton);
        View divider = helper.getView(R.id.divider);
        LinearLayout layoutFull = helper.getView(R.id.layout_full);

        title.setText((document.title));
        GradientDrawable drawable = (GradientDrawable) button.getBackground().mutate();
        drawable.setColor(CC.btnGreenNormal);
        button.setBackground(drawable);

        // The click reads a boolean preference, defaulting to false, and passes it to
        // DocumentUtils.openLinkOrFile. It opens the first entry of pdfList with its name passed
        // through Constans.prefixedWith. pdfList is read when the button is pressed, not at bind
        // time, so it must hold at least one entry by then.
        button.setOnClickListener(v -> {
            boolean b = SPUtil.getBoolean2(StringFogRuntime.b(new byte[]{}), false);
            DocumentUtils.openLinkOrFile(mContext, Constans.prefixedWith(document.pdfList.get(0).name), b);
        });
        if (helper.getLayoutPosition() % 2 == 1) {
            layoutFull.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.super_light_gray), 1, DeviceUtil.dpToPx(0), ContextKeeper.getAppContext().getResources().getColor(R.color.transparent)));
        }

    }

    public final void bindHiddenButtonDocument(BaseViewHolder helper, DetailPart<FlowOrderDocument> item) {
        FlowOrderDocument document = item.data;
        TextView title = helper.getView(R.id.tvTitle);
        TextView button = helper.getView(R.id.tvButton);
        View divider = helper.getView(R.id.divider);
        LinearLayout layoutFull = helper.getView(R.id.layout_full);

        title.setText((document.title));
        // Type 2 rows show only the title. GONE also frees the button's space in the row.
        button.setVisibility(View.GONE);

    }

    public final void bindStringTag(BaseViewHolder helper, DetailPart<StringIdTag> item) {
        StringIdTag document = item.data;
        TextView title = helper.getView(R.id.tvTitle);
        TextView button = helper.getView(R.id.tvButton);
        View divider = helper.getView(R.id.divider);

        // The label comes from urlToFileName(), while the click handler below passes the tag's raw
        // name to Constans.prefixedWith.
        title.setText(document.urlToFileName());
        GradientDrawable drawable = (GradientDrawable) button.getBackground().mutate();
        drawable.setColor(CC.btnGreenNormal);
        button.setBackground(drawable);
        // Uses the same preference lookup and open call as the type 1 rows, but the target comes
        // from this tag rather than a PDF list.
        button.setOnClickListener(v -> {
            boolean b = SPUtil.getBoolean2(StringFogRuntime.b(new byte[]{}), false);
            DocumentUtils.openLinkOrFile(mContext, Constans.prefixedWith(document.name), b);
        });
    }

}
