/*
 * Previews one dan. It shows a hint built from danIn's task number and dan's style number and cut
 * code, lists dan's crafts, and shows their price total. Either submit button first asks for
 * confirmation, then posts both task numbers and a start flag to the updateMethod endpoint. On
 * success the activity finishes with RESULT_OK and an extra telling which button was used; the
 * close button finishes with RESULT_CANCELED. initData dereferences dan and danIn, so both must be
 * non-null by then.
 */
package com.weltalia.cloth.ui.home.customcraft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.ProductDanSimple;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.customcraft.adapter.RedanAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 工序操作
 */

@Route(path = "/home/sub/customcraft/newredan/singlepreview")
public class RedanCustomCraftSingleDanPreview extends ArouterActivity {

  /**
   * Supplies the style number, cut code, task number and craft list for this page.
   */
  @Autowired
  public ProductDanSimple dan;
  /**
   * Only its task number is used, both in the hint and as the first value in the request body.
   */
  @Autowired
  public ProductDan danIn;
  /**
   * Passed unchanged to RequestInfo.setMethod; it stays null when the launcher supplies none.
   */
  @Autowired
  public String updateMethod;
  /**
   * When false, the checkbox is hidden and the start flag always takes its second value.
   */
  @Autowired
  public boolean showStartToWork;
  @Autowired
  public String startText;

  public CellTitleBar titleBar;
  public TextView sumView;

  @Override
  public void bindViews(Bundle savedInstanceState) {

  }

  @Override
  public String getPageName() {
    return null;
  }

  @Override
  public void onClick(View view) {

  }

  @Override
  public CellTitleBar getReturnFlagPosition() {
    // This is null until initData assigns titleBar.
    return titleBar;
  }

  @Override
  public int setRootView() {
    return R.layout.pg_customdan_single;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);

    BrickLinearLayout brick = findViewById(R.id.brick);
    TextView tvHint = findViewById(R.id.tvHint);
    RecyclerView rcvCraft = findViewById(R.id.rcvCraft);
    LinearLayout llOperate = findViewById(R.id.llOperate);
    Button btnClose = findViewById(R.id.btnClose);
    Button btnSure = findViewById(R.id.btnSure);
    Button btnSureToCange = findViewById(R.id.btnSureToChange);
    sumView = findViewById(R.id.tvSum);
    UnClickCheckBox ucbStart = findViewById(R.id.ucbStart);
    ucbStart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ucbStart.setChecked(!ucbStart.isChecked());
      }
    });
    // Visibility alone doesn't decide the flag; the request also checks showStartToWork together
    // with the checked state.
    ucbStart.setVisibility(showStartToWork ? View.VISIBLE : View.GONE);
    ucbStart.setText(startText);
    titleBar = (CellTitleBar) findViewById(R.id.ctb);

    // The hint puts fixed text between danIn.taskNo, dan.styleNo and dan.cutCode; a null dan or
    // danIn throws here.
    StringBuilder sb = new StringBuilder();
    sb.append(StringFogRuntime.b(new byte[]{}));
    sb.append(danIn.taskNo);
    sb.append(StringFogRuntime.b(new byte[]{}));
    sb.append(dan.styleNo);
    sb.append(StringFogRuntime.b(new byte[]{}));
    sb.append(dan.cutCode);
    sb.append(StringFogRuntime.b(new byte[]{}));
    tvHint.setText(sb);

    brick.setPadding(0, 0, 0, 0);

    // The raw list, which may be null, goes to showTotal, which handles null itself. The adapter
    // always gets a non-null list, empty when there are no crafts.
    List<OrderCraft> list = dan.craft;
    List<Tablizable> datas = new ArrayList<>();
    if (!DataUtil.isListEmpty(list))
      datas.addAll(list);
    showTotal(list, sumView);
    RedanAdapter adapter = new RedanAdapter(datas);
    rcvCraft.setAdapter(adapter);
    rcvCraft.setLayoutManager(new LinearLayoutManager(this));

    btnClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        RedanCustomCraftSingleDanPreview.this.setResult(Activity.RESULT_CANCELED);
        finish();
      }
    });

    // tag 0 marks the "sure to change" button, reported back as the result extra
    final List<Button> btns = Arrays.asList(btnSureToCange, btnSure);
    // The loop index becomes the button's tag, so btnSureToCange gets 0 and btnSure gets 1.
    for (int i = 0; i < btns.size(); i++) {
      final Button button = btns.get(i);
      button.setTag(i);
      button.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

          // True only for btnSureToCange; the value is captured for the success result.
          final boolean isFirst = (Integer) v.getTag() == 0;

          new QMUIDialog.MessageDialogBuilder(RedanCustomCraftSingleDanPreview.this)
              .setTitle(R.string.sumbit_confirm)
              .setMessage(StringFogRuntime.b(new byte[]{}))
              .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
              .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                  // The first action only closes the dialog, and no request is sent.
                  dialog.dismiss();
                }
              })
              .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                  dialog.dismiss();

                  // The body holds danIn.taskNo, dan.taskNo and a flag. The flag takes its first
                  // string only when the checkbox is shown and checked. requestWithDialog sends
                  // the request.
                  RequestInfo.createWithHeaders()
                      .setMethod(updateMethod).setLifecycleOwner(RedanCustomCraftSingleDanPreview.this)
                      .putBody(StringFogRuntime.b(new byte[]{}), danIn.taskNo)
                      .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                      .putBody(StringFogRuntime.b(new byte[]{}), showStartToWork && ucbStart.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                      .setType(new TypeToken<BsResult>() {
                      }.getType())
                      .setCallback(new ObjectCallback<BsResult>() {
                        @Override
                        public void onResult(BsResult result) {
                          // The server message is shown whether or not the call succeeded; on
                          // failure the page stays open.
                          showMessage(result.msg);
                          if (result.success()) {
                            // The setResult call below replaces this result with the same code
                            // plus an intent that carries the extra.
                            setResult(Activity.RESULT_OK);

                            Intent intent = new Intent();
                            // The extra holds true when the request came from the "sure to change"
                            // button.
                            intent.putExtra(StringFogRuntime.b(new byte[]{}), isFirst);
                            setResult(RESULT_OK, intent);

                            finish();
                          }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                          // On error the message is shown only for a non-null throwable, and the
                          // activity stays open.
                          if (throwable != null) {
                            showMessage(throwable.getMessage());
                          }
                        }
                      }).requestWithDialog();
                }
              })
              .create(R.style.QMUI_Dialog)
              .show();
        }
      });
    }

  }

  /**
   * Adds up the price of each craft, starting from 0, so a null or empty list shows 0. For
   * example, prices 1.5 and 2.5 give 4.0, which DataUtil formats before the fixed prefix is added.
   */
  private void showTotal(List<OrderCraft> list, TextView sumView) {
    double sum = 0d;
    if (!DataUtil.isListEmpty(list)) {
      for (OrderCraft orderCraft : list)
        sum += orderCraft.price;
    }
    sumView.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(sum));
  }
}
