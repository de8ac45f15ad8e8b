/*
 * Packs several unrelated callbacks into one class. The int given to the constructor is kept in
 * kind, and each kind-aware method switches on it, so which branch runs is fixed when the instance
 * is created. apply turns an SQLiteDatabase into a list of TransportContext rows, a Cursor into
 * whether it has rows, or a ProtobufMessage into bytes. createComponent fetches or builds
 * components from a SearchBarViews container, getEnvironmentTag reads app or device facts from a
 * Context, and dispatch forwards an AdsState to an AdsViewModel. then, scale, onFailure and the
 * two empty listeners ignore kind.
 */
package app.components;

import app.actions.FragmentAction;

import app.transport.TransportContext;

import app.search.SearchBarViews;

import app.config.RemoteConfigKey;

import app.priority.Priority;

import app.protobuf.ProtobufMessage;

import app.platform.Collector;
import app.platform.Dependency;
import app.platform.Singleton;

import app.folders.FolderUpdateAction;

import app.ads.AdsState;
import app.ads.AdsViewModel;
import app.ads.UriOpenAction;

import app.registry.ComponentRegistrar;
import app.registry.Lazy;
import app.registry.Qualified;

import app.builders.TransportContextBuilder;

import app.executors.SharedExecutor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import app.results.ResultHolder;
import app.results.ResultListener;

import app.loading.ComponentInitializer;
import app.loading.NoteLoadAction;

public final class ComponentDispatcher implements ComponentRegistrar, FragmentAction, NoteLoadAction, RemoteConfigKey, ComponentInitializer, SuccessContinuation, UriOpenAction, ResultListener, OnFailureListener {
    // Selects which of the shared behaviours this instance provides.
    public final int kind;

    /**
     * Any int is accepted; a value that a switch does not name falls to that method's default
     * branch.
     */
    public ComponentDispatcher(int i) {
        this.kind = i;
    }

    /**
     * Kinds 7 and 8 treat the argument as an SQLiteDatabase and a Cursor, and every other kind
     * treats it as a ProtobufMessage, so a mismatched argument throws ClassCastException.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 7:
                // The join with events plus distinct gives one row per transport context that has
                // at least one event; contexts with no events are left out, and an empty join
                // yields an empty list.
                Cursor cursor = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                // The finally block closes the cursor even when building a row throws, for example
                // when Base64.decode rejects a stored extras string.
                try {
                    ArrayList arrayList = new ArrayList();
                    while (cursor.moveToNext()) {
                        TransportContextBuilder builder = TransportContext.builder();
                        // Column 0, the _id, is selected but not read; columns 1 to 3 fill the
                        // builder.
                        builder.setBackendName(cursor.getString(1));
                        builder.priority = Priority.fromInt(cursor.getInt(2));
                        String string = cursor.getString(3);
                        // A NULL extras column stays null rather than being decoded; otherwise the
                        // text is decoded with flag 0, the default Base64 alphabet.
                        builder.extras = string == null ? null : Base64.decode(string, 0);
                        arrayList.add(builder.build());
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            case 8:
                // True when the cursor holds at least one row, so a count of 0 gives false and a
                // count of 3 gives true.
                return Boolean.valueOf(((Cursor) obj).getCount() > 0);
            default:
                return ((ProtobufMessage) obj).toByteArray();
        }
    }

    @Override
    public Task then(Object obj) {
        FolderUpdateAction folderUpdateAction = (FolderUpdateAction) obj;
        return Tasks.forResult(null);
    }

    @Override
    public Object createComponent(SearchBarViews searchBarViews) {
        switch (this.kind) {
            case 0:
                return FirebasePerfRegistrar.a(searchBarViews);
            case 9:
                return AbtRegistrar.a(searchBarViews);
            case 12:
                // Every Dependency registered in the container is gathered into one set for the
                // Collector.
                Set set = searchBarViews.setOf(Qualified.qualified(Dependency.class));
                Singleton singleton = Singleton.instance;
                // A first check without the lock, so the lock is taken only while no Singleton has
                // been stored yet.
                if (singleton == null) {
                    synchronized (Singleton.class) {
                        singleton = Singleton.instance;
                        // The second check inside the lock covers a thread that stored a Singleton
                        // between the first check and entering the lock, so two racing callers do
                        // not both create and store one.
                        if (singleton == null) {
                            singleton = new Singleton(0);
                            Singleton.instance = singleton;
                        }
                    }
                }
                return new Collector(set, singleton);
            case 20:
                // Kinds 20 to 22 read three different fields of ExecutorsRegistrar and cast each
                // value to ScheduledExecutorService.
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 21:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 22:
                return (ScheduledExecutorService) ExecutorsRegistrar.b_3.get();
            case 23:
                Lazy lazy = ExecutorsRegistrar.a;
                // The result is the SharedExecutor instance, not anything built from the
                // container.
                return SharedExecutor.INSTANCE;
            case 25:
                return FirebaseSessionsRegistrar.f(searchBarViews);
            case 26:
                return FirebaseSessionsRegistrar.e(searchBarViews);
            case 27:
                return FirebaseSessionsRegistrar.d(searchBarViews);
            case 28:
                return FirebaseSessionsRegistrar.c(searchBarViews);
            default:
                return FirebaseSessionsRegistrar.a(searchBarViews);
        }
    }

    /**
     * Kinds 3 and 4 give the app's target and minimum SDK versions as decimal text, kind 5 a
     * device-type word, and any other kind the installer package name passed through
     * FirebaseCommonRegistrar.a; a missing value gives the empty string.
     */
    public String getEnvironmentTag(Context context) {
        switch (this.kind) {
            case 3:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // For example a targetSdkVersion of 34 becomes "34", and a null ApplicationInfo
                // gives "".
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
            case 4:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                return applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : "";
            case 5:
                int i = Build.VERSION.SDK_INT;
                // Features are tested in the order television, watch, automotive, embedded, so a
                // device reporting both television and automotive gets "tv"; embedded counts only
                // at SDK 26 or later, and a device matching none gets "".
                return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (i < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded";
            default:
                // getInstallerPackageName returns null when no installer is recorded for the
                // package, which yields "".
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
        }
    }

    @Override
    public void onError(Exception exc) {
    }

    /**
     * Returns its input unchanged for every kind, so 2.5f gives 2.5f.
     */
    @Override
    public float scale(float f) {
        return f;
    }

    @Override
    public void onResult(ResultHolder resultHolder) {
    }

    @Override
    public void onFailure(Exception exc) {
        // Logged at error level under the FirebaseCrashlytics tag together with the exception's
        // stack trace; the failure is not rethrown.
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exc);
    }

    @Override
    public void dispatch(AdsViewModel adsViewModel, AdsState adsState) {
        switch (this.kind) {
            case 14:
                adsViewModel.bindState(adsState);
                return;
            case 15:
                adsViewModel.showState(adsState);
                return;
            case 16:
                adsViewModel.updateState(adsState);
                return;
            case 17:
                adsViewModel.clear();
                return;
            default:
                adsViewModel.reset();
                return;
        }
    }
}
