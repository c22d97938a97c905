/*
 * Callback a page uses to ask its host to switch to another page by index.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

public interface OnPagerChangedListener {
    public void setPagerIndex(int index);
}
