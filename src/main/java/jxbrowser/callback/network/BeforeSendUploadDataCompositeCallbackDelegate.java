package jxbrowser.callback.network;

import com.teamdev.jxbrowser.net.TextData;
import com.teamdev.jxbrowser.net.callback.BeforeSendUploadDataCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each upload to the callbacks added to it, in turn; with none, the upload goes on unchanged. */
public class BeforeSendUploadDataCompositeCallbackDelegate implements BeforeSendUploadDataCallback {

    private final List<BeforeSendUploadDataCallback> callbacks = new CopyOnWriteArrayList<>();

    public void add(BeforeSendUploadDataCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public TextData on(TextData uploadData) {
        for (BeforeSendUploadDataCallback callback : callbacks) {
            uploadData = callback.on(uploadData);
        }
        return uploadData;
    }
}
