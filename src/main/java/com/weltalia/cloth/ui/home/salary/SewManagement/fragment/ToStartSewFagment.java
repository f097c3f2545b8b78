/*
 * Shows a paged list of ProductDan tasks loaded from the server, filtered by mode, client, style,
 * sub-style and search text, with a bottom menu of per-item actions that each confirm in a QMUI
 * dialog, send a request and then reload or redraw. bindData builds the adapter and date pickers,
 * calls initPageRequest, then reload; reload resets pageRequest, which calls loadPage once per
 * page. The filter fields and mode are shared state that loadPage reads anew for every page, so a
 * new selection applies only on the next reload. onItemMenuBuild stores the tapped item in
 * selectedDan, and the menu listeners read that field when clicked. Picker screens report back
 * through onActivityResult by request code.
 */
package com.weltalia.cloth.ui.home.salary.SewManagement.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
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
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.SewManagement.adapter.ToStartSewDanAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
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

@Route(path = "/home/sub/sewmanagement/tostart")
public class ToStartSewFagment extends BSFragment implements UIRefresh, OnMultipleItemClick {
  public FrameLayout headerLayout;
  public EditText searchEdit;
  public TextView styleView;
  public TextView clientView;
  public RelativeLayout contentLayout;
  public LinearLayout fullLayout;
  public LinearLayout searchLayout;
  public LinearLayout dateLayout;
  public RecyclerView recyclerView;
  public LinearLayout queryLayout;
  public Button queryButton;
  public TimePickerDialog startPicker;
  public TimePickerDialog endPicker;
  public TextView startDateView;
  public TextView endDateView;

  /**
   * Selects the list variant: labelFor turns 0, 1 and 2 into the label sent with each page
   * request, 2 also shows the date row, and 0 makes the status entry pass true to
   * confirmStatusChange. The generated ARouter injector fills it from the arguments.
   */
  @Autowired
  public int mode;


  /**
   * Created in bindData as a ToStartSewDanAdapter and cast back to that type in several places;
   * reload returns early while it is still null.
   */
  public BaseQuickAdapter adapter;
  /**
   * Built once in initPageRequest; it tracks the page index, the loaded item count and the loading
   * flag, and calls loadPage for each page.
   */
  public PageLizeRequest pageRequest;
  /**
   * Filter selections returned by the picker screens. loadPage sends the names, with null sent as
   * an empty string, while the ids are handed back to the pickers when they are reopened.
   */
  public String styleId;
  public String styleName;
  public String subStyleId;
  public String subStyleName;
  public String clientId;
  public String clientName;
  /**
   * The item whose menu is open, set in onItemMenuBuild; every menu click listener reads this
   * field at click time rather than the method parameter.
   */
  public ProductDan selectedDan;


  /**
   * Wires pageRequest to headerLayout, adapter and recyclerView. It must run after initViews and
   * after the adapter exists, because those references are captured here.
   */
  public void initPageRequest() {
    pageRequest = new PageLizeRequest(headerLayout,
            new PageLizable() {
              @Override
              public void onReset(final PageLizeRequest request) {

              }

              @Override
              public void loadPage(boolean createForm, final PageLizeRequest request) {
                // Each page sends two empty-string entries, the mode label, the client, style and
                // sub-style names, the trimmed search text, Constans.pageSize and the current page
                // index.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), labelFor(mode))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName == null ? "" : clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName == null ? "" : styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), subStyleName == null ? "" : subStyleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(ToStartSewFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                          @Override
                          public void onResult(BsResult<PageLizeData<ProductDan>> result) {
                            if (result.success()) {
                              ArrayList<ProductDan> items = result.val.dt;
                              // Runs only for the first page, while no items are loaded yet. It
                              // builds the adapter header text from page.t and page.q, installs a
                              // table header row and passes page.total() to setPageSize.
                              if (request.getItemCount() == 0) {
                                ((ToStartSewDanAdapter)
                                        adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                // Header row for the table: columns 1 and 2 return fixed labels,
                                // columns 3 and 4 return null, and the item type is 0.
                                request.setHeader(new Tablizable() {
                                  @Override
                                  public String getColumn1() {
                                    return StringFogRuntime.b(new byte[]{});
                                  }

                                  @Override
                                  public String getColumn2() {
                                    return StringFogRuntime.b(new byte[]{});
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
                                request.setPageSize(result.val.page.total());
                              }


                              if (!DataUtil.isListEmpty(items)) {
                                // Each item is registered with the request, then the whole batch
                                // goes to the adapter data. nextPage advances the index that the
                                // next loadPage call sends.
                                for (int i = 0; i < items.size(); i++) {
                                  ProductDan danEntity = items.get(i);
                                  request.addItem(danEntity);
                                }
                                request.addData(items);
                                request.nextPage();


                                // When isPageFull reports every expected item loaded, load-more is
                                // ended. Otherwise this page is marked complete and load-more
                                // stays enabled for the next scroll.
                                if (request.isPageFull()) {
                                  adapter.loadMoreEnd();
                                  adapter.notifyDataSetChanged();
                                } else {
                                  adapter.loadMoreComplete();
                                  adapter.setEnableLoadMore(!request.isPageFull());
                                  adapter.notifyDataSetChanged();
                                }


                              } else {
                                // An empty page, such as a search with no matches, ends load-more
                                // with nothing added.
                                adapter.loadMoreEnd();
                              }


                            }
                            // Cleared after any result, including an unsuccessful one that shows
                            // nothing, so the request is not left marked as loading.
                            request.setLoading(false);

                          }

                          @Override
                          public void onError(Throwable t) {
                            // Shows the throwable's message, or a fixed fallback text when t is
                            // null.
                            showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{})
                            );
                            request.setLoading(false);

                          }
                        }).requestWithDialogOption(true);

              }
            }, adapter, recyclerView);

    // First setup passes false; reload calls setup again with true before refreshing.
    pageRequest.setup(getContext(), false);


  }

