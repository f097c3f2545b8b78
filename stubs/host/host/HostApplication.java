// Host part of the start (device stand-in and tests): the app's Application, with ARouter's route cache filled
// first, since ARouter's dex scan finds no route tables under Robolectric.
package host;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.application.WashWaterApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HostApplication extends WashWaterApplication {

    @Override
    public void onCreate() {
        try {
            // a new application is a new process: ARouter starts over (tests make one application each)
            for (Class<?> c : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
                Field hasInit = c.getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                // Unlike a device build, where ARouter's register plugin injects these calls, they
                // are made by hand here: only the Root and Providers tables of these two modules
                // are registered, and no Interceptors table.
                hasInit.set(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            // what the route-registering build plugin would have done: register the generated tables
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String module : new String[]{"app", "arouterapi"}) {  // the app's, and ARouter's own
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$" + module);
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$" + module);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
