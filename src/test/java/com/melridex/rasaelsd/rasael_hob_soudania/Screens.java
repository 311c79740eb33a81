package com.melridex.rasaelsd.rasael_hob_soudania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;

import com.melridex.rasaelsd.rasael_hob_soudania.database.PostDao;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * What the tests need of the host: the database built as the splash screen builds it, the main
 * looper run until Glide's or Volley's result is there, the apps-list stand-in served, and the
 * searchable configuration that Android's search service reads from the manifest.
 */
final class Screens {
    private Screens() {
    }

    static void createDatabase() throws IOException {
        new PostDao(RuntimeEnvironment.getApplication()).createDatabase();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Serves stubs/apps-server/apps.json, as stubs/apps-server/serve.sh does, on a free port. */
    static HttpServer serveApps() throws IOException {
        byte[] json = Files.readAllBytes(Paths.get("stubs/apps-server/apps.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps.json", exchange -> {
            exchange.sendResponseHeaders(200, json.length);
            exchange.getResponseBody().write(json);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Creates the screen and lays it out without drawing it, so that an animation that a row
     * starts has not yet run to its end.
     */
    static <T extends Activity> T laidOut(ActivityController<T> controller) {
        T activity = controller.create().start().resume().get();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
        return activity;
    }

    /** The screen that the host's last startActivity asked for, built from that very intent. */
    static <T extends Activity> ActivityController<T> startedBy(Activity host, Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent);
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** What Glide was asked to load into the view (the full request's, where it has a thumbnail). */
    static Object requestedModel(ImageView view) throws ReflectiveOperationException {
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        for (String name : new String[]{"full", "model"}) {
            try {
                Field field = request.getClass().getDeclaredField(name);
                field.setAccessible(true);
                request = field.get(request);
            } catch (NoSuchFieldException e) {
                // a single request holds its model itself
            }
        }
        return request;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Makes something on this machine answer an intent, as a browser or the store app would. */
    static void handle(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "handler";
        info.activityInfo.name = "Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * Does the search service's part: a screen's searchable configuration is its own
     * android.app.searchable meta-data, or that of the activity its default_searchable names.
     */
    @Implements(SearchManager.class)
    public static class ShadowManifestSearchManager {
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName component) throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            PackageManager pm = context.getPackageManager();
            ActivityInfo info = pm.getActivityInfo(component, PackageManager.GET_META_DATA);
            String searchable = info.metaData.getString("android.app.default_searchable");
            if (searchable != null) {
                component = new ComponentName(context, context.getPackageName() + searchable);
                info = pm.getActivityInfo(component, PackageManager.GET_META_DATA);
            }
            XmlResourceParser xml = context.getResources().getXml(info.metaData.getInt("android.app.searchable"));
            while (xml.next() != XmlResourceParser.START_TAG) {
            }
            Constructor<SearchableInfo> create = SearchableInfo.class.getDeclaredConstructor(
                    Context.class, AttributeSet.class, ComponentName.class);
            create.setAccessible(true);
            return create.newInstance(context, Xml.asAttributeSet(xml), component);
        }
    }
}
