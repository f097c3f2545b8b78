/*
 * Base for tabbed fragments that react to a scan. loadScanResult records the scanned code, posts
 * the scan parameters to the server behind a loading dialog, and compares the returned id with the
 * stored code. A match reloads the current tab through the subclass's loadTab. A mismatch asks a
 * ScanInteract host to switch to the tab that resolveTabIndex maps from the scan type and returned
 * id, but only when such a tab exists. pendingValue and viewAttached let a value arrive before the
 * view exists, and onCreateView and onDestroyView toggle the flag.
 */
package com.weltalia.cloth.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.ScanInteract;
import com.weltalia.cloth.util.ConfigMaster;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.Arrays;
import java.util.Map;

public abstract class BaseScanFragment extends BSReturnFragment {
    /**
     * Value stored by setPendingValue; it is handed to loadTab at once only while the view is
     * attached, otherwise it is just kept.
     */
    public String pendingValue;
    /**
     * Set from outside through setPendingFlag and cleared by loadScanResult whenever the server's
     * id differs from scanCode.
     */
    public boolean switchPending = false;
    /**
     * True between onCreateView and onDestroyView, and decides whether setPendingValue loads
     * immediately.
     */
    public boolean viewAttached = false;
    /**
     * Code of the scan this fragment shows; it is set from the request parameters at the start of
     * loadScanResult and compared with the server's id in the callback.
     */
    public String scanCode;

    /**
     * scanCode is the receiver of equals, so it must be set before this is called; a null argument
     * simply yields false.
     */
    public final boolean matchesScanCode(String code) {
        return scanCode.equals(code);
    }

    public boolean isSwitchPending() {
        return switchPending;
    }

    /**
     * params serves as the request body and also supplies the scan code, the value passed to
     * loadTab and the scan type, each read by its own fixed key; the request is tied to this
     * fragment as lifecycle owner and sent through requestWithDialog.
     */
    public void loadScanResult(final Map<String, String> params) {
        // Stored before the request goes out so the callback can compare the returned id against
        // it.
        setScanCode(params.get(StringFogRuntime.b(new byte[]{})));
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(this).withBodyMap(params)
                .setType(new TypeToken<BsResult<StringIdTag>>() {}.getType()).setCallback(new ObjectCallback<BsResult<StringIdTag>>() {
                    @Override
                    public void onResult(BsResult<StringIdTag> result) {
                        // A failed result only shows the server message, and no tab changes.
                        if (result.success()) {
                            String idString = result.val.idString;
                            // The returned id equals the stored code, so the scan belongs to the
                            // current tab and the subclass reloads it with the parameter value.
                            if (matchesScanCode(idString)) {//当前TAB
                                loadTab(params.get(StringFogRuntime.b(new byte[]{})));
                            } else {
                                // Cleared before the host check, so it is reset even when the host
                                // cannot switch or no index is found.
                                switchPending = false;
                                //切换TAB
                                if (hostContext instanceof ScanInteract) {
                                    // Example: for a type in the first group, if the returned id
                                    // equals the first of that group's three ids, index is 0 and
                                    // the host switches to tab 0 with the same parameter value.
                                    int index = resolveTabIndex(params.get(StringFogRuntime.b(new byte[]{})), idString);
                                    // -1 means no tab matched, so the switch is skipped without
                                    // any message.
                                    if (index != -1) {
                                        ((ScanInteract) hostContext).switchToTabType(idString, index, params.get(StringFogRuntime.b(new byte[]{})));
                                    }
                                }
                            }
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable falls back to a fixed message.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialog();
    }

    // 根据扫码类型和目标Tab标识计算要切换到的Tab下标，未匹配返回-1
    public final int resolveTabIndex(String type, String value) {
        // A null or empty type returns -1 before any lookup.
        if (TextUtils.isEmpty(type)) return -1;
        // Branches are tested in order and the first matching type wins; each of the first two
        // branches is a list of types that share one id-to-index table.
        if (Arrays.asList(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{})).contains(type)) {
            // Three ids map to 0, 1 and 2; any other id falls through to the final return of -1.
            if (StringFogRuntime.b(new byte[]{}).equals(value)) return 0;
            if (StringFogRuntime.b(new byte[]{}).equals(value)) return 1;
            if (StringFogRuntime.b(new byte[]{}).equals(value)) return 2;
        } else if (Arrays.asList(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).contains(type)) {
            // This group returns -1 explicitly for any id other than its two.
            if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 0;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 1;
            } else {
                return -1;
            }
        } else if (StringFogRuntime.b(new byte[]{}).equals(type)) {
            // The mapping depends on the global approval flag. When approved, five ids map to 1
            // through 4 and the last one tested maps to 0. Otherwise three ids map to 0 through 2.
            if (ConfigMaster.getInstance().isApproved()) {
                if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                    return 1;
                } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                    return 2;
                } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                    return 3;
                } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                    return 4;
                } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                    return 0;
                }
            } else {
                if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                    return 0;
                } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                    return 1;
                } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                    return 2;
                }
            }
        } else if (StringFogRuntime.b(new byte[]{}).equals(type)) {
            if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 0;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 1;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 2;
            }
        } else if (StringFogRuntime.b(new byte[]{}).equals(type)) {
            if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 0;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 1;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 2;
            }
        } else if (StringFogRuntime.b(new byte[]{}).equals(type)) {
            // This type uses only indexes 2 and 3, so tabs 0 and 1 are never chosen here.
            if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 2;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 3;
            }
        } else if (StringFogRuntime.b(new byte[]{}).equals(type)) {
            // Six ids map in order to tabs 0 through 5.
            if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 0;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 1;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 2;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 3;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 4;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 5;
            }
        } else if (StringFogRuntime.b(new byte[]{}).equals(type)) {
            if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 0;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 1;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 2;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 3;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 4;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 5;
            }
        } else if (StringFogRuntime.b(new byte[]{}).equals(type)) {
            if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 0;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 1;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 2;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 3;
            } else if (StringFogRuntime.b(new byte[]{}).equals(value)) {
                return 4;
            }
        }
        // Reached for an unknown type, or for an id that the matching type's branch does not list.
        return -1;
    }

    /**
     * Passes the error text to showMessage unchanged.
     */
    public void showError(String message) {
        showMessage(message);
    }
    /**
     * Subclasses load the tab content for a value here; it is called from loadScanResult on a
     * matching scan and from setPendingValue.
     */
    public abstract void loadTab(String value);

    /**
     * The value is kept even when no view exists, so it stays in pendingValue for later use.
     */
    public void setPendingValue(String value) {
        this.pendingValue = value;
        if (viewAttached) {//视图已创建时立即加载
            loadTab(pendingValue);
        }
    }

    public void setPendingFlag(boolean flag) {
        this.switchPending = flag;
    }

    public final void setScanCode(String code) {
        this.scanCode = code;
    }


    /**
     * Marks the view attached only after the parent has created it, so later setPendingValue calls
     * load at once; a value set earlier is not loaded here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewAttached = true;
        return view;
    }

    /**
     * Clearing the flag makes values set while no view exists be stored only.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewAttached = false;
    }
}
