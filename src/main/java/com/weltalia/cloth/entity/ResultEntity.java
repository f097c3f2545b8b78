package com.weltalia.cloth.entity;

import java.io.Serializable;

public class ResultEntity implements Serializable {
    /**
     * 接口与客户端数据协议格式：
     * { "message": "info", # 提示信息
     * "status": 1, # 状态码 '1':成功;'-100':token过期
     * "extra": {} # 结果集
     * }
     */
    public String message;
    public int status;//1代表执行成功
    public Object extra;//返回的数据格式
    public boolean isLoginOutDate() {
        return status == -100;
    }
    public boolean isSuccess() {
        return status == 1;
    }
}
