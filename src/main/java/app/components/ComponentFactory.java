/*
 * Builds one component from a SearchBarViews container, with the int kind choosing the recipe and
 * the stored Qualified key passed into each one. Kinds 0 to 2 hand the key and the container to
 * static registrar methods, and any other kind assembles a ComponentHolder itself.
 */
package app.components;

import app.installations.Installations;

import app.registry.ComponentRegistrar;
import app.registry.Qualified;

import app.search.SearchBarViews;

import app.platform.Collector;

import app.util5.ComponentHolder;
import app.util5.MultiHelper;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

public final class ComponentFactory implements ComponentRegistrar {
    public final Qualified container;
    public final int kind;

    public ComponentFactory(Qualified qualified, int i) {
        this.kind = i;
        this.container = qualified;
    }

    @Override
    public final Object createComponent(SearchBarViews componentContainer) {
        switch (this.kind) {
            case 0:
                return FirebasePerfRegistrar.b(this.container, componentContainer);
            case 1:
                return RemoteConfigRegistrar.a(this.container, componentContainer);
            case 2:
                return FirebaseMessagingRegistrar.a(this.container, componentContainer);
            default:
                // The installation id is read once, when the component is created; the Qualified
                // key selects which Executor is fetched, and Collector is passed as a provider
                // rather than as an instance.
                return new ComponentHolder((Context) componentContainer.get(Context.class), ((Installations) componentContainer.get(Installations.class)).getId(), componentContainer.setOf(Qualified.qualified(MultiHelper.class)), componentContainer.getProvider(Collector.class), (Executor) componentContainer.getQualified(this.container));
        }
    }
}
