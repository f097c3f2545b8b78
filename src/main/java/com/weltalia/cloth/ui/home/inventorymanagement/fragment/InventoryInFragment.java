/*
 * Drives an inventory-in entry form for one style: the host passes a style tag to operate,
 * fetchInventory loads stock rows into originalSizes, and applyInventoryInfo copies them into
 * sizes, which the row adapter edits in place. initViews separately loads the size codes that feed
 * the size selector and the next-code lookup. Store, date, colors and size codes are changed
 * through ARouter selector screens whose results come back to onActivityResult by request code.
 * selectedSize carries the row between opening a selector and reading its result. The confirm
 * button validates the rows and routes an InventoryInDetailTemp onward; bindData must run before
 * the first fetch result, since applyInventoryInfo uses the adapters, header and footer it
 * creates.
 */
package com.weltalia.cloth.ui.home.inventorymanagement.fragment;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeLayout;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.inventory.InventoryInDetailTemp;
import com.weltalia.cloth.entity.inventorymanagement.InventoryInfo;
import com.weltalia.cloth.entity.inventorymanagement.InventoryResult;
import com.weltalia.cloth.entity.inventorymanagement.InventorySize;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.home.inventorymanagement.listener.InventoryOperate;
import com.weltalia.cloth.ui.home.inventorymanagement.listener.InventoryParentOperate;
import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.quatatia.view.RecycleViewDivider;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Reachable through ARouter under this path; the companion ISyringe class copies parentKey out of
 * the argument bundle when injection runs.
 */
@Route(path = "/home/sub/inventorymanagement/inventorylist/impl/in")
public class InventoryInFragment extends BSFragment implements InventoryOperate {
    /**
     * Handed back to the host activity's update call once the confirm screen returns OK under
     * request code 18.
     */
    @Autowired
    public int parentKey;

