package com.weldeza.app.event;

/**
 * 金币变化后通过 EventBus 发出，页面收到后刷新金币和零钱
 */
public class IconChangedEvent {
}
