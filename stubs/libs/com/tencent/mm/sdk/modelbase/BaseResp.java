// Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request, with its result code and command type.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;

    /** The command answered (5 = payment). */
    public abstract int getType();
}
