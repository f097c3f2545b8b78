/*
 * Reads click settings from annotations on the declared methods of a given class, using
 * reflection. Each reader scans the getDeclaredMethods array on its own and returns plain
 * collections keyed by the Activity class named in each annotation. Callers can then combine the
 * cancel list, per-view intervals and per-view listener classes without any shared state.
 */
package doubleclick;

import com.liys.doubleclicklibrary.click.annotation.AAddDoubleClick;
import com.liys.doubleclicklibrary.click.annotation.ACancelActivity;
import com.liys.doubleclicklibrary.click.annotation.AClickListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClickAnnotationReader {


    /**
     * 获取第一个ACancelActivity注解中列出的Activity类
     */
    public static List<Class> getCancelActivities(Class claz){
        List<Class> list = new ArrayList<>();
        Method[] methods = claz.getDeclaredMethods();
        for (Method method : methods) {
            if(method.isAnnotationPresent(ACancelActivity.class)){
                ACancelActivity aCancelActivity = method.getAnnotation(ACancelActivity.class);
                Class[] cs = aCancelActivity.activitys();
                for (int i = 0; i < cs.length; i++) {
                    list.add(cs[i]);
                }
                // Only the first annotated method counts. getDeclaredMethods returns methods in no
                // particular order, so with several ACancelActivity methods the chosen one is not
                // fixed. If no method is annotated, the list comes back empty.
                break;
            }
        }
        return list;
    }

    /**
     * 读取AAddDoubleClick注解，返回每个Activity的控件id与对应的点击间隔
     */
    public static Map<Class, Map<Integer,Long>> getDoubleClickTimes(Class claz){
        Map<Class, Map<Integer,Long>> maps = new HashMap<>();
        Method[] methods = claz.getDeclaredMethods();
        for (Method method : methods) {
            if(method.isAnnotationPresent(AAddDoubleClick.class)){
                AAddDoubleClick aCancelActivity = method.getAnnotation(AAddDoubleClick.class);
                Class activity = aCancelActivity.activity();
                int[] addIds = aCancelActivity.addIds();
                long[] times = aCancelActivity.times();
                Map<Integer,Long> map = new HashMap<>();
                // times is read at the same index as addIds, so it must be at least as long or
                // this throws ArrayIndexOutOfBoundsException. A repeated id keeps its last time:
                // addIds {5,5} with times {300,800} maps 5 to 800.
                for (int i = 0; i < addIds.length; i++) {
                    map.put(addIds[i], times[i]);
                }
                // A later method that names the same activity replaces this whole map instead of
                // merging into it.
                maps.put(activity, map);
            }
        }
        return maps;
    }

    /**
     * 读取AClickListener注解，返回每个Activity的控件id与对应的监听类
     */
    public static Map<Class, Map<Integer,Class>> getClickListeners(Class claz){
        Map<Class, Map<Integer,Class>> maps = new HashMap<>();
        Method[] methods = claz.getDeclaredMethods();
        for (Method method : methods) {
            if(method.isAnnotationPresent(AClickListener.class)){
                AClickListener clickListener = method.getAnnotation(AClickListener.class);
                Class activity = clickListener.activity();
                Class lisenner = clickListener.lisenner();
                int[] ids = clickListener.ids();
                Map<Integer,Class> map = new HashMap<>();
                // Every id listed in one annotation maps to the same listener class.
                for (int id : ids) {
                    map.put(id, lisenner);
                }
                maps.put(activity, map);
            }
        }
        return maps;
    }
}
