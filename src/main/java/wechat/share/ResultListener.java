package wechat.share;

import wxmodel.MediaObject;

/**
 * Receives resolved media; ShareResultHandler reports null as an invalid argument.
 */
public interface ResultListener {
    void onResult(MediaObject result);
}
