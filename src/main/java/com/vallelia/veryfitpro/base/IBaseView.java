/*
 * An empty marker type that BaseService casts itself to when it attaches its presenter.
 */
package com.vallelia.veryfitpro.base;

public interface IBaseView {
}
