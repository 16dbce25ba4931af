// Stand-in for EaseMob 2.x (com.easemob): result callback of login and sendMessage (called on the main looper here).
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
