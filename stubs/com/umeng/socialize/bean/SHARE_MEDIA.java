// Stands in for the share service's platform names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * The real enum lists many more platforms, such as QQ.
     */
    WEIXIN, WEIXIN_CIRCLE, SINA
}
