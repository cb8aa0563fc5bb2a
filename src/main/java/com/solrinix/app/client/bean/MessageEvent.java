package com.solrinix.app.client.bean;

// 支付结果事件 (EventBus): name 0 成功, 1 成功(另一种), 2 失败; type 是发出事件的页面

public class MessageEvent {
    private int name;
    private int type;

    public MessageEvent(int name, int type) {
        this.name = name;
        this.type = type;
    }

    public int getName() {
        return name;
    }
}
