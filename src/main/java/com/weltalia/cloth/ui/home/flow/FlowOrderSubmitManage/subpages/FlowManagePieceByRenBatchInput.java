/*
 * Lets the user enter a submitted quantity for each ManagePieceByRen row passed in through dansIn,
 * choose an employee and a date, and post the batch. bindViews caps each row with autoMaxAllowQty,
 * builds the date picker and binds a RecyclerView whose rows edit submitQty through a text watcher
 * kept on each EditText. It then calls loadEmp to fill empList. The employee chooser is opened
 * with request code 13, and onActivityResult stores the returned name and id. Verify needs a
 * nonzero empId and a nonzero quantity on every row before submit sends the batch. Close reports
 * RESULT_OK only after a successful submit.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.subpages;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.GroupedIdTag;
import com.weltalia.cloth.entity.OrderSubmitModel;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBean;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceByRen;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.BaseEnjectActivity;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/flowordersubmitmanage/byren/batchinput")
public class FlowManagePieceByRenBatchInput extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {

  /**
   * The same list is passed as the adapter's data, and submit serializes it as a whole, so
   * quantities typed into rows are what gets posted.
   */
  @Autowired public List<ManagePieceByRen> dansIn;

  public CellTitleBar titleBar;
  public RecyclerView recyclerView;
  public Button closeButton;
  public Button verifyButton;
  /**
   * Zero means no employee is chosen; verify refuses to submit while it is zero, and a successful
   * submit resets it to zero.
   */
  public int empId;
  public LinearLayout rootLayout;
  public TextView dateView;
  public TextView chooseEmpView;
  public LinearLayout queryLayout;
  public LinearLayout operateLayout;
  public BaseQuickAdapter<ManagePieceByRen, BaseViewHolder> adapter;
  public TimePickerDialog datePicker;
  public String empName;

  /**
   * Filled only by a successful loadEmp and handed to the employee chooser as an object extra.
   */
  public final ArrayList<GroupedIdTag> empList = new ArrayList<>();
  /**
   * Set to true only by a successful submit; the close button uses it to pick the result code.
   */
  public boolean submitted = false;

  @Override
  public int setRootView() {
    return R.layout.pg_managepiece_batchinput;
  }

  @Override
  public CellTitleBar getReturnFlagPosition() {
    return titleBar;
  }
  @Override
  public String getPageName() {
    return null;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
  }

  @Override
  public void bindViews(Bundle bundle) {
    // These are the four ids that onClick below switches on.
    setOnclick(
        new int[]{R.id.tvChooseEmp, R.id.btnVerify, R.id.btnClose, R.id.tvDate});
    titleBar = findViewById(R.id.ctb);
    rootLayout = findViewById(R.id.llroot);
    dateView = findViewById(R.id.tvDate);
    queryLayout = findViewById(R.id.llQuery);
    recyclerView = findViewById(R.id.rcv);
    closeButton = findViewById(R.id.btnClose);
    operateLayout = findViewById(R.id.llOperate);
    verifyButton = findViewById(R.id.btnVerify);
    chooseEmpView = findViewById(R.id.tvChooseEmp);

    // Runs before the adapter exists, so every row has its maxAllowQty before its first bind and
    // before submit reads the rows.
    for (ManagePieceByRen managePieceByRen : dansIn) {
      managePieceByRen.autoMaxAllowQty();
    }

    long now = DateUtils2.now();
    // 365L keeps the product in long arithmetic: 365 days is 31,536,000,000 ms, beyond int's
    // maximum of 2,147,483,647.
    datePicker =
        DateUtils2.createPicker(
            now,
            dateView,
            Type.ALL,
            Type.ALL,
            null,
            365L * DateUtils2.ONE_DAY_MILLIS);

    adapter =
        new BaseQuickAdapter<ManagePieceByRen, BaseViewHolder>(
            R.layout.item_managgepiececbyren, dansIn) {
          @Override
          public void convert(@NonNull BaseViewHolder holder, ManagePieceByRen ren) {
              holder.getLayoutPosition();
            TextView tvDan = holder.getView(R.id.tvDan);
            TextView tvCraft = holder.getView(R.id.tvCraft);

            tvDan.setText(ren.cutNo + StringFogRuntime.decode(new byte[]{}) + ren.taskNo);
            tvCraft.setText(ren.snCraftInfo());
            tvCraft.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            EditText etAllowQty = holder.getView(R.id.etAllowQty);
            TextView tvRest = holder.getView(R.id.tvRest);

            // The focus listener is taken off before bindInput sets the text and is put back only
            // at the end of convert.
            etAllowQty.setOnFocusChangeListener(null);

            // Tapping the remaining count fills in the full allowed quantity.
            tvRest.setOnClickListener(
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // notifyItemChanged rebinds the row, and that rebind writes the new quantity
                    // into the field; with maxAllowQty 40 the field shows 40 and the remaining
                    // count 0.
                    ren.submitQty = ren.maxAllowQty;
                    int layoutPosition = holder.getLayoutPosition();
                    notifyItemChanged(layoutPosition);
                  }
                });

              // The same key is used by getObject and setTag in bindInput, so each EditText keeps
              // one watcher slot.
              int id = BrickLinearLayout.id;

              // A zero quantity is shown as an empty field rather than "0".
              String qtyIn = ren.submitQty != 0 ? "" + ren.submitQty : "";
              MultiInputCallback onInputCallback =
                      new MultiInputCallback<String, CraftListBean>() {
                          @Override
                          public void afterTextChangedNull() {
                              // A cleared field counts as a quantity of zero.
                              ren.submitQty = 0;
                              refreshRow(ren, tvCraft, etAllowQty, tvRest);
                          }

                          @Override
                          public void afterTextChanged(String s) {
                              // parseInt accepts only an integer string within int range; any
                              // other text throws here.
                              ren.submitQty = Integer.parseInt(s);
                              // A quantity above the allowed maximum is reset.
                              if (ren.submitQty > ren.maxAllowQty) {
                                  ren.submitQty = 0;
                                  // The rebind refills the field with empty text because submitQty
                                  // is now 0. With maxAllowQty 30, typing 35 clears the field and
                                  // the remaining count shows 30.
                                  int layoutPosition = holder.getLayoutPosition();
                                  notifyItemChanged(layoutPosition);
                              } else {
                                  refreshRow(ren, tvCraft, etAllowQty, tvRest);
                              }
                              // Logs the craft name together with the result of
                              // changeFromLastInput.
                              Logger.logInfo(
                                      ren.craftName, StringFogRuntime.decode(new byte[]{}) + ren.changeFromLastInput());


                          }
                      };
              // textView is null here, so only the EditText branch of bindInput acts.
              bindInput(id, null, etAllowQty, "", qtyIn, onInputCallback);

              // Sets the colours and the remaining count from the row's current values on every
              // bind.
              refreshRow(ren, tvCraft, etAllowQty, tvRest);



            etAllowQty.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
          }

          // Styles the field and detaches any watcher left from an earlier bind before setting the
          // text. A removed TextWatcher is not notified, so setting the text for this row never
          // reaches a callback bound to another row. The watcher is then reattached with this
          // row's callback.
          public void bindInput(
                  int id,
                  TextView textView,
                  EditText editText,
                  String s,
                  String qtyIn,
                  MultiInputCallback<String, CraftListBean> callback) {
              if (textView != null) {
                  textView.setText(s);
              }

              if (editText != null) {
                  editText.setBackground(
                          BaseEnjectActivity.getDrawable(
                                  DeviceUtil.dpToPx(15.0F),
                                  CC.seB, DeviceUtil.dpToPx(1.0F),
                                  ContextKeeper.getAppContext()
                                          .getResources()
                                          .getColor(R.color.white)));
                  editText.setFocusableInTouchMode(true);
                  editText.setTextColor(CC.black);

                  // Detach the watcher left over from a recycled row before setting the text.
                  GenericTextiableWatcher wather =
                          (GenericTextiableWatcher)
                                  BrickLinearLayout.getObject(id, editText);

                  if (wather != null) {
                      editText.removeTextChangedListener(wather);
                      // Clears the old callback, handler and field before the watcher is reused.
                      wather.setCallback(null);
                      wather.setHandler(null);
                      wather.setEditText(null);
                  }

                  editText.setText(qtyIn);
                  // A watcher is created only the first time this EditText is bound; after that
                  // the stored one is reused.
                  if (wather == null) {

                      wather = new GenericTextiableWatcher<>();
                  }

                  wather.setCallback(callback);
                  wather.setHandler(handler);
                  wather.setEditText(editText);
                  editText.addTextChangedListener(wather);
                  // Stores the watcher on the EditText under the key so the next bind can find and
                  // detach it.
                  BrickLinearLayout.setTag(id, editText, wather);
                  editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
              }
          }

        };

    recyclerView.setAdapter(adapter);

    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    loadEmp();
  }

  /**
   * Loads the employee list through a cached request. empList is replaced only when the result
   * reports success; otherwise, and on error, a message is shown.
   */
  public void loadEmp() {
      String url = StringFogRuntime.decode(new byte[]{});

      SuperObjectCallback<BsResult<ArrayList<GroupedIdTag>>> objectSuperObjectCallback =
              new SuperObjectCallback<BsResult<ArrayList<GroupedIdTag>>>(
                      new TypeToken<BsResult<ArrayList<GroupedIdTag>>>() {}.getType()
              ) {
                  @Override
                  public void onSuccess(BsResult<ArrayList<GroupedIdTag>> result) {
                      if (result.success()) {
                          ArrayList<GroupedIdTag> temp = result.val;
                          empList.clear();
                          // Clearing first means a repeated load replaces the list rather than
                          // appending to it.
                          empList.addAll(result.val);
                        } else {
                          showMessage(result.msg);
                      }
                  }

                  @Override
                  public void onError(Exception e) {
                      // Falls back to a fixed message when no exception object is given.
                      showMessage(
                              e != null
                                      ? e.getMessage()
                                      :StringFogRuntime.decode(new byte[]{}));
                  }
              };

      RequestInfo requestInfo =
              RequestInfo.createWithHeaders()
                      .setMethod(url)
                      .setLifecycleOwner(this);

      RanRequestMaster.requestCached(
              url,
              requestInfo,
              objectSuperObjectCallback,
              this,
              false);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results leave the current employee choice unchanged.
    if (resultCode != RESULT_OK) {
      return;
    }

    // 13 is the request code passed when the employee chooser is opened in onClick.
    if (requestCode == 13) {
      empName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
      // A missing id extra yields 0, which verify treats as no employee chosen.
      empId = data.getIntExtra(StringFogRuntime.decode(new byte[]{}), 0);
      chooseEmpView.setText(empName);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvDate:
        datePicker.show(getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}));
        break;
      case R.id.btnVerify:
        if (empId == 0) {
            // The chooser's hint text is reused as the prompt message.
            CharSequence hint = chooseEmpView.getHint();
          showMessage(hint.toString().trim());
          return;
        }
        submit();
        break;
      case R.id.btnClose:
        setResult(submitted ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
        break;
      case R.id.tvChooseEmp:
        // Passes the current empId and empList to the chooser and waits for its result under
        // request code 13.
        ARouter.getInstance()
                .build(StringFogRuntime.decode(new byte[]{}))
                .withString(
                        StringFogRuntime.decode(new byte[]{}),
                        StringFogRuntime.decode(new byte[]{}))
                .withInt(StringFogRuntime.decode(new byte[]{}), empId)
                .withObject(StringFogRuntime.decode(new byte[]{}), empList)
                .navigation(this, 13);
        break;
        default:
            break;
    }
  }

    /**
     * The scan stops at the first row with a zero quantity. For quantities 5, 0, 7 it stops at the
     * second row, shows a message and sends nothing. An empty dansIn leaves allowZero false, so
     * the request is still sent.
     */
    public void submit() {
        // Every row needs a quantity before the batch is sent.
        boolean allowZero = false;
        for (ManagePieceByRen ren : dansIn) {
            allowZero = ren.submitQty == 0;

            if (allowZero) {
                break;
            }
        }
        if (allowZero) {
            showMessage(StringFogRuntime.decode(new byte[]{}));
            return;
        }
        // Serializes the whole dansIn list with the shared Gson instance.
        String s = GsonParser.getGson().toJson(dansIn);
        // The rows are sent as hex-encoded JSON.
        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.decode(new byte[]{}), empId)
                .putBody(StringFogRuntime.decode(new byte[]{}), dateView.getText().toString().trim())
                .putBody(StringFogRuntime.decode(new byte[]{}), clsCryptographic.StringToHex(s))
                .setType(new TypeToken<BsResult<OrderSubmitModel>>() {}
                        .getType())
                        .setCallback(new ObjectCallback<BsResult<OrderSubmitModel>>() {
                            @Override
                            public void onResult(BsResult<OrderSubmitModel> result) {
                                // The server message is shown whether or not the submit succeeded.
                                showMessage(result.msg);
                                if (result.success()) {
                                    setResult(Activity.RESULT_OK);
                                    // Recording success here lets close return RESULT_OK as well.
                                    submitted = true;
                                    // Clears the employee choice so a stale id is not sent again.
                                    empId = 0;
                                    chooseEmpView.setText("");
                              finish();
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          showMessage(
                                  e != null
                                          ? e.getMessage()
                                          : StringFogRuntime.decode(new byte[]{}));
                      }
                  });
          // The request goes out only here, after the chain has set its body, type and callback.
          requestInfo.requestWithDialog();
      }

  /**
   * Colours the craft, remaining-count and input views red when changeFromLastInput is true and
   * black otherwise. The remaining count is maxAllowQty minus submitQty, so 50 allowed with 20
   * entered shows 30.
   */
  public final void refreshRow(
      ManagePieceByRen ren, TextView tvCraft, EditText etAllowQty, TextView tvRest) {
    int textColor = ren.changeFromLastInput() ? CC.googleRed : CC.black;
    tvCraft.setTextColor(textColor);
    tvRest.setTextColor(textColor);
    etAllowQty.setTextColor(textColor);
    int restVal = ren.maxAllowQty - ren.submitQty;
    tvRest.setText("" + restVal);
  }
}
