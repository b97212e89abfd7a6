/*
 * Collects Hilt's retained-scope contracts; ActivityRetainedInjector implements the two methods
 * they require, activityComponentBuilder and getActivityRetainedLifecycle.
 */
package app.di;

public abstract class ActivityRetainedInjectorBase implements dagger.hilt.android.components.ActivityRetainedComponent,
    dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
