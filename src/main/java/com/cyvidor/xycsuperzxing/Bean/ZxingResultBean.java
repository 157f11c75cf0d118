/*
 * Holds one scan result: the decoded text together with the barcode format it was read from.
 */
package com.cyvidor.xycsuperzxing.Bean;

import com.ailiwean.core.zxing.core.BarcodeFormat;

/**
 * 描述： 监听回调结果
 */
public class ZxingResultBean {
    // 返回内容
    private String result;
    // 二维码类型
    private BarcodeFormat barcodeFormat;

    public ZxingResultBean(String result, BarcodeFormat barcodeFormat) {
        this.result = result;
        this.barcodeFormat = barcodeFormat;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }
}
