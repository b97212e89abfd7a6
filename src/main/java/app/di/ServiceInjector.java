package app.di;

import com.banking.bankinglibrary.notifications.PushNotificationMessagingService;

/**
 * Fills service fields from the app-wide component; no activity scope exists here.
 */
public final class ServiceInjector extends ServiceInjectorBase {
  public final AppComponent singleton;

  public ServiceInjector(AppComponent singleton) {
    this.singleton = singleton;
  }

  /**
   * Only notificationHandler is set; other fields of the service stay at their defaults.
   */
  @Override
  public final void injectPushNotificationMessagingService(
      PushNotificationMessagingService service) {
    service.notificationHandler = singleton.preferencesProvider.get();
  }
}
