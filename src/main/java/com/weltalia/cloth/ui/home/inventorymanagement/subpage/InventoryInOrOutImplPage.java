/*
 * Lets the user choose a style, then sends it to three tab fragments held in one container. The
 * style comes either from a picker page (request 8) or from a scanned barcode that loadStyleInfo
 * looks up on the server (request 11). initData builds the fragments once, in the fixed order 0,
 * 1, 2 that matches rbIn, rbOut and rbTransfer, and switchFragment swaps them by hiding and
 * showing. selectedTag and currentFragment are shared state: each operate call gets the tag,
 * whether that fragment is the one on screen, and the activity handler. The tabs and content stay
 * hidden until a style has been found.
 */
package com.weltalia.cloth.ui.home.inventorymanagement.subpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.inventory.InventoryModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.inventorymanagement.listener.InventoryOperate;
import com.weltalia.cloth.ui.home.inventorymanagement.listener.InventoryParentOperate;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.sample.CustomViewFinderScannerActivity;

//出入库实施页
@Route(path = "/home/sub/inventorymanagement/inventorylist/impl")
public class InventoryInOrOutImplPage extends ArouterActivity implements InventoryParentOperate {

    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public TextView styleNoView;
    public Button scanButton;
    public RadioGroup rg;
    public RadioButton rbIn;
    public RadioButton rbOut;
    public RadioButton rbTransfer;
    public FrameLayout fragmentContainer;

    /**
     * Style currently given to the fragments; it is null until a pick or a barcode lookup succeeds
     * and is passed to operate as it is, null included.
     */
    public StringIdTag selectedTag;

    /**
     * Filled by ARouter autowiring when the caller passes a model; when it is present, bindViews
     * looks up its styleNo at once.
     */
    @Autowired
    public InventoryModel inStoreModel;

    /**
     * A fragment's position in this list is its tab index and equals the int argument given to its
     * route: 0 for rbIn, 1 for rbOut, 2 for rbTransfer.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set from saved state when the page is re-created, otherwise 0, and rewritten by the radio
     * listener on every tab change.
     */
    public int currentIndex = 0;
    /**
     * Fragment last shown by switchFragment; the next switch hides it, and every operate call
     * compares against it to get the on-screen flag.
     */
    public Fragment currentFragment;

    @Override
    public int setRootView() {
        return R.layout.page_inventory_inoutimpl;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        styleNoView = findViewById(R.id.tvStyleNo);
        scanButton = findViewById(R.id.btnScan);
        rg = findViewById(R.id.rg);
        fragmentContainer = findViewById(R.id.fragment_container);
        rbIn = findViewById(R.id.rbIn);
        rbOut = findViewById(R.id.rbOut);
        rbTransfer = findViewById(R.id.rbTransfer);

        // After re-creation the fragment manager has already put back the old fragment in the
        // container, so it is hidden here and does not overlap the new instances built below.
        if (savedInstanceState != null) {
            // "重建"的时候，所有的Fragment全部会被重建
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.hide(fragment);
                ft.commit();
            }
            // The saved index chooses which new fragment is shown first.
            this.currentIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            this.currentIndex = 0;
        }

