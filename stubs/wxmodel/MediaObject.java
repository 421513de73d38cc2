// Stand-in for the WeChat OpenSDK's WXMediaMessage.IMediaObject.
package wxmodel;

public interface MediaObject {
}
