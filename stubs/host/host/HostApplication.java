// Host part of the start (device stand-in and tests): the app's Application, with ARouter's route cache filled
// first, since ARouter's dex scan finds no route tables under Robolectric.
package host;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.weltalia.cloth.application.WashWaterApplication;

import java.lang.reflect.Method;

public class HostApplication extends WashWaterApplication {

    @Override
    public void onCreate() {
        try {
            // what the route-registering build plugin would have done: register the generated tables
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$app");
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$app");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
