/*
 * Turns the raw response of a RequestCallback into a typed object. analysis first offers the text
 * to showDictByRawString. Otherwise it parses the text with the shared Gson into type and passes
 * the result to onResponse. A parse failure goes to onError and returns false.
 */
package app.net;

import app.json.GsonHelper;

import java.lang.reflect.Type;

/**
 * Parses the decoded JSON with Gson into the given type and hands it to onResponse.
 */
public abstract class JsonRequestCallback<T> extends RequestCallback<T> {
    public final Type type;

    public JsonRequestCallback(Type type) {
        this.type = type;
    }

    /**
     * Lets a caller take the raw text itself; returning true skips the Gson parsing.
     */
    public boolean showDictByRawString(String raw) {
        return false;
    }

    @Override
    public boolean analysis(String response, String method) {
        if (showDictByRawString(response)) return true;
        try {
            T data = GsonHelper.getGson().fromJson(response, type);
            // onResponse runs inside the try, so an exception thrown by it is also reported
            // through onError and makes analysis return false.
            onResponse(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
            return false;
        }
    }

    public abstract void onResponse(T response);
}
