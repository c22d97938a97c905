package com.vallelia.veryfitpro;

import com.id.app.comm.lib.utils.LogPath;

/**
 * The app's file paths: LogPath's, plus the ones only the app uses.
 */
public interface Constants extends LogPath {

    /**
     * 运动日志
     */
    String SPORT_PATH = LOG_PATH + "/sport/";
}