    /**
     * Stores the style tag and takes its extraField as the image group id, then fetches inventory,
     * with the refresh flag deciding whether a loading dialog is shown. A null tag still clears
     * styleTag but fetches nothing.
     */
    @Override
    public void operate(StringIdTag stringIdTag, final boolean refresh, final Handler handler) {
        styleTag = stringIdTag;
        if (styleTag == null)
            return;
        imageGuid = stringIdTag.extraField;
        // With no hostContext and a handler given, the fetch is retried once after 300 ms, and
        // only if the fragment is still added by then. With no handler it fetches at once,
        // whatever hostContext is.
        if (hostContext == null && handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded())
                        fetchInventory(refresh);
                }
            }, 300L);
            return;
        }
        fetchInventory(refresh);
    }

    public TextView storeText;
    public TextView outStoreDateText;
    public EditText remarkEdit;
    public LinearLayout imageLayout;
    public Button imageButton;
    public RecyclerView picRecycler;
    public RecyclerView sizeRecycler;
    public TextView sizeListText;
    public Button closeButton;
    public Button sureButton;
    public ShowUploadedPicAdapter picAdapter;
    /**
     * The same list instance is given to picAdapter in bindData, so each change here is followed
     * by a notify on that adapter.
     */
    public final List<OrderImage> images = new ArrayList<>();
    public TimePickerDialog datePicker;
    /**
     * Size codes parsed from the server string. buildTagsFromCodes appends to it, openTagSelector
     * marks entries selected or locked, and nextCode reads it for ordering.
     */
    public List<StringIdTag> tags = new ArrayList<>();
    /**
     * Set after a confirmed or refreshed entry. The close button turns it into the activity
     * result: -1 (RESULT_OK) when true and 0 (RESULT_CANCELED) otherwise.
     */
    public boolean changed = false;
    /**
     * Backing list of sizeAdapter; the adapter holds this same ArrayList, so rows are added,
     * removed or edited here and then a notify is issued.
     */
    public ArrayList<InventorySize> sizes = new ArrayList<>();
    /**
     * Rows from the last successful fetch. refreshSizeList copies their references into sizes, so
     * a quantity typed into a row also changes the matching entry here.
     */
    public ArrayList<InventorySize> originalSizes = new ArrayList<>();

    public String storeName;
    /**
     * Starts as a random UUID and is replaced by the style tag's extraField, then by the fetched
     * info's imageGuid. Every upload is posted under the current value.
     */
    public String imageGuid = UUID.randomUUID().toString();
    public InventoryInfo inventoryInfo;
    public StringIdTag styleTag;

    public View headerView;
    public View footerView;

    /**
     * The row whose color or size selector is open, read back when request 9 or 17 returns. It is
     * null when the size selector was opened from the list heading, which then targets rows with
     * color 0.
     */
    public InventorySize selectedSize;

    public BaseQuickAdapter<InventorySize, BaseViewHolder> sizeAdapter;
    public String codeString;
    public TextView addText;
    public TextView totalInputText;
    public TextView totalInventoryText;
    /**
     * Kept as text and parsed with Integer.parseInt on confirm, so it must hold a number by then.
     * It is null or the reset value until a store is chosen.
     */
    public String storeId;
    public BaseViewHolder headerHolder;
    public BaseViewHolder footerHolder;

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        logTag = InventoryInFragment.class.getSimpleName();
        return inflater.inflate(R.layout.frg_inventory_in, null);
    }

    /**
     * Binds the form views, routes the listed ids to onClick and requests the size-code string
     * through a cached request. A successful, non-empty reply is split into tags.
     */
    @Override
    public void initViews(final View view) {
        storeText = (TextView) view.findViewById(R.id.tvStore);
        outStoreDateText = (TextView) view.findViewById(R.id.tvOutStoreDate);
        remarkEdit = (EditText) view.findViewById(R.id.etRemark);
        imageLayout = (LinearLayout) view.findViewById(R.id.llImage);
        imageButton = (Button) view.findViewById(R.id.btnImage);
        picRecycler = (RecyclerView) view.findViewById(R.id.rcv);
        sizeRecycler = (RecyclerView) view.findViewById(R.id.rcvPeima);
        sizeListText = (TextView) view.findViewById(R.id.tvSizeLise);
        closeButton = (Button) view.findViewById(R.id.btnClose);
        sureButton = (Button) view.findViewById(R.id.btnSure);
        setClickListeners(view, new int[]{R.id.btnClose, R.id.btnScan, R.id.tvStore, R.id.tvOutStoreDate, R.id.btnImage, R.id.tvSizeLise, R.id.btnSure});
        SuperObjectCallback<BsResult<String>> tagCallBack = new SuperObjectCallback<BsResult<String>>(new TypeToken<BsResult<String>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<String> result) {
                if (result.success()) {
                    String val = result.val;
                    // Assigned before the empty check, so codeString is set even when val is
                    // empty; in that case tags are left untouched.
                    codeString = StringFogRuntime.b(new byte[]{}) + val + StringFogRuntime.b(new byte[]{});
                    if (TextUtils.isEmpty(val)) {
                        showMessage(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    // Appends to tags without clearing them, so every successful callback adds its
                    // codes to those already present.
                    buildTagsFromCodes();
                } else
                    showMessage(result.msg);
            }
        };
        RequestInfo info = RequestInfo.createEmpty().setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this);
        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), info, tagCallBack, this, false);
    }

    /**
     * Splits codeString on a one-character separator and turns each non-empty piece into a tag
     * whose id and name are both that piece. For pieces a, empty, b, the tags become a and b.
     * String.split also drops trailing empty pieces.
     */
    private void buildTagsFromCodes() {
        String[] array = codeString.split(StringFogRuntime.b(new byte[]{86}));
        if (DataUtil.isObjectArrayEmpty(array))
            return;
        for (String item : array) {
            if (!TextUtils.isEmpty(item)) {
                tags.add(StringIdTag.deptMaker(item, item));
            }
        }
    }

    /**
     * Returns the idString of the tag after the one whose idString equals code, or an empty string
     * when code is the last tag or absent. With tags S, M, L, M gives L, while L and X both give
     * empty. Matching is exact, which is why addSize uppercases its input first.
     */
    private String nextCode(String code) {
        String next = "";
        for (int i = 0; i < tags.size(); i++) {
            if (TextUtils.equals(tags.get(i).idString, code)) {
                if (i == tags.size() - 1)
                    break;
                next = tags.get(i + 1).idString;
                break;
            }
        }
        return next;
    }

    /**
     * Builds the row adapter over the sizes field itself. Each row shows color, size code, stock
     * text and an editable input quantity.
     */
    private void createSizeAdapter() {
        sizeAdapter = new BaseQuickAdapter<InventorySize, BaseViewHolder>(R.layout.swipe_item_inventoryinout, sizes) {
            // Binds one recycled EditText. The watcher saved on the view is detached and emptied
            // before setText, so loading this row's text does not fire the previous row's callback
            // into the wrong item. The watcher is then pointed at the new callback and attached
            // again.
            public void bindEditCell(int id, TextView textView, final EditText editText, String title, String text, MultiInputCallback<String, InventorySize> callback) {
                if (textView != null)
                    textView.setText(title);
                if (editText != null) {
                    editText.setBackground(BSFragment.createRoundedDrawable(DeviceUtil.dpToPx(15.0F), CC.seB, DeviceUtil.dpToPx(1.0F), ContextKeeper.getAppContext().getResources().getColor(R.color.white)));
                    editText.setFocusableInTouchMode(true);
                    editText.setTextColor(CC.black);
                    GenericTextiableWatcher watch = (GenericTextiableWatcher) BrickLinearLayout.getObject(id, editText);
                    if (watch != null) {
                        editText.removeTextChangedListener(watch);
                        watch.setCallback(null);
                        watch.setHandler(null);
                        watch.setEditText(null);
                    }
                    // Set while no watcher is attached, so showing the stored value does not write
                    // back into the item.
                    editText.setText(text);
                    // reuse the watcher already bound to this cell if there is one
                    if (watch == null)
                        watch = new GenericTextiableWatcher<>();
                    watch.setCallback(callback);
                    // The adapter's context must implement InventoryParentOperate, otherwise this
                    // cast throws.
                    watch.setHandler(((InventoryParentOperate) mContext).getHandler());
                    watch.setEditText(editText);
                    editText.addTextChangedListener(watch);
                    // Saved on the view under the same id, so the next bind of this recycled cell
                    // finds the watcher and detaches it.
                    BrickLinearLayout.setTag(id, editText, watch);
                    editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
            }

            @Override
            public void convert(@NonNull final BaseViewHolder helper, final InventorySize item) {
                // Only rows for which newAdd is true get swipe flags, so rows loaded as existing
                // cannot be swiped open to the delete menu.
                int menu = !item.newAdd() ? 0 : 3;
                SwipeLayout swipeLayout = (SwipeLayout) helper.getView(R.id.llSwipe);
                swipeLayout.setSwipeFlags(menu);
                final TextView rightMenu = ((TextView) helper.getView(R.id.tvRightMenu));
                rightMenu.setTextColor(CC.black);
                rightMenu.setText(StringFogRuntime.b(new byte[]{}));
                rightMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row from sizes only and redraws every row.
                        sizes.remove(item);
                        notifyDataSetChanged();
                    }
                });
                TextView tvColor = helper.getView(R.id.tvColor);
                TextView tvSize = helper.getView(R.id.tvSize);
                ImageView ivAdd = helper.getView(R.id.ivAdd);
                // Because allowsOverflow returns true, the add icon always shows and the stock cap
                // in afterTextChanged never applies.
                boolean allowChange = allowsOverflow();
                ivAdd.setVisibility(allowChange ? View.VISIBLE : View.GONE);
                tvColor.setText(item.colorName);
                tvSize.setText(item.code);
                final TextView tvRest = helper.getView(R.id.tvRest);
                final EditText etAllowQty = helper.getView(R.id.etAllowQty);
                ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addSize(item, "", true);
                    }
                });
                final boolean editableToggle = item.newAdd();
                final int backgroundColor = ContextKeeper.getAppContext().getResources().getColor(R.color.white);
                final int strokeColor = ContextKeeper.getAppContext().getResources().getColor(R.color.se_juse);
                // Each cell carries a marker tag that the shared click listener compares to choose
                // between the color and size selectors. Only cells on new rows are enabled and
                // clickable, and the null background clears a stroke left on a recycled row.
                tvColor.setTag(StringFogRuntime.b(new byte[]{}));
                tvSize.setTag(StringFogRuntime.b(new byte[]{}));
                for (TextView cell : new TextView[]{tvColor, tvSize}) {
                    cell.setBackgroundDrawable(editableToggle ? ViewUtil.createStrokedDrawable(backgroundColor, 1, com.quatatia.util.DeviceUtil.dpToPx(10.0F), strokeColor) : null);
                    cell.setClickable(editableToggle);
                    cell.setEnabled(editableToggle);
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (editableToggle) {
                                String value = (String) v.getTag();
                                if (value.equals(StringFogRuntime.b(new byte[]{}))) {
                                    openColorSelector(item);
                                } else if (value.equals(StringFogRuntime.b(new byte[]{}))) {
                                    openTagSelector(item);
                                }
                            }
                        }
                    });
                }
                // The stock text depends on the chosen store, which is why a store result redraws
                // all rows.
                tvRest.setText(item.getInventoryText(storeId));
                // The focus listener is removed while text and watcher are rebound, and it is set
                // again afterwards.
                etAllowQty.setOnFocusChangeListener(null);
                // Zero is shown as an empty field, and an emptied field is read back as zero.
                bindEditCell(BrickLinearLayout.id, null, etAllowQty, "", item.inputQty == 0 ? "" : String.valueOf(item.inputQty), new MultiInputCallback<String, InventorySize>() {
                    @Override
                    public void afterTextChanged(String newText) {
                        // A negative value, or one above inventoryNum when overflow is not
                        // allowed, is reset to 0 and the row is redrawn; otherwise the typed value
                        // stands. With inventoryNum 3, typing 5 keeps 5 because overflow is
                        // allowed, while -2 becomes 0. Totals are recomputed in both cases.
                        item.inputQty = Integer.parseInt(newText);
                        if (item.inputQty < 0 || (!allowChange && item.inputQty > item.inventoryNum)) {
                            item.inputQty = 0;
                            notifyItemChanged(helper.getLayoutPosition());
                        }
                        onSizeChanged(item);
                    }

                    @Override
                    public void afterTextChangedNull() {
                        item.inputQty = 0;
                        onSizeChanged(item);
                    }
                });
                etAllowQty.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
            }
        };
    }

    /**
     * footerHolder comes from bindData, and updateTotals writes to these views, so they must be
     * bound before any totals update.
     */
    private void bindTotalsViews() {
        totalInventoryText = (TextView) footerHolder.getView(R.id.tvTotalInventory);
        totalInputText = (TextView) footerHolder.getView(R.id.tvTotalInput);
    }

    /**
     * Appends a row that copies the color of size, if given. With an empty code and a base row,
     * the code is derived: a numeric code is incremented, so 30 gives 31; any other is uppercased
     * and looked up in tags, so with S, M, L a base of m gives L. If that code and color already
     * exist, the row is added blank instead. The update flag lets batch callers notify once at the
     * end.
     */
    public final void addSize(InventorySize size, String code, boolean update) {
        InventorySize added = new InventorySize();
        int colorId = 0;
        if (size != null) {
            if (TextUtils.isEmpty(code)) {
                String lastCode = size.code;
                if (!TextUtils.isEmpty(lastCode)) {
                    if (StringIdTag.isNumeric(lastCode))
                        code = String.valueOf(Integer.parseInt(lastCode) + 1);
                    else
                        code = nextCode(lastCode.toUpperCase());
                }
            }
            added.colorId = size.colorId;
            added.colorName = size.colorName;
            colorId = size.colorId;
        }
        added.code = code;


        // A blank code with color 0 never counts as a duplicate, so the header's add button always
        // appends a blank row.
        if (isDuplicateSize(code, colorId)) {
            added.code = "";
            added.colorId = 0;
            added.colorName = "";
        }
        sizes.add(added);
        if (update)
            sizeAdapter.notifyDataSetChanged();
    }

    /**
     * Only replaces the code; no duplicate check is made here.
     */
    public final void updateSize(InventorySize size, String code, boolean update) {
        size.code = code;
        if (update)
            sizeAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when a row has the same code and color id. An empty code with color 0 is never
     * a duplicate, so several blank rows may coexist. With a row M in color 5, M with 5 is a
     * duplicate and M with 0 is not.
     */
    public final boolean isDuplicateSize(String code, int colorId) {
        if (DataUtil.isListEmpty(sizes))
            return false;
        if (TextUtils.isEmpty(code) && colorId == 0)
            return false;
        for (InventorySize item : sizes) {
            if (TextUtils.equals(item.code, code) && item.colorId == colorId)
                return true;
        }
        return false;
    }

    /**
     * Fixed at true, so quantities above stock are accepted and refreshSizeList keeps every
     * fetched row.
     */
    public final boolean allowsOverflow() {
        return true;
    }

    /**
     * Loads pictures from info, adds header and footer on the first call only, rebuilds sizes from
     * originalSizes and recomputes totals. updateTotals depends on the footer views bound just
     * before it.
     */
    public final void applyInventoryInfo(InventoryInfo info) {
        imageGuid = info.imageGuid;
        images.clear();
        if (!DataUtil.isListEmpty(info.images)) {
            for (UploadedImage item : info.images) {
                images.add(item.toOrderImage());
            }
        }
        picAdapter.notifyDataSetChanged();
        sizeRecycler.addItemDecoration(new RecycleViewDivider(hostContext, LinearLayoutManager.HORIZONTAL, 1, CC.seGraymiddle));
        // The parent check keeps a refetch from adding the header again and from rebinding its add
        // button.
        if (headerView.getParent() == null) {
            sizeAdapter.addHeaderView(headerView, -1, LinearLayout.VERTICAL);
            bindAddButton();
        }
        if (footerView.getParent() == null) {
            sizeAdapter.addFooterView(footerView, -1, LinearLayout.VERTICAL);
            bindTotalsViews();
        }
        refreshSizeList();
        updateTotals();
        long now = DateUtils2.now();
        // The date picker is built here from the current time, so it exists only after a fetch has
        // succeeded; the date field's click uses it.
        datePicker = DateUtils2.createPicker(now, outStoreDateText, Type.ALL, Type.ALL, null, DateUtils2.ONE_DAY_MILLIS * 365L);
    }

    /**
     * Replaces sizes with the fetched rows, which drops rows added locally because those live only
     * in sizes. When overflow is not allowed, fetched rows marked newAdd are skipped as well.
     */
    public final void refreshSizeList() {
        boolean allowOverflow = allowsOverflow();
        sizes.clear();
        for (InventorySize item : originalSizes) {
            if (allowOverflow || !item.newAdd()) {
                sizes.add(item);
            }
        }
        sizeAdapter.notifyDataSetChanged();
    }

    /**
     * Works on the lists passed in, not the fields. It drops from both lists every entry whose
     * code (for sizes) or name (for tags) appears in the other. With size codes S, M, L and tag
     * names M, XL, the lists become S, L and XL; when nothing is shared, both lists are left as
     * they are.
     */
    public final void removeMatchingEntries(ArrayList<InventorySize> sizes, ArrayList<StringIdTag> tags) {
        Set<String> sizeSet = new HashSet<>();
        Set<String> tagSet = new HashSet<>();
        for (InventorySize item : sizes) {
            sizeSet.add(item.code);
        }
        for (StringIdTag item : tags) {
            tagSet.add(item.name);
        }
        Collection<String> intersection = CollectionUtils.intersection(sizeSet, tagSet);
        ArrayList<String> common = new ArrayList<>(intersection);
        if (DataUtil.isListEmpty(common)) return;
        ArrayList<InventorySize> targetSize = new ArrayList<>();
        for (InventorySize item : sizes) {
            if (common.contains(item.code)) {
                targetSize.add(item);
            }
        }
        ArrayList<StringIdTag> targetTag = new ArrayList<>();
        for (StringIdTag item : tags) {
            if (common.contains(item.name))
                targetTag.add(item);
        }
        tags.removeAll(targetTag);
        sizes.removeAll(targetSize);
    }

    /**
     * Clears store and remark and sets the date to now; rows and pictures are kept.
     */
    public void resetForm() {
        storeId = StringFogRuntime.b(new byte[]{});
        storeText.setText("");
        storeName = "";
        remarkEdit.setText("");
        outStoreDateText.setText(DateUtils2.formatDate(DateUtils2.now(), Type.ALL));
    }

    /**
     * Remembers the row and opens the color selector under request 9, passing the row's color id,
     * or an empty string for color 0.
     */
    public final void openColorSelector(InventorySize item) {

        selectedSize = item;
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), selectedSize.colorId == 0 ? "" : String.valueOf(selectedSize.colorId))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .navigation(getActivity(), 9);
    }

    /**
     * Marks each tag selected when a row of the same color uses its code, and locks it against
     * deselection when such a row has a non-zero matchId. With color 5 rows M (matchId 0) and L
     * (matchId 12), M and L start selected and only M can be cleared. A null item targets color 0
     * rows, and the result returns under request 17.
     */
    public final void openTagSelector(InventorySize item) {
        selectedSize = item;
        int colorId = item != null ? item.colorId : 0;
        List<String> selectTags = new ArrayList<>();
        List<String> restrictTags = new ArrayList<>();
        for (InventorySize size : sizes) {
            if (colorId == size.colorId) {
                selectTags.add(size.code);
                if (size.matchId != 0)
                    restrictTags.add(size.code);
            }
        }
        for (StringIdTag tag : tags) {
            String value = tag.idString;
            tag.setSelected(selectTags.contains(value));
            tag.setAllowOperateSelect(!restrictTags.contains(value));
        }
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), "")
                .withObject(StringFogRuntime.b(new byte[]{}), tags)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .withInt(StringFogRuntime.b(new byte[]{}), 4)
                .navigation(getActivity(), 17);
    }

    /**
     * The item is not used; totals are summed again over all rows.
     */
    public final void onSizeChanged(InventorySize item) {
        updateTotals();
    }

    /**
     * Sums inputQty and inventoryNum over the current rows and writes each after a fixed label.
     * Rows with inputs 2 and 3 and stock 5 and 4 show 5 and 9.
     */
    private void updateTotals() {
        int inputTotal = 0;
        int inventoryTotal = 0;
        for (InventorySize item : sizes) {
            inputTotal = inputTotal + item.inputQty;
            inventoryTotal = inventoryTotal + item.inventoryNum;
        }
        totalInputText.setText(StringFogRuntime.b(new byte[]{}) + inputTotal);
        totalInventoryText.setText(StringFogRuntime.b(new byte[]{}) + inventoryTotal);
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                getActivity().setResult(changed ? -1 : 0);
                getActivity().finish();
                break;
            case R.id.btnImage:
                // An empty pick is ignored; picked images go straight to uploadImages.
                PermissionRequestHelper.pickImagesWithPermission(getActivity(), 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> photos) {
                        if (DataUtil.isListEmpty(photos))
                            return;
                        uploadImages(photos);
                    }
                });
                break;
            // Checks, in order: store and date are filled, at least one row exists, every row
            // passes itemEllegal, and the input total is above zero. The first failure shows a
            // message and stops. Two rows with quantity 0 stop at the total check.
            case R.id.btnSure: {
                String error = DataUtil.findFirstEmptyHintView(new TextView[]{storeText, outStoreDateText});
                if (!TextUtils.isEmpty(error)) {
                    showMessage(error);
                    return;
                }
                if (DataUtil.isListEmpty(sizes)) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                boolean legal = true;
                for (InventorySize item : sizes) {
                    if (!item.itemEllegal())
                        legal = false;
                }
                if (!legal) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                int total = 0;
                for (InventorySize item : sizes) {
                    total += item.inputQty;
                }
                if (total == 0) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                InventoryInDetailTemp temp = new InventoryInDetailTemp();
                // storeId and the style id are parsed as integers here, so both must hold numeric
                // text.
                temp.storeId = Integer.parseInt(storeId);
                temp.storeName = storeName;
                temp.styleId = Integer.parseInt(styleTag.idString);
                temp.styleNo = styleTag.name;
                temp.optTime = outStoreDateText.getText().toString().trim();
                temp.comment = remarkEdit.getText().toString().trim();
                // The temp takes the sizes list itself, not a copy.
                temp.sizeList = sizes;
                String path = StringFogRuntime.b(new byte[]{});
                // The button text is logged and sent under two keys to the next screen, whose OK
                // result returns under request 18.
                String title = ((TextView) view).getText().toString();
                Logger.logFormatted(StringFogRuntime.b(new byte[]{}), title);
                ARouter.getInstance().build(path).withObject(StringFogRuntime.b(new byte[]{}), temp)
                        .withString(StringFogRuntime.b(new byte[]{}), title)
                        .withString(StringFogRuntime.b(new byte[]{}), title)
                        .navigation(getActivity(), 18);
                break;
            }
            case R.id.tvOutStoreDate:
                datePicker.show(getParentFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
            case R.id.tvSizeLise:
                // A null row opens the size selector for color 0 rows.
                openTagSelector(null);
                break;
            case R.id.tvStore:
                // Opens the store selector under request 7, passing the current store id (or an
                // empty string) and the field's hint.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), storeId == null ? "" : storeId)
                        .withString(StringFogRuntime.b(new byte[]{}), storeText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only RESULT_OK and dispatches on the request code each screen was opened with:
        // 36656 picture preview, 7 store, 9 color, 17 sizes, 18 confirm, 19 refresh.
        if (resultCode == Activity.RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance()
                    .navigation(SerializationService.class);
            if (requestCode == 36656) {
                if (data != null) {
                    ArrayList<String> paths = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    removeImages(paths);
                }
            } else if (requestCode == 7) {
                String stringValue = data.getStringExtra(StringFogRuntime.b(new byte[]{})); //展示的名字
                String storeIdValue = data.getStringExtra(StringFogRuntime.b(new byte[]{})); //仓库Id
                // An empty name clears the store; rows are redrawn because their stock text
                // depends on storeId.
                if (!TextUtils.isEmpty(stringValue)) {
                    storeText.setText(stringValue);
                    storeId = storeIdValue;
                    storeName = stringValue;
                } else {
                    storeText.setText("");
                    storeId = null;
                    storeName = null;
                }
                sizeAdapter.notifyDataSetChanged();
            } else if (requestCode == 9) {
                // Takes the first returned color, or color 0 when none came back. The color is
                // refused when the selected row's code already exists with it, and the selected
                // row itself takes part in that check. On success, selectedSize is cleared.
                String str = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(str)) {
                    List<StringIdTag> colorTags;
                    colorTags = serializationService.parseObject(str,
                            new TypeWrapper<ArrayList<StringIdTag>>() {
                            }.getType());
                    if (colorTags == null)
                        colorTags = new ArrayList<>();
                    int colorId = 0;
                    String colorName = "";

                    if (!DataUtil.isListEmpty(colorTags)) {
                        StringIdTag tag = colorTags.get(0);
                        colorId = Integer.parseInt(tag.idString);
                        colorName = tag.name;
                    }
                    if (isDuplicateSize(selectedSize.code, colorId)) {
                        showMessage(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    selectedSize.colorId = colorId;
                    selectedSize.colorName = colorName;
                    selectedSize = null;
                    sizeAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 17) {
                // Reconciles the rows of the selected color with the chosen size codes. Rows and
                // tags that already match are removed from the working copies and left untouched
                // in sizes. Surplus rows are deleted, remaining rows take the remaining codes in
                // order, and extra codes become new rows. For rows S, M, L and choice M, XL, XXL:
                // M stays, S becomes XL and L becomes XXL. For rows S, M, L and choice M: L and S
                // are deleted.
                if (serializationService != null) {
                    String str = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(str)) {
                        List<StringIdTag> sizeTags = serializationService.parseObject(str,
                                new TypeWrapper<ArrayList<StringIdTag>>() {
                                }.getType());
                        if (sizeTags == null)
                            sizeTags = new ArrayList<>();
                        int colorId = selectedSize == null ? 0 : selectedSize.colorId;
                        ArrayList<InventorySize> itemsColor = new ArrayList<>();
                        for (InventorySize item : sizes) {
                            if (colorId == item.colorId)
                                itemsColor.add(item);
                        }
                        removeMatchingEntries(itemsColor, (ArrayList<StringIdTag>) sizeTags);
                        if (itemsColor.size() > sizeTags.size()) {
                            int extra = itemsColor.size() - sizeTags.size();
                            // Each pass removes the current last row from both sizes and the copy,
                            // so surplus rows go from the end backwards.
                            for (int i = 0; i < extra; i++) {
                                InventorySize lastExtra = itemsColor.get(itemsColor.size() - 1);
                                sizes.remove(lastExtra);
                                itemsColor.remove(lastExtra);
                            }
                        }
                        // Matching above compares tag names, while updated and added rows take
                        // idString.
                        for (int i = 0; i < sizeTags.size(); i++) {
                            StringIdTag sizeTag = sizeTags.get(i);
                            if (i <= itemsColor.size() - 1) {
                                updateSize(itemsColor.get(i), sizeTag.idString, false);
                            } else {
                                addSize(selectedSize, sizeTag.idString, false);
                            }
                        }
                        sizeAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 18) {
                // The confirm screen succeeded: the form is cleared, and the host activity, which
                // must implement InventoryParentOperate, is told to update with parentKey. changed
                // then makes the close button return OK.
                resetForm();
                ((InventoryParentOperate) getActivity()).update(parentKey);
                changed = true;
            } else if (requestCode == 19) {
                // Clears the form and refetches inventory with the loading dialog shown.
                resetForm();
                fetchInventory(true);
                changed = true;
            }
        }
    }

    /**
     * Collects the ids of pictures whose full URL is among the returned paths and posts them as
     * hex-encoded JSON. Pictures leave the list only after the server reports success, and its
     * message is shown either way. With no match, the request still goes out with an empty list.
     */
    private void removeImages(final ArrayList<String> paths) {
        if (DataUtil.isListEmpty(paths))
            return;
        ArrayList<Integer> ids = new ArrayList<>();
        final ArrayList<OrderImage> removed = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            OrderImage orderImage = images.get(i);
            String path = orderImage.fullUrl();
            if (paths.contains(path)) {
                ids.add(orderImage.id);
                removed.add(orderImage);
            }
        }
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType()).setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
            @Override
            public void onResult(BsResult<ProductionLantaNiaModel> result) {
                showMessage(result.msg);
                if (result.success()) {
                    images.removeAll(removed);
                    picAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialogOption(true);
    }

    /**
     * Gives each photo without a uuid a new one, then uploads the photos one by one on an io
     * thread: compress, Base64-encode and post synchronously with imageGuid and the uuid. Loading
     * is dismissed on the main thread once all are done, or on the first error, which stops the
     * rest. Pictures already uploaded stay in the list.
     */
    private void uploadImages(ArrayList<ImageInfo> photos) {
        for (int i = 0; i < photos.size(); i++) {
            ImageInfo item = photos.get(i);
            if (TextUtils.isEmpty(item.uuid)) {
                item.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // The timestamped tag lets the dismissal match this exact loading dialog.
        final String LOADING_TAG = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), LOADING_TAG);
        final GsonParser parser = new GsonParser();
        Observable.fromIterable(photos).map(new Function<ImageInfo, BsResult<UploadedImage>>() {
            @Override
            public BsResult<UploadedImage> apply(ImageInfo photoItem) throws Exception {
                String compressed = ImgProcessUtil.compressImage(photoItem.bigImageUrl);
                String encode = FileUtil.encodeFileToBase64(compressed);
                String json = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), imageGuid)
                        .putBody(StringFogRuntime.b(new byte[]{}), encode)
                        .putBody(StringFogRuntime.b(new byte[]{}), photoItem.uuid)
                        .setLifecycleOwner(InventoryInFragment.this)
                        .executeSync();
                Logger.logFormatted(StringFogRuntime.b(new byte[]{}), imageGuid + StringFogRuntime.b(new byte[]{}) + photoItem.uuid);
                final BsResult<UploadedImage> result = parser.fromJson(json, new TypeToken<BsResult<UploadedImage>>() {
                }.getType());
                // RxJava 2 does not allow map to return null, so an unparsable reply becomes an
                // empty result instead.
                if (result == null) return new BsResult<>();
                // map runs on an io thread, so the list and adapter are changed on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.success()) {
                            images.add(result.val.toOrderImage());
                            picAdapter.notifyDataSetChanged();
                        }
                    }
                });
                return result;
            }
        }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        dismissLoading(LOADING_TAG);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(LOADING_TAG);
                        showMessage(e.getMessage());
                    }
                });
    }

    /**
     * Creates the picture and row adapters and inflates the header and footer, which
     * applyInventoryInfo attaches later. This must run before any fetch result arrives.
     */
    @Override
    public void bindData(View view) {
        picAdapter = new ShowUploadedPicAdapter(images);
        picRecycler.setLayoutManager(new LinearLayoutManager(hostContext, OrientationHelper.HORIZONTAL, false));
        picRecycler.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> photos = OrderImage.get(images);
                // Opens the preview with delete enabled; deleted paths come back under request
                // 36656.
                PhotoPreview.builder().setPhotos(photos).setCurrentItem(position).setShowDeleteButton(true).setPreviewOnly(true).start(getActivity(), 36656);
            }
        });
        createSizeAdapter();
        LayoutInflater inflater = LayoutInflater.from(hostContext);
        headerView = inflater.inflate(R.layout.item_inventory_input_header, null);
        headerHolder = new BaseViewHolder(headerView);
        footerView = inflater.inflate(R.layout.item_inventory_input_footer, null);
        footerHolder = new BaseViewHolder(footerView);
        sizeRecycler.setAdapter(sizeAdapter);
        sizeRecycler.setLayoutManager(new LinearLayoutManager(hostContext));
    }

    /**
     * The header's add button appends a blank row with no code and color 0.
     */
    private void bindAddButton() {
        addText = (TextView) headerHolder.getView(R.id.tvAdd);
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSize(null, "", true);
            }
        });
    }

    /**
     * Posts the style name; on success with non-null info, it replaces originalSizes with the
     * returned list and applies the info. Null info shows a message and leaves the form as it was.
     * The flag only decides whether a loading dialog is shown.
     */
    private void fetchInventory(boolean showLoading) {
        RequestInfo
                .createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), styleTag.name)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<InventoryResult>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<InventoryResult>>() {
                    @Override
                    public void onResult(BsResult<InventoryResult> result) {
                        if (result.success()) {
                            InventoryResult inventoryResult = result.val;
                            inventoryInfo = inventoryResult.info;
                            ArrayList<InventorySize> list = inventoryResult.list;
                            if (inventoryInfo == null) {
                                showMessage(StringFogRuntime.b(new byte[]{}));
                                return;
                            }
                            originalSizes.clear();
                            originalSizes.addAll(list);
                            applyInventoryInfo(inventoryInfo);
                        } else
                            showMessage(result.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(showLoading);
    }
}
