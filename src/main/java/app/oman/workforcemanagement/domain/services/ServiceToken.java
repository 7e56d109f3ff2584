/*
 * Holds a ContextWrapper in a public final field set by the constructor.
 */
package app.oman.workforcemanagement.domain.services;

import android.content.ContextWrapper;

public class ServiceToken {
    public final ContextWrapper mWrappedContext;

    public ServiceToken(ContextWrapper wrappedContext) {
        mWrappedContext = wrappedContext;
    }
}
