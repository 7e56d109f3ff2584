package app.oman.workforcemanagement.domain.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Manager class to bind the service
 **/

public class ServiceBinder implements ServiceConnection {

    /**
     * Every connection event is forwarded to this callback.
     */
    private final ServiceConnection mCallback;

    /**
     * bind service to the class
     *
     * @param callback service connection callback interface
     */
    public ServiceBinder(ServiceConnection callback) {
        this.mCallback = callback;
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // With a null callback, connection events are ignored.
        if (mCallback != null)
            mCallback.onServiceConnected(name, service);

    }


    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (mCallback != null)
            mCallback.onServiceDisconnected(name);
    }
}