  /**
   * Restarts the list from page one. It reapplies mode as the adapter's default index, sets the
   * request up again and refreshes, and the Runnable given to refreshThen clears the adapter's
   * header text.
   */
  public void reload() {
    // Guards calls that arrive before bindData has created the adapter.
    if (adapter == null) {
      return;
    }
    ((ToStartSewDanAdapter) adapter).setDefaultIndex(mode);
    pageRequest.setup(getContext(), true);
    pageRequest.refreshThen(new Runnable() {
      @Override
      public void run() {
        ((ToStartSewDanAdapter) adapter).setHeaderText("");
      }
    });

  }


  /**
   * Maps a mode to the label sent with each page request. Values 0, 1 and 2 each get their own
   * text, and any other value keeps the default assigned before the switch.
   */
  private String labelFor(int pickMode) {
    String label = StringFogRuntime.b(new byte[]{});
    switch (pickMode) {
      case 0:
        label = StringFogRuntime.b(new byte[]{});
        break;
      case 1:
        label = StringFogRuntime.b(new byte[]{});
        break;
      case 2:
        label = StringFogRuntime.b(new byte[]{});
        break;
    }
    return label;
  }


  /**
   * Confirmation dialog naming dan.taskNo. The first action only dismisses; the second dismisses,
   * sends a request keyed by the task number and reloads the whole list when the server reports
   * success.
   */
  public void confirmDelete(final ProductDan dan, final BaseQuickAdapter adapter) {
    new QMUIDialog.MessageDialogBuilder(getActivity())
            .setTitle(StringFogRuntime.b(new byte[]{}))
            .setMessage(StringFogRuntime.b(new byte[]{}) + dan.taskNo + StringFogRuntime.b(new byte[]{}))
            .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
            .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
              @Override
              public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
              }
            }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
      @Override
      public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(ToStartSewFagment.this)
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .setType(BsResult.class)
                .setCallback(new ObjectCallback<BsResult>() {
                  @Override
                  public void onResult(BsResult result) {
                    // The server message is shown whether or not the call succeeded; only success
                    // triggers reload.
                    showMessage(result.msg);
                    if (result.success()) {
                      reload();
                    }

                  }

                  @Override
                  public void onError(Throwable t) {
                    showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{})
                    );

                  }
                }).requestWithDialog();


      }
    }).create(R.style.QMUI_Dialog).show();


  }

  /**
   * Adds a menu entry labelled showText that opens a confirmation naming the task. On confirm it
   * sends the task number plus one of two flag values chosen by first. On success it sets
   * dan.firstFlag locally, 1 when first is true and 0 otherwise, and redraws instead of reloading.
   */
  public void addFlagItem(ProductDan dan, BottomMenuDialog.BottomMenuBuilder buildr, boolean first, String showText) {
    buildr.addItem(showText, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(dan.taskNo + showText + StringFogRuntime.b(new byte[]{}))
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

                    RequestInfo.createWithHeaders()
                            .setMethod(StringFogRuntime.b(new byte[]{}))
                            .setLifecycleOwner(ToStartSewFagment.this)
                            .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                            .putBody(StringFogRuntime.b(new byte[]{}), first ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{74}))
                            .setType(BsResult.class)
                            .setCallback(new ObjectCallback<BsResult>() {
                              @Override
                              public void onResult(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) {
                                  // The local update keeps the row in step with the server without
                                  // fetching the page again.
                                  dan.firstFlag = first ? 1 : 0;
                                  adapter.notifyDataSetChanged();
                                }

                              }

                              @Override
                              public void onError(Throwable t) {
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{})
                                );

                              }
                            }).requestWithDialog();


                  }
                }).create(R.style.QMUI_Dialog).show();

      }
    });
  }

  /**
   * 确认操作
   */
  public void confirmStatusChange(final boolean start, final ProductDan dan, BaseQuickAdapter adapter) {
    // On confirm, sends the task number, id and cut code plus two values that each depend on
    // start, then reloads on success. onItemMenuBuild passes start as mode == 0, and the same flag
    // picks the wording of the message.
    new QMUIDialog.MessageDialogBuilder(getActivity())
            .setTitle(StringFogRuntime.b(new byte[]{}))
            .setMessage(StringFogRuntime.b(new byte[]{}) + dan.taskNo + (start ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})))
            .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
            .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
              @Override
              public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
              }
            }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
      @Override
      public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(ToStartSewFagment.this)
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), dan.id)
                .putBody(StringFogRuntime.b(new byte[]{}), dan.cutCode)
                .putBody(StringFogRuntime.b(new byte[]{}), start ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), start ? StringFogRuntime.b(new byte[]{76, 9}) : StringFogRuntime.b(new byte[]{72, 8}))
                .setType(BsResult.class)
                .setCallback(new ObjectCallback<BsResult>() {
                  @Override
                  public void onResult(BsResult result) {
                    showMessage(result.msg);
                    if (result.success()) {
                      reload();
                    }

                  }

                  @Override
                  public void onError(Throwable t) {
                    showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{})
                    );

                  }
                }).requestWithDialog();


      }
    }).create(R.style.QMUI_Dialog).show();

  }


  @Override
  public String getExtraValue() {
    return null;
  }

  /**
   * Batch action on a selected list. An empty list shows a toast and stops. Otherwise task numbers
   * are joined for the dialog message and ids for the request body, and confirming sends the ids
   * with two fixed values and reloads on success.
   */
  @Override
  public void onConfirm(ArrayList list) {
    if (DataUtil.isListEmpty(list)) {
      Toast.makeText(hostContext, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
      return;
    }
    StringBuffer dansB = new StringBuffer();
    StringBuffer idsB = new StringBuffer();
    for (int i = 0; i < list.size(); i++) {
      ProductDan dan = (ProductDan) list.get(i);
      dansB.append(dan.taskNo);
      idsB.append(dan.id);

      // The separator goes only between entries: for items A, B and C the builder holds A, sep, B,
      // sep, C, with no trailing separator.
      if (i != list.size() - 1) {
        dansB.append(StringFogRuntime.b(new byte[]{}));
        idsB.append(StringFogRuntime.b(new byte[]{}));
      }
    }
    // Wraps the joined task numbers between fixed texts to form the confirmation message.
    String tip = StringFogRuntime.b(new byte[]{}) + dansB + StringFogRuntime.b(new byte[]{});

    new QMUIDialog.MessageDialogBuilder(getActivity())
            .setTitle(StringFogRuntime.b(new byte[]{}))
            .setMessage(tip)
            .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
            .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
              @Override
              public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
              }
            }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
      @Override
      public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();

        // idsB is passed as the StringBuffer itself; it is complete by now because the loop ended
        // before the dialog was built.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(ToStartSewFagment.this)
                .putBody(StringFogRuntime.b(new byte[]{}), idsB)
                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .setType(BsResult.class)
                .setCallback(new ObjectCallback<BsResult>() {
                  @Override
                  public void onResult(BsResult result) {
                    showMessage(result.msg);
                    if (result.success()) {
                      reload();
                    }

                  }

                  @Override
                  public void onError(Throwable t) {
                    showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{})
                    );

                  }
                }).requestWithDialog();


      }
    }).create(R.style.QMUI_Dialog).show();

  }

  @Override
  public void onItemsRefresh(ArrayList list) {

  }

  /**
   * The passed parameters are not read; reload uses the fragment's own filter fields.
   */
  @Override
  public void onRefresh(HashMap<String, String> parms) {
    reload();
  }

  /**
   * Builds and shows the per-item bottom menu. The entries, in order, are a routed screen (request
   * code 10), the status change, the flag toggle for users passing gendanOrManagerDept, a routed
   * screen given the whole item (code 15), confirmDelete, and a final entry with no listener.
   */
  @Override
  public void onItemMenuBuild(MultiItemEntity dan, BottomMenuDialog.BottomMenuBuilder buildr) {
    if (adapter instanceof ItemClickBackgroundEffect) {
      ItemClickBackgroundEffect t = (ItemClickBackgroundEffect) adapter;
      // indexOf returns -1 when the item is not in the adapter data, and that value is passed on
      // as is.
      t.setClickPosition(adapter.getData().indexOf(dan));
      adapter.notifyDataSetChanged();
    }


    BottomMenuDialog.BottomMenuBuilder buildr1 = new BottomMenuDialog.BottomMenuBuilder();

    // Checked after the highlight, so a row that is not a ProductDan is still highlighted but gets
    // no menu.
    if (!(dan instanceof ProductDan)) {
      return;
    }
    selectedDan = (ProductDan) dan;

    buildr1.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sends the task number and one of two values chosen by mode == 2; onActivityResult
        // answers request code 10 with reload.
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), selectedDan.taskNo)
                .withString(StringFogRuntime.b(new byte[]{}), mode == 2
                        ? StringFogRuntime.b(new byte[]{-110, -105, -20, -60, -26, -51, -37, -33, -19, -89, -47, -21})
                        : StringFogRuntime.b(new byte[]{-100, -90, -21, -58, -9, -45, -37, -34, -23, -92, -33, -5}))
                .navigation(getActivity(), 10);


      }


    });


    // Captured once: mode 0 passes true to confirmStatusChange and picks the first label, and any
    // other mode passes false.
    final boolean todo = mode == 0;
    buildr1.addItem(todo ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        confirmStatusChange(todo, selectedDan, adapter);

      }


    });
    if (UserInfo.userInfo().gendanOrManagerDept()) {
      // targetState is the inverse of firstFlag(), so the entry always requests the other state.
      // For example, a flagged item gets targetState false and the second label.
      boolean first = selectedDan.firstFlag();
      boolean targetState = !first;
      String showText = !first ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
      addFlagItem(selectedDan, buildr1, targetState, showText);
    }

    buildr1.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // withObject serializes selectedDan through ARouter's SerializationService, the same
        // service the generated injector looks up.
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), selectedDan)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(getActivity(), 15);


      }


    });
    buildr1.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        confirmDelete(selectedDan, adapter);


      }


    });
    buildr1.addItem(StringFogRuntime.b(new byte[]{}), null).build();

    BottomMenuDialog dialog = buildr1.build();

    dialog.setTextColor(CC.black);

    dialog.show(getParentFragmentManager());
  }


  /**
   * Looks up views in the inflated layout. bindData and loadPage rely on these fields, so this
   * must run before them.
   */
  @Override
  public void initViews(View fragment) {

    fullLayout = (LinearLayout) fragment.findViewById(R.id.layout_full);
    contentLayout = (RelativeLayout) fragment.findViewById(R.id.content_main);
    dateLayout = (LinearLayout) fragment.findViewById(R.id.llDate);
    searchLayout = (LinearLayout) fragment.findViewById(R.id.llSearch);

    searchEdit = (EditText) fragment.findViewById(R.id.et);
    styleView = (TextView) fragment.findViewById(R.id.tvStyle);
    clientView = (TextView) fragment.findViewById(R.id.tvClient);
    queryLayout = (LinearLayout) fragment.findViewById(R.id.llQuery);
    queryButton = (Button) fragment.findViewById(R.id.btn_query);

    headerLayout = (FrameLayout) fragment.findViewById(R.id.llHeader);

    recyclerView = (RecyclerView) fragment.findViewById(R.id.rcv);

    startDateView = (TextView) fragment.findViewById(R.id.tvDateStart);
    endDateView = (TextView) fragment.findViewById(R.id.tvDateEnd);

  }

  /**
   * Reports no extra value, matching getExtraValue returning null.
   */
  @Override
  public boolean hasExtraValue() {
    return false;
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container) {
    // Inflated with a null parent, so the root's layout params are not resolved against the
    // container.
    return inflater.inflate(R.layout.frg_danlist_sew, null);
  }

  /**
   * The client and style labels open picker screens with request codes 6 and 7, answered in
   * onActivityResult. The query button reloads with the current filters, because choosing a filter
   * alone does not reload.
   */
  @Override
  public void onViewClick(View view) {
    int id = view.getId();
    if (id == R.id.tvClient) {
      ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
              .withBoolean(StringFogRuntime.b(new byte[]{}), true)
              .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
              .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
              .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
              .withBoolean(StringFogRuntime.b(new byte[]{}), true)
              .navigation(getActivity(), 6);
    } else if (id == R.id.tvStyle) {
      ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
              .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
              .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
              .withString(StringFogRuntime.b(new byte[]{}), styleId)
              .withBoolean(StringFogRuntime.b(new byte[]{}), false)
              .withBoolean(StringFogRuntime.b(new byte[]{}), true)
              .navigation(getActivity(), 7);
    } else if (id == R.id.btn_query) {
      reload();
    }

  }


  /**
   * Results other than RESULT_OK are ignored. Code 6 sets or clears the client filter, 7 sets the
   * style, 8 sets the sub-style, and 9 switches to mode 0. Codes 10, 11, 12 and 14 reload, and 16
   * refreshes with an empty follow-up.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 6) {
        String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
        String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
        // An empty name resets both id and name to null, so loadPage sends an empty client filter.
        if (!TextUtils.isEmpty(clientName)) {
          clientView.setText(clientName);
          this.clientId = id;
          this.clientName = clientName;
        } else {
          clientView.setText("");

          this.clientId = null;
          this.clientName = null;
        }
      } else if (requestCode == 7) {
        String style = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
        styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
        styleName = style;

        styleView.setText(style);


        // If the style result carries the flag, its sub-style is taken from the same result and
        // shown combined with the style. Otherwise the sub-style is cleared and, when a style id
        // came back, the sub-style picker opens with code 8.
        if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {

          String subStyle = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
          subStyleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
          subStyleName = subStyle;

          styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));


        } else {
          subStyleId = "";
          subStyleName = "";

          if (!TextUtils.isEmpty(styleId)) {
            // Passes the subStyleId that was just set to an empty string.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), subStyleId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .navigation(getActivity(), 8);
          }
        }

      } else if (requestCode == 8) {

        String subStyle = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
        subStyleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
        subStyleName = subStyle;
        // If no sub-style came back, the style is cleared too, so both filters return to empty
        // together.
        if (TextUtils.isEmpty(subStyleName)) {
          styleId = "";
          styleName = "";
        }
        styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));
      } else if (requestCode == 9) {
        // Switches to mode 0, hides the date row and shows the search row before reloading.
        mode = 0;
        dateLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        reload();

      } else if (requestCode == 10) {
        reload();
      } else if (requestCode == 11) {
        reload();
      } else if (requestCode == 12) {
        reload();
      } else if (requestCode == 14) {
        reload();
      } else if (requestCode == 16) {
        // Refreshes the existing request without the setup call, default index or header text
        // reset that reload performs.
        pageRequest.refreshThen(new Runnable() {
          @Override
          public void run() {


          }
        });
      }


    }
  }

  /**
   * Sets up the screen after initViews. It shows the date row only in mode 2 and creates the
   * adapter with this fragment as its item listener. It binds the start picker at now and the end
   * picker at tomorrow's start, with DateUtils2.ONE_DAY_MILLIS * 365L as its last argument. Last
   * it builds pageRequest and runs the first reload.
   */
  @Override
  public void bindData(View fragment) {
    dateLayout.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
    // Starts with null data; pages are added later by loadPage.
    adapter = new ToStartSewDanAdapter(null);
    ((ToStartSewDanAdapter) adapter).setItemClickListener(this);
    long now = DateUtils2.now();
    long end = DateUtils2.getTomorrowStart();

    startDateView.setHint(R.string.starttime);
    endDateView.setHint(R.string.endtime);

    //开始时间
    startPicker = DateUtils2.showPicker(now, startDateView, getParentFragmentManager(),
            StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);

    //结束时间
    endPicker = DateUtils2.bindPickerToView(end, endDateView, getParentFragmentManager(),
            StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);


    // Must follow adapter creation, because PageLizeRequest is constructed with the adapter
    // reference, which would otherwise be null.
    initPageRequest();
    setClickListeners(fragment, new int[]{R.id.tvClient, R.id.tvStyle,

            R.id.btn_query});


    // First load; reload's null-adapter guard now passes.
    reload();

  }


}
