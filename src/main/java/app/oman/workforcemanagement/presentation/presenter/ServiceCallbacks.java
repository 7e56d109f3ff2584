package app.oman.workforcemanagement.presentation.presenter;

/**
 * Told by AppService when a sync pass has changed the stored work orders.
 */
public interface ServiceCallbacks {
    void onServiceResponse();
}
