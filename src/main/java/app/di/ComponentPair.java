package app.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Pairs the app-wide component with one activity-retained injector so both can be handed on
 * together; it builds the activity injector once given the activity.
 */
public final class ComponentPair implements ActivityComponentBuilder {
  public final AppComponent singleton;
  public final ActivityRetainedInjector activityRetained;
  public Activity activity;

  /**
   * Stores both references as given; nothing is checked or copied.
   */
  public ComponentPair(AppComponent singleton, ActivityRetainedInjector activityRetained) {
    this.singleton = singleton;
    this.activityRetained = activityRetained;
  }

  @Override
  public ComponentPair activity(Activity activity) {
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public ActivityInjector build() {
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new ActivityInjector(singleton, activityRetained);
  }
}
