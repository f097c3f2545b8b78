/*
 * Receives the outcome of a file upload for a clientSplitOrderMakePage row. The body is read and
 * parsed with Gson on the thread that OkHttp delivers the callback on, and the UI updates are
 * posted to the page's UI thread. Every path dismisses the loading state tied to traceKey. A
 * successful BsResult writes its FileItem URL into the FlowOrderBean passed at construction and
 * redraws the list.
 */
package com.weltalia.cloth.ui.home.flow.clientReceiveOrder.subpages;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.FileItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.network.listener.GsonParser;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class clientSplitOrderMakePageUploadCallback implements Callback {
    public clientSplitOrderMakePage page;
    String traceKey;
    FlowOrderBean bean;

    public clientSplitOrderMakePageUploadCallback(clientSplitOrderMakePage page, String traceKey, FlowOrderBean bean) {
        this.page = page;
        this.traceKey = traceKey;
        this.bean = bean;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // The IOException is only printed; the user sees the indicator vanish but gets no message.
        e.printStackTrace();
        page.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                page.dismissLoading(traceKey);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            String s = response.body().string();
            Type type = new TypeToken<BsResult<FileItem>>() {
            }.getType();
            final BsResult<FileItem> result = GsonParser.getGson().fromJson(s, type);
            page.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    page.dismissLoading(traceKey);
                    page.showMessage(result.msg);
                    if (result.success()) {
                        FileItem fileInfo = result.val;
                        bean.fileUrl = fileInfo.url;
                        // The adapter is fetched through the page class's static getAdapter
                        // accessor rather than a field on the page.
                        clientSplitOrderMakePage.getAdapter(page).notifyDataSetChanged();
                    }
                }
            });
        } else {
            page.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    page.dismissLoading(traceKey);
                    // Shows a fixed prefix with the HTTP status code appended, e.g. 500.
                    page.showMessage(StringFogRuntime.decode(new byte[]{})+response.code());
                }
            });
        }
    }
}
