/*
 * Runs a subclass's open() and reports the result to the callback: a null response on success, or
 * any exception wrapped in a JagoException as a failure.
 */
package it.evverel.modules.jagosdk.openstrategy.impl;

import it.evverel.modules.jagosdk.callback.JagoCallback;
import it.evverel.modules.jagosdk.exception.JagoException;
import it.evverel.modules.jagosdk.openstrategy.JagoOpenStrategy;

public abstract class AbstractOpenStrategy implements JagoOpenStrategy {

    private JagoCallback<Void> callback;

    public AbstractOpenStrategy(JagoCallback<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            open();
            callback.onResponse(null);
        }catch (Exception e) {
            callback.onFailure(new JagoException(e));
        }
    }

    @Override
    public abstract void open() throws Exception;
}
