package app.di;

/**
 * Marker base for the activity-retained injector's contracts.
 */
public abstract class ActivityRetainedInjectorBase implements te.a_2,
    dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.c_3,
    ye.a_2 {
}
