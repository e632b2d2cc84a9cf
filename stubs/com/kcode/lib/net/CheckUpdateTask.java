// Stand-in for the update-check library's check task: only its callback is used.
package com.kcode.lib.net;

import com.kcode.lib.bean.VersionModel;

public class CheckUpdateTask {

    public interface Callback {
        void callBack(VersionModel versionModel);
    }
}
