/*
 * Replays a script of JavaScript-side calls against the app's real native modules and view
 * managers, with only the bridge mocked. A mocked CatalystInstance turns device and view events
 * into printed lines, and a mocked UIManagerModule resolves tags through the views map. Reflection
 * calls @ReactMethod methods with arguments converted from JSON. start has to run first, since it
 * builds the context, the root view and the name maps that call, invoke and createView read. Each
 * line goes through print into out, which play slices per batch, and the main looper is idled
 * after every line and run dry before non-layout lines.
 */
package com.dravonia;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.ViewManagerOnDemandReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;
import com.tradplus.ads.core.GlobalImpressionManager;
import com.tradplus.ads.open.TradPlusSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Does React Native's part, whose JavaScript engine cannot run on this JVM: starts MainActivity
 * under MainApplication, builds the bridge from MainApplication's React Native host, and plays
 * JavaScript's calls, one JSON array a line, from the file named by -Dcalls, printing what
 * JavaScript would receive.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /**
     * Every line print has produced since start, in order. Tests read it by index and play returns
     * slices of it, so any extra printed line shifts those indexes.
     */
    public final List<String> out = new ArrayList<>();
    MainActivity activity;
    /**
     * Built by start around a mocked CatalystInstance rather than taken from the instance manager,
     * because no JavaScript runs here.
     */
    ReactApplicationContext context;
    /**
     * Handed to every view manager's createView, wrapping the bridge context together with the
     * activity.
     */
    private ThemedReactContext themedContext;
    /**
     * Parent of every view created without a parent tag.
     */
    private ReactViewGroup root;
    /**
     * Kept after start because manager() walks the list again for view managers made on demand.
     */
    private final List<ReactPackage> packages = new ArrayList<>();
    /**
     * Keyed by module name in package order, and start prints its keys as the modules line. A
     * later module with a name already present replaces the earlier one but keeps its place.
     */
    public final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private final Map<String, ViewManager> managers = new LinkedHashMap<>();
    /**
     * Maps React tag to view for each view made by a view line and not yet dropped. The mocked
     * resolveView answers from here, which is how a module given a tag finds its view.
     */
    public final Map<Integer, View> views = new HashMap<>();
    /**
     * Maps React tag to the manager that made the view, and is used for commands, for adding
     * children through the parent's manager and for onDropViewInstance.
     */
    private final Map<Integer, ViewManager> viewManagers = new HashMap<>();

    /**
     * Without -Dcalls, or with it empty, only start runs and the two registry lines print. Blank
     * lines are skipped, and the final settle runs any delayed work the last line left.
     */
    @Test
    public void run() throws Exception {
        start();
        String calls = System.getProperty("calls");
        if (calls != null && !calls.isEmpty()) {
            for (String line : Files.readAllLines(Paths.get(calls))) {
                if (!line.isBlank()) {
                    call(line);
                }
            }
            settle();
        }
    }

    public AppHost start() {
        // Sends Robolectric's log output, including the modules' Log calls, to stdout next to the
        // printed lines.
        ShadowLog.stream = System.out;
        // A new process: the stand-in SDK's state, which outlives a Robolectric test, starts empty.
        GlobalImpressionManager.listener = null;
        TradPlusSdk.loadedAds.clear();
        // Takes the activity through create, start and resume. Robolectric has created the
        // application by then, and the cast below relies on it being MainApplication.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The package list comes from the instance manager MainApplication's host builds, so the
        // modules exercised are the ones the app registers.
        packages.addAll(app.getReactNativeHost().getReactInstanceManager().getPackages());

        context = new ReactApplicationContext(app);
        // initializeWithInstance takes its queue threads from this configuration. The mocked
        // threads run nothing posted to them, so work only reaches the main looper.
        CatalystInstance catalyst = mock(CatalystInstance.class);
        ReactQueueConfiguration queues = mock(ReactQueueConfiguration.class);
        when(queues.getUIQueueThread()).thenReturn(mock(MessageQueueThread.class));
        when(queues.getNativeModulesQueueThread()).thenReturn(mock(MessageQueueThread.class));
        when(queues.getJSQueueThread()).thenReturn(mock(MessageQueueThread.class));
        when(catalyst.getReactQueueConfiguration()).thenReturn(queues);
        // Device events carry no view tag and print as "event name data", as in "event onAdLoaded
        // {...}".
        when(catalyst.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)).thenReturn(
                (DeviceEventManagerModule.RCTDeviceEventEmitter) (name, data) -> print("event " + name + " " + json(data)));
        // View events print with the view's tag, as in "event 11 onAdLoaded ...". Touch batches
        // are dropped.
        when(catalyst.getJSModule(RCTEventEmitter.class)).thenReturn(new RCTEventEmitter() {
            @Override
            public void receiveEvent(int tag, String name, WritableMap data) {
                print("event " + tag + " " + name + " " + json(data));
            }

            @Override
            public void receiveTouches(String name, WritableArray touches, WritableArray indices) {
            }
        });
        // A tag that no view line created, or one already dropped, resolves to null.
        UIManagerModule uiManager = mock(UIManagerModule.class);
        when(uiManager.resolveView(anyInt())).thenAnswer(call -> views.get((int) call.getArgument(0)));
        when(catalyst.getNativeModule(UIManagerModule.class)).thenReturn(uiManager);
        context.initializeWithInstance(catalyst);
        // Makes the activity the context's current activity.
        context.onHostResume(activity);
        themedContext = new ThemedReactContext(context, activity);
        // Like React Native's root view, it leaves its children's layout to the layout calls.
        root = new ReactViewGroup(activity);
        // Attaching the root to the window lets isShown be true for views under it, which find
        // requires before tap can click them.
        activity.setContentView(root);

        // TurboReactPackage packages are skipped for modules, and ViewManagerOnDemandReactPackage
        // packages are skipped for up-front managers. The on-demand packages still make managers
        // by name in manager().
        for (ReactPackage p : packages) {
            if (!(p instanceof TurboReactPackage)) {
                p.createNativeModules(context).forEach(m -> modules.put(m.getName(), m));
            }
            if (!(p instanceof ViewManagerOnDemandReactPackage)) {
                for (ViewManager m : p.createViewManagers(context)) {
                    managers.put(m.getName(), m);
                }
            }
        }
        // These two lines are always out's first two, which AppTest reads by index.
        print("modules " + String.join(" ", modules.keySet()));
        print("views " + String.join(" ", managers.keySet()));
        // Runs main-thread tasks already due and leaves delayed ones for the first settle.
        idle();
        return this;
    }

    /** Plays the call lines and gives what they printed. */
    public List<String> play(String... calls) throws Exception {
        // The returned copy stays valid as out grows, which a bare subList view of the ArrayList
        // would not.
        int from = out.size();
        for (String call : calls) {
            call(call);
        }
        settle();
        return new ArrayList<>(out.subList(from, out.size()));
    }

    /**
     * Plays one call line of JavaScript. View, layout and drop lines form one batch, as React Native
     * sends them; before any other line, what is pending on the main thread runs, delayed or not.
     */
    public void call(String line) throws Exception {
        // fastjson accepts the single-quoted lines the tests write, such as ['layout', 11, 0, 0,
        // 320, 50]. The first element picks the action.
        JSONArray call = JSON.parseArray(line);
        String head = call.getString(0);
        // A module call, command, tree or tap first sees everything earlier lines scheduled, even
        // with a delay. View, layout and drop lines skip this, so a whole batch lands before the
        // ad code's delayed work.
        if (!head.equals("view") && !head.equals("layout") && !head.equals("drop")) {
            settle();
        }
        switch (head) {
            case "view":
                // Takes the form ['view', tag, name, props], with an optional fifth element giving
                // the parent's tag; without it the view goes under root.
                createView(call.getIntValue(1), call.getString(2), call.getJSONObject(3),
                        call.size() > 4 ? call.getInteger(4) : null);
                break;
            case "layout":
                View view = views.get(call.getIntValue(1));
                // Takes the form ['layout', tag, x, y, w, h]. For example, ['layout', 11, 0, 0,
                // 320, 50] measures exactly 320 by 50 and places the view at 0,0 to 320,50.
                // Measuring first lets a container size its children before layout places them.
                int x = call.getIntValue(2), y = call.getIntValue(3), w = call.getIntValue(4), h = call.getIntValue(5);
                view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                view.layout(x, y, x + w, y + h);
                break;
            case "command":
                int tag = call.getIntValue(1);
                // Takes the form ['command', tag, name] and goes to the manager that made the
                // view, always with an empty argument array.
                viewManagers.get(tag).receiveCommand(views.get(tag), call.getString(2), new JavaOnlyArray());
                break;
            case "drop":
                drop(call.getIntValue(1));
                break;
            case "tree":
                tree(views.get(call.getIntValue(1)), "");
                break;
            case "tap":
                tap(call.getString(1));
                break;
            default:
                // Any other head names a module, as in ['TPRewardAd', 'showAd', 'scene-1']. An
                // unknown module name yields null, and invoke then throws a NullPointerException.
                invoke(modules.get(head), call.getString(1), call.subList(2, call.size()));
        }
        // Due tasks run after every line, while delayed ones wait for the next settle.
        idle();
    }

    private void idle() {
        // Runs only what is due now, without moving the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void settle() {
        // Runs every queued task, advancing the clock past each delay, so postDelayed callbacks
        // fire here.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    private void print(String line) {
        out.add(line);
        System.out.println(line);
    }

    /**
     * An up-front manager wins. Otherwise the first on-demand package that knows the name makes a
     * fresh one, as for RCTText, which the views line does not list. An unknown name yields null,
     * and createView then fails on it.
     */
    private ViewManager manager(String name) {
        ViewManager manager = managers.get(name);
        for (ReactPackage p : packages) {
            if (manager == null && p instanceof ViewManagerOnDemandReactPackage) {
                manager = ((ViewManagerOnDemandReactPackage) p).createViewManager(context, name);
            }
        }
        return manager;
    }

    private void createView(int tag, String name, JSONObject props, Integer parentTag) {
        ViewManager manager = manager(name);
        // The view gets the tag as its id and the props converted by toMap, with the state wrapper
        // and responder handler left null.
        View view = manager.createView(tag, themedContext, new ReactStylesDiffMap(toMap(props)), null, null);
        views.put(tag, view);
        viewManagers.put(tag, manager);
        if (parentTag == null) {
            root.addView(view);
        } else {
            // The parent must already exist and come from a ViewGroupManager. The child is
            // appended through that manager's addView, so a manager that overrides addView sees
            // it.
            ViewGroup parent = (ViewGroup) views.get(parentTag);
            ((ViewGroupManager) viewManagers.get(parentTag)).addView(parent, view, parent.getChildCount());
        }
    }

    private void drop(int tag) {
        // Detaches the view from its parent before its manager releases it. Only this tag leaves
        // the maps, and children made under it keep their entries.
        View view = views.remove(tag);
        ((ViewGroup) view.getParent()).removeView(view);
        viewManagers.remove(tag).onDropViewInstance(view);
    }

    private void tree(View view, String indent) {
        // The id is the React tag for views made by view lines and -1 (View.NO_ID) for views given
        // no id, as in "TPBanner #-1 320x50". Sizes stay 0x0 until a layout line runs.
        String line = indent + view.getClass().getSimpleName() + " #" + view.getId() + " "
                + view.getWidth() + "x" + view.getHeight();
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            // MediaManager prints "no image" until something sets a drawable.
            line += drawable == null ? " no image" : " image";
        }
        print(line);
        if (view instanceof ViewGroup) {
            // Children follow depth first, each level indented two more spaces.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tree(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private void tap(String text) {
        // Searches the latest dialog while it shows, such as one offering 'Agree', and otherwise
        // the activity window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View view = find(root, text);
        if (view == null) {
            throw new IllegalArgumentException("nothing shows " + text);
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Depth first, and the first match wins. The text must equal text exactly, and isShown is
        // false when the view or an ancestor is hidden or the view is not attached to a window.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void invoke(NativeModule module, String name, List<Object> args) throws Exception {
        // Only methods declared on the module's own class are searched. getDeclaredMethods gives
        // no set order, so when several @ReactMethod overloads share a name, any one of them may
        // be called.
        for (Method method : module.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(ReactMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Parameters match JSON elements by position, and a Promise gets a printing
                    // proxy without reading the element at its index. For example, ['TPRewardAd',
                    // 'isReady'] passes only the proxy. Fewer JSON elements than other parameters
                    // makes args.get throw.
                    values[i] = types[i] == Promise.class ? promise() : arg(types[i], args.get(i));
                }
                // Lets the call go through even when the module's class is not public.
                method.setAccessible(true);
                method.invoke(module, values);
                return;
            }
        }
        throw new IllegalArgumentException(module.getName() + " has no method " + name);
    }

    private Promise promise() {
        // resolve prints its value as JSON. Every other method prints as a reject with its first
        // argument and, if present, its second, as in "promise reject failed not reward instance".
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[]{Promise.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        print("promise resolve " + json(args[0]));
                    } else {
                        print("promise reject " + args[0] + " " + (args.length > 1 ? args[1] : ""));
                    }
                    return null;
                });
    }

    private static Object arg(Class<?> type, Object value) {
        // Objects and arrays become bridge maps and arrays, and numbers are converted to int or
        // double to fit the parameter. Strings, booleans and null pass through unchanged.
        if (value == null) {
            return null;
        } else if (type == ReadableMap.class) {
            return toMap((JSONObject) value);
        } else if (type == ReadableArray.class) {
            return toArray((JSONArray) value);
        } else if (type == Double.class || type == double.class) {
            return ((Number) value).doubleValue();
        } else if (type == Integer.class || type == int.class) {
            return ((Number) value).intValue();
        }
        return value;
    }

    /** A JSON value as the bridge hands it on: objects as maps, arrays as arrays, numbers as doubles. */
    private static Object bridgeValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return toArray((JSONArray) value);
        } else if (value instanceof Number) {
            // fastjson parses 1 as an Integer, and it becomes 1.0 here, as a JavaScript number
            // would.
            return ((Number) value).doubleValue();
        }
        return value;
    }

    private static JavaOnlyMap toMap(JSONObject object) {
        JavaOnlyMap map = new JavaOnlyMap();
        object.forEach((key, value) -> {
            Object v = bridgeValue(value);
            // Each value goes in with the put matching its class, and anything else, such as a
            // string, is stored through toString.
            if (v == null) {
                map.putNull(key);
            } else if (v instanceof ReadableMap) {
                map.putMap(key, (ReadableMap) v);
            } else if (v instanceof ReadableArray) {
                map.putArray(key, (ReadableArray) v);
            } else if (v instanceof Double) {
                map.putDouble(key, (Double) v);
            } else if (v instanceof Boolean) {
                map.putBoolean(key, (Boolean) v);
            } else {
                map.putString(key, v.toString());
            }
        });
        return map;
    }

    private static JavaOnlyArray toArray(JSONArray array) {
        List<Object> values = new ArrayList<>();
        array.forEach(value -> values.add(bridgeValue(value)));
        return JavaOnlyArray.from(values);
    }

    /** What JavaScript receives, as JSON with sorted keys. */
    static String json(Object value) {
        // fastjson writes a Double 1 as 1.0, which is why error codes print as "code":1.0.
        return JSON.toJSONString(plain(value));
    }

    /**
     * Keys end up in TreeMaps so they print sorted, for example adUnitId, customParams, sceneId.
     * Nested values are converted the same way, since a bridge map's values may themselves be
     * bridge maps or arrays.
     */
    private static Object plain(Object value) {
        if (value instanceof ReadableMap) {
            Map<String, Object> map = new TreeMap<>();
            ((ReadableMap) value).toHashMap().forEach((k, v) -> map.put(k, plain(v)));
            return map;
        } else if (value instanceof ReadableArray) {
            List<Object> list = new ArrayList<>();
            ((ReadableArray) value).toArrayList().forEach(v -> list.add(plain(v)));
            return list;
        }
        return value;
    }
}
