/*
 * Drives a routed screen that creates a new production order or edits an existing one, chosen by
 * dan.newAdd(). initData looks up the views and wires the adapters first, then fills the form. In
 * edit mode it loads the server detail by task number; otherwise it starts from a blank model or
 * from a server copy of the injected archive. In both cases applyDetailModel copies the model into
 * fields and builds the date pickers. Client, class, colour, sizes, fabric and excipients are
 * picked on other routed pages, whose results return to onActivityResult keyed by request code.
 * Images are uploaded on an IO thread, and submit() sends the form along one of two request paths.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.Archives.ArchivesExcipientsBean;
import com.weltalia.cloth.entity.ClientEntity;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.lantania.ProductionDanModel;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricmanagement.FabricInput;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.NewPeimaAdapter;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/createtaskment/danmake")
public class CreateTaskDanMakePage extends ArouterActivity {
    /**
     * Injected by ARouter from the route extras. newAdd() on it decides between create and edit
     * behaviour throughout the page, and its taskNo and id identify the order in edit-mode
     * requests.
     */
    @Autowired
    ProductDan dan;
    private CellTitleBar titleBar;
    /**
     * Toggled by its own click listener in initData. The form model sets its checked state, and
     * submit sends one of two values depending on it.
     */
    UnClickCheckBox jiajiCheck;
    /**
     * Toggled through forceToggle in onClick. In create mode submit sends its state, and the
     * success result passes it back to the caller as a flag and as the number 3 or 2.
     */
    UnClickCheckBox startCutCheck;
    RecyclerView picRecycler;
    RecyclerView sizeRecycler;

    RelativeLayout exciLayout;
    LinearLayout exciHeaderLayout;
    LinearLayout exciHeaderRealLayout;
    RecyclerView exciRecycler;

    private ShowUploadedPicAdapter picAdapter;
    /**
     * Order images shown by picAdapter. Detail loading, uploads and deletions all change this same
     * list in place, which is why it is final: the adapter keeps its reference and only needs
     * notifyDataSetChanged.
     */
    private final ArrayList<OrderImage> orderImages = new ArrayList<>();

    /**
     * Injected route flag. When false, the size button does nothing and submit takes the simpler
     * edit request that sends no sizes or quantity.
     */
    @Autowired
    boolean allowChangePeima;
    TextView classText;
    /**
     * subClassId holds the chosen sub-class id and jiajiCheckBox holds the sub-class name. They
     * are filled from the model and replaced by results for request codes 7 and 8.
     */
    String subClassId, jiajiCheckBox;
    /**
     * Chosen top-level class. bigClassId is sent on submit and passed to the class pickers so they
     * open on the current choice.
     */
    String bigClassId,bigClassName;
    TextView colorText;

    /**
     * Chosen sizes, where idString is the size code and name is the quantity text. The list is
     * filled from the model's codeList in edit mode or from the size page, summed for quantity,
     * and joined into one string on submit.
     */
    private List<StringIdTag> sizeListShown = new ArrayList<>();

    Button peimaButton;
    private NewPeimaAdapter peimaAdapter;


    TextView issuedDateText;
    TextView taskNoText;
    TextView clientText;
    String clientGuid;
    String clientName;
    EditText lineColorEdit;
    EditText othersEdit;
    EditText orderNoEdit;
    EditText patternNoEdit;
    Button imageButton;
    EditText quantityEdit;
    EditText modelNoEdit;
    EditText fabricNoEdit;
    EditText clientNoEdit;
    TextView deadLineText;
    EditText clothEdit;

    TextView addExciText;
    Button makeDanButton;
    Button uploadedButton;
    Button fabricButton;
    Button closeButton;

    /**
     * A random id per page instance, replaced by the model's imageGuid in edit mode. It is sent
     * with every upload and image deletion so the server can match images to the same group.
     */
    private String imageGuid = UUID.randomUUID().toString();

    /**
     * A value of 0 means no colour is chosen; onClick then passes an empty string to the colour
     * picker instead of "0".
     */
    private int colorId = 0;
    private String colorName = "";
    /**
     * Both pickers are created only in applyDetailModel and are shown from onClick when the date
     * fields are tapped.
     */
    private TimePickerDialog deadLinePicker, issueDatePicker;

    /**
     * Injected archive. In create mode a non-null value makes initData fetch the archive by id and
     * prefill the form from it, and its id is sent on create (0 when absent).
     */
    @Autowired
    Archives archive;
    // 辅料相关
    ExciItem pendingExci;
    /**
     * Backing list of exciAdapter. fillFromArchive and request code 30 append to it, code 29 edits
     * items in place, and onRecordDeleteClick removes from it. submit encodes the whole list on
     * create.
     */
    private List<ExciItem> excipients;
    private BaseQuickAdapter<ExciItem, BaseViewHolder> exciAdapter;
    /**
     * Used in edit mode after the detail arrives. It shows the header, hides the excipient list
     * and routes taps on the add text to onClick under the btnAddExci branch.
     */
    private void showExciAddPrompt() {
        addExciText.setText(StringFogRuntime.b(new byte[]{}));
        exciHeaderLayout.setVisibility(View.VISIBLE);
        exciRecycler.setVisibility(View.GONE);
        addExciText.setOnClickListener(this);
    }

    /**
     * Creates the list and the adapter together so both share one ArrayList. It must run after
     * initView, which finds exciRecycler, and before any archive or result handling touches
     * excipients. initData calls it before issuing either request.
     */
    private void initExciAdapter() {
        excipients = new ArrayList<>();
        // Each row shows the excipient name and its price turned into text with String.valueOf,
        // for example a price of 12.5 shows as "12.5".
        exciAdapter = new BaseQuickAdapter<ExciItem, BaseViewHolder>(R.layout.item_exci_salary, excipients) {
            @Override
            protected void convert(BaseViewHolder helper, ExciItem item) {
                helper.setText(R.id.tvExciName, item.excipientName);
                helper.setText(R.id.tvExciPrice, String.valueOf(item.price));
            }
        };
        exciRecycler.setAdapter(exciAdapter);
        exciRecycler.setLayoutManager(new LinearLayoutManager(this));
    }
    /**
     * Finds the excipient block views and labels the header row with ExciItem's header texts. It
     * runs after initView and before adapters are set, because exciHeaderLayout, exciLayout and
     * exciHeaderRealLayout are all assigned here.
     */
    private void initExciHeader() {
        exciHeaderLayout = findViewById(R.id.llExciHeader);
        exciLayout = findViewById(R.id.rlExci);
        LinearLayout ll1 = findViewById(R.id.ll1);

        exciHeaderRealLayout = findViewById(R.id.llExciHeaderReal);
        TextView text1 = exciHeaderRealLayout.findViewById(R.id.tvExciName);
        TextView text2 = exciHeaderRealLayout.findViewById(R.id.tvExciPrice);
        text1.setText(ExciItem.headerLeftTextNoConfirm());
        text2.setText(ExciItem.headerRightTextNoConfirm());

        // Gives the header container and its right label a white drawable, likely so the header
        // matches the list rows below.
        ll1.setBackground(ViewUtil.createWhiteDrawable());
        text2.setBackground(ViewUtil.createWhiteDrawable());
    }

    @Override
    public int setRootView() {
        // Layout inflated by the base activity before initData looks up the views.
        return R.layout.page_danmaker_createtask;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    /**
     * Order matters here. initView and initExciHeader assign every view field, then click ids are
     * registered, then adapters are set, and only then is data loaded, because the callbacks write
     * into those views and adapters.
     */
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        initView();
        initExciHeader();
        // setOnclick routes these ids to onClick. The add-excipient text is not in this array; it
        // gets this as its listener separately, in create mode below or through showExciAddPrompt
        // in edit mode.
        setOnclick(new int[]{R.id.ucbStartCut, R.id.tvClient, R.id.tvColor, R.id.btnClose, R.id.btnPeima,
                R.id.tvStyle, R.id.tvDeadLine, R.id.tvMakeDan, R.id.btnImage, R.id.btnMakerDan,
                R.id.btnImageUploaded});
        // The check box flips itself rather than going through onClick, so it has no branch there.
        jiajiCheck.setOnClickListener(v -> jiajiCheck.setChecked(!jiajiCheck.isChecked()));

        getReturnFlagPosition().setCenterText(getPageName());

        picAdapter = new ShowUploadedPicAdapter(orderImages);
        picRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picRecycler.setAdapter(picAdapter);
        // Opens a full-screen preview of all order image URLs at the tapped position with a delete
        // button. Its result comes back as request code 36656 and goes to deleteOrderImages.
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<String> bigUrls = OrderImage.get(orderImages);
            PhotoPreview.builder()
                    .setPhotos(bigUrls)
                    .setCurrentItem(position)
                    .setShowDeleteButton(true)
                    .setPreviewOnly(true)
                    .start(CreateTaskDanMakePage.this, 36656);
        });

        // Starts empty. applyDetailModel or the size page result fills it through layoutItems with
        // sizeListShown.
        peimaAdapter = new NewPeimaAdapter(new ArrayList<>());
        sizeRecycler.setAdapter(peimaAdapter);
        sizeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        initExciAdapter();


        // Edit mode loads the existing order by task number and the user's current function code.
        // Only the first row of dtOrder fills the form. The return below skips all create-mode
        // setup.
        if (!dan.newAdd()) {
            makeDanButton.setText(StringFogRuntime.b(new byte[]{}));
            taskNoText.setVisibility(View.VISIBLE);
            peimaButton.setText(StringFogRuntime.b(new byte[]{}));
            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                    .putBody(StringFogRuntime.b(new byte[]{}), UserInfo.getCurrentFunctionCode())
                    .setLifecycleOwner(this).setType(new TypeToken<BsResult<ProductionDanModel>>() {
            }.getType()).setCallback(new ObjectCallback<BsResult<ProductionDanModel>>() {
                @Override
                public void onResult(BsResult<ProductionDanModel> r) {
                    if (r.success()) {
                        ArrayList<ProductionLantaNiaModel> dtOrder = r.val.dtOrder;
                        // An empty result only shows a message, so the form stays blank and the
                        // excipient prompt is not shown.
                        if (DataUtil.isListEmpty(dtOrder)) {
                            showMessage(StringFogRuntime.b(new byte[]{}));
                            return;
                        }
                        ProductionLantaNiaModel model = dtOrder.get(0);
                        // The excipient prompt is set before applyDetailModel, so the detail
                        // cannot override the header visibility it sets.
                        showExciAddPrompt();
                        applyDetailModel(model);
                    } else {
                        showMessage(r.msg);
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    showMessage(ex != null ? ex.getMessage() : StringFogRuntime.b(new byte[]{}));
                }
            })
                    .requestWithDialogOption(true);
            return;
        }
        // Create mode shows the excipient block at once and makes the add text open the
        // add-excipient page with request code 30.
        taskNoText.setVisibility(View.GONE);
        exciHeaderLayout.setVisibility(View.VISIBLE);
        exciLayout.setVisibility(View.VISIBLE);
        addExciText.setOnClickListener(this);
        // Without an archive the form starts from a blank model and fetchClients may preselect a
        // client. The fabric button text set next replaces the text applyDetailModel just chose.
        if (archive == null) {
            applyDetailModel(new ProductionLantaNiaModel());
            fetchClients();
            fabricButton.setText(StringFogRuntime.b(new byte[]{}));
        } else {
            // The archive is fetched by id. fillFromArchive must run before applyDetailModel,
            // because it puts the archive images into model.orderImageList, which applyDetailModel
            // copies into orderImages. It also adds the archive excipients that decide whether the
            // header row is shown.
            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), archive.id)
                    .setLifecycleOwner(this).setType(new TypeToken<BsResult<Archives>>() {
            }.getType()).setCallback(new ObjectCallback<BsResult<Archives>>() {
                @Override
                public void onResult(BsResult<Archives> r) {
                    if (r.success()) {
                        ProductionLantaNiaModel model = new ProductionLantaNiaModel();
                        Archives data = r.val;
                        fillFromArchive(model, data);
                        applyDetailModel(model);
                        fetchClients();
                        fabricButton.setText(StringFogRuntime.b(new byte[]{}));
                    } else {
                        showMessage(r.msg);
                    }
                }
                @Override
                public void onError(Throwable ex) {
                    showMessage(ex != null ? ex.getMessage() : StringFogRuntime.b(new byte[]{}));
                }
            })
                    .requestWithDialogOption(true);
        }
    }
    // 创建新车单时调用，获取客户信息
    private void fetchClients() {
        SuperObjectCallback<BsResult<ArrayList<ClientEntity>>>
                callback = new SuperObjectCallback<BsResult<ArrayList<ClientEntity>>>(new TypeToken<BsResult<ArrayList<ClientEntity>>>
                () {
        }
                .getType()) {
            @Override
            public void onError(Exception ce) {
                showMessage(ce != null ? ce.getMessage() : StringFogRuntime.b(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<ArrayList<ClientEntity>> arrayListBsResult) {
                if (arrayListBsResult.success()) {
                    ArrayList<ClientEntity> clientEntities = arrayListBsResult.val;
                    if (!DataUtil.isListEmpty(clientEntities)) {
                        if (clientEntities.size() == 1) {
                            ClientEntity entity = clientEntities.get(0);
                            clientText.setText(entity.ClientName);
                            clientGuid = entity.ClientGuid;
                            clientName = entity.ClientName;
                        }
                    }
                } else {
                    showMessage(arrayListBsResult.msg);
                }
            }
        };
        RequestInfo info = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), "");
        // The trailing true and this are passed to the cache helper together with the key; the
        // callback above handles both cached and fresh responses.
        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), info, callback, this, true);
    }

    /**
     * Copies a model into the form and sets mode-specific controls from model.newAdd(), which can
     * differ from dan.newAdd() since the model comes from the server or is built blank here. It
     * also creates both date pickers, which onClick needs later.
     */
    private void applyDetailModel(ProductionLantaNiaModel model) {
        boolean newAdd = model.newAdd();
        fabricButton.setText(newAdd ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
        if (newAdd) {
            // Opens the fabric page with the current fabricInput, which is null the first time.
            // The result returns as request code 16 and locks the fabric number field.
            fabricButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), fabricInput)
                            .navigation(getContext(), 16);
                }
            });
            fabricButton.setVisibility(View.VISIBLE);
            // The VISIBLE set just above is provisional: once config is loaded,
            // refreshFabricButton hides the button unless the config flag equals 1.
            refreshFabricButton();
        } else {
            startCutCheck.setVisibility(View.GONE);
            // 修改车单时
            boolean reallyCallFabric = model.isCallFabric == 1;
            if (!TextUtils.isEmpty(model.fabricNo)) {
                fabricNoEdit.setText(model.fabricNo);
            }
            if (reallyCallFabric) {
                fabricButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(getContext());

                    }
                });

                fabricNoEdit.setEnabled(false);
                fabricNoEdit.setFocusable(false);
                fabricNoEdit.setFocusableInTouchMode(false);
                fabricNoEdit.setBackgroundResource(R.drawable.bg_roundrect_gray_with_border);
                fabricButton.setVisibility(View.VISIBLE);
            } else {
                fabricButton.setVisibility(View.GONE);
            }
        }
        // String concatenation turns the model values into text, for example a class id 12 becomes
        // "12", so these fields are never null after this line.
        bigClassId = "" + model.bigClassId;
        bigClassName= model.bigClassName;
        subClassId = "" + model.subClassId;
        jiajiCheckBox = model.subClassName;
        // The class text joins big and sub names with the default separator, and only when a big
        // class name exists; otherwise it is left empty.
        classText.setText(!TextUtils.isEmpty(model.bigClassName) ? DataUtil.concatWithDefaultSeparator(model.bigClassName, model.subClassName) : "");
        jiajiCheck.setVisibility(newAdd ? View.VISIBLE : View.GONE);
        // The edit form hides this box, but its state is still set from the model's firstFlag(),
        // and the edit submit path never reads it.
        jiajiCheck.setChecked(model.firstFlag());
        patternNoEdit.setText(model.patternNo);
        clientNoEdit.setText(model.styleNo);

        colorId = model.colorId;
        colorName = model.colorName;
        colorText.setText(model.colorName);
        // The filled header row appears only for a new order that already has excipients, for
        // example an archive that brought two of them. Edit mode hides it.
        exciHeaderRealLayout.setVisibility(newAdd && !DataUtil.isListEmpty(excipients) ? View.VISIBLE : View.GONE);

        // Model images are appended to orderImages, not substituted, and the adapter is refreshed
        // only when there is something to add.
        ArrayList<OrderImage> oi = model.orderImageList;
        if (!DataUtil.isListEmpty(oi)) {
            orderImages.addAll(oi);
            picAdapter.notifyDataSetChanged();
        }

        // Edit mode fills everything stored on the server. The sizes come from codeList, and
        // imageGuid is taken from the model when present so later uploads and deletions refer to
        // the same image group.
        if (!newAdd) {
            // 这个是从数据库获取到的老尺码
            ArrayList<PeimaBasicItem> tempList = model.codeList;
            if (!DataUtil.isListEmpty(tempList)) {
                for (PeimaBasicItem item : tempList) {
                    sizeListShown.add(item.toStringIdTag());
                }
            }
            // layoutItems receives the full size list, and the recycler is hidden when no size
            // rows exist.
            peimaAdapter.layoutItems(sizeListShown);
            if (!TextUtils.isEmpty(model.imageGuid)) {
                imageGuid = model.imageGuid;
            }
            peimaAdapter.notifyDataSetChanged();

            sizeRecycler.setVisibility(DataUtil.isListEmpty(sizeListShown) ? View.GONE : View.VISIBLE);

            orderNoEdit.setText(model.orderNo);
            patternNoEdit.setText(model.patternNo);
            taskNoText.setText(model.taskNo);
            clientGuid = model.clientGuid;
            clientName = model.clientName;
            clientText.setText(model.clientName);
            modelNoEdit.setText(model.modelNo);
            othersEdit.setText(model.other);
            // qty is written as plain text, so a stored quantity of 0 shows as "0" here, whereas
            // the size-page path shows an empty field for a zero total.
            quantityEdit.setText(String.valueOf(model.qty));
            deadLineText.setText(model.deliveryDate);
            issuedDateText.setText(model.issuedDate);
            clothEdit.setText(model.cloth);
            lineColorEdit.setText(model.lineColor);

            // Both pickers start on the date already in the field, parsed as year-month-day. The
            // 365L literal keeps the range multiplication in long arithmetic.
            deadLinePicker = DateUtils2.createPicker(DateUtils2.parseDate(deadLineText.getText().toString().trim(), Type.YEAR_MONTH_DAY),
                    deadLineText, Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
            issueDatePicker = DateUtils2.createPicker(DateUtils2.parseDate(issuedDateText.getText().toString().trim(), Type.YEAR_MONTH_DAY),
                    issuedDateText, Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        } else {
            // 新建的车单，没有老数据要填入表单
            deadLinePicker = DateUtils2.createPicker(DateUtils2.now(), deadLineText, Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY,
                    null, DateUtils2.ONE_DAY_MILLIS * 365L);
            issueDatePicker = DateUtils2.createPicker(DateUtils2.now(), issuedDateText, Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY,
                    null, DateUtils2.ONE_DAY_MILLIS * 365L);
        }
    }

    /**
     * Defers the check until ConfigMaster has loaded. The integer setting 1 shows the fabric
     * button; any other value, including an absent setting if it reads as 0, hides it.
     */
    private void refreshFabricButton() {
        ConfigMaster.getInstance().runWhenLoaded(() -> {
            int callFabric = ConfigMaster.getInstance().getInt(StringFogRuntime.b(new byte[]{}));
            fabricButton.setVisibility(callFabric == 1 ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * A null archive leaves the model untouched and returns before the excipient refresh. Besides
     * filling the model, this method appends straight into the page's excipients list, so calling
     * it twice would duplicate them.
     */
    private void fillFromArchive(ProductionLantaNiaModel model, Archives data) {
        if (data == null) return;
        model.bigClassId = data.bigClassId;
        model.bigClassName = data.bigClassName;
        model.subClassName = data.subClassName;
        model.subClassId = data.subClassId;
        model.styleNo = data.styleNo;
        model.patternNo = data.patternNo;
        if (!DataUtil.isListEmpty(data.excipients)) {
            for (ArchivesExcipientsBean b : data.excipients) {
                excipients.add(b.toExciItem());
            }
        }
        // The image list is created on demand so archive images can be appended even when the
        // blank model had none.
        if (model.orderImageList == null) {
            model.orderImageList = new ArrayList<>();
        }
        for (UploadedImage image : data.provideOldImages()) {
            model.orderImageList.add(image.toOrderImage());
        }
        exciAdapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        // The title text depends on create or edit mode of the injected order.
        return dan.newAdd() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Dispatches returned page data by request code: 6 client, 7 class, 8 sub-class, 9 colour, 15
     * sizes, 16 fabric, 30 new excipient, 29 edited excipient, 36656 and 36657 image deletions.
     * The serialization service is fetched once for the branches that parse JSON extras.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SerializationService ss = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == RESULT_OK) {
            // An empty returned name clears the whole client selection, so a null guid is sent as
            // an empty string on submit.
            if (requestCode == 6) {
                String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String guid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(clientName)) {
                    clientText.setText(clientName);
                    clientGuid = guid;
                    this.clientName = clientName;
                } else {
                    clientText.setText("");
                    clientGuid = null;
                    this.clientName = null;
                }
            } else if (requestCode == 7) {
                String className = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                bigClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                bigClassName = className;
                classText.setText(className);
                boolean jiajiCheckShown = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (jiajiCheckShown) {
                    subClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    jiajiCheckBox = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String input = DataUtil.concatWithDefaultSeparator(bigClassName, jiajiCheckBox);
                    classText.setText(input);
                } else {
                    // The sub-class id is reset before the follow-up page opens so a stale
                    // sub-class cannot be submitted with the new big class.
                    subClassId = StringFogRuntime.b(new byte[]{});
                    jiajiCheckBox = "";
                    if (!TextUtils.isEmpty(bigClassId)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), subClassId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(this, 8);
                    }
                }
            } else if (requestCode == 8) {
                String subClassName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                jiajiCheckBox = subClassName;
                if (TextUtils.isEmpty(subClassName)){
                    bigClassId = StringFogRuntime.b(new byte[]{});
                    bigClassName = "";
                }
                classText.setText(DataUtil.concatWithDefaultSeparator(bigClassName, jiajiCheckBox));
            } else if (requestCode == 15) {
                if (data != null) {
                    String sizeString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(sizeString)) {
                        ArrayList<StringIdTag> sizes = ss.parseObject(sizeString, new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());
                        if (sizes == null) {
                            sizes = new ArrayList<>();
                        }
                        sizeListShown.clear();
                        sizeListShown.addAll(sizes);
                        sizeRecycler.setVisibility(DataUtil.isListEmpty(sizeListShown) ? View.GONE : View.VISIBLE);
                        int total = 0;
                        for (StringIdTag sit : sizeListShown) {
                            String code = sit.idString;
                            String qty = sit.name;
                            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(qty)) {
                                if (!TextUtils.equals(qty, StringFogRuntime.b(new byte[]{})) && StringIdTag.isNumeric(qty)) {
                                    total = total + Integer.parseInt(qty);
                                }
                            }
                        }
                        quantityEdit.setText(total == 0 ? "" : String.valueOf(total));
                        peimaAdapter.layoutItems(sizeListShown);
                        peimaAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 16) {
                String inputString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(inputString)) {
                    FabricInput tempFabricInput = ss.parseObject(inputString, new TypeWrapper<FabricInput>() {
                    }.getType());
                    if (tempFabricInput != null) {
                        fabricInput = tempFabricInput;
                    }
                    fabricNoEdit.setText(fabricInput.fabricNo);
                    fabricNoEdit.setEnabled(false);
                    fabricNoEdit.setFocusable(false);
                    fabricNoEdit.setFocusableInTouchMode(false);
                    fabricNoEdit.setBackgroundResource(R.drawable.bg_roundrect_gray_with_border);
                }
            } else if (requestCode == 9) {
                String inputString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(inputString)) {
                    ArrayList<StringIdTag> colors = ss.parseObject(inputString, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    if (colors == null) {
                        colors = new ArrayList<>();
                    }
                    colorId = 0;
                    colorName = "";
                    if (!DataUtil.isListEmpty(colors)) {
                        StringIdTag colorTag = colors.get(0);
                        colorId = Integer.parseInt(colorTag.idString);
                        colorName = colorTag.name;
                    }
                    colorText.setText(colorName);
                }
            } else if (requestCode == 36656) {
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteOrderImages(photos);
                }
            } else if (requestCode == 36657) {
                // 需要删除照片的辅料
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteExciImages(photos, pendingExci);
                }
            } else if (requestCode == 30) {
                if (ss != null) {
                    String inputString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(inputString)) {
                        return;
                    }
                    ExciItem item = ss.parseObject(inputString, new TypeWrapper<ExciItem>() {
                    }.getType());
                    if (item == null) {
                        return;
                    }
                    excipients.add(item);
                    exciRecycler.setVisibility(DataUtil.isListEmpty(excipients) ? View.GONE : View.VISIBLE);
                    exciAdapter.notifyDataSetChanged();
                }
                exciHeaderRealLayout.setVisibility(DataUtil.isListEmpty(excipients) ? View.INVISIBLE : View.VISIBLE);
            } else if (requestCode == 29) {
                if (ss != null) {
                    String inputString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(inputString)) {
                        return;
                    }
                    ExciItem newItem = ss.parseObject(inputString, new TypeWrapper<ExciItem>() {
                    }.getType());
                    if (newItem == null) {
                        return;
                    }
                    for (ExciItem item : excipients) {
                        if (item.index == newItem.index) {
                            item.excipientName = newItem.excipientName;
                            item.excipientDesc = newItem.excipientDesc;
                            item.excipientNum = newItem.excipientNum;
                            item.price = newItem.price;
                            item.images = newItem.images;
                            item.imageguid = newItem.imageguid;
                            item.excipientClass = newItem.excipientClass;
                            item.excipientClassId = newItem.excipientClassId;
                            exciAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                exciHeaderRealLayout.setVisibility(DataUtil.isListEmpty(excipients) ? View.INVISIBLE : View.VISIBLE);
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == 8) {
                subClassId = StringFogRuntime.b(new byte[]{});
                jiajiCheckBox = "";
                bigClassId = StringFogRuntime.b(new byte[]{});
                bigClassName = "";
                classText.setText("");
            }
        }
    }

    /**
     * Handles the click ids registered in initData plus the add-excipient text; each picker launch
     * uses the request code that onActivityResult handles.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClose) {
            // Closing reports RESULT_CANCELED, which also replaces an OK result set earlier by
            // image deletion.
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.ucbStartCut) {
            // UnClickCheckBox is changed through forceToggle here instead of its own click
            // handling.
            startCutCheck.forceToggle();
        } else if (id == R.id.tvStyle) {
            // Opens the class picker on the current big class with request code 7; the two
            // booleans select the picker's mode.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), bigClassId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this, 7);
        } else if (id == R.id.tvColor) {
            // Opens the colour picker with the current colour id, or an empty string when colorId
            // is 0; the result is request code 9.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), colorId != 0 ? String.valueOf(colorId) : "")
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
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this, 9);
        } else if (id == R.id.tvClient) {
            // Opens the client picker with the current guid and the client field's hint text; the
            // result is request code 6.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), clientGuid != null ? clientGuid : "")
                    .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this, 6);
        } else if (id == R.id.btnPeima) {
            // Without permission to change sizes the button does nothing.
            if (!allowChangePeima) {
                return;
            }
            // Passes the button text and the current size list to the size page; the result is
            // request code 15.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), peimaButton.getText().toString().trim())
                    .withObject(StringFogRuntime.b(new byte[]{}), sizeListShown)
                    .navigation(this, 15);
        } else if (id == R.id.tvDeadLine) {
            deadLinePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
        } else if (id == R.id.tvMakeDan) {
            issueDatePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
        } else if (id == R.id.btnImage) {
            // Picks images after the permission check; an empty pick is ignored and anything else
            // is uploaded at once.
            PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
                @Override
                public void onImagesPicked(ArrayList<ImageInfo> photos) {
                    if (DataUtil.isListEmpty(photos)) return;
                    uploadImageInfos(photos);
                }
            });
        } else if (id == R.id.btnImageUploaded) {
            showMessage(StringFogRuntime.b(new byte[]{}));
        } else if (id == R.id.btnMakerDan) {
            // Returns the hint of the first empty view in this array order, so with both client
            // and quantity empty the client hint is shown. Submission stops until it is filled.
            String hint = DataUtil.findFirstEmptyHintView(new TextView[]{clientText, quantityEdit, classText, clientNoEdit, deadLineText});
            if (!TextUtils.isEmpty(hint)) {
                showMessage(hint);
                return;
            }
            boolean newAdd = dan.newAdd();
            // Passed as the property of the confirm action; the cancel action only dismisses.
            final int buttonId = 2;
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(StringFogRuntime.b(new byte[]{}))
                    .setMessage(newAdd ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}) + dan.taskNo + StringFogRuntime.b(new byte[]{}))
                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                    .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, StringFogRuntime.b(new byte[]{}), buttonId, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            submit();
                        }
                    })
                    .create(R.style.QMUI_Dialog).show();
        } else if (id == R.id.btnAddExci) {
            if (dan.newAdd()) {
                ExciItem item = new ExciItem();
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), item)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(this, 30);
            } else {
                // 修改车单
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(dan.id))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(this, 10);
            }
        }
    }

    /**
     * Asks for confirmation using the item's summary. On confirm it removes that item by
     * List.remove(Object) and hides the header row without collapsing it when the list becomes
     * empty.
     */
    public void onRecordDeleteClick(ExciItem item) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        excipients.remove(item);
                        exciHeaderRealLayout.setVisibility(DataUtil.isListEmpty(excipients) ? View.INVISIBLE : View.VISIBLE);
                        exciAdapter.notifyDataSetChanged();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Must run before any other setup, since every view field used later is assigned here.
     */
    private void initView() {
        jiajiCheck = findViewById(R.id.ucbJiaji);
        startCutCheck = findViewById(R.id.ucbStartCut);
        titleBar = findViewById(R.id.ctb);
        picRecycler = findViewById(R.id.rcvPic);
        classText = findViewById(R.id.tvStyle);
        colorText = findViewById(R.id.tvColor);
        sizeRecycler = findViewById(R.id.rcvPeima);
        peimaButton = findViewById(R.id.btnPeima);
        issuedDateText = findViewById(R.id.tvMakeDan);
        taskNoText = findViewById(R.id.tvDanhao);
        clientText = findViewById(R.id.tvClient);
        modelNoEdit = findViewById(R.id.etLalian);
        othersEdit = findViewById(R.id.etOthers);
        orderNoEdit = findViewById(R.id.etOrderNo);
        patternNoEdit = findViewById(R.id.etPatterNo);
        imageButton = findViewById(R.id.btnImage);
        quantityEdit = findViewById(R.id.etQuantity);
        fabricNoEdit = findViewById(R.id.etfabricNo);
        clientNoEdit = findViewById(R.id.etClientNo);
        deadLineText = findViewById(R.id.tvDeadLine);
        clothEdit = findViewById(R.id.etBagCloth);
        lineColorEdit = findViewById(R.id.etLineColor);
        makeDanButton = findViewById(R.id.btnMakerDan);
        uploadedButton = findViewById(R.id.btnImageUploaded);
        fabricButton = findViewById(R.id.btnCallFabric);
        closeButton = findViewById(R.id.btnClose);

        lalianLayout = findViewById(R.id.llLalian);

        exciRecycler = findViewById(R.id.rcvExci);
        addExciText = findViewById(R.id.btnAddExci);
    }

    /**
     * Null until the fabric page returns with request code 16. On create, null sends call-fabric
     * flag 2 with empty fabric fields; otherwise it sends 1 with this input's values.
     */
    private FabricInput fabricInput;
    LinearLayout lalianLayout;

    /**
     * Posts the form. skipBulk is true when the user's bs value is 0, and it blanks the model
     * number, line colour and cloth fields. The size-capable path depends on allowChangePeima.
     */
    private void submit() {
        final boolean skipBulk = UserInfo.userInfo().bs == 0;
        int qty = 0;
        if (allowChangePeima) {
            // Joins the sizes as code, pair separator and quantity, with the item separator placed
            // only between items. For example S=10 and M=5 give S, separator, 10, item separator,
            // M, separator, 5, with no trailing separator.
            StringBuffer stringBuffer = new StringBuffer();
            if (!DataUtil.isListEmpty(sizeListShown)) {
                for (int i = 0; i < sizeListShown.size(); i++) {
                    StringIdTag sit = sizeListShown.get(i);
                    stringBuffer.append(sit.idString);
                    stringBuffer.append(StringFogRuntime.b(new byte[]{}));
                    stringBuffer.append(sit.name);
                    if (i != sizeListShown.size() - 1) {
                        stringBuffer.append(StringFogRuntime.b(new byte[]{}));
                    }
                }
            }

            // The quantity sent is recomputed from the sizes with the same skipping rules as
            // request code 15, not read from the quantity field.
            for (StringIdTag sit : sizeListShown) {
                String code = sit.idString;
                String qtyS = sit.name;
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(qtyS)) {
                    if (!TextUtils.equals(qtyS, StringFogRuntime.b(new byte[]{})) && StringIdTag.isNumeric(qtyS)) {
                        qty = qty + Integer.parseInt(qtyS);
                    }
                }
            }
            // Create and edit use different request methods. The order id is sent only for edit,
            // and images, image guid, archive id, fabric data, excipients and the start-cut flag
            // only for create.
            final boolean newAdd = dan.newAdd();
            RequestInfo.createWithHeadersAndBody()
                    .setMethod(newAdd ? StringFogRuntime.b(new byte[]{25, 75, 43, 64, 31, 61, 124, 2, 47, 36, 32, 92, 106, 67, 92, 3, 78})
                            : StringFogRuntime.b(new byte[]{15, 73, 42, 64, 31, 61, 124, 2, 47, 36, 32, 92, 106, 67, 92, 3, 78}))
                    .putBodyConditional(StringFogRuntime.b(new byte[]{}), dan.id, !newAdd)
                    .putBody(StringFogRuntime.b(new byte[]{}), clientGuid != null ? clientGuid : "")
                    .putBody(StringFogRuntime.b(new byte[]{}), String.valueOf(qty))
                    .putBody(StringFogRuntime.b(new byte[]{}), bigClassId)
                    .putBody(StringFogRuntime.b(new byte[]{}), subClassId)
                    .putBody(StringFogRuntime.b(new byte[]{}), jiajiCheck.isChecked() ? StringFogRuntime.b(new byte[]{}) : '0')
                    .putBody(StringFogRuntime.b(new byte[]{}), clientNoEdit.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), fabricNoEdit.getText().toString())
                    .putBody(StringFogRuntime.b(new byte[]{}), deadLineText.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), issuedDateText.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), skipBulk ? "" : modelNoEdit.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), skipBulk ? "" : lineColorEdit.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), skipBulk ? "" : clothEdit.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), othersEdit.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), orderNoEdit.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), patternNoEdit.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), stringBuffer.toString())
                    .putBody(StringFogRuntime.b(new byte[]{}), String.valueOf(colorId))
                    .putBodyConditional(StringFogRuntime.b(new byte[]{}), OrderImage.encodedSubmitInfoOnlyName(orderImages), dan.newAdd())
                    .putBodyConditional(StringFogRuntime.b(new byte[]{}), imageGuid, dan.newAdd())
                    .putBodyConditional(StringFogRuntime.b(new byte[]{}), archive != null ? archive.id : 0, dan.newAdd())
                    .putBodyConditional(StringFogRuntime.b(new byte[]{}), fabricInput == null ? 2 : 1, dan.newAdd())
                    .putBodyConditional(StringFogRuntime.b(new byte[]{}), fabricInput == null ? "" : fabricInput.fabricFactoryId, dan.newAdd())
                    .putBodyConditional(StringFogRuntime.b(new byte[]{}), fabricInput == null ? "" : fabricInput.fabricNoId, dan.newAdd())
                    .putBodyConditional(StringFogRuntime.b(new byte[]{}), fabricInput == null ? "" : fabricInput.inputFabricNum, dan.newAdd())
                    .putBodyConditional(StringFogRuntime.b(new byte[]{}), fabricInput == null ? "" : fabricInput.price, dan.newAdd())
                    .putBodyConditional(StringFogRuntime.b(new byte[]{}), ExciItem.encodedSubmitInfo(excipients), dan.newAdd())
                    .putBodyConditional(StringFogRuntime.b(new byte[]{}), startCutCheck.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}), dan.newAdd())
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult>() {
                        @Override
                        public void onResult(BsResult br) {
                            showMessage(br.msg);
                            // On success the caller receives the start-cut state and the number 3
                            // when it is checked or 2 when not, then the page closes. On failure
                            // only the server message is shown.
                            if (br.success()) {
                                final Intent intent = new Intent();
                                intent.putExtra(StringFogRuntime.b(new byte[]{}), startCutCheck.isChecked());
                                intent.putExtra(StringFogRuntime.b(new byte[]{}), startCutCheck.isChecked() ? 3 : 2);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            showMessage(ex != null ? ex.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    })
                    .requestWithDialogOption(true);
        } else {
            // Edit path without size permission: it always sends the order id and the editable
            // text fields but no sizes, quantity, images or excipients.
            RequestInfo.createWithHeadersAndBody()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), dan.id)
                    .putBody(StringFogRuntime.b(new byte[]{}), clientGuid != null ? clientGuid : "")
                    .putBody(StringFogRuntime.b(new byte[]{}), bigClassId)
                    .putBody(StringFogRuntime.b(new byte[]{}), subClassId)
                    .putBody(StringFogRuntime.b(new byte[]{}), orderNoEdit.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), patternNoEdit.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), clientNoEdit.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), issuedDateText.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), deadLineText.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), skipBulk ? "" : modelNoEdit.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), skipBulk ? "" : lineColorEdit.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), skipBulk ? "" : clothEdit.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), othersEdit.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), fabricNoEdit.getText().toString())
                    .putBody(StringFogRuntime.b(new byte[]{}), String.valueOf(colorId))
                    .setLifecycleOwner(this).setType(new TypeToken<BsResult<ProductDan>>() {
            }.getType()).setCallback(new ObjectCallback<BsResult<ProductDan>>() {
                @Override
                public void onResult(BsResult<ProductDan> bsResult) {
                    showMessage(bsResult.msg);
                    if (bsResult.success()) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                }
            })
                    .requestWithDialogOption(true);
        }
    }

    /**
     * Splits the deleted URLs into locally added images, which are removed from the list at once,
     * and server images, which are removed only after the server confirms. The server ids go as a
     * JSON array such as [12,15] turned into hex.
     */
    private void deleteOrderImages(@Nullable ArrayList<String> deleteImages) {
        if (DataUtil.isListEmpty(deleteImages)) {
            return;
        }
        // 分为服务器已有图片和本地新增的图片，对应的处理方式不同
        ArrayList<Integer> imgIds = new ArrayList<>();
        ArrayList<OrderImage> oiServer = new ArrayList<>(), oiLocal = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage oi = orderImages.get(i);
            String ourl = oi.fullUrl();
            if (deleteImages.contains(ourl)) {
                if (oi.provideOldState()) {
                    // 表示是本地增图，只需要在本地删除
                    oiLocal.add(oi);
                } else {
                    imgIds.add(oi.id);
                    oiServer.add(oi);
                }
            }
        }
        if (!DataUtil.isListEmpty(oiLocal)) {
            orderImages.removeAll(oiLocal);
            picAdapter.notifyDataSetChanged();
        }
        // The request carries the image group, the task number and the hex-encoded id list; the
        // result and refresh happen in its callback.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), imageGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(imgIds)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> r) {
                        showMessage(r.msg);
                        if (r.success()) {
                            // Sets RESULT_OK on success so the caller can tell that images
                            // changed, even if the user leaves by back without submitting.
                            setResult(RESULT_OK);
                            // 把服务器图片这里也给删了
                            orderImages.removeAll(oiServer);
                            picAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onError(Throwable ex) {
                        showMessage(ex != null ? ex.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Same split as deleteOrderImages but on currentExci.images, so it needs a non-null pending
     * excipient. The server request omits the task number.
     */
    private void deleteExciImages(@Nullable ArrayList<String> deleteImages, ExciItem currentExci) {
        if (DataUtil.isListEmpty(deleteImages)) {
            return;
        }
        // 分为服务器已有图片和本地新增的图片，对应的处理方式不同
        List<UploadedImage> oi = currentExci.images;
        ArrayList<Integer> imgIds = new ArrayList<>();
        ArrayList<UploadedImage> oiServer = new ArrayList<>(), oiLocal = new ArrayList<>();
        for (int i = 0; i < oi.size(); i++) {
            UploadedImage o = oi.get(i);
            String ourl = o.fullUrl();
            if (deleteImages.contains(ourl)) {
                if (o.provideOldState()) {
                    // 表示是本地增图，只需要在本地删除
                    oiLocal.add(o);
                } else {
                    imgIds.add(o.id);
                    oiServer.add(o);
                }
            }
        }
        if (!DataUtil.isListEmpty(oiLocal)) {
            oi.removeAll(oiLocal);
            exciAdapter.notifyDataSetChanged();
        }
        // When every deleted image was local, no server request is made.
        if (DataUtil.isListEmpty(oiServer)) {
            return;
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), imageGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(imgIds)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> r) {
                        showMessage(r.msg);
                        if (r.success()) {
                            // 把服务器图片这里也给删了
                            oi.removeAll(oiServer);
                            exciAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onError(Throwable ex) {
                        showMessage(ex != null ? ex.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Uploads the picked images one after another on an IO thread. Each one is compressed,
     * base64-encoded and posted synchronously with the task number and image guid when present.
     * Each success appears at once on the UI thread; the loading view closes after all finish or
     * on the first error.
     */
    private void uploadImageInfos(ArrayList<ImageInfo> images) {
        for (int i = 0; i < images.size(); i++) {
            ImageInfo imageInfo = images.get(i);
            // Images without a uuid get a random one plus a suffix so each upload has its own id.
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // The timestamped tag pairs this loading view with the dismiss calls below, so overlapping
        // loaders do not close each other.
        final String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);
        final GsonParser parser = new GsonParser();
        Observable.fromIterable(images)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo info) throws Exception {
                        String base64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(info.bigImageUrl));
                        final String result = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBodyConditional(StringFogRuntime.b(new byte[]{}), dan.taskNo, !TextUtils.isEmpty(dan.taskNo))
                                .putBodyConditional(StringFogRuntime.b(new byte[]{}), imageGuid, !TextUtils.isEmpty(imageGuid))
                                .putBody(StringFogRuntime.b(new byte[]{}), base64)
                                .putBody(StringFogRuntime.b(new byte[]{}), info.uuid)
                                .setLifecycleOwner(CreateTaskDanMakePage.this)
                                .executeSync();
                        final BsResult<UploadedImage> r = (BsResult<UploadedImage>) parser.fromJson(result, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // RxJava 2 does not let map return null, so an unparsable response becomes
                        // an empty result instead of stopping the chain.
                        if (r == null) {
                            return new BsResult<>();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only successful uploads are added to orderImages; failed ones
                                // are dropped without a message here.
                                if (r.success()) {
                                    orderImages.add(r.val.toOrderImage());
                                    picAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        return r;
                    }
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        dismissLoading(loadingTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(loadingTag);
                        showMessage(e.getMessage());
                    }
                });
    }
}
