/*
 * Shows a paged list of ProgressDan records loaded from the server, filtered by list type and
 * search text, and by a start and end date when listType is not 0. initViews binds the views that
 * bindData then uses to build the PMListAdapter, the date pickers and, through initList, the
 * PageLizeRequest whose loader posts one page per call; reloadList starts each fresh load. Tapping
 * a row opens a bottom menu whose entries depend on listType and the record's flags, leading to
 * other routes or to confirmation dialogs that delete, toggle the first flag or change status.
 * Query clicks, UIRefresh callbacks, successful actions and RESULT_OK activity results feed back
 * into reloading or refreshing the list.
 */
package com.weltalia.cloth.ui.home.processmanagement.fragment;

import android.app.Activity;
import com.weltalia.cloth.view.CellTitleBar;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.progress.ProgressDan;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.processmanagement.adapter.PMListAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;

@Route(path = "/home/sub/processmanagement/list")
public class PMListFagment extends BSFragment
    implements BaseQuickAdapter.OnItemClickListener, UIRefresh {

  /**
   * Set from the fragment arguments by the generated ARouter injector. When 0, the loader sends
   * empty date filters and the menu and column titles use the type-0 variants; result code 9
   * forces it back to 0.
   */
  @Autowired
  public int listType;

  public TextView startDateView;
  public TextView endDateView;
  public TimePickerDialog startDatePicker;
  public TimePickerDialog endDatePicker;
  /**
   * Declared as BaseQuickAdapter but always assigned a PMListAdapter in bindData, which the casts
   * in initList and reloadList rely on.
   */
  public BaseQuickAdapter listAdapter;
  public RecyclerView recyclerView;
  public EditText searchEdit;
  public FrameLayout headerLayout;
  public LinearLayout fullLayout;
  public LinearLayout dateLayout;
  public LinearLayout searchLayout;
  public Button queryButton;
  public LinearLayout queryLayout;
  public RelativeLayout contentLayout;
  /**
   * Created in initList and shared by the loader callbacks, reloadList, showStatusDialog and
   * onActivityResult to drive paging and refreshes.
   */
  public PageLizeRequest pageRequest;

  /**
   * Turns the zero-based listType into a one-based string for the request body, e.g. listType 0
   * gives "1" and 1 gives "2".
   */
  private String formatIndex(int i) {
    return (i + 1) + "";
  }

  @Override
  public void bindData(View view) {
    // The adapter must exist before initList, which hands it to the PageLizeRequest and sets the
    // item listener on it.
    listAdapter = new PMListAdapter(null);
    // Start defaults to the current time and end to the start of tomorrow, so the initial range
    // spans the rest of today.
    long startTime = DateUtils2.now();
    long endTime = DateUtils2.getTomorrowStart();
    startDateView.setHint(R.string.starttime);
    endDateView.setHint(R.string.endtime);
    this.startDatePicker = DateUtils2.showPicker(startTime, startDateView, getParentFragmentManager(),
        StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
    // The span argument is 365 days in milliseconds: 86,400,000 × 365 = 31,536,000,000, beyond int
    // range, so the 365L keeps the product in long arithmetic.
    this.endDatePicker = DateUtils2.bindPickerToView(endTime, endDateView, getParentFragmentManager(),
        StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null,
        DateUtils2.ONE_DAY_MILLIS * 365L);
    searchEdit.setHint(StringFogRuntime.b(new byte[]{}));
    // initList must run before reloadList, because reloadList uses pageRequest; reloadList then
    // triggers the first page load.
    initList();
    setClickListeners(view, new int[]{R.id.btn_query});
    reloadList();
    // The date row is made visible only for type 1; for any other type its visibility is left as
    // the layout sets it.
    if (listType == 1) {
      dateLayout.setVisibility(View.VISIBLE);
    }
  }

  public void initList() {
    pageRequest = new PageLizeRequest<ProgressDan>(headerLayout, new PageLizable() {
      @Override
      public void loadPage(boolean refresh, PageLizeRequest request) {
        // Dates, search text and page index are read when each page is requested, so a query click
        // picks up whatever the user has entered since the last load.
        RequestInfo.createWithHeaders()
            .setMethod(StringFogRuntime.b(new byte[]{}))
            .putBody(StringFogRuntime.b(new byte[]{}),
                listType == 0 ? "" : startDateView.getText().toString().trim())
            .putBody(StringFogRuntime.b(new byte[]{}),
                listType == 0 ? "" : endDateView.getText().toString().trim())
            .putBody(StringFogRuntime.b(new byte[]{}), formatIndex(listType))
            .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
            .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
            .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
            .setLifecycleOwner(PMListFagment.this)
            .setType(new TypeToken<BsResult<PageLizeData<ProgressDan>>>() {
            }.getType())
            .setCallback(new ObjectCallback<BsResult<PageLizeData<ProgressDan>>>() {
              @Override
              public void onResult(BsResult<PageLizeData<ProgressDan>> result) {
                if (result.success()) {
                  ArrayList<ProgressDan> data = result.val.dt;
                  // An empty request marks the first page of a load. Header text, column titles
                  // and the stored total are set only then, not on later pages.
                  if (request.getItemCount() == 0) {
                    ((PMListAdapter) listAdapter).setHeaderText(
                        result.val.page.q + StringFogRuntime.b(new byte[]{}) + result.val.page.t);
                    // Column titles 1 and 2 switch on listType; columns 3 and 4 are null and the
                    // item type is 0.
                    request.setHeader(new Tablizable() {
                      @Override
                      public String getColumn1() {
                        if (listType == 0) {
                          return StringFogRuntime.b(new byte[]{});
                        } else {
                          return StringFogRuntime.b(new byte[]{});
                        }
                      }

                      @Override
                      public String getColumn2() {
                        if (listType == 0) {
                          return StringFogRuntime.b(new byte[]{});
                        } else {
                          return StringFogRuntime.b(new byte[]{});
                        }
                      }

                      @Override
                      public String getColumn3() {
                        return null;
                      }

                      @Override
                      public String getColumn4() {
                        return null;
                      }

                      @Override
                      public int getItemType() {
                        return 0;
                      }
                    });
                    // page.total() from the first response is stored through setPageSize, and the
                    // later isPageFull check uses this request state.
                    request.setPageSize(result.val.page.total());
                  }
                  // An empty page ends load-more straight away and adds nothing.
                  if (DataUtil.isListEmpty(data)) {
                    listAdapter.loadMoreEnd();
                  } else {
                    // Each record is passed to addItem and then the whole batch to addData before
                    // the page index advances.
                    for (int i = 0; i < data.size(); i++) {
                      ProgressDan ds = data.get(i);
                      request.addItem(ds);
                    }
                    request.addData(data);
                    request.nextPage();
                    // When the request reports full, load-more ends; otherwise this page completes
                    // and loading more stays enabled.
                    if (request.isPageFull()) {
                      listAdapter.loadMoreEnd();
                      listAdapter.notifyDataSetChanged();
                    } else {
                      listAdapter.loadMoreComplete();
                      listAdapter.setEnableLoadMore(!request.isPageFull());
                      listAdapter.notifyDataSetChanged();
                    }
                  }
                }
                // Runs whether or not result.success() is true, so an unsuccessful result still
                // clears the loading state; onError does the same.
                request.setLoading(false);
              }

              @Override
              public void onError(Throwable e) {
                // A null throwable falls back to a fixed message instead of calling getMessage on
                // null.
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                request.setLoading(false);
              }
            }).requestWithDialogOption(true);
      }

      @Override
      public void onReset(PageLizeRequest request) {

      }
    }, listAdapter, recyclerView);
    // The first setup here passes false, while reloadList passes true before each refresh.
    pageRequest.setup(getContext(), false);
    listAdapter.setOnItemClickListener(this);
  }

  public void reloadList() {
    // reloadList can be reached through onRefresh, onViewClick or onActivityResult; if bindData
    // has not yet created the adapter, it returns early, because the cast and pageRequest would
    // fail.
    if (listAdapter == null) {
      return;
    }
    ((PMListAdapter) listAdapter).setDefaultIndex(listType);
    pageRequest.setup(getContext(), true);
    // The callback clears the adapter's header text. The loader sets it again once a first page
    // arrives with the request empty.
    pageRequest.refreshThen(new Runnable() {
      @Override
      public void run() {
        ((PMListAdapter) listAdapter).setHeaderText("");
      }
    });
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Adapters that support the click highlight record the tapped position and redraw everything
    // so the highlight moves.
    if (adapter instanceof ItemClickBackgroundEffect) {
      ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
      adapter.notifyDataSetChanged();
    }
    BottomMenuDialog.BottomMenuBuilder bmb = new BottomMenuDialog.BottomMenuBuilder();
    Object data = adapter.getData().get(position);
    // Only ProgressDan rows open a menu; any other row type is ignored.
    if (data instanceof ProgressDan) {
      ProgressDan dan = ((ProgressDan) data);
      bmb.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + dan.id)
              .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(getActivity());
        }
      });
      // Menu size depends on type and flags. For listType 0 with delFlag true there are 8 entries,
      // 7 without delete. Any other listType gives 5: the first entry, one request-code-17 route,
      // the two common routes and the last entry.
      if (listType == 0) {
        if (dan.delFlag()) { //可删除
          bmb.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              confirmDelete(dan, adapter);
            }
          });
        }
        bmb.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + dan.id)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(getActivity(), 17);
          }
        });
        bmb.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + dan.id)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(getActivity(), 18);
          }
        });
        // The toggle targets the opposite of the current flag. When firstFlag() is false, setFirst
        // is true and the confirmed request marks the record first.
        boolean first = dan.firstFlag();
        addFirstFlagItem(dan, bmb, !first, !first ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
      } else {
        bmb.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + dan.id)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(getActivity(), 17);
          }
        });
      }
      bmb.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + dan.id)
              .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(getActivity());
        }
      });
      // The label switches on orderStatus 2, while showStatusDialog chooses its text and value
      // from dan.end().
      bmb.addItem(dan.orderStatus == 2 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}),
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              showStatusDialog(dan);
            }
          });
      // The last entry has no click listener.
      bmb.addItem(StringFogRuntime.b(new byte[]{}), null).build();
      BottomMenuDialog bmd = bmb.build();
      bmd.setTextColor(CC.black);
      // The menu is shown on the parent fragment manager, the same one the date pickers use.
      bmd.show(getParentFragmentManager());
    }
  }

  public void confirmDelete(ProgressDan data, BaseQuickAdapter adapter) {
    // The message comes from data.deleteInfo(). The first action only dismisses. The
    // negative-styled action dismisses, then sends the delete with data.id.
    new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle(StringFogRuntime.b(new byte[]{})).setMessage(data.deleteInfo())
        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
          @Override
          public void onClick(QMUIDialog dialog, int index) {
            dialog.dismiss();
          }
        }).addAction(0,
        StringFogRuntime.b(new byte[]{}),
        QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
          @Override
          public void onClick(QMUIDialog dialog, int index) {
            dialog.dismiss();
            RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(PMListFagment.this)
                .putBody(StringFogRuntime.b(new byte[]{}), data.id)
                .setType(BsResult.class)
                .setCallback(new ObjectCallback<BsResult>() {

                  @Override
                  public void onResult(BsResult result) {
                    // The server message is shown for both outcomes, but the list reloads from the
                    // first page only on success.
                    showMessage(result.msg);
                    if (result.success()) {
                      reloadList();
                    }
                  }

                  @Override
                  public void onError(Throwable e) {
                    showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                  }
                })
                .requestWithDialog();
          }
        }).create(R.style.QMUI_Dialog).show();
  }

  /**
   * setFirst is the target state sent to the server. text is both the menu label and part of the
   * confirmation message, between taskNo and a fixed suffix.
   */
  public void addFirstFlagItem(ProgressDan data, BottomMenuDialog.BottomMenuBuilder bmb, boolean setFirst,
      String text) {
    bmb.addItem(text, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new QMUIDialog.MessageDialogBuilder(hostContext).setTitle(StringFogRuntime.b(new byte[]{})).setMessage(
            data.taskNo + text + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext()))
            .addAction(StringFogRuntime.b(new byte[]{}),
                new QMUIDialogAction.ActionListener() {
                  @Override
                  public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                  }
                }).addAction(
            0,
            StringFogRuntime.b(new byte[]{}),
            QMUIDialogAction.ACTION_PROP_NEGATIVE,
            new QMUIDialogAction.ActionListener() {
              @Override
              public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .setLifecycleOwner(PMListFagment.this)
                    .putBody(StringFogRuntime.b(new byte[]{}), data.id)
                    .putBody(StringFogRuntime.b(new byte[]{}), setFirst ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{74}))
                    .setType(BsResult.class)
                    .setCallback(new ObjectCallback<BsResult>() {

                      @Override
                      public void onResult(BsResult result) {
                        showMessage(result.msg);
                        if (result.success()) {
                          // On success the flag is updated on the local record and the adapter is
                          // redrawn, with no reload from the server.
                          data.firstFlag = setFirst ? 1 : 0;
                          listAdapter.notifyDataSetChanged();
                        }
                      }

                      @Override
                      public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                      }
                    })
                    .requestWithDialog();
              }
            }).create(R.style.QMUI_Dialog).show();
      }
    });
  }

  public void showStatusDialog(ProgressDan dan) {
    // The action word and the value sent at confirmation are both chosen by dan.end(), so the
    // dialog text and the request stay consistent.
    String action = dan.end() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
    new QMUIDialog.MessageDialogBuilder(hostContext).setTitle(StringFogRuntime.b(new byte[]{}))
        .setMessage(action + StringFogRuntime.b(new byte[]{}) + dan.getMainInfo() + StringFogRuntime.b(new byte[]{}))
        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
          @Override
          public void onClick(QMUIDialog dialog, int index) {
            dialog.dismiss();
          }
        }).addAction(0,
        StringFogRuntime.b(new byte[]{}),
        QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
          @Override
          public void onClick(QMUIDialog dialog, int index) {
            dialog.dismiss();
            RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(PMListFagment.this)
                .putBody(StringFogRuntime.b(new byte[]{}), dan.id)
                .putBody(StringFogRuntime.b(new byte[]{}), dan.end() ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{72}))
                .setType(BsResult.class)
                .setCallback(new ObjectCallback<BsResult>() {

                  @Override
                  public void onResult(BsResult result) {
                    showMessage(result.msg);
                    if (result.success()) {
                      // Uses pageRequest.refresh() rather than reloadList, so setDefaultIndex and
                      // the header-text clearing are skipped on this path.
                      pageRequest.refresh();
                    }
                  }

                  @Override
                  public void onError(Throwable e) {
                    showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                  }
                })
                .requestWithDialog();
          }
        }).create(R.style.QMUI_Dialog).show();
  }

  @Override
  public void onRefresh(HashMap<String, String> params) {
    // The params map is ignored; every UIRefresh callback reloads from the first page.
    reloadList();
  }

  @Override
  public String getExtraValue() {
    return null;
  }

  @Override
  public CellTitleBar getTitleBar() {
    return null;
  }

  @Override
  public boolean hasExtraValue() {
    return false;
  }

  @Override
  public void initViews(View rootView) {
    searchEdit = (EditText) rootView.findViewById(R.id.et);
    recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv);
    dateLayout = (LinearLayout) rootView.findViewById(R.id.llDate);
    queryLayout = (LinearLayout) rootView.findViewById(R.id.llQuery);
    searchLayout = (LinearLayout) rootView.findViewById(R.id.llSearch);
    headerLayout = (FrameLayout) rootView.findViewById(R.id.llHeader);
    endDateView = (TextView) rootView.findViewById(R.id.tvDateEnd);
    queryButton = (Button) rootView.findViewById(R.id.btn_query);
    fullLayout = (LinearLayout) rootView.findViewById(R.id.layout_full);
    startDateView = (TextView) rootView.findViewById(R.id.tvDateStart);
    contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_main);
  }

  @Override
  public void onViewClick(View v) {
    // Only btn_query is registered in bindData, so it is the only id handled; it reloads with the
    // current dates and search text.
    switch (v.getId()) {
      case R.id.btn_query: {
        reloadList();
        break;
      }
    }
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container) {
    // Inflated with a null parent, so the layout_ attributes on the XML root are not applied
    // against a container.
    return inflater.inflate(R.layout.frg_danlist_notfinished_pm, null);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Results other than RESULT_OK are ignored for every request code.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 9: {
          // Code 9 switches to type 0 and hides the date row. The search row's condition is then
          // always true, so it becomes visible before the reload.
          listType = 0;
          dateLayout.setVisibility(View.GONE);
          searchLayout.setVisibility(listType == 2 || listType == 0 ? View.VISIBLE : View.GONE);
          reloadList();
          break;
        }
        case 10: {
          reloadList();
          break;
        }
        case 12: {
          reloadList();
          break;
        }
        case 14: {
          reloadList();
          break;
        }
        case 15: {
          // Code 15 is accepted but triggers nothing.
          break;
        }
        case 16: {
          // Codes 16, 17 and 18 refresh through pageRequest directly with an empty follow-up,
          // leaving the adapter's default index and header text as they are.
          pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
            }
          });
          break;
        }
        case 17: {
          pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
            }
          });
          break;
        }
        case 18: {
          pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
            }
          });
          break;
        }
      }
    }
  }
}
