// ShareSDK stand-in (see ShareSDK): a share target.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores shareType, titleUrl and site and always calls onComplete at once; ShareSDK reports
     * only after the share finishes or fails.
     */
    public void share(ShareParams sp) {
        ShareSDK.shared.add(name + ": " + sp.title + " | " + sp.text + " | " + sp.url + " | " + sp.imagePath);
        if (listener != null) {
            listener.onComplete(this, 9, new HashMap<>());
        }
    }

    public static class ShareParams {
        String title, titleUrl, text, imagePath, url, site;
        int shareType;

        public void setTitle(String title) { this.title = title; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setText(String text) { this.text = text; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public void setUrl(String url) { this.url = url; }
        public void setSite(String site) { this.site = site; }
        public void setShareType(int shareType) { this.shareType = shareType; }
    }
}
