/*
 * Callbacks for a run-settings UI: type, text picks, a toggle and the map source.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.widget.TextView;

public interface ShowRunSettingListener {
    void selectType(int type);

    void selectText(TextView tv);

    void toggle(boolean isOpen);

    void selectMapSouce(TextView tv);
}
