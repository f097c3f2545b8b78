/*
 * Lets the user build a priced list of sewing craft rows for the product beds passed in, then
 * submit that list to the server. Rows live in a FlMaPrPForm, and every edit goes through the form
 * before refreshCraftList redraws the list, the column header and the count and total. Rows can
 * come from a saved custom template, a history bed, a system template fetched for the sewing
 * department, or manual entry. The entry mode decides at start whether system templates load and
 * apply automatically or the history picker opens. Submitting or saving a template sends the rows
 * as hex-encoded JSON with the form's order, style and remark fields.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages.makecraft;

import BaseLib.Security.clsCryptographic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.Craft;
import com.weltalia.cloth.entity.FlowCustomCraftTemp;
import com.weltalia.cloth.entity.FlowSewHistoryBed;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.ProductBedDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.sewmanage.entity.FlMaPrPForm;
import com.weltalia.cloth.ui.home.flow.sewmanage.entity.FlowMakeCraftRow;
import com.weltalia.cloth.ui.home.flow.sewmanage.subpages.makecraft.adapter.FlowMakeCraftRowAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.HeadUpDialog;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/flow/makecraft/price")
public class FlowMakeProcessPricePage extends ArouterActivity implements FlowMakeCraftRowAdapter.Callback {
    /**
     * Filled from the launching Intent by ARouter injection; initData hands it to the form as its
     * beds.
     */
    @Autowired public List<ProductBedDan> dansIn;
    /**
     * Tested by the form's isPresetKey in applyEntryMode, and used again to find the system
     * template to pick automatically.
     */
    @Autowired public String entryMode;
    /**
     * Holds the beds, the craft rows and the header fields; the adapter, the summary views and
     * every request read from it.
     */
    private final FlMaPrPForm form = new FlMaPrPForm();
    private CellTitleBar titleBar;
    private FlowMakeCraftRowAdapter craftAdapter;
    private RecyclerView craftRecycler;
    private TextView orderSummaryView, showMoreView, submitCountView, submitSumView;
    private TextView errorView, noticeView;
    private Button submitButton;
    private View tableHeaderView;

    private LinearLayout systemTemplateLayout;
    private RecyclerView systemTemplateRecycler;
    private TextView systemTemplateHint;
    /**
     * Shows the templates list in a three-column grid; each item's selected flag drives its
     * highlighted state.
     */
    private BaseQuickAdapter<StringIdTag, BaseViewHolder> templateAdapter;
    private final ArrayList<StringIdTag> templates = new ArrayList<>();
    /**
     * Blocks a second submission; set when the request starts and cleared only on failure, because
     * success finishes the page.
     */
    private boolean submitting = false;

    @Override
    public int setRootView() {
        return R.layout.page_flow_make_process_price;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public String getPageName() {
        return StringFogRuntime.decode(new byte[]{});
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound and the form given its beds before the adapter is built from
        // form.getRows(). Later edits only notify the adapter, so it keeps reading the form's
        // rows. The entry mode is applied last, once the header views exist.
        super.initData(savedInstanceState);
        titleBar = findViewById(R.id.ctb);
        craftRecycler = findViewById(R.id.rcvCraft);
        orderSummaryView = findViewById(R.id.tvOrderSummary);
        showMoreView = findViewById(R.id.tvShowMore);
        submitCountView = findViewById(R.id.tvSubmitCount);
        submitSumView = findViewById(R.id.tvSubmitSum);
        submitButton = findViewById(R.id.btnSubmit);

        form.setBeds(dansIn);
        craftAdapter = new FlowMakeCraftRowAdapter(form.getRows(), this);
        craftRecycler.setLayoutManager(new LinearLayoutManager(this));
        craftRecycler.setAdapter(craftAdapter);
        setupHeaderViews();

        orderSummaryView.setText(ProductBedDan.summarySpanOf(form.getBeds()).toSpannableString());
        showMoreView.setOnClickListener(v -> showOrdersDialog());
        // Closing reports RESULT_CANCELED, so the caller can tell it apart from the RESULT_OK of a
        // successful submit.
        findViewById(R.id.btnClose).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        submitButton.setOnClickListener(v -> confirmSubmit());

        refreshCraftList();
        applyEntryMode();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onMoveUp(int position) {
        // The form refuses a move past the top, so refresh and scroll run only when a row really
        // moved. The view follows the row, for example from row 3 to row 2.
        if (form.moveUp(position)) {
            refreshCraftList();
            scrollToCraftRow(position - 1);
        }
    }

    @Override
    public void onMoveDown(int position) {
        // Same as onMoveUp, but the view follows the row down to position + 1.
        if (form.moveDown(position)) {
            refreshCraftList();
            scrollToCraftRow(position + 1);
        }
    }

    @Override
    public void onToggleExpand(int position) {
        FlowMakeCraftRow row = form.getRowAt(position);
        if (row == null) return;
        row.selected = !row.selected;
        // The callback gives a row index, but notifyItemChanged needs an adapter position. With
        // the four headers, row 1 is item 5.
        craftAdapter.notifyItemChanged(position + craftAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onEditRow(int position) {
        showCraftEditor(position);
    }

    @Override
    public void onDeleteRow(int position) {
        FlowMakeCraftRow row = form.getRowAt(position);
        if (row == null) return;
        // Asks first and shows the row's key. Only the second action removes the row and redraws;
        // the first only closes the dialog.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(row.buildRowKey())
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        form.removeRowAt(position);
                        refreshCraftList();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onDeleteRowDirectly(int position) {
        // Removes without asking, and ignores an index the form has no row for.
        if (form.getRowAt(position) == null) return;
        form.removeRowAt(position);
        refreshCraftList();
    }

    @Override
    public void onInsertBelow(int position) {
        // The form returns the new row's index, or a negative value when nothing was copied. On
        // success the copy is scrolled to and opened straight in the editor.
        int newPosition = form.insertCopyAfter(position);
        if (newPosition < 0) return;
        refreshCraftList();
        scrollToCraftRow(newPosition);
        showCraftEditor(newPosition);
    }

    @Override
    public void onPriceChanged(int position, double price) {
        FlowMakeCraftRow row = form.getRowAt(position);
        if (row == null) return;
        // The price goes straight into the row's craft. Only the count and total views are
        // refreshed; the list itself is not notified.
        row.craft.price = price;
        updateSummary();
    }

    // Status, actions, system template and table header rows sit above the craft rows.
    private void setupHeaderViews() {
        // Four headers are added here, so getHeaderLayoutCount is 4 and craft row 0 sits at
        // adapter position 4.
        View statusView = LayoutInflater.from(this).inflate(R.layout.view_flow_make_status, craftRecycler, false);
        errorView = statusView.findViewById(R.id.tvError);
        noticeView = statusView.findViewById(R.id.tvNotice);
        craftAdapter.addHeaderView(statusView);

        View actionsView = LayoutInflater.from(this).inflate(R.layout.view_flow_make_actions, craftRecycler, false);
        actionsView.findViewById(R.id.btnClearAll).setOnClickListener(v -> confirmClearAll());
        actionsView.findViewById(R.id.btnAddCraft).setOnClickListener(v -> addCraftRow());
        actionsView.findViewById(R.id.btnSaveTemplate).setOnClickListener(v -> showSaveTemplateDialog());
        actionsView.findViewById(R.id.btnChooseSource).setOnClickListener(v -> showSourceMenu());
        craftAdapter.addHeaderView(actionsView);

        View templateView = LayoutInflater.from(this).inflate(R.layout.view_flow_make_system_template, craftRecycler, false);
        systemTemplateLayout = templateView.findViewById(R.id.llSystemTemplate);
        systemTemplateRecycler = templateView.findViewById(R.id.rcvSystemTemplate);
        systemTemplateHint = templateView.findViewById(R.id.tvSystemTemplateHint);
        // The grid is built before its header is attached, so templateAdapter exists before any
        // template load can notify it.
        setupTemplateList();
        craftAdapter.addHeaderView(templateView);

        tableHeaderView = LayoutInflater.from(this).inflate(R.layout.view_flow_make_table_header, craftRecycler, false);
        craftAdapter.addHeaderView(tableHeaderView);
    }

    private void setupTemplateList() {
        templateAdapter = new BaseQuickAdapter<StringIdTag, BaseViewHolder>(R.layout.item_flow_make_system_template, templates) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, StringIdTag item) {
                TextView option = helper.getView(R.id.tvOption);
                option.setText(item.name);
                option.setSelected(item.isSelected());
            }
        };
        templateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StringIdTag item = templates.get(position);
                // A manual tap passes autoNotice false, so loadCraftsForTemplate shows the
                // buildCodeText notice rather than the one with the craft count.
                selectTemplate(item, false);
            }
        });
        systemTemplateRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        systemTemplateRecycler.setAdapter(templateAdapter);
    }

    private void refreshCraftList() {
        craftAdapter.notifyDataSetChanged();
        // The column header row is hidden while there are no rows.
        tableHeaderView.setVisibility(form.getRowCount() == 0 ? View.GONE : View.VISIBLE);
        updateSummary();
    }

    private void updateSummary() {
        submitCountView.setText(form.buildRowCountText());
        submitSumView.setText(form.buildTotalText());
    }

    private void applyEntryMode() {
        // A preset mode shows the system template panel and loads templates with auto-apply on.
        // Any other mode empties the rows and opens the history picker.
        if (form.isPresetKey(entryMode)) {
            showSystemTemplateLayout();
            refreshSystemTemplates(true);
        } else {
            hideSystemTemplateLayout();
            form.clearRows();
            refreshCraftList();
            // Posted, so the sheet opens only after initData has returned.
            craftRecycler.post(new Runnable() {
                @Override
                public void run() {
                    showHistorySourcePicker();
                }
            });
        }
    }

    private void showSourceMenu() {
        // The panel is hidden first and reopened only by the third item. The fourth item has no
        // listener.
        hideSystemTemplateLayout();
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTemplateSourcePicker();
            }
        });
        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistorySourcePicker();
            }
        });
        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSystemTemplateLayout();
                refreshSystemTemplates(false);
            }
        });
        builder.addItem(StringFogRuntime.decode(new byte[]{}), null);
        BottomMenuDialog menuDialog = builder.build();
        menuDialog.setTextColor(CC.black);
        menuDialog.show(getSupportFragmentManager());
    }

    private void showTemplateSourcePicker() {
        // Only template picks are acted on; a bed chosen from this sheet is ignored.
        FlowCraftSourceSheet sheet = FlowCraftSourceSheet.newInstance(StringFogRuntime.decode(new byte[]{}), "", new FlowCraftSourceSheet.Listener() {
            @Override
            public void onTempSelected(FlowCustomCraftTemp temp) {
                applyCustomTemp(temp);
            }

            @Override
            public void onBedSelected(FlowSewHistoryBed bed) {
            }
        });
        sheet.show(getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}));
    }

    private void showHistorySourcePicker() {
        // The sheet starts with the form's bed history keyword, and only bed picks are acted on.
        FlowCraftSourceSheet sheet = FlowCraftSourceSheet.newInstance(StringFogRuntime.decode(new byte[]{}), form.getBedHistoryKeyword(), new FlowCraftSourceSheet.Listener() {
            @Override
            public void onTempSelected(FlowCustomCraftTemp temp) {
            }

            @Override
            public void onBedSelected(FlowSewHistoryBed bed) {
                applyHistoryBed(bed);
            }
        });
        sheet.show(getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}));
    }

    private void applyCustomTemp(FlowCustomCraftTemp temp) {
        // A null craft list gives zero rows, since all rows are replaced.
        ArrayList<OrderCraft> crafts = new ArrayList<>();
        if (temp.craft != null) {
            crafts.addAll(temp.craft);
        }

        form.setCrafts(crafts);
        // Each source fills one of the three header fields and blanks the other two. The custom
        // template's id goes in the third, a history bed's cut id in the first, and a system
        // template's id in the second.
        form.setHeaderFields("", "", String.valueOf(temp.id));
        // Drops the system template choice, which the save dialog checks for its name hint, and
        // unmarks every grid item.
        selectedTemplate = null;
        clearTemplateSelection();
        refreshCraftList();
        scrollToCraftRow(0);
        // showNotice sets no auto-hide, so this notice stays until another notice or an error
        // replaces it.
        showNotice(form.buildCraftNameText(temp.tempName));
    }

    private void applyHistoryBed(FlowSewHistoryBed bed) {
        ArrayList<OrderCraft> crafts = new ArrayList<>();
        if (bed.craft != null) crafts.addAll(bed.craft);

        form.setCrafts(crafts);
        form.setHeaderFields(bed.cutIdString(), "", "");
        selectedTemplate = null;
        clearTemplateSelection();
        refreshCraftList();
        scrollToCraftRow(0);
        showNotice(form.buildPairText(bed.styleNoShown(), bed.cutNoShown()));
    }

    private void addCraftRow() {
        // The form appends an empty row and returns its index. That row is scrolled into view and
        // opened in the editor.
        int position = form.addEmptyRow();
        refreshCraftList();
        scrollToCraftRow(position);
        showCraftEditor(position);
    }

    // Edits a copy of the row's craft; the row is only updated on save.
    private void showCraftEditor(int position) {
        FlowMakeCraftRow row = form.getRowAt(position);
        if (row == null) return;
        OrderCraft snapshot = row.snapshotCraft();
        HeadUpDialog headUpDialog = new HeadUpDialog();
        BrickLinearLayout root = (BrickLinearLayout) LayoutInflater.from(this).inflate(R.layout.d_flow_edit_craft, null);

        EditText craftName = root.findViewById(R.id.etCraftName);
        EditText className = root.findViewById(R.id.etClassName);
        EditText craftDesc = root.findViewById(R.id.etCraftDesc);
        EditText craftPrice = root.findViewById(R.id.etPrice);
        TextView errorMsg = root.findViewById(R.id.tvError);
        View iv_close = root.findViewById(R.id.ivClose);
        View btnDelete = root.findViewById(R.id.btnDeleteThis);
        View btnSave = root.findViewById(R.id.btnSave);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                headUpDialog.dismiss();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                headUpDialog.dismiss();
                // Delete goes through the same confirmation as the row's own delete action.
                onDeleteRow(position);
            }
        });

        BrickLinearLayout.bindTextPart(null, craftName, "", snapshot.craftName, new BrickLinearLayout.InputCallback<String>() {
            @Override
            public void afterTextChanged(String s) {
                snapshot.craftName = s;
            }

            @Override
            public void afterTextChangedNull() {
                snapshot.craftName = "";
            }
        });
        // An existing craft name can't be changed; tapping the field only shows a message.
        if (row.hasCraftName()) makeReadOnly(craftName);

        BrickLinearLayout.bindTextPart(null, className, "", snapshot.className, new BrickLinearLayout.InputCallback<String>() {
            @Override
            public void afterTextChanged(String s) {
                snapshot.className = s;
            }

            @Override
            public void afterTextChangedNull() {
                snapshot.className = "";
            }
        });

        BrickLinearLayout.bindTextPart(null, craftDesc, "", snapshot.craftDesc, new BrickLinearLayout.InputCallback<String>() {
            @Override
            public void afterTextChanged(String s) {
                snapshot.craftDesc = s;
            }

            @Override
            public void afterTextChangedNull() {
                snapshot.craftDesc = "";
            }
        });

        // A zero price starts as an empty field instead of 0. Clearing the field or a null parse
        // sets the price back to 0.
        BrickLinearLayout.bindDecimalPart(null, craftPrice, "", snapshot.price == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(snapshot.price), new BrickLinearLayout.InputCallback<Double>() {
            @Override
            public void afterTextChanged(Double s) {
                snapshot.price = s == null ? 0 : s;
                // Typing a new price hides a negative-price error that is showing.
                if (errorMsg.getVisibility() == View.VISIBLE) errorMsg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChangedNull() {
                snapshot.price = 0;
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Negative prices are refused and zero is accepted. Only past this check is the
                // row updated, so closing the sheet any other way discards the edits.
                if (snapshot.price < 0) {
                    errorMsg.setText(form.getUnitText());
                    errorMsg.setVisibility(View.VISIBLE);
                    craftPrice.requestFocus();
                    return;
                }
                hideKeyboard();
                row.updateFrom(snapshot);
                headUpDialog.dismiss();
                refreshCraftList();
            }
        });

        headUpDialog.setContent(root).setShowWay(new HeadUpDialog.ShowWay().setBottomSheet()).show(this, null, false);
    }

    private void makeReadOnly(EditText editText) {
        // Removing focus, cursor, long press and the key listener keeps input out of the field.
        // The click listener then shows the message.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        editText.setKeyListener(null);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage(StringFogRuntime.decode(new byte[]{}));
            }
        });
    }

    private void confirmClearAll() {
        // Does nothing with no rows; otherwise it confirms with the row count text and clears only
        // on the second action.
        if (form.getRowCount() == 0) return;
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(form.getRowCountText())
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        form.clearRows();
                        refreshCraftList();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private void confirmSubmit() {
        // Checks run in order: a request in flight, no rows, then no row with a filled craft. Each
        // failure shows its error in the status header. Only the dialog's second action calls
        // submitOrders.
        if (submitting) return;
        hideKeyboard();
        if (form.getRowCount() == 0) {
            showError(FlMaPrPForm.FIXED_TEXT_PRIMARY);
            return;
        }
        if (!form.hasFilledCraft()) {
            showError(FlMaPrPForm.FIXED_TEXT_SECONDARY);
            return;
        }
        hideErrorView();
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.sumbit_confirm)
                .setMessage(form.buildSummaryText())
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        submitOrders();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private void submitOrders() {
        // Checked again because two confirm dialogs could be opened before the flag is set, and
        // each could reach here.
        if (submitting) return;
        submitting = true;
        submitButton.setEnabled(false);

        // Sends the bed key, the rows as hex-encoded JSON, and the order, style and remark fields.
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{})).setLifecycleOwner(this)
                .putBody(StringFogRuntime.decode(new byte[]{}), form.getBedKey())
                .putBody(StringFogRuntime.decode(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(form.toFlowCraftItems())))
                .putBody(StringFogRuntime.decode(new byte[]{}), form.getOrderNo())
                .putBody(StringFogRuntime.decode(new byte[]{}), form.getStyleNo())
                .putBody(StringFogRuntime.decode(new byte[]{}), form.getRemark())
                .setType(new TypeToken<BsResult>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {
                        showMessage(result.msg);
                        // On success the page closes with RESULT_OK and the button stays disabled.
                        // A failed result re-enables it so the user can retry.
                        if (result.success()) {
                            setResult(RESULT_OK);
                            finish();
                            return;
                        }
                        submitting = false;
                        submitButton.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        submitting = false;
                        submitButton.setEnabled(true);
                        // A null throwable gets a fixed fallback message.
                        showMessage(e == null ? StringFogRuntime.decode(new byte[]{}) : e.getMessage());
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * One card per bed passed in, under a subtitle with the bed count.
     */
    private void showOrdersDialog() {
        HeadUpDialog headUpDialog = new HeadUpDialog();
        View root = LayoutInflater.from(this).inflate(R.layout.d_flow_make_orders, null);
        TextView subtitle = root.findViewById(R.id.tvSubtitle);
        LinearLayout container = root.findViewById(R.id.llOrders);
        subtitle.setText(form.buildBedCountText());
        container.removeAllViews();
        for (ProductBedDan dan : form.getBeds()) {
            View card = LayoutInflater.from(this).inflate(R.layout.item_flow_make_order_card, container, false);
            bindDanCard(card, dan);
            container.addView(card);
        }
        root.findViewById(R.id.ivClose).setOnClickListener(v -> headUpDialog.dismiss());
        headUpDialog.setContent(root)
                .setShowWay(new HeadUpDialog.ShowWay().setBottomSheet())
                .show(this, null, false);
    }

    /**
     * Nullable text fields go through nullToEmpty. The order and cut quantities are turned into
     * text with String.valueOf.
     */
    private void bindDanCard(View card, ProductBedDan dan) {
        ((TextView) card.findViewById(R.id.tvStyleNo)).setText(dan.styleNoShown());
        ((TextView) card.findViewById(R.id.tvBedNo)).setText(dan.bedNoShown());
        ((TextView) card.findViewById(R.id.tvTaskStyle)).setText(dan.taskNoStyleLineShown());
        ((TextView) card.findViewById(R.id.tvClient)).setText(DataUtil.nullToEmpty(dan.clientName));
        ((TextView) card.findViewById(R.id.tvFactory)).setText(DataUtil.nullToEmpty(dan.factoryName));
        ((TextView) card.findViewById(R.id.tvOrderQty)).setText(String.valueOf(dan.orderQty));
        ((TextView) card.findViewById(R.id.tvCutQty)).setText(String.valueOf(dan.cutQty));
        ((TextView) card.findViewById(R.id.tvCutTime)).setText(DataUtil.nullToEmpty(dan.cutTime));
        ((TextView) card.findViewById(R.id.tvDelivery)).setText(DataUtil.nullToEmpty(dan.deliveryDate));
        ((TextView) card.findViewById(R.id.tvIssued)).setText(DataUtil.nullToEmpty(dan.issuedDate));
    }

    private void showSaveTemplateDialog() {
        // Refuses with a message when there are no rows. Later, a blank or whitespace-only name
        // keeps the dialog open.
        if (form.getRowCount() == 0) {
            showMessage(StringFogRuntime.decode(new byte[]{}));
            return;
        }
        HeadUpDialog headUpDialog = new HeadUpDialog();
        BrickLinearLayout root = (BrickLinearLayout) LayoutInflater.from(this).inflate(R.layout.d_flow_save_craft_temp, null);
        TextView summary = root.findViewById(R.id.tvSummary);
        EditText tempName = root.findViewById(R.id.etTempName);
        summary.setText(form.buildRowCountSummary());
        // A different hint is shown while a system template is selected.
        if (selectedTemplate != null) tempName.setHint(StringFogRuntime.decode(new byte[]{}));
        BrickLinearLayout.SubmitSection submitSection = root.addSumbitSection().bindLeft(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headUpDialog.dismiss();
            }
        }).bindRight(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tempName.getText() == null ? "" : tempName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showMessage(StringFogRuntime.decode(new byte[]{}));
                    return;
                }
                headUpDialog.dismiss();
                saveCraftTemplate(name);
            }
        });
        // Styled after both buttons are bound; each one is styled only if the section has it.
        styleSubmitSection(submitSection);
        headUpDialog.setContent(root)
                .setShowWay(new HeadUpDialog.ShowWay().setNearlyFullWidth())
                .show(this, null, false);
    }

    private void saveCraftTemplate(String tempName) {
        // Posts the name with the same row payload and order, style and remark fields as submit.
        // Only the result message is shown, and the rows and page stay as they are.
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{})).setLifecycleOwner(this)
                .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), tempName)
                .putBody(StringFogRuntime.decode(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(form.toFlowCraftItems())))
                .putBody(StringFogRuntime.decode(new byte[]{}), form.getOrderNo())
                .putBody(StringFogRuntime.decode(new byte[]{}), form.getStyleNo())
                .putBody(StringFogRuntime.decode(new byte[]{}), form.getRemark())
                .setType(new TypeToken<BsResult>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {
                        showMessage(result.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e == null ? StringFogRuntime.decode(new byte[]{}) : e.getMessage());
                    }
                }).requestWithDialogOption(true);
    }

    private void loadCraftsForTemplate(StringIdTag tag, boolean autoNotice) {
        // Fetches the template's crafts and keeps only those of the sewing department. They
        // replace all rows, and the template id goes in the second header field.
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{})).setLifecycleOwner(this)
                .putBody(StringFogRuntime.decode(new byte[]{}), tag.idString)
                .setType(new TypeToken<BsResult<ArrayList<Craft>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<Craft>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<Craft>> result) {
                        // On failure the rows stay as they were.
                        if (!result.success()) {
                            showMessage(result.msg);
                            return;
                        }
                        ArrayList<Craft> crafts = Craft.filterCraftsByDeptCode(result.val, Craft.deptCodeSew());
                        form.setCrafts(Craft.toOrderCrafts(crafts));
                        form.setHeaderFields("", tag.idString, "");
                        refreshCraftList();
                        scrollToCraftRow(0);
                        systemTemplateHint.setVisibility(View.GONE);
                        systemTemplateHint.setText("");
                        // The notice depends on the case: no crafts left after filtering; an
                        // automatic pick, which also gives the count, e.g. 5; or a manual tap.
                        if (crafts.isEmpty()) {
                            showTempNotice(form.buildValueText(tag.name));
                        } else if (autoNotice) {
                            showTempNotice(form.buildCraftNameWithIndex(tag.name, crafts.size()));
                        } else {
                            showTempNotice(form.buildCodeText(tag.name));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e == null ? StringFogRuntime.decode(new byte[]{}) : e.getMessage());
                    }
                }).requestWithDialogOption(false);
    }

    private void showSystemTemplateLayout() {
        systemTemplateLayout.setVisibility(View.VISIBLE);
    }

    private void hideSystemTemplateLayout() {
        systemTemplateLayout.setVisibility(View.GONE);
    }

    private void refreshSystemTemplates(boolean autoNotice) {
        // Waits until the config has loaded, then fetches the flow template for the first bed's
        // factory id, or an empty id with no beds. Only after that does it load the templates for
        // the sewing department tag.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                ConfigMaster.getInstance().fetchFlowTemplate(new Runnable() {
                    @Override
                    public void run() {
                        StringIdTag sewDept = ConfigMaster.getInstance().getDeptTag(Craft.deptCodeSew());
                        loadSystemTemplates(sewDept, autoNotice);
                    }
                }, form.getFirstBed() == null ? "" : String.valueOf(form.getFirstBed().factoryId));
            }
        });
    }

    private void loadSystemTemplates(final StringIdTag sewDept, final boolean autoApply) {
        // Replaces the template list, then ends one of four ways. An empty list shows the fixed
        // hint. A manual refresh just shows the list with a header hint. An automatic one tries
        // the template matching the entry mode: if none matches it shows the sub-header hint,
        // otherwise it selects the match and loads its crafts.
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                .setType(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<StringIdTag>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<StringIdTag>> result) {
                        // A failed result returns before the list is cleared, so the previous
                        // templates and selection stay.
                        if (!result.success()) {
                            showMessage(result.msg);
                            return;
                        }
                        templates.clear();
                        if (!DataUtil.isListEmpty(result.val)) {
                            templates.addAll(result.val);
                        }
                        if (templates.isEmpty()) {
                            systemTemplateHint.setVisibility(View.VISIBLE);
                            systemTemplateHint.setText(form.getFixedText());
                            templateAdapter.notifyDataSetChanged();
                            return;
                        }
                        if (!autoApply) {
                            templateAdapter.notifyDataSetChanged();
                            systemTemplateHint.setVisibility(View.VISIBLE);
                            systemTemplateHint.setText(form.getHeaderText());
                            return;
                        }
                        selectedTemplate = StringIdTag.preHandleTemplate(templates, form.getTableIdText(entryMode), sewDept);
                        templateAdapter.notifyDataSetChanged();
                        if (selectedTemplate == null) {
                            systemTemplateHint.setVisibility(View.VISIBLE);
                            systemTemplateHint.setText(form.getSubHeaderText());
                            return;
                        }
                        selectTemplate(selectedTemplate, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e == null ? StringFogRuntime.decode(new byte[]{}) : e.getMessage());
                    }
                }).setLifecycleOwner(this).requestWithDialogOption(true);
    }

    /**
     * The template last chosen in the grid; set to null when a custom template or history bed
     * replaces the rows.
     */
    private StringIdTag selectedTemplate;

    private void selectTemplate(StringIdTag tag, boolean autoNotice) {
        if (tag == null) return;
        for (StringIdTag item : templates) {
            // Compared by identity, so only the very instance passed in is marked and all others
            // are unmarked.
            item.setSelected(item == tag);
        }
        selectedTemplate = tag;
        templateAdapter.notifyDataSetChanged();
        loadCraftsForTemplate(tag, autoNotice);
    }

    private void clearTemplateSelection() {
        for (StringIdTag item : templates) {
            item.setSelected(false);
        }
        if (templateAdapter != null) {
            templateAdapter.notifyDataSetChanged();
        }
    }

    // Row indexes are offset by the header views added to the adapter.
    private void scrollToCraftRow(int rowIndex) {
        // With the four headers, row 2 maps to adapter position 6.
        int position = rowIndex + craftAdapter.getHeaderLayoutCount();
        if (position >= 0) craftRecycler.scrollToPosition(position);
    }

    /**
     * Both hide tasks check isFinishing and the view, so a delayed run after the page closes does
     * nothing.
     */
    private final Runnable hideNoticeTask = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing() && noticeView != null) {
                noticeView.setVisibility(View.GONE);
            }
        }
    };

    private final Runnable hideErrorTask = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing() && errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }
    };

    private void showTempNotice(String message) {
        // Shown like showNotice, then hidden after 4200 ms; a later call restarts the timer.
        if (DataUtil.isBlank(message)) return;
        showNotice(message);
        handler.removeCallbacks(hideNoticeTask);
        handler.postDelayed(hideNoticeTask, 4200);
    }

    private void showNotice(String message) {
        if (DataUtil.isBlank(message)) return;
        // Cancels a pending auto-hide, so a plain notice stays up even if a timed one was showing.
        handler.removeCallbacks(hideNoticeTask);
        noticeView.setVisibility(View.VISIBLE);
        noticeView.setText(message);
    }

    private void showError(String message) {
        // Errors take over the status header: the list scrolls to the top where it sits, any
        // notice is hidden, and the error hides itself after 4200 ms.
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(message);
        craftRecycler.scrollToPosition(0);
        noticeView.setVisibility(View.GONE);
        handler.removeCallbacks(hideNoticeTask);
        handler.removeCallbacks(hideErrorTask);
        handler.postDelayed(hideErrorTask, 4200);
    }

    private void hideErrorView() {
        // Cancels the pending auto-hide before hiding, so a stale task can't hide a later error
        // early.
        handler.removeCallbacks(hideErrorTask);
        errorView.setVisibility(View.GONE);
    }

    private void styleSubmitSection(BrickLinearLayout.SubmitSection section) {
        if (section == null) return;
        if (section.buttonLeft != null) {
            section.buttonLeft.setBackgroundResource(R.drawable.selector_flow_make_btn_secondary);
            section.buttonLeft.setTextColor(getResources().getColor(R.color.flow_make_btn_text));
        }
        if (section.buttonRight != null) {
            section.buttonRight.setBackgroundResource(R.drawable.selector_flow_make_btn_primary);
            section.buttonRight.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
