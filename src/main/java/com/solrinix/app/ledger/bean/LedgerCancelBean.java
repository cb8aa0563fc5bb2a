/*
 * Request body for cancelling confirmations: a list of entries, each holding only a modelId set
 * through its setter.
 */
package com.solrinix.app.ledger.bean;

import java.util.List;

// 取消确认提交的数据

public class LedgerCancelBean {
    private List<CancleEntity> data;

    public void setData(List<CancleEntity> data) {
        this.data = data;
    }

    public static class CancleEntity {
        private String modelId;

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }
    }
}
