// Replaces xUtils 3 for this project: the static entry points x.task(), x.view(), x.image() and x.http().
// Background work runs on a daemon thread pool; results and posted tasks run on the main thread.
package org.xutils;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class x {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils3-task");
            t.setDaemon(true);
            return t;
        }
    });
    private static final TaskController TASK = new TaskController();
    private static final ViewInjector VIEW = new ViewInjector();
    private static final ImageManager IMAGE = new ImageManager();
    private static final HttpManager HTTP = new HttpManager();

    private x() {}

    public static TaskController task() {
        return TASK;
    }

    public static ViewInjector view() {
        return VIEW;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static final class Ext {
        private static volatile Application app;

        private Ext() {}

        public static void init(Application application) {
            app = application;
        }
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** Runs work in the background, then hands its result (or failure) to the callback on the main thread. */
    private static <T> void deliver(final Callable<T> work, final Callback.CommonCallback<T> cb) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                T value = null;
                Throwable failure = null;
                try {
                    value = work.call();
                } catch (Throwable t) {
                    failure = t;
                }
                final T result = value;
                final Throwable error = failure;
                main().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (error != null) {
                                cb.onError(error, false);
                            } else {
                                try {
                                    cb.onSuccess(result);
                                } catch (Throwable t) {
                                    cb.onError(t, true);
                                }
                            }
                        } finally {
                            cb.onFinished();
                        }
                    }
                });
            }
        });
    }

    private static byte[] fetch(URLConnection conn) throws IOException {
        if (conn instanceof HttpURLConnection) {
            int status = ((HttpURLConnection) conn).getResponseCode();
            if (status >= 300) throw new IOException("HTTP " + status + " " + ((HttpURLConnection) conn).getResponseMessage());
        }
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
            return bos.toByteArray();
        } finally {
            in.close();
            if (conn instanceof HttpURLConnection) ((HttpURLConnection) conn).disconnect();
        }
    }

    /** x.task(): post/postDelayed/autoPost on the main thread, run in the background. */
    public static final class TaskController {
        private TaskController() {}

        public void post(Runnable runnable) {
            main().post(runnable);
        }

        public void postDelayed(Runnable runnable, long delayMillis) {
            main().postDelayed(runnable, delayMillis);
        }

        public void autoPost(Runnable runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
            else main().post(runnable);
        }

        public void run(Runnable runnable) {
            POOL.execute(runnable);
        }
    }

    /** x.view(): fills @ViewInject fields with findViewById, by reflection over the holder's own classes. */
    public static final class ViewInjector {
        private ViewInjector() {}

        public void inject(final Activity activity) {
            injectInto(activity, activity, null);
        }

        /** Injects the view object's own @ViewInject fields, looked up inside that view. */
        public void inject(View view) {
            injectInto(view, null, view);
        }

        private static void injectInto(Object holder, Activity activity, View root) {
            for (Class<?> c = holder.getClass(); c != null; c = c.getSuperclass()) {
                String n = c.getName();
                if (n.startsWith("android.") || n.startsWith("androidx.") || n.startsWith("java.")) break;
                for (Field f : c.getDeclaredFields()) {
                    ViewInject vi = f.getAnnotation(ViewInject.class);
                    if (vi == null) continue;
                    try {
                        f.setAccessible(true);
                        f.set(holder, activity != null ? activity.findViewById(vi.value()) : root.findViewById(vi.value()));
                    } catch (Exception e) {
                        Log.e("x.view", "cannot inject field " + f, e);
                    }
                }
            }
        }
    }

    /** x.image(): loads an image address in the background and hands a BitmapDrawable on the main thread. */
    public static final class ImageManager {
        private ImageManager() {}

        /**
         * xUtils 3 returns a Callback.Cancelable here, keeps loaded images in memory and disk
         * caches, and scales them by the options; this stub returns nothing, never cancels, caches
         * nothing, ignores the options and decodes each image at full size.
         */
        public void loadDrawable(final String url, ImageOptions options, Callback.CommonCallback<Drawable> callback) {
            deliver(new Callable<Drawable>() {
                @Override
                public Drawable call() throws Exception {
                    if (url == null || url.trim().isEmpty()) throw new IllegalArgumentException("empty image address");
                    String u = url.trim();
                    URLConnection conn = (u.startsWith("/") ? new java.io.File(u).toURI().toURL() : new URL(u)).openConnection();
                    conn.setConnectTimeout(15 * 1000);
                    conn.setReadTimeout(15 * 1000);
                    byte[] data = fetch(conn);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) throw new IOException("not a decodable image: " + url);
                    Application app = Ext.app;
                    return new BitmapDrawable(app != null ? app.getResources() : Resources.getSystem(), bitmap);
                }
            }, callback);
        }
    }

    /** x.http(): GET requests; the body becomes the callback's type argument (JSONObject or String). */
    public static final class HttpManager {
        private HttpManager() {}

        /**
         * xUtils 3 returns a Callback.Cancelable from get; here nothing is returned, so a request
         * cannot be cancelled and onCancelled is never called.
         */
        @SuppressWarnings("unchecked")
        public <T> void get(final RequestParams params, Callback.CommonCallback<T> callback) {
            final Type type = resultType(callback.getClass());
            deliver(new Callable<T>() {
                @Override
                public T call() throws Exception {
                    HttpURLConnection conn = (HttpURLConnection) new URL(params.getUri()).openConnection();
                    conn.setConnectTimeout(params.getConnectTimeout());
                    conn.setReadTimeout(15 * 1000);
                    conn.setUseCaches(false);
                    String ct = conn.getContentType();
                    byte[] data = fetch(conn);
                    String body = new String(data, charsetOf(ct));
                    if (type == String.class) return (T) body;
                    if (type == JSONObject.class) return (T) new JSONObject(body);
                    // xUtils 3 also turns bodies into JSONArray, byte[], File and other types;
                    // here a callback typed with any of those, such as JSONArray, ends in onError
                    // with this exception.
                    throw new IllegalArgumentException("unsupported result type " + type);
                }
            }, callback);
        }

        private static Charset charsetOf(String contentType) {
            if (contentType != null) {
                int i = contentType.toLowerCase(java.util.Locale.ROOT).indexOf("charset=");
                if (i >= 0) {
                    try {
                        return Charset.forName(contentType.substring(i + 8).split(";")[0].replace("\"", "").trim());
                    } catch (Exception ignored) {
                        // unknown charset: fall back to UTF-8
                    }
                }
            }
            return StandardCharsets.UTF_8;
        }

        /** The type argument the callback class gives to CommonCallback / CacheCallback. */
        private static Type resultType(Class<?> cls) {
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                for (Type t : c.getGenericInterfaces()) {
                    if (t instanceof ParameterizedType) {
                        Type raw = ((ParameterizedType) t).getRawType();
                        if (raw == Callback.CommonCallback.class || raw == Callback.CacheCallback.class) {
                            return ((ParameterizedType) t).getActualTypeArguments()[0];
                        }
                    }
                }
            }
            return String.class;
        }
    }
}
