/*
 * Runs one socket exchange off the UI thread. It sends the request through the factory, builds an
 * empty response of the request's response type by reflection, and lets that response read itself
 * from the client. The result then goes to the listener on the UI thread.
 */
package com.weldera.andfk.app.socket;

import com.weldera.andfk.app.task.SimpleTask;
import com.weldera.andfk.app.util.ReflectUtils;
import com.weldera.andfk.core.util.LogUtils;

public class SocketTask extends SimpleTask<Void, AbsSoRes> implements SimpleTask.OnTaskListener<Void, AbsSoRes> {

    public SocketClientFactory factory;
    public SocketListener listener;
    public AbsSoReq request;

    public SocketTask(SocketClientFactory factory, AbsSoReq request, SocketListener listener) {
        this.factory = factory;
        this.request = request;
        this.listener = listener;
        setOnTaskListener(this);
    }

    @Override
    public AbsSoRes onBackground(Void... nulls) {
        // A send failure propagates to SimpleTask.doInBackground, which logs it and returns null,
        // so the listener receives null.
        factory.send(request);
        AbsSoRes res = (AbsSoRes) ReflectUtils.newInstance(request.getResType());
        try {
            // A read error answers null too, so no partly filled response passes for a reply.
            res.read(request.getContext(), factory.getClient());
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
        return res;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onUiThread(AbsSoRes res) {
        if (listener != null) {
            listener.onCompleted(res);
        }
    }
}