        // Each fragment is built through ARouter with int argument 0, 1 or 2 and added in that
        // order, so its list position matches its argument.
        Postcard inPostcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), 0);
        Fragment inFragment = (Fragment) inPostcard.navigation();
        fragments.add(inFragment);

        Postcard outPostcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), 1);
        Fragment outFragment = (Fragment) outPostcard.navigation();
        fragments.add(outFragment);

        Postcard transferPostcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), 2);
        Fragment transferFragment = (Fragment) transferPostcard.navigation();
        fragments.add(transferFragment);

        // Checks rbIn, then shows the fragment at currentIndex directly through switchFragment
        // rather than through the radio listener.
        rg.check(R.id.rbIn);
        switchFragment(fragments.get(currentIndex));

        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        // Sends taps on the scan button and on the style text to onClick.
        setOnclick(new int[]{R.id.btnScan, R.id.tvStyleNo});

        // Tabs and content stay hidden until a style has been found.
        setContentHidden(true);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        rg.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // 正常业务，检测checkedId即可。
                        currentIndex = checkedId == R.id.rbIn ? 0 : checkedId == R.id.rbOut ? 1 : 2;
                        switchFragment(fragments.get(currentIndex));
                    }
                });

        // A style handed in by the caller is looked up at once; the content appears only after
        // that lookup succeeds.
        if (inStoreModel != null) {
            loadStyleInfo(inStoreModel.styleNo);
            rg.check(R.id.rbIn);//请注意：此时rg监听的方法必须写在上一级
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, including ones meant for the current fragment.
        if (resultCode == Activity.RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            // Picker result: a JSON list of StringIdTag, of which only the first entry is used.
            if (requestCode == 8) { //选款式
                String jsonString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!android.text.TextUtils.isEmpty(jsonString)) {
                    ArrayList<StringIdTag> ss = serializationService.parseObject(jsonString, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    if (ss == null)
                        ss = new ArrayList<>();
                    // The old style is cleared and the content hidden before the new pick is
                    // applied, so an empty or unparsable list leaves the page with no style and
                    // nothing shown.
                    selectedTag = null;
                    styleNoView.setText("");
                    setContentHidden(true);
                    if (!DataUtil.isListEmpty(ss)) {
                        StringIdTag si = ss.get(0);
                        selectedTag = si;
                        styleNoView.setText(si.name);
                        setContentHidden(false);
                        // Every fragment gets the new tag, not only the visible one; the flag
                        // tells each one whether it is currently on screen.
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof InventoryOperate) {
                                boolean isAttachedToActivity = fragment.equals(currentFragment);
                                ((InventoryOperate) fragment).operate(selectedTag, isAttachedToActivity, handler);
                            }
                        }
                    }
                }
            } else if (requestCode == 11) { //扫描二维码
                // Only the container is hidden here; the tabs keep their state until the lookup
                // callback shows or hides the whole content.
                fragmentContainer.setVisibility(View.INVISIBLE);
                if (data != null) {
                    String barCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(barCode)) {
                        loadStyleInfo(barCode);
                    }
                }
            } else {
                // Any other request code belongs to a fragment, so it is passed on to the one on
                // screen.
                if (currentFragment != null)
                    currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // true 时隐藏内容区和选项卡
    public final void setContentHidden(boolean hidden) {
        // INVISIBLE keeps the layout space, so nothing around the content shifts when it appears
        // or disappears.
        if (hidden) {
            fragmentContainer.setVisibility(View.INVISIBLE);
            rg.setVisibility(View.INVISIBLE);
        } else {
            fragmentContainer.setVisibility(View.VISIBLE);
            rg.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnScan) {
            // The scanner's result comes back to onActivityResult with request code 11.
            Intent intent = new Intent(getContext(), CustomViewFinderScannerActivity.class);
            startActivityForResult(intent, 11);
        } else if (id == R.id.tvStyleNo) {
            // Opens the picker for request code 8, passing the current tag's idString (empty when
            // there is none) and the trimmed hint of the style text view; the other extras are
            // fixed values.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), selectedTag == null ? "" : selectedTag.idString)
                    .withString(StringFogRuntime.b(new byte[]{}), styleNoView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this, 8);
        }
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * A fragment is added to the container only the first time it is shown, and it is given the
     * current tag at that moment. Later switches only show it, because the pick and lookup paths
     * have already sent the tag to every fragment. currentFragment is set last so that the next
     * switch hides this one.
     */
    private void switchFragment(Fragment target) { //切换时通知该fragment
        this.hideKeyboard();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null)
            transaction.hide(currentFragment);
        if (!target.isAdded()) {
            transaction.add(R.id.fragment_container, target);
            ((InventoryOperate) target).operate(selectedTag, true, handler);
        } else {
            transaction.show(target);
        }
        transaction.commit();
        currentFragment = target;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void update(int index) {
        // Sends the current tag again to every fragment and marks the one on screen.
        hideKeyboard();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f instanceof InventoryOperate) {
                InventoryOperate operate = (InventoryOperate) f;
                boolean isAttachedToActivity = f.equals(currentFragment);
                operate.operate(selectedTag, isAttachedToActivity, handler);
            }
        }
    }

    /**
     * Looks up a style by barcode. On success the first StringIdTag becomes selectedTag and the
     * text shows the scanned code, not the tag's name. After 300 ms the content is shown and every
     * fragment is told. The server message is shown for every result, success or not.
     */
    public final void loadStyleInfo(String barCode) {
        RequestInfo request = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), barCode)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<StringIdTag>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<StringIdTag>> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            ArrayList<StringIdTag> entities = result.val;
                            // Content is hidden and selectedTag keeps its previous value.
                            if (DataUtil.isListEmpty(entities)) {  //条码有误，没有这个款式。
                                showMessage(StringFogRuntime.b(new byte[]{}));
                                InventoryInOrOutImplPage.this.setContentHidden(true);
                            } else {
                                selectedTag = entities.get(0);
                                InventoryInOrOutImplPage.this.styleNoView.setText(barCode);
                                // The delayed task runs later on the view's queue, so operate
                                // reads selectedTag and currentFragment as they are when it runs,
                                // not when it was posted.
                                styleNoView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        InventoryInOrOutImplPage.this.setContentHidden(false);
                                        for (Fragment fragment : fragments) {
                                            if (fragment instanceof InventoryOperate) {
                                                ((InventoryOperate) fragment).operate(selectedTag, fragment.equals(currentFragment), handler);
                                            }
                                        }
                                    }
                                }, 300L);
                            }
                        }
                    }

                    // A failure only shows a message and changes no page state, so a container
                    // hidden by the scan path stays hidden.
                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                });
        request.requestWithDialogOption(false);
    }
}
