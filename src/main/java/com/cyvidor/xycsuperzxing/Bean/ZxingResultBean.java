package com.cyvidor.xycsuperzxing.Bean;

import com.ailiwean.core.zxing.core.BarcodeFormat;

/**
 * 描述： 监听回调结果
 */
public class ZxingResultBean {
    // 返回内容
    private String s;
    // 二维码类型
    private BarcodeFormat barcodeFormat;

    public ZxingResultBean(String s, BarcodeFormat barcodeFormat) {
        this.s = s;
        this.barcodeFormat = barcodeFormat;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }
}
