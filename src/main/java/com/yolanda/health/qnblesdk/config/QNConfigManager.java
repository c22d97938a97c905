/*
 * Keeps a single process-wide QNConfig: the nested holder class builds the one manager on the
 * first getInstance call, and getQNConfig returns null until setQNConfig stores a value.
 */
package com.yolanda.health.qnblesdk.config;

import com.yolanda.health.qnblesdk.out.QNConfig;

/**
 * 配置信息管理器
 */
public class QNConfigManager {


    private QNConfig mQNConfig;

    private QNConfigManager() {
    }

    public static QNConfigManager getInstance() {
        return QNConfigManager.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static QNConfigManager instance = new QNConfigManager();
    }

    public QNConfig getQNConfig() {
        return mQNConfig;
    }

    public void setQNConfig(QNConfig QNConfig) {
        this.mQNConfig = QNConfig;
    }
}
